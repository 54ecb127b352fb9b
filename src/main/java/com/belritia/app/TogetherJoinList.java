/*
 * Shows the signed-in user's joined companion entries in a pull-to-refresh list, fetched one page
 * at a time. init builds an adapter over infos_All and starts the first request. ListAsyncTask
 * posts getmyjoindb with the user id, page and pageSize, then hands the data part of the JSON
 * reply to JsonTools.getMyJoindb, which appends into infos. Handler message 102 appends infos to
 * infos_All and refreshes the list, while 103 to 105 show error toasts. Footer pulls fetch the
 * next page only after a full page, and header pulls clear the list and restart at page 1.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.TogetherJoinAdapter;
import com.belritia.entity.MydbInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我参与的搭伴list 页
 */
@SuppressLint("NewApi")
public class TogetherJoinList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,

		PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView listview;
	private WaitProgressDialog dialog; // 内置的dialog
	private Bitmap bitmap; // 格式化图片
	private Intent intent;
	private int userid;
	private int page = 1;
	private int pageSize = 10;

	// 适配器
	private TogetherJoinAdapter adapter;
	/**
	 * Holds rows from the latest response only; it is cleared before each parse, so infos.size()
	 * tells whether the last page was full.
	 */
	private ArrayList<MydbInfo> infos = null; // 查询获得的数据
	/**
	 * Holds rows accumulated across pages; the adapter is built on this list, so adding to it and
	 * notifying shows the new rows.
	 */
	private ArrayList<MydbInfo> infos_All = null; // 存储获得的所有数据

	/**
	 * Stays true until the first 102 message, which sets the adapter again; later messages only
	 * notify it.
	 */
	private boolean refresh_flag = true;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				if (refresh_flag) {
					listview.setAdapter(adapter);
					refresh_flag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(TogetherJoinList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TogetherJoinList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherJoinList.this, "获取数据异常");
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_join_list);
		StringUtil.setColor(TogetherJoinList.this, getResources().getColor(
				R.color.title_background_color));
		init();
	}

	private void init() {
		listview = (ListView) findViewById(R.id.fabu_list);
		userid = StringUtil.getUserInfo(TogetherJoinList.this).getUserId();
		dialog = new WaitProgressDialog(TogetherJoinList.this);
		infos = new ArrayList<MydbInfo>();
		infos_All = new ArrayList<MydbInfo>();
		adapter = new TogetherJoinAdapter(TogetherJoinList.this, handler,
				infos_All, bitmap);
		listview.setAdapter(adapter);

		// The first request starts before the pull listeners are attached; with no network it only
		// shows a toast.
		getListData();

		// 下拉/上拉
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	/**
	 * 设置默认图片
	 */
	private void getPic() {
		InputStream inputStream = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
		bitmap = bmpDraw.getBitmap();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			// 返回
			finish();
			break;
		}
	}

	/**
	 * 获取网络数据
	 */
	private void getListData() {
		// 判断网络的可用性
		if (NetStates.isNetworkConnected(TogetherJoinList.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherJoinList.this, "网络连接不可用");
		}

	}

	/**
	 * 上拉控件刷新数据
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 1000 ms delay runs the check on the UI thread, and the footer is released whatever
		// the outcome.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(TogetherJoinList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full page suggests more rows: with pageSize 10, a 10-row reply moves to
					// page 2 and fetches it, while a 7-row reply shows the no-more toast and keeps
					// the page.
					if (infos.size() == pageSize) {
						page = page + 1;
						getListData();
					} else {
						Toast.makeText(TogetherJoinList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 下拉控件刷新数据
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(TogetherJoinList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// Clears the shown rows at once, then fetches page 1 again; the fresh rows are
					// appended when message 102 arrives.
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
	 * 异步获取数据 获取 getmyjoindb
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			keys.add("action");
			values.add("getmyjoindb");

			keys.add("userid");
			values.add("" + userid);

			// page and pageSize are read when the task runs, so the page set just before execute
			// is the one sent.
			keys.add("page");
			values.add("" + page);

			keys.add("pageSize");
			values.add("" + pageSize);

			keys.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", keys, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The wait dialog is closed before any result handling, including the empty-result
			// timeout toast.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到我的搭伴的信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherJoinList.this, "连接超时");
			} else {
				// 判断是否有异常
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// 解析获取中innerCode
					String innerCode = JsonTools.getResult(result, handler);
					// Only a succeed code leads to parsing; any other code is shown to the user as
					// it is.
					if (innerCode.equals("succeed")) {
						// 截取data数据
						String data = JsonTools.getData(result, handler);
						Log.i("data--1", data);
						infos.clear(); // the parser appends: only this answer's rows go on
						JsonTools.getMyJoindb(data, handler, infos);
					} else {
						ToastUtil.showMsg(TogetherJoinList.this, innerCode);
					}
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Toggles the wait dialog: a dialog still showing from an earlier request is cancelled
			// instead of shown again.
			if (dialog.isShowing()) {
				dialog.cancel();
			} else {
				dialog.show();
			}
		}
	}
}
