/*
 * Lists the comments on one item and lets a logged-in personal account post a new one. The item
 * id, title and comment count come from the starting Intent. PingLunAsyncTask fetches the comments
 * into commentInfo through JsonTools, and addpinglunAsyncTask posts the typed text. After a
 * successful post the list is cleared and fetched again. handler receives the parsing results:
 * code 102 binds the adapter to listView, and 103 to 105 show error toasts. Both tasks share one
 * progress dialog that opens before each request and closes when its reply arrives.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.adapter.TogetherCommentAdapter;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class TogetherCommentList extends BaseList {
	/**
	 * Read once from the "count" extra and shown in the header as given; posting a comment does
	 * not change it.
	 */
	private String commentCount;
	private TextView count;
	private WaitProgressDialog dialog;
	private ListView listView;
	private TogetherCommentAdapter commentAdapter;
	/**
	 * Shared by the adapter and JsonTools.getTogetherCommentData; each fetch clears it first, so a
	 * reload replaces rows rather than adding to them.
	 */
	private ArrayList<TogetherInfo> commentInfo;
	private Intent intent;
	private String comment;
	private String title;
	private String id;
	private int userid;
	private EditText commentEditText;
	private int isPer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_list_layout);
		StringUtil.setColor(TogetherCommentList.this, getResources()
				.getColor(R.color.title_background_color));
		initView();
	}

	private void initView() {
		
		count = (TextView) findViewById(R.id.tv_title);
		listView = (ListView) findViewById(R.id.pinglun_list);
		commentEditText  = (EditText) findViewById(R.id.comment);
		userid = StringUtil.getUserInfo(TogetherCommentList.this).getUserId();
		isPer = StringUtil.getUserInfo(TogetherCommentList.this).getIsPer();
		commentInfo = new ArrayList<>();
		 intent = getIntent();
		 commentCount = intent.getStringExtra("count");
		 title = intent.getStringExtra("title");
		 id = intent.getStringExtra("id");
		count.setText("评论（"+commentCount+"）");
		commentAdapter = new TogetherCommentAdapter(TogetherCommentList.this, commentInfo);
		dialog = new WaitProgressDialog(TogetherCommentList.this);
		getPingLunData();
	
		

	}

	@SuppressLint("NewApi")
	public void onAction(View v) {
		// The user is read again here, so a login completed through UserLogin after this screen
		// opened is used when sending.
		userid = StringUtil.getUserInfo(TogetherCommentList.this).getUserId();
		isPer = StringUtil.getUserInfo(TogetherCommentList.this).getIsPer();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.fasong:
			// A user id below 1 counts as not logged in.
			if (userid < 1) {
				ToastUtil.showMsg(TogetherCommentList.this, "请先登录");
				intent = new Intent(TogetherCommentList.this, UserLogin.class);
				startActivity(intent);
			}else{
				// Only accounts whose isPer is 1 may comment; others get a toast and nothing is
				// sent.
				if(isPer==1){
					comment = commentEditText.getText().toString();
					if (comment.isEmpty()) {
						ToastUtil.showMsg(TogetherCommentList.this, "评论不可为空，请输入内容");
					}else if(comment.length()>30){
						ToastUtil.showMsg(TogetherCommentList.this, "评论内容不能超过30字符，请修改");
					} else {
						addPingLun();
					}
				  
				}else{
					ToastUtil.showMsg(TogetherCommentList.this, "请使用个人账号参与搭伴活动");
				}
				
			}
		default:
			break;
		}
	}

	private void getPingLunData() {
		if (NetStates.isNetworkConnected(TogetherCommentList.this)) {
			new PingLunAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherCommentList.this, "网络连接不可用");
		}
	}

	private void addPingLun() {
		if (NetStates.isNetworkConnected(TogetherCommentList.this)) {
			new addpinglunAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherCommentList.this, "网络连接不可用");
		}
	}

	class addpinglunAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// 方法名称
			names.add("action");
			values.add("addcomment");

			names.add("title");
			values.add(title);
			names.add("itemid");
			values.add(id);
			names.add("userid");
			values.add(userid + "");
			names.add("comment");
			values.add(comment);
			names.add("siteid");
			// The same fixed siteid is sent with both the post and the fetch.
			values.add("23858");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed only if it is still showing, since the other task may already
			// have cancelled the shared dialog.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherCommentList.this, "连接超时");
				return;
			}
			if (result.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			} else {
				String state = JsonTools.getResult(result, handler);

				if (state.equals("succeed")) {
					ToastUtil.showMsg(TogetherCommentList.this, "评论成功");
					getPingLunData();
					// After a successful post the input is emptied and the shown list cleared.
					// Each fetch started in this branch clears commentInfo before filling it, so
					// the list ends with the server's current comments.
					commentEditText.setText("");
					if(commentInfo!=null){
						commentInfo.clear();
						commentAdapter.notifyDataSetChanged();
						getPingLunData();
					}
				} else {
					ToastUtil.showMsg(TogetherCommentList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Opens the shared dialog; whichever task replies first may close it.
			dialog.show();
		}

	}

	class PingLunAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// 方法名称
			names.add("action");
			values.add("getddcomment");

			names.add("itemid");
			values.add(id);
			names.add("siteid");
			values.add("23858");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherCommentList.this, "连接超时");
				return;
			}
			if (result.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			} else {
				System.out.println("获取到的评论列表为："+result);
				String state = JsonTools.getResult(result, handler);

				if (state.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// Clearing right before parsing means a later reply overwrites an earlier one
					// instead of appending to it.
					commentInfo.clear();
					JsonTools.getTogetherCommentData(data, handler, commentInfo);
				} else {
					ToastUtil.showMsg(TogetherCommentList.this, state);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();

		}

	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// setAdapter is called again on each case 102, which rebinds listView to the
				// refilled commentInfo.
				if (commentInfo != null  ) {
					listView.setAdapter(commentAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(TogetherCommentList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TogetherCommentList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherCommentList.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};

}
