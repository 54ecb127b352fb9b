/*
 * Runs a payment screen in one of two modes picked by the "baozheng" extra: a deposit mode where
 * the amount is typed or stepped in units of 1000 with a floor of 1000, and a fixed mode that
 * always charges 300. The user picks one of four methods, kept in index; submit sends methods 1, 2
 * and 4 to the inherited getPayData, while method 3 first fetches the user's funds, lets handler
 * compare the balance with payNum, then asks for a password and calls getPayzijin. A separate path
 * fetches a package, shows FreePackageDialog, then loads the user's profile and moves to a page
 * chosen by its status. index, payNum, SecurityPrice, infos, intent and the shared progress dialog
 * carry state between these steps.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belritia.entity.DetailInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.FreePackageDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 保证金支付
 *
 */
public class Security extends BasePay {
    private TextView title, mCost, mPrice, mExplain, mHavePrice;
    private ImageView mAlipayChoose, mUnionpayChoose, mUseChoose, mWechatpayChoose;
    private Button bPass, bSubmit;
    private RelativeLayout payLayout, haveLayout;
    /**
     * Holds the deposit amount as whole yuan text; most handlers re-parse it with Integer.parseInt
     * instead of trusting the cached numbers.
     */
    private EditText SecurityNum;
    /**
     * First holds the launching intent, then is overwritten with each navigation intent.
     */
    private Intent intent;
    private LinearLayout securityTipsTayout, freeTipsLayout, packegeLayout;
    private ScrollView mPayLayout;

    /**
     * Read once in init and sent as the "userid" parameter by all three network tasks.
     */
    private int userId;

    private String use,
            security = "";//已有保证金数额
    /**
     * True selects deposit mode; it defaults to false when the extra is absent, giving the fixed
     * 300 mode.
     */
    private boolean baozheng;//true 为保证金支付模式

    private WaitProgressDialog dialog;

    /**
     * Drives both the highlighted radio image in setChecked and the branch taken on submit.
     */
    private int index = 1;//默认支付宝支付1 ；银联支付2;可用款项3;微信支付4
    /**
     * Last integer parsed from SecurityNum, shared by the text watcher and the add and reduce
     * buttons.
     */
    private int SecurityPrice;
    /**
     * payNum is the amount sent for payment and compared with the balance. It starts at 306.0,
     * init sets 1000.0 in deposit mode, and submit overwrites it in most paths before use.
     * PriceNum is only the displayed amount and stays null until first computed.
     */
    private Double payNum = 306.0, PriceNum = null;

    /**
     * Funds detail parsed by ListAsyncTask; null until a fetch succeeds, and handler skips the
     * balance check while it is null.
     */
    private DetailInfo infos = null;

    /**
     * Rewrites the submit label on every edit of SecurityNum. All three index branches give the
     * same value; for example typing "2500" shows "2500.0元        确认支付", and clearing the field
     * shows 0.0. It does not touch payNum, which is why submit parses the field again.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String price = SecurityNum.getText().toString();
            if (!TextUtils.isEmpty(price)) {
                SecurityPrice = Integer.parseInt(price);
                if (index == 1) {
                    PriceNum = 1.0 * SecurityPrice;
                } else if (index == 2 || index == 4) {
                    PriceNum = 1.0 * SecurityPrice;
                } else {
                    PriceNum = SecurityPrice + 0.0;
                }
                bSubmit.setText(PriceNum + "元        确认支付");
            } else {
                bSubmit.setText("0.0元        确认支付");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.security_layout);
        init();
    }

    /**
     * Must run after setContentView, since every lookup below needs the inflated layout.
     */
    public void init() {
        // Registers this screen with ActivityClose so it can be closed together with the others it
        // tracks.
        ActivityClose.addActivity(this);
        mAlipayChoose = (ImageView) findViewById(R.id.alipay_choose);
        mUnionpayChoose = (ImageView) findViewById(R.id.unionpay_choose);
        mUseChoose = (ImageView) findViewById(R.id.keyong_choose);
        mWechatpayChoose = (ImageView) findViewById(R.id.wechat_choose);
        title = (TextView) findViewById(R.id.title);
        mCost = (TextView) findViewById(R.id.cost_name);
        mPrice = (TextView) findViewById(R.id.price);
        mExplain = (TextView) findViewById(R.id.explain_text);
        mHavePrice = (TextView) findViewById(R.id.sec_price);
        SecurityNum = (EditText) findViewById(R.id.number);
        bPass = (Button) findViewById(R.id.pass);
        bSubmit = (Button) findViewById(R.id.submit);
        payLayout = (RelativeLayout) findViewById(R.id.security_pay);
        haveLayout = (RelativeLayout) findViewById(R.id.have_layout);
        securityTipsTayout = (LinearLayout) findViewById(R.id.security_tips_layout);
        freeTipsLayout = (LinearLayout) findViewById(R.id.free_tips_layout);
        packegeLayout = (LinearLayout) findViewById(R.id.packege_layout);
        mPayLayout = (ScrollView) findViewById(R.id.pay_layout);
        userId = StringUtil.getUserInfo(Security.this)
                .getUserId();

        // setText calls made later by the add and reduce buttons fire this watcher synchronously,
        // so SecurityPrice and the label are refreshed even on programmatic changes.
        SecurityNum.addTextChangedListener(textWatcher);

        intent = getIntent();
        use = intent.getStringExtra("use");
        security = intent.getStringExtra("security");
        baozheng = intent.getBooleanExtra("baozheng", false);
        // Deposit mode shows the pay and existing-deposit rows, hides the price, skip button and
        // tips, and starts the label and payNum at 1000; fixed mode only reveals the package
        // layout.
        if (baozheng) {
            title.setText("保证金支付");
            mCost.setText("诚信保证金");
            mExplain.setText("《关于诚信保证金的扣减说明》");
            bSubmit.setText("1000.0元        确认支付");
            mHavePrice.setText(security + "元");
            mCost.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            haveLayout.setVisibility(View.VISIBLE);
            mPrice.setVisibility(View.GONE);
            bPass.setVisibility(View.GONE);
            securityTipsTayout.setVisibility(View.GONE);
            payNum = 1000.0;
        } else {
            packegeLayout.setVisibility(View.VISIBLE);
        }

        // One progress dialog is shared by all three tasks; each shows it before and cancels it
        // after its request.
        dialog = new WaitProgressDialog(Security.this);
    }

    /**
     * Handles clicks by view id. The four method cases set index, redraw the choice, and return
     * early when the field is empty, leaving the label unchanged. Otherwise deposit mode takes the
     * typed amount and fixed mode uses 300; for example a deposit of "3000" with WeChat chosen
     * gives payNum 3000.0.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.alipay_layout:
                index = 1;
                setChecked(index);
                if (TextUtils.isEmpty(SecurityNum.getText().toString())) {
                    return;
                }
                payNum = baozheng ? 1.0 * Integer.parseInt(SecurityNum.getText()
                        .toString()) : 300.0;
                bSubmit.setText(payNum + "元        确认支付");
                break;
            case R.id.unionpay_layout:
                index = 2;
                setChecked(index);
                if (TextUtils.isEmpty(SecurityNum.getText().toString())) {
                    return;
                }
                payNum = baozheng ? 1.0 * Integer.parseInt(SecurityNum.getText()
                        .toString()) : 300.0;
                bSubmit.setText(payNum + "元        确认支付");
                break;
            case R.id.keyong_layout:
                index = 3;
                setChecked(index);
                if (TextUtils.isEmpty(SecurityNum.getText().toString())) {
                    return;
                }
                if (baozheng) {
                    // Parses with Double.valueOf rather than Integer.parseInt; for integer text
                    // such as "4000" both give 4000.0.
                    payNum = Double.valueOf(SecurityNum.getText().toString());
                    bSubmit.setText(Double.valueOf(SecurityNum.getText()
                            .toString()) + "元        确认支付");
                } else {
                    payNum = 300.0;
                    bSubmit.setText("300.0元        确认支付");
                }
                break;
            case R.id.wechat_layout:
                index = 4;
                setChecked(index);
                if (TextUtils.isEmpty(SecurityNum.getText().toString())) {
                    return;
                }
                payNum = baozheng ? 1.0 * Integer.parseInt(SecurityNum.getText()
                        .toString()) : 300.0;
                bSubmit.setText(payNum + "元        确认支付");
                break;
            // An empty field becomes "1000", and the watcher triggered by setText sets
            // SecurityPrice to 1000 before PriceNum is computed. Otherwise the amount rises by
            // 1000; for example "2000" becomes "3000" and payNum becomes 3000.0.
            case R.id.add_number:
                if (TextUtils.isEmpty(SecurityNum.getText().toString())) {
                    SecurityNum.setText("1000");
                } else {
                    SecurityPrice = Integer.parseInt(SecurityNum.getText()
                            .toString());
                    SecurityPrice = SecurityPrice + 1000;
                    SecurityNum.setText(SecurityPrice + "");
                }
                if (index == 1) {
                    PriceNum = 1.0 * SecurityPrice;
                } else if (index == 2 || index == 4) {
                    PriceNum = 1.0 * SecurityPrice;
                } else {
                    PriceNum = SecurityPrice + 0.0;
                }
                payNum = PriceNum;
                bSubmit.setText(PriceNum + "元        确认支付");
                break;
            // Keeps the amount at or above 1000: any value under 2000 is reset to "1000" (1500
            // gives 1000, not 500), otherwise 1000 is subtracted. In the reset branch payNum is
            // left unchanged, and submit re-parses the field anyway.
            case R.id.reduce_number:
                if (TextUtils.isEmpty(SecurityNum.getText().toString())) {
                    SecurityNum.setText("1000");
                } else {
                    SecurityPrice = Integer.parseInt(SecurityNum.getText()
                            .toString());
                    if (SecurityPrice < 2000) {
                        SecurityNum.setText("1000");
                        if (index == 1) {
                            bSubmit.setText("1000.0元        确认支付");
                        } else if (index == 2 || index == 4) {
                            bSubmit.setText("1000.0元        确认支付");
                        } else {
                            bSubmit.setText("1000.0元        确认支付");
                        }
                        bSubmit.setText("1000.0元        确认支付");
                    } else {
                        SecurityPrice = SecurityPrice - 1000;
                        SecurityNum.setText(SecurityPrice + "");
                        if (index == 1) {
                            PriceNum = 1.0 * SecurityPrice;
                        } else if (index == 2 || index == 4) {
                            PriceNum = 1.0 * SecurityPrice;
                        } else {
                            PriceNum = SecurityPrice + 0.0;
                        }
                        payNum = PriceNum;
                        bSubmit.setText(PriceNum + "元        确认支付");
                    }

                }
                break;
            // Deposit mode requires a non-empty amount of at least 1000 and passes 5 and "1" as
            // the second and third arguments. Fixed mode sets payNum to 300.0 and passes 1 and
            // null. Method 3 never calls getPayData directly and goes through the funds fetch
            // instead.
            case R.id.submit:
                if (baozheng) {
                    if (!TextUtils.isEmpty(SecurityNum.getText().toString())) {
                        if (Integer.parseInt(SecurityNum.getText().toString()) >= 1000) {
                            switch (index) {
                                case 1:
                                    payNum = 1.0 * Integer.parseInt(SecurityNum
                                            .getText().toString());
                                    getPayData(1, 5, "1", payNum + "", null);
                                    break;
                                case 2:
                                    payNum = 1.0 * Integer.parseInt(SecurityNum
                                            .getText().toString());
                                    getPayData(2, 5, "1", payNum + "", null);
                                    break;
                                case 3:
                                    payNum = 1.0 * Integer.parseInt(SecurityNum
                                            .getText().toString());
                                    getMoneyData();
                                    break;
                                case 4:
                                    payNum = 1.0 * Integer.parseInt(SecurityNum
                                            .getText().toString());
                                    getPayData(4, 5, "1", payNum + "", null);
                                    break;
                            }
                        } else {
                            ToastUtil.showMsg(Security.this, "保证金不低于1000元");
                        }
                    } else {
                        ToastUtil.showMsg(Security.this, "请输入正确的保证金金额");
                    }
                } else {
                    switch (index) {
                        case 1:
                            payNum = 300.0;
                            getPayData(1, 1, null, payNum + "", null);
                            break;
                        case 2:
                            payNum = 300.0;
                            getPayData(2, 1, null, payNum + "", null);
                            break;
                        case 3:
                            getMoneyData();
                            break;
                        case 4:
                            payNum = 300.0;
                            getPayData(4, 1, null, payNum + "", null);
                            break;
                    }
                }
                break;
            // Skipping opens GoblinVoice with "welcom" set to 1 and closes this screen, so back
            // does not return here.
            case R.id.pass:
                intent = new Intent(Security.this, GoblinVoice.class);
                intent.putExtra("welcom", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.reference:
                // The deposit reference page is offered only in deposit mode; in fixed mode the
                // click does nothing.
                if (baozheng) {
                    intent = new Intent(Security.this, SecurityReference.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_package:
                getPackageData();
                break;
            case R.id.tips_close:
                freeTipsLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets all four images to the unselected drawable before highlighting one, so exactly one is
     * marked for values 1 to 4 and none for any other value.
     */
    private void setChecked(int index) {
        mAlipayChoose.setImageResource(R.drawable.ellipse_2_copy_2);
        mUnionpayChoose.setImageResource(R.drawable.ellipse_2_copy_2);
        mUseChoose.setImageResource(R.drawable.ellipse_2_copy_2);
        mWechatpayChoose.setImageResource(R.drawable.ellipse_2_copy_2);
        switch (index) {
            case 1:
                mAlipayChoose.setImageResource(R.drawable.choose_state);
                break;
            case 2:
                mUnionpayChoose.setImageResource(R.drawable.choose_state);
                break;
            case 3:
                mUseChoose.setImageResource(R.drawable.choose_state);
                break;
            case 4:
                mWechatpayChoose.setImageResource(R.drawable.choose_state);
                break;
            default:
                break;
        }
    }


    /**
     * Last password typed in the dialog, read by the confirm button right before paying.
     */
    private String pass;

    /**
     * Shows a password dialog whose confirm button pays from the available funds as method 3.
     * Deposit mode sends the raw field text as the amount, while fixed mode sends "300". The
     * dialog is dismissed after confirm or cancel.
     */
    public void Password(Context context) {
        final Dialog myDialog;
        View view;
        myDialog = new Dialog(this, R.style.PopupDialog);

        view = LayoutInflater.from(this).inflate(R.layout.password, null);
        myDialog.setContentView(view);
        myDialog.show();
        // Animations are applied after show, once the dialog's window exists.
        myDialog.getWindow().setWindowAnimations(R.style.mystyle);

        final EditText mpass = (EditText) view.findViewById(R.id.pass);

        Button queren = (Button) view.findViewById(R.id.queren);
        queren.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pass = mpass.getText().toString();
                if (baozheng) {
                    getPayzijin(3, 5, "1", SecurityNum.getText().toString(), pass, "");
                } else {
                    getPayzijin(3, 1, null, "300", pass, "");
                }
                myDialog.dismiss();
            }
        });
        Button quxiao = (Button) view.findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }


    /**
     * Shows a non-cancelable package dialog built with 300; its confirm callback is the only route
     * into getPesonData.
     */
    private void packageDialogShow() {
        FreePackageDialog mDialog = new FreePackageDialog(this, R.style.LoadingDialog, 300);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new FreePackageDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                getPesonData();
            }
        });

    }

    /**
     * Starts the funds fetch only when a network is available; otherwise it shows a toast and
     * nothing else happens.
     */
    private void getMoneyData() {
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取套餐
     */
    private void getPackageData() {
        if (NetStates.isNetworkConnected(this)) {
            new PackageAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取个人资料
     */
    private void getPesonData() {
        if (NetStates.isNetworkConnected(this)) {
            new PesonDataAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Fetches the user's funds. The names and values lists are paired by position, so each add to
     * names must be matched by the add to values in the same order.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getuserinfo");
            names.add("userid");
            values.add(userId + "");
            names.add("type");
            values.add("uc");
            names.add("back");
            values.add("json");
            String data = HttpUtil
                    .getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The progress dialog is cancelled before any branch, so every outcome, including an
            // empty reply, dismisses it.
            StringUtil.cancelProgressDialog(Security.this, dialog);
            System.out.println("获取到我的资金首页：" + data);
            // An empty reply is shown as a timeout, and the literal "error" posts 105. Otherwise
            // only a "succeed" result fills infos. The balance check and password prompt are
            // driven by handler message 102, not started from this method.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(Security.this, "连接超时");
                return;
            }
            if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    infos = JsonTools.getDetailsMain(data, handler);
                } else {
                    ToastUtil.showMsg(Security.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible during the
            // request.
            super.onPreExecute();
            StringUtil.showProgressDialog(Security.this, dialog);
        }
    }

    /**
     * Case 102 parses the balance string with Double.valueOf and compares it with payNum. For
     * example a balance of "250.5" against 300.0 shows the insufficient-balance toast, while "300"
     * or more opens the password dialog. Cases 103 to 105 only show error toasts.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        if (Double.valueOf(infos.getMoney()) < payNum) {
                            ToastUtil.showMsg(Security.this, "余额不足");
                        } else {
                            Password(Security.this);
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(Security.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(Security.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(Security.this, "获取数据异常");
                    break;
            }
        }
    };
    /**
     * Same message codes and actions as handler; PesonDataAsyncTask uses it for its "error" reply
     * and for parsing.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    if (infos != null) {
                        if (Double.valueOf(infos.getMoney()) < payNum) {
                            ToastUtil.showMsg(Security.this, "余额不足");
                        } else {
                            Password(Security.this);
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(Security.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(Security.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(Security.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * 套餐获取
     */
    class PackageAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Requests the package with action "chuangye" and get=1. On success only the result field
         * is checked before the package dialog opens; the rest of the reply is not read.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("chuangye");
            names.add("userid");
            values.add(userId + "");
            names.add("get");
            values.add("1");
            names.add("back");
            values.add("json");
            String data = HttpUtil
                    .getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(Security.this, dialog);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(Security.this, "连接超时");
                return;
            }
            // Same handling order as the funds task: empty, then "error", then the parsed result.
            if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    packageDialogShow();

                } else {
                    ToastUtil.showMsg(Security.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(Security.this, dialog);
        }
    }

    /**
     * 获取用户资料，按认证状态跳转对应页面
     */
    class PesonDataAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Loads the user's profile. On success a status of 1 opens EnterChoose with the company
         * name, and any other status shows a toast and opens CompanyInfoEditor. This screen is
         * finished in both cases.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("canrenzheng");
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");
            String data = HttpUtil
                    .getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(Security.this, dialog);
            System.out.println("获取到的用户资料信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(Security.this, "连接超时");
                return;
            }
            if (data.equals("error")) {
                handler2.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler2);
                    cInfo = JsonTools.getUserInfoData(data, handler2);
                    // cInfo is replaced on every successful reply, so the branch always reflects
                    // the latest profile.
                    if (cInfo.getStatus() == 1) {
                        intent = new Intent(Security.this, EnterChoose.class);
                        intent.putExtra("company", cInfo.getCompany());
                        startActivity(intent);
                        finish();
                    } else {//未完善用户资料，跳转资料编辑界面
                        ToastUtil.showMsg(Security.this,"请先完善用户资料后重试");
                        intent = new Intent(Security.this, CompanyInfoEditor.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showMsg(Security.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(Security.this, dialog);
        }
    }

    /**
     * Profile parsed by PesonDataAsyncTask, used only to choose the next page.
     */
    private UserInfo cInfo;

}
