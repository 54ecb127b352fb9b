/*
 * Shows the current user's subscribed items for the OrderInfo passed in the "info" extra, loaded
 * from the server one page at a time. getListData starts ListAsyncTask when a network is
 * available. The task posts the request and passes the reply and the infos list to JsonTools
 * together with the handler. The handler's code 102 appends infos to infos_All, which backs the
 * list, and then builds or notifies one of three adapters chosen by the intent flags. Pulling the
 * footer asks for the next page only after a full page. Pulling the header clears the list and
 * reloads it. Tapping a row opens a detail screen chosen by the module id and by the row's own
 * type, cat or ali value.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.SubscribeListAdapter;
import com.belritia.adapter.SubscribeListAdapter1;
import com.belritia.adapter.SubscribeListAdapter2;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.SubscribeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.PullToRefreshView.OnFooterRefreshListener;
import com.belritia.view.PullToRefreshView.OnHeaderRefreshListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class SubscribeList extends BasePublish implements
		OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * Comes from the launching intent. Its module id picks the detail screen on click, and its
	 * key, module id, type id and area id become request parameters.
	 */
	private OrderInfo info;
	/**
	 * Only one of these three adapters is ever used, chosen by isshangji, then iszhiwei, otherwise
	 * the last. The others stay null, which is why onHeaderRefresh checks each one before
	 * notifying it.
	 */
	private SubscribeListAdapter adapter;
	private SubscribeListAdapter1 adapter1;
	private SubscribeListAdapter2 adapter2;
	/**
	 * Holds the launching intent during init, then is replaced by each detail intent built on
	 * click.
	 */
	private Intent intent;

	private ListView mSubscribeList;
	private Bitmap bitmap;
	private boolean isshangji;
	private boolean iszhiwei;
	private boolean isdaban;
	private WaitProgressDialog dialog;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * infos receives the latest page through JsonTools. infos_All accumulates every loaded page
	 * and is the list the adapters show, so click positions index into it.
	 */
	private ArrayList<SubscribeInfo> infos = null;
	private ArrayList<SubscribeInfo> infos_All = null;
	/**
	 * page is 1-based. pageSize is both sent to the server and used in onFooterRefresh: a page of
	 * exactly 10 rows means more may follow.
	 */
	private int page = 1;
	private int pageSize = 10;

	private int userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscribe_list_layout);
		init();
		// Must be read before getListData, since the background request sends userid.
		userid = StringUtil.getUserInfo(this).getUserId();
		getListData();
	}

	private void init() {
		mSubscribeList = (ListView) findViewById(R.id.list);
		intent = getIntent();
		// The click listener and the task call methods on info without a null check, so the
		// launching intent has to supply this extra.
		info = (OrderInfo) intent.getSerializableExtra("info");
		isshangji = intent.getBooleanExtra("isshangji", false);
		iszhiwei = intent.getBooleanExtra("iszhiwei", false);
		isdaban = intent.getBooleanExtra("isdaban", false);

		infos = new ArrayList<SubscribeInfo>();
		infos_All = new ArrayList<SubscribeInfo>();
		mSubscribeList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Module ids are compared as strings. An id that matches no branch makes the click
				// do nothing.
				if (info.getModuleid().equals("5")) {
					// For module 5, typeid 0 and 1 both open HouseSaleDetails with isSale false or
					// true. Typeid 2, 3 and 4 open HouseRentDetails with typeIndex 1, 2 and 3. Any
					// other value opens PurSerDetails with siteid 7, typeIndex 4 and savaType
					// false.
					if (infos_All.get(position).getTypeid() == 0) {
						intent = new Intent(SubscribeList.this,
								HouseSaleDetails.class);
						intent.putExtra("isSale", false);
					} else if (infos_All.get(position).getTypeid() == 1) {
						intent = new Intent(SubscribeList.this,
								HouseSaleDetails.class);
						intent.putExtra("isSale", true);
					} else if (infos_All.get(position).getTypeid() == 2) {
						intent = new Intent(SubscribeList.this,
								HouseRentDetails.class);
						intent.putExtra("typeIndex", 1);
					} else if (infos_All.get(position).getTypeid() == 3) {
						intent = new Intent(SubscribeList.this,
								HouseRentDetails.class);
						intent.putExtra("typeIndex", 2);
						intent.putExtra("isSale", true);
					} else if (infos_All.get(position).getTypeid() == 4) {
						intent = new Intent(SubscribeList.this,
								HouseRentDetails.class);
						intent.putExtra("typeIndex", 3);
					} else {
						intent = new Intent(SubscribeList.this,
								PurSerDetails.class);
						StringUtil.savaType(SubscribeList.this, false);
						intent.putExtra("siteid", 7);
						intent.putExtra("typeIndex", 4);

					}
					// Every module 5 branch needs id and type, so they are added once after the
					// target screen is chosen.
					intent.putExtra("id", infos_All.get(position).getItemid());
					intent.putExtra("type", "房产详情");
					startActivity(intent);
				} else if (info.getModuleid().equals("6") || info.getModuleid().equals("12")) {
					// Modules 6 and 12 share this branch. Because of short-circuit evaluation,
					// getAli is read only for module 6: there, "2" opens PurSerDetails with
					// savaType true and any other value uses savaType false. Module 12 always
					// opens LogisticsDetails.
					if (!info.getModuleid().equals("12") && infos_All.get(position).getAli().equals("2")) {
						intent = new Intent(SubscribeList.this,
								PurSerDetails.class);
						intent.putExtra("id", infos_All.get(position).getItemid());
						intent.putExtra("type", "详情");
						StringUtil.savaType(SubscribeList.this, true);
						startActivity(intent);
					} else if (info.getModuleid().equals("12")) {
						intent = new Intent(SubscribeList.this,
								LogisticsDetails.class);
						intent.putExtra("id", infos_All.get(position).getItemid());
						intent.putExtra("derails", "物流详情");
						startActivity(intent);
					} else {
						intent = new Intent(SubscribeList.this,
								PurSerDetails.class);
						intent.putExtra("id", infos_All.get(position).getItemid());
						intent.putExtra("type", "详情");
						StringUtil.savaType(SubscribeList.this, false);
						startActivity(intent);
					}
				} else if (info.getModuleid().equals("7")) {
					int catid = infos_All.get(position).getCatid();
					// Cat ids in this set open TicketDetails, those in the next set open
					// HotelDetails, and any other id opens TravelDetails. All three targets are
					// started with FLAG_ACTIVITY_NEW_TASK.
					if (catid == 6822 || catid == 6823 || catid == 6824
							|| catid == 6825 || catid == 6838 || catid == 6839
							|| catid == 12283 || catid == 12284
							|| catid == 12285 || catid == 12286
							|| catid == 12323 || catid == 12277
							|| catid == 12278 || catid == 12282
							|| catid == 12286 || catid == 12287
							|| catid == 12288 || catid == 12289) {
						intent = new Intent(SubscribeList.this,
								TicketDetails.class);
						intent.putExtra("id", infos_All.get(position).getItemid());
						intent.putExtra("title", "票务");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else if (catid == 6820 || catid == 6821 || catid == 6832
							|| catid == 6834 || catid == 6835 || catid == 6836
							|| catid == 12321) {
						intent = new Intent(SubscribeList.this,
								HotelDetails.class);
						intent.putExtra("id", infos_All.get(position).getItemid());
						intent.putExtra("type", "详情");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} else {
						intent = new Intent(SubscribeList.this,
								TravelDetails.class);
						intent.putExtra("id", infos_All.get(position).getItemid());
						intent.putExtra("derails", "旅游");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				} else if (info.getModuleid().equals("9")) {
					intent = new Intent(SubscribeList.this, JobDetails.class);
					intent.putExtra("id", infos_All.get(position).getItemid());
					intent.putExtra("type", "招聘详情");
					startActivity(intent);
				} else if (info.getModuleid().equals("10")) {
					intent = new Intent(SubscribeList.this,
							SecondDetails.class);
					intent.putExtra("id", infos_All.get(position).getItemid());
					startActivity(intent);
				} else if (info.getModuleid().equals("22")) {
					intent = new Intent(SubscribeList.this,
							CarpoolingDetails.class);
					intent.putExtra("id", infos_All.get(position).getItemid());
					startActivity(intent);
				} else if (info.getModuleid().equals("23858")) {
					intent = new Intent(SubscribeList.this,
							TogetherDetails.class);
					// Unlike the other branches, TogetherDetails gets id and catid as strings,
					// built by concatenating with an empty string.
					intent.putExtra("id", infos_All.get(position).getItemid() + "");
					intent.putExtra("catid", infos_All.get(position).getCatid() + "");
					intent.putExtra("username",infos_All.get(position).getUsername());
					startActivity(intent);
				}
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		dialog = new WaitProgressDialog(this);
	}

	private void getPic() {
		InputStream is = this.getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable mBitmapDrawable = new BitmapDrawable(is);
		bitmap = mBitmapDrawable.getBitmap();
	}

	/**
	 * When offline, only a toast is shown: no request is sent and page stays unchanged.
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so that none reach the handler after the activity is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Only btn_return is handled; it closes the screen.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Code 102 merges the loaded page into the list. Codes 103 to 105 show error toasts, and other
	 * codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (null != infos) {
					infos_All.addAll(infos);
				}
				if (isshangji) {
					// refresh_flag still true means no adapter is set yet, so one is created over
					// infos_All and attached. Later pages only notify it, because infos_All is the
					// same list object the adapter was given.
					if (refresh_flag) {
						adapter = new SubscribeListAdapter(SubscribeList.this,
								infos_All, bitmap);
						mSubscribeList.setAdapter(adapter);
						refresh_flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
				} else if (iszhiwei) {
					if (refresh_flag) {
						adapter1 = new SubscribeListAdapter1(SubscribeList.this,
								infos_All, bitmap);
						mSubscribeList.setAdapter(adapter1);
						refresh_flag = false;
					} else {
						adapter1.notifyDataSetChanged();
					}
				} else {
					if (refresh_flag) {
						adapter2 = new SubscribeListAdapter2(SubscribeList.this,
								infos_All, bitmap);
						mSubscribeList.setAdapter(adapter2);
						refresh_flag = false;
					} else {
						adapter2.notifyDataSetChanged();
					}
				}

				break;
			case 103:
				ToastUtil.showMsg(SubscribeList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SubscribeList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SubscribeList.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	private boolean refresh_flag = true;

	/**
	 * The request is built from two parallel lists, so the name at index i pairs with the value at
	 * index i; add entries to both lists in the same order.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("alldingyue");
			name.add("userid");
			value.add(userid + "");
			name.add("key");
			value.add(info.getKey() + "");
			name.add("siteid");
			value.add(info.getModuleid());
			name.add("catid");
			value.add(info.getTypeid());
			name.add("areaid");
			value.add(info.getAreaid());
			name.add("page");
			value.add(page + "");
			name.add("pageSize");
			value.add(pageSize + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-server.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the progress dialog before branching, so it is dismissed on every outcome.
			StringUtil.cancelProgressDialog(SubscribeList.this, dialog);
			System.out.println("获取到我的消息的信息为：" + result);
			// An empty or null reply shows a timeout toast. The literal "error" sends code 105.
			// Otherwise the JSON result field must equal "succeed" before the data part is parsed
			// into infos; any other state text is shown as a toast as it is.
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String state = JsonTools.getResult(result, handler);
					if (state.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						JsonTools.getSubscribeMsgList(data, handler, infos);
					} else {
						ToastUtil.showMsg(SubscribeList.this, state);
					}

				}
			} else {
				ToastUtil.showMsg(SubscribeList.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opened here is closed in onPostExecute.
			StringUtil.showProgressDialog(SubscribeList.this, dialog);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a 1000 ms delay. Example: if the last load gave 10 rows, page goes from 1 to
		// 2 and the next page is fetched. If it gave 7, or infos is null, a no-more-data toast
		// appears. The footer is marked complete in every case.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (null == infos) {
					Toast.makeText(SubscribeList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					if (infos.size() == pageSize) {
						page++;
						getListData();
					} else {
						Toast.makeText(SubscribeList.this, "已经没有可以加载的数据了",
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
				// Clears only when a network is available, so an offline pull keeps the current
				// rows while getListData shows its offline toast. Notifying the existing adapters
				// empties the view at once, before the reload arrives.
				if (null != infos_All && NetStates.isNetworkConnected(SubscribeList.this)) {
					infos_All.clear();
					if (adapter != null)
						adapter.notifyDataSetChanged();
					if (adapter1 != null)
						adapter1.notifyDataSetChanged();
					if (adapter2 != null)
						adapter2.notifyDataSetChanged();
				}
				getListData();
				page = 1;
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
