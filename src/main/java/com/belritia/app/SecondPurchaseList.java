/*
 * Shows a paged list of second-hand purchase requests from the market API, filtered by area,
 * category, price and tag, with pull-to-refresh and load-more. Filter changes clear the
 * accumulated list infos_All and reload through getCommonListData, which starts ListAsyncTask. Its
 * onPostExecute passes the JSON to JsonTools together with the shared handler, and the handler's
 * message 102 (with index 0) appends the page held in infos to infos_All, the list behind the
 * adapter. The category and area menus reuse lists already loaded into typeInfos and areaInfos,
 * and otherwise request them first. Popups that open after a request anchor on the last clicked
 * view, stored in view. Search and item taps open other screens.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.SecondPurchaseListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as the header and footer listener of the PullToRefreshView wired in init. getTypeInfo,
 * getHotelInfo, getStringInfo, imgInit and the listener setters used here come from its superclass
 * chain.
 */
public class SecondPurchaseList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener   {
	private LinearLayout llBottomLayout;//底部发布求购的布局
	private ListView mCommonList;
	private TextView near;
	private TextView nation;
	private TextView mTitle;
	private TextView mTypeName;
	private TextView mAreaName;
	private TextView mPrice;
	private TextView mTag;
	private EditText mSearchEdit;
	
	private ImageView nearImg;
	private ImageView nationImg;
	/**
	 * infos holds the page just parsed by ListAsyncTask. infos_All accumulates every page shown
	 * and backs the adapter, so clearing it and notifying empties the visible list.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	/**
	 * Sent as the areaid request parameter; 0 selects the nationwide tab and the "全国" label.
	 */
	private int areaid = -1;
	private SecondPurchaseListAdapter adapter;
	/**
	 * page and pageSize drive load-more: page advances only when the last page came back with
	 * exactly pageSize rows.
	 */
	private int page = 1;//当前页数
	private int pageSize = 10;//每页显示的个数
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<CityInfo> areaInfos =null;
	private ArrayList<StringInfo> String_Arr2 = null;
	
	/**
	 * Tells the shared handler which request a 102 message belongs to: 0 list, 1 area, 2 category.
	 * This file itself sets 0 and 3.
	 */
	private int index = 0;
	private WaitProgressDialog dialog;
	private CityInfo cityInfo;
	private TypeInfo typeInfo;
	PopMenu popMenu;
	PopAreaMenu areaMenu;
	PopPayMenu popPayMenu;
	/**
	 * -1 means no price bound; ListAsyncTask sends minprice and maxprice only when they are >= 0.
	 */
	private double minprice = -1;
	private double maxprice = -1;
	ArrayList<String> info = null;
	private int typeid = -1;
	/**
	 * Holds the selected tag id that is sent to the server; tagType decides whether it is sent at
	 * all.
	 */
	private String tag = null;
	private String num ;
	private int districtId ;//区域id，为0时默认选中全国
	private Intent intent;
	private String content = null;
	/**
	 * Static, so the value is shared by every instance of this screen; it is sent as "time"
	 * whenever non-null.
	 */
	public static String time = null;
	public static String mileage = null;
	private boolean purType;
	private int isxieyi = -1;
	/**
	 * Last view passed to onAction; popups created after an async load anchor on it.
	 */
	private View view;
	private int supareaid = -1;
	/**
	 * True means the next list result attaches the adapter with setAdapter; after that, results
	 * only notify the adapter.
	 */
	private boolean refresh_flag = true;
	private PullToRefreshView mPullToRefreshView;
	String tagType = null;
	
	/**
	 * Passed unchanged to every PopAreaMenu.
	 */
	private int X = 1;
	private int Y = 1;
	public static int mCity;
	public static int cCity;
	private String title = null;//传入的标题
	private int type = 0;//传给详情页的买卖类型
	private int hasImg;
	private int userId;
	private UserInfo userInfo;
	/**
	 * Keeps -1 in the shown code; it is forwarded as siteid to the detail and agreement screens
	 * and to the agreement request.
	 */
	private int siteid = -1;
	private int detailid = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android throws if a window feature is requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_purchase_list_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		
		init();
		
	}

	private void init() {
		mCommonList = (ListView) findViewById(R.id.common_list);
		near = (TextView) findViewById(R.id.near_text);
		nation = (TextView) findViewById(R.id.nation_text);
		nearImg = (ImageView) findViewById(R.id.near_img);
		nationImg = (ImageView) findViewById(R.id.nation_img);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mTag = (TextView) findViewById(R.id.tag);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		llBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);//底部发布求购布局
		
		// Resets the four filter headers before any state is read.
		imgInit(-1, mTypeName, mAreaName, mPrice, mTag);
		// Seeds areaid from the saved city, but the intent extras below overwrite it.
		cityInfo = StringUtil.getCity(SecondPurchaseList.this);
		if(cityInfo.getAreaname() != null){
			areaid = cityInfo.getAreaid();
		}
		
		intent = this.getIntent();
		type = intent.getIntExtra("type", 0);
		areaid = intent.getIntExtra("areaid", 0);
		title = intent.getStringExtra("title");
		districtId = intent.getIntExtra("districtId", 0);
		boolean isFromMarketSecond = intent.getBooleanExtra("isFromMarketSecond", false);
		if(isFromMarketSecond){//从二手市场进入时隐藏底部发布布局
			llBottomLayout.setVisibility(View.GONE);
		}else{
			llBottomLayout.setVisibility(View.VISIBLE);
		}
		
		
		// Whatever the earlier lines set, the starting area is districtId. A missing extra gives
		// 0, which highlights the nationwide tab below.
		areaid = districtId;
		if(areaid == 0){//没有区域时默认选中全国
		near.setTextColor(this.getResources().getColor(R.color.common_color));
		nearImg.setImageDrawable(this.getResources().getDrawable(
				R.drawable.near_normal));
		nation.setTextColor(this.getResources().getColor(R.color.common_orange));
		nationImg.setImageDrawable(this.getResources().getDrawable(
				R.drawable.quang_select));
		}
		
		
		// When a title is passed, typeid stays -1, and ListAsyncTask leaves typeid out anyway
		// because title is non-null.
		if(title != null){//有传入的标题时直接显示
			mTitle.setText(title);
		}else{//否则使用保存的分类
		typeInfo = StringUtil.getType(SecondPurchaseList.this);
		if(typeInfo.getTypeName() != null){
			typeid = typeInfo.getTypeId();
			mTitle.setText(typeInfo.getTypeName());
		}
		}
		
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		purType = StringUtil.getPurType(this);
		dialog = new WaitProgressDialog(this);
		// Bound to infos_All rather than infos so that pages accumulate. It is not attached to the
		// ListView until the first list result arrives while refresh_flag is true.
		adapter = new SecondPurchaseListAdapter(SecondPurchaseList.this,infos_All);
		// Initial load of page 1 with the starting filters.
		getCommonListData();
		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infos_All, the same list the adapter shows.
				CommonListInfo info = infos_All.get(position);
				// hasImg, detailid and userId are cached in fields because IsXieYiAsyncTask reads
				// them from there.
				hasImg = info.getHasimg();
				detailid = info.getId();
				
				userInfo = StringUtil.getUserInfo(SecondPurchaseList.this);
				userId = userInfo.getUserId();
				intent = new Intent(SecondPurchaseList.this, SecondDetails.class);
				intent.putExtra("id", info.getId());
				intent.putExtra("type", mTitle.getText().toString());
				// isBuy carries the int type from the launching intent, 0 when absent, and the
				// category title goes as "type".
				intent.putExtra("isBuy", type);
				intent.putExtra("hasImg", info.getHasimg());
				intent.putExtra("siteid", siteid);
				startActivity(intent);
				
				
			}
		});
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Initial "last updated" label for the pull header.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts only to the keyboard's search action. Returning false leaves the event
				// unconsumed in every case.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		            // 先隐藏键盘
					InputMethodManager imm = (InputMethodManager) v
			                .getContext().getSystemService(
			                        Context.INPUT_METHOD_SERVICE);
			        // Hides the soft keyboard only when an input method is active.
			        if (imm.isActive())
			        	imm.hideSoftInputFromWindow(
			                    v.getApplicationWindowToken(), 0);
		            String sKey = mSearchEdit.getText().toString();
		            if (TextUtils.isEmpty(sKey)) {
		            	ToastUtil.showMsg(SecondPurchaseList.this, "搜索关键字不能为空");		
					}else{
						// page goes back to 1 even though the search itself runs in the Search
						// screen.
						page = 1;
						startActivityToSecond(sKey);
					}
		            
		        } 
				return false;
			}
		});
		
		
		
	}

	protected void startActivityToSecond(String keywords) {
		// Opens Search with constant extras (secondType 1, siteid 10, isSell 1) and the typed
		// keywords as "key"; this list is not reloaded.
		intent = new Intent(this,Search.class);
		intent.putExtra("secondType", 1);
		intent.putExtra("siteid", 10);
		intent.putExtra("key", keywords);
		intent.putExtra("isSell", 1);
		startActivity(intent);
		
	}

	// 获取求购大厅的数据
	private void getCommonListData() {
		// index 0 must be set before the task starts so that its 102 message takes the list
		// branch. Without a network no request is made and only a toast appears.
		index = 0;
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	//判断是否签署了协议
		private void getIsXieYiData() {
			// IsXieYiAsyncTask handles its own result in onPostExecute instead of through the
			// handler's index switch.
			index = 3;
			if (NetStates.isNetworkConnected(this)) {
				new IsXieYiAsyncTask().execute();
			}else{
				ToastUtil.showMsg(this, "网络连接不可用");
			}
		}
	

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog a still-running task may have shown, so it is not left attached to the
		// finished activity.
		if(dialog.isShowing()){
			dialog.cancel();
		}
		if(handler != null){
			// Drops queued messages so none reach this screen after it is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
	}

	// 接收异步消息
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 102 marks data that JsonTools parsed; index picks which list was filled.
			case 102:
				switch (index) {
				case 0:
					// 获取列表数据
					if (infos != null) {
						// Appends the fresh page to the accumulated list; a null infos adds
						// nothing.
						infos_All.addAll(infos);
					}
					// The first result attaches the adapter, and later results only refresh it.
					// onRestart sets the flag again so the adapter is attached anew.
					if(!refresh_flag){
						adapter.notifyDataSetChanged();
					}else{
						mCommonList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				case 1:
					// Area data arrived: show the area popup under the clicked view, clearing the
					// accumulated rows first.
					if(areaInfos.size() > 0){
						if(infos!= null){
							infos_All.clear();
						}
						areaMenu = new PopAreaMenu(SecondPurchaseList.this, areaInfos,X,Y,"1");
						areaMenu.showAsDropDownp2(view);
						areaMenu.setAreaOnclickListener3(areaOnclickListener5);
					}						
					break;
				
				case 2:
					// 获取分类数据
					if (typeInfos.size() > 0) {
						// Category data arrived: show the category popup.
						popMenu = new PopMenu(SecondPurchaseList.this,typeInfos);
						popMenu.showAsDropDownp1(view);
						popMenu.setUpDownOnclickListener(downOnclickListener);
					}
					break;
				
				}
				break;
			case 103:
				// 103 to 105 only report parse, empty-result and request errors as toasts.
				ToastUtil.showMsg(SecondPurchaseList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SecondPurchaseList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SecondPurchaseList.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	public void onAction(View v) {
		// Stored before the switch so that async callbacks can anchor their popups on this view.
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.near:
			if(infos_All != null){
				infos_All.clear();	
			}
			// Near uses the area of the saved city, while nationwide uses 0.
			areaid = cityInfo.getAreaid();
			near.setTextColor(this.getResources().getColor(R.color.common_orange));
			nearImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.near_select));
			nation.setTextColor(this.getResources().getColor(R.color.common_color));
			nationImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.quang_normal));
			tagType = null;
			this.getCommonListData();
			// Refreshes at once so the cleared list shows while the request runs.
			adapter.notifyDataSetChanged();
			break;
		case R.id.nation:
			if(infos_All != null){
				infos_All.clear();	
			}
			// 0 is the nationwide area.
			areaid = 0;
			near.setTextColor(this.getResources().getColor(R.color.common_color));
			nearImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.near_normal));
			nation.setTextColor(this.getResources().getColor(R.color.common_orange));
			nationImg.setImageDrawable(this.getResources().getDrawable(
					R.drawable.quang_select));
			tagType = null;
			this.getCommonListData();
			adapter.notifyDataSetChanged();
			break;	
		case R.id.type_name:
			// Category list already loaded, so the popup opens without a request.
			if(typeInfos.size() > 0){
				//已有分类数据时直接弹出
				page = 1;
				popMenu = new PopMenu(this, typeInfos);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			}else{
				// No cached categories: fetch them for the saved category; typeOnclickListener
				// opens the popup once they arrive.
				typeid = typeInfo.getTypeId();
				this.getTypeInfo(typeid);
				setTypeOnclickListener(typeOnclickListener);
			}
			imgInit(1, mTypeName, mAreaName, mPrice, mTag);
			break;
		case R.id.area_name: 
			// areaid is cleared while the menu is open; a pick in areaOnclickListener5 sets it
			// again.
			areaid = 0;//弹出区域选择前将areaid置0，请求的就是全部区域数据
			if(areaInfos.size() > 0){
				//已有区域数据时不再请求，直接用已有的
				areaMenu = new PopAreaMenu(this, areaInfos,X,Y,"1");
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener5);
			}else{
				this.getHotelInfo(0);
				setAreaListener(areaListener5);
			}
			imgInit(2, mTypeName, mAreaName, mPrice, mTag);
			break;
		case R.id.price:
			// The chosen range comes back through priceListener.
			PriceMenu priceMenu = new PriceMenu(this);
			priceMenu.showAsDropDownp1(v);
			priceMenu.setPriceListener(priceListener);
			imgInit(3, mTypeName, mAreaName, mPrice, mTag);
			break;
		case R.id.tag:
			// 求购类型
			String_Arr2 = new ArrayList<StringInfo>();
			imgInit2(4, mTypeName, mAreaName,
					mPrice, mTag);
			if(String_Arr2.size()>0){
				page = 1;
				PopPayMenu popPayMenu = new PopPayMenu(SecondPurchaseList.this,
						String_Arr2,3);
				popPayMenu.showAsDropDownp1(view);
				popPayMenu.setStringOnclickListener(stringOnclickListener1);
			}else{
				setStringListener(stringListener1);
				this.getStringInfo(3);
			}
			break;
		case R.id.btn_es_sell:
			// Starts publishing with isBuy false, the current typeid and the saved category name.
			intent = new Intent(this, SecondPublish.class);
			intent.putExtra("isBuy", false);
			intent.putExtra("typeid", typeid);
			intent.putExtra("type",typeInfo.getTypeName());
			startActivity(intent);
			break;
			//语音输入
		case R.id.voice_layout:
			//清空之前的缓存文字
			mSearchEdit.setText(null);
			// The previous text is cleared above, so the search box holds only the recognised
			// speech; each result is appended and the caret moved to the end.
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				
				@Override
				public void getContent(String content) {
					mSearchEdit.append(content);
					mSearchEdit.setSelection(mSearchEdit.length());//让光标定位到最后
				}
			});
			break;		
		
		}
	}
	
	// 点击加载后续数据
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Runs after a 1000 ms delay. A full page means more may exist: if page 2 returned 10
			// rows, page 3 is requested, while 7 rows only show the toast. The footer is marked
			// complete in each case, even while the request is still running.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					
					
					if(infos == null){
						Toast.makeText(SecondPurchaseList.this,"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
					else if(infos.size() == pageSize){
						page = page + 1;
						getCommonListData();
					}else{
						Toast.makeText(SecondPurchaseList.this,"已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, 1000);
		}

		// 下拉刷新数据
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Pull-down drops every accumulated row and reloads from page 1; the header
					// completes without waiting for the result.
					if(infos_All != null){
						infos_All.clear();
					}
					page = 1;
					getCommonListData();
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}, 1000);
		}
		
	

	// 分类数据获取后的回调
	TypeOnclickListener typeOnclickListener = new TypeOnclickListener() {

		@Override
		public void getType(ArrayList<TypeInfo> infos) {
			// Caches the categories so later taps on type_name open the popup without a request.
			typeInfos = infos;
			popMenu = new PopMenu(SecondPurchaseList.this, infos);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	// 分类的点击事件响应
	PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo info) {
			mTypeName.setText(info.getTypeName());
			// An entry with id 0 keeps the saved category's id if that category has a name.
			// Otherwise typeid is left unchanged.
			if(info.getTypeId() != 0){
				typeid = info.getTypeId();
			}else{
				if(typeInfo.getTypeName()!= null){
					typeid = typeInfo.getTypeId();
				}
			}
			
			if(infos_All != null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			// Clearing tagType drops the tag filter from the next request, though tag keeps its
			// value.
			tagType = null;
			getCommonListData();
		}
	};
	
	// 区域数据获取后的回调
	 AreaListener areaListener5 = new AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			// Caches the areas so later taps reuse them without a request.
			areaInfos = infos;
			areaMenu = new PopAreaMenu(SecondPurchaseList.this, areaInfos, X, Y,
					"1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};
	 
	// 区域点击事件响应
		PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {

			@Override
			public void getMyContent3(CityInfo info, String province, String city, String district) {
				// Non-zero id: filter by that area and label it with the district, or with the
				// city when district is empty. Zero: nationwide.
				if(info.getAreaid() != 0){
					areaid = info.getAreaid();
					if(!TextUtils.isEmpty(district)){
						mAreaName.setText(district);
					}else{
						mAreaName.setText(city);
					}
				}else{
					areaid = 0 ;//点击全国的时候，将areaid置为0
					mAreaName.setText("全国");
				}
				
				if(infos != null){
					infos_All.clear();
				}
				page = 1;
				tagType = null;
				getCommonListData();
			}
		};
	
	

	// 价格的点击事件响应
	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

		@Override
		public void getData(double[] data) {
			// A non-empty array is expected to hold at least two entries, minimum first and
			// maximum second.
			if (data.length > 0) {
				minprice = data[0];
				maxprice = data[1];
				if (infos_All != null) {
					infos_All.clear();
				}
				page = 1;
				tagType = null;
				getCommonListData();
			}
		}
	};

	// 标签数据获取后的回调
		StringListenner stringListener1 = new StringListenner() {

			@Override
			public void getString(ArrayList<StringInfo> String_Arr) {	
					// Keeps the loaded tag options and opens them in a popup anchored on the
					// clicked view.
					String_Arr2 = String_Arr;				
					popPayMenu = new PopPayMenu(SecondPurchaseList.this, String_Arr2,4);
					popPayMenu.showAsDropDownp1(view);
					popPayMenu.setStringOnclickListener(stringOnclickListener1);
				}
		};

		// 标签的点击事件响应
		PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {

			@Override
			public void getMyContent(StringInfo stringInfo) {
				mTag.setText(stringInfo.getString());
				// num, tag and tagType all take the same id; tagType is what makes ListAsyncTask
				// include tag, unless it equals "全部".
				num = stringInfo.getId();
				if(infos_All != null){
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				imgInit2(5, mTypeName, mAreaName, mPrice, mTag);
				tag = stringInfo.getId();
				tagType = stringInfo.getId();//非空且不为“全部”时才按标签筛选
				getCommonListData();
			}
		};

		@Override
		protected void onRestart() {
			super.onRestart();
			// A negative typeid means no type was chosen. The type and area are then restored from
			// the "belritia" preferences, defaulting to -1 when the keys are missing.
			if(typeid < 0){
				SharedPreferences setting = getSharedPreferences("belritia", Context.MODE_PRIVATE);
				typeid = setting.getInt("selectTypeId",-1);
				areaid = setting.getInt("selectAreaId", -1);
			}
			
			// Reloads from page 1 on return to this screen, re-attaching the adapter because
			// refresh_flag is set.
			page = 1;//这里把页数重新赋值为1
			refresh_flag = true;
			if(infos_All != null){
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			getCommonListData();
		}
		
		
		// 返回键关闭页面
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// No key is passed to super.onKeyDown, and false is returned for all of them; back is
			// handled only by finish().
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return false;
		}

		
		// 获取后台绑定的甲方乙方协议信息
		class IsXieYiAsyncTask extends AsyncTask<String, String, String> {

			@Override
			protected String doInBackground(String... params) {
				// Asks whether the agreement for the last tapped item is signed, using siteid,
				// userId and detailid cached in onItemClick.
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> values = new ArrayList<String>();
				names.add("action");
				values.add("checkxieyi");
				names.add("siteid");
				values.add(siteid+"");
				names.add("userid");
				values.add(userId+"");
				names.add("id");
				values.add(detailid+"");
				names.add("back");
				values.add("json");
				String path = "http://www.market.example/api/app.php";
				return HttpUtil.getDataByMethodNameParams(path, names,
						values);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				StringUtil.cancelProgressDialog(SecondPurchaseList.this, dialog);
				System.out.println("获取到的是否签署了协议信息为："+result);
				// An empty result shows a timeout toast, and the literal "error" becomes message
				// 105.
				if (TextUtils.isEmpty(result)) {
					ToastUtil.showMsg(SecondPurchaseList.this, "连接超时");
				} else if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					isxieyi = JsonTools.getIntResult(result, handler);
					// 1 opens the agreement screen and 0 opens the details screen; any other value
					// shows the result's status text.
					if(isxieyi == 1){
						intent = new Intent(SecondPurchaseList.this, ConfidentyAgree.class);
						intent.putExtra("id", detailid);
						intent.putExtra("siteid", siteid);
						intent.putExtra("userid", userId);
						intent.putExtra("type", mTitle.getText().toString());
						intent.putExtra("hasImg", hasImg);
						startActivity(intent);
					}else if(isxieyi == 0){
						intent = new Intent(SecondPurchaseList.this, PurSerDetails.class);
						intent.putExtra("id", detailid);
						intent.putExtra("type", mTitle.getText().toString());
						intent.putExtra("hasImg", hasImg);
						intent.putExtra("siteid", siteid);
						startActivity(intent);
					}else{
						String status = JsonTools.getResult(result, handler);
						ToastUtil.showMsg(SecondPurchaseList.this, status);
					}
				}
				
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				StringUtil.showProgressDialog(SecondPurchaseList.this, dialog);
			}

		}
	
	// 获取后台绑定的区域信息
	class AreaAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("area");
			// id is sent only when areaid > 1. For example, areaid 0 sends no id and parses with
			// mode 1, while areaid 1 sends no id and parses with mode 0.
			if(areaid > 1){
			names.add("id");
			values.add(areaid+"");
			}
			names.add("back");
			values.add("json");
			String path = "http://www.market.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(path, names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(SecondPurchaseList.this, dialog);
			System.out.println("获取到的区域信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(SecondPurchaseList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				// Only "succeed" leads to parsing; any other state string is shown as a toast.
				if (state.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					if(areaid == 1){
						JsonTools.getAreaList(data, handler,areaInfos,0);
					}else{
						JsonTools.getAreaList(data, handler,areaInfos,1);
					}
				} else {
					ToastUtil.showMsg(SecondPurchaseList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SecondPurchaseList.this, dialog);
		}

	}

	// 获取分类信息
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			names.add("id");
			// Requests categories under typeid; type is always "1".
			values.add(typeid + "");
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");
			String path = "http://www.market.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(path, names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(SecondPurchaseList.this, dialog);
			System.out.println("获取到的分类-->信息为："+result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(SecondPurchaseList.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					result = JsonTools.getData(result, handler);
					// Parses into typeInfos, the same list onAction checks before deciding whether
					// to request again.
					JsonTools.getTypeList(result, handler, typeInfos,1);
				} else {
					ToastUtil.showMsg(SecondPurchaseList.this, state);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SecondPurchaseList.this, dialog);
		}

	}

	// 获取列表数据
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("areaid");
			values.add(areaid + "");
			names.add("siteid");
			// siteid is fixed at 70 and ershou at 1 for every list request.
			values.add(70+"");
			names.add("ershou");
			values.add(1+"");
			
			// Without a passed title the list is filtered by typeid.
			if(title == null){
				names.add("typeid");
				values.add(typeid + "");
			}
			
			// Tag filter only when a tag is chosen and it is not "全部".
			if (tagType != null) {
				if (!tagType.equals("全部")) {
					names.add("tag");
					values.add(tag);
				}
			}
			

			// Each price bound is sent on its own, so a range can be open on either side.
			if (minprice >= 0) {
				names.add("minprice");
				values.add(minprice + "");
			}
			if (maxprice >= 0) {
				names.add("maxprice");
				values.add(maxprice + "");
			}
			if (content != null) {
				names.add("content");
				values.add(content);
			}
			if(time!= null){
				names.add("time");
				values.add(time);
				System.out.println("获取到的询价截止日期为："+time);
			}
			// supareaid starts at -1, so it is omitted unless it has been set to a positive id.
			if(supareaid > 0){
				names.add("supareaid");
				values.add(supareaid+"");
				System.out.println("获取到的供货商所在地为："+supareaid);
			}
			// page counts from 1; each request asks for pageSize (10) rows.
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			String path = "http://www.market.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(path, names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(SecondPurchaseList.this, dialog);
	    	if(TextUtils.isEmpty(result)){
	    		ToastUtil.showMsg(SecondPurchaseList.this, "连接超时");
	    	}else if(result.equals("error")){
	    		
	    		handler.sendEmptyMessage(105);
	    		
	    	}else{
				String status = JsonTools.getResult(result, handler);
				if (status.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					// infos is passed for the parsed rows; the handler's 102 branch for index 0
					// then appends it to infos_All.
					JsonTools.getSecondList(data, handler, infos);
				}else{
					// A non-succeed status refreshes the current list and shows the status text.
					adapter.notifyDataSetChanged();
					ToastUtil.showMsg(SecondPurchaseList.this, status);
				}
	    	}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Each task shows the shared dialog here and cancels it first thing in onPostExecute.
			StringUtil.showProgressDialog(SecondPurchaseList.this, dialog);
		}

	}

}
