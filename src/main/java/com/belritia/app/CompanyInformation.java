/*
 * Shows a company's profile page and its list of postings, or, when the "iszz" extra is true, a
 * certification-details view of the same screen. init reads the logged-in user and the intent
 * extras. In certification mode it posts message 102 to handler at once; otherwise it starts
 * background tasks that send form requests to the site's app API for the profile and the list.
 * Each task shows the shared WaitProgressDialog before it runs and closes it when it ends, and
 * stores its parsed result in info or info_list, which handler and the click branches of onAction
 * then read. Sharing first makes sure a local image file exists, then opens the OnekeyShare sheet,
 * and the share callbacks return through handleMessage(Message).
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.UIHandler;
import com.belritia.adapter.CompanInfoListAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.LeaveMessage;
import com.belritia.view.NoScrollGridView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业/回收商 信息展示
 */
public class CompanyInformation extends BasePublish implements Handler.Callback {

	/**
	 * Reused for every activity launch in onAction, so after a click it no longer holds the intent
	 * that started this screen; init reads every extra before any click can replace it.
	 */
	private Intent intent;
	private ImageView mHead;// 头像 显示框
	private ImageView mHead1;// 头像 显示框
	private TextView mUserName;// UserName
	private TextView mTitle;// Title
	private TextView mCompany;
	private TextView mTel;// 电话
	private TextView snum3;
	private TextView snum2;
	private TextView mSnum;
	private TextView mLoad;
	private TextView mAddress;// 地址
	private TextView mExplain;// 介绍
	private TextView mSeller;
	private TextView mSellerType;
	private TextView mBusiness;// 经营范围
	private ImageView mBtn_Buy, mAuth1;
	private ImageView img_num;
	private Button ibOperationMore;
	private PopupWindow pwMyPopWindow;
	private ListView lvPopupList;
	private NoScrollGridView mCommonList;
	List<Map<String, Object>> moreList;
	private Button completion;
	private LinearLayout mGengduo;// 查看更多
	/**
	 * Seller username from the "UserName" extra; when set, it takes precedence over user ids in
	 * the profile request and in the share link.
	 */
	private String maijiaUser = null;// 卖家的username
	private String username;
    private ScrollView company_layout;
    private RelativeLayout zz_layout;
    private ImageView mImg1,mImg2,mImg3,mImg4;
    private RelativeLayout bottom_layout1;
	private int height;
	private int width;
	/**
	 * Logged-in member id read from stored user info in init; the share branch treats a value
	 * above 0 as logged in.
	 */
	private int userId = -1;// 会员id
	/**
	 * Id of the profile owner from the "userId" extra, -1 when absent; only values above 0 are
	 * sent in place of the own id.
	 */
	private int toUserId = -1;// 跳转过来的用户的id
	/**
	 * Row count sent with the list request; "load more" grows it by 4 while page stays at 1, so
	 * each request asks again for the whole longer list.
	 */
	private int pageSize = 4;
	private int page = 1;
	private int snums = 0;
	/**
	 * When true the list request names the owner by user id, otherwise by the seller username.
	 */
	private boolean isPreview = false;// 是否是浏览状态
	private ArrayList<String> infos = null;
	private int NUM_OF_VISIBLE_LIST_ROWS = 1;// 每页显示的列表行数
	private WaitProgressDialog dialog;// 数据加载框
	Thread thread = null;
	private UserInfo info = null;
	private ArrayList<CommonListInfo> info_list = null;
	private CompanInfoListAdapter adapter;
	private String seller;
	private String userName = null;
	/**
	 * Certification-mode extras: the introduction text and up to four certificate image URLs,
	 * shown by handler case 102 only when iszz is true.
	 */
	private String jianjie;
	private String renzheng;
	private String renzheng1;
	private String renzheng2;
	private String renzheng3;
	/**
	 * Chooses between certification mode and profile mode, both in init and in handler case 102.
	 */
	private boolean iszz=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_information_layout);
		init();
	}

	/**
	 * Binds the views, then reads user info and extras before building the adapter, because the
	 * adapter takes isPreview, maijiaUser and toUserId when it is constructed.
	 */
	private void init() {
		mHead = (ImageView) findViewById(R.id.person_head);
		mHead1 = (ImageView) findViewById(R.id.head);
		this.mUserName = (TextView) findViewById(R.id.userName);
		this.mTitle = (TextView) findViewById(R.id.type);
		this.mCompany = (TextView) findViewById(R.id.company);
		this.mTel = (TextView) findViewById(R.id.phone);
		this.snum3 = (TextView) findViewById(R.id.snum3);
		this.snum2 = (TextView) findViewById(R.id.snum2);
		this.mSnum = (TextView) findViewById(R.id.tv_snum);
		this.mLoad = (TextView) findViewById(R.id.tv_load);
		this.mAddress = (TextView) findViewById(R.id.company_address);
		this.mExplain = (TextView) findViewById(R.id.company_explain);
		this.mBusiness = (TextView) findViewById(R.id.business);
		this.mGengduo = (LinearLayout) findViewById(R.id.gengduo);
		this.completion = (Button) findViewById(R.id.btn_collect);
		this.mSeller = (TextView) findViewById(R.id.seller);
		this.mSellerType = (TextView) findViewById(R.id.seller_type);
		this.mBtn_Buy = (ImageView) findViewById(R.id.buy_layout);
		this.mBtn_Buy.setVisibility(View.GONE);
		this.mCommonList = (NoScrollGridView) findViewById(R.id.common_grid_list);
		this.mAuth1 = (ImageView) findViewById(R.id.auth1);
		this.mImg1=(ImageView) findViewById(R.id.img1);
		this.mImg2=(ImageView) findViewById(R.id.img2);
		this.mImg3=(ImageView) findViewById(R.id.img3);
		this.mImg4=(ImageView) findViewById(R.id.img4);
		this.company_layout=(ScrollView) findViewById(R.id.company_layout);
		this.zz_layout=(RelativeLayout) findViewById(R.id.zz_layout);
		this.bottom_layout1=(RelativeLayout) findViewById(R.id.bottom_layout1);
		infos = new ArrayList<String>();
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(CompanyInformation.this).getUserId();
		username = StringUtil.getUserInfo(this).getUserName();
		intent = getIntent();
		// The isPreview, seller, UserName and userId extras decide whose profile and list are
		// requested and who receives a left message.
		isPreview = intent.getBooleanExtra("isPreview", false);
		seller = intent.getStringExtra("seller");
		maijiaUser = intent.getStringExtra("UserName");
		toUserId = intent.getIntExtra("userId", -1);
		iszz=intent.getBooleanExtra("iszz", false);
		jianjie=intent.getStringExtra("jianjie");
		renzheng=intent.getStringExtra("renzheng");
		renzheng1=intent.getStringExtra("renzheng1");
		renzheng2=intent.getStringExtra("renzheng2");
		renzheng3=intent.getStringExtra("renzheng3");
		info = new UserInfo();
		info_list = new ArrayList<CommonListInfo>();
		adapter = new CompanInfoListAdapter(this, info_list, isPreview,
				maijiaUser, toUserId);
		getPic();// 获取默认图片
		if(iszz){
			// Certification mode sends no request, since its data came in the extras; the view is
			// filled at once through message 102, whose other branch fills the profile.
			handler.sendEmptyMessage(102);
		}else{
			// Profile mode starts three tasks together, and two of them (getPersonData and
			// getShareDate) send the same profile request.
			getPersonData();
			getListData();
			getShareDate();
		}
		
	}

	/**
	 * 获取图片
	 */
	private void getPic() {
		// Decodes the raw image_bg_normal resource into the bitmap field, which onDestroy later
		// recycles.
		InputStream ins = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable drawable = new BitmapDrawable(ins);
		bitmap = drawable.getBitmap();
	}

	/**
	 * Dispatches on the clicked view's id. Most branches read info, which init sets to a fresh
	 * UserInfo and ShowAsyncTask replaces with the parsed profile, so a click before the response
	 * arrives works on that fresh object.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.auth1:
			// This case and linearLayout2 both reopen this same activity in certification mode,
			// copying the introduction and four certificate URLs from info into the extras that
			// init reads back.
			intent=new Intent(CompanyInformation.this,CompanyInformation.class);
			if(info!=null){
				intent.putExtra("iszz",true);
				intent.putExtra("jianjie", info.getIntroduce());
				intent.putExtra("renzheng", info.getRenzhang());
				intent.putExtra("renzheng1", info.getRenzhang1());
				intent.putExtra("renzheng2", info.getRenzhang2());
				intent.putExtra("renzheng3", info.getRenzhang3());
				startActivity(intent);
			}
		    break;
		case R.id.linearLayout2:
			intent=new Intent(CompanyInformation.this,CompanyInformation.class);
			if(info!=null){
				intent.putExtra("iszz",true);
				intent.putExtra("jianjie", info.getIntroduce());
				intent.putExtra("renzheng", info.getRenzhang());
				intent.putExtra("renzheng1", info.getRenzhang1());
				intent.putExtra("renzheng2", info.getRenzhang2());
				intent.putExtra("renzheng3", info.getRenzhang3());
				startActivity(intent);
			}
			break;
		case R.id.btn_collect:
			// Sharing needs a logged-in user; otherwise a toast shows and the login screen opens.
			if (userId > 0) {
				AsyncTask<?, ?, ?> shareTask = null;
				// The share image is named after the company title, for example title "ABC" gives
				// ".../belritia/photots/ABCshow.jpg". filename must be set before initImagePath,
				// because showImgPath is built from it.
				if(!info.getImg_url().toString().equals("")){
					filename = info.getTitle()+"show.jpg";
					initImagePath();
					// ShareImage downloads asynchronously, and showShare below waits for it. The
					// download is skipped when the file is already present.
					if (!LoadImage.isImgExists(info.getImg_url(),
							filename)) {
						ShareImage start = new ShareImage();
						shareTask = start.execute(info.getImg_url(), filename);
					}
				}else{
					// Without a company image, a fixed default picture URL is used and stored as
					// nopic.png in the same folder.
					showImgPath=null;
					filename = "nopic.png";
					initImagePath();
					String img="http://www.shop-portal.example/app/nopic.png";
					if (!LoadImage.isImgExists(img,
							filename)) {
						ShareImage start = new ShareImage();
						shareTask = start.execute(img, filename);
						ToastUtil.showMsg(CompanyInformation.this, "图片保存失败");
					}
				}
				
				// shareTask stays null when the image file is already present, so after receives
				// either the running download or null.
				ShareImage.after(shareTask, new Runnable() {
					@Override
					public void run() {
						showShare();
					}
				});
			} else {
				ToastUtil.showMsg(CompanyInformation.this, "请先登录");
				intent = new Intent(CompanyInformation.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.message_layout:
			// The message window gets the own userId and the seller extra, and is anchored under
			// the clicked view.
			LeaveMessage window = new LeaveMessage(CompanyInformation.this,
					userId, seller);
			window.showAsDropDownp1(v);
			break;
		case R.id.chat_layout:
			if (info != null) {
				// Login is checked again from stored user info rather than from the userId field
				// read in init.
				if (StringUtil.getUserInfo(CompanyInformation.this).getUserId() < 1) {
					ToastUtil.showMsg(CompanyInformation.this, "请先登录");
					Intent mIntent = new Intent(CompanyInformation.this,
							UserLogin.class);
					startActivity(mIntent);
				} else {
					intent = new Intent(CompanyInformation.this,
							ChatActivity.class);
					// The company's username serves both as the conversation title and as the
					// "userId" extra for ChatActivity.
					intent.putExtra("conv_title", info.getUserName());
					intent.putExtra("userId", info.getUserName());
					startActivity(intent);
				}
			} else {
				ToastUtil.showMsg(CompanyInformation.this, "用户数据错误");
			}

			break;
		case R.id.phone_layout:
			if (!TextUtils.isEmpty(info.getMobile())) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + info.getMobile());
				intent.setData(data);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(CompanyInformation.this, "没有留电话号码");
			}
			break;
		// 加载更多列表数据
		case R.id.gengduo:
			// Example: 4 rows shown with pageSize 4 means the last response was full, so pageSize
			// becomes 8 and page 1 is requested again with 8 rows; any other size stops paging and
			// the label shows the no-more text.
			if(info_list.size()==pageSize){
				pageSize += 4;
				getListData();
			}else{
				mSnum.setText("没有了");
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Starts the profile request; unlike getListData it does not check connectivity first.
	 */
	private void getPersonData() {
		ShowAsyncTask mTask = new ShowAsyncTask();
		mTask.execute();
	}

	/**
	 * Checks connectivity first and shows a toast instead of requesting when no network is up.
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(CompanyInformation.this)) {
			ListAsyncTask mTask = new ListAsyncTask();
			mTask.execute();
		} else {
			ToastUtil.showMsg(CompanyInformation.this, "网络连接不可用");
		}
	}

	/**
	 * 获取分享的信息
	 */
	private void getShareDate() {
		// Starts a second ShowAsyncTask identical to the one from getPersonData; info ends up
		// holding whichever successful response is parsed last.
		ShowAsyncTask mTask = new ShowAsyncTask();
		mTask.execute();
	}
	/**
	 * Default picture decoded by getPic and released in onDestroy.
	 */
	private Bitmap bitmap;

	String shareUrl;
	/**
	 * Static, so every instance of this screen shares it; initImagePath builds it and showShare
	 * attaches the file it names.
	 */
	public static String showImgPath;
	/**
	 * Also static; onAction sets it before calling initImagePath, which reads it.
	 */
	private static String filename = "show.jpg";
	/**
	 * Builds the link to the seller's mobile page from maijiaUser when present, otherwise from the
	 * logged-in username. The title is the company name, and the text is the remark with its HTML
	 * converted to plain characters, followed by the link.
	 */
	private void showShare() {
		if(maijiaUser!=null){
			shareUrl = "http://shop-portal.example/wap/m.php?moduleid=2&username="+maijiaUser;
		}else{
			shareUrl = "http://shop-portal.example/wap/m.php?moduleid=2&username="+username;
		}
		
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(info.getCompany());
		oks.setTitleUrl(shareUrl);// 标题点击打开的URL
		oks.setText(Html.fromHtml(info.getRemark()) + shareUrl);
		oks.setImagePath(showImgPath);// 确保SDcard下面存在此张图片
		oks.setUrl(shareUrl);// 分享的链接
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.show(CompanyInformation.this);
	}
	/**
	 * Joins the external storage root, the app folder and filename; for example filename nopic.png
	 * gives <root>/belritia/photots/nopic.png.
	 */
	private void initImagePath() {
		showImgPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/belritia/photots/" + filename;
	}

	/**
	 * The three share callbacks pack a result code into arg1 (1 done, 2 error, 3 cancelled), the
	 * action into arg2 and the platform into obj, then pass the message to UIHandler with this
	 * activity as the Callback, so handleMessage(Message) decodes it.
	 */
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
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
	 * Maps the Platform action constants to their names; any other value gives "UNKNOWN".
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
		Platform plat = (Platform) msg.obj;
		String text = Code.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = plat.getName() + "分享成功";
			break;
		}
		case 2: {
			// 失败
			text = plat.getName() + " caught error at " + text;
			break;
		}
		case 3: {
			// 取消
			text = plat.getName() + " canceled at " + text;
			break;
		}
		}
		return false;
	}

	/**
	 * 后台线程, 获取邀请信息
	 */
	class getAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.shop-portal.example/api/app.php";
			names.add("action");
			values.add("invite");
			names.add("userid");
			values.add("" + userId);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// All tasks share this dialog, so the first task to finish closes it even while others
			// are still running.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的分享信息为：" + result);
			// An empty response counts as a timeout and the literal "error" posts 105; anything
			// else is parsed, and its status from JsonTools.getResult must be "succeed", or that
			// status is shown as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInformation.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String type = JsonTools.getResult(result, handler);
					if (type.equals("succeed")) {
						String array = JsonTools.getData(result, handler);
						infos = JsonTools.getShowData(array, handler);
					} else {
						ToastUtil.showMsg(CompanyInformation.this, type);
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
	 * 获取列表信息
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.shop-portal.example/api/app.php";
			names.add("action");
			values.add("getxuqiu");
			// Example: in preview with toUserId 57 the request carries userid=57, and with
			// toUserId -1 it falls back to the own userId; outside preview the seller username is
			// sent instead.
			if (isPreview) {
				if(toUserId>0){
					names.add("userid");
					values.add(""+toUserId);
				}else{
					names.add("userid");
					values.add(""+userId);
				}
			} else {
				names.add("username");
				values.add("" + maijiaUser);
			}
			names.add("siteid");
			values.add("25");
			names.add("page");
			values.add("" + page);
			names.add("pagesize");
			values.add("" + pageSize);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表数据为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInformation.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String arrayData = JsonTools.getResult(result, handler);
					if (arrayData.equals("succeed")) {
						String result1 = JsonTools.getData(result, handler);
						// getStoreList receives info_list, the same list handed to the adapter in
						// init and counted by the load-more branch.
						JsonTools.getStoreList(result1, handler, info_list);
						// After a successful parse the loading label hides and the load-more
						// control shows.
						mLoad.setVisibility(View.GONE);
						if(info_list!=null){
							mGengduo.setVisibility(View.VISIBLE);
						}else{
							mLoad.setVisibility(View.GONE);
							mGengduo.setVisibility(View.GONE);
						}
					} else {
						mLoad.setVisibility(View.GONE);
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
	 * 根据id 获取个人信息
	 */
	class ShowAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.shop-portal.example/api/app.php";
			names.add("action");
			values.add("getcompany");
			// Lookup order: seller username first, then toUserId if above 0, then the own userId.
			if (maijiaUser != null) {
				
				names.add("username");
				values.add("" + maijiaUser);
			} else {
				if (toUserId > 0) {
					names.add("userid");
					values.add("" + toUserId);
				} else {
					names.add("userid");
					values.add("" + userId);
				}
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的个人信息为999999：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInformation.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String arrayData = JsonTools.getResult(result, handler);
					if (arrayData.equals("succeed")) {
						String result1 = JsonTools.getData(result, handler);
						// info is replaced only on success; a failed response leaves its previous
						// value in place.
						info = JsonTools.getCompanyInfo(result1, handler);
					} else {
						ToastUtil.showMsg(CompanyInformation.this, arrayData);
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
	 * Created along with the activity, so its messages run on the main thread. Code 102 fills the
	 * screen and codes 103 to 105 show toasts; the tasks post 105 when the server answers "error",
	 * and this handler is also passed to every JsonTools call.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 102:
				// Certification mode hides the profile scroll view, the bottom bar and the share
				// button, and shows zz_layout; each certificate image is loaded and made visible
				// only when its URL is non-empty, so the others stay as the layout defines them.
				if(iszz){
					company_layout.setVisibility(View.GONE);
					bottom_layout1.setVisibility(View.GONE);
					completion.setVisibility(View.GONE);
					zz_layout.setVisibility(View.VISIBLE);
					mTitle.setText("认证详情");
					mExplain.setText(jianjie);
					if(renzheng!=null&&!"".equals(renzheng)){
						mImg1.setVisibility(View.VISIBLE);
						HttpUtil.setImageViewPicture(getApplicationContext(),
							renzheng, mImg1);}
					if(renzheng1!=null&&!"".equals(renzheng1)){
							HttpUtil.setImageViewPicture(getApplicationContext(),
								renzheng1, mImg2);
							mImg2.setVisibility(View.VISIBLE);}
					if(renzheng2!=null&&!"".equals(renzheng2)){
							HttpUtil.setImageViewPicture(getApplicationContext(),
								renzheng2, mImg3);
							mImg3.setVisibility(View.VISIBLE);}
					if(renzheng3!=null&&!"".equals(renzheng3)){
							HttpUtil.setImageViewPicture(getApplicationContext(),
								renzheng3, mImg4);
							mImg4.setVisibility(View.VISIBLE);}
				}else{
					// Profile mode binds the grid adapter and fills the text fields; the verified
					// or unverified badge follows isVcompany, and both head images load the same
					// img_url.
					if(info!=null){
						mCommonList.setAdapter(adapter);
						mCompany.setText(info.getCompany());
						mTel.setText(info.getMobile());
						mAddress.setText(info.getAddress());
						snum3.setText(info.getSnum3());
						snum2.setText(info.getSnum2());
						mTitle.setText(info.getCompany());// Title
						mBusiness.setText(info.getRemark());// 经营范围
						mSeller.setText(info.getCompany());
						mSellerType.setText("(企业)");
						if (info.isVcompany()) {
							mAuth1.setBackgroundResource(R.drawable.campay_yrz);
						} else {
							mAuth1.setBackgroundResource(R.drawable.campay_wrz);
						}
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getImg_url(), mHead);
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getImg_url(), mHead1);
						
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(CompanyInformation.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(CompanyInformation.this, "获取数据异常");
				break;
			case 104:
				ToastUtil.showMsg(CompanyInformation.this, "暂无查询信息");
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onDestroy(){
	    // The null and isRecycled checks keep a second destroy from recycling the bitmap again.
	    super.onDestroy();
	    if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
				}
	}
}
