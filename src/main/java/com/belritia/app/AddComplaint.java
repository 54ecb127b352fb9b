/*
 * Screen for filing a complaint against another user, optionally tied to a quote or an order. The
 * launching intent supplies the title, the target username, the order number, the refund id and
 * flags. The user must tick the agreement box to reveal the form, then pick a type in
 * ComplainTypeDialog, which reports back through getType. Submission needs a chosen type,
 * non-empty text and at least one picture in the inherited pictrueURLList, and PostAsyncTask then
 * sends everything through MyHttpConnect.addComplaint. On success every activity registered with
 * ActivityCollector is finished, which is why init registers this screen and onDestroy removes it.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityCollector;
import com.belritia.util.ComplainTypeDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ScrollGridLayoutManager;

/**
 * 添加投诉
 */

public class AddComplaint extends BaseList implements ComplainTypeDialog.ComplainTypeListener {
    private String title;
    private String username;//被投诉人的账号
    /**
     * The title with a prefix chosen from the flags, e.g. title "A" with isbaojia true becomes
     * "报价：A".
     */
    private String titleTemp;
    private String ordernum;//订单号
    private String content;//投诉内容
    private String itemid;
    private String refundId;//退款ID
    private TextView mUserName;
    private TextView mOrdernum;
    /**
     * typeid, type and id start at 0 but are overwritten in init with -1 when the intent lacks
     * these extras.
     */
    private int typeid = 0;
    private int type = 0;
    private int id = 0;
    private boolean isorder = false;
    private boolean isbaojia = false;
    private int userid;//用户id
    private String currentUserName;//当前用户名
    private RecyclerView mRecyclerView;
    private WaitProgressDialog dialog;
    private Intent intent;
    private LinearLayout llConfirm;
    private LinearLayout llContent;
    private CheckBox mCheckBox;
    private EditText mContent;
    /**
     * -1 means no type has been chosen yet; getType sets it, and submit refuses to post while it
     * is still -1.
     */
    private int complaintType = -1;//投诉类型选择
    /**
     * Stored once in init and used to size the type dialog 75 pixels narrower than the screen.
     */
    private int screenWidth;//屏幕宽度
    private TextView tvComplainType;
    private ComplainTypeDialog typeDialog;//投诉类型的dialog

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_complaint_layout);
        // Keeps the soft keyboard hidden when the screen opens, since the content field starts out
        // in the hidden part of the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        ActivityCollector.addActivity(this);
        intent = getIntent();
        mUserName = (TextView) findViewById(R.id.username);
        mOrdernum = (TextView) findViewById(R.id.ordernum);
        tvComplainType = (TextView) findViewById(R.id.tv_complain_type);
        mContent = (EditText) findViewById(R.id.content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        llConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        mCheckBox = (CheckBox) findViewById(R.id.checkbox);
        dialog = new WaitProgressDialog(this);
        title = intent.getStringExtra("title");
        username = intent.getStringExtra("username");
        itemid = intent.getStringExtra("itemid");
        ordernum = intent.getStringExtra("ordernum");
        content = intent.getStringExtra("content");
        typeid = intent.getIntExtra("typeid", -1);
        type = intent.getIntExtra("type", -1);
        id = intent.getIntExtra("id", -1);
        refundId = intent.getStringExtra("refundid");
        isbaojia = intent.getBooleanExtra("isbaojia", false);
        isorder = intent.getBooleanExtra("isorder", false);
        ScrollGridLayoutManager mLayoutManager = new ScrollGridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        initImagePublish(mRecyclerView, 3);
        // isbaojia is tested before isorder, so when both flags are set the quote prefix wins.
        if (isbaojia) {
            titleTemp = "报价：" + title;
        } else if (isorder) {
            titleTemp = "订单：" + title;
        } else {
            titleTemp = title;
        }
        // Concatenating with "" means a missing username extra shows the text "null" instead of
        // throwing.
        mUserName.setText("" + username);
        // findViewById returns null when the inflated layout has no view with that id, so the
        // order number is set only when the view exists.
        if (mOrdernum != null) {
            mOrdernum.setText(ordernum);
        }
        userid = StringUtil.getUserInfo(this).getUserId();
        currentUserName = StringUtil.getUserInfo(this).getUserName();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_confirm_complain://点击我已阅读设诉流程并同意
                if (mCheckBox.isChecked()) {
                    // Hides the agreement panel and shows the complaint form; nothing here
                    // switches back, so the form stays visible afterwards.
                    llConfirm.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showMsg(AddComplaint.this, "请仔细阅读设诉流程并同意");
                }
                break;
            case R.id.rel_complain_type://选择投诉类型所在的选项
                // Each tap builds a new dialog; keeping the latest one in typeDialog lets getType
                // dismiss it once a type is picked.
                typeDialog = new ComplainTypeDialog(this, R.style.PopupDialog);
                typeDialog.setCancelable(true);
                Window window = typeDialog.getWindow();
                window.setWindowAnimations(R.style.mystyle);
                window.setGravity(Gravity.CENTER);
                typeDialog.show();
                // The size is applied after show(); with a 1080-pixel screen the dialog becomes
                // 1005 pixels wide, with its height wrapping its content.
                typeDialog.getWindow().setLayout(screenWidth - 75, WindowManager.LayoutParams.WRAP_CONTENT);
                typeDialog.setComplainTypeListener(this);
                break;
            case R.id.submit://提交所在的选项
                content = mContent.getText().toString();
                // Both the label text and complaintType are checked, so a type counts as chosen
                // only after getType has set both.
                if (TextUtils.isEmpty(tvComplainType.getText().toString()) || complaintType == -1) {
                    ToastUtil.showMsg(this, "请选投诉类型");
                } else if (TextUtils.isEmpty(content)) {//校验投诉内容
                    ToastUtil.showMsg(AddComplaint.this, "必须填写投诉说明");
                } else if (pictrueURLList.size() == 0) {//检验至少提交一张图片
                    ToastUtil.showMsg(AddComplaint.this, "请添加最少一张图片");
                } else {
                    PostData();//点击发表
                }
                break;
        }
    }

    private void PostData() {
        if (NetStates.isNetworkConnected(this)) {
            PostAsyncTask postAsyncTask = new PostAsyncTask();
            postAsyncTask.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    class PostAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread and sends the current user, the target username, the
            // order number, the refund id, the fixed code "112", the text, the chosen type and the
            // picture list in that order.
            return MyHttpConnect.addComplaint("addtousu", currentUserName, username, ordernum,
                    refundId, "112",
                    content, complaintType, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(AddComplaint.this, dialog);
            System.out.println("投诉内容信息--：" + data);
            // The reply is handled like the other tasks: empty means timeout, "error" means code
            // 105, otherwise the JSON result field decides between success and showing the
            // server's text.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AddComplaint.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    JsonTools.getData(data, handler);
                    ToastUtil.showMsg(AddComplaint.this, "投诉成功");
                    // finishAll closes every activity registered with ActivityCollector, including
                    // this one, so the user leaves the whole complaint flow at once.
                    ActivityCollector.finishAll();
                } else {
                    ToastUtil.showMsg(AddComplaint.this, result);
                }
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AddComplaint.this, dialog);
        }
    }

    /**
     * Only the error codes 103 to 105 are handled; any other code is ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(AddComplaint.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(AddComplaint.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(AddComplaint.this, "获取数据异常");
                    break;
            }
        }
    };


    @SuppressLint("NewApi")
    private void InputDialog() {
        final EditText inputServer = new EditText(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }


    /**
     * 接口监听器。这里实现的作用是返回点击所选投诉类型的值。
     *
     * @param type     投诉类型编号
     * @param typeName 投诉类型名称
     */
    @Override
    public void getType(int type, String typeName) {
        // Called by ComplainTypeDialog when a type is tapped; storing the number and the label
        // together satisfies the submit check, and the dialog is closed if one is open.
        tvComplainType.setText(typeName);
        complaintType = type;
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this activity keeps ActivityCollector from holding or later finishing a
        // destroyed instance.
        ActivityCollector.removeActivity(this);
    }


}
