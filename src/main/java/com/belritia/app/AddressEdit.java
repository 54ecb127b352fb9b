/*
 * Edits one saved delivery address. The screen opens with values passed in the intent, lets the
 * user pick an area from a popup, and can fill name and phone from a contacts screen. On save it
 * compares the form with the original values: if nothing changed it just closes, otherwise it
 * validates the form and posts an "updateaddress" request. Back, whether the button or the key,
 * sends a "givemorenadd" request and closes once that returns. The area list is fetched on the
 * first tap, then cached in areaInfos and reused.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.entity.AddressInfo;
import com.belritia.entity.CityInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;

import java.util.ArrayList;

public class AddressEdit extends BaseList {
	private Intent intent;

	private EditText mName, mTel, mAddress;
	private TextView type;
	private Button mArea, submit;
	/**
	 * Each plain field holds the value received in the intent, and its "1" twin holds what the
	 * form showed at save time; isNull compares each pair.
	 */
	private String name, name1;
	private String tel, tel1;
	private String area, area1;
	private String address, address1;
	private String listorder, listorder1;
	private CheckBox cbDefault;
	private int userid;
	/**
	 * Identifies the address being edited. It is 0 when the intent lacks "itemid".
	 */
	private int itemid;
	private AddressInfo selectInfo;

	private View view;
	private PopAreaMenu areaMenu;
	/**
	 * Both stay at 1 and are passed unchanged to every PopAreaMenu built here.
	 */
	private int X = 1;
	private int Y = 1;
	/**
	 * Empty until the first fetch completes; after that, taps on the area button reuse it without
	 * a request.
	 */
	private ArrayList<CityInfo> areaInfos = null;
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_add_layout);
		StringUtil.setColor(AddressEdit.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	// 初始化数据
	private void init() {
		mArea = (Button) findViewById(R.id.area);
		mAddress = (EditText) findViewById(R.id.address);
		mName = (EditText) findViewById(R.id.name);
		mTel = (EditText) findViewById(R.id.tel);
		type = (TextView) findViewById(R.id.type);
		submit = (Button) findViewById(R.id.btn_add);
		cbDefault = (CheckBox) findViewById(R.id.cb_default);
		areaInfos = new ArrayList<CityInfo>();

		userid = StringUtil.getUserInfo(AddressEdit.this).getUserId();
		intent = this.getIntent();
		itemid=intent.getIntExtra("itemid", 0);
		area = intent.getStringExtra("address1");
		address = intent.getStringExtra("address2");
		name = intent.getStringExtra("name");
		tel = intent.getStringExtra("tel");
		listorder = intent.getStringExtra("listorder");
		// "1" marks the default address, so the checkbox starts checked only for that value.
		if (listorder.equals("1")) {
			cbDefault.setChecked(true);
		}
		mName.setText(name);
		mTel.setText(tel);
		mArea.setText(area);
		mAddress.setText(address);
		dialog = new WaitProgressDialog(AddressEdit.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void onAction(View v) {
		// Stored so the asynchronous AreaListener callback can anchor the popup to the tapped
		// button.
		view = v;
		switch (v.getId()) {
		case R.id.address_save:
			isNull();
			break;
		case R.id.area:
			
			// With the list cached, the popup opens at once. Otherwise the fetch starts and
			// areaListener opens the popup when the data arrives.
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(AddressEdit.this, areaInfos, X, Y);
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener3);
			} else {
				getAreaInfo3(0);
				setAreaListener(areaListener);
			}
			break;
		case R.id.btn_return:
			getUpData();
			break;
		case R.id.rel_contacts:
			intent = new Intent(AddressEdit.this, PhoneNumberAty.class);
			intent.putExtra("flag", 200);
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}

	}

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

		@Override
		public void getMyContent3(CityInfo areaInfos, String typeName1,
				String typeName2, String typeName3) {
			// A selection with areaid 0 leaves the text unchanged. Otherwise the names are joined
			// without separators, e.g. "A", "B" and a null third name give "AB".
			if (areaInfos.getAreaid() != 0) {
				if (typeName3 != null) {
					area = typeName1 + typeName2 + typeName3;
					mArea.setText(area);
				} else {
					area = typeName1 + typeName2;
					mArea.setText(area);
				}
			}
		}
	};

	AreaListener areaListener = new AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> mList) {
			// Caching here means later taps skip the fetch.
			areaInfos = mList;
			areaMenu = new PopAreaMenu(AddressEdit.this, areaInfos, X, Y);
			areaMenu.showAsDropDownp2(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};

	// 按键事件监听（返回上一级）
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for repeat count 0 means a held key triggers only once. The event is consumed,
		// and the activity closes only after UpAsyncTask finishes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			getUpData();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String phoneName;
		String phone;
		// 200 matches the request made for rel_contacts, and 201 is the result code the contacts
		// screen must return. Only name and phone are filled in.
		if (requestCode == 200
				&& resultCode == 201 && data != null) {
			phoneName = data.getExtras().getString("name");
			phone = data.getExtras().getString("phone");
			mName.setText(phoneName);
			mTel.setText(phone);
		}

	}

	/**
	 * A checked box turns into "1" and an unchecked one into "0", matching the intent's listorder
	 * format. If all five values equal the originals, the screen closes with no request. Otherwise
	 * the fields are checked in the order area, address, name, phone; the first empty one shows a
	 * toast and stops the save.
	 */
	private void isNull() {
		int cbD;
		area1 = mArea.getText().toString();
		address1 = mAddress.getText().toString();
		name1 = mName.getText().toString();
		tel1 = mTel.getText().toString();
		if (cbDefault.isChecked()) {
			cbD = 1;
			listorder1 = cbD + "";
		} else {
			cbD = 0;
			listorder1 = cbD + "";
		}
		if (name.equals(name1) && tel.equals(tel1) && area.equals(area1)&& address.equals(address1)&&listorder.equals(listorder1)) {
			finish();
		} else {
			if (TextUtils.isEmpty(area1)) {
				ToastUtil.showMsg(AddressEdit.this, "请选择区域");
			} else if (TextUtils.isEmpty(address1)) {
				ToastUtil.showMsg(AddressEdit.this, "请输入详细地址");
			} else if (TextUtils.isEmpty(name1)) {
				ToastUtil.showMsg(AddressEdit.this, "请输入收货人姓名");
			} else if (TextUtils.isEmpty(tel1)) {
				ToastUtil.showMsg(AddressEdit.this, "请输入联系方式");
			} else {
				getData();
			}
		}
	}

	/**
	 * With no network the user stays on the form, so nothing typed is lost.
	 */
	private void getData() {
		if (NetStates.isNetworkConnected(this)) {
			new AddAsyncTask().execute();
		} else {
			ToastUtil.showMsg(AddressEdit.this, "网络连接不可用");
		}
	}

	/**
	 * With no network the screen closes at once; with a network the close waits for UpAsyncTask's
	 * onPostExecute.
	 */
	private void getUpData() {
		if (NetStates.isNetworkConnected(this)) {
			new UpAsyncTask().execute();
		} else {
			ToastUtil.showMsg(AddressEdit.this, "网络连接不可用");
			finish();
		}
	}

	private void clear() {
		mAddress.setText("");
		mArea.setText("");
		mName.setText("");
		mTel.setText("");
	}

	/**
	 * 刷新地址列表
	 */
	class UpAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The two lists run in parallel: the name at index i pairs with the value at index i.
			ArrayList<String> paramNames = new ArrayList<String>();
			ArrayList<String> paramValues = new ArrayList<String>();
			paramNames.add("action");
			paramValues.add("givemorenadd");// 传值 用于判断

			paramNames.add("userid");
			paramValues.add(userid + "");
			
			paramNames.add("back");
			paramValues.add("json");

			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-app.example/api/app.php", paramNames, paramValues);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("更新信息为：" + result);
			// The screen closes whatever the response is; the result is only logged.
			finish();
		}
	}

	/**
	 * 修改地址
	 */
	class AddAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts and cancelled in onPostExecute.
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramNames = new ArrayList<String>();
			ArrayList<String> paramValues = new ArrayList<String>();
			paramNames.add("action");
			paramValues.add("updateaddress");// 传值 用于判断
            // "moren" is 1 when checked and 2 when not, which differs from the "0" used for
            // listorder1.
            if(cbDefault.isChecked()){
            	paramNames.add("moren");
    			paramValues.add("1");	
            }else{
            	paramNames.add("moren");
    			paramValues.add("2");
            }
			
			paramNames.add("userid");
			paramValues.add(userid + "");
			
			paramNames.add("itemid");
			paramValues.add(itemid + "");
			
			paramNames.add("name");
			// name1, tel1, area1 and address1 were read from the form by isNull before getData
			// started this task.
			paramValues.add(name1 + "");
			
			paramNames.add("tel");
			paramValues.add(tel1 + "");
			
			paramNames.add("address1");
			paramValues.add(area1 + "");
			paramNames.add("address2");
			paramValues.add(address1 + "");
			
			// The full address joins area and detail with nothing between them, e.g. "AB" plus
			// "No.5" gives "ABNo.5".
			paramNames.add("address");
			paramValues.add(area1+address1 + "");

			paramNames.add("back");
			paramValues.add("json");
		
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", paramNames, paramValues);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("修改地址(updateaddress)信息为：" + result);
			// An empty result shows a timeout toast and "error" goes to the handler as 105. Any
			// other result is parsed by JsonTools.getResult. On "succeed" the code shows a toast,
			// starts the refresh request, sets RESULT_OK and finishes; any other message is shown
			// as a toast and the form stays open.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(AddressEdit.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(AddressEdit.this, "修改成功");
					getUpData();
					intent=new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showMsg(AddressEdit.this, msg);
				}

			}
		}
	}

	/**
	 * Turns codes 103, 104 and 105 into toasts and ignores the rest. The same handler is also
	 * passed to JsonTools.getResult.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(AddressEdit.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(AddressEdit.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AddressEdit.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
