/*
 * Collects a passenger's request to join a carpool listing and submits it to the server in the
 * background. onCreate reads the listing's price, id and chat user ids from the launching intent.
 * The address picker hands its choice back through static Const fields, which onRestart copies
 * into the form. Tapping the submit button runs onAction, then isNull, then getData, which check
 * the form, login and network before starting PurchaseQuoteAsyncTask. Its result either opens
 * QueRenOrder with the raw server response or is routed to handler for an error toast.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.common.Const;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

public class CarpoolingJoin extends BasePublish{
	private EditText mxiangqingmiaoshu,mdizhi,mlianxiname,mtel;
    private TextView mname,mprice;
    private ImageView mbtn_return;
    private Button mxuanze,mzhifu;
    private String price,num,CustomUserID,userId;
    private Intent intent;
    /**
     * type and condition keep their initial value of 1; type goes into the request and condition
     * is forwarded to QueRenOrder.
     */
    private int userid,type = 1,siteid,id,condition;	
    private String miaoshu,dizhi,lianxiname,tel,URL;
    private ProgressDialog dialog;
    private PurDetailsInfo info;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_carpooling_join);
        mbtn_return = (ImageView)findViewById(R.id.btn_return);
        mname = (TextView)findViewById(R.id.name);
        mprice = (TextView)findViewById(R.id.price);
        mxiangqingmiaoshu = (EditText)findViewById(R.id.xiangqingmiaoshu);
        mdizhi = (EditText)findViewById(R.id.dizhi);
        mlianxiname = (EditText)findViewById(R.id.lianxi);
        mtel = (EditText)findViewById(R.id.tel);        
        mxuanze = (Button)findViewById(R.id.xuanzedizhi);
        mzhifu = (Button)findViewById(R.id.zhifu); 
        price = getIntent().getStringExtra("price");
        num = getIntent().getStringExtra("num");
        
        id = getIntent().getIntExtra("id", -1);
        // Fixed at 75 whatever the intent carries; the same value is sent to the server and passed
        // on to QueRenOrder.
        siteid = 75;
        condition = 1;
    	CustomUserID = getIntent().getStringExtra("CustomUserID");
        userId = getIntent().getStringExtra("userid");
        // Read again in isNull, so a login made after this screen opened is still picked up.
        userid = StringUtil.getUserInfo(CarpoolingJoin.this).getUserId(); 
        
        mprice.setText(price+"元/人");
        mname.setText("乘客");
        dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fill in the address picked in AddressManage, then clear it
		if (Const.cAddress != null) {
			mdizhi.setText(Const.cAddress);
			mtel.setText(Const.tell);
			mlianxiname.setText(Const.contact);			
			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
		}
	}

	/**
	 * Copies the form into fields that the background task reads. A price of "0" fails the check
	 * even when every field is filled, and the description is never required. For example, a
	 * one-letter contact name gets a toast and no request. A negative user id opens UserLogin and
	 * leaves the form as it is.
	 */
	private void isNull(){
		miaoshu = mxiangqingmiaoshu.getText().toString();
		dizhi = mdizhi.getText().toString();
		lianxiname = mlianxiname.getText().toString();
		tel = mtel.getText().toString();
		if(!"0".equals(price)&& !TextUtils.isEmpty(dizhi)&& !TextUtils.isEmpty(lianxiname)&& !TextUtils.isEmpty(tel)){
			if(lianxiname.length() < 2){
				Toast.makeText(this, "联系人至少为2个字！", Toast.LENGTH_LONG).show();
			}else{
				userid = StringUtil.getUserInfo(CarpoolingJoin.this).getUserId();
				if (userid < 0) {
					ToastUtil.showMsg(CarpoolingJoin.this,"请先登录");
					intent=new Intent(CarpoolingJoin.this, UserLogin.class);
					startActivity(intent);
				} else {
					getData();
				}
			}
		}else{
			ToastUtil.showMsg(this, "请输入完整的报价信息");
		}
	}
	
	private void getData(){
		if (NetStates.isNetworkConnected(this)) {
		    new PurchaseQuoteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
    

	public void onAction(View v){
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.xuanzedizhi:
			intent = new Intent(this, AddressManage.class);
			startActivity(intent);
			break;
		case R.id.zhifu:
			isNull();
			break;
		default:
			break;
		}
	}
	class PurchaseQuoteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and uses the values isNull captured just before execute().
			return MyHttpConnect.JoinCarPublish(siteid, userid, dizhi, lianxiname, id, price, miaoshu, tel, type);
		}

		@Override
		protected void onPostExecute(String date) {
			super.onPostExecute(date);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("拼车的信息为：" + date);
			// An empty or null reply shows the timeout toast and skips finish(), so the user can
			// submit again.
			if (TextUtils.isEmpty(date)) {
				ToastUtil.showMsg(CarpoolingJoin.this, "连接超时");
				return;
			} else if (date.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// getResult may post its own codes to handler; only the exact string "succeed"
				// counts as success.
				String result = JsonTools.getResult(date, handler);
				if (result.equals("succeed")) {
					ToastUtil.showMsg(CarpoolingJoin.this, "拼车成功");
					intent=new Intent(CarpoolingJoin.this, QueRenOrder.class);
					intent.putExtra("condition", condition);
					intent.putExtra("rongIMUserName", CustomUserID);
					intent.putExtra("rongIMTargetId", userId);
					intent.putExtra("iscarpoolin", true);
					// The response is passed on whole as "DATA" for QueRenOrder to read.
					intent.putExtra("otherPrice", "0");
					intent.putExtra("siteid", siteid);
					intent.putExtra("DATA", date);
					startActivity(intent);	
				} else {
					ToastUtil.showMsg(CarpoolingJoin.this, result);
				}
				// Closes the screen after a rejection message as well as after success.
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	// Error codes sent by JsonTools.getResult and onPostExecute
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CarpoolingJoin.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CarpoolingJoin.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CarpoolingJoin.this, "获取数据异常");
				break;
			}
		}
	};
}
