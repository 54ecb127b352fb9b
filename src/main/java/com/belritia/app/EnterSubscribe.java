/*
 * Creates or edits a subscription made of a city, an industry and an optional keyword. In edit
 * mode init fills the form from the OrderInfo extra and keeps its ids. The city and industry
 * pickers are other activities, and their choices come back through static fields of Const that
 * onRestart reads. Confirming checks the form and the login, then either sends an edit request
 * with EditAsyncTask or, for a new subscription, calls getData and moves on to Auth. The pass
 * button goes to Auth without saving.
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
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 入驻后的订阅页面
 * 
 *
 */
public class EnterSubscribe extends BaseSubscribe {

	private TextView mCity;
	private TextView mHangye;
	private EditText mKey;
	private Button pass;

	private String city;
	private String hangye;
	private String key;

	private int userid;

	private Intent intent;

	private WaitProgressDialog dialog;
	
	/**
	 * True only when the Intent carries isedit as true; only then are info and dialog set.
	 */
	private boolean isEdit;
	private OrderInfo info;

	private TypeInfo typeInfo = null;
	private CityInfo cityInfo = null;
	private int selAreaId;
	private int selTypeId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscribe_layout);
		init();
	}

	private void init() {
		mCity = (TextView) findViewById(R.id.city);
		mHangye = (TextView) findViewById(R.id.hangye);
		mKey = (EditText) findViewById(R.id.key);

		pass = (Button) findViewById(R.id.pass);
		pass.setVisibility(View.VISIBLE);

		intent = getIntent();
		isEdit = intent.getBooleanExtra("isedit", false);
		// The ids in the OrderInfo arrive as text and are parsed to ints here. selAreaId and
		// selTypeId are the values the edit request sends.
		if(isEdit) {
			info = (OrderInfo) intent.getSerializableExtra("info");
			mCity.setText(info.getArea());
			mHangye.setText(info.getTypename());
			mKey.setText(info.getKey());
			mKey.setSelection(mKey.length());
			
			typeInfo = new TypeInfo(Integer.parseInt(info.getTypeid()), info.getTypename());
			cityInfo = new CityInfo(Integer.parseInt(info.getAreaid()), info.getArea());
			selAreaId = Integer.parseInt(info.getAreaid());
			selTypeId = Integer.parseInt(info.getTypeid());
			
			// The progress dialog is created only here, in edit mode, which is the only path that
			// starts EditAsyncTask.
			dialog = new WaitProgressDialog(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each Const value is reset to null once used, so a later restart without a new choice
		// keeps the current selection.
		if (Const.pubCityName != null) {
			cityInfo = new CityInfo(Const.pubCityId, Const.pubCityName);
			selAreaId = Const.pubCityId;
			mCity.setText(cityInfo.getAreaname());
			Const.pubCityName = null;
		}

		if (Const.typeName != null) {
			typeInfo = new TypeInfo(Const.typeId, Const.typeName);
			selTypeId = Const.typeId;
			mHangye.setText(typeInfo.getTypeName());
			Const.typeName = null;
		}
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.city_choose:
			intent = new Intent(this, City.class);
			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.hangye_choose:
			intent = new Intent(this, PublishTypeF.class);
			intent.putExtra("isSubscribe", true);
			startActivity(intent);
			break;
		case R.id.btn_ok:
			isNull();
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.pass:
			intent = new Intent(this, Auth.class);
			intent.putExtra("isEnter", true);
			intent.putExtra("isCompany", true);
			intent.putExtra("isSettingEnter", true);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void isNull() {
		city = mCity.getText().toString();
		hangye = mHangye.getText().toString();
		key = mKey.getText().toString();
		// City and industry are required, while the keyword may be empty. A negative user id is
		// treated as not logged in and opens UserLogin.
		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(hangye)) {
			ToastUtil.showMsg(this, "请输入完整信息");
		} else {
			userid = StringUtil.getUserInfo(this).getUserId();
			if (userid < 0) {
				ToastUtil.showMsg(EnterSubscribe.this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				if(isEdit) {
					getEditData();
				} else {
					// For a new subscription, getData receives the chosen type and city objects,
					// the keyword and an empty string. Auth is then started with the same three
					// flags the pass button uses, and this screen closes.
					getData(typeInfo, cityInfo, key, "");
					intent = new Intent(this, Auth.class);
					intent.putExtra("isEnter", true);
					intent.putExtra("isCompany", true);
					intent.putExtra("isSettingEnter", true);
					startActivity(intent);
					finish();
				}
			}
		}
	}
	

	/**
	 * 编辑我的订阅信息
	 */
	private void getEditData() {
		boolean isAvailable = NetStates.isNetworkConnected(this); // 判断网络
		if (isAvailable) {
			new EditAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	class EditAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			
			// Paired lists, where each name is the key of the value at the same index. The ids
			// become text by appending an empty string.
			names.add("action");
			values.add("editdingyue");
			names.add("userid");
			values.add(userid + "");
			names.add("id");
			values.add(info.getId() + "");
			System.out.println("订阅的id为" + info.getId());
			names.add("areaid");
			values.add(selAreaId + "");
			names.add("hangyeid");
			values.add(selTypeId + "");
			names.add("keyword");
			values.add(key);
			names.add("type");
			values.add("3");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing())
				dialog.cancel();
			System.out.println("获取到的信息为：" + data);

			// An empty reply means timeout and "error" becomes message 105. Only the result
			// "succeed" closes the screen with a success toast; any other result is shown as it
			// came.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(EnterSubscribe.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if(result.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						ToastUtil.showMsg(EnterSubscribe.this, "编辑订阅成功");
						finish();
					} else {
						ToastUtil.showMsg(EnterSubscribe.this, result);
					}
				}
			}
		}
	}
	
	/**
	 * Shows toasts for codes 103 to 105 and ignores any other code.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 103:
				ToastUtil.showMsg(EnterSubscribe.this, "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(EnterSubscribe.this, "暂无查询信息");
				break;

			case 105:
				ToastUtil.showMsg(EnterSubscribe.this, "获取数据异常");
				break;
			}
		};
	};

}
