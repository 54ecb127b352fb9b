/*
 * Shows one interview notice and lets a logged-in user refuse or agree to it. onCreate finds the
 * views and reads applyId and imformId from the launching Intent. It reads the user id from
 * StringUtil, then starts GetJobInterviewDataTask if the network is up. Both background tasks post
 * paired name/value lists to the same server script. Both share one progress dialog and one
 * handler. The handler turns code 105 into a toast and fills the views from info only when it
 * receives message 102. The user id is read again in onRestart, so onAction sees a login made in
 * between.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.entity.JobInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;

import java.util.ArrayList;

/**
 * 我的招聘--面试通知
 */
public class JobInterviewDetails extends BasePublish{
	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * Stays -1 until read from the stored user info. onAction sends a choice only when this is
	 * above zero.
	 */
	private int userId = -1;

	/**
	 * Both ids come from Intent extras and default to -1 when the extra is absent. The value is
	 * sent to the server unchanged.
	 */
	private int applyId;
	private int imformId;
	private RoundedCornerImageView ivImg;
	private TextView tvCompany;// 公司名
	private TextView tvTitle;// 标题
	private TextView tvJobCatname;// 职位
	private TextView tvContent;// 岗位描述
	private TextView tvDate;// 面试时间
	private TextView tvAddress;// 公司地址
	private TextView tvContect;// 联系人
	private TextView tvMobile;// 联系电话
	private RelativeLayout relRefuse;// 拒绝按钮外部布局
	private RelativeLayout relConsent;// 同意按钮外部布局
	private TextView tvStatus;// 拒绝或同意后的状态
	// 存放详情信息
	private JobInfo info = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_interview);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));

		init();
	}

	private void init() {
		// 实例化组件
		ivImg = (RoundedCornerImageView) findViewById(R.id.rciv_img);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvJobCatname = (TextView) findViewById(R.id.tv_job_catname);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvContect = (TextView) findViewById(R.id.tv_contect);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		relRefuse = (RelativeLayout) findViewById(R.id.rel_refuse);
		relConsent = (RelativeLayout) findViewById(R.id.rel_consent);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		// 取得intent
		intent = getIntent();
		// 取得传递过来的信息
		applyId = intent.getIntExtra("applyId", -1);
		imformId = intent.getIntExtra("imformId", -1);
		// Read only here and in onRestart. A login made while this screen stays in front is not
		// seen.
		userId = StringUtil.getUserInfo(this).getUserId();

		dialog = new WaitProgressDialog(this);

		// 获取数据
		getJobInterviewData();
	}
	/**
	 * Refuse and agree differ only in the ml code they pass on, "remeeting" or "agmeeting".
	 * Without a user id above zero, nothing is sent and the login screen opens instead.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_refuse:// 拒绝
			if (userId > 0) {
				sendRefuseOrConsentData(applyId, "remeeting");
			} else {
				// Overwrites the field that held the launching Intent. init has already copied its
				// extras, so nothing later reads the old value.
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_consent:// 同意
			if (userId > 0) {
				sendRefuseOrConsentData(applyId, "agmeeting");
			} else {
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		}
	}
	/**
	 * 获取我的面试通知信息
	 */
	private void getJobInterviewData() {
		// When offline only a toast is shown. The views keep their layout contents, and the fetch
		// does not retry by itself.
		if (NetStates.isNetworkConnected(this)) {
			new GetJobInterviewDataTask().execute();// 获取信息
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 拒绝与同意
	 * 
	 * @param applyid
	 *            详情Id
	 */
	private void sendRefuseOrConsentData(int applyid, String ml) {
		if (NetStates.isNetworkConnected(this)) {
			SendRefuseOrConsentDataTask task = new SendRefuseOrConsentDataTask();
			// Arguments are positional: doInBackground reads params[0] as the apply id and
			// params[1] as the ml code.
			task.execute(String.valueOf(applyid), ml);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * Loads the notice details. The String params are not used; the request reads applyId,
	 * imformId and userId from the activity.
	 */
	class GetJobInterviewDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPostExecute closes this dialog on every branch, including timeout and error.
			StringUtil.showProgressDialog(JobInterviewDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Entry i of methodName names entry i of values, so each add must stay paired with its
			// partner.
			ArrayList<String> methodName = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			methodName.add("action");
			values.add("getjobshow");
			methodName.add("applyid");
			values.add(String.valueOf(applyId));
			methodName.add("imformid");
			values.add(String.valueOf(imformId));
			methodName.add("userid");
			// A user who is not logged in is sent as "-1" here.
			values.add(String.valueOf(userId));// 我的用户编号
			methodName.add("type");
			// The invite details screen sends "employ" for the same action. This value is what
			// separates the two requests.
			values.add("meeting");
			methodName.add("back");
			values.add("json");
			String url = "http://www.jobapp.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, methodName,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobInterviewDetails.this, dialog);
			System.out.println("获取到的我的面试通知信息(getjobshow)信息为：" + result);
			// A null or empty result counts as a timeout. The literal "error" becomes message 105,
			// and anything else is parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobInterviewDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The handler is passed into JsonTools. Nothing in this class sends 102, the only
				// message that fills the views.
				String t = JsonTools.getResult(result, handler);

				if (t.equals("succeed")) {
					String data = JsonTools.getData(result, handler);

					 // Assigning info does not update the screen; that happens only when the
					 // handler later receives 102 and finds info non-null.
					 info = JsonTools.getInterviewDetails(data,handler);
					
					


				} else {
					// Any result other than "succeed" is shown to the user as the server returned
					// it.
					ToastUtil.showMsg(JobInterviewDetails.this, t);
				}
			}
		}
	}
	/**
	 * Sends the refuse or agree choice for the apply id in params[0], using the ml code in
	 * params[1].
	 */
	class SendRefuseOrConsentDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobInterviewDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> methodName = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			methodName.add("action");
			values.add("qrjob");
			methodName.add("userid");
			values.add(String.valueOf(userId));
			methodName.add("ml");
			values.add(params[1]);
			methodName.add("applyid");
			// Name/value pairing is what matters, not order. The apply id is added after ml,
			// unlike its position in the execute arguments.
			values.add(params[0]);
			methodName.add("back");
			values.add("json");
			String url = "http://www.jobapp.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, methodName,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobInterviewDetails.this, dialog);
			System.out.println("获取到的我的求职拒绝或同意()信息为："
					+ result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobInterviewDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String r = JsonTools.getResult(result, handler);

				// Success shows only a toast. The notice is not fetched again, so the buttons stay
				// visible until the screen is reopened.
				if (r.equals("succeed")) {
					ToastUtil.showMsg(JobInterviewDetails.this, "成功");
				} else {
					ToastUtil.showMsg(JobInterviewDetails.this, r);
				}

			}
		}
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread and
	 * may change views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 成功
					if (info != null) {
						if (!TextUtils.isEmpty(info.getThumb())) {// 显示缩略图
							HttpUtil.setImageViewPicture(
									getApplicationContext(), info.getThumb(),
									ivImg);
						}
						tvCompany.setText(info.getCompany());// 公司名
						tvTitle.setText(info.getTitle());// 标题
						tvJobCatname.setText(info.getJobcatname());// 职位
						tvContent.setText(info.getContent());// 岗位描述
						tvDate.setText(info.getDate());// 面试时间	
						tvAddress.setText(info.getAddress());// 公司地址
						tvContect.setText(info.getContect());// 联系人
						tvMobile.setText(info.getMobile());// 联系电话
						// Status 1 or 9 shows both buttons and hides the label. Status 2, 3 or 4
						// hides the buttons and shows a fixed label. Any other value leaves
						// visibility as the layout set it.
						int  status = info.getStatus();
						if (status==1||status==9) {	
							// 显示拒绝和同意按钮
							relRefuse.setVisibility(View.VISIBLE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.VISIBLE);// 同意按钮外部布局
							tvStatus.setVisibility(View.GONE);// 拒绝或同意后的状态
						
						} else if (status==3) {
							// 已同意
							tvStatus.setText("已同意");
							relRefuse.setVisibility(View.GONE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.GONE);// 同意按钮外部布局
							tvStatus.setVisibility(View.VISIBLE);// 拒绝或同意后的状态
						} else if (status==4){
							// 已拒绝
							tvStatus.setText("已拒绝");
							relRefuse.setVisibility(View.GONE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.GONE);// 同意按钮外部布局
							tvStatus.setVisibility(View.VISIBLE);// 拒绝或同意后的状态		
						}else if (status==2){						
							tvStatus.setText("已面试");
							relRefuse.setVisibility(View.GONE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.GONE);// 同意按钮外部布局
							tvStatus.setVisibility(View.VISIBLE);// 拒绝或同意后的状态
						}
					}
					break;
			case 103:// 数据解析错误
				ToastUtil.showMsg(JobInterviewDetails.this, "数据解析错误");
				break;
			case 104:// 没有信息
				ToastUtil.showMsg(JobInterviewDetails.this,
						"暂无查询信息");
				break;
			case 105:// 接口出错
				ToastUtil.showMsg(JobInterviewDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onRestart() {
		super.onRestart();
		// Picks up a login done in UserLogin when the user comes back to this screen.
		userId = StringUtil.getUserInfo(this).getUserId();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler!=null) {
			// Drops any queued message, so handleMessage does not run against views of a destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
		}
		
	}
}
