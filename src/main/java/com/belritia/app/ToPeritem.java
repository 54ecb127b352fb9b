/*
 * Shows a paged list of MydbInfo rows for one item id and one user, loaded from the app's HTTP API
 * and refreshed by pull-to-refresh. getdbListData starts dbListAsyncTask, which posts the action,
 * user, item, page and page size. It hands the JSON reply to JsonTools, which fills infos with the
 * latest page and talks back through handler. handler then appends that page to infos_All, which
 * backs the adapter. The header pull clears the rows and reloads page 1, while the footer pull
 * asks for the next page only after a full one.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.togetherItemAadapter;
import com.belritia.entity.MydbInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class ToPeritem extends BasePublish  implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private View view;
	private Intent intent;
	private WaitProgressDialog dialog;
	private String itemid = null;
	/**
	 * Holds only the rows of the most recent reply, as filled by JsonTools.getddBaoJia; infos_All
	 * keeps every row on screen.
	 */
	private ArrayList<MydbInfo> infos = null;

	private ListView listView ;

	
	private TextView  title,time;
	
	
	
	/**
	 * Pages are 1-based; onHeaderRefresh resets this to 1 and onFooterRefresh derives it from the
	 * rows shown.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int userid ;
	/**
	 * refresh_flag stays true until the adapter is first attached to listView in handler case 102.
	 */
	private boolean isMy,refresh_flag=true;
	
	private togetherItemAadapter  adAadapter ;
	
	private ArrayList<MydbInfo> infos_All = null;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toperitem_layout);
		init();
		

	}

	private void init() {

		listView = (ListView) findViewById(R.id.list);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		dialog = new WaitProgressDialog(ToPeritem.this);
		intent = getIntent();
		itemid = intent.getStringExtra("itemid");
		// With isMy the user comes from the "userid" extra (0 if absent); otherwise it is the
		// logged-in user from StringUtil.getUserInfo.
		isMy  = intent.getBooleanExtra("isMy", false);
		if(isMy){
			 userid = intent.getIntExtra("userid",0);
		}else{
			userid = StringUtil.getUserInfo(this).getUserId();
		}
 
	
		infos = new ArrayList<>();
		infos_All = new ArrayList<>();
		
		 // The adapter is bound to infos_All, so appending to that list plus notifyDataSetChanged
		 // is how new pages appear.
		 adAadapter = new togetherItemAadapter(ToPeritem.this, infos_All);
		getdbListData();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 设置更新时间
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
	}

	public void onAction(View v){
		view = v;
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 获取列表信息
	 */
	private void getdbListData() {
		if(NetStates.isNetworkConnected(ToPeritem.this)){
			new dbListAsyncTask().execute();
		}else{
			ToastUtil.showMsg(ToPeritem.this, "网络连接不可用");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued messages keeps handler from touching views or showing toasts after the
		// activity is destroyed.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	class dbListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// 方法名称
			names.add("action");
			values.add("getmydb");
			names.add("userid");
			// Each value is sent as a string, so a missing itemid extra is sent as the text
			// "null".
			values.add(userid + "");
			names.add("itemid");
			values.add(itemid + "");
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any branch, so every outcome hides it.
			StringUtil.cancelProgressDialog(ToPeritem.this, dialog);
			System.out.println("获取到我的搭伴2的信息为："+result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(ToPeritem.this, "连接超时");
				return;
			}
			if(result.equals("error")){
				handler.sendEmptyMessage(105);
				return;
			}else {
				// Only a "succeed" state leads to parsing; any other state string is shown to the
				// user as is.
				String state = JsonTools.getResult(result, handler);

				if(state.equals("succeed")){
					String data = JsonTools.getData(result, handler);
					JsonTools.getddBaoJia(data, handler, infos);
				}else{
					ToastUtil.showMsg(ToPeritem.this, state);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ToPeritem.this, dialog);
		}
		

	}
	
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Appends the latest page to the shown rows: after two full pages infos_All holds
				// 20 rows. The first time the adapter is attached; later the list is only
				// notified.
				if (infos != null) {
					infos_All.addAll(infos);
				}
				if(!refresh_flag){
					 adAadapter.notifyDataSetChanged();
				}else{
					 listView.setAdapter(adAadapter);
					 refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(ToPeritem.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ToPeritem.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ToPeritem.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};
	private PullToRefreshView mPullToRefreshView;

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Acts after a 1000 ms delay and ends the footer animation on every branch.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					 Toast.makeText(ToPeritem.this, "已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
				} else {
					int infoSize = infos.size();
					// Only a full last page leads to the next one. With pageSize 10, 10 rows
					// request the next page and 7 rows end paging. The page follows the rows
					// shown, so a failed load is asked for again.
					if (infoSize == pageSize) {
						// With 20 rows shown and pageSize 10, this gives 20 / 10 + 1 = 3.
						page = infos_All.size() / pageSize + 1;
						getdbListData();
				
					} else {
						 Toast.makeText(ToPeritem.this, "已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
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
				if (infos == null) {
					 Toast.makeText(ToPeritem.this, "已经没有可以加载的数据了",Toast.LENGTH_LONG).show();
				} else {
					// Clearing infos_All and resetting page to 1 makes the next case 102 rebuild
					// the list from the first page alone.
					infos_All.clear();
					adAadapter.notifyDataSetChanged();
					page = 1;
					getdbListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}

}
