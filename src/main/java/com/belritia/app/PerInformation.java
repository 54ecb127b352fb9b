/*
 * Shows another user's profile page. The launch intent supplies a user id, a seller value and
 * optionally a user name, and the id is handed to two list fragments shown as tabs. On start an
 * AsyncTask posts a getuser request while a wait dialog is visible. It asks by user name when one
 * was passed and by id otherwise, then hands the JSON to JsonTools together with the handler,
 * whose message 102 fills the header views and 103 to 105 show error toasts. onAction routes
 * clicks to dialing, leaving a message, transfers, chat, orders and sharing, all based on the
 * loaded UserInfo.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.material.tabs.TabLayout;
import com.belritia.adapter.MyFragmentPagerAdapter;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.LeaveMessage;
import com.belritia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料浏览
 */
public class PerInformation extends FragmentActivity {
	Thread thread = null;
	private ImageView mSkillImage, mHead, mNameImage, mSex;
	private TextView mSkill, mName, mUserName, mArea, mLever;
	/**
	 * Holds the launch intent for init, but onAction reassigns it to outgoing intents, so it only
	 * means the launch intent until the first transfer, chat or order click.
	 */
	private Intent intent;
	private TabLayout tabLayout;
	private List<Fragment> fragmentList;
	private FocusListFragment fFragment;
	private PublishListFragment pFragment;
	/**
	 * Defaults to -1 when the caller passes no "userId" extra; it is then sent as "-1" if no user
	 * name was given either.
	 */
	private int userId;
	/**
	 * Only passed through to the LeaveMessage popup.
	 */
	private String seller;
	/** 加载等待动画 */
	private WaitProgressDialog dialog;
	/** 个人信息的Java类 */
	private UserInfo info = null;
	/** 当前登录用户的用户名 */
	private String username;
	/** 用户名 */
	private String userName = null;
	/**
	 * Static, so the chosen image name outlives this activity; initImagePath reads it, so it must
	 * be assigned before that call.
	 */
	private static String filename = "show.jpg";

	private String shareUrl;
	/**
	 * Set by initImagePath and read by showShare as the image to attach.
	 */
	public static String showImgPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.per_information_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));

		init();
	}

	/** 初始化布局 */
	private void init() {
		mHead = (ImageView) findViewById(R.id.person_head);
		mSkillImage = (ImageView) findViewById(R.id.iv_skill_auth);
		mNameImage = (ImageView) findViewById(R.id.iv_name_auth);
		mSkill = (TextView) findViewById(R.id.tv_skill_auth);
		mName = (TextView) findViewById(R.id.tv_name_auth);
		mUserName = (TextView) findViewById(R.id.userName);
		mSex = (ImageView) findViewById(R.id.sex);
		mArea = (TextView) findViewById(R.id.area);
		mLever = (TextView) findViewById(R.id.tv_level);
		intent = getIntent();
		userId = intent.getIntExtra("userId", -1); // 获取上个页面传过来的ID值
		seller = intent.getStringExtra("seller"); // 获取上个页面传过来的seller
		userName = intent.getStringExtra("UserName");

		fragmentList = new ArrayList<Fragment>();
		pFragment = new PublishListFragment();
		fFragment = new FocusListFragment();
		// One Bundle serves as arguments for both fragments, so both lists are built for the same
		// user id.
		Bundle bundle = new Bundle();
		bundle.putInt("userId", userId);
		pFragment.setArguments(bundle);
		fFragment.setArguments(bundle);
		fragmentList.add(pFragment);
		fragmentList.add(fFragment);

		WrapContentHeightViewPager viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewPager);
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragmentList, this);
		viewPager.setAdapter(adapter);
		// 设置标签栏
		tabLayout = (TabLayout) findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		dialog = new WaitProgressDialog(this);
		// Name of the logged-in user, compared with the loaded profile to block transferring to or
		// ordering from oneself.
		username = StringUtil.getUserInfo(this).getUserName();
		// An empty placeholder so clicks made before the request returns read an empty UserInfo
		// instead of null.
		info = new UserInfo();
		// Called last because the task's onPreExecute shows the dialog created just above.
		getPersonData();
	}

	/** 初始点击事件 */
	public void onAction(View v) {
		// Branches on the clicked view's id; unlisted ids do nothing.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// 电话
		case R.id.iv_call:
			// 电话号码不为空才拨打
			if(!TextUtils.isEmpty(info.getMobile()))
			{
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// A mobile of "12345" gives the URI "tel:12345", and ACTION_DIAL opens the dialer
				// with it without placing the call.
				Uri data = Uri.parse("tel:" + info.getMobile());
				intent.setData(data);
				startActivity(intent);
			}
			else{
				ToastUtil.showMsg(this,"没有留电话号码");
			}
			break;
		// 留言
		case R.id.message_layout:
			LeaveMessage leaveMessage = new LeaveMessage(this, userId, seller);
			leaveMessage.showAsDropDownp1(v);
			break;
		case R.id.tv_giro:
			// 先判断用户是否为自己，不是自己才能转账
			if (username.equals(info.getUserName())) {
				ToastUtil.showMsg(this, "不能给自己转账");
			} else {
				intent = new Intent(this, MoneyTransfer.class);
				intent.putExtra("userName", info.getUserName());
				intent.putExtra("isVoice", true);
				startActivity(intent);
			}
			break;
		// 私信
		case R.id.tv_message:
			// A stored user id below 1 means no one is logged in, so the login screen opens
			// instead of the chat.
			if (StringUtil.getUserInfo(this).getUserId() < 1) {
				ToastUtil.showMsg(this, "请先登录");
				Intent intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				if (info != null) {
					intent = new Intent(this, ChatActivity.class);
					intent.putExtra("conv_title", info.getUserName());
					// The chat screen receives the profile's user name under "userId", the same
					// value as the title.
					intent.putExtra("userId", info.getUserName());
					startActivity(intent);
				} else {
					ToastUtil.showMsg(this, "用户数据错误");
				}
			}
			break;
		case R.id.tv_place:
			// 先判断用户是否为自己，不是自己才能下单
			if (username.equals(info.getUserName())) {
				ToastUtil.showMsg(this, "不能给自己下单");
			} else {
				intent = new Intent(this, OnlineOrdersAty.class);
				intent.putExtra("CustomUserID", info.getUserName());
				// The order screen takes the numeric id as a string, e.g. 42 becomes "42".
				intent.putExtra("userid", "" + userId);
				startActivity(intent);
			}
			break;
		// 分享
		case R.id.tv_share:
			AsyncTask<?, ?, ?> shareTask = null;
			if (!info.getThumb().toString().equals("")) {
				// With a thumbnail and company "abc", the image is cached as "abcshow.jpg" and
				// downloaded only if that file is not already there.
				filename = info.getCompany() + "show.jpg";
				initImagePath();
				if (!LoadImage.isImgExists(info.getThumb(), filename)) {
					ShareImage shareImage = new ShareImage();
					shareTask = shareImage.execute(new String[] { info.getThumb(), filename });
				}
			} else {
				// Without a thumbnail, a fixed placeholder picture is used under the name
				// "nopic.png".
				showImgPath = null;
				filename = "nopic.png";
				initImagePath();
				String path = "http://www.shophost.example/app/nopic.png";
				if (!LoadImage.isImgExists(path, filename)) {
					ShareImage shareImage = new ShareImage();
					shareTask = shareImage.execute(new String[] { path, filename });
					ToastUtil.showMsg(this, "图片保存失败");
				}

			}

			// shareTask stays null when the image already exists locally; either way
			// ShareImage.after gets the Runnable that opens the share sheet.
			ShareImage.after(shareTask, new Runnable() {
				@Override
				public void run() {
					showShare();
				}
			});
			break;
		}
	}

	/**
	 * Runs on the main thread, so the JSON helpers that receive it can update views through these
	 * message codes.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					// The displayed ID is the literal prefix "880" followed by the user id, e.g.
					// 15 shows "ID:88015".
					mUserName.setText("ID:880" + info.getUserId());
					mArea.setText(info.getAddress());
					mLever.setText(info.getLever());
					// Only the string "1" selects the male icon; any other value, including null,
					// shows the female icon.
					if ("1".equals(info.getSex())) {
						mSex.setImageResource(R.drawable.partner_male);
					} else {
						mSex.setImageResource(R.drawable.partner_female);
					}
					if (info.getImg_url() != null && !info.getImg_url().equals("")) {
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getImg_url(), mHead);
					}
					// The badges change only when verified; otherwise the layout's default images
					// and texts stay.
					if (info.isVtruename()) {
						mNameImage.setBackgroundResource(R.drawable.passed_ok);
						mName.setText("通过公安部身份证系统校验");
					}
					if (info.getSkillType() == 1) {
						mSkillImage.setBackgroundResource(R.drawable.passed_yes_jn);
						mSkill.setText("通过技能证书及职业证明");
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(PerInformation.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PerInformation.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PerInformation.this, "获取数据异常");
				break;
			}
		};
	};
	Handler handler2;

	/** 获取他人的个人信息 */
	private void getPersonData() {
		ShowAsyncTask asyncTask = new ShowAsyncTask();
		asyncTask.execute(new String[] {});
	}

	/***************************************** Network ********************************************/
	class ShowAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists, so each parameter name and its value must be
			// added at the same position.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getuser");
			// A user name from the intent takes priority; the numeric id is sent only when none
			// was passed.
			if (userName != null) {
				names.add("username");
				values.add(userName);
			} else {
				names.add("userid");
				values.add("" + userId);
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shophost.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的个人信息为===：" + result);
			// An empty or null response is treated as a timeout; the literal "error" maps to
			// handler code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PerInformation.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// Only a "succeed" result is parsed into info; any other result text is shown
					// to the user as is.
					String jsonResult = JsonTools.getResult(result, handler);
					if (jsonResult.equals("succeed")) {
						String jsonData = JsonTools.getData(result, handler);
						info = JsonTools.getUserInfo(jsonData, handler);
					} else {
						ToastUtil.showMsg(PerInformation.this, jsonResult);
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
	 * Joins the external storage root, the app folder and the current static filename, storing the
	 * result in showImgPath.
	 */
	private void initImagePath() {
		// With company "abc" this gives <external storage>/belritia/photots/abcshow.jpg.
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
	}

	/** 显示分享界面 */
	private void showShare() {

		// Falls back to the user name from the intent when the loaded profile has no name, e.g.
		// "abc" gives a link ending in username=abc.
		if (info.getUserName() == null || info.getUserName().length() == 0) {
			shareUrl = "http://shophost.example/wap/m.php?siteid=234&username=" + userName;
		} else {
			shareUrl = "http://shophost.example/wap/m.php?siteid=234&username=" + info.getUserName();
		}

		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// The share title uses the same "880"-prefixed ID as the profile header.
		oks.setTitle("ID:880" + info.getUserId());
		oks.setTitleUrl(shareUrl);
		oks.setText(shareUrl);
		oks.setImagePath(showImgPath);
		oks.setUrl(shareUrl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.show(this);
	}
}
