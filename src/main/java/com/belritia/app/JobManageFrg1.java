/*
 * Shows the signed-in user's own posted jobs in a pull-to-refresh list and lets the user open,
 * edit, delete, stop or refresh each one. Each action checks login (userId) and network first,
 * then starts an AsyncTask that sends a name/value parameter list to the app API. On the UI
 * thread, the task's result either updates infos_All and the adapter or shows a toast. The list
 * loads in pages: DetailsAsyncTask fills infos with one page, and the Handler's code 102 appends
 * that page to infos_All. mPosition is the shared state that links a row picked by a click or
 * adapter callback to the task that later acts on it.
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
 * 我发布的职位
 */
public class JobManageFrg1 extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, PostManageListViewAdapter.OnPostManageListener {

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	/**
	 * Holds one page of jobs as filled by JsonTools.getComJobList. Footer refresh reads its size
	 * to decide whether another page exists.
	 */
	private ArrayList<JobInfo> infos = null;
	/**
	 * Every loaded row, in display order. This is the adapter's list, so positions from the
	 * ListView and from adapter callbacks index into it.
	 */
	private ArrayList<JobInfo> infos_All = null;
	private PostManageListViewAdapter adapter;
	/**
	 * Stays -1 until init reads the stored user. The delete and refresh paths treat only a value
	 * above 0 as logged in.
	 */
	private int userId = -1;
	private WaitProgressDialog dialog = null;
	/**
	 * The 1-based page number sent with each list request. Header refresh resets it to 1, and
	 * footer refresh advances it.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * The row index recorded by a long click or adapter callback. The task's result reads it
	 * later, so it must still point at the same row when the task finishes.
	 */
	private int mPosition = -1;
	private int itemId = -1;
	private Intent intent = null;
	/**
	 * Looked up lazily the first time an empty state is shown, then reused.
	 */
	private ViewStub viewstubEmpty = null;
	private View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because the handler later looks up the empty ViewStub from this root
		// view.
		view = inflater.inflate(R.layout.job_manage_frg1, container, false);
		init(view);
		return view;

	}

	private void init(View v) {

		listView = (ListView) v.findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) v
				.findViewById(R.id.listViewLayout);
		// Hidden until the handler receives a non-empty page (code 102).
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		// The adapter shares the infos_All instance, so removing from that list and calling
		// notifyDataSetChanged is enough to update the rows.
		adapter = new PostManageListViewAdapter(getActivity(), infos_All, 1);
		listView.setAdapter(adapter);
		adapter.setOnPostManageListener(this);
		userId = StringUtil.getUserInfo(getActivity()).getUserId();
		dialog = new WaitProgressDialog(getActivity());
		// The first page load starts only after the adapter and userId are set, because the task
		// reads userId and page.
		getResumeListData();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				intent = new Intent(getActivity(), JobDetails.class);
				// position indexes infos_All directly, and the job's id goes to JobDetails under
				// "id".
				intent.putExtra("id", infos_All.get(position).getId());
				startActivity(intent);
			}
		});

		listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// Item ids 1 and 2 are the values matched in onContextItemSelected.
				menu.add(0, 1, 0, "删除");
				menu.add(0, 2, 0, "取消");

			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu is shown before mPosition is assigned. This works because the position
				// is only read after the user picks "删除".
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

			// Deleting requires userId above 0. Otherwise the login screen opens and no request is
			// sent.
			if (userId > 0) {
				deleteJobDataTask();
			} else {
				Intent intent = new Intent(getActivity(), UserLogin.class);
				startActivity(intent);
			}
			// Both items return true, so the selection is not passed on to super.
			return true;

		case 2:
			return true;
		}

		return super.onContextItemSelected(item);
	}

	// 查看职位的应聘者
	@Override
	public void onShowEmploy(int jobId, int position) {

		intent = new Intent(getActivity(), EmployManageList.class);
		intent.putExtra("jobId", jobId);
		startActivity(intent);

	}

	@Override
	public void onStopOrRetry(int id, int position) {

		// Stored so that SendStopDataTask can remove this row when the server confirms the stop.
		mPosition = position;
		if (userId < 0) {

			ToastUtil.showMsg(getActivity(), "请先登录");
			Intent intent = new Intent(getActivity(), UserLogin.class);
			startActivity(intent);
		} else {

			sendStopData(id);
		}

	}

	@Override
	public void onRefresh(int id, int position) {

		mPosition = position;
		itemId = id;
		Date date;
		try {

			// 判断是否登录
			if (userId > 0) {
				// A job whose addtime parses to today, or whose refresh flag is already set, is
				// rejected with the same toast. Only an older, unflagged job sends xuqiuupdate.
				JobInfo info = infos_All.get(position);
				// If addtime does not fit yyyy-MM-dd HH:mm, the ParseException lands in the catch
				// below, and neither a toast nor a request follows.
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(info
						.getAddtime());
				// 判断是否已经刷新过
				// 如果是今天刷新过的职位就不能再刷新
				if (!DateUtils.isToday(date.getTime())) {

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

		// Opens the publishing screen with this job's id and its category name under "typename".
		intent = new Intent(getActivity(), JobPublish.class);
		intent.putExtra("id", itemId);
		intent.putExtra("typename", catName);
		startActivity(intent);
	}

	// 删除职位
	private void deleteJobDataTask() {

		// Each network helper below follows the same rule: when offline it shows a toast and
		// starts no task.
		if (NetStates.isNetworkConnected(getActivity())) {
			new DeleteJobDataTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	// 获取职位列表数据
	private void getResumeListData() {

		if (NetStates.isNetworkConnected(getActivity())) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	// 暂停数据
	private void sendStopData(int id) {

		if (NetStates.isNetworkConnected(getActivity())) {
			new SendStopDataTask().execute(String.valueOf(id));
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	// 刷新数据
	private void sendRefreshData(int id) {

		if (NetStates.isNetworkConnected(getActivity())) {
			new SendRefreshDataTask().execute(String.valueOf(id));
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Waits 1000 ms before deciding whether to load more, then always ends the footer
		// animation.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips the work if the fragment has been detached during the delay.
				if (getActivity() == null) {
					return;
				}
				// Another page is requested only when the last page came back full. With pageSize
				// 10, a page of 10 rows moves page from 1 to 2 and loads again, while a page of 7
				// rows means the end was reached and only a toast appears.
				if (infos == null) {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page = page + 1;
					getResumeListData();
				} else {
					Toast.makeText(getActivity(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				// Completes the footer animation right away; any page load started above carries
				// on in its own task.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clears the shown rows first, so the reloaded page 1 does not append to the old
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

	/**
	 * Runs on the main thread. The tasks here send codes 105 and 106, and the handler is also
	 * passed to JsonTools calls, which may send other codes. Code 102 appends a page, while 106 or
	 * an empty 102 reveals the empty view.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 102:
				if (infos.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					// Appends rather than replaces, which is how footer paging builds up the full
					// list.
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();

				} else {

					// The first time, the stub is found from the root view and made visible, which
					// inflates it; later calls reuse the cached reference.
					if (viewstubEmpty == null) {

						viewstubEmpty = (ViewStub) view
								.findViewById(R.id.viewstub_empty);
						viewstubEmpty.setVisibility(View.VISIBLE);
					} else {
						viewstubEmpty.setVisibility(View.VISIBLE);
					}
				}
				break;

			case 106:

				if (viewstubEmpty == null) {

					viewstubEmpty = (ViewStub) view
							.findViewById(R.id.viewstub_empty);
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

	// 获取职位列表数据
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// All four tasks share one dialog. It is shown before the request and cancelled in
			// onPostExecute.
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String result;

			// These are parallel lists: the name at index i pairs with the value at index i, so
			// every add to one list needs a matching add to the other.
			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodValues = new ArrayList<String>();

			methodNames.add("action");
			methodValues.add("getxuqiu");

			methodNames.add("siteid");
			methodValues.add("9");

			methodNames.add("userid");
			methodValues.add(String.valueOf(userId));

			methodNames.add("ison");
			methodValues.add("1");

			methodNames.add("page");
			methodValues.add(String.valueOf(page));

			methodNames.add("pagesize");
			methodValues.add(String.valueOf(pageSize));

			methodNames.add("back");
			methodValues.add("json");

			result = HttpUtil.getDataByMethodNameParams("http://api-server.example/api/app.php",
					methodNames, methodValues);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);

			System.out.println("获取到的招聘列表信息为：" + result);

			// An empty result is reported as a timeout, and the literal "error" maps to code 105.
			// Any other result is checked for its JSON status.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String flag = JsonTools.getResult(result, handler);

				if (flag.equals("succeed")) {

					result = JsonTools.getData(result, handler);
					// Fills infos only. The shown list changes when the handler receives 102.
					JsonTools.getComJobList(result, handler, infos);
				} else {
					// Any status other than "succeed" shows the empty view instead of the server's
					// message.
					handler.sendEmptyMessage(106);
				}
			}

		}
	}

	// 删除职位
	class DeleteJobDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String rResult = null;

			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodValues = new ArrayList<String>();

			methodNames.add("action");
			methodValues.add("delxuqiu");

			methodNames.add("userid");
			methodValues.add(String.valueOf(userId));

			methodNames.add("siteid");
			methodValues.add("9");

			methodNames.add("id");
			// The job id is read from the row chosen through the context menu, at mPosition.
			methodValues.add(String.valueOf(infos_All.get(mPosition).getId()));

			methodNames.add("back");
			methodValues.add("json");

			rResult = HttpUtil.getDataByMethodNameParams("http://api-server.example/api/app.php",
					methodNames, methodValues);

			return rResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);

			System.out.println("获取到的职位管理删除(delxuqiu)信息为：" + data);

			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {

				handler.sendEmptyMessage(105);

			} else {

				String flag = JsonTools.getResult(data, handler);

				// On success the row is removed, and if it was the last one, code 106 shows the
				// empty view. Otherwise the returned status text becomes the toast.
				if (flag.equals("succeed")) {

					ToastUtil.showMsg(getActivity(), "删除成功");

					infos_All.remove(mPosition);
					adapter.notifyDataSetChanged();
					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					}

				} else {
					// 显示返回的信息
					ToastUtil.showMsg(getActivity(), flag);
				}
			}
		}
	}

	// 暂停职位
	class SendStopDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String rResult = null;

			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodValues = new ArrayList<String>();

			methodNames.add("action");
			methodValues.add("stopxuqiu");

			methodNames.add("userid");
			methodValues.add(String.valueOf(userId));

			methodNames.add("siteid");
			methodValues.add("9");

			methodNames.add("id");
			methodValues.add(params[0]);

			methodNames.add("back");
			methodValues.add("json");

			rResult = HttpUtil.getDataByMethodNameParams("http://api-server.example/api/app.php",
					methodNames, methodValues);

			return rResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);

			System.out.println("获取到的暂停(stopxuqiu)信息为：" + data);

			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {

				handler.sendEmptyMessage(105);

			} else {

				String flag = JsonTools.getResult(data, handler);

				if (flag.equals("succeed")) {

					ToastUtil.showMsg(getActivity(), "暂停成功");

					// Uses the same removal as delete: a stopped job leaves this list, and an
					// emptied list shows the empty view.
					infos_All.remove(mPosition);
					adapter.notifyDataSetChanged();

					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					}

				} else {
					// 显示返回的信息
					ToastUtil.showMsg(getActivity(), flag);
				}
			}
		}
	}

	// 刷新职位
	class SendRefreshDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			String rResult = null;

			ArrayList<String> methodNames = new ArrayList<String>();
			ArrayList<String> methodValues = new ArrayList<String>();

			methodNames.add("action");
			methodValues.add("xuqiuupdate");

			methodNames.add("siteid");
			methodValues.add("9");

			// Unlike the other requests, this one sends itemid and no userid.
			methodNames.add("itemid");
			methodValues.add(params[0]);

			methodNames.add("back");
			methodValues.add("json");

			rResult = HttpUtil.getDataByMethodNameParams("http://api-server.example/api/app.php",
					methodNames, methodValues);

			return rResult;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);

			System.out.println("获取到的暂停(xuqiuupdate)信息为：" + data);

			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {

				handler.sendEmptyMessage(105);

			} else {

				String flag = JsonTools.getResult(data, handler);

				if (flag.equals("succeed")) {

					ToastUtil.showMsg(getActivity(), "刷新成功");

					// The flag is set locally so that onRefresh refuses a second refresh of this
					// row while the list is kept.
					infos_All.get(mPosition).setRefresh(true);

				} else {
					// 显示返回的信息
					ToastUtil.showMsg(getActivity(), flag);
				}
			}
		}
	}

}
