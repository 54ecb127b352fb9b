/*
 * Shows one quote. onCreate builds the screen, reads from the launching Intent which quote to show
 * and how to label it, and starts QuoteAsyncTask. That task posts the site id and quote id to the
 * server off the main thread. Its reply is checked and parsed into info, and case 102 of the
 * main-thread handler copies info and its SellerInfo into the views, including the expiry state
 * and a seller rank row drawn by setIcon. onAction reads the same info, so clicks assume a load
 * has finished, and onRestart reloads so the screen is current after returning to it.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundedCornerImageView;
import com.belritia.view.VerticalScrollTextView;

import java.util.ArrayList;

@SuppressLint("ShowToast")
public class PurSerQuoteDetails extends BaseQuoteAndCollect {

	/**
	 * Shared by every tap on the voice item and released in onDestroy, so all playback on this
	 * screen goes through one player.
	 */
	private MediaPlayer player;
	/**
	 * Holds the launch Intent while init reads its extras, then is overwritten by the Intents
	 * built in onAction, so after a click it no longer holds the launch extras.
	 */
	private Intent intent;
	private TextView mNum, mShopPrice, mOtherPrice, mQuoteTime, mTotalPrice,
			mAddress, mLianxiren, mTel, picNum, voiceNum, mName, mTime,
			mCooperation, mSkill,  mState, mOrder, baojia_type,hongbao;

	private VerticalScrollTextView mExplain;//备注
	private Button mSubmit;
	private WaitProgressDialog dialog;
	private String userName;

	private ArrayList<String> photos = null;
	/**
	 * selectType picks the row labels in init and which numbers the handler shows; userid and
	 * userId are both read from the stored user info.
	 */
	private int selectType, id, userId, userid;
	private int itemid;
	/**
	 * Parsed quote; null until the first successful load and replaced on each reload.
	 */
	private PurDetailsInfo info;
	private boolean isPur;
	/**
	 * isP makes onAction use the b-prefixed user name and phone instead of the plain ones; isHotel
	 * is only forwarded to the order screen.
	 */
	private boolean isP, isHotel;
    
	private TextView unit_price, tv_unit_num, unit_num1, other_price1,
			other_price2;
	private RoundedCornerImageView mHead;
	/**
	 * Stays -1 when the launching Intent has no siteid, and is then sent to the server as -1.
	 */
	private int siteid = -1;
	private int status;
	private String state;
	private String type;
	private ScrollView mContentLayout;
	private ImageView icVoice, icPic;
	private LinearLayout mRank;
	private String BitHead;
	private String catname = null;
	private int isFuWu;
	/**
	 * Taken from info in handler case 102; the phone and chat actions read from it.
	 */
	private SellerInfo sellerInfo;

	private boolean isMy;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pur_ser_quote_details_layout);
		init();
	}

	/**
	 * Binds the views, reads the extras, relabels the rows for the quote type and starts the first
	 * load.
	 */
	private void init() {
		mNum = (TextView) findViewById(R.id.unit_num);
		mShopPrice = (TextView) findViewById(R.id.price);
		mOtherPrice = (TextView) findViewById(R.id.other_price);
		mQuoteTime = (TextView) findViewById(R.id.addtime);
		mTotalPrice = (TextView) findViewById(R.id.total);
		mExplain = (VerticalScrollTextView) findViewById(R.id.content);
		mAddress = (TextView) findViewById(R.id.tv_address);
		mLianxiren = (TextView) findViewById(R.id.tv_contact);
		mTel = (TextView) findViewById(R.id.tv_phone);
		picNum = (TextView) findViewById(R.id.pic_num);
		voiceNum = (TextView) findViewById(R.id.voice_num);
		icPic = (ImageView) findViewById(R.id.ic_pic);
		icVoice = (ImageView) findViewById(R.id.ic_voice);
		mName = (TextView) findViewById(R.id.tv_title);
		mTime = (TextView) findViewById(R.id.time);
		mHead = (RoundedCornerImageView) findViewById(R.id.person_head);
		mCooperation = (TextView) findViewById(R.id.tv_num);
		mSkill = (TextView) findViewById(R.id.tv_skill);
		mRank = (LinearLayout) findViewById(R.id.ll_rank);
		mSubmit = (Button) findViewById(R.id.submit);
		mState = (TextView) findViewById(R.id.state);
		mOrder = (TextView) findViewById(R.id.order);
		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		// Stays hidden until handler case 102 has data, so a failed load shows no half-filled
		// fields.
		mContentLayout.setVisibility(View.GONE);
		baojia_type = (TextView) findViewById(R.id.baojia_type);
		unit_price = (TextView) findViewById(R.id.unit_price1);
		tv_unit_num = (TextView) findViewById(R.id.tv_unit_num);
		unit_num1 = (TextView) findViewById(R.id.unit_num1);
		other_price1 = (TextView) findViewById(R.id.other_price1);
		other_price2 = (TextView) findViewById(R.id.other_price2);
		hongbao = (TextView) findViewById(R.id.hongbao);
		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(PurSerQuoteDetails.this).getUserId();
		intent = getIntent();
		isMy=intent.getBooleanExtra("isMy", false);
		isPur = intent.getBooleanExtra("isPur", false);
		isP=intent.getBooleanExtra("isP", false);
		isHotel=intent.getBooleanExtra("isHotel", false);
		catname=intent.getStringExtra("catname");
		siteid = intent.getIntExtra("siteid", -1);
		itemid = intent.getIntExtra("itemid", -1);
		id = intent.getIntExtra("id", -1);
		type=intent.getStringExtra("type");
		isFuWu=intent.getIntExtra("isFuWu", -1);
		selectType = intent.getIntExtra("selectType", 0);
		BitHead=intent.getStringExtra("Bitmap");
		status=intent.getIntExtra("status", 0);
		state=intent.getStringExtra("state");
		// Type 1 relabels rows for services, 2 for tickets, and 3 for rooms, where the other-price
		// row becomes a day count; any other value keeps the layout's labels.
		switch (selectType) {
		case 1:
			unit_price.setText("服务单价");
			tv_unit_num.setText("服务次数");
			other_price1.setText("其他费用");
			unit_num1.setText("次");
			break;
		case 2:
			unit_price.setText("票务单价");
			tv_unit_num.setText("票务数量");
			unit_num1.setText("张");
			break;
		case 3:
			unit_price.setText("房间单价");
			tv_unit_num.setText("房间数量");
			unit_num1.setText("间");
			other_price1.setText("入住天数");
			other_price2.setText("天");
			break;
		default:
			break;
		}
		player = new MediaPlayer();
		userId = StringUtil.getUserInfo(this).getUserId();
		userName = StringUtil.getUserInfo(this).getUserName();
		photos = new ArrayList<String>();
		getData();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the activity comes back from stopped, for example after returning from another
		// screen, so the quote and its state are fetched again.
		getData();
	}

	/**
	 * Dispatches clicks by view id; most branches read info and therefore expect a load to have
	 * completed.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.head:
			
			intent = new Intent(this, InfomationDataActivity.class);
			// Opens the profile of the b-prefixed user when isP, otherwise the plain user.
			if (isP) {
				intent.putExtra("UserName", info.getbUsername());
			}else {
				intent.putExtra("UserName", info.getUsername());
			}
			startActivity(intent);
			break;
		case R.id.img_layout:
			// Opens the photo pager at the first photo, and only if the quote has photos.
			if (info.getPhotos().size() > 0) {
				intent = new Intent(this, DetailsImagePager.class);
				// 放置集合数据
				intent.putStringArrayListExtra("info", info.getPhotos());
				// 放置集合下标
				intent.putExtra("index", 0);
				startActivity(intent);
			}
			break;
		case R.id.linearLayout2:
			intent = new Intent(this, InfomationDataActivity.class);
			intent.putExtra("UserName", info.getbUsername());
			startActivity(intent);
			break;
		case R.id.message_layout:
            // Chat only starts when isP; the target is the seller's business id and the title is
            // bUsername.
            if (isP) {
            	if(info!=null){
            		// 启动一个会话, 设置了聊天的标题
                    RongIMUtils.startPrivateChat(this, info.getInfo().getBusinessId(), info.getbUsername());
            	}else{
            		ToastUtil.showMsg(this, "用户数据错误");
            	}
			}
			break;
		case R.id.submit:
			// Only an unadopted quote (iscaina 0) whose deadlines have not passed moves on to
			// QueRenOrder. The deadlines are parsed from strings and compared as integers: with
			// youxiaotime 1000 and nowtime 900, 1000 - 900 = 100 ≥ 0 passes, and equal values pass
			// too.
			if(info.getIscaina()==0){
				int yuexiao_time=Integer.valueOf(info.getYouxiaotime());//有效时间
				int now_time=Integer.valueOf(info.getNowtime());//现在时间
				
				if (yuexiao_time-now_time>=0) {
					// totime "0" means there is no inquiry deadline, so the second check is
					// skipped. With totime 950 and nowtime 900 the result is 50 and it passes;
					// with 850 it is -50, which shows the inquiry-expired toast.
					if (info.getTotime().equals("0")) {
						intent = new Intent(this, QueRenOrder.class);
						intent.putExtra("siteid", siteid);
						intent.putExtra("id", id);
						intent.putExtra("isHotel", isHotel);
						intent.putExtra("days", info.getDays());
						intent.putExtra("otherPrice", info.getExpenses());
						intent.putExtra("deliveryid", info.getDeliveryid());
						//融云id和名字
						intent.putExtra("rongIMUserName", info.getbUsername());
						intent.putExtra("rongIMTargetId", info.getInfo().getBusinessId());
						startActivity(intent);
						// This screen closes once the order screen has been started.
						finish();
					}else {
						int time=Integer.valueOf(info.getTotime());//询盘有效期
						int now_time2=Integer.valueOf(info.getNowtime());//询盘现在时间
						if (time-now_time2>=0) {
							intent = new Intent(this, QueRenOrder.class);
							intent.putExtra("siteid", siteid);
							intent.putExtra("id", id);
							intent.putExtra("isHotel", isHotel);
							intent.putExtra("days", info.getDays());
							intent.putExtra("otherPrice", info.getExpenses());
							intent.putExtra("deliveryid", info.getDeliveryid());
							//融云id和名字
							intent.putExtra("rongIMUserName", info.getbUsername());
							intent.putExtra("rongIMTargetId", info.getInfo().getBusinessId());
							startActivity(intent);
							finish();
						}else {
							ToastUtil.showMsg(getApplicationContext(), "询盘已过期");
						}
					}
				} else {
					ToastUtil.showMsg(getApplicationContext(), "报价已过期");
				}
			}else {
				ToastUtil.showMsg(this, "订单已采纳");
			}
			break;
		case R.id.tv_phone:
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			if (isP) {
			Intent it =new Intent(Intent.ACTION_DIAL);  
            Uri data=Uri.parse("tel:"+sellerInfo.getbTel()); 
            it.setData(data);  
            startActivity(it); 
			}else {
				Intent it =new Intent(Intent.ACTION_DIAL);  
				Uri data=Uri.parse("tel:"+sellerInfo.getTel()); 
				it.setData(data);  
				startActivity(it);
			}
			break;
		case R.id.voice:
			// Plays the voice file through the shared player.
			if (info.getFile() != null) {
				StringUtil.playVoice(this, info.getFile(), player);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 确认采纳报价
	 */
	private void getAddOrderData() {
		// Starts the confirm request only when a network is connected; otherwise it shows a toast.
		if (NetStates.isNetworkConnected(this)) {// 网络可用才去
			new AddOrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 获取报价详情
	private void getData() {
		// Starts the detail load only when a network is connected; otherwise it shows a toast and
		// the content stays hidden.
		if (NetStates.isNetworkConnected(this)) {// 网络可用才去
			new QuoteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 确认接单
	 */
	class AddOrderAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The wait dialog covers the request and is cancelled in onPostExecute.
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// name and value are parallel lists, so each parameter name pairs with the value at
			// the same index. The request sends the confirm action, the current user id, site id,
			// quote id and the JSON reply format.
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("confirmbaojia");
			name.add("userid");
			value.add(userId + "");
			name.add("siteid");
			value.add(siteid + "");
			name.add("id");
			value.add(id + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-server.example/api/app.php",
					name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的生成订单的信息为：" + result);
			// An empty reply is reported as a timeout, and the literal "error" becomes message 105
			// on handler2. Otherwise the status is read with handler2 as the target for parse
			// messages, and "succeed" closes the screen.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PurSerQuoteDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(result, handler2);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(PurSerQuoteDetails.this, "采纳报价成功,请到个人中心订单支付");
						finish();
					} else {
						ToastUtil.showMsg(PurSerQuoteDetails.this, msg);
					}
				}
			}
		}
	}

	/**
	 * 获取报价详情
	 */
	class QuoteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Same parallel-list form as the confirm request but without the user id, asking for
			// the quote details in JSON.
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getbaojiashow");
			name.add("siteid");
			value.add(siteid + "");
			name.add("id");
			value.add(id + "");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-server.example/api/app.php",
					name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的详情为***：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PurSerQuoteDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// On "succeed" the data part is extracted and parsed into info. The handler
					// runs on the main looper, so any message queued here is handled only after
					// onPostExecute returns, when info has already been assigned.
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						info = JsonTools.getQuotateData(data, handler);
					} else {
						ToastUtil.showMsg(PurSerQuoteDetails.this, msg);
					}
				}
			}
		}
	}

	/**
	 * Created in a field initializer on the main thread, so it handles messages on the main
	 * looper. Case 102 renders the quote; 103 to 105 show error toasts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mShopPrice.setText(info.getPrice());
					// Types 3 and 7 show rooms and days in the count and other-price rows; every
					// other type shows the count and expenses.
					if (selectType == 3 || selectType == 7) {
						mNum.setText(info.getRooms());
						mOtherPrice.setText(info.getDays());
					} else if (selectType == 0 || selectType == 4) {
						mNum.setText(info.getNum());
						mOtherPrice.setText(info.getExpenses());
					} else {
						mNum.setText(info.getNum());
						mOtherPrice.setText(info.getExpenses());
					}
					mTotalPrice.setText(info.getTotal());
					mQuoteTime.setText(info.getAddTime());
					mExplain.setText(info.getRemark());
					// A hongbao value of "0" or null shows 不允许; otherwise the amount from
					// getHongbaos is shown with 元.
					if("0".equals(info.getHongbao())||info.getHongbao()==null){
						hongbao.setText("不允许");
					}else{
						hongbao.setText(info.getHongbaos()+" 元");
					}
					if (info.getFile() != null) {
						icVoice.setVisibility(View.VISIBLE);
					}
					if (info.getPhotos().size() > 0) {
						icPic.setVisibility(View.VISIBLE);
						picNum.setVisibility(View.VISIBLE);
						picNum.setText("X" + info.getPhotos().size());
					}
					if(!"".equals(info.getbHead())&&info.getbHead()!=null){
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getbHead(), mHead);
					}
					sellerInfo = info.getInfo();
					// With no bHead, the default picture is chosen by seller type: "0" gets
					// im_head_default_1 and any other value gets company_img.
					if (info.getbHead() != null&&!"".equals(info.getbHead())) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getbHead(), mHead);
					} else {
						if(sellerInfo.getSellerType().equals("0")){
							Glide.with(getApplicationContext())
							.load(R.drawable.im_head_default_1).into(mHead);
						}else{
							Glide.with(getApplicationContext())
							.load(R.drawable.company_img).into(mHead);
						}
					}
					baojia_type.setText(info.getCat());
					mAddress.setText(sellerInfo.getBaddress());
					mLianxiren.setText(sellerInfo.getBname());
					mTel.setText(sellerInfo.getbTel());
					// Unadopted quote: remaining time = youxiaotime - nowtime. For 1000 - 900 =
					// 100 it is still valid. Then totime "0" shows the state extra, while totime
					// 950 leaves the pending text and 850 shows the inquiry as expired.
					if(info.getIscaina()==0){
						mState.setText("卖家发起报价，等待买家采纳");
						mOrder.setText("暂未生成订单");
						mSubmit.setText("确认采纳报价");
						int now_time=Integer.valueOf(info.getYouxiaotime())-Integer.valueOf(info.getNowtime());//报价剩余有效时间
						if (now_time<0) {
							mState.setText("报价已过期");
						}else{
							if (info.getTotime().equals("0")) {
								mState.setText(state);
							}else{
								int total_time=Integer.valueOf(info.getTotime())-Integer.valueOf(info.getNowtime());//询盘有效期
								if(total_time<0){
									mState.setText("询盘已过期");
								}
								
							}
						}
					}else {
						// For an adopted quote, status 1 relabels the button and any other status
						// hides it; onAction still answers an adopted quote with a toast.
						if (status == 1) {
							mState.setText(state);
							mOrder.setText("已经生成订单");
							mSubmit.setText("查看已关联订单");
						} else {
							mState.setText(state);
							mOrder.setText("已经生成订单");
							mSubmit.setVisibility(View.GONE);
						}
					}
					
					// Seller type "0" shows the true name and "1" the company; other values leave
					// the title as laid out.
					if(sellerInfo.getSellerType().equals("0")){
						mName.setText(info.getbTrueName());
					}else if (sellerInfo.getSellerType().equals("1")){
						mName.setText(info.getbCompany());
					}
					mTime.setText(info.getAddTime()+"报价");
					mCooperation.setText("与您合作 "+info.getCooperate()+" 次");
					
					// Rank applies only when there is a company. The score picks an icon set
					// (store_hx, store_hz, store_rg, store_hg, from lowest to highest) and draws 1
					// to 5 icons from it. The ranges run without gaps from 0 upward, so every
					// non-negative score draws a row, for example 250000 gives 2 store_hg and 7
					// gives 2 store_hx, while a negative score leaves the row unchanged.
					if(!TextUtils.isEmpty(info.getbCompany())){
						mSkill.setVisibility(View.GONE);
						int rank=info.getScore();
						if(rank>=1500001){
							setIcon(5, R.drawable.store_hg);
						}else if(rank>=800001&&rank<=1500000){
							setIcon(4, R.drawable.store_hg);
						}else if(rank>=400001&&rank<=800000){
							setIcon(3, R.drawable.store_hg);
						}else if(rank>=200001&&rank<=400000){
							setIcon(2, R.drawable.store_hg);
						}else if(rank>=120001&&rank<=200000){
							setIcon(1, R.drawable.store_hg);
						}else if(rank>=80001&&rank<=120000){
							setIcon(5, R.drawable.store_rg);
						}else if(rank>=40001&&rank<=80000){
							setIcon(4, R.drawable.store_rg);
						}else if(rank>=20001&&rank<=40000){
							setIcon(3, R.drawable.store_rg);
						}else if(rank>=10001&&rank<=20000){
							setIcon(2, R.drawable.store_rg);
						}else if(rank>=4501&&rank<=10000){
							setIcon(1, R.drawable.store_rg);
						}else if(rank>=3001&&rank<=4500){
							setIcon(5, R.drawable.store_hz);
						}else if(rank>=1801&&rank<=3000){
							setIcon(4, R.drawable.store_hz);
						}else if(rank>=601&&rank<=1800){
							setIcon(3, R.drawable.store_hz);
						}else if(rank>=301&&rank<=600){
							setIcon(2, R.drawable.store_hz);
						}else if(rank>=101&&rank<=300){
							setIcon(1, R.drawable.store_hz);
						}else if(rank>=51&&rank<=100){
							setIcon(5, R.drawable.store_hx);
						}else if(rank>=16&&rank<=50){
							setIcon(4, R.drawable.store_hx);
						}else if(rank>=11&&rank<=15){
							setIcon(3, R.drawable.store_hx);
						}else if(rank>=6&&rank<=10){
							setIcon(2, R.drawable.store_hx);
						}else if(rank>=0&&rank<=5){
							setIcon(1, R.drawable.store_hx);
						}
					}else {
						// Without a company, the skill label is shown, and it turns gray with
						// 技能未认证 when isSkill is 0.
						mSkill.setVisibility(View.VISIBLE);
						if (info.getIsSkill() == 0) {
							mSkill.setText("技能未认证");
							mSkill.setTextColor(getResources().getColor(
									R.color.common_color_gray));
						}
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(PurSerQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PurSerQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PurSerQuoteDetails.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * Receives messages only for the confirm request and has no render case, so it only shows
	 * error toasts.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(PurSerQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PurSerQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PurSerQuoteDetails.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * Clears the row first so repeated loads do not append icons, then adds number copies of pic,
	 * each with a 5 px left margin. A number of 0 or less leaves the row empty.
	 */
	private void setIcon(int number, int pic) {
		mRank.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		ImageView iv;
		for (int i = 1; i <= number; i++) {
			iv = new ImageView(this);
			iv.setBackgroundResource(pic);
			mRank.addView(iv, params);
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the player and nulls it, then removes this activity from ActivityCollector.
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
