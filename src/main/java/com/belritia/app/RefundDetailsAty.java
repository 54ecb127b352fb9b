/*
 * Shows one refund or return/exchange request that arrives in the launching Intent, and lets the
 * buyer or the seller act on it. init reads the extras and fills the views. From type, status2,
 * isMyApply and isExpress it then picks the text and visibility of the two bottom buttons.
 * onAction repeats the same branching when a button is clicked, to choose between opening a chat,
 * opening another screen, or sending a server request that carries a dz action code. The AsyncTask
 * subclasses share one progress dialog and post parallel name/value lists to the same endpoint;
 * handler turns message codes into toasts or into the carrier autocomplete adapter. info, status2,
 * dz and userId are shared fields that onAction and the tasks read when they run.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.EvaluateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * The request being shown is kept in info and its state in status2. Both are set by init, and
 * onAction and every task read them afterwards.
 */
public class RefundDetailsAty extends BasePublish {
	private Intent intent;// 页面跳转意图
	private EvaluateInfo info;// 订单信息实体类
	/**
	 * type 1 gives the refund title and branch, type 2 has its own branch, and any other type gets
	 * the return/exchange title with no button setup. isExpress defaults to -1 when the extra is
	 * missing, and only the value 1 stops the buyer's logistics entry and button setup for type 1.
	 */
	private int type, isExpress, userId, status2;// 页面类型，是否填写快递单号，用户ID，页面状态
	/**
	 * isMyApply picks whose id chat() uses and which button texts apply. isLogistics only changes
	 * the seller's consent text for type 2 with status2 65536.
	 */
	private boolean isMyApply, isLogistics;// 是我发起的(我=买家)，是否需要快递
	private TextView tvTitle, tvState, tvRefundPrice, tvRefundDate,
			tvTypeName, tvName, tvRefund, tvRefundcost, tvRefundno, tvApplyTime,
			tvReason, tvExpresson, etExpresson;// 界面控件
	private AutoCompleteTextView etCarrier;
	private EditText etLogisticsPrice;
	private LinearLayout llLogistics, llBottom;
	private Button btnConsent, btnRepulse, btnComplain;// 底部按钮
	/**
	 * detype "1" or "3" shows the complain button and "2" or "4" hides it; any other value leaves
	 * whatever the isMyApply check set.
	 */
	private String detype, username;// 订单状态，用户名
	/**
	 * dz is the action code SendStatusDataTask sends. onAction sets it just before calling
	 * sendStatusData, so its value at click time decides the request.
	 */
	private String dz, title;// 参数
	/**
	 * All four tasks share this one dialog: each shows it in onPreExecute and cancels it in
	 * onPostExecute if it is still showing.
	 */
	private WaitProgressDialog dialog;// 加载框
	/**
	 * autoList is filled by AutoAsyncTask from the carrier list response and is read by handler
	 * code 102.
	 */
	private ArrayList<String> autoList;// 物流数据
	private ArrayAdapter<String> arrayAdapter;// 物流自动填充适配器

	/**
	 * Code 102 builds the carrier adapter from autoList when the list is non-null, and codes 103
	 * to 105 only show toasts. The handler is passed into the JsonTools calls, and the tasks send
	 * 105 themselves when the body is exactly "error".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// 设置自动填充AutoComplete_TextView
				if (autoList != null) {
					// A new adapter is made on each 102 message, so the dropdown always reflects
					// the latest autoList.
					arrayAdapter = new ArrayAdapter<String>(
							RefundDetailsAty.this,
							android.R.layout.simple_list_item_1, autoList);
					etCarrier.setAdapter(arrayAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(RefundDetailsAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(RefundDetailsAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(RefundDetailsAty.this, "获取数据异常");
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before init, because every findViewById there depends on it.
		setContentView(R.layout.refund_aty);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvState = (TextView) findViewById(R.id.tv_state);
		tvRefundPrice = (TextView) findViewById(R.id.tv_refund_price);
		tvRefundDate = (TextView) findViewById(R.id.tv_refund_date);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvTypeName = (TextView) findViewById(R.id.tv_type_name);
		tvRefund = (TextView) findViewById(R.id.tv_refund);
		tvRefundcost = (TextView) findViewById(R.id.tv_refundcost);
		tvRefundno = (TextView) findViewById(R.id.tv_refundno);
		tvApplyTime = (TextView) findViewById(R.id.tv_apply_time);
		tvReason = (TextView) findViewById(R.id.tv_reason);
		tvExpresson = (TextView) findViewById(R.id.tv_expresson);
		etCarrier = (AutoCompleteTextView) findViewById(R.id.et_carrier);
		etExpresson = (EditText) findViewById(R.id.et_expresson);
		llLogistics = (LinearLayout) findViewById(R.id.ll_logistics);
		btnConsent = (Button) findViewById(R.id.btn_consent);
		btnRepulse = (Button) findViewById(R.id.btn_repulse);
		llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
		etLogisticsPrice = (EditText) findViewById(R.id.et_logistics_price);
		btnComplain = (Button) findViewById(R.id.btn_complain);
		// The intent field holds the launching Intent here; onAction later reuses the same field
		// for the screens it opens.
		intent = getIntent();
		info = (EvaluateInfo) intent.getSerializableExtra("info");
		type = intent.getIntExtra("type", 0);
		isMyApply = intent.getBooleanExtra("isMyApply", false);
		isLogistics = intent.getBooleanExtra("isLogistics", false);
		isExpress = intent.getIntExtra("isExpress", -1);
		detype = intent.getStringExtra("detype");
		username = intent.getStringExtra("username");
		title = intent.getStringExtra("title");
		// 加载框
		dialog = new WaitProgressDialog(this);
		// Only type 1 gets the refund title; every other value, including the default 0, gets the
		// return/exchange title.
		if (type == 1) {
			tvTitle.setText("退款详情");
		} else {
			tvTitle.setText("退/换货详情");
		}
		// 获取物流信息
		getAutoData();
		// 判断是否是自己发起的退款，自己发起的退款可以投诉或者取消退款
		if (isMyApply) {
			// The detype check below runs after this one, so detype "2" or "4" hides the button
			// again even on the buyer's own request.
			btnComplain.setVisibility(View.VISIBLE);
		}
		// 判断卖家的退款可以投诉
		if ("1".equals(detype) || "3".equals(detype)) {
			btnComplain.setVisibility(View.VISIBLE);
		} else if ("2".equals(detype) || "4".equals(detype)) {
			btnComplain.setVisibility(View.GONE);
		}
		// When info is null, the fields and buttons keep their layout defaults and status2 stays
		// 0; userId is still read at the end.
		if (info != null) {
			//订单状态
			tvState.setText("售后状态  " + info.getStatus());
			tvRefundPrice.setText(info.getRefundcost());
			tvRefundDate.setText(info.getUpdatetime());
			if (isMyApply) {
				//我发起的订单,显示卖家名称
				tvTypeName.setText("卖家名称");
				// The company name is preferred, with truename as the fallback when company is
				// null or empty. Both branches fill the name the same way; isMyApply only changes
				// the label.
				if (info.getCompany() == null || info.getCompany().length() == 0) {
					tvName.setText(info.getTruename());
				} else {
					tvName.setText(info.getCompany());
				}
			} else {
				//别人的订单，显示对方名称
				if (info.getCompany() == null || info.getCompany().length() == 0) {
					tvName.setText(info.getTruename());
				} else {
					tvName.setText(info.getCompany());
				}
			}
			//隐藏物流单号输入框
			etExpresson.setVisibility(View.GONE);
			//显示物流单号
			tvExpresson.setVisibility(View.VISIBLE);
			// The read-only express label is shown by default. The editable input is swapped in
			// only for the buyer's logistics states further down.
			tvRefund.setText(info.getRefund());
			tvRefundcost.setText(info.getRefundcost());
			tvRefundno.setText(info.getRefundnum());
			tvApplyTime.setText(info.getApplytime());
			tvReason.setText(info.getReason());
			etCarrier.setText(info.getCarrier());
			etExpresson.setText(info.getExpressno());
			tvExpresson.setText(info.getExpressno());
			etLogisticsPrice.setText(info.getExpressCost() + "元");
			// status2 is stored so that onAction can repeat this branching. The numeric states are
			// compared exactly as given.
			status2 = info.getStatus2();
			// Each status2 value sets the texts of both buttons, and the btn_consent and
			// btn_repulse cases in onAction mirror these branches, so a change to a label here
			// must be matched there. Example: with status2 256 and the seller viewing, the buttons
			// read agree/refuse, and a consent click sets dz to "tytk".
			if (type == 1) {
				if (status2 == 2) {
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						btnRepulse.setText("取消退款");
					}
				} else if (status2 == 256 || status2 == 4096) {
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						if (type == 1) {
							btnRepulse.setText("取消退款");
						} else {
							btnRepulse.setText("取消退货");
						}
					} else {
						btnConsent.setText("同意");
						btnRepulse.setText("拒绝");
					}
				} else if (status2 == 512 || status2 == 32768) {
					if (isMyApply) {
						btnConsent.setVisibility(View.INVISIBLE);
						btnRepulse.setText("退款去向");
					} else {
						llBottom.setVisibility(View.GONE);
					}
				} else if (status2 == 8192) {
					llLogistics.setVisibility(View.VISIBLE);
					if (isMyApply) {
						// With isExpress equal to 1, the logistics box shows the stored values
						// read-only and the buttons keep their layout text.
						if(isExpress != 1){
							etCarrier.setEnabled(true);
							etExpresson.setEnabled(true);
							etLogisticsPrice.setEnabled(true);
							// The editable number field replaces the read-only label, so
							// isNullRefundGoods can read what the buyer types.
							etExpresson.setVisibility(View.VISIBLE);
							tvExpresson.setVisibility(View.GONE);
							btnConsent.setText("确认退货");
							btnRepulse.setText("取消退货");
						}
					}
				} else if (status2 == 16384) {
					llLogistics.setVisibility(View.VISIBLE);
					if (isMyApply) {
						if(isExpress != 1){
							btnConsent.setText("联系卖家");
							btnRepulse.setText("取消退货");
						}
					}
				} else if (status2 == 1024 || status2 == 65536) {
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						btnRepulse.setText("取消退款");
					} else {
						btnConsent.setText("同意退款");
						btnRepulse.setText("联系买家");
					}
				}

			} else if (type == 2) {
				if (status2 == 256 || status2 == 4096) {
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						if (type == 1) {
							btnRepulse.setText("取消退款");
						} else {
							btnRepulse.setText("取消退货");
							// The return text set just above is overridden for status 256, so the
							// buyer sees the cancel-refund text there.
							if(status2 ==256){
								btnRepulse.setText("取消退款");
							}
						}
					} else {
						btnConsent.setText("同意");
						btnRepulse.setText("拒绝");
					}
				} else if (status2 == 32768) {
					llBottom.setVisibility(View.GONE);
				} else if (status2 == 8192) {
					llLogistics.setVisibility(View.VISIBLE);
					if (isMyApply) {
						etCarrier.setEnabled(true);
						etExpresson.setEnabled(true);
						etLogisticsPrice.setEnabled(true);
						etExpresson.setVisibility(View.VISIBLE);
						tvExpresson.setVisibility(View.GONE);
						btnConsent.setText("确认退货");
						btnRepulse.setText("取消退货");
					} else {
						btnRepulse.setVisibility(View.GONE);
						// The refund amount is put into the label as given. For example, a
						// refundcost of "50" gives the confirm-receipt-and-refund text ending in
						// 50元.
						btnConsent.setText("确认收到退货," + "并退款"
								+ info.getRefundcost() + "元");
					}
				} else if (status2 == 16384) {
					llLogistics.setVisibility(View.VISIBLE);
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						btnRepulse.setText("取消退货");
					} else {
						btnRepulse.setVisibility(View.GONE);
						btnConsent.setText("确认收到退货," + "并退款"
								+ info.getRefundcost() + "元");
					}
				} else if (status2 == 1024) {
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						btnRepulse.setText("取消退款");
					} else {
						btnConsent.setText("同意退款");
						btnRepulse.setText("联系买家");
					}
				} else if (status2 == 65536) {
					if (isMyApply) {
						btnConsent.setText("联系卖家");
						btnRepulse.setText("取消退货");
					} else {
						// isLogistics only changes the wording; the consent click still sets dz to
						// "tyth" for status 65536.
						if (isLogistics) {
							btnConsent.setText("同意退款");
						} else {
							btnConsent.setText("同意退货");
						}
						btnRepulse.setText("联系买家");
					}
				}
			}
		}
		// userId is read last, from StringUtil.getUserInfo, and every status or refund task sends
		// it as userid.
		userId = StringUtil.getUserInfo(this).getUserId();
	}

	/**
	 * Dispatches a click by view id. Every case except return and chat uses info without a null
	 * check, so it requires init to have received a non-null info extra.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.btn_return:
			finish();
			break;
		// 联系卖家
		case R.id.rel_online:
			chat();
			break;
		// 退换货原因
		case R.id.rel_accountfor:
			intent = new Intent(this, DetailDescribe.class);
			intent.putExtra("detail", info.getReason());
			intent.putExtra("isRefundDetailsAty", true);
			startActivity(intent);
			break;
		// 退换货照片
		case R.id.rel_photo:
			//判断照片是否为空
			if (!TextUtils.isEmpty(info.getPhotos().get(0))) {
				// Only the first photo entry is checked for emptiness. The pager then gets the
				// whole list and starts at index 1.
				intent = new Intent(this, DetailsImagePager.class);
				intent.putStringArrayListExtra("info", info.getPhotos());
				intent.putExtra("index", 1);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(this, "买家没有上传图片");
			}
			break;
		case R.id.rel_call:
			if (!TextUtils.isEmpty(info.getMobile())) {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call. This local intent hides the intent field.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + info.getMobile());
				intent.setData(data);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(this, "没有留电话号码");
			}
			break;
		// 跟踪物流
		case R.id.tv_expresson:
			// Tracking opens only when an express number exists; otherwise the click does nothing.
			if (!TextUtils.isEmpty(info.getExpressno())) {
				intent = new Intent(this, LogisticsQuery.class);
				intent.putExtra("shipper",info.getRefundShipper());
				intent.putExtra("logistic", info.getExpressno());
				intent.putExtra("logisticCompany", info.getCarrier());
				intent.putExtra("orderNum", info.getTradeno());
				intent.putExtra("status", info.getStatus2());
				intent.putExtra("isRefund", true);
				startActivity(intent);
			}
			break;
		// 投诉
		case R.id.btn_complain:
			// Both strings go through Integer.valueOf, so a non-numeric value throws
			// NumberFormatException. 432000 is 5 × 86400, matching the five-day wait named in the
			// tip. Example: nowtime "1000000" and applytiming "500000" give 500000, which is above
			// 432000, so complain() runs.
			if (Integer.valueOf(info.getNowtime())
					- Integer.valueOf(info.getApplytiming()) > 432000) {
				complain();
			} else {
				showSupportTips();
			}
			break;
		// 同意/联系买家
		case R.id.btn_consent:
			// Each branch either acts directly and breaks, which skips the request, or sets dz and
			// falls through to sendStatusData.
			if (type == 1) {
				if (status2 == 2) {
					chat();
					break;
				}else if(status2 == 256 || status2 == 4096){
					if (isMyApply) {
						chat();
						break;
					}
					if(status2 == 256){
						dz = "tytk";
					}else if(status2 == 4096){
						dz = "tyth";
					}
				} else if(status2 == 512 || status2 == 32768){
					// For the buyer this button was made invisible in init, and the break keeps a
					// click from sending anything.
					if(isMyApply){
						break;
					}
				}else if (status2 == 8192) {
					if (isMyApply) {
						// Example: type 1, status2 8192, buyer, isExpress 0. The validated
						// carrier, number and cost go to the requirereturn request rather than to
						// sendStatusData.
						if(isExpress != 1){
							isNullRefundGoods();
							break;
						}
					}
				} else if (status2 == 16384) {
					if (isMyApply) {
						if(isExpress != 1){
							chat();
							break;
						}
					}
				} else if (status2 == 1024 || status2 == 65536) {
					if (isMyApply) {
						chat();
						break;
					}
					// The assignment to "tytk" is overwritten for status 65536, so status 1024
					// sends "tytk" and status 65536 sends "tyth".
					dz = "tytk";
					if (status2 == 1024) {
						dz = "tytk";
					} else if (status2 == 65536) {
						dz = "tyth";
					}
				}
			} else if (type == 2) {
				if(status2 == 256 || status2 == 4096){
					if (isMyApply) {
						chat();
						break;
					}
					if(status2 == 256){
						dz = "tytk";
					}else{
						dz = "tyth";
					}
				}else if (status2 == 8192) {
					// The buyer validates and submits return logistics, while the seller confirms
					// receipt through the returnagree request. Both paths break before
					// sendStatusData.
					if (isMyApply) {
						isNullRefundGoods();
						break;
					}else{
						sendRefundData();
						break;
					}
				} else if (status2 == 16384) {
					if (isMyApply) {
						chat();
						break;
					}else{
						sendRefundData();
						break;
					}
				} else if (status2 == 1024 || status2 == 65536) {
					if (isMyApply) {
						chat();
						break;
					}
					if (status2 == 1024) {
						dz = "tytk";
					} else if (status2 == 65536) {
						dz = "tyth";
					}
				} 
			} 
			// The request is sent with dz as it stands when this line is reached.
			sendStatusData();
			break;
		// 拒绝退款
		case R.id.btn_repulse:
			// These branches mirror the btn_repulse labels set in init. A cancel or refuse code is
			// chosen for dz, except where the label means a chat or another screen.
			if (type == 1) {
				if (status2 == 2) {
					dz = "qxtk";
				}else if(status2 == 256 || status2 == 4096){
					if (isMyApply) {
						if(status2 == 256){
							dz = "qxtk";
						}else if(status2 == 4096){
							dz = "qxth";
						}
					}else{
						if(status2 == 256){
							dz = "btytk";
						}else if(status2 == 4096){
							dz = "btyth";
						}
					}
				}else if(status2 == 512 || status2 == 32768){
					if(isMyApply){
						// For the buyer in status 512 or 32768 this button shows the
						// refund-destination text, so it opens MoneyMain instead of sending a
						// request.
						intent = new Intent(this, MoneyMain.class);
						startActivity(intent);
						break;
					}
				}else if (status2 == 8192) {
					if (isMyApply) {
						if(isExpress != 1){
							dz = "qxth";
						}
					}
				} else if (status2 == 1024 || status2 == 65536) {
					if (isMyApply) {
						if (status2 == 1024)
							dz = "qxtk";
						else if (status2 == 65536) {
							dz = "qxth";
						}
					} else {
						// For the seller in these states the button reads contact buyer, so it
						// opens a chat and breaks before any request.
						chat();
						break;
					}
				} else if (status2 == 16384) {
					if (isMyApply) {
						if(isExpress != 1){
							dz = "qxth";
						}
					}
				}

			} else if (type == 2) {
				if(status2 == 256 || status2 == 4096){
					if (isMyApply) {
						if(type == 1){
							dz = "qxtk";
						}else{
							dz = "qxth";
							if(status2 ==256){
								dz = "qxtk";
							}
						}
					} else {
						if(status2 ==256){
							dz = "btytk";
						}else{
							dz = "btyth";
						}
					}
				}else if (status2 == 8192) {
					if (isMyApply) {
						dz = "qxth";
					}else{
						chat();
						break;
					}
				} else if (status2 == 16384) {
					if (isMyApply) {
						dz = "qxth";
					}
				}else if (status2 == 1024 || status2 == 65536) {
					if (isMyApply) {
						if (status2 == 1024)
							dz = "qxtk";
						else if (status2 == 65536) {
							dz = "qxth";
						}
					} else {
						chat();
						break;
					}
				}
			}
			sendStatusData();
			break;
		}
	}

	/**
	 * 投诉
	 */
	private void complain() {
		// typeid 112 and isorder true are passed as given. The complaint screen gets the trade
		// number and the refund item id from info.
		intent = new Intent(this, AddComplaint.class);
		intent.putExtra("ordernum", info.getTradeno());
		intent.putExtra("typeid", 112);
		intent.putExtra("isorder", true);
		intent.putExtra("username", username);
		intent.putExtra("title", title);
		intent.putExtra("refundid", info.getRefunditemId());
		startActivity(intent);
	}

	/**
	 * 暂不可投诉的提示
	 */
	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	private void showSupportTips() {
		// This local dialog hides the shared progress dialog field. The positive button has a null
		// listener, so it only dismisses the dialog.
		Dialog dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
				.setPositiveButton(R.string.btn_know_text, null)
				.setTitle("提示")
				.setMessage("请等待卖家处理，如果您在退款/退货5日后，卖家仍不处理，可以进行投诉")
				.create();
		dialog.show();
	}

	/**
	 * 聊天
	 */
	private void chat() {
		if (info != null) {
			// The buyer chats with the seller's id and the seller with the buyer's id; the
			// username from info is passed in both cases.
			if (isMyApply) {
				RongIMUtils.startPrivateChat(RefundDetailsAty.this,
						info.getSellerId(), info.getUsername());
			} else {
				RongIMUtils.startPrivateChat(RefundDetailsAty.this,
						info.getBuyerId(), info.getUsername());
			}
		} else {
			ToastUtil.showMsg(this, "用户数据错误");
		}
	}

	/**
	 * 发送状态数据，取消退款/退货，同意退款
	 */
	private void sendStatusData() {
		// Each send first checks connectivity. Without a network it only shows a toast, and no
		// task is created.
		if (NetStates.isNetworkConnected(RefundDetailsAty.this)) {
			new SendStatusDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 确认收到退货并退款
	 */
	private void sendRefundData() {
		if (NetStates.isNetworkConnected(RefundDetailsAty.this)) {
			new SendRefundDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 判断退货信息是否为空
	 */
	private void isNullRefundGoods(){
		// The checks run in order: carrier, then express number, then cost. Only the first empty
		// one is reported. For example, a filled carrier with an empty number shows the number
		// warning, even if the cost is also empty.
		String sCarrier = etCarrier.getText().toString();
		String sExpresson = etExpresson.getText().toString();
		String sLogisticsPrice = etLogisticsPrice.getText().toString();
		if(sCarrier==null || sCarrier.length()==0){
			ToastUtil.showMsg(RefundDetailsAty.this, "退货物流名称不能为空");
		}else if(sExpresson==null || sExpresson.length()==0){
			ToastUtil.showMsg(RefundDetailsAty.this, "退货物流单号不能为空");
		}else if (sLogisticsPrice==null || sLogisticsPrice.length()==0) {
			ToastUtil.showMsg(RefundDetailsAty.this, "货物流费用不能为空");
		} else {
			sendRefundGoodsData(sCarrier, sExpresson, sLogisticsPrice);
		}
	}
	
	/**
	 * 发送退货数据，退货发起退款
	 */
	private void sendRefundGoodsData(String sCarrier, String sExpresson, String sLogisticsPrice) {
		if (NetStates.isNetworkConnected(RefundDetailsAty.this)) {
			// The three strings become params[0], [1] and [2], which doInBackground sends as
			// company, companynum and excost, so their order must not change.
			new SendRefundGoodsDataTask().execute(sCarrier,sExpresson,sLogisticsPrice);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取物流信息
	 */
	private void getAutoData() {
		if (NetStates.isNetworkConnected(RefundDetailsAty.this)) {
			new AutoAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取物流公司列表
	 */
	class AutoAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// The names and values lists are parallel: the i-th name pairs with the i-th value, so
			// each add to one list must be matched, in order, in the other.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			names.add("back");
			values.add("getcarrier");
			values.add("json");
			String result = HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty body shows a timeout toast, and the literal "error" sends 105. Any other
			// body has its result field read, and only "succeed" goes on to the data.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(RefundDetailsAty.this, "连接超时");
			} else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取提示情为：" + result);
				// 解析data数据
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					// 获取data数据
					String data = JsonTools.getData(result, handler);
					// autoList is only assigned here. The dropdown adapter is built when handler
					// receives code 102.
					autoList = JsonTools.getLogisticAutoList(data, handler);
				} else {
					ToastUtil.showMsg(RefundDetailsAty.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the UI thread before doInBackground starts, and the same
			// instance is cancelled in onPostExecute.
			dialog.show();
		}
	}

	/**
	 * 发送状态数据，取消退款/退货，同意退款
	 */
	class SendStatusDataTask extends AsyncTask<String, Void, String> {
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
			values.add("qxorder");
			// dz is read when the task runs, so it carries the code onAction set just before
			// execute.
			names.add("dz");
			values.add(dz);
			names.add("type");
			// The type parameter is always "0", whatever the screen's type field holds.
			values.add("0");
			names.add("ordernum");
			values.add(info.getTradeno());
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("back");
			values.add("json");
			String result = HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到我退款/退/换货(qxorder)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(RefundDetailsAty.this, "连接超时");
			} else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			}else {
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(RefundDetailsAty.this, "申请成功");
					// On success the screen closes with finish(), so the caller sees the changed
					// state on return.
					finish();
				} else {
					ToastUtil.showMsg(RefundDetailsAty.this, msg);
				}
			}
		}
	}

	/**
	 * 确认收到退货并退款
	 */
	class SendRefundDataTask extends AsyncTask<String, Void, String> {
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
			// This request carries only the user and the trade number; it does not send dz or any
			// logistics fields.
			values.add("returnagree");
			names.add("userid");
			values.add(userId + "");
			names.add("trade_no");
			values.add(info.getTradeno());
			names.add("back");
			values.add("json");
			String result = HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到我退货并退款(returnagree)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(RefundDetailsAty.this, "连接超时");
			} else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			}else {
				// 解析data数据
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					// Unlike the other two send tasks, success here shows a toast and leaves the
					// screen open.
					ToastUtil.showMsg(RefundDetailsAty.this, "成功");
				} else {
					ToastUtil.showMsg(RefundDetailsAty.this, msg);
				}
			}
		}
	}

	/**
	 * 发送退货数据，退货发起退款
	 */
	class SendRefundGoodsDataTask extends AsyncTask<String, Void, String> {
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
			values.add("requirereturn");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("trade_no");
			values.add(info.getTradeno());
			names.add("company");
			// These params come from isNullRefundGoods through sendRefundGoodsData and are already
			// checked to be non-empty.
			values.add(params[0]);
			names.add("companynum");
			values.add(params[1]);
			names.add("excost");
			values.add(params[2]);
			names.add("back");
			values.add("json");
			String result = HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("返回的退货(requirereturn)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(RefundDetailsAty.this, "连接超时");
			} else if(result.equals("error")){
				handler.sendEmptyMessage(105);
			} else {
				// 解析data数据
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(RefundDetailsAty.this, "退货成功");
					// On success the screen closes, as SendStatusDataTask does. A failure message
					// from the server is shown, and the input stays editable.
					finish();
				} else {
					ToastUtil.showMsg(RefundDetailsAty.this, msg);
				}
			}
		}
	}
	
}
