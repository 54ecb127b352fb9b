/*
 * Shows, in an expandable list, the evaluations fetched page by page for the signed-in user with
 * request type "2", and opens a detail screen when an entry is tapped. onCreateView builds the
 * views and starts the first load, and pull-down and pull-up gestures reset or advance requestPage
 * before starting GetDataListTask, which sends the query off the main thread. The parsed batch
 * lands in infos, and the handler appends it to infos_All, the list the adapter shows, when it
 * receives message 102. page holds the last page that loaded and requestPage the page being
 * fetched, so a load that never reaches 102 leaves page unchanged.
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

/**
 * 我收到的评价中，  中评形成的界面
 */
public class BuyerMediumFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private ExpandableListView eListView;
	private PullToRefreshView mPullToRefreshView;
	private WaitProgressDialog dialog;
	/**
	 * Read once in init from the stored user info and sent as the userid parameter of every
	 * request.
	 */
	private int userId;
	private BuyerExpandableListViewAdapter adapter;
	
	/**
	 * Last page confirmed as loaded; it is set from requestPage only in handler case 102.
	 */
	private int page = 1;
	private int requestPage = 1;
	/**
	 * Rows asked for per request; a batch of exactly this size is taken to mean more pages may
	 * follow.
	 */
	private int pageSize = 10;
	/**
	 * Most recent batch, filled by the JSON parser; its size decides whether a footer pull loads
	 * more.
	 */
	private ArrayList<EvaluateInfo> infos = null;
	/**
	 * Every batch loaded since the last header refresh, in load order; the adapter and both click
	 * listeners index into this list.
	 */
	private ArrayList<EvaluateInfo> infos_All = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.buyer_frg, null);
		init(view);
		return view;
	}
	
	/**
	 *初始化
	 */
	private void init(View view){
		 eListView = (ExpandableListView) view.findViewById(R.id.elistview);
		 eListView.setGroupIndicator(null);//去除左上角的小箭头
		 
		 mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.listViewLayout);
		 // Hidden until the first non-empty batch arrives, when handler case 102 makes it visible.
		 mPullToRefreshView.setVisibility(View.GONE);
		 mPullToRefreshView.setOnHeaderRefreshListener(this);
		 mPullToRefreshView.setOnFooterRefreshListener(this);
		 mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		 
		 userId = StringUtil.getUserInfo(getActivity()).getUserId();
		 dialog = new WaitProgressDialog(getActivity());
		     
		 infos = new ArrayList<EvaluateInfo>();
		 infos_All = new ArrayList<EvaluateInfo>();
		 adapter = new BuyerExpandableListViewAdapter(getActivity(), infos_All);
		 eListView.setAdapter(adapter);
		 
		 // Starts the first page load; the click listeners below are registered while it runs in
		 // the background.
		 getDataList();
		 
		    eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				// Passes the tapped entry to the detail screen; returning true marks the click as
				// handled, so the group does not collapse.
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					   Intent intent = new Intent(getActivity(), EvaluateDetailsAty.class);
					   intent.putExtra("info",(Serializable)infos_All.get(groupPosition));
					   intent.putExtra("isOneself", false);
					   startActivity(intent);
					return true;
				}
			});

			eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				// A child row opens the same entry as its group; childPosition is not used.
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					 Intent intent = new Intent(getActivity(), EvaluateDetailsAty.class);
					 intent.putExtra("info",(Serializable)infos_All.get(groupPosition));
					 intent.putExtra("isOneself", false);
					 startActivity(intent);
					return true;
				}
			});
		}
	
	/**
	 * Starts one background load of requestPage when the device reports a connection; otherwise
	 * only a toast is shown and the page numbers stay as they are.
	 */
	private void getDataList() {
		if (NetStates.isNetworkConnected(getActivity())){
			new GetDataListTask().execute();
		}else{
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// Runs the decision one second later; the activity check covers the fragment being
		// detached during that delay.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getActivity() == null){
					return;
				}
				if (infos.size() == 0){
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else if (infos.size() == pageSize){
					requestPage = page + 1;
					getDataList();
				}else {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Drops everything shown before reloading from page 1, so rows from earlier pages
				// are not kept.
				if (infos != null){
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				requestPage = 1;
				getDataList();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	class GetDataListTask extends AsyncTask<String, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Builds matching name and value lists, where the entry at each index of name pairs
			// with the same index of value, so both must be extended together.
			ArrayList<String> name=new ArrayList<String>();
		    ArrayList<String> value=new ArrayList<String>();
		        name.add("action");
		        value.add("getpingjia");
		        name.add("userid");
				value.add(String.valueOf(userId));
				name.add("comment");
				value.add("other");
				name.add("type");
				value.add("2");
				name.add("page");
				value.add(String.valueOf(requestPage));
				name.add("pagesize");
				value.add(String.valueOf(pageSize));
				name.add("back");
				value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.appserver.example/api/app.php", name, value);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到我收到的评价(getpingjia---中评)信息为："+data);
			if (TextUtils.isEmpty(data)){
				ToastUtil.showMsg(getActivity(), "连接超时");
			}else if (data.equals("error")){
				handler.sendEmptyMessage(105);
			}else if (JsonTools.getResult(data, handler)
					.equals("succeed")){
				JsonTools.getEvaluateList(JsonTools.getData(data, handler), handler, infos);
			}
		}
	}
	
	/**
	 * Receives outcome codes: 102 merges the latest batch, while 103, 104 and 105 each show a
	 * toast.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){

			switch (msg.what){
			// Commits requestPage as the loaded page even when the batch is empty, then appends a
			// non-empty batch to infos_All and refreshes the adapter.
			case 102:
				//查询成功
				page = requestPage;
				if (infos.size() != 0){
					infos_All.addAll(infos);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				// Expands every group after each load so all child rows show without tapping.
				for (int i = 0; i < infos_All.size(); i++) {
					eListView.expandGroup(i);
				}
				break;
			case 104:
				//没有相关数据
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			}
		}
	};
}
