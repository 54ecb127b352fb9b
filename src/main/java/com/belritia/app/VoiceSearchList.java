/*
 * Shows paged search results for one kind of listing, chosen by the moduleId, ali (subType) and
 * mId extras, and lets the user narrow them by category and area. init reads the launch extras,
 * sets the header labels and the area, allocates the matching page list, accumulated list and
 * adapter, and starts the first fetch. GetSubscribeListDataTask builds the request from the shared
 * fields page, pageSize, catId, areaId and key, then hands the response and handler to a JsonTools
 * parser. Message 102 on handler appends the newest page to the shown list and binds or refreshes
 * the adapter. The category picker, the area picker, pull-down and pull-up each reset or advance
 * page before calling getSubscribeListData again, so those fields must be set before each fetch.
 */
package com.belritia.app;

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
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.CommonListAdapter;
import com.belritia.adapter.CompanyListAdapter;
import com.belritia.adapter.GoodsListViewAdapter;
import com.belritia.adapter.GroupAdapter;
import com.belritia.adapter.HotelNewAdapter;
import com.belritia.adapter.JobListAdapter;
import com.belritia.adapter.PartnerSetAdapter;
import com.belritia.adapter.PingCheListAdapter;
import com.belritia.adapter.SecondPurchaseListAdapter;
import com.belritia.adapter.TicketNewAdapter;
import com.belritia.adapter.TravelNewAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GroupInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.SubscribeTypeInfo;
import com.belritia.entity.SubscriptionSearchInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopSubscribeMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 语音搜索
 */

public class VoiceSearchList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	private ListView lvShow;
	private PullToRefreshView mPullToRefreshView;
	private RelativeLayout relType;
	
	private TextView tvTitle, tvTypeShow;
	protected PopAreaMenu areaMenu;
	protected PopSubscribeMenu popMenu;
	private TextView tvType, tvArea;
	
	private String title;
	/**
	 * Category passed as the ssInfo extra. When neither issearch nor isList is set, catId comes
	 * from it, and its name decides whether catid is sent as "0".
	 */
	private SubscriptionSearchInfo ssInfo = null;
	/**
	 * Subcategories for the category picker. It is empty until the first tap on the type row loads
	 * them; after that, taps open the menu from this list without a request.
	 */
	private ArrayList<SubscribeTypeInfo> typeInfoLists = null;
	private WaitProgressDialog dialog;
	/**
	 * page is the 1-based number of the next page to request. pageSize is sent as pagesize and is
	 * also the full-page size that onFooterRefresh compares against to decide whether another page
	 * may exist.
	 */
	private int page = 1, pageSize = 10;
	/**
	 * Area choices kept after the first load, so later taps on the area row open the menu without
	 * fetching again.
	 */
	private ArrayList<CityInfo> areaInfos = null;
	/**
	 * Holds the launch intent while init reads extras, then is reassigned for each detail screen
	 * opened from a row click.
	 */
	private Intent intent;
	/**
	 * Last view clicked in onAction, kept so callbacks that arrive later can anchor their popup
	 * menu to it.
	 */
	private View view;
	private String key;
	private SubscribeTypeInfo typeInfo = null;
	/**
	 * Category id as text. It is sent as catid, typeid or siteid depending on the request mode,
	 * replaced by picks from the category menu, and parsed with Integer.valueOf when subcategories
	 * are requested.
	 */
	private String catName = null, catId = null;
	private String areaName;
	/**
	 * Area sent as areaid. 3765 is paired with the 全国 label everywhere in this class, and init
	 * falls back to it when no area name is known.
	 */
	private int areaId;
	
	/**
	 * pcInfoLists receives one parsed page at a time. pcInfos_All accumulates pages and backs the
	 * adapters for moduleId 22, for module 6 subtypes 1 to 3 and for module 5. Each other *Lists /
	 * *_All pair below splits its rows the same way.
	 */
	private ArrayList<CommonListInfo> pcInfoLists = null;
	private ArrayList<CommonListInfo> pcInfos_All = null;
	private PingCheListAdapter pcAdapter;
	
	/**
	 * True until the first 102 message binds the chosen adapter to lvShow; later 102 messages only
	 * notify it. No code in this class sets it back to true, so the adapter is bound once per
	 * screen.
	 */
	private boolean refresh_flag = true;
	
	/**
	 * moduleId and subType (the ali extra) select the listing kind and are -1 when missing. Every
	 * branch chain tests them first, and it reaches the mId 25 or mId 2 cases only when no
	 * moduleId pair matched.
	 */
	private int moduleId;
	private CommonListAdapter serviceAdapter;
	private CommonListAdapter purAdapter;
	private CommonListAdapter logisticsAdapter;
	private CommonListAdapter houseAdapter;
	private ArrayList<JobInfo> jobInfoLists = null;
	private ArrayList<JobInfo> jobInfos_All = null;
	private JobListAdapter jobAdapter;
	
	private int siteId;
	private ArrayList<CommonListInfo> secondInfosLists;
	private ArrayList<CommonListInfo> secondInfos_All;
	private SecondPurchaseListAdapter secondAdapter;
	/**
	 * Set from the issearch and isList extras. Either one makes catId and its label come from the
	 * typeid and typename extras instead of ssInfo.
	 */
	private boolean isSearch, isList;
	private int id;
	
	private ArrayList<GroupInfo> groupInfosLists = null;
	private ArrayList<GroupInfo> groupInfos_All = null;
	
	private GroupAdapter groupAdapter;
	private HotelNewAdapter hotelAdapter;
	private int subType;
	
	private ArrayList<HotelInfo> hotelInfoLists = null;
	private ArrayList<HotelInfo> hotelInfos_All = null;
	
	private ArrayList<TicketInfo> ticketInfosLists = null;
	private ArrayList<TicketInfo> ticketInfos_All = null;
	private ArrayList<TravelInfo> travelInfosLists = null;
	private ArrayList<TravelInfo> travelInfos_All = null;
	
	private TicketNewAdapter ticketAdapter;
	private TravelNewAdapter travelAdapter;
	/**
	 * Selects the second request shape in doInBackground. That shape sends getsjinfo with siteid
	 * or typeid, and fills both moduleid and gskey with mId.
	 */
	private boolean isPur;
	/**
	 * Within the non-isPur request, switches action to getsjinfo and sends moduleid 2 with typeid
	 * in place of key and catid.
	 */
	private boolean isServiceLbsAty;
	
	private ArrayList<TogetherInfo> togetherInfos = null;
	private ArrayList<TogetherInfo> togetherInfos_All = null;
	private PartnerSetAdapter togetherAdapter;

	/**
	 * Taken from StringUtil, or from the launch extras when either saved value is empty. Sent as
	 * coordinates, or both sent as "false" when either is null.
	 */
	private String longitude = null;
	private String latitude = null;
	
	private ArrayList<Bitmap> bitmaps;
	/**
	 * When set, the category row is made unclickable and shows catName.
	 */
	private boolean isVoice;
	
	private GoodsListViewAdapter goodsAdapter;
	private ArrayList<CommodityInfo> goodsInfosLists;
	private ArrayList<CommodityInfo> goodsInfos_All;
	private CompanyListAdapter merchantAdapter;
	private   ArrayList<CommonListInfo> merchantInfosLists ;
	private   ArrayList<CommonListInfo> merchantInfos_All ;
	/**
	 * Secondary selector from the mId extra. 25 picks the GoodsListViewAdapter path and 2 the
	 * CompanyListAdapter path, and each also changes the request parameters.
	 */
	private int mId;
	
	/**
	 * requestWindowFeature has to run before setContentView, or the framework throws. init needs
	 * the inflated views, and listener needs lvShow, which init assigns.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voice_search_list_layout);
		
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		
		init();
		listener();
		
	}

	/**
	 * Reads the launch extras, fills the header and area labels, allocates the objects for the
	 * selected listing kind and requests page 1. The allocation must come before
	 * getSubscribeListData, because the parser and handler write into these lists.
	 */
	private void init() {
		tvType = (TextView) findViewById(R.id.tv_type);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		
		lvShow = (ListView) findViewById(R.id.lv_show);
		tvTypeShow = (TextView) findViewById(R.id.tv_type_show);
		relType = (RelativeLayout) findViewById(R.id.rel_type);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		// Kept hidden until a 102 message brings a non-empty page, so an empty search shows no
		// list area.
		mPullToRefreshView.setVisibility(View.GONE);
		dialog = new WaitProgressDialog(this);
		typeInfoLists = new ArrayList<SubscribeTypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		pcInfoLists = new ArrayList<CommonListInfo>();
		pcInfos_All = new ArrayList<CommonListInfo>();
		bitmaps = new ArrayList<Bitmap>();
		latitude = StringUtil.getLatitude(this);
		longitude = StringUtil.getLongitude(this);
		
		intent = getIntent();
		title = intent.getStringExtra("title");
		// getExtras() is dereferenced directly, so the screen expects to be launched with extras.
		ssInfo = (SubscriptionSearchInfo) intent.getExtras().get("ssInfo");
		areaName = intent.getStringExtra("areaName");
		// The -1 default sends the area choice below to the saved-city fallback.
		areaId = intent.getIntExtra("areaId", -1);
		key = intent.getStringExtra("key");
		siteId = intent.getIntExtra("siteId", -1);
		isSearch = intent.getBooleanExtra("issearch", false);
		isList = intent.getBooleanExtra("isList", false);
		isServiceLbsAty = intent.getBooleanExtra("isServiceLbsAty", false);
		isPur = intent.getBooleanExtra("isPur", false);
		isVoice = intent.getBooleanExtra("isVoice", false);
		moduleId = intent.getIntExtra("moduleId", -1);
		subType = intent.getIntExtra("ali", -1);
		
		mId = intent.getIntExtra("mId", -1);
		
		// The launch extras supply coordinates only when either stored value is empty.
		if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)){
			longitude = intent.getStringExtra("longitude");
			latitude = intent.getStringExtra("latitude");
		}
		
		if(isSearch){
			catId = intent.getStringExtra("typeid");
			catName = intent.getStringExtra("typename");
			tvType.setText(catName);
			// The span runs from the first quote to the last quote, and the end index is
			// exclusive. With key "hotel", the opening quote is at index 7 and the closing quote
			// at 13, so indices 7 to 12 are colored: the opening quote and the key, but not the
			// closing quote.
			String string = "在以下为您找到"+"\""+key+"\""+"的结果";
			SpannableString spannableString = new SpannableString(string);
			spannableString.setSpan(new ForegroundColorSpan(
					Color.rgb(240, 155, 44)), string.indexOf("\""), string
					.lastIndexOf("\""),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvTypeShow.setText(spannableString);
			
		}else if(isList){
			catId = intent.getStringExtra("typeid");
			catName = intent.getStringExtra("typename");
			tvTitle.setText(catName+"列表");
			tvTypeShow.setVisibility(View.GONE);
			
		}else {
			// In this branch ssInfo must be non-null, since catId is read from it.
			catId = String.valueOf(ssInfo.getCatid());
		}
		
		if(isVoice){
			relType.setClickable(false);
			tvType.setText(catName);
		}
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setVisibility(View.GONE);
		// Pull-down and pull-up gestures call back into onHeaderRefresh and onFooterRefresh on
		// this activity.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		// When ssInfo is present, its category name overrides the title and type labels, and the
		// same highlighted prompt is shown.
		if(ssInfo!=null){
			tvTitle.setText(ssInfo.getCatName()+"列表");
			tvType.setText(ssInfo.getCatName());
			String string = "在以下为您找到"+"\""+key+"\""+"的结果";
			SpannableString spannableString = new SpannableString(string);
			spannableString.setSpan(new ForegroundColorSpan(
					Color.rgb(240, 155, 44)), string.indexOf("\""), string
					.lastIndexOf("\""),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvTypeShow.setText(spannableString);
		}
		
		// Area choice: 3765 keeps the 全国 label. A positive id that comes with a name shows that
		// name. Anything else, for example the -1 default, falls back to the saved city, or to
		// 3765 when that city has no name.
		if(areaId == 3765){
			tvArea.setText("全国");
			areaId = 3765;
		}else if(areaId >0 && areaName != null){
			tvArea.setText(areaName);
		}else{
			CityInfo cityInfo = StringUtil.getCity(this);
			if(cityInfo.getAreaname()!=null){
				tvArea.setText(cityInfo.getAreaname());
				areaId = cityInfo.getAreaid();
			}else{
				tvArea.setText("全国");
				areaId = 3765;
			}
		}
		
	
		// Only the matching branch allocates its lists and adapter. The fetch, handler, clearing,
		// paging and click code branch on these same conditions to reach those objects.
		if(moduleId == 22){
			pcAdapter = new PingCheListAdapter(this, pcInfos_All, width, height, bitmap, bitmaps);
		}else if(moduleId == 9){
			
			jobInfoLists = new ArrayList<JobInfo>();
			jobInfos_All = new ArrayList<JobInfo>();
			
			jobAdapter = new JobListAdapter(this,jobInfos_All);
		}else if(moduleId == 10){
			secondInfosLists = new ArrayList<CommonListInfo>();
			secondInfos_All = new ArrayList<CommonListInfo>();
			
			secondAdapter = new SecondPurchaseListAdapter(this, secondInfos_All,true);
		}else if(moduleId == 17){
			
			groupInfosLists = new ArrayList<GroupInfo>();
			groupInfos_All = new ArrayList<GroupInfo>();
			
			groupAdapter = new GroupAdapter(this, groupInfos_All, 1);
		}else if(moduleId == 6 && subType == 1){
			// Module 6 subtypes 1 to 3 share pcInfos_All and differ only in the int passed to
			// CommonListAdapter.
			serviceAdapter = new CommonListAdapter(this, pcInfos_All, 2, width, height, bitmap);
		}else if(moduleId == 6 && subType == 2){
			purAdapter = new CommonListAdapter(this, pcInfos_All, 1, width, height, bitmap);
		}else if(moduleId == 6 && subType == 3){
			logisticsAdapter = new CommonListAdapter(this, pcInfos_All, 4, width, height, bitmap);
		}else if(moduleId == 6 && subType == 13){
			ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
			togetherInfos = new ArrayList<TogetherInfo>();
			togetherInfos_All = new ArrayList<TogetherInfo>();
			
			togetherAdapter = new PartnerSetAdapter(this, togetherInfos_All, width, height, bitmap, bitmaps);
		}else if(moduleId == 7 && subType == 5){
			
			hotelInfoLists = new ArrayList<HotelInfo>();
			hotelInfos_All = new ArrayList<HotelInfo>();
			
			hotelAdapter = new HotelNewAdapter(this, hotelInfos_All);
			
		}else if(moduleId == 7 && subType == 4){
			ticketInfosLists = new ArrayList<TicketInfo>();
			ticketInfos_All = new ArrayList<TicketInfo>();
	
			ticketAdapter = new TicketNewAdapter(this,ticketInfos_All);
		}else if(moduleId == 7 && subType == 6){
			travelInfosLists = new ArrayList<TravelInfo>();
			travelInfos_All = new ArrayList<TravelInfo>();
	
			travelAdapter = new TravelNewAdapter(this,travelInfos_All);
		}else if(moduleId == 5 && subType == 7){
	
			// Module 5 subtypes 7 to 12 all build the same CommonListAdapter over pcInfos_All. Row
			// clicks later tell the rows apart by each row's ali value.
			houseAdapter = new CommonListAdapter(this, pcInfos_All, 3,width, height, bitmap,true);
		}else if(moduleId == 5 && subType == 8){
			
			houseAdapter = new CommonListAdapter(this, pcInfos_All, 3,width, height, bitmap,true);
		}else if(moduleId == 5 && subType == 9){
			
			houseAdapter = new CommonListAdapter(this, pcInfos_All, 3,width, height, bitmap,true);
		}else if(moduleId == 5 && subType == 10){
			
			houseAdapter = new CommonListAdapter(this, pcInfos_All, 3,width, height, bitmap,true);
		}else if(moduleId == 5 && subType == 11){
			
			houseAdapter = new CommonListAdapter(this, pcInfos_All, 3,width, height, bitmap,true);
		}else if(moduleId == 5 && subType == 12){
			
			houseAdapter = new CommonListAdapter(this, pcInfos_All, 3,width, height, bitmap,true);
		}else if(mId == 25){
			
			// The mId cases are reached only when no moduleId and subType pair above matched.
			goodsInfosLists = new ArrayList<CommodityInfo>();
			goodsInfos_All = new ArrayList<CommodityInfo>();
			
			goodsAdapter = new GoodsListViewAdapter(this,goodsInfos_All, false, "1");
		}else if(mId == 2){
			
			merchantInfosLists = new ArrayList<CommonListInfo>();
			merchantInfos_All = new ArrayList<CommonListInfo>();
			
			merchantAdapter = new CompanyListAdapter(this, merchantInfos_All);
			
		}
		
		// First request, with page still 1.
		getSubscribeListData();
		
	}
	
	/**
	 * Click handler bound from the layout. The return button finishes the screen. The type and
	 * area rows open their picker at once when the choices are cached, and load them first
	 * otherwise.
	 */
	public void onAction(View view) {
		
		// Stored so the asynchronous type and area callbacks can anchor their menus to the tapped
		// row.
		this.view = view;
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_type:
			// Subcategories already loaded: page is reset and the cached menu opens; the pick
			// itself triggers the new fetch.
			if(typeInfoLists.size()>0){
				page = 1;
				popMenu = new PopSubscribeMenu(this,typeInfoLists);
				popMenu.showAsDropDownp1(view);
				popMenu.setUpDownOnclickListener(downOnclickListener);
			}else{
				
				// For search and list launches, subcategories are requested by the numeric catId
				// and siteId. typeOnclickListener is registered to open the menu once they arrive.
				if(isSearch || isList){
					
					id = Integer.valueOf(catId);
					
					getSubscribeTypeInfo(id, siteId);
					setSubscribeTypeListener(typeOnclickListener);
				}else{
					// A category named "未分类" only shows a toast and requests nothing.
					if(ssInfo.getCatName().equals("未分类")){
						
						ToastUtil.showMsg(this, "该项没有分类.");
						
					}else{
	
						id = Integer.valueOf(catId);
						
						getSubscribeTypeInfo(id, siteId);
						setSubscribeTypeListener(typeOnclickListener);
					}
				}
			}
			break;
		case R.id.rel_area:
			// Cached areas open the menu directly; a pick goes to areaOnclickListener5.
			if(areaInfos.size()>0){
				page = 1;
				areaMenu = new PopAreaMenu(this,areaInfos,1,1,"1");
				areaMenu.showAsDropDownp2(view);
				areaMenu.setAreaOnclickListener3(areaOnclickListener5);
			}else{
				// With no cached areas, getHotelInfo(0) is called and areaListener5 is registered.
				// Its getArea callback stores the list and opens the menu.
				getHotelInfo(0);
				setAreaListener(areaListener5);
			}
			break;

		default:
			break;
		}
	}
	
	AreaListener areaListener5 = new AreaListener() {
		
		// Caches the delivered areas, so later taps take the cached path, then opens the area menu
		// under the last tapped view.
		@Override
		public void getArea(ArrayList<CityInfo> areaInfo) {
	
			areaInfos = areaInfo;
			areaMenu = new PopAreaMenu(VoiceSearchList.this,areaInfos,1,1,"1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener5);
		}
	};
	
	/**
	 * Applies an area pick and reloads page 1 for it.
	 */
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {
		@Override
		public void getMyContent3(CityInfo areaInfo, String pro, String city, String area) {

			// Any area other than 3765 takes its id and shows the most specific non-empty name. If
			// area is empty and city is set, the city text becomes the label; if both are empty,
			// the province is shown.
			if(areaInfo.getAreaid() != 3765){
				areaId = areaInfo.getAreaid();
				if(!TextUtils.isEmpty(area)){
					tvArea.setText(area);
				}else if(!TextUtils.isEmpty(city)){
					tvArea.setText(city);
				}else{
					tvArea.setText(pro);
				}
			}else {
				areaId = 3765;
				tvArea.setText("全国");
			}
			
			
			// page is reset before clearing and fetching. The request then asks for page 1, and
			// the new rows do not follow rows from the old area.
			page = 1;
			clearInfoLists();
			getSubscribeListData();
		}
	};
	
	SubscribeTypeListener typeOnclickListener = new SubscribeTypeListener() {

		@Override
		public void getSubscribeType(SubscribeTypeInfo typeInfo) {
			// Replacing typeInfoLists with the subcategory list makes later taps on the type row
			// use the cached menu.
			VoiceSearchList.this.typeInfo = typeInfo;
			typeInfoLists = typeInfo.getOtherList();
			popMenu = new PopSubscribeMenu(VoiceSearchList.this,typeInfoLists);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};
	
	/**
	 * Applies a category pick: it updates both labels, picks the new catId and reloads page 1.
	 */
	PopSubscribeMenu.UpDownOnclickListener downOnclickListener = new PopSubscribeMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(SubscribeTypeInfo typeInfo) {
			tvType.setText(typeInfo.getOtherName());
			tvTitle.setText(typeInfo.getOtherName()+"列表");
			// otherId is preferred. gettypeId is used only when otherId is null and the name is
			// set. When both are null, catId keeps its previous value.
			if(typeInfo.getOtherId() != null){
				catId = typeInfo.getOtherId();
			}else if(typeInfo.getOtherName() != null){
				catId = typeInfo.gettypeId();
			}
			page = 1;
			clearInfoLists();
			getSubscribeListData();
		}
	};
	
	Handler handler = new Handler() {
		
		// 102 merges a parsed page and updates the list. 103, 104 and 105 only show toasts: data
		// parse error, no results, and error getting data.
		public void handleMessage(Message msg) {
			String string=null;
			switch (msg.what) {
			case 102:
				// A non-empty page is appended to the accumulated list and makes the pull view
				// visible. An empty page leaves both unchanged.
				if(moduleId == 22){
				
					if(pcInfoLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 9){
					
					if(jobInfoLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						jobInfos_All.addAll(jobInfoLists);
					}
				}else if(moduleId == 10){
					
					if(secondInfosLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						secondInfos_All.addAll(secondInfosLists);
					}
				}else if(moduleId == 17){
					
					if(groupInfosLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						groupInfos_All.addAll(groupInfosLists);
					}
				}else if(moduleId == 7 && subType == 5){
					
					if(hotelInfoLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						hotelInfos_All.addAll(hotelInfoLists);
					}
				}else if(moduleId == 7 && subType == 4){
					
					if(ticketInfosLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						ticketInfos_All.addAll(ticketInfosLists);
					}
				}else if(moduleId == 7 && subType == 6){
					
					if(travelInfosLists.size()!=0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						travelInfos_All.addAll(travelInfosLists);
					}
				}else if(moduleId == 6 && subType == 1){
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 6 && subType == 2){
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 6 && subType == 3){
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 6 && subType == 13){
					
					if(togetherInfos.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						togetherInfos_All.addAll(togetherInfos);
					}
				}else if(moduleId == 5 && subType ==7){
					
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 5 && subType ==8){
					
				
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 5 && subType ==9){
					
				
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 5 && subType ==10){
					
					
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 5 && subType ==11){
					
					
					
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(moduleId == 5 && subType ==12){
					if(pcInfoLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						pcInfos_All.addAll(pcInfoLists);
					}
				}else if(mId == 25){
					if(goodsInfosLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						goodsInfos_All.addAll(goodsInfosLists);
					}
				}else if(mId == 2){
					if(merchantInfosLists.size() != 0){
						mPullToRefreshView.setVisibility(View.VISIBLE);
						merchantInfos_All.addAll(merchantInfosLists);
					}
				}
					
				// The first result binds the adapter to lvShow. Every later page only notifies,
				// because the adapter already reads the accumulated list it was created with.
				if(refresh_flag){
					if(moduleId == 22){
						lvShow.setAdapter(pcAdapter);
					}else if(moduleId == 9){
						lvShow.setAdapter(jobAdapter);
					}else if(moduleId == 10){
						lvShow.setAdapter(secondAdapter);
					}else if(moduleId == 17){
						lvShow.setAdapter(groupAdapter);
					}else if(moduleId == 7 && subType == 5){
						lvShow.setAdapter(hotelAdapter);
					}else if(moduleId == 7 && subType == 4){
						lvShow.setAdapter(ticketAdapter);
					}else if(moduleId == 7 && subType == 6){
						lvShow.setAdapter(travelAdapter);
					}else if(moduleId == 6 && subType == 1){
						lvShow.setAdapter(serviceAdapter);
					}else if(moduleId == 6 && subType == 2){
						lvShow.setAdapter(purAdapter);
					}else if(moduleId == 6 && subType == 3){
						lvShow.setAdapter(logisticsAdapter);
					}else if(moduleId == 6 && subType == 13){
						lvShow.setAdapter(togetherAdapter);
					}else if(moduleId == 5 && subType == 7){
						lvShow.setAdapter(houseAdapter);
					}else if(moduleId == 5 && subType == 8){
						lvShow.setAdapter(houseAdapter);
					}else if(moduleId == 5 && subType == 9){
						lvShow.setAdapter(houseAdapter);
					}else if(moduleId == 5 && subType == 10){
						lvShow.setAdapter(houseAdapter);
					}else if(moduleId == 5 && subType == 11){
						lvShow.setAdapter(houseAdapter);
					}else if(moduleId == 5 && subType == 12){
						lvShow.setAdapter(houseAdapter);
					}else if(mId == 25){
						lvShow.setAdapter(goodsAdapter);
					}else if(mId == 2){
						lvShow.setAdapter(merchantAdapter);
					}
					refresh_flag = false;
				}else{
					if(moduleId == 22){
						pcAdapter.notifyDataSetChanged();
					}else if(moduleId == 9){
						jobAdapter.notifyDataSetChanged();
					}else if(moduleId == 10){
						secondAdapter.notifyDataSetChanged();
					}else if(moduleId == 17){
						groupAdapter.notifyDataSetChanged();
					}else if(subType == 5){
						hotelAdapter.notifyDataSetChanged();
					}else if(moduleId == 7 && subType == 4){
						ticketAdapter.notifyDataSetChanged();
					}else if(moduleId == 7 && subType == 6){
						travelAdapter.notifyDataSetChanged();
					}else if(moduleId == 6 && subType == 1){
						serviceAdapter.notifyDataSetChanged();
					}else if(moduleId == 6 && subType == 2){
						purAdapter.notifyDataSetChanged();
					}else if(moduleId == 6 && subType == 3){
						logisticsAdapter.notifyDataSetChanged();
					}else if(moduleId == 6 && subType == 13){
						togetherAdapter.notifyDataSetChanged();
					}else if(moduleId == 5 && subType == 7){
						houseAdapter.notifyDataSetChanged();
					}else if(moduleId == 5 && subType == 8){
						houseAdapter.notifyDataSetChanged();
					}else if(moduleId == 5 && subType == 9){
						houseAdapter.notifyDataSetChanged();
					}else if(moduleId == 5 && subType == 10){
						houseAdapter.notifyDataSetChanged();
					}else if(moduleId == 5 && subType == 11){
						houseAdapter.notifyDataSetChanged();
					}else if(moduleId == 5 && subType == 12){
						houseAdapter.notifyDataSetChanged();
					}else if(mId == 25){
						goodsAdapter.notifyDataSetChanged();
					}else if(mId == 2){
						merchantAdapter.notifyDataSetChanged();
					}	
				}
				break;
				
			case 103:
				string = "数据解析错误";
				ToastUtil.showMsg(VoiceSearchList.this, string);
				break;
			case 104:
				string = "暂无查询信息";
				ToastUtil.showMsg(VoiceSearchList.this, string);
				break;
			case 105:
				string = "获取数据异常";
				ToastUtil.showMsg(VoiceSearchList.this, string);
				break;
			}
		}
	};
	
	

	/**
	 * Empties only the accumulated list for the current kind and notifies its adapter, so the view
	 * blanks before page 1 of the new filter arrives. The per-page list is not touched here. The
	 * null test passes only for the branch that init allocated.
	 */
	private void clearInfoLists (){
		if(moduleId == 22){
			
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				pcAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 9){
		
			if(jobInfoLists!= null){
				jobInfos_All.clear();
				jobAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 10){
			
			if(secondInfosLists!= null){
				secondInfos_All.clear();
				secondAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 17){
			if(groupInfosLists!= null){
				groupInfos_All.clear();
				groupAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 7 && subType == 5){
			if(hotelInfoLists!= null){
				hotelInfos_All.clear();
				hotelAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 7 && subType == 4){
			if(ticketInfosLists!= null){
				ticketInfos_All.clear();
				ticketAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 7 && subType == 6){
			if(travelInfosLists!= null){
				travelInfos_All.clear();
				travelAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 6 && subType == 1){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				serviceAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 6 && subType == 2){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				purAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 6 && subType == 3){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				logisticsAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 6 && subType == 13){
			if(togetherInfos!= null){
				togetherInfos_All.clear();
				togetherAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 5 && subType ==7){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				houseAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 5 && subType ==8){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				houseAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 5 && subType ==9){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				houseAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 5 && subType ==10){
			
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				houseAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 5 && subType ==11){
			
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				houseAdapter.notifyDataSetChanged();
			}
		}else if(moduleId == 5 && subType ==12){
			if(pcInfoLists!= null){
				pcInfos_All.clear();
				houseAdapter.notifyDataSetChanged();
			}
		}else if(mId == 25){
			if(goodsInfosLists!= null){
				goodsInfos_All.clear();
				goodsAdapter.notifyDataSetChanged();
			}
		}else if(mId == 2){
			if(merchantInfosLists!= null){
				merchantInfos_All.clear();
				merchantAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Opens the detail screen for a clicked row. position indexes the accumulated list, which is
	 * the list the bound adapter displays.
	 */
	private void listener(){
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if(moduleId == 22){
		
					intent = new Intent(VoiceSearchList.this,CarpoolingDetails.class);
					intent.putExtra("isCar", pcInfos_All.get(position).getIscar());
					intent.putExtra("id",  pcInfos_All.get(position).getId());
					startActivity(intent);
					
				}else if(moduleId == 9){
					
					intent = new Intent(VoiceSearchList.this,JobDetails.class);
					intent.putExtra("id", jobInfos_All.get(position).getId());
					startActivity(intent);
					
				}else if(moduleId == 10){
					
					intent = new Intent(VoiceSearchList.this,SecondDetails.class);
					intent.putExtra("id", secondInfos_All.get(position).getId());
					startActivity(intent);
					
				}else if(moduleId == 17){
					
					intent = new Intent(VoiceSearchList.this,GroupDetails.class);
					intent.putExtra("type", "团购");
					intent.putExtra("id", groupInfos_All.get(position).getId());
					intent.putExtra("imgurl",groupInfos_All.get(position).getImgUrl());
					intent.putExtra("index", 1);
					startActivity(intent);
				}else if(moduleId == 7 && subType == 5){
					
					intent = new Intent(VoiceSearchList.this,HotelDetails.class);
					intent.putExtra("id", hotelInfos_All.get(position).getId());
					startActivity(intent);
				}else if(moduleId == 7 && subType == 4){
					
					intent = new Intent(VoiceSearchList.this,TicketDetails.class);
					intent.putExtra("id",ticketInfos_All.get(position).getId());
					intent.putExtra("title", "机票详情");
					startActivity(intent);
				}else if(moduleId == 7 && subType == 6){
					
					intent = new Intent(VoiceSearchList.this,TravelDetails.class);
					intent.putExtra("id",travelInfos_All.get(position).getId());
					intent.putExtra("type", catName);
					intent.putExtra("title", "旅游");
					startActivity(intent);
				}else if(moduleId == 6 && subType == 1){
					// Module 6 subtypes 1 and 2 open the same PurSerDetails screen. They differ in
					// the flag saved through StringUtil.savaType just before the launch: false
					// here, true for subtype 2.
					StringUtil.savaType(VoiceSearchList.this, false);
					intent = new Intent(VoiceSearchList.this,PurSerDetails.class);
					intent.putExtra("siteid",pcInfos_All.get(position).getCatid());
					intent.putExtra("type", tvType.getText().toString());
					intent.putExtra("id", pcInfos_All.get(position).getId());
					startActivity(intent);
				}else if(moduleId == 6 && subType == 2){
					StringUtil.savaType(VoiceSearchList.this, true);
					intent = new Intent(VoiceSearchList.this,PurSerDetails.class);
					intent.putExtra("id", pcInfos_All.get(position).getId());
					intent.putExtra("siteid", pcInfos_All.get(position).getCatid());
					intent.putExtra("type", tvType.getText().toString());
					startActivity(intent);
				}else if(moduleId == 6 && subType == 3){
					
					intent = new Intent(VoiceSearchList.this,LogisticsDetails.class);
					intent.putExtra("id", pcInfos_All.get(position).getId());
					intent.putExtra("whatType", pcInfos_All.get(position).getType());
					intent.putExtra("type", pcInfos_All.get(position).getType());
					startActivity(intent);
					
				}else if(moduleId == 6 && subType == 13){
					
					intent = new Intent(VoiceSearchList.this,TogetherDetails.class);
					intent.putExtra("id", togetherInfos_All.get(position).getId());
					intent.putExtra("catid", togetherInfos_All.get(position).getCatid());
					intent.putExtra("username", togetherInfos_All.get(position).getUsername());
					if(togetherInfos_All.get(position).getTThumb() != null){
						intent.putExtra("imgurl", togetherInfos_All.get(position).getTThumb());
					}
					startActivity(intent);
					
				}else if(moduleId == 5){
					// Module 5 routes by each row's own ali value, not by subType. A row with ali
					// "9" opens HouseRentDetails with typeIndex 2. "11" opens PurSerDetails with
					// siteid 7 and typeIndex 4. Values outside 7 to 12 open nothing.
					int index = Integer.valueOf(pcInfos_All.get(position).getAli());
					if(index==7){
						intent = new Intent(VoiceSearchList.this,HouseSaleDetails.class);
						intent.putExtra("isSale", true);
						intent.putExtra("id", pcInfos_All.get(position).getId());
						startActivity(intent);
					}else if(index == 8){
						intent = new Intent(VoiceSearchList.this,HouseRentDetails.class);
						intent.putExtra("typeIndex", 1);
						intent.putExtra("id", pcInfos_All.get(position).getId());
						startActivity(intent);
					}else if(index == 9){
						intent = new Intent(VoiceSearchList.this,HouseRentDetails.class);
						intent.putExtra("typeIndex", 2);
						intent.putExtra("id", pcInfos_All.get(position).getId());
						startActivity(intent);
					}else if(index==10){
						intent = new Intent(VoiceSearchList.this,HouseRentDetails.class);
						intent.putExtra("typeIndex", 3);
						intent.putExtra("id", pcInfos_All.get(position).getId());
						startActivity(intent);
					}else if(index==11){
						StringUtil.savaType(VoiceSearchList.this, false);
						intent = new Intent(VoiceSearchList.this,PurSerDetails.class);
						intent.putExtra("typeIndex", 4);
						intent.putExtra("id", pcInfos_All.get(position).getId());
						intent.putExtra("siteid", 7);
						intent.putExtra("type", tvType.getText().toString());
						startActivity(intent);
					}else if(index==12){
						intent = new Intent(VoiceSearchList.this,HouseSaleDetails.class);
						intent.putExtra("isSale", false);
						intent.putExtra("id", pcInfos_All.get(position).getId());
						startActivity(intent);						
					}
				}else if(mId == 25){
					intent = new Intent(VoiceSearchList.this,MyStoreDetail.class);
					// The goods row keeps userId and goodsid as text, which is parsed to int for
					// the detail screen.
					intent.putExtra("userId", Integer.valueOf(goodsInfos_All.get(position).getUserId()));
					intent.putExtra("id", Integer.valueOf(goodsInfos_All.get(position).getGoodsid()));
					startActivity(intent);
				}else if(mId == 2){
					// 企业列表商铺跳转
					CommonListInfo info = merchantInfos_All.get(position);
					intent = new Intent(VoiceSearchList.this, InfomationDataActivity.class);
					// A non-zero getUserId wins. Otherwise the text getUserid is parsed, so a row
					// with getUserId 0 and getUserid "58" sends 58.
					intent.putExtra("userId", info.getUserId()!=0?info.getUserId():Integer.valueOf(info.getUserid()).intValue());
					intent.putExtra("UserName", info.getUserName());
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Starts a fetch for the current page and filters only when a network is reported. Otherwise
	 * it shows a toast and starts no task.
	 */
	private void getSubscribeListData() {

		if(NetStates.isNetworkConnected(this)){
			new GetSubscribeListDataTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	
	}

	/**
	 * Builds the query on a background thread and parses the reply on the main thread. The
	 * progress dialog is shown in onPreExecute and cancelled in onPostExecute.
	 */
	class GetSubscribeListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// names[i] is paired with values[i], so every names.add must be followed by its value
			// in the same order.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			// Search request: action, areaid, then either the service pair (moduleid 2 and typeid)
			// or key with a module selector and catid.
			if(!isPur){
				names.add("action");
				if(isServiceLbsAty){
					values.add("getsjinfo");
				}else{
					values.add("inputsearch");
				}
				names.add("areaid");
				values.add(String.valueOf(areaId));
				
				if(isServiceLbsAty){
					names.add("moduleid");
					values.add("2");
					
					names.add("typeid");
					values.add(String.valueOf(catId));
				}else{
					names.add("key");
		
					values.add(key);
					if(mId == 25){
						names.add("module");
						values.add(String.valueOf(mId));
					}else if(mId == 2){
						names.add("type");
						values.add("store");
					}else{
						names.add("moduleid");
						values.add(String.valueOf(moduleId));
					}
					// ali is sent only for module 6, and subtype 13 omits it.
					if(moduleId == 6){
						if(subType!=13){
							names.add("ali");
							values.add(String.valueOf(subType));
						}
					}
					// Search and list launches send catId as is. Otherwise a category named "未分类"
					// sends "0" and any other sends catId.
					names.add("catid");
					if(isSearch || isList){
						values.add(catId);
					}else{
						if(ssInfo.getCatName().equals("未分类")){
							values.add("0");
						}else{
							values.add(catId);
						}
					}
				}
				
			}else{
			
				// The isPur request ignores key and sends mId both as moduleid and as gskey.
				names.add("action");
				values.add("getsjinfo");
				
				// catId 6 or 7 is sent as siteid, anything else as typeid
				if(catId.equals("6") || catId.equals("7")){
					names.add("siteid");
					values.add(catId);
				}else{
					names.add("typeid");
					values.add(catId);
				}
				names.add("moduleid");
				values.add(""+mId);
				
				names.add("areaid");
				values.add(String.valueOf(areaId));
				
				names.add("gskey");
				values.add(""+mId);
			}
			
			// Both coordinates are sent only when both are known; otherwise both are sent as the
			// text "false".
			if(latitude != null && longitude != null){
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
			
			// Paging parameters are shared by both request shapes. After one successful pull-up,
			// page=2 and pagesize=10 are sent.
			names.add("page");
			values.add(String.valueOf(page));
			names.add("pagesize");
			values.add(String.valueOf(pageSize));
			names.add("back");
			values.add("json");
			String method = "http://www.shop-service.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(method, names, values);
		}

		/**
		 * Empty replies show a timeout toast, and "error" posts 105. Otherwise, when
		 * JsonTools.getResult returns "succeed", the data part goes to the parser for the current
		 * kind; any other result text is shown as a toast.
		 */
		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(VoiceSearchList.this, dialog);
			if(TextUtils.isEmpty(data)){
				ToastUtil.showMsg(VoiceSearchList.this, "连接超时");
			}else{
				if(data.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String string = JsonTools.getResult(data, handler);
					if(string.equals("succeed")){
						data = JsonTools.getData(data, handler);
						// Each parser is given handler and the page list chosen by the same
						// conditions as in init.
						if(moduleId == 22){
							JsonTools.getNewCommonList(data,handler, pcInfoLists);
						}else if(moduleId == 9){
							JsonTools.getJobList(data,handler, jobInfoLists);
						}else if(moduleId == 10){
							JsonTools.getSecondList(data,handler, secondInfosLists);
						}else if(moduleId == 17){
							JsonTools.getGroupList(data,handler, groupInfosLists);
						}else if(moduleId == 6 && subType == 1){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 6 && subType == 2){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 6 && subType == 3){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 6 && subType == 13){
							JsonTools.getTogetherList(data, handler, togetherInfos);
						}else if(moduleId == 7 && subType == 5){
							JsonTools.getHotelList(data, handler, hotelInfoLists);
						}else if(moduleId == 7 && subType == 4){
							JsonTools.getTicketList(data, handler, ticketInfosLists);
						}else if(moduleId == 7 && subType == 6){
							JsonTools.getTravelList(data, handler, travelInfosLists);
						}else if(moduleId == 5 && subType ==7){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 5 && subType ==8){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 5 && subType ==9){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 5 && subType ==10){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 5 && subType ==11){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(moduleId == 5 && subType ==12){
							JsonTools.getCommonList(data, handler, pcInfoLists);
						}else if(mId == 25){
							// This branch takes a returned list instead of filling one in place,
							// and it posts 102 itself.
							goodsInfosLists = JsonTools.getGoodsInfo(data, handler);
							handler.sendEmptyMessage(102);
						}else if(mId == 2){
							JsonTools.getCompanyList(data, handler, merchantInfosLists);
						}
						
					}else{
						ToastUtil.showMsg(VoiceSearchList.this, string);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(VoiceSearchList.this, dialog);
		}
	}
	
	/**
	 * Removes every pending message and callback from handler, so nothing queued runs against the
	 * finished screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Pull-up: after a 1000 ms delay, requests the next page only when the last parsed page was
	 * full.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				int size = 0;
				if(moduleId == 22){
					size = pcInfoLists.size();
				}else if(moduleId == 9){
					size = jobInfoLists.size();
				}else if(moduleId == 10){
					size = secondInfosLists.size();
				}else if(moduleId == 17){
					size = groupInfosLists.size();
				}else if(moduleId == 7 && subType == 5){
					size = hotelInfoLists.size();
				}else if(moduleId == 7 && subType == 4){
					size = ticketInfosLists.size();
				}else if(moduleId == 7 && subType ==6){
					size = travelInfosLists.size();
				}else if(moduleId == 6 && subType == 1){
					size = pcInfoLists.size();
				}else if(moduleId == 6 && subType == 2){
					size = pcInfoLists.size();
				}else if(moduleId == 6 && subType == 3){
					size = pcInfoLists.size();
				}else if(moduleId == 6 && subType == 13){
					size = togetherInfos.size();
				}else if(moduleId == 5 && subType == 7){
					size = pcInfoLists.size();
				}else if(moduleId == 5 && subType == 8){
					size = pcInfoLists.size();
				}else if(moduleId == 5 && subType == 9){
					size = pcInfoLists.size();
				}else if(moduleId == 5 && subType == 10){
					
					size = pcInfoLists.size();
				}else if(moduleId == 5 && subType == 11){
					
					size = pcInfoLists.size();
				}else if(moduleId == 5 && subType == 12){
					size = pcInfoLists.size();
				}else if(mId == 25){
					size = goodsInfosLists.size();
				}else if(mId == 2){
					size = merchantInfosLists.size();
				}
				
				// With pageSize 10, a last page of 10 rows moves page to 2 and fetches. A page of
				// 7 rows, or of 0 rows, shows the no-more-data toast instead.
				if(size == 0){
					Toast.makeText(VoiceSearchList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else if(size == pageSize){
					page ++ ;
					getSubscribeListData();
				}else{
					Toast.makeText(VoiceSearchList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}
				// Ends the footer animation in every case, even while the next page is still
				// loading.
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);		
	}
	
	/**
	 * Pull-down: after a 1000 ms delay, clears the shown rows and requests page 1 again.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {	
				// Clears the shown rows and notifies the adapter; the list is refilled when the
				// page 1 response reaches the 102 handler.
				if(moduleId == 22){
					
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						pcAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 9){
				
					if(jobInfoLists!= null){
						jobInfos_All.clear();
						jobAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 10){
					
					if(secondInfosLists!= null){
						secondInfos_All.clear();
						secondAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 17){
					if(groupInfosLists!= null){
						groupInfos_All.clear();
						groupAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 7 && subType == 5){
					if(hotelInfoLists!= null){
						hotelInfos_All.clear();
						hotelAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 7 && subType == 4){
					if(ticketInfosLists!= null){
						ticketInfos_All.clear();
						ticketAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 7 && subType == 6){
					if(travelInfosLists!= null){
						travelInfos_All.clear();						
						travelAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 6 && subType == 1){
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						serviceAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 6 && subType == 2){
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						purAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 6 && subType == 3){
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						logisticsAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 6 && subType == 13){
					if(togetherInfos!= null){
						togetherInfos_All.clear();
						togetherAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 5 && subType ==7){
					
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						houseAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 5 && subType ==8){
					
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						houseAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 5 && subType ==9){
					
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						houseAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 5 && subType ==10){
					
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						houseAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 5 && subType ==11){
					
					if(pcInfoLists!= null){
						pcInfos_All.clear();
						houseAdapter.notifyDataSetChanged();
					}
				}else if(moduleId == 5 && subType ==12){
					if(pcInfoLists!= null){
						pcInfos_All.clear();	
						houseAdapter.notifyDataSetChanged();
					}
				}else if(mId == 25){
					if(goodsInfosLists!= null){
						goodsInfos_All.clear();
						goodsAdapter.notifyDataSetChanged();
					}
				}else if(mId == 2){
					if(merchantInfosLists!= null){
						merchantInfos_All.clear();
						merchantAdapter.notifyDataSetChanged();
					}
				}
				// page goes back to 1 only after the rows are cleared, so the fresh first page is
				// not appended after old rows.
				page = 1;
				getSubscribeListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
}
