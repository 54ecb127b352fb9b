/*
 * Resets an account password by one of two routes, chosen from the user record fetched for the
 * entered user name. When that record has a bound mobile, the number is shown masked and an SMS
 * code is requested through SMSSDK with a 60-second resend countdown; a correct code lets a
 * background task post the new password, log out, delete the local tables and return to the login
 * screen. Otherwise a dialog leads to a status lookup, after which either a notice is shown or the
 * security-question form appears, and its email, three chosen questions and answers are posted.
 * The background tasks write the shared fields info and statusInfo, which handler and handler2
 * read on message code 102. The masked phone, the SMS calls and the password post all read info,
 * so the user lookup must finish first.
 */
package com.belritia.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.fenbetec.select.CityList;
import com.belritia.common.Const;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadingDialog;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码重置界面
 */

public class PasswordResetActivity extends BasePublish {
    private EditText etUser,etVerification,etNew,etConfirm,etEmail,etAnswer1,etAnswer2,etAnswer3;
    private RelativeLayout userLayout;
    private LinearLayout authLayout;
    private ScrollView questionLayout;
    private TextView tvPhone,tvSecond,tvMiao,tvQuestion1,tvQuestion2,tvQuestion3,tvAccount,tvWarning;
    private ImageView ivWarning;
    private CheckBox cbPassword;
    private WaitProgressDialog dialog;
    private PopMenu popMenu;
    private Intent intent;
    /**
     * valueStr holds the choices last taken from cityList for the open PopMenu; cityList supplies
     * a separate array for each of the three question rows.
     */
    private String [] valueStr;
    private CityList cityList=new CityList();

    /**
     * Snapshots of the form input, taken when a button is pressed; the async tasks read these
     * fields in doInBackground instead of reading the views.
     */
    private String mUsername,mCode,mNew,mConfirm,mEmail,mQuestion1,mQuestion2,mQuestion3,mAnswer1,mAnswer2,mAnswer3;
    /**
     * type records which question row (1 to 3) opened the current PopMenu, so downOnclickListener
     * knows which TextView receives the choice; userId comes from the stored login in init and
     * keys the local tables cleared after a reset.
     */
    private int type,userId;
    /**
     * info is the looked-up account, set by PersonAsyncTask and later read for the phone, user
     * name and user id; statusInfo is set by SubmitAsyncTask and read only by handler2.
     */
    private UserInfo info,statusInfo;
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because the window features
        // are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.password_reset_layout);
        StringUtil.setColor(PasswordResetActivity.this, getResources().getColor(R.color.title_background_color));
        // init must run before listener, because listener attaches callbacks to views that init
        // looks up.
        init();
        listener();
    }

    private void init() {
        userLayout=(RelativeLayout)findViewById(R.id.user_layout);
        authLayout=(LinearLayout)findViewById(R.id.auth_layout);
        questionLayout=(ScrollView)findViewById(R.id.sv_question);
        etUser=(EditText)findViewById(R.id.et_user);
        etVerification=(EditText)findViewById(R.id.et_verification);
        etNew=(EditText)findViewById(R.id.et_new);
        etConfirm=(EditText)findViewById(R.id.et_confirm);
        etEmail=(EditText)findViewById(R.id.et_email);
        etAnswer1=(EditText)findViewById(R.id.et_answer1);
        etAnswer2=(EditText)findViewById(R.id.et_answer2);
        etAnswer3=(EditText)findViewById(R.id.et_answer3);
        ivWarning=(ImageView)findViewById(R.id.iv_warning);
        tvWarning=(TextView)findViewById(R.id.tv_warning);
        tvPhone=(TextView)findViewById(R.id.tv_phone);
        tvSecond=(TextView)findViewById(R.id.tv_second);
        tvMiao=(TextView)findViewById(R.id.tv_miao);
        tvAccount=(TextView)findViewById(R.id.tv_account);
        tvQuestion1=(TextView)findViewById(R.id.tv_question1);
        tvQuestion2=(TextView)findViewById(R.id.tv_question2);
        tvQuestion3=(TextView)findViewById(R.id.tv_question3);
        cbPassword=(CheckBox)findViewById(R.id.cb_password);
        dialog=new WaitProgressDialog(this);
        // userId is taken from the locally stored login, not from the account looked up by name,
        // so the tables deleted after a reset belong to whoever is signed in on this device.
        userId= StringUtil.getUserInfo(PasswordResetActivity.this).getUserId();
        // Counts down 60 seconds in 1-second ticks. Each tick shows whole seconds left by integer
        // division; for example, 42500 ms remaining shows 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSecond.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the seconds are hidden and the unit label becomes a
                // resend button. Case 106 removes that listener again once a new code has been
                // sent, so the label cannot resend during a countdown.
                tvSecond.setVisibility(View.GONE);
                tvMiao.setText("重发");
                tvMiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendVerification();
                    }
                });
            }
        };
    }

    private void listener() {
        // Gaining focus hides the warning icon and text that PersonAsyncTask shows when the lookup
        // does not succeed, so the warning disappears as soon as the user edits the name.
        etUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    ivWarning.setVisibility(View.GONE);
                    tvWarning.setVisibility(View.GONE);
                }
            }
        });

        cbPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the input type differs between the two branches: a visible password when
                // checked, a masked one when unchecked.
                if (isChecked){
                    etNew.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    // setInputType installs its own key listener, so the digits listener is set
                    // again after it in both branches to keep input limited to the characters in
                    // rule_password.
                    etNew.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
                    etConfirm.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
                }else{
                    etNew.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    etNew.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
                    etConfirm.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.rule_password)));
                }
            }
        });
    }

    /**
     * Routes clicks by view id. The three question rows share one pattern: store the row number in
     * type, build a fresh PopMenu from that row's choices, and attach downOnclickListener.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.bt_next:
                // Despite its name, isNull only checks that the user name is not empty and then
                // starts the account lookup.
                isNull();
                break;
            case R.id.bt_confirm:
                confirmPassword();
                break;
            case R.id.bt_submit:
                confirmQuestion();
                break;
            case R.id.question1_layout:
                type=1;
                valueStr=cityList.getQuestion1();
                popMenu=new PopMenu(PasswordResetActivity.this,valueStr);
                popMenu.showAsDropDownp1(view);
                popMenu.setItemOnclickListener(downOnclickListener);
                break;
            case R.id.question2_layout:
                type=2;
                valueStr=cityList.getQuestion2();
                popMenu=new PopMenu(PasswordResetActivity.this,valueStr);
                popMenu.showAsDropDownp1(view);
                popMenu.setItemOnclickListener(downOnclickListener);
                break;
            case R.id.question3_layout:
                type=3;
                valueStr=cityList.getQuestion3();
                popMenu=new PopMenu(PasswordResetActivity.this,valueStr);
                popMenu.showAsDropDownp1(view);
                popMenu.setItemOnclickListener(downOnclickListener);
                break;
        }
    }

    /**
     * An empty name stops here with a toast; any non-empty text, including spaces only, goes on to
     * the lookup.
     */
    private void isNull() {
        mUsername=etUser.getText().toString();

        if (TextUtils.isEmpty(mUsername)) {
            ToastUtil.showMsg(PasswordResetActivity.this, "输入为空");
        } else {
            getUserData();
        }
    }

    /**
     * Needs info to be set. It is reached only from case 102 after a lookup and from the resend
     * label, and it validates the stored mobile before any SMS request.
     */
    private void sendVerification() {
        if (!TextUtils.isEmpty(info.getValmobile())) {
            if (StringUtil.isPhoneNumber(info.getValmobile())) {
                // The progress dialog shown here is cancelled in case 106 on success, or in the
                // SMSSDK failure callback.
                StringUtil.showProgressDialog(PasswordResetActivity.this, dialog);
                //请求发送验证码
                sendCode("+86", info.getValmobile());
            } else {
                ToastUtil.showMsg(PasswordResetActivity.this, "手机号码不正确");
            }
        } else {
            ToastUtil.showMsg(PasswordResetActivity.this, "电话号码不能为空");
        }
    }

    /**
     * Receives message codes from this activity and from the JsonTools calls that are passed this
     * handler. Case 102 chooses the route from info, and case 106 starts the countdown after a
     * code has been sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: //请求数据
                    if (info != null) {
                        // With a bound mobile, the user-name row is swapped for the code and
                        // password form, and a code is requested at once.
                        if (info.isMobile()) {
                            userLayout.setVisibility(View.GONE);
                            authLayout.setVisibility(View.VISIBLE);
                            // Keeps the first two and the last three characters of the number, so
                            // it needs at least 11 characters; for example, 13812345678 shows as
                            // 13******678.
                            tvPhone.setText(info.getValmobile().substring(0, 2) + "******" + info.getValmobile().substring(8, 11));
                            sendVerification();
                        } else {
                            // Without a bound mobile, the user goes down the security-question
                            // route, which starts with a dialog.
                            questionShow();
                        }
                    }
                    break;
                case 103://数据解析异常
                    ToastUtil.showMsg(PasswordResetActivity.this, "数据解析错误");
                    break;
                case 104: //返回数据为null
                    ToastUtil.showMsg(PasswordResetActivity.this, "暂无查询信息");
                    break;
                case 105: //获取数据异常
                    ToastUtil.showMsg(PasswordResetActivity.this, "获取数据异常");
                    break;
                case 106://验证码发送成功，开始倒计时
                    StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
                    // Clearing the resend listener and restoring the unit text before the timer
                    // starts stops a second request while a countdown is running.
                    tvMiao.setOnClickListener(null);
                    tvMiao.setText("秒");
                    tvSecond.setVisibility(View.VISIBLE);
                    timer.start();
                    break;
            }
        }
    };

    /**
     * Same error codes as handler, but case 102 acts on statusInfo from SubmitAsyncTask rather
     * than on info.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: //请求数据
                    if (statusInfo != null) {
                        // An auth state of 1 shows a notice dialog whose cancel button closes the
                        // activity. Any other value hides both earlier layouts and shows the
                        // question form, labelled with the looked-up user name.
                        if (statusInfo.getAuthState().equals("1")){
                            questionTips(7);
                        }else{
                            authLayout.setVisibility(View.GONE);
                            userLayout.setVisibility(View.GONE);
                            questionLayout.setVisibility(View.VISIBLE);
                            tvAccount.setText(info.getUserName());
                        }
                    }
                    break;
                case 103://数据解析异常
                    ToastUtil.showMsg(PasswordResetActivity.this, "数据解析错误");
                    break;
                case 104: //返回数据为null
                    ToastUtil.showMsg(PasswordResetActivity.this, "暂无查询信息");
                    break;
                case 105: //获取数据异常
                    ToastUtil.showMsg(PasswordResetActivity.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * Writes the picked string into the question row recorded in type; a type other than 1, 2 or 3
     * changes nothing.
     */
    PopMenu.ItemOnclickListener downOnclickListener = new PopMenu.ItemOnclickListener() {

        @Override
        public void onClick(String value) {
            if (type==1){
                tvQuestion1.setText(value);
            }else if (type==2){
                tvQuestion2.setText(value);
            }else if(type==3){
                tvQuestion3.setText(value);
            }
        }
    };

    /**
     * 请求发送验证码
     * 中国区号："+86"
     * 收件人手机："180xxxxxxxx"
     */
    public void sendCode(String counTryCode, String Phone) {
        // 注册回调接口
        SMSSDK.registerEventHandler(new EventHandler() {
            // Each call to sendCode registers another handler with SMSSDK, and nothing removes
            // them until onDestroy. This callback does not check the event type, so any completed
            // event it receives posts 106.
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调成功
                    handler.sendEmptyMessage(106);
                } else {
                    // On failure the SDK data is cast to a Throwable, and its message is parsed as
                    // JSON to read the status field. If parsing fails, status stays null and no
                    // specific toast follows.
                    Throwable throwable = (Throwable) data;
                    String status = null;
                    StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
                    try {
                        JSONObject object = new JSONObject(throwable.getMessage());
                        if (!object.isNull("status")) {
                            status = object.getString("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Only two statuses get a message: 477 for the daily SMS quota and 457 for a
                    // malformed phone number. Any other status just closes the dialog silently.
                    if ("477".equals(status)) {
                        ToastUtil.showMsg(PasswordResetActivity.this,
                                "发送短信的数量超过限额,请明天再试");
                    } else if ("457".equals(status)) {
                        ToastUtil.showMsg(PasswordResetActivity.this,
                                "手机号码格式错误");
                    }
                }
            }
        });
        // 触发操作
        SMSSDK.getVerificationCode(counTryCode, Phone);
    }

    /**
     * 提交验证码
     *
     * @param counTryCode 中国区号
     * @param Phone       电话号码
     * @param Code        验证码
     */
    public void submitCode(String counTryCode, String Phone, String Code) {
        // 注册回调接口
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Events other than code submission are ignored here, so the send-code result does
                // not trigger a password change.
                if (event != SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    return;
                }
                // A verified code goes straight on to the password post. The progress dialog from
                // confirmPassword stays open until PasswordAsyncTask finishes.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调成功
                    changePasswordData();
                } else {
                    Throwable throwable = (Throwable) data;
                    String string = throwable.getMessage();
                    StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
                    // Unlike sendCode, this compares the whole exception message with 468 instead
                    // of parsing JSON; any other message gives the generic verification-failed
                    // toast.
                    if ("468".equals(string)) {
                        ToastUtil.showMsg(PasswordResetActivity.this, "验证码错误");
                    } else {
                        ToastUtil.showMsg(PasswordResetActivity.this, "验证码验证失败");
                    }

                }
            }
        });
        // 触发操作
        SMSSDK.submitVerificationCode(counTryCode, Phone, Code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every SMSSDK handler registered by sendCode and submitCode, so no callback
        // reaches this activity after it is destroyed.
        SMSSDK.unregisterAllEventHandler();
    }

    private void confirmPassword(){
        mCode=etVerification.getText().toString();
        mNew=etNew.getText().toString();
        mConfirm=etConfirm.getText().toString();

        // Checks run in this order: code present, new password present, confirmation present, both
        // equal, then length. Only the first failing check is reported.
        if (TextUtils.isEmpty(mCode)){
            ToastUtil.showMsg(PasswordResetActivity.this,"验证码为空");
        }else if("".equals(mNew)){
            ToastUtil.showMsg(PasswordResetActivity.this,"请输入新密码");
        }else if("".equals(mConfirm)){
            ToastUtil.showMsg(PasswordResetActivity.this,"请确认新密码");
        }else if (!mNew.equals(mConfirm)){
            ToastUtil.showMsg(PasswordResetActivity.this, "密码不一致");
        }else {
            // The length is checked after the match check; for example, abc12 (5 characters) is
            // rejected and abc123 passes.
            if (mNew.length()<6){
                ToastUtil.showMsg(PasswordResetActivity.this,"密码长度过短");
            }else{
                StringUtil.showProgressDialog(PasswordResetActivity.this, dialog);
                // The code is checked against the stored mobile from info, the same number it was
                // sent to.
                submitCode("+86", info.getValmobile(), mCode);
            }
        }
    }

    private void confirmQuestion(){
        mEmail=etEmail.getText().toString();
        mQuestion1=tvQuestion1.getText().toString();
        mQuestion2=tvQuestion2.getText().toString();
        mQuestion3=tvQuestion3.getText().toString();
        mAnswer1=etAnswer1.getText().toString();
        mAnswer2=etAnswer2.getText().toString();
        mAnswer3=etAnswer3.getText().toString();
        mConfirm=etConfirm.getText().toString();

        // Checks empty fields first, in on-screen order, and checks the email format last, so a
        // badly formed email is only reported once every other field is filled.
        if (TextUtils.isEmpty(mEmail)) {
            ToastUtil.showMsg(PasswordResetActivity.this,"邮箱不能为空");
        }else if("".equals(mQuestion1)){
            ToastUtil.showMsg(PasswordResetActivity.this,"请选择问题一");
        }else if("".equals(mQuestion2)){
            ToastUtil.showMsg(PasswordResetActivity.this,"请选择问题二");
        }else if("".equals(mQuestion3)){
            ToastUtil.showMsg(PasswordResetActivity.this,"请选择问题三");
        }else if("".equals(mAnswer1)){
            ToastUtil.showMsg(PasswordResetActivity.this,"答案一不能为空");
        }else if("".equals(mAnswer2)){
            ToastUtil.showMsg(PasswordResetActivity.this,"答案二不能为空");
        }else if("".equals(mAnswer3)){
            ToastUtil.showMsg(PasswordResetActivity.this,"答案三不能为空");
        }else if (!StringUtil.isEmail(mEmail)){
            ToastUtil.showMsg(PasswordResetActivity.this,"邮箱格式不正确");
        }else {
            // The progress dialog for this path is shown in QuestionAsyncTask's onPreExecute
            // rather than here.
            sendQuestionData();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserData() {
        //判断网络是否可用
        if (NetStates.isNetworkConnected(this)) {
            // With no network the request is skipped and only a toast is shown; the same pattern
            // guards the other three requests below.
            PersonAsyncTask personAsyncTask = new PersonAsyncTask();
            personAsyncTask.execute();
        } else {
            ToastUtil.showMsg(PasswordResetActivity.this, "网络连接不可用");
        }
    }

    /**
     * 获取关联问题状态
     */
    private void getSubmitData() {
        //判断网络是否可用
        if (NetStates.isNetworkConnected(this)) {
            SubmitAsyncTask submitAsyncTask = new SubmitAsyncTask();
            submitAsyncTask.execute();
        } else {
            ToastUtil.showMsg(PasswordResetActivity.this, "网络连接不可用");
        }
    }

    /**
     * 重置密码
     */
    private void changePasswordData() {
        //判断网络是否可用
        if (NetStates.isNetworkConnected(this)) {
            PasswordAsyncTask passwordAsyncTask = new PasswordAsyncTask();
            passwordAsyncTask.execute();
        } else {
            ToastUtil.showMsg(PasswordResetActivity.this, "网络连接不可用");
        }
    }

    /**
     * 提交关联问题
     */
    private void sendQuestionData() {
        //判断网络是否可用
        if (NetStates.isNetworkConnected(this)) {
            QuestionAsyncTask questionAsyncTask = new QuestionAsyncTask();
            questionAsyncTask.execute();
        } else {
            ToastUtil.showMsg(PasswordResetActivity.this, "网络连接不可用");
        }
    }

    private void questionShow(){
        // Mode 5 is passed to LoadingDialog, which cannot be dismissed with the back button.
        // Confirm just closes it, while cancel closes it and starts the status lookup that
        // continues the question route.
        final LoadingDialog mDialog=new LoadingDialog(PasswordResetActivity.this, R.style.LoadingDialog, true, 5);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
                getSubmitData();
            }
        });
    }

    private void questionTips(int type){
        // Shared by the post-submit notice (6) and the auth-state notice (7). Confirm only closes
        // the dialog, while cancel closes it and also finishes the activity.
        final LoadingDialog mDialog=new LoadingDialog(PasswordResetActivity.this, R.style.LoadingDialog, true, type);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 关联问题 异步任务
     */
    class QuestionAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Request parameters are built as two parallel lists, names in list and values in
            // listValue, paired by index, so each add must stay in step with its partner.
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<String> listValue = new ArrayList<String>();
            list.add("action");
            listValue.add("addask");
            list.add("userid");
            listValue.add(info.getUserId()+"");
            list.add("typeid");
            // The type id is a fixed value sent with every question submission.
            listValue.add("139");
            list.add("email");
            listValue.add(mEmail);
            list.add("title");
            // Questions and answers are each joined with colons; for example, questions A, B and C
            // are sent as A:B:C, and the answers are joined the same way.
            listValue.add(mQuestion1+":"+mQuestion2+":"+mQuestion3);
            list.add("content");
            listValue.add(mAnswer1+":"+mAnswer2+":"+mAnswer3);
            list.add("back");
            listValue.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.service-host.example/api/app.php", list, listValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The response is handled in three ways: empty text shows a timeout toast, the literal
            // error posts 105, and anything else is parsed for its result field, where succeed
            // means success and any other value is shown as the message.
            StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
            System.out.println("获取到的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(PasswordResetActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                //获取json对象中result
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    // A successful submission shows notice mode 6, whose cancel button finishes
                    // the activity.
                    questionTips(6);
                } else {
                    //错误提示信息
                    ToastUtil.showMsg(PasswordResetActivity.this, result);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(PasswordResetActivity.this, dialog);
        }
    }

    /**
     * 密码重置 异步任务
     */
    class PasswordAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Sends the account's user name with the new password from mNew. The mobile flag is a
            // fixed value.
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<String> listValue = new ArrayList<String>();
            list.add("action");
            listValue.add("pwdrzxg");
            list.add("username");
            listValue.add(info.getUserName());
            list.add("pwd");
            listValue.add(mNew);
            list.add("mobile");
            listValue.add("1");
            list.add("back");
            listValue.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.service-host.example/api/app.php", list, listValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog cancelled here was opened in confirmPassword before the SMS code was
            // submitted.
            StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
            System.out.println("获取到的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(PasswordResetActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                //获取json对象中result
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    // After a successful reset the session is torn down: app login, chat login,
                    // this user's local tables, and the stored address and contact choices.
                    ToastUtil.showMsg(PasswordResetActivity.this,"重置成功");
                    //退出登录
                    StringUtil.LogOut(PasswordResetActivity.this);
                    //退出聊天
                    JMessageClient.logout();
                    //删除表
                    BFDManager.getInstance(PasswordResetActivity.this, userId).deleteTable();
                    PFDManager.getInstance(PasswordResetActivity.this, userId).deleteTable();

                    // Each table is deleted before its manager is closed; both steps use the same
                    // userId key as the getInstance calls above.
                    BFDManager.getInstance(PasswordResetActivity.this, userId).close();
                    PFDManager.getInstance(PasswordResetActivity.this, userId).close();
                    //密码重置清除快捷登录收货地址选择内容
                    Const.vAddress=null;
                    // The cached address, contact, phone and location values are cleared so that a
                    // later login does not reuse them.
                    Const.vContact=null;
                    Const.vTel=null;
                    Const.vLongitude=null;
                    Const.vLatitude=null;
                    Const.vAreId=null;

                    // The login screen is started before the activity stack is closed, so the user
                    // lands on login once every other screen is finished.
                    intent = new Intent(PasswordResetActivity.this, UserLogin.class);
                    startActivity(intent);
                    ActivityClose.finishAll();
                    finish();
                } else {
                    //错误提示信息
                    ToastUtil.showMsg(PasswordResetActivity.this, result);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            // No dialog is shown here, because confirmPassword already opened one before the code
            // was submitted.
            super.onPreExecute();
        }
    }

    /**
     * 获取验证信息 异步任务
     */
    class SubmitAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Looks up the account's question status by the user id from info, so the user lookup
            // must have succeeded first.
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<String> listValue = new ArrayList<String>();
            list.add("action");
            listValue.add("getkeywordask");
            list.add("userid");
            listValue.add(info.getUserId()+"");
            list.add("back");
            listValue.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.service-host.example/api/app.php", list, listValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
            System.out.println("获取到的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(PasswordResetActivity.this, "连接超时");
            } else if (data.equals("error")) {
                // Errors on this path go to handler2, whose 102 case reads statusInfo instead of
                // info.
                handler2.sendEmptyMessage(105);
            } else {
                //获取json对象中result
                String result = JsonTools.getResult(data, handler2);
                // On success the data part is parsed into statusInfo. When the result is not
                // succeed, the result text is shown and statusInfo keeps its old value.
                if (result.equals("succeed")) {
                    //拿到data里面的数据进行分析
                    String data1 = JsonTools.getData(data, handler2);
                    //是否为null
                    statusInfo = JsonTools.getUserInfo(data1, handler2);
                } else {
                    //错误提示信息
                    ToastUtil.showMsg(PasswordResetActivity.this, result);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(PasswordResetActivity.this, dialog);
        }
    }
    /**
     * 获取用户信息 AsyncTask 异步任务
     */
    class PersonAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Looks up the account by the name entered in isNull; the result decides between the
            // SMS route and the question route.
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<String> listValue = new ArrayList<String>();
            list.add("action");
            listValue.add("getuser");
            list.add("username");
            listValue.add(mUsername);
            list.add("back");
            listValue.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.service-host.example/api/app.php", list, listValue);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(PasswordResetActivity.this, dialog);
            System.out.println("获取到的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(PasswordResetActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                //获取json对象中result
                String result = JsonTools.getResult(data, handler);
                // On success the data part is parsed into info. Any other result shows the inline
                // warning, which is hidden again when the name field gains focus.
                if (result.equals("succeed")) {
                    //拿到data里面的数据进行分析
                    String data1 = JsonTools.getData(data, handler);
                    //是否为null
                    info = JsonTools.getUserInfo(data1, handler);
                } else {
                    ivWarning.setVisibility(View.VISIBLE);
                    tvWarning.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(PasswordResetActivity.this, dialog);
        }
    }

    /**
     * 本方法主要功能：判断某个Activity 是否已作为任务栈的根Activity在运行
     * @Method: isExsitMianActivity
     * @Return: boolean
     */
    private boolean isExsitMianActivity(Class<?> cls) {
        // Returns true only if the intent resolves to an activity and that component is the base
        // activity of one of the running tasks checked.
        boolean isExsit = false; // 是否存在
        Intent intent = new Intent(PasswordResetActivity.this, cls);
        // A null result means no installed activity matches the class, so false is returned
        // without querying tasks.
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) { // 说明系统中存在这个activity
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // At most 10 running tasks are fetched, and the loop stops at the first match.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) { //说明它已经启动了
                    isExsit = true;
                    break; //跳出循环
                }
            }
        }
        return isExsit;
    }
}
