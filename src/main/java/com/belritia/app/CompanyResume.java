/*
 * Lists resumes for the logged-in user page by page, in one mode chosen by the type extra:
 * received applications, downloaded resumes, sent interview invitations, or else recruitment info.
 * DetailsAsyncTask requests one page for userId, type and an optional job id. JsonTools fills the
 * page buffer infos, and handler code 102 appends it to infos_All, the list that ComResAdapter
 * wraps. The job picker and pull-down refresh clear infos_All, reset page to 1 and set
 * refresh_flag, so the adapter is attached again on the next result.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.ComResAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.JobSelect;
import com.belritia.view.JobSelect.GetJobItemOnClickListener;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.PullToRefreshView.OnFooterRefreshListener;
import com.belritia.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;

public class CompanyResume extends BasePublish implements OnHeaderRefreshListener,OnFooterRefreshListener{
	private ListView mResumeList;
	private PullToRefreshView mPullToRefreshView;
	private ComResAdapter adapter;
	private LinearLayout mJobSelectLayout;
	private TextView mTitle;
	private WaitProgressDialog dialog;
	private Intent intent;
	private int page = 1;//当前页
	private int pageSize = 10;//每页数据
	private int userId;
	private ArrayList<ResumeInfo> infos = null;//存储解析下来的数据
	private ArrayList<ResumeInfo> infos_All = null;//存储所有获取的数据
	private boolean refresh_flag = true;//在第一次获取数据的时候才进行设置Adapter
	/**
	 * id is the job whose resumes are listed. -1 means no job filter, and only values above 0 are
	 * sent as jobid.
	 */
	private int id = -1;
	/**
	 * type is sent unchanged as the type parameter. It becomes -1 when the extra is missing, which
	 * selects the recruitment-info branch in init.
	 */
	private int type = 1;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resume_layout);
		init();
	}
	
	private void init(){
		mResumeList = (ListView)findViewById(R.id.resume_list);
		mJobSelectLayout = (LinearLayout)findViewById(R.id.job_select);
		mTitle = (TextView)findViewById(R.id.title);
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<ResumeInfo>();
		infos_All = new ArrayList<ResumeInfo>();
		adapter = new ComResAdapter(this, infos_All);
		userId = StringUtil.getUserInfo(this).getUserId();
	
		intent = getIntent();
		type = intent.getIntExtra("type",-1);
		if(type == 1){//应聘简历
			id = intent.getIntExtra("id", -1);
			// A job id passed in by the caller fixes the job, so the picker is hidden. Without
			// one, the user can choose a job through job_select.
			if(id >-1){
				mJobSelectLayout.setVisibility(View.GONE);
			}
			mTitle.setText("应聘简历");
		}else if(type == 2){
			mTitle.setText("已下载的简历");
			mJobSelectLayout.setVisibility(View.GONE);
		}else if(type == 3){
			mTitle.setText("发送的面试邀请");
			mJobSelectLayout.setVisibility(View.GONE);
		}else{
			mTitle.setText("招聘信息");
		}
		getResumeListData();
		mResumeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ResumeInfo info = infos_All.get(position);
		         intent = new Intent(CompanyResume.this, ResumeDetails.class);
				 intent.putExtra("id", info.getId());
				//应聘的简历id
				if(type == 1){
					intent.putExtra("isSend", true);
					intent.putExtra("applyid", info.getApplyid());
				}
				startActivity(intent);
				
			}
		});
		
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}
	
	
	/**
	 * 获取简历列表
	 */
	private void getResumeListData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this,"网络连接不可用");
		}
	}
	GetJobItemOnClickListener getItemOnClickListener = new GetJobItemOnClickListener() {
		
		@Override
		public void getInfo(JobInfo info) {
			
		}

		@Override
		public void getInfo(ResumeInfo info) {
			// Choosing a job replaces the filter and restarts at page 1. refresh_flag is set, so
			// the next 102 result attaches the adapter again instead of only notifying it.
			id = info.getJobid();
			if(infos_All != null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			refresh_flag = true;
			getResumeListData();
		}
	};
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 102:
				if(infos != null){
					infos_All.addAll(infos);	
				}
				// The adapter is attached on the first result after a reset and only notified
				// after that. It wraps infos_All, so the appended rows appear on notify.
				if(!refresh_flag){
					adapter.notifyDataSetChanged();
				}else{
					mResumeList.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(CompanyResume.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CompanyResume.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CompanyResume.this, "获取数据异常");
				break;
			}
		};
	};
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.job_select:
			// The picker is given the rows already loaded in infos_All, and the user's choice
			// comes back through getItemOnClickListener.
			JobSelect jobSelect = new JobSelect(this, null,infos_All,2);
			jobSelect.showAsDropDownp1(v);
			jobSelect.setJobItemOnClickListener(getItemOnClickListener);
			break;
		}
	}
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		if(handler != null){//参数为null时，清空所有未处理的消息和回调
			handler.removeCallbacksAndMessages(null);
		}
	}
	class DetailsAsyncTask extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getresume");
			names.add("userid");
			values.add(userId+"");
			// jobid is sent only for a positive job id, and status is always sent as 2.
			if(id >0){
				names.add("jobid");
				values.add(id+"");
				System.out.println("职位id为："+id);
			}
			names.add("type");
		    values.add(type+"");
		    names.add("status");
			values.add(2+"");
			names.add("page");
			values.add(page+"");
			names.add("pagesize");
			values.add(pageSize+"");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",names,values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is cancelled before the reply is checked. A result other than succeed is
			// shown to the user as the toast text itself.
			StringUtil.cancelProgressDialog(CompanyResume.this, dialog);
			System.out.println("获取到的应聘简历列表信息为："+result);
			if(TextUtils.isEmpty(result)){
			 	ToastUtil.showMsg(CompanyResume.this,"连接超时");
			}else{
				 if(result.equals("error")) {
					 handler.sendEmptyMessage(105);
				 }else{
				   String res = JsonTools.getResult(result, handler);
				   if(res.equals("succeed")){
					   String data = JsonTools.getData(result, handler);
			 		   JsonTools.getComResList(data, handler,infos);
				   }else{
					   ToastUtil.showMsg(CompanyResume.this, res);
				   }
				 }
			 }
		} 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyResume.this, dialog);
		}
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(infos==null){
					Toast.makeText(CompanyResume.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{					
					// A next page is requested only after a full page. With pageSize 10, a page of
					// 10 rows moves page to 2, while fewer rows means the end was reached.
					if(infos.size() == pageSize){
						page ++;
						getResumeListData();
					}else{
						Toast.makeText(CompanyResume.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
				// Pull-down always reloads from page 1, even when the last page was empty, and
				// sets refresh_flag so the adapter is attached again when data arrives.
				if(infos_All != null){
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				refresh_flag = true;
				getResumeListData();

				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
}
