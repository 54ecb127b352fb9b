/*
 * Shows a payment confirmation screen with the paid amount and payment method taken from the
 * launching Intent, then loads three short recommendation lists below it. Each list has its own
 * AsyncTask that sends a request to the same app endpoint and passes the reply, a buffer list and
 * a Handler to JsonTools. On message 102 the matching Handler copies that buffer into the list its
 * adapter already wraps, then attaches the adapter to the view. Item clicks read those
 * adapter-backed lists by position to open a detail screen. The return buttons and the first back
 * key press open GoblinVoice and finish this activity.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.belritia.adapter.CompanyListAdapter;
import com.belritia.adapter.GroupAdapter;
import com.belritia.adapter.PurchasePageGridAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.NoScrollListView;

import java.util.ArrayList;

public class PaySuccessActivity extends AdManager {

	/**
	 * Shared by every navigation action. It starts as the launching Intent and each click
	 * overwrites it, so the launch extras are read once in initContentView before any click can
	 * replace it.
	 */
	private Intent intent;
	private TextView tvPrice, tvType;
	private String moduleId;
	private String mPrice;
	public WaitProgressDialog dialog;
	private int mType;
	private String orderNum;
	private String typeId;

	/**
	 * Buffers handed to JsonTools by the fetch tasks; their contents reach the screen only when a
	 * handler copies them on message 102.
	 */
	private ArrayList<CommonListInfo> storeInfos = null;// 消费圈
	private ArrayList<CommonListInfo> sellerInfos = null;// 商家
	private ArrayList<GroupInfo> groupInfos = null;// 团购

	/**
	 * Lists wrapped by the adapters and read by the click listeners; they only ever grow, through
	 * addAll in the handlers.
	 */
	private ArrayList<CommonListInfo> storeInfos_All = null;// 消费圈
	private ArrayList<CommonListInfo> sellerInfos_All = null;// 商家
	private ArrayList<GroupInfo> groupInfos_All = null;// 团购

	private PurchasePageGridAdapter goodsAdapter;
	private CompanyListAdapter sellerAdapter;
	private GroupAdapter groupAdapter;
	private NoScrollGridView goodsGride;
	private NoScrollListView sellerList, groupList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_success_layout);
		StringUtil.setColor(PaySuccessActivity.this,
				getResources().getColor(R.color.title_background_color));// 设置通知栏颜色
		ActivityCollector.addActivity(PaySuccessActivity.this);
		initContentView();
	}

	@SuppressLint("NewApi")
	private void initContentView() {
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvType = (TextView) findViewById(R.id.tv_type);
		goodsGride = (NoScrollGridView) findViewById(R.id.goods_grid);
		sellerList = (NoScrollListView) findViewById(R.id.seller_list);
		groupList = (NoScrollListView) findViewById(R.id.group_list);

		storeInfos = new ArrayList<CommonListInfo>();
		sellerInfos = new ArrayList<CommonListInfo>();
		groupInfos = new ArrayList<GroupInfo>();

		storeInfos_All = new ArrayList<CommonListInfo>();
		sellerInfos_All = new ArrayList<CommonListInfo>();
		groupInfos_All = new ArrayList<GroupInfo>();

		// Adapters are built over the still-empty _All lists now, but each is set on its view only
		// in a handler, so a list stays blank until its data arrives.
		goodsAdapter = new PurchasePageGridAdapter(PaySuccessActivity.this,
				storeInfos_All, bitmap, 0);
		sellerAdapter = new CompanyListAdapter(PaySuccessActivity.this,
				sellerInfos_All, true);
		groupAdapter = new GroupAdapter(PaySuccessActivity.this, groupInfos_All, 1);

		dialog = new WaitProgressDialog(PaySuccessActivity.this);
		intent = getIntent();
		moduleId = intent.getStringExtra("moduleid");
		typeId = intent.getStringExtra("typeid");
		mPrice = intent.getStringExtra("price");
		orderNum = intent.getStringExtra("ordernum");
		mType = intent.getIntExtra("type", 0);
		tvPrice.setText("¥" + mPrice);
		// When no typeid extra is given, a default is picked from moduleid: for example moduleid
		// "6" gives typeid "29", and any module not listed falls back to "1". This branch expects
		// moduleid to be present. The resolved typeId feeds the store and seller requests.
		if (TextUtils.isEmpty(typeId)) {
			if (moduleId.equals("5")) {
				typeId = "1";
			} else if (moduleId.equals("6")) {
				typeId = "29";
			} else if (moduleId.equals("7")) {
				typeId = "1294";
			} else if (moduleId.equals("10")) {
				typeId = "37583";
			} else if (moduleId.equals("22")) {
				typeId = "39873";
			} else {
				typeId = "1";
			}
		}

		// Payment method codes 1 to 4 each select a label; any other value leaves the text set in
		// the layout.
		if (mType == 1) {
			tvType.setText("支付宝");
		} else if (mType == 2) {
			tvType.setText("银联");
		} else if (mType == 3) {
			tvType.setText("可用资金");
		} else if (mType == 4) {
			tvType.setText("微信");
		}
		// The three fetches start together and each checks connectivity on its own, so with no
		// network the unavailable toast appears three times.
		getStoreListData();
		getSellerListData();
		getGroupListData();
		goodsGride.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes storeInfos_All directly, which matches the grid because
				// goodsAdapter wraps that same list.
				CommonListInfo info = storeInfos_All.get(position);
				intent = new Intent(PaySuccessActivity.this, MyStoreDetail.class);
				intent.putExtra("userName", info.getUserName());
				intent.putExtra("id", info.getId());
				// The user id string is parsed into an Integer extra, so it must hold a valid
				// number.
				intent.putExtra("userId", Integer.valueOf(info.getUserId()));
				startActivity(intent);
			}
		});

		sellerList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CommonListInfo info = sellerInfos_All.get(position);
				intent = new Intent(PaySuccessActivity.this,
						InfomationDataActivity.class);
				// As in the grid, the id is sent as an Integer, here read through getUserid, with
				// the name under the key "UserName".
				intent.putExtra("userId", Integer.valueOf(info.getUserid()));
				intent.putExtra("UserName", info.getUserName());
				startActivity(intent);
			}
		});
		
		groupList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// groupInfos_All is the group adapter's own list, so click positions line up with
				// the rows shown.
				GroupInfo info = groupInfos_All.get(position);
				intent = new Intent(PaySuccessActivity.this,GroupDetails.class);
				intent.putExtra("type", "团购");
				intent.putExtra("id", info.getId());
				intent.putExtra("imgurl", info.getImgUrl());
				intent.putExtra("index", 1);
				startActivity(intent);
			}
		});

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is intercepted (repeat count 0); repeats from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			intent = new Intent(this, GoblinVoice.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Click handler for the layout buttons. btn_return and bt_back both replace this screen with
	 * GoblinVoice, while bt_details opens order details on top of it without finishing.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			intent = new Intent(PaySuccessActivity.this, GoblinVoice.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bt_back:
			intent = new Intent(getApplicationContext(), GoblinVoice.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bt_details:
			intent = new Intent(PaySuccessActivity.this, OrderDetails.class);
			// Module "25" sends detype "3" and every other module sends "1", along with the order
			// number from the launching Intent.
			if (moduleId.equals("25")) {
				intent.putExtra("detype", "3");
			} else {
				intent.putExtra("detype", "1");
			}
			intent.putExtra("orderNum", orderNum);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Starts the store fetch only when NetStates reports a connection; otherwise it shows a toast
	 * and the grid stays empty.
	 */
	private void getStoreListData() {
		if (NetStates.isNetworkConnected(PaySuccessActivity.this)) {
			new GetMerchantListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PaySuccessActivity.this, "网络连接不可用");

		}
	}

	private void getSellerListData() {
		if (NetStates.isNetworkConnected(PaySuccessActivity.this)) {
			new SellerListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PaySuccessActivity.this, "网络连接不可用");

		}
	}

	private void getGroupListData() {
		if (NetStates.isNetworkConnected(PaySuccessActivity.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PaySuccessActivity.this, "网络连接不可用");

		}
	}

	// 消费圈列表
	class GetMerchantListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// Parameters travel as parallel name and value lists paired by index, so each name
			// must be followed by its value. This request asks for page 1 with three items, using
			// moduleid "25" and the resolved typeId.
			names.add("action");
			values.add("getsjinfo");
			names.add("typeid");
			values.add(typeId);
			names.add("moduleid");
			values.add("25");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("3");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("精选推荐(getsjinfo)信息为：" + result);
			// An empty reply is shown as a timeout, and the literal "error" is routed to handler
			// as 105. Anything else is parsed, and only a "succeed" result code leads to the data
			// being read with storeInfos as the target.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PaySuccessActivity.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String code = JsonTools.getResult(result, handler);
					if (code.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						JsonTools.getCommonList(data, handler, storeInfos);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// 商家列表
	class SellerListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("inputsearch");
			names.add("key");
			// The seller search sends a single space as key and passes the resolved typeId as
			// catid.
			values.add(" ");
			names.add("catid");
			values.add(typeId);
			names.add("areaid");
			values.add("3765");
			names.add("type");
			values.add("store");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("3");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("商家信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PaySuccessActivity.this, "连接超时");

			} else {
				// Reply handling matches the store task but reports through handler2, whose extra
				// 104 case shows a no-results toast.
				if (result.equals("error")) {
					handler2.sendEmptyMessage(105);
				} else {
					String code = JsonTools.getResult(result, handler2);
					if (code.equals("succeed")) {
						String data = JsonTools.getData(result, handler2);
						JsonTools.getCompanyList(data, handler2, sellerInfos);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// 团购
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("5");
			names.add("catid");
			values.add("1");
			names.add("areaid");
			values.add("3765");
			names.add("page");
			values.add("1");
			names.add("pagesize");
			values.add("3");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog belongs to this task alone: it is shown in onPreExecute and
			// cancelled here first, whatever the reply.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的列表信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PaySuccessActivity.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler3.sendEmptyMessage(105);
				} else {
					// A result code other than "succeed" is shown to the user as the toast text.
					String code = JsonTools.getResult(result, handler3);
					if (code.equals("succeed")) {
						String data = JsonTools.getData(result, handler3);
						JsonTools.getGroupList(data, handler3, groupInfos);
					} else {
						adapter.notifyDataSetChanged();
						ToastUtil.showMsg(PaySuccessActivity.this, code);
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
	 * handler is created on the main thread with the activity, so its view updates run there. 102
	 * fills the store grid, and 103 and 105 show error toasts.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (storeInfos != null) {
					// addAll appends to whatever the list already holds, and setAdapter then makes
					// the grid show the whole list.
					storeInfos_All.addAll(storeInfos);
					goodsGride.setAdapter(goodsAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PaySuccessActivity.this, "数据解析错误");
				break;

			case 105:
				ToastUtil.showMsg(PaySuccessActivity.this, "获取数据异常");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Mirrors handler for the seller list, filling sellerInfos_All for sellerList, and adds case
	 * 104 for an empty result.
	 */
	Handler handler2 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (sellerInfos != null) {
					sellerInfos_All.addAll(sellerInfos);
					sellerList.setAdapter(sellerAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PaySuccessActivity.this, "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(PaySuccessActivity.this, "暂无查询信息");
				break;

			case 105:
				ToastUtil.showMsg(PaySuccessActivity.this, "获取数据异常");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Does the same for the group list, copying groupInfos into groupInfos_All and binding
	 * groupAdapter to groupList.
	 */
	Handler handler3 = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (groupInfos != null) {
					groupInfos_All.addAll(groupInfos);
					groupList.setAdapter(groupAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(PaySuccessActivity.this, "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(PaySuccessActivity.this, "暂无查询信息");
				break;

			case 105:
				ToastUtil.showMsg(PaySuccessActivity.this, "获取数据异常");
				break;

			default:
				break;
			}
		}
	};
}
