// Stand-in for PictureSelector v2's PictureFileUtils: removes the copies the picker made.
package com.luck.picture.lib.tools;

import android.content.Context;

import com.luck.picture.lib.PictureSelector;

import java.io.File;

public final class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
        File[] files = PictureSelector.cacheDir(context).listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
