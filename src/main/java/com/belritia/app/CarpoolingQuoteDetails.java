/*
 * Activity that shows the details of one carpooling quote. onCreate finds the views, hides the
 * content and the bottom bar, reads the ids from the launching intent and calls getData. getData
 * starts QuoteAsyncTask only when the network is connected. The task fetches the quote in the
 * background and parses the JSON reply into the shared info field on the UI thread. The handler
 * fills the views from info when message 102 arrives, and shows a toast for codes 103 to 105. The
 * message button opens a LeaveMessage popup once the seller is known and the user is logged in.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.LeaveMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拼车中的报价详情
 */
public class CarpoolingQuoteDetails extends BaseQuoteAndCollect {
	private TextView mTime;
	private TextView mPrice;
	private TextView mCCity;
	private TextView mMCity;
	private TextView mTitle;
	private TextView mQuotePrice;
	private TextView mType;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	private TextView mRemark;
	private TextView mQuoteTime;
	private TextView mTel;
	private TextView mSeller;
	private TextView mSellerType;
	private Button mSubmit;

	/**
	 * Content and bottom bar stay hidden until the details are shown; noDetail is shown instead
	 * when there is no network or the reply is empty.
	 */
	private RelativeLayout mBottomLayout, noDetail;
	private ScrollView mContentLayout;
	private SellerInfo sellerInfo;
	private Intent intent;
	private int id;
	private boolean isMy;
	private int userId;
	private WaitProgressDialog dialog;

	/**
	 * -1 means the intent carried no such extra.
	 */
	private int siteid = -1;
	private int itemid = -1;
	private PopupWindow pwMyPopWindow;
	private ListView lvPopupList;
	private int NUM_OF_VISIBLE_LIST_ROWS = 3;
	List<Map<String, Object>> moreList;
	private TextView mPicPropmt;
	private TextView mState;
	private TextView mAddress;
	private ImageView ibOperationMore;
	private TextView mLianxiren;
	private PurDetailsInfo info;
	private TextView mPhoneNum;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.carpooling_quote_details_layout);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mPrice = (TextView) findViewById(R.id.price);
		mCCity = (TextView) findViewById(R.id.ccity);
		mMCity = (TextView) findViewById(R.id.mcity);
		mTime = (TextView) findViewById(R.id.time);
		mQuotePrice = (TextView) findViewById(R.id.quote_price);
		mType = (TextView) findViewById(R.id.type);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		mRemark = (TextView) findViewById(R.id.remark);
		mQuoteTime = (TextView) findViewById(R.id.quote_time);
		mTel = (TextView) findViewById(R.id.phone_num);
		mSeller = (TextView) findViewById(R.id.seller);
		mSubmit = (Button) findViewById(R.id.submit);
		mType = (TextView) findViewById(R.id.type);
		mSellerType = (TextView) findViewById(R.id.seller_type);
		mState = (TextView) findViewById(R.id.state);
		mAddress = (TextView) findViewById(R.id.address);
		mLianxiren = (TextView) findViewById(R.id.lianxiren);
		mPhoneNum = (TextView) findViewById(R.id.carpooling_phone);	
		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		// Hidden so the empty fields are not visible while the request runs.
		mContentLayout.setVisibility(View.GONE);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		mBottomLayout.setVisibility(View.GONE);
		noDetail = (RelativeLayout) findViewById(R.id.rl_nodetail);
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		siteid = intent.getIntExtra("siteid", -1);
		itemid = intent.getIntExtra("itemid", -1);
		isMy = intent.getBooleanExtra("isMy", false);
		// For the user's own quote the submit button is hidden from the start.
		if (isMy) {
			mSubmit.setVisibility(View.GONE);
		}
		id = intent.getIntExtra("id", -1);
		// Read once here; onAction treats a value above 0 as logged in.
		userId = StringUtil.getUserInfo(this).getUserId();
		// Must run last, because the task shows the dialog and may show noDetail, both set up
		// above.
		getData();
	}

	/**
	 * Created without a Looper argument during activity construction, so it binds to the main
	 * thread and handleMessage may touch views directly.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Renders only if the task has already set info; otherwise the message changes
			// nothing.
			case 102:
				if (info != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mBottomLayout.setVisibility(View.VISIBLE);
					mTitle.setText(info.getTitle());
					mPrice.setText(info.getPrice());
					mAddress.setText(info.getAddress());
					// The literals 不限 and 长期 are shown as they are; any other value is passed with
					// the current time to StringUtil.getTimeDiff.
					if (info.getTime().equals("不限")) {
						mTime.setText(info.getTime());
					} else {
						if (info.getTime().equals("长期")) {
							mTime.setText(info.getTime());
						} else {
							String nowTime = StringUtil.getCurrentTime();
							String time = StringUtil.getTimeDiff(nowTime, info.getTime());
							mTime.setText(time);
						}
					}
					// Stored in a field so onAction can read the seller's business id later.
					sellerInfo = info.getInfo();
					mPrice.setText(info.getPrice());
					mCCity.setText(info.getCaddress());
					mMCity.setText(info.getMaddress());
					mTime.setText(info.getTime());
					// The currency suffix is appended, so a quote price of 120 shows as "120元".
					mQuotePrice.setText(info.getQuoteprice() + "元");
					mType.setText("我是:" + info.getType());
					mTel.setText(sellerInfo.getTel());
					mPhoneNum.setText(sellerInfo.getTel());
					mSeller.setText(sellerInfo.getSeller());
					mSellerType.setText("(" + sellerInfo.getSellerType() + ")");
					mRemark.setText(info.getRemark());
					mQuoteTime.setText(info.getAddTime());
					mAddress.setText(info.getAddress());
					mLianxiren.setText(info.getName());
					sellerInfo = info.getInfo();
					mTel.setText(sellerInfo.getTel());
					// The pager and its dots are filled only when there is at least one photo.
					if (info.getPhotos().size() != 0) {
						showPic(viewPager, pointGroup, info.getPhotos());
					}
					// 0 shows the first state label. Any other value shows the second label and
					// hides the submit button.
					if (info.getIscaina() == 0) {
						mState.setText("未采纳");
					} else {
						mState.setText("已采纳");
						mSubmit.setVisibility(View.GONE);
					}

				}
				break;
			case 103:
				ToastUtil.showMsg(CarpoolingQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CarpoolingQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CarpoolingQuoteDetails.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * Click handler for the layout's buttons; the local id shadows the field id.
	 */
	public void onAction(View v) {
		int id = v.getId();
		if (id == R.id.btn_return) {
			finish();
		} else if (id == R.id.message_layout) {
			// A logged-out user gets a toast and the login screen; the intent field is overwritten
			// with the login intent.
			if (userId > 0) {
				// the seller is only known once the details have loaded
				if (sellerInfo != null && !TextUtils.isEmpty(sellerInfo.getBusinessId())) {
					LeaveMessage leaveMessage = new LeaveMessage(
							CarpoolingQuoteDetails.this, userId,
							sellerInfo.getBusinessId());
					leaveMessage.showAsDropDownp1(v);
				}
			} else {
				ToastUtil.showMsg(CarpoolingQuoteDetails.this, "请先登录");
				intent = new Intent(CarpoolingQuoteDetails.this, UserLogin.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Cancels a dialog that is still showing so it does not outlive the activity window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	class QuoteAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Parallel lists: the name and value at the same index form one request parameter.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getbaojiashow");
			names.add("siteid");
			values.add("75");
			// itemid takes precedence, so exactly one of itemid or id is sent; id itself may still
			// be -1 if the intent lacked it.
			if (itemid != -1) {
				names.add("itemid");
				values.add("" + itemid);
			}
			if (itemid == -1) {
				names.add("id");
				values.add("" + id);
			}
			names.add("back");
			values.add("json");
			// The returned body is handled in onPostExecute on the UI thread.
			return HttpUtil.getDataByMethodNameParams("http://www.carpool-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed first, so the dialog closes whatever the outcome.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的详情信息为：" + result);
			// An empty or null reply counts as no details: noDetail is shown and nothing is
			// parsed.
			if (TextUtils.isEmpty(result)) {
				// 暂无查询到信息
				noDetail.setVisibility(View.VISIBLE);
			} else {
				// The literal reply "error" is routed to message 105. Otherwise the result field
				// is checked: "succeed" leads to parsing, and any other value is shown as a toast.
				if (!result.equals("error")) {
					String result2 = JsonTools.getResult(result, handler);
					if (result2.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						// Only sets info; the views are filled when the handler handles message
						// 102.
						info = JsonTools.getCarQuotateData(data, handler);
					} else {
						ToastUtil.showMsg(CarpoolingQuoteDetails.this,
								result2);
					}
				} else {
					handler.sendEmptyMessage(105);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	private void getData() {
		// Offline, no request is made and noDetail is shown at once.
		if (NetStates.isNetworkConnected(this)) {
			new QuoteAsyncTask().execute();
		} else {
			noDetail.setVisibility(View.VISIBLE);
		}
	}

}
