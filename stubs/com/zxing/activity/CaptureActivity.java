// Stand-in for the zxing CaptureActivity module's scanner screen. There is no camera preview:
// the code is read from a picture chosen in the system's picker (ACTION_GET_CONTENT), decoded with
// zxing core (extra "type" 1 = bar code, otherwise QR code), or taken as the text that the system
// property zxing.scan.result gives. The text goes on to the app's scan result screen
// (com.belritia.app.Camera, extras "type" and "result"), as the module did.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zxing.decoding.RGBLuminanceSource;

import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    private static final int PICK = 1;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 2);
        if (savedInstanceState != null) return;
        String given = System.getProperty("zxing.scan.result");
        if (given != null) {
            deliver(given);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        String text = decode(data);
        if (text == null) {
            Toast.makeText(this, type == 1 ? "未识别到条形码" : "未识别到二维码", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            deliver(text);
        }
    }

    private String decode(Intent data) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (bitmap == null) return null;
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap)));
        try {
            return (type == 1 ? new MultiFormatReader().decode(image) : new QRCodeReader().decode(image)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void deliver(String text) {
        Intent result = new Intent();
        result.setClassName(this, "com.belritia.app.Camera");
        result.putExtra("type", type);
        result.putExtra("result", text);
        startActivity(result);
        finish();
    }
}
