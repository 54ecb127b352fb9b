/*
 * Shows a paged, filterable list of stores fetched from a web API, with area, category and sort
 * pickers, a keyword search box and pull-to-refresh. init reads the launching Intent's extras and
 * location, picks the starting area, and starts the first load. Each load runs
 * GetSubscribeListDataTask, which builds the query from the shared filter fields (areaId, catId,
 * sortNum, content, page). It passes the reply through JsonTools into merchantInfosLists and the
 * handler. On code 102 the handler appends that batch to merchantInfos_All, the list the adapter
 * shows. Every filter change resets page to 1 and clears the shown items before reloading, while
 * footer refresh advances page only when the last batch was full.
 */
package com.belritia.app;

import android.content.Intent;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.CompanyListAdapter;
import com.belritia.adapter.PingCheListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.SubscribeTypeInfo;
import com.belritia.entity.SubscriptionSearchInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PopSubscribeMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class StoreList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Category drop-down, rebuilt each time it is opened from typeInfoLists.
	 */
	protected PopSubscribeMenu popMenu; // 菜单
	/**
	 * Area drop-down, rebuilt from areaInfos on each open.
	 */
	protected PopAreaMenu areaMenu; // 菜单

	private int id;
	private TextView tvType, tvArea, tvTitle;
	/**
	 * Category info passed in by the previous screen; the non-search, non-list paths read its name
	 * and id to decide the catid parameter.
	 */
	private SubscriptionSearchInfo ssInfo = null;
	private ArrayList<SubscribeTypeInfo> typeInfoLists = null;
	private WaitProgressDialog dialog;

	/**
	 * 1-based page sent to the API; every filter change, search and header refresh sets it back to
	 * 1.
	 */
	private int page = 1; // 列表当前页
	/**
	 * Page size sent as pagesize; onFooterRefresh compares the last batch size against it to
	 * decide whether another page exists.
	 */
	private int pageSize = 20; // 列表显示条数

	/**
	 * Areas cached after the first fetch, so later area clicks open the menu without another
	 * request.
	 */
	private ArrayList<CityInfo> areaInfos = null;
	private Intent intent;
	private SubscribeTypeInfo typeInfo = null;
	private String catName = null, catId = null;
	private String key, areaName;
	private int areaId, siteId;
	private boolean isSearch, isVoice;
	private String title;
	/**
	 * The view clicked last in onAction, used as the anchor when a menu opens later from an async
	 * listener.
	 */
	private View view;
	private boolean isList;
	private ListView lvShow;
	/**
	 * 0 means no sort parameter is sent; 1 to 4 follow the order of stringValue as set by
	 * sortListener.
	 */
	private int sortNum = 0;
	protected PopMenu sortMenu;
	private CompanyListAdapter merchantAdapter;
	/**
	 * Only the batch from the latest response; the handler copies it into merchantInfos_All.
	 */
	private ArrayList<CommonListInfo> merchantInfosLists;
	/**
	 * All items loaded so far across pages; this is the adapter's backing list, so clearing it
	 * must be followed by notifyDataSetChanged.
	 */
	private ArrayList<CommonListInfo> merchantInfos_All;
	/**
	 * True until the first 102 message attaches the adapter to the list view; after that only
	 * notifications are sent.
	 */
	private boolean refresh_flag = true;
	private PullToRefreshView mPullToRefreshView;
	private TextView tvTypeShow;
	private RelativeLayout relType;
	private int moduleId, ali, mId;
	/**
	 * Keyword typed in the search box; sent as key only on the isPur path, when not voice and
	 * non-empty.
	 */
	private String content;
	private boolean isPur;
	private ArrayList<Bitmap> bitmaps;
	private EditText etSearch;
	private String longitude = null, latitude = null;
	private PingCheListAdapter pcAdapter;
	private boolean isServiceLbsAty;
	/**
	 * Sort labels: by distance, by sales, by activity, by listing time; sortListener matches these
	 * by substring.
	 */
	private String[] stringValue = { "按距离优先", "按销售优先", "按活跃优先", "按上架优先" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_list_layout);

		StringUtil.setColor(StoreList.this,
				getResources().getColor(R.color.title_background_color));
		init();
		listener();
	}

	/**
	 * Collects views, launch extras and location, picks the starting area, builds the adapter and
	 * starts the first load.
	 */
	private void init() {
		tvType = (TextView) findViewById(R.id.tv_type);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		etSearch = (EditText) findViewById(R.id.et_search);

		lvShow = (ListView) findViewById(R.id.lv_show);
		tvTypeShow = (TextView) findViewById(R.id.tv_type_show);
		relType = (RelativeLayout) findViewById(R.id.rel_type);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);

		dialog = new WaitProgressDialog(StoreList.this);

		typeInfoLists = new ArrayList<SubscribeTypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		bitmaps = new ArrayList<Bitmap>();

		// 经纬度获取
		latitude = StringUtil.getLatitude(StoreList.this);
		longitude = StringUtil.getLongitude(StoreList.this);

		// 获取上一页传来的订阅分类Info
		intent = getIntent();
		title = intent.getStringExtra("title");
		ssInfo = (SubscriptionSearchInfo) intent.getExtras().get("ssInfo");
		areaName = intent.getStringExtra("areaName");
		areaId = intent.getIntExtra("areaId", -1);
		key = intent.getStringExtra("key");
		siteId = intent.getIntExtra("siteId", -1);
		isSearch = intent.getBooleanExtra("issearch", false);
		isList = intent.getBooleanExtra("isList", false);
		isServiceLbsAty = intent.getBooleanExtra("isServiceLbsAty", false);
		isPur = intent.getBooleanExtra("isPur", false);
		isVoice = intent.getBooleanExtra("isVoice", false);
		moduleId = intent.getIntExtra("moduleId", -1);
		ali = intent.getIntExtra("ali", -1);
		mId = intent.getIntExtra("mId", -1);
		catId = intent.getStringExtra("typeid");
		catName = intent.getStringExtra("typename");

		// Coordinates stored on the device take priority, and the Intent's values are used only
		// when either stored one is empty.
		if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
		}

		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a search; other editor actions fall
				// through and return false, so default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);

					if (imm.isActive()) {
						// 隐藏软键盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					content = etSearch.getText().toString();
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(StoreList.this, "请输入关键字");
					} else {
						// A new keyword starts from page 1 with an empty list, so earlier results
						// are not mixed with the new ones.
						page = 1;
						if (merchantInfos_All != null) {
							merchantInfos_All.clear();
							merchantAdapter.notifyDataSetChanged();
						}
						getSubscribeListData();
					}
				}
				return false;
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// 3765 is the area id this screen pairs with the nationwide label; it is also the fallback
		// when neither the Intent nor the stored city gives an area.
		if (areaId == 3765) {
			tvArea.setText("全国");
			areaId = 3765;// 全国
		} else {
			// An Intent area is used only when both a positive id and a name came with it;
			// otherwise the stored city is tried.
			if (areaId > 0 && areaName != null) {
				tvArea.setText(areaName);
			} else {
				CityInfo cityinfo = StringUtil.getCity(StoreList.this);
				if (cityinfo.getAreaname() != null) {
					tvArea.setText(cityinfo.getAreaname());
					areaId = cityinfo.getAreaid();
				} else {
					tvArea.setText("全国");
					areaId = 3765;// 全国
				}
			}
		}

		merchantInfosLists = new ArrayList<CommonListInfo>();
		merchantInfos_All = new ArrayList<CommonListInfo>();
		merchantAdapter = new CompanyListAdapter(StoreList.this,
				merchantInfos_All);
		getSubscribeListData();
	}

	/**
	 * Click handler for the back button and the area, category and sort bars, chosen by view id.
	 */
	public void onAction(View view) {
		this.view = view;
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_area:
			// With cached areas the menu opens at once. Otherwise getHotelInfo(0) fetches them and
			// areaListener5 opens the menu when they arrive.
			if (areaInfos.size() > 0) { // 取到的地区信息
				page = 1;
				areaMenu = new PopAreaMenu(StoreList.this, areaInfos, 1, 1, "1");
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener5);
			} else { // 没有取到地区信息
				getHotelInfo(0);
				setAreaListener(areaListener5);
			}
			break;
		case R.id.rel_type:
			// After the first fetch the category list is cached, so later clicks open the menu
			// without a request.
			if (typeInfoLists.size() > 0) {
				page = 1;
				popMenu = new PopSubscribeMenu(this, typeInfoLists);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				if (isSearch||isList) {
					// Integer.valueOf throws NumberFormatException if catId is null or not
					// numeric.
					id = Integer.valueOf(catId);
					getSubscribeTypeInfo(id, siteId);
					setSubscribeTypeListener(typeOnclickListener);
				} else {
					// On the category path, a category named 未分类 (uncategorised) has no
					// subcategories to show, so only a message is given.
					if (ssInfo.getCatName().equals("未分类")) {
						ToastUtil.showMsg(this, "该项没有分类.");
					} else {
						id = Integer.valueOf(catId);
						getSubscribeTypeInfo(id, siteId);
						setSubscribeTypeListener(typeOnclickListener);
					}
				}

			}
			break;
		// The menu gets the current sortNum so it can mark the active choice.
		case R.id.sort_type:
			sortMenu = new PopMenu(this, stringValue, sortNum);
			sortMenu.showAsDropDownp1(view);
			sortMenu.setItemOnclickListener(sortListener);
			break;
		default:
			break;
		}
	}

	/**
	 * Empties the shown items and refreshes the adapter; callers reset page and then reload.
	 */
	private void clearInfoLists() {
		if (merchantInfosLists != null) {
			merchantInfos_All.clear();
			merchantAdapter.notifyDataSetChanged();
		}
	}

	private void listener() {
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes merchantInfos_All, the same list the adapter shows.
				CommonListInfo mInfo = merchantInfos_All.get(position);
				// Items with isgs equal to 1 open the business detail screen keyed by company
				// name, and all others open the info screen for the user.
				if (mInfo.getIsgs() == 1) {
					intent = new Intent(StoreList.this, BusinessDetails.class);
					intent.putExtra("company", mInfo.getCompany());
					startActivity(intent);
				} else {
					intent = new Intent(StoreList.this,
							InfomationDataActivity.class);
					intent.putExtra(
							"userId",
							mInfo.getUserId() != 0 ? mInfo.getUserId() : Integer
									.valueOf(mInfo.getUserid()).intValue());
					intent.putExtra("UserName", mInfo.getUserName());
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Without a connection nothing is requested and only a toast is shown; page has already been
	 * changed by the caller.
	 */
	private void getSubscribeListData() {
		boolean netState = NetStates.isNetworkConnected(this);
		if (netState) {
			new GetSubscribeListDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	/**
	 * Builds the query as two parallel lists, where names and values must be added in pairs at
	 * matching indexes, and fetches it off the main thread.
	 */
	class GetSubscribeListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> paraNames = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// There are three request shapes: an nearby-service query (getsjinfo with moduleid 2
			// and typeid), a store keyword search (inputsearch with type store and catid), and the
			// isPur query (getsjinfo with the caller's mId).
			if (!isPur) {
				paraNames.add("action");
				if (isServiceLbsAty) {
					values.add("getsjinfo");
				} else {
					values.add("inputsearch");
				}
				paraNames.add("areaid");
				values.add(String.valueOf(areaId));
				if (isServiceLbsAty) {
					paraNames.add("moduleid");
					values.add("2");
					paraNames.add("typeid");
					values.add(String.valueOf(catId));
				} else {
					paraNames.add("key");
					values.add(key);
					paraNames.add("type");
					values.add("store");
					paraNames.add("catid");
					if (isSearch || isList) {
						values.add(catId);
					} else {
						// Unnamed or 未分类 categories are sent as catid 0, meaning no category
						// filter on this path.
						if (ssInfo.getCatName().equals("未分类")
								|| TextUtils.isEmpty(ssInfo.getCatName())) {
							values.add("0");
						} else {
							values.add(ssInfo.getCatid());
						}
					}
				}
			} else {
				paraNames.add("action");
				values.add("getsjinfo");
				if (isVoice) {
					paraNames.add("key");
					values.add(key);
				} else {
					paraNames.add("gskey");
					values.add(catName);
					if (!TextUtils.isEmpty(content)) {
						paraNames.add("key");
						values.add(content);
					}
					// catId 6 or 7 is sent as siteid instead of typeid. For example, catId "6"
					// adds siteid=6 and no typeid.
					if (catId.equals("6") || catId.equals("7")) {
						paraNames.add("siteid");
						values.add(catId);
					} else {
						paraNames.add("typeid");
						values.add(catId);
					}
				}
				paraNames.add("moduleid");
				values.add(mId + "");
				paraNames.add("areaid");
				values.add(String.valueOf(areaId));
			}
			// Without both coordinates the literal "false" is sent for each.
			if (latitude != null && longitude != null) {
				paraNames.add("latitude");
				values.add(latitude);
				paraNames.add("longitude");
				values.add(longitude);
			} else {
				paraNames.add("latitude");
				values.add("false");
				paraNames.add("longitude");
				values.add("false");
			}
			// The sort pair is left out when no sort has been picked.
			if (sortNum > 0) {
				paraNames.add("sort");
				values.add(sortNum + "");
			}
			paraNames.add("page");
			values.add(String.valueOf(page));
			paraNames.add("pagesize");
			values.add(String.valueOf(pageSize));

			paraNames.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", paraNames, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any outcome is handled, so it never stays up
			// after a reply.
			StringUtil.cancelProgressDialog(StoreList.this, dialog);
			System.out.println("获取到的列表信息为：" + result);
			// An empty reply is reported as a timeout, and the literal "error" goes to the handler
			// as code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StoreList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				// On success the parsed batch goes into merchantInfosLists. For any other state
				// the state text itself is shown.
				if (state.equals("succeed")) {
					JsonTools.getCompanyList(JsonTools.getData(result, handler), handler,
							merchantInfosLists);
				} else {
					ToastUtil.showMsg(StoreList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the dialog shows before the
			// request starts.
			StringUtil.showProgressDialog(StoreList.this, dialog);
		}
	}

	// 地区信息获取后弹出地区菜单
	BaseList.AreaListener areaListener5 = new BaseList.AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			// The fetched areas are cached so the next click takes the fast path in onAction.
			areaInfos = infos;
			areaMenu = new PopAreaMenu(StoreList.this, areaInfos, 1, 1, "1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {
		// 地区选择菜单选择事件
		@Override
		public void getMyContent3(CityInfo info, String province, String city, String district) {
			// The label is the most specific non-empty name. A district wins over a city, and a
			// city over a province. The nationwide id always shows the nationwide label.
			if (info.getAreaid() != 3765) {
				areaId = info.getAreaid();
				if (!TextUtils.isEmpty(district)) {
					tvArea.setText(district);
				} else if (!TextUtils.isEmpty(city)) {
					tvArea.setText(city);
				} else {
					tvArea.setText(province);
				}
			} else {
				areaId = 3765;
				tvArea.setText("全国");
			}
			// Reload from page 1 with an empty list in the new area.
			page = 1;
			clearInfoLists();
			getSubscribeListData();
		}
	};

	// 订阅查询
	BaseList.SubscribeTypeListener typeOnclickListener = new BaseList.SubscribeTypeListener() {
		@Override
		public void getSubscribeType(SubscribeTypeInfo typeInfo) {
			StoreList.this.typeInfo = typeInfo;
			// The category's children are cached, so the next click opens this menu directly.
			typeInfoLists = typeInfo.getOtherList();
			popMenu = new PopSubscribeMenu(StoreList.this, typeInfoLists);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	// 菜单点击事件
	PopSubscribeMenu.UpDownOnclickListener downOnclickListener = new PopSubscribeMenu.UpDownOnclickListener() {
		public void getMyContent(SubscribeTypeInfo typeChildInfo) {
			tvType.setText(typeChildInfo.getOtherName());
			tvTitle.setText(typeChildInfo.getOtherName() + "列表");
			// A subcategory id wins. The main category id is used only when there is no
			// subcategory id but a name exists, and otherwise catId stays unchanged.
			if (typeChildInfo.getOtherId() != null) {
				catId = typeChildInfo.getOtherId(); // 子分类
			} else if (typeChildInfo.getOtherName() != null) {
				catId = typeChildInfo.gettypeId(); // 主分类
			}

			page = 1;
			clearInfoLists();
			getSubscribeListData();
		};
	};

	// 排序点击事件
	PopMenu.ItemOnclickListener sortListener = new PopMenu.ItemOnclickListener() {
		@Override
		public void onClick(String name) {
			// Maps the chosen label to sortNum by substring. For example, 按销售优先 contains 销售 and
			// gives 2. An unmatched label leaves sortNum unchanged.
			if (name.contains("距离")) {
				sortNum = 1;
			} else if (name.contains("销售")) {
				sortNum = 2;
			} else if (name.contains("活跃")) {
				sortNum = 3;
			} else if (name.contains("上架")) {
				sortNum = 4;
			}
			page = 1;
			clearInfoLists();
			getSubscribeListData();
		}
	};

	/**
	 * Bound to the main thread's looper because it is created with the activity, so list and
	 * adapter changes here run on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 102: // 列表信息
				// An empty batch adds nothing, and the list area stays hidden until the first
				// non-empty batch.
				if (merchantInfosLists.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					merchantInfos_All.addAll(merchantInfosLists);
				}
				// The first message attaches the adapter. Later ones only notify it of appended or
				// cleared data.
				if (!refresh_flag) {
					merchantAdapter.notifyDataSetChanged();
				} else {
					lvShow.setAdapter(merchantAdapter);
					refresh_flag = false;
				}
				break;
			case 103: // 数据解析错误
				ToastUtil.showMsg(StoreList.this, "数据解析错误");
				break;
			case 104:// 返回查询数据为空
				ToastUtil.showMsg(StoreList.this, "暂无查询信息");
				break;
			// Sent by onPostExecute when the reply is the literal "error".
			case 105: // 服务器返回异常
				ToastUtil.showMsg(StoreList.this, "获取数据异常");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending messages so none reach the views after the activity is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int count = merchantInfosLists.size();
				if (count == 0) {
					Toast.makeText(StoreList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					if (count == pageSize) {
						page++;
						getSubscribeListData();
					} else {
						Toast.makeText(StoreList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// Ends the footer animation right after the request starts, not when the data
				// arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (merchantInfosLists != null) {
					merchantInfos_All.clear();
					merchantAdapter.notifyDataSetChanged();
				}
				page = 1;
				getSubscribeListData();

				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
