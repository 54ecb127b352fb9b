/*
 * Drives the travel category landing screen. On creation it starts three network tasks, for the
 * category list, the handpicked stores and a demand list, and it parses their JSON replies into
 * lists owned by this activity. The parsers get one of the Handler fields, whose what codes 102 to
 * 105 either bind a grid to its filled list or show a toast. Taps on the grids, the search box and
 * the layout views each build an Intent with the site, category ids and names for the next list or
 * detail screen. Many of these taps also store the chosen category through StringUtil before
 * starting it.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belritia.adapter.JobPagerAdapter;
import com.belritia.adapter.RecommendStoreAdapter;
import com.belritia.adapter.ServiceHotAdapter;
import com.belritia.adapter.TravelTypeAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TravelType extends AdManager implements View.OnClickListener {

	private TravelInfo info;
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<TypeInfo> typeInfos_All = null;
	private MyGridView mCarType, mHotType,recommendGrid;
	private ScrollView mContentLayout;
	private TravelTypeAdapter adapter;
	private ServiceHotAdapter hotAdapter;
	/**
	 * Starts at 6 but is replaced in init by the value StringUtil.getSiteId returns; this is the
	 * siteId passed as selectId to TravelList.
	 */
	private int siteid = 6;
	private EditText mSearchEdit;
	private Intent intent;
	private ArrayList<TravelInfo> infos = null;
	private ArrayList<TravelInfo> infos_All = null;
	private ArrayList<HotelInfo> hotel_infos = null;
	private ArrayList<HotelInfo> hotel_infos_All = null;
	private ArrayList<TicketInfo> ticket_infos = null;
	private ArrayList<TicketInfo> ticket_infos_All = null;
	LinearLayout line_two;
	/**
	 * typeid stays -1 until handler handles what 102 and copies the first category's id; index and
	 * id are separate from the same-named parameters of savaData.
	 */
	private int index = 0, id,detailid = -1,typeid = -1;
	private WaitProgressDialog dialog;
	private JobPagerAdapter pagerSWAdapter;
	private ImageView[] pointViewSW;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private UserInfo userInfo;
	private String title;
	private TypeInfo typeInfo;
	private int isPer = 1;
	private TextView tvHandPick;
	private ArrayList<CommonListInfo> handpickInfos = null,handpick_All;
	/**
	 * Left null when StringUtil has no stored coordinate; GetMerchantDataTask then sends the
	 * literal "false" for both.
	 */
	private String longitude = null,latitude = null;
	private ArrayList<CommonListInfo> merchantInfos = null, merchantInfos_All = null;
	Bitmap bitmap;
	private ArrayList<TravelInfo> travel_infos = null,travel_infos_All = null;
	private RecommendStoreAdapter recommendStoreAdapter;
	TypeInfo tinfo;
	private int areaid = -1,hasImg;
	private int userId;

	/**
	 * Receives the results of the category and demand-list parsing. Code 102 reveals the scroll
	 * view, binds the category grid and takes the first category's id as typeid, so it needs
	 * typeInfos to be non-empty by then; 103 to 105 only show toasts.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				mContentLayout.setVisibility(View.VISIBLE);
				mCarType.setAdapter(adapter);
				typeid = typeInfos.get(0).getTypeId();
				break;
			case 103:
				ToastUtil.showMsg(TravelType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TravelType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TravelType.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
	Handler handler2 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(TravelType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TravelType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TravelType.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Used by GetMerchantDataTask for its error and parse results; it has no 102 case, so a
	 * successful parse changes nothing on screen.
	 */
	Handler handler3 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(TravelType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TravelType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TravelType.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles the handpicked-store results. On 102 it copies the parsed batch into handpick_All,
	 * the list the RecommendStoreAdapter was built on, and then binds and shows recommendGrid.
	 */
	Handler handler4 = new Handler() {

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					// An empty batch leaves the grid unbound and its earlier contents untouched.
					if(handpickInfos.size() != 0){
						handpick_All.clear();
						handpick_All.addAll(handpickInfos);
						recommendGrid.setAdapter(recommendStoreAdapter);
						recommendGrid.setVisibility(View.VISIBLE);
					}
					break;
				case 103:
					ToastUtil.showMsg(TravelType.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(TravelType.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(TravelType.this, "获取数据异常");
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_type_layout);
		StringUtil.setColor(this,this.getResources().getColor(R.color.title_background_color));
		// Runs after setContentView because every findViewById call in init needs the inflated
		// layout.
		init();
	}

	public void init() {
		mCarType = (MyGridView) findViewById(R.id.car_grid);
		mHotType = (MyGridView) findViewById(R.id.hot_grid);
		recommendGrid = (MyGridView) findViewById(R.id.recommend_grid);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		mContentLayout = (ScrollView) findViewById(R.id.scrollview);
		// Stays hidden until handler receives what 102, so the page appears only once the
		// categories have loaded.
		mContentLayout.setVisibility(View.GONE);
		tvHandPick = (TextView) findViewById(R.id.tv_handpick);

		merchantInfos = new ArrayList<CommonListInfo>();
		merchantInfos_All = new ArrayList<CommonListInfo>();
		handpickInfos = new ArrayList<CommonListInfo>();
		handpick_All = new ArrayList<CommonListInfo>();
		travel_infos = new ArrayList<TravelInfo>();
		travel_infos_All = new ArrayList<TravelInfo>();
		infos = new ArrayList<TravelInfo>();
		infos_All = new ArrayList<TravelInfo>();

		isPer = StringUtil.getUserInfo(this).getIsPer();
		intent = getIntent();
		id = 6;
		title = intent.getStringExtra("title");
		typeInfos = new ArrayList<TypeInfo>();
		typeInfos_All = new ArrayList<TypeInfo>();
		siteid = StringUtil.getSiteId(this);

		CityInfo city = StringUtil.getCity(this);
		// areaid keeps -1 unless the stored city has an area name.
		if (city.getAreaname() != null) {
			areaid = city.getAreaid();
		}
		latitude = StringUtil.getLatitude(this);
		longitude = StringUtil.getLongitude(this);

		dialog = new WaitProgressDialog(this);
		// The tasks only queue their work here. Their onPostExecute runs later on the main thread,
		// after init returns, so adapter and recommendStoreAdapter below already exist when the
		// handlers use them.
		getTypeListData();
		getHandpickListData();
		getTravelListData();

		recommendStoreAdapter = new RecommendStoreAdapter(this, handpick_All);
		hotAdapter = new ServiceHotAdapter(this,6);
		mHotType.setAdapter(hotAdapter) ;
		// Wraps typeInfos itself, so the items TypeAsyncTask parses into that list become the
		// adapter's data with no copy; the 3 is the same value passed to getTypeList.
		adapter = new TravelTypeAdapter(this, typeInfos, 3);
		mCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each known type id maps to a fixed TravelList index. For example, an item whose
				// id is 1294 opens TravelList with index 2, firstId 1294 and the name shown in the
				// call.
				tinfo = typeInfos.get(position);
				if (tinfo.getTypeId() == 1293) { // 机票
					savaData(tinfo, 1293, "机票", 1);
				} else if (tinfo.getTypeId() == 1294) { // 酒店
					savaData(tinfo, 1294, "酒店", 2);
				} else if (tinfo.getTypeId() == 1296) { // 景点门票
					savaData(tinfo, 1296, "景点门票", 3);
				} else if (tinfo.getTypeId() == 12277) { // 车船票
					savaData(tinfo, 12277, "车船票", 4);
				} else if (tinfo.getTypeId() == 12278) { // 公路客运
					savaData(tinfo, 12278, "公路客运", 5);
				} else if (tinfo.getTypeId() == 12279) { // 旅行线路
					savaData(tinfo, 12279, "旅行线路", 6);
				} else if (tinfo.getTypeId() == 12280) { // 旅行社
					savaData(tinfo, 12280, "旅行社", 7);
				} else if (tinfo.getTypeId() == 12281) { // 短租房
					savaData(tinfo, 12281, "短租房", 8);
				} else if (tinfo.getTypeId() ==  23204) {
					intent = new Intent(TravelType.this,CommonList.class);
					StringUtil.savatype(TravelType.this,74,"租车");
					StringUtil.savaSiteId(TravelType.this,8,"租车");
					StringUtil.savaType(TravelType.this,false);
					intent.putExtra("selectId",8);
					intent.putExtra("firstId",74);
					intent.putExtra("fromResult",true);
					startActivity(intent);

				} else {
					savaData(tinfo, tinfo.getTypeId(),
							tinfo.getTypeName(), 9);
				}

			}
		});

		mHotType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the ServiceHotAdapter order built with 6. Positions 0 to 2 open
				// TravelList with a fixed index, category id and "ali" value, and position 3 goes
				// to CommonList the same way as category 23204.
				switch (position){
					case 0:
						intent = new Intent(TravelType.this, TravelList.class);
						intent.putExtra("index", 2);
						intent.putExtra("selectId", siteid);
						intent.putExtra("firstId", 6834);
						intent.putExtra("ali", 5);
						intent.putExtra("typename", "特价房");
						StringUtil.savatype(TravelType.this, 6834, "特价房");
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(TravelType.this, TravelList.class);
						intent.putExtra("index", 1);
						intent.putExtra("selectId", siteid);
						intent.putExtra("firstId", 6825);
						intent.putExtra("ali", 4);
						intent.putExtra("typename", "特价票");
						StringUtil.savatype(TravelType.this, 6825, "特价票");
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(TravelType.this, TravelList.class);
						intent.putExtra("index", 6);
						intent.putExtra("selectId", siteid);
						intent.putExtra("firstId", 12290);
						intent.putExtra("ali", 6);
						intent.putExtra("typename", "特价游");
						StringUtil.savatype(TravelType.this, 12290, "特价游");
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(TravelType.this,CommonList.class);
						StringUtil.savatype(TravelType.this,74,"特价车");
						StringUtil.savaSiteId(TravelType.this,8,"特价车");
						StringUtil.savaType(TravelType.this,false);
						intent.putExtra("selectId",8);
						intent.putExtra("firstId",74);
						intent.putExtra("fromResult",true);
						startActivity(intent);

						break;

				}
			}
		});

		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled; any other action falls through and is
				// ignored.
				switch (actionId) {
					case EditorInfo.IME_ACTION_SEARCH:
						InputMethodManager imm = (InputMethodManager) v.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						String content = mSearchEdit.getText().toString();
						// An empty or null query only shows a toast and starts no search.
						if(TextUtils.isEmpty(content)){
							ToastUtil.showMsg(TravelType.this,"请输入关键字");
						}else{
							intent = new Intent(TravelType.this,Search.class);
							intent.putExtra("type",2);
							// The site is passed as the literal 6 here, not the siteid field
							// loaded in init.
							intent.putExtra("siteid",6);
							intent.putExtra("key",content);
							startActivity(intent);
						}
						break;
				}
				// Returning false reports the action as not consumed, so the editor's default
				// handling still runs.
				return false;
			}
		});

		recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bound check guards against a click landing on a position beyond the current
				// handpick_All contents.
				if (position < handpick_All.size()) {
					CommonListInfo info = handpick_All.get(position);
					intent = new Intent(TravelType.this, MyStoreDetail.class);
					intent.putExtra("userName",info.getUserName());
					intent.putExtra("id",info.getId());
					intent.putExtra("userId",info.getUserId());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Parameters id and index shadow the fields of the same names, so calling this leaves those
	 * fields unchanged. It starts TravelList for the category and also stores the category id and
	 * name through StringUtil.savatype.
	 */
	private void savaData(TypeInfo tinfo, int id, String name, int index) {
		intent = new Intent(TravelType.this, TravelList.class);
		intent.putExtra("index", index);
		intent.putExtra("selectId", siteid);
		intent.putExtra("firstId", id);
		intent.putExtra("typename", name);
		StringUtil.savatype(TravelType.this, id, name);
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public void onAction(View view) {
		// Dispatches on the clicked view's id. The four rel_ cases open TravelWebViewAty with type
		// 1 to 4 in layout order.
		switch (view.getId()) {
		case R.id.rel_air_ticket:
			intent = new Intent(TravelType.this, TravelWebViewAty.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.rel_hotel:
			intent = new Intent(TravelType.this, TravelWebViewAty.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.rel_ticket:
			intent = new Intent(TravelType.this, TravelWebViewAty.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.rel_line:
			intent = new Intent(TravelType.this, TravelWebViewAty.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		case R.id.tv_demand: // 需求
			intent = new Intent(TravelType.this, TravelList.class);
			intent.putExtra("index", 9);
			// Clears the stored category, with id 0 and a null name, before opening the demand
			// list at index 9.
			StringUtil.savatype(this, 0, null);
			startActivity(intent);
			break;
		case R.id.tv_commodity: // 商品
			intent = new Intent(TravelType.this, SearchCommodityList.class);
			intent.putExtra("typeId", 6);
			startActivity(intent);
			break;
		case R.id.tv_merchant: // 商家
			intent = new Intent(TravelType.this, StoreList.class);
			intent.putExtra("areaId", 3765);
			intent.putExtra("typeid", "6");
			intent.putExtra("typename", "旅行票务");
			intent.putExtra("mId", 2);
			intent.putExtra("siteId", 6);
			intent.putExtra("isList", true);
			intent.putExtra("isPur", true);
			startActivity(intent);
			break;
		case R.id.btn_publish: // 发布
			// A negative user id is treated as logged out, so the user goes to the login screen
			// instead of publishing.
			int userId = StringUtil.getUserInfo(this).getUserId();
			if (userId < 0) {
				ToastUtil.showMsg(TravelType.this, "请先登录");
				intent = new Intent(TravelType.this, UserLogin.class);
				startActivity(intent);
			} else {
				intent = new Intent(TravelType.this, PublishType.class);
				intent.putExtra("selectId",6);
				startActivity(intent);
			}
			break;
			case R.id.btn_return: // 返回
				finish();
				break;
			case R.id.voice_layout: // 语音
				// Clears the box first so the recognized text replaces the old query, and the
				// callback then puts the cursor at the end of the new text.
				mSearchEdit.setText(null);
				showIatDialog(false);
				setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
					@Override
					public void getContent(String content) {
						mSearchEdit.setText(content);
						mSearchEdit.setSelection(mSearchEdit.length());
					}
				});
				break;
		default:
			break;
		}
	}

	/**
	 * Requests stores for type 1296 and module 2, sending the stored coordinates or "false" for
	 * both when either is missing. The parsed stores go into merchantInfos, and status codes go to
	 * handler3.
	 */
	class GetMerchantDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		@SuppressWarnings("unchecked")
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getsjinfo");
			names.add("typeid");
			values.add("1296");
			names.add("moduleid");
			values.add("2");
			// names and values are parallel lists, so the request pairs entry i of one with entry
			// i of the other; each add must stay paired in this order.
			if (latitude == null || longitude == null) {
				names.add("latitude");
				values.add("false");
				names.add("longitude");
				values.add("false");
			} else {
				names.add("latitude");
				values.add(latitude);
				names.add("longitude");
				values.add(longitude);
			}
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("10");
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://api.travel-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获得的服务推荐商家信息(getsjinfo)为：" + data);
				// An empty reply is shown as a timeout, the literal reply "error" becomes code
				// 105, and any other reply must carry a "succeed" result before its data is
				// parsed.
				if (TextUtils.isEmpty(data)) {
					ToastUtil.showMsg(TravelType.this, "连接超时");
				} else if (data.equals("error")) {
					handler3.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler3);
					if (result.equals("succeed")) {
						data = JsonTools.getData(data, handler3);
						JsonTools.getCompanyList(data, handler3, merchantInfos);
					} else {
						ToastUtil.showMsg(TravelType.this, result);
					}
				}
		}
	}

	/**
	 * Fetches up to 9 handpicked stores for module 25 and parses them into handpickInfos. The list
	 * only reaches the grid when handler4 handles what 102.
	 */
	class GetMerchantListAsyncTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getsjinfo");
			names.add("typeid");
			values.add("1296");
			names.add("moduleid");
			values.add("25");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("9");
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://api.travel-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("精选推荐(getsjinfo)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TravelType.this, "连接超时");
			} else if (data.equals("error")) {
				handler4.sendEmptyMessage(105);
			} else {
				// The result status is read with handler, while the data and the list parsing
				// report to handler4. Unlike the other tasks, a non-succeed result shows no toast.
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					data = JsonTools.getData(data, handler4);
					JsonTools.getCommonList(data, handler4, handpickInfos);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Each of these loaders checks connectivity first and only shows a toast when offline, so no
	 * task and no dialog start.
	 */
	private void getTravelListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * TypeAsyncTask and ListAsyncTask share this dialog; cancelling it here stops it outliving the
	 * activity if a task is still running.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getTypeListData() {
		if (NetStates.isNetworkConnected(this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getHandpickListData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetMerchantListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getMerchantData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetMerchantDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	/**
	 * infos_All only grows. addAll appends, so entries from the first batch stay at indexes 0 and
	 * 1 across later calls.
	 */
	private void getButtomData() {
		infos_All.addAll(infos);

		// Only when infos has at least two entries; info then ends up as the second one.
		if (infos.size() > 1) {
			// The second assignment overwrites the first, so info ends up as infos entry 1.
			info = infos_All.get(0);
			info = infos.get(1);
		}
	}

	/**
	 * Parses info's time in the pattern yyyy-MM-dd HH:mm and splits the time left into whole days
	 * and hours. A parse failure only prints the stack trace and returns null, and info must
	 * already be set.
	 */
	public String curTime() {
		String time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		try {
			Date endDate = sdf.parse(info.getTime());
			long diff = endDate.getTime() - curDate.getTime();
			// Integer division truncates. For example, a diff of 90,000,000 ms gives quot 1,
			// leaving 3,600,000 ms and so modulo 1, which reads 1 day 1 hour. A past deadline
			// gives zero or negative parts.
			long quot = diff / (1000 * 3600 * 24);
			diff = diff % (1000 * 3600 * 24);
			long modulo = diff / (1000 * 3600);
			time = "截止时间： " + quot + "天" + modulo + "小时";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Loads the first page of 10 demand entries for site 6 and the current typeid into infos, then
	 * calls getButtomData.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Waits 200 ms before building the request. typeid is read only after that, and it
				// is still -1 unless handler has already handled code 102.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("6");
			names.add("typeid");
			values.add(""+typeid);
			int pageInt = 1, pageSizeInt = 10;
			names.add("page");
			values.add("" + pageInt);
			names.add("pageSize");
			values.add("" + pageSizeInt);
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://api.travel-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Whichever of the two dialog-showing tasks finishes first closes the shared dialog,
			// even if the other is still loading.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TravelType.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getTravelList(data, handler, infos);
					// Runs only on a succeed result, after getTravelList has filled infos.
					getButtomData();
				}
			}
		}
	}

	/**
	 * Loads the category list for site 6 into typeInfos. Showing the grid and setting typeid are
	 * left to handler.
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			names.add("siteid");
			values.add("6");
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://api.travel-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TravelType.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					// Fills typeInfos, the same list the category adapter holds, with handler
					// receiving the parse status.
					JsonTools.getTypeList(data, handler, typeInfos, 3);
				} else {
					ToastUtil.showMsg(TravelType.this, result);
				}
			}
		}
	}

	/**
	 * The two cases open the first and second demand entries. Each click appends infos to
	 * infos_All again, so the lookups rely on the earliest entries staying at the front.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_one:
			infos_All.addAll(infos);
			// Needs at least one loaded entry. On an empty list, get throws
			// IndexOutOfBoundsException.
			info = infos_All.get(0);
			openTicketDetails();
			break;

		case R.id.line_two:
			infos_All.addAll(infos);
			// Needs at least two entries, for the same reason as above.
			info = infos_All.get(1);
			openTicketDetails();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens TicketDetails for whichever entry is currently in info, passing only its id.
	 */
	private void openTicketDetails() {
		intent = new Intent(TravelType.this, TicketDetails.class);
		intent.putExtra("id", info.getId());
		System.out.println("传id:" + info.getId());
		startActivity(intent);
	}

}
