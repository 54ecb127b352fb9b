/*
 * Android screen for one category site, chosen by the launching intent's id extra. It shows one of
 * three layouts: a paged grid of top-level categories, a grid of sub-categories, or a list of
 * tickets, hotels or travel offers, with recommended merchants and a location line alongside. init
 * reads the extras, picks the layout from fromFlag and isSecond, and starts AsyncTasks whose
 * onPostExecute parses each reply through JsonTools into shared ArrayList fields. The four
 * Handlers receive the resulting messages on the UI thread and turn the filled lists into adapters
 * or error toasts. Click listeners and onAction then route to other screens, usually saving the
 * chosen type through StringUtil before starting them.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.baidu.location.Address;
import com.belritia.adapter.AppAdapter;
import com.belritia.adapter.HotelNewAdapter;
import com.belritia.adapter.MenuAdapter2;
import com.belritia.adapter.MyViewPagerAdapter;
import com.belritia.adapter.RecommendStoreAdapter;
import com.belritia.adapter.ServiceHotAdapter;
import com.belritia.adapter.TicketNewAdapter;
import com.belritia.adapter.TravelNewAdapter;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.MyGridView;
import com.belritia.view.ScrollViewExtend;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements GetLocation.LocationListener so that location fixes requested in init and by the
 * refresh button come back through getLocation.
 */
public class CommonType extends AdManager implements GetLocation.LocationListener {
	private RelativeLayout relSearchName, llSearchLayout;
	private RelativeLayout relSearchLayout, relBody, relAddress, relDemand;
	private LinearLayout hotLayout, rel_head, functionLayout, bottomLayout;
	private TextView mTitle, xuqiuType, mAreaName, area, tvDemand, tvMerchant,
			tvCommodity, tvLocation;
	private EditText mKey;
	/**
	 * siteid comes from the intent's id extra and drives nearly every branch here: request
	 * parameters, menu reordering, tab labels and click routing. -1 means the extra was absent.
	 */
	private int siteid = -1, index, detailid = -1, hasImg, pageType;
	/**
	 * typeIndex comes from the index extra. For siteid 6 it selects ticket (1, 4, 5), hotel (2, 8)
	 * or travel (3, 6, 7) handling. The value 99 with siteid 7 switches to nested sub-type lookups
	 * through fang_position, which comes from the position extra.
	 */
	private int siteid1 = -1, typeid = -1, typeIndex = -1, type = -1,
			fang_position = -1;
	/**
	 * Set by handler case 106 from the located city. Until then ListAsyncTask sends -1 as areaid.
	 */
	private int areaid = -1;
	private boolean isSecond;
	private MyGridView recommendGrid, mCarType, mHotType;
	private ServiceHotAdapter hotAdapter;
	TypeInfo tinfo;
	private TypeInfo typeInfo;
	private RecommendStoreAdapter recommendStoreAdapter;
	private TravelNewAdapter travel_adapter;
	private HotelNewAdapter hotelAdapter;
	private TicketNewAdapter ticketAdapter;
	private ListView near_list;
	private Button btn_publish;
	private LinearLayout llMenuPoint, llHandpack;
	private ImageView imageView1;
	private ViewPager myViewPager;
	private ImageView[] pointViewSW1;
	private Intent intent;
	private CityInfo cityInfo;
	private ScrollViewExtend mContentLayout;
	private SharedPreferences setting;
	private UserInfo userInfo;
	private SharedPreferences.Editor editor;
	private Address locAddress;
	private String title, street;
	/**
	 * Categories returned by TypeAsyncTask. handler2 reorders them in place for some sites, and
	 * MenuGridVewListener reads nested sub-types from them by fang_position.
	 */
	private ArrayList<TypeInfo> typeInfos = null;
	/**
	 * ListAsyncTask sends page 1 with size 10. pageSize is also the page size used by
	 * GetMerchantDataTask.
	 */
	private int page = 1, pageSize = 10;
	private int userid;
	private int userId;
	/**
	 * Each *_infos list receives one parsed reply. Its *_All partner accumulates the replies and
	 * backs the matching adapter built in init, so handler appends to _All before it notifies.
	 */
	private ArrayList<TravelInfo> travel_infos = null;
	private ArrayList<TravelInfo> travel_infos_All = null;
	private ArrayList<HotelInfo> hotel_infos = null;
	private ArrayList<HotelInfo> hotel_infos_All = null;
	private ArrayList<TicketInfo> ticket_infos = null;
	private ArrayList<TicketInfo> ticket_infos_All = null;
	private ArrayList<CommonListInfo> infos = null;
	private ArrayList<CommonListInfo> infos_All = null;
	private WaitProgressDialog dialog;
	/**
	 * True until the first list reply attaches an adapter to near_list. After that, replies only
	 * notify the adapter that is already attached.
	 */
	private boolean refresh_flag = true;
	private int isxieyi = -1;// 控制 确定是否签订了协议
	Bitmap bitmap;
	private int width, height;
	private boolean fromFlag;
	/**
	 * Grid pages held by the ViewPager. They are built in handler2 and indexed by
	 * menuGridViewlistener and PointChangeListener1.
	 */
	private ArrayList<MyGridView> array;
	private boolean isMenuRun = false;
	private int merchantPage = 1;
	private ArrayList<CommonListInfo> merchantInfos = null, merchantInfos_All = null;
	/**
	 * Number of menu pages: 1 for up to 8 categories, 2 for 9 to 16.
	 */
	private int pageCount = 0;
	private ArrayList<CommonListInfo> handpickInfos = null, handpick_All = null;
	/**
	 * Read from StringUtil in init. When either is null, requests send the string false for both
	 * coordinates.
	 */
	private String longitude = null, latitude = null;

	
	/**
	 * Receives the outcome of parsing in GetMerchantDataTask. It maps the codes 103 to 105 to
	 * toasts and has no case for 102, so a success message has no effect here.
	 */
	Handler handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CommonType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommonType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommonType.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * Receives the outcome of TypeAsyncTask's parsing into typeInfos. Case 102 builds the category
	 * menu; 103 to 105 show toasts.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// List mode and sub-category mode both place the categories in the single mCarType
				// grid through MenuAdapter2. Only top-level mode builds the paged ViewPager.
				if (fromFlag) {
					if (typeInfos != null) {
						 MenuAdapter2 adapter = new  MenuAdapter2(CommonType.this,typeInfos,pageType,type,fang_position);
						mCarType.setAdapter(adapter);
					}
				} else {
					if (typeInfos != null) {
						if (isSecond) {
							// 二级子目录
							 MenuAdapter2 adapter = new MenuAdapter2(CommonType.this,typeInfos,pageType,type,fang_position);
							mCarType.setAdapter(adapter);
						} else {
							myViewPager.setVisibility(View.VISIBLE);
							// 按站点调整分类的显示顺序
							if (siteid == 8) {
								TypeInfo tp4 = typeInfos.get(4);
								TypeInfo tp5 = typeInfos.get(5);
								TypeInfo tp6 = typeInfos.get(6);
								// Removal runs from the highest index down, so the lower indices
								// stay valid while the entries are taken out.
								typeInfos.remove(6);
								typeInfos.remove(5);
								typeInfos.remove(4);
								typeInfos.add(4, tp5);
								typeInfos.add(5, tp4);
								typeInfos.add(6, tp6);
							}else if (siteid == 4) {
									// For siteid 4 the entries at 5..9, say A,B,C,D,E, become
									// B,D,A,C,E. At least 10 entries are needed.
									TypeInfo tp5 = typeInfos.get(5);		
									TypeInfo tp6 = typeInfos.get(6);
									TypeInfo tp7 = typeInfos.get(7);
									TypeInfo tp8 = typeInfos.get(8);
									TypeInfo tp9 = typeInfos.get(9);
									typeInfos.remove(9);
									typeInfos.remove(8);
									typeInfos.remove(7);
									typeInfos.remove(6);
									typeInfos.remove(5);

									typeInfos.add(5, tp6);
									typeInfos.add(6, tp8);
									typeInfos.add(7, tp5);
									typeInfos.add(8, tp7);
									typeInfos.add(9, tp9);
							}else if (siteid == 12) {
									// For siteid 12 two fixed categories, ids 101 and 2192, are
									// inserted. With originals A,B,C,D at 2..5, positions 2..7 end
									// up as C,101,2192,A,D,B, so the list grows by 2; for example,
									// 6 entries become 8. MenuGridVewListener routes these two ids
									// to CommonList instead of LogisticsList.
									TypeInfo tp1 = new TypeInfo(101,"外贸报关");
									TypeInfo tp2 = new TypeInfo(2192,"仓储服务");
									TypeInfo tp5 = typeInfos.get(2);		
									TypeInfo tp6 = typeInfos.get(3);
									TypeInfo tp7 = typeInfos.get(4);
									TypeInfo tp8 = typeInfos.get(5);

									typeInfos.remove(5);
									typeInfos.remove(4);
									typeInfos.remove(3);
									typeInfos.remove(2);

									typeInfos.add(2, tp7);
									typeInfos.add(3, tp1);
									typeInfos.add(4, tp2);
									typeInfos.add(5, tp5);
									typeInfos.add(6, tp8);
									typeInfos.add(7, tp6);
							}else if (siteid == 11) {
								// For siteid 11 the entries at 4..10, say A to G, become
								// B,A,G,C,D,E,F. At least 11 entries are needed.
								TypeInfo tp5 = typeInfos.get(4);
								TypeInfo tp6 = typeInfos.get(5);
								TypeInfo tp7 = typeInfos.get(6);
								TypeInfo tp8 = typeInfos.get(7);
								TypeInfo tp9 = typeInfos.get(8);
								TypeInfo tp10 = typeInfos.get(9);
								TypeInfo tp11 = typeInfos.get(10);

								typeInfos.remove(10);
								typeInfos.remove(9);
								typeInfos.remove(8);
								typeInfos.remove(7);
								typeInfos.remove(6);
								typeInfos.remove(5);
								typeInfos.remove(4);

								typeInfos.add(4, tp6);
								typeInfos.add(5, tp5);
								typeInfos.add(6, tp11);
								typeInfos.add(7, tp7);
								typeInfos.add(8, tp8);
								typeInfos.add(9, tp9);
								typeInfos.add(10, tp10);
							}

							int totalSize = typeInfos.size();
							// For example, 8 entries give 1 page and 12 give 2. Above 16 entries
							// the value from a previous load is kept (0 on the first load), and
							// the loop below then builds no pages.
							if(totalSize<=8){
								pageCount = 1;
							}else if(totalSize>8&&totalSize<=16){
								pageCount =2;
							}
							
							array = new ArrayList<MyGridView>();
							// Every page gets the whole typeInfos list together with its page
							// number i. Pages use 4 columns with 10 px spacing.
							for (int i = 0; i < pageCount; i++) {
								MyGridView appPage = new MyGridView(
										CommonType.this);
								AppAdapter appAdapter = new AppAdapter(
										CommonType.this, typeInfos, i, type);
								appPage.setAdapter(appAdapter);
								appPage.setNumColumns(4);
								appPage.setVerticalSpacing(10);
								appPage.setHorizontalSpacing(10);
								array.add(appPage);
							}
							MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(
									CommonType.this, array);
							myViewPager.setAdapter(viewPagerAdapter);
							// Must run after the pages exist, because it attaches click listeners
							// to the grids in array and builds the page dots from array's size.
							menuGridViewlistener();
						}
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(CommonType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommonType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommonType.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * Main handler for list replies and location. Case 102 renders the ticket, hotel or travel
	 * list for siteid 6, 103 to 105 show toasts, and 106 writes the located address.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// For other sites a 102 does nothing here; the common list parsed into infos is
				// not displayed by this handler.
				if (siteid == 6) {
					// 机票
					switch (typeIndex) {
					case 1:
						// 单程/往返
						if (ticket_infos != null) {
							// Appends the latest page to the list that backs the adapter. On the
							// first reply the adapter is attached, which displays the list; on
							// later replies notifyDataSetChanged refreshes it.
							ticket_infos_All.addAll(ticket_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(ticketAdapter);
							refresh_flag = false;
						} else {
							ticketAdapter.notifyDataSetChanged();
						}
						break;
					case 2:
						// 酒店
						if (hotel_infos != null) {
							hotel_infos_All.addAll(hotel_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(hotelAdapter);
							refresh_flag = false;
						} else {
							hotelAdapter.notifyDataSetChanged();
						}
						break;
					// This case has no break, so it runs on into case 4 and appends both
					// travel_infos and ticket_infos. On a first reply travel_adapter is attached
					// and refresh_flag cleared, so the case 4 part only notifies ticketAdapter and
					// near_list keeps showing travel offers.
					case 3:
						// 机+酒
						if (travel_infos != null) {
							travel_infos_All.addAll(travel_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(travel_adapter);
							refresh_flag = false;
						} else {
							travel_adapter.notifyDataSetChanged();
						}
						// 继续执行 case 4 的机票处理
					case 4:
						// 国际机票
						if (ticket_infos != null) {
							ticket_infos_All.addAll(ticket_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(ticketAdapter);
							refresh_flag = false;
						} else {
							ticketAdapter.notifyDataSetChanged();
						}
						break;
					case 5:
						// 火车票
						if (ticket_infos != null) {
							ticket_infos_All.addAll(ticket_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(ticketAdapter);
							refresh_flag = false;
						} else {
							ticketAdapter.notifyDataSetChanged();
						}
						break;
					case 6:
						if (travel_infos != null) {
							travel_infos_All.addAll(travel_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(travel_adapter);
							refresh_flag = false;
						} else {
							travel_adapter.notifyDataSetChanged();
						}
						break;
					case 7:
						if (travel_infos != null) {
							travel_infos_All.addAll(travel_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(travel_adapter);
							refresh_flag = false;
						} else {
							travel_adapter.notifyDataSetChanged();
						}
						break;

					case 8:
						if (hotel_infos != null) {
							hotel_infos_All.addAll(hotel_infos);
						}
						if (refresh_flag) {
							near_list.setAdapter(hotelAdapter);
							refresh_flag = false;
						} else {
							hotelAdapter.notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(CommonType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommonType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommonType.this, "获取数据异常");
				break;
			case 106:
				// Runs only when the fix has a district. The street line is district + street +
				// street number, for example a district, a street and a number joined without
				// spaces. The city name is then looked up in the local CityDao to set areaid for
				// later list requests.
				if (locAddress.district != null) {
					street = locAddress.district + locAddress.street
							+ locAddress.streetNumber;
					area.setText(street);
					CityDao cityDao = new CityDao(CommonType.this);
					CityInfo cityInfo = cityDao.getCity(locAddress.city);
					areaid = cityInfo.getAreaid();
				}
				break;

			}
		};
	};

	Handler handler4 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// handpick_All is cleared and refilled rather than appended to, and a fresh
				// adapter is built each time, so repeated replies do not duplicate entries. The
				// recommended section becomes visible only here.
				if (handpickInfos != null) {
					handpick_All.clear();
					handpick_All.addAll(handpickInfos);
					llHandpack.setVisibility(View.VISIBLE);
					recommendStoreAdapter = new RecommendStoreAdapter(CommonType.this, handpick_All);
					recommendGrid.setAdapter(recommendStoreAdapter);
				}
				break;
			case 103:
				ToastUtil.showMsg(CommonType.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CommonType.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CommonType.this, "获取数据异常");
				break;
			}
		}
	};
	
	/**
	 * The title feature must be requested before setContentView, and the layout must be set before
	 * init looks up views. The activity is registered with ActivityCollector.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_type_layout);
		StringUtil.setColor(CommonType.this,getResources().getColor(R.color.title_background_color));
		ActivityCollector.addActivity(CommonType.this);
		init();
	}

	/**
	 * Binds the views, reads the launch extras, chooses one of three layouts and starts the
	 * network requests. Some tasks start before lists and adapters further down are created. This
	 * works because onPostExecute runs on the UI thread only after init has returned, by which
	 * time those fields exist.
	 */
	public void init() {
		mKey = (EditText) findViewById(R.id.key_search);
		recommendGrid = (MyGridView) findViewById(R.id.recommend_grid);
		mCarType = (MyGridView) findViewById(R.id.car_grid);
		mHotType = (MyGridView) findViewById(R.id.hot_grid);
		mTitle = (TextView) findViewById(R.id.title);
		xuqiuType = (TextView) findViewById(R.id.xuqiu_type1);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		mContentLayout = (ScrollViewExtend) findViewById(R.id.scrollview);

		near_list = (ListView) findViewById(R.id.near);
		relBody = (RelativeLayout) findViewById(R.id.rel_body);
		relAddress = (RelativeLayout) findViewById(R.id.rel_address);
		relSearchName = (RelativeLayout) findViewById(R.id.rel_serachName);
		llSearchLayout = (RelativeLayout) findViewById(R.id.ll_serach_layout);
		relSearchLayout = (RelativeLayout) findViewById(R.id.rel_search_layout);
		relDemand = (RelativeLayout) findViewById(R.id.rel_demand);

		functionLayout = (LinearLayout) findViewById(R.id.function_layout);
		hotLayout = (LinearLayout) findViewById(R.id.hot_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		mAreaName = (TextView) findViewById(R.id.areaName);
		area = (TextView) findViewById(R.id.tv_location);
		tvDemand = (TextView) findViewById(R.id.tv_demand);
		tvMerchant = (TextView) findViewById(R.id.tv_merchant);
		tvCommodity = (TextView) findViewById(R.id.tv_commodity);

		myViewPager = (ViewPager) findViewById(R.id.myviewpager);
		llHandpack = (LinearLayout) findViewById(R.id.ll_handpick);
		llMenuPoint = (LinearLayout) findViewById(R.id.ll_menupoint);
		
		rel_head =(LinearLayout) findViewById(R.id.rel_head);

		// Registers this activity as the location listener before requesting a fix; results arrive
		// in getLocation.
		GetLocation.setLocationListener(CommonType.this, this);
		GetLocation.getLocation();

		cityInfo = StringUtil.getCity(CommonType.this);
		// The city name stored through StringUtil replaces the layout's label only when it is not
		// empty.
		if (!TextUtils.isEmpty(cityInfo.getAreaname())) {
			mAreaName.setText(cityInfo.getAreaname());
		}
		// The click handlers treat a negative user id as not logged in.
		userid = StringUtil.getUserInfo(CommonType.this).getUserId();

		intent = getIntent();
		// Extras missing from the intent fall back to -1 or false.
		pageType = intent.getIntExtra("pagetype", -1);
		title = intent.getStringExtra("title");
		mTitle.setText(title);
		siteid = intent.getIntExtra("id", -1);// SiteId
		typeid = intent.getIntExtra("typeid", -1);// typeid
		typeIndex = intent.getIntExtra("index", -1);// typeIndex
		fang_position = intent.getIntExtra("position", -1);
		type = intent.getIntExtra("type", -1);

		fromFlag = intent.getBooleanExtra("fromFlag", false);
		isSecond = intent.getBooleanExtra("isSecond", false);
		hotAdapter = new ServiceHotAdapter(this, siteid);
		mHotType.setAdapter(hotAdapter);
		dialog = new WaitProgressDialog(this);
		
		latitude = StringUtil.getLatitude(CommonType.this);
		longitude = StringUtil.getLongitude(CommonType.this);

		// fromFlag selects list mode: the title and publish button are shown, the search bar and
		// menu pager are hidden, and the ticket, hotel or travel list is requested at once.
		if (fromFlag) {
			xuqiuType.setVisibility(View.VISIBLE);
			relAddress.setVisibility(View.GONE);
			mTitle.setVisibility(View.VISIBLE);
			btn_publish.setVisibility(View.VISIBLE);
			relSearchName.setVisibility(View.GONE);
			llSearchLayout.setVisibility(View.GONE);
			relSearchLayout.setVisibility(View.VISIBLE);
			mCarType.setVisibility(View.VISIBLE);
			myViewPager.setVisibility(View.GONE);
			llHandpack.setVisibility(View.GONE);
			llMenuPoint.setVisibility(View.GONE);
			getCommonListData();// 请求列表数据
		} else {
			// Both category modes add the industry tab at the bottom and share the search bar,
			// tabs and hot grid. isSecond shows sub-categories in a 3-column mCarType grid.
			// Otherwise that grid is hidden and handler2 later shows the ViewPager.
			setBottomTab();
			if (isSecond) {
				hotAdapter = new ServiceHotAdapter(this, siteid);
				mHotType.setAdapter(hotAdapter);
				xuqiuType.setVisibility(View.GONE);
				relAddress.setVisibility(View.VISIBLE);
				mTitle.setVisibility(View.GONE);
				llSearchLayout.setVisibility(View.VISIBLE);
				relSearchName.setVisibility(View.VISIBLE);
				functionLayout.setVisibility(View.VISIBLE);
				hotLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);

				mCarType.setVisibility(View.VISIBLE);
				myViewPager.setVisibility(View.GONE);
				llHandpack.setVisibility(View.GONE);
				llMenuPoint.setVisibility(View.GONE);

				mCarType.setNumColumns(3);
			} else {
				hotAdapter = new ServiceHotAdapter(this, siteid);
				mHotType.setAdapter(hotAdapter);
				xuqiuType.setVisibility(View.GONE);
				relAddress.setVisibility(View.VISIBLE);
				mTitle.setVisibility(View.GONE);
				llSearchLayout.setVisibility(View.VISIBLE);
				relSearchName.setVisibility(View.VISIBLE);
				functionLayout.setVisibility(View.VISIBLE);
				hotLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				mCarType.setVisibility(View.GONE);
			}
			// Sets the labels of the three bottom tabs per site. Site ids not listed keep the
			// labels from the layout.
			switch (siteid) {
			case 2:// 本地服务
				tvDemand.setText("正在预约");
				tvMerchant.setText("服务商家");
				tvCommodity.setText("服务商城");
				break;
			case 4:// 商务服务
				tvDemand.setText("正在预约");
				tvMerchant.setText("服务商家");
				tvCommodity.setText("服务商城");
				break;
			case 7:// 房产土地
				tvDemand.setText("房产需求");
				tvMerchant.setText("房产商家");
				tvCommodity.setText("房产商城");
				break;
			case 8:// 汽车生活
				tvDemand.setText("汽车需求");
				tvMerchant.setText("汽车商家");
				tvCommodity.setText("汽车商城");
				break;
			case 11:// 金融保险
				tvDemand.setText("金融需求");
				tvMerchant.setText("金融商家");
				tvCommodity.setText("金融商城");
				break;
			case 12:// 物流货运
				tvDemand.setText("物流商机");
				tvMerchant.setText("物流商户");
				tvCommodity.setText("服务商城");
				break;
			case 37:// 餐饮美食
				tvDemand.setText("正在预约");
				tvMerchant.setText("餐饮商家");
				tvCommodity.setText("餐饮商城");
				break;
			
			}

			// These lists must exist before the reply is parsed into handpickInfos and copied into
			// handpick_All by handler4.
			handpickInfos = new ArrayList<CommonListInfo>();
			handpick_All = new ArrayList<CommonListInfo>();
			getMerchantListData();// 获取精选推荐商家
		}
		
		travel_infos = new ArrayList<TravelInfo>();
		travel_infos_All = new ArrayList<TravelInfo>();

		hotel_infos = new ArrayList<HotelInfo>();
		hotel_infos_All = new ArrayList<HotelInfo>();

		ticket_infos = new ArrayList<TicketInfo>();
		ticket_infos_All = new ArrayList<TicketInfo>();


		typeInfos = new ArrayList<TypeInfo>();

		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		
		merchantInfos = new ArrayList<CommonListInfo>();
		merchantInfos_All = new ArrayList<CommonListInfo>();
		
		// siteid1 and typeInfo are read from values StringUtil stored earlier. typeInfo supplies
		// the type name passed by the publish tab in sub-category mode.
		siteid1 = StringUtil.getSiteId(CommonType.this);
		typeInfo = StringUtil.getType(CommonType.this);
		
		// The category and merchant requests run in every mode, so list mode also gets its
		// mCarType grid from handler2.
		getTypeListData();//请求分类信息
		getMerchantData();//请求推荐的商家信息
		getPic();
		// The adapters wrap the accumulating _All lists, which handler fills in place.
		travel_adapter = new TravelNewAdapter(CommonType.this, travel_infos_All);
		hotelAdapter = new HotelNewAdapter(CommonType.this, hotel_infos_All);
		ticketAdapter = new TicketNewAdapter(CommonType.this, ticket_infos_All);
		// Maps a clicked row to the detail screen for the list type that typeIndex selects under
		// siteid 6; other sites ignore the click. The position indexes the same _All list that
		// backs the adapter on screen.
		near_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (siteid == 6) {
					if (typeIndex == 1) {
						// 单程/往返
						TicketInfo ts = ticket_infos_All.get(position);
						intent = new Intent(CommonType.this,
								TicketDetails.class);
						intent.putExtra("id", ts.getId());
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (typeIndex == 2) {
						// 酒店
						HotelInfo hi = hotel_infos_All.get(position);
						intent = new Intent(CommonType.this,
								HotelDetails.class);
						intent.putExtra("id", hi.getId());
						startActivity(intent);
					} else if (typeIndex == 3) {
						// 机+酒
						TravelInfo travelInfo = travel_infos_All
								.get(position);
						intent = new Intent(CommonType.this,
								TravelDetails.class);
						intent.putExtra("id", travelInfo.getId());
						intent.putExtra("title", mTitle.getText().toString());
						startActivity(intent);
					} else if (typeIndex == 4) {
						// 国际机票
						TicketInfo ts = ticket_infos_All.get(position);
						intent = new Intent(CommonType.this,
								TicketDetails.class);
						intent.putExtra("id", ts.getId());
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (typeIndex == 5) {
						// 火车票
						TicketInfo ts = ticket_infos_All.get(position);
						intent = new Intent(CommonType.this,
								TicketDetails.class);
						intent.putExtra("id", ts.getId());
						intent.putExtra("title", title);
						startActivity(intent);
					} else if (typeIndex == 8) {
						// 酒店
						HotelInfo hi = hotel_infos_All.get(position);
						intent = new Intent(CommonType.this,
								HotelDetails.class);
						intent.putExtra("id", hi.getId());
						intent.putExtra("typeindex", 8);
						intent.putExtra("title", title);
						startActivity(intent);
					} else {
						TravelInfo travelInfo = travel_infos_All
								.get(position);
						intent = new Intent(CommonType.this,
								TravelDetails.class);
						intent.putExtra("id", travelInfo.getId());
						intent.putExtra("title", mTitle.getText().toString());
						startActivity(intent);
					}
				}
			}
		});

		
		// The three grids route clicks through the inner listener classes. The menu pages get the
		// same menu listener in menuGridViewlistener.
		mCarType.setOnItemClickListener(new MenuGridVewListener());
		// 热卖频道的响应
		mHotType.setOnItemClickListener(new HotGridVewListener());
		// 精选商家的响应
		recommendGrid.setOnItemClickListener(new RecommendGridVewListener());
	}

	/**
	 * Called by GetLocation with a fix; a null address is ignored. The address is stored and
	 * handed to handler as what 106, so the views change on the handler's thread rather than
	 * inside the callback.
	 */
	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		if (address != null) {
			locAddress = address;
			handler.sendEmptyMessage(106);
		}
	}

	/**
	 * Dispatches clicks by view id. Actions that need an account check userid first and open
	 * UserLogin when it is negative.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		// 按标题发布
		case R.id.btn_publish:
			if (userid < 0) {
				ToastUtil.showMsg(CommonType.this, "请先登录");
				intent = new Intent(CommonType.this, UserLogin.class);
				startActivity(intent);
			} else {
				// Publishing is routed by the visible title text. Each known title maps to a site
				// id, travel titles also add a RightId, and property titles add RightId -2 with a
				// fang_position. A title not in the list starts PublishType without a selectId.
				intent = new Intent(CommonType.this, PublishType.class);
				String titleText = mTitle.getText().toString();
				if ("本地服务".equals(titleText)) {
					intent.putExtra("selectId", 2);
				} else if ("商务服务".equals(titleText)) {
					intent.putExtra("selectId", 4);
				} else if ("招聘猎头".equals(titleText)) {
					intent.putExtra("selectId", 9);
				} else if ("房产土地".equals(titleText)) {
					intent.putExtra("selectId", 7);
				} else if ("汽车生活".equals(titleText)) {
					intent.putExtra("selectId", 8);
				} else if ("金融保险".equals(titleText)) {
					intent.putExtra("selectId", 11);
				} else if ("物流货运".equals(titleText)) {
					intent.putExtra("selectId", 12);
				} else if ("原材料".equals(titleText)) {
					intent.putExtra("selectId", 16);
				} else if ("工业品".equals(titleText)) {
					intent.putExtra("selectId", 17);
				} else if ("外协加工".equals(titleText)) {
					intent.putExtra("selectId", 24);
				} else if ("家居百货".equals(titleText)) {
					intent.putExtra("selectId", 15);
				} else if ("装修材料".equals(titleText)) {
					intent.putExtra("selectId", 34);
				} else if ("建筑建材".equals(titleText)) {
					intent.putExtra("selectId", 23);
				} else if ("运动户外".equals(titleText)) {
					intent.putExtra("selectId", 10436);
				} else if ("包装印刷".equals(titleText)) {
					intent.putExtra("selectId", 9554);
				} else if ("食品饮料".equals(titleText)) {
					intent.putExtra("selectId", 18);
				} else if ("家电数码".equals(titleText)) {
					intent.putExtra("selectId", 19);
				} else if ("家具家私".equals(titleText)) {
					intent.putExtra("selectId", 20);
				} else if ("办公电脑".equals(titleText)) {
					intent.putExtra("selectId", 22);
				} else if ("农牧渔林".equals(titleText)) {
					intent.putExtra("selectId", 13);
				} else if ("广告招牌".equals(titleText)) {
					intent.putExtra("selectId", 14);
				} else if ("酒店用品".equals(titleText)) {
					intent.putExtra("selectId", 26);
				} else if ("母婴玩具".equals(titleText)) {
					intent.putExtra("selectId", 27);
				} else if ("工艺文化".equals(titleText)) {
					intent.putExtra("selectId", 28);
				} else if ("服饰鞋帽".equals(titleText)) {
					intent.putExtra("selectId", 29);
				} else if ("安防劳保".equals(titleText)) {
					intent.putExtra("selectId", 31);
				} else if ("汽配车品".equals(titleText)) {
					intent.putExtra("selectId", 32);
				} else if ("美妆日化".equals(titleText)) {
					intent.putExtra("selectId", 33);
				} else if ("二手市场".equals(titleText)) {
					intent.putExtra("selectId", 10);
				} else if ("再生资源".equals(titleText)) {
					intent.putExtra("selectId", 35);
				} else if ("医药器具".equals(titleText)) {
					intent.putExtra("selectId", 12510);
				} else if ("机票".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 1293);
				} else if ("机票".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 1293);
				} else if ("酒店".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 1294);
				} else if ("景点门票".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 1296);
					intent.putExtra("type", "景点门票");
				} else if ("车船票".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 12277);
				} else if ("公路客票".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 12278);
				} else if ("旅行线路".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 12279);
					intent.putExtra("type", "旅行线路");
				} else if ("旅行社".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 12280);
					intent.putExtra("type", "旅行社");
				} else if ("短租房".equals(titleText)) {
					intent.putExtra("selectId", 6);
					intent.putExtra("RightId", 12281);
				} else if ("新楼盘".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 0);
				} else if ("房屋".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 1);
				} else if ("商铺".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 2);
				} else if ("厂房".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 3);
				} else if ("仓库".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 4);
				} else if ("土地".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 5);
				} else if ("写字楼".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 6);
				} else if ("车位".equals(titleText)) {
					intent.putExtra("selectId", 7);
					intent.putExtra("RightId", -2);
					intent.putExtra("fang_position", 9);
				}
				startActivity(intent);
			}
			break;
		case R.id.order_layout:
			if (userid < 0) {
				ToastUtil.showMsg(CommonType.this, "请先登录");
				intent = new Intent(CommonType.this, UserLogin.class);
				startActivity(intent);
			} else {
				// The order screen type is 4 for siteid 7 and 2 for every other site.
				intent = new Intent(CommonType.this, SerPurBuyOrder.class);
				if (siteid == 7) {
					intent.putExtra("orderType", 4);
				} else {
					intent.putExtra("orderType", 2);
				}
				
				startActivity(intent);
			}
			break;
		case R.id.local_refresh:
			// Requests a fresh fix; the result comes back through getLocation and handler case
			// 106.
			GetLocation.getLocation();
			break;
		// 发布界面
		case R.id.publish_layout:
			if (userid < 0) {
				ToastUtil.showMsg(CommonType.this, "请先登录");
				intent = new Intent(CommonType.this, UserLogin.class);
				startActivity(intent);
			} else {
				intent = new Intent(CommonType.this, PublishType.class);
				// In sub-category mode the current typeid and the stored type name are passed
				// along, so PublishType opens on that type.
				if (isSecond) {
					intent.putExtra("selectId", siteid);
					intent.putExtra("typeid", typeid);
					intent.putExtra("typename", typeInfo.getTypeName());
					intent.putExtra("fromResult", true);
					intent.putExtra("RightId", typeid);
				} else {
					intent.putExtra("selectId", siteid);
				}

				startActivity(intent);
			}
			break;
		// 搜索栏
		case R.id.ll_serach_layout:
			intent = new Intent(CommonType.this, SearchLonely.class);
			startActivity(intent);
			break;
		
		//选择城市
		case R.id.rel_serachName:
			intent = new Intent(CommonType.this, City.class);
			intent.putExtra("type", 1);
			intent.putExtra("isMain", 1);
			startActivity(intent);
			break;

		case R.id.tv_commodity:
			intent = new Intent(CommonType.this,
					SearchCommodityList.class);
			intent.putExtra("typeId", typeid);// 获取推荐商家的入参
			startActivity(intent);
			break;
		//查看需求
		case R.id.tv_demand:
			// Site 12 opens the logistics list after saving only the site as the type. Other sites
			// open CommonList after saving both site and type, and typeid 36 or 37 also pass the
			// title as the first-level name.
			if (siteid == 12) {
				intent = new Intent(CommonType.this,
						LogisticsList.class);
				StringUtil.savatype(CommonType.this, siteid, title);
			}else{
				intent = new Intent(CommonType.this,
						CommonList.class);
				intent.putExtra("selectId", siteid);
				intent.putExtra("fromResult", true);
				StringUtil.savaSiteId(CommonType.this, siteid, title);// 一级分类
				StringUtil.savatype(CommonType.this, typeid, title);// 二级分类
				if (typeid == 36 || typeid == 37) {
					intent.putExtra("firstId", typeid);
					intent.putExtra("firstName", title);
				}
			}
			
			startActivity(intent);
			break;
		//查看商家
		case R.id.tv_merchant:
			intent = new Intent(CommonType.this, StoreList.class);
			// The area id is fixed at 3765 here rather than taken from areaid, and typeid is
			// passed as a string.
			intent.putExtra("areaId", 3765);
			intent.putExtra("typeid", "" + typeid);// 获取推荐商家的入参
			intent.putExtra("typename", title);
			intent.putExtra("mId", 2);// 标记是从哪个界面跳转过来的
			intent.putExtra("isList", true);
			intent.putExtra("isPur", true);
			startActivity(intent);
			break;

		case R.id.search_ok:
			// An empty keyword shows a toast and returns before any screen opens.
			String key = mKey.getText().toString();
			if(TextUtils.isEmpty(key)){
				ToastUtil.showMsg(CommonType.this, "请输入关键字");
				return;
			}
			intent = new Intent(CommonType.this, Search.class);
			intent.putExtra("type", 2);
			intent.putExtra("siteid", siteid);
			intent.putExtra("typeid", typeid);
			intent.putExtra("key", key);
			startActivity(intent);
			break;

		//语音输入
		case R.id.voice_layout:
			// Clears the field first. Each recognized result is appended and the cursor moved to
			// the end, so several results add up.
			mKey.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

				@Override
				public void getContent(String content) {
					mKey.append(content);
					mKey.setSelection(mKey.length());
				}
			});
			break;

		// 返回
		case R.id.btn_return:
			 finish();
			break;

			
		case R.id.demand_layout:
			if (userid < 0) {
				ToastUtil.showMsg(CommonType.this, "请先登录");
				intent = new Intent(CommonType.this, UserLogin.class);
				startActivity(intent);
			} else {
				// Demand type is 7 for property and 2 otherwise.
				intent = new Intent(CommonType.this, DemandAty.class);
				if(siteid == 7){
					intent.putExtra("demandType", 7);
				}else{
					intent.putExtra("demandType", 2);
				}
				startActivity(intent);
			}
			break;
			
		case R.id.quote_layout:
			if (userid < 0) {
				ToastUtil.showMsg(CommonType.this, "请先登录");
				intent = new Intent(CommonType.this, UserLogin.class);
				startActivity(intent);
			} else {
				intent = new Intent(CommonType.this, MyQuotate.class);
				startActivity(intent);
			}
			break;
		}
	}

	private void getMerchantData() {
		if(NetStates.isNetworkConnected(CommonType.this)){
			// The task starts only while a network is connected; otherwise a toast is shown and
			// nothing is requested.
			new GetMerchantDataTask().execute();
		}else{
			ToastUtil.showMsg(CommonType.this, "网络连接不可用.");
		}
	}

	/**
	 * When the user returns, the login and city may have changed, so both are reread. The
	 * accumulated lists are cleared and, in list mode, reloaded. page stays 1, and after a first
	 * reply refresh_flag is already false, so the reload notifies the existing adapters instead of
	 * attaching new ones.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		userid = StringUtil.getUserInfo(this).getUserId();
		cityInfo = StringUtil.getCity(this);
		if (!TextUtils.isEmpty(cityInfo.getAreaname())) {
			mAreaName.setText(cityInfo.getAreaname());
		} else {
			mAreaName.setText("全国");
		}
		// Each list is cleared and its adapter notified only when it holds entries.
		if(travel_infos_All.size()!=0) {
			travel_infos_All.clear();
			travel_adapter.notifyDataSetChanged();
		}
		if(hotel_infos_All.size()!=0) {
			hotel_infos_All.clear();
			hotelAdapter.notifyDataSetChanged();
		}
		if(ticket_infos_All.size()!=0) {
			ticket_infos_All.clear();
			ticketAdapter.notifyDataSetChanged();
		}
		// Only list mode reloads here; category mode keeps the menu it already built.
		if (fromFlag) {
			getCommonListData();
		}
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GetLocation.getStop();
		// Stops location updates and closes the progress dialog if a task left it open, so the
		// dialog does not outlive the activity.
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getTypeListData() {
		if (NetStates.isNetworkConnected(CommonType.this)) {
			
			new TypeAsyncTask().execute();
			
			// isMenuRun is set only after the task has been started.
			isMenuRun = true;
		} else {
			ToastUtil.showMsg(CommonType.this, "网络连接不可用");
		}
	}

	private void getPic() {
		// Decodes the raw drawable to keep it in bitmap and its pixel size in width and height.
		InputStream is = getResources().openRawResource(
				R.drawable.image_bg_normal);
		BitmapDrawable girl = new BitmapDrawable(is);
		bitmap = girl.getBitmap();
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	/***
	 * 设置菜单页的按钮并设置响应事件
	 */
	protected void menuGridViewlistener() {
		// Attaches the category listener to each menu page. When there are two or more pages, it
		// also builds one dot per page under the pager, with the first dot selected.
		if (pageCount == 1) {
			array.get(0).setOnItemClickListener(new MenuGridVewListener());
		} else if (pageCount == 2) {
			array.get(0).setOnItemClickListener(new MenuGridVewListener());
			array.get(1).setOnItemClickListener(new MenuGridVewListener());
		}

		if (array.size() > 1) { 
			llMenuPoint.setVisibility(View.VISIBLE);
			this.pointViewSW1 = new ImageView[array.size()];
			for (int i = 0; i < array.size(); i++) {
				imageView1 = new ImageView(this);
				// Each dot is 15 by 15 px with 10 px on each side.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						15, 15);
				lp.setMargins(10, 0, 10, 0);
				imageView1.setLayoutParams(lp);
				this.pointViewSW1[i] = imageView1;
				// 第一页的圆点为选中状态
				if (i == 0) {
					this.pointViewSW1[i]
							.setBackgroundResource(R.drawable.pic_select_bg);
				} else {
					this.pointViewSW1[i]
							.setBackgroundResource(R.drawable.pic_normal_bg);
				}
				llMenuPoint.addView(this.pointViewSW1[i]);
				// This is set inside the loop, so it is replaced on each pass and one listener
				// remains.
				myViewPager.setOnPageChangeListener(new PointChangeListener1());
			}
		}
	}
		
	/**
	 * Starts ListAsyncTask when online; the reply is parsed according to typeIndex.
	 */
	private void getCommonListData() {
		index = 0;
		if (NetStates.isNetworkConnected(CommonType.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommonType.this, "网络连接不可用");
		}
	}

	private void getMerchantListData() {
		if (NetStates.isNetworkConnected(CommonType.this)) {
			new GetMerchantListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommonType.this, "网络连接不可用");
		}
	}

	/**
	 * Starts the agreement check. Its integer reply decides between the agreement page and the
	 * detail page.
	 */
	private void getIsXieYiData() {
		index = 3;
		if (NetStates.isNetworkConnected(CommonType.this)) {
			new IsXieYiAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CommonType.this, "网络连接不可用");
		}
	}

	/**
	 * Adds an extra bottom tab to relBody, a quarter of the screen wide, that opens Shopping.
	 */
	private void setBottomTab() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int screenWidth = dm.widthPixels;
	    
		TextView stv = new TextView(CommonType.this);
		Drawable dw = getResources().getDrawable(R.drawable.fasdfasffsadffaf);

		dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
		stv.setCompoundDrawables(null, dw, null, null);
		stv.setText("选择行业");
		stv.setTextColor(Color.parseColor("#646464"));
		stv.setTextSize(12);
		stv.setGravity(Gravity.CENTER);
		
		
		LinearLayout gvll = new LinearLayout(CommonType.this);
		gvll.setBackgroundColor(Color.parseColor("#00ffffff"));
		relBody.addView(gvll);
		// relBody.addView gave gvll default RelativeLayout params, so they can be cast and edited.
		// For example, a 1080 px wide screen gives a 270 px tab, pinned to the bottom with a 4 px
		// margin. The same params object is then passed when adding the label.
		RelativeLayout.LayoutParams gvllLP = (RelativeLayout.LayoutParams) gvll.getLayoutParams();
		gvllLP.width = screenWidth / 4;
		gvllLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		gvllLP.bottomMargin = 4;
		gvll.addView(stv, gvllLP);
		
		stv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(CommonType.this,
						Shopping.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Keeps the page dots in step with the ViewPager's selected page.
	 */
	class PointChangeListener1 implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Taking the position modulo the page count keeps the index inside pointViewSW1; with
			// 2 pages, position 1 selects dot 1.
			setImageBackground(position % array.size());
		}

		/**
		 * 设置圆点
		 */
		private void setImageBackground(int selectItems) {
			for (int i = 0; i < pointViewSW1.length; i++) {
				if (i == selectItems) {
					pointViewSW1[i]
							.setBackgroundResource(R.drawable.pic_select_bg);
				} else {
					pointViewSW1[i]
							.setBackgroundResource(R.drawable.pic_normal_bg);
				}
			}
		}
	}

	// 获取精选推荐商家
	class GetMerchantListAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Builds the parallel name and value lists in matching order and hands them to HttpUtil.
		 * The string it returns is what onPostExecute receives as the reply.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.app-service.example/api/app.php";

			names.add("action");
			values.add("getsjinfo");

			names.add("typeid");// 获取推荐商家
			// siteid 7 asks for type 1; other sites use their own id. The request is for module
			// 25, first page, 9 entries.
			if (siteid == 7) {
				values.add("1");
			} else {
				values.add(siteid + "");
			}

			names.add("moduleid");// 获取推荐商家
			values.add("25");

			names.add("page");// 获取推荐商家
			values.add("1");

			names.add("pagesize");// 获取推荐商家
			values.add("9");

			names.add("back");
			values.add("json");

			url = HttpUtil.getDataByMethodNameParams(url, names, values);
			return url;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("精选推荐(getsjinfo)信息为：" + data);
			// An empty reply is reported as a timeout, and the literal error goes to handler4 as
			// 105. Otherwise only a succeed result is parsed into handpickInfos, with handler4
			// receiving the outcome; any other result shows nothing.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonType.this, "连接超时");
			} else if (data.equals("error")) {
				handler4.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String datastr = JsonTools.getData(data, handler4);
					JsonTools.getCommonList(datastr, handler4, handpickInfos);// 解析列表数据
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/**
	 * Loads one page of the ticket, hotel, travel or common list for the current site and shows
	 * the progress dialog while it runs.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				// Waits 100 ms before building the request.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.app-service.example/api/app.php";

			names.add("action");
			values.add("getxuqiu");

			names.add("areaid");
			values.add(areaid + "");

			names.add("siteid");
			values.add(siteid + "");

			// typeid depends on the site. siteid 6, and siteid 7 with typeIndex 99, send typeid;
			// other siteid 7 cases send none; every other site sends its own siteid as typeid, so
			// siteid 8 sends typeid=8.
			if (siteid == 6) {
				names.add("typeid");
				values.add(typeid + "");
			} else if (siteid == 7 && typeIndex == 99) {
				names.add("typeid");
				values.add(typeid + "");
			} else if (siteid != 7) {
				names.add("typeid");
				values.add(siteid + "");
			}

			// Without stored coordinates, both are sent as the string false.
			if (latitude != null && longitude != null) {
				names.add("latitude");
				values.add(latitude);
				names.add("longitude");
				values.add(longitude);
			}else{
				names.add("latitude");
				values.add("false");
				names.add("longitude");
				values.add("false");
			}

			names.add("page");
			values.add(page + "");
			
			names.add("pageSize");
			values.add(pageSize + "");

			names.add("back");
			values.add("json");

			url = HttpUtil.getDataByMethodNameParams(url, names, values);
			return url;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Closes the dialog shown in onPreExecute before the reply is handled.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonType.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String datastr = JsonTools.getData(data, handler);
					// The parser and target list follow typeIndex and match the lists that handler
					// case 102 reads: 1, 4 and 5 are tickets; 2 and 8 are hotels; 3, 6 and 7 are
					// travel; anything else goes to infos.
					if (typeIndex == 3) {
						// 机+酒
						JsonTools.getTravelList(datastr, handler, travel_infos);
					} else if (typeIndex == 1) {
						// 单程/往返
						JsonTools.getTicketList(datastr, handler, ticket_infos);
					} else if (typeIndex == 2) {
						// 酒店
						JsonTools.getHotelList(datastr, handler, hotel_infos);
					} else if (typeIndex == 4) {
						// 国际机票
						JsonTools.getTicketList(datastr, handler, ticket_infos);
					} else if (typeIndex == 5) {
						// 火车票
						JsonTools.getTicketList(datastr, handler, ticket_infos);
					} else if (typeIndex == 6) {
						JsonTools.getTravelList(datastr, handler, travel_infos);
					} else if (typeIndex == 7) {
						JsonTools.getTravelList(datastr, handler, travel_infos);
					} else if (typeIndex == 8) {
						// 酒店
						JsonTools.getHotelList(datastr, handler, hotel_infos);
					} else {
						JsonTools.getCommonList(datastr, handler, infos);// 解析列表数据
					}
				} else {
					// A result other than succeed is shown to the user as it is.
					ToastUtil.showMsg(CommonType.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the UI thread before the background work starts.
			dialog.show();
		}
	}

	// 热卖频道的响应
	class HotGridVewListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postions,
				long id) {
			// Each listed site has four fixed hot entries. Positions 0 to 3 open a list for a
			// fixed type id and save that id with a name through StringUtil. Sites not listed, and
			// positions past 3, do nothing.
			switch (siteid) {
			case 2://本地服务 
				switch (postions) {
				case 0:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 23935);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 23935, "跑腿");
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 23926);
					intent.putExtra("firstName", "找师傅");
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 23926, "找师傅");
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 7352);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 7352, "代驾");
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 7048);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 7048, "外卖");
					startActivity(intent);
					break;

				default:
					break;
				}
				break;
			case 4://商务服务 
				switch (postions) {
				case 0:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 23959);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 23959, "招商");
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 2287);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 2287, "公关");
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 51);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 51, "众包");
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 39922);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 39922, "医疗");
					startActivity(intent);
					break;

				default:
					break;
				}
				break;
			case 7://房产土地 
				switch (postions) {
				// Property entries pass an ali code instead of a site and type pair. All four save
				// type id 5, each with a different name.
				case 0:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("ali", 7);
					StringUtil.savatype(CommonType.this, 5, "售房");
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("ali", 9);
					StringUtil.savatype(CommonType.this, 5, "买房");
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("ali", 12);
					StringUtil.savatype(CommonType.this, 5, "出租");
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("ali", 8);
					StringUtil.savatype(CommonType.this, 5, "求租");
					startActivity(intent);
					break;

				default:
					break;
				}
				break;
			case 8://汽车生活 
				switch (postions) {
				case 0:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 12150);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 12150, "买好车");
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 74);
					intent.putExtra("fromResult", true);
					
					StringUtil.savatype(CommonType.this, 74, "租好车");
					startActivity(intent);
					break;
				case 2:
					// Position 2 opens the carpooling list directly, without saving a type.
					intent = new Intent(CommonType.this, CarpoolingList.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 72);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 72, "养好车");
					startActivity(intent);
					break;

				default:
					break;
				}
				break;
			case 11://金融保险 
				switch (postions) {
				case 0:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 88);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 88, "保险");
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 90);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 90, "贷款");
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 91);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 91, "典当");
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(CommonType.this, CommonList.class);
					intent.putExtra("selectId", siteid);
					intent.putExtra("firstId", 92);
					intent.putExtra("fromResult", true);
					StringUtil.savatype(CommonType.this, 92, "担保");
					startActivity(intent);
					break;

				default:
					break;
				}
				break;
			case 12://物流货运 
				switch (postions) {
				case 0:
					// Logistics entries pass the pptWord values 1 to 4 and save 12 as the type id.
					intent = new Intent(CommonType.this, LogisticsList.class);
					intent.putExtra("pptWord", "1");
					StringUtil.savatype(CommonType.this, 12, "短途货运");
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(CommonType.this, LogisticsList.class);
					intent.putExtra("pptWord", "2");
					StringUtil.savatype(CommonType.this, 12, "省内货运");
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(CommonType.this, LogisticsList.class);
					intent.putExtra("pptWord", "3");
					
					StringUtil.savatype(CommonType.this, 12, "国内货运");
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(CommonType.this, LogisticsList.class);
					intent.putExtra("pptWord", "4");
					
					StringUtil.savatype(CommonType.this, 12, "国际货运");
					startActivity(intent);
					break;
				default:
					break;
				}
			break;
			}
		}
	}
	
	// 分类菜单的响应
	class MenuGridVewListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked category is read from the adapter of whichever grid was clicked, so the
			// same listener serves mCarType and the pager pages.
			tinfo = (TypeInfo) parent.getAdapter().getItem(position);
			
			
			// The travel site opens TravelList with the chosen type. It also writes typeId and
			// typeName to the belritia preferences; commit writes them synchronously before the
			// screen starts.
			if (siteid == 6) {
				intent = new Intent(CommonType.this, TravelList.class);
				intent.putExtra("index", typeIndex);
				intent.putExtra("selectId", siteid);
				intent.putExtra("firstId", typeid);
				intent.putExtra("typeId", tinfo.getTypeId());
				intent.putExtra("type", title);
				intent.putExtra("typename", tinfo.getTypeName());			
				setting = getSharedPreferences("belritia", MODE_PRIVATE);
				editor = setting.edit();
				editor.putInt("typeId", tinfo.getTypeId());
				editor.putString("typeName", tinfo.getTypeName());
				editor.commit();
			} else if (siteid == 7 && typeIndex != 99) {
				// Property outside mode 99 opens ShortRentList for the short-rent entry and
				// CommonList otherwise. Every branch saves the chosen type.
				if (tinfo.getTypeName().equals("短租房")) {
					// 短租房
					intent = new Intent(CommonType.this,
							ShortRentList.class);
					StringUtil.savatype(CommonType.this, tinfo.getTypeId(),
							tinfo.getTypeName());

				} else if (tinfo.getTypeName().equals("合租"))
				// 合租
				{
					intent = new Intent(CommonType.this,
							CommonList.class);
					StringUtil.savatype(CommonType.this, tinfo.getTypeId(),
							tinfo.getTypeName());

				} else {
					intent = new Intent(CommonType.this,
							CommonList.class);
					StringUtil.savatype(CommonType.this, tinfo.getTypeId(),
							tinfo.getTypeName());
				}
			} else if (siteid == 12) {
				// The two categories that handler2 inserts for site 12 (ids 101 and 2192) go to
				// CommonList, with 4 saved as the first-level site. Other logistics categories
				// open LogisticsList.
				if (tinfo.getTypeId()!= 101&&tinfo.getTypeId()!= 2192) {
					intent = new Intent(CommonType.this,LogisticsList.class);
					StringUtil.savatype(CommonType.this,tinfo.getTypeId(), tinfo.getTypeName());
				}else{
					intent = new Intent(CommonType.this,CommonList.class);
					intent.putExtra("firstId", tinfo.getTypeId());
					intent.putExtra("firstName", tinfo.getTypeName());
					StringUtil.savatype(CommonType.this, tinfo.getTypeId(), tinfo.getTypeName());
					StringUtil.savaSiteId(CommonType.this, 4, tinfo.getTypeName());// 一级分类
				}
			}else {
				if (tinfo.getTypeName().equals("顺风车")) {
					// 顺风车
					intent = new Intent(CommonType.this,
							CarpoolingList.class);
				} else {
					intent = new Intent(CommonType.this,CommonList.class);
					intent.putExtra("selectId", siteid);
					// Reached only with siteid 7 and typeIndex 99, because the earlier branch
					// takes every other siteid 7 case. The id comes from the sub-type list of the
					// entry at fang_position, which must be a valid index taken from the position
					// extra.
					if (siteid == 7 && typeIndex == 99) {
						intent.putExtra("firstId", typeInfos
								.get(fang_position).getSmallTypeInfo()
								.get(position).getTypeId());
						intent.putExtra("firstName", typeInfos
								.get(fang_position).getSmallTypeInfo()
								.get(position).getTypeName());

					} else {
						intent.putExtra("firstId", tinfo.getTypeId());
						intent.putExtra("firstName", tinfo.getTypeName());
					}
					
					intent.putExtra("fromResult", true);
				}

				// typeIndex 99 saves the nested sub-type at fang_position and position; otherwise
				// the clicked entry is saved.
				if (typeIndex == 99) {

					StringUtil.savatype(CommonType.this, typeInfos
							.get(fang_position).getSmallTypeInfo()
							.get(position).getTypeId(), typeInfos.get(
							fang_position).getSmallTypeInfo().get(position)
							.getTypeName());
				} else { 
					StringUtil.savatype(CommonType.this, tinfo.getTypeId(),
							 tinfo.getTypeName());
				}
			}
				// Every branch above assigns intent, so this starts the screen just chosen.
				startActivity(intent);
		}
	}

	// 精选商家的响应
	class RecommendGridVewListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int positoin, long id) {
			// Checks the position against the list that backs the adapter, so a click beyond it
			// does nothing.
			if(positoin<handpick_All.size()){
				CommonListInfo ci = handpick_All.get(positoin);
				intent = new Intent(CommonType.this,MyStoreDetail.class);
				intent.putExtra("userName", ci.getUserName());
				intent.putExtra("id", ci.getId());
				intent.putExtra("userId", ci.getUserId());
				startActivity(intent);
			}
				
		}
	}
	
	/**
	 * Fetches the category list. The shape of the request depends on the site and the mode.
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.app-service.example/api/app.php";

			names.add("action");
			values.add("getcate");
			if (siteid == 7 && typeIndex == 99) {
				// remove(0) removes by index here. It replaces the getcate action value with
				// category, so names and values stay paired.
				values.remove(0);
				values.add("category");

				names.add("siteid");
				values.add("" + siteid);
			} else if (siteid == 6) {
				// siteid 6 asks for type 1 under typeid. Plain siteid 7 sends only the site.
				// Sub-category mode sends typeid, site and type 2. Top level sends the site as id.
				names.add("siteid");
				values.add("" + siteid);
				
				names.add("type");
				values.add("1");
				
				names.add("id");
				values.add("" + typeid);
			} else if(siteid == 7){
				names.add("siteid");
				values.add("" + siteid);
			}else if (isSecond) {
				names.add("id");
				values.add("" + typeid);
				
				names.add("siteid");
				values.add("" + siteid);
				
				names.add("type");
				values.add("2");
			} else {
				names.add("id");// SiteId
				values.add("" + siteid);
			}

			names.add("back");
			values.add("json");

			url = HttpUtil.getDataByMethodNameParams(url, names, values);
			return url;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的类型信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonType.this, "连接超时");
			} else if (data.equals("error")) {
				handler2.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					String datastr = JsonTools.getData(data, handler2);
					// Sub-category mode uses the second-level parser; otherwise getTypeList is
					// called with the extra argument 3. Both are given typeInfos and handler2,
					// whose case 102 builds the menu.
					if (isSecond) {
						JsonTools.getSecondTypeData(datastr, typeInfos,
								handler2);
					} else {
						JsonTools.getTypeList(datastr, handler2, typeInfos, 3);
					}
				} else {
					ToastUtil.showMsg(CommonType.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	// 是否签署协议信息的获取
	class IsXieYiAsyncTask extends AsyncTask<String, String, String> {

		/**
		 * Sends the site, userId and detailid for the agreement check.
		 */
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.app-service.example/api/app.php";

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

			url = HttpUtil.getDataByMethodNameParams(url, names, values);
			return url;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的是否签署了协议信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonType.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The integer result picks the next screen: 1 opens the agreement page, 0 opens
				// the details directly, and any other value shows the result text.
				isxieyi = JsonTools.getIntResult(data, handler);
				if(isxieyi==1){
					// 进入协议页
					intent = new Intent(CommonType.this,ConfidentyAgree.class);
					intent.putExtra("id", detailid);
					// The same id, site and hasImg are passed to either screen so it can load the
					// entry.
					intent.putExtra("siteid", siteid);
					intent.putExtra("userid", userId);
					intent.putExtra("type", mTitle.getText().toString());
					intent.putExtra("hasImg", hasImg);
					startActivity(intent);
				}
				else if(isxieyi==0){
					// 进入详情页
					intent = new Intent(CommonType.this,PurSerDetails.class);
					intent.putExtra("id", detailid);
					intent.putExtra("type", mTitle.getText().toString());
					intent.putExtra("hasImg", hasImg);
					intent.putExtra("siteid", siteid);
					startActivity(intent);
				}else{
					//反馈不符合要求 的信息
					String msg = JsonTools.getResult(data, handler);
					ToastUtil.showMsg(CommonType.this,msg);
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
	 * Requests merchants with fixed type 2 and module 2, the current coordinates and merchantPage.
	 * The reply is parsed into merchantInfos, with handler3 receiving the outcome.
	 */
	class GetMerchantDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			String url = "http://www.app-service.example/api/app.php";

			names.add("action");
			values.add("getsjinfo");

			names.add("typeid");// 获取推荐商家
			values.add("2");

			names.add("moduleid");// 获取推荐商家
			values.add("2");// 模块的ID
			
			if (latitude != null && longitude != null) {
				names.add("latitude");
				values.add(latitude);
				names.add("longitude");
				values.add(longitude);
			}else{
				names.add("latitude");
				values.add("false");
				names.add("longitude");
				values.add("false");
			}

			names.add("page");// 获取推荐商家
			values.add(String.valueOf(merchantPage));

			names.add("pagesize");// 获取推荐商家
			values.add(String.valueOf(pageSize));

			names.add("back");
			values.add("json");

			url = HttpUtil.getDataByMethodNameParams(url, names, values);
			return url;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获得的服务推荐商家信息(getsjinfo)为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(CommonType.this, "连接超时");
			} else if (data.equals("error")) {
				handler3.sendEmptyMessage(105);
			} else {
				// The result check and the parsing both report through handler3, which only shows
				// the error toasts.
				String msg = JsonTools.getResult(data, handler3);
				if (msg.equals("succeed")) {
					String datastr = JsonTools.getData(data, handler3);
					//将商家信息解析出来
					JsonTools.getCompanyList(datastr, handler3, merchantInfos);
				}else{
					ToastUtil.showMsg(CommonType.this, msg);
				}
			}
		}
	}
}
