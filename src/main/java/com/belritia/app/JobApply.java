/*
 * Shows the signed-in user's job applications in a paged, pull-to-refresh list, where tapping a
 * row opens its details and long-pressing a row offers a delete. Both fetch and delete run as
 * AsyncTasks, and their results reach the UI through the shared handler. Message 102 appends the
 * latest batch in infos to infos_All and refreshes the adapter, 106 shows the empty-state stub,
 * and 103 to 105 show toasts. The page and pageSize fields are read by the fetch task when it
 * runs, so refresh callbacks change them before starting a new task.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.ApplyAdapter;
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

public class JobApply extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private Intent intent;
	private WaitProgressDialog dialog;
	private int userId;
	private ListView mApplyList;
	private ApplyAdapter adapter;
	/**
	 * Holds one batch: it is handed to JsonTools together with the handler, read by case 102, and
	 * its size is compared with pageSize by the footer refresh.
	 */
	private ArrayList<JobInfo> infos = null;//每次获取到的数据集
	/**
	 * Accumulates every loaded batch and backs the adapter, so list positions from clicks and
	 * long-presses index straight into it.
	 */
	private ArrayList<JobInfo> infos_All = null;
	private int page = 1;
	private int pageSize = 10;
	private boolean isEdit = false;//判断是否处于编辑状态
	private ViewStub viewstubEmpty = null;//无数据时显示
	/**
	 * Row chosen by the last long-press, read later by the delete task to pick the application id
	 * and the row to remove.
	 */
	private int mPosition;
	/**
	 * Created with no Looper argument, so it is bound to the thread that creates the activity, the
	 * main thread, and may touch views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// A non-empty batch is appended, so two full pages of 10 leave 20 rows; an empty
				// batch shows the empty view only if nothing was loaded before.
				if(infos.size() != 0){
					if(viewstubEmpty != null){
						viewstubEmpty.setVisibility(View.GONE);
					}
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}else{
					if(infos_All.size() == 0){
						// Posted as a separate message rather than handled inline, so case 106
						// runs later in the queue.
						handler.sendEmptyMessage(106);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(JobApply.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(JobApply.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(JobApply.this, "获取数据异常");
				break;
			case 106:
				// The stub is found only once and then cached, because making a ViewStub visible
				// inflates it and removes the stub from the hierarchy, so a second findViewById
				// would return null.
				if(viewstubEmpty == null){
					viewstubEmpty = (ViewStub)findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);
				}else{
					viewstubEmpty.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_apply_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	private void init(){
		mApplyList = (ListView)findViewById(R.id.apply_list);
		userId = StringUtil.getUserInfo(JobApply.this).getUserId();
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		dialog = new WaitProgressDialog(this);
		adapter = new ApplyAdapter(JobApply.this, infos_All, isEdit);
		mApplyList.setAdapter(adapter);
		// Starts loading page 1 before the listeners below are set; its result arrives later on
		// the main thread, after init has returned.
		getApplyListData();
		mApplyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JobInfo info = infos_All.get(position);
				intent = new Intent(JobApply.this, JobDetails.class);//点击listview跳转到职位详细信息界面
				intent.putExtra("id",info.getJobId());
				startActivity(intent);
			}
		});
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		//设置监听器
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mApplyList.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {  
            public void onCreateContextMenu(ContextMenu menu, View v,  
                    ContextMenu.ContextMenuInfo menuInfo) {  
                menu.add(0, 1, 0, "删除");  
                menu.add(0, 2, 0, "取消");  
            }  
        });  
        mApplyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the row for the delete task; returning true consumes the long-press so
				// no item click follows it.
				mApplyList.showContextMenu();  
				mPosition = position;
				return true;
			}
			
		});
	}
	@Override  
    public boolean onContextItemSelected(MenuItem item) {  
		
        // Item 1 is the first entry added by the context-menu listener; a delete runs only for a
        // positive userId, otherwise the login screen opens.
        switch (item.getItemId()) {  
        case 1:  
            if(userId > 0){
            	deleteApplyJobData();
            }else{
            	Intent intent = new Intent(JobApply.this,UserLogin.class);
            	startActivity(intent);
            }
            break;  
        case 2:  
            break;  
        default:  
            return super.onContextItemSelected(item);  
        }  
        return true;  
    }  
	private void deleteApplyJobData(){
		// Without a connection no task starts and only a toast is shown.
		if(NetStates.isNetworkConnected(JobApply.this)){
			new DeleteApplyJobDataTask().execute();
		}else{
			ToastUtil.showMsg(JobApply.this, "网络连接不可用");
		}
	}
	private void getApplyListData(){
		if(NetStates.isNetworkConnected(JobApply.this)){
			new GetApplyListDataTask().execute();
		}else{
			ToastUtil.showMsg(JobApply.this, "网络连接不可用");
		}
	}
	public void onAction(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.tv_hint:
        	// The hint view opens the interview screen with isInterview set to true.
        	intent = new Intent(JobApply.this, MyInterviewActivity.class);
        	intent.putExtra("isInterview", true);
        	startActivity(intent);
        	break;
        default:
            break;
        }
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages such as 106 so they never reach views of a finished activity.
		if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(infos == null){
					Toast.makeText(JobApply.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{
					// A full batch means more may exist: with pageSize 10, a batch of 10 moves
					// page from 1 to 2, while a batch of 7 only shows the toast.
					if(infos.size() == pageSize){
						page ++;
						getApplyListData();
					}else{
						Toast.makeText(JobApply.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				// Ends the footer animation right away; the fetch it may have started finishes
				// asynchronously.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears the list and notifies first, so the old rows disappear before page 1 is
				// reloaded.
				if(infos_All != null){
					infos_All.clear();//清空集合
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getApplyListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	class GetApplyListDataTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// The name and value lists are parallel: index i in both forms one request parameter.
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getapplylist");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("page");
			paramsValue.add(String.valueOf(page));
			paramsName.add("pagesize");
			paramsValue.add(String.valueOf(pageSize));
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", paramsName, paramsValue);
		}
		
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed before any branch, so it closes on success, failure
			// and empty replies alike.
			StringUtil.cancelProgressDialog(JobApply.this, dialog);
			System.out.println("获取到的职位申请(getapplylist)的信息为："+result);
			if(!TextUtils.isEmpty(result)){
				// The literal "error" reply leads to message 105, while an empty reply gets the
				// timeout toast below.
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					// On "succeed", the data section is parsed into infos with the handler passed
					// along; any other result shows the empty view.
					if(JsonTools.getResult(result, handler).equals("succeed")){
						String data = JsonTools.getData(result, handler);
						JsonTools.getJobApplyList(data, handler,infos);
					}else{
						handler.sendEmptyMessage(106);//无数据时显示
					}
				}
			}else{
				ToastUtil.showMsg(JobApply.this, "连接超时");
			}
		};

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobApply.this, dialog);
		}
	}
	
	class DeleteApplyJobDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobApply.this, dialog);
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("delapply");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("ids");
			// Reads infos_All on the background thread, using the row saved at long-press.
			paramsValue.add(String.valueOf(infos_All.get(mPosition).getId()));
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", paramsName, paramsValue);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobApply.this, dialog);
			System.out.println("获取到的职位申请删除(delapply)的信息为："+result);
			if(!TextUtils.isEmpty(result)){
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					if(JsonTools.getResult(result, handler).equals("succeed")){
						ToastUtil.showMsg(JobApply.this, "删除成功");
						// The row is removed locally only after the server reports success, and
						// the empty view appears once the last row is gone.
						infos_All.remove(mPosition);
						adapter.notifyDataSetChanged();
						if(infos_All.size() == 0){
							handler.sendEmptyMessage(106);
						}
					}else{
						handler.sendEmptyMessage(106);//无数据时显示
					}
				}
			}else{
				ToastUtil.showMsg(JobApply.this, "连接超时");
			}
		}
	}
}
