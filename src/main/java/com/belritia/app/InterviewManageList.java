/*
 * Shows a paged list of interview records fetched from a server, with optional filters for a
 * chosen date (sDate) and job (jobId), pull-to-refresh, and per-row actions. Each request runs in
 * an AsyncTask that builds parallel name/value parameter lists, and JsonTools parses the response
 * into infos or jobLists using the shared handler. The handler then appends infos to infos_All,
 * which backs the adapter, or shows the empty view. Any change of filter, refresh or restart
 * follows the same order: clear infos_All, notify the adapter, set page back to 1, then fetch
 * again.
 */
package com.belritia.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.InterviewManageListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.entity.StringInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 面试管理页面
 */
public class InterviewManageList extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,InterviewManageListViewAdapter.OnInterviewManageListener{
	
	private ListView listView;                         //面试管理列表
	private InterviewManageListViewAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private WaitProgressDialog dialog;
	private TextView tvDate;
	private TextView tvInterviewManage;
	private Intent intent;
	
	/**
	 * One-based page number sent as "page"; footer refresh increments it and every reset sets it
	 * back to 1.
	 */
	private int page=1;
	/**
	 * Sent as "pagesize" and also used to decide whether another page may exist: a page holding
	 * exactly this many records means more may follow.
	 */
	private int pageSize = 10;
	private int userId;
	private ViewStub viewstubEmpty=null;               //无数据是显示的页面
	/**
	 * Stays null until a date is picked; while empty, GetInterviewManageDataTask leaves the "time"
	 * parameter out entirely.
	 */
	private String sDate;                              //面试管理筛选的时间
	private String jobId;                              //面试管理筛选的职位
	private ArrayList<StringInfo> jobLists = null;     //要聘职位的数据列表
	/**
	 * Accumulates every loaded page; the adapter is bound to this list, so clicks and row actions
	 * index into it by position.
	 */
	private ArrayList<JobInfo> infos_All;              //所有面试管理数据
	/**
	 * Holds only the most recently parsed page; handler case 102 appends it to infos_All and
	 * footer refresh checks its size.
	 */
	private ArrayList<JobInfo> infos;                  //面试管理数据
	private PopPayMenu popPayMenu;                     //弹窗对象
	private View popView;                              //弹窗布局组件
	/**
	 * Recorded when a row action starts and read back in the task's onPostExecute, so it must
	 * still point at the same row when the response arrives.
	 */
	private int mPosition;                             //操作对象的position
	/**
	 * Used in onDateSet so that, of two consecutive callbacks, only the first applies the date and
	 * the second merely resets the flag.
	 */
	private boolean isFirst = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interview_manage_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	
	private void init(){
		listView = (ListView)findViewById(R.id.listview);
		tvDate = (TextView)findViewById(R.id.tv_date);
		tvInterviewManage = (TextView)findViewById(R.id.tv_interview_manage);
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Uses the deprecated Date.toLocaleString, so the label follows the device locale.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		jobLists = new ArrayList<StringInfo>();
		// The adapter shares the infos_All instance, which is why later code can clear that list
		// and call notifyDataSetChanged without passing new data.
		adapter = new InterviewManageListViewAdapter(this, infos_All);
		listView.setAdapter(adapter);
		adapter.setOnInterviewManageListener(this);
		// Loads the first page right away; the list stays hidden until handler case 102 makes it
		// visible.
		getInterviewManageData();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JobInfo info = infos_All.get(position);
				// An empty true name marks a deleted resume, so only a toast is shown and
				// ResumeDetails is not opened.
				if (TextUtils.isEmpty(info.getTruename())){
					ToastUtil.showMsg(InterviewManageList.this, "该简历已删除");
				}else{
					intent = new Intent(InterviewManageList.this,ResumeDetails.class);
					intent.putExtra("id", info.getResumeid());
					intent.putExtra("isInterviewManage", true);
					intent.putExtra("status",  info.getStatus());
					intent.putExtra("applyId",  info.getApplyId());
					intent.putExtra("isMy", false);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 注册监听事件
	 * @param view 监听的控件
	 */
	public void onAction(View view){
		// Stored so handler case 107 can anchor the job popup to the tapped view after the job
		// list arrives asynchronously.
		popView = view;
		switch (view.getId()) {
			case R.id.btn_return: finish(); 
				break;
			case R.id.ll_interview_job:             //聘职职位监听事件
				//获取弹窗对象
				if (jobLists.size()==0){
					if (userId>0){
						getEmployJobData();
					}else{
						ToastUtil.showMsg(InterviewManageList.this, "请先登录");
						intent = new Intent(InterviewManageList.this,UserLogin.class);
						startActivity(intent);
					}
				}else{
					popEmployJobDialog(view);
				}
				break;
			case R.id.ll_interview_time:            //面试时间监听事件
				final Calendar calendar = Calendar.getInstance(); //获取系统时间
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// 显示DatePickerDialog组件
				DatePickerDialog dialogs =new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_LIGHT, 
						new DatePickerDialog.OnDateSetListener() {
					@Override
						public void onDateSet(DatePicker view, int year,int month, int dayOfMonth) {
						// 显示选择的日期
							if (isFirst){
								isFirst = false;
								String monS;
								String dayS;
								if (month+1<10){
									monS = "0"+(month+1);
								}else{
									monS = String.valueOf((month+1));
								}
								if (dayOfMonth<10){
									dayS = "0"+dayOfMonth;
								}else{
									dayS = String.valueOf(dayOfMonth);
								}
								tvDate.setText(year +"-"+ monS +"-"+dayS);
								sDate = tvDate.getText().toString();
								// Setting a new date discards all loaded pages and reloads from
								// page 1 with the new "time" filter.
								if (infos_All.size()!=0){
									infos_All.clear();
									adapter.notifyDataSetChanged();
								}
								page = 1;
								getInterviewManageData();
							}else{
								isFirst = true;
							}
					}
				}, year, month, day);
				// Re-arms the flag before each show, so the first callback of every new dialog
				// takes effect.
				isFirst = true;
				dialogs.show();
				break;
			case R.id.tv_hint:                      //跳转录用管理
				intent = new Intent(InterviewManageList.this,HireManageList.class);
				startActivity(intent);
			break;
			default:
			break;
		}
	}
	
	/**
	 * 从服务器获取的应聘职位名滑动菜单
	 * @param view
	 */
	private void popEmployJobDialog(View view){
		// The PopPayMenu is built once around jobLists and reused, so later changes to jobLists
		// only appear if that list object is updated in place.
		if (popPayMenu==null){
			popPayMenu = new PopPayMenu(InterviewManageList.this, jobLists, "", "");
			popPayMenu.showAsDropDownp1(view);
			popPayMenu.setStringOnclickListener(stringOnclickListener1);
		}else{
			popPayMenu.showAsDropDownp1(view);
		}
	}
	
	/**
	 * 获取应聘职位名称列表
	 */
	private void getEmployJobData(){
		if (NetStates.isNetworkConnected(InterviewManageList.this)){
			new GetEmployJobDataTask().execute();
		}else{
			ToastUtil.showMsg(InterviewManageList.this, "网络连接不可用");
		}
	}
	
	/**
	 * 从服务器获取面试管理数据
	 */
	private void getInterviewManageData(){
		if (NetStates.isNetworkConnected(InterviewManageList.this)){
			new GetInterviewManageDataTask().execute();
		}else{
			ToastUtil.showMsg(InterviewManageList.this, "网络连接不可用");
		}
	}
	
	@Override
	public void onNotInterview(int applyId,int position) {
		mPosition = position;
		if (userId>0){
			sendNotInterviewData(applyId);
		}else{
			ToastUtil.showMsg(InterviewManageList.this, "请先登录");
			intent = new Intent(InterviewManageList.this,UserLogin.class);
			startActivity(intent);
		}
		
	}

	@Override
	public void onAlreadyInterveiw(int applyId,int resumeId,int position,int status) {
		mPosition = position;
		if (userId>0){
			// Status 4 or 9 opens SendInterviewInviteAty with the row's job data, status 1 or 3
			// posts the "ismeeting" request, and any other status does nothing.
			if (status==4||status==9){
				JobInfo info = infos_All.get(position);
				Intent intent = new Intent(InterviewManageList.this,SendInterviewInviteAty.class);
				intent.putExtra("resumeId", resumeId);
				intent.putExtra("applyId", applyId);
				intent.putExtra("job", info.getJobcatname());
				intent.putExtra("jobId", info.getJobId());
				startActivity(intent);
			}else if (status==1||status==3){
				sendAlreadyInterveiwData(applyId);
			}
		}else{
			ToastUtil.showMsg(InterviewManageList.this, "请先登录");
			intent = new Intent(InterviewManageList.this,UserLogin.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 发送未面试网络异步请求
	 */
	private void sendNotInterviewData(int applyId){
		if (NetStates.isNetworkConnected(InterviewManageList.this)){
			new SendNotInterviewDataTask().execute(String.valueOf(applyId));
		}else{
			ToastUtil.showMsg(InterviewManageList.this, "网络连接不可用");
		}
	}
	
	/**
	 * 发送已面试网络异步请求
	 */
	private void sendAlreadyInterveiwData(int applyId){
		if (NetStates.isNetworkConnected(InterviewManageList.this)){
			new SendAlreadyInterveiwDataTask().execute(String.valueOf(applyId));
		}else{
			ToastUtil.showMsg(InterviewManageList.this, "网络连接不可用");
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reads the user id on return from another screen, such as UserLogin, and reloads from
		// page 1 so changes made there appear.
		userId = StringUtil.getUserInfo(this).getUserId();
		if (infos_All.size()!=0){
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;
		getInterviewManageData();
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none of the handler cases run against a destroyed activity.
		if (handler !=null){
			handler.removeCallbacksAndMessages(null);
		}
	}



	//上拉刷新
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay, requests the next page only when the last page was full; for
		// example, 10 results lead to page+1, while 7 results show the no-more-data toast.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null){
					Toast.makeText(InterviewManageList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else if (infos.size() == pageSize){
					page=page+1;
					getInterviewManageData();  
				}else {
					Toast.makeText(InterviewManageList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}
	
	//下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Header refresh clears everything and reloads page 1; the refresh indicator is
				// closed right after the request starts, not when data arrives.
				if (infos_All!=null){
					infos_All.clear(); 
					adapter.notifyDataSetChanged();
				}
				page=1;
				getInterviewManageData();  
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}
	
	/**
	 * Central callback for parse results: 102 appends a parsed page, 103 to 105 show error toasts,
	 * 106 reveals the empty view, and 107 shows the job popup.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:              //成功获取信息
				// A non-empty page is appended. An empty page shows the empty view only if nothing
				// has been loaded yet, so an empty later page leaves the existing rows in place.
				if (infos.size()!=0){
					infos_All.addAll(infos);
					if (viewstubEmpty != null) {
						viewstubEmpty.setVisibility(View.GONE);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}else{
					if (infos_All.size()==0){
						handler.sendEmptyMessage(106);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(InterviewManageList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(InterviewManageList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(InterviewManageList.this, "获取数据异常");
				break;
			case 106:
				// The ViewStub is looked up on first use and kept, so later calls only toggle its
				// visibility and the list can hide it again in case 102.
				if (viewstubEmpty == null){
					viewstubEmpty = (ViewStub)findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);
				}else{
					viewstubEmpty.setVisibility(View.VISIBLE);
				}
				break;
			case 107:
				popEmployJobDialog(popView);
				break;
			default:
				break;
			}
		}
	};
	
	//要聘职位选择监听事件
	PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {
		@Override
		public void getMyContent(StringInfo info) {
			tvInterviewManage.setText(info.getString());
			jobId = info.getId();
			if (infos_All!=null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			getInterviewManageData();
		}
	};
	
	/**
	 * 发送未面试网络异步请求类
	 */
	class SendNotInterviewDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(InterviewManageList.this, dialog);
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			// Sends action "qrjob" with ml "unmeeting"; the sibling task differs only in ml
			// "ismeeting".
			name.add("action");
			value.add("qrjob");
			name.add("userid");
			value.add(String.valueOf(userId));
			name.add("applyid");
			value.add(params[0]);
			name.add("ml");
			value.add("unmeeting");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(InterviewManageList.this, dialog);
			System.out.println("获取到的未面试(qrjob)信息为："+data);
			// An empty reply is reported as a timeout, the literal "error" is routed to handler
			// case 105, and anything else is parsed for a result string.
			if (TextUtils.isEmpty(data)){
				ToastUtil.showMsg(InterviewManageList.this, "连接超时");
			}else if (data.equals("error")) {    
				handler.sendEmptyMessage(105);
			}else {
				String msg = JsonTools.getResult(data,handler);
				if (msg.equals("succeed")){
					ToastUtil.showMsg(InterviewManageList.this, "未面试");
					// On success, only the local row is changed to status 9 and redrawn; the list
					// is not reloaded.
					JobInfo info = infos_All.get(mPosition);
					info.setStatus(9);
					adapter.notifyDataSetChanged();
				}else{
					ToastUtil.showMsg(InterviewManageList.this, msg);
				}
			}
		}
	}
	
	/**
	 * 发送已面试网络异步请求类
	 */
	class SendAlreadyInterveiwDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(InterviewManageList.this, dialog);
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("qrjob");
			name.add("userid");
			value.add(String.valueOf(userId));
			name.add("applyid");
			value.add(params[0]);
			name.add("ml");
			value.add("ismeeting");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(InterviewManageList.this, dialog);
			System.out.println("获取到的已面试(qrjob)信息为："+data);
			if (TextUtils.isEmpty(data)){
				ToastUtil.showMsg(InterviewManageList.this, "连接超时");
			}else if (data.equals("error")) {    
				handler.sendEmptyMessage(105);
			}else {
				String msg = JsonTools.getResult(data,handler);
				if (msg.equals("succeed")){
					ToastUtil.showMsg(InterviewManageList.this, "已面试");
					// On success, the row is removed from infos_All instead of being updated, so
					// positions after mPosition shift down by one.
					infos_All.remove(mPosition);
					adapter.notifyDataSetChanged();
				}else{
					ToastUtil.showMsg(InterviewManageList.this, msg);
				}
			}
		}
	}
	
	/**
	 * 获取面试管理网络异步请求类
	 */
	class GetInterviewManageDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(InterviewManageList.this, dialog);
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getresume");
			name.add("userid");
			value.add(String.valueOf(userId));
			name.add("type");
			value.add("interview");
			// Optional filters are added only when they are set, so the server receives "time" or
			// "jobid" only after the user has chosen them.
			if (!TextUtils.isEmpty(sDate)){
				name.add("time");
				value.add(sDate);
			}
			if (!TextUtils.isEmpty(jobId)){
				name.add("jobid");
				value.add(jobId);
			}
			name.add("page");
			value.add(String.valueOf(page));
			name.add("pagesize");
			value.add(String.valueOf(pageSize));
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(InterviewManageList.this, dialog);
			System.out.println("获取到的面试管理(getresume)信息为："+data);
			if (TextUtils.isEmpty(data)){
				ToastUtil.showMsg(InterviewManageList.this, "连接超时");
			}else if (data.equals("error")) {    
				handler.sendEmptyMessage(105);
			}else {
				String msg = JsonTools.getResult(data,handler);
				if (msg.equals("succeed")){
					// On success, the payload is extracted and parsed into infos; the rows become
					// visible only after the handler message that follows.
					data = JsonTools.getData(data,handler);
					JsonTools.getInterviewManageList(data, handler, infos);
				}else{
					// A failed result toasts the server message if rows already exist; otherwise
					// it shows the empty view instead.
					if (infos_All.size()!=0){
						ToastUtil.showMsg(InterviewManageList.this, msg);
					}else{
						handler.sendEmptyMessage(106);
					}
				}
			}
		}
	}
	
	/**
	 * 获取应聘职位名称
	 */
	class GetEmployJobDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(InterviewManageList.this, dialog);
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getjobtitle");
			name.add("userid");
			value.add(String.valueOf(userId));
			name.add("type");
			value.add("interview");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", name, value);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(InterviewManageList.this, dialog);
			System.out.println("获取到的应聘职位(getjobtitle)信息为："+data);
			if (TextUtils.isEmpty(data)){
				ToastUtil.showMsg(InterviewManageList.this, "连接超时");
			}else if (data.equals("error")) {    
				handler.sendEmptyMessage(105);
			}else {
				String msg = JsonTools.getResult(data,handler);
				if (msg.equals("succeed")){
					data = JsonTools.getData(data,handler);
					// Fills jobLists with the job names; case 107 of the handler then shows the
					// popup anchored to popView.
					JsonTools.getJobNameList(data, handler, jobLists);
				}else{
					ToastUtil.showMsg(InterviewManageList.this, msg);
				}
			}
		}
	}

}
