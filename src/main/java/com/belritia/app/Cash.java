/*
 * Withdrawal form that shows the balance passed in the "use" extra and checks amount, name and
 * card number in that order. CashAsyncTask then posts these fields with the user id and a payment
 * type to the server. The reply is parsed with JsonTools. On success the inputs are cleared and
 * the screen stays open for another request; network and parse problems end in toasts through the
 * local handler.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class Cash extends Activity {
	private int userid;
	
	private RadioGroup mCardGoup;
		
	private EditText mPrice, mName, mCard;
	private TextView mUse;
	
	private String name, card, use, price;
	/**
	 * Selects the type value sent to the server: true gives "1" and false gives "2". It starts
	 * true so it has a value before any radio change.
	 */
	private boolean isAlipay = true;

	private ProgressDialog dialog;
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cash_layout);
		init();
	}

	public void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		mUse = (TextView) findViewById(R.id.use);
		mCardGoup = (RadioGroup) findViewById(R.id.iscar_group);
		mPrice = (EditText) findViewById(R.id.price);
		mName = (EditText) findViewById(R.id.name);
		mCard = (EditText) findViewById(R.id.card);
		mCardGoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.alipay:
					isAlipay = true;
					break;
				case R.id.unionpay:
					isAlipay = false;
					break;
				default:
					break;
				}
			}
		});
		
		intent = getIntent();
		use = intent.getStringExtra("use");
		mUse.setText("可用资金:" + use);
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
	}
	
	public void onAction(View v) {
		switch(v.getId()) {
		case R.id.submit:
			isNull();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Stops at the first empty field and shows that field's message, so each tap reports one
	 * problem. The user id is read only after all three checks pass.
	 */
	private void isNull() {
		price = mPrice.getText().toString();
		name = mName.getText().toString();
		card = mCard.getText().toString();
		if(TextUtils.isEmpty(price)) {
			ToastUtil.showMsg(Cash.this, "请输入你要提现的金额");
		} else if(TextUtils.isEmpty(name)) {
			ToastUtil.showMsg(Cash.this, "请输入你的姓名");
		} else if(TextUtils.isEmpty(card)) {
			ToastUtil.showMsg(Cash.this, "请输入你的卡号");
		} else {
			userid = StringUtil.getUserInfo(Cash.this).getUserId();
			getCashData();
		}
	}
	
	private void getCashData() {
		if(NetStates.isNetworkConnected(Cash.this)) {
			CashAsyncTask cat = new CashAsyncTask();
			cat.execute();
		} else {
			ToastUtil.showMsg(Cash.this, "网络连接不可用");
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(Cash.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Cash.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Cash.this, "获取数据异常");
				break;
			}
		}
	};
	
	/**
	 * Cancelling a dialog that is still showing keeps it from outliving the activity window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}
	
	class CashAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists. Each name must be followed by exactly one value
			// in the same order, or keys and values pair up wrongly. The card number is sent under
			// the key "car".
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addtixian");
			names.add("userid");
			values.add(userid + "");
			names.add("price");
			values.add(price);
			names.add("name");
			values.add(name);
			names.add("car");
			values.add(card);
			names.add("type");
			if (isAlipay) {
				values.add("1");
			} else {
				values.add("2");
			}
			names.add("back");
			values.add("json");
			String url = "https://www.shop-host.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的提现的信息为：" + result);
			// An empty reply means timeout and "error" maps to code 105; any other reply is
			// parsed, and only "succeed" counts as accepted.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Cash.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultT = JsonTools.getResult(result, handler);
				if (resultT.equals("succeed")) {
					JsonTools.getData(result, handler);
					
					ToastUtil.showMsg(Cash.this, "提交成功");
					
					// Only the three inputs are cleared; the balance label keeps the figure that
					// was passed in.
					clearData();
				} else {
					ToastUtil.showMsg(Cash.this, resultT);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	private void clearData() {
		mPrice.setText("");
		mName.setText("");
		mCard.setText("");
	}
}
