/*
 * Shows one group-buy, pre-order or custom-made item and routes to ordering, comments and full
 * details. onCreate reads id, index and type, hides the content and the bottom bar, calls
 * initData(5, id) on the base class, and starts DetailsAsyncTask, which posts getxuqiushow with
 * siteid 5. A succeed reply is parsed into info by JsonTools, which receives the handler. Handler
 * message 102 fills the title, prices, counts, remaining time, remark and image, then reveals the
 * layouts; messages 103 to 105 show errors. The buy action and the more-details action read info,
 * so both need the parsed data.
 */
package com.belritia.app;

import android.content.Intent;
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
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 团购/预购/定制详情（"index" 1/2/3，"type" 为名称）：按 "id" 读取（getxuqiushow，siteid 5），
 * 可收藏、看评论（CommentDetails）、看图文详情（GroupMoreDetails）、下单（ConfirmOrder）。
 */
public class GroupDetails extends BaseQuoteAndCollect {
	private TextView mType, mTitle, mNewPrice, mOldPrice, mNum, mSales, mTime, mSpecialRemark;
	private ImageView mTitleImg;
	private ScrollView mContentLayout;
	private RelativeLayout mBottomLayout;
	/**
	 * id defaults to -1 and index to 1 when those extras are absent.
	 */
	private int id, index, userId;
	private String type;
	private GroupInfo info;
	private WaitProgressDialog dialog;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_details_layout);
		mType = (TextView) findViewById(R.id.type);
		mTitle = (TextView) findViewById(R.id.title);
		mTitleImg = (ImageView) findViewById(R.id.img);
		mNewPrice = (TextView) findViewById(R.id.new_price);
		mOldPrice = (TextView) findViewById(R.id.old_price);
		mNum = (TextView) findViewById(R.id.num);
		mSales = (TextView) findViewById(R.id.sales);
		mTime = (TextView) findViewById(R.id.time);
		mSpecialRemark = (TextView) findViewById(R.id.special_remark);
		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		mContentLayout.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		index = intent.getIntExtra("index", 1);
		type = intent.getStringExtra("type");
		// type serves as the label for both the heading and the price line; for a type X, the
		// heading reads "X详情" and the price reads "X价:￥" followed by the new price.
		mType.setText(type + "详情");
		dialog = new WaitProgressDialog(this);
		initData(5, id);
		getDetailsData();
	}

	public void onAction(View v) {
		// Looked up on every tap, so a login done after this page opened is picked up.
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.buy:
			if (userId > 0) {
				// All order fields come from info, so buying depends on handler case 102 having
				// received data; siteid 5 matches the value sent in the detail request.
				intent = new Intent(this, ConfirmOrder.class);
				intent.putExtra("siteid", 5);
				intent.putExtra("id", id);
				intent.putExtra("title", info.getTitle());
				intent.putExtra("price", info.getNewPrice());
				intent.putExtra("logistic", info.getLogistic());
				intent.putExtra("gtype", info.getGtype());
				intent.putExtra("dingjin", info.getDingjin());
				intent.putExtra("username", info.getMaijiauser());
				intent.putExtra("userid", info.getSellerId());
				intent.putExtra("maxnum", info.getMaxNum());
				intent.putExtra("num", info.getNum5());
				intent.putExtra("groupminnum", info.getGroupminnum());
				startActivity(intent);
			} else {
				ToastUtil.showMsg(this, "请先登录");
				startActivity(new Intent(this, UserLogin.class));
			}
			break;
		case R.id.btn_collect:
			if (userId > 0) {
				getCollectData();
			} else {
				ToastUtil.showMsg(this, "请先登录");
				startActivity(new Intent(this, UserLogin.class));
			}
			break;
		case R.id.comment_layout:
			intent = new Intent(this, CommentDetails.class);
			// Passes the heading's current text, a CharSequence, rather than info's title, so the
			// comment page shows whatever the heading displays.
			intent.putExtra("title", mTitle.getText());
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.more_details_layout:
			intent = new Intent(this, GroupMoreDetails.class);
			intent.putExtra("title", info.getTitle());
			// Copies the id into info before serializing it, so GroupMoreDetails receives the id
			// inside the info object; this also changes this activity's own info.
			info.setId(id);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", info);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mBottomLayout.setVisibility(View.VISIBLE);
					mTitle.setText(info.getTitle());
					mNewPrice.setText(type + "价:￥" + info.getNewPrice());
					mOldPrice.setText("原价:￥" + info.getOldPrice());
					mNum.setText(info.getNum() + "人已参加");
					mSales.setText("总销量:" + info.getSales());
					mTime.setText(info.getSurplus());
					// The remark is parsed as HTML, so server markup shows as styled text; a null
					// remark leaves the view's text from the layout.
					if (info.getRemark() != null) {
						mSpecialRemark.setText(Html.fromHtml(info.getRemark()));
					}
					if (info.getImgUrl() != null) {
						HttpUtil.setImageViewPicture(getApplicationContext(), info.getImgUrl(), mTitleImg);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(GroupDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(GroupDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(GroupDetails.this, "获取数据异常");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the wait dialog if the request is still running when the page closes.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {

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
			values.add("getxuqiushow");
			names.add("siteid");
			values.add("5");
			names.add("id");
			values.add(String.valueOf(id));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty reply shows a connection-timeout toast; the literal reply "error" maps to
			// message 105.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(GroupDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// This only stores the parsed item; the views are filled in the handler's case
					// 102.
					info = JsonTools.geGroupDetailsData(JsonTools.getData(data, handler), handler);
				} else {
					ToastUtil.showMsg(GroupDetails.this, msg);
				}
			}
		}
	}
}
