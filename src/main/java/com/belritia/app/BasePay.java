/*
 * Base for payment screens. startPay stores the order parameters in fields, turns away UnionPay
 * (payType 2), and when online runs PayAsyncTask, which posts a payorder request built from those
 * fields and the current user id. A successful reply is parsed into alipayInfo. payHandler's code
 * 102 (order obtained) then branches on payType: balance (3) goes straight to paySuccess, Alipay
 * (1) runs PayTask on a worker thread and reports back as RQF_PAY, and WeChat (4) sends a PayReq.
 * paySuccess opens the deposit or the general success screen and finishes this one.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belritia.entity.AlipayInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 支付界面的基础界面。payType：1 支付宝，2 银联，3 可用资金（余额，需支付密码），4 微信；
 * type：0 订单，1、5 保证金，2 网币，3 充值。先向后台（payorder）下支付单：余额支付由后台直接扣款，
 * 其他方式拿到支付单后交给对应的支付 SDK，支付成功后打开支付成功界面。
 */
public class BasePay extends BasePublish {

	private static final String PAY_URL = "http://www.market.example/api/app.php";
	private static final int RQF_PAY = 1;

	private int payType, type;
	private String ordernum, price, fee, payword;
	private AlipayInfo alipayInfo;
	private WaitProgressDialog payDialog;

	public void getPayData(int payType, int type, String ordernum, String price) {
		// fee is passed as null here, so the request carries no fee parameter.
		getPayData(payType, type, ordernum, price, null);
	}

	/** 支付宝、银联、微信支付 */
	public void getPayData(int payType, int type, String ordernum, String price, String fee) {
		// payword is null on this path; the request includes it only when payType is 3.
		startPay(payType, type, ordernum, price, null, fee);
	}

	/** 可用资金支付 */
	public void getPayzijin(int payType, int type, String ordernum, String price, String payword, String fee) {
		startPay(payType, type, ordernum, price, payword, fee);
	}

	private void startPay(int payType, int type, String ordernum, String price, String payword, String fee) {
		// The values are stored in fields because PayAsyncTask and the payHandler cases read them
		// later, after this method has returned.
		this.payType = payType;
		this.type = type;
		this.ordernum = ordernum;
		this.price = price;
		this.payword = payword;
		this.fee = fee;
		if (payType == 2) {
			ToastUtil.showMsg(this, "暂不支持银联支付");
			return;
		}
		if (NetStates.isNetworkConnected(this)) {
			new PayAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class PayAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			payDialog = new WaitProgressDialog(BasePay.this);
			// setCancelable(false) stops the back key from dismissing the dialog while the order
			// request runs.
			payDialog.setCancelable(false);
			payDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("payorder");
			names.add("userid");
			values.add(StringUtil.getUserInfo(BasePay.this).getUserId() + "");
			names.add("paytype");
			values.add(payType + "");
			names.add("type");
			values.add(type + "");
			// A null order number, price or fee is left out of the request instead of being sent
			// empty.
			if (ordernum != null) {
				names.add("ordernum");
				values.add(ordernum);
			}
			if (price != null) {
				names.add("price");
				values.add(price);
			}
			if (fee != null) {
				names.add("fee");
				values.add(fee);
			}
			// payword goes only with balance payments (payType 3).
			if (payType == 3) {
				names.add("payword");
				values.add(payword);
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(PAY_URL, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (payDialog.isShowing()) {
				payDialog.dismiss();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BasePay.this, "连接超时");
			} else if (data.equals("error")) {
				payHandler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, payHandler);
				if (msg.equals("succeed")) {
					// alipayInfo holds the order data for every pay type; wechatPay and paySuccess
					// read their fields from it too.
					alipayInfo = JsonTools.getOrderData(JsonTools.getData(data, payHandler), payHandler);
				} else {
					ToastUtil.showMsg(BasePay.this, msg);
				}
			}
		}
	}

	private Handler payHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 支付单已取得
				if (payType == 3) {
					paySuccess();
				} else if (payType == 1) {
					alipay();
				} else if (payType == 4) {
					wechatPay();
				}
				break;
			case 103:
				ToastUtil.showMsg(BasePay.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(BasePay.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(BasePay.this, "获取数据异常");
				break;
			// RQF_PAY is 1, which keeps Alipay results apart from the 102 to 105 parse codes in
			// the same switch.
			case RQF_PAY:
				// 支付宝返回 resultStatus={9000} 为支付成功
				String result = (String) msg.obj;
				// Only a raw result that contains resultStatus={9000} counts as paid; any other
				// status shows a toast and keeps this screen open.
				if (result != null && result.contains("resultStatus={9000}")) {
					paySuccess();
				} else {
					ToastUtil.showMsg(BasePay.this, "支付未完成");
				}
				break;
			default:
				break;
			}
		}
	};

	private void alipay() {
		final String orderInfo = alipayInfo.getAlipayInfo();
		new Thread() {
			public void run() {
				// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread, and
				// its result is sent back to the main-looper handler.
				String result = new PayTask(BasePay.this).pay(orderInfo, true);
				Message msg = payHandler.obtainMessage(RQF_PAY, result);
				payHandler.sendMessage(msg);
			}
		}.start();
	}

	/** 微信支付的结果由 WXPayEntryActivity 处理 */
	private void wechatPay() {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		// The WeChat request reuses AlipayInfo fields: partner becomes partnerId, tn becomes
		// prepayId, out_trade_no becomes nonceStr, and sign is copied as is.
		req.partnerId = alipayInfo.getPartner();
		req.prepayId = alipayInfo.getTn();
		req.packageValue = "Sign=WXPay";
		req.nonceStr = alipayInfo.getOut_trade_no();
		// timeStamp is whole seconds since the epoch; for example, 1234567890123 ms becomes
		// "1234567890".
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.sign = alipayInfo.getSign();
		msgApi.sendReq(req);
	}

	private void paySuccess() {
		Intent intent;
		// type 1 or 5 (deposit) opens SecuritySuccess; every other type opens PaySuccessActivity.
		if (type == 1 || type == 5) {
			intent = new Intent(this, SecuritySuccess.class);
		} else {
			intent = new Intent(this, PaySuccessActivity.class);
		}
		// moduleid falls back to "0", and price and ordernum fall back to the values passed to
		// startPay when the order reply lacks them.
		intent.putExtra("moduleid", alipayInfo.getModuleId() == null ? "0" : alipayInfo.getModuleId());
		intent.putExtra("typeid", alipayInfo.getCatId());
		intent.putExtra("price", alipayInfo.getPrice() == null ? price : alipayInfo.getPrice());
		intent.putExtra("ordernum", alipayInfo.getOut_trade_no() == null ? ordernum : alipayInfo.getOut_trade_no());
		// The success screen gets the payment method (payType) under "type", not the payment
		// purpose.
		intent.putExtra("type", payType);
		startActivity(intent);
		finish();
	}
}
