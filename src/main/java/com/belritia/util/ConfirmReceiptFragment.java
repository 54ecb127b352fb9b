/*
 * Shows a bottom password sheet for confirming receipt and forwards the result to whichever
 * activity hosts it. The type argument, read in onCreateDialog, picks the host class: 1
 * OrderDetails, 2 LogisticsQuery, 3 ServiceStateActivity. The close button calls receiptClose()
 * and the pay button calls confirm(password) on that host after a cast, while help opens
 * WebActivity. None of the click paths call dismiss() in this class.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belritia.app.LogisticsQuery;
import com.belritia.app.OrderDetails;
import com.belritia.app.R;
import com.belritia.app.ServiceStateActivity;
import com.belritia.app.WebActivity;

/**
 * Confirm receipt 订单详情  确认收货页 弹出输入密码界面
 */
public class ConfirmReceiptFragment extends DialogFragment {

    private Button btnPasswordPay;
    private ImageView ivClose,ivHelp;   //关闭   帮助
    private EditText etPassword;    //输入 密码
    private int type;   //type=1 订单详情   type=2 物流查询   type=3 售后状态

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //自定义dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.confirm_receipt_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        //设置window进出动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;    //底部显示
        //左右宽度充满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //底部弹出框lp.height为屏幕高度的1/2
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 2;
        window.setAttributes(lp);

        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent; 0 or any value outside 1 to 3 makes close and
        // confirm do nothing. A missing Bundle throws NullPointerException.
        type = bundle.getInt("type");

        btnPasswordPay = (Button) dialog.findViewById(R.id.btn_password_pay);
        ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        ivHelp = (ImageView) dialog.findViewById(R.id.iv_hlep);
        etPassword = (EditText) dialog.findViewById(R.id.et_password);

        btnPasswordPay.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
        ivHelp.setOnClickListener(listener);
        return dialog;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Each cast must match the real host; showing this with type 1 over a different
                // activity throws ClassCastException.
                case R.id.iv_close:
                    //关闭
                    if (type==1) {
                        ((OrderDetails)getActivity()).receiptClose();
                    } else if (type==2) {
                        ((LogisticsQuery)getActivity()).receiptClose();
                    }else if(type == 3){
                        ((ServiceStateActivity)getActivity()).receiptClose();
                    }
                    break;
                case R.id.iv_hlep:
                    //点击帮助，跳转到 web页
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    // Only the help extra with value 1 is passed; no password or order data goes
                    // to the web page.
                    intent1.putExtra("help", 1);
                    startActivity(intent1);
                    break;
                case R.id.btn_password_pay:
                    //确认收货
                    if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                        if (type==1) {
                            ((OrderDetails)getActivity()).confirm(etPassword.getText().toString());
                        } else if (type==2) {
                            ((LogisticsQuery)getActivity()).confirm(etPassword.getText().toString());
                        }else if(type==3){
                            ((ServiceStateActivity)getActivity()).confirm(etPassword.getText().toString());
                        }
                    } else {
                        ToastUtil.showMsg(getActivity(), "请输入密码");
                    }
                    break;
            }
        }
    };

}
