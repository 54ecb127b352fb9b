/*
 * Shows a paged list of businesses from the app API, either browsing one module and category or
 * searching by keyword. init reads the launch extras, picks the grid for module 16 or the list for
 * any other module, and starts the first load. CompanyListAsyncTask builds the request off the UI
 * thread and hands the reply to JsonTools, together with the handler and the page buffer infos. On
 * code 102 the handler appends infos to infos_All, the list that both adapters wrap. The
 * pull-to-refresh callbacks and the search button reset or advance page and then call
 * getCommonListData again.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.CompanInfoListAdapter;
import com.belritia.adapter.CompanyListAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.PullToRefreshView.OnFooterRefreshListener;
import com.belritia.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;

public class CompanyMore extends BasePublish implements OnHeaderRefreshListener,OnFooterRefreshListener,OnItemClickListener{
	private ListView mList;
	private GridView mGrid;
	private PullToRefreshView mPullToRefreshView;
	private CompanyListAdapter adapter;
	private Intent intent;
	private TextView mTitle;
	private EditText mKey;
	private SharedPreferences setting;
	private Editor editor;
	/**
	 * page is 1-based and is sent as the page parameter. pageSize is both the requested page
	 * length and the full-page test in onFooterRefresh.
	 */
	private int page = 1;
	private int pageSize = 10;
	private int moduleId;
	private int typeId;
	private int areaId;
	private String key;
	private WaitProgressDialog dialog;
	private ArrayList<CommonListInfo> infos = null;//存储解析下来的数据
	private ArrayList<CommonListInfo> infos_All = null;//存储所有获取的数据
	private CompanInfoListAdapter sAdapter;
	private boolean refresh_flag = true;//在第一次获取数据的时候才进行设置Adapter
	private boolean isSearch;//表明是否查询
	private String longitude = null;//经度
	private String latitude = null;//纬度
	private Bitmap bitmap;
	private int width,height;
	private boolean isList;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_list_layout);
		init();
	}
	
	private void init(){
		mList = (ListView)findViewById(R.id.listView);
		mGrid = (GridView)findViewById(R.id.common_grid_list);
		mTitle = (TextView)findViewById(R.id.tite);
		mKey = (EditText)findViewById(R.id.key_search);
		
	    setting = getSharedPreferences("belritia", Activity.MODE_PRIVATE);
		editor = setting.edit(); 
		dialog = new WaitProgressDialog(this);
		latitude = StringUtil.getLatitude(this);
		longitude = StringUtil.getLongitude(this);
		infos = new ArrayList<CommonListInfo>();
    	infos_All = new ArrayList<CommonListInfo>();
    	
    	mList.setOnItemClickListener(this);
	
    	intent = getIntent();
		moduleId = intent.getIntExtra("moduleid",-1);//模块id
		typeId = intent.getIntExtra("typeId",-1);//分类id
		areaId = intent.getIntExtra("areaid",0);//地区id
		key = intent.getStringExtra("key");//搜索关键字
		isSearch = intent.getBooleanExtra("search", false);
		// Module 16 uses the grid with CompanInfoListAdapter, and every other module uses the list
		// with CompanyListAdapter; the unused view is hidden. Both adapters wrap infos_All itself,
		// so appending to it and notifying is enough. The handler and the refresh code repeat this
		// moduleId test to reach the adapter that was created.
		if(moduleId == 16){
			mList.setVisibility(View.GONE);
			sAdapter = new CompanInfoListAdapter(this,infos_All,false,width,height,bitmap);
		}else{
			mGrid.setVisibility(View.GONE);
			adapter = new CompanyListAdapter(this, infos_All);
		}
		
		// Only the title changes here; isSearch itself selects the inputsearch request in
		// doInBackground.
		if(isSearch){
			mTitle.setText("搜索结果");
		}
		// The load runs asynchronously, so the pull-to-refresh listeners below are registered
		// before any result arrives.
		getCommonListData();
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}
	
	public void onAction(View v){
		switch(v.getId()){
		case R.id.btn_return:
			finish();
			break;
		case R.id.search_ok:
			// A new search starts again at page 1 with an emptied infos_All. refresh_flag is left
			// unchanged, so after the first load the handler only notifies the existing adapter.
			key = mKey.getText().toString();
			if(TextUtils.isEmpty(key)){
				ToastUtil.showMsg(this, "请输入关键字");
			}else{
				isSearch = true;
				infos_All.clear();
				page = 1;
				getCommonListData();
			}
			break;
		}
	}
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Code 102 appends the page just parsed into infos to the accumulated infos_All.
			case 102:
				if(infos != null){
					infos_All.addAll(infos);	
				}
				// The adapter is attached on the first load only; later loads just notify it.
				// Module 16 uses the grid adapter and any other module uses the list adapter.
				if(!refresh_flag){
					if(moduleId != 16){
						adapter.notifyDataSetChanged();
					}else{						
						sAdapter.notifyDataSetChanged();
					}
				}else{
					if(moduleId != 16){
						mList.setAdapter(adapter);
					}else{						
						mGrid.setAdapter(sAdapter);
					}
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(CompanyMore.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CompanyMore.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CompanyMore.this, "获取数据异常");
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes infos_All directly because the list adapter is built on that same list.
		// Only the publisher's user name is passed on.
		CommonListInfo info = infos_All.get(position);
        intent = new Intent(CompanyMore.this, InfomationDataActivity.class);
        intent.putExtra("UserName", info.getUserName());//发布者的用户名
		startActivity(intent);
	}
	
	/**
	 * 商家获取商家信息
	 */
	private void getCommonListData() {
		if (NetStates.isNetworkConnected(this)) {
			new CompanyListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this,"网络连接不可用");
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The check runs one second later on the UI thread. A further page is requested only when
		// the last parsed page was full. With pageSize 10, a page of 10 rows moves page from 1 to
		// 2 and loads it, while a page of 7 rows shows the end-of-data toast. The footer spinner
		// is closed in every case.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(infos==null){
					Toast.makeText(CompanyMore.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{					
					if(infos.size() == pageSize){
						page ++;
						getCommonListData();
					}else{
						Toast.makeText(CompanyMore.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
				if(infos==null){
					Toast.makeText(CompanyMore.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{					
					// The list is emptied and the adapter notified before reloading, so old rows
					// disappear at once; the handler then appends the new page 1.
					infos_All.clear();
					if(moduleId != 16){
						adapter.notifyDataSetChanged();
					}else{
						sAdapter.notifyDataSetChanged();
					}
					page = 1;
					getCommonListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	
	/**
	 * 获取商家列表
	 */
	class CompanyListAsyncTask extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// A search sends the keyword, the area and a fixed get=catname. Module 25 also sends
			// its module id and module 2 sets type to store; other modules send neither.
			if(isSearch){//是搜索
				names.add("action");
				values.add("inputsearch");
				names.add("areaid");
				values.add(areaId+"");
				names.add("key");
				values.add(key);
				names.add("get");
				values.add("catname");
				if(moduleId== 25){
					names.add("module");
					values.add(moduleId+"");
				}else if(moduleId == 2){
					names.add("type");
					values.add("store");
				}
			}else{
				// Browsing sends the category and module ids as read from the intent, including -1
				// when those extras were absent.
				names.add("action");
				values.add("getsjinfo");
				names.add("typeid");
				values.add(typeId+"");
				names.add("moduleid");
				values.add(moduleId+"");
			}
			// When either coordinate is missing, both are sent as the string false rather than
			// left out.
			if(latitude != null && longitude != null){
			   names.add("latitude");
			   values.add(latitude);
			   names.add("longitude");
			   values.add(longitude);
			}else{
			   names.add("latitude");
			   values.add("false");
			   names.add("longitude");
			   values.add("false");
			}
			names.add("page");
			values.add(page+"");
			names.add("pagesize");
			values.add(pageSize+"");
			names.add("back");
			values.add("json");
			// Runs on the worker thread and returns the raw response text for onPostExecute to
			// read on the UI thread.
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",names,values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		     if(dialog.isShowing()){
			 	dialog.cancel();
		     }
		     System.out.println("列表信息为："+result);
			 // An empty reply is reported as a timeout and the literal error goes to handler code
			 // 105. Anything else is read as JSON, and its data is parsed only when the result
			 // field is succeed; any other result is not reported here.
			 if(TextUtils.isEmpty(result)){
			 	ToastUtil.showMsg(CompanyMore.this,"连接超时");
			 }else{
				 if(result.equals("error")) {
					 handler.sendEmptyMessage(105);
				 }else{
					String res = JsonTools.getResult(result, handler);
		 			if(res.equals("succeed")){
		 				String data = JsonTools.getData(result, handler);
		 				// Module 2 data is parsed as a company list and every other module as a
		 				// store list, both into infos.
		 				if(moduleId == 2){
	 						JsonTools.getCompanyList(data, handler,infos);
		 				}else{						
		 					JsonTools.getStoreList(data, handler, infos);
		 				}
		 			}
				 }
			 }
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
	}

}
