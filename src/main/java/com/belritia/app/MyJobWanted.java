/*
 * Shows a job seeker's home screen: a profile header with counts, plus three preview grids for
 * sent applications, interviews and pending evaluations. On creation and on every restart it
 * starts four background requests to the same app endpoint, each with its own action parameter.
 * The response callbacks hand their parsed data to the JSON helpers together with the shared
 * handler, and the handler's message cases draw the header, the grids or the placeholders. The
 * fetched header object `info` also gates the edit and preview buttons. The edit button runs a
 * fifth request whose result opens the resume editor.
 */
package com.belritia.app;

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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.adapter.JobMainGridViewAdapater;
import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.BadgeView;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

/**
 * 个人求职HP
 */
public class MyJobWanted extends BasePublish {
	private RoundImageView rivHead;//个人头像
	private TextView tvSex,tvExperience,tvArea,tvName,tvResumeSum,
	tvSendSum,tvCollectSum;
	private NoScrollGridView grSend,grInterview,grEvaluate;//已投递、已面试、待评价
	private RelativeLayout relInviteManage;//邀请管理
	private RelativeLayout relHead;
	private Button btnEdit,btnPreviewResume,btnRefreshResume;
	private Intent intent;
	/**
	 * Height in pixels of the header layout, read after the first layout pass; it stays 0 until
	 * then and is used to size the no-resume placeholder.
	 */
	private int headHeight;
	
	/**
	 * Backing lists for the three grids; the JSON helpers fill them, and the click listeners index
	 * them by grid position, so each list must stay in step with its adapter.
	 */
	private ArrayList<JobInfo> postedLists = null;
	private ArrayList<JobInfo> interviewLists = null;
	private ArrayList<JobInfo> evaluateList = null;
	
	/**
	 * Header data from the getjobhp request; it stays null until that request succeeds, and the
	 * edit and preview buttons do nothing while it is null.
	 */
	private JobInfo info;
	
	private int userId;
	
	/**
	 * Placeholder stubs, found lazily on first need; a non-null field means the stub has already
	 * been looked up or inflated.
	 */
	private ViewStub viewstubSend = null;
	private ViewStub viewstubInterview = null;
	private ViewStub viewstubEvaluate = null;
	private ViewStub viewStubNoData = null;
	/**
	 * One progress dialog shared by all five request tasks, each showing it before its request and
	 * cancelling it after its response.
	 */
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal has to be requested before setContentView, or the window feature request
		// fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_job_wanted_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		rivHead = (RoundImageView) findViewById(R.id.riv_head);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvExperience = (TextView) findViewById(R.id.tv_experience);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvResumeSum = (TextView) findViewById(R.id.tv_resume_sum);
		tvSendSum = (TextView) findViewById(R.id.tv_send_sum);
		tvCollectSum = (TextView) findViewById(R.id.tv_collect_sum);
		
		grSend = (NoScrollGridView) findViewById(R.id.gr_send);
		grInterview = (NoScrollGridView) findViewById(R.id.gr_interview);
		grEvaluate = (NoScrollGridView) findViewById(R.id.gr_evaluate);
		
		relInviteManage = (RelativeLayout) findViewById(R.id.rel_invite_manage);
		
		relHead = (RelativeLayout) findViewById(R.id.rel_head);
		
		btnEdit = (Button) findViewById(R.id.btn_edit);
		btnPreviewResume = (Button) findViewById(R.id.btn_preview_resume);
		btnRefreshResume = (Button) findViewById(R.id.btn_refresh_resume);
		
		// getHeight() returns 0 before layout, so the read is posted to run after the header has
		// been measured.
		relHead.post(new Runnable() {
			
			@Override
			public void run() {
				headHeight = relHead.getHeight();
			}
		});
		
		
		// The lists are created before any request starts, because the callbacks pass them to the
		// parsers to be filled.
		postedLists=new ArrayList<JobInfo>();
		interviewLists=new ArrayList<JobInfo>();
		evaluateList=new ArrayList<JobInfo>();
		dialog = new WaitProgressDialog(this);
		// The user id is read once here and again on restart; every request sends it as its userid
		// parameter.
		userId = StringUtil.getUserInfo(this).getUserId();
		getJobInfoData();
		getPostedData();
		getAlreadyInterviewData();
		getEvaluateData();
		
		grSend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JobInfo info = postedLists.get(position);
				// The sent-applications grid treats an empty job title as a deleted posting, so
				// the click shows a toast instead of opening details.
				if (TextUtils.isEmpty(info.getJob())) {
					ToastUtil.showMsg(MyJobWanted.this, "该职位已删除");
				} else {
					intent = new Intent(MyJobWanted.this, JobDetails.class);
					intent.putExtra("id", info.getJobId());
					startActivity(intent);
				}
			}
		});
		
		grInterview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				JobInfo info = interviewLists.get(position);
				// The interview and evaluation grids test the category name rather than the title
				// to detect a deleted posting.
				if (TextUtils.isEmpty(info.getJobcatname())) {
					ToastUtil.showMsg(MyJobWanted.this, "该职位已删除");
				} else {
					intent = new Intent(MyJobWanted.this, JobDetails.class);
					intent.putExtra("id", info.getJobId());
					startActivity(intent);
				}
			}
		});
		
		grEvaluate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				JobInfo info = evaluateList.get(position);
				if (TextUtils.isEmpty(info.getJobcatname())) {
					ToastUtil.showMsg(MyJobWanted.this, "该职位已删除");
				} else {
					intent = new Intent(MyJobWanted.this, JobDetails.class);
					intent.putExtra("id", info.getJobId());
					startActivity(intent);
				}
			}
		});
		
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen re-reads the user id and refetches all four data sets, so the
		// counts and grids reflect changes made on other screens.
		userId = StringUtil.getUserInfo(this).getUserId();
		getJobInfoData();
		getPostedData();
		getAlreadyInterviewData();
		getEvaluateData();
	}

	/**
	 * Click dispatcher for the views wired to it by id; most cases only open another screen, and
	 * several ids share a target by falling through.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return://返回
			finish();
			break;
		case R.id.iv_hire_inform://新的录用通知
			intent = new Intent(this, JobOfferInformList.class);
			startActivity(intent);
			break;
		case R.id.btn_edit://编辑
			// Editing needs the resume id carried in `info`, so the click is ignored until the
			// header request has succeeded.
			if (info == null) {
				break;
			}
			// A user id of 0 or less is taken to mean nobody is logged in, which sends the user to
			// the login screen instead of fetching the resume.
			if (userId > 0) {
				getResumeDetailsData(String.valueOf(info.getResumeid()));
			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(MyJobWanted.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_preview_resume://预览简历
			if (info == null) {
				break;
			}
			intent = new Intent(this, ResumeDetails.class);
			intent.putExtra("id", info.getResumeid());
			intent.putExtra("isMy", true);
			startActivity(intent);
			break;
		case R.id.rel_interview://已面试按钮
			intent = new Intent(this, MyInterviewActivity.class);
			intent.putExtra("isInterview", true);
			startActivity(intent);
			break;
		case R.id.rel_evaluate://待评价按钮
			intent = new Intent(this, JobApplyEvaluateList.class);
			startActivity(intent);
			break;
		case R.id.rel_send://已投递
		case R.id.ll_apply_sum://已投递总数
		case R.id.btn_apply_manage://职位管理
			intent = new Intent(this, JobApply.class);
			startActivity(intent);
			break;
		case R.id.btn_invite_manage://邀请管理(面试管理)
			intent = new Intent(this, MyInterviewActivity.class);
			intent.putExtra("isInterview", false);
			startActivity(intent);
			break;
		case R.id.btn_resume_search://简历搜索
			intent = new Intent(this, Job.class);
			intent.putExtra("key", "搜索");
			intent.putExtra("isJobSearch", true);//公司职位搜索
			startActivity(intent);
			break;
		case R.id.btn_job_manage://简历管理
		case R.id.btn_refresh_resume://刷新简历
		case R.id.ll_resume_sum://简历总数
			intent = new Intent(this, ResOrDownList.class);
			intent.putExtra("isdown", false);
			intent.putExtra("isselect", false);
			startActivity(intent);
			break;
		case R.id.ll_collect_sum://收藏总数
		case R.id.btn_job_collect://收藏管理
			intent = new Intent(this, JobCollectList.class);
			startActivity(intent);
			break;
		case R.id.btn_job_issue://发布招聘信息
			intent = new Intent(this, PublishType.class);
			intent.putExtra("selectId", 9);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取HP数据
	 */
	private void getJobInfoData(){
		// Each fetch helper checks connectivity first and only shows a toast when offline, so no
		// task runs and the related view keeps its earlier contents.
		if (NetStates.isNetworkConnected(this)) {
			GetJobInfoData getJobInfoData = new GetJobInfoData();
			getJobInfoData.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取已投递
	 */
	private void getPostedData(){
		if (NetStates.isNetworkConnected(this)) {
			GetPostedDataTask getPostedDataTask = new GetPostedDataTask();
			getPostedDataTask.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取已面试
	 */
	private void getAlreadyInterviewData(){
		if (NetStates.isNetworkConnected(this)) {
			GetAlreadyInterveiwDataTask getAlreadyInterveiwDataTask = new GetAlreadyInterveiwDataTask();
			getAlreadyInterveiwDataTask.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取待评价
	 */
	private void getEvaluateData(){
		if (NetStates.isNetworkConnected(this)) {
			GetEvaluateDataTask getEvaluateDataTask = new GetEvaluateDataTask();
			getEvaluateDataTask.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取简历详情数据
	 */
	private void getResumeDetailsData(String itemId){
		if (NetStates.isNetworkConnected(this)) {
			GetResumeDetailsDataTask getResumeDetailsDataTask = new GetResumeDetailsDataTask();
			getResumeDetailsDataTask.execute(itemId);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取已投递数据
	 */
	class GetPostedDataTask extends AsyncTask<String, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyJobWanted.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			// The request parameters are two parallel lists, matched by index, so every name must
			// be added together with its value.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getapplylist");
			names.add("userid");
			values.add(String.valueOf(userId));
			// Only the first page of four applications is requested, enough to fill the preview
			// grid; the full list is on the JobApply screen.
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("4");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyJobWanted.this, dialog);
			System.out.println("获取到的我的已投递(getapplylist)信息为："+data);
			// An empty body is reported as a timeout; a literal "error" body is sent as message
			// 105, which shows a generic fetch-failure toast.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyJobWanted.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						// The parser fills postedLists and is handed the handler; the handler's
						// 106 case draws this grid from the list.
						JsonTools.getJobMainPostedList(JsonTools.getData(data, handler), handler, postedLists);
					} else {
						// A non-"succeed" result still sends 106; with the list empty, the handler
						// then shows the "nothing sent" placeholder.
						handler.sendEmptyMessage(106);
					}
				}
			}
		}
		
		
	}
	
	/**
	 * 获取已面试数据
	 */
	class GetAlreadyInterveiwDataTask extends AsyncTask<String, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyJobWanted.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getresume");
			names.add("userid");
			values.add(String.valueOf(userId));
			// getresume is called with status 2 for interviews, and with status 1 plus type
			// pingjia for pending evaluations; the same number goes to the parser as the list
			// kind.
			names.add("status");
			values.add("2");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("10");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyJobWanted.this, dialog);
			System.out.println("获取到的我的已面试(getresume)信息为："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyJobWanted.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					//解析JSON
					JsonTools.getMyJobMainList(JsonTools.getData(data, handler), handler, interviewLists, 2);
				} else {
					// On a non-"succeed" result, message 108 makes the handler show the
					// empty-interview placeholder if the list has no rows.
					handler.sendEmptyMessage(108);
				}
			}
		}
		
		
	}
	
	/**
	 * 获取待评价数据
	 */
	class GetEvaluateDataTask extends AsyncTask<String, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyJobWanted.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getresume");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("status");
			values.add("1");
			names.add("type");
			values.add("pingjia");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("10");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyJobWanted.this, dialog);
			System.out.println("获取到的我的待评价(getresume)信息为："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyJobWanted.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					//解析JSON
					JsonTools.getMyJobMainList(JsonTools.getData(data, handler), handler, evaluateList, 1);
				} else {
					// On a non-"succeed" result, message 107 makes the handler show the
					// empty-evaluation placeholder if the list has no rows.
					handler.sendEmptyMessage(107);
				}
			}
		}
		
		
	}

	/**
	 * 获取HP数据
	 */
	class GetJobInfoData extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyJobWanted.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getjobhp");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyJobWanted.this, dialog);
			System.out.println("获取到的我的求职(getjobhp)信息为："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyJobWanted.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						String dataJson = JsonTools.getData(data, handler);
						// `info` is replaced only when the request succeeds; the handler's 102
						// case reads this object to fill the header.
						info = JsonTools.getResumeNum(dataJson, handler);
					} else {
						// When the result is not "succeed", the result string itself is shown as
						// the toast text.
						ToastUtil.showMsg(MyJobWanted.this, result);
					}
				}
			}
		}
		
	}
	
	/**
	 * 获取简历详情数据
	 */
	class GetResumeDetailsDataTask extends AsyncTask<String, Void, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyJobWanted.this, dialog);
		}
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getjianli");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			// params[0] is the resume id as a string, passed in by getResumeDetailsData from the
			// edit click.
			values.add(params[0]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyJobWanted.this, dialog);
			System.out.println("获取到的简历详情(getjianli)信息为："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyJobWanted.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if (result.equals("succeed")) {
						String dataJson = JsonTools.getData(data, handler);
						// The parsed resume goes into a Bundle as a Serializable, so the editor
						// screen gets a full copy and does not refetch it.
						ResumeInfo resumeinfo = JsonTools.getResumeDetailsData(dataJson, handler);
						intent = new Intent(MyJobWanted.this, ResumePubOrEdit.class);
						// `info` is read again here, when the response arrives, not when the click
						// happened, so the editor gets the resume id of the latest header data.
						intent.putExtra("id", info.getResumeid());
						intent.putExtra("isEdit", true);//编辑
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", resumeinfo);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						ToastUtil.showMsg(MyJobWanted.this, result);
					}
				}
			}
		}
		
		
	}
	
	
	/**
	 * Runs on the main thread and performs every view update for the requests. Messages 103 to 105
	 * only show toasts, while 106 to 109 switch between grids and placeholders.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					// A resume id of -1 means the user has no resume. That case re-posts as 109 to
					// show the create-resume placeholder, and the header fields below are still
					// filled.
					if (info.getResumeid() == -1) {
						handler.sendEmptyMessage(109);
					} else {
						// When a resume exists, the no-resume stub is hidden, whether or not it
						// was inflated earlier, and the three resume buttons are made clickable
						// again.
						if (viewStubNoData != null) {
							viewStubNoData.setVisibility(View.GONE);
						}
						else {
							viewStubNoData = (ViewStub) findViewById(R.id.viewstub_no_data);
							viewStubNoData.setVisibility(View.GONE);
						}
						btnEdit.setClickable(true);
						btnPreviewResume.setClickable(true);
						btnRefreshResume.setClickable(true);
					}
					tvName.setText(info.getTruename());
					// The sex code 2 shows "女"; every other value, including 0, shows "男".
					tvSex.setText(info.getSex() == 2 ? "女" : "男");
					// A null experience shows "无经验"; otherwise the value is suffixed, so "3"
					// becomes "3年经验".
					tvExperience.setText(info.getExperience() == null ? "无经验" : info.getExperience()+"年经验");
					tvArea.setText(info.getArea());
					tvResumeSum.setText(String.valueOf(info.getResunmenum()));
					tvSendSum.setText(String.valueOf(info.getApplybum()));
					tvCollectSum.setText(String.valueOf(info.getCollectnum()));
					
					if (!TextUtils.isEmpty(info.getThumb())) {
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getThumb(), rivHead);
					}
					
					// The invite badge is added only for a non-zero count; counts of 100 or more
					// are capped as text, so 150 shows "99+" and 42 shows "42".
					if (info.getInvitenum() != 0) {
						// A new badge is created on each 102 message, so every header refresh with
						// a non-zero count builds another badge on the same layout.
						BadgeView badgeView = new BadgeView(MyJobWanted.this, relInviteManage);
						badgeView.setBadgePosition(2);
						if (info.getInvitenum() >= 100) {
							badgeView.setText("99+");
						} else {
							badgeView.setText(String.valueOf(info.getInvitenum()));
						}
						badgeView.show();
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(MyJobWanted.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MyJobWanted.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MyJobWanted.this, "获取数据异常");
				break;
			case 106://已投递
				// An empty list inflates the placeholder only the first time, since the stub field
				// is null only then; later empty results leave it as it is.
				if (postedLists.size() == 0) {
					if (viewstubSend == null) {
						viewstubSend = (ViewStub) findViewById(R.id.viewstub_send);
						viewstubSend.setVisibility(View.VISIBLE);
					}
				} else {
					// With rows present, any earlier placeholder is hidden and a new adapter is
					// bound. The last constructor argument (0, 1 or 2) matches the grid: sent,
					// evaluate or interview.
					if (viewstubSend != null) {
						viewstubSend.setVisibility(View.GONE);
					}
					JobMainGridViewAdapater adapter = new JobMainGridViewAdapater(
							MyJobWanted.this, postedLists, 0);
					grSend.setAdapter(adapter);
				}
				break;
			case 107://待评价
				if (evaluateList.size() == 0) {
					if (viewstubEvaluate == null) {
						viewstubEvaluate = (ViewStub) findViewById(R.id.viewstub_evaluate);
						viewstubEvaluate.setVisibility(View.VISIBLE);
					}
				} else {
					if (viewstubEvaluate != null) {
						viewstubEvaluate.setVisibility(View.GONE);
					}
					JobMainGridViewAdapater adapter = new JobMainGridViewAdapater(
							MyJobWanted.this, evaluateList, 1);
					grEvaluate.setAdapter(adapter);
				}
				break;
			case 108://已面试
				if (interviewLists.size() == 0) {
					if (viewstubInterview == null) {
						viewstubInterview = (ViewStub) findViewById(R.id.viewstub_interview);
						viewstubInterview.setVisibility(View.VISIBLE);
					}
				} else {
					if (viewstubInterview != null) {
						viewstubInterview.setVisibility(View.GONE);
					}
					JobMainGridViewAdapater adapter = new JobMainGridViewAdapater(
							MyJobWanted.this, interviewLists, 2);
					grInterview.setAdapter(adapter);
				}
				break;
			case 109:		//用户未创建简历
				// A ViewStub can be inflated only once, so the null check keeps repeated 109
				// messages from inflating it again.
				if (viewStubNoData == null) {
					viewStubNoData = (ViewStub) findViewById(R.id.viewstub_no_data);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewStubNoData.getLayoutParams();
					// The placeholder takes the measured header height, so it covers the profile
					// header; if this runs before layout the height is 0.
					lp.height = headHeight;
					viewStubNoData.setLayoutParams(lp);
					View view = viewStubNoData.inflate();
					// Disabling the three resume buttons means a user with no resume can only
					// reach creation through the placeholder's button.
					btnEdit.setClickable(false);
					btnPreviewResume.setClickable(false);
					btnRefreshResume.setClickable(false);
					Button btnEstablishResume = (Button) view.findViewById(R.id.btn_establish_resume);
					btnEstablishResume.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							intent = new Intent(MyJobWanted.this, PublishType.class);
							intent.putExtra("selectId", 9);
							startActivity(intent);
						}
					});
				}
				break;
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null){
			// Pending messages are removed so a response arriving after destruction does not touch
			// this activity's views.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
}
