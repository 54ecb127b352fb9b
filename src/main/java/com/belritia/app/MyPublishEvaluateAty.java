/*
 * Lists the current user's own published evaluations as an expandable list. Each group is one
 * evaluation and its children are the products it covers. GetDataListTask fetches a page on a
 * background thread and hands the response, together with handler and infos, to JsonTools. Results
 * reach infos_All on the main thread through handler, and the adapter reads from that list.
 * Pull-down resets to page 1 and reloads, while pull-up asks for the next page only when the last
 * one was full. Tapping any row opens the evaluation's detail screen.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.entity.EvaluateInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MyPublishEvaluateAty extends BasePublish implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ExpandableListView eListView;
	private PullToRefreshView mPullToRefreshView;
	private int userId;
	private WaitProgressDialog dialog;
	/**
	 * Page number sent as the page parameter, starting at 1. onRestart and pull-down reset it to
	 * 1, and pull-up raises it.
	 */
	private int page = 1;
	/**
	 * Rows requested per page. A returned page of exactly this size is what lets pull-up request
	 * another one.
	 */
	private int pageSize = 10;
	/**
	 * Holds the most recent response only, and its size drives the footer-refresh decision.
	 */
	private ArrayList<EvaluateInfo> infos = null;
	/**
	 * Rows accumulated across all loaded pages. The adapter holds this same list object, so
	 * clearing it empties the list view after notifyDataSetChanged.
	 */
	private ArrayList<EvaluateInfo> infos_All = null;
	private ExpandableListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_publish_evaluate_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	public void onAction(View view) {
		if (view.getId() == R.id.btn_return) {
			finish();
		}
	}

	private void init() {
		eListView = (ExpandableListView) findViewById(R.id.elistview);
		// Removes the default expand/collapse arrow from group rows.
		eListView.setGroupIndicator(null);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Kept hidden until a non-empty page arrives in the handler.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		// Read once here and sent as userid with every request.
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<EvaluateInfo>();
		infos_All = new ArrayList<EvaluateInfo>();
		adapter = new ExpandableListAdapter(this, infos_All);
		eListView.setAdapter(adapter);
		getDataList();

		// Returning true consumes the tap, so the group does not collapse. The whole evaluation is
		// passed to the details screen, flagged with isOneself.
		eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				Intent intent = new Intent(MyPublishEvaluateAty.this, EvaluateDetailsAty.class);
				intent.putExtra("info", (Serializable) infos_All.get(groupPosition));
				intent.putExtra("isOneself", true);
				startActivity(intent);
				return true;
			}
		});
		
		// A tap on a product row opens the same screen for its parent evaluation, not for the
		// product itself.
		eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(MyPublishEvaluateAty.this, EvaluateDetailsAty.class);
				intent.putExtra("info", (Serializable) infos_All.get(groupPosition));
				intent.putExtra("isOneself", true);
				startActivity(intent);
				return true;
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each restart discards the loaded pages and reloads from page 1, so rows are not appended
		// twice.
		if (infos_All.size() != 0) {
			infos_All.clear();
			adapter.notifyDataSetChanged();
		}
		page = 1;
		getDataList();
	}

	private void getDataList() {
		// Without a connection no task is started and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new GetDataListTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops pending messages so none are handled after the activity is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 102: page loaded into infos; 103/104/105: parse error, no data, request error
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 102:
				// An empty page adds nothing and leaves the refresh view as it was.
				if (infos.size() != 0) {
					infos_All.addAll(infos);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					adapter.setData(infos_All);
					adapter.notifyDataSetChanged();
				}
				// Every group, old and new, is expanded so each evaluation's products stay visible
				// without a tap.
				for (int i = 0; i < infos_All.size(); i++) {
					eListView.expandGroup(i);
				}
				break;
			case 103:
				ToastUtil.showMsg(MyPublishEvaluateAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MyPublishEvaluateAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MyPublishEvaluateAty.this, "获取数据异常");
				break;
			}
		};
	};

	class GetDataListTask extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Shown here and dismissed first in onPostExecute, whatever the outcome.
			StringUtil.showProgressDialog(MyPublishEvaluateAty.this, dialog);
		};

		@Override
		protected String doInBackground(String... params) {
			// Names and values are paired by index, so each entry added to names needs a matching
			// one in values at the same position. With page 2 and the default size, the request
			// carries page=2 and pagesize=10.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getpingjia");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("comment");
			values.add("mine");
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://api.shop-portal.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(MyPublishEvaluateAty.this, dialog);
			System.out.println("获取到我发布评价(getpingjia)信息为：" + data);
			String msg = "";
			// Null or empty text is treated as a timeout, and the literal error goes to the
			// handler as code 105. Anything else is read as JSON whose result must be succeed
			// before its data part is parsed.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(MyPublishEvaluateAty.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String array = JsonTools.getData(data, handler);
					// JsonTools receives both the handler and infos. Rows reach infos_All only
					// when the handler handles code 102.
					JsonTools.getEvaluateList(array, handler, infos);
				} else {
					// Any other result text is shown to the user as returned.
					ToastUtil.showMsg(MyPublishEvaluateAty.this, msg);
				}
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before deciding, then always ends the footer spinner.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example with pageSize 10: a last page of 10 rows requests page + 1, while 7 or 0
				// rows means the end was reached and only a toast is shown.
				if (infos.size() == 0) {
					Toast.makeText(MyPublishEvaluateAty.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getDataList();
				} else {
					Toast.makeText(MyPublishEvaluateAty.this, "已经没有可以加载的数据了",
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
				// Clearing first keeps the reloaded page 1 from being appended after the old rows.
				if (infos_All.size() != 0) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getDataList();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Reads groups from lists, which is the same object as infos_All. Ids are plain positions and
	 * are declared unstable.
	 */
	class ExpandableListAdapter extends BaseExpandableListAdapter {
		private Context context = null;
		private LayoutInflater mInflater = null;
		private ArrayList<EvaluateInfo> lists = null;

		public ExpandableListAdapter(Context context,
				ArrayList<EvaluateInfo> infos) {
			this.context = context;
			this.mInflater = LayoutInflater.from(context);
			lists = infos;
		}
		
		/**
		 * Replaces the backing list. The handler passes infos_All, the list it already holds.
		 */
		public void setData(ArrayList<EvaluateInfo> infos) {
			this.lists = infos;
		}

		@Override
		public int getGroupCount() {
			return lists.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Children are the products of the evaluation at that position.
			return lists.get(groupPosition).getProduct().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return lists.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return lists.get(groupPosition).getProduct().get(childPosition);
		}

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
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHodler gvh = null;
			// A recycled row keeps its looked-up views in its tag, so findViewById runs only when
			// the row is first inflated.
			if (convertView == null) {
				gvh = new GroupViewHodler();
				convertView = mInflater.inflate(
						R.layout.my_publish_evaluate_group_item, null);
				gvh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				gvh.tvEvaluate = (TextView) convertView
						.findViewById(R.id.tv_evaluate);
				convertView.setTag(gvh);
			} else {
				gvh = (GroupViewHodler) convertView.getTag();
			}
			EvaluateInfo gInfo = lists.get(groupPosition);
			gvh.tvTime.setText(gInfo.getTime());
			// Type 1 gets the positive label and 0 the neutral one. Any other value, including
			// null, gets the negative one.
			String sType = gInfo.getType();
			if ("1".equals(sType)) {
				gvh.tvEvaluate.setText("己好评");
			} else if ("0".equals(sType)) {
				gvh.tvEvaluate.setText("己中评");
			} else {
				gvh.tvEvaluate.setText("己差评");
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildViewHodler cvh = null;
			if (convertView == null) {
				cvh = new ChildViewHodler();
				convertView = mInflater.inflate(
						R.layout.my_publish_evaluate_child_item, null);
				cvh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
				cvh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				cvh.tvContact = (TextView) convertView
						.findViewById(R.id.tv_contact);
				cvh.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
				cvh.tvBottom1 = (TextView) convertView
						.findViewById(R.id.tv_bottom_1);
				cvh.tvBottom2 = (TextView) convertView
						.findViewById(R.id.tv_bottom_2);
				convertView.setTag(cvh);
			} else {
				cvh = (ChildViewHodler) convertView.getTag();
			}
			ArrayList<EvaluateInfo> cInfos = lists.get(groupPosition)
					.getProduct();
			EvaluateInfo cInfo = cInfos.get(childPosition);
			// Rows without a thumbnail URL show the default image, and the others load it through
			// the shared image loader.
			if (cInfo.getThumb() == null || cInfo.getThumb().length() == 0) {
				cvh.ivImg.setImageResource(R.drawable.mrt_default);
			} else {
				BelriTiaApplication.sImageLoader.displayImage(cInfo.getThumb(),
						cvh.ivImg, BelriTiaApplication.getImageLoaderOptions());
			}
			cvh.tvName.setText(cInfo.getTitle());
			// the group's comment is shown under its last product only
			if (cInfos.size() - 1 == childPosition) {
				String sContact = lists.get(groupPosition).getComment();
				// Example: an evaluation with three products shows its comment on child 2 only,
				// and only if that comment is non-empty.
				if (sContact.length() != 0) {
					cvh.tvContact.setText(sContact);
					cvh.tvContact.setVisibility(View.VISIBLE);
					cvh.tvBottom1.setVisibility(View.VISIBLE);
					cvh.tvBottom2.setVisibility(View.VISIBLE);
				} else {
					cvh.tvContact.setVisibility(View.GONE);
					cvh.tvLine.setVisibility(View.GONE);
				}
			} else {
				// Non-last rows hide the comment and bottom views that a recycled last row may
				// have made visible.
				cvh.tvContact.setVisibility(View.GONE);
				cvh.tvBottom1.setVisibility(View.GONE);
				cvh.tvBottom2.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class GroupViewHodler {
			TextView tvTime;
			TextView tvEvaluate;
			ImageView ivMore;
		}

		class ChildViewHodler {
			ImageView ivImg;
			TextView tvName;
			TextView tvContact;
			TextView tvLine;
			TextView tvBottom1;
			TextView tvBottom2;
		}

	}
}
