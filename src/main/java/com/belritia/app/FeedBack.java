/*
 * Collects a feedback or complaint report and posts it to the app server with action "addask". The
 * launching Intent supplies a category code (type), a caption, optional username, order number,
 * item and site ids, and isSetting. isSetting decides both whether choosing a category prefills
 * the text and whether the item and site ids are sent. The six category TextViews work as a
 * single-choice group: each setter stores its code 144–149 in type and highlights only its own
 * view. Submit copies the typed text and phone into fields and rejects empty ones;
 * FeedBackAsyncTask then sends them and closes the screen on a "succeed" result.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class FeedBack extends BasePublish {

    private Intent intent;
    private TextView tvFalse, tvPromise, tvCheat, tvSystem, tvAdvise, tvIllegal;
    private EditText mContent, mPhone;
    /**
     * title and content are always set together. The category setters set them to the caption plus
     * a category word, and submit sets title to the typed content; caption comes from the "title"
     * extra.
     */
    private String content, phone, title, caption;
    /**
     * Category code sent as typeid; it starts from the "type" extra and is overwritten by
     * whichever category setter ran last.
     */
    private int type = 0;
    private WaitProgressDialog dialog;
    private int userId;
    /**
     * When true, changing the category keeps the user's text, and the request leaves out otherid
     * and siteid.
     */
    private boolean isSetting = false;
    /**
     * Optional extras: touser and trade_no are sent only when non-empty, and itemid and siteid are
     * sent only outside the settings flow.
     */
    private String itemid, siteid, orderNum, userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.feekback_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();

    }

    private void init() {
        tvFalse = (TextView) findViewById(R.id.tv_false);
        tvPromise = (TextView) findViewById(R.id.tv_promise);
        tvCheat = (TextView) findViewById(R.id.tv_cheat);
        tvSystem = (TextView) findViewById(R.id.tv_system);
        tvAdvise = (TextView) findViewById(R.id.tv_advise);
        tvIllegal = (TextView) findViewById(R.id.tv_illegal);
        mContent = (EditText) findViewById(R.id.content);
        mPhone = (EditText) findViewById(R.id.et_phone);
        dialog = new WaitProgressDialog(FeedBack.this);
        userId = StringUtil.getUserInfo(this).getUserId();
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        caption = intent.getStringExtra("title");
        userName = intent.getStringExtra("username");

        isSetting = intent.getBooleanExtra("isSetting", false);
        itemid = intent.getStringExtra("itemid");
        siteid = intent.getStringExtra("siteid");
        orderNum = intent.getStringExtra("orderNum");
        // An incoming type of 144–149 preselects that category and, outside the settings flow,
        // prefills the text. Any other value, including the default 0, leaves all six views
        // unhighlighted and is sent unchanged as typeid.
        if (type == 144) {
            setFalse();
        } else if (type == 145) {
            setPromise();
        } else if (type == 146) {
            setCheat();
        } else if (type == 147) {
            setSystem();
        } else if (type == 148) {
            setAdvise();
        } else if (type == 149) {
            setIllegal();
        }

    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_false:
                setFalse();
                break;
            case R.id.tv_promise:
                setPromise();
                break;
            case R.id.tv_cheat:
                setCheat();
                break;
            case R.id.tv_system:
                setSystem();
                break;
            case R.id.tv_advise:
                setAdvise();
                break;
            case R.id.tv_illegal:
                setIllegal();
                break;
            case R.id.submit:
                // The text is read again at submit, so edits made after a category prefill are
                // what gets sent. title is set equal to content, so the prefilled title is
                // replaced as well.
                content = mContent.getText().toString();
                phone = mPhone.getText().toString();
                title = content;
                // Content is checked before the phone, so when both are empty only the content
                // message appears.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showMsg(FeedBack.this, "反馈内容不能为空");
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMsg(FeedBack.this, "电话号码不能为空");
                    return;
                }
                getFeedBackData();
                break;
        }


    }


    /**
     * 发送意见反馈信息
     */
    private void getFeedBackData() {
        // The task starts only when a network is available; the wait dialog is shown from
        // onPreExecute, not here.
        if (NetStates.isNetworkConnected(FeedBack.this)) {
            new FeedBackAsyncTask().execute();
        } else {
            ToastUtil.showMsg(FeedBack.this, "网络连接不可用");
        }
    }

    /**
     * The params are unused; all request data is read from the activity's fields when the task
     * runs on the background thread.
     */
    class FeedBackAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addask");
            names.add("userid");
            values.add(userId + "");

            // Each optional name and value is added together, so the two lists stay aligned, and
            // empty entries are never sent.
            if (!TextUtils.isEmpty(userName)) {
                names.add("touser");
                values.add(userName);
            }
            if (!TextUtils.isEmpty(orderNum)) {
                names.add("trade_no");
                values.add(orderNum);
            }
            names.add("title");
            values.add(title);
            names.add("content");
            values.add(content);
            names.add("mobile");
            values.add(phone);
            names.add("typeid");
            values.add(type + "");

            // Outside the settings flow, the item and site ids from the extras are always appended
            // as otherid and siteid.
            if (!isSetting) {
                names.add("otherid");
                values.add(itemid);
                names.add("siteid");
                values.add(siteid);
            }

            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closes the wait dialog opened in onPreExecute before the reply is handled.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的意见反馈信息为：" + data);
            // An empty reply means a timeout, the literal "error" becomes handler code 105, and
            // anything else is parsed for a result string.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(FeedBack.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                // On success the text box is cleared and the activity finishes. Any other result
                // string is shown while the screen stays open with its inputs, so the user can
                // retry.
                if (msg.equals("succeed")) {
                    ToastUtil.showMsg(FeedBack.this, "反馈成功");
                    mContent.setText("");
                    finish();
                } else {
                    ToastUtil.showMsg(FeedBack.this, msg);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes a wait dialog that is still showing when the activity is destroyed mid-request,
        // so it does not outlive its window.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Every category setter follows one pattern. Outside the settings flow it sets title and
     * content to the caption plus the category word and writes them into the text box. It then
     * stores its code and paints its own view blue with white text, while the other five get a
     * gray background and gray text. Choosing a category therefore overwrites anything typed
     * unless isSetting is true. Example: with caption "X", setFalse gives a title of "X" followed
     * by its word, and type 144.
     */
    private void setFalse() {
        if (!isSetting) {
            title = caption + "虚假需求";
            content = title;
            mContent.setText(content);
        }
        type = 144;
        tvFalse.setBackgroundResource(R.color.text_second_blue_color);
        tvPromise.setBackgroundResource(R.color.bac_gray);
        tvCheat.setBackgroundResource(R.color.bac_gray);
        tvSystem.setBackgroundResource(R.color.bac_gray);
        tvAdvise.setBackgroundResource(R.color.bac_gray);
        tvIllegal.setBackgroundResource(R.color.bac_gray);
        tvFalse.setTextColor(getResources().getColor(R.color.white));
        tvPromise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvCheat.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvSystem.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvAdvise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvIllegal.setTextColor(getResources().getColor(R.color.text_color_gray));
    }

    /**
     * Same pattern as setFalse, with code 145 and tvPromise highlighted.
     */
    private void setPromise() {
        if (!isSetting) {
            title = caption + "卖家违约";
            content = title;
            mContent.setText(content);
        }
        type = 145;
        tvFalse.setBackgroundResource(R.color.bac_gray);
        tvPromise.setBackgroundResource(R.color.text_second_blue_color);
        tvCheat.setBackgroundResource(R.color.bac_gray);
        tvSystem.setBackgroundResource(R.color.bac_gray);
        tvAdvise.setBackgroundResource(R.color.bac_gray);
        tvIllegal.setBackgroundResource(R.color.bac_gray);
        tvFalse.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvPromise.setTextColor(getResources().getColor(R.color.white));
        tvCheat.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvSystem.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvAdvise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvIllegal.setTextColor(getResources().getColor(R.color.text_color_gray));

    }

    /**
     * Same pattern as setFalse, with code 146 and tvCheat highlighted.
     */
    private void setCheat() {
        if (!isSetting) {
            title = caption + "店铺作弊";
            content = title;
            mContent.setText(content);
        }
        type = 146;
        tvFalse.setBackgroundResource(R.color.bac_gray);
        tvPromise.setBackgroundResource(R.color.bac_gray);
        tvCheat.setBackgroundResource(R.color.text_second_blue_color);
        tvSystem.setBackgroundResource(R.color.bac_gray);
        tvAdvise.setBackgroundResource(R.color.bac_gray);
        tvIllegal.setBackgroundResource(R.color.bac_gray);
        tvFalse.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvPromise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvCheat.setTextColor(getResources().getColor(R.color.white));
        tvSystem.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvAdvise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvIllegal.setTextColor(getResources().getColor(R.color.text_color_gray));
    }

    /**
     * Same pattern as setFalse, with code 147 and tvSystem highlighted.
     */
    private void setSystem() {
        if (!isSetting) {
            title = caption + "系统故障";
            content = title;
            mContent.setText(content);
        }
        type = 147;
        tvFalse.setBackgroundResource(R.color.bac_gray);
        tvPromise.setBackgroundResource(R.color.bac_gray);
        tvCheat.setBackgroundResource(R.color.bac_gray);
        tvSystem.setBackgroundResource(R.color.text_second_blue_color);
        tvAdvise.setBackgroundResource(R.color.bac_gray);
        tvIllegal.setBackgroundResource(R.color.bac_gray);
        tvFalse.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvPromise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvCheat.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvSystem.setTextColor(getResources().getColor(R.color.white));
        tvAdvise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvIllegal.setTextColor(getResources().getColor(R.color.text_color_gray));
    }

    /**
     * Same pattern as setFalse, with code 148 and tvAdvise highlighted.
     */
    private void setAdvise() {
        if (!isSetting) {
            title = caption + "建议吐槽";
            content = title;
            mContent.setText(content);
        }
        type = 148;
        tvFalse.setBackgroundResource(R.color.bac_gray);
        tvPromise.setBackgroundResource(R.color.bac_gray);
        tvCheat.setBackgroundResource(R.color.bac_gray);
        tvSystem.setBackgroundResource(R.color.bac_gray);
        tvAdvise.setBackgroundResource(R.color.text_second_blue_color);
        tvIllegal.setBackgroundResource(R.color.bac_gray);
        tvFalse.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvPromise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvCheat.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvSystem.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvAdvise.setTextColor(getResources().getColor(R.color.white));
        tvIllegal.setTextColor(getResources().getColor(R.color.text_color_gray));
    }

    /**
     * Same pattern as setFalse, with code 149 and tvIllegal highlighted.
     */
    private void setIllegal() {
        if (!isSetting) {
            title = caption + "举报违法";
            content = title;
            mContent.setText(content);
        }
        type = 149;
        tvFalse.setBackgroundResource(R.color.bac_gray);
        tvPromise.setBackgroundResource(R.color.bac_gray);
        tvCheat.setBackgroundResource(R.color.bac_gray);
        tvSystem.setBackgroundResource(R.color.bac_gray);
        tvAdvise.setBackgroundResource(R.color.bac_gray);
        tvIllegal.setBackgroundResource(R.color.text_second_blue_color);
        tvFalse.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvPromise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvCheat.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvSystem.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvAdvise.setTextColor(getResources().getColor(R.color.text_color_gray));
        tvIllegal.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Maps codes 103–105 to toasts and ignores other codes. onPostExecute sends 105 for an "error"
     * reply, and JsonTools.getResult receives this handler along with the data.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(FeedBack.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(FeedBack.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(FeedBack.this, "获取数据异常");
                    break;
            }
        }
    };
}
