/*
 * Shows a paged grid of nearby partner entries fetched from a web API and filtered by area, sex,
 * real-name status, age and state. Filter choices live in fields. The filter screen hands its
 * choices back through static fields on Const, which onRestart copies in and resets before
 * reloading. getListData starts ListAsyncTask, which builds request parameters from the current
 * fields and page. The response fills infos with one page, and message 102 sorts that page by
 * distance and appends it to infos_All, the list the adapter shows.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.TogetherNearFriendAdapter;
import com.belritia.common.Const;
import com.belritia.entity.MydbInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * 找搭伴附近的人
 *
 */
@SuppressLint("NewApi")
public class TogetherNearFriend extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private TextView tvArea,tvSex,tvTrue,tvState,tvAge;
	private GridView gridView;
	private PullToRefreshView mPullToRefreshView;
	private WaitProgressDialog dialog;
	private int width1,height1,height2,userid;
	private Bitmap bitmap; 
	public String id;
	/**
	 * One-based page number sent to the API; it is reset to 1 whenever the filters change or the
	 * header is pulled.
	 */
	private int page = 1;
	private int pageSize = 12;
	/**
	 * infos holds only the most recently fetched page, while infos_All accumulates every page
	 * loaded and backs the adapter, so clearing infos_All and notifying empties the grid.
	 */
	private ArrayList<MydbInfo> infos=null;
	private ArrayList<MydbInfo> infos_All = null;
	/**
	 * True until the first 102 message arrives; that first load only attaches the adapter, and
	 * later loads also call notifyDataSetChanged.
	 */
	private boolean refresh_flag = true;// 控制刷新
	/**
	 * Default area id, restored by the clear and screen actions and used when the intent carries
	 * no areaid.
	 */
	private int areaId=3765;//搜索的地区编号
	private String longitude,lagitude;//经度纬度
	MydbInfo info = null;
	private TogetherNearFriendAdapter adapter;
	private Intent intent;
	/**
	 * Filter codes where 0 means unset; unset filters are left out of the request entirely.
	 */
	private int sSex = 0;
	private int sAuth = 0;
	private int sAge = 0;
	private int sState = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_near_friend);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	
	private void init(){
		
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvTrue = (TextView) findViewById(R.id.tv_true);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvAge = (TextView) findViewById(R.id.tv_age);
		gridView = (GridView) findViewById(R.id.gv_list);
		intent = getIntent();
		areaId = intent.getIntExtra("areaid", 3765);
		longitude = intent.getStringExtra("longitude");
		lagitude = intent.getStringExtra("latitude");
		userid = StringUtil.getUserInfo(TogetherNearFriend.this).getUserId();
		dialog = new WaitProgressDialog(TogetherNearFriend.this);
		infos = new ArrayList<MydbInfo>();
		infos_All = new ArrayList<MydbInfo>();
		// The adapter is given the infos_All list itself, so later addAll or clear calls on it
		// appear in the grid after a notify or setAdapter.
		adapter = new TogetherNearFriendAdapter(TogetherNearFriend.this, infos_All, bitmap, height2);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent = new Intent(TogetherNearFriend.this, TogetherFind.class);//跳到搭伴详细界面
				// The user id is turned into a string by concatenation before being passed on.
				intent.putExtra("touserid","" + infos_All.get(position).getTouserid());
				intent.putExtra("imgurl", infos_All.get(position).getThumb());
				startActivity(intent);
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		getListData();
	}
	
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_return:
			
			finish();
			break;

		// Clear restores every filter and label to its default, empties both lists and immediately
		// reloads from page 1.
		case R.id.iv_clear:
			areaId = 3765;
			sSex = 0;
			sAuth = 0;
			sAge = 0;
			sState = 0;
			tvArea.setText("附近");
			tvSex.setText("");
			tvTrue.setText("");
			tvState.setText("");
			tvAge.setText("");
			
			infos_All.clear();
			infos.clear();
			page = 1;
			adapter.notifyDataSetChanged();
			getListData();
			
			break;
		// Screen resets the filters and labels but does not reload; the reload happens in
		// onRestart once the filter screen has left a choice in Const.
		case R.id.tv_screen:
			areaId = 3765;
			sSex = 0;
			sAuth = 0;
			sAge = 0;
			sState = 0;
			tvArea.setText("附近");
			tvSex.setText("");
			tvTrue.setText("");
			tvState.setText("");
			tvAge.setText("");
			
			intent = new Intent(TogetherNearFriend.this, TogetherFriendScreen.class);    //筛选界面
			startActivity(intent);
			break;
		
		default:
			break;
		}

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// A positive Const.screenSex is the only signal that new filter choices are waiting;
		// without it, restarting the activity leaves the list untouched.
		if(Const.screenSex > 0){
			areaId = Const.screenAreaId;
			sSex = Const.screenSex;
			sAuth = Const.screenAuth;
			sAge = Const.screenAge;
			sState = Const.screenState;
			tvArea.setText(Const.screenAreaName);
			tvSex.setText(" ▪ " + Const.screenSexName);
			if(Const.screenAuth == 1){
				tvTrue.setText(" ▪ 实名");
			}
			if(Const.screenState > 0){
				tvState.setText(" ▪ " + Const.screenStateName);
			}
			if(Const.screenAge > 0){
				tvAge.setText(" ▪ " + Const.screenAgeName);
			}
			
			// The shared Const values are reset after being copied so that a later restart without
			// a new choice does not apply them again.
			Const.screenAreaId = 3765;
			Const.screenSex = 0;
			Const.screenAuth = 0;
			Const.screenAge = 0;
			Const.screenState = 0;
			Const.screenAreaName = "附近";
			Const.screenSexName = "";
			Const.screenAgeName = "";
			Const.screenStateName = "";
			
			infos.clear();
			infos_All.clear();
			page = 1;
			adapter.notifyDataSetChanged();
			getListData();
		}
	}
	
	//获取搭伴附近列表
	private void getListData(){
		if (NetStates.isNetworkConnected(TogetherNearFriend.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherNearFriend.this, "网络连接不可用");
		}
	}
	
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parallel lists: each name pairs with the value at the same index, so both must be
			// added together.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			
			names.add("action");
			values.add("getneardaban");
			names.add("areaid");
			values.add("" + areaId);
			
			if(sAuth == 1){
				names.add("validate");
				values.add("1");
			}
			if(sSex > 0){
				names.add("gender");
				values.add("" + sSex);
			}
			if(sState > 0){
				names.add("qgzt");
				values.add("" + sState);
			}
			if(sAge > 0){
				names.add("age");
				values.add("" + sAge);
			}
			
			// Coordinates are sent only when longitude is non-empty; otherwise both parameters
			// carry the string "false".
			if (longitude != null && !"".equals(longitude)) {
				names.add("latitude");
				values.add(lagitude);
				names.add("longitude");
				values.add(longitude);
			}else{
				names.add("latitude");
				values.add("false");
				names.add("longitude");
				values.add("false");
			}
			names.add("page");
			values.add("" + page);
			names.add("pagesize");
			values.add("" + pageSize);
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The progress dialog is dismissed before the response is examined, whatever the
			// outcome.
			StringUtil.cancelProgressDialog(TogetherNearFriend.this, dialog);
			System.out.println("获取到我的搭伴的信息为："+data);
			// A null or empty response is reported as a timeout.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TogetherNearFriend.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// JsonTools is handed the handler so it can post status messages itself; only
					// the result "succeed" leads to parsing the data into infos, and any other
					// result text is shown as a toast.
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String data1 = JsonTools.getData(data,handler);
						Log.i("data--1", data1);
						JsonTools.getNearFriend(data1, handler, infos);
					} else {
						ToastUtil.showMsg(TogetherNearFriend.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// If a dialog is already showing from an overlapping load, it is dismissed instead of
			// shown again.
			if (dialog.isShowing()) {
				StringUtil.cancelProgressDialog(TogetherNearFriend.this, dialog);
			} else {
				StringUtil.showProgressDialog(TogetherNearFriend.this, dialog);
			}

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null)//清除handler中的消息
		{
			// Drops pending messages so no 102 update touches the views after the activity is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sorts the latest page, appends it to the displayed list and reattaches the adapter
			// each time.
			case 102:

				if (infos != null) {
					infos_All.addAll(sortIntMethod(infos));
					gridView.setAdapter(adapter);
				}
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(TogetherNearFriend.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TogetherNearFriend.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherNearFriend.this, "获取数据异常");
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Sorts the given list in place by ascending distance and returns the same list; for example,
	 * distances 2.5, 0.8 and 1.2 become 0.8, 1.2 and 2.5. Because only one page is sorted at a
	 * time, infos_All is ordered within each page but not across pages.
	 */
	private ArrayList<MydbInfo> sortIntMethod(ArrayList<MydbInfo> infos){
	       Collections.sort(infos, new Comparator() {  

	            @Override  

	            public int compare(Object o1, Object o2) {  

	                MydbInfo friend1 = (MydbInfo) o1;  

	                MydbInfo friend2 = (MydbInfo) o2;  
	                
	                  double distance1 = friend1.getDistance();  

	                    double distance2 = friend2.getDistance();  

	                    if (distance1 > distance2)  

	                        return 1;  

	                    else if (distance1 == distance2)  

	                        return 0;  

	                    else  

	                        return -1;  


	            }  


	        });    
	        // Debug output listing the sorted distances and nicknames.
	        System.out.println("/////////////排序之后///////////////");
	        for (int i = 0; i < infos.size(); i++) {  
	            MydbInfo st = infos.get(i);  

	            System.out.println("st.age=" + st.getDistance() + ",st.name=" + st.getNick());  

	        }  
			
			return infos;
		}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before deciding whether to load more.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(TogetherNearFriend.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
							.show();
				} else if (infos.size() == pageSize) {
					page++;
					getListData();
				} else {

					Toast.makeText(TogetherNearFriend.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
							.show();
				}
		

				// Ends the footer animation at once, even though the started request may still be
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
				if (infos == null) {
					Toast.makeText(TogetherNearFriend.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
							.show();
					gridView.setAdapter(adapter);
				} else {
					// Empties the shown list and restarts from page 1 with the current filters.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					getListData();

				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
