// Stand-in for GalleryPick's ImageLoader: the image loading the app plugs into the picker
// (the system picker used here shows its own thumbnails, so it is kept but not called).
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);
    void clearMemoryCache();
}
