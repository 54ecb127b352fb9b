/*
 * Shows a paged list of the current user's taken-down goods, fetched from the shop API ten at a
 * time and gathered into one list that MyStoreAdapter renders. ListAsyncTask asks for the page in
 * page, JsonTools.getStoreList fills infos, and the handler's case 102 appends infos to info_all,
 * sets the adapter on first load and reports the first row's store id to the host activity.
 * Pull-down resets to page 1 after clearing info_all, and pull-up asks for the next page only when
 * the last page came back full. Row buttons store the tapped goods id and position in fields that
 * the delete, relist and share paths read afterwards.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.belritia.adapter.MyStoreAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host activity must implement StoreDownInterface (cast in onAttach) and must be a MyStoreList
 * (cast in init), or a ClassCastException is thrown.
 */
public class MyStoreFrgDown extends Fragment implements Handler.Callback,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ActionSlideExpandableListView mPublishList;
	List<Map<String, Object>> moreList;
	private MyStoreAdapter adapter;
	private int userid;
	private String username;
	private PullToRefreshView mPullToRefreshView;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * Set on every row button tap; the tasks and share URLs read it when they run, so it always
	 * refers to the most recently tapped row.
	 */
	private int id;// 商品的id

	/**
	 * One-based page index sent to the list API, reset to 1 on pull-down and incremented on
	 * pull-up only after a full page.
	 */
	private int page =1;
	private int pageSize = 10;
	/**
	 * Holds only the most recently fetched page, whose size decides whether pull-up may load more,
	 * while info_all gathers every page and is the list the adapter shows.
	 */
	private ArrayList<CommonListInfo> infos = null; // 刷新ListView时用到的存储对象
	private ArrayList<CommonListInfo> info_all = null;
	/**
	 * Stays true until the first case 102 message sets the adapter on the list; after that, new
	 * data only triggers notifyDataSetChanged.
	 */
	private boolean refresh_flag = true; // 标志刷新数据时是否要更新 Listview
	/**
	 * Row index that the delete and relist tasks remove from info_all when the server answers
	 * "succeed".
	 */
	private int pos;

	private StoreDownInterface storeDownInterface;

	String shareUrl;
	/**
	 * Static local path of the image handed to the share panel, rebuilt by initImagePath from
	 * filename.
	 */
	public static String showImgPath;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails with ClassCastException if the activity does not implement StoreDownInterface.
		storeDownInterface = (StoreDownInterface) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_store_frg, null);
		init(v);
		return v;
	}

	private void init(View v) {

		mPublishList = (ActionSlideExpandableListView) v.findViewById(R.id.list);

		// 获取当前用户的id,username
		userid = StringUtil.getUserInfo(getActivity()).getUserId();
		username = StringUtil.getUserInfo(getActivity()).getUserName();

		// 初始化
		mPublishList = (ActionSlideExpandableListView) v.findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
		// Kept hidden until the first page arrives; case 102 of the handler makes it visible.
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		dialog = new WaitProgressDialog(getActivity());
		infos = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();

		// The adapter wraps info_all itself, so adding or removing rows there shows up after
		// notifyDataSetChanged.
		adapter = new MyStoreAdapter(getActivity(), info_all, username);
		// The first request starts before the list has an adapter; the handler attaches it when
		// the data arrives.
		getListData();

		MyStoreList activity = (MyStoreList) getActivity();
		// Both branches pass the delete-mode flag to the adapter and redraw, so the rows show or
		// hide their delete control to match the activity's button.
		activity.setButtonClickedListener(new MyStoreList.OnButtonClickedListener() {

			@Override
			public void onclicked(Boolean isDelete) {
				if(!isDelete){
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				}else{
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				}
			}
		});

		mPublishList.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View listView, View buttonview, int position) {
				// The row comes from info_all, the same list the adapter shows, so position
				// matches the row that was tapped.
				final CommonListInfo info = info_all.get(position);
				id = info.getId();
				pos = position;
				switch (buttonview.getId()) {
				case R.id.repeat:
					getRepeatData();
					break;
				case R.id.property:
					intent = new Intent(getActivity(), ModifyAttribute.class);
					intent.putExtra("suceedResultId", info.getId());
					startActivity(intent);
					break;
				case R.id.share:
					if (userid > 0) {
						AsyncTask<?, ?, ?> shareTask = null;
						// An image is downloaded only when the file named from the title plus
						// "show.jpg" is not yet stored locally; for example a title "Lamp" gives
						// "Lampshow.jpg".
						if (!"".equals(info.getImgurl().toString())) {
							filename =info.getTitle()+"show.jpg";
							//-------------调用方法获取分享的图片地址------------
							initImagePath();
							if(LoadImage.isImgExists(info.getImgurl(), filename)){
							}else {
								shareTask = new ShareImage().execute(info.getImgurl(),filename);	
							}
						}else{
							showImgPath = null;
							// 没有图片时使用默认图片
							filename = "nopic.png";
							initImagePath();
							String url = "http://www.shop.example/app/nopic.png";
							if (!LoadImage.isImgExists(url, filename)) {
								shareTask = new ShareImage().execute(url, filename);
								ToastUtil.showMsg(getActivity(), "图片保存失败");
							}
						}
						// The download task, null when none was started, is handed to
						// ShareImage.after with the step that opens the share panel; the isAdded
						// check skips it once the fragment has left its activity.
						ShareImage.after(shareTask, new Runnable() {
							@Override
							public void run() {
								if (isAdded()) {
									showShare(position);
								}
							}
						});
					} else {
						ToastUtil.showMsg(getActivity(), "请先登录");
						intent = new Intent(getActivity(), UserLogin.class);
						startActivity(intent);
					}
					break;
				case R.id.delete:
					getStopOrDelData();
					break;
				case R.id.modify:
					intent = new Intent(getActivity(), CommodityModify.class);
					intent.putExtra("id", info.getId());
					startActivity(intent);

				default:
					break;
				}
			}

		}, R.id.share,R.id.delete,R.id.repeat, R.id.modify, R.id.property);
	}

	/**
	 * 获取数据
	 */
	private void getListData() {

		// The task reads userid and page when it runs, so callers set page before calling this.
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}
	/**
	 * 删除或者停止信息
	 */
	private void getStopOrDelData() {

		if (NetStates.isNetworkConnected(getActivity())) {
			new StopAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}
	/**
	 * 重新上架
	 */
	private void getRepeatData() {

		if (NetStates.isNetworkConnected(getActivity())) {
			new RepeatAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}

	/**
	 * 分享
	 */
	private void showShare(int positon) {
		// The goods id fills the itemid query value, so a tapped row with id 42 shares a link
		// ending in itemid=42.
		shareUrl = "http://shop.example/wap/m.php?siteid=10000&itemid=" + id;
		final OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 标题
		oks.setTitle(info_all.get(positon).getTitle());
		// 标题的网络链接
		oks.setTitleUrl(shareUrl);

		// 分享文本
		oks.setText(Html.fromHtml(info_all.get(positon).getRemark()) + shareUrl);
		// 图片的本地路径
		oks.setImagePath(showImgPath);
		// 链接
		oks.setUrl(shareUrl);
		// 评论
		oks.setComment(getString(R.string.share));
		// 网站名称
		oks.setSite(getString(R.string.app_name));
		// 网站地址
		oks.setSiteUrl(shareUrl);

		// 启动分享GUI
		oks.show(getActivity());
	}

	/**
	 * Reads title and remark from infos, the latest fetched page, and tailors the content per
	 * platform name.
	 */
	private void showShare(final int index, final boolean silent,
			final String platform, int positon) {
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setTitle("要啥分享");
		shareUrl = "http://shop.example/wap/m.php?siteid=10000&itemid=" + id;
		oks.setTitleUrl(shareUrl);
		oks.setUrl(shareUrl);

		// 是否直接分享
		oks.setSilent(silent);
		// 设置分享面板的平台列表
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.setComment(getString(R.string.share));
		oks.setSite(getActivity().getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);

		// Wechat gets title and link only, while the other platforms also get the remark text and
		// the local image file.
		if ("Wechat".equals(platform)) {
			oks.setText(infos.get(positon).getTitle()+ shareUrl);
		} else {
			oks.setTitle(infos.get(positon).getTitle());
			oks.setText(Html.fromHtml(infos.get(positon).getRemark()) + shareUrl);
			oks.setImagePath(showImgPath);
			oks.setFilePath(showImgPath);
		}
		// 微信朋友圈
		if (platform.equals(WechatMoments.NAME)) {
			oks.setImagePath(showImgPath);
			oks.setFilePath(showImgPath);
		}
		// Both Weibo platforms replace the text with the title in 【】 brackets, then the remark and
		// link.
		if (platform.equals("SinaWeibo")
				|| platform.equals("TencentWeibo")) {
			oks.setText("【" + infos.get(positon).getTitle() + "】" + Html.fromHtml(infos.get(positon).getRemark()) + shareUrl);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		// 启动分享
		oks.show(getActivity());
	}
	/**
	 * Must run after filename is set; the title "Lamp" gives external storage followed by
	 * "/belritia/photots/Lampshow.jpg".
	 */
	private void initImagePath() {
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/"+filename;
	}
	/**
	 * Static, so every instance shares the last chosen file name.
	 */
	private static String filename = "show.jpg";

	/**
	 * Packs the share result into a Message: arg1 1 for success, 2 for error, 3 for cancel, arg2
	 * the action code, obj the platform.
	 */
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		// The success message goes to the host activity as its Handler.Callback, while cancel and
		// error below go to this fragment.
		UIHandler.sendMessage(msg, (Handler.Callback) getActivity());
	}

	public void onCancel(Platform palt, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Unlisted action codes map to "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 7:
			return "ACTION_TIMELINE";
		case 9:
			return "ACTION_SHARE";
		case 8:
			return "ACTION_USER_INFOR";
		default: {
			return "UNKNOWN";
		}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Platform plat = (Platform) msg.obj;
		String text = Code.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = plat.getName() + "分享成功";
		}
			break;
		case 2: {
			// 失败
			text = plat.getName() + " caught error at " + text;
		}
			break;
		case 3: {
			// 取消
			text = plat.getName() + " canceled at " + text;
		}
			break;
		}
		return false;
	}

	public interface StoreDownInterface {
		/**
		 * Receives the store id of the first row after each successful page load.
		 */
		public void doDown(int storeId);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay, a last page holding exactly pageSize rows, for example 10 of
		// 10, means more may exist and the next page is requested; 0 or 7 rows shows the
		// no-more-data toast.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The fragment may have left its activity during the delay, and then there is no
				// context for toasts.
				if (getContext() == null) {
					return;
				}
				if (infos.size() == 0) {
					Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				} else if (infos.size() == pageSize) {
					page++;
					getListData();
				}else {
					Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				// Runs in every branch, so the footer spinner always stops.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// info_all is cleared before page 1 is fetched again so the new rows do not
				// duplicate the old ones.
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

	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Case 102 means a page was parsed into infos; 103, 104 and 105 only show parse error,
			// no data and fetch error toasts.
			case 102:
				if (infos != null) {
					info_all.addAll(infos);
					mPullToRefreshView.setVisibility(View.VISIBLE);
					
					CommonListInfo info = info_all.get(0);
					storeDownInterface.doDown(info.getStoreid());
					
				}
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					mPublishList.setAdapter(adapter);
					refresh_flag = false;
				}
				break;

			case 103:
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(getActivity(), "暂无查询信息");

				break;

			case 105:
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			}
		}
	};
	/**
	 * Sends goods_edit with the stored goods id and an empty DELETE field; on "succeed" the row at
	 * pos is dropped from info_all.
	 */
	class StopAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_edit");
			names.add("goodsid");
			values.add(String.valueOf(id));
			names.add("DELETE");
			values.add("");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的删除或者停止信息为：" + data);
			// An empty reply is shown as a timeout, the literal "error" goes to handler case 105,
			// and anything else is parsed as JSON.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					JsonTools.getData(data, handler);
					ToastUtil.showMsg(getActivity(), "删除成功");
					info_all.remove(pos);
					adapter.notifyDataSetChanged();

				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
	}
	/**
	 * Sends goods_edit with type "show" to relist the goods, then removes the row because it is no
	 * longer down.
	 */
	class RepeatAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_edit");
			names.add("goodsid");
			values.add(String.valueOf(id));
			names.add("type");
			values.add("show");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的删除或者停止信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					info_all.remove(pos);
					adapter.notifyDataSetChanged();
					ToastUtil.showMsg(getActivity(), "上架成功");
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
	}
	/**
	 * 下架商品列表
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Requests the down-type goods list for userid, with the page and page size as query
		 * values and a JSON response.
		 */
		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(String.valueOf(userid));
			names.add("type");
			values.add("down");
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的发布的需求信息为--：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				// On "succeed", getData extracts the payload and getStoreList fills infos, given
				// the handler for the next step.
				if (msg.equals("succeed")) {
					 String data1 = JsonTools.getData(data, handler);
					 JsonTools.getStoreList(data1, handler, infos);

				} else {
					// On a non-success answer the adapter is still attached, so the list exists,
					// and the server's message is shown.
					mPublishList.setAdapter(adapter);
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}
	}

}
