// Stand-in for PictureSelector v2's PictureSelector. The pick is made in the system's picker
// (or camera) that forResult opens; obtainMultipleResult turns the answer into LocalMedia: the
// files picked (a content URI is copied into the cache folder, which
// PictureFileUtils.deleteCacheDirFile empties), after the media passed to selectionMedia when
// several may be chosen, at most maxSelectNum. The system picker does not crop, so with
// enableCrop the whole picked image is the cut (cutPath = path).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static PictureSelectionModel lastModel;
    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) { return new PictureSelector(activity, null); }

    public static PictureSelector create(Fragment fragment) { return new PictureSelector(fragment.getActivity(), fragment); }

    public PictureSelectionModel openGallery(int mimeType) { return new PictureSelectionModel(this, mimeType, false); }

    public PictureSelectionModel openCamera(int mimeType) { return new PictureSelectionModel(this, mimeType, true); }

    void start(PictureSelectionModel model, Intent intent, int requestCode) {
        lastModel = model;
        appContext = activity.getApplicationContext();
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = lastModel;
        boolean multiple = model == null || model.selectionMode == PictureConfig.MULTIPLE;
        int max = model == null ? Integer.MAX_VALUE : (multiple ? model.maxSelectNum : 1);
        boolean crop = model != null && model.enableCrop;
        List<LocalMedia> result = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        if (multiple && model != null) {
            for (LocalMedia m : model.selection) {
                result.add(m);
                paths.add(m.getPath());
            }
        }
        for (Uri uri : uris(data)) {
            String path = toPath(uri);
            if (path == null || paths.contains(path)) continue;
            paths.add(path);
            result.add(new LocalMedia(path, crop, crop ? path : null));
        }
        while (result.size() > max) result.remove(multiple ? 0 : result.size() - 1);
        return result;
    }

    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }

    private static String toPath(Uri uri) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme()) || appContext == null) return null;
        try (Cursor c = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                String p = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                if (p != null && new File(p).exists()) return p;
            }
        } catch (RuntimeException ignored) {
            // no file column: copy the content below
        }
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(cacheDir(appContext), System.currentTimeMillis() + "_" + name);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            copy.delete();
            return null;
        }
    }
}
