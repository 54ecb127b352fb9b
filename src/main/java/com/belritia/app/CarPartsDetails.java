/*
 * Shows one car-parts listing fetched by id, with a collect/share popup and buttons for voice
 * playback, messaging, dialing and quoting. init reads the id from the intent, hides the content
 * and starts DetailsAsyncTask, whose result is parsed into info. Message 102 on handler then fills
 * the views from info and sets sellerInfo, which the message, quote and onRestart paths later
 * read. onCreate must run init, iniData and iniPopupWindow in that order before wiring the more
 * button, because the popup adapter is built over moreList and the button toggles the popup.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.belritia.developer.util.RongIMUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.LeaveMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listing detail screen; quoting and collecting come from BaseQuoteAndCollect, and the layout
 * calls onAction for its buttons.
 */
public class CarPartsDetails extends BaseQuoteAndCollect{
	private TextView mType;
	private TextView mTitle;
	private TextView mAddTime;
	private TextView mNum;
	private TextView mDemend;
	private TextView mPersonType;
	private TextView mLable;
	private TextView mPrice;
	private TextView mExplain;
	private TextView mSeller;
	private TextView mSellerType;
	private TextView mTel;
	private LinearLayout mVoiceLayout;
	/**
	 * Listing id from the intent, -1 when the extra is absent; sent to the server as the id
	 * parameter.
	 */
	private int id;
	private String type;
	private WaitProgressDialog dialog;
	private int siteId;
	/**
	 * Stays null until a detail request parses successfully; onRestart and message 102 check it
	 * before use.
	 */
	private CommonListInfo info;
	private RelativeLayout noDetail;
	/**
	 * Assigned only while message 102 is handled, from info.getInfo(), so the message and quote
	 * buttons depend on details having loaded.
	 */
	private SellerInfo sellerInfo;
	private Intent intent;
	private MediaPlayer player;
	private int userId;
	/**
	 * Must be 0 for the message and phone actions to go ahead; any other value shows a toast
	 * instead.
	 */
	private int state;
	private RelativeLayout mBottomLayout;
	private ScrollView mContentView;
	/**
	 * Filled by GetTitleAndPictureDataTask from the stitle and pic fields of its response.
	 */
	public String title1;
	public String picture;
	private ImageView mLine;
	private ViewPager viewPager;
    private ViewGroup pointGroup;
	/*
	 * 更多（收藏，分享）
	 */
    private ImageView ibOperationMore; // 更多
    private PopupWindow pwMyPopWindow;// 更多选项弹出窗口
    private ListView lvPopupList;// 更多选项列表
    /**
     * Multiplier in the popup height formula in iniPopupWindow.
     */
    private int NUM_OF_VISIBLE_LIST_ROWS = 3;// 更多选项弹出窗口的列表可见条目数
	/**
	 * Row data for the popup list; each map supplies an image resource under ItemImage and a label
	 * under share_key.
	 */
	List<Map<String, Object>> moreList;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_parts_details_layout);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		init();
		iniData();
		iniPopupWindow();
		// Both the popup toggle here and the R.id.btn_collect case in onAction target this view
		// id.
		ibOperationMore = (ImageView) findViewById(R.id.btn_collect);
		ibOperationMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwMyPopWindow.isShowing()) {
					pwMyPopWindow.dismiss();// 关闭
				} else {
					pwMyPopWindow.showAsDropDown(ibOperationMore);

				}
			}
		});
	}
	
	// 下拉列表
	private void iniPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow = inflater.inflate(R.layout.task_detail_popupwindow, null);
		lvPopupList = (ListView) popupWindow.findViewById(R.id.lv_popup_list);
		// Focusable so the popup takes touch and key focus while it is shown.
		pwMyPopWindow = new PopupWindow(popupWindow);
		pwMyPopWindow.setFocusable(true);
		lvPopupList.setAdapter(new SimpleAdapter(this, moreList,
				R.layout.list_item_popupwindow, new String[] { "ItemImage",
						"share_key" }, new int[] { R.id.ItemImage,
						R.id.tv_list_item }));
		lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Read again on every click so a login done in the meantime is seen.
				userId = StringUtil.getUserInfo(CarPartsDetails.this).getUserId();
				// Positions 0, 1 and 2 reach the dismiss after the switch; only position 2 opens the
				// customer-service chat. Any other position returns with the popup still open.
				switch (position) {
				case 0:
					// 收藏
					if(userId>0){
						getCollectData();
					}else{
						ToastUtil.showMsg(CarPartsDetails.this, "请先登录");
						intent = new Intent(CarPartsDetails.this,UserLogin.class);
						startActivity(intent);
					}
					break;
				case 1:
					// 分享
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					// Shares only the displayed title text, through the system chooser.
					shareIntent.putExtra(Intent.EXTRA_TEXT, mTitle.getText().toString());
					startActivity(Intent.createChooser(shareIntent, "分享"));
					break;
				case 2:
					RongIMUtils.startBelriTia1CustomerServicePrivateChat(CarPartsDetails.this);
					break;

				default:
					return;
				}
				pwMyPopWindow.dismiss();// 关闭
			}

		});
		// Measuring with zero specs (UNSPECIFIED) yields the list's natural size, which the width
		// and height below are taken from.
		lvPopupList.measure(0, 0);
		pwMyPopWindow.setWidth(lvPopupList.getMeasuredWidth());
		// Height is the measured list height plus 38, times the visible row count; a measured
		// height of 60 gives (60 + 38) * 3 = 294 pixels.
		pwMyPopWindow.setHeight((lvPopupList.getMeasuredHeight() + 38) * NUM_OF_VISIBLE_LIST_ROWS);
		pwMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popupwindow));
		// Together with the background drawable this lets a touch outside the popup close it.
		pwMyPopWindow.setOutsideTouchable(true);
	}

	private void iniData() {
		// Two rows are built, collect at position 0 and share at position 1, matching the first
		// two switch cases above.
		moreList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_collect);
		map.put("share_key", "收藏");
		moreList.add(map);
		map = new HashMap<String, Object>();
		map.put("ItemImage", R.drawable.more_share);
		map.put("share_key", "分享");
		moreList.add(map);
	}

	private void init() {
		mType = (TextView) findViewById(R.id.type);
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mNum = (TextView) findViewById(R.id.num);
		mDemend = (TextView) findViewById(R.id.demend);
		mLine = (ImageView) findViewById(R.id.line);
		mPersonType = (TextView) findViewById(R.id.personType);
		mLable = (TextView) findViewById(R.id.lable);
		mPrice = (TextView) findViewById(R.id.price);
		mExplain = (TextView) findViewById(R.id.remark);
		mSeller = (TextView) findViewById(R.id.seller);
		mSellerType = (TextView) findViewById(R.id.seller_type);
		mTel = (TextView) findViewById(R.id.phone_num);
		mVoiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
		viewPager = (ViewPager) this.findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) this.findViewById(R.id.pointGroup);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		// Bottom bar and content stay hidden until message 102 shows them; noDetail is shown
		// instead when the fetch cannot run or returns nothing.
		mBottomLayout.setVisibility(View.GONE);
		mContentView = (ScrollView) findViewById(R.id.content_layout);
		mContentView.setVisibility(View.GONE);
		noDetail = (RelativeLayout) findViewById(R.id.rl_nodetail);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		type = intent.getStringExtra("type");
		mType.setText(type);
		siteId = StringUtil.getSiteId(this);
		dialog = new WaitProgressDialog(this);
		// One player is reused for voice playback and released in onDestroy.
		player = new MediaPlayer();
		// Passes the site id, listing id and phone view to the base class before the detail
		// request starts.
		initData(siteId, id, mTel);
		getDetailsData();
	}

	public void onAction(View view) {
		// Refreshed per click so each branch uses the current login state.
		userId = StringUtil.getUserInfo(CarPartsDetails.this).getUserId();
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.voice:
			// Needs info to be loaded; the voice button is only made visible when info's file
			// string is non-empty.
			StringUtil.playVoice(this, info.getFile(), player);
			break;
		case R.id.message_layout:
			if(userId>0){
				if (state == 0) {
					if (!TextUtils.isEmpty(sellerInfo.getBusinessId())) {
						// Opens the message popup only when the seller's business id is non-empty;
						// otherwise the click does nothing.
						LeaveMessage leaveMessage = new LeaveMessage(this,userId, sellerInfo.getBusinessId());
						leaveMessage.showAsDropDownp1(view);
					}
				}else{
					ToastUtil.showMsg(CarPartsDetails.this, "你还没报价，或者不能留言");
				}
			}else{
				ToastUtil.showMsg(CarPartsDetails.this, "请先登录");
				intent = new Intent(CarPartsDetails.this,UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.phone_layout:
			if(state ==0){
				// ACTION_DIAL opens the dialer with the number filled in from mTel; the call is
				// not placed by this code.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri
						.parse("tel:" + mTel.getText().toString());
				intent.setData(data);
				startActivity(intent);
			}else{
				ToastUtil.showMsg(CarPartsDetails.this, "你还没报价，或者不能获取联系方式");
			}
			break;
		case R.id.baojia_layout:
			// This branch checks userId <= 0, so only a logged-in user goes on to the self-quote check.
			if(userId<=0){
				ToastUtil.showMsg(CarPartsDetails.this, "请先登录");
				intent = new Intent(CarPartsDetails.this,UserLogin.class);
				startActivity(intent);
			}else if (sellerInfo.getBusinessId().equals(userId+"")) {
				ToastUtil.showMsg(this, "自己不能给自己报价哦");
			} else {
				int isPer = StringUtil.getUserInfo(CarPartsDetails.this).getIsPer();
				// isPer 0 goes on to the quote request with quote type 2; any other value shows a
				// dialog saying personal accounts cannot quote.
				if (isPer == 0) {
					getIsBaoJiaData(view, sellerInfo, false, null, type, info,null, null, null, 2);
				} else {
					Dialog al = new AlertDialog.Builder(CarPartsDetails.this).setTitle("温馨提示").setMessage("个人账号不能报价，请注册企业账号").create();
					al.show();
				}
			}
			break;
		case R.id.btn_collect:
			if(userId>0){
				getCollectData();
			}else{
				ToastUtil.showMsg(CarPartsDetails.this, "请先登录");
				intent = new Intent(CarPartsDetails.this,UserLogin.class);
				startActivity(intent);
			}
			break;
		
		}
	}
	
	/**
	 * Starts the share title/picture request only when a network is connected; otherwise it shows
	 * a toast.
	 */
	private void getTitleAndPictureData() {
		boolean isAvailable = NetStates.isNetworkConnected(this);
		if (isAvailable) {
			GetTitleAndPictureDataTask getTitleAndPictureDataTask = new GetTitleAndPictureDataTask();
			getTitleAndPictureDataTask.execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}
	
	class GetTitleAndPictureDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String url = "http://www.partsmarket.example/api/app.php";

			ArrayList<String> paramNames = new ArrayList<String>();
			ArrayList<String> paramValues = new ArrayList<String>();
			paramNames.add("action");
			paramValues.add("getstitle");
			paramNames.add("stitle");
			// Requests the share title and picture entry with stitle 5 in JSON form.
			paramValues.add("5");
			paramNames.add("back");
			paramValues.add("json");

			return HttpUtil.getDataByMethodNameParams(url, paramNames,
					paramValues);
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			System.out.println("获取到的分享标题和内容(stitle=4)信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarPartsDetails.this, "连接超时");
			} else {
				// The literal body "error" is treated as a failed request and reported through
				// message 105.
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					// The handler is passed to JsonTools so parse problems can be reported through
					// the codes handled below.
					String resultDesc = JsonTools.getResult(result, handler);

					if (resultDesc.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						JSONObject json;
						try {
							json = new JSONObject(data);
							title1 = json.getString("stitle");
							// A missing stitle or pic key throws JSONException, which is only
							// printed, leaving the earlier values in place.
							picture = json.getString("pic");
						} catch (JSONException e) {

							e.printStackTrace();
						}
					} else {
						ToastUtil.showMsg(CarPartsDetails.this, resultDesc);
					}
				}
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs only after details loaded, refreshing through the base class with the phone view
		// and the seller's phone number.
		if(info!=null){
			getIsBaoJiaData(mTel, sellerInfo.getTel());
		}
	}
	
	/**
	 * Maps result codes to UI: 103, 104 and 105 show error toasts, and 102 fills the screen from
	 * info.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				// 无数据
				ToastUtil.showMsg(CarPartsDetails.this, "暂无查询信息");
				break;
			case 103:
				// 解析失败
				ToastUtil.showMsg(CarPartsDetails.this, "数据解析错误");
				break;
			case 105:
				// 请求失败
				ToastUtil.showMsg(CarPartsDetails.this, "获取数据异常");
				break;
			case 102:
				// 详情数据已就绪
				if(info != null){
					mBottomLayout.setVisibility(View.VISIBLE);
					mContentView.setVisibility(View.VISIBLE);
					mDemend.setText("供需:"+info.getDemend());
					mPersonType.setText("类型:"+info.getPersonType());
					mLable.setText("标签:"+info.getLable());
					mTitle.setText(info.getTitle());
					mNum.setText("已有"+info.getNum()+"人浏览");
					mAddTime.setText("发布时间:"+info.getTime());
					mPrice.setText("价格:"+info.getPrice());
					mExplain.setText(info.getRemark());
					// Voice button shows only for a non-empty file string.
					if(info.getFile().length()!=0){
						mVoiceLayout.setVisibility(View.VISIBLE);
					}else{
						mVoiceLayout.setVisibility(View.GONE);
					}
					// sellerInfo is set here, so the seller name and type below come from the same
					// load.
					sellerInfo = info.getInfo();
					mSeller.setText(sellerInfo.getSeller());
					mSellerType.setText("("+sellerInfo.getSellerType()+")");
					// With no photos the pager, its dot group and the divider are all hidden;
					// otherwise showPic fills the pager with the photos.
					if(info.getPhotos().size()==0){
						viewPager.setVisibility(View.GONE);
						pointGroup.setVisibility(View.GONE);
						mLine.setVisibility(View.GONE);
					}else{
						viewPager.setVisibility(View.VISIBLE);
						pointGroup.setVisibility(View.VISIBLE);
						mLine.setVisibility(View.VISIBLE);
						showPic(viewPager, pointGroup, info.getPhotos());
					}
				}
				
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The wait dialog is cancelled here so it is not left showing after the activity is gone.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (player != null) {
			player.release();
			// Nulling after release keeps a later destroy pass from releasing the player twice.
			player = null;
		}
	}
	
	private void getDetailsData() {
		boolean isAvailable = NetStates.isNetworkConnected(this);
		if (isAvailable) {
			DetailsAsyncTask detailsAsyncTask = new DetailsAsyncTask();
			detailsAsyncTask.execute();
		} else {
			// Without a network no request is made and the no-detail view is shown at once.
			noDetail.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads one listing by id; onPreExecute shows the wait dialog and onPostExecute cancels it
	 * before handling the result.
	 */
	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String url = "http://www.partsmarket.example/api/app.php";
			ArrayList<String> paramNames = new ArrayList<String>();
			ArrayList<String> paramValues = new ArrayList<String>();
			paramNames.add("action");
			paramValues.add("getxuqiushow");
			paramNames.add("siteid");
			paramValues.add("70");
			paramNames.add("id");
			paramValues.add(id + "");
			paramNames.add("back");
			paramValues.add("json");
			return HttpUtil.getDataByMethodNameParams(url, paramNames,
					paramValues);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty or null body counts as no detail; the literal "error" counts as a failed
			// request (105).
			if (TextUtils.isEmpty(result)) {
				noDetail.setVisibility(View.VISIBLE);
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的详情为：" + result);
					String resultDesc = JsonTools.getResult(result, handler);
					if (resultDesc.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						// Only a succeed result stores the parsed listing in info; any other
						// result text is shown as a toast and info is left unchanged.
						info = JsonTools.getCarPartsData(data, handler);
					} else {
						ToastUtil.showMsg(CarPartsDetails.this, resultDesc);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
}
