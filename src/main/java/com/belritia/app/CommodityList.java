/*
 * Shows a paged list of goods fetched from a remote API in one of three modes: by category and
 * sort order (action goods_list), by keyword (action inputsearch), or an unfiltered goods_list
 * when templateId is "4". Each mode runs an AsyncTask that builds its request from shared fields
 * (page, pageSize, orderFlag, flagAscOrDesc, cid, userId and the search flags) and posts through
 * HttpUtil. On success the task replaces infoLists with the parsed page and sends message 102, and
 * the handler appends that page to infoLists_All, which backs the adapter. Reloads clear
 * infoLists_All and reset page to 1 before starting a task, while the footer refresh only
 * increments page. The list container stays hidden until the first successful load attaches the
 * adapter.
 */
package com.belritia.app;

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
import android.widget.ListView;
import android.widget.PopupWindow;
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

/**
 * 商品列表，包括搜索的数据,也有根据数据分类查询的数据
 */
public class CommodityList extends BaseList implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * 搜索框和ListView
	 */
	private EditText etKeySearch;
	private ListView lsCommodityListView;

	/**
	 * 分类、价格、时间、销量四个TextView(用于监听当前的状态)
	 */
	private TextView tvType;
	private TextView tvPrice;
	private TextView tvTime;
	private TextView tvSales;

	/**
	 * 1.loading的dialog 2.intent对象
	 */
	private WaitProgressDialog dialog;
	/**
	 * Reused as the outgoing intent when an item is clicked, after init has read the incoming
	 * extras from it.
	 */
	private Intent intent;

	/**
	 * 通过intent获取值过来的参数
	 *
	 * 1.order(排序) 2.searchKey(搜索条件) 3.isSearch(是否来自搜索) 4.cid(分类id)
	 * 5.storeId(用于分类的参数)
	 */
	private String order;
	private String searchKey;
	private boolean isSearch;
	private int cid;
	/**
	 * When true, the category id is sent with goods_list even if orderFlag is not 3.
	 */
	private boolean isFrom;
	private String userId;

	// 从哪个Item跳转到此页面
	private String templateId = "0";

	/**
	 * Keyword typed into the search box; it is still null until the user submits a search, so it
	 * is only sent when flagSearch is set.
	 */
	private String strKeySearch;

	/**
	 * 当前页码
	 */
	private int page = 1;
	/**
	 * Page numbers start at 1; pageSize is both the requested size and the test for whether
	 * another page may exist.
	 */
	private int pageSize = 10;
	/**
	 * True until the first successful load, which then attaches the adapter and shows the
	 * pull-to-refresh container.
	 */
	private boolean refresh_flag = true;
	/**
	 * Last clicked view, used as the anchor for the category drop-down, including when its data
	 * arrives later through storeTypeListener.
	 */
	private View view;

	/**
	 * 上拉加载更多,下拉刷新
	 */
	private PullToRefreshView mPullToRefreshView;

	/**
	 * 定义对象类
	 */
	private PopPayMenu PopTagMenu; // 价格分类弹窗
	private ArrayList<StringInfo> String_Arr2; // 价格分类list
	private ArrayList<StringInfo> String_Arr3;

	// 从网络请求到的此页面下获取到的商品信息和从网络请求上获取到所有的商品信息
	private ArrayList<CommodityInfo> infoLists = null;
	/**
	 * Accumulates every page loaded since the last reset, and the adapter and item clicks index
	 * into it; infoLists holds only the most recent page.
	 */
	private ArrayList<CommodityInfo> infoLists_All = null;

	private GoodsListViewAdapter adapter;

	// 此变量决定着那种方式进行排序:默认为根据cid;排序其他列传递过来参数为order;搜索传递过来的值为searchKey
	private int orderFlag = 0;
	/**
	 * 0 sends no price order, 1 sends lowerprice asc and 2 sends lowerprice desc; it is only read
	 * when orderFlag is 3.
	 */
	private int flagAscOrDesc = 0;
	/**
	 * Passed to getStoreTypeData to fetch categories; if the intent gives none, the handler fills
	 * it from the first loaded item.
	 */
	private String storeId = "";

	// 分类PopWindow弹出设置和数据
	private PopupWindow pop;
	/**
	 * Category list cached after the first fetch, so later taps on the category tab open the menu
	 * without another request.
	 */
	private ArrayList<StoreTypeInfo> typeInfoLists = null;


	/**
	 * isPrice flips on each price tap to alternate between ascending and descending; isTime and
	 * isSales block repeated taps on an already active tab.
	 */
	private boolean isPrice;
	private boolean isTime;
	private boolean isSales;

	// 此标志位用来判断是由于搜索框或者语音进行冲过来的请求
	private boolean flagSearch = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commodity_list);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();

	}

	/**
	 * Wires the views, reads the intent extras, builds the adapter over infoLists_All and starts
	 * the first load.
	 */
	private void init() {
		/**
		 * 1.加载全部组件
		 */
		etKeySearch = (EditText) findViewById(R.id.et_key_search);
		lsCommodityListView = (ListView) findViewById(R.id.ls_commodity_listview);
		tvType = (TextView) findViewById(R.id.tv_type);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvSales = (TextView) findViewById(R.id.tv_sales);

		dialog = new WaitProgressDialog(this);
		typeInfoLists = new ArrayList<StoreTypeInfo>();
		infoLists = new ArrayList<CommodityInfo>();
		infoLists_All = new ArrayList<CommodityInfo>();


		/**
		 * 2.获取Intent数据
		 */
		intent = getIntent();
		order = intent.getStringExtra("order");
		searchKey = intent.getStringExtra("searchKey");
		isSearch = intent.getBooleanExtra("isSearch", false);
		cid = intent.getIntExtra("cid", 0);
		storeId = intent.getStringExtra("storeId");
		isFrom = intent.getBooleanExtra("isFrom", false);
		userId = intent.getStringExtra("userId");
		templateId = intent.getStringExtra("templateId");
		if (templateId == null) {
			templateId = "0";
		}

		/**
		 * 3.加载上拉刷新和下拉加载更多,设置刷新标识
		 */
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		// The adapter is built here but only set on the ListView once data arrives, in handler
		// case 102.
		adapter = new GoodsListViewAdapter(this, infoLists_All, false, "1");

		/**
		 * 4.设置监听，根据不同的跳转方式进行不同的数据展示
		 */
		setListeners();
		// In intent-driven search the task reads the keyword from searchKey because isSearch is
		// true, so the null strKeySearch passed here is not used.
		if (isSearch) {
			// 根据搜索
			getSearchContentData(strKeySearch);
		} else {
			if (templateId.equals("4")) {
				getAllData();
			} else {
				// 默认根据分类查询
				getCommodityList();
			}
		}

	}

	/**
	 * Registers the item-click and keyboard-search listeners; the tab and button clicks reach
	 * onAction instead.
	 */
	private void setListeners() {
		/**
		 * ListView的点击事件，根据userId和goodsid跳转到产品详情页面
		 */
		lsCommodityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position maps directly into infoLists_All because the adapter was built on that
				// same list.
				CommodityInfo info = infoLists_All.get(position);
				intent = new Intent(CommodityList.this, MyStoreDetail.class);
				intent.putExtra("userId", Integer.valueOf(info.getUserId()));
				intent.putExtra("id", Integer.valueOf(info.getGoodsid()));
				startActivity(intent);
			}
		});

		/**
		 * 键盘搜索事件，后台根据输入的关键字，进行查询
		 */
		etKeySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 设置操作
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏键盘
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}

					// Trimming means input made only of spaces counts as empty and shows the toast
					// instead of searching.
					strKeySearch = etKeySearch.getText().toString().trim();
					if (strKeySearch == null || "".equals(strKeySearch)) {
						ToastUtil.showMsg(CommodityList.this, "搜索关键字不能为空.");
					} else {
						/**
						 * 此处根据关键字进行搜索后更改适配器进行加载
						 */
						searchView(strKeySearch);
					}
				}
				// Returning false leaves the editor action unconsumed.
				return false;
			}
		});

	}

	/**
	 * Starts a fresh keyword search from page 1, replacing whatever the list showed.
	 */
	private void searchView(String strKeySearch) {
		if (infoLists_All.size() != 0) {
			infoLists_All.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;
		flagSearch = true;
		// Clearing isSearch stops the task from also adding the intent's searchKey, so only the
		// typed keyword is sent as key.
		isSearch = false;
		getSearchContentData(strKeySearch);
	}

	/**
	 * 所有的点击事件汇报，并根据点击的事件设置不同的监听
	 *
	 * @param v
	 */
	public void onAction(View v) {
		// Kept so popups that open after an async category fetch can still anchor to the tapped
		// tab.
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			CommodityList.this.finish();
			break;
		// Price toggles: the first tap sets orderFlag 3 with flagAscOrDesc 1 (lowerprice asc), the
		// next tap sets 2 (lowerprice desc) and isPrice false, so a third tap goes back to
		// ascending.
		case R.id.rel_price:
			page = 1;
			if (!isPrice) {
				orderFlag = 3;
				flagAscOrDesc = 1;
				isTime = false;
				isSales = false;
				isPrice = true;
				tvPrice.setTextColor(getResources().getColor(R.color.text_second_blue_color));
				tvTime.setTextColor(getResources().getColor(R.color.tips_gray_color));
				tvSales.setTextColor(getResources().getColor(R.color.tips_gray_color));

				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				// Outside search mode sort taps always call getCommodityList, even when templateId
				// is "4", so the list switches to the sorted goods_list request.
				if (!isSearch && !flagSearch) {
					getCommodityList();
				} else {
					getSearchContentData(strKeySearch);
				}
			} else {
				orderFlag = 3;
				flagAscOrDesc = 2;
				isTime = false;
				isSales = false;
				isPrice = false;
				tvPrice.setTextColor(getResources().getColor(R.color.text_second_blue_color));
				tvTime.setTextColor(getResources().getColor(R.color.tips_gray_color));
				tvSales.setTextColor(getResources().getColor(R.color.tips_gray_color));
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (!isSearch && !flagSearch) {
					getCommodityList();
				} else {
					getSearchContentData(strKeySearch);
				}
			}
			break;
		// Only acts when sales is not already the active sort, so a second tap does nothing;
		// orderFlag 2 sends totalsales desc.
		case R.id.rel_sales:
			if (!isSales) {
				flagAscOrDesc = 0;
				isTime = false;
				isSales = true;
				isPrice = false;
				orderFlag = 2;
				page = 1;
				tvSales.setTextColor(getResources().getColor(R.color.text_second_blue_color));
				tvTime.setTextColor(getResources().getColor(R.color.tips_gray_color));
				tvPrice.setTextColor(getResources().getColor(R.color.tips_gray_color));
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (!isSearch && !flagSearch) {
					getCommodityList();
				} else {
					getSearchContentData(strKeySearch);
				}
			}
			break;
		// Same pattern as sales: orderFlag 1 sends addtime desc, and tapping the active tab is
		// ignored.
		case R.id.rel_time:
			if (!isTime) {
				flagAscOrDesc = 0;
				isTime = true;
				isSales = false;
				isPrice = false;
				orderFlag = 1;
				page = 1;
				tvTime.setTextColor(getResources().getColor(R.color.text_second_blue_color));
				tvSales.setTextColor(getResources().getColor(R.color.tips_gray_color));
				tvPrice.setTextColor(getResources().getColor(R.color.tips_gray_color));
				if (infoLists_All.size() != 0) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				if (!isSearch && !flagSearch) {
					getCommodityList();
				} else {
					getSearchContentData(strKeySearch);
				}
			}
			break;
		// Setting orderFlag 3 with flagAscOrDesc 0 makes goods_list send cid but no price order,
		// and clearing flagSearch returns later loads to category mode unless isSearch is still
		// set.
		case R.id.rel_type:
			flagAscOrDesc = 0;
			orderFlag = 3;
			flagSearch = false;
			// With cached categories the menu opens at once; otherwise they are fetched by storeId
			// and storeTypeListener opens the menu when they arrive.
			if (typeInfoLists.size() > 0) {
				page = 1;
				popMenu = new PopStoreMenu(this, typeInfoLists, 2, 0);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				getStoreTypeData(storeId);
				setStroeTypeListener(storeTypeListener);
			}
			break;
		// Recognized speech is appended to the cleared search box; the search itself still needs
		// the keyboard search action.
		case R.id.voice_layout:
			etKeySearch.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				@Override
				public void getContent(String msg) {
					etKeySearch.append(msg);
					etKeySearch.setSelection(etKeySearch.length());
				}
			});
			break;
		default:
			break;
		}

	}

	// 重写onRestart()方法
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen drops the accumulated items and reloads from page 1 with the
		// current sort settings.
		if (infoLists_All.size() != 0) {
			infoLists_All.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;

		// Search mode takes priority over templateId, matching how init and the refresh handlers
		// choose a request.
		if (isSearch || flagSearch) {
			getSearchContentData(strKeySearch);
		} else {
			if (templateId.equals("4")) {
				getAllData();
			} else {
				// 默认根据分类查询
				getCommodityList();
			}
		}
	}

	/**
	 * Each of these three loaders checks connectivity first and only shows a toast when offline,
	 * leaving the list unchanged.
	 */
	private void getCommodityList() {
		if (NetStates.isNetworkConnected(CommodityList.this)) {
			GetGoodsListDataTask task = new GetGoodsListDataTask();
			task.execute();
		} else {
			ToastUtil.showMsg(CommodityList.this, "网络连接不可用.");
		}
	}

	private void getSearchContentData(String strKey) {
		if (NetStates.isNetworkConnected(CommodityList.this)) {
			GetSearchContentDataTask task = new GetSearchContentDataTask();
			task.execute(strKey);
		} else {
			ToastUtil.showMsg(CommodityList.this, "网络连接不可用");
		}
	}

	private void getAllData() {
		if(NetStates.isNetworkConnected(CommodityList.this)){
			GetAllDataTask getAllDataTask = new GetAllDataTask();
			getAllDataTask.execute();
		}else {
			ToastUtil.showMsg(this,"网络连接不可用.");
		}

	}

	/**
	 * 从网络请求goodsItem的信息
	 */
	class GetGoodsListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommodityList.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Every parameter is added as a matching pair to names and values, so the two lists
			// must stay the same length and order.
			String methodName = "http://www.shopapp.example/api/app.php";

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("goods_list");
			if (!TextUtils.isEmpty(userId)) {
				names.add("userid");
				values.add(userId + "");
			}
			names.add("type");
			values.add("show");
			// The intent's order value is always sent; a selected sort tab adds another order
			// entry after it, so the request can carry both.
			names.add("order");
			values.add(order);

			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");

			// Example: after tapping price once, orderFlag is 3 and flagAscOrDesc is 1, so
			// order=lowerprice asc is added, and the cid block below also runs.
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
			// A cid of 0 is sent as "all", so an unset category requests every category.
			if (orderFlag == 3 || isFrom) {
				names.add("cid");
				if (cid == 0) {
					values.add("all");
				} else {
					values.add(cid + "");
				}
			}

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(methodName,
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CommodityList.this, dialog);
			System.out.println("获取到的信息为：" + result);
			// An empty response is reported as a timeout and the literal body "error" as message
			// 105; other bodies are parsed, and only a "succeed" result updates the list.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CommodityList.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String message = JsonTools.getResult(result, handler);
					if (message.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						// infoLists is replaced with the parsed page, and message 102 then merges
						// it into infoLists_All on the main thread.
						infoLists.clear();
						infoLists = JsonTools.getGoodsInfo(data, handler);
						handler.sendEmptyMessage(102);
					} else {
						ToastUtil.showMsg(CommodityList.this, message);
					}
				}
			}
		}
	}

	class GetSearchContentDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommodityList.this, dialog);

		}

		@Override
		protected String doInBackground(String... params) {
			String methodName = "http://www.shopapp.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("inputsearch");
			names.add("module");
			values.add("16");
			if (!TextUtils.isEmpty(userId)) {
				names.add("store");
				values.add(userId + "");
			}
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			// isSearch and flagSearch are separate sources of the key: the intent's searchKey or
			// the typed keyword passed as params[0].
			if (isSearch) {
				names.add("key");
				values.add(searchKey);
			}

			if (flagSearch) {
				names.add("key");
				values.add(params[0]);
			}
			// Sort values match goods_list, but this action names the parameter orderby and sends
			// no cid.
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
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(methodName,
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CommodityList.this, dialog);
			System.out.println("获取到的信息为searchKey = ：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CommodityList.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String message = JsonTools.getResult(result, handler);
					if (message.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						infoLists.clear();
						infoLists = JsonTools.getGoodsInfo(data, handler);
						handler.sendEmptyMessage(102);
					} else {
						ToastUtil.showMsg(CommodityList.this, message);
					}
				}
			}

		}

	}

	/**
	 * Used for templateId "4": the same goods_list action without order or cid, so only the owner
	 * filter and paging apply.
	 */
	class GetAllDataTask extends AsyncTask<String,Void,String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommodityList.this,dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String methodName = "http://www.shopapp.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("goods_list");
			if (!TextUtils.isEmpty(userId)) {
				names.add("userid");
				values.add(userId + "");
			}
			names.add("type");
			values.add("show");
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(methodName,
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(CommodityList.this,dialog);
			System.out.println("获取到的GetAllDataTask(templateId == 4)数据为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CommodityList.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String message = JsonTools.getResult(result, handler);
					if (message.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						infoLists.clear();
						infoLists = JsonTools.getGoodsInfo(data, handler);
						handler.sendEmptyMessage(102);
					} else {
						ToastUtil.showMsg(CommodityList.this, message);
					}
				}
			}

		}
	}

	/**
	 * Called once categories have been fetched; caches them for later taps and opens the category
	 * menu under the last clicked view.
	 */
	StoreTypeListener storeTypeListener = new StoreTypeListener() {

		@Override
		public void getStoreType(ArrayList<StoreTypeInfo> typeInfoLists) {
			CommodityList.this.typeInfoLists = typeInfoLists;
			popMenu = new PopStoreMenu(CommodityList.this, typeInfoLists, 2, 0);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	/**
	 * stringListener3 and stringListener2 both store the received strings and show a PopPayMenu
	 * under the last clicked view, differing only in the constructor arguments; a choice is
	 * handled by stringOnclickListener2.
	 */
	StringListenner stringListener3 = new StringListenner() {

		@Override
		public void getString(ArrayList<StringInfo> String_Arr) {
			String_Arr2 = String_Arr;
			PopTagMenu = new PopPayMenu(CommodityList.this, String_Arr2, "2");
			PopTagMenu.showAsDropDownp1(view);
			PopTagMenu.setStringOnclickListener(stringOnclickListener2);
		}
	};

	StringListenner stringListener2 = new StringListenner() {

		@Override
		public void getString(ArrayList<StringInfo> String_Arr) {
			String_Arr2 = String_Arr;
			PopTagMenu = new PopPayMenu(CommodityList.this, String_Arr2, "2",
					"2");
			PopTagMenu.showAsDropDownp1(view);
			PopTagMenu.setStringOnclickListener(stringOnclickListener2);
		}
	};
	/**
	 * Any item whose text is not exactly the ascending label selects descending order; the list is
	 * then reloaded from page 1.
	 */
	PopPayMenu.StringOnclickListener stringOnclickListener2 = new PopPayMenu.StringOnclickListener() {

		@Override
		public void getMyContent(StringInfo item) {
			if (infoLists_All.size() != 0) {
				infoLists_All.clear();
				adapter.notifyDataSetChanged();
			}
			if (item.getString().equals("升序(从小到大)")) {
				flagAscOrDesc = 1;
			} else {
				flagAscOrDesc = 2;
			}
			page = 1;
			if (!isSearch && !flagSearch) {
				getCommodityList();
			} else {
				getSearchContentData(strKeySearch);
			}
		}
	};

	/**
	 * Picking a category stores its cid and reloads from page 1; outside search mode the
	 * goods_list request then sends that cid because orderFlag is 3.
	 */
	PopStoreMenu.UpDownOnclickListener downOnclickListener = new PopStoreMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(StoreTypeInfo storeType) {
			if (infoLists_All.size() != 0) {
				infoLists_All.clear();
				adapter.notifyDataSetChanged();
			}
			cid = storeType.getCid();
			page = 1;
			if (!isSearch && !flagSearch) {
				getCommodityList();
			} else {
				getSearchContentData(strKeySearch);
			}
		}
	};

	/**
	 * Runs on the main thread, where the list and adapter are updated; 105 is sent by the tasks
	 * when the response body is "error".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:
				ToastUtil.showMsg(CommodityList.this, "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(CommodityList.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(CommodityList.this, "数据解析错误");
				break;

			// An empty page adds nothing, but the adapter is still attached or notified.
			case 102:
				if (infoLists.size() != 0) {
					infoLists_All.addAll(infoLists);
				}
				// Only fills storeId when it is still empty, taking it from the first loaded item
				// for later category fetches.
				if (TextUtils.isEmpty(storeId) && infoLists_All.size() != 0) {
					storeId = infoLists_All.get(0).getStoreId();
				}

				// Example: the first successful load shows the container and sets the adapter;
				// every later page only notifies it, since both work on the same infoLists_All.
				if (refresh_flag) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					lsCommodityListView.setAdapter(adapter);
					refresh_flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so no toast or list update runs after the activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Work starts after a 1000 ms delay and reloads from page 1 in the current mode.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infoLists != null) {
					infoLists_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				if (!isSearch && !flagSearch) {
					if (templateId.equals("4")) {
						getAllData();
					} else {
						// 默认根据分类查询
						getCommodityList();
					}
				} else {
					getSearchContentData(strKeySearch);
				}
				// Completion is signalled right after the task is started, not when its result
				// arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A last page of exactly pageSize items suggests more may exist: with pageSize 10,
				// a page of 10 requests page 2, while a page of 7, or a null infoLists, shows the
				// end-of-data toast.
				if (infoLists == null) {
					Toast.makeText(CommodityList.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infoLists.size() == pageSize) {
					page++;
					if (!isSearch && !flagSearch) {
						if (templateId.equals("4")) {
							getAllData();
						} else {
							// 默认根据分类查询
							getCommodityList();
						}
					} else {
						getSearchContentData(strKeySearch);
					}
				} else {
					Toast.makeText(CommodityList.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				// Called in every branch so the footer indicator stops even when no further page
				// is requested.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

}
