/*
 * Shows a paged, filterable list of short-rent listings fetched from a remote API, with filters
 * for room count, area, price range and a typed or spoken keyword. Filter changes store their
 * value in a field, reset page to 1, clear infos_All and call getCommonListData, which starts
 * ListAsyncTask. That task's doInBackground reads those fields to build the request, and
 * onPostExecute gives the JSON and the handler to JsonTools to fill infos. When the handler gets
 * message 102 with index 0, it appends infos to infos_All, the adapter's backing list. Pulling
 * down reloads from page 1, and pulling up asks for the next page only if the last page was full.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.adapter.ShortAndCarAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopJobMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Besides the pull-to-refresh callbacks, the class listens to the room-count wheel through
 * onChanged and takes dialog cancel events through onCancel.
 */
public class ShortRentList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, OnWheelChangedListener, DialogInterface.OnCancelListener {

	private PullToRefreshView mPullToRefreshView;

	private ListView mCommonList;

	/**
	 * These are the filter header labels, which onAction tells apart by view id. mPrice opens the
	 * area menu and shows the chosen area name, not a price.
	 */
	private TextView mTypeName, mAreaName, mPrice, mMore;

	private TextView mTitle;

	private EditText mSearchEdit;

	private Intent intent;

	private CityInfo cityInfo;
	private TypeInfo typeInfo;

	private int userId;
	private UserInfo userInfo;

	private View view;

	/**
	 * X and Y are passed unchanged to every PopAreaMenu built here.
	 */
	private int X = 1;
	private int Y = 1;

	private ShortAndCarAdapter adapter;

	/**
	 * infos holds the page parsed from the latest response. infos_All holds every page loaded
	 * since the last reset, and onItemClick indexes into it by list position.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;

	/**
	 * areaid is sent to the server only after isHouseLocation is set, so a value loaded at startup
	 * or in onRestart does not filter the list by itself.
	 */
	private int areaid = -1;

	/**
	 * page is 1-based and counts up by one for each full page loaded by the footer refresh.
	 */
	private int page = 1;

	private int pageSize = 10;

	/**
	 * The value -1 means no bound, because ListAsyncTask adds minprice and maxprice only when they
	 * are at least 0. typeid uses -1 in the same way.
	 */
	private double minprice = -1;
	private double maxprice = -1;
	private int typeid = -1;
	/**
	 * content is the search keyword. It stays set after a search, so later pages and refreshes
	 * keep that filter.
	 */
	private String content = null;

	/**
	 * While this is true, the next result calls setAdapter. After that, results only call
	 * notifyDataSetChanged. onRestart sets it back to true.
	 */
	private boolean refresh_flag = true;

	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<CityInfo> areaInfos = null;

	private WaitProgressDialog dialog;
	/**
	 * index selects which branch of the handler's message 102 runs. getCommonListData sets it to 0
	 * before each list fetch.
	 */
	private int index = 0;
	private int isxieyi = -1;

	private int siteid = -1;
	private String room;

	// 两个下拉列表
	PopJobMenu popMenu;
	PopAreaMenu areaMenu;

	private Dialog dlg;
	private View mContent;
	// 户型的選擇
	private WheelView mHuXingGoal;
	// 取消,确定
	private Button GoalCancel, GoalConfirm;
	private String[] mHuXingDatas;
	/**
	 * goalName is the single character sent as the room parameter. null leaves room out of the
	 * request.
	 */
	private String goalName = null;

	/**
	 * isHouseLocation becomes true after the first area pick, and from then on every list request
	 * includes areaid.
	 */
	private Boolean isHouseLocation = false;

	private int detailid = -1;
	private int hasImg;

	private String longitude = null;
	private String latitude = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shortrent_list_layout);

		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

		init();
	}

	private void init() {

		mCommonList = (ListView) findViewById(R.id.common_list);
		mTitle = (TextView) findViewById(R.id.title);

		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mMore = (TextView) findViewById(R.id.more);

		mSearchEdit = (EditText) findViewById(R.id.key_search);

		imgInit(-1, mTypeName, mAreaName, mPrice, mMore);

		// 获取地址
		cityInfo = StringUtil.getCity(this);
		// areaid is taken from the stored city only when that city has an area name.
		if (cityInfo.getAreaname() != null) {
			areaid = cityInfo.getAreaid();
		}

		// 获取类别
		typeInfo = StringUtil.getType(this);
		// A stored type with a name sets typeid and also becomes the screen title.
		if (typeInfo.getTypeName() != null) {
			typeid = typeInfo.getTypeId();
			mTitle.setText(typeInfo.getTypeName());
		}

		// 得到当前分站
		siteid = StringUtil.getSiteId(this);

		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		dialog = new WaitProgressDialog(this);

		// 从网络获取数据
		getCommonListData();
		
		adapter = new ShortAndCarAdapter(this, infos_All, 1);

		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes infos_All, which is the same list the adapter displays.
				CommonListInfo info = infos_All.get(position);
				intent = new Intent(ShortRentList.this,
						HouseRentDetails.class);
				intent.putExtra("id", info.getId());
				intent.putExtra("typeIndex", 3);
				startActivity(intent);
			}
		});

		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 关闭输入法
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before the empty-keyword check, so it closes even
					// when the search is rejected.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					content = mSearchEdit.getText().toString();
					// An empty keyword shows a prompt and does not fetch, so content is never sent
					// as an empty string from here.
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(ShortRentList.this, "请输入关键字");
					} else {

						page = 1;

						if (infos_All != null) {
							infos_All.clear();
							adapter.notifyDataSetChanged();
						}
						getCommonListData();
					}
				}
				// Returning false leaves the editor action to the default handling as well.
				return false;
			}
		});

		// 房屋的选择
		typeInfos = new ArrayList<TypeInfo>();
		// The room menu gets six entries: "all" with id -1, then 1 to 4 rooms with ids 1 to 4,
		// then "more than 4" with id 5.
		typeInfos.add(new TypeInfo(-1, "全部"));
		for (int i = 1; i < 5; i++) {
			typeInfos.add(new TypeInfo(i, i + "室"));
		}
		typeInfos.add(new TypeInfo(5, "4室以上"));

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

	}

	/**
	 * 获取网络数据工作
	 */
	private void getCommonListData() {
		// index is reset so the handler treats the coming 102 message as list data. With no
		// network, only a toast appears and page and the list stay as they are.
		index = 0;
		if (NetStates.isNetworkConnected(ShortRentList.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(ShortRentList.this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress dialog is cancelled so that it is not left showing on a destroyed activity.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// typeid and areaid are read back from the "belritia" preferences only when no type was
		// set. In that case areaid is overwritten as well.
		if (typeid < 0) {
			SharedPreferences setting = getSharedPreferences("belritia", MODE_PRIVATE);
			typeid = setting.getInt("selectTypeId", -1);
			areaid = setting.getInt("selectAreaId", -1);
		}

		page = 1;

		// refresh_flag is set again so that the first result after returning rebinds the adapter
		// to the list view.
		refresh_flag = true;
		if (infos_All != null) {
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}
		getCommonListData();

	}

	public void onAction(View v) {

		// The clicked view is kept as the anchor for area menus that are shown later from
		// callbacks.
		view = v;

		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.search_ok:
			content = mSearchEdit.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showMsg(ShortRentList.this, "请输入关键字");
			} else {
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				getCommonListData();
			}
			break;
		case R.id.type_name:// 单个类别
			imgInit(1, mTypeName, mAreaName, mPrice, mMore);

			// page is reset when the room menu opens, because downOnclickListener does not reset
			// it when a choice is made.
			page = 1;

			popMenu = new PopJobMenu(ShortRentList.this, typeInfos);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
			break;
		case R.id.area_name:
			imgInit(2, mTypeName, mAreaName, mPrice, mMore);
			
			// The area_name label actually opens the room-count wheel, and its confirm button
			// writes the room count into mAreaName.
			HopeWheel();
			break;
		case R.id.price:
			imgInit(3, mTypeName, mAreaName, mPrice, mMore);

			// Area data is loaded from BaseList when none is cached yet. The menu is then shown
			// from areaListener3 once getArea delivers the list.
			areaid = 0;
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(this, areaInfos, X, Y, "1");
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener3);
			} else {
				getHotelInfo(0);
				setAreaListener(areaListener3);
			}
			break;
		case R.id.more:// 更多选项
			imgInit(4, mTypeName, mAreaName, mPrice, mMore);

			PriceMenu areaMenu = new PriceMenu(this);
			areaMenu.showAsDropDownp1(v);
			areaMenu.setPriceListener(priceListener);
			break;
		case R.id.btn_publish:
			userInfo = StringUtil.getUserInfo(this);
			
			userId = userInfo.getUserId();
			// A user id below 1 counts as not logged in, so the user is sent to the login screen
			// instead of the publish screen.
			if (userId < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, HouseShortRentPublish.class);
				intent.putExtra("typeId", typeInfo.getTypeId());
				intent.putExtra("type", typeInfo.getTypeName());
				startActivity(intent);
			}
			break;
		case R.id.voice_layout:
			// The field is cleared first. The voice callback appends recognized text and then
			// moves the cursor to the end.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener(){
				@Override
				public void getContent(String content) {
					mSearchEdit.append(content);
					// 将光标移到文本尾部
					mSearchEdit.setSelection(mSearchEdit.length());
				}});
			break;	
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The check runs after a 1000 ms delay. The footer spinner is stopped whether or not a new
		// page is requested.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(ShortRentList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full page suggests there may be more data. With pageSize 10, a last page
					// of 10 items requests page 2, while a page of 7 items shows "no more data".
					if (infos.size() == pageSize) {
						page += 1;

						getCommonListData();
					} else {
						Toast.makeText(ShortRentList.this,
								"已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}

				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(ShortRentList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// The visible list is emptied before page 1 is requested again, so the reload
					// replaces the old rows instead of adding to them.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;

					getCommonListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// For 102, the branch depends on index. 0 appends the latest page, and 1 shows the
			// area menu if areas were loaded. The other codes show error toasts.
			case 102:
				switch (index) {
				case 0:
					if (infos != null) {
						infos_All.addAll(infos);
					}

					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						mCommonList.setAdapter(adapter);
						refresh_flag = false;
					}

					break;
				case 1:

					if (areaInfos.size() > 0) {
						areaMenu = new PopAreaMenu(ShortRentList.this,
								areaInfos, X, Y, "1");
						areaMenu.showAsDropDownp2(view);
						areaMenu.setAreaOnclickListener3(areaOnclickListener3);
					}
					
					break;
				default:
					break;
				}
				break;
			case 103:
				ToastUtil.showMsg(ShortRentList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ShortRentList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ShortRentList.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	PopJobMenu.UpDownOnclickListener downOnclickListener = new PopJobMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo myInfo) {
			mTypeName.setText(myInfo.getTypeName());
			// The "all" entry, with id -1, clears the room filter.
			if (myInfo.getTypeId() == -1) {
				room = null;
			} else {
				room = myInfo.getTypeName();
			}
			// Only the first character of the type name is sent. For example, "3室" gives "3" and
			// "4室以上" gives "4".
			goalName = room == null ? null : room.substring(0, 1);

			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}

			getCommonListData();
		}
	};

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

		@Override
		public void getMyContent3(CityInfo myInfo, String province,
				String city, String area) {
			// An area id of 0 means the whole country, which is shown as "全国" and sent as areaid
			// 0.
			if (myInfo.getAreaid() != 0) {
				areaid = myInfo.getAreaid();
				// 设置地址
				if (!TextUtils.isEmpty(area)) {
					mPrice.setText(area);
				} else {
					mPrice.setText(city);
				}
			} else {
				areaid = 0;
				mPrice.setText("全国");
			}

			// The list is cleared only when infos is non-null, but a new fetch always follows.
			if (infos != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}

			page = 1;

			// Once set, areaid is sent with every later list request.
			isHouseLocation = true;

			getCommonListData();

		}
	};

	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

		@Override
		public void getData(double[] values) {
			// 区间条件不为零是，才去请求服务器数据
			if (values.length > 0) {
				minprice = values[0];
				maxprice = values[1];
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				getCommonListData();
			}
		}
	};

	BaseList.AreaListener areaListener3 = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> areaInfos) {
			// The delivered list replaces the cached areaInfos, so later price clicks show the
			// menu without reloading.
			ShortRentList.this.areaInfos = areaInfos;
			areaMenu = new PopAreaMenu(ShortRentList.this, ShortRentList.this.areaInfos, X, Y,
					"1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};

	/**
	 * 获取类别的异步执行
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();

			name.add("action");
			value.add("category");

			// The request id is the current typeid, sent as a decimal string.
			name.add("id");
			value.add(String.valueOf(typeid).toString());

			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.listings-api.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的分类-->信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ShortRentList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String flag = JsonTools.getResult(result, handler);
				if (flag.equals("succeed")) {
					result = JsonTools.getData(result, handler);
					// Parsed categories are added into typeInfos, the same list the room menu
					// displays.
					JsonTools.getTypeList(result, handler, typeInfos, 1);
				} else {
					ToastUtil.showMsg(ShortRentList.this, flag);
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
	 * 获取区域的异步执行
	 */
	class AreaAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();

			name.add("action");
			value.add("area");

			name.add("id");
			// The area request uses the current areaid as the parent id. onAction sets it to 0
			// before loading areas.
			value.add(String.valueOf(areaid).toString());

			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.listings-api.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的区域信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ShortRentList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String flag = JsonTools.getResult(result, handler);
				if (flag.equals("succeed")) {
					result = JsonTools.getData(result, handler);
					// Parsed areas fill areaInfos, the cache that onAction checks before loading.
					JsonTools.getAreaList(result, handler, areaInfos, 1);
				} else {
					ToastUtil.showMsg(ShortRentList.this, flag);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getxuqiu");

			// siteid and id are sent as fixed values. The siteid field is not used in this
			// request.
			name.add("siteid");
			value.add("7");

			name.add("id");
			value.add("4");

			// Each optional filter is added only when it is set. Unset filters are left out of the
			// request rather than sent as placeholder values.
			if (minprice >= 0) {
				name.add("minprice");
				value.add(String.valueOf(minprice));
			}
			if (maxprice >= 0) {
				name.add("maxprice");
				value.add(String.valueOf(maxprice));
			}
			if (content != null) {
				name.add("content");
				value.add(content);
			}
			
			if (isHouseLocation) {
				name.add("areaid");
				value.add(String.valueOf(areaid));
			}

			if (goalName != null) {
				name.add("room");
				value.add(goalName);
			}

			// When either coordinate is missing, both are sent as the string "false".
			if (latitude != null && longitude != null) {
				name.add("latitude");
				value.add(latitude);

				name.add("longitude");
				value.add(longitude);
			} else {
				name.add("latitude");
				value.add("false");

				name.add("longitude");
				value.add("false");
			}

			// The page number and page size are sent together, so the server returns items
			// (page-1)*10 onward when pageSize is 10.
			name.add("page");
			value.add(String.valueOf(page));
			name.add("pagesize");
			value.add(String.valueOf(pageSize));
			name.add("back");
			value.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.listings-api.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的短租房列表信息为：" + result);
			// Results are handled in a fixed order. An empty result shows a timeout toast, the
			// literal "error" sends message 105, and only a "succeed" flag leads to parsing into
			// infos.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ShortRentList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String flag = JsonTools.getResult(result, handler);
				if (flag.equals("succeed")) {
					result = JsonTools.getData(result, handler);
					JsonTools.getCommonList(result, handler, infos);
				} else {
					ToastUtil.showMsg(ShortRentList.this, flag);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			
			// The coordinates are read on the main thread just before doInBackground runs, so each
			// request uses the latest stored location.
			latitude = StringUtil.getLatitude(ShortRentList.this);
			longitude = StringUtil.getLongitude(ShortRentList.this);
		}
	}

	/**
	 * 判断是否签署协议的异步方法
	 */
	class IsXieYiAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();

			name.add("action");
			value.add("checkxieyi");

			name.add("siteid");
			value.add(String.valueOf(siteid).toString());

			name.add("userid");
			value.add(String.valueOf(userId).toString());

			name.add("id");
			value.add(String.valueOf(detailid).toString());

			name.add("back");
			value.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.listings-api.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的是否签署了协议信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ShortRentList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The integer result chooses the next screen. 0 opens the agreement screen with
				// site and user ids, 1 opens the detail screen, and any other value shows the
				// server's message.
				isxieyi = JsonTools.getIntResult(result, handler);
				if (isxieyi == 0) {
					intent = new Intent(ShortRentList.this,
							ConfidentyAgree.class);
					intent.putExtra("id", detailid);
					intent.putExtra("siteid", siteid);
					intent.putExtra("userid", userId);
					intent.putExtra("type", mTitle.getText().toString());
					intent.putExtra("hasImg", hasImg);
					startActivity(intent);
				} else if (isxieyi == 1) {
					intent = new Intent(ShortRentList.this, PurSerDetails.class);
					intent.putExtra("id", detailid);
					intent.putExtra("type", mTitle.getText().toString());
					intent.putExtra("hasImg", hasImg);
					startActivity(intent);
				} else {
					String msg = JsonTools.getResult(result, handler);
					ToastUtil.showMsg(ShortRentList.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	private void HopeWheel() {
		CityList cityList = new CityList();
		// The wheel shows the room-count strings from CityList, starts at item 5 and displays 7
		// rows.
		this.mHuXingDatas = cityList.getHuXingData();

		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);

		mHuXingGoal = (WheelView) mContent.findViewById(R.id.id_province);

		GoalCancel = (Button) mContent.findViewById(R.id.cancel);
		GoalConfirm = (Button) mContent.findViewById(R.id.confirm);

		mHuXingGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mHuXingDatas));
		mHuXingGoal.setCurrentItem(5);

		mHuXingGoal.addChangingListener(this);
		mHuXingGoal.setVisibleItems(7);

		updateGoalState();

		// 使弹窗内容占满屏幕宽度
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;// 新位置X坐标
		// With bottom gravity, this y offset together with the very large minimum width makes the
		// sheet sit along the bottom edge across the full width.
		lp.y = -1000;// 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog

		dlg.setContentView(mContent);
		dlg.show();

		GoalCancel.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		GoalConfirm.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pCurrent1 = mHuXingGoal.getCurrentItem();
				String mName = mHuXingDatas[pCurrent1];
				// Only the first character of the chosen entry becomes the room filter, and the
				// label shows it followed by "室".
				goalName = mName.substring(0, 1);
				mAreaName.setText(goalName + "室");
				dlg.dismiss();
				
				page = 1;
				
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				
				getCommonListData();
			}
		});
	}

	/**
	 * 刷新户型滚轮的显示
	 */
	private void updateGoalState() {
		// The adapter is rebuilt, and the current item is restored so the selection does not jump
		// back to the first row.
		int pCurrent = mHuXingGoal.getCurrentItem();
		mHuXingGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mHuXingDatas));
		mHuXingGoal.setCurrentItem(pCurrent);
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only changes on the room wheel redraw it. Other wheels reporting to this listener are
		// ignored.
		if (wheel == mHuXingGoal) {
			updateGoalState();
		}
	}
}
