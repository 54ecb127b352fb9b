/*
 * Shows the bank card details handed over by the previous screen and, after confirmation, submits
 * them to bind the card to the logged-in user. init registers the screen with ActivityClose, reads
 * every card field from the Intent and fills the views and logo. Confirm runs BankCardAsyncTask
 * only for debit or savings card types; other types get an explanatory dialog. On success,
 * isSelect picks between storing the card in Const fields and opening MyBankCar, and both paths
 * end with ActivityClose.finishAll.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belritia.common.Const;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 描述：确认绑定银行卡页面
 */
public class ConfirmBankCard extends BaseList {
    private ImageView ivLogo;
    private TextView tvBank;
    private TextView tvType;
    private TextView tvCardholder;
    private TextView tvNum;
    private WaitProgressDialog dialog;
    /**
     * Taken from the stored user info rather than the Intent, and sent as the userid of the bind
     * request.
     */
    private int userId;
    private Intent intent;
    private String bankLogo;
    private String bankName;
    private String cardType;
    private String cardHolder;
    private String cardNum;
    private String bankNum;
    private String cardprefixNum;
    private String servicePhone;
    private String bankUrl;
    /**
     * True when the screen was opened to pick a card; it changes what happens after a successful
     * bind.
     */
    private boolean isSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_bank_card_layout);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        // Registered here so that ActivityClose.finishAll after a successful bind also covers this
        // screen.
        ActivityClose.addActivity(this);
        tvBank = (TextView) findViewById(R.id.tv_bank);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvCardholder = (TextView) findViewById(R.id.tv_cardholder);
        tvNum = (TextView) findViewById(R.id.tv_card);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        userId = StringUtil.getUserInfo(ConfirmBankCard.this).getUserId();
        dialog = new WaitProgressDialog(ConfirmBankCard.this);
        intent = getIntent();
        bankLogo = intent.getStringExtra("logo");
        bankName = intent.getStringExtra("bank");
        cardType = intent.getStringExtra("type");
        cardHolder = intent.getStringExtra("holder");
        cardNum = intent.getStringExtra("cardnum");
        bankNum = intent.getStringExtra("banknum");
        cardprefixNum = intent.getStringExtra("cardprefixnum");
        servicePhone = intent.getStringExtra("servicephone");
        bankUrl = intent.getStringExtra("bankurl");
        // Defaults to false, so a caller that omits the extra gets the MyBankCar path.
        isSelect = intent.getBooleanExtra("isSelect",false);
        tvBank.setText(bankName);
        tvType.setText(cardType);
        tvCardholder.setText(cardHolder);
        tvNum.setText(cardNum);
        // The logo is loaded from its address string through HttpUtil; the other extras are shown
        // as plain text.
        HttpUtil.setImageViewPicture(getApplicationContext(), bankLogo, ivLogo);
    }

    /**
     * 点击事件
     * @param v 点击View
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.bt_confirm:
                // Only these two exact type names, debit card and savings card, may be bound; any
                // other spelling shows the tips dialog instead.
                if (cardType.equals("借记卡") || cardType.equals("储蓄卡")){
                    getBankCardData();
                }else{
                   showTips();
                }
                break;
        }
    }

    /**
     * 描述：提交银行卡信息
     */
    private void getBankCardData(){
        // Without a connection only a toast is shown and nothing is sent.
        if (NetStates.isNetworkConnected(ConfirmBankCard.this)){
            new BankCardAsyncTask().execute();
        }else{
            ToastUtil.showMsg(ConfirmBankCard.this, "网络连接不可用");
        }
    }

    /**
     * 描述：提交信息返回的结果操作
     */
    class BankCardAsyncTask extends AsyncTask<String,String,String>{
        @Override
        protected String doInBackground(String... arg0) {
            // params and values are parallel lists matched by index; each string extra read in
            // init is sent back, with the holder name under zhanghuname.
            ArrayList<String> params = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            params.add("action");
            values.add("bindbank");
            params.add("userid");
            values.add(userId + "");
            params.add("cardnum");
            values.add(cardNum);
            params.add("zhanghuname");
            values.add(cardHolder);
            params.add("logourl");
            values.add(bankLogo);
            params.add("bankname");
            values.add(bankName);
            params.add("cardprefixnum");
            values.add(cardprefixNum);
            params.add("banknum");
            values.add(bankNum);
            params.add("servicephone");
            values.add(servicePhone);
            params.add("bankurl");
            values.add(bankUrl);
            params.add("cardtype");
            values.add(cardType);
            params.add("back");        //返回类型
            values.add("json");      //json
            return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", params, values);
        }
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Guards the cancel so a dialog that is already closed is left alone.
            if(dialog.isShowing()){
                dialog.cancel();
            }
            System.out.println("获取到的提交银行卡信息："+data);
            // An empty reply is reported as a timeout, and the literal "error" is passed to
            // handler as message 105.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(ConfirmBankCard.this, "连接超时");
            }else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            }else{
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    // When selecting, the bound card is handed back through the static Const
                    // fields instead of an Intent result, and then the registered screens are
                    // closed.
                    if (isSelect){
                        Const.bankName = bankName;
                        Const.cardNum = cardNum;
                        Const.trueName = cardHolder;
                        Const.logoUrl = bankLogo;
                        ActivityClose.finishAll();
                    }else{
                        ToastUtil.showMsg(ConfirmBankCard.this, "绑定成功");
                        // MyBankCar is started before finishAll, so the card list is what remains
                        // once the registered screens close.
                        intent = new Intent(ConfirmBankCard.this,MyBankCar.class);
                        startActivity(intent);
                        ActivityClose.finishAll();
                    }
                }else{
                    ToastUtil.showMsg(ConfirmBankCard.this, msg);
                }
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * 描述：提示用户信息
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips() {
        // The positive button has no listener, so tapping it only dismisses the dialog; the light
        // device-default theme constructor is what the API level annotation covers.
        Dialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.tips_text)
                .setPositiveButton(R.string.btn_know_text,null)
                .setMessage(R.string.add_card_tips_text)
                .create();
        alertDialog.show();
    }
}
