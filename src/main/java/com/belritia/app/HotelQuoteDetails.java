/*
 * Shows one hotel quote in an Android screen and lets the user act on it. onCreate calls init,
 * which binds the views, reads the intent extras and the logged-in user, then calls getData to
 * start QuoteAsyncTask. That task posts to the app API, parses the reply into the info field, and
 * hands the same handler to JsonTools. The handler's case 102 fills the views from info and copies
 * sellerInfo, which onAction then reads for profile, chat, dial, order and voice clicks. Each task
 * shows the shared WaitProgressDialog before it runs and cancels it when done; onDestroy also
 * cancels it and releases the MediaPlayer.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 酒店 报价详情页面
 */
public class HotelQuoteDetails extends BasePublish {
	private TextView mType, mUsername, mTitle, mTitle1;
	private TextView mShopPrice, mOtherPrice, mQuoteTime, mTotalPrice,
			mTypeArea, mExplain, mTime, mNum;
	private TextView mAddress, mState, mOrder;
	private TextView mLianxiren, mTel, mTrade, mPurType,mPicPropmt, mSellerType, mSeller, mShopName;
	private TextView mType_1, mType_2, mType_3,mTv_1;
	private Button mSubmit, mRecord;
	private ScrollView mContentLayout;
	private RelativeLayout mBottomLayout,mImgLayout,mRe_address;
	private ImageView mPic, mHead, mImg1, mImg2, mImg3, mImg4;// 发布者头像、发布照片
	private LinearLayout titleLayout;
	/**
	 * Holds the launching intent at first, then is overwritten in onAction for outgoing screens;
	 * init reads every extra before any click can happen, so the overwrite loses nothing.
	 */
	private Intent intent;
	private boolean isMy, isPur, isP;
	private WaitProgressDialog dialog;
	private ArrayList<String> photos = null;// 图片路径集合
	/**
	 * Created in init, played through StringUtil.playVoice by the voice button, and released and
	 * nulled in onDestroy.
	 */
	private MediaPlayer player;
	private int userId;// 用户id
	private String userName;// 用户名
	/**
	 * Stays -1 when the launching intent has no siteid extra, and is then sent to the server as
	 * the text "-1".
	 */
	private int siteid = -1;//三个必须参数。siteid,id,userid
	private int id;
	private int itemid = -1;// 为 -1 时改用 id 查询
	/**
	 * Null until QuoteAsyncTask parses a successful reply; each onAction branch that reads it
	 * checks for null first, so clicks before loading do nothing or show a toast.
	 */
	private PurDetailsInfo info;
	private String seller;
	private ImageView line;
	private Bitmap bitmap;
	/**
	 * Copied from info in handler case 102, so the dial button stays inert until the details have
	 * been rendered.
	 */
	private SellerInfo sellerInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_quote_details_layout);
		init();
	}

	/**
	 * Views are bound before getData runs, because the handler writes into them once the reply
	 * arrives.
	 */
	private void init() {
		mType = (TextView) findViewById(R.id.top_type);
		mUsername = (TextView) findViewById(R.id.username);
		mHead = (ImageView) findViewById(R.id.head);
		mTitle = (TextView) findViewById(R.id.title);
		mNum = (TextView) findViewById(R.id.num);
		mTitle1 = (TextView) findViewById(R.id.title1);
		mShopPrice = (TextView) findViewById(R.id.price);
		mOtherPrice = (TextView) findViewById(R.id.freight);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		mQuoteTime = (TextView) findViewById(R.id.addtime);
		mTotalPrice = (TextView) findViewById(R.id.total);
		mPic = (ImageView) findViewById(R.id.pic);
		mExplain = (TextView) findViewById(R.id.content);
		mTv_1=(TextView)findViewById(R.id.tv_1);
		mRecord = (Button) findViewById(R.id.voice);
		mImgLayout=(RelativeLayout)findViewById(R.id.Re_gallery);
		mRe_address=(RelativeLayout)findViewById(R.id.re_address);
		mType_1 = (TextView) findViewById(R.id.type_1);
		mType_2 = (TextView) findViewById(R.id.type_2);
		mType_3 = (TextView) findViewById(R.id.type_3);
		mImg1 = (ImageView) findViewById(R.id.img1);
		mImg2 = (ImageView) findViewById(R.id.img2);
		mImg3 = (ImageView) findViewById(R.id.img3);
		mImg4 = (ImageView) findViewById(R.id.img4);
		mSubmit = (Button) findViewById(R.id.submit);
		mState = (TextView) findViewById(R.id.state);
		mOrder = (TextView) findViewById(R.id.order);
		mAddress = (TextView) findViewById(R.id.address);
		intent = getIntent();
		isMy = intent.getBooleanExtra("isMy", false);
		isPur = intent.getBooleanExtra("isPur", false);
		isP = intent.getBooleanExtra("isP", false);// isP true 采购者状态进入的；false
													// 商家状态进入的。
		if (isP) {
			mType.setText("收到的报价详情");
		}
		player = new MediaPlayer();
		userId = StringUtil.getUserInfo(this).getUserId();
		userName = StringUtil.getUserInfo(this).getUserName();
		// When itemid is present it takes precedence over id in the query that QuoteAsyncTask
		// builds.
		itemid = intent.getIntExtra("itemid", -1);
		siteid = intent.getIntExtra("siteid", -1);
		id = intent.getIntExtra("id", -1);
		photos = new ArrayList<String>();
		dialog = new WaitProgressDialog(this);
		getData();
	}

	/**
	 * Dispatches clicks by view id; data_layout and head open the same profile screen, choosing
	 * the publisher name by isP.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.data_layout:
			if (info == null) break;
			intent = new Intent(this, InfomationDataActivity.class);
			if (isP) {
				intent.putExtra("UserName", info.getbUsername());
			} else {
				intent.putExtra("UserName", info.getUsername());
			}
			startActivity(intent);
			break;
		case R.id.head:
			if (info == null) break;
			intent = new Intent(this, InfomationDataActivity.class);
			if (isP) {
				intent.putExtra("UserName", info.getbUsername());
			} else {
				intent.putExtra("UserName", info.getUsername());
			}
			startActivity(intent);
			break;
		case R.id.message_layout:
			// Compares the logged-in name with the quote's username; otherwise it opens a private
			// chat keyed by the seller's business id and bUsername.
			if (info != null && userName.equals(info.getUsername())) {
				ToastUtil.showMsg(this, "不能跟自己对话");
			} else {
				if (info != null) {
					RongIMUtils.startPrivateChat(this, info.getInfo()
							.getBusinessId(), info.getbUsername());
				} else {
					ToastUtil.showMsg(this, "用户数据错误");
				}
			}
			break;
		case R.id.phone_layout:
			if (sellerInfo == null) break;
			// isP picks the buyer-side bTel, otherwise getTel; both only prefill the dialer, so no
			// call starts without the user.
			if (isP) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri
						.parse("tel:" + sellerInfo.getbTel());
				intent.setData(data);
				startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + sellerInfo.getTel());
				intent.setData(data);
				startActivity(intent);
			}
			break;
		case R.id.submit:
			if (info == null) break;
			// Passes siteid, id and the chat identity to QueRenOrder; no order is created on this
			// screen.
			intent = new Intent(HotelQuoteDetails.this, QueRenOrder.class);
			intent.putExtra("siteid", siteid);
			intent.putExtra("id", id);
			intent.putExtra("rongIMUserName", info.getbUsername());
			intent.putExtra("rongIMTargetId", info.getInfo().getBusinessId());
			startActivity(intent);
			break;
		case R.id.voice:
			if (info == null || info.getFile() == null) break;
			Log.i("文件", info.getFile().toString());
			if (info.getFile() != null && "".equals(info.getFile())) {
				mRecord.setVisibility(View.VISIBLE);
			}
			StringUtil.playVoice(this, info.getFile(), player);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog may still be showing if a task is running when the screen closes, so it is
		// cancelled here.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (player != null) {
			// Nulling the player after release keeps a second onDestroy pass from releasing it
			// again.
			player.release();
			player = null;
		}
	}
	
	/**
	 * Starts the detail request only when NetStates reports a connection; otherwise it shows a
	 * toast and leaves the views empty.
	 */
	private void getData() {
		if (NetStates.isNetworkConnected(this)) {
			new QuoteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	//生成订单（当前未调用）
	private void getAddOrderData() {
		if (NetStates.isNetworkConnected(this)) {
			new AddOrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	//收藏操作
	private void getCollectData() {
		if (NetStates.isNetworkConnected(this)) {
			new CollectAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	//收藏功能
	class CollectAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("addshoucang");
			names.add("siteid");
			values.add("6");
			names.add("id");
			values.add("5");
			names.add("userid");
			values.add("2");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://api.quote-shop.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty or null reply from HttpUtil is reported as a connection timeout.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(HotelQuoteDetails.this, "连接超时");
			} else {
				String data = JsonTools.getResult(result, handler);
				if (data.equals("succeed")) {
					ToastUtil.showMsg(HotelQuoteDetails.this, "收藏成功");
				} else {
					ToastUtil.showMsg(HotelQuoteDetails.this, "收藏失败");
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	//生成订单
	class AddOrderAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("confirmbaojia");
			names.add("userid");
			values.add(userId + "");
			names.add("siteid");
			values.add(siteid + "");
			names.add("id");
			values.add(id + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://api.quote-shop.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的生成订单的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(HotelQuoteDetails.this, "连接超时");
			} else {
				// The literal reply "error" is caught before JSON parsing and routed to handler2
				// as message 105.
				if (result.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String data = JsonTools.getResult(result, handler2);
					if (data.equals("succeed")) {
						ToastUtil.showMsg(HotelQuoteDetails.this, "采纳报价成功,请到个人中心订单支付");
						finish();
					} else {
						ToastUtil.showMsg(HotelQuoteDetails.this, data);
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
	 * Case 102 renders the loaded quote; cases 103 to 105 only show error toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mUsername.setText(info.getUsername());
					mTitle.setText(info.getTitle());
					mTitle1.setText(info.getTitle());
					mShopPrice.setText(" ( 价格 ) " + info.getPrice());
					mTotalPrice.setText(info.getTotal());
					mQuoteTime.setText(info.getAddTime());
					mAddress.setText(info.getAddress());
					mExplain.setText(info.getRemark());
					
					//根据返回不同值的多少来进行判断显示
					if(!("0".equals(info.getRooms()))&&!("".equals(info.getRooms()))&&info.getRooms()!=null){
						mNum.setText(" * ( 入住天数 ) " + info.getDays());
						mOtherPrice.setText(" + ( 房间数 ) " + info.getRooms());
					}else{
						mTv_1.setText("品名");
						mRe_address.setVisibility(View.GONE);
						mNum.setText(" + ( 费用 ) " + info.getDays());
						mOtherPrice.setVisibility(View.GONE);
					}
					if(info.getFile()==null){
						mRecord.setVisibility(View.GONE);
					}else{
						mRecord.setVisibility(View.VISIBLE);
					}
					// Fills at most four image slots in order, skipping empty or null paths; with
					// two photos only mImg1 and mImg2 are turned visible, and a fifth photo is
					// never shown.
					if(info.getPhotos().size()==0){
						mImgLayout.setVisibility(View.GONE);
					}else{
						mImgLayout.setVisibility(View.VISIBLE);
						if (info.getPhotos().size() > 0&&!"".equals(info.getPhotos().get(0)) && info.getPhotos().get(0) != null) {
							mImg1.setVisibility(View.VISIBLE);
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getPhotos()
									.get(0), mImg1);
						}
						if (info.getPhotos().size() > 1&&!"".equals(info.getPhotos().get(1)) && info.getPhotos().get(1) != null) {
							mImg2.setVisibility(View.VISIBLE);
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getPhotos()
									.get(1), mImg2);
						}
						if (info.getPhotos().size() > 2&&!"".equals(info.getPhotos().get(2)) && info.getPhotos().get(2) != null) {
							mImg3.setVisibility(View.VISIBLE);
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getPhotos()
									.get(2), mImg3);
						}
						if (info.getPhotos().size() > 3&&!"".equals(info.getPhotos().get(3)) && info.getPhotos().get(3) != null) {
							mImg4.setVisibility(View.VISIBLE);
							HttpUtil.setImageViewPicture(getApplicationContext(), info.getPhotos()
									.get(3), mImg4);
						}
					}
					// Overrides the username set above: in the received-quote view the other
					// party's bUsername and bHead are shown instead.
					if (isP) {// 收到报价详情
						mUsername.setText(info.getbUsername());
						if (!"".equals(info.getbHead())
								&& info.getbHead() != null) {
							HttpUtil.setImageViewPicture(
									getApplicationContext(), info.getbHead(), mHead);
						}
					} else {// 发出报价详情
						mUsername.setText(info.getUsername());
						if (!"".equals(info.getHead())
								&& info.getHead() != null) {
							HttpUtil.setImageViewPicture(
									getApplicationContext(), info.getHead(), mHead);
						}
					}
					if (!"".equals(info.getPics()) && info.getPics() != null) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getPics(), mPic);
					}
					// The category is split on single spaces; "A B C D" fills three labels and
					// drops D. The labels are only ever made visible here, never hidden.
					String[] arrays = info.getCat().split(" ");
					if (arrays.length > 0) {
						mType_1.setVisibility(View.VISIBLE);
						mType_1.setText(arrays[0]);
					}
					if (arrays.length > 1) {
						mType_2.setVisibility(View.VISIBLE);
						mType_2.setText(arrays[1]);
					}
					if (arrays.length > 2) {
						mType_3.setVisibility(View.VISIBLE);
						mType_3.setText(arrays[2]);
					}
					sellerInfo = info.getInfo();
					// An iscaina of 0 means no order exists yet; any other value marks the order
					// as created and hides the submit button.
					if (info.getIscaina() == 0) {
						mState.setText("等待买家采纳报价");
						mOrder.setText("暂未生成订单");
					} else {
						mState.setText("已报价");
						mOrder.setText("已生成订单");
						mSubmit.setVisibility(View.GONE);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(HotelQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(HotelQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(HotelQuoteDetails.this, "获取数据异常");
				break;
			}
		};
	};
	//生成订单结果处理
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(HotelQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(HotelQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(HotelQuoteDetails.this, "获取数据异常");
				break;
			}
		};
	};
	//获取报价详情
	class QuoteAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getbaojiashow");// 报价详细获取
			names.add("siteid");
			values.add(siteid + "");
			// Exactly one key is sent: with itemid -1, siteid 3 and id 42 the query is
			// action=getbaojiashow, siteid=3, id=42, back=json.
			if (itemid != -1) {
				names.add("itemid");
				values.add(itemid + "");
			}
			if (itemid == -1) {
				names.add("id");
				values.add(id + "");
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://api.quote-shop.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的详情为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(HotelQuoteDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// getResult returns the status text; only on "succeed" are the data section
					// and then the quote object extracted, and the result is assigned to info,
					// which handler case 102 reads.
					String data = JsonTools.getResult(result, handler);
					if (data.equals("succeed")) {
						data = JsonTools.getData(result, handler);
						info = JsonTools.getQuotateData(data, handler);
					} else {
						// A status other than "succeed" is shown as a toast, and info keeps its
						// previous value.
						ToastUtil.showMsg(HotelQuoteDetails.this, data);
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
}
