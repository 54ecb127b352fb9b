/*
 * Lists hiring-stage applications for the signed-in user, fetched page by page from the app API
 * and filtered by an optional handling date and status. GetHireManageDataTask sends the current
 * page, sDate and mStatus, and parsed rows land in infos. The handler's 102 case then appends them
 * to infos_All, which the adapter shows. Any filter change, pull-down or restart with rows clears
 * infos_All and resets page to 1 before fetching again, while pull-up asks for the next page only
 * when the last one was full. The adapter's not-hire callback posts a status change and marks that
 * row as status 6 on success.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.HireManageListViewAdapter;
import com.belritia.entity.JobInfo;
import com.belritia.entity.StringInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens for both pull directions and for the adapter's per-row invite and not-hire actions.
 */
public class HireManageList extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, HireManageListViewAdapter.OnHireListener {

	private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private HireManageListViewAdapter adapter;
	/**
	 * Holds only the rows of the most recent page; its size decides in onFooterRefresh whether
	 * another page is requested.
	 */
	private ArrayList<JobInfo> infos = null;
	/**
	 * Every row loaded since the last reset, in page order; the adapter, the item click and both
	 * row callbacks index this list by position.
	 */
	private ArrayList<JobInfo> infos_All = null;
	/**
	 * One-based page number sent as the page parameter; it is reset to 1 whenever infos_All is
	 * cleared.
	 */
	private int page = 1;
	/** 每页记录数 */
	private int pageSize = 10;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * Stays -1 until init reads the stored user; onNotHire treats only values above 0 as signed
	 * in.
	 */
	private int userId = -1;
	private TextView tvDate;
	private TextView tvDisposeStatus;
	/** 处理时间 */
	private String sDate;
	/** 处理状态 */
	private String mStatus;
	/**
	 * Row index of the pending not-hire request, stored before the request so the reply knows
	 * which row to update.
	 */
	private int mPosition = -1;
	/**
	 * Null until the first empty result; the reference is kept because an inflated ViewStub is no
	 * longer in the layout to be found again.
	 */
	private ViewStub viewstubEmpty = null;
	/**
	 * Filled with the five status choices on the first status tap and reused on later taps.
	 */
	private ArrayList<StringInfo> hireDisposeStatus = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hire_manage_aty);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		listView = (ListView) findViewById(R.id.listview);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvDisposeStatus = (TextView) findViewById(R.id.tv_dispose_status);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Hidden until a page with rows arrives; the handler's 102 case makes it visible.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		hireDisposeStatus = new ArrayList<StringInfo>();
		adapter = new HireManageListViewAdapter(HireManageList.this, infos_All);
		listView.setAdapter(adapter);
		adapter.setOnHireListener(this);
		// 获取雇用管理数据
		getHireManageData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JobInfo info = infos_All.get(position);
				// An empty true name marks a deleted resume, so a toast is shown instead of
				// opening the details screen.
				if (TextUtils.isEmpty(info.getTruename())) {
					ToastUtil.showMsg(HireManageList.this, "该简历已删除");
				} else {
					intent = new Intent(HireManageList.this,
							ResumeDetails.class);
					// 简历ID;
					intent.putExtra("id", info.getResumeid());
					intent.putExtra("isInterviewManage", false);
					intent.putExtra("status", info.getStatus());
					intent.putExtra("applyId", info.getApplyId());
					intent.putExtra("title", info.getJob());
					intent.putExtra("jobId", info.getJobId());
					intent.putExtra("isMy", false);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param v
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:// 返回
			finish();
			break;
		case R.id.ll_dispose_time:
			// 获得一个日历的实例
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			final int day = cal.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dialog = new DatePickerDialog(this,
					AlertDialog.THEME_HOLO_LIGHT,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// The flag lets only the first onDateSet after show act; a further
							// call just flips it back to true without fetching, and the line
							// before show re-arms it.
							if (isFirst) {
								isFirst = false;
								String month = "";
								String day = "";
								// Month is zero-based, so 1 is added and single digits are padded:
								// monthOfYear 2 and dayOfMonth 5 give the suffix -03-05, making
								// yyyy-MM-dd text that is also sent as time.
								if (monthOfYear + 1 < 10) {
									month = "0" + (monthOfYear + 1);
								} else {
									month = String.valueOf(monthOfYear + 1);
								}
								if (dayOfMonth < 10) {
									day = "0" + dayOfMonth;
								} else {
									day = String.valueOf(dayOfMonth);
								}

								tvDate.setText(year + "-" + month + "-" + day);
								sDate = tvDate.getText().toString();
								// Old rows are dropped so the filtered result replaces the list
								// instead of being appended to it.
								if (infos_All.size() != 0) {
									infos_All.clear();
									adapter.notifyDataSetChanged();
								}
								page = 1;
								// 获取雇佣管理信息
								getHireManageData();
							} else {
								isFirst = true;
							}
						}
					}, year, month, day);
			isFirst = true;
			dialog.show();
			break;
		case R.id.ll_dispose_status:
			if (hireDisposeStatus.size() == 0) {
				// The ids are the codes sent as the status parameter: 2 unprocessed, 5 invited to
				// join, 6 not hired for now, 7 agreed to join, 8 declined to join.
				hireDisposeStatus.add(new StringInfo("2", "未处理"));
				hireDisposeStatus.add(new StringInfo("5", "已邀请入职"));
				hireDisposeStatus.add(new StringInfo("6", "暂不录用"));
				hireDisposeStatus.add(new StringInfo("7", "同意入职"));
				hireDisposeStatus.add(new StringInfo("8", "拒绝入职"));
			}
			PopPayMenu popPayMenu = new PopPayMenu(HireManageList.this,
					hireDisposeStatus, "", "");
			popPayMenu.showAsDropDownp1(v);
			popPayMenu.setStringOnclickListener(stringOnclickListener1);
			break;

		case R.id.tv_hint:
			intent = new Intent(this, ResumeCollectList.class);
			intent.putExtra("isFromHireManageList", true);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs when a status is picked from the menu: it shows the label, keeps the id as mStatus and
	 * reloads from page 1, keeping any date filter.
	 */
	PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {

		@Override
		public void getMyContent(StringInfo info) {
			tvDisposeStatus.setText(info.getString());
			mStatus = info.getId();
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			// 加载数据
			getHireManageData();
		}

	};
	private boolean isFirst = true;

	// 发邀请入职
	@Override
	public void onInviteEntry(int applyId, int position) {
		// The position indexes infos_All, the same list the adapter shows.
		JobInfo info = infos_All.get(position);
		// 跳转到发邀请入职页面
		intent = new Intent(this, InviteEntryInformAty.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("title", info.getJob());
		intent.putExtra("jobId", info.getJobId());
		startActivity(intent);
	}

	// 暂不录用
	@Override
	public void onNotHire(int applyId, int position) {
		mPosition = position;
		if (userId > 0) {
			// 发暂不录用信息
			sendNotHireData(applyId);
		} else {
			ToastUtil.showMsg(this, "请先登录");
			intent = new Intent(this, UserLogin.class);
			startActivity(intent);
		}
	}

	/**
	 * 获取雇佣信息管理
	 */
	private void getHireManageData() {
		// Without a connection nothing is requested and the list keeps its current rows.
		if (NetStates.isNetworkConnected(this)) {
			new GetHireManageDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class GetHireManageDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(HireManageList.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getresume");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			values.add("employ");
			// Time and status are sent only when set, so with no filter neither parameter reaches
			// the server.
			if (!TextUtils.isEmpty(sDate)) {
				names.add("time");
				values.add(sDate);
			}
			if (!TextUtils.isEmpty(mStatus)) {
				names.add("status");
				values.add(mStatus);
			}
			names.add("page");
			values.add(page + "");
			names.add("pagesize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil
					.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(HireManageList.this, dialog);
			// 返回的数据
			System.out.println("获取到的录用管理(getresume)信息为：" + result);
			// 无返回连接超时
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(HireManageList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// 判别 succeed 获取数据 失败，得到失败原因
				String status = JsonTools.getResult(result, handler);
				// On success the data part is parsed into infos with the handler passed along;
				// rows reach the screen through the handler's 102 case.
				if (status.equals("succeed")) {
					// 获取Data
					String resultArray = JsonTools
							.getData(result, handler);
					// 将返回的数据解析，并装入集合中
					JsonTools.getInterviewManageList(resultArray,
							handler, infos);
				} else {
					// A failure with nothing loaded shows the empty view, while with rows already
					// shown only the reason is toasted so those rows stay.
					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					} else {
						ToastUtil.showMsg(HireManageList.this, status);
					}
				}
			}
		}
	}

	/**
	 * 发送暂不录用
	 * 
	 * @param applyId
	 */
	private void sendNotHireData(int applyId) {
		if (NetStates.isNetworkConnected(this)) {
			new SendNotHireDataTask()
					.execute(String.valueOf(applyId));
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 发送暂不录用
	 */
	class SendNotHireDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(HireManageList.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qrjob");
			names.add("userid");
			values.add(userId + "");
			names.add("applyid");
			values.add(params[0]);
			names.add("ml");
			values.add("unemploy");
			names.add("back");
			values.add("json");
			final String dataByMethodNameParams = HttpUtil
					.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
			return dataByMethodNameParams;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(HireManageList.this, dialog);
			// 返回的数据
			System.out.println("获取到的录用管理---暂不录用(qrjob)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(HireManageList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// 判别 succeed 获取数据 失败，得到失败原因
				String status = JsonTools.getResult(result, handler);
				if (status.equals("succeed")) {
					// On success only the local row changes to 6, the not-hire code from the
					// status menu, so no reload is needed.
					infos_All.get(mPosition).setStatus(6);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMsg(HireManageList.this, status);
				}
			}
		}
	}

	/**
	 * Runs on the main thread and turns codes into UI: 103, 104 and 105 toast parse, no-result and
	 * fetch errors, 102 merges a page and 106 shows the empty view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(HireManageList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(HireManageList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(HireManageList.this, "获取数据异常");
				break;
			case 102:
				// A non-empty page is appended and the empty view hidden; an empty page shows the
				// empty view only if nothing was loaded before.
				if (infos.size() != 0) {
					infos_All.addAll(infos);
					if (viewstubEmpty != null) {
						viewstubEmpty.setVisibility(View.GONE);
					}
					mPullToRefreshView.setVisibility(View.VISIBLE);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				} else {
					if (infos_All.size() == 0) {
						handler.sendEmptyMessage(106);
					}
				}
				break;
			case 106:
				if (viewstubEmpty == null) {
					viewstubEmpty = (ViewStub) findViewById(R.id.viewstub_empty);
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

	@Override
	protected void onRestart() {
		super.onRestart();
		// The user is re-read because it may have changed while another screen, such as login, was
		// in front.
		userId = StringUtil.getUserInfo(this).getUserId();
		// Reloads only when rows were showing, so a list that was empty is left as it was.
		if (infos_All.size() != 0) {
			infos_All.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			// 加载数据
			getHireManageData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops queued messages so no toast or view change runs after the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(HireManageList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page += 1;
					getHireManageData();
				} else {
					Toast.makeText(HireManageList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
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
				// Clears everything and restarts at page 1, keeping the current date and status
				// filters; like the footer check, it runs one second after the pull.
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getHireManageData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
