/*
 * Screen where a user sets a new password. Watchers on both fields strip CJK ideographs and trim
 * the text as it is typed. On submit, isNull checks the two entries, then
 * SendSettingpasswordDataTask posts a setpwd request with the password and the user id. On success
 * it opens Person and finishes. sPassword is written on the UI thread by isNull before the task
 * starts and is read by doInBackground, so the fields are not re-read during the request.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置新的密码
 */
public class SettingNewPasswordActivity extends BasePublish {

    private EditText etPassword, etPasswordAgain;// 设置密码，重新输入密码
    /**
     * Captured in isNull right before the request, so later edits to the fields do not change what
     * is sent.
     */
    private String sPassword, sPasswordAgain;// 获取设置密码，重新输入密码
    private int userId;// 用户ID
    /**
     * Shown and cancelled through StringUtil around each request.
     */
    private WaitProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting_new_password);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /***
     * 初始化操作
     */
    private void init() {
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);

        // setText inside the watcher fires it again, but the second pass finds nothing left to
        // strip, so the loop stops after one extra call.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String str = etPassword.getText().toString();
                String stringFilter = stringFilter(str);
                if (!str.equals(stringFilter)) {
                    etPassword.setText(stringFilter);
                    // setText resets the cursor, so it is moved back to the end of the filtered
                    // text.
                    etPassword.setSelection(stringFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same filtering for the confirmation field, so both entries are compared after identical
        // cleanup.
        etPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String str = etPasswordAgain.getText().toString();
                String stringFilter = stringFilter(str);
                if (!str.equals(stringFilter)) {
                    etPasswordAgain.setText(stringFilter);
                    etPasswordAgain.setSelection(stringFilter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Removes every character in the range U+4E00 to U+9FA5, then trims the ends. For example,
     * "ab中c " becomes "abc", so a trailing space disappears as soon as it is typed.
     */
    private String stringFilter(String str) {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Only the back and submit buttons are handled; other ids do nothing.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.rtv_submit:
                isNull();
                break;
        }
    }

    /***
     * 判断密码是否为空
     */
    private void isNull() {
        // The checks run in order and stop at the first failure: empty, length 6 to 16 inclusive,
        // empty confirmation, mismatch. Only the first field's length is checked, because equality
        // forces the second to match. For example, "12345" fails the length check with 5.
        sPassword = etPassword.getText().toString();
        sPasswordAgain = etPasswordAgain.getText().toString();
        if (TextUtils.isEmpty(sPassword)) {
            ToastUtil.showMsg(this, "设置的密码不能为空");
        } else {
            if (sPassword.length() < 6 || sPassword.length() > 16) {
                ToastUtil.showMsg(this, "密码位数必须在6-16位之间");
            } else {
                if (TextUtils.isEmpty(sPasswordAgain)) {
                    ToastUtil.showMsg(this, "再次输入的密码不能为空");
                } else {
                    if (!sPassword.equals(sPasswordAgain)) {
                        ToastUtil.showMsg(this, "输入密码不一致,请重新输入");
                    } else {
                        // 请求网络数据
                        sendSettingpasswordData();
                    }
                }
            }
        }
    }

    /***
     * 设置密码请求网络数据
     */
    private void sendSettingpasswordData() {
        // With no connection, the task is not started and only a toast is shown.
        if (NetStates.isNetworkConnected(this)) {
            new SendSettingpasswordDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /***
     * 提交设置密码
     */
    class SendSettingpasswordDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SettingNewPasswordActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Index-aligned name and value lists form the request; the user id is sent as its
            // decimal string.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("setpwd");
            names.add("password");
            values.add(sPassword);
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://app-server.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is cancelled before the reply is examined, so it closes on every outcome.
            StringUtil.cancelProgressDialog(SettingNewPasswordActivity.this, dialog);
            System.out.println("获取到(setpwd)的信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SettingNewPasswordActivity.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    // The literal reply "error" is reported through this activity's handler as
                    // code 105.
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, SettingNewPasswordActivity.this.handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(SettingNewPasswordActivity.this, "密码设置成功");
                        // On success, Person is opened and this screen is finished, so back does
                        // not return to the form.
                        Intent intent = new Intent(SettingNewPasswordActivity.this, Person.class);
                        startActivity(intent);
                        finish();// 结束本页面
                    } else {
                        // 如果设置失败，进行相应提示
                        ToastUtil.showMsg(SettingNewPasswordActivity.this, msg);
                    }
                }
            }
        }
    }

    /**
     * Only codes 103, 104 and 105 produce a toast; any other code is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 数据解析错误
                case 103:
                    ToastUtil.showMsg(SettingNewPasswordActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(SettingNewPasswordActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(SettingNewPasswordActivity.this, "获取数据异常");
                    break;
            }
        }
    };
}
