/*
 * Shows one entrusted order, identified by the orderNum extra, and lets the user act on it
 * according to the order's state and type. init binds the views and starts a background detail
 * request whose parsed OrderInfo lands in the infos field. Message 102 on the shared handler
 * paints infos into the views and picks which bottom buttons appear and what they say. onAction
 * routes every click, reading infos to choose between deleting the order, re-posting it, opening a
 * route map, dialing a number or starting the cancel and completion flows. Completion runs in
 * order: a dialog, a one-shot location fix through getLocation, message 106, then the fee request
 * that closes the page with RESULT_OK.
 */
package com.belritia.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.location.Address;
import com.belritia.adapter.EntrustGoodsAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadingDialog;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

/**
 * 委托订单详情页面
 */
public class OrderEntrustDetails extends BasePublish implements GetLocation.LocationListener {
    private LinearLayout distributionLayout, bottomLayout, stateLayout;
    private ImageView mLogo, mAuth;
    private NoScrollListView mList;
    private TextView mState, mDetails, mName, mSeller, mCharge, mDiscount, mCost, mExpectTime;
    private TextView mContacts, mReceiverPhone, mReceiverAddress, mOrderNum, mPayType, mTime;
    private Button btBottom1, btBottom2, btBottom3;
    /**
     * Starts as the launching intent and is overwritten by each navigation click, so the setResult
     * calls in DeleteAsyncTask and FinishAsyncTask pass whichever intent it holds at that moment.
     */
    private Intent intent;
    private EntrustGoodsAdapter adapter;
    /**
     * latitude and longitude are the text forms of the last accepted location fix, written only by
     * getLocation and read by message 106 and FinishAsyncTask; orderNum is the trade number sent
     * with the detail request.
     */
    private String latitude, longitude, orderNum;
    /**
     * Read from launch extras and default to 0 when absent; entrustType 1 hides the whole bottom
     * bar for waiting orders.
     */
    private int userId, itemId, type, entrustType;
    private WaitProgressDialog dialog;
    /**
     * Armed by the completion dialog and cleared after the first accepted fix, so one tap triggers
     * at most one message 106.
     */
    private boolean isLoc;
    /**
     * Stays null until the detail request parses successfully; onAction ignores every click except
     * return while it is null, which also keeps the background tasks that read it from starting
     * early.
     */
    private OrderInfo infos = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_entrust_details_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        // Runs after setContentView so the findViewById calls in init find the inflated views.
        init();
    }

    private void init() {
        mList = (NoScrollListView) findViewById(R.id.listview);
        mState = (TextView) findViewById(R.id.tv_state);
        mDetails = (TextView) findViewById(R.id.tv_details);
        mName = (TextView) findViewById(R.id.tv_name);
        mSeller = (TextView) findViewById(R.id.tv_seller);
        mCharge = (TextView) findViewById(R.id.tv_charge);
        mDiscount = (TextView) findViewById(R.id.tv_discount);
        mCost = (TextView) findViewById(R.id.tv_cost);
        mExpectTime = (TextView) findViewById(R.id.tv_expect_time);
        mContacts = (TextView) findViewById(R.id.tv_contacts);
        mReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        mReceiverAddress = (TextView) findViewById(R.id.tv_address);
        mOrderNum = (TextView) findViewById(R.id.tv_ordernume);
        mPayType = (TextView) findViewById(R.id.tv_pay);
        mTime = (TextView) findViewById(R.id.tv_time);
        mLogo = (ImageView) findViewById(R.id.iv_seller);
        mAuth = (ImageView) findViewById(R.id.iv_auth);
        btBottom1 = (Button) findViewById(R.id.bt_bottom_1);
        btBottom2 = (Button) findViewById(R.id.bt_bottom_2);
        btBottom3 = (Button) findViewById(R.id.bt_bottom_3);
        distributionLayout = (LinearLayout) findViewById(R.id.distribution_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        stateLayout = (LinearLayout) findViewById(R.id.state_layout);

        // Sent as userid with both the detail request and the completion fee request.
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        // Registers this activity as the receiver of getLocation callbacks; fixes are requested
        // later by GetLocation.getLocation in completeDialog.
        GetLocation.setLocationListener(this, this);

        intent = getIntent();
        // Missing extras give null for orderNum and 0 for the int values.
        orderNum = intent.getStringExtra("orderNum");
        itemId = intent.getIntExtra("itemId", 0);
        type = intent.getIntExtra("type", 0);
        entrustType = intent.getIntExtra("entrustType", 0);

        // Nothing order-specific is shown until this request returns and infos is set.
        getDetailsData();
    }

    /**
     * Click handler selected by view id; the early return means every case below can read infos
     * without a null check.
     */
    public void onAction(View v) {
        if (infos == null && v.getId() != R.id.btn_return) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.bt_bottom_1:
                // State1 values 1, 5 and 8 form the waiting group, 2 and 7 the grabbed group and 3
                // the picked-up group, matching the labels set in message 102; the first button
                // deletes in the waiting group and for an "isseller" type in the grabbed group,
                // otherwise it opens the map at the store's coordinates and contact.
                if (infos.getState1() == 1 || infos.getState1() == 5 || infos.getState1() == 8) {
                    getDeleteData();
                } else if (infos.getState1() == 2 || infos.getState1() == 7) {
                    if(infos.getType().equals("isseller")) {
                        getDeleteData();
                    } else {
                        intent = new Intent(this, EntrustMapActivity.class);
                        intent.putExtra("lat", infos.getsLatitude());
                        intent.putExtra("lon", infos.getsLongitude());
                        intent.putExtra("address", infos.getStoreAddress());
                        intent.putExtra("name", infos.getStore());
                        intent.putExtra("mobile", infos.getPhone());
                        startActivity(intent);
                    }
                } else if (infos.getState1() == 3) {
                    // State 3 has no type check here, so any type opens the store route, although
                    // message 102 hides the bottom bar for "isseller" in this state.
                    intent = new Intent(this, EntrustMapActivity.class);
                    intent.putExtra("lat", infos.getsLatitude());
                    intent.putExtra("lon", infos.getsLongitude());
                    intent.putExtra("address", infos.getStoreAddress());
                    intent.putExtra("name", infos.getStore());
                    intent.putExtra("mobile", infos.getPhone());
                    startActivity(intent);
                }
                break;
            case R.id.bt_bottom_2:
                // The second button re-posts through AffirmGoodsAty with the whole OrderInfo for
                // the waiting group and for "isseller" in the grabbed group, then closes this
                // page; otherwise it opens the map at the buyer's coordinates and contact.
                if (infos.getState1() == 1 || infos.getState1() == 5 || infos.getState1() == 8) {
                    intent = new Intent(this, AffirmGoodsAty.class);
                    intent.putExtra("isEntrust", true);
                    intent.putExtra("info", infos);
                    startActivity(intent);
                    // Passes the intent just built for AffirmGoodsAty as the result data before
                    // finish.
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (infos.getState1() == 2 || infos.getState1() == 7) {
                    if(infos.getType().equals("isseller")) {
                        intent = new Intent(this, AffirmGoodsAty.class);
                        intent.putExtra("isEntrust", true);
                        intent.putExtra("info", infos);
                        startActivity(intent);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        intent = new Intent(this, EntrustMapActivity.class);
                        intent.putExtra("lat", infos.getbLatitude());
                        intent.putExtra("lon", infos.getbLongitude());
                        intent.putExtra("address", infos.getBuyerAddress());
                        intent.putExtra("name", infos.getName());
                        intent.putExtra("mobile", infos.getMobile());
                        startActivity(intent);
                    }
                } else if (infos.getState1() == 3) {
                    intent = new Intent(this, EntrustMapActivity.class);
                    intent.putExtra("lat", infos.getbLatitude());
                    intent.putExtra("lon", infos.getbLongitude());
                    intent.putExtra("address", infos.getBuyerAddress());
                    intent.putExtra("name", infos.getName());
                    intent.putExtra("mobile", infos.getMobile());
                    startActivity(intent);
                }
                break;
            case R.id.bt_bottom_3:
                // Only state 2 opens the cancel-pickup dialog; every other state that reaches
                // here, such as 7 or 3, opens the completion dialog.
                if (infos.getState1() == 2) {
                    cancelDialog();
                } else {
                    completeDialog();
                }
                break;
            case R.id.iv_dis_phone:
                if (!TextUtils.isEmpty(infos.getRunnerMobile())) {
                    // ACTION_DIAL only fills the dialer with the runner's number; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + infos.getRunnerMobile());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(this, "暂无联系电话");
                }
                break;
            case R.id.tv_copy:
                // Copies the displayed order number rather than reading infos, and does nothing
                // when the label is empty.
                if(!TextUtils.isEmpty(mOrderNum.getText().toString())) {
                    onClickCopy(mOrderNum.getText().toString());
                }
                break;
            case R.id.store_layout:
                // A positive store id opens the store page with flagFrom set; zero or negative
                // falls back to the profile page, both keyed by the order's userId.
                if (infos.getStoreId() > 0) {
                    intent = new Intent(this, StoreUniversal.class);
                    intent.putExtra("flagFrom", true);
                    intent.putExtra("userId", infos.getUserId());
                } else {
                    intent = new Intent(this, InfomationDataActivity.class);
                    intent.putExtra("userId", infos.getUserId());
                }
                startActivity(intent);
                break;
            case R.id.tv_seller_phone:
                if (!TextUtils.isEmpty(infos.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + infos.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(this, "暂无联系电话");
                }
                break;
            case R.id.iv_receiver_phone:
                if (!TextUtils.isEmpty(infos.getMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + infos.getMobile());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(this, "暂无联系电话");
                }
                break;
            case R.id.iv_receiver_address:
                // Both buyer coordinates must be non-empty; otherwise the tap is ignored without a
                // message.
                if (!TextUtils.isEmpty(infos.getbLatitude())
                        && !TextUtils.isEmpty(infos.getbLongitude())) {
                    Intent intent = new Intent(this, AddressGeoCoder.class);
                    intent.putExtra("lat", infos.getbLatitude());
                    intent.putExtra("lon", infos.getbLongitude());
                    intent.putExtra("areaText", infos.getBuyerAddress());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is tied to
     * the main thread's Looper and every case runs on the UI thread, including 106 posted from the
     * location callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Renders infos: first the layout and button set for the state group and type,
                // then the status text, badge, logo, contact fields and goods list.
                case 102:
                    if (infos != null) {
                        // Buttons not made visible here keep their layout-defined visibility, and
                        // states outside the three groups, such as 4 or 6, change no visibility at
                        // all.
                        if (infos.getState1() == 1 || infos.getState1() == 5 || infos.getState1() == 8) {
                            stateLayout.setVisibility(View.GONE);
                            distributionLayout.setVisibility(View.GONE);
                            // entrustType 1 hides the bottom bar entirely; any other value offers
                            // cancel and re-post.
                            if(entrustType == 1){
                                bottomLayout.setVisibility(View.GONE);
                            }else {
                                btBottom1.setVisibility(View.VISIBLE);
                                btBottom2.setVisibility(View.VISIBLE);
                                btBottom1.setText("取消抛单");
                                btBottom2.setText("重新抛单");
                            }
                        } else if (infos.getState1() == 2 || infos.getState1() == 7) {
                            stateLayout.setVisibility(View.VISIBLE);
                            distributionLayout.setVisibility(View.VISIBLE);

                            // A type of "isseller" gets the same cancel and re-post pair as the
                            // waiting group; any other type gets pickup route, delivery route and
                            // cancel pickup.
                            if(infos.getType().equals("isseller")) {
                                btBottom1.setVisibility(View.VISIBLE);
                                btBottom2.setVisibility(View.VISIBLE);
                                btBottom1.setText("取消抛单");
                                btBottom2.setText("重新抛单");
                            } else {
                                btBottom2.setVisibility(View.VISIBLE);
                                btBottom3.setVisibility(View.VISIBLE);
                                btBottom1.setText("接单线路");
                                btBottom1.setVisibility(View.VISIBLE);
                                btBottom2.setText("派单线路");
                                btBottom3.setText("取消接单");
                            }
                        } else if (infos.getState1() == 3) {
                            stateLayout.setVisibility(View.VISIBLE);
                            distributionLayout.setVisibility(View.VISIBLE);

                            // In state 3 an "isseller" type sees no bottom bar; other types get
                            // both routes plus the confirm-completion button.
                            if (infos.getType().equals("isseller")) {
                                bottomLayout.setVisibility(View.GONE);
                            } else {
                                btBottom1.setVisibility(View.VISIBLE);
                                btBottom2.setVisibility(View.VISIBLE);
                                btBottom3.setVisibility(View.VISIBLE);
                                btBottom1.setText("接单线路");
                                btBottom2.setText("派单线路");
                                btBottom3.setText("确认完成");
                            }
                        }

                        // Status text is set only for states 1 to 4; for other states the status
                        // views keep whatever they already held.
                        if (infos.getState1() == 1) {
                            mState.setText("等待抢单");
                            mDetails.setText("");
                        } else if (infos.getState1() == 2) {
                            mState.setText("已抢单");
                            mDetails.setText("您已成功抢单，请尽快前往商家处接单");
                        } else if (infos.getState1() == 3) {
                            mState.setText("已接单");
                            mDetails.setText("您已成功接单，请尽快为买家服务");
                        } else if (infos.getState1() == 4) {
                            mState.setText("配送中");
                            mDetails.setText("");
                        }

                        // vState 3 shows the auth badge; any other value hides it.
                        if (infos.getvState() == 3) {
                            mAuth.setVisibility(View.VISIBLE);
                        } else {
                            mAuth.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(infos.getThumb())) {
                            HttpUtil.setImageViewPicture(getApplicationContext(),infos.getThumb(), mLogo);
                        }

                        // Appends the runner label to the runner's name; fee and cost get a ¥
                        // prefix, so a fee of 5 shows as ¥5.
                        mName.setText(infos.getRunner() + "（接单员）");
                        mSeller.setText(infos.getStore());
                        mCharge.setText("¥" + infos.getFee());
                        mCost.setText("¥" + infos.getCost());

                        mContacts.setText(infos.getName());
                        mReceiverPhone.setText(infos.getMobile());
                        mReceiverAddress.setText(infos.getAddress());
                        mOrderNum.setText(infos.getTradeno());
                        mTime.setText(infos.getTime());

                        // A null product list leaves the list without an adapter, so no goods rows
                        // appear.
                        if (infos.getProductInfo() != null) {
                            adapter = new EntrustGoodsAdapter(getApplicationContext(), infos.getProductInfo());
                            mList.setAdapter(adapter);
                        }
                    }

                    break;
                // Codes 103 to 105 only show a toast: data parse error, no record found, and
                // request failure.
                case 103:
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
                case 106:
                    // Posted by getLocation once a fix arrives during completion; a latitude equal
                    // to the listed literal or empty counts as a failed fix, closing the progress
                    // dialog with a toast, otherwise the fee request starts.
                    if (latitude.equals("4.9E-324") || latitude == null
                            || latitude.equals("")) {
                        StringUtil.cancelProgressDialog(OrderEntrustDetails.this, dialog);
                        ToastUtil.showMsg(OrderEntrustDetails.this, "定位获取失败");
                    } else {
                        getFinishData();
                    }
                    break;
            }
        }
    };

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        if (isLoc) {
            this.latitude = "" + latitude;
            this.longitude = "" + longitude;
            handler.sendEmptyMessage(106);
            isLoc = false;
        }
    }

    /**
     * The four request starters share one pattern: they check connectivity first and show a toast
     * instead of starting the task when offline.
     */
    private void getDetailsData() {
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this.getApplicationContext(), "网络连接不可用");
        }
    }

    private void getDeleteData() {
        if (NetStates.isNetworkConnected(this)) {
            new DeleteAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this.getApplicationContext(), "网络连接不可用");
        }
    }

    private void getFinishData() {
        if (NetStates.isNetworkConnected(this)) {
            new FinishAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this.getApplicationContext(), "网络连接不可用");
        }
    }


    private void getCancelData() {
        if (NetStates.isNetworkConnected(this)) {
            new CancelAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this.getApplicationContext(), "网络连接不可用");
        }
    }

    /**
     * Loads the order details; its result sets infos, which every other part of the page reads.
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request; onPostExecute dismisses it on every outcome.
            StringUtil.showProgressDialog(OrderEntrustDetails.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Names and values are parallel lists: each name must sit at the same index as its
            // value, so add and remove them in pairs.
            ArrayList<String> methodNameList = new ArrayList<String>();
            ArrayList<String> methodValueList = new ArrayList<String>();
            methodNameList.add("action");
            methodValueList.add("get_entrust_info");

            methodNameList.add("tradeno");
            methodValueList.add(orderNum);

            methodNameList.add("userid");
            methodValueList.add(userId + "");

            methodNameList.add("back");
            methodValueList.add("json");
            // Runs on the worker thread and returns the raw response text, which onPostExecute
            // then classifies.
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-service.example/api/app.php", methodNameList, methodValueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(OrderEntrustDetails.this, dialog);
            System.out.println("获取配送信息为：" + data);

            // Null or empty text counts as a timeout, "error" routes to message 105, and anything
            // else goes to JsonTools, whose result string decides success.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(
                        OrderEntrustDetails.this.getApplicationContext(),
                        "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                // Only the result "succeed" leads to parsing the payload into infos; any other
                // result text is shown to the user as it is.
                if (result.equals("succeed")) {
                    // Replaces data with the inner payload before it is turned into an OrderInfo.
                    data = JsonTools.getData(data, handler);
                    infos = JsonTools.getEntrustDetails(data, handler);
                } else {
                    ToastUtil.showMsg(
                            OrderEntrustDetails.this.getApplicationContext(),
                            result);
                }
            }
        }

    }

    /**
     * Deletes the order by its item id; on success it shows a toast, returns RESULT_OK and closes
     * the page.
     */
    class DeleteAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(OrderEntrustDetails.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> methodNameList = new ArrayList<String>();
            ArrayList<String> methodValueList = new ArrayList<String>();
            methodNameList.add("action");
            methodValueList.add("delete_entrust_order");

            methodNameList.add("itemid");
            // Reads infos on the worker thread; onAction only starts this task after infos is set.
            methodValueList.add(infos.getItemid() + "");

            methodNameList.add("back");
            methodValueList.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-service.example/api/app.php", methodNameList, methodValueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(OrderEntrustDetails.this, dialog);
            System.out.println("获取配送信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(
                        OrderEntrustDetails.this.getApplicationContext(),
                        "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(
                            OrderEntrustDetails.this.getApplicationContext(),
                            "取消成功");
                    // Returns whatever the intent field holds, for example the launching intent if
                    // no navigation happened first.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showMsg(
                            OrderEntrustDetails.this.getApplicationContext(),
                            result);
                }
            }
        }
    }

    /**
     * Final step of completion: sends the fresh coordinates with the user id and trade number, and
     * on success closes with RESULT_OK.
     */
    class FinishAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(OrderEntrustDetails.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> methodNameList = new ArrayList<String>();
            ArrayList<String> methodValueList = new ArrayList<String>();
            methodNameList.add("action");
            methodValueList.add("get_entrust_fee");

            methodNameList.add("latitude");
            // Set by getLocation and checked by message 106 just before this task started.
            methodValueList.add(latitude);

            methodNameList.add("longitude");
            methodValueList.add(longitude);

            methodNameList.add("userid");
            methodValueList.add(userId + "");

            methodNameList.add("tradeno");
            methodValueList.add(infos.getTradeno());

            methodNameList.add("back");
            methodValueList.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-service.example/api/app.php", methodNameList, methodValueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(OrderEntrustDetails.this, dialog);
            System.out.println("获取完成的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(
                        OrderEntrustDetails.this.getApplicationContext(),
                        "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                // Any result other than "succeed" is shown as a toast and the page stays open, so
                // completion can be tried again.
                if (result.equals("succeed")) {
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showMsg(
                            OrderEntrustDetails.this.getApplicationContext(),
                            result);
                }
            }
        }
    }

    /**
     * Cancels the pickup by item id; on success it shows a toast that the seller must agree and
     * closes without setting a result.
     */
    class CancelAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(OrderEntrustDetails.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> methodNameList = new ArrayList<String>();
            ArrayList<String> methodValueList = new ArrayList<String>();
            methodNameList.add("action");
            methodValueList.add("cancel_pickup");

            methodNameList.add("itemid");
            methodValueList.add(infos.getItemid() + "");

            methodNameList.add("back");
            methodValueList.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-service.example/api/app.php", methodNameList, methodValueList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(OrderEntrustDetails.this, dialog);
            System.out.println("获取取消的信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(
                        OrderEntrustDetails.this.getApplicationContext(),
                        "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(
                            OrderEntrustDetails.this.getApplicationContext(),
                            "取消接单，等待商家同意");
                    finish();
                } else {
                    ToastUtil.showMsg(
                            OrderEntrustDetails.this.getApplicationContext(),
                            result);
                }
            }
        }
    }

	/*
     * 取消接单
	 */

    private void cancelDialog() {
        // The dialog receives the trade number; confirming dismisses it and sends the cancel
        // request.
        final LoadingDialog mDialog = new LoadingDialog(this,
                R.style.LoadingDialog, true, 4, infos.getTradeno());
        mDialog.show();
        mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                mDialog.dismiss();
                getCancelData();
            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
                // Declining dismisses the dialog and also finishes the activity.
                finish();
            }
        });
    }

    /*
     * 完成配送
     * */

    private void completeDialog() {
        // Made non-cancelable so it can only be closed through its two callbacks; the fee is
        // handed to the dialog.
        final LoadingDialog mDialog = new LoadingDialog(this,
                R.style.LoadingDialog, true, 3, infos.getFee());
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // doConfirm only closes the dialog and does not complete anything.
                mDialog.dismiss();
            }

            @Override
            public void doCancel() {
                // doCancel carries the completion path: it requests a location, arms isLoc so the
                // next getLocation call is accepted, and shows the progress dialog that message
                // 106 or FinishAsyncTask later dismisses.
                mDialog.dismiss();
                GetLocation.getLocation();
                isLoc = true;
                StringUtil.showProgressDialog(OrderEntrustDetails.this, dialog);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls GetLocation.getStop when the page is destroyed, pairing with the listener
        // registered in init.
        GetLocation.getStop();
    }

    private void onClickCopy(String s) {
        // Puts the text on the system clipboard as plain text with a null label and confirms with
        // a toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData clipData = ClipData.newPlainText(null, s);
        cm.setPrimaryClip(clipData);
        ToastUtil.showMsg(this, "复制成功");
    }
}
