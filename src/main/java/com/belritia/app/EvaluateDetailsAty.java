/*
 * Shows one evaluation record passed in through the launching Intent as a serializable "info"
 * extra. It displays the star score in a RatingBar, a star icon chosen by type, the optional
 * comment text and the order number. init() reads the extras and the stored user id, then uses
 * isOneself and the record's status2 to decide whether the bottom action bar and its evaluate
 * button appear. onAction handles clicks: return closes the screen, the buyer button opens a chat
 * with the record's username or sends a logged-out user to login, and the evaluate button opens an
 * EvaluateDialog. The dialog passes the chosen rank to onOK, which starts SendEvaluateDataTask; on
 * success the evaluate button is hidden, otherwise a message is shown, and error codes become
 * toasts through handler.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belritia.entity.EvaluateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.EvaluateDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class EvaluateDetailsAty extends BasePublish implements EvaluateDialog.OnOkListener {

    private Intent intent;
    private ImageView ivEvaluate;
    private RatingBar ratingBar;
    private TextView tvContact, tvOrder;
    private LinearLayout llContact, llBottom;
    private EvaluateInfo info;
    private Button btnEvaluate;
    private String detype;
    /**
     * Copied from info in init(); it stays 0 when no record was passed, so none of the status
     * branches match.
     */
    private int status2;
    /**
     * A new dialog is created on each evaluate click, and onOK cancels it after starting the
     * request.
     */
    private EvaluateDialog eDialog;
    /**
     * Read once in init() and sent as the userid of the evaluation; the buyer button reads the
     * stored user again instead of using this value.
     */
    private int userId;
    private WaitProgressDialog dialog;
    /**
     * Taken from the "isOneself" extra, default false; when true the bottom bar is hidden whatever
     * status2 is.
     */
    private boolean isOneself;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.evaluate_details_ayt);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        ivEvaluate = (ImageView) findViewById(R.id.iv_evaluate);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        llContact = (LinearLayout) findViewById(R.id.ll_contact);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        btnEvaluate = (Button) findViewById(R.id.btn_evaluate);
        dialog = new WaitProgressDialog(EvaluateDetailsAty.this);
        userId = StringUtil.getUserInfo(this).getUserId();
        intent = getIntent();
        info = (EvaluateInfo) intent.getSerializableExtra("info");
        isOneself = intent.getBooleanExtra("isOneself", false);

        if (info != null) {
            status2 = info.getStatus2();
        }

        // Own records never get the bottom bar. For other records, status2 16 shows the bar with
        // the evaluate button. Status2 32 shows the bar but hides the button while keeping its
        // space (INVISIBLE, not GONE). Status2 8, or any other value, keeps the layout's default
        // visibility.
        if (isOneself) {
            llBottom.setVisibility(View.GONE);
        } else {
            if (status2 == 8) {

            } else if (status2 == 16) {
                llBottom.setVisibility(View.VISIBLE);
            } else if (status2 == 32) {
                llBottom.setVisibility(View.VISIBLE);
                btnEvaluate.setVisibility(View.INVISIBLE);
            }
        }

        if (info != null) {
            String score = info.getSerscore();

            // Only the exact strings "1" through "5" map to a rating; anything else, such as "4.5"
            // or "", shows 0 stars.
            if (score.equals("1")) {
                ratingBar.setRating(1);
            } else if (score.equals("2")) {
                ratingBar.setRating(2);
            } else if (score.equals("3")) {
                ratingBar.setRating(3);
            } else if (score.equals("4")) {
                ratingBar.setRating(4);
            } else if (score.equals("5")) {
                ratingBar.setRating(5);
            } else {
                ratingBar.setRating(0);
            }

            String type = info.getType();

            // Types "1", "0" and "-1" each pick a star drawable; any other type keeps the image
            // set in the layout.
            if ("1".equals(type)) {
                ivEvaluate.setImageResource(R.drawable.ic_star_red_red);
            } else if ("0".equals(type)) {
                ivEvaluate.setImageResource(R.drawable.ic_star_yellow_yellow);
            } else if ("-1".equals(type)) {
                ivEvaluate.setImageResource(R.drawable.ic_star_gray_gray);
            }

            String sContact = info.getComment();

            // A null or empty comment removes the whole comment row instead of showing blank text.
            if (sContact == null || sContact.length() == 0) {
                llContact.setVisibility(View.GONE);
            } else {
                tvContact.setText(info.getComment());
            }

            tvOrder.setText("订单号: " + info.getTradeno());
        }
    }


    public void onAction(View v) {

        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_buyer:
                if (info != null) {
                    // Login is checked against the stored user at click time, so logging in after
                    // this screen opened is taken into account; an id below 1 counts as logged
                    // out.
                    if (StringUtil.getUserInfo(this).getUserId() < 1) {
                        ToastUtil.showMsg(this, "请先登录");
                        Intent intent = new Intent(this, UserLogin.class);
                        startActivity(intent);
                    } else {
                        // This replaces the launching Intent held in the intent field; init() has
                        // already read every extra it needs from it.
                        intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("conv_title", info.getUsername());
                        // The record's username is passed both as the conversation title and as
                        // the userId extra.
                        intent.putExtra("userId", info.getUsername());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showMsg(this, "用户数据错误");
                }

                break;
            case R.id.btn_evaluate:
                eDialog = new EvaluateDialog(this, R.style.PopupDialog);
                eDialog.setCancelable(true);
                eDialog.getWindow().setWindowAnimations(R.style.mystyle);
                eDialog.getWindow().setGravity(Gravity.CENTER);
                eDialog.show();
                // The layout size is set after show(), so the dialog spans the full width with
                // wrap-content height.
                eDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                eDialog.setOnOkListener(this);
                break;

        }

    }

    /**
     * The rank travels as a string parameter; with no connection nothing is sent, but onOK still
     * cancels the dialog.
     */
    private void sendEvaluateData(int rank) {
        if (NetStates.isNetworkConnected(this)) {
            new SendEvaluateDataTask().execute(String.valueOf(rank));
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 发送评价信息的异步类
     */
    class SendEvaluateDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Names and values are built as parallel lists, so the name at position i pairs with
            // the value at i. The record's order number goes as otherid and the rank as star.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("addpingjia");
            names.add("otherid");
            values.add(info.getTradeno());
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("star");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);

            // The wait dialog shown in onPreExecute is closed before any outcome is handled.
            if (dialog.isShowing()) {
                dialog.cancel();
            }

            System.out.println("获取到我发布评价返回(addpingjia)返回信息为：" + data);

            // An empty reply is reported as a timeout, and the literal "error" is sent to handler
            // as code 105. Anything else is parsed for a result string.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(EvaluateDetailsAty.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);

                // Only "succeed" counts as success; the button is then hidden so the record cannot
                // be evaluated again from this screen. Any other result string is shown to the
                // user as it is.
                if (msg.equals("succeed")) {
                    JsonTools.getData(data, handler);
                    ToastUtil.showMsg(EvaluateDetailsAty.this, "评价成功");
                    btnEvaluate.setVisibility(View.INVISIBLE);
                } else {
                    ToastUtil.showMsg(EvaluateDetailsAty.this, msg);
                }
            }
        }
    }

    /**
     * Turns codes 103, 104 and 105 into toast messages and ignores any other code. Code 105 comes
     * from SendEvaluateDataTask, and the handler is also passed to JsonTools together with the
     * reply.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(EvaluateDetailsAty.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(EvaluateDetailsAty.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(EvaluateDetailsAty.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by EvaluateDialog with the picked rank; the request starts before the dialog is
     * closed.
     */
    @Override
    public void onOK(int rank) {
        sendEvaluateData(rank);

        eDialog.cancel();
    }
}
