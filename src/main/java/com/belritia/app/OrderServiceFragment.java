/*
 * Shows a paged, pull-to-refresh list of entrusted orders for the current user and sends a fee
 * request for a chosen order. ListAsyncTask fetches one page with status 3 and the user's
 * coordinates into infos, and message 102 on the handler appends that page to infos_All, which
 * backs the adapter. Cancelling an item's fee dialog starts a location fix; getLocation stores the
 * coordinates and posts 106, and the handler then runs FinishAsyncTask, which on success clears
 * the list and reloads page 1. The fields position and isLoc carry state between these
 * asynchronous steps.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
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

import com.baidu.location.Address;
import com.belritia.adapter.OrderEntrustAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadingDialog;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class OrderServiceFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, GetLocation.LocationListener {
	private ListView listView;
	private PullToRefreshView mPullToRefreshView;
	private Intent intent;
	/**
	 * Read when init builds the adapter and on every list request; 1 makes the request send the
	 * user id under runner instead of userid.
	 */
	private int type;
	/**
	 * Set only by the fee dialog's cancel path, so location callbacks at other times are ignored;
	 * getLocation clears it so one fix leads to one fee request.
	 */
	private boolean isLoc;
	private WaitProgressDialog dialog;
	private String latitude, longitude;
	private OrderEntrustAdapter adapter;
	/**
	 * page is 1-based; pageSize is sent with each request and also tells onFooterRefresh whether
	 * another page may exist.
	 */
	private int page = 1, pageSize = 10;
	/**
	 * Holds only the most recently fetched page, which the handler copies into infos_All.
	 */
	private ArrayList<OrderInfo> infos = null;
	/**
	 * Shared by reference with the adapter, so adding to or clearing it and then notifying updates
	 * the list.
	 */
	private ArrayList<OrderInfo> infos_All = null;
	/**
	 * Index into infos_All of the tapped item, read later by dialogShow and FinishAsyncTask.
	 */
	private int position;
	/**
	 * True until the first page arrives; the handler attaches the adapter once, then flips it so
	 * later pages only notify.
	 */
	private boolean refresh_flag = true;
	private int userid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_quotate_frg_index_1, null);
		init(v);
		return v;
	}

	private void init(View v) {
		listView = (ListView) v.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		userid = StringUtil.getUserInfo(getActivity()).getUserId();
		GetLocation.setLocationListener(this, getActivity());
		dialog = new WaitProgressDialog(getActivity());
		infos = new ArrayList<OrderInfo>();
		infos_All = new ArrayList<OrderInfo>();
		// The adapter receives type as it is now, so setType must run before onCreateView for the
		// adapter to see it.
		adapter = new OrderEntrustAdapter(getActivity(), infos_All, 3, type);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				intent = new Intent(getActivity(), OrderEntrustDetails.class);
				intent.putExtra("orderNum", infos_All.get(index).getDingNum());
				intent.putExtra("type", 3);
				intent.putExtra("itemId", infos_All.get(index).getItemid());
				// onActivityResult reloads on RESULT_OK without checking this request code.
				startActivityForResult(intent, 101);
			}
		});
		adapter.setmItemOnClickListener(new OrderEntrustAdapter.ItemOnClickListener() {

			@Override
			public void itemOnClickListener(int pos) {
				// Stored for dialogShow and for FinishAsyncTask, which runs after the dialog and
				// the location fix.
				position = pos;
				dialogShow();
			}

			@Override
			public void itemChatListener(int pos) {
				position = pos;
				intent = new Intent(getActivity(), EntrustMapActivity.class);
				intent.putExtra("lat", infos_All.get(position).getbLatitude());
				intent.putExtra("lon", infos_All.get(position).getbLongitude());
				intent.putExtra("address", infos_All.get(position).getBuyerAddress());
				intent.putExtra("name", infos_All.get(position).getBuyer());
				intent.putExtra("mobile", infos_All.get(position).getBuyermobile());
				startActivity(intent);
			}
		});
		// The first load uses the coordinates given to setType, which stay null if it was never
		// called.
		getListData();
	}

	public void setType(int type, String latitude, String longitude) {
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void getLocation(Double longitude, Double latitude, Address addr) {
		if (isLoc) {
			isLoc = false;
			this.latitude = latitude + "";
			this.longitude = longitude + "";
			// The fee request is started from the handler rather than from this callback.
			handler.sendEmptyMessage(106);
		}
	}

	/**
	 * 获得列表数据
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	private void getFinishData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new FinishAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	/**
	 * Dropping pending messages stops the handler from touching the fragment after it is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread building the
	 * fragment and handles messages there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				// After the first page the adapter is already set, so a notify is enough.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					listView.setAdapter(adapter);
					refresh_flag = false;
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
			case 106:
				// Double.MIN_VALUE as latitude means the location fix failed
				if (latitude == null || latitude.equals(4.9E-324 + "") || latitude.equals("")) {
					// FinishAsyncTask will not run to dismiss the progress dialog that doCancel
					// showed, so it is dismissed here.
					StringUtil.cancelProgressDialog(getActivity(), dialog);
					ToastUtil.showMsg(getActivity(), "定位获取失败");
					return;
				}
				getFinishData();
				break;
			default:
				break;
			}

		};
	};

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// name and value pair up by index, so every name.add must be matched by a value.add in
			// the same order.
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("get_entrust_order");
			// Either key carries the same user id value.
			if (type == 1) {// 接单端
				name.add("runner");
			} else {
				name.add("userid");
			}
			value.add(userid + "");
			name.add("latitude");
			value.add(latitude);
			name.add("longitude");
			value.add(longitude);
			name.add("status");
			// The list is always requested with status 3.
			value.add(3 + "");
			name.add("page");
			value.add(page + "");
			name.add("pagesize");
			value.add(pageSize + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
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
				// Only a "succeed" result is parsed into infos; any other result text is shown to
				// the user as is.
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getEntrustList(data, handler, infos);
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is cleared before reloading so page 1 is not appended to the old rows.
		if (resultCode == Activity.RESULT_OK) {
			if (infos_All != null) {
				infos_All.clear();
			}
			adapter.notifyDataSetChanged();
			/**
			 * 获取订单列表
			 */
			page = 1;
			getListData();
		}
	}

	private void dialogShow() {

		// Shows the selected order's fee; not cancelable, so only its two buttons close it.
		final LoadingDialog mDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, true, 3, infos_All.get(
				position).getFee());
		mDialog.setCancelable(false);
		mDialog.show();
		mDialog.setClicklistener(new LoadingDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				// Confirm only closes the dialog; the fee request starts from doCancel.
				mDialog.dismiss();
			}

			@Override
			public void doCancel() {
				mDialog.dismiss();
				// isLoc is set before the fix is requested so the resulting callback is not
				// ignored.
				isLoc = true;
				GetLocation.getLocation();
				// Stays up until the handler rejects the location or FinishAsyncTask finishes.
				StringUtil.showProgressDialog(getActivity(), dialog);
			}
		});
	}

	class FinishAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("get_entrust_fee");
			// 经纬度
			name.add("latitude");
			// Qualified to read the outer fields that getLocation just set.
			value.add(OrderServiceFragment.this.latitude);
			name.add("longitude");
			value.add(OrderServiceFragment.this.longitude);
			name.add("userid");
			value.add(userid + "");
			name.add("tradeno");
			// Uses the index saved when the fee button was tapped.
			value.add(infos_All.get(position).getDingNum());
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取完成的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// On success the accumulated rows are dropped and page 1 is fetched again.
					if (infos_All != null) {
						infos_All.clear();
						adapter.notifyDataSetChanged();
					}
					page = 1;
					getListData();
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Location updates stop when the view goes away; onResume registers the listener again.
		GetLocation.getStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		GetLocation.setLocationListener(this, getActivity());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 1000 ms delay runs the check after the pull gesture; getActivity is checked because
		// the fragment may be detached by then.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				// infos holds the last fetched page: with pageSize 10, a full page of 10 moves to
				// page 2, while 7 or 0 rows means the end was reached.
				if (infos.size() == 0) {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				// The footer is closed right away, before the next page arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clears infos_All and restarts at page 1 so the refreshed first page replaces the
				// old rows.
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
