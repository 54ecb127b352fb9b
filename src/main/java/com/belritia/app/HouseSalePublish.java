/*
 * Lets a user publish a new house listing, or edit an existing one, for sale or for rent. onCreate
 * binds the form views and starts a location fix. It then reads the launching intent, which may
 * prefill the form from a voice flow or, when an id is given, start DetailsAsyncTask to load the
 * stored listing into the form through handler2. Pickers and child activities fill single fields,
 * and several child activities hand back their results through static Const fields that are nulled
 * once read. The publish button runs isNull to validate, then PurchaseAsyncTask sends every field
 * through MyHttpConnect as an add or an update, chosen by id. The location callback and the JSON
 * parsing report to the UI through two Handlers, and mAreaId decides whether a location fix may
 * still overwrite the area.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 二手房出售/出租
 */
public class HouseSalePublish extends BaseList implements View.OnClickListener, OnWheelChangedListener, DialogInterface.OnCancelListener, GetLocation.LocationListener {

    /**
     * The last clicked view; the recorder and the area popup use it as their anchor, even when
     * they open later from a callback.
     */
    private View view;
    private ImageView mLine;
    private GridLayoutManager mLayoutManager;
    private LinearLayout typeLayout;
    private Button GoalCancel, GoalConfirm;
    private RelativeLayout galleryLayout, rl_zhuanxiu;
    private EditText lianxiren, tele_num, show_mianji, show_loucen
            , show_aloucen = null, show_demand
            , show_price;
    private TextView show_address, show_diduang, show_leixing, show_detail, show_zhuanxiu
            , show_location, show_huxing, ptv_price, ptv_detail, title = null;
    private ImageView iv_line1;
    private RecyclerView recyclerview;
    /**
     * Image paths from the intent extra "picFileList"; at publish they are added to pictrueURLList
     * only when that list is still empty.
     */
    private ArrayList<String> picList;
    private String mLou, mALou;
    /**
     * Read from the stored user info; isNull treats a negative value as not logged in.
     */
    private int userId;
    /**
     * Reused to start child activities, so after onClick it no longer holds the intent that
     * launched this screen.
     */
    private Intent intent;
    /**
     * typeId comes from the intent (default -1) or from loaded details, and the values 39890 and
     * 39891 make the layout field optional; id greater than 0 means edit mode, which loads details
     * and publishes as "needupdate".
     */
    private int typeId, id;
    /**
     * Numeric area id sent with the listing; the community search only opens when it is greater
     * than 0.
     */
    private int areaid;
    private String address, goalName;
    /**
     * areas holds the community text returned by SearchAddress; when set, it replaces address at
     * publish.
     */
    private String mHuXing, mTitle, mArea, mDetail, telephone, areas;
    /**
     * mLongitude/mLatitude are the community coordinates sent with the listing; when mLongitude is
     * null at publish, the contact address coordinates longitude/latitude are used instead.
     */
    private String contact, mLongitude = null, mLatitude = null;
    private String typename, keyWord;
    private String areaName, mCity;
    /**
     * While this default is held, handler case 106 treats the area as not yet chosen and fills it
     * from the location fix.
     */
    private String mAreaId = "3765";
    private CityInfo cityInfo;
    private String mZXiuDatas[];
    private WheelView mZXiuGoal;
    private Dialog dlg;
    private View mContent;
    /**
     * Decoration code sent to the server: "1", "2" or "3" for the three decoration labels; it
     * starts as "2" in sale mode and stays null in rent mode.
     */
    private String zhuangXiu;
    /**
     * Path of the voice recording sent with the listing; it may start from a recording already
     * held in Const.recordPath.
     */
    private String filePath = null;
    private String mLocation, mAddress, mPrice;
    private String tel, contactren, mTing, mShi, mWei;
    /**
     * isPub sends the user to PublishSuccess after a successful publish; isLocation is true only
     * when neither the intent nor Const supplied a contact address, which lets the first location
     * fix fill it.
     */
    private boolean isPub, isLocation, isVoice, isSale;
    private Boolean isFromAlter;
    /**
     * Set by DetailDescribe; in edit mode the voice path is sent only when this is true.
     */
    private Boolean isRemoveVoice = false;
    private WaitProgressDialog dialog;
    /**
     * longitude/latitude belong to the contact address and come from Const, the location fix or
     * AddressManage.
     */
    private String moduleName, houseName, longitude, latitude;
    private boolean isRestart = false;

    /**
     * Last fix stored by getLocation and read in handler case 106.
     */
    private Address locAddress;
    private Double locLongitude, locLatitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_saleorrent_publish_layout);
        // The views must be bound first, because getData writes intent values straight into them.
        initContentView();
        getData();
    }

    /**
     * 初始化布局
     */
    private void initContentView() {
        title = (TextView) findViewById(R.id.title);

        rl_zhuanxiu = (RelativeLayout) findViewById(R.id.rl_zhuanxiu);
        ptv_price = (TextView) findViewById(R.id.ptv_price);
        iv_line1 = (ImageView) findViewById(R.id.iv_line1);
        show_demand = (EditText) findViewById(R.id.show_demand);
        show_location = (TextView) findViewById(R.id.show_location);
        show_diduang = (TextView) findViewById(R.id.show_diduang);
        show_huxing = (TextView) findViewById(R.id.show_huxing);
        show_loucen = (EditText) findViewById(R.id.show_loucen);
        show_aloucen = (EditText) findViewById(R.id.show_aloucen);
        show_zhuanxiu = (TextView) findViewById(R.id.show_zhuanxiu);
        show_leixing = (TextView) findViewById(R.id.show_leixing);
        show_price = (EditText) findViewById(R.id.show_price);
        show_mianji = (EditText) findViewById(R.id.show_mianji);
        show_detail = (TextView) findViewById(R.id.show_detail);
        show_address = (TextView) findViewById(R.id.show_address);
        lianxiren = (EditText) findViewById(R.id.lianxiren);//联系人
        tele_num = (EditText) findViewById(R.id.tele_num);//电话
        ptv_detail = (TextView) findViewById(R.id.ptv_detail);
        typeLayout = (LinearLayout) findViewById(R.id.parking_layout);
        mLine = (ImageView) findViewById(R.id.line);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);

        // Five-column vertical grid for the picked images.
        mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);

        // The listener is registered before the fix is requested, so the first result reaches
        // getLocation.
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();

        // Reuses a recording made earlier in the session, so the detail screen and the publish
        // request can see it.
        if (Const.recordPath != null) {
            filePath = Const.recordPath;
        }
    }

    /**
     * Filled on the first area click; once it has entries, later clicks reuse it without another
     * request.
     */
    private ArrayList<CityInfo> areaInfos = null;

    private void getData() {
        areaInfos = new ArrayList<CityInfo>();

        userId = StringUtil.getUserInfo(this).getUserId();

        intent = getIntent();
        id = intent.getIntExtra("id", 0);
        isPub = intent.getBooleanExtra("ispub", false);
        isSale = intent.getBooleanExtra("isSale", false);
        typeId = intent.getIntExtra("typeid", -1);
        typename = intent.getStringExtra("typename");
        keyWord = intent.getStringExtra("keyword");
        mTitle = intent.getStringExtra("key");
        mPrice = intent.getStringExtra("price");
        mTing = intent.getStringExtra("hall");
        mShi = intent.getStringExtra("room");
        mWei = intent.getStringExtra("toilet");
        moduleName = intent.getStringExtra("moduleName");
        houseName = intent.getStringExtra("houseName");
        mLongitude = intent.getStringExtra("longitude");
        mLatitude = intent.getStringExtra("latitude");
        isVoice = intent.getBooleanExtra("isVoice", false);
        picList = intent.getStringArrayListExtra("picFileList");
        show_leixing.setText(typename);

        // The contact block is filled from the first source that has an address: the intent
        // extras, then the Const.v* values (which also supply the contact coordinates), and
        // otherwise the first location fix through isLocation.
        if (intent.getStringExtra("address") != null && !"".equals(intent.getStringExtra("address"))) {
            //联系人信息
            show_address.setText(intent.getStringExtra("address"));
            lianxiren.setText(intent.getStringExtra("name"));
            tele_num.setText(intent.getStringExtra("tel"));
        } else if (Const.vAddress != null && !"".equals(Const.vAddress)) {
            show_address.setText(Const.vAddress);
            lianxiren.setText(Const.vContact);
            tele_num.setText(Const.vTel);
            longitude = Const.vLongitude;
            latitude = Const.vLatitude;
        } else {
            isLocation = true;
        }

        isFromAlter = intent.getBooleanExtra("isFromAlter", false);
        // In the voice flow, "areaId" must be a numeric string, because Integer.valueOf throws
        // NumberFormatException otherwise. The area name comes from CityDao, and the layout shows,
        // for example, room "3", hall "2", toilet "1" as "3室   2厅   1卫".
        if (isVoice) {
            mAreaId = intent.getStringExtra("areaId");
            show_demand.setText(mTitle);
            show_detail.setText(mTitle);
            show_price.setText(mPrice);
            show_diduang.setText(houseName);
            show_huxing.setText(mShi + "室   " + mTing + "厅   " + mWei + "卫");
            CityDao cityDao = new CityDao(this);
            areaid = Integer.valueOf(mAreaId);
            show_location.setText(cityDao.getCityId(mAreaId).getAreaname());
        }
        // For these two type ids the type row and its divider are hidden, and isNull also skips
        // the layout check.
        if (typeId == 39890 || typeId == 39891) {
            typeLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
        // Rent mode retitles the page, hides the decoration row and renames the price and detail
        // labels, so zhuangXiu stays null.
        if (isSale) {
            show_zhuanxiu.setText("普通装修");
            zhuangXiu = "2";
        } else {
            title.setText("出租发布");
            iv_line1.setVisibility(View.GONE);
            rl_zhuanxiu.setVisibility(View.GONE);
            ptv_price.setText("租        价");
            ptv_detail.setText("出租详情");
        }

        // Edit mode creates a dialog that cannot be cancelled, and DetailsAsyncTask.onPostExecute
        // cancels it when the response arrives.
        if (id > 0) {
            dialog = new WaitProgressDialog(this);
            dialog.setCancelable(false);
            getDetailsData();
        }

        initImagePublish(recyclerview, 4);
    }

    /**
     * Runs on the main thread; JsonTools gets it for the parse error toasts 103–105, and
     * getLocation posts 106 to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(HouseSalePublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseSalePublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HouseSalePublish.this, "获取数据异常");
                    break;
                case 106:
                    // A fix without a district is ignored entirely.
                    if (locAddress.district != null) {
                        // The contact address and its coordinates are filled from the first usable
                        // fix only, then isLocation is cleared so later fixes keep the user's
                        // edits.
                        if (isLocation) {
                            show_address.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);
                            longitude = "" + locLongitude;
                            latitude = "" + locLatitude;
                            isLocation = false;
                        }
                        // The voice flow, the area popup, loaded details and an earlier fix all
                        // set mAreaId. In that case the fix may
                        // still fill the contact address but leaves the area, community and
                        // coordinates alone.
                        if (!mAreaId.equals("3765") && mAreaId != null) {//手动选择地区
                            return;
                        }
                        // Maps the fix's city name to an area record. The area shows the city and
                        // the community shows district, street and number. Once mAreaId holds the
                        // looked-up id, later fixes stop at the check above unless that id is
                        // itself 3765.
                        CityDao dao = new CityDao(HouseSalePublish.this);
                        CityInfo cityInfo = dao.getCity(locAddress.city);
                        areaid = cityInfo.getAreaid();
                        mAreaId = areaid + "";
                        show_location.setText(locAddress.city);
                        show_diduang.setText(locAddress.district + locAddress.street + locAddress.streetNumber);

                        // The fix coordinates become the community coordinates sent with the
                        // listing.
                        mLongitude = locLongitude + "";
                        mLatitude = locLatitude + "";
                    }
                    break;
            }
        }
    };

    /**
     * Listing parsed by DetailsAsyncTask. onPostExecute runs on the main thread, so this is
     * assigned before handler2 handles any message posted during parsing.
     */
    private CommonListInfo info;
    /**
     * 通过Handler更新UI
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(HouseSalePublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseSalePublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HouseSalePublish.this, "获取数据异常");
                    break;
                case 0x66:
                    if (info != null) {
                        // Taking over the stored category and area; once mAreaId is set here, a
                        // later location fix no longer replaces the area.
                        typeId = info.getCatid();
                        show_demand.setText(info.getTitle());
                        areaid = info.getAreaid();
                        mAreaId = areaid + "";
                        show_location.setText(info.getArea() + "");//所在区域
                        show_diduang.setText(info.getCommunity() + "");//地点
                        mShi = info.getRoom();
                        mTing = info.getHall();
                        mWei = info.getToilet();
                        show_huxing.setText(mShi + "室   " + mTing + "厅   " + mWei + "卫");
                        show_loucen.setText(info.getFloor());
                        show_aloucen.setText(info.getTotalfloor());
                        show_leixing.setText(info.getHouseType());
                        // A price of "面议" is shown as "0" in the numeric price field.
                        if ("面议".equals(info.getPrice())) {
                            show_price.setText("0");
                        } else {
                            show_price.setText(info.getPrice());
                        }
                        // Typeid 0 switches to the rent layout and 1 marks a sale; any other value
                        // leaves isSale as the intent set it.
                        if (info.getTypeid() == 0) {
                            isSale = false;
                            title.setText("出租发布");
                            iv_line1.setVisibility(View.GONE);
                            rl_zhuanxiu.setVisibility(View.GONE);
                            ptv_price.setText("租        价");
                            ptv_detail.setText("出租详情");
                        } else if (info.getTypeid() == 1) {
                            isSale = true;
                        }
                        // Drops the last character of the stored area. For example, a 4-character
                        // value keeps its first 3, and an empty string makes substring throw
                        // StringIndexOutOfBoundsException.
                        if (info.getHouseArea() != null) {
                            int longHouse = info.getHouseArea().length();
                            String bHouse = info.getHouseArea().substring(0, longHouse - 1);
                            show_mianji.setText(bHouse);
                        }
                        show_detail.setText(info.getRemark());
                        show_address.setText(info.getAddress());
                        lianxiren.setText(info.getLianxiren());
                        tele_num.setText(info.getInfo().getTel());
                        // Maps the decoration label to its code; an unknown label keeps the
                        // previous zhuangXiu.
                        if (info.getTypeid() == 1 && isSale) {
                            if ("毛坯".equals(info.getZhuangxiu())) {
                                show_zhuanxiu.setText("毛坯");
                                zhuangXiu = "1";
                            } else if ("普通装修".equals(info.getZhuangxiu())) {
                                show_zhuanxiu.setText("普通装修");
                                zhuangXiu = "2";
                            } else if ("精装修".equals(info.getZhuangxiu())) {
                                show_zhuanxiu.setText("精装修");
                                zhuangXiu = "3";
                            }
                        }
                        //初始化语音
                        if (info.getFile() != null || "".equals(info.getFile())) {
                            filePath = info.getFile();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The API annotation is needed because the record case calls setPermission, which carries the
     * same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Kept as the anchor for popups shown later from callbacks.
        view = v;
        switch (v.getId()) {
            case R.id.rl_diduang:
                // The community search needs an area. When the area came from the popup, the four
                // municipalities send the province as city and the chosen city as district; for
                // example, province 北京 with city A gives city=北京 and district=A. Otherwise the
                // shown area text is sent as city.
                if (areaid > 0) {
                    intent = new Intent(this, SearchAddress.class);
                    if (isSelect) {
                        if (!mProvince.equals("北京")
                                && !mProvince.equals("上海")
                                && !mProvince.equals("天津")
                                && !mProvince.equals("重庆")) {
                            intent.putExtra("city", mCity);
                        } else {
                            intent.putExtra("city", mProvince);
                            intent.putExtra("district", mCity);
                        }
                    } else {
                        intent.putExtra("city", show_location.getText().toString());
                    }
                    startActivityForResult(intent, 101);
                } else {
                    ToastUtil.showMsg(this, "请先选择所在区域");
                }
                break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.rl_huxing:

                selectPicker();
                break;
            case R.id.rl_detail:
                // The detail editor gets the current text and voice path; a result with code 15
                // under request 11 brings both back.
                intent = new Intent(this, DetailDescribe.class);
                intent.putExtra("detail", "" + show_detail.getText().toString());
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);
                break;
            case R.id.record:
                setPermission();
                break;
            case R.id.btn_camera:
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.title_layout:
                popupBuyDialog(1, null);
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_voice:
                // Voice input clears the field, then appends each recognized piece and moves the
                // caret to the end.
                show_demand.setText(null);
                showIatDialog(false);
                setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
                    @Override
                    public void getContent(String content) {
                        show_demand.append(content);
                        show_demand.setSelection(show_demand.length());
                    }
                });
                break;
            case R.id.rl_location:
                // A cached area list opens the popup at once; otherwise getAreaInfo3 loads it, and
                // areaListener shows the popup when it arrives.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(this, areaInfos, X, Y, 2);
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener3);
                } else {
                    getAreaInfo3(0);
                    setAreaListener(areaListener);
                }
                break;
            case R.id.bt_fabu:
                isNull();
                break;
            case R.id.rl_zhuanxiu:
                zhuangxiuWheel();
                break;
            case R.id.change:
                // AddressManage returns the chosen contact through Const fields, which
                // onActivityResult reads under request 0x66.
                isRestart = true;
                intent = new Intent(this, AddressManage.class);
                startActivityForResult(intent, 0x66);
                break;
            default:
                break;
        }
    }

    /**
     * Copies every field, then checks them in a fixed order; the first failing check shows its
     * toast and nothing is sent. The address sent is the community text, or the contact address
     * when that is empty.
     */
    private void isNull() {
        mTitle = show_demand.getText().toString();
        mAddress = show_location.getText() + "";
        mLocation = show_diduang.getText() + "";
        mLou = show_loucen.getText().toString();
        mALou = show_aloucen.getText().toString();
        mHuXing = show_huxing.getText().toString();
        mPrice = show_price.getText().toString();
        mArea = show_mianji.getText().toString();
        mHuXing = show_huxing.getText().toString();
        mDetail = show_detail.getText() + "";
        contact = lianxiren.getText().toString();
        telephone = tele_num.getText().toString();
        address = show_diduang.getText().toString();
        if (TextUtils.isEmpty(address)) {
            address = show_address.getText().toString();
        }

        if (TextUtils.isEmpty(mTitle)) {
            //提示不能为空
            ToastUtil.showMsg(this, "房源描述不能为空");
        } else if (TextUtils.isEmpty(mAddress)) {
            ToastUtil.showMsg(this, "所在区域不能为空");
        }

        else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showMsg(this, "联系人不能为空");
        } else if (TextUtils.isEmpty(mHuXing) && typeId != 39890 && typeId != 39891) {
            ToastUtil.showMsg(this, "户型不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showMsg(this, "电话不能为空");
        } else if (contact.length() < 2) {
            ToastUtil.showMsg(this, "联系人至少为2个字");
        } else if (userId < 0) {
            ToastUtil.showMsg(this, "请先登录");
            intent = new Intent(this, UserLogin.class);
            startActivity(intent);
        } else {
            // A fresh dialog must exist before PurchaseAsyncTask.onPreExecute shows it.
            dialog = new WaitProgressDialog(this);
            getPublish();
        }
    }

    private void getPublish() {
        // No request is started when offline; only a toast is shown.
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getDetailsData() {
        // Same network check as getPublish; when offline, the form keeps its intent values.
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Shows a bottom sheet with a wheel of decoration labels; Confirm writes the label and its
     * code, and Cancel or a touch outside leaves both unchanged.
     */
    private void zhuangxiuWheel() {
        CityList list = new CityList();
        mZXiuDatas = list.getZhuangXiuData();
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mZXiuGoal = (WheelView) mContent.findViewById(R.id.id_province);
        GoalCancel = (Button) mContent.findViewById(R.id.cancel);
        GoalConfirm = (Button) mContent.findViewById(R.id.confirm);

        mZXiuGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mZXiuDatas));
        // The wheel starts on the second label.
        mZXiuGoal.setCurrentItem(1);
        mZXiuGoal.addChangingListener(this);
        mZXiuGoal.setVisibleItems(5);
        updateGoalState();

        // The oversized minimum width makes the content fill the screen width, and BOTTOM gravity
        // pins the dialog to the lower edge.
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
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        GoalConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int pCurrent1 = mZXiuGoal.getCurrentItem();
                // The chosen index reads mZXiuDatas; a label that matches none of the three keeps
                // the earlier zhuangXiu.
                goalName = mZXiuDatas[pCurrent1];
                show_zhuanxiu.setText(goalName);
                if ("毛坯".equals(goalName)) {
                    zhuangXiu = "1";
                } else if ("精装修".equals(goalName)) {
                    zhuangXiu = "3";
                } else if ("普通装修".equals(goalName)) {
                    zhuangXiu = "2";
                }
                dlg.dismiss();
            }
        });
    }

    /**
     * Rebuilds the adapter while keeping the current index; onChanged calls this on every wheel
     * move.
     */
    private void updateGoalState() {
        int pCurrent1 = mZXiuGoal.getCurrentItem();
        mZXiuGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mZXiuDatas));
        mZXiuGoal.setCurrentItem(pCurrent1);
    }

    private WheelMain wheelMain;

    /**
     * Same bottom-sheet pattern with WheelMain's layout picker; Confirm stores the label for
     * display and the room, hall and toilet counts separately, and only the counts are sent at
     * publish.
     */
    private void selectPicker() {
        dlg = new Dialog(this, R.style.ActionSheet);
        View timeview = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        Button cancel1 = (Button) timeview.findViewById(R.id.cancel);
        Button confirm1 = (Button) timeview.findViewById(R.id.confirm);
        final int screenWidth = 10000;
        final ScreenInfo screenInfo1 = new ScreenInfo(this);
        wheelMain = new WheelMain(timeview, true);
        wheelMain.screenheight = screenInfo1.getHeight();
        wheelMain.getHuXingPicker();
        cancel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        confirm1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                show_huxing.setText(wheelMain.getHuXing());
                mShi = wheelMain.getShi();
                mTing = wheelMain.getTing();
                mWei = wheelMain.getWei();
                dlg.dismiss();
            }
        });
        timeview.setMinimumWidth(screenWidth);
        Window w1 = dlg.getWindow();
        WindowManager.LayoutParams lp1 = w1.getAttributes();
        lp1.x = 0;
        final int cMakeBottom = -1000;
        lp1.y = cMakeBottom;
        lp1.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp1);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(timeview);
        dlg.show();
    }

    /**
     * Results from child activities arrive mostly through static Const fields, which are nulled
     * after reading so a later return cannot reuse stale values.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // isLocation is cleared so a later fix cannot overwrite the chosen contact. tel,
            // contactren and address are fields, so a return without a new choice shows the
            // previous values again.
            case 0x66:
                if (Const.cAddress != null) {
                    isLocation = false;
                    tel = Const.tell;
                    contactren = Const.contact;
                    address = Const.cAddress;
                    longitude = Const.longitude;
                    latitude = Const.latitude;
                    Const.longitude = null;
                    Const.latitude = null;
                    Const.cAddress = null;
                    Const.tell = null;
                    Const.contact = null;
                }
                if (tel != null) {
                    tele_num.setText(tel);
                }
                if (contactren != null) {
                    lianxiren.setText(contactren);
                }
                if (address != null) {
                    show_address.setText(address);
                }
                break;
            // The community text and coordinates from SearchAddress; areas later overrides address
            // at publish.
            case 101:
                if (Const.address != null) {//地址发生改变
                    show_diduang.setText(Const.address);
                    areas = Const.address;
                    Const.address = null;
                }
                if (Const.longitude != null) {
                    mLongitude = Const.longitude;
                    Const.longitude = null;
                }
                if (Const.latitude != null) {
                    mLatitude = Const.latitude;
                    Const.latitude = null;
                }

                break;
            // Only a result with data and code 15 changes the detail text and voice path.
            case 11:
                if (data == null) {
                    return;
                }
                if (resultCode == 15) {
                    mDetail = data.getExtras().getString("Detail");
                    show_detail.setText(mDetail);
                    filePath = data.getExtras().getString("filePath");
                    isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Refreshes the decoration wheel whenever it moves.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mZXiuGoal) {
            updateGoalState();
        }
    }

    /**
     * True once an area has been picked from the popup; it decides how the city is passed to
     * SearchAddress.
     */
    private Boolean isSelect = false;
    private PermissionChecker mPermissionChecker;

    /**
     * Asks for audio and storage permissions. Whether they were granted now or already held, the
     * recorder opens under the clicked view, and a recording longer than 0 is kept here and in
     * Const.recordPath.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setCallback(new PermissionChecker.PermissionCheckCallback() {

                    @Override
                    public void onRequest() {

                    }
                    @Override
                    public void onGranted() {//首次授权成功
                        Record record = new Record(HouseSalePublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time, String path) {
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath = path;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantSuccess() {//有权限
                        Record record = new Record(HouseSalePublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time, String path) {
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath = path;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantFail() {//权限失败

                    }
                }).checkPermission();
    }

    /**
     * Only results for request code 0 are passed to the checker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private PopAreaMenu areaMenu;
    private int X = 1;
    private int Y = 1;
    private String mProvince = "";

    /**
     * An area id of 0 is ignored. A real pick sets the area, clears the community text and its
     * coordinates because they belonged to the old area, and marks isSelect.
     */
    PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
        @Override
        public void getMyContent3(CityInfo info, String province, String city, String district) {
            if (info.getAreaid() != 0) {
                mProvince = province;
                mCity = city;
                areaName = province + city;
                areaid = info.getAreaid();
                mAreaId = areaid + "";
                isSelect = true;
                show_location.setText(areaName);
                show_diduang.setText("");
                mLongitude = null;
                mLatitude = null;
            }
        }
    };

    /**
     * Caches the loaded list so later clicks skip the request, then shows the popup.
     */
    AreaListener areaListener = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            areaInfos = infos;
            areaMenu = new PopAreaMenu(HouseSalePublish.this, infos, X, Y, 1);
            areaMenu.showAsDropDownp2(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };

    /**
     * 发布信息
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... key) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            String action = "addneed";
            // Edit mode sends "needupdate", and the voice path is sent only when DetailDescribe
            // reported isRemoveVoice; otherwise it is nulled.
            if (id > 0) {
                action = "needupdate";
                if (!isRemoveVoice) {
                    filePath = null;
                }
            }
            // Without community coordinates, those of the contact address are used.
            if (mLongitude == null) {

                mLongitude = longitude;
                mLatitude = latitude;
            }
            if (areas != null) {
                address = areas;
            }
            if (keyWord == null) {
                keyWord = typename;
            }

            // The module name always follows isSale, whatever the intent passed.
            if (isSale) {
                moduleName = "出售";
            } else {
                moduleName = "出租";
            }

            // Intent images are used only when the user has picked none.
            if (picList != null) {
                if (pictrueURLList.size() < 1) {
                    pictrueURLList.addAll(picList);
                }
            }

            return MyHttpConnect.HouseSalePublish(
                    action, id, typeId, typename, userId, "5", moduleName,
                    areaid, zhuangXiu, mTitle, keyWord, mLocation,
                    mShi, mTing, mWei, mArea, mLou, mALou, mDetail + "",
                    mPrice, contact, telephone, address, mLongitude,
                    mLatitude, filePath, pictrueURLList, isSale);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closes the wait dialog before the response is checked.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + data);
            // An empty response is shown as a timeout and "error" as a data fault. Otherwise
            // JsonTools extracts the result, and only "succeed" counts as published; any other
            // result text is shown as a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(HouseSalePublish.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    ToastUtil.showMsg(HouseSalePublish.this, "发布成功");
                    if (isPub) {
                        String invite = null, itemid = null, ali = null,
                                username = null, site = null;
                        // Each optional key stays null when absent, and a JSON error leaves the
                        // rest null; PublishSuccess still opens either way.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject JObj = jsonObject.getJSONObject("data");
                            if (!JObj.isNull("yaoqing")) {
                                invite = JObj.getString("yaoqing");
                            }
                            if (!JObj.isNull("username")) {
                                username = JObj.getString("username");
                            }
                            if (!JObj.isNull("itemid")) {
                                itemid = JObj.getString("itemid");
                            }
                            if (!JObj.isNull("ali")) {
                                ali = JObj.getString("ali");
                            }
                            if (!JObj.isNull("siteid")) {
                                site = JObj.getString("siteid");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent = new Intent(HouseSalePublish.this, PublishSuccess.class);
                        intent.putExtra("typeid", 7);
                        intent.putExtra("invite", invite);
                        intent.putExtra("username", username);
                        intent.putExtra("itemid", itemid);
                        intent.putExtra("ali", ali);
                        intent.putExtra("siteid", site);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    ToastUtil.showMsg(HouseSalePublish.this, result);
                }
            }
        }
    }

    /**
     * 获取详情信息
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... key) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getxuqiushow");

            names.add("siteid");
            values.add("7");

            names.add("id");
            values.add(id + "");

            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("https://www.houseapp.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // This dialog was created in getData, which is the only caller of this task.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(HouseSalePublish.this, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取到的详情为：" + data);
                // On success the data part is parsed into info, and handler2 receives the parser's
                // messages.
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    //获取当前的data数据
                    String busInfo = JsonTools.getData(data, handler);
                    info = JsonTools.getSaleOrRentData(busInfo, handler2);
                } else {
                    ToastUtil.showMsg(HouseSalePublish.this, result);
                }
            }
        }
    }

    /**
     * A null address is ignored. Otherwise the fix is stored and 106 is posted to handler, which
     * was created on the main thread, so the view updates happen there.
     */
    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        if (address != null) {
            locAddress = address;
            locLongitude = longitude;
            locLatitude = latitude;
            handler.sendEmptyMessage(106);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so no fix arrives after the screen is gone.
        super.onDestroy();
        GetLocation.getStop();
    }
}
