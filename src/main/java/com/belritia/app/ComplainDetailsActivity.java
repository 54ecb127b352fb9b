/*
 * Shows one complaint record for the signed-in user and lets them act on it, depending on their
 * side of the complaint and its status. On creation, the item id from the launching intent and the
 * stored user id go to the app API in a background task. A successful result is parsed into info,
 * and the handler fills the views and the action button when it receives message 102. Clicks
 * arrive in onAction, which opens chat, company data or negotiation details, or uses the shared
 * button to open money details, send a cancel request or look up the refund. Each network task
 * shows the shared wait dialog before it runs and dismisses it when it returns.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.EvaluateInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class ComplainDetailsActivity extends BasePublish{
	
	/**
	 * Starts as the launching intent, then is replaced by each Intent that onAction or the refund
	 * task builds, so the cancel task reads its extra from getIntent() rather than from this
	 * field.
	 */
	private Intent intent;
	private WaitProgressDialog mDialog;
	
	/**
	 * 投诉信息
	 */
	private TextView tvCompanyName;
	private TextView tvTime;
	private TextView tvTradeNo;
	private TextView tvType;
	private TextView tvOddNumbers;
	private TextView tvPrice;
	
	/**
	 * 处理中控件
	 */
	private ImageView ivCompanyIcon;
	private ImageView ivStatusIcon;
	private TextView tvStatus;
	private Button btnComplainOrder;

	
	private int userId;
	private int itemId;
	/**
	 * Recomputed just before negotiation details open: true only when the user is the respondent.
	 */
	private boolean isAlreadyComlpain;
	
	/**
	 * Stays null until the details task parses a successful response; each info-dependent branch
	 * of onAction checks it first, and the refund task depends on that check.
	 */
	private OrderInfo info = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complain_details);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ivCompanyIcon = (ImageView) findViewById(R.id.iv_company_icon);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvTradeNo = (TextView) findViewById(R.id.tv_trade_no);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvOddNumbers = (TextView) findViewById(R.id.tv_odd_numbers);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		
		ivStatusIcon = (ImageView) findViewById(R.id.iv_status_icon);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		btnComplainOrder = (Button) findViewById(R.id.btn_complain_order);
		

		userId = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		// Becomes -1 when the extra is absent, and that -1 is still sent as itemid and used by the
		// cancel request.
		itemId = intent.getIntExtra("itemId", -1);
		mDialog = new WaitProgressDialog(this);
		// Called last so that mDialog and userId are set before the task's onPreExecute and
		// doInBackground read them.
		getComplainDetailsData();
	}
	
	public void onAction(View view){
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
			
			case R.id.btn_chat:
			RongIMUtils.startBelriTia2CustomerServicePrivateChat(this);
			break;
		case R.id.rel_negotiate_details:
			//协商(投诉)详情
			if (info == null) {
				break;
			}
			intent = new Intent(this, MyComplaintDetails.class);
			intent.putExtra("itemId", info.getItemid());
			// Any tousu value other than "respondent", including null, counts as not already
			// complained.
			if("respondent".equals(info.getTousu())){
				isAlreadyComlpain = true;
			}else{
				isAlreadyComlpain = false;
			}
			intent.putExtra("isAlreadyComlpain", isAlreadyComlpain);
			startActivity(intent);
			break;
		case R.id.rel_company:
			//企业资料
			if (info == null) {
				break;
			}
			intent = new Intent(this, InfomationDataActivity.class);
			intent.putExtra("userId", info.getUserId());
			startActivity(intent);
			break;
		case R.id.btn_complain_order:
			//取消投诉、查看钱款去向或查看退款详情
			if (info == null) {
				break;
			}
			// For the respondent the button opens money details at status "4" and cancels
			// otherwise, matching the label chosen for message 102; the complainant gets the
			// refund lookup only at statuses "1", "2" and "5".
			if("respondent".equals(info.getTousu())){ //被投诉方
				if("4".equals(info.getStatus())){
					intent = new Intent(this, MoneyDetails.class);
		            startActivity(intent);
				}else{
					// Cancels by the item id taken from the launching intent, not by
					// info.getItemid().
					cancelComplaintData(String.valueOf(itemId));
				}
			}else{ //投诉方
				if("3".equals(info.getStatus()) || "4".equals(info.getStatus())){
					//没有按钮
					
				}else if("1".equals(info.getStatus()) || "2".equals(info.getStatus()) || "5".equals(info.getStatus())){
					getRefundDetailsdata();
				}
			}			
			break;

		default:
			break;
		}		
	}
	
	private void getRefundDetailsdata() {
		if (NetStates.isNetworkConnected(ComplainDetailsActivity.this)) {
			new GetRefundDetailsDataTask().execute();
		} else {
			ToastUtil.showMsg(ComplainDetailsActivity.this, "网络连接不可用");
		}
	}
	
	/**
	 * Created on the main thread, so messages run there. For 102 the screen is filled from info,
	 * and nothing changes if info is still null; 103 to 105 only show error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:
				if(info != null){
					if("respondent".equals(info.getTousu())){  //被投诉方tousu-respondent
						if("4".equals(info.getStatus())){
							btnComplainOrder.setText("钱款去向");
						}else{
							btnComplainOrder.setText("取消投诉");
						}
						btnComplainOrder.setVisibility(View.VISIBLE);
					}else{  //投诉方tousu-complainant
						// For the complainant, statuses "3" and "4" hide the button with
						// INVISIBLE, which keeps its layout space; a status outside "1" to "5"
						// leaves its visibility as it was.
						if("3".equals(info.getStatus()) || "4".equals(info.getStatus())){
							//没有按钮
							btnComplainOrder.setVisibility(View.INVISIBLE);
						}else if("1".equals(info.getStatus()) || "2".equals(info.getStatus()) || "5".equals(info.getStatus())){
							btnComplainOrder.setVisibility(View.VISIBLE);
						}
					}
					// The company icon differs by side, and the status text is worded for that
					// side; status "5" sets only the text and leaves the previous status icon.
					if("complainant".equals(info.getTousu())){ //complainant:投诉方
						ivCompanyIcon.setImageResource(R.drawable.be_complain_2x);
						ivCompanyIcon.setVisibility(View.VISIBLE);
						if("1".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_await);
							tvStatus.setText("等待客服介入处理");
						}else if("2".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_await);
							tvStatus.setText("正在处理设诉");
						}else if("3".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_reject);
							tvStatus.setText("客服已驳回用户投诉,您可以自行联系客户解决");
						}else if("4".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_correct);
							tvStatus.setText("客服已完成处理,将从您保证金/订单交易资金划拔退款金额到客户资金");
						}else if("5".equals(info.getStatus())){
							tvStatus.setText("等待客服介入处理");
						}
					}else if("respondent".equals(info.getTousu())){  //被投诉方respondent
						ivCompanyIcon.setImageResource(R.drawable.complain_2x);
						ivCompanyIcon.setVisibility(View.VISIBLE);
						if("1".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_await);
							tvStatus.setText("等待客服介入处理");
						}else if("2".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_await);
							tvStatus.setText("正在处理设诉");
						}else if("3".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_reject);
							tvStatus.setText("客服已驳回用户投诉 您可以联系客服咨询");
						}else if("4".equals(info.getStatus())){
							ivStatusIcon.setImageResource(R.drawable.complain_correct);
							tvStatus.setText("客服已成功处理您的投诉 您可以查询钱款去向");
						}else if("5".equals(info.getStatus())){
							tvStatus.setText("等待客服介入处理");
						}
					}
					// The record fields are copied for either side, whatever the status.
					tvCompanyName.setText(info.getUsername());
					tvTime.setText(info.getTime());
					tvTradeNo.setText(info.getTradeno());
					tvType.setText(info.getType());
					tvOddNumbers.setText(info.getRefundNo());
					tvPrice.setText(info.getCost());
				}
				break;
			case 103:
				ToastUtil.showMsg(ComplainDetailsActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ComplainDetailsActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ComplainDetailsActivity.this, "获取数据异常");
				break;
			default:
				break;
			}

		};
	};

	private void cancelComplaintData(String id) {
		if (NetStates.isNetworkConnected(ComplainDetailsActivity.this)) {
			new CancelComplaintDataTask().execute(id);
		} else {
			ToastUtil.showMsg(ComplainDetailsActivity.this, "网络连接不可用");
		}
	
	}

	private void getComplainDetailsData() {
		if (NetStates.isNetworkConnected(ComplainDetailsActivity.this)) {
			new GetComplainDetailsDataTesk().execute();
		} else {
			ToastUtil.showMsg(ComplainDetailsActivity.this, "网络连接不可用");
		}

	}
	
	class GetComplainDetailsDataTesk extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ComplainDetailsActivity.this, mDialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("gettousuinfo");
			names.add("itemid");
			// Reads the itemId and userId fields on the worker thread; both are set in init before
			// execute().
			values.add(String.valueOf(itemId));
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}
		
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ComplainDetailsActivity.this, mDialog);
			System.out.println("获取到我的投诉信息为：" + data);
			// A null or empty response is reported as a timeout; the literal "error" goes to
			// message 105, so both cases leave info unchanged.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ComplainDetailsActivity.this, "连接超时");
				return;
			} else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				// Only a "succeed" result is parsed further; any other result text is shown to the
				// user as it is.
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String content = JsonTools.getData(data, handler);
					// Assigned here on the main thread, after the dialog is dismissed.
					info = JsonTools.getComplainDetails(content, handler);
				}else{
					ToastUtil.showMsg(ComplainDetailsActivity.this, msg);
				}
			}
		}
	}
	
	
	class CancelComplaintDataTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ComplainDetailsActivity.this, mDialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("canceltousu");
			names.add("id");
			values.add(params[0]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}
		
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ComplainDetailsActivity.this, mDialog);
			System.out.println("获取到我的取消投诉(canceltousu)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ComplainDetailsActivity.this, "连接超时");
				return;
			} else if(data.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(ComplainDetailsActivity.this, "取消投诉成功");
					Intent intent = new Intent();  
					// Returns the caller's mPosition extra, or -1 if it was missing, with result
					// code 10000, then closes this screen; the local intent shadows the field.
					intent.putExtra("mPosition", getIntent().getIntExtra("mPosition", -1));
					setResult(10000, intent); 
					finish();
				}else{
					ToastUtil.showMsg(ComplainDetailsActivity.this, msg);
				}
			}
		}
	}
	
	
	/*
	 * 获取退货退款 详情 
	 */
	class GetRefundDetailsDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ComplainDetailsActivity.this, mDialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getrefund");
			names.add("tradeno");
			// Reads info off the main thread; it is non-null here because this task starts only
			// from the onAction branch that returned early on null.
			values.add(info.getTradeno());
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}

		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ComplainDetailsActivity.this, mDialog);
			System.out.println("获取到的退款/货详情数据(getrefund)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ComplainDetailsActivity.this, "连接超时");
				return;
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String content = JsonTools.getData(data, handler);
					EvaluateInfo rInfo = JsonTools.getRefundData(content, handler);
					// An empty refund item id means the server has no refund for this trade
					// number, so no screen is opened.
					if(TextUtils.isEmpty(rInfo.getRefunditemId())){
						ToastUtil.showMsg(ComplainDetailsActivity.this, "退款详情不存在");
						return;
					}
					intent = new Intent(ComplainDetailsActivity.this,
							RefundDetailsAty.class);
					intent.putExtra("info", rInfo);
					// Type 1 needs both conditions: a refund kind other than the return-and-refund
					// label and an empty carrier. For example, a refund-only record with no
					// carrier gives 1, while a return-and-refund record, or any record with a
					// carrier, gives 2.
					if(!"退货退款".equals(rInfo.getRefund()) && TextUtils.isEmpty(info.getCarrier())){
						intent.putExtra("type", 1);//没有物流单号
					}else{
						intent.putExtra("type", 2);
					}
					// Tells the refund screen that the current user did not file this refund.
					intent.putExtra("isMyApply", false);
					startActivity(intent);
				} else {
					ToastUtil.showMsg(ComplainDetailsActivity.this, msg);
				}
			}
		}
	}
}
