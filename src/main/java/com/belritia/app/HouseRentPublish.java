/*
 * Builds and submits a "wanted to rent" housing listing, either as a new item or as an edit of an
 * existing one when a positive id arrives in the intent. onCreate binds the views, starts a
 * location fix and fills the form from intent extras and from address values shared through Const.
 * In edit mode DetailsAsyncTask loads the item, and handler2 copies it into the form. The location
 * fix goes through handler, which can fill the address and the area. The publish button runs
 * isNull, which validates the form and then starts PurchaseAsyncTask to post every field together
 * with the voice path and pictures. Static fields in Const carry the recording path and picked
 * addresses between this screen and others.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class HouseRentPublish extends BaseList implements View.OnClickListener, GetLocation.LocationListener {

    private View view;
    //发布信息实体类
    private CommonListInfo info;
    //分类id
    private int typeId;
    //求租地段
    private PopAreaMenu areaMenu;
    //区域id
    private int areaid;
    //区域名称
    private String areaName;
    //获取的区域信息
    private ArrayList<CityInfo> areaInfos = null;
    /**
     * Passed unchanged to every PopAreaMenu built here; nothing in this class changes them.
     */
    private int X = 1;
    private int Y = 1;

    //求租标题
    private String mTitle;
    //求租地段
    private String mLocation;
    //期望户型
    private String mHuXing;
    //期望价格
    private String mPrice;
    //期望面积
    private String mArea;
    //联系人
    private String contact;
    //电话
    private String telephone;
    //地址
    private String address;
    private EditText show_demand;
    private TextView show_diduan;
    private TextView show_huxing;
    private TextView show_leixing;
    private EditText show_price;
    private EditText show_mianji;
    private TextView show_detail;
    private TextView show_address;
    private EditText lianxiren;
    private EditText tele_num;
    private int isPub;
    // 用户id
    private int userId;
    private int siteid;
    /**
     * Voice recording path sent with the listing. It is seeded from Const.recordPath and replaced
     * by a new recording, by the detail screen's result or by the loaded item's file.
     */
    private String filePath = null;
    private WheelMain wheelMain;
    private RelativeLayout typeLayout;
    private Intent intent;
    /**
     * Bottom-sheet dialog that holds the room/hall/toilet picker. Its confirm and cancel listeners
     * dismiss it through this field.
     */
    private Dialog dlg;
    /**
     * Created in getData before the detail fetch and in isNull before each publish. Both tasks'
     * onPostExecute read it, so it must exist before either task starts.
     */
    private WaitProgressDialog dialog;
    /**
     * Item id from the intent, 0 when absent. A value above 0 means edit mode: details are
     * fetched, the publish action becomes "needupdate" and validation requires the loaded info.
     */
    private int id;
    private String tel;
    private String contactren;
    /**
     * Set when the address manager is opened. onRestart fills the contact fields from the picked
     * address only when this is true.
     */
    private boolean isRestart = false;
    private String keyWord;
    //定位
    private Double locLongitude;
    private Double locLatitude;
    private Address locAddress;

    private boolean isVoice = false;
    private String houseName;
    /**
     * While this still equals its initial value, a location fix may set the area from the city
     * name. A voice extra, a loaded item or a menu pick replaces it and stops that.
     */
    private String mAreaId = "3765";
    private String typeName;
    private String mToilet;
    private String mRoom;
    private String mHall;
    /**
     * Coordinates from the intent. If still null at publish time, the fix-derived longitude and
     * latitude fields are sent instead.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * True only when neither the intent nor Const.vAddress supplied an address and none has been
     * picked or loaded since; only then does the location fix fill the address and coordinates.
     */
    private boolean isLocation;

    private ImageView mLine;
    private RelativeLayout galleryLayout;
    /**
     * String coordinates from the location fix. They are set only while isLocation is true.
     */
    private String longitude;
    private String latitude;
    private String mDetail;
    private String moduleName;
    /**
     * Picture paths passed in by the caller. They are merged into pictrueURLList at publish only
     * if that list is still empty.
     */
    private ArrayList<String> picList;
    private RecyclerView recyclerview;
    private GridLayoutManager mLayoutManager;
    private PermissionChecker mPermissionChecker;
    /**
     * Copied from the detail screen's result. In edit mode it decides whether filePath is kept or
     * cleared before sending.
     */
    private Boolean isRemoveVoice = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initContentView looks up views, and views must exist
        // before getData writes extras into them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_rent_publish_layout);
        initContentView();
        getData();
    }

    private void initContentView() {
        show_demand = (EditText) findViewById(R.id.show_demand);
        show_diduan = (TextView) findViewById(R.id.show_diduan);
        show_huxing = (TextView) findViewById(R.id.show_huxing);
        show_leixing = (TextView) findViewById(R.id.show_leixing);
        show_price = (EditText) findViewById(R.id.show_price);
        show_mianji = (EditText) findViewById(R.id.show_mianji);
        show_detail = (TextView) findViewById(R.id.show_detail);
        show_address = (TextView) findViewById(R.id.show_address);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        tele_num = (EditText) findViewById(R.id.tele_num);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_huxing);

        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        mLine = (ImageView) findViewById(R.id.line);
        recyclerview = findViewById(R.id.recycler_view);
        mLayoutManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);

        // The listener is registered before the request so the fix reaches getLocation below.
        // onDestroy stops the updates.
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();
        // Reuses a recording kept in Const from an earlier recorder session, so it is sent unless
        // replaced.
        if (Const.recordPath != null) {
            filePath = Const.recordPath;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        areaInfos = new ArrayList<CityInfo>();
        // A negative user id means no login; isNull then sends the user to UserLogin instead of
        // publishing.
        userId = StringUtil.getUserInfo(this).getUserId();

        intent = getIntent();
        id = intent.getIntExtra("id", 0);
        siteid = intent.getIntExtra("siteid", -1);
        typeId = intent.getIntExtra("typeid", -1);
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
        isVoice = intent.getBooleanExtra("isVoice", false);
        typeName = intent.getStringExtra("typename");
        picList = intent.getStringArrayListExtra("picFileList");
        show_leixing.setText(typeName);
        //获取数据
        String address = intent.getStringExtra("address");
        // Address source priority: an address extra brings its own name and tel, then a non-empty
        // Const.vAddress brings Const.vContact and Const.vTel. Otherwise isLocation lets the
        // coming fix fill the address.
        if (address == null || "".equals(address)) {
            if (Const.vAddress != null && !"".equals(Const.vAddress)) {
                show_address.setText(Const.vAddress);
                lianxiren.setText(Const.vContact);
                tele_num.setText(Const.vTel);
            } else {
                isLocation = true;
            }
        } else {
            show_address.setText(intent.getStringExtra("address"));
            lianxiren.setText(intent.getStringExtra("name"));
            tele_num.setText(intent.getStringExtra("tel"));
        }

        // Voice-prefilled path. The areaId extra must be a numeric string, since Integer.valueOf
        // parses it. The area label is then replaced by the name the city table stores for that
        // id.
        if (isVoice) {
            mAreaId = intent.getStringExtra("areaId");
            show_demand.setText(mTitle);
            show_detail.setText(mTitle);
            show_price.setText(mPrice);
            show_diduan.setText(houseName);
            // For example room "2", hall "1" and toilet "1" give "2室   1厅   1卫". Null parts print
            // as "null".
            show_huxing.setText(mRoom + "室   " + mHall + "厅   " + mToilet + "卫");
            CityDao cityDao = new CityDao(this);
            areaid = Integer.valueOf(mAreaId);
            CityInfo cityId = cityDao.getCityId(mAreaId);
            show_diduan.setText(cityId.getAreaname());
        }

        // For this type id the layout row is hidden, so the room/hall/toilet picker cannot be
        // opened.
        if (typeId == 39894) {
            typeLayout.setVisibility(View.GONE);
        }

        // Edit mode: the wait dialog is created first because DetailsAsyncTask.onPostExecute
        // checks dialog.isShowing().
        if (id > 0) {
            dialog = new WaitProgressDialog(this);
            getDetailsData();
        }
        initImagePublish(recyclerview, 4);
    }

    /**
     * 百度定位
     */
    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        // A fix without an address is dropped. Otherwise it is stored in fields and message 106 is
        // posted. The handler is built with the activity, so the view updates run on the main
        // thread.
        if (address != null) {
            locAddress = address;
            locLongitude = longitude;
            locLatitude = latitude;
            handler.sendEmptyMessage(106);
        }
    }

    /**
     * 地址信息
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(HouseRentPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseRentPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HouseRentPublish.this, "获取数据异常");
                    break;
                case 106:
                    // Two independent updates, both skipped when the fix has no district. The
                    // address and coordinates are filled only while isLocation is true. The area
                    // is set only while mAreaId still holds its initial value.
                    if (locAddress.district != null) {
                        if (isLocation) {
                            // Parts are joined with no separator: city "X", district "Y", street
                            // "Z" and number "9" give "XYZ9".
                            show_address.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);
                            longitude = "" + String.valueOf(locLongitude);
                            latitude = "" + String.valueOf(locLatitude);
                        }
                        if (mAreaId.equals("3765")) {
                            CityDao cityDao = new CityDao(HouseRentPublish.this);
                            CityInfo cityId = cityDao.getCity(locAddress.city);
                            // The area id comes from the city table, looked up by the city name of
                            // the fix. The label shows the city name itself.
                            areaid = cityId.getAreaid();
                            show_diduan.setText(locAddress.city);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取求租页面信息
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    show_demand.setText(info.getTitle());
                    areaid = info.getAreaid();
                    // mAreaId is kept in step with areaid, so a later location fix no longer
                    // overrides the loaded area.
                    mAreaId = String.valueOf(areaid);
                    show_diduan.setText(info.getArea());
                    mRoom = info.getRoom();
                    mHall = info.getHall();
                    mToilet = info.getToilet();
                    show_huxing.setText(mRoom + "室   " + mHall + "厅   " + mToilet + "卫");
                    show_leixing.setText(info.getCat());
                    //设置分类id
                    typeId = info.getCatid();
                    // A stored price of "面议" is shown as "0"; any other price is shown as stored.
                    if ("面议".equals(info.getPrice())) {
                        show_price.setText("0");
                    } else {
                        show_price.setText(info.getPrice());
                    }
                    show_mianji.setText(info.getHouseArea());
                    show_detail.setText(info.getRemark());
                    show_address.setText(info.getAddress());
                    // The loaded address must not be overwritten by a location fix that arrives
                    // later.
                    isLocation = false;
                    lianxiren.setText(info.getLianxiren());
                    tele_num.setText(info.getInfo().getTel());
                    // An empty or null file on the loaded item leaves any current recording path
                    // in place.
                    if (info.getFile() != null && !"".equals(info.getFile())) {
                        filePath = info.getFile();
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(HouseRentPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(HouseRentPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(HouseRentPublish.this, "获取数据异常");
                    break;
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Kept so the area menu, the delayed areaListener and the recorder popup can anchor to the
        // clicked view.
        view = v;
        switch (v.getId()) {
            case R.id.title_layout:
                popupBuyDialog(1, null);
                break;
            //返回
            case R.id.btn_return:
                finish();
                break;
            //地段
            case R.id.rl_diduan:
                // The area list is cached after its first load. The first click starts
                // getAreaInfo3(0), and areaListener opens the menu when the list arrives. Later
                // clicks build the menu straight from the cache.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(this, areaInfos, X, Y, 2);
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener3);
                } else {
                    getAreaInfo3(0);
                    setAreaListener(areaListener);
                }
                break;
            //户型
            case R.id.rl_huxing:
                selectPicker();
                break;
            //发布
            case R.id.bt_fabu:
                isNull();
                break;
            //选择现有地址
            case R.id.change:
                // Lets onRestart apply the address chosen in AddressManage when this screen
                // returns.
                isRestart = true;
                intent = new Intent(HouseRentPublish.this, AddressManage.class);
                startActivity(intent);
                break;
            case R.id.iv_voice:
                //显示语音图层
                show_demand.setText(null);
                this.showIatDialog(false);
                setVoiceOnclickListener(new VoiceOnclickListener() {
                    @Override
                    public void getContent(String voiceStr) {
                        show_demand.append(voiceStr);
                        show_demand.setSelection(show_demand.length());
                    }
                });
                break;
            case R.id.rl_detail:
                // The detail editor gets the current text and voice path. Its reply is handled in
                // onActivityResult under request code 11.
                intent = new Intent(HouseRentPublish.this, DetailDescribe.class);
                intent.putExtra("detail", "" + show_detail.getText().toString());
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);
                break;
            case R.id.btn_camera:
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;
            case R.id.record:
                // Recording needs the audio and storage permissions, so the recorder opens only
                // from the permission callbacks.
                setPermission();
                break;
        }
    }

    /**
     * Reads every form field into the matching member fields, then checks them in a fixed order.
     * The first failure shows a toast and stops. Price, area size, detail and address are not
     * checked. For example, contact "A" passes the empty check but fails the 2-character rule.
     */
    private void isNull() {
        mTitle = show_demand.getText().toString();
        mLocation = show_diduan.getText().toString();
        mHuXing = show_huxing.getText().toString();
        mPrice = show_price.getText().toString();
        mArea = show_mianji.getText().toString();
        mDetail = show_detail.getText().toString();
        contact = lianxiren.getText().toString();
        telephone = tele_num.getText().toString();
        address = show_address.getText().toString();
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.showMsg(HouseRentPublish.this, "标题不能为空");
        } else if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.showMsg(HouseRentPublish.this, "求租地段不能为空");
        } else if (TextUtils.isEmpty(mHuXing)) {
            ToastUtil.showMsg(HouseRentPublish.this, "期望户型不能为空");
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showMsg(HouseRentPublish.this, "联系人不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showMsg(HouseRentPublish.this, "电话不能为空");
        } else if (contact.length() < 2) {
            ToastUtil.showMsg(HouseRentPublish.this, "联系人至少为2个字");
        } else if (id > 0 && info == null) {
            ToastUtil.showMsg(HouseRentPublish.this, "获取数据异常");
        } else if (userId < 0) {
            ToastUtil.showMsg(HouseRentPublish.this, "请先登录");
            intent = new Intent(HouseRentPublish.this, UserLogin.class);
            startActivity(intent);
        } else {
            dialog = new WaitProgressDialog(HouseRentPublish.this);
            dialog.setCancelable(false);
            getPublishData();
        }
    }

    /**
     * Posts the form. onPreExecute shows the wait dialog created in isNull, and onPostExecute
     * handles the reply on the main thread.
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String action;
            // Edit mode sends "needupdate" with the loaded category id. The voice path is sent
            // only when the detail screen reported isRemoveVoice as true; otherwise filePath is
            // set to null before sending.
            if (id > 0) {
                action = "needupdate";
                typeId = info.getCatid();
                if (!isRemoveVoice) {
                    filePath = null;
                }
            } else {
                action = "addneed";
            }
            // Only mLongitude is tested. When it is null, both coordinates come from the location
            // fix fields, which stay null if no fix filled them.
            if (mLongitude == null) {
                mLongitude = longitude;
                mLatitude = latitude;
            }
            if (keyWord == null) {
                keyWord = typeName;
            }

            // Caller-supplied pictures are added only when pictrueURLList has none, so pictures
            // already chosen on this screen take precedence.
            if (picList != null) {
                if (pictrueURLList.size() < 1) {
                    pictrueURLList.addAll(picList);
                }
            }

            // All values are sent in one call. An empty reply is read as a timeout and "error" as
            // a failure in onPostExecute.
            return MyHttpConnect.HouseRentPublish(action, id, typeId, typeName,
                    userId, "5", "求租", areaid, mTitle, keyWord, mLocation, mRoom,
                    mHall, mToilet, mArea, "" + mDetail,
                    mPrice, contact, telephone, address, mLongitude, mLatitude, filePath, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + data);
            // Reply handling: empty means a timeout toast, and "error" sends code 105. Otherwise
            // the JSON result must be "succeed"; any other result text is shown as a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(HouseRentPublish.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String result = JsonTools.getResult(data, handler);
                    if (result.equals("succeed")) {
                        if (id > 0) {
                            ToastUtil.showMsg(HouseRentPublish.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showMsg(HouseRentPublish.this, "发布成功");
                            String invite = null;
                            String username = null;
                            String itemid = null;
                            String ali = null;
                            String site = null;
                            // Each key of the "data" object is copied only when present and
                            // non-null. A JSONException leaves the keys not yet read as null, and
                            // PublishSuccess still starts.
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (!jsonObject1.isNull("yaoqing")) {
                                    invite = jsonObject1.getString("yaoqing");
                                }
                                if (!jsonObject1.isNull("username")) {
                                    username = jsonObject1.getString("username");
                                }
                                if (!jsonObject1.isNull("itemid")) {
                                    itemid = jsonObject1.getString("itemid");
                                }
                                if (!jsonObject1.isNull("ali")) {
                                    ali = jsonObject1.getString("ali");
                                }
                                if (!jsonObject1.isNull("siteid")) {
                                    site = jsonObject1.getString("siteid");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent = new Intent(HouseRentPublish.this, PublishSuccess.class);
                            intent.putExtra("typeid", 7);
                            intent.putExtra("invite", invite);
                            intent.putExtra("username", username);
                            intent.putExtra("itemid", itemid);
                            intent.putExtra("ali", ali);
                            intent.putExtra("siteid", site);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        ToastUtil.showMsg(HouseRentPublish.this, result);
                    }
                }
            }
        }
    }

    private void getPublishData() {
        // No task starts without a network connection, so the wait dialog is never shown in that
        // case.
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(HouseRentPublish.this, "网络连接不可用");
        }
    }

    /**
     * Fetches one stored item by id for edit mode. Names and values go in two parallel lists, so
     * entry i of paramName pairs with entry i of paramValue.
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;

            ArrayList<String> paramName = new ArrayList<String>();
            ArrayList<String> paramValue = new ArrayList<String>();

            paramName.add("action");
            paramValue.add("getxuqiushow");

            paramName.add("siteid");
            paramValue.add("7");

            paramName.add("id");
            paramValue.add(id + "");

            paramName.add("back");
            paramValue.add("json");

            result = HttpUtil.getDataByMethodNameParams("http://www.listings-app.example/api/app.php", paramName, paramValue);
            return result;
        }

        /**
         * Uses the same reply checks as publishing. On "succeed" the data part is parsed into
         * info, and handler2 is passed so that its message 102 fills the form.
         */
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }

            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(HouseRentPublish.this, "连接超时");
            } else {
                if (data.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的详情为：" + data);
                    String result = JsonTools.getResult(data, handler);
                    if (result.equals("succeed")) {
                        String data2 = JsonTools.getData(data, handler);
                        info = JsonTools.getHouseData(data2, handler2);
                    } else {
                        ToastUtil.showMsg(HouseRentPublish.this, result);
                    }
                }
            }
        }
    }

    private void getDetailsData() {
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(HouseRentPublish.this, "网络连接不可用");
        }
    }

    /**
     * Shows a bottom sheet with the wheel in room/hall/toilet mode. Confirm copies the combined
     * text and the three parts into the fields that publish sends. Cancel or an outside tap closes
     * it without changes.
     */
    private void selectPicker() {
        dlg = new Dialog(this, R.style.ActionSheet);
        LayoutInflater inflater = LayoutInflater.from(this);
        View timeview = inflater.inflate(R.layout.timepicker, null);
        Button cancel1 = (Button) timeview.findViewById(R.id.cancel);
        Button confirm1 = (Button) timeview.findViewById(R.id.confirm);
        ScreenInfo screenInfo1 = new ScreenInfo(this);
        wheelMain = new WheelMain(timeview, true);
        wheelMain.screenheight = screenInfo1.getHeight();
        wheelMain.getHuXingPicker();
        //取消
        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        //确认
        confirm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_huxing.setText(wheelMain.getHuXing());
                mRoom = wheelMain.getShi();
                mHall = wheelMain.getTing();
                mToilet = wheelMain.getWei();
                dlg.dismiss();
            }
        });
        // The content asks for more width than the window allows, so it fills the window's width.
        timeview.setMinimumWidth(10000);
        Window w1 = dlg.getWindow();
        WindowManager.LayoutParams lp1 = w1.getAttributes();
        lp1.x = 0;
        lp1.y = -1000;
        lp1.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp1);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(timeview);
        dlg.show();
    }

    /**
     * Menu picks with area id 0 are ignored. The label joins province and city and leaves out
     * district; for example "P" and "C" give "PC".
     */
    PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {
        @Override
        public void getMyContent3(CityInfo info, String province, String city, String district) {
            if (info.getAreaid() != 0) {
                areaName = province + city;
                areaid = info.getAreaid();
                mAreaId = String.valueOf(areaid);
                show_diduan.setText(areaName);
            }
        }
    };

    /**
     * Receives the area list from getAreaInfo3, caches it for later clicks and opens the menu
     * anchored at the view last clicked.
     */
    AreaListener areaListener = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> areaInfos) {
            HouseRentPublish.this.areaInfos = areaInfos;
            areaMenu = new PopAreaMenu(HouseRentPublish.this, areaInfos, X, Y, 1);
            areaMenu.showAsDropDownp2(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };

    /**
     * 返回录音监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the detail editor's reply counts: request 11 with result code 15. A null intent is
        // ignored, leaving detail and voice unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if ((requestCode == 11) && (resultCode == 15)) {
            mDetail = data.getExtras().getString("Detail");
            show_detail.setText(mDetail);
            filePath = data.getExtras().getString("filePath");
            isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //刷新界面为当前选中的地址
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
                    isLocation = false;
                }
            }
        }
    }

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
                    public void onGranted() {
                        Record record = new Record(HouseRentPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int currentTime, String filePath) {
                                if (currentTime > 0) {
                                    HouseRentPublish.this.filePath = filePath;
                                    Const.recordPath = filePath;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantSuccess() {
                        Record record = new Record(HouseRentPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int currentTime, String filePath) {
                                if (currentTime > 0) {
                                    HouseRentPublish.this.filePath = filePath;
                                    Const.recordPath = filePath;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantFail() {

                    }
                });
        mPermissionChecker.checkPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is passed to the checker built in setPermission.
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in initContentView.
        GetLocation.getStop();
    }
}
