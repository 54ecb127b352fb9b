/*
 * Shows one job invitation and lets a logged-in user accept or decline it. init finds the views,
 * reads the user id and the applyId and imformId extras, then starts GetJobInviteDataTask if the
 * network is up. onAction reads the user id again on every tap before sending "reemploy" or
 * "aremploy" through SendRefuseOrConsentDataTask. Both tasks share one progress dialog and one
 * handler. The handler shows toasts for codes 103–105 and fills the views from info when it
 * receives 102.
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
 * 我的招聘详情
 */
public class JobInviteDetails extends BasePublish{
	private Intent intent;
	private WaitProgressDialog dialog;
    /**
     * -1 means no logged-in user. onAction refreshes it from stored user info before each choice
     * is sent.
     */
    private int userId = -1;	
	
	private int applyId;
	/**
	 * Held as a String and may be null when the extra is missing. The value is passed into the
	 * request unchanged.
	 */
	private  String imformId;
	private RoundedCornerImageView ivImg;
	private TextView tvCompany;// 公司
	private TextView tvTitle;// 职位名称
	private TextView tvJobCatName;// 岗位
	private TextView tvContent;// 岗位描述
	private TextView tvCatName;// 职位类别
	private TextView tvDate;// 入职时间
	private TextView tvSalary;// 薪资
	private RelativeLayout relRefuse;// 拒绝按钮外部布局
	private RelativeLayout relConsent;// 同意按钮外部布局
	private TextView tvStatus;// 拒绝或同意后的状态
	// 存放详情信息
	private JobInfo info = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_job_invite);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));

		init();
	}

	private void init() {
		// 实例化组件
		ivImg = (RoundedCornerImageView) findViewById(R.id.rciv_img);
		tvCompany = (TextView) findViewById(R.id.tv_company);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvJobCatName = (TextView) findViewById(R.id.tv_job_catname);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvCatName = (TextView) findViewById(R.id.tv_catname);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvSalary = (TextView) findViewById(R.id.tv_salary);
		relRefuse = (RelativeLayout) findViewById(R.id.rel_refuse);
		relConsent = (RelativeLayout) findViewById(R.id.rel_consent);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		// 获取userId来判断是否登录
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		// 取得intent
		intent = getIntent();
		// 取得传递过来的信息
		applyId = intent.getIntExtra("applyId", -1);
		// getStringExtra returns null if the caller stored this key as a number or not at all.
		imformId = intent.getStringExtra("imformId");
		// 获取数据
		getJobInviteData();
	}
	/**
	 * Re-reading userId first means a login made elsewhere counts on the next tap, with no restart
	 * needed.
	 */
	public void onAction(View v) {
		// 重新获取userId来判断是否登录
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_refuse:// 拒绝
			if (userId > 0) {
				sendRefuseOrConsentData(applyId, "reemploy");
			} else {
				ToastUtil.showMsg(JobInviteDetails.this, "请先登录");
				// Local variable; the field holding the launching Intent is left unchanged.
				Intent intent = new Intent(JobInviteDetails.this,
						UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_consent:// 同意
			if (userId > 0) {
				sendRefuseOrConsentData(applyId, "aremploy");
			} else {
				ToastUtil.showMsg(JobInviteDetails.this, "请先登录");
				Intent intent = new Intent(JobInviteDetails.this,
						UserLogin.class);
				startActivity(intent);
			}
			break;
		}
	}
	/**
	 * 获取我的入职邀请函信息
	 */
	private void getJobInviteData() {
		// When offline only a toast is shown. The fetch does not retry, and the views keep their
		// layout contents.
		if (NetStates.isNetworkConnected(this)) {
			new GetJobInviteDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * 拒绝与同意
	 * @param applyid
	 * @param ml
	 */
	private void sendRefuseOrConsentData(int applyid, String ml) {
		if (NetStates.isNetworkConnected(this)) {
			SendRefuseOrConsentDataTask task = new SendRefuseOrConsentDataTask();
			// params[0] is the apply id as text and params[1] is the ml code; doInBackground reads
			// them by position.
			task.execute(String.valueOf(applyid), ml);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * Loads the invitation details. The String params are unused; the activity's fields supply the
	 * request values.
	 */
	class GetJobInviteDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobInviteDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// The two lists are parallel: entry i of methodName names entry i of values.
			ArrayList<String> methodName = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			methodName.add("action");
			values.add("getjobshow");
			methodName.add("userid");
			values.add(String.valueOf(userId));
			methodName.add("applyid");
			values.add(String.valueOf(applyId));
			methodName.add("imformid");
			values.add(imformId);
			methodName.add("type");
			// "employ" separates this request from the interview notice screen, which sends
			// "meeting" for the same action.
			values.add("employ");
			methodName.add("back");
			values.add("json");
			String url = "http://www.jobapp.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, methodName,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(JobInviteDetails.this, dialog);
			System.out.println("获取到的我的入职邀请函(getjobshow)信息为：" + result);
			// A null or empty result counts as a timeout. The literal "error" becomes message 105,
			// and other text is parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobInviteDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The handler is passed into JsonTools. Nothing in this class sends 102, so the
				// views fill only if that message arrives.
				String t = JsonTools.getResult(result, handler);

				if (t.equals("succeed")) {
					String data = JsonTools.getData(result, handler);

					// Assigning info does not update the screen; the handler's case 102 reads it
					// and skips rendering when it is null.
					info = JsonTools.getInviteDetails(data, handler);

				} else {
					ToastUtil.showMsg(JobInviteDetails.this, t);
				}
			}
		}
	}
	/**
	 * Sends the accept or decline choice with the current userId, the apply id in params[0] and
	 * the ml code in params[1].
	 */
	class SendRefuseOrConsentDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobInviteDetails.this, dialog);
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
			StringUtil.cancelProgressDialog(JobInviteDetails.this, dialog);
			System.out.println("获取到的我的求职拒绝或同意(qrjob)信息为："
					+ result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(JobInviteDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String r = JsonTools.getResult(result, handler);

				// On success only a toast appears. The invitation is not reloaded, so the buttons
				// stay until the screen is reopened.
				if (r.equals("succeed")) {
					ToastUtil.showMsg(JobInviteDetails.this, "成功");
				} else {
					ToastUtil.showMsg(JobInviteDetails.this, r);
				}

			}
		}
	}

	/**
	 * Created on the main thread during construction, so its handleMessage may touch views
	 * directly.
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
						// An empty job category shows as blank. Otherwise the suffix is appended,
						// for example "Sales" becomes "Sales  岗位".
						tvJobCatName.setText(TextUtils.isEmpty(info.getJobcatname())?"":info.getJobcatname()+"  岗位");// 职位
						tvContent.setText(info.getContent());// 岗位描述
						tvCatName.setText(info.getCatname());// 职位类别
						tvDate.setText(info.getDate());// 入职时间
						tvSalary.setText(info.getSalary());// 薪资
						// Status 5 shows both buttons and hides the label. Status 7 or 8 hides the
						// buttons and shows a fixed label. Any other value leaves visibility as
						// the layout set it.
						int statu = info.getStatus();
						if (statu==5) {	
							
							// 显示拒绝和同意按钮
							relRefuse.setVisibility(View.VISIBLE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.VISIBLE);// 同意按钮外部布局
							tvStatus.setVisibility(View.GONE);// 拒绝或同意后的状态					
						} else if(statu==7) {
							// 已同意
							tvStatus.setText("同意入职");
							relRefuse.setVisibility(View.GONE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.GONE);// 同意按钮外部布局
							tvStatus.setVisibility(View.VISIBLE);// 拒绝或同意后的状态
						} else if (statu==8){
							// 已拒绝
							tvStatus.setText("拒绝入职");
							relRefuse.setVisibility(View.GONE);// 拒绝按钮外部布局
							relConsent.setVisibility(View.GONE);// 同意按钮外部布局
							tvStatus.setVisibility(View.VISIBLE);// 拒绝或同意后的状态
						}
					}
					break;
			case 103:// 数据解析错误
				ToastUtil.showMsg(JobInviteDetails.this, "数据解析错误");
				break;
			case 104:// 没有信息
				ToastUtil.showMsg(JobInviteDetails.this,
						"暂无查询信息");
				break;
			case 105:// 接口出错
				ToastUtil.showMsg(JobInviteDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
