/*
 * An activity that shows a paged grid of second-hand listings loaded from a remote HTTP API, with
 * filters for category, area, price range, tag and keyword. Filter choices live in fields. Each
 * filter callback clears the shown rows, resets page to 1 and calls getCommonListData, whose
 * ListAsyncTask builds the request from whatever those fields hold when it runs. Parsed rows land
 * in infos, and the handler's 102 branch copies them into infos_All, the adapter's backing list,
 * when index is 0. Pulling the header reloads page 1, while pulling the footer asks for the next
 * page only after a full batch. A buy tap posts an order and opens the confirmation screen.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belritia.adapter.SecondSellListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityCollector;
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
 * The activity itself listens for both pull directions and for the adapter's buy button, so all
 * three callbacks run on this instance and share its filter fields.
 */
public class SecondSellList extends BaseList implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, SecondSellListAdapter.OnBuyClickListener {

    private GridView mCommonList;
    private SecondSellListAdapter adapter;
    /**
     * Holds the batch handed to JsonTools.getSecondList on the latest successful list response;
     * the grid never reads it directly.
     */
    private ArrayList<CommonListInfo> infos = null;
    /**
     * The adapter is built on this list, so clearing it and then calling notifyDataSetChanged
     * empties the grid, and each handled page is appended to it.
     */
    private ArrayList<CommonListInfo> infos_All = null;
    private TextView mTitle, mTypeName, mAreaName, mPrice, mMore;
    /**
     * userId, detailid and hasImg are captured on an item click and read later by
     * IsXieYiAsyncTask; page and pageSize go into every list request, and onFooterRefresh compares
     * the last batch size with pageSize.
     */
    private int userId, areaid = -1, page = 1, pageSize = 10, siteid = -1, hasImg, detailid = -1;
    private int currentUserId;
    private WaitProgressDialog dialog;
    private Intent intent;
    PopMenu popMenu;
    /**
     * A bound is sent only when it is at least 0, so the starting -1 leaves the price range open
     * on that side.
     */
    private double minprice = -1, maxprice = -1;
    private int typeid = -1;
    /**
     * tag is the value sent as the tag parameter; content is set only by the search button and is
     * sent with every later list request while non-null.
     */
    private String tag = null, content = null;
    /**
     * Sent with the list request only when greater than 0.
     */
    private int supareaid = -1;

    private EditText mSearchEdit;
    private PullToRefreshView mPullToRefreshView;

    /**
     * These statics are shared by every instance and outlive this one; of them, only time is read
     * here, and it is added to the list request when non-null.
     */
    public static int transmission = -1;            //变速箱
    public static String years = null, mileage = null;        //上牌年份  行驶里程
    public static String time = null;          //询价截止日期

    private CityInfo cityInfo;
    private TypeInfo typeInfo;
    /**
     * While true, the next handled list result attaches the adapter to the grid instead of only
     * notifying it; onRestart sets it back to true.
     */
    private boolean refresh_flag = true;// 第一次加载的时候为true
    private ArrayList<TypeInfo> typeInfos = null;
    private View view;
    PopAreaMenu areaMenu;
    private boolean purType;
    private ArrayList<CityInfo> areaInfos = null;

    private ArrayList<StringInfo> String_Arr3 = null;
    PopPayMenu popPayMenu;
    private String num;
    /**
     * Set by the loader methods before they start a task and read by the handler's 102 branch: 0
     * appends list rows, 1 shows the area menu and 2 shows the type menu. getIsXieYiData sets 3,
     * which has no branch there.
     */
    private int index = 0;

    ArrayList<String> info = null;

    /**
     * Gates the tag parameter: null or "全部" sends no tag. Every filter except the tag picker
     * resets it to null.
     */
    String tagType = null;
    public static int cCity;
    public static int mCity;

    private String title = null;

    private TextView near;
    private TextView nation;
    private ImageView nearImg;
    private ImageView nationImg;
    private UserInfo userInfo;
    private int districtId;
    private LinearLayout llBottomLayout;

    /**
     * Stays -1 until IsXieYiAsyncTask returns; 1 and 0 choose the screen to open.
     */
    private int isxieyi = -1;//签订了协议
    /**
     * Read from the launching intent and forwarded as the isBuy extra when an item is opened.
     */
    private int type = 0;

    /**
     * Passed unchanged to every PopAreaMenu this screen creates.
     */
    private int X = 1;
    private int Y = 1;

    /**
     * Stored by onBuy before the order task starts, so onPostExecute can forward them to the
     * confirmation screen.
     */
    private String customUserID = null;
    private String otherPrice = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.second_sell_list_layout);
        StringUtil.setColor(SecondSellList.this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Pairs with the removeActivity call in onDestroy.
        ActivityCollector.addActivity(SecondSellList.this);
        mCommonList = (GridView) findViewById(R.id.common_grid_list);
        mTitle = (TextView) findViewById(R.id.title);
        mTypeName = (TextView) findViewById(R.id.type_name);
        mAreaName = (TextView) findViewById(R.id.area_name);
        mPrice = (TextView) findViewById(R.id.price);
        mMore = (TextView) findViewById(R.id.tag);

        mSearchEdit = (EditText) findViewById(R.id.key_search);

        near = findViewById(R.id.near_text);
        nation = findViewById(R.id.nation_text);
        nearImg = findViewById(R.id.near_img);
        nationImg = findViewById(R.id.nation_img);
        llBottomLayout = findViewById(R.id.bottom_layout);
        imgInit(-1, mTypeName, mAreaName, mPrice, mMore);

        currentUserId = StringUtil.getUserInfo(SecondSellList.this).getUserId();
        cityInfo = StringUtil.getCity(SecondSellList.this);
        typeInfo = StringUtil.getType(SecondSellList.this);
        // areaid is overwritten twice before any request: here with 0, and a few lines below with
        // the intent's districtId. The first list load therefore uses districtId, or 0 when the
        // extra is missing.
        if (cityInfo.getAreaname() != null) {
            areaid = cityInfo.getAreaid();
        }
        areaid = 0;
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        title = intent.getStringExtra("title");
        districtId = intent.getIntExtra("districtId", 0);
        // Opened from the market screen, the bottom bar is hidden.
        boolean isFromMarketSecond = intent.getBooleanExtra("isFromMarketSecond", false);
        if (isFromMarketSecond) {
            llBottomLayout.setVisibility(View.GONE);
        } else {
            llBottomLayout.setVisibility(View.VISIBLE);
        }

        areaid = districtId;
        // An area id of 0 means the whole country, so the nation tab gets the highlighted colour
        // and icon, matching what clear() sets.
        if (areaid == 0) {
            near.setTextColor(getResources().getColor(R.color.common_color));
            nearImg.setImageDrawable(getResources().getDrawable(R.drawable.near_normal));
            nation.setTextColor(getResources().getColor(R.color.common_orange));
            nationImg.setImageDrawable(getResources().getDrawable(R.drawable.quang_select));
        }

        // A title from the intent takes precedence for the header. ListAsyncTask then leaves
        // typeid out of the request, even though typeid is still set from the saved type.
        if (title != null) {
            mTitle.setText(title);
            typeid = typeInfo.getTypeId();
        } else if (typeInfo.getTypeName() != null) {
            typeid = typeInfo.getTypeId();
            mTitle.setText(typeInfo.getTypeName());
        }
        siteid = StringUtil.getSiteId(SecondSellList.this);
        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        typeInfos = new ArrayList<TypeInfo>();
        areaInfos = new ArrayList<CityInfo>();
        purType = StringUtil.getPurType(SecondSellList.this);
        dialog = new WaitProgressDialog(SecondSellList.this);
        // The adapter gets infos_All itself, so later additions and clears made through that field
        // are what the grid shows after a notify.
        if (siteid == 7) {
            adapter = new SecondSellListAdapter(SecondSellList.this, infos_All, 3);
        } else {
            adapter = new SecondSellListAdapter(SecondSellList.this, infos_All, 1);
        }
        adapter.setOnBuyClickListener(this);
        // The first load starts here. The result reaches the grid through the handler, which calls
        // setAdapter because refresh_flag is still true.
        getCommonListData();
        mCommonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes infos_All, the same list the adapter draws from.
                CommonListInfo info = infos_All.get(position);
                // Saving these fields lets IsXieYiAsyncTask build its request from the last
                // clicked item.
                hasImg = info.getHasimg();
                detailid = info.getId();
                userInfo = StringUtil.getUserInfo(SecondSellList.this);
                userId = userInfo.getUserId();
                intent = new Intent(SecondSellList.this, SecondDetails.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("type", mTitle.getText().toString());
                intent.putExtra("isBuy", type);
                intent.putExtra("hasImg", info.getHasimg());
                intent.putExtra("siteid", siteid);
                startActivity(intent);
            }
        });

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false lets the editor's
                // default handling run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String sKey = mSearchEdit.getText().toString();
                    // An empty keyword only shows a toast saying the search keyword cannot be
                    // empty.
                    if (TextUtils.isEmpty(sKey)) {
                        ToastUtil.showMsg(SecondSellList.this, "搜索关键字不能为空");

                    } else {
                        // The keyword opens a separate search screen and does not filter this
                        // list.
                        page = 1;
                        startActivityToSecond(sKey);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The search screen gets a fixed siteid extra of 10 rather than this screen's siteid field.
     */
    protected void startActivityToSecond(String keywords) {
        intent = new Intent(SecondSellList.this, Search.class);
        intent.putExtra("type", 2);
        intent.putExtra("siteid", 10);
        intent.putExtra("key", keywords);
        intent.putExtra("isSell", 2);
        startActivity(intent);
    }

    /**
     * 获取列表数据
     */
    private void getCommonListData() {
        // index must be 0 before the task runs so the handler appends rows. When offline, only a
        // toast appears and page keeps whatever the caller set: after a footer pull bumps page
        // from 1 to 2 offline, the next successful load asks for page 2.
        index = 0;
        if (NetStates.isNetworkConnected(SecondSellList.this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(SecondSellList.this, "网络连接不可用");
        }
    }

    private void getIsXieYiData() {
        // index 3 matches no case in the handler's 102 branch, so a 102 arriving during this check
        // does nothing.
        index = 3;
        if (NetStates.isNetworkConnected(SecondSellList.this)) {
            new IsXieYiAsyncTask().execute();
        } else {
            ToastUtil.showMsg(SecondSellList.this, "网络连接不可用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (handler != null) {
            // Passing null removes every pending message and callback, so no queued toast or list
            // update reaches the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        ActivityCollector.removeActivity(SecondSellList.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A negative typeid means init found no type, so the last selection is read from the
        // "belritia" preferences, with -1 when it was never stored.
        if (typeid < 0) {
            SharedPreferences setting = getSharedPreferences("belritia", Context.MODE_PRIVATE);
            typeid = setting.getInt("selectTypeId", -1);
            areaid = setting.getInt("selectAreaId", -1);
        }
        // Each return to the foreground reloads from page 1. With refresh_flag true again, the
        // handler re-attaches the adapter when the first page arrives.
        page = 1;
        refresh_flag = true;
        if (infos_All != null) {
            infos_All.clear();
            adapter.notifyDataSetChanged();
        }
        getCommonListData();
    }

    /**
     * Click handler for the layout's views. v is kept in view because the popup menus opened later
     * from async callbacks anchor to it.
     */
    public void onAction(View v) {
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.type_name:
                // A cached category list opens the menu at once; otherwise the categories are
                // fetched and typeOnclickListener opens the menu when they arrive.
                if (typeInfos.size() > 0) {
                    page = 1;
                    popMenu = new PopMenu(SecondSellList.this, typeInfos);
                    popMenu.showAsDropDownp1(view);
                    popMenu.setUpDownOnclickListener(downOnclickListener);
                } else {
                    typeid = typeInfo.getTypeId();
                    getTypeInfo(typeid);
                    setTypeOnclickListener(typeOnclickListener);
                }
                imgInit(1, mTypeName, mAreaName, mPrice, mMore);
                break;
            case R.id.area_name:
                // areaid becomes 0 as soon as the area button is tapped, before the user picks
                // anything.
                areaid = 0;
                // Cached areas open the menu directly; otherwise getHotelInfo fetches them and
                // areaListener5 shows the menu and caches the list.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(SecondSellList.this, areaInfos, X, Y, "1");
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener5);
                } else {
                    getHotelInfo(0);
                    setAreaListener(areaListener5);
                }
                imgInit(2, mTypeName, mAreaName, mPrice, mMore);
                break;
            case R.id.btn_es_sell:
                intent = new Intent(SecondSellList.this, SecondPublish.class);
                intent.putExtra("isBuy", true);
                intent.putExtra("typeid", typeid);
                intent.putExtra("type", typeInfo.getTypeName());
                startActivity(intent);
                break;
            case R.id.nation:
                clear();
                break;
            case R.id.near:
                clearArea();
                break;
            // 发布
            case R.id.btn_publish:
                // A user id of 0 or less counts as logged out, which sends the user to the login
                // screen.
                userInfo = StringUtil.getUserInfo(SecondSellList.this);
                userId = userInfo.getUserId();
                if (userId <= 0) {
                    ToastUtil.showMsg(SecondSellList.this, "请先登录");
                    intent = new Intent(SecondSellList.this, UserLogin.class);
                    startActivity(intent);
                    break;
                }
                // The publish screen depends on siteid and then on the type name or the header
                // title; any case not matched falls back to SerPublish.
                if (siteid == 8) {
                    if (typeInfo.getTypeName().equals("租车")) {
                        intent = new Intent(SecondSellList.this, SerPublish.class);
                    } else if (typeInfo.getTypeName().equals("拼车")) {
                        intent = new Intent(SecondSellList.this, CarpoolingPublish.class);
                    } else {
                        intent = new Intent(SecondSellList.this, SerPublish.class);
                    }
                } else if (siteid == 7) {
                    if (mTitle.getText().toString() != null) {
                        if (mTitle.getText().toString().equals("出售")) {
                            intent = new Intent(SecondSellList.this, HouseSalePublish.class);
                            intent.putExtra("isSale", true);
                        } else if (mTitle.getText().toString().equals("出租")) {
                            intent = new Intent(SecondSellList.this, HouseSalePublish.class);
                            intent.putExtra("isSale", false);
                        } else if (mTitle.getText().toString().equals("求购")) {
                            intent = new Intent(SecondSellList.this, HouseBuyPublish.class);
                        } else if (mTitle.getText().toString().equals("求租")) {
                            intent = new Intent(SecondSellList.this, HouseRentPublish.class);
                        } else if (mTitle.getText().toString().equals("合租")) {
                            intent = new Intent(SecondSellList.this, SerPublish.class);
                            intent.putExtra("siteid", 7);
                            intent.putExtra("userid", StringUtil.getUserInfo(SecondSellList.this).getUserId());
                            intent.putExtra("typeid", 1691);
                            intent.putExtra("type", "合租");

                        } else {
                            intent = new Intent(SecondSellList.this, SerPublish.class);
                        }
                    }
                } else if (purType) {
                    intent = new Intent(SecondSellList.this, PurPublish.class);
                } else {
                    intent = new Intent(SecondSellList.this, SerPublish.class);

                }
                // These extras go on whichever publish intent the branches above chose.
                intent.putExtra("index", 2);
                intent.putExtra("siteid", siteid);
                intent.putExtra("userid", userInfo.getUserId());
                intent.putExtra("typeid", typeInfo.getTypeId());
                intent.putExtra("type", typeInfo.getTypeName());
                startActivity(intent);
                break;
            case R.id.search_ok:
                // Unlike the keyboard search, this button filters the current list: content is
                // sent with the next request, the rows are cleared and loading restarts at page 1.
                content = mSearchEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMsg(SecondSellList.this, "请输入关键字");
                    break;
                }
                page = 1;
                if (infos_All != null) {
                    infos_All.clear();
                }
                tagType = null;
                getCommonListData();
                break;
            case R.id.tag:// 更多
                // String_Arr3 is created empty here, so every click takes the else branch. That
                // branch registers stringListener1 before getStringInfo(3) requests the tags, and
                // the listener opens the menu.
                String_Arr3 = new ArrayList<StringInfo>();
                imgInit2(4, mTypeName, mAreaName, mPrice, mMore);
                if (String_Arr3.size() > 0) {
                    page = 1;
                    popPayMenu = new PopPayMenu(
                            SecondSellList.this, String_Arr3, 3);
                    popPayMenu.showAsDropDownp1(view);
                    popPayMenu.setStringOnclickListener(stringOnclickListener1);
                } else {
                    setStringListener(stringListener1);
                    getStringInfo(3);
                }
                break;

            case R.id.voice_layout:
                // The box is cleared before voice input starts. The callback writes the recognised
                // text and moves the cursor to its end without running a search.
                mSearchEdit.setText(null);
                showIatDialog(false);
                setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
                    @Override
                    public void getContent(String content) {
                        mSearchEdit.setText(content);
                        mSearchEdit.setSelection(mSearchEdit.length());
                    }
                });
                break;
            case R.id.price:
                // A new price menu is built on each click, and the chosen range comes back through
                // priceListener.
                PriceMenu priceMenu = new PriceMenu(SecondSellList.this);
                priceMenu.showAsDropDownp1(v);
                priceMenu.setPriceListener(priceListener);
                imgInit(3, mTypeName, mAreaName, mPrice, mMore);
                break;
            default:
                break;
        }
    }

    /**
     * The near tab filters by the saved city's area id. The grid is notified right after the
     * request starts, so it empties at once, and the new rows arrive later through the handler.
     */
    private void clearArea() {
        if (infos_All != null) {
            infos_All.clear();
        }
        areaid = cityInfo.getAreaid();
        near.setTextColor(getResources().getColor(R.color.common_orange));
        nearImg.setImageDrawable(getResources().getDrawable(R.drawable.near_select));
        nation.setTextColor(getResources().getColor(R.color.common_color));
        nationImg.setImageDrawable(getResources().getDrawable(R.drawable.quang_normal));
        tagType = null;
        getCommonListData();
        adapter.notifyDataSetChanged();
    }

    /**
     * The nation tab uses area id 0, the same value init uses when no districtId is passed.
     */
    private void clear() {
        if (infos_All != null) {
            infos_All.clear();
        }
        areaid = 0;
        near.setTextColor(getResources().getColor(R.color.common_color));
        nearImg.setImageDrawable(getResources().getDrawable(R.drawable.near_normal));
        nation.setTextColor(getResources().getColor(R.color.common_orange));
        nationImg.setImageDrawable(getResources().getDrawable(R.drawable.quang_select));
        tagType = null;
        getCommonListData();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every key, including back after finish(), reports the event as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SecondSellList.this.finish();
        }
        return false;
    }

    @Override
    public void onBuy(String id, String customUserID, String otherPrice) {
        SecondSellList.this.customUserID = customUserID;
        SecondSellList.this.otherPrice = otherPrice;
        currentUserId = StringUtil.getUserInfo(SecondSellList.this).getUserId();
        if (NetStates.isNetworkConnected(SecondSellList.this)) {
            new SendBuyDataTask().execute(id);
        } else {
            ToastUtil.showMsg(SecondSellList.this, "网络连接不可用");
        }
    }

    /**
     * Asks the server whether an agreement exists for the last clicked item and opens a different
     * detail screen depending on the answer.
     */
    class IsXieYiAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("checkxieyi");
            names.add("siteid");
            values.add(siteid + "");
            names.add("userid");
            values.add(userId + "");
            names.add("id");
            values.add(detailid + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SecondSellList.this, dialog);
            System.out.println("获取到的是否签署了协议信息为：" + data);
            // An empty response shows a connection timeout toast. The literal "error" goes to the
            // handler as 105, which shows a data fetch error toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SecondSellList.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // A result of 1 opens the agreement screen with the item's id, user and image
                    // flag. A result of 0 opens the plain detail screen. Any other value shows the
                    // server's result message.
                    isxieyi = JsonTools.getIntResult(data, handler);
                    if (isxieyi == 1) {
                        intent = new Intent(SecondSellList.this, ConfidentyAgree.class);
                        intent.putExtra("id", detailid);
                        intent.putExtra("siteid", siteid);
                        intent.putExtra("userid", userId);
                        intent.putExtra("type", mTitle.getText().toString());
                        intent.putExtra("hasImg", hasImg);
                        startActivity(intent);
                    } else if (isxieyi == 0) {
                        intent = new Intent(SecondSellList.this, PurSerDetails.class);
                        intent.putExtra("id", detailid);
                        intent.putExtra("type", mTitle.getText().toString());
                        intent.putExtra("hasImg", hasImg);
                        intent.putExtra("siteid", siteid);
                        startActivity(intent);
                    } else {
                        String msg = JsonTools.getResult(data, handler);
                        ToastUtil.showMsg(SecondSellList.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SecondSellList.this, dialog);
        }
    }

    /**
     * Requests the child categories of the current typeid and, on "succeed", has JsonTools fill
     * typeInfos, with the handler passed along for its messages.
     */
    class TypeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getcate");
            names.add("id");
            values.add(typeid + "");
            names.add("type");
            values.add("1");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SecondSellList.this, dialog);
            System.out.println("获取到的分类-->信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SecondSellList.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        String typeData = JsonTools.getData(data, handler);
                        JsonTools.getTypeList(typeData, handler, typeInfos, 1);
                    } else {
                        ToastUtil.showMsg(SecondSellList.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SecondSellList.this, dialog);
        }
    }

    /**
     * Requests areas. The id parameter is sent only when areaid is above 1, so 0 and 1 both ask
     * without an id.
     */
    class AreaAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("area");
            if (areaid > 1) {
                names.add("id");
                values.add(areaid + "");
            }
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SecondSellList.this, dialog);
            System.out.println("获取到的区域信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SecondSellList.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        String areaData = JsonTools.getData(data, handler);

                        // The parse mode passed to getAreaList is 0 for areaid 1 and 1 otherwise.
                        if (areaid == 1) {
                            JsonTools.getAreaList(areaData, handler, areaInfos, 0);
                        } else {
                            JsonTools.getAreaList(areaData, handler, areaInfos, 1);
                        }
                    } else {
                        ToastUtil.showMsg(SecondSellList.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SecondSellList.this, dialog);
        }
    }

    /**
     * 获取二手列表数据
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Every parameter is read from the fields when doInBackground runs, so the request
         * reflects the filters in effect at that moment.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getxuqiu");
            names.add("areaid");
            values.add(areaid + "");
            names.add("siteid");
            // The list request always sends siteid 70, whatever this screen's siteid field holds.
            values.add(70 + "");
            names.add("ershou");
            values.add(2 + "");
            // typeid is sent only when no title came with the intent.
            if (title == null) {
                names.add("typeid");
                values.add(typeid + "");
            }

            // tagType only decides whether a tag is sent; the value sent is the separate tag
            // field, and the tag picker sets both together.
            if (tagType != null) {
                if (tagType.equals("全部")) {
                } else {
                    names.add("tag");
                    values.add(tag);
                }
            }
            // With minprice 100 and maxprice -1, only minprice is added, as "100.0", because
            // concatenating a double with a string keeps its decimal part.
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
            if (time != null) {
                names.add("time");
                values.add(time);
                System.out.println("获取到的询价截止日期为：" + time);
            }
            if (supareaid > 0) {
                names.add("supareaid");
                values.add(supareaid + "");
                System.out.println("获取到的供货商所在地为：" + supareaid);
            }
            // On the third footer load, for example, this sends page=3 and pageSize=10.
            names.add("page");
            values.add(page + "");
            names.add("pageSize");
            values.add(pageSize + "");

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SecondSellList.this, dialog);
            System.out.println("获取到的(getxuqiu)列表信息为："
                    + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SecondSellList.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        // The raw response is replaced by its data section before parsing into
                        // infos. The rows reach the grid only when the handler's 102 branch runs
                        // with index 0.
                        data = JsonTools.getData(data, handler);
                        JsonTools.getSecondList(data, handler, infos);
                    } else {
                        // On a non-success reply the grid is refreshed, showing whatever infos_All
                        // holds after the caller's clear, and the server message is shown.
                        adapter.notifyDataSetChanged();
                        ToastUtil.showMsg(SecondSellList.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SecondSellList.this, dialog);
        }
    }


    /**
     * 处理接口返回的数据
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 加载成功，解析数据
                case 102:
                    switch (index) {
                        case 0:
                            // With index 0, the latest batch is appended. A first load of 10 rows
                            // attaches the adapter and clears refresh_flag; the next page's 10
                            // rows bring infos_All to 20 and only notify.
                            if (infos != null) {
                                infos_All.addAll(infos);
                            }
                            if (!refresh_flag) {
                                // 刷新
                                adapter.notifyDataSetChanged();
                            } else {
                                // 第一次加载
                                mCommonList.setAdapter(adapter);
                                refresh_flag = false;
                            }
                            break;
                        case 1:// 显示区域数据
                            // Shows the area menu only when some areas were parsed; an empty list
                            // does nothing.
                            if (areaInfos.size() > 0) {
                                if (infos != null) {
                                    infos_All.clear();
                                }
                                areaMenu = new PopAreaMenu(
                                        SecondSellList.this, areaInfos, X, Y, "1");
                                areaMenu.showAsDropDownp2(view);
                                areaMenu.setAreaOnclickListener3(areaOnclickListener5);
                            }
                            break;
                        case 2:// 显示类型数据
                            if (typeInfos.size() > 0) {
                                popMenu = new PopMenu(SecondSellList.this, typeInfos);
                                popMenu.showAsDropDownp1(view);
                                popMenu.setUpDownOnclickListener(downOnclickListener);
                            }
                            break;
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(SecondSellList.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(SecondSellList.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(SecondSellList.this, "获取数据异常");
                    break;
            }
        }
    };

    /**
     * 分类点击事件回调
     */
    TypeOnclickListener typeOnclickListener = new TypeOnclickListener() {

        @Override
        public void getType(ArrayList<TypeInfo> infos2) {
            typeInfos = infos2;
            popMenu = new PopMenu(SecondSellList.this, infos2);
            popMenu.showAsDropDownp1(view);
            popMenu.setUpDownOnclickListener(downOnclickListener);
        }
    };
    /**
     * 区域点击事件回调
     */
    AreaListener areaListener5 = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> areaInfo) {
            areaInfos = areaInfo;
            areaMenu = new PopAreaMenu(SecondSellList.this, areaInfos, X, Y, "1");
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener5);
        }
    };

    /**
     * 区域分类回调函数
     */
    PopAreaMenu.AreaOnclickListener3 areaOnclickListener5 = new PopAreaMenu.AreaOnclickListener3() {

        //第一项选项content，第二项passContent，第三项passContent1
        @Override
        public void getMyContent3(CityInfo areainfo, String content,
                                  String passContent, String passContent1) {
            //判断第一项选择的是不是【全部】
            if (areainfo.getAreaid() != 0) {
                areaid = areainfo.getAreaid();
                //判断第三项是否为空，不为空，说明点击的是县区，否则，点击的是市
                if (!TextUtils.isEmpty(passContent1)) {
                    mAreaName.setText(passContent1);
                } else {
                    mAreaName.setText(passContent);
                }
            } else {
                areaid = 0;
                mAreaName.setText("全国");
            }
            if (infos != null) {
                infos_All.clear();
            }
            tagType = null;
            getCommonListData();
        }
    };

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // After a one-second delay, the next page is requested only if the last batch was full.
        // With pageSize 10, a batch of 10 moves page from 1 to 2 and loads; a batch of 7 shows the
        // no-more-data toast. The spinner is closed as soon as the request starts, not when data
        // arrives.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(SecondSellList.this, "已经没有可以加载的数据了",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (infos.size() == pageSize) {
                        page++;
                        getCommonListData();
                    } else {
                        Toast.makeText(SecondSellList.this, "已经没有可以加载的数据了",
                                Toast.LENGTH_LONG).show();
                    }
                }
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The rows are cleared and page 1 is requested after a one-second delay. The grid picks up
        // the new rows when the handler appends them and notifies.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos_All != null) {
                    infos_All.clear();
                }
                page = 1;
                getCommonListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    /**
     * 更多标签列表回调
     */
    StringListenner stringListener1 = new StringListenner() {

        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr3 = arr_String;
            popPayMenu = new PopPayMenu(SecondSellList.this,
                    String_Arr3, 4);
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener1);
        }
    };

    /**
     * 标签点击回调函数
     */
    PopPayMenu.StringOnclickListener stringOnclickListener1 = new PopPayMenu.StringOnclickListener() {
        @Override
        public void getMyContent(StringInfo stringInfos) {
            // The chosen tag's id goes into num, tag and tagType. tag is what gets sent, and
            // tagType decides whether it is sent, so an item whose id is "全部" sends no tag.
            mMore.setText(stringInfos.getString());
            num = stringInfos.getId();
            if (infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            imgInit2(5, mTypeName, mAreaName, mPrice, mMore);
            tag = stringInfos.getId();
            tagType = stringInfos.getId();
            getCommonListData();
        }
    };


    /**
     * 分类点击回调函数
     */
    PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {

        @Override
        public void getMyContent(TypeInfo typeInfo) {
            mTypeName.setText(typeInfo.getTypeName());
            if (typeInfo.getTypeId() != 0) {
                typeid = typeInfo.getTypeId();
            } else if (SecondSellList.this.typeInfo.getTypeName() != null) {
                typeid = SecondSellList.this.typeInfo.getTypeId();
            }
            if (infos_All != null) {
                infos_All.clear();
                adapter.notifyDataSetChanged();
            }
            page = 1;
            tagType = null;
            getCommonListData();
        }
    };

    /**
     * 价格区间回调函数
     */
    PriceMenu.PriceListener priceListener = new PriceMenu.PriceListener() {
        @Override
        public void getData(double[] data) {
            // An empty array is ignored. A non-empty one must hold at least two values, because
            // both the minimum and the maximum are read.
            if (data.length > 0) {
                minprice = data[0];
                maxprice = data[1];
                if (infos_All != null) {
                    infos_All.clear();
                }
                tagType = null;
                getCommonListData();
            }
        }
    };


    /**
     * 提交购买订单
     */
    class SendBuyDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(SecondSellList.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addcarorder");
            names.add("userid");
            values.add(String.valueOf(currentUserId));
            names.add("siteid");
            values.add(70 + "");
            names.add("id");
            values.add(params[0]);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.shop-api.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(SecondSellList.this, dialog);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(SecondSellList.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的订单为----：" + data);
                    String msg = JsonTools.getResult(data, handler);
                    // Calling equals on the literal tolerates a null result from the parser. On
                    // success the raw response goes to the confirmation screen as DATA, together
                    // with the buyer and price values stored by onBuy.
                    if ("succeed".equals(msg)) {
                        intent = new Intent(SecondSellList.this, QueRenOrder.class);
                        intent.putExtra("CustomUserID", customUserID);
                        intent.putExtra("otherPrice", otherPrice);
                        intent.putExtra("typeid", 2);
                        intent.putExtra("condition", 2);
                        intent.putExtra("siteid", 70);
                        intent.putExtra("isershou", true);
                        intent.putExtra("DATA", data);
                        startActivity(intent);
                    } else {
                        ToastUtil.showMsg(SecondSellList.this, msg);
                    }
                }
            }
        }
    }
}
