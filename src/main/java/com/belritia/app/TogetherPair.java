/*
 * Shows another user's profile as a pairing candidate and lets the viewer chat, share the profile
 * or send a friend request. onCreate binds the views and sets the header to half the screen
 * height. It then starts two background requests: getdbuser loads the profile for touserid into
 * infos, and getstitle loads the share title and fallback picture. Results reach the screen
 * through handler, where message 1015 fills the views from the first entry of infos and codes 103
 * to 105 show error toasts. The info field stays null until that message is handled, yet the chat,
 * share and retry branches of onClick read it. A friend request first posts addfriend to the
 * server; only if the server answers succeed is an IM invitation sent and recorded locally as
 * inviting.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belritia.developer.bean.Friend;
import com.belritia.developer.db.PFDManager;
import com.belritia.developer.util.DialogWithYesOrNoUtils;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.CompletionInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.database.FriendRecommendEntry;
import com.belritia.jiguang.database.UserEntry;
import com.belritia.jiguang.entity.FriendInvitation;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyScrollView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TogetherPair extends BasePublish implements View.OnClickListener {

	private RelativeLayout topLayout;
	private RelativeLayout headLayout;
	private ImageView partner_head;// 顶部人头像
	private TextView partnetr_nv;// 性别
	private TextView partner_age;// 年龄
	private TextView pmessage_location;// 位置
	private TextView pdetail_distance;// 距离
	private TextView btChat;
	/**
	 * Half the screen height in pixels, set by getPicXiangSu before initContentView applies it to
	 * the header layout.
	 */
	private int height1;
	private WaitProgressDialog dialog;
	/**
	 * Stays -1 until getData reads the stored user; onClick treats only values above zero as
	 * logged in.
	 */
	private int userId = -1;
	private Intent intent;
	private TextView tvNick;
	/**
	 * Id of the profile on screen, first taken from the intent extra and replaced by the "再看看"
	 * action; the profile request, friend request and share link all use it.
	 */
	private String touserid = null;
	private String id = null;
	private String catid = null;

	private String userName = null;
	private String imgUrl = null;
	private ArrayList<CompletionInfo> infos = new ArrayList<CompletionInfo>();
	/**
	 * Set in handler case 1015 to the first loaded profile; null before that.
	 */
	private CompletionInfo info = null;
	private MyScrollView mContentView;
	/**
	 * The chat branch requires exactly 1, while the pair branches reject only 0, so any other
	 * value is treated differently by the two.
	 */
	private int isPer = 1;
	Handler handler2;
	private UserInfo mMyInfo;
	/**
	 * Own app key, used as the target key when the invitation is recorded, so the invitee is
	 * stored under the same key as the current user.
	 */
	private String mTargetAppKey;

	// 最终保存的图片 路径
	private static String filename = "show.jpg";
	/**
	 * Static, so it is shared by every instance; initImagePath builds it from filename and
	 * showShare hands it to the share sheet.
	 */
	public static String showImgPath;

	// 分享内容 分享标题 图片备用
	public String shareTitle;
	/**
	 * Fallback image URL from getstitle, used for sharing when the profile has no image.
	 */
	public String picture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_pair_layout);
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Views must be bound before getData starts the profile request, because its result is
		// written into them by handler.
		initContentView();
		getData();
		getTitleAndPictureData();
	}

	/**
	 * 初始化页面控件设置
	 */
	private void initContentView() {

		tvNick = (TextView) findViewById(R.id.pmessage_name);
		partner_head = (ImageView) findViewById(R.id.partner_head);
		partnetr_nv = (TextView) findViewById(R.id.partnetr_nv);
		partner_age = (TextView) findViewById(R.id.partner_age);
		pmessage_location = (TextView) findViewById(R.id.pmessage_location);
		pdetail_distance = (TextView) findViewById(R.id.pdetail_distance);
		topLayout = (RelativeLayout) findViewById(R.id.rel_head);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		mContentView = (MyScrollView) findViewById(R.id.content_layout);
		mContentView.setVisibility(View.GONE);
		btChat = (TextView) findViewById(R.id.bt_chat);
		btChat.setClickable(false);
		mMyInfo = JMessageClient.getMyInfo();
		mTargetAppKey = mMyInfo.getAppKey();

		// 获取屏幕像素
		getPicXiangSu();
		// 顶部布局高度设为屏幕高度的一半
		ViewGroup.LayoutParams params = headLayout.getLayoutParams();
		// Example: a 1920 px tall screen gives height1 = 960, so the header fills the top half.
		params.height = height1;
		headLayout.setLayoutParams(params);

	}

	private void getData() {

		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		isPer = StringUtil.getUserInfo(this).getIsPer();
		intent = getIntent();
		touserid = intent.getStringExtra("touserid");
		imgUrl = intent.getStringExtra("imgurl");
		userName = StringUtil.getUserInfo(this).getUserName();
		getCompletionData();
	}

	/**
	 * 获得屏幕像素 并计算顶部布局高度
	 */
	private void getPicXiangSu() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int height = dm.heightPixels;// 屏幕高度

		// Integer division rounds down, so 1921 px also gives 960.
		height1 = height / 2;

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_chat:
			// 个人可以聊天
			if (isPer == 1) {
				// info is only set once the profile has loaded, so an early tap shows the data
				// error toast instead of opening a chat.
				if (info != null) {
					RongIMUtils.startPrivateChat(this, touserid, info.getUsername());
				} else {
					ToastUtil.showMsg(this, "用户数据错误");
				}
			} else {
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动.");
			}
			break;
		case R.id.partner_share:
			if (userId > 0) {
				AsyncTask<?, ?, ?> shareTask = null;
				// With a profile image, the share file is named after the nickname; otherwise the
				// fallback picture is saved as nopic.png. A download starts only when the file is
				// not already on disk, so shareTask stays null when the cached file exists.
				if (info.getImgUrl() != null && !"".equals("" + info.getImgUrl())) {
					// filename is static and must be updated before initImagePath, which builds
					// the path from it; nickname "Amy" gives "Amyshow.jpg" under the
					// belritia/photots folder.
					filename = info.getNichneg() + "show.jpg";
					initImagePath();
					if (!LoadImage.isImgExists(info.getImgUrl(), filename)) {
						shareTask = new ShareImage().execute(info.getImgUrl(), filename);
					}
				} else {
					showImgPath = null;
					filename = "nopic.png";
					initImagePath();

					if (!LoadImage.isImgExists(picture, filename)) {
						shareTask = new ShareImage().execute(picture, filename);
						ToastUtil.showMsg(this, "图片保存失败");
					}
				}
				// ShareImage.after gets the download task, or null when no download was started,
				// together with the runnable that opens the share sheet.
				ShareImage.after(shareTask, new Runnable() {
					@Override
					public void run() {
						showShare();
					}
				});
			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		// 再看看
		case R.id.tv_again:
			// Switches touserid to the id carried by the current profile and reloads, so later
			// friend and share actions target the new user.
			touserid = info.getToUserId();
			getCompletionData();
			break;
		// 加为商友
		// 同往
		case R.id.tv_together:
		case R.id.tv_pair:
			if (isPer == 0) {
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动");
				return;
			}
			// userId is an int and touserid a string, so they are compared as text; userId 42
			// matches "42".
			if (touserid.equals(userId + "")) {
				ToastUtil.showMsg(this, "不能添加自己好友");
				return;
			}
			// 在朋友中查询该朋友
			Friend person = PFDManager.getInstance(this, userId).getPersonFriend(String.valueOf(touserid));

			if (person != null) {
				ToastUtil.showMsg(this, "你们已是好友了");
			} else {
				addFriendsDialog(touserid);
			}
			break;

		case R.id.btn_return:
			finish();
			break;

		}
	}

	/**
	 * 弹出对话框
	 */
	private void popBlockDialog(final String targetId) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("对话框")
				.setMessage("该用户在你的黑名单中,是否将其添加为好友").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		alertDialog.show();

	}

	/**
	 * 弹出填写好友请求信息的对话框
	 */
	private void addFriendsDialog(final String targetId) {

		// 填写好友请求
		DialogWithYesOrNoUtils.getInstance().showEditDialog(this, "加好友信息...", "加为好友", new DialogWithYesOrNoUtils.DialogCallBack() {
			@Override
			public void executeEvent() {
			}

			@Override
			public void executeEditEvent(String editText) {
				// Kept in a field because the IM callback in SendFriendsDataTask reads reason
				// after the server step returns.
				reason = editText;
				sendFriendsData(targetId, editText);
			}
		});

	}

	// 好友请求附言
	private String reason;

	/**
	 * 发送添加好友的数据
	 */
	private void sendFriendsData(String toUserId, String message) {
		// When offline, nothing is sent and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new SendFriendsDataTask().execute(toUserId, message);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 发送添加好友的异步任务
	 */
	private void getTitleAndPictureData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetTitleAndPictureDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	/**
	 * params[0] is the target user id and params[1] the request message; the server call comes
	 * first and the IM invitation follows only on success.
	 */
	class SendFriendsDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			StringUtil.showProgressDialog(TogetherPair.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("addfriend");
			names.add("userid");
			values.add(params[0]);
			names.add("message");
			values.add(params[1]);
			names.add("myuserid");
			values.add(String.valueOf(userId));
			names.add("type");
			values.add("rc");// 添加好友
			names.add("back");
			values.add("json");

			// The raw response body is returned; onPostExecute treats empty as a timeout and the
			// literal "error" as a failure.
			return HttpUtil.getDataByMethodNameParams("http://www.partner-site.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(TogetherPair.this, dialog);
			System.out.println("获取到添加商友(addfriend)的信息为：" + data);
			// Checks run in order: empty text, then the literal "error" (sent as code 105), then
			// the JSON result field.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");

			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {

					// 发送好友请求
					ContactManager.sendInvitationRequest(info.getUsername(), null, reason, new BasicCallback() {
						@Override
						public void gotResult(int i, String s) {
							if (i == 0) {
								// 将邀请的朋友保存到本地库
								UserEntry user = UserEntry.getUser(mMyInfo.getUserName(), mMyInfo.getAppKey());
								// The entry is looked up by owner, target name and app key, and
								// marked as inviting with the message before it is saved.
								FriendRecommendEntry friend = FriendRecommendEntry.getEntry(user, info.getUsername(),
										mTargetAppKey);
								friend.state = FriendInvitation.INVITING.getValue();
								friend.reason = reason;
								friend.save();
								ToastUtil.showMsg(getApplicationContext(), "好友请求发送成功");
								// On success the screen closes; on failure it stays open with a
								// toast.
								finish();
							} else {
								ToastUtil.showMsg(getApplicationContext(), "添加好友失败");
							}
						}
					});

				} else {
					ToastUtil.showMsg(getApplicationContext(), msg);
				}
			}
		}
	}

	/**
	 * 发送移除黑名单的数据
	 */
	private void sendAddBlacklistData(String message) {
		if (NetStates.isNetworkConnected(this)) {
			new SendAddBlacklistDataTask().execute(message);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 发送移除黑名单任务
	 */
	class SendAddBlacklistDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("blacklist");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("blackuserid");
			values.add(params[0]);
			names.add("type");
			values.add("remove");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.partner-site.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(TogetherPair.this, dialog);
			System.out.println("获取到的移除黑名单信息为(blacklist)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TogetherPair.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {

					ToastUtil.showMsg(TogetherPair.this, "移除黑名单成功");

					// 移除之后再添加好友
					addFriendsDialog(touserid);
				} else {
					ToastUtil.showMsg(TogetherPair.this, msg);
				}
			}
		}
	}

	/**
	 * 获得同行人信息
	 */
	private void getCompletionData() {
		if (NetStates.isNetworkConnected(this)) {
			new CompletionAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Sends getdbuser with both ids; on succeed, JsonTools.getCompletion fills infos and the
	 * screen is updated in handler case 1015.
	 */
	class CompletionAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getdbuser");
			names.add("myuserid");
			values.add("" + userId);
			names.add("userid");
			values.add(touserid);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.partner-site.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The wait dialog opened in onPreExecute is closed before any result is checked, so it
			// also closes on timeouts and errors.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的数据信息为(getdbuser)：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TogetherPair.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String pdata = JsonTools.getData(data, handler);
					JsonTools.getCompletion(pdata, handler, infos);
				} else {
					ToastUtil.showMsg(TogetherPair.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	// 获取分享内容和分享图片URl任务
	class GetTitleAndPictureDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getstitle");
			names.add("stitle");
			values.add("5");// 从后台获取分享内容和分享标题
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.partner-site.example/api/app.php", names, values);
		}

		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取到的分享标题和内容(stitle=4)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TogetherPair.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					try {
						JSONObject jsonObject = new JSONObject(data1);
						// Both keys are read in one try block; if "pic" is missing, the
						// JSONException is only printed, shareTitle keeps the new value and
						// picture keeps its previous one.
						shareTitle = jsonObject.getString("stitle");
						picture = jsonObject.getString("pic");

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					ToastUtil.showMsg(TogetherPair.this, msg);
				}
			}

		}
	}

	/**
	 * Receives result codes on the main thread: 103 parse error, 104 no results, 105 request
	 * error, and 1015 profile loaded.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(TogetherPair.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TogetherPair.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherPair.this, "获取数据异常");
				break;
			case 1015:
				if (infos != null) {
					btChat.setClickable(true);
					mContentView.setVisibility(View.VISIBLE);
					// Only the first profile is shown; any further entries are ignored.
					info = infos.get(0);
					tvNick.setText(info.getNichneg());
					if (info.getImgUrl() != null && !"".equals(info.getImgUrl())) {
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getImgUrl(), partner_head);
					}
					partner_age.setText(info.getAge());
					pmessage_location.setText(info.getArea());
					// "1" shows male; any other value, including null, shows female.
					if ("1".equals(info.getSex())) {
						partnetr_nv.setText("男");
					} else {
						partnetr_nv.setText("女");
					}
					// A distance of 0 hides the label; otherwise numberDistanceToKM formats it and
					// the result is shown in parentheses.
					if (info.getDistance() == 0) {
						pdetail_distance.setVisibility(View.GONE);
					} else {
						pdetail_distance
								.setText("(" + StringUtil.numberDistanceToKM(info.getDistance()) + ")");
					}

				}
				break;
			}

		}
	};

	// 分享
	private void showShare() {

		final OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// The share link appends touserid as the item id, so it points to whichever profile is on
		// screen.
		String shareUrl = "http://partner-site.example/wap/m.php?siteid=101&itemid=" + touserid;
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareUrl);
		// 分享文本：签名加链接
		String text = info.getQianming() == null ? "" : info.getQianming();
		text += shareUrl;
		oks.setText(text);
		// 图片的本地路径
		oks.setImagePath(showImgPath);
		oks.setUrl(shareUrl);

		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);

		// 启动分享GUI
		oks.show(this);
	}

	private void initImagePath() {
		// The path is the external storage root plus belritia/photots and the current static
		// filename.
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
	}

}
