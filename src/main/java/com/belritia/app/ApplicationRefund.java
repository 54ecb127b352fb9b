/*
 * Refund request screen for one order, whose number arrives in the "ordernum" intent extra. isNull
 * reads the refund amount and explanation and starts RefundAsyncTask only when both are filled;
 * DataAsyncTask queries the order with the same user id. Both tasks show the shared
 * WaitProgressDialog in onPreExecute and cancel it in onPostExecute. Their replies are handled
 * alike: empty means timeout, "error" posts 105 to handler, and anything else goes through
 * JsonTools.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 申请退款页面
 */
public class ApplicationRefund extends BasePublish {

	private int userid;//用户ID
	/**
	 * Sent as the order type in DataAsyncTask; it stays 0 here.
	 */
	private int type = 0;//订单类型
	
	/**
	 * Starts as null and is passed unchanged as the photo argument of MyHttpConnect.Refund.
	 */
	private String photots = null;
	
	/**
	 * price and content are set only by isNull, so RefundAsyncTask sees whatever it last read.
	 */
	private String price;//实退金额
	private String content;//退款说明
	private String ordernum;//交易单号
	
	private TextView mName;
	private TextView mPrice;
	private TextView mAll;
	private TextView mTime1;
	private TextView mTime2;
	private TextView mBuy;
	private TextView mNum;
	private EditText mRefundPrice;
	private EditText mContent;
	
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.application_refund_layout);
		init();
	}
	
	private void init(){
		mName = (TextView) findViewById(R.id.name);
		mPrice = (TextView) findViewById(R.id.price);
		mAll = (TextView) findViewById(R.id.all);
		mTime1 = (TextView) findViewById(R.id.time1);
		mTime2 = (TextView) findViewById(R.id.time2);
		mBuy = (TextView) findViewById(R.id.buy);
		mNum = (TextView) findViewById(R.id.num); 
		mRefundPrice = (EditText) findViewById(R.id.refund_price);
		mContent = (EditText) findViewById(R.id.explain);
		
		userid = StringUtil.getUserInfo(ApplicationRefund.this).getUserId();
		// May be null if the launching intent lacks the extra; it is then sent as-is in the order
		// query.
		ordernum = getIntent().getStringExtra("ordernum");
		dialog = new WaitProgressDialog(this);
	}
	
	/**
	 * Click handler chosen by view id; btn_return closes the screen and unknown ids are ignored.
	 */
	public void onAction(View v){
		switch (v.getId()) {
		case R.id.btn_ok:
			break;
		case R.id.btn_return:
			finish();
			break;
		}
	}
	
	/**
	 * Reads both fields fresh from the inputs; an empty amount or explanation stops the request
	 * with a toast.
	 */
	private void isNull(){
		price = mRefundPrice.getText().toString();//实退金额
		content = mContent.getText().toString();//退款说明
		
		if(!TextUtils.isEmpty(price) && !TextUtils.isEmpty(content)){
			getRefundData();
		}else{
			ToastUtil.showMsg(ApplicationRefund.this, "请输入完整的信息");
		}
	}
	
	/**
	 * Each network call first checks connectivity and only shows a toast when offline.
	 */
	private void getData(){
		if (NetStates.isNetworkConnected(ApplicationRefund.this)) {
			new DataAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getRefundData(){
		if (NetStates.isNetworkConnected(ApplicationRefund.this)) {
			new RefundAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Maps JsonTools and task status codes to toasts: 105 fetch error, 103 parse error, 104 no
	 * data.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 105:
				ToastUtil.showMsg(ApplicationRefund.this, "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(ApplicationRefund.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ApplicationRefund.this, "暂无查询信息");
				break;
			}
		};
	};
	
	/**
	 * Queries this user's order by number, with type and status filters, as JSON.
	 */
	class DataAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> request_names = new ArrayList<String>();
			ArrayList<String> request_values = new ArrayList<String>();

			request_names.add("action");
			request_values.add("getorder");

			request_names.add("type");
			request_values.add(type + "");
			
			request_names.add("userid");
			request_values.add(userid + "");

			request_names.add("status");
			request_values.add("3");
			
			request_names.add("ordernum");
			request_values.add(ordernum);
			
			request_names.add("back");
			request_values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php",
					request_names, request_values);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Cancels the dialog before checking the reply, so it closes on every outcome.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的退款的信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ApplicationRefund.this, "连接超时");
			} else {
				// The literal "error" means the request failed; it goes through handler as code
				// 105.
				if(result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// Only a "succeed" result is parsed further; other results are shown to the
					// user as the message text.
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						JsonTools.getData(result, handler);
					} else {
						ToastUtil.showMsg(ApplicationRefund.this, msg);
					}

				}

			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
	
	/**
	 * Submits the refund with the amount and explanation captured by isNull.
	 */
	class RefundAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String str = "";
			
			// Relies on isNull having run first so price and content hold the current input.
			return MyHttpConnect.Refund(userid, str, price, content, photots);
		}

		/**
		 * Same reply handling as DataAsyncTask, including cancelling the shared dialog first.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的退款的信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ApplicationRefund.this, "连接超时");
			} else {
				if(result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						JsonTools.getData(result, handler);
					} else {
						ToastUtil.showMsg(ApplicationRefund.this, msg);
					}

				}

			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
}
