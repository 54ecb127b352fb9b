/*
 * Lets a merchant view and edit their company profile, then saves it to the server. init fetches
 * the company record (ShowAsyncTask into info) and the user record (InfoAsyncTask into userInfo)
 * in parallel. Pressing save runs isNull, which checks the required fields and then starts Baidu
 * geocoding of the address. onGetGeoCodeResult then calls getData, and PurchaseAsyncTask posts
 * every field and closes the screen. Other screens send their choices back through static Const
 * fields, which onRestart reads, and through activity results for requests 102 and 10000.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.jiguang.utils.dialog.LoadDialog;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;

import java.io.File;
import java.util.ArrayList;

/**
 * 商家信息编辑
 */

public class CompanyInfoEditor extends BaseList implements OnGetGeoCoderResultListener {

	/**
	 * catId changes only in onRestart, from Const.typeId. cityId is the area id of the
	 * second-level pick in the area menu. zizhi comes from the "zizhi" extra and defaults to 0.
	 */
	private int catId, cityId, areaId, zizhi;

	/**
	 * info holds the company profile parsed by ShowAsyncTask and is read by the save, more-info
	 * and phone-binding clicks. cInfo holds the status record from PesonDataAsyncTask.
	 */
	private UserInfo info, cInfo;

	/**
	 * Filled by InfoAsyncTask; cleared and fetched again when request 101 returns RESULT_OK.
	 */
	private UserInfo userInfo;

	/**
	 * keyword through size start empty and change only when MoreInfoEditor returns OK for request
	 * 102. company, city, address, mobile and type are copied from the views in isNull. longitude
	 * and latitude are null until a geocode succeeds, and a failed lookup leaves their earlier
	 * values.
	 */
	private String keyword = "", name = "", telephone = "", explian = "",
			trade = "", type, size = "", company, city, address, longitude,
			latitude, mobile;

	/**
	 * Holds the last clicked view so areaListener can anchor the popup after the area list has
	 * loaded asynchronously.
	 */
	private View view;

	private int userId;

	private EditText mCompany, mAddress;

	private TextView mCity, mType;

	private TextView mTrade2;

	private ImageView mHead, ivYesBindingPhone;

	private TextView tvPhoneNumber, tvUnbindingPhone;

	private WaitProgressDialog dialog;

	private CityInfo cityInfo;

	/**
	 * Read from intent extras in init, each false when the extra is absent.
	 */
	private Boolean auth1, auth2, auth3, auth4, auth5;

	/**
	 * Holds the launching intent first, because init reads its extras; onAction later reuses it
	 * for outgoing intents.
	 */
	private Intent intent;

	private View lineView1, lineView2;

	private RelativeLayout relPhone;
	
	private boolean isFrom ;

	Thread thread = null;

	/**
	 * Caches the area list; while it is empty, a city click fetches it instead of opening the
	 * menu.
	 */
	private ArrayList<CityInfo> areaInfos = null;

	private PopAreaMenu areaMenu;
	/**
	 * Created in init with this activity as its result listener, so geocode answers arrive in
	 * onGetGeoCodeResult.
	 */
	private GeoCoder mSearch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Captured before init runs, because init reads the auth, zizhi and isFrom extras from
		// this field.
		intent = getIntent();
		setContentView(R.layout.company_editor_layout);
		StringUtil.setColor(CompanyInfoEditor.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ActivityClose.addActivity(this);
		// Empty placeholders so that clicks made before the fetches finish do not dereference
		// null.
		info = new UserInfo();
		cInfo = new UserInfo();
		mCompany = (EditText) findViewById(R.id.company_name);
		mAddress = (EditText) findViewById(R.id.address);
		mCity = (TextView) findViewById(R.id.company_city);
		mType = (TextView) findViewById(R.id.company_type);
		mHead = (ImageView) findViewById(R.id.person_head1);

		tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
		ivYesBindingPhone = (ImageView) findViewById(R.id.iv_yes_binding_phone);
		tvUnbindingPhone = (TextView) findViewById(R.id.tv_unbinding_phone);
		relPhone = (RelativeLayout) findViewById(R.id.rel_phone);

		lineView1 = findViewById(R.id.line_view1);

		initImage(mHead, 1);

		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		areaInfos = new ArrayList<CityInfo>();

		dialog = new WaitProgressDialog(CompanyInfoEditor.this);
		// Every request built in this class sends this id as userid.
		userId = StringUtil.getUserInfo(CompanyInfoEditor.this).getUserId();
		auth1 = intent.getBooleanExtra("Vcompany", false);
		auth2 = intent.getBooleanExtra("Vgongshang", false);
		auth3 = intent.getBooleanExtra("Vemail", false);
		auth4 = intent.getBooleanExtra("Vshidi", false);
		auth5 = intent.getBooleanExtra("Vtruename", false);
		zizhi = intent.getIntExtra("zizhi", 0);
		isFrom = intent.getBooleanExtra("isFrom", false);

		// Both tasks show and cancel the same shared dialog, so whichever finishes first hides it.
		getPersonData();
		getInfoData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Picker screens report their choice through static Const fields. Each value is cleared
		// after it is applied so that a later restart does not apply it again.
		if (Const.areaName != null) {
			mCity.setText(Const.areaName);
			Const.areaName = null;
		}
		if (Const.typeName != null) {
			typeInfo = new TypeInfo(Const.typeId, Const.typeName);
			// A leading 全 is dropped for display, so 全五金 shows as 五金; catId still takes the
			// unmodified Const.typeId.
			if (typeInfo.getTypeName().substring(0, 1).equals("全")) {
				mType.setText(typeInfo.getTypeName().substring(1,
						typeInfo.getTypeName().length()));
			} else {
				mType.setText(typeInfo.getTypeName());
			}
			catId = Const.typeId;

			Const.typeName = null;
			Const.typeId = -1;
		}
	}

	/**
	 * Stores v so the area popup can be anchored to it, including when the area list arrives
	 * later.
	 */
	public void onAction(View v) {
		this.view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			// With the isFrom extra set, the Person screen is started before this one finishes.
			if (isFrom) {
				intent = new Intent(this, Person.class);
				startActivity(intent);
			} 
			finish();
			break;
		case R.id.address_layout:
			intent = new Intent(this, AddressManage.class);
			intent.putExtra("isSetting", true);
			startActivity(intent);
			break;
		case R.id.company1:
			mCompany.setText("");
			break;
		case R.id.company4:
			mAddress.setText("");
			break;
		case R.id.save:
			isNull();
			break;
		case R.id.companytype_choose:
			intent = new Intent(CompanyInfoEditor.this, PublishTypeNew.class);
			intent.putExtra("isNew", true);
			startActivity(intent);
			break;
		case R.id.more_layout:
			intent = new Intent(CompanyInfoEditor.this, MoreInfoEditor.class);
			// Passes the fetched company values to MoreInfoEditor; the edited values come back
			// through onActivityResult case 102.
			if (info != null) {
				intent.putExtra("nick", info.geteyword());
				intent.putExtra("name", info.getName());
				intent.putExtra("tel", info.getTelephone());
				intent.putExtra("explian", info.getIntroduce());
				intent.putExtra("trade", info.getTrade());
				intent.putExtra("size", info.getScale());
			}

			startActivityForResult(intent, 102);
			break;
		case R.id.companycity_choose:
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(CompanyInfoEditor.this, areaInfos);
				areaMenu.showAsDropDownp3(view);
				areaMenu.setAreaOnclickListener(areaOnclickListener);
			} else {
				// getAreaInfo and setAreaListener are inherited; the listener caches the list and
				// opens the menu once it has loaded.
				getAreaInfo(-1);
				setAreaListener(areaListener);
			}

			break;
		case R.id.rel_phone: // 手机绑定点击
			if (null != info) {
				if (info.isMobile()) {
					ToastUtil.showMsg(this, "您已绑定手机号");
				} else {
					intent = new Intent(CompanyInfoEditor.this,
							BindingPhoneNumberActivity.class);
					// The answer arrives in onActivityResult under request 10000 and is acted on
					// only when the result code is 10001.
					startActivityForResult(intent, 10000);
				}
			}

			break;
		}

	}

	/**
	 * Receives the two-level pick: the text joins both names, so A and B show as AB. city keeps
	 * only the first name, while cityId takes the second's area id.
	 */
	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo cityInfo1, CityInfo cityInfo2) {
			mCity.setText(cityInfo1.getAreaname() + cityInfo2.getAreaname());

			city = cityInfo1.getAreaname();
			cityId = cityInfo2.getAreaid();
		}
	};

	AreaListener areaListener = new AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> areaInfos2) {
			// Caching here means later city clicks open the menu without another request.
			areaInfos = areaInfos2;
			areaMenu = new PopAreaMenu(CompanyInfoEditor.this, areaInfos);
			areaMenu.showAsDropDownp3(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};

	/**
	 * Checks company, then city, then address, and shows a toast for the first one that is empty.
	 * Only when all three are filled does saving go on.
	 */
	private void isNull() {
		company = mCompany.getText().toString();
		city = mCity.getText().toString();
		address = mAddress.getText().toString();
		mobile = tvPhoneNumber.getText().toString();
		type = mType.getText().toString();
		if ("".equals(company))
			ToastUtil.showMsg(CompanyInfoEditor.this, "请输入商家全称");
		else if ("".equals(city))
			ToastUtil.showMsg(CompanyInfoEditor.this, "请输入所在城市");
		else if ("".equals(address))
			ToastUtil.showMsg(CompanyInfoEditor.this, "请输入商家地址");
		else {
			// With no new picture, an existing thumbnail is required. The geocode-then-save chain
			// and the PurheadAsyncTask upload then both start, and each of them finishes the
			// activity.
			if (pictrueURLList.size() == 0) {
				if (TextUtils.isEmpty(info.getThumb())) {
					ToastUtil.showMsg(CompanyInfoEditor.this, "头像为空");
				} else {
					mSearch.geocode(new GeoCodeOption().address(address).city(
							city));
					getHead();
				}
			
			} else {
				// With a new picture chosen, only the geocode-then-save chain runs, and
				// PurchaseAsyncTask sends the picture list itself.
				mSearch.geocode(new GeoCodeOption().address(address).city(city));

			}
		}

	}

	/**
	 * Each fetch wrapper starts its task only when NetStates reports a connection; otherwise it
	 * shows a toast and does nothing.
	 */
	private void getPersonData() {
		if (NetStates.isNetworkConnected(CompanyInfoEditor.this)) {
			new ShowAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CompanyInfoEditor.this, "网络连接不可用");
		}
	}

	private void getInfoData() {
		if (NetStates.isNetworkConnected(CompanyInfoEditor.this)) {
			new InfoAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CompanyInfoEditor.this, "网络连接不可用");
		}
	}

	private void getPesonData() {
		if (NetStates.isNetworkConnected(CompanyInfoEditor.this))
			new PesonDataAsyncTask().execute();
		else {
			ToastUtil.showMsg(CompanyInfoEditor.this, "网络连接不可用");
		}
	}

	private void getData() {
		if (NetStates.isNetworkConnected(CompanyInfoEditor.this))
			new PurchaseAsyncTask().execute();
		else {
			ToastUtil.showMsg(CompanyInfoEditor.this, "网络连接不可用");
		}
	}

	private void getHead() {
		if (NetStates.isNetworkConnected(CompanyInfoEditor.this))
			new PurheadAsyncTask().execute();
		else {
			ToastUtil.showMsg(CompanyInfoEditor.this, "网络连接不可用");
		}
	}

	/**
	 * Code 102 fills the views from info, and codes 103 to 105 show error toasts. The same handler
	 * is passed to the JsonTools parsers.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mCompany.setText(info.getCompany());
					mAddress.setText(info.getAddress());
					mCity.setText(info.getCity());
					mType.setText(info.getType());
					// An empty thumbnail URL shows the default person_hd drawable instead.
					if (!"".equals(info.getThumb())) {
						HttpUtil.setImageViewPicture(
								getApplicationContext(), info.getThumb(), mHead);
					} else {
						mHead.setImageResource(R.drawable.person_hd);
					}
					if (TextUtils.isEmpty(info.getMobile())) {
						tvPhoneNumber.setText("");
					} else {
						tvPhoneNumber.setText(info.getMobile());
					}

					// A bound number shows the tick and hides the prompt. An unbound one makes the
					// phone row clickable so binding can start.
					if (info.isMobile()) {
						tvUnbindingPhone.setVisibility(View.GONE);
						ivYesBindingPhone.setVisibility(View.VISIBLE);
					} else {
						relPhone.setClickable(true);
						ivYesBindingPhone.setVisibility(View.GONE);
						tvUnbindingPhone.setVisibility(View.VISIBLE);
					}

				}

				break;
			case 103:
				ToastUtil.showMsg(CompanyInfoEditor.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CompanyInfoEditor.this, "你的网络不给力");
				break;
			case 105:
				ToastUtil.showMsg(CompanyInfoEditor.this, "获取数据异常");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending messages so that none of them updates views after the activity is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	class PurheadAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Sends userId with the chosen picture list; the response is not inspected and the
			// screen closes either way.
			return MyHttpConnect.HeadInfo(userId, pictrueURLList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CompanyInfoEditor.this, dialog);
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyInfoEditor.this, dialog);
		}
	}

	class PurchaseAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Sends every profile field, with cityId as a string and latitude and longitude from
			// the last successful geocode.
			return MyHttpConnect.CompanyInfo(userId, catId, company,
					keyword, name, address, telephone, mobile, explian, trade,
					type, size, cityId + "", longitude, latitude,
					pictrueURLList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CompanyInfoEditor.this, dialog);
			System.out.println("发布信息为：" + result);
			ToastUtil.showMsg(CompanyInfoEditor.this, "已保存");
			// When a picture was chosen, its first path also becomes the JMessage avatar;
			// gotResult code 0 means success. finish runs right away, without waiting for the
			// callback.
			if (pictrueURLList.size() > 0) {
				/**
				 * 更新极光账号头像
				 */
				JMessageClient.updateUserAvatar(new File(pictrueURLList.get(0)), new BasicCallback() {
					@Override
					public void gotResult(int i, String s) {
						LoadDialog.dismiss(CompanyInfoEditor.this);
						if (i == 0) {
							ToastUtil.showMsg(CompanyInfoEditor.this, "更新成功");
						} else {
							ToastUtil.showMsg(CompanyInfoEditor.this,
									"更新失败" + s);
						}
					}
				});
			}
			finish();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyInfoEditor.this, dialog);
		}
	}

	// 查询是否可以认证
	class PesonDataAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists, so index i in each forms one request parameter:
			// action=canrenzheng, userid and back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("canrenzheng");

			names.add("userid");
			values.add(userId + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.tradehub.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CompanyInfoEditor.this, dialog);
			System.out.println("获取到的用户资料信息为：" + result);

			// Empty means no response, so it toasts a timeout. The literal "error" posts 105.
			// Otherwise the result code must be "succeed" before the data part is parsed.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInfoEditor.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);

			} else {
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					cInfo = JsonTools.getUserInfoData(data, handler);
					// Only status 1 opens EnterChoose, passing on the company name from info.
					if (cInfo.getStatus() == 1) {
						intent = new Intent(CompanyInfoEditor.this,
								EnterChoose.class);
						intent.putExtra("company", info.getCompany());
						startActivity(intent);
					} else {
						ToastUtil.showMsg(CompanyInfoEditor.this, "请先完善用户资料后重试");
					}

				} else {
					ToastUtil.showMsg(CompanyInfoEditor.this, code);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyInfoEditor.this, dialog);
		}

	}

	// 获取个人信息
	class InfoAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Same three-parameter request shape, with action getuser.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getuser");

			names.add("userid");
			values.add(userId + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.tradehub.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CompanyInfoEditor.this, dialog);
			System.out.println("获取到的个人信息为：" + result);

			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInfoEditor.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);

			} else {
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// Stored only; nothing in this class displays userInfo.
					userInfo = JsonTools.getUserInfo(data, handler);
				} else {
					ToastUtil.showMsg(CompanyInfoEditor.this, code);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyInfoEditor.this, dialog);
		}

	}

	class ShowAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Same request shape, with action getcompany, for the company record.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getcompany");

			names.add("userid");
			values.add(userId + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.tradehub.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CompanyInfoEditor.this, dialog);
			System.out.println("获取到的个人信息为：" + result);

			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInfoEditor.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);

			} else {
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// Replaces the empty placeholder made in init, so later clicks and the save
					// read the server's values.
					info = JsonTools.getCompanyInfo(data, handler);

				} else {
					ToastUtil.showMsg(CompanyInfoEditor.this, code);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyInfoEditor.this, dialog);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			if (Activity.RESULT_OK == resultCode) {
				if (null != userInfo) {
					userInfo = null;
				}
				// Clearing userInfo first means a failed refetch leaves it null rather than stale.
				getInfoData();
			}
			break;
		case 102:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The keys match the extras sent in the more_layout click, so the edits are
					// sent on the next save.
					keyword = data.getExtras().getString("nick");
					name = data.getExtras().getString("name");
					telephone = data.getExtras().getString("tel");
					explian = data.getExtras().getString("explian");
					trade = data.getExtras().getString("trade");
					size = data.getExtras().getString("size");
				}
			}

			break;
		case 10000:// 手机绑定返回
			// Reacts only to result code 10001. A successful binding makes the row unclickable and
			// shows the tick; a failure clears the number and allows another attempt.
			if (resultCode == 10001) {
				if (null != data) {
					boolean isSuccess = data.getBooleanExtra("isSuccess",
							false);
					String phone = data.getStringExtra("phone");
					if (isSuccess) {
						relPhone.setClickable(false);
						tvPhoneNumber.setText(phone);
						tvUnbindingPhone.setVisibility(View.GONE);
						ivYesBindingPhone.setVisibility(View.VISIBLE);
					} else {
						relPhone.setClickable(true);
						tvPhoneNumber.setText("");
						ivYesBindingPhone.setVisibility(View.GONE);
						tvUnbindingPhone.setVisibility(View.VISIBLE);
					}
				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 地址解析失败时不带坐标直接保存
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			getData();
			return;
		} else {
			// Coordinates are stored as strings because CompanyInfo takes them as text.
			latitude = result.getLocation().latitude + "";
			longitude = result.getLocation().longitude + "";

			getData();
		}
	}

	/**
	 * Reverse geocoding is never requested here; the method only satisfies the listener interface.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}
}
