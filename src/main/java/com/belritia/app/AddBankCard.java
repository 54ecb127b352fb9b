/*
 * Screen where the user types a bank card number and is then sent on to a confirmation screen with
 * that card's bank details. On start it registers itself with ActivityClose, reads the logged-in
 * user id and the isSelect flag, and loads the user's profile in the background so the
 * cardholder's true name is known. Tapping the next button with a non-empty number starts a second
 * background lookup for that card. Both tasks share one WaitProgressDialog, showing it before the
 * request and cancelling it afterwards, and they store their parsed results in the info and
 * cardInfo fields. The handler reacts to numeric message codes: 102 fills in the cardholder name,
 * 103 to 105 show error toasts, and 106 opens ConfirmBankCard.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belritia.entity.BankInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 银行卡添加的activity
 */

public class AddBankCard extends BaseList {
    private EditText etCarNum;
    private Button btNext;
    /**
     * First holds the launching intent, which is read for isSelect; case 106 of the handler later
     * replaces it with the intent that starts ConfirmBankCard.
     */
    private Intent intent;//意图
    private String cardNum;
    /**
     * Set by PersonAsyncTask when the profile request succeeds; handler cases 102 and 106 read the
     * true name from it.
     */
    private UserInfo info;
    /**
     * Stays null until a card lookup parses successfully, and case 106 opens the next screen only
     * when it is non-null.
     */
    private BankInfo cardInfo;
    private TextView tvCardholder;
    private int userId;
    private WaitProgressDialog dialog;
    /**
     * Defaults to false when the extra is absent, and is forwarded unchanged to ConfirmBankCard.
     */
    private boolean isSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_bank_card_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        ActivityClose.addActivity(this);
        tvCardholder = (TextView) findViewById(R.id.tv_cardholder);
        etCarNum = (EditText) findViewById(R.id.tv_car_num);
        btNext = (Button) findViewById(R.id.bt_next);
        // The user id is read once here because PersonAsyncTask needs it as the userid request
        // parameter.
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        intent = getIntent();
        isSelect = intent.getBooleanExtra("isSelect", false);
        setListener();
        // The profile is fetched as soon as the screen opens, so the holder name is usually ready
        // before the user taps next.
        getUserData();

    }

    private void setListener() {
        etCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only switches the button between its active and grey backgrounds and never
                // disables it, which is why the click handler checks for an empty number again.
                if (s.length() != 0) {
                    btNext.setBackgroundResource(R.drawable.user_submit_bg);
                } else {
                    btNext.setBackgroundResource(R.drawable.user_submit_bg_gray);
                }
            }
        });
    }

    /**
     * Dispatches taps by view id; the annotation is needed because both tip dialogs use the themed
     * AlertDialog.Builder constructor, which needs API 11.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_support:
                showSupportTips();
                break;
            case R.id.iv_tips:
                showTips();
                break;
            case R.id.bt_next:
                // The number is copied into a field at click time because ApixAsyncTask reads it
                // on its background thread, and case 106 forwards it as the cardnum extra.
                cardNum = etCarNum.getText().toString();
                if (!TextUtils.isEmpty(cardNum)) {
                    getApixData();
                }
                break;
        }
    }

    /**
     * 弹出银行卡信息的提示框
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips() {
        // The positive button has a null listener, so pressing it just dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.cardholder_explain_text)
                .setPositiveButton(R.string.btn_know_text, null)
                .setMessage(R.string.money_warning_text)
                .create();
        alertDialog.show();
    }

    /**
     * 弹出支持银行卡的提示框
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showSupportTips() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.card_support_tips_text)
                .setPositiveButton(R.string.btn_know_text, null)
                .setMessage(R.string.card_support_explain_text)
                .create();
        alertDialog.show();
    }

    /**
     * 获取用户信息
     **/
    private void getUserData() {
        // When the device is offline only a toast is shown and no request is made, so info stays
        // null.
        if (NetStates.isNetworkConnected(this)) {
            PersonAsyncTask personAsyncTask = new PersonAsyncTask();
            personAsyncTask.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getApixData() {
        if (NetStates.isNetworkConnected(this)) {
            ApixAsyncTask apixAsyncTask = new ApixAsyncTask();
            apixAsyncTask.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取用户数据的异步线程
     **/
    class PersonAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Parameter names and values go in two parallel lists matched by index, giving
            // action=getuserinfo, userid, type=uc and back=json.
            ArrayList<String> methodnames = new ArrayList<String>();
            ArrayList<String> parameters = new ArrayList<String>();
            methodnames.add("action");
            parameters.add("getuserinfo");
            methodnames.add("userid");
            parameters.add(String.valueOf(userId));
            methodnames.add("type");
            parameters.add("uc");
            methodnames.add("back");
            parameters.add("json");
            return HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", methodnames, parameters);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog is cancelled only if it is still showing, so a dialog the user already
            // dismissed is left alone.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的用户信息(getuserinfo)为：" + data);
            // A null or empty reply is reported as a timeout and the literal text "error" as code
            // 105; any other reply is parsed as JSON, and only a result of "succeed" leads to the
            // data part being turned into a UserInfo, while any other result text is shown to the
            // user as is.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AddBankCard.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    String info_data = JsonTools.getData(data, handler);
                    info = JsonTools.getUserInfoData(info_data, handler);
                } else {
                    ToastUtil.showMsg(AddBankCard.this, result);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before doInBackground, so the wait dialog is
            // visible for the whole request.
            dialog.show();
        }
    }

    /**
     * 异步获取apix上的银行卡信息
     */
    class ApixAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Uri.encode escapes the typed text before it goes into the query string, so a number
            // typed as "6222 0000" is sent as "6222%200000" and an ampersand cannot split the
            // query.
            return HttpUtil.getDataGetUrl("http://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo?cardno=" + Uri.encode(cardNum) + "&apix-key=YOUR_APIX_KEY");
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的银行卡信息为：" + data);
            // Checks the reply in the same order as PersonAsyncTask: empty, then "error", then the
            // JSON result field.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AddBankCard.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    String bank_data = JsonTools.getData(data, handler);
                    // This is the only place cardInfo is assigned; it is the value that handler
                    // case 106 checks.
                    cardInfo = JsonTools.getBankCarInfo(bank_data, handler);
                } else {
                    ToastUtil.showMsg(AddBankCard.this, result);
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
     * A Handler made without a Looper binds to the thread that creates it; this field is
     * initialised with the activity on the main thread, so handleMessage can update views
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102://初始化个人信息
                    tvCardholder.setText(info.getTruename());
                    break;
                case 103:
                    ToastUtil.showMsg(AddBankCard.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AddBankCard.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AddBankCard.this, "获取数据异常");
                    break;
                case 106:
                    // If the card lookup has not produced a BankInfo, message 106 does nothing and
                    // the user stays on this screen.
                    if (cardInfo != null) {
                        intent = new Intent(AddBankCard.this, ConfirmBankCard.class);
                        intent.putExtra("logo", cardInfo.getLogoUrl());//logo地址
                        intent.putExtra("bank", cardInfo.getBankName());//银行
                        intent.putExtra("type", cardInfo.getCardType());//卡类型
                        intent.putExtra("holder", info.getTruename());//持卡人
                        intent.putExtra("cardnum", cardNum);//卡号
                        intent.putExtra("banknum", cardInfo.getBankNum());//银行编号
                        intent.putExtra("cardprefixnum", cardInfo.getCardprefixNum());//卡号前缀
                        intent.putExtra("servicephone", cardInfo.getServicePhone());//客服电话
                        intent.putExtra("bankurl", cardInfo.getBankUrl());//官方网址
                        // isSelect is passed through so ConfirmBankCard receives the same flag
                        // this screen was started with.
                        intent.putExtra("isSelect", isSelect);
                        startActivity(intent);
                    }

                // Case 106 has no break and falls into default, which only breaks, so the
                // fall-through adds nothing.
                default:
                    break;
            }
        }
    };
}
