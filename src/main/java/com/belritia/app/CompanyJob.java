/*
 * Hosts a screen for managing job postings. Two fragments, tagged frg1 and frg2, share one
 * container, and the radio group switches which one is visible. getItemOnClickListener stores the
 * chosen posting's apply id in id, and StopAsyncTask sends that id to either stop or delete the
 * posting, depending on isStop. That task's results become toasts, either directly or through
 * handler, which only reports codes 103 to 105. The delete button toggles isDelete and the add
 * button opens PublishType.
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
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.entity.JobInfo;
import com.belritia.entity.ResumeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.JobSelect;

import java.util.ArrayList;

/**
 * 诚聘管理
 */
public class CompanyJob extends FragmentActivity {
	
	private WaitProgressDialog dialog;
	private JobManageFrg1 jobManageFrg1;
	private JobManageFrg2 jobManageFrg2;
	private RadioGroup radioGroup;
	private int userId;
	/**
	 * Both lists are cleared when a posting is chosen and after a successful delete.
	 */
	private ArrayList<JobInfo>job_infos = null,job_infos_All = null;
	private ArrayList<JobInfo>selectInfos = null;
	/**
	 * Apply id of the selected posting, with -1 meaning none. It is sent as the id parameter and
	 * reset to -1 after a delete succeeds.
	 */
	private int id = -1;
	/**
	 * true selects the stopxuqiu action in StopAsyncTask and false selects delxuqiu.
	 */
	private boolean isStop = true;
	private Boolean isDelete = false;
	
	JobSelect.GetJobItemOnClickListener getItemOnClickListener = new JobSelect.GetJobItemOnClickListener() {
		
		@Override
		public void getInfo(JobInfo infos) {
			id = infos.getApplyId();
			if(job_infos_All != null){
				job_infos_All.clear();
			}
			
		}

		@Override
		public void getInfo(ResumeInfo info) {
			
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_resume_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	
	/**
	 * 初始化组件
	 */
	private void init(){
		
		radioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		dialog = new WaitProgressDialog(this);
		job_infos = new ArrayList<JobInfo>();
		job_infos_All = new ArrayList<JobInfo>();
		selectInfos = new ArrayList<JobInfo>();
		userId = StringUtil.getUserInfo(this).getUserId();
		
		// Looks up fragments by tag first, so a recreated activity reuses the ones restored by the
		// FragmentManager. If either one is missing, both are created and added, with frg2 hidden
		// so that frg1 shows first.
		jobManageFrg1 = (JobManageFrg1) getSupportFragmentManager().findFragmentByTag("frg1");
		jobManageFrg2 = (JobManageFrg2) getSupportFragmentManager().findFragmentByTag("frg2");
		if (jobManageFrg1 == null || jobManageFrg2 == null) {
		jobManageFrg1 = new JobManageFrg1();//在招
		jobManageFrg2 = new JobManageFrg2();//已结束
		getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_employ, jobManageFrg1, "frg1").
		add(R.id.framelayout_job_employ,jobManageFrg2, "frg2").hide(jobManageFrg2).commit();
		}
		// Each tab change hides both fragments and then shows the chosen one.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio1:
					setTabSelection(1);
					break;
				case R.id.radio2:
					setTabSelection(2);
					break;

				default:
					break;
				}
			}
		});

	}
	
	
	/**
	 * 切换显示的Fragment
	 * @param index
	 */
	
	private void setTabSelection(int index) {
		
		// Both fragments are hidden first so that only the chosen one stays visible. Each hide and
		// show commits its own transaction.
		hideFragments();
		switch (index) {
		case 1:
			if (jobManageFrg1 != null) {
				getSupportFragmentManager().beginTransaction().show(jobManageFrg1).commit();
			} else {

				jobManageFrg1 = new JobManageFrg1();
				getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_employ, jobManageFrg1).commit();
			}
			break;
		case 2:
			if (jobManageFrg2 != null) {
				getSupportFragmentManager().beginTransaction().show(jobManageFrg2).commit();
			} else {

				jobManageFrg2 = new JobManageFrg2();
				getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_employ, jobManageFrg2).commit();
			}
			break;
		}
	}

	/**
	 * 隐藏Fragments
	 */

	private void hideFragments() {
		
		getSupportFragmentManager().beginTransaction().hide(jobManageFrg1).commit();
		getSupportFragmentManager().beginTransaction().hide(jobManageFrg2).commit();

	}

	/**
	 * 页面跳转
	 * 
	 * @param v
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.iv_delete:{
			
				// Each tap flips isDelete between true and false.
				if(!isDelete){
					isDelete = true;
				}else{
					isDelete = false;
				}
		}
			
			break;
		case R.id.iv_add:{
			Intent intent = new Intent(this,PublishType.class);
			// PublishType receives selectId 9, the same number StopAsyncTask sends as siteid.
			intent.putExtra("selectId", 9);
			startActivity(intent);
		}
			break;

	}
 }

	/**
	 * 获取停止或者删除的信息
	 */
	private void getStopOrDelData() {
		// Starts StopAsyncTask only with a network connection; otherwise it just shows a toast.
		if (NetStates.isNetworkConnected(this)) {
			new StopAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	
	class StopAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// 调用WEBSERVICE
			ArrayList<String> mNames = new ArrayList<String>();
			ArrayList<String> mValues = new ArrayList<String>();
			mNames.add("action");
			// Example: with isStop true and id 15, the pairs sent are action=stopxuqiu, userid,
			// siteid=9, id=15 and back=json. While id is still -1, the text -1 is sent.
			if (isStop) {
				mValues.add("stopxuqiu");
			} else {
				mValues.add("delxuqiu");
			}

			mNames.add("userid");
			mValues.add(userId + "");
			mNames.add("siteid");
			mValues.add("9");
			mNames.add("id");
			mValues.add(id + "");
			mNames.add("back");
			mValues.add("json");
			String url = "http://www.app-server.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, mNames, mValues);
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// 调用WEBSERVICE传递回来的值
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的删除或者停止信息为：" + result);
			// An empty result is a timeout, and the literal error becomes code 105. Otherwise
			// getResult must return succeed; any other message is shown as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyJob.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						JsonTools.getData(result, handler);
						// The toast depends on isStop. After a delete, the cached list is cleared
						// and id is reset to -1, so the removed posting is no longer selected.
						if (isStop) {
							ToastUtil.showMsg(CompanyJob.this, "停止报价成功");
						} else {
							ToastUtil.showMsg(CompanyJob.this, "删除成功");
							if(job_infos_All != null){
								job_infos_All.clear();
								
							}
							id = -1;
						}
					} else {
						ToastUtil.showMsg(CompanyJob.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog.show();
		}

	}
	
	/**
	 * 处理返回参数，并判断json解析的数据
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// There is no 102 case here, so a 102 message does nothing.
			switch (msg.what) {
			
			case 103:
				ToastUtil.showMsg(CompanyJob.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CompanyJob.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CompanyJob.this, "获取数据异常");
				break;

			}
		};
	};

}
