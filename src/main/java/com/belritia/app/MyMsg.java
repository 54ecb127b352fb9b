/*
 * Shows one of three message lists chosen by the "type" extra: 2 trade notices, 4 system messages
 * and 5 personnel notices, with the title set to match. getListData checks the network and starts
 * ListAsyncTask, which posts the user, type, page and pageSize to the app API. onPostExecute hands
 * the JSON reply to JsonTools together with handler, and handler's case 102 appends infos to
 * infos_All, the list the adapter shows. Only type 4 uses the layout with a PullToRefreshView,
 * whose header pull restarts at page 1 and whose footer pull asks for the next page. Tapping a row
 * opens a detail screen whose target and extras depend on type.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.SystemMessageAdapter;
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

/*
 * 我的消息：交易通知、系统消息、人事通知
 */
public class MyMsg extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener, 
										PullToRefreshView.OnFooterRefreshListener, View.OnClickListener{
	
	private int userid;
	private String username;
	private Intent intent;
	private TextView tv_title;
	private ListView traverl_list;
	private SystemMessageAdapter mAdapter;
	/**
	 * page is the page number sent to the server, and type picks both the list and the request
	 * action.
	 */
	private int page, type,isPer;
	private int pageSize=10;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * infos is the batch handed to JsonTools on each request, while infos_All accumulates every
	 * batch shown in the list, so paging appends rather than replaces.
	 */
	private ArrayList<MsgInfo> infos=null;
	private ArrayList<MsgInfo> infos_All=null;
	private WaitProgressDialog dialog;
	private ImageView btn_collect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		intent=getIntent();
		// Defaults to -1 when the caller sends no type; then no title is set and the request falls
		// back to the "getmsg" action.
		type=intent.getIntExtra("type", -1);
		
		// Only type 4 gets the layout holding the pull-to-refresh view, and initContentView looks
		// that view up under the same condition.
		if (type==4) {
			setContentView(R.layout.my_msg_layout2);
		}else{
			setContentView(R.layout.my_msg_layout);
		}
		
		
		//设置状态栏背景色
		StringUtil.setColor(MyMsg.this, getResources().getColor(R.color.title_background_color));
		initContentView();
	}
	
	private void initContentView(){
		BelriTiaApplication.getInstance().addActivity(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_collect=(ImageView) findViewById(R.id.btn_collect);;
		traverl_list=(ListView) findViewById(R.id.traverl_list);
		dialog = new WaitProgressDialog(this);
		//初始化数据
		infos=new ArrayList<MsgInfo>();
		infos_All=new ArrayList<MsgInfo>();
		
		userid= StringUtil.getUserInfo(this).getUserId();
		username= StringUtil.getUserInfo(this).getUserName();
		isPer= StringUtil.getUserInfo(this).getIsPer();//1为个人，否则为企业
		// The starting page comes from the caller, and onRestart reads it again, so returning to
		// this screen reloads from that page rather than from wherever paging had reached.
		page=intent.getIntExtra("page", -1);
		//系统消息使用下拉刷新控件
		if (type==4) {
			// mPullToRefreshView stays null for types 2 and 5, so onHeaderRefresh and
			// onFooterRefresh, which dereference it, are reached only through the listeners
			// attached here.
			mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
			mPullToRefreshView.setOnHeaderRefreshListener(this);
			mPullToRefreshView.setOnFooterRefreshListener(this);
			mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		}
		
		// The adapter is built on infos_All itself, so clearing that list and calling
		// notifyDataSetChanged empties the screen before a reload.
		mAdapter=new SystemMessageAdapter(MyMsg.this,infos_All,type);
		traverl_list.setAdapter(mAdapter);
		
		// 标题
		switch (type) {
		case 2:
			tv_title.setText("交易通知");
			break;
		case 4:
			tv_title.setText("系统消息");
			break;
		case 5:
			tv_title.setText("人事通知");
			break;
		default:
			break;
		}
		
		// The first fetch starts before the click listener is attached, and its results arrive
		// later through handler.
		getListData();
		traverl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private String tt,title;
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MsgInfo info=infos_All.get(position);
				// For trade notices the row position alone picks the category code and title
				// passed on, for example row 0 gives T1 and row 4 gives T5.
				if (type==2) {
					if (position==0) {
						tt="T1";
						title="T1:报价通知";
					}else if (position==1) {
						tt="T2";
						title="T2:订单通知";
					}else if (position==2) {
						tt="T3";
						title="T3:发货处理通知";
					}else if (position==3) {
						tt="T4";
						title="T4:售后处理通知";
					}else if (position==4) {
						tt="T5";
						title="T5:资金交易通知";
					}
				}
				
				if (type==2) {
					intent=new Intent(MyMsg.this,MessageDetailsListAty.class);
					intent.putExtra("type", type);
					intent.putExtra("tt", tt);
					intent.putExtra("title", title);
					startActivity(intent);
				}else if (type==4) {
					intent=new Intent(MyMsg.this,MessageDetailsListAty.class);
					intent.putExtra("type", type);
					intent.putExtra("sysInfo", info);
					startActivity(intent);
				}else if (type==5) {
					// Personal accounts open an interview or a job-offer screen depending on the
					// item's style text, and a style matching neither opens nothing. Company
					// accounts open the resume using resumeid and nameid.
					if (isPer==1) {
						if (info.getStyle().equals("面试")) {
							// This local intent shadows the field, unlike the company branch,
							// which overwrites the field.
							Intent intent =new Intent(MyMsg.this,JobInterviewDetails.class);
							intent.putExtra("applyId", info.getApplyid());
							intent.putExtra("imformId", info.getImformid());
							startActivity(intent);
						}else if (info.getStyle().equals("入职")) {
							Intent intent = new Intent(MyMsg.this, JobInviteDetails.class);
							intent.putExtra("applyId", info.getApplyid());
							intent.putExtra("imformId", ""+info.getImformid());
							startActivity(intent);
						}
						
					}else {//企业
						intent=new Intent(MyMsg.this,ResumeDetails.class);
						intent.putExtra("id", info.getResumeid());
						intent.putExtra("userid", info.getNameid());
						startActivity(intent);
					}
					
				}
			}

			
		});
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Clearing first keeps the reload from being appended to the rows already shown, since
		// handler's case 102 adds to infos_All.
		if (infos_All.size()!=0) {
			infos_All.clear();
			mAdapter.notifyDataSetChanged();
		}
		page=getIntent().getIntExtra("page", -1);
		getListData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_collect:
			// The collect button reloads without changing page, and it clears the list only when
			// the last batch held items.
			if (infos.size()!=0) {
				infos_All.clear();
				mAdapter.notifyDataSetChanged();
			}
			getListData();
			break;
			
		default:
			break;
		}
	}
	
    /**
     * Without a connection only a toast is shown and the list is left as it is.
     */
    private void getListData(){
    	if (NetStates.isNetworkConnected(MyMsg.this)) {
    		new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyMsg.this, "网络连接不可用");
		}
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending message and callback keeps handler from touching the adapter or
		// showing toasts after the activity is destroyed.
		if (handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
		
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The check runs after a one-second delay, and onFooterRefreshComplete is called whatever
		// the outcome.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos.size()==0) {
					Toast.makeText(MyMsg.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if(infos.size()==pageSize){
					page++;
					getListData();
				}
				else {
					Toast.makeText(MyMsg.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
				if (infos.size()!=0) {
					infos_All.clear();
					mAdapter.notifyDataSetChanged();
				}
				// A header pull always restarts from page 1, whatever page the footer had reached.
				page=1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}
	
	class ListAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// The action depends on type: 2 sends "updatetrademsg", 4 and 5 send "updatemsg", and
			// any other value sends "getmsg".
			if (type==2) {
				values.add("updatetrademsg");
			}else if (type==4||type==5) {
				values.add("updatemsg");
			}else {
				values.add("getmsg");
			}
			// names and values are parallel lists, so each name must be added in step with its
			// value.
			names.add("userid");
			values.add(userid+"");
			names.add("type");
			values.add(type+"");
			names.add("page");
			values.add(page+"");
			names.add("pagesize");
			values.add(pageSize+"");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
		}

		

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyMsg.this, dialog);
			System.out.println("获取到我的消息的信息为："+data);
			// An empty reply is reported as a timeout, and the literal "error" goes to handler as
			// code 105. Otherwise JsonTools.getResult must return "succeed" before getData and
			// getMsgList run, and any other result text is shown as a toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyMsg.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						String result = JsonTools.getData(data, handler);
						JsonTools.getMsgList(result, handler,infos);
					}else {
						ToastUtil.showMsg(MyMsg.this, msg);
					}
				}
			}   
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyMsg.this, dialog);
		}
		
	}

/**
 * Created on the main thread with the field initializers, so handleMessage runs there and may
 * update the adapter. Code 102 means a batch is ready in infos, and codes 103 to 105 show error
 * toasts.
 */
Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:// 获取数据
			// The batch is added to infos_All and the same list is handed back to the adapter, so
			// each batch extends what is already displayed.
			if (infos != null) {
				//分页操作
				infos_All.addAll(infos);
				//适配数据
				mAdapter.setData(infos_All);
				mAdapter.notifyDataSetChanged();
			} 
			break;
			
		case 103:// 数据解析错误
			ToastUtil.showMsg(MyMsg.this, "数据解析错误");
			break;
		case 104:// 无搜索信息
			ToastUtil.showMsg(MyMsg.this, "暂无查询信息");
			break;
		case 105:// 获取数据异常
			ToastUtil.showMsg(MyMsg.this, "获取数据异常");
			break;
		}
	}
	
};
}
