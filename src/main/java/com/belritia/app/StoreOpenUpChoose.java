/*
 * Lets a user choose between two store upgrades, depending on a certification status fetched from
 * the server. onCreate reads the launching intent's extras and the logged-in user id. getData then
 * starts GetDataTask, which posts the user id to the service and, on success, stores the returned
 * status field. onRestart repeats the fetch, so the status reflects changes made in screens opened
 * from here. onAction uses status and the deposit amount baozheng to open a tips screen, open the
 * store intake form, or show a toast.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreOpenUpChoose extends BasePublish {

	private String templateid;
	private int rank;
	private String storeId;
	private String company;
	private TextView tvleft;
	private String baozheng;
	/**
	 * Certification status from the last successful query; it stays 0 until a fetch succeeds, and
	 * while it is 0 neither store button does anything.
	 */
	private int status = 0;
	private int userId;
	private WaitProgressDialog dialog;
	private Button btnIntegrityStore;
	private Button btnSuperStroe;
	private String strState;
	private Intent intent;
	/**
	 * Maps error codes 103 (parse failure), 104 (no matching data) and 105 (request failure) to
	 * toasts; JsonTools also receives this handler and may post these codes to it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(StoreOpenUpChoose.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(StoreOpenUpChoose.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(StoreOpenUpChoose.this, "获取数据异常");
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_open_up_choose_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		intent = getIntent();
		templateid = intent.getStringExtra("templateid");
		// Defaults to -1 when the launching intent carries no rank extra.
		rank = intent.getIntExtra("rank", -1);
		storeId = intent.getStringExtra("storeId");
		company = intent.getStringExtra("company");
		baozheng = intent.getStringExtra("baozheng");
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		btnIntegrityStore = (Button) findViewById(R.id.btn_integrity_store);
		btnSuperStroe = (Button) findViewById(R.id.btn_super_store);
		tvleft = (TextView) findViewById(R.id.tv_left);
		// Builds the fourth note line as grey text with the "entry category standard" phrase
		// coloured blue.
		String str = "<font color='#969696'>4.超级商铺保证金按照</font><font color='#0AA9ED'>入驻分类标准</font><font color='#969696'>执行</font>";
		tvleft.setText(Html.fromHtml(str));
		getData();
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_fill_out_data:
			intent = new Intent(this, CompanyInfoEditor.class);
			startActivity(intent);
			break;
		case R.id.btn_integrity_demo:
			ToastUtil.showMsg(this, "暂未开放此功能.");
			break;
		case R.id.btn_integrity_store:
			// status comes from the server's certification query
			if (status == 1) {
				intent = new Intent(this, EnterTips.class);
				startActivity(intent);
			} else if (status == 2) {
				intent = new Intent(this, StoreIntake.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				finish();
			} else if (status == 3) {
				// Under status 3, a deposit of 1000 or more only shows an "already opened" toast;
				// for example baozheng "500" opens StoreIntake instead. baozheng must parse as an
				// integer here.
				if (Integer.valueOf(baozheng) >= 1000) {
					ToastUtil.showMsg(this, "您己经开通诚信商铺.");
				} else if (Integer.valueOf(baozheng) < 1000) {
					intent = new Intent(this, StoreIntake.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					finish();
				}
			}
			break;
		case R.id.btn_show_store:
			intent = new Intent(this, StoreUniversal.class);
			intent.putExtra("templateid", templateid);
			intent.putExtra("storeId", storeId);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_super_store:
			if (status == 1) {
				intent = new Intent(this, EnterTips.class);
				startActivity(intent);
			} else if (status == 2) {
				intent = new Intent(this, StoreIntake.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				finish();
			} else if (status == 3) {
				// Same flow as the integrity button but with a 3000 threshold, so a deposit of
				// "2000" still leads to the intake form for the super store.
				if (Integer.valueOf(baozheng) >= 3000) {
					ToastUtil.showMsg(this, "您己经开通超级商铺.");
				} else if (Integer.valueOf(baozheng) < 3000) {
					intent = new Intent(this, StoreIntake.class);
					intent.putExtra("type", 1);
					startActivity(intent);
					finish();
				}
			}
			break;
		case R.id.btn_super_demo:
			ToastUtil.showMsg(this, "暂未开放此功能.");
			break;
		}
	}

	private void statusJudge() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Queries again after returning from another activity, so the buttons act on the current
		// status.
		getData();
	}

	private void getData() {
		if (NetStates.isNetworkConnected(StoreOpenUpChoose.this)) {
			// The wait dialog is shown in onPreExecute and closed when the result arrives.
			new GetDataTask().execute();
		} else {
			ToastUtil.showMsg(StoreOpenUpChoose.this, "网络连接不可用.");
		}
	}

	class GetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... str) {

			ArrayList<String> arrayNameList = new ArrayList<String>();
			ArrayList<String> arrayValueList = new ArrayList<String>();
			// Parameters travel as two parallel lists, so each name must sit at the same index as
			// its value.
			arrayNameList.add("action");
			arrayValueList.add("getrenzheng");
			arrayNameList.add("userid");
			arrayValueList.add("" + userId);
			arrayNameList.add("type");
			arrayValueList.add("company");
			arrayNameList.add("back");
			arrayValueList.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", arrayNameList, arrayValueList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closing the dialog before any branch runs ensures it is dismissed whatever the
			// result.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的认证数据为：" + result);
			// An empty result counts as a timeout and the literal "error" as a request failure;
			// only other bodies are parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StoreOpenUpChoose.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				// getResult yields "succeed" on success; any other value is shown directly as the
				// toast text.
				if (state.equals("succeed")) {
					try {
						// The data payload must hold an integer "status". If it cannot be read,
						// code 103 is posted and status keeps its previous value.
						result = JsonTools.getData(result, handler);
						JSONObject object = new JSONObject(result);
						status = object.getInt("status");
					} catch (JSONException e) {
						handler.sendEmptyMessage(103);
						e.printStackTrace();
					}
				} else {
					ToastUtil.showMsg(StoreOpenUpChoose.this, state);
				}
			}
		}
	}
}
