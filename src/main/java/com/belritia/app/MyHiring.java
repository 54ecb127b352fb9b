/*
 * Shows an employer's hiring dashboard: a company summary and three small grids of resumes
 * (invited, interviewed, weeded out), filled by four background requests that init starts
 * together. Each AsyncTask posts the same userId to one endpoint, checks the raw reply, and passes
 * the parsed data to JsonTools along with handler. The screen is then updated in handleMessage,
 * keyed by message code. The tasks and the handler share the activity's fields: info holds the
 * summary and three lists hold the grid rows. onAction sends button and row clicks to other
 * screens, and a grid item click opens that resume unless its name is empty.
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
import android.view.ViewStub;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.entity.JobInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class MyHiring extends BasePublish {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws; init must come
		// after setContentView because it looks up views in that layout.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_hiring_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private RoundImageView ivHead;
	private TextView tvCompany;
	private TextView tvArea;
	private TextView tvPeople;
	private TextView tvJobCatname;
	private TextView tvPostNumber;
	private TextView tvResumeNumber;
	private TextView tvCollectNumber;
	/**
	 * One Intent field is reused by every click path; each path builds a fresh Intent before
	 * starting an activity.
	 */
	private Intent intent;
	/**
	 * Read once in init before any task starts; all four doInBackground methods read it on worker
	 * threads.
	 */
	private int userId;

	private ArrayList<TypeInfo> typeInfos = null;

	/**
	 * Stays null until the summary reply is parsed; handleMessage ignores code 102 while it is
	 * null.
	 */
	private JobInfo info = null;

	private PopupWindow pop;
	private NoScrollGridView grAlreadyInvite;
	private NoScrollGridView grAlreadyInterview;
	private NoScrollGridView grWeedOut;

	/**
	 * Created once in init and never replaced; the same list objects are handed to JsonTools to
	 * fill and to GridViewAdapter to show, and the click listeners index into them.
	 */
	private ArrayList<JobInfo> infos_alreadyInvite = null;
	private ArrayList<JobInfo> infos_alreadyInterview = null;
	private ArrayList<JobInfo> infos_weedOut = null;

	private WaitProgressDialog dialog;

	/**
	 * A null stub field means that section's empty view has not been inflated yet, which makes
	 * inflation happen at most once per section.
	 */
	private ViewStub viewstubAlreadyInvite = null;
	private ViewStub viewstubAlreadyInterview = null;
	private ViewStub viewstubWeedOut = null;

	private void init() {
		ivHead = (RoundImageView) findViewById(R.id.riv_head);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvPeople = (TextView) findViewById(R.id.tv_people);
		tvJobCatname = (TextView) findViewById(R.id.tv_job_catname);
		tvPostNumber = (TextView) findViewById(R.id.tv_post_number);
		tvResumeNumber = (TextView) findViewById(R.id.tv_resume_number);
		tvCollectNumber = (TextView) findViewById(R.id.tv_collect_number);
		grAlreadyInvite = (NoScrollGridView) findViewById(R.id.gr_already_invite);
		grAlreadyInterview = (NoScrollGridView) findViewById(R.id.gr_already_interview);
		grWeedOut = (NoScrollGridView) findViewById(R.id.gr_weed_out);

		// userId must be set here, before the four requests below start, because each request
		// sends it.
		userId = StringUtil.getUserInfo(this).getUserId();

		dialog = new WaitProgressDialog(this);
		typeInfos = new ArrayList<TypeInfo>();
		infos_alreadyInvite = new ArrayList<JobInfo>();
		infos_alreadyInterview = new ArrayList<JobInfo>();
		infos_weedOut = new ArrayList<JobInfo>();

		// The four requests run independently, so they can finish in any order and each updates
		// only its own part of the screen.
		getJobhpData();
		getAlreadyInviteData();
		getAlreadyInterviewData();
		getWeedOutData();

		grAlreadyInvite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A grid position maps straight to a list index because the adapter shows the
				// first four rows in list order, so positions 0 to 3 match entries 0 to 3.
				JobInfo info = infos_alreadyInvite.get(position);
				// An empty true name is treated as a deleted resume: a toast is shown instead of
				// opening the details screen.
				if (TextUtils.isEmpty(info.getTruename())) {
					ToastUtil.showMsg(MyHiring.this, "该简历已删除");
				} else {
					intent = new Intent(MyHiring.this, ResumeDetails.class);
					intent.putExtra("id", info.getResumeid());
					// isMy=false opens ResumeDetails for a resume that is not the viewer's own;
					// the same extras are used by all three grids.
					intent.putExtra("isMy", false);
					startActivity(intent);
				}
			}
		});
		grAlreadyInterview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JobInfo info = infos_alreadyInterview.get(position);
				if (TextUtils.isEmpty(info.getTruename())) {
					ToastUtil.showMsg(MyHiring.this, "该简历已删除");
				} else {
					intent = new Intent(MyHiring.this, ResumeDetails.class);
					intent.putExtra("id", info.getResumeid());
					intent.putExtra("isMy", false);
					startActivity(intent);
				}
			}
		});
		grWeedOut.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JobInfo info = infos_weedOut.get(position);
				if (TextUtils.isEmpty(info.getTruename())) {
					ToastUtil.showMsg(MyHiring.this, "该简历已删除");
				} else {
					intent = new Intent(MyHiring.this, ResumeDetails.class);
					intent.putExtra("id", info.getResumeid());
					intent.putExtra("isMy", false);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Handles clicks by view id; several ids share a case, so a button and a summary row can open
	 * the same screen, and unknown ids do nothing.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_edit:
			intent = new Intent(this, CompanyInfoEditor.class);
			startActivity(intent);
			break;
		case R.id.btn_preview:
			intent = new Intent(this, CompanyInformationAty.class);
			startActivity(intent);
			break;
		case R.id.btn_publish_post:
			intent = new Intent(this, PublishType.class);
			// The PublishType screen receives a fixed selectId of 9.
			intent.putExtra("selectId", 9);
			startActivity(intent);
			break;
		case R.id.btn_post_manage:
		case R.id.rel_post_sum:
			intent = new Intent(this, CompanyJob.class);
			startActivity(intent);
			break;
		case R.id.btn_resume_search:
			// 简历搜索 复用Resume
			intent = new Intent(this, Resume.class);
			intent.putExtra("isResume", true);
			startActivity(intent);
			break;
		case R.id.btn_entry_manage:
		case R.id.rel_already_interview:
			intent = new Intent(this, HireManageList.class);
			startActivity(intent);
			break;
		case R.id.btn_collect_resume:
		case R.id.rel_collect_sum:
			intent = new Intent(this, ResumeCollectList.class);
			intent.putExtra("isFromHireManageList", false);
			startActivity(intent);
			break;
		case R.id.btn_refresh_resume:
			// The refresh-resume button opens the same CompanyJob screen as post management.
			intent = new Intent(this, CompanyJob.class);
			startActivity(intent);
			break;
		case R.id.propmt_2:
			intent = new Intent(this, CompanyResume.class);
			// CompanyResume receives type 2 here and type 3 in the next case; those are the only
			// values sent from this screen.
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.propmt_3:
			intent = new Intent(this, CompanyResume.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		case R.id.btn_show_employ:
		case R.id.rel_resume_sum:
			intent = new Intent(this, EmployManageList.class);
			startActivity(intent);
			break;
		case R.id.btn_interview_manage:
		case R.id.rel_already_invite:
			intent = new Intent(this, InterviewManageList.class);
			startActivity(intent);
			break;
		case R.id.rel_weed_out:
			// Unlike the collect-resume case, this passes isFromHireManageList=true, so
			// ResumeCollectList opens from the weeded-out row with a different flag.
			intent = new Intent(this, ResumeCollectList.class);
			intent.putExtra("isFromHireManageList", true);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field during activity construction on the main thread, so its messages run
	 * there too. Only code 105 is sent directly in this class; the other codes can arrive through
	 * the JsonTools calls that receive this handler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// A message posted while onPostExecute is still running is handled only after it
				// returns. By then getJobNum's result is already stored in info, but a parse that
				// yields null is skipped here.
				if (info != null) {
					if (!TextUtils.isEmpty(info.getThumb()))
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getThumb(), ivHead);
					tvCompany.setText(info.getCompany());
					tvArea.setText(info.getArea());
					// An empty size falls back to the fixed text "1-49人", so the field is never
					// blank.
					if (TextUtils.isEmpty(info.getSize()))
						tvPeople.setText("1-49人");
					else
						tvPeople.setText(info.getSize());
					tvJobCatname.setText(info.getCatname());
					tvPostNumber.setText(info.getJobnum());
					// The apply and collect counts go through String.valueOf before setText, while
					// the job count is passed straight in.
					tvResumeNumber.setText(String.valueOf(info.getApplynum()));
					tvCollectNumber.setText(String.valueOf(info.getCollectnum()));
				}
				break;
			case 103:
				ToastUtil.showMsg(MyHiring.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MyHiring.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MyHiring.this, "获取数据异常");
				break;
			case 106:
				// An empty list shows a placeholder instead of a grid. After inflation the stub
				// leaves the layout, so a second findViewById would return null; the null check
				// prevents that.
				if (infos_alreadyInvite.size() == 0) {
					if (viewstubAlreadyInvite == null) {
						viewstubAlreadyInvite = (ViewStub) findViewById(R.id.viewstub_already_invite);
						viewstubAlreadyInvite.setVisibility(View.VISIBLE);
					}
				} else {
					// A new adapter is built over the shared list each time this code arrives, and
					// it shows whatever the list holds at that moment.
					GridViewAdapter alreadyInviteAdatper = new GridViewAdapter(MyHiring.this, infos_alreadyInvite);
					grAlreadyInvite.setAdapter(alreadyInviteAdatper);
				}
				break;
			case 107:
				if (infos_alreadyInterview.size() == 0) {
					if (viewstubAlreadyInterview == null) {
						viewstubAlreadyInterview = (ViewStub) findViewById(R.id.viewstub_already_interview);
						viewstubAlreadyInterview.setVisibility(View.VISIBLE);
					}
				} else {
					GridViewAdapter alreadyInterviewAdatper = new GridViewAdapter(MyHiring.this, infos_alreadyInterview);
					grAlreadyInterview.setAdapter(alreadyInterviewAdatper);
				}
				break;
			case 108:
				if (infos_weedOut.size() == 0) {
					if (viewstubWeedOut == null) {
						viewstubWeedOut = (ViewStub) findViewById(R.id.viewstub_weed_out);
						viewstubWeedOut.setVisibility(View.VISIBLE);
					}
				} else {
					GridViewAdapter weedOutAdatper = new GridViewAdapter(MyHiring.this, infos_weedOut);
					grWeedOut.setAdapter(weedOutAdatper);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 获取我的招聘信息
	 * 
	 */
	private void getJobhpData() {
		// With no network, no task starts and a toast is shown, so that section keeps its layout
		// defaults.
		if (NetStates.isNetworkConnected(this)) {
			new GetJobhpDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取信息 我的招聘
	class GetJobhpDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// All four tasks show and cancel the same dialog instance.
			StringUtil.showProgressDialog(MyHiring.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// paramsName and paramsValue are parallel lists: entry i of one pairs with entry i of
			// the other, so they must be added in matching order.
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getjobhp");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyHiring.this, dialog);
			System.out.println("获取到的我的招聘等(getjobhp)信息为：" + result);
			// An empty or null reply is reported as a timeout, and nothing is sent to the handler.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyHiring.this, "连接超时");
			} else {
				// The literal reply "error" becomes message 105; any other text goes to JSON
				// parsing.
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String getResult = JsonTools.getResult(result, handler);
					// Any result other than "succeed" is shown to the user as returned.
					if (getResult.equals("succeed")) {// 请求成功
						String data = JsonTools.getData(result, handler);
						// Only this task sets info; the grid tasks fill lists instead.
						info = JsonTools.getJobNum(data, handler);
					} else {
						ToastUtil.showMsg(MyHiring.this, getResult);
					}
				}
			}
		}

	}

	/**
	 * 已邀约列表
	 * 
	 */
	private void getAlreadyInviteData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetAlreadyInviteDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取信息 已邀约
	class GetAlreadyInviteDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyHiring.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getresume");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("status");
			// Status 1 selects the invited list. The same number is passed to getAlreadyInviteList
			// below, and the other two tasks send 2 and 6.
			paramsValue.add("1");
			paramsName.add("page");
			paramsValue.add("1");
			paramsName.add("pagesize");
			// Only page 1 with 10 rows is requested, and the grid shows at most 4 of them.
			paramsValue.add("10");
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyHiring.this, dialog);
			System.out.println("获取到的已邀约等(getresume)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyHiring.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String getResult = JsonTools.getResult(result, handler);
					if (getResult.equals("succeed")) {// 请求成功
						String data = JsonTools.getData(result, handler);
						// The parser appends into infos_alreadyInvite in place, and this list is
						// the one that message 106 reads in handleMessage.
						JsonTools.getAlreadyInviteList(data, handler, infos_alreadyInvite, 1);
					} else {
						ToastUtil.showMsg(MyHiring.this, getResult);
					}

				}
			}
		}
	}

	/**
	 * 已面试列表
	 */
	private void getAlreadyInterviewData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetAlreadyInterviewDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取信息 已面试
	class GetAlreadyInterviewDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyHiring.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getresume");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("status");
			// Status 2 selects the interviewed list, and the same value is passed to the parser
			// below.
			paramsValue.add("2");
			paramsName.add("page");
			paramsValue.add("1");
			paramsName.add("pagesize");
			paramsValue.add("10");
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyHiring.this, dialog);
			System.out.println("获取到的已面试等(getresume)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyHiring.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String getResult = JsonTools.getResult(result, handler);
					if (getResult.equals("succeed")) {// 请求成功
						String data = JsonTools.getData(result, handler);
						// Fills infos_alreadyInterview through the same parser used for invites;
						// message 107 then reads that list.
						JsonTools.getAlreadyInviteList(data, handler, infos_alreadyInterview, 2);
					} else {
						ToastUtil.showMsg(MyHiring.this, getResult);
					}

				}
			}
		}
	}

	/**
	 * 已淘汰列表
	 */
	private void getWeedOutData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetWeedOutDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取信息 已淘汰
	class GetWeedOutDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MyHiring.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> paramsName = new ArrayList<String>();
			ArrayList<String> paramsValue = new ArrayList<String>();
			paramsName.add("action");
			paramsValue.add("getresume");
			paramsName.add("userid");
			paramsValue.add(String.valueOf(userId));
			paramsName.add("status");
			// Status 6 selects the weeded-out list, and the same value is passed to the parser
			// below.
			paramsValue.add("6");
			paramsName.add("page");
			paramsValue.add("1");
			paramsName.add("pagesize");
			paramsValue.add("10");
			paramsName.add("back");
			paramsValue.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", paramsName, paramsValue);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MyHiring.this, dialog);
			System.out.println("获取到的已淘汰等(getresume)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MyHiring.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String getResult = JsonTools.getResult(result, handler);
					if (getResult.equals("succeed")) {// 请求成功
						String data = JsonTools.getData(result, handler);
						// Fills infos_weedOut; message 108 then reads that list.
						JsonTools.getAlreadyInviteList(data, handler, infos_weedOut, 6);
					} else {
						ToastUtil.showMsg(MyHiring.this, getResult);
					}

				}
			}
		}
	}

	/**
	 * Adapts a list of JobInfo rows to grid cells with a head image, a job title and a "name|area"
	 * line; it keeps a reference to the caller's list.
	 */
	class GridViewAdapter extends BaseAdapter {
		private Context mContext = null;
		private ArrayList<JobInfo> mList = null;
		private LayoutInflater mInflater = null;

		public GridViewAdapter(Context context, ArrayList<JobInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// at most four items are shown
			int size = mList.size();
			// Caps the grid at four cells: with 10 rows fetched, getCount returns 4; with 3 rows
			// it returns 3; with 0 it returns 0.
			return (size <= 4) ? size : 4;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, since rows carry no separate stable id here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh = null;
			// Inflates a cell only when none is recycled and stores its subviews in a tag, so
			// later calls skip the findViewById lookups.
			if (convertView == null) {
				vh = new ViewHodler();
				// The cell is inflated with a null parent, so it is not attached to the grid at
				// this point.
				convertView = mInflater.inflate(R.layout.gridview_invite_main_item, null);
				vh.rivHead = (RoundImageView) convertView.findViewById(R.id.riv_head);
				vh.tvJob = (TextView) convertView.findViewById(R.id.tv_job);
				vh.tvNameAndArea = (TextView) convertView.findViewById(R.id.tv_name_and_area);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			JobInfo info = mList.get(position);
			// A recycled cell may still hold the previous row's picture, so the default head image
			// is set whenever this row has no thumbnail.
			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(), info.getThumb(), vh.rivHead);
			} else {
				vh.rivHead.setImageResource(R.drawable.im_head_default);
			}

			vh.tvJob.setText(info.getJob());
			// Joins name and area with "|" only when the area is not empty: name "A" and area "B"
			// give "A|B", "A" with no area gives "A", and an empty name with area "B" gives "|B".
			String truename = TextUtils.isEmpty(info.getTruename()) ? "" : info.getTruename();
			String area = TextUtils.isEmpty(info.getArea()) ? "" : info.getArea();
			area = TextUtils.isEmpty(area) ? "" : ("|" + area);
			StringBuilder sb = new StringBuilder();
			String nameAndArea = sb.append(truename).append(area).toString();
			vh.tvNameAndArea.setText(nameAndArea);

			return convertView;
		}

		/**
		 * Holds one cell's subviews; it is attached to the cell with setTag and read back with
		 * getTag when the cell is reused.
		 */
		class ViewHodler {
			RoundImageView rivHead;
			TextView tvJob;
			TextView tvNameAndArea;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Removes every pending message so none reaches handleMessage and touches this
			// activity's views after it is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}
}
