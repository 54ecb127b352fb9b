/*
 * Shows the details of one funds record: income, expense or locked money. The record arrives in
 * one of two ways. It can come as a serialized DetailInfo extra, which init renders through
 * handler message 102. Or it can come as loose intent extras, which DetailsAsyncTask sends to the
 * server and parses into info. Throughout, the category string name and the number type (1
 * expense, 2 income, 3 locked) pick the row labels, icons and hidden rows, and they pick the
 * detype code passed to OrderDetails. A refund goes from showWarning to getRefundData to
 * RefundAsyncTask, which closes the page with result 1 when the server answers succeed.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.DetailInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.jiguang.utils.HandleResponseCode;
import com.belritia.jiguang.utils.SharePreferenceManager;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 资金管理收入，支出，交易详情页
 */

public class FundsDetails extends BasePublish {
	/**
	 * Value views on the right of each row; handler case 102 fills them from info.
	 */
	private TextView tvType, tvPrice, tvExplain, tvAccount, tvState, tvPay,
			tvOrderNum, tvTime, tvPayNum;
	/**
	 * Label views for the same rows; their texts are rewritten per category and type, e.g. mPay
	 * reads 创建时间 for locked funds.
	 */
	private TextView mCheck, mExplain, mAccount, mPay, mPrice, mTime;
	/**
	 * The iv_safe image that starts the customer-service chat; init hides it when type is 3.
	 */
	private ImageView tvChat;
	private LinearLayout accountLayout, orderLayout,bottomLayout;
	private RelativeLayout checkLayout;
	/**
	 * Compared with fixed category strings in almost every branch through name.equals, so it must
	 * be non-null once init has run.
	 */
	private String name;// 类型（资金管理所有类型）
	/**
	 * Set from the intent extra or from the parsed server reply; the click cases other than the
	 * chat buttons dereference it without a null check.
	 */
	private DetailInfo info;
	private WaitProgressDialog dialog;
	private int userId;
	/**
	 * Holds the launching intent after init, but check_layout clicks overwrite it, and
	 * RefundAsyncTask hands whatever it holds to setResult.
	 */
	private Intent intent;
	/**
	 * When still 0 at render time, case 102 replaces it with moneyType; e.g. a type extra of 2
	 * selects the income layout, while a missing extra leaves 0 and only the common rows are
	 * filled.
	 */
	private int type = 0;// 0时取moneyType，1是余额支出，2是余额收入，3是锁定
	private String time;
	private String orderNum;
	/**
	 * Sent as zijintype only when above 0.
	 */
	private int moneyType;// zijintype
	/**
	 * Sent only for the 抢注, 转让 and 系统佣金 categories.
	 */
	private int itemid;// itemid
	/**
	 * Sent only when above 0.
	 */
	private int message;// message

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.funds_details_layout);
		StringUtil.setColor(FundsDetails.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * Binds every view first, because either data path below may touch them, then chooses where
	 * the record comes from.
	 */
	private void init() {
		tvType = (TextView) findViewById(R.id.tv_type);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvExplain = (TextView) findViewById(R.id.tv_explain);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvPay = (TextView) findViewById(R.id.tv_pay);
		tvTime = (TextView) findViewById(R.id.tv_time);
		tvOrderNum = (TextView) findViewById(R.id.tv_orderNum);
		tvPayNum = (TextView) findViewById(R.id.tv_pay_num);

		mCheck = (TextView) findViewById(R.id.m_check);
		mExplain = (TextView) findViewById(R.id.m_explain);
		mAccount = (TextView) findViewById(R.id.m_account);
		mPay = (TextView) findViewById(R.id.m_pay);
		mPrice = (TextView) findViewById(R.id.m_price);
		mTime = (TextView) findViewById(R.id.m_time);

		tvChat = (ImageView) findViewById(R.id.iv_safe);

		accountLayout = (LinearLayout) findViewById(R.id.account_layout);
		orderLayout = (LinearLayout) findViewById(R.id.order_layout);
		bottomLayout=(LinearLayout) findViewById(R.id.bottom_layout);
		checkLayout = (RelativeLayout) findViewById(R.id.check_layout);
		// Read once here and sent as userid by both server tasks.
		userId = StringUtil.getUserInfo(FundsDetails.this).getUserId();
		dialog = new WaitProgressDialog(this);

		intent = getIntent();
		// A null extra means the caller sent only identifying fields, so the record has to be
		// fetched.
		info = (DetailInfo) getIntent().getSerializableExtra("info");
		if (info == null) {
			name = intent.getStringExtra("name");
			time = intent.getStringExtra("time");
			orderNum = intent.getStringExtra("orderNum");
			// The int extras default to 0, which DetailsAsyncTask treats as absent for zijintype
			// and message.
			moneyType = intent.getIntExtra("moneyType", 0);
			itemid = intent.getIntExtra("itemid", 0);
			message = intent.getIntExtra("message", 0);
			getDetailsData();
		} else {
			name = info.getType();
			// type is read only on this path; on the fetch path it stays 0 and rendering falls
			// back to moneyType.
			type = getIntent().getIntExtra("type", 0);
			if (type == 3) {// 锁定
				tvChat.setVisibility(View.GONE);
			}
			// Queues rendering on the handler, which runs on the main thread after onCreate
			// returns.
			handler.sendEmptyMessage(102);
		}
	}

	/**
	 * Single click dispatcher keyed on view id; each case either navigates or starts an action
	 * using name, type and info.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.iv_safe:// 通知在线客服
			// A user id below 1 counts as not logged in and sends the user to the login page
			// instead.
			if (StringUtil.getUserInfo(FundsDetails.this).getUserId() < 1) {
				ToastUtil.showMsg(FundsDetails.this, "请先登录");
				Intent intent = new Intent(FundsDetails.this, UserLogin.class);
				startActivity(intent);
			} else {
				String myTextMessage;
				// Builds the text for support: the pay number, plus the order number when present,
				// e.g. pay P1 and order O2 give 支付号：P1订单号：O2.
				if (TextUtils.isEmpty(info.getOderNum())) {
					myTextMessage = "支付号：" + info.getPayNum();
				} else {
					myTextMessage = "支付号：" + info.getPayNum() + "订单号："
							+ info.getOderNum();
				}

				TextContent content = new TextContent(myTextMessage);
				// Reuses the existing single conversation with the fixed peer id and creates one
				// only when none exists.
				Conversation mConv = JMessageClient.getSingleConversation("10022012");
				if (mConv==null) {
					mConv = Conversation.createSingleConversation("10022012");
				}
				final cn.jpush.im.android.api.model.Message textMessage = mConv.createSendMessage(content);
				MessageSendingOptions options = new MessageSendingOptions();
				options.setNeedReadReceipt(true);
				JMessageClient.sendMessage(textMessage, options);
				// Result code 0 means the message was sent; only then is ChatActivity opened for
				// the same peer id, otherwise HandleResponseCode reports the code.
				textMessage.setOnSendCompleteCallback(new BasicCallback() {
					@Override
					public void gotResult(int i, String s) {
						if (i == 0) {
							SharePreferenceManager.setIsOpen(true);
							Intent intent = new Intent(FundsDetails.this, ChatActivity.class);
							intent.putExtra("conv_title",
									"易购客服1002(交易问题咨询)");
							intent.putExtra("userId", "10022012");
							startActivity(intent);
						} else {
							HandleResponseCode.onHandle(FundsDetails.this, i, false);
						}
					}
				});
			}
			break;
		// Both chat ids open a private chat with the counterparty stored in info, or show a toast
		// when info is null.
		case R.id.btn_chat:
		case R.id.ll_chat:
			if (info != null) {
				RongIMUtils.startPrivateChat(FundsDetails.this,
						info.getUserId(), info.getUserName());
			} else {
				ToastUtil.showMsg(FundsDetails.this, "用户数据错误");
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		// Both ids ask for confirmation before any refund request is sent.
		case R.id.btn_left:
		case R.id.ll_left:
			showWarning();
			break;
		// Maps the category to the screenType of MoneyDetailsPersonActivity: 提现 gives cash,
		// 充值/网币/保证金/资质认证 give charge, and the trade and transfer categories give order.
		case R.id.check_layout:
			if (name.equals("提现")) {
				intent = new Intent(FundsDetails.this,
						MoneyDetailsPersonActivity.class);
				intent.putExtra("screenType", "cash");
				intent.putExtra("opposite", info.getOpposite());
				startActivity(intent);
			} else if (name.equals("充值") || name.equals("网币")
					|| name.equals("保证金") || name.equals("资质认证")) {
				intent = new Intent(FundsDetails.this,
						MoneyDetailsPersonActivity.class);
				intent.putExtra("screenType", "charge");
				intent.putExtra("opposite", info.getOpposite());
				startActivity(intent);
			} else if (name.equals("商品") || name.equals("订单")
					|| name.equals("站内转账") || name.equals("转账")
					|| name.equals("佣金") || name.equals("推广佣金")
					|| name.equals("配送")) {
				intent = new Intent(FundsDetails.this,
						MoneyDetailsPersonActivity.class);
				intent.putExtra("screenType", "order");
				intent.putExtra("opposite", info.getOpposite());
				startActivity(intent);
			}
			// Runs in every case, so tapping the row for an unlisted category just closes this
			// page.
			finish();
			break;

		// For any category except 保险, opens OrderDetails with a detype chosen from type, from
		// whether the condition mentions 退款 or 退货, and from whether name is 商品. For example, type
		// 2 with no refund words and name 商品 gives 4, and type 1 in the same case gives 3. A
		// refund swaps these codes, and type 0 adds no detype.
		case R.id.order_layout:
			if (!(name.equals("保险"))) {
				intent = new Intent(FundsDetails.this, OrderDetails.class);
				if (type == 1) {// 支出
					if (info.getCondition().contains("退款")
							|| info.getCondition().contains("退货")) {
						if (name.equals("商品")) {// 退货
							intent.putExtra("detype", "4");
						} else {
							intent.putExtra("detype", "2");// 退款
						}
					} else {
						if (name.equals("商品")) {// 买的商品
							intent.putExtra("detype", "3");
						} else {
							intent.putExtra("detype", "1");// 买的信息
						}
					}
				} else if (type == 2) {// 收入
					if (info.getCondition().contains("退款")
							|| info.getCondition().contains("退货")) {
						if (name.equals("商品")) {// 退货
							intent.putExtra("detype", "3");
						} else {
							intent.putExtra("detype", "1");// 退款
						}
					} else {
						if (name.equals("商品")) {
							intent.putExtra("detype", "4");// 卖的商品
						} else {
							intent.putExtra("detype", "2");// 卖的信息
						}
					}
				} else if (type == 3) {// 锁定
					if (name.equals("商品")) {
						intent.putExtra("detype", "4");
					} else {
						intent.putExtra("detype", "2");
					}
				}
				// The order number is passed whichever detype branch ran.
				intent.putExtra("orderNum", info.getOderNum());
				startActivity(intent);
			}
			break;
		// Only 商品, 订单, 站内转账 and 转账 open the counterparty profile; the other categories ignore the
		// tap.
		case R.id.info_layout:// 进入用户信息页
			if (name.equals("商品") || name.equals("订单") || name.equals("站内转账")
					|| name.equals("转账")) {
				intent = new Intent(FundsDetails.this,
						InfomationDataActivity.class);
				intent.putExtra("userId", Integer.valueOf(info.getUserId()));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Case 102 renders info into the views. Cases 103 to 105 show error toasts; only 105 is sent
	 * from this class, and JsonTools also receives this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 获取信息
				if (info != null) {
					// On the fetch path type is still 0 here, so moneyType decides the layout.
					if (type == 0) {
						type = moneyType;
					}
					tvType.setText(info.getTopTitle());
					tvPrice.setText(info.getPrice());
					tvExplain.setText(info.getTitle());
					tvAccount.setText(info.getAccount());
					tvState.setText(info.getCondition());
					tvPayNum.setText(info.getPayNum());
					// A condition containing 保险 hides the record-history row for every type.
					if (info.getCondition().contains("保险")) {// 保险时不显示查看记录
						checkLayout.setVisibility(View.GONE);
					}
					// Expense layout: each category sets its labels and icon, and all but the last
					// branch hide the order row.
					if (type == 1) {// 支出
						tvPay.setText(info.getPayType());
						tvTime.setText(info.getCreatTime());
						// Any name containing 佣金 lands here, including 系统佣金.
						if (name.contains("佣金") || name.equals("推广佣金")) {
							mExplain.setText("交易说明");
							mAccount.setText("提现账户");
							mCheck.setText("查看与此买家的交易记录");
							orderLayout.setVisibility(View.GONE);
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_expend_ic1), null,
									null, null);
						} else if (name.equals("提现")) {// 提现时隐藏进入订单详情
							mExplain.setText("交易说明");
							mAccount.setText("提现账户");
							mCheck.setText("查看提现记录");
							orderLayout.setVisibility(View.GONE);
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_expend_ic5), null,
									null, null);
						} else if (name.equals("站内转账") || name.equals("转账")) {
							mExplain.setText("交易说明");
							tvExplain.setText(info.getTitle());
							mAccount.setText("对方账户");
							mCheck.setText("查看与此卖家的交易记录");
							orderLayout.setVisibility(View.GONE);
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_expend_ic2), null,
									null, null);
						} else if (name.equals("网币") || name.contains("保证金")
								|| name.equals("资质认证")) {
							mExplain.setText("交易说明");
							mAccount.setText("对方账户");
							mCheck.setText("查看充值记录");
							orderLayout.setVisibility(View.GONE);// 网币或保证金或认证
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_expend_ic1), null,
									null, null);
						} else if (name.equals("转让") || name.equals("抢注")) {
							mExplain.setText("商品说明");
							mAccount.setText("对方账户");
							mCheck.setText("查看与此卖家的交易记录");
							orderLayout.setVisibility(View.GONE);// 买信息
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_expend_ic3), null,
									null, null);
						} else {
							mExplain.setText("商品说明");
							mAccount.setText("对方账户");
							mCheck.setText("查看与此卖家的交易记录");
							tvOrderNum.setText(info.getOderNum());
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_expend_ic3), null,
									null, null);
						}
					} else if (type == 2) {// 收入
						tvPay.setText(info.getPayType());
						tvTime.setText(info.getCreatTime());
						if (name.contains("佣金") || name.equals("推广佣金")) {
							mExplain.setText("交易说明");
							mAccount.setText("对方账户");
							mPay.setText("钱款去向");
							mCheck.setText("查看充值记录");
							orderLayout.setVisibility(View.GONE);
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic1), null,
									null, null);
						} else if (name.equals("站内转账") || name.equals("转账")
								|| name.equals("配送")) {
							mExplain.setText("交易说明");
							mAccount.setText("对方账户");
							mPay.setText("钱款去向");
							mCheck.setText("查看与此买家的交易记录");
							accountLayout.setVisibility(View.GONE);
							orderLayout.setVisibility(View.GONE);
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic2), null,
									null, null);
						} else if (name.equals("充值")) {
							mExplain.setText("交易说明");
							mAccount.setText("对方账户");
							mPay.setText("支付方式");
							mCheck.setText("查看充值记录");
							accountLayout.setVisibility(View.GONE);
							orderLayout.setVisibility(View.GONE);// 充值
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic5), null,
									null, null);
						} else if (name.equals("转让")) {
							mExplain.setText("交易说明");
							mAccount.setText("对方账户");
							mPay.setText("钱款去向");
							mCheck.setText("查看与此买家的交易记录");
							orderLayout.setVisibility(View.GONE);
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic3), null,
									null, null);
						} else {
							mExplain.setText("商品说明");
							mAccount.setText("对方账户");
							mPay.setText("钱款去向");
							mCheck.setText("查看与此买家的交易记录");// 商品，订单
							tvOrderNum.setText(info.getOderNum());
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic3), null,
									null, null);
						}
					} else if (type == 3) {// 锁定
						tvPay.setText(info.getCreatTime());// 创建时间
                        tvTime.setText(info.getSolveTime());//解锁时间
                        tvOrderNum.setText(info.getOderNum());//订单号
                        checkLayout.setVisibility(View.GONE);//查看资金记录
                        bottomLayout.setVisibility(View.VISIBLE);
                        mPrice.setText("锁定金额");
                        mExplain.setText("商品说明");
						mAccount.setText("对方账户");
						mPay.setText("创建时间");
						mTime.setText("解锁时间");
						// Only 商品 gets the fund_incom_ic4 icon; every other locked category uses
						// ic3.
						if (name.equals("商品")) {
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic4), null,
									null, null);
						} else {
							tvType.setCompoundDrawablesWithIntrinsicBounds(
									getResources().getDrawable(
											R.drawable.fund_incom_ic3), null,
									null, null);
						}
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
				break;
			}
		}

	};

	/**
	 * 获取数据
	 */
	private void getDetailsData() {
		// Starts the fetch only with a connection; otherwise it shows a toast and info stays null.
		if (NetStates.isNetworkConnected(FundsDetails.this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(FundsDetails.this, "网络连接不可用");
		}
	}

	/**
	 * Parameters are built as two parallel lists in which index i of each forms one pair, so every
	 * add must stay paired and in step.
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String jsonString = "";
			ArrayList<String> pNameList = new ArrayList<String>();
			ArrayList<String> pValueList = new ArrayList<String>();
			pNameList.add("action");
			pValueList.add("getusermoneyinfo");
			pNameList.add("userid");
			pValueList.add(userId + "");
			pNameList.add("name");
			pValueList.add(name);
			// The lookup key depends on the category: 配送 sends trade_no from orderNum, 抢注/转让/系统佣金
			// send itemid, and all others send time.
			if (name.equals("配送")) {
				pNameList.add("trade_no");
				pValueList.add(orderNum);
			} else if (name.equals("抢注") || name.equals("转让")
					|| name.equals("系统佣金")) {
				pNameList.add("itemid");
				pValueList.add(itemid + "");
			} else {
				pNameList.add("time");
				pValueList.add(time);
			}
			if (moneyType > 0) {
				pNameList.add("zijintype");
				pValueList.add(moneyType + "");
			}
			if (message > 0) {
				pNameList.add("message");
				pValueList.add(message + "");
			}
			pNameList.add("back");
			pValueList.add("json");
			// Same endpoint as RefundAsyncTask; only the action and its parameters differ.
			String pUrl = "https://www.shop.example/api/app.php";
			jsonString = HttpUtil
					.getDataByMethodNameParams(pUrl, pNameList, pValueList);
			return jsonString;
		}

		@Override
		protected void onPreExecute() {// 此方法在主线程执行，任务执行之前的准备工作
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the progress dialog opened in onPreExecute before the result is handled.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + result);
			// An empty reply is shown as a timeout, and a literal error goes to handler case 105.
			// Otherwise the JSON result must equal succeed before its data is parsed into info;
			// any other result string is shown as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultString = JsonTools.getResult(result, handler);
				if (resultString.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					info = JsonTools.getDetailData(data, handler);
				} else {
					ToastUtil.showMsg(getApplicationContext(), resultString);
				}
			}
		}
	}

	/**
	 * 申请退款
	 */
	private void getRefundData() {
		if (NetStates.isNetworkConnected(FundsDetails.this)) {
			new RefundAsyncTask().execute();
		} else {
			ToastUtil.showMsg(FundsDetails.this, "网络连接不可用");
		}
	}

	/**
	 * Posts the qxorder action for the order number of the current info, so info must be set
	 * before it runs.
	 */
	class RefundAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String jsonString = "";
			ArrayList<String> pNameList = new ArrayList<String>();
			ArrayList<String> pValueList = new ArrayList<String>();
			pNameList.add("action");
			pValueList.add("qxorder");
			pNameList.add("userid");
			pValueList.add(userId + "");
			pNameList.add("type");
			pValueList.add("0");// 0买家，1卖家
			pNameList.add("dz");
			pValueList.add("qx");// 退款qx，退货th
			pNameList.add("ordernum");
			pValueList.add(info.getOderNum());
			pNameList.add("back");
			pValueList.add("json");
			String pUrl = "https://www.shop.example/api/app.php";
			jsonString = HttpUtil
					.getDataByMethodNameParams(pUrl, pNameList, pValueList);
			return jsonString;
		}

		@Override
		protected void onPreExecute() {// 此方法在主线程执行，任务执行之前的准备工作
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取退款信息--：" + result);
			// Replies are handled the same way as in DetailsAsyncTask, except that success ends
			// the page instead of parsing data.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(FundsDetails.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultString = JsonTools.getResult(result, handler);
				if (resultString.equals("succeed")) {
					ToastUtil.showMsg(FundsDetails.this, "退款成功");
					// Returns result code 1 with the intent field to the caller, then closes.
					FundsDetails.this.setResult(1, intent);
					FundsDetails.this.finish();
				} else {
					ToastUtil.showMsg(FundsDetails.this, resultString);
				}
			}
		}
	}

    /**
     * Confirmation dialog: only the 是 button starts the refund request, and 否 just dismisses it;
     * the local dialog hides the progress-dialog field of the same name.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showWarning() {
		AlertDialog dialog = new AlertDialog.Builder(this,5)
		.setTitle("是否退款？").setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					getRefundData();
				}
			}).setNegativeButton("否", null).create();
		dialog.show();
	}
}
