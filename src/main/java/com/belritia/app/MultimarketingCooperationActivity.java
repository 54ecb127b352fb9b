/*
 * Shows a paged list of stores cooperating with the store passed in as "storeId", and lets the
 * user open or reject each one. GetDataListTask fetches one page into infos. Handler message 102
 * appends that page to infos_All, which is the list the adapter displays. Pull-up bumps page and
 * fetches again; pull-down clears infos_All and restarts at page 1. Rejecting a row stores its
 * index in mPosition before SendRejectDataTask runs, and that row is removed from infos_All when
 * the server answers "succeed".
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RectangleTextView;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;
import java.util.Date;

/** 代销合作 */
public class MultimarketingCooperationActivity extends BasePublish implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	
	// 意图
	private Intent intent;
	// 对话框
	private WaitProgressDialog dialog;
	
	// 单选框
	private RadioGroup mRadioGroup;
	// 刷新加载
	private PullToRefreshView mPullToRefreshView;
	// 列表
	private ListView mListview;
	// 集合
	private ArrayList<CommonListInfo> infos = null;

	/**
	 * Accumulates every page loaded since the last pull-down refresh; infos holds only the most
	 * recent page.
	 */
	private ArrayList<CommonListInfo> infos_All = null;
	// 适配器
	private MultimarketingCooperationAdapter adapter;
	
	// 页
    private int page = 1;
    // 分页大小 
    private int pageSize = 10;
    
    // 卖家id
	private String storeId;
	
	// 位置
	private int mPosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_multimarketing_cooperation);
		StringUtil.setColor(MultimarketingCooperationActivity.this, getResources().getColor(R.color.title_background_color));
		
		init();
	}

	/** 初始化 */
	private void init() {
		
		this.intent = this.getIntent();
		this.storeId = this.intent.getStringExtra("storeId");
		
		this.mListview = (ListView) this.findViewById(R.id.listview);
		
		this.mRadioGroup = (RadioGroup) this.findViewById(R.id.rg_radioGroup);
		
		this.mPullToRefreshView = (PullToRefreshView) this.findViewById(R.id.listViewLayout);
		// The activity itself handles both pull gestures; see onHeaderRefresh and onFooterRefresh.
		this.mPullToRefreshView.setOnHeaderRefreshListener(this);
		this.mPullToRefreshView.setOnFooterRefreshListener(this);
		this.mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		this.dialog = new WaitProgressDialog(MultimarketingCooperationActivity.this);
		
		this.infos = new ArrayList<CommonListInfo>();
		this.infos_All = new ArrayList<CommonListInfo>();
		// The adapter keeps a reference to infos_All, not a copy, so appends and removals show up
		// after notifyDataSetChanged.
		this.adapter = new MultimarketingCooperationAdapter(this, infos_All);
		this.mListview.setAdapter(adapter);
		
		// The first page is requested as soon as the views are set up; page is still 1 here.
		getDataList();
		
		this.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				default:
					break;
				}
			}
		});
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return: // 返回按钮
			this.finish();
			break;
		}
	}
	
	/** 获取列表条目 */
	private void getDataList() {
		if (NetStates.isNetworkConnected(MultimarketingCooperationActivity.this)) {
			new GetDataListTask().execute();
		} else {
			ToastUtil.showMsg(MultimarketingCooperationActivity.this,"网络连接不可用");
		}
	}

	/** 获取代销合作列表 */
	class GetDataListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MultimarketingCooperationActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			
			nameList.add("action");
			valueList.add("fxcooperate_list");

			nameList.add("storeid");
			valueList.add(storeId);
			
			// page and pageSize are read on the background thread when the task runs, so the value
			// onFooterRefresh has just incremented is the one sent.
			nameList.add("page");
			valueList.add(String.valueOf(page));
			
			nameList.add("pagesize");
			valueList.add(String.valueOf(pageSize));
			
			nameList.add("back");
			valueList.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList, valueList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MultimarketingCooperationActivity.this, dialog);
			System.out.println("fxcooperate_list--：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					
					// The data section of the reply is handed to the list parser together with the
					// handler and infos; the append into the displayed list happens in handler
					// case 102.
					String list = JsonTools.getData(result, handler);
					
					JsonTools.getMultimarketingCooperationList(list, handler, infos);
					
					return;
				}
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, code);
			}
		}
	}
	
	/** 拒绝合作 */
	private void sendRejectData(String id) {
		if (NetStates.isNetworkConnected(MultimarketingCooperationActivity.this)) {
			new SendRejectDataTask().execute(id);
		} else {
			ToastUtil.showMsg(MultimarketingCooperationActivity.this,"网络连接不可用");
		}
	}

	/** 提交拒绝合作 */
	class SendRejectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MultimarketingCooperationActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			
			nameList.add("action");
			valueList.add("refuse_cooperate");
			
			nameList.add("storeid");
			// params[0] is the other party's store id from the tapped row; mystoreid is this
			// screen's own store.
			valueList.add(params[0]);
			
			nameList.add("mystoreid");
			valueList.add(storeId);
			
			nameList.add("back");
			valueList.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList, valueList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MultimarketingCooperationActivity.this, dialog);
			System.out.println("refuse_cooperate--：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					ToastUtil.showMsg(MultimarketingCooperationActivity.this, "拒绝合作成功");
					
					// mPosition is the single slot written by the last reject tap, and it is read
					// only now, when the reply arrives.
					infos_All.remove(mPosition);
					
					adapter.notifyDataSetChanged();
					
					return;
				}
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, code);
			}
		}
	}
	
	/** 上拉加载 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Both pull handlers wait 1000 ms before acting.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				if (infos.size() == 0) {
					Toast.makeText(MultimarketingCooperationActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// A full page suggests more may follow: with pageSize 10, a last page of 10
					// items advances page to 2 and fetches again, while 7 items means the end was
					// reached.
					if (infos.size() == pageSize) {
						page++;
						getDataList();
					} else {
						Toast.makeText(MultimarketingCooperationActivity.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				
				// The footer animation stops right after the fetch is started, not when its data
				// arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/** 下拉刷新 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				
				// The displayed list is emptied and redrawn before page 1 is fetched again, so the
				// old rows are not mixed with the new ones.
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getDataList();
				
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	
	/** 代销合作列表 */
	class MultimarketingCooperationAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private ArrayList<CommonListInfo> mList;
		private final Context mContext;

		/** 初始化 */
		public MultimarketingCooperationAdapter(Context context, ArrayList<CommonListInfo> list) {
			this.mContext = context;
			this.mList = list;
			this.mInflater = LayoutInflater.from(context);
		}
		
		/** 设置集合 */
		public void setData(ArrayList<CommonListInfo> list) {
			// Handler case 102 passes infos_All, which the adapter already holds, so this call
			// keeps the same reference.
			this.mList = list;
		}

		/** 持有 */
		class ViewHodler {
			RoundImageView rivThumb;
			TextView tvTitle;
			RectangleTextView rtvShow;
			RectangleTextView rtvReject;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions, so an id changes after a removal from infos_All.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHodler vh;
			
			// Recycled rows reuse the views cached in the tag; only a new row is inflated and
			// looked up.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(R.layout.multimarketing_cooperation_list_item_layout, null);
				vh.rivThumb = (RoundImageView) convertView.findViewById(R.id.riv_thumb);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.rtvShow = (RectangleTextView) convertView.findViewById(R.id.rtv_show);
				vh.rtvReject = (RectangleTextView) convertView.findViewById(R.id.rtv_reject);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			
			// info is final so both click listeners capture the item for this position.
			final CommonListInfo info = mList.get(position);

			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), vh.rivThumb, R.drawable.mrt_default);
			} else {
				vh.rivThumb.setImageResource(R.drawable.mrt_default);
			}
			
			vh.tvTitle.setText(info.getTitle());
			
			// Listeners are set on every getView call because a recycled row must act on its
			// current item, not the one it was first built for.
			vh.rtvShow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, StoreUniversal.class);
					intent.putExtra("storeId", String.valueOf(info.getStoreid()));
					intent.putExtra("flagFrom", true);
					// The user id is passed as an Integer extra, so the receiving screen must read
					// it with the int getter.
					intent.putExtra("userId", Integer.valueOf(info.getUserid()));
					startActivity(intent);
				}
			});
			
			vh.rtvReject.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The index is recorded before the request starts, so the reject response can
					// remove the matching row.
					mPosition = position;
					sendRejectData(String.valueOf(info.getStoreid()));
				}
			});
			
			return convertView;
		}

	}
	
	/**
	 * Messages 103, 104 and 105 only show error toasts; 102 merges a freshly loaded page into the
	 * list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(MultimarketingCooperationActivity.this, "获取数据异常");
				break;
			case 102:
				// An empty page adds nothing and leaves the list's visibility unchanged.
				if (infos.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					// Pages are appended in load order, so infos_All grows page by page until a
					// pull-down refresh clears it.
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
}
