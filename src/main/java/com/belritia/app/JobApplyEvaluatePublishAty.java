/*
 * Screen where a logged-in user rates a job application and writes a review, then submits it to
 * the server. The launching Intent supplies applyId and a serialized JobInfo; when JobInfo is
 * present, message 106 to the shared handler fills the header with the company thumbnail, name and
 * job category. Pressing publish runs a chain of checks: login (negative userId opens UserLogin),
 * then non-empty content, then network. Only after all three pass does the AsyncTask post the
 * review. Its reply decides the outcome: an empty reply means timeout, "error" goes to the handler
 * as 105, and otherwise JsonTools.getResult must return "succeed" before the screen closes.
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
import android.widget.EditText;
import android.widget.RatingBar;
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
 * 求职评价发表页面
 */
public class JobApplyEvaluatePublishAty extends BasePublish {

	private RoundedCornerImageView ivImg;// 图像
	private TextView tvTitle, tvPost, tvStatus;
	private RatingBar ratingBar;// 评分条
	private EditText etContent;// 评价内容
	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * userId starts at -1 and is treated as "not logged in" while negative. applyId falls back to
	 * -1 when the Intent lacks the extra.
	 */
	private int userId = -1, applyId;
	private JobInfo info = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.activity_apple_evaluate);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		initViews();
	}

	private void initViews() {
		ivImg = (RoundedCornerImageView) findViewById(R.id.rciv_img);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvPost = (TextView) findViewById(R.id.tv_post);
		ratingBar = (RatingBar) findViewById(R.id.ratingbar);
		// The change listener is attached later, so it does not run for this initial value; that
		// is why the matching label for 5 is set by hand below.
		ratingBar.setRating(5);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvStatus.setText("很靠谱");
		etContent = (EditText)findViewById(R.id.et_content);
		intent = getIntent();
		applyId = intent.getIntExtra("applyId", -1);
		info = (JobInfo) intent.getSerializableExtra("info");
		if(info != null){
			// The header is filled through the handler, so it runs after onCreate returns and all
			// views are assigned. Message 106 dereferences info, which is why it is sent only when
			// info is non-null.
			handler.sendEmptyMessage(106);
		}
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
				// The rating is compared exactly to whole numbers, so any other value, such as 0,
				// keeps the previous label.
				if(rating == 1){
					tvStatus.setText("不靠谱");
				}else if(rating == 2){
					tvStatus.setText("较不靠谱");
				}else if(rating == 3){
					tvStatus.setText("较靠谱");
				}else if(rating == 4){
					tvStatus.setText("靠谱");
				}else if(rating == 5){
					tvStatus.setText("很靠谱");
				}
			}
		});
	}

	public void onAction(View v) {
		// The user id is re-read on every click so that a login completed after this screen opened
		// is picked up.
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.btn_publish:// 点击发表按钮
			if (userId < 0) {
				ToastUtil.showMsg(JobApplyEvaluatePublishAty.this, "请先登录");
				intent = new Intent(JobApplyEvaluatePublishAty.this,UserLogin.class);
				startActivity(intent);
			} else {
				isNull();
			}
			break;
		}
	}

	private void isNull() {
		String sContent = etContent.getText().toString();
		// The cast truncates the rating, e.g. 3.5 becomes 3.
		int star = (int)ratingBar.getRating();
		if(TextUtils.isEmpty(sContent)){
			ToastUtil.showMsg(this, "评价内容不能为空");
		}else{
			sendJobAppleEvaluateData(sContent,star);
		}
	}

	/** 发表求职评价后台操作 */
	private void sendJobAppleEvaluateData(String content,int star) {
		if (NetStates.isNetworkConnected(this)) {
			// Both arguments are passed as strings; doInBackground reads the content at index 0
			// and the star at index 1.
			new SendJobAppleEvaluateDataTask().execute(content,String.valueOf(star));
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 发表评论，失败会返回 error
	 */
	class SendJobAppleEvaluateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(JobApplyEvaluatePublishAty.this,dialog);
		}
		@Override
		protected String doInBackground(String... strings) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qrjob");
			names.add("userid");
			// userId and applyId are read from the activity fields when the background thread
			// runs.
			values.add(String.valueOf(userId));
			names.add("applyid");
			values.add(String.valueOf(applyId));
			names.add("star");
			values.add(strings[1]);
			names.add("ml");
			values.add("pingjia");
			names.add("content");
			values.add(strings[0]);
			names.add("back");
			values.add("json");
			String url = "http://www.app-service.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(JobApplyEvaluatePublishAty.this,dialog);
			System.out.println("获取到的我的求职(getjobhp)信息为：" + data);
			// A null or empty reply is reported as a connection timeout.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(JobApplyEvaluatePublishAty.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// Any result other than "succeed" is shown to the user as-is, and the screen
					// stays open for another attempt.
					String message = JsonTools.getResult(data, handler);
					if(message.equals("succeed")){
						ToastUtil.showMsg(JobApplyEvaluatePublishAty.this, "发表评价成功");
						finish();
					}else{
						ToastUtil.showMsg(JobApplyEvaluatePublishAty.this, message);
					}
				}
			}
		}
	}

	/**
	 * Codes 103 to 105 only show error toasts. Code 106 fills the header and is sent only from
	 * initViews.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(JobApplyEvaluatePublishAty.this,"数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(JobApplyEvaluatePublishAty.this,"暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(JobApplyEvaluatePublishAty.this,"获取数据异常");
				break;
			case 106:
				if(!TextUtils.isEmpty(info.getThumb())){
					HttpUtil.setImageViewPicture(getApplicationContext(), info.getThumb(), ivImg);
				}
				tvTitle.setText(info.getCompany());
				tvPost.setText(info.getJobcatname());
				break;
			}
		}
	};
}
