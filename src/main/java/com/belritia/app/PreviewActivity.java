/*
 * Shows an attachment whose name and link arrive as the intent extras "name" and "url", and lets
 * the user share it through OnekeyShare with a fixed image. The share button sets the static
 * filename and builds showImgPath from it. If LoadImage reports the image already present, it
 * shares at once; otherwise it starts a ShareImage download and hands showShare to
 * ShareImage.after. onComplete, onError and onCancel each post a Message through UIHandler back to
 * this class, with arg1 set to 1, 2 or 3 and arg2 set to the platform action, and handleMessage
 * turns that pair into a status string.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.UIHandler;
import com.belritia.util.LoadImage;
import com.belritia.util.ShareImage;
import com.belritia.util.ToastUtil;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class PreviewActivity extends BasePublish implements Handler.Callback {
	private WebView myWebView = null;
	private TextView mTitle, mFileName;

	String url = "";
	String titleName;// 文件名
	Intent intent = null;
	/**
	 * Public and static, so every instance and any other class see the same value; onAction resets
	 * it to null and then rebuilds it before showShare reads it.
	 */
	public static String showImgPath;
	/**
	 * Static and overwritten by onAction, so its initial value only matters if initImagePath runs
	 * before the share button is pressed.
	 */
	private static String filename = "show.jpg";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preview_layout);
		myWebView = (WebView) findViewById(R.id.webview);
		mTitle = (TextView) findViewById(R.id.title);
		mFileName = (TextView) findViewById(R.id.file_name);

		intent = getIntent();
		url = intent.getStringExtra("url");
		titleName = intent.getStringExtra("name");
		mTitle.setText(titleName);
		mFileName.setText(titleName);
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.bt_share:
			// 分享图片
			showImgPath = null;
			// This must come before initImagePath, because that method appends filename to the
			// directory path.
			filename = "nopic.png";
			initImagePath();
			String fileUrl = "http://www.shop-portal.example/app/nopic.png";
			if (!LoadImage.isImgExists(fileUrl, filename)) {// 第一次需要下载
				// The running download task and a Runnable wrapping showShare go to
				// ShareImage.after, so sharing is chained behind the download instead of starting
				// before the file exists.
				ShareImage.after(new ShareImage().execute(fileUrl, filename), new Runnable() {
					@Override
					public void run() {
						showShare();
					}
				});
				ToastUtil.showMsg(PreviewActivity.this, "图片保存失败");
			} else {
				showShare();
			}
			break;
		// The open and return buttons both just close the screen.
		case R.id.bt_open:
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	// 分享
	private void showShare() {
		// Reads showImgPath and titleName, so it depends on initImagePath having run and on
		// onCreate having read the extras; url serves as the title link, the shared link and the
		// site link.
		OnekeyShare oks = new OnekeyShare();

		// 授权时禁用SSO
		oks.disableSSOWhenAuthorize();
		oks.setTitle("附件名称：" + titleName);
		oks.setTitleUrl(url);
		oks.setText("附件名称：" + titleName);
		oks.setImagePath(showImgPath);

		oks.setUrl(url);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(url);
		oks.show(PreviewActivity.this);
	}

	private class MyWebViewClient extends WebChromeClient {

	}

	/**
	 * With filename "nopic.png" this gives "<external root>/belritia/photots/nopic.png". Directory
	 * spelling must match wherever the file is saved.
	 */
	private void initImagePath() {
		showImgPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/belritia/photots/"
				+ filename;
	}

	// 回调成功提示
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// arg1 is the outcome code read by handleMessage: 1 success, 2 error, 3 cancel.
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

	/**
	 * Maps a numeric action code to its name, for example 9 gives "ACTION_SHARE"; codes 3, 4 and
	 * any value outside the listed set give "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	// 失败
	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	// 可以根据回调提示成功状态
	@Override
	public boolean handleMessage(Message msg) {
		String text = "";
		// The cast relies on every sender placing a Platform in obj, as onComplete, onError and
		// onCancel do.
		Platform plat = (Platform) msg.obj;
		String actionString = Code.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = plat.getName() + "分享成功";
		}
			break;
		case 2: {
			// 失败
			text = plat.getName() + " caught error at " + actionString;
		}
			break;
		case 3: {
			// 取消
			text = plat.getName() + " canceled at " + actionString;
		}
			break;
		}

		return false;
	}
}
