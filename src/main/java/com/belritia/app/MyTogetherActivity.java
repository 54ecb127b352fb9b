/*
 * Shows the signed-in user's profile header and sends taps on its rows to related screens. On
 * create it reads the user id, starts a location request and runs an AsyncTask that posts action
 * getuser to the server, keeping the parsed UserInfo in info. A main-thread Handler turns result
 * codes into UI work: 102 fills name, age, area, sex and avatar or routes to completionData when
 * nick or thumb is empty, 103 to 105 show error toasts, and 106 maps the located city to an area
 * id. That area id and the coordinates are later passed to the nearby screens, and returning from
 * request 101 reloads the profile.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.bumptech.glide.Glide;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 带你一起玩首页
 * 
 * @ClassName: MyTogetherActivity
 */
public class MyTogetherActivity extends BasePublish implements View.OnClickListener, GetLocation.LocationListener {
	private Intent intent;
	private int userid;
	private UserInfo info;
	private CityInfo cityInfo;
	private WaitProgressDialog dialog;
	private ImageView ivHead;
	private TextView tvName, tvAge, tvSex, tvArea;
	/**
	 * Set only by getLocation, and only when the callback carries an address.
	 */
	private Double locLongitude, locLatitude;
	private Address locAddress;
	/**
	 * Default area id, kept until a location fix resolves the city; case 106 also falls back to it
	 * when the lookup yields 0.
	 */
	private int areaid = 3765;
	/**
	 * 参与的任务列表
	 */
	private TogetherJoinList frCanYu;
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_my_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		initContentView();
		getPersonData();
	}

	/**
	 * 初始化界面
	 * 
	 * @Title: initContentView
	 */
	private void initContentView() {

		tvName = (TextView) findViewById(R.id.tv_name);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvArea = (TextView) findViewById(R.id.pmessage_location);
		ivHead = (ImageView) findViewById(R.id.im_head);
		// Must be set before getPersonData runs, since the background request sends this id.
		userid = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		// The listener is registered before the request starts so the result reaches getLocation
		// below.
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();
	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null) {
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			// The city lookup is not done here but handed to the handler as code 106.
			handler.sendEmptyMessage(106);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edict:
			intent = new Intent(this, completionData.class);
			// Request code 101 makes onActivityResult reload the profile when this screen returns,
			// whatever its result code.
			startActivityForResult(intent, 101);
			break;
		case R.id.laubch_layout:
			intent = new Intent(this, TogetherMyList.class);
			startActivity(intent);
			break;
		case R.id.join_layout:
			intent = new Intent(this, TogetherJoinList.class);
			startActivity(intent);
			break; // 跳转到参与列表
		case R.id.near_friend_layout:
			intent = new Intent(this, TogetherNearFriend.class);
			intent.putExtra("areaid", areaid);
			// Coordinates travel as strings built by concatenation with an empty string.
			intent.putExtra("longitude", locLongitude + "");
			intent.putExtra("latitude", locLatitude + "");
			startActivity(intent);
			break; // 跳转到附近朋友
		case R.id.near_date_layout:
			intent = new Intent(this, TogetherList.class);
			intent.putExtra("leixing", 9);
			intent.putExtra("areaid", areaid);
			startActivity(intent);
			break; // 跳转到同城约会
		case R.id.btn_return:
			finish();
			break;
		case R.id.tv_id:
			// Before the profile has loaded, or after a failed load, the tap does nothing.
			if (info == null) {
				break;
			}
			// Auth state "2" only shows a toast; any other value, including null, opens Auth with
			// isSettingEnter set.
			if ("2".equals(info.getAuthState())) {
				ToastUtil.showMsg(this, "实名认证正在审核中！");
			} else {
				intent = new Intent(this, Auth.class);
				intent.putExtra("isSettingEnter", true);
				startActivity(intent);
			}
			break;
		case R.id.tv_pic:
			ToastUtil.showMsg(this, "视频认证暂未开通");
			break;
		}
	}

	/**
	 * 获取个人信息
	 */
	private void getPersonData() {
		new ShowAsyncTask().execute();
	}

	// 获取服务器名片数据
	class ShowAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String strUrl = "http://www.app-server.example/api/app.php";
			// Parameters go as parallel lists, so each name must be added at the same index as its
			// value.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getuser");
			names.add("userid");
			values.add(userid + "");
			names.add("isper");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(strUrl, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog shown in onPreExecute is closed before any branch runs.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的个人信息为：" + data);
			// Empty or null text counts as a timeout, the literal "error" becomes code 105, and
			// otherwise the result field must read "succeed" before the data part is parsed; any
			// other result text is shown as a toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyTogetherActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					// Only the model is stored here; the views are filled in handler case 102.
					info = JsonTools.getUserInfo(data1, handler);
				} else {
					ToastUtil.showMsg(MyTogetherActivity.this, msg);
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
	 * This class itself posts only 105 and 106; the handler is also passed to JsonTools. Built on
	 * the main thread, so its cases run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 102:
				if (info != null) {
					// An empty or null nick or thumb opens completionData without a request code,
					// so returning does not reload; a null info uses request 101 instead.
					if ("".equals(info.getDbNick()) || info.getDbNick() == null) {
						ToastUtil.showMsg(MyTogetherActivity.this.getApplicationContext(), "请先补全资料");
						intent = new Intent(MyTogetherActivity.this, completionData.class);
						startActivity(intent);
					} else if (info.getThumb() == null || "".equals(info.getThumb())) {
						ToastUtil.showMsg(MyTogetherActivity.this.getApplicationContext(), "请先补全资料");
						intent = new Intent(MyTogetherActivity.this, completionData.class);
						startActivity(intent);
					} else {
						tvName.setText(info.getDbNick());
						tvAge.setText(info.getAge());
						tvArea.setText(info.getAddress());
						// Only "1" shows 男; every other value, null included, shows 女.
						if ("1".equals(info.getSex())) {
							tvSex.setText("男");
						} else {
							tvSex.setText("女");
						}
						if (!info.getThumb().equals("") && info.getThumb() != null) {
							// The avatar is loaded at 160 by 160 with a placeholder until the
							// image arrives.
							Glide.with(getApplicationContext()).load(info.getThumb()).override(160, 160).placeholder(R.drawable.image_bg_normal).into(ivHead);
						} else {
							ivHead.setImageResource(R.drawable.person_hd);
						}
					}
				} else {
					ToastUtil.showMsg(MyTogetherActivity.this.getApplicationContext(), "请先补全资料");
					intent = new Intent(MyTogetherActivity.this, completionData.class);
					startActivityForResult(intent, 101);
				}

				break;
			case 103:
				ToastUtil.showMsg(MyTogetherActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MyTogetherActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MyTogetherActivity.this, "获取数据异常");
				break;
			case 106:
				CityDao dao = new CityDao(MyTogetherActivity.this);
				CityInfo cityInfo = dao.getCity(locAddress.city);
				// Example: if the lookup returns areaid 0 for the city, areaid becomes 3765.
				areaid = cityInfo.getAreaid();
				if (areaid == 0) {
					areaid = 3765;
				}

				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from request 101, cancel included, triggers a fresh fetch.
		if (requestCode == 101) {
			getPersonData();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initContentView.
		GetLocation.getStop();

	}

}
