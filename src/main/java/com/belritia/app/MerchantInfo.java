/*
 * Shows one merchant's profile, fetched from the server by user name or user id, and offers
 * actions on it such as transfer, chat, order, share, dial and map. onCreate calls init, which
 * reads the views and intent extras and starts GetCompanyInfoTask. The task posts the server's
 * JSON to the main thread, parses it into the shared info field and hands the handler to the
 * JsonTools parsers. The handler fills the views from info. onAction reads the same info for every
 * click, so most actions only work after the load has succeeded.
 */
package com.belritia.app;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class MerchantInfo extends FragmentActivity {

	private int currentUserId;
	private String currentUserName;
	/**
	 * Id of the signed-in user from StringUtil.getUserInfo; isLogin treats values below 1 as
	 * logged out, and it is compared with userId to block actions on oneself.
	 */
	private int myUserId;

	private RoundImageView head; // 个人头像
	private TextView tvCompanyName;
	private TextView tvId,tvIntroduce;
	private LinearLayout llRank;
	private LinearLayout authImgLayout; // 商家认证照片布局
	private ImageView ivIcon1, ivIcon2, ivIcon3, ivIcon4;
	private ImageView ivStateIcon;
	private TextView tvShop;
	private TextView tvAddress; // 地址
	private TextView tvPhone; // 电话
	private TextView tvLevel; // 商家级别
	private Intent intent;
	/**
	 * Merchant to display, taken from the "UserName" extra; when non-null it takes priority over
	 * userId in the request.
	 */
	private String userName = "";
	/**
	 * Taken from the "userId" extra, defaulting to -1 when absent; it is sent only if userName is
	 * null.
	 */
	private int userId;
	public String strState;

	/**
	 * Verification photo URLs in the order the handler found them; DetailsImagePager receives the
	 * whole list plus a start index.
	 */
	private ArrayList<String> pictureList;

	/**
	 * Static, so it is shared by all instances; each share click sets it again before
	 * initImagePath builds showImgPath from it.
	 */
	private static String filename = "show.jpg";
	
	public static String showImgPath;
	private String shareUrl;
	
	private WaitProgressDialog dialog;

	/**
	 * Created while the activity is being constructed, so it runs on the main thread and may touch
	 * views; 102 fills the profile and 103 to 105 show error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					// The id is shown with a literal "880" prefix, e.g. user id 42 displays as
					// "ID:88042".
					tvId.setText("ID:880"+info.getUserId());
					tvCompanyName.setText(info.getCompany());
					tvIntroduce.setText("　　"+info.getIntroduce());
					tvPhone.setText(info.getMobile());
					tvAddress.setText(info.getAddress());
					tvLevel.setText(info.getLever());
					// Only verified companies get the passed badge and the photo row; each of the
					// four photos is loaded if its URL is non-empty, otherwise its slot is hidden
					// but keeps its space.
					if (info.isVcompany()) {
						ivStateIcon
								.setBackgroundResource(R.drawable.ic_passed_yes);
						// 显示商家認證四張照片
						if (info.getRenzhang() != null
								&& !info.getRenzhang().equals("")) {
							// Photos are appended in slot order, so a missing earlier photo shifts
							// later ones down: with only renzhang1 and renzhang3 present, they sit
							// at positions 0 and 1.
							pictureList.add(info.getRenzhang());
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getRenzhang(), ivIcon1);
							authImgLayout.setVisibility(View.VISIBLE);
						} else {
							ivIcon1.setVisibility(View.INVISIBLE);
						}
						if (info.getRenzhang1() != null
								&& !info.getRenzhang1().equals("")) {
							pictureList.add(info.getRenzhang1());
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getRenzhang1(), ivIcon2);
							authImgLayout.setVisibility(View.VISIBLE);
						} else {
							ivIcon2.setVisibility(View.INVISIBLE);
						}
						if (info.getRenzhang2() != null
								&& !info.getRenzhang2().equals("")) {
							pictureList.add(info.getRenzhang2());
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getRenzhang2(), ivIcon3);
							authImgLayout.setVisibility(View.VISIBLE);
						} else {
							ivIcon3.setVisibility(View.INVISIBLE);
						}
						if (info.getRenzhang3() != null
								&& !info.getRenzhang3().equals("")) {
							pictureList.add(info.getRenzhang3());
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getRenzhang3(), ivIcon4);
							authImgLayout.setVisibility(View.VISIBLE);
						} else {
							ivIcon4.setVisibility(View.INVISIBLE);
						}
					}
					if (info.getThumb() != null && !info.getThumb().equals("")) {
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getThumb(), head);
					}
					if (!TextUtils.isEmpty(info.getShopName())) {
						tvShop.setText(info.getShopName());
					}
					// The score must be a decimal integer string; it maps to twenty tiers, five
					// star counts for each of four icons, from store_hx at the bottom to store_hg
					// at the top.
					int rank = Integer.valueOf(info.getScore());
					// Example: a score of 2500 falls in 1801 to 3000 and shows four store_hz
					// icons; 1600000 shows five store_hg icons.
					if (rank >= 1500001) {
						setIcon(5, R.drawable.store_hg);
					} else if (rank >= 800001 && rank <= 1500000) {
						setIcon(4, R.drawable.store_hg);
					} else if (rank >= 400001 && rank <= 800000) {
						setIcon(3, R.drawable.store_hg);
					} else if (rank >= 200001 && rank <= 400000) {
						setIcon(2, R.drawable.store_hg);
					} else if (rank >= 120001 && rank <= 200000) {
						setIcon(1, R.drawable.store_hg);
					} else if (rank >= 80001 && rank <= 120000) {
						setIcon(5, R.drawable.store_rg);
					} else if (rank >= 40001 && rank <= 80000) {
						setIcon(4, R.drawable.store_rg);
					} else if (rank >= 20001 && rank <= 40000) {
						setIcon(3, R.drawable.store_rg);
					} else if (rank >= 10001 && rank <= 20000) {
						setIcon(2, R.drawable.store_rg);
					} else if (rank >= 4501 && rank <= 10000) {
						setIcon(1, R.drawable.store_rg);
					} else if (rank >= 3001 && rank <= 4500) {
						setIcon(5, R.drawable.store_hz);
					} else if (rank >= 1801 && rank <= 3000) {
						setIcon(4, R.drawable.store_hz);
					} else if (rank >= 601 && rank <= 1800) {
						setIcon(3, R.drawable.store_hz);
					} else if (rank >= 301 && rank <= 600) {
						setIcon(2, R.drawable.store_hz);
					} else if (rank >= 101 && rank <= 300) {
						setIcon(1, R.drawable.store_hz);
					} else if (rank >= 51 && rank <= 100) {
						setIcon(5, R.drawable.store_hx);
					} else if (rank >= 16 && rank <= 50) {
						setIcon(4, R.drawable.store_hx);
					} else if (rank >= 11 && rank <= 15) {
						setIcon(3, R.drawable.store_hx);
					} else if (rank >= 6 && rank <= 10) {
						setIcon(2, R.drawable.store_hx);
					} else if (rank >= 0 && rank <= 5) {
						setIcon(1, R.drawable.store_hx);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(MerchantInfo.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MerchantInfo.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MerchantInfo.this, "获取数据异常");
				break;

			default:
				break;
			}
		};
	};
	public UserInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_merchant_information);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		head = (RoundImageView) findViewById(R.id.head);
		llRank = (LinearLayout) findViewById(R.id.ll_rank);
		authImgLayout = (LinearLayout) findViewById(R.id.auth_img_layout);
		tvId = (TextView) findViewById(R.id.tv_id);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvShop = (TextView) findViewById(R.id.tv_shop);
		tvIntroduce = (TextView) findViewById(R.id.tv_explain);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvLevel = (TextView) findViewById(R.id.tv_level);

		ivStateIcon = (ImageView) findViewById(R.id.iv_state_icon);
		ivIcon1 = (ImageView) findViewById(R.id.iv_icon1);
		ivIcon2 = (ImageView) findViewById(R.id.iv_icon2);
		ivIcon3 = (ImageView) findViewById(R.id.iv_icon3);
		ivIcon4 = (ImageView) findViewById(R.id.iv_icon4);

		// Read once here, so logging in from UserLogin is not seen by this screen until it is
		// recreated.
		myUserId = StringUtil.getUserInfo(this).getUserId();

		intent = getIntent();
		userName = intent.getStringExtra("UserName");
		userId = intent.getIntExtra("userId", -1);
		currentUserName = StringUtil.getUserInfo(this).getUserName();
		currentUserId = StringUtil.getUserInfo(this).getUserId();
		pictureList = new ArrayList<String>();
		dialog = new WaitProgressDialog(this);
		setListener();
		// The listeners step comes before the request so the load starts only once all views and
		// fields are set.
		getCompanyInfo();
	}

	private void setListener() {
		
	}

	// 各种点击事件
	public void onAction(View v) {
		// Actions that need merchant data check info first; it is null until GetCompanyInfoTask
		// has parsed a successful reply.
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.iv_icon1:
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 0);
			startActivity(intent);
			break;
		case R.id.iv_icon2:
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			// If the first photo is missing, the second photo is at position 0 of pictureList, so
			// the start index drops from 1 to 0.
			intent.putExtra("index", ivIcon1.getVisibility() == View.VISIBLE ? 1 : 0);
			startActivity(intent);
			break;
		case R.id.iv_icon3:
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 2);
			startActivity(intent);
			break;
		case R.id.iv_icon4:
			intent = new Intent(this, DetailsImagePager.class);
			intent.putStringArrayListExtra("info", pictureList);
			intent.putExtra("index", 3);
			startActivity(intent);
			break;
		case R.id.tv_giro: // 转账
			// Transfer, message, order and shop first require a login; isLogin opens UserLogin and
			// this returns without doing anything else.
			if (!isLogin()) {
				return;
			}
			if(info != null){
				// Compares the id from the intent with the signed-in id, so a screen opened only
				// by user name (userId -1) never matches here.
				if (userId==myUserId) {
					ToastUtil.showMsg(this, "不能给自己转账");
					return;
				}
				intent = new Intent(this, MoneyTransfer.class);
				intent.putExtra("userName", info.getUserName());
				intent.putExtra("isVoice", true);
				startActivity(intent);
			}else{
				ToastUtil.showMsg(this, "数据获取异常");
			}
			break;
		case R.id.tv_message: // 留言
			if (!isLogin()) {
				return;
			}
			if(userId == myUserId){
				ToastUtil.showMsg(this, "不能跟自己对话");
				return;
			}
			if(info != null){
				RongIMUtils.startPrivateChat(MerchantInfo.this, String.valueOf(info.getUserId()), info.getUserName());
			}else{
				ToastUtil.showMsg(this, "用户数据错误");
			}
			break;
		case R.id.tv_share: // 分享
			if (info == null) {
				ToastUtil.showMsg(this, "数据获取异常");
				return;
			}
			AsyncTask<?, ?, ?> shareTask = null;
			// The share image is cached under a name built from the company name; it is downloaded
			// by ShareImage only when LoadImage reports it missing.
			if (!TextUtils.isEmpty(info.getThumb())) {
				filename = info.getCompany() + "show.jpg";

				initImagePath();
				if (!LoadImage.isImgExists(info.getThumb(), filename)) {

					shareTask = new ShareImage()
							.execute(new String[] { info.getThumb(), filename });

				}

			} else {

				// Without a thumbnail a shared placeholder image is used under the fixed name
				// nopic.png.
				showImgPath = null;
				filename = "nopic.png";
				initImagePath();
				String url = "http://www.shop-portal.example/app/nopic.png";
				// 如果不存在這個图片
				if (!LoadImage.isImgExists(url, filename)) {

					shareTask = new ShareImage().execute(new String[] { url, filename });
					ToastUtil.showMsg(this, "图片保存失败");
				}

			}
			// showShare runs through ShareImage.after, so the share dialog is opened in step with
			// the download task started above.
			ShareImage.after(shareTask, new Runnable() {
				@Override
				public void run() {
					showShare();
				}
			});
			break;
		case R.id.tv_place: // 下单
			if (!isLogin()) {
				return;
			}
			if (info != null) {
				if(userId == myUserId){
					ToastUtil.showMsg(this, "不能给自己下单");
					return;
				}
				intent = new Intent(this, OnlineOrdersAty.class);
				intent.putExtra("CustomUserID", info.getUserName());
				intent.putExtra("userid", userId+"");
				startActivity(intent);
			} else
				ToastUtil.showMsg(this, "数据获取异常");
			break;
		case R.id.tv_address: // 地址
			// The map screen is opened only when both coordinates are present; otherwise the click
			// does nothing.
			if (info == null || TextUtils.isEmpty(info.getLatitude())
					|| TextUtils.isEmpty(info.getLongitude())) {
				return;
			}
			Intent intent = new Intent(this, AddressGeoCoder.class);
			intent.putExtra("lat", info.getLatitude());
			intent.putExtra("lon", info.getLongitude());
			intent.putExtra("areaText", info.getAddress());
			startActivity(intent);
			break;
		case R.id.tv_shop: // 店铺
			if(!isLogin()){
				return;
			}
			if(info!=null){
				// Only merchants with isstore equal to 1 open the store page; for others the click
				// is silently ignored.
				if (info.getIsstore() == 1) {
					this.intent = new Intent(this, StoreUniversal.class);
					this.intent.putExtra("flagFrom", true);
					this.intent.putExtra("userId", info.getUserId());
					startActivity(this.intent);
				}
			}else{
				ToastUtil.showMsg(this, "数据获取异常");
			}
			
			break;
		case R.id.tv_phone: // 拨打电话
			if (info != null) {
				if (!TextUtils.isEmpty(info.getMobile())) {
					Intent intent2 = new Intent(Intent.ACTION_DIAL);
					// ACTION_DIAL only fills the dialer with the number, so no call permission is
					// needed.
					Uri data = Uri.parse("tel:" + info.getMobile());
					intent2.setData(data);
					startActivity(intent2);
				} else {
					ToastUtil.showMsg(this, "没有留电话号码");
				}
			}
			break;

		default:
			break;
		}
	}

	// 统一图片的存放格式
	private void initImagePath() {

		// Builds the path under the external storage root from the current static filename, so it
		// must be called after filename is set.
		showImgPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/belritia/photots/" + filename;
	}

	private void showShare() {
		// The link prefers the user name from the server reply and falls back to the one from the
		// intent.
		if (info.getUserName() != null && info.getUserName().length() != 0) {
			shareUrl = "http://shop-portal.example/wap/m.php?moduleid=2&username="
					+ info.getUserName();
		} else {
			shareUrl = "http://shop-portal.example/wap/m.php?moduleid=2&username="
					+ userName;
		}
		// 创建分享对象
		OnekeyShare oks = new OnekeyShare();
		// 在自动授权时可以禁用SSO方式
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(info.getCompany());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本

		oks.setText(Html.fromHtml(info.getRemark())+shareUrl);

		// 本地配图路径
		oks.setImagePath(showImgPath);
		// url是分享的链接
		oks.setUrl(shareUrl);
		// comment是我对这条分享的评论
		oks.setComment(getString(R.string.share));
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(shareUrl);
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 获取当前商家或个人信息
	 * */
	private void getCompanyInfo() {
		if (NetStates.isNetworkConnected(this)) {
			new GetCompanyInfoTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不用.");
		}
	}

	/**
	 * 动态添加评级星星
	 * */
	private void setIcon(int count, int resId) {
		// Clearing first makes repeated calls replace the stars instead of adding to them.
		llRank.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object, with a 5-pixel left margin, is shared by all the star views added
		// below.
		params.leftMargin = 5;
		for (int i = 1; i <= count; i++) {
			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(resId);
			llRank.addView(iv, params);
		}
	}

	/**
	 * 判断是否已经登录
	 * */
	private boolean isLogin() {
		// Ids below 1 mean no stored user, which is the case for both 0 and the -1 style defaults.
		if (myUserId < 1) {
			ToastUtil.showMsg(this, "请先登录");
			intent = new Intent(this, UserLogin.class);
			startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * 获取商家信息_异步任务
	 * 
	 * */
	class GetCompanyInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog stays up until onPostExecute cancels it.
			dialog.show();
		};

		@Override
		protected String doInBackground(String... params) {
			// Keys and values are kept in two parallel lists matched by index: action=getcompany,
			// then username or userid, then back=json.
			ArrayList<String> preStr = new ArrayList<String>();
			ArrayList<String> paramStr = new ArrayList<String>();
			preStr.add("action");
			paramStr.add("getcompany");
			if(userName != null) {
				preStr.add("username");
				paramStr.add(userName);
			}else {
				preStr.add("userid");
				paramStr.add(String.valueOf(userId));
			}
			preStr.add("back");
			paramStr.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-portal.example/api/app.php",
					preStr, paramStr);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("MerchantInfo--->获取到的个人与商家信息为：" + result);
			// An empty reply is treated as a timeout, and the literal "error" becomes message 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MerchantInfo.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// getResult yields the status tag; anything other than "succeed" is shown to
					// the user as the toast text itself.
					String tag = com.belritia.util.JsonTools.getResult(result,
							handler);
					if (tag.equals("succeed")) {
						String data = com.belritia.util.JsonTools.getData(result,
								handler);
						// The parsed info is stored on the activity, where the handler's 102 case
						// and every click action read it.
						info = com.belritia.util.JsonTools.getCompanyInfo(data,
								handler);
					} else {
						ToastUtil.showMsg(MerchantInfo.this, tag);
					}
				}
			}
		}

	}

}
