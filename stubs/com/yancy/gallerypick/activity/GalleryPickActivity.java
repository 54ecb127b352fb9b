// Stand-in for GalleryPick's picker screen: it asks the system's picker (ACTION_GET_CONTENT) for
// images and reports the files chosen to the config's IHandlerCallBack (onSuccess with their
// paths, or onCancel), then onFinish. A content URI is copied into the cache folder first. The
// system picker does not crop, so a crop keeps the whole image.
package com.yancy.gallerypick.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // The picker never offers a camera and never pre-selects the config's pathList, unlike the
        // library's own grid, which can show a camera tile and start with those paths selected.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config != null && config.isMultiSelect());
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
        IHandlerCallBack callBack = config == null ? null : config.getIHandlerCallBack();
        if (requestCode != PICK || callBack == null) {
            finish();
            return;
        }
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            try {
                for (Uri uri : uris(data)) paths.add(toPath(uri));
            } catch (IOException e) {
                callBack.onError();
                callBack.onFinish();
                finish();
                return;
            }
        }
        if (paths.isEmpty()) callBack.onCancel();
        else callBack.onSuccess(config.isMultiSelect() ? paths : paths.subList(0, 1));
        callBack.onFinish();
        finish();
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }

    private String toPath(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return uri.getPath();
        File dir = new File(getCacheDir(), "gallery_pick");
        dir.mkdirs();
        String name = uri.getLastPathSegment() == null ? "image" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return copy.getAbsolutePath();
    }
}
