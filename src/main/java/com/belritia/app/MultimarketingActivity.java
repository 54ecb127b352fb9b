package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微商推广
 */

public class MultimarketingActivity extends BasePublish {

    private Intent intent;
    private WaitProgressDialog dialog;
    private String baozheng;
    private String storeId;
    private String logo, title;
    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_multimarketing);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        intent = getIntent();
        baozheng = intent.getStringExtra("baozheng");
        logo = intent.getStringExtra("logo");
        title = intent.getStringExtra("title");
        storeId = intent.getStringExtra("storeId");
        userId = StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);

    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.rel_1:
                if (TextUtils.isEmpty(baozheng) || Integer.valueOf(baozheng) < 1000) {
                    ToastUtil.showMsg(MultimarketingActivity.this, "申请分销要保证金大于1000");
                    return;
                }
                getRenZhengData();

                break;
            case R.id.rel_2:
                intent = new Intent(MultimarketingActivity.this, MultimarketingMarketActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
            case R.id.rel_3:
                intent = new Intent(MultimarketingActivity.this, MultimarketingManageActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
            case R.id.rel_4:
                intent = new Intent(MultimarketingActivity.this, MultimarketingCooperationActivity.class);
                intent.putExtra("storeId", storeId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getRenZhengData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetRenZhengDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(MultimarketingActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(MultimarketingActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(MultimarketingActivity.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    class GetRenZhengDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MultimarketingActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("getrenzheng");
            nameList.add("userid");
            valueList.add(String.valueOf(userId));
            nameList.add("type");
            valueList.add("fenxiao");
            nameList.add("back");
            valueList.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList,valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(MultimarketingActivity.this, dialog);
            System.out.println("getrenzheng--：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(MultimarketingActivity.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String status = JsonTools.getResult(result, handler);
                if (status.equals("succeed")) {
                    String data = JsonTools.getData(result, handler);
                    try {
                        JSONObject obj = new JSONObject(data);
                        String status1 = obj.optString("status");
                        if ("1".equals(status1) || "2".equals(status1)) {
                            intent = new Intent(MultimarketingActivity.this, MultimarketingQualificationApplyAty.class);
                            intent.putExtra("logo",logo);
                            intent.putExtra("title",title);
                            intent.putExtra("status",status1);
                            startActivity(intent);
                        }else
                            if ("3".equals(status1)){
                                intent = new Intent(MultimarketingActivity.this,GoodsMultimarketingSettingActivity.class);
                                intent.putExtra("storeId",storeId);
                                startActivity(intent);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMsg(MultimarketingActivity.this, status);
                }
            }
        }

    }
}
