/*
 * Offers a menu of custom voice types. Most buttons just open another screen, but the AI entry
 * first asks the server for the user's brand claim state. ListAsyncTask's result is parsed on the
 * main thread into infos, and handler, which the parsers also receive, routes on code 102 by
 * infos.getBrands(). A status other than succeed sends the user straight to BrandClaimActivity.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/***
 *  定制主页
 */
public class ChooseCustomVoiceTypeActivity extends Activity {

    private Intent intent;

    /**
     * infos starts as an empty CommonListInfo and is replaced by the parsed check result, which
     * handler then reads.
     */
    private CommonListInfo infos = new CommonListInfo();
    private WaitProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_custom_voice_type_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        dialog=new WaitProgressDialog(this);
    }

    /**
     * Each button id maps to one screen. The music and application entries share
     * AddCustomVoiceActivity and differ only by the "index" extra, 1 or 2.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.bt_ai_layout:
                //AI智能电话：检查品牌申领状态
                getListData();
                break;
            case R.id.bt_music_layout:
                /**
                 *  音乐电话录制
                 */
                intent=new Intent(this,AddCustomVoiceActivity.class);
                intent.putExtra("index",1);
                startActivity(intent);
                break;
            case R.id.bt_application_layout:
                /**
                 *  应用页面模块
                 */
                intent=new Intent(this,AddCustomVoiceActivity.class);
                intent.putExtra("index",2);
                startActivity(intent);
                break;
            case R.id.tv_manage:
                /**
                 *  定制管理列表
                 */
                intent=new Intent(this,CustomListActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_wei_layout:
                //微曼电话
                intent=new Intent(this,WebActivity.class);
                intent.putExtra("url","http://forms.example/custom");
                startActivity(intent);
                break;
        }
    }

    /**
     * Without a network, only a toast is shown and no screen opens.
     */
    private void getListData() {
        if(NetStates.isNetworkConnected(this)){
            new ListAsyncTask().execute();
        }else{
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    class ListAsyncTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names =new ArrayList<>();
            ArrayList<String> values=new ArrayList<>();
            names.add("action");
            values.add("checkaidata");
            names.add("userid");
            values.add(StringUtil.getUserInfo(ChooseCustomVoiceTypeActivity.this).getUserId()+"");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(ChooseCustomVoiceTypeActivity.this,dialog);
            System.out.println("获取到的列表检查信息为："+result);
            // An empty result shows a timeout toast, and "error" is posted to handler as 105.
            // Otherwise, a status other than succeed is toasted when it is non-null, and
            // BrandClaimActivity opens either way.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else if(result.equals("error")){
                handler.sendEmptyMessage(105);
            }else{
                String status = JsonTools.getResult(result, handler);
                // Putting the literal first keeps a null status from throwing; the else branch
                // also allows for a null status.
                if ("succeed".equals(status)) {
                    result = JsonTools.getData(result, handler);
                    infos=JsonTools.getCheckBrandsData(result,handler);
                } else {
                    if(status!=null){
                        ToastUtil.showMsg(getApplicationContext(), status);
                    }
                    intent=new Intent(ChooseCustomVoiceTypeActivity.this,BrandClaimActivity.class);
                    startActivity(intent);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(ChooseCustomVoiceTypeActivity.this,dialog);
        }
    }

    // 102 成功，103 解析错误，104 无数据，105 获取异常
    Handler handler = new Handler() {
        // Messages are queued on the main thread, so a 102 is handled after onPostExecute has
        // assigned infos. Brands 1 and 2 both open MyBrandClaimActivity with the status, with
        // goblin false for 1 and true for 2. Any other value opens BrandClaimActivity.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(ChooseCustomVoiceTypeActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(ChooseCustomVoiceTypeActivity.this, "暂无查询信息");
                    break;
                case 102:
                    if (infos!=null) {
                        //1已申领个人，2已申领商家，其余未申领
                        if(infos.getBrands()==1){
                            intent=new Intent(getApplicationContext(),MyBrandClaimActivity.class);
                            intent.putExtra("goblin",false);
                            intent.putExtra("status",infos.getStatus());
                            startActivity(intent);
                        }else if(infos.getBrands()==2){
                            intent=new Intent(getApplicationContext(),MyBrandClaimActivity.class);
                            intent.putExtra("goblin",true);
                            intent.putExtra("status",infos.getStatus());
                            startActivity(intent);
                        }else{
                            intent=new Intent(getApplicationContext(),BrandClaimActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 105:
                    ToastUtil.showMsg(ChooseCustomVoiceTypeActivity.this, "获取数据异常");
                    break;
            }
        }
    };
}
