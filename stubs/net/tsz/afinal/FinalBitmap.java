// Stand-in for afinal's FinalBitmap: shows an image URL in an ImageView, with a bitmap while
// loading and one on failure. The loading itself is handed to Glide.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class FinalBitmap {
    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(View imageView, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
        RequestBuilder<Drawable> request = Glide.with(context).load(uri);
        if (loadingBitmap != null) request = request.placeholder(new BitmapDrawable(context.getResources(), loadingBitmap));
        if (loadFailBitmap != null) request = request.error(new BitmapDrawable(context.getResources(), loadFailBitmap));
        request.into((ImageView) imageView);
    }
}
