/*
 * Lets the user enter a top-up amount for a balance passed in as the wangbi extra, and hands the
 * payment off to methods inherited from BasePay. The text watcher only greys or colours the
 * button, and a click on bt_recharge opens a PayDetailFragment carrying the amount and
 * rechargeType 2. pay and password forward to getPayData or getPayzijin with the stored amount and
 * dismiss that fragment, so recharge must have run first or payDetailFragment is still null.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belritia.util.PayDetailFragment;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

/**
 * 充值网币
 *
 * 
 */
public class RechargeCurrency extends BasePay {
	private TextView tvBalance;
	private EditText etCuttrncy;
	private Button btRecharge;
	private Intent intent;
	private String useMoney;
	private String rechargeMoney;
	private PayDetailFragment payDetailFragment;
	private String passWord;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁用掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.currency_recharge_layout);
		//设置通知栏颜色
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		tvBalance = (TextView) findViewById(R.id.tv_balance);
		etCuttrncy = (EditText) findViewById(R.id.et_currency);
		btRecharge = (Button) findViewById(R.id.bt_recharge);
		intent = getIntent();
		useMoney = intent.getStringExtra("wangbi");
		tvBalance.setText(useMoney+"个");
		setListener();
	}
	/**
	 * 监听
	 */
	private void setListener(){
		etCuttrncy.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					btRecharge.setBackgroundResource(R.drawable.user_submit_bg);
				} else {
					btRecharge.setBackgroundResource(R.drawable.user_submit_bg_gray);
				}
			}
		});
	}
	/**
	 * 监听
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_recharge:
			rechargeMoney = etCuttrncy.getText().toString();
			// Only the exact text "0" is rejected; empty text does nothing, and any other text,
			// such as "00", goes on to recharge.
			if (rechargeMoney.equals("0")) {
				ToastUtil.showMsg(RechargeCurrency.this, "请输入有效金额");
			}else if (!TextUtils.isEmpty(rechargeMoney)) {
				recharge();
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		}
		
	}
	/**
	 * 充值数据
	 */
	private void recharge(){
		FragmentManager fm = getSupportFragmentManager();
		payDetailFragment = new PayDetailFragment();
		final Bundle bundle = new Bundle();
		// The amount is passed as the string typed, under num, with type 2, where the cash top-up
		// screen passes 1.
		bundle.putString("num", rechargeMoney);
		bundle.putInt("rechargeType", 2);
		payDetailFragment.setArguments(bundle);
		payDetailFragment.show(fm, "payDetail");
	}


	public void pay(int type) {
		getPayData(type, 2, null, rechargeMoney, null);
		payDetailFragment.dismiss();
	}

	@Override
	public void close() {
		payDetailFragment.dismiss();
	}

	public void password(String passWord) {
		// Uses the fixed first argument 3 instead of a chosen type, with the typed amount and the
		// password, and an empty last argument.
		getPayzijin(3, 2, null, rechargeMoney, passWord,"");
		payDetailFragment.dismiss();
	}
}
