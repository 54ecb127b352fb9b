/*
 * Top-up screen for the cash account: it shows the balance from the use extra, then replaces it
 * with the money value fetched from the server by ListAsyncTask. Any failure of that fetch,
 * whether an empty body, "error" or a result other than "succeed", closes the activity. A text
 * watcher keeps the amount field to a plain decimal with at most two places. The recharge button
 * opens a PayDetailFragment with rechargeType 1, and pay then forwards to the inherited getPayData
 * with type 3 and dismisses it, so recharge must run before pay or close. mul and add do exact
 * decimal arithmetic on numeric strings.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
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

import com.belritia.entity.DetailInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PayDetailFragment;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 充值钱账户
 *
 * 
 */
public class RechargeMoney extends BasePay {

	private int userid;
	private EditText etMoney;
	private String rechargeMoney;
	private Intent intent;
	private String useMoney;
	private WaitProgressDialog dialog;
	private DetailInfo infos = null;
	private PayDetailFragment payDetailFragment;
	private TextView tvBalance;
	private Button btRecharge;
	private TextView tvFee;
	private TextView tvPersent;
	private String chargePercent;
	private String feeMoney;
	private String payMoney;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//禁用掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.money_recharge_layout);
		//设置通知栏颜色
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}
	/**
	 * 初始化
	 */
	private void init() {
		tvBalance = (TextView) findViewById(R.id.tv_balance);
		tvFee = (TextView) findViewById(R.id.tv_fee);
		tvPersent = (TextView) findViewById(R.id.tv_percent);
		etMoney = (EditText) findViewById(R.id.et_money);
		btRecharge = (Button) findViewById(R.id.bt_recharge);
		dialog = new WaitProgressDialog(RechargeMoney.this);
		userid = StringUtil.getUserInfo(RechargeMoney.this).getUserId();
		intent = getIntent();
		useMoney = intent.getStringExtra("use");
		chargePercent = intent.getStringExtra("chargePercent");
		tvBalance.setText(useMoney + "元");
		// 获取个人账户余额
		getMoneyData();
		setListener();
	
	}
	/**
	 * 监听
	 */
	private void setListener(){
		etMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Truncates to two decimals: for "12.345" the dot is at index 2 and 6-1-2 is 3, so
				// the text becomes its first 5 characters, "12.34"; setText re-enters this watcher
				// with the shorter text.
				if(s.toString().contains(".")){
					 if(s.length()-1-s.toString().indexOf(".")>2){
						 s = s.toString().subSequence(0,
								s.toString().indexOf(".")+3);
						 etMoney.setText(s);
						 etMoney.setSelection(s.length());
							
					 }
				}
				// A lone "." becomes "0." with the cursor after the dot.
				if(s.toString().trim().substring(0).equals(".")){
					s = "0"+s;
					etMoney.setText(s);
					etMoney.setSelection(2);
				}
				// A leading zero may only be followed by a dot: "05" is cut back to "0", while
				// "0.5" is kept.
				if(s.toString().startsWith("0")
						&&s.toString().trim().length()>1){
		                if(!s.toString().substring(1, 2).equals(".")){
		                	etMoney.setText(s.subSequence(0, 1));
		                	etMoney.setSelection(1);
		                    return;
		                }
				}

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					btRecharge.setBackgroundResource(R.drawable.user_submit_bg);
					// Kept in step with the field, though onClick reads the field again before
					// use.
					rechargeMoney = etMoney.getText().toString();
				} else {
					btRecharge.setBackgroundResource(R.drawable.user_submit_bg_gray);
				}
				
			}
		});
	}
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_recharge:
			rechargeMoney = etMoney.getText().toString();
			// Unlike the wangbi screen, "0" is not rejected here; only empty text is ignored.
			if (!TextUtils.isEmpty(rechargeMoney)) {
				recharge();
			}
			break;
		case R.id.btn_return:
			finish();
		}
	}

	/**
	 * 获取个人账户余额
	 */

	private void getMoneyData() {
		if (NetStates.isNetworkConnected(RechargeMoney.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(RechargeMoney.this, "网络连接不可用");
		}

	}

	private void recharge(){
		FragmentManager fm = getSupportFragmentManager();
		payDetailFragment = new PayDetailFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("num", rechargeMoney);
		bundle.putInt("rechargeType", 1);
		payDetailFragment.setArguments(bundle);
		payDetailFragment.show(fm, "payDetail");
	}

	public void pay(int type) {
		getPayData(type, 3, null, rechargeMoney, feeMoney);
		payDetailFragment.dismiss();
	}

	@Override
	public void close() {
		payDetailFragment.dismiss();
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getuserinfo");
			names.add("userid");
			values.add(userid + "");
			names.add("type");
			values.add("uc");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到用户数据：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(RechargeMoney.this, "连接超时");
				// Without a fetched balance the screen closes instead of offering a top-up.
				finish();
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				finish();
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					// Each success replaces the whole DetailInfo, and the label is overwritten
					// with its money value.
					infos = JsonTools.getDetailsMain(data1, handler);
					tvBalance.setText(infos.getMoney() + "元");
				} else {
					ToastUtil.showMsg(RechargeMoney.this, msg);
					finish();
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
	 * Exact decimal product of two numeric strings; the result's scale is the sum of the inputs'
	 * scales, so mul("100", "0.006") returns "0.600". Non-numeric text throws
	 * NumberFormatException and null throws NullPointerException.
	 */
	public static String mul(String v1, String v2) {  
		  
        BigDecimal b1 = new BigDecimal(v1);  
  
        BigDecimal b2 = new BigDecimal(v2);  
  
        return b1.multiply(b2).toString();  
  
    }

	/**
	 * Exact decimal sum: add("0.1", "0.2") returns "0.3", not the binary floating-point
	 * 0.30000000000000004.
	 */
	public static String add(String v1, String v2) {

		BigDecimal b1 = new BigDecimal(v1);

		BigDecimal b2 = new BigDecimal(v2);

		return b1.add(b2).toString();

	}

}
