/*
 * Hosts a store's item lists as swappable fragments in the R.id.list container. init reads type
 * from the launching intent and opens the Up or Down fragment. onAction then reacts to taps by
 * view id: it swaps fragments, toggles a popup text, and flips a delete mode that is pushed to the
 * listener set through setButtonClickedListener. The doAll, doDown and doUp callbacks record a
 * store id that the classification button forwards. Share helpers fill a OnekeyShare request from
 * the infos list, and share callbacks are posted through UIHandler to handleMessage.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.belritia.entity.CommonListInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyStoreList extends FragmentActivity implements Handler.Callback, MyStoreFrgAll.StoreAllInterface,
		MyStoreFrgDown.StoreDownInterface, MyStoreFrgUp.StoreUpInterface {
	private int moduleid;
	private Button mDelete, radioAll;
	private RadioButton radioDown, radioUp;
	private Intent intent;
	private int page = 1;
	private int pageSize = 10;
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> info_all = null;
	List<Map<String, Object>> moreList;
	private WaitProgressDialog dialog;
	/**
	 * Delete-mode flag, flipped by the delete button and handed to buttonClickedListener on each
	 * flip.
	 */
	private Boolean isDelete = false;
	/**
	 * True while popText is visible; radio0 toggles it and tapping popText clears it.
	 */
	private boolean isOpen = false;
	private TextView popText;
	private FragmentManager mFM = null;
	/**
	 * These flags stop a tap on the tab already showing from rebuilding its fragment. Choosing Up
	 * clears mayLoad2 and re-arms mayLoad3, choosing Down does the reverse, and both clear
	 * mayLoad1.
	 */
	private boolean mayLoad1 = true, mayLoad2 = true, mayLoad3 = true;
	/**
	 * storeId stays 0 until one of doAll, doDown or doUp reports an id; it is sent as the storeid
	 * extra to ClassificationList.
	 */
	private int type, storeId;
	private static String filename = "show.jpg";
	public static String showImgPath;
	private int id;
	/**
	 * Single listener slot: a later setButtonClickedListener call replaces the earlier one, and
	 * while it is null delete toggles reach no one.
	 */
	private OnButtonClickedListener buttonClickedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_storelist_layout);
		StringUtil.setColor(MyStoreList.this, getResources().getColor(R.color.title_background_color));

		// init must run after setContentView, because its findViewById lookups need the inflated
		// layout.
		init();
	}

	private void init() {
		mDelete = (Button) findViewById(R.id.delete_list);
		radioAll = (Button) findViewById(R.id.radio0);
		radioUp = (RadioButton) findViewById(R.id.radio1);
		radioDown = (RadioButton) findViewById(R.id.radio2);
		popText = (TextView) findViewById(R.id.pop_text);
		dialog = new WaitProgressDialog(this);
		intent = getIntent();

		// Missing extras fall back to 0.
		moduleid = intent.getIntExtra("moduleid", 0);
		type = intent.getIntExtra("type", 0);
		infos = new ArrayList<CommonListInfo>();
		info_all = new ArrayList<CommonListInfo>();
		// Types 1 and 2 both open the Up fragment with radio1 checked; any other value, including
		// 0 when the extra is absent, opens Down with radio2 checked.
		if (type == 1) {
			change2();
			radioUp.setChecked(true);
		} else if (type == 2) {
			change2();
			radioUp.setChecked(true);
		} else {
			change3();
			radioDown.setChecked(true);
		}
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;
		case R.id.radio0:// 所有列表
			if (isOpen) {
				// Closing the popup with mayLoad1 false switches back to the Up list and re-arms
				// all three tab flags.
				if (!mayLoad1) {
					change2();
					radioUp.setChecked(true);
					mayLoad1 = true;
					mayLoad2 = true;
					mayLoad3 = true;
				}
				isOpen = false;
				popText.setVisibility(View.GONE);
				break;
			} else if (!isOpen) {
				isOpen = true;
				popText.setVisibility(View.VISIBLE);
				break;
			}
		case R.id.radio1:// 正在发布
			// The replace is skipped when Up is already current, but the popup is hidden either
			// way.
			if (mayLoad2) {
				change2();
				mayLoad2 = false;
				mayLoad1 = false;
				mayLoad3 = true;
			}
			popText.setVisibility(View.GONE);
			break;
		case R.id.radio2:// 历史发布
			if (mayLoad3) {
				change3();
				mayLoad3 = false;
				mayLoad1 = false;
				mayLoad2 = true;
			}
			popText.setVisibility(View.GONE);
			break;
		case R.id.classification_list:// 创建分类列表
			// This overwrites the intent field, so the launching intent is no longer held here.
			intent = new Intent(this, ClassificationList.class);
			intent.putExtra("storeid", storeId);
			startActivity(intent);
			break;
		case R.id.delete_list:// 删除列表
			// Each tap flips the flag and the label, then passes the new value to the listener,
			// which sees true on entering delete mode and false on leaving it.
			if (!isDelete) {
				mDelete.setText("取消");
				isDelete = true;
				if (buttonClickedListener != null) {
					buttonClickedListener.onclicked(isDelete);
				}
			} else {
				mDelete.setText("删除");
				isDelete = false;
				if (buttonClickedListener != null) {
					buttonClickedListener.onclicked(isDelete);
				}
			}
			break;
		case R.id.pop_text:
			ToastUtil.showMsg(this, "暂未开通此功能");
			popText.setVisibility(View.GONE);
			isOpen = false;
			break;
		}

	}

	private void change1() {
		Fragment f = new MyStoreFrgAll();
		// The fragment manager is fetched on the first swap and reused after that.
		if (mFM == null) {
			mFM = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = mFM.beginTransaction();
		fragmentTransaction.replace(R.id.list, f);
		fragmentTransaction.commit();
	}

	/**
	 * Each call builds a fresh fragment and replaces whatever sits in R.id.list; change1 and
	 * change3 do the same with the All and Down fragments.
	 */
	public void change2() {
		Fragment f = new MyStoreFrgUp();
		if (mFM == null) {
			mFM = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = mFM.beginTransaction();
		fragmentTransaction.replace(R.id.list, f);
		fragmentTransaction.commit();
	}

	public void change3() {
		Fragment f = new MyStoreFrgDown();
		if (mFM == null) {
			mFM = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = mFM.beginTransaction();
		fragmentTransaction.replace(R.id.list, f);
		fragmentTransaction.commit();

	}

	String shareUrl;

	/**
	 * Builds the share from infos at positon, so positon must be a valid index; on an empty list
	 * ArrayList.get throws IndexOutOfBoundsException.
	 */
	private void showShare(int positon) {
		// 分享链接
		shareUrl = "http://shop.example/wap/m.php?siteid=10000&itemid=" + id;
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(infos.get(positon).getTitle());
		oks.setTitleUrl(shareUrl);
		// The remark is HTML, flattened to text by Html.fromHtml, with the link appended after it.
		oks.setText(Html.fromHtml(infos.get(positon).getRemark()) + shareUrl);
		oks.setImagePath(MyStoreList.showImgPath);
		oks.setUrl(shareUrl);
		oks.setComment(getString(R.string.share));
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareUrl);
		// 启动分享GUI
		oks.show(this);
	}

	// 自定义分享
	private void showShare(int index, boolean silent, String platform, int positon) {
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle("优品分享");
		shareUrl = "http://shop.example/wap/m.php?siteid=10000&itemid=" + id;
		oks.setTitleUrl(shareUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(shareUrl);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(getString(R.string.share));
		// 需要使用站点名称
		oks.setSite(getBaseContext().getString(R.string.app_name));
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSiteUrl(shareUrl);
		// Later setters win, so order matters. Every platform except "Wechat" gets the title,
		// remark plus link, and the image. "Wechat" gets only title plus link. A platform equal to
		// WechatMoments.NAME gets the image set again. The two Weibo names finally overwrite the
		// text with the title wrapped in 【】.
		if (!"Wechat".equals(platform)) {
			oks.setTitle(infos.get(positon).getTitle());
			oks.setText(Html.fromHtml(infos.get(positon).getRemark()) + shareUrl);
			oks.setImagePath(MyStoreList.showImgPath);// 确保SDcard下面存在此张图片
			oks.setFilePath(MyStoreList.showImgPath);
		} else {
			oks.setText(infos.get(positon).getTitle() + shareUrl);
		}
		if (WechatMoments.NAME.equals(platform)) {// 微信朋友圈
			oks.setImagePath(MyStoreList.showImgPath);// 确保SDcard下面存在此张图片
			oks.setFilePath(MyStoreList.showImgPath);
		}
		if ("SinaWeibo".equals(platform) || "TencentWeibo".equals(platform)) {// 新浪新浪微博和腾讯微博使用(标题汉字结构)
			oks.setText("【" + infos.get(positon).getTitle() + "】" + Html.fromHtml(infos.get(positon).getRemark()) + shareUrl);
		}

		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}

		// 去自定义不同平台的字段内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		oks.show(this);
	}

	/**
	 * 初始化分享图片路径
	 */
	private void initImagePath() {
		// With filename "show.jpg" this gives "<external storage root>/belritia/photots/show.jpg".
		// showImgPath is static, so every instance shares it, and it stays null until this runs.
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/" + filename;
	}

	// 以下为对回调的处理，为了避免SDK内部异步线程操作UI线程，所有回调触发后都会发送一个消息给handler在
	// 这里通过handleMessage处理UI的更新，不更新UI界面的情况不需要发送消息。
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// arg1 codes the outcome (1 complete, 2 error, 3 cancel), arg2 carries the action and obj
		// the platform; handleMessage reads all three back on the UI thread.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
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
	 * Codes 3 and 4, like any other unlisted value, return UNKNOWN.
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
		case 9:
			return "ACTION_SHARE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		default: {
			return "UNKNOWN";
		}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Starts from the action name and then prefixes the platform name by outcome. For example,
		// arg1 3 for a platform named X gives "X canceled at" plus that name. Returning false
		// marks the message as not handled.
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

	/**
	 * 删除状态变化的回调
	 *
	 */
	public interface OnButtonClickedListener {
		// 如果有多个数值，以及在方法里在写一个参数
		public void onclicked(Boolean isDelete);
	}

	/**
	 * 设置删除按钮点击的监听
	 * 
	 * @param l
	 */
	public void setButtonClickedListener(OnButtonClickedListener l) {
		// Replaces any earlier listener; passing null stops delete-mode notifications.
		this.buttonClickedListener = l;
	}

	@Override
	public void doAll(int storeid) {
		// Each of the three fragment callbacks only records the id for the classification button.
		this.storeId = storeid;
	}

	@Override
	public void doDown(int storeid) {
		this.storeId = storeid;
	}

	@Override
	public void doUp(int storeid) {
		this.storeId = storeid;

	}
}
