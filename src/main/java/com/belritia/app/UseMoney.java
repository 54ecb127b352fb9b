/*
 * Lets the user enter an amount and pay it through one of two channels picked on screen. index
 * holds the selected channel, set by the row taps through setChecked, which redraws the two check
 * marks. On submit the entered amount is passed with the channel to getPayData, inherited from
 * BasePay.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.util.ToastUtil;

public class UseMoney extends BasePay {

	private TextView mUse;
	private ImageView mAlipayChoose;
	private ImageView mUnionpayChoose;
	private TextView mBuyPrice;

	private Intent intent;
	/**
	 * Available-funds string from the "use" extra, shown with a label; "null" is shown if the
	 * extra is absent.
	 */
	private String use;

	/**
	 * Selected channel: 1 for the alipay row, 2 for the unionpay row; starts at 1.
	 */
	private int index = 1;
	private ProgressDialog dialog;
	private String buyprice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.use_money_layout);
		init();
	}

	public void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		mUse = (TextView) findViewById(R.id.use);
		mAlipayChoose = (ImageView) findViewById(R.id.alipay_choose);
		mUnionpayChoose = (ImageView) findViewById(R.id.unionpay_choose);
		mBuyPrice = (TextView) findViewById(R.id.buyprice);

		intent = getIntent();
		use = intent.getStringExtra("use");
		mUse.setText("可用资金:" + use);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Both cases read the amount and call getPayData with the channel as first argument
			// and 3 as second; an empty field only shows a prompt.
			switch (index) {
			case 1:
				buyprice = mBuyPrice.getText().toString();
				if (TextUtils.isEmpty(buyprice)) {
					ToastUtil.showMsg(UseMoney.this, "请输入你要购买的金额");
				} else {
					getPayData(1, 3, null, buyprice);
				}
				break;
			case 2:
				buyprice = mBuyPrice.getText().toString();
				if (TextUtils.isEmpty(buyprice)) {
					ToastUtil.showMsg(UseMoney.this, "请输入你要购买的金额");
				} else {
					getPayData(2, 3, null, buyprice);
				}
				break;
			}
			break;
		case R.id.alipay_layout:
			index = 1;
			setChecked(index);
			break;
		case R.id.unionpay_layout:
			index = 2;
			setChecked(index);
			break;
		}
	}

	private void setChecked(int index) {
		// Resets both marks first, so exactly one is checked after the switch; an index other than
		// 1 or 2 leaves none checked.
		mAlipayChoose.setImageResource(R.drawable.content_nochoose);
		mUnionpayChoose.setImageResource(R.drawable.content_nochoose);

		switch (index) {
		case 1:
			mAlipayChoose.setImageResource(R.drawable.content_choose);
			break;
		case 2:
			mUnionpayChoose.setImageResource(R.drawable.content_choose);
			break;
		}
	}

}
