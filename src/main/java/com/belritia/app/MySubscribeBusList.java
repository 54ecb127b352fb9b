/*
 * Shows a user's keyword subscriptions as a row of generated radio-button tabs above one ListView.
 * For accounts whose isPer is 1, it can also swap in three order fragments once location checks
 * pass. Several AsyncTasks post fixed action parameters to one HTTP endpoint: GetTypeDataTask
 * fills infoLists with the subscriptions, and GetDetailsDataTask fills infoMaps with the items for
 * each one. showListView or showNearListView then turns the chosen list into an adapter for its
 * category. Tab button ids equal their index in infoLists, and most methods use the checked id as
 * that index. A keyword chosen through request 101 opens a single-keyword view, which
 * GetCommentOtherDataTask reloads each minute through the CountDownTimer.
 */
package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.baidu.location.Address;
import com.belritia.adapter.CommonListAdapter;
import com.belritia.adapter.HotelNewAdapter;
import com.belritia.adapter.JobListAdapter;
import com.belritia.adapter.PartnerSetAdapter;
import com.belritia.adapter.PingCheListAdapter;
import com.belritia.adapter.SecondPurchaseListAdapter;
import com.belritia.adapter.TicketNewAdapter;
import com.belritia.adapter.TravelNewAdapter;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.HotelInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.SubscriptionInfo;
import com.belritia.entity.TicketInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TravelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements GetLocation.LocationListener, so location fixes arrive in getLocation. That method
 * records the coordinates and posts message 107 to the handler, which turns the city into an area
 * id.
 */
@SuppressLint({ "ResourceAsColor", "InflateParams" })
public class MySubscribeBusList extends BaseList implements GetLocation.LocationListener {

    // One wait dialog is shared by every task: each onPreExecute shows it and each onPostExecute
    // cancels it, including on the empty-result path.
    private WaitProgressDialog dialog;
    private InputMethodManager inputMethodManager;
    private Intent intent;
    // The subscriptions shown as tabs, where the tab with id i stands for element i.
    // GetTypeDataTask replaces this reference with a new list rather than refilling it, so code
    // holding the old reference keeps only an emptied list.
    private ArrayList<SubscriptionInfo> infoLists = null;
    private ArrayList<Bitmap> bitmaps;
    // Built once by timer() but started only by GetCommentOtherDataTask after a successful load.
    // Branches that leave the screen cancel it first, so onFinish does not fetch again in the
    // background.
    private CountDownTimer timer;    //倒计时监听
    private CommonListAdapter serverAdapter, adapter1, comm_adapter, houseAdapter;  //服务、采购、物流、房屋
    private PingCheListAdapter pingCheAdapter;  //拼车
    private HotelNewAdapter hotelAdapter;   //酒店
    private TravelNewAdapter travel_adapter;  //旅游
    private PartnerSetAdapter togetherAdapter;  //搭伴
    private TicketNewAdapter ticketAdapter; //票务
    private SecondPurchaseListAdapter secondAdapter;    //二手买卖
    private JobListAdapter resumeAdapter;   //职位
    // Area id sent with the near and keyword queries. It starts at 3765, the nation button resets
    // it to that same value, and it is replaced by the located city (message 107) or by the saved
    // city (near button, request 101).
    private int areaid = 3765;
    // moduleId picks the adapter when aliId matches none of the string codes. It comes from the
    // first list item, from the module-name fallback in showListView, or from the result of
    // request 101.
    private int userId, moduleId;
    private String moduleIdName;
    private String typeId;
    private RadioGroup radioGroup;
    private HorizontalScrollView horizontalScrollView;
    private RelativeLayout relEmpty, sBottomLayout, subscribeLayout;
    private LinearLayout clockLayout, enstrustLayout,rBottomLayout;
    // Maps a subscription's item id to the list of items for that subscription. GetDetailsDataTask
    // seeds one empty list per subscription before parsing, and GetNearOrNationwideDataTask
    // replaces the entry for the checked tab.
    private HashMap<String, ArrayList<CommonListInfo>> infoMaps = null;
    // The list currently bound to lvShow. The item click listener indexes into it by row position,
    // and dataChange clears it.
    private ArrayList<CommonListInfo> commonInfoLists;
    // Single list object reused by the keyword view. GetCommentOtherDataTask clears and refills it
    // in place, and showNearListView binds it.
    ArrayList<CommonListInfo> nearInfoLists;
    private ListView lvShow;
    // successFlag stays false until a details task has filled infoMaps, and it stops the tab
    // listener from building a list before that. resultFlag marks a subscription returned under
    // request 100.
    private boolean successFlag = false, resultFlag;
    // Category code string compared against "1" to "13" when choosing adapters, detail screens and
    // the list to clear. An empty string makes the code fall through to the moduleId checks.
    private String aliId = "";
    private TextView near, nation, tvClock,tvType;    //近距、全网
    private ImageView nearImg, nationImg;
    private ArrayList<TicketInfo> ticket_infos_All = null;
    private ArrayList<HotelInfo> hotel_infos_All = null;
    private ArrayList<TravelInfo> travel_infos_All = null;
    private ArrayList<JobInfo> resume_infos_All = null;
    // Touch coordinates shared by the ListView touch listener and onTouchEvent. Each handler
    // writes x1 and y1 on ACTION_DOWN and x2 and y2 on ACTION_UP, then compares them.
    private float x1 = 0, x2 = 0, y1 = 0, y2 = 0;
    // Minimum horizontal travel for a swipe to change tabs, set in init to one third of the screen
    // width.
    private int touchDistance;
    private CityInfo city;
    // count holds the size of the list last prepared for display. isPer comes from the stored user
    // info; the value 1 relabels the first bottom button and sends it through the location and
    // fragment path.
    private int count, isPer;
    // When true, the near task sends the subscription's own area id instead of a near or
    // nationwide scope. The subscription button sets it, and the near and nationwide buttons clear
    // it.
    private boolean subscribeFlag = false;
    // Set back to true by the details button and set to false after request 101. It decides which
    // request code rel_more uses and which loader message 102 runs.
    private boolean subscribe = true;//判读是否是我的订阅
    private Button relSearch;
    private Button relManege;
    private RadioGroup entrustRadio;
    private RadioButton grabButton,receiveButton,serviceButton;
    private OrderGrabFragment f1;
    private OrderSendFragment f2;
    private OrderServiceFragment f3;
    //我的订阅底部栏控件
    private RadioButton radioButtonSubscribe,radioButtonDetails;
    private ImageView ivSubScription,ivNearby,ivNationwide,ivAdd;
    private TextView tvSubscription,tvNearby,tvNationwide,tvAdd;

    // Read only when neither resultFlag nor subscribeFlag is set: true sends get=naction, and
    // false sends get=near plus the areaid.
    private boolean nationwide;//判断是否是全网和附近
    private Address locAddress;
    // Coordinates read from StringUtil when GetDetailsDataTask starts and reused by the near task.
    // When either one is null, both are sent as the string "false".
    private String longitude = null, latitude = null;
    // A false flag makes setTabSelection build and add a new fragment for that tab. The fragment
    // callbacks clear these flags to force a rebuild.
    private boolean isSlect1=false,isSlect2=false,isSlect3=false;//判断哪一个fragment被创建
    private String gLatitude=null,gLongitude=null;//保存用户所在位置的经纬度
    // Cleared by changeGrab after it first creates the fragments and wires the tab listener, so
    // later calls only switch layouts.
    private boolean isFirst=true;//是否是第一次点击“委托接单”
    private ArrayList<TogetherInfo> together_info_All;//搭伴

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView; Android rejects window features
        // requested after content has been added.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_subscribe_bus_list);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    // The order matters: views are looked up and the collections are created before the location
    // callback or any loader can touch them. The user fields are read before the label check, the
    // timer exists before any click can cancel it, and the listeners are attached last.
    private void init() {
        ivSubScription = (ImageView) findViewById(R.id.iv_subscription);
        tvSubscription = (TextView) findViewById(R.id.tv_subscription);
        ivNearby = (ImageView) findViewById(R.id.iv_nearby);
        tvNearby = (TextView) findViewById(R.id.tv_nearby);
        ivNationwide = (ImageView) findViewById(R.id.iv_nationwide);
        tvNationwide = (TextView) findViewById(R.id.tv_nationwide);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        lvShow = (ListView) findViewById(R.id.lv_show);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
        relEmpty = (RelativeLayout) findViewById(R.id.rel_empty);
        sBottomLayout = (RelativeLayout) findViewById(R.id.rel_bottom);
        subscribeLayout = (RelativeLayout) findViewById(R.id.subscribe_layout);
        rBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        clockLayout = (LinearLayout) findViewById(R.id.clock_layout);
        enstrustLayout = (LinearLayout) findViewById(R.id.enstrust_layout);
        near = (TextView) findViewById(R.id.near_text);
        nation = (TextView) findViewById(R.id.nation_text);
        nearImg = (ImageView) findViewById(R.id.near_img);
        nationImg = (ImageView) findViewById(R.id.nation_img);
        tvClock = (TextView) findViewById(R.id.tv_clock);
        tvType = (TextView) findViewById(R.id.tv_type);
        relSearch = (Button) findViewById(R.id.rel_search);
        relManege = (Button) findViewById(R.id.Manege);
        entrustRadio = (RadioGroup) findViewById(R.id.tab_group);
        grabButton = (RadioButton) findViewById(R.id.rb_grab);
        receiveButton = (RadioButton) findViewById(R.id.rb_taking);
        serviceButton = (RadioButton) findViewById(R.id.rb_service);
        radioButtonSubscribe = (RadioButton) findViewById(R.id.radioButton_comment);
        radioButtonDetails = (RadioButton) findViewById(R.id.radioButton_details);

        infoLists = new ArrayList<SubscriptionInfo>();
        infoMaps = new HashMap<String, ArrayList<CommonListInfo>>();
        nearInfoLists = new ArrayList<CommonListInfo>();
        bitmaps = new ArrayList<Bitmap>();
        ticket_infos_All = new ArrayList<TicketInfo>();
        hotel_infos_All = new ArrayList<HotelInfo>();
        travel_infos_All = new ArrayList<TravelInfo>();
        resume_infos_All = new ArrayList<JobInfo>();
        together_info_All = new ArrayList<TogetherInfo>();

        // The listener is registered before getLocation starts, so the first fix reaches
        // getLocation in this activity.
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // For example, a screen 1080 pixels wide gives a touchDistance of 360, so a swipe must
        // move more than 360 pixels horizontally.
        touchDistance = width / 3;
        intent = getIntent();
        dialog = new WaitProgressDialog(this);
        // Both values come from StringUtil.getUserInfo, which is called once for each value.
        userId = StringUtil.getUserInfo(this).getUserId();
        isPer= StringUtil.getUserInfo(this).getIsPer();
        city = StringUtil.getCity(this);

        // For isPer 1, the first bottom radio button is relabelled, and onAction sends its click
        // to openGPSSettings instead of subscription management.
        if(isPer==1){
            radioButtonSubscribe.setText("抢单");
        }
        // Only builds the timer; it starts later, after GetCommentOtherDataTask succeeds.
        timer();
        // The type task runs first because the details task keys infoMaps by the entries of
        // infoLists.
        getTypeData();
        getDetailsData();
        listener();
    }

    //一分钟刷新一次
    private void timer() {
        // Sixty seconds in total, ticking once per second.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds. The first tick arrives with almost 60000 ms
                // left, so it reads 59 or 60.
                tvClock.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                //刷新时执行的操作
                getCommentOtherData();
            }
        };
    }

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        this.locAddress = address;
        // String concatenation of a Double; a null value becomes the text "null", which then
        // reaches the fragments' setType.
        gLatitude=latitude+"";
        gLongitude=longitude+"";
        handler.sendEmptyMessage(107);
    }

    @SuppressLint("ResourceAsColor")
    public void onAction(View v) {
        switch (v.getId()) {
            // Opens subscription settings with request 101. A result code of 200 switches the
            // screen to the single-keyword view.
            case R.id.btn_sub://新增
                timer.cancel();
                intent = new Intent(MySubscribeBusList.this, ManageSubscriptionActivity.class);    //订阅设置
                startActivityForResult(intent, 101);
                break;

            case R.id.radioButton_comment:
                // For isPer 1, this button goes through the location-service and permission
                // checks, which end in changeGrab on success.
                if(isPer==1){
                    //检测地理位置信息是否打开，如果没打开，则cRadio回到“我的委托”
                    openGPSSettings();
                }else{
                    timer.cancel();
                    intent = new Intent(MySubscribeBusList.this, ManageSubscriptionActivity.class);    //订阅管理
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.radioButton_details:
                if(isPer==1){
                    // Brings back the subscription layout and its search and manage buttons that
                    // changeGrab hid.
                    enstrustLayout.setVisibility(View.GONE);
                    subscribeLayout.setVisibility(View.VISIBLE);
                    relSearch.setVisibility(View.VISIBLE);
                    relManege.setVisibility(View.VISIBLE);
                }else{
                    //我的订阅底部按钮重新初始化
                    timer.cancel();
                    // Resets the screen to the subscription view. It clears resultFlag and sets
                    // subscribe back to true, then empties the current adapter through dataChange
                    // before reloading the types and details, so old rows are not shown during the
                    // reload.
                    resultFlag = false;
                    sBottomLayout.setVisibility(View.VISIBLE);
                    rBottomLayout.setVisibility(View.GONE);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    clockLayout.setVisibility(View.GONE);
                    subscribe = true;
                    dataChange();
                    getTypeData();
                    getDetailsData();
                }
                break;
            case R.id.rel_subscription://我的订阅
                timer.cancel();
                clearBackgroudAndTextColor();
                setBackgroudAndTextColor(ivSubScription, R.drawable.btom_star_blue_2x, tvSubscription);
                // With subscribeFlag set, the near task sends the checked subscription's own area
                // instead of a near or nationwide scope.
                subscribeFlag = true;
                if (infoLists != null) {
                    // getNearOrNationwideData returns without a request when no tab is checked.
                    getNearOrNationwideData();
                }
                break;
            case R.id.rel_nearby://附近
                // Selects the near scope. Clearing both flags makes the near task send get=near
                // together with areaid.
                nationwide = false;
                resultFlag = false;
                subscribeFlag = false;
                clearBackgroudAndTextColor();
                setBackgroudAndTextColor(ivNearby, R.drawable.btom_local_pre_2x, tvNearby);
                if (infoLists != null) {
                    getNearOrNationwideData();
                }
                break;
            case R.id.rel_nationwide://全网
                // Selects the nationwide scope: with both flags clear, the near task sends
                // get=naction and no areaid.
                nationwide = true;
                resultFlag = false;
                subscribeFlag = false;
                clearBackgroudAndTextColor();
                setBackgroudAndTextColor(ivNationwide, R.drawable.btom_all_pre_2x, tvNationwide);
                if (infoLists != null) {
                    getNearOrNationwideData();
                }
                break;
            case R.id.rel_add:
                clearBackgroudAndTextColor();
                setBackgroudAndTextColor(ivAdd, R.drawable.btom_add_pre_2x, tvAdd);
                // Request 103 with RESULT_OK reloads both the types and the details.
                intent = new Intent(MySubscribeBusList.this, SubscribeKeywordAty.class);    //添加分类订阅
                startActivityForResult(intent, 103);
                break;
            case R.id.btn_return:   //返回
                timer.cancel();
                finish();
                break;
            case R.id.near:  //近距
                timer.cancel();
                // areaid changes only when the saved city has an area name; otherwise the current
                // value is kept.
                if (city.getAreaname() != null) {
                    areaid = city.getAreaid();
                }
                // The orange near label and icon and the grey nation label mark the active scope
                // for the keyword view; the nation branch swaps them.
                near.setTextColor(getResources().getColor(R.color.common_orange));
                nearImg.setImageDrawable(getResources().getDrawable(R.drawable.near_select));
                nation.setTextColor(getResources().getColor(R.color.common_color));
                nationImg.setImageDrawable(getResources().getDrawable(R.drawable.quang_normal));
                getCommentOtherData();
                break;
            case R.id.nation: //全网
                timer.cancel();
                // Resets to the default area id, the same value the field starts with, before
                // reloading the keyword list.
                areaid = 3765;
                near.setTextColor(getResources().getColor(R.color.common_color));
                nearImg.setImageDrawable(getResources().getDrawable(R.drawable.near_normal));
                nation.setTextColor(getResources().getColor(R.color.common_orange));
                nationImg.setImageDrawable(getResources().getDrawable(R.drawable.quang_select));
                areaid = 3765;
                getCommentOtherData();
                break;
            case R.id.Manege://管理
                timer.cancel();
                intent=new Intent(MySubscribeBusList.this,MySubscribe.class);//接单管理
                // MySubscribe is opened with request 100; a result code of 200 returns a
                // SubscriptionInfo under "info" to select or append.
                startActivityForResult(intent, 100);
                break;
            case R.id.rel_more: //更多
                timer.cancel();
                intent = new Intent(MySubscribeBusList.this, ManageSubscriptionActivity.class);
                // The extra tells ManageSubscriptionActivity which mode the screen is in. The
                // request code is chosen to match, so the result is handled the same way as a tab
                // return (100) or a keyword choice (101).
                intent.putExtra("subscribe", subscribe);
                if (subscribe) {    //我的订阅
                    startActivityForResult(intent, 100);
                } else {                  //分类订阅
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.tv_subscribe:
                // Opened with startActivity, so no result comes back here and the lists are not
                // reloaded.
                intent = new Intent(MySubscribeBusList.this, SubscribeKeywordAty.class);    //添加分类订阅
                startActivity(intent);
                break;
            case R.id.rel_search://搜索
                timer.cancel();
                intent=new Intent(MySubscribeBusList.this,SearchLonely.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 切换Tab，并修改特定Tab的状态。
     *
     * @param index 每个Tab页对应的下标。1表示抢单，2表示接单，3表示服务
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        hideFragments();
        // A tab whose isSlect flag is true is only shown again. Otherwise a new fragment is
        // created with the current gLatitude and gLongitude, added to framelayout, and its flag is
        // set.
        switch (index) {
            case 1:
                if(isSlect1){
                    getSupportFragmentManager().beginTransaction().show(f1).commit();
                }else {
                    f1=new OrderGrabFragment();
                    f1.setType(1,gLatitude,gLongitude);
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout,f1).commit();
                    isSlect1=true;
                }
                // The callback is attached on every visit to tab 1, so it is always set on the
                // current f1, whether that fragment was just created or only shown again.
                f1.setReceive(new OrderGrabFragment.ReceiveInterface() {
                    @Override
                    public void receive(boolean isGrab) {
                        // isGrab true clears the flags for tabs 1 and 2 and checks the receive
                        // button. The entrust listener then calls setTabSelection(2), which builds
                        // a new f2, and tab 1 is rebuilt on its next visit. isGrab false only
                        // forces tab 2 to rebuild.
                        if(isGrab){
                            isSlect1=false;
                            isSlect2=false;
                            receiveButton.setChecked(true);
                        }else {
                            isSlect2=false;
                        }
                    }
                    @Override
                    public void setNum(int num) {
                        // Puts the pending count into the grab tab's label; a count of 5 shows
                        // 待抢单（5）.
                        grabButton.setText("待抢单（"+num+"）");
                    }
                });
                break;
            case 2:
                if(isSlect2){
                    getSupportFragmentManager().beginTransaction().show(f2).commit();
                }else {
                    f2=new OrderSendFragment();
                    f2.setType(1,gLatitude,gLongitude);
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout,f2).commit();
                    isSlect2=true;
                }
                // After a send, tabs 2 and 3 are marked for rebuild, and checking the service
                // button moves to tab 3, which builds a new f3.
                f2.setSend(new OrderSendFragment.SendInterface() {
                    @Override
                    public void send() {
                        isSlect2=false;
                        isSlect3=false;
                        serviceButton.setChecked(true);
                    }
                });
                break;
            case 3:
                if(isSlect3){
                    getSupportFragmentManager().beginTransaction().show(f3).commit();
                }else {
                    f3=new OrderServiceFragment();
                    f3.setType(1,gLatitude,gLongitude);
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout,f3).commit();
                    isSlect3=true;
                }
                break;
        }
    }

    // Hides all three fragments in three separate transactions. It needs f1, f2 and f3 to be
    // non-null, which changeGrab ensures by creating all three before the first setTabSelection.
    private void hideFragments() {
        getSupportFragmentManager().beginTransaction().hide(f1).commit();
        getSupportFragmentManager().beginTransaction().hide(f2).commit();
        getSupportFragmentManager().beginTransaction().hide(f3).commit();
    }

    // Resets all four bottom icons and labels to their idle look; setBackgroudAndTextColor then
    // marks the chosen one.
    private void clearBackgroudAndTextColor(){
        ivSubScription.setBackgroundResource(R.drawable.btom_star_2x);
        ivNearby.setBackgroundResource(R.drawable.btom_local_2x);
        ivNationwide.setBackgroundResource(R.drawable.btom_all_2x);
        ivAdd.setBackgroundResource(R.drawable.btom_add_2x);
        tvSubscription.setTextColor(getResources().getColor(R.color.text_63));
        tvNearby.setTextColor(getResources().getColor(R.color.text_63));
        tvNationwide.setTextColor(getResources().getColor(R.color.text_63));
        tvAdd.setTextColor(getResources().getColor(R.color.text_63));
    }


    private void setBackgroudAndTextColor(ImageView iv,int ResourceId,TextView tv){
        iv.setBackgroundResource(ResourceId);
        tv.setTextColor(getResources().getColor(R.color.title_background_color));
    }

    // Each loader starts its task only when NetStates reports a connection; otherwise it shows a
    // toast and leaves the current lists unchanged.
    private void getTypeData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetTypeDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    private void getDetailsData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetDetailsDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    // Starts GetRecommendTypeDataTask, which replaces infoLists with recommended subscriptions for
    // the current areaid.
    private void getRecommendTypeData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetRecommendTypeDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    // Starts GetRecommendDetailsDataTask, which reseeds infoMaps from the current infoLists and
    // then displays the checked tab.
    private void getRecommendDetailsData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetRecommendDetailsDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        relEmpty.setVisibility(View.GONE);
        if (requestCode == 100 && resultCode == 200) {
            // For result code 200, the returned intent must carry a SubscriptionInfo under "info";
            // the code reads it without checking.
            SubscriptionInfo resultInfo = (SubscriptionInfo) data.getExtras().get("info");
            resultFlag = true;
            // Trims the list at index 8. With nine entries the ninth is dropped, leaving eight,
            // and appending a new subscription brings it back to nine.
            if (infoLists.size() > 8) {
                infoLists.remove(8);
            }
            // A subscription that already has a tab is selected rather than added. Its button id
            // equals its index i, and checking it fires the tab listener, which rebuilds the list
            // once successFlag is set.
            if (infoMaps.containsKey(resultInfo.getItemId())) {
                int count = infoLists.size();
                for (int i = 0; i < count; i++) {
                    if (resultInfo.getItemId().equals(infoLists.get(i).getItemId())) {
                        RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                        rb.setChecked(true);
                        scrollView(i);
                        // Reads the id back after the check, so the lookup uses the tab that is
                        // now selected.
                        int checkedId = radioGroup.getCheckedRadioButtonId();
                        String key = infoLists.get(checkedId).getItemId();
                        ArrayList<CommonListInfo> commonInfoLists = infoMaps.get(key);

                        // A missing or empty item list shows the placeholder for that tab.
                        if (commonInfoLists == null || commonInfoLists.size() == 0) {
                            relEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Appends a new subscription and posts message 102. That rebuilds every tab, and
                // because resultFlag is true the last tab, the one just added, is checked and
                // fetched.
                infoLists.add(resultInfo);
                handler.sendEmptyMessage(102);
            }


        } else if (requestCode == 101 && resultCode == 200) {
            SubscriptionInfo resultInfo = (SubscriptionInfo) data.getExtras().get("info");
            //点击搜索按钮，显示底部搜索布局
            sBottomLayout.setVisibility(View.INVISIBLE);
            rBottomLayout.setVisibility(View.VISIBLE);
            horizontalScrollView.setVisibility(View.INVISIBLE);
            clockLayout.setVisibility(View.VISIBLE);
            tvType.setText(resultInfo.getKeywords());
            typeId = resultInfo.getItemId();
            // The module id arrives as a string and is parsed; a non-numeric value throws
            // NumberFormatException here.
            moduleId = Integer.valueOf(resultInfo.getModuleId());
            // The keyword's aliId and moduleId set here are the ones showNearListView and the
            // click listener use in this view.
            aliId = resultInfo.getAli();
            resultFlag = false;
            subscribe = false;
            near.setTextColor(getResources().getColor(R.color.common_orange));
            nearImg.setImageDrawable(getResources().getDrawable(R.drawable.near_select));
            nation.setTextColor(getResources().getColor(R.color.common_color));
            nationImg.setImageDrawable(getResources().getDrawable(R.drawable.quang_normal));
            // The keyword list starts in the near scope, with the saved city's area when the city
            // has a name.
            if (city.getAreaname() != null) {
                areaid = city.getAreaid();
            }
            getCommentOtherData();  //地址选择名称

        }else if(requestCode==102){
            // Runs after returning from location settings with request 102, whatever the result
            // code. The GPS check is repeated, and the prompt appears again if location is still
            // off.
            openGPSSettings();
        }else if(requestCode==103 && resultCode==RESULT_OK){
            //我的订阅底部按钮重新初始化
            getTypeData();
            getDetailsData();
        }
    }

    // Created on the main thread, so its messages run there. It rebuilds tabs (102), shows error
    // toasts (103, 104, 105) and maps the located city to areaid (107). The same handler is passed
    // to the JsonTools calls in every task.
    Handler handler = new Handler() {
        @SuppressLint({"ResourceType", "InflateParams"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (infoLists.size() != 0) {
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        int count = infoLists.size();
                        // All old tabs are removed first, so the new buttons take ids 0 to count-1
                        // and keep id equal to their index in infoLists.
                        radioGroup.removeAllViews();
                        for (int i = 0; i < count; i++) {
                            RadioButton rb = new RadioButton(MySubscribeBusList.this);
                            // The manual id is what lets getCheckedRadioButtonId be used directly
                            // as an index into infoLists.
                            rb.setId(i);
                            rb.setGravity(Gravity.CENTER_VERTICAL);
                            rb.setChecked(false);
                            rb.setBackgroundResource(R.drawable.radiobutton_select);
                            // The transparent button drawable removes the radio circle, so each
                            // tab shows only its background and text.
                            rb.setButtonDrawable(android.R.color.transparent);
                            rb.setPadding(20, 20, 20, 20);
                            rb.setText(infoLists.get(i).getKeywords());
                            // Long keywords are limited to a width of about five characters and
                            // shortened in the middle with an ellipsis on one line.
                            rb.setMaxEms(5);
                            rb.setSingleLine(true);
                            rb.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
                            radioGroup.addView(rb, params);
                        }
                        // resultFlag marks a subscription just returned under request 100. Its tab
                        // is the last one, so that button is checked and scrolled into view
                        // instead of the first.
                        if (resultFlag) {
                            // With count 9, the last tab has id 8;
                            // radioGroup.getChildAt(8).getRight() is the scroll target that brings
                            // its right edge into view.
                            final int last = count - 1;
                            RadioButton rb = (RadioButton) radioGroup.findViewById(last);
                            rb.setChecked(true);
                            new Handler().postDelayed(new Runnable() {    // 等界面加载完毕后让滚动条自动滚动
                                public void run() {
                                    horizontalScrollView.scrollTo(radioGroup.getChildAt(last).getRight(), 0);
                                }
                            }, 10);
                            // In subscription mode the checked tab's items are fetched through the
                            // near query; in keyword mode the keyword list is reloaded instead.
                            if (subscribe) {
                                getNearOrNationwideData();
                            } else {
                                getCommentOtherData();
                            }

                        } else {
                            // Without a pending result the first tab is checked. Its listener
                            // builds the list only after successFlag is set.
                            RadioButton rb = (RadioButton) radioGroup.findViewById(0);
                            rb.setChecked(true);
                        }
                    }
                    break;
                case 104:
                    ToastUtil.showMsg(MySubscribeBusList.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(MySubscribeBusList.this, "获取数据异常");
                    break;
                case 103:
                    ToastUtil.showMsg(MySubscribeBusList.this, "数据解析错误");
                    break;
                case 107:
                    // Looks up the located city by name in CityDao and makes its area id the one
                    // later queries send.
                    CityDao dao=new CityDao(MySubscribeBusList.this);
                    CityInfo cityInfo=dao.getCity(locAddress.city);
                    areaid=cityInfo.getAreaid();
                    break;
                default:
                    break;
            }
        }
    };

    // Builds the adapter for the checked tab. It takes aliId and moduleId from the first item of
    // that tab's list, falls back to a mapping from the subscription's module name when either is
    // missing, and then picks the adapter and row type. An empty or missing list shows the
    // placeholder instead.
    private void showListView() {
        // The checked id is used as an index, which relies on the tab ids that message 102
        // assigns.
        int checkedId = radioGroup.getCheckedRadioButtonId();
        String key = infoLists.get(checkedId).getItemId();
        commonInfoLists = infoMaps.get(key);
        if (commonInfoLists == null) {
            count = 0;
        } else {
            count = commonInfoLists.size();
        }
        if (count != 0) {
            // The category is read from the first item only, so every item in one tab is treated
            // as the same category.
            aliId = commonInfoLists.get(0).getAli();
            moduleId = commonInfoLists.get(0).getModuleid();
            // Fallback when the first item has no aliId or a moduleId of -1. For example, module
            // name 酒店 gives aliId "5" and a hotel list, while 拼车 gives moduleId 22 and an empty
            // aliId.
            if (aliId == null || moduleId == -1) {
                moduleIdName = infoLists.get(checkedId).getModuleIdNume();
                if (moduleIdName.equals("服务")) {
                    aliId = "1";
                }
                if (moduleIdName.equals("招商")) {
                    aliId = "1";
                } else if (moduleIdName.equals("采购")) {
                    aliId = "2";
                } else if (moduleIdName.equals("物流")) {
                    aliId = "3";
                } else if (moduleIdName.equals("票务")) {
                    aliId = "4";
                } else if (moduleIdName.equals("酒店")) {
                    aliId = "5";
                } else if (moduleIdName.equals("旅游")) {
                    aliId = "6";
                } else if (moduleIdName.equals("售房")) {
                    aliId = "7";
                } else if (moduleIdName.equals("求租")) {
                    aliId = "8";
                } else if (moduleIdName.equals("购房")) {
                    aliId = "9";
                } else if (moduleIdName.equals("短租")) {
                    aliId = "10";
                } else if (moduleIdName.equals("合租")) {
                    aliId = "11";
                } else if (moduleIdName.equals("出租")) {
                    aliId = "12";
                } else if (moduleIdName.equals("顺风车")) {
                    // The empty aliId matches none of the string codes below, so these modules
                    // reach the moduleId branches.
                    moduleId = 22;
                    aliId="";
                }  else if (moduleIdName.equals("拼车")) {
                    moduleId = 22;
                    aliId="";
                } else if (moduleIdName.equals("职位")) {
                    moduleId = 9;
                    aliId="";
                } else if (moduleIdName.equals("二手")) {
                    moduleId = 10;
                    aliId="";
                } else if (moduleIdName.equals("搭伴")) {
                    moduleId = 23858;
                    aliId="";
                }
            }
            relEmpty.setVisibility(View.GONE);
            lvShow.setVisibility(View.VISIBLE);
            // Service, purchase and logistics use CommonListAdapter with row types 2, 1 and 4 over
            // the shared list itself; dataChange clears that same list when the screen is reset.
            if (aliId.equals("1")) {    //服务
                serverAdapter = new CommonListAdapter(this, commonInfoLists, 2,width, height, bitmap, "");
                lvShow.setAdapter(serverAdapter);
            } else if (aliId.equals("2")) { //采购
                adapter1 = new CommonListAdapter(this, commonInfoLists, 1,width, height, bitmap);
                lvShow.setAdapter(adapter1);
            } else if (aliId.equals("3")) { // 物流
                comm_adapter = new CommonListAdapter(this, commonInfoLists, 4,width, height, bitmap);
                lvShow.setAdapter(comm_adapter);
            } else if (aliId.equals("4")) {  //票务
                // Ticket rows need TicketInfo objects, so each item is copied field by field into
                // ticket_infos_All. The list is cleared first so repeated builds do not append;
                // the same pattern is used for hotels, travel, jobs and partners.
                ticket_infos_All.clear();
                TicketInfo info;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    info = new TicketInfo();    //商品封装的实体
                    cInfo = commonInfoLists.get(i);    //列表展示实体
                    info.setId(cInfo.getItemId());
                    info.setTitle(cInfo.getTitle());
                    info.setCcity(cInfo.getCcity());
                    info.setMcity(cInfo.getMcity());
                    info.setWeekend(cInfo.getWeekend());
                    info.setTag(cInfo.getTag());
                    info.setStatus(cInfo.getStatus());
                    info.setTime2(cInfo.getTime());
                    info.setMtime(cInfo.getmTime());
                    info.setAddTime(cInfo.getAddTime1());
                    info.setTime(cInfo.getAddTime1());
                    info.setUserthumb(cInfo.getUserthumb());
                    info.setSeller(cInfo.getSeller());
                    info.setLever(cInfo.getLever());
                    info.setCatname(cInfo.getCatname());
                    info.setDistance(cInfo.getDistance1());
                    ticket_infos_All.add(info);
                }
                ticketAdapter = new TicketNewAdapter(this, ticket_infos_All);
                lvShow.setAdapter(ticketAdapter);
            } else if (aliId.equals("5")) { //酒店
                hotel_infos_All.clear();
                HotelInfo hInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    hInfo = new HotelInfo();
                    cInfo = commonInfoLists.get(i);
                    hInfo.setId(cInfo.getItemId());
                    hInfo.setPrice(cInfo.getPrice());
                    // The item's days value must be a numeric string; otherwise Integer.valueOf
                    // throws NumberFormatException and the list is not built.
                    hInfo.setDays(Integer.valueOf(cInfo.getDays()));
                    hInfo.setArea(cInfo.getArea());
                    hInfo.setFile(cInfo.getFile());
                    hInfo.setTitle(cInfo.getTitle());
                    hInfo.setStatus(cInfo.getStatus());
                    hInfo.setTime(cInfo.getTime());
                    hInfo.setUserthumb(cInfo.getUserthumb());
                    hInfo.setSeller(cInfo.getSeller());
                    hInfo.setLever(cInfo.getLever());
                    hInfo.setCatname(cInfo.getCatname());
                    hInfo.setDistance(cInfo.getDistance1());
                    hotel_infos_All.add(hInfo);
                }
                hotelAdapter = new HotelNewAdapter(this, hotel_infos_All);
                lvShow.setAdapter(hotelAdapter);
            } else if (aliId.equals("6")) { //旅游
                travel_infos_All.clear();
                TravelInfo tInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    tInfo = new TravelInfo();
                    cInfo = commonInfoLists.get(i);
                    tInfo.setId(cInfo.getItemId());
                    tInfo.setTitle(cInfo.getTitle());
                    tInfo.setStatus(cInfo.getStatus());
                    tInfo.setArea(cInfo.getArea());
                    tInfo.setFile(cInfo.getFile());
                    tInfo.setPrice(cInfo.getPrice());
                    tInfo.setTime(cInfo.getAddTime1());
                    tInfo.setUserthumb(cInfo.getUserthumb());
                    tInfo.setSeller(cInfo.getSeller());
                    tInfo.setLever(cInfo.getLever());
                    tInfo.setCatname(cInfo.getCatname());
                    tInfo.setDistance(cInfo.getDistance1());
                    travel_infos_All.add(tInfo);
                }
                travel_adapter = new TravelNewAdapter(this, travel_infos_All);
                lvShow.setAdapter(travel_adapter);
            } else if (aliId.equals("7")  //售房
                    || aliId.equals("8") //求租
                    || aliId.equals("9")    //购房
                    || aliId.equals("11") //合租
                    || aliId.equals("12")    //出租
            ) {
                // All five housing codes listed here share CommonListAdapter row type 3. Code "10"
                // is handled in the next branch and shown as hotel rows in this method.
                houseAdapter = new CommonListAdapter(this, commonInfoLists, 3,width, height, bitmap, true);
                lvShow.setAdapter(houseAdapter);
            } else if (aliId.equals("10")) {  //短租
                //短租按酒店列表展示
                hotel_infos_All.clear();
                HotelInfo hInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    hInfo = new HotelInfo();
                    cInfo = commonInfoLists.get(i);
                    hInfo.setId(cInfo.getItemId());
                    hInfo.setPrice(cInfo.getPrice());
                    hInfo.setDays(Integer.valueOf(cInfo.getDays()));
                    hInfo.setArea(cInfo.getArea());
                    hInfo.setFile(cInfo.getFile());
                    hInfo.setTitle(cInfo.getTitle());
                    hInfo.setStatus(cInfo.getStatus());
                    // Short-term rentals use the item's in-time where hotels use the time field.
                    hInfo.setTime(cInfo.getInTime());
                    hInfo.setUserthumb(cInfo.getUserthumb());
                    hInfo.setSeller(cInfo.getSeller());
                    hInfo.setLever(cInfo.getLever());
                    hInfo.setCatname(cInfo.getCatname());
                    hInfo.setDistance(cInfo.getDistance1());
                    hotel_infos_All.add(hInfo);
                }
                hotelAdapter = new HotelNewAdapter(this, hotel_infos_All);
                lvShow.setAdapter(hotelAdapter);
            } else if (aliId.equals("13")) {  //搭伴
                together_info_All.clear();
                TogetherInfo tInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    tInfo = new TogetherInfo();
                    cInfo = commonInfoLists.get(i);
                    tInfo.setId(String.valueOf(cInfo.getItemId()));
                    tInfo.setFile2(cInfo.getFileradio());
                    tInfo.setCatname(cInfo.getCatname());
                    tInfo.setAddtime(cInfo.getAddTime1());
                    tInfo.setNicheng(cInfo.getNicheng());
                    tInfo.setUsername(cInfo.getUserName());
                    tInfo.setSex(cInfo.getSex());
                    tInfo.setCount(cInfo.getCount());
                    tInfo.setPaytype(cInfo.getPaytype());
                    tInfo.setImgUrl(cInfo.getImgurl());
                    tInfo.setTThumb(cInfo.getImgurl());
                    tInfo.setCatid(String.valueOf(cInfo.getCatid()));
                    tInfo.setArea(cInfo.getArea());
                    tInfo.setTitle(cInfo.getTitle());
                    together_info_All.add(tInfo);
                }
                togetherAdapter = new PartnerSetAdapter(this, together_info_All, width, height, bitmap, bitmaps,1);
                lvShow.setAdapter(togetherAdapter);

            } else if (moduleId == 22) {    //顺风车
                pingCheAdapter = new PingCheListAdapter(this, commonInfoLists, width, height, bitmap, bitmaps);
                lvShow.setAdapter(pingCheAdapter);
            }  else if (moduleId == 9) {  //职位
                resume_infos_All.clear();
                JobInfo jInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    jInfo = new JobInfo();
                    cInfo = commonInfoLists.get(i);
                    jInfo.setId(cInfo.getItemId());
                    jInfo.setPrice(cInfo.getPrice());
                    jInfo.setTitle(cInfo.getTitle());
                    jInfo.setArea(cInfo.getArea());
                    jInfo.setExperience(cInfo.getExperience());
                    jInfo.setVideo(cInfo.getFile());
                    jInfo.setCompany(cInfo.getCompany());
                    jInfo.setKeyword(cInfo.getKeyword());
                    jInfo.setThumb(cInfo.getThumb());
                    resume_infos_All.add(jInfo);
                }
                resumeAdapter = new JobListAdapter(this, resume_infos_All);
                lvShow.setAdapter(resumeAdapter);
            } else if (moduleId == 10) { //二手
                secondAdapter = new SecondPurchaseListAdapter(this, commonInfoLists, true);
                lvShow.setAdapter(secondAdapter);
            }  else if (moduleId == 23858) {  //搭伴
                together_info_All.clear();
                TogetherInfo tInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    tInfo = new TogetherInfo();
                    cInfo = commonInfoLists.get(i);
                    tInfo.setId(String.valueOf(cInfo.getItemId()));
                    tInfo.setFile2(cInfo.getFileradio());
                    tInfo.setCatname(cInfo.getCatname());
                    tInfo.setAddtime(cInfo.getAddTime1());
                    tInfo.setNicheng(cInfo.getNicheng());
                    tInfo.setUsername(cInfo.getUserName());
                    tInfo.setSex(cInfo.getSex());
                    tInfo.setCount(cInfo.getCount());
                    tInfo.setPaytype(cInfo.getPaytype());
                    tInfo.setImgUrl(cInfo.getImgurl());
                    tInfo.setTThumb(cInfo.getImgurl());
                    tInfo.setCatid(String.valueOf(cInfo.getCatid()));
                    tInfo.setArea(cInfo.getArea());
                    tInfo.setTitle(cInfo.getTitle());
                    together_info_All.add(tInfo);
                }
                togetherAdapter = new PartnerSetAdapter(this, together_info_All, width, height, bitmap, bitmaps,1);
                lvShow.setAdapter(togetherAdapter);
            }
        } else {
            // Zero items (or no list) hides the ListView and shows the empty placeholder.
            lvShow.setVisibility(View.GONE);
            relEmpty.setVisibility(View.VISIBLE);
        }
    }

    // Builds the keyword view's adapter over nearInfoLists, using the aliId and moduleId from the
    // request 101 result rather than deriving them from the items. Unlike showListView, code "10"
    // goes to the housing adapter here.
    private void showNearListView() {
        // commonInfoLists becomes the same object as nearInfoLists, so the click listener and
        // dataChange act on the keyword results.
        commonInfoLists = nearInfoLists;
        if (commonInfoLists == null) {
            count = 0;
        } else {
            count = commonInfoLists.size();
        }
        if (count != 0) {
            relEmpty.setVisibility(View.GONE);
            lvShow.setVisibility(View.VISIBLE);
            if (aliId.equals("1")) {    //服务
                serverAdapter = new CommonListAdapter(this, commonInfoLists, 2, width, height,bitmap, "");
                lvShow.setAdapter(serverAdapter);
            } else if (aliId.equals("2")) { //采购
                adapter1 = new CommonListAdapter(this, commonInfoLists, 1,width, height, bitmap);
                lvShow.setAdapter(adapter1);
            } else if (aliId.equals("3")) { // 物流
                comm_adapter = new CommonListAdapter(this, commonInfoLists, 4,width, height, bitmap);
                lvShow.setAdapter(comm_adapter);
            } else if (aliId.equals("4")) {  //票务
                ticket_infos_All.clear();
                TicketInfo info;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    info = new TicketInfo();    //商品封装的实体
                    cInfo = commonInfoLists.get(i);    //列表展示实体
                    info.setId(cInfo.getItemId());
                    info.setTitle(cInfo.getTitle());
                    info.setCcity(cInfo.getCcity());
                    info.setMcity(cInfo.getMcity());
                    info.setWeekend(cInfo.getWeekend());
                    info.setTag(cInfo.getTag());
                    info.setStatus(cInfo.getStatus());
                    info.setTime2(cInfo.getTime());
                    info.setMtime(cInfo.getmTime());
                    info.setAddTime(cInfo.getAddTime1());
                    info.setTime(cInfo.getAddTime1());
                    info.setUserthumb(cInfo.getUserthumb());
                    info.setSeller(cInfo.getSeller());
                    info.setLever(cInfo.getLever());
                    info.setCatname(cInfo.getCatname());
                    info.setDistance(cInfo.getDistance1());
                    ticket_infos_All.add(info);
                }
                ticketAdapter = new TicketNewAdapter(this, ticket_infos_All);
                lvShow.setAdapter(ticketAdapter);
            } else if (aliId.equals("5")) { //酒店
                hotel_infos_All.clear();
                HotelInfo hInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    hInfo = new HotelInfo();
                    cInfo = commonInfoLists.get(i);
                    hInfo.setId(cInfo.getItemId());
                    hInfo.setPrice(cInfo.getPrice());
                    hInfo.setDays(Integer.valueOf(cInfo.getDays()));
                    hInfo.setArea(cInfo.getArea());
                    hInfo.setFile(cInfo.getFile());
                    hInfo.setTitle(cInfo.getTitle());
                    hInfo.setStatus(cInfo.getStatus());
                    hInfo.setTime(cInfo.getTime());
                    hInfo.setUserthumb(cInfo.getUserthumb());
                    hInfo.setSeller(cInfo.getSeller());
                    hInfo.setLever(cInfo.getLever());
                    hInfo.setCatname(cInfo.getCatname());
                    hInfo.setDistance(cInfo.getDistance1());
                    hotel_infos_All.add(hInfo);
                }
                hotelAdapter = new HotelNewAdapter(this, hotel_infos_All);
                lvShow.setAdapter(hotelAdapter);
            } else if (aliId.equals("6")) { //旅游
                travel_infos_All.clear();
                TravelInfo tInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    tInfo = new TravelInfo();
                    cInfo = commonInfoLists.get(i);
                    tInfo.setId(cInfo.getItemId());
                    tInfo.setTitle(cInfo.getTitle());
                    tInfo.setStatus(cInfo.getStatus());
                    tInfo.setArea(cInfo.getArea());
                    tInfo.setFile(cInfo.getFile());
                    tInfo.setPrice(cInfo.getPrice());
                    tInfo.setTime(cInfo.getAddTime1());
                    tInfo.setUserthumb(cInfo.getUserthumb());
                    tInfo.setSeller(cInfo.getSeller());
                    tInfo.setLever(cInfo.getLever());
                    tInfo.setCatname(cInfo.getCatname());
                    tInfo.setDistance(cInfo.getDistance1());
                    travel_infos_All.add(tInfo);
                }
                travel_adapter = new TravelNewAdapter(this, travel_infos_All);
                lvShow.setAdapter(travel_adapter);
            } else if (aliId.equals("7")  //售房
                    || aliId.equals("8") //求租
                    || aliId.equals("9")    //购房
                    || aliId.equals("10") //短租
                    || aliId.equals("11") //合租
                    || aliId.equals("12")    //出租
            ) {
                houseAdapter = new CommonListAdapter(this, commonInfoLists, 3,width, height,bitmap, true);
                lvShow.setAdapter(houseAdapter);
            } else if (moduleId == 22) {    //拼车
                pingCheAdapter = new PingCheListAdapter(this, commonInfoLists, width, height, bitmap, bitmaps);
                lvShow.setAdapter(pingCheAdapter);
            } else if (moduleId == 9) {  //职位
                resume_infos_All.clear();
                JobInfo jInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    jInfo = new JobInfo();
                    cInfo = commonInfoLists.get(i);
                    jInfo.setId(cInfo.getItemId());
                    jInfo.setPrice(cInfo.getPrice());
                    jInfo.setTitle(cInfo.getTitle());
                    jInfo.setArea(cInfo.getArea());
                    jInfo.setExperience(cInfo.getExperience());
                    jInfo.setVideo(cInfo.getFile());
                    jInfo.setCompany(cInfo.getCompany());
                    jInfo.setThumb(cInfo.getThumb());
                    resume_infos_All.add(jInfo);
                }
                resumeAdapter = new JobListAdapter(this, resume_infos_All);
                lvShow.setAdapter(resumeAdapter);
            } else if (moduleId == 10) { //二手
                secondAdapter = new SecondPurchaseListAdapter(this, commonInfoLists, true);
                lvShow.setAdapter(secondAdapter);
            }  else if (moduleId == 23858) {  //搭伴
                together_info_All.clear();
                TogetherInfo tInfo;
                CommonListInfo cInfo;
                for (int i = 0; i < count; i++) {
                    tInfo = new TogetherInfo();
                    cInfo = commonInfoLists.get(i);
                    tInfo.setId(String.valueOf(cInfo.getItemId()));
                    tInfo.setFile2(cInfo.getFileradio());
                    tInfo.setCatname(cInfo.getCatname());
                    tInfo.setAddtime(cInfo.getAddTime1());
                    tInfo.setNicheng(cInfo.getNicheng());
                    tInfo.setUsername(cInfo.getUserName());
                    tInfo.setSex(cInfo.getSex());
                    tInfo.setCount(cInfo.getCount());
                    tInfo.setPaytype(cInfo.getPaytype());
                    tInfo.setImgUrl(cInfo.getImgurl());
                    tInfo.setTThumb(cInfo.getImgurl());
                    tInfo.setCatid(String.valueOf(cInfo.getCatid()));
                    tInfo.setArea(cInfo.getArea());
                    tInfo.setTitle(cInfo.getTitle());
                    together_info_All.add(tInfo);
                }
                togetherAdapter = new PartnerSetAdapter(this, together_info_All, width, height, bitmap, bitmaps,1);
                lvShow.setAdapter(togetherAdapter);
            }
        } else {
            lvShow.setVisibility(View.GONE);
            relEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // Wires the tab row, the list item clicks and swipe detection on the list.
    private void listener() {

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab is reset to grey before the checked one is recoloured; findViewById(i)
                // relies on tab ids running from 0 to count-1.
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.findViewById(i);
                    rb.setTextColor(getResources().getColor(R.color.text_db_gray));
                }
                if (group.getCheckedRadioButtonId() == checkedId) {
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    rb.setTextColor(getResources().getColor(R.color.title_background_color));
                }

                // Before a details task has finished, infoMaps has no data, so switching tabs only
                // recolours them.
                if (successFlag) {
                    showListView();
                }

            }
        });

        lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores clicks when there is no data or the position is past the end of the
                // shown list, such as a header or footer row.
                if (commonInfoLists == null || 0 == commonInfoLists.size()) {
                    return;
                }
                if (commonInfoLists.size() <= position) {
                    return;
                }
                CommonListInfo selectInfo = commonInfoLists.get(position);
                // The target screen is chosen from aliId and then moduleId, in the same order that
                // chose the adapter, so a row opens the screen that matches how it was drawn.
                if (aliId.equals("1")) { // 服务
                    // savaType stores false for service and true for purchase before PurSerDetails
                    // opens, and the choice is stored before launch.
                    StringUtil.savaType(MySubscribeBusList.this, false);    //服务 or 采购
                    intent = new Intent(MySubscribeBusList.this, PurSerDetails.class);
                    intent.putExtra("id", selectInfo.getItemId());
                    intent.putExtra("siteid", selectInfo.getSiteid());
                    intent.putExtra("type", selectInfo.getCatname());
                    startActivity(intent);
                } else if (aliId.equals("2")) {    //采购
                    StringUtil.savaType(MySubscribeBusList.this, true);    //服务 or 采购

                    intent = new Intent(MySubscribeBusList.this, PurSerDetails.class);
                    intent.putExtra("id", selectInfo.getItemId());
                    intent.putExtra("type", selectInfo.getCatname());
                    intent.putExtra("siteid", selectInfo.getSiteid());
                    startActivity(intent);
                } else if (aliId.equals("3")) { //物流
                    intent = new Intent(MySubscribeBusList.this, LogisticsDetails.class);
                    intent.putExtra("whatType", selectInfo.getType());
                    intent.putExtra("id", selectInfo.getItemId());
                    intent.putExtra("type", "物流详情");
                    intent.putExtra("hasImg", selectInfo.getHasimg());
                    intent.putExtra("siteid", selectInfo.getSiteid());
                    startActivity(intent);
                } else if (aliId.equals("4")) {    //票务
                    intent = new Intent(MySubscribeBusList.this, TicketDetails.class);
                    intent.putExtra("id", selectInfo.getItemId());
                    startActivity(intent);
                } else if (aliId.equals("5")) {    //酒店
                    // Hotel, travel, job and partner clicks read from the converted lists. These
                    // were built in the same order as commonInfoLists, so a row's position is the
                    // same in both.
                    HotelInfo hotelInfo = hotel_infos_All.get(position);
                    intent = new Intent(MySubscribeBusList.this, HotelDetails.class);
                    intent.putExtra("id", hotelInfo.getId());
                    startActivity(intent);
                } else if (aliId.equals("6")) {    //旅游
                    TravelInfo travelInfo = travel_infos_All.get(position);
                    intent = new Intent(MySubscribeBusList.this, TravelDetails.class);
                    intent.putExtra("id", travelInfo.getId());
                    intent.putExtra("title", "旅游");
                    startActivity(intent);
                } else if (aliId.equals("7")    //出售
                        || aliId.equals("8")    //求租
                        || aliId.equals("9")    //求购
                        || aliId.equals("10")   //短租
                        || aliId.equals("11")   //合租
                        || aliId.equals("12")   //出租
                ) {   //房屋
                    // Each housing code picks a detail screen with its own extras; code "11"
                    // reuses PurSerDetails with the service type saved as false.
                    if (aliId.equals("7")) {    //售房
                        intent = new Intent(MySubscribeBusList.this, HouseSaleDetails.class);
                        intent.putExtra("isSale", true);
                        intent.putExtra("type", "出售详情");
                    } else if (aliId.equals("8")) {   //求租
                        intent = new Intent(MySubscribeBusList.this, HouseRentDetails.class);
                        intent.putExtra("typeIndex", 1);
                        intent.putExtra("type", "求租详情");
                    } else if (aliId.equals("9")) {   //求购
                        intent = new Intent(MySubscribeBusList.this, HouseRentDetails.class);
                        intent.putExtra("typeIndex", 2);
                        intent.putExtra("type", "求购详情");
                    } else if (aliId.equals("10")) {   //短租
                        intent = new Intent(MySubscribeBusList.this, HouseRentDetails.class);
                        intent.putExtra("typeIndex", 3);
                        intent.putExtra("type", "短租详情");
                    } else if (aliId.equals("11")) {   //合租
                        StringUtil.savaType(MySubscribeBusList.this, false);    //服务 or 采购
                        intent = new Intent(MySubscribeBusList.this, PurSerDetails.class);
                        intent.putExtra("typeIndex", 4);
                        intent.putExtra("type", "合租详情");
                    } else if (aliId.equals("12")) {   //出租
                        intent = new Intent(MySubscribeBusList.this, HouseSaleDetails.class);
                        intent.putExtra("isSale", false);
                        intent.putExtra("type", "出租详情");
                    }
                    // Every housing branch shares the item id and the fixed siteid 7.
                    intent.putExtra("id", selectInfo.getItemId());
                    intent.putExtra("siteid", 7);
                    startActivity(intent);
                } else if (moduleId == 22) {  //拼车
                    intent = new Intent(MySubscribeBusList.this, CarpoolingDetails.class);
                    intent.putExtra("id", selectInfo.getItemId());
                    intent.putExtra("isCar", selectInfo.getIscar());
                    startActivity(intent);
                } else if (moduleId == 9) {   //职位
                    JobInfo resumeInfo = resume_infos_All.get(position);
                    intent = new Intent(MySubscribeBusList.this, JobDetails.class);
                    intent.putExtra("id", resumeInfo.getId());
                    startActivity(intent);
                } else if (moduleId == 10) {   //二手
                    intent = new Intent(MySubscribeBusList.this, SecondDetails.class);
                    intent.putExtra("id", selectInfo.getItemId());
                    intent.putExtra("siteid", 70);
                    // A typeid of 1 opens the item as a buy posting (isBuy 1); any other value
                    // opens it as a sell posting (isBuy 2).
                    if (selectInfo.getTypeid() == 1) {
                        //买
                        intent.putExtra("isBuy", 1);
                        intent.putExtra("type", "二手买");
                    } else {
                        //卖
                        intent.putExtra("isBuy", 2);
                        intent.putExtra("type", "二手卖");
                    }
                    startActivity(intent);
                } else if (moduleId == 23858) {  //搭伴
                    TogetherInfo info = together_info_All.get(position);
                    intent = new Intent(MySubscribeBusList.this, TogetherDetails.class);
                    intent.putExtra("id", info.getId());
                    intent.putExtra("catid", info.getCatid());
                    intent.putExtra("username", info.getUsername());
                    intent.putExtra("imgurl", info.getTThumb());
                    startActivity(intent);
                }
            }
        });

        // Detects horizontal swipes on the list to move between tabs.
        lvShow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int sumCount = radioGroup.getChildCount();
                int currentId = radioGroup.getCheckedRadioButtonId();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x1 = event.getX();
                    y1 = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    // A swipe to the left longer than touchDistance, with less than 100 pixels of
                    // vertical drift, checks the next tab. For example, with touchDistance 360,
                    // going from x1 900 to x2 400 (500 pixels) moves from tab 2 to tab 3 unless
                    // tab 2 is the last one.
                    if (x1 - x2 > touchDistance
                            && Math.abs(y2 - y1) < 100) {
                        if (sumCount != 0 && (currentId + 1) < sumCount) {
                            RadioButton rb = (RadioButton) radioGroup.findViewById(currentId + 1);
                            rb.setChecked(true);
                            scrollView(currentId + 1);
                        }
                    } else if (x2 - x1 > touchDistance
                            && Math.abs(y2 - y1) < 100) {
                        // A swipe to the right checks the previous tab, unless the first tab is
                        // already checked.
                        if (sumCount != 0 && (currentId - 1) >= 0) {
                            RadioButton rb = (RadioButton) radioGroup.findViewById(currentId - 1);
                            rb.setChecked(true);
                            scrollView(currentId - 1);
                        }
                    }
                }
                // Returning false lets the ListView still handle scrolling and item clicks for the
                // same touches.
                return false;
            }
        });
    }

    // Scrolls the tab strip so the chosen tab's left edge sits at the start. The 10 ms delay lets
    // the check and layout finish before the child position is read.
    private void scrollView(final int currentPosition){
        new Handler().postDelayed(new Runnable() {// 等界面加载完毕后让滚动条自动滚动
            public void run() {
                horizontalScrollView.scrollTo(
                        radioGroup.getChildAt(currentPosition).getLeft(), 0);
            }
        }, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int sumCount = radioGroup.getChildCount();
        int currentId = radioGroup.getCheckedRadioButtonId();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();
            if (x1 - x2 > touchDistance
                    && Math.abs(y2 - y1) < 100) {
                if (sumCount != 0 && (currentId + 1) < sumCount) {
                    RadioButton rb = (RadioButton) radioGroup
                            .findViewById(currentId + 1);
                    rb.setChecked(true);
                    scrollView(currentId + 1);
                }
            } else if (x2 - x1 > touchDistance
                    && Math.abs(y2 - y1) < 100) {
                if (sumCount != 0 && (currentId - 1) >= 0) {
                    RadioButton rb = (RadioButton) radioGroup
                            .findViewById(currentId - 1);
                    rb.setChecked(true);
                    scrollView(currentId - 1);
                }
            }
        }

        return super.onTouchEvent(event);
    }

    private void getNearOrNationwideData() {
        // A checked id of -1 means no tab exists or none is selected, and the task would have no
        // subscription to index, so no request is made.
        if (radioGroup.getCheckedRadioButtonId() == -1) {
            return;
        }
        if (NetStates.isNetworkConnected(this)) {
            new GetNearOrNationwideDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    private void getCommentOtherData() {
        if (NetStates.isNetworkConnected(this)) {
            new GetCommentOtherDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * 获取近距或者全网订阅的数据
     */
    class GetNearOrNationwideDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MySubscribeBusList.this, dialog);//显示等待框
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the near-subscription query for the checked tab's keyword and item id. The
            // scope parameters depend on resultFlag, subscribeFlag and nationwide, and the
            // coordinates come from the latitude and longitude fields.
            String result = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            int currentId = radioGroup.getCheckedRadioButtonId();
            SubscriptionInfo info1 = infoLists.get(currentId);

            names.add("action");
            values.add("neardingyue");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("keyword");
            values.add(info1.getKeywords());
            names.add("itemid");
            values.add(info1.getItemId());
            // A returned or explicitly selected subscription is queried with its own area id;
            // otherwise the scope is either nationwide or near plus areaid.
            if (resultFlag == true || subscribeFlag == true) {
                names.add("area");
                values.add(info1.getAreaId());
            } else {
                names.add("get");
                if (nationwide) {
                    values.add("naction");
                } else {
                    values.add("near");
                    names.add("areaid");
                    values.add(String.valueOf(areaid));
                }
            }
            // Missing coordinates are sent as the string "false" for both latitude and longitude.
            if (latitude == null || longitude == null) {
                names.add("latitude");
                values.add("false");
                names.add("longitude");
                values.add("false");
            } else {
                names.add("latitude");
                values.add(latitude);
                names.add("longitude");
                values.add(longitude);
            }
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("https://www.api-server.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            StringUtil.cancelProgressDialog(MySubscribeBusList.this, dialog);// 取消等待框
            String result = "";
            System.out.println("获取到的附的数据信息为：" + result1);
            // An empty response is reported as a timeout and leaves the shown list unchanged.
            if (TextUtils.isEmpty(result1)) {
                ToastUtil.showMsg(MySubscribeBusList.this, "连接超时");
                return;
            }
            // The status string is checked first; only "succeed" goes on to extract the data part,
            // and any other value is shown as a toast.
            result = JsonTools.getResult(result1, handler);
            if (result.equals("succeed")) {
                String result2 = JsonTools.getData(result1, handler);
                int currentId = radioGroup.getCheckedRadioButtonId();
                String key = infoLists.get(currentId).getItemId();
                // This local list shadows the nearInfoLists field. It becomes the new entry for
                // the checked tab's key in infoMaps, is filled by the parser, and showListView
                // then reads it back through that key.
                ArrayList<CommonListInfo> nearInfoLists = new ArrayList<CommonListInfo>();
                infoMaps.put(key, nearInfoLists);
                JsonTools.getSubscribeDetailsData2(result2, nearInfoLists, handler);
                showListView();
            } else {
                ToastUtil.showMsg(MySubscribeBusList.this, result);
            }
        }
    }

    /**
     * 获取分类订阅的数据
     */
    class GetCommentOtherDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MySubscribeBusList.this, dialog);//显示等待框
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            // Queries the items for the keyword chosen through request 101, using its typeId and
            // the current areaid.
            names.add("action");
            values.add("commondingyue");
            names.add("typeid");
            values.add(typeId);
            names.add("areaid");
            values.add(areaid + "");
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("https://www.api-server.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            StringUtil.cancelProgressDialog(MySubscribeBusList.this, dialog);// 取消等待框
            String result = "";
            System.out.println("获取到的附的数据信息为：" + result1);
            if (TextUtils.isEmpty(result1)) {
                ToastUtil.showMsg(MySubscribeBusList.this, "连接超时");
                return;
            }
            result = JsonTools.getResult(result1, handler);
            if (result.equals("succeed")) {
                String result2 = JsonTools.getData(result1, handler);
                // The field list is cleared and refilled in place rather than replaced.
                // showNearListView points commonInfoLists at this same object and builds the adapter
                // over it.
                if (nearInfoLists != null) {
                    nearInfoLists.clear();
                }
                JsonTools.getSubscribeDetailsData2(result2, nearInfoLists, handler);
                // Restarts the one-minute countdown only after a successful load, which keeps the
                // refresh cycle going.
                timer.start();//开始计时
                showNearListView();
            } else {
                ToastUtil.showMsg(MySubscribeBusList.this, result);
            }
        }
    }


    /**
     * 获取数据
     */
    class GetDetailsDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MySubscribeBusList.this, dialog);//显示等待框
            //获取经纬度
            latitude = StringUtil.getLatitude(MySubscribeBusList.this);
            longitude = StringUtil.getLongitude(MySubscribeBusList.this);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            // Requests the details for all of the user's subscriptions in one call, with
            // coordinates or the "false" placeholders.
            names.add("action");
            values.add("dingyue");
            names.add("userid");
            values.add(String.valueOf(userId));
            if (latitude == null || longitude == null) {
                names.add("latitude");
                values.add("false");
                names.add("longitude");
                values.add("false");
            } else {
                names.add("latitude");
                values.add(latitude);
                names.add("longitude");
                values.add(longitude);
            }
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("https://www.api-server.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            StringUtil.cancelProgressDialog(MySubscribeBusList.this, dialog);// 取消等待框
            String result = "";
            System.out.println("获取到的分类(dingyue--所有详情数据)信息为：" + result1);
            if (TextUtils.isEmpty(result1)) {
                ToastUtil.showMsg(MySubscribeBusList.this, "连接超时");
                return;
            }
            result = JsonTools.getResult(result1, handler);
            if (result.equals("succeed")) {
                String result2 = JsonTools.getData(result1, handler);
                // infoMaps is rebuilt with one empty list per current subscription, so the parser
                // has a target for every tab and removed subscriptions leave no stale entries.
                if (infoLists.size() != 0) {
                    infoMaps.clear();
                    for (int i = 0; i < infoLists.size(); i++) {
                        infoMaps.put(infoLists.get(i).getItemId(), new ArrayList<CommonListInfo>());
                    }
                }
                JsonTools.getSubscribeDetailsData(result2, infoLists, infoMaps, handler);
                // Setting successFlag lets later tab changes rebuild the list; showListView then
                // shows the checked tab.
                successFlag=true;
                showListView();
            } else {
                ToastUtil.showMsg(MySubscribeBusList.this, result);
            }
        }
    }

    /**
     * 获取分类数据
     */
    class GetTypeDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MySubscribeBusList.this, dialog);//显示等待框
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            // get=eight and the user id request the user's subscription types; the parsed list
            // replaces infoLists.
            names.add("action");
            values.add("dingyue");
            names.add("get");
            values.add("eight");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("https://www.api-server.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            StringUtil.cancelProgressDialog(MySubscribeBusList.this, dialog);// 取消等待框
            String result = "";
            System.out.println("获取到的分类(dingyue--8个(get=eight))信息为：" + result1);
            if (TextUtils.isEmpty(result1)) {
                ToastUtil.showMsg(MySubscribeBusList.this, "连接超时");
                return;
            }
            result = JsonTools.getResult(result1, handler);
            if (result.equals("succeed")) {
                String result2 = JsonTools.getData(result1, handler);
                // Clears the old list before replacing the reference, so any code still holding
                // the old list sees it empty.
                if (infoLists != null) {
                    infoLists.clear();
                }
                // Only infoLists is replaced here; the tabs are rebuilt only when message 102 is
                // handled.
                infoLists = JsonTools.getSubscriptionTypeInfo(result2, handler);
            } else {
                ToastUtil.showMsg(MySubscribeBusList.this, result);
            }
        }
    }

    /**
     * 获取推荐分类数据
     */
    class GetRecommendTypeDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MySubscribeBusList.this, dialog);//显示等待框
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            // Same request shape as the keyword query, plus is=word, and the result is parsed into
            // recommended subscription types.
            names.add("action");
            values.add("commondingyue");
            names.add("get");
            values.add("eight");
            names.add("is");
            values.add("word");
            names.add("areaid");
            values.add(areaid + "");
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("https://www.api-server.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            StringUtil.cancelProgressDialog(MySubscribeBusList.this, dialog);// 取消等待框
            String result = "";
            System.out.println("获取到的分类(dingyue--8个(get=eight))信息为：" + result1);
            if (TextUtils.isEmpty(result1)) {
                ToastUtil.showMsg(MySubscribeBusList.this, "连接超时");
                return;
            }
            result = JsonTools.getResult(result1, handler);
            if (result.equals("succeed")) {
                String result2 = JsonTools.getData(result1, handler);
                if (infoLists != null) {
                    infoLists.clear();
                }
                infoLists = JsonTools.getRecommendSubscriptionTypeInfo(result2, handler);
            } else {
                ToastUtil.showMsg(MySubscribeBusList.this, result);
            }
        }
    }

    /**
     * 获取推荐数据
     */
    class GetRecommendDetailsDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(MySubscribeBusList.this, dialog);//显示等待框
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            // Asks for the recommended items for the current areaid and parses them into infoMaps
            // against the current infoLists.
            names.add("action");
            values.add("commondingyue");
            names.add("get");
            values.add("eight");
            names.add("areaid");
            values.add(areaid + "");
            names.add("back");
            values.add("json");
            result = HttpUtil.getDataByMethodNameParams("https://www.api-server.example/api/app.php", names, values);
            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);
            StringUtil.cancelProgressDialog(MySubscribeBusList.this, dialog);// 取消等待框
            String result = "";
            System.out.println("获取到的分类(dingyue--所有详情数据)信息为：" + result1);
            if (TextUtils.isEmpty(result1)) {
                ToastUtil.showMsg(MySubscribeBusList.this, "连接超时");
                return;
            }
            result = JsonTools.getResult(result1, handler);
            if (result.equals("succeed")) {
                String result2 = JsonTools.getData(result1, handler);
                if (infoLists.size() != 0) {
                    infoMaps.clear();
                    for (int i = 0; i < infoLists.size(); i++) {
                        infoMaps.put(infoLists.get(i).getItemId(), new ArrayList<CommonListInfo>());
                    }
                }
                // Here successFlag is set before parsing; the details task sets it after parsing.
                // Both set it before showListView runs.
                successFlag=true;
                JsonTools.getSubscribeDetailsData(result2, infoLists, infoMaps, handler);
                showListView();
            } else {
                ToastUtil.showMsg(MySubscribeBusList.this, result);
            }
        }
    }

    /**
     * 数据改变
     */
    private void dataChange() {
        // Empties whichever list backs the current adapter and notifies it, so the ListView shows
        // no rows until new data arrives. Which list is cleared follows the same aliId, then
        // moduleId, order used to build the adapter.
        if (commonInfoLists != null) {
            if (aliId.equals("1")) { //实体类型不一致
                commonInfoLists.clear();
                serverAdapter.notifyDataSetChanged();
            } else if (aliId.equals("2")) {
                commonInfoLists.clear();
                adapter1.notifyDataSetChanged();
            } else if (aliId.equals("3")) {
                commonInfoLists.clear();
                comm_adapter.notifyDataSetChanged();
            } else if (aliId.equals("4")) {
                ticket_infos_All.clear();
                ticketAdapter.notifyDataSetChanged();
            } else if (aliId.equals("5")
                    || (aliId.equals("10") && hotelAdapter != null && lvShow.getAdapter() == hotelAdapter)) {
                hotel_infos_All.clear();
                hotelAdapter.notifyDataSetChanged();
            } else if (aliId.equals("6")) {
                travel_infos_All.clear();
                travel_adapter.notifyDataSetChanged();
            } else if (aliId.equals("7")  //售房
                    || aliId.equals("8") //求租
                    || aliId.equals("9")    //购房
                    || aliId.equals("10") //短租
                    || aliId.equals("11") //合租
                    || aliId.equals("12")    //出租
            ) {
                commonInfoLists.clear();
                houseAdapter.notifyDataSetChanged();
            } else if (moduleId == 22) {   //拼车
                commonInfoLists.clear();
                pingCheAdapter.notifyDataSetChanged();
            } else if (moduleId == 9) {  //职位
                resume_infos_All.clear();
                resumeAdapter.notifyDataSetChanged();
            } else if (moduleId == 10) { //二手
                commonInfoLists.clear();
                secondAdapter.notifyDataSetChanged();
            } else if (moduleId == 23858) {  //搭伴
                together_info_All.clear();
                togetherAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, cancels the countdown, and drops pending handler messages, so no
        // refresh or city lookup runs after the activity is destroyed.
        GetLocation.getStop();
        super.onDestroy();
        timer.cancel();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.cancel();
        }
    }

    // Request code matched in onRequestPermissionsResult; the only permission asked for is fine
    // location.
    private final int PERMISSIONS_REQUEST = 1;
    private String[] initPhotoPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 检测是否有权限去获取地理位置
     */
    private void openGPSSettings() {
        // Location services must be on before permission is requested. If they are off, a
        // non-cancellable dialog offers the settings screen or a return to the details tab.
        if (StringUtil.checkGPSIsOpen(getApplicationContext())) {
            //已开启定位服务，检测是否有权限.
            RuntimePermissions.setPermissionsListener(this, this, initPhotoPermissions, PERMISSIONS_REQUEST);
        } else {
            //未开启定位服务，弹出提示框前往开启
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("当前应用需要打开定位功能。\n\n请点击\"设置\"-\"定位服务\"-打开定位功能。")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling checks the details button, which returns an isPer
                                    // 1 user to the subscription layout.
                                    radioButtonDetails.setChecked(true);
                                }
                            })
                    .setPositiveButton("设置",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 转到手机设置界面，用户设置GPS
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Request 102 makes onActivityResult run this check again when
                                    // the user comes back from settings.
                                    startActivityForResult(intent, 102); // 设置完成后返回到原来的界面
                                }
                            }).setCancelable(false).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denied entry (a negative grant result) stops the loop without calling changeGrab;
        // changeGrab runs only when every requested permission is granted.
        if (requestCode == PERMISSIONS_REQUEST) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] < 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // No rationale after a denial means the user chose not to be asked again,
                        // so a dialog points to the app's settings page instead.
                        if (!shouldShowRequestPermissionRationale(permissions[i])) {
                            //询问没有了（点击了禁止以后不再提醒按钮），自己做一个弹窗提醒，去设置界面手动打开权限。
                            AskForPermission();
                        }
                    }
                    return;
                }
            }
            changeGrab();
        }
    }

    // Offers the system details page for this package, found through package:getPackageName(), so
    // the permission can be granted by hand; cancelling returns to the details tab.
    private void AskForPermission() {
        Dialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).
                setTitle("需要定位授权。\n\n请点击\"设置\"-\"权限\"-打开所需权限。").
                setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        radioButtonDetails.setChecked(true);
                    }
                }).
                create();
        alertDialog.show();
    }

    @Override
    public void permissionsSuccess(int requestCode) {
        //某个权限申请成功之后的回调
        changeGrab();
    }

    //改变待抢单、待接单、正进行订单等信息
    private void changeGrab(){
        // On the first call it shows the entrust layout, creates the three fragments with the
        // current coordinates, opens tab 1 and attaches the tab listener. Later calls only switch
        // the layouts back.
        if(isFirst){
            enstrustLayout.setVisibility(View.VISIBLE);
            subscribeLayout.setVisibility(View.GONE);
            relSearch.setVisibility(View.GONE);
            relManege.setVisibility(View.GONE);
            // These instances give hideFragments non-null targets before any tab has been added;
            // setTabSelection replaces each one with a new instance while its isSlect flag is
            // false.
            f1=new OrderGrabFragment();
            f2=new OrderSendFragment();
            f3=new OrderServiceFragment();
            f1.setType(1, gLatitude, gLongitude);
            f2.setType(1, gLatitude, gLongitude);
            f3.setType(1, gLatitude, gLongitude);
            // Tab 1 is opened directly, before the listener is attached, so the first display does
            // not depend on a check-change event.
            setTabSelection(1);
            // Maps the three entrust buttons to tabs 1 to 3; the fragment callbacks check these
            // buttons to move between tabs.
            entrustRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_grab:
                            setTabSelection(1);
                            break;
                        case R.id.rb_taking:
                            setTabSelection(2);
                            break;
                        case R.id.rb_service:
                            setTabSelection(3);
                            break;
                        default:
                            break;
                    }
                }
            });
            isFirst=false;
        }else {
            // Later calls leave the fragments and their flags untouched and only bring the entrust
            // layout back over the subscription layout.
            enstrustLayout.setVisibility(View.VISIBLE);
            subscribeLayout.setVisibility(View.GONE);
        }
    }

}
