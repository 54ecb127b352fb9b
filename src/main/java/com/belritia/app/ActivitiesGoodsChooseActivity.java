/*
 * Shows a pull-to-refresh list of goods fetched page by page from a shop API, and sends a join
 * request for a goods item when a row is tapped. init reads the store and activity IDs from the
 * starting intent, connects the list to an adapter over infos_All and starts the first load.
 * ListAsyncTask posts the request with the current page and hands the JSON reply to JsonTools
 * together with infos. The handler's message 102 then appends infos to infos_All and refreshes the
 * adapter. Header refresh restarts at page one, footer refresh advances the page only while the
 * last batch was full, and onAction toggles the per-row checkboxes.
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.belritia.view.PullToRefreshView.OnFooterRefreshListener;
import com.belritia.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * 活动选择商品
 *
 */
public class ActivitiesGoodsChooseActivity extends BasePublish implements OnHeaderRefreshListener,OnFooterRefreshListener {
	private PullToRefreshView mPullToRefreshView;
	private ListView mListView;
	private int userId;// 用户id
	private WaitProgressDialog dialog;
	private ActivitiesGoodsChooseAdapter adapter;
	/**
	 * Holds the latest batch parsed from a goods_list reply; onFooterRefresh judges whether more
	 * pages exist from its size.
	 */
	private ArrayList<CommonListInfo> infos = null;
	/**
	 * Accumulated rows shown by the list; the adapter and item clicks both index into this same
	 * list, so positions match.
	 */
	private ArrayList<CommonListInfo> infos_All = null;
	/**
	 * One-based page number sent with each goods_list request; reset to 1 on header refresh and
	 * incremented on footer refresh.
	 */
	private int page = 1;
	private int pageSize = 10;
	private Intent intent;
	private String itemId;//活动ID
	private String storeId;//店铺ID
	/**
	 * Value handed to the adapter on the next multiple-choice press; it starts true, so the first
	 * press shows the checkboxes and later presses alternate.
	 */
	private boolean isShow = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activities_goods_choose);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		//意图
		intent = getIntent();
		//本店铺ID
		storeId = intent.getStringExtra("storeId");
		//活动ID
		itemId = intent.getStringExtra("itemId");
		//用户ID
		userId = StringUtil.getUserInfo(this).getUserId();
		// One progress dialog is shared by both tasks: each shows it before its request and
		// cancels it in onPostExecute.
		dialog = new WaitProgressDialog(this);
		//加载列表
		mListView = (ListView) findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		//先隐藏列表
		mPullToRefreshView.setVisibility(View.GONE);
		//刷新监听
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// 设置最后更新时间
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		// The adapter receives infos_All itself, so clearing or appending to that list changes
		// what the adapter reports once notifyDataSetChanged is called.
		adapter = new ActivitiesGoodsChooseAdapter(this, infos_All);
		mListView.setAdapter(adapter);	
		getListData();
		mListView.setOnItemClickListener(new OnItemClickListener() {// 列表点击
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position indexes infos_All, the same list the adapter draws, and the goods ID is
				// sent as a string parameter.
				CommonListInfo info = infos_All.get(position);
				sendJoinPromotionData(String.valueOf(info.getId()));
			}
		});

	}
	/**
	 * Runs on the main thread; message 102 moves the parsed page into the shown list, and the
	 * other handled codes only show a toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 102:
					// An empty batch leaves the list hidden (it starts GONE in init) and
					// unchanged; a non-empty one reveals the list and appends to it.
					if (infos.size() != 0) {
						mPullToRefreshView.setVisibility(View.VISIBLE);
						infos_All.addAll(infos);
						adapter.setData(infos_All);
						adapter.notifyDataSetChanged();
					}
					break;
				case 103:
					ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this, "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this, "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this, "获取数据异常");
					break;
				default:
					break;
			}
		};
	};

	public void onAction(View view) {
		switch (view.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.btn_multiple_choice:
				if (adapter != null) {
					// Passes the current flag before flipping it, so presses go show, hide, show;
					// the redraw applies the new visibility to every row.
					adapter.isShow(isShow);
					isShow=!isShow;
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
	}
	/**
	 * 获取查询得到的数据列表（AsyncTask）
	 */
	private void getListData() {
		// Without a connection no task starts and the page counter keeps whatever value the caller
		// already set.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	/**
	 * 选择可参与活动商品（AsyncTask）
	 */
	private void sendJoinPromotionData(String goodsId) {
		if (NetStates.isNetworkConnected(this)) {
			new SendJoinPromotionDataTask().execute(goodsId);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The one-second delay lets the footer animation show before the request or toast; the
		// footer is closed in either case.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos.size() == 0) {// 没有数据可以加载了
					Toast.makeText(ActivitiesGoodsChooseActivity.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else {
					// A full batch suggests another page: with pageSize 10, a last batch of 10
					// requests page 2, while 7 rows means the end was reached.
					if (infos.size() == pageSize) {
						page++;
						getListData();
					} else {
						Toast.makeText(ActivitiesGoodsChooseActivity.this,
								"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing and notifying first empties the visible list, so the reload does not
				// append onto stale rows.
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getListData();
				// The header is closed right after the task is started, not when its reply
				// arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	/**
	 * 选择可参与活动商品（AsyncTask）
	 *
	 */
	class SendJoinPromotionDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ActivitiesGoodsChooseActivity.this, dialog);
		}
		@Override
		protected String doInBackground(String... param) {
			// names and values are parallel lists: the Nth name pairs with the Nth value when
			// HttpUtil builds the request.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("join_promotion");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("storeid");
			values.add(storeId);
			names.add("itemid");
			values.add(itemId);
			names.add("goodsid");
			values.add(param[0]);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ActivitiesGoodsChooseActivity.this, dialog);
			System.out.println("join_promotion--："+data);
			// An empty reply is reported as a timeout, the literal reply "error" routes to message
			// 105, and anything else is parsed; the result text is shown as-is when it is not
			// "succeed".
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this, "连接超时");
				return;
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String msg = JsonTools.getResult(data, handler);
			if (msg.equals("succeed")) {
				ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this, "选择商品成功");
			}else{
				ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this,msg);
			}
		}
	}
	/**
	 * 获取查询得到的数据列表（AsyncTask）
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ActivitiesGoodsChooseActivity.this,
					dialog);
		}

		@Override
		protected String doInBackground(String... param) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("page");
			// page is read when the task runs, so it reflects any increment made before execute.
			values.add(String.valueOf(page));
			names.add("pageSize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-api.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(
					ActivitiesGoodsChooseActivity.this, dialog);
			System.out.println("goods_list--："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this, "连接超时");
				return;
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String msg = JsonTools.getResult(data, handler);
			// Only a "succeed" result extracts the data block and passes it with infos to
			// JsonTools; the handler argument lets JsonTools post to the same message codes.
			if (msg.equals("succeed")) {
				// 得到数据
				String info = JsonTools.getData(data, handler);
				// 获取查询列表数据
				JsonTools.getPromotionList(info, handler, infos);
			}else{
				ToastUtil.showMsg(ActivitiesGoodsChooseActivity.this,msg);
			}
		}
	}
	/**
	 * Draws each goods row from mList with a thumbnail, title, price and coloured sales count,
	 * plus an optional checkbox whose state is stored on the row's CommonListInfo.
	 */
	class ActivitiesGoodsChooseAdapter extends BaseAdapter {

		private final Context mContext;
		private final LayoutInflater mInflater;
		private ArrayList<CommonListInfo> mList;
		/**
		 * When false, every row's checkbox is hidden; onAction sets it before a redraw.
		 */
		private boolean isShow;
		public ActivitiesGoodsChooseAdapter(Context context,
											ArrayList<CommonListInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Replaces the backing list reference; the activity passes infos_All, the list the adapter
		 * already holds.
		 */
		public void setData(ArrayList<CommonListInfo> mList) {
			this.mList = mList;
		}
		public void isShow(boolean isShow){
			this.isShow = isShow;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView,final ViewGroup parent) {

			final CommonListInfo info;
			final ViewHolder vh;
			// Inflates a row once and caches its child views in a ViewHolder tag, so recycled rows
			// skip the findViewById lookups.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.goods_choose_list_item_layout, null);
				vh.checkbox=(CheckBox) convertView.findViewById(R.id.checkbox);
				vh.ivThumb = (ImageView) convertView
						.findViewById(R.id.iv_thumb);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			info = mList.get(position);
			// Rows without an image URL get the default drawable explicitly, which also clears any
			// picture left on a recycled view.
			if (!TextUtils.isEmpty(info.getImgurl())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
						info.getImgurl(), vh.ivThumb, R.drawable.mrt_default);
			} else {
				vh.ivThumb.setImageResource(R.drawable.mrt_default);
			}
			vh.tvTitle.setText(info.getTitle());
			vh.tvPrice.setText("¥" + info.getPrice());
			String measure = "发布时间 "+ info.getAddTime() + " (销量" +" : "+ info.getTotalsales()
					+ ")";
			// The span runs from just after the first colon to before the closing bracket,
			// colouring the sales figure: for "发布时间 T (销量 : 35)" it covers " 35". A colon inside
			// the add time would move the start earlier.
			SpannableString student = new SpannableString(measure);
			student.setSpan(
					new ForegroundColorSpan(Color.rgb(246, 128, 22)),
					(measure.indexOf(":") + 1),
					(measure.length() - 1),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tvDate.setText(student);
			// The listener is replaced before setChecked, so a recycled row's old listener cannot
			// write this row's checked state onto the previous item; setChecked then stores the
			// same value back through the new listener.
			vh.checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					info.setCheck(isChecked);
				}			
			});
			if (isShow) {
				vh.checkbox.setVisibility(View.VISIBLE);
				if (info.isCheck()) {
					vh.checkbox.setChecked(true);
				}else {
					vh.checkbox.setChecked(false);
				}
			}else {
				// Hidden checkboxes keep their old checked state; the item's stored flag is
				// applied again when they are shown.
				vh.checkbox.setVisibility(View.GONE);
			}
			return convertView;
		}
		class ViewHolder {
			ImageView ivThumb;
			TextView tvTitle, tvPrice, tvDate;
			CheckBox checkbox;
		}
	}
}
