/*
 * Shows the state of one order passed in the launching intent, and lets the user act on it: chat
 * with the seller, dial a contact number, confirm receipt, cancel an entrusted pickup order, or
 * hand the order on to AffirmGoodsAty. init reads the order and the "detype" extra once, then
 * picks icons, labels and which button rows are visible from the receipt status, the express style
 * and the pickup status. Confirming receipt takes two requests in a row: confirm(payword) starts
 * PasswordAsyncTask, and only when it reports "succeed" does it start QrShouHuoAsyncTask, which
 * closes the screen on success. All three tasks share the info and userId fields and the one
 * progress dialog, and each reads the reply as empty (timeout), "error", or JSON whose result is
 * "succeed" or a message to show.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ConfirmReceiptFragment;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * Click handling goes through onAction, which receives taps on the return, chat, confirm, image
 * and grab buttons.
 */
public class ServiceStateActivity extends BaseList {
    private LinearLayout bottomLayout, grabLayout;
    private ConfirmReceiptFragment confirmReceiptFragment;
    private ImageView ivType, ivImg;
    private TextView tvTitle, tvNumber, tvSolverTime, tvFinishTime, tvType, tvFinish;
    private Button btnLeft, btnRight, grabRight;
    private WaitProgressDialog dialog;
    private int userId;
    /**
     * Set once in init from the "OrderInfo" extra; every later method dereferences it without a
     * null check, so the launching intent must carry it.
     */
    private OrderInfo info = null;
    /**
     * Reused by the dial listeners and the grab_right branch, so it holds whichever intent was
     * built last.
     */
    private Intent intent;
    private RelativeLayout finishLayout;
    /**
     * Created on the main thread with the activity; the tasks pass it to JsonTools.getResult and
     * send it message 105 when the server answers "error".
     */
    Handler handler = new Handler();
    /**
     * Kept as a string extra; only the values "2" and "4" change the layout, and both hide the
     * normal bottom buttons.
     */
    private String detype;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_state_layout);
        StringUtil.setColor(ServiceStateActivity.this, getResources().getColor(R.color.title_background_color));
        init();

    }

    /**
     * Must run after setContentView, since every findViewById here looks in service_state_layout.
     */
    private void init() {
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        grabLayout = (LinearLayout) findViewById(R.id.grab_layout);
        ivType = (ImageView) findViewById(R.id.iv_type);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvSolverTime = (TextView) findViewById(R.id.tv_solver_time);
        tvFinishTime = (TextView) findViewById(R.id.tv_finish_time);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        btnLeft = (Button) findViewById(R.id.btn_left);
        btnRight = (Button) findViewById(R.id.btn_right);
        grabRight = (Button) findViewById(R.id.grab_right);
        finishLayout= (RelativeLayout)findViewById(R.id.finish_layout);
        dialog = new WaitProgressDialog(this);

        info = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");
        detype=getIntent().getStringExtra("detype");
        // For detype "2" or "4" the chat and confirm row is hidden. Any other value, null
        // included, leaves it visible.
        if ("2".equals(detype) || "4".equals(detype)) {
            bottomLayout.setVisibility(View.GONE);
        }
        // The logged-in user's id; PasswordAsyncTask sends it to check the pay password.
        userId = StringUtil.getUserInfo(this).getUserId();
        tvTitle.setText(info.getCarrier());
        tvType.setText(info.getServiceType());
        tvNumber.setText(info.getExpressno());
        tvSolverTime.setText(info.getSolverTime());
        // When the order is already received, the confirm button is made invisible and the finish
        // row shows the receipt time. A refunded order shows the order time instead. Any other
        // status keeps the confirm button.
        if ("已收货".equals(info.getIsReceipt())) {
            btnRight.setVisibility(View.INVISIBLE);
            finishLayout.setVisibility(View.VISIBLE);
            tvFinish.setText("买家已确认收货");
            tvFinishTime.setText(info.getReceiptTime());
        } else if ("已退款".equals(info.getIsReceipt())) {
            btnRight.setVisibility(View.INVISIBLE);
            finishLayout.setVisibility(View.VISIBLE);
            tvFinish.setText("已成功退款");
            tvFinishTime.setText(info.getTime());
        }
        // Express style picks the icon and the left button's label. For example, style 5 shows the
        // card icon with a card-invalid feedback label. Styles outside 3 to 7 keep the layout
        // defaults.
        if (info.getExpressStyle() == 3) {
            ivType.setImageResource(R.drawable.ic_courier_2);
            ivImg.setImageResource(R.drawable.gr_yj);
            btnLeft.setText("投诉分店");
        } else if (info.getExpressStyle() == 4) {
            ivType.setImageResource(R.drawable.ic_courier_3);
            ivImg.setImageResource(R.drawable.ic_phone_gray);
            btnLeft.setText("投诉服务人员");
            // Tapping the phone icon opens the dialer with the express number filled in but does
            // not place the call. An empty number shows a toast instead.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(info.getExpressno())){
                        intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + info.getExpressno());
                        intent.setData(data);
                        startActivity(intent);
                    }else{
                        ToastUtil.showMsg(getApplicationContext(),"暂无联系方式");
                    }
                }
            });
        } else if (info.getExpressStyle() == 5) {
            ivType.setImageResource(R.drawable.ic_courier_4);
            ivImg.setImageResource(R.drawable.ic_card_gray);
            btnLeft.setText("卡券失效反馈");
        } else if (info.getExpressStyle() == 6) {
            ivType.setImageResource(R.drawable.ic_courier_5);
            // Style 6 has no tracking number or contact, so the number, icon and left button are
            // hidden and the title is replaced with a fixed notice.
            ivImg.setVisibility(View.GONE);
            tvNumber.setVisibility(View.GONE);
            btnLeft.setVisibility(View.INVISIBLE);
            tvTitle.setText("线上虚拟物品无法明确发货方式请联系卖家");
        } else if (info.getExpressStyle() == 7) {
            ivType.setImageResource(R.drawable.ic_courier_3);
            ivImg.setImageResource(R.drawable.ic_phone_gray);
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(info.getExpressno())){
                        intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + info.getExpressno());
                        intent.setData(data);
                        startActivity(intent);
                    }else{
                        ToastUtil.showMsg(getApplicationContext(),"暂无联系方式");
                    }
                }
            });
            // Only pickup orders (style 7) opened with detype "2" or "4" get the grab buttons,
            // shown in place of the hidden bottom row.
            if ("2".equals(detype) || "4".equals(detype)) {
                bottomLayout.setVisibility(View.GONE);
                // Pickup status 1, 2, 7 or 8 shows both cancel and confirm. Status 5 shows only
                // the cancel button because grabRight is hidden. Any other status leaves the grab
                // row as the layout declares it.
                if(info.getPickupstatus()== 1||info.getPickupstatus()== 2||info.getPickupstatus()== 7||info.getPickupstatus()== 8){
                    grabLayout.setVisibility(View.VISIBLE);
                }else if(info.getPickupstatus()== 5){
                    grabLayout.setVisibility(View.VISIBLE);
                    grabRight.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Receives taps by view id; ids not listed are ignored.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_left:
                // The seller id is turned into a string by concatenating it with "", and passed
                // with the seller's user name to open a private chat.
                RongIMUtils.startPrivateChat(this, "" + info.getSellerId(), info.getSusername());
                break;
            case R.id.btn_right:
                confirmDialog();
                break;
            case R.id.iv_img:
                // This branch only acts for style 4 and dials whatever tvNumber shows, which init
                // set to the express number.
                if (info.getExpressStyle() == 4) {
                    if (!TextUtils.isEmpty(tvNumber.getText().toString())) {
                        Intent call = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tvNumber.getText().toString());
                        call.setData(data);
                        startActivity(call);
                    }else{
                        ToastUtil.showMsg(this, "暂无联系电话");
                    }
                }
                break;
            // Sends the order to AffirmGoodsAty with the isEntrust and isState flags set.
            case R.id.grab_right:
                intent = new Intent(this, AffirmGoodsAty.class);
                intent.putExtra("isEntrust",true);
                intent.putExtra("isState",true);
                intent.putExtra("info",info);
                startActivity(intent);
                // The same intent, with its extras, is also returned to the caller as a RESULT_OK
                // result, which is delivered because finish() follows.
                setResult(RESULT_OK,intent);
                finish();
                break;
            // Cancels the entrusted pickup order on the server; on success the screen closes.
            case R.id.grab_left:
                getDeleteData();
                break;
        }
    }
    /**
     * All three launchers check connectivity first. Offline, no task starts and a toast is shown
     * instead.
     */
    private void getQrShouHuo() {
        if (NetStates.isNetworkConnected(this)) {// QrShouHuo
            QrShouHuoAsyncTask task = new QrShouHuoAsyncTask();
            task.execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    private void passwordData(String payword) {
        if (NetStates.isNetworkConnected(this)) {
            PasswordAsyncTask task = new PasswordAsyncTask();
            task.execute(payword);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    private void getDeleteData() {
        if (NetStates.isNetworkConnected(this)) {
            DeleteAsyncTask task = new DeleteAsyncTask();
            task.execute();
        } else {
            ToastUtil.showMsg(getApplicationContext(), "网络连接不可用");
        }
    }
    /**
     * Params are unused; the order is named by its pickup id read from info.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("action");
            values.add("delete_entrust_order");
            keys.add("itemid");
            // The pickup id is turned into a string by concatenating it with "", because the
            // request values are strings.
            values.add(""+info.getPickupsid());
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("https://www.shop-service.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the progress dialog before handling any outcome, so a failed reply does not
            // leave it showing.
            StringUtil.cancelProgressDialog(ServiceStateActivity.this, dialog);
            System.out.println("获取配送信息为：" + s);
            // An empty or null reply is treated as a connection timeout.
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else if (s.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // JsonTools.getResult pulls the result field from the JSON. "succeed" means
                // success; any other text is shown to the user as the error message.
                String result = JsonTools.getResult(s, handler);
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(getApplicationContext(), "取消成功");
                    finish();
                } else {
                    ToastUtil.showMsg(getApplicationContext(), result);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ServiceStateActivity.this, dialog);
        }
    }
    /**
     * First step of confirming receipt, which checks the user's pay password.
     */
    class PasswordAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("action");
            values.add("confirmpayword");
            keys.add("userid");
            values.add("" + userId);
            keys.add("payword");
            // params[0] must be the pay password, so execute needs exactly one argument, as
            // passwordData supplies.
            values.add(params[0]);
            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("https://www.shop-service.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Cancelled only if showing, so a dialog already dismissed is not touched again.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("确认密码信息：" + s);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else if (s.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(s, handler);
                if (result.equals("succeed")) {
                    // The second request starts only after the password is accepted; a rejected
                    // password stops the chain at a toast.
                    getQrShouHuo();
                } else {
                    ToastUtil.showMsg(getApplicationContext(), result);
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
     * Second step of confirming receipt, which marks the order received on the server.
     */
    class QrShouHuoAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("action");
            values.add("qrshouhuo");

            keys.add("userid");
            // Identifies the buyer with the order's buyer id, not the logged-in userId used by
            // PasswordAsyncTask.
            values.add("" + info.getBuyerId());

            keys.add("ordernum");
            values.add(info.getDingNum());

            keys.add("type");
            values.add("0");

            keys.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("https://www.shop-service.example/api/app.php", keys, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Hides the dialog shown by this task's onPreExecute before handling the reply.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取买家确认收货信息--：" + s);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(ServiceStateActivity.this, "连接超时");
            } else if (s.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(s, handler);
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(ServiceStateActivity.this, "确认成功");
                    finish();
                } else {
                    ToastUtil.showMsg(ServiceStateActivity.this, result);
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
     * Shows the password dialog for confirming receipt, with its type argument set to 3 and tagged
     * "payDetail".
     */
    private void confirmDialog() {
        FragmentManager fm = getSupportFragmentManager();
        confirmReceiptFragment = new ConfirmReceiptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        confirmReceiptFragment.setArguments(bundle);
        confirmReceiptFragment.show(fm, "payDetail");
    }
    /**
     * Requires confirmDialog to have run first, because confirmReceiptFragment is only assigned
     * there.
     */
    public void receiptClose() {
        confirmReceiptFragment.dismiss();
    }
    /**
     * Entry point for the entered pay password; the network check happens in passwordData.
     */
    public void confirm(String payword) {
        passwordData(payword);
    }

}
