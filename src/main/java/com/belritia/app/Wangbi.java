/*
 * Buys a quantity, showing the count passed in the "wangbi" extra, paid from available funds or
 * through one of two external channels. index records the selected option and setChecked redraws
 * the three marks. On submit each option requires a non-empty quantity before calling getPayData
 * from BasePay with 2 as second argument. The funds option also requires the funds parsed from the
 * "use" extra to be at least 1000.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.util.ToastUtil;

public class Wangbi extends BasePay {

	private TextView mNum;
	private TextView mUse;
	private ImageView mUseChoose;
	private ImageView mAlipayChoose;
	private ImageView mUnionpayChoose;
	private EditText mBuyNum;

	private Intent intent;
	private String use;
	/**
	 * Count from the "wangbi" extra, -1 when absent, shown as text in mNum.
	 */
	private int wangbi;

	/**
	 * Option codes are 1 for funds, 2 for alipay and 3 for unionpay, but the channel argument
	 * given to getPayData is 3, 1 and 2 respectively.
	 */
	private int index = 1;
	private ProgressDialog dialog;
	private String buyNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wangbi_layout);
		init();
	}

	public void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		mNum = (TextView) findViewById(R.id.num);
		mUse = (TextView) findViewById(R.id.use);
		mUseChoose = (ImageView) findViewById(R.id.use_choose);
		mAlipayChoose = (ImageView) findViewById(R.id.alipay_choose);
		mUnionpayChoose = (ImageView) findViewById(R.id.unionpay_choose);
		mBuyNum = (EditText) findViewById(R.id.buynum);

		intent = getIntent();
		use = intent.getStringExtra("use");
		wangbi = intent.getIntExtra("wangbi", -1);
		mNum.setText(new StringBuilder(String.valueOf(wangbi)).toString());
		mUse.setText("可用资金:" + use);
		System.out.println("可用资金:" + use);

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.submit:
			switch (index) {
			case 1:
				buyNum = mBuyNum.getText().toString();
				if (TextUtils.isEmpty(buyNum)) {
					ToastUtil.showMsg(Wangbi.this, "请输入你要购买的数量");
				} else {
					// Funds path: a use of "1500" passes the 1000 threshold and calls
					// getPayData(3, 2, null, null) without the entered quantity; "999.99" or a
					// null use shows the insufficient-funds toast.
					if (use != null) {
						if (Double.parseDouble(use) < 1000) {
							ToastUtil.showMsg(Wangbi.this, "可用资金不足");
						} else {
							getPayData(3, 2, null, null);
						}
					} else {
						ToastUtil.showMsg(Wangbi.this, "可用资金不足");
					}
				}
				break;
			case 2:
				buyNum = mBuyNum.getText().toString();
				if (TextUtils.isEmpty(buyNum)) {
					ToastUtil.showMsg(Wangbi.this, "请输入你要购买的数量");
				} else {
					// The alipay and unionpay options pass the entered quantity, with channel
					// codes 1 and 2 as on the UseMoney amount screen.
					getPayData(1, 2, null, buyNum);
				}
				break;
			case 3:
				buyNum = mBuyNum.getText().toString();
				if (TextUtils.isEmpty(buyNum)) {
					ToastUtil.showMsg(Wangbi.this, "请输入你要购买的数量");
				} else {
					getPayData(2, 2, null, buyNum);
				}
				break;
			}
			break;
		case R.id.alipay_layout:
			index = 2;
			setChecked(index);
			break;
		case R.id.unionpay_layout:
			index = 3;
			setChecked(index);
			break;
		case R.id.use_layout:
			index = 1;
			setChecked(index);
			break;
		}
	}

	private void setChecked(int index) {
		// Clears all three marks and then sets the one for index; any other value leaves none
		// checked.
		mUseChoose.setImageResource(R.drawable.content_nochoose);
		mAlipayChoose.setImageResource(R.drawable.content_nochoose);
		mUnionpayChoose.setImageResource(R.drawable.content_nochoose);

		switch (index) {
		case 1:
			mUseChoose.setImageResource(R.drawable.content_choose);
			break;
		case 2:
			mAlipayChoose.setImageResource(R.drawable.content_choose);
			break;
		case 3:
			mUnionpayChoose.setImageResource(R.drawable.content_choose);
			break;
		}
	}

}
