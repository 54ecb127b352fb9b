/*
 * Shows one order's details and runs the actions a buyer or seller can take on it, keyed by the
 * detype extra. Requests for "1" and "3" use ordertype buy and those for "2" and "4" use sell; "3"
 * and "4" are store orders listed through StoreDetailListAdpter. init takes an OrderInfo from the
 * intent or fetches it with OrderAsyncTask, whose parsed result reaches handler case 102. Both
 * paths then set up the sections for the detype, call getState to label btn_left and btn_right,
 * and call SetText to fill the fields. onAction maps each tap, by detype, state and status2, to
 * another screen or to an AsyncTask that posts name/value pairs to the app API, closes the shared
 * progress dialog and on "succeed" usually finishes the activity. Payment runs through
 * PayAsyncTask, handler2 and payDialog, then pay() or password() hand off to the base-class
 * payment helpers.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belritia.adapter.CompanInfoListAdapter;
import com.belritia.adapter.StoreDetailListAdpter;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.common.Const;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.EvaluateInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityClose;
import com.belritia.util.ActivityCollector;
import com.belritia.util.ConfirmReceiptFragment;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.OrderGoodsDialog;
import com.belritia.util.PayDetailFragment;
import com.belritia.util.SendDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Of the listener methods, onClick(int) handles the ActionSheet choice and onConfirm and
 * onCancel() handle OrderGoodsDialog. handleMessage(Message), onCancel(DialogInterface) and
 * onClick(View) have empty bodies. Taps on this screen are handled by the public onAction(View),
 * whose signature is the one a layout onClick attribute needs.
 */
public class OrderDetails extends BasePay implements Handler.Callback,
		ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener, View.OnClickListener,
		OrderGoodsDialog.OnOrderGoodsDialogListener {

	public static final String IV_STATUS = "ivStatus";
	private LinearLayout addpingjia, return_layout, purserLayout, storeLayout;
	private RelativeLayout price_hb, relInvoice;
	private Button btn_left, btn_right, btnOk, btnCancel,btnInvoiceStatus;
	private ImageView img_type, storeIcon,ivInsurance;
	private LinearLayout mArea_layout;
	/**
	 * Starts at -1 and is replaced in init with the signed-in user's id. Each request below sends
	 * it as userid, except QrShouHuoAsyncTask, which sends the order's buyer id.
	 */
	private int userId = -1;
	private int type = 1;
	private float state;
	private ImageView mHead;
	private TextView mTitle, mCompany, mTruename,mRednow;
	private ImageView mVcompany;
	private TextView mTime, mInsurance,mInsuranceOrder, mNum, mPrice, mFreight, tvInvoice,mOtherPrice,mFee, mInfo,
			mTotal, mOrders, mJiaoyi, mJystate, mState, mBuyTime,
			mReceiptTime, mDetails, mCommission, tv_2, tv_tv1,tvPriceType, tv_redamount,tvLine;
	private EditText mEt_company, mEt_order, mReturn;
	private RatingBar mBtnstar;
	/**
	 * Both are set by payDialog and read by pay() and password(), so payDialog has to run before
	 * either of those is called.
	 */
	private String payPrice, gPayType;
	private NoScrollListView list;
	/**
	 * dType is the dz value CancelAsyncTask sends. onAction sets it to "qx" before cancelling and
	 * to "txmj" before reminding the seller, in each case right before starting the task, because
	 * the task reads it on its background thread.
	 */
	private String returnGoods,dType;
	// 订单号
	private String orderNum;
	private ImageView picture;
	// 商家服务
	private TextView tvServerType, tvServer, tvName, tvTel, tvAddress, tvMsg,
			storeCompany;
	private Button btnUdapteAddress;

	private CompanInfoListAdapter adapter;
	private StoreDetailListAdpter storeAdapter;
	private NoScrollGridView mCommonList;
	/**
	 * A shared Intent field. init stores the launching intent here, then onAction, showLogistics
	 * and the result tasks overwrite it with each outgoing intent, so after the first navigation
	 * it no longer holds the launch intent.
	 */
	private Intent intent;
	// 弹出窗口
	private PopupWindow mPopWindow;
	private String username;
	private String content;
	// 订单数据
	private ArrayList<OrderInfo> infos = null;
	/**
	 * The order on display. Every display method and action branch reads it, so it has to be set,
	 * from the intent extra in init or from infos in handler case 102, before getState, SetText or
	 * any tap is handled.
	 */
	private OrderInfo info = null;
	List<Map<String, Object>> moreList;
	public static String showImgPath;
	// 退货物流公司与单号
	private String etcompany, etorder;
	// 付款订单
	private GroupInfo payInfo;
	/**
	 * detype starts as "0" but init replaces it with the extra. sName is the consignee name handed
	 * to the address editor. wuliu and wuliunum are the carrier and tracking number
	 * SendGoodsAsyncTask may send; in this class they are assigned only in sendDialog's confirm
	 * callback.
	 */
	private String detype = "0", sName, wuliu, wuliunum;
	private Bitmap bitmap;
	/**
	 * Both are filled by InputDialog or onConfirm. ChangeAsyncTask sends count when changePrice is
	 * non-empty and change=true otherwise, and it adds shipfee only when sFreightPrice is
	 * non-empty. For example, goods "88" with empty freight sends count=88 and no shipfee.
	 */
	private String changePrice = null,sFreightPrice = null; // 修改价格

	/**
	 * One progress dialog shared by all the tasks. Most show it in onPreExecute and cancel it in
	 * onPostExecute, so two tasks that overlap share a single visibility state.
	 */
	private WaitProgressDialog dialog;

	private RelativeLayout mTousu;
	private RelativeLayout stateLayout;
	
	private RelativeLayout relInsuranceOrder,relInsurance,feeLayout;
	// 受理方式
	private String clfangshi = "";
	/**
	 * getState sets this to true when the buyer side gets the view-my-review label (status2 16 or
	 * 32). GetEvaluateDataTask passes it on to EvaluateDetailsAty.
	 */
	private boolean isOneself = false;
	PopupWindow popupWindow;
	Thread thread = null;

	/**
	 * Created in payDialog. pay() and close() dismiss it without a null check, so they depend on
	 * payDialog having run first.
	 */
	private PayDetailFragment payDetailFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; once the content is set, the
		// no-title feature can no longer be requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// 将此activity添加到管理器
		ActivityCollector.addActivity(this);
		ActivityClose.addActivity(this);
		// 标题部分
		mHead = (ImageView) findViewById(R.id.head);
		mTitle = (TextView) findViewById(R.id.title);
		mCompany = (TextView) findViewById(R.id.company);
		storeCompany = (TextView) findViewById(R.id.store_company);
		mTruename = (TextView) findViewById(R.id.truename);
		mVcompany = (ImageView) findViewById(R.id.vcompany);
		mTime = (TextView) findViewById(R.id.addtime);
		mState = (TextView) findViewById(R.id.state);
		mInfo = (TextView) findViewById(R.id.tv_info);
		ivInsurance = (ImageView) findViewById(R.id.iv_insurance);
		img_type = (ImageView) findViewById(R.id.img_type);
		// 信息部分
		picture = (ImageView) findViewById(R.id.picture);
		mNum = (TextView) findViewById(R.id.num);
		mPrice = (TextView) findViewById(R.id.price);
		mFreight = (TextView) findViewById(R.id.freight);
		// 实付，红包，实付，保险
		tv_redamount = (TextView) findViewById(R.id.price_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_tv1 = (TextView) findViewById(R.id.tv_6);
		// 总价
		mTotal = (TextView) findViewById(R.id.total);
		// 订单号，交易号，交易状态
		mOrders = (TextView) findViewById(R.id.orders);
		mJiaoyi = (TextView) findViewById(R.id.jiaoyi);
		mJystate = (TextView) findViewById(R.id.transaction_state);
		// 购买时间，收货时间
		mBuyTime = (TextView) findViewById(R.id.buy_time);
		mReceiptTime = (TextView) findViewById(R.id.receipt_time);
		mOtherPrice = (TextView) findViewById(R.id.tv_other_price);
		mInsurance = (TextView) findViewById(R.id.tv_insurance);
		mInsuranceOrder = (TextView) findViewById(R.id.insurance_num);
		mDetails = (TextView) findViewById(R.id.tv_details);
		mFee = (TextView) findViewById(R.id.tv_fee);
		mEt_company = (EditText) findViewById(R.id.et_company);
		mEt_order = (EditText) findViewById(R.id.et_num);
		mBtnstar = (RatingBar) findViewById(R.id.evaluate_state);
		addpingjia = (LinearLayout) findViewById(R.id.addpingjia);
		// 退货
		return_layout = (LinearLayout) findViewById(R.id.return_goods);
		purserLayout = (LinearLayout) findViewById(R.id.purser_layout);
		price_hb = (RelativeLayout) findViewById(R.id.price_hb);

		//订单状态切换
		mTousu = (RelativeLayout) findViewById(R.id.tousu_layout);
		stateLayout = (RelativeLayout) findViewById(R.id.state_layout);
		// 店铺订单
		storeLayout = (LinearLayout) findViewById(R.id.store_layout);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		mReturn = (EditText) findViewById(R.id.reason);
		list = (NoScrollListView) findViewById(R.id.listview);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		storeIcon = (ImageView) findViewById(R.id.img_icon);
		tvServerType = (TextView) findViewById(R.id.tv_server_type);
		tvServer = (TextView) findViewById(R.id.tv_server);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvTel = (TextView) findViewById(R.id.tv_tel);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvMsg = (TextView) findViewById(R.id.tv_msg);
		btnUdapteAddress = (Button) findViewById(R.id.btn_udapte_address);
		tvPriceType = (TextView) findViewById(R.id.tv_4);
		
		tvInvoice = (TextView) findViewById(R.id.tv_invoice);
		btnInvoiceStatus = (Button) findViewById(R.id.btn_invoice_status);
		relInvoice = (RelativeLayout) findViewById(R.id.rel_invoice);
		
		relInsuranceOrder = (RelativeLayout) findViewById(R.id.insurance_order_layout);
		relInsurance = (RelativeLayout) findViewById(R.id.insurance_layout);
		feeLayout = (RelativeLayout) findViewById(R.id.fee_layout);

		// The progress dialog is created before any task can be started, because getOrderData
		// below may launch OrderAsyncTask immediately.
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		/***************************** 接收部分 *************************/
		detype = intent.getStringExtra("detype");
		orderNum = intent.getStringExtra("orderNum");
		userId = StringUtil.getUserInfo(this).getUserId();
		username = StringUtil.getUserInfo(this).getUserName();
		infos = new ArrayList<OrderInfo>();
		payInfo = new GroupInfo();
		// With a serialized OrderInfo extra the screen renders at once. Without one, only orderNum
		// is known, so the order is loaded over the network and handler case 102 repeats the
		// per-detype setup below.
		info = (OrderInfo) getIntent().getSerializableExtra("OrderInfo");
		if (info == null) {
			getOrderData();
		} else {
			// Single-item purchase: shows the red-packet row, hides the invoice row when ivStatus
			// is empty, and hides both insurance rows when insurancePrice is empty or "0".
			if ("1".equals(detype)) {
				img_type.setBackgroundResource(R.drawable.ic_shop_aaa);
				price_hb.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(info.getIvStatus())) {
					relInvoice.setVisibility(View.GONE);
				}
				if(TextUtils.isEmpty(info.getInsurancePrice()) || "0".equals(info.getInsurancePrice())) {
					relInsurance.setVisibility(View.GONE);
					relInsuranceOrder.setVisibility(View.GONE);
				}
			} else if ("3".equals(detype)) {
				// Store purchase: hides purserLayout, shows the store section and lists the
				// products with adapter mode 1. It uses the same invoice and insurance rules as
				// "1".
				storeIcon.setBackgroundResource(R.drawable.ic_shop_aaa);
				storeCompany.setText(info.getCompany());
				purserLayout.setVisibility(View.GONE);
				storeLayout.setVisibility(View.VISIBLE);
				storeAdapter = new StoreDetailListAdpter(this, info, 1, bitmap);
				list.setAdapter(storeAdapter);
				if (TextUtils.isEmpty(info.getIvStatus())) {
					relInvoice.setVisibility(View.GONE);
				}
				if(TextUtils.isEmpty(info.getInsurancePrice()) || "0".equals(info.getInsurancePrice())) {
					relInsurance.setVisibility(View.GONE);
					relInsuranceOrder.setVisibility(View.GONE);
				}
			} else if ("4".equals(detype)) {
				// Store sale: the same store section, but with the buyer's company and adapter
				// mode 2. The invoice button is visible for ivStatus "1" or "2" and hidden for
				// "3", and any other value, including empty, hides the whole invoice row.
				storeIcon.setBackgroundResource(R.drawable.ic_man_aaa);
				storeCompany.setText(info.getMcompany());
				purserLayout.setVisibility(View.GONE);
				relInsuranceOrder.setVisibility(View.GONE);
				storeLayout.setVisibility(View.VISIBLE);
				if ("3".equals(info.getIvStatus())) {
					btnInvoiceStatus.setVisibility(View.GONE);
				} else if("1".equals(info.getIvStatus())||"2".equals(info.getIvStatus())) {
					btnInvoiceStatus.setVisibility(View.VISIBLE);
				}else {
					relInvoice.setVisibility(View.GONE);
				}
				storeAdapter = new StoreDetailListAdpter(this, info, 2, bitmap);
				list.setAdapter(storeAdapter);
			} else {
				// Any other detype, including the seller side "2", uses the single-item layout
				// with the same ivStatus rule as "4". Unlike the handler's version of this branch,
				// it does not make price_hb visible here.
				img_type.setBackgroundResource(R.drawable.ic_man_aaa);
				relInsuranceOrder.setVisibility(View.GONE);
				if ("3".equals(info.getIvStatus())) {
					btnInvoiceStatus.setVisibility(View.GONE);
				} else if("1".equals(info.getIvStatus())||"2".equals(info.getIvStatus())) {
					btnInvoiceStatus.setVisibility(View.VISIBLE);
				}else {
					relInvoice.setVisibility(View.GONE);
				}
			}
			// getState sets the button labels and visibility from the status codes, and SetText
			// then fills the text fields, the red-packet, invoice and insurance rows, and the
			// images.
			getState();
			SetText();
		}

		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Cached for showStoreDialog, which sizes the price dialog to this width minus 75 px; on a
		// 1080 px wide screen that gives 1005 px.
		screenWidth = dm.widthPixels;
	}

	/**
	 * Screens started from here report edits back through static Const fields rather than activity
	 * results, so they are read when this screen restarts. Each group is reset to null after use
	 * so the same edit is not applied twice.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// The address editor's result. The new name replaces buyername when that field already
		// holds a real value (not null, empty or the text "null") and goes to contact otherwise,
		// matching the choice SetText makes for the consignee line.
		if (Const.vAddress!= null) {
			String name = Const.vContact;
			tvName.setText("收  货  人: " +name);
			tvTel.setText(Const.vTel);
			tvAddress.setText("收货地址: " + Const.vAddress);
			info.setAddress(Const.vAddress);
			info.setBuyTel(Const.vTel);
			if (info.getBuyername() != null && info.getBuyername().length() != 0 && !info.getBuyername().equals("null")) {
				info.setBuyername(name);
				sName = info.getBuyername();
			} else {
				info.setContact(name);
				sName = info.getContact();
			}
			Const.vAddress = null;
			Const.vTel = null;
			Const.vContact =null;
		}
		// Invoice edits are copied into info only. No view is refreshed here, so the invoice row
		// keeps its earlier text until SetText runs again, while later taps already pass the
		// updated info.
		if (Const.invoiceType != null) {
			String sInvoiceType = Const.invoiceType;
			String sInvoicePerson = Const.invoicePerson;
			String sInvoiceName = Const.invoiceName;
			String sNewIvStatus = Const.invoiceStatus;
			info.setIvType(sInvoiceType);
			info.setIvTitle(sInvoicePerson);
			info.setIvName(sInvoiceName);
			info.setIvStatus(sNewIvStatus);
			Const.invoiceType = null;
			Const.invoicePerson = null;
			Const.invoiceName = null;
			Const.invoiceStatus = null;
		}
	}
	// 私聊
		private void chat(String saller,String Name) {
			// Opens a private conversation through RongIMUtils with the other party's id, as a
			// string, and a display name.
			RongIMUtils.startPrivateChat(this,saller,Name);
		}

	/**
	 * The single handler for taps on this screen. Most branches pick the counterpart by detype:
	 * the seller (susername or seller) for "1" and "3", and the buyer for "4" and any other value.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.Report:
			// Opens the feedback form with type 145 and the order identifiers. For store orders
			// ("3" and "4") the title uses the first product, so productInfo must hold at least
			// one entry.
			Intent report = new Intent(OrderDetails.this, FeedBack.class);
			report.putExtra("type", 145);
			report.putExtra("itemid", "" + info.getId());
			report.putExtra("siteid", "" + info.getSiteid());
			report.putExtra("orderNum", "" + info.getDingNum());

			if (detype.equals("3") || detype.equals("4")) {
				report.putExtra("title", "举报 " + info.getProductInfo().get(0).getTitle()
						+ " ID " + info.getId() + " 需求为");
			} else {
				report.putExtra("title", "举报 " + info.getTitle() + " ID "
						+ info.getId() + " 需求为");
			}
			if("1".equals(detype)){
				report.putExtra("username", info.getSusername());
			}else if("3".equals(detype)){
				report.putExtra("username", info.getSeller());
			}else if("4".equals(detype)){
				report.putExtra("username", info.getBuyer());
			}else{
				report.putExtra("username", info.getBuyer());
			}
			startActivity(report);
			break;
		case R.id.btn_return:
			this.finish();
			break;
		// Store purchases open the seller's store by seller id with flagFrom set. Every other
		// detype opens a user profile looked up by name.
		case R.id.head:
			if ("1".equals(detype)) {
				intent = new Intent(this,
						InfomationDataActivity.class);
				intent.putExtra("UserName", info.getSusername());
			} else if ("3".equals(detype)) {
				intent = new Intent(this,
						StoreUniversal.class);
				intent.putExtra("flagFrom", true);
				intent.putExtra("userId", info.getSellerId());
			}else if("4".equals(detype)){
				intent = new Intent(this,
						InfomationDataActivity.class);
				intent.putExtra("UserName", info.getBuyer());
			}else {
				intent = new Intent(this,
						InfomationDataActivity.class);
				intent.putExtra("UserName", info.getBuyer());
			}
			this.startActivity(intent);
			break;
		// expressStyle 0 never navigates; it only shows a not-yet-shipped toast when pickupstatus
		// isn't 7. Styles 1 and 2 open tracking with the carrier data, and any other style opens
		// ServiceStateActivity with the whole order.
		case R.id.state_layout:
			if(info.getExpressStyle() == 0){
				if(info.getPickupstatus() != 7){
					ToastUtil.showMsg(OrderDetails.this, "卖家尚未发货");
				}
			}else {
				if (info.getExpressStyle() == 1 || info.getExpressStyle() == 2) {
					intent = new Intent(OrderDetails.this, LogisticsQuery.class);
					intent.putExtra("shipper", info.getShipper());
					intent.putExtra("logistic", info.getExpressno());
					intent.putExtra("logisticCompany", info.getLogistics());
					intent.putExtra("orderNum", info.getDingNum());
					intent.putExtra("buyerId", info.getSellerId());
					intent.putExtra("buyerName", info.getSusername());
					intent.putExtra("status", info.getStatus2());
					intent.putExtra("isReceipt", info.getIsReceipt());
					// isRefund is added only on the seller side, detype "2" or "4"; showLogistics
					// applies the same rule.
					if(detype.equals("2")||detype.equals("4")){
						intent.putExtra("isRefund", true);
					}
				} else {
					intent = new Intent(OrderDetails.this, ServiceStateActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("OrderInfo", info);
					intent.putExtras(bundle);
					intent.putExtra("detype", detype);
				}
				startActivity(intent);
			}
			break;
		// ACTION_DIAL only pre-fills the dialer and needs no call permission. Purchases ("1" and
		// "3") dial info.getTel(); the sale sides dial the buyer's buyTel.
		case R.id.rel_tel:
			if ("1".equals(detype)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + info.getTel());
				intent.setData(data);
				startActivity(intent);
			} else if ("3".equals(detype)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + info.getTel());
				intent.setData(data);
				startActivity(intent);
			}else if("4".equals(detype)){
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + info.getBuyTel());
				intent.setData(data);
				startActivity(intent);
			} else {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + info.getBuyTel());
				intent.setData(data);
				startActivity(intent);
			}
			break;
		// Chat target: the seller's id for "1" and "3", the buyer's id otherwise. The company
		// checks in "1" and in the default branch lead to the same call on both branches.
		case R.id.rel_msg:
			if ("1".equals(detype)) {
				if (!"".equals(info.getCompany()) && info.getCompany() != null) {			
					chat(String.valueOf(info.getSellerId()),
							info.getSusername());
				}else {
					chat(String.valueOf(info.getSellerId()),
							info.getSusername());
				}
			} else if ("3".equals(detype)) {
				chat(String.valueOf(info.getSellerId()),
						info.getSeller());
			}else if("4".equals(detype)){
				chat(String.valueOf(info.getBuyerId()),
						info.getBuyer());
			}else {
				if (!"".equals(info.getMcompany()) && info.getMcompany() != null) {			
					chat(String.valueOf(info.getBuyerId()),
							info.getBuyer());
				}else {
					chat(String.valueOf(info.getBuyerId()),
							info.getBuyer());
					}
				}
			break;
		// Both carrier and tracking number are required before shipping. In this class they get
		// values only from sendDialog's confirm callback.
		case R.id.btn_ok:
			if (TextUtils.isEmpty(wuliu) || TextUtils.isEmpty(wuliunum)) {
				ToastUtil.showMsg(OrderDetails.this,"请填写物流公司和单号");
			} else {
				getSendGoodsData();
			}
			break;
		case R.id.btn_cancel:
			return_layout.setVisibility(View.GONE);
			break;
		// Passes the current address, phone and sName. The editor sends its changes back through
		// Const.vAddress, vTel and vContact, which onRestart applies.
		case R.id.btn_udapte_address:
			this.intent = new Intent(this, EditGoodsReceiptAddress.class);
			intent.putExtra("tradeno", info.getDingNum());
			intent.putExtra("address", info.getAddress());
			intent.putExtra("phone", info.getBuyTel());
			intent.putExtra("name", sName);
			this.startActivity(this.intent);
			break;
		// isSell tells InvoiceActivity whether the current user is the seller side (detype "2" or
		// "4").
		case R.id.btn_invoice_status:
		case R.id.rel_invoice:
			Boolean isSell = false;
			if("2".equals(detype) || "4".equals(detype)) {
				isSell = true;
			}
			this.intent = new Intent(this,
					InvoiceActivity.class);
			this.intent.putExtra("OrderDetails", info);
			this.intent.putExtra("isSell", isSell);
			this.startActivity(this.intent);
			break;
		// The first test matches status2 2 or 4 together with state "0", "2" or "3". It is the
		// same combination getState's first block tests, which keeps this action in step with the
		// label shown there.
		case R.id.btn_left:
			if (("0".equals(info.getState()) && info.getStatus2() == 2)
					|| ("0".equals(info.getState()) && info.getStatus2() == 4)
					|| ("2".equals(info.getState()) && info.getStatus2() == 2)
					|| ("2".equals(info.getState()) && info.getStatus2() == 4)
					|| ("3".equals(info.getState()) && info.getStatus2() == 2)
					|| ("3".equals(info.getState()) && info.getStatus2() == 4)) {
				// Inside that block, a single-item purchaser ("1") only acts at status2 4, by
				// opening the receipt-confirmation fragment. Any other detype opens the shipping
				// screen at 2 or sends a reminder at 4.
				if ("1".equals(detype)) {
					if (info.getStatus2() == 4) {
						// 成交订单
						confirmDialog();
					}
				} else {
					if (info.getStatus2() == 2) {
						// 发货
						intent = new Intent(OrderDetails.this, AffirmGoodsAty.class);
						intent.putExtra("info", info);
						startActivity(intent);
					} else if (info.getStatus2() == 4) {
						// 提醒交易
						getReminData();
					}
				}
			} else {
				// Otherwise the action depends on detype and status2 together, and the same
				// status2 can mean different actions by role. For example, 4096 confirms receipt
				// for a purchaser but reminds or shows tracking for a seller.
				if ("1".equals(detype)) {
					// status2 1 is the unpaid order. When reacha is 1, gtype "2" with gpaystatus 0
					// starts the balance payment, gtype "1" with gpaystatus 1 only shows the
					// minimum-count notice, and any other combination shows the custom group-buy
					// notice.
					if (info.getStatus2() == 1) {
						// 作为买家，订单未付款
						if (info.getReacha() == 1) {
							// 此订单为虚拟商品的团购商品
							if("2".equals(info.getGtype()) && info.getGpaystatus() == 0) {
								//付尾款
								getOrderPayData();
							}else if("1".equals(info.getGtype()) && info.getGpaystatus() == 1) {
								InputDialog3();
							}else {
								//定制团购
								InputDialog4();
							}
						} else {
							// Outside that case, ischange 0 goes to payment, and any other value
							// only shows InputDialog2's wait-for-seller notice.
							if (info.getIschange() == 0) {
								// 可以付款
								getOrderPayData();
							} else {
								//修改价格不跳转
								InputDialog2();
							}
						}
					} else if (info.getStatus2() == 4) {
						// 退款/退货
						intent = new Intent(OrderDetails.this,
								ApplyReturnedGoodsAty.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("OrderInfo", info);
						intent.putExtras(bundle);
						intent.putExtra("flagFrom", true);
						// purFlag is added only on the single-item purchase paths; the
						// store-purchase paths below send flagFrom alone.
						intent.putExtra("purFlag", true);
						startActivity(intent);
					} else if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						// 售后处理
						intent = new Intent(OrderDetails.this,
								ApplyReturnedGoodsAty.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("OrderInfo", info);
						intent.putExtras(bundle);
						intent.putExtra("flagFrom", true);
						intent.putExtra("purFlag", true);
						startActivity(intent);
					} else if (info.getStatus2() == 256) {
						// 提醒卖家
						dType = "txmj";
						// status2 256 is one of the values for which CancelAsyncTask sends dz, so
						// setting dType to "txmj" first turns the request into a seller reminder.
						getOrderCancelData();
					}else if(info.getStatus2() == 4096){
						//确定收货
						getQrShouHuo();
					}else if (info.getStatus2() == 8192) {
						// 退款/退货
						intent = new Intent(OrderDetails.this,
								ApplyReturnedGoodsAty.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("OrderInfo", info);
						intent.putExtras(bundle);
						intent.putExtra("flagFrom", true);
						intent.putExtra("purFlag", true);
						startActivity(intent);
					} else if (info.getStatus2() == 512) {
						// Statuses 512 and 32768 have nothing left to do on the buyer side, so the
						// button just closes the screen.
						finish();
					} else if (info.getStatus2() == 32768) {
						finish();
					}else if(info.getStatus2() == 65536){
						//线上发货
						getQrShouHuo();
					}
				} else if ("3".equals(detype)) {
					// Store purchases follow the same payment rules as "1". Returns, though,
					// branch on product count instead of sending purFlag.
					if (info.getStatus2() == 1) {
						// 此订单未付款
						if (info.getReacha() == 1) {
							// 此订单为虚拟商品的团购商品
							if("2".equals(info.getGtype()) && info.getGpaystatus() == 0) {
								//付尾款
								getOrderPayData();
							}else if("1".equals(info.getGtype()) && info.getGpaystatus() == 1) {
								InputDialog3();
							}else {
								//定制团购-不能支付尾款
								InputDialog4();
							}
						} else {
							if (info.getIschange() == 0) {
								// 可以付款
								getOrderPayData();
							} else {
								//修改价格不能付款
								InputDialog2();
							}
						}
					} else if (info.getStatus2() == 4) {
						// 退款
				        if(info.getProductInfo().size() == 1) {
				        	// 退款/退货
					        intent = new Intent(OrderDetails.this,ApplyReturnedGoodsAty.class);
					        Bundle bundle = new Bundle();
					        bundle.putSerializable("OrderInfo", info);
                            intent.putExtras(bundle);
                            intent.putExtra("flagFrom", true);
                            startActivity(intent);
				        }else {
				        	// More than one product opens ApplyReturnedGoodsChoose instead of
				        	// going straight to ApplyReturnedGoodsAty; exactly one product skips
				        	// the choice screen.
				        	intent = new Intent(OrderDetails.this,ApplyReturnedGoodsChoose.class);
	                        Bundle bundle = new Bundle();
	                        bundle.putSerializable("OrderInfo", info);
	                        intent.putExtras(bundle);
	                        intent.putExtra("flagFrom", true);
	                        startActivity(intent);
				        }
					        
					} else if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						// 售后处理
						if (info.getProductInfo().size() == 1) {
							// 退款/退货
							intent = new Intent(OrderDetails.this,
									ApplyReturnedGoodsAty.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("flagFrom", true);
							startActivity(intent);
						} else {
							intent = new Intent(OrderDetails.this,
									ApplyReturnedGoodsChoose.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("flagFrom", true);
							startActivity(intent);
						}
					} else if (info.getStatus2() == 256) {
						// 提醒卖家
						dType = "txmj";
						getOrderCancelData();
					}else if(info.getStatus2() == 4096){
						//确定收货
						getQrShouHuo();
					}else if(info.getStatus2() == 8192){
						// At 8192 a store purchaser enters the return shipment's carrier and
						// number in a popup, which ReturnCompanyAsyncTask then sends.
						showPopWindow(this, v);
					}else if (info.getStatus2() == 512
							|| info.getStatus2() == 32768) {
						finish();
					}else if(info.getStatus2() == 65536){
						//线上发货
						if(isLogistics()){
							getQrShouHuo();
						}else{
							getQrShouHuo();
						}
					}
				} else if ("4".equals(detype)) {
					// Store seller at status 1: opens the goods-and-freight price dialog, whose
					// confirm lands in onConfirm.
					if (info.getStatus2() == 1) {
						// 弹出修改价格窗口
						showStoreDialog();
					} else if (info.getStatus2() == 2) {
						// 发货
						intent = new Intent(OrderDetails.this,
								AffirmGoodsAty.class);
						intent.putExtra("info", info);
						startActivity(intent);
					} else if(info.getStatus2() == 256){
						// At 256, shipping opens only when isLogistics is false and isexpress is
						// 2; in every other case the empty branch leaves the tap without effect.
						if(isLogistics() || info.getIsexpress() != 2 ){
							
						}else{
						//发货
						intent = new Intent(OrderDetails.this,
								AffirmGoodsAty.class);
						intent.putExtra("info", info);
						startActivity(intent);
						}
					}else if(info.getStatus2() == 4096){
						// At 4096 a logistics-flow order gets a reminder. Otherwise only isexpress
						// 2 opens tracking, so other values do nothing.
						if(isLogistics()){
							getReminData();
						}else{
							if(info.getIsexpress() == 2){
								showLogistics();
							}
						}
						
					}else if(info.getStatus2() == 8192){
						if(isLogistics() || info.getIsexpress() != 2 ){
							
						}else{    
							showLogistics();
						}
					}else if(info.getStatus2() == 16384){
						showLogistics();
					}else if (info.getStatus2() == 192 || info.getStatus2() == 64
							|| info.getStatus2() == 512 || info.getStatus2() == 32768) {
						// 确定已处理
						finish();
					}else if(info.getStatus2() == 65536){
						if(isLogistics()){
							getReminData();
						}else{
							if(info.getIsexpress() == 2){
								showLogistics();
							}
						}
					}else if(info.getStatus2() == 1024){
						//异常订单确认发货
						if(!isLogistics() && info.getIsexpress() == 2 ){
							//发货
							intent = new Intent(OrderDetails.this,
									AffirmGoodsAty.class);
							intent.putExtra("info", info);
							startActivity(intent);
						}
					}else if(info.getStatus2() == 8 || info.getStatus2() == 16){
						//退款
						getRefundDetailsdata();
					}
				} else {
					// Single-item seller at status 1: moduleid "17" edits the total through the
					// one-field InputDialog, and other modules use the goods-and-freight dialog.
					if (info.getStatus2() == 1) {
						// 修改价格
						if (info.getModuleid().equals("17")) {
							InputDialog(); 
						} else {
							showStoreDialog();
						}
					} else if (info.getStatus2() == 2) {
						// 发货
						intent = new Intent(OrderDetails.this,
								AffirmGoodsAty.class);
						intent.putExtra("info", info);
						startActivity(intent);
					} else if(info.getStatus2() == 256){
						// 发货
						intent = new Intent(OrderDetails.this,
								AffirmGoodsAty.class);
						intent.putExtra("info", info);
						startActivity(intent);
					} else if(info.getStatus2() == 65536){
						if(isLogistics()){
							getReminData();
						}else{
							showLogistics();
						}
					}else if(info.getStatus2() == 8192){
						// At 8192 an isexpress 1 order just closes the screen; anything else opens
						// tracking.
						if(info.getIsexpress() == 1){
							finish();
						}else{
							// 物流
							showLogistics();
						} 
					}else if(info.getStatus2() == 16384){
						showLogistics();
					}else if (info.getStatus2() == 512) {
						finish();
					}else if (info.getStatus2() == 1024){
						//异常订单确认发货
						intent = new Intent(OrderDetails.this,
								AffirmGoodsAty.class);
						intent.putExtra("info", info);
						startActivity(intent);
					}else if (info.getStatus2() == 8 || info.getStatus2() == 16){
						//退款
						getRefundDetailsdata();
					} else if(info.getStatus2() == 32768 || info.getStatus2() == 64 || info.getStatus2() == 192){
						finish();
					}else if(info.getStatus2()==16348){
						showLogistics();
					}else if(info.getStatus2() == 4096){
						if(info.getIsexpress() == 1){
							getReminData();
						}else{
							// 物流
							showLogistics();
						}
					}
				}
			}
			break;
		// The right button reuses the left button's first test, so the paired actions match
		// getState's first block.
		case R.id.btn_right:
			if (("0".equals(info.getState()) && info.getStatus2() == 2)
					|| ("0".equals(info.getState()) && info.getStatus2() == 4)
					|| ("2".equals(info.getState()) && info.getStatus2() == 2)
					|| ("2".equals(info.getState()) && info.getStatus2() == 4)
					|| ("3".equals(info.getState()) && info.getStatus2() == 2)
					|| ("3".equals(info.getState()) && info.getStatus2() == 4)) {
				// Purchasers at status2 2 or 4 open the return form with purFlag. The seller side
				// ships at once at 2 through getSendGoodsData, without the carrier dialog, or
				// reminds at 4.
				if ("1".equals(detype)) {
					if (info.getStatus2() == 2 || info.getStatus2() == 4) {
						intent = new Intent(OrderDetails.this,
								ApplyReturnedGoodsAty.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("OrderInfo", info);
						intent.putExtras(bundle);
						intent.putExtra("flagFrom", true);
						intent.putExtra("purFlag", true);
						startActivity(intent);
					} 
				} else {
					if (info.getStatus2() == 2) {
						// 发送凭证
						getSendGoodsData();

					} else if (info.getStatus2() == 4) {
						// 提醒交易
						getReminData();
					}
				}
			} else {
				if ("1".equals(detype)) {
					if (info.getStatus2() == 1) {
						// gpaystatus 1 is the deposit-paid state in SetText's status text, so the
						// purchaser's right button opens the refund form instead of cancelling.
						if(info.getGpaystatus() ==1){
							intent = new Intent(OrderDetails.this,
									ApplyReturnedGoodsAty.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("flagFrom", true);
							intent.putExtra("purFlag", true);
							startActivity(intent);
							
						}else{
						// 取消订单
						dType = "qx";
						getOrderCancelData();
						}
					} else if (info.getStatus2() == 2) {
						// 申请退款/退货
						intent = new Intent(OrderDetails.this,
								ApplyReturnedGoodsAty.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("OrderInfo", info);
						intent.putExtras(bundle);
						intent.putExtra("flagFrom", true);
						intent.putExtra("purFlag", true);
						startActivity(intent);
					} else if (info.getStatus2() == 4) {
						// 确认收货
						confirmDialog();
					} else if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						// 评价订单
						if (info.getStatus2() == 8) {
							// Only status2 8 opens the review form. 16 and 32 fetch the existing
							// review, with isOneself set by getState.
							intent = new Intent(OrderDetails.this,
									ConfirmationPinJie.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("CustomUserID", "service001");
							startActivity(intent);
						} else {
							getEvaluateData();
						}
					} else if (info.getStatus2() == 256) {
						// 退款进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 4096) {
						// 退货进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 65536) {//线上确认收货
						getRefundDetailsdata();
					}else if(info.getStatus2() == 8192 || info.getStatus2() == 16384){
						//退货进度
						getRefundDetailsdata();
					}else if(info.getStatus2() == 64 || info.getStatus2() == 192){
						//卖家关闭
						finish();
					}else if (info.getStatus2() == 512 || info.getStatus2() == 2048) {
						// 退货关闭
						finish();
					}else if(info.getStatus2() == 32768){
						finish();
					}else if(info.getStatus2() ==1024){
						getRefundDetailsdata();
					}
				} else if ("3".equals(detype)) {
					// Store purchase at 1 cancels with dType "qx", and CancelAsyncTask then also
					// sends siteid 16 for this detype.
					if (info.getStatus2() == 1) {
						// 取消订单
						dType = "qx";
						getOrderCancelData();
					} else if (info.getStatus2() == 2) {
						// 申请退货/退款
						if (info.getProductInfo().size() == 1) {
							intent = new Intent(OrderDetails.this,
									ApplyReturnedGoodsAty.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("flagFrom", true);
							startActivity(intent);
						} else {
							intent = new Intent(OrderDetails.this,
									ApplyReturnedGoodsChoose.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("flagFrom", true);
							startActivity(intent);
						}
					} else if (info.getStatus2() == 4) {
						// 确认收货
						confirmDialog();
					} else if (info.getStatus2() == 256) {
						// 退款进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 4096) {
						// 退款进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 8192) {
						// 退货进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 16384) {
						// 退货进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						// 评价订单
						if (info.getStatus2() == 8) {
							intent = new Intent(OrderDetails.this,
									ConfirmationPinJie.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("OrderInfo", info);
							intent.putExtras(bundle);
							intent.putExtra("CustomUserID", "service001");
							startActivity(intent);
						} else {
							getEvaluateData();
						}
					}
					else if(info.getStatus2() == 64 || info.getStatus2() == 192){
						//卖家关闭
						finish();
					}else if (info.getStatus2() == 512 || info.getStatus2() == 2048) {
						// 退货关闭
						finish();
					}else if(info.getStatus2() ==1024 ){
						getRefundDetailsdata();
					}else if(info.getStatus2() == 32768){
						finish();
					}else if(info.getStatus2() == 65536){
						//线上确认收货
						getRefundDetailsdata();
					}
				} else if ("4".equals(detype)) {
					// Store seller at 1 submits ChangeAsyncTask with no dialog. If changePrice was
					// never set by a dialog, the request carries change=true instead of a count.
					if (info.getStatus2() == 1) {
						// 修改价格
						getChangePriceData();
					} else if (info.getStatus2() == 4) {
						// 提醒交易
						if(isLogistics()){
							getReminData();
						}else{
							//物流
							if(info.getIsexpress() == 2){
							showLogistics();
							}
						}
					} else if (info.getStatus2() == 8 || info.getStatus2() == 16) {
						// 评价订单
						getEvaluateData();
					}else if (info.getStatus2() == 256) {
						// 退款进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 4096) {
						// 退货进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 8192) {
						// 退货进度
						getRefundDetailsdata();
					}else if(info.getStatus2() == 64 || info.getStatus2() == 192){
						//卖家关闭
						finish();
					}else if (info.getStatus2() == 512 || info.getStatus2() == 2048) {
						// 退货关闭
						finish();
					}else if(info.getStatus2() ==1024 ){
						getRefundDetailsdata();
					}else if(info.getStatus2() == 65536){
						//退款进度
						getRefundDetailsdata();
					}else if(info.getStatus2() == 32768){
						finish();
					}else if(info.getStatus2() == 16384){
						//卖家已处理退货申请
						getRefundDetailsdata();
					}else if(info.getStatus2() == 32){
						// 评价订单
						getEvaluateData();
					}
				} else {
					// Same as the store seller: at status 1 the right button submits
					// ChangeAsyncTask directly, and at 4 it reminds in the logistics flow or opens
					// tracking otherwise.
					if (info.getStatus2() == 1) {
						// 修改价格
						getChangePriceData();
					} else if (info.getStatus2() == 4) {
						// 提醒交易
						if(isLogistics()){
							getReminData();
						}else{
							showLogistics();
						}
					} else if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						// 评价订单
						getEvaluateData();
					}else if (info.getStatus2() == 256) {
						// 退款进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 4096) {
						// 退货进度
						getRefundDetailsdata();
					}else if (info.getStatus2() == 8192) {
						// 退货进度
						if(info.getIsexpress() == 1){
							// For 8192 with isexpress 1 the button only closes the screen; other
							// express types fetch refund progress.
							finish();
						}else{
						getRefundDetailsdata();
						}
					}else if(info.getStatus2() == 64 || info.getStatus2() == 192){
						//卖家关闭
						finish();
					}else if (info.getStatus2() == 512 || info.getStatus2() == 2048) {
						// 退货关闭
						finish();
					}else if(info.getStatus2() == 32768){
						finish();
					}else if(info.getStatus2() ==1024 ){//退款进度
						getRefundDetailsdata();
					} else if(info.getStatus2() ==65536){
						getRefundDetailsdata();
					}else if(info.getStatus2() ==16384 ){//退货进度
						getRefundDetailsdata();
					}
				}
			}
			break;
		}
	}

	/**
	 * 根据订单状态显示什么操作
	 */

	private void getState() {
		// getState only relabels buttons or changes their visibility, stateLayout,
		// btnUdapteAddress and isOneself; it never restores views hidden elsewhere unless a branch
		// sets them visible. This first block covers status2 2 or 4 with state "0", "2" or "3",
		// and onAction tests the same pairs.
		if (("0".equals(info.getState()) && info.getStatus2() == 2)
				|| ("0".equals(info.getState()) && info.getStatus2() == 4)
				|| ("2".equals(info.getState()) && info.getStatus2() == 2)
				|| ("2".equals(info.getState()) && info.getStatus2() == 4)
				|| ("3".equals(info.getState()) && info.getStatus2() == 2)
				|| ("3".equals(info.getState()) && info.getStatus2() == 4)) {
			// In that block the purchaser gets only a refund button at 2, and a confirm-deal and
			// refund pair at 4 along with the status row.
			if ("1".equals(detype)) {
				if (info.getStatus2() == 2) {
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("申请退款");
				} else if (info.getStatus2() == 4) {
					btn_left.setText("成交订单");
					btn_right.setText("申请退款");
					stateLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// The seller side accepts at 2 and may change the address, and at 4 only the
				// reminder on the right is shown.
				if (info.getStatus2() == 2) {
					btn_left.setText("受理订单");
					btn_right.setVisibility(View.INVISIBLE);
					btnUdapteAddress.setVisibility(View.VISIBLE);
				} else if (info.getStatus2() == 4) {
					btn_left.setVisibility(View.INVISIBLE);
					stateLayout.setVisibility(View.VISIBLE);
					btn_right.setText("提醒成交");
					
				}
			}
		} else {
			// Single-item purchase: mTousu is shown for every status in this branch.
			if ("1".equals(detype)) {
				mTousu.setVisibility(View.VISIBLE);
				if (info.getStatus2() == 1) {
					// 作为买家，订单未付款
					if(info.getModuleid().equals("17")){
						// moduleid "17" orders label the left button as a balance payment.
						// gpaystatus 0 pairs it with cancel and 1 with refund; other gpaystatus
						// values keep the layout's default labels.
						if(info.getGpaystatus() == 0){
							btn_left.setText("支付尾款");
							btn_right.setText("取消订单");
						}else if(info.getGpaystatus() ==1){
							btn_left.setText("支付尾款");
							btn_right.setText("申请退款");
						}
					}else{
						btn_left.setText("支付");
						btn_right.setText("取消订单");
					}
				} else if (info.getStatus2() == 4) {
					btn_left.setText("申请退货");
					btn_right.setText("确认收货");
					// The status row is shown for a shipped order only when isLogistics is false.
					if(!isLogistics()){
					// 作为买家，订单已发货
					stateLayout.setVisibility(View.VISIBLE);
					}
				} else if (info.getStatus2() == 8 || info.getStatus2() == 16
						|| info.getStatus2() == 32) {
					// In the logistics flow the left button is hidden. Otherwise it becomes
					// visible only for isexpress 2, yet its after-sale label is set either way.
					if(isLogistics()){
						btn_left.setVisibility(View.INVISIBLE);
					}else{
						if(info.getIsexpress() == 2 ){
							btn_left.setVisibility(View.VISIBLE);
							stateLayout.setVisibility(View.VISIBLE);
						}
					}
					// 作为买家，评价订单/查看我的评价
					btn_left.setText("售后退换货");
					if (info.getStatus2() == 8) {
						btn_right.setText("评价订单");
					} else {
						btn_right.setText("查看我的评价");
						isOneself = true;
					}
				} else if (info.getStatus2() == 2) {
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("申请退款");
				} else if (info.getStatus2() == 256) {
					// 作为买家需和卖家沟通退款
					btn_left.setText("提醒卖家");
					btn_right.setText("退款进度");
				}else if (info.getStatus2() == 4096) {
					// 作为买家需和卖家沟通退款
					if(info.getIsexpress() == 1){
						// The 4096 left label depends on isexpress: 1 confirms the deal and 2
						// confirms receipt. Other values keep the previous label, while the right
						// button always shows progress.
						btn_left.setText("成交订单");
						stateLayout.setVisibility(View.VISIBLE);
					}else if(info.getIsexpress() == 2){
						btn_left.setText("确定收货");
						stateLayout.setVisibility(View.VISIBLE);
					}
					btn_right.setText("退款/货进度");
				}else if (info.getStatus2() == 8192 || info.getStatus2() == 16384) {
					// 作为买家需和卖家沟通退款
					stateLayout.setVisibility(View.VISIBLE);
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("退款/货进度");
				}else if (info.getStatus2() == 512) {
					btn_left.setText("确认");
					btn_right.setText("返回");
				}else if (info.getStatus2() == 32768) {
					btn_left.setText("确认");
					btn_right.setText("返回");
				}else if(info.getStatus2() == 1024){
					// 订单为异常
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("退款/货进度");
				}else if(info.getStatus2() == 65536){
					//线上确认收货
					if(isLogistics()){
						btn_left.setText("成交订单");
						stateLayout.setVisibility(View.VISIBLE);
					}else{
						btn_left.setText("确认收货");
					}
					btn_right.setText("退款/货进度");
				}
			} else if ("2".equals(detype)) {
				if (info.getStatus2() == 1) {
					// 作为卖家
					btnInvoiceStatus.setVisibility(View.GONE);
					// The seller side hides the invoice button while the order is unpaid (status
					// 1), whatever init decided from ivStatus.
					btn_left.setText("修改总价");
					btn_right.setText("处理完成");
				} else if (info.getStatus2() == 4) {
					// 作为卖家
					if(isLogistics()){
						btn_left.setVisibility(View.INVISIBLE);
						stateLayout.setVisibility(View.VISIBLE);
						btn_right.setText("提醒成交");
					}else{
						btn_left.setVisibility(View.INVISIBLE);	
						btn_right.setText("查看物流");
					}
				} else if (info.getStatus2() == 8 || info.getStatus2() == 16) {
					// 作为卖家
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("查看买家评价");
				} else if (info.getStatus2() == 32) {
					// 作为卖家
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("查看买家评价");
				} else if (info.getStatus2() == 2) {
					// 作为卖家
					btn_left.setText("确认发货");
					btn_right.setVisibility(View.INVISIBLE);
					btnUdapteAddress.setVisibility(View.VISIBLE);
				} else if (info.getStatus2() == 512) {
					btn_left.setText("确定");
					btn_right.setText("返回");
				}else if (info.getStatus2() == 32768) {
					btn_left.setText("确定");
					btn_right.setText("返回");
				} else if (info.getStatus2() == 256) {
					// 作为卖家
					// 卖家待处理
					if(isLogistics()){
						// For 256 and 1024 the left label is accept in the logistics flow and ship
						// otherwise, and the right button always opens after-sale handling.
						btn_left.setText("受理订单");
						btn_right.setText("售后处理");
					}else{
						btn_left.setText("订单发货");
						btn_right.setText("售后处理");
					}
				}else if(info.getStatus2() == 1024){
					if(isLogistics()){
						btn_left.setText("受理订单");
					}else{
						btn_left.setText("订单发货");
					}
					btn_right.setText("售后处理");
				}else if (info.getStatus2() == 4096) {//线上店铺提醒交易
					// 4096 with isexpress 1 shows the reminder and status row; other express types
					// hide the row and offer tracking.
					if(info.getIsexpress() == 1){
						stateLayout.setVisibility(View.VISIBLE);//提醒成交
						btn_left.setText("提醒成交");
						btn_right.setText("售后处理");
					}else{
						stateLayout.setVisibility(View.GONE);//查看物流
						btn_left.setText("查看物流");
						btn_right.setText("售后处理");
					}
				}else if (info.getStatus2() == 8192) {
					if(info.getIsexpress() == 1){
						btn_left.setText("确定");
						btn_right.setText("返回");
					}else{
						stateLayout.setVisibility(View.GONE);//查看物流
						btn_left.setText("查看物流");
						btn_right.setText("售后处理");
					}	
				}else if (info.getStatus2() == 16384) {//退货处理
					stateLayout.setVisibility(View.GONE);//查看物流
					btn_left.setText("查看物流");
					btn_right.setText("售后处理");
				}else if(info.getStatus2() == 65536){
					if(isLogistics()){
						stateLayout.setVisibility(View.VISIBLE);
						btn_left.setText("提醒成交");
					}else{
						stateLayout.setVisibility(View.GONE);
						btn_left.setText("查看物流");
					}
					btn_right.setText("售后处理");
				}
				
			} else if ("3".equals(detype)) {
				// Store purchase: like "1", it always shows mTousu, but unpaid orders always get
				// the plain pay and cancel labels.
				mTousu.setVisibility(View.VISIBLE);
				if (info.getStatus2() == 1) {
					// 作为买家，订单未付款
					btn_left.setText("支付");
					btn_right.setText("取消订单");
				} else if (info.getStatus2() == 4) {
					// Both branches set the same labels; only the non-logistics path also shows
					// the status row.
					if(isLogistics()){
						btn_left.setText("申请退货");
						btn_right.setText("确认收货");
					}else{
					// 作为买家，订单已发货
					btn_left.setText("申请退货");
					btn_right.setText("确认收货");
					stateLayout.setVisibility(View.VISIBLE);
					}
				} else if (info.getStatus2() == 8 || info.getStatus2() == 16
						|| info.getStatus2() == 32) {
					if(isLogistics()){
						btn_left.setVisibility(View.INVISIBLE);
					}else{
						if(info.getIsexpress() == 2 ){
							btn_left.setVisibility(View.VISIBLE);
							stateLayout.setVisibility(View.VISIBLE);
						}
					}
					// 作为买家，评价订单/查看我的评价
					btn_left.setText("售后退换货");
					if (info.getStatus2() == 8) {
						btn_right.setText("评价订单");
					} else {
						btn_right.setText("查看我的评价");
						isOneself = true;
					}
				} else if (info.getStatus2() == 2) {
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("申请退款");
				} else if (info.getStatus2() == 256) {
					btn_left.setText("提醒卖家");
					btn_right.setText("退款进度");
				}else if (info.getStatus2() == 4096) {
					if(isLogistics()){
						btn_left.setText("成交订单");
						stateLayout.setVisibility(View.VISIBLE);
					}else{
						if(info.getIsexpress() == 2 ){
							btn_left.setVisibility(View.VISIBLE);
							btn_left.setText("确定收货");
							stateLayout.setVisibility(View.VISIBLE);
					}}
					btn_right.setText("退款/货进度");
				}else if (info.getStatus2() == 8192) {//买家退款申请-卖家同意
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("退款/货进度");
				}else if (info.getStatus2() == 16384) {//退货进度
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("退款/货进度");
					stateLayout.setVisibility(View.VISIBLE);
				}else if (info.getStatus2() == 32768 || info.getStatus2() == 512) {
					btn_left.setText("确认");
					btn_right.setText("返回");
				}else if(info.getStatus2() == 1024){
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("退款/货进度");
				}else if(info.getStatus2() == 65536){
					if(isLogistics()){
						btn_left.setText("成交订单");
						stateLayout.setVisibility(View.VISIBLE);
					}else{
						if(info.getIsexpress() == 2 ){
							btn_left.setText("确定收货");
							stateLayout.setVisibility(View.VISIBLE);
					}
				}
				btn_right.setText("退款/货进度");
				}
			} else if ("4".equals(detype)) {
				// Store sale: status 1 hides the invoice button and offers the total change plus
				// the right-hand action that submits ChangeAsyncTask directly.
				if (info.getStatus2() == 1) {
					// 作为卖家
					btnInvoiceStatus.setVisibility(View.GONE);
					btn_left.setText("修改总价");
					btn_right.setText("处理完成");
				} else if (info.getStatus2() == 4) {
					// 作为卖家
					if(isLogistics()){
						btn_left.setVisibility(View.INVISIBLE);
						stateLayout.setVisibility(View.VISIBLE);
						btn_right.setText("提醒成交");
					}else{
						if(info.getIsexpress() == 2 ){
							btn_left.setVisibility(View.INVISIBLE);
							stateLayout.setVisibility(View.GONE);
							btn_right.setText("查看物流");
					}}
				} else if (info.getStatus2() == 8 || info.getStatus2() == 16) {
					// 作为卖家
					if(isLogistics()){
						btn_left.setVisibility(View.INVISIBLE);
					}else{
						if(info.getIsexpress() == 2 ){
							btn_left.setText("售后处理");
							btn_left.setVisibility(View.INVISIBLE);
					}}
					btn_right.setText("查看买家评价");
				} else if (info.getStatus2() == 32) {
					// 作为卖家
					btn_left.setVisibility(View.INVISIBLE);
					btn_right.setText("查看买家评价");
				} else if (info.getStatus2() == 2) {
					btn_left.setText("确认发货");
					btn_right.setVisibility(View.INVISIBLE);
					btnUdapteAddress.setVisibility(View.VISIBLE);
				} else if (info.getStatus2() == 256) {
					// This repeats isLogistics inline: an express-1 order or state "0", "2" or "3"
					// gets the accept label, and otherwise only isexpress 2 gets the ship label.
					if(info.getIsexpress() == 1 || "0".equals(info.getState()) || "2".equals(info.getState()) || "3".equals(info.getState())){
						btn_left.setText("受理订单");
					}else{
						if(info.getIsexpress() == 2 ){
					        btn_left.setText("订单发货");
					}}
					btn_right.setText("售后处理");
				}else if(info.getStatus2() == 1024){
					if(info.getIsexpress() == 1 || "0".equals(info.getState()) || "2".equals(info.getState()) || "3".equals(info.getState())){
						btn_left.setText("受理订单");

					}else{
						if(info.getIsexpress() == 2 ){
					        btn_left.setText("订单发货");
					}}
					btn_right.setText("售后处理");
				}else if (info.getStatus2() == 4096) {
					if(isLogistics()){
						stateLayout.setVisibility(View.VISIBLE);
						btn_left.setText("提醒成交");
					}else{
						if(info.getIsexpress() == 2 ){
					        stateLayout.setVisibility(View.GONE);
					        btn_left.setText("查看物流");
					}}
					btn_right.setText("售后处理");
				}else if(info.getStatus2() == 8192 ){
					// For 8192, logistics-flow orders keep whatever labels the layout had; only
					// isexpress 2 outside that flow switches to tracking and after-sale.
					if(info.getIsexpress() == 1 || "0".equals(info.getState()) || "2".equals(info.getState()) || "3".equals(info.getState())){
						
					}else{
						if(info.getIsexpress() == 2 ){
					        stateLayout.setVisibility(View.GONE);
					        btn_left.setText("查看物流");
					        btn_right.setText("售后处理");
					}}
					
				}else if(info.getStatus2() == 16384){
					stateLayout.setVisibility(View.GONE);
			        btn_left.setText("查看物流");
			        btn_right.setText("售后处理");
					
				}else if (info.getStatus2() == 192 || info.getStatus2() == 64) {
					// 确认已处理
					btn_left.setText("确认");
					btn_right.setText("返回");
				}else if (info.getStatus2() == 512) {
					btn_left.setText("确认");
					btn_right.setText("返回");
				}else if(info.getStatus2() == 65536){
					if(isLogistics()){
						stateLayout.setVisibility(View.VISIBLE);
						btn_left.setText("提醒成交");
					}else{
						if(info.getIsexpress() == 2 ){
					        stateLayout.setVisibility(View.GONE);
					        btn_left.setText("查看物流");
					}}
					btn_right.setText("售后处理");
				}else if(info.getStatus2() == 32768){
					btn_left.setText("确认");
					btn_right.setText("返回");
				}
			}
		}
		// Runs after every branch: an isReceipt text meaning received or shipped forces the status
		// row visible, overriding any GONE set above.
		if("已收货".equals(info.getIsReceipt()) || "已发货".equals(info.getIsReceipt())){
			stateLayout.setVisibility(View.VISIBLE);
		}
		

	}

	/**
	 * 查看物流
	 */
	private void showLogistics() {
		// Opens tracking with the same carrier extras as the state_layout route, minus orderNum,
		// buyerId and buyerName.
		intent = new Intent(OrderDetails.this, LogisticsQuery.class);
		intent.putExtra("shipper", info.getShipper());
		intent.putExtra("logistic", info.getExpressno());
		intent.putExtra("logisticCompany", info.getLogistics());
		intent.putExtra("status", info.getStatus2());
		intent.putExtra("isReceipt", info.getIsReceipt());
		if(detype.equals("2")||detype.equals("4")){
			intent.putExtra("isRefund", true);
		}
		startActivity(intent);
	}
	
	/**
	 * 是否显示物流状态
	 * @return
	 */
	private boolean isLogistics(){
		// True when isexpress is 1 or state is "0", "2" or "3". For example, state "1" with
		// isexpress 2 gives false. Branches use it to choose between the reminder or accept path
		// and the tracking or ship path.
		if(info.getIsexpress() == 1 || "0".equals(info.getState()) || "2".equals(info.getState()) || "3".equals(info.getState())){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 显示各种元素
	 */
	private void SetText() {
		// Each detype block sets the total, invoice text, counterpart name, red-packet row and the
		// time in mTime. The status block after it may overwrite mTime for expressStyle 7, and the
		// fields set after that are shared by all detypes.
		if ("1".equals(detype)) {
			mTime.setText(info.getSendtime());
			mTotal.setText("\u00A5" + info.getCost());
			mOtherPrice.setText("\u00A5" + info.getOtherprice());
			tvInvoice.setText(info.getIvType());
			if(!TextUtils.isEmpty(info.getInsurance())) {
				mInsuranceOrder.setText(info.getInsurance());
				if(!TextUtils.isEmpty(info.getInsuranceThumb())) {
					HttpUtil.setImageViewPicture(getApplicationContext(),info.getInsuranceThumb(),ivInsurance);
				}
			}
			// When sgroupid is "6", "1" or "2", the name falls back from store to company to
			// truename to username. For other groups only truename and username are tried.
			if ("6".equals(info.getSgroupid()) || "1".equals(info.getSgroupid())
					|| "2".equals(info.getSgroupid())) {
				if (info.getSstore() != null && info.getSstore().length() != 0) {
					mTruename.setText(info.getSstore());
				} else if (info.getCompany() != null
						&& info.getCompany().length() != 0) {
					mTruename.setText(info.getCompany());
				} else if (info.getStruename() != null
						&& info.getStruename().length() != 0) {
					mTruename.setText(info.getStruename());
				} else {
					mTruename.setText(info.getSusername());
				}
			} else {
				if (info.getStruename() != null
						&& info.getStruename().length() != 0) {
					mTruename.setText(info.getStruename());
				} else {
					mTruename.setText(info.getSusername());
				}
			}
			// 实付，红包，实付，保险，收货时间
			if (info.getIsred() == 2) {
				// isred 2 shows the red-packet deduction as a negative amount, for example
				// redamount "5" gives "- ¥5"; any other value hides the row.
				tv_redamount.setText("- \u00A5" + info.getRedamount());
			} else {
				price_hb.setVisibility(View.GONE);
			}
			if (info.getStatus2() == 1 || info.getStatus2() == 192) {
				mTime.setText(info.getBuytime());
			} else {
				mTime.setText(info.getBuytime());
			}
		} else if ("2".equals(detype)) {
			mTotal.setText("\u00A5" + info.getCost());
			mOtherPrice.setText("\u00A5" + info.getOtherprice());
			// Seller-side invoice text: ivStatus "1" or "2" shows the type the buyer asked for,
			// "3" says it has been issued, and anything else hides the row.
			if ("1".equals(info.getIvStatus()) || "2".equals(info.getIvStatus())) {
				tvInvoice.setText("买家要求开具" + info.getIvType());
			} else if ("3".equals(info.getIvStatus())) {
				tvInvoice.setText("已按买家要求开具发票");
			}else {
				relInvoice.setVisibility(View.GONE);
			}
			
			// The buyer's company is preferred for groups "1", "2" and "6", and the nickname
			// (bnicheng) for group "5", each falling back to the buyer name. Other groups leave
			// the layout's text.
			if ("1".equals(info.getMgroupid())
					|| "2".equals(info.getMgroupid())
					|| "6".equals(info.getMgroupid())) {
				if (info.getMcompany() != null
						&& info.getMcompany().length() != 0) {
					mTruename.setText(info.getMcompany());
				} else if (info.getBuyer() != null
						&& info.getBuyer().length() != 0) {
					mTruename.setText(info.getBuyer());
				}
			} else if ("5".equals(info.getMgroupid())) {
				if (info.getBnicheng() != null
						&& info.getBnicheng().length() != 0) {
					// This is the nickname half of the group "5" fallback; it is reached only when
					// bnicheng is non-null and non-empty.
					mTruename.setText(info.getBnicheng());
				} else if (info.getBuyer() != null
						&& info.getBuyer().length() != 0) {
					mTruename.setText(info.getBuyer());
				}
			}
			// 实付，红包，实付，保险，收货时间
			if (info.getIsred() == 2) {
				tv_redamount.setText("- \u00A5" + info.getRedamount());
			} else {
				price_hb.setVisibility(View.GONE);
			}
			// 收货时间
			if (info.getStatus2() == 1) {
				mTime.setText(info.getBuytime());
			} else if (info.getStatus2() == 4) {
				mTime.setText(info.getSendtime());
			} else {
				mTime.setText(info.getBuytime());
			}
		} else if ("3".equals(detype)) {
			mTotal.setText("\u00A5" + info.getPrice());
			mOtherPrice.setText("\u00A5" + info.getOtherprice());
			tvInvoice.setText(info.getIvType());
			if(!TextUtils.isEmpty(info.getInsurance())) {
				mInsuranceOrder.setText(info.getInsurance());
				if(!TextUtils.isEmpty(info.getInsuranceThumb())) {
					HttpUtil.setImageViewPicture(getApplicationContext(),info.getInsuranceThumb(),ivInsurance);
				}
			}
			
			// 实付，红包，实付，保险，收货时间
            if(info.getIsred() == 2){
            tv_redamount.setText("- \u00A5" + info.getRedamount());
            }else{
            price_hb.setVisibility(View.GONE);
            }
            
            // The time shown tracks the stage: buy time for 1 or 192, pay time for 1024 or 2, send
            // time for 4, receipt time for 8, comment time for 16 or 32, and update time
            // otherwise.
            if (info.getStatus2() == 1 || info.getStatus2() == 192) {
                mTime.setText(info.getBuytime());
              } else if (info.getStatus2() == 1024||info.getStatus2() == 2) {
                mTime.setText(info.getPayTime());
              } else if (info.getStatus2() == 4) {
                mTime.setText(info.getSendtime());
              } else if(info.getStatus2() == 8){ 
                mTime.setText(info.getReceiptTime());
              }else if (info.getStatus2() == 16 || info.getStatus2() == 32 ) {
                mTime.setText(info.getCommentTime());
              }else {
                mTime.setText(info.getUpdateTime());
              }
		} else if ("4".equals(detype)) {
			mTotal.setText("\u00A5" + info.getPrice());
			mOtherPrice.setText("\u00A5" + info.getOtherprice());
			if ("1".equals(info.getIvStatus()) || "2".equals(info.getIvStatus())) {
				tvInvoice.setText("买家要求开具" + info.getIvType());
			} else if ("3".equals(info.getIvStatus())) {
				tvInvoice.setText("已按买家要求开具发票");
			}else {
				relInvoice.setVisibility(View.GONE);
			}
			
			// 实付，红包，实付，保险，收货时间
			if (info.getIsred() == 2) {
				tv_redamount.setText("- \u00A5" + info.getRedamount());
			} else {
				price_hb.setVisibility(View.GONE);
			}

			if (info.getStatus2() == 1 || info.getStatus2() == 192) {
				mTime.setText(info.getBuytime());
			} else if (info.getStatus2() == 1024 || info.getStatus2() == 2) {
				mTime.setText(info.getPayTime());

			} else if (info.getStatus2() == 4) {
				mTime.setText(info.getSendtime());
			} else if (info.getStatus2() == 8) {
				mTime.setText(info.getReceiptTime());
			} else if (info.getStatus2() == 16 || info.getStatus2() == 32) {
				mTime.setText(info.getCommentTime());
			} else {
				mTime.setText(info.getUpdateTime());
			}
		}

		// 订单状态
		if ("1".equals(info.getState()) && info.getGtype() != null) {
			// For state "1" with a non-null gtype, gpaystatus 1 shows the deposit amount with the
			// balance still due, 2 shows bprice as fully paid, status2 2 shows goodscost awaiting
			// shipment, and anything else shows the raw status text.
			if (info.getGpaystatus() == 1) {
				// 走定金尾款付款的订单
				mState.setText("已付定金" + info.getDingjin() + "元，还需支付尾款");
			}else if (info.getGpaystatus() == 2) {
				// 走定金尾款付款的订单
				mState.setText("买家已付款定金和尾款" + info.getBprice() + "元");
			} else if (info.getStatus2() == 2) {
					mState.setText("买家已付款" + info.getGoodscost()+ "元 等待卖家发货");
			}else {
				mState.setText(info.getStatus());
			}
		} else if(info.getStatus2() == 2){
			mState.setText("买家已付款" + info.getGoodscost()+ "元 等待卖家发货");
			mInfo.setVisibility(View.GONE);
		} else if (info.getExpressStyle() == 1 || info.getExpressStyle() == 2 || info.getExpressStyle() == 4) {
			// expressStyle 1, 2 and 4 show the delivery type with carrier and tracking number;
			// styles 3 and 5 show the carrier only.
			mState.setText(info.getDeliverytype());
			mInfo.setText(info.getCarrier() + "  " + info.getExpressno());
		} else if (info.getExpressStyle() == 3|| info.getExpressStyle()==5) {
			mState.setText(info.getDeliverytype());
			mInfo.setText(info.getCarrier());
		} else if (info.getExpressStyle() == 7) {
			// expressStyle 7 adds the fee row as a deduction. pickupstatus then picks both the
			// message and which timestamp replaces mTime, and pickupstatus 1 and 8 hide the info
			// line.
			feeLayout.setVisibility(View.VISIBLE);
			mFee.setText("-" + "\u00A5" + info.getFee());
			if (info.getPickupstatus() == 1) {
				mState.setText("正邀请配送员抢单配送");
				mTime.setText(info.getPickuptime());
				mInfo.setVisibility(View.GONE);
			} else if (info.getPickupstatus() == 2) {
				mState.setText("配送员已抢单 正在赶往接单");
				mTime.setText(info.getRushTime());
				mInfo.setText(info.getCarrier() + "  " + info.getExpressno()
						+ "  已抢单");
			} else if (info.getPickupstatus() == 3) {
				mState.setText("配送员已接单 正在配送");
				mTime.setText(info.getPicktime());
				mInfo.setText(info.getCarrier() + "  " + info.getExpressno()
						+ "  已接单");
			} else if (info.getPickupstatus() == 4) {
				mState.setText("配送员已送达");
				mTime.setText(info.getQrtime());
				mInfo.setText(info.getCarrier() + "  " + info.getExpressno()
						+ "  服务已完成");
			} else if (info.getPickupstatus() == 6) {
				// pickupstatus 6 changes only the time and info line, so mState keeps whatever
				// text it had before.
				mTime.setText(info.getUpdateTime());
				mInfo.setText(info.getCarrier() + "  " + info.getExpressno()
						+ "  已成功退款");
			} else if (info.getPickupstatus() == 7) {
				mState.setText("配送员已抢单 正在赶往接单");
				mTime.setText(info.getUpdateTime());
				mInfo.setText(info.getCarrier() + "  " + info.getExpressno()
						+ "  已抢单");
			} else if (info.getPickupstatus() == 8) {
				mState.setText("正邀请配送员抢单配送");
				mTime.setText(info.getUpdateTime());
				mInfo.setVisibility(View.GONE);
			}else if(info.getPickupstatus() == 9){
				mState.setText(info.getStatus());
				mTime.setText(info.getUpdateTime());				
			}
		} else {
			// Without a carrier the raw status text is shown, otherwise the delivery type; the
			// info line is hidden either way.
			if(TextUtils.isEmpty(info.getCarrier())){
				mState.setText(info.getStatus());
			}else{
				mState.setText(info.getDeliverytype());
			}
			mInfo.setVisibility(View.GONE);
		}

		// The fields from here on are shared by every detype and run after the detype-specific
		// blocks, so they overwrite any earlier value for the same views.
		mTitle.setText(info.getTitle());

		// 数量
		mNum.setText("\u00D7" + info.getNum());
		// 价格
		mPrice.setText("\u00A5" + info.getBprice());
		mFreight.setText("(运费: \u00A5" + info.getOtherprice() + ")");
		// 交易号
		mOrders.setText(info.getDingNum());
		mJiaoyi.setText(info.getTransaction());
		
		//实付 保险费标识
		if("4".equals(detype) || "2".equals(detype)) {
			// The seller side labels the amount as received. The tv_2 and mInsurance row is
			// reused: for moduleid "17" it shows the outstanding balance on "2" and is hidden on
			// "4", and for other modules it shows the commission deduction.
			tvPriceType.setText("实收：");
			//保险 定金尾款
			if("17".equals(info.getModuleid())) {
				if("2".equals(detype)) {
					tv_2.setText("待付尾款");
					mInsurance.setText("\u00A5"+info.getRetainage());
					relInsurance.setVisibility(View.VISIBLE);
				} else {
					relInsurance.setVisibility(View.GONE);
				}
			} else {
				//商家版实収
				tv_2.setText("扣减交易佣金");
				// The commission line is filled only when yongjin is non-empty; otherwise the
				// layout's placeholder text stays.
				if (!TextUtils.isEmpty(info.getYongjin())) {
					mInsurance.setText("-\u00A5" + info.getYongjin());
				}
			}	
		} else {
			// The purchaser side labels the amount as paid. For moduleid "17" only detype "1"
			// shows the balance, and other modules show insurancePrice when it is present.
			tvPriceType.setText("实付：");
			if("17".equals(info.getModuleid())) {
				if("1".equals(detype)) {
					tv_2.setText("待付尾款");
					mInsurance.setText("\u00A5"+info.getRetainage());
					relInsurance.setVisibility(View.VISIBLE);
				} else {
					relInsurance.setVisibility(View.GONE);
				}
			} else {
				if(!TextUtils.isEmpty(info.getInsurancePrice())) {
					mInsurance.setText("\u00A5"+info.getInsurancePrice());
				}
				
			}
			
		}
		// 姓名
		if (info.getBuyername() != null && info.getBuyername().length() != 0
				&& !info.getBuyername().equals("null")) {
			// buyername wins unless it is null, empty or the literal text "null", in which case
			// contact is used. sName follows the same choice for the address editor.
			tvName.setText("收  货  人: " + info.getBuyername());
			sName = info.getBuyername();
		} else {
			tvName.setText("收  货  人: " + info.getContact());
			sName = info.getContact();
		}
		// 交易状态
		mJystate.setText(info.getStatus());
		mBuyTime.setText(info.getBuytime());
		// 商家服务状态
		if (info.getExpressStyle() == 0 && info.getState().equals("1")) {
			// The service type line: expressStyle 0 with state "1" reads as logistics shipping and
			// with state "0" as service shipping, styles 1 and 2 show the carrier, and the rest
			// show the delivery type.
			tvServerType.setText("物流发货");
		} else if (info.getExpressStyle() == 0 && info.getState().equals("0")) {
			tvServerType.setText("服务发货");
		} else if (info.getExpressStyle() == 1 || info.getExpressStyle() == 2) {
			tvServerType.setText(info.getCarrier());
		} else {
			tvServerType.setText(info.getDeliverytype());
		}
		// 物流方式
		if ("10".equals(info.getModuleid())) {
			// moduleid "10" and "25" label the row as logistics. For "6", siteid 2, 4 or 8 reads
			// as service and other sites as logistics, and every other module reads as service.
			tvServer.setText("物流方式");
		} else if ("25".equals(info.getModuleid())) {
			tvServer.setText("物流方式");
		} else if ("6".equals(info.getModuleid())) {
			if (info.getSiteid() == 2 || info.getSiteid() == 4 || info.getSiteid() == 8) {
				tvServer.setText("服务方式");
			} else {
				tvServer.setText("物流方式");
			}
		} else {
			tvServer.setText("服务方式");
		}
		tvTel.setText(info.getBuyTel());
		tvAddress.setText("收货地址: " + info.getAddress());
		tvMsg.setText(info.getRemark());

		// 收货时间
		mReceiptTime.setText(info.getReceiptTime());
		// 图片
		if (info.getThumb() != null && !"".equals(info.getThumb())) {
			// The product image loads from thumb when it is non-empty; otherwise a local bill icon
			// is set as the background.
			HttpUtil.setImageViewPicture(getApplicationContext(),
					info.getThumb(), picture);
		} else {
			picture.setBackgroundResource(R.drawable.ic_bill);
		}
	}

	@Override
	public void onClick(int which) {
		// ActionSheet choice: indexes 0 to 2 set a fixed acceptance text and submit immediately,
		// and 3 asks for free text in InputDialog1. Any other index does nothing.
		switch (which) {
		case 0:
			clfangshi = "专业人员上门为客户服务";
			getSendGoodsData();
			break;
		case 1:
			clfangshi = "请客户至约定地点使用服务";
			getSendGoodsData();
			break;
		case 2:
			clfangshi = "发送服务凭证给客户兑换";
			getSendGoodsData();
			break;
		case 3:
			InputDialog1();
			break;
		}
	}

	/**
	 * Dialog cancellation needs no handling here, so the body is empty.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {

	}

	/******************** Method ***********************/
	/************* 订单 ************************/
	private void getOrderData() {
		// Every get* starter below follows this pattern: check connectivity with NetStates, start
		// a new task instance (an AsyncTask can run only once), or else toast that the network is
		// unavailable.
		if (NetStates.isNetworkConnected(this)) {
			new OrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	// 确定收货
	private void getQrShouHuo() {
			// Reached from the receipt-confirmation buttons and, indirectly, after
			// PasswordAsyncTask accepts the payment password.
			if (NetStates.isNetworkConnected(this)) {
				new QrShouHuoAsyncTask().execute();
			} else {
				ToastUtil.showMsg(this, "网络连接不可用");
			}
	}

	/******************** 发货 ************************/
	private void getSendGoodsData() {
		// Reached from btn_ok, the right button at status2 2, the ActionSheet choices,
		// InputDialog1 and sendDialog. Which fields are sent is decided in SendGoodsAsyncTask from
		// state and status2.
		if (NetStates.isNetworkConnected(this)) {
			new SendGoodsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 修改价格 ************************/
	private void getChangePriceData() {
		// Sends whatever changePrice and sFreightPrice hold at this moment, so the dialogs assign
		// them before calling this.
		if (NetStates.isNetworkConnected(this)) {
			new ChangeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 订单取消\关闭 ************************/
	private void getOrderCancelData() {
		// dType must already be set, because CancelAsyncTask reads it in doInBackground.
		if (NetStates.isNetworkConnected(this)) {
			new CancelAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 订单付款 ************************/
	private void getOrderPayData() {
		if (NetStates.isNetworkConnected(this)) {
			// The reply is routed to handler2 rather than handler, so a successful parse leads to
			// payDialog instead of redrawing the order.
			new PayAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 退货 ************************/
	private void getReturnData() {
		// Sends returnGoods and the picture list through MyHttpConnect.ReturnPublish with this
		// order's number.
		if (NetStates.isNetworkConnected(this)) {
			new PurchaseAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 退货物流 ************************/
	private void getReturnCompanyData() {
		// Sends etcompany and etorder, which the popup's confirm button copies from its fields
		// just before calling this.
		if (NetStates.isNetworkConnected(this)) {
			new ReturnCompanyAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 确认收到退货 ************************/
	private void getReturnOKData() {
		// Posts returnagree for this order and finishes the screen on success.
		if (NetStates.isNetworkConnected(this)) {
			new ReturnOKAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 提醒交易 ************************/
	private void getReminData() {
		// Posts remindorder. On success the screen closes, so the user goes back to the list.
		if (NetStates.isNetworkConnected(this)) {
			new ReminAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 评价订单 ************************/
	private void getEvaluateData() {
		// Whose review is fetched depends on detype: the user's own for purchases and the other
		// party's for sales.
		if (NetStates.isNetworkConnected(this)) {
			new GetEvaluateDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * 
	 * 获取退款 退货 进度 详情数据
	 */
	
	private void getRefundDetailsdata() {
		// The reply opens RefundDetailsAty with type and isMyApply chosen from detype and
		// isLogistics.
		if (NetStates.isNetworkConnected(this)) {
			new GetRefundDetailsDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/******************** 生成订单 ************************/
	private void generateOrderData() {
		// Asks for a payment order with type 4. Its reply, like PayAsyncTask's, goes to handler2.
		if (NetStates.isNetworkConnected(this)) {
			new AddOrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******************** 支付密码确认 ************************/
	private void passwordData(String str) {
		// The password is passed as the single task parameter, which doInBackground reads as
		// params[0].
		if (NetStates.isNetworkConnected(this)) {
			new PasswordAsyncTask().execute(str);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/************************* AsyncTask **********************/
	/*
	 *********************** 订单数据 ******************************/
	class OrderAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// Empties the list before a new request, so handler case 102 reads only the orders
			// this fetch adds.
			if(infos != null){
				infos.clear();
			}
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getbaojia2");
			names.add("ordertype");
			// ordertype buy for the purchase detypes ("1" and "3") and sell for all others.
			// tradeno narrows the result to this order, and page 1 of 10 is enough.
			if (detype.equals("1") || detype.equals("3")) {
				values.add("buy");
			} else {
				values.add("sell");
			}
			names.add("userid");
			values.add("" + userId);
			names.add("type");
			values.add("0");
			names.add("tradeno");
			values.add(orderNum);
			names.add("ismonth");
			values.add("");
			names.add("page");
			values.add("1");
			names.add("pageSize");
			values.add("10");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// This task uses the StringUtil progress helpers, while the other tasks call
			// dialog.show and cancel directly.
			StringUtil.cancelProgressDialog(OrderDetails.this, dialog);
			System.out.println("获取到的卖出信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				// An "error" body is mapped to message 105, whose handler toasts a fetch failure.
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				// Store orders ("3" and "4") and single-item orders are parsed by different
				// JsonTools methods into infos. This task itself only sends 105, so case 102 can
				// arrive only from JsonTools, which receives the handler.
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					if (detype.equals("3") || detype.equals("4")) {
						JsonTools.getStoreOrderList(data, handler, infos);
					} else {
						JsonTools.getOrderList(data, handler, infos);
					}
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
					// The no-newer-orders message means nothing can be shown, so the screen closes
					// after the toast.
					if(message.equals("没有最新订单")){
						finish();
					}else if (adapter != null) {
					adapter.notifyDataSetChanged();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(OrderDetails.this, dialog);
		}

	}

	/******************* 生成订单 **********************/
	class AddOrderAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// The request uses tradeno rather than dingNum, with type 4; the parsed payInfo and
			// handler2 then drive payDialog.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getorder");
			names.add("userid");
			values.add("" + userId);
			names.add("ordernum");
			values.add(info.getTradeno());
			names.add("type");
			values.add("4");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// The shared dialog is cancelled only if still showing, so a task finishing after
			// another one already closed it is harmless.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的生成订单的信息为222222：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				handler2.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler2);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler2);
					payInfo = JsonTools.getAddOrderData(data, handler2);
				} else {
					ToastUtil.showMsg(getApplicationContext(), message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
	/*
	 *********************** 退款 退货 详情 数据 ******************************/
	class GetRefundDetailsDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Fetches refund or return progress for this order's trade number; the reply opens
			// RefundDetailsAty.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getrefund");
			names.add("tradeno");
			values.add(info.getDingNum());
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的退款/货详情数据(getrefund)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					EvaluateInfo rInfo = JsonTools.getRefundData(data,handler);
				    intent = new Intent(OrderDetails.this,
							RefundDetailsAty.class);
					intent.putExtra("info", rInfo);
					// Purchasers get isMyApply true, with type 1 in the logistics flow and 2
					// otherwise. Sellers always get type 2 with isMyApply false.
					if ("1".equals(detype) || "3".equals(detype)) {
						if (isLogistics()) {
							intent.putExtra("type", 1);
							intent.putExtra("isMyApply", true);
						} else {
							intent.putExtra("type", 2);
							intent.putExtra("isMyApply", true);
						}
					} else {
						intent.putExtra("type", 2);
						intent.putExtra("isMyApply", false);
					}
					if ("1".equals(detype)) {
						intent.putExtra("title", info.getTitle());
						intent.putExtra("username", info.getSusername());
					} else if ("3".equals(detype)) {
						// Store orders take the title from the first product and need a non-empty
						// productInfo. The username is the seller for "3" and the buyer for "4".
						intent.putExtra("title", info.getProductInfo().get(0).getTitle());
						intent.putExtra("username", info.getSeller());
					} else if ("4".equals(detype)) {
						intent.putExtra("title", info.getProductInfo().get(0).getTitle());
						intent.putExtra("username", info.getBuyer());
					} else {
						intent.putExtra("title", info.getTitle());
						intent.putExtra("username", info.getBuyer());
					}
					// detype, isLogistics and isexpress are passed as well, so the refund screen
					// can apply the same role and flow rules used here.
					intent.putExtra("detype", detype);
					intent.putExtra("isLogistics", isLogistics());
					intent.putExtra("isExpress", info.getIsexpress());
					startActivity(intent);
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}
	}
	/*
	 *********************** 评价 订单 ******************************/
	class GetEvaluateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getpingjia");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("tradeno");
			values.add(info.getDingNum());
			names.add("comment");
			// comment=mine asks for the user's own review on purchases, and other asks for the
			// counterpart's review on sales.
			if ("1".equals(detype) || "3".equals(detype)) {
				values.add("mine");
			} else {
				values.add("other");
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到定单详情(getpingjia)信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					EvaluateInfo eInfo = JsonTools.getEvaluateData(data,
							handler);
					intent = new Intent(OrderDetails.this,
							EvaluateDetailsAty.class);
					intent.putExtra("info", eInfo);
					// isOneself is true only after getState set it for status2 16 or 32 on the
					// purchase side; otherwise it is false.
					intent.putExtra("isOneself", isOneself);
					startActivity(intent);
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}
	}

	/*
	 * 提醒交易
	 */
	class ReminAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Sends remindorder with the order number and a fixed ischange value; the reply's only
			// effect is a toast, and on success the screen closes.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("remindorder");
			names.add("userid");
			values.add(userId + "");
			names.add("ordernum");
			values.add(info.getDingNum() + "");
			names.add("ischange");
			values.add("ture");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取卖家提醒--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					// 成功
					ToastUtil.showMsg(OrderDetails.this, "提醒成功");
					finish();
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/*
	 * 确认收到退货
	 */
	class ReturnOKAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("returnagree");
			names.add("userid");
			values.add(userId + "");
			// This request names the order field trade_no, unlike the ordernum or tradeno keys
			// used by the other requests.
			names.add("trade_no");
			values.add(info.getDingNum() + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取收到退货--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					// 成功
					ToastUtil.showMsg(OrderDetails.this, "操作成功");
					finish();
				} else {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/*********************** 退货物流 ******************************/
	class ReturnCompanyAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// MyHttpConnect builds this request from the order number, user id and the two popup
			// values.
			return MyHttpConnect.ReturnCompanyPublish(info.getDingNum(),
					userId, etcompany, etorder);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("退货物流信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					ToastUtil.showMsg(OrderDetails.this, "发送成功");
					// On success the inline return layout is hidden before finishing, and the
					// popup closes together with the activity.
					return_layout.setVisibility(View.GONE);
					finish();
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/*********************** 退货 ******************************/
	class PurchaseAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// Uses the same pattern as the return shipment task: on success hide return_layout,
			// toast and finish.
			return MyHttpConnect.ReturnPublish(returnGoods, info.getDingNum(),
					userId, pictrueURLList);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("退货信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					ToastUtil.showMsg(OrderDetails.this, "操作成功");
					return_layout.setVisibility(View.GONE);
					finish();
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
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
	 * Fetches the payment order for this order; payDialog opens only after handler2 gets case 102
	 * and payInfo is non-null.
	 */
	class PayAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getorder");
			names.add("userid");
			values.add(userId + "");
			names.add("ordernum");
			values.add(info.getDingNum() + "");
			// The current status2 is sent along, so the server sees which stage (for example the
			// balance stage of a group buy) the payment belongs to.
			names.add("status");
			values.add(info.getStatus2() + "");
			names.add("type");
			values.add("0");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到订单付款详情--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler2.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler2);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler2);
					payInfo = JsonTools.getAddOrderData(data, handler2);
				} else {
					// On failure the adapter is refreshed only if one exists; this screen never
					// assigns adapter, so only the toast takes effect.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/******************** 订单取消\关闭 ************************/
	class CancelAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("qxorder");
			names.add("userid");
			values.add(userId + "");
			names.add("ordernum");
			values.add(info.getDingNum() + "");
			// dz, carrying dType, is sent only for status2 1, 256, 4096, 2 or 4. A store-purchase
			// cancel ("3" with "qx") also sends siteid 16.
			if(info.getStatus2() == 1 || info.getStatus2() == 256 || info.getStatus2() == 4096 || info.getStatus2() ==2 || info.getStatus2() == 4){
				names.add("dz");
				values.add(dType);
					if("3".equals(detype) && dType.equals("qx")){
						names.add("siteid");
						values.add("16");
					}
			}
			names.add("type");
			values.add("0");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到订单取消详情--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					ToastUtil.showMsg(OrderDetails.this, "操作成功");
					finish();
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 修改价格
	class ChangeAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("changeserver");
			names.add("userid");
			values.add("" + userId);
			names.add("ordertype");
			values.add("seller");
			names.add("tradenum");
			values.add(info.getDingNum());
			// An empty changePrice sends change=true in place of a count. This is what the right
			// button at status 1 sends when no price dialog has set a value.
			if (changePrice == null || changePrice.length() == 0) {
				names.add("change");
				values.add("true");
			} else {
				names.add("count");
				values.add(changePrice + "");
			}
			if (sFreightPrice != null && sFreightPrice.length() != 0) {
				names.add("shipfee");
				values.add(sFreightPrice);
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取订单修改价格--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					ToastUtil.showMsg(OrderDetails.this, "修改成功");
					finish();
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 确认发货
	class SendGoodsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("sendgoods");
			names.add("userid");
			values.add("" + userId);
			names.add("id");
			values.add("" + info.getDingNum());
			// Carrier fields go only with status2 2 and a state other than "0", and state "0"
			// sends clfangshi instead. For example, state "1" with status2 2 sends wuliu and
			// wuliunum, while state "0" sends only clfangshi.
			if (info.getStatus2() == 2) {
				if (!"0".equals(info.getState())) {
					names.add("wuliu");
					values.add(wuliu);
					names.add("wuliunum");
					values.add(wuliunum);
				}
			}
			if ("0".equals(info.getState())) {
				names.add("clfangshi");
				values.add(clfangshi);
			}
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取确认发货信息--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(OrderDetails.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler);
				if (message.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					ToastUtil.showMsg(OrderDetails.this, "操作成功");
					finish();
				} else {
					ToastUtil.showMsg(OrderDetails.this, message);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	//确定收货
		class QrShouHuoAsyncTask extends AsyncTask<String, String, String> {
			@Override
			protected String doInBackground(String... arg0) {
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> values = new ArrayList<String>();
				names.add("action");
				values.add("qrshouhuo");
				names.add("userid");
				// userid here is the order's buyer id, not the signed-in userId the other requests
				// send.
				values.add(info.getBuyerId() + "");
				names.add("ordernum");
				values.add(info.getDingNum() + "");
				names.add("type");
				values.add("0");
				names.add("back");
				values.add("json");
				return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names, values);
			}

			@Override
			protected void onPostExecute(String data) {
				super.onPostExecute(data);
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				System.out.println("获取买家确认收货信息--：" + data);
				if (TextUtils.isEmpty(data)) {
					ToastUtil.showMsg(OrderDetails.this, "连接超时");
				} else if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String message = JsonTools.getResult(data, handler);
					if (message.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						ToastUtil.showMsg(OrderDetails.this, "确认成功");
						finish();
					} else {
						ToastUtil.showMsg(OrderDetails.this, message);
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
	 * One-field total editor for moduleid "17" orders. Confirming an empty field closes the
	 * screen, and a value below 0.01 (for example "0.005") only shows a toast. Anything else
	 * becomes changePrice, which ChangeAsyncTask sends as count.
	 */
	@SuppressLint("NewApi")
	private void InputDialog() {
		EditText inputServer = new EditText(OrderDetails.this);
		// Numeric input with the decimal flag, so the keyboard allows one fractional part but no
		// sign.
		inputServer.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetails.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("请输入修改总价").setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				changePrice = inputServer.getText().toString();
				if (TextUtils.isEmpty(changePrice)) {
					finish();
				} else {
					if(Float.valueOf(changePrice) < 0.01f){
						ToastUtil.showMsg(OrderDetails.this, "修改后总价不能小于0.01");
					}else{
				      getChangePriceData();
					}
				}
			}
		});
		builder.show();
	}

	private OrderGoodsDialog orderGoodsDialog;

	/**
	 * The goods-and-freight dialog; its confirm and cancel come back through onConfirm and
	 * onCancel().
	 */
	private void showStoreDialog() {
		orderGoodsDialog = new OrderGoodsDialog(this, R.style.PopupDialog);
		orderGoodsDialog.setOnOrderGoodsDialogListener(this);
		orderGoodsDialog.setCancelable(true);
		orderGoodsDialog.getWindow().setWindowAnimations(R.style.mystyle);
		orderGoodsDialog.getWindow().setGravity(Gravity.CENTER);
		orderGoodsDialog.show();
		// The width is set after show() and depends on screenWidth, which init caches.
		orderGoodsDialog.getWindow().setLayout(screenWidth - 75,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private int screenWidth;
	/**
	 * Both fields empty: the dialog closes and the screen finishes. Otherwise each non-empty value
	 * must be at least 0.01. For example, goods "" with freight "12" sends change=true with
	 * shipfee=12, while goods "0" only shows a toast and leaves the dialog open.
	 */
	@Override
	public void onConfirm(String goodsPrice, String freightPrice) {
		changePrice = goodsPrice;
		sFreightPrice = freightPrice;
		if(TextUtils.isEmpty(goodsPrice) && TextUtils.isEmpty(freightPrice)) {
			//总价 运费均没修改的
			if (orderGoodsDialog != null) {
				orderGoodsDialog.cancel();
			}
			finish();
		} else {
			//总价 运费 其中一个修改的
			if(!TextUtils.isEmpty(goodsPrice)&&Float.valueOf(goodsPrice)<0.01f){
				ToastUtil.showMsg(OrderDetails.this, "修改后总价不能小于0.01");
				return;
			} else if(!TextUtils.isEmpty(freightPrice)&&Float.valueOf(freightPrice)<0.01f){
				ToastUtil.showMsg(OrderDetails.this, "修改后运费不能小于0.01");
				return;
			} else {
				getChangePriceData();
			}
		}
	}

	/**
	 * Closing the dialog leaves changePrice and sFreightPrice as they were.
	 */
	@Override
	public void onCancel() {
		if (orderGoodsDialog != null) {
			orderGoodsDialog.cancel();
		}
	}

	/**
	 * Free-text acceptance mode for ActionSheet choice 3. An empty entry toasts and sends nothing;
	 * any text is submitted as clfangshi.
	 */
	@SuppressLint("NewApi")
	private void InputDialog1() {
		EditText inputServer = new EditText(OrderDetails.this);
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetails.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("请输入受理方式").setView(inputServer)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clfangshi = inputServer.getText().toString();
				if (clfangshi.isEmpty()) {
					ToastUtil.showMsg(OrderDetails.this, "请先输入受理方式");
				} else {
					getSendGoodsData();
				}
			}
		});
		builder.show();
	}
	
	/**
	 * Information only: the single button has no listener. It is shown when an unpaid order's
	 * ischange is not 0.
	 */
	@SuppressLint("NewApi")
	private void InputDialog2() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetails.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("提示").setMessage("卖家尚未处理完成您的订单，请您直接与卖家联系或耐心等待卖家处理")
				;
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	
	/**
	 * Information only, shown for a group buy with gtype "1" and gpaystatus 1.
	 */
	@SuppressLint("NewApi")
	private void InputDialog3() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetails.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("提示").setMessage("当前预购最低人数还未满足，请等待消息")
				;
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	/**
	 * Information only, shown for group-buy combinations that match neither the balance nor the
	 * gtype "1" case.
	 */
	@SuppressLint("NewApi")
	private void InputDialog4() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetails.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("提示").setMessage("当前定制团购最低人数还未满足，请等待消息")
				;
		builder.setPositiveButton("确定", null);
		builder.show();
	}
	
	// 退货物流信息输入窗口
	private void showPopWindow(Context mContext, View parent) {
		// Builds a focusable popup 10 px narrower than the screen and 800 px tall, shown centred
		// with a 700 px vertical offset.
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.order_input_layout, null, false);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(OrderDetails.this.WINDOW_SERVICE);
		int screenWidth = windowManager.getDefaultDisplay().getWidth();

		popupWindow = new PopupWindow(view, screenWidth - 10, 800, true);

		popupWindow.setFocusable(true);// 获取焦点

		popupWindow.setOutsideTouchable(true);
		// A background drawable is set because older platform versions close a PopupWindow on an
		// outside touch only when it has a background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		Button btnOk = (Button) view.findViewById(R.id.btn_left);
		Button btnCancel = (Button) view.findViewById(R.id.btn_right);
		// The two EditText fields are reassigned to the popup's inputs, so the values read on
		// confirm come from the popup, not from the activity layout.
		mEt_company = (EditText) view.findViewById(R.id.edit_company);
		mEt_order = (EditText) view.findViewById(R.id.edit_num);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送物流信息
				etcompany = mEt_company.getText().toString();
				etorder = mEt_order.getText().toString();
				// Values are read at tap time. The popup is not dismissed here; a successful task
				// finishes the whole screen instead.
				getReturnCompanyData();
			}
		});
		// 取消
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// 窗口显示位置
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 700);

	}

	/************************* Handler ****************************/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 102 shows the parsed order, 103 toasts a parse error, 104 toasts that there are no
			// results, and 105 toasts a fetch failure; other codes are ignored.
			switch (msg.what) {
			case 102:
				if (infos != null) {
					// Takes the first parsed order and repeats init's per-detype setup before
					// getState and SetText.
					info = infos.get(0);
					if ("1".equals(detype)) {
						img_type.setBackgroundResource(R.drawable.ic_shop_aaa);
						price_hb.setVisibility(View.VISIBLE);
						if (TextUtils.isEmpty(info.getIvStatus())) {
							relInvoice.setVisibility(View.GONE);
						}
						if(TextUtils.isEmpty(info.getInsurancePrice()) || "0".equals(info.getInsurancePrice())) {
							relInsurance.setVisibility(View.GONE);
							relInsuranceOrder.setVisibility(View.GONE);
						}
					} else if ("3".equals(detype)) {
						storeIcon.setBackgroundResource(R.drawable.ic_shop_aaa);
						storeCompany.setText(info.getCompany());
						purserLayout.setVisibility(View.GONE);
						storeLayout.setVisibility(View.VISIBLE);
						storeAdapter = new StoreDetailListAdpter(OrderDetails.this, info, 1, bitmap);
						list.setAdapter(storeAdapter);
						if (TextUtils.isEmpty(info.getIvStatus())) {
							relInvoice.setVisibility(View.GONE);
						}
						if(TextUtils.isEmpty(info.getInsurancePrice()) || "0".equals(info.getInsurancePrice())) {
							relInsurance.setVisibility(View.GONE);
							relInsuranceOrder.setVisibility(View.GONE);
						}
					} else if ("4".equals(detype)) {
						storeIcon.setBackgroundResource(R.drawable.ic_man_aaa);
						storeCompany.setText(info.getMcompany());
						purserLayout.setVisibility(View.GONE);
						relInsuranceOrder.setVisibility(View.GONE);
						storeLayout.setVisibility(View.VISIBLE);
						if ("3".equals(info.getIvStatus())) {
							btnInvoiceStatus.setVisibility(View.GONE);
						} else if("1".equals(info.getIvStatus())||"2".equals(info.getIvStatus())) {
							btnInvoiceStatus.setVisibility(View.VISIBLE);
						}else {
							relInvoice.setVisibility(View.GONE);
						}
						storeAdapter = new StoreDetailListAdpter(OrderDetails.this, info, 2, bitmap);
						list.setAdapter(storeAdapter);
					} else {
						img_type.setBackgroundResource(R.drawable.ic_man_aaa);
						// Unlike init's default branch, this one also shows price_hb, although
						// SetText hides it again when isred is not 2.
						price_hb.setVisibility(View.VISIBLE);
						relInsuranceOrder.setVisibility(View.GONE);
						if ("3".equals(info.getIvStatus())) {
							btnInvoiceStatus.setVisibility(View.GONE);
						} else if("1".equals(info.getIvStatus())||"2".equals(info.getIvStatus())) {
							btnInvoiceStatus.setVisibility(View.VISIBLE);
						}else {
							relInvoice.setVisibility(View.GONE);
						}
					}
					getState();
					SetText();
				}
				break;
			case 103:
				ToastUtil.showMsg(OrderDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(OrderDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(OrderDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The payment counterpart of handler: 102 opens payDialog when payInfo exists, and 103
			// to 105 give the same toasts as handler.
			switch (msg.what) {
			case 102:
				if (payInfo != null) {
					payDialog();
				}
				break;
			case 103:
				ToastUtil.showMsg(OrderDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(OrderDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(OrderDetails.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returning false means the Handler.Callback interface handles nothing.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Shows ConfirmReceiptFragment with type 1. Its password comes back through confirm(), which
	 * checks it and then confirms receipt.
	 */
	private void confirmDialog() {
		FragmentManager fm = getSupportFragmentManager();
		confirmReceiptFragment = new ConfirmReceiptFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		confirmReceiptFragment.setArguments(bundle);
		confirmReceiptFragment.show(fm, "payDetail");
	}
	
	/**
	 * Dismisses the fragment created in confirmDialog, so confirmDialog must have run first.
	 */
	public void receiptClose() {
		// 关闭确认收货Dialog
		confirmReceiptFragment.dismiss();
	}
	/**
	 * Starts PasswordAsyncTask, whose success leads to getQrShouHuo.
	 */
	public void confirm(String password) {
		passwordData(password);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}

	/**
	 * Asks for carrier and tracking number. On confirm they are stored in wuliu and wuliunum and
	 * shipping is submitted at once; the dialog stays open until cancel or until the screen
	 * finishes.
	 */
	public void sendDialog(final Context context) {
		final SendDialog mDialog = new SendDialog(context,
				R.style.LoadingDialog);
		mDialog.show();
		mDialog.setClicklistener(new SendDialog.ClickListenerInterface() {

			@Override
			public void doConfirm(String msg1, String msg2) {
				wuliu = msg1;
				wuliunum = msg2;
				getSendGoodsData();
			}

			@Override
			public void doCancel() {
				mDialog.dismiss();
			}
		});
	}

	/**********************************************************************/

	private ConfirmReceiptFragment confirmReceiptFragment;
	@Override
	public void onClick(View view) {

	}
	
	private void payDialog() {
		// Non-group orders pay cost, or price when cost is empty, and gtype "1", "2" or "3" pay
		// the retainage balance. For example, gtype null with cost "" and price "30" pays "30".
		if(!"1".equals(info.getGtype())&&!"2".equals(info.getGtype())&&!"3".equals(info.getGtype())) {
			if(TextUtils.isEmpty(info.getCost())) {
				payPrice = info.getPrice();
			} else {
				payPrice = info.getCost();
			}
		} else {
			payPrice = info.getRetainage();
		}
		
		// gPayType becomes "1" when cost or price is the text "0", and empty otherwise; pay() and
		// password() pass it along.
		if("0".equals(info.getCost())||"0".equals(info.getPrice())) {
			gPayType = "1";
		} else {
			gPayType = "";
		}
		
		FragmentManager fm = getSupportFragmentManager();
		payDetailFragment = new PayDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("num", payPrice);
		// The fragment gets the amount and rechargeType 6; its choice comes back through pay(),
		// password() or close().
		bundle.putInt("rechargeType", 6);
		payDetailFragment.setArguments(bundle);
		payDetailFragment.show(fm, "payDetail");
	}

	/**
	 * Types 1, 2 and 4 pass payInfo's order number, the amount and gPayType to getPayData. Any
	 * other type only dismisses the fragment.
	 */
	public void pay(int payType) {
		switch (payType) {
		case 1:
			getPayData(payType, 0, payInfo.getOrdernum(),payPrice,gPayType);
			break;
		case 2:
			getPayData(payType, 0, payInfo.getOrdernum(),payPrice,gPayType);
			break;
		case 4:
			// Type 4 first constructs WXPayEntryActivity with the same arguments, then makes the
			// same getPayData call as the other types.
			new WXPayEntryActivity(payType,0,payInfo.getOrdernum(),payPrice,gPayType);
			getPayData(payType, 0, payInfo.getOrdernum(),payPrice,gPayType);
			break;
		}
		payDetailFragment.dismiss();
	}
	
	/**
	 * Closes the payment fragment, which payDialog must have created.
	 */
	@Override
	public void close() {
		payDetailFragment.dismiss();
	}
	
	/**
	 * Balance payment uses type 3 with the typed password through getPayzijin, against the same
	 * order number and amount as pay().
	 */
	public void password(String payPassword) {
		getPayzijin(3, 0, payInfo.getOrdernum(), payPrice,payPassword,gPayType);
	}
	/************************* AsyncTask **********************/
	class PasswordAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Checks the payment password with confirmpayword. Its reply goes to handler2, and only a
		 * "succeed" result goes on to confirm receipt.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("confirmpayword");
			names.add("userid");
			values.add(userId+"");
			names.add("payword");
			values.add(params[0]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.orderhub.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if(dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("确认密码信息：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				handler2.sendEmptyMessage(105);
			} else {
				String message = JsonTools.getResult(data, handler2);
				if (message.equals("succeed")) {
					getQrShouHuo();
				}else{
					ToastUtil.showMsg(getApplicationContext(), message);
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
