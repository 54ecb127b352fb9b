/*
 * Shows a paged, filterable list of logistics listings and routes taps to publishing, detail and
 * agreement screens. Each filter change (type wheel, area menus, time and tag menus, search box,
 * the 1/2 toggle) updates a field, resets page to 1, empties infos_All and calls
 * getCommonListData. That starts ListAsyncTask, which builds the request from those fields and
 * hands the parsed page and the handler to JsonTools. Message 102 with index 0 then appends the
 * page to infos_All, which backs the adapter. Pull-to-refresh restarts at page 1, and the footer
 * asks for the next page only while the last page was full.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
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

import java.util.ArrayList;
import java.util.Date;

/**
 * 物流界面
 *
 */
public class LogisticsList extends BaseList implements
         PullToRefreshView.OnHeaderRefreshListener
       , PullToRefreshView.OnFooterRefreshListener
       , OnWheelChangedListener
{
    /**
     * List view that receives the adapter the first time a page arrives; later pages only notify
     * the adapter.
     */
    private ListView mCommonList;
    /**
     * Buffer for the most recently parsed page, filled by JsonTools.getCommonList. The footer
     * compares its size with pageSize to decide whether another page exists.
     */
    private ArrayList<CommonListInfo> infos = null;
    /**
     * Every page loaded so far, in order. The adapter reads this list directly, so clearing it and
     * notifying the adapter empties the screen.
     */
    private ArrayList<CommonListInfo> infos_All = null;
    private WaitProgressDialog dialog;
    private CommonListAdapter adapter;
    PopMenu popMenu;
    PopAreaMenu areaMenu;
    PopPayMenu popPayMenu;
    private PullToRefreshView mPullToRefreshView;
    /**
     * Area id from the second area menu. It is sent as "areaid" only when above 0, and
     * AreaAsyncTask also uses it to choose its request and parse mode.
     */
    private int areaid = -1;
    /**
     * Area id from the first area menu, sent as "area" whenever it is not -1.
     */
    private int area = -1;
    /**
     * 1-based page number sent with each list request. Every filter change resets it to 1; only
     * the footer refresh increments it.
     */
    private int page = 1;
    /**
     * Rows requested per page. A page of exactly this many rows is taken to mean more may follow.
     */
    private int pageSize = 10;
    private double minprice = -1;
    private double maxprice = -1;
    private int typeid = -1;
    /**
     * Listing kind sent as "type" when not -1. Values 1 and 2 come from the launching intent or
     * the two toggle buttons and also set the title.
     */
    private int types = -1;
    /**
     * Text of the last option chosen in stringOnclickListener1, sent as "tag" once set.
     */
    private String tag = null;
    /**
     * Search text. Once a non-empty search runs, it stays in every later request.
     */
    private String content = null;
    private int supareaid = -1;
    private TextView mTitle;
    private TextView mTypeName,mAreaName,mAreaName2,mPrice,mMore;
    private RelativeLayout mCover;
    private EditText mSearchEdit;
    /**
     * True until the first page is shown. The handler then attaches the adapter and clears this
     * flag; onRestart sets it again so the adapter is attached anew.
     */
    private boolean refresh_flag = true;
    private ArrayList<TypeInfo> typeInfos = null;
    private ArrayList<CityInfo> areaInfos = null;
    private ArrayList<StringInfo> String_Arr1 = null;
    private ArrayList<StringInfo> String_Arr2 = null;
    /**
     * Tells the shared handler which request a 102 message belongs to. getCommonListData sets 0,
     * getIsXieYiData sets 3, and the handler acts only on 0, 1 and 2.
     */
    private int index = 0;
    private Dialog dlg;
    private RelativeLayout mType;
    private Intent intent;
    private CityInfo cityInfo;
    private TypeInfo typeInfo;
    private UserInfo userInfo;
    private int userId;
    private int isxieyi = -1;
    private View view;
    private int siteid = -1;
    private int detailid = -1;
    private String pptWord;
    public static int cCity = 0, mCity=0;
    /**
     * Tracks whether the category panel mType is showing, so switch11 toggles it.
     */
    private boolean ischecked = false;
    private RelativeLayout rl_bottom;
    private boolean purType;
    private TextView tv_fabu;
    private RelativeLayout rl_lixian, rl_chaoshi;
    
    private boolean isNear = false;
    private int districtId;
    private String latitude = null;
    private String longitude = null;
    /**
     * Time filter text from getYtime. It is left out of the request when null or equal to "长期".
     */
    private String yTime;
    private int hasImg;
    private Button GoalCancel, GoalConfirm;
    private WheelView mLogisticsGoal;
    private String[] mLogisticsDatas;
    private View mContent;
    private String goalName;
    private String num;

    /**
     * These public statics outlive the activity, so clearData resets them in onDestroy.
     */
    public static String time = null;
    public static int type = -1;
    public static int transmission = -1;
    public static String years = null;
    public static String mileage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Setup runs in order: no title bar, layout, title colour, then siteid is read before init
		// so that init's listeners and requests can use it.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logistics_list_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		siteid = StringUtil.getSiteId(this);
		init();
    }

    
    /**
     * Binds the views and wires the offline, timeout, publish, item and search listeners. It then
     * loads the saved city and type and reads the launch extras. Finally it creates the lists and
     * adapter and starts the first page request.
     */
    private void init() {
		mCommonList = (ListView) findViewById(R.id.common_list);
		mTitle = (TextView) findViewById(R.id.title);
		mTypeName =(TextView)findViewById(R.id.type_name);
		mAreaName = (TextView) findViewById(R.id.area_name);
		mAreaName2 = (TextView) findViewById(R.id.tv_area2);
		mPrice = (TextView) findViewById(R.id.price);
		mMore = (TextView) findViewById(R.id.tv_type);
		mType = (RelativeLayout) findViewById(R.id.type);
		mCover = (RelativeLayout) findViewById(R.id.cover_layout);
		// The category panel starts hidden; switch11 in onAction shows and hides it.
		mType.setVisibility(View.INVISIBLE);
		mSearchEdit = (EditText) findViewById(R.id.key_search);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		// The bottom bar stays hidden until the handler receives its first 102 message.
		rl_bottom.setVisibility(View.GONE);
		rl_lixian = (RelativeLayout) findViewById(R.id.rl_lixian);
		// This layout appears when getCommonListData finds no network; tapping it opens the system
		// settings screen.
		rl_lixian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
    			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS); 
    			startActivity(intent);
			}
		});
		
		rl_chaoshi = (RelativeLayout) findViewById(R.id.rl_chaoshi);
		// This layout appears when a list request returns an empty string, and it leads to the
		// same settings screen.
		rl_chaoshi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
    			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS); 
    			startActivity(intent);
			}
		});
		tv_fabu = (TextView) findViewById(R.id.tv_fabu);
		tv_fabu.setOnClickListener(new View.OnClickListener() {
			
	        @Override
	        public void onClick(View v) {
	            // The user is read again on each tap, so a login made elsewhere takes effect
	            // without recreating the activity.
	            userInfo = StringUtil.getUserInfo(LogisticsList.this);
	        	userId = userInfo.getUserId();
	        	if (userId > 0) {
	        		intent = new Intent(LogisticsList.this, PublishType.class);
	        		intent.putExtra("selectId", 12);
	        		intent.putExtra("index", 2);
	        		intent.putExtra("siteid", siteid);
	        		intent.putExtra("userid", userInfo.getUserId());
					// typeInfo comes from StringUtil.getType in init, after these listeners are
					// set, so it is filled before any tap can reach this line.
					intent.putExtra("typeid", typeInfo.getTypeId());
					intent.putExtra("type", typeInfo.getTypeName());
					startActivity(intent);
				}else {
					ToastUtil.showMsg(LogisticsList.this, "请先登录");
					 intent = new Intent(LogisticsList.this, UserLogin.class);
					 startActivity(intent);
				}
			}
		});
		
		// Sets the filter bar's initial state with -1; the filter callbacks call the same helper
		// family with other codes.
		imgInit(-1,mTypeName, mAreaName, mPrice, mMore);
		cityInfo = StringUtil.getCity(this);
		typeInfo = StringUtil.getType(this);
		// A saved type name means a category is stored: its id becomes the list filter and its
		// name the title.
		if(typeInfo.getTypeName() != null){
			typeid = typeInfo.getTypeId();
			mTitle.setText(typeInfo.getTypeName());
		}
		intent = new Intent();
		// The new Intent from the line above is replaced at once by the launching intent, whose
		// extras are read next.
		intent = getIntent();
		pptWord = intent.getStringExtra("pptWord");
		// isNear and districtId are read here, but no shown request sends them.
		isNear = intent.getBooleanExtra("isNear", false);
		types = intent.getIntExtra("types", -1);
		districtId = intent.getIntExtra("districtId", 0);
		// Only for kinds 1 and 2 is the cover layout removed. Any other value keeps it and the
		// saved type title.
		if(types == 1 || types == 2){
			mCover.setVisibility(View.GONE);
		}
		
		if (types == 1) {
			mTitle.setText("找货");
		}else if(types == 2){
			mTitle.setText("找车");
		}
		
		infos = new ArrayList<CommonListInfo>();
		infos_All = new ArrayList<CommonListInfo>();
		typeInfos = new ArrayList<TypeInfo>();
		areaInfos = new ArrayList<CityInfo>();
		purType = StringUtil.getPurType(this);
		dialog = new WaitProgressDialog(this);
		// The adapter is bound to infos_All, not infos, so appending pages in the handler is
		// enough to show them.
		adapter = new CommonListAdapter(this, infos_All,4,0,0,null);
		// The first fetch starts before the list listeners below are attached; its result arrives
		// later through the handler on the main thread.
		getCommonListData();
		
		mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes infos_All, which matches the adapter rows because the adapter
				// reads that same list.
				CommonListInfo info = infos_All.get(position);
				hasImg = info.getHasimg();
				detailid = info.getId();
				// Listings marked 1 need an agreement check. A logged-in user goes through
				// IsXieYiAsyncTask, others go to login, and the early return stops the shared
				// extras below from being added to those paths.
				if (info.getIsxieyi() ==1) {
					userInfo = StringUtil.getUserInfo(LogisticsList.this);
					userId = userInfo.getUserId();
					if (userId > 0) {
						getIsXieYiData();
					}else {
						intent = new Intent(LogisticsList.this, UserLogin.class);
						startActivity(intent);
					}
					return;
				}
				else {
					intent = new Intent(LogisticsList.this,LogisticsDetails.class);
                    intent.putExtra("whatType", info.getType());
				}
				// These extras apply only to the LogisticsDetails intent built in the else branch.
				intent.putExtra("id", detailid);
				intent.putExtra("type", mTitle.getText().toString());
				intent.putExtra("hasImg", info.getHasimg());
				intent.putExtra("siteid", siteid);
				startActivity(intent);
			}
		});
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Marks the pull header with the current time in the device locale format.
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
				// Only the keyboard's search action triggers a query; other editor actions do
				// nothing here.
				if(actionId== EditorInfo.IME_ACTION_SEARCH){
					
					InputMethodManager imm = (InputMethodManager) v
				    		   .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) 
					{
				    	imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					content = mSearchEdit.getText().toString();
					// An empty box shows a prompt and leaves the current list and filters as they
					// are.
					if(TextUtils.isEmpty(content)){
						ToastUtil.showMsg(LogisticsList.this,"请输入关键字");
					}else{
						page = 1;
						if(infos_All != null) {
							infos_All.clear();
						}
						getCommonListData();
					}
				}
				// Returning false leaves the event to the default editor handling.
				return false;
			}
		});
	}

    /**
     * Entry point for every list load. Setting index to 0 makes the next 102 message append rows
     * rather than open a menu. When offline, it shows the offline layout and starts no request.
     */
    private void getCommonListData() { 
		index = 0;
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		}
		else {
			rl_lixian.setVisibility(View.VISIBLE);
		}
		
	}
    
    /**
     * Sets index 3 before the agreement check. The handler has no branch for 3, so a 102 during
     * this request does not touch the list or menus.
     */
    private void getIsXieYiData() {
    	index = 3;
    	if (NetStates.isNetworkConnected(LogisticsList.this)) {
			new IsXieYiAsyncTask().execute();
		}else {
			ToastUtil.showMsg(LogisticsList.this, "网络连接不可用");
		}
	}
    
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The wait dialog is cancelled if still showing, so it does not outlive the window.
		if (dialog.isShowing())
			dialog.cancel();
		if(handler != null) {
			// Passing null drops every pending message, so a parse result that arrives after
			// destroy cannot touch released views.
			handler.removeCallbacksAndMessages(null);
		}
		clearData();
	}
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// With no category chosen yet, the type and area ids saved in the "belritia" preferences
    	// are used, with defaults -1 and 0.
    	if(typeid < 0){
    		SharedPreferences setting = getSharedPreferences("belritia",
    				Context.MODE_PRIVATE);
    		typeid = setting.getInt("selectTypeId", -1);
    		areaid = setting.getInt("selectAreaId", 0);
    	}
   
    	page = 1;
    	// Takes up an area picked elsewhere through Const.areaId; clearData resets that value to
    	// -1 on destroy.
    	supareaid = Const.areaId;
    	// Setting refresh_flag makes the next result reattach the adapter instead of only
    	// notifying it.
    	refresh_flag = true;
    	if(infos_All != null) {
    		infos_All.clear();
    		adapter.notifyDataSetChanged();
    	}
    	getCommonListData();
    }

	/**
	 * Shared click handler for buttons wired from the layout. It stores the clicked view because
	 * the menus opened later, including those opened from async callbacks, anchor to it.
	 */
	public void onAction(View v) {
	    view = v;
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rb_publish://供应
		    userInfo = StringUtil.getUserInfo(this);
        	userId = userInfo.getUserId();
        	if (userId > 0) {
        	    // With a pptWord extra, publishing goes to PublishType with siteid 12. Otherwise
        	    // it goes to LogisticsPublish with ispub 1.
        	    if (pptWord != null) {
        	        intent = new Intent(LogisticsList.this, PublishType.class);
                    intent.putExtra("selectId", 12);
                    intent.putExtra("index", 2);
                    intent.putExtra("siteid", 12);
                    intent.putExtra("userid", userInfo.getUserId());
                    intent.putExtra("typeid", typeInfo.getTypeId());
                    intent.putExtra("type", typeInfo.getTypeName());
                } else {
                    intent = new Intent(LogisticsList.this, LogisticsPublish.class);
                    intent.putExtra("ispub", 1);
                    intent.putExtra("index", 2);
                    intent.putExtra("typeid", typeInfo.getTypeId());
                    intent.putExtra("type", typeInfo.getTypeName());
                }
                startActivity(intent);
            } else {
                ToastUtil.showMsg(LogisticsList.this, "请先登录");
                intent = new Intent(LogisticsList.this, UserLogin.class);
                startActivity(intent);
            }
			break;
		case R.id.rb_filtrate://筛选
		    goalWheel();
		    break;
		case R.id.huo:
		    if (infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
		    // Kind 1 here matches the "找货" title set in init; clearing first keeps rows from the
		    // previous kind off the list.
		    types = 1;
		    page = 1;
		    getCommonListData();
		    break;
		case R.id.che:
		    if (infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            types = 2;
            page = 1;
            getCommonListData();
        break;
		case R.id.switch11://类目
	        // When the panel is open, the tap hides it and returns early; otherwise it is shown.
	        if (ischecked) {
	            ischecked = false;
	            mType.setVisibility(View.INVISIBLE);
	            return;
	        }
	        ischecked = true;
	        mType.setVisibility(View.VISIBLE);
	        break;
		case R.id.voice_layout://语音
		    // Clears the box so the recognised speech is appended to empty text, then moves the
		    // cursor to the end.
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
		case R.id.type_name:
		    // String_Arr2 has just been replaced with an empty list, so the size check fails and
		    // the else branch fetches options with code 4. stringListener3 then opens the menu.
		    String_Arr2 = new ArrayList<>();
		    imgInit(1, mTypeName, mAreaName, mPrice, mMore);
            if(String_Arr2.size() > 0){
                page = 1;
                if(infos_All != null)
                    infos_All.clear();
                popPayMenu = new PopPayMenu(this, String_Arr1, "2", null);
                popPayMenu.showAsDropDownp1(view);
                popPayMenu.setStringOnclickListener(stringOnclickListener3);
            }else{
                setStringListener(stringListener3);
                getStringInfo(4);
            }
            break;
		case R.id.tv_type:
		    // As above, the fresh empty String_Arr1 sends control to the fetch with code 7,
		    // answered by stringListener1.
		    String_Arr1 = new ArrayList<>();
            imgInit2(4, mTypeName, mAreaName, mPrice, mMore);
            if(String_Arr1.size() > 0){
                page = 1;
                if(infos_All != null)
                    infos_All.clear();
                popPayMenu = new PopPayMenu(this, String_Arr1, 3);
                popPayMenu.showAsDropDownp1(view);
                popPayMenu.setStringOnclickListener(stringOnclickListener1);
            }else{
                setStringListener(stringListener1);
                getStringInfo(7);
            }
            break;
        case R.id.area_name:
		    imgInit2(2, mTypeName, mAreaName, mPrice, mMore);
            // Area options are fetched once and reused. Later taps open the menu from areaInfos
            // directly, after resetting the page and clearing the rows.
            if(areaInfos.size() > 0){
                page = 1;
                if(infos_All != null)
                    infos_All.clear();
                areaMenu = new PopAreaMenu(this, areaInfos);
                areaMenu.showAsDropDownp1(view);
                areaMenu.setAreaOnclickListener(areaOnclickListener);
            }else{
                getAreaInfo(areaid);
                setAreaListener(areaListener);
            }
            break;
        case R.id.tv_area2://交易地区       
            // mAreaName2 is passed twice here where the other calls pass mAreaName and mPrice.
            imgInit2(3, mTypeName, mAreaName2, mAreaName2, mMore);
            if(areaInfos.size() > 0){
                page = 1;
                if(infos_All != null)
                    infos_All.clear();
                areaMenu = new PopAreaMenu(this, areaInfos,4);
                areaMenu.showAsDropDownp1(view);
                areaMenu.setAreaOnclickListener(areaOnclickListener2);
            }else{
                getAreaInfo(areaid);
                setAreaListener(areaListener2);
            }
            break;
		default:
			break;
		}
	}
	
	/**
	 * Receives fetched categories, keeps them in typeInfos and opens a PopMenu anchored on the
	 * last clicked view. A pick there goes to downOnclickListener.
	 */
	TypeOnclickListener typeOnclickListener = new TypeOnclickListener() {

        @Override
        public void getType(ArrayList<TypeInfo> infos) {
            typeInfos = infos;
            popMenu = new PopMenu(LogisticsList.this, typeInfos);
            popMenu.showAsDropDownp1(view);
            popMenu.setUpDownOnclickListener(downOnclickListener);
        }
    };
    
    /**
     * Receives fetched areas for the first area menu and opens it; a pick updates area.
     */
    AreaListener areaListener = new AreaListener() {
        
        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            areaInfos = infos;
            areaMenu = new PopAreaMenu(LogisticsList.this, areaInfos);
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener(areaOnclickListener);
        }
    };
    
    /**
     * Same as areaListener, but opens the menu variant built with 4, and a pick updates areaid.
     */
    AreaListener areaListener2 = new AreaListener() {
        
        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            areaInfos = infos;
            areaMenu = new PopAreaMenu(LogisticsList.this, areaInfos,4);
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener(areaOnclickListener2);
        }
    };

    PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

        @Override
        public void getMyContent(TypeInfo info) {
            mTypeName.setText(info.getTypeName());
            // Category id 0 falls back to the saved type's id, and only when a type name is saved.
            // Otherwise the previous typeid stays.
            if(info.getTypeId() != 0){
                typeid = info.getTypeId();
            }else{
                if(typeInfo.getTypeName() != null)
                    typeid = typeInfo.getTypeId();
            }
            if(infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            getCommonListData();
        }
    };

    PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {

        @Override
        public void getMyContent(CityInfo info, CityInfo info1) {
            mAreaName.setText(info.getAreaname());
            // The first menu writes area, sent as "area"; the second menu below writes areaid,
            // sent as "areaid".
            area = info.getAreaid();
            if(infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            getCommonListData();
        }
    };
    
    PopAreaMenu.AreaOnclickListener areaOnclickListener2 = new PopAreaMenu.AreaOnclickListener() {

        @Override
        public void getMyContent(CityInfo info, CityInfo info1) {
            mAreaName2.setText(info.getAreaname());
            areaid = info.getAreaid();
            if(infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            getCommonListData();
        }
    };
    
    /**
     * Stores the fetched time options and opens them with the "2" menu variant; a pick goes to
     * stringOnclickListener3.
     */
    StringListenner stringListener3 = new StringListenner() {
        
        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr2 = arr_String;
            popPayMenu = new PopPayMenu(LogisticsList.this, String_Arr2, "2", null);
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener3);
        }
    };
    
    PopPayMenu.StringOnclickListener stringOnclickListener3 = new PopPayMenu.StringOnclickListener() {
        
        @Override
        public void getMyContent(StringInfo stringInfo) {
            mTypeName.setText(stringInfo.getString());
            // The chosen text is turned into the time filter. If it is "长期", ListAsyncTask leaves
            // the time parameter out.
            yTime = StringUtil.getYtime(stringInfo.getString());
            if(infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            imgInit(1, mTypeName, mAreaName, mPrice, mMore);
            getCommonListData();
        }
    };
    
    /**
     * Like stringListener3 but built without the extra null argument, and picks go to
     * stringOnclickListener2; onAction never registers it.
     */
    StringListenner stringListener2 = new StringListenner() {
        
        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr2 = arr_String;
            popPayMenu = new PopPayMenu(LogisticsList.this, String_Arr2, "2");
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener2);
        }
    };
    
    PopPayMenu.StringOnclickListener stringOnclickListener2 = new PopPayMenu.StringOnclickListener() {
        
        @Override
        public void getMyContent(StringInfo stringInfo) {
            mMore.setText(stringInfo.getString());
            yTime = StringUtil.getYtime(stringInfo.getString());
            if(infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            imgInit1(4, mTypeName, mAreaName, mPrice, mMore);
            getCommonListData();
        }
    };
    
    /**
     * Stores the fetched options and opens them with variant 4; a pick goes to
     * stringOnclickListener1.
     */
    StringListenner stringListener1 = new StringListenner() {
        
        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr1 = arr_String;
            popPayMenu = new PopPayMenu(LogisticsList.this, String_Arr1, 4);
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener1);
        }
    };
    
    PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {
        
        @Override
        public void getMyContent(StringInfo stringInfo) {
            mMore.setText(stringInfo.getString());
            // Keeps both the option's id in num and its text in tag; only tag is sent with the
            // list request.
            num = stringInfo.getId();
            if(infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            imgInit2(5, mTypeName, mAreaName, mPrice, mMore);
            tag = stringInfo.getString();
            getCommonListData();
        }
    };

    PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

        @Override
        public void getData(double[] data) {
            // Reads data[0] and data[1], so a non-empty array must hold at least two values.
            // Unlike the other filters, this neither resets page nor clears infos_All.
            if(data.length > 0){
                minprice = data[0];
                maxprice = data[1];
                getCommonListData();
            }
        }
    };
	
    /**
     * Resets the public statics and Const's area selection to their empty values so the next
     * screen starts without this screen's filters.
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

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The check runs after a 1 s delay, and the footer spinner is closed whether or not a
		// request starts.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A full last page, for example 10 rows with pageSize 10, moves to page 2 and
				// fetches. A short one, such as 7 rows, shows the no-more-data toast.
				if (infos == null) {
					Toast.makeText(LogisticsList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
				}else if (infos.size() == pageSize) {
					// 说明还有数据可以加载
					page += 1;
					getCommonListData();
				}else {
					Toast.makeText(LogisticsList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG).show();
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
				// A header pull discards all loaded rows and reloads from page 1 with the current
				// filters.
				if (infos_All != null) {
					infos_All.clear();
					adapter.notifyDataSetChanged();
				}
				page = 1;
				getCommonListData();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 1000);
	}
	
	//物流信息
	private void goalWheel() {
		// Builds a bottom sheet with a seven-row wheel of logistics kinds. Confirm maps the chosen
		// row to a typeid, empties the list and reloads from page 1.
		CityList mCityDatas = new CityList();
		mLogisticsDatas = mCityDatas.getLogisticsType();
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mLogisticsGoal = (WheelView) mContent.findViewById(R.id.id_province);
		GoalCancel = (Button) mContent.findViewById(R.id.cancel);
		GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
		// The adapter uses the application context; updateGoalState later rebuilds it with the
		// activity.
		mLogisticsGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mLogisticsDatas));
		mLogisticsGoal.setCurrentItem(0);
		mLogisticsGoal.addChangingListener(this);
		mLogisticsGoal.setVisibleItems(7);
		updateGoalState();
		// A minimum width larger than any screen makes the sheet's content fill the dialog's
		// width.
		mContent.setMinimumWidth(10000);
			
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		// With BOTTOM gravity, this y offset is applied to keep the sheet anchored at the bottom
		// edge.
		lp.y = cMakeBottom;
		lp.gravity=Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();
		GoalCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dlg!=null){
					dlg.dismiss();
				}
			}
		});
		GoalConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pCurrent = mLogisticsGoal.getCurrentItem();
				goalName = mLogisticsDatas[pCurrent];
				page = 1;
				// Rows 0 to 5 map to typeids 12 and 93–97, and row 6 to 99; for example, row 2
				// sets typeid 94. A row beyond 6 changes nothing and loads nothing, but the dialog
				// still closes.
				switch (pCurrent) {
				case 0:
					typeid = 12;
					infos_All.clear();;
					getCommonListData();
					break;
					
					case 1:
						typeid = 93;
						infos_All.clear();;
						getCommonListData();
						break;

					case 2:
						typeid = 94;
						infos_All.clear();;
						getCommonListData();
						break;
						
					case 3:
						typeid = 95;
						infos_All.clear();;
						getCommonListData();
						break;
						
					case 4:
						typeid = 96;
						infos_All.clear();;
						getCommonListData();
						break;
						
					case 5:
						typeid = 97;
						infos_All.clear();;
						getCommonListData();
						break;
						
					case 6:
						typeid = 99;
						infos_All.clear();;
						getCommonListData();
						break;
				}
				
				   dlg.dismiss();
				
			}
		});
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only this screen's wheel is handled; any other wheel's change is ignored.
		if (wheel == mLogisticsGoal) {
			updateGoalState();
		}
	}
	
	private void updateGoalState() {
		// The position is read before the adapter is replaced and set again afterwards, so
		// rebuilding the items keeps the selection.
		int pCurrent = mLogisticsGoal.getCurrentItem();
		mLogisticsGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mLogisticsDatas));
		mLogisticsGoal.setCurrentItem(pCurrent);
		
	}
	
	/**
	 * All async results meet here on the main thread. 102 means data is ready, and index picks the
	 * action. 103, 104 and 105 show parse, empty and fetch error toasts. 106 refreshes the adapter
	 * after a failed list result.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				rl_bottom.setVisibility(View.VISIBLE);
				switch (index) {
				case 0:
					if(infos != null){
						// Appends the page that JsonTools placed in infos. The first delivery
						// attaches the adapter; later ones only notify it.
						infos_All.addAll(infos);
					}
					if(!refresh_flag){
						adapter.notifyDataSetChanged();
					}else{
						mCommonList.setAdapter(adapter);
						refresh_flag = false;
					}
					break;
				case 1:
					// Index 1 and 2 open the area and category menus from lists that are already
					// filled; an empty list opens nothing.
					if(areaInfos.size() > 0){
						areaMenu = new PopAreaMenu(LogisticsList.this, areaInfos);
						areaMenu.showAsDropDownp1(view);
						areaMenu.setAreaOnclickListener(areaOnclickListener);
					}
					break;
				case 2:
					if(typeInfos.size() > 0){
						popMenu = new PopMenu(LogisticsList.this, typeInfos);
						popMenu.showAsDropDownp1(view);
						popMenu.setUpDownOnclickListener(downOnclickListener);
					}
					break;
				}
				break;
			case 103:
				ToastUtil.showMsg(LogisticsList.this,"数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(LogisticsList.this,"暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(LogisticsList.this,"获取数据异常");
				break;
			case 106:
			    adapter.notifyDataSetChanged();
			    break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Builds the list query from the current filter fields on a background thread, posts it to the
	 * app endpoint, and handles the reply on the main thread.
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getxuqiu");
			// pptWord takes the place of typeid, so a launch with pptWord ignores the category
			// wheel and menus.
			if(pptWord != null){
				name.add("pptword");
				value.add(pptWord);
			}else{
				name.add("typeid");
				value.add("" + typeid);
			}
			name.add("siteid");
			// The site is sent as the fixed value "12", not the siteid field.
			value.add("12");
			if (area != -1) {
				name.add("area");
				value.add("" + area);
			}
			if (areaid > 0) {
				name.add("areaid");
				value.add("" + areaid);
			}
			if (types != -1) {
				name.add("type");
				value.add("" + types);
			}
			if (tag != null) {
				name.add("tag");
				value.add("" + tag);
			}
			if (content != null) {
				name.add("content");
				value.add(content);
			}
			if (yTime != null && !"长期".equals(yTime)) {
				name.add("time");
				value.add(yTime);
			}

			// Coordinates are read in onPreExecute. Without both, the literal "false" is sent for
			// each.
			if(latitude != null && longitude != null){
				name.add("latitude");
				value.add(latitude);
				name.add("longitude");
				value.add(longitude);
			}else {
				name.add("latitude");
				value.add("false");
				name.add("longitude");
				value.add("false");
			}
			name.add("page");
			value.add("" + page);
			name.add("pageSize");
			value.add("" + pageSize);
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-portal.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(LogisticsList.this, dialog);
			// An empty reply is treated as a timeout and shows the timeout layout, and no handler
			// message is sent.
			if(TextUtils.isEmpty(result)){
				rl_chaoshi.setVisibility(View.VISIBLE);
			}else{
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String err_msg = JsonTools.getResult(result, handler);
					// Only "succeed" leads to parsing, which fills infos. Any other text is shown
					// as a toast after a 106 refresh.
					if (err_msg.equals("succeed")) {
						JsonTools.getCommonList(JsonTools.getData(result, handler), handler, infos);
					} else {
					    handler.sendEmptyMessage(106);
						ToastUtil.showMsg(LogisticsList.this, err_msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(LogisticsList.this, dialog);
			// The location is read on the main thread before doInBackground builds its parameters
			// from it.
			latitude = StringUtil.getLatitude(LogisticsList.this);
			longitude = StringUtil.getLongitude(LogisticsList.this);
		}
	}
	
	/**
	 * Fetches the subcategories of the current typeid and parses them into typeInfos in mode 1.
	 * The handler is passed to JsonTools with the result.
	 */
	class TypeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("getcate");
			name.add("id");
			value.add("" + typeid);
			name.add("type");
			value.add("1");
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-portal.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(LogisticsList.this, dialog);
			System.out.println("获取到的分类-->信息为：" + result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(LogisticsList.this, "连接超时");
			}else{
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String err_msg = JsonTools.getResult(result, handler);
					if (err_msg.equals("succeed")) {
						JsonTools.getTypeList(JsonTools.getData(result, handler), handler, typeInfos, 1);
					} else {
						ToastUtil.showMsg(LogisticsList.this, err_msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(LogisticsList.this, dialog);
		}
	}
	
	/**
	 * Fetches areas under areaid. The id is sent only above 1, and a value of exactly 1 makes the
	 * parse use mode 0 instead of 1.
	 */
	class AreaAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("area");
			if(areaid > 1){
				name.add("id");
				value.add("" + areaid);
			}
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams(
					"http://www.shop-portal.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(LogisticsList.this, dialog);
			System.out.println("获取到的区域信息为：" + result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(LogisticsList.this, "连接超时");
			}else{
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String err_msg = JsonTools.getResult(result, handler);
					if (err_msg.equals("succeed")) {
						String data = JsonTools.getData(result, handler);
						if(areaid == 1){
							JsonTools.getAreaList(data, handler, areaInfos, 0);
						}else{
							JsonTools.getAreaList(data, handler, areaInfos, 1);
						}
					} else {
						ToastUtil.showMsg(LogisticsList.this, err_msg);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancels rather than shows the wait dialog, so this request runs without a spinner.
			StringUtil.cancelProgressDialog(LogisticsList.this, dialog);
		}
	}
	/**
	 * Asks the server about the agreement for the tapped listing by user and listing id, then
	 * opens ConfidentyAgree, PurSerDetails or an error toast.
	 */
	class IsXieYiAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
        	ArrayList<String> values = new ArrayList<String>();
        	names.add("action");
        	values.add("checkxieyi");
        	names.add("siteid");
        	// siteid, userId and detailid are read on the background thread, so the caller sets
        	// them first, as the item click does.
        	values.add(siteid+"");
        	names.add("userid");
        	values.add(userId+"");
        	names.add("id");
        	values.add(detailid+"");
        	names.add("back");
        	values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-portal.example/api/app.php", names, values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(LogisticsList.this, dialog);
			System.out.println("获取到的是否签署了协议信息为："+result);
			if(TextUtils.isEmpty(result)){
        		ToastUtil.showMsg(LogisticsList.this, "连接超时");
        	}else {
        		if(result.equals("error")){
        			handler.sendEmptyMessage(105);
        		}else{
        			// Any result other than 1 or 0 is treated as an error and shown as the
        			// server's message text.
        			isxieyi = JsonTools.getIntResult(result, handler);
        			if (isxieyi == 1) {//签订协议了
        				intent = new Intent(LogisticsList.this, ConfidentyAgree.class);
            			intent.putExtra("id", detailid);
            			intent.putExtra("siteid", siteid);
            			intent.putExtra("userid", userId);
            			intent.putExtra("type", mTitle.getText().toString());
                        intent.putExtra("hasImg", hasImg);
                        startActivity(intent);
					} else if (isxieyi == 0) {//未签订协议
						intent = new Intent(LogisticsList.this,PurSerDetails.class);
						intent.putExtra("id", detailid);
						intent.putExtra("type", mTitle.getText().toString());
                        intent.putExtra("hasImg", hasImg);
                        intent.putExtra("siteid", siteid);
                        startActivity(intent);
					} else {
						String err_msg = JsonTools.getResult(result, handler);
						ToastUtil.showMsg(LogisticsList.this, err_msg);
					}
				}
        	}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(LogisticsList.this, dialog);
		}
	}
}
