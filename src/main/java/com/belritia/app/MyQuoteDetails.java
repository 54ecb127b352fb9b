/*
 * Shows one quote the current user submitted and lets them edit it, request a match assessment, or
 * go on to confirm the order. On creation, init reads the intent extras, relabels the price fields
 * for the kind of goods, attaches the input listeners and starts QuoteAsyncTask, which fills the
 * shared field info. Each AsyncTask hands its JSON parsing helpers a Handler, and the views are
 * only filled when that Handler gets message 102. The edit flow runs on changeType: 0 means no
 * edit is open, 1 means price, quantity and extra cost are being edited, and 2 means the deal
 * explanation is being edited. The String fields price, num, otherPrice, totalPrice and dealDetail
 * are written on the UI thread and then read by AddOrderAsyncTask in the background, so they must
 * be set before that task starts.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.FreightTemplateInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ACache;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.VerticalScrollTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 我发布的报价详情
 *
 */
@SuppressLint("ShowToast")
public class MyQuoteDetails extends BaseQuoteAndCollect implements
		OnWheelChangedListener {

	/**
	 * Ring chart with two slices: the unmatched share first and the assessment match share second.
	 */
	private PieChart mChart;
	private TextView mNum, mTotalPrice, mShopPrice, mQuoteTime, mAdoptTime;
	private EditText etPrice, etNum, mOtherPrice, etExplain;
	private VerticalScrollTextView mExplain;
	private Button mSubmit, btAssess, HongCancel, HongConfirm;
	private LinearLayout bottomLayout, assessTipsLayout, templateLayout;
	private TextView tvEdictDetails, tvEdictExplain, mTitle;
	private ImageView ivState, icVoice, icPic;
	private RelativeLayout assessLayout, allLayout;
	private TextView tvState, tvRanking, tvAssessTips, picNum, voiceNum,
			mLever;
	private ScrollView mContentLayout; // 根据我提交的数据进行赋值
	private TextView unit_price, tv_unit_num, unit_num1, other_price1,
			other_price2, hongbao;
	/**
	 * siteid, itemid and id keep -1 when the intent lacks them, and that "-1" is then sent in
	 * requests. changeType returns to 0 only after a save succeeds.
	 */
	private int userId, selectType, id, isFuWu, siteid = -1, itemid = -1,
			changeType = 0;
	/**
	 * These hold the latest values read from the inputs and are sent by AddOrderAsyncTask.
	 * deliveryId is set by a freight template result and cleared whenever the extra cost field
	 * gains focus. banduan is set to "ok" when a red packet amount is confirmed.
	 */
	private String num, price, otherPrice, dealDetail, totalPrice, type,
			userName, banduan, BitHead, deliveryId;
	private MediaPlayer player;
	private Intent intent;
	private WaitProgressDialog dialog;
	private InputMethodManager manager;
	/**
	 * info comes from QuoteAsyncTask. assessInfo comes either from AssessAsyncTask or from the
	 * ACache entry keyed by the quote id as a string.
	 */
	private PurDetailsInfo info, assessInfo; // 数据信息对象
	private FreightTemplateInfo templateInfo;
	private Dialog dlg;
	private View mContent;
	private ArrayList<String> photos = null;
	/**
	 * 红包大小
	 */
	private WheelView mHongGoal;
	/**
	 * Loaded from CityList the first time the wheel opens, then kept for later openings.
	 */
	private String mHongBaoDatas[];
	/**
	 * Set from the selected wheel row on confirm, including the "不允许" row, and stays null if the
	 * wheel was never confirmed; it is passed to the change request as is.
	 */
	private String redAmout; // 红包的大小

	/**
	 * 是否有红包
	 */
	private boolean isRed;
	/**
	 * 卖方信息
	 */
	private SellerInfo sellerInfo;
	// 饼状图的数据集合
	private ArrayList<Float> percentList = new ArrayList<Float>();
	// 饼状图的颜色集合
	private ArrayList<Integer> colors;
	/**
	 * 头像
	 */
	private ImageView mHead;
	/**
	 * 姓名
	 */
	private TextView mName;
	/**
	 * Filled in init from the stored user info, the same source as userId.
	 */
	private int userid = -1;
	private String catname = null;

	private ACache mACache;
	/**
	 * Copied from the intent in init. isP picks which user name the profile screen is opened with.
	 */
	private boolean isMy, isPur, isP, isHotel;
	private GoogleApiClient client;

	// 饼状图的颜色数组
	public static final int[] PIE_COLORS = { ColorTemplate.rgb("#dddddd"),
			ColorTemplate.rgb("#43a3f4") };

	/**
	 * setContentView must run before init, because init looks up every view by id and would get
	 * null otherwise.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_quote_details_layout);
		init();

		// App Indexing API 客户端
		client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 添加Activity
		ActivityCollector.addActivity(this);
		// Views are looked up once and kept in fields, so the handlers and tasks can fill them
		// later without searching again.
		mChart = (PieChart) findViewById(R.id.chart); // 图表

		mNum = (TextView) findViewById(R.id.unit_num);
		mShopPrice = (TextView) findViewById(R.id.price);
		mOtherPrice = (EditText) findViewById(R.id.other_price);
		mQuoteTime = (TextView) findViewById(R.id.tv_join_time);
		mAdoptTime = (TextView) findViewById(R.id.tv_adopt_time);
		mTotalPrice = (TextView) findViewById(R.id.total);
		mExplain = (VerticalScrollTextView) findViewById(R.id.content);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		assessTipsLayout = (LinearLayout) findViewById(R.id.assess_tips_layout);
		templateLayout = (LinearLayout) findViewById(R.id.template_layout);

		assessLayout = (RelativeLayout) findViewById(R.id.assess_layout);
		allLayout = (RelativeLayout) findViewById(R.id.all_layout);
		picNum = (TextView) findViewById(R.id.pic_num);
		voiceNum = (TextView) findViewById(R.id.voice_num);
		icPic = (ImageView) findViewById(R.id.ic_pic);
		icVoice = (ImageView) findViewById(R.id.ic_voice);

		ivState = (ImageView) findViewById(R.id.iv_state);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvRanking = (TextView) findViewById(R.id.tv_ranking);
		tvAssessTips = (TextView) findViewById(R.id.tv_assess_tips);
		tvEdictDetails = (TextView) findViewById(R.id.edict_details);
		tvEdictExplain = (TextView) findViewById(R.id.edict_explain);
		btAssess = (Button) findViewById(R.id.bt_assess);

		mName = (TextView) findViewById(R.id.tv_title);

		mTitle = (TextView) findViewById(R.id.title);

		mLever = (TextView) findViewById(R.id.tv_level);
		mHead = (ImageView) findViewById(R.id.person_head);

		etPrice = (EditText) findViewById(R.id.et_price);
		etNum = (EditText) findViewById(R.id.et_unit);
		etExplain = (EditText) findViewById(R.id.et_content);
		mSubmit = (Button) findViewById(R.id.submit);
		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		// Kept hidden until handler message 102 fills it, so an empty form is never shown while
		// loading.
		mContentLayout.setVisibility(View.GONE);
		unit_price = (TextView) findViewById(R.id.unit_price1);
		tv_unit_num = (TextView) findViewById(R.id.tv_unit_num);
		unit_num1 = (TextView) findViewById(R.id.unit_num1);
		other_price1 = (TextView) findViewById(R.id.other_price1);
		other_price2 = (TextView) findViewById(R.id.other_price2);
		hongbao = (TextView) findViewById(R.id.hongbao);
		// The freight template row only becomes clickable when detail editing starts for a
		// non-hotel quote.
		templateLayout.setClickable(false);
		mACache = ACache.get(MyQuoteDetails.this);
		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		isMy = intent.getBooleanExtra("isMy", false);
		isPur = intent.getBooleanExtra("isPur", false);
		isP = intent.getBooleanExtra("isP", false);
		isHotel = intent.getBooleanExtra("isHotel", false);
		catname = intent.getStringExtra("catname");
		// A missing extra falls back to -1 here, and that value is sent to the server unchanged.
		siteid = intent.getIntExtra("siteid", -1);
		itemid = intent.getIntExtra("itemid", -1);
		id = intent.getIntExtra("id", -1);
		type = intent.getStringExtra("type");
		isFuWu = intent.getIntExtra("isFuWu", -1);
		selectType = intent.getIntExtra("selectType", 0);
		BitHead = intent.getStringExtra("Bitmap");
		// Relabels the shared layout for services (1), tickets (2) and hotels (3). For a hotel,
		// the extra cost field becomes the number of nights. Any other value keeps the layout's
		// default labels.
		switch (selectType) {
		case 1: // 服务
			unit_price.setText("服务单价");
			tv_unit_num.setText("服务次数");
			other_price1.setText("其他费用");
			unit_num1.setText("次");
			break;
		case 2: // 票务
			unit_price.setText("票务单价");
			tv_unit_num.setText("票务数量");
			unit_num1.setText("张");
			break;
		case 3: // 酒店
			unit_price.setText("房间单价");
			tv_unit_num.setText("房间数量");
			unit_num1.setText("间");
			other_price1.setText("入住天数");
			other_price2.setText("天");
			break;
		}

		// One player is reused for every voice playback and is released in onDestroy.
		player = new MediaPlayer();
		userId = StringUtil.getUserInfo(MyQuoteDetails.this).getUserId();
		userName = StringUtil.getUserInfo(MyQuoteDetails.this).getUserName();
		photos = new ArrayList<String>();
		// Listeners are attached before loading starts, so that data written into the fields later
		// also runs the total watchers.
		initListener();
		getData(); // 获取列表数据
	}

	/**
	 * 对输入框进行监听
	 */
	private void initListener() {
		// The three watchers share the same body. Each recomputes the total from the price,
		// quantity and extra cost inputs. An empty price counts as 0 and an empty quantity as 1.
		// For example, price "12.5", an empty quantity and extra cost "3" give
		// totalAll("12.5","1","3") = "15.5". For hotels the total is price × rooms × nights, so
		// 200, 2 and 3 give "1200".
		etPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Every field is read again on each change, so the total never depends on which
				// input fired.
				price = etPrice.getText().toString();
				num = etNum.getText().toString();
				otherPrice = mOtherPrice.getText().toString();

				if (TextUtils.isEmpty(price))
					price = "0";
				if (TextUtils.isEmpty(num))
					num = "1";
				if (selectType == 3) { // 酒店满房价的计算为：房间单价 X 房间数 X 入住天数。
					otherPrice = mOtherPrice.getText().toString();
					totalPrice = hotelTotalAll(price, num, otherPrice); // 满房价
				} else {
					if (TextUtils.isEmpty(otherPrice))
						otherPrice = "0";
					totalPrice = totalAll(price, num, otherPrice);
				}
				mTotalPrice.setText(totalPrice);

			}
		});
		// Runs on programmatic setText as well. When handler 102 or onActivityResult writes the
		// extra cost, the total is recalculated too, which is why handler 102 writes mTotalPrice
		// after this field.
		mOtherPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				price = etPrice.getText().toString();
				num = etNum.getText().toString();
				otherPrice = mOtherPrice.getText().toString();

				if (TextUtils.isEmpty(price))
					price = "0";
				if (TextUtils.isEmpty(num))
					num = "1";
				if (selectType == 3) { // 酒店满房价的计算为：房间单价 X 房间数 X 入住天数。
					otherPrice = mOtherPrice.getText().toString();
					totalPrice = hotelTotalAll(price, num, otherPrice); // 满房价
				} else {
					if (TextUtils.isEmpty(otherPrice))
						otherPrice = "0";
					totalPrice = totalAll(price, num, otherPrice);
				}
				mTotalPrice.setText(totalPrice);
			}
		});
		// Same recalculation, driven by the quantity input.
		etNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				price = etPrice.getText().toString();
				num = etNum.getText().toString();
				otherPrice = mOtherPrice.getText().toString();

				if (TextUtils.isEmpty(price))
					price = "0";
				if (TextUtils.isEmpty(num))
					num = "1";
				if (selectType == 3) { // 酒店满房价的计算为：房间单价 X 房间数 X 入住天数。
					otherPrice = mOtherPrice.getText().toString();
					totalPrice = hotelTotalAll(price, num, otherPrice); // 满房价
				} else {
					if (TextUtils.isEmpty(otherPrice))
						otherPrice = "0";
					totalPrice = totalAll(price, num, otherPrice);
				}
				mTotalPrice.setText(totalPrice);

			}
		});
		// Gaining focus empties the extra cost and drops any chosen freight template, so a typed
		// cost is never sent with an earlier template id. Emptying the field also runs its
		// watcher.
		mOtherPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					deliveryId = null;
					mOtherPrice.setText("");
				}
			}
		});

		// Touching the background moves focus to the root layout and hides the keyboard. Returning
		// false lets the touch continue to the views underneath.
		allLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 点击其他地方隐藏软键盘
				allLayout.requestFocus();
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED) {
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(MyQuoteDetails.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Dispatches clicks by view id. Most branches read info, which is only set after
	 * QuoteAsyncTask has parsed a reply.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:

			finish();

			break;
		// The profile is opened with the B-side user name when isP is set, and with the quote's
		// user name otherwise.
		case R.id.head: // 跳转到个人信息
			intent = new Intent(this, InfomationDataActivity.class);
			if (isP) {
				intent.putExtra("UserName", info.getbUsername());
			} else {
				intent.putExtra("UserName", info.getUsername());
			}
			startActivity(intent);
			break;
		case R.id.linearLayout2: // 跳转到个人信息
			if (isP) {
				intent = new Intent(this, InfomationDataActivity.class);
				intent.putExtra("UserName", info.getbUsername());
			} else {
				intent = new Intent(this, InfomationDataActivity.class);
				intent.putExtra("UserName", info.getUsername());
			}
			startActivity(intent);
			break;
		// Opens a private chat with the buyer id and user name from the loaded quote.
		case R.id.message_layout: // 发消息
			if (info != null) {
				RongIMUtils.startPrivateChat(this, info.getBuyerId(),
						info.getUsername());
			} else {
				ToastUtil.showMsg(this, "用户数据错误");
			}

			break;
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
		// itself.
		case R.id.phone_layout: // 打电话
			if (!TextUtils.isEmpty(sellerInfo.getbTel())) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + sellerInfo.getbTel());
				intent.setData(data);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(this, "没有留电话号码");
			}
			break;
		// An assessment is only requested while the quote is still open. Status 1 (adopted) and
		// status 4 (failed) stop here. So does a youxiaotime earlier than nowtime: for example
		// 1000 − 1200 = −200 < 0 counts as expired. A totime other than "0" that is before nowtime
		// stops it as well. All three times are parsed as whole-number strings.
		case R.id.bt_assess: // 实时评估
			if (info.getStatus() == 1) {
				ToastUtil.showMsg(this, "报价已被采纳，无需再评估");
			} else if (info.getStatus() == 4) {
				ToastUtil.showMsg(this, "报价已失效，无需再评估");
			} else if ((Integer.valueOf(info.getYouxiaotime()).intValue() - Integer
					.valueOf(info.getNowtime()).intValue()) < 0) {
				ToastUtil.showMsg(this, "报价已失效，无需再评估");
			} else if (!info.getTotime().equals("0")) {
				if ((Integer.valueOf(info.getTotime()).intValue() - Integer
						.valueOf(info.getNowtime()).intValue()) < 0) {
					ToastUtil.showMsg(this, "报价已失效，无需再评估");
				} else {
					getAssess();
				}
			} else {
				getAssess();
			}
			break;
		// Re-assessment goes through the same checks as the first assessment.
		case R.id.bt_refresh: // 重新评估
			if (info.getStatus() == 1) {
				ToastUtil.showMsg(this, "报价已被采纳，无需再评估");
			} else if (info.getStatus() == 4) {
				ToastUtil.showMsg(this, "报价已失效，无需再评估");
			} else if ((Integer.valueOf(info.getYouxiaotime()).intValue() - Integer
					.valueOf(info.getNowtime()).intValue()) < 0) {
				ToastUtil.showMsg(this, "报价已失效，无需再评估");
			} else if (!info.getTotime().equals("0")) {
				if ((Integer.valueOf(info.getTotime()).intValue() - Integer
						.valueOf(info.getNowtime()).intValue()) < 0) {
					ToastUtil.showMsg(this, "报价已失效，无需再评估");
				} else {
					getAssess();
				}
			} else {
				getAssess();
			}
			break;
		// Only a quote with iscaina 0 goes on to order confirmation. The hotel flag, nights,
		// delivery id, extra cost and user name are forwarded, and this screen is closed.
		case R.id.submit: // 确认
			if (info.getIscaina()==0) {
				intent = new Intent(this, QueRenOrder.class);
				intent.putExtra("siteid", siteid);
				intent.putExtra("id", id);
				intent.putExtra("isHotel", isHotel);
				intent.putExtra("days", info.getDays());
				intent.putExtra("deliveryid", info.getDeliveryid());
				intent.putExtra("otherPrice",info.getExpenses());
				intent.putExtra("CustomUserID",info.getbUsername());
				startActivity(intent);
				finish();
			} else {
				ToastUtil.showMsg(this, "订单已采纳");
			}

			break;
		// The first tap (changeType 0) opens detail editing: it clears the shown values, reveals
		// the price and quantity inputs, and allows the red packet wheel. Requesting focus on the
		// extra cost field runs its focus listener, which empties it and drops deliveryId. The
		// second tap (changeType 1) locks that field and validates through isNull. While the
		// explanation is being edited (changeType 2), this button does nothing.
		case R.id.edict_details: // 修改报价信息
			if (changeType == 1) {
				isRed = false;
				mOtherPrice.setFocusable(false);
				mOtherPrice.setFocusableInTouchMode(false);
				isNull(); // 判断输入是否完整(完整则上传修改数据)
			} else {
				if (changeType == 0) {
					isRed = true;
					changeType = 1;
					tvEdictDetails.setText("保存");
					mNum.setText("");
					mShopPrice.setText("");
					mOtherPrice.setFocusableInTouchMode(true);
					mOtherPrice.setFocusable(true);
					mOtherPrice.requestFocus();
					if (selectType != 3) {
						mOtherPrice.setText("");
						templateLayout.setClickable(true);
					}
					mTotalPrice.setText("");
					etPrice.setVisibility(View.VISIBLE);
					etNum.setVisibility(View.VISIBLE);
				}
			}

			break;
		// The explanation edit follows the same two-tap pattern and can only start when no other
		// edit is open.
		case R.id.edict_explain: // 修改交易说明
			if (changeType == 2) {
				isNull(); // 判断输入是否完整(完整则上传修改数据)
			} else {
				if (changeType == 0) {
					changeType = 2;
					tvEdictExplain.setText("保存");
					mExplain.setText("");
					etExplain.setVisibility(View.VISIBLE);
				}
			}
			break;
		// The image pager opens at the first photo.
		case R.id.img_layout: // 图片显示
			if (info.getPhotos().size() > 0) {
				intent = new Intent(this, DetailsImagePager.class);
				intent.putStringArrayListExtra("info", info.getPhotos());
				intent.putExtra("index", 0);
				startActivity(intent);
			}

			break;
		case R.id.voice: // 语音播放
			if (info.getFile() != null) {
				StringUtil.playVoice(this, info.getFile(), player);
			}

			break;
		// The wheel only opens during detail editing, because isRed is set true only there.
		case R.id.hongbao:
			if (isRed) {
				hongBaoWheel();
			}

			break;
		// Request code 12 pairs this with onActivityResult, which only accepts result code 100.
		case R.id.template_layout: // 选择运费模板
			intent = new Intent(this, FreightTemplate.class);

			intent.putExtra("type", info.getDtype());
			intent.putExtra("fromFlag", true);
			startActivityForResult(intent, 12);
			break;

		default:
			break;
		}
	}

	/**
	 * 判断输入是都完整
	 */
	private void isNull() {
		// 修改报价信息
		if (changeType == 1) {
			// Detail edit check. An empty price, a price of exactly "0" or an empty quantity is
			// rejected. A value such as "0.00" is not equal to "0" and passes. The total is taken
			// from the displayed total, not recalculated.
			price = etPrice.getText().toString();
			num = etNum.getText().toString();
			otherPrice = mOtherPrice.getText().toString();
			dealDetail = mExplain.getText().toString();
			totalPrice = mTotalPrice.getText().toString();
			if ("0".equals(price) || TextUtils.isEmpty(price) || TextUtils.isEmpty(num)) {
				ToastUtil.showMsg(this, "请输入完整的报价信息");
			} else {
				getChangeData();// 完整则上传
			}
		} else if (changeType == 2) {
			// 修改交易说明
			price = mShopPrice.getText().toString();
			// Explanation edit check. Price, quantity, extra cost and total are taken from the
			// displayed values, so only the explanation actually changes. The request is only sent
			// if the new explanation text is not empty.
			totalPrice = mTotalPrice.getText().toString();
			if (selectType == 3 || selectType == 7) { // 酒店
				num = mNum.getText().toString();
				otherPrice = mOtherPrice.getText().toString();
			} else if (selectType == 0 || selectType == 4) {// 一般
				num = mNum.getText().toString();
				otherPrice = mOtherPrice.getText().toString();
			} else {
				num = mNum.getText().toString();
				otherPrice = mOtherPrice.getText().toString();
			}
			dealDetail = etExplain.getText().toString();
			if (TextUtils.isEmpty(dealDetail)) { // 判断交易说明是否填写
				ToastUtil.showMsg(this, "请输入交易说明");
			} else {
				getChangeData();// 完整则上传
			}
		}

	}

	/**
	 * 发送请求获取数据
	 */
	private void getData() {
		// With no network, the content layout stays hidden and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) { // 判断网络连接是否可用
			new QuoteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * App Indexing API 的页面动作
	 */
	public Action getIndexApiAction() {
		// Builds the same view Action on each call. onStart starts it and onStop ends it with a
		// freshly built, equal instance.
		Thing object = new Thing.Builder().setName("MyQuoteDetails Page")
				.setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
		return new Action.Builder(Action.TYPE_VIEW).setObject(object)
				.setActionStatus(Action.STATUS_TYPE_COMPLETED).build();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The client is connected before the indexing call is started, and it is disconnected only
		// after end runs in onStop.
		client.connect();
		AppIndex.AppIndexApi.start(client, getIndexApiAction());
	}

	@Override
	public void onStop() {
		super.onStop();

		AppIndex.AppIndexApi.end(client, getIndexApiAction());
		client.disconnect();
	}

	/**
	 * 调用评估的接口
	 */
	private void getAssess() {
		// Sends an assessment request for the current quote id; the reply is delivered to
		// handler2.
		if (NetStates.isNetworkConnected(this)) { // 判断网络连接是否可用
			new AssessAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * 修改报价信息
	 */
	private void getChangeData() {
		// The request sends whatever isNull just stored in the shared String fields.
		if (NetStates.isNetworkConnected(this)) { // 判断网络连接是否可用
			new AddOrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 饼状图
	 * 
	 * @param dateList
	 * @param money
	 */
	private void showChart(ArrayList<Float> dateList, String money) {
		// The chart shows percentages and cannot be touched. The center text shows the match
		// value. For example, money "37.5" is shown as "匹配度" on one line and "37.5%" on the next.
		mChart.setUsePercentValues(true);
		mChart.getDescription().setEnabled(false);
		mChart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setCenterText("匹配度" + "\n" + money + "%");
		mChart.setCenterTextSize(14f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);
		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);
		mChart.setHoleRadius(80f);
		mChart.setTransparentCircleRadius(61f);
		mChart.setDrawCenterText(true);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(false);
		mChart.setHighlightPerTapEnabled(true);
		mChart.setTouchEnabled(false);

		// Passes count 2, so dateList must hold at least two values; the range argument is not
		// used by setData.
		setData(2, 100, dateList);
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();
		l.setEnabled(false);
		mChart.setEntryLabelColor(Color.WHITE);
		mChart.setEntryLabelTextSize(12f);
	}

	/**
	 * 饼状图的数据
	 * 
	 * @param count
	 * @param range
	 */
	private void setData(int count, float range, ArrayList<Float> list) {

		// Each entry takes its value from the list and uses its index as the entry's data. Only
		// two entries are built, so only the first two colors in the list are used.
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

		for (int i = 0; i < count; i++) {
			entries.add(new PieEntry(list.get(i), i));
		}

		PieDataSet dataSet = new PieDataSet(entries, "Election Results");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		// Slice values are hidden, so the value formatter and text settings below have no visible
		// effect.
		dataSet.setDrawValues(false); // 不显示百分比

		colors = new ArrayList<Integer>();
		for (int c : PIE_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);
		// Clearing highlights and invalidating makes a redraw use the new data.
		mChart.invalidate();
	}

	/**
	 * 减法计算
	 * 
	 * @param minus1
	 * @param minus2
	 * @return
	 */
	public static String minus(String minus1, String minus2) {
		// Exact decimal subtraction with BigDecimal, so minus("100","37.5") gives "62.5" with no
		// float rounding. A non-numeric argument throws NumberFormatException.
		BigDecimal bd1 = new BigDecimal(minus1);
		BigDecimal bd2 = new BigDecimal(minus2);
		BigDecimal result = bd1.subtract(bd2);
		return result.toString();
	}

	// 获取报价的数据
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Handles the quote detail reply. 102 fills the screen, 103 means a parse error, 104 means
		// nothing was found, and 105 means the request failed.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					// Draws a 100/0 placeholder ring with center "0" first; it is replaced below
					// if a cached assessment exists.
					percentList.add(Float.parseFloat("100.0"));
					percentList.add(Float.parseFloat("0.0"));
					showChart(percentList, "0");
					mContentLayout.setVisibility(View.VISIBLE);
					mShopPrice.setText(info.getPrice());
					// Hotels (3 or 7) show rooms and nights. Every other type shows quantity and
					// extra cost, and the remaining two branches read the same values.
					if (selectType == 3 || selectType == 7) { // 酒店
						mNum.setText(info.getRooms());
						mOtherPrice.setText(info.getDays());
					} else if (selectType == 0 || selectType == 4) { // 一般
						mNum.setText(info.getNum());
						mOtherPrice.setText(info.getExpenses());
					} else {
						mNum.setText(info.getNum());
						mOtherPrice.setText(info.getExpenses());
					}

					// Must come after the extra cost setText above, whose watcher has already
					// overwritten this view with a total computed from the empty price input.
					mTotalPrice.setText(info.getTotal());
					mQuoteTime.setText(info.getAddTime());
					mExplain.setText(info.getRemark());
					mTitle.setText(info.getTitle());
					mLever.setText(info.getLever());
					// A cached assessment from an earlier visit is shown without a new request.
					assessInfo = (PurDetailsInfo) mACache.getAsObject(""
							+ MyQuoteDetails.this.id);
					if (assessInfo != null) {
						assessTipsLayout.setVisibility(View.GONE);
						percentList.clear();
						percentList.add(Float.parseFloat(minus("100",
								assessInfo.getNum())));
						percentList.add(Float.parseFloat(assessInfo.getNum()));
						showChart(percentList, assessInfo.getNum());
						tvRanking
								.setText("目前您的报价在全部报价中处于 第"
										+ assessInfo.getSort() + "位 报价匹配程度"
										+ assessInfo.getNum() + "%");
					}
					// Status 1 (adopted) hides the bottom bar and both edit buttons and shows the
					// confirm button. Status 4 and the two expiry checks show the failed step and
					// hide the edit buttons. Any other quote keeps the layout's default state.
					if (info.getStatus() == 1) {
						ivState.setBackgroundResource(R.drawable.step_4);
						mAdoptTime.setText(info.getUpdatetime());
						bottomLayout.setVisibility(View.GONE);
						mSubmit.setVisibility(View.VISIBLE);
						tvEdictDetails.setVisibility(View.GONE);
						tvEdictExplain.setVisibility(View.GONE);
						
					} else if (info.getStatus() == 4) {
						ivState.setBackgroundResource(R.drawable.step_3);
						mAdoptTime.setText(info.getUpdatetime());
						tvState.setText("报价失败");
						tvEdictDetails.setVisibility(View.GONE);
						tvEdictExplain.setVisibility(View.GONE);
					} else if ((Integer.valueOf(info.getYouxiaotime())
							.intValue() - Integer
							.valueOf(info.getNowtime()).intValue()) < 0) { // 不管有没限制时间都到了试验期，让其失效（都时间到失效）
						ivState.setBackgroundResource(R.drawable.step_3);
						mAdoptTime.setText(info.getBtime());
						tvState.setText("报价失败");
						tvEdictDetails.setVisibility(View.GONE);
						tvEdictExplain.setVisibility(View.GONE);
					} else if (!(info.getTotime().equals("0"))
							&& (Integer.valueOf(info.getTotime()).intValue() - Integer
									.valueOf(info.getNowtime()).intValue()) < 0) {// 限制时间到试验期则失效（有限制时间的商品失效）
						ivState.setBackgroundResource(R.drawable.step_3);
						mAdoptTime.setText(info.getBtime());
						tvState.setText("报价失败");
						tvEdictDetails.setVisibility(View.GONE);
						tvEdictExplain.setVisibility(View.GONE);
					}
					// "0".equals comes first and does not throw on null, so a null hongbao also
					// shows "不允许".
					if ("0".equals(info.getHongbao())
							|| info.getHongbao() == null) {
						hongbao.setText("不允许");
					} else {
						hongbao.setText(info.getHongbaos() + " 元");
					}
					if (info.getFile() != null) { // 有文件内容
						icVoice.setVisibility(View.VISIBLE);
					}
					if (info.getPhotos().size() > 0) { // 有图片内容
						icPic.setVisibility(View.VISIBLE);
						picNum.setVisibility(View.VISIBLE);
						picNum.setText("X" + info.getPhotos().size());
					}
					if (!"".equals(info.getbHead())
							&& info.getbHead() != null) {
						HttpUtil.setImageViewPicture(getApplicationContext(),
								info.getHead(), mHead);
					}
					// sellerInfo is needed later by AddOrderAsyncTask and the phone button; both
					// read it after this point.
					sellerInfo = info.getInfo(); // 卖方信息
					// vcompany 0 shows the person's real name and 1 shows the company name; any
					// other value leaves the title as the layout set it.
					if (info.getVcompany() == 0) { // 个人会员
						mName.setText(info.getTruename());
					} else if (info.getVcompany() == 1) { // 企业会员
						mName.setText(info.getCompany());
					}
				}
				break;
			case 103:
				// 数据解析错误
				ToastUtil.showMsg(MyQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				// 无查询消息
				ToastUtil.showMsg(MyQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				// 连接服务器失败
				ToastUtil.showMsg(MyQuoteDetails.this, "获取数据异常");
				break;
			}
		}
	};
	// 获取评估的数据
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {
		// Handles the assessment reply with the same message codes as handler.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (assessInfo != null) {
					// Caching under the quote id lets handler 102 show this result on the next
					// visit.
					mACache.put(MyQuoteDetails.this.id+"", assessInfo);
					assessTipsLayout.setVisibility(View.GONE);
					percentList.clear();
					// For example, a match of "37.5" gives slices 62.5 and 37.5, and the center
					// shows "37.5%".
					percentList.add(Float.parseFloat(minus("100",
							assessInfo.getNum())));
					percentList.add(Float.parseFloat(assessInfo.getNum()));
					showChart(percentList, assessInfo.getNum());
					tvRanking.setText("目前您的报价在全部报价中处于 第"
							+ assessInfo.getSort() + "位 报价匹配程度"
							+ assessInfo.getNum() + "%");
				}
				break;
			case 103:
				// 数据解析错误
				ToastUtil.showMsg(MyQuoteDetails.this, "数据解析错误");
				break;
			case 104:
				// 无查询消息
				ToastUtil.showMsg(MyQuoteDetails.this, "暂无查询信息");
				break;
			case 105:
				// 连接服务器失败
				ToastUtil.showMsg(MyQuoteDetails.this, "获取数据异常");
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除Activity
		ActivityCollector.removeActivity(this);
		// Releasing the player frees its native resources; setting it to null keeps the release
		// from running twice.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Fetches the quote by siteid and id. Names and values are parallel lists sent as request
	 * parameters.
	 */
	class QuoteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String data;
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getbaojiashow");
			names.add("siteid");
			values.add(siteid + "");
			names.add("id");
			values.add(id + "");
			names.add("back");
			values.add("json");
			data = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The wait dialog is shown in onPreExecute and closed here, before the reply is
			// checked.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("报价的详情为***：" + data);
			// 数据判空
			if (!TextUtils.isEmpty(data)) {
				// The literal reply "error" counts as a connection failure and goes through
				// handler message 105. An empty or null reply is reported as a timeout.
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						// The data part is parsed only after the result reads "succeed"; any other
						// result text is shown to the user as is.
						String data1 = JsonTools.getData(data, handler);
						info = JsonTools.getQuotateData(data1, handler);
					} else {
						ToastUtil.showMsg(MyQuoteDetails.this, msg);
					}
				}
			} else {
				ToastUtil.showMsg(MyQuoteDetails.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Asks for the match assessment of this quote id and stores the parsed result in assessInfo.
	 */
	class AssessAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String data;
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("matebaojia");
			names.add("id");
			values.add(MyQuoteDetails.this.id + "");
			names.add("back");
			values.add("json");
			data = HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("评估的数据：" + data);
			// 数据判空
			if (!TextUtils.isEmpty(data)) {
				if (data.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler2);
					if (msg.equals("succeed")) {
						String data1 = JsonTools.getData(data, handler2);
						// The old assessment is replaced even when parsing yields nothing, so
						// handler2 then skips its update.
						if (assessInfo != null) {
							assessInfo = null;
						}
						assessInfo = JsonTools
								.getAssessData(data1, handler2);
					} else {
						ToastUtil.showMsg(MyQuoteDetails.this, msg);
					}
				}
			} else {
				ToastUtil.showMsg(MyQuoteDetails.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * 红包大小选择框
	 */
	private void hongBaoWheel() {
		// Opens a bottom sheet with a wheel of red packet amounts, starting at the third row.
		if (mHongBaoDatas == null) {
			CityList city = new CityList();
			mHongBaoDatas = city.getHongBaoData();
		}

		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);

		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);

		mHongGoal
				.setViewAdapter(new ArrayWheelAdapter<String>(
						getApplicationContext(), mHongBaoDatas));
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);
		mHongGoal.setVisibleItems(5);

		updateHongBaoState();

		// The large minimum width stretches the content across the dialog. Bottom gravity with a
		// negative y keeps the sheet at the bottom edge.
		mContent.setMinimumWidth(10000);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();

		HongCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}

			}
		});

		HongConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a row other than "不允许" sets banduan and shows the "红包…元" label; "不允许" is
				// shown as plain text.
				int pCurrent1 = mHongGoal.getCurrentItem();
				redAmout = mHongBaoDatas[pCurrent1];

				if (!redAmout.equals("不允许")) {
					banduan = "ok";
					hongbao.setText("红包" + redAmout + "元");
				} else {
					hongbao.setText(redAmout);
				}
				dlg.dismiss();
			}
		});

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mHongGoal) {
			updateHongBaoState();
		}
	}

	/**
	 * 根据当前的大小，更新数据
	 */
	private void updateHongBaoState() {
		// Rebuilds the adapter and restores the current row, so the wheel redraws without moving.
		int pCurrent = mHongGoal.getCurrentItem();
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}

	/**
	 * 总价：单价 X 数量 + 其他费用
	 * 
	 * @param addend1
	 * @param addend2
	 * @param addend3
	 * @return
	 */
	public static String totalAll(String addend1, String addend2,
			String addend3) {
		// Total = unit price × quantity + extra cost, computed exactly. For example, "12.5", "2"
		// and "3" give 25.0 + 3 = "28.0", because the scale carries over from 12.5.
		BigDecimal bd1 = new BigDecimal(addend1);
		BigDecimal bd2 = new BigDecimal(addend2);
		BigDecimal bd3 = new BigDecimal(addend3);
		BigDecimal result = bd1.multiply(bd2).add(bd3);
		return result.toString();
	}

	/**
	 * 酒店满房价：房间单价 X 房间数 X 入住天数
	 * 
	 * @param addend1
	 * @param addend2
	 * @param addend3
	 * @return
	 */
	public static String hotelTotalAll(String addend1, String addend2,
			String addend3) {
		// Hotel total = room price × rooms × nights. For example, "200", "2" and "3" give "1200".
		// An empty argument throws NumberFormatException.
		BigDecimal bd1 = new BigDecimal(addend1);
		BigDecimal bd2 = new BigDecimal(addend2);
		BigDecimal bd3 = new BigDecimal(addend3);
		BigDecimal result = bd1.multiply(bd2).multiply(bd3);
		return result.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a template chosen with result 100 is applied. Its id becomes deliveryId and its
		// charge fills the extra cost field, which also runs that field's watcher.
		if (requestCode == 12 && resultCode == 100) {
			templateInfo = new FreightTemplateInfo();
			templateInfo = (FreightTemplateInfo) data
					.getSerializableExtra("info");
			deliveryId = templateInfo.getId();
			mOtherPrice.setText(templateInfo.getCharge());

			// Recomputes the total with the same defaults as the watchers, using the new charge.
			price = etPrice.getText().toString();
			num = etNum.getText().toString();
			otherPrice = mOtherPrice.getText().toString();

			if (TextUtils.isEmpty(price))
				price = "0";
			if (TextUtils.isEmpty(num))
				num = "1";
			if (selectType == 3) { // 酒店满房价的计算为：房间单价 X 房间数 X 入住天数。
				otherPrice = mOtherPrice.getText().toString();
				totalPrice = hotelTotalAll(price, num, otherPrice); // 满房价
			} else {
				if (TextUtils.isEmpty(otherPrice))
					otherPrice = "0";
				totalPrice = totalAll(price, num, otherPrice);
			}
			mTotalPrice.setText(totalPrice);

		}
	}

	// 修改报价
	class AddOrderAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Hotels use the hotel change call, which sends no itemid or extra cost. Other types send
		 * both. sellerInfo must already be set by handler message 102.
		 */
		@Override
		protected String doInBackground(String... params) {
			String data;
			if (selectType == 3) { // 酒店
				data = MyHttpConnect.HotelQuoteChange(siteid, userId, id, price,
						num, totalPrice, dealDetail, null, sellerInfo.getbTel(),
						sellerInfo.getBname(), sellerInfo.getBaddress(),
						redAmout,deliveryId);
			} else {
				if (changeType == 1) {
					data = MyHttpConnect.QuoteChange(siteid, userId, id,
							itemid, price, num, otherPrice, totalPrice,
							dealDetail, null, sellerInfo.getbTel(),
							sellerInfo.getBname(), sellerInfo.getBaddress(),
							redAmout,deliveryId);
				} else {
					data = MyHttpConnect.QuoteChange(siteid, userId, id,
							itemid, price, num, otherPrice, totalPrice,
							dealDetail, null, sellerInfo.getbTel(),
							sellerInfo.getBname(), sellerInfo.getBaddress(),
							redAmout,deliveryId);
				}

			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The reply is handled like the other tasks, but failures go to handler, which shows
			// its own error toasts.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取修改报价：" + data);
			// 数据判空
			if (!TextUtils.isEmpty(data)) {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(MyQuoteDetails.this, "修改成功");
						// After a detail save, edit mode closes, the entered price and quantity
						// are copied to the display, and the inputs are hidden again. After an
						// explanation save, the new text is shown and the input is cleared. Both
						// paths reset changeType to 0, so another edit can start.
						if (changeType == 1) {
							etPrice.setFocusable(false);
							etNum.setFocusable(false);
							templateLayout.setClickable(false);
							changeType = 0;
							tvEdictDetails.setText("修改");
							mShopPrice.setText(etPrice.getText().toString());
							mNum.setText(etNum.getText().toString());
							if (selectType != 3) { // 不是酒店的时候
								mOtherPrice.setText(mOtherPrice.getText()
										.toString());
							}
							etPrice.setVisibility(View.GONE);
							etNum.setVisibility(View.GONE);
						} else {
							changeType = 0;
							tvEdictExplain.setText("修改");
							mExplain.setText(dealDetail);
							etExplain.setText("");
							etExplain.setVisibility(View.GONE);
						}
					} else {
						ToastUtil.showMsg(MyQuoteDetails.this, msg);
					}
				}
			} else {
				ToastUtil.showMsg(MyQuoteDetails.this, "连接超时");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
