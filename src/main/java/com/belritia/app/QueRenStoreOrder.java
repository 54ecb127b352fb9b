/*
 * Shows the order confirmation screen for one store's cart items, works out goods, freight,
 * red-packet and insurance totals, and then places the order and starts payment. onCreate runs
 * init, which reads the cart from the intent, groups quantities by delivery template and fills the
 * summary views; setListener then wires the red-packet and invoice check boxes. The quantity
 * buttons in the list adapter, onResume and onRestart all re-run getTotal, setCharge and
 * getTotalPrice against the shared fields subtotal, sumCharge, goodsIdInfoMaps, redMax and
 * assurancePrice. Submitting chains three calls: order_add first, then updatesales and getorder
 * with the returned trade number, and payment then uses the fetched payInfo.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.baidu.location.Address;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.common.Const;
import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.AssuranceChooseDialog;
import com.belritia.util.GetLocation;
import com.belritia.util.InvoiceDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PayDetailFragment;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the invoice dialog, the location helper and the insurance dialog, so
 * their callbacks arrive as the methods below.
 */
public class QueRenStoreOrder extends BasePay implements InvoiceDialog.OnInvoiceClickListener, GetLocation.LocationListener, AssuranceChooseDialog.OnClickDialogListener {

	/**
	 * Set by AddOrderAsyncTask from the getorder response; pay() and password() read its order
	 * number, so they depend on that task having finished.
	 */
	private GroupInfo payInfo;// 支付信息
	private Intent intent;
	private TextView tvUserName;// 用户名
	private TextView tvTelephone;// 电话
	private TextView tvAddress;// 地址
	private TextView tvCompanyName;// 公司名
	private NoScrollListView listView;// 订单列表
	private EditText etRemark;// 留言
	private TextView tvGoodsSum;// 商品数量总和
	private TextView tvSumPrice;// 商品总价总和
	private TextView tvExpressPrice;// 运费总价
	private TextView tvTotalPrice;// 所有商品的总价
	/**
	 * Trade number from the order_add response; AddOrderAsyncTask sends it as "ordernum".
	 */
	public String tradeNo;
	private String strUserName;// 姓名
	private String strTelephone;// 电话
	private String strAddress;// 地址
	private String strExpressPrice;// 运费
	private String strTotalPrice;// 所有商品的总价
	private String strInvoicePrint;// 发票
	private String strOpenRedPage;// 红包
	private String strRemark;// 留言
	/**
	 * Built by isNull as skuid:quantity pairs joined by "|", e.g. "11:2|12:1".
	 */
	private String items;// 商品id和数量
	private ArrayList<CarDetailsInfo> carLists;// 集合
	private PayDetailFragment payDetailFragment;
	private GoodsListViewAdapte adapter;
	private int userId;
	private String userAddressAreaId;
	private String sellerid;
	private TextView tvRedPage;
	private CheckBox cbRedPage;
	private int screenWidth;
	private WaitProgressDialog dialog;
	private BigDecimal dbTotalPrice; // 所有商品的总价
	private BigDecimal dbExpressPrice;// 运费
	private BigDecimal dbSumPrice; // 商品总价总和
	private TextView tvRMBIcon;
	private String CustomUserID = "";
	/**
	 * Goods subtotal at load time; the adapter takes this starting value and tracks its own copy
	 * after that.
	 */
	private BigDecimal subtotal = null; // 商品总价总和
	private int sumGoods = 0; // 商品数量总和
	/**
	 * Largest per-item red-packet amount in the cart; 0 means no red packet, which isNull sends as
	 * is_red "0".
	 */
	private int redMax = 0; // 最大红包
	/**
	 * Red-packet count taken from the item that set redMax; the string "0" makes the red-packet
	 * box unclickable.
	 */
	private String redNum = "0"; // 红包个数
	/**
	 * Freight total from getTotal; setCharge and the adapter show "包邮" when it compares equal to
	 * zero.
	 */
	private BigDecimal sumCharge = null; // 运费
	/**
	 * Keyed by each item's delivery value; each entry keeps the freight template and the summed
	 * quantity of all items that share it.
	 */
	private HashMap<String, ChargeCount> goodsIdInfoMaps = null;
	/**
	 * Set by onConfirm and sent only when the invoice box is checked at submit time.
	 */
	private int invoiceType = 0;
	private int invoicePerson = 0;
	private String invoiceName = null;

	/**
	 * 0 means no insurance chosen; only a positive id adds the insable/insid parameters.
	 */
	private int assuranceId;
	private AssuranceChooseDialog assuranceDialog;// 保险选项
	/**
	 * Kept as a string because every total calculation parses it with new BigDecimal; it must stay
	 * numeric.
	 */
	private String assurancePrice = "0";// 保险单价
	/**
	 * Filled in place by the insurance list response; an empty list makes the insurance row fetch
	 * again instead of reopening the dialog.
	 */
	private ArrayList<CommonListInfo> assurabceinfos;
	/**
	 * True when no default address was available, so a location fix may write the located address
	 * into tvAddress.
	 */
	private boolean isLocation;
	private Double locLongitude;// 经度
	private Double locLatitude;// 纬度
	private Address locAddress;// 地址结构信息

	private CheckBox cbInvoice;// 是否需要发票
	private CheckBox cbNegotiateEdit;// 运费是否需要协商
	private TextView mAssurance;// 保险
	private TextView mFreight;// 运费
	private TextView mFreightPrice;// 运费单价
	private TextView mFreightAdd;
	private LinearLayout freightLayout;// 运费点击显示布局
	private	InvoiceDialog mInvoiceDialog;// 发票弹框
	/**
	 * requestWindowFeature has to come before setContentView, and init must run before setListener
	 * because the listeners use views that init looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_queren_store_order);
		init();
		setListener();
	}

	private void init() {
		ActivityCollector.addActivity(this);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		tvTelephone = (TextView) findViewById(R.id.tv_telephone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		listView = (NoScrollListView) findViewById(R.id.lv_listview);
		etRemark = (EditText) findViewById(R.id.et_remark);
		tvGoodsSum = (TextView) findViewById(R.id.tv_goods_sum);
		tvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
		tvExpressPrice = (TextView) findViewById(R.id.tv_express_price);
		cbInvoice = (CheckBox) findViewById(R.id.cb_invoice);
		tvRedPage = (TextView) findViewById(R.id.tv_red_page);
		cbRedPage = (CheckBox) findViewById(R.id.cb_red_page);
		cbNegotiateEdit = (CheckBox) findViewById(R.id.cb_negotiate_edit);
		tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		tvRMBIcon = (TextView) findViewById(R.id.tv_rmb_icon);
		mAssurance = (TextView) findViewById(R.id.tv_assurance);
		mFreight = (TextView) findViewById(R.id.tv_freight);
		mFreightPrice = (TextView) findViewById(R.id.tv_freight_price);
		mFreightAdd = (TextView) findViewById(R.id.tv_freight_add);
		freightLayout = (LinearLayout) findViewById(R.id.freight_Layout);

		// 开启定位
		GetLocation.setLocationListener(QueRenStoreOrder.this, this);
		GetLocation.getLocation();

		// A non-null default address fills the receiver fields and the area id used for freight;
		// if it is null, only the location fix can fill the address text, and userAddressAreaId
		// stays null.
		if (Const.vAddress != null) {
			tvUserName.setText(Const.vContact);
			tvTelephone.setText(Const.vTel);
			tvAddress.setText(Const.vAddress);
			userAddressAreaId = Const.vAreId;
		} else {
			isLocation = true;
		}

		// Freight negotiation is shown but cannot be toggled by the user.
		cbNegotiateEdit.setClickable(false);// 是否可选择

		dialog = new WaitProgressDialog(this);

		subtotal = new BigDecimal(String.valueOf("0")); // 商品总价总和
		sumCharge = new BigDecimal(String.valueOf("0")); // 运费
		goodsIdInfoMaps = new HashMap<String, ChargeCount>();

		assurabceinfos = new ArrayList<CommonListInfo>();

		userId = StringUtil.getUserInfo(QueRenStoreOrder.this).getUserId();
		intent = getIntent();
		CustomUserID = intent.getStringExtra("CustomUserID");
		carLists = (ArrayList<CarDetailsInfo>) intent.getSerializableExtra("carinfo");// 获取传递列表

		// Goes through the cart once to total the price (quantity times unit price, exactly, via
		// BigDecimal) and the item count, to find the largest red packet, and to merge quantities
		// by delivery template. Example: two items of one template with quantities 2 and 3 leave a
		// single map entry whose count is 5.
		if (carLists.size() != 0) {
			for (int i = 0; i < carLists.size(); i++) {
				CarDetailsInfo info = carLists.get(i);
				subtotal = subtotal.add(getBigDecimalMultiply(String.valueOf(info.getQuantity()), info.getPrice()));
				sumGoods += info.getQuantity();
				// The red-packet amount must parse as an integer; the strict greater-than keeps
				// the first item when two share the same maximum.
				int redM = Integer.valueOf(info.getRedamount());
				// 左边是当前单个值，与选购取出大的值赋值重新写入
				if (redM > redMax) {
					redMax = redM;
					redNum = info.getRednum();
				}
				if (goodsIdInfoMaps.containsKey(info.getDelivery())) {
					ChargeCount cc = goodsIdInfoMaps.get(info.getDelivery());
					int count = cc.getCount();
					count += info.getQuantity();
					cc.setCount(count);
					goodsIdInfoMaps.put(info.getDelivery(), cc);
				} else {
					// A new entry takes its template values from the first item seen with this
					// delivery key; later items with the same key only add their quantity.
					ChargeCount cc = new ChargeCount(info.getQuantity(), info.getMetrics(), info.getCharge(), info.getAddmetrics(), info.getAddcharge(), info.getExceptLists());
					goodsIdInfoMaps.put(info.getDelivery(), cc);
				}
			}
			if (redNum.equals("0")) {
				cbRedPage.setClickable(false); // 不可选择
			} else {
				cbRedPage.setClickable(true);
			}

			// Seller id, store name, chat user and the freight hint text are all read from the
			// first cart item.
			sellerid = String.valueOf(carLists.get(0).getSellerid());
			// With a null area id, getTotal skips the exception templates and prices every group
			// by its default template.
			sumCharge = getTotal(userAddressAreaId, goodsIdInfoMaps);
			setCharge();
			tvSumPrice.setText(subtotal.toString());
			tvCompanyName.setText(carLists.get(0).getStore());
			CustomUserID = carLists.get(0).getSusername();
			mFreightPrice.setText(carLists.get(0).getMetrics() + "件商品内，运费" + carLists.get(0).getCharge() + "元");
			mFreightAdd.setText("每增加" + carLists.get(0).getAddmetrics() + "件商品，运费增加" + carLists.get(0).getAddcharge());

		}
		// Mixes grey text with highlighted numbers for the red-packet count and amount.
		String strRedPage = "<font color='#202020'>" + "可用" + "</font>" + "<font color='#F0972C'>" + redNum + "</font>" + "<font color='#202020'>"
																																																		+ "个" + "</font>" + "<font color='#F0972C'>"
																																																		+ "万能红包"  + "</font>" + "<font color='#202020'>" + "中的" + "</font>" + "<font color='#F0972C'>" + redMax+ "</font>"
																																																		+ "<font color='#202020'>" + "元抵现" + "</font>";
		tvRedPage.setText(Html.fromHtml(strRedPage));

		// The adapter gets the summary views and the starting subtotal and count, and rewrites
		// those views on each getView call.
		adapter = new GoodsListViewAdapte(this, tvSumPrice, subtotal, tvGoodsSum, sumGoods, tvExpressPrice, tvTotalPrice);
		listView.setAdapter(adapter);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width is stored for sizing the invoice dialog.
		screenWidth = dm.widthPixels;

	}



	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null){
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			handler.sendEmptyMessage(106);
		}
	}

	@Override
	public void dismiss() {
		assuranceDialog.dismiss();
	}

	@Override
	public void tips() {
		intent = new Intent(this, WebActivity.class);
		intent.putExtra("help", 1);
		startActivity(intent);
	}

	@Override
	public void submit(int position) {
		if (position >= 0) {
			assuranceId = assurabceinfos.get(position).getItemId();
			assurancePrice = assurabceinfos.get(position).getPrice();
			tvTotalPrice.setText(getTotalPrice(tvSumPrice, tvExpressPrice).toString());
			mAssurance.setText(assurabceinfos.get(position).getTitle() + "￥" + assurancePrice);
		} else {
			assurancePrice = "0";
			assuranceId = 0;
			mAssurance.setText("");
			tvTotalPrice.setText(getTotalPrice(tvSumPrice, tvExpressPrice).toString());
		}
		assuranceDialog.dismiss();
	}

	/**
	 * Handles results for the insurance list, error toasts and location fixes; 101, 103 and 104
	 * are never sent by this class itself, but the handler is passed into the JsonTools calls.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 101:
					if (assurabceinfos != null) {
						// Each 101 builds a new insurance dialog from the current list and shows
						// it at the bottom of the screen.
						assuranceDialog = new AssuranceChooseDialog(QueRenStoreOrder.this, R.style.PopupDialog, assurabceinfos);
						assuranceDialog.setCancelable(true);
						assuranceDialog.getWindow().setWindowAnimations(R.style.mystyle);
						assuranceDialog.getWindow().setGravity(Gravity.BOTTOM);
						assuranceDialog.show();
						assuranceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
						// 获得手机屏幕
						WindowManager m = getWindowManager();
						Display d = m.getDefaultDisplay();
						// 获得对话框当前的参数值
						WindowManager.LayoutParams p = assuranceDialog.getWindow().getAttributes();
						// The dialog height is set after show(), to half the screen height.
						p.height = d.getHeight() / 2;
						assuranceDialog.getWindow().setAttributes(p);
						assuranceDialog.setOnClickDialogListener(QueRenStoreOrder.this);

					}
					break;
				case 103:
					ToastUtil.showMsg(QueRenStoreOrder.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(QueRenStoreOrder.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(QueRenStoreOrder.this, "获取数据异常");
					break;
				case 106:
					// Writes the located address only while isLocation is still true, so an
					// address picked in getAddress is not overwritten.
					if (locAddress.district != null && isLocation) {
						tvAddress.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);
					}
					break;
			}
		}
	};

	private void setListener() {
		// Works out the same displayed total as getTotalPrice, so it must follow any change to
		// that formula.
		cbRedPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				String et = "0";
				BigDecimal bdSum = new BigDecimal("0");// 定义一个BigDecimal的bdSum=0
				String strCharge = tvExpressPrice.getText().toString();// 获取textView.getText在字符串
				// "包邮" means free shipping and is read as a freight of 0; any other text must
				// parse as a number.
				if (tvExpressPrice.getText().toString().equals("包邮")) {
					strCharge = et;
				} // 判断textView.getText的内容是否是“包邮”
				BigDecimal bdCharge = new BigDecimal(strCharge);// 将运费字符串转为大数
				BigDecimal bdSumPrice = new BigDecimal(tvSumPrice.getText().toString());// 建立大整数bdSumPrice，将textView.getText赋值给大整数
				// 红包
				BigDecimal bdRedPage = new BigDecimal(redMax);// 将红包金额转为大数
				// 保险
				BigDecimal bdAssurance = new BigDecimal(assurancePrice);//建立大整数bdAssurance，将assurancePrice传递为大整数
				bdSum = bdAssurance.add(bdCharge.add(bdSumPrice));//bdSum=bdAssurance+bdCharge+bdSumPrice
				if (cbRedPage.isChecked()) {
					// Example: goods 50, freight 10, insurance 5, red packet 20 shows 45; with
					// goods 15 the red packet is not deducted and only freight plus insurance (15)
					// is shown.
					if (Double.valueOf(bdSumPrice.subtract(bdRedPage).toString()) > 0) {
						bdSum = bdSum.subtract(bdRedPage);
						tvTotalPrice.setText(bdSum.toString());
					} else {
						// When goods do not exceed the red packet and there is no freight or
						// insurance, the shown total is the minimum "0.01".
						if (Double.valueOf(assurancePrice) <= 0 && Double.valueOf(strCharge) <= 0) {
							 bdSum = new BigDecimal("0");
							 tvTotalPrice.setText("0.01");
						} else {
							bdSum = bdAssurance.add(bdCharge);
							tvTotalPrice.setText(bdSum.toString());
						}
					}

				} else {
					tvTotalPrice.setText(bdSum.toString());
				}
			}
		});
		cbInvoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only checking the box opens the dialog; unchecking needs nothing here because
				// isNull reads the box state when the order is submitted.
				if (isChecked) {
					showInvoiceDialog();
				}
			}
		});

	}

	private void showInvoiceDialog() {
		mInvoiceDialog = new InvoiceDialog(this, R.style.PopupDialog);
		mInvoiceDialog.setOnInvoiceClickListener(this);
		mInvoiceDialog.setCancelable(true);
		mInvoiceDialog.getWindow().setWindowAnimations(R.style.mystyle);
		mInvoiceDialog.getWindow().setGravity(Gravity.CENTER);
		mInvoiceDialog.show();
		// Sizes the dialog to the screen width less 75 pixels; the layout is applied after show().
		mInvoiceDialog.getWindow().setLayout(screenWidth - 75, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	// 计算
	private BigDecimal getBigDecimalMultiply(String digit1, String digit2) {
		BigDecimal di1 = new BigDecimal(digit1);
		BigDecimal di2 = new BigDecimal(digit2);
		return di1.multiply(di2);
	}

	// 点击事件
	public void onAction(View v) {
		switch (v.getId()) {
			case R.id.iv_back:// 返回
				finish();
				break;
			case R.id.addarea:
			case R.id.rel_username:
			case R.id.rel_111:
				intent = new Intent(this, AddressManage.class);
				startActivity(intent);
				break;
			case R.id.tv_chat:// 聊天
				RongIMUtils.startPrivateChat(this, sellerid, CustomUserID);
				break;
			case R.id.btn_indent_submit:// 提交订单
				// Submitting runs validation first; isNull only goes on to the network when the
				// address fields are filled and the user is logged in.
				isNull();
				break;
			case R.id.express_layout:// 运费选择
				    freightLayout.setVisibility(View.VISIBLE);
					break;
			case R.id.bt_close:// 关闭运费显示
				freightLayout.setVisibility(View.GONE);
				break;
			case R.id.assurance_layout:
				// Fetches the insurance list on first use; after that the existing dialog is shown
				// again without a new request.
				if (assurabceinfos.size() <= 0) {
					getListData();
				} else {
					assuranceDialog.show();
				}
				break;
			default:
				break;
		}
	}



	@Override
	protected void onRestart() {
		super.onRestart();
		// The address is read first so that freight is recalculated for the newly chosen area.
		getAddress();

		sumCharge = getTotal(userAddressAreaId, goodsIdInfoMaps);
		setCharge();
		adapter.notifyDataSetChanged();

		dbTotalPrice = getTotalPrice(tvSumPrice, tvExpressPrice);
		tvTotalPrice.setText(dbTotalPrice.toString());
	}

	private void setCharge() {
		// compareTo is used because BigDecimal.equals also compares scale, so a freight of 0.00
		// would not equal ZERO.
		if (sumCharge.compareTo(BigDecimal.ZERO) == 0) {
			tvExpressPrice.setText("包邮");
			tvRMBIcon.setVisibility(View.GONE);
		} else {
			tvExpressPrice.setText(String.valueOf(sumCharge));
			tvRMBIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns insurance plus freight plus goods, less redMax when the red-packet box is checked
	 * and the goods subtotal exceeds it; otherwise falls back to freight plus insurance, or 0.01
	 * when both are zero. It also writes the result into tvTotalPrice, so callers that set the
	 * text again write the same value.
	 */
	private BigDecimal getTotalPrice(TextView tvSumPrice, TextView tvExpressPrice) {
		String et = "0";
		BigDecimal bdSum = new BigDecimal("0");
		String strCharge = tvExpressPrice.getText().toString();// 获取textView.getText在字符串
		// Reads freight back from the label, so setCharge must have run before this method is
		// called.
		if (tvExpressPrice.getText().toString().equals("包邮")) {
			strCharge = et;
		} // 判断textView.getText的内容是否是“包邮”
		BigDecimal bdCharge = new BigDecimal(strCharge);// 将运费字符串转为大数
		BigDecimal bdSumPrice = new BigDecimal(tvSumPrice.getText().toString());// 建立大整数bdSumPrice，将textView.getText赋值给大整数
		// 红包
		BigDecimal bdRedPage = new BigDecimal(redMax);// 将红包金额转为大数
		// 保险
		BigDecimal bdAssurance = new BigDecimal(assurancePrice);//建立大整数bdAssurance，将assurancePrice传递为大整数
		bdSum = bdAssurance.add(bdCharge.add(bdSumPrice));//bdSum=bdAssurance+bdCharge+bdSumPrice
		if (cbRedPage.isChecked()) {
			// Example: goods 30, redMax 20, freight "包邮", insurance 0 gives 0+0+30−20 = 10.
			if (Double.valueOf(bdSumPrice.subtract(bdRedPage).toString()) > 0) {
				bdSum = bdSum.subtract(bdRedPage);//bdSum=bdSum-bdRedPage
				tvTotalPrice.setText(bdSum.toString());
			} else {
				if (Double.valueOf(assurancePrice) <= 0 && Double.valueOf(strCharge) <= 0) {
					bdSum = new BigDecimal("0.01");
					tvTotalPrice.setText("0.01");
				} else {
					bdSum = bdAssurance.add(bdCharge);
					tvTotalPrice.setText(bdSum.toString());
				}
			}
		} else {
			tvTotalPrice.setText(bdSum.toString());
		}
		return bdSum;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputes freight and totals on every return to the screen, so quantity or address
		// changes are picked up.
		sumCharge = getTotal(userAddressAreaId, goodsIdInfoMaps);
		setCharge();
		adapter.notifyDataSetChanged();
		dbTotalPrice = getTotalPrice(tvSumPrice, tvExpressPrice);
		tvTotalPrice.setText(dbTotalPrice.toString());
	}

	// 获取界面收货地址信息
	private void getAddress() {
		// Takes the address left in the shared Const fields and then nulls them, so each selection
		// is applied only once.
		if (Const.cAddress != null) {
			isLocation = false; // a later location fix leaves the chosen address
			tvAddress.setText(Const.cAddress);
			tvTelephone.setText(Const.tell);
			tvUserName.setText(Const.contact);
			userAddressAreaId = Const.vArea2;
			Const.cAddress = null;
			Const.tell = null;
			Const.contact = null;
			Const.provinceAreaId = null;
		}
	}

	@Override
	public void dialogClose() {
		if(mInvoiceDialog!=null) {
			mInvoiceDialog.dismiss();
		}
	}

	@Override
	public void onConfirm(int invoiceType, int invoicePerson, String invoiceName) {
		this.invoiceType = invoiceType;
		this.invoicePerson = invoicePerson;
		this.invoiceName = invoiceName;
		dialogClose();
	}

	/**
	 * 计算运费
	 */
	private BigDecimal getTotal(String areaId, HashMap<String, ChargeCount> maps) {
		BigDecimal sum = new BigDecimal("0");
		Iterator<String> i = maps.keySet().iterator();
		while (i.hasNext()) {
			int exceptPosition = -1;
			Object o = i.next();
			String key = o.toString();
			ChargeCount cc = maps.get(key);
			ArrayList<ExceptFreightTemplateInfo> exceptLists = cc.getExceptLists();
			if (exceptLists != null && areaId != null) {
				for (int j = 0; j < exceptLists.size(); j++) {
					ExceptFreightTemplateInfo exceptinfo = exceptLists.get(j);
					// The loop does not stop at the first match, so if several exception entries
					// match the area, the last one is used.
					if (areaId.equals(exceptinfo.getArea())) {
						exceptPosition = j;
					}
				}
			}

			if (exceptPosition != -1 && exceptLists != null) {
				if (exceptPosition != -1 && exceptLists != null) {
					sum = sum.add(getExceptSumCharge(cc, exceptPosition));
				}
			} else {
				sum = sum.add(getSumCharge(cc));
			}

		}
		return sum;
	}

	/**
	 * 按指定地区的例外运费模板计算运费
	 */
	private BigDecimal getExceptSumCharge(ChargeCount cc, int exceptPosition) {
		BigDecimal sum = new BigDecimal("0");
		ArrayList<ExceptFreightTemplateInfo> exceptLists = cc.getExceptLists();
		ExceptFreightTemplateInfo info = exceptLists.get(exceptPosition);
		int count = cc.getCount();
		float metrics = Float.valueOf(info.getExceptMetrics());
		float addMetrics = Float.valueOf(info.getExceptAddmetrics());
		float addCharge = Float.valueOf(info.getExceptAddcharge());

		if (count <= metrics) {
			sum = sum.add(new BigDecimal(info.getExceptCharge()));
		} else {
			float addAmount = count - metrics;
			// The cast truncates, so a partly filled step adds nothing: 4 extra items with a step
			// of 3 add one step.
			int addCount = (int) (addAmount / addMetrics);
			if (addCharge != 0) {
				sum = sum.add(new BigDecimal(info.getExceptCharge()));
				sum = sum.add(getBigDecimalMultiply(String.valueOf(addCount), info.getExceptAddcharge()));
			} else {
				sum = sum.add(new BigDecimal(info.getExceptCharge()));
			}

		}
		return sum;
	}

	/**
	 * 按默认运费模板计算运费
	 */
	private BigDecimal getSumCharge(ChargeCount cc) {
		BigDecimal sum = new BigDecimal("0");
		int count = cc.getCount();
		float metrics = Float.valueOf(cc.getMetrics());
		float addMetrics = Float.valueOf(cc.getAddmetrics());
		float addCharge = Float.valueOf(cc.getAddcharge());
		if (count <= metrics) {
			sum = sum.add(new BigDecimal(cc.getCharge()));
		} else {
			float addAmount = count - metrics;
			int addCount = (int) (addAmount / addMetrics);
			if (addCharge != 0) {
				sum = sum.add(new BigDecimal(cc.getCharge()));
				sum = sum.add(getBigDecimalMultiply(String.valueOf(addCount), cc.getAddcharge()));
			} else if (addCharge == 0) {
				sum = sum.add(new BigDecimal(cc.getCharge()));
			}
		}
		return sum;

	}

	/**
	 * 判断是否为空
	 */
	private void isNull() {
		strUserName = tvUserName.getText().toString().trim();
		strTelephone = tvTelephone.getText().toString().trim();
		strAddress = tvAddress.getText().toString().trim();
		strExpressPrice = tvExpressPrice.getText().toString().trim();
		strTotalPrice = tvTotalPrice.getText().toString().trim();
		strRemark = etRemark.getText().toString();
		if (cbInvoice.isChecked()) {
			strInvoicePrint = "1";
		} else {
			strInvoicePrint = "0";
		}
		// is_red codes: "0" when there is no red packet, "2" when it is used and "1" when it is
		// available but not used.
		if (redMax == 0) {
			strOpenRedPage = "0"; // 没有红包
		} else {
			if (cbRedPage.isChecked()) {
				strOpenRedPage = "2";// 使用红包
			} else {
				strOpenRedPage = "1";// 不使用
			}
		}
		StringBuilder sbItems = new StringBuilder();
		for (CarDetailsInfo info : carLists) {
			sbItems.append(info.getSkuid());
			sbItems.append(":");
			sbItems.append(info.getQuantity());
			sbItems.append("|");
		}
		// Drops the trailing "|"; the cart must hold at least one item for this substring to be
		// valid.
		items = sbItems.substring(0, sbItems.length() - 1).toString();
		if (!strUserName.equals("") && !strTelephone.equals("") && !strAddress.equals("")) {
			// A user id of 0 or less is treated as not logged in and opens the login screen
			// instead of submitting.
			if (userId > 0) {
				submitIndentData();
			} else {
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
		} else {
			ToastUtil.showMsg(QueRenStoreOrder.this, "请选择收货人地址.");
		}
	}

	/**
	 * 提交订单
	 */
	private void submitIndentData() {
		if (NetStates.isNetworkConnected(QueRenStoreOrder.this)) {
			new SubmintIndentDataTask().execute();
		} else {
			ToastUtil.showMsg(QueRenStoreOrder.this, "网络连接不可用.");
		}
	}

	/**
	 * (销量加)
	 */
	private void updataSalesData(String trade_no) {
		if (NetStates.isNetworkConnected(QueRenStoreOrder.this)) {
			new UpdataSalesDataTask().execute(trade_no);
		} else {
			ToastUtil.showMsg(QueRenStoreOrder.this, "网络连接不可用.");
		}
	}

	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getOrderData() {
		if (NetStates.isNetworkConnected(this)) {
			new AddOrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 支付框
	private void payDialog() {
		FragmentManager fm = getSupportFragmentManager();
		payDetailFragment = new PayDetailFragment();
		Bundle args = new Bundle();
		args.putString("num", tvTotalPrice.getText().toString());
		args.putInt("rechargeType", 4);
		payDetailFragment.setArguments(args);
		payDetailFragment.show(fm, "payDetail");
	}


	// 第三方支付以及余额支付
	public void pay(int type) {
		if(type==1){
			getPayData(type, 0,payInfo.getOrdernum(),tvTotalPrice.getText().toString(),null);

		}else if(type==2){
			getPayData(type, 0,payInfo.getOrdernum(),tvTotalPrice.getText().toString(),null);

		}else if(type==4){
			new WXPayEntryActivity(type, 0, payInfo.getOrdernum(), tvTotalPrice.getText().toString(), null);
			getPayData(type, 0,payInfo.getOrdernum(),tvTotalPrice.getText().toString(),null);

		}
		payDetailFragment.dismiss();
	}

	@Override
	public void close() {
		payDetailFragment.dismiss();
	}

	/**
	 * Pays from the account balance as type 3, passing the entered pay code.
	 */
	public void password(String paycode) {
		getPayzijin(3, 0,payInfo.getOrdernum(),tvTotalPrice.getText().toString(),paycode,"");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GetLocation.getStop();
	}

	/**
	 * 提交订单(order_add)异步任务
	 *
	 */
	class SubmintIndentDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		/**
		 * Builds the order_add request from the fields isNull filled; invoice details are added
		 * only when is_print is "1", and insurance only when assuranceId is positive.
		 */
		@Override
		protected String doInBackground(String... param) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("order_add");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("seller");
			values.add(sellerid);
			names.add("name");
			values.add(strUserName);
			names.add("phone");
			values.add(strTelephone);
			names.add("address");
			values.add(strAddress);
			names.add("areaid");
			values.add(userAddressAreaId);
			names.add("items");
			values.add(items);
			names.add("shipfee");
			values.add(strExpressPrice);
			names.add("cost");
			values.add(strTotalPrice);
			names.add("is_print");
			values.add(strInvoicePrint);
			names.add("is_red");
			values.add(strOpenRedPage);
			names.add("redamount");
			values.add(String.valueOf(redMax));
			names.add("siteid");
			values.add("25");
			names.add("remark");
			values.add(strRemark);
			if("1".equals(strInvoicePrint)){
				names.add("ivtype");
				values.add(String.valueOf(invoiceType));
				names.add("ivtitle");
				// ivtitle carries the invoicePerson number from the invoice dialog, not a text
				// title.
				values.add(String.valueOf(invoicePerson));
				names.add("ivname");
				values.add(invoiceName);
			}
			if(assuranceId > 0){
				names.add("insable");
				values.add("1");
				names.add("insid");
				values.add(assuranceId+"");
			}

			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty reply is reported as a timeout and the literal "error" as message 105;
			// anything else is parsed as a JSON result.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(QueRenStoreOrder.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("提交订单(order_add)返回的数据为：" + data);
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String data1 = JsonTools.getData(data, handler);
					try {
						JSONObject obj = new JSONObject(data1);
						// On success the trade number is stored first, because both the sales
						// update and getOrderData send it.
						tradeNo = obj.getString("trade_no");
						updataSalesData(tradeNo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The wait dialog closed above is shown again by AddOrderAsyncTask for the
					// order lookup.
					getOrderData();
				} else {
					ToastUtil.showMsg(QueRenStoreOrder.this, msg);
				}
			}
		}
	}

	/**
	 * (销量加)异步任务
	 *
	 */
	class UpdataSalesDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... param) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("updatesales");
			names.add("trade_no");
			values.add(param[0]);
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",names, values);
		}
	}

	/**
	 * 根据用户id和订单号来获取支付订单信息
	 *
	 */
	class AddOrderAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Looks up the order just created, by user id and tradeNo, with type "4".
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getorder");
			names.add("userid");
			values.add(userId + "");
			names.add("ordernum");
			values.add(tradeNo);
			names.add("type");
			values.add("4");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的生成订单的信息为222222：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				handler2.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler2);
				if (msg.equals("succeed")) { // 获取数据成功了
					String data1 = JsonTools.getData(data, handler2);
					// payInfo is what the 102 case in handler2 checks before it opens the payment
					// sheet.
					payInfo = JsonTools.getAddOrderData(data1, handler2);
				} else {
					ToastUtil.showMsg(getApplicationContext(), msg);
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
	 * Handles the order lookup; 102 opens the payment sheet only once payInfo is set, and the
	 * other codes show toasts.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					if (payInfo != null) {
						payDialog();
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
				default:
					break;
			}
		}
	};

	/**
	 * Fetches the insurance options for the insurance row; the wait dialog covers the request.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getinsurance");
			names.add("ali");
			values.add("25");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(QueRenStoreOrder.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) { // 获取数据成功了
					String data1 = JsonTools.getData(data, handler);
					// Adds the parsed options to assurabceinfos in place, so the list the dialog
					// reads is the same object.
					JsonTools.getAssuranceList(data1, handler, assurabceinfos);
				} else {
					ToastUtil.showMsg(QueRenStoreOrder.this, msg);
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
	 * Lists the cart items and lets the user change quantities; every change updates the item's
	 * quantity, the group count in goodsIdInfoMaps, the freight and the total.
	 */
	class GoodsListViewAdapte extends BaseAdapter {
		private Context context = null;
		private LayoutInflater mInflater = null;
		private TextView tvGoodsSum = null;
		/**
		 * The adapter keeps its own sumGoods and subtotal, starting from the values passed in; the
		 * activity fields of the same names are not updated by the buttons.
		 */
		private int sumGoods = 0;
		private TextView tvSumPrice;
		private TextView tvExpressPrice = null;
		private BigDecimal subtotal = null;
		private TextView tvTotalPrice;

		public GoodsListViewAdapte(Context c, TextView tvSumPrice, BigDecimal s, TextView tvGoodsSum, int sumGoods, TextView tvExpressPrice, TextView tvTotalPrice) {
			this.context = c;
			this.mInflater = LayoutInflater.from(context);
			this.tvSumPrice = tvSumPrice;
			this.subtotal = s;
			this.tvGoodsSum = tvGoodsSum;
			this.sumGoods = sumGoods;
			this.tvExpressPrice = tvExpressPrice;
			this.tvTotalPrice = tvTotalPrice;
		}

		@Override
		public int getCount() {
			return carLists.size();
		}

		@Override
		public Object getItem(int position) {
			return carLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.indent_listview_item, null);
				vh = new ViewHolder();
				vh.ivIoodsImages = (ImageView) convertView.findViewById(R.id.iv_goods_images);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				vh.btnMinus = (Button) convertView.findViewById(R.id.btn_minus);
				vh.btnPlus = (Button) convertView.findViewById(R.id.btn_plus);
				vh.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			final TextView tv = vh.tvCount;
			final CarDetailsInfo info = carLists.get(position);

			BelriTiaApplication.sImageLoader.displayImage(info.getThumb(), vh.ivIoodsImages, BelriTiaApplication.getImageLoaderOptions());
			vh.tvPrice.setText("￥" + info.getPrice());
			vh.tvCount.setText(String.valueOf(info.getQuantity()));
			vh.tvTitle.setText(info.getGoods());
			vh.tvContent.setText(info.getSku());
			// Refreshing these labels in getView means notifyDataSetChanged also updates the
			// freight and total shown below the list.
			tvSumPrice.setText(subtotal.toString());
			tvGoodsSum.setText(String.valueOf(sumGoods));

			if (sumCharge.compareTo(BigDecimal.ZERO) == 0) {
				tvExpressPrice.setText("包邮");
				tvRMBIcon.setVisibility(View.GONE);
			} else {
				tvExpressPrice.setText(String.valueOf(sumCharge));
				tvRMBIcon.setVisibility(View.VISIBLE);
			}

			// 底部总价
			tvTotalPrice.setText(getTotalPrice(tvSumPrice, tvExpressPrice).toString());

			vh.btnMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int intCount = Integer.valueOf(tv.getText().toString().trim());
					// Quantity cannot go below 1; at 1 the click does nothing.
					if (intCount > 1) {
						tv.setText(String.valueOf(--intCount));
						// Subtracts one unit price, e.g. a subtotal of 100 with a unit price of
						// 12.5 becomes 87.5.
						subtotal = subtotal.subtract(new BigDecimal(info.getPrice()));
						tvSumPrice.setText(subtotal.toString());
						tvGoodsSum.setText(String.valueOf(--sumGoods));
						info.setQuantity(intCount);

						// The group count changes by exactly one so the freight matches the new
						// quantity; the else branch creates an entry using the item's current
						// quantity.
						if (goodsIdInfoMaps.containsKey(info.getDelivery())) {
							ChargeCount cc = goodsIdInfoMaps.get(info.getDelivery());
							int count = cc.getCount();
							count--;
							cc.setCount(count);
							goodsIdInfoMaps.put(info.getDelivery(), cc);
						} else {
							ChargeCount cc = new ChargeCount(info.getQuantity(), info.getMetrics(), info.getCharge(), info.getAddmetrics(), info.getAddcharge(),
									info.getExceptLists());
							goodsIdInfoMaps.put(info.getDelivery(), cc);
						}
						sumCharge = getTotal(userAddressAreaId, goodsIdInfoMaps);
						setCharge();
						tvTotalPrice.setText(getTotalPrice(tvSumPrice, tvExpressPrice).toString());
					}

				}
			});
			vh.btnPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int intCount = Integer.valueOf(tv.getText().toString().trim());
					// Quantity is capped at the item's stock, which must parse as an integer; at
					// the cap a toast is shown instead.
					if (intCount < Integer.valueOf(info.getStock())) {
						tv.setText(String.valueOf(++intCount));
						subtotal = subtotal.add(new BigDecimal(info.getPrice()));
						tvSumPrice.setText(subtotal.toString());
						tvGoodsSum.setText(String.valueOf(++sumGoods));
						info.setQuantity(intCount);

						if (goodsIdInfoMaps.containsKey(info.getDelivery())) {
							ChargeCount cc = goodsIdInfoMaps.get(info.getDelivery());
							int count = cc.getCount();
							count++;
							cc.setCount(count);
							goodsIdInfoMaps.put(info.getDelivery(), cc);
						} else {
							ChargeCount cc = new ChargeCount(info.getQuantity(), info.getMetrics(), info.getCharge(), info.getAddmetrics(), info.getAddcharge(),
									info.getExceptLists());
							goodsIdInfoMaps.put(info.getDelivery(), cc);
						}
						sumCharge = getTotal(userAddressAreaId, goodsIdInfoMaps);
						setCharge();
						tvTotalPrice.setText(getTotalPrice(tvSumPrice, tvExpressPrice).toString());
					} else {
						ToastUtil.showMsg(context, "已经没有更多商品可以购买了.");
					}
				}
			});
			return convertView;
		}

		/**
		 * Caches the row's child views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			ImageView ivIoodsImages;
			TextView tvTitle;
			TextView tvContent;
			TextView tvPrice;
			Button btnMinus;
			Button btnPlus;
			TextView tvCount;
			EditText etCount;
		}
	}

	/**
	 * Holds one delivery group: the summed item count plus the default freight template values as
	 * strings, which getSumCharge parses, and the per-area exception list.
	 */
	class ChargeCount {
		/**
		 * Total quantity of all cart items that share this delivery key, changed by the plus and
		 * minus buttons.
		 */
		private int count = 0;
		private String metrics = null;// 满足运费标准件数
		private String charge = null;// 运费
		private String addmetrics = null;// 增加运费标准件数
		private String addcharge = null;// 运费增加量
		private ArrayList<ExceptFreightTemplateInfo> exceptLists = null;

		public ChargeCount(int count, String metrics, String charge, String addmetrics, String addcharge,
						   ArrayList<ExceptFreightTemplateInfo> exceptLists) {
			this.count = count;
			this.metrics = metrics;
			this.charge = charge;
			this.addmetrics = addmetrics;
			this.addcharge = addcharge;
			this.exceptLists = exceptLists;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public ArrayList<ExceptFreightTemplateInfo> getExceptLists() {
			return exceptLists;
		}

		public void setExceptLists(ArrayList<ExceptFreightTemplateInfo> exceptLists) {
			this.exceptLists = exceptLists;
		}

		public String getMetrics() {
			return metrics;
		}

		public void setMetrics(String metrics) {
			this.metrics = metrics;
		}

		public String getCharge() {
			return charge;
		}

		public void setCharge(String charge) {
			this.charge = charge;
		}

		public String getAddmetrics() {
			return addmetrics;
		}

		public void setAddmetrics(String addmetrics) {
			this.addmetrics = addmetrics;
		}

		public String getAddcharge() {
			return addcharge;
		}

		public void setAddcharge(String addcharge) {
			this.addcharge = addcharge;
		}

		@Override
		public String toString() {
			return "ChargeCount [count=" + count + ", metrics=" + metrics + ", charge=" + charge + ", addmetrics="
					+ addmetrics + ", addcharge=" + addcharge + ", exceptLists=" + exceptLists + "]";
		}

	}

}
