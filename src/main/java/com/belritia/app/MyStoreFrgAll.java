/*
 * Shows the signed-in user's store goods in an expandable list and lets each row be shared, put up
 * or taken down, edited, given new attributes or deleted. init reads the user, builds the adapter
 * over info_all and starts ListAsyncTask. Parsed rows land in infos, and the handler's 102 case
 * appends them to info_all, reports the first row's store id to the host activity and attaches or
 * refreshes the adapter. Each row tap first stores the row's id and position in fields, and the
 * later tasks and share code read those fields, so they always act on the row tapped last. The
 * host activity must implement StoreAllInterface and be a MyStoreList, because onAttach and init
 * cast it.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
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

public class MyStoreFrgAll extends Fragment implements Handler.Callback , PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener{

	private Intent intent;
	
	/**
	 * Static, so every instance shares it; initImagePath sets it, and showShare passes it as the
	 * share image path.
	 */
	public static String showImgPath ;

	private PullToRefreshView mPullToRefreshView;// 上下拉刷新
	private ActionSlideExpandableListView mPublishList;// 商品的ListView
	private MyStoreAdapter adapter;
	
	private int id;
	/**
	 * Index into info_all of the last tapped row; StopAsyncTask removes the row at this index
	 * after a successful delete.
	 */
	private int pos;// 保存当前位置的值

	/**
	 * Sent as the page parameter of the list request; the refresh callbacks are empty, so it stays
	 * 1 here.
	 */
	private int page = 1;// 页数
	private int pageSize = 10;// 每页显示条数

	// 用户信息
	private int userid,state;
	private WaitProgressDialog dialog;

	/**
	 * infos receives the rows parsed by JsonTools.getStoreList, while info_all is the list the
	 * adapter shows.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> info_all = null;
	/**
	 * True until the first 102 message attaches the adapter; later 102 messages only call
	 * notifyDataSetChanged.
	 */
	private boolean refresh_flag = true;
	
	List<Map<String, Object>> moreList;
	
	String shareUrl ;
	/**
	 * Static and rewritten on every share tap before initImagePath builds the path from it.
	 */
	private static String filename = "show.jpg" ; 
	private StoreAllInterface storeAllInterface;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.my_store_frg, null);
		init(v);
		return v;
	}
	
    public interface StoreAllInterface{
        void doAll(int storeid);
    }
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement StoreAllInterface makes this cast throw
		// ClassCastException.
		storeAllInterface = (StoreAllInterface) activity;
	}

	private String username;
	private void init(View v) {
		mPublishList = (ActionSlideExpandableListView) v.findViewById(R.id.list);
		userid = StringUtil.getUserInfo(getActivity()).getUserId();
		username = StringUtil.getUserInfo(getActivity()).getUserName();
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		dialog = new WaitProgressDialog(getActivity());
		infos = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();
		// The adapter keeps the info_all reference, so adding or removing rows there followed by
		// notifyDataSetChanged updates the screen.
		adapter = new MyStoreAdapter(getActivity(),info_all,username);

		getListData();
		MyStoreList activity = (MyStoreList) getActivity();  
        // Both branches pass the flag on unchanged and redraw, so the host's button decides
        // whether rows show their delete controls.
        activity.setButtonClickedListener(new MyStoreList.OnButtonClickedListener() {  
            @Override  
            public void onclicked(Boolean isDelete) {  
            	if (!isDelete) {
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				}else{
					adapter.setIsShowDel(isDelete);
					adapter.notifyDataSetChanged();
				}
            }  
        });  
		
		// 设置每一个Item的操作监听
		mPublishList.setItemActionListener(new ActionSlideExpandableListView.OnActionClickListener() {

			@Override
			public void onClick(View listView, View buttonview, int position) {
				// position indexes info_all; id and pos are saved here because the tasks started
				// below read them from fields, not from parameters.
				CommonListInfo info = info_all.get(position);
				id = info.getId();
				pos = position;
				switch (buttonview.getId()) {
				case R.id.share:
					if (userid > 0) {
						AsyncTask<?, ?, ?> shareTask = null;
						// With an image URL, the file name comes from the title plus "show.jpg",
						// for example "Tea/Cup" becomes "Tea_Cupshow.jpg"; the download starts
						// only when that file is not already present.
						if (!"".equals(info.getImgurl().toString())) {
							 filename = toFileNamePart(info.getTitle())+"show.jpg";
							initImagePath();
							if (!LoadImage.isImgExists(info.getImgurl() , filename)) {
								shareTask = new ShareImage().execute(info.getImgurl() , filename);
							}
						}else {
							// Without an image, a fixed placeholder image is used under the name
							// nopic.png.
							showImgPath = null ;
							filename = "nopic.png";
							initImagePath();
							String imgurl = "http://www.shop-host.example/app/nopic.png" ;
							if (!LoadImage.isImgExists(imgurl , filename)) {
								shareTask = new ShareImage().execute(imgurl , filename);
								ToastUtil.showMsg(getActivity(),"图片保存失败");
							}
						}
						// The share dialog opens from this callback, and isAdded skips it if the
						// fragment was detached while the image was saving.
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
				case R.id.repeat:// 上架或下架
					// The row's current status decides the request: status 1 sends "show", any
					// other value sends "down".
					state = info.getStatus();
					getRepeatData();
					break;
					
				case R.id.modify:// 修改

					intent = new Intent(getActivity(), CommodityPublish.class);
					intent.putExtra("id", info.getId());// 将商品id传递过去
					startActivity(intent);

					break;
				case R.id.property:// 修改属性

					intent = new Intent(getActivity(), ModifyAttribute.class);
					intent.putExtra("suceedResultId", info.getId());
					startActivity(intent);

					break;
				case R.id.delete:// 删除 数据在mPublishList中
					getStopOrDelData();
					break;

				default:
					break;
				}

			}
		}, R.id.share, R.id.delete, R.id.repeat,
				R.id.modify, R.id.property);

	}

	// 访问网络 获取商品列表
	private void getListData() {
		if (NetStates.isNetworkConnected(getActivity())) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}
	}

	// 访问网络 删除商品
	private void getStopOrDelData() {

		if (NetStates.isNetworkConnected(getActivity())) {
			new StopAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}
	
	// 访问网络 上架或下架商品
	private void getRepeatData() {

		if (NetStates.isNetworkConnected(getActivity())) {
			new RepeatAsyncTask().execute();
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用");
		}

	}
	
	private void showShare(int position ) {
		// The share link carries a fixed site id of 10000 and the item id saved from the tapped
		// row.
		shareUrl = "http://shop-host.example/wap/m.php?siteid=" + 10000 + "&itemid=" + id;
		 OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(info_all.get(position).getTitle());
		oks.setTitleUrl(shareUrl);
	
		// Html.fromHtml drops any markup in the title before the link is appended to the share
		// text.
		oks.setText(Html.fromHtml(info_all.get(position).getTitle()) + shareUrl);
		oks.setImagePath(showImgPath);
		oks.setUrl(shareUrl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		oks.show(getActivity());
	}
	
	// 构造分享内容
	private void showShare(final int index, final boolean silent, final String platform, int position) {
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("要啥分享");
		
		shareUrl = "http://shop-host.example/wap/m.php?siteid=" + 10000 + "&itemid=" + id;
		
		oks.setTitleUrl(shareUrl);
		oks.setUrl(shareUrl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getActivity().getString(R.string.app_name));
		
		oks.setSiteUrl(shareUrl);
		// Only the platform name "Wechat" gets plain title plus link; every other name gets remark
		// text, image and file path.
		if (!"Wechat".equals(platform)) {
			oks.setTitle(infos.get(position).getTitle());
			oks.setText(Html.fromHtml(infos.get(position).getRemark())+ shareUrl);
			oks.setImagePath(showImgPath); // 分享图片
			oks.setFilePath(showImgPath);
			} else { // 微信好友分享
				oks.setText(infos.get(position).getTitle() + shareUrl);

			}
			if (platform.equals(WechatMoments.NAME)) {
				oks.setImagePath(showImgPath);
				oks.setFilePath(showImgPath);
			}

			// For these two platform names the text is replaced with the title in brackets, then
			// the remark, then the link.
			if (platform.equals("SinaWeibo") || platform.equals("TencentWeibo")) {
				oks.setText("【" + infos.get(position).getTitle() + "】"+ Html.fromHtml(infos.get(position).getRemark()) + shareUrl);

			}

			oks.setSilent(silent);

			if (platform != null) {
				oks.setPlatform(platform);
			}

			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		
		oks.show(getActivity());
	}
	
	/**
	 * Uses the static filename, so callers must set filename before calling it.
	 */
	private void initImagePath() {
	  // Path is external storage + "/belritia/photots/" + filename, for example
	  // ".../belritia/photots/nopic.png".
	  showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/belritia/photots/"+filename;
	
	};

	/**
	 * Replaces backslash, slash and NUL with "_" so the title cannot add path parts;
	 * String.valueOf turns a null title into "null".
	 */
	private static String toFileNamePart(String title) {
		return String.valueOf(title).replaceAll("[\\\\/\\x00]", "_");
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}
	
	
	/**
	 * The three share callbacks encode the outcome in arg1 (1 done, 2 error, 3 cancel), the action
	 * in arg2 and the platform in obj. UIHandler then delivers the message to a callback; this one
	 * targets the host activity, the other two target this fragment.
	 */
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, (Handler.Callback) this.getActivity());

	}

	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);

	}

	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();

		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Maps Platform action constants to their names, and any other value to "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
		case Platform.ACTION_AUTHORIZING:
			return "ACTION_AUTHORIZING";
		case Platform.ACTION_GETTING_FRIEND_LIST:
			return "ACTION_GETTING_FRIEND_LIST";
		case Platform.ACTION_FOLLOWING_USER:
			return "ACTION_FOLLOWING_USER";
		case Platform.ACTION_SENDING_DIRECT_MESSAGE:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case Platform.ACTION_TIMELINE:
			return "ACTION_TIMELINE";
		case Platform.ACTION_USER_INFOR:
			return "ACTION_USER_INFOR";
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// arg1 picks success, error or cancel as set by the share callbacks; returning false
		// leaves the message marked as not handled.
		Platform plat = (Platform) msg.obj;
		String text = Code.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: {

			String platform = plat.getName();
			String message = platform + "分享成功";
			break;

		}
		case 2: {

			String expName = plat.getName();
			String message = expName + " caught error at " + text;
			break;

		}
		case 3:

		{

			String expName = plat.getName();
			String message = expName + " canceled at " + text;
			break;

		}
		}

		return false;
	}
	
	// 获取 数据
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists in which entry i of names pairs with entry i of
			// values. Adding to one without the other shifts every later pair; the default request
			// is action=goods_list, the user id, page=1, pageSize=10 and back=json.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("goods_list");
			names.add("userid");
			values.add(userid + "");
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php",
					names, values);

		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的发布的需求信息为--："+data);

			// An empty reply shows a timeout toast, and the literal "error" goes to handler case
			// 105. Any other reply is read for its result field, and getStoreList is given the
			// handler, because rows reach the screen only through case 102.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String res = JsonTools.getData(data, handler);
					JsonTools.getStoreList(res, handler, infos);
				} else {
					// On a failed result the adapter is still attached, so the list shows whatever
					// info_all already holds.
					mPublishList.setAdapter(adapter);
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	// 异步 删除 货物信息 需要goods_id
	class StopAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("goods_edit");
			names.add("goodsid");
			// The delete request sends the saved goods id plus a DELETE key with an empty value.
			values.add(id + "");
			names.add("DELETE");
			values.add("");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php",
					names, values);

		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的删除或者停止信息为："+data);

			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					JsonTools.getData(data, handler);
					ToastUtil.showMsg(getActivity(), "删除成功");
					// Relies on pos still pointing at the deleted row in info_all, so the local
					// list stays in step with the server.
					info_all.remove(pos);
					adapter.notifyDataSetChanged();

					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
	
	
	// 异步 上架或下架 货物信息 需要goods_id
	class RepeatAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("goods_edit");
			names.add("goodsid");
			values.add(id + "");
			names.add("type");
			// state holds the status from before the change: 1 asks to put the item up, any other
			// value asks to take it down.
			if (state == 1) {
				values.add("show");
			} else {
				values.add("down");
			}

			names.add("back");
			values.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://www.shop-host.example/api/app.php",
					names, values);
		
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的删除或者停止信息为："+data);

			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getActivity(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					JsonTools.getData(data, handler);
					if (state == 1) {
						ToastUtil.showMsg(getActivity(), "上架成功");
					} else {
						ToastUtil.showMsg(getActivity(), "下架成功");
					}

					// The row's status is not changed locally; the redraw uses the existing
					// CommonListInfo values.
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showMsg(getActivity(), msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
	
	/**
	 * Message codes used here: 102 rows parsed, 103 parse error, 104 no results, 105 request
	 * failure.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 102:// 出现数据
				// Parsed rows are appended to the shown list, and with at least one row the first
				// row's storeid is passed to the host through doAll.
				if (infos.size() != 0) 
				{
					info_all.addAll(infos);
					storeAllInterface.doAll((info_all.get(0).getStoreid()));
				}
				if (!refresh_flag) {
					adapter.notifyDataSetChanged();
				} else {
					mPublishList.setAdapter(adapter);
					refresh_flag = false;
				}

				break;
			case 103:// 解析错误
				ToastUtil.showMsg(getActivity(), "数据解析错误");
				break;
			case 104:// 暂无查询信息
				ToastUtil.showMsg(getActivity(), "暂无查询信息");
				break;
			case 105:// 抛出异常
				ToastUtil.showMsg(getActivity(), "获取数据异常");
				break;
			default:
				break;
			}

		}
	};

}
