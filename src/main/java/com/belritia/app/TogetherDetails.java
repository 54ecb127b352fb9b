/*
 * Loads one companion-travel record and shows it, with actions to open its comments, its full
 * photo set, or a chat with the poster. onCreate hides the content, reads the id and the optional
 * username, and starts DetailsAsyncTask. The task clears list and hands the reply to JsonTools
 * together with the handler. Handler case 106 takes the first list entry into info and fills the
 * views. onAction reads info, so its comment and picture branches assume case 106 has already run.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 搭伴详情：按 "id"（int 或 String）读取一条搭伴信息（getxuqiushow，siteid 23858），
 * 可看全部图片（TogetherPictureShow）、评论（TogetherCommentList），与发布人聊天。
 */
public class TogetherDetails extends BaseDetails {
	private TextView mTitle, mNicheng, mSexAge, mArea, mMudi, mTotime, mYusuan, mPaytype, mXiangqing, mComment;
	private ScrollView mContentView;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	/**
	 * id is sent to the server and passed to the comment list; userName is the chat partner.
	 */
	private String id, userName;
	private TogetherInfo info;
	/**
	 * Filled by JsonTools.getTogetherDetails; only index 0 is displayed.
	 */
	private ArrayList<TogetherInfo> list = new ArrayList<TogetherInfo>();
	private WaitProgressDialog dialog;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		mTitle = (TextView) findViewById(R.id.title);
		mNicheng = (TextView) findViewById(R.id.nicheng);
		mSexAge = (TextView) findViewById(R.id.sex_age);
		mArea = (TextView) findViewById(R.id.area);
		mMudi = (TextView) findViewById(R.id.mudi);
		mTotime = (TextView) findViewById(R.id.totime);
		mYusuan = (TextView) findViewById(R.id.yusuan);
		mPaytype = (TextView) findViewById(R.id.paytype);
		mXiangqing = (TextView) findViewById(R.id.xiangqing);
		mComment = (TextView) findViewById(R.id.comment_num);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		mContentView = (ScrollView) findViewById(R.id.content_layout);
		// Stays hidden until case 106 fills the views, so empty fields are not visible while
		// loading.
		mContentView.setVisibility(View.GONE);
		intent = getIntent();
		// Reading the extra as an Object accepts both an int and a String id: 42 becomes "42"
		// either way. With no extras or no id key, String.valueOf yields the text "null".
		Object itemId = intent.getExtras() == null ? null : intent.getExtras().get("id");
		id = String.valueOf(itemId);
		// May be null; case 106 then falls back to the record's own username.
		userName = intent.getStringExtra("username");
		dialog = new WaitProgressDialog(this);
		getDetailsData();
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.comment_layout:
			intent = new Intent(this, TogetherCommentList.class);
			intent.putExtra("id", id);
			intent.putExtra("title", info.getTitle());
			// The comment count comes from getPhotots, the same value the comment label shows.
			intent.putExtra("count", info.getPhotots());
			startActivity(intent);
			break;
		case R.id.picture_layout:
			// Nothing opens when the record has no photos.
			if (info.getPhotos() != null && info.getPhotos().size() > 0) {
				intent = new Intent(this, TogetherPictureShow.class);
				intent.putStringArrayListExtra("img", info.getPhotos());
				intent.putExtra("userName", info.getNicheng());
				startActivity(intent);
			}
			break;
		case R.id.chat_layout:
			// A user id of zero or below counts as logged out, and the user is sent to UserLogin
			// instead of the chat.
			if (StringUtil.getUserInfo(this).getUserId() <= 0) {
				ToastUtil.showMsg(this, "请先登录");
				startActivity(new Intent(this, UserLogin.class));
			} else {
				intent = new Intent(this, ChatActivity.class);
				intent.putExtra("conv_title", userName);
				// The same username is used as both the chat title and the chat target id.
				intent.putExtra("userId", userName);
				startActivity(intent);
			}
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(TogetherDetails.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(TogetherDetails.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(TogetherDetails.this, "获取数据异常");
				break;
			case 106:
				// Expects list to hold at least one entry when 106 arrives.
				info = list.get(0);
				if (userName == null) {
					userName = info.getUsername();
				}
				mContentView.setVisibility(View.VISIBLE);
				mTitle.setText(info.getTitle());
				mNicheng.setText(info.getNicheng());
				// Sex "2" shows 女 and any other value 男; a null age is dropped, so sex 2 with age
				// 30 gives 女  30岁, and a null age leaves 女 followed by two spaces.
				mSexAge.setText(("2".equals(info.getSex()) ? "女" : "男") + "  " + (info.getAge() == null ? "" : info.getAge() + "岁"));
				mArea.setText("出发地:" + info.getArea());
				mMudi.setText("目的地:" + info.getMudi());
				mTotime.setText("时间:" + info.getTotime());
				mYusuan.setText("预算:" + info.getPricet());
				mPaytype.setText("费用:" + info.getPaytype());
				mXiangqing.setText(info.getXiangqing());
				mComment.setText("评论（" + info.getPhotots() + "）");
				// With no photos the pager and its dots are hidden; otherwise showPic builds the
				// pages and indicator dots.
				if (info.getPhotos() == null || info.getPhotos().size() == 0) {
					viewPager.setVisibility(View.GONE);
					pointGroup.setVisibility(View.GONE);
				} else {
					showPic(viewPager, pointGroup, info.getPhotos());
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a dialog that is still showing so it does not outlive the activity.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiushow");
			names.add("siteid");
			values.add("23858");
			names.add("id");
			values.add(id);
			names.add("userid");
			// The stored user id is sent as text, whether or not anyone is logged in.
			values.add(StringUtil.getUserInfo(TogetherDetails.this).getUserId() + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultDesc = JsonTools.getResult(result, handler);
				if (resultDesc.equals("succeed")) {
					// Cleared first so that index 0 is the record from this reply and not one from
					// an earlier load.
					list.clear();
					JsonTools.getTogetherDetails(JsonTools.getData(result, handler), handler, list);
				} else {
					ToastUtil.showMsg(TogetherDetails.this, resultDesc);
				}
			}
		}
	}
}
