/*
 * Shows the signed-in user's own posts for one module in a pull-to-refresh expandable list, and
 * lets the user open, edit, stop, delete or resend each post. onCreate runs init, which reads the
 * user and the moduleid and ershou extras, maps moduleid to siteid, and starts either
 * ListAsyncTask or SecondListAsyncTask. Each task builds parallel name/value lists for HttpUtil.
 * It shows the shared progress dialog before the request and cancels it after. It then hands the
 * reply to JsonTools together with handler and infos, and handler's 102 case appends infos to
 * infos_All, the list the adapter shows. The row action listener stores the clicked post's id in a
 * field that StopAsyncTask and RepeatAsyncTask read when they run, and chooses the edit or detail
 * screen from siteid and the post's typeid.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.belritia.adapter.MyPublishAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements both refresh listeners so that pulling the header reloads page 1 and pulling the
 * footer requests the next page.
 */
public class MyPublishList extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 1-based page number sent with each list request; reset to 1 on header refresh and after a
	 * delete, and incremented only by a footer refresh that follows a full page.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server and also the test for more pages: a footer refresh fetches
	 * again only when the last batch held exactly this many items.
	 */
	private int pageSize = 10;
	/**
	 * Batch buffer passed to JsonTools with each response; handler copies it into infos_All on
	 * message 102.
	 */
	private ArrayList<CommonListInfo> infos = null;
	/**
	 * Accumulated rows shown by the adapter, which holds this same list object, so it is cleared
	 * and refilled in place rather than replaced.
	 */
	private ArrayList<CommonListInfo> infos_All = null;
	private MyPublishAdapter adapter;
	/**
	 * True until the first 102 message attaches the adapter to the list view; after that, new data
	 * only triggers notifyDataSetChanged.
	 */
	private boolean refresh_flag = true; // 是否刷新
	private WaitProgressDialog dialog;
	private Intent intent;
	private Button mDelete;
	/**
	 * Whether the adapter currently shows its delete controls; toggled by the delete_list button
	 * in onAction.
	 */
	private Boolean isDelete = false;
	private ActionSlideExpandableListView mPublishList;
	private int userid;
	private String username;
	private int moduleid;
	/**
	 * Derived from moduleid in init and sent as siteid with stop, delete and resend requests; it
	 * also selects which edit and detail screens a row click opens.
	 */
	private int siteid; // 用于停止删除报价
	/**
	 * Id of the last row whose action button was clicked; StopAsyncTask and RepeatAsyncTask read
	 * it when their background work runs.
	 */
	private int id;// 信息id
	/**
	 * Set by the row listener just before StopAsyncTask starts; true sends stopxuqiu, false sends
	 * delxuqiu and reloads the list on success.
	 */
	private boolean isStop = true; // 是否停止，若不是则是删除
	/**
	 * From the ershou extra; when true, the first load uses SecondListAsyncTask, which queries by
	 * userid instead of by username and moduleid.
	 */
	private Boolean isSecond;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses a window feature request once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_publishlist_layout);
		init();
	}

	private void init() {
		// 将该活动添加到活动管理器里
		ActivityCollector.addActivity(this);
		mDelete = (Button) findViewById(R.id.delete_list);
		mPublishList = (ActionSlideExpandableListView) findViewById(R.id.list);
		// User id and name come from the stored login; the name keys the normal list request, and
		// the id keys the second-hand list, stop and delete requests.
		userid = StringUtil.getUserInfo(MyPublishList.this).getUserId();
		username = StringUtil.getUserInfo(MyPublishList.this).getUserName();
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		moduleid = intent.getIntExtra("moduleid", 0);
		isSecond = intent.getBooleanExtra("ershou", false);
		// Maps moduleid to the siteid used by later requests and screen choices, e.g. moduleid 5
		// gives siteid 7 and moduleid 22 gives 75; any unlisted moduleid leaves siteid at its
		// default of 0.
		switch (moduleid) {
		// 匹配正确的模块，主要都是用于查询修改删除报价的
		case 2:
			siteid = 2;
			break;
		case 5:
			siteid = 7;
			break;
		case 6:
			siteid = 1;
			break;
		case 7:
			siteid = 6;
			break;
		case 10:
			siteid = 70;
			break;
		case 22:
			siteid = 75;
			break;
		default:
			break;
		}
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		// The adapter is bound to infos_All, not infos, so rows appear only after handler appends
		// a batch; it is attached to the list view on the first 102 message.
		adapter = new MyPublishAdapter(MyPublishList.this, infos_All, false,
				false);
		// Only the first load branches on isSecond; the refresh callbacks and the reload after a
		// delete call getListData.
		if (isSecond) {
			getSecondListData();
		} else {
			getListData();
		}
		// One listener serves the five button ids passed after it; position indexes infos_All, the
		// list the adapter displays.
		mPublishList.setItemActionListener(
				new ActionSlideExpandableListView.OnActionClickListener() {

					@Override
					public void onClick(View listView, View buttonview,
										int position) {
						CommonListInfo info = infos_All.get(position);
						info.getCatid();
						// Stored in the field so that the stop, delete and resend tasks started
						// below send this row's id.
						id = info.getId();
						switch (buttonview.getId()) {
							case R.id.repeat:
								getRepeatData(); // 重新提交
								break;
							case R.id.modify:
								// The edit screen depends on siteid and, for some modules, on the
								// row's typeid or siteid; several branches also record the type or
								// site through StringUtil before the screen starts.
								if (siteid == 6) { // 旅游
									if (info.getTypeid() == 7) { // 酒店
										intent = new Intent(
												MyPublishList.this,
												HotelPublish.class);
										intent.putExtra("title", "酒店详情");
									} else if (info.getTypeid() == 8) { // 票务
										intent = new Intent(
												MyPublishList.this,
												TicketPublish.class);
										intent.putExtra("title", "票务");
									} else { // 旅游
										intent = new Intent(
												MyPublishList.this,
												TravelPublish.class);
										intent.putExtra("typeId",
												info.getCatid());
										intent.putExtra("typename",
												info.getCatname());
										intent.putExtra("selectId",
												info.getSiteid());
										intent.putExtra("title", "旅游详情");
									}
								} else if (siteid == 1) { // 一买一卖
									intent = new Intent(
											MyPublishList.this,
											PurPublish.class);
									intent.putExtra("type", "采购详情");
									intent.putExtra("hasImg", info.getHasimg());
									intent.putExtra("siteid", info.getSiteid());
									intent.putExtra("typeid", info.getTypeid()); // 类型id

									StringUtil.savaType(MyPublishList.this,
											true);

								} else if (siteid == 2) { // 物流
									// Within logistics, rows whose own siteid is 12 open the
									// logistics form with the category name as type; all other
									// rows open the service form.
									if (info.getSiteid() == 12) {
										intent = new Intent(
												MyPublishList.this,
												LogisticsPublish.class);
										intent.putExtra("type",
												info.getCatname());

									} else {
										intent = new Intent(
												MyPublishList.this,
												SerPublish.class);
										intent.putExtra("type", "服务详情");
										intent.putExtra("hasImg", info.getHasimg());
										intent.putExtra("siteid", info.getSiteid());
										StringUtil.savaType(MyPublishList.this,
												false);
									}
								} else if (siteid == 75) {
									intent = new Intent(MyPublishList.this,
											CarpoolingPublish.class);
								} else if (siteid == 70) {
									intent = new Intent(MyPublishList.this,
											SecondPublish.class);
								} else if (siteid == 7) { // 房产
									// Typeids 0 to 4 each pick a housing form and record the
									// matching label with site 7; any other typeid falls through
									// to the service form with typeIndex 4.
									if (info.getTypeid() == 0) { // 出租
										intent = new Intent(
												MyPublishList.this,
												HouseSalePublish.class); // 出售出租
										intent.putExtra("isSale", false);
										intent.putExtra("isFromAlter", true);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "出租");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 1) { // 出售
										intent = new Intent(
												MyPublishList.this,
												HouseSalePublish.class); // 出售出租
										intent.putExtra("isSale", true);
										intent.putExtra("isFromAlter", true);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "出售");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 2) { // 求租
										intent = new Intent(
												MyPublishList.this,
												HouseRentPublish.class);
										intent.putExtra("typeIndex", 1);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "求租");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 3) { // 求购
										intent = new Intent(
												MyPublishList.this,
												HouseBuyPublish.class);
										intent.putExtra("typeIndex", 2);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "求购");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 4) { // 短租
										intent = new Intent(
												MyPublishList.this,
												HouseShortRentPublish.class);
										intent.putExtra("typeIndex", 3);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "短租");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else {
										intent = new Intent(
												MyPublishList.this,
												SerPublish.class);
										intent.putExtra("typeIndex", 4);
										intent.putExtra("siteid", 7);
										StringUtil.savaType(MyPublishList.this,
												false);
									}
								}
								// Every branch adds the post id, which the opened screen receives
								// under the key id.
								intent.putExtra("id", info.getId()); // id
								startActivity(intent);
								break;
							// isStop must be set before getStopOrDelData, since StopAsyncTask
							// reads it on its worker thread to pick the action, and again after
							// the reply to choose the follow-up.
							case R.id.delete: // 删除
								isStop = false;
								getStopOrDelData();
								break;
							case R.id.stop: // 停止
								isStop = true;
								getStopOrDelData();
								break;
							case R.id.title_layout: // 详情页面
								// Detail screens follow the same siteid and typeid choices as the
								// edit branch, but with their own classes and extras.
								if (siteid == 6) { // 旅游
									if (info.getTypeid() == 7) { // 酒店
										intent = new Intent(
												MyPublishList.this,
												HotelDetails.class);
										intent.putExtra("title", "酒店");
									} else if (info.getTypeid() == 8) { // 票务
										intent = new Intent(
												MyPublishList.this,
												TicketDetails.class);
										intent.putExtra("title", "票务");
									} else { // 旅游
										intent = new Intent(
												MyPublishList.this,
												TravelDetails.class);
										intent.putExtra("title", "旅游");
									}
								} else if (siteid == 1) { // 一买一卖
									intent = new Intent(
											MyPublishList.this,
											PurSerDetails.class);
									intent.putExtra("type", "采购详情");
									intent.putExtra("hasImg", info.getHasimg());
									// For buy-and-sell rows, the detail siteid extra comes from
									// the ali field parsed as an integer, while the edit branch
									// uses getSiteid.
									intent.putExtra("siteid", Integer.valueOf(info.getAli()));
									StringUtil.savaType(MyPublishList.this,
											true);
								} else if (siteid == 2) { // 物流
									// Logistics details are chosen by the ali field being the
									// string 3, rather than by siteid 12 as in the edit branch.
									if ("3".equals(info.getAli())) {
										intent = new Intent(
												MyPublishList.this,
												LogisticsDetails.class);
										intent.putExtra("derails",
												info.getCatname() + "详情");
									} else {
										intent = new Intent(
												MyPublishList.this,
												PurSerDetails.class);
										intent.putExtra("type", "服务详情");
										intent.putExtra("hasImg", info.getHasimg());
										intent.putExtra("siteid", info.getSiteid());
										StringUtil.savaType(MyPublishList.this,
												false);
									}
								} else if (siteid == 75) { // 顺风车
									intent = new Intent(MyPublishList.this,
											CarpoolingDetails.class);
								} else if (siteid == 70) { // 二手
									intent = new Intent(MyPublishList.this,
											SecondDetails.class);
								} else if (siteid == 7) { // 房产
									if (info.getTypeid() == 0) { // 出租
										intent = new Intent(
												MyPublishList.this,
												HouseSaleDetails.class); // 出售出租
										intent.putExtra("isSale", false);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "出租");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 1) { // 出售
										intent = new Intent(
												MyPublishList.this,
												HouseSaleDetails.class); // 出售出租
										intent.putExtra("isSale", true);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "出售");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 2) { // 求租
										intent = new Intent(
												MyPublishList.this,
												HouseRentDetails.class);
										intent.putExtra("typeIndex", 1);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "求租");
										StringUtil.savaType(MyPublishList.this,
												false);
									} else if (info.getTypeid() == 3) { // 求购
										intent = new Intent(
												MyPublishList.this,
												HouseRentDetails.class);
										intent.putExtra("typeIndex", 2);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "求购");
										StringUtil.savaType(MyPublishList.this,
												false);

									} else if (info.getTypeid() == 4) { // 短租
										intent = new Intent(
												MyPublishList.this,
												HouseRentDetails.class);
										intent.putExtra("typeIndex", 3);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "短租");
									} else {
										intent = new Intent(
												MyPublishList.this,
												PurSerDetails.class);
										intent.putExtra("typeIndex", 4);
										intent.putExtra("siteid", 7);
										StringUtil.savaType(MyPublishList.this,
												false);
										StringUtil.savaSiteId(
												MyPublishList.this, 7, "合租");
									}
								}
								intent.putExtra("id", info.getId()); // id
								startActivity(intent);
								break;
							default:
								break;
						}
					}
				}, R.id.stop, R.id.delete, R.id.repeat, R.id.modify,
				R.id.title_layout);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Shows the current time as the initial last-updated text of the pull view.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	/**
	 * Handles the return button, which finishes the activity, and delete_list, which flips
	 * isDelete, swaps the button label and redraws the adapter so its delete controls show or
	 * hide.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.delete_list:
				if (!isDelete) {
					mDelete.setText("取消");
					isDelete = true;
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				} else {
					mDelete.setText("删除");
					isDelete = false;
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Created in a field initializer on the main thread, so it runs there and may touch the list
	 * and show toasts; 102 appends the current batch, and 103 to 105 show error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					if (infos != null) {
						// Appends rather than replaces, so paging builds up infos_All; header
						// refresh and delete clear it first.
						infos_All.addAll(infos);
					}
					// The first successful batch attaches the adapter to the list view; later
					// batches only refresh the views already bound to it.
					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						mPublishList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				case 103:
					ToastUtil.showMsg(MyPublishList.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(MyPublishList.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(MyPublishList.this, "获取数据异常");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Each request starter checks connectivity first and shows a toast instead of starting a task
	 * when offline.
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(MyPublishList.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyPublishList.this, "网络连接不可用");
		}
	}

	private void getSecondListData() {
		if (NetStates.isNetworkConnected(MyPublishList.this)) {
			new SecondListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyPublishList.this, "网络连接不可用");
		}
	}

	/**
	 * Starts the stop or delete request chosen by isStop, for the row whose id was stored last.
	 */
	private void getStopOrDelData() {
		if (NetStates.isNetworkConnected(MyPublishList.this)) {
			new StopAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyPublishList.this, "网络连接不可用");
		}
	}

	private void getRepeatData() {
		if (NetStates.isNetworkConnected(MyPublishList.this)) {
			new RepeatAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyPublishList.this, "网络连接不可用");
		}
	}

	// 我的发布
	class ListAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Sends action getfabu with username, moduleid, page and pagesize; name and value are
		 * parallel lists, so the name at each index pairs with the value at the same index.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getfabu");
			name.add("username");
			value.add(username);
			name.add("moduleid");
			value.add(moduleid + "");
			name.add("page");
			value.add(page + "");
			name.add("pagesize");
			value.add(pageSize + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", name,
					value);
		}

		/**
		 * Closes the dialog first, then treats an empty reply as a timeout and the literal error
		 * as message 105; otherwise a succeed result passes the data section and infos to
		 * JsonTools, and any other result text is shown as a toast.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyPublishList.this, dialog);
			System.out.println("获取到的发布的需求信息为--：" + result);
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String res = JsonTools.getResult(result, handler);
					if (res.equals("succeed")) {
						JsonTools.getPublishList(JsonTools.getData(result, handler), handler, infos);
					} else {
						ToastUtil.showMsg(MyPublishList.this, res);
					}
				}
			} else {
				ToastUtil.showMsg(MyPublishList.this, "连接超时");
			}
		}

		/**
		 * Runs on the main thread before doInBackground, so the shared dialog stays up while the
		 * request is in flight.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyPublishList.this, dialog);
		}

	}

	// 二手
	class SecondListAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Second-hand list request keyed by userid; its page-size parameter is named pageSize
		 * here, while ListAsyncTask sends pagesize.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getershou");// 模块名称
			name.add("userid");
			value.add(userid + "");
			name.add("page");
			value.add(page + "");
			name.add("pageSize");
			value.add(pageSize + "");
			name.add("back");
			value.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", name,
					value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyPublishList.this, dialog);
			System.out.println("获取到的发布的需求信息为：" + result);
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String res = JsonTools.getResult(result, handler);
					if (res.equals("succeed")) {
						JsonTools.getPublishList(JsonTools.getData(result, handler), handler, infos);
					} else {
						// On a non-succeed result this task still attaches the adapter, so the
						// list view is bound even when no batch arrives.
						mPublishList.setAdapter(adapter);
						ToastUtil.showMsg(MyPublishList.this, res);

					}
				}
			} else {
				ToastUtil.showMsg(MyPublishList.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyPublishList.this, dialog);
		}

	}

	// 刪除或者停止
	class StopAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Builds the request from isStop, userid, siteid and id as they stand when the worker
		 * thread runs, so changing those fields before then changes what is sent.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			if (isStop) {
				value.add("stopxuqiu");
			} else {
				value.add("delxuqiu");
			}
			name.add("userid");
			value.add(userid + "");
			name.add("siteid");
			value.add(siteid + "");
			name.add("id");
			value.add(id + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", name,
					value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyPublishList.this, dialog);
			System.out.println("获取到的删除或者停止信息为：" + result);
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String res = JsonTools.getResult(result, handler);
					if (res.equals("succeed")) {
						JsonTools.getData(result, handler);
						// Stopping only confirms with a toast; deleting also clears infos_All,
						// resets page to 1 and reloads the list through getListData.
						if (isStop) {
							ToastUtil.showMsg(MyPublishList.this, "停止报价成功");
						} else {
							ToastUtil.showMsg(MyPublishList.this, "删除成功");
							if (infos_All != null) {
								infos_All.clear();
							}
							page = 1;
							getListData();
							adapter.notifyDataSetChanged();
						}
					} else {
						ToastUtil.showMsg(MyPublishList.this, res);
					}
				}
			} else {
				ToastUtil.showMsg(MyPublishList.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyPublishList.this, dialog);
		}

	}

	// 重新发送
	class RepeatAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Resends the post whose id was stored last, sending it as itemid together with siteid;
		 * the list is not reloaded afterwards.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("updatexuqiu");
			name.add("itemid");
			value.add(id + "");
			name.add("siteid");
			value.add(siteid + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", name,
					value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyPublishList.this, dialog);
			System.out.println("获取到的删除或者停止信息为：" + result);
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String res = JsonTools.getResult(result, handler);
					if (res.equals("succeed")) {
						JsonTools.getData(result, handler);

						ToastUtil.showMsg(MyPublishList.this, "重发成功");
					} else {
						ToastUtil.showMsg(MyPublishList.this, res);
					}
				}
			} else {
				ToastUtil.showMsg(MyPublishList.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyPublishList.this, dialog);
		}

	}

	/**
	 * Waits one second, then clears infos_All and reloads from page 1; the header animation is
	 * ended in every case, whether or not a load started.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(MyPublishList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Waits one second and asks for the next page only if the last batch was full: with pageSize
	 * 10, a batch of 10 moves page from 1 to 2 and loads, while a batch of 7 shows the
	 * no-more-data toast and leaves page unchanged.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(MyPublishList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					if (infos.size() == pageSize) {
						page++;
						getListData();
					} else {
						Toast.makeText(MyPublishList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Drops pending handler messages so that none run against the destroyed activity, then removes
	 * the activity from ActivityCollector, matching the add in init.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		ActivityCollector.removeActivity(this);
	}
}
