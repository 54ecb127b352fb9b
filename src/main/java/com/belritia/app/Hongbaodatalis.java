/*
 * Shows a red-packet detail page in a WebView for the id held in the static id field, and lets the
 * user share it. On create it fetches the share title, content and picture address from the app
 * API. On success the handler's 102 case sets the local image path and starts a LoadImage task
 * when that file is not there yet. Tapping share posts an addtenpaper request with the id and user
 * id, then opens the share dialog with the fetched title, content, image path and a link built
 * from the id.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Hongbaodatalis extends BasePublish {
	private WebView webView;
	/**
	 * Static, so a value set through the one-argument constructor is also seen by instances made
	 * with the no-argument one; it is saved under hbid across recreation.
	 */
	private static String id;
	public String picture;
	public String title;
	public String content;
    private int userId;
	/**
	 * Fixed name of the shared picture file, used both in the local path and in the existence
	 * check.
	 */
	private static String filename = "showpic3.jpg";
	private String showImgPath;

	String shareUrl;

	public Hongbaodatalis(String hbid) {
		id = hbid;
	}

	public Hongbaodatalis() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the id saved by onSaveInstanceState before it goes into the page address.
		if (savedInstanceState != null && savedInstanceState.containsKey("hbid")) {
			id = savedInstanceState.getString("hbid");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hongbaodatalis);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		// The share data is requested first, so title, content and picture stay null until that
		// fetch succeeds.
		getHongbaoData();
		userId = StringUtil.getUserInfo(this).getUserId();
		webView = (WebView) findViewById(R.id.datails);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		String url = "http://www.shop-app.example/wap/redpaper/index.php?action=getdetail&id="
				+ id;
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings settings = webView.getSettings();
		// JavaScript is turned on for the detail page, while zoom, wide viewport and overview mode
		// fit it to the screen.
		settings.setJavaScriptEnabled(true);// 支持js功能
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
		settings.setLoadWithOverviewMode(true);

		ImageView xiangqing_btn_return = (ImageView) findViewById(R.id.xiangqing_btn_return);
		xiangqing_btn_return.setOnClickListener(new MyClick());
		TextView btn_return=(TextView) findViewById(R.id.btn_return_xiangqing);
		btn_return.setOnClickListener(new MyClick());
		Button share = (Button) findViewById(R.id.hongbao_share);
		share.setOnClickListener(new MyClick());

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("hbid", id);
	}

	private void showShare() {
        // The share fields are read right after this call, so a share before the text fetch
        // succeeds passes null title, content and image path.
        new DingdanAsyncTask().execute();
		// The shared link uses the redlogin action for the same id, not the getdetail page shown
		// here.
		shareUrl = "http://www.shop-app.example/wap/redpaper/index.php?action=redlogin&id="
				+ id;
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(title);
		// 标题的网络链接
		oks.setTitleUrl(shareUrl);
		// 分享文本
		oks.setText(content);
		// 图片的本地路径
		oks.setImagePath(showImgPath);
		oks.setUrl(shareUrl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);

		// 启动分享GUI
		oks.show(this);
	}

	private void getHongbaoData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetHongbaoDataTask1().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	class GetHongbaoDataTask1 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getstitle");
			names.add("stitle");
			// 标题和内容id
			values.add("4");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 返回的数据
			System.out.println("获取到的红包分享标题和内容(stitle=4)信息为：" + result);
			// An empty reply is reported as a timeout; the literal error reply ends here with no
			// message.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Hongbaodatalis.this, "连接超时");
			} else if (!result.equals("error")) {
				String status = JsonTools.getResult(result, handler);
				if (status.equals("succeed")) {
					String resultArray = JsonTools.getData(result, handler);
					// 解析标题、内容和图片地址
					try {
						// All three keys must be present: a missing one throws, the exception is
						// only printed, and 102 is not sent.
						JSONObject jsonObject = new JSONObject(resultArray);
						title = jsonObject.getString("title");
						content = jsonObject.getString("content");
						picture = jsonObject.getString("pic");
						handler.sendEmptyMessage(102);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showMsg(Hongbaodatalis.this, status);
				}
			}
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(Hongbaodatalis.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Hongbaodatalis.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Hongbaodatalis.this, "获取数据异常");
				break;
			case 102: {
				// The path is set here, so showImgPath stays null until share data has arrived.
				initImagePath();
				// 保存数据
				if (!LoadImage.isImgExists(showImgPath, filename)) {
					new LoadImage(null, R.drawable.ic_empty).execute(picture,
							filename);
				}
			}
			default:
				break;
			}
		};
	};

	// 初始化图片路径
	private void initImagePath() {
		// Builds the path under external storage as belritia/photots/ plus the fixed file name.
		showImgPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/belritia/photots/" + filename;
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.xiangqing_btn_return:
				finish();
				break;
	        case R.id.btn_return_xiangqing:
	            finish();
	            break;
			case R.id.hongbao_share:
				showShare();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Sends addtenpaper with the packet id and user id; with no onPostExecute, the reply is not
	 * handled here.
	 */
	class DingdanAsyncTask extends AsyncTask<String, String, String> {
 
         @Override
         protected String doInBackground(String... arg0) {
            ArrayList<String> name=new ArrayList<String>();
            ArrayList<String> value=new ArrayList<String>();
            name.add("action");
            value.add("addtenpaper");
            name.add("id");
            value.add(id+"");
            name.add("userid");
            value.add(userId+"");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", name,value);
         }
      }

}
