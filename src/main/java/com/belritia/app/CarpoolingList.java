/*
 * Shows a paged list of carpool postings fetched from a server and filtered by start area,
 * destination, departure time, passenger or driver role, ride type and keyword. Every filter
 * change clears infos_All, resets page to 1 and calls getCommonListData, which starts a
 * ListAsyncTask. The task posts name/value parameters through HttpUtil, then hands the JSON, the
 * handler and the per-page list infos to JsonTools. Handler message 102 with index 0 appends infos
 * to infos_All and refreshes the adapter. Area and time pickers are fetched on first use through
 * listener callbacks that store the options and show a drop-down anchored on the last clicked
 * view.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.adapter.PingCheListAdapter;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopMenu;
import com.belritia.view.PopPayMenu;
import com.belritia.view.PullToRefreshView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 拼车列表界面
 *
 */
public class CarpoolingList extends BaseList implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        View.OnClickListener, OnWheelChangedListener {

    /**
     * Filled from StringUtil.getSiteId in getData; the request builds its siteid parameter from
     * the literal 75, not from this field.
     */
    private int siteid = -1;
    /**
     * Start-area filter sent as "areaid". getData sets it from the saved city, then overwrites it
     * with the intent's districtId (0 when absent); areaOnclickListener replaces it with the
     * picked area.
     */
    private int areaid = -1;
    /**
     * Destination filter sent as "area" only while it is >= 0, so the intent default of 0 is still
     * sent as area=0.
     */
    private int arriveid = 0;
    private TextView pc_slocation, pc_glocation;

    public static String time = null;
    /**
     * One-based page number sent with each request; every filter change resets it to 1 and
     * onFooterRefresh raises it by one.
     */
    private int page = 1;
    /**
     * Page length sent to the server and also the full-page test in onFooterRefresh: only a page
     * of exactly 10 entries allows loading the next one.
     */
    private int pageSize = 10;
    private int typeid = -1;
    private TextView pc_ptype;
    private TextView pc_stime;
    private Intent intent;
    /**
     * infos holds the latest page as JsonTools fills it, while infos_All accumulates every page
     * and is the list the adapter and item clicks use.
     */
    private ArrayList<CommonListInfo> infos = null;
    private ArrayList<CommonListInfo> infos_All = null;
    private ArrayList<TypeInfo> typeInfos = null;
    private ArrayList<CityInfo> areaInfos = null;
    private ArrayList<StringInfo> String_Arr2 = null;
    private ListView common_list;
    private EditText key_search;
    private RelativeLayout voice_layout;
    private boolean ischecked = false;
    private TypeInfo typeInfo;
    private CityInfo cityInfo;
    private PopMenu popMenu;
    private PopAreaMenu areaMenu;
    PopPayMenu popPayMenu;
    private int userId;
    private RadioGroup radioGroup;
    private RadioButton radioPassenger, radioDriver;
    /**
     * Picks the branch that handler message 102 runs; getCommonListData sets it to 0 before each
     * list request.
     */
    private int index = 0;
    /**
     * Departure-time filter made by StringUtil.getYtime from the picked time text; the request
     * leaves it out while it is null or equals "长期".
     */
    private String yTime;
    private double minprice = -1;
    private double maxprice = -1;
    private WaitProgressDialog dialog;
    /**
     * Search keyword, sent whenever non-null; it is set only by the search action, so once set it
     * keeps applying to later filter changes and pages.
     */
    private String content = null;
    /**
     * Role filter: 1 for passenger, 2 for driver per the radio group; -1 omits it, but getData
     * sets it from the intent with a default of 0.
     */
    private int types = -1;
    private int supareaid = -1;
    private int districtId;
    private String catId;
    /**
     * Last clicked view, kept so popups shown later from asynchronous callbacks still have an
     * anchor.
     */
    private View view;
    private PullToRefreshView mPullToRefreshView;
    private PingCheListAdapter mAdapter;
    /**
     * True until the first list result arrives; that result attaches mAdapter to the ListView, and
     * later results only notify it.
     */
    private boolean refresh_flag = true;
    /**
     * Location read in onPreExecute before each request; if either coordinate is null both are
     * sent as the string "false".
     */
    private String latitude = null;
    private String longitude = null;
    private boolean purType;

    /**
     * Placeholder image and its pixel size, loaded by getPic and passed to PingCheListAdapter.
     */
    private Bitmap bitmap;
    private int width;
    private int height;
    private ArrayList<Bitmap> bitmaps;
    /**
     * Zero means no ride-type filter; a wheel pick sets it to the picked index plus one.
     */
    private int carpoolingType = 0; // 拼车类型

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, and views must be looked up
        // before getData, which uses the radio buttons and search box.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.carpooling_list_layout);
        StringUtil.setColor(CarpoolingList.this,
                getResources().getColor(R.color.title_background_color));
        initContentView();
        getData();
    }

    private void initContentView() {
        key_search = (EditText) findViewById(R.id.key_search);
        voice_layout = (RelativeLayout) findViewById(R.id.voice_layout);
        pc_stime = (TextView) findViewById(R.id.pc_stime);
        pc_slocation = (TextView) findViewById(R.id.pc_slocation);
        pc_glocation = (TextView) findViewById(R.id.pc_glocation);
        pc_ptype = (TextView) findViewById(R.id.pc_ptype);
        common_list = (ListView) findViewById(R.id.common_list);
        radioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
        radioPassenger = (RadioButton) findViewById(R.id.rb_passenger);
        radioDriver = (RadioButton) findViewById(R.id.rb_driver);
    }

    /**
     * Order matters here: getPic runs before the adapter is built so bitmap, width and height are
     * set, and the adapter exists before getCommonListData so the handler can attach it.
     */
    private void getData() {
        dialog = new WaitProgressDialog(this);
        cityInfo = StringUtil.getCity(this);
        if (cityInfo.getAreaname() != null) {
            areaid = cityInfo.getAreaid();
        }
        typeInfo = StringUtil.getType(this);
        userId = StringUtil.getUserInfo(this).getUserId();
        getPic();
        intent = getIntent();
        districtId = intent.getIntExtra("districtId", 0);
        arriveid = intent.getIntExtra("endAreaId", 0);
        catId = intent.getStringExtra("catId");
        types = intent.getIntExtra("types", 0);
        carpoolingType = intent.getIntExtra("rideType", 0);
        areaid = districtId;
        siteid = StringUtil.getSiteId(this);
        // The radio button is checked before the group's listener is registered further down, so
        // this does not start a second request.
        if (types == 1) {
            radioPassenger.setChecked(true);
        } else {
            radioDriver.setChecked(true);
        }
        infos = new ArrayList<CommonListInfo>();
        infos_All = new ArrayList<CommonListInfo>();
        typeInfos = new ArrayList<TypeInfo>();
        areaInfos = new ArrayList<CityInfo>();
        bitmaps = new ArrayList<Bitmap>();
        purType = StringUtil.getPurType(this);
        mAdapter = new PingCheListAdapter(this, infos_All, width, height,
                bitmap, bitmaps);
        getCommonListData();
        common_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes infos_All, the same list the adapter was built on.
                CommonListInfo info = infos_All.get(position);
                intent = new Intent(CarpoolingList.this,
                        CarpoolingDetails.class);
                intent.putExtra("id", info.getId());
                intent.putExtra("isCar", info.getIscar());
                startActivity(intent);
            }
        });
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.listViewLayout);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

        // Reacts only to the keyboard's search action; returning false leaves the event to default
        // handling.
        key_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // 在这里你可以编写判断是什么按键，或者直接返回false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    content = key_search.getText().toString();
                    // An empty keyword only shows a toast; the previous content value and the
                    // current list stay as they are.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showMsg(CarpoolingList.this, "请输入关键字");
                    } else {
                        page = 1;
                        if (infos_All != null) {
                            infos_All.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        getCommonListData();
                    }
                }
                return false;
            }
        });
        // Each choice clears the shown list, sets the role code (1 passenger, 2 driver), restarts
        // at page 1 and fetches.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_passenger:
                        if (infos_All != null) {
                            infos_All.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        types = 1;
                        page = 1;
                        getCommonListData();
                        break;
                    case R.id.rb_driver:
                        if (infos_All != null) {
                            infos_All.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        types = 2;
                        page = 1;
                        getCommonListData();
                        break;
                }
            }
        });
    }

    /**
     * Decodes the default image from resources so the adapter gets a placeholder bitmap and its
     * width and height.
     */
    private void getPic() {
        InputStream is = getResources().openRawResource(
                R.drawable.image_bg_normal);
        BitmapDrawable girl = new BitmapDrawable(is);
        bitmap = girl.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Override
    public void onClick(View view) {
        // Stored before the switch so the popups opened later from asynchronous callbacks anchor
        // to this view.
        this.view = view;
        switch (view.getId()) {
            case R.id.pc_list_fabu:
                // User id is reread on each click so a login done after onCreate counts; an id of
                // 0 or less sends the user to UserLogin.
                userId = StringUtil.getUserInfo(this).getUserId();
                if (userId <= 0) {
                    ToastUtil.showMsg(CarpoolingList.this, "请先登录");
                    intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(CarpoolingList.this, PublishType.class);
                    intent.putExtra("selectId", 75);
                    startActivity(intent);
                }
                break;
            case R.id.pc_ptype:
                styleWheel();
                break;
            case R.id.pc_slocation:
                // With areas already cached the popup opens at once; otherwise getAreaInfo(0) runs
                // and areaListener shows the popup when the areas arrive.
                if (areaInfos.size() > 0) {
                    page = 1;
                    areaMenu = new PopAreaMenu(this, areaInfos);
                    areaMenu.showAsDropDownp1(view);
                    areaMenu.setAreaOnclickListener(areaOnclickListener);
                } else {
                    getAreaInfo(0);
                    setAreaListener(areaListener);
                }
                break;
            case R.id.pc_glocation:
                if (areaInfos.size() > 0) {
                    page = 1;
                    // Destination variant of the same picker: it passes 4 to PopAreaMenu and
                    // routes picks to areaOnclickListener2.
                    areaMenu = new PopAreaMenu(this, areaInfos, 4);
                    areaMenu.showAsDropDownp1(view);
                    areaMenu.setAreaOnclickListener(areaOnclickListener2);
                } else {
                    getAreaInfo(0);
                    setAreaListener(areaListener2);
                }
                break;
            case R.id.pc_stime:
                // String_Arr2 is recreated empty just above, so each click takes the else branch;
                // the listener is set before getStringInfo(4) so the callback is in place when
                // options arrive.
                String_Arr2 = new ArrayList<StringInfo>();
                if (String_Arr2.size() > 0) {
                    page = 1;
                    popPayMenu = new PopPayMenu(this, String_Arr2, "2", null);
                    popPayMenu.showAsDropDownp1(view);
                    popPayMenu.setStringOnclickListener(stringOnclickListener3);
                } else {
                    setStringListener(stringListener3);
                    getStringInfo(4);
                }
                break;
            case R.id.btn_return:
                finish();
                break;
        }
    }

    private Dialog dlg;
    private View mContent;
    private String[] mStyleDatas;
    private WheelView mStyleGoal;
    private Button StyleCancel, StyleConfirm;

    /**
     * Builds a bottom sheet dialog holding a wheel of ride types; the names come from CityList
     * once and stay cached in mStyleDatas.
     */
    private void styleWheel() { // 拼车类型
        if (mStyleDatas == null) {
            CityList cityList = new CityList();
            mStyleDatas = cityList.getCarpollingType();
        }
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mStyleGoal = (WheelView) mContent.findViewById(R.id.id_province);
        StyleCancel = (Button) mContent.findViewById(R.id.cancel);
        StyleConfirm = (Button) mContent.findViewById(R.id.confirm);
        mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mStyleDatas));
        // 设置可见条目数量
        mStyleGoal.setCurrentItem(1);
        mStyleGoal.addChangingListener(this);
        mStyleGoal.setVisibleItems(5);
        updateGoalState();
        // A very large minimum width makes the content stretch across the dialog.
        mContent.setMinimumWidth(10000);
        // 设置显示的或者取消的位置
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Gravity BOTTOM pins the sheet to the bottom of the screen, with the x and y offsets
        // applied to that placement.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();
        // 取消按钮点击事件（即点击按钮取消并关闭dlg）
        StyleCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        // 确定按钮点击事件（选定拼车类型并关闭dlg）
        StyleConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: confirming index 0 sets carpoolingType to 1, so the request sends
                // ridetype=1; 0 stays reserved for no filter.
                int pCurrent1 = mStyleGoal.getCurrentItem();
                String goalName = mStyleDatas[pCurrent1];
                pc_ptype.setText(goalName);
                carpoolingType = pCurrent1 + 1;
                page = 1;
                // The list is cleared only when it already has entries, then the first page is
                // fetched with the new ride type.
                if (infos_All.size() != 0) {
                    infos_All.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getCommonListData();
                dlg.dismiss();
            }
        });

    }


    /**
     * Reinstalls the wheel adapter and restores the selected index so the wheel redraws around the
     * current choice.
     */
    private void updateGoalState() {
        int pCurrent = mStyleGoal.getCurrentItem();
        mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mStyleDatas));
        mStyleGoal.setCurrentItem(pCurrent);
    }


    private void getCommonListData() {
        // Resetting index to 0 makes the next message 102 take the list branch; without a network
        // only a toast shows and page keeps the value the caller set.
        index = 0;
        if (NetStates.isNetworkConnected(this)) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(CarpoolingList.this, "网络连接不可用");
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mStyleGoal) {
            updateGoalState();
        }
    }

    // 上拉加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Runs after a one-second delay. Example: if the last page returned 7 entries, 7 differs
        // from pageSize 10, so no request is made and a toast says there is no more data.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (infos == null) {
                    Toast.makeText(CarpoolingList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                            .show();
                } else if (infos.size() == pageSize) {
                    page = page + 1;
                    getCommonListData();
                } else {
                    Toast.makeText(CarpoolingList.this, "已经没有可以加载的数据了", Toast.LENGTH_LONG)
                            .show();
                }
                // The footer spinner is closed in every branch, whether or not a request started.
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Delayed by one second, like the footer refresh; it always restarts at page 1 with the
        // current filters.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is cleared and the adapter notified here; the view shows the new page
                // when it arrives through message 102.
                if (infos_All != null) {
                    infos_All.clear();
                    mAdapter.notifyDataSetChanged();
                }
                page = 1;
                getCommonListData();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the progress dialog and drops pending handler messages so no callback touches
        // views after the activity is destroyed.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message codes: 105 is sent when the server returns "error", 102 means data is ready and is
     * handled by index, 103 shows a parse error and 104 shows that nothing was found.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 获取数据错误
                case 105:
                    ToastUtil.showMsg(CarpoolingList.this, "获取数据异常");
                    break;
                case 102:
                    switch (index) {
                        case 0: // 列表信息
                            // Appends the newest page to the accumulated list so earlier pages
                            // stay visible when paging down.
                            if (infos != null) {
                                infos_All.addAll(infos);
                            }
                            if (refresh_flag) {
                                common_list.setAdapter(mAdapter);
                                refresh_flag = false;
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            // Branches 1 and 2 open the area or type popup only when their cached
                            // lists have entries.
                            if (areaInfos.size() > 0) {
                                areaMenu = new PopAreaMenu(CarpoolingList.this,
                                        areaInfos);
                                areaMenu.showAsDropDownp1(view);
                                areaMenu.setAreaOnclickListener(areaOnclickListener);
                            }
                            break;
                        case 2:
                            if (typeInfos.size() > 0) {
                                popMenu = new PopMenu(CarpoolingList.this,
                                        typeInfos);
                                popMenu.showAsDropDownp1(view);
                                popMenu.setUpDownOnclickListener(downOnclickListener);
                            }
                            break;
                    }
                    break;
                // 数据异常
                case 103:
                    ToastUtil.showMsg(CarpoolingList.this, "数据解析错误");
                    break;
                case 104:
                    // 数据为空
                    ToastUtil.showMsg(CarpoolingList.this, "暂无查询信息");
                    break;
            }
        }

    };

    /**
     * Start-area pick: a nonzero id replaces areaid; an id of 0 falls back to the saved city's
     * area when that city has a name, otherwise areaid keeps its previous value.
     */
    PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {
        @Override
        public void getMyContent(CityInfo cityInfo_super, CityInfo cityInfo) {
            // 始发地
            pc_slocation.setText(cityInfo_super.getAreaname());
            if (cityInfo_super.getAreaid() != 0) {
                areaid = cityInfo_super.getAreaid();
            } else {
                if (CarpoolingList.this.cityInfo.getAreaname() != null) {
                    areaid = CarpoolingList.this.cityInfo.getAreaid();
                }
            }
            if (infos_All != null) {
                infos_All.clear();
                mAdapter.notifyDataSetChanged();
            }
            page = 1;
            // 请求数据
            getCommonListData();
        }
    };

    /**
     * Destination pick: the id is stored as picked, so choosing an entry with id 0 still sends
     * area=0 because the filter is sent while arriveid >= 0.
     */
    PopAreaMenu.AreaOnclickListener areaOnclickListener2 = new PopAreaMenu.AreaOnclickListener() {
        @Override
        public void getMyContent(CityInfo cityInfo_super, CityInfo cityInfo) {
            // 目的地
            pc_glocation.setText(cityInfo_super.getAreaname());
            arriveid = cityInfo_super.getAreaid();
            if (infos_All != null) {
                infos_All.clear();
                mAdapter.notifyDataSetChanged();
            }
            page = 1;
            // 请求数据
            getCommonListData();
        }
    };

    /**
     * Time pick: the label shows the picked text and yTime holds the form StringUtil.getYtime
     * derives from it before the list is refetched.
     */
    PopPayMenu.StringOnclickListener stringOnclickListener3 = new PopPayMenu.StringOnclickListener() {
        @Override
        public void getMyContent(StringInfo stringInfo) {
            // 出发时间
            pc_stime.setText(stringInfo.getString());
            yTime = StringUtil.getYtime(stringInfo.getString());
            if (infos_All != null) {
                infos_All.clear();
                mAdapter.notifyDataSetChanged();
            }
            page = 1;
            // 请求数据
            getCommonListData();
        }
    };
    /**
     * Type pick: id 0 keeps typeid at 0, 12141 maps to 1, 12142 to 3, 12143 to 2 and any other id
     * to 0; a nonzero id with a null name leaves typeid unchanged.
     */
    PopMenu.UpDownOnclickListener downOnclickListener = new PopMenu.UpDownOnclickListener() {
        @Override
        public void getMyContent(TypeInfo info) {
            pc_ptype.setText(info.getTypeName());
            if (info.getTypeId() == 0) {
                typeid = info.getTypeId();
            } else if (info.getTypeName() != null) {
                switch (info.getTypeId()) {
                    case 12141:
                        typeid = 1;
                        break;
                    case 12142:
                        typeid = 3;
                        break;
                    case 12143:
                        typeid = 2;
                        break;
                    default:
                        typeid = 0;
                        break;
                }
            }
            if (infos_All != null) {
                infos_All.clear();
                mAdapter.notifyDataSetChanged();
            }
            page = 1;
            // 请求数据
            getCommonListData();
        }
    };

    /**
     * Stores the fetched types and opens the type popup at the last clicked view.
     */
    TypeOnclickListener typeOnclickListener = new TypeOnclickListener() {
        @Override
        public void getType(ArrayList<TypeInfo> typeInfo) {
            typeInfos = typeInfo;
            popMenu = new PopMenu(CarpoolingList.this, typeInfos);
            popMenu.showAsDropDownp1(view);
            popMenu.setUpDownOnclickListener(downOnclickListener);
        }
    };

    /**
     * Caches the fetched areas so later start or destination clicks open the popup without
     * fetching again.
     */
    AreaListener areaListener = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> cityInfo) {
            areaInfos = cityInfo;
            areaMenu = new PopAreaMenu(CarpoolingList.this, areaInfos);
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener(areaOnclickListener);
        }
    };

    /**
     * Writes the same areaInfos list as areaListener, so both pickers share one cached area list.
     */
    AreaListener areaListener2 = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> cityInfo) {
            areaInfos = cityInfo;
            areaMenu = new PopAreaMenu(CarpoolingList.this, areaInfos, 4);
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener(areaOnclickListener2);
        }
    };

    /**
     * Stores the fetched time options and opens the time popup with stringOnclickListener3 as its
     * pick handler.
     */
    StringListenner stringListener3 = new StringListenner() {
        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr2 = arr_String;
            popPayMenu = new PopPayMenu(CarpoolingList.this, String_Arr2, "2", null);
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener3);
        }
    };

    /**
     * 获取列表
     */
    class ListAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Runs off the UI thread and builds two parallel lists in which each name is followed by
         * its value, so entries at the same index form one parameter.
         */
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getxuqiu");
            names.add("siteid");
            values.add(String.valueOf(75));
            // Without a catId from the intent the request asks for catid 4; with one it sends it
            // as typeid together with moudleid 22.
            if (catId == null) {
                names.add("catid");
                values.add("4");
            } else {
                names.add("typeid");
                values.add(catId);
                names.add("moudleid");
                values.add("22");
            }
            names.add("areaid");
            values.add(String.valueOf(areaid));
            if (arriveid >= 0) {
                names.add("area");
                values.add(String.valueOf(arriveid));
            }
            // Example: yTime "长期" sends no time parameter, so the list is not limited by departure
            // time.
            if (yTime != null && !"长期".equals(yTime)) {
                names.add("time");
                values.add(yTime);
            }
            if (types != -1) {
                names.add("type");
                values.add(String.valueOf(types));
            }
            if (carpoolingType > 0) {
                names.add("ridetype");
                values.add(String.valueOf(carpoolingType));
            }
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
            names.add("page");
            values.add("" + page);
            names.add("pageSize");
            values.add("" + pageSize);
            names.add("back");
            values.add("json");
            // Returns the response body as text, which onPostExecute checks on the UI thread.
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.shop-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            StringUtil.cancelProgressDialog(CarpoolingList.this, dialog);
            System.out.println("获取到的新拼车列表信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(CarpoolingList.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    String resultArr = JsonTools.getData(data, handler);
                    JsonTools.getNewCommonList(resultArr, handler, infos);
                } else {
                    // On a non-success result the adapter is refreshed so the list cleared before
                    // the request shows as empty.
                    mAdapter.notifyDataSetChanged();
                    ToastUtil.showMsg(CarpoolingList.this, result);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // 显示进度条
            super.onPreExecute();
            StringUtil.showProgressDialog(CarpoolingList.this, dialog);
            latitude = StringUtil.getLatitude(CarpoolingList.this);
            longitude = StringUtil.getLongitude(CarpoolingList.this);
        }
    }

}
