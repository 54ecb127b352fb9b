/*
 * Shows a Baidu map of listings near a coordinate, grouped by category tabs, with a swipeable card
 * pager over the map. Startup reads the coordinate and categories from the launching Intent, or
 * fetches the categories. It then builds the tabs and starts a background request whose reply
 * JsonTools parses with the shared handler. The handler's messages filter listings to 5 km, can
 * top up voice results with a Baidu nearby POI search, and give items to the ClusterManager for
 * drawing. info_lists_All and mClusterBaiduItems grow in step, so a pager index and a cluster item
 * index name the same listing. Marker taps, pager swipes and map moves share one highlighted
 * marker through mPreClickItem.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.Address;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.belritia.baidu.mapapi.clusterutil.MarkerManager;
import com.belritia.baidu.mapapi.clusterutil.clustering.Cluster;
import com.belritia.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.belritia.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.belritia.baidu.mapapi.clusterutil.ui.MapImageView;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 本地服务(首页的点击)
 */
public class ServiceLBSAty extends BasePublish implements BaiduMap.OnMapLoadedCallback, GetLocation.LocationListener, OnGetPoiSearchResultListener {

	private MapView mBaiduMapView;
	private BaiduMap mBaiduMap;

	private TabLayout mTabLayout;
	private ViewPager viewPager;// 点击列表的列表展示
	private ImageSize normalImageSize; // 正常图标
	private ImageSize maxImageSize; // 放大图标
	private TextView tvArea; // 显示所在城市
	private LinearLayout nearButtonLayout;

	/**
	 * Last fix reported to getLocation. It is kept here because the map is moved later, in handler
	 * case 107, not inside the callback.
	 */
	private Address locAddress;
	private Double locLatitude; // 用户所在的纬度
	private Double locLongitude;// 用户所在的经度

	private Intent intent;
	private ArrayList<TypeInfo> typeLists = null; // 筛选条件
	private WaitProgressDialog dialog; // 进度条Dialog
	private String longitude = null; // 经度
	private String latitude = null; // 纬度
	private ArrayList<CommonListInfo> info_lists = null; // 加了搜索分类的列表
	private ArrayList<CommonListInfo> info_lists_All = null; // 加了搜索分类的列表+本地数据库搜索到的所有数据
	private ViewPagerAdapter vpAdapter;

	private int normalSize;// 正常图标大小
	private int maxSize; // 放大后的图标大小

	/**
	 * Raw "index" extra. setSiteId maps it to siteId, and handler case 106 checks it to decide
	 * whether to put an all-items tab first.
	 */
	private int index; // 招聘的类型索引
	private boolean isJob; // 是否为招聘
	private boolean isVoice;// 是否为语音过来的数据
	/**
	 * False until the first onTabSelected call. That first call comes from the auto-selection when
	 * showRadioGroup adds the first tab, and it is skipped because the code that built the tabs
	 * requests the data itself.
	 */
	private boolean isfirstAty;
	private CommonListInfo addInfo;
	private CityInfo cityInfo;

	/**
	 * Site number that picks the request parameters, the card layout and the detail screen. It
	 * comes from the Intent, may be replaced by setSiteId, and is switched to 75 while the 拼车 tab
	 * is selected.
	 */
	private int siteId = -1;
	private int typeId = -1;
	/**
	 * Cleared when the categories must be fetched. init then skips building tabs itself and leaves
	 * that to handler case 106.
	 */
	private boolean isFlag = true;

	private int areaId = -1;

	/**
	 * Map centre used by initMaps. It stays -1.0 only if the coordinate strings are empty, which
	 * init's fallback prevents.
	 */
	private Double dLatitude = -1.0;// 用户所在的纬度
	private Double dLongitude = -1.0;// 用户所在的经度

	/**
	 * Status that setIcon re-animates to after each data load. initMaps, onMapLoaded and case 107
	 * each replace it.
	 */
	private MapStatus mCurrentMapStatus;

	/**
	 * Holds the siteId that was in force before the 拼车 tab swapped in 75, so the next tab change
	 * can restore it.
	 */
	private int siteId2 = -1; // 所有id
	private boolean isNearByMerchant = false; //是否是附近商家

	private PoiSearch mPoiSearch = null;
	private LatLng center;
	/**
	 * Radius in metres for the nearby POI search, the same 5 km used as the cut in sortDistance.
	 */
	int radius = 5 * 1000; // 搜索附近的半径
	/**
	 * Number of POIs asked for to top voice results up to 20. Any value above zero also makes the
	 * list button open the combined list instead of the store list.
	 */
	private int loadIndex = 0; // 加载的索引

	private MarkerManager mMarkerManager; // 覆盖物管理类
	private ClusterManager<MyItem> mClusterManager; // 百度地图聚合
	/**
	 * Cluster items for the current data. Index i matches index i of info_lists_All because every
	 * place that adds to one adds to the other in the same step.
	 */
	private ArrayList<MyItem> mClusterBaiduItems;
	private MyItem mPreClickItem; // 记录上一次点击Item

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_lbs_aty);
		StringUtil.setColor(ServiceLBSAty.this,getResources().getColor(R.color.title_background_color));
		// init must run before listener, since listener registers on the ViewPager and on
		// mClusterManager, and initMaps creates the latter inside init.
		init();
		listener();

	}

	@SuppressWarnings("unchecked")
	private void init() {
		// Marker avatar sizes are 50 dp for normal markers and 60 dp for the highlighted one.
		// setMarkerIcon compares the requested size with normalSize to pick the border colour.
		normalSize = StringUtil.dip2px(this, 50);
		normalImageSize = new ImageSize(normalSize, normalSize);

		maxSize = StringUtil.dip2px(this, 60);
		maxImageSize = new ImageSize(maxSize, maxSize);

		tvArea = (TextView) findViewById(R.id.tv_area);
		mTabLayout = (TabLayout) findViewById(R.id.tablayout);
		mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		nearButtonLayout = (LinearLayout) findViewById(R.id.near_button_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setPageMargin(20);
		viewPager.setOffscreenPageLimit(3);
		dialog = new WaitProgressDialog(this);
		info_lists = new ArrayList<CommonListInfo>();
		info_lists_All = new ArrayList<CommonListInfo>();
		// The adapter starts on info_lists. setIcon rebinds it to info_lists_All once the markers
		// are ready.
		vpAdapter = new ViewPagerAdapter(this, info_lists);
		viewPager.setAdapter(vpAdapter); // 适配器
		intent = getIntent();
		index = intent.getIntExtra("index", -1);
		isJob = intent.getBooleanExtra("isJob", false);
		isVoice = intent.getBooleanExtra("isVoice", false);
		siteId = intent.getIntExtra("siteId", -1);
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		typeLists = (ArrayList<TypeInfo>) intent.getSerializableExtra("typeInfo");
		// An empty coordinate, the literal text null, or the text 4.9E-324 counts as no
		// coordinate. Fixed fallback coordinates are then used, so the Double parsing below and
		// the map centre always have values.
		if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)
				|| latitude.equals("4.9E-324") || longitude.equals("4.9E-324") 
				|| "null".equals(latitude) || "null".equals(longitude)){
			latitude = "39.915119";
			longitude = "116.403963";
		}
		// center is fixed here and is the origin of the nearby POI search. Case 107 later changes
		// latitude and longitude, but not center.
		center = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
		mPoiSearch = PoiSearch.newInstance();
		// Both POI search kinds report to this activity, through onGetPoiResult and
		// onGetPoiDetailResult.
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		/**
		 * 选择分类监听
		 */
		mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Skips the first selection, which fires when showRadioGroup adds the first tab.
				// init or case 106 already request data for that tab.
				if (isfirstAty) {
					// 先隐藏再清除(这里隐藏，是为了清除地图上的数据，但是不能先清除，因为ViewPager是绑定了地图上的数据源，所以不能先清除)
					viewPager.setVisibility(View.GONE);
					info_lists_All.clear();
					vpAdapter.notifyDataSetChanged();
					clearStatus();

					// 这里是判断分类，如果是拼车，则需要把siteid设置为75，其他的情况再设回去
					if ("拼车".equals(typeLists.get(mTabLayout.getSelectedTabPosition()).getTypeName())) {
						// Example: with siteId 8, choosing 拼车 stores 8 in siteId2 and sets 75.
						// Choosing any other tab next sees 75 and restores 8.
						siteId2 = siteId;
						siteId = 75;
					} else {
						if (siteId == 75) {
							siteId = siteId2;
						}
					}

					// 这里请求数据
					if (mTabLayout.getSelectedTabPosition() != -1) {
						if(isNearByMerchant){
							// In merchant mode, a tab change requests merchants by the tab's type
							// id, or by its keyword on voice entry.
							getNearbyMerchantData(isVoice ? "" + typeLists.get(mTabLayout.getSelectedTabPosition()).getKeyWord()
									: String.valueOf(typeLists.get(mTabLayout.getSelectedTabPosition()).getTypeId()));
						}else{
							getDataList();
						}
					}

				} else {
					isfirstAty = true;
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		/**
		 * 判断招聘，首页 首页招聘类型
		 */
		if (isJob) {
			// Job entry replaces the tab list with the job types and keeps siteId as the Intent
			// gave it.
			typeLists = (ArrayList<TypeInfo>) intent.getSerializableExtra("jobTypeInfos");
		} else {
			setSiteId(index);
			// No categories were passed. The saved type's id, when that type has a name, becomes
			// the parent id sent by TypeAsyncTask. The new empty list is handed to the parser
			// there, and tabs are built later in case 106.
			if (typeLists == null) {
				TypeInfo typeInfo = StringUtil.getType(this);
				if (typeInfo.getTypeName() != null) {
					typeId = typeInfo.getTypeId();
				}
				typeLists = new ArrayList<TypeInfo>();
				getTypeData();
				isFlag = false;
			}
		}
		/**
		 * 获取默认选中的城市
		 */
		cityInfo = StringUtil.getCity(this);
		// A saved city with no name shows 全国 and leaves areaId at -1.
		if (cityInfo.getAreaname() != null) {
			areaId = cityInfo.getAreaid();
			tvArea.setText(cityInfo.getAreaname());
		} else {
			tvArea.setText("全国");
		}
		// The map and ClusterManager must exist before the requests below, because their results
		// are drawn through mClusterManager.
		initMaps();
		/**
		 * 招聘列表
		 */
		if (isJob) {
			if (typeLists.size() != 0) {
				showRadioGroup(typeLists);
				// Adding the first tab to an empty TabLayout selects it, so this check passes
				// whenever at least one tab was added.
				if (mTabLayout.getSelectedTabPosition() != -1) {
					getDataList();
				}
			} else {
				ToastUtil.showMsg(this, "暂无查询信息");
			}
		} 
		/**
		 * 列表
		 */
		else if (isFlag) {
			if (typeLists != null && typeLists.size() != 0) {
				showRadioGroup(typeLists);
				if (mTabLayout.getSelectedTabPosition() != -1) {
					// Voice entry goes straight to merchant mode with the first tab's keyword, and
					// hides the layout holding the demand and merchant switch buttons.
					if (isVoice) {
						/**
						 * 语音搜索附近商家
						 */
						nearButtonLayout.setVisibility(View.GONE);
						isNearByMerchant = true;
						getNearbyMerchantData("" + typeLists.get(0).getKeyWord());
					} else {
						getDataList();
					}
				}
			}
		}
	}

	/**
	 * 获取定位监听
	 */

	@Override
	public void getLocation(Double longitude, Double latitude, Address address) {
		// Fixes without an address are ignored. Accepted ones go to handler case 107, so the map
		// is moved on the handler's thread.
		if (address != null) {
			locAddress = address;
			locLongitude = longitude;
			locLatitude = latitude;
			handler.sendEmptyMessage(107);
		}
	}

	/**
	 * 显示TabLayout
	 */
	private void showRadioGroup(ArrayList<TypeInfo> lists) {
		// Each tab's tag is its list position. The selected position indexes typeLists everywhere
		// in this class, so tabs must be added in list order.
		int count = lists.size();
		for (int i = 0; i < count; i++) {
			mTabLayout.addTab(mTabLayout.newTab().setText("  " + lists.get(i).getTypeName() + "  ").setTag(i));
		}
		setIndicatorWidth();
	}

	/**
	 * 加载地图
	 */
	private void initMaps() {
		mBaiduMapView = (MapView) findViewById(R.id.bmapView);

		if ((!TextUtils.isEmpty(latitude)) && (!TextUtils.isEmpty(longitude))) {
			dLatitude = Double.valueOf(latitude);
			dLongitude = Double.valueOf(longitude);
		} else {
			ToastUtil.showMsg(ServiceLBSAty.this, "获取经纬度失败");
		}
		// Zoom 15 around the start coordinate. setIcon replays the same status after loads until
		// something replaces it.
		mCurrentMapStatus = new MapStatus.Builder().target(new LatLng(dLatitude, dLongitude)).zoom(15).build();
		mBaiduMapView.showZoomControls(false);
		mBaiduMap = mBaiduMapView.getMap();
		// 定位到用户当前位置
		LatLng point = new LatLng(dLatitude, dLongitude);
		// Three frames cycled with period 25 give an animated marker at the start coordinate.
		// mBaiduMap.clear in clearStatus removes it together with the other overlays.
		BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_dw2);
		BitmapDescriptor bitmap3 = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_dw3);
		BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_dw);
		ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
		giflist.add(bitmap2);
		giflist.add(bitmap3);
		giflist.add(bitmap1);

		OverlayOptions ooD = new MarkerOptions().position(point).icons(giflist).zIndex(0).period(25);
		mBaiduMap.addOverlay(ooD);

		// onMapLoaded runs once the map is ready and re-applies zoom 15.
		mBaiduMap.setOnMapLoadedCallback(this);
		/**
		 * 设置地图放大比例
		 */
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));

		// ClusterManager draws items through MarkerManager. The map's status changes go to
		// ClusterManager so that it can re-cluster on zoom and pan.
		mMarkerManager = new MarkerManager(mBaiduMap);
		mClusterManager = new ClusterManager<>(this, mBaiduMap, mMarkerManager);
		mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
	}

	// 点击布局
	public void onAction(View view) {
		// Shared click handler for the layout's buttons, chosen by view id.
		switch (view.getId()) {
		/**
		 * 返回
		 */
		case R.id.btn_return:
			dialog.dismiss();
			ServiceLBSAty.this.finish();
			break;
		/**
		 * 更新定位位置
		 */
		case R.id.iv_location:
			// Registers this activity for the next fix, which arrives in getLocation.
			GetLocation.setLocationListener(ServiceLBSAty.this, ServiceLBSAty.this);
			GetLocation.getLocation(); // 根据百度定位
			break;
		/**
		 * 显示列表
		 */
		case R.id.iv_list:
			/**
			 * 判断是否选中分类
			 */
			if (mTabLayout.getSelectedTabPosition() == -1) {
				return;
			}
			// In merchant mode, after a POI top-up (loadIndex > 0) the combined info_lists_All is
			// opened as a list. Otherwise a store list for the selected tab's type opens, with
			// fixed extras.
			if(isNearByMerchant){
				if(loadIndex > 0){
					intent = new Intent(this, VoiceNearCompanyList.class);
					intent.putExtra("info", info_lists_All);
				}else{
					TypeInfo typeInfo = typeLists.get(mTabLayout.getSelectedTabPosition());
					intent = new Intent(this, StoreList.class);
					intent.putExtra("areaId", 3765);
					intent.putExtra("typeid", String.valueOf(typeInfo.getTypeId()));
					intent.putExtra("typename", typeInfo.getTypeName());
					intent.putExtra("mId", 2); //2.商品
					intent.putExtra("isList", true);
					intent.putExtra("isServiceLbsAty", true);
				}
				startActivity(intent);
			}else{
				// Demand mode opens the category list screen that startServiceList picks by
				// siteId.
				TypeInfo typeInfo = typeLists.get(mTabLayout.getSelectedTabPosition());
				startServiceList(typeInfo.getTypeId(), typeInfo.getTypeName());
			}
			break;
		/**
		 * 身边的需求
		 */
		case R.id.rel_nearby_demand:
		case R.id.tv_nearby_demand:
			/**
			 * 判断是否选中分类
			 */
			if (mTabLayout.getSelectedTabPosition() == -1) {
				return;
			}
			// Switching mode: hide the pager before clearing the data it is bound to, empty the
			// map, then reload for the selected tab.
			isNearByMerchant = false;
			viewPager.setVisibility(View.GONE);
			info_lists_All.clear();
			vpAdapter.notifyDataSetChanged();
			clearStatus();
			getDataList();
			break;
		/**
		 * 附近商家
		 */
		case R.id.rel_nearby_merchant:
		case R.id.tv_nearby_merchant:
			/**
			 * 判断是否选中分类
			 */
			if (mTabLayout.getSelectedTabPosition() == -1) {
				return;
			}
			// Same reset as the demand case, but the request uses the tab's type id. With isVoice
			// set, the task sends that id under the key parameter.
			isNearByMerchant = true;
			viewPager.setVisibility(View.GONE);
			info_lists_All.clear();
			vpAdapter.notifyDataSetChanged();
			clearStatus();
			TypeInfo typeInfo = typeLists.get(mTabLayout.getSelectedTabPosition());
			getNearbyMerchantData(String.valueOf(typeInfo.getTypeId()));
			break;
		/**
		 * 搜索
		 */
		case R.id.rel_serach_layout:
			intent = new Intent(this, VoiceSearch.class);
			startActivity(intent);
			break;
		/**
		 * 更换城市
		 */
		case R.id.tv_area:
			// The city picked here is read back in onRestart when this screen returns.
			intent = new Intent(this, City.class);
			intent.putExtra("type", 1);
			intent.putExtra("isMain", 1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击Cluster
	 * @param clusterBaiduItems
	 */
	private void clusterOnClick(Cluster<MyItem> clusterBaiduItems){
		if (mBaiduMap == null) {
			return ;
        }
        // Zooms to the box around every item of the tapped cluster, then loads their avatars after
        // 1.5 s. The delay gives the map time to split the cluster, so the renderer has a marker
        // for each item. The TimerTask runs on the Timer's own thread.
        if (clusterBaiduItems.getItems().size() > 0) {
        	LatLngBounds bounds;
        	LatLngBounds.Builder builder = new LatLngBounds.Builder();
        	for(MyItem item :clusterBaiduItems.getItems()){
        		builder.include(item.getPosition());
        	}
            bounds = builder.build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
    		Timer timer = new Timer();
    		TimerTask tt = new TimerTask() {
    			@Override
    			public void run() {
    				clusterOnClickDownMarkerIcon(clusterBaiduItems);
    			}
    		};
    		timer.schedule(tt, 1500);
        }
	}

	private void listener() {
		/**
		 * 选择主页中的商品或者服务的商家
		 */
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A pager position equals an index in mClusterBaiduItems, so swiping highlights
				// the marker of the same listing.
				iconClick(mClusterBaiduItems.get(position));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mClusterManager.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
				// Any pan or zoom hides the card pager and shrinks the highlighted marker back to
				// normal size. It uses the thumbnail field of the current mode, or the fallback
				// icon when there is no thumbnail.
				if (viewPager.getVisibility() == View.VISIBLE) {
					viewPager.setVisibility(View.GONE);
				}
				if (mPreClickItem != null) {
					if(isNearByMerchant){
						if (!TextUtils.isEmpty(mPreClickItem.getInfo().getThumb())) {
							setMarkerIcon(mPreClickItem.getInfo().getThumb(), mPreClickItem,normalImageSize);
						} else {
							Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(mPreClickItem);
							if (marker != null) {
								marker.setIcon(getNormalDefaultMarkerIcon());
							}
						}
					}else{
						if (!TextUtils.isEmpty(mPreClickItem.getInfo().getUserthumb())) {
							setMarkerIcon(mPreClickItem.getInfo().getUserthumb(), mPreClickItem,normalImageSize);
						} else {
							Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(mPreClickItem);
							if (marker != null) {
								marker.setIcon(getNormalDefaultMarkerIcon());
							}
						}
					}
				}
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Marker taps are handed to MarkerManager, and its return value goes back to the
				// map.
				return mMarkerManager.onMarkerClick(marker);
			}
		});

		mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
			
			@Override
			public boolean onClusterItemClick(MyItem item) {
				// Highlights the marker, shows the pager and turns it to the card of the same
				// listing. That card is found by the item's info object in info_lists_All.
				iconClick(item);
				if (viewPager.getVisibility() == View.GONE) {
					viewPager.setVisibility(View.VISIBLE);
				}
				viewPager.setCurrentItem(info_lists_All.indexOf(item.getInfo()));
				return false;
			}
		});
		mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
			
			@Override
			public boolean onClusterClick(Cluster<MyItem> cluster) {
				clusterOnClick(cluster);
				return false;
			}
		});
	}

	@Override
	public void onDestroy() {
		// Teardown order: cluster items and overlays first, then location updates, then the
		// MapView itself, and last the progress dialog.
		mClusterManager.clearItems();
		mBaiduMap.clear();
		GetLocation.getStop();
		mBaiduMapView.onDestroy();
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// MapView follows the activity's resume and pause. The null checks cover calls made before
		// initMaps has run.
		if (mBaiduMapView != null) {
			mBaiduMapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (mBaiduMapView != null) {
			mBaiduMapView.onPause();
		}
		super.onPause(); 
	}


	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
		
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
		// Only a successful detail lookup opens the POI page in WebActivity. Failures do nothing.
		if (poiDetailResult.error == SearchResult.ERRORNO.NO_ERROR) {
			intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", poiDetailResult.detailUrl);
			intent.putExtra("str", "详情");
			startActivity(intent);
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// No result: drop the merged list and rebuild it, along with the cluster items, from
		// server rows within 5 km. The map then shows server data only.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			// 没搜索到，就按照原样进行setIcon
			info_lists_All.clear();
			sortDistance();
			setIcon();
			return;
		}

		// Errors other than not-found and no-error leave the map and the pager unchanged.
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			for (int i = 0; i < result.getAllPoi().size(); i++) {
				// Each POI becomes a CommonListInfo flagged isAdd, so a tap on its card asks for
				// POI details instead of opening a server detail screen. It is added to
				// info_lists, info_lists_All and mClusterBaiduItems together, which keeps the
				// pager and cluster indexes aligned.
				addInfo = new CommonListInfo();
				addInfo.setCompany(result.getAllPoi().get(i).name);// 公司名
				addInfo.setLatitude(result.getAllPoi().get(i).location.latitude + "");// 来源纬度
				addInfo.setLongitude(result.getAllPoi().get(i).location.longitude + "");// 来源经度
				addInfo.setArea(result.getAllPoi().get(i).city);// 城市
				addInfo.setUid(result.getAllPoi().get(i).uid);// uid
				addInfo.setTel(result.getAllPoi().get(i).phoneNum);// 电话
				addInfo.setAdd(true);
				info_lists.add(addInfo); // 添加到原先的列表中去
				info_lists_All.add(addInfo);
				LatLng ll = new LatLng(Double.valueOf(addInfo.getLatitude()), Double.valueOf(addInfo.getLongitude()));
				MyItem item = new MyItem(ll,addInfo);
				mClusterBaiduItems.add(item);
			}
			setIcon();
		}
	}

	/** 服务商家周边搜索 */
	public void searchNearbyProcess() {
		// Searches around center with the first tab's keyword, radius 5000 m, nearest first,
		// asking for loadIndex results per page. Example: 14 server rows kept within range give
		// loadIndex 6.
		PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption().keyword(typeLists.get(0).getKeyWord()).sortType(PoiSortType.distance_from_near_to_far)
				.location(center).radius(radius).pageCapacity(loadIndex);
		mPoiSearch.searchNearby(nearbySearchOption);
	}
	/**
	 * 放大的头像默认
	 */
	private BitmapDescriptor getMaxDefaultMarkerIcon() {
		// Highlighted fallback icon: 60 dp with an orange border, showing the merchant image or
		// the default head depending on the mode. fromView renders a new bitmap on each call.
		MapImageView rcIV = new MapImageView(ServiceLBSAty.this);
		rcIV.setDefaultWidth(maxSize);
		rcIV.setDefaultHeight(maxSize);
		rcIV.setBorderInsideColor(Color.parseColor("#F08300"));
		rcIV.setBorderOutsideColor(Color.parseColor("#F08300"));
		rcIV.setScaleType(ImageView.ScaleType.FIT_XY);
		if(isNearByMerchant){
			rcIV.setImageResource(R.drawable.merchant_lbs);
		}else{
			rcIV.setImageResource(R.drawable.im_head_default_1);
		}
		return BitmapDescriptorFactory.fromView(rcIV);
	}
	/**
	 * 缩小后的头像默认
	 */
	private BitmapDescriptor getNormalDefaultMarkerIcon() {
		// Normal fallback icon: the same as the highlighted one but 50 dp with a white border.
		// MyItem reports this icon for every item.
		MapImageView rcIV = new MapImageView(ServiceLBSAty.this);
		rcIV.setDefaultWidth(normalSize);
		rcIV.setDefaultHeight(normalSize);
		rcIV.setBorderInsideColor(Color.WHITE);
		rcIV.setBorderOutsideColor(Color.WHITE);
		rcIV.setScaleType(ImageView.ScaleType.FIT_XY);
		if(isNearByMerchant){
			rcIV.setImageResource(R.drawable.merchant_lbs);
		}else{
			rcIV.setImageResource(R.drawable.im_head_default_1);
		}
		return BitmapDescriptorFactory.fromView(rcIV);
	}
	
	
	/**
	 * 地图加载完毕的方法
	 */
	@Override
	public void onMapLoaded() {
		/**
		 * 设置地图缩放级别
		 */
		mCurrentMapStatus = new MapStatus.Builder().zoom(15).build();
		// This status has only a zoom, so the map keeps its current centre. setIcon later replays
		// this status as well.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
	}

	/**
	 * 根据类型 请求信息列表
	 */
	private void getDataList() {
		// Each request starts only when the network is up. Otherwise a toast is shown, no task
		// runs, and the map stays as it was cleared.
		if (NetStates.isNetworkConnected(this)) {
			new GetDataListTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取类型数据(分类)
	 */
	private void getTypeData() {
		if (NetStates.isNetworkConnected(this)) {
			new TypeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	/**
	 * 获取附近商家列表
	 * @param typeid
	 */
	private void getNearbyMerchantData(String typeid) {
		if (NetStates.isNetworkConnected(this)) {
			new GetNearbyMerchantDataTask().execute(typeid);
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 设置各个Marker
	 */
	private void setIcon() {
		// Gives the items to ClusterManager, re-centres through mCurrentMapStatus, and
		// re-clusters. Only after that is the pager rebound to info_lists_All, so pages and items
		// match.
		mClusterManager.addItems(mClusterBaiduItems);
		if (mBaiduMap != null && mCurrentMapStatus != null) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
		}
		if (mClusterManager != null) {
			mClusterManager.cluster();
		}
		vpAdapter.setData(info_lists_All);
		vpAdapter.notifyDataSetChanged();
	}

	/**
	 * 筛选出距离范围(5公里)内的数据
	 */
	private void sortDistance() {
		// Starts a fresh item list. Every server row with coordinates within 5000 m of latitude
		// and longitude is added both to it and to info_lists_All, and rows with empty coordinates
		// are dropped. info_lists_All is not cleared here, so a second run over the same rows
		// would list them twice.
		mClusterBaiduItems = new ArrayList<MyItem>();
		LatLng currentLL = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
		for (int i = 0, count = info_lists.size(); i < count; i++) {
			CommonListInfo info = info_lists.get(i);
			if (!TextUtils.isEmpty(info.getLatitude()) && !TextUtils.isEmpty(info.getLongitude())) {
				LatLng ll = new LatLng(Double.valueOf(info.getLatitude()), Double.valueOf(info.getLongitude()));
				double distance = DistanceUtil.getDistance(currentLL, ll);// 两点的距离
				// The bound is inclusive. Example: a row 4200 m away is kept and one 5100 m away
				// is not.
				if (distance <= 5 * 1000) {
					MyItem item = new MyItem(ll, info);
					mClusterBaiduItems.add(item);
					info_lists_All.add(info);
				}
			}

		}
	}

	/**
	 * 获取地址用户数据适配器
	 */
	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Pager adapter that shows one card per listing, using a carpool, merchant or demand
		 * layout.
		 */
		private Context context = null;
		private ArrayList<CommonListInfo> lists = null;
		private LayoutInflater mInflater = null;
		/**
		 * Tapped card's ali, parsed in the click handler, or -1 when empty.
		 */
		private int ali;

		public ViewPagerAdapter(Context context, ArrayList<CommonListInfo> lists) {
			this.context = context;
			this.lists = lists;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getItemPosition(Object object) {
			// An empty list returns POSITION_NONE, so every old page is destroyed. Otherwise
			// existing pages keep their place and only the count changes.
			if (null != lists && 0 == lists.size()) {// 当时数据集为空的时候才刷新，否则选中的点在刷新后会移位漂移
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		/**
		 * 设置值
		 */
		public void setData(ArrayList<CommonListInfo> lists) {
			// Swaps the backing list reference. The caller must call notifyDataSetChanged
			// afterwards.
			this.lists = lists;
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view;
			TextView tvTitle = null;  //标题
			TextView tvArea = null; //范围
			TextView tvDistance = null; //距离
			TextView tvTime = null; //时间
			TextView tvType = null; //类型
			LinearLayout llRank = null; //排名(附近商家显示)
			TextView tvBlueAddress = null;
			TextView tvChengAddress = null;
			ImageView ivCheType = null; //车的类型
			ImageView ivMerchantIcon = null; //商家的图标
			
			/**
			 * 如果是拼车，采用多出的布局
			 */
			if(siteId == 75){
				view = mInflater.inflate(R.layout.server_lbs_item_car_layout, null);
				tvBlueAddress = (TextView) view.findViewById(R.id.tv_blue_address);
				tvChengAddress = (TextView) view.findViewById(R.id.tv_cheng_address);
				ivCheType = (ImageView) view.findViewById(R.id.iv_che_type);
			}else if(isNearByMerchant){ //附近商家的布局
				view = mInflater.inflate(R.layout.server_lbs_item_nearby_merchant_layout, null);
				tvTitle = (TextView) view.findViewById(R.id.tv_title);
				ivMerchantIcon = (ImageView) view.findViewById(R.id.iv_merchant_icon);
				llRank = (LinearLayout) view.findViewById(R.id.ll_rank);
			}else{
				view = mInflater.inflate(R.layout.server_lbs_item_layout, null);
				tvTitle = (TextView) view.findViewById(R.id.tv_title);
			}
			// These four view ids are looked up after whichever of the three layouts was inflated.
			tvArea = (TextView) view.findViewById(R.id.tv_area);
			tvDistance = (TextView) view.findViewById(R.id.tv_distance);
			tvTime = (TextView) view.findViewById(R.id.tv_time);
			tvType = (TextView) view.findViewById(R.id.tv_type);
			final CommonListInfo info = lists.get(position);
			
			/**
			 * 拼车的展示
			 */
			if(siteId == 75){
				// iscar 0 shows a seats-wanted line and iscar 1 a seats-left line. Other values
				// leave the icon and the text unset.
				if(info.getIscar() == 0){
					ivCheType.setBackgroundResource(R.drawable.ic_car_orange_ke);
					tvArea.setText("求 " + info.getMennum() + " 座");
				}else if(info.getIscar() == 1){
					ivCheType.setBackgroundResource(R.drawable.wl_che);
					tvArea.setText("余 " + info.getMennum() + " 座");
				}
				// Departure and arrival get their extra street text appended when it is not null.
				if(info.getJiedao() == null){
					tvBlueAddress.setText("" + info.getDeparture());
				}else{
					tvBlueAddress.setText(info.getDeparture() + info.getJiedao());
				}
				if(info.getV3() == null){
					tvChengAddress.setText("" + info.getArrive());
				}else{
					tvChengAddress.setText(info.getArrive() + info.getV3());
				}
				tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance1()));
				tvTime.setText(info.getTitle());
				tvType.setText("类型 " + info.getCatname());
			}else if(isNearByMerchant){ //附近商家的展示
				
				// A thumbnail is loaded by its URL with pic_moren as the placeholder. A listing
				// with no thumbnail shows pic_moren directly.
				if(!TextUtils.isEmpty(info.getThumb())){
					HttpUtil.setImageViewPicture(context.getApplicationContext(), info.getThumb(),
							ivMerchantIcon, R.drawable.pic_moren);
				}else{
					ivMerchantIcon.setImageResource(R.drawable.pic_moren);
				}
				tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance1()));
				tvArea.setText(info.getArea());
				tvTitle.setText(info.getCompany());
				tvType.setText(info.getBusiness());
				/**
				 * 设置等级
				 */
				int rank = Integer.valueOf(info.getScore());
				if (rank >= 1500001) {
					setIcon(5, R.drawable.store_hg, llRank);
				} else if (rank >= 800001 && rank <= 1500000) {
					setIcon(4, R.drawable.store_hg, llRank);
				} else if (rank >= 400001 && rank <= 800000) {
					setIcon(3, R.drawable.store_hg, llRank);
				} else if (rank >= 200001 && rank <= 400000) {
					setIcon(2, R.drawable.store_hg, llRank);
				} else if (rank >= 120001 && rank <= 200000) {
					setIcon(1, R.drawable.store_hg, llRank);
				} else if (rank >= 80001 && rank <= 120000) {
					setIcon(5, R.drawable.store_rg, llRank);
				} else if (rank >= 40001 && rank <= 80000) {
					setIcon(4, R.drawable.store_rg, llRank);
				} else if (rank >= 20001 && rank <= 40000) {
					setIcon(3, R.drawable.store_rg, llRank);
				} else if (rank >= 10001 && rank <= 20000) {
					setIcon(2, R.drawable.store_rg, llRank);
				} else if (rank >= 4501 && rank <= 10000) {
					setIcon(1, R.drawable.store_rg, llRank);
				} else if (rank >= 3001 && rank <= 4500) {
					setIcon(5, R.drawable.store_hz, llRank);
				} else if (rank >= 1801 && rank <= 3000) {
					setIcon(4, R.drawable.store_hz, llRank);
				} else if (rank >= 601 && rank <= 1800) {
					setIcon(3, R.drawable.store_hz, llRank);
				} else if (rank >= 301 && rank <= 600) {
					setIcon(2, R.drawable.store_hz, llRank);
				} else if (rank >= 101 && rank <= 300) {
					setIcon(1, R.drawable.store_hz, llRank);
				} else if (rank >= 51 && rank <= 100) {
					setIcon(5, R.drawable.store_hx, llRank);
				} else if (rank >= 16 && rank <= 50) {
					setIcon(4, R.drawable.store_hx, llRank);
				} else if (rank >= 11 && rank <= 15) {
					setIcon(3, R.drawable.store_hx, llRank);
				} else if (rank >= 6 && rank <= 10) {
					setIcon(2, R.drawable.store_hx, llRank);
				} else if (rank >= 0 && rank <= 5) {
					setIcon(1, R.drawable.store_hx, llRank);
				}
			}else{
				tvTitle.setText(info.getTitle());
				/**
				 * 判断显示范围还是地点
				 */
				if ("2".equals(info.getAli())) {
					tvArea.setText("范围 " + info.getArea());
				} else {
					tvArea.setText("地点 " + info.getArea());
				}

				tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance1()));
				/**
				 * 使时间字体变成橙色
				 */
				if (info.getToTime().equals("已")) {
					SpannableString ss;
					if ("1".equals(info.getAli())) {
						ss = new SpannableString("抢单 已截止");
					} else {
						ss = new SpannableString("时间 已截止");
					}
					ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 128, 4)), 2, 6,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tvTime.setText(ss);
				} else {
					SpannableString ss;
					String s;
					// ali 1 wraps the time in 抢单 … 终止 and colours from index 2 to the last space,
					// which is the space plus the time. Example: time 3天 gives 抢单 3天 终止 and span
					// 2..5. Other ali values colour from index 2 to the end.
					if ("1".equals(info.getAli())) {
						s = "抢单 " + info.getToTime() + " 终止";
						ss = new SpannableString(s);
						ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 128, 4)), 2, s.lastIndexOf(" "),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						s = "时间 " + info.getToTime();
						ss = new SpannableString(s);
						ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 128, 4)), 2, s.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					tvTime.setText(ss);
				}
				tvType.setText("类型 " + info.getCatname());
			}

			container.addView(view);

			/**
			 * 点击进入相关的详细信息
			 */
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TypeInfo typeInfo = typeLists.get(mTabLayout.getSelectedTabPosition());
					// The chain below tests siteId and ali in order, and the first match opens the
					// detail screen.
					if (!TextUtils.isEmpty(info.getAli())) {
						ali = Integer.valueOf(info.getAli());
					}else{
						ali = -1;
					}
					if(isNearByMerchant){
						// POIs from the nearby search have no server item. Their uid asks Baidu
						// for details, which come back in onGetPoiDetailResult.
						if(info.isAdd()){
							mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(info.getUid()));
						}else{
							if (info.getIsstore() == 1) {
								Intent intent = new Intent(context, StoreUniversal.class);
								intent.putExtra("flagFrom", true);
								intent.putExtra("userId", info.getUserId());
								startActivity(intent);
							} else {
								intent = new Intent(context, InfomationDataActivity.class);
								intent.putExtra("userId", info.getUserId());
								startActivity(intent);
							}
						}
					}else{
						/**
						 * 本地服务
						 */
						if (siteId == 2 || ali == 1) {
							StringUtil.savaType(ServiceLBSAty.this, false);
							intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 物流
						 */
						else if (siteId == 12 || ali == 3) {
							intent = new Intent(ServiceLBSAty.this, LogisticsDetails.class);
							intent.putExtra("whatType", info.getType());
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 商务服务
						 */
						else if (siteId == 4) {
							StringUtil.savaType(ServiceLBSAty.this, false);
							intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 房产土地
						 */
						else if (siteId == 7) {
							// ali picks the house screen. Example: ali 9 opens HouseRentDetails
							// with typeIndex 2. Any ali outside 7..12 returns without navigating.
							switch (ali) {
							/**
							 * 出售
							 */
							case 7:
								intent = new Intent(ServiceLBSAty.this, HouseSaleDetails.class);
								intent.putExtra("isSale", true);
								break;
							/**
							 * 整租
							 */
							case 8:
								intent = new Intent(ServiceLBSAty.this, HouseRentDetails.class);
								intent.putExtra("typeIndex", 1);
								break;
							/**
							 * 合租
							 */
							case 9:
								intent = new Intent(ServiceLBSAty.this, HouseRentDetails.class);
								intent.putExtra("typeIndex", 2);
								break;
							/**
							 * 求租
							 */
							case 10:
								intent = new Intent(ServiceLBSAty.this, HouseRentDetails.class);
								intent.putExtra("typeIndex", 3);
								break;
							/**
							 * 求购
							 */
							case 11:
								intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
								intent.putExtra("typeIndex", 4);
								break;
							/**
							 * 出租
							 */
							case 12:
								intent = new Intent(ServiceLBSAty.this, HouseSaleDetails.class);
								intent.putExtra("isSale", false);
								break;
							default:
								return;
							}
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 二手
						 */
						else if (siteId == 70) {
							intent = new Intent(ServiceLBSAty.this, SecondDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("isBuy", 1);
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 金融
						 */
						else if (siteId == 11) {
							StringUtil.savaType(ServiceLBSAty.this, false);
							intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 汽车
						 */
						else if (siteId == 8) {
							// The tab name picks the car detail screen. Names not listed fall back
							// to PurSerDetails.
							if ("租车".equals(typeInfo.getTypeName())) {
								intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
								intent.putExtra("isrent", true);
							} else if ("拼车".equals(typeInfo.getTypeName())) {
								intent = new Intent(ServiceLBSAty.this, CarpoolingDetails.class);
							} else if ("二手汽车".equals(typeInfo.getTypeName())) {
								intent = new Intent(ServiceLBSAty.this, CarRentOrAttornDetails.class);
								intent.putExtra("isrent", false);
							} else if ("汽车配件".equals(typeInfo.getTypeName())) {
								intent = new Intent(ServiceLBSAty.this, CarPartsDetails.class);
							} else {
								intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
							}
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("type", typeInfo.getTypeName());
							intent.putExtra("siteid", siteId);
							startActivity(intent);
						}
						/**
						 * 旅游
						 */
						else if (siteId == 6) {
							// ali 4, 5 and 6 open ticket, hotel and travel details. The hotel
							// screen gets typeindex 8 only for the 短租房 category. Any other ali
							// does nothing.
							if (ali == 4) {
								// 机票
								intent = new Intent(ServiceLBSAty.this, TicketDetails.class);
								intent.putExtra("id", Integer.valueOf(info.getItemid()));
								startActivity(intent);
							} else if (ali == 5) {
								// 酒店
								intent = new Intent(ServiceLBSAty.this, HotelDetails.class);
								intent.putExtra("id", Integer.valueOf(info.getItemid()));
								if (info.getCatname().trim().equals("短租房")) {
									intent.putExtra("typeindex", 8);
								}
								startActivity(intent);
							} else if (ali == 6) {
								// 旅游
								intent = new Intent(ServiceLBSAty.this, TravelDetails.class);
								intent.putExtra("id", Integer.valueOf(info.getItemid()));
								startActivity(intent);
							}
						}
						/**
						 * 求购
						 */
						else if (ali == 2) {
							// This branch saves the flag as true and sends siteid 1 instead of the
							// current siteId.
							StringUtil.savaType(ServiceLBSAty.this, true);
							intent = new Intent(ServiceLBSAty.this, PurSerDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("siteid", 1);
							startActivity(intent);
						}
						/**
						 * 招聘
						 */
						else if (siteId == 9) {
							intent = new Intent(ServiceLBSAty.this, JobDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							startActivity(intent);
						}
						/**
						 * 搭伴
						 */
						else if (siteId == 23858) {
							intent = new Intent(ServiceLBSAty.this, TogetherDetails.class);
							// This branch passes itemid without parsing it, plus the catid and the
							// user name.
							intent.putExtra("id", info.getItemid());
							intent.putExtra("catid", String.valueOf(info.getCatid()));
							intent.putExtra("username", info.getUserName());
							startActivity(intent);
						}
						/**
						 * 拼车
						 */
						else if (siteId == 75) {
							intent = new Intent(ServiceLBSAty.this, CarpoolingDetails.class);
							intent.putExtra("id", Integer.valueOf(info.getItemid()));
							intent.putExtra("siteid", siteId);
							intent.putExtra("isCar", info.getIscar());
							startActivity(intent);
						} 
					}
				}
			});

			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Each page is the view returned by instantiateItem, so removing it from the container
			// is enough.
			container.removeView((View) object);
		}

		/**
		 * 商家服务等级展示
		 * 
		 * @param count
		 *            展示几个等级
		 * @param imageresource
		 *            等级的图片
		 */
		private void setIcon(int count, int imageresource, LinearLayout rankLayout) {
			// Replaces any views in the rank row with count copies of the tier image, each with a
			// 2 px left margin and a 5 px top margin.
			rankLayout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 2;
			params.topMargin = 5;
			for (int i = 1; i <= count; i++) {
				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(imageresource);
				rankLayout.addView(iv, params);
			}
		}
	}

	/**
	 * 获取附近商家列表(网购或者语音搜索)
	 */
	class GetNearbyMerchantDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog shown here is dismissed first thing in onPostExecute.
			StringUtil.showProgressDialog(ServiceLBSAty.this, dialog);
		}

		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getsjinfo");
			names.add("moduleid");
			values.add("2");
			// The parameter name depends only on isVoice, so callers must pass a keyword when
			// isVoice is set and a type id otherwise.
			if (isVoice) { // 语音传"key"
				names.add("key");
			} else {
				names.add("typeid");
			}
			values.add(params[0]);

			// Missing coordinates are sent as the text false. init's fallback normally fills them.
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
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
		}

		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ServiceLBSAty.this, dialog);
			System.out.println("获取到的商家信息为：" + data);
			// An empty body gives a timeout toast and the text error becomes message 105.
			// Otherwise JsonTools checks the result field, and on succeed the data part is parsed
			// into info_lists with the handler.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ServiceLBSAty.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						JsonTools.getCompanyList(data, handler, info_lists);
					} else {
						ToastUtil.showMsg(ServiceLBSAty.this, msg);
					}
				}
			}
		}
	}

	/**
	 * 获取类型
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getcate");
			/**
			 * 旅游、房产和二手
			 */
			if (siteId == 6 || siteId == 7 || siteId == 70) {
				names.add("siteid");
				values.add(String.valueOf(typeId));
			} else {
				names.add("id");
				values.add(String.valueOf(typeId));
				names.add("type");
				values.add("1");
			}
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ServiceLBSAty.this, dialog);
			System.out.println("获取到的分类-->信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ServiceLBSAty.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						// Parsed categories go into typeLists. The tabs are built in handler case
						// 106, not here.
						JsonTools.getServiceLBSTypeList(data, handler, typeLists);
					} else {
						ToastUtil.showMsg(ServiceLBSAty.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(ServiceLBSAty.this, dialog);
		}
	}

	/**
	 * 根据类型 获取信息列表
	 */
	class GetDataListTask extends AsyncTask<String, Void, String> {
		private int currentSelectIndex;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read on the main thread, so doInBackground can index typeLists without touching the
			// TabLayout.
			currentSelectIndex = mTabLayout.getSelectedTabPosition();
			StringUtil.showProgressDialog(ServiceLBSAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("getrangeneed");
			/**
			 * 拼车不传typeid
			 */
			if (siteId == 75) {
				names.add("siteid");
				values.add(String.valueOf(siteId));
			} else {
				names.add("siteid");
				values.add(String.valueOf(siteId));
				names.add("typeid");
				values.add(String.valueOf(typeLists.get(currentSelectIndex).getTypeId()));
			}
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
			names.add("back");
			values.add("json");

			return HttpUtil.getDataByMethodNameParams("http://www.app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(ServiceLBSAty.this, dialog);
			System.out.println("获取到的(getrangeneed)类型信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ServiceLBSAty.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						// Rows are parsed into info_lists. Filtering and drawing follow in handler
						// case 102.
						JsonTools.getServiceLBSList(data, handler, info_lists);
					} else {
						ToastUtil.showMsg(ServiceLBSAty.this, msg);
					}
				}
			}
		}
	}

	/**
	 * Built on the thread that constructs the activity. It is passed to every JsonTools call, and
	 * this class itself posts only 105 and 107 to it.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Rows arrived, so they are filtered to 5 km. A voice search that keeps fewer than
				// 20 rows asks for 20 minus that many POIs, and drawing then waits for
				// onGetPoiResult; for example, 14 kept rows give loadIndex 6. Every other case
				// draws at once.
				if (info_lists.size() != 0) {
					sortDistance();
					if (isVoice) {
						if (info_lists_All.size() < 20) { // 当返回的数据少于20条的时候再调用附近搜索
							loadIndex = 20 - info_lists_All.size(); // 添加到20条。不够20条去要
							searchNearbyProcess(); // 附近搜索
						} else {
							setIcon();
						}
					} else {
						setIcon();
					}
				}
				// Avatar loading runs 1200 ms later, even when no rows came, which gives
				// clustering time to draw markers that getMarker can return.
				viewPager.postDelayed(new Runnable() {
					@Override
					public void run() {
						downMarkerIcon();
					}
				}, 1200);
				break;

			case 103:
				ToastUtil.showMsg(ServiceLBSAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ServiceLBSAty.this, "暂无查询信息");
				// No rows: voice searches still try the POI top-up, counted from info_lists here.
				// For example, an empty list asks for 20.
				if (isVoice && info_lists.size() < 20) {
					sortDistance();
					loadIndex = 20 - info_lists.size(); // 添加到20条
					searchNearbyProcess(); // 附近搜索
				}
				break;
			case 105:
				ToastUtil.showMsg(ServiceLBSAty.this, "获取数据异常");
				break;
			case 106:
				if (typeLists.size() != 0) {
					/**
					 * 加入“全部”选项
					 */
					switch (index) {
					case 23861:
						typeLists.add(0, new TypeInfo(6, "搭伴", 23861, "全部"));
						break;
					case 23859:
						typeLists.add(0, new TypeInfo(6, "搭伴", 23859, "全部"));
						break;
					case 23860:
						typeLists.add(0, new TypeInfo(6, "搭伴", 23860, "全部"));
						break;
					case 23862:
						typeLists.add(0, new TypeInfo(6, "搭伴", 23862, "全部"));
						break;
					}

					// Adding the first tab selects it and calls onTabSelected once with isfirstAty
					// false. The check below then starts the first request.
					showRadioGroup(typeLists);

					/**
					 * 判断选项卡是否被选中
					 */
					if (mTabLayout.getSelectedTabPosition() != -1) {
						getDataList();
					}
				} else if (typeLists.size() == 0) {
					typeLists.size();
				}
				break;
			case 107: // 更新定位之后移动地图到当前位置处
				// The fix replaces the strings used by later requests and by sortDistance. center,
				// used by the POI search, stays as init set it.
				String mlatitude = "" + String.valueOf(locLatitude);
				String mlongitude = "" + String.valueOf(locLongitude);
				latitude = mlatitude;
				longitude = mlongitude;
				if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
					mCurrentMapStatus = new MapStatus.Builder().target(new LatLng(locLatitude, locLongitude)).zoom(15).build();
					mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mCurrentMapStatus));
				} else {
					ToastUtil.showMsg(ServiceLBSAty.this, "获取经纬度失败");
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 地图上的聚合点
	 */
	public class MyItem implements ClusterItem {
		/**
		 * Cluster entry that pairs a fixed map position with its listing. getInfo leads from a
		 * tapped item back to its card.
		 */
		private final LatLng mPosition;
		private CommonListInfo info = null;

		public MyItem(LatLng latLng,CommonListInfo info) {
			mPosition = latLng;
			this.info = info;
		}

		public CommonListInfo getInfo() {
			return info;
		}

		@Override
		public LatLng getPosition() {
			return mPosition;
		}

		@Override
		public BitmapDescriptor getBitmapDescriptor() {
			// Icon this item reports to the cluster library: the 50 dp fallback. Avatars are put
			// on its marker later by setMarkerIcon.
			return getNormalDefaultMarkerIcon();
		}
	}

	/**
	 * item被点击
	 * 
	 * @param item
	 */
	protected void iconClick(MyItem item) {
		CommonListInfo info = item.getInfo();
		// Shrinks the previously highlighted marker back to 50 dp, using its avatar or the
		// fallback icon, then enlarges this one to 60 dp and remembers it. When the renderer has
		// no marker for an item, getMarker returns null and that icon is skipped.
		if (mPreClickItem != null) {
			if(isNearByMerchant){
				if (!TextUtils.isEmpty(mPreClickItem.getInfo().getThumb())) {
					setMarkerIcon(mPreClickItem.getInfo().getThumb(), mPreClickItem,normalImageSize);
				} else {
					Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(mPreClickItem);
					if (marker != null) {
						marker.setIcon(getNormalDefaultMarkerIcon());
					}
				}
			}else{
				if (!TextUtils.isEmpty(mPreClickItem.getInfo().getUserthumb())) {
					setMarkerIcon(mPreClickItem.getInfo().getUserthumb(), mPreClickItem,normalImageSize);
				} else {
					Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(mPreClickItem);
					if (marker != null) {
						marker.setIcon(getNormalDefaultMarkerIcon());
					}
				}
			}
		}

		if(isNearByMerchant){
			if (!TextUtils.isEmpty(info.getThumb())) {
				setMarkerIcon(info.getThumb(), item,maxImageSize);
			} else {
				Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(item);
				if (marker != null) {
					marker.setIcon(getMaxDefaultMarkerIcon());
				}
			} 
		}else{
			if (!TextUtils.isEmpty(info.getUserthumb())) {
				setMarkerIcon(info.getUserthumb(), item,maxImageSize);
			} else {
				Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(item);
				if (marker != null) {
					marker.setIcon(getMaxDefaultMarkerIcon());
				}
			} 
		}
		mPreClickItem = item;
	}

	/**
	 * 设置头像
	 * 
	 * @param imgUrl
	 * @param item
	 * @param imageSize
	 */
	private void setMarkerIcon(String imgUrl, final MyItem item, final ImageSize imageSize) {
		 // The marker is looked up before the image loads. The loaded bitmap goes into a
		 // MapImageView with a white border when the requested size is normalSize and an orange
		 // one otherwise, and fromView renders it. A null marker leaves everything unchanged.
		 final Marker marker = mClusterManager.getDefaultClusterRenderer().getMarker(item);
		BelriTiaApplication.sImageLoader.loadImage(imgUrl, imageSize, BelriTiaApplication.getImageLoaderOptions(),new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				MapImageView rcIV = new MapImageView(ServiceLBSAty.this);
				if (imageSize.getHeight() == normalSize || imageSize.getWidth() == normalSize) {
					rcIV.setBorderInsideColor(Color.WHITE);
					rcIV.setBorderOutsideColor(Color.WHITE);
				} else {
					rcIV.setBorderInsideColor(Color.parseColor("#F08300"));
					rcIV.setBorderOutsideColor(Color.parseColor("#F08300"));
				}
				rcIV.setImageBitmap(loadedImage);
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(rcIV);
				if (marker != null && bitmap != null) {
					marker.setIcon(bitmap);
				}
			}
		});
	}

	/**
	 * 加载每个地址的头像(正常大小)
	 */
	private void downMarkerIcon() {
		// Loads a 50 dp avatar for each current item that has a thumbnail URL in the current mode.
		// The other items keep the fallback icon.
		for (MyItem item : mClusterBaiduItems) {
    		CommonListInfo info = item.getInfo();
    		if(isNearByMerchant){
    			if (!TextUtils.isEmpty(info.getThumb())) {
    				setMarkerIcon(info.getThumb(), item,normalImageSize);
    			}
    		}else{
    			if (!TextUtils.isEmpty(info.getUserthumb())) {
    				setMarkerIcon(info.getUserthumb(), item,normalImageSize);
    			} 
    		}
    	}
	}
	
	/**
	 * 加载聚合中每个地址的头像(正常大小)
	 */
	private void clusterOnClickDownMarkerIcon(Cluster<MyItem> clusterBaiduItems) {
		// Same as downMarkerIcon, but only for the items of the tapped cluster.
		for (MyItem item : clusterBaiduItems.getItems()) {
			CommonListInfo info = item.getInfo();
			if(isNearByMerchant){
				if (!TextUtils.isEmpty(info.getThumb())) {
					setMarkerIcon(info.getThumb(), item,normalImageSize);
				}
			}else{
				if (!TextUtils.isEmpty(info.getUserthumb())) {
					setMarkerIcon(info.getUserthumb(), item,normalImageSize);
				} 
			}
		}
	}

	protected void clearStatus() {
		// Removes every overlay, including the animated start marker from initMaps, then the
		// cluster items. The item list is emptied in place.
		mBaiduMap.clear();
		mClusterManager.clearItems();
		if(mClusterBaiduItems != null){
			mClusterBaiduItems.clear();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return from another screen, such as the city picker, the city label and areaId are
		// refreshed without reloading any data.
		cityInfo = StringUtil.getCity(this);
		if (cityInfo.getAreaname() != null) {
			areaId = cityInfo.getAreaid();
			tvArea.setText(cityInfo.getAreaname());
		} else {
			tvArea.setText("全国");
		}
	}

	/******************** 首页以“分类”的形式进入 ************************/

	private void startServiceList(int id, String typeName) {
		// Opens the category list for the current site after saving the type through StringUtil,
		// and for most sites the site and a flag too. A siteId not listed opens nothing.
		if (siteId == 2) { // 本地服务
			StringUtil.savaType(ServiceLBSAty.this, false);
			StringUtil.savaSiteId(ServiceLBSAty.this, siteId, "本地服务");
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, CommonList.class);
			intent.putExtra("firstId", id);
			intent.putExtra("firstName", typeName);
			intent.putExtra("selectId", siteId);
			intent.putExtra("fromResult", true);
			startActivity(intent);
		} else if (siteId == 12) { // 物流
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, LogisticsList.class);
			startActivity(intent);
		} else if (siteId == 4) {// 商务服务
			StringUtil.savaSiteId(ServiceLBSAty.this, siteId, "商务服务");
			StringUtil.savaType(ServiceLBSAty.this, false);
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, CommonList.class);
			intent.putExtra("selectId", siteId);
			intent.putExtra("firstId", id);
			intent.putExtra("firstName", typeName);
			intent.putExtra("fromResult", true);
			startActivity(intent);
		} else if (siteId == 7) {// 房产土地
			StringUtil.savaType(ServiceLBSAty.this, false);
			StringUtil.savaSiteId(ServiceLBSAty.this, siteId, "房产土地");
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			if (typeName.equals("短租房")) {
				intent = new Intent(ServiceLBSAty.this, ShortRentList.class);
			} else if (typeName.equals("合租")) {
				intent = new Intent(ServiceLBSAty.this, CommonList.class);
			} else {
				intent = new Intent(ServiceLBSAty.this, CommonList.class);
			}
			startActivity(intent);
		} else if (siteId == 70) {// 二手
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, SecondPurchaseList.class);
			intent.putExtra("isFromMarketSecond", true);// 表明是从交易市场的
			intent.putExtra("type", 1);
			startActivity(intent);

		} else if (siteId == 11) {// 金融
			StringUtil.savaType(ServiceLBSAty.this, false);
			StringUtil.savaSiteId(ServiceLBSAty.this, 11, "金融保险");
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, CommonList.class);
			intent.putExtra("selectId", siteId);
			intent.putExtra("firstId", id);
			intent.putExtra("firstName", typeName);
			intent.putExtra("fromResult", true);
			startActivity(intent);

		} else if (siteId == 8) {// 汽车生活
			StringUtil.savaType(ServiceLBSAty.this, false);
			StringUtil.savaSiteId(ServiceLBSAty.this, 8, "汽车生活");
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, CommonList.class);
			intent.putExtra("selectId", siteId);
			intent.putExtra("firstId", id);
			intent.putExtra("firstName", typeName);
			intent.putExtra("fromResult", true);
			startActivity(intent);
			
		} else if (siteId == 6) {// 旅游
			// Travel tabs are matched by name or id to a fixed id and index. Example: 酒店 calls
			// travelList(1294, 酒店, 2). Tabs that match nothing open a common list after a
			// car-rental type and site 8 are saved.
			if (typeName.equals("机票")) {
				travelList(1293, "机票", 1);
			} else if (typeName.equals("酒店")) {
				travelList(1294, "酒店", 2);
			} else if (id == 1296) {
				travelList(1296, "景点门票", 3);
			} else if (id == 12277) {
				travelList(12277, "车船票", 4);
			} else if (typeName.equals("公路客运")) {
				travelList(12278, "公路客运", 5);
			} else if (id == 12279) {
				travelList(12279, "旅行线路", 6);
			} else if (typeName.equals("旅行社")) {
				travelList(12280, "旅行社", 7);
			} else if (typeName.equals("短租房")) {
				travelList(12281, "短租房", 8);
			} else {
				intent = new Intent(ServiceLBSAty.this, CommonList.class);
				StringUtil.savatype(ServiceLBSAty.this, 74, "租车");
				StringUtil.savaSiteId(ServiceLBSAty.this, 8, "租车");
				StringUtil.savaType(ServiceLBSAty.this, false);
				startActivity(intent);
			}
			
		} else if (siteId == 1) {// 求购
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			StringUtil.savaSiteId(ServiceLBSAty.this, 1, typeName);
			intent = new Intent(ServiceLBSAty.this, CommonList.class);
			StringUtil.savaType(ServiceLBSAty.this, true);
			startActivity(intent);
			
		} else if (siteId == 9) {// 工作招聘
			intent = new Intent(ServiceLBSAty.this, com.belritia.app.Job.class);
			intent.putExtra("key", typeName);
			intent.putExtra("inType", 1);
			intent.putExtra("fristid", id);
			intent.putExtra("fromResult", true);
			startActivity(intent);
		} else if (siteId == 23858) {// 搭伴
			intent = new Intent(this, TogetherList.class);
			intent.putExtra("catid", id);
			intent.putExtra("mTitel", typeName);
			intent.putExtra("areaid", areaId);
			startActivity(intent);
		} else if (siteId == 75) { // 拼车
			StringUtil.savatype(ServiceLBSAty.this, id, typeName);
			intent = new Intent(ServiceLBSAty.this, CarpoolingList.class);
			startActivity(intent);
		}

	}

	private void savaData(int id, String typeName, int index) {
		intent = new Intent(this, CommonType.class);
		intent.putExtra("title", typeName);
		intent.putExtra("typeid", id);
		intent.putExtra("id", 6);
		intent.putExtra("pagetype", 2);
		intent.putExtra("index", index); // 搜索类型的索引
		intent.putExtra("fromFlag", true); //判断是首页进入的
		startActivity(intent);
	}

	private void travelList(int id, String typeName, int index) {
		// Opens the travel list at the given tab index, with site 6 and the given first id.
		intent = new Intent(this, TravelList.class);
		intent.putExtra("index", index);
		intent.putExtra("selectId", 6);
		intent.putExtra("firstId", id);
		intent.putExtra("typename", typeName);
		StringUtil.savatype(ServiceLBSAty.this, id, typeName); //根据type.id 进行查找的
		startActivity(intent);
	}

	/**
	 * 设置siteId
	 * 
	 * @param index
	 */
	private void setSiteId(int index) {
		new ArrayList<String>();
		// Home grid positions 0..7 map to site numbers; for example, index 3 gives 70. The second
		// switch maps four other index values to 23858. Any other index leaves siteId as read from
		// the Intent.
		switch (index) {
		case 0:
			siteId = 2;
			break;
		case 1:
			siteId = 4;
			break;
		case 2:
			siteId = 7;
			break;
		case 3:
			siteId = 70;
			break;
		case 4:
			siteId = 12;
			break;
		case 5:
			siteId = 11;
			break;
		case 6:
			siteId = 8;
			break;
		case 7:
			siteId = 6;
			break;

		default:
			break;
		}
		switch (index) {
		case 23859:
			siteId = 23858;
			break;
		case 23860:
			siteId = 23858;
			break;
		case 23861:
			siteId = 23858;
			break;
		case 23862:
			siteId = 23858;
			break;

		default:
			break;
		}
	}

	/**
	 * 设置tabLayout标签的宽度
	 */
	private void setIndicatorWidth() {
		// Posted, so it runs after layout when the tab views have widths. It reads TabLayout's
		// private mTabStrip and each tab's mTextView by reflection, then sets each tab's width to
		// its text width with 3 dp margins on each side and no padding. If a field is not found,
		// the exception is printed and the tabs keep their default layout.
		mTabLayout.post(new Runnable() {
			@Override
			public void run() {
				Class<?> tabLayout = mTabLayout.getClass();
				try {
					Field tabStrip = tabLayout.getDeclaredField("mTabStrip");
					tabStrip.setAccessible(true);

					LinearLayout ll_tab = (LinearLayout) tabStrip.get(mTabLayout);

					int left = 0;
					int right = 0;
					left = StringUtil.dip2px(ServiceLBSAty.this, 3);
					right = StringUtil.dip2px(ServiceLBSAty.this, 3);

					for (int i = 0; i < ll_tab.getChildCount(); i++) {
						View child = ll_tab.getChildAt(i);

						Class<?> childClass = child.getClass();
						Field textView = childClass.getDeclaredField("mTextView");
						textView.setAccessible(true);

						TextView tv = (TextView) textView.get(child);
						child.setPadding(0, 0, 0, 0);
						int width = tv.getWidth();
						// Text that is not laid out yet reports width 0. measure(0, 0) passes
						// UNSPECIFIED specs and gives the text's natural width.
						if (width == 0) {
							tv.measure(0, 0);
							width = tv.getMeasuredWidth();
						}

						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
						params.width = width;
						params.leftMargin = left;
						params.rightMargin = right;
						child.setLayoutParams(params);
						child.invalidate();
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
