/*
 * Shows a checkout screen for one order and lets the user pick one of four payment options before
 * submitting. init reads the order from the launching Intent. A GroupInfo extra fills the labels
 * at once; otherwise AddOrderAsyncTask fetches the order by number into the shared static info,
 * and handler2 shows it on code 102. onAction records the chosen option in index, redraws the
 * marks with setChecked and, on submit, passes info's order number and new price to the inherited
 * payment calls. Option 3 first asks for a password in Password, and ListViewAdapter renders an
 * optional cart list.
 */
package com.belritia.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.entity.AlipayInfo;
import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

public class Cashier extends BasePay  {

	private ImageView mAlipayChoose,mUnionpayChoose,mKeyong_choose;
	private ImageView mWechat_choose;
	private Intent intent;
	private String pass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cashier_layout);
		init();
	}

	public void init() {

		mTitle = findViewById(R.id.title);
		mPrice = findViewById(R.id.price);
		mOrderNum = findViewById(R.id.ordernum);
		mAllPrice = findViewById(R.id.allprice);
		mAllPrice2 = findViewById(R.id.price2);
		mAlipayChoose = findViewById(R.id.alipay_choose);
		mUnionpayChoose = findViewById(R.id.unionpay_choose);
		mKeyong_choose = findViewById(R.id.keyong_choose);
		mWechat_choose = findViewById(R.id.wechat_choose);
		mWay = findViewById(R.id.way);
		mLianxiren_name = findViewById(R.id.lianxiren_name);
		mTel = findViewById(R.id.tel);
		mDizhi = findViewById(R.id.dizhi);
		mDingdan = findViewById(R.id.dingdan);
		mDingdanzixun = findViewById(R.id.dingdanzixun);
		mDingdan_genre = findViewById(R.id.dingdan_genre);
		mNumber = findViewById(R.id.number);
		listView = findViewById(R.id.nslv_listview);
		LinearLayout llTitleAndNum = findViewById(R.id.ll_titleandnum);
		ImageView ivLine1 = findViewById(R.id.iv_line1);
		ImageView ivLine2 = findViewById(R.id.iv_line2);

		mDingdanzixun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A user id below 1 counts as not logged in, so the login screen opens instead of
				// the chat. The chat is keyed by rongIMUserName, which init reads from the Intent
				// before any click can arrive.
				if (StringUtil.getUserInfo(Cashier.this).getUserId() < 1) {
					ToastUtil.showMsg(Cashier.this, "请先登录");
					Intent intent = new Intent(Cashier.this, UserLogin.class);
					startActivity(intent);
				} else {
					intent = new Intent(Cashier.this, ChatActivity.class);
					intent.putExtra("conv_title", rongIMUserName);
					intent.putExtra("userId", rongIMUserName);
					startActivity(intent);
				}
			}
		});
		// userid is captured once here and later sent with the order request.
		userid = StringUtil.getUserInfo(this).getUserId();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		intent = getIntent();
		rongIMTargetId = intent.getStringExtra("rongIMTargetId");
		rongIMUserName = intent.getStringExtra("rongIMUserName");
		// Dingdan defaults to -1; only the value 1 makes AddOrderAsyncTask take the "DATA" extra
		// instead of calling the server.
		Dingdan = intent.getIntExtra("dingdan", -1);
		isershou = intent.getBooleanExtra("isershou", false);
		fromSotreOrder = intent.getBooleanExtra("fromStoreOrder", false);
		info = (GroupInfo) intent.getSerializableExtra("info");
		type = intent.getIntExtra("type", -1);
		// With flagFrom set, a non-empty carInfo list hides the title-and-count row and its two
		// divider lines and shows the cart list instead; a null or empty list keeps the row
		// visible. Without flagFrom, visibility stays as the layout defines it.
		boolean flagFrom = intent.getBooleanExtra("flagFrom",false);
		if(flagFrom){
			ArrayList<CarDetailsInfo> carLists = (ArrayList<CarDetailsInfo>) intent.getSerializableExtra("carInfo");
			if(carLists == null || carLists.size() == 0){
				llTitleAndNum.setVisibility(View.VISIBLE);
				ivLine1.setVisibility(View.VISIBLE);
				ivLine2.setVisibility(View.VISIBLE);
			}else{
				llTitleAndNum.setVisibility(View.GONE);
				ivLine1.setVisibility(View.GONE);
				ivLine2.setVisibility(View.GONE);
				ListViewAdapter adapter = new ListViewAdapter(this, carLists);
				listView.setAdapter(adapter);
			}
		}
		// A passed GroupInfo fills the labels directly. Otherwise info is set to an empty
		// GroupInfo, which keeps it non-null until the order fetched by the "ordernum" extra
		// replaces it.
		if (info != null) {
			mTitle.setText(info.getTitle());
			mPrice.setText(info.getOldPrice());
			mOrderNum.setText("订单号:" + info.getOrdernum());
			mAllPrice.setText("总价:" + info.getNewPrice());
			mWay.setText(info.getWay());
		} else {
			info = new GroupInfo();
			orderNum = intent.getStringExtra("ordernum");
			getAddOrderData();
		}
		alipayInfo = new AlipayInfo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * The four payment rows store 1 to 4 in index (alipay, unionpay, keyong, wechat), and submit
	 * dispatches on that value. index starts at 1, so submitting without choosing uses option 1.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.address_layout:
			intent = new Intent(Cashier.this, AddressManage.class);
			startActivity(intent);
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.alipay_layout:
			index = 1;
			setChecked(index);
			break;
		case R.id.unionpay_layout:
			index = 2;
			setChecked(index);
			break;
		case R.id.keyong_layout:
			index = 3;
			setChecked(index);
			break;
		case R.id.wechat_layout:
			index = 4;
			setChecked(index);
			break;
		case R.id.submit:
			switch (index) {
			case 1:
				// Options 1, 2 and 4 pass info's order number and new price straight to
				// getPayData; option 3 only opens the password dialog, which pays from its confirm
				// button.
				getPayData(1, type, info.getOrdernum(), info.getNewPrice(), null);
				break;
			case 2:
				getPayData(2, type, info.getOrdernum(), info.getNewPrice(), null);
				break;
			case 3:
				Password(Cashier.this);
				break;
			case 4:
				new WXPayEntryActivity(4,type,info.getOrdernum(),info.getNewPrice(),null);
				getPayData(4, type, info.getOrdernum(), info.getNewPrice(), null);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all four marks to the unchosen image before marking the one for index. Values 1 to 4
	 * therefore show exactly one chosen mark, and any other value shows none.
	 */
	private void setChecked(int index) {
		mAlipayChoose.setImageResource(R.drawable.content_nochoose);
		mUnionpayChoose.setImageResource(R.drawable.content_nochoose);
		mKeyong_choose.setImageResource(R.drawable.content_nochoose);
		mWechat_choose.setImageResource(R.drawable.content_nochoose);
		switch (index) {
		case 1:
			mAlipayChoose.setImageResource(R.drawable.content_choose);
			break;
		case 2:
			mUnionpayChoose.setImageResource(R.drawable.content_choose);
			break;
		case 3:
			mKeyong_choose.setImageResource(R.drawable.content_choose);
			break;
		case 4:
			mWechat_choose.setImageResource(R.drawable.content_choose);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the order fetch only when a network is reported. Otherwise it shows a toast, and info
	 * stays the empty GroupInfo set in init.
	 */
	private void getAddOrderData() {
		if (NetStates.isNetworkConnected(Cashier.this)) {
			new AddOrderAsyncTask().execute();
		} else {
			ToastUtil.showMsg(Cashier.this, "网络连接不可用");
		}
	}

	/**
	 * Loads the order on a background thread and parses it on the main thread. The progress dialog
	 * is shown in onPreExecute and cancelled in onPostExecute.
	 */
	class AddOrderAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getorder");
			names.add("userid");
			values.add(userid + "");
			names.add("ordernum");
			values.add(orderNum);
			// Orders opened from the store order list are queried as type 0 with status 1; all
			// others are queried as type 4.
			if (fromSotreOrder) {
				names.add("type");
				values.add("0");
				names.add("status");
				values.add("1");
			} else {
				names.add("type");
				values.add("4");
			}
			names.add("back");
			values.add("json");
			String data;
			// When Dingdan is 1, the JSON comes from the Intent's "DATA" extra and the parameters
			// built above go unused.
			if(Dingdan == 1){
				 data= intent.getStringExtra("DATA");
			}else 
			    data = HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", names, values);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的生成订单的信息为222222：" + result);
			// An empty result is reported as a timeout, and the literal "error" is posted to
			// handler2 as 105. Any other result is parsed: info is replaced only when the status
			// reads "succeed", and otherwise the status text is toasted.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Cashier.this, "连接超时");
			} else if (result.equals("error")) {
				handler2.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(result, handler2);
				if (status.equals("succeed")) {
					result = JsonTools.getData(result, handler2);
					info = JsonTools.getAddOrderData(result, handler2);
				} else {
					ToastUtil.showMsg(Cashier.this, status);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 102 成功，103 解析错误，104 无数据，105 获取异常
	Handler handler2 = new Handler() {
		// handler2 is created on the main thread when the activity is constructed, so its messages
		// are queued and handled after the current main-thread work. If a parser posts 102 during
		// onPostExecute, info has already been reassigned by the time the labels read it. Only
		// datatype 1, its fixed value, refreshes the order labels.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(Cashier.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Cashier.this, "暂无查询信息");
				break;
			case 102:
				if (datatype == 1) {
					if (info != null) {
						mDingdan_genre.setText(info.getTitle());
						mDingdan.setText(info.getOrdernum());
						mNumber.setText(info.getNum());
						mAllPrice.setText("总价 ：" + info.getTotalprice());
						mAllPrice2.setText(info.getTotalprice() + "元");
					}
				}
				break;
			case 105:
				ToastUtil.showMsg(Cashier.this, "获取数据异常");
				break;
			}
		}
	};

	private String orderNum;
	private int index = 1;
	private int Dingdan;
	private int datatype = 1;
	private boolean fromSotreOrder;
	private TextView mTitle, mAddress, mPrice, mOrderNum, mAllPrice, mDingdan;
	private Button mDingdanzixun;
	private NoScrollListView listView;
	private TextView mLianxiren_name, mDizhi, mTel, mAllPrice2, mDingdan_genre,
			mNumber, mWay;
	private String rongIMTargetId, rongIMUserName;
	private boolean isershou = false;
	private AlipayInfo alipayInfo;

	private ProgressDialog dialog;
	/**
	 * info and type are static, so they are shared by every Cashier instance and outlive a
	 * finished activity. init always overwrites both.
	 */
	private static GroupInfo info;
	private static int type = 0;
	private int userid;
	private final static int RQF_PAY = 1;
	private final static int RQF_LOGIN = 2;
	private final static int RQF_ZIJIN = 3;


	// 密码支付
		public void Password(Context context) {
			// The dialog closes on cancel, or after a non-empty password has been sent to
			// getPayzijin as option 3 with the order number and new price from info.
			final Dialog myDialog = new Dialog(Cashier.this, R.style.PopupDialog);
			View view = LayoutInflater.from(Cashier.this).inflate(R.layout.password, null);
			myDialog.setContentView(view);
			myDialog.show();
			myDialog.getWindow().setWindowAnimations(R.style.mystyle); // 添加动画
			final EditText mpass = (EditText) view.findViewById(R.id.pass);
			Button queren = (Button) view.findViewById(R.id.queren);
			queren.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entered text is kept in the pass field. An empty entry shows a toast and
					// leaves the dialog open.
					pass = mpass.getText().toString();
					if(TextUtils.isEmpty(pass)){
					  ToastUtil.showMsg(Cashier.this, "支付密码不能为空");
					  return;
					 }
					getPayzijin(3, type, info.getOrdernum(), info.getNewPrice(), pass, "");
					myDialog.dismiss();
				}
			});
			
			Button quxiao = (Button) view.findViewById(R.id.quxiao);
			quxiao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
	     }
	     
		// 购物车商品列表适配
		class ListViewAdapter extends BaseAdapter {
			/**
			 * Produces one row per CarDetailsInfo, showing its goods name and its quantity
			 * followed by 件; for example, quantity 3 shows "3件".
			 */
			private LayoutInflater mInflater;
			private ArrayList<CarDetailsInfo> carLists;
			private Context context;

			public ListViewAdapter(Context context, ArrayList<CarDetailsInfo> carLists) {
				this.context = context;
				this.mInflater = LayoutInflater.from(context);
				this.carLists = carLists;
			}

			public int getCount() {
				return carLists.size();
			}

			public Object getItem(int position) {
				return carLists.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			/**
			 * A recycled row reuses the ViewHodler stored as its tag, so findViewById runs only
			 * when a row is first inflated.
			 */
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHodler vh;
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.cashier_listview_item, null);
					vh = new ViewHodler();
					vh.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
					vh.tvCount = (TextView)convertView.findViewById(R.id.tv_count);
					convertView.setTag(vh);
				}else{
					vh = (ViewHodler)convertView.getTag();
				}
				CarDetailsInfo info = carLists.get(position);
				vh.tvTitle.setText(info.getGoods());
				vh.tvCount.setText(info.getQuantity()+"件");
				return convertView;
			}
			
			class ViewHodler{
				TextView tvTitle;
				TextView tvCount;
			}
		}

}
