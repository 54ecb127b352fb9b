/*
 * Loads the signed-in user's quotes, sending an extra code parameter of 1, from a paged HTTP
 * endpoint into a pull-to-refresh list, optionally filtered to one quote date. init prepares the
 * lists and adapter and starts ListAsyncTask, whose JSON result JsonTools parses into infos while
 * reporting through handler. Message 102 appends infos to infos_All and then shows all rows or
 * rebuilds sInfo_All from the date filter over infos_All. Pull-down reloads page 1 and pull-up
 * requests the next page, sharing page and the lists with the task and handler.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.QuotateAdapter;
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

public class MyQuotateFrg2 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private int userid;
	private PullToRefreshView mPullToRefreshView;
	private WaitProgressDialog dialog;
	/**
	 * One-based; reset to 1 by onHeaderRefresh and incremented by onFooterRefresh before the next
	 * request.
	 */
	private int page = 1; // 加载第几页的数据标志
	private int pageSize = 50;
	/**
	 * Filled by JsonTools.getMyQuotateList; its size after a load decides whether another page may
	 * be requested.
	 */
	private ArrayList<OrderInfo> infos = null; // 当前页获取到的信息
	private ArrayList<OrderInfo> infos_All = null; // 页面显示信息
	/**
	 * Holds the rows whose date equals date; emptied before each filter run.
	 */
	private ArrayList<OrderInfo> sInfo_All = null;
	private ListView listView;
	private QuotateAdapter adapter;
	private boolean isSearch;
	private String date, year;
	/**
	 * Counts the accumulated rows in infos_All, not the current page or filtered rows.
	 */
	public int getInfos_All(){
		return infos_All.size();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_quotate_frg_index_1, null);
		init(v);
		return v;
	}
	
	private void init(View v) {
		// Read once and sent as the userid parameter of every request.
		userid = StringUtil.getUserInfo(this.getActivity()).getUserId();
		dialog = new WaitProgressDialog(this.getActivity());
		infos = new ArrayList<OrderInfo>();
		infos_All = new ArrayList<OrderInfo>();
		sInfo_All = new ArrayList<OrderInfo>();
		listView = (ListView) v.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE); // 默认隐藏控件，等获取到信息后再做显示
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// The adapter starts on infos; handler and getSearch later point it at infos_All or
		// sInfo_All via setData.
		adapter = new QuotateAdapter(this.getActivity(), infos);
		listView.setAdapter(adapter);
		// A first load starts either way; arguments only supply the filter date and whether
		// results are filtered.
		Bundle bundle = getArguments();
		if(bundle != null){
			this.date = bundle.getString("date");
			this.year = bundle.getString("year");
			this.isSearch = bundle.getBoolean("isSearch", false);
			getListData();
		}else{
			getListData();
		}
	}
	
	// 按报价日期（时间中空格前的部分）筛选
	private void getSearch() {
		// Scans every accumulated row, so matches from all loaded pages are included.
		for (OrderInfo info : infos_All) {
			String str = info.getQuotateTime();
			// The date is the text before the first space, so "A B" gives "A"; a time with no
			// space makes indexOf return -1 and substring throws StringIndexOutOfBoundsException.
			String date1 = str.substring(0,str.indexOf(" "));
			if(date1.equals(date)){
				sInfo_All.add(info);
			}
		}
		// With no match the adapter keeps its previous data and only a toast appears.
		if(sInfo_All.size() == 0){
			ToastUtil.showMsg(this.getActivity(), "无法查找到相关数据");
		} else {
			adapter.setData(sInfo_All);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void getListData() {
		if(NetStates.isNetworkConnected(this.getActivity())){
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this.getActivity(), "网络连接不可用");
		}
	}
	
	class ListAsyncTask extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists; the n-th name pairs with the n-th value.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getbaojia");
			names.add("userid");
			values.add(userid + "");
			names.add("code");
			values.add("1");
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			String httpUrl = "http://www.quote-service.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(httpUrl, names,values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取到我的报价的信息为：" + data);
			// A null or empty response is reported as a connection timeout.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyQuotateFrg2.this.getActivity(), "连接超时");
				return;
			}
			// The literal "error" is routed through handler as message 105.
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				// A result other than "succeed" ends here without any message to the user.
				if (result.equals("succeed")) {
					String dataarray = JsonTools.getData(data, handler);
					JsonTools.getMyQuotateList(dataarray, handler, infos);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}

	/**
	 * Message 102 is the only path that reveals the list and merges a loaded page into infos_All.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					infos_All.addAll(infos);
					if(isSearch){
						// Emptied first because getSearch only appends and rescans all of
						// infos_All on each page.
						sInfo_All.clear();
						getSearch();
					}else{
						adapter.setData(infos_All);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(),"数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(),"获取数据异常");
				break;
			}
		}

	};

	/**
	 *  上下拉刷新使用方法
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a 1000 ms delay; the getActivity check skips the work once the fragment is
		// detached.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null) {
					return;
				}
				if (infos.size() == 0) {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// A full page means more may exist: with pageSize 50, 50 rows request page 2,
					// while 37 rows show the no-more-data toast.
					if (infos.size() == pageSize) {
						page++;
						getListData();
					} else {
						Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}

				}
				// The footer spinner is finished on every branch, including when no request is
				// sent.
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
					// Emptying infos_All before page is reset keeps the reloaded page 1 from
					// following stale rows.
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}

		}, 1000);
	}

	public void search(String year, String date){
		this.year = year;
		this.date = date;
		// Clearing first keeps repeated searches from piling up earlier matches.
		sInfo_All.clear();
		getSearch();
	}
}
