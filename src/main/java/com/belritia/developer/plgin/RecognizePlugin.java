package com.belritia.developer.plgin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belritia.app.R;
import com.zxing.activity.CaptureActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 识别：打开扫一扫识别二维码（与会话列表的"扫一扫"相同，type 2）。
 */
public class RecognizePlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rongim_photo);
    }

    @Override
    public String obtainTitle(Context context) {
        return "扫一扫";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        Intent intent = new Intent(fragment.getContext(), CaptureActivity.class);
        intent.putExtra("type", 2);
        fragment.getContext().startActivity(intent);
    }

    /**
     * 扫描界面用 startActivity 打开，没有结果返回。
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
