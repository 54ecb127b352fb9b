/*
 * Shows the user's shopping cart as an expandable list with one group per store, keeps a running
 * count and total of the ticked rows, and sends the ticked rows to the order-confirmation screen
 * once a stock check succeeds. Each network call is an AsyncTask that posts an "action" parameter
 * to one endpoint and shows the shared WaitProgressDialog while it runs. The parsed cart lands in
 * infoList, and Handler message 102 then builds groupArray, groupCheckBox and childCheckBox from
 * it, so all four must stay index-aligned. groupSum and childSum keep sum, num, chooseInfos and
 * storeIdList in step with the ticks. A successful edit or delete resets all of this state and
 * reloads the cart.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.entity.CarDetailsInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StoreEditPopupDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickDialogListener so the spec popup built in popupBuyDialog can call back close,
 * addCart and buy on this activity.
 */
public class MyStoreCartwo extends BasePublish implements StoreEditPopupDialog.OnClickDialogListener {
	private MyExpListAdapter adapter;
	CheckBox checkBox;

	/** 保存组件的选择状态 */
	private List<Map<String, Boolean>> groupCheckBox;
	/**
	 * Key under which each group's map stores its ticked flag; every map in groupCheckBox holds
	 * only this key.
	 */
	private static final String G_CB = "G_CB";

	/** 保存组件下的子组件的选择状态 */
	private List<List<Map<String, Boolean>>> childCheckBox;
	/**
	 * Key under which each child's map stores its ticked flag; childCheckBox holds one inner list
	 * per group and one map per row.
	 */
	private static final String C_CB = "C_CB";

	private List<Map<String, Object>> btnArray;

	private LinearLayout btn_layout;

	private List<String> groupArray;

	LinearLayout layout;

	String stockType;

	private Intent intent;

	private static final int TOUMD = 100;
	/**
	 * One inner list per store group, replaced by the parser's result in DetailsAsyncTask; its
	 * outer index is the group position used by the adapter and both checkbox structures.
	 */
	private List<ArrayList<CarDetailsInfo>> infoList = null;
	private List<ArrayList<CarDetailsInfo>> chooseList = null;
	/**
	 * Handed to the cart parser, and on message 102 its contents are appended to infos_All.
	 */
	private ArrayList<CarDetailsInfo> infos = null;
	private ArrayList<CarDetailsInfo> infos_All = null;
	/**
	 * Copies of the ticked rows that are passed to QueRenStoreOrder, kept in the same order as
	 * storeIdList so that childSum can remove the same index from both.
	 */
	private ArrayList<CarDetailsInfo> chooseInfos = null;
	private ArrayList<PurDetailsInfo> storeTypeInfo = null;
	private ExpandableListView listview;

	String storeId;
	private String merchantStoreId;
	private int userid;
	private String userName;
	private int siteId = 25;

	/**
	 * goodsid, id and mySkuid are set from the row whose edit icon was tapped, and are read later
	 * by StoreTypeAsyncTask and EditAsyncTask.
	 */
	private String goodsid;
	private String id;
	private int skuid;
	String mySkuid;

	private WaitProgressDialog dialog;
	/**
	 * Running total of the ticked rows as a decimal string, so BigDecimal arithmetic gives exact
	 * cents; for example "0" plus "12.50"×2 gives "25.00".
	 */
	String sum = "0";
	int count = 1;
	/**
	 * Number of ticked rows, shown in the checkout button text.
	 */
	int num;
	CarDetailsInfo list;
	private CarDetailsInfo info;
	private TextView stocks;
	private ImageView slide;
	private Bitmap bitmap;
	private GridView gridview;
	private ViewPager viewPager;
	private ImageView img1;
	private TextView tv_gw;
	private LinearLayout.LayoutParams atEditBtn;
	Button btn_js;
	private ImageView cancel;
	private Button mCount;
	private Button button_min;
	private Button button_add;
	private TextView price;
	/**
	 * Cart-row ids of the ticked rows; onAction joins them with commas for DeleteAsyncTask.
	 */
	List<String> storeIdList;

	/**
	 * thumb, strPrice and sumStock are the values handed to the spec popup; strPrice and sumStock
	 * are computed in Handler message 106.
	 */
	private String thumb;
	protected String strPrice;
	protected int sumStock;
	StoreEditPopupDialog storeDialog;

	private static final int TEXTSIZE = 8;

	/**
	 * requestWindowFeature must run before setContentView, because the platform rejects window
	 * features once content has been added.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_store_car);
		setUpView();
	}

	/**
	 * getDetailsData is called before the lists below are created. This still works because
	 * execute() only runs onPreExecute synchronously, and onPostExecute is posted to the main
	 * thread after this method returns.
	 */
	private void setUpView() {
		// 获取数据
		intent = getIntent();
		merchantStoreId = intent.getStringExtra("merchantStoreId");
		listview = (ExpandableListView) findViewById(R.id.listView);
		price = (TextView) findViewById(R.id.tv_6);
		mCount = (Button) findViewById(R.id.button_js);// 结算（）

		groupArray = new ArrayList<String>();
		groupCheckBox = new ArrayList<Map<String, Boolean>>();
		childCheckBox = new ArrayList<List<Map<String, Boolean>>>();
		btnArray = new ArrayList<Map<String, Object>>();
		userName = getIntent().getStringExtra("userName");
		userid = StringUtil.getUserInfo(this).getUserId();
		// The "sid" extra defaults to 0 when it is absent, and it is read only by onClick.
		skuid = getIntent().getIntExtra("sid", 0);
		// The dialog must exist before getDetailsData runs, because the task's onPreExecute calls
		// dialog.show() synchronously inside execute().
		dialog = new WaitProgressDialog(this);
		storeDialog = new StoreEditPopupDialog(this);
		// 图片资源
		getPic();
		// 获取数据
		getDetailsData();

		infoList = new ArrayList<ArrayList<CarDetailsInfo>>();
		chooseList = new ArrayList<ArrayList<CarDetailsInfo>>();
		infos = new ArrayList<CarDetailsInfo>();
		infos_All = new ArrayList<CarDetailsInfo>();
		chooseInfos = new ArrayList<CarDetailsInfo>();
		storeIdList = new ArrayList<String>();

		storeTypeInfo = new ArrayList<PurDetailsInfo>();

		/** 组件点击事件 */
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			// Returning true consumes the click, so tapping a header never expands or collapses
			// it; the header instead opens the store page for the seller of the group's first row,
			// which requires every group to hold at least one row.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				intent = new Intent(MyStoreCartwo.this, StoreUniversal.class);
				intent.putExtra("flagFrom", true);
				intent.putExtra("userId",
						infoList.get(groupPosition).get(0).getSellerid());
				startActivity(intent);

				return true;
			}
		});

	}

	/**
	 * Opens the drawable as a raw stream and keeps the decoded Bitmap in the bitmap field.
	 */
	private void getPic() {
		InputStream inputStream = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(inputStream);
		bitmap = bmpDraw.getBitmap();
	}

	/**
	 * Dispatches on the tapped view's id: back closes the screen, checkout runs the stock check,
	 * and delete removes the ticked rows.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.button_js:
			// The check is made on storeIdList while the data is read from chooseInfos; groupSum
			// and childSum fill and clear the two lists together.
			if (storeIdList.size() <= 0) {
				ToastUtil.showMsg(MyStoreCartwo.this, "请选择商品");
			} else if (chooseInfos.size() == 1) {
				stockType = chooseInfos.get(0).getSkuid() + ":"
						+ chooseInfos.get(0).getQuantity();
				// 库存判断
				getStockData();
			} else {
				// Builds "skuid:quantity" pairs joined by "|"; for example, rows with skuid 5 qty
				// 2 and skuid 9 qty 1 give "5:2|9:1". The single-item branch above produces the
				// same string as one pass of this loop.
				for (int i = 0; i < chooseInfos.size(); i++) {
					if (i == 0) {
						stockType = chooseInfos.get(i).getSkuid() + ":"
								+ chooseInfos.get(i).getQuantity();
					} else {
						stockType = stockType + "|"
								+ chooseInfos.get(i).getSkuid() + ":"
								+ chooseInfos.get(i).getQuantity();
					}
				}
				// 库存判断
				getStockData();
			}

			break;
		case R.id.delete:
			if (storeIdList.size() <= 0) {
				ToastUtil.showMsg(MyStoreCartwo.this, "请选择商品");
			} else if (storeIdList.size() == 1) {
				storeId = storeIdList.get(0);
				getDeleteData();
			} else {
				// Joins the ticked row ids with commas; for example, ids 31 and 47 give "31,47".
				for (int i = 0; i < storeIdList.size(); i++) {
					if (i == 0) {
						storeId = storeIdList.get(i);
					} else {
						storeId = storeId + "," + storeIdList.get(i);
					}
				}
				getDeleteData();
			}
			break;

		}
	}

	// 获取网络数据
	private void getDetailsData() {
		// Each get...Data helper follows this pattern: start its task only when NetStates reports
		// a connection, otherwise show a toast and send nothing.
		if (NetStates.isNetworkConnected(MyStoreCartwo.this)) {
			new DetailsAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyStoreCartwo.this, "网络连接不可用");
		}
	}

	// 获取网络数据
	private void getDeleteData() {
		if (NetStates.isNetworkConnected(MyStoreCartwo.this)) {
			new DeleteAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyStoreCartwo.this, "网络连接不可用");
		}
	}

	// 获取网络数据
	private void getEditData(String skuId, String count) {
		if (NetStates.isNetworkConnected(MyStoreCartwo.this)) {
			new EditAsyncTask().execute(skuId, count);
		} else {
			ToastUtil.showMsg(MyStoreCartwo.this, "网络连接不可用");
		}
	}

	// 获取网络数据
	private void getStoreTypeData() {
		if (NetStates.isNetworkConnected(MyStoreCartwo.this)) {
			new StoreTypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyStoreCartwo.this, "网络连接不可用");
		}
	}

	// 获取网络数据
	private void getStockData() {
		if (NetStates.isNetworkConnected(MyStoreCartwo.this)) {
			new StockAsyncTask().execute();
		} else {
			ToastUtil.showMsg(MyStoreCartwo.this, "网络连接不可用");
		}
	}

	// 库存判断
	class StockAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// 参数一：参数的键 参数二：参数的值
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("judgestock");

			names.add("sku");
			values.add(stockType);

			names.add("back");
			values.add("json");

			// 连接服务器
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// 取消进度条
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// A null or empty response is reported as a timeout. The literal "error" is sent to
			// the handler as message 105, which has no case there and falls to default.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyStoreCartwo.this, "连接超时");
			} else {

				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + data);

					// 获取返回数据中的状态数据
					String msg = JsonTools.getResult(data, handler);
					// 请求数据成功，然后在进行解析返回成功的数据
					if (msg.equals("succeed")) {

						Bundle bundle = new Bundle();
						bundle.putSerializable("carinfo", chooseInfos);
						intent = new Intent(MyStoreCartwo.this, QueRenStoreOrder.class);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						ToastUtil.showMsg(MyStoreCartwo.this, msg);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 弹出进度条
			dialog.show();
		}
	}

	/**
	 * Loads the cart through action cart_list for this user.
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// 参数一：参数的键 参数二：参数的值
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("cart_list");

			names.add("userid");
			values.add(userid + "");

			// The storeid parameter is added only when the launching intent supplied
			// merchantStoreId.
			if (merchantStoreId != null) {
				names.add("storeid");
				values.add(merchantStoreId);
			}

			names.add("back");
			values.add("json");
			// 连接服务器
			return HttpUtil
					.getDataByMethodNameParams(
							"http://www.shop-api.example/api/app.php", names,
							values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// 取消进度条
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyStoreCartwo.this, "连接超时");
			} else {

				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + data);

					// 获取返回数据中的状态数据
					String msg = JsonTools.getResult(data, handler);
					// 请求数据成功，然后在进行解析返回成功的数据
					if (msg.equals("succeed")) {
						// Strips the response down to its data payload, then the parser returns
						// the grouped rows; infos and handler are both passed to the parser.
						data = JsonTools.getData(data, handler);

						infoList = JsonTools.getMyStoreCarData(data, infos,
								handler);
					} else {
						ToastUtil.showMsg(MyStoreCartwo.this, msg);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 弹出进度条
			dialog.show();
		}
	}

	// 规格 查询插入
	private void popupBuyDialog() {

		// Builds a new dialog each time, replacing the instance created in setUpView, with the
		// spec list, thumbnail, price text and total stock.
		storeDialog = new StoreEditPopupDialog(MyStoreCartwo.this,
				R.style.PopupDialog, storeTypeInfo, thumb, strPrice, sumStock);
		storeDialog.setCancelable(false);
		storeDialog.getWindow().setWindowAnimations(R.style.mystyle);
		storeDialog.getWindow().setGravity(Gravity.BOTTOM);
		storeDialog.show();
		// The window layout and attributes are set after show(), once the dialog window is set up.
		storeDialog.getWindow().setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗口的高度为钥窗口的2/3
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = storeDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// Divides before multiplying in integer arithmetic, so a 1000-pixel display gives 333*2 =
		// 666, not 667.
		p.height = d.getHeight() / 3 * 2;
		storeDialog.getWindow().setAttributes(p);

		storeDialog.setOnClickDialogListener(this);
	}

	// 关闭弹出框
	@Override
	public void close(int type, int count) {
		storeDialog.cancel();
	}

	// 加入
	@Override
	public void addCart(int type, int count) {
		getEditData(String.valueOf(storeTypeInfo.get(type).getMid()),
				String.valueOf(count));
	}

	@Override
	public void buy(int type, int count) {

	}

	// 参数删除
	class DeleteAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// 参数一：参数的键 参数二：参数的值
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("cart_remote");

			names.add("userid");
			values.add(userid + "");

			names.add("id");
			values.add(storeId);

			names.add("back");
			values.add("json");

			// 连接服务器
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// 取消进度条
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyStoreCartwo.this, "连接超时");
			} else {

				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + data);

					// 获取返回数据中的状态数据
					String msg = JsonTools.getResult(data, handler);
					// 请求数据成功，然后在进行解析返回成功的数据
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(MyStoreCartwo.this, "删除成功");

						// New empty collections replace the old ones, and the adapter reads these
						// fields directly. After notifyDataSetInvalidated the list therefore shows
						// nothing until message 102 installs a new adapter.
						infos_All = new ArrayList<CarDetailsInfo>();
						infos = new ArrayList<CarDetailsInfo>();

						infoList = new ArrayList<ArrayList<CarDetailsInfo>>();

						groupArray = new ArrayList<String>();

						groupCheckBox = new ArrayList<Map<String, Boolean>>();
						childCheckBox = new ArrayList<List<Map<String, Boolean>>>();

						storeIdList = new ArrayList<String>();
						num = 0;
						sum = "0";
						mCount.setText("结算(" + num + ")");
						price.setText("￥" + sum);
						adapter.notifyDataSetInvalidated();
						getDetailsData();
					} else {
						ToastUtil.showMsg(MyStoreCartwo.this, msg);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 弹出进度条
			dialog.show();
		}
	}

	// 购物车列表适配器
	public class MyExpListAdapter extends BaseExpandableListAdapter {

		private Context context;

		public MyExpListAdapter(Context context) {
			this.context = context;

		}

		@Override
		public int getGroupCount() {
			return groupArray.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return infoList.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupArray.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return infoList.get(groupPosition).get(childPosition);
		}

		/**
		 * Ids are plain positions and hasStableIds returns false, so the list cannot match rows
		 * across data changes.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		/**
		 * A new view is inflated on every call and convertView is ignored, so no listener carries
		 * over from an earlier row.
		 */
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cart_add, null);

			CheckBox gCheckBox = (CheckBox) convertView
					.findViewById(R.id.icon);
			String s = groupArray.get(groupPosition);

			TextView tv_company = (TextView) convertView
					.findViewById(R.id.company2);
			tv_company.setText(groupArray.get(groupPosition));

			/** 给组 CheckBox 设置点击事件 */
			gCheckBox
					.setChecked(groupCheckBox.get(groupPosition).get(
							G_CB));
			gCheckBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						// reRes clears every tick, the group's rows are ticked, and groupSum
						// rebuilds the totals from scratch, so ticking one store drops any
						// selection in other stores. For example, rows "10.00"×1 and "5.00"×2 give
						// sum "20.00" and num 2.
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							reRes();
							childChangeStateCencal(groupPosition, isChecked);
							groupSum(groupPosition, isChecked);
							groupCheckBox.get(groupPosition).put(G_CB,
									isChecked);
							adapter.notifyDataSetChanged();
						}
					});
			return convertView;
		}

		/** 将来自组和子CheckBox的所有状态恢复到初始化状态 */
		private void reRes() {
			for (int i = 0; i < groupCheckBox.size(); i++) {
				groupCheckBox.get(i).put(G_CB, false);
			}
			for (int j = 0; j < childCheckBox.size(); j++) {
				for (int k = 0; k < childCheckBox.get(j).size(); k++) {
					childCheckBox.get(j).get(k).put(C_CB, false);
				}
			}
		}

		/** 改变包含组件下子组件的点击状态 */
		private void childChangeStateCencal(int groupPosition, boolean isChecked) {
			for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
				childCheckBox.get(groupPosition).get(i).put(C_CB, isChecked);
			}
		}

		/** 改变包含组件下子组件的点击状态 */
		protected void childChangeStatePitchOn(int groupPosition,
				boolean isChecked) {
			for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
				childCheckBox.get(groupPosition).get(i).put(C_CB, isChecked);
			}
		}

		/**
		 * Builds one cart row: its title, price, model, quantity and thumbnail, plus handlers for
		 * opening the row, editing it and ticking it.
		 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.cart_add_child, null);

			RelativeLayout itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);

			// The outer checkBox field is overwritten with the checkbox of each row as it is
			// built.
			checkBox = (CheckBox) convertView.findViewById(R.id.img_sf);
			ImageView tv_thumb = (ImageView) convertView
					.findViewById(R.id.picture);
			ImageView tv_edit = (ImageView) convertView
					.findViewById(R.id.edit);
			TextView tv_title = (TextView) convertView.findViewById(R.id.title);
			TextView tv_cartxh = (TextView) convertView
					.findViewById(R.id.cart_xh);
			TextView tv_num = (TextView) convertView
					.findViewById(R.id.cart_count);
			TextView tv_bprice = (TextView) convertView
					.findViewById(R.id.cart_jg);

			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(MyStoreCartwo.this,
							MyStoreDetail.class);
					intent.putExtra("userName",
							infoList.get(groupPosition).get(childPosition)
									.getUserName());

					// Integer.valueOf throws NumberFormatException unless goodsid is a decimal
					// integer string.
					intent.putExtra("id", Integer
							.valueOf(infoList.get(groupPosition)
									.get(childPosition).getGoodsid()));

					intent.putExtra("userId",
							infoList.get(groupPosition).get(childPosition)
									.getUserId());
					startActivity(intent);
				}
			});
			tv_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Records the tapped row's goods id, row id, thumbnail and current skuid, then
					// fetches the spec options for that row.
					goodsid = infoList.get(groupPosition).get(childPosition)
							.getGoodsid();
					id = infoList.get(groupPosition).get(childPosition).getId();
					thumb = infoList.get(groupPosition).get(childPosition).getThumb();
					mySkuid = infoList.get(groupPosition).get(childPosition).getSkuid();
					getStoreTypeData();
				}
			});

			// The state is applied before the listener is attached, for the same reason as in
			// getGroupView.
			checkBox.setChecked(childCheckBox.get(groupPosition).get(
					childPosition).get(C_CB));
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// groupChangedStateCancel runs before childSum, so any ticks in other groups
					// are removed from the totals and lists before this row is added.
					groupChangedStateCancel(groupPosition, childPosition,
							isChecked);
					childSum(groupPosition, childPosition, isChecked);
					adapter.notifyDataSetChanged();
					childCheckBox.get(groupPosition).get(childPosition)
							.put(C_CB, isChecked);
				}
			});

			tv_title.setText(infoList.get(groupPosition).get(childPosition)
					.getGoods());

			tv_bprice.setText(infoList.get(groupPosition).get(childPosition)
					.getPrice());

			tv_cartxh
					.setText("型号："
							+ infoList.get(groupPosition).get(childPosition)
									.getSku());
			tv_num.setText("×" + infoList.get(groupPosition)
					.get(childPosition).getQuantity());
			// A null or empty thumbnail URL shows the placeholder background instead of loading an
			// image.
			if (infoList.get(groupPosition).get(childPosition).getThumb() == null
					|| "".equals(infoList.get(groupPosition)
							.get(childPosition).getThumb())) {
				tv_thumb.setBackgroundResource(R.drawable.details_img_bg);
			} else {
				HttpUtil.setImageViewPicture(getApplicationContext(),
						infoList.get(groupPosition).get(childPosition)
								.getThumb(), tv_thumb);
			}

			// The listener is attached by now, but CompoundButton notifies only when the state
			// changes, and this value equals the one set above.
			checkBox.setChecked(childCheckBox.get(groupPosition).get(
					childPosition).get(C_CB));

			checkBox.setChecked(childCheckBox.get(groupPosition).get(
					childPosition).get(C_CB));
			return convertView;
		}

		/**
		 * Returns true for a group with no rows, since the loop never runs.
		 */
		private boolean isAllChildChecked(int groupPosition) {
			for (int i = 0; i < childCheckBox.get(groupPosition).size(); i++) {
				if (!childCheckBox.get(groupPosition).get(i).get(C_CB)) {
					return false;
				}
			}
			return true;
		}

		/** 改变包含组件下子组件的点击状态 */
		private void groupChangedStateCancel(int groupPosition,
				int childPosition, boolean isChecked) {
			childCheckBox.get(groupPosition).get(childPosition)
					.put(C_CB, isChecked);

			if (isAllChildChecked(groupPosition)) {
				groupCheckBox.get(groupPosition).put(G_CB, true);
			} else {
				groupCheckBox.get(groupPosition).put(G_CB, false);
			}

			for (int i = 0; i < groupCheckBox.size(); i++) {
				for (int j = 0; j < childCheckBox.get(i).size(); j++) {
					if (i != groupPosition) {
						if (childCheckBox.get(i).get(j).get(C_CB)) {

							sum = subtractAll(
									sum,
									infoList.get(i).get(j).getPrice(),
									infoList.get(i).get(j).getQuantity());
							num--;
							stockType = null;
							chooseInfos = new ArrayList<CarDetailsInfo>();
							storeIdList = new ArrayList<String>();
						}
						childCheckBox.get(i).get(j).put(C_CB, false);
						groupCheckBox.get(i).put(G_CB, false);
					}
				}
			}
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}

	/** 选择加减法计算 */
	private void groupSum(int groupPosition, boolean isChecked) {
		if (isChecked) {
			sum = "0";
			num = 0;
			info = null;
			chooseInfos = new ArrayList<CarDetailsInfo>();
			storeIdList = new ArrayList<String>();
			for (int i = 0; i < childCheckBox.get(groupPosition)
					.size(); i++) {

				sum = totalAll(sum,
						infoList.get(groupPosition).get(i).getPrice(),
						infoList.get(groupPosition).get(i).getQuantity());
				num++;

				storeIdList.add(infoList.get(groupPosition).get(i).getId());

				list = infoList.get(groupPosition).get(i);
				// Copies the row into a new CarDetailsInfo with a final false argument rather than
				// adding the row object itself.
				info = new CarDetailsInfo(list.getStore(), list.getGoods(),
						list.getSku(), list.getId(), list.getPrice(),
						list.getQuantity(), list.getThumb(), list.getGoodsid(),
						list.getSkuid(), list.getCoupons(), list.getRedamount(),
						list.getDelivery(), list.getStock(), list.getMetrics(),
						list.getCharge(), list.getAddmetrics(),
						list.getAddcharge(), list.getExceptLists(),
						list.getSusername(), list.getRednum(),
						list.getSellerid(), false);
				chooseInfos.add(info);

			}

		} else {
			sum = "0";
			num = 0;
			info = null;
			stockType = null;
			chooseInfos = new ArrayList<CarDetailsInfo>();
			storeIdList = new ArrayList<String>();
		}
		mCount.setText("结算(" + num + ")");
		price.setText("￥" + sum);
	}

	/** 选择加减法计算 */
	private void childSum(int groupPosition, int childPosition,
			boolean isChecked) {

		if (isChecked) {
			sum = totalAll(sum,
					infoList.get(groupPosition).get(childPosition).getPrice(),
					infoList.get(groupPosition).get(childPosition)
							.getQuantity());
			num++;

			storeIdList.add(infoList.get(groupPosition).get(childPosition)
					.getId());

			list = infoList.get(groupPosition).get(childPosition);
			info = new CarDetailsInfo(list.getStore(), list.getGoods(),
					list.getSku(), list.getId(), list.getPrice(),
					list.getQuantity(), list.getThumb(), list.getGoodsid(),
					list.getSkuid(), list.getCoupons(), list.getRedamount(),
					list.getDelivery(), list.getStock(), list.getMetrics(),
					list.getCharge(), list.getAddmetrics(),
					list.getAddcharge(), list.getExceptLists(),
					list.getSusername(), list.getRednum(), list.getSellerid(),
					false);
			chooseInfos.add(info);
		} else {
			sum = subtractAll(
					sum,
					infoList.get(groupPosition).get(childPosition).getPrice(),
					infoList.get(groupPosition).get(childPosition)
							.getQuantity());
			num--;

			// Finds the row by id in chooseInfos and removes the same index from storeIdList,
			// which is valid only while both lists keep the same order.
			for (int i = 0; i < chooseInfos.size(); i++) {
				if (chooseInfos
						.get(i)
						.getId()
						.equals(infoList.get(groupPosition).get(childPosition)
								.getId())) {
					chooseInfos.remove(i);
					storeIdList.remove(i);
				}
			}

		}
		mCount.setText("结算(" + num + ")");
		price.setText("￥" + sum);
	}

	/**
	 * Returns sum + count×num, where count is a unit-price string; for example "0" + "3.50"×2
	 * gives "7.00". BigDecimal throws NumberFormatException if either string is not a decimal
	 * number.
	 */
	public static String totalAll(String sum, String count, int num) {
		BigDecimal b1 = new BigDecimal(sum);
		BigDecimal b2 = new BigDecimal(count);
		BigDecimal b3 = new BigDecimal(num);

		return b1.add(b2.multiply(b3)).toString();
	}

	/**
	 * Returns sum − count×num; for example "7.00" − "3.50"×2 gives "0.00".
	 */
	public static String subtractAll(String sum, String count, int num) {
		BigDecimal b1 = new BigDecimal(sum);
		BigDecimal b2 = new BigDecimal(count);
		BigDecimal b3 = new BigDecimal(num);
		return b1.subtract(b2.multiply(b3)).toString();
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and may
	 * touch views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取数据成功，然后刷新UI
			case 102:

				// Resets any existing flags to false, then adds one group name (the store of each
				// group's first row), one false group flag and one false flag per row. It then
				// installs a new adapter over these fields.
				if (infos != null) {

					infos_All.addAll(infos);

					for (int i = 0; i < groupCheckBox.size(); i++) {
						groupCheckBox.get(i).put(G_CB, false);
					}
					for (int i = 0; i < groupCheckBox.size(); i++) {
						for (int j = 0; j < childCheckBox.size(); j++) {
							childCheckBox.get(i).get(j).put(C_CB, false);
						}
					}
					for (int i = 0; i < infoList.size(); i++) {
						groupArray.add(infoList.get(i).get(0).getStore());
					}

					for (int i = 0; i < groupArray.size(); i++) {

						Map<String, Boolean> curGB = new HashMap<String, Boolean>();
						curGB.put(G_CB, false);
						groupCheckBox.add(curGB);

						List<Map<String, Boolean>> childCB = new ArrayList<Map<String, Boolean>>();
						for (int j = 0; j < infoList.get(i).size(); j++) {
							Map<String, Boolean> curCB = new HashMap<String, Boolean>();
							curCB.put(C_CB, false);
							childCB.add(curCB);
						}
						childCheckBox.add(childCB);
					}

					// 设置Adapter
					adapter = new MyExpListAdapter(MyStoreCartwo.this);
					listview.setAdapter(adapter);
					// Right after setAdapter every group is collapsed, so getCount() equals the
					// group count and the loop expands each group.
					int count = listview.getCount();
					for (int i = 0; i < count; i++) {
						listview.expandGroup(i);
					}

				}

				break;
			// 获取商品规格数据
			case 106:
				if (storeTypeInfo.size() != 0) {
					float min = Float.valueOf(storeTypeInfo.get(0).getmPrice());
					float max = min;
					sumStock = 0;
					for (int i = 0; i < storeTypeInfo.size(); i++) {
						min = Math.min(min,
								Float.valueOf(storeTypeInfo.get(i).getmPrice()));
						max = Math.max(max,
								Float.valueOf(storeTypeInfo.get(i).getmPrice()));

						sumStock = sumStock
								+ Integer.valueOf(storeTypeInfo.get(i).getmStock());
					}
					DecimalFormat formatter = new DecimalFormat(".00");
					String s = formatter.format(min);
					String sMax = formatter.format(max);
					if (min == max) {
						if (min < 1) {
							strPrice = "0" + s;
						} else {
							strPrice = s;
						}
					} else {
						if (min < 1) {
							s = "0" + s;
						}
						if (max < 1) {
							sMax = "0" + sMax;
						}

						strPrice = s + "~" + sMax;
					}
					popupBuyDialog();
				}
				break;

			default:
				break;
			}
		}

	};

	// 参数修改
	class EditAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// 参数一：参数的键 参数二：参数的值
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("cart_edit");

			names.add("type");
			values.add("update");

			names.add("userid");
			values.add(userid + "");

			names.add("goodsid");
			values.add(goodsid);

			names.add("id");
			values.add(id);

			names.add("myskuid");
			values.add(mySkuid);

			names.add("skuid");
			values.add(params[0]);

			names.add("quantity");
			values.add(params[1]);

			names.add("back");
			values.add("json");

			// 连接服务器
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// 取消进度条
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyStoreCartwo.this, "连接超时");
			} else {

				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + data);

					// 获取返回数据中的状态数据
					String msg = JsonTools.getResult(data, handler);
					// 请求数据成功，然后在进行解析返回成功的数据
					if (msg.equals("succeed")) {
						// On success it closes the popup, clears the selection and resets the cart
						// state, then reloads the cart in the same way as DeleteAsyncTask.
						storeDialog.cancel();

						if (chooseInfos != null) {
							chooseInfos.clear();
						}
						ToastUtil.showMsg(MyStoreCartwo.this, "修改成功");

						infos_All = new ArrayList<CarDetailsInfo>();
						infos = new ArrayList<CarDetailsInfo>();

						infoList = new ArrayList<ArrayList<CarDetailsInfo>>();

						groupArray = new ArrayList<String>();

						groupCheckBox = new ArrayList<Map<String, Boolean>>();
						childCheckBox = new ArrayList<List<Map<String, Boolean>>>();

						storeIdList = new ArrayList<String>();
						num = 0;
						sum = "0";
						mCount.setText("结算(" + num + ")");
						price.setText("￥" + sum);
						adapter.notifyDataSetInvalidated();

						getDetailsData();
					} else {
						ToastUtil.showMsg(MyStoreCartwo.this, msg);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 弹出进度条
			dialog.show();
		}
	}

	/**
	 * Sends action cart_edit without a type for the tapped row, and hands the payload to the
	 * parser along with storeTypeInfo and the handler.
	 */
	class StoreTypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// 参数一：参数的键 参数二：参数的值
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("cart_edit");

			names.add("userid");
			values.add(userid + "");

			names.add("goodsid");
			values.add(goodsid);

			names.add("id");
			values.add(id);

			names.add("back");
			values.add("json");

			// 连接服务器
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// 取消进度条
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyStoreCartwo.this, "连接超时");
			} else {

				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + data);

					// 获取返回数据中的状态数据
					String msg = JsonTools.getResult(data, handler);
					// 请求数据成功，然后在进行解析返回成功的数据
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);

						JsonTools.getStoreTypeList(data, handler,
								storeTypeInfo);
					} else {
						ToastUtil.showMsg(MyStoreCartwo.this, msg);
					}
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 弹出进度条
			dialog.show();
		}
	}

	/**
	 * Opens QueRenStoreOrder with only the skuid read from the launching intent's "sid" extra.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(MyStoreCartwo.this,
				QueRenStoreOrder.class);
		intent.putExtra("skuid", skuid);
		startActivity(intent);
	}
}
