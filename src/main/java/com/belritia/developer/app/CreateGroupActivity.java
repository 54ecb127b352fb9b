/*
 * Collects a group name and an optional cropped picture, then creates the group on the server in
 * the background. onClick validates the name and the login state, and sendGroupData checks
 * connectivity before starting SendGroupDatatTask. The task posts the name, the user id and the
 * picked image paths, then reads the reply. On success it broadcasts "update_groups_list" and
 * moves to TestAddMemberActivity with the new group id. The gallery callback and the upload share
 * imgList, and error codes reach the user through the handler's fixed toast messages.
 */
package com.belritia.developer.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.belritia.app.R;
import com.belritia.app.UserLogin;
import com.belritia.developer.broadcast.BroadcastManager;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GlideImageLoader;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**创建群：输入群名称。
 */
public class CreateGroupActivity extends Activity implements View.OnClickListener {
	private String GroupName;
	private EditText mGroupName;
	private ImageView ivGroupImage;
	private GalleryConfig galleryConfig;
	/**
	 * The same list object is given to the gallery config and read by the upload task, so it is
	 * refilled in place rather than replaced.
	 */
	private ArrayList<String> imgList = null;
	/**
	 * onClick treats a negative id as not logged in.
	 */
	private int userId;
	private WaitProgressDialog dialog;
	/**
	 * Directory where the gallery picker writes camera and crop output.
	 */
	public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_createqunname);
		StringUtil.setColor(CreateGroupActivity.this, getResources().getColor(R.color.title_background_color));
		mGroupName = (EditText) findViewById(R.id.et_groupName);
		ivGroupImage = (ImageView) findViewById(R.id.iv_group_image);
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(CreateGroupActivity.this);
		// imgList must exist before initGallery, because the config builder keeps this reference
		// as its path list.
		imgList = new ArrayList<String>();
		initGallery();
	}

	private void initGallery() {
		IHandlerCallBack iHandlerCallBack = new IHandlerCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(List<String> photoList) {
				// Only the first path is previewed, because multiSelect is off. The returned
				// paths replace the contents of imgList, which is uploaded with the create request.
				HttpUtil.setImageViewPicture(CreateGroupActivity.this,photoList.get(0),ivGroupImage);
				// The result is copied first, because clearing imgList would also empty photoList
				// if the picker handed back the same list it was given.
				List<String> picked = new ArrayList<String>(photoList);
				imgList.clear();
				imgList.addAll(picked);
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onError() {

			}
		};

		// Single selection with camera and cropping enabled; the selection starts from the paths
		// already in imgList.
		galleryConfig = new GalleryConfig.Builder().imageLoader(new GlideImageLoader()).iHandlerCallBack(iHandlerCallBack).provider("com.yancy.gallerypickdemo.fileprovider").pathList(imgList).multiSelect(false).isShowCamera(true).filePath(fileName).crop(true).build();
	}
	@Override
	public void onClick(View v) {
		// Requests are routed by the id of the clicked view.
		switch (v.getId()) {
			case R.id.bt_left:
				finish();
				break;
			case R.id.bt_right:
				GroupName = mGroupName.getText().toString();
				if (TextUtils.isEmpty(GroupName)) {
					ToastUtil.showMsg(CreateGroupActivity.this, "群名称不能为空");
				}else if(GroupName.length()<2||GroupName.length()>10){
					ToastUtil.showMsg(CreateGroupActivity.this, "群名称长度为2~10字");
				} else {
					if(userId < 0){
						ToastUtil.showMsg(CreateGroupActivity.this, "请先登录");
						Intent intent = new Intent(CreateGroupActivity.this, UserLogin.class);
						startActivity(intent);
					}else {
						// 网络连接
						sendGroupData(GroupName);
					}
				}
				break;
			case R.id.iv_group_image:
				GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
				break;
			default:
				break;
		}
	}

	/**
	 * 联网发送创建群数据
	 */
	private void sendGroupData(String groupName) {
		// Without a connection, only a toast is shown and no task starts.
		if (NetStates.isNetworkConnected(CreateGroupActivity.this)) {
			new SendGroupDatatTask().execute(groupName);
		} else {
			ToastUtil.showMsg(CreateGroupActivity.this, "网络连接不可用");
		}
	}

	/**
	 * Maps the message codes 103, 104 and 105 to fixed toasts; any other code is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 103:
					ToastUtil.showMsg(CreateGroupActivity.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(CreateGroupActivity.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(CreateGroupActivity.this, "获取数据异常");
					break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping queued messages keeps toasts from being posted after the activity is gone.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 发送创建群数据
	 */
	class SendGroupDatatTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CreateGroupActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// This runs off the main thread, and imgList is read here during the upload.
			return MyHttpConnect.SendCreateGroupData("creategroup",String.valueOf(userId),
					params[0],imgList);
		}

		@SuppressWarnings("static-access")
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(CreateGroupActivity.this, dialog);
			// 获取到服务器返回的信息，解析
			System.out.println("获取到创建群(creategroup)的信息为："+data);
			// An empty reply is shown as a timeout, while the literal reply "error" becomes code
			// 105 on the handler.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CreateGroupActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The handler is passed in so the JSON helpers can report parse problems through
				// it.
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data,handler);
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(data1);
						String groupId = jsonObject.getString("id");
						Log.e("TAG", "CreateGroupActivity---groupId = " + groupId);
						BroadcastManager.getInstance(CreateGroupActivity.this).sendBroadcast("update_groups_list");
						ToastUtil.showMsg(CreateGroupActivity.this, "创建群成功");
						//成功创建一个群后跳转到添加群成员页面
						Intent intent = new Intent(CreateGroupActivity.this, TestAddMemberActivity.class);
						intent.putExtra("groupId",groupId);
						startActivity(intent);
						// Finishing removes the form, so going back from the member screen does
						// not return to it.
						finish();
					} catch (JSONException e) {
						// A reply without a readable "id" only logs the stack trace; the progress
						// dialog is already closed.
						e.printStackTrace();
					}
				}else {
					ToastUtil.showMsg(CreateGroupActivity.this, msg);
				}
			}
		}

	}

}
