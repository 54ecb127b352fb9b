/*
 * Shows a paged, filterable list of group offers for one of three categories, and opens the detail
 * screen for a tapped item. Filter changes, searches, category switches, pull gestures and
 * restarts first change shared fields (type, typeid, areaid, price range, key, hot, page). They
 * then call getGroupListData, which starts ListAsyncTask to build the request from those fields.
 * The response goes to JsonTools together with the handler and the batch list infos. The handler's
 * 102 case appends that batch to infos_All, the list the adapter shows, and refresh_flag decides
 * whether it attaches the adapter or only notifies it.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.GroupAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class GroupList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ListView mGroupList;
	private TextView mTitle, mTypeName, mAreaName, mPrice, mMore;
	private EditText mSearchEdit;
	private View view;
	private PopMenu popMenu;
	private PopAreaMenu areaMenu;
	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * infos holds the latest page handed to the parser; infos_All is the accumulated list the
	 * adapter renders, so pages are appended rather than replaced.
	 */
	private ArrayList<GroupInfo> infos = null;
	private ArrayList<GroupInfo> infos_All = null;
	private GroupAdapter adapter;
	/**
	 * A value of -1 means no filter because the request skips it; page starts at 1, and pageSize
	 * is also the batch length that signals another page may exist.
	 */
	private int type, areaid = -1, page = 1, pageSize = 10, typeid = -1, hot = -1;
	private double minprice = -1, maxprice = -1;
	private String content = null, latitude, longitude;
	/**
	 * While true, the next 102 message sets the adapter on the list instead of only notifying it;
	 * it is set again on restart and on category switch.
	 */
	private boolean refresh_flag = true;
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<CityInfo> areaInfos = null;
	private CityInfo cityInfo;
	private int siteid = 5;
	private int userId;
	/** 上拉下拉刷新刷新的布局 **/
	private PullToRefreshView mPullToRefreshView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_list_layout);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mGroupList = (ListView) findViewById(R.id.group_list);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mMore = (TextView) findViewById(R.id.hot);
		mSearchEdit = (EditText) findViewById(R.id.key_search);

		imgInit(-1, mTypeName, mAreaName, mPrice, mMore);
		userId = StringUtil.getUserInfo(this).getUserId();
		cityInfo = StringUtil.getCity(this);
		// Only a saved city with an area name supplies the starting areaid; otherwise it stays -1
		// and no area is sent.
		if (cityInfo.getAreaname() != null) {
			areaid = cityInfo.getAreaid();
		}

		infos = new ArrayList<GroupInfo>();
		infos_All = new ArrayList<GroupInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();

		intent = getIntent();
		// The category defaults to 1 when the caller passes no titletype; it is sent as catid and
		// picks the title.
		type = intent.getIntExtra("titletype", 1);

		if (type == 1) {
			mTitle.setText("量贩团");
		} else if (type == 2) {
			mTitle.setText("预购团");
		} else if (type == 3) {
			mTitle.setText("定制团");
		}

		dialog = new WaitProgressDialog(GroupList.this);
		// The adapter is bound to infos_All itself, so clearing or appending that list and then
		// calling notifyDataSetChanged updates the rows.
		adapter = new GroupAdapter(GroupList.this, infos_All, type);

		getGroupListData();

		mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if (type == 1) {
					intent = new Intent(GroupList.this, GroupDetails.class);
				} else if (type == 2) {
					intent = new Intent(GroupList.this, GroupDetails.class);
				} else {
					intent = new Intent(GroupList.this, GroupDetails.class);
				}
				// position indexes infos_All, the same list the adapter renders.
				GroupInfo groupInfo = infos_All.get(position);
				intent.putExtra("type", mTitle.getText().toString());
				intent.putExtra("id", groupInfo.getId());
				intent.putExtra("imgurl", groupInfo.getImgUrl());
				// The detail screen receives the title text as type and the numeric category as
				// index.
				intent.putExtra("index", type);
				startActivity(intent);
			}
		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 3 is the value of EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search
				// action starts a query.
				if (actionId == 3) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					// Once set, content is never reset to null in this class, so later requests
					// keep sending it as key.
					content = mSearchEdit.getText().toString();
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(GroupList.this, "请输入关键字");
					} else {
						// A keyword search restarts at page 1. Type and area are set to 0 and
						// price and hot to -1, so none of them is sent and only keyword and
						// category narrow the list.
						page = 1;
						if (infos_All != null) {
							infos_All.clear();
						}
						typeid = 0;
						areaid = 0;
						minprice = -1;
						maxprice = -1;
						hot = -1;
						getGroupListData();
					}

				}
				// Returning false lets the editor also run its default handling of the action.
				return false;
			}
		});

	}

	/**
	 * Without a connection no task starts and only a toast appears, so page and any cleared list
	 * keep what the caller set.
	 */
	private void getGroupListData() {
		if (NetStates.isNetworkConnected(GroupList.this)) {
			ListAsyncTask asyncTask = new ListAsyncTask();
			asyncTask.execute();
		} else {
			ToastUtil.showMsg(GroupList.this, "网络连接不可用");
		}
	}

	/**
	 * Builds parallel name and value lists on a worker thread and posts them to the API; the
	 * result string is handled back on the UI thread.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getxuqiu");

			names.add("siteid");
			values.add("5");

			names.add("catid");
			values.add(String.valueOf(type));

			// Each optional filter is added only when set: typeid and areaid must be positive,
			// prices and hot non-negative, and key non-null. For example, typeid 0, areaid 12 and
			// minprice -1 send only areaid=12.
			if (typeid > 0) {
				names.add("typeid");
				values.add(String.valueOf(typeid));
			}

			if (areaid > 0) {
				names.add("areaid");
				values.add(String.valueOf(areaid));
			}

			if (minprice >= 0) {
				names.add("minprice");
				values.add(String.valueOf(minprice));
			}

			if (maxprice >= 0) {
				names.add("maxprice");
				values.add(String.valueOf(maxprice));
			}
			if (content != null) {
				names.add("key");
				values.add(content);
			}
			
			if (hot >= 0) {
				names.add("hot");
				values.add(String.valueOf(hot));
			}
			
			// When either coordinate is missing, both are sent as the string "false", so the two
			// keys are always present.
			if (latitude != null && longitude != null) {
				names.add("latitude");
				values.add(latitude);

				names.add("longitude");
				values.add(longitude);
			} else {
				names.add("latitude");
				values.add("false");

				names.add("longitude");
				values.add("false");
			}
			

			names.add("page");
			values.add(String.valueOf(page));

			names.add("pagesize");
			values.add(String.valueOf(pageSize));

			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(GroupList.this, dialog);
			System.out.println("获取到的列表信息为：" + result);
			// An empty result shows a timeout toast and the literal "error" posts 105. Any other
			// text is parsed; a status other than "succeed" posts 106 and shows the status text.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(GroupList.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String status = JsonTools.getResult(result, handler);
					if (status.equals("succeed")) {
						// The rows change only once a 102 message reaches the handler, the one
						// place that appends infos to infos_All.
						JsonTools.getGroupList(JsonTools.getData(result, handler), handler, infos);
					} else {
						handler.sendEmptyMessage(106);
						ToastUtil.showMsg(GroupList.this, status);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(GroupList.this, dialog);
			// Coordinates are read on the UI thread before doInBackground runs, so each request
			// uses the location stored when it starts.
			latitude = StringUtil.getLatitude(GroupList.this);
			longitude = StringUtil.getLongitude(GroupList.this);
		}
	}

	/**
	 * Created with the activity and bound to that thread's looper. Codes 103 to 105 only show
	 * toasts, 102 merges the parsed page, and 106 refreshes the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(GroupList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(GroupList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(GroupList.this, "获取数据异常");
				break;
			case 102:
				// The new batch is appended; for example, page 2 with 10 items grows a 10-row list
				// to 20.
				if (infos != null) {
					infos_All.addAll(infos);
				}
				// The first load after a reset attaches the adapter; later loads only notify it.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					mGroupList.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 106:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (handler != null) {
			// Passing null removes every pending message and callback, so nothing queued reaches
			// the handler after destruction.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen drops the shown rows, reloads with the current filters and
		// reattaches the adapter.
		refresh_flag = true;
		if (infos_All != null) {
			infos_All.clear();
		}
		getGroupListData();
	}

	public void onAction(View v) {
		view = v;
		// view is kept so menus opened later by the type and area listeners can anchor to the
		// tapped tab.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.type_name:
			// With types cached the menu opens at once; otherwise getTypeInfo fetches them and
			// typeOnclickListener opens the menu when they arrive.
			if (typeInfos.size() > 0) {
				page = 1;
				popMenu = new PopMenu(this, typeInfos);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				page = 1;
				getTypeInfo(-1);
				setTypeOnclickListener(typeOnclickListener);
			}
			imgInit(1, mTypeName, mAreaName, mPrice, mMore);
			break;
		case R.id.area_name:
			if (areaInfos.size() > 0) {
				page = 1;
				areaMenu = new PopAreaMenu(this, areaInfos);
				areaMenu.showAsDropDownp1(view);
				areaMenu.setAreaOnclickListener(areaOnclickListener);
			} else {
				page = 1;
				// Areas are requested for the current areaid, and areaListener caches them for
				// later taps.
				getAreaInfo(areaid);
				setAreaListener(areaListener);
			}
			imgInit(2, mTypeName, mAreaName, mPrice, mMore);
			break;
		case R.id.price:
			imgInit(3, mTypeName, mAreaName, mPrice, mMore);
			PriceMenu pricemenu = new PriceMenu(GroupList.this);
			pricemenu.showAsDropDownp1(v);
			pricemenu.setPriceListener(priceListener);
			break;
		case R.id.hot:
			imgInit(4, mTypeName, mAreaName, mPrice, mMore);
			// hot stays 1 for later requests until a keyword search sets it back to -1.
			hot = 1;
			if (infos_All != null) {
				page = 1;
				infos_All.clear();
			}
			getGroupListData();
			break;
		case R.id.btn_group_1:
			mTitle.setText("量贩团");
			type = 1;
			page = 1;
			refresh_flag = true;
			// A new adapter for the chosen category wraps the same infos_All, and refresh_flag
			// makes the next 102 message attach it; filters and keyword are kept.
			adapter = new GroupAdapter(GroupList.this, infos_All, type);
			if (infos_All.size() != 0) {
				infos_All.clear();
			}
			getGroupListData();
			break;
		case R.id.btn_group_2:
			mTitle.setText("预购团");
			type = 2;
			page = 1;
			refresh_flag = true;
			adapter = new GroupAdapter(GroupList.this, infos_All, type);
			if (infos_All.size() != 0) {
				infos_All.clear();
			}
			getGroupListData();
			break;
		case R.id.btn_group_3:
			mTitle.setText("定制团");
			type = 3;
			page = 1;
			refresh_flag = true;
			adapter = new GroupAdapter(GroupList.this, infos_All, type);
			if (infos_All.size() != 0) {
				infos_All.clear();
			}
			getGroupListData();
			break;
		case R.id.btn_group_4:
			// The order list needs a logged-in user; a userId of 0 or less opens the login screen
			// instead.
			if (userId > 0) {
				intent = new Intent(GroupList.this, SerPurBuyOrder.class);
				intent.putExtra("orderType", 7);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(GroupList.this, "请先登录");
				intent = new Intent(GroupList.this, UserLogin.class);
				startActivity(intent);
			}

			break;
		case R.id.voice_layout:
			// Voice input only fills the search box; the search action must still be pressed to
			// query.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

				@Override
				public void getContent(String result) {
					mSearchEdit.setText(result);
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			break;
		default:
			break;
		}
	}

	PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo info) {
			mTypeName.setText(info.getTypeName());
			// A type id of 0 keeps the previous typeid; page was already set to 1 when the menu
			// opened.
			if (info.getTypeId() != 0) {
				typeid = info.getTypeId();
			}
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			getGroupListData();
		}
	};

	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo info, CityInfo cityInfo) {
			mAreaName.setText(info.getAreaname());
			// An area id of 0 falls back to the saved city's area when that city has a name;
			// otherwise areaid keeps its value.
			if (info.getAreaid() != 0) {
				areaid = info.getAreaid();
			} else {
				if (GroupList.this.cityInfo.getAreaname() != null) {
					areaid = GroupList.this.cityInfo.getAreaid();
				}
			}
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			getGroupListData();
		}
	};
	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

		@Override
		public void getData(double[] dArry) {
			// A non-empty array must hold at least two values, minimum at 0 and maximum at 1; an
			// empty array changes nothing.
			if (dArry.length > 0) {
				minprice = dArry[0];
				maxprice = dArry[1];
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
				}
				getGroupListData();
			}
		}
	};
	BaseList.TypeOnclickListener typeOnclickListener = new BaseList.TypeOnclickListener() {

		@Override
		public void getType(ArrayList<TypeInfo> typeInfos) {
			// Caching the fetched types lets the next tap on the type tab skip the request.
			GroupList.this.typeInfos = typeInfos;
			popMenu = new PopMenu(GroupList.this, typeInfos);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	BaseList.AreaListener areaListener = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> cityInfos) {
			// Caching the fetched areas lets the next tap on the area tab open the menu directly.
			GroupList.this.areaInfos = cityInfos;
			areaMenu = new PopAreaMenu(GroupList.this, cityInfos);
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay on the UI thread the footer is always marked complete, even
		// before the next page arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 上拉加载更多
				if (infos == null) {
					Toast.makeText(GroupList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {

					page = page + 1;

					getGroupListData();
				} else {
					Toast.makeText(GroupList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
				// 下拉刷新重新加载
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getGroupListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}
}
