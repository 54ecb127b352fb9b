/*
 * Lists the user's own refund requests in an expandable list inside a pull-to-refresh container,
 * fetching ten entries per page. GetDataListTask requests the current page and hands the parsed
 * data to JsonTools.getRefundList with infos as its target list. The handler's case 102 then
 * appends infos to infos_All, which backs the adapter and is the list that the click handlers read
 * from. A header pull clears infos_All and reloads page 1, and a footer pull asks for the next
 * page only when the last page was full. Tapping an entry opens RefundDetailsAty for it.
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

import androidx.fragment.app.Fragment;

import com.belritia.adapter.ApplyRefundAdapter;
import com.belritia.entity.EvaluateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class MyApplyRefundFrg extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private int userId;
	/**
	 * page is 1-based and sent as the page parameter. pageSize is sent as pagesize and also
	 * decides whether a footer pull fetches more.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * infos holds only the latest page, while infos_All accumulates every page loaded since the
	 * last header refresh.
	 */
	private ArrayList<EvaluateInfo> infos = null;
	private ArrayList<EvaluateInfo> infos_All = null;
	private WaitProgressDialog dialog;

	private ExpandableListView eListView;
	private ApplyRefundAdapter adapter;

	private PullToRefreshView mPullToRefreshView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.apply_refund_frg, null);
		init(view);
		return view;
	}

	private void init(View view) {

		eListView = (ExpandableListView) view.findViewById(R.id.elistview);

		eListView.setGroupIndicator(null);

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.listViewLayout);
		// Stays hidden until case 102 receives a non-empty page.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		dialog = new WaitProgressDialog(getActivity());

		infos = new ArrayList<EvaluateInfo>();
		infos_All = new ArrayList<EvaluateInfo>();
		// The adapter is built over infos_All, so clearing or appending to that list followed by
		// notifyDataSetChanged is what updates the screen.
		adapter = new ApplyRefundAdapter(getActivity(), infos_All, 1);
		eListView.setAdapter(adapter);
		getDataList();

		eListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						EvaluateInfo info = infos_All.get(groupPosition);
						Intent intent = new Intent(getActivity(),
								RefundDetailsAty.class);
						intent.putExtra("info", info);
						intent.putExtra("type", 1);
						intent.putExtra("isMyApply", true);
						intent.putExtra("username", info.getUsername());
						intent.putExtra("title", info.getProduct().get(0)
								.getTitle());
						getActivity().startActivity(intent);
						return true;
					}
				});

		eListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					// Sends the same extras as a group click but returns false.
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						EvaluateInfo info = infos_All.get(groupPosition);
						Intent intent = new Intent(getActivity(),
								RefundDetailsAty.class);
						intent.putExtra("info", info);
						intent.putExtra("type", 1);
						intent.putExtra("isMyApply", true);
						intent.putExtra("username", info.getUsername());
						intent.putExtra("title", info.getProduct().get(0)
								.getTitle());
						getActivity().startActivity(intent);
						return false;
					}
				});
	}

	private void getDataList() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetDataListTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty page leaves the adapter untouched. Every group is then expanded,
				// because the list shows entries expanded.
				if (infos.size() != 0) {
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}
				for (int i = 0; i < infos_All.size(); i++) {
					eListView.expandGroup(i);
				}
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "\u6570\u636e\u89e3\u6790\u9519\u8bef");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message, so no queued message reaches views after the
		// fragment is destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 获取数据列表
	class GetDataListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		/**
		 * 在onPreExecute()完成后立即执行，用于执行较为费时的操作
		 * 
		 * @param params
		 * @return
		 */
		@Override
		protected String doInBackground(String... params) {
			// The two lists are paired by index: name i goes with value i, so additions must keep
			// the same order in both.
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getrefundlist");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("refund");
			paramsValue.add("mine");
			paramsName.add("receive");
			paramsValue.add("2");
			paramsName.add("page");
			paramsValue.add(String.valueOf(page));
			paramsName.add("pagesize");
			paramsValue.add(String.valueOf(pageSize));
			paramsName.add("back");
			paramsValue.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					paramsName, paramsValue);
		}

		/**
		 * 运行在UI线程中，可以使用此函数中的数据，在onPostExecute() 中可以对UI进行操作
		 * 
		 * @param result
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("\u83b7\u53d6\u5230\u6211\u7533\u8bf7\u9000\u6b3e(getrefundlist)\u4fe1\u606f\u4e3a\uff1a" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getActivity(), "\u8fde\u63a5\u8d85\u65f6");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// Only a status of "succeed" leads to parsing the data part of the result. Any
				// other status text is shown as a toast.
				String statu = JsonTools.getResult(result, handler);
				if (statu.equals("succeed")) {
					JsonTools.getRefundList(
							JsonTools.getData(result, handler), handler, infos);
				} else {
					ToastUtil.showMsg(getActivity(), statu);
				}
			}
		}
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Runs one second after the pull. Example: if page 1 returned 10 entries, page becomes 2
		// and the next page is fetched; if it returned 7, only the no-more-data toast is shown and
		// page is unchanged. The footer is marked complete in every branch.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (infos.size() == 0) {
					ToastUtil.showMsg(getActivity(), "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86");
				} else {
					if (infos.size() == pageSize) {
						page++;
						getDataList();
					} else {
						ToastUtil.showMsg(getActivity(), "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86");
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}

		}, 1000);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Also runs after one second. Clearing and notifying first empties the screen at once, and
		// page resets to 1. The header is marked complete right after the task starts, not when it
		// finishes.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getDataList();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
