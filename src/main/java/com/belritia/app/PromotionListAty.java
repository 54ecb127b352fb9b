/*
 * Shows the current user's promotion goods as a paged list with pull-to-refresh. getListData
 * checks the network and runs ListAsyncTask, which requests page number page, pageSize rows at a
 * time. The reply is parsed into infos, and handler code 102 appends infos to info_all, the same
 * list the adapter draws. A footer pull asks for the next page only when the last batch was
 * exactly one full page. A header pull, and a return from the settings screen other than result
 * 1001, clears info_all and starts again at page 1. Tapping a row opens SettingPromotionActivity
 * for that item.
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
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.Date;

/**
 * 促销商品列表
 */
public class PromotionListAty extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Holds the launching intent at first, then is replaced by the outgoing intent on each row
	 * tap.
	 */
	private Intent intent;
	/**
	 * -1 when the launcher passed no "promotionType" extra; it is only forwarded to
	 * SettingPromotionActivity.
	 */
	private int promotionType;
	private ListView mListview;
	private WaitProgressDialog dialog;
	private int userId;
	/**
	 * Pages count from 1; onFooterRefresh increments it, and every reset sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Sent to the server and also used as the full-page test in onFooterRefresh.
	 */
	private int pageSize = 10;
	private ArrayList<CommonListInfo> infos = null;// 请求列表数据
	private ArrayList<CommonListInfo> info_all = null;// 所有列表数据
	private PullToRefreshView mPullToRefreshView;
	private PromotionListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_promotion_list_aty);
		StringUtil.setColor(PromotionListAty.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mListview = (ListView) findViewById(R.id.listview);
		dialog = new WaitProgressDialog(PromotionListAty.this);
		userId = StringUtil.getUserInfo(PromotionListAty.this).getUserId();
		intent = getIntent();
		promotionType = intent.getIntExtra("promotionType", -1);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Stays hidden until handler case 102 receives a non-empty batch.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		infos = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();
		// The adapter keeps a reference to info_all itself, so clearing or appending to info_all
		// followed by notifyDataSetChanged is enough to update the list.
		adapter = new PromotionListAdapter(PromotionListAty.this, info_all);
		mListview.setAdapter(adapter);
		getListData();
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The click position indexes info_all directly, which lines up with the rows
				// because the adapter draws that same list.
				CommonListInfo info = info_all.get(position);
				intent = new Intent(PromotionListAty.this,
						SettingPromotionActivity.class);
				intent.putExtra("promotionType", promotionType);
				intent.putExtra("info", info);
				// Request code 1000 is the one onActivityResult compares against.
				startActivityForResult(intent, 1000);
			}
		});
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	private void getListData() {
		if (NetStates.isNetworkConnected(PromotionListAty.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(PromotionListAty.this, "网络连接不可用");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 设置页面返回删除结果(1001)时不刷新，其余情况重新加载列表数据
		if (requestCode != 1000 || resultCode != 1001) {
			// page is reset here, so the reload starts again from the first page.
			if (info_all.size() != 0) {
				info_all.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			getListData();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a 1000 ms delay. Example: if the last batch held 10 rows it requests page 2;
		// 7 rows or 0 rows only shows the no-more-data toast. The footer is marked complete right
		// after the request starts, not when its data arrives.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos.size() == 0) {
					Toast.makeText(PromotionListAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getListData();
				} else {
					Toast.makeText(PromotionListAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing and notifying first empties the screen before page 1 is fetched again,
				// so rows from the old pages are not kept.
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

	/**
	 * Code 102 is the success signal from the parsing path and appends the new batch; 103 and 104
	 * come through JsonTools, which is given this handler; 105 is sent by onPostExecute when the
	 * reply is "error".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case 102:
				if (infos.size() != 0) {
					mPullToRefreshView.setVisibility(View.VISIBLE);
					info_all.addAll(infos);
					adapter.setData(info_all);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(PromotionListAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(PromotionListAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(PromotionListAty.this, "获取数据异常");
				break;
			}
		}
	};

	// 获取商品列表
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pageSize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-portal.example/api/app.php", names, values);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any of the early returns below, so no outcome
			// leaves it showing.
			StringUtil.cancelProgressDialog(PromotionListAty.this, dialog);
			System.out.println("goods_list--：" + result);
			// Checks run in this order: an empty or null reply shows a timeout message; the
			// literal "error" sends 105; otherwise the result state decides between parsing into
			// infos and showing the state text as a message.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(PromotionListAty.this, "连接超时");
				return;
			}
			if (result.equals("error")) {
				handler.sendEmptyMessage(105);
				return;
			}
			String state = JsonTools.getResult(result, handler);
			if (state.equals("succeed")) {
				// The parser fills infos in place and reports through handler, which is where the
				// list is actually updated.
				JsonTools.getPromotionList(JsonTools.getData(result, handler), handler, infos);
			} else {
				ToastUtil.showMsg(PromotionListAty.this, state);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(PromotionListAty.this, dialog);
		}
	}

	class PromotionListAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private final Context mContext;
		private ArrayList<CommonListInfo> mList;

		public PromotionListAdapter(Context context,
				ArrayList<CommonListInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Only swaps the reference; the caller still has to call notifyDataSetChanged.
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in a recycled row's tag, so findViewById runs only when a
			// row is first inflated.
			ViewHodler holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.promotion_listview_item_layout, null);
				holder = new ViewHodler();
				holder.ivImage = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tvDate = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.btnState = (Button) convertView
						.findViewById(R.id.btn_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHodler) convertView.getTag();
			}
			CommonListInfo info = mList.get(position);
			String imgUrl = info.getImgurl();
			// An empty or null image URL falls back to the default drawable, which also overwrites
			// any image left on a recycled row.
			if (!TextUtils.isEmpty(imgUrl)) {
				HttpUtil.setImageViewPicture(mContext.getApplicationContext(),
						info.getImgurl(), holder.ivImage, R.drawable.mrt_default);
			} else {
				holder.ivImage.setImageResource(R.drawable.mrt_default);
			}
			// 1促销类型1满包邮 2满包减3限时促4多件折
			String cuxiaoType = info.getCuxiaotype();
			if ("1".equals(cuxiaoType)) {
				holder.btnState.setText("满包邮");
				holder.btnState.setVisibility(View.VISIBLE);
			} else if ("2".equals(cuxiaoType)) {
				holder.btnState.setText("满包减");
				holder.btnState.setVisibility(View.VISIBLE);
			} else if ("3".equals(cuxiaoType)) {
				holder.btnState.setText("限时促");
				holder.btnState.setVisibility(View.VISIBLE);
			} else if ("4".equals(cuxiaoType)) {
				holder.btnState.setText("多件折");
				holder.btnState.setVisibility(View.VISIBLE);
			} else {
				// Any other value, including null, hides the badge, so a recycled row never keeps
				// a previous row's label.
				holder.btnState.setVisibility(View.GONE);
			}
			holder.tvTitle.setText(info.getTitle());
			String price = info.getPrice();
			// A null or empty price shows blank instead of a bare currency sign.
			holder.tvPrice.setText(TextUtils.isEmpty(price) ? "" : ("¥" + price));
			StringBuilder sb = new StringBuilder();
			sb.append("发布时间 ".toString());
			sb.append(info.getAddTime());
			sb.append(" (销量 : ".toString());
			sb.append(info.getTotalsales());
			sb.append(")".toString());
			SpannableString colorAddTimeTotalSales = new SpannableString(
					sb.toString());
			// The colour span starts just after the first ':' and stops before the closing ')'.
			// With 35 sales, the text ends "(销量 : 35)" and only " 35" is coloured orange.
			colorAddTimeTotalSales.setSpan(
					new ForegroundColorSpan(Color.rgb(246, 128, 22)),
					sb.indexOf(":") + 1, sb.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvDate.setText(colorAddTimeTotalSales);
			return convertView;
		}

		class ViewHodler {
			ImageView ivImage;
			TextView tvTitle;
			TextView tvPrice;
			TextView tvDate;
			Button btnState;
		}

	}

}
