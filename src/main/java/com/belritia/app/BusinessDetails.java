/*
 * Shows one merchant's details, looked up by the company name passed in the starting Intent under
 * "company". onCreate builds the screen and calls init, which binds the text views, reads the name
 * and calls getData. If the device is online, AuthAsyncTask shows the wait dialog and fetches the
 * record on a worker thread through getDetails. Back on the main thread it checks the reply and
 * stores the parsed record in the info field. The handler fills the views from info on code 102
 * and shows a toast on 103 to 105, while onAction uses the same info for dialing and for the map
 * screen.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 经纪人查询商户信息页面
 */
public class BusinessDetails extends BasePublish {
    private TextView tvIcon, tvCompany, tvPhone, tvCorporation, tvAddress, tvScope;
    private WaitProgressDialog dialog;
    private Intent intent;
    private String mCompany;
    private CommonListInfo info;
    /**
     * Code 105 is posted here, and the handler is also passed into every JsonTools call. Case 102
     * reads the shared info field, not the message, and the null check leaves the views untouched
     * when nothing was parsed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:  //获取商户信息成功
                    if (info != null) {
                        // The company name fills both tvIcon and tvCompany.
                        tvIcon.setText(info.getCompany());
                        tvCompany.setText(info.getCompany());
                        tvPhone.setText(info.getPhone());
                        tvCorporation.setText(info.getProxyer());
                        tvAddress.setText(info.getAddress());
                        tvScope.setText(info.getFieldrange());
                    }
                    break;
                case 103:  //数据解析出现异常
                    ToastUtil.showMsg(BusinessDetails.this, "数据解析错误");
                    break;
                case 104://没有返回信息
                    ToastUtil.showMsg(BusinessDetails.this, "暂无查询信息");
                    break;
                case 105://获取服务器数据异常
                    ToastUtil.showMsg(BusinessDetails.this, "获取数据异常");
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_detail_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        tvIcon = (TextView) findViewById(R.id.tv_icon);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvCorporation = (TextView) findViewById(R.id.tv_corporation);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvScope = (TextView) findViewById(R.id.tv_scope);
        intent = getIntent();
        // This is null when the starting Intent has no "company" extra, and getDetails sends it as
        // it is.
        mCompany = intent.getStringExtra("company");
        dialog = new WaitProgressDialog(BusinessDetails.this);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // When offline, no task starts and the wait dialog never shows, so the views keep their
        // layout text.
        if (NetStates.isNetworkConnected(BusinessDetails.this)) {
            new AuthAsyncTask().execute();
        } else {
            ToastUtil.showMsg(BusinessDetails.this, "网络连接不可用");
        }
    }

    /**
     * 经纪人查询商户信息接口
     */
    private String getDetails(String... params) {
        String url = "http://www.shop-app.example/api/app.php";
        // Names and values go into two lists kept in step, so the name at each index belongs with
        // the value at the same index. Adding one without the other would shift every later pair.
        ArrayList<String> arrayName = new ArrayList<String>();
        ArrayList<String> arrayValue = new ArrayList<String>();

        arrayName.add("action");
        arrayValue.add("getgsqy");

        arrayName.add("type");
        arrayValue.add("info");

        arrayName.add("fullcompany");
        arrayValue.add(mCompany);

        arrayName.add("back");
        arrayValue.add("json");

        return HttpUtil.getDataByMethodNameParams(url, arrayName, arrayValue);
    }


    class AuthAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // This runs on a worker thread. The params from execute() are empty and unused,
            // because getDetails reads mCompany itself.
            return getDetails();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed first, so it closes on every outcome below, including an
            // empty reply.
            StringUtil.cancelProgressDialog(BusinessDetails.this, dialog);

            System.out.println("获取到的商户信息为：" + result);

            // A null or empty reply is reported as a timeout, while the literal "error" goes to
            // the handler as code 105.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(BusinessDetails.this, "连接超时");
            } else {
                if (result.equals("error")) {//捕获服务器返回的异常
                    handler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler);
                    // Any result other than "succeed" is shown to the user as the toast text
                    // itself.
                    if (resultCode.equals("succeed")) {
                        String datas = JsonTools.getData(result, handler);
                        // info is replaced only on success. A failed lookup leaves the earlier
                        // value, which onAction keeps using.
                        info = JsonTools.getBusineessDetailsData(datas, handler);
                    } else {//没有获取到数据
                        ToastUtil.showMsg(BusinessDetails.this, resultCode);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This runs on the main thread before doInBackground, so the dialog is up while the
            // request is in flight.
            StringUtil.showProgressDialog(BusinessDetails.this, dialog);
        }

    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return://返回
                finish();
                break;
            case R.id.phone_layout:
            case R.id.contact_layout:
                // Both phone rows use the same number. ACTION_DIAL opens the dialer with the
                // number filled in instead of placing the call.
                if (info != null && !TextUtils.isEmpty(info.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + info.getPhone());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtil.showMsg(BusinessDetails.this, "暂无联系电话");
                }
                break;
            case R.id.invite_layout: //生成邀请码
                // This reassigns the intent field that init filled from getIntent().
                intent = new Intent(BusinessDetails.this, Code.class);
                startActivity(intent);
                break;
            case R.id.address_layout: //位置按钮
                // The map screen opens only when both coordinates are non-empty. Otherwise the tap
                // does nothing and shows no toast.
                if (info != null && !TextUtils.isEmpty(info.getLatitude()) && !TextUtils.isEmpty(info
                        .getLongitude())) {
                    Intent intent = new Intent(this, AddressGeoCoder.class);
                    intent.putExtra("lat", info.getLatitude());
                    intent.putExtra("lon", info.getLongitude());
                    intent.putExtra("areaText", info.getAddress());
                    startActivity(intent);
                }
                break;
        }
    }

}
