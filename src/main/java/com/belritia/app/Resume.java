/*
 * Shows a paged list of résumés, or of job postings when the user is a personal user, loaded from
 * a web API and narrowed by area, education, salary, keyword and job-intention filters. Each
 * filter callback resets page to 1, empties infos_All and calls getJobListData, which starts
 * ListAsyncTask. The task builds request parameters from the current filter fields and passes the
 * JSON reply to JsonTools with infos and the handler. The handler's case 102 appends infos to
 * infos_All and refreshes whichever adapter is showing. Pull-to-refresh reloads page 1 or fetches
 * the next page, and collect mode lets the user tick résumés and send their ids with
 * SendCollectDataTask.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.JobListAdapter;
import com.belritia.adapter.ResumeListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.JobIntensionPopupMenu;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopJobMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;
import com.belritia.view.RequireOrSelect;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 简历列表
 */
public class Resume extends BaseList implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener,
		JobIntensionPopupMenu.OnSearchConfirmClickListener {

	private EditText mSearchEdit;
	private Button btnConfirm;// 发送收藏id按钮
	private ListView mCommonList;
	private JobListAdapter adapter;
	private JobIntensionPopupMenu jiPopupMenu;// 求职意向
	private TextView mTitle;
	private TextView mTypeName;// 求职意向
	private TextView mAreaName;
	private TextView mPrice;
	private TextView mTrade;// 学历

	Button btn_publish;
	/**
	 * infos holds only the latest page filled by the JSON helpers, while infos_All accumulates
	 * every page shown; both adapters are built on infos_All, so clearing it empties the list.
	 */
	private ArrayList<JobInfo> infos = null;
	private ArrayList<JobInfo> infos_All = null;
	private ArrayList<JobInfo> infoTempLists = null;
	/**
	 * areaid 0 stands for nationwide ("全国") and is still sent; tradeId, minprice and maxprice are
	 * sent only when positive or non-negative, so their -1/-2 start values mean no filter.
	 */
	private int areaid = 0;
	private int tradeId = -2;
	private int page = 1;
	private int pageSize = 10;
	private double minprice = -1;
	private double maxprice = -1;
	private int typeid = -1;
	private String content = null;

	/**
	 * While true, the next case 102 installs the job adapter with setAdapter and then clears the
	 * flag; later pages only call notifyDataSetChanged. onRestart sets it back to true.
	 */
	private boolean refresh_flag = true;

	private PopJobMenu popMenu;// 条件选择弹框
	private PopAreaMenu areaMenu;// 地区选择弹框
	private ArrayList<CityInfo> areaInfos = null;// 地区列表
	private ArrayList<TypeInfo> types = null;
	private ArrayList<TypeInfo> types2 = null;

	private Intent intent;// 跳转Intent
	private int isPer = 0;// 是否是个人用户 1：个人
	private int userId = 0;// 用户id
	private boolean isResume = false;

	private View view;

	/**
	 * Passed to PopAreaMenu as the initially selected left and right positions.
	 */
	private int X = 1;// 左侧条目的位置
	private int Y = 1;// 右侧条目的位置
	private CityInfo cityInfo;// 地址信息
	private TypeInfo typeInfo;// 类型信息

	private PullToRefreshView mPullToRefreshView;// 上拉下拉刷新

	private WaitProgressDialog dialog;
	private String key = null;

	private ResumeListAdapter resumeListAdapter;
	/**
	 * True means the next press of btn_collect_resume enters selection mode; each press flips it.
	 */
	private boolean isCollectResume = true;// 是否是收藏简历状态
	/**
	 * Colon-joined ids of the ticked résumés, built in the btn_confirm case and sent by
	 * SendCollectDataTask.
	 */
	private String collectResumeId = null;// 收藏简历的id

	/**
	 * Stays null until case 106 first looks up and shows the empty-data stub; later visibility
	 * changes reuse this reference.
	 */
	private ViewStub viewstubEmpty = null;// 对应无数据信息

	Intent intent2;
	int secondid;
	String secondname;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws when the feature
		// is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resume_list_layout);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mCommonList = (ListView) findViewById(R.id.job_list);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mTrade = (TextView) findViewById(R.id.trade);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		btn_publish.setVisibility(View.GONE);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);

		// isPer == 1 selects job parsing in ListAsyncTask, the JobDetails screen on item click,
		// and the plain append path in case 102.
		isPer = StringUtil.getUserInfo(this).getIsPer();
		userId = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		isResume = intent.getBooleanExtra("isResume", false);
		content = intent.getStringExtra("content");
		types2 = (ArrayList<TypeInfo>) getIntent().getSerializableExtra("info");

		if (isResume) {
			mTitle.setText("简历信息");
			typeid = -1;
		}

		intent2 = getIntent();
		secondid = intent2.getIntExtra("secondid", -1);
		secondname = intent2.getStringExtra("secondname");

		infos = new ArrayList<JobInfo>();
		infos_All = new ArrayList<JobInfo>();
		infoTempLists = new ArrayList<JobInfo>();
		areaInfos = new ArrayList<CityInfo>();
		dialog = new WaitProgressDialog(this);
		// Both adapters share infos_All. The résumé adapter is installed first, and the job
		// adapter replaces it in case 102 when refresh_flag is set and the résumé path is not
		// taken.
		adapter = new JobListAdapter(this, infos_All);
		resumeListAdapter = new ResumeListAdapter(this, infos_All);
		mCommonList.setAdapter(resumeListAdapter);
		// The first load starts here. Its result arrives through onPostExecute on the main thread
		// after init has finished wiring the listeners.
		getJobListData();
		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes infos_All, the list both adapters display.
				JobInfo info = infos_All.get(position);
				if (isPer == 1) {
					intent = new Intent(Resume.this, JobDetails.class);
				} else {
					if (isResume) {
						intent = new Intent(Resume.this, ResumeDetails.class);
						intent.putExtra("isCollect", true);// 是否是收藏简历,用于收藏功能
					} else {
						intent = new Intent(Resume.this, JobDetails.class);
					}
				}
				intent.putExtra("id", info.getId());
				startActivity(intent);
			}
		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionid,
					KeyEvent event) {
				// Only the search action is handled. Returning false leaves the editor's default
				// handling in place.
				if (actionid == EditorInfo.IME_ACTION_SEARCH) {

					// 输入完毕点击回车后默认右下角不出现完成,成功按钮,接下来的几步仅仅是为了点击完成后隐藏输入法框
					// 具体逻辑要做的事
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					}
					content = mSearchEdit.getText().toString();
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(Resume.this, "请输入关键字");
					} else {
						// A new keyword restarts from page 1 with an empty list, so the results
						// are not appended to the previous search.
						page = 1;
						if (infos_All != null) {
							infos_All.clear();
						}
						getJobListData();
					}
				}
				return false;
			}
		});
	}

	private void getJobListData() {
		// When offline, no task starts and the current list stays as it is.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (handler != null) {
			// Drops pending messages so the handler does not touch views of a destroyed activity.
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The saved "selectTypeId" preference is read only when no type has been chosen yet.
		if (typeid < 0) {
			typeid = this.getSharedPreferences("belritia", MODE_PRIVATE).getInt(
					"selectTypeId", -1);
		}
		// Returning to the screen reloads from page 1. Resetting refresh_flag makes the next job
		// result reinstall its adapter.
		refresh_flag = true;
		page = 1;
		if (infos_All != null) {
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}
		getJobListData();
		return;
	}

	public void onAction(View v) {
		// The clicked view is kept so areaListener5 can anchor the area popup after the area list
		// arrives asynchronously.
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.trade:// 条件选择
			String[] eduNames = new String[6];
			eduNames[0] = "高中";
			eduNames[1] = "大专";
			eduNames[2] = "本科";
			eduNames[3] = "硕士";
			eduNames[4] = "博士";
			eduNames[5] = "不限";

			// Education ids 0–7. Id 0 ("学历不限") is turned into tradeId -1 by downOnclickListener2,
			// so no education parameter is sent.
			TypeInfo eduinfo0 = new TypeInfo(0, "学历不限");
			TypeInfo eduinfo1 = new TypeInfo(1, "初中");
			TypeInfo eduinfo2 = new TypeInfo(2, "高中");
			TypeInfo eduinfo3 = new TypeInfo(3, "中专");
			TypeInfo eduinfo4 = new TypeInfo(4, "大专");
			TypeInfo eduinfo5 = new TypeInfo(5, "本科");
			TypeInfo eduinfo6 = new TypeInfo(6, "硕士");
			TypeInfo eduinfo7 = new TypeInfo(7, "博士");
			types = new ArrayList<TypeInfo>();
			types.add(eduinfo0);
			types.add(eduinfo1);
			types.add(eduinfo2);
			types.add(eduinfo3);
			types.add(eduinfo4);
			types.add(eduinfo5);
			types.add(eduinfo6);
			types.add(eduinfo7);

			// The page is reset before the popup opens, because downOnclickListener2 does not
			// reset it itself.
			page = 1;
			popMenu = new PopJobMenu(this, types);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener2);
			break;
		case R.id.area_name:
			areaid = 0;
			// After the first fetch the area list is cached in areaInfos. Otherwise
			// getHotelInfo(0) runs with areaListener5 registered, and areaListener5 stores the
			// list and shows the menu.
			if (areaInfos.size() > 0) {
				areaMenu = new PopAreaMenu(Resume.this, areaInfos, X, Y, "1");
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener5);
			} else {
				getHotelInfo(0);
				setAreaListener(areaListener5);
			}
			break;
		case R.id.type_name:
			jiPopupMenu = new JobIntensionPopupMenu(this);
			jiPopupMenu.showAsDropDownp1(view);
			jiPopupMenu.setOnSearchConfirmClickListener(this);
			break;
		case R.id.price:// 薪水
			PriceMenu priceMenu = new PriceMenu(this);
			priceMenu.showAsDropDownp1(v);
			priceMenu.setPriceListener(priceListener);
			break;
		case R.id.btn_publish:
			// A userId below 0 is treated as not logged in and sends the user to UserLogin.
			if (userId < 0) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				isPer = StringUtil.getUserInfo(this).getIsPer();
				// Only personal users open the résumé editor; other users get no response here.
				if (isPer == 1) {
					intent = new Intent(this, ResumePubOrEdit.class);
					intent.putExtra("typeid", typeid);
					intent.putExtra("typename", secondname);
					startActivity(intent);
				}
			}
			break;
		case R.id.voice_layout:
			// The field is cleared so the voice callback's appended text replaces the old keyword.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

				@Override
				public void getContent(String content) {
					mSearchEdit.append(content);
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			break;
		case R.id.btn_confirm:
			// Only entries whose value is true are joined. For example, keys 12 and 35 marked true
			// give "12:35:", and the substring drops the trailing colon to give "12:35".
			HashMap<Integer, Boolean> maps = resumeListAdapter.getSelectedPositionLists();
			if (maps.isEmpty()) {
				ToastUtil.showMsg(this, "请先选择要收藏的简历");
				return;
			}
			StringBuilder sb = new StringBuilder();
			Iterator<Map.Entry<Integer, Boolean>> iter = maps.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<Integer, Boolean> entry = iter.next();
				boolean val = entry.getValue();
				if (val) {
					Object key = entry.getKey();
					sb.append(key).append(":");
				}
			}
			collectResumeId = sb.substring(0, sb.length() - 1);

			sendCollectdata();
			break;
		case R.id.btn_collect_resume://收藏简历
			// Toggles the adapter's checkbox mode and the confirm button together, then redraws
			// the rows.
			if (isCollectResume) {
				resumeListAdapter.setCollectResume(true);
				isCollectResume = false;
				btnConfirm.setVisibility(View.VISIBLE);
			} else {
				resumeListAdapter.setCollectResume(false);
				isCollectResume = true;
				btnConfirm.setVisibility(View.GONE);
			}
			resumeListAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

		@Override
		public void getData(double[] price) {
			// An empty array leaves the filters unchanged. Otherwise both bounds are read and the
			// list restarts at page 1.
			if (price.length > 0) {
				minprice = price[0];
				maxprice = price[1];
				page = 1;
				if (infos_All != null) {
					infos_All.clear();
				}
				getJobListData();
			}
		}
	};

	private void sendCollectdata() {
		if (NetStates.isNetworkConnected(this)) {
			new SendCollectDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class SendCollectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(Resume.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends action addfavresume with the user id and the colon-joined ids, asking for a
			// JSON reply.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addfavresume");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			values.add(collectResumeId);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(Resume.this, dialog);
			System.out.println("获取到的职位(收藏)信息为：" + data);
			// An empty reply is reported as a timeout, and the literal "error" becomes message
			// 105. Any other reply is checked for the result "succeed"; otherwise the server's
			// message is shown.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Resume.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(Resume.this, "收藏成功");
					} else {
						ToastUtil.showMsg(Resume.this, msg);
					}
				}
			}
		}
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(Resume.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getjianlilist");
			names.add("siteid");
			values.add("9");
			// areaid starts at 0, which the area popup uses for nationwide, so this check still
			// sends the parameter in that case.
			if (areaid >= 0) {
				names.add("areaid");
				values.add(String.valueOf(areaid));
			}
			if (minprice >= 0) {
				names.add("minprice");
				values.add(String.valueOf(minprice));
			}
			if (maxprice >= 0) {
				names.add("maxprice");
				values.add(String.valueOf(maxprice));
			}
			if (!TextUtils.isEmpty(content)) {
				names.add("content");
				values.add(content);
			}
			// A positive tradeId is sent under both "tradeid" and "xueli". For example, choosing
			// "本科" (id 5) adds tradeid=5 and xueli=5.
			if (tradeId > 0) {
				names.add("tradeid");
				values.add(String.valueOf(tradeId));
			}
			if (tradeId > 0) {
				names.add("xueli");
				values.add(String.valueOf(tradeId)); // 学历
			}
			// The minimum salary is sent again as "xiaoprice" only when strictly positive. For
			// example, price {0, 3000} sends minprice "0.0" and maxprice "3000.0", but no
			// xiaoprice.
			if (minprice > 0) {
				names.add("xiaoprice");
				values.add(String.valueOf(minprice)); // 薪资
			}

			// key is set by confirmClick from the job-intention popup.
			if (!TextUtils.isEmpty(key)) {
				names.add("key");
				values.add(key);
			}

			// page is 1-based and pageSize stays 10. onFooterRefresh compares the batch size with
			// pageSize to decide whether another page exists.
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(Resume.this, dialog);
			System.out.println("获取到的职位列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Resume.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					// On success the data section is parsed into infos by the job or résumé
					// parser, chosen by isPer. The handler's case 102 is what moves infos into
					// infos_All.
					if (msg.equals("succeed")) {
						String data1 = JsonTools.getData(data, handler);
						if (isPer == 1) {
							JsonTools.getJobList(data1, handler, infos);
						} else {
							JsonTools.getResumeList(data1, handler, infos);
						}
					} else {
						// A failure with nothing shown yet shows the empty-data stub through 106.
						// When items are already listed, only a toast appears and the items stay.
						if (infos_All.size() == 0) {
							handler.sendEmptyMessage(106);
						} else {
							ToastUtil.showMsg(Resume.this, msg);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The work runs after a 1000 ms delay on the refresh view's queue.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(Resume.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full batch of 10 suggests another page, so page is incremented before the
					// request. A shorter batch, such as 7, means the end was reached and only a
					// toast is shown.
					if (infos.size() == pageSize) {
						page++;

						getJobListData();
					} else {
						Toast.makeText(Resume.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// The footer spinner is closed in every branch, even though the new page arrives
				// later.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clears all pages and asks again from page 1 after the same 1000 ms delay.
				if (infos_All != null) {
					infos_All.clear();
				}
				page = 1;
				getJobListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	Handler handler = new Handler() {
		// 定义一个Handler，用于处理下载线程与UI间通讯
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// For personal users infos is appended even when empty, and the job adapter is
				// installed only on the first result after a reset.
				if (isPer == 1) {
					if (infos != null) {
						infos_All.addAll(infos);
					}
					if (refresh_flag) {
						mCommonList.setAdapter(adapter);
						refresh_flag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					// An empty résumé batch leaves the list unchanged and skips the adapter
					// update.
					if (infos.size() != 0) {
						infos_All.addAll(infos);
						if (infos_All.size() == 0) {
							handler.sendEmptyMessage(106);
						}
						// 有数据的情况下就隐藏---查看无数据的View
						if (viewstubEmpty != null) {
							viewstubEmpty.setVisibility(View.GONE);
						}

						// In résumé mode the résumé adapter is given infos_All again and redrawn.
						// Otherwise the job adapter path with refresh_flag is used.
						if (isResume) {
							resumeListAdapter.setData(infos_All);
							resumeListAdapter.notifyDataSetChanged();
						} else {
							if (refresh_flag) {
								mCommonList.setAdapter(adapter);
								refresh_flag = false;
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(Resume.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Resume.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Resume.this, "获取数据异常");
				break;
			case 106:
				// Making a ViewStub visible inflates its layout, so the first 106 looks up the
				// stub and shows it. Later calls reuse the kept reference.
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
	public void confirmClick(String key) {
		// The key is kept in a field because ListAsyncTask reads it when building the next
		// request.
		this.key = key;
		if (infos_All != null) {
			infos_All.clear();
		}
		page = 1;
		getJobListData();
	}

	PopJobMenu.UpDownOnclickListener downOnclickListener2 = new PopJobMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo info) {
			mTrade.setText(info.getTypeName());
			// A type id of 0 becomes -1, which ListAsyncTask omits, and any other id is sent as
			// the education filter.
			if (info.getTypeId() != 0) {
				tradeId = info.getTypeId();
			} else {
				tradeId = -1;
			}
			if (infos_All != null) {
				infos_All.clear();
				// The job adapter is notified here even when the résumé adapter is the one
				// installed on the list.
				adapter.notifyDataSetChanged();
			}

			secondname = info.getTypeName();
			secondid = info.getTypeId();

			getJobListData();
		}
	};

	PopJobMenu.UpDownOnclickListener downOnclickListener = new PopJobMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo info) {
			mTypeName.setText(info.getTypeName());
			// Same mapping as the education listener, but for typeid: a type id of 0 becomes -1,
			// meaning no type chosen.
			if (info.getTypeId() != 0) {
				typeid = info.getTypeId();
			} else {
				typeid = -1;
			}
			if (infos_All != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			typeInfo = info;
			getJobListData();
		}
	};

	BaseList.AreaListener areaListener5 = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> list) {
			// Storing the fetched list lets later area taps open the menu without fetching again.
			areaInfos = list;
			areaMenu = new PopAreaMenu(Resume.this, areaInfos, X, Y, "1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {

		@Override
		public void getMyContent3(CityInfo city, String provinceName,
				String cityName, String townName) {
			// An area id of 0 means nationwide and shows "全国". Otherwise the town name is shown
			// when present, falling back to the city name.
			if (city.getAreaid() != 0) {
				areaid = city.getAreaid();

				if (!TextUtils.isEmpty(townName)) {
					mAreaName.setText(townName);
				} else {
					mAreaName.setText(cityName);
				}
			} else {
				areaid = 0;
				mAreaName.setText("全国");
			}
			page = 1;
			if (infos != null) {
				infos_All.clear();
			}

			getJobListData();
		}
	};

	RequireOrSelect.GetItemOnClickListener clickListener = new RequireOrSelect.GetItemOnClickListener() {

		@Override
		public void getInfo(TypeInfo info) {
			// Stores the id directly as tradeId and clears typeid without reloading, so the change
			// takes effect on the next request.
			tradeId = info.getTypeId();
			typeid = -1;
		}

		@Override
		public void getTitle(String content) {

		}
	};
}
