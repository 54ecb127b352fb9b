/*
 * Shows the detail page for one car rental or transfer listing, loaded by id from the app API, and
 * offers collect, share, customer-service chat, quote, message, voice and dial actions. onCreate
 * calls init, which reads the intent extras, creates the shared wait dialog and starts
 * DetailsAsyncTask; that task parses the reply into info, which handler case 102 renders into the
 * views and from which sellerInfo is taken. onCreate also starts ShowAsyncTask to load share text
 * into infos, then builds the "more" popup from the three rows made by iniData. Share results from
 * the share SDK come back through UIHandler to handleMessage.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.tools.utils.UIHandler;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.JsonTools;
import com.belritia.util.LoadImage;
import com.belritia.util.NetStates;
import com.belritia.util.ShareImage;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ChooseShow;
import com.belritia.view.LeaveMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so that onComplete, onCancel and onError can pass share results to
 * handleMessage through UIHandler.
 */
public class CarRentOrAttornDetails extends BaseQuoteAndCollect implements Handler.Callback{
	private TextView mTitle,mAddTime,mGearBox,mNum,mCarType,mCarAge,mMileage,
					 mPrice,mExplain,mType,mPersonType,mSeller,mSellerType,mTel;
	private ImageView mLine;
	private ScrollView mContentLayout;
	private LinearLayout mVoiceLayout;
	private RelativeLayout mBottomLayout;
	private ListView lvPopupList;
	
	/**
	 * state gates the dial action: only 0 lets phone_layout open the dialer. id is the listing id
	 * from the "id" extra, -1 when absent, and is sent to the details API and put into the share
	 * URL.
	 */
	private int state,id;
	private WaitProgressDialog dialog;
	private Intent intent;
	private CommonListInfo info;
	private SellerInfo sellerInfo;
	private String type;
	private boolean isRent;
	/**
	 * userId is re-read from the saved user info on each click, so a login made after this page
	 * opened is seen; siteId goes into the share URL.
	 */
	private int userId,siteId;
	private MediaPlayer player;
	private RelativeLayout noDetail;
	private LinearLayout titleLayout;
	private PopupWindow pwMyPopWindow;// 更多操作的弹出菜单
	private ImageView ibOperationMore;// 更多操作 按钮
	/**
	 * Share text parsed by ShowAsyncTask; showShare reads index 1 for WeChat, so that path needs
	 * at least two entries.
	 */
	private ArrayList<String> infos=null;
	
	/**
	 * Static and overwritten on each share tap; initImagePath joins it onto the cache folder to
	 * form showImgPath.
	 */
	private static String filename = "show.jpg";
	public static String showImgPath ;
	public String title1,picture;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	
	List<Map<String, Object>> moreList;
	/**
	 * Multiplier for the popup height: the measured list height plus 5 is scaled by this row
	 * count.
	 */
	private int NUM_OF_VISIBLE_LIST_ROWS = 3;// 弹出popupwindow可见item的数量
	
	/**
	 * Read once in onCreate and sent as the userid parameter by ShowAsyncTask.
	 */
	private int userid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_rentorattorn_details_layout);
		StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
		init();
		
		// Must be read before getShareDate, because ShowAsyncTask builds its request from userid.
		userid = StringUtil.getUserInfo(this).getUserId();
		getShareDate();
		
		// ShowAsyncTask's onPostExecute runs on the main thread only after onCreate returns, so
		// its parsed list replaces this empty one, not the other way round.
		infos=new ArrayList<String>();
		// The adapter in iniPopupWindow is built over moreList, so the rows must exist before that
		// call.
		iniData();
		iniPopupWindow();

		ibOperationMore = (ImageView) findViewById(R.id.btn_collect);
		ibOperationMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwMyPopWindow.isShowing()) {
					pwMyPopWindow.dismiss();// 关闭
				} else {
					// Opens the popup under the button, shifted 36 pixels down; a second tap while
					// it is showing closes it.
					pwMyPopWindow.showAsDropDown(ibOperationMore, 0, 36);// 显示弹出菜单
				}
			}
		});
	}
	/**
	 * Inflates the popup layout, binds moreList to its ListView through SimpleAdapter (ItemImage
	 * to the icon, share_key to the text) and sizes the window from the list's own measurement.
	 */
	private void iniPopupWindow(){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pwMyView = inflater.inflate(R.layout.task_detail_popupwindow, null);

		// 实例化popupWindow
		lvPopupList = (ListView) pwMyView.findViewById(R.id.lv_popup_list);// PopupWindow中的ListView
		pwMyPopWindow = new PopupWindow(pwMyView);
		// 控制popupwindow点击屏幕其他地方消失
		pwMyPopWindow.setFocusable(true);
		// 设置列表适配器
		SimpleAdapter sAdapter;
		sAdapter = new SimpleAdapter(this, moreList,
				R.layout.list_item_popupwindow, new String[] { "ItemImage", "share_key" },
				new int[] { R.id.ItemImage, R.id.tv_list_item });
		lvPopupList.setAdapter(sAdapter);

		// 弹出列表项的点击监听
		lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Read again on each tap so a login done while this page stayed open counts.
				userId = StringUtil.getUserInfo(CarRentOrAttornDetails.this).getUserId();
				
				// Positions follow the order of moreList: 0 collect, 1 share, 2 customer service.
				switch (position) {
				case 0:
					if (userId > 0) {
						CarRentOrAttornDetails.this.getCollectData();
					} else {
						ToastUtil.showMsg(CarRentOrAttornDetails.this, "请先登录");
						intent = new Intent(CarRentOrAttornDetails.this, UserLogin.class);
						startActivity(intent);
					}
					break;
				case 1:
					if (userId > 0) {
						// An empty photo list prints as "[]". With photos, the first one becomes
						// the share image, cached as title plus "show.jpg", e.g. title "Van" gives
						// "Vanshow.jpg", and it is downloaded only when LoadImage does not find it
						// cached.
						if(! "[]".equals(info.getPhotos().toString())){ //有图片
							filename = info.getTitle() + "show.jpg";
							initImagePath();
							if (!LoadImage.isImgExists(info.getPhotos().get(0), filename)) {
								new ShareImage().execute(new String[] { info.getPhotos().get(0), filename });
							}
						}else{
							// With no photos, a fixed placeholder image is cached as nopic.jpg and
							// showImgPath is rebuilt to point at it.
							showImgPath = null;
							filename = "nopic.jpg";
							initImagePath();
							if (!LoadImage.isImgExists("http://www.demandapp.example/app/nopic.png", filename)) {
								new ShareImage().execute(new String[] { "http://www.demandapp.example/app/nopic.png", filename });
								ToastUtil.showMsg(CarRentOrAttornDetails.this, "图片保存失败");
							}
						}
						// Toggles the popup the same way the more button does.
						if (pwMyPopWindow.isShowing()){
							pwMyPopWindow.dismiss();// 关闭
						} else{
							pwMyPopWindow.showAsDropDown(ibOperationMore);// 显示弹出菜单
						}
						//分享
						ChooseShow chooseShow = new ChooseShow(CarRentOrAttornDetails.this);
						// ChooseShow reports the platform name the user picked; that name goes to
						// showShare as pltprm and selects the text layout and the target platform.
						chooseShow.setOnShowChooseListener(new ChooseShow.OnShowChooseListener() {
							@Override
							public void getShowName(String name) {
								showShare(1, false, name);
							}
						});
						chooseShow.showAsDropDownp1(view);
					}
					break;
				case 2:
					// Closes the menu first, then either sends the user to log in or opens
					// ChatActivity with a fixed service conversation title and user id.
					pwMyPopWindow.dismiss();
					if (StringUtil.getUserInfo(CarRentOrAttornDetails.this).getUserId() < 1) {
						ToastUtil.showMsg(CarRentOrAttornDetails.this, "请先登录");
						Intent intent = new Intent(CarRentOrAttornDetails.this, UserLogin.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(CarRentOrAttornDetails.this, ChatActivity.class);
						intent.putExtra("conv_title", "要啥客服1001(使用问题咨询)");
						intent.putExtra("userId", "10012012");
						startActivity(intent);
					}
					break;
				}
			}
		});
		// 自适应listview高度
		lvPopupList.measure(0, 0);
		// measure(0, 0) measures the list with no size limits. The width is used as is, and the
		// height becomes (measured + 5) * 3, e.g. a measured 100 gives 315 pixels.
		pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());
		pwMyPopWindow.setHeight((lvPopupList.getMeasuredHeight() + 5) * NUM_OF_VISIBLE_LIST_ROWS);

		// 设置popupwindow的背景
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
		// With focusable set and a background drawable given, a touch outside the window closes
		// it.
		pwMyPopWindow.setOutsideTouchable(true);
	}
	/**
	 * Builds the popup rows as maps keyed by the same names the adapter binds: ItemImage for the
	 * icon, share_key for the label.
	 */
	private void iniData() {
		moreList = new ArrayList<Map<String, Object>>();

		Map<String, Object> item = new HashMap<String, Object>();
		item.put("ItemImage", R.drawable.more_collect);
		item.put("share_key", "收藏");
		moreList.add(item);

		item = new HashMap<String, Object>();
		item.put("ItemImage", R.drawable.more_share);
		item.put("share_key", "分享");
		moreList.add(item);

		item = new HashMap<String, Object>();
		item.put("ItemImage", R.drawable.more_kefu);
		item.put("share_key", "客服");
		moreList.add(item);
	}

	// 分享
	private void showShare(int type2, boolean isoffkeyshare, String pltprm) {
		// Share link for this listing, built from the site id and listing id, e.g. siteId 3 and id
		// 77 give siteid=3&itemid=77.
		String strShareUrl = "http://demandapp.example/wap/m.php?siteid=" + siteId + "&itemid="+ id;
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle("要啥分享");
		// titleUrl是标题的网络链接，QQ和QQ空间等平台使用
		oks.setTitleUrl(strShareUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(strShareUrl);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment(getString(R.string.share));
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(getBaseContext().getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(strShareUrl);
		
		// WeChat gets the title plus the second share-text entry; every other platform gets a
		// prefixed title, the remark with HTML tags turned into text followed by the link, and the
		// cached share image.
		if ("Wechat".equals(pltprm)) {

			oks.setText(info.getTitle()+infos.get(1));
		}else{
			oks.setTitle("海量各类需求等你来报价："+info.getTitle());
			oks.setText(Html.fromHtml(info.getRemark())+strShareUrl);
			oks.setImagePath(showImgPath);
			oks.setFilePath(showImgPath);
		}
		
		// Weibo platforms replace the text again with one bracketed line made of the title, the
		// remark and the link.
		if (pltprm.equals("SinaWeibo") || pltprm.equals("TencentWeibo")) {
			oks.setText("【海量各类需求等你来报价："+info.getTitle()+"】"+ Html.fromHtml(info.getRemark())+strShareUrl);
		}
		Log.i("sefqqfqf",pltprm);
		// Silent mode is passed in by the caller; the share menu path always passes false.
		oks.setSilent(isoffkeyshare);
		if (pltprm != null) {
			oks.setPlatform(pltprm);
		}
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}
	
	
	/**
	 * Binds the views, hides the content and bottom bar until the details are rendered, reads the
	 * extras, creates the dialog and starts the details request.
	 */
	private void init(){
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mGearBox = (TextView) findViewById(R.id.biansuxiang);
		mNum = (TextView) findViewById(R.id.num);
		mCarType = (TextView) findViewById(R.id.car_type);
		mCarAge = (TextView) findViewById(R.id.nianxian);
		mMileage = (TextView) findViewById(R.id.licheng);
		mPrice = (TextView) findViewById(R.id.price);
		mExplain = (TextView) findViewById(R.id.remark);
		mType = (TextView) findViewById(R.id.type);
		mPersonType = (TextView) findViewById(R.id.personType);
		mSeller = (TextView) findViewById(R.id.seller);
		mSellerType = (TextView) findViewById(R.id.seller_type);
		mTel = (TextView) findViewById(R.id.phone_num);
		mLine = (ImageView) findViewById(R.id.line);
		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		mContentLayout.setVisibility(View.GONE);
		mVoiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		mBottomLayout.setVisibility(View.GONE);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		
		
		noDetail=(RelativeLayout) findViewById(R.id.rl_nodetail);
		
		intent = this.getIntent();
		// "isrent" defaults to false, which hides the person-type row below.
		isRent = intent.getBooleanExtra("isrent", false);
		id = intent.getIntExtra("id",-1);
		type = intent.getStringExtra("type");
		mType.setText(type);
		player = new MediaPlayer();
		siteId = StringUtil.getSiteId(this);
		if(!isRent){
			mPersonType.setVisibility(View.GONE);
		}
		// Both tasks show this dialog in onPreExecute, so it must exist before either starts; init
		// runs ahead of getShareDate in onCreate, which keeps that order.
		dialog = new WaitProgressDialog(this);
		initData(siteId,id, mTel);
		
		getDetailsData();
	}
	
	/**
	 * Click handler that dispatches on the view id; each action except return, voice and dial
	 * first needs a logged-in user (id above 0).
	 */
	public void onAction(View view){
		userId = StringUtil.getUserInfo(this).getUserId();
		switch(view.getId()){
		case R.id.baojia_layout:
			if(userId < 1){
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "请先登录");
				intent = new Intent(CarRentOrAttornDetails.this, UserLogin.class);
				startActivity(intent);
			} else {
				// 判断发布信息与报价者是否同一个人
				if (sellerInfo.getBusinessId().equals(userId + "")) {
					ToastUtil.showMsg(CarRentOrAttornDetails.this, "自己不能给自己报价哦");
				} else {
					getIsBaoJiaData(view,sellerInfo, false, null, type,info,null,null,null,4);
				}
			}	
			
			break;
		case R.id.btn_collect:
			if(userId > 0){
				getCollectData();
			}else{
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "请先登录");
				intent = new Intent(CarRentOrAttornDetails.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.voice:
			// Plays the listing's voice file through the activity's one MediaPlayer, which
			// onDestroy releases.
			StringUtil.playVoice(this, info.getFile(), player);
			break;
		case R.id.message_layout:
			if(userId > 0){
				if(!TextUtils.isEmpty(sellerInfo.getBusinessId())){
					LeaveMessage leaveMessage = new LeaveMessage(CarRentOrAttornDetails.this,userId,sellerInfo.getBusinessId());
					leaveMessage.showAsDropDownp1(view);
				}
			} else{
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "请先登录");
				intent = new Intent(CarRentOrAttornDetails.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.phone_layout:
			if(state == 0){
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// Opens the dialer prefilled with whatever number mTel is showing.
				Uri data = Uri.parse("tel:" + mTel.getText().toString());
				intent.setData(data);
				startActivity(intent);
			}else{
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "你还没报价，或者不能获取联系方式");
			}
			break;
		}
	}
	
	/**
	 * Starts GetTitleAndPictureDataTask only when a network is available; otherwise it only shows
	 * a toast.
	 */
	private void getTitleAndPictureData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetTitleAndPictureDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}
	
	/**
	 * Message codes: 102 renders info into the page, 103 to 105 show parse, no-result and
	 * fetch-error toasts. JsonTools receives this handler as well as the tasks.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mBottomLayout.setVisibility(View.VISIBLE);
					mTitle.setText(info.getTitle());
					mNum.setText("已有"+info.getNum()
							+ "人浏览");
					mAddTime.setText("发布时间:" + info.getTime());
					mPrice.setText("价        格:" + info.getPrice());
					mCarType.setText("车        型:" + info.getCarType());
					// The person-type row is filled only for rentals, matching init, which hides
					// it otherwise.
					if(isRent){
						mPersonType.setText("类        型:" + info.getPersonType());
					}
					mMileage.setText("里        程:" + info.getMileage());
					mGearBox.setText("变  速  箱:" + info.getTransmission());
					mCarAge.setText("年        限:" + info.getYears());
					if (info.getRemark() != null) {
						mExplain.setText(Html.fromHtml(info.getRemark()));
					}
					sellerInfo = info.getInfo();
					mSeller.setText(sellerInfo.getSeller());
					mSellerType.setText("("+sellerInfo.getSellerType()+")");
					
					if(info.getFile() != null){
						mVoiceLayout.setVisibility(View.VISIBLE);
					} else{
						mVoiceLayout.setVisibility(View.GONE);
					}
					
					// Without photos the pager and dots are hidden and a divider line is shown;
					// with photos the title area gets the title_de background with white text over
					// the photo pager filled by showPic.
					if(info.getPhotos().size() == 0){
						viewPager.setVisibility(View.GONE);
						pointGroup.setVisibility(View.GONE);
						mLine.setVisibility(View.VISIBLE);
					}else{
						viewPager.setVisibility(View.VISIBLE);
						pointGroup.setVisibility(View.VISIBLE);
						mLine.setVisibility(View.GONE);
				
						titleLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_de));
						mTitle.setTextColor(Color.WHITE);
						mAddTime.setTextColor(Color.WHITE);
						mNum.setTextColor(Color.WHITE);
						showPic(viewPager,pointGroup, info.getPhotos());
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "获取数据异常");
				break;
			}
		}
	};
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Only once details have loaded, each return to this page calls the two-argument
		// getIsBaoJiaData with the phone view and the seller's phone.
		if(info != null){
			getIsBaoJiaData(mTel,sellerInfo.getTel());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog left open by an unfinished task, then releases the player.
		if(dialog.isShowing()){
			dialog.cancel();
		}
		player.release();
	}
	
	private void getShareDate(){
		new ShowAsyncTask().execute();
	}
	
	private void getDetailsData(){
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		}else{
			noDetail.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取分享内容
	 * 
	 */
	class ShowAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * names and values are parallel lists; the request sends action=invite, the user id and
		 * back=json.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 设置参数
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("invite");
			names.add("userid");
			values.add(""+userid);
			names.add("back");
			values.add("json");
			// 获取数据
			return HttpUtil.getDataByMethodNameParams(
					"http://www.demandapp.example/api/app.php", names, values);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Either task may finish first, so each closes the shared dialog only if it is still
			// showing.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的分享信息为：" + result);
			// 解析
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "连接超时");
			} else {
				// The literal "error" reply is sent to the handler as code 105; otherwise the
				// reply is parsed only when JsonTools reports "succeed", and any other result
				// string is shown as a toast.
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						result = JsonTools.getData(result, handler);
						infos = JsonTools.getShowData(result, handler);
					} else {
						ToastUtil.showMsg(CarRentOrAttornDetails.this, msg);
					}
				}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	/**
	 * 获取详情信息
	 * 
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// 设置参数
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// Asks for one listing with action getxuqiushow and the id from the intent.
			values.add("getxuqiushow");
			names.add("id");
			values.add(""+id);
			System.out.println("->"+id);
			names.add("back");
			values.add("json");
			// 获取数据
			return HttpUtil.getDataByMethodNameParams(
					"http://www.demandapp.example/api/app.php", names, values);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				// An empty reply shows the no-detail panel instead of a toast.
				noDetail.setVisibility(View.VISIBLE);
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + result);
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						result = JsonTools.getData(result, handler);
						// Stores the parsed listing; the views change only when handler case 102
						// runs.
						info = JsonTools.getCarData(result, handler);
						
					} else {
						ToastUtil.showMsg(CarRentOrAttornDetails.this, msg);
					}
				}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	private void initImagePath() {
		// Builds the local cache path for the share image. For example, filename "nopic.jpg" gives
		// <external storage>/belritia/photots/nopic.jpg.
		showImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/belritia/photots/" + filename;
	}
	
	/**
	 * 获取当前标题和图片接口(stitle=5)
	 * 
	 */
	class GetTitleAndPictureDataTask extends AsyncTask<String, Void, String> {
		/**
		 * Requests the title and picture with stitle=5 and stores the "stitle" and "pic" fields in
		 * title1 and picture.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 设置参数
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getstitle");
			names.add("stitle");
			values.add("5");
			names.add("back");
			values.add("json");
			// 获取数据
			return HttpUtil.getDataByMethodNameParams(
					"http://www.demandapp.example/api/app.php", names, values);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("获取到的分享标题和内容(stitle=4)信息为：" + result);
			
			
			String msg="";
			// 解析
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarRentOrAttornDetails.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {
						result = JsonTools.getData(result, handler);
						try {
							JSONObject obObject = new JSONObject(result);
							title1 = obObject.getString("stitle");
							picture = obObject.getString("pic");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.showMsg(CarRentOrAttornDetails.this, msg);
					}
				}
			}
		}
	}
	
	
	// 分享成功或失败的操作
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// arg1 codes the outcome (1 success, 2 error, 3 cancel), arg2 carries the Platform action
		// and obj the platform, all read back by handleMessage.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * Maps a Platform action constant to its name, or to "UNKNOWN" for any other value.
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
		// Builds a message from the outcome code in arg1 and the action name in arg2, e.g. code 3
		// gives the platform name plus "canceled at" and that action's name; it always returns
		// false.
		String text = Code.actionToString(msg.arg2);
		Platform platform = (Platform) msg.obj;

		switch (msg.arg1) {
		case 1:
			// 成功
			text = platform.getName() + "分享成功";

			break;
		case 2:
			// 失败
			text = platform.getName() + " caught error at " + text;

			break;
		case 3:
			// 取消
			text = platform.getName() + " canceled at " + text;

			break;
		}

		return false;
	}
}
