/*
 * Builds and submits a form for publishing a companion activity. onCreate binds the views and
 * starts a location lookup, then reads the intent extras and requests the logged-in user's profile
 * data, which PurchaseAsyncTask later reads through info. The form stays hidden until the handler
 * receives message 1015. The purpose and time pickers are bottom-sheet wheel dialogs. City,
 * address and coordinates come back from other screens through static Const fields read in
 * onRestart, and the detail text and voice path come back through onActivityResult. Tapping
 * publish runs isNull, which checks the fields in order and then starts PurchaseAsyncTask; on
 * success it opens PublishSuccess and finishes.
 */
package com.belritia.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CompletionInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.Record;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：  约伴发布页面
 */
public class TogetherPublish extends BaseList implements View.OnClickListener, OnWheelChangedListener,
        DialogInterface.OnCancelListener, GetLocation.LocationListener {

    protected String mCurrentZipCode = "";
    private String DBTitle;            //主题
    private String DBGoal;            //目的
    /**
     * Area id of the city found by the location lookup, set by handler message 106. isNull uses it
     * only when the user has not picked an area.
     */
    private int initareaid;            //初始地址id
    private Button partner_location, GoalCancel, GoalConfirm, FBCancel, FBConfirm;
    private View view, mContent;
    private PopAreaMenu areaMenu;            //地址城市
    private Dialog dlg;
    private String areaName;                //地址名字
    private TextView tv_title, tv_address, show_mudi, show_time;
    private EditText mGoal;
    private String DBTime;
    private String DBType;
    private String DBMUDIDI;
    private String DBAddress;
    private String DBDetail;
    private String Sex;
    private RadioGroup publish_style;
    private RadioButton style1, style2, style3;
    private WaitProgressDialog dialog;
    private String filePath = null;
    private TextView partner_details;
    private PermissionChecker mPermissionChecker;
    /**
     * Stays -1 until getData reads the user info. A value of 0 makes the publish button show a
     * toast instead of publishing.
     */
    private int isPer = -1;
    private boolean isVoice;
    private int leixing = 0;
    /**
     * userId stays -1 until getData runs, and isNull refuses to publish while it is negative.
     * catid can be set by the intent extra, then by the leixing switch, and later by the goal
     * wheel's confirm button, so the last of these wins.
     */
    private int userId = -1, catid = 0, typeId = 0, paidId = 0;
    private Intent intent;
    private CompletionInfo info;
    private ArrayList<CompletionInfo> infos = new ArrayList<CompletionInfo>();
    private ArrayList<CityInfo> areaInfos = null;        //列表上的地区信息集合
    private CityInfo cityInfo;
    private int X = 1, Y = 1;
    private int id;
    private WheelView mFaBuTime, mFaBuGoal;
    private String[] mFBTimeDatas;
    private String stateName, goalName, typeName, moduleName, keyWord;
    private ArrayList<TypeInfo> typeInfos = null;
    private GridLayoutManager mLayoutManager;
    private RecyclerView recyclerview;
    private ArrayList<String> picList;
    private RelativeLayout galleryLayout;
    private int index;                        //item的下标
    private String[] mFBGoalDatas;
    /**
     * areaid is only set in onRestart from Const.areaId. toareaid is the value actually sent,
     * chosen in isNull.
     */
    private int areaid, toareaid;
    /**
     * Maps each type name shown on the goal wheel to its type id so the confirm button can turn
     * the chosen text back into catid. If two types share a name, the later id overwrites the
     * earlier one.
     */
    private HashMap<String, Integer> goalMap;
    private Address locAddress;
    private Double locLongitude, locLatitude;
    /**
     * Coordinates as strings, taken only from Const in onRestart and sent with the publish
     * request. The Double fields above hold the location callback's values separately.
     */
    private String longitude, latitude;
    private ScrollView mContentView;
    private MediaPlayer player;
    private boolean isLocation;
    Handler handler2;
    /**
     * Receives the type list requested in onClick for prl_mudi. mFBGoalDatas and goalMap are
     * filled from the same list, so wheel index i names typeInfos[i]. An empty list keeps the
     * earlier data and opens no dialog.
     */
    BaseList.TypeOnclickListener typeOnclickListener = new BaseList.TypeOnclickListener() {

        @Override
        public void getType(ArrayList<TypeInfo> infos) {
            if (infos.size() > 0) {
                typeInfos = infos;
                mFBGoalDatas = new String[typeInfos.size()];
                for (int i = 0; i < typeInfos.size(); i++) {
                    mFBGoalDatas[i] = typeInfos.get(i).getTypeName();
                    goalMap.put(typeInfos.get(i).getTypeName(), typeInfos.get(i).getTypeId());
                }
                goalWheel();
            }
        }
    };
    /**
     * Handles on this activity's thread the result codes posted by the location callback and by
     * the JsonTools helpers.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 105:// 异常
                    ToastUtil.showMsg(TogetherPublish.this, "获取数据异常");
                    break;
                case 103:// 数据解析错误
                    ToastUtil.showMsg(TogetherPublish.this, "数据解析错误");
                    break;
                case 104:// 数据为空
                    ToastUtil.showMsg(TogetherPublish.this, "暂无查询信息");
                    break;
                // Keeps the first profile entry, whose image url the publish request sends, and
                // reveals the form.
                case 1015:// 数据获取成功
                    if (infos != null) {
                        info = infos.get(0);
                        mContentView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Posted by getLocation. Looks up the located city by name in the local city
                // table, keeps its area id as the fallback, and shows the city name on the
                // location button.
                case 106:
                    CityDao dao = new CityDao(TogetherPublish.this);
                    CityInfo cityInfo = dao.getCity(locAddress.city);
                    initareaid = cityInfo.getAreaid();
                    partner_location.setText(locAddress.city);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.togetherpublish_layout);
        // Views must be bound first, because getData writes into mGoal, the radio buttons,
        // tv_title and show_mudi.
        initContentView();
        getData();
    }

    private void initContentView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        mContentView = (ScrollView) findViewById(R.id.content_layout);
        mContentView.setVisibility(View.GONE);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // Five-column vertical grid for the picked images.
        mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        mGoal = (EditText) findViewById(R.id.publish_goal);
        show_mudi = (TextView) findViewById(R.id.show_mudi);
        partner_location = (Button) findViewById(R.id.partner_location);
        tv_address = (TextView) findViewById(R.id.tv_address);
        show_time = (TextView) findViewById(R.id.show_time);
        publish_style = (RadioGroup) findViewById(R.id.publish_style);
        style1 = (RadioButton) findViewById(R.id.paid_all);
        style2 = (RadioButton) findViewById(R.id.paid_you);
        style3 = (RadioButton) findViewById(R.id.paid_me);
        partner_details = (TextView) findViewById(R.id.partner_details);
        //通过定位获取当前位置
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();
    }

    private void getData() {
        player = new MediaPlayer();
        dialog = new WaitProgressDialog(this);
        dialog.setCancelable(false);
        areaInfos = new ArrayList<CityInfo>();
        typeInfos = new ArrayList<TypeInfo>();
        goalMap = new HashMap<String, Integer>();
        userId = StringUtil.getUserInfo(TogetherPublish.this).getUserId();
        isPer = StringUtil.getUserInfo(TogetherPublish.this).getIsPer();
        intent = getIntent();
        // Defaults to -1 when the extra is absent.
        id = intent.getIntExtra("id", -1);
        catid = intent.getIntExtra("catid", 0);
        leixing = intent.getIntExtra("leixing", 0);
        paidId = intent.getIntExtra("payType", 0);
        typeName = intent.getStringExtra("typename");
        keyWord = intent.getStringExtra("keyword");
        DBTitle = intent.getStringExtra("key");
        moduleName = intent.getStringExtra("moduleName");
        isVoice = intent.getBooleanExtra("isVoice", false);
        // Null when the extra is absent; isNull copies it into pictrueURLList only when it is
        // non-null.
        picList = intent.getStringArrayListExtra("picFileList");
        initImagePublish(recyclerview, 4);
        // In voice mode the "key" text fills both the title and the details, and the radio button
        // matching payType is checked. The mapping 0→paid_all, 1→paid_me, 2→paid_you is the same
        // one the listener below uses.
        if (isVoice) {
            mGoal.setText(DBTitle);
            partner_details.setText(DBTitle);
            if (paidId == 0) {
                style1.setChecked(true);
            } else if (paidId == 1) {
                style3.setChecked(true);
            } else if (paidId == 2) {
                style2.setChecked(true);
            }
        }
        // Runs asynchronously, so the switch below has already set the title and ids before any
        // response arrives.
        getCompletionData();
        // Fixed type and category ids, title and default purpose per leixing. For example, leixing
        // 3 gives typeId 23861 and catid 23879. Cases 2 and 5 share ids, as do 4 and 6. Any other
        // value keeps the catid extra and leaves typeId at 0.
        switch (leixing) {
            case 1:
                typeId = 23859;
                catid = 23863;
                tv_title.setText("搭伴吃发布");
                show_mudi.setText("早餐");
                break;
            case 2:
                typeId = 23860;
                catid = 23871;
                tv_title.setText("搭伴玩发布");
                show_mudi.setText("K歌");
                break;
            case 3:
                typeId = 23861;
                catid = 23879;
                tv_title.setText("搭伴游发布");
                show_mudi.setText("郊游");
                break;
            case 4:
                typeId = 23862;
                catid = 23887;
                tv_title.setText("搭伴聊发布");
                show_mudi.setText("婚恋");
                break;
            case 5:
                typeId = 23860;
                catid = 23871;
                tv_title.setText("健身发布");
                show_mudi.setText("K歌");
                break;
            case 6:
                typeId = 23862;
                catid = 23887;
                tv_title.setText("婚恋发布");
                show_mudi.setText("婚恋");
                break;
            case 7:
                typeId = 23862;
                catid = 23889;
                tv_title.setText("兴趣发布");
                show_mudi.setText("婚恋");
                break;
            case 8:
                typeId = 23862;
                catid = 23893;
                tv_title.setText("交友发布");
                show_mudi.setText("婚恋");
                break;
            default:
                break;
        }
        //付款方式选择
        publish_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.paid_all:
                        paidId = 0;
                        break;
                    case R.id.paid_you:
                        paidId = 2;
                        break;
                    case R.id.paid_me:
                        paidId = 1;
                        break;
                }
            }
        });
    }

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        if (address != null) {
            locAddress = address;
            locLongitude = longitude;
            locLatitude = latitude;
            handler.sendEmptyMessage(106);
        }
    }

    /**
     * 点击监听事件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Kept so the permission callback can anchor the recording popup to the tapped view.
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_camera:
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;
            case R.id.prl_mudi:
                if (typeInfos.size() < 0) {
                    goalWheel();
                } else {
                    // Requests the type list for the current typeId. The goal wheel is opened by
                    // typeOnclickListener once a non-empty list arrives.
                    getTypeInfo(typeId);
                    setTypeOnclickListener(typeOnclickListener);
                }
                break;
            case R.id.prl_times:
                timeWheel();
                break;
            case R.id.partner_location:
                // The chosen city returns through Const.areaName and Const.areaId, read in
                // onRestart.
                intent = new Intent(this, City.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tv_address:
                intent = new Intent(this, SearchAddress.class);
                // Passes the city shown on the location button; the chosen address returns through
                // Const.address.
                intent.putExtra("city", partner_location.getText().toString());
                startActivity(intent);
                break;
            case R.id.title_layout:
                popupBuyDialog(1, null);
                break;
            case R.id.record:
                setPermission();
                break;
            case R.id.rl_describe:
                intent = new Intent(this, DetailDescribe.class);
                intent.putExtra("detail", partner_details.getText().toString() + "");
                intent.putExtra("voice", filePath);
                // Request code 11 pairs with result code 15 in onActivityResult.
                startActivityForResult(intent, 11);
                break;
            case R.id.bt_fabu:
                if (isPer == 0) {
                    ToastUtil.showMsg(TogetherPublish.this, "请使用个人账号参与搭伴活动");
                } else {
                    // A fresh dialog per tap; PurchaseAsyncTask shows and cancels this instance.
                    dialog = new WaitProgressDialog(this);
                    isNull();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Const.areaName != null) {
            partner_location.setText(Const.areaName);
            areaid = Const.areaId;
            Const.areaName = null;
            Const.areaId = -1;
            tv_address.setText("");
        }
        if (Const.address != null) {
            tv_address.setText(Const.address);
            Const.address = null;
        }
        if (Const.longitude != null) {
            longitude = Const.longitude;
            Const.longitude = null;
        }
        if (Const.latitude != null) {
            latitude = Const.latitude;
            Const.latitude = null;
        }
    }

    private void isNull() {
        // Copies the passed-in pictures only while the upload list is empty, so repeated publish
        // taps do not add duplicates.
        if(picList!=null && pictrueURLList.size()<1) {
            pictrueURLList.addAll(picList);
        }
        DBTitle = mGoal.getText().toString();
        DBGoal = show_mudi.getText().toString();
        DBTime = show_time.getText().toString();
        // The payment choice sent as text, e.g. "2" when paid_you is checked.
        DBType = String.valueOf(paidId);
        DBMUDIDI = partner_location.getText().toString();
        DBAddress = tv_address.getText().toString();
        DBDetail = partner_details.getText().toString() + "";
        //根据区域id判断传值到接口的区域id,先选择判断用户选择的区域,若无则使用当前定位区域
        if (areaid != 0) {
            toareaid = areaid;
        } else if (initareaid != 0) {
            toareaid = initareaid;
        }
        // The checks run in this order and the first failing one shows its toast and stops. Only
        // when all pass does the request start.
        if ("".equals(DBTitle)) {
            ToastUtil.showMsg(TogetherPublish.this, "主题不能为空！");
        } else if ("".equals(DBGoal)) {
            ToastUtil.showMsg(TogetherPublish.this, "目的不能为空！");
        } else if ("".equals(DBTime)) {
            ToastUtil.showMsg(TogetherPublish.this, "时间不能为空！");
        } else if (pictrueURLList.size() < 1) {
            ToastUtil.showMsg(TogetherPublish.this, "至少上传一张图片！");
        } else if ("".equals(DBMUDIDI)) {
            ToastUtil.showMsg(TogetherPublish.this, "地点不能为空！");
        } else if ("".equals(DBAddress)) {
            ToastUtil.showMsg(TogetherPublish.this, "详细地址不能为空！");
        } else if (userId < 0) {
            ToastUtil.showMsg(TogetherPublish.this, "请先登录");
        } else {
            setFaBuData();
        }
    }

    /**
     * 方法描述：发布请求
     *
     * @return: void
     */
    private void setFaBuData() {
        // With no network, only a toast is shown and no task starts.
        if (NetStates.isNetworkConnected(TogetherPublish.this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(TogetherPublish.this, "网络连接不可用");
        }
    }

    /**
     * 方法描述：获取登录的数据资料完善
     *
     * @return: void
     */
    private void getCompletionData() {
        if (NetStates.isNetworkConnected(TogetherPublish.this)) {
            new CompletionAsyncTask().execute();
        } else {
            ToastUtil.showMsg(TogetherPublish.this, "网络连接不可用");
        }
    }

    /**
     * 方法描述：选择目的
     *
     * @return: void
     */
    @SuppressLint("InflateParams")
    private void goalWheel() {
        // Each call builds a new dialog and reassigns dlg, mContent and the wheel, so the cancel
        // and confirm handlers always act on the latest dialog.
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mFaBuGoal = (WheelView) mContent.findViewById(R.id.id_province);
        GoalCancel = (Button) mContent.findViewById(R.id.cancel);
        GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
        mFaBuGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mFBGoalDatas));
        // Starts on item 5 and shows 7 rows at a time.
        mFaBuGoal.setCurrentItem(5);
        mFaBuGoal.addChangingListener(this);
        mFaBuGoal.setVisibleItems(7);
        updateGoalState();
        // set content view
        mContent.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();
        GoalCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        GoalConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pCurrent1 = mFaBuGoal.getCurrentItem();
                goalName = mFBGoalDatas[pCurrent1];
                show_mudi.setText(goalName);
                // goalName comes from the array that was filled together with goalMap, so the
                // lookup finds the id stored for that name.
                catid = goalMap.get(goalName);
                dlg.dismiss();
            }
        });
    }

    /**
     * 方法描述：选择预计时间
     *
     * @return: void
     */
    @SuppressLint("InflateParams")
    private void timeWheel() {
        // The time list is built once and cached for later dialogs.
        if (mFBTimeDatas == null) {
            CityList cityList = new CityList();
            mFBTimeDatas = cityList.getFaBuTimeData();
        }
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mFaBuTime = (WheelView) mContent.findViewById(R.id.id_province);
        FBCancel = (Button) mContent.findViewById(R.id.cancel);
        FBConfirm = (Button) mContent.findViewById(R.id.confirm);
        mFaBuTime.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mFBTimeDatas));
        mFaBuTime.setCurrentItem(5);
        mFaBuTime.addChangingListener(this);
        mFaBuTime.setVisibleItems(7);
        updateState();
        // set content view
        mContent.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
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
                int pCurrent1 = mFaBuTime.getCurrentItem();
                stateName = mFBTimeDatas[pCurrent1];
                // The formatted text shown here is what isNull later reads as DBTime.
                show_time.setText(StringUtil.getTime(stateName));
                dlg.dismiss();
            }
        });
    }

    /**
     * 方法描述：发布时间
     *
     * @return: void
     */
    private void updateState() {
        // Rebuilds the adapter and restores the current index; called from onChanged on every
        // wheel movement.
        int pCurrent = mFaBuTime.getCurrentItem();
        mFaBuTime.setViewAdapter(new ArrayWheelAdapter<String>(this, mFBTimeDatas));
        mFaBuTime.setCurrentItem(pCurrent);
    }

    /**
     * 方法描述：目的选择
     *
     * @return: void
     */
    private void updateGoalState() {
        int pCurrent = mFaBuGoal.getCurrentItem();
        mFaBuGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mFBGoalDatas));
        mFaBuGoal.setCurrentItem(pCurrent);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Matches by identity against the current fields, so only the wheel from the most recent
        // dialog of each kind is refreshed.
        if (wheel == mFaBuTime) {
            updateState();
        } else if (wheel == mFaBuGoal) {
            updateGoalState();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the other screen closed without sending data.
        if (data == null) {
            return;
        }
        // Replaces both the detail text and any earlier voice path with what DetailDescribe
        // returned.
        if (requestCode == 11 && resultCode == 15) {
            DBDetail = data.getExtras().getString("Detail");
            partner_details.setText(DBDetail);
            filePath = data.getExtras().getString("filePath");
        }
    }

    /***
     * 权限设置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        // Asks for audio recording and storage write. Both grant callbacks open the same recording
        // popup anchored to the tapped view. A recording longer than 0 stores its path in filePath
        // and Const.recordPath; a zero length keeps the previous path.
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setCallback(new PermissionChecker.PermissionCheckCallback() {

                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        Record record = new Record(TogetherPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time, String recordPath) {
                                if (time > 0) {
                                    filePath = recordPath;
                                    Const.recordPath = recordPath;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantSuccess() {
                        Record record = new Record(TogetherPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time, String recordPath) {
                                if (time > 0) {
                                    filePath = recordPath;
                                    Const.recordPath = recordPath;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantFail() {

                    }
                }).checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is forwarded to the checker; other codes are ignored here.
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and releases the media player, nulling it so it is not released
        // twice.
        GetLocation.getStop();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 组数据发布
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // When no keyword extra was passed, the type name is sent instead.
            if (keyWord == null) {
                keyWord = typeName;
            }
            // Every field sent here was captured by isNull on the UI thread before the task
            // started.
            return MyHttpConnect.partnerSinglePublish(userId, "搭伴", "6",
                    keyWord, catid, toareaid, longitude, latitude, DBTitle,
                    DBMUDIDI, DBAddress, DBTime, DBType, DBDetail, info.getImgUrl(), Sex, filePath, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Shares the activity's dialog field, which onPreExecute showed.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布搭伴的信息为：" + data);
            // An empty response counts as a timeout and "error" maps to handler code 105.
            // Otherwise JsonTools.getResult gives the status text, and anything but "succeed" is
            // shown as a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(TogetherPublish.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        ToastUtil.showMsg(TogetherPublish.this, "发布成功");
                        String catId = null;
                        JSONObject jsonObject;
                        String invite = null;
                        String username = null;
                        String itemid = null;
                        String ali = null;
                        String site = null;
                        // Each key in the "data" object is optional; missing or null keys leave
                        // the value null. A parse failure still opens the success screen with
                        // whatever was read before it.
                        try {
                            JSONObject jObject = new JSONObject(data);
                            jsonObject = jObject.getJSONObject("data");
                            if (!jsonObject.isNull("catid")) {
                                catId = jsonObject.getString("catid");
                            }
                            if (!jsonObject.isNull("yaoqing")) {
                                invite = jsonObject.getString("yaoqing");
                            }
                            if (!jsonObject.isNull("username")) {
                                username = jsonObject.getString("username");
                            }
                            if (!jsonObject.isNull("itemid")) {
                                itemid = jsonObject.getString("itemid");
                            }
                            if (!jsonObject.isNull("ali")) {
                                ali = jsonObject.getString("ali");
                            }
                            if (!jsonObject.isNull("siteid")) {
                                site = jsonObject.getString("siteid");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent = new Intent(TogetherPublish.this, PublishSuccess.class);
                        // The "typeid" extra carries catid, the chosen category, not typeId.
                        intent.putExtra("typeid", catid);
                        intent.putExtra("invite", invite);
                        intent.putExtra("username", username);
                        intent.putExtra("itemid", itemid);
                        intent.putExtra("ali", ali);
                        intent.putExtra("siteid", site);
                        startActivity(intent);
                        // Finishing keeps the back button on the success screen from returning to
                        // the filled-in form.
                        TogetherPublish.this.finish();
                    } else {
                        ToastUtil.showMsg(TogetherPublish.this, msg);
                    }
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
     * 获取当前登录用户信息里面的数据完善
     */
    class CompletionAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Parallel lists: entry i of names pairs with entry i of values, giving
            // action=getuser, the user id and back=json.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getuser");
            names.add("userid");
            values.add("" + userId);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams
                    ("http://www.partner-app.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Uses the same dialog field as the publish task.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的发布数据信息为：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(TogetherPublish.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(data, handler);
                    if (msg.equals("succeed")) {
                        // On success the payload is unwrapped and parsed into infos, but only for
                        // a logged-in user id of 0 or more.
                        data = JsonTools.getData(data, handler);
                        if (userId >= 0) {
                            JsonTools.getCompletion(data, handler, infos);
                        }
                    } else {
                        ToastUtil.showMsg(TogetherPublish.this, msg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }
}
