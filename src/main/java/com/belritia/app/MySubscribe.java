/*
 * Shows the signed-in user's subscriptions in a paged, pull-to-refresh expandable list loaded from
 * the server, and lets the user edit, pick or delete them. SubscribeAsyncTask fetches one page,
 * and JsonTools parses it into infos. When the handler gets message 102, it appends infos to
 * infos_All, which backs the adapter. Fields such as info, id, index and page pass the current
 * selection and request parameters from UI callbacks to the background tasks, so they must be set
 * before a task is executed. Header refresh, onRestart and a successful delete all clear infos_All
 * and reload from page 1.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Toast;

import com.belritia.adapter.SubscribeAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.SubscriptionInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.expandable.ActionSlideExpandableListView.OnActionClickListener;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.PullToRefreshView.OnFooterRefreshListener;
import com.belritia.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的订阅界面
 */
public class MySubscribe extends BasePublish implements
		OnHeaderRefreshListener, OnFooterRefreshListener {

	private ActionSlideExpandableListView mSubscribeList;// 展示listView
	private Intent intent;

	private WaitProgressDialog dialog;
	private PullToRefreshView mPullToRefreshView;// 刷新控件

	/**
	 * 1-based page number sent with each list request; every full reload resets it to 1, and only
	 * a footer refresh after a full page increments it.
	 */
	private int page = 1;
	private int pageSize = 10;

	private int userid;// 用户id
	private SubscribeAdapter adapter;

	/**
	 * Holds the most recently parsed page, filled by JsonTools, while infos_All collects every
	 * loaded page; list positions index into infos_All.
	 */
	private ArrayList<OrderInfo> infos = null;
	private ArrayList<OrderInfo> infos_All = null;

	/**
	 * The subscription being acted on; the edit/type buttons and the delete menu set it, and
	 * background tasks later read it.
	 */
	private OrderInfo info;
	private int id;// 当前操作的订阅id
	private int mPosition;// 长按条目的位置

	/**
	 * True until the first message 102 builds and binds the adapter; later pages only call
	 * notifyDataSetChanged on the same adapter.
	 */
	private boolean refresh_flag = true;

	/**
	 * Operation code sent as "type" to editdingyue; this screen sets it only to 2 (delete) before
	 * StopAsyncTask runs.
	 */
	private int index = 0;

	/**
	 * Taken from the launching intent; it decides whether the type button opens MySubscribeBusList
	 * or returns a result to the caller.
	 */
	private boolean isPerson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_subscribe_layout);
		// 设置状态栏颜色
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

		init();
		listener();
	}

	// 初始化
	private void init() {
		mSubscribeList = (ActionSlideExpandableListView) findViewById(R.id.list);

		dialog = new WaitProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);

		infos = new ArrayList<OrderInfo>();
		infos_All = new ArrayList<OrderInfo>();

		userid = StringUtil.getUserInfo(this).getUserId();

		intent = getIntent();
		isPerson = intent.getBooleanExtra("isPerson", false);

		// Starts the first page load; the result is delivered asynchronously, after the listeners
		// below are installed.
		getSubscribe();// 获取订阅列表数据

		mSubscribeList
				.setItemActionListener(new OnActionClickListener() {
					
					@Override
					public void onClick(View listView, View buttonview, int position) {

						// The position is the row in infos_All, the list the adapter shows.
						info = infos_All.get(position);

						id = info.getId();

						// Starts a separate background request built from info, which was just set
						// above, while the switch below runs at once.
						getNumData(); // 获取当前条目的发布信息数量

						switch (buttonview.getId()) {
						case R.id.edit:
							intent = new Intent(MySubscribe.this, Subscribe.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("info", info);
							intent.putExtras(bundle);
							intent.putExtra("isedit", true);
							startActivity(intent);
							break;
						case R.id.type:
							// Copies the selected order's id, module, key, type id and ali value
							// into the SubscriptionInfo passed onward.
							SubscriptionInfo subscriptioninfo = new SubscriptionInfo(
									String.valueOf(info.getId()),
									info.getModuleid(), info.getKey(), info.getTypeid(), "3765", "",
									String.valueOf(info.getAli()));
							if (isPerson) {
								intent = new Intent(MySubscribe.this, MySubscribeBusList.class);
								
								intent.putExtra("info", subscriptioninfo);
								intent.putExtra("isPerson", true);
								startActivity(intent);
							} else {
								// Not a person view: hands the selection back to the caller with
								// result code 200 and closes this screen.
								intent = new Intent();
								intent.putExtra("info", subscriptioninfo);
								setResult(200, intent);
								finish();
							}
							break;

						default:
							break;
						}

					}
				}, R.id.edit, R.id.type);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Returning from another screen, such as the editor, clears the list and reloads page 1 so
		// changes show up.
		if (infos_All != null) {
			infos_All.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		page = 1;
		getSubscribe();// 重新获取订阅列表的数据
	}

	// 监听
	private void listener() {

		mSubscribeList
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenuInfo menuInfo) {
						// Menu item ids are 1 (delete) and 2 (cancel); onContextItemSelected acts
						// only on id 1.
						menu.add(0, 1, 0, "删除");
						menu.add(0, 2, 0, "取消");
					}
				});
		mSubscribeList.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 弹出上下文菜单
				mSubscribeList.showContextMenu();

				// The menu selection arrives later in onContextItemSelected, which reads this
				// stored position to find the row to delete.
				mPosition = position;
				return true;
			}
		});
	}
	
	
	public boolean onContextItemSelected(MenuItem item){
		
		switch (item.getItemId()) {
		case 0:
			break;
		case 1:
			// Delete uses operation code 2; the entry is resolved from the stored long-press
			// position.
			index = 2;
			info = infos_All.get(mPosition);
			id = info.getId();
			getData();// 删除订阅
			break;
		default:
			break;
		}
		
		return super.onContextItemSelected(item);
	}

	/**
	 * Dispatches clicks by view id: the return button closes the screen and the add button opens
	 * SubscribeKeywordAty.
	 */
	public void onAction(View v) {
		switch (v.getId()) {

		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_add:
			intent = new Intent(this, SubscribeKeywordAty.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 获取数据
	private void getSubscribe() {
		// Each of the three request launchers checks connectivity first and shows a toast instead
		// of starting a task when offline.
		if (NetStates.isNetworkConnected(this)) {
			new SubscribeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 停止/继续/删除订阅
	private void getData() {
		if (NetStates.isNetworkConnected(this)) {
			new StopAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取发布信息的数量
	private void getNumData() {
		if (NetStates.isNetworkConnected(this)) {
			new PublishAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Code 102 means a page was parsed into infos; codes 103 to 105 only show parse,
			// empty-result and request errors.
			switch (msg.what) {
			case 102:
				
				if (infos != null) {
					infos_All.addAll(infos);
				}

				// After the first bind, new rows go into the same list, so a refresh notification
				// is enough.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new SubscribeAdapter(MySubscribe.this,
							infos_All);
					mSubscribeList.setAdapter(adapter);

					refresh_flag = false;
				}

				break;
			case 103:
				ToastUtil.showMsg(MySubscribe.this, "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(MySubscribe.this, "暂无查询信息");
				break;

			case 105:
				ToastUtil.showMsg(MySubscribe.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (handler != null) {
			// Drops pending messages so none reach this activity's views after it is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 加载数据，刷新控件
	public void onFooterRefresh(PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {
			public void run() {
				// A page as long as pageSize (for example 10 of 10) means more may follow, so the
				// next page is requested; a shorter page (for example 7) means the end.
				if (infos == null) {
					Toast.makeText(MySubscribe.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getSubscribe();
				} else {
					Toast.makeText(MySubscribe.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				// Closes the footer spinner right after the decision; the fetch itself finishes
				// later.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 1000 ms delay, clears the loaded rows, notifies the adapter so the list empties
		// at once, then requests page 1.
		mPullToRefreshView.postDelayed(new Runnable() {
			public void run() {

				// 刷新数据，加载第一页
				if (infos_All != null) {
					infos_All.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
				page = 1;
				getSubscribe();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	// 获取订阅列表
	class SubscribeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			// Parameters are added as parallel name and value lists, so each name must line up
			// with its value at the same index.
			names.add("action");
			values.add("getdingyue");

			names.add("userid");
			values.add(userid + "");

			names.add("page");
			values.add(page + "");

			names.add("pageSize");
			values.add(pageSize + "");

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MySubscribe.this, dialog);
			System.out.println("获取到的订阅的信息为：" + data);

			// An empty response is reported as a timeout, and the literal "error" goes to handler
			// code 105; only other responses are parsed as JSON.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MySubscribe.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String res = JsonTools.getResult(data, handler);
				if (res.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getSubscribeList(data, handler, infos);
				} else {
					ToastUtil.showMsg(MySubscribe.this, res);
					// When the result is not "succeed", the server's message is shown and the
					// adapter is still bound, so the list shows whatever infos_All holds.
					adapter = new SubscribeAdapter(MySubscribe.this, infos_All);
					mSubscribeList.setAdapter(adapter);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MySubscribe.this, dialog);
		}
	}

	// 停止订阅/继续订阅/删除订阅
	class StopAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("editdingyue");

			names.add("userid");
			values.add(userid + "");

			names.add("id");
			values.add(id + "");

			names.add("type");
			// Sends the current id with operation code index; the existing comment lists code
			// meanings 0, 1 and 2.
			values.add(index + ""); // 操作状态：0表示继续订阅，1表示停止订阅，2表示删除订阅

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MySubscribe.this, dialog);

			System.out.println("获取到的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MySubscribe.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String res = JsonTools.getResult(data, handler);
				if (res.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					switch (index) {
					case 0:
						ToastUtil.showMsg(MySubscribe.this, "继续订阅成功");
						break;
					case 1:
						ToastUtil.showMsg(MySubscribe.this, "停止订阅成功");
						break;
					case 2:
						ToastUtil.showMsg(MySubscribe.this, "删除订阅成功");
						// After a delete, the list is cleared and reloaded from page 1 so the
						// removed entry disappears.
						if (infos_All != null) {
							infos_All.clear();
							adapter.notifyDataSetChanged();
						}
						page = 1;
						getSubscribe();
						break;
					default:
						break;
					}
				} else {
					ToastUtil.showMsg(MySubscribe.this, res);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MySubscribe.this, dialog);
		}
	}

	class PublishAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("alldingyue");

			names.add("siteid");
			// Reads fields of the info chosen by the last item button click.
			values.add(info.getModuleid());
			
			names.add("key");
			values.add(info.getKey());

			names.add("areaid");
			values.add(info.getAreaid());

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);

			// Unlike the other tasks, this one shows no progress dialog, so it runs without
			// blocking the screen.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MySubscribe.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// 只解析返回结果，不做进一步处理
				JsonTools.getResult(data, handler).equals("succeed");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
