/*
 * Shows a paged list of one user's fund records, filtered by the screenType extra ("cash",
 * "charge" or "order" with an opposite party). getListData starts ListAsyncTask, which sends the
 * page request and passes the JSON data, the handler and the infos list to
 * JsonTools.getDetailsList. Handler case 102 adds infos to infos_all, replacing infos_all when
 * page is 1, and creates or refreshes the adapter. Pulling down resets to page 1. Pulling up asks
 * for the next page only when the last page came back full.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.MoneyDetailsAdapter;
import com.belritia.entity.DetailInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class MoneyDetailsPersonActivity extends BasePublish implements
								PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

	private int userId; //用户id
	private ListView listView;//这个用于资金流水展示的listview
	private TextView tvUsername;
	
	private PullToRefreshView mPullToRefreshView; // 刷新
	
	private Intent intent;
	
	/**
	 * The records of the most recently fetched page; its size decides whether more pages exist.
	 */
	private ArrayList<DetailInfo> infos = null;
	
	// 记录所有获取到的明细Info
	private ArrayList<DetailInfo> infos_all = null;
	
	private MoneyDetailsAdapter adapter;

	private WaitProgressDialog dialog;

	/**
	 * Stays true until the first adapter is set; it decides whether the adapter is created or
	 * refreshed, and whether the wait dialog is shown.
	 */
	private boolean refresh_flag = true;// 刷新标准判断符

	private int pagesize = 10; // 一次加载几条数据
	private int page = 1;
	
	private String screenType; //用于接收传递过来的参数类型（如果根据名字筛选就是order，如果根据类型来checked就是charge或者cash）
	private String opposite;   //该类型为order的时候，接口需要联调这个参数
	
	private DetailInfo info;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.money_details_list_layout);
		StringUtil.setColor(MoneyDetailsPersonActivity.this,getResources().getColor(R.color.title_background_color));
		init();
	}
	
	private void init(){
		listView = (ListView)findViewById(R.id.list_view);
		tvUsername = (TextView)findViewById(R.id.tv_username);
		userId = StringUtil.getUserInfo(this).getUserId();

		infos = new ArrayList<DetailInfo>();
		infos_all = new ArrayList<DetailInfo>();

		dialog = new WaitProgressDialog(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		intent = getIntent();
		screenType = intent.getStringExtra("screenType");
		opposite = intent.getStringExtra("opposite");
		if("cash".equals(screenType)){
			tvUsername.setText("提现记录");
		}else if("charge".equals(screenType)){
			tvUsername.setText("充值记录");
		}else{
			// Any other screenType, including none, is treated as records with the opposite party
			// named in the title.
			tvUsername.setText("与"+opposite+"的交易明细");
		}
		getListData(); //获取数据
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				intent = new Intent(MoneyDetailsPersonActivity.this, FundsDetails.class);
				Bundle bundle = new Bundle();
				info = infos_all.get(position);
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				// A price containing a minus sign is treated as expense (type 1); any other price
				// is income (type 2).
				if(info.getPrice().contains("-")){ //支出记录
					intent.putExtra("type", 1);
				}else{
					intent.putExtra("type", 2);
				}
				startActivity(intent);
			}
		});
	}
	
	public void onAction(View v){
		switch (v.getId()) {
		//返回
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取明细数据
	 */
	private void getListData() {
        if (NetStates.isNetworkConnected(this)) {
        	new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getApplicationContext(), "网络连接不可用");
        }
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				// 加载更多
				if (infos == null) {
					Toast.makeText(getApplicationContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infos.size() == pagesize) {
					page = page + 1;
					getListData();
				} else {
					Toast.makeText(getApplicationContext(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				// The footer indicator closes as soon as the request starts, not when its data
				// arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {

				// 刷新最新数据，成功获取后删除之前的数据重新添加新的数据
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					// Only the first page replaces the list; later pages are added to the end.
					if (page == 1) {// 删除之前的数据重新添加新的数据
						infos_all.clear();
					}
					infos_all.addAll(infos);
				}
				// The list view keeps the adapter it first got; later updates only refresh it.
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new MoneyDetailsAdapter(MoneyDetailsPersonActivity.this, infos_all);
					listView.setAdapter(adapter);
					refresh_flag = false;
				}
				break;
			case 103:
				ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
				break;
			}
		};
	};
	
	/**
	 * 获取资金明细的数据
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			
			names.add("action");// 表示服务方法
			values.add("getusermoneylist");
			names.add("userid");
			values.add(""+userId);
			// The list filter is sent only when screenType is given, and the opposite party only
			// for "order".
			if(!TextUtils.isEmpty(screenType)){
				names.add("list");
				values.add(""+screenType);
				if(screenType.equals("order")){
					names.add("opposite");
					values.add(opposite);
				}
			}
			names.add("page");
			values.add("" + page);
			names.add("pagesize");
			values.add("" + pagesize);

			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到我的资金明细的信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else {
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String res = JsonTools.getResult(result, handler);
					if(res.equals("succeed")){
						JsonTools.getDetailsList(JsonTools.getData(result, handler), handler, infos);
					}else{
						ToastUtil.showMsg(getApplicationContext(),res);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog is shown only for the first load; later refreshes use the pull
			// indicators instead.
			if(refresh_flag){
				dialog.show();
			}
		}
	}
}
