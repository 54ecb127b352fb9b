/*
 * Shows another user's partner-finding profile, chosen by the id in the launching intent, and lets
 * the signed-in user chat, send a friend request or share the profile. onCreate sizes the header,
 * reads the current user's id and account type, then starts two background requests: one for the
 * profile and one for the share title and picture. Profile parsing is handed to JsonTools together
 * with handler and infos; when handler gets message 1015 it takes the first entry of infos as
 * info, fills the views and enables chat. The chat, friend and share clicks check isPer, userId
 * and info first. Sharing may download a picture to external storage before the share sheet opens.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belritia.developer.util.DialogWithYesOrNoUtils;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.CompletionInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyScrollView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一起找
 */
public class TogetherFind extends BasePublish implements View.OnClickListener {
	private RelativeLayout headLayout,topLayout;
	private MyScrollView mContentView;
	private TextView tvNick, partnetr_nv, partner_age, pmessage_location, partner_type,
			partner_aihai, partner_qianming, pdetail_distance,pdetail_online;
	private TextView btChat; //聊天按钮
	private ImageView partner_head;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * width and height hold the pixel size of the background drawable decoded in getPic; height1
	 * is half the screen height and is set by getPicXiangSu before the header uses it.
	 */
	private int width,height,height1;  
	/**
	 * Stays -1 until getData reads the signed-in user; the share click treats any value of 0 or
	 * less as not logged in.
	 */
	private int userId = -1;
	private String touserid = null;
	private String id = null;
	private String catid = null;
	private String userName = null;
	private String imgUrl = null;
	/**
	 * Static, so it is shared by every instance; the share click rewrites it before initImagePath
	 * builds showImgPath from it.
	 */
	private static String filename = "show.jpg";
	private Bitmap bitmap;
	private ArrayList<CompletionInfo> infos = new ArrayList<CompletionInfo>();
	/**
	 * Null until handler gets message 1015; the chat and share clicks check it before use.
	 */
	private CompletionInfo info = null;
	/**
	 * Only the value 1 lets the chat and friend buttons act; other values get a toast.
	 */
	private int isPer = 1; //是否为个人账号
	/**
	 * Static path built by initImagePath and read by showShare as the image to attach.
	 */
	public static String showImgPath;   //分享图片的本地路径
	public String shareTitle;  //分享标题
	/**
	 * shareTitle and picture are filled only when GetTitleAndPictureDataTask succeeds, and stay
	 * null until then.
	 */
	public String picture;      //分享图片路径
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_find_layout);
		// The translucent status bar flag exists only from KitKat on, so older devices skip it.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Views must be looked up before getData starts the request, because the handler writes
		// into them when the profile arrives.
		initContentView();
		getData();
		getTitleAndPictureData();
	}

	private void initContentView() {
		tvNick = (TextView) findViewById(R.id.pmessage_name);
		partner_head = (ImageView) findViewById(R.id.partner_head);
		partnetr_nv = (TextView) findViewById(R.id.partnetr_nv);
		partner_age = (TextView) findViewById(R.id.partner_age);
		pmessage_location = (TextView) findViewById(R.id.pmessage_location);
		partner_type = (TextView) findViewById(R.id.partner_type);
		partner_aihai = (TextView) findViewById(R.id.partner_aihai);
		partner_qianming = (TextView) findViewById(R.id.partner_qianming);
		pdetail_distance = (TextView)findViewById(R.id.pdetail_distance);
		pdetail_online = (TextView)findViewById(R.id.pdetail_online);
		topLayout = (RelativeLayout)findViewById(R.id.rel_head);
		headLayout = (RelativeLayout)findViewById(R.id.head_layout);
		mContentView = (MyScrollView)findViewById(R.id.content_layout);
		// Hidden until the profile arrives, so an empty page is never shown.
		mContentView.setVisibility(View.GONE);
		btChat = (TextView) findViewById(R.id.bt_chat);
		btChat.setClickable(false);
		// Must run before height1 is read below; for example a 1920 px tall screen gives a 960 px
		// header.
		getPicXiangSu();
		// 头部布局高度设为屏幕高度的一半
		ViewGroup.LayoutParams params = headLayout.getLayoutParams();  
        params.height = height1;
        headLayout.setLayoutParams(params);
	}

	private void getData() {
		// Created here, before getCompletionData, because CompletionAsyncTask shows this dialog in
		// onPreExecute.
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		isPer = StringUtil.getUserInfo(this).getIsPer();
		// Decodes the drawable only to record its width and height in the fields.
		getPic(); //获取图片的高宽
		intent = getIntent();
		// touserid identifies the profile and is reused by the request, the chat, the friend
		// request and the share URL.
		touserid = intent.getStringExtra("touserid");
		imgUrl = intent.getStringExtra("imgurl");
		userName = StringUtil.getUserInfo(this).getUserName();
		// Runs last so touserid is already set when the task reads it.
		getCompletionData();
	}

	private void getPic(){
		InputStream is = this.getResources().openRawResource( R.drawable.image_bg_normal);
		BitmapDrawable  mBitmapDrawable = new BitmapDrawable(is);
		bitmap = mBitmapDrawable.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}
	
	
	private void getPicXiangSu(){
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Integer division rounds down, so a 1281 px screen gives 640.
		height1 = dm.heightPixels/2;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_chat:
			if (isPer == 1) {
				if(info != null){
					// Opens a private conversation with touserid, shown under the profile's
					// username.
					RongIMUtils.startPrivateChat(this,touserid,info.getUsername());
				}else{
					ToastUtil.showMsg(this,"用户数据错误");
				}
			} else {
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动.");
			}
			break;
		case R.id.tv_together:
			if (isPer == 1) {  //使用个人用户
				// touserid is a string and userId an int, so the id is turned into text: "42"
				// equals ""+42.
				if(touserid.equals(""+userId)){
					ToastUtil.showMsg(this, "不能添加自己好友");
					return;
				}
				// Only the text callback acts; executeEvent is left empty.
				DialogWithYesOrNoUtils.getInstance().showEditDialog(TogetherFind.this, 
						"加好友信息...","加为好友", new DialogWithYesOrNoUtils.DialogCallBack() {
							
							@Override
							public void executeEvent() {
								
							}
							
							@Override
							public void executeEditEvent(String text) {
								// The typed text becomes the message sent with the friend request.
								sendFriendsData(touserid,text);	
								
							}
						});
			} else {
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动");
			}
			break;
			case R.id.partner_share:
				
			if (userId > 0) {
				if (info == null) {
					ToastUtil.showMsg(this, "用户数据错误");
					break;
				}
				AsyncTask<?, ?, ?> shareTask = null;
				//把图片的名称换掉.
						if(info.getImgUrl()!=null&&!"".equals(info.getImgUrl()+"")){
							// getName keeps only the last path segment, so a nickname "a/b" gives
							// "bshow.jpg" rather than a subfolder.
							filename = new File(info.getNichneg()+"show.jpg").getName();
							// Must follow the filename change, since initImagePath reads the
							// static field.
							initImagePath();
							// Downloads only when the file is not already cached; otherwise
							// shareTask stays null.
							if (!LoadImage.isImgExists(info.getImgUrl(), filename)) {
								shareTask = new ShareImage().execute(new String[]{info.getImgUrl(),filename});
							}
						}else{
							showImgPath = null;
							String filename1 = "nopic.png";
							filename =filename1;
							initImagePath();
							// Without a profile image, the picture from the title request is saved
							// under the fixed name nopic.png.
							if(!LoadImage.isImgExists(picture,filename1)){
								shareTask = new ShareImage().execute(new String[]{picture,filename1});
								ToastUtil.showMsg(this, "图片保存失败");
							}
						}
						// ShareImage.after gets the task, which is null when nothing had to be
						// downloaded, and the runnable that opens the share sheet.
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
		case R.id.btn_return:
			finish();
			break;
		}
	}

	private void getCompletionData() {
		// When offline no request is made and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new CompletionAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TogetherFind.this, "网络连接不可用");
		}
	}

	private void getTitleAndPictureData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetTitleAndPictureDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	private void sendFriendsData(String toUserId, String msg) {
		if (NetStates.isNetworkConnected(this)) {
			// Order matters: doInBackground reads params[0] as the target id and params[1] as the
			// message.
			new SendFriendsDataTask().execute(new String[]{toUserId, msg});
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取好友的信息
	class CompletionAsyncTask extends AsyncTask<String, String, String> {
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
			values.add("getdbuser");
			names.add("userid");
			values.add(touserid);
			names.add("back");
			values.add("json");
			// Posts action getdbuser with the target id and asks for a json reply.
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到的数据信息为(getdbuser)：" + result);
			// An empty reply is reported as a timeout, the literal "error" as message 105, and
			// anything else is parsed for its status.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherFind.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(result, handler);
				// Only "succeed" goes on to parse data; any other status text is shown to the user
				// as is.
				if (status.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// JsonTools gets the handler and the infos list to fill.
					JsonTools.getCompletion(data, handler, infos);
				} else {
					ToastUtil.showMsg(TogetherFind.this, status);
				}
			}
		}
	}

	/**
	 * 添加商友操作
	 */
	class SendFriendsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(TogetherFind.this, dialog);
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
			// myuserid carries the sender's own id, while userid is the person being added.
			values.add(String.valueOf(userId));
			names.add("type");
			values.add("rc");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(TogetherFind.this, dialog);
			System.out.println("获取到添加商友(addfriend)的信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			}else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(result, handler);
				if (status.equals("succeed")) {
					ToastUtil.showMsg(getApplicationContext(), "好友请求发送成功");
				} else {
					ToastUtil.showMsg(getApplicationContext(), status);
				}
			}
		}
	}

	/**
	 * 通过这个方法获取到分享的标题和图片路径.
	 *
	 */
	class GetTitleAndPictureDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getstitle");
			names.add("stitle");
			// stitle value 5 selects which share title and picture record the server returns.
			values.add("5");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取到的分享标题和内容(stitle=4)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(TogetherFind.this, "连接超时");
			}else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(result, handler);
				if (status.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(data);
						// getString throws if a key is missing; the catch then leaves shareTitle
						// set but picture unchanged if only pic is absent.
						shareTitle = jsonObject.getString("stitle");
						picture = jsonObject.getString("pic");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				} else {
					ToastUtil.showMsg(TogetherFind.this, status);
				}
			}
		}
	}

	Handler handler2;
	/**
	 * Created with no looper argument during activity construction, so messages are handled on the
	 * main thread and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Codes 103, 104 and 105 only show error toasts; 105 is also sent by the tasks when
			// the reply is "error".
			case 104:
				ToastUtil.showMsg(TogetherFind.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherFind.this, "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(TogetherFind.this, "数据解析错误");
				break;
			case 1015:
				if (infos != null) {
					btChat.setClickable(true);
					mContentView.setVisibility(View.VISIBLE);
					// Only the first entry is shown.
					info = infos.get(0);
					tvNick.setText(info.getNichneg());
					if(info.getImgUrl() != null && !"".equals(info.getImgUrl())){
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getImgUrl(), partner_head);
					}
					partner_age.setText(info.getAge());
					pmessage_location.setText(info.getArea()); //当前位置
					// "1" shows male; any other value, including null, shows female.
					if("1".equals(info.getSex())){
						partnetr_nv.setText("男");
					}else{
						partnetr_nv.setText("女");
					}
					// Values 1, 2 and 3 map to the three relationship texts; any other value
					// leaves the layout's default text.
					if("1".equals(info.getQinggan())){
						partner_type.setText("单身中 寻找那个TA");
					}else if("2".equals(info.getQinggan())){
						partner_type.setText("蜜恋中 身边有个TA");
					}else if("3".equals(info.getQinggan())){
						partner_type.setText("已婚配 早已有个TA");
					}
					partner_qianming.setText(info.getQianming());
					partner_aihai.setText(info.getIntroduce());
					pdetail_online.setText(info.getOnlineTime()+"前登陆过");
					// A distance of 0 hides the label; otherwise StringUtil formats it as
					// kilometres inside parentheses.
					if(info.getDistance()==0){
						pdetail_distance.setVisibility(View.GONE);
					}else{
						pdetail_distance.setText("("+StringUtil.numberDistanceToKM(info.getDistance())+")");	
					}
					
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 显示分享
	 */
	private void showShare() {
		// The profile's id is appended as itemid, so each profile shares its own page.
		String shareUrl = "http://shop-app.example/wap/m.php?siteid=101&itemid="+touserid;
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		 // 标题
		oks.setTitle(shareTitle);
		 // 标题链接
		oks.setTitleUrl(shareUrl);
		 // 分享文本
		oks.setText((info.getQianming()==null?"":info.getQianming())+shareUrl);
		 // 图片的本地路径
		oks.setImagePath(showImgPath);
		oks.setUrl(shareUrl);
		 // 评论
		oks.setComment(getString(R.string.share));
		 // 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		 // 分享此内容的网站地址
		oks.setSiteUrl(shareUrl);
		
		// 启动分享GUI
		oks.show(this);
	}

	private void initImagePath() {
			// Joins the external storage root, a fixed folder and the current filename, for
			// example ".../photots/nopic.png".
			showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
	}

}
