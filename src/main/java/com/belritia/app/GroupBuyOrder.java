/*
 * Shows the user's group-buy orders as a paged list filtered by order state, loaded in the
 * background over HTTP. The tab group and the state sub-group set a type code, go back to page
 * one, empty the shared list and call getListData. ListAsyncTask builds the request from userid,
 * type, page and pageSize and passes the response to JsonTools, which fills infos and reports
 * through the handler. On message 102 the handler appends infos to infos_All, the one list behind
 * all six adapters, then either installs the adapter for the current type or only notifies it.
 * Pull-down reloads page one; pull-up asks for the next page only when the last page came back
 * full.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belritia.adapter.GroupAllAdapter;
import com.belritia.adapter.GroupDepositAdapter;
import com.belritia.adapter.GroupEvaluateAdapter;
import com.belritia.adapter.GroupReceiveAdapter;
import com.belritia.adapter.GroupSendAdapter;
import com.belritia.adapter.GroupWaitAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.Complaint;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RequireOrSelect;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的团购订单界面
 */
public class GroupBuyOrder extends BaseOrder  implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Page numbers start at 1. Every filter change and pull-down sets this back to 1, and only the
	 * footer refresh moves it forward.
	 */
	private int page = 1;
	/**
	 * Also used as the "more pages" test in onFooterRefresh: a fetch that returned exactly 10 rows
	 * means another page may exist.
	 */
	private int pageSize = 10;
	private ActionSlideExpandableListView mQuotateList;
	/**
	 * Holds only the most recent page and is cleared when each fetch starts; infos_All gathers the
	 * pages and is the list every adapter shows.
	 */
	private ArrayList<OrderInfo> infos = null;
	private ArrayList<OrderInfo> infos_All = null;
	private WaitProgressDialog dialog;
	/**
	 * True means the next successful page replaces the list's adapter instead of notifying it;
	 * filter changes set it, and the handler clears it after setAdapter.
	 */
	private boolean refresh_flag = true;
	/**
	 * 0 unpaid, 1 deposit paid, 2 shipped, 3 received, 4 evaluated, 5 all; sent as the "type"
	 * parameter and used by the handler to pick the adapter.
	 */
	private int type = 0;// 订单类别
	private Bitmap bitmap;
	private int width, height;
	private int userid;// 用户id
	private Intent intent;
	private RadioGroup mGoup;
	private RadioGroup mStateGroup;
	private Button mSelectTime;
	private RelativeLayout mOrderTimeLayout;
	/**
	 * Type id from the time picker, 1 or 2, and 0 until one is chosen; it is sent only when type
	 * is 5.
	 */
	private int ismonth;// 时间长短
	private GroupWaitAdapter adapter;
	private GroupDepositAdapter depositAdapter;
	private GroupSendAdapter sendAdapter;
	private GroupReceiveAdapter receiveAdapter;
	private GroupEvaluateAdapter evaluateAdapter;
	private GroupAllAdapter allAdapter;
	/**
	 * Order id from the row whose action button was tapped last, passed to Complaint.
	 */
	private int id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_buy_order_layout);
		init();
	}
	
	/**
	 * Order matters here: getPic must run before the adapters are built, because they take width,
	 * height and bitmap. infos_All must exist first too, so all adapters share the one list that
	 * is later cleared and appended.
	 */
	private void init(){
		mQuotateList = (ActionSlideExpandableListView) findViewById(R.id.list);
		mGoup = (RadioGroup) findViewById(R.id.tab_group);
		mStateGroup = (RadioGroup) findViewById(R.id.state_group);
		mSelectTime = (Button) findViewById(R.id.select_time);
		mOrderTimeLayout = (RelativeLayout) findViewById(R.id.order_time);
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<OrderInfo>();
		infos_All = new ArrayList<OrderInfo>();
		getPic();
		adapter = new GroupWaitAdapter(GroupBuyOrder.this, infos_All, width, height, bitmap);
		depositAdapter = new GroupDepositAdapter(GroupBuyOrder.this, infos_All, width, height, bitmap);
		sendAdapter = new GroupSendAdapter(GroupBuyOrder.this, infos_All, width, height, bitmap);
		receiveAdapter = new GroupReceiveAdapter(GroupBuyOrder.this, infos_All, width, height, bitmap);
		evaluateAdapter = new GroupEvaluateAdapter(GroupBuyOrder.this, infos_All, width, height, bitmap);
		allAdapter = new GroupAllAdapter(GroupBuyOrder.this, infos_All, width, height, bitmap);
		// userid must be set before the first getListData, because the request carries it.
		userid = StringUtil.getUserInfo(this).getUserId();
		
		// First load uses type 0 and page 1; refresh_flag starts true, so the unpaid adapter is
		// installed when the data arrives.
		getListData();
		// position indexes infos_All, the same list the shown adapter reads, so each row maps to
		// its own order.
		mQuotateList.setItemActionListener(
				new ActionSlideExpandableListView.OnActionClickListener() {
					@Override
					public void onClick(View listView, View buttonview, int position) {
						OrderInfo info = infos_All.get(position);
						id = info.getId();
						switch (buttonview.getId()) {
						// Pay and settle both open Cashier with the same three extras.
						case R.id.go_pay:// 去支付
							intent = new Intent(GroupBuyOrder.this, Cashier.class);
							intent.putExtra("ordernum", info.getDingNum());
							intent.putExtra("rongIMUserName", info.getUsername());
							intent.putExtra("rongIMTargetId", info.getUserId());
							startActivity(intent);
							break;
						case R.id.cancel_order:// 取消订单
							GetOrderData(info.getDingNum(), 1,4);//1:取消
							break;
						case R.id.complain:// 投诉
							Complaint complaint = new Complaint(GroupBuyOrder.this,userid,id,info.getDingNum());
							complaint.showAsDropDownp1(buttonview);
							break;
						case R.id.receive:// 确认收货
							GetOrderData(info.getDingNum(), 2,4);//2:确认收货
							break;
						case R.id.go_balance:// 去结算
							intent = new Intent(GroupBuyOrder.this, Cashier.class);
							intent.putExtra("ordernum", info.getDingNum());
							intent.putExtra("rongIMUserName", info.getUsername());
							intent.putExtra("rongIMTargetId", info.getUserId());
							startActivity(intent);
							break;
						case R.id.btn_send_remind://提醒发货
							GetMindData(info.getDingNum());
							break;
						default:
							break;
						}
					}
				}, R.id.go_pay, R.id.cancel_order, R.id.complain, R.id.receive, R.id.go_balance,R.id.btn_send_remind);
		
		// Each tab sets type and page, raises refresh_flag and empties infos_All before fetching,
		// so rows from the earlier filter are never mixed with the new ones. The paid tab starts
		// at type 1, matching the deposit state in the sub-group.
		mGoup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.wait:// 待付款
					mStateGroup.setVisibility(View.GONE);
					mOrderTimeLayout.setVisibility(View.GONE);
					type = 0;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				case R.id.pay:// 已付款
					mStateGroup.setVisibility(View.VISIBLE);
					mOrderTimeLayout.setVisibility(View.GONE);
					type = 1;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				case R.id.all:// 全部
					mStateGroup.setVisibility(View.GONE);
					mOrderTimeLayout.setVisibility(View.VISIBLE);
					type = 5;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				default:
					break;
				}
			}
		});
		
		// Picks types 1 to 4 within the paid tab; the reset steps are the same as for the top
		// tabs.
		mStateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.dingjin:// 定金已支付
					type = 1;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				case R.id.send:// 已发货
					type = 2;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				case R.id.receive:// 已收货-》去评价
					type = 3;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				case R.id.evaluate:// 已评价
					type = 4;
					page = 1;
					refresh_flag = true;
					if (infos_All != null) {
						infos_All.clear();
					}
					getListData();
					break;
				default:
					break;
				}
			}
		});
		
		// 下拉刷新，上拉加载
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Stamps the header with the current time in the default locale format.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	/**
	 * Decodes the raw image_bg_normal resource once; the adapters get its pixel width and height.
	 */
	private void getPic(){
		// 取不同手机分辨率
		InputStream is = getResources().openRawResource(R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		bitmap = bmpDraw.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	public void onAction(View v){
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The time button sits in order_time, which is shown only on the all tab, so a choice here
		// matters only when type is 5.
		case R.id.select_time://选择时间
			 ArrayList<TypeInfo> typeInfos = new ArrayList<TypeInfo>();
			 typeInfos.add(new TypeInfo(1, "3个月以内"));
			 typeInfos.add(new TypeInfo(2, "3个月以外"));
			 RequireOrSelect select = new RequireOrSelect(GroupBuyOrder.this, null, 11, typeInfos);
			 select.showAsDropDownp1(v);
			 select.setItemOnClickListener(new RequireOrSelect.GetItemOnClickListener() {
				@Override
				public void getTitle(String title) {
					
				}
				
				@Override
				public void getInfo(TypeInfo info) {
					// Keeps the current type and reloads from page one, with the flag raised so
					// the adapter is installed again.
					if(info != null){
						ismonth = info.getTypeId();
						mSelectTime.setText(info.getTypeName());
						page = 1;
						refresh_flag = true;
						infos_All.clear();
						getListData();
					}
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载订单列表数据
	 */
	private void getListData() {
		// When offline, nothing is fetched, and the list stays as the caller left it, which may
		// already be emptied.
		if (NetStates.isNetworkConnected(GroupBuyOrder.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(GroupBuyOrder.this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so that none reaches the views after the activity is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Success path: the new page is appended, so page 2 follows page 1 in infos_All.
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				switch (type) {
				case 0:// 待付款
					// Example: after switching to type 1, page 1 arrives with the flag raised and
					// depositAdapter is installed; a later page 2 only triggers
					// notifyDataSetChanged.
					if (refresh_flag == true) {
						mQuotateList.setAdapter(adapter);
						refresh_flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				case 1:// 定金已付款
					if (refresh_flag == true) {
						mQuotateList.setAdapter(depositAdapter);
						refresh_flag = false;
					} else {
						depositAdapter.notifyDataSetChanged();
					}
					break;
				case 2:// 已发货
					if (refresh_flag == true) {
						mQuotateList.setAdapter(sendAdapter);
						refresh_flag = false;
					} else {
						sendAdapter.notifyDataSetChanged();
					}
				case 3:// 已收货
					if (refresh_flag == true) {
						mQuotateList.setAdapter(receiveAdapter);
						refresh_flag = false;
					} else {
						receiveAdapter.notifyDataSetChanged();
					}
					break;
				case 4:// 已评价
					if (refresh_flag == true) {
						mQuotateList.setAdapter(evaluateAdapter);
						refresh_flag = false;
					} else {
						evaluateAdapter.notifyDataSetChanged();
					}
					break;
				case 5:// 全部
					if (refresh_flag == true) {
						mQuotateList.setAdapter(allAdapter);
						refresh_flag = false;
					} else {
						allAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
				break;
			// Codes 103 to 105 only show a toast, and the list keeps its current rows.
			case 103:
				ToastUtil.showMsg(GroupBuyOrder.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(GroupBuyOrder.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(GroupBuyOrder.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Runs one fetch: the progress dialog shows before it and is hidden once a result comes back.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(GroupBuyOrder.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Cleared on the worker thread so infos holds only the page about to be parsed;
			// onFooterRefresh reads its size.
			if (infos != null) {
				infos.clear();
			}
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getgrouporder");
			names.add("userid");
			values.add(userid + "");
			names.add("type");
			values.add(type + "");
			System.out.println(userid+"->"+type);
			// The time range is added only for the all view.
			if(type == 5){
				names.add("ismonth");
				values.add(ismonth + "");
			}
			names.add("ordertype");
			values.add("buy");
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			// Blocks the worker thread until the response text returns; onPostExecute then handles
			// it.
			return HttpUtil.getDataByMethodNameParams("http://shop.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(GroupBuyOrder.this, dialog);
			System.out.println("获取到我的团购的信息为：" + result);
			// An empty result is treated as a timeout: a toast is shown and no handler message is
			// sent.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(GroupBuyOrder.this, "连接超时");
			} else {
				// 判断返回数据结构是否为error
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// Only "succeed" leads on to parsing data into infos. Any other value is shown
					// as a message, and all adapters are notified so a list emptied before the
					// fetch is redrawn empty.
					String ret = JsonTools.getResult(result, handler);
					if (ret.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						JsonTools.getGroupBuyList(data, handler, infos);
					}else{
						adapter.notifyDataSetChanged();
						depositAdapter.notifyDataSetChanged();
						sendAdapter.notifyDataSetChanged();
						receiveAdapter.notifyDataSetChanged();
						evaluateAdapter.notifyDataSetChanged();
						allAdapter.notifyDataSetChanged();
						ToastUtil.showMsg(GroupBuyOrder.this, ret);
					}
				}
			}
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.out.println(infos.toString());
				if (infos == null) {
					Toast.makeText(GroupBuyOrder.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					int info_size = infos.size();
					if (info_size == pageSize) {
						page++;
						getListData();
					} else {
						Toast.makeText(GroupBuyOrder.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// Ends the footer animation on every branch.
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
					Toast.makeText(GroupBuyOrder.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					infos_All.clear();
					adapter.notifyDataSetChanged();
					depositAdapter.notifyDataSetChanged();
					sendAdapter.notifyDataSetChanged();
					receiveAdapter.notifyDataSetChanged();
					evaluateAdapter.notifyDataSetChanged();
					allAdapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				// Ends the header animation on every branch.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
