/*
 * Shows a fragment list of the user's already-evaluated job applications and pages through it with
 * pull-to-refresh. The fetch task sends fixed filter values with the current page, and its result
 * reaches the shared handler, which keeps a per-batch list and an accumulated list as the
 * job-apply screen does. The list layout stays hidden until a non-empty batch arrives, and the
 * empty-state stub is shown otherwise. Tapping a row opens the evaluation details with the
 * application and information ids.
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
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.EvaluateListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class JobApplyAlreadyEvaluateFrg extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Root view from onCreateView; case 106 uses it to find the empty-state stub.
	 */
	private View view;
	/** 要申明，在下拉刷新和上拉加载更多完成后进行回调，消除动画 **/
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private EvaluateListViewAdapter adapter;
	private WaitProgressDialog dialog;
	/**
	 * Stays -1 until init reads the stored user, which happens before the first fetch sends it.
	 */
	private int userId = -1;
	private int page = 1;
	private int pageSize = 10;
	/**
	 * One fetched batch, compared with pageSize on footer refresh to decide whether to request the
	 * next page.
	 */
	private ArrayList<JobInfo> infos = null;//每次获取到的数据集
	/**
	 * All loaded rows, backing the adapter and indexed by clicked position.
	 */
	private ArrayList<JobInfo> infos_All = null;
	private ViewStub viewstubEmpty = null;

	/**
	 * Bound to the main thread, where the fragment was created, so it can update views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if(infos.size() != 0){
					if(viewstubEmpty != null){
						viewstubEmpty.setVisibility(View.GONE);
					}
					// Reveals the list layout that init hid, so an empty first result leaves only
					// the empty stub visible.
					mPullToRefreshView.setVisibility(View.VISIBLE);
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}else{
					// An empty batch shows the empty view only when no earlier page was loaded.
					if(infos_All.size() == 0){
						handler.sendEmptyMessage(106);//无数据时显示
					}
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
				// Cached after the first lookup, because a ViewStub made visible is replaced in
				// the hierarchy by its inflated layout.
				if(viewstubEmpty == null){
					viewstubEmpty = (ViewStub)view.findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);
				}else{
					viewstubEmpty.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout_ attributes are not applied against
		// the container.
		view = inflater.inflate(R.layout.job_apply_evaluate_already_frg,null);
		init(view);
		return view;
	}
	private void init(View view){
		listView = (ListView)view.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView)view.findViewById(R.id.listViewLayout);
		// Hidden until case 102 receives data.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		adapter = new EvaluateListViewAdapter(getActivity(),infos_All,2);//2:我的评价/已评价Adapter
		listView.setAdapter(adapter);
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		dialog = new WaitProgressDialog(getActivity());
		// Called after adapter, userId and dialog are set, since the task and its callbacks use
		// all three.
		getAlreadyEvaluateData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				JobInfo info = infos_All.get(position);
				Intent intent = new Intent(getActivity(),JobApplyEvaluateDetailsAty.class);
				intent.putExtra("applyId", info.getApplyId());//申请ID
				intent.putExtra("imformId", info.getImformId());//信息ID
				startActivity(intent);
			}
		});
	}
	private void getAlreadyEvaluateData(){
		if(NetStates.isNetworkConnected(getActivity())){
			new GetAlreadyEvaluateDataTask().execute();
		}else{
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears queued messages so none runs against the destroyed fragment's views.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The fragment may be detached during the one-second delay; it then returns
				// without ending the footer animation.
				if(getActivity() == null){
					return;
				}
				if(infos.size() == 0){
					Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{
					// A batch of exactly pageSize (10) moves to the next page; a shorter batch
					// means the last page was reached.
					if(infos.size() == pageSize){
						page ++;
						getAlreadyEvaluateData();
					}else{
						Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
				if(infos != null){
					// The accumulated rows are cleared and the adapter notified before page 1 is
					// requested again.
					infos_All.clear();//清空集合
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getAlreadyEvaluateData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	class GetAlreadyEvaluateDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getresume");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("status");
			// These filter values are constant; only page changes between requests.
			paramsValue.add("2");
			paramsName.add("type");
			paramsValue.add("pingjia");//type为pingjia为评价
			paramsName.add("page");
			paramsValue.add(String.valueOf(page));//起始页
			paramsName.add("pagesize");
			paramsValue.add(String.valueOf(pageSize));//每页个数
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", paramsName, paramsValue);
		}
		
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed first, whatever the reply turns out to be.
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的求职评价已评价信息为："+result);
			if(!TextUtils.isEmpty(result)){
				// The literal "error" reply shows the fetch-failure toast; an empty reply shows
				// the timeout toast.
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					// On "succeed", JsonTools parses the data section into infos with the handler
					// passed along; any other result shows the empty view.
					if(JsonTools.getResult(result, handler).equals("succeed")){
						String data = JsonTools.getData(result, handler);
						JsonTools.getJobEvaluateList(data, handler,infos);
					}else{
						handler.sendEmptyMessage(106);//无数据时显示
					}
				}
			}else{
				ToastUtil.showMsg(getActivity(), "连接超时");
			}
		};
	}
}
