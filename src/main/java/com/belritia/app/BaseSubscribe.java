/*
 * Base activity for screens that add a subscription. getData stores the category, city, keyword
 * and optional number type, then starts MessageAsyncTask. The task posts these values to the app
 * API together with the user and site ids. On success it sets RESULT_OK, opens MySubscribe and
 * finishes; failures are shown as toasts, directly or through handler codes. The shared progress
 * dialog is shown before the request and cancelled after it.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class BaseSubscribe extends BasePublish {
	private WaitProgressDialog dialog;
	private TypeInfo typeInfo=null;
	private CityInfo cityInfo=null;
	private int userid;//用户id
	private String key;
	private String numType="";
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		dialog = new WaitProgressDialog(this);
		// getData reads this again, so this value is used only until a request is sent.
		userid = StringUtil.getUserInfo(this).getUserId();
	}
	
	
	/**
	 * 添加订阅异步请求
	 *
	 */
	class MessageAsyncTask extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
	
			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodParams = new ArrayList<String>();
			methodNames.add("action");
			methodParams.add("adddingyue");
			methodNames.add("userid");
			methodParams.add(userid+"");
			methodNames.add("key");
			methodParams.add(key);
			// The "siteid" name is added before its value, which one of the branches below
			// appends, keeping the two lists aligned.
			methodNames.add("siteid");
			
			
			// For example, siteId 8 with typeId 1619 sends "75"; siteId 8 with any other typeId,
			// or any other site, sends siteId itself.
			if(Const.siteId==8 ){
				// 站点8下的这些分类以站点75提交
				if(Const.typeId==75 || Const.typeId==1619 || Const.typeId == 1692||Const.typeId == 23902){
					methodParams.add("75");
				}else{
					methodParams.add(""+Const.siteId);	
				}
				
			}else{
				methodParams.add(""+Const.siteId);		
			}
			// The numtype pair is sent only when numType is non-empty; otherwise it is left out of
			// the request.
			if(!numType.equals("") && numType.length()!= 0){
				methodNames.add("numtype");
				methodParams.add(numType);
			}
			methodNames.add("catid");
			// typeInfo and cityInfo start as null and must be set by getData before the task runs.
			methodParams.add(typeInfo.getTypeId()+"");
			methodNames.add("cityid");
			methodParams.add(cityInfo.getAreaid()+"");
			methodNames.add("back");
			methodParams.add("json");
			String url = "http://www.market.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, methodNames, methodParams);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("订阅信息为：" + data);		
			if(TextUtils.isEmpty(data)){
				
				ToastUtil.showMsg(BaseSubscribe.this, "连接超时");		
			}else{
				if(data.equals("error")){
					handler.sendEmptyMessage(105);				
				}else{
					String result=JsonTools.getResult(data, handler);
					// On success the caller gets RESULT_OK, MySubscribe opens, and finish removes
					// this screen from the back stack.
					if(result.equals("succeed")){
						ToastUtil.showMsg(BaseSubscribe.this, "订阅成功");		
						setResult(RESULT_OK);
						intent = new Intent(BaseSubscribe.this, MySubscribe.class);
						startActivity(intent);
						finish();
					}else{
						ToastUtil.showMsg(BaseSubscribe.this, result);		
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
	
	/***
	 * 发送订阅请求
	 */
	public void getData(TypeInfo typeInfo,CityInfo cityInfo,String key,String numType){
		// The task reads these fields in doInBackground rather than taking them as parameters.
		this.typeInfo=typeInfo;
		this.cityInfo=cityInfo;
		this.key=key;
		this.numType=numType;
		// Read here, as the user may have logged in after this screen was created.
		userid = StringUtil.getUserInfo(this).getUserId();
		
		// When offline, only a toast is shown and no request is sent.
		if (NetStates.isNetworkConnected(this)) {			
			MessageAsyncTask messageAsyncTask=new MessageAsyncTask();
			messageAsyncTask.execute();		
		} else {
			ToastUtil.showMsg(BaseSubscribe.this, "网络连接不可用");
		}
	}
	
	/**
	 * 异常消息Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 103 to 105 map to toasts; this class posts 105 itself, and the handler is
			// passed to JsonTools.getResult as well.
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(BaseSubscribe.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(BaseSubscribe.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(BaseSubscribe.this, "获取数据异常");
				break;
			}
		}
	};
}
