/*
 * Collects a house purchase request, optionally edits an existing one, and sends it to the server
 * in the background. onCreate runs initContentView to bind the views and start location, then
 * getData to prefill the form from intent extras, shared Const values or the voice flow. When an
 * id is passed, DetailsAsyncTask fetches that entry and handler2 copies it into the views.
 * Location results, area-menu picks and results from child screens (request codes 11, 101, 102)
 * all write into the same fields and views. Publishing goes from the publish button through isNull
 * validation and getPublishData to PurchaseAsyncTask, which assembles the request from those
 * fields.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Dialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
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
 * 发布求购房屋信息
 *
 */
public class HouseBuyPublish extends BaseList implements View.OnClickListener, GetLocation.LocationListener {
    private RelativeLayout typeLayout; // 输入类型的布局
    private TextView show_leixing;// 显示类型
    private TextView show_location;// 所在地理
    private EditText show_demand;// 求购
    private TextView show_diduang;
    private TextView show_huxing;
    private TextView show_address;
    private EditText show_price; // 价格
    private EditText show_mianji; // 面积
    private TextView show_detail;// 信息描述
    private EditText lianxiren;
    private EditText tele_num;
    private ImageView mLine;
    private RelativeLayout galleryLayout;

    private String mTitle; // 标题
    private String mLocation; // 所在地区
    private String mHuXing; // 户型

    private String mArea; // 面积
    private String mDetail; // 详细描述
    private String mPrice;// 交易价
    private String contact;
    private String telephone;

    // userControl
    private int userId;
    private Intent intent;


    /**
     * 界面显示相关逻辑
     */
    private PopAreaMenu areaMenu;
    private WaitProgressDialog dialog;
    private GridLayoutManager mLayoutManager; // 九宫格 摆放图片
    private RecyclerView recyclerview; //放图片的布局
    private boolean isRestart = false;

    // 所在位置选择相关
    private ArrayList<CityInfo> areaInfos = null;
    private int X = 1;
    private int Y = 1;
    /**
     * The default value marks "no region chosen yet": handler message 106 then replaces the region
     * with the located city. Voice launches overwrite it with the "areaId" extra.
     */
    private String mAreaId = "3765"; // 所在地区 默认
    private String mCity;
    private String areaName; // 地址选择 城市
    /**
     * Stays 0 until a region is known, and the spot picker (rl_diduang) refuses to open while it
     * is 0. It is set by the voice extras, the located city, an area-menu pick or a fetched entry,
     * and it is sent as the region id on publish.
     */
    private int areaid; // 地址ID
    /**
     * Set only from the SearchAddress result (request 101). When non-null it replaces address at
     * publish time.
     */
    private String areas; // 选择的地段地址
    /**
     * Address coordinates, filled from saved Const values, the address manager or the location
     * callback. They are used only as a fallback for mLongitude/mLatitude.
     */
    private String latitude; // 纬度
    private String longitude; // 经度
    /**
     * Spot coordinates actually sent to the server. They come from the intent, the located
     * position or SearchAddress.
     */
    private String mLongitude; // 经度
    private String mLatitude; // 纬度
    private String address; // 地址
    private String tel; // 电话
    private String contactren; // 联系人
    /**
     * Latest location callback values, stored here so handler message 106 can apply them to the
     * views.
     */
    private Address locAddress;
    private Double locLongitude;
    private Double locLatitude;
    /**
     * True only when neither the intent nor Const.vAddress supplied an address. Only then does the
     * located address fill the address view and coordinates.
     */
    private boolean isLocation; // 是否是定位
    private String mProvince; // 省
    /**
     * Voice file sent with the request. It starts from Const.recordPath and is replaced by a new
     * recording, the DetailDescribe result or a fetched entry.
     */
    private String filePath = null; // 语音文件路径

    /**
     * 语音合成 识别相关逻辑
     **/
    private boolean isVoice; // 是否语音合成跳过来的
    private String keyWord;
    private String typeName;
    private String moduleName;
    private int typeId;
    private int siteid;
    private int id;
    private String houseName;
    private String mToilet;
    private String mHall;
    private String mRoom;
    private String mDiDuan;
    /**
     * Set from the DetailDescribe result. When editing (id > 0) and this is still false, filePath
     * is cleared before upload.
     */
    private Boolean isRemoveVoice = false;
    /**
     * Picture paths from the intent. They are added to pictrueURLList at publish only when that
     * list is empty, so they are never added twice.
     */
    private ArrayList<String> picList;

    /**
     * 语音合成 识别相关逻辑结束********
     */

    // 开启权限申请工具类

    private PermissionChecker mPermissionChecker;
    private Dialog dlg;// 户型选择弹出窗
    private WheelMain
            wheelMain;

    /**
     * True after a region is picked from the area menu. It decides whether SearchAddress receives
     * mProvince/mCity or the region view's text.
     */
    private Boolean isSelect = false; // 是否 点击选择框复制

    /**
     * Last clicked view, kept because the area menu and recorder popups are anchored to it after
     * asynchronous callbacks.
     */
    private View view;
    /**
     * Entry fetched by DetailsAsyncTask. When editing, its catid overrides typeId at publish time.
     */
    private CommonListInfo info; // 求购显示 信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_buy_publish_layout);
        // Must run before getData, which writes into the views bound here.
        initContentView();

        getData();

    }

    private void initContentView() {
        show_demand = findViewById(R.id.show_demand);
        show_location = findViewById(R.id.show_location);
        show_diduang = findViewById(R.id.show_diduang);
        show_huxing = findViewById(R.id.show_huxing);
        show_leixing = findViewById(R.id.show_leixing);
        show_price = findViewById(R.id.show_price);
        show_mianji = findViewById(R.id.show_mianji);
        show_detail = findViewById(R.id.show_detail);
        show_address = findViewById(R.id.show_address);
        lianxiren = findViewById(R.id.lianxiren);
        tele_num = findViewById(R.id.tele_num);
        typeLayout = findViewById(R.id.rl_huxing);
        mLine = findViewById(R.id.line);
        galleryLayout = findViewById(R.id.gallery_layout);
        recyclerview = findViewById(R.id.recycler_view);
        // Five-column vertical grid for the picture thumbnails.
        mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);

        // 定位
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();
        // Reuses a recording path kept in the shared Const, so an earlier recording is picked up
        // by a new instance.
        if (Const.recordPath != null) {
            filePath = Const.recordPath; // 录音文件路径
        }
    }

    /**
     * 读取传入的求购信息
     */
    private void getData() {
        areaInfos = new ArrayList<CityInfo>();
        intent = getIntent();
        // A default of 0 means a new request; a positive id switches to edit mode and triggers the
        // detail fetch below.
        id = intent.getIntExtra("id", 0); // 简单求购 信息id
        siteid = intent.getIntExtra("siteid", -1);
        typeId = intent.getIntExtra("typeid", -1);
        keyWord = intent.getStringExtra("keyword"); // 关键词
        mTitle = intent.getStringExtra("key");
        mPrice = intent.getStringExtra("price");
        mHall = intent.getStringExtra("hall");
        mRoom = intent.getStringExtra("room");
        mToilet = intent.getStringExtra("toilet");
        moduleName = intent.getStringExtra("moduleName");
        houseName = intent.getStringExtra("houseName");
        mLongitude = intent.getStringExtra("longitude"); // 经度
        mLatitude = intent.getStringExtra("latitude"); // 纬度
        isVoice = intent.getBooleanExtra("isVoice", false);
        typeName = intent.getStringExtra("typename");
        picList = intent.getStringArrayListExtra("picFileList");
        show_leixing.setText(typeName);
        // Address sources in priority order: intent extras (with contact and phone), then saved
        // Const.v* values with their coordinates, otherwise the located address.
        if (intent.getStringExtra("address") != null && !"".equals(intent.getStringExtra("address"))) {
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

        // For this one type id, the layout row and its divider line are hidden.
        if (typeId == 39893) {
            typeLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }

        // Voice launches prefill the form, and the title fills both the demand and detail views.
        // The "areaId" extra must be a numeric string, otherwise Integer.valueOf throws
        // NumberFormatException.
        if (isVoice) {
            mAreaId = intent.getStringExtra("areaId");
            show_demand.setText(mTitle);
            show_detail.setText(mTitle);
            show_price.setText(mPrice);
            show_diduang.setText(houseName);
            // Joins the room, hall and toilet values with fixed text between them. handler2 builds
            // the layout text the same way.
            show_huxing.setText(mRoom + "\u5ba4   " + mHall + "\u5385   " + mToilet + "\u536b");
            CityDao cityDao = new CityDao(this);
            areaid = Integer.valueOf(mAreaId);
            show_location.setText(cityDao.getCityId(mAreaId).getAreaname());
        }

        initImagePublish(recyclerview, 2);

        // A negative user id is treated by isNull as not logged in.
        userId = StringUtil.getUserInfo(this).getUserId();

        // The dialog is created before the task because DetailsAsyncTask.onPreExecute shows it.
        if (id > 0) { // id>0 来自于详细界面
            // 获取数据
            dialog = new WaitProgressDialog(this);
            getDetailsData();
        }
    }

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        // Callbacks without an address are ignored. Otherwise the values are stored first and
        // message 106 makes the handler apply them.
        if (null != address) {
            locAddress = address;
            locLongitude = longitude;
            locLatitude = latitude;
            handler.sendEmptyMessage(106);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Stored for popups that open later, such as the area menu after loading or the recorder
        // after the permission grant.
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                // 返回
                finish();
                break;
            case R.id.bt_fabu:
                isNull();
                break;
            case R.id.record:
                setPermission();
                break;
            // AddressManage hands its choice back through Const fields, which are read under
            // request code 102.
            case R.id.change: // 快速填写
                isRestart = true;
                intent = new Intent(this, AddressManage.class);
                startActivityForResult(intent, 102);
                break;

            // Passes the current description and voice path. The result comes back under request
            // 11 with result code 15.
            case R.id.rl_detail:
                intent = new Intent(this, DetailDescribe.class);
                intent.putExtra("detail", "" + show_detail.getText().toString());
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);
                break;
            case R.id.rl_diduang: // 详细地址
                // 选择地址 配社区选择
                if (areaid > 0) {
                    intent = new Intent(this, SearchAddress.class);
                    if (isSelect) {
                        // For these four province values, the province is sent as the city and the
                        // city as the district; any other province sends the city alone.
                        if (mProvince.equals("\u5317\u4eac") || mProvince.equals("\u4e0a\u6d77")
                                || mProvince.equals("\u5929\u6d25") || mProvince.equals("\u91cd\u5e86")) {
                            intent.putExtra("city", mProvince);
                            intent.putExtra("district", mCity);
                        } else {
                            intent.putExtra("city", mCity);
                        }
                    } else {
                        intent.putExtra("city", show_location.getText().toString());
                    }
                    startActivityForResult(intent, 101);
                } else {
                    ToastUtil.showMsg(this, "\u8bf7\u5148\u9009\u62e9\u6240\u5728\u5730\u533a");
                }

                break;
            case R.id.rl_huxing: // 选择户型
                selectPicker();
                break;

            case R.id.rl_location: // 所在区域
                // The area list is cached after the first load. The first tap calls
                // getAreaInfo3(0), and areaListener opens the menu once the data arrives.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(this, areaInfos, X, Y, 2);
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener3);
                } else {
                    getAreaInfo3(0);
                    // 先进行城市信息的加载
                    setAreaListener(areaListener);
                }
                break;
            case R.id.btn_camera:
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;

            // Voice input clears the title, then appends each recognized piece and moves the
            // cursor to the end.
            case R.id.iv_voice:
                show_demand.setText(null);
                showIatDialog(false);
                setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

                    @Override
                    public void getContent(String str) {
                        show_demand.append(str);
                        //设置光标的位置
                        show_demand.setSelection(show_demand.length());
                    }


                });
                break;

            default:
                break;
        }
    }

    /**
     * Reads every form field and runs the checks in order, stopping at the first failure with a
     * toast. The order is title, region, layout, contact, phone, contact length of at least 2,
     * then login. For example, a contact of one character passes the empty check but fails the
     * length check.
     */
    private void isNull() {
        mTitle = show_demand.getText().toString();// 求购
        mLocation = show_location.getText().toString(); // 所在地址
        mDiDuan = show_diduang.getText().toString(); // 地段
        mHuXing = show_huxing.getText().toString(); // 户型
        mPrice = show_price.getText().toString(); // 价格
        mArea = show_mianji.getText().toString(); // 面积
        mDetail = show_detail.getText().toString(); // 描述上传文本
        contact = lianxiren.getText().toString(); // 联系人
        telephone = tele_num.getText().toString(); // 电话
        // The spot text is preferred as the address, with the address view as fallback when the
        // spot is empty.
        address = show_diduang.getText().toString();

        if (TextUtils.isEmpty(address)) {
            address = show_address.getText().toString();
        }
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.showMsg(this, "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.showMsg(this, "\u6240\u5728\u5730\u533a\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(mHuXing)) {
            ToastUtil.showMsg(this, "\u671f\u671b\u6237\u578b\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showMsg(this, "\u8054\u7cfb\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showMsg(this, "\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (contact.length() < 2) {
            ToastUtil.showMsg(this, "\u8054\u7cfb\u4eba\u81f3\u5c11\u4e3a2\u4e2a\u5b57");
        } else if (userId < 0) {
            ToastUtil.showMsg(this, "\u8bf7\u5148\u767b\u5f55");
            intent = new Intent(this, UserLogin.class);
            startActivity(intent);
        } else {
            // Created non-cancelable before the task, because onPreExecute shows it and
            // onPostExecute cancels it.
            dialog = new WaitProgressDialog(this);
            dialog.setCancelable(false);
            getPublishData();
        }
    }

    private void getPublishData() {

        // When offline only a toast is shown and no request is sent.
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }

    private void getDetailsData() {

        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528");
        }
    }

    class PurchaseAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            String status;
            // Editing uses status "needupdate" and the fetched category id; a new request uses
            // "addneed".
            if (id > 0) { // 修改已有信息
                if (info != null) {
                    typeId = info.getCatid();
                }
                status = "needupdate";
                // On update the voice file is sent only when DetailDescribe reported isRemoveVoice
                // as true.
                if (!isRemoveVoice) {
                    filePath = null;
                }
            } else {
                status = "addneed";
            }

            // When no spot coordinates exist, the address coordinates are used. Both may still be
            // null.
            if (mLongitude == null) {
                mLongitude = longitude;
                mLatitude = latitude;
            }

            if (areas != null) {
                address = areas;
            }

            // With no keyword from the intent, the type name is sent as the keyword.
            if (keyWord == null) {
                keyWord = typeName;
            }
            if (picList != null && pictrueURLList.size() < 1) {
                pictrueURLList.addAll(picList);
            }
            // The fixed second-group arguments ("5" and the literal text) are passed unchanged for
            // every request.
            return MyHttpConnect.HouseBuyPublish(status, id, typeId, typeName, userId,
                    "5", "\u6c42\u8d2d", areaid, mTitle, keyWord, mLocation, mRoom, mHall,
                    mToilet, mArea, "" + mDetail, mPrice, contact, telephone,
                    address, mLongitude, mLatitude, filePath, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("\u53d1\u5e03\u4fe1\u606f\u4e3a\uff1a" + result);
            // An empty result only shows a toast, and the form stays open for another try.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(HouseBuyPublish.this, "\u8fde\u63a5\u8d85\u65f6");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    // 有效数据
                    String flag = JsonTools.getResult(result, handler);
                    if (flag.equals("succeed")) {
                        if (id > 0) {
                            ToastUtil.showMsg(HouseBuyPublish.this, "\u4fee\u6539\u6210\u529f");
                            finish();
                        } else {
                            ToastUtil.showMsg(HouseBuyPublish.this, "\u53d1\u5e03\u6210\u529f");
                            // 数据解析
                            JSONObject obj = null;
                            String invite = null;
                            String username = null;
                            String itemid = null;
                            String ali = null;
                            String site = null;
                            try {
                                // Each field of "data" is read only when present, so missing keys
                                // stay null. A parse failure still opens PublishSuccess, with all
                                // extras null.
                                obj = new JSONObject(result).getJSONObject("data");
                                if (!obj.isNull("catid")) {
                                    obj.getString("catid");
                                }

                                if (!obj.isNull("yaoqing")) {
                                    invite = obj.getString("yaoqing");
                                }

                                if (!obj.isNull("username")) {
                                    username = obj.getString("username");
                                }

                                if (!obj.isNull("itemid")) {
                                    itemid = obj.getString("itemid");
                                }

                                if (!obj.isNull("ali")) {
                                    ali = obj.getString("ali");
                                }

                                if (!obj.isNull("siteid")) {
                                    site = obj.getString("siteid");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent = new Intent(HouseBuyPublish.this,
                                    PublishSuccess.class);
                            // PublishSuccess receives a fixed type id of 7, plus the values parsed
                            // above.
                            intent.putExtra("typeid", 7);
                            intent.putExtra("invite", invite); // 加好友的id
                            intent.putExtra("username", username); // 加好友的账号
                            intent.putExtra("itemid", itemid); // 分享id
                            intent.putExtra("ali", ali); // 支付信息
                            intent.putExtra("siteid", site); // 站点
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        ToastUtil.showMsg(HouseBuyPublish.this, flag);
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Relies on dialog having been created by isNull before execute().
            dialog.show();
        }

    }


    /**
     * 错误提示与定位结果处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 103 to 105 are error toasts; 106 applies the stored location.
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(HouseBuyPublish.this, "\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseBuyPublish.this, "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
                    break;

                case 105:
                    ToastUtil.showMsg(HouseBuyPublish.this, "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
                    break;
                case 106:
                    // Location is applied only when a district was resolved.
                    if (null != locAddress.district) { // 定位到区县
                        // Fills the address and address coordinates, and looks up the region id
                        // from the located city name through CityDao.
                        if (isLocation) {
                            show_address.setText(locAddress.city + locAddress.district +
                                    locAddress.street + locAddress.streetNumber);
                            longitude = "" + String.valueOf(locLongitude);
                            latitude = "" + String.valueOf(locLatitude);
                            // 根据定位城市获取地址ID
                            CityDao dao = new CityDao(HouseBuyPublish.this);
                            CityInfo cityInfo = dao.getCity(locAddress.city);
                            areaid = cityInfo.getAreaid();
                        }
                        // While the region is still the default, the located city becomes the
                        // region and the district plus street becomes the spot, with the located
                        // coordinates as spot coordinates.
                        if (mAreaId.equals("3765") || mAreaId == null) {
                            CityDao dao = new CityDao(HouseBuyPublish.this);
                            CityInfo cityInfo = dao.getCity(locAddress.city);
                            areaid = cityInfo.getAreaid();

                            show_location.setText(locAddress.city);
                            show_diduang.setText(locAddress.district + locAddress.street + locAddress.streetNumber); // 地段
                            mLongitude = "" + String.valueOf(locLongitude);
                            mLatitude = "" + String.valueOf(locLatitude);

                        }
                    }
                    break;
            }
        }
    };


    /**
     * 请求求购信息详情
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... param) {
            // names and values are parallel lists matched by index: action, siteid fixed at 7, the
            // entry id, and a JSON reply format.
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            names.add("action");
            values.add("getxuqiushow");
            names.add("siteid");
            values.add(7 + "");
            names.add("id");
            values.add(id + "");
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams(
                    "http://www.publish-service.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // Errors here go through handler2, which shows the same toasts as handler.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(HouseBuyPublish.this, "\u8fde\u63a5\u8d85\u65f6");
            } else {
                if (result.equals("error")) {
                    handler2.sendEmptyMessage(105);
                } else {
                    System.out.println("\u83b7\u53d6\u5230\u7684\u8be6\u60c5\u4e3a\uff1a" + result);
                    String flag = JsonTools.getResult(result, handler2);
                    if (flag.equals("succeed")) {
                        // 解析求购详情
                        String data = JsonTools.getData(result, handler2);
                        // Only stores the parsed entry. handler2 copies it into the views on
                        // message 102.
                        info = JsonTools.getHouseData(data, handler2);

                    } else {
                        ToastUtil.showMsg(HouseBuyPublish.this, flag);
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


    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // Overwrites every field with the fetched entry, including the region id,
                    // category id and layout parts that publishing reads back.
                    if (info != null) {
                        show_demand.setText(info.getTitle());  // 标题
                        areaid = info.getAreaid();
                        show_location.setText(info.getArea());  // 所在地区
                        mRoom = info.getRoom();
                        mHall = info.getHall();
                        mToilet = info.getToilet();
                        show_huxing.setText(mRoom + "\u5ba4   " + mHall + "\u5385   " + mToilet + "\u536b");  // 户型
                        show_leixing.setText(info.getCat());  // 所在分类
                        typeId = info.getCatid();
                        show_diduang.setText(info.getCommunity());  // 所在地段

                        // This one price text is shown as "0" instead of being copied.
                        if ("\u9762\u8bae".equals(info.getPrice())) {
                            show_price.setText("0");
                        } else {
                            show_price.setText(info.getPrice());  // 期望价格
                        }

                        show_mianji.setText(info.getHouseArea());  //面积
                        show_detail.setText(info.getRemark());      //描述
                        show_address.setText(info.getAddress());   //地址段
                        lianxiren.setText(info.getLianxiren());       //联系人
                        tele_num.setText(info.getInfo().getTel());              //电话
                        if (info.getFile() != null || "".equals(info.getFile())) {
                            filePath = info.getFile();
                        }
                    }

                    break;
                case 103:
                    ToastUtil.showMsg(HouseBuyPublish.this, "\u6570\u636e\u89e3\u6790\u9519\u8bef");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseBuyPublish.this, "\u6682\u65e0\u67e5\u8be2\u4fe1\u606f");
                    break;

                case 105:
                    ToastUtil.showMsg(HouseBuyPublish.this, "\u83b7\u53d6\u6570\u636e\u5f02\u5e38");
                    break;
            }

        }
    };

    /**
     * 户型选择
     */
    private void selectPicker() {
        // A new dialog is built on each call, and dlg always refers to the latest one.
        dlg = new Dialog(this, R.style.ActionSheet);
        LayoutInflater inflater = LayoutInflater.from(this);
        View timeview = inflater.inflate(R.layout.timepicker, null);
        Button cancel = timeview.findViewById(R.id.cancel);
        Button confirm = timeview.findViewById(R.id.confirm);

        ScreenInfo screenInfo = new ScreenInfo(this);
        // The wheel is set up as a layout picker inside the inflated timepicker view.
        wheelMain = new WheelMain(timeview, true);
        wheelMain.screenheight = screenInfo.getHeight();

        wheelMain.getHuXingPicker();

        // 隐藏
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });

        // 确定提交
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm copies the formatted layout text and the three separate parts sent on
                // publish.
                show_huxing.setText(wheelMain.getHuXing());
                mRoom = wheelMain.getShi();
                mHall = wheelMain.getTing();
                mToilet = wheelMain.getWei();
                dlg.dismiss();
            }
        });
        // A minimum width far larger than any screen makes the sheet as wide as the window allows.
        timeview.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Gravity BOTTOM with offset 0/-1000 pins the sheet to the bottom edge.
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true); // 点击外部关闭Dialog
        dlg.setContentView(timeview);
        dlg.show();

    }


    // 地标选择数据传递
    PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
        @Override
        public void getMyContent3(CityInfo areaInfo, String province, String city, String district) {
            // A pick with area id 0 is ignored, leaving the previous region in place.
            if (areaInfo.getAreaid() != 0) {
                mProvince = province; // 获取省
                mCity = city; // 获取市

                areaName = province + city;
                areaid = areaInfo.getAreaid();
                isSelect = true;
                show_location.setText(areaName);
                // The spot is cleared because it belonged to the previous region.
                show_diduang.setText("");
            }
        }
    };

    // 二级联动
    AreaListener areaListener = new AreaListener() {

        @Override
        public void getArea(ArrayList<CityInfo> listInfo) {
            // 将数据集传递过来
            areaInfos = listInfo;
            areaMenu = new PopAreaMenu(HouseBuyPublish.this, listInfo, X, Y, 1);
            areaMenu.showAsDropDownp2(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };

    /**
     * 详情描述 页面返回保留传输数据信息
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // A null result returns without touching any field.
                if (data == null) {
                    return;
                } else {
                    // Only result code 15 carries the description, voice path and remove flag.
                    if (resultCode == 15) {

                        mDetail = data.getExtras().getString("Detail");
                        show_detail.setText(mDetail);
                        filePath = data.getExtras().getString("filePath");
                        isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
                    }
                    break;
                }

            case 102: // 地址管理
                // The shared Const values are read once, then cleared, so a later return without a
                // new choice does not reapply them.
                if (Const.cAddress != null) {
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

                // tel, contactren and address keep values from earlier returns, so they are
                // written to the views again here.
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
            case 101: // 选择地址
                // Each shared value is consumed and set to null after reading. The spot text also
                // becomes areas, which replaces the address on publish.
                if (Const.address != null) {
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
            default:
                break;

        }
    }

    /**
     * 权限设置
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        mPermissionChecker = new PermissionChecker();
        // Recording needs both microphone and storage permissions.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission
                .WRITE_EXTERNAL_STORAGE};
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(permissions)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        // Grant paths open the recorder anchored to the clicked view. Only
                        // recordings longer than 0 are kept, and the path is also stored in
                        // Const.recordPath so a new instance of this screen picks it up.
                        Record record = new Record(HouseBuyPublish.this);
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
                    public void onGrantSuccess() {

                        Record record = new Record(HouseBuyPublish.this);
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
                    public void onGrantFail() {

                    }
                }).checkPermission();
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is forwarded to the checker.
        switch (requestCode) {
            case 0:
                mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location started in initContentView.
        GetLocation.getStop();
    }


}
