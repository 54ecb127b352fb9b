/*
 * Shows the logged-in user's goods list in pages fetched from the shop API and lets the user add a
 * priced item to distribution by tapping it. ListAsyncTask sends the current page and pageSize
 * and, on a "succeed" result, hands the parsed data, the infos list and the handler to JsonTools.
 * MyHandler reacts to codes 102–105; on 102 it appends infos to info_all, which the adapter
 * displays, and reveals the list. Header refresh clears info_all and reloads page 1, and footer
 * refresh requests the next page only when the last batch was full. A successful add request
 * closes the activity.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

/**
 * 分销商品列表
 * */
public class MultimarketingGoodsListAty extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private Intent intent;
	private String storeId; // 店铺ID
	private WaitProgressDialog dialog; // 加载框
	private PullToRefreshView mPullToRefreshView;

	private ListView mListView;
	private GoodsListAdapater adapter;

	/**
	 * One-based page number sent as "page"; header refresh resets it to 1 and footer refresh
	 * increments it before the next request.
	 */
	private int page = 1;
	/**
	 * Used both as the requested "pagesize" and as the full-batch test in onFooterRefresh that
	 * decides whether another page may exist.
	 */
	private int pageSize = 10;

	private int userId;
	/**
	 * Passed into the JsonTools parsing calls and used by both tasks, so result codes 102–105
	 * reach the UI through MyHandler.
	 */
	private Handler handler = new MyHandler(MultimarketingGoodsListAty.this);
	/**
	 * Latest batch handed to JsonTools.getStoreList; MyHandler copies it into info_all and
	 * onFooterRefresh checks its size.
	 */
	private ArrayList<CommonListInfo> infos = null; // 缓存的商品列表
	/**
	 * This same list instance is given to the adapter, so clearing or appending to it followed by
	 * notifyDataSetChanged changes what is drawn.
	 */
	private ArrayList<CommonListInfo> info_all = null; // 显示的商品列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_multimarketing_goods_list);
		StringUtil.setColor(MultimarketingGoodsListAty.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		mListView = (ListView) findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Stays hidden until MyHandler receives code 102 with a non-empty batch.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		dialog = new WaitProgressDialog(this);

		// Sent as "userid" with every list request.
		userId = StringUtil.getUserInfo(this).getUserId();

		infos = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();

		adapter = new GoodsListAdapater(this, info_all);
		mListView.setAdapter(adapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes info_all because that is the list backing the adapter.
				CommonListInfo itemInfo = info_all.get(position);
				// Only items with a non-empty price (null counts as empty) start an add request;
				// the others just show a toast.
				if (!TextUtils.isEmpty(itemInfo.getPrice())) {
					addFenXiaoData(String.valueOf(itemInfo.getId()),
							String.valueOf(itemInfo.getStoreid()));
				} else {
					ToastUtil.showMsg(MultimarketingGoodsListAty.this,
							"该商品暂不支持分销");
				}
			}
		});

		getListData();
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	/** 添加商品 分销 */
	private void addFenXiaoData(String goodsid, String storeId) {
		// Without a connection no task starts and only a toast is shown.
		if (NetStates.isNetworkConnected(MultimarketingGoodsListAty.this)) {
			new AddFenXiaoDataTask().execute(goodsid, storeId);
		} else {
			ToastUtil.showMsg(MultimarketingGoodsListAty.this, "网络连接不可用");
		}
	}

	private void getListData() {
		if (NetStates.isNetworkConnected(MultimarketingGoodsListAty.this)) {

			new ListAsyncTask().execute();

		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 1000 ms before deciding whether to load more.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// With pageSize 10, a last batch of 10 requests page 2; a batch of 7 or 0 means
				// the server had no more and only shows the toast.
				if (infos.size() == 0) {
					Toast.makeText(MultimarketingGoodsListAty.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(MultimarketingGoodsListAty.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				// Runs right after the request starts, so the footer closes before the new page
				// arrives.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Old rows are removed first so the reloaded page 1 is not appended after them by
				// MyHandler.
				if (info_all.size() != 0) {
					info_all.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/** 商品列表适配器 **/
	private class GoodsListAdapater extends BaseAdapter {

		private ArrayList<CommonListInfo> mList;

		private final Context mContext;
		private final LayoutInflater mInflater;

		GoodsListAdapater(Context context, ArrayList<CommonListInfo> list) {
			this.mContext = context;
			this.mList = list;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the backing list; MyHandler passes info_all, so the reference stays the same.
		 */
		public void setData(ArrayList<CommonListInfo> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHodler vh = null;
			// A new row inflates the layout and caches its views in a holder stored as the tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(
						R.layout.multimarketing_goods_list_item_layout, null);
				vh.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
				vh.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				vh.tvAddTime = (TextView) convertView
						.findViewById(R.id.tv_add_time);
				vh.tvSales = (TextView) convertView.findViewById(R.id.tv_sales);
				convertView.setTag(vh);
			} else
				vh = (ViewHodler) convertView.getTag();

			CommonListInfo info = mList.get(position);
			// Rows without an image URL get the default drawable explicitly, so a recycled row
			// never keeps an earlier item's picture.
			if (!TextUtils.isEmpty(info.getImgurl())) {
				HttpUtil.setImageViewPicture(mContext, info.getImgurl(),
						vh.ivThumb, R.drawable.mrt_default);
			} else {
				vh.ivThumb.setImageResource(R.drawable.mrt_default);
			}

			vh.tvTitle.setText(info.getTitle());
			if (!TextUtils.isEmpty(info.getPrice())) {
				// 商品信息有价格时，显示价格
				vh.tvPrice.setText("￥"+info.getPrice ());
				
			} else {
				vh.tvPrice.setText("属性为空");
			}
			// Keeps the first ten characters of addTime; a null value or one shorter than ten
			// characters throws here.
			vh.tvAddTime.setText("发布时间  "
					+ info.getAddTime().substring(0, 10));

			// 销量 
			String sSales = "(销量:" + info.getTotalsales() + ")";
			// Colors from the colon up to, but not including, the closing bracket: "(销量:25)" has
			// length 7, the colon at index 3, end index 6, so ":25" turns orange.
			SpannableStringBuilder ss = new SpannableStringBuilder(sSales);
			// 设置销量数字为橘黄色
			ss.setSpan(
					new ForegroundColorSpan(Color.rgb(246, 128, 22)),
					sSales.indexOf(":"), sSales.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tvSales.setText(ss);
			return convertView;
		}

		class ViewHodler {
			ImageView ivThumb; // 图标
			TextView tvTitle; // 标题
			TextView tvPrice; // 价格/属性
			TextView tvAddTime; // 发布时间
			TextView tvSales; // 销量

		}
	}
	
	/** 获取数据 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// Names and values are parallel lists; each parameter is the pair at the same index.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("type");
			values.add("show");
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back"); // 返回数据格式
			values.add("json"); // 返回json数据
			String url = "http://shop.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MultimarketingGoodsListAty.this,
					dialog);
			// An empty response is treated as a timeout and the literal "error" as code 105; any
			// other body is read as JSON, and only a "succeed" result is parsed further.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MultimarketingGoodsListAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					// Parsing fills infos with the handler available; the list itself is updated
					// later in MyHandler case 102, not here.
					JsonTools.getStoreList(
							JsonTools.getData(data, handler), handler, infos);
				} else {
					ToastUtil.showMsg(MultimarketingGoodsListAty.this, result);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shown here is cancelled in onPostExecute; both callbacks run on the UI
			// thread.
			StringUtil.showProgressDialog(MultimarketingGoodsListAty.this,
					dialog);
		}
	}

	/** 添加商品分销 **/
	class AddFenXiaoDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			StringUtil.showProgressDialog(
					MultimarketingGoodsListAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("add_fenxiao");
			names.add("goodsid");
			// params[0] is the goods id and params[1] the store id, in the order addFenXiaoData
			// passes them to execute.
			values.add(params[0]);
			names.add("storeid");
			values.add(params[1]);
			names.add("back"); // 返回数据格式
			values.add("json"); // 返回json数据
			String url = "http://shop.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(
					MultimarketingGoodsListAty.this, dialog);
			System.out.print("add_fenxiao:" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MultimarketingGoodsListAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					ToastUtil.showMsg(MultimarketingGoodsListAty.this,
							"添加商品成功");
					// A successful add closes this screen.
					finish();
				} else {
					ToastUtil.showMsg(MultimarketingGoodsListAty.this, result);
				}
			}
		}
	}

	/**
	 * Static and holding the activity through a WeakReference, so queued messages do not keep the
	 * activity itself reachable.
	 */
	private static class MyHandler extends Handler {
		WeakReference<MultimarketingGoodsListAty> reference = null;

		MyHandler(MultimarketingGoodsListAty aty) {
			reference = new WeakReference<MultimarketingGoodsListAty>(aty);
		}

		@Override
		public void handleMessage(Message msg) {
			if (reference != null) {
				MultimarketingGoodsListAty aty = reference.get();

				switch (msg.what) {
				case 102:
					if (aty.infos.size() != 0) {
						aty.mPullToRefreshView.setVisibility(View.VISIBLE);
						// Appends the batch to the displayed list; an empty batch leaves both the
						// list and its visibility unchanged.
						aty.info_all.addAll(aty.infos);
						aty.adapter.setData(aty.info_all);
						aty.adapter.notifyDataSetChanged();
					}
					break;
				// Codes 103–105 only show a message; both tasks also send 105 when the server
				// answers "error".
				case 103:
					ToastUtil.showMsg(aty, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(aty, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(aty, "获取数据异常");
					break;
				}
			}
		}
	}

}
