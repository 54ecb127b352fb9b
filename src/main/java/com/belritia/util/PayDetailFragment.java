/*
 * Shows a payment sheet at the bottom of the screen and hands each user choice back to the
 * activity that opened it. The sheet has three panels: a summary, a list of payment methods and a
 * password entry. They swap by sliding animations and visibility changes. The arguments "num" and
 * "rechargeType" must be set before the dialog is created. rechargeType decides the amount label
 * and which activity class getActivity() is cast to for close, pay and password calls. payType
 * holds the chosen method code that pay receives.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belritia.app.ConfirmOrder;
import com.belritia.app.OrderDetails;
import com.belritia.app.QueRenOrder;
import com.belritia.app.QueRenStoreOrder;
import com.belritia.app.R;
import com.belritia.app.RechargeCurrency;
import com.belritia.app.RechargeMoney;
import com.belritia.app.WebActivity;

public class PayDetailFragment extends DialogFragment {
    private RelativeLayout rePayWay, rePayDetail, linPass;
    private LinearLayout LinPayWay, availableLayout, unionpayLayout;
    private LinearLayout alipayLayout, wechatpayLayout;
    private Button btnPay, btnPasswordPay;
    private ImageView ivReturn, ivClose, ivPasswordReturn, ivHelp;
    private TextView tvMoney, tvPayType, tvRecharge;
    private String rechargeMoney;
    /**
     * payType starts at 1, the same code the alipay option sets, so confirming without opening the
     * method list sends 1. rechargeType is read once in onCreateDialog and is expected to be 1 to
     * 6.
     */
    private int payType = 1, rechargeType;
    private EditText etPassword;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the BottomDialog style is built here in place of a fragment view, so
        // every widget below is found on the dialog itself.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_pay_detail);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置动画
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is three fifths of the display height, so a 1920-pixel-tall display gives a
        // 1152-pixel sheet, pinned to the bottom at full width.
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;
        window.setAttributes(params);
        //获取控件
        rechargeMoney = getArguments().getString("num"); //获取金额
        rechargeType = getArguments().getInt("rechargeType"); //充值类型
        rePayWay = dialog.findViewById(R.id.re_pay_way);
        rePayDetail = dialog.findViewById(R.id.re_pay_detail);
        LinPayWay = dialog.findViewById(R.id.lin_pay_way);
        availableLayout = dialog.findViewById(R.id.available_layout);
        unionpayLayout = dialog.findViewById(R.id.unionpay_layout);
        alipayLayout = dialog.findViewById(R.id.alipay_layout);
        wechatpayLayout = dialog.findViewById(R.id.wechatpay_layout);
        btnPay = dialog.findViewById(R.id.btn_confirm_pay);
        btnPasswordPay = dialog.findViewById(R.id.btn_password_pay);
        ivClose = dialog.findViewById(R.id.iv_close);
        ivReturn = dialog.findViewById(R.id.iv_return);
        ivPasswordReturn = dialog.findViewById(R.id.password_return);
        ivHelp = dialog.findViewById(R.id.iv_hlep);
        tvMoney = dialog.findViewById(R.id.tv_money);
        tvPayType = dialog.findViewById(R.id.tv_pay_type);
        tvRecharge = dialog.findViewById(R.id.recharge_type);
        etPassword = dialog.findViewById(R.id.et_password);
        // Type 1 shows yuan and hides the available-funds option, so the password panel cannot be
        // reached for it. Type 2 counts units, and types 3 to 6 share the "to pay" label. Any
        // other value keeps the layout's own texts.
        if (rechargeType == 1) {
            tvMoney.setText(rechargeMoney + "元");
            tvRecharge.setText("充值");
            availableLayout.setVisibility(View.GONE);
        } else if (rechargeType == 2) {
            tvMoney.setText(rechargeMoney + "个");
            tvRecharge.setText("充值-网币");
        } else if (rechargeType == 3 || rechargeType == 4 ||
                rechargeType == 5 || rechargeType == 6) {
            tvMoney.setText(rechargeMoney + "元");
            tvRecharge.setText("需付款");
        }
        linPass = dialog.findViewById(R.id.lin_pass);
        //监听
        rePayWay.setOnClickListener(listener);
        btnPay.setOnClickListener(listener);
        btnPasswordPay.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
        ivReturn.setOnClickListener(listener);
        ivPasswordReturn.setOnClickListener(listener);
        availableLayout.setOnClickListener(listener);
        alipayLayout.setOnClickListener(listener);
        wechatpayLayout.setOnClickListener(listener);
        ivHelp.setOnClickListener(listener);
        return dialog;
    }

    //监听
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //创建动画
            Animation paywayAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
            Animation payDetailAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
            Animation payDetailAnim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
            Animation payWayAnim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
            switch (v.getId()) {
                //产看支付方式
                case R.id.re_pay_way:
                    // This opens the method list by sliding the summary out and the list in.
                    rePayDetail.startAnimation(paywayAnim);
                    rePayDetail.setVisibility(View.GONE);
                    LinPayWay.startAnimation(payDetailAnim);
                    LinPayWay.setVisibility(View.VISIBLE);
                    break;
                //关闭
                case R.id.iv_close:
                    // Each branch casts the host to the class that matches rechargeType, so a host
                    // of another class throws ClassCastException. A value outside 1 to 6 does
                    // nothing.
                    if (rechargeType == 1) {
                        ((RechargeMoney) getActivity()).close();
                    } else if (rechargeType == 2) {
                        ((RechargeCurrency) getActivity()).close();
                    } else if (rechargeType == 3) {
                        ((QueRenOrder) getActivity()).close();
                    } else if (rechargeType == 4) {
                        ((QueRenStoreOrder) getActivity()).close();
                    } else if (rechargeType == 5) {
                        ((ConfirmOrder) getActivity()).close();
                    } else if (rechargeType == 6) {
                        ((OrderDetails) getActivity()).close();
                    }
                    break;
                //回退
                case R.id.iv_return:
                    // Going back from the method list restores the summary without changing
                    // payType.
                    rePayDetail.startAnimation(payWayAnim1);
                    rePayDetail.setVisibility(View.VISIBLE);
                    LinPayWay.startAnimation(payDetailAnim1);
                    LinPayWay.setVisibility(View.GONE);
                    break;
                //可用资金
                case R.id.available_layout:
                    // Available funds sets code 3 and, unlike the other methods, goes on to the
                    // password panel instead of back to the summary. Payment with this method goes
                    // through btn_password_pay rather than btn_confirm_pay.
                    payType = 3;
                    tvPayType.setText("可用资金支付");
                    linPass.startAnimation(payDetailAnim);
                    linPass.setVisibility(View.VISIBLE);
                    LinPayWay.startAnimation(paywayAnim);
                    LinPayWay.setVisibility(View.GONE);
                    break;
                //银联支付
                case R.id.unionpay_layout:
                    // Choosing a method stores its code, relabels the summary and slides back to
                    // it, so the user can confirm there. Codes: 1 alipay, 2 unionpay, 3 available
                    // funds, 4 wechat.
                    payType = 2;
                    tvPayType.setText("银联支付");
                    rePayDetail.startAnimation(payWayAnim1);
                    rePayDetail.setVisibility(View.VISIBLE);
                    LinPayWay.startAnimation(payDetailAnim1);
                    LinPayWay.setVisibility(View.GONE);
                    break;
                //支付宝支付
                case R.id.alipay_layout:
                    payType = 1;
                    tvPayType.setText("支付宝支付");
                    rePayDetail.startAnimation(payWayAnim1);
                    rePayDetail.setVisibility(View.VISIBLE);
                    LinPayWay.startAnimation(payDetailAnim1);
                    LinPayWay.setVisibility(View.GONE);
                    break;
                //微信支付
                case R.id.wechatpay_layout:
                    payType = 4;
                    tvPayType.setText("微信支付");
                    rePayDetail.startAnimation(payWayAnim1);
                    rePayDetail.setVisibility(View.VISIBLE);
                    LinPayWay.startAnimation(payDetailAnim1);
                    LinPayWay.setVisibility(View.GONE);
                    break;
                //确认支付
                case R.id.btn_confirm_pay:
                    // The currently stored payType is passed to the host's pay method. For
                    // example, choosing wechat and then confirming sends 4.
                    if (rechargeType == 1) {
                        ((RechargeMoney) getActivity()).pay(payType);
                    } else if (rechargeType == 2) {
                        ((RechargeCurrency) getActivity()).pay(payType);
                    } else if (rechargeType == 3) {
                        ((QueRenOrder) getActivity()).pay(payType);
                    } else if (rechargeType == 4) {
                        ((QueRenStoreOrder) getActivity()).pay(payType);
                    } else if (rechargeType == 5) {
                        ((ConfirmOrder) getActivity()).pay(payType);
                    } else if (rechargeType == 6) {
                        ((OrderDetails) getActivity()).pay(payType);
                    }
                    break;
                //密码回退
                case R.id.password_return:
                    // The password panel goes back to the method list, not to the summary.
                    LinPayWay.startAnimation(payWayAnim1);
                    LinPayWay.setVisibility(View.VISIBLE);
                    linPass.startAnimation(payDetailAnim1);
                    linPass.setVisibility(View.GONE);
                    break;
                //密码支付
                case R.id.btn_password_pay:
                    // An empty field only shows a toast. Otherwise the text goes to the host's
                    // password method, and only types 2 to 6 are handled, which matches type 1
                    // hiding the option that leads here.
                    if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                        if (rechargeType == 2) {
                            ((RechargeCurrency) getActivity()).password(etPassword.getText().toString());
                        } else if (rechargeType == 3) {
                            ((QueRenOrder) getActivity()).password(etPassword.getText().toString());
                        } else if (rechargeType == 4) {
                            ((QueRenStoreOrder) getActivity()).password(etPassword.getText().toString());
                        } else if (rechargeType == 5) {
                            ((ConfirmOrder) getActivity()).password(etPassword.getText().toString());
                        } else if (rechargeType == 6) {
                            ((OrderDetails) getActivity()).password(etPassword.getText().toString());
                        }
                    } else {
                        ToastUtil.showMsg(getActivity(), "请输入密码");
                    }
                    break;
                //帮助
                case R.id.iv_hlep:
                    // The help icon opens WebActivity with the extra "help" set to 1, on top of
                    // the current screen, without closing the sheet.
                    Intent i = new Intent(getActivity(), WebActivity.class);
                    i.putExtra("help", 1);
                    startActivity(i);
                    break;
            }
        }
    };
}
