/*
 * Shows a brand name passed in the intent, with actions to buy, claim, follow the brand circle or
 * get a red packet. The follow and red-packet actions each send one request from a background
 * task, keyed by the user id, with a progress dialog shown while it runs, and open another screen
 * when the reply reports success. A follow reply supplies a circle id, which opens that circle; a
 * red-packet success opens Myhongbao. When the intent's type is "togoods", the follow action is
 * hidden.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * AI品牌详情页
 */
public class AiTroughDetailActivity extends BaseList {
    private Intent intent;
    private LinearLayout followLayout;
    /**
     * Brand name shown in the title and sent as the brands parameter of the follow request.
     */
    private String mName;
    /**
     * Must be non-null, because init calls equals on it.
     */
    private String mType;
    private TextView tvName;
    private TextView tvBrand;
    private WaitProgressDialog dialog;
    /**
     * A value of 1 changes the brand label to the enter-circle text; any other value keeps the
     * layout's default.
     */
    private int isFav;
    private int userId;
    /**
     * Set only from a successful follow reply that carries quanid; a later reply without it leaves
     * the earlier value in place.
     */
    private String quanId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ai_through_layout);
        StringUtil.setColor(this, getResources().getColor(
                R.color.title_background_color));
        init();
    }

    private void init() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        followLayout = (LinearLayout) findViewById(R.id.follow_layout);
        // First read of the user id, used by the red-packet request unless a follow tap reads it
        // again.
        userId=StringUtil.getUserInfo(this).getUserId();
        dialog = new WaitProgressDialog(this);
        intent = getIntent();
        mName = intent.getStringExtra("name");
        mType = intent.getStringExtra("type");
        isFav = intent.getIntExtra("isFav", 0);
        tvName.setText(mName);
        if(isFav==1){
            tvBrand.setText("进入品牌圈");
        }
        if(mType.equals("togoods")){
            followLayout.setVisibility(View.GONE);
        }
    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.buy_layout://我要买
                intent=new Intent(this,BrandTransactionListActivity.class);
                startActivity(intent);
                break;
            case R.id.register_layout: // 我要认证
                intent=new Intent(this,BrandClaimActivity.class);
                startActivity(intent);
                break;
            case R.id.follow_layout: // 关注品牌圈
                // Re-reads the user id on every tap so that a login made after this screen opened
                // is picked up; ids below 1 count as logged out and open the login screen instead.
                userId=StringUtil.getUserInfo(this).getUserId();
                if(userId<1){
                    ToastUtil.showMsg(this,"请先登录");
                    intent=new Intent(this,UserLogin.class);
                    startActivity(intent);
                }else{
                getFocusData();}
                break;
            case R.id.red_layout://获取红包
                getReceiveData();
                break;
        }
    }

    private void getReceiveData() {
        if (NetStates.isNetworkConnected(this)) {
            new ReceiveAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getFocusData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetFocusDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }


    /**
     * Sends the follow request for the current user and brand name, then opens the brand circle
     * that the reply names.
     */
    class GetFocusDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AiTroughDetailActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addquanfav");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("brands");
            values.add(mName);
            names.add("back");
            values.add("json");
            // 获取数据
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
                    values);

        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(AiTroughDetailActivity.this, dialog);
            System.out.println("关注商品圈信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AiTroughDetailActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    String content = JsonTools.getData(data, handler);
                    try {
                        JSONObject object=new JSONObject(content);
                        // quanid is read only when it is present and not null; a parse failure is
                        // printed and the flow goes on with whatever quanId already holds.
                        if(!object.isNull("quanid")){
                        quanId=object.getString("quanid");}
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The circle screen opens only when a non-empty circle id is known.
                    if(!TextUtils.isEmpty(quanId)){
                        intent=new Intent(AiTroughDetailActivity.this,BrandCircleMainActivity.class);
                        intent.putExtra("quanId",quanId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showMsg(AiTroughDetailActivity.this, msg);
                }
            }
        }
    }

    /**
     * Sends the red-packet request for the current user and opens Myhongbao when the reply reports
     * success.
     */
    class ReceiveAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addredpaper3");
            names.add("userid");
            // Sends userId as it was last read, either in init or on a follow tap.
            values.add(userId+"");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
                    values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(AiTroughDetailActivity.this, dialog);
            System.out.println("获取到的红包信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(AiTroughDetailActivity.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                // The reply content is not read; the success result alone opens Myhongbao.
                if (msg.equals("succeed")) {
                        intent=new Intent(AiTroughDetailActivity.this,Myhongbao.class);
                        startActivity(intent);
                } else {
                    ToastUtil.showMsg(AiTroughDetailActivity.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(AiTroughDetailActivity.this, dialog);
        }

    }
}
