/*
 * Shows search results in one of two ways: a list of message entries passed in by the launching
 * intent, or, when the intent's type is 4, merchants fetched from a server one page at a time. For
 * type 4, getListData starts GetSubscribeListDataTask, which sends the search key, the coordinates
 * and the current page. Its response is parsed into merchantInfosLists, and the handler appends
 * those rows to merchantInfos_All, which the merchant adapter displays. Pulling down resets to
 * page 1 and clears the shown rows; pulling up advances the page only after a full page. Tapping a
 * row opens a profile, order, transfer or business screen, chosen by type and by the tapped entry.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belritia.adapter.CompanyListAdapter;
import com.belritia.adapter.SearchCompanyListAdapter;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class SearchCompanyList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private String key;
	private ListView listView;
	/**
	 * Mode read from the intent. Values 1 to 3 choose what a tap on listView opens, and 4 switches
	 * to the server-backed merchant list. A missing extra gives 0, which shows the passed list but
	 * ignores taps.
	 */
	private int type;
	private String userName;
	private Intent intent;
	private SearchCompanyListAdapter adapter;
	private ArrayList<MsgInfo> infos;
	private int userId; 
	private ListView companyListView;
	private CompanyListAdapter merchantAdapter;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * One-based page number sent with each request. onFooterRefresh raises it and onHeaderRefresh
	 * resets it to 1.
	 */
	private int page = 1;
	/**
	 * Rows requested per call. A response of exactly this many rows is taken to mean more may
	 * follow.
	 */
	private int pageSize = 20;
	/**
	 * Stays true until the first page arrives, so the handler attaches the adapter once and
	 * afterwards only notifies it.
	 */
	private boolean refresh_flag=true;
	/**
	 * Buffer handed to JsonTools.getCompanyList for each response. The handler copies it into
	 * merchantInfos_All, and onFooterRefresh reads its size.
	 */
	private ArrayList<CommonListInfo> merchantInfosLists;
	/**
	 * All loaded rows. The merchant adapter and the company list click handler read this same
	 * list, so tap positions match the displayed rows.
	 */
	private ArrayList<CommonListInfo> merchantInfos_All;
	private WaitProgressDialog dialog;
	private String latitude;
	private String longitude;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_company_list_layout);
		
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	/**
	 * 初始化控件
	 */
	private void init() {
		listView = (ListView)findViewById(R.id.listview);
		companyListView = (ListView)findViewById(R.id.company_list);
		mPullToRefreshView = (PullToRefreshView)findViewById(R.id.listViewLayout);
		infos = new ArrayList<MsgInfo>();
		userName = StringUtil.getUserInfo(this).getUserName();
		userId = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		dialog = new WaitProgressDialog(this);
		// Replaces the empty list created above with the caller's entries. The listView click
		// handler indexes this list by position.
		infos = (ArrayList<MsgInfo>) getIntent().getSerializableExtra("MsgInfo");
		type = intent.getIntExtra("type", 0);
		key = intent.getStringExtra("key");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		
		if (type == 4) {
			mPullToRefreshView.setVisibility(View.VISIBLE);
			merchantInfosLists = new ArrayList<CommonListInfo>();
			merchantInfos_All = new ArrayList<CommonListInfo>();
			// The adapter is built here but attached to companyListView only when the first page
			// is handled.
			merchantAdapter = new CompanyListAdapter(this, merchantInfos_All);
			getListData();
		} else {
			adapter = new SearchCompanyListAdapter(this, infos);
			listView.setAdapter(adapter);
		}
		
		// 初始化下拉刷新
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MsgInfo info = infos.get(position);
				if (type == 1) {
					// The entry counts as a friend if either friend store knows its id. Otherwise
					// the profile screen opens with the AddFriend type.
					boolean isFriend = PFDManager.getInstance(SearchCompanyList.this, userId).isFriend(info.getNameid() + "");
					if (!isFriend) {
						isFriend = BFDManager.getInstance(SearchCompanyList.this, userId).isFriend(info.getNameid() + "");
					}
					// 进入个人资料页面
					intent = new Intent(SearchCompanyList.this,InfomationDataActivity.class);
					if (!isFriend) {
						intent.putExtra("type", "AddFriend");
					}
					intent.putExtra("UserName", info.getUsername1());
					intent.putExtra("userId", info.getNameid() + "");
					startActivity(intent);
				} else if (type == 2) {
					// 进入在线下单页面
					intent = new Intent(SearchCompanyList.this,OnlineOrdersAty.class);
					intent.putExtra("CustomUserID", info.getUsername1());
					intent.putExtra("userid", info.getNameid());
					startActivity(intent);
				} else if (type == 3) {
					// 进入转账页面
					if (userName.equals(info.getUsername1())) {
						ToastUtil.showMsg(SearchCompanyList.this, "不能给自己转账");
					} else {
						intent = new Intent(SearchCompanyList.this,MoneyTransfer.class);
						intent.putExtra("userName", info.getUsername1());
						intent.putExtra("isVoice", true);
						startActivity(intent);
					}
				}
			}
		});
		
		companyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				// Positions index merchantInfos_All, the same list the merchant adapter shows.
				CommonListInfo mInfo = merchantInfos_All.get(position);
				//进入商家详情界面
				if(mInfo.getIsgs()==1){
					intent=new Intent(SearchCompanyList.this,BusinessDetails.class);
					intent.putExtra("company", mInfo.getCompany());
					startActivity(intent);
				}else{
					//进入个人资料界面 
					intent=new Intent(SearchCompanyList.this,InfomationDataActivity.class);
					// Sends the numeric id when it is non-zero, otherwise the string id parsed as
					// an integer. For example, getUserId 0 and getUserid "57" send 57.
					intent.putExtra("userId", mInfo.getUserId() != 0 ? mInfo.getUserId() : Integer.valueOf(mInfo.getUserid()));
					intent.putExtra("UserName", mInfo.getUserName());
					startActivity(intent);
				}
			}
		});
	}

	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			this.finish();
		}
	}
	
	/**
	 * 商家列表
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetSubscribeListDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs the check after a one-second delay, then always ends the footer animation, whether
		// or not a new request was started.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				int count = merchantInfosLists.size();
				if(count == 0){
					Toast.makeText(SearchCompanyList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else{
					// A full page may have successors. With pageSize 20, a last response of 20
					// rows requests page 2, while 13 rows only shows the no-more-data toast.
					if(count == pageSize) {
						page ++;
						getListData();
					}else{
						Toast.makeText(SearchCompanyList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				//调用上拉加载完毕
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The merchant lists exist only in type 4, so this guard skips clearing in other
				// modes.
				if (merchantInfosLists != null){
					merchantInfos_All.clear();
					merchantAdapter.notifyDataSetChanged();
				}
				// The request for page 1 refills merchantInfos_All, which was just cleared, so old
				// rows are not shown twice.
				page=1;
				getListData();
				//调用下拉刷新完毕
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if(merchantInfosLists.size() != 0 ){
					// Appends the latest page rather than replacing, which builds up rows across
					// footer loads.
					merchantInfos_All.addAll(merchantInfosLists);
				}
				if(refresh_flag==true){
					companyListView.setAdapter(merchantAdapter);
					refresh_flag=false;
				}else{
					merchantAdapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(SearchCompanyList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SearchCompanyList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SearchCompanyList.this, "获取数据异常");
				break;
			}
		};
	};
	
	class GetSubscribeListDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = "http://www.app-server.example/api/app.php";
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			//商家列表请求参数
			names.add("action");
			values.add("getsjinfo");
			names.add("moduleid");
			values.add("2");
			names.add("key");
			values.add(key);
			//判断是否获取到经纬度
			if(latitude!=null&&longitude!=null){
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
			// The page and size are sent as decimal strings, for example "3" and "20".
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(SearchCompanyList.this, dialog);
			Log.e("获取到的订阅搜索列表信息为", result);
			// An empty response is reported as a timeout. The literal "error" goes to case 105,
			// and anything else is parsed as JSON.
			if (!TextUtils.isEmpty(result)) {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String code = JsonTools.getResult(result, handler);
					// Only a "succeed" result code leads to parsing the data. Any other code text
					// is shown to the user as it is.
					if(code.equals("succeed")){
						String data = JsonTools.getData(result,handler);
						JsonTools.getCompanyList(data, handler, merchantInfosLists);
					}else{
						ToastUtil.showMsg(SearchCompanyList.this, code);
					}
				}
			} else {
				ToastUtil.showMsg(SearchCompanyList.this, "连接超时");
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog shown here is cancelled at the start of onPostExecute, so it stays
			// up for the length of one request.
			StringUtil.showProgressDialog(SearchCompanyList.this, dialog);
		}
	}
}
