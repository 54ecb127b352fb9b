/*
 * Publishes a short-rental listing and edits one that already exists. onCreate builds the form and
 * starts location lookup. getData fills the fields from the launching intent, from shared Const
 * values or from a server record fetched by DetailsAsyncTask; handler and handler2 then apply
 * location and detail results on the UI thread. Wheel dialogs, an area popup, voice input, a
 * description screen and a recorder let the user change fields. isNull reads every field back,
 * validates it, and runs PurchaseAsyncTask to add or update the post depending on whether id is
 * positive.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.fenbetec.select.time.JudgeDate;
import com.fenbetec.select.time.ScreenInfo;
import com.fenbetec.select.time.WheelMain;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseShortRentPublish extends BaseList implements View.OnClickListener, OnWheelChangedListener, DialogInterface.OnCancelListener, GetLocation.LocationListener {

    private EditText show_demand;//标题
    private TextView show_diduan;//求租地段
    private TextView show_huxing;//期望户型
    private TextView show_leixing;//发布类型
    private EditText show_price;//价格
    private EditText show_daynum;//天数
    private TextView show_date;//入住时间
    private TextView show_detail;//详细描述
    private TextView show_address;//地址
    private EditText lianxiren;//联系人
    private EditText tele_num;//联系方式
    private PopAreaMenu areaMenu;
    /**
     * Last view passed to onClick; the area popup and the recorder popup use it as their drop-down
     * anchor.
     */
    private View view;
    private boolean isVoice;
    /**
     * 录图片
     */
    private RelativeLayout galleryLayout;
    private RecyclerView recyclerview;
    private GridLayoutManager mLayoutManager;
    private ArrayList<String> picList;
    /**
     * 地址定位
     */
    private Address locAddress;
    private Double locLongitude;
    private Double locLatitude;
    /**
     * Intent 页面跳转
     */
    private Intent intent;
    /**
     * Set only by the contact-switch click, so onRestart applies the address-screen values only
     * after that screen was opened from here.
     */
    private boolean isRestart = false;
    private String tel;
    private String contactren;
    private String address;
    /**
     * 期望户型滑轮
     */
    private WheelMain wheelMain;
    private Dialog dlg;
    private WheelView mHuXingGoal;
    private Button GoalCancel;
    private Button GoalConfirm;
    private View mContent;
    private String[] mHuXingDatas;
    private String goalName;
    /**
     * 录音
     */
    private String filePath = null;
    /**
     * 接口参数
     */
    private int userId;
    /**
     * Positive when an existing post is edited; getData defaults it to -1, which makes the publish
     * task add a new post instead.
     */
    private int id;
    private int typeId;
    private String type;
    private int areaId;
    private String areaName;
    private String mTitle;
    private String mHall;
    private String mToilet;
    private String mDiDuan;
    private String mHuXing;
    private String mPrice;
    private String mDayNum;
    private String mDate;
    private String mDetail;
    private String contact;
    private String telephone;
    private String keyWord;
    private String moduleName;
    private String houseName;
    private String longitude;
    private String latitude;
    private int ispub;
    private String mRoom;
    private String mLatitude;
    private String mLongitude;
    private CommonListInfo info;
    private CityInfo cityInfo;
    private WaitProgressDialog dialog;
    /**
     * Parses the check-in text in timeWheel; the pattern must match the text that the date wheel
     * writes back.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Area list cached after the first fetch, so later area clicks open the popup without another
     * request.
     */
    private ArrayList<CityInfo> areaInfos = null;
    private int X = 1;
    private int Y = 1;
    private PermissionChecker mPermissionChecker;
    /**
     * Set from the description screen's result; during an update it decides whether filePath is
     * sent or cleared to null.
     */
    private Boolean isRemoveVoice = false;
    /**
     * True only when neither the intent nor Const.vAddress gave an address; handler case 106 then
     * writes the located address into the form.
     */
    private boolean isLocation;
    /**
     * Its initial value marks "no area chosen yet"; handler case 106 compares against it before
     * replacing the area with the located city.
     */
    private String mAreaId="3765";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, otherwise the platform
        // throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_shortrent_publish_layout);
        // Views must be bound before getData, because getData writes into them.
        initContentView();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initContentView() {
        show_demand = (EditText) findViewById(R.id.show_demand);
        show_diduan = (TextView) findViewById(R.id.show_diduan);
        show_huxing = (TextView) findViewById(R.id.show_huxing);
        show_leixing = (TextView) findViewById(R.id.show_leixing);
        show_price = (EditText) findViewById(R.id.show_price);
        show_daynum = (EditText) findViewById(R.id.show_daynum);
        show_date = (TextView) findViewById(R.id.show_date);
        show_detail = (TextView) findViewById(R.id.show_detail);
        show_address = (TextView) findViewById(R.id.show_address);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        tele_num = (EditText) findViewById(R.id.tele_num);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // Pictures are laid out five per row.
        mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        // Registers this activity as the callback before the lookup starts, so the first result
        // reaches getLocation; onDestroy stops the lookup.
        GetLocation.setLocationListener(HouseShortRentPublish.this, this);
        GetLocation.getLocation();
        // A recording saved by an earlier visit through the recorder callback is reused as the
        // post's voice file.
        if (Const.recordPath != null) {
            filePath = Const.recordPath;
        }
    }

    private void getData() {
        areaInfos = new ArrayList<>();
        intent = getIntent();
        // Extras that are absent become -1 for ints, null for strings and false for isVoice, so a
        // plain launch opens an empty "add" form.
        id = intent.getIntExtra("id", -1);
        typeId = intent.getIntExtra("typeId", -1);
        type = intent.getStringExtra("type");//发布类型
        keyWord = intent.getStringExtra("keyword");
        mTitle = intent.getStringExtra("key");
        mPrice = intent.getStringExtra("price");
        mHall = intent.getStringExtra("hall");
        mRoom = intent.getStringExtra("room");
        mToilet = intent.getStringExtra("toilet");
        moduleName = intent.getStringExtra("moduleName");
        houseName = intent.getStringExtra("houseName");
        mLongitude = intent.getStringExtra("longitude");
        mLatitude = intent.getStringExtra("latitude");
        mDayNum = intent.getStringExtra("day");
        mDate = intent.getStringExtra("totime");
        isVoice= intent.getBooleanExtra("isVoice",false);
        picList=intent.getStringArrayListExtra("picFileList");

        // Address source priority: a non-empty intent address with its name and tel; otherwise the
        // saved Const.v* contact with its coordinates; otherwise wait for the location result.
        if (intent.getStringExtra("address") == null || "".equals(intent.getStringExtra("address"))) {
            if(Const.vAddress!=null && !"".equals(Const.vAddress)) {
                show_address.setText(Const.vAddress);
                lianxiren.setText(Const.vContact);
                tele_num.setText(Const.vTel);
                mLongitude=Const.vLongitude;
                mLatitude=Const.vLatitude;
            }else {
                isLocation = true;
            }
        } else {
            show_address.setText(intent.getStringExtra("address"));
            lianxiren.setText(intent.getStringExtra("name"));
            tele_num.setText(intent.getStringExtra("tel"));
        }


        // Voice entry prefills the form. The areaId extra must be a numeric string, since
        // Integer.valueOf throws NumberFormatException on null or non-digits. For example, mRoom
        // "2" is shown as "2室".
        if(isVoice){
            mAreaId=intent.getStringExtra("areaId");
            show_demand.setText(mTitle);
            show_detail.setText(mTitle);
            show_price.setText(mPrice);
            show_diduan.setText(houseName);
            show_daynum.setText(mDayNum);
            show_date.setText(mDate);
            show_huxing.setText(mRoom+"室");
            CityDao cityDao=new CityDao(HouseShortRentPublish.this);
            areaId=Integer.valueOf(mAreaId);
            // Replaces the houseName text set above with the area name looked up by id, and
            // mAreaId now differs from its initial value, so location will not override it.
            show_diduan.setText(cityDao.getCityId(mAreaId).getAreaname());
        }
        show_leixing.setText(type);

        // Sets up picture picking in the grid; the second argument is passed through to the base
        // class as given.
        initImagePublish(recyclerview, 4);
        userId = StringUtil.getUserInfo(HouseShortRentPublish.this).getUserId();
        // Editing an existing post: the dialog is created here because
        // DetailsAsyncTask.onPostExecute dereferences it.
        if (id > 0) {
            dialog = new WaitProgressDialog(this);
            getDetailsData();
        }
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(HouseShortRentPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseShortRentPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HouseShortRentPublish.this, "获取数据异常");
                    break;
                case 106:

                    // Without a district the location is ignored entirely, both for the address
                    // and for the area.
                    if (locAddress.district != null) {
                        // The located address fills the address field only when neither the intent,
                        // Const.vAddress nor the loaded post supplied one.
                        if (isLocation) {//默认地址定位
                            show_address.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);
                            // Coordinates are kept as strings; PurchaseAsyncTask uses them only
                            // when mLongitude is still null.
                            longitude = locLongitude + "";
                            latitude = locLatitude + "";
                        }
                        // The located city becomes the rental area only while mAreaId still holds
                        // its initial value, that is, when no voice entry, manual choice or loaded
                        // post supplied an area.
                        if(mAreaId.equals("3765")){//求租地点默认定位地址
                            CityDao cityDao = new CityDao(HouseShortRentPublish.this);
                            CityInfo cityInfo = cityDao.getCity(locAddress.city);
                            // Maps the located city name to a database area id that is sent with
                            // the post.
                            areaId = cityInfo.getAreaid();
                            show_diduan.setText(locAddress.city);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Receives the parsed detail record; case 102 copies each field of info into the form for
     * editing.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:

                    if (id > 0 && info != null) {
                        show_demand.setText(info.getTitle());
                        areaId = info.getAreaid();
                        // Keeping mAreaId and isLocation in step stops a later location result
                        // from overwriting the loaded area and address.
                        mAreaId = String.valueOf(areaId);
                        isLocation = false;
                        show_diduan.setText(info.getArea());
                        goalName = info.getRoom();
                        show_huxing.setText(goalName);
                        typeId = info.getCatid();
                        show_leixing.setText(info.getCat());
                        // A price text of "面议" is shown as "0" so that the numeric field holds a
                        // number.
                        if ("面议".equals(info.getPrice())) {
                            show_price.setText("0");
                        } else {
                            show_price.setText(info.getPrice());
                        }

                        show_daynum.setText(info.getDays());
                        // Keeps the first ten characters of the server time, the yyyy-MM-dd part
                        // that timeWheel parses; a shorter string throws
                        // StringIndexOutOfBoundsException.
                        String ruTime = info.getTime().substring(0, 10);
                        show_date.setText(ruTime);
                        show_detail.setText(info.getRemark());
                        show_address.setText(info.getAddress());
                        lianxiren.setText(info.getLianxiren());
                        tele_num.setText(info.getInfo().getTel());
                        // When the record has no file, the method returns here and filePath keeps
                        // its earlier value, for example a saved recording.
                        if (info.getFile() == null && !"".equals(info.getFile())) {
                            return;
                        }
                        filePath = info.getFile();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(HouseShortRentPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseShortRentPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HouseShortRentPublish.this, "获取数据异常");
                    break;
            }
        }
    };

    PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
        @Override
        public void getMyContent3(CityInfo infos, String province, String city, String district) {
            // An area id of 0 leaves the current selection unchanged; otherwise province and city
            // together become the displayed area, and mAreaId changes so location no longer
            // overrides it.
            if (infos.getAreaid() != 0) {
                areaName = province + city;
                areaId = infos.getAreaid();
                mAreaId = String.valueOf(areaId);
                show_diduan.setText(areaName);
            }
        }
    };
    BaseList.AreaListener areaListener = new BaseList.AreaListener() {
        // Called after the first area fetch; it caches the list and opens the popup in mode 1,
        // while later clicks reuse the cache in mode 2.
        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            areaInfos = infos;
            areaMenu = new PopAreaMenu(HouseShortRentPublish.this, infos, X, Y, 1);
            areaMenu.showAsDropDownp2(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.change://联系方式切换

                // Marks that the address screen was opened from here, so onRestart takes over the
                // contact it leaves in Const.
                isRestart = true;
                intent = new Intent(HouseShortRentPublish.this, AddressManage.class);
                startActivity(intent);
                break;
            case R.id.rl_diduan://获取地段城市
                // areaInfos is created empty in getData, so the first click always fetches and
                // later clicks reuse the cached list.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(HouseShortRentPublish.this, areaInfos, X, Y, 2);
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener3);
                } else {
                    getAreaInfo3(0);
                    setAreaListener(areaListener);
                }
                break;
            case R.id.rl_huxing://期望户型滑轮
                HopeWheel();
                break;
            case R.id.iv_voice:
                // Clears the title first because the voice callback appends each recognised piece
                // of text.
                show_demand.setText(null);//不清空，文字会改变
                showIatDialog(false);
                setVoiceOnclickListener(new VoiceOnclickListener() {
                    @Override
                    public void getContent(String content) {
                        show_demand.append(content);
                        show_demand.setSelection(show_demand.length());
                    }
                });
                break;
            case R.id.rl_date://入住时间滑轮
                timeWheel();
                break;
            case R.id.rl_detail://详细描述
                intent = new Intent(HouseShortRentPublish.this, DetailDescribe.class);
                intent.putExtra("detail", "" + show_detail.getText().toString());
                intent.putExtra("voice", filePath);
                // Request code 11 is matched in onActivityResult together with result code 15; the
                // current voice path is passed so the description screen can show or remove it.
                startActivityForResult(intent, 11);
                break;
            case R.id.bt_fabu://发布
                isNull();
                break;
            case R.id.title_layout:
                popupBuyDialog(1, null);
                break;
            case R.id.btn_camera:
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;
            case R.id.record:
                setPermission();
                break;
        }
    }

    /**
     * 校验输入后发布
     */
    private void isNull() {
        // Every field is read back from the views, so values typed by hand, edited after a voice
        // fill or loaded from the server are all sent.
        mTitle = show_demand.getText().toString();
        mDiDuan = show_diduan.getText().toString();
        mRoom = show_huxing.getText().toString();
        // Sends only the first character of the room text, for example "3室" becomes "3"; room
        // counts with two digits would be cut to one.
        if (mRoom.length() > 1) {
            mRoom = mRoom.substring(0, 1);
        }
        mPrice = show_price.getText().toString();
        mDayNum = show_daynum.getText().toString();
        mDate = show_date.getText().toString();
        mDetail = show_detail.getText().toString();
        contact = lianxiren.getText().toString();
        telephone = tele_num.getText().toString();
        address = show_address.getText().toString();
        // Checks run in form order and only the first failure is shown. Day count "0" counts as
        // empty, and the contact name needs at least two characters.
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "标题不能为空");
        } else if (TextUtils.isEmpty(mDiDuan)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "求租地段不能为空");
        } else if (TextUtils.isEmpty(mRoom)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "期望户型不能为空");
        } else if (TextUtils.isEmpty(mPrice)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "期望价格不能为空");
        } else if (TextUtils.isEmpty(mDayNum)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "短租天数不能为空");
        } else if ("0".equals(mDayNum)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "短租天数不能为空");
        } else if (TextUtils.isEmpty(mDate)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "入住日期不能为空");
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "联系人不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "电话不能为空");
        } else if (contact.length() < 2) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "联系人至少为2个字");
        } else if (userId < 0) {
            ToastUtil.showMsg(HouseShortRentPublish.this, "请先登录");
            intent = new Intent(HouseShortRentPublish.this, UserLogin.class);
            startActivity(intent);
        } else {
            // A fresh, non-cancelable dialog is shown by the task's onPreExecute and closed in
            // onPostExecute.
            dialog = new WaitProgressDialog(this);
            dialog.setCancelable(false);
            getPublishData();
        }
    }

    private void getPublishData() {
        // Without a network the request is skipped and only a toast is shown; the form keeps its
        // contents.
        if (NetStates.isNetworkConnected(HouseShortRentPublish.this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(HouseShortRentPublish.this, "网络连接不可用");
        }
    }


    private void getDetailsData() {
        if (NetStates.isNetworkConnected(HouseShortRentPublish.this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(HouseShortRentPublish.this, "网络连接不可用");
        }
    }

    /**
     * 期望户型滑轮
     */
    private void HopeWheel() {
        CityList cityList = new CityList();
        // Rebuilds the room-type options each time; the wheel starts at item 5 and shows 7 rows.
        mHuXingDatas = cityList.getHuXingData();
        dlg = new Dialog(HouseShortRentPublish.this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mHuXingGoal = (WheelView) mContent.findViewById(R.id.id_province);
        GoalCancel = (Button) mContent.findViewById(R.id.cancel);
        GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
        mHuXingGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mHuXingDatas));
        mHuXingGoal.setCurrentItem(5);
        mHuXingGoal.addChangingListener(this);
        mHuXingGoal.setVisibleItems(7);
        updateGoalState();

        // The oversized minimum width together with bottom gravity and a negative y makes the
        // dialog span the screen width as a bottom sheet.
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
                // Keeps only the first character of the chosen option and shows it with "室";
                // isNull later takes the first character again.
                int pCurrent1 = mHuXingGoal.getCurrentItem();
                String mName = mHuXingDatas[pCurrent1];
                goalName = mName.substring(0, 1);
                show_huxing.setText(goalName + "室");
                dlg.dismiss();
            }
        });
    }

    /**
     * 期望户型
     */
    private void updateGoalState() {
        // Setting a new adapter resets the wheel, so the selected index is saved first and
        // restored afterwards; onChanged calls this on every wheel move.
        int pCurrent = mHuXingGoal.getCurrentItem();
        mHuXingGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mHuXingDatas));
        mHuXingGoal.setCurrentItem(pCurrent);
    }

    /**
     * 入住时间滑轮
     */
    private void timeWheel() {
        String mTime = show_date.getText().toString();
        String mYear;
        String AMonth;
        String ADay;
        // Turns the yyyy-MM-dd text into the form without leading zeros by slicing fixed
        // positions, for example month "03" becomes "3" and day "12" stays "12". The text must be
        // at least ten characters long.
        if (mTime != null && !"".equals(mTime)) {
            mYear = mTime.substring(0, 4);
            String rightMonth = mTime.substring(6, 7);
            String rightDay = mTime.substring(9, 10);
            String leftMonth = mTime.substring(5, 6);
            String leftDay = mTime.substring(8, 9);
            if ("0".equals(leftMonth)) {
                AMonth = rightMonth;
            } else {
                AMonth = leftMonth + rightMonth;
            }
            if ("0".equals(leftDay)) {
                ADay = rightDay;
            } else {
                ADay = leftDay + rightDay;
            }
            mTime = mYear + "-" + AMonth + "-" + ADay;
        } else {
            mTime = mTime;
        }
        dlg = new Dialog(this, R.style.ActionSheet);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View timepickerview = inflater.inflate(R.layout.timepicker, null);
        Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
        Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // If the text is empty or not a valid date, the calendar stays at the current time, so the
        // wheel opens on today.
        if (JudgeDate.isDate(mTime, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(mTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based and is passed to the picker unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        wheelMain.initDateTimePicker(year, month, day);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever text the wheel returns becomes the check-in date; timeWheel parses it
                // again the next time it opens.
                show_date.setText(wheelMain.getThreeTime());
                dlg.dismiss();
            }
        });
        timepickerview.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(timepickerview);
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        if (data == null) {
            return;
        }
        // Only a result from the description screen with code 15 is used. It replaces the
        // description, the voice path and the remove flag together, so the three stay consistent.
        if (requestCode == 11) {
            if (resultCode == 15) {
                extras = data.getExtras();
                mDetail = extras.getString("Detail");
                show_detail.setText(mDetail);
                filePath = extras.getString("filePath");
                isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
            }
        }
    }


    /**
     * 重新回调
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The address screen leaves its choice in Const; the values are taken and cleared on every
        // restart, but they reach the views only when isRestart is set, and then only the non-null
        // ones.
        if (Const.cAddress != null) {
            tel = Const.tell;
            contactren = Const.contact;
            address = Const.cAddress;
            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;
            if (isRestart) {
                if (tel != null) {
                    tele_num.setText(tel);
                }
                if (contactren != null) {
                    lianxiren.setText(contactren);
                }
                if (address != null) {
                    show_address.setText(address);
                }
            }
        }
    }

    /**
     * 完成服务器请求数据 后台线程里面先不要更改UI
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Fields returned by the server after a new post; each stays null when missing and is
         * passed on to the success screen.
         */
        String ali = null;
        String siteid = null;
        String yaoqing = null;
        String username = null;
        String itemid = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String action;
            // Updates unless the remove flag was set send a null voice path; new posts send the
            // current filePath.
            if (id > 0) {
                action = "needupdate";
                if (!isRemoveVoice) {
                    filePath = null;
                }
            } else {
                action = "addneed";
            }
            // Coordinates from the intent, the saved contact or the loaded post take priority over
            // the located ones; if all are missing, null is sent.
            if (mLongitude == null) {
                mLongitude = longitude;
                mLatitude = latitude;
            }
            // Without a keyword extra, the publish type text is sent as the keyword.
            if (keyWord == null) {
                keyWord = type;
            }
            // Intent pictures are added only when the base class's upload list is still empty, so
            // a second publish attempt does not add them twice.
            if (picList != null &&pictrueURLList.size() < 1) {
                pictrueURLList.addAll(picList);
            }
            return MyHttpConnect.HouseShortRentPublish(action, id, typeId, type, userId, "5", "短租", areaId, mTitle, keyWord, mRoom, mHall, mToilet, mDayNum, mDetail + "", mPrice, contact, telephone, address, mLongitude, mLatitude, mDate, filePath,pictrueURLList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + result);
            // An empty result is reported as a timeout and "error" as message 105; any other text
            // goes to JsonTools, and any state other than "succeed" is shown as it is.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(HouseShortRentPublish.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String state = JsonTools.getResult(result, handler);
                if (state.equals("succeed")) {
                    if (id > 0) {
                        ToastUtil.showMsg(HouseShortRentPublish.this, "修改成功");
                        finish();
                    } else {
                        ToastUtil.showMsg(HouseShortRentPublish.this, "发布成功");
                        JSONObject jsonObject;
                        try {
                            // JSON errors are only printed, so the success screen still opens,
                            // with null for the fields that could not be read.
                            jsonObject = new JSONObject(result).getJSONObject("data");
                            if (!jsonObject.isNull("yaoqing"))
                                yaoqing = jsonObject.getString("yaoqing");
                            if (!jsonObject.isNull("username"))
                                username = jsonObject.getString("username");
                            if (!jsonObject.isNull("itemid"))
                                itemid = jsonObject.getString("itemid");
                            if (!jsonObject.isNull("ali"))
                                ali = jsonObject.getString("ali");
                            if (!jsonObject.isNull("siteid"))
                                siteid = jsonObject.getString("siteid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent = new Intent(HouseShortRentPublish.this, PublishSuccess.class);
                        intent.putExtra("typeid", 7);
                        intent.putExtra("invite", yaoqing);
                        intent.putExtra("username", username);
                        intent.putExtra("itemid", itemid);
                        intent.putExtra("ali", ali);
                        intent.putExtra("siteid", siteid);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showMsg(HouseShortRentPublish.this, state);
                }

            }
        }
    }


    /**
     * 获取短租需求详情
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            // name and value lists are parallel: each value belongs to the name at the same index.
            ArrayList<String> nameList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            nameList.add("action");
            valueList.add("getxuqiushow");
            nameList.add("siteid");
            valueList.add("7");
            nameList.add("id");
            valueList.add("" + id);
            nameList.add("back");
            valueList.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList, valueList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // The detail response uses the same timeout, error and state handling as publishing.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(HouseShortRentPublish.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取到的短租详情为：" + result);
                String state = JsonTools.getResult(result, handler);
                if (state.equals("succeed")) {
                    result = JsonTools.getData(result, handler);
                    // handler2 is passed to the parser, and its case 102 fills the form from the
                    // info field assigned on this line.
                    info = JsonTools.getHouseData(result, handler2);
                } else {
                    ToastUtil.showMsg(HouseShortRentPublish.this, state);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the room-type wheel needs its adapter refreshed; other wheels are ignored.
        if (wheel == mHuXingGoal) {
            updateGoalState();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        mPermissionChecker = new PermissionChecker();
        // Both permissions are requested together, and on grant a recorder popup is shown at the
        // last clicked view.
        mPermissionChecker.setActivity(this).setDefaultDialog(true).setPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}).setCallback(new PermissionChecker.PermissionCheckCallback() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onGranted() {
                Record record = new Record(HouseShortRentPublish.this);
                record.showAsDropDownp1(view);
                record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                    @Override
                    public void getTime(int time, String path) {
                        // Only recordings longer than zero are kept; the path is also stored in
                        // Const.recordPath so that initContentView restores it on the next visit.
                        if (time > 0) {
                            filePath = path;
                            Const.recordPath = filePath;
                        }
                    }
                });
            }

            @Override
            public void onGrantSuccess() {
                Record record = new Record(HouseShortRentPublish.this);
                record.showAsDropDownp1(view);
                record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                    @Override
                    public void getTime(int time, String path) {
                        if (time > 0) {
                            filePath = path;
                            Const.recordPath = filePath;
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
        // Only request code 0 is passed to the checker, so the checker must request its
        // permissions with that code.
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initContentView so that no callback reaches this
        // activity after it is destroyed.
        GetLocation.getStop();

    }
}
