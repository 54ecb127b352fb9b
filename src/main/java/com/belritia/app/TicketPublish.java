/*
 * Activity screen for entering a ticket request and publishing it, or for editing an existing
 * request when the launching intent carries a positive id. onCreate builds the views, and getDate
 * then fills them from intent extras, from static Const values or from the device location. In
 * edit mode getDate also starts DetailsAsyncTask, whose parsed result the handler copies into the
 * form. Results from the city, contact and detail screens come back through onRestart,
 * onActivityResult and static Const fields, which are cleared once applied. The bt_fabu button
 * runs isNull validation, then PublishAsyncTask sends the form and, for a new request, opens
 * PublishSuccess.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.fenbetec.select.time.JudgeDate;
import com.fenbetec.select.time.ScreenInfo;
import com.fenbetec.select.time.WheelMain;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.GetLocation.LocationListener;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.Record;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives location fixes through getLocation, which GetLocation calls after registration in
 * initContentView, and handles view clicks in onClick.
 */
public class TicketPublish extends BaseList implements OnClickListener,
		LocationListener {

	/**
	 * Last clicked view, kept so the recording popup opened after the permission check can anchor
	 * to it.
	 */
	private View view;
	private EditText show_fly, show_budget, lianxiren, tele_num;
	private RelativeLayout rel_details_request;
	private TextView tv_details_contacts;
	private TextView show_chufa, show_goal, show_address, show_gotime, show_backtime, tv_backticket;
	private CheckBox cb_check;
	private RelativeLayout rl_backtime;
	private Intent intent;
	private WaitProgressDialog dialog;
	private String mCCity;// 出发地
	private String mMCity;// 目标地
	private String mCTime;// 出发时间
	private String mMTime;// 返程时间
	private String mBudget;// 预算
	private String mCompany;// 航班号或机场
	private String telephone;
	private String contact;
	private String address;
	private int userid;
	/**
	 * True only when neither the intent nor Const supplied an address, so location fixes may
	 * overwrite the address field and coordinates.
	 */
	private boolean isLocation;// 是否定位
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private WheelMain wheelMain;
	private Dialog dlg;
	/**
	 * Derived from typeId in getDate and passed to PublishSuccess as "index"; stays 0 for type ids
	 * not listed in the switch.
	 */
	private int typeIndex;
	/**
	 * Set when the contact change screen is opened; onRestart writes returned contact data into
	 * the fields only when this is true.
	 */
	private boolean isRestart = false;
	/**
	 * SimpleDateFormat is lenient by default, so picker text without zero padding such as yyyy-5-9
	 * still parses with this pattern.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private String areaid1;// 出发地区
	private String areaid2;// 目标地区
	private String areaName;
	private String areaName2;
	private ArrayList<CityInfo> areaInfos = null;
	private PopAreaMenu areaMenu;
	private int X = 1;
	private int Y = 1;
	private boolean isSingle = true;
	private CityDao cityDao;
	private CityInfo cityInfo;
	private Address locAddress;
	private String longitude;
	private String latitude;
	private Double locLongitude;
	private Double locLatitude;
	private int isPub = -1;// 判断是否发布过机票需求
	private String moduleName;
	private String key;// 传递过来的需求信息
	private String keyWord; // 传递过来的标签
	private boolean isVoice; // 语音发布
	/**
	 * Path of the recorded voice; seeded from Const.recordPath, replaced by the recorder or the
	 * detail screen, and sent with the publish request.
	 */
	private String filePath = null;
	private ArrayList<String> picList;// 图片集合
	private String typename; // 发单类型标题
	/**
	 * Returned by the detail screen; in edit mode the voice path is sent only when this is true.
	 */
	private boolean isRemoveVoice = false;
	/******** 上传图片 ********/
	private RelativeLayout galleryLayout;// 整体布局
	private RecyclerView recyclerview;
	private GridLayoutManager mLayoutManager;
	private int typeId;
	/**
	 * Id of an existing request from the intent; a value above 0 switches to edit mode: details
	 * are loaded, the update action is sent and the screen finishes after success.
	 */
	private int id;
	/**
	 * Filled by DetailsAsyncTask and read by the handler's case 102.
	 */
	private TicketInfo info;
	/**
	 * Chooses which city field onRestart fills with the next city result: true for departure,
	 * false for destination.
	 */
	private boolean isStart = false;

	/**
	 * Created anew in setPermission; onRequestPermissionsResult forwards the system result to it.
	 */
	private PermissionChecker mPermissionChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_publish_layout);
		// Must run before getDate, which writes into the views found here.
		initContentView();
		getDate();
	}

	/**
	 * 初始化界面
	 */
	private void initContentView() {
		rel_details_request = (RelativeLayout) findViewById(R.id.rel_details_request);
		tv_details_contacts = (TextView) findViewById(R.id.tv_details_contacts);
		show_chufa = (TextView) findViewById(R.id.show_chufa);
		show_goal = (TextView) findViewById(R.id.show_goal);
		show_fly = (EditText) findViewById(R.id.show_fly);
		show_gotime = (TextView) findViewById(R.id.time);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		show_backtime = (TextView) findViewById(R.id.show_backtime);
		tv_backticket = (TextView) findViewById(R.id.tv_backticket);
		rl_backtime = (RelativeLayout) findViewById(R.id.rl_backtime);
		show_budget = (EditText) findViewById(R.id.show_budget);
		show_address = (TextView) findViewById(R.id.show_address);
		lianxiren = (EditText) findViewById(R.id.lianxiren);
		tele_num = (EditText) findViewById(R.id.tele_num);
		/********************** 上传图片 ********************/
		galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
		// Five-column vertical grid for the picture thumbnails.
		mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(mLayoutManager);
		// Registers this activity and starts locating; fixes arrive in getLocation, and onDestroy
		// stops the updates.
		GetLocation.setLocationListener(this, this);
		GetLocation.getLocation();

		// Reuses a recording left in Const by an earlier instance of this screen.
		if (Const.recordPath != null) {
			filePath = Const.recordPath;
		}

		//初始化出发时间
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence +1; parts are not zero-padded, so the ninth day of
		// the fifth month shows as yyyy-5-9, which goTimeWheel reads back as the picker's start
		// date.
		show_gotime.setText(cal.get(Calendar.YEAR) + "-" +
				(cal.get(Calendar.MONTH)+1) + "-" + cal.get(Calendar.DATE));
	}

	/**
	 * 获取语音数据
	 */
	private void getDate() {
		areaInfos = new ArrayList<CityInfo>();
		intent = this.getIntent();
		id = intent.getIntExtra("id", 0);
		typeId = intent.getIntExtra("typeId", -1);
		isPub = intent.getIntExtra("ispub", -1);
		typename = intent.getStringExtra("typename");
		moduleName = intent.getStringExtra("moduleName");
		key = intent.getStringExtra("key");
		keyWord = intent.getStringExtra("keyword");
		mBudget = intent.getStringExtra("price");
		mCTime = intent.getStringExtra("date");
		areaid1 = intent.getStringExtra("cCity");
		areaid2 = intent.getStringExtra("mCity");
		mCompany = intent.getStringExtra("tag");
		isVoice = intent.getBooleanExtra("isVoice", false);
		picList = intent.getStringArrayListExtra("picFileList");

		// Address priority: the intent's address extra first, then Const.vAddress, and only if
		// both are empty the location fix.
		if (intent.getStringExtra("address") != null && !"".equals(intent.getStringExtra("address"))) {
			show_address.setText(intent.getStringExtra("address"));
			lianxiren.setText(intent.getStringExtra("name"));
			tele_num.setText(intent.getStringExtra("tel"));
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
		} else if (Const.vAddress != null && !"".equals(Const.vAddress)) {
			show_address.setText(Const.vAddress);
			lianxiren.setText(Const.vContact);
			tele_num.setText(Const.vTel);
			longitude = Const.vLongitude;
			latitude = Const.vLatitude;
		} else {// 使用定位地址
			isLocation = true;
		}
		// For voice input the cCity and mCity extras are area ids; CityDao turns them into names
		// for display while the ids stay in areaid1 and areaid2 for the request.
		if (isVoice) {// 语音传递的
			cityDao = new CityDao(this);
			mCCity = cityDao.getCityId(areaid1).getAreaname();
			mMCity = cityDao.getCityId(areaid2).getAreaname();
			show_chufa.setText(mCCity);
			show_goal.setText(mMCity);
			show_gotime.setText(mCTime);
			show_budget.setText(mBudget);
			tv_details_contacts.setText(key);
			show_fly.setText(mCompany);
		}

		/**********  上传图片  ***********/
		initImagePublish(recyclerview, 4);

		// Checked in isNull, where a negative id blocks publishing.
		userid = StringUtil.getUserInfo(this).getUserId();

		// The dialog must exist before DetailsAsyncTask's onPostExecute calls dialog.isShowing.
		if(id > 0){
			dialog = new WaitProgressDialog(this);
			getDetailsData();
		}

		/** 根据发单类型id判断是否需要返程票 */
		switch(typeId){
			// typeId groups decide typeIndex; the second and third groups also replace the
			// back-ticket checkbox label, while unlisted ids keep typeIndex 0 and the layout's
			// label.
			case 6822:
			case 6823:
			case 6824:
			case 6825:
			case 1293:
				typeIndex = 1;
				break;
			case 6838:
			case 6839:
			case 12283:
			case 12284:
			case 12285:
			case 12282:
			case 12323:
			case 12277:
				typeIndex = 4;
				tv_backticket.setText("\u6211\u4e5f\u9700\u8981\u8fd4\u7a0b\u7968");
				break;
			case 12286:
			case 12287:
			case 12288:
			case 12289:
			case 12278:
				typeIndex = 5;
				tv_backticket.setText("\u6211\u4e5f\u9700\u8981\u8fd4\u7a0b\u7968");
				break;
		}

		// Shows or hides the return date row; isNull reads the return date only while the box is
		// checked.
		cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					rl_backtime.setVisibility(View.VISIBLE);
				}else{
					rl_backtime.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Created in a field initializer on the main thread, so it runs on the main looper; location
	 * fixes reach the views only through message 106 posted here.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Copies the loaded request in info into the form; nothing happens unless in edit
				// mode.
				case 102://获取数据
					if(id > 0){
						typeId = info.getCatid();
						// A departure city id of 0 leaves areaid1 as taken from the intent.
						if(info.getCcityid() != 0){
							areaid1 = info.getCcityid() + "";
							areaName = info.getCcity();
						}
						areaid2 = info.getMcityid() + "";
						areaName2 = info.getMcity();
						// One fixed price text is shown as budget "0"; any other price is shown
						// unchanged.
						if("\u9762\u8bae".equals(info.getPrice())){
							show_budget.setText("0");
						}else{
							show_budget.setText(info.getPrice());
						}
						show_chufa.setText(info.getCcity());
						show_goal.setText(info.getMcity());
						show_fly.setText(info.getTag());
						tv_details_contacts.setText(info.getRemark());
						// An mtime of "false" means no return trip; otherwise the checkbox is
						// ticked and a full return date is rebuilt.
						if("false".equals(info.getMtime())){
							rl_backtime.setVisibility(View.GONE);
						}else{
							cb_check.setChecked(true);
							String bmBack = info.getMtime();
							// The year is the first four characters of the add time; mtime is read
							// with the month at indices 0 to 1 and the day at 3 to 4, so "05-09"
							// gives month "05" and day "09", yielding yyyy-05-09. Both branches
							// yield the same two digits.
							String bmYear = info.getAddTime().substring(0,4);
							String aleftMonth = bmBack.substring(0,1);
							String arightMonth = bmBack.substring(1,2);
							String aleftDay = bmBack.substring(3,4);
							String arightDay = bmBack.substring(4,5);
							String AbMonth;
							if("0".equals(aleftMonth)){
								AbMonth = "0" +arightMonth;
							}else{
								AbMonth = aleftMonth + arightMonth;
							}
							String AbDay;
							if("0".equals(aleftDay)){
								AbDay = "0" +arightDay;
							}else{
								AbDay = aleftDay + arightDay;
							}
							String AllBackTime = bmYear + "-" + AbMonth + "-" + AbDay;
							show_backtime.setText(AllBackTime);
							rl_backtime.setVisibility(View.VISIBLE);
						}
						// A time of "false" clears the departure date.
						if("false".equals(info.getTime())){
							show_gotime.setText("");
						}else{
							show_gotime.setText(info.getTime());
						}
						show_address.setText(info.getAddress());
						lianxiren.setText(info.getLianxiren());
						tele_num.setText(info.getInfo().getTel());
					}
					break;
				// Codes 103 to 105 only show error toasts.
				case 103:
					ToastUtil.showMsg(TicketPublish.this, "\u6570\u636e\u89e3\u6790\u9519\u8bef");
					break;
				case 104:
					ToastUtil.showMsg(TicketPublish.this, "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
					break;
				case 105:
					ToastUtil.showMsg(TicketPublish.this, "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
					break;
				case 106:
					// Fixes without a district are ignored entirely.
					if (locAddress.district != null) {
						if (isLocation) {
							show_address.setText(locAddress.city + locAddress.district
									+ locAddress.street + locAddress.streetNumber);
							longitude = "" + String.valueOf(locLongitude);
							latitude = "" + String.valueOf(locLatitude);
						}
						// Fills the departure only while none has been chosen, looking up the area
						// id by the located city name.
						if (areaid1 == null) {
							CityDao cityDao = new CityDao(TicketPublish.this);
							CityInfo cityInfo = cityDao.getCity(locAddress.city);
							areaid1 = "" + cityInfo.getAreaid();
							show_chufa.setText(locAddress.province + locAddress.city);
						}
					}
					break;
				default:
					break;
			}
		};
	};

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		// Null addresses are dropped; the fix is stored and message 106 moves the view updates
		// onto the handler.
		if (address != null) {
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			handler.sendEmptyMessage(106);
		}
	}

	/**
	 * Needed because the record case calls setPermission, which carries the same API requirement.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onClick(View v) {
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.bt_fabu:
			isNull();
			break;
		case R.id.rl_chufa:
			// Both city rows open City with type 4; isStart tells onRestart which field the chosen
			// city belongs to.
			isStart = true;
			intent = new Intent(this, City.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.rl_goal:
			isStart = false;
			intent = new Intent(this, City.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.title_layout:// 点击空白处
			popupBuyDialog(1, null);
			break;
		case R.id.time:
			goTimeWheel();
			break;
		case R.id.rl_backtime:
			backTimeWheel();
			break;
		case R.id.change://修改联系方式
			// Lets onRestart apply the contact data returned by AddressManage.
			isRestart = true;
			intent = new Intent(this, AddressManage.class);
			startActivity(intent);
			break;
		case R.id.rel_details_request:
			intent = new Intent(this, DetailDescribe.class);
			intent.putExtra("detail", "" + tv_details_contacts.getText().toString());
			intent.putExtra("voice", filePath);
			// Request code 11 is matched in onActivityResult together with result code 15.
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_camera:// 图片
			galleryLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.gallery_layout:// 影藏图片布局
			galleryLayout.setVisibility(View.GONE);
			break;
		case R.id.record:
			setPermission();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as after a cancel, changes nothing.
		if (data == null) {
			return;
		}
		if (requestCode == 11 && resultCode == 15) {
			// 详情描述
			tv_details_contacts.setText(data.getExtras().getString("Detail"));
			filePath = data.getExtras().getString("filePath");
			isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
		}
	}

	/****************** 判断标签是否填写 *******************************/
	private void isNull() {
		// Snapshots all form text into fields, because PublishAsyncTask reads these fields on its
		// background thread.
		mCCity = show_chufa.getText().toString();
		mMCity = show_goal.getText().toString();
		mCompany = show_fly.getText().toString();
		mCTime = show_gotime.getText().toString();
		if(cb_check.isChecked()){
			mMTime = show_backtime.getText().toString();
		}else{
			mMTime = "";
		}
		mBudget = show_budget.getText().toString();
		telephone = tele_num.getText().toString();
		contact = lianxiren.getText().toString();
		address = show_address.getText().toString();

		// Checks run in order and only the first failure is shown; unchecked return skips both
		// date checks, while the checked branch requires the departure and return dates.
		if(!cb_check.isChecked()){
			if (TextUtils.isEmpty(mCCity)) {
				ToastUtil.showMsg(TicketPublish.this, "\u51fa\u53d1\u57ce\u5e02\u4e0d\u80fd\u4e3a\u7a7a");
			} else if(TextUtils.isEmpty(mMCity)){
				ToastUtil.showMsg(TicketPublish.this, "\u76ee\u6807\u57ce\u5e02\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (TextUtils.isEmpty(contact)) {
				ToastUtil.showMsg(TicketPublish.this, "\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (TextUtils.isEmpty(telephone)) {
				ToastUtil.showMsg(TicketPublish.this, "\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (contact.length() < 2) {
				ToastUtil.showMsg(TicketPublish.this, "\u8054\u7cfb\u4eba\u81f3\u5c112\u4e2a\u5b57");
			} else if (userid < 0) {
				ToastUtil.showMsg(TicketPublish.this, "\u8bf7\u5148\u767b\u5f55");
				intent = new Intent(this, TicketPublish.class);
				startActivity(intent);
			} else {
				// A new non-cancelable dialog is made per attempt; PublishAsyncTask shows it in
				// onPreExecute and cancels it in onPostExecute.
				dialog = new WaitProgressDialog(TicketPublish.this);
				dialog.setCancelable(false);
				getPublishData();
			}
		}else{
			if (TextUtils.isEmpty(mCCity)) {
				ToastUtil.showMsg(TicketPublish.this, "\u51fa\u53d1\u57ce\u5e02\u4e0d\u80fd\u4e3a\u7a7a");
			} else if(TextUtils.isEmpty(mMCity)){
				ToastUtil.showMsg(TicketPublish.this, "\u76ee\u6807\u57ce\u5e02\u4e0d\u80fd\u4e3a\u7a7a");
			} else if(TextUtils.isEmpty(mCTime)){
				ToastUtil.showMsg(TicketPublish.this, "\u51fa\u53d1\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
			} else if(TextUtils.isEmpty(mMTime)){
				ToastUtil.showMsg(TicketPublish.this, "\u8fd4\u7a0b\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (TextUtils.isEmpty(contact)) {
				ToastUtil.showMsg(TicketPublish.this, "\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (TextUtils.isEmpty(telephone)) {
				ToastUtil.showMsg(TicketPublish.this, "\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (contact.length() < 2) {
				ToastUtil.showMsg(TicketPublish.this, "\u8054\u7cfb\u4eba\u81f3\u5c112\u4e2a\u5b57");
			} else if (userid < 0) {
				ToastUtil.showMsg(TicketPublish.this, "\u8bf7\u5148\u767b\u5f55");
				intent = new Intent(this, TicketPublish.class);
				startActivity(intent);
			} else {
				dialog = new WaitProgressDialog(TicketPublish.this);
				dialog.setCancelable(false);
				getPublishData();
			}
		}
	}

	/*************** 发单请求 **********************************/
	private void getPublishData() {
		// Offline only toasts and starts no task, so the user can retry.
		if (NetStates.isNetworkConnected(TicketPublish.this)) {
			new PublishAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TicketPublish.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}
	}

	/** 机票信息 */
	private void getDetailsData(){
		if(NetStates.isNetworkConnected(TicketPublish.this)){
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TicketPublish.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}
	}

	/**
	 * 出发日期
	 */
	private void goTimeWheel() {
		// The current text seeds the picker when it parses as a date; otherwise the picker starts
		// at today.
		String mDate = show_gotime.getText().toString();
		dlg = new Dialog(TicketPublish.this, R.style.ActionSheet);
		View timepickerview = LayoutInflater.from(TicketPublish.this).inflate(
				R.layout.timepicker, null);
		Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
		Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
		ScreenInfo screenInfo = new ScreenInfo(TicketPublish.this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(mDate, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(mDate));
			} catch (ParseException e) {
				// On a parse failure the calendar keeps today.
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Passed zero-based as Calendar returns it.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		wheelMain.initDateTimePicker(year, month, day);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_gotime.setText(wheelMain.getThreeTime());
				dlg.dismiss();
			}
		});
		// The large minimum width stretches the picker across the screen, and bottom gravity docks
		// the dialog at the bottom edge.
		timepickerview.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		int y = -1000;
		lp.y = y;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(timepickerview);
		dlg.show();
	}

	/**
	 * 返程日期
	 */
	private void backTimeWheel() {
		// Stored return dates are yyyy-MM-dd; leading zeros are stripped from month and day, so
		// yyyy-05-09 gives "0" and "5" at indices 5 and 6 and "0" and "9" at 8 and 9, producing
		// yyyy-5-9. One fixed non-date label maps to "" instead.
		String mBackDate = show_backtime.getText().toString();
		String mYear;
		if(mBackDate != null && !"".equals(mBackDate)){
			if("\u957f\u671f".equals(mBackDate)){
				mYear = "";
			}else{
				mYear = mBackDate.substring(0,4);
				String rightMonth = mBackDate.substring(6,7);
				String rightDay = mBackDate.substring(9,10);
				String leftMonth = mBackDate.substring(5,6);
				String leftDay = mBackDate.substring(8,9);
				String AMonth;
				if("0".equals(leftMonth)){
					AMonth = rightMonth;
				}else{
					AMonth = leftMonth + rightMonth;
				}
				String ADay;
				if("0".equals(leftDay)){
					ADay = rightDay;
				}else{
					ADay = leftDay + rightDay;
				}
				mYear = mYear + "-" + AMonth + "-" + ADay;
			}
		} else {
			// Empty text stays empty, so the picker starts at today.
			mYear = mBackDate;
		}

		dlg = new Dialog(TicketPublish.this, R.style.ActionSheet);
		View timepickerview = LayoutInflater.from(TicketPublish.this).inflate(
				R.layout.timepicker, null);
		Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
		Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
		ScreenInfo screenInfo = new ScreenInfo(TicketPublish.this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(mYear, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(mYear));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				show_backtime.setText(wheelMain.getThreeTime());
				dlg.dismiss();
			}
		});
		timepickerview.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		int y = -1000;
		lp.y = y;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(timepickerview);
		dlg.show();
	}

	@Override
	protected void onRestart() {// 处理子activity回调参数
		super.onRestart();
		if (Const.areaName2 != null) {
			if (isStart) {
				show_chufa.setText(Const.areaName2);
				areaid1 = Const.areaId2 + "";
			} else {
				show_goal.setText(Const.areaName2);
				areaid2 = Const.areaId2 + "";
			}
			// Reset after use so a later restart does not apply the same city again.
			Const.areaName2 = null;
			Const.areaId2 = -1;
		}

		// Contact values are removed from Const even when isRestart is false, but reach the fields
		// only when this screen opened the change screen.
		if(Const.cAddress != null){
			tel = Const.tell;
			contactren = Const.contact;
			address = Const.cAddress;
			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
			if(isRestart){
				if(tel != null){
					tele_num.setText(tel);
				}
				if (contactren != null) {
					lianxiren.setText(contactren);
				}
				if (address != null) {
					show_address.setText(address);
				}
			}
		}
	}

	/**
	 * Last contact values taken from Const in onRestart.
	 */
	private String tel;
	private String contactren;

	/*************   更多权限  *****************/
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {
		// A new checker per tap, asking for audio recording and external storage write, with the
		// default explanation dialog.
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(new String[]{
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.WRITE_EXTERNAL_STORAGE
				})
				.setCallback(new PermissionChecker.PermissionCheckCallback(){

					@Override
					public void onRequest() {

					}

					@Override
					public void onGranted() {
						/******** 录音 ********/
						Record rc = new Record(TicketPublish.this);
						// Anchored to the view stored in onClick.
						rc.showAsDropDownp1(view);
						rc.setTimeOnclickListener(new Record.TimeOnclickListener() {
							@Override
							public void getTime(int time, String filePath) {
								// Only recordings longer than zero are kept; Const.recordPath lets
								// later instances pick the file up in initContentView.
								if (time > 0) {
									TicketPublish.this.filePath = filePath;
									Const.recordPath = filePath;
								}
							}
						});
					}

					@Override
					public void onGrantSuccess() {
						/******** 录音 ********/
						Record rc = new Record(TicketPublish.this);
						rc.showAsDropDownp1(view);
						rc.setTimeOnclickListener(new Record.TimeOnclickListener() {
							@Override
							public void getTime(int time, String filePath) {
								if (time > 0) {
									TicketPublish.this.filePath = filePath;
									Const.recordPath = filePath;
								}
							}
						});
					}

					@Override
					public void onGrantFail() {

					}
				}).checkPermission();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 0 is forwarded to the checker created in setPermission.
		if (requestCode == 0){
			mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates begun in initContentView.
		GetLocation.getStop();
	}

	/***** 发单AsyncTask *******/
	class PublishAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String action = null;
			int itemid = 0;

			// Edit mode uses the update action and passes id as itemid; otherwise the add action
			// with itemid 0.
			if(id > 0){
				action = "needupdate";
				names.add("action");
				values.add("xuqiuupdate");
				itemid = id;
				names.add("itemid");
				values.add(id + "");
				// When editing, the voice path is cleared unless the detail screen returned
				// isRemoveVoice true.
				if(!isRemoveVoice){
					filePath = null;
				}
			} else {
				action = "addneed";
				names.add("action");
				values.add("addxuqiu");
			}
			names.add("siteid");
			values.add("6");
			names.add("userid");
			values.add(userid + "");
			names.add("catid");
			values.add(typeId + "");
			names.add("ccity");
			values.add(areaid1 + "");
			names.add("mcity");
			values.add(areaid2 + "");
			names.add("tag");
			values.add(mCompany);
			names.add("cdate");
			values.add(mCTime);
			names.add("price");
			names.add("yusuan");
			values.add(mBudget);
			names.add("lianxiren");
			values.add(contact);
			names.add("tel");
			values.add(telephone);
			names.add("back");
			values.add("json");

			// With no keyword from the intent, the type title is used instead.
			if (keyWord == null) {
				keyWord = typename;
			}

			// Intent pictures are added to the inherited pictrueURLList only when it is empty, so
			// a second attempt does not add them twice.
			if(picList != null){
				if(pictrueURLList.size() < 1){
					pictrueURLList.addAll(picList);
				}
			}

			// Returns the raw response text; an empty return date is sent as "".
			return MyHttpConnect.TicketPublish(action, itemid, "\u7968\u52a1", "7", keyWord,
							userid + "", typeId + "", areaid1, areaid2 + "",
							mCTime, !TextUtils.isEmpty(mMTime) ? mMTime : "", mBudget, tv_details_contacts.getText().toString(),
							contact, telephone, address, longitude, latitude, filePath, mCompany, pictrueURLList);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog was created in isNull just before this task started.
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String HongbaoId = null;
			String invite = null;
			String username = null;
			String itemid = null;
			String ali = null;
			String site = null;

			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty result is treated as a timeout, and "error" as a failed request via message
			// 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TicketPublish.this, "\u8fde\u63a5\u8d85\u65f6");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// JsonTools.getResult yields the status text; anything other than "succeed" is
				// shown to the user as is.
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					// Edits only confirm and close the screen.
					if(id > 0){
						ToastUtil.showMsg(TicketPublish.this, "\u4fee\u6539\u6210\u529f");
						finish();
					}else {
						ToastUtil.showMsg(TicketPublish.this, "\u53d1\u5e03\u6210\u529f");
						/*************** 解析发单json串 ********************/
						try {
							// Each key is read only if present and non-null, so missing keys leave
							// nulls; a JSON error is printed and the nulls stay.
							JSONObject jsonObject = new JSONObject(result);
							JSONObject dataObj = jsonObject.getJSONObject("data");
							if(!dataObj.isNull("catid")){
								HongbaoId = dataObj.getString("catid");
							}
							if(!dataObj.isNull("yaoqing")){
								invite = dataObj.getString("yaoqing");
							}
							if(!dataObj.isNull("username")){
								username = dataObj.getString("username");
							}
							if(!dataObj.isNull("itemid")){
								itemid = dataObj.getString("itemid");
							}
							if(!dataObj.isNull("ali")){
								ali = dataObj.getString("ali");
							}
							if(!dataObj.isNull("siteid")){
								site = dataObj.getString("siteid");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						new Hongbaodatalis(HongbaoId);
						new PublishSuccess(HongbaoId);
						intent = new Intent(TicketPublish.this, PublishSuccess.class);
						// The returned catid becomes the typeid extra for PublishSuccess, together
						// with typeIndex and the other parsed values.
						intent.putExtra("typeid", Integer.valueOf(HongbaoId));
						intent.putExtra("index", typeIndex);
						intent.putExtra("invite", invite);
						intent.putExtra("username", username);
						intent.putExtra("itemid", itemid);
						intent.putExtra("ali", ali);
						intent.putExtra("siteid", site);
						// Remembers the last published type in the private preferences; commit
						// writes synchronously.
						setting = getSharedPreferences("belritia", MODE_PRIVATE);
						editor = setting.edit();
						editor.putInt("typeId", typeId);
						editor.putString("typeName", typename);
						editor.commit();
						// Finishing after starting PublishSuccess keeps Back from returning to the
						// filled form.
						startActivity(intent);
						finish();
					}
				} else {
					ToastUtil.showMsg(TicketPublish.this, msg);
				}
			}
		}
	}

	/** 机票AsyncTask */
	class DetailsAsyncTask extends AsyncTask<String, String, String>{
		@Override
		protected String doInBackground(String... strings) {
			// Requests the request details by id with JSON output.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiushow");
			names.add("siteid");
			values.add("6");
			names.add("id");
			values.add(id + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.ticket-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// Cancels the dialog created in getDate for edit mode.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("\u83b7\u53d6\u5f97\u5230\u7684\u673a\u7968\u8be6\u60c5\u4e3a\uff1a" + s);
			if(TextUtils.isEmpty(s)){
				ToastUtil.showMsg(TicketPublish.this, "\u8fde\u63a5\u8d85\u65f6");
			}else if(s.equals("error")){
				handler.sendEmptyMessage(105);
			}else{
				// info is replaced only on a "succeed" status; otherwise it keeps its previous
				// value.
				String result = JsonTools.getResult(s, handler);
				if(result.equals("succeed")){
					String data = JsonTools.getData(s, handler);
					System.out.println("data-->" + data);
					info = JsonTools.getTicketData(data, handler);
				}
			}
		}
	}

}
