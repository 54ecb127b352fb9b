/*
 * Lets a signed-in user rate an order with a star count, a grade picked from three rows and a text
 * comment, then posts them in the background as an addpingjia request. init reads the user id and
 * name from the stored user info and the OrderInfo from the launching intent, then wires the grade
 * rows and the rating listener. Those listeners write the state and type fields that
 * QrPingJiaAsyncTask reads later. A network check gates the task, and a succeed reply finishes
 * every activity registered with ActivityClose.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfirmationPinJie extends BasePublish {
    private Button btnCancel;
    private EditText mContent;
    private RatingBar mBtnstar;
    private ProgressDialog dialog;
    /**
     * Star count sent as the star parameter; only the rating listener writes it, so it stays 0 if
     * the user never touches the bar.
     */
    private int state;
    private int userId = -1;
    private String username;
    private String content;
    public static String showImgPath = null;
    List<Map<String, Object>> moreList;
    PopupWindow popupWindow;
    private Intent intent;
    private LinearLayout return_layout;
    private Object detype;
    private NoScrollGridView mCommonList;
    private RelativeLayout mTousu;

    /**
     * Grade sent as the type parameter: 1 for the height row, 2 for the middle row, 3 for the low
     * row. It starts at 1, so untouched rows still submit grade 1.
     */
    private int type = 1;
    private String clfangshi = "";
    Thread thread = null;
    private LinearLayout sell_layout1;
    private OrderInfo info = null;
    private RelativeLayout layout_height,layout_middle,layout_low;
    private ImageView img_height,img_middle,img_low;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirmation_pin_jie);
        init();
    }

    private void init() {
        // Registered here so that ActivityClose.finishAll after a successful submission also
        // closes this screen.
        ActivityClose.addActivity(this);
        // 提交按钮
        btnCancel = (Button) findViewById(R.id.btn_pingjia);
        layout_height = (RelativeLayout) findViewById(R.id.height_layout);
        layout_middle = (RelativeLayout) findViewById(R.id.middle_layout);
        layout_low = (RelativeLayout) findViewById(R.id.low_layout);

        img_height = (ImageView) findViewById(R.id.height_img);
        img_middle = (ImageView) findViewById(R.id.middle_img);
        img_low = (ImageView) findViewById(R.id.low_img);

        // 初始化星星
        mBtnstar = (RatingBar) findViewById(R.id.evaluate_state);
        // 评论内容
        mContent = (EditText) findViewById(R.id.content);
        userId = StringUtil.getUserInfo(ConfirmationPinJie.this).getUserId();
        username = StringUtil.getUserInfo(ConfirmationPinJie.this).getUserName();
        // Read once; doInBackground takes the order number (otherid) and site id from this object.
        info = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");
        dialog = new ProgressDialog(this);

        SetText();


        // Sizes the bar to the pixel height of the confir_lx drawable, after setContentView has
        // given it layout params.
        setRatingBarHeight(this, mBtnstar, R.drawable.confir_lx);
        // 获取星星值
        mBtnstar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // The cast truncates, so 3.5 stars is sent as 3.
                state = (int) rating;
            }

        });
    }

    /**
     * 点击事件
     * @param v
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                ConfirmationPinJie.this.finish();
                break;
            // 提交评论
            case R.id.btn_pingjia:
                // The text always gains a leading space, so an empty box still sends " ". It is
                // read here on the UI thread because the background task only reads the field.
                content = " " + mContent.getText().toString();
                getQrPingJia();
                break;

            default:
                break;
        }
    }

    private void SetText() {
        // The three rows act as a single choice: each tap sets type and shows only its own check
        // image, hiding the other two.
        layout_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                type = 1;
                img_height.setVisibility(View.VISIBLE);
                img_middle.setVisibility(View.GONE);
                img_low.setVisibility(View.GONE);
            }
        });
        layout_middle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                type = 2;
                img_middle.setVisibility(View.VISIBLE);
                img_height.setVisibility(View.GONE);
                img_low.setVisibility(View.GONE);
            }
        });
        layout_low.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                type = 3;
                img_low.setVisibility(View.VISIBLE);
                img_height.setVisibility(View.GONE);
                img_middle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取二维码评价
     */
    private void getQrPingJia() {
        // When offline no task starts, so the progress dialog is never shown.
        if (NetStates.isNetworkConnected(ConfirmationPinJie.this)) {
            new QrPingJiaAsyncTask().execute();
        } else {
            ToastUtil.showMsg(ConfirmationPinJie.this, "网络连接不可用");
        }
    }

    class QrPingJiaAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request; onPostExecute cancels it whatever the
            // reply.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns the raw reply from HttpUtil; onPostExecute treats an empty string as a
            // timeout.
            String dataList = "";
            String url = "http://www.market.example/api/app.php";
            ArrayList<String> paramList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            paramList.add("action");
            valueList.add("addpingjia");
            paramList.add("userid");
            valueList.add("" + userId);
            paramList.add("otherid");
            valueList.add("" + info.getDingNum());
            paramList.add("star");
            valueList.add("" + state);
            paramList.add("content");
            valueList.add(content);
            paramList.add("siteid");
            valueList.add("" + info.getSiteid());
            paramList.add("type");
            valueList.add("" + type);
            paramList.add("back");
            valueList.add("json");
            dataList = HttpUtil.getDataByMethodNameParams(url, paramList,
                    valueList);
            return dataList;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取买家评价信息--：" + result);
            // Empty reply gives a timeout toast, the literal "error" posts code 105, and anything
            // else is parsed as JSON.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(ConfirmationPinJie.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // 解析json字符串，获取result值
                String back = JsonTools.getResult(result, handler);
                if (back.equals("succeed")) {
                    JsonTools.getData(result, handler);
                    ToastUtil.showMsg(ConfirmationPinJie.this,"评价成功");
                    // Closes every activity registered with ActivityClose, including this one from
                    // init.
                    ActivityClose.finishAll();
                } else {
                    // Any other result value is shown to the user as is.
                    ToastUtil.showMsg(ConfirmationPinJie.this, back);
                }
            }
        }
    }

    /**
     * Maps the numeric codes to toasts: 105 from a server "error" reply, 103 for a parse error,
     * 104 for no data; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取数据异常
                case 105:
                    ToastUtil.showMsg(ConfirmationPinJie.this, "获取数据异常");
                    break;
                // 数据解析出错
                case 103:
                    ToastUtil.showMsg(ConfirmationPinJie.this, "数据解析错误");
                    break;
                // 暂无查询信息
                case 104:
                    ToastUtil.showMsg(ConfirmationPinJie.this, "暂无查询信息");
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ActivityCollector.removeActivity(this);
    }

    ;

    /**
     * Decodes the whole drawable only to read its height, then copies that height into the bar's
     * existing layout params; getLayoutParams must not be null, so call this after the bar is
     * attached by inflation.
     */
    public static void setRatingBarHeight(Context context, RatingBar ratingbar,
                                          int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                resId);
        int height = bitmap.getHeight();
        ViewGroup.LayoutParams params = ratingbar.getLayoutParams();
        params.height = height;
        ratingbar.setLayoutParams(params);
    }

}
