/*
 * Shows and submits a user's supplementary profile: nickname, sex, age, area, relationship state,
 * interests, signature and head image. onCreate binds the views, then getData starts
 * CompletionAsyncTask, whose reply is parsed into infos and shown by the handler's 1015 case,
 * which also reveals the hidden form and submit button. Wheel dialogs and an area popup write the
 * chosen values into text views and the sex and areaid fields. On submit, isNull reads every view
 * into string fields, checks the required ones and runs PurchaseAsyncTask. The result then either
 * closes the screen or shows a toast.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.CityModel;
import com.fenbetec.select.DistrictModel;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.ProvinceModel;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.XmlParserHandler;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CompletionInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 补充资料
 */
public class completionData extends BaseList implements View.OnClickListener,
		OnWheelChangedListener, DialogInterface.OnCancelListener {

	/**
	 * Progress dialog shared by both tasks: onPreExecute shows it and onPostExecute cancels it,
	 * and a new one is created on each submit.
	 */
	private WaitProgressDialog dialog;
	private CityInfo cityInfo;
	private TextView showSex;

	private InputMethodManager manager;
	private EditText partner_nick;
	private EditText pet_borntime;
	private TextView show_location;
	private TextView show_love;
	private EditText et_like;
	private EditText et_qianming;
	private ImageView mHead;
	private ImageView mAdd;
	private Button partner_submit;

	private ScrollView mContentView;

	/**
	 * Replaced by the stored user's id in getData; a negative id blocks submission in isNull.
	 */
	private int userId = 0;
	/**
	 * Area id sent on submit. The fallback 3765 goes with the "全国" label, and the loaded profile,
	 * the area popup or the location wheel overwrite it.
	 */
	private int areaid = 3765;
	private String mSex;// 性别;

	// 地区控件
	private PopAreaMenu areaMenu = null;
	private ArrayList<CityInfo> areaInfos = null;
	/**
	 * Last clicked view, kept so areaListener can anchor the area popup after the area list
	 * arrives.
	 */
	private View view;

	// 获取手机分辨率
	private RelativeLayout headLayout;

	/**
	 * Head area height in pixels, half the screen height.
	 */
	private int height1;

	private CompletionInfo info;
	/**
	 * Filled by JsonTools.getCompletion. The handler's 1015 case reads only its first entry.
	 */
	private ArrayList<CompletionInfo> infos = new ArrayList<CompletionInfo>();

	// 签名
	private static final int MAX_COUNT = 50;
	// 签名--
	private Intent intent;
	private TextView name_count;
	/**
	 * Sex code sent on submit; isNull turns it into mSex.
	 */
	private int sex =1 ;//1 男 2女
	private View mPLocation;
	private Button PLCancel;
	private Button PLConfirm;
	private WheelView PLProvince;
	private WheelView PLCity;
	private WheelView PLDistrict;
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";

	protected String mCurrentZipCode = "";

	/**
	 * Province name to its city names, built by initProvinceDatas.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

	/**
	 * City name to its district names. Cities with the same name share one entry, and the last one
	 * parsed wins.
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

	/**
	 * District name to its zipcode string. The location confirm button parses this value into
	 * areaid, so equal district names in different cities keep only the last zipcode.
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
	protected String[] mProvinceDatas;

	private View mContent;

	private String nicheng;
	private String area;
	private String qianming;
	private String bornTime;
	private String qgzt;// 情感状态
	private String locationName;
	private String stateName;
	private String qgzt1;// 情感状态1
	private String xqah;// 兴趣爱好

	private Dialog dlg;

	private String mAll;

	private WheelView mStateWheel;
	private Button btnCancel;
	private Button btnConfirm;
	private String[] mStateDatas;
	private WheelView mSexWheel;
	private String[] mSexDatas;
	/**
	 * Local copy of the default head image. The handler writes it when the profile has no image
	 * URL, and PurchaseAsyncTask uploads it when that URL is empty.
	 */
	private String showImgPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/belritia/photots/";

	private String imgName = "togetherimg.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initContentView looks up its views.
		setContentView(R.layout.completion_layout);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		// Binding comes first because getData writes into the bound views.
		initContentView();
		getData();

	}

	// 初始化控件
	private void initContentView() {
		// The submit button and the form stay hidden until the handler's 1015 case has filled them
		// from the loaded profile.
		partner_submit = (Button) findViewById(R.id.partner_submit);
		partner_submit.setVisibility(View.GONE);
		mContentView = (ScrollView) findViewById(R.id.content_layout);
		mContentView.setVisibility(View.GONE);
		mHead = (ImageView) findViewById(R.id.partner_head);
		mAdd = (ImageView) findViewById(R.id.icon_add);
		partner_nick = (EditText) findViewById(R.id.partner_nick);
		pet_borntime = (EditText) findViewById(R.id.pet_borntime);
		show_location = (TextView) findViewById(R.id.show_location);
		show_love = (TextView) findViewById(R.id.show_love);
		showSex = (TextView) findViewById(R.id.show_sex);
		et_like = (EditText) findViewById(R.id.et_like);
		et_qianming = (EditText) findViewById(R.id.et_qianming);
		name_count = (TextView) findViewById(R.id.name_count);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		// height1 must be computed before it is applied to the head layout below.
		getPicXiangSu();
		ViewGroup.LayoutParams params = headLayout.getLayoutParams();
		params.height = height1;
		headLayout.setLayoutParams(params);
	}

	private void getData() {
		// Created before getCompletionData, because the task's onPreExecute shows it.
		dialog = new WaitProgressDialog(this);
		areaInfos = new ArrayList<CityInfo>();
		// Fills the inherited bitmap, width and height fields before initImage runs.
		getPic();
		initImage(mHead, 1);
		userId = StringUtil.getUserInfo(this).getUserId();
		cityInfo = StringUtil.getCity(this);
		// A stored city without a name falls back to the default area id and the "全国" label.
		if (cityInfo.getAreaname() != null) {
			areaid = cityInfo.getAreaid();
			show_location.setText(cityInfo.getAreaname());
		} else {
			areaid = 3765;
			show_location.setText("全国");
		}
		// 获取补充信息
		getCompletionData();
		// 绑定监听器，输入完字后的回调事件
		et_qianming.addTextChangedListener(mTextWatcher);
		// The watcher is attached before the task's reply arrives, so text set later by the
		// handler is also trimmed and counted.
		et_qianming.setSelection(et_qianming.length());

	}

	// 签名
	private long calculateLength(CharSequence c) {
		// Counts ASCII codes 1 to 126 as half a unit and any other char as one, then rounds. For
		// example, "abc" gives 1.5, which rounds to 2, and three Chinese chars give 3. This lets a
		// MAX_COUNT of 50 hold up to 100 ASCII chars.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}

	private void setLeftCount() {
		// Shows the remaining units; ten Chinese chars give "40/50".
		name_count.setText(String.valueOf((MAX_COUNT - getInputCount())) + "/"
				+ 50);

	}

	private long getInputCount() {
		return calculateLength(et_qianming.getText().toString());
	}

	// 签名--

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		// Trims the signature to MAX_COUNT units by deleting one char before the cursor per pass.
		// If the cursor is at the start, trimming moves to the end of the text. The watcher is
		// removed while deleting, so the edits do not call it again, and it is added back
		// afterwards.
		public void afterTextChanged(Editable s) {
			editStart = et_qianming.getSelectionStart();
			editEnd = et_qianming.getSelectionEnd();
			et_qianming.removeTextChangedListener(mTextWatcher);
			// 注意这里只能每次删一位emoji表情，你也可以每次删除一位
			while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
				if (editStart <= 0) {
					editStart = s.length();
					editEnd = editStart;
				}
				// editEnd follows editStart down, so each pass removes exactly one char.
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			et_qianming.setSelection(editStart);
			et_qianming.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	// 获取宽高
	private void getPic() {
		InputStream in = getResources().openRawResource(
				R.drawable.image_bg_normal);
		// Reads the raw drawable only to learn the image's pixel size.
		BitmapDrawable bg = new BitmapDrawable(in);
		bitmap = bg.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	// 获取手机屏幕的相素
	private void getPicXiangSu() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, a 1920-pixel-high screen gives a head area 960 pixels high.
		height1 = (dm.heightPixels / 2);
	}

	@Override
	public void onClick(View v) {
		// Stored before the switch, so the area popup can anchor on this view later.
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.sex_layout:// 性别控件
			sexWheel();
			break;
		case R.id.prl_love:// 情感状态控件
			stateWheel();
			break;
		case R.id.prl_location:// 地区控件
			// Once the area list is cached, the popup opens at once. Otherwise getAreaInfo fetches
			// the list and areaListener caches it and opens the popup.
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(this, this.areaInfos);
				areaMenu.showAsDropDownp3(view);
			
				areaMenu.setAreaOnclickListener(areaOnclickListener);
			} else {
				getAreaInfo(-1);
				setAreaListener(areaListener);
			}
			break;

		case R.id.partner_submit:// 提交
			// A fresh dialog for PurchaseAsyncTask to show and cancel.
			dialog = new WaitProgressDialog(this);
			isNull();
			break;
		default:
			break;
		}
	}

	private void isNull() {
		nicheng = partner_nick.getText().toString();
		area = show_location.getText().toString();
		qianming = et_qianming.getText().toString();
		bornTime = pet_borntime.getText().toString();
		qgzt1 = show_love.getText().toString();
		mSex = String.valueOf(sex);
		xqah = et_like.getText().toString();
		// Maps the three state labels to codes "1" to "3", the reverse of the handler's mapping.
		// Any other label leaves qgzt as it was, which is null until a mapping happens, and that
		// triggers the state toast.
		if ("单身中 寻找那个TA".equals(qgzt1)) {
			qgzt = "1";
		} else if ("蜜恋中 身边有个TA".equals(qgzt1)) {
			qgzt = "2";
		} else if ("已婚配 早已有个TA".equals(qgzt1)) {
			qgzt = "3";
		}

		// Fields are checked in order, and only the first empty one is reported.
		if ("".equals(nicheng)) {
			ToastUtil.showMsg(this, "昵称不能为空！");

		} else if ("".equals(area)) {
			ToastUtil.showMsg(this, "地区不能为空！");

		} else if ("".equals(bornTime)) {
			ToastUtil.showMsg(this, "年龄不能为空！");

		} else if ("".equals(qgzt) || qgzt == null) {
			ToastUtil.showMsg(this, "情感状态不能为空！");

		} else {
			if (userId < 0) {
				ToastUtil.showMsg(this, "请先登录");
			} else {
				addData();
			}
		}

	}

	// 获取补充资料
	private void getCompletionData() {
		// Without a network, only a toast is shown and the form stays hidden.
		if (NetStates.isNetworkConnected(this)) {
			CompletionAsyncTask task = new CompletionAsyncTask();
			task.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 完善资料
	private void addData() {
		if (NetStates.isNetworkConnected(this)) {
			PurchaseAsyncTask task = new PurchaseAsyncTask();
			task.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 地区选择控件
	private void lcationWheel() {
		// Builds a bottom sheet with three linked wheels for province, city and district. A change
		// on the province wheel refills the city wheel, and a change on the city wheel refills the
		// district wheel, through onChanged.
		dlg = new Dialog(this, R.style.ActionSheet);

		mPLocation = getLayoutInflater().inflate(R.layout.wheel_location, null);

		PLCancel = (Button) mPLocation.findViewById(R.id.cancel);
		PLConfirm = (Button) mPLocation.findViewById(R.id.confirm);
		PLProvince = (WheelView) mPLocation.findViewById(R.id.id_province);
		PLCity = (WheelView) mPLocation.findViewById(R.id.id_city);
		PLDistrict = (WheelView) mPLocation.findViewById(R.id.id_district);
		PLProvince.addChangingListener(this);
		PLCity.addChangingListener(this);
		PLDistrict.addChangingListener(this);

		// The wheel maps must be filled before mProvinceDatas is handed to the adapter.
		initProvinceDatas();
		PLProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mProvinceDatas));
		// 设置可见条目数量
		PLProvince.setVisibleItems(7);
		PLCity.setVisibleItems(7);
		PLDistrict.setVisibleItems(7);
		// updateCities already calls updateAreas, so this second call only refills the district
		// wheel again.
		updateCities();
		updateAreas();

		// Asks for more width than the screen has, so the sheet spans the whole width; BOTTOM
		// gravity pins it to the bottom edge.
		mPLocation.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		// 设置window属性
		dlg.onWindowAttributesChanged(lp);
		// 设置点击外围解散
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mPLocation);
		dlg.show();

		PLCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();

			}
		});

		PLConfirm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Reads the district from the wheel's current position. Its zipcode string is then
				// parsed into areaid, which throws if the map has no entry for that name.
				String key = mDistrictDatasMap.get(mCurrentCityName)[PLDistrict
						.getCurrentItem()];
				String all = mCurrentProviceName + mCurrentCityName + key;
				show_location.setText(all);
				areaid = Integer.valueOf(mZipcodeDatasMap.get(key));
				dlg.dismiss();
			}
		});

	}

	private void updateCities() {
		// A new province resets the city wheel to its first entry and then refills the districts
		// for that city.
		int pCurrent = PLProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			// A province without cities gets one blank entry, so the wheel is never empty.
			cities = new String[] { "" };
		}
		PLCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		PLCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int pCurrentL = PLCity.getCurrentItem();
		// Assumes the current province has a city array in mCitisDatasMap.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrentL];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			areas = new String[] { "" };
		}
		PLDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		PLDistrict.setCurrentItem(0);
	}

	// 情感状态控件
	private void stateWheel() {
		// The label array is loaded once and reused on later openings.
		if (mStateDatas == null) {
			CityList mStateData = new CityList();
			mStateDatas = mStateData.getStateData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);

		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mStateWheel = (WheelView) mContent.findViewById(R.id.id_province);
		btnCancel = (Button) mContent.findViewById(R.id.cancel);
		btnConfirm = (Button) mContent.findViewById(R.id.confirm);
		mStateWheel.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mStateDatas));
		// Opens with the second label preselected.
		mStateWheel.setCurrentItem(1);
		mStateWheel.addChangingListener(this);
		mStateWheel.setVisibleItems(7);
		// Reinstalls the adapter but keeps the current position.
		updateState();

		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		// 设置window属性
		dlg.onWindowAttributesChanged(lp);
		// 设置点击外围解散
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pCurrent = mStateWheel.getCurrentItem();
				// Only the label is shown here; isNull later maps it to a code.
				stateName = mStateDatas[pCurrent];
				show_love.setText(stateName);
				dlg.dismiss();
			}
		});
	}

	// 性别控件
	private void sexWheel() {
		if (mSexDatas == null) {
			CityList mStateData = new CityList();
			mSexDatas = mStateData.getSexData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);

		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mSexWheel = (WheelView) mContent.findViewById(R.id.id_province);
		btnCancel = (Button) mContent.findViewById(R.id.cancel);
		btnConfirm = (Button) mContent.findViewById(R.id.confirm);
		mSexWheel.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mSexDatas));
		// Five visible rows, starting on the first label.
		mSexWheel.setCurrentItem(0);
		mSexWheel.addChangingListener(this);
		mSexWheel.setVisibleItems(5);
		updateSex();

		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		// 设置window属性
		dlg.onWindowAttributesChanged(lp);
		// 设置点击外围解散
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null)
					dlg.dismiss();
			}
		});

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pCurrent = mSexWheel.getCurrentItem();
				stateName = mSexDatas[pCurrent];
				showSex.setText(stateName);
				// Only the exact label "男" gives code 1; every other label gives 2.
				if (stateName.equals("男")) {
					sex = 1;
				} else {
					sex = 2;
				}
				dlg.dismiss();
			}
		});
	}

	private void updateSex() {
		int pCurrent = mSexWheel.getCurrentItem();
		// Rebuilding the adapter resets the wheel, so the saved position is restored.
		mSexWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, mSexDatas));
		mSexWheel.setCurrentItem(pCurrent);
	}

	private void updateState() {
		int pCurrent = mStateWheel.getCurrentItem();
		mStateWheel
				.setViewAdapter(new ArrayWheelAdapter<String>(this, mStateDatas));
		mStateWheel.setCurrentItem(pCurrent);
	}

	// 地区控件
	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo cityInfo, CityInfo cityInfo2) {
			// The second CityInfo is ignored; the first one supplies both the label and areaid.
			show_location.setText(cityInfo.getAreaname());
			areaid = cityInfo.getAreaid();
		}

	};

	AreaListener areaListener = new AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			// Caches the fetched list, so later clicks open the popup without another request.
			areaInfos=infos;
			areaMenu = new PopAreaMenu(completionData.this,infos);
			areaMenu.showAsDropDownp3(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// One listener serves all wheels; mStateWheel here is the emotional-state wheel, not the
		// location one.
		if (wheel == mStateWheel) {
			updateState();
		} else if (wheel == PLProvince) {
			updateCities();
		} else if (wheel == PLCity) {
			updateAreas();
		} else if (wheel == PLDistrict) {
			// Tracks the district and zipcode as the wheel turns; the location confirm button
			// reads the wheel directly instead.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		} else if (wheel == mSexWheel) {
			updateSex();
		}

	}

	/**
	 * 解析省市区的XML数据
	 */

	protected void initProvinceDatas() {
		// Parses province_data.xml from assets with XmlParserHandler, sets the first province,
		// city and district as the defaults, and fills the three lookup maps. Any failure is
		// caught and printed, which leaves earlier values as they were.
		List<ProvinceModel> provinceList = null;
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			provinceList = handler.getDataList();
			// 初始化默认选中的省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
					List<DistrictModel> districtList = cityList.get(0)
							.getDistrictList();
					// This assumes the first city has at least one district.
					mCurrentDistrictName = districtList.get(0).getName();
					mCurrentZipCode = districtList.get(0).getZipcode();
				}
			}
			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					List<DistrictModel> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictModel[] distrinctArray = new DistrictModel[districtList
							.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						String name = districtList.get(k).getName();
						DistrictModel model = districtList.get(k);
						String zipcode = model.getZipcode();
						DistrictModel districtModel = new DistrictModel(name,
								zipcode);
						// 区/县对于的邮编，保存到mZipcodeDatasMap
						mZipcodeDatasMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	class PurchaseAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// The local default image joins the upload list only when the loaded URL is non-null
			// and empty.
			if (info.getImgUrl() != null && "".equals(info.getImgUrl())) {
				pictrueURLList.add(showImgPath + imgName);
			}
			// Sends the values that isNull collected just before this task started.
			return MyHttpConnect.TogetherCompletion(userId, areaid,
					bornTime, mSex, nicheng, pictrueURLList, qianming, xqah,
					qgzt);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// The reply is logged; an empty or error reply is reported and the screen stays open.
			System.out.println("发布信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(completionData.this, "连接超时");
			} else if (data.equals("error")) {
				// The same 105 message as the fetch task, shown as a data error toast.
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if ("succeed".equals(msg)) {
					ToastUtil.showMsg(completionData.this, "补充完成");
					// Closes the screen only on a "succeed" result; any other message is shown and
					// the form stays open.
					finish();
				} else {
					ToastUtil.showMsg(completionData.this, msg);
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/*
	 * 获取补充资料异步加载网络
	 */
	class CompletionAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> mNames = new ArrayList<String>();
			ArrayList<String> mValues = new ArrayList<String>();
			// Request parameters are passed as two lists in matching order: action, userid and
			// back.
			mNames.add("action");
			mValues.add("getdbuser");
			mNames.add("userid");
			mValues.add(userId + "");
			mNames.add("back");
			mValues.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://api.service.example/api/app.php", mNames, mValues);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的数据信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(completionData.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					// Only a "succeed" result is unpacked into infos, and only when userId is not
					// negative.
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						if (userId >= 0) {
							JsonTools.getCompletion(data, handler, infos);
						}
					} else {
						ToastUtil.showMsg(completionData.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	Handler handler = new Handler() {
		// Message codes: 1015 fills the form from infos, and 103, 104 and 105 each show a toast.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1015:
				if (infos != null) {
					// Shows the form and submit button that initContentView hid.
					partner_submit.setVisibility(View.VISIBLE);
					mContentView.setVisibility(View.VISIBLE);
					info = infos.get(0);
					areaid = info.getAreaid();
					partner_nick.setText(info.getNichneg() + "");
					// Sex code "1" shows "男" and sets 1; any other value shows "女" and sets 2.
					if ("1".equals(infos.get(0).getSex())) {
						showSex.setText("男");
						sex=1;
					} else {
						showSex.setText("女");
						sex=2;
					}
					// With no image URL, the add icon is shown and the default picture is saved
					// locally once, so PurchaseAsyncTask can upload it.
					if (info.getImgUrl() == null
							|| "".equals(info.getImgUrl())) {
						mAdd.setVisibility(View.VISIBLE);
						File file = new File(showImgPath + imgName);
						if (!file.exists()) {
							Bitmap bmp = BitmapFactory.decodeResource(
									getResources(), R.drawable.db_addpic);
							LoadImage.saveImageToFile(showImgPath, imgName, bmp);
						}
					} else {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getImgUrl(), mHead);
					}

					// Codes "1" to "3" select the three state labels that isNull maps back; other
					// codes leave the label unchanged.
					if ("1".equals(info.getQinggan())) {
						show_love.setText("单身中 寻找那个TA");
					} else if ("2".equals(info.getQinggan())) {
						show_love.setText("蜜恋中 身边有个TA");
					} else if ("3".equals(info.getQinggan())) {
						show_love.setText("已婚配 早已有个TA");
					}

					
					// The age is set unless it equals the empty string. A null age is appended to
					// "" and shown as the text "null".
					if (!"".equals(info.getAge())) {
						pet_borntime.setText(info.getAge() + "");
					}
					// A null field is shown as empty text.
					et_like.setText(info.getIntroduce() == null ? "" : info.getIntroduce());
					// Setting the signature runs mTextWatcher, which trims it to MAX_COUNT and
					// refreshes the counter.
					et_qianming.setText(info.getQianming() == null ? "" : info.getQianming());
					show_location.setText(info.getArea() == null ? "" : info.getArea());

				}
				break;
			case 104:
				ToastUtil.showMsg(completionData.this, "暂无查询信息");
				 break;
			case 103:
				ToastUtil.showMsg(completionData.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(completionData.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};

}
