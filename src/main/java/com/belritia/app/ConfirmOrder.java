/*
 * Shows a group-buy order confirmation screen: it takes the item, unit price, deposit, stock limit
 * and group rules from the launching intent, lets the user change the quantity and choose deposit
 * only or deposit plus balance, then places the order. Submitting starts AddOrderAsyncTask, whose
 * parsed reply is reported through handler2; a 102 message there starts GetOrderAsyncTask, whose
 * result goes through handler, and its 102 opens the payment sheet via payDialog. The sheet calls
 * back pay, close or password, which charge totalprice against payInfo's order number. Quantity,
 * totalprice, isAll, info and payInfo are shared by all of these steps, and delivery details
 * arrive in onRestart through static Const fields set by AddressManage.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.common.Const;
import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PayDetailFragment;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 生成订单
 *
 */
public class ConfirmOrder extends BasePay implements OnWheelChangedListener {
    private TextView mTitle;
    private TextView mMaxNum;
    private TextView mPrice;
    private TextView mAdd_number;// 加减数量
    private TextView mReduce_number;
    private TextView mSubtotal;// 小计
    private TextView mTotalprice;// 总价
    private TextView mNumber; // 商品数量
    private RadioGroup mWayGroup;
    private String way = null; // 配送方式
    private RelativeLayout addressLayout;// 无需收货地址隐藏
    private RelativeLayout mShouhuo;// 收获人信息
    private TextView mAddress;
    private TextView mSellermobile;
    private TextView mSellername;
    private String sellername;
    private String sellermobile;
    private String address;
    private TextView mPayment;
    /**
     * Per-unit deposit parsed from the "dingjin" extra; it is only assigned when gtype is 1 or 3.
     */
    private Double payment;
    /**
     * Unit price from the "price" extra, 0.0 when that extra is missing or empty.
     */
    private Double price;
    private int siteid;
    private int id;
    private int logistic; // 配送方式
    /**
     * Quantity ordered, starting at 1; the add and reduce buttons keep it between 1 and maxNum.
     */
    private int number = 1;
    private TextView mTips;
    private String num;
    // 用于获取数据
    private WaitProgressDialog dialog;
    private int userid;
    private GroupInfo info;
    private Intent intent;
    private GroupInfo payInfo;
    private String sUserName;// 用户登录姓名
    private String sUserId;//
    private int maxNum; // 最大数量
    private RelativeLayout mdingjin; // 订金
    private TextView mType;
    private RelativeLayout typeLayout;
    private int gtype=0; //团购的类型 为1是非尾款的定金，为2是全额支付，为3是订金和尾款
    /**
     * Count already ordered in the group; num2 + 1 is compared with groupminnum to decide whether
     * this order reaches the minimum group size.
     */
    private int num2; // 已经预购的数量
    private int groupminnum; //最小参团人数
    private int dingdan=1;
    private WheelView mTypeWheel;
    private String[] mTypeDatas;
    private Dialog dlg;
    private View mContent;
    private Button FBCancel;
    private Button FBConfirm;
    /**
     * False means deposit only and true means deposit plus balance; it is set only by the confirm
     * button of the type wheel.
     */
    private boolean isAll=false;
    /**
     * Amount passed to the payment sheet and every payment request: price times quantity, or the
     * deposit times quantity while deposit only is chosen.
     */
    private Double totalprice;
    private Double totalpayment;
    private PayDetailFragment payDetailFragment;
    private String title;
    /**
     * Set by payDialog to "1" when paying in full and to an empty string otherwise, then forwarded
     * with each payment request.
     */
    private String fee;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_order_layout);
        init();

    }

    /**
     * 初始化控件
     */
    public void init() {

        mTitle = (TextView) findViewById(R.id.title);
        mPrice = (TextView) findViewById(R.id.price);
        mNumber = (TextView) findViewById(R.id.number);
        mWayGroup = (RadioGroup) findViewById(R.id.type_group);
        mAddress = (TextView) findViewById(R.id.address);
        mPayment = (TextView) findViewById(R.id.payment);
        mSubtotal=  (TextView) findViewById(R.id.tv_subtotal);
        mTotalprice = (TextView)findViewById(R.id.totalprice);
        mSellername = (TextView)findViewById(R.id.sellername);
        mSellermobile = (TextView)findViewById(R.id.sellermobile);
        mTips = (TextView)findViewById(R.id.textView7);
        mShouhuo = (RelativeLayout)findViewById(R.id.shouhuo);
        mAdd_number = (TextView) findViewById(R.id.add_number);
        mReduce_number = (TextView) findViewById(R.id.reduce_number);
        mType=(TextView)findViewById(R.id.tv_deposit);
        mMaxNum = (TextView) findViewById(R.id.tv_max_num);
        addressLayout = (RelativeLayout)findViewById(R.id.address_layout);
        typeLayout=(RelativeLayout) findViewById(R.id.type_layout);
        mdingjin=(RelativeLayout)findViewById(R.id.dingjin);
        mAdd_number.setOnClickListener(new MyClick());
        mReduce_number.setOnClickListener(new MyClick());
        mShouhuo.setOnClickListener(new MyClick());
        userid = StringUtil.getUserInfo(this).getUserId();
        payInfo = new GroupInfo();
        dialog = new WaitProgressDialog(this);
        info = new GroupInfo();
        intent = getIntent();
        // Missing integer extras fall back to -1, or to 0 for maxnum and num, and these defaults
        // are sent to the server as they are.
        siteid = intent.getIntExtra("siteid", -1);

        id = intent.getIntExtra("id", -1);
        logistic = intent.getIntExtra("logistic", -1);
        gtype = intent.getIntExtra("gtype", -1);
        title = intent.getStringExtra("title");
        sUserName = intent.getStringExtra("username");
        sUserId = intent.getStringExtra("userid");
        maxNum = intent.getIntExtra("maxnum", 0);
        // Double.parseDouble throws on text that is not numeric, so only a missing or empty price
        // is tolerated.
        if(!TextUtils.isEmpty(intent.getStringExtra("price"))) {
            price = Double.parseDouble(intent.getStringExtra("price"));
        }else {
            price = 0.0;
        }
        num2 = intent.getIntExtra("num", 0);
        groupminnum = intent.getIntExtra("groupminnum", -1);
        // With price 12.5 and number 1, totalprice is 12.5, shown both as the subtotal and as the
        // total.
        totalprice=mul(price,number);
        mMaxNum.setText("" + maxNum);
        mNumber.setText("" + number);
        mTitle.setText(title);
        mPrice.setText("¥" + price);
        mSubtotal.setText("¥"+totalprice);
        mTotalprice.setText("¥"+totalprice);
        // A logistic of 0 means no delivery: the placeholder text becomes the address, so the
        // submit check on an empty address still passes.
        if (logistic == 0) {
            addressLayout.setVisibility(View.GONE);
            mAddress.setText("无需收货地址");
            address = mAddress.getText().toString();
        }else {
            mTips.setText("该订单需要您提供收货地址");
            addressLayout.setVisibility(View.VISIBLE);
        }
        // Types 1 and 3 are handled the same way: the deposit row and type selector appear, and
        // totalprice becomes one unit's deposit. Type 2 keeps the full price, and any other value,
        // including the -1 default, changes nothing.
        switch (gtype){
            case 1: //定金
                mdingjin.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.VISIBLE);
                 payment=Double.parseDouble(intent.getStringExtra("dingjin"));
                 totalprice=payment;
                mPayment.setText("¥"+payment);
                break;
            case 2:
                break;
            case 3: //订金和尾款
                mdingjin.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.VISIBLE);
                payment=Double.parseDouble(intent.getStringExtra("dingjin"));
                totalprice=payment;
                mPayment.setText("¥"+payment);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (logistic == 0) {
            mAddress.setText("无需收货地址");
        }else {
            if (Const.cAddress != null) {
                mAddress.setText(Const.cAddress);
            }

        }
        // Contact name and phone are copied only when an address was chosen; then all three static
        // fields are cleared, so a later restart does not apply the same choice again.
        if (Const.cAddress != null) {
            mSellermobile.setText(Const.tell);
            mSellername.setText(Const.contact);
            Const.tell = null;
            Const.contact = null;
            Const.cAddress = null;
        }
        // The values sent with the order are always reread from the labels, so they keep whatever
        // text is shown even when nothing new was chosen.
        address = mAddress.getText().toString();
        sellermobile = mSellermobile.getText().toString();
        sellername = mSellername.getText().toString();
    }

    /**
     * 单击方法
     * @param v
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.iv_hlep:
                intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("help", 1);
                startActivity(intent);
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.submit:
                // 跳转到支付方式页面
                if (TextUtils.isEmpty(String.valueOf(number))) {
                    ToastUtil.showMsg(this, "请输入你要购买的数量");
                }else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showMsg(this, "请输入收货地址");
                } else {
                    if(gtype==3){
                        // Example: with num2 = 4 and groupminnum = 6, this order makes 5, which is
                        // below 6, so the minimum is not yet reached.
                        if(num2+1<groupminnum){
                            if(isAll) {
                                getAddOrderData();
                            }else{
                                ToastUtil.showMsg(this, "还没到最低人数");
                                getAddOrderData();
                            }
                        }else {
                            getAddOrderData();
                        }
                    }else {
                        getAddOrderData();
                    }
                }
                break;
            case R.id.address_layout:
                        intent = new Intent(this,AddressManage.class);
                        startActivity(intent);

                break;
            case R.id.type_layout:
                typeWheel();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is cancelled so that it does not outlive the activity's window.
        if(dialog.isShowing()) {
            dialog.cancel();
        }
    }
// 生成订单
    private void getAddOrderData() {
        // The order request starts only when a network is connected; otherwise the user just sees
        // a toast.
        if(NetStates.isNetworkConnected(this)) {
            new AddOrderAsyncTask().execute();
        }else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

// 获取订单详细信息
    private void getOrderData() {
        if(NetStates.isNetworkConnected(this)) {
            new GetOrderAsyncTask().execute();
        }else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    /**
     * 得到生成订单号返回的数据
     *
     */
    class AddOrderAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... param) {
            String result = null;
            // Names and values are parallel lists, and the entries at the same index form one
            // request parameter, so each add must be made in pairs.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            String url = "http://www.shop-api.example/api/app.php";
            names.add("action");
            values.add("addorder");
            names.add("userid");
            values.add(""+userid);
            names.add("siteid");
            values.add(""+siteid);
            names.add("id");
            values.add(""+id);
            names.add("num");
            values.add(""+number);
            // The address is left out when null, while name and tel are always added, holding null
            // until onRestart has filled them.
            if(address!=null){
                names.add("address");
                values.add(address);
            }
            names.add("name");
            values.add(sellername);
            names.add("tel");
            values.add(sellermobile);
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams(url, names, values);
            return result;
        }

        /**
         * Runs on the main thread. An empty reply is shown as a timeout, the literal "error"
         * becomes message 105, and otherwise the JSON result field decides between parsing the
         * order and showing the server's message.
         */
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if(dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的生成订单的信息为："+data);
            if(TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(ConfirmOrder.this, "连接超时");
            }else {
                if(data.equals("error")) {
                    handler2.sendEmptyMessage(105);
                }else {
                    // handler2 is handed to each parsing step so they can report through its
                    // messages; the follow-up order lookup starts only from handler2's 102 case.
                    String msg = JsonTools.getResult(data, handler2);
                    if(msg.equals("succeed")) {
                        data = JsonTools.getData(data, handler2);
                        info = JsonTools.getAddOrderData(data, handler2);
                        // The parsed order is enriched with the locally entered address and
                        // delivery way, which the parser itself does not supply.
                        info.setAddress(address);
                        info.setWay(way);
                    }else {
                        ToastUtil.showMsg(ConfirmOrder.this, msg);
                    }
                }
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
    // 传递信息handler
    Handler handler2= new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    if(info != null) {
                        // For type 3, deposit-only orders end here with a toast, and the balance
                        // is paid later from the order list. Only deposit plus balance goes on to
                        // the lookup, whether or not the group minimum is met.
                        if(gtype==3){
                            if(num2+1<groupminnum){
                                if(isAll) {
                                 getOrderData();
                                }else{
                                    ToastUtil.showMsg(ConfirmOrder.this, "你已经下单，请到我的订单查看");
                                    finish();
                                }
                            }else {
                                if(isAll) {
                                   getOrderData();
                                }else {
                                    ToastUtil.showMsg(ConfirmOrder.this, "你已经下单，请到我的订单支付尾款");
                                    finish();
                                }

                            }
                        }else {
                            getOrderData();
                        }

                    }
                    break;
                case 104://数据为空
                    ToastUtil.showMsg(ConfirmOrder.this, "暂无查询信息");
                    break;
                case 103://数据解析错误
                    ToastUtil.showMsg(ConfirmOrder.this, "数据解析错误");
                    break;
                case 105:
                    ToastUtil.showMsg(ConfirmOrder.this, "获取数据异常");
                    break;
            }
        };
    };
    // 传递信息handler
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    if(payInfo != null) {
                        if(gtype==3){
                            if(isAll) {
                                payDialog();
                            }else{
                               finish();
                            }
                        }else {
                            payDialog();
                        }

                    }
                    break;
                case 104://数据为空
                    ToastUtil.showMsg(ConfirmOrder.this, "暂无查询信息");
                    break;
                case 103://数据解析错误
                    ToastUtil.showMsg(ConfirmOrder.this, "数据解析错误");
                    break;
                case 105:
                    ToastUtil.showMsg(ConfirmOrder.this, "获取数据异常");
                    break;
            }
        };
    };
    // 获取订单详细信息
    class GetOrderAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... param) {
            String result = null;
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            String url = "http://www.shop-api.example/api/app.php";
            names.add("action");
            values.add("getorder");
            names.add("userid");
            values.add(""+userid);
            names.add("ordernum");
            values.add(info.getOrdernum());
            names.add("type");
            values.add("4");
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams(url, names, values);
            return result;
        }

        /**
         * Follows the same reply checks as the order task, but stores the parsed order in payInfo
         * and reports through handler instead of handler2.
         */
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if(dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的生成订单的信息为222222："+data);
            if(TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            }else {
                if(data.equals("error")) {
                    handler.sendEmptyMessage(105);
                }else {
                    String msg = JsonTools.getResult(data, handler);
                    if(msg.equals("succeed")) {
                        data = JsonTools.getData(data, handler);
                        payInfo = JsonTools.getAddOrderData(data, handler);
                    }else {
                        ToastUtil.showMsg(getApplicationContext(), msg);
                    }
                }
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
    /*
        * 付款框
        */
    private void payDialog() {
            if(isAll){
               fee="1";
            }else {
                fee="";
            }

        FragmentManager fm = getSupportFragmentManager();
        payDetailFragment = new PayDetailFragment();
        Bundle args = new Bundle();
        // The sheet receives totalprice as text, so the amount shown is whatever the quantity and
        // type selection last left in that field.
        args.putString("num", String.valueOf(totalprice));
        args.putInt("rechargeType", 5);
        payDetailFragment.setArguments(args);
        payDetailFragment.show(fm, "payDetail");
    }

    /**
     * Callback from the payment sheet with the chosen channel. Types 1, 2 and 4 all call
     * getPayData with the same order number, amount and fee; type 4 first also builds a
     * WXPayEntryActivity with those arguments. The sheet is dismissed for any type.
     */
    public void pay(int type){
        switch (type) {
            case 1:
                getPayData(type, 0, payInfo.getOrdernum(), String.valueOf(totalprice), fee);
                break;
            case 2:
                getPayData(type, 0, payInfo.getOrdernum(), String.valueOf(totalprice), fee);
                break;
            case 4://微信
                new WXPayEntryActivity(type, 0, payInfo.getOrdernum(),
                        String.valueOf(totalprice), fee);
                getPayData(type, 0, payInfo.getOrdernum(), String.valueOf(totalprice), fee);

                break;
        }
        payDetailFragment.dismiss();
    }

    @Override
    public void close() {
        // Assumes payDialog has already created payDetailFragment.
        payDetailFragment.dismiss();
    };
    public void password(String password){
        // Password-confirmed payment is sent as type 3 through getPayzijin, with the same order,
        // amount and fee as the other channels.
        getPayzijin(3, 0, payInfo.getOrdernum(), String.valueOf(totalprice), password,fee);
    };

    private class MyClick implements  View.OnClickListener{

        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()){
                case R.id.add_number:
                    // The quantity only grows while it is below maxNum; at the limit, taps leave
                    // everything unchanged.
                    if (number < maxNum) {
                        number ++;
                        mNumber.setText(""+number);
                        totalprice=mul(price,number);
                        mTotalprice.setText("¥"+String.valueOf(totalprice));
                        mSubtotal.setText("¥"+String.valueOf(totalprice));
                        // For deposit-only orders the payable amount is the deposit times the
                        // quantity, and it also replaces totalprice. Example: price 100, deposit
                        // 20, number 3 gives a subtotal of 300, with payment and totalprice both
                        // 60; with isAll, payment shows 300.
                        if(gtype!=2) {//若是非全额支付
                            if(isAll) {
                                totalpayment=totalprice;
                            }else {
                                totalpayment=mul(payment,number);
                                totalprice=totalpayment;
                            }
                            mPayment.setText("¥" + String.valueOf(totalpayment));
                        }
                    }

                    break;
                case R.id.reduce_number:
                    // The quantity never drops below 1, but the totals are recomputed and redrawn
                    // even when it was already 1.
                    if (number > 1) {
                        number --;
                    }
                    mNumber.setText(""+number);
                        totalprice=mul(price,number);
                        mTotalprice.setText("¥"+String.valueOf(totalprice));
                        mSubtotal.setText("¥"+String.valueOf(totalprice));
                        if(gtype!=2) {//若是非全额支付
                            if(isAll) {
                                totalpayment=totalprice;
                            }else {
                                totalpayment=mul(payment,number);
                                totalprice=totalpayment;
                            }
                            mPayment.setText("¥"+String.valueOf(totalpayment));

                        }
                    break;
                case R.id.shouhuo:

                    intent = new Intent(ConfirmOrder.this, AddressManage.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 减法运算
     * @return
     */
    public static double sub(double v1,double v2){
        // Going through Double.toString turns each value into its printed decimal, so sub(0.3,
        // 0.1) returns 0.2 instead of the raw double result 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    /**
     * 乘法运算
     * @return
     */
    public static double mul(double v1,double v2){
        // Uses the same decimal conversion, so mul(1.1, 3) returns 3.3 rather than
        // 3.3000000000000003; all price and deposit totals are computed with this method.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Builds a new bottom-sheet dialog on each call, with index 0 for deposit only and index 1 for
     * deposit plus balance, always starting on index 0.
     */
    private void typeWheel(){
        mTypeDatas = new String[] { "订金", "订金+尾款"};
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent=getLayoutInflater().inflate(R.layout.wheel_love_state,null);
        mTypeWheel=(WheelView)mContent.findViewById(R.id.id_province);
        FBCancel=(Button)mContent.findViewById(R.id.cancel);
        FBConfirm=(Button)mContent.findViewById(R.id.confirm);

        mTypeWheel.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mTypeDatas));
        mTypeWheel.setCurrentItem(0);


        mTypeWheel.addChangingListener(this);

        // 设置可见条目数量
        mTypeWheel.setVisibleItems(6);

        updateState();
        // The very large minimum width makes the content fill the dialog horizontally, and BOTTOM
        // gravity anchors the sheet to the screen's bottom edge.
        mContent.setMinimumWidth(10000);
        Window w =dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();

        FBCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dlg != null) {
                    dlg.dismiss();
                    return;
                }
            }
        });

        FBConfirm.setOnClickListener(
                new View.OnClickListener() {

                    public void onClick(View arg0) {
                        // Index 0 sets the payment label to the deposit times the quantity. Index
                        // 1 first resets totalprice to the full price times the quantity, so the
                        // label and the charged amount match.
                        int pCurrent1 = mTypeWheel.getCurrentItem();
                        String stateName = mTypeDatas[pCurrent1];
                        mType.setText(stateName);
                        if(pCurrent1==0){
                            isAll=false;
                            totalpayment=mul(payment,number);
                            mPayment.setText("¥"+String.valueOf(totalpayment));

                        }else {
                            isAll=true;
                            totalprice=mul(price,number);
                            totalpayment=totalprice;
                            mPayment.setText("¥"+String.valueOf(totalpayment));
                        }
                        dlg.dismiss();
                    }
                });
    }

    /**
     * Rebinds the adapter while keeping the selected index, so the wheel redraws without its
     * selection jumping.
     */
    private void updateState() {
        int pCurrent = mTypeWheel.getCurrentItem();
        mTypeWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, mTypeDatas));
        mTypeWheel.setCurrentItem(pCurrent);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mTypeWheel) {
            updateState();
        }
    }
}
