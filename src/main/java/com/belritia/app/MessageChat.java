/*
 * Shows a chat with one other user and keeps it current by polling a server. initContentView reads
 * the partner's details from the launching Intent, binds mDataArrays to a ChatLVAdapter, fetches
 * the conversation once and starts two timers through updata. GetMessageDataTask posts a
 * getmessage request and hands the reply, the handler and mDataArrays to JsonTools;
 * SendMessageAsyncTask posts an addmessage request and, on success, asks the handler to fetch
 * again. The isSucceedReturn and isLoading flags, shared by the timer thread, the tasks and the
 * handler, let the five-second timer start a fetch only after an earlier one has returned, while a
 * one-second timer counts the refresh label down.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.ChatLVAdapter;
import com.belritia.dao.MessageDB;
import com.belritia.entity.MessageInfo;
import com.belritia.entity.MessageUser;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.SharePreferenceUtil;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天界面类
 *
 */

public class MessageChat extends BasePublish implements View.OnClickListener {

    // 超时时间
    private static final int TIMEOUT = 10;
    private ListView listview;
    private ImageView chatview_face;
    private EditText chat_edittext;
    // 从上一界面传来的标记名
    private String mTitle;
    // 从上一界面传来的发聊天最后一句的内容
    private String mContent;
    // 从上一界面传来的聊天最后一句的时间
    private String time;
    // 从上一界面传来的发聊天用户名
    private String toUsername;
    // 存放对话数据
    private ArrayList<MessageInfo> mDataArrays = new ArrayList<MessageInfo>();
    // 对话的适配器
    private ChatLVAdapter mAdapter;
    private WaitProgressDialog dialog;
    private Context context;
    /**
     * Text of the message being sent; onClick sets it before sendMessageData, which passes it to
     * SendMessageAsyncTask as params[0].
     */
    private String reply = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_chat_layout);
        initContentView();
    }

    // 传入上一界面对应的id
    private int id;
    private boolean isMessageFriendsFrg;

    @SuppressLint("SimpleDateFormat")
    private void initContentView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        listview = (ListView) findViewById(R.id.listview);
        chatview_face = (ImageView) findViewById(R.id.chatview_face);
        chat_edittext = (EditText) findViewById(R.id.chat_edittext);
        tvRefurbish = (TextView) findViewById(R.id.tv_refurbish);
        manager = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
        intent = getIntent();
        mTitle = intent.getStringExtra("Title");
        mContent = intent.getStringExtra("content");
        time = intent.getStringExtra("chatTime");
        toUsername = intent.getStringExtra("toUsername");
        // Partner id, -1 when the extra is absent; it is sent as the userid request parameter and
        // is the key for reading and saving messages in MessageDB.
        id = intent.getIntExtra("id", -1);
        isMessageFriendsFrg = intent.getBooleanExtra(
                "isMessageFriendsFrg", false);
        tv_title.setText(mTitle);
        userid = StringUtil.getUserInfo(this).getUserId();
        userName = StringUtil.getUserInfo(this).getUserName();
        messageDB = new MessageDB(this);
        // Used by initData to fill in a name for stored messages whose name is an empty string.
        user = (MessageUser) getIntent()
                .getSerializableExtra("user");
        util = new SharePreferenceUtil(this, "saveUser");
        // 数据适配器
        mAdapter = new ChatLVAdapter(this, mDataArrays);
        listview.setAdapter(mAdapter);
        // The first fetch starts here, before the timers exist, so the first five-second tick
        // already finds isSucceedReturn set if this request has finished by then.
        getMessageData();
        // 实例化SimpleDateFormat设置日期格式
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // listview的触摸事件
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listview.requestFocus();
                hideKeyboard();
                // Returning false leaves the touch unconsumed, so the list still scrolls while the
                // keyboard is hidden.
                return false;
            }

        });
        // Starts polling; onRestart calls the same method to begin it again.
        updata();
    }

    /* 每5秒刷新一次数据的定时器，以及每秒更新倒计时的定时器。 */
    private Timer timer;
    private Timer timer1;

    @Override
    protected void onRestart() {
        super.onRestart();
        // updata cancels the old timers before creating new ones, so coming back repeatedly does
        // not stack timers.
        updata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers so no further ticks post 107 or 108 to the handler.
        timer1.cancel();
        timer.cancel();
    }

    private void updata() {
        // 先停掉已有的定时器，避免重复运行
        if (timer != null) {
            timer.cancel();
        }
        if (timer1 != null) {
            timer1.cancel();
        }
        timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // The tick posts 107 only once per returned request: it clears the flag, and only
                // a later onPostExecute sets it again.
                if (isSucceedReturn) {
                    handler.sendEmptyMessage(107);
                    isSucceedReturn = false;
                }
            }
        };
        // First run after 5 s, then every 5 s.
        timer.schedule(tt, 5 * 1000, 5 * 1000);
        timer1 = new Timer();
        TimerTask tt1 = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(108);
            }
        };
        // Same 5 s start delay but a 1 s period, so the label shows 5, 4, 3, 2, 1 over each
        // five-second poll cycle.
        timer1.schedule(tt1, 5 * 1000, 1 * 1000);
    }

    private MessageUser user;

    /**
     * 由另一界面传过来的时间匹配当前消息时间
     *
     */

    private void listData() {
        // Sets k to 1 when some stored message has the passed-in time and a true message type,
        // otherwise to 2; on an empty list the loop does not run and k keeps its earlier value,
        // such as 3 from initData.
        for (int i = 0; i < mDataArrays.size(); i++) {
            if (mDataArrays.get(i).getDate().equals(time)
                    && mDataArrays.get(i).getMsgType()) {
                k = 1;
                break;
            } else
                k = 2;
        }
        // k == 1 means the last message is already present, so nothing is added.
        if (k == 1) {
        } else if (k == 2) {
            MessageInfo entity = new MessageInfo();
            entity.setName(toUsername);
            entity.setDate(time);
            entity.setMessage(mContent);
            entity.setMsgType(true);
            messageDB.saveMsg(id, entity);// 保留消息
            mDataArrays.add(entity);
            mAdapter.notifyDataSetChanged();
            listview.setSelection(listview.getCount() - 1);
        } else if (k == 3) {
            MessageInfo entity = new MessageInfo();
            entity.setName(toUsername);
            entity.setDate(time);
            entity.setMessage(mContent);
            entity.setMsgType(true);
            messageDB.saveMsg(id, entity);// 保留消息
            mDataArrays.add(entity);
        }
    }

    /* 获取本地保存的对话内容，没有聊天信息时标记 k = 3 */
    public void initData() {
        // Loads messages stored locally under the partner id.
        List<MessageInfo> list = messageDB.getMsg(id);
        if (list.size() > 0) {
            for (MessageInfo entity : list) {
                if (entity.getName().equals("")) {
                    entity.setName(user.getName());
                }
                mDataArrays.add(entity);
            }
            // Reverses all of mDataArrays, including any entries already in it, not just the
            // loaded ones.
            Collections.reverse(mDataArrays);
        }
        // 没有数据添加一条默认信息
        else {
            k = 3;
        }
        // A fresh adapter replaces the one from initContentView, then the list scrolls to the last
        // row.
        mAdapter = new ChatLVAdapter(this, mDataArrays);
        listview.setAdapter(mAdapter);
        listview.setSelection(mAdapter.getCount() - 1);
    }

    private TextView tv_title, tvRefurbish;

    // 申请输入法 
    private InputMethodManager manager;

    // 键盘隐藏
    private void hideKeyboard() {
        // Skips hiding when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN, and
        // only hides when some view holds focus; the list's window token names the same window.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(listview
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.chat_send:
                reply = chat_edittext.getText().toString();
                if (!TextUtils.isEmpty(reply)) {
                    sendMessageData();
                    // The input is cleared right after the send starts, before the server answers.
                    chat_edittext.setText("");
                } else {
                    ToastUtil.showMsg(MessageChat.this, "内容不能为空");
                }
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_refurbish:
                getMessageData();
                break;
        }
    }

    private SharePreferenceUtil util;
    private MessageDB messageDB;
    private int userid;// 用户id
    private String userName;// 发件的用户名
    private int k = 0;
    private SimpleDateFormat sd;
    private boolean isLoading = true;
    private boolean isSucceedReturn = false;

    // 获取接口数据
    private void getMessageData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetMessageDataTask().execute();
        } else {
            ToastUtil.showMsg(MessageChat.this, "网络连接不可用");
            // Without network the flag is cleared, so the timer posts no 107 until some later
            // fetch returns.
            isSucceedReturn = false;
        }
    }

    // 发送信息的接口
    private void sendMessageData() {
        if (NetStates.isNetworkConnected(this)) {
            new SendMessageAsyncTask().execute(reply);
        } else {
            ToastUtil.showMsg(MessageChat.this, "网络连接不可用");
        }
    }

    private Intent intent;

    // 网络获得信息
    class GetMessageDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected String doInBackground(String... arg0) {
            // names and values are paired by index, e.g. "myuserid" with the current user id and
            // "userid" with the partner id.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getmessage");
            names.add("myuserid");
            values.add(userid + "");
            names.add("userid");
            values.add(id + "");
            names.add("back");
            values.add("json");
            String url = "http://api.shop.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获得的聊天(getmessage)信息为：" + result);
            // An empty reply is treated as a timeout.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(MessageChat.this, "连接超时");
                // isSucceedReturn is set in every branch, so polling goes on after failed or
                // rejected requests as well.
                isSucceedReturn = true;
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    String str = JsonTools.getData(result, handler);
                    // JsonTools.getMessageList receives mDataArrays and the handler.
                    JsonTools.getMessageList(str, handler, mDataArrays);
                    isSucceedReturn = true;
                } else {
                    ToastUtil.showMsg(MessageChat.this, msg);
                    isSucceedReturn = true;
                }
            }
            // Clearing isLoading lets the next 107 message start a fetch.
            isLoading = false;
        }
    }

    class SendMessageAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addmessage");
            names.add("myuserid");
            values.add(userid + "");
            names.add("word");
            values.add(params[0]);
            names.add("userid");
            values.add(String.valueOf(id));
            names.add("back");
            values.add("json");
            String url = "http://api.shop.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("发送的信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(MessageChat.this, "连接超时");
            } else {
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    // A successful send triggers a fetch through case 102, so the new message is
                    // loaded from the server.
                    handler.sendEmptyMessage(102);

                } else {
                    ToastUtil.showMsg(MessageChat.this, msg);
                }
            }
        }
    }

    // 处理接口结果与定时刷新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Of these codes, this class itself posts only 102, 107 and 108; the handler is also
            // passed to JsonTools.
            switch (msg.what) {
                case 102:
                    getMessageData();
                    break;
                case 103:
                    ToastUtil.showMsg(MessageChat.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(MessageChat.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(MessageChat.this, "获取数据异常");
                    break;
                case 106:
                    // An empty list is not pushed to the adapter, so the rows shown stay as they
                    // are.
                    if (mDataArrays.size() != 0) {
                        mAdapter.setData(mDataArrays);
                        mAdapter.notifyDataSetChanged();
                        listview.setSelection(listview.getCount() - 1);
                    }
                    break;
                case 107:
                    // A fetch still running makes this tick do nothing.
                    if (isLoading) {

                    } else {
                        getMessageData();
                        isLoading = true;
                    }
                    break;
                case 108:
                    String sTime = tvRefurbish.getText().toString();
                    // Counts down and wraps: "3" becomes "2" and "1" becomes "5"; the label text
                    // must parse as an integer.
                    if ("1".equals(sTime)) {
                        tvRefurbish.setText("5");
                    } else {
                        tvRefurbish.setText(String.valueOf(Integer
                                .valueOf(sTime) - 1));
                    }
                    break;
            }
        }
    };
}
