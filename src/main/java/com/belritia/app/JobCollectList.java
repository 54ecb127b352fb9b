/*
 * Shows the signed-in user's saved jobs in a pull-to-refresh list, loaded from a remote endpoint
 * ten at a time. init wires up the views and starts GetJobCollectDataTask. That task's
 * onPostExecute hands the JSON, the handler and the page buffer infos to JsonTools; on message 102
 * the handler appends that buffer to infos_All, the list the adapter draws. A long press records
 * mPosition and opens a context menu whose delete item runs DelectCollectDataTask, which removes
 * that row once the server reports success. Both tasks share page, infos, infos_All and mPosition
 * with the refresh callbacks.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;
import java.util.Date;

public class JobCollectList extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private JobCollectListViewAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private WaitProgressDialog dialog;
	private ListView lvJobCollect;
	/**
	 * Stays -1 until init reads the stored user; onContextItemSelected treats any value of 0 or
	 * below as not logged in.
	 */
	private int userId = -1;
	/**
	 * One-based page number sent to the server; footer refresh increments it and header refresh
	 * resets it to 1.
	 */
	private int page = 1;
	/**
	 * Sent as pagesize, and compared with infos.size() to decide whether a further page can exist.
	 */
	private int pageSize = 10;

	/** 空内容填充控件 **/
	private ViewStub viewstubEmpty = null;
	/**
	 * Row last long-pressed; DelectCollectDataTask reads it on the background thread and again
	 * after the reply, so it must still point at the same row then.
	 */
	private int mPosition;

	/**
	 * Buffer for the most recently fetched page, filled by JsonTools.getJobCollectList;
	 * onFooterRefresh judges from its size whether more pages exist.
	 */
	private ArrayList<JobInfo> infos = null;

	/**
	 * Every row on screen; the same instance is given to the adapter, so clear or remove followed
	 * by notifyDataSetChanged updates the list directly.
	 */
	private ArrayList<JobInfo> infos_All = null;

	/**
	 * Built without a Looper argument, so it runs messages on the thread that constructs the
	 * activity: 102 merges a page, 103 to 105 show error toasts and 106 reveals the empty view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty page leaves both the list and the empty view as they are.
				if (infos.size() != 0) {
					if (viewstubEmpty != null) {
						viewstubEmpty.setVisibility(View.GONE);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					// Appends rather than replaces, so footer loads accumulate; only a header
					// refresh clears the earlier rows.
					infos_All.addAll(infos);
					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					}
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;

			case 103:
				ToastUtil.showMsg(JobCollectList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(JobCollectList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(JobCollectList.this, "获取数据异常");
				break;

			case 106:
				// The stub is cached because, once shown, a ViewStub replaces itself in the layout
				// and findViewById would no longer find it.
				if (viewstubEmpty == null) {
					viewstubEmpty = (ViewStub) findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);
				} else {
					viewstubEmpty.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_collect);
		StringUtil.setColor(this, getResources()
				.getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		lvJobCollect = (ListView) findViewById(R.id.lv_job_collect);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Hidden until case 102 receives a non-empty page.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		userId = StringUtil.getUserInfo(JobCollectList.this).getUserId();

		dialog = new WaitProgressDialog(this);

		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();

		// Safe before the adapter is set: onPostExecute is posted to the main thread, which is
		// busy running init, so it only runs after init returns.
		getJobCollectData();

		adapter = new JobCollectListViewAdapter(this, infos_All);
		lvJobCollect.setAdapter(adapter);

		lvJobCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// No header views are added, so the adapter position indexes infos_All directly.
				JobInfo info = infos_All.get(position);
				Intent intent = new Intent(JobCollectList.this,
						JobDetails.class);
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});

		lvJobCollect.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 1 and 2 are the ones matched in onContextItemSelected.
				menu.add(0, 1, 0, "删除");
				menu.add(0, 2, 0, "取消");
			}
		});

		lvJobCollect
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The menu selection arrives later from the user, so setting mPosition
						// after opening the menu still happens before delete reads it; returning
						// true keeps the click listener from also firing.
						lvJobCollect.showContextMenu();
						mPosition = position;
						return true;
					}
				});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			if (userId > 0) {
				delectCollectData();
			} else {
				// With no valid user id the delete request is not sent and the login screen opens
				// instead.
				Intent intent = new Intent(JobCollectList.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case 2:
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	public void onAction(View view) {
		switch (view.getId()) {
		// The return button closes the activity.
		case R.id.btn_return:
			finish();
			break;
		}
	}

	/**
	 * 删除我的收藏数据
	 */
	private void delectCollectData() {
		if (NetStates.isNetworkConnected(JobCollectList.this)) {
			new DelectCollectDataTask().execute();
		} else {
			ToastUtil.showMsg(JobCollectList.this, "网络连接不可用");
		}
	}

	/**
	 * 获取我的收藏数据
	 */
	private void getJobCollectData() {
		if (NetStates.isNetworkConnected(JobCollectList.this)) {
			new GetJobCollectDataTask().execute();
		} else {
			ToastUtil.showMsg(JobCollectList.this, "网络连接不可用");
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only a full page of exactly pageSize rows implies another page; for 23 saved jobs the
		// pages hold 10, 10 and 3, and after the 3 no further request is made.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(JobCollectList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
							.show();
				} else {
					if (infos.size() == pageSize) {
						page++;
						getJobCollectData();
					} else {
						Toast.makeText(JobCollectList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// Ends the footer animation right after starting the task, without waiting for its
				// result.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears the shown rows first so page 1 does not get appended after the old ones.
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getJobCollectData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	class JobCollectListViewAdapter extends BaseAdapter {
		private Context mContext = null;
		private LayoutInflater mInflater = null;
		private ArrayList<JobInfo> mList = null;

		public JobCollectListViewAdapter(Context context,
				ArrayList<JobInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(mContext);
		}

		public void setData(ArrayList<JobInfo> list) {
			// The activity passes infos_All, which is already this list, so the call leaves the
			// contents unchanged.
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
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh = null;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(R.layout.listview_job_collect_item,
						null);

				vh.ivImg = (RoundedCornerImageView) convertView
						.findViewById(R.id.rciv_img);
				vh.tvJobCatname = (TextView) convertView
						.findViewById(R.id.tv_job_catname);
				vh.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
				vh.ivStar = (ImageView) convertView.findViewById(R.id.iv_star);
				vh.tvSalary = (TextView) convertView.findViewById(R.id.tv_salary);
				vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			final JobInfo info = mList.get(position);
			vh.ivImg.setRoundness(10);
			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(getApplicationContext(), info.getThumb(), vh.ivImg);
			}else {
				// Jobs without a thumbnail get a default icon, which also replaces any image left
				// on a recycled row.
				vh.ivImg.setImageResource(R.drawable.company_icon_orange);	
			}
			vh.tvJobCatname.setText(info.getTitle());
			vh.tvAddress.setText(info.getCompany());
			vh.tvSalary.setText(info.getSalary());
			vh.tvDate.setText(info.getTime());
			// Expiry time in seconds, hence the factor of 1000 against the millisecond clock:
			// 1700000000 becomes 1700000000000 ms; 0 means no expiry.
			long toTime = Long.valueOf(info.getTotime());
			// 未过期或无期限显示普通星标，已过期显示另一星标
			if (toTime * 1000 > System.currentTimeMillis() || toTime == 0) {
				vh.ivStar.setImageResource(R.drawable.ic_star_f19149_item);
			} else {
				vh.ivStar.setImageResource(R.drawable.ic_star_f19149_item2);
			}

			return convertView;
		}

		class ViewHodler {
			RoundedCornerImageView ivImg;
			TextView tvJobCatname;
			TextView tvAddress;
			TextView tvSalary;
			ImageView ivStar;
			TextView tvDate;
		}
	}

	/**
	 * 获取我的收藏数据
	 */
	class GetJobCollectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobCollectList.this, dialog);
		}

		@Override
		protected String doInBackground(String... args) {
			// Names and values are parallel lists, paired by index.
			ArrayList<String> methodName = new ArrayList<String>();
			ArrayList<String> params = new ArrayList<String>();
			methodName.add("action");
			params.add("getshoucang");
			methodName.add("userid");
			params.add(String.valueOf(userId));
			methodName.add("siteid");
			params.add("9");
			methodName.add("page");
			params.add(String.valueOf(page));
			methodName.add("pagesize");
			params.add(String.valueOf(pageSize));
			methodName.add("back");
			params.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-host.example/api/app.php", methodName, params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobCollectList.this, dialog);
			System.out.println("获取到的我的收藏职位(getshoucang)信息为：" + result);
			String errorCode = "";
			// An empty reply is shown as a timeout; the literal reply error becomes message 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobCollectList.this, "连接超时");
			} else {
				// 获取errorCode
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					errorCode = JsonTools.getResult(result, handler);
					// Only a result of succeed leads to parsing; the payload goes into infos and
					// the merge happens through the handler.
					if (errorCode.equals("succeed")) {
						// 获取返回的json
						result = JsonTools.getData(result, handler);
						// 进行json解析
						JsonTools.getJobCollectList(result, handler, infos);
					} else {
						// A failure shows the empty view when nothing is listed yet, otherwise the
						// server's code is shown as a toast.
						if (infos_All.size() == 0) {
							handler.sendEmptyMessage(106);
						} else {
							ToastUtil.showMsg(JobCollectList.this, errorCode);
						}
					}
				}
			}
		}
	}

	/**
	 * 删除我的收藏数据
	 */
	class DelectCollectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobCollectList.this, dialog);
		}

		@Override
		protected String doInBackground(String... args) {
			ArrayList<String> methodName = new ArrayList<String>();
			ArrayList<String> params = new ArrayList<String>();
			methodName.add("action");
			params.add("delshoucang");
			methodName.add("userid");
			params.add(String.valueOf(userId));
			methodName.add("id");
			// Looks up the id of the long-pressed row from the background thread.
			params.add(String.valueOf(infos_All.get(mPosition).getId()));
			methodName.add("siteid");
			params.add("9");
			methodName.add("back");
			params.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-host.example/api/app.php", methodName, params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobCollectList.this, dialog);
			System.out.println("获取到的我的收藏职位删除(delshoucang)信息为：" + result);
			String errorCode = "";
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobCollectList.this, "连接超时");
			} else {
				// 获取errorCode
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					errorCode = JsonTools.getResult(result, handler);
					if (errorCode.equals("succeed")) {
						ToastUtil.showMsg(JobCollectList.this, "删除成功");
						// The local row is removed only after the server confirms, using the same
						// mPosition the request was built with.
						infos_All.remove(mPosition);
						adapter.notifyDataSetChanged();
						// Deleting the last row switches to the empty view.
						if (infos_All.size() == 0) {
							handler.sendEmptyMessage(106);
						}
					} else {
						if (infos_All.size() == 0) {
							handler.sendEmptyMessage(106);
						} else {
							ToastUtil.showMsg(JobCollectList.this, errorCode);
						}
					}
				}
			}
		}
	}
}
