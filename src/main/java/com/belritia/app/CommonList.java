/*
 * Shows a paged, filterable list of listings fetched from a remote API, with the layout and
 * adapter mode chosen by the stored site id. The current filters live in fields: category, area or
 * house style, price, tag options, keyword and location. Each filter change empties infos_All,
 * resets page to 1 and calls getCommonListData, whose ListAsyncTask builds the request from those
 * fields on a background thread. Parsed results land in infos and are reported through handler;
 * message 102 then acts according to index, either appending the page to infos_All and binding or
 * refreshing the adapter, or opening a pending menu. Pull-down refresh reloads page 1, while
 * pull-up asks for the next page only when the last page came back full. The public static car
 * filters are read by ListAsyncTask for siteid 8 and reset through clearData in onDestroy.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fenbetec.select.time.ScreenInfo;
import com.fenbetec.select.time.WheelMain;
import com.belritia.adapter.CommonListAdapter;
import com.belritia.common.Const;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class CommonList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	public static int cCity;
	public static int mCity;
	/**
	 * Public static car filters, where -1 or null means not set; ListAsyncTask sends type,
	 * transmission, years and mileage only when they are set, and clearData resets all of them
	 * when this activity is destroyed.
	 */
	public static String time = null;
	public static int type = -1;
	public static int transmission = -1;
	public static String years = null;
	public static String mileage = null;
	private ListView mCommonList;
	private TextView mTitle, mTypeName, mAreaName, mPrice, mMore;
	private CityInfo cityInfo;
	private String firstName;
	private Boolean fromResult, isShop;
	private boolean isPur;
	private View view;
	private Intent intent;
	private UserInfo userInfo;
	private int areaid = -1;
	private int districtId;
	/**
	 * One-based page number sent to the server; every filter change and pull-down refresh sets it
	 * back to 1, and a pull-up refresh increments it.
	 */
	private int page = 1;
	/**
	 * Sent as pagesize; onFooterRefresh takes a last batch of exactly this many items as the sign
	 * that another page may exist.
	 */
	private int pageSize = 10;
	/**
	 * -1 means no bound; the price menus set both bounds together, and ListAsyncTask sends each
	 * one only when it is >= 0.
	 */
	private double minprice = -1;
	private double maxprice = -1;
	private TypeInfo typeInfo;
	/**
	 * infos receives only the most recently fetched page, while infos_All accumulates pages and is
	 * the list the adapter displays.
	 */
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private CommonListAdapter adapter;
	private int userId, typeid = -1, selectId, firstId;
	private WaitProgressDialog dialog;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Stays true until the first successful page binds the adapter in handler message 102; after
	 * that, new pages only call notifyDataSetChanged.
	 */
	private boolean refresh_flag = true;// 区分第一次加载与刷新加载
	private EditText mSearchEdit;
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<CityInfo> areaInfos = null;
	private ArrayList<StringInfo> String_Arr1 = null;
	private ArrayList<StringInfo> String_Arr2 = null;
	/**
	 * Chooses what handler message 102 does: 0 appends a list page, 1 opens the area menu, 2 opens
	 * the type menu. getCommonListData sets 0 and getIsXieYiData sets 3, which matches no case in
	 * the handler.
	 */
	private int index = 0;
	private int isxieyi = -1;
	/**
	 * Module id read in onCreate; it picks the layout, the adapter mode, the detail screen opened
	 * on item click and the siteid request parameters.
	 */
	private int siteid = -1;
	private int detailid = -1;
	PopPayMenu PopTagMenu;
	PopMenu popMenu;
	PopAreaMenu areaMenu;
	private String content = null;
	private Bitmap bitmap;
	private int width, height;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	private int hasImg;
	private boolean purType = true;

	/**
	 * yTime is filled by stringOnclickListener2 through StringUtil.getYtime, and num is filled by
	 * stringOnclickListener1; once set, each later request sends time, or num1/num2 derived from
	 * num.
	 */
	private String yTime, num;// 要单个的时间期限
	/**
	 * num1 and num2 hold the count range that ListAsyncTask derives from num; X and Y are passed
	 * unchanged to every five-argument PopAreaMenu.
	 */
	private int num1, num2, X = 1, Y = 1, supareaid = -1;
	private Dialog dlg;
	private WheelMain wheelMain;
	/**
	 * Room, hall and toilet counts picked in selectPicker; a value of "0" is sent as the text
	 * null.
	 */
	private String mRoom, mHall, mToilet;
	/**
	 * Flags set when the user picks a house location or style, so the next request adds those
	 * parameters; handler message 102 clears both, so they only outlast a request that does not
	 * succeed.
	 */
	private Boolean isHouseLocation = false, isHouseStyle = false;
	/**
	 * Last type picked in the type menu, -1 until then; for siteid 7 the publish button uses it to
	 * choose the publish screen.
	 */
	protected int typeId1 = -1;
	/**
	 * Read from the ali intent extra; when it is >= 0, ListAsyncTask sends it in place of typeid.
	 */
	protected int ali = -1;
	protected String typeName1 = "";
	private String typeName = null;
	/**
	 * Refreshed from StringUtil in ListAsyncTask.onPreExecute; when either value is null the
	 * request sends the text false for both coordinates.
	 */
	private String longitude = null;
	private String latitude = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of the layout choice below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		siteid = StringUtil.getSiteId(CommonList.this);
		// This site-id group uses ser_list_layout, 7 uses common_list_layout and any other id uses
		// pur_list_layout; the same grouping shows up again in the more button.
		if (siteid == 2 || siteid == 4 || siteid == 8 || siteid == 11
				|| siteid == 12 || siteid == 23935 || siteid == 39912
				|| siteid == 39885) {
			setContentView(R.layout.ser_list_layout);
		} else if (siteid == 7) {
			setContentView(R.layout.common_list_layout);
		} else {
			setContentView(R.layout.pur_list_layout);
		}
		StringUtil.setColor(CommonList.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * Views are bound first, then filters are seeded from storage and the intent, the adapter is
	 * built, and finally the first load and the click, refresh and search listeners are set up.
	 */
	private void init() {
		mCommonList = (ListView) findViewById(R.id.common_list);
		viewPager = (ViewPager) mCommonList.findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) mCommonList.findViewById(R.id.pointGroup);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mMore = (TextView) findViewById(R.id.more);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Stays hidden until handler message 102 shows it after the first successful response.
		mPullToRefreshView.setVisibility(View.GONE);

		// imgInit is passed the number of the tab being opened (1 to 5) elsewhere; -1 is passed
		// here, before any tab is chosen.
		imgInit(-1, mTypeName, mAreaName, mPrice, mMore);

		// The stored city's area id becomes the default area filter, but the selectId check below
		// replaces it with 3765 unless selectId is 2.
		cityInfo = StringUtil.getCity(CommonList.this);
		if (cityInfo.getAreaname() != null) {
			areaid = cityInfo.getAreaid();
		}

		intent = getIntent();
		districtId = intent.getIntExtra("districtId", 3765);
		isPur = intent.getBooleanExtra("isPur", false);
		firstId = intent.getIntExtra("firstId", -1);
		selectId = intent.getIntExtra("selectId", -1);
		firstName = intent.getStringExtra("firstName");
		fromResult = intent.getBooleanExtra("fromResult", false);
		isShop = intent.getBooleanExtra("isShop", false);
		ali = intent.getIntExtra("ali", -1);
		// Only selectId 2 keeps the stored city's area; any other value, including the default -1,
		// sets areaid to 3765.
		if (selectId == 2) {
		} else {
			areaid = 3765;
		}

		// The stored type supplies the initial category filter and the title; if it has no name,
		// typeid stays -1 and no typeid is sent.
		typeInfo = StringUtil.getType(CommonList.this);
		if (typeInfo.getTypeName() != null) {
			typeid = typeInfo.getTypeId();
			mTitle.setText(typeInfo.getTypeName());
		}

		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		purType = StringUtil.getPurType(CommonList.this);

		dialog = new WaitProgressDialog(this);

		// Must run before the adapter is built, because it fills the bitmap, width and height that
		// modes 2 and 3 receive.
		getPic();

		// Mode 3 is used for siteid 7 (type 39887 adds a true flag), mode 2 for the listed service
		// sites, and mode 1 with no placeholder image otherwise. Every branch wraps infos_All, so
		// clearing that list and notifying is how filters empty the screen.
		if (siteid == 7) {
			if (typeInfo.getTypeId() == 39887) {
				adapter = new CommonListAdapter(CommonList.this, infos_All, 3,
						width, height, bitmap, typeInfo.getTypeName(), true);
			} else {
				adapter = new CommonListAdapter(CommonList.this, infos_All, 3,
						width, height, bitmap, typeInfo.getTypeName()); // 房产
			}
		} else if (siteid == 2 || siteid == 4 || siteid == 8 || siteid == 11
				|| siteid == 12) {
			adapter = new CommonListAdapter(CommonList.this, infos_All, 2,
					width, height, bitmap, firstName);
		} else {
			adapter = new CommonListAdapter(CommonList.this, infos_All, 1,
					0, 0, null);
		}

		// The first request starts before the listeners below are attached; the adapter is bound
		// in the handler once the response arrives.
		getCommonListData();

		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is used as an index into infos_All, the list the adapter shows.
				CommonListInfo info = infos_All.get(position);
				// hasImg and detailid are kept in fields because IsXieYiAsyncTask reads them after
				// its request returns.
				hasImg = info.getHasimg();
				detailid = info.getId();
				if (siteid == 24) {//外协加工
					ToastUtil.showMsg(CommonList.this, "外协加工");
					// An item flagged isxieyi 1 needs a logged-in user; IsXieYiAsyncTask then
					// decides which screen opens.
					if (info.getIsxieyi() == 1) {
						userInfo = StringUtil.getUserInfo(CommonList.this);
						userId = userInfo.getUserId();
						if (userId > 0) {
							// 详情页由协议查询结果决定
							getIsXieYiData();
						} else {
							intent = new Intent(CommonList.this, UserLogin.class);
							startActivity(intent);
						}
						// Returning here skips the shared extras and startActivity below, since
						// this path starts its own activity or one is started later by the task.
						return;
					} else {
						intent = new Intent(CommonList.this, PurSerDetails.class);
					}
				} else if (siteid == 8) {// 车辆租售点击进入详情跳转
					intent = new Intent(CommonList.this, PurSerDetails.class);
				} else if (siteid == 7) {// 房产租售
					System.out.println("housetype" + info.getHouseType());
					// House type codes pick the screen: 2 and 1 open HouseSaleDetails with isSale
					// true and false, 5, 3 and 4 open HouseRentDetails with typeIndex 2, 1 and 3,
					// and anything else opens PurSerDetails with typeIndex 4.
					if (info.getHouseType().equals("2")) {
						intent = new Intent(CommonList.this,
								HouseSaleDetails.class);
						intent.putExtra("isSale", true);
					} else if (info.getHouseType().equals("1")) {
						intent = new Intent(CommonList.this,
								HouseSaleDetails.class);
						intent.putExtra("isSale", false);
					} else if (info.getHouseType().equals("5")) {
						intent = new Intent(CommonList.this,
								HouseRentDetails.class);
						intent.putExtra("typeIndex", 2);
					} else if (info.getHouseType().equals("3")) {
						intent = new Intent(CommonList.this,
								HouseRentDetails.class);
						intent.putExtra("typeIndex", 1);
					} else if (info.getHouseType().equals("4")) {
						intent = new Intent(CommonList.this,
								HouseRentDetails.class);
						intent.putExtra("typeIndex", 3);
					} else {
						intent = new Intent(CommonList.this,
								PurSerDetails.class);
						intent.putExtra("typeIndex", 4);
					}
				} else {
					intent = new Intent(CommonList.this, PurSerDetails.class);
				}
				// Every path that reaches this point adds the same id, title, hasImg and siteid
				// extras.
				intent.putExtra("id", info.getId());
				intent.putExtra("type", mTitle.getText().toString());
				intent.putExtra("hasImg", info.getHasimg());
				intent.putExtra("siteid", siteid);
				startActivity(intent);
			}
		});

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Both refresh callbacks wait one second before they act.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		// 搜索
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a query; returning false lets other
				// handling go ahead.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					// The keyword stays in content and is sent with every later request, including
					// paging and the other filter changes.
					content = mSearchEdit.getText().toString();
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(CommonList.this, "请输入关键字");
					} else {
						// A new keyword restarts from page 1 with an emptied list before fetching.
						page = 1;
						if (infos_All != null) {
							infos_All.clear();
							adapter.notifyDataSetChanged();
						}
						getCommonListData();
					}
				}
				return false;
			}
		});
	}

	/**
	 * Decodes the image_bg_normal resource to get a placeholder bitmap and its pixel size for the
	 * adapter.
	 */
	private void getPic() {
		InputStream is = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable drawable = new BitmapDrawable(is);
		bitmap = drawable.getBitmap();
		width = bitmap.getWidth();// 获取固定图片的宽高
		height = bitmap.getHeight();
	}

	/**
	 * Starts a list request only when the network is connected, otherwise it just shows a toast.
	 * Setting index to 0 makes handler message 102 append the page; callers that want a fresh list
	 * must reset page and clear infos_All first.
	 */
	private void getCommonListData() {
		index = 0;
		if (NetStates.isNetworkConnected(CommonList.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommonList.this, "网络连接不可用");
		}
	}
	
	private void getIsXieYiData() {
		// Index 3 matches no case in handler message 102, so a 102 from this request leaves the
		// list and the menus alone.
		index = 3;
		if (NetStates.isNetworkConnected(CommonList.this)) {
			new IsXieYiAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommonList.this, "网络连接不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		clearData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (typeid < 0) {
			SharedPreferences setting = getSharedPreferences("belritia", MODE_PRIVATE);
			typeid = setting.getInt("selectTypeId", -1);
			areaid = setting.getInt("selectAreaId", -1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isShop) {
				intent = new Intent(CommonList.this, CommonType.class);
				intent.putExtra("pagetype", 1);
				intent.putExtra("type", 0);
				intent.putExtra("title", "本地服务");
				intent.putExtra("id", 2);
				intent.putExtra("typeid", 2);
				StringUtil.savaType(CommonList.this, false);
				StringUtil.savatype(CommonList.this, typeInfo.getTypeId(),
						typeInfo.getTypeName());
				StringUtil.savaSiteId(CommonList.this, 2, "本地服务");
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 通用Activity点击处理事件
	public void onAction(View v) {
		// The clicked view is stored because callbacks that arrive later, in the menu listeners
		// and the handler, anchor their pop-ups to it.
		view = v;
		switch (v.getId()) {
		case R.id.btn_return:// 返回按钮
			if (isShop) {
				intent = new Intent(CommonList.this, CommonType.class);
				intent.putExtra("pagetype", 1);
				intent.putExtra("type", 0);
				intent.putExtra("title", "本地服务");
				intent.putExtra("id", 2);
				intent.putExtra("typeid", 2);
				StringUtil.savaType(CommonList.this, false);
				StringUtil.savatype(CommonList.this, typeInfo.getTypeId(),
						typeInfo.getTypeName());
				StringUtil.savaSiteId(CommonList.this, 2, "本地服务");
				startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_publish:// 发布
			// Publishing needs a user id above 0; otherwise the login screen opens.
			userInfo = StringUtil.getUserInfo(CommonList.this);
			userId = userInfo.getUserId();
			if (userId > 0) {
				// For siteid 7, typeId1 from the type menu chooses house sale (isSale true or
				// false), house buy, house rent or the generic PublishType screen; with no pick
				// yet, a 合租 type goes straight to SerPublish.
				if (siteid == 7 ) {
					if(typeId1==-1){
						if (typeInfo.getTypeName().equals("合租")) {
							intent = new Intent(CommonList.this, SerPublish.class);
							intent.putExtra("siteid", 7);
							intent.putExtra("userid", StringUtil.getUserInfo(CommonList.this).getUserId());
							intent.putExtra("typeid", 1691);
							intent.putExtra("type", "合租");
							intent.putExtra("typename", "合租");
						}
						else{
							intent = new Intent(CommonList.this,
									PublishType.class);
							intent.putExtra("selectId", 7);
						}
					}
					else if (typeId1 == 22958 || typeId1 == 23307 || typeId1 == 23311
							|| typeId1 == 23315 || typeId1 == 23319 || typeId1 == 23323
							|| typeId1 == 23327 || typeId1 == 39890) {
						intent = new Intent(CommonList.this,
								HouseSalePublish.class);
						intent.putExtra("isSale", true);
					} 
					else if (typeId1 == 23308 || typeId1 == 23312 || typeId1 == 23320
							|| typeId1 == 23316 || typeId1 == 23324|| typeId1 == 23328||typeId1 == 39891) {
						intent = new Intent(CommonList.this,
								HouseSalePublish.class);
						intent.putExtra("isSale", false);
					} 
					else if (typeId1 == 22959 || typeId1 == 23309 || typeId1 == 23313
							|| typeId1 == 23317 || typeId1 == 23321 || typeId1 == 23325
							|| typeId1==23329|| typeId1==39893) {
						intent = new Intent(CommonList.this,
								HouseBuyPublish.class);
					} 
					else if (typeId1 == 23310 || typeId1 == 23314 || typeId1 == 23318
							|| typeId1 == 23322 || typeId1 == 23326 || typeId1 == 23331
							||typeId1==39894) {
						intent = new Intent(CommonList.this,
								HouseRentPublish.class);
					} 
					else {
						intent = new Intent(CommonList.this,
								PublishType.class);
						intent.putExtra("selectId", 7);
					}
				
				}else {
					// These four first-level ids open SerPublish directly; any other id opens
					// PublishType.
					if (firstId == 101 || firstId == 2192 || firstId == 23848
							|| firstId == 23926) {
						intent = new Intent(CommonList.this, SerPublish.class);
					} else {
						if (purType) {
							intent = new Intent(CommonList.this,
									PublishType.class);
						} else {
							intent = new Intent(CommonList.this,
									PublishType.class);
						}
					}
				}
				// Extras come from the intent's first-level id and name when fromResult is set,
				// and from the stored typeInfo otherwise; RightId is added for every site except
				// 7.
				if (fromResult) {
					intent.putExtra("selectId", selectId);
					intent.putExtra("type", "里面的随便写");
					intent.putExtra("typeid", firstId);
					intent.putExtra("typename", firstName);
					intent.putExtra("fromResult", true);
					if (siteid != 7) {
						intent.putExtra("RightId", firstId);// 传入父ID
					}
				} else {
					intent.putExtra("index", 2);
					intent.putExtra("siteid", siteid);
					intent.putExtra("userid", userInfo.getUserId());
					intent.putExtra("typeid", typeInfo.getTypeId());
					intent.putExtra("type", typeInfo.getTypeName());
					intent.putExtra("typename", typeInfo.getTypeName());
					if (siteid != 7) {
						intent.putExtra("RightId", typeInfo.getTypeId());
					}
				}
				startActivity(intent);
			} else {
				ToastUtil.showMsg(CommonList.this, "请先登录");
				intent = new Intent(CommonList.this, UserLogin.class);
				startActivity(intent);
			}
			break;
		case R.id.type_name:// 所有分类
			// A cached type list opens PopMenu at once; otherwise getTypeInfo fetches it and the
			// registered typeOnclickListener opens the menu when the data arrives.
			if (typeInfos.size() > 0) {
				page = 1;
				popMenu = new PopMenu(CommonList.this, typeInfos);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			} else {
				typeid = typeInfo.getTypeId();
				getTypeInfo(typeid);
				setTypeOnclickListener(typeOnclickListener);
			}
			imgInit(1, mTypeName, mAreaName, mPrice, mMore);
			break;
		case R.id.area_name:// 区域或户型
			imgInit(2, mTypeName, mAreaName, mPrice, mMore);
			// siteid 7 uses this tab for the house style wheel; other sites reset areaid to 3765
			// and open the area menu, loading area data first when none is cached.
			if (siteid==7) {
				selectPicker();
			} else {
				areaid = 3765;
				if (areaInfos.size() > 0) {
					areaMenu = new PopAreaMenu(this, areaInfos, X, Y, "1");
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener5);
				}
				else{
					getHotelInfo(0);
					setAreaListener(areaListener5);
				}
			}
			break;
		case R.id.price:// 价格
			imgInit(3, mTypeName, mAreaName, mPrice, mMore);
			
			// siteid 7 uses the price tab for the house location, with areaOnclickListener3
			// writing the chosen place into mPrice; other sites open PriceMenu.
			if (siteid==7) {
				areaid = 3765;
				if (areaInfos.size() > 0) {
					areaMenu = new PopAreaMenu(this, areaInfos, X, Y, "1");
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener3);
				} else {
					getHotelInfo(0);
					setAreaListener(areaListener3);
				}
			}
			else{
				PriceMenu priceMenu = new PriceMenu(CommonList.this);
				priceMenu.showAsDropDownp1(v);
				priceMenu.setPriceListener(priceListener);
			}
			break;

		case R.id.more:// 更多或者时间
			// Service-layout sites use the String_Arr2 tags loaded through getStringInfo(4),
			// siteid 7 opens a second price menu, and every other site uses the String_Arr1
			// options loaded through getStringInfo(5).
			if (siteid == 2 || siteid == 4 || siteid == 8 || siteid == 11
					|| siteid == 12 || siteid == 23935 || siteid == 39912
					|| siteid == 39885) {
				String_Arr2 = new ArrayList<StringInfo>();
				imgInit(4, mTypeName, mAreaName, mPrice, mMore);
				if (String_Arr2.size() > 0) {
					page = 1;
					PopTagMenu = new PopPayMenu(CommonList.this, String_Arr2, "2");
					PopTagMenu.showAsDropDownp1(view);
					PopTagMenu.setStringOnclickListener(stringOnclickListener2);
				}
				else {
					setStringListener(stringListener2);
					getStringInfo(4);
				}
			}else if(siteid == 7){
				imgInit(4, mTypeName, mAreaName, mPrice, mMore);
                if(siteid == 8){
                	if (typeInfo.getTypeName().equals("租车")) {
                		 Toast.makeText(CommonList.this, "租车", Toast.LENGTH_SHORT).show();
                		 intent = new Intent(CommonList.this, CarMore.class);
                         intent.putExtra("index", 1);
                	}
                	else if(typeInfo.getTypeName().equals("拼车")){
                		 intent = new Intent(CommonList.this, CarMore.class);
                         intent.putExtra("index", 2);
                	}
                	else if(typeInfo.getTypeName().equals("二手汽车")){
                		 intent = new Intent(CommonList.this, CarMore.class);
                         intent.putExtra("index", 3);
                	}
                	else if(typeInfo.getTypeName().equals("汽车配件")){
                		intent = new Intent(CommonList.this, CarPartsMore.class);
                	}
                	else{
	               		intent = new Intent(CommonList.this,PurSerMore.class);
                	}
	                	intent.putExtra("type",typeInfo.getTypeName());
	                	intent.putExtra("typeid", typeInfo.getTypeId());
	    				intent.putExtra("selecttypeid", typeid);
	    				intent.putExtra("selectareaid", areaid);
	   					startActivity(intent);
                }
                else if (siteid==7) {
                	// House price filter, handled by priceListener2.
                	PriceMenu priceMenu2 = new PriceMenu(CommonList.this);
					priceMenu2.showAsDropDownp1(v);
					priceMenu2.setPriceListener(priceListener2);
					imgInit(4, mTypeName, mAreaName, mPrice, mMore);
				}
			} else {
				String_Arr1 = new ArrayList<StringInfo>();
				imgInit(5, mTypeName, mAreaName, mPrice, mMore);
				if (String_Arr1.size() > 0) {
					page = 1;
					PopTagMenu = new PopPayMenu(CommonList.this, String_Arr1,
							"2");
					PopTagMenu.showAsDropDownp1(view);
					PopTagMenu.setStringOnclickListener(stringOnclickListener1);
				} else {
					setStringListener(stringListener1);
					getStringInfo(5);
				}
			}

			break;

		case R.id.voice_layout:// 语音运行
			// Clears the search box and opens the speech dialog; recognized text is appended with
			// the cursor moved to the end, but no search runs until the user submits.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

				@Override
				public void getContent(String text) {
					mSearchEdit.append(text);
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Resets the static car filters and the Const area selection so they do not carry over past
	 * this screen.
	 */
	private void clearData() {
		time = null;
		Const.areaId = -1;
		Const.areaName = null;
		type = -1;
		transmission = -1;
		years = null;
		mileage = null;
	}

	/**
	 * Shows a bottom sheet with WheelMain house pickers. Confirm stores room, hall and toilet,
	 * shows them as room-hall-toilet text, sets isHouseStyle and reloads from page 1.
	 */
	private void selectPicker() {
		dlg = new Dialog(CommonList.this, R.style.ActionSheet);
		View timeview = LayoutInflater.from(CommonList.this).inflate(
				R.layout.timepicker, null);

		Button cancel1 = (Button) timeview.findViewById(R.id.cancel);
		Button confirm1 = (Button) timeview.findViewById(R.id.confirm);

		ScreenInfo screenInfo1 = new ScreenInfo(CommonList.this);
		wheelMain = new WheelMain(timeview, true);
		wheelMain.screenheight = screenInfo1.getHeight();

		wheelMain.getHousePicker();

		cancel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		confirm1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAreaName.setText(wheelMain.getShi() + "-" + wheelMain.getTing()
						+ "-" + wheelMain.getWei());
				mRoom = wheelMain.getShi();
				mHall = wheelMain.getTing();
				mToilet = wheelMain.getWei();
				dlg.dismiss();
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				isHouseStyle = true;
				page = 1;
				getCommonListData();
			}
		});

		// The large minimum width makes the picker stretch across the dialog's full width.
		timeview.setMinimumWidth(10000);

		Window w1 = dlg.getWindow();
		WindowManager.LayoutParams lp1 = w1.getAttributes();
		lp1.x = 0;
		final int cMakeBottom = -1000;
		lp1.y = cMakeBottom;
		// Bottom gravity pins the sheet to the lower edge; the attributes are applied before the
		// content is set and the dialog is shown.
		lp1.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp1);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(timeview);
		dlg.show();
	}

	/********************************** 列表PopupMenu点击处理事件 *****************************************/
	BaseList.TypeOnclickListener typeOnclickListener = new BaseList.TypeOnclickListener() {

		@Override
		public void getType(ArrayList<TypeInfo> types) {
			typeInfos = types;
			popMenu = new PopMenu(CommonList.this, types);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};

	PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo t) {
			typeName = t.getTypeName();// 获取分类名称
			mTypeName.setText(t.getTypeName());
			if (t.getTypeId() != 0) {
				typeid = t.getTypeId();
				typeId1=typeid;
				typeName1=t.getTypeName();
			} else {
				if (typeInfo.getTypeName() != null) {
					typeid = typeInfo.getTypeId();
					typeId1=typeid;
					typeName1=typeInfo.getTypeName();
				}
			}
			if (infos != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			getCommonListData();
		}
	};

	BaseList.AreaListener areaListener = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> area) {
			areaInfos = area;
			areaMenu = new PopAreaMenu(CommonList.this, areaInfos);
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};

	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo parent, CityInfo child) {
			mAreaName.setText(parent.getAreaname());
			areaid = parent.getAreaid();
			if (infos != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			getCommonListData();
		}
	};

	BaseList.StringListenner stringListener2 = new BaseList.StringListenner() {

		@Override
		public void getString(ArrayList<StringInfo> info) {
			String_Arr2 = info;
			PopTagMenu = new PopPayMenu(CommonList.this, String_Arr2, "2");
			PopTagMenu.showAsDropDownp1(view);
			PopTagMenu.setStringOnclickListener(stringOnclickListener2);
		}
	};

	PopPayMenu.StringOnclickListener stringOnclickListener2 = new PopPayMenu.StringOnclickListener() {

		@Override
		public void getMyContent(StringInfo info) {
			mMore.setText(info.getString());
			yTime = StringUtil.getYtime(info.getString());
			if (infos != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			imgInit(4, mTypeName, mAreaName, mPrice, mMore);
			getCommonListData();
		}
	};

	BaseList.StringListenner stringListener1 = new BaseList.StringListenner() {

		@Override
		public void getString(ArrayList<StringInfo> info) {
			String_Arr1 = info;
			PopTagMenu = new PopPayMenu(CommonList.this, String_Arr1, "2");
			PopTagMenu.showAsDropDownp1(view);
			PopTagMenu.setStringOnclickListener(stringOnclickListener1);
		}
	};

	PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {

		@Override
		public void getMyContent(StringInfo info) {
			mMore.setText(info.getString());
			num = info.getId();
			if (infos != null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			imgInit(5, mTypeName, mAreaName, mPrice, mMore);
			getCommonListData();
		}
	};

	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

		@Override
		public void getData(double[] data) {
			if (data.length > 0) {
				minprice = data[0];
				maxprice = data[1];
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getCommonListData();
			}
		}
	};
	
	PriceMenu.PriceListener priceListener2 = new PriceMenu.PriceListener() {

		@Override
		public void getData(double[] data) {
			if (data.length > 0) {
				minprice = data[0];
				maxprice = data[1];
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getCommonListData();
			}
		}
	};

	/********************************** 列表头部下拉刷新 底部加载 ******************************************/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos == null) {
					Toast.makeText(CommonList.this, "已经没有可以加载的数据了",
							Toast.LENGTH_LONG).show();
				} else {
					if (infos.size() == pageSize) {
						page = page + 1;
						getCommonListData();
					} else {
						Toast.makeText(CommonList.this, "已经没有可以加载的数据了",
								Toast.LENGTH_LONG).show();
					}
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
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getCommonListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

	BaseList.AreaListener areaListener3 = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> area) {
			areaInfos = area;
			areaMenu = new PopAreaMenu(CommonList.this, areaInfos, X, Y,"1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo parent, String provincename, String cityname, String districtname) {
			if (parent.getAreaid() != 3765) {
				areaid = parent.getAreaid();
				if(!TextUtils.isEmpty(districtname)){
				mPrice.setText(districtname);
				}
				else{
					mPrice.setText(cityname);
				}
			} else {
				areaid = 3765;
				mPrice.setText("全中国");
			}
			if (siteid == 7) {
				if (infos_All!=null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				isHouseLocation = true;
			}
			
			if (infos!=null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			getCommonListData();
		}
	};
	BaseList.AreaListener areaListener5 = new BaseList.AreaListener() {
		@Override
		public void getArea(ArrayList<CityInfo> cityInfos) {
			areaInfos = cityInfos;
			areaMenu = new PopAreaMenu(CommonList.this, areaInfos, X, Y, "1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};

	PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo parent, String provincename, String cityname, String districtname) {
			if(parent.getAreaid()!=3765){
				areaid=parent.getAreaid();
				if(!TextUtils.isEmpty(districtname)){
					mAreaName.setText(districtname);
				}
				else if(!TextUtils.isEmpty(cityname)){
					mAreaName.setText(cityname);
				}
				else{
					mAreaName.setText(provincename);
				}
			}
			else{
				areaid=3765;
				mAreaName.setText("全中国");
			}
			if (infos!=null) {
				infos_All.clear();
				adapter.notifyDataSetChanged();
			}
			page = 1;
			getCommonListData();
		}
	};
	
	
	/************************************* 异步任务开启网络请求数据 ****************************************/
	class IsXieYiAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("checkxieyi");
			names.add("siteid");
			values.add(String.valueOf(siteid));
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("id");
			values.add(String.valueOf(detailid));
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(
					"http://www.api-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(CommonList.this, dialog);
			System.out.println("获取到的是否签署了协议信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonList.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				isxieyi = JsonTools.getIntResult(data, handler);
				if (isxieyi == 1) {
					intent = new Intent(CommonList.this,
							ConfidentyAgree.class);
					intent.putExtra("id", detailid);
					intent.putExtra("siteid", siteid);
					intent.putExtra("userid", userId);
					intent.putExtra("type", mTitle.getText().toString());
					intent.putExtra("hasImg", hasImg);
					startActivity(intent);
				} else if (isxieyi == 0) {
					intent = new Intent(CommonList.this, PurSerDetails.class);
					intent.putExtra("id", detailid);
					intent.putExtra("type", mTitle.getText().toString());
					intent.putExtra("hasImg", hasImg);
					intent.putExtra("siteid", siteid);
					startActivity(intent);
				} else {
					String msg = JsonTools.getResult(data, handler);
					ToastUtil.showMsg(CommonList.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonList.this, dialog);
		}
	}

	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getcate");
			names.add("id");
			values.add(String.valueOf(typeid));
			names.add("type");
			values.add("1");
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(
					"http://www.api-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(CommonList.this, dialog);
			System.out.println("获取到的分类-->信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonList.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getTypeList(data, handler, typeInfos, 1);
				} else {
					ToastUtil.showMsg(CommonList.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonList.this, dialog);
		}
	}

	class AreaAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("area");
			if (areaid > 1) {
				names.add("id");
				values.add(String.valueOf(areaid));
			}
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams(
					"http://www.api-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(CommonList.this, dialog);
			System.out.println("获取到的区域信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonList.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					if (areaid == 1) {
						JsonTools
								.getAreaList(data, handler, areaInfos, 0);
					} else {
						JsonTools
								.getAreaList(data, handler, areaInfos, 1);
					}
				} else {
					ToastUtil.showMsg(CommonList.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonList.this, dialog);
		}
	}

	/**
	 * Sends the list query for the current filter fields and hands the parsed page to JsonTools,
	 * which fills infos and reports through handler.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("areaid");
			// areaid is always sent, including the 3765 default.
			values.add(String.valueOf(areaid));

			// A non-negative ali replaces the category filter; a typeid of -1, meaning no
			// category, is not sent either.
			if (ali < 0) {//分类id
				if (typeid != 7 && typeid > 0) {// typeid为7时不传给服务端
					names.add("typeid");
					values.add(String.valueOf(typeid));
				}
			} else {
				names.add("ali");
				values.add(ali + "");
			}

			// siteid 8 maps the car category name to its own siteid and catid values. Rental adds
			// every car filter that is set, used cars add all of them except type, and a name that
			// matches none of the four sends no siteid.
			if (siteid == 8) {
				if (typeInfo.getTypeName().equals("租车")) {
					names.add("siteid");
					values.add("74");

					names.add("catid");
					values.add("1");

					if (CommonList.type != -1) {
						names.add("type");
						values.add(String.valueOf(type));
					}
					if (CommonList.transmission != -1) {
						names.add("transmission");
						values.add(String.valueOf(transmission));
					}
					if (CommonList.years != null) {
						names.add("years");
						values.add(years);
					}
					if (CommonList.mileage != null) {
						names.add("mileage");
						values.add(mileage);
					}
				} else if (typeInfo.getTypeName().equals("拼车")) {
					names.add("siteid");
					values.add("75");
					names.add("catid");
					values.add("4");
				} else if (typeInfo.getTypeName().equals("二手汽车")) {
					names.add("siteid");
					values.add("8");
					names.add("typeid ");
					values.add("7266");
					if (CommonList.transmission != -1) {
						names.add("transmission");
						values.add(String.valueOf(transmission));
					}
					if (CommonList.years != null) {
						names.add("years");
						values.add(years);
					}
					if (CommonList.mileage != null) {
						names.add("mileage");
						values.add(mileage);
					}
				} else if (typeInfo.getTypeName().equals("汽车配件")) {
					names.add("siteid");
					values.add("70");
					names.add("catid");
					values.add("3");
				}
			} else if (siteid == 7) {
				
				// House filters are added only after a location or style pick, since handler
				// message 102 clears both flags after a success.
				if (isHouseLocation) {				
					names.add("areaid");
					values.add(String.valueOf(areaid));
				}				
				if (isHouseStyle) {
					// Zero counts are sent as the text null; for example, room 2, hall 0 and
					// toilet 1 send room=2, hall=null and toilet=1.
					if ("0".equals(mRoom)) {				
						names.add("room");
						values.add("null");
					} else {
						names.add("room");
						values.add("" + mRoom);
					}
				
					if ("0".equals(mHall)) {				
						names.add("hall");
						values.add("null");
					} else {
						names.add("hall");
						values.add("" + mHall);
					}
					if ("0".equals(mToilet)) {					
						names.add("toilet");
						values.add("null");
					} else {
						names.add("toilet");
						values.add("" + mToilet);
					}}
				names.add("siteid");//模块id
				values.add(String.valueOf(siteid));
			} else {
				names.add("siteid");
				values.add(String.valueOf(siteid));
			}

			// Bounds of -1 are omitted; a range of 0 to 500 sends minprice=0.0 and maxprice=500.0,
			// because String.valueOf formats doubles with a decimal point.
			if (minprice >= 0) {
				names.add("minprice");
				values.add(String.valueOf(minprice));
			}
			if (maxprice >= 0) {
				names.add("maxprice");
				values.add(String.valueOf(maxprice));
			}

			if (content != null) {
				names.add("content");
				values.add(content);
			}

			if (yTime != null) {
				names.add("time");
				values.add(yTime);
			}

			// Option ids 1 to 6 map to count ranges; for example, num 3 gives num1=50 and
			// num2=100. An id outside 1 to 6 keeps the previous num1/num2, which start at 0, and
			// both are still sent; Integer.parseInt throws on a non-numeric id.
			if (num != null) {
				switch (Integer.parseInt(num)) {
				case 1:
					num1 = 0;
					num2 = 10;
					break;
				case 2:
					num1 = 10;
					num2 = 50;
					break;
				case 3:
					num1 = 50;
					num2 = 100;
					break;
				case 4:
					num1 = 100;
					num2 = 500;
					break;
				case 5:
					num1 = 500;
					num2 = 1000;
					break;
				case 6:
					num1 = 1000;
					num2 = Integer.MAX_VALUE; // 1000以上: no upper bound
					break;
				default:
					break;
				}

				names.add("num1");
				values.add(String.valueOf(num1));
				names.add("num2");
				values.add(String.valueOf(num2));
			}
			
			if (supareaid > 0) {
				names.add("supareaid");
				values.add("" + supareaid);
				System.out.println("获取到的供货商所在地为：" + supareaid);
			}

			// Both coordinates are sent together, or both as the text false when either one is
			// missing.
			if (latitude != null && longitude != null) {
				names.add("latitude");
				values.add(latitude);
				names.add("longitude");
				values.add(longitude);
			} else {
				names.add("latitude");
				values.add("false");
				names.add("longitude");
				values.add("false");
			}

			// Paging is always sent, so a footer refresh only has to change page.
			names.add("page");
			values.add(String.valueOf(page));

			names.add("pagesize");
			values.add(String.valueOf(pageSize));

			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.api-server.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取到的列表信息为：" + data);
			StringUtil.cancelProgressDialog(CommonList.this, dialog);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonList.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					data = JsonTools.getData(data, handler);
					JsonTools.getCommonList(data, handler, infos);
				} else {
					handler.sendEmptyMessage(106);//刷新数据
					ToastUtil.showMsg(CommonList.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(CommonList.this, dialog);
			latitude = StringUtil.getLatitude(CommonList.this);
			longitude = StringUtil.getLongitude(CommonList.this);
		}
	}

	/**
	 * Runs on the main thread: 103 to 105 only show toasts, 102 finishes a successful load
	 * according to index, and 106 redraws the list.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CommonList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommonList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommonList.this, "获取数据异常");
				break;
			case 102:
				// Clearing the flags here limits the house location and style parameters to the
				// request that just succeeded.
				isHouseLocation = false;
				isHouseStyle = false;
				mPullToRefreshView.setVisibility(View.VISIBLE);
				switch (index) {
				// Appends the newest page to the accumulated list; the first success binds the
				// adapter, and later successes only notify it.
				case 0:
					if (infos != null) {
						infos_All.addAll(infos);
					}
					if (!refresh_flag) {// 刷新加载不需要再次重新设置适配器
						adapter.notifyDataSetChanged();
					} else {
						mCommonList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				case 1:// 区域点击
					if (areaInfos.size() > 0) {
						areaMenu = new PopAreaMenu(CommonList.this, areaInfos);
						areaMenu.showAsDropDownp1(view);
						areaMenu.setAreaOnclickListener(areaOnclickListener);
					}
					break;
				case 2:// 分类点击
					if (typeInfos.size() > 0) {
						popMenu = new PopMenu(CommonList.this, typeInfos);
						popMenu.showAsDropDownp1(view);
						popMenu.setUpDownOnclickListener(downOnclickListener);
					}
					break;
				default:
					break;
				}
				break;
			case 106:
				// Redraws with whatever infos_All holds, such as an empty list after a filter
				// change that returned no result.
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

}
