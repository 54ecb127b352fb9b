/*
 * Screen for publishing or editing a logistics listing: either a vehicle offer or a freight
 * booking, with start and destination city and district, distance class, date, tag, contact
 * details, voice note and pictures. init prefills the form from shared Const values and the
 * launching Intent. It then starts a location lookup and, for an existing listing id, a details
 * fetch. Location results are posted to the Handler, which fills the form on the main thread. City
 * and district pickers run as other screens or dialogs that leave their choice in Const, which
 * onRestart and doConfirm read back and clear. Pressing publish runs isNull to validate and copy
 * the fields, then PurchaseAsyncTask sends everything through MyHttpConnect and either opens the
 * success screen or finishes.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.StringInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.SearchDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.ChooseDate;
import com.belritia.view.PopAreaMenu;
import com.belritia.view.PopPayMenu;
import com.belritia.view.Record;
import com.belritia.view.RequireOrSelect;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the wheel-change, dialog-cancel, location and search-dialog callbacks, and each of
 * them writes into the form state below. Members used here but not declared, such as
 * pictrueURLList, typeInfo, initImagePublish, getStringInfo and setStringListener, come from the
 * superclass chain.
 */
public class LogisticsPublish extends BaseList implements OnWheelChangedListener, DialogInterface.OnCancelListener
        , GetLocation.LocationListener, SearchDialog.SearchListenerInterface {
    private ArrayList<TypeInfo> typeInfos = null;
    private int selectTypeId1 = 0;
    private int selectTypeId2 = 0;
    private int selectType = 1;
    /**
     * Listing kind sent to the server: 2 when model_choose1 is checked or a loaded listing has the
     * owner style, and 1 for the other mode.
     */
    private int type = 1;
    /**
     * Distance class sent on publish. It starts as the same label the short_gather button sets and
     * is later replaced by the disType listener, the details handler or distanceWheel.
     */
    private String distanceType = "市内";
    String tagid = null;
    /**
     * District id picked in the pop-up area menu; stays -1 until a pick is made.
     */
    private int area = -1;
    private String mCity;
    private int id, typeid;
    private Button mCity1, mCity2;
    /**
     * Start (1) and destination (2) coordinates kept as strings. The start pair comes from the
     * search dialog or a loaded listing; the destination pair can also come from the v1/v2 intent
     * extras.
     */
    private String latitude1 = "", latitude2 = "";
    /**
     * True only when neither the intent nor Const supplied an address, which allows the location
     * fix to write the address field.
     */
    private boolean isLocation;
    private String longitude1 = "", longitude2 = "";
    private MediaPlayer player;
    private Bitmap bitmap;
    private ImageView head;
    private WaitProgressDialog dialog;
    private String key, keyWord;
    private GridLayoutManager mLayoutManager;
    private RecyclerView recyclerview;
    private PurDetailsInfo info;
    private WheelMain wheelMain;
    /**
     * Start area id taken from the intent in voice mode. While it is still "0", the location
     * callback may set the start city.
     */
    private String cAreaId = "0";
    private EditText mPack, mTel, mPrice,mLianxiren;
    private TextView mType, mCatid, mArea1, mArea2, mAddTime,vType,vRoute,vCar,vIntroduce,vPrice;
    private TextView mTime, show_detail,mTitle,mAddress;
    private RadioButton mChoose1, mChoose2;
    private RadioButton dChoose1, dChoose2;
    LinearLayout phone_re2;
    RelativeLayout img_layout;
    private RelativeLayout pic_layout;
    private RelativeLayout galleryLayout;
    private RadioButton lGather, sGather, pGather, iGather;
    private RadioGroup typeGroup, disType;
    private String cCity, mArea, cArea, goalName;
    /**
     * Ids of the start and destination cities; -1 means none chosen, and the district pickers
     * refuse to open while it is not positive.
     */
    private int areaid1 = -1, areaid2 = -1;
    private ArrayList<CityInfo> areaInfos = null;
    private CityInfo cityInfo;
    private WheelView mXueLiGoal;
    private Button GoalConfirm, GoalCancel;
    private View mContent;
    private String[] mXueLiDatas;
    /**
     * Pattern used by setDate to parse the add-time text after it has been normalized.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    PopPayMenu popPayMenu;
    private Button mBtnVoice, mRecord;
    private TextView textRecord, mTag;
    private Intent intent;
    private int catid;
    private UserInfo infos;
    private String catname, address2, lianxiren, tel, time, price, explain,
            pack, tag;// 类型名称，地址，联系人，电话，时间，价格，详细描述，包装，标签
    private String addDate, moduleName, mAreaId;
    private ArrayList<String> picList;
    private int siteid = 12, userId;
    /**
     * Tells doConfirm which district the search dialog is filling: 1 for start, 2 for destination,
     * and 0 once the result has been consumed.
     */
    private int choose = 1;
    /**
     * Voice note path sent on publish. It is seeded from Const.recordPath so a recording made
     * earlier is reused when the screen opens again.
     */
    private String filePath = null;
    private String userName, userHead;
    boolean isUp = false;
    boolean xuisUp = false;
    boolean ispurUp = false;
    private int isPub = -1;
    private SearchDialog searchDialog;
    private RequireOrSelect select;
    private View view;
    private ArrayList<StringInfo> String_Arr = null;

    private Dialog dlg;
    private int index;
    private TextView mExplain;
    private Double locLongitude, locLatitude; // 发表当前地址的经纬度
    /**
     * Read from the intent. In voice mode the form is prefilled from extras, and the destination
     * search also opens when a city came in v3.
     */
    private boolean isVoice;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework rejects
        // the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logistics_publish_layout);
        init();
    }

    private RelativeLayout rl_detail;
    /**
     * Builds the form in layers: Const defaults first, then intent extras, then either voice-mode
     * values or the current date, and finally edit-mode data fetched by id. Location and user-info
     * requests start here, so their results can arrive after the user has begun typing.
     */
    private void init() {
        mType = (TextView) findViewById(R.id.type);
        phone_re2 = (LinearLayout) findViewById(R.id.phone_re2);
        img_layout = (RelativeLayout) findViewById(R.id.img_layout);
        mAddTime = (TextView) findViewById(R.id.now_time);
        vType=(TextView)findViewById(R.id.propmt_9) ;
        vRoute=(TextView)findViewById(R.id.propmt_16) ;
        vCar=(TextView)findViewById(R.id.propmt_8) ;
        vPrice=(TextView)findViewById(R.id.price) ;
        vIntroduce=(TextView)findViewById(R.id.propmt_20) ;
        mTitle=(TextView)findViewById(R.id.tv_tag) ;
        mCatid = (TextView) findViewById(R.id.cat);
        show_detail = (TextView) findViewById(R.id.show_detail);
        mChoose1 = (RadioButton) findViewById(R.id.model_choose1);
        mChoose2 = (RadioButton) findViewById(R.id.model_choose2);
        lGather = (RadioButton) findViewById(R.id.long_gather);
        sGather = (RadioButton) findViewById(R.id.short_gather);
        pGather = (RadioButton) findViewById(R.id.province_gather);
        iGather = (RadioButton) findViewById(R.id.international_gather);
        typeGroup = (RadioGroup) findViewById(R.id.modelGroup);
        disType = (RadioGroup) findViewById(R.id.gather_style);
        mPack = (EditText) findViewById(R.id.pack);// 包装要求
        mTag = (TextView) findViewById(R.id.tag);
        mCity1 = (Button) findViewById(R.id.btn_start);
        mCity2 = (Button)findViewById(R.id.btn_destination);
        mArea1=(TextView) findViewById(R.id.area1);
        mArea2=(TextView) findViewById(R.id.et_gmudidi);
        // mPrice and vPrice are bound to the same view id, so a price set through vPrice in voice
        // mode is the value isNull later reads from mPrice.
        mPrice=(EditText) findViewById(R.id.price);
        // mExplain and show_detail are the same view; text set through either one is what gets
        // published as the explanation.
        mExplain=(TextView) findViewById(R.id.show_detail);
        mLianxiren=(EditText) findViewById(R.id.lianxiren);
        mAddress=(TextView) findViewById(R.id.show_address);
        mTel = (EditText) findViewById(R.id.tele_num);
        mTime = (TextView) findViewById(R.id.time);
        re_5=(RelativeLayout) findViewById(R.id.re_5);
        rl_detail= (RelativeLayout) findViewById(R.id.rl_detail);
        galleryLayout= (RelativeLayout) findViewById(R.id.gallery_layout);
        mAddress.setText(Const.vAddress);
        mLianxiren.setText(Const.vContact);
        mTel.setText(Const.vTel);
        // A recording left in Const from an earlier visit becomes the voice note for this listing.
        if (Const.recordPath != null) {
            filePath=Const.recordPath;
        }
        // The listener is registered before the lookup starts, so the fix reaches getLocation
        // below.
        GetLocation.setLocationListener(this,this);
        GetLocation.getLocation();
        intent = getIntent();
        id = intent.getIntExtra("id", 0);
        moduleName = intent.getStringExtra("moduleName");
        catname = intent.getStringExtra("type");
        catid = intent.getIntExtra("typeid", -1);
        key = intent.getStringExtra("key");
        keyWord = intent.getStringExtra("keyword");
        price = intent.getStringExtra("price");
        latitude2 = intent.getStringExtra("v1");
        longitude2 = intent.getStringExtra("v2");
        mCity = intent.getStringExtra("v3");
        addDate = intent.getStringExtra("adddate");
        mAreaId = intent.getStringExtra("areaId");
        index = intent.getIntExtra("index",-1);
        isVoice = intent.getBooleanExtra("isVoice", false);
        picList = intent.getStringArrayListExtra("picFileList");
        // Address priority: an address passed in the intent, with its contact name and phone;
        // otherwise the saved default in Const; otherwise the location fix, flagged through
        // isLocation.
        if (intent.getStringExtra("address") != null
                && !"".equals(intent.getStringExtra("address"))) {
            mAddress.setText(intent.getStringExtra("address"));
            mLianxiren.setText(intent.getStringExtra("name"));
            mTel.setText(intent.getStringExtra("tel"));
        } else if (Const.vAddress != null && !"".equals(Const.vAddress)) {
            mAddress.setText(Const.vAddress);
            mLianxiren.setText(Const.vContact);
            mTel.setText(Const.vTel);
        }else {
            isLocation=true;
        }
        if (isVoice) {
            cAreaId = intent.getStringExtra("area");
            show_detail.setText(key);
            vPrice.setText(price);
            // Voice mode expects both area extras as numeric strings. They become the city ids and
            // are looked up in CityDao to label the two city buttons.
            areaid1 = Integer.valueOf(cAreaId);
            areaid2 = Integer.valueOf(mAreaId);
            CityDao cityInfo = new CityDao(LogisticsPublish.this);
            mCity1.setText(cityInfo.getCityId(cAreaId).getAreaname());
            mCity2.setText(cityInfo.getCityId(mAreaId).getAreaname());
            if (addDate == null) {
                Calendar cal = Calendar.getInstance();//使用日历类
                // Calendar months start at zero, hence the plus one. Neither month nor day is
                // zero-padded, so single-digit parts make the text shorter than ten characters.
                mAddTime.setText(cal.get(Calendar.YEAR) + "-"
                        + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH));
            }else {
                mAddTime.setText(addDate);
            }

        } else {
        Calendar cal = Calendar.getInstance();//使用日历类
        mAddTime.setText(cal.get(Calendar.YEAR) + "-"
                + (cal.get(Calendar.MONTH) + 1) + "-"
                + cal.get(Calendar.DAY_OF_MONTH));
        }
        // A positive id means an existing listing is being edited: the details are fetched and
        // applied by handler case 102. Otherwise the header and category show the type name passed
        // in the intent.
        if (id > 0) {
            getDetailsData();
        }else {
            mType.setText(catname + "发布");
            mCatid.setText(catname);
        }
        typeInfos = new ArrayList<TypeInfo>();
        // typeid is taken only when the stored type has a name.
        typeInfo = StringUtil.getType(LogisticsPublish.this);
        if (typeInfo.getTypeName() != null) {
            typeid = typeInfo.getTypeId();
        }
        // isNull later checks userId; a negative id sends the user to login instead of publishing.
        userId = StringUtil.getUserInfo(LogisticsPublish.this).getUserId();
        userName = StringUtil.getUserInfo(LogisticsPublish.this).getUserName();
        areaInfos = new ArrayList<CityInfo>();
        // Loads the user's profile in the background into infos; this request has no network check
        // and no wait dialog.
        getPersonData();
        dialog = new WaitProgressDialog(this);
        // Users cannot dismiss the wait dialog. PurchaseAsyncTask shows it before posting and
        // cancels it when the result arrives.
        dialog.setCancelable(false);
        recyclerview=(RecyclerView)findViewById(R.id.recycler_view);
        // Picture grid with five columns, vertical orientation (1) and no reversal.
        // initImagePublish then attaches the picture picker with the argument 4.
        mLayoutManager = new GridLayoutManager(LogisticsPublish.this, 5, 1, false);
        recyclerview.setLayoutManager(mLayoutManager);
        mRecord = (Button) findViewById(R.id.voice);
        mBtnVoice = (Button) findViewById(R.id.btn_voice);
        player = new MediaPlayer();
        initImagePublish(recyclerview,4);
        // Switching mode rewrites the section labels and sets type: model_choose1 gives 2 and
        // model_choose2 gives 1.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.model_choose1:
                        type = 2;
                        mTitle.setText("发布省市内或全国车源");
                        vType.setText("收货类型");
                        vRoute.setText("车源路线");
                        vCar.setText("运输车型");
                        vIntroduce.setText("车源说明（选填）");
                        break;
                    case R.id.model_choose2:
                        type = 1;
                        mTitle.setText("预约省市内或全国货车");
                        vType.setText("货物类型");
                        vRoute.setText("货源路线");
                        vCar.setText("货物品名");
                        vIntroduce.setText("预定说明（选填）");
                        break;
                }
            }
        });
        // Each of the four distance buttons stores its own label in distanceType; any other id
        // leaves the value unchanged.
        disType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.long_gather:
                        distanceType = "长途";
                        break;
                    case R.id.short_gather:
                        distanceType = "市内";
                        break;
                    case R.id.province_gather:
                        distanceType = "省内";
                        break;
                    case R.id.international_gather:
                        distanceType = "国际";
                        break;
                }
            }
        });
    }
    private Address locAddress;
    private final int GET_ADDRESS_CODE = 106;
    @Override
    public void getLocation(Double longitude, Double latitude,
                            Address address) {
        if (address != null) {
            locAddress = address;
            locLongitude = longitude;
            locLatitude = latitude;
            handler.sendEmptyMessage(GET_ADDRESS_CODE);
        }
    }

    private RelativeLayout re_5;
    /**
     * 重启要做的操作,通过值的判断决定要操作的事情
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // A start city left in Const.areaName/areaId while another screen was on top is applied
        // here and then cleared, so it is used only once. The district text is emptied because it
        // belonged to the previous city.
        if (Const.areaName != null){
            mCity1.setText(Const.areaName);
            areaid1 = Const.areaId;
            Const.areaName = null;
            Const.areaId=-1;
            mArea1.setText("");
        }

        // The destination city comes back the same way through Const.areaName2 and Const.areaId2.
        if (Const.areaName2 != null){
            mCity2.setText(Const.areaName2);
            areaid2 = Const.areaId2;
            Const.areaName2 = null;
            Const.areaId1=-1;
            mArea2.setText("");
        }
        // An address left in Const.cAddress, with its phone and contact, is consumed and cleared
        // in the same way. Each part is shown only if present.
        if (Const.cAddress!=null) {
            tel = Const.tell;
            lianxiren = Const.contact;
            address2 = Const.cAddress;
            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;
            if (tel != null) {
                mTel.setText(tel);
            }
            if (lianxiren != null) {
                mLianxiren.setText(lianxiren);
            }
            if (address2 != null) {
                mAddress.setText(address2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GetLocation.getStop();
        Const.areaName = null;
        Const.areaName1 = null;
        Const.areaName2 = null;
        Const.areaName3 = null;
        Const.areaId = 0;
        Const.areaId3 = 0;
        Const.pubCityId = -1;
        if (player != null) {
            player.release();
            player = null;
        }

    }

    /**
     * Handles every click wired from the layout. view keeps the clicked view as the anchor for the
     * pop-ups. The city and district pickers act only when id is 0, so a listing being edited
     * keeps its route.
     */
    public void onClick(View v) {
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // Opens the detail editor with the current text and voice path. Request code 11 is the
            // one onActivityResult matches.
            case R.id.rl_detail:
                    intent = new Intent(LogisticsPublish.this,
                            DetailDescribe.class);
                    intent.putExtra("detail", "" + mExplain.getText().toString());
                    intent.putExtra("voice", filePath);
                    startActivityForResult(intent, 11);
                break;
            case R.id.title_layout:
                    popupBuyDialog(1,null);
                break;
            case R.id.change:
                intent = new Intent(LogisticsPublish.this,
                        AddressManage.class);
                startActivity(intent);
                break;
            // The start district search needs a start city: areaid1 must be positive and not 3765.
            // choose records which field doConfirm will fill.
            case R.id.area1_layout:
                if (id == 0) {
                    if (areaid1 > 0 && areaid1 != 3765) {
                        choose = 1;
                        showSearch(mCity1.getText().toString());
                    } else {
                        ToastUtil
                                .showMsg(LogisticsPublish.this, "请选择出发城市");
                    }
                }
                break;
            case R.id.btn_start:
                // City picker with type 3 for the start; the choice returns through Const in
                // onRestart.
                if (id == 0) {
                    intent = new Intent(LogisticsPublish.this, City.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
                break;
            case R.id.btn_destination:
                // City picker with type 4 for the destination; onRestart reads the result from
                // Const.areaName2.
                if (id == 0) {
                    intent = new Intent(LogisticsPublish.this, City.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
                break;
            case R.id.area2_layout:
                if (id == 0) {
                    // In voice mode, a destination city passed in v3 is enough to open the search.
                    // Otherwise areaid2 must be positive.
                    if (isVoice) {
                        if (mCity != null) {
                            choose = 2;
                            showSearch(mCity2.getText().toString());
                        } else if (areaid2 > 0 && areaid1 != 3765) {
                            choose = 2;
                            showSearch(mCity2.getText().toString());
                        }else {
                            ToastUtil
                                    .showMsg(LogisticsPublish.this, "请选择目标城市");
                        }
                    }else {
                        if (areaid2 > 0) {
                            choose = 2;
                            showSearch(mCity2.getText().toString());
                        }else {
                            ToastUtil
                                    .showMsg(LogisticsPublish.this, "请选择目标城市");
                        }
                    }
                }
                break;
            case R.id.now_time:
                setDate();
                break;
                case R.id.record:
                    setPermission();
                    break;
            case R.id.re_3:
                // String_Arr is replaced by a new empty list, so the else branch runs.
                // stringListener is registered and getStringInfo(7) fetches the tag options, which
                // stringListener then shows.
                String_Arr = new ArrayList<StringInfo>();
                if (String_Arr.size() > 0) {
                    popPayMenu = new PopPayMenu(LogisticsPublish.this, String_Arr, 1);
                    popPayMenu.showAsDropDownp1(view);
                    popPayMenu.setStringOnclickListener(stringOnclickListener);
                } else {
                    setStringListener(stringListener);
                    getStringInfo(7);
                }
                break;
            case R.id.bt_fabu:
                // Validation and field copying come first; the upload starts only if every check
                // passes.
                isNull();
                break;
            case R.id.btn_camera:
                // The camera button reveals the picture panel, and tapping the panel itself hides
                // it again.
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Receives the fetched tag list, keeps it, and shows it in a PopPayMenu under the last clicked
     * view. A pick goes to stringOnclickListener, which stores the tag text and its id.
     */
    StringListenner stringListener = new StringListenner() {
        @Override
        public void getString(ArrayList<StringInfo> arr_String) {
            String_Arr = arr_String;
            popPayMenu = new PopPayMenu(LogisticsPublish.this, String_Arr, "2");
            popPayMenu.showAsDropDownp1(view);
            popPayMenu.setStringOnclickListener(stringOnclickListener);
        }
    };
    PopPayMenu.StringOnclickListener stringOnclickListener = new PopPayMenu.StringOnclickListener() {
        @Override
        public void getMyContent(StringInfo stringInfo) {
            mTag.setText(stringInfo.getString());
            tagid = stringInfo.getId();
        }
    };
    /**
     * Swaps the start and destination district texts and the matching Const ids areaId and
     * areaId3, using cCity and mCity as temporaries.
     */
    private void changCity() {
        cCity = mArea1.getText().toString();
        mCity = mArea2.getText().toString();
        mArea1.setText(mCity);
        mArea2.setText(cCity);
        int area1 =Const.areaId;
        int area2 = Const.areaId3;
        Const.areaId=area2;
        Const.areaId3=area1;
    }

    /**
     * Shows fetched districts in a PopAreaMenu anchored at the last clicked view.
     */
    AreaListener areaListener = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            areaInfos = infos;
            areaMenu = new PopAreaMenu(LogisticsPublish.this, areaInfos);
            areaMenu.showAsDropDownp1(view);
            areaMenu.setAreaOnclickListener(areaOnclickListener);
        }
    };
    private PopAreaMenu areaMenu;
    /**
     * A district picked from the menu fills only the start side: its text, Const.areaId and area.
     */
    PopAreaMenu.AreaOnclickListener areaOnclickListener = new PopAreaMenu.AreaOnclickListener() {
        @Override
        public void getMyContent(CityInfo info, CityInfo otherInfo) {
            mArea1.setText(info.getAreaname());
            Const.areaId = info.getAreaid();
            area = info.getAreaid();
        }
    };

    /**
     * Writes the chosen time into mTime.
     */
    ChooseDate.OnDateChangeListener changeListener = new ChooseDate.OnDateChangeListener() {
        @Override
        public void getMyContent(String time) {
            mTime.setText(time);
        }
    };

    /**
     * 设定时间
     */
    private void setDate() {
        // Normalizes the add-time text before parsing. Only text of at least ten characters is
        // split, reading a four-digit year and two-digit month and day at fixed positions. A
        // leading zero is dropped, so month digits 0 and 7 give 7, while 1 and 2 stay 12. Shorter
        // text, such as the unpadded value written by init, is used unchanged.
        String mDate = mAddTime.getText().toString();
        String mYear = null;
        if (mDate != null && mDate.length() >= 10) {
            mYear = mDate.substring(0, 4);
            String rightMonth = mDate.substring(6, 7);
            String rightDay = mDate.substring(9, 10);
            String leftMonth = mDate.substring(5, 6);
            String leftDay = mDate.substring(8, 9);
            String AMonth;
            if ("0".equals(leftMonth)) {
                 AMonth = rightMonth;
            }else{
                AMonth = leftMonth + rightMonth;
            }
            String ADay;
            if ("0".equals(leftDay)) {
                ADay = rightDay;
            }else {
                ADay = leftDay + rightDay;
            }
            mYear = mYear + "-" + AMonth + "-" + ADay;
        } else {
            mYear = mDate;
        }
        dlg = new Dialog(this, R.style.ActionSheet);
        View timepickerview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        final Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
        final Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        // When the text does not match the pattern, the calendar keeps the current time and the
        // wheel opens on today.
        if (JudgeDate.isDate(mYear, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(mYear));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The month passed here is Calendar's zero-based value.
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
                // The picker's value replaces the add time; that text is what isNull sends as
                // time.
                mAddTime.setText(wheelMain.getThreeTime());
                dlg.dismiss();
            }
        });
        // A minimum width larger than any screen plus bottom gravity make the picker stretch
        // across the screen at the bottom edge.
        timepickerview.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(timepickerview);
        dlg.show();
    }

    /**
     * Copies every input into the String fields that PurchaseAsyncTask reads in the background,
     * then decides whether publishing may start.
     */
    private void isNull() {
        cCity = mCity1.getText().toString();
        mCity = mCity2.getText().toString();
        cArea = mArea1.getText().toString();
        mArea = mArea2.getText().toString();
        pack = mPack.getText().toString();
        tag = mTag.getText().toString();
        explain = mExplain.getText().toString();
        address2 = mAddress.getText().toString();
        lianxiren = mLianxiren.getText().toString();
        tel = mTel.getText().toString();
        time = mAddTime.getText().toString();
        price = mPrice.getText().toString();
        // Start and destination city, both districts, add time and phone must be non-empty.
        // Contact must be at least two characters. A negative userId opens login instead of
        // posting.
        if (!TextUtils.isEmpty(cCity) && !TextUtils.isEmpty(mCity)
                && !TextUtils.isEmpty(cArea) && !TextUtils.isEmpty(mArea)
                && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(tel)) {
            if (lianxiren.length() < 2) {
                ToastUtil.showMsg(LogisticsPublish.this, "联系人至少为2个字");
            } else if (userId < 0) {
                ToastUtil.showMsg(LogisticsPublish.this, "请先登录");
                intent = new Intent(LogisticsPublish.this, UserLogin.class);
                startActivity(intent);
            } else {
                getData();
            }
        } else {
            ToastUtil.showMsg(LogisticsPublish.this, "请输入完整的发布信息");
        }
    }

    private void getData() {
        // Without a connection the task is never started and only a toast is shown.
        if (NetStates.isNetworkConnected(LogisticsPublish.this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(LogisticsPublish.this, "网络连接不可用");
        }
    }

    private void getPersonData() {
        new ShowAsyncTask().execute();
    }

    private void getDetailsData() {
        if (NetStates.isNetworkConnected(LogisticsPublish.this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(LogisticsPublish.this, "网络连接不可用");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 11 && resultCode == 15) {
            explain = data.getExtras().getString("Detail");
            show_detail.setText(explain);
            filePath = data.getExtras().getString("filePath");
            isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
        }
    }
    /**
     * Shows the distance labels from CityList in a wheel dialog that starts at item 2. Confirm
     * maps three of the labels onto distanceType; any other label leaves it unchanged.
     */
    private void distanceWheel() {
        CityList cityList = new CityList();
        mXueLiDatas = cityList.getDistanceData();
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mXueLiGoal = (WheelView) mContent.findViewById(R.id.id_province);
        GoalCancel = (Button) mContent.findViewById(R.id.cancel);
        GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
        mXueLiGoal.setViewAdapter(new ArrayWheelAdapter<String>(
                getApplicationContext(), mXueLiDatas));
        mXueLiGoal.setCurrentItem(2);
        mXueLiGoal.addChangingListener(this);
        mXueLiGoal.setVisibleItems(5);
        updateGoalState();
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
        GoalCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        GoalConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                int pCurrent1 = mXueLiGoal.getCurrentItem();
                goalName = mXueLiDatas[pCurrent1];
                if (goalName.equals("长途")) {
                    distanceType = "长途";
                } else if (goalName.equals("短途")) {
                    distanceType = "短途";
                } else if (goalName.equals("省内")) {
                    distanceType = "省内";
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * Rebuilds the adapter and restores the current item so the wheel redraws after each change.
     */
    private void updateGoalState() {
        int pCurrent = mXueLiGoal.getCurrentItem();
        mXueLiGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mXueLiDatas));
        mXueLiGoal.setCurrentItem(pCurrent);
    }

    /**
     * Created as an activity field, so it is bound to the main thread. 102 fills the form from
     * info in edit mode, 103 to 105 show error toasts, and GET_ADDRESS_CODE applies the location
     * fix.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // Edit mode copies the loaded listing into the fields and ids, then disables
                    // the mode buttons so type cannot change. It also sets isUp.
                    if (id > 0) {
                        mType.setText(info.getType() + "发布");
                        catid=info.getCatid();
                        mArea1.setText(info.getStreet());
                        mArea2.setText(info.getV3());
                        areaid1 = info.getAreanameid();
                        areaid2 = info.getAreaidid();
                        mCity1.setText(info.getArea());
                        mCity2.setText(info.getAreaid());
                        longitude1 = info.getLongitude();
                        latitude1 = info.getLatitude();
                        longitude2 = info.getV2();
                        latitude2 = info.getV1();
                        mCatid.setText(info.getType());
                        // Needs a non-null style. The owner label checks model_choose1 and sets
                        // type 2; anything else checks the other mode and sets 1.
                        if (info.getStyle().equals("车主")) {
                            mChoose1.setChecked(true);
                            type = 2;
                        }else{
                            mChoose2.setChecked(true);
                            type = 1;
                        }
                        mChoose1.setClickable(false);
                        mChoose2.setClickable(false);
                        mPack.setText(info.getPack());
                        // An add time equal to the fixed value compared here is shown as the
                        // long-term label instead.
                        if (!"1970-01-01".equals(info.getAddTime())) {
                            mTime.setText(info.getAddTime());
                        }else {
                            mTime.setText("长期");
                        }
                        mTag.setText(info.getTag());
                        // Each known distance label checks its radio button and sets distanceType.
                        // An unknown label keeps the current choice.
                        if ("长途".equals(info.getPptword())) {
                            lGather.setChecked(true);
                            distanceType = "长途";
                        }else if ("市内".equals(info.getPptword())) {
                            sGather.setChecked(true);
                            distanceType = "市内";
                        }else if ("省内".equals(info.getPptword())) {
                            pGather.setChecked(true);
                            distanceType = "省内";
                        }else if ("国际".equals(info.getPptword())) {
                            iGather.setChecked(true);
                            distanceType = "国际";
                        }

                        mExplain.setText(info.getIntroduce());
                        mAddress.setText(info.getAddress());
                        mLianxiren.setText(info.getLianxiren());
                        mTel.setText(info.getInfo().getTel());
                        if (info.getFile() != null
                                || ("").equals(info.getFile())) {
                            filePath = info.getFile();
                        }else {
                            filePath = null;
                        }
                        isUp = true;
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(LogisticsPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(LogisticsPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(LogisticsPublish.this, "获取数据异常");
                    break;
                case GET_ADDRESS_CODE://当前定位
                    // Only a fix that includes a district is used. The address is written only
                    // when isLocation is set, and the start city only while cAreaId is still "0",
                    // with its id looked up through CityDao.getCity.
                    if(locAddress.district!=null) {
                        if (isLocation) {
                            mAddress.setText(locAddress.city+locAddress.district+locAddress.street+locAddress.streetNumber);
                        }
                        if (cAreaId.equals("0")) {
                            mCity1.setText(locAddress.city);
                            CityDao dao = new CityDao(LogisticsPublish.this);
                            CityInfo cityInfo = dao.getCity(locAddress.city);
                            areaid1 = cityInfo.getAreaid();
                        }
                    }
                    break;
            }
        }
    };
    private Boolean isRemoveVoice = false;
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the distance wheel is refreshed; other wheels are ignored.
        if (wheel == mXueLiGoal) {
            updateGoalState();
        }
    }

    @Override
    public void doCancel() {
        // Closes the search dialog without applying anything.
        searchDialog.cancel();
    }

    @Override
    public void doConfirm() {
        // Applies the search result: the address, longitude and latitude left in Const go to the
        // start or destination side according to choose. Each Const value is cleared after use,
        // and choose resets to 0.
        if (choose == 1) {
            if (Const.address != null) {
                mArea1.setText(Const.address);
                Const.address = null;
            }
            if (Const.longitude != null) {
                longitude1 = Const.longitude;
                Const.longitude = null;
            }
            if (Const.latitude != null) {
                latitude1 = Const.latitude;
                Const.latitude = null;
            }
            choose = 0;
        } else if (choose == 2) {
            if (Const.address != null) {
                mArea2.setText(Const.address);
                Const.address = null;
            }
            if (Const.longitude != null) {
                longitude2 = Const.longitude;
                Const.longitude = null;
            }
            if (Const.latitude != null) {
                latitude2 = Const.latitude;
                Const.latitude = null;
            }
            choose = 0;
        }
        searchDialog.cancel();
    }

    private void showSearch(String city) {
        // Opens a full-screen search dialog for the given city text, with the soft keyboard forced
        // visible. This activity receives doConfirm and doCancel.
        searchDialog = new SearchDialog(this,
                R.style.SearchDialog, city);
        searchDialog.setCancelable(true);
        searchDialog.getWindow().setWindowAnimations(R.style.mystyle);
        searchDialog.getWindow().setGravity(Gravity.TOP);
        searchDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchDialog.setSearchListener(this);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = searchDialog.getWindow().getAttributes();
        // The default display's width and height give the dialog the full screen size in pixels.
        p.height = d.getHeight();
        p.width = d.getWidth();
        searchDialog.getWindow().setAttributes(p);
        searchDialog.show();
    }
    private PermissionChecker mPermissionChecker;
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission(){
        mPermissionChecker= new PermissionChecker();
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO
                        ,Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setCallback(new PermissionChecker.PermissionCheckCallback() {

                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        final Record record =new Record(LogisticsPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time,String path) {
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath=path;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantSuccess() {
                        final Record record =new Record(LogisticsPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time,String path) {
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath=path;
                                }
                            }
                        });
                    }
                    @Override
                    public void onGrantFail() {}
                })
                .checkPermission();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is forwarded to the checker; results for any other code are dropped.
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Posts the listing. It runs after isNull has filled the fields. doInBackground reads them off
     * the main thread, and onPreExecute and onPostExecute run on the main thread.
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String action;
            // A positive id updates an existing listing. In that case the voice path is sent only
            // when the detail editor reported the removal flag; otherwise filePath is cleared
            // before posting.
            if (id > 0) {
                action = "needupdate";
                if (!isRemoveVoice) {
                    filePath = null;
                }
            }else {
                action = "addneed";
            }
            // Without a keyword from the intent, the category name is used as the keyword.
            if (keyWord == null) {
                keyWord = catname;
            }
            // Picture paths passed in the intent are added only while pictrueURLList is empty, so
            // a retry does not add them twice.
            if (picList != null && pictrueURLList.size() < 1) {
                pictrueURLList.addAll(picList);
            }
            // Arguments follow MyHttpConnect.LogisticsPublish's order. The start id is areaid1 and
            // the destination id is areaid2, but they are passed destination first.
            return MyHttpConnect.LogisticsPublish(action,id,
                    catid+"",catname,userId,"6","物流",keyWord,areaid2,areaid1,cArea,mArea
                    ,latitude1,latitude2,longitude1,longitude2,
                    type,time,explain+"",pack,distanceType,tag,price,address2,
                    lianxiren,tel,filePath,pictrueURLList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为："+ data);
            // An empty response is treated as a timeout and "error" as message 105. Anything else
            // is checked through JsonTools.getResult, and any text other than "succeed" is shown
            // as a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(LogisticsPublish.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    // A successful update just finishes. A new listing reads the optional fields
                    // from the data object and passes them to PublishSuccess, with catid sent as
                    // the integer typeid.
                    if (id > 0) {
                        ToastUtil.showMsg(LogisticsPublish.this, "修改成功");
                        finish();
                    }else {
                        ToastUtil.showMsg(LogisticsPublish.this, "发布成功");
                        String HongbaoId = null;
                        String invite = null;
                        String username = null;
                        String itemid = null;
                        String ali = null;
                        String site = null;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(data).getJSONObject("data");
                            if (!jsonObject.isNull("catid")) {
                                HongbaoId = jsonObject.getString("catid");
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
                        intent = new Intent(LogisticsPublish.this, PublishSuccess.class);
                        intent.putExtra("typeid", Integer.valueOf(HongbaoId));
                        intent.putExtra("invite", invite);
                        intent.putExtra("username", username);
                        intent.putExtra("itemid", itemid);
                        intent.putExtra("ali", ali);
                        intent.putExtra("siteid", site);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showMsg(LogisticsPublish.this, msg);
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
     * Fetches the listing by id with the getxuqiushow action and a JSON reply. On success info is
     * parsed from the data part; handler case 102 is what turns info into form values.
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getxuqiushow");
            names.add("id");
            values.add(id + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.publisher.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The wait dialog is closed if it is showing, even though this task never opens it.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(LogisticsPublish.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取到的零拾详情为："+data);
                String msg = JsonTools.getResult(data, handler);
                Log.i("dadsa",msg);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    info = JsonTools.getPurDetailsData(data, handler);
                } else {
                    ToastUtil.showMsg(LogisticsPublish.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }
    }

    /**
     * Fetches the current user's profile with the getuser action and isper 1. On success the
     * parsed UserInfo is kept in infos; failures only show a toast.
     */
    class ShowAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getuser");
            names.add("userid");
            values.add(userId+"");
            names.add("isper");
            values.add("1");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.publisher.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的个人信息为："+ data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(LogisticsPublish.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    infos = JsonTools.getUserInfo(data, handler);
                } else {
                    ToastUtil.showMsg(LogisticsPublish.this, msg);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
