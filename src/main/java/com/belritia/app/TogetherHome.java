/*
 * Shows a paged, filterable list of "together" posts and lets the signed-in user join a post,
 * publish one, or open their own posts. onCreate builds the views and getData wires the adapter,
 * then starts one task for the user's profile and one for the list. Each AsyncTask posts to the
 * server off the main thread and hands the reply to JsonTools together with the handler; the
 * handler's 102 case appends the fetched page (infos) to infos_All, which backs the adapter, and
 * its 1015 case stores the profile that the join and publish checks read. Tabs, filter menus,
 * pull-to-refresh and returning to the screen all change the shared fields (catid, areaid, sex,
 * paytype, page), then fetch again.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.TogetherHomeAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CompletionInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ChooseDate2;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PriceMenu;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as its own click listener and as the header and footer listener of the pull-to-refresh
 * layout, so all of these callbacks share the fields below.
 */
public class TogetherHome extends BaseList implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullToRefreshView;
	private ListView listView;
	private TextView tv_location, tvEat, tvPlay, tvTravel, tvChat;
	private TextView mTypeName, mAreaName, mPrice, mMore;
	private ImageView btn_collect;
	private Button mTitle;
	private Bitmap bitmap;
    private PopAreaMenu areaMenu;
    private TogetherHomeAdapter adapter;
	private Intent intent;
	private PopPayMenu popPayMenu;
	private PopMenu popMenu;
	/**
	 * areaid 0 means no area was picked, and the request then sends a fixed default area. isPer 0
	 * marks an account that may not join or publish. userId -1 is the value before login. page is
	 * 1-based, and pageSize is also compared with the size of the last page to decide whether
	 * another page may exist.
	 */
	private int areaid = 0,isPer=1, userId = -1, page = 1, pageSize = 10,itemId;
    private String userName,imgUrl,nick;
	/**
	 * infos is the list handed to the parser for the latest page. infos_All is the list the
	 * adapter shows and the item-click positions index into. It grows one page at a time.
	 */
	private ArrayList<TogetherInfo> infos = null, infos_All = null;
    private ArrayList<CompletionInfo> userinfos = new ArrayList<CompletionInfo>();
    /**
     * Null until the handler's 1015 case stores the first profile entry. Until then the join,
     * publish and my-posts actions fall through every branch and do nothing.
     */
    private CompletionInfo info = null;
	private ArrayList<TypeInfo> typeInfos = null;
	private ArrayList<CityInfo> areaInfos = null;
	private ArrayList<StringInfo> String_Arr = null;
	private ArrayList<StringInfo> String_Arr1 = null;
	private Drawable top1, top2, top3, top4;
	/**
	 * Starts at the same value the first tab sets, so the first fetch matches the tab shown as
	 * selected.
	 */
	private int catid = 23859;
	/**
	 * A null value leaves that filter out of the list request entirely; sex is sent as "sex" and
	 * paytype as "budget".
	 */
	private String sex = null, paytype = null;
	private double minprice = -1, maxprice = -1;
	/**
	 * The view last clicked in onClick, kept so the menus that open later from async callbacks can
	 * anchor to it.
	 */
	private View view;
    private int type = 1;
    private ArrayList<Bitmap> bitmaps;
    private boolean isFlash = false;
    /**
     * True while the adapter is not yet attached to listView. The first successful page attaches
     * it and clears the flag, and later pages only call notifyDataSetChanged.
     */
    private boolean refresh_flag = true;
    /**
     * One dialog shared by all three tasks, so whichever task finishes first closes it for all of
     * them.
     */
    private WaitProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.together_home_layout);
        StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
        // Views must exist before getData runs, because the handler later attaches the adapter to
        // listView and the adapter callbacks use these views.
        initContentView();
        getData();
    }

    private void initContentView() {
        listView = (ListView) findViewById(R.id.list_view);
        tv_location = (TextView) findViewById(R.id.tv_location);
        btn_collect = (ImageView) findViewById(R.id.btn_collect);
        mTitle = (Button) findViewById(R.id.btn_title);
        tvEat = (TextView) findViewById(R.id.fj_db_1);
        tvPlay = (TextView) findViewById(R.id.fj_db_2);
        tvTravel = (TextView) findViewById(R.id.fj_db_3);
        tvChat = (TextView) findViewById(R.id.fj_db_4);
        mTypeName = (TextView) findViewById(R.id.type_name);
        mAreaName = (TextView) findViewById(R.id.area_name);
        mPrice = (TextView) findViewById(R.id.price);
        mMore = (TextView) findViewById(R.id.more);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        typeInfos = new ArrayList<TypeInfo>();
        areaInfos = new ArrayList<CityInfo>();
        // Position i indexes infos_All directly, because that same list backs the adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(TogetherHome.this,TogetherDetails.class);
                intent.putExtra("id",infos_All.get(i).getId());//详情ID
                intent.putExtra("catid",infos_All.get(i).getCatid());//类型id
                intent.putExtra("username",infos_All.get(i).getUsername());
                // The image URL is only put in the extra when the post has one, so TogetherDetails
                // gets no "imgurl" key for posts without an image.
                if(infos_All.get(i).getImgUrl() != null){
                    intent.putExtra("imgurl",infos_All.get(i).getImgUrl());
                }
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // The dialog is created before any task starts, since every task's onPreExecute and
        // onPostExecute use it.
        dialog = new WaitProgressDialog(this);
        // Login state is read here and read again in onRestart, so a login made on another screen
        // is picked up when the user returns.
        isPer = StringUtil.getUserInfo(this).getIsPer();
        userId = StringUtil.getUserInfo(this).getUserId();
        userName = StringUtil.getUserInfo(this).getUserName();//获取当前用户名
        getPic();
        infos = new ArrayList<TogetherInfo>();
        infos_All = new ArrayList<TogetherInfo>();
        bitmaps = new ArrayList<Bitmap>();
        // The adapter holds infos_All itself, so clearing or filling that list followed by a
        // notify is all the list view needs.
        adapter = new TogetherHomeAdapter(getApplicationContext(), infos_All);
        //报名参与搭伴
        adapter.setmItemOnClickListener(new TogetherHomeAdapter.ItemOnClickListener() {
            @Override
            public void togetherOnClickListener(View v, int position) {
                // The checks run in order: not logged in, then a non-personal account, then the
                // user's own post, then a missing profile. Only when the profile has both a
                // nickname and an image does it go on to the end-time check.
                if (userId < 1) {
                    ToastUtil.showMsg(TogetherHome.this,"\u8bf7\u5148\u767b\u5f55");
                    intent = new Intent(TogetherHome.this,UserLogin.class);
                    startActivity(intent);
                } else if (isPer == 0) {
                    ToastUtil.showMsg(TogetherHome.this,"\u8bf7\u4f7f\u7528\u4e2a\u4eba\u8d26\u53f7\u53c2\u4e0e\u642d\u4f34\u6d3b\u52a8");
                } else if(userName.equals(infos_All.get(position).getUsername())){
                    ToastUtil.showMsg(TogetherHome.this,"\u4e0d\u80fd\u5bf9\u81ea\u5df1\u642d\u4f34");
                } else if (info != null) {
                    if (!"".equals(nick) && nick != null) {
                        if (info.getImgUrl() != null && !"".equals(info.getImgUrl())) {
                            // A post with no end time, an empty one, or one equal to the fixed
                            // marker string never expires, so the user can join at once.
                            if(infos_All.get(position).getTotime() == null || infos_All.get(position).getTotime().equals("\u957f\u671f") || "".equals(infos_All.get(position).getTotime()) ){
                                // itemId is a field because postAsyncTask reads it on its
                                // background thread; it must be set before postData starts the
                                // task.
                                itemId = Integer.valueOf(infos_All.get(position).getId());//详情id
                                postData();
                            } else {
                                // Other end times are compared with the current time by
                                // StringUtil.togetherExpire, and only a post that has not expired
                                // is joined.
                                boolean expired = StringUtil.togetherExpire(infos_All.get(position).getTotime(), StringUtil.getCurrentTime());
                                if(expired){//结束时间已经过期
                                    ToastUtil.showMsg(TogetherHome.this,"\u6765\u665a\u4e86....\u7ea6\u4f1a\u5df2\u7ecf\u8fc7\u671f\u4e86");
                                } else {//结束时间没有过期
                                    itemId = Integer.valueOf(infos_All.get(position).getId());//详情id
                                    postData();
                                }
                            }
                        } else {
                            ToastUtil.showMsg(TogetherHome.this,"\u8bf7\u5148\u8865\u5168\u8d44\u6599");
                            intent = new Intent(TogetherHome.this, completionData.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showMsg(TogetherHome.this,"\u8bf7\u5148\u8865\u5168\u8d44\u6599");
                        intent = new Intent(TogetherHome.this, completionData.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // Both requests start together. The profile arrives through message 1015 and the first
        // list page through message 102, in whatever order the server replies.
        getCompletionData();//获取用户资料信息（昵称、头像）
        getTogetherListData();//获取列表
    }

    @Override
    protected void onRestart() {
        // Coming back to this screen reloads from page 1. refresh_flag stays true only while the
        // adapter is not yet attached, so once attached the new rows only need a notify.
        super.onRestart();
        isPer = StringUtil.getUserInfo(this).getIsPer();
        userId = StringUtil.getUserInfo(this).getUserId();
        userName = StringUtil.getUserInfo(this).getUserName();
        // infos is only null before getData has run, so this guard skips the reset when there is
        // no list to clear yet.
        if (infos != null) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            refresh_flag = listView.getAdapter() == null;
        }
        // The profile list is emptied so that the next 1015 message reads the fresh first entry
        // rather than the old one.
        if(userinfos != null){
            userinfos.clear();
        }
        getTogetherListData();
        getCompletionData();
    }

    @Override
    public void onClick(View v) {
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_fate:
                // The pair screen gets a random user id taken from the first entry of the last
                // fetched page, and nothing opens while that page is empty.
                if(infos.size() > 0){
                    intent = new Intent(TogetherHome.this,TogetherPair.class);
                    intent.putExtra("touserid",infos.get(0).getRandomUserId());
                    // Request code 1 makes onActivityResult fetch the list again when the pair
                    // screen closes.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.btn_collect:
                // This check treats a userId of 0 as logged in, while the join check in the
                // adapter callback requires at least 1.
                if (userId < 0) {
                    ToastUtil.showMsg(this,"\u8bf7\u5148\u767b\u5f55");
                    intent = new Intent(TogetherHome.this,UserLogin.class);
                    startActivity(intent);
                } else if (isPer == 0) {
                    ToastUtil.showMsg(this,"\u8bf7\u4f7f\u7528\u4e2a\u4eba\u8d26\u53f7\u53c2\u4e0e\u642d\u4f34\u6d3b\u52a8");
                } else if (info != null) {
                    if (!"".equals(nick) && nick != null) {
                        if (info.getImgUrl() != null && !"".equals(info.getImgUrl())) {
                            intent = new Intent(this, PublishType.class);
                            // The extra value passed to PublishType here equals the site id the
                            // list request sends.
                            intent.putExtra("selectId",23858);
                            startActivity(intent);
                        } else {
                            ToastUtil.showMsg(this,"\u8bf7\u5148\u8865\u5168\u8d44\u6599");
                            intent = new Intent(this, completionData.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showMsg(this,"\u8bf7\u5148\u8865\u5168\u8d44\u6599");
                        intent = new Intent(this, completionData.class);
                        startActivity(intent);
                    }
                }
                //发布搭伴
                break;
            case R.id.area_layout:
                // The area list is cached after the first load. Later clicks open the menu at
                // once, and the first click loads it through getHotelInfo and gets it back in
                // areaListener.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(this, areaInfos, 1, 1,"1");
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener);
                } else {
                    getHotelInfo(0);
                    setAreaListener(areaListener);
                }
                break;
            case R.id.type_layout:
                // typeInfos is cleared whenever the tab changes, so the first click on a new tab
                // loads the sub-types for the current catid.
                if (typeInfos.size() > 0) {
                    popMenu = new PopMenu(this, typeInfos);
                    popMenu.showAsDropDownp1(view);
                    popMenu.setUpDownOnclickListener(downOnclickListener);
                } else {
                    getTypeInfo(catid);
                    setTypeOnclickListener(typeOnclickListener);
                }
                break;
            case R.id.more_layout:
                // The menu list is replaced with a new empty list just before the check, so this
                // case always loads the options through getStringInfo(2), and stringListener shows
                // the menu once they arrive.
                String_Arr = new ArrayList<StringInfo>();
                if (String_Arr.size() > 0) {
                    if(infos_All != null){
                        infos_All.clear();
                    }
                    popPayMenu = new PopPayMenu(this, String_Arr, 2);
                    popPayMenu.showAsDropDownp1(view);
                    popPayMenu.setStringOnclickListener(stringOnclickListener);
                } else {
                    setStringListener(stringListener);
                    getStringInfo(2);
                }
                break;
            case R.id.price_layout:
                // Same pattern as more_layout, but it loads with getStringInfo(1), and the menu
                // opened by stringListener1 sets paytype.
                String_Arr1 = new ArrayList<StringInfo>();
                if (String_Arr1.size() > 0) {
                    if(infos_All != null){
                        infos_All.clear();
                    }
                    popPayMenu = new PopPayMenu(this, String_Arr1, "2");
                    popPayMenu.showAsDropDownp1(view);
                    popPayMenu.setStringOnclickListener(stringOnclickListener1);
                } else {
                    setStringListener(stringListener1);
                    getStringInfo(1);
                }
                break;
            case R.id.fj_db_1:
                // Every tab case resets to page 1 and sets a fixed catid for its tab, for example
                // fj_db_3 sets type 3 and catid 23861. It then empties the shown list, fetches,
                // and restyles the tab bar for the new tab.
                type = 1;
                page = 1;
                mTypeName.setText("\u76ee\u7684");
                mTitle.setText("\u642d\u4f34\u5403");
                typeInfos.clear();
                catid = 23859;
                infos_All.clear();
                adapter.notifyDataSetChanged();
                getTogetherListData();
                changeState(type);
                break;
            case R.id.fj_db_2:
                type = 2;
                page = 1;
                mTypeName.setText("\u76ee\u7684");
                mTitle.setText("\u642d\u4f34\u73a9");
                typeInfos.clear();
                catid = 23860;
                infos_All.clear();
                adapter.notifyDataSetChanged();
                getTogetherListData();
                changeState(type);
                break;
            case R.id.fj_db_3:
                type = 3;
                page = 1;
                mTypeName.setText("\u76ee\u7684");
                mTitle.setText("\u642d\u4f34\u6e38");
                typeInfos.clear();
                catid = 23861;
                infos_All.clear();
                adapter.notifyDataSetChanged();
                getTogetherListData();
                changeState(type);
                break;
            case R.id.fj_db_4:
                type = 4;
                page = 1;
                mTypeName.setText("\u76ee\u7684");
                mTitle.setText("\u642d\u4f34\u804a");
                typeInfos.clear();
                catid = 23862;
                infos_All.clear();
                adapter.notifyDataSetChanged();
                getTogetherListData();
                changeState(type);
                break;
            case R.id.fj_db_5:
                if (userId < 0) {
                    ToastUtil.showMsg(this,"\u8bf7\u5148\u767b\u5f55");
                    intent = new Intent(TogetherHome.this,UserLogin.class);
                    startActivity(intent);
                } else if (isPer == 0) {
                    ToastUtil.showMsg(this,"\u8bf7\u4f7f\u7528\u4e2a\u4eba\u8d26\u53f7\u53c2\u4e0e\u642d\u4f34\u6d3b\u52a8");
                } else if (info != null) {
                    intent = new Intent(this, MyTogetherActivity.class);
                    // Request code 101. A result code from 1 to 4 from this screen switches to the
                    // matching tab in onActivityResult.
                    startActivityForResult(intent, 101);
                }
                //我的搭伴
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 is the pair screen opened from btn_fate. The list is fetched again with
        // the current page, which onRestart has set to 1.
        if (requestCode == 1) {
            getTogetherListData();
        } else if (requestCode == 101) {
            // Result codes 1 to 4 repeat the tab switches in onClick, so MyTogetherActivity can
            // choose which tab to show on return. Any other result code leaves the screen as it
            // is.
            switch (resultCode) {
                case 1:
                    type = 1;
                    page = 1;
                    mTypeName.setText("\u76ee\u7684");
                    mTitle.setText("\u642d\u4f34\u5403");
                    typeInfos.clear();
                    catid = 23859;
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    getTogetherListData();
                    changeState(type);
                    break;
                case 2:
                    type = 2;
                    page = 1;
                    mTypeName.setText("\u76ee\u7684");
                    mTitle.setText("\u642d\u4f34\u73a9");
                    typeInfos.clear();
                    catid = 23860;
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    getTogetherListData();
                    changeState(type);
                    break;
                case 3:
                    type = 3;
                    page = 1;
                    mTypeName.setText("\u76ee\u7684");
                    mTitle.setText("\u642d\u4f34\u6e38");
                    typeInfos.clear();
                    catid = 23861;
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    getTogetherListData();
                    changeState(type);
                    break;
                case 4:
                    type = 4;
                    page = 1;
                    mTypeName.setText("\u76ee\u7684");
                    mTitle.setText("\u642d\u4f34\u804a");
                    typeInfos.clear();
                    catid = 23862;
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                    getTogetherListData();
                    changeState(type);
                    break;
            }
        }
    }

    private void getPic() {
        // Reads the person_hd drawable as a raw stream into a Bitmap, and copies its size into the
        // inherited width and height fields. onDestroy recycles the bitmap.
        InputStream is = this.getResources().openRawResource(
                R.drawable.person_hd);
        BitmapDrawable mBitmapDrawable = new BitmapDrawable(is);
        bitmap = mBitmapDrawable.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    private void getTogetherListData() {
        // Each fetch starts a new ListAsyncTask only when the network is connected; otherwise it
        // shows a toast and leaves page and the list as they are.
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this,"\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }

    private void getCompletionData() {
        if (NetStates.isNetworkConnected(this)) {
            new CompletionAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this,"\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }

    private void postData(){
        if (NetStates.isNetworkConnected(this)) {
            new postAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this,"\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }
    //底部刷新
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The 1000 ms delay runs before the check. For example, with pageSize 10 a last page of 10
        // rows moves page from 1 to 2 and fetches it, while a last page of 7 rows only shows the
        // no-more-data toast.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(getApplicationContext(),
                            "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86", Toast.LENGTH_LONG).show();
                } else if (infos.size() == pageSize) {
                    page = page + 1;
                    getTogetherListData();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "\u5df2\u7ecf\u6ca1\u6709\u53ef\u4ee5\u52a0\u8f7d\u7684\u6570\u636e\u4e86", Toast.LENGTH_LONG).show();
                }
                // The footer is marked complete as soon as the fetch has started, not when its
                // data arrives.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }
    //顶部刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The page counter is reset and the list fetched again even when the list was not
                // cleared.
                if(infos != null){
                    infos_All.clear();
                    adapter.notifyDataSetChanged();
                }
                page = 1;
                getTogetherListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled only once, and the field is then set to null.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (handler != null) {
            // A null token removes every pending message, so no parse result reaches the handler
            // after the activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }
    //点击List的搭伴属性
    private void changeState(int type) {
        // The selected tab gets a blue icon and blue text, and the other three get their plain
        // icon and common_color_2. For example, type 3 puts ic_dby_blue on tvTravel, ic_dbc on
        // tvEat, ic_dbw on tvPlay and ic_dbl on tvChat. Any value other than 1 to 4 leaves the bar
        // unchanged.
        switch (type) {
            case 1:
                top1 = this.getResources().getDrawable(R.drawable.ic_dbc_blue);
                top2 = this.getResources().getDrawable(R.drawable.ic_dbw);
                top3 = this.getResources().getDrawable(R.drawable.ic_dby);
                top4 = this.getResources().getDrawable(R.drawable.ic_dbl);
                tvEat.setCompoundDrawablesWithIntrinsicBounds(null, top1,
                        null, null);
                tvPlay.setCompoundDrawablesWithIntrinsicBounds(null, top2,
                        null, null);
                tvTravel.setCompoundDrawablesWithIntrinsicBounds(null, top3,
                        null, null);
                tvChat.setCompoundDrawablesWithIntrinsicBounds(null, top4,
                        null, null);
                tvEat.setTextColor(this.getResources()
                        .getColor(R.color.text_second_blue_color));
                tvPlay.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvTravel.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvChat.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                break;

            case 2:
                top1 = this.getResources().getDrawable(R.drawable.ic_dbw_blue);
                top2 = this.getResources().getDrawable(R.drawable.ic_dbc);
                top3 = this.getResources().getDrawable(R.drawable.ic_dby);
                top4 = this.getResources().getDrawable(R.drawable.ic_dbl);
                tvPlay.setCompoundDrawablesWithIntrinsicBounds(null, top1,
                        null, null);
                tvEat.setCompoundDrawablesWithIntrinsicBounds(null, top2, null,
                        null);
                tvTravel.setCompoundDrawablesWithIntrinsicBounds(null, top3,
                        null, null);
                tvChat.setCompoundDrawablesWithIntrinsicBounds(null, top4,
                        null, null);
                tvPlay.setTextColor(this.getResources()
                        .getColor(R.color.text_second_blue_color));
                tvEat.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvTravel.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvChat.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                break;

            case 3:
                top1 = this.getResources().getDrawable(R.drawable.ic_dby_blue);
                top2 = this.getResources().getDrawable(R.drawable.ic_dbc);
                top3 = this.getResources().getDrawable(R.drawable.ic_dbw);
                top4 = this.getResources().getDrawable(R.drawable.ic_dbl);
                tvTravel.setCompoundDrawablesWithIntrinsicBounds(null, top1,
                        null, null);
                tvEat.setCompoundDrawablesWithIntrinsicBounds(null, top2, null,
                        null);
                tvPlay.setCompoundDrawablesWithIntrinsicBounds(null, top3,
                        null, null);
                tvChat.setCompoundDrawablesWithIntrinsicBounds(null, top4,
                        null, null);
                tvTravel.setTextColor(this.getResources()
                        .getColor(R.color.text_second_blue_color));
                tvEat.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvPlay.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvChat.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                break;

            case 4:
                top1 = this.getResources().getDrawable(R.drawable.ic_dbl_blue);
                top2 = this.getResources().getDrawable(R.drawable.ic_dbc);
                top3 = this.getResources().getDrawable(R.drawable.ic_dbw);
                top4 = this.getResources().getDrawable(R.drawable.ic_dby);
                tvChat.setCompoundDrawablesWithIntrinsicBounds(null, top1,
                        null, null);
                tvEat.setCompoundDrawablesWithIntrinsicBounds(null, top2, null,
                        null);
                tvPlay.setCompoundDrawablesWithIntrinsicBounds(null, top3,
                        null, null);
                tvTravel.setCompoundDrawablesWithIntrinsicBounds(null, top4,
                        null, null);
                tvChat.setTextColor(this.getResources()
                        .getColor(R.color.text_second_blue_color));
                tvEat.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvPlay.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                tvTravel.setTextColor(this.getResources().getColor(
                        R.color.common_color_2));
                break;
        }
    }
    /**
     * connect net with asynctask and json to get the together content
     *
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // The names and values go in two parallel lists that must stay in the same order,
            // because each name is added right before its value.
            ArrayList<String> paramName = new ArrayList<String>();
            ArrayList<String> paramValue = new ArrayList<String>();
            paramName.add("action");
            paramValue.add("getdaban");
            paramName.add("userid");
            paramValue.add(userId + "");
            paramName.add("siteid");
            paramValue.add("23858");
            paramName.add("typeid");
            paramValue.add(catid + "");
            // An unset or non-positive areaid is sent as the default area, for example areaid 0
            // sends 3765.
            if(areaid > 0){
                paramName.add("areaid");
                paramValue.add(areaid + "");
            } else {
                paramName.add("areaid");
                paramValue.add("3765");
            }
            // Optional filters are only added when they are set, so a null sex or paytype drops
            // that parameter instead of sending an empty value.
            if (sex != null) {
                paramName.add("sex");
                paramValue.add(sex);
            }
            if (paytype != null) {
                paramName.add("budget");
                paramValue.add(paytype);
            }
            paramName.add("page");
            paramValue.add(page + "");
            paramName.add("pageSize");
            paramValue.add(pageSize + "");
            paramName.add("back");
            paramValue.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://api.service.example/api/app.php", paramName, paramValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("\u83b7\u53d6\u5230\u7684\u642d\u4f34\u5217\u8868\u4fe1\u606f\u4e3a\uff1a" + result);
            // An empty reply shows a timeout toast. The exact reply "error" is sent to the handler
            // as message 105. Anything else is passed to JsonTools, and only a result of "succeed"
            // goes on to be parsed into infos.
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(TogetherHome.this,"\u8fde\u63a5\u8d85\u65f6");
            } else if(result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(result, handler);
                if (results.equals("succeed")) {
                    JsonTools.getTogetherList(
                            JsonTools.getData(result, handler), handler, infos);
                } else {
                    ToastUtil.showMsg(TogetherHome.this, results);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is skipped when isFlash is true; it is false in all the code shown here.
            if (!isFlash) {
                dialog.show();
            }
        }

    }
    /**
     * connect net with asynctask and json to get the user's information
     *
     */
    class CompletionAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> paramName = new ArrayList<String>();
            ArrayList<String> paramValue = new ArrayList<String>();
            paramName.add("action");
            paramValue.add("getuser");
            paramName.add("userid");
            paramValue.add(userId + "");
            // The profile request always sends isper as 1, whatever kind of account the current
            // user has.
            paramName.add("isper");
            paramValue.add("1");
            paramName.add("back");
            paramValue.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://api.service.example/api/app.php", paramName, paramValue);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("\u83b7\u53d6\u5230\u7684\u6570\u636e\u4fe1\u606f\u4e3a\uff1a" + result);
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(TogetherHome.this,"\u8fde\u63a5\u8d85\u65f6");
            } else if(result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(result, handler);
                if (results.equals("succeed")) {
                    // The parsed profile goes into userinfos, and the handler's 1015 case reads
                    // its first entry into info, nick and imgUrl.
                    JsonTools.getCompletion(
                            JsonTools.getData(result, handler), handler, userinfos);
                } else {
                    ToastUtil.showMsg(TogetherHome.this, results);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }
    //报名参与选中的搭伴
    class postAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // userId and itemId are fields read at the moment the task runs, so itemId must be set
            // before this task starts.
            return MyHttpConnect.TogetherDetailsPublishNew(userId,itemId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("\u83b7\u53d6\u5230\u7684\u53d1\u5e03\u642d\u4f34\u4fe1\u606f\u4e3a\uff1a" + result);
            if(TextUtils.isEmpty(result)){
                ToastUtil.showMsg(TogetherHome.this,"\u8fde\u63a5\u8d85\u65f6");
            } else if(result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String results = JsonTools.getResult(result, handler);
                // A successful join only shows a toast, and the list is not fetched again.
                if (results.equals("succeed")) {
                    ToastUtil.showMsg(TogetherHome.this, "\u63d0\u4ea4\u6210\u529f");
                } else {
                    ToastUtil.showMsg(TogetherHome.this, results);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    BaseList.TypeOnclickListener typeOnclickListener = new BaseList.TypeOnclickListener() {

        @Override
        public void getType(ArrayList<TypeInfo> mtypeInfos) {
            // The loaded sub-types are cached in typeInfos, so the next click on type_layout opens
            // the menu without loading again.
            typeInfos = mtypeInfos;
            popMenu = new PopMenu(
                    TogetherHome.this, typeInfos);
            popMenu.showAsDropDownp1(view);
            popMenu.setUpDownOnclickListener(downOnclickListener);
        }
    };

    ChooseDate2.OnDateChangeListener1 changeListener1 = new ChooseDate2.OnDateChangeListener1() {

        // Sets catid and the label from a date-chooser pick without fetching, so the new catid is
        // only used by the next list request.
        @Override
        public void getMyContent(String myContent, int id) {
            mTypeName.setText(myContent);
            catid = id;
        }
    };

    BaseList.StringListenner stringListener = new BaseList.StringListenner() {

        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            // The loaded options are kept in String_Arr, though more_layout replaces that list
            // with a new empty one on its next click.
            String_Arr = arr_String;
            popPayMenu = new PopPayMenu(
                    TogetherHome.this, String_Arr, 2);
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener);
        }
    };

    BaseList.StringListenner stringListener1 = new BaseList.StringListenner() {

        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr1 = arr_String;
            popPayMenu = new PopPayMenu(
                    TogetherHome.this, String_Arr1, "2");
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener1);
        }
    };

    BaseList.AreaListener areaListener = new BaseList.AreaListener() {

        @Override
        public void getArea(ArrayList<CityInfo> mareaInfos) {
            // The loaded areas are cached, so later clicks on area_layout open the menu straight
            // away.
            areaInfos = mareaInfos;
            areaMenu = new PopAreaMenu(
                    TogetherHome.this, areaInfos, 1, 1,"1");
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener);
        }
    };

    PopAreaMenu.AreaOnclickListener3 areaOnclickListener = new PopAreaMenu.AreaOnclickListener3() {

        @Override
        public void getMyContent3(CityInfo info, String nav_cityList, String district_name, String nav_cityList2) {
            mAreaName.setText(info.getAreaname());
            areaid = info.getAreaid();
            // Unlike the other filters, this one also clears infos, so a footer refresh right
            // after a new area pick shows the no-more-data toast until the new page arrives.
            infos.clear();
            infos_All.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getTogetherListData();
        }
    };

    PopPayMenu.StringOnclickListener stringOnclickListener = new PopPayMenu.StringOnclickListener() {

        @Override
        public void getMyContent(StringInfo info) {
            mMore.setText(info.getString());
            // The option's id becomes the sex filter, and the list reloads from page 1 with that
            // filter.
            sex = info.getId();
            infos_All.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getTogetherListData();
        }
    };

    PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {

        @Override
        public void getMyContent(StringInfo info) {
            mPrice.setText(info.getString());
            // The option's id becomes the paytype filter, sent as the budget parameter in the next
            // request.
            paytype = info.getId();
            infos_All.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            getTogetherListData();
        }
    };

    PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

        @Override
        public void getMyContent(TypeInfo info) {
            mTypeName.setText(info.getTypeName());
            // A type id of 0 goes back to the base catid of the current tab, for example type 2
            // restores 23860. Any other id narrows the list to that sub-type.
            if (info.getTypeId() != 0) {
                catid = info.getTypeId();
                infos_All.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getTogetherListData();
            } else {
                if (type == 1) {
                    catid = 23859;
                } else if (type == 2) {
                    catid = 23860;
                } else if (type == 3) {
                    catid = 23861;
                } else if (type == 4) {
                    catid = 23862;
                }
                infos_All.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getTogetherListData();
            }
        }
    };

    PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {

        @Override
        public void getData(double[] data) {
            // A non-empty array must hold at least two values, since both index 0 and index 1 are
            // read as the minimum and maximum price.
            if (data.length > 0) {
                minprice = data[0];
                maxprice = data[1];
                infos_All.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getTogetherListData();
            }
        }
    };

    /**
     * Runs on the main thread. The tasks and JsonTools only send it message codes, and it turns
     * them into toasts or list and profile updates.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(TogetherHome.this,"\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    break;
                case 102:// 获取到数据
                    // Appends the latest page to the accumulated list; a first page replaces it, as
                    // coming back from the pair screen fetches page 1 twice (onRestart and
                    // onActivityResult). The first success attaches the adapter, and later ones
                    // only notify it.
                    if (infos != null) {
                        // Message 102 appends to whatever is in infos_All, so each page is added
                        // after the pages before it. When page is 1, the list is emptied first, so
                        // a repeated first page is not shown twice.
                        if (page == 1) {
                            infos_All.clear();
                        }
                        infos_All.addAll(infos);
                    }
                    if (!refresh_flag) {
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setAdapter(adapter);
                        refresh_flag = false;
                    }
                    break;
                case 104:// 暂无查询信息
                    ToastUtil.showMsg(TogetherHome.this,"\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
                    break;
                case 105: //获取数据异常
                    ToastUtil.showMsg(TogetherHome.this,"\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
                    break;
                case 1015:// 获取到用户资料
                    if(userinfos != null){
                        // Takes the first entry as the current user's profile, so message 1015
                        // must only arrive after userinfos has been filled.
                        info = userinfos.get(0);
                        nick = info.getNichneg();
                        imgUrl = info.getImgUrl();
                    }
                    break;
                default:
                    break;
            }
        }

    };

}
