/*
 * Shows a paged list of job postings for the company whose id arrives as the "companyId" intent
 * extra, ten per page. Pull actions set the page number and call getJobListData, which checks
 * connectivity and starts ListAsyncTask to post the query. Its onPostExecute parses the reply
 * through JsonTools into infoLists, handing over the activity's handler. The handler's code 102
 * appends infoLists to infoLists_All, the list the adapter displays. Tapping a row opens
 * JobDetails with that item's id.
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

import com.belritia.adapter.CompanyDetailsAdapter;
import com.belritia.entity.JobCompanyInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class JobListAty extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	private String companyId;
	/**
	 * One-based page number sent with each request; footer refresh increments it, header refresh
	 * resets it to 1, and the background task reads it when it runs.
	 */
	private int page = 1;
	private ListView nsListView;
	private PullToRefreshView mPullToRefreshView;
	private ArrayList<JobCompanyInfo> infoLists;// 每次刷新临时数据
	private ArrayList<JobCompanyInfo> infoLists_All;// 所有的数据
	private CompanyDetailsAdapter lvAdapter;
	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * True until the first code-102 message, which then reveals the list and binds the adapter;
	 * later messages only notify the adapter.
	 */
	private boolean refresh_flag = true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_listaty);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		init();
		listener();
	}
	
	private void init() {
		nsListView = (ListView) findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltorefreshview);
		// Stays hidden until the first code-102 message arrives, so an empty or failed first load
		// never shows the list.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infoLists = new ArrayList<JobCompanyInfo>();
		infoLists_All = new ArrayList<JobCompanyInfo>();
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		companyId = intent.getStringExtra("companyId");
		// The adapter is built on infoLists_All itself, so adding to or clearing that list and
		// then notifying is enough to update the view.
		lvAdapter = new CompanyDetailsAdapter(this, infoLists_All);
		getJobListData();
	}
	
	private void listener() {
		nsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position maps straight into infoLists_All because that list is the adapter's
				// data.
				JobCompanyInfo info = infoLists_All.get(position);
				intent = new Intent(JobListAty.this,JobDetails.class);
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;

			default:
				break;
		}
	}
	Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				
				// Nothing is appended for an empty page, so infoLists_All keeps only what earlier
				// pages returned.
				if (infoLists.size() != 0) {
					infoLists_All.addAll(infoLists);
				}
				
				if (refresh_flag) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					nsListView.setAdapter(lvAdapter);
					refresh_flag = false;
				} else {
					lvAdapter.notifyDataSetChanged();
				}
				
				break;

			case 103:

				ToastUtil.showMsg(JobListAty.this, "数据解析错误");

				break;
			case 104:

				ToastUtil.showMsg(JobListAty.this, "暂无查询信息");

				break;

			case 105:

				ToastUtil.showMsg(JobListAty.this, "获取数据异常");

				break;
			
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops queued messages so none reach the list or adapter after the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (infoLists == null) {
					Toast.makeText(JobListAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infoLists.size() == 10) {
					page++;
					getJobListData();
				} else {
					Toast.makeText(JobListAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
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
				// The list is emptied and the adapter notified before refetching page 1, so
				// reloaded rows replace the old ones instead of following them.
				if (infoLists.size() != 0) {
					infoLists_All.clear();
					lvAdapter.notifyDataSetChanged();
				}
				page = 1;
				getJobListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}
	
	private void getJobListData() {
		// Without a connection no task starts and the page number already changed by the caller is
		// kept.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	
	
	/**
	 * 获取职位列表信息
	 */
	
	class ListAsyncTask extends AsyncTask<String, String, String> {

	
		@Override
		protected String doInBackground(String... params) {
			
			// Names and values are parallel lists: index i of each forms one request parameter, so
			// both must be added in the same order.
			ArrayList<String> params_Name = new ArrayList<String>();
			ArrayList<String> params_Value = new ArrayList<String>();
			
			params_Name.add("action");
			params_Value.add("gszp");
			params_Name.add("username");
			params_Value.add(companyId);
			params_Name.add("page");
			params_Value.add(String.valueOf(page));
			params_Name.add("pagesize");
			params_Value.add("10");
			params_Name.add("back");
			params_Value.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", params_Name, params_Value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobListAty.this, dialog);
			
			// An empty reply is reported as a timeout, while the literal body "error" goes to the
			// handler as code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobListAty.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取到的招聘列表(gszp)：" + result);
				
				String state = JsonTools.getResult(result, handler);
				// Only "succeed" leads to parsing the data part; any other state text is itself
				// shown to the user.
				if (state.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					JsonTools.getJobListData(data, handler, infoLists);
				}

				else {
					ToastUtil.showMsg(JobListAty.this, state);
				}
			}
		}

	}
	
	
	

}
