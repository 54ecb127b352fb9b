/*
 * Shows a yes/no prompt from a fixed layout and forwards the choice to an optional
 * OnSettingPromotionClickListener. onCreate calls init, which inflates the layout and gives each
 * button a ClickListener. The listener sends btn_no to onCancel and btn_yes to onConfirm. The
 * dialog never dismisses itself, so closing is up to the callbacks.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belritia.app.R;

public class SettingPromotionDialog extends Dialog {
    private Context context;
    private Button btnNo,btnYes;
    private OnSettingPromotionClickListener l;
    private int theme;

    public SettingPromotionDialog(Context context,int theme) {
        super(context,theme);
        this.context = context;
        this.theme = theme;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View dialog_item = LayoutInflater.from(context).inflate(
                R.layout.setting_promotion_dialog_layout,
                null);
        setContentView(dialog_item);
        btnNo = (Button)dialog_item.findViewById(R.id.btn_no);
        btnYes = (Button)dialog_item.findViewById(R.id.btn_yes);
        btnNo.setOnClickListener(new ClickListener());
        btnYes.setOnClickListener(new ClickListener());
    }

    /**
     * Can be set before or after the dialog is shown, because each click reads the field at that
     * moment. With null, no callback runs.
     */
    public void setOnSettingPromotionClickListener(OnSettingPromotionClickListener l){
        this.l = l;
    }

    class ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only btn_no and btn_yes are registered, so only these two ids reach this switch.
            int id = v.getId();
            switch (id){
                case R.id.btn_no:
                    if (l != null){
                        l.onCancel();
                    }
                    break;
                case R.id.btn_yes:
                    if (l != null){
                        l.onConfirm();
                    }
                    break;
            }
        }
    }

    public interface OnSettingPromotionClickListener{
        void onConfirm();
        void onCancel();
    }
}
