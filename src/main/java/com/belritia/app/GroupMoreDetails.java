/*
 * Shows one group-buy item that arrives in the launching intent as a serialized GroupInfo. init
 * binds the views, fills in the title, count and prices, renders the remark HTML in a WebView and
 * reads the default background bitmap, then calls initData with site 5 and the item id. onAction
 * handles the collect, return and buy buttons. A logged-out user (user id not above zero) is sent
 * to UserLogin; a logged-in buyer has the item's fields forwarded to ConfirmOrder. The handler
 * turns status codes 103, 104 and 105 into toasts.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.GuidePageAdapter;
import com.belritia.entity.GroupInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;

// 团购详情界面
public class GroupMoreDetails extends BaseQuoteAndCollect {
	
	public GuidePageAdapter adapter;
	public ViewPager viewPager;
	public ArrayList<View> pageViews;
	private TextView mOldPrice;
	private TextView mNewPrice;
	private TextView mNum;
	private TextView mRemark;
	private Intent intent;
	//商品信息所需的参数
	private int id;				//具体的id
	private String title;		//标题
	private ProgressDialog dialog;
	private Bitmap bitmap;
	private int width;			//背景图的宽
	private int height;			//背景图的高
	private GroupInfo info;
	private TextView mTitle;
	private int userId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_more_details_layout);
		
		init();
	}
	
	private void init() {
		info = new GroupInfo();
		
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		mRemark = (TextView) findViewById(R.id.remark);
		mNewPrice = (TextView) findViewById(R.id.new_price);
		mOldPrice = (TextView) findViewById(R.id.old_price);
		mTitle = (TextView) findViewById(R.id.title);
		mNum = (TextView) findViewById(R.id.num);
		
		// Sets the strike-through paint flag so the old price shows crossed out beside the new
		// price.
		mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		intent = getIntent();
		title = intent.getStringExtra("title");
		info = (GroupInfo)intent.getSerializableExtra("info");

		id = info.getId();
		mTitle.setText(title);
		// The count, price and remark views are filled and the background read only when the
		// intent carried an info extra.
		if (info != null) {
			if (info.getRemark() != null) {
				loadHTML();
			}
			mNum.setText(info.getNum());
			mNewPrice.setText(info.getNewPrice());
			mOldPrice.setText(info.getOldPrice());
			getPic();
		}
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		
		// The site id 5 used here is the same value sent as siteid to ConfirmOrder in onAction.
		initData(5, id);
	}
	
	// 获得默认背景图片
	private void getPic() {
		// Decodes the raw drawable once and records its pixel size in width and height.
		InputStream is = getResources().openRawResource(R.drawable.group_details_img_bg);
		BitmapDrawable drawable = new BitmapDrawable(is);
		bitmap = drawable.getBitmap();
		width  = bitmap.getWidth();
		height = bitmap.getHeight(); 
	}
	
	public void onAction(View v) {
		// The user id is read again on every click, so a login made after this screen opened is
		// picked up by the next press.
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (v.getId()) {
		case R.id.btn_collect:
			if (userId > 0) {
				getCollectData();
			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy:
			if (userId > 0) {
				intent = new Intent(this, ConfirmOrder.class);
				// ConfirmOrder receives the price from getPrice4 and the quantity from getNum5,
				// not the getNewPrice and getNum values shown on screen.
				intent.putExtra("siteid", 5);
				intent.putExtra("id", id);
				intent.putExtra("title", info.getTitle());
				intent.putExtra("price", info.getPrice4());
				intent.putExtra("logistic", info.getLogistic());
				intent.putExtra("gtype", info.getGtype());
				intent.putExtra("dingjin", info.getDingjin());
				intent.putExtra("num", info.getNum5());	
				intent.putExtra("username", info.getMaijiauser());
				intent.putExtra("userid", info.getSellerId());
				intent.putExtra("maxnum", info.getMaxNum());
				intent.putExtra("groupminnum", info.getGroupminnum());
				 
				startActivity(intent);
			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the progress dialog if it is still up, so it is not left open over a finished
		// activity.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}
	
	@SuppressLint({ "NewApi" })
	public void loadHTML() {          
		String text = info.getRemark(); 
		WebView webview = (WebView) findViewById(R.id.webview); 
		// Renders the remark string as UTF-8 HTML text rather than loading it from an address; the
		// history URL is left empty.
		webview.loadDataWithBaseURL("fake://not/needed", text,        
								"text/html", "utf-8", "");  
		webview.getSettings().setDisplayZoomControls(false);
		 // JavaScript stays off, and the single-column layout reflows the remark text to the
		 // screen width.
		 webview.getSettings().setJavaScriptEnabled(false);  
		 webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		 webview.getSettings().setLoadWithOverviewMode(true);
	}
	
	Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(GroupMoreDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(GroupMoreDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(GroupMoreDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

}
