/*
 * Presents store-setting actions and relays each tap to an OnSettingStoreClickListener: closing
 * the dialog, applying for an AI name, or applying for AI keywords. init inflates the layout,
 * attaches a shared listener class to the close icon and the two RectangleTextView buttons, then
 * sets the content view. The listener maps each view id to one callback and does nothing when no
 * listener is set. The dialog never dismisses itself, so onClose has to close it.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belritia.app.R;
import com.belritia.view.RectangleTextView;

public class SettingStoreDialog extends Dialog {

    /**
     * Read on every click, so it can be replaced after the dialog is shown.
     */
    private OnSettingStoreClickListener l;

    public void setOnSettingStoreClickListener(OnSettingStoreClickListener l){
        this.l = l;
    }

    private Context context;

    public SettingStoreDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SettingStoreDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The views are looked up before setContentView. This works because findViewById is called on
     * the inflated dialog_item rather than on the dialog.
     */
    private void init(){
        View dialog_item = LayoutInflater.from(context).inflate(
                R.layout.dialog_setting_store_layout,
                null);
        ImageView ivClose = (ImageView) dialog_item.findViewById(R.id.iv_close);
        RectangleTextView rtvApplyAIName = (RectangleTextView) dialog_item.findViewById(R.id.rtv_apply_ai_name);
        RectangleTextView rtvApplyAIKeywords = (RectangleTextView) dialog_item.findViewById(R.id.rtv_apply_ai_keywords);
        ivClose.setOnClickListener(new OnClickListener());
        rtvApplyAIName.setOnClickListener(new OnClickListener());
        rtvApplyAIKeywords.setOnClickListener(new OnClickListener());
        setContentView(dialog_item);
    }

    class OnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each of the three registered ids maps to exactly one callback, and each call is
            // skipped when no listener is set.
            switch (v.getId()) {
                case R.id.iv_close:
                    if (l != null){
                        l.onClose();
                    }
                    break;
                case R.id.rtv_apply_ai_name:
                    if (l != null){
                        l.onApplyAIName();
                    }
                    break;
                case R.id.rtv_apply_ai_keywords:
                    if (l != null){
                        l.onApplyAIKeywords();
                    }
                    break;
            }
        }
    }

    public interface OnSettingStoreClickListener{
        void onClose();
        void onApplyAIName();
        void onApplyAIKeywords();
    }
}
