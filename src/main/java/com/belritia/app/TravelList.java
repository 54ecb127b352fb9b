/*
 * Shows a paged, filterable list of travel listings: flight, train and road tickets, hotels,
 * short-term rentals, or travel items, chosen by the "index" extra. Each tap on the filter bar
 * opens a popup menu or wheel dialog. Confirming a choice stores a filter field and its flag,
 * clears the accumulated list, resets page to 1 and calls getTravelListData, which starts
 * ListAsyncTask. The task turns the shared filter fields into request parameters in the
 * background, then parses the reply on the main thread into one of three page lists. Message 102
 * on handler appends that page to the matching accumulated list, which backs the adapter.
 * Pull-down reloads page 1 and pull-up asks for the next page; onDestroy resets the static time
 * fields and the Const area ids.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.adapter.HotelNewAdapter;
import com.belritia.adapter.TicketNewAdapter;
import com.belritia.adapter.TravelNewAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.FlyCompanyMenu;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;

public class TravelList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, OnWheelChangedListener,
		DialogInterface.OnCancelListener {
	
	/**
	 * Static, so they are shared by every instance of this screen; clearData sets them back to
	 * null when the activity is destroyed.
	 */
	public static String ctime = null;
	public static String mtime = null;
	public static String time = null;
	public static String day = null;
	private PullToRefreshView mPullToRefreshView;
	private ListView mTraverList;
	private View view;
	private Intent intent;
	private String mTag = null;
	private TextView mTypeName,mAreaName,mPrice,mMore,mTitle;
	private PopMenu popMenu;
	private PopAreaMenu areaMenu;
	private EditText mSearchEdit;
	private CityInfo cityInfo;
	private TypeInfo typeInfo;
	/**
	 * page starts at 1 and is sent with pageSize 10 on every request. areaid and typeid stay at -1
	 * unless the stored city or type supplies a value in init, or a picker sets one.
	 */
	private int typeId,areaid=-1,typeid=-1,page=1,pageSize=10,selectId,
			firstId,ali,userId;
	/**
	 * -1 means no price filter, because ListAsyncTask sends minprice and maxprice only when they
	 * are 0 or more.
	 */
	private double minprice=-1,maxprice=-1;
	private String content=null,type,firstName;
	private TravelNewAdapter adapter;
	private HotelNewAdapter hotelAdapter;
	private TicketNewAdapter ticketAdapter;
	/**
	 * Each kind has a pair of lists: the first receives one parsed page, and the _All list
	 * collects every loaded page and is the list its adapter wraps.
	 */
	private ArrayList<TravelInfo> infos=null,infos_All=null;
	private ArrayList<HotelInfo> hotel_infos=null,hotel_infos_All=null;
	private ArrayList<TicketInfo> ticket_infos=null,ticket_infos_All=null;
	/**
	 * While true, the next page that arrives installs the adapter on the ListView instead of only
	 * notifying it. onRestart sets it back to true.
	 */
	private boolean refresh_flag=true;
	private WaitProgressDialog dialog;
	private boolean fromFlag;
	private Boolean fromResult;
	/**
	 * Read from the "index" extra, with -1 when the extra is absent. Values 4 to 8 are handled
	 * too, and any value not matched uses the travel list, its adapter and its parser.
	 */
	private int typeIndex=0;//1为机票，2为酒店，3为景点门票
	private ArrayList<TypeInfo> typeInfos=null,types=null;
	private ArrayList<CityInfo> areaInfos=null;
	private String[] mFBTimeDatas,mDayDatas;
	private WheelView mFaBuTime,mDayTime;
	private View mContent;
	private Button FBConfirm,FBCancel;
	private Dialog dlg;
	private String typename,title,stateName,hotelName,mainName;
	private TypeInfo changeTypeInfo;
	/**
	 * ccity is set by the picker under the mPrice label and mcity by the picker under mMore. Only
	 * positive ids reach the request, so the initial -1 means no city filter.
	 */
	private int ccity=-1,mcity=-1,hotelDay;
	/**
	 * Each flag switches on an optional request parameter. Some are reset after the first page is
	 * shown, in handler.
	 */
	private Boolean isType=false,isType2=false,hotelLocation=false,hotelTime=false,isHotelDay=false,istravelApp=false,
			istravelArea=false;
	/**
	 * Passed to every three-argument-plus-tag PopAreaMenu this screen builds; they are never
	 * changed here.
	 */
	private int X=1,Y=1;
	/**
	 * Refreshed from storage in onPreExecute. When either value is null, the request sends the
	 * literal "false" for both.
	 */
	private String longitude=null,latitude=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android accepts window features only before setContentView, so this call must stay above
		// the next line.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_list_layout);
		StringUtil.setColor(TravelList.this,
				getResources().getColor(R.color.title_background_color));
		init();
	}	

	private void init() {
		// Views are looked up first, because initTitle writes to mTitle and the filter labels.
		mTraverList = (ListView) findViewById(R.id.traverl_list);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName = (TextView) findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mPrice = (TextView) findViewById(R.id.price);
		mMore = (TextView) findViewById(R.id.more);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		intent = getIntent();
		// All extras are read before initTitle, which depends on typeIndex, ali and fromFlag.
		typeIndex = intent.getIntExtra("index", -1);
		types = (ArrayList<TypeInfo>) intent.getSerializableExtra("info");
		typeId = intent.getIntExtra("typeId", -1);
		typename = intent.getStringExtra("typename");
		mainName = intent.getStringExtra("type");
		selectId = intent.getIntExtra("selectId", -1);
		firstId = intent.getIntExtra("firstId", -1);
		ali = intent.getIntExtra("ali", -1);
		firstName = intent.getStringExtra("firstName");
		fromResult = intent.getBooleanExtra("fromResult", false);
		fromFlag = intent.getBooleanExtra("fromFlag", false);
		initTitle();
		// The stored city and type give the default areaid and typeid, but only when their name is
		// non-null.
		cityInfo = StringUtil.getCity(this);
		if (cityInfo.getAreaname() != null) {
			areaid = cityInfo.getAreaid();
		}
		typeInfo = StringUtil.getType(this);
		if (typeInfo.getTypeName() != null) {
			typeid = typeInfo.getTypeId();
		}
		
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		infos = new ArrayList<TravelInfo>();
		infos_All = new ArrayList<TravelInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		hotel_infos = new ArrayList<HotelInfo>();
		hotel_infos_All = new ArrayList<HotelInfo>();
		ticket_infos = new ArrayList<TicketInfo>();
		ticket_infos_All = new ArrayList<TicketInfo>();
		// Each adapter wraps its _All list, so appending to that list and then notifying is enough
		// to refresh it. None is attached to the ListView until handler receives the first page.
		adapter = new TravelNewAdapter(TravelList.this, infos_All);
		hotelAdapter = new HotelNewAdapter(TravelList.this, hotel_infos_All);
		ticketAdapter = new TicketNewAdapter(TravelList.this, ticket_infos_All,typeIndex);
		// Starts the first load with the defaults read above.
		getTravelListData();
		mTraverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the _All list of the current kind, matching the parser chosen
				// in onPostExecute. For example, typeIndex 4 reads ticket_infos_All and opens
				// TicketDetails titled for train tickets. Kinds 2 and 8 share HotelDetails, and 8
				// also passes typeindex 8.
				if (typeIndex == 1) {
					TicketInfo info = ticket_infos_All.get(position);
					intent = new Intent(TravelList.this, TicketDetails.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("title", "机票详情");
					intent.putExtra("fromList", true);
					startActivity(intent);
				} else if (typeIndex == 2) {
					HotelInfo info = hotel_infos_All.get(position);
					intent = new Intent(TravelList.this, HotelDetails.class);
					intent.putExtra("id", info.getId());
					startActivity(intent);
				} else if (typeIndex == 3) {
					TravelInfo info = infos_All.get(position);
					intent = new Intent(TravelList.this, TravelDetails.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("fromList", true);
					intent.putExtra("title", mTitle.getText().toString());
					startActivity(intent);
				} else if (typeIndex == 4) {
					TicketInfo info = ticket_infos_All.get(position);
					intent = new Intent(TravelList.this, TicketDetails.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("fromList", true);
					intent.putExtra("title", "火车票详情");
					startActivity(intent);
				} else if (typeIndex == 5) {
					TicketInfo info = ticket_infos_All.get(position);
					intent = new Intent(TravelList.this, TicketDetails.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("fromList", true);
					intent.putExtra("title", "公路客票详情");
					startActivity(intent);
				} else if (typeIndex  == 8) {
					HotelInfo info = hotel_infos_All.get(position);
					intent = new Intent(TravelList.this, HotelDetails.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("typeindex", 8);
					startActivity(intent);
				} else {
					TravelInfo info = infos_All.get(position);
					intent = new Intent(TravelList.this, TravelDetails.class);
					intent.putExtra("id", info.getId());
					intent.putExtra("title", mTitle.getText().toString());
					startActivity(intent);
				}
			}
		});
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Returning false lets the widget go
				// on with its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					}
					content = mSearchEdit.getText().toString();
					// An empty keyword only shows a toast and no request is made.
					if (TextUtils.isEmpty(content)) {
						ToastUtil.showMsg(TravelList.this, "请输入关键字");
					} else {
						// A new keyword starts again at page 1 with all three lists emptied, so
						// old results are not mixed in.
						page = 1;
						if (infos_All != null) {
							infos_All.clear();
							hotel_infos_All.clear();
							ticket_infos_All.clear();
							adapter.notifyDataSetChanged();
							hotelAdapter.notifyDataSetChanged();
							ticketAdapter.notifyDataSetChanged();
						}
						getTravelListData();
					}
					
				}
				return false;
			}
		});
	}
	private void initTitle() {
		// Sets the header and the filter labels for typeIndex. ali is -1 when its extra is absent,
		// so any ali of 0 or more selects the special-offer title. ListAsyncTask sends ali only
		// when it is above 0, so ali 0 changes the title without adding the parameter. For kinds
		// 3, 6, 7 and unmatched values, the filter labels keep their layout text.
		if (typeIndex == 1) {
			mAreaName.setText("班次");
			mPrice.setText("出发城市");
			mMore.setText("目的城市");
			if (ali < 0) {
				mTitle.setText("机票");
			} else {
				mTitle.setText("特价票");
			}
			
		} else if (typeIndex == 2) {
			mAreaName.setText("入住地点");
			mPrice.setText("入住时间");
			mMore.setText("入住天数");
			if (ali < 0) {
				mTitle.setText("酒店");
			} else {
				mTitle.setText("特价房");
			}
		} else if (typeIndex == 3) {
			mTitle.setText("景点门票");
		} else if (typeIndex == 4) {
			mAreaName.setText("班次");
			mPrice.setText("出发城市");
			mMore.setText("目的城市");
			mTitle.setText("车船票");
		} else if (typeIndex == 5) {
			mAreaName.setText("班次");
			mPrice.setText("出发城市");
			mMore.setText("目的城市");
			mTitle.setText("公路客票");
		}  else if (typeIndex == 6) {
			if (ali < 0) {
				mTitle.setText("旅游线路");
			} else {
				mTitle.setText("特价游");
			}
		} else if (typeIndex == 7) {
			if (fromFlag) {
				mTitle.setText("导游");
			} else {
				mTitle.setText("旅行社");
			}
		} else if (typeIndex == 8) {
			mTitle.setText("短租房");
			mAreaName.setText("入住地点");
			mPrice.setText("入住时间");
			mMore.setText("入住天数");
		} else {
			mTitle.setText("旅行票务");
		}
	}
	
	/**
	 * 
	 * @param title
	 * 根据标题获取下标
	 */
	private void getIndex(String title) {
		// Sets typeIndex from an exact title match; a title that matches none leaves typeIndex
		// unchanged.
		if (title.equals("机票")) {
			typeIndex = 1;
		} else if (title.equals("酒店")) {
			typeIndex = 2;
		} else if (title.equals("航运船票")) {
			typeIndex = 3;
		} else if (title.equals("火车票")) {
			typeIndex = 4;
		} else if (title.equals("公路客票")) {
			typeIndex = 5;
		} else if (title.equals("景点线路")) {
			typeIndex = 6;
		} else if (title.equals("旅行")) {
			typeIndex = 7;
		} else if (title.equals("短租房")) {
			typeIndex = 8;
		} 
	}
	/**
	 * 获取列表信息
	 */
	private void getTravelListData() {
		// Every load goes through here. Without a network connection it shows a toast and no task
		// starts, while any page or list change the caller already made stays in place.
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(TravelList.this, "网络连接不可用");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress dialog is cancelled so it does not outlive the activity's window.
		if(dialog.isShowing()){
			dialog.cancel();
		}
		// Pending messages are dropped so handler does not update the list after the activity is
		// gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		//每次退出页面清空当前数据
		clearData();
	}
	
	private void clearData() {
		//城市重置为-1
		Const.areaId1 = -1;
		Const.areaId3 = -1;
		mcity = -1;
		ccity = -1;
		ctime = null;
		mtime = null;
		time = null;
		day = null;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return, ccity and mcity take the Const area ids, but only where the matching Const
		// name is non-null. No request is started here; refresh_flag makes the next delivered page
		// reinstall the adapter.
		if (Const.areaName1 != null) {
			ccity = Const.areaId1;
		}
		if (Const.areaName3 != null) {
			mcity = Const.areaId3;
		}
		refresh_flag = true;
	}
	/**
	 * 页面按钮和筛选栏的点击事件
	 */
	public void onAction(View v) {
		// The tapped view is kept because listener callbacks that run later anchor their popups to
		// it.
		view = v;
		switch (v.getId()) {
		case R.id.btn_publish:
			// A userId of 0 or less is treated as not logged in and sends the user to UserLogin.
			if(userId <= 0){
				ToastUtil.showMsg(TravelList.this, "请先登录");
				intent = new Intent(TravelList.this,UserLogin.class);
				startActivity(intent);
			} else {
				// Every branch opens PublishType. RightId is added only when ali is below 0, with
				// one constant per kind, and selectId 6 is always added.
				if (typeIndex == 1) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 1293);
					}
				} else if (typeIndex == 2) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 1294);
					}
				} else if (typeIndex == 3) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 1296);
					}
				} else if (typeIndex == 4) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 12277);
					}
				} else if (typeIndex == 5) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 12278);
					}
				} else if (typeIndex == 6) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 12279);
					}
				} else if (typeIndex == 7) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 12280);
					}
				} else if (typeIndex == 8) {
					intent = new Intent(TravelList.this, PublishType.class);
					if (ali < 0) {
						intent.putExtra("RightId", 12281);
					}
				} else {
					intent = new Intent(TravelList.this, PublishType.class);
				}
				intent.putExtra("selectId", 6);
				startActivity(intent);
			}	
			break;
			
		case R.id.voice_layout:
			// The field is cleared first, so the dictated text appended in getContent replaces any
			// earlier keyword; the cursor then moves to the end.
			mSearchEdit.setText(null);
			showIatDialog(false);
			setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
				
				@Override
				public void getContent(String content) {
					mSearchEdit.append(content);
					mSearchEdit.setSelection(mSearchEdit.length());
				}
			});
			
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.type_name:// 主分类
			// The category menu is disabled for typeIndex 9. Once typeInfos is cached the menu
			// opens at once; otherwise getTypeInfo is called with the stored type id, and
			// typeOnclickListener caches the list and shows the menu when it is called.
			if (typeIndex != 9) {
				if (typeInfos.size() > 0) {
					page = 1;
					popMenu = new PopMenu(TravelList.this, typeInfos);
					popMenu.showAsDropDownp1(view);
					popMenu.setUpDownOnclickListener(downOnclickListener);
				} else {
					typeid = typeInfo.getTypeId();
					getTypeInfo(typeid);
					setTypeOnclickListener(typeOnclickListener);
				}
			}
			break;
		case R.id.search_ok:
			content = mSearchEdit.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastUtil.showMsg(TravelList.this, "请输入关键字");
			} else {
				page = 1;
				if (infos != null) {
					infos_All.clear();
					hotel_infos_All.clear();
					ticket_infos_All.clear();
					adapter.notifyDataSetChanged();
					hotelAdapter.notifyDataSetChanged();
					ticketAdapter.notifyDataSetChanged();
				}
				getTravelListData();
			}
			break;
		case R.id.area_name:
			// Kinds 1, 4 and 5 use this slot for FlyCompanyMenu, whose choice becomes mTag. Every
			// other kind gets the multi-level area picker, and areaid is reset to 0 before the
			// choice.
			if (typeIndex == 3 || typeIndex == 6 || typeIndex == 7) {
				areaid = 0;
				if (areaInfos.size() > 0) {
					areaMenu = new PopAreaMenu(TravelList.this, areaInfos, X, Y, "1");
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener3);
				} else {
					getHotelInfo(0);
					setAreaListener(areaListener3);
				}
			} else if (typeIndex == 1 || typeIndex == 4 || typeIndex == 5) {
				FlyCompanyMenu priceMenu = new FlyCompanyMenu(TravelList.this, typeIndex);
				priceMenu.showAsDropDownp1(v);
				priceMenu.setFlyListener(priceListener2);
			} else if (typeIndex == 2 || typeIndex == 8) {
				areaid = 0;
				if (areaInfos.size() > 0) {
					areaMenu = new PopAreaMenu(TravelList.this, areaInfos, X, Y, "1");
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener3);
				} else {
					getHotelInfo(0);
					setAreaListener(areaListener3);
				}
			} else {
				areaid = 0;
				if (areaInfos.size() > 0) {
					areaMenu = new PopAreaMenu(TravelList.this, areaInfos, X, Y, "1");
					areaMenu.showAsDropDownp2(view);
					areaMenu.setAreaOnclickListener3(areaOnclickListener3);
				} else {
					getHotelInfo(0);
					setAreaListener(areaListener3);
				}
			}
			break;
		case R.id.price:
			// Kinds 3, 6, 7 and unmatched values get the price menu. Kinds 1, 4 and 5 get the
			// departure-city picker, and kinds 2 and 8 get the date wheel.
			if (typeIndex == 3 || typeIndex == 6 || typeIndex ==7) {
				PriceMenu priceMenu = new PriceMenu(TravelList.this);
				priceMenu.showAsDropDownp1(v);
				priceMenu.setPriceListener(priceListener);
			} else if (typeIndex == 1 || typeIndex == 4 || typeIndex ==5) {
				areaid = 0;
				if (areaInfos.size() > 0) {
					page = 1;
					areaMenu = new PopAreaMenu(TravelList.this, areaInfos);
					areaMenu.showAsDropDownp1(view);
					areaMenu.setAreaOnclickListener(areaOnclickListener);
				} else {
					getAreaInfo(0);
					setAreaListener(areaListener);
				}
			} else if (typeIndex == 2 || typeIndex == 8) {
				timeWheel();
			} else {
				PriceMenu priceMenu = new PriceMenu(TravelList.this);
				priceMenu.showAsDropDownp1(v);
				priceMenu.setPriceListener(priceListener);
			}
			break;
		case R.id.more:
			// Kinds 3, 6, 7 and unmatched values get the date wheel. Kinds 1, 4 and 5 get the
			// destination-city picker, and kinds 2 and 8 get the stay-length wheel.
			if (typeIndex == 3 || typeIndex == 6|| typeIndex ==7) {
				timeWheel();
			} else if (typeIndex == 1 || typeIndex == 4 || typeIndex ==5) {
				areaid = 0;
				if (areaInfos.size() > 0) {
					page = 1;
					areaMenu = new PopAreaMenu(TravelList.this, areaInfos);
					areaMenu.showAsDropDownp1(view);
					areaMenu.setAreaOnclickListener(areaOnclickListener2);
				} else {
					getAreaInfo(0);
					setAreaListener(areaListener2);
				}
			} else if (typeIndex == 2 || typeIndex == 8) {
				dayWheel();
			} else {
				timeWheel();
			}
			break;
		default:
			break;
		}
	}
	
	BaseList.TypeOnclickListener typeOnclickListener = new BaseList.TypeOnclickListener() {

		@Override
		public void getType(ArrayList<TypeInfo> infos) {
			// Caching the list lets the next tap on the category label open the menu without
			// another fetch.
			typeInfos = infos;
			popMenu = new PopMenu(TravelList.this, infos);
			popMenu.showAsDropDownp1(view);
			popMenu.setUpDownOnclickListener(downOnclickListener);
		}
	};
	
	BaseList.AreaListener areaListener = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			// areaInfos is one cache shared by all three area pickers, so the first list fetched
			// is reused by the others.
			areaInfos = infos;
			areaMenu = new PopAreaMenu(TravelList.this, infos);
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener);
		}
	};
	
	BaseList.AreaListener areaListener3 = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			areaInfos = infos;
			// Builds the same multi-level picker as the cached branch in onAction, but anchors it
			// with showAsDropDownp1 instead of showAsDropDownp2.
			areaMenu = new PopAreaMenu(TravelList.this, areaInfos, X, Y, "1");
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener3(areaOnclickListener3);
		}
	};
	
	BaseList.AreaListener areaListener2 = new BaseList.AreaListener() {

		@Override
		public void getArea(ArrayList<CityInfo> infos) {
			areaInfos = infos;
			areaMenu = new PopAreaMenu(TravelList.this, infos);
			areaMenu.showAsDropDownp1(view);
			areaMenu.setAreaOnclickListener(areaOnclickListener2);
		}
	};
	
	PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo info, CityInfo info2) {
			// Handles the departure city. Both branches leave areaid equal to the chosen id, and
			// ccity copies it. A choice with id 0 therefore gives ccity 0, which ListAsyncTask
			// does not send.
			mPrice.setText(info.getAreaname());
			if (info.getAreaid() != 0) {
				areaid = info.getAreaid();
			} else {
				areaid = 0;
			}
			if (ticket_infos != null) {
				ticket_infos_All.clear();
				ticketAdapter.notifyDataSetChanged();
			}
			page = 1;
			ccity = areaid;
			// isType is what makes ListAsyncTask send ccity; handler clears it once the first page
			// is installed.
			isType = true;
			getTravelListData();
		}
	};
	
	PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
		
		@Override
		public void getMyContent3(CityInfo info,String p, String c, String d) {
			// A non-zero id sets areaid and labels the view with d when it is non-empty, otherwise
			// with c. Id 0 shows "全国" and leaves areaid 0, which both area flags skip in the
			// request.
			if (info.getAreaid() != 0) {
				areaid = info.getAreaid();
				if (!TextUtils.isEmpty(d)) {
					mAreaName.setText(d);
				} else {
					mAreaName.setText(c);
				}
			} else {
				areaid = 0;
				mAreaName.setText("全国");
			}
			// Travel-like kinds send the area through istravelArea and hotel kinds through
			// hotelLocation; both flags emit areaid only when it is non-zero.
			if (typeIndex == 3 || typeIndex == 6|| typeIndex ==7) {
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				istravelArea = true;
			} else if (typeIndex == 2 || typeIndex == 8) {
				if (hotel_infos != null) {
					hotel_infos_All.clear();
					hotelAdapter.notifyDataSetChanged();
				}
				page = 1;
				hotelLocation = true;
			} else {
				if (infos != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				istravelArea = true;
			}
			// The hotel list is emptied again whatever the kind, so the new request fills it from
			// scratch.
			if (hotel_infos != null) {
				hotel_infos_All.clear();
			}
			
			getTravelListData();
		}
	};
	
	PopAreaMenu.AreaOnclickListener areaOnclickListener2 = new PopAreaMenu.AreaOnclickListener() {

		@Override
		public void getMyContent(CityInfo info, CityInfo info2) {
			// Mirrors the departure picker for the destination: the label goes on mMore, the id
			// goes into mcity, and isType2 switches on the mcity parameter.
			mMore.setText(info.getAreaname());
			if (info.getAreaid() != 0) {
				areaid = info.getAreaid();
			} else {
				areaid = 0;
			}
			if (ticket_infos != null) {
				ticket_infos_All.clear();
				ticketAdapter.notifyDataSetChanged();
			}
			page = 1;
			mcity = areaid;
			isType2 = true;
			getTravelListData();
		}
	};
	
	FlyCompanyMenu.FlyListener priceListener2 = new FlyCompanyMenu.FlyListener() {
		@Override
		public void getData(String data) {
			// A null choice is ignored. Otherwise the tag is sent as "tag", and only the ticket
			// list is emptied before reloading.
			if (data != null) {
				mTag = data;
				mAreaName.setText(mTag);
				page = 1;
				if (ticket_infos != null) {
					ticket_infos_All.clear();
				}
				getTravelListData();
			}
		}
	};
	
	PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

		@Override
		public void getMyContent(TypeInfo info) {
			// A real type id replaces typeid. Id 0 falls back to the stored type id when the
			// stored type has a name, and otherwise typeid keeps its previous value.
			mTypeName.setText(info.getTypeName());
			if (info.getTypeId() != 0) {
				typeid = info.getTypeId();
			} else {
				if (typeInfo.getTypeName() != null) {
					typeid = typeInfo.getTypeId();
				} 
			}
			// All three accumulated lists are emptied and their adapters notified, whatever the
			// kind.
			if (infos_All != null || ticket_infos_All != null || hotel_infos_All != null) {
				infos_All.clear();
				ticket_infos_All.clear();
				hotel_infos_All.clear();
				adapter.notifyDataSetChanged();
				hotelAdapter.notifyDataSetChanged();
				ticketAdapter.notifyDataSetChanged();
			}
			page = 1;
			getTravelListData();
		}
	};
	PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {
		@Override
		public void getData(double[] data) {
			// data[0] becomes the minimum and data[1] the maximum. An empty array changes nothing.
			if (data.length > 0) {
				minprice = data[0];

				maxprice = data[1];
				page = 1;
				if (infos != null) {
					infos_All.clear();
				}
				getTravelListData();
			}

		}
	};
	
	private void timeWheel() {
		// The wheel labels are loaded once and then reused by later dialogs.
		if (mFBTimeDatas == null) {
			CityList cityList = new CityList();
			mFBTimeDatas = cityList.getFaBuTimeData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater()
				.inflate(R.layout.wheel_love_state, null);
		mFaBuTime = (WheelView) mContent.findViewById(R.id.id_province);
		FBCancel = (Button) mContent.findViewById(R.id.cancel);
		FBConfirm = (Button) mContent.findViewById(R.id.confirm);
		mFaBuTime.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mFBTimeDatas));
		// The wheel opens on the sixth entry, index 5, and shows seven rows.
		mFaBuTime.setCurrentItem(5);
		mFaBuTime.addChangingListener(this);
		mFaBuTime.setVisibleItems(7);
		
		updateState();
		// The very large minimum width makes the content stretch across the whole dialog window;
		// the layout parameters then pin the dialog to the bottom.
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		FBCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		FBConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chosen label is converted before use: getYtime for kinds 3, 6 and 7, whose
				// result feeds addtime, and getTime for the others, whose result feeds riqi. A
				// converted value of "长期" switches the matching flag off, so no date parameter is
				// sent.
				int pCurrent1 = mFaBuTime.getCurrentItem();
				stateName = mFBTimeDatas[pCurrent1];
				if (typeIndex == 3 || typeIndex == 6 || typeIndex ==7) {
					hotelName = StringUtil.getYtime(stateName);
				} else {
					hotelName = StringUtil.getTime(stateName);
				}
				dlg.dismiss();
				page = 1;
				if (typeIndex == 3 || typeIndex == 6|| typeIndex ==7) {
					mMore.setText(stateName);
					if (infos != null) {
						infos_All.clear();
						adapter.notifyDataSetChanged();
					}
					if ("长期".equals(hotelName)) {
						istravelApp = false;
					} else {
						istravelApp = true;
					}
				} else if (typeIndex == 2 || typeIndex == 8) {
					mPrice.setText(stateName);
					if (hotel_infos != null) {
						hotel_infos_All.clear();
						hotelAdapter.notifyDataSetChanged();
					}
					if ("长期".equals(hotelName)) {
						hotelTime = false;
					} else {
						hotelTime = true;
					}
					
				}
				// Both lists are emptied again without notifying. handler notifies after the next
				// page has been appended.
				if (hotel_infos != null) {
					hotel_infos_All.clear();
				}
				if (infos != null) {
					infos_All.clear();
				}
				getTravelListData();
			}
		});
	}
	
	private void dayWheel() {
		if (mDayDatas == null) {
			CityList cityList = new CityList();
			mDayDatas = cityList.getHotelDayData();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater()
				.inflate(R.layout.wheel_love_state, null);
		mDayTime = (WheelView) mContent.findViewById(R.id.id_province);
		FBCancel = (Button) mContent.findViewById(R.id.cancel);
		FBConfirm = (Button) mContent.findViewById(R.id.confirm);
		mDayTime.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), mDayDatas));
		mDayTime.setCurrentItem(5);
		mDayTime.addChangingListener(this);
		mDayTime.setVisibleItems(7);
		
		updateDayState();
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);

		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		FBCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		FBConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Labels "1天" to "7天" map to 1 to 7, and "7天以上" maps to 30. Any other label leaves
				// hotelDay at its previous value. isHotelDay then sends it as "day".
				int pCurrent1 = mDayTime.getCurrentItem();
				stateName = mDayDatas[pCurrent1];
				mMore.setText(stateName);
				if ("1天".equals(stateName)) {
					hotelDay = 1;
				} else if ("2天".equals(stateName)) {
					hotelDay = 2;
				} else if ("3天".equals(stateName)) {
					hotelDay = 3;
				} else if ("4天".equals(stateName)) {
					hotelDay = 4;
				} else if ("5天".equals(stateName)) {
					hotelDay = 5;
				} else if ("6天".equals(stateName)) {
					hotelDay = 6;
				}  else if ("7天".equals(stateName)) {
					hotelDay = 7;
				} else if ("7天以上".equals(stateName)) {
					hotelDay = 30;
				}
				dlg.dismiss();
				if (hotel_infos != null) {
					hotel_infos_All.clear();
					hotelAdapter.notifyDataSetChanged();
				}
				page = 1;
				isHotelDay = true;
				getTravelListData();
			}
		});
	}
	
	/**
	 * Updates the time wheel
	 */
	private void updateState() {
		// Resetting the adapter redraws the wheel, and the current item is read first so the
		// selection survives the reset.
		int pCurrent = mFaBuTime.getCurrentItem();
		mFaBuTime.setViewAdapter(new ArrayWheelAdapter<String>(this, mFBTimeDatas));
		mFaBuTime.setCurrentItem(pCurrent);
	}
	
	private void updateDayState() {
		int pCurrent = mDayTime.getCurrentItem();
		mDayTime.setViewAdapter(new ArrayWheelAdapter<String>(this, mDayDatas));
		mDayTime.setCurrentItem(pCurrent);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// This activity listens to both wheels, so an identity check decides which one to redraw.
		if (wheel == mFaBuTime) {
			updateState();
		} else if (wheel == mDayTime) {
			updateDayState();
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
	}
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// 102 carries a parsed page; 103, 104 and 105 only show a toast for a parse error, no
			// results, or a failed fetch.
			switch (msg.what) {
			case 102:
				// Each case appends the page list to its _All list. On the first delivery, while
				// refresh_flag is true, it attaches the adapter and resets some one-shot filters:
				// mTag, isType and isType2 for kind 1, and the three hotel flags for kind 2. Later
				// requests then omit those parameters.
				switch (typeIndex) {
				case 1:
					if (ticket_infos != null) {
						ticket_infos_All.addAll(ticket_infos);
					}
					if (!refresh_flag) {
						ticketAdapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(ticketAdapter);
						refresh_flag = false;
						mTag = null;
						isType = false;
						isType2 = false;
					}
					break;
				case 3:
					if (infos != null) {
						infos_All.addAll(infos);
					}
					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(adapter);
						refresh_flag = false;
						istravelApp = false;
						istravelArea = false;
					}
					// 票务列表也随之刷新
					if (ticket_infos != null) {
						ticket_infos_All.addAll(ticket_infos);
					}
					if (!refresh_flag) {
						ticketAdapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(ticketAdapter);
						refresh_flag = false;
						mTag = null;
					}
					break;
				case 2:
					if (hotel_infos != null) {
						hotel_infos_All.addAll(hotel_infos);
					}
					if (!refresh_flag) {
						hotelAdapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(hotelAdapter);
						refresh_flag = false;
						hotelLocation = false;
						hotelTime = false;
						isHotelDay = false;
					}
					break;
				case 4:
					if (ticket_infos != null) {
						ticket_infos_All.addAll(ticket_infos);
					}
					if (!refresh_flag) {
						ticketAdapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(ticketAdapter);
						refresh_flag = false;
						mTag = null;
					}
					break;
				case 5:
					if (ticket_infos != null) {
						ticket_infos_All.addAll(ticket_infos);
					}
					if (!refresh_flag) {
						ticketAdapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(ticketAdapter);
						refresh_flag = false;
						mTag = null;
					}
					break;
				case 6:
					if (infos != null) {
						infos_All.addAll(infos);
					}
					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				case 7:
					if (infos != null) {
						infos_All.addAll(infos);
					}
					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				case 8:
					if (hotel_infos != null) {
						hotel_infos_All.addAll(hotel_infos);
					}
					if (!refresh_flag) {
						hotelAdapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(hotelAdapter);
						refresh_flag = false;
					}
					break;
				default:
					if (infos != null) {
						infos_All.addAll(infos);
					}
					if (!refresh_flag) {
						adapter.notifyDataSetChanged();
					} else {
						mTraverList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				}
				
				break;
			case 103:
				ToastUtil.showMsg(TravelList.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(TravelList.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(TravelList.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
		
	};

	/**
	 * Performs one list request: the parameters are built off the main thread, and the reply is
	 * parsed and dispatched on it.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists: entry i of each forms one request parameter, so
			// they must always be added in pairs.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiu");
			names.add("siteid");
			values.add("6");
			names.add("typeid");
			values.add(typeid + "");
			// ali is sent only when it is above 0, so both the missing-extra default of -1 and 0
			// are left out.
			if (ali > 0) {
				names.add("ali");
				values.add(ali + "");
			}
			// areaid can come from the hotel area flag or from the travel area flag below, and is
			// skipped when it is 0.
			if (hotelLocation) {
				if (areaid != 0) {
					names.add("areaid");
					values.add(areaid + "");
				}
			}
			if (hotelTime) {
				names.add("riqi");
				values.add(hotelName);
			}
			if (isHotelDay) {
				names.add("day");
				values.add(hotelDay + "");
			}
			if (istravelArea) {
				if (areaid != 0) {
					names.add("areaid");
					values.add(areaid + "");
				}
			}
			if (minprice >= 0) {
				names.add("minprice");
				values.add(minprice + "");
			}
			if (maxprice >= 0) {
				names.add("maxprice");
				values.add(maxprice + "");
			}
			// addtime and riqi both carry hotelName; which one is sent depends on the flag the
			// time wheel switched on.
			if (istravelApp) {
				names.add("addtime");
				values.add(hotelName);
			}
			if (mTag != null) {
				names.add("tag");
				values.add(mTag);
			}
			// Each city picker keeps its own id. isType sends ccity and isType2 sends mcity.
			// Only a positive id is sent, so 0 ("全国") and the initial -1 both mean no city
			// filter.
			if (isType) {
				if (ccity > 0) {
					names.add("ccity");
					values.add(ccity + "");
				}
			} if (isType2) {
				if (mcity > 0) {
					names.add("mcity");
					values.add(mcity + "");
				}
			}
			// content stays null until a search is made, and is then sent with every later
			// request.
			if (content != null) {
				names.add("content");
				values.add(content);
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
			// Paging and the reply format go last, on every request. For example, the second
			// pull-up sends page 3 with pageSize 10.
			names.add("page");
			values.add(page + "");
			names.add("pageSize");
			values.add(pageSize + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.travel-host.example/api/app.php", names,
					values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(TravelList.this, dialog);
			System.out.println("获取到的列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(TravelList.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String msg = JsonTools.getResult(data, handler);
					if (msg.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						if (typeIndex == 3) {
							JsonTools.getTravelList(data, handler, infos);
						} else if (typeIndex == 1) {
							JsonTools.getTicketList(data, handler, ticket_infos);
						} else if (typeIndex == 2) {
							JsonTools.getHotelList(data, handler, hotel_infos);
						} else if (typeIndex == 4) {
							JsonTools.getTicketList(data, handler, ticket_infos);
						} else if (typeIndex == 5) {
							JsonTools.getTicketList(data, handler, ticket_infos);
						} else if (typeIndex == 6) {
							JsonTools.getTravelList(data, handler, infos);
						} else if (typeIndex == 7) {
							JsonTools.getTravelList(data, handler, infos);
						} else if (typeIndex == 8) {
							JsonTools.getHotelList(data, handler, hotel_infos);
						} else {
							JsonTools.getTravelList(data, handler, infos);
						}
					} else {
						ToastUtil.showMsg(TravelList.this, msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The location is read here, on the main thread before the background work, and
			// doInBackground then reads the fields.
			StringUtil.showProgressDialog(TravelList.this, dialog);
			latitude = StringUtil.getLatitude(TravelList.this);
			longitude = StringUtil.getLongitude(TravelList.this);
		}

	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after a one-second delay. A next page is requested only when one of the page lists
		// holds exactly pageSize items: a last page of 10 moves page from 1 to 2, while a page of
		// 7 only shows the no-more-data toast. The footer spinner stops either way.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos != null && hotel_infos != null && ticket_infos != null) {
					if (infos.size() == pageSize || hotel_infos.size() == pageSize || ticket_infos.size() == pageSize) {
						page = page + 1;
						getTravelListData();
						
					} else {
						Toast.makeText(TravelList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(TravelList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}

				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a one-second delay, all three lists are emptied and page 1 is fetched again with
		// the current filters. infos is assigned once in init and never set to null here, so the
		// clearing branch always runs.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (infos != null || hotel_infos == null || ticket_infos == null) {
					infos_All.clear();
					hotel_infos_All.clear();
					ticket_infos_All.clear();
					adapter.notifyDataSetChanged();
					hotelAdapter.notifyDataSetChanged();
					ticketAdapter.notifyDataSetChanged();
				}
				page = 1;
				getTravelListData();// 分页加载第一页
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}

}
