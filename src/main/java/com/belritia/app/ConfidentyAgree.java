/*
 * Shows a confidentiality agreement fetched from the server and lets the user accept it before
 * moving on to a detail screen. init reads the ids and flags from the launching Intent, wires the
 * expand toggle and starts ContentAsyncTask. That task parses the reply into content, and the
 * handler's 102 case renders that HTML and reveals the agree button and toggle. Tapping agree runs
 * AgreeAsyncTask, whose integer result decides between a toast and opening PurSerDetails with the
 * same extras. Both tasks share one progress dialog, shown in onPreExecute and cancelled in
 * onPostExecute.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 描述：保密协议页面
 */
public class ConfidentyAgree extends BasePublish {

    private TextView mContent; //协议内容
    private WaitProgressDialog dialog;
    private Button mAgree;
    private String content;
    private CheckBox mOpen;
    /**
     * -1 marks an id missing from the launching Intent; it is still sent to the server as "-1" and
     * forwarded unchanged.
     */
    private int siteid = -1;
    private int id = -1;
    /**
     * Sent with the agree request but not forwarded to PurSerDetails.
     */
    private int userId;
    private Intent intent;
    private String type;
    /**
     * Only passed through to PurSerDetails after a successful agree.
     */
    private int hasImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confidenty_agree_layout);
        init();
    }

    public void init(){
        mContent = (TextView) findViewById(R.id.content);
        mAgree = (Button) findViewById(R.id.btn_agree);
        mOpen = (CheckBox) findViewById(R.id.expandable_toggle_button);
        // The intent field is reused: AgreeAsyncTask later overwrites it with the Intent for
        // PurSerDetails.
        intent = getIntent();
        siteid = intent.getIntExtra("siteid",-1);
        id = intent.getIntExtra("id",-1);
        userId = intent.getIntExtra("userid",-1);
        type = intent.getStringExtra("type");
        hasImg = intent.getIntExtra("hasImg",-1);
        dialog = new WaitProgressDialog(this);
        // Checked collapses the agreement to ten lines ending in an ellipsis; unchecked removes
        // the ellipsis and turns off single-line mode so the text can wrap.
        mOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mContent.setEllipsize(TextUtils.TruncateAt.END);
                    mContent.setLines(10);
                }else{
                    mContent.setEllipsize(null);
                    mContent.setSingleLine(false);
                }
            }
        });
        // Must run after dialog is created, because the task's onPreExecute shows it.
        getContentData();
    }

    /**
     * 描述：点击事件
     * @param v
     */
    public void onAction(View v){
        // Wired from the layout; any other view id is ignored.
        switch (v.getId()){
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_agree:
                getAgreeData();
                break;
        }
    }

    /**
     * 描述：获取保密协议内容
     */
    private void getContentData(){
        // With no connection only a toast is shown, and the agreement stays hidden because the
        // button and toggle appear only through the handler.
        if (NetStates.isNetworkConnected(ConfidentyAgree.this)){
            new ContentAsyncTask().execute();
        }else{
            ToastUtil.showMsg(ConfidentyAgree.this, "网络连接不可用");
        }
    }

    /**
     * 描述：选择同意协议
     */
    private void getAgreeData(){
        if (NetStates.isNetworkConnected(ConfidentyAgree.this)){
            new AgreeAsyncTask().execute();
        }else{
            ToastUtil.showMsg(ConfidentyAgree.this, "网络连接不可用");
        }
    }

    /**
     * 描述：获取保密协议信息
     */
    class ContentAsyncTask extends AsyncTask<String,String,String>{
        @Override
        protected String doInBackground(String... arg0) {
            // params and values are parallel lists: each entry in values belongs to the name at
            // the same index in params.
            ArrayList<String> params = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            params.add("action");
            values.add("getxieyi");
            params.add("type");
            // type is sent as the fixed value 1 on every agreement request.
            values.add("1");
            params.add("back");        //返回类型
            values.add("json");      //json
            return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", params, values);
        }
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The check matters because the dialog is shared with AgreeAsyncTask and may already
            // be closed.
            if(dialog.isShowing()){
                dialog.cancel();
            }
            System.out.println("获取到的保密协议信息为："+data);
            // An empty reply is treated as a timeout, and the literal "error" as a request failure
            // reported through the handler's 105 case.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(ConfidentyAgree.this, "连接超时");
            }else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            }else{
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    String data1 = JsonTools.getData(data, handler);
                    // Only stores the text; showing it is left to the handler's 102 case, which
                    // skips a null content.
                    content = JsonTools.getConfidentyAgreeData(data1, handler);
                }else{
                    ToastUtil.showMsg(ConfidentyAgree.this, msg);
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
     * 描述：选择同意协议后的操作
     */
    class AgreeAsyncTask extends AsyncTask<String,String,String>{
        @Override
        protected String doInBackground(String... arg0) {
            ArrayList<String> params = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            params.add("action");
            values.add("addxieyi");
            params.add("siteid");
            // Ints become strings by concatenation, so an absent extra goes out as "-1".
            values.add(siteid + "");
            params.add("userid");
            values.add(userId + "");
            params.add("id");
            values.add(id + "");
            params.add("back");        //返回类型
            values.add("json");      //json
            return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", params, values);
        }
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if(dialog.isShowing()){
                dialog.cancel();
            }
            System.out.println("获取到的同意协议信息为："+data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(ConfidentyAgree.this, "连接超时");
            }else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            }else{
                // 0 means accepted and 1 means refused; any other value falls back to showing the
                // reply's result message.
                int isagree = JsonTools.getIntResult(data, handler);
                if (isagree == 1){
                    ToastUtil.showMsg(ConfidentyAgree.this,"同意保密协议失败");
                }else if (isagree == 0){
                    ToastUtil.showMsg(ConfidentyAgree.this,"同意保密协议成功");
                    // Forwards id, type, hasImg and siteid, then finishes so that back does not
                    // return to the agreement.
                    intent = new Intent(ConfidentyAgree.this,PurSerDetails.class);
                    intent.putExtra("id",id);
                    intent.putExtra("type",type);
                    intent.putExtra("hasImg",hasImg);
                    intent.putExtra("siteid",siteid);
                    startActivity(intent);
                    finish();
                }else {
                    String msg = JsonTools.getResult(data,handler);
                    ToastUtil.showMsg(ConfidentyAgree.this,msg);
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
     * 描述：更新界面
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Does nothing while content is still null, so the agree button and toggle stay
                // hidden until a parse has stored the text.
                case 102://需要更新
                    if (content != null){
                        mContent.setText(Html.fromHtml(content));
                        mAgree.setVisibility(View.VISIBLE);
                        mOpen.setVisibility(View.VISIBLE);
                    }
                    break;
                case 103://解析错误
                    ToastUtil.showMsg(ConfidentyAgree.this, "数据解析错误");
                    break;
                case 104://暂无查询信息
                    ToastUtil.showMsg(ConfidentyAgree.this, "暂无查询信息");
                    break;
                case 105://获取数据异常
                    ToastUtil.showMsg(ConfidentyAgree.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still open when the screen goes away, so it does not outlive its window.
        if (dialog.isShowing()){
            dialog.cancel();
        }
    }

    /**
     * 描述：返回后刷新
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Drops the cached text and reloads the agreement each time the screen returns from the
        // stopped state.
        if (content != null){
            content = null;
        }
        getContentData();
    }
}
