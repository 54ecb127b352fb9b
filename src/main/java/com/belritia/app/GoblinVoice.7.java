package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.belritia.common.Const;
import com.belritia.developer.asyn.GetBusinessFriendDataTask;
import com.belritia.developer.asyn.GetPersonFriendDataTask;
import com.belritia.developer.asyn.SendDataTaks;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.AdInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.ACache;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.PermissionChecker;
import com.belritia.util.SelectBrandDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MixtureTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener {
	private TextView leftContent;// 左边的结果内容
	private EditText rightContent;// 右边的结果内容
	private RelativeLayout includeLayout;// 公用布局
	private LinearLayout contentLayout;// 语音结果和返回信息布局
	private int screenWidth;

	private MediaPlayer mediaPlayer;
	private String content;// 存放听写结果内容
	private AnimationDrawable animationDrawable;// 语音动画
	private ImageView ivPoit;// 小红点
	private LinearLayout weatherLayout;// 天气信息布局

	private ImageView voiceAnim;
	private ImageView voiceMic;
	private SpeechRecognizer mIat;
	private SpeechSynthesizer mTts;
	private String locLatitude;// 纬度
	private String locLongitude;// 经度
	private String username;// 用户名
	private int userid;
	private boolean isLogin;
	private Intent intent;

	private ACache mACache;

	private Double bdLat, bdLon;
	private SelectBrandDialog selectDialog;
	private WaitProgressDialog dialog;
	private RelativeLayout tipsLayout;// 提示布局
	private LinearLayout tabLayout;// 标签布局
	private RecyclerView recyclerview;// 根据语音指令返回的列表
	private CommonListInfo info;
	private int tipsNum;
	private MixtureTextView mixtureTextView;// 天气布局里的文本
	private AnimationDrawable loadingAnimation;
	private ArrayList<FriendInfo> friend_infos = null;
	private ArrayList<FriendInfo> friend_infos_all = null;

	public ArrayList<AdInfo> adInfo = new ArrayList<AdInfo>();

	private ArrayList<String> tabData = new ArrayList<>();
	private int ret;
	private String portraitUri = "";

	private void startListen() {
		voiceAnim.setVisibility(View.VISIBLE);
		voiceMic.setVisibility(View.INVISIBLE);
		rightContent.clearFocus();
		rightContent.setText("");
		leftContent.setText("");
		rightContent.setVisibility(View.GONE);
		leftContent.setVisibility(View.GONE);
		includeLayout.setVisibility(View.GONE);
		weatherLayout.setVisibility(View.GONE);
		mixtureTextView.setVisibility(View.GONE);
		recyclerview.setVisibility(View.GONE);
		// Speech output and the welcome audio are stopped before the recognizer starts, so nothing
		// from earlier keeps playing during listening.
		animationDrawable.start();// 开始播放动画
		mTts.stopSpeaking();// 停止语音合成的播放
		mediaPlayer.stop();// 停止欢迎语音播放

		// setParam runs before startListening so this session uses the parameters it sets. A
		// nonzero return code is shown to the user and listening does not begin.
		setParam();
		ret = mIat.startListening(mRecognizerListener);
		if (ret != ErrorCode.SUCCESS) {
			ToastUtil.showMsg(this, "听写失败,错误码：" + ret);
		} else {
			ToastUtil.showMsg(this, "请开始说话");
		}
	}
	// 权限
	private PermissionChecker mPermissionChecker;

	/**
	 * This needs API 23 or later. The callbacks are empty, so a grant or a refusal only takes
	 * effect through the PermissionChecker itself.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setPermission() {
		mPermissionChecker = new PermissionChecker();
		mPermissionChecker.setActivity(this)//需要Activity参数
				.setDefaultDialog(true)//是否使用默认弹框
				.setPermissions(iatPermission)//权限
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {//发起权限请求时

					}

					@Override
					public void onGranted() {//已经全部授权
					}

					@Override
					public void onGrantSuccess() {//授权成功
					}

					@Override
					public void onGrantFail() {//授权失败
					}
				})
				.checkPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		// Request code 0 belongs to the PermissionChecker from setPermission, so setPermission
		// must have run first or mPermissionChecker is still null. Request code 3 is the dial
		// permission.
		if (requestCode == 0) {
			mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (requestCode == 3) {
			// A negative grant result means denied. The first denial returns without dialing, so
			// dial runs only when no entry was denied.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] < 0) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// 用户拒绝且不再提示时，引导用户去设置页开启权限
						if (!shouldShowRequestPermissionRationale(permissions[i])) {
							AskForPermission();
						}
					}
					return;
				}
			}
			dial(info.getKeyWord());
		}
	}

	/**
	 * 弹出窗口
	 */
	private void AskForPermission() {
		Dialog alertDialog = new AlertDialog.Builder(this, 5).
				setTitle("需要获取授权!").
				setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.parse("package:" + getPackageName()));
						startActivity(intent);
					}
				}).
				setNegativeButton("取消", null).
				create();
		alertDialog.show();
	}

	/**
	 * Only request code 3 leads to dialing, and info must already be set, since its keyword is
	 * read without a check.
	 */
	@Override
	public void permissionsSuccess(int requestCode) {
		if (requestCode == 3) {
			dial(info.getKeyWord());
		}
	}

	// 权限数组
	String[] iatPermission = new String[]{Manifest.permission.RECORD_AUDIO,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

	/**
	 * Arguments come in longitude-then-latitude order, but LatLng takes latitude first, so each
	 * pair is swapped when the points are built.
	 */
	private void startNavi(double startLongitude, double startLatitude, double endLongitude, double endLatitude) {
		LatLng pt1 = new LatLng(startLatitude, startLongitude);
		LatLng pt2 = new LatLng(endLatitude, endLongitude);
		NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName("").endName("");
		// Web navigation is turned off, so a missing or outdated map app raises the exception
		// below. The web route is then opened only if the user picks cancel in that dialog.
		BaiduMapNavigation.setSupportWebNavi(false);
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, GoblinVoice.this);
		} catch (BaiduMapAppNotSupportNaviException e1) {
			e1.printStackTrace();
			Dialog alertDialog = new AlertDialog.Builder(this, 5).
					setTitle("提示").
					setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？").
					setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							OpenClientUtil.getLatestBaiduMapApp(GoblinVoice.this);
						}
					}).
					setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BaiduMapNavigation.openWebBaiduMapNavi(para, GoblinVoice.this);
						}
					}).
					create();
			alertDialog.show();
		}
	}

	// 经纬度转换
	private void bdEncrypt(double ggLat, double ggLon) {
		// The constants and offsets in this conversion are used exactly as written. The result
		// goes to bdLat and bdLon, and navigation then starts from the stored location.
		// locLatitude and locLongitude must already hold numeric strings, or Double.valueOf throws
		// before navigation opens.
		double x_pi = 52.35987755982988;
		double x = ggLon, y = ggLat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
		bdLon = z * Math.cos(theta) + 0.0065;
		bdLat = z * Math.sin(theta) + 0.006;
		startNavi(Double.valueOf(locLongitude), Double.valueOf(locLatitude), bdLon, bdLat);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GetLocation.getStop();
		if (mediaPlayer.isPlaying()) {
			StringUtil.stopVoice(mediaPlayer);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops the listening animation and shows the mic icon again, so the
		// screen returns in its idle look.
		animationDrawable.stop();
		voiceAnim.setVisibility(View.INVISIBLE);
		voiceMic.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		StringUtil.getUserInfo(GoblinVoice.this);
		UserInfo user = StringUtil.getUserInfo(GoblinVoice.this);
		portraitUri = user.getHead();// 头像图片
		userid = user.getUserId();
		username = user.getUserName();
		portraitUri = user.getHead();
		isLogin = user.isLogin();// 是否登录(是)

		// Friend data is reloaded only for a logged-in user with a positive id. The unread count
		// is fetched whenever a username is present.
		if (userid > 0 && isLogin) {
			// friend_infos_all must be non-null by now, because size() is called on it directly.
			if (friend_infos_all.size() != 0) {
				friend_infos_all.clear();
			}
			SendDataTaks sendDataTaks = new SendDataTaks(GoblinVoice.this, imHandler, userid + "");
			sendDataTaks.execute();
			getRongIMTokenDataFromAppServer();

		}
		if (!TextUtils.isEmpty(username)) {
			getNumData();
		}
	}

	private void getRongIMTokenDataFromAppServer() {

		// Both local friend tables are emptied before the two fetch tasks start. The tasks share
		// friend_infos and imHandler and run independently, so their results may arrive in either
		// order.
		BFDManager.getInstance(GoblinVoice.this, userid).deleteTable();
		PFDManager.getInstance(GoblinVoice.this, userid).deleteTable();

		GetPersonFriendDataTask getPersonFriendDataTask = new GetPersonFriendDataTask(GoblinVoice.this, userid,
				imHandler, friend_infos);
		getPersonFriendDataTask.execute();
		GetBusinessFriendDataTask getBusinessFriendDataTask = new GetBusinessFriendDataTask(GoblinVoice.this, userid,
				imHandler, friend_infos);
		getBusinessFriendDataTask.execute();
	}

	private void setPoit() {
		// The red dot shows if any of the three counts is positive: unread messages, new friends,
		// or tipsNum.
		if (JMessageClient.getAllUnReadMsgCount() > 0 || SharePreferenceManager.getCachedNewFriendNum() > 0 || tipsNum > 0) {
			ivPoit.setVisibility(View.VISIBLE);
		} else {
			ivPoit.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity with Const.brands set is handled here, whatever its requestCode.
		// Playback, speech and both animations are stopped first, then the text view shows the
		// chosen brands.
		if (Const.brands != null) {
			if (mediaPlayer.isPlaying()) {
				StringUtil.stopVoice(mediaPlayer);
			}
			// 停止和播放动画
			animationDrawable.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
			voiceMic.setVisibility(View.VISIBLE);

			mTts.stopSpeaking();// 停止语音合成的播放
			loadingAnimation.stop();
			voiceAnim.setVisibility(View.INVISIBLE);
			voiceMic.setVisibility(View.VISIBLE);

			contentLayout.setVisibility(View.VISIBLE);
			rightContent.setVisibility(View.VISIBLE);
			tipsLayout.setVisibility(View.GONE);
			tabLayout.setVisibility(View.GONE);
			rightContent.setText(Const.brands);
			leftContent.setText("");
			leftContent.setVisibility(View.GONE);
			includeLayout.setVisibility(View.GONE);
			weatherLayout.setVisibility(View.GONE);
			mixtureTextView.setVisibility(View.GONE);
			recyclerview.setVisibility(View.GONE);

			rightContent.setFocusable(true);
			rightContent.setFocusableInTouchMode(true);
			rightContent.requestFocus();
			rightContent.findFocus();
			content = Const.brands;
			getListData();
			// Const.brands is a one-shot hand-off. It is cleared only after it has been copied
			// into content and the list request has started, so a later result with no new
			// selection takes the else branch.
			Const.brands = null;
		} else {
			if (requestCode == 1) {
				includeLayout.setVisibility(View.GONE);
				recyclerview.setVisibility(View.GONE);
				tipsLayout.setVisibility(View.VISIBLE);
				tabLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showSelectDialog() {
		selectDialog = new SelectBrandDialog(GoblinVoice.this, tabData, R.style.PopupDialog);
		selectDialog.setCancelable(true);
		Window window = selectDialog.getWindow();
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		window.setGravity(Gravity.BOTTOM);
		if (!selectDialog.isShowing()) {
			selectDialog.show();
		}
		// Size and attributes are set after show(), since a dialog window's layout set before
		// showing can be replaced when it is shown. Example: screenWidth 1080 gives width 1005,
		// and a display height of 1920 gives height 1536 (80%).
		selectDialog.getWindow().setLayout(screenWidth - 75, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		WindowManager.LayoutParams params = selectDialog.getWindow().getAttributes();
		params.height = (int) (display.getHeight() * 0.8);

		selectDialog.getWindow().setAttributes(params);
		selectDialog.setOnlineOrderListener(() -> selectDialog.cancel());
	}

	class AdAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name1 = new ArrayList<String>();
			ArrayList<String> value1 = new ArrayList<String>();

			name1.add("action");
			value1.add("getads");
			name1.add("siteid");
			value1.add("58");
			name1.add("back");
			value1.add("json");
			String msg = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", name1, value1);
			return msg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			System.out.println("获取到的欢迎广告信息为：" + msg);
			if (!TextUtils.isEmpty(msg)) {
				// An "error" reply is dropped without a message, and the ad list is left as it
				// was.
				if (msg.equals("error")) {
				} else {
					String result = JsonTools.getResult(msg, adHandler);
					if (result.equals("succeed")) {
						String data = JsonTools.getData(msg, adHandler);
						JsonTools.getAdList(data, adHandler, adInfo);
					}
				}
			}
		}

	}

	class ImgAsyncTask extends AsyncTask<String, String, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			// adInfo must hold at least one entry here, since get(0) is read with no size check.
			Bitmap bitmap = LoadImage.returnBitmap(adInfo.get(0).getImageSrc());
			return bitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The image URL and its bitmap are cached together only when the bitmap loaded, so
			// "ad" and "adBitmap" never get out of step from this task.
			if (result != null) {
				mACache.put("ad", adInfo.get(0).getImageSrc());
				mACache.put("adBitmap", result);
			}

		}
	}

	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name1 = new ArrayList<String>();
			ArrayList<String> value1 = new ArrayList<String>();

			name1.add("action");
			value1.add("getrecommend");
			name1.add("type");
			value1.add("kind");
			name1.add("back");
			value1.add("json");
			String msg = HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", name1, value1);
			return msg;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(GoblinVoice.this, dialog);
		}

		@Override
		protected void onPostExecute(String msg) {
			super.onPostExecute(msg);
			StringUtil.cancelProgressDialog(GoblinVoice.this, dialog);
			System.out.println("获取到的分类信息为：" + msg);
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else {
				// The literal "error" reply is reported through handler message 105, while an
				// empty reply is treated as a timeout.
				if (msg.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(msg, handler);
					if (result.equals("succeed")) {
						String data = JsonTools.getData(msg, handler);
						try {
							JSONArray arr = new JSONArray(data);
							for (int i = 0; i < arr.length(); i++) {
								JSONObject object = arr.getJSONObject(i);
								String name = null;
								if (!object.isNull("kind")) {
									name = object.getString("kind");
								}
								// A row without a kind still adds a null entry, so tabData
								// positions stay aligned with the response array. Entries are
								// appended to whatever tabData already holds.
								tabData.add(name);
							}
							showSelectDialog();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else {
						ToastUtil.showMsg(getApplicationContext(), msg);
					}
				}
			}
		}

	}

}
