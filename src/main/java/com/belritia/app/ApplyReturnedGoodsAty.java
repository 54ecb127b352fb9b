/*
 * Collects a refund or return request for an order and posts it in the background. onCreate calls
 * init, which reads the order and the chosen items from the launching Intent, derives the maximum
 * refund strPrice from the order's price fields, and fills the item list. onAction opens the
 * explanation screen, whose result onActivityResult writes back, or one of two type dialogs, whose
 * callbacks set expound and close it through onClose. Submitting runs isNull's checks and then
 * SendReturnedGoodsDataTask, which sends the fields those earlier steps gathered.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.entity.OrderInfo;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityClose;
import com.belritia.util.FiltrateDialog2;
import com.belritia.util.FiltrateDialog3;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ApplyReturnedGoodsAty extends BasePublish implements
		FiltrateDialog2.OnFiltrateDialogListener2,
		FiltrateDialog3.OnFiltrateDialogListener3 {
	private Intent intent = null;
	private OrderInfo info = null;
	/**
	 * Items shown by ListViewAdapter; the title sent with the request is taken from its first
	 * element.
	 */
	private ArrayList<OrderInfo> chooseLists = null;

	private WaitProgressDialog dialog;

	private String cost; // 退款金额
	private String title;
	private String strExplain;
	private String sExplain;
	private String sExpound;
	private int userId;

	private RelativeLayout relImgLayout;
	private String filePath = null;

	private EditText etCost; // 退货金额
	private TextView etExplain; // 退货说明
	private TextView tvType;
	private TextView tvNumber;
	private TextView tvExplain;

	private NoScrollListView lvShowGoods;

	/**
	 * Type code set by the dialog callbacks; -1 means none has been chosen yet, which isNull
	 * rejects.
	 */
	private int expound = -1;
	/**
	 * "1" when the order's expressStyle is 3 to 7, else "0"; it is passed unchanged to the
	 * request.
	 */
	private String refund;
	/**
	 * Upper bound for the refund, set once in init, shown in the amount hint and compared against
	 * the entered amount in isNull.
	 */
	private String strPrice;

	private boolean flagFrom;
	private boolean purFlag;

	private RecyclerView recyclerview;

	private GridLayoutManager mLayoutManager;
	private FiltrateDialog2 fDialog2;
	private FiltrateDialog3 fDialog3;
	private int screenWidth;
	/**
	 * Copied from the order in init; it decides which type dialog is shown and closed, which
	 * success toast appears and the code sent by the task.
	 */
	private int status2 = -1;// 2代表退款

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_returned_goods_aty);
		StringUtil.setColor(ApplyReturnedGoodsAty.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ActivityClose.addActivity(this);
		lvShowGoods = (NoScrollListView) findViewById(R.id.lv_show_goods);

		recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
		mLayoutManager = new GridLayoutManager(ApplyReturnedGoodsAty.this, 4,
				GridLayoutManager.VERTICAL, false);
		recyclerview.setLayoutManager(mLayoutManager);

		// etExplain and tvExplain both bind R.id.tv_explain, so the text onActivityResult sets on
		// tvExplain is what isNull reads through etExplain.
		etExplain = (TextView) findViewById(R.id.tv_explain); // 退货说明
		etCost = (EditText) findViewById(R.id.et_cost); // 退货金额
		tvType = (TextView) findViewById(R.id.tv_type); // 退货类型
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvExplain = (TextView) findViewById(R.id.tv_explain);
		relImgLayout = (RelativeLayout) findViewById(R.id.img_layout);

		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(ApplyReturnedGoodsAty.this)
				.getUserId();
		chooseLists = new ArrayList<OrderInfo>();// 选中的商品的集合

		intent = getIntent();
		// Both flags default to false, in which case the items must come from the "chooseLists"
		// extra, as ApplyReturnedGoodsChoose sends it.
		flagFrom = intent.getBooleanExtra("flagFrom", false);
		purFlag = intent.getBooleanExtra("purFlag", false);

		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			info = (OrderInfo) bundle.getSerializable("OrderInfo");
			// With flagFrom set, the items come from the order itself: the order alone when
			// purFlag is set, else its product list.
			if (flagFrom) {
				if (purFlag) {// 购买的维权处理
					chooseLists.add(info);
				} else {
					chooseLists = info.getProductInfo();
				}
			} else {
				chooseLists = (ArrayList<OrderInfo>) bundle
						.getSerializable("chooseLists");
			}
		}

		status2 = info.getStatus2();

		tvNumber.setText(info.getDingNum());

		if (info.getExpressStyle() == 3 || info.getExpressStyle() == 4
				|| info.getExpressStyle() == 5 || info.getExpressStyle() == 6
				|| info.getExpressStyle() == 7) {
			refund = String.valueOf("1");
		} else {
			refund = String.valueOf("0");
		}

		// Each branch keeps only its last assignment; for example cost "100.00", otherprice
		// "10.00", insurancePrice "5.00" and status2 8 give 100.00 - 10.00 - 5.00 = 85.00, unless
		// the pickup status check after it replaces the result.
		if (purFlag) {// 购买
			if ("17".equals((info.getModuleid()))) {// 代购
				if (info.getGpaystatus() == 1) {
					strPrice = info.getCost();
					// When gpaystatus is 1 the amount field is filled with the full cost and
					// disabled, so it can't be edited.
					etCost.setEnabled(false);
					etCost.setText(info.getCost());
				} else {// 代购未付款
					strPrice = info.getCost();
				}
			} else {// 非代购 带物流
				// 是否有保价 有保价总价减去保价 没有保价就是总价减运费
				if (TextUtils.isEmpty(info.getInsurancePrice())) {// 没有保价
					if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						strPrice = sub(info.getCost(), info.getOtherprice())
								.toString();
					} else {
						strPrice = info.getCost();
					}
				} else {// 有保价
					if (info.getStatus2() == 8 || info.getStatus2() == 16
							|| info.getStatus2() == 32) {
						strPrice = sub(
								sub(info.getCost(), info.getOtherprice())
										.toString(), info.getInsurancePrice())
								.toString();
					} else {
						strPrice = sub(info.getCost(),
								info.getInsurancePrice()).toString();
					}
				}
			}
			// 没有自提状态不管 有自提状态将运费需要减去
			if (info.getPickupstatus() == 1 || info.getPickupstatus() == 2
					|| info.getPickupstatus() == 5
					|| info.getPickupstatus() == 7
					|| info.getPickupstatus() == 8
					|| info.getPickupstatus() == 9) {
				// Pickup statuses 1, 2, 5, 7, 8 and 9 discard any deduction above and use the full
				// amount; 3, 4 and 6 use the amount minus fee; any other status keeps the earlier
				// result.
				strPrice = info.getCost();
			} else if (info.getPickupstatus() == 3
					|| info.getPickupstatus() == 4
					|| info.getPickupstatus() == 6) {
				strPrice = sub(info.getCost(), info.getFee()).toString();
			}
		} else {// 出售
			// 是否有保价 有保价总价减去保价 没有保价就是总价减运费
			if (TextUtils.isEmpty(info.getInsurancePrice())) {// 没有保价
				if (info.getStatus2() == 8 || info.getStatus2() == 16
						|| info.getStatus2() == 32) {
					strPrice = sub(info.getPrice(), info.getOtherprice())
							.toString();
				} else {
					strPrice = info.getPrice();
				}
			} else {// 有保价
				if (info.getStatus2() == 8 || info.getStatus2() == 16
						|| info.getStatus2() == 32) {
					strPrice = sub(
							sub(info.getPrice(), info.getOtherprice())
									.toString(), info.getInsurancePrice())
							.toString();
				} else {
					strPrice = sub(info.getPrice(), info.getInsurancePrice())
							.toString();
				}
			}
			// 没有自提状态不管 有自提状态将运费需要减去
			if (info.getPickupstatus() == 1 || info.getPickupstatus() == 2
					|| info.getPickupstatus() == 5
					|| info.getPickupstatus() == 7
					|| info.getPickupstatus() == 8
					|| info.getPickupstatus() == 9) {
				strPrice = info.getPrice();
			} else if (info.getPickupstatus() == 3
					|| info.getPickupstatus() == 4
					|| info.getPickupstatus() == 6) {
				strPrice = sub(info.getPrice(), info.getFee()).toString();
			}
		}

		// A negative result, such as 10 minus a fee of 12 giving -2, is clamped to "0", so any
		// positive amount entered then fails the check in isNull.
		if (Double.valueOf(strPrice) < 0) {
			strPrice = "0";
		}
		etCost.setHint("\u9000\u6b3e\u91d1\u989d\u4e0d\u53ef\u4ee5\u8d85\u51fa" + strPrice + "\u5143");

		DisplayMetrics dm = new DisplayMetrics();
		// The width is kept so the type dialogs can be sized to the screen width minus 75 pixels.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		initImagePublish(recyclerview, 3);

		ListViewAdapter adapter = new ListViewAdapter(ApplyReturnedGoodsAty.this);
		lvShowGoods.setAdapter(adapter);
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.back:
			// Closes every activity registered with ActivityClose, not only this one.
			ActivityClose.finishAll();
			break;
		case R.id.rel_explain: // 退货说明
			// Request code 11 pairs with the check in onActivityResult; the current text and any
			// stored filePath are passed so they can be edited again.
			intent = new Intent(this, DetailDescribe.class);
			intent.putExtra("detail", tvExplain.getText().toString() + "");
			intent.putExtra("voice", filePath);
			intent.putExtra("noVoice", 1);
			startActivityForResult(intent, 11);
			break;
		case R.id.rel_type: // 退货类型
			// status2 of 2 opens FiltrateDialog2, otherwise FiltrateDialog3; onClose uses the same
			// test to pick the dialog to cancel.
			if (info.getStatus2() == 2) {
				fDialog2 = new FiltrateDialog2(ApplyReturnedGoodsAty.this,
						R.style.PopupDialog);
				fDialog2.setOnFiltrateDialogListener2(this);
				fDialog2.setCancelable(true);
				fDialog2.getWindow().setWindowAnimations(R.style.mystyle);
				fDialog2.getWindow().setGravity(Gravity.BOTTOM);
				fDialog2.show();
				fDialog2.getWindow().setLayout(screenWidth - 75,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				fDialog3 = new FiltrateDialog3(ApplyReturnedGoodsAty.this,
						R.style.PopupDialog);
				fDialog3.setOnFiltrateDialogListener3(this);
				fDialog3.setCancelable(true);
				fDialog3.getWindow().setWindowAnimations(R.style.mystyle);
				fDialog3.getWindow().setGravity(Gravity.BOTTOM);
				fDialog3.show();
				fDialog3.getWindow().setLayout(screenWidth - 75,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			break;
		case R.id.btn_returned_goods:// 申请退货
			isNull();
			break;
		}
	}

	/**
	 * Runs its checks in a fixed order and shows a toast only for the first that fails; the
	 * request is sent only when all pass and userId is positive, otherwise the login screen opens.
	 */
	private void isNull() {
		title = chooseLists.get(0).getTitle();
		strExplain = etExplain.getText().toString();
		cost = etCost.getText().toString();
		if (cost.length() == 0) {
			ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u9000\u6b3e\u91d1\u989d\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (Float.valueOf(cost) > Float.valueOf(strPrice)) {
			ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u9000\u8d27\u91d1\u989d\u4e0d\u80fd\u5927\u4e8e\u603b\u4ef7");
		} else if (strExplain.length() == 0) {
			ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u8bf7\u586b\u5199\u9000\u8d27\u8bf4\u660e");
		} else if (expound == -1) {
			ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u8bf7\u9009\u62e9\u4e00\u79cd\u9000\u6b3e\u7c7b\u578b");
		} else {
			if (userId > 0) {
				sendReturnedGoodsData();
			} else {
				ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u8bf7\u5148\u767b\u5f55.");
				intent = new Intent(ApplyReturnedGoodsAty.this, UserLogin.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 申请退货
	 */
	private void sendReturnedGoodsData() {
		// 网络连接判断
		if (NetStates.isNetworkConnected(ApplyReturnedGoodsAty.this)) {
			SendReturnedGoodsDataTask task = new SendReturnedGoodsDataTask();
			task.execute();
		} else {
			ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528"); // 提示
		}
	}

	/**
	 * Shows the wait dialog, posts the request off the main thread, then cancels the dialog and
	 * reports the outcome on the main thread.
	 */
	class SendReturnedGoodsDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String dz;
			// The dz code is "tk" when status2 is 2 or gpaystatus is 1, and "th" otherwise.
			if (status2 == 2) {
				dz = "tk";
			} else if (info.getGpaystatus() == 1) {// 代购已付款
				dz = "tk";
			} else {
				dz = "th";
			}
			// pictrueURLList is inherited from BasePublish; the other values were stored by init,
			// isNull and the type dialog callbacks before this task started.
			return MyHttpConnect.ReturnedGoods("qxorder",
					String.valueOf(userId), info.getDingNum(), title, cost,
					refund, strExplain, pictrueURLList, dz, String
							.valueOf(expound));
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("\u7533\u8bf7\u9000\u6b3e/\u8d27(action = qxorder)\u4fe1\u606f\u4e3a\uff1a" + data);
			// An empty response gets a toast; "error" goes to the handler as message 105; anything
			// else is parsed by JsonTools.getResult, and only "succeed" shows the success toast
			// and closes all registered activities.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ApplyReturnedGoodsAty.this, "\u8fde\u63a5\u8d85\u65f6");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(
								ApplyReturnedGoodsAty.this,
								status2 == 2 ? "\u7533\u8bf7\u9000\u6b3e\u6210\u529f" : "\u7533\u8bf7\u9000\u8d27\u6210\u529f");
						ActivityClose.finishAll();
					} else {
						ToastUtil.showMsg(ApplyReturnedGoodsAty.this, msg);
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		// 退货说明
		if (requestCode == 11 && resultCode == 15) {
			sExplain = data.getExtras().getString("Detail");
			tvExplain.setText(sExplain);
			filePath = data.getExtras().getString("filePath");
		}
	}

	/**
	 * Shows the title of each item in chooseLists, reusing rows through the ViewHolder kept in
	 * each view's tag.
	 */
	class ListViewAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater mInflater = null;

		public ListViewAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		class ViewHolder {
			TextView tvContent;
		}

		@Override
		public int getCount() {
			return chooseLists.size();
		}

		@Override
		public Object getItem(int position) {
			return chooseLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.returned_goods_listview_item, null);
				vh.tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			OrderInfo info = chooseLists.get(position);
			vh.tvContent.setText(info.getTitle());
			return convertView;
		}
	}

	/**
	 * Cancels whichever dialog rel_type opened, picked by the same status2 test; a null field
	 * means that dialog was never created.
	 */
	private void onClose() {
		if (status2 == 2) {
			if (fDialog2 != null) {
				fDialog2.cancel();
			}
		} else {
			if (fDialog3 != null) {
				fDialog3.cancel();
			}
		}
	}

	@Override
	public void onCancel2() {
		onClose();
	}

	@Override
	public void onNotReceived2(int expound, String sType) {
		this.sExpound = sType;
		tvType.setText(sType);
		this.expound = expound;
		onClose();
	}

	@Override
	public void onAgreed2(int expound, String sSortName) {
		this.sExpound = sSortName;
		tvType.setText(sSortName);
		this.expound = expound;
		onClose();
	}

	@Override
	public void onOther2(int expound, String sSortName) {
		this.sExpound = sSortName;
		tvType.setText(sSortName);
		this.expound = expound;
		onClose();
	}

	@Override
	public void onCancel3() {
		onClose();
	}

	@Override
	public void onQualityProblem3(int expound, String sType) {
		this.sExpound = sType;
		tvType.setText(sType);
		this.expound = expound;
		onClose();
	}

	@Override
	public void onNoReasonReturn3(int expound, String sSortName) {
		this.sExpound = sSortName;
		tvType.setText(sSortName);
		this.expound = expound;
		onClose();
	}

	@Override
	public void onOther3(int expound, String sSortName) {
		this.sExpound = sSortName;
		tvType.setText(sSortName);
		this.expound = expound;
		onClose();
	}

	/**
	 * Exact decimal difference of two numeric strings, keeping the larger scale, e.g. "100.00"
	 * minus "10" gives 90.00; an empty or non-numeric string throws NumberFormatException.
	 */
	public static BigDecimal sub(String v1, String v2) {
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.subtract(b2);
	}
}
