/*
 * Lets the user submit a named custom command whose content must be a link. It works in one of two
 * modes chosen by the "index" extra: the music fields when it is 1, the voice fields otherwise.
 * init shows the matching layout, prefills the content from the "url" extra and attaches watchers
 * that strip disallowed characters from the name. Submitting runs isNull, which checks the input,
 * stores url and keyWord, then either warns about the link format or asks for confirmation.
 * Confirming checks the network and starts CustomAsyncTask, which posts the pair and reports the
 * outcome through toasts or the handler.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.CustomComfirDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AddCustomVoiceActivity extends Activity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.voice_instructions_layout)
    LinearLayout voiceInstructionsLayout;
    @BindView(R.id.et_music_name)
    EditText etMusicName;
    @BindView(R.id.et_music_content)
    EditText etMusicContent;
    @BindView(R.id.music_instructions_layout)
    LinearLayout musicInstructionsLayout;
    /**
     * Progress dialog shown in onPreExecute and cancelled in onPostExecute of the upload task.
     */
    private WaitProgressDialog dialog;
    private String webUrl;
    private Intent intent;
    /**
     * Mode flag from the intent; it defaults to 0 when the extra is missing, so any value other
     * than 1 means voice mode.
     */
    private int index;
    /**
     * url and keyWord are captured on the UI thread by isNull and read later by the background
     * task, so they hold the values from the most recent submit.
     */
    private String url;
    private String keyWord;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_custom_voice_layout);
        ButterKnife.bind(this);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        dialog = new WaitProgressDialog(this);
        intent = getIntent();
        index = intent.getIntExtra("index", 0);
        webUrl = intent.getStringExtra("url");
        if (index == 1) {
            musicInstructionsLayout.setVisibility(View.VISIBLE);
            voiceInstructionsLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(webUrl)) {
                etMusicContent.setText(webUrl);
            }
        } else {
            if (!TextUtils.isEmpty(webUrl)) {
                etContent.setText(webUrl);
            }
            musicInstructionsLayout.setVisibility(View.GONE);
            voiceInstructionsLayout.setVisibility(View.VISIBLE);
        }

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range; setText below fires this
                // watcher again, but that second pass finds the text already filtered and stops.
                String editable = etName.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    // Replacing the text resets the cursor, so it is moved to the end of the
                    // filtered text.
                    etName.setText(str);
                    //设置新的光标所在位置
                    etName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etMusicName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same filtering as the voice name field, applied to the music name.
                String editable = etMusicName.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    etMusicName.setText(str);
                    //设置新的光标所在位置
                    etMusicName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dispatches clicks by view id: the return button closes the screen, and the submit button
     * starts validation.
     */
    public void onAction(View v) {
        switch (v.getId()) {

            case R.id.btn_return: // 返回
                finish();
                break;
            case R.id.bt_submit:
                isNull();
                break;
        }
    }

    /**
     * Picks the field pair for the current mode, then checks the name before the content, so an
     * empty name is reported even when the content is empty too.
     */
    private void isNull() {
        if (index == 1) {
            url = etMusicContent.getText().toString();
            keyWord = etMusicName.getText().toString();
        } else {
            url = etContent.getText().toString();
            keyWord = etName.getText().toString();
        }
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtil.showMsg(this, "请输入指令名称");
        } else if (TextUtils.isEmpty(url)) {
            ToastUtil.showMsg(this, "请输入指令内容");
        } else {
            if (url.toLowerCase().startsWith("http")) {
                showDialog();
            } else {
                showTips();
            }
        }
    }

    // 提交数据
    private void setCustomData() {
        // 判断网络连接是否可用
        if (NetStates.isNetworkConnected(this)) {
            // The task is started without arguments; it reads url and keyWord from the activity
            // fields.
            new CustomAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    class CustomAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // names and values are parallel lists paired by position, so each add to one must be
            // matched by an add to the other, in the same order.
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addbrandsurl");
            names.add("userid");
            // Concatenating with an empty string turns the user id into text.
            values.add(StringUtil.getUserInfo(AddCustomVoiceActivity.this).getUserId() + "");
            names.add("url");
            values.add(url);
            names.add("keyword");
            values.add(keyWord);
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String reslut) {
            super.onPostExecute(reslut);
            StringUtil.cancelProgressDialog(AddCustomVoiceActivity.this, dialog);
            System.out.println("获取到的商户信息为：" + reslut);
            // An empty response is treated as a timeout, and the literal "error" as a failed
            // request routed through the handler; anything else is parsed for a state string.
            if (TextUtils.isEmpty(reslut)) {
                ToastUtil.showMsg(AddCustomVoiceActivity.this, "连接超时");
            } else if (reslut.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String state;
                state = JsonTools.getResult(reslut, handler);
                // Only the state "succeed" closes the screen; any other state text is shown to the
                // user as it is.
                if (state.equals("succeed")) {
                    ToastUtil.showMsg(AddCustomVoiceActivity.this, "添加成功");
                    finish();
                } else {
                    ToastUtil.showMsg(AddCustomVoiceActivity.this, state);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AddCustomVoiceActivity.this, dialog);
        }
    }

    // 显示提示框
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips() {
        // Informational dialog whose OK button has no listener, so pressing it only dismisses the
        // dialog.
        Dialog alertDialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage("您所提交的自订指令链接不规范，" +
                "应以http://或https://开头，请修改后重新提交")
                .setPositiveButton("确定", null).create();
        alertDialog.show();
    }

    /**
     * 过滤特殊字符（非汉字，字母，数字）
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Matches any character outside ASCII letters, digits and the CJK range U+4E00 to U+9FA5;
        // for example, "Hi, 你好!" becomes "Hi你好".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private void showDialog() {
        // The confirmation dialog shows the entered name; confirming starts the upload and then
        // dismisses, and cancelling only dismisses.
        final CustomComfirDialog aDialog = new CustomComfirDialog(AddCustomVoiceActivity.this, keyWord, R.style.LoadingDialog);
        aDialog.show();
        aDialog.setClicklistener(new CustomComfirDialog.AddClickListenerInterface() {
            @Override
            public void doConfirm() {
                setCustomData();
                aDialog.dismiss();
            }

            @Override
            public void doCancel() {
                aDialog.dismiss();
            }
        });

    }

    /**
     * Turns message codes into toasts; onPostExecute sends 105 on an "error" response, and codes
     * without a case are ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(AddCustomVoiceActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AddCustomVoiceActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AddCustomVoiceActivity.this, "获取数据异常");
                    break;
            }
        }
    };

}
