/*
 * Shows a store's consignment items in a paged pull-to-refresh list and lets the user change each
 * item's shelf status or cancel it, all through one API endpoint selected by an action parameter.
 * getDataList starts GetDataListTask, whose parsed page lands in infos, and the handler's case 102
 * appends infos to infos_All, which the adapter displays. Row buttons record their row in
 * mPosition and start SendAddDataTask or SendCancelDataTask, whose success paths edit that row of
 * infos_All locally instead of reloading. A header pull restarts at page 1, and a footer pull
 * advances the page only when the last page was full.
 */
package com.belritia.app;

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
import com.belritia.view.RectangleTextView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 多营销管理
 * 
 */
public class MultimarketingManageActivity extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private ListView mListView;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Holds only the most recently fetched page; JsonTools fills it, and onFooterRefresh uses its
	 * size to decide whether another page may exist.
	 */
	private ArrayList<CommonListInfo> infos = null;
	/**
	 * Every item loaded so far and the list the adapter shows; pages are appended here, and the
	 * row actions edit or remove entries by index.
	 */
	private ArrayList<CommonListInfo> infos_All = null;
	private WaitProgressDialog dialog;
	private Intent intent;
	private String storeId;
	private MulitmarketingManageAdapter adapter;
	/**
	 * One-based page number sent with each list request; a header pull resets it to 1 and a footer
	 * pull increments it.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Row index of the last clicked action button; the action tasks read it when their response
	 * arrives, so it points at whichever row was clicked most recently.
	 */
	private int mPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_multimarketing_manage);
		StringUtil.setColor(MultimarketingManageActivity.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		mListView = (ListView) findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// The list stays hidden until the handler receives a non-empty page, so a store with no
		// items never shows the list.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		dialog = new WaitProgressDialog(this);
		// The adapter is bound to infos_All, not infos, so the screen shows all accumulated pages.
		adapter = new MulitmarketingManageAdapter(this, infos_All);
		mListView.setAdapter(adapter);
		getDataList();
	}

	public void onAction(View view) {
		int id = view.getId();
		if (id == R.id.btn_return) {
			finish();
		}
	}

	/**
	 * 获取代销列表
	 */
	private void getDataList() {
		// Connectivity is checked first; when offline only a toast appears, no task starts and the
		// displayed list does not change.
		if (NetStates.isNetworkConnected(MultimarketingManageActivity.this)) {
			new GetDataListTask().execute();
		} else {
			ToastUtil.showMsg(MultimarketingManageActivity.this, "网络连接不可用");
		}
	}

	/**
	 * 上下架
	 * 
	 * @param id
	 *            商品ID
	 * @param status
	 *            是否上下架 1 上架 0下架
	 */
	private void sendAddData(String id, String status) {
		if (NetStates.isNetworkConnected(MultimarketingManageActivity.this)) {
			new SendAddDataTask().execute(id, status);
		} else {
			ToastUtil.showMsg(MultimarketingManageActivity.this, "网络连接不可用");
		}
	}

	/**
	 * 取消代销
	 * 
	 * @param id
	 *            商品ID
	 */
	private void sendCancelData(String id) {
		if (NetStates.isNetworkConnected(MultimarketingManageActivity.this)) {
			new SendCancelDataTask().execute(id);
		} else {
			ToastUtil.showMsg(MultimarketingManageActivity.this, "网络连接不可用");
		}
	}

	/**
	 * 获取数据任务类
	 * 
	 */
	class GetDataListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MultimarketingManageActivity.this,
					dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// Names and values go in two parallel lists, so each name must be added together with
			// its value at the same index.
			ArrayList<String> pName = new ArrayList<String>();
			ArrayList<String> pVaule = new ArrayList<String>();
			pName.add("action");
			pVaule.add("get_daixiao_list");
			pName.add("storeid");
			pVaule.add(storeId);
			pName.add("page");
			pVaule.add(String.valueOf(page));
			pName.add("pagesize");
			pVaule.add(String.valueOf(pageSize));
			pName.add("back");
			pVaule.add("json");
			// Runs off the UI thread; the returned string is the raw response body that
			// onPostExecute inspects.
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					pName, pVaule);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MultimarketingManageActivity.this,
					dialog);
			System.out.println("get_daixiao--："+data);
			// Three outcomes: an empty string shows a timeout toast, the literal "error" sends
			// handler code 105, and anything else is parsed for a result that must equal
			// "succeed".
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MultimarketingManageActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					// On success the page parsed from the data section goes into infos; appending
					// it to the visible list happens in the handler's case 102, not here.
					JsonTools.getMultimarketingManageList(JsonTools.getData(
							data, handler), handler, infos);
				} else {
					ToastUtil.showMsg(MultimarketingManageActivity.this, result);
				}
			}
		}

	}

	/**
	 * 上下架
	 * 
	 */
	class SendAddDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MultimarketingManageActivity.this,
					dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> pName = new ArrayList<String>();
			ArrayList<String> pVaule = new ArrayList<String>();
			pName.add("action");
			pVaule.add("add_daixiao");
			pName.add("itemid");
			pVaule.add(params[0]);
			pName.add("status");
			pVaule.add(params[1]);
			pName.add("back");
			pVaule.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					pName, pVaule);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MultimarketingManageActivity.this,
					dialog);
			System.out.println("add_daixiao--："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MultimarketingManageActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					// The row's status is flipped locally rather than refetched, e.g. a row at
					// status 1 that sent "0" becomes 0, and after notifyDataSetChanged its button
					// shows the put-on-shelf label.
					CommonListInfo listInfo = infos_All.get(mPosition);
					listInfo.setStatus(listInfo.getStatus() == 1 ? 0 : 1);
					adapter.notifyDataSetChanged();
					if (listInfo.getStatus() == 1) {
						ToastUtil.showMsg(MultimarketingManageActivity.this,
								"商品上架成功");
					} else if (listInfo.getStatus() == 0) {
						ToastUtil.showMsg(MultimarketingManageActivity.this,
								"商品下架成功");
					}
				} else {
					ToastUtil.showMsg(MultimarketingManageActivity.this, result);
				}
			}
		}

	}

	/**
	 * 取消代销
	 * 
	 */
	class SendCancelDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MultimarketingManageActivity.this,
					dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> pName = new ArrayList<String>();
			ArrayList<String> pVaule = new ArrayList<String>();
			pName.add("action");
			pVaule.add("delete_daixiao");
			pName.add("itemid");
			pVaule.add(params[0]);
			pName.add("back");
			pVaule.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php",
					pName, pVaule);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MultimarketingManageActivity.this,
					dialog);
			System.out.println("delete_daixiao--："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MultimarketingManageActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					// Removes the row at the recorded index, shifting later rows up by one; the
					// list is not refetched.
					infos_All.remove(mPosition);
					adapter.notifyDataSetChanged();
					ToastUtil
							.showMsg(MultimarketingManageActivity.this, "取消代销成功");
				} else {
					ToastUtil.showMsg(MultimarketingManageActivity.this, result);
				}
			}
		}

	}

	/**
	 * 结果
	 * 
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes arrive from the tasks and from the JsonTools calls that receive this handler;
			// only 102 changes data, the others just show a toast.
			switch (msg.what) {
			case 102:
				// An empty page leaves the list untouched, which is why the list view becomes
				// visible only once some page has items.
				if (infos.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					infos_All.addAll(infos);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				break;
			case 104:
				ToastUtil.showMsg(MultimarketingManageActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MultimarketingManageActivity.this, "获取数据异常");
				break;
			case 103:
				ToastUtil.showMsg(MultimarketingManageActivity.this, "数据解析错误");
				break;
			}
		}
	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 刷新
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs one second after the pull; clears the displayed items before reloading from
				// page 1 so old rows are not duplicated.
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getDataList();
				// The header indicator is dismissed as soon as the request starts, not when its
				// data arrives.
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉加载更多
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A full page is taken to mean more may follow: with pageSize 10, a last page of
				// 10 items requests page 2, while 7 or 0 items shows the no-more-data toast.
				if (infos.size() == 0) {
					Toast.makeText(MultimarketingManageActivity.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getDataList();
				} else {
					Toast.makeText(MultimarketingManageActivity.this,
							"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Adapter over a list reference the activity shares; the activity mutates that list directly
	 * and then calls notifyDataSetChanged.
	 */
	class MulitmarketingManageAdapter extends BaseAdapter {
		private final Context mContext;
		private ArrayList<CommonListInfo> mList;
		private final LayoutInflater mInflater;

		public MulitmarketingManageAdapter(Context context,
				ArrayList<CommonListInfo> list) {
			this.mContext = context;
			this.mList = list;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces the reference only; the activity passes the same infos_All it was built with.
		 */
		public void setData(ArrayList<CommonListInfo> list) {
			this.mList = list;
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
			// The id is the position, so ids of later rows shift when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodler vh = null;
			// Each row view is inflated once and its children cached in a holder stored as the
			// tag, which recycled rows reuse.
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(
						R.layout.mulitmarketing_manage_listview_item, null);
				vh.ivThumb = (ImageView) convertView
						.findViewById(R.id.iv_thumb);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvShareRate = (TextView) convertView
						.findViewById(R.id.tv_share_rate);
				vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
				vh.rtvCancel = (RectangleTextView) convertView
						.findViewById(R.id.rtv_cancel);
				vh.rtvPutaway = (RectangleTextView) convertView
						.findViewById(R.id.rtv_putaway);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			final CommonListInfo info = mList.get(position);
			// Rows without a thumbnail URL get the default image explicitly, so a recycled row
			// does not keep the previous item's picture.
			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
						info.getThumb(), vh.ivThumb, R.drawable.mrt_default);
			} else {
				vh.ivThumb.setImageResource(R.drawable.mrt_default);
			}
			// 是否上下架
			if (info.getStatus() == 1) {
				vh.rtvPutaway.setText("一键下架");
			} else if (info.getStatus() == 0) {
				vh.rtvPutaway.setText("一键上架");
			}
			vh.tvTitle.setText(info.getTitle());
			vh.tvShareRate.setText("分成率 " + info.getCommission() + "%");
			vh.tvPrice.setText("销售价: ¥" + info.getPrice());

			// 取消代销
			vh.rtvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPosition = position;
					sendCancelData(info.getDxid());
				}
			});
			// 上下架
			vh.rtvPutaway.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPosition = position;
					// Sends the opposite status: 1 becomes "0" and any other value becomes "1".
					int status = (info.getStatus() == 1) ? 0 : 1;
					sendAddData(info.getDxid(), String.valueOf(status));
				}
			});

			return convertView;
		}

		/**
		 * Caches one row's child views so getView avoids repeated findViewById lookups.
		 */
		class ViewHodler {
			ImageView ivThumb;
			TextView tvTitle;
			TextView tvShareRate;
			TextView tvPrice;
			RectangleTextView rtvCancel;
			RectangleTextView rtvPutaway;
		}
	}
}
