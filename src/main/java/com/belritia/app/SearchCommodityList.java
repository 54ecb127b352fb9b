/*
 * Shows a paged, sortable list of goods fetched from a web API, either for a typed keyword (search
 * mode) or for a category passed in the intent (browse mode), chosen once from the "isSearch"
 * extra. Each load runs one of two AsyncTasks that build a form of parallel name/value lists from
 * the shared fields searchKey, cid, orderFlag, flagAscOrDesc, page and pageSize. On success the
 * parsed page goes into infoLists, and a handler message appends it to infoLists_All, which backs
 * the adapter. Sorting, category choice, a new search and pull-down refresh all clear
 * infoLists_All and reset page to 1 before reloading. Pull-up asks for the next page only when the
 * last page came back full.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.GoodsListViewAdapter;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.StoreTypeInfo;
import com.belritia.entity.StringInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PopStoreMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class SearchCommodityList extends BaseList implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Holds only the most recently parsed page; it is replaced on each successful load and tested
	 * in onFooterRefresh to decide whether more pages may exist.
	 */
	private ArrayList<CommodityInfo> infoLists = null;
	/**
	 * Every page loaded so far, in order; the adapter reads this list, so any change to it must be
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<CommodityInfo> infoLists_All = null;
	private GoodsListViewAdapter adapter;
	private int orderFlag = 0; // 1按发布时间 2按销售量 3按价格
	private int flagAscOrDesc = 0;// 1 asc 2desc
	/**
	 * Category filter sent with requests; 0 means no filter, and a new search or the initial load
	 * leaves it at 0 until a category is picked.
	 */
	private int cid = 0;// 分类id
	private ListView lsCommodityListView;
	private TextView tvType, tvPrice, tvTime, tvSales;
	private ImageView ivPrice;
	private WaitProgressDialog dialog;
	private ArrayList<StoreTypeInfo> typeInfoLists = null;
	/**
	 * page is 1-based and rises by one per pull-up; pageSize is also the size that marks a full
	 * page for deciding whether to load more.
	 */
	private int page = 1, pageSize = 10;
	/**
	 * True until the first successful load attaches the adapter to the list view; afterwards loads
	 * only notify the adapter.
	 */
	private boolean refresh_flag = true;
	private Intent intent;
	/**
	 * isPrice, isTime and isSales mark which sort header is active, so a repeat tap on time or
	 * sales does nothing and a repeat tap on price flips the direction.
	 */
	private boolean isSearch, isTime, isPrice, isSales;
	/**
	 * Last clicked view, kept so the category dropdown can be anchored to it when types arrive
	 * later through storeTypeListener.
	 */
	private View view;
	private EditText etKeySearch;
	private String searchKey;
	/**
	 * Category id from the intent; browse requests send it when no cid is chosen.
	 */
	private int typeId;
	private ArrayList<StringInfo> String_Arr2, String_Arr3;
	private PopPayMenu PopTagMenu;
	/** 以下为用于下拉刷新和加载更多 */
	private PullToRefreshView mPullToRefreshView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commodity_list);
		StringUtil.setColor(this, this.getResources().getColor(
				R.color.title_background_color));
		init();
	}

	private void init() {
		tvType = (TextView) findViewById(R.id.tv_type);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvSales = (TextView) findViewById(R.id.tv_sales);
		ivPrice = (ImageView) findViewById(R.id.iv_price);
		etKeySearch = (EditText) findViewById(R.id.et_key_search);
		lsCommodityListView = (ListView) findViewById(R.id.ls_commodity_listview);
		typeInfoLists = new ArrayList<StoreTypeInfo>();
		infoLists = new ArrayList<CommodityInfo>();
		infoLists_All = new ArrayList<CommodityInfo>();
		dialog = new WaitProgressDialog(this);
		// The adapter is bound to infoLists_All from the start, but it is set on the list view
		// only when the first page arrives.
		adapter = new GoodsListViewAdapter(this, infoLists_All, false, "1");
		intent = getIntent();
		searchKey = intent.getStringExtra("searchKey");
		isSearch = intent.getBooleanExtra("isSearch", false);
		typeId = intent.getIntExtra("typeId", 0);
		setListeners();
		// The same isSearch branch picks the request task everywhere a reload happens.
		if (isSearch)
			getSearchContentData();
		else
			getGoodsContentData();
	}

	private void setListeners() {
		/**
		 * 以下的设置均为了实现上拉加载更多和下拉刷新
		 */
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 设置更新时间
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		lsCommodityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infoLists_All, the list the adapter shows, so it matches the
				// tapped row.
				CommodityInfo info = infoLists_All.get(position);
				intent = new Intent(SearchCommodityList.this,
						MyStoreDetail.class);
				intent.putExtra("userId", Integer.valueOf(info.getUserId()));
				intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
				startActivity(intent);
			}
		});
		etKeySearch
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the keyboard's search action starts a query; the hidden keyboard
						// and new key come before the reload.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);

							}
							searchKey = etKeySearch.getText().toString().trim();
							// trim() means a key of only spaces counts as empty and only shows a
							// toast.
							if (searchKey == null || "".equals(searchKey)) {
								ToastUtil.showMsg(SearchCommodityList.this,
										"搜索关键字不能为空.");
							} else {
								searchView();
							}
						}
						return false;
					}
				});
	}

	/**
	 * Starts a fresh query for the new keyword: clears shown rows, returns to page 1, drops the
	 * category filter and sort order, and resets the category label.
	 */
	private void searchView() {
		// 清空List集合
		if (infoLists_All.size() != 0) {
			infoLists_All.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;
		cid = 0;
		orderFlag = 0;
		flagAscOrDesc = 0;
		tvType.setText("分类");
		if (isSearch)
			getSearchContentData();
		else
			getGoodsContentData();
	}

	/**
	 * Dispatches clicks by view id and first stores the view so a later async callback can anchor
	 * the dropdown to it.
	 */
	public void onAction(View v) {
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.rel_price:// 按价格排序
			// The price header toggles: first tap sorts ascending and sets isPrice, the next sorts
			// descending and clears it, so taps alternate asc, desc, asc.
			if (!isPrice) {
				orderFlag = 3;
				flagAscOrDesc = 1;
				page = 1;
				isTime = false;
				isSales = false;
				isPrice = true;
				tvPrice.setTextColor(getResources().getColor(
						R.color.text_second_blue_color));
				tvTime.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				tvSales.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				ivPrice.setImageResource(R.drawable.price_down);
				// 清空List集合
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (isSearch)
					getSearchContentData();
				else
					getGoodsContentData();
			} else {
				orderFlag = 3;
				flagAscOrDesc = 2;
				page = 1;
				isTime = false;
				isSales = false;
				isPrice = false;
				tvPrice.setTextColor(getResources().getColor(
						R.color.text_second_blue_color));
				tvTime.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				tvSales.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				ivPrice.setImageResource(R.drawable.price_up);
				// 清空List集合
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (isSearch)
					getSearchContentData();
				else
					getGoodsContentData();
			}

			break;
		case R.id.rel_sales:
			// Sales sorting has one fixed direction, so flagAscOrDesc is reset and a second tap
			// while isSales is set does nothing.
			if (!isSales) {
				flagAscOrDesc = 0;
				isTime = false;
				isSales = true;
				isPrice = false;
				orderFlag = 2;
				page = 1;
				tvSales.setTextColor(getResources().getColor(
						R.color.text_second_blue_color));
				tvTime.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				tvPrice.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				ivPrice.setImageResource(R.drawable.icon_price_up_down);
				// 清空List集合
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (isSearch)
					getSearchContentData();
				else
					getGoodsContentData();
			}
			break;
		case R.id.rel_time:
			// Works like the sales case, but with orderFlag 1 so the request sorts by add time.
			if (!isTime) {
				flagAscOrDesc = 0;
				isTime = true;
				isSales = false;
				isPrice = false;
				orderFlag = 1;
				page = 1;
				tvTime.setTextColor(getResources().getColor(
						R.color.text_second_blue_color));
				tvSales.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				tvPrice.setTextColor(getResources().getColor(
						R.color.tips_gray_color));
				ivPrice.setImageResource(R.drawable.icon_price_up_down);
				// 清空List集合
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (isSearch)
					getSearchContentData();
				else
					getGoodsContentData();
			}
			break;
		case R.id.rel_type:
			// Types already fetched once are shown straight away; otherwise they are requested and
			// storeTypeListener shows the menu when they arrive.
			if (typeInfoLists.size() > 0) {
				popMenu = new PopStoreMenu(this, typeInfoLists, 2, 0);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				if (isSearch)
					getCommodityTypeData(searchKey);
				else{
					getSubscribeTypeData(typeId,0);
				}
				setStroeTypeListener(storeTypeListener);
			}
			break;
		}
	}

	/**
	 * Called when a category is picked; search mode sends the type's getCatId value, browse mode
	 * its getCid value, and both restart from page 1 with the shown rows cleared.
	 */
	PopStoreMenu.UpDownOnclickListener downOnclickListener = new PopStoreMenu.UpDownOnclickListener() {
		@Override
		public void getMyContent(StoreTypeInfo info) {
			// 清空List集合
			if (infoLists_All.size() != 0) {
				infoLists_All.clear();
				adapter.notifyDataSetChanged();
			}
			tvType.setText(info.getCatname());
			page = 1;
			if (isSearch) {
				// 所选分类的id作为cid传到后台
				cid = info.getCatId();
				getSearchContentData();
			} else {
				cid = info.getCid();
				getGoodsContentData();
			}

		}

	};
	/**
	 * Caches the fetched type list in typeInfoLists so later taps on the category header skip the
	 * request, then shows the dropdown under the stored view.
	 */
	StoreTypeListener storeTypeListener = new StoreTypeListener() {
		@Override
		public void getStoreType(ArrayList<StoreTypeInfo> typeInfoList) {
			typeInfoLists = typeInfoList;
			popMenu = new PopStoreMenu(SearchCommodityList.this, typeInfoLists,
					2, 0);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);

		}

	};

	/**
	 * When offline no task runs, so restorePage undoes any page++ done by onFooterRefresh for this
	 * request.
	 */
	private void getSearchContentData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetSearchContentDataTask().execute();
		} else {
			restorePage();
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getGoodsContentData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetGoodsContentDataTask().execute();
		} else {
			restorePage();
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Rolls back a failed next-page request: page 3 goes back to 2, while page 1 stays 1 because
	 * the first page was never advanced.
	 */
	private void restorePage() {
		if (page > 1)
			page--;
	}

	/**
	 * Search request: onPreExecute shows the wait dialog on the UI thread, doInBackground builds
	 * the form and calls HttpUtil, and onPostExecute parses the reply back on the UI thread.
	 */
	class GetSearchContentDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SearchCommodityList.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists; each name must be added with its value at the
			// same index or the pairs shift.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("inputsearch");
			names.add("module");
			values.add("25");
			if (searchKey != null) {
				names.add("key");
				values.add(searchKey);
			}
			// A cid of 0 sends no category parameter at all.
			if (cid > 0) {
				names.add("cid");
				values.add("" + cid);
			}
			// orderFlag 1 sorts by add time, 2 by total sales, 3 by lowest price with
			// flagAscOrDesc choosing asc (1) or desc (2); orderFlag 0 sends no orderby.
			if (orderFlag == 1) {
				names.add("orderby");
				values.add("addtime desc");
			} else if (orderFlag == 2) {
				names.add("orderby");
				values.add("totalsales desc");
			} else if (orderFlag == 3) {
				if (flagAscOrDesc == 1) {
					names.add("orderby");
					values.add("lowerprice asc");
				} else if (flagAscOrDesc == 2) {
					names.add("orderby");
					values.add("lowerprice desc");
				}
			}
			names.add("page");
			values.add("" + page);
			names.add("pagesize");
			values.add("" + pageSize);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(SearchCommodityList.this, dialog);
			System.out.println("获取到的信息为searchKey = ：" + data);
			// An empty reply shows a timeout toast, and the literal "error" reply sends message
			// 105; both roll the page back so a retry asks for the same page.
			if (TextUtils.isEmpty(data)) {
				restorePage();
				ToastUtil.showMsg(SearchCommodityList.this, "连接超时");
			} else {
				if (data.equals("error")) {
					restorePage();
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					// Any result other than "succeed" is shown to the user as is and the page is
					// rolled back.
					if (msg.equals("succeed")) {
						String info = JsonTools.getData(data, handler);
						if (infoLists != null)
							infoLists.clear();
						// The parsed page replaces infoLists; the handler and onFooterRefresh both
						// check it for null before use.
						infoLists = JsonTools.getGoodsInfo(info, handler);
						// Appending happens in the 102 handler case, not here, so every successful
						// load goes through one path.
						handler.sendEmptyMessage(102);
					} else {
						restorePage();
						ToastUtil.showMsg(SearchCommodityList.this, msg);
					}
				}
			}
		}

	}

	/**
	 * Browse request: same flow as the search task, but with different action, category and sort
	 * parameter names.
	 */
	class GetGoodsContentDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SearchCommodityList.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("type");
			values.add("show");
			if (searchKey != null) {
				names.add("key");
				values.add(searchKey);
			}
			// A chosen category goes out as goodscid; without one the intent's typeId is sent
			// instead.
			if (cid > 0) {
				names.add("goodscid");
				values.add("" + cid);
			} else {
				// typeId 6 or 7 is sent as siteid and any other value as catid; for example typeId
				// 3 gives catid=3 and typeId 0 gives catid=0.
				if(typeId==6||typeId==7){
					names.add("siteid");
				}else{
					names.add("catid");
				}
					
				values.add("" + typeId);
			}
			// Same sort mapping as the search task, but under the parameter name "order".
			if (orderFlag == 1) {
				names.add("order");
				values.add("addtime desc");
			} else if (orderFlag == 2) {
				names.add("order");
				values.add("totalsales desc");
			} else if (orderFlag == 3) {
				if (flagAscOrDesc == 1) {
					names.add("order");
					values.add("lowerprice asc");
				} else if (flagAscOrDesc == 2) {
					names.add("order");
					values.add("lowerprice desc");
				}
			}
			names.add("page");
			values.add("" + page);
			names.add("pagesize");
			values.add("" + pageSize);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(SearchCommodityList.this, dialog);
			System.out.println("获取到的信息为searchKey = ：" + data);
			if (TextUtils.isEmpty(data)) {
				restorePage();
				ToastUtil.showMsg(SearchCommodityList.this, "连接超时");
			} else {
				if (data.equals("error")) {
					restorePage();
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String info = JsonTools.getData(data, handler);
						if (infoLists != null)
							infoLists.clear();
						infoLists = JsonTools.getGoodsInfo(info, handler);
						handler.sendEmptyMessage(102);
					} else {
						restorePage();
						ToastUtil.showMsg(SearchCommodityList.this, msg);
					}
				}
			}
		}

	}

	/**
	 * Runs on the main thread; 102 appends the latest page to the shown list, and 103 to 105 only
	 * show toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infoLists != null)
					infoLists_All.addAll(infoLists);
				// The first load sets the adapter, and each later load notifies it after
				// appending.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					lsCommodityListView.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(SearchCommodityList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SearchCommodityList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SearchCommodityList.this, "获取数据异常");
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infoLists == null) {
					Toast.makeText(SearchCommodityList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					if (infoLists.size() == pageSize) {
						page++;
						if (isSearch)
							getSearchContentData();
						else
							getGoodsContentData();
					} else {
						Toast.makeText(SearchCommodityList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// The footer spinner is closed right after the request starts, on every branch,
				// not when the data arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1; // 修改加载页数的动态参数
				if (isSearch)
					getSearchContentData();
				else
					getGoodsContentData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
