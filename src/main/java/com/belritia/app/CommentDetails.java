/*
 * Shows a paged list of comments for the item whose id and title arrive in the launching Intent.
 * getCommentListData starts DetailsAsyncTask when the network is up; the task sends the current
 * page and pageSize to the server and passes the JSON reply to JsonTools along with handler and
 * infos. The handler's 102 case appends the page held in infos to infos_All, which backs the
 * adapter, and reveals the hidden layouts, while codes 103 to 105 show toasts. Pulling down
 * restarts from page 1 and pulling up advances page, each after a one-second delay.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.CommentAdapter;
import com.belritia.entity.CommentInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class CommentDetails extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	
	private LinearLayout mContentView;
	private ListView mCommentList;
	private Intent intent;
	private CommentAdapter adapter;
	private TextView mTitle;
	private PullToRefreshView mView;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout mBottomLayout;
	
	private WaitProgressDialog dialog;
	private String title;
	private int id;
	/**
	 * infos holds the most recently fetched page, while infos_All accumulates every page shown and
	 * is the list the adapter reads.
	 */
	private ArrayList<CommentInfo> infos = null;
	private ArrayList<CommentInfo> infos_All = null;
	/**
	 * Page numbers start at 1; pageSize is both sent to the server and used to judge whether
	 * another page may exist.
	 */
	private int page = 1;
	private int pageSize = 10;

	private RelativeLayout noDetail;  //暂无数据
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_details_layout);
		init();
	}

	private void init() {
		mCommentList = (ListView)findViewById(R.id.comment_list);
		mTitle = (TextView)findViewById(R.id.title);
		mContentView = (LinearLayout)findViewById(R.id.content_layout);
		// The content, list container and bottom bar stay hidden until the handler's 102 case
		// shows them, so a failed first fetch leaves them hidden.
		mContentView.setVisibility(View.GONE);
		mView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		mView.setVisibility(View.GONE);
		mBottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
		mBottomLayout.setVisibility(View.GONE);
		noDetail = (RelativeLayout)findViewById(R.id.rl_nodata);
		
		intent = getIntent();
		title = intent.getStringExtra("title");
		// Falls back to -1 when the extra is missing, and that value is sent to the server
		// unchanged.
		id = intent.getIntExtra("id",-1);
		mTitle.setText(title);
		
		dialog = new  WaitProgressDialog(this);
		infos = new ArrayList<CommentInfo>();
		infos_All = new ArrayList<CommentInfo>();
		adapter = new CommentAdapter(this,infos_All);
		getCommentListData();
		
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	/**
	 * 获取评价列表信息
	 */
	private void getCommentListData() {
		// When offline, no request is made and the no-data placeholder is shown instead.
		if(NetStates.isNetworkConnected(this)){
			new DetailsAsyncTask().execute();
		}else{
			noDetail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Switches on the clicked view's id: the return button closes the activity and the buy button
	 * only shows a toast.
	 */
	public void onAction(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy:
			ToastUtil.showMsg(this, "立即抢购");
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Setting the flag makes the next 102 message reattach the adapter, and clearing infos_All
		// keeps the reload from appending onto old rows.
		refresh_flag = true;
		if(infos_All!=null){
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}
		getCommentListData();
	}
	
	class DetailsAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			// The two lists are parallel, so entry i of names pairs with entry i of values and
			// each parameter must be added to both together.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcomment");
			names.add("siteid");
			values.add("5");
			names.add("id");
			values.add(id+"");
			names.add("page");
			values.add(page+"");
			names.add("pagesize");
			values.add(pageSize+"");
			names.add("back");
			values.add("json");
			String url = "http://www.market.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}
		@Override
		protected void onPreExecute() {
		 super.onPreExecute();
		 StringUtil.showProgressDialog(CommentDetails.this, dialog);
		}
		@Override
		protected void onPostExecute(String result) {
		 super.onPostExecute(result);
		 StringUtil.cancelProgressDialog(CommentDetails.this, dialog);
		 System.out.println("获取到的评价列表信息为："+result);
		 // An empty reply shows the placeholder, the literal "error" becomes message 105, and any
		 // other reply is parsed only when its result reads "succeed"; otherwise that result text
		 // is toasted.
		 if(TextUtils.isEmpty(result)){
			 noDetail.setVisibility(View.VISIBLE);
		 }else{
			 if(result.equals("error")){
				 handler.sendEmptyMessage(105); //获取数据异常
			 }else{
				 String resultMsg = JsonTools.getResult(result, handler);
				 if(resultMsg.equals("succeed")){
					 String resultData = JsonTools.getData(result, handler);
					 JsonTools.getCommentList(resultData, handler, infos);
				 }else{
					 ToastUtil.showMsg(CommentDetails.this, resultMsg);
				 }
			 }
		 }
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping pending messages stops a late 102 from touching views after the activity is
		// destroyed.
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
            		Toast.makeText(CommentDetails.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
            	}else{
            		// A full page suggests more data: with pageSize 10, a page of 10 moves page
            		// from 1 to 2 and fetches, while a page of 7 only shows the toast.
            		if (infos.size() == pageSize) {
                    	page = page + 1;
                    	getCommentListData();
                      } else {
                    	 Toast.makeText(CommentDetails.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                      }
            		
            	}
                // Called on every path so the footer indicator stops even while a fetch is still
                // running.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	if(infos == null){
            		Toast.makeText(CommentDetails.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
            	}else{
            		 // With at most pageSize items, the list is emptied on screen at once and page
            		 // resets to 1 before refetching.
            		 if (infos.size() <= pageSize) {
                     	 infos_All.clear();
                     	 adapter.notifyDataSetChanged();
                     	 page =1;
                     	 getCommentListData();
                       } else {
                    	 Toast.makeText(CommentDetails.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
                       }
            	}
               
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
		
	}
	/**
	 * Stays true until the first 102 message sets the adapter on the list; later messages only
	 * notify it.
	 */
	private boolean refresh_flag = true;
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				mContentView.setVisibility(View.VISIBLE);
				mBottomLayout.setVisibility(View.VISIBLE);
				mView.setVisibility(View.VISIBLE);
				if(infos!=null){
					// Appending instead of replacing is what lets pull-up paging extend the list.
					infos_All.addAll(infos);
				}
				if(refresh_flag){
					mCommentList.setAdapter(adapter);
					refresh_flag = false;
				}else{
				   adapter.notifyDataSetChanged();
				}
				 break;
				 
			case 103:
				ToastUtil.showMsg(CommentDetails.this, "数据解析错误");
				 break;
				 
			case 104:
				ToastUtil.showMsg(CommentDetails.this, "暂无查询信息");
				 break;
			case 105:
				ToastUtil.showMsg(CommentDetails.this, "获取数据异常");
				 break;
				
			}
		}
	};
}
