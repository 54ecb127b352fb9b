/*
 * Shows one pre-order group-buy item fetched from the server, and lets the user buy it, bookmark
 * it, comment on it or open fuller details. onCreate builds the views hidden, reads the item id
 * and type from the launching Intent and starts DetailsAsyncTask. That task's JSON result is
 * parsed by JsonTools into the shared info field, and the handler's 102 branch copies info into
 * the views and reveals them. CollectAsyncTask posts a bookmark request using the id and the
 * userId read at click time. Both tasks share one ProgressDialog, shown in onPreExecute and
 * cancelled in onPostExecute or onDestroy, and onRestart resets info and fetches again.
 */
package com.belritia.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.io.InputStream;
import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PreOrderDetails extends BaseDetails {

	private TextView mTitle;
	private TextView mType;
	private TextView mPrice1;
	private TextView mPrice2;
	private TextView mPrice3;
	private TextView mPrice4;
	private TextView mTime;
	private TextView mSpecialRemark;
	private TextView mNewPrice;
	private TextView mOldPrice;
	private TextView mNum;
	private TextView mSales;
	/**
	 * Refreshed from the stored user info on every onAction call; a value above 0 is treated as
	 * logged in, and CollectAsyncTask sends it as the userid parameter.
	 */
	private int userId;

	/**
	 * Item id from the Intent extra "id", -1 when absent; sent as the id parameter of both
	 * requests and forwarded to the buy, comment and more-details screens.
	 */
	private int id;
	private String type;
	private int index;
	private Intent intent;
	private ImageView mTitleImg;

	/**
	 * Filled from the parsed detail JSON; read by the handler when rendering and by the buy and
	 * more-details actions.
	 */
	private GroupInfo info;

	private ScrollView mContentLayout;
	private RelativeLayout mBootomLayout;

	private ProgressDialog dialog;
	private Bitmap bitmap;
	private int width;
	private int height;

	FinalBitmap finalBitmap = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pre_order_details_layout);
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		info = new GroupInfo();
		mTitle = (TextView) findViewById(R.id.title);
		mType = (TextView) findViewById(R.id.type);
		mTitleImg = (ImageView) findViewById(R.id.img);
		mPrice1 = (TextView) findViewById(R.id.price1);
		mPrice2 = (TextView) findViewById(R.id.price2);
		mPrice3 = (TextView) findViewById(R.id.price3);
		mPrice4 = (TextView) findViewById(R.id.price4);
		mTime = (TextView) findViewById(R.id.time);
		mSpecialRemark = (TextView) findViewById(R.id.special_remark);
		mNewPrice = (TextView) findViewById(R.id.new_price);
		mOldPrice = (TextView) findViewById(R.id.old_price);
		mNum = (TextView) findViewById(R.id.num);
		mSales = (TextView) findViewById(R.id.sales);

		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		mBootomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);

		// Content and bottom bar stay hidden until the 102 branch of the handler makes them
		// visible, so nothing shows before data is rendered.
		mContentLayout.setVisibility(View.GONE);
		mBootomLayout.setVisibility(View.GONE);

		// Strikes through price3, which the handler fills with the old price.
		mPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		finalBitmap = FinalBitmap.create(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");

		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		type = intent.getStringExtra("type");
		index = intent.getIntExtra("index", -1);

		// Heading is the passed type plus a suffix; a missing extra leaves type null, and string
		// concatenation then shows "null" before the suffix.
		mType.setText(type + "详情");

		getDetailsData();
	}

	public void onAction(View v) {
		// Read on each click rather than once, so a login completed on another screen counts when
		// the user returns.
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy:
			// 购买
			 if (userId>0) {
			 // Passes siteid 5, the same module value the requests send, together with the id and
			 // the parsed title and price.
			 intent = new Intent(this,ConfirmOrder.class);
			 intent.putExtra("siteid", 5);
			 intent.putExtra("id", id);
			 intent.putExtra("title", info.getTitle());
			 intent.putExtra("price", info.getNewPrice());
			 startActivity(intent);
			 } else {
			 ToastUtil.showMsg(this, "请先登录");
			 intent = new Intent(this,UserLogin.class);
			 startActivity(intent);
			 }
			break;
		case R.id.btn_collect:
			// 收藏
			if (userId > 0) {
				getCollectData();//执行收藏
			} else {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.comment_layout:
			// 评论
			intent = new Intent(this,CommentDetails.class);
			// getText returns a CharSequence, so the extra is stored as a CharSequence, not a
			// String.
			intent.putExtra("title", mTitle.getText());
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.more_details_layout:
			// 更多详情
			intent = new Intent(this,GroupMoreDetails.class);
			// Stamps the id onto info before serializing it, so the details screen receives the id
			// inside the object.
			info.setId(id);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Decodes the placeholder drawable from its raw resource stream and records its pixel size in
	 * width and height; the handler uses that size to scale mTitleImg and passes the bitmap as
	 * both the loading and the failure image.
	 */
	private void getPic() {
		InputStream is = this.getResources().openRawResource(
				R.drawable.group_details_img_bg);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		bitmap = bmpDraw.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/**
	 * Created on the main thread with its default looper, so handleMessage runs there and may
	 * touch views; it is also handed to the JsonTools parse calls, and 105 is posted by both tasks
	 * on an "error" body.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// 成功
				if (info != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mBootomLayout.setVisibility(View.VISIBLE);

					mTitle.setText(info.getTitle());
					mNum.setText(info.getNum());
					mNewPrice.setText("当前预购价:￥" + info.getNewPrice());
					// The remark holds HTML markup and is rendered through Html.fromHtml; a null
					// remark leaves the view's previous text in place.
					if (info.getRemark() != null) {
						mSpecialRemark.setText(Html
								.fromHtml(info.getRemark()));
					}
					mOldPrice.setText("￥" + info.getPrice5());
					mPrice1.setText("￥" + info.getNewPrice());
					mPrice2.setText("￥" + info.getPrice5());
					mPrice3.setText("￥" + info.getOldPrice());
					// Shows the participant count with a suffix; for example, a num of 12 becomes
					// "12人".
					mPrice4.setText(info.getNum() + "人");

					mTime.setText(info.getSurplus());
					mSales.setText("总销量:" + info.getSales());

					if (info.getImgUrl() != null) {
						// Sizes the image view from the placeholder before the remote image is
						// loaded into it.
						getPic();
						StringUtil.setWidthAndHeight(width, height, mTitleImg);
						finalBitmap.display(mTitleImg, info.getImgUrl(),
								bitmap, bitmap);
					}
				}

				break;
			case 103:
				ToastUtil.showMsg(PreOrderDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PreOrderDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PreOrderDetails.this, "获取数据异常");
				break;

			}

		};
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// Replaces info with an empty object so the reload starts from fresh data.
		if (info != null) {
			info = new GroupInfo();
		}
		getDetailsData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a dialog that is still showing, so it is not left attached to a destroyed
		// window.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * 
	 * 获取网络数据
	 */
	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 收藏事件，将该物品收藏入库
	 */
	private void getCollectData() {
		if (NetStates.isNetworkConnected(this)) {
			new CollectAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 异步加载处理方法
	 * 
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// data为从网络获取到的json数据
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PreOrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取的团购信息为:" + data);
				String msg = JsonTools.getResult(data, handler);// 返回结果
				if (msg.equals("succeed")) {
					String data2 = JsonTools.getData(data, handler);
					// Only this assignment fills info from the network; the views change only when
					// the handler receives 102.
					info = JsonTools.geGroupDetailsData(data2, handler);
				} else {
					ToastUtil.showMsg(PreOrderDetails.this, msg);
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();// 参数名
			ArrayList<String> values = new ArrayList<String>();// 参数值
			names.add("action");// 动作名称
			values.add("getxuqiushow");
			names.add("siteid");// 模块
			values.add("5");
			names.add("id");// 供求ID
			values.add(new StringBuilder(String.valueOf(id)).toString());
			names.add("back");
			values.add("json");

			// Runs off the main thread; the returned String becomes the data argument of
			// onPostExecute.
			return HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the request starts; because both tasks share this dialog, whichever
			// task finishes first cancels it.
			dialog.show();
		}
	}

	/**
	 * 收藏处理方法
	 * 
	 */
	class CollectAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// data为从网络获取到的json数据
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(PreOrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);// 返回结果
				if (result.equals("succeed")) {
					ToastUtil.showMsg(PreOrderDetails.this, "收藏成功");
				} else {
					ToastUtil.showMsg(PreOrderDetails.this, "收藏失败");
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();// 参数名
			ArrayList<String> values = new ArrayList<String>();// 参数值
			names.add("action");// 动作名称
			values.add("addshoucang");
			names.add("siteid");// 模块
			values.add("5");
			names.add("id");// 该物品的ID
			values.add(new StringBuilder(String.valueOf(id)).toString());
			names.add("userid");
			values.add(new StringBuilder(String.valueOf(userId)).toString());
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
