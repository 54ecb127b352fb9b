/*
 * Shows, in a fragment, the paged list of evaluations other users left for the signed-in buyer,
 * fetched from the remote API with comment=other and type=1. An AsyncTask posts the request and
 * hands the JSON reply to JsonTools along with the handler and the infos list. The handler's
 * success case appends infos to infos_All, which backs the expandable list adapter. A pull up asks
 * for the next page only when the last batch was full, and a pull down clears the list and starts
 * again at page 1. Group and child taps both open the detail screen for that group's entry.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.BuyerExpandableListViewAdapter;
import com.belritia.entity.EvaluateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/***
 * 买家中心 -- 我收到的好评评论
 *
 */
public class BuyerGoodFrg extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * The last page whose data has been shown; it changes only in handler case 102, so a failed
	 * request leaves it as it was.
	 */
	private int page = 1; // 页数
	/**
	 * The page the next request asks for; it runs one ahead of page until the response is applied.
	 */
	private int requestPage = 1;
	/**
	 * Also the full-page threshold: a batch of exactly this size lets a footer pull ask for the
	 * next page.
	 */
	private int pageSize = 10; // 条数

	/**
	 * Holds the latest batch passed to JsonTools.getEvaluateList; its size drives the footer
	 * decision.
	 */
	private ArrayList<EvaluateInfo> infos = null; // 动态数据
	/**
	 * Collects every shown batch and is the list the adapter and both click listeners index into.
	 */
	private ArrayList<EvaluateInfo> infos_All = null; // 所有数据

	private PullToRefreshView mPullToRefreshView;
	private BuyerExpandableListViewAdapter adapter;

	private WaitProgressDialog dialog;
	private int userId;

	private ExpandableListView eListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buyer_frg, null);
		init(view);
		return view;
	}

	private void init(View view) {
		eListView = (ExpandableListView)view.findViewById(R.id.elistview);
		// The expand arrow is hidden because groups are expanded in code instead.
		eListView.setGroupIndicator(null);



		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.listViewLayout);
		// Stays hidden until a non-empty batch arrives in handler case 102.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		dialog = new WaitProgressDialog(getActivity());
		infos = new ArrayList<>();
		infos_All = new ArrayList<EvaluateInfo>();
		// The adapter is bound to infos_All itself, so adding to or clearing that list and then
		// calling notifyDataSetChanged updates the view.
		adapter = new BuyerExpandableListViewAdapter(getActivity(), infos_All);
		eListView.setAdapter(adapter);

		// Fetches page 1 right away; userId and both lists must be set before this, since the task
		// and handler read them.
		getDataList();

		//点击组跳转详情页面（不展开分组）
		eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				Intent intent=new Intent(getActivity(), EvaluateDetailsAty.class);
				intent.putExtra("info",(Serializable)infos_All.get(groupPosition));
				intent.putExtra("isOneself",false);
				startActivity(intent);
				// Returning true consumes the tap, so the group does not collapse and its entry is
				// opened instead.
				return true;
			}
		});

		//点击子项跳转详情页面
		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent=new Intent(getActivity(), EvaluateDetailsAty.class);
				// The child position is ignored; the detail screen gets the parent group's entry.
				intent.putExtra("info",(Serializable)infos_All.get(groupPosition));
				intent.putExtra("isOneself",false);
				startActivity(intent);
				return true;
			}
		});
	}

	/**
	 * 获取服务器数据
	 */
	private void getDataList() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetDataListTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	/**
	 * 获取数据
	 *
	 */
	class GetDataListTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getpingjia");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("comment");
			values.add("other");
			names.add("type");
			values.add("1");
			names.add("page");
			// Sends requestPage rather than page, so a footer pull can ask for page + 1 before
			// that page is confirmed.
			values.add(String.valueOf(requestPage));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到我收到的评价(getpingjia----好评)信息为：" + data);
			// A null or empty reply is shown as a timeout; the literal "error" goes to handler
			// code 105, the fetch-failure message.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// Only a result of "succeed" goes on to parsing; any other result text is
					// shown to the user as it is.
					String strData = JsonTools.getResult(data, handler);
					if (strData.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						JsonTools.getEvaluateList(data, handler, infos);
					} else {
						ToastUtil.showMsg(getActivity(), strData);
					}
				}
			}
		}

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					// Commits the requested page as the current one.
					page = requestPage;
					// An empty batch adds nothing and, on a first load, leaves the list view
					// hidden.
					if (infos.size() != 0) {
						infos_All.addAll(infos);
						adapter.setData(infos_All);
						mPullToRefreshView.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					}

					// Expands every group so child rows show without a tap, since group taps are
					// used to open the detail screen.
					for(int i=0;i<infos_All.size();i++)
					{
						eListView.expandGroup(i);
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping queued messages keeps the handler from touching views after the fragment is
		// destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The runnable runs one second later, when the fragment may already be detached.
				if (getActivity() == null) {
					return;
				}
				if (infos.size() == 0) {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full batch means more rows may exist: with pageSize 10, a page 2 of 10
					// items asks for page 3, while 7 items ends paging.
					if (infos.size() == pageSize) {
						requestPage = page + 1;
						getDataList();
					} else {
						Toast.makeText(getActivity(), "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// Ends the footer animation at once; the fetch itself finishes later in the task.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	// 刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears the shown rows first so the reloaded page 1 is not appended after old
				// data.
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				// Both counters reset together so the request and the committed page agree on page
				// 1.
				page = 1;
				requestPage = 1;
				getDataList();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
