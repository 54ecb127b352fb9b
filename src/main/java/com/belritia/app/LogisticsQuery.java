/*
 * Shows the tracking history of one shipment and lets the buyer confirm receipt of the order with
 * a payment password. init reads the shipment and order details from the launching Intent and
 * starts DetailsAsyncTask, which fetches the tracking data and parses it into infoList and info;
 * the Handler then fills the state label and binds the list. Confirming receipt runs in a fixed
 * order: the password dialog, then PasswordAsyncTask, then QrShouHuoAsyncTask, which closes the
 * screen when it succeeds. All three tasks share one WaitProgressDialog, which each shows before
 * its request and cancels after it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belritia.adapter.QueryLogisticsAdapter;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.LogisticsInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ConfirmReceiptFragment;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.Collections;

/*****
 *
 * 物流查询
 *
 */

public class LogisticsQuery extends BaseList {

    private ListView listView;
    private RelativeLayout noneLayout;
    private QueryLogisticsAdapter adapter;
    /**
     * The adapter is built on this same list object, so entries parsed into it appear once the
     * adapter is bound.
     */
    private ArrayList<LogisticsInfo> infoList;//总的物流信息
    private WaitProgressDialog dialog;
    private int userId;
    private TextView tvTime,tvLogisticsCompany,tvLogisticsNumber,tvLogisticsState;
    private ImageView ivType;
    private Intent intent;
    private String shipper;//物流公司缩写、编码
    private String logisticNum;//物流单号
    private String logisticCompany;//物流公司名字
    private String orderNum;//订单号
    private String buyerName;
    private int buyerId;
    private Button btRight;
    private String isReceipt;
    private int status;
    private boolean isRefund;
    private LinearLayout bottomLayout;
    private ConfirmReceiptFragment confirmReceiptFragment;
    /**
     * Set only by DetailsAsyncTask after a "succeed" result; stays null otherwise, and the handler
     * then leaves the state label and list untouched.
     */
    private LogisticsInfo info;
    /**
     * 物流状态：
     * 2：在途中
     * 3：已签收
     * 4：问题件
     * 其余：无物流
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logistics_query_layout);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * Must run before any request, because the tasks read userId, shipper, logisticNum and
     * orderNum, which are assigned here.
     */
    private void init() {
        listView = (ListView)findViewById(R.id.logistics_list);
        noneLayout = (RelativeLayout)findViewById(R.id.none_info_layout);
        tvTime = (TextView)findViewById(R.id.tv_time);
        tvLogisticsCompany = (TextView)findViewById(R.id.tv_logistics_company);
        tvLogisticsNumber = (TextView)findViewById(R.id.tv_logistics_number);
        tvLogisticsState = (TextView)findViewById(R.id.tv_state);
        ivType = (ImageView)findViewById(R.id.iv_type);
        btRight = (Button)findViewById(R.id.btn_right);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        dialog = new WaitProgressDialog(this);
        infoList = new ArrayList<>();
        userId = StringUtil.getUserInfo(this).getUserId();
        intent = getIntent();
        shipper = intent.getStringExtra("shipper");
        logisticNum = intent.getStringExtra("logistic");
        logisticCompany = intent.getStringExtra("logisticCompany");
        orderNum = intent.getStringExtra("orderNum");
        buyerName = intent.getStringExtra("buyerName");
        isReceipt = intent.getStringExtra("isReceipt");
        // Missing int extras default to 0 and the missing boolean to false, so a plain launch
        // keeps the confirm button and the bottom bar visible.
        buyerId = intent.getIntExtra("buyerId",0);
        status = intent.getIntExtra("status",0);
        isRefund = intent.getBooleanExtra("isRefund",false);
        // Hides the confirm-receipt button when the order is already marked received or refunded.
        // INVISIBLE keeps its space, so the layout does not shift.
        if("已收货".equals(isReceipt) || "已退款".equals(isReceipt)){
            btRight.setVisibility(View.INVISIBLE);
        }
        // For a refund the whole bottom bar is removed with GONE, which also takes away the chat
        // button.
        if(isRefund){
            bottomLayout.setVisibility(View.GONE);
        }
        tvLogisticsCompany.setText(logisticCompany);
        tvLogisticsNumber.setText(logisticNum);
        adapter = new QueryLogisticsAdapter(this, infoList);
        // The adapter is created here but not attached; it is bound to the list only in the
        // handler's 102 case.
        getDetailsData();
    }

    /**
     * Click handler for the return, chat and confirm buttons; any other view id falls through and
     * does nothing.
     */
    public void onAction(View view){
        switch (view.getId()){
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_left:
                // The id is turned into a string by concatenation, so a missing extra sends the
                // chat to "0".
                RongIMUtils.startPrivateChat(LogisticsQuery.this,buyerId+"",buyerName);
                break;
            case R.id.btn_right:
                confirmDialog();//输入确认收货密码
                break;
        }
    }

    public void getDetailsData(){
        // Without a connection no task starts and no dialog is shown; only a toast appears.
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getQrShouHuo(){
        if(NetStates.isNetworkConnected(this)){
            new QrShouHuoAsyncTask().execute();
        }else{
            ToastUtil.showMsg(this,"网络连接不可用");
        }
    }

    private void passwordData(String password){
        if(NetStates.isNetworkConnected(this)){
            new PasswordAsyncTask().execute(password);
        }else{
            ToastUtil.showMsg(this,"网络连接不可用");
        }
    }

    /**
     * 输入确认收货密码
     */
    private void confirmDialog() {
        // The confirm button opens this dialog, and confirm or receiptClose receive the result.
        FragmentManager fm =getSupportFragmentManager();
        confirmReceiptFragment = new ConfirmReceiptFragment();
        Bundle bundle = new Bundle();
        // The fragment receives type 2 in its arguments; it is shown under the tag "payDetail".
        bundle.putInt("type",2);
        confirmReceiptFragment.setArguments(bundle);
        confirmReceiptFragment.show(fm,"payDetail");
    }
    /**
     * Expects confirmDialog to have run first, since confirmReceiptFragment is assigned only
     * there.
     */
    public void receiptClose(){
        confirmReceiptFragment.dismiss();
    }
    /**
     * Entry point for the entered password; it starts the password check and does not dismiss the
     * dialog itself.
     */
    public void confirm(String password){
        passwordData(password);
    }
    /**
     * Checks the payment password on the server and, only if it is accepted, starts the receipt
     * confirmation.
     */
    class PasswordAsyncTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("confirmpayword");
            names.add("userid");
            values.add(userId+"");
            names.add("payword");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            // Sends the parameters as parallel name and value lists, so each names.add must be
            // matched by a values.add at the same index.
            String results = HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", names, values);
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("确认密码信息："+s);
            // An empty or null response is treated as a timeout; the exact string "error" is
            // routed to the handler as code 105, which shows a generic data error.
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else if (s.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(s, handler);
                // Any result other than "succeed" is shown to the user as the message, and no
                // receipt confirmation is sent.
                if(results.equals("succeed")){
                    getQrShouHuo();
                }else {
                    ToastUtil.showMsg(getApplicationContext(), results);
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    class QrShouHuoAsyncTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            names.add("action");
            values.add("qrshouhuo");
            names.add("userid");
            values.add(userId+"");
            names.add("ordernum");
            values.add(orderNum);
            names.add("type");
            // The order number comes from the launching Intent; type is always "0" for this
            // request.
            values.add("0");
            names.add("back");
            values.add("json");
            String results = HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", names, values);
            return results;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取买家确认收货信息--："+s);
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(LogisticsQuery.this, "连接超时");
            } else if (s.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(s, handler);
                if(results.equals("succeed")){
                    // After success the screen is closed with finish, so the user returns to the
                    // previous screen once the toast is shown.
                    JsonTools.getData(s, handler);
                    ToastUtil.showMsg(LogisticsQuery.this,"确认成功");
                    finish();
                }else{
                    ToastUtil.showMsg(LogisticsQuery.this,results);
                }

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }


    class DetailsAsyncTask extends AsyncTask<String,String,String>{
        @Override
        protected String doInBackground(String... params) {
            // The carrier code and tracking number are appended to the query string as they are.
            return HttpUtil.getDataGetUrl("http://app-server.example/swinee/wuliu.php?shipper="+shipper+"&logistic="+logisticNum);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(dialog.isShowing()){
                dialog.cancel();
            }
            if(TextUtils.isEmpty(s)){
                ToastUtil.showMsg(LogisticsQuery.this,"连接超时");
            }else if(s.equals("error")) {
                handler.sendEmptyMessage(105);
            }else {
                System.out.println("获取到的物流详情为："+s);
                // Only a "succeed" result is parsed; parsing fills infoList and returns the
                // summary stored in info for the handler to read.
                String result = JsonTools.getResult(s, handler);
                if (result.equals("succeed")) {
                    info = JsonTools.getLogisticsDetailsData(s, infoList, handler);
                } else {
                    ToastUtil.showMsg(LogisticsQuery.this, result);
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
     * Runs on the main thread and maps message codes to UI work: 102 renders the result, and 103,
     * 104 and 105 each show their own error toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 102:
                    // Nothing is shown unless info exists and reports success. A failed query
                    // leaves the state label empty and the list unbound.
                    if(info!=null){
                        if(info.isSuccess()){
                            if(info.getState()==2){
                                tvLogisticsState.setText("在途中");
                            }else if(info.getState()==3){
                                tvLogisticsState.setText("已签收");
                            }else if(info.getState()==4){
                                tvLogisticsState.setText("问题件");
                            }else{
                                tvLogisticsState.setText("无物流");
                                listView.setVisibility(View.GONE);
                                noneLayout.setVisibility(View.VISIBLE);
                                tvTime.setText(StringUtil.getCurrentTime());
                            }
                            // Reverses the list in place before binding, so the entries appear in
                            // the opposite order to how they were parsed.
                            Collections.reverse(infoList);
                            listView.setAdapter(adapter);
                        }
                    }
                    break;
                case 105:
                    ToastUtil.showMsg(LogisticsQuery.this,"获取数据异常");
                    break;
                case 103:
                    ToastUtil.showMsg(LogisticsQuery.this,"数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(LogisticsQuery.this,"暂无查询信息");
                    break;
            }
        }
    };
}
