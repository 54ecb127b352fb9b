/*
 * Form screen for publishing a new service or shared-rental request, or editing an existing one
 * when an "id" extra above 0 is passed. onCreate binds the views and then getData fills them from
 * intent extras, from address values kept in static Const fields, from the device location, or
 * from the server detail record fetched by DetailsAsyncTask. The Publish button runs isNull, which
 * validates the form and then starts PurchaseAsyncTask to post everything through
 * MyHttpConnect.SerPublish. Results from the location callback are routed through the handler, and
 * onActivityResult and onRestart merge data returned from the description, type and address
 * screens into the same fields.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.PurDetailsInfo;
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
 *	服务求购管理界面
 */
public class SerPublish extends BaseList implements View.OnClickListener, GetLocation.LocationListener {

    /**
     * Wait dialog shared by both async tasks: each shows it in onPreExecute and cancels it in
     * onPostExecute, so it must be assigned before either task is executed (in getData when
     * editing, in isNull before submitting).
     */
    private WaitProgressDialog dialog;
    private PopAreaMenu areaMenu;
    private Intent intent;
    /**
     * Set only when the address manager is opened; onRestart writes the returned contact, phone
     * and address into the views only while this is true.
     */
    private boolean isRestart = false;
    private RelativeLayout img_layout;
    private RelativeLayout galleryLayout;
    private TextView topType;
    private TextView show_address;
    private EditText show_topic;
    private TextView show_describe;
    private EditText show_budget;
    private ArrayList<CityInfo> areaInfos = null;
    private int X = 1;
    private int Y = 1;
    /**
     * 用户输入的数据
     */
    private String mLocation; // 地点
    private String mTopic; // 主题
    private String mDetail; // 详情
    private String mYuSuan; // 预算
    private String contact; // 联系人
    private String address; // 具体地址
    private String telephone; // 电话
    private String mStyle; // 情况
    private View view;
    private String filePath = null;
    private int id;
    /**
     * Area id sent with the post; -1 means not yet resolved. It is set from the detail record, the
     * location lookup, the "area" extra, Const.vAreId or Const.areaId, and isNull falls back to
     * areaid if it is still negative.
     */
    private int userid, mAreaid = -1;// 保存实体对象里获取的区域id
    private int areaid, typeid, siteid, index;
    private String type, areaName, typeRight, typeLeft, latitude, longitude;
    private boolean isPub;
    /**
     * Controls whether a voice file is uploaded: PurchaseAsyncTask clears filePath unless this is
     * true. It becomes true after a new recording or when the description screen reports it.
     */
    private Boolean isRemoveVoice = false, fromResult;
    private int selectId, firstId;
    private String typename = "";
    /**
     * The default is overwritten in getData by the "area" extra, which may be null; it is only
     * parsed into mAreaid when an address extra is present.
     */
    private String mAreaId = "3765";
    private String moduleName, moduleId;
    private PermissionChecker mPermissionChecker;
    private RecyclerView recyclerview;
    private GridLayoutManager mLayoutManager;
    private String mKeyWord;
    private int yy;
    private EditText lianxiren, tele_num;
    private String tel, contactren;
    private RelativeLayout rl_style;
    private PurDetailsInfo info;
    /**
     * Picture paths passed in by the caller; they are copied into pictrueURLList at submit time
     * only if that list is still empty.
     */
    private ArrayList<String> picList;
    /**
     * Created as a field initialiser, so it runs on the main thread's looper and may update views.
     * Codes: 102 fills the form from info, 103 to 105 show error toasts, 106 applies the device
     * location. JsonTools also receives this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 102:
                    //详情数据
                    if (id > 0) {
                        typeid = info.getCatid();
                        // An area id of 0 in the detail record is treated as missing and replaced
                        // by the same 3765 default used for mAreaId.
                        if (info.getAreanameid() == 0) {
                            mAreaid = 3765;
                        } else {
                            mAreaid = info.getAreanameid();
                        }
                        // Several values are written to show_address in turn; the last write,
                        // info.getAddress(), is the one left showing.
                        if (info.getStreet() != null && !"".equals(info.getStreet())) {
                            show_address.setText(info.getStreet());
                        }
                        if (info.getArea() != null) {
                            show_address.setText(info.getArea());
                        }
                        longitude = info.getLongitude();
                        latitude = info.getLatitude();
                        show_topic.setText(info.getTitle());
                        // A price of "面议" (negotiable) is shown as 0 in the budget field.
                        if ("面议".equals(info.getPrice())) {
                            show_budget.setText("0");
                        } else {
                            show_budget.setText(info.getPrice());
                        }

                        show_describe.setText(info.getRemark());
                        show_address.setText(info.getAddress());
                        lianxiren.setText(info.getLianxiren());
                        tele_num.setText(info.getInfo().getTel());
                        if (info.getFile() != null || "".equals(info.getFile())) {
                            filePath = info.getFile();
                        }
                    }

                    break;
                case 103:
                    ToastUtil.showMsg(SerPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(SerPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(SerPublish.this, "获取数据异常");
                    break;
                case 106:
                    // Location is applied only when getData found no address in the extras or in
                    // Const (isLocation) and the lookup produced a district. The area id comes
                    // from CityDao by city name, and the coordinates are stored as strings for the
                    // request.
                    if (isLocation && locAddress.district != null) {
                        CityDao dao = new CityDao(SerPublish.this);
                        CityInfo cityInfo = dao.getCity(locAddress.city);
                        mAreaid = cityInfo.getAreaid();
                        show_address.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);
                        longitude = "" + locLongitude;
                        latitude = "" + locLatitude;
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ser_publish_layout);
        // The views must be bound before getData, which writes extras straight into them.
        initContentView();
        getData();
    }

    private void initContentView() {

        topType = (TextView) findViewById(R.id.title);// 标题（类型名）
        show_address = (TextView) findViewById(R.id.show_address);// 地区
        show_topic = (EditText) findViewById(R.id.show_topic);// 主题
        show_describe = (TextView) findViewById(R.id.show_describe);// 描述
        show_budget = (EditText) findViewById(R.id.show_budget);// 报酬
        img_layout = (RelativeLayout) findViewById(R.id.img_layout);// 照片window
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // Five-column vertical grid for the picked images.
        mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        tele_num = (EditText) findViewById(R.id.tele_num);
        rl_style = (RelativeLayout) findViewById(R.id.rl_style);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        // getData has not run yet, so id is still its default 0 and a location lookup starts on
        // every open; the result is used only if isLocation is later set.
        if (id <= 0) {
            GetLocation.setLocationListener(this, this);
            GetLocation.getLocation();
        }
        // Const.recordPath is static, so a recording made earlier is picked up here as the current
        // voice file.
        if (Const.recordPath != null) {
            filePath = Const.recordPath;
        }
    }

    private void getData() {
        areaInfos = new ArrayList<CityInfo>();
        userid = StringUtil.getUserInfo(this).getUserId();
        intent = getIntent();
        // An id above 0 selects edit mode: details are loaded from the server and the type becomes
        // read-only.
        id = intent.getIntExtra("id", 0);
        type = intent.getStringExtra("type");

        typeid = intent.getIntExtra("typeid", -1);
        siteid = intent.getIntExtra("siteid", -1);
        index = intent.getIntExtra("index", -1);
        isPub = intent.getBooleanExtra("ispub", false);
        selectId = intent.getIntExtra("selectId", -1);
        typename = intent.getStringExtra("typename");
        firstId = intent.getIntExtra("firstId", -1);
        fromResult = intent.getBooleanExtra("fromResult", false);

        mTopic = intent.getStringExtra("key");
        mKeyWord = intent.getStringExtra("keyword");
        mYuSuan = intent.getStringExtra("price");
        mAreaId = intent.getStringExtra("area");
        picList = intent.getStringArrayListExtra("picFileList");

        topType.setText(typename);
        // "合租" posts go to module 5; every other type goes to module 6 named "服务".
        if (typename.equals("合租")) {

            type = "合租";
            moduleId = "5";
            moduleName = "合租";
        } else {
            moduleId = "6";
            moduleName = "服务";
        }

        // For a pre-filled publish, the "key" extra seeds both the topic and the description.
        if (isPub) {
            show_topic.setText(mTopic);
            show_describe.setText(mTopic);
            show_budget.setText(mYuSuan);
        }

        if (id > 0) {
            dialog = new WaitProgressDialog(this);
            getDetailsData();
        } else {
            // 初始化服务的地址
            if (intent.getStringExtra("address") != null && !"".equals(intent.getStringExtra("address"))) {
                show_address.setText(intent.getStringExtra("address"));
                lianxiren.setText(intent.getStringExtra("name"));
                tele_num.setText(intent.getStringExtra("tel"));
                longitude = intent.getStringExtra("longitude");
                latitude = intent.getStringExtra("latitude");
                if (mAreaId != null) {
                    mAreaid = Integer.valueOf(mAreaId);
                }
            } else {

                if (Const.vAddress != null && !"".equals(Const.vAddress)) {
                    show_address.setText(Const.vAddress);
                    lianxiren.setText(Const.vContact);
                    tele_num.setText(Const.vTel);
                    longitude = Const.vLongitude;
                    latitude = Const.vLatitude;
                    mAreaid = Integer.valueOf(Const.vAreId);
                } else {
                    isLocation = true;
                }

            }
        }

        initImagePublish(recyclerview, 4);

    }

    private Address locAddress;
    private Double locLongitude;
    private Double locLatitude;
    private boolean isLocation;

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        if (address != null) {
            this.locAddress = address;
            this.locLongitude = longitude;
            this.locLatitude = latitude;
            handler.sendEmptyMessage(106);
        }
    }

    @Override
    @RequiresApi(23)
    public void onClick(final View v) {
        // Kept so the permission callback can anchor the recording popup under the tapped view.
        view = v;
        switch (v.getId()) {
            case R.id.title_layout:// 选择区域
                popupBuyDialog(1, null);
                break;
            case R.id.btn_camera:// 添加照片
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_fabu:// 发布信息
                isNull();
                break;
            case R.id.btn_return:// 返回
                finish();
                break;

            case R.id.rl_describe:// 描述
                intent = new Intent(this, DetailDescribe.class);
                intent.putExtra("detail", ""
                        + show_describe.getText().toString());
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);
                break;
            case R.id.gallery_layout:// 空白处点击收回选择照片窗口
                galleryLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_style:
                // In edit mode the type cannot change; the row is also made unclickable so later
                // taps do nothing.
                if (id > 0) {
                    rl_style.setClickable(false);
                    ToastUtil.showMsg(this, "类型不能修改");
                } else {
                    if ("合租".equals(typename)) {
                        ToastUtil.showMsg(this,
                                "合租没有二级分类，不能再选");
                    } else if ("租车".equals(typename) && selectId == 6) {
                        ToastUtil.showMsg(this,
                                "租车没有二级分类，不能再选");
                    } else {
                        intent = new Intent(this, PublishType.class);
                        intent.putExtra("selectId", selectId);
                        intent.putExtra("fromPublish", true);
                        startActivityForResult(intent, 13);
                    }
                }
                break;
            case R.id.record:
                setPermission();
                break;
            case R.id.change:
                // Marks that returned address data should be shown when this screen restarts.
                isRestart = true;
                intent = new Intent(this, AddressManage.class);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    /**
     * 判断用户数据是否合法
     */
    private void isNull() {
        // Reads every field, then checks them in order and shows only the first failure. For
        // example, an empty topic with an empty phone shows only "主题不能为空". Submission starts only
        // when every check passes.
        mLocation = show_address.getText().toString();
        mTopic = show_topic.getText().toString();
        mDetail = "" + show_describe.getText().toString();
        mYuSuan = "" + show_budget.getText().toString();
        contact = lianxiren.getText().toString();
        address = show_address.getText().toString();
        telephone = tele_num.getText().toString();

        // Falls back to areaid when no other source resolved an area.
        if (mAreaid < 0) {
            mAreaid = areaid;
        }

        if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.showMsg(this, "地点不能为空");
        } else if (TextUtils.isEmpty(mTopic)) {
            ToastUtil.showMsg(this, "主题不能为空");
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showMsg(this, "联系人不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showMsg(this, "电话不能为空");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showMsg(this, "地址不能为空");
        } else if (contact.length() < 2) {
            ToastUtil.showMsg(this, "联系人至少2个字");

        } else if (userid < 0) {
            ToastUtil.showMsg(this, "请先登录");
            intent = new Intent(this, UserLogin.class);
            startActivity(intent);
        } else {
            // Made non-cancelable so the user cannot dismiss it while the post is in flight.
            dialog = new WaitProgressDialog(this);
            dialog.setCancelable(false);
            getPublishData();
        }
    }

    private void getPublishData() {
        // 判断网络状态
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getDetailsData() {
        // 判断网络状态
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Values left in Const by another screen are read once and then cleared, so a later
        // restart does not apply them again. Area id and coordinates are taken whether or not
        // isRestart is set; the views change only when it is.
        if (Const.cAddress != null) {
            tel = Const.tell;
            contactren = Const.contact;
            address = Const.cAddress;
            mAreaid = Const.areaId;
            longitude = Const.longitude;
            latitude = Const.latitude;
            Const.areaId = -1;
            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;
            Const.longitude = null;
            Const.latitude = null;
            if (isRestart) {
                if (tel != null) {
                    tele_num.setText(tel);
                }
                if (contactren != null) {
                    lianxiren.setText(contactren);
                }
                if (contactren != null) {
                    show_address.setText(address);
                }
            }
        }

    }

    /**
     * 启动其他Activity后返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result (for example, the user backed out) leaves the form unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 11:
                // The description screen reports a saved result with code 15, carrying the text,
                // the voice path and the voice flag.
                if (resultCode == 15) {
                    mDetail = data.getExtras().getString("Detail");
                    show_describe.setText(mDetail);
                    filePath = data.getExtras().getString("filePath");
                    isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
                }
                break;
            case 13:
                // The type screen reports a choice with code 9; typeid, type and typename replace
                // the launch values.
                if (resultCode == 9) {
                    typeid = data.getExtras().getInt("typeid");
                    type = data.getExtras().getString("type");
                    typename = data.getExtras().getString("typename");
                }
                break;
        }
    }

    @RequiresApi(23)
    private void setPermission() {
        mPermissionChecker = new PermissionChecker();
        // Recording needs both microphone and storage access; the checker asks for them and calls
        // back on the outcome.
        mPermissionChecker.setActivity(SerPublish.this).setDefaultDialog(true).setPermissions(new String[]{
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}).setCallback(new PermissionChecker.PermissionCheckCallback() {

            @Override
            public void onRequest() {

            }

            @Override
            public void onGranted() {
                // Shows the recorder under the tapped view. Only recordings longer than zero
                // seconds are kept; the path is also stored in Const.recordPath so a new instance
                // of this screen picks it up.
                Record record = new Record(SerPublish.this);
                record.showAsDropDownp1(view);
                record.setTimeOnclickListener(new Record.TimeOnclickListener() {

                    @Override
                    public void getTime(int secondAmount, String recordAddress) {
                        if (secondAmount > 0) {
                            filePath = recordAddress;
                            Const.recordPath = recordAddress;
                            isRemoveVoice = true;
                        }
                    }
                });
            }

            @Override
            public void onGrantSuccess() {
                Record record = new Record(SerPublish.this);
                record.showAsDropDownp1(view);
                record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                    @Override
                    public void getTime(int secondAmount, String recordAddress) {
                        if (secondAmount > 0) {
                            filePath = recordAddress;
                            Const.recordPath = recordAddress;
                            isRemoveVoice = true;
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
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is forwarded to the checker; other codes are ignored here.
        if (permsRequestCode == 0) {
            //成功回调
            mPermissionChecker.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }

    /**
     * 异步请求发布服务数据
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Edit mode sends "needupdate", a new post sends "addneed".
            String action = "";
            if (id > 0) {
                action = "needupdate";
            } else {
                action = "addneed";
            }
            // Drops the voice path unless a recording was made or confirmed in this session.
            if (!isRemoveVoice) {
                filePath = null;
            }
            // Without a "keyword" extra, the type string is sent as the keyword.
            if (mKeyWord == null) {
                mKeyWord = type;
            }
            if (picList != null) {
                if (pictrueURLList.size() < 1) {
                    pictrueURLList.addAll(picList);
                }
            }
            // The address string is passed for two parameters, and all values come from the fields
            // filled by isNull.
            return MyHttpConnect.SerPublish(action, id, typeid + "", type, userid + "", moduleId, moduleName, mTopic, mKeyWord, "1", mYuSuan, mDetail, contact, telephone, address,
                    address, mAreaid + "", latitude, longitude, "0", filePath, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String HongbaoId = null;
            String invite = null;
            String username = null;
            String itemid = null;
            String ali = null;
            String site = null;
            // The dialog is closed before the result is examined, so every path below leaves it
            // hidden.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + result);
            // An empty result is reported as a timeout, and the literal "error" goes through
            // message 105; anything else is treated as JSON.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SerPublish.this, "连接超时");
            } else if (result.equals("error")) { // 获取数据异常
                handler.sendEmptyMessage(105);
            } else { // 获取数据成功
                // getResult yields "succeed" on success; any other value is shown to the user as
                // the message.
                String resu = JsonTools.getResult(result, handler);
                if (resu.equals("succeed")) { // 请求成功
                    // An edit just closes the screen. A new post reads the returned ids and opens
                    // the success screen.
                    if (id > 0) {
                        ToastUtil.showMsg(SerPublish.this, "修改成功");
                        finish();
                    } else {
                        ToastUtil.showMsg(SerPublish.this, "发布成功");
                        try {

                            // Each field under "data" is optional; a missing or null one stays
                            // null, and a parse failure leaves all of them null.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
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
                        new Hongbaodatalis(HongbaoId);
                        new PublishSuccess(HongbaoId);

                        intent = new Intent(SerPublish.this, PublishSuccess.class);
                        // The returned catid is passed on as the "typeid" extra.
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
                    ToastUtil.showMsg(SerPublish.this, resu);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }

    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Parameter names and values are kept in two parallel lists; the entry at the same
            // index in each forms one pair.
            final ArrayList<String> lsit = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            lsit.add("action");
            value.add("getxuqiushow");

            lsit.add("id");
            value.add(id + "");

            // Only site 7 adds an explicit siteid parameter to the detail request.
            if (siteid == 7) {
                lsit.add("siteid");
                value.add("7");
            }
            lsit.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams(
                    "http://www.app-host.example/api/app.php", lsit, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SerPublish.this, "连接超时");
            } else if (result.equals("error")) { // 获取数据异常
                handler.sendEmptyMessage(105);
            } else { // 获取数据成功
                System.out.println("获取到的详情为：" + result);
                String resu = JsonTools.getResult(result, handler);
                if (resu.equals("succeed")) { // 请求成功
                    // The "data" part of the response is parsed into info, which case 102 of the
                    // handler uses to fill the form.
                    String data = JsonTools.getData(result, handler);
                    info = JsonTools.getPurDetailsData(data, handler);
                } else {
                    ToastUtil.showMsg(SerPublish.this, resu);
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location lookup started in initContentView.
        GetLocation.getStop();
    }

}
