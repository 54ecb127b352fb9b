/*
 * Shows the signed-in user's own partner posts in a paged list, with pull-down to reload and
 * pull-up to load the next page. Each ListAsyncTask posts the action, user id, page and page size
 * to the server, then has JsonTools fill infos with that page's rows. The handler, on message 102,
 * appends infos to infos_All, which the adapter shares by reference as its row list. Tapping a
 * row's delete area removes it from the list at once and then runs DelAsyncTask with the row's
 * itemid held in the shared id field. Page number, infos and infos_All are shared state read by
 * both refresh callbacks and both tasks.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.developer.fragment.QQListView;
import com.belritia.entity.MydbInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的搭伴列表
 */
@SuppressLint("NewApi")
public class TogetherMyList extends BaseList implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private TogetherPersonAdapter adapter;// 适配器
	private QQListView listview;
	private Intent intent;
	private Bitmap bitmap;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 1-based page sent to the server; pull-down resets it to 1 and pull-up adds 1 only when the
	 * last page came back full.
	 */
	private int page = 1;// 列表页码
	/**
	 * Rows asked for per request, and also the test for whether another page may exist.
	 */
	private int pageSize = 10;// 列表条数
	private int userid;// 用户id
	/**
	 * Rows of the most recent response only; cleared and refilled on each successful list request.
	 */
	private ArrayList<MydbInfo> infos = null;
	/**
	 * Every row shown so far across pages; the adapter holds this same list object, so changes
	 * here are what the list displays.
	 */
	private ArrayList<MydbInfo> infos_All = null;
	
	/**
	 * True until the first 102 message; that first message only rebinds the adapter without
	 * calling notifyDataSetChanged.
	 */
	private boolean refresh_flag = true;// 第一次加载

	private WaitProgressDialog dialog;

	/**
	 * itemid of the row being deleted; the delete button sets it before getDelData so DelAsyncTask
	 * reads the right value.
	 */
	public String id;
	MydbInfo info = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.together_publish_list);
		StringUtil.setColor(
				this,
				TogetherMyList.this.getResources().getColor(
						R.color.title_background_color));
		// The view must be inflated first, since init looks up the list and refresh layout by id.
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		listview = (QQListView) findViewById(R.id.fabu_list);
		// The user id is read once here and sent with every list and delete request.
		userid = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(TogetherMyList.this);
		infos = new ArrayList<MydbInfo>();
		infos_All = new ArrayList<MydbInfo>();
		// The 150 becomes the pixel width given to each row's delete area in getView.
		adapter = new TogetherPersonAdapter(TogetherMyList.this, handler,
				infos_All, bitmap, 150, listview);
		listview.setAdapter(adapter);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(TogetherMyList.this);
		mPullToRefreshView.setOnFooterRefreshListener(TogetherMyList.this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// The first load runs with page 1.
		getListData();// 获取列表数据
	}

	private void getPic() {
		InputStream input = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable bmpDraw = new BitmapDrawable(input);
		bitmap = bmpDraw.getBitmap();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Starts a list request only when a network is available, otherwise shows a toast and leaves
	 * the list unchanged.
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();// 请求数据
		} else {
			ToastUtil.showMsg(TogetherMyList.this, "网络连接不可用");
		}
	}
	/**
	 * Sends the delete for the current id value; with no network the row stays removed locally and
	 * nothing reaches the server.
	 */
	public void getDelData(){
		if (NetStates.isNetworkConnected(this)) {
			new DelAsyncTask().execute();// 请求删除
		} else {
			ToastUtil.showMsg(TogetherMyList.this, "网络连接不可用");
		}
	}

	/**
	 * 上拉加载更多数据
	 * 
	 * @param view
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The one-second delay runs on the UI thread; onFooterRefreshComplete must run on every
		// path or the footer stays in its loading state.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(TogetherMyList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					// A full page suggests more rows: with pageSize 10, a reply of 10 rows moves
					// page 1 to 2 and fetches; a reply of 7 means the end and only shows the
					// toast.
					if (infos.size() == pageSize) {// 此次加载数据的条数刚好等于pagesize的话
						page = page + 1;
						getListData();
					} else {// 加载数据的条数小于pagesize
						Toast.makeText(TogetherMyList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * 下拉刷新数据
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Also delayed one second, and onHeaderRefreshComplete is called on every path so the
		// header closes.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(TogetherMyList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
					listview.setAdapter(adapter);
				} else {
					// Clears the accumulated rows before fetching page 1 again, so reloaded rows
					// are not added after the old ones.
					infos_All.clear();
					adapter.notifyDataSetChanged();
					page = 1;
					getListData();
				}
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	/**
	 * Runs on the main thread. 102 merges the latest page into the shown list; 103, 104 and 105
	 * show error toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// listview中获取的内容
				if (infos != null) {
					// Appends, never replaces, so later pages land after earlier ones in
					// infos_All.
					infos_All.addAll(infos);
					listview.setAdapter(adapter);
				}
				// On the first load setAdapter has already rebound the list, so notify is skipped
				// once; every later 102 notifies the adapter.
				if (refresh_flag != true) {
					adapter.notifyDataSetChanged();
				} else {

					refresh_flag = false;
				}
				break;
			case 103:// 数据解析错误
				ToastUtil.showMsg(TogetherMyList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TogetherMyList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TogetherMyList.this, "获取数据异常");
				break;
			}
		}

	};

	/**
	 * 异步请求数据
	 * 
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getmydb");
			names.add("userid");
			values.add(userid + "");
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Closes the wait dialog before the reply is handled, whatever the result.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到我的搭伴的信息为：" + data);
			// An empty or null reply is shown as a timeout; a literal "error" reply goes through
			// handler message 105.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TogetherMyList.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					// Rows are only parsed when the result field is "succeed"; any other result
					// text is shown to the user as it is.
					if (msg.equals("succeed")) {
						String data1 = JsonTools.getData(data, handler);
						Log.i("data--1", data1);
						infos.clear(); // the parser appends: only this answer's rows go on
						JsonTools.getMydb(data1, handler, infos);
					} else {
						ToastUtil.showMsg(TogetherMyList.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Toggles the dialog: it is shown only if not already open, otherwise it is closed.
			if (dialog.isShowing()) {
				dialog.cancel();
			} else {
				dialog.show();
			}
		}

	}
	
	/**
	 * 异步删除数据
	 * 
	 */
	class DelAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("deldaban");
			names.add("userid");
			values.add(userid + "");
			// Reads the activity's id field, which the delete button sets just before this task
			// starts.
			names.add("id");
			values.add(id);
			// Sent as the fixed value 1 with every delete.
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("删除："+data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TogetherMyList.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					// The row was already removed from the list when delete was tapped; on success
					// the list is only rebound and refreshed.
					if (msg.equals("succeed")) {
						ToastUtil.showMsg(TogetherMyList.this, "删除成功");
						if (infos != null) {
							listview.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					} else {
						ToastUtil.showMsg(TogetherMyList.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike ListAsyncTask, always shows the dialog here.
			dialog.show();
		}

	}

	/**
	 * Binds MydbInfo rows to item views with three tap areas: the top part opens details, the
	 * bottom-right icon opens the participant list, and the delete area removes the row.
	 */
	public class TogetherPersonAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<MydbInfo> arrayList;
		private Bitmap bitmap;
		private LayoutInflater mInflater;
		private QQListView listview;
		private Intent intent;
		TextView tv_title;
		TextView tv_time;
		TextView num;
		private int userid;

		Intent intent2;
		public Handler mHandle;// 从activity获取的Handler
		String itemid = "-1";
		public static final int CLICK_INDEX_ITEM = 0;
		private boolean delete = false;
		private int mRightWidth = 0;
		private WaitProgressDialog dialog;
		public static final String BUNDLE_KEY_LIDATA = "lidata";
		RelativeLayout btnDelete;

		/**
		 * list becomes arrayList itself, so the adapter and the activity share one list; the loop
		 * then walks that same list.
		 */
		public TogetherPersonAdapter(Context context, Handler handle,
				ArrayList<MydbInfo> list, Bitmap bitmap, int mRightWidth,
				QQListView listView) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			arrayList = list;
			this.bitmap = bitmap;
			this.mRightWidth = mRightWidth;
			this.listview = listView;
			this.mHandle = handle;
			this.dialog = new WaitProgressDialog(mContext);
			for (MydbInfo data : list) {
				arrayList.add(data);
			}
		}

		/**
		 * Swaps in another list object, after which infos_All and the adapter no longer share
		 * rows.
		 */
		public void showRefresh(ArrayList<MydbInfo> arrayList) {
			this.arrayList = arrayList;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public MydbInfo getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is made on each call but replaced by the tagged one when a recycled
			// view is passed in.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.together_person_item_layout,
								null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.title);
				holder.tv_time = (TextView) convertView.findViewById(R.id.time);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.goal = (TextView) convertView.findViewById(R.id.partner_goal);
				holder.area = (TextView) convertView.findViewById(R.id.partner_location);
				holder.img = (ImageView) convertView.findViewById(R.id.img_img);
				holder.iv_rightbottom = (ImageView) convertView
						.findViewById(R.id.iv_rightbottom);
				holder.rlTop = (RelativeLayout) convertView.findViewById(R.id.rl_top);
				holder.btnDelete = (RelativeLayout) convertView.findViewById(R.id.btnDelete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final MydbInfo info = arrayList.get(position);
			// Sizes the delete area to mRightWidth on every bind, so recycled views keep the same
			// width.
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.btnDelete.setLayoutParams(lp2);

			holder.tv_title.setText(info.getTitle());

			holder.tv_time.setText(info.getAddtime());
			holder.num.setText(info.getNum());
			holder.goal.setText(info.getMudi());
			holder.area.setText(info.getArea());
			// A non-empty image URL is loaded over the network; null or empty uses the person_hd
			// placeholder instead.
			if (!"".equals(info.getImg()) && info.getImg() != null) {
				HttpUtil.setImageViewPicture(getApplicationContext(),
						info.getImg(), holder.img);
			} else {
				holder.img
						.setBackgroundResource(R.drawable.person_hd);
			}

			holder.rlTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent2 = new Intent(mContext,
							TogetherDetails.class);
					intent2.putExtra("id", info.getItemid());
					intent2.putExtra("catid", info.getCatid());
					intent2.putExtra("username", info.getUsername());
					// imgurl is only put into the extras when a thumb exists.
					if (info.getThumb() != null) {
						intent2.putExtra("imgurl", info.getThumb());
					}
					mContext.startActivity(intent2);

				}

			});

			holder.iv_rightbottom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A participant count of "0" means nobody has joined yet, so only a toast is
					// shown and no screen opens.
					if ("0".equals(info.getNum())) {
						ToastUtil.showMsg(mContext, "还没有人参与，请耐心等候");
					} else {
						itemid = info.getItemid();
						intent2 = new Intent(mContext, ToPeritem.class);
						intent2.putExtra("itemid", itemid);
						mContext.startActivity(intent2);
					}
				}
			});
			
			holder.btnDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the bound position from the shown list, then by value from infos
					// so a later page-size check does not count the deleted row, then records the
					// id before the server request.
					arrayList.remove(position);
					infos.remove(info);
					id = info.getItemid();
					notifyDataSetChanged();// 更新数据
					getDelData();
				}
			});
			
			return convertView;
		}

		class ViewHolder {
			TextView tv_title;
			TextView tv_time;
			TextView goal;
			TextView area;
			TextView num;
			 RelativeLayout rlTop;
			ImageView img;
			ImageView iv_rightbottom;
			RelativeLayout btnDelete;
			ImageButton delete;
		}

		/**
		 * Sends message 106 to the activity's handler with the row position in arg1; clickIndex is
		 * stored but not put into the message.
		 */
		public class OnItemChildClickListener implements View.OnClickListener {
			public int clickIndex;
			public int position;

			public OnItemChildClickListener(int clickIndex, int position) {
				this.clickIndex = clickIndex;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 106;// 点击删除按钮
				msg.arg1 = position;
				mHandle.sendMessage(msg);
			}

		}

	}

}
