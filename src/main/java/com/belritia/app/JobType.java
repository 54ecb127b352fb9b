/*
 * Builds the job category home screen: a grid of job categories and a grid of hot keywords, both
 * fetched from app.php by two AsyncTasks, plus a fixed grid of welfare tags, a keyword search box
 * and five shortcut buttons. init wires the views and adapters, then starts both fetches. Each
 * task shows the shared dialog and hands its JSON reply to JsonTools together with the handler.
 * The handler's codes reveal the category grid, refresh the hot words or show error toasts. Taps
 * open other screens, and the shortcut targets depend on the login state and on isPer.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.belritia.adapter.JobGridAdapter;
import com.belritia.adapter.JobWelfareAdapter;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;

import java.util.ArrayList;

/**
 * Relies on AdManager for the shared intent field and the voice dialog helpers used in onAction.
 */
public class JobType extends AdManager{
	private WaitProgressDialog dialog; // 等到进度条
	private EditText mSearchEdit;
	private ScrollView mContentLayout;
	private ArrayList<TypeInfo> typeInfos = null; // 列表数据源
	private JobGridAdapter gridadapter;
	private ImageView imageView;
	LayoutInflater inflater;
	public ArrayList<View> pageViews;
	private ImageView[] pointViews;
	/**
	 * Site id sent with the category request; the search box passes its own literal 9 instead.
	 */
	private int siteid = 9;
	private LinearLayout llSearchLayout;
	private TextView tvJobSearch;
	private TextView tvDeliverManage;
	private TextView tvInviteManage;
	private TextView tvResumeManage;
	private TextView tvRefreshResume;
	/**
	 * 0 switches the shortcut labels and targets to the company set; any other value keeps the
	 * personal set.
	 */
	private int isPer;
	/**
	 * Values below 1 make every shortcut send the user to the login screen first.
	 */
	private int userId;
	private MyGridView gvWelfare;
	private MyGridView gvHotPost;
	private JobWelfareAdapter hotPostAdapter;
	private MyGridView mJobGrid;
	/**
	 * Welfare tags in display order; the click switch in setListener repeats these strings by
	 * position, so both must change together.
	 */
	private ArrayList<String> lists = null;
	/**
	 * Replaced by GetHandpickDataTask with the parsed hot words; the hot word click handler
	 * indexes this field, not the adapter.
	 */
	private ArrayList<String> handpickLists = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.job_type_layout);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		ActivityCollector.addActivity(this);
		init();
		setListener();
	}
	
	public void init() {
		isPer = StringUtil.getUserInfo(this).getIsPer();
		userId = StringUtil.getUserInfo(this).getUserId();
		mJobGrid = (MyGridView) findViewById(R.id.job_grid);
		gvWelfare = (MyGridView) findViewById(R.id.gv_welfare);
		gvHotPost = (MyGridView) findViewById(R.id.gv_hot_post);
		mSearchEdit=(EditText) findViewById(R.id.key_search);
		mContentLayout = (ScrollView) findViewById(R.id.scrollview);
		// Stays hidden until the handler's 102 case attaches the category adapter, so a failed
		// fetch shows no blank grid.
		mContentLayout.setVisibility(View.GONE);
		llSearchLayout = (LinearLayout) findViewById(R.id.ll_search_layout);
		tvJobSearch = (TextView) findViewById(R.id.tv_job_search);
		tvDeliverManage = (TextView) findViewById(R.id.tv_deliver_manage);
		tvInviteManage = (TextView) findViewById(R.id.tv_invite_manage);
		tvResumeManage = (TextView) findViewById(R.id.tv_resume_manage);
		tvRefreshResume = (TextView) findViewById(R.id.tv_refresh_resume);
		// Only the company case relabels the buttons; otherwise the texts and icons from the
		// layout stay.
		if (isPer ==0) {
			setTV(tvJobSearch, R.drawable.ic_jianli_search_company, "简历搜索");
			setTV(tvDeliverManage, R.drawable.ic_zhiwei_setting_company, "职位管理");
			setTV(tvInviteManage, R.drawable.ic_yingpin_company, "应聘管理");
			setTV(tvResumeManage, R.drawable.ic_yinping_company, "面试管理");
			setTV(tvRefreshResume, R.drawable.ic_refresh, "更新职位");
		}
		
		// 精选热词
		handpickLists = new ArrayList<>();
		// 福利列表
		lists = new ArrayList<String>();
		lists.add("五险一金");
		lists.add("包吃");
		lists.add("包住");
		lists.add("交通补贴");
		lists.add("年底加薪");
		lists.add("房补");
		lists.add("员工体检");
		lists.add("带薪年假");
		lists.add("双休");
		lists.add("话补");
		JobWelfareAdapter welfareAdapter = new JobWelfareAdapter(this, lists);
		gvWelfare.setAdapter(welfareAdapter);
		// Starts over the still empty hot word list; it gets the parsed words only through setData
		// in the handler's 106 case.
		hotPostAdapter = new JobWelfareAdapter(this, handpickLists);
		gvHotPost.setAdapter(hotPostAdapter);
		intent = getIntent();
		typeInfos = new ArrayList<TypeInfo>();
		dialog = new WaitProgressDialog(this);
		// Built here but not yet attached; the handler's 102 case sets it on the grid.
		gridadapter = new JobGridAdapter(this, typeInfos);
		// Both fetches run at once and share one dialog, so whichever finishes first closes it
		// while the other may still be loading.
		getTypeListData();
		getHandpickData();
	}
	
	private void setTV(@NonNull TextView tv, @DrawableRes int drawableID, @NonNull String s) {
		Drawable drawable = getResources().getDrawable(drawableID);
		// setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
		// minimum width and height, then placed above the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
		tv.setText(s);
	}
	
	private void startWelfareAty(String s) {
		intent = new Intent(JobType.this, Job.class);
		intent.putExtra("choosetype", 1);
		intent.putExtra("key", s);
		intent.putExtra("inType", 1);
		intent.putExtra("fromResult", true);
		startActivity(intent);
	}
	
	public void onAction(View v) {
		// Re-read on each tap, so a login or account switch made on another screen after onCreate
		// changes the targets.
		isPer = StringUtil.getUserInfo(this).getIsPer();
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_publish:
				intent = new Intent(this, Shopping.class);
				startActivity(intent);
			break;
		case R.id.voice_layout:
			// Clears the box before dictation so the recognised text replaces the old keyword, and
			// the cursor then moves to its end.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new VoiceOnclickListener() {
				
				@Override
				public void getContent(String content) {
					mSearchEdit.setText(content);
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			break;
		case R.id.tv_job_search:  // 求职搜索
			// Each shortcut case repeats this check: a user id below 1 gets a login toast and the
			// login screen instead of the target.
			if (userId < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				// Company users go to resume search; others open Job with isJobSearch set and a
				// fixed search key.
				if (isPer ==0) {
					// 表明是去人才简历搜索
					intent = new Intent(this, Resume.class);
					intent.putExtra("isResume", true);
					startActivity(intent);
				} else {
					// 表明是去招聘搜索
					intent = new Intent(this, Job.class);
					intent.putExtra("key", "搜索");
					intent.putExtra("isJobSearch", true);
					startActivity(intent);
				}
			}
			break;
		case R.id.tv_deliver_manage:
			if (userId < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				if (isPer ==0) {
					intent = new Intent(JobType.this, CompanyJob.class);
					startActivity(intent);
				} else {
					intent=new Intent(this,JobApply.class);
					startActivity(intent);
				}
			}
			
			break;
		case R.id.tv_invite_manage:
			if (userId < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				if (isPer ==0) {
					intent = new Intent(JobType.this, EmployManageList.class);
					startActivity(intent);
				} else {
					// 进入面试邀请管理界面
					intent = new Intent(JobType.this, MyInterviewActivity.class);
					intent.putExtra("isInterview", false);
					startActivity(intent);
				}
				
			}
			
			break;
		case R.id.tv_resume_manage:
			if (userId < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				if (isPer ==0) {
					intent = new Intent(JobType.this, InterviewManageList.class);
					startActivity(intent);
				} else {
					// 简历发布及简历管理（个人版的直接进入发布及更新简历界面）
					intent = new Intent(JobType.this, ResOrDownList.class);
					intent.putExtra("isdown", false);
					intent.putExtra("isselect", false);
					startActivity(intent);
				}
				
			}
			
			break;
		case R.id.tv_refresh_resume:
			if (userId < 1) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				// The company refresh shortcut opens the same job management screen as
				// tv_deliver_manage; the personal one matches tv_resume_manage.
				if (isPer ==0) {
					// 更新职位 直接跳转到职位管理界面
					intent = new Intent(JobType.this, CompanyJob.class);
					startActivity(intent);
				} else {
					intent = new Intent(JobType.this, ResOrDownList.class);
					intent.putExtra("isdown", false);
					intent.putExtra("isselect", false);
					startActivity(intent);
				}
				
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取职位分类数据
	 */
	private void getTypeListData() {
		// Without a connection no task starts, so the grid stays hidden and only a toast appears.
		if (NetStates.isNetworkConnected(this)) {
			new JobAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels a dialog still showing, such as when the screen closes during a fetch, so its
		// window is not left on a destroyed activity.
		if (dialog.isShowing()) dialog.cancel();
	}
	
	private  void getHandpickData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetHandpickDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取精选热词数据
	 */
	class GetHandpickDataTask extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Builds parallel name and value lists that are paired by index: action=gethotword,
			// module=9, back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("gethotword");
			names.add("module");
			values.add("9");
			names.add("back");
			values.add("json");
			String strUri = "http://www.jobportal.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(strUri, names, values);
		}
		
		@Override
		protected void onPostExecute(String data)
		{
			super.onPostExecute(data);
			if(dialog.isShowing())
				dialog.cancel();
			// TextUtils.isEmpty is true for null too, so a null or empty reply stops here before
			// equals is called on it.
			if(TextUtils.isEmpty(data))
			{
				ToastUtil.showMsg(JobType.this, "连接超时");
				return;
			}
			// A literal error reply is reported through the handler's 105 toast rather than
			// parsed.
			if(data.equals("error"))
			{
				handler.sendEmptyMessage(105);
				return;
			}
			String result = JsonTools.getResult(data, handler);
			// Any result text other than succeed is shown as a toast as it stands.
			if(result.equals("succeed"))
			{
				String numData = JsonTools.getData(data, handler);
				// Swaps the field for a new list; the adapter keeps its old list until the
				// handler's 106 case passes this one to setData.
				handpickLists = JsonTools.getSecondHandpickData(numData,handler);
			}
			else {
				ToastUtil.showMsg(JobType.this, result);
			}
		}
	}

	
	/**
	 * Fetches the job categories with the same reply checks as GetHandpickDataTask, passing
	 * typeInfos to JsonTools.getTypeList along with the handler.
	 */
	class JobAsyncTask extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();
			names.add("action");
			values.add("getcate");
			names.add("siteid");
			values.add("" + siteid);
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			String strUri = "http://www.jobportal.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(strUri, names, values);
		}
		
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) dialog.cancel();
			System.out.println("获取到的旅游出行类型信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(JobType.this, "连接超时");
				return;
			}
			// 数据错误
			if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String result = JsonTools.getResult(data, handler);
			if (result.equals("succeed")) {
				// 数据正常
				String datas = JsonTools.getData(data, handler);
				// typeInfos is the same list the grid adapter was built on, so the adapter shows
				// whatever this call puts into it.
				JsonTools.getTypeList(datas, handler, typeInfos, 3);
			} else {
				ToastUtil.showMsg(JobType.this, result);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
	}
	
	/**
	 * Receives status codes from the tasks and from the JsonTools calls it is handed to; codes
	 * outside 102 to 106 are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Shows the scroll view hidden in init and only now attaches the category adapter.
				if (typeInfos != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mJobGrid.setAdapter(gridadapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(JobType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(JobType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(JobType.this, "获取数据异常");
				break;
			case 106:
				// 用于加载热门职位数据
				if (handpickLists.size() != 0) {
					hotPostAdapter.setData(handpickLists);
					hotPostAdapter.notifyDataSetChanged();
				}
			}
		};
	};
	
	private void setListener() {
		// 精选热词列表
		gvHotPost.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(JobType.this, Job.class);
				intent.putExtra("choosetype", 2);
				intent.putExtra("inType", 1);
				intent.putExtra("fromResult", true);
				// position indexes the field, which matches the adapter's rows once 106 has passed
				// the same list to setData.
				intent.putExtra("key", handpickLists.get(position));
				startActivity(intent);
			}
		});
		
		// 职位列表数据
		mJobGrid.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Grid positions map straight onto typeInfos because the adapter was built on that
				// list.
				TypeInfo type = typeInfos.get(position);
				intent = new Intent(JobType.this, Job.class);
				intent.putExtra("inType", 1);
				intent.putExtra("fristid", type.getTypeId());
				intent.putExtra("fristname", type.getTypeName());
				intent.putExtra("fromResult", true);
				// Sends the whole category list and the clicked category's sub-types as
				// serializables, next to its id and name under the fristid and fristname keys.
				bundle.putSerializable("info", typeInfos);
				bundle.putSerializable("type", type.getSmallTypeInfo());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// 福利列表数据
		gvWelfare.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 to 9 repeat the lists entries in order; for example, tapping
				// position 3 opens the job list with key 交通补贴.
				switch (position) {
				case 0:
					startWelfareAty("五险一金");
					break;
				case 1:
					startWelfareAty("包吃");
					break;
				case 2:
					startWelfareAty("包住");
					break;
				case 3:
					startWelfareAty("交通补贴");
					break;
				case 4:
					startWelfareAty("年底加薪");
					break;
				case 5:
					startWelfareAty("房补");
					break;
				case 6:
					startWelfareAty("员工体检");
					break;
				case 7:
					startWelfareAty("带薪年假");
					break;
				case 8:
					startWelfareAty("双休");
					break;
				case 9:
					startWelfareAty("话补");
					break;
				default:
					break;
				}
			}
		});
		
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	             if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	                  InputMethodManager imm = (InputMethodManager) v.getContext()

	                  .getSystemService(Context.INPUT_METHOD_SERVICE);

	                  if (imm.isActive()) {

	                       imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

	                  }
	             	 String content = mSearchEdit.getText().toString();
	                   if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(JobType.this, "请输入关键字");
	                   } else {
	                    intent=new Intent(JobType.this,Search.class);
	                    intent.putExtra("type", 2);
	                    // The site id is the literal 9 here, not the siteid field, so changing one
	                    // does not change the other.
	                    intent.putExtra("siteid", 9);
	                    intent.putExtra("key", content);
	                    startActivity(intent);
	                   }
	             }
	             // Returning false leaves the action unconsumed, so the default editor handling
	             // still runs.
	             return false;
	        }
		});
	}

}
