/*
 * Shows a paged list fetched from the server with action getpaperlist and supports pull-down
 * reload and pull-up paging. init binds the adapter to infos_All and starts the first fetch;
 * ListAsyncTask sends page and pageSize, and JsonTools.getCommonList fills infos with the newest
 * page, given the handler. Handler case 102 appends that page to infos_All, attaching the adapter
 * the first time and only notifying it later. Footer refresh asks for the next page only when the
 * last one was full, header refresh clears the list and starts again at page 1, and tapping a row
 * stores its id in the static hongbaoid before opening Hongbaodatalis.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.HongBaoAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class Myhongbao extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private Intent intent;
	private int userid;
	private WaitProgressDialog dialog;
	private ListView hongbaoListView;
	/**
	 * One-based page number, sent with each request and reset to 1 by header refresh.
	 */
	private int page = 1;
	/**
	 * Also serves as the full-page test in onFooterRefresh.
	 */
	private int pageSize = 10;
	/**
	 * infos holds the latest page as parsed; infos_All accumulates every row the adapter shows.
	 */
	private ArrayList<CommonListInfo> infos = null, infos_All = null;
	/**
	 * True until the adapter is first attached in case 102.
	 */
	private boolean refresh_flag = true;
	private HongBaoAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Static, so it is shared across instances and keeps the id of the last tapped row.
	 */
	private static String hongbaoid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myhongbao);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		hongbaoListView = (ListView) findViewById(R.id.hongbao_listview);
		infos = new ArrayList<CommonListInfo>();
		infos_All=new ArrayList<CommonListInfo>();
		// Bound to infos_All, so appends and clears appear once the adapter is notified.
		adapter = new HongBaoAdapter(this, infos_All);
		userid = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		getListData();
		// 设置条目的点击事件
		hongbaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes infos_All, the same list the adapter shows.
				final CommonListInfo info = infos_All.get(position);
				intent = new Intent(Myhongbao.this, Hongbaodatalis.class);
				hongbaoid = info.getId() + "";
				new Hongbaodatalis(hongbaoid);
				startActivity(intent);
			}
		});

		// 下拉刷新组件
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

	}

	/**
	 * 单击事件回调函数
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		}
	}

	private void getListData() {
		// Without a network connection no request is made and no dialog is shown.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取服务器红包列表数据
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String strUrl = "http://www.app-server.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getpaperlist");
			names.add("userid");
			values.add(userid + "");
			names.add("page");
			// page is read when the task runs, so it must be updated before getListData is called.
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(strUrl, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(Myhongbao.this, dialog);
			System.out.println("获取到的红包信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Myhongbao.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					// The parsed rows go into infos; appending to the shown list happens in case
					// 102.
					JsonTools.getCommonList(data1, handler, infos);
				} else {
					ToastUtil.showMsg(Myhongbao.this, msg);

				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(Myhongbao.this, dialog);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 102:
				// Example: after two full pages of 10, infos_All holds 20 rows.
				if (infos != null)
					infos_All.addAll(infos);
				// The first success attaches the adapter; later ones only notify it of the new
				// rows.
				if (refresh_flag) {
					hongbaoListView.setAdapter(adapter);
					refresh_flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(Myhongbao.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Myhongbao.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Myhongbao.this, "获取数据异常");
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler!=null){
			// Drops pending messages so no case runs after the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
	}
	/**
	 * 
	 * 文件描述：上拉刷新
	 */
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The check runs after a 1000 ms delay, and the footer is marked complete in every branch.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(Myhongbao.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// Example: if the last page returned 10 rows, page 2 is requested; with 7 rows
					// only the toast appears.
					if (infos.size() == pageSize) {
						page = page + 1;
						getListData();
					} else {
						Toast.makeText(Myhongbao.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 
	 * 文件描述：下拉刷新--对于刷新重置数据源
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(Myhongbao.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// The list is cleared and shown empty before the reload; refresh_flag stays
					// false, so the next case 102 only notifies the adapter.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
