/*
 * Shows a paged list of resumes received by the signed-in user, loaded from a remote service and
 * extended by pull-to-refresh gestures. Each fetch runs in ListAsyncTask, which sends action, user
 * id, page and page size, then parses a successful reply into infos. The handler then appends that
 * page to infos_All, the list both adapters wrap. Pulling the header or coming back to the screen
 * clears infos_All and restarts at page 1. Pulling the footer asks for the next page only when the
 * last page came back full, and tapping a row opens ResumeDetails with that row's id.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.belritia.adapter.JobListAdapter;
import com.belritia.adapter.ResumeListAdapter;
import com.belritia.entity.JobInfo;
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

public class ResumeReceive extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	private Bitmap bitmap;
    private int width,height;
    
    private ListView mCommonList;
    private PullToRefreshView mPullToRefreshView;
    private JobListAdapter adapter;
    private WaitProgressDialog dialog;
    private Intent intent;
    private ResumeListAdapter resumeListAdapter;
    /**
     * Buffer for the most recently fetched page; JsonTools.getResumeList fills it, and its size
     * decides whether another page may exist.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Every row loaded so far, in page order; pages are appended to it, so it must be cleared
     * before reloading from page 1.
     */
    private ArrayList<JobInfo> infos_All = null;

    private int userId;
    /** 当前页 */
    private int page = 1;
    /** 每页显示信息条数 */
    private int pageSize = 10;
    /**
     * True until the first successful page is shown: that page attaches adapter to the list, and
     * later pages only notify it.
     */
    private boolean refresh_flag = true;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.resume_list_layout);
		this.init();
	}
	
	/**
	 * 初始化数据
	 */
	private void init(){
		mCommonList = (ListView)findViewById(R.id.job_list);
		userId = StringUtil.getUserInfo(ResumeReceive.this).getUserId();
		getPic();
		intent = getIntent();
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		dialog = new WaitProgressDialog(ResumeReceive.this);
		adapter = new JobListAdapter(ResumeReceive.this, infos_All);
		resumeListAdapter = new ResumeListAdapter(ResumeReceive.this, infos_All);
		this.getResumeListData();
		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infos_All, the same list the attached adapter draws, so the
				// tapped row and the id passed on match.
				JobInfo info = infos_All.get(position);
				intent = new Intent(ResumeReceive.this,ResumeDetails.class);
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});
		
		mPullToRefreshView = (PullToRefreshView) this.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(ResumeReceive.this);
		mPullToRefreshView.setOnFooterRefreshListener(ResumeReceive.this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}
	
	/**读取默认照片的信息*/
    private void getPic(){
        //将要用到的图片转化成bitmap
        InputStream is = getResources().openRawResource(   
                R.drawable.image_bg_normal); 
        BitmapDrawable drawable = new BitmapDrawable(is);
        bitmap = drawable.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(dialog.isShowing()){
			dialog.cancel();
		}
    	// Drops pending messages so that no queued page is appended and no toast is shown after
    	// the activity is gone.
    	if (handler != null) {
    		handler.removeCallbacksAndMessages(null);
    	}
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// Resetting the flag makes the next successful load attach the adapter again, and clearing
    	// the rows first keeps the reload from doubling them.
    	refresh_flag = true;
    	page = 1;
    	if (infos_All != null) {
    		infos_All.clear();
    		adapter.notifyDataSetChanged();
    	}
    	this.getResumeListData();
    }
    
    public void onAction(View v){
    	if(v.getId() == R.id.btn_return){
			this.finish();
		}
    }
    
    //获取简历列表数据
 	private void getResumeListData(){
 		if (NetStates.isNetworkConnected(ResumeReceive.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(ResumeReceive.this, "网络连接不可用");
		}
 	}
 	
 	/**
 	 * Runs on the main thread and applies results: 102 appends infos to infos_All and updates the
 	 * list, while 103 to 105 only show a toast. JsonTools receives this handler, and 105 is also
 	 * posted directly when the server answers "error".
 	 */
 	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 102:
				if (infos != null) {
					infos_All.addAll(infos);
				}
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					mCommonList.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(ResumeReceive.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ResumeReceive.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ResumeReceive.this, "获取数据异常");
				break;
			}
		}
 	};
 	
	class ListAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists in which the pair at each index forms one
			// request parameter, so they must be added in step.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getresume");
			names.add("userid");
			values.add(userId+"");
			names.add("page");
			values.add(page+"");
			names.add("pageSize");
			values.add(pageSize+"");
			names.add("back");
			values.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any check, so it closes on every outcome, including
			// an empty reply.
			StringUtil.cancelProgressDialog(ResumeReceive.this, dialog);
			System.out.println("获取到的简历列表信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeReceive.this, "连接超时");
				return;
			}
			if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// Only a "succeed" result leads to parsing the data part into infos; any other
				// result text is shown to the user as it is.
				String restultStr = JsonTools.getResult(result, handler);
				if (restultStr.equals("succeed")) {
					String datas = JsonTools.getData(result, handler);
					JsonTools.getResumeList(datas, handler, infos);
				} else {
					ToastUtil.showMsg(ResumeReceive.this, restultStr);
					adapter.notifyDataSetChanged();
					resumeListAdapter.notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeReceive.this, dialog);
		}
		
	}
 	
	//上拉加载
 	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms before deciding and then ends the footer animation on every path. With
		// pageSize 10, a last page of 10 rows moves page from 1 to 2 and fetches again, while a
		// page of 7 rows shows the no-more-data toast.
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
					if (infos == null) {
						Toast.makeText(ResumeReceive.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					} else if (infos.size() == pageSize) {
						page++;
						getResumeListData();
					} else {
						Toast.makeText(ResumeReceive.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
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
				// Clears the rows before fetching page 1, so the new first page replaces the old
				// list instead of landing after it; refresh_flag stays false, so the handler only
				// notifies the attached adapter.
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getResumeListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
