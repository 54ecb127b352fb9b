/*
 * Shows a list of messages whose content and behaviour depend on the "type" extra. For type 2 it
 * pages messages from the server; for type 4 it shows one message passed in the intent or, when
 * opened from a push, fetches it. Each AsyncTask hands its response and a Handler to JsonTools,
 * and the handler's 102 case merges infos into infos_All. Outside push it binds the list; for a
 * push it routes straight to a detail screen from the first item. Row taps route by tt, site id
 * and item type, and order or refund rows first run a second request whose handler or
 * onPostExecute opens the screen.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.entity.EvaluateInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements both pull-to-refresh listeners, but the PullToRefreshView is only looked up and wired
 * when type isn't 4, so the refresh callbacks apply to the paged list only.
 */
public class MessageDetailsListAty extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private TextView tvTitle;
	private ListView listView;
	private Intent intent;
	private MessageListViewAdapter adapter;
	private WaitProgressDialog dialog;
	/**
	 * type comes from the "type" extra: 2, 4 and 5 are handled, and any other value leaves the
	 * title unset and loads nothing; userId is read from the stored user info in init.
	 */
	private int type, userId;
	/**
	 * infos receives each parsed batch from JsonTools and is not shown directly; infos_All is the
	 * adapter's backing list, which accumulates every batch merged in the handler.
	 */
	private ArrayList<MsgInfo> infos = null, infos_All = null;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * page starts at 1 and is reset to 1 on refresh; the footer only advances it when the last
	 * batch held exactly pageSize rows.
	 */
	private int page = 1, pageSize = 10;
	/**
	 * Stays true until the first successful result binds the adapter; afterwards each success only
	 * calls notifyDataSetChanged.
	 */
	private boolean refresh_flag = true;// 判断是否刷新
	/**
	 * itemId is sent as "itemid" for push and type 2 requests; tt is sent as "judge" and also
	 * selects the tap routing (T1 to T5).
	 */
	private String itemId, tt;
	/**
	 * isPush marks a launch from a notification; isRuner, read only on that path for type 4,
	 * chooses the detail request instead of the list request.
	 */
	private boolean isPush, isRuner;
	/**
	 * Allocated only when tt is T2, T3 or T4, the only categories whose rows can start an order
	 * details request; handler2 reads its first element.
	 */
	private ArrayList<OrderInfo> order_infos = null;
	/**
	 * Set from the tapped or pushed message just before the order details request, and read again
	 * later by the task and by handler2.
	 */
	private String orderType;
	/**
	 * module 25 selects the store order parser in GetOrderDetailsDataTask and the "3"/"4" detype
	 * values in handler2; -1 means nothing has been tapped yet.
	 */
	private int module = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// Type 4 gets its own layout, and init never looks up the PullToRefreshView for that type.
		if (type == 4) {
			setContentView(R.layout.message_details_list_aty2);
		} else {
			setContentView(R.layout.message_details_list_aty);
		}
		StringUtil.setColor(MessageDetailsListAty.this,
				getResources().getColor(R.color.title_background_color));// 设置状态栏颜色
		// init uses findViewById, so it has to run after setContentView.
		init();
	}

	private void init() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.listview);
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(MessageDetailsListAty.this).getUserId();
		infos = new ArrayList<MsgInfo>();
		infos_All = new ArrayList<MsgInfo>();
		// The adapter holds infos_All itself, so clearing or appending to that list and calling
		// notifyDataSetChanged updates the rows without a new adapter.
		adapter = new MessageListViewAdapter(this, infos_All);
		intent = getIntent();
		type = intent.getIntExtra("type", 0);
		isPush = intent.getBooleanExtra("isPush", false);
		if (type == 4) {
			tvTitle.setText("系统消息");
			// Push launches load data from the server, and any display or navigation waits for the
			// handler's 102 case.
			if (isPush) {// 表示是从推送跳转过来
				itemId = intent.getStringExtra("itemId");
				isRuner = intent.getBooleanExtra("isRuner", false);
				if (isRuner) {// 跑腿推送，查询推送详情
					getDetailsData();
				} else {// 查询消息列表
					getListData();
				}
			} else {
				// The message arrives as a serializable extra; putting it in infos and sending 102
				// lets it pass through the same merge and bind path as a network result, with no
				// request.
				MsgInfo sysInfo = (MsgInfo) intent.getSerializableExtra("sysInfo");
				infos.add(sysInfo);
				handler.sendEmptyMessage(102);
			}
		} else if (type == 5) {
			tvTitle.setText("人事通知");
		} else if (type == 2) {
			tvTitle.setText(intent.getStringExtra("title"));
			tt = intent.getStringExtra("tt");
			itemId = intent.getStringExtra("itemId");
			// Only order, store-order and after-sale categories can start an order details
			// request, so only they need order_infos.
			if ("T2".equals(tt) || "T3".equals(tt) || "T4".equals(tt)) {
				order_infos = new ArrayList<OrderInfo>();
			}
			getListData();
		}

		// The view stays hidden until the handler's first successful bind makes it visible.
		if (type != 4) {
			mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
			mPullToRefreshView.setVisibility(View.GONE);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
			// Shows the current time in the device locale's format.
			mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (type == 2) {// 消息列表
					// position indexes infos_All directly, which lines up because the adapter
					// draws the same list with no header rows.
					MsgInfo info = infos_All.get(position);
					// T1 rows route by the baojia value and then by site id and type; for example
					// site id 6 with type "2" opens PurSerQuoteDetails with selectType 6 and isMy
					// true.
					if ("T1".equals(tt)) {// 报价提醒
						String baojia = info.getBaojia();
						if ("receivebaojia".equals(baojia)) {// 判断是采购方收到的报价还是服务方收到的报价
							// The order of checks matters: sites 2 and 70 are matched before any
							// type test, so their type never affects the selectType.
							if (info.getSiteId() == 1) {// 代表采购报价
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("selectType", 4);
								intent.putExtra("id", info.getBaojiaId());
								startActivity(intent);
							} else if (info.getSiteId() == 2
									|| info.getSiteId() == 70) {// 供应需求2.0/美容商城订单
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("selectType", 5);
								intent.putExtra("id", info.getBaojiaId());
								startActivity(intent);
							}else if(info.getSiteId() == 6 && "2".equals(info.getType())){//光谷的需求订单
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 6);
								intent.putExtra("isMy", true);
								startActivity(intent);
							}else if(info.getSiteId() == 6  && "3".equals(info.getType()) || info.getSiteId() == 7 && "3".equals(info.getType())){
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 7);
								startActivity(intent);
							}else if (info.getSiteId() == 6 && "0".equals(info.getType())) {// 光谷/代表企业服务类型报价/专利服务报价
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 5);
								startActivity(intent);
							}else if(info.getSiteId() == 75){//买卖详情
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 5);
								startActivity(intent);
							}else {// 服务方收到的报价
								intent = new Intent(MessageDetailsListAty.this,
										PurSerQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 5);
								startActivity(intent);
							}
						} else if ("givebaojia".equals(baojia)) {// 报价成功
							// Only this branch sends isPur true and only the site 2 type "0"
							// branch sends false; all others omit it, so the target sees its
							// default.
							if (info.getSiteId() == 1 || info.getSiteId() == 70) {// 采购/美容商城订单（进入我的报价详情）
								intent = new Intent(MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("selectType", 4);
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("isPur", true);
								startActivity(intent);
							} else if (info.getSiteId() == 2 && "0".equals(info.getType())) {// 供应需求订单，代表企业服务类型
								intent = new Intent(
										MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("selectType", 1);
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("isPur", false);
								startActivity(intent);
							}else if(info.getSiteId() == 6 && "2".equals(info.getType())){//光谷的需求订单
								intent = new Intent(
										MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 2);
								startActivity(intent);
							} else if (info.getSiteId() == 6 && "3".equals(info.getType()) || info.getSiteId() == 7 && "3".equals(info.getType())) {//光谷的供应订单
								intent = new Intent(
										MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 3);
								intent.putExtra("isMy", true);
								startActivity(intent);
							} else if (info.getSiteId() == 6 && "0".equals(info.getType())) {// 光谷（进入我的报价详情）/专利服务
								intent = new Intent(
										MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 1);
								startActivity(intent);
							}else if(info.getSiteId() == 75){//买卖详情
								intent = new Intent(
										MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 1);
								startActivity(intent);
							} else {// 供应需求2.0（进入我的报价详情）
								intent = new Intent(
										MessageDetailsListAty.this,
										MyQuoteDetails.class);
								intent.putExtra("siteid", info.getSiteId());
								intent.putExtra("id", info.getBaojiaId());
								intent.putExtra("selectType", 1);
								startActivity(intent);
							}
						}
					} else if ("T2".equals(tt) || "T3".equals(tt)) {// 订单
						if ("order".equals(info.getType())) {
							orderType = info.getOrderType();
							module = info.getModule();
							getOrderDetailsData(orderType, info.getTradeno());
						} else if ("entrust".equals(info.getType())) {
							intent = new Intent(MessageDetailsListAty.this,
									OrderEntrustDetails.class);
							intent.putExtra("orderNum", info.getTradeno());
							startActivity(intent);
						}
					} else if ("T4".equals(tt)) {// 售后
						if ("tousu".equals(info.getType())) {
							// This local intent hides the field of the same name, so the field
							// keeps its previous value.
							Intent intent = new Intent(MessageDetailsListAty.this, ComplainDetailsActivity.class);
							intent.putExtra("itemId", info.getAskId());
							startActivity(intent);
						} else if ("tuikuan".equals(info.getType())) {
							// The refund screen is opened by
							// GetRefundDetailsDataTask.onPostExecute, not here.
							getRefundDetailsdata(info.getTradeno());
						} else if ("order".equals(info.getType())) {
							orderType = info.getOrderType();
							module = info.getModule();
							getOrderDetailsData(orderType, info.getTradeno());
						} else if ("yongjin".equals(info.getType())) {// 佣金
							intent = new Intent(MessageDetailsListAty.this, FundsDetails.class);
							intent.putExtra("name", info.getName());
							intent.putExtra("time", info.getAddTime());
							intent.putExtra("moneyType", info.getZijinType());
							startActivity(intent);
						}
					}  else if ("T5".equals(tt)) {//资金流水
						intent = new Intent(MessageDetailsListAty.this, FundsDetails.class);
						intent.putExtra("name", info.getName());
						intent.putExtra("time", info.getAddTime());
						intent.putExtra("orderNum", info.getTradeno());
						intent.putExtra("moneyType", info.getZijinType());
						intent.putExtra("itemid", info.getItemid());
						startActivity(intent);
					}
				} else if (type == 4) {// 系统消息
					MsgInfo info = infos_All.get(position);
					if ("company".equals(info.getType())) {
						intent = new Intent(MessageDetailsListAty.this,
								StoreIntake.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					} else if ("jineng".equals(info.getType())) {
						intent = new Intent(MessageDetailsListAty.this,
								MySkillList.class);
						startActivity(intent);
					} else if ("driver".equals(info.getType())) {
						intent = new Intent(MessageDetailsListAty.this,
								StoreIntake.class);
						intent.putExtra("type", 2);
						startActivity(intent);
					} else if ("truename".equals(info.getType())) {
						intent = new Intent(MessageDetailsListAty.this,
								Auth.class);
						intent.putExtra("isSettingEnter", true);
						startActivity(intent);
					} else if (info.getBrands() == 1) {// 注册品牌
						// vstatus 4 or 5 opens AiWordExamine with a type equal to the brands value
						// (1 here, 2 below); other statuses open MyBrandClaimActivity.
						if (info.getVstatus() == 4 || info.getVstatus() == 5) {
							intent = new Intent(MessageDetailsListAty.this,
									AiWordExamine.class);
							intent.putExtra("vItemId", info.getVitemid());
							intent.putExtra("name", info.getKeyword());
							intent.putExtra("type", 1);
							startActivity(intent);
						} else {
							intent = new Intent(MessageDetailsListAty.this,
									MyBrandClaimActivity.class);
							startActivity(intent);
						}

					} else if (info.getBrands() == 2) {// 认领品牌
						if (info.getVstatus() == 4 || info.getVstatus() == 5) {
							intent = new Intent(MessageDetailsListAty.this,
									AiWordExamine.class);
							intent.putExtra("vItemId", info.getVitemid());
							intent.putExtra("name", info.getKeyword());
							intent.putExtra("type", 2);
							startActivity(intent);
						} else {
							intent = new Intent(MessageDetailsListAty.this, MyBrandClaimActivity.class);
							// Only the brands 2 path passes goblin=true to MyBrandClaimActivity.
							intent.putExtra("goblin", true);
							startActivity(intent);
						}
					}
				}
			}
		});
	}

	public void onAction(View v) {
		// Dispatches clicks by view id; ids not listed fall to default and are ignored.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:// 刷新
			// With no braces the inner if belongs to this check, so type 4 screens never reload.
			// Others reload only when the last batch was non-empty, clearing the list and starting
			// again from page 1.
			if (type != 4)
				if (infos.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
			break;
		case R.id.rel_demand:
			intent = new Intent(MessageDetailsListAty.this, DemandAty.class);
			startActivity(intent);
			break;
		case R.id.rel_order:
			intent = new Intent(MessageDetailsListAty.this, Order.class);
			startActivity(intent);
			break;
		case R.id.rel_question:
			intent = new Intent(MessageDetailsListAty.this, WebActivity.class);
			intent.putExtra("help", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取消息数据
	 */
	private void getListData() {
		// Without a connection only a toast is shown and the current list is left as is.
		if (NetStates.isNetworkConnected(MessageDetailsListAty.this)) {
			new GetListDataTask().execute();
		} else {
			ToastUtil.showMsg(MessageDetailsListAty.this, "网络连接不可用.");
		}
	}

	/**
	 * 推送详情
	 */
	private void getDetailsData() {
		if (NetStates.isNetworkConnected(MessageDetailsListAty.this)) {
			new GetDetailsDataTask().execute();
		} else {
			ToastUtil.showMsg(MessageDetailsListAty.this, "网络连接不可用.");
		}
	}

	/**
	 * 获取订单详情
	 */
	private void getOrderDetailsData(String orderType, String tradeno) {
		if (NetStates.isNetworkConnected(MessageDetailsListAty.this)) {
			// The two values become params[0] and params[1] in doInBackground, which puts them
			// into the ordertype and tradeno fields.
			new GetOrderDetailsDataTask().execute(orderType, tradeno);
		} else {
			ToastUtil.showMsg(MessageDetailsListAty.this, "网络连接不可用");
		}
	}

	/**
	 * 退款详情
	 */
	private void getRefundDetailsdata(String dingNum) {
		if (NetStates.isNetworkConnected(MessageDetailsListAty.this)) {
			new GetRefundDetailsDataTask().execute(dingNum);
		} else {
			ToastUtil.showMsg(MessageDetailsListAty.this, "网络连接不可用");
		}
	}

	/**
	 * Receives only GetOrderDetailsDataTask results. On 102 it opens OrderDetails with detype "1"
	 * (buy), "2" (sell), or "3"/"4" for the same when module is 25. Any other orderType sends no
	 * detype.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:// 返回失败
				ToastUtil.showMsg(MessageDetailsListAty.this, "获取数据异常");
				break;
			case 104:// 返回错误
				ToastUtil.showMsg(MessageDetailsListAty.this, "暂无查询信息");
				break;
			case 103:// 数据解析异常
				ToastUtil.showMsg(MessageDetailsListAty.this, "数据解析错误");
				break;
			case 102:// 成功
				intent = new Intent(MessageDetailsListAty.this,
						OrderDetails.class);
				Bundle bl = new Bundle();
				// Depends on order_infos having been allocated for T2, T3 or T4 and filled with at
				// least one order by the parser.
				OrderInfo orderInfo = order_infos.get(0);
				bl.putSerializable("OrderInfo", orderInfo);
				intent.putExtras(bl);
				if ("buy".equals(orderType)) {
					if (module == 25) {
						intent.putExtra("detype", "3");
					} else {
						intent.putExtra("detype", "1");
					}
				} else if ("sell".equals(orderType)) {
					if (module == 25) {
						intent.putExtra("detype", "4");
					} else {
						intent.putExtra("detype", "2");
					}
				}
				startActivity(intent);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Shared by the list, push detail and refund tasks: 103 to 105 show error toasts, and 102
	 * merges the latest batch and then either binds the list or routes a push.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 105:// 返回失败
				ToastUtil.showMsg(MessageDetailsListAty.this, "获取数据异常");
				break;
			case 104:// 返回错误
				ToastUtil.showMsg(MessageDetailsListAty.this, "暂无查询信息");
				break;
			case 103:// 数据解析异常
				ToastUtil.showMsg(MessageDetailsListAty.this, "数据解析错误");
				break;
			case 102:// 成功
				// Appending rather than replacing is what lets footer paging grow the list page by
				// page.
				if (infos.size() != 0) {
					infos_All.addAll(infos);
				}
				if (isPush) {// 推送跳转
					// A push is routed from the first merged item alone, which requires infos_All
					// to hold at least one entry.
					MsgInfo info = infos_All.get(0);
					if (type == 4) {// 系统消息
						if (!refresh_flag) {
							adapter.notifyDataSetChanged();
						} else {
							// Inside the type 4 branch this check is never true, so the
							// PullToRefreshView, which isn't looked up for type 4, is left alone.
							if (type != 4)
								mPullToRefreshView.setVisibility(View.VISIBLE);
							listView.setAdapter(adapter);
							refresh_flag = false;
						}
					} else {// 消息列表
						if ("T1".equals(tt)) {// 报价提醒
							String baojia = info.getBaojia();
							if ("receivebaojia".equals(baojia)) {// 判断是采购方收到的报价还是服务方收到的报价
								if (info.getSiteId() == 1) {// 代表采购报价
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("selectType", 4);
									intent.putExtra("id", info.getBaojiaId());
									startActivity(intent);
								} else if (info.getSiteId() == 2
										|| info.getSiteId() == 70) {// 供应需求2.0/美容商城订单
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("selectType", 5);
									intent.putExtra("id", info.getBaojiaId());
									startActivity(intent);
								} else if (info.getSiteId() == 6
										&& "2".equals(info.getType())) {// 光谷的需求订单
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 6);
									intent.putExtra("isMy", true);
									startActivity(intent);
								} else if (info.getSiteId() == 6
										&& "3".equals(info.getType()) || info.getSiteId() == 7
										&& "3".equals(info.getType())) {
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 7);
									startActivity(intent);
								} else if (info.getSiteId() == 6
										&& "0".equals(info.getType())) {// 光谷/代表企业服务类型报价/专利服务报价
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 5);
									startActivity(intent);
								} else if (info.getSiteId() == 75) {// 买卖详情
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 5);
									startActivity(intent);
								} else {// 服务方收到的报价
									intent = new Intent(
											MessageDetailsListAty.this,
											PurSerQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 5);
									startActivity(intent);
								}
							} else if ("givebaojia".equals(baojia)) {// 报价成功
								if (info.getSiteId() == 1
										|| info.getSiteId() == 70) {// 采购/美容商城订单（进入我的报价详情）
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("selectType", 4);
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("isPur", true);
									startActivity(intent);
								} else if (info.getSiteId() == 2
										&& "0".equals(info.getType())) {// 供应需求订单，代表企业服务类型
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid",
											info.getSiteId());
									intent.putExtra("selectType", 1);
									intent.putExtra("id",
											info.getBaojiaId());
									intent.putExtra("isPur", false);
									startActivity(intent);
								} else if (info.getSiteId() == 6
										&& "2".equals(info.getType())) {// 光谷的需求订单
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 2);
									startActivity(intent);
								} else if (info.getSiteId() == 6
										&& "3".equals(info.getType()) || info.getSiteId() == 7
										&& "3".equals(info.getType())) {// 光谷的供应订单
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 3);
									intent.putExtra("isMy", true);
									startActivity(intent);
								} else if (info.getSiteId() == 6
										&& "0".equals(info.getType())) {// 光谷（进入我的报价详情）/专利服务
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 1);
									startActivity(intent);
								} else if (info.getSiteId() == 75) {// 买卖详情
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 1);
									startActivity(intent);
								}else {// 供应需求2.0（进入我的报价详情）
									intent = new Intent(
											MessageDetailsListAty.this,
											MyQuoteDetails.class);
									intent.putExtra("siteid", info.getSiteId());
									intent.putExtra("id", info.getBaojiaId());
									intent.putExtra("selectType", 1);
									startActivity(intent);
								}
								// Only the givebaojia path finishes this screen after navigating;
								// receivebaojia leaves it on the back stack.
								finish();
							}
						} else if ("T2".equals(tt) || "T3".equals(tt)) {// 订单
							if ("order".equals(info.getType())) {
								orderType = info.getOrderType();
								module = info.getModule();
								getOrderDetailsData(orderType,
										info.getTradeno());
							}
						} else if ("T4".equals(tt)) {// 售后
							if ("tousu".equals(info.getType())) {
								Intent intent = new Intent(MessageDetailsListAty.this, ComplainDetailsActivity.class);
								intent.putExtra("itemId", info.getAskId());
								startActivity(intent);
							} else if ("tuikuan".equals(info.getType())) {
								getRefundDetailsdata(info.getTradeno());
							} else if ("order".equals(info.getType())) {
								orderType = info.getOrderType();
								module = info.getModule();
								getOrderDetailsData(orderType, info.getTradeno());
							}
						}
					}
				} else {
					// The first success binds the adapter and reveals the pull view for paged
					// lists; later successes, including refresh and next page, only notify.
					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						if (type != 4)
							mPullToRefreshView.setVisibility(View.VISIBLE);
						listView.setAdapter(adapter);
						refresh_flag = false;
					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Draws each MsgInfo as time, title and content, reusing row views through a ViewHodler tag.
	 */
	class MessageListViewAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private ArrayList<MsgInfo> lists;

		public MessageListViewAdapter(Context context,
				ArrayList<MsgInfo> lists) {
			this.context = context;
			mInflater = LayoutInflater.from(this.context);
			this.lists = lists;
		}

		/**
		 * Only swaps the list reference; the caller must call notifyDataSetChanged for rows to
		 * change.
		 */
		public void setData(ArrayList<MsgInfo> lists) {
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();// 返回数组的长度
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh = null;
			// A new row is inflated only when no recycled view is offered; otherwise its stored
			// holder is reused.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(
						R.layout.message_listview_item, null);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			// All three fields are set on every call because a recycled row still shows its
			// previous message.
			MsgInfo info = lists.get(position);
			vh.tvTime.setText(info.getTime());
			vh.tvTitle.setText(info.getTitle());
			vh.tvContent.setText(info.getContent());
			return convertView;
		}

		class ViewHodler {
			TextView tvTime, tvTitle, tvContent;
		}

	}

	/**
	 * 获取消息数据
	 * 
	 */
	class GetListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MessageDetailsListAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists paired by index. For example a type 2, non-push
			// request for page 2 with tt T1 sends action=updatetrademsg, judge=T1, userid, page=2,
			// pagesize=10 and back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("updatetrademsg");
			if (type == 2) {
				names.add("judge");
				values.add(tt);
			}
			if (isPush) {
				names.add("push");
				values.add("1");
				names.add("itemid");
				values.add(itemId);
			}
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			// The raw response string is passed to onPostExecute on the UI thread.
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MessageDetailsListAty.this, dialog);
			System.out.println("获取到我的消息(updatetrademsg)信息为：" + data);
			// An empty or null response means a timeout toast, the literal "error" maps to handler
			// code 105, and anything else is checked for a "succeed" result.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MessageDetailsListAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					// Parsed rows go into the shared infos list and the handler is passed along,
					// so display happens in the handler's 102 case rather than here.
					JsonTools.getMsgList(data1, handler, infos);
				} else {
					ToastUtil.showMsg(MessageDetailsListAty.this, msg);
				}
			}
		}
	}

	/**
	 * 推送详情数据
	 * 
	 */
	class GetDetailsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MessageDetailsListAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("updatemsg");
			names.add("userid");
			// Unlike the list request, this sends no page fields and adds type=runner on the push
			// path.
			values.add("" + userId);
			if (isPush) {
				names.add("push");
				values.add("1");
				names.add("type");
				values.add("runner");
				names.add("itemid");
				values.add(itemId);
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MessageDetailsListAty.this, dialog);
			System.out.println("获取到我的消息(updatemsg)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MessageDetailsListAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					JsonTools.getMsgList(JsonTools.getData(data, handler),
							handler, infos);
				} else {
					ToastUtil.showMsg(MessageDetailsListAty.this, msg);
				}
			}
		}
	}

	/**
	 * 获取订单详情
	 * 
	 */
	class GetOrderDetailsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MessageDetailsListAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {// params[0]订单类型，params[1]订单号
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// Always asks for page 1 with size 10; String.valueOf on these string literals returns
			// them unchanged.
			values.add("getbaojia2");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("ordertype");
			values.add(params[0]);
			names.add("tradeno");
			values.add(params[1]);
			names.add("page");
			values.add(String.valueOf("1"));
			names.add("pagesize");
			values.add(String.valueOf("10"));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MessageDetailsListAty.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MessageDetailsListAty.this, "连接超时");
			} else if (data.equals("error")) {
				// Uses handler2 instead of handler, so a successful parse leads to OrderDetails
				// and not to the list merge.
				handler2.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler2);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler2);
					// module was stored from the tapped or pushed message before this task
					// started, so it picks the matching parser.
					if (module == 25) {// 美容商城订单
						JsonTools.getStoreOrderList(data1, handler2,
								order_infos);
					} else {
						JsonTools.getOrderList(data1, handler2, order_infos);
					}
				} else {
					ToastUtil.showMsg(MessageDetailsListAty.this, msg);
				}
			}
		}
	}

	/**
	 * 获取退款详情
	 */
	class GetRefundDetailsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MessageDetailsListAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {// params[0]订单号
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// Sends only the trade number and user id; on success the parsed EvaluateInfo is
			// handed to RefundDetailsAty.
			values.add("getrefund");
			names.add("tradeno");
			values.add(params[0]);
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MessageDetailsListAty.this, dialog);
			System.out.println("获取到的退款/货详情数据(getrefund)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MessageDetailsListAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					EvaluateInfo rInfo = JsonTools.getRefundData(data1, handler);
					intent = new Intent(MessageDetailsListAty.this,
							RefundDetailsAty.class);
					intent.putExtra("info", rInfo);
					intent.putExtra("type", 1);// 售后
					// isMyApply is true when the buyer id is empty and false when only the seller
					// id is empty; when both are present the extra is left out.
					if (TextUtils.isEmpty(rInfo.getBuyerId())) {
						intent.putExtra("isMyApply", true);
					} else if (TextUtils.isEmpty(rInfo.getSellerId())) {
						intent.putExtra("isMyApply", false);
					}
					intent.putExtra("title", rInfo.getTitle());
					intent.putExtra("username", rInfo.getTruename());
					intent.putExtra("detype", "1");
					intent.putExtra("isLogistics", true);
					intent.putExtra("isExpress", 1);
					startActivity(intent);
				} else {
					ToastUtil.showMsg(MessageDetailsListAty.this, msg);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so neither handler shows toasts or starts activities after the
		// screen is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before deciding, then always ends the footer animation.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 加载操作
				if (infos.size() == 0) {
					Toast.makeText(MessageDetailsListAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {// 说明有数据
					// A full last batch means another page may exist: 10 rows moves to page 2 and
					// refetches, while 7 rows or none shows the end-of-data toast.
					if (infos.size() == pageSize) {// 加载下一页
						page++;
						getListData();
					} else {// 不足一页，已经没有可以加载的数据了
						Toast.makeText(MessageDetailsListAty.this,
								"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				// Called in every branch so the footer spinner stops even when nothing is loaded.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 刷新操作
				infos_All.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
