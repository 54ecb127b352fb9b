/*
 * Shows a dialog built from an inflated layout whose close icon, set-password row, real-name row
 * and submit button each forward to an optional callback. Both the close icon and the submit
 * button call onPersonRegisterClose. The dialog never dismisses itself, so the callback must close
 * it. Taps made before a listener is set are ignored.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belritia.app.R;
import com.belritia.view.RectangleTextView;

/**
 * 个人注册弹出框
 */

public class PersonReigsterDialog extends Dialog{
    /**
     * The context is kept so that init can inflate the layout with it once onCreate runs.
     */
    private Context context;
    private OnPersonRegisterDialogClickListener clickListener;

    public void setOnPersonRegisterDialogClickListener(OnPersonRegisterDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The host implements this interface to react to the three actions. Closing and submitting
     * share one method.
     */
    public interface OnPersonRegisterDialogClickListener{
        //关闭页面
        void onPersonRegisterClose();
        //设置密码 弹出设置密码的框
        void onSettingPassword();
        //我要实名认证
        void onAutonym();
    }

    public PersonReigsterDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PersonReigsterDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created in onCreate rather than the constructors, so they exist only once the
        // dialog is first shown.
        init();
    }
    private void init(){
        //获取布局文件view
        View view = LayoutInflater.from(context)
                .inflate(R.layout.person_register_dialog_layout, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout llSettingPassword  = (LinearLayout) view.findViewById(R.id.ll_setting_password);
        LinearLayout llAutonym  = (LinearLayout) view.findViewById(R.id.ll_autonym);
        RectangleTextView submit = (RectangleTextView) view.findViewById(R.id.submit);


        // Each view gets its own instance of the inner listener, which holds no state and
        // dispatches by view id.
        ivClose.setOnClickListener(new OnClickListener());
        llSettingPassword.setOnClickListener(new OnClickListener());
        llAutonym.setOnClickListener(new OnClickListener());
        submit.setOnClickListener(new OnClickListener());

        this.setContentView(view);
    }

    class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close: //关闭对话框
                    if (clickListener!=null){
                        clickListener.onPersonRegisterClose();
                    }
                    break;
                case R.id.ll_autonym: //跳转到实名认证界面
                    if (clickListener!=null){
                        clickListener.onAutonym();
                    }
                    break;
                case R.id.ll_setting_password: //设置密码
                    if (clickListener!=null){
                        clickListener.onSettingPassword();
                    }
                    break;
                // Submit calls the same callback as the close icon, so the host cannot tell the
                // two apart.
                case R.id.submit: //关闭对话框
                    if (clickListener!=null){
                        clickListener.onPersonRegisterClose();
                    }
                    break;
            }

        }

    }
}
