/*
 * Shows one resume's details and lets the viewer act on it: fetching and rendering it, changing
 * its interview or hiring status, favoriting it, chatting and sharing. init reads the launch
 * extras (resume id, viewer flags, interview or hiring status) into fields, picks which bottom
 * button row and labels to show, and starts the detail and share-title fetches. Each network
 * action is an AsyncTask that sends an action name and parameters to the app endpoint through
 * HttpUtil and shows the shared WaitProgressDialog. On finish, an empty reply becomes a timeout
 * toast, the literal "error" becomes message 105 on handler, and anything else is checked with
 * JsonTools.getResult for "succeed". The fetched ResumeInfo is kept in info, which the 102 render
 * branch and most click paths read, so those actions need it loaded first.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.UIHandler;
import com.belritia.entity.ResumeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历详情页面
 */
@TargetApi(19)
public class ResumeDetails extends BaseQuoteAndCollect implements Handler.Callback ,View.OnClickListener{

	/**
	 * Rendered text fields, filled only by the 102 branch of handler once info is set.
	 */
	private TextView mTitle, mName, mSex, mBirthday, mNative, mEducation,
			mExperience, mSchool, mExplain, mType, mTime, mCompany, mPosition,
			mContent, mArea, mJob, mPrice;
	/**
	 * share and ibOperationMore are both looked up from R.id.btn_collect, so hiding share for
	 * isSend also hides the anchor of the more-actions popup.
	 */
	private ImageView mHead1,share;
	private ImageView mBtnCollect;
	private Button mVoiceLayout;
	private LinearLayout mBottomLayout;
	private ScrollView mContentLayout;

	private int id;// 接收数据id
	/**
	 * Taken from the "isMy" extra, defaulting to false. When true it hides the bottom action
	 * layout and turns the popup's first item into edit instead of collect.
	 */
	private Boolean isMy;
	/**
	 * Logged-in user id from StringUtil.getUserInfo; the click paths treat values below 1 as not
	 * logged in.
	 */
	private int userId;
	private boolean isInterviewManage;// 是否来自面试管理
	private int mStatus;// 面试状态
	private int applyId;// 投递id
	/**
	 * Owner id from the "userid" extra. DetailsAsyncTask sends it in place of userId when it is
	 * above 0.
	 */
	private int toUserId = 0;
	private boolean isSend;
	/**
	 * Separate from applyId: read from the "applyid" extra only when isSend is true, and then used
	 * by SendAsyncTask as the id parameter.
	 */
	private int applyid;
	private boolean isCollect;
	/**
	 * When mStatus is 6 or 8, a tStatus of 3 or 4 greys the left button in init and makes its
	 * click do nothing in onAction.
	 */
	private int tStatus;
	private String title;
	private int jobId;
	private FlowLayout liangdianFRG;

	/**
	 * Null until DetailsAsyncTask parses a successful reply. The chat, share and render paths
	 * check it before use; the voice, edit and share paths dereference it directly.
	 */
	private ResumeInfo info;
	/**
	 * One dialog shared by every task here, so a task that finishes cancels the dialog even if
	 * another task is still running.
	 */
	private WaitProgressDialog dialog;
	private LinearLayout llThree, llTwo;
	private Button btnInviteInterview, btnTwoLeft, btnTwoRight;

	private ImageView ibOperationMore;
	private Intent intent;
	private ArrayList<String> newsplitstr;
	private ArrayList<String> infos = null;
	/**
	 * Created in init, stopped in onStop and released and nulled in onDestroy.
	 */
	private MediaPlayer player;
	List<Map<String, Object>> moreList;
	public String title1, picture;
	private String ImgUrl, link;
	/**
	 * Absolute path of the image handed to the share dialog, built by initImagePath from filename;
	 * static, so it outlives this instance.
	 */
	public static String showImgPath;
	/**
	 * Static file name that initImagePath appends; the share click overwrites it before each path
	 * build.
	 */
	private static String filename = "show.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been added.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resume_details_layout);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance().addActivity(this);
		mTitle = (TextView) findViewById(R.id.title);
		mName = (TextView) findViewById(R.id.name);
		mSex = (TextView) findViewById(R.id.sex);
		mBirthday = (TextView) findViewById(R.id.birthday);
		mNative = (TextView) findViewById(R.id.native1);
		mHead1 = (ImageView) findViewById(R.id.head1);
		share = (ImageView) findViewById(R.id.btn_collect);
		mEducation = (TextView) findViewById(R.id.education);
		mExperience = (TextView) findViewById(R.id.experience);
		mSchool = (TextView) findViewById(R.id.school);
		mExplain = (TextView) findViewById(R.id.explain);
		mType = (TextView) findViewById(R.id.type);
		mTime = (TextView) findViewById(R.id.time);
		mCompany = (TextView) findViewById(R.id.company);
		mPosition = (TextView) findViewById(R.id.position);
		mContent = (TextView) findViewById(R.id.content);
		mJob = (TextView) findViewById(R.id.job);
		mPrice = (TextView) findViewById(R.id.price);
		mArea = (TextView) findViewById(R.id.area);
		mVoiceLayout = (Button) findViewById(R.id.ser_voice);

		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		// Hidden until the 102 branch of handler shows it, so a screen whose fetch fails stays
		// blank apart from a toast.
		mContentLayout.setVisibility(View.GONE);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		liangdianFRG = (FlowLayout) findViewById(R.id.liangdianFl);
		llThree = (LinearLayout) findViewById(R.id.ll_three);
		llTwo = (LinearLayout) findViewById(R.id.ll_two);
		btnInviteInterview = (Button) findViewById(R.id.btn_invite_interview);
		btnTwoLeft = (Button) findViewById(R.id.btn_two_left);
		btnTwoRight = (Button) findViewById(R.id.btn_two_right);

		intent = getIntent();
		// Every int extra defaults to -1, so a missing "status" lands in the mStatus == -1 branch
		// below and shows the three-button row.
		id = intent.getIntExtra("id", -1);
		toUserId = intent.getIntExtra("userid", -1);
		isMy = intent.getBooleanExtra("isMy", false);
		isSend = intent.getBooleanExtra("isSend", false);
		if (isMy) {
			mBottomLayout.setVisibility(View.GONE);
		}

		isInterviewManage = intent.getBooleanExtra("isInterviewManage", false);
		mStatus = intent.getIntExtra("status", -1);
		applyId = intent.getIntExtra("applyId", -1);
		isCollect = intent.getBooleanExtra("isCollect", false);
		tStatus = intent.getIntExtra("tStatus", -1);
		title = intent.getStringExtra("title");
		jobId = intent.getIntExtra("jobId", -1);
		/**
		 * 面试管理
		 */
		if (isInterviewManage) {
			// Interview-management label table. onAction's btn_two_left and btn_two_right cases
			// branch on the same mStatus values, so a label changed here needs the matching click
			// branch changed too. For example, mStatus 1 shows 已面试/未面试, and the clicks send
			// ml=ismeeting and ml=unmeeting.
			if (mStatus == 0)
			{
				btnTwoLeft.setText("在线沟通");
				btnTwoRight.setText("不合适");
				llTwo.setVisibility(View.VISIBLE);
			} else if (mStatus == 1)
			{
				btnTwoLeft.setText("已面试");
				btnTwoRight.setText("未面试");
				llTwo.setVisibility(View.VISIBLE);
			} else if (mStatus == 2)
			{
				btnTwoLeft.setText("已面试");
				btnTwoRight.setText("在线联系");
				llTwo.setVisibility(View.VISIBLE);
			} else if (mStatus == 3 || mStatus == 9)
			{
				btnTwoLeft.setText("重新邀请");
				btnTwoRight.setText("未面试");
				llTwo.setVisibility(View.VISIBLE);
			} else if (mStatus == 4)// 邀请
			{
				llThree.setVisibility(View.GONE);
				llTwo.setVisibility(View.GONE);
				btnInviteInterview.setVisibility(View.VISIBLE);
			} else if (mStatus == 10)
			{
				btnTwoLeft.setText("邀请面试");
				btnTwoRight.setText("在线联系");
				llTwo.setVisibility(View.VISIBLE);
			} else
			// 默认-只显示邀请面试按钮
			{
				llThree.setVisibility(View.GONE);
				llTwo.setVisibility(View.GONE);
				btnInviteInterview.setVisibility(View.VISIBLE);
			}
		} else
		/**
		 * 查看简历详情：按status切换底部按钮
		 */
		{
			// Plain-view table: status -1 and any status without a branch fall to the three-button
			// row, while 2, 5, 6 and 8 use the two-button row.
			if (mStatus == -1)
			{
				btnInviteInterview.setVisibility(View.GONE);
				llTwo.setVisibility(View.GONE);
				llThree.setVisibility(View.VISIBLE);
			} else if (mStatus == 2)// 邀请入职
			{
				btnTwoLeft.setText("邀请入职");
				btnTwoRight.setText("暂不录用");
				llTwo.setVisibility(View.VISIBLE);
			} else if (mStatus == 5)// 已通知入职
			{
				btnTwoLeft.setText("已邀请入职");
				btnTwoRight.setText("在线联系");
				llTwo.setVisibility(View.VISIBLE);
			} else if (mStatus == 6 || mStatus == 8)
			{
				// tStatus为3或4时邀请面试按钮置灰
				if (tStatus == 3 || tStatus == 4) {
					// Only the colour changes; the button stays enabled, and onAction skips the
					// invite when tStatus is 3 or 4.
					btnTwoLeft.setBackgroundColor(Color.parseColor("#989898"));
				}
				btnTwoLeft.setText("邀请面试");
				btnTwoRight.setText("在线联系");
				llTwo.setVisibility(View.VISIBLE);
			} else
			{
				btnInviteInterview.setVisibility(View.GONE);
				llTwo.setVisibility(View.GONE);
				llThree.setVisibility(View.VISIBLE);
			}
		}
		newsplitstr = new ArrayList<String>();
		ibOperationMore = (ImageView) findViewById(R.id.btn_collect);
		player = new MediaPlayer();

		// For a sent resume the share/more button is hidden and applyid is read, which switches
		// SendAsyncTask to post applyid instead of the resume id.
		if (isSend) {
			share.setVisibility(View.GONE);
			applyid = intent.getIntExtra("applyid", -1);
		}

		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);

		// The two fetches run as independent AsyncTasks, so their finish order is not fixed; the
		// share path can run before title1 and picture arrive.
		initData(9,id, null);
		getDetailsData();
		getTitleAndPictureData();

	}

	/**
	 * Dispatches the screen's buttons by view id. The btn_two_left and btn_two_right cases repeat
	 * the mStatus tables from init.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_chat_1:
			chat();
			break;
		case R.id.btn_return:
			finish();
			break;
		/* 发送面试邀请 */
		case R.id.btn_invite_send:
			inviteInterview();
			break;
		// 底部layout
		case R.id.btn_invite_interview://邀请面试

			inviteInterview();
			break;

		case R.id.btn_two_left:
			// The status-changing branches below send applyId, and their tasks call finish() on
			// success.
			if (isInterviewManage) {
				if (mStatus == 0) {
					chat();
				} else if (mStatus == 1)// 已面试
				{
					sendAlreadyInterveiwData(applyId);
				} else if (mStatus == 2)// 已面试
				{
					sendAlreadyInterveiwData(applyId);
				} else if (mStatus == 3 || mStatus == 9)// 重新邀请
				{
					inviteInterview();
				} else if (mStatus == 4)
				{
				} else if (mStatus == 10)// 邀请面试
				{
					inviteInterview();
				}
			} else {
				if (mStatus == -1) {
				} else if (mStatus == 2)// 邀请入职
				{
					inviteEntryInform();
				} else if (mStatus == 5)// 已通知入职
				{
					finish();
				} else if (mStatus == 6 || mStatus == 8)// 邀请面试
				{
					if (tStatus == 3 || tStatus == 4) {
					} else {
						inviteInterview();
					}
				}
			}
			break;
		case R.id.btn_two_right:
			if (isInterviewManage) {
				if (mStatus == 0)// 不合适
				{
					sendInappropriateDataTask(applyId);
				} else if (mStatus == 1)// 未面试
				{
					sendNotInterviewData(applyId);
				} else if (mStatus == 2)// 在线联系
				{
					chat();
				} else if (mStatus == 3 || mStatus == 9)// 未面试
				{
					sendNotInterviewData(applyId);
				} else if (mStatus == 4)
				{
				} else if (mStatus == 10)// 在线联系
				{
					chat();
				}
			} else {
				if (mStatus == -1) {
				} else if (mStatus == 2)// 暂不录用
				{
					sendNotHireData(applyId);
				} else if (mStatus == 5)// 在线联系
				{
					chat();
				} else if (mStatus == 6 || mStatus == 8) {
					// 在线联系
					chat();
				}
			}
			break;
		case R.id.btn_collect_resume:
			// Favoriting needs a logged-in user; otherwise the login screen is opened and nothing
			// is sent.
			if (userId > 0) {
				sendCollectdata();
			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_collect://更多操作弹窗
		{
			// The popup is inflated anew on every tap, and its three items are wired to this
			// activity's onClick.
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.together_pop, null);

			PopupWindow pop = new PopupWindow(contentView,
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			TextView my_zl, my_db, my_help;

			my_zl = (TextView) contentView.findViewById(R.id.my_zl);
			my_db = (TextView) contentView.findViewById(R.id.my_db);
			my_help = (TextView) contentView.findViewById(R.id.my_help);
			TextView send_db = (TextView) contentView
					.findViewById(R.id.send_db);
			// For the owner the customer-service item is hidden and my_zl becomes edit; for others
			// my_zl is hidden, so only share and customer service show.
			if (isMy) {
				send_db.setVisibility(View.GONE);

				my_zl.setText("编辑");
				my_zl.setTextSize(17);
				my_help.setText("分享");
				my_help.setTextSize(17);

			} else {
				my_zl.setText("收藏");
				my_zl.setVisibility(View.GONE);
				my_zl.setTextSize(17);
				my_help.setText("分享");
				my_help.setTextSize(17);
				send_db.setText("客服");
				send_db.setTextSize(17);
			}

			my_help.setOnClickListener(this);
			my_zl.setOnClickListener(this);
			send_db.setOnClickListener(this);

			pop.setOutsideTouchable(true);

			// A background drawable, even a transparent one, lets setOutsideTouchable dismiss the
			// popup on touches outside it on older Android releases.
			ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
			pop.setBackgroundDrawable(cd);

			pop.setFocusable(true);

			pop.showAsDropDown(ibOperationMore, 0, 0);
		}
			break;
		case R.id.ser_voice:
			// Plays the voice file path from info through the shared player, so info must already
			// be loaded.
			StringUtil.playVoice(this, info.getFile(), player);
			break;
		}
	}

	private void inviteEntryInform() {
		// Assigns the shared intent field and forwards applyId, title and jobId exactly as they
		// came in the launch extras.
		intent = new Intent(this, InviteEntryInformAty.class);
		intent.putExtra("applyId", applyId);
		intent.putExtra("title", title);
		intent.putExtra("jobId", jobId);
		startActivity(intent);
	}

	/** 发送面试邀请 */
	private void inviteInterview() {
		// Uses a local Intent and passes the resume id, applyId and isCollect through to the
		// invite screen.
		Intent intent = new Intent(this, SendInterviewInviteAty.class);
		intent.putExtra("resumeId", id);
		intent.putExtra("applyId", applyId);
		intent.putExtra("isCollect", isCollect);
		startActivity(intent);
	}

	/**
	 * 联系
	 */
	private void chat() {
		// Re-reads the login state rather than using userId, so a login made after onCreate counts
		// here.
		if (StringUtil.getUserInfo(this).getUserId() < 1) {
			ToastUtil.showMsg(this, "请先登录");
			Intent intent = new Intent(this, UserLogin.class);
			startActivity(intent);
		} else if (info != null) {
			intent = new Intent(this, ChatActivity.class);
			// info.getUserName() is used both as the conversation title and as the "userId" extra
			// for ChatActivity.
			intent.putExtra("conv_title", info.getUserName());
			intent.putExtra("userId", info.getUserName());
			startActivity(intent);
		} else {
			ToastUtil.showMsg(this, "用户数据错误");
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetches details each time the activity returns from being stopped, for example after
		// ResumePubOrEdit opened from my_zl closes.
		newsplitstr.clear();
		getDetailsData();
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and can
	 * touch views. The handler is also passed to every JsonTools call in this class.
	 */
	Handler handler = new Handler() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 用户简历详情查询
			{
				// The render is skipped when info is still null, so a 102 message that arrives
				// before parsing changes nothing.
				if (info!=null) 
				{
					mContentLayout.setVisibility(View.VISIBLE);
					mTitle.setText(info.getMiaoshu());
					mName.setText(info.getName());
					mSex.setText(info.getSex());
					mNative.setText(info.getNatives());
					/**
					 * 文化程度
					 */
					mEducation.setText(info.getEducation());
					/**
					 * 工作经验
					 */
					if ("9".equals(info.getExperience())) {
						// "9" is shown as 9 years and above; any other value, e.g. "3", becomes
						// 3年工作经验.
						mExperience.setText(info.getExperience()+ "年及以上  "+"工作经验");
					} else {
						mExperience.setText(info.getExperience()+ "年工作经验 ");
					}
					/**
					 * 毕业学校
					 */
					mSchool.setText(info.getSchool());

					// Only the month count is wrapped in a font tag, so it gets its own colour
					// after Html.fromHtml.
					String string = "<font color='#F08300'>"
							+ info.getNtime() + "</font>个月";
					mTime.setText(Html.fromHtml(string));
					if (info.getCompany() != null
							&& !"".equals(info.getCompany())) {
						mCompany.setText(info.getCompany());
					} else {
						mCompany.setText("未填写");
					}
					if (info.getPosition() != null
							&& !"".equals(info.getPosition())) {
						mPosition.setText(info.getPosition());
					} else {
						mPosition.setText("未填写");
					}
					if (info.getContent() != null
							&& !"".equals(info.getContent())) {
						mContent.setText(info.getContent());
					} else {
						mContent.setText("未填写");
					}
					// Situation "0" or "1" shows the bottom layout and "2" hides it; any other
					// value leaves the visibility as it was.
					if (isMy) {
						mBottomLayout.setVisibility(View.GONE);
					} else {
						if (info.getSituation().equals("0")) {
							mBottomLayout.setVisibility(View.VISIBLE);
						} else if (info.getSituation().equals("1")) {
							mBottomLayout.setVisibility(View.VISIBLE);
						} else if (info.getSituation().equals("2")) {
							mBottomLayout.setVisibility(View.GONE);
						}
					}

					if (info.getExplain() != null) 
					{
						mExplain.setText(Html.fromHtml(info.getExplain()));
					}
					mType.setText(info.getTopcategory());

					mJob.setText(info.getJob());
					// A price of 不限 is shown as 面议; every other value is shown unchanged.
					if (info.getPrice().equals("不限")) {
						mPrice.setText("面议");
					} else {
						mPrice.setText(info.getPrice());
					}
					mArea.setText(info.getAreaname());

					// Refreshed on each render so later login checks on userId see a login made
					// after onCreate.
					userId = StringUtil.getUserInfo(ResumeDetails.this)
							.getUserId();
					// 头像
					if (info.getPhotos() != null
							&& !"".equals(info.getPhotos())) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getPhotos(), mHead1);
					}

					if (info.getFile() != null && !"".equals(info.getFile())) {
						mVoiceLayout.setVisibility(View.VISIBLE);
					} else {
						mVoiceLayout.setVisibility(View.GONE);
					}

					liangdian();
				}
			}
				break;
			case 103:// 数据解析异常
				ToastUtil.showMsg(ResumeDetails.this, "数据解析错误");
				break;
			case 104:// 暂无数据
				ToastUtil.showMsg(ResumeDetails.this, "暂无查询信息");
				break;
			case 105:// 获取数据异常
				ToastUtil.showMsg(ResumeDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
		// 亮点标签，按序轮换三种颜色
		private void liangdian(){
			// Splits the comma-separated highlights into one TextView each. Colours repeat every
			// three tags, so "a,b,c,d" gives d the same colour as a. removeAllViews first keeps a
			// second render from adding duplicates.
			if(info.getLiangdian()!=null&&!"".equals(info.getLiangdian())){
				String fuz[] = info.getLiangdian().split(",");
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				int count = fuz.length;
				liangdianFRG.removeAllViews();
				for (int i = 0; i < count; i++) {
					TextView tv = new TextView(ResumeDetails.this);//创建一个textview
					tv.setText(Html.fromHtml(fuz[i]));
					tv.setPadding(10, 0, 10, 10);
					if(i%3==0){
						tv.setTextColor(Color.parseColor("#42A3F5"));
					}else if(i%3==1){
						tv.setTextColor(Color.parseColor("#e7202e"));
					}else if(i%3==2){
						tv.setTextColor(Color.parseColor("#22b14c"));
					}
					liangdianFRG.addView(tv, lp);
				}

		}
	}
	};
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:// 数据解析异常
				ToastUtil.showMsg(ResumeDetails.this, "数据解析错误");
				break;
			case 104:// 暂无数据
				ToastUtil.showMsg(ResumeDetails.this, "暂无查询信息");
				break;
			case 105:// 获取数据异常
				ToastUtil.showMsg(ResumeDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the shared dialog so it is not left attached to a destroyed window, then
		// releases the player and nulls it.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * 录用管理-暂不录用
	 */
	private void sendNotHireData(int applyId) {
		// Each status sender first checks connectivity and otherwise only toasts, so no task is
		// created while offline.
		if (NetStates.isNetworkConnected(this)) {
			new SendNotHireDataTask()
					.execute(new String[] { String.valueOf(applyId) });
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 面试管理-不合适
	 */
	private void sendInappropriateDataTask(int applyId) {
		if (NetStates.isNetworkConnected(this)) {
			new SendInappropriateDataTask()
					.execute(new String[] { String.valueOf(applyId) });
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 面试管理-邀请面试-未面试
	 */
	private void sendNotInterviewData(int applyId) {
		if (NetStates.isNetworkConnected(this)) {
			new SendNotInterviewDataTask()
					.execute(new String[] { String.valueOf(applyId) });
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 面试管理-邀请面试-已面试
	 */
	private void sendAlreadyInterveiwData(int applyId) {
		if (NetStates.isNetworkConnected(this)) {
			new SendAlreadyInterveiwDataTask()
					.execute(new String[] { String.valueOf(applyId) });
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Stops any voice playback when the screen is no longer visible; the player itself is kept
		// until onDestroy.
		player.stop();

	}

	private void getSendData() {
		if (NetStates.isNetworkConnected(this)) {
			new SendAsyncTask().execute(new String[] {});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取简历详情
	private void getDetailsData() {

		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute(new String[] {});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}

	}

	/**
	 * Posts action inviteresume with either applyid (when isSend) or the resume id, plus the
	 * logged-in userId. Unlike the other tasks, it shows and cancels the dialog directly rather
	 * than through StringUtil.
	 */
	class SendAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("inviteresume");
			if (isSend) {
				names.add("id");
				values.add(applyid + "");
			} else {
				names.add("id");
				values.add(id + "");
			}
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			String result = null;
			result = HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);

			return result;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的发送面试邀请的信息为：" + result);
					String state = JsonTools.getResult(result, handler);
					// Any state other than "succeed" is shown to the user as-is, as the error
					// text.
					if (state.equals("succeed")) {
						ToastUtil.showMsg(ResumeDetails.this, "发送面试邀请成功");
					} else {
						ToastUtil.showMsg(ResumeDetails.this, state);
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
	 * Sends action addfavresume with the logged-in userId and the resume id; only reached from
	 * btn_collect_resume after the login check.
	 */
	class SendCollectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addfavresume");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			values.add("" + id);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			StringUtil.cancelProgressDialog(ResumeDetails.this, dialog);
			System.out.println("获取到的职位(收藏)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(ResumeDetails.this, "收藏成功");
				} else {
					ToastUtil.showMsg(ResumeDetails.this, state);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// This local id shadows the resume-id field, which is why the edit branch below writes
		// this.id.
		int id = v.getId();
		switch (id) {
		case R.id.send_db:
			// Opens a fixed customer-service conversation rather than the resume owner's, yet it
			// still requires info to be loaded.
			if (StringUtil.getUserInfo(this).getUserId() < 1) {
				ToastUtil.showMsg(this, "请先登录");
				Intent intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else if (info != null) {
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("conv_title", "应用客服1001(使用问题咨询)");
				intent.putExtra("userId", "10012012");
				startActivity(intent);
			} else {
				ToastUtil.showMsg(this, "用户数据错误");
			}
			break;

		case R.id.my_zl:
			// Edit is allowed only when the logged-in user owns the resume; info is passed whole
			// as a Serializable extra. Non-owners go to getCollectData instead.
			if (userId > 0) {
				if (isMy) {
					if (userId == info.getUserId()) {
						intent = new Intent(ResumeDetails.this,
								ResumePubOrEdit.class);
						intent.putExtra("id", this.id);
						intent.putExtra("isEdit", true);
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", info);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else {
					getCollectData();
				}

			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(ResumeDetails.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.my_help:
			// Share needs a login and loaded info. It first resolves a local image path,
			// downloading the image only if it is missing, then opens the share dialog.
			if (userId > 0 && info != null) {
				AsyncTask<?, ?, ?> shareTask = null;
				if (info.getPhotos() != null&& !"".equals(info.getPhotos()))
				{
					// filename must be set before initImagePath, which builds the path from it. A
					// miaoshu of "Java开发" gives .../belritia/photots/Java开发show.jpg. The download
					// starts only when that file is not already there.
					filename = info.getMiaoshu() + "show.jpg";
					initImagePath();
					if (!LoadImage.isImgExists(info.getPhotos(), filename)) {
						shareTask = new ShareImage().execute(new String[] {info.getPhotos(),filename });
					}

				} else {
					// Without a photo the share image falls back to picture, the image URL fetched
					// by GetTitleAndPictureDataTask, saved under nopic.png.
					showImgPath = null;
					filename = "nopic.png";
					initImagePath();
					if (!LoadImage.isImgExists(picture, filename)) {
						shareTask = new ShareImage().execute(new String[] { picture, filename });
						ToastUtil.showMsg(this, "图片保存失败");
					}
				}

				// The task stays null when the image file already exists. ShareImage.after is
				// handed showShare to run along with it.
				ShareImage.after(shareTask, new Runnable() {
					@Override
					public void run() {
						showShare();
					}
				});
			}
			break;
		}
	}

	/**
	 * 获取分享标题和内容
	 */
	private void getTitleAndPictureData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetTitleAndPictureDataTask().execute(new String[] {});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");

		}
	}

	/**
	 * 获取分享标题和内容异步任务
	 */
	class GetTitleAndPictureDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getstitle");
			names.add("stitle");
			values.add("5");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取到的分享标题和内容(stitle=4)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String state = JsonTools.getResult(result, handler);
					if (state.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(data);
							// Fills title1 and picture for showShare and the no-photo branch. On a
							// JSONException both keep their earlier values.
							title1 = jsonObject.getString("stitle");
							picture = jsonObject.getString("pic");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.showMsg(ResumeDetails.this, state);
					}
				}
			}
		}
	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getjianli");
			names.add("id");
			values.add(id + "");
			if (toUserId > 0) {
				names.add("userid");
				values.add(toUserId + "");
			} else {
				names.add("userid");
				values.add(userId + "");
			}
			names.add("back");
			values.add("json");
			String result = null;
			result = HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumeDetails.this, dialog);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的简历详情为：" + result);
					String state = JsonTools.getResult(result, handler);
					if (state.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						// Only stores the parsed ResumeInfo. The views are filled by the 102
						// branch of handler, not here.
						info = JsonTools.getResumeDetailsData(data, handler);
					} else {
						ToastUtil.showMsg(ResumeDetails.this, state);
					}
				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeDetails.this, dialog);
		}

	}

	/**
	 * This task and the three after it are the same qrjob request and differ only in ml: unemploy
	 * (not hired), unmeeting, ismeeting and unfit. Each takes applyId as params[0] and finishes
	 * the activity on success.
	 */
	class SendNotHireDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qrjob");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("applyid");
			values.add(params[0]);
			names.add("ml");
			values.add("unemploy");
			names.add("back");
			values.add("json");
			String result = null;
			result = HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumeDetails.this, dialog);
			System.out.println("获取到的录用管理---暂不录用(qrjob)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(ResumeDetails.this, "成功");
					finish();
				} else {
					ToastUtil.showMsg(ResumeDetails.this, state);
				}
			}
		}
	}

	class SendNotInterviewDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qrjob");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("applyid");
			values.add(params[0]);
			names.add("ml");
			values.add("unmeeting");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumeDetails.this, dialog);
			System.out.println("获取到的未面试(qrjob)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(ResumeDetails.this, "未面试");
					finish();
				} else {
					ToastUtil.showMsg(ResumeDetails.this, state);
				}
			}
		}
	}

	class SendAlreadyInterveiwDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qrjob");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("applyid");
			values.add(params[0]);
			names.add("ml");
			values.add("ismeeting");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumeDetails.this, dialog);
			System.out.println("获取到的已面试(qrjob)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(ResumeDetails.this, "已面试");
					finish();
				} else {
					ToastUtil.showMsg(ResumeDetails.this, state);
				}
			}
		}
	}

	class SendInappropriateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ResumeDetails.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qrjob");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("applyid");
			values.add(params[0]);
			names.add("ml");
			values.add("unfit");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(ResumeDetails.this, dialog);
			System.out.println("获取到的不合适(qrjob)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(ResumeDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(ResumeDetails.this, "成功");
					finish();
				} else {
					ToastUtil.showMsg(ResumeDetails.this, state);
				}
			}

		}
	}

	private void sendCollectdata() {
		if (NetStates.isNetworkConnected(this)) {
			new SendCollectDataTask().execute(new String[] {});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 分享
		private void showShare() {
			// The share link is built by appending the resume id, and is used as title URL, page
			// URL and site URL alike.
			String shareUrl = "http://jobsite.example/wap/m.php?siteid=102&itemid=" + id;
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			// The title joins title1 from GetTitleAndPictureDataTask with the resume's miaoshu
			// text.
			oks.setTitle(title1+ info.getMiaoshu());
			oks.setTitleUrl(shareUrl);
			// The explain HTML is converted to plain text and the link is appended after it; with
			// no explain, the text is just the link.
			oks.setText(info.getExplain() != null ? Html.fromHtml(info.getExplain()) + shareUrl : shareUrl);
			oks.setImagePath(showImgPath);
			oks.setUrl(shareUrl);
			oks.setComment(getString(R.string.share));
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl(shareUrl);

			// 启动分享GUI
			oks.show(this);
		}

		// 初始化要分享图片的路径
		private void initImagePath() {
			// Depends on the current static filename, so callers set filename first; the result
			// goes into the static showImgPath.
			showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/belritia/photots/" + filename;

		}

		/**
		 * Share callbacks pack the outcome into a Message: arg1 is 1 for complete, 2 for error and
		 * 3 for cancel, arg2 is the action and obj is the platform. UIHandler.sendMessage is given
		 * this activity as the callback, so the message comes back to handleMessage below.
		 */
		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;
			UIHandler.sendMessage(msg, this);
		}

		public void onCancel(Platform palt, int action) {
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = palt;
			UIHandler.sendMessage(msg, this);

		}

		public void onError(Platform palt, int action, Throwable t) {
			t.printStackTrace();

			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = palt;
			UIHandler.sendMessage(msg, this);

		}

		/**
		 * Maps the Platform action constants to their names; any other value gives UNKNOWN.
		 */
		public static String actionToString(int action) {
			switch (action) {
			case Platform.ACTION_AUTHORIZING:
				return "ACTION_AUTHORIZING";
			case Platform.ACTION_GETTING_FRIEND_LIST:
				return "ACTION_GETTING_FRIEND_LIST";
			case Platform.ACTION_FOLLOWING_USER:
				return "ACTION_FOLLOWING_USER";
			case Platform.ACTION_SENDING_DIRECT_MESSAGE:
				return "ACTION_SENDING_DIRECT_MESSAGE";
			case Platform.ACTION_TIMELINE:
				return "ACTION_TIMELINE";
			case Platform.ACTION_USER_INFOR:
				return "ACTION_USER_INFOR";
			case Platform.ACTION_SHARE:
				return "ACTION_SHARE";
			default: {
				return "UNKNOWN";
			}
			}
		}

		@Override
		public boolean handleMessage(Message msg) {
			// The text starts as the action name for arg2, and the arg1 branches replace it with a
			// success, error or cancel sentence using the platform name.
			String text = Code.actionToString(msg.arg2);
			Platform plat = (Platform) msg.obj;
			switch (msg.arg1) {
			case 1:// 成功
			{
				text = plat.getName() + "分享成功";
			}
				break;
			case 2: {
				text = plat.getName() + " caught error at " + text;
			}
				break;
			case 3:// 取消
			{
				text = plat.getName() + " canceled at " + text;
			}
				break;
			}
			// Returning false tells the dispatching Handler that the message has not been fully
			// handled.
			return false;
		}
}
