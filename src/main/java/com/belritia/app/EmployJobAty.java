/*
 * Shows a paged list of job titles for the logged-in user and returns the tapped one to the
 * calling screen. DetailsAsyncTask requests one page using the page and pageSize fields, and its
 * reply is parsed into infos. The handler's 102 case appends infos to infos_All, which is the list
 * the adapter shows. Pulling down clears infos_All and reloads from page 1, while pulling up asks
 * for the next page only when the last page was full. Tapping a row sets result code 101 with the
 * title and job id and finishes.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 选择招聘职位的界面
 * 
 *
 */
public class EmployJobAty extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private int userId;
	
	/**
	 * 1-based page number sent to the server, changed only by the two pull handlers.
	 */
	private int page = 1;
	private int pageSize = 10;
	
	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private EmployJobListViewAdapter adapter;
	
	private WaitProgressDialog dialog;
	
	/**
	 * infos holds the most recently loaded page and infos_All every row loaded since the last
	 * reset. The adapter is given infos_All itself, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<JobInfo> infos = null;
	private ArrayList<JobInfo> infos_All = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.employ_job_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		listView = (ListView) findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// The pull view stays hidden until a 102 message brings data.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		adapter = new EmployJobListViewAdapter(this, infos_All);
		listView.setAdapter(adapter);
		getResumeListData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infos_All because that is the list the adapter draws from.
				JobInfo info = infos_All.get(position);
				Intent intent = new Intent();
				intent.putExtra("title", info.getTitle());
				intent.putExtra("jobId", info.getJobId());
				setResult(101, intent);
				finish();
			}
		});
	}
	
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		}
	}
	
	private void getResumeListData() {
		boolean isAvailable = NetStates.isNetworkConnected(this); // 判断网络
		if (isAvailable) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Appends rather than replaces, so with a pageSize of 10 the list grows to 10, 20,
			// then 30 rows as pages come in. setData passes the same list the adapter already
			// holds.
			case 102:
				if (infos != null) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(EmployJobAty.this, "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(EmployJobAty.this, "暂无查询信息");
				break;

			case 105:
				ToastUtil.showMsg(EmployJobAty.this, "获取数据异常");
				break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so none reaches the list or adapter after the activity is
		// destroyed.
		if(handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(EmployJobAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full page means more rows may follow. With pageSize 10, a last page of 10
					// rows moves page from 1 to 2 and loads again, while 7 rows only shows the end
					// toast. onFooterRefreshComplete runs in both cases, before the new page
					// arrives.
					if (infos.size() == pageSize) {
						page = page + 1;
						getResumeListData();
					} else {
						Toast.makeText(EmployJobAty.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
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
				// Empties the shown list first so the reloaded page 1 is not appended to the old
				// rows.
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
	
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			
			names.add("action");
			values.add("getjobtitle");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://app.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(EmployJobAty.this, dialog);
			System.out.println("获取到的招聘列表信息为：" + data);
			// An empty reply means timeout and "error" becomes message 105. Only the result
			// "succeed" goes on to parse the data part into infos through getEmployManageJobList,
			// which is handed the handler.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(EmployJobAty.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						JsonTools.getEmployManageJobList(data, handler, infos);
					} else {
						ToastUtil.showMsg(EmployJobAty.this, result);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(EmployJobAty.this, dialog);
		}
	}
	
	/**
	 * Works on the list it is given without copying it. getItemId returns the position, so ids
	 * shift when rows are added or cleared.
	 */
	class EmployJobListViewAdapter extends BaseAdapter {
		private Context mContext = null;
		private ArrayList<JobInfo> mList = null;
		private LayoutInflater mInflater = null;
		
		public EmployJobListViewAdapter(Context context, ArrayList<JobInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(mContext);
		};
		
		public void setData(ArrayList<JobInfo> list) {
			mList = list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh;
			// Inflates a row only when no recycled view is passed in and caches its TextView in
			// the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.listview_only_textview_item, null);
				vh = new ViewHodler();
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			
			vh.tvTitle.setText(mList.get(position).getTitle());
			
			return convertView;
		}
		
		class ViewHodler {
			TextView tvTitle;
		}
		
	}
	
}
