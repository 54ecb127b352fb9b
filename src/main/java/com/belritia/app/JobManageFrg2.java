/*
 * Lists the logged-in user's job posts page by page, with pull-down reload and pull-up paging, and
 * lets each post be opened, edited, deleted, reposted or refreshed once a day. Each server call
 * runs in an AsyncTask that shows the shared wait dialog, posts name/value pairs to the app
 * endpoint and reads the reply in onPostExecute. A fetched page is parsed into infos, and handler
 * case 102 appends it to infos_All, the list the adapter shows. Per-row actions record the row in
 * mPosition first, and the task reads it again later, so it must still point at the same row.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belritia.adapter.PostManageListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the pull-to-refresh header and footer listeners and the adapter's per-row button
 * callbacks, so taps on row buttons come back into the methods below.
 */
public class JobManageFrg2 extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
        PostManageListViewAdapter.OnPostManageListener {
		
    private PostManageListViewAdapter adapter;
    private Intent intent;
    private ListView listView;
	private PullToRefreshView mPullToRefreshView;
	
    /**
     * Holds the most recently parsed page; its size decides in onFooterRefresh whether another
     * page may exist.
     */
    private ArrayList<JobInfo> infos = null;
    /**
     * Accumulates every loaded page and backs the adapter; positions from list clicks and row
     * callbacks index into it.
     */
    private ArrayList<JobInfo> infos_All = null;

    /**
     * Checks of userId > 0 decide whether delete, repost and refresh run or the login screen opens
     * instead.
     */
    private int userId = -1;
    private WaitProgressDialog dialog = null;
    
    private int page = 1;// 第几页
    private int pageSize = 10;// 每页多少数据
    /**
     * Found on first need and then kept, since an inflated ViewStub leaves the view tree and a
     * second findViewById would no longer find it.
     */
    private ViewStub viewstubEmpty = null;
    private View view;
    
    private int itemId;
    private int mPosition; // 记录当前点击的item
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.job_manage_frg1, container, false);
		init(view);
		return view;
	}
	
	private void init(View v){
		listView = (ListView) v.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
		// Stays hidden until a non-empty page arrives through handler case 102.
		mPullToRefreshView.setVisibility(View.GONE);
		
		// 刷新监听
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated((new Date()).toLocaleString());
		
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		// The adapter is built on infos_All itself, so removing from or appending to that list and
		// calling notifyDataSetChanged is enough to update the rows.
		adapter = new PostManageListViewAdapter(getActivity(), infos_All, 2);
		listView.setAdapter(adapter);
		adapter.setOnPostManageListener(this);
		
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		dialog = new WaitProgressDialog(getActivity());
		
		// Loads page 1 as soon as the view is built.
		getResumeListData();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(getActivity(),JobDetails.class);
				intent.putExtra("id", infos_All.get(position).getId());
				startActivity(intent);
			}
		});
		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 1 and 2 are matched in onContextItemSelected: 1 deletes, 2 only closes
				// the menu.
				menu.add(0, 1, 0, "删除");
				menu.add(0, 2, 0, "取消");
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu is answered only after the user picks an item, so mPosition is already
				// set when deleteJobDataTask reads it. Returning true consumes the long press.
				listView.showContextMenu();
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
				deleteJobDataTask();
			} else {
				Intent intent = new Intent(getActivity(), UserLogin.class);
				startActivity(intent);
			}
			break;
		case 2:
			break;
		default:
			// Ids not created by this fragment's menu fall through to the default handling.
			return super.onContextItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onShowEmploy(int jobId, int position) {
		intent = new Intent(getActivity(), EmployManageList.class);
		intent.putExtra("jobId", jobId);
		startActivity(intent);
	}

	@Override
	public void onStopOrRetry(int id, int position) {
		mPosition = position;
		if (userId > 0) {
			getRepeatData(id);
		} else {
			ToastUtil.showMsg(getActivity(), "请先登录");
			intent = new Intent(getActivity(), UserLogin.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onRefresh(int id, int position) {
		mPosition = position;
		// Kept in itemId so sendRefreshData gets the post id.
		itemId = id;    
			try {
				if (userId > 0) {
					JobInfo info = infos_All.get(position);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// addtime must match yyyy-MM-dd HH:mm; otherwise the ParseException below is
					// caught and nothing is sent or shown.
					Date date = sdf.parse(info.getAddtime());
					
					boolean isToday = DateUtils.isToday(date.getTime()); //判断是不是当天的时间
					// A post dated today, or one already flagged by a successful
					// SendRefreshDataTask, gets the same already-refreshed toast; only an older,
					// unflagged post triggers the request.
					if (!isToday) {
						if (!info.isRefresh()) {
							sendRefreshData(itemId);
						} else {
							ToastUtil.showMsg(getActivity(), "今天已经刷新过简历了");
						}
					} else {
						ToastUtil.showMsg(getActivity(), "今天已经刷新过简历了");
					}
				} else {
					ToastUtil.showMsg(getActivity(), "请先登录");
					intent = new Intent(getActivity(), UserLogin.class);
					startActivity(intent);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		
	}
	
	@Override
	public void onEdit(int itemId, int position, String catName) {
		intent = new Intent(getActivity(), JobPublish.class);
		intent.putExtra("id", itemId);
		intent.putExtra("typename", catName);
		startActivity(intent);
	}
	 /**
     * 删除
     */
	private void deleteJobDataTask() {
    	// Without a connection only the network-unavailable toast appears and no task starts; the
    	// three methods below use the same guard.
    	if (NetStates.isNetworkConnected(getActivity())) {
    		new DeleteJobDataTask().execute();
    	} else {
    		ToastUtil.showMsg(getActivity(), "网络连接不可用");
    	}
    }
	
    private void getResumeListData() {
    	if (NetStates.isNetworkConnected(getActivity())) {
    		new DetailsAsyncTask().execute();
    	} else {
    		ToastUtil.showMsg(getActivity(), "网络连接不可用");
    	}
    }
    
	private void sendRefreshData(int id) {
		if (NetStates.isNetworkConnected(getActivity())) {
			new SendRefreshDataTask().execute(String.valueOf(id));
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	
	private void getRepeatData(int id) {
		if (NetStates.isNetworkConnected(getActivity())) {
			new RepeatAsyncTask().execute(String.valueOf(id));
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}
	
	 // 下拉刷新
 	@Override
 	public void onHeaderRefresh(PullToRefreshView view) {
		// After one second, empties the shown list, resets to page 1 and fetches again;
		// onHeaderRefreshComplete runs right after the task is started, not when its reply
		// arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1; // 第一页
				getResumeListData();
				// 加载完后调用此方法
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
 	}

 	// 上拉加载更多
 	@Override
 	public void onFooterRefresh(PullToRefreshView view) {
     	mPullToRefreshView.postDelayed(new Runnable() {
     	    @Override
    		public void run() {
     	    	// The callback runs a second later, when the fragment may no longer be attached,
     	    	// so it stops here rather than work without an activity.
     	    	if (getActivity() == null) {
     	    		return;
     	    	}
     	    	if (infos == null) {
     	    		Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
     	    	} else if (infos.size() == pageSize) { // 表示可以加载更多
     	    		page++;
     	    		getResumeListData();
     	    	} else {
     	    		Toast.makeText(getActivity(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
     	    	}
    		    mPullToRefreshView.onFooterRefreshComplete();
     	        }
     	    }, 1000);
 	}
        

    /**
     * Deletes the post at mPosition on the server and, on success, removes that row from the list.
     */
    class DeleteJobDataTask extends AsyncTask<String, Void, String> {

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		StringUtil.showProgressDialog(getActivity(), dialog);
    	}
    	
		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");values.add("delxuqiu");
			names.add("userid");values.add(String.valueOf(userId));
			names.add("siteid");values.add("9");
			// The id is read from infos_All on the worker thread when the task runs, so mPosition
			// must still name the chosen row.
			names.add("id");values.add(String.valueOf(infos_All.get(mPosition).getId()));
			names.add("back");values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的职位管理删除(delxuqiu)信息为：" + data);
			// An empty reply is reported as a connection timeout, the literal error goes to
			// handler case 105, and any other reply is checked for its result field.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(getActivity(), "删除成功");
					// Removing by mPosition keeps the adapter in step because it shares infos_All;
					// if the list becomes empty, case 106 shows the empty view.
					infos_All.remove(mPosition);
					adapter.notifyDataSetChanged();
					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					}
				} else {
	    			ToastUtil.showMsg(getActivity(), msg);
	    		}
			}
		}
    }
    
    
	/**
	 * Asks the server to refresh one post, whose id is passed as the single string parameter.
	 */
	class SendRefreshDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");values.add("xuqiuupdate");
			names.add("siteid");values.add("9");
			names.add("itemid");values.add(params[0]);
			names.add("back");values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			java.lang.System.out.println("获取到的暂停(xuqiuupdate)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(getActivity(), "刷新成功");
					// Flags the row so a second refresh attempt is refused inside onRefresh
					// without another request.
					infos_All.get(mPosition).setRefresh(true);
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
	}
	
	
	/**
	 * Fetches page number page of size pageSize for this user; both are read when doInBackground
	 * runs, so onFooterRefresh raises page before it calls execute.
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			
			names.add("action");values.add("getxuqiu");
			names.add("siteid");values.add("9");
			names.add("userid");values.add(String.valueOf(userId));
			names.add("ison");values.add("2");
			names.add("page");values.add(String.valueOf(page)); //当前请求第几页
			names.add("pagesize");values.add(String.valueOf(pageSize));  //每页数据
			names.add("back");values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			java.lang.System.out.println("获取到的招聘列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			}else {
				String state = JsonTools.getResult(data, handler);
				// On success the data part, the handler and infos are handed to
				// JsonTools.getComJobList; any other state shows the empty view through case 106.
				if (state.equals("succeed")) {
					String info = JsonTools.getData(data, handler);
					JsonTools.getComJobList(info, handler, infos);
				} else {
					handler.sendEmptyMessage(106); 
				}
			}	
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}
	} 

    /**
     * 重发
     */
    class RepeatAsyncTask extends AsyncTask<String, String, String>{
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		StringUtil.showProgressDialog(getActivity(), dialog);
    	}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");values.add("updatexuqiu");
			names.add("itemid");values.add(params[0]);
			names.add("siteid");values.add("9");
			names.add("back");values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的重发(updatexuqiu)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(getActivity(), "重发成功");
					// On success the reposted row leaves this list just as a deleted one does, and
					// the empty view shows if no rows remain.
					infos_All.remove(mPosition);
					adapter.notifyDataSetChanged();
					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					}
					
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
    }
    
    
	/**
	 * 刷新界面
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what: 102 shows the loaded rows, 103 to 105 only show toasts, and
			// 106 shows the empty view.
			switch (msg.what) {
			case 102:
				// An empty infos means the fetched page had no rows, so the empty view is shown
				// instead of appending anything.
				if (infos.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
	    			
	    			// Appends rather than replaces, so paging builds up the list; onHeaderRefresh
	    			// clears infos_All first when starting over.
	    			infos_All.addAll(infos);
	    			adapter.setData(infos_All);
	    			adapter.notifyDataSetChanged();
				} else {
					// The first use finds the stub and inflates it through setVisibility; later
					// calls reuse the cached reference.
					if (viewstubEmpty == null) {
						viewstubEmpty = (ViewStub) view.findViewById(R.id.viewstub_empty);
						viewstubEmpty.setVisibility(View.VISIBLE);
					} else {
						viewstubEmpty.setVisibility(View.VISIBLE);
					}
				}
				
				break;
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			case 106: // 暂无查询数据
				if (viewstubEmpty == null) {
					viewstubEmpty = (ViewStub) view.findViewById(R.id.viewstub_empty);
					viewstubEmpty.setVisibility(View.VISIBLE);
				} else {
					viewstubEmpty.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};
}
