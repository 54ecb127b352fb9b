/*
 * Shows the logged-in user's complaints as a list with three status tabs, pull-down refresh and
 * pull-up paging. Each tab's Integer tag becomes `status`. Each load runs a `ListAsyncTask` that
 * posts userId, status, page and pageSize to the server. The response is parsed by `JsonTools`,
 * which reports through `handler`. On message 102, `handler` appends the newest page (`infos`) to
 * the shown list (`infos_All`). The adapter holds `infos_All` by reference, so clearing that list
 * and calling notifyDataSetChanged empties the screen. A tab switch or a header refresh resets
 * `page` to 1. A footer refresh asks for the next page only when the last page came back full.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.belritia.adapter.MyComplaintAdapter;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class BeComplainedFrg extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private TabLayout mTabLayout;
	private PullToRefreshView mPullToRefreshView;
	private ListView mListView;
	private MyComplaintAdapter adapter;
	private WaitProgressDialog dialog;
	private int userId;
	/**
	 * One-based page number sent with each request. The footer refresh increments it; a tab switch
	 * and a header refresh set it back to 1.
	 */
	private int page = 1;
	private int pageSize = 10;
	private BeComplainListViewAdapter mAdapter;

	/**
	 * `infos` is the page most recently filled by JsonTools.getComplaintList, while `infos_All`
	 * collects every page loaded for the current tab and backs the adapter.
	 */
	private ArrayList<OrderInfo> infos = null;
	private ArrayList<OrderInfo> infos_All = null;
	/**
	 * Mirrors the selected tab's tag. It defaults to 1, which matches the first tab added in
	 * initView.
	 */
	private int status = 1;
	/**
	 * Kept so that a tab switch can cancel the request still in flight.
	 */
	private ListAsyncTask listTask;//当前请求

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.be_complained_frg, container,
				false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		mTabLayout = (TabLayout) view.findViewById(R.id.tablayout);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		mListView = (ListView) view.findViewById(R.id.list);

		// The Integer tags 1 to 3 are read back in onTabSelected and copied into `status` for the
		// request.
		mTabLayout.addTab(mTabLayout.newTab().setText("待处理").setTag(1));
		mTabLayout.addTab(mTabLayout.newTab().setText("处理中").setTag(2));
		mTabLayout.addTab(mTabLayout.newTab().setText("已完成").setTag(3));

		// 设置 indicator 颜色
		mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#43A3F4"));
		// 设置指示器的高度
		mTabLayout.setSelectedTabIndicatorHeight(5);
		// 集合初始化
		infos = new ArrayList<>();
		infos_All = new ArrayList<>(); // 数据集合
		mAdapter = new BeComplainListViewAdapter(getContext(), infos_All);
		mListView.setAdapter(mAdapter);
		// 获取登录用户id
		userId = StringUtil.getUserInfo(getContext()).getUserId();
		// 加载进度条
		dialog = new WaitProgressDialog(getContext());
		// The first load uses the defaults, status 1 and page 1.
		getListData();
		setIndicatorWidth();
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// 切换选项卡，同时切换更新网络数据
				int index = (int) tab.getTag();
				switch (index) {
				case 1:
					status = 1;
					break;
				case 2:
					status = 2;
					break;
				case 3:
					status = 3;
					break;
				default:
					break;
				}
				// 每次切换选项卡，回到第一页
				page = 1;
				if (listTask != null) {
					// With cancel(false) the background request still finishes, but AsyncTask then
					// skips onPostExecute, so the old tab's result is never merged into the new
					// tab's list.
					listTask.cancel(false);
				}
				// Clears the shared list and notifies the adapter, so the rows from the previous
				// tab vanish before the new data arrives.
				if (infos_All.size() != 0) {
					infos_All.clear();
					mAdapter.notifyDataSetChanged();
				}
				getListData();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Narrows each tab to the width of its text and puts a fixed margin on each side, so the
	 * indicator line is as wide as the label. It runs in post() so the tabs exist when it runs. It
	 * reaches TabLayout's private fields by reflection; if a field is missing, the exception is
	 * printed and the tabs keep their default look.
	 */
	private void setIndicatorWidth() {
		mTabLayout.post(new Runnable() {
			@Override
			public void run() {
				try {
					// 拿到tabLayout的mTabStrip属性
					Field mTabStripField = mTabLayout.getClass()
							.getDeclaredField("mTabStrip");
					mTabStripField.setAccessible(true);

					LinearLayout mTabStrip = (LinearLayout) mTabStripField
							.get(mTabLayout);

					// Margin for each side, in pixels: the value StringUtil.dip2px returns for 20.
					int dp10 = StringUtil.dip2px(getContext(), 20);

					for (int i = 0; i < mTabStrip.getChildCount(); i++) {
						View tabView = mTabStrip.getChildAt(i);

						// 拿到tabView的mTextView属性
						Field mTextViewField = tabView.getClass()
								.getDeclaredField("mTextView");
						mTextViewField.setAccessible(true);

						TextView mTextView = (TextView) mTextViewField
								.get(tabView);

						tabView.setPadding(0, 0, 0, 0);

						// 字多宽线就多宽，所以测量mTextView的宽度
						int width = mTextView.getWidth();
						if (width == 0) {
							// Passing 0 for both specs means MeasureSpec.UNSPECIFIED, which
							// measures the text at its natural width when it has not been laid out
							// yet.
							mTextView.measure(0, 0);
							width = mTextView.getMeasuredWidth();
						}

						// 设置tab左右间距为20dp
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView
								.getLayoutParams();
						// The tab becomes exactly as wide as its text, so a 120px label gives a
						// 120px tab with the 20dp margin on each side.
						params.width = width;
						params.leftMargin = dp10;
						params.rightMargin = dp10;
						tabView.setLayoutParams(params);

						tabView.invalidate();
					}

				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 请求被投诉信息列表
	class ListAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Builds parallel name and value lists, where index i of one pairs with index i of the
		 * other, and returns the raw response string from HttpUtil.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("gettousu");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("type");
			// The type is always sent as "1"; only status, page and userId vary between requests.
			values.add("1");
			names.add("status");
			values.add(String.valueOf(status));
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pageSize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.demo-market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses the wait dialog before checking the result, so it goes away on every
			// outcome.
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到我的投诉信息为：" + result);
			// An empty or null result shows a timeout toast. The literal "error" goes to the
			// handler as message 105. Anything else is parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getContext(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				if (JsonTools.getResult(result, handler).equals("succeed")) {
					// Parses the data into `infos`, and the handler gets the outcome. On 102, the
					// handler appends that page to the shown list.
					JsonTools.getComplaintList(JsonTools.getData(result, handler), handler, infos);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.cancelProgressDialog(getActivity(), dialog);
		}
	}

	private void getListData() {
		// When offline, no task is created and `listTask` keeps its previous value.
		if (NetStates.isNetworkConnected(getContext())) {
			listTask = new ListAsyncTask();
			listTask.execute();
		} else {
			ToastUtil.showMsg(getContext(), "网络连接不可用");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (handler != null) {
			// Drops queued parse messages so the handler does not update views after they are
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The one-second delay keeps the footer indicator visible before the load starts.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The fragment can be detached during the delay, and then getContext() returns
				// null.
				if (getContext() == null) {
					return;
				}
				if (infos == null) {
					Toast.makeText(getContext(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full page suggests more rows exist. With pageSize 10, a page of 10 moves
					// on to page 2, while a page of 7 shows the no-more-data toast.
					if (infos.size() == pageSize) {
						page += 1;
						getListData();
					} else {
						Toast.makeText(getContext(), "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				// Hides the footer spinner in every branch, whether or not a request was started.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(getContext(), "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// Restarts from page 1 with an empty list, so a refresh replaces the rows
					// rather than appending to them.
					infos_All.clear();
					mAdapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Runs on the main thread and maps JsonTools result codes to UI actions: 102 appends the page,
	 * and 103 to 105 show error toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 102:
				// An empty page leaves the list untouched; setData re-points the adapter at the
				// same `infos_All` list before the refresh.
				if (infos.size() != 0) {
					infos_All.addAll(infos);
					mAdapter.setData(infos_All);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(getContext(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getContext(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getContext(), "获取数据异常");
				break;
			}
		};
	};

	/**
	 * List adapter that reads rows straight from the list it is given, so its callers change that
	 * list and then call notifyDataSetChanged.
	 */
	class BeComplainListViewAdapter extends BaseAdapter {
		private ArrayList<OrderInfo> mList = null;
		private Context mContext = null;
		private LayoutInflater mInflater = null;

		public BeComplainListViewAdapter(Context context,
				ArrayList<OrderInfo> list) {
			mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		public void setData(ArrayList<OrderInfo> data) {
			this.mList = data;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles rows through the holder stored in the view's tag, so findViewById runs only
			// when a row is first inflated.
			ViewHodler vh;
			if (convertView == null) {
				vh = new ViewHodler();
				convertView = mInflater.inflate(
						R.layout.be_complain_listview_item, null);
				vh.tvCompanyName = (TextView) convertView
						.findViewById(R.id.tv_company_name);
				vh.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
				vh.tvNumber = (TextView) convertView
						.findViewById(R.id.tv_number);
				vh.tvStatus = (TextView) convertView
						.findViewById(R.id.tv_status);
				vh.btnComplainDetails = (Button) convertView
						.findViewById(R.id.btn_complain_details);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			final OrderInfo info = mList.get(position);
			vh.tvCompanyName.setText(info.getUsername());
			vh.tvNumber.setText(info.getContent());
			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
						info.getThumb(), vh.ivIcon, R.drawable.nopic);
			} else {
				vh.ivIcon.setImageResource(R.drawable.nopic);
			}
			// A new listener is set on every bind, so a recycled row opens the item it shows now
			// and not the one it showed before.
			vh.btnComplainDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转到投诉详情页面
					Intent mItent = new Intent(mContext,
							ComplainDetailsActivity.class);
					mItent.putExtra("itemId", info.getItemid());
					mItent.putExtra("isAlreadyComlpain", false);
					// Calls the fragment's startActivity, with the item id and the flag set to
					// false.
					startActivity(mItent);
				}
			});
			// 对投诉状态进行处理
			if ("1".equals(info.getStatus())) {
				vh.tvStatus.setText("等待客服介入处理");
			} else if ("2".equals(info.getStatus())) {
				vh.tvStatus.setText("正在处理设诉");
			} else if ("3".equals(info.getStatus())) {
				vh.tvStatus.setText("客服已驳回用户投诉,您可以自行联系客户解决");
			} else if ("4".equals(info.getStatus())) {
				vh.tvStatus
						.setText("客服已完成处理,将从您保证金/订单交易资金划拨退款金额到客户资金");
			} else if ("5".equals(info.getStatus())) {
				vh.tvStatus.setText("等待客服介入处理");
			}
			return convertView;
		}

		class ViewHodler {
			TextView tvCompanyName;
			ImageView ivIcon;
			TextView tvNumber;
			TextView tvStatus;
			Button btnComplainDetails;
		}
	}
}
