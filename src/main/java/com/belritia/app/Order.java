/*
 * Shows the order home screen: a grid of order-category labels for either buying or selling, with
 * count badges, fetched from a remote API. inin wires the views and starts ListAsyncTask, which
 * requests the label data off the UI thread and, on success, stores the parsed result in info. The
 * handler's case 102 turns info into tipsList and a new grid adapter; cases 103 to 105 only show
 * error toasts. Tapping a grid cell opens a form screen chosen by position and by the shared type
 * field, which the buy and sell buttons change. The data is fetched again on each onRestart.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belritia.adapter.OderMainAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollGridView;
import com.belritia.view.PagerScrollView;

import java.util.ArrayList;

/**
 * 下单首页
 * 
 */
public class Order extends BasePublish {

	private PagerScrollView mScrollView;
	private Intent intent;

	private NoScrollGridView es_gridview;

	private RelativeLayout buyLayout;
	private RelativeLayout sellLayout;
	private OderMainAdapter adapter;
	/**
	 * 1 selects the buy forms and 2 the sell forms; it starts from the "type" extra, defaulting to
	 * 1, and onAction changes it.
	 */
	public int type = 1;
	protected UserInfo userInfo;
	private LayoutInflater inflater;

	private TextView tipsBuy;
	private TextView tipsSell;
	private EditText etSearchKey;
	private int userId;

	private ArrayList<CommonListInfo> infos = null;

	/**
	 * Holds 17 labels, the 8 buy entries first and then the 9 sell entries, in the order the
	 * handler adds them; the same list goes to the adapter for either type.
	 */
	private ArrayList<String> tipsList = null;

	private WaitProgressDialog dialog;

	private int pageSize = 9;

	/**
	 * Stays null until a response reports "succeed" and is parsed; while it is null, the handler
	 * and onAction leave the grid adapter unchanged.
	 */
	private OrderInfo info = null;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {

					// Clearing first keeps a second case 102, such as after an onRestart refetch,
					// from appending a duplicate set of labels.
					tipsList.clear();
					tipsList.add(info.getBcaigou());
					tipsList.add(info.getBfuwu());
					tipsList.add(info.getBlvyou());
					tipsList.add(info.getBfang());
					tipsList.add(info.getBping());
					tipsList.add(info.getBershou());
					tipsList.add(info.getBtuan());
					tipsList.add(info.getBspin());
					// 出售
					tipsList.add(info.getScaigou());
					tipsList.add(info.getSfuwu());
					tipsList.add(info.getSlvyou());
					tipsList.add(info.getSfang());
					tipsList.add(info.getSping());
					tipsList.add(info.getSershou());
					tipsList.add(info.getStuan());
					tipsList.add(info.getSspin());
					tipsList.add(info.getSwtuo());

					// The totals arrive as strings, and a value of "0" leaves the badge as it was.
					if (!info.getBsuoyou().equals("0")) {
						tipsBuy.setVisibility(View.VISIBLE);
						tipsBuy.setText(info.getBsuoyou());
					}
					if (!info.getSsuoyou().equals("0")) {
						tipsSell.setVisibility(View.VISIBLE);
						tipsSell.setText(info.getSsuoyou());
					}
					// Each load builds a fresh adapter over the full list, and the current type
					// tells it which mode to display.
					adapter = new OderMainAdapter(Order.this, tipsList, type);
					es_gridview.setAdapter(adapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(Order.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Order.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Order.this, "获取数据异常");
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_main_layout);
		StringUtil.setColor(Order.this,
				getResources().getColor(R.color.title_background_color));
		inin();
	}

	private void inin() {
		ActivityCollector.addActivity(Order.this);
		mScrollView = (PagerScrollView) findViewById(R.id.scrollview);

		es_gridview = (NoScrollGridView) findViewById(R.id.es_gridview);

		buyLayout = (RelativeLayout) findViewById(R.id.bt_buy);
		sellLayout = (RelativeLayout) findViewById(R.id.bt_sell);
		tipsBuy = (TextView) findViewById(R.id.tips_buy);
		tipsSell = (TextView) findViewById(R.id.tips_sell);
		etSearchKey = (EditText) findViewById(R.id.et_search_key);

		infos = new ArrayList<CommonListInfo>();
		// The user id is read once here and sent with every label request.
		userId = StringUtil.getUserInfo(Order.this).getUserId();
		intent = getIntent();
		// 获取是否是求购；还是出售
		type = intent.getIntExtra("type", 1);

		mScrollView.smoothScrollTo(0, 0);
		// 标签
		tipsList = new ArrayList<>();
		// 对话框
		dialog = new WaitProgressDialog(Order.this);

		// 请求数据
		getTipsData();
		etSearchKey.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					String strKeySearch = etSearchKey.getText().toString()
							.trim();
					// After trim, input made only of spaces counts as empty and produces the toast
					// instead of a search.
					if (strKeySearch != null && !"".equals(strKeySearch)) {
						intent = new Intent(Order.this,
								OrderSearchResult.class);
						intent.putExtra("keyWord", strKeySearch);
						intent.putExtra("type", type);
						startActivity(intent);
					} else {
						ToastUtil.showMsg(Order.this, "搜索关键字不能为空.");
					}
				}
				// Returns false in every case, so the editor action is reported as not consumed.
				return false;
			}
		});

		// 点击每一个item
		es_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳转到求购表单
				if (type == 1) {
					// Positions 0 to 6 map to orderType position + 1; for example, position 3
					// opens SerPurBuyOrder with orderType 4.
					switch (position) {
					case 0:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 1);
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 2);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 3);
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 4);
						startActivity(intent);
						break;
					case 4:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 5);
						startActivity(intent);
						break;
					case 5:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 6);
						startActivity(intent);
						break;
					case 6:
						intent = new Intent(Order.this, SerPurBuyOrder.class);
						intent.putExtra("orderType", 7);
						startActivity(intent);
						break;
					case 7:
						// Position 7 opens the store form, passing the current type (1 here, 2 in
						// the sell branch).
						intent = new Intent(Order.this, StoreBuyOrder.class);
						intent.putExtra("type", 1);
						startActivity(intent);
						break;

					case 8:
						// 入驻委托
						intent = new Intent(Order.this,
								OrderEntrustActivity.class);
						startActivity(intent);
						break;
					}
				} else if (type == 2) {

					switch (position) {
					case 0:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 1);
						startActivity(intent);
						break;
					case 1:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 2);
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 3);
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 4);
						startActivity(intent);
						break;
					case 4:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 5);
						startActivity(intent);
						break;
					case 5:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 6);
						startActivity(intent);
						break;
					case 6:
						intent = new Intent(Order.this, SerPurSellOrder.class);
						intent.putExtra("orderType", 7);
						startActivity(intent);
						break;
					case 7:
						intent = new Intent(Order.this, StoreBuyOrder.class);
						intent.putExtra("type", 2);
						startActivity(intent);
						break;
					case 8:
						// 入驻委托
						intent = new Intent(Order.this,
								OrderEntrustActivity.class);
						startActivity(intent);
						break;
					}
				} else if (position == 8) {
					// 入驻委托
					intent = new Intent(Order.this,
							OrderEntrustActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refetching on restart refreshes the badges and labels after the user returns from a form
		// or search screen.
		getTipsData();
	}

	/**
	 * Handles the return, buy and sell views; switching mode only rebuilds the adapter over the
	 * labels that are already loaded, with no new request.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.bt_buy:
			type = 1;
			if (info != null) {
				adapter = new OderMainAdapter(Order.this, tipsList, type);
				es_gridview.setAdapter(adapter);
			}
			break;
		case R.id.bt_sell:
			type = 2;
			if (info != null) {
				adapter = new OderMainAdapter(Order.this, tipsList, type);
				es_gridview.setAdapter(adapter);
			}
			break;
		}
	}

	/**
	 * 请求标签数据
	 */
	private void getTipsData() {
		// With no network connection, nothing is requested and the current grid stays as it is.
		if (NetStates.isNetworkConnected(Order.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(Order.this, "网络连接不可用");
		}

	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// The names and values lists are parallel, so each name pairs with the value at the
			// same index.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getbaojia2read");

			names.add("userid");
			values.add(userId + "");

			names.add("back");
			values.add("json");

			// Runs on the background thread, and the string HttpUtil returns is handed to
			// onPostExecute as result.
			String url = HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php",
					names, values);
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			System.out.println("获取到的信息为：" + result);
			// An empty result is reported as a timeout, while the literal "error" is sent to the
			// handler as code 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Order.this, "连接超时");
				return;
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}

			String state = JsonTools.getResult(result, handler);
			// Any state other than "succeed" is shown to the user as the toast text.
			if (state.equals("succeed")) {
				// 成功
				String data = JsonTools.getData(result, handler);
				// info is only assigned here; the grid itself is rebuilt when the handler
				// processes case 102.
				info = JsonTools.getOrderTips(data, handler);
			} else {
				ToastUtil.showMsg(Order.this, state);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Runs on the UI thread before doInBackground, so the wait dialog appears before the
			// request starts.
			dialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the addActivity call in inin.
		ActivityCollector.removeActivity(Order.this);
	}

}
