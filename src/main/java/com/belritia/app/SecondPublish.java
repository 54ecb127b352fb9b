/*
 * Collects a second-hand listing (title, buy or sell direction, category, condition, price,
 * quantity, shipping cost, red packet, pictures, voice note, address and contact) and sends it to
 * the server as a new entry, or as an update when the launching intent carries an "id" above zero.
 * onCreate binds the views, starts a location lookup and reads the intent extras. AsyncTasks fetch
 * category lists and existing details, and the shared Handler turns parse outcomes and location
 * fixes into form updates or toasts. Bottom-sheet wheel dialogs write picks back into the
 * TextViews, and a TextWatcher on the trade-type text keeps transactionId and the sell-only
 * sections in step. The publish button runs isNull's ordered checks, then PurchaseAsyncTask
 * uploads and opens the success screen or closes.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.PurDetailsInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SecondPublish extends BaseList implements View.OnClickListener,
        OnWheelChangedListener, DialogInterface.OnCancelListener, GetLocation.LocationListener {
    /**
     * When true, getData copies the title, price, shipping, quantity and description extras
     * straight into the form; the title also seeds the description.
     */
    private boolean isPub;
    /**
     * 物品名称
     */
    private EditText show_wpname;
    /**
     * 交易类型
     */
    private RelativeLayout rl_jystyle;
    /**
     * Its TextWatcher maps the text "我卖" to sell (transactionId 2, red packet and template shown)
     * and any other text to buy (transactionId 1).
     */
    private TextView show_jystyle;
    /**
     * 产品类型
     */
    private TextView show_cpstyle;
    /**
     * 新旧程度
     */
    private TextView show_newdegree;
    /**
     * 型号品牌
     */
    private EditText show_ppmodel;
    /**
     * 价格
     */
    private EditText show_price;
    /**
     * 数量
     */
    private EditText show_num;
    /**
     * 其它价格
     */
    private EditText show_other;
    /**
     * 红包layout
     */
    private LinearLayout ll_redbao;
    /**
     * 邮费模板
     */
    private LinearLayout templateLayout;
    /**
     * 选择红包的checBox
     */
    private CheckBox gather_select;
    /**
     * 红包金额布局
     */
    private RelativeLayout re_dai;

    private ImageView line_hongbao;

    private TextView dai_yuan;
    /**
     * 图片列表
     */
    private RecyclerView recyclerview;
    /**
     * 详细描述
     */
    private RelativeLayout img_layout;
    private TextView show_detail;
    /**
     * 邮费模板
     */
    private TextView tvTemplate;
    /**
     * 交易地点
     */
    private TextView et_address;
    /**
     * 联系人
     */
    private EditText lianxiren;
    /**
     * 联系电话
     */
    private EditText tele_num;
    /**
     * Shared by all four wheel pickers: each opening replaces the previous Dialog, and every
     * cancel/confirm listener dismisses whichever one is current.
     */
    private Dialog dlg;
    private View mContent;
    /**
     * Shown by the type and publish tasks and cancelled in every task's onPostExecute; isNull
     * swaps in a fresh instance just before publishing.
     */
    private WaitProgressDialog dialog;
    private GridLayoutManager mLayoutManager;
    /**
     * 拍照
     */
    private RelativeLayout galleryLayout;
    /**
     * 产品类型
     */
    private ArrayList<TypeInfo> typeInfos;
    private CityInfo cityInfo;
    /**
     * Holds the launch intent during getData, then is overwritten with each screen this activity
     * starts.
     */
    private Intent intent;
    //物品数据
    private String mTitle,//物品名称
            type,//类型名称
            mJYStyle,//交易类型
            mNDegree,//新的程度
            mXinHao,//型号
            mAdress,//交易地点
            mNum,//数量
            mOther,//邮费
            address,//获取地址
            tel,//获取电话
            contactren,//获取关系人
            mPrice,//价格
            mDetail,//详细描述
            contact,//联系人
            telephone,//联系电话
            mKeyWord,//类型名称
            longitude,//经度
            latitude,//纬度
            areaId,//区域
            mCPStyle,
            mAddress;
    //省 市 区
    private String areaName;
    private String mVisble;

    /**
     * Built index-for-index from typeInfos in the handler, so one wheel position picks both the
     * display name and the matching TypeInfo.
     */
    private String[] typeName;
    private int userid;
    /**
     * transactionId is 1 for buy and 2 for sell; id above zero means edit mode; typeId is the
     * category id sent on publish and in the type request.
     */
    private int transactionId, typeId, id, catId;
    /**
     * isLocation is set only when neither the intent nor Const supplied an address, which lets a
     * location fix overwrite the address field.
     */
    private boolean isBuy, isLocation;
    private View view;
    /**
     * Set when the address manager is opened, so onRestart writes the picked address into the form
     * only after that trip.
     */
    private boolean isRestart = false;
    private ArrayList<CityInfo> areaInfos = null;
    /**
     * Picture paths passed in by the intent; isNull merges them into pictrueURLList the first time
     * that list is empty.
     */
    private ArrayList<String> picList;
    /**
     * Existing listing loaded by DetailsAsyncTask in edit mode; the handler's 102 case copies it
     * into the form.
     */
    private PurDetailsInfo info;
    private PermissionChecker mPermissionChecker;
    private Address locAddress;
    private Double locLatitude;
    private Double locLongitude;
    private int selectTypeId1 = 0;
    private int selectTypeId2 = 0;
    /**
     * Reported by the description screen; in edit mode the voice path is uploaded only when this
     * is true.
     */
    private Boolean isRemoveVoice = false;

    /**
     * Runs on the main thread, so background results and location callbacks reach the views
     * through it. Codes 103–105 only toast; 102 and 106 change the form.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the category names whenever typeInfos has entries and opens the
                // category wheel right away, then, in edit mode, fills every field from info.
                case 102:
                    if (typeInfos.size() > 0) {
                        typeName = new String[typeInfos.size()];
                        for (int i = 0; i < typeInfos.size(); i++) {
                            typeName[i] = typeInfos.get(i).getTypeName();
                        }
                        goalWheel();
                    }
                    // 修改时填充详情数据
                    if (id > 0 && info != null) {
                        typeId = info.getCatid();
                        show_wpname.setText(info.getTitle());
                        show_price.setText(info.getPrice());
                        show_num.setText(info.getNum());
                        show_other.setText(info.getOtherprice());
                        show_newdegree.setText(info.getTag());
                        show_ppmodel.setText(info.getMode());
                        show_detail.setText(info.getRemark());
                        et_address.setText(info.getAddress());
                        lianxiren.setText(info.getLianxiren());
                        tele_num.setText(info.getInfo().getTel());
                        show_cpstyle.setText(info.getCat());
                        // An empty file string keeps any voice path already set from
                        // Const.recordPath.
                        if (info.getFile() != null && !"".equals(info.getFile())) {
                            filePath = info.getFile();
                        }
                        // Purtype 1 restores a buy listing with red packet and shipping template
                        // hidden; anything else is restored as sell. Setting show_jystyle also
                        // fires the TextWatcher, which applies the same layout.
                        if (info.getPurtype() == 1) {
                            show_jystyle.setText("我买");
                            transactionId = 1;
                            ll_redbao.setVisibility(View.GONE);
                            show_other.setFocusable(true);
                            templateLayout.setVisibility(View.GONE);
                        } else {
                            templateLayout.setVisibility(View.VISIBLE);
                            show_jystyle.setText("我卖");
                            transactionId = 2;
                            // A non-empty stored red packet ticks the checkbox, whose listener
                            // first shows 5 yuan; the lines after it then overwrite hongName and
                            // the label with the stored amount, e.g. "8" gives "红包8元".
                            if (info.getHongbao() != null && !"".equals(info.getHongbao())) {
                                ll_redbao.setVisibility(View.VISIBLE);
                                gather_select.setChecked(true);
                                hongName = "" + info.getHongbao();
                                dai_yuan.setText("红包" + info.getHongbao() + "元");
                                re_dai.setVisibility(View.VISIBLE);
                                line_hongbao.setVisibility(View.VISIBLE);
                            } else {
                                ll_redbao.setVisibility(View.VISIBLE);
                            }
                        }
                        // The stored area id must be numeric text; a non-numeric value throws
                        // NumberFormatException here on the main thread.
                        areaid = Integer.parseInt(info.getAreaid());
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(SecondPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(SecondPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(SecondPublish.this, "获取数据异常");
                    break;
                case 106:
                    // 定位结果
                    if (locAddress.district != null) {
                        if (isLocation) {
                            // Joins city, district, street and number with no separators, exactly
                            // as the location Address fields hold them.
                            et_address.setText(locAddress.city + locAddress.district
                                    + locAddress.street + locAddress.streetNumber);
                            longitude = "" + String.valueOf(locLongitude);
                            latitude = "" + String.valueOf(locLatitude);
                            CityDao dao = new CityDao(SecondPublish.this);
                            CityInfo cityInfo = dao.getCity(locAddress.city);
                            areaId = "" + cityInfo.getAreaid();
                        }
                        // Runs even when the address came from the intent or Const, so the numeric
                        // areaid tracks the device's city while the areaId string keeps the
                        // supplied value; PurchaseAsyncTask prefers that string.
                        CityDao dao = new CityDao(SecondPublish.this);
                        CityInfo cityInfo = dao.getCity(locAddress.city);
                        areaid = cityInfo.getAreaid();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initContentView must run before getData, because getData writes into the views it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.second_publish_layout);
        initContentView();
        getData();
    }

    private void initContentView() {
        show_wpname = (EditText) findViewById(R.id.show_wpname);//物品名称
        rl_jystyle = (RelativeLayout) findViewById(R.id.rl_jystyle);
        show_jystyle = (TextView) findViewById(R.id.show_jystyle);
        show_cpstyle = (TextView) findViewById(R.id.show_cpstyle);
        show_newdegree = (TextView) findViewById(R.id.show_newdegree);
        show_ppmodel = (EditText) findViewById(R.id.show_ppmodel);
        show_price = (EditText) findViewById(R.id.show_price);
        show_num = (EditText) findViewById(R.id.show_num);
        show_other = (EditText) findViewById(R.id.show_other);
        ll_redbao = (LinearLayout) findViewById(R.id.ll_redbao);
        templateLayout = (LinearLayout) findViewById(R.id.template_layout);
        gather_select = (CheckBox) findViewById(R.id.gather_select);
        re_dai = (RelativeLayout) findViewById(R.id.re_dai);
        line_hongbao = (ImageView) findViewById(R.id.line_hongbao);
        dai_yuan = (TextView) findViewById(R.id.dai_yuan);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // Pictures are laid out five per row in a vertical grid.
        mLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        img_layout = (RelativeLayout) findViewById(R.id.img_layout);
        show_detail = (TextView) findViewById(R.id.show_detail);
        tvTemplate = (TextView) findViewById(R.id.tv_template);
        et_address = (TextView) findViewById(R.id.et_address);
        lianxiren = (EditText) findViewById(R.id.lianxiren);
        tele_num = (EditText) findViewById(R.id.tele_num);
        galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
        //获取经纬度
        GetLocation.setLocationListener(this, SecondPublish.this);
        GetLocation.getLocation();
        // Const.recordPath keeps the last recorded voice path across instances, so a new form
        // picks it up.
        if (Const.recordPath != null) {
            filePath = Const.recordPath;
        }
        typeInfos = new ArrayList<TypeInfo>();
    }

    /**
     * Reads the launch extras and settles the address source: the intent's "address" wins, then
     * the Const address values, and otherwise a live location fix.
     */
    private void getData() {
        areaInfos = new ArrayList<CityInfo>();
        userid = StringUtil.getUserInfo(SecondPublish.this).getUserId();
        intent = getIntent();
        // Missing extras default to id 0 (new listing), isBuy/isPub false and typeId -1.
        id = intent.getIntExtra("id", 0);
        isBuy = intent.getBooleanExtra("isBuy", false);
        isPub = intent.getBooleanExtra("ispub", false);
        typeId = intent.getIntExtra("typeid", -1);
        type = intent.getStringExtra("type");
        mTitle = intent.getStringExtra("key");//物品名称
        mKeyWord = intent.getStringExtra("keyword");
        mPrice = intent.getStringExtra("price");
        mOther = intent.getStringExtra("otherprice");
        mNum = intent.getStringExtra("amount");
        picList = intent.getStringArrayListExtra("picFileList");
        if (intent.getStringExtra("address") != null
                && !"".equals(intent.getStringExtra("address"))) {
            et_address.setText(intent.getStringExtra("address"));
            lianxiren.setText(intent.getStringExtra("name"));
            tele_num.setText(intent.getStringExtra("tel"));
            longitude = intent.getStringExtra("longitude");
            latitude = intent.getStringExtra("latitude");
            areaId = intent.getStringExtra("area");
        } else if (Const.vAddress != null && !"".equals(Const.vAddress)) {
            et_address.setText(Const.vAddress);
            lianxiren.setText(Const.vContact);
            tele_num.setText(Const.vTel);
            longitude = Const.vLongitude;
            latitude = Const.vLatitude;
            areaId = Const.vAreId;
        } else {
            isLocation = true;
        }

        dialog = new WaitProgressDialog(this);
        // Cannot be dismissed by back, so the user waits for the type request to end.
        dialog.setCancelable(false);
        if (isPub) {
            show_wpname.setText(mTitle);
            show_price.setText(mPrice);
            show_other.setText(mOther);
            show_num.setText(mNum);
            show_detail.setText(mTitle);
        }
        show_cpstyle.setText(type);
        // Edit mode locks the trade-type row and loads the stored listing. The form is filled
        // later in the handler's 102 case.
        if (id > 0) {
            rl_jystyle.setClickable(false);
            getDetailsData();
        }
        // An isBuy extra of true opens the form in sell mode (transactionId 2, shipping field not
        // focusable, red packet and template shown); false gives buy mode.
        if (isBuy) {
            transactionId = 2;
            show_jystyle.setText("我卖");
            show_other.setFocusable(false);
            ll_redbao.setVisibility(View.VISIBLE);
            templateLayout.setVisibility(View.VISIBLE);
        } else {
            transactionId = 1;
            show_jystyle.setText("我买");
            ll_redbao.setVisibility(View.GONE);
        }
        //调用 图片路径 选择代码

        initImagePublish(recyclerview, 4);
        /*************************************************
         * 实现 checkbox 来选择红包  有红包 显示红包金额
         **********************************************/
        gather_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    hongName = "5";
                    dai_yuan.setText("红包" + hongName + "元");
                    re_dai.setVisibility(View.VISIBLE);
                    line_hongbao.setVisibility(View.VISIBLE);

                } else {
                    hongName = "";
                    dai_yuan.setText(null);
                    re_dai.setVisibility(View.GONE);
                    line_hongbao.setVisibility(View.GONE);
                }
            }
        });
        //交易类型 文本改变监听
        show_jystyle.addTextChangedListener(mTextWatcher);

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


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        // The clicked view is kept as the anchor for the area popup and the voice-record popup.
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.change:
                // The address manager reports back through Const.cAddress, Const.tell and
                // Const.contact, which onRestart reads.
                isRestart = true;
                intent = new Intent(this, AddressManage.class);
                startActivity(intent);
                break;
            case R.id.bt_fabu:
                isNull();
                break;
            case R.id.title_layout:
                popupBuyDialog(1, null);
                break;
            case R.id.btn_camera://图片上传
                galleryLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_jystyle://选择交易类型
                // The trade direction is fixed once a listing exists, matching the row being made
                // unclickable in getData.
                if (id > 0) {
                    ToastUtil.showMsg(SecondPublish.this, "交易类型不能修改");
                } else {
                    styleWheel();
                }
                break;
            case R.id.rl_cpstyle://选择产品类型
                // Types are fetched once. After that the cached list opens the wheel directly;
                // before that, the fetch ends in the handler's 102 case, which opens it.
                if (typeInfos.size() > 0) {
                    goalWheel();
                } else {
                    getTypeData();
                }
                break;
            case R.id.rl_newdegree://新旧程度
                degreeWheel();
                break;

            case R.id.re_dai://选择红包数值
                hongBaoWheel();
                break;
            // Request code 12 expects result code 100 carrying "delivery" and "price" back in
            // onActivityResult.
            case R.id.template_layout:
                intent = new Intent(this, FreightTemplate.class);
                intent.putExtra("type", 1);
                intent.putExtra("fromFlag", true);
                startActivityForResult(intent, 12);//返回 邮费 模板信息
                break;
            // Request code 11 sends the current description and voice path and expects result code
            // 15 with the edited values.
            case R.id.rl_detail:
                intent = new Intent(this, DetailDescribe.class);
                intent.putExtra("detail", show_detail.getText().toString() + "");
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);//返回详细描述 内容 以及语音路径
                break;
            case R.id.iv_voice:
                // The title is cleared first, and each recognized chunk is appended with the
                // cursor moved to the end.
                show_wpname.setText(null);
                showIatDialog(false);
                setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {
                    @Override
                    public void getContent(String content) {
                        show_wpname.append(content);
                        show_wpname.setSelection(show_wpname.length());
                    }
                });
                break;
            case R.id.record:
                // Recording needs audio and storage permission; the popup opens only from the
                // grant callbacks.
                setPermission();
                break;
            case R.id.gallery_layout:
                galleryLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 判断信息是否完善
     */
    private void isNull() {
        // Snapshots every field into the string members that PurchaseAsyncTask sends, then
        // validates. Only the first failing rule is reported.
        mTitle = show_wpname.getText().toString();
        mJYStyle = show_jystyle.getText().toString();
        mNDegree = show_newdegree.getText().toString();
        mXinHao = show_ppmodel.getText().toString();
        mAdress = et_address.getText().toString();
        mPrice = show_price.getText().toString();
        mNum = show_num.getText().toString();
        mOther = show_other.getText().toString();
        mDetail = show_detail.getText().toString();
        contact = lianxiren.getText().toString();
        telephone = tele_num.getText().toString();
        // Intent pictures are merged only while the picture list is empty, so repeated taps do not
        // add them twice.
        if (picList != null && pictrueURLList.size() < 1) {
            pictrueURLList.addAll(picList);
        }
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.showMsg(SecondPublish.this, "物品名称不能为空");
        } else if (TextUtils.isEmpty(mPrice)) {
            ToastUtil.showMsg(SecondPublish.this, "价格不能为空");
        } else if (TextUtils.isEmpty(mNum)) {
            ToastUtil.showMsg(SecondPublish.this, "数量不能为空");
        } else if ("0".equals(mNum)) {
            ToastUtil.showMsg(SecondPublish.this, "数量不能为0");
        } else if (TextUtils.isEmpty(mAdress)) {
            ToastUtil.showMsg(SecondPublish.this, "地址不能为空");
        } else if (TextUtils.isEmpty(contact)) {
            ToastUtil.showMsg(SecondPublish.this, "联系人不能为空");
        } else if (TextUtils.isEmpty(telephone)) {
            ToastUtil.showMsg(SecondPublish.this, "电话不能为空");
        } else if (contact.length() < 2) {
            ToastUtil.showMsg(SecondPublish.this, "联系人至少2个字");
        } else if (transactionId == 2 && pictrueURLList.size() < 1) {
            ToastUtil.showMsg(this, "至少添加一张图片");
        } else if (userid < 0) {
            ToastUtil.showMsg(SecondPublish.this, "请先登录");
            intent = new Intent(SecondPublish.this, UserLogin.class);
            startActivity(intent);
        } else {
            dialog = new WaitProgressDialog(this);
            getPublishData();
        }
    }

    /**
     * 发布 或者 修改
     */
    private void getPublishData() {
        // Each request checks connectivity first and only toasts when offline, so no task starts.
        if (NetStates.isNetworkConnected(SecondPublish.this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(SecondPublish.this, "网络连接不可用");
        }
    }
    /**
     * 详情数据
     */
    private void getDetailsData() {
        if (NetStates.isNetworkConnected(SecondPublish.this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(SecondPublish.this, "网络连接不可用");
        }
    }
    /**
     * 获取产品类型
     */
    private void getTypeData() {
        if (NetStates.isNetworkConnected(SecondPublish.this)) {
            new TypeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(SecondPublish.this, "网络连接不可用");
        }
    }

    /**
     * 新旧程度
     */
    private void degreeWheel() {
        // Loaded once and reused on later openings.
        if (mXinJiuDatas == null) {
            CityList cityList = new CityList();
            mXinJiuDatas = cityList.getXinJiuData();

        }
        dlg = new Dialog(SecondPublish.this, R.style.ActionSheet);
        mContent = this.getLayoutInflater().inflate(
                R.layout.wheel_love_state, null);
        mXinGoal = (WheelView) mContent.findViewById(R.id.id_province);
        XinCancel = (Button) mContent.findViewById(R.id.cancel);
        XinConfirm = (Button) mContent.findViewById(R.id.confirm);
        mXinGoal.setViewAdapter(new ArrayWheelAdapter<String>(
                getApplicationContext(), mXinJiuDatas));
        // 设置可见条目数量
        mXinGoal.setCurrentItem(2);
        mXinGoal.addChangingListener(this);
        mXinGoal.setVisibleItems(5);
        updateStyleState();

        // 设置dialog出现位置
        mContent.setMinimumWidth(10000);
        final Window w = dlg.getWindow();
        final WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();
        XinCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        // 弹出框上的确定按钮
        XinConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the chosen entry's text; an unchanged wheel yields entry 2.
                int pCurrent1 = mXinGoal.getCurrentItem();
                String goalName = mXinJiuDatas[pCurrent1];
                show_newdegree.setText(goalName);
                dlg.dismiss();
            }
        });
    }

    /**
     * 交易类型
     */
    private void styleWheel() {
        if (mStyleDatas == null) {
            CityList cityList = new CityList();
            mStyleDatas = cityList.getJiaoYiStyleData();

        }
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = this.getLayoutInflater().inflate(
                R.layout.wheel_love_state, null);
        mStyleGoal = (WheelView) mContent.findViewById(R.id.id_province);
        StyleCancel = (Button) mContent.findViewById(R.id.cancel);
        StyleConfirm = (Button) mContent.findViewById(R.id.confirm);
        mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(
                getApplicationContext(), mStyleDatas));
        // 设置可见条目数量
        mStyleGoal.setCurrentItem(1);
        mStyleGoal.addChangingListener(this);
        mStyleGoal.setVisibleItems(5);
        updateGoalState();

        // 设置dialog出现位置
        mContent.setMinimumWidth(10000);
        final Window w = dlg.getWindow();
        final WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();

        StyleCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        // 弹出框上的确定按钮
        StyleConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pCurrent1 = mStyleGoal.getCurrentItem();
                String goalName = mStyleDatas[pCurrent1];
                // Setting the text fires the TextWatcher, which switches transactionId and the
                // sell-only sections. Clearing hongName drops any chosen packet.
                show_jystyle.setText(goalName);
                hongName = null;
                dlg.dismiss();
            }
        });
    }

    /**
     * 红包设置
     */
    private void hongBaoWheel() {
        if (mHongBaoDatas == null) {
            CityList cityList = new CityList();
            mHongBaoDatas = cityList.getHongBaoData();

        }
        dlg = new Dialog(this, R.style.ActionSheet);
        mContent = this.getLayoutInflater().inflate(
                R.layout.wheel_love_state, null);
        mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
        HongCancel = (Button) mContent.findViewById(R.id.cancel);
        HongConfirm = (Button) mContent.findViewById(R.id.confirm);
        mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(
                getApplicationContext(), mHongBaoDatas));
        // 设置可见条目数量
        mHongGoal.setCurrentItem(2);
        mHongGoal.addChangingListener(this);
        mHongGoal.setVisibleItems(5);
        updateHongBaoState();

        // 设置dialog出现位置
        mContent.setMinimumWidth(10000);
        final Window w = dlg.getWindow();
        final WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();
        HongCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        // 弹出框上的确定按钮
        HongConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pCurrent1 = mHongGoal.getCurrentItem();
                // The chosen amount is used as text, e.g. "10" gives "红包10元". The checkbox is not
                // changed.
                hongName = mHongBaoDatas[pCurrent1];
                dai_yuan.setText("红包" + hongName + "元");
                dlg.dismiss();
            }
        });
    }

    /**
     * 新旧程度
     */
    private void updateStyleState() {
        // Reattaches a fresh adapter and restores the position. onChanged calls it on every wheel
        // move, and each picker calls it once when opened.
        int pCurrent = mXinGoal.getCurrentItem();
        mXinGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mXinJiuDatas));
        mXinGoal.setCurrentItem(pCurrent);
    }

    /**
     * 交易类型
     */
    private void updateGoalState() {
        int pCurrent = mStyleGoal.getCurrentItem();
        mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mStyleDatas));
        mStyleGoal.setCurrentItem(pCurrent);
    }

    /**
     * 红包
     */

    private void updateHongBaoState() {
        int pCurrent = mHongGoal.getCurrentItem();
        mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
                mHongBaoDatas));
        mHongGoal.setCurrentItem(pCurrent);
    }

    // 产品类型
    private void updateTypeState() {
        int pCurrent = mFaBuGoal.getCurrentItem();
        mFaBuGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, typeName));
        mFaBuGoal.setCurrentItem(pCurrent);
    }

    /**
     * Builds a new area popup from the delivered list and anchors it under the last clicked view.
     */
    BaseList.AreaListener areaListener = new BaseList.AreaListener() {

        @Override
        public void getArea(ArrayList<CityInfo> infos) {
            areaInfos = infos;
            areaMenu = new PopAreaMenu(SecondPublish.this, areaInfos, X, Y);
            areaMenu.showAsDropDownp2(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };

    PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

        @Override
        public void getMyContent3(CityInfo info, String pro,
                                  String ci, String dis) {
            // Area id 0 is ignored. Without a district the name is province plus city, e.g.
            // "A"+"B" gives "AB", and areaid still takes the picked id.
            if (info.getAreaid() != 0) {
                if (dis != null) {
                    areaName = pro + ci + dis;
                    areaid = info.getAreaid();
                } else {
                    areaName = pro + ci;
                    areaid = info.getAreaid();
                }
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Const.cAddress != null){
            this.tel = Const.tell;
            this.contactren = Const.contact;
            this.address = Const.cAddress;
            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;
            if (isRestart) {
                if (tel != null){
                    tele_num.setText(tel);
                }
                if (contactren != null){
                    lianxiren.setText(contactren);
                }
                if (address != null){
                    et_address.setText(address);
                }
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Only the trade, condition and red-packet wheels are refreshed here; other wheels that report
     * changes are ignored.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mStyleGoal) {
            updateGoalState();
        } else if (wheel == mXinGoal) {
            updateStyleState();
        } else if (wheel == mHongGoal) {
            updateHongBaoState();
        }
    }

    /**
     * Shipping mode sent on publish; it stays "0" unless the freight template screen returns one.
     */
    private String delivery = "0";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, e.g. after backing out, leaves the form as it is.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 11:
                if (resultCode == 15) {
                    mDetail = data.getExtras().getString("Detail");
                    show_detail.setText(mDetail);
                    filePath = data.getExtras().getString("filePath");
                    // A missing flag reads as false, which later keeps the voice path out of an
                    // edit upload.
                    isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
                }
                break;
            case 12:
                if (resultCode == 100) {
                    delivery = data.getExtras().getString("delivery");
                    show_other.setText(data.getStringExtra("price"));
                }
                break;
        }
    }

    /**
     * 产品类型
     */
    private void goalWheel() {
        // Needs typeName to be built; it is called only after the 102 case or a non-empty
        // typeInfos.
        dlg = new Dialog(SecondPublish.this, R.style.ActionSheet);
        mContent = this.getLayoutInflater().inflate(
                R.layout.wheel_love_state, null);
        mFaBuGoal = (WheelView) mContent.findViewById(R.id.id_province);
        GoalCancel = (Button) mContent.findViewById(R.id.cancel);
        GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
        mFaBuGoal.setViewAdapter(new ArrayWheelAdapter<String>(
                getApplicationContext(), typeName));
        // 设置可见条目数量
        mFaBuGoal.setCurrentItem(0);
        mFaBuGoal.addChangingListener(this);
        // Shows as many rows as there are categories.
        mFaBuGoal.setVisibleItems(typeInfos.size());
        updateTypeState();

        // 设置dialog出现位置
        mContent.setMinimumWidth(10000);
        final Window w = dlg.getWindow();
        final WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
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
                // The same index picks the TypeInfo for the id and the display name, relying on
                // both lists sharing one order.
                int pCurrent1 = mFaBuGoal.getCurrentItem();
                typeId = typeInfos.get(pCurrent1).getTypeId();
                type = typeName[pCurrent1];
                show_cpstyle.setText(type);
                dlg.dismiss();
            }
        });
    }

    private String filePath = null;
    private String hongName = null;
    private String[] mStyleDatas;
    private String[] mXinJiuDatas;
    private String[] mHongBaoDatas;
    private WheelView mStyleGoal;
    private WheelView mXinGoal;
    private WheelView mHongGoal;
    private WheelView mFaBuGoal;
    private PopAreaMenu areaMenu;
    private Button StyleCancel, XinCancel, HongCancel, GoalCancel;
    private Button StyleConfirm, XinConfirm, HongConfirm, GoalConfirm;
    /**
     * Passed to PopAreaMenu as its X and Y arguments.
     */
    private int X = 1;
    private int Y = 1;
    /**
     * The numeric area sent on publish; 3765 is the start value and also the fallback when it ends
     * up 0.
     */
    private int areaid = 3765;

    //文本监听 检测交易类型
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the current text of show_jystyle instead of the Editable passed in.
            mVisble = show_jystyle.getText().toString();
            if ("我卖".equals(mVisble)) {
                transactionId = 2;
                ll_redbao.setVisibility(View.VISIBLE);
                templateLayout.setVisibility(View.VISIBLE);
            } else {
                transactionId = 1;
                ll_redbao.setVisibility(View.GONE);
                // Only buy mode makes the shipping field focusable again; switching to sell does
                // not change its focusability.
                show_other.setFocusable(true);
                templateLayout.setVisibility(View.GONE);
            }
        }
    };

    //大类数据请求 填充接口
    class TypeAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();// 此集合中存储需要添加的参数
            ArrayList<String> values = new ArrayList<String>();// 此集合中存储需要添加的值
            names.add("action");
            values.add("getcate");
            names.add("siteid");
            values.add("70");
            names.add("id");
            // Sends -1 when no "typeid" extra was given and no category has been picked yet.
            values.add(typeId + "");
            names.add("type");
            values.add("2");//固定
            names.add("back");
            values.add("json");//固定
            return HttpUtil
                    .getDataByMethodNameParams("http://api.market.example/api/app.php", names,
                            values);// 执行调用接口
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            // An empty response toasts a timeout; the literal "error" maps to handler code 105;
            // any other status text is shown as is.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SecondPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的详情为：" + result);
                    String statu = JsonTools.getResult(result, handler);
                    if (statu.equals("succeed")) {
                        String datas = JsonTools.getData(result, handler);
                        // Entries are added to the typeInfos list this activity already holds, and
                        // the wheel reads that same list.
                        JsonTools.getSecondTypeData(datas, typeInfos, handler);
                    } else {
                        ToastUtil.showMsg(SecondPublish.this, statu);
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

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker
                .setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {
                    }
                    /**
                     * 所需的权限已获得时执行
                     */
                    @Override
                    public void onGranted() {
                        // The same popup opens whether the permissions were already held or were
                        // just granted.
                        final Record record = new Record(SecondPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time, String path) {
                                // Only recordings longer than zero are kept. The path goes to
                                // filePath and to Const.recordPath, which later instances read on
                                // start.
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath = path;
                                }
                            }
                        });
                    }
                    /**
                     * 所需权限请求成功时执行
                     */
                    @Override
                    public void onGrantSuccess() {
                        final Record record = new Record(SecondPublish.this);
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
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 0 is forwarded to the checker; results for other codes are ignored
        // here.
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location lookup started in initContentView.
        GetLocation.getStop();
    }

    /**
     * 详情数据
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();// 此集合中存储需要添加的参数
            ArrayList<String> values = new ArrayList<String>();// 此集合中存储需要添加的值
            names.add("action");
            values.add("getxuqiushow");
            names.add("siteid");
            values.add("70");
            names.add("id");
            values.add(id + "");
            names.add("back");
            values.add("json");//固定
            return HttpUtil
                    .getDataByMethodNameParams("http://api.market.example/api/app.php", names,
                            values);// 执行调用接口
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SecondPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的详情为：" + result);
                    String ret = JsonTools.getResult(result, handler);
                    if (ret.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        info = JsonTools.getSecondDetailsData(data, handler);
                    } else {
                        ToastUtil.showMsg(SecondPublish.this, ret);
                    }
                }
            }
        }
        @Override
        protected void onPreExecute() {
            // This task does not show the progress dialog; its onPostExecute cancels it only if
            // another task left it showing.
            super.onPreExecute();
        }
    }

    /**
     * Uploads the gathered form fields, the picture list and the voice path to create a listing
     * (id 0) or update one (id above 0).
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            if (selectTypeId1 > 0) {
                catId = selectTypeId1;
            } else if (selectTypeId1 > 0) {
                catId = selectTypeId2;
            }
            String action;
            // Edit mode sends "needupdate" and creation sends "addneed".
            if (id > 0) {
                action = "needupdate";
                // During edits, filePath is cleared unless the description screen flagged
                // isRemoveVoice, which also clears it for any later publish from this screen.
                if (!isRemoveVoice) {
                    filePath = null;
                }
            } else {
                action = "addneed";
            }

            // A non-null areaId string other than "0" overrides the numeric areaid, e.g. "120"
            // gives 120. If areaid is still 0 afterwards, it becomes 3765.
            if (areaId != null && !areaId.equals("0")) {
                areaid = Integer.valueOf(areaId);
            }
            if (areaid == 0){
                areaid = 3765;
            }
            // Without a keyword extra, the category name is sent as the keyword.
            if (mKeyWord == null) {
                mKeyWord = type;
            }

            // A null hongName is sent as an empty string, the same as an unticked packet.
            return MyHttpConnect.SecondPublish(action, id, "" + typeId,
                    mJYStyle, userid + "", "10", "二手", mTitle, mKeyWord, mNum,
                    mPrice, mDetail, contact, telephone, mAdress, mAdress, "" + areaid,
                    latitude, longitude, "0", transactionId + "", mNDegree, mXinHao, mOther, hongName == null ? "" : hongName,
                    delivery, filePath, pictrueURLList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(SecondPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String ret = JsonTools.getResult(result,
                            handler);
                    if (ret.equals("succeed")) {
                        // A successful edit just toasts and closes. A new listing reads extra
                        // fields from the response and opens the success screen.
                        if (id > 0) {
                            ToastUtil.showMsg(SecondPublish.this,
                                    "修改成功");
                            finish();
                        } else {
                            ToastUtil.showMsg(SecondPublish.this,
                                    "发布成功");
                            String hid = null, yaoqing = null, username = null, itemid = null, ali = null, siteid = null;
                            // Each optional field stays null when absent, or when the JSON fails
                            // to parse, and is passed on as a null extra.
                            try {
                                JSONObject jo = new JSONObject(result).getJSONObject("data");
                                if (!jo.isNull("catid")) {
                                    hid = jo.getString("catid");
                                }
                                if (!jo.isNull("yaoqing")) {
                                    yaoqing = jo.getString("yaoqing");
                                }
                                if (!jo.isNull("username")) {
                                    username = jo.getString("username");
                                }
                                if (!jo.isNull("itemid")) {
                                    itemid = jo.getString("itemid");
                                }
                                if (!jo.isNull("ali")) {
                                    ali = jo.getString("ali");
                                }
                                if (!jo.isNull("siteid")) {
                                    siteid = jo.getString("siteid");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            new Hongbaodatalis(hid);
                            new PublishSuccess(hid);
                            // Hands the response's invite, user, item and site values to
                            // PublishSuccess, then closes this form.
                            intent = new Intent(SecondPublish.this, PublishSuccess.class);
                            intent.putExtra("typeid", 70);// 标识
                            intent.putExtra("invite", yaoqing);
                            intent.putExtra("username", username);
                            intent.putExtra("itemid", itemid);
                            intent.putExtra("ali", ali);
                            intent.putExtra("siteid", siteid);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        ToastUtil.showMsg(SecondPublish.this,
                                ret);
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
