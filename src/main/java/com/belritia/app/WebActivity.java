/*
 * Shows a web page in a WebView whose title, buttons and address come from intent extras, and
 * offers a share flow for the promotion page. On create it requests the share title, content and
 * picture address into title1, content1 and picture1; on the promotion page the share button
 * requests invite data into infos. When the handler receives message 102 with infos set, it starts
 * shareActivity with a referral link, or requests the title data again if any of those fields is
 * still null. Messages 103 to 105 show error toasts, and the back key steps through web history
 * before leaving.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needed because JavaScript is enabled on the WebView in onCreate.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BasePublish {

	private WebView myWebView = null;
	String url="";
	TextView person;
	Button share,custom;//客服
	TextView title;//标题
	Intent intent=null;
	/**
	 * Read from the extras "isPerson", "wu" and "help", each -1 when absent; only 1, and 2 for
	 * isHelp, change the layout.
	 */
	int per,wu,isHelp;
	String str=null;
	private WaitProgressDialog dialog;//提等待框
	private int userid;
	/**
	 * Set by ShowAsyncTask; case 102 reads index 1, so the list needs at least two entries.
	 */
	private ArrayList<String> infos=null;
	private static String filename="showpic3.jpg";
	/**
	 * Static and set only by initImagePath; passed to shareActivity as the "path" extra.
	 */
	public static String showImgPath;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * the activity, here the main thread.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (infos != null) {
					initImagePath();
					// All three fields are filled by GetTitleAndContentDataTask; if it has not
					// finished or its parse failed, they stay null and this branch requests them
					// again instead of sharing.
					if (picture1!=null&&title1!=null&&content1!=null) {
						if (!LoadImage.isImgExists(showImgPath, filename)) {
							new LoadImage(null, R.drawable.ic_empty).execute(picture1,filename);
						}
						// The referral link carries the current user's id, e.g. userid 42 gives
						// parentid=42.
						String server_url = "http://shop-portal.example/wap/fx/index.php?act=register&parentid=" + userid;
	
						intent = new Intent(WebActivity.this, shareActivity.class);
						intent.putExtra("title", title1);
						// "content" gets the share text with the second infos entry appended;
						// "content3" keeps the bare text.
						intent.putExtra("content",content1 + infos.get(1));
						intent.putExtra("content3", content1);
						intent.putExtra("url", server_url);
						intent.putExtra("path", showImgPath);
						intent.putExtra("index", 2);
						startActivity(intent);
					}else{
						getTitleAndContentData();
					}
					
				}
				break;
			case 103:// 数据解析异常
				ToastUtil.showMsg(WebActivity.this, "数据解析错误");
				break;
			case 104:// 暂无查询信息
				ToastUtil.showMsg(WebActivity.this, "暂无查询信息");
				break;
			case 105:// 出现异常
				ToastUtil.showMsg(WebActivity.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
		StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));//变色
		// Started early so the share fields are likely filled before the share button is tapped.
		getTitleAndContentData();//获取分享内容
		person=(TextView)findViewById(R.id.person);
		share=(Button)findViewById(R.id.btn_share);
		custom=(Button)findViewById(R.id.btn_custom);
		title=(TextView)findViewById(R.id.title);
		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(this).getUserId();//获取用户id
		
		intent=getIntent();
		per=intent.getIntExtra("isPerson",-1);
		wu=intent.getIntExtra("wu",-1);
		isHelp=intent.getIntExtra("help",-1);
		//用于标题
		str=intent.getStringExtra("str");
		//对于的网址
		url=intent.getStringExtra("url");
		
		title.setText(str);
		// Order matters because later checks override earlier ones: with per and wu both 1, person
		// shows but share is hidden, and the promotion title shows share again even when wu is 1.
		if(per==1){
			person.setVisibility(View.VISIBLE);
			share.setVisibility(View.VISIBLE);
			title.setText("帮助");
		}
		if(wu==1){
			share.setVisibility(View.GONE);
		}
		if(isHelp==1 || isHelp==2){
			custom.setVisibility(View.VISIBLE);
			person.setVisibility(View.GONE);
		}
		if ("推广中心".equals(str)) {
			share.setVisibility(View.VISIBLE);
		}
		myWebView = (WebView) findViewById(R.id.webview); 

		// The value "1" selects the login page, with the saved "name" and "habit" preferences sent
		// as query parameters, or empty strings if none are saved.
		if("1".equals(url)){
			SharedPreferences sp=getSharedPreferences("config", MODE_PRIVATE);
			String name=sp.getString("name", "");
			String habit=sp.getString("habit", "");
			myWebView.loadUrl("http://www.shop-portal.example/union/wap/login.php?login=1&username="+name+"&password="+habit);
		}else{
		// Both help values load the same page.
		if(isHelp==1){
			myWebView.loadUrl("http://shop-portal.example/ask/");
		}else if(isHelp==2){
			myWebView.loadUrl("http://shop-portal.example/ask/");
		}else{
			myWebView.loadUrl(url);
		}
		}
		WebSettings webSettings = myWebView.getSettings();  
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView rather than handing them
		// to a browser.
		myWebView.setWebViewClient(new WebViewClient()); 
		myWebView.setWebChromeClient(new MyWebViewClient());
	}

	/**
	 * webview 返回到网页的上一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// Only when the WebView has no earlier page does the key fall through to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {   
			myWebView.goBack();   //goBack()表示返回WebView的上一页面   
			return true;  
		} 
		return super.onKeyDown(keyCode, event);
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_share:
			// On the promotion page sharing needs invite data first; elsewhere it just opens the
			// Code activity.
			if("推广中心".equals(str)){
				getShowData();//获取分享内容
			}else{
			intent=new Intent(this,Code.class);
			startActivity(intent);
			}
			break;
		case R.id.btn_custom://客服
			RongIMUtils.startBelriTia1CustomerServicePrivateChat(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With no connection it only shows a toast and does not retry.
	 */
	private void getShowData() {//获取数据
		if (NetStates.isNetworkConnected(this)) {// 连接网络
			new ShowAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	private void getTitleAndContentData(){
		if(NetStates.isNetworkConnected(this)){
			new GetTitleAndContentDataTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}
	/**
	 * Written on the main thread in onPostExecute and read by the handler, so both sides stay on
	 * one thread.
	 */
	public String title1=null;
	public String content1=null;
	public String picture1=null;
	class GetTitleAndContentDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			 // Names and values are parallel lists, so the entry at index i of names pairs with
			 // index i of values.
			 ArrayList<String> names=new ArrayList<String>();
	    	 ArrayList<String> values=new ArrayList<String>();
	    	 names.add("action");
	    	 values.add("getstitle");
	    	 names.add("stitle");
	    	 values.add("2");
	    	 names.add("back");
	    	 values.add("json"); 
			return HttpUtil.getDataByMethodNameParams("http://www.shop-portal.example/api/app.php",names, values);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取到的分享标题和内容(stitle=3)信息为："+result);
			// A null or empty result counts as a timeout, and the literal "error" becomes message
			// 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(WebActivity.this, "连接超时");
			} else {
				if (result.equals("error")) {// 获取数据异常
					handler.sendEmptyMessage(105);
				} else {
					// Any result other than "succeed" is shown as the toast text. getString throws
					// at the first missing key, so fields read before it keep their new values;
					// e.g. with no "pic", title1 and content1 are set while picture1 stays null.
					String isSuccess = JsonTools.getResult(result, handler);
					if (isSuccess.equals("succeed")) {// 解析成功
						String infos = JsonTools.getData(result, handler);
						try {
							JSONObject jsonObject=new JSONObject(infos);
							title1=jsonObject.getString("title");
							content1=jsonObject.getString("content");
							picture1=jsonObject.getString("pic");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}else{
						ToastUtil.showMsg(WebActivity.this, isSuccess);
					}
				}
			}
		}
	}
	/**
	 * Shows the wait dialog before the request and closes it when the result arrives.
	 */
	class ShowAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("invite");
			names.add("userid");
			values.add(userid + "");
			names.add("back");
			values.add("json"); 
			return HttpUtil.getDataByMethodNameParams("http://www.shop-portal.example/api/app.php",names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的分享信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(WebActivity.this, "连接超时");
			} else {
				if (result.equals("error")) {// 获取数据异常
					handler.sendEmptyMessage(105);
				} else {
					String isSuccess = JsonTools.getResult(result, handler);
					if (isSuccess.equals("succeed")) {// 解析成功
						String infos = JsonTools.getData(result, handler);
						// The local infos string shadows the field, so the field is named through
						// WebActivity.this.
						WebActivity.this.infos = JsonTools.getShowData(infos,
								handler);
					}
					else{
						ToastUtil.showMsg(WebActivity.this, isSuccess);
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
	 * 解码文件得到Bitmap
	 * @param filePath
	 * @return
	 */
	public static Bitmap scaleBitmap(String filePath) { 
	  // A sample size of 1 decodes the file at full resolution, with no down-scaling.
	  BitmapFactory.Options bitmapOptions = new BitmapFactory.Options(); 
	  bitmapOptions.inSampleSize = 1; 
	  return BitmapFactory.decodeFile(filePath, bitmapOptions); 
	} 
	/**
	 * 获得分享图片地址
	 */
	private void initImagePath() {
		// Builds the path under the external storage root, ending in
		// /belritia/photots/showpic3.jpg.
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
	}
	/**
	 * Despite its name it extends WebChromeClient and only forwards load progress.
	 */
	private class MyWebViewClient extends WebChromeClient { 
		@Override 
		public void onProgressChanged(WebView view, int newProgress) { 
			// Scales the WebView's 0–100 progress to the activity's 0–10000 range, e.g. 50 becomes
			// 5000.
			WebActivity.this.setProgress(newProgress*100); 
			super.onProgressChanged(view, newProgress);
		}
	}
}
