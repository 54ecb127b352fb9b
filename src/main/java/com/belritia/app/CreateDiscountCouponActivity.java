/*
 * Collects a coupon's start and end time, face value, quantity and an optional minimum spend for
 * the store whose id comes from the launching intent, and posts them in the background as an
 * add_coupon request. The two date rows open a date-time picker that writes formatted text into
 * the date labels. The create button runs isNull, which reads every input into the s* strings and
 * sets condition before sendData starts SendDataTask, so the task sends only the values captured
 * by that pass. A succeed reply closes the screen, and onDestroy drops pending handler messages.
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.DateTimePickDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.Calendar;

/**
 * 商家平台生成优惠券界面
 */
public class CreateDiscountCouponActivity extends BasePublish {
    private Intent intent;
    private String storeId;
    private WaitProgressDialog dialog;

    private TextView tvBeginDate;
    private TextView tvEndDate;
    private EditText etPrice;
    private EditText etSatisfyPrice;
    private EditText etAmount;
    private CheckBox checkBox;

    /**
     * "1" only when the box is checked and a satisfying amount is filled in; otherwise "0" with
     * sSatisfyPrice forced to "0".
     */
    private String condition = "0";// 是否有限制条件有 “1”，无 “0”
    private String sPrice;
    private String sSatisfyPrice;
    private String sAmount;
    private String sBeginDate;
    private String sEndDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_discount_coupon);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        tvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        etPrice = (EditText) findViewById(R.id.et_price);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        etSatisfyPrice = (EditText) findViewById(R.id.et_satisfy_price);
        etAmount = (EditText) findViewById(R.id.et_amount);

        intent = getIntent();
        // Passed unchanged to the request as the store id.
        storeId = intent.getStringExtra("storeId");

        dialog = new WaitProgressDialog(this);
    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.rel_begin_date:
                // Each picker opens at the current time, not at a value chosen earlier.
                Calendar c = Calendar.getInstance();
                DateTimePickDialog.getInstance(this, c, "请选择开始时间")
                        .setOnDateTimeSetListener(new DateTimePickDialog.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear
                                    , int dayOfMonth, int hourOfDay, int minute) {
                                // monthOfYear is zero-based, hence the +1; nothing is zero-padded,
                                // so hour 9 and minute 5 show as "9:5", and this text is what the
                                // request sends.
                                tvBeginDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " "
                                        + hourOfDay + ":" + minute);
                            }
                        });
                break;
            case R.id.rel_end_date:
                Calendar c1 = Calendar.getInstance();
                DateTimePickDialog.getInstance(this, c1, "请选择结束时间")
                        .setOnDateTimeSetListener(new DateTimePickDialog.OnDateTimeSetListener() {
                            @Override
                            public void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear
                                    , int dayOfMonth, int hourOfDay, int minute) {
                                tvEndDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " "
                                        + hourOfDay + ":" + minute);
                            }
                        });
                break;
            case R.id.rtv_create_discount_coupon:
                isNull();
                break;
        }
    }

    /**
     * Stops at the first failing check with a toast, in the order begin, end, face value,
     * quantity, then satisfying amount only when the box is checked. Only emptiness is checked, so
     * non-numeric text passes through.
     */
    private void isNull() {
        sBeginDate = tvBeginDate.getText().toString();
        sEndDate = tvEndDate.getText().toString();
        sPrice = etPrice.getText().toString();
        sAmount = etAmount.getText().toString();

        if (TextUtils.isEmpty(sBeginDate)) {
            ToastUtil.showMsg(this, "开始时间不能为空");
        } else if (TextUtils.isEmpty(sEndDate)) {
            ToastUtil.showMsg(this, "结束时间不能为空");
        } else if (TextUtils.isEmpty(sPrice)) {
            ToastUtil.showMsg(this, "优惠面值不能为空");
        } else if (TextUtils.isEmpty(sAmount)) {
            ToastUtil.showMsg(this, "优惠券数量不能为空");
        } else if (checkBox.isChecked()) {
            // The satisfying amount is read only when the box is checked; when it is unchecked the
            // typed value is ignored.
            sSatisfyPrice = etSatisfyPrice.getText().toString();
            if (TextUtils.isEmpty(sSatisfyPrice)) {
                ToastUtil.showMsg(this, "满足金额不能为空");
            } else {
                condition = "1";
                sendData();
            }
        } else {
            // Reset on every pass because an earlier attempt with the box checked may have left
            // condition at "1".
            condition = "0";
            sSatisfyPrice="0";
            sendData();
        }
    }

    private void sendData() {
        if (NetStates.isNetworkConnected(this)) {
            new SendDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Runs with whatever the s* fields and condition held when isNull last completed.
     */
    class SendDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(CreateDiscountCouponActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns the raw server text; an empty result is treated as a timeout below.
            return MyHttpConnect.SendCreateDiscountCouponData("add_coupon", storeId, sBeginDate, sEndDate
                    , sPrice, condition, sSatisfyPrice, sAmount);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(CreateDiscountCouponActivity.this, dialog);
            System.out.println("add_coupon:" + result);
            // Empty reply gives a timeout toast, the literal "error" posts code 105, and anything
            // else is parsed as JSON.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(CreateDiscountCouponActivity.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // 解析json字符串，获取result值
                String back = JsonTools.getResult(result, handler);
                if (back.equals("succeed")) {
                    ToastUtil.showMsg(CreateDiscountCouponActivity.this, "生成优惠券成功");
                    // Closes only on succeed; any other reply is toasted and the form stays filled
                    // for another try.
                    finish();
                } else {
                    ToastUtil.showMsg(CreateDiscountCouponActivity.this, back);
                }
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 105 comes from a server "error" reply, 103 means a parse error and 104 means no
            // data; each shows a toast and other codes are ignored.
            switch (msg.what) {
                // 获取数据异常
                case 105:
                    ToastUtil.showMsg(CreateDiscountCouponActivity.this, "获取数据异常");
                    break;
                // 数据解析出错
                case 103:
                    ToastUtil.showMsg(CreateDiscountCouponActivity.this, "数据解析错误");
                    break;
                // 暂无查询信息
                case 104:
                    ToastUtil.showMsg(CreateDiscountCouponActivity.this, "暂无查询信息");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops queued messages so no toast is handled for this destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
