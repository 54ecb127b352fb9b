/*
 * Shows a paged, pull-to-refresh list of orders with status 2, fetched from a remote API, and lets
 * each row start a pickup (when type is 1), send a reminder (otherwise), open a detail screen, or
 * dial the order's mobile number. setType must be called before the view is created, because init
 * and the list request both read type, latitude and longitude. Each request runs in an AsyncTask
 * and hands the shared handler to JsonTools; the handler's message 102 appends the newest page
 * from infos to infos_All and attaches or refreshes the adapter. A successful pickup is reported
 * to the host through SendInterface.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.OrderEntrustAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.OrderGrabDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 待寄出
 * 
 */
public class OrderSendFragment extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private Intent intent;
	/**
	 * One-based page number sent with each list request; it is reset to 1 on header refresh and on
	 * RESULT_OK, and increased only when the last page came back full.
	 */
	private int page = 1;
	/**
	 * A page of exactly pageSize items means more may exist: 10 items leads to a request for the
	 * next page, 7 items ends paging.
	 */
	private int pageSize = 10;
	private PullToRefreshView mPullToRefreshView;

	private ListView listView;
	private int userid;
	private String latitude, longitude;

	private int type;

	private OrderEntrustAdapter adapter;
	private WaitProgressDialog dialog;

	/**
	 * infos holds only the most recently fetched page, while infos_All accumulates every page and
	 * backs the adapter, so row indices always refer to infos_All.
	 */
	private ArrayList<OrderInfo> infos = null;
	private ArrayList<OrderInfo> infos_All = null;

	/**
	 * Stays true until the first message 102, which sets the adapter on the list; later messages
	 * only notify it.
	 */
	private boolean refresh_flag = true;// 刷新显示不同步变量

	/**
	 * Index into infos_All of the row whose button was tapped, read later by grabShow and by the
	 * background tasks.
	 */
	private int position;

	/**
	 * Password typed in the grab dialog and sent by PickupAsyncTask.
	 */
	private String password;

	private SendInterface sendInterface;

	/**
	 * Must be set before a pickup can succeed, since PickupAsyncTask calls send on success.
	 */
	public void setSend(SendInterface sendInterface) {
		this.sendInterface = sendInterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_quotate_frg_index_1, null);
		init(v);
		return v;
	}

	private void init(View v) {
		listView = (ListView) v.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) v
				.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// The header shows the view's creation time as its last update.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		// The user id is read once here and reused by every request.
		userid = StringUtil.getUserInfo(getActivity()).getUserId();

		dialog = new WaitProgressDialog(getActivity());

		infos = new ArrayList<OrderInfo>();
		infos_All = new ArrayList<OrderInfo>();
		// The adapter is built with the type set beforehand by setType; changing type later does
		// not reach this adapter.
		adapter = new OrderEntrustAdapter(getActivity(), infos_All, 2, type);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex,
					long itemId) {
				intent = new Intent(getActivity(), OrderEntrustDetails.class);
				// Request code 101 launches the detail screen with type 2; a RESULT_OK from it
				// reloads the list in onActivityResult.
				intent.putExtra("orderNum", infos_All.get(itemIndex).getDingNum());
				intent.putExtra("type", 2);
				intent.putExtra("itemId", infos_All.get(itemIndex).getItemid());
				startActivityForResult(intent, 101);
			}
		});
		adapter.setmItemOnClickListener(new OrderEntrustAdapter.ItemOnClickListener() {

			@Override
			public void itemOnClickListener(int position) {
				OrderSendFragment.this.position = position;
				// Type 1 asks for a password and picks up the order; any other type sends a
				// reminder for the order.
				if (type == 1) {// 跑腿
					grabShow();
				} else {
					getPressData();
				}
			}

			@Override
			public void itemChatListener(int position) {
				OrderSendFragment.this.position = position;
				intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Uri data = Uri.parse("tel:"
						+ infos_All.get(OrderSendFragment.this.position)
								.getMobile());
				intent.setData(data);
				startActivity(intent);
			}
		});
		// The first page is requested as soon as setup finishes.
		getListData();
	}

	public void setType(int type, String latitude, String longitude) {
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	private void getListData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	private void getPressData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new PressAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so results that arrive late do not update a destroyed
		// view.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void getPickupData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new PickupAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	private void grabShow() {
		// The dialog receives the row's canrush value, and setCancelable(false) makes the two
		// buttons the only way to close it.
		final OrderGrabDialog mDialog = new OrderGrabDialog(getActivity(),
				R.style.LoadingDialog, 2,
				infos_All.get(position).getCanrush(), null);
		mDialog.setCancelable(false);
		mDialog.show();

		mDialog.setClicklistener(new OrderGrabDialog.ClickListenerInterface() {

			@Override
			public void doLeft() {
				mDialog.dismiss();
			}

			@Override
			public void doRight(String password) {
				mDialog.dismiss();
				OrderSendFragment.this.password = password;
				// An empty password shows a toast and sends no request.
				if (TextUtils.isEmpty(OrderSendFragment.this.password)) {
					ToastUtil.showMsg(getActivity(), "请输入密码");
				} else {
					getPickupData();
				}
			};
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any child activity returning RESULT_OK
		// triggers a reload.
		switch (resultCode) {
		case Activity.RESULT_OK:
			// The list is cleared before page 1 is fetched, so the reload replaces the old rows
			// instead of appending to them.
			if (infos_All != null)
				infos_All.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			getListData();
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a one-second delay; the getActivity check skips the work if the fragment has
		// been detached by then.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				if (infos.size() == 0) {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// Judged from the size of the last page only: 10 rows fetch page+1, and 1 to 9
					// rows mean the end has been reached.
					if (infos.size() == pageSize) {
						page++;
						getListData();
					} else {
						Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG)
								.show();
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
				if (infos != null) {
					// Clearing infos_All and resetting page to 1 makes the next message 102
					// rebuild the list from the first page.
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Posts pickup_order with the tapped row's itemid, the user id and the entered password, and
	 * tells the host on success.
	 */
	class PickupAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("pickup_order");
			names.add("itemid");
			values.add(infos_All.get(position).getItemid() + "");
			names.add("userid");
			values.add(userid + "");
			names.add("password");
			values.add(password);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("https://www.order-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			// An empty response is treated as a timeout and the literal "error" becomes message
			// 105; otherwise the result field decides between success and showing the server's
			// message.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					sendInterface.send();
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}
	}

	/**
	 * Posts remind_order with the tapped row's runner and order number, and shows a success toast
	 * when the result is "succeed".
	 */
	class PressAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("remind_order");
			names.add("runner");
			values.add(infos_All.get(position).getRunner());
			names.add("tradeno");
			values.add(infos_All.get(position).getDingNum());
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("https://www.order-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到催单信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(getActivity(), "催单成功");
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}
	}

	/**
	 * Fetches one page of orders, using the fields page, type, latitude and longitude as they are
	 * when doInBackground runs.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("get_entrust_order");
			// The same user id is sent under the key runner for type 1 and under userid for any
			// other type.
			if (type == 1) {// 跑腿
				names.add("runner");
			} else {
				names.add("userid");
			}
			values.add(userid + "");
			names.add("latitude");
			values.add(latitude);
			names.add("longitude");
			values.add(longitude);
			names.add("status");
			// Status is fixed at 2, so this list only ever requests orders in that state.
			values.add("2");
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("https://www.order-api.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到我的报价的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// The data field is extracted and parsed into infos, with the handler passed
					// along for reporting.
					data = JsonTools.getData(data, handler);
					JsonTools.getEntrustList(data, handler, infos);
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}
	}

	/**
	 * Created on the thread that builds the fragment; 102 appends the new page, and 103, 104 and
	 * 105 show parse-error, no-data and fetch-error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					// Appends rather than replaces, so page 2 lands after page 1; clearing
					// infos_All for a refresh is left to the callers.
					infos_All.addAll(infos);
				}
				if (refresh_flag) {
					listView.setAdapter(adapter);
					refresh_flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			}
		}
	};

	/**
	 * Implemented by the host to react when a pickup succeeds.
	 */
	public interface SendInterface {
		public void send();
	}
}
