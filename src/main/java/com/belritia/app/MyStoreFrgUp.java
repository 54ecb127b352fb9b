/*
 * Shows the signed-in user's listed goods in a paged list with pull-to-refresh, and lets each row
 * be shared, deleted or taken down. Each server call runs in an AsyncTask that posts name/value
 * pairs to the app API. List replies are parsed by JsonTools, which is given the handler field;
 * that handler's case 102 appends the fetched batch in infos to info_all, the list behind the
 * adapter. Row actions store the clicked item's id and position in shared fields before starting a
 * task. The delete and take-down tasks remove that position from info_all on success. The host
 * activity must be a MyStoreList that implements StoreUpInterface, and it is told the store id of
 * the first loaded item.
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
 * Registers itself as both the header and footer listener of the pull view, and as the
 * Handler.Callback that receives share errors and cancels routed by onError and onCancel.
 */
public class MyStoreFrgUp extends Fragment implements Handler.Callback, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ActionSlideExpandableListView mPublishList;
	/**
	 * Server page number, starting at 1; a header refresh resets it and a footer refresh
	 * increments it only when the last batch was full.
	 */
	private int page = 1;
	/**
	 * Items requested per page; onFooterRefresh compares the latest batch size with this to decide
	 * whether more pages exist.
	 */
	private int pageSize = 10;
	private int userid;
	private MyStoreAdapter adapter;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * Batch passed to JsonTools.getStoreList for the latest page; the handler's case 102 copies it
	 * into info_all.
	 */
	private ArrayList<CommonListInfo> infos = null;
	/**
	 * Every item shown so far and the list handed to the adapter, so appends and removals here are
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<CommonListInfo> info_all = null;
	/**
	 * Goods id of the last clicked row, read by the delete and take-down tasks and by both share
	 * link builders.
	 */
	private int id;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * True until the first case-102 message attaches the adapter to the list; after that, new data
	 * only triggers notifyDataSetChanged.
	 */
	private boolean refresh_flag = true;
	private Boolean isDelete = false;
	/**
	 * Position in info_all of the last clicked row, removed when a delete or take-down succeeds;
	 * the value used is whatever it holds when the task finishes.
	 */
	private int pos;
	private boolean isStop = true;
	private ArrayList<String> info = null;
	private StoreUpInterface storeUpInterface;
	List<Map<String, Object>> moreList;

	/**
	 * Callback through which the host activity gets the store id of the first item in info_all
	 * each time a non-empty batch arrives.
	 */
	public interface StoreUpInterface {
		void doUp(int storeId);
	}

	private String username;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 加载视图
		View v = inflater.inflate(R.layout.my_store_frg, null);
		init(v);
		return v;
	}

	// 宿主 Activity 需实现 StoreUpInterface
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host does not implement StoreUpInterface.
		storeUpInterface = (StoreUpInterface) activity;
	}

	private void init(View v) {
		mPublishList = (ActionSlideExpandableListView) v.findViewById(R.id.list);
		// A userid of zero or less is treated as signed out when the share button is pressed.
		userid = StringUtil.getUserInfo(getActivity()).getUserId();
		username = StringUtil.getUserInfo(getActivity()).getUserName();
		mPublishList = (ActionSlideExpandableListView) v.findViewById(R.id.list);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		dialog = new WaitProgressDialog(getActivity());
		info = new ArrayList<String>();
		infos = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();
		// info_all is handed to the adapter; the tasks and the handler change that list and then
		// call notifyDataSetChanged.
		adapter = new MyStoreAdapter(getActivity(), info_all, username);

		// The first page is requested as soon as the views exist; the adapter is attached to the
		// list only when a reply comes back.
		getListData();

		// The host must be a MyStoreList; its button toggles whether rows show their delete
		// control.
		MyStoreList activity2 = (MyStoreList) getActivity();
		activity2.setButtonClickedListener(new MyStoreList.OnButtonClickedListener() {

			@Override
			public void onclicked(Boolean isDelete) {
				if (!isDelete) {
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				} else {
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				}
			}
		});

		// The button ids listed after the listener are the ones routed to onClick; position
		// indexes info_all.
		mPublishList.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View listView, View buttonview, int position) {
				CommonListInfo commonListInfo = info_all.get(position);
				// id and pos are stored before the switch because the tasks started below read
				// them from these fields rather than taking arguments.
				id = commonListInfo.getId();
				pos = position;
				switch (buttonview.getId()) {
				case R.id.share:
					if (userid > 0) {
						AsyncTask<?, ?, ?> shareTask = null;
						// Rows with an image URL use a per-title file name, so title "Cup" gives
						// Cupshow.jpg; rows without one use the shared nopic.png file.
						if (!"".equals(commonListInfo.getImgurl().toString())) {
							filename = commonListInfo.getTitle() + "show.jpg";
							initImagePath();
							// The image is downloaded only if the file is not already in the photo
							// folder. ShareImage is started and showShare follows once it is done.
							if (!LoadImage.isImgExists(commonListInfo.getImgurl(), filename)) {
								shareTask = new ShareImage().execute(new String[] { commonListInfo.getImgurl(), filename });
							}
						} else {
							showImgPath = null;
							filename = "nopic.png";
							initImagePath();
							String imgurl = "http://www.shopapp.example/app/nopic.png";
							if (!LoadImage.isImgExists(imgurl, filename)) {
								shareTask = new ShareImage().execute(new String[] { imgurl, filename });
								ToastUtil.showMsg(getActivity(), "图片保存失败");
							}
						}
						// shareTask stays null when the file already exists; the dialog opens only
						// while the fragment is still added, since a download can outlive it.
						ShareImage.after(shareTask, new Runnable() {
							@Override
							public void run() {
								if (isAdded()) {
									showShare(position);
								}
							}
						});
					} else {
						// A signed-out user is sent to the login screen instead of sharing.
						ToastUtil.showMsg(getActivity(), "请先登录");
						intent = new Intent(getActivity(), UserLogin.class);
						startActivity(intent);
					}
					break;

				case R.id.delete:
					getStopOrDelData();
					break;

				case R.id.repeat:
					getRepeatData();
					break;

				default:
					break;
				}

			}
		}

				, R.id.share, R.id.delete, R.id.repeat, R.id.modify);
	}

	/**
	 * Each load helper checks connectivity first; when offline it only shows a toast, so no task
	 * or progress dialog starts.
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		} else
			ToastUtil.showMsg(getActivity(), "网络连接不可用");

	}

	private void getStopOrDelData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new StopAsyncTask().execute();
		} else
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
	}

	private void getRepeatData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new RepeatAsyncTask().execute();
		} else
			ToastUtil.showMsg(getActivity(), "网络连接不可用");

	}

	/**
	 * Requests one page of the current user's "show" goods, using page and pageSize as they stand
	 * when doInBackground runs.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(String.valueOf(userid));
			names.add("type");
			values.add("show");
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的发布的需求信息为--：" + result);
			// An empty reply is reported as a timeout and the literal string error as message 105;
			// anything else is parsed as JSON.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultNoteFlag = JsonTools.getResult(result, handler);
				// On success the payload and the handler go to JsonTools; the handler's cases 102
				// to 105 either update the list or show a toast.
				if (resultNoteFlag.equals("succeed")) {
					String resultData = JsonTools.getData(result, handler);
					JsonTools.getStoreList(resultData, handler, infos);
				} else {
					// A non-success reply still attaches the adapter, so the list shows whatever
					// info_all holds, and then the server's message is shown.
					mPublishList.setAdapter(adapter);
					ToastUtil.showMsg(getActivity(), resultNoteFlag);
				}
			}

		}
	}

	/**
	 * Deletes the clicked goods by sending goods_edit with its id and an empty DELETE parameter.
	 */
	class StopAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... arg0) {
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
			return HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的删除或者停止信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultNoteFlag = JsonTools.getResult(result, handler);
				if (resultNoteFlag.equals("succeed")) {
					ToastUtil.showMsg(getActivity(), "删除成功");
					// Removes by the stored pos, so info_all must not have been reloaded or
					// reordered since the click.
					info_all.remove(pos);
					adapter.notifyDataSetChanged();
				} else {

					ToastUtil.showMsg(getActivity(), resultNoteFlag);
				}
			}

		}
	}

	/**
	 * Takes the clicked goods down by sending goods_edit with type down; on success the row is
	 * dropped from the list, as with a delete.
	 */
	class RepeatAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(getActivity(), dialog);
		}

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_edit");
			names.add("goodsid");
			values.add(String.valueOf(id));
			names.add("type");
			values.add("down");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(getActivity(), dialog);
			System.out.println("获取到的删除或者停止信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultNoteFlag = JsonTools.getResult(result, handler);
				if (resultNoteFlag.equals("succeed")) {
					info_all.remove(pos);
					adapter.notifyDataSetChanged();
					ToastUtil.showMsg(getActivity(), "下架成功");
				} else {

					ToastUtil.showMsg(getActivity(), resultNoteFlag);
				}
			}

		}
	}

	/**
	 * Created without a Looper argument, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// An empty batch leaves info_all unchanged but still attaches or refreshes the
				// adapter below; with 10 items shown and 10 new, info_all grows to 20 and doUp
				// still reports item 0's store id.
				if (infos.size() != 0) {
					info_all.addAll(infos);
					storeUpInterface.doUp(info_all.get(0).getStoreid());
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
			default:
				break;
			}

		};
	};
	String shareUrl;

	/**
	 * Builds the one-click share dialog for info_all[positon]. The link comes from the id field
	 * set at click time, so id 42 ends the URL with itemid=42. The remark is rendered from HTML to
	 * text before the link is appended.
	 */
	private void showShare(int positon) {

		shareUrl = "http://shopapp.example/wap/m.php?siteid=10000&itemid=" + id;
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(info_all.get(positon).getTitle());
		// 分享连接
		oks.setTitleUrl(shareUrl);
		oks.setText(Html.fromHtml(info_all.get(positon).getRemark()) + shareUrl);
		oks.setImagePath(showImgPath);// 确保SDcard下⾯面存在此张图⽚片
		oks.setUrl(shareUrl);// 微信微信朋友圈分享链接
		oks.setComment(getString(R.string.share));// 我对此分享内容的评评论
		oks.setSite(getString(R.string.app_name));// 站点名称
		oks.setSiteUrl(shareUrl);
		oks.show(getActivity());
	}

	/**
	 * Tailors content by platform name: Wechat gets only the title plus link as text; other
	 * platforms get the title, rendered remark and the saved image; Wechat Moments also gets the
	 * image; the two Weibo platforms get the title in brackets ahead of the text.
	 */
	private void showShare(int index, final boolean silent, final String platform, int positon) {
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle("要啥分享");
		// titleUrl 跳转链接
		shareUrl = "http://shopapp.example/wap/m.php?siteid=10000&itemid=" + id;
		oks.setTitleUrl(shareUrl);
		oks.setUrl(shareUrl);
		oks.setComment(getString(R.string.share));
		// 我对此分享内容的评评论
		oks.setSite(getActivity().getString(R.string.app_name));// 站点名称
		// 网站地址
		oks.setSiteUrl(shareUrl);
		// 非微信好友平台附带图文内容
		if (!"Wechat".equals(platform)) {
			oks.setTitle(info_all.get(positon).getTitle());
			oks.setText(Html.fromHtml(info_all.get(positon).getRemark()) + shareUrl);
			oks.setImagePath(showImgPath);// 确保SDcard下⾯面存在此张图⽚片
			oks.setFilePath(showImgPath);
		} else {
			oks.setText(info_all.get(positon).getTitle() + shareUrl);
		}
		if (platform.equals(WechatMoments.NAME)) {
			// 微信朋友圈
			oks.setImagePath(showImgPath);// 确保SDcard下⾯面存在此张图⽚片
			oks.setFilePath(showImgPath);
		}
		if (platform.equals("SinaWeibo") || platform.equals("TencentWeibo")) {
			oks.setText("【" + info_all.get(positon).getTitle() + "】" + Html.fromHtml(info_all.get(positon).getRemark()) + shareUrl);
		}

		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(getActivity());
	}

	/**
	 * showImgPath is static and follows the last filename. For title "Cup" it becomes <external
	 * storage>/belritia/photots/Cupshow.jpg.
	 */
	private void initImagePath() {
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
	}

	public static String showImgPath;

	private static String filename = "show.jpg";

	/**
	 * Share result callbacks wrap the platform and action in a Message with arg1 set to 1, 2 or 3
	 * for complete, error and cancel. Completion goes to the activity's callback; error and cancel
	 * go to this fragment's handleMessage.
	 */
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, (Handler.Callback) getActivity());
	}

	public void onError(Platform palt, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform palt, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = palt;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Maps share action codes to readable names, returning UNKNOWN for any other code.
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
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		String text = Code.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {
			// 成功
			text = ((Platform) msg.obj).getName() + "分享成功";

		}
			break;
		case 2: {
			// 失败
			text = ((Platform) msg.obj).getName() + " caught error at " + text;

		}
			break;
		case 3: {
			// 取消
			text = ((Platform) msg.obj).getName() + " canceled at " + text;
		}
			break;
		}

		return false;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs one second later; the getContext check stops it once the fragment is detached.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (getContext() == null) {
					return;
				}

				if (infos.size() == 0) {
					Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();

				} else if (infos.size() == pageSize) {
					page = page + 1;
					getListData();
				} else
					Toast.makeText(getContext(), "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				// The footer spinner is closed on every path, whether or not a fetch started.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (info_all.size() != 0) {
					// Clearing before the fetch means the new page 1 is appended to an empty list
					// rather than after the old items.
					info_all.clear();
					adapter.notifyDataSetChanged();
				}
				// Resetting page here keeps a later footer refresh counting from the first page
				// again.
				page = 1;
				getListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
