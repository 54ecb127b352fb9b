/*
 * Receives the WeChat pay result. On success it opens SecuritySuccess for type 1 or 5, or
 * PaySuccessActivity otherwise, passing the recorded order details. A cancel or failure shows a
 * toast instead, and onResp finishes the activity for every response. The order details sit in
 * static fields, filled by constructing an instance before paying. The screen the SDK opens is a
 * different instance, built through the no-argument constructor, and reads those fields, so each
 * payment must call a recording constructor first, and the latest call wins.
 */
package com.belritia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belritia.app.PaySuccessActivity;
import com.belritia.app.SecuritySuccess;
import com.belritia.util.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页。支付前由支付界面 new WXPayEntryActivity(payType, type, 订单号, 金额, …) 记下这笔支付，
 * 微信返回后打开本界面：handleIntent 交给 onResp，成功则打开支付成功界面（保证金 type 1、5 为 SecuritySuccess），
 * 取消或失败则提示后关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Static so values written by the recording constructors are visible to the instance created
	 * when the result arrives.
	 */
	private static int payType, type;
	private static String ordernum, price, fee, nonceStr, orderId, catId, moduleId;
	private IWXAPI api;

	/**
	 * Used when the activity is started; it leaves the recorded payment fields as they are.
	 */
	public WXPayEntryActivity() {
	}

	public WXPayEntryActivity(int payType, int type, String ordernum, String price, String fee) {
		WXPayEntryActivity.payType = payType;
		WXPayEntryActivity.type = type;
		WXPayEntryActivity.ordernum = ordernum;
		WXPayEntryActivity.price = price;
		WXPayEntryActivity.fee = fee;
		// Resetting the extra fields keeps values from an earlier long-form payment out of this
		// payment's success screen.
		WXPayEntryActivity.nonceStr = null;
		WXPayEntryActivity.orderId = null;
		WXPayEntryActivity.catId = null;
		WXPayEntryActivity.moduleId = null;
	}

	public WXPayEntryActivity(int payType, int type, String ordernum, String price, String nonceStr,
			String orderId, String catId, String moduleId) {
		// Delegates with a null fee, then fills the four fields the short form clears.
		this(payType, type, ordernum, price, null);
		WXPayEntryActivity.nonceStr = nonceStr;
		WXPayEntryActivity.orderId = orderId;
		WXPayEntryActivity.catId = catId;
		WXPayEntryActivity.moduleId = moduleId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent reads the result carried by the launching intent and calls back onReq or
		// onResp on this object.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new result when the existing instance is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Intent intent = new Intent(this, type == 1 || type == 5 ? SecuritySuccess.class : PaySuccessActivity.class);
				// After the short constructor moduleId is null, so the success screen receives
				// "0".
				intent.putExtra("moduleid", moduleId == null ? "0" : moduleId);
				intent.putExtra("typeid", catId);
				intent.putExtra("price", price);
				intent.putExtra("ordernum", ordernum);
				intent.putExtra("type", payType);
				startActivity(intent);
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				ToastUtil.showMsg(this, "支付已取消");
			} else {
				ToastUtil.showMsg(this, "支付失败");
			}
		}
		// Finishing here also covers responses that are not pay results, so this screen never
		// stays open.
		finish();
	}
}
