/*
 * Runs a keyword search against the server's app API and shows the results as a paged,
 * pull-to-refresh list whose rows open a matching detail screen. init reads the search context
 * from the launching intent (site id, type, area, category and key) and starts the first query at
 * once, except for types 1 and 4. ListAsyncTask builds the query for the current page. Message 102
 * on the handler appends that page, held in infos, to infos_All, which backs the adapter. A footer
 * pull fetches the next page only when the last page was full, while header pulls and new searches
 * clear the list and restart from page 1.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.CollectAdapter;
import com.belritia.entity.CollectInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class Search extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private EditText mKey;
	private ListView mKeyList;
	private GridView mStoreList;
	private PullToRefreshView mPullToRefreshView;
	private CollectAdapter adapter;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private Intent intent;
	private WaitProgressDialog dialog;
	private int siteid;
	private String typeName;
	private String key;
	private int areaId;
	private int type;
	private int ali;
	/**
	 * page is 1-based and pageSize is the number of rows requested per call; onFooterRefresh
	 * compares the size of the last page against pageSize.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int typeid;
	private int isSell;
	private int secondType;
	/**
	 * infos holds the latest page as filled by JsonTools.getSearchList, while infos_All
	 * accumulates every page and is the list the adapter shows.
	 */
	private ArrayList<CollectInfo> infos = null;
	private ArrayList<CollectInfo> infos_All = null;
	/**
	 * Stays true until the first 102 message attaches the adapter to the list; after that, pages
	 * only trigger a change notification.
	 */
	private boolean refresh_flag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_layout);
		init();
	}

	private void init() {
		mKey = (EditText) findViewById(R.id.key_search);
		mKeyList = (ListView) findViewById(R.id.key_list);
		mStoreList = (GridView) findViewById(R.id.common_grid_list);
		setting = getSharedPreferences("belritia", Context.MODE_PRIVATE);
		editor = setting.edit();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<CollectInfo>();
		infos_All = new ArrayList<CollectInfo>();
		// The adapter wraps infos_All, so clearing that list or appending to it changes what is
		// displayed once notifyDataSetChanged is called.
		adapter = new CollectAdapter(this, infos_All, false, true);
		mKeyList.setOnItemClickListener(this);
		intent = getIntent();
		type = intent.getIntExtra("type", -1);
		// Types 1 and 4 fix siteid at 0 and 70 respectively, read no other extras and start no
		// query, so the user has to press OK to search.
		if (type == 1) {
			siteid = 0;
		} else if (type == 4) {
			siteid = 70;

		} else {
			// Missing extras fall back to -1 for siteid, typeid and ali, to 0 for areaid and
			// secondType, and to 1 for isSell.
			siteid = intent.getIntExtra("siteid", -1);
			typeid = intent.getIntExtra("typeid", -1);
			ali = intent.getIntExtra("ali", -1);
			areaId = intent.getIntExtra("areaid", 0);
			typeName = intent.getStringExtra("typename");
			key = intent.getStringExtra("key");
			isSell = intent.getIntExtra("isSell", 1);
			secondType = intent.getIntExtra("secondType", 0);
			mKey.setText(key);
			// For goods searches the result list is hidden.
			if ("商品".equals(typeName)) {
				mKeyList.setVisibility(View.GONE);
			}
			getListData();
		}

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_ok:
			key = mKey.getText().toString();
			if (TextUtils.isEmpty(key)) {
				ToastUtil.showMsg(this, "请输入关键字");
			} else {
				// A new search empties the displayed rows and resets paging to page 1 before
				// querying.
				infos_All.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				getListData();
			}
			break;
		case R.id.voice_layout:
			// Voice input clears the field first; each recognised fragment is then appended and
			// the cursor is moved to the end.
			mKey.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new VoiceOnclickListener() {
				@Override
				public void getContent(String text) {
					mKey.append(text);
					mKey.setSelection(mKey.length());
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are routed first by typeName (goods, then merchants), then by the row's ali,
		// housetype, gType, lvType, jobid and isCar, and finally by this screen's siteid.
		if ("商品".equals(typeName)) {
			CollectInfo info = infos_All.get(position);
			intent = new Intent(this, MyStoreDetail.class);
			intent.putExtra("id", Integer.parseInt(info.getId()));
			intent.putExtra("userName", info.getUserName());
		} else if ("商家".equals(typeName)) {
			CollectInfo info = infos_All.get(position);
			intent = new Intent(this, InfomationDataActivity.class);
			intent.putExtra("userId", info.getUserid());
			intent.putExtra("UserName", info.getUserName());
		} else {
			CollectInfo info = infos_All.get(position);
			// An ali of "2" opens PurSerDetails and saves purType as true; any other non-empty ali
			// opens LogisticsDetails for "3", or otherwise PurSerDetails with purType false.
			if ("2".equals(info.getAli())) {
				intent = new Intent(this, PurSerDetails.class);
				intent.putExtra("id", Integer.parseInt(info.getId()));
				intent.putExtra("type", "详情");
				intent.putExtra("siteid", siteid);
				savaType(true);
			} else {
				if (info.getAli() != null && !"".equals(info.getAli())) {
					if ("3".equals(info.getAli())) {
						intent = new Intent(this, LogisticsDetails.class);
						intent.putExtra("id", Integer.parseInt(info.getId()));
						intent.putExtra("type", info.getCatname());
						intent.putExtra("siteid", siteid);
					} else {
						intent = new Intent(this, PurSerDetails.class);
						savaType(false);
						intent.putExtra("id", Integer.parseInt(info.getId()));
						intent.putExtra("siteid", siteid);
						intent.putExtra("type", "详情");
					}
				} else {
					// Housetype 2 and 1 open sale details with isSale true and false; 3, 4 and 5
					// open rent details with typeIndex 1, 3 and 2; 6 opens PurSerDetails with
					// typeIndex 4. The shared extras below replace the earlier "type" value and
					// pass the row's own siteid.
					if (!"-1".equals(info.getHousetype())) {
						if ("2".equals(info.getHousetype())) {
							intent = new Intent(this, HouseSaleDetails.class);
							intent.putExtra("isSale", true);
						} else if ("1".equals(info.getHousetype())) {
							intent = new Intent(this, HouseSaleDetails.class);
							intent.putExtra("isSale", false);
						} else if ("3".equals(info.getHousetype())) {
							intent = new Intent(this, HouseRentDetails.class);
							intent.putExtra("typeIndex", 1);
						} else if ("4".equals(info.getHousetype())) {
							intent = new Intent(this, HouseRentDetails.class);
							intent.putExtra("typeIndex", 3);
						} else if ("5".equals(info.getHousetype())) {
							intent = new Intent(this, HouseRentDetails.class);
							intent.putExtra("typeIndex", 2);
						} else if ("6".equals(info.getHousetype())) {
							intent = new Intent(this, PurSerDetails.class);
							intent.putExtra("type", "合租");
							intent.putExtra("typeIndex", 4);
							savaType(false);
						}
						intent.putExtra("id", Integer.parseInt(info.getId()));
						intent.putExtra("siteid", info.getSiteid());
						intent.putExtra("type", "详情");
					} else {
						// A gType of 1 or 2 opens the group screen on tab index 1 or 2; any other
						// non-negative value opens tab 0.
						if (info.getgType() >= 0) {
							intent = new Intent(this, GroupDetails.class);
							intent.putExtra("id", Integer.parseInt(info.getId()));
							intent.putExtra("imgurl", info.getImgurl());
							if (info.getgType() == 1) {
								intent.putExtra("type", "预购");
								intent.putExtra("index", 1);
							} else if (info.getgType() == 2) {
								intent.putExtra("type", "制定");
								intent.putExtra("index", 2);
							} else {
								intent.putExtra("type", "团购");
								intent.putExtra("index", 0);
							}
						} else if (info.getLvType() >= 0) {
							// An lvType of 0 opens hotel details and 2 opens ticket details; any
							// other non-negative value opens travel details.
							if (info.getLvType() == 0) {
								intent = new Intent(this, HotelDetails.class);
								intent.putExtra("title", "酒店详情");
								intent.putExtra("id", Integer.parseInt(info.getId()));
							} else if (info.getLvType() == 2) {
								intent = new Intent(this, TicketDetails.class);
								intent.putExtra("title", "票务详情");
								intent.putExtra("id", Integer.parseInt(info.getId()));
							} else {
								intent = new Intent(this, TravelDetails.class);
								intent.putExtra("title", "旅游详情");
								intent.putExtra("derails", "旅游详情");
								intent.putExtra("id", Integer.parseInt(info.getId()));
							}
						} else {
							if (!"-1".equals(info.getJobid())) {
								if ("-1".equals(info.getJobtype())) {

								} else {
									intent = getIntent();
									long id2 = intent.getIntExtra("id", 0);
									intent = new Intent(this, JobDetails.class);
									intent.putExtra("id", Integer.parseInt(info.getId()));
									intent.putExtra("siteid", siteid);
								}
							} else {
								// A row with any isCar value goes to the carpool screen; otherwise
								// siteid 23858 or 10 selects its own screen, and for 10 secondType
								// is passed as isBuy.
								if (null != info.getIsCar()) {// carpool details
									intent = new Intent(this, CarpoolingDetails.class);
									intent.putExtra("id", Integer.parseInt(info.getId()));
								} else {
									if (siteid == 23858) {// together details
										intent = new Intent(this, TogetherDetails.class);
										intent.putExtra("id", Integer.parseInt(info.getId()));
									} else if (siteid == 10) {// second-hand details
										intent = new Intent(this, SecondDetails.class);
										intent.putExtra("id", Integer.parseInt(info.getId()));
										intent.putExtra("type", "二手");
										intent.putExtra("isBuy", secondType);
										intent.putExtra("siteid", siteid);
									} else {// purchase / service details
										intent = new Intent(this, PurSerDetails.class);
										savaType(false);
										intent.putExtra("id", Integer.parseInt(info.getId()));
										intent.putExtra("siteid", siteid);
										intent.putExtra("type", "详情");
									}
								}
							}
						}
					}
				}
			}
		}
		startActivity(intent);
	}

	@SuppressLint("CommitPrefEdits")
	private void savaType(boolean type) {
		editor.putBoolean("purType", type);
		editor.commit();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Appends the latest page to the accumulated list. The first time this runs, the
			// adapter is attached; later runs only notify it of the change.
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				if (refresh_flag) {
					mKeyList.setAdapter(adapter);
					refresh_flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(Search.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Search.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Search.this, "获取数据异常");
				break;
			}
		}
	};

	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// Type 5 sends the getfuli action with siteid; every other type sends inputsearch with
			// moduleid and areaid, and adds ali when siteid is 6.
			if (type == 5) {// benefits search
				values.add("getfuli");
				names.add("siteid");
				values.add(siteid + "");
			} else {
				values.add("inputsearch");
				names.add("moduleid");
				values.add(siteid + "");
				names.add("areaid");
				values.add(areaId + "");
				if (siteid == 6) {
					names.add("ali");
					values.add(String.valueOf(ali));
				}
			}
			// Site 10 also sends isSell as ershou, and typeid is added only when it is 12 or 8.
			if (siteid == 10) {
				names.add("ershou");
				values.add(isSell + "");
			}
			names.add("key");
			values.add(key);
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			if (typeid == 12 || typeid == 8) {
			    names.add("typeid");
			    values.add(typeid + "");
			}
			return HttpUtil.getDataByMethodNameParams("http://www.shop-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The dialog shown in onPreExecute is closed before any reply is handled.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Search.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// Only a "succeed" result leads to parsing the data section into infos; any other
				// result string is shown as a toast.
				String sResult = JsonTools.getResult(data, handler);
				if (sResult.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getSearchList(data, handler, infos);
				} else {
					ToastUtil.showMsg(Search.this, sResult);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(Search.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// A full page suggests that more rows exist. With pageSize 10, a page of 10
					// rows moves page from 1 to 2 and queries again, while a page of 7 shows the
					// no-more-data toast.
					if (infos.size() == pageSize) {
						page += 1;
						getListData();
					} else {
						Toast.makeText(Search.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				// The footer spinner stops once the one-second delay ends, without waiting for the
				// query it may have started.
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
					Toast.makeText(Search.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// Clears the accumulated list and reloads from page 1.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				// As with the footer, the header spinner stops after the delay, whether or not a
				// reload was started.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
