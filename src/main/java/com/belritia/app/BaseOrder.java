/*
 * Base activity for order screens that cancel an order, confirm receipt or send a shipping
 * reminder. The public methods store their arguments in fields and check connectivity. They then
 * start an AsyncTask that reads those fields off the main thread, posts name/value pairs to the
 * app API and reports the outcome through toasts. Both tasks share the progress dialog, which is
 * shown in onPreExecute and cancelled in onPostExecute, and the handler that turns error codes
 * into messages.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 我的订单基本类
 */
public class BaseOrder extends BasePublish {
	/**
	 * Read once in init, so it holds the user stored when the activity was created.
	 */
	private int userid;//用户id
	private String orderNum;//订单编号
	private int type;
	private int index;
	private WaitProgressDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(this).getUserId();
	}
	
	
	/**
	 * 发送取消订单/确认收货信息请求
	 * @param orderNum 信息编号
	 *     @param index 0=取消订单 1=确认收货
	 */
	public void GetOrderData(String orderNum ,int index,int type){
		// OrderAsyncTask takes no parameters and reads these fields in doInBackground, so they
		// must be set before execute is called.
		this.orderNum=orderNum;
		this.index=index;
		this.type=type;
		
		// When offline, only a toast is shown; no task runs and no dialog opens.
		if (NetStates.isNetworkConnected(this)) {			
			OrderAsyncTask orderAsyncTask=new OrderAsyncTask();
			orderAsyncTask.execute();		
		} else {
			ToastUtil.showMsg(BaseOrder.this, "网络连接不可用");
		}
	}
	
	/**
	 * 提醒发货
	 */
	public void GetMindData(String orderNum){
		// Only orderNum is set; RemindAsyncTask ignores index and type.
		this.orderNum=orderNum;
		if (NetStates.isNetworkConnected(this)) {			
			RemindAsyncTask remindvAsyncTask=new RemindAsyncTask();
			remindvAsyncTask.execute();		
		} else {
			ToastUtil.showMsg(BaseOrder.this, "网络连接不可用");
		}
	}
	
	/**
	 * 提醒发货异步请求
	 *
	 */
	class RemindAsyncTask extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
	
			// The two lists are index-aligned pairs, so every name added must be matched by a
			// value added at the same position.
			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodParams = new ArrayList<String>();
			methodNames.add("action");
			methodParams.add("addmsg");
			methodNames.add("userid");
			methodParams.add(userid+"");
			methodNames.add("otherid");
			// With action "addmsg", the order number is sent under "otherid".
			methodParams.add(orderNum);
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
			System.out.println("获取到的信息为：" + data);		
			// An empty or null response shows a timeout toast, and the literal "error" posts code
			// 105. Anything else is parsed by JsonTools.getResult, which is also given the
			// handler.
			if(TextUtils.isEmpty(data)){
				
				ToastUtil.showMsg(BaseOrder.this, "连接超时");		
			}else{
				if(data.equals("error")){
					handler.sendEmptyMessage(105);				
				}else{
					String result=JsonTools.getResult(data, handler);
					if(result.equals("succeed")){
						ToastUtil.showMsg(BaseOrder.this, "提醒发货成功");		
					}else{
						ToastUtil.showMsg(BaseOrder.this, result);		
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
	
	/**
	 * 取消订单/确认收货异步请求
	 *
	 */
	class OrderAsyncTask extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
	
			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodParams = new ArrayList<String>();
			methodNames.add("action");
			// Index 1 sends "qrshouhuo" (confirm receipt); any other value, including 0, sends
			// "qxorder" (cancel).
			if(index==1){
				methodParams.add("qrshouhuo");	
			}else{
				methodParams.add("qxorder");	
			}
			methodNames.add("userid");
			methodParams.add(userid+"");
			methodNames.add("ordernum");
			methodParams.add(orderNum);
			methodNames.add("type");
			methodParams.add(type+"");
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
			System.out.println("获取到的信息为：" + data);		
			if(TextUtils.isEmpty(data)){
				
				ToastUtil.showMsg(BaseOrder.this, "连接超时");		
			}else{
				if(data.equals("error")){
					handler.sendEmptyMessage(105);				
				}else{
					String result=JsonTools.getResult(data, handler);
					if(result.equals("succeed")){
						// The same index chooses the success message.
						if(index==1){
							ToastUtil.showMsg(BaseOrder.this, "确认收货成功");	
						}else{
							ToastUtil.showMsg(BaseOrder.this, "取消订单");	
						}		
					}else{
						ToastUtil.showMsg(BaseOrder.this, result);		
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

	
	

	
	/**
	 * 异常消息Handler
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 103 to 105 map to toasts and unknown codes are ignored; this class sends only
			// 105 itself, and the handler is also passed to JsonTools.getResult.
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(BaseOrder.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(BaseOrder.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(BaseOrder.this, "获取数据异常");
				break;
			}
		}
	};
}
