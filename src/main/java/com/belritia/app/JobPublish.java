/*
 * Runs the screen where a user creates a new job posting or edits an existing one, then sends it
 * to the server. onCreate builds the views, starts fetching the company profile and the device
 * location, and reads the intent extras; a positive id puts the screen in edit mode and loads that
 * posting. Pickers and callbacks keep their choices in shared fields (areaid, typeid, newTypeId,
 * educationType, filePath, keyWord), and the three Handlers apply results stored in info,
 * typeInfos and userInfo. Submitting runs isNull, which checks the form, joins the checked
 * benefits with getFuLi and starts PurchaseAsyncTask.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.location.Address;
import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.PopAreaMenu;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for the form rows, the change listener for the wheel pickers, the
 * dialog cancel listener and the location listener, so one instance serves all of these roles.
 */
public class JobPublish extends BaseList implements OnClickListener, OnWheelChangedListener, OnCancelListener, GetLocation.LocationListener {
    // 求职编辑框
    private EditText show_demand, show_zrenshu, show_lianxiren, show_telenum, min_left, max_right;
    // 学历、地址、求职、福利待遇、详细介绍、职位名称
    private TextView shwo_xueli, shwo_workyear, shwo_style, shwo_location, shwo_address, shwo_renzhi, tvJob;
    // 福利待遇
    private CheckBox orderBy1, orderBy2, orderBy3, orderBy4, orderBy5, orderBy6, orderBy7, orderBy8, orderBy9, orderBy10;
    // 当前点击的视图
    private View view;
    /**
     * Id of the posting being edited, read from the "id" extra and -1 when that extra is absent.
     * Any value above 0 puts the screen in edit mode: details load at start, handler case 102
     * fills the form, and PurchaseAsyncTask sends "needupdate" instead of "addneed".
     */
    private int id;
    /**
     * Area id sent with the posting; the location result (handler case 107), the area popup
     * callback and loaded details each overwrite it, so the last of these to run wins.
     */
    private int areaid;
    /**
     * X and Y are passed unchanged to each PopAreaMenu built here; nothing in this class changes
     * them.
     */
    private int X = 1;// 地区选择x坐标
    private int Y = 1;// 地区选择y坐标
    /**
     * Sent as "parentid" when the classification list is fetched, and saved through savatype after
     * a new posting succeeds. It comes from the "typeid" extra and is replaced by a PublishType
     * result, by handler2 and, in edit mode, by the posting's parent id.
     */
    private int typeid;// 二级分类id
    private int smallid;// 一级分类id
    /**
     * Category id sent with the posting. It comes from the "newTypeId" extra, from the
     * classification wheel through classifyDataMaps, or from loaded details.
     */
    private int newTypeId;//最新的三级分类
    /**
     * tel, contactren and address hold the contact values taken from Const in onRestart before
     * they are shown.
     */
    private String tel, contactren, address, typename, smalltype, goalName, goalName3, areaName, newTypeName;
    private String[] saraly, mJinYanDatas, mXueLiDatas;// 选中项的文本输出
    /**
     * Snapshot of the form taken by isNull just before publishing; PurchaseAsyncTask reads these
     * fields on its background thread instead of reading the views.
     */
    private String mTitle, mStyle, mRenShu, mLocation, mWorkLong, mMin, mMax, mDetail, mAddress, mContact, mTele, mOrder, fuLi;
    /**
     * userInfo is the company profile set by ShowAsyncTask and read by handler3 and showTips;
     * cInfo is replaced with the result of PesonDataAsyncTask.
     */
    private UserInfo userInfo, cInfo;
    /**
     * Shared by all three wheel pickers; each picker call replaces it, so the cancel and confirm
     * buttons always dismiss the dialog opened most recently.
     */
    private Dialog dlg;// 底部弹出窗口
    private WheelView mXueLiGoal, mJinYanGoal;
    private Button GoalCancel, GoalConfirm, GoalCancel2, GoalConfirm2;// 确认、取消
    private PopAreaMenu areaMenu;
    private ArrayList<CityInfo> areaInfos = null;
    private CityInfo cityInfo;
    private Intent intent;
    private View mContent, mContent2;// 选择器视图
    /**
     * One progress dialog shared by every network task on this screen; it is made non-cancelable
     * in initContentView so a request cannot be dismissed halfway.
     */
    private WaitProgressDialog dialog;
    /**
     * Education code from 0 to 7 sent with the posting. It is mapped from text in three places
     * (the voice extra, loaded details and the education wheel); text that matches none of the
     * eight labels leaves the previous value, which starts at 0.
     */
    private int educationType;
    private int userId;// 用户id
    /**
     * Path of a voice recording sent with the posting. It is filled from Const.recordPath, from
     * loaded details or from the detail screen; for edits PurchaseAsyncTask clears it unless
     * isRemoveVoice is true.
     */
    private String filePath = null;// 声音文件路径
    private boolean isLocation;// 标记是否重新定位
    private Address locAddress;//百度定位的地址
    /**
     * isVoice comes from the "isVoice" extra and picks the voice branch in getData; isRemoveVoice
     * comes from the detail screen result.
     */
    private Boolean isVoice, isRemoveVoice = false;// true代表语音识别
    private String moduleName;// 详细说明中要显示的名称
    private String key;
    private String keyWord;// 显示的关键字
    private String education;// 语音识别中的学历
    private Boolean fromResult;
    private TypeInfo typeInfos;
    private ArrayList<String> picList;
    /**
     * Maps each classification name to its id so the wheel's chosen text can be turned back into
     * newTypeId. The map starts empty, is filled by GetClassifyDataTask, and is cleared when a new
     * second-level type is chosen, which forces a fresh fetch on the next click.
     */
    private HashMap<String, Integer> classifyDataMaps = null;
    /**
     * Classification names shown in the wheel, returned by GetClassifyDataTask together with the
     * filling of classifyDataMaps.
     */
    private String[] classifyArrays = null;
    private int isPub;// 判断是否发过信息
    private String[] newsplitstr;
    private String typeRight;
    /**
     * Posting details set by DetailsAsyncTask and read by handler case 102 when id is positive.
     */
    private JobInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView; calling it
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_job_layout);
        StringUtil.setColor(JobPublish.this, getResources().getColor(R.color.title_background_color));
        // initContentView must run first, because getData writes extras into the views it looks
        // up.
        initContentView();
        getData();
    }

    // 初始化组件
    private void initContentView() {
        // Created before getCompanyData because ShowAsyncTask shows this dialog in onPreExecute.
        dialog = new WaitProgressDialog(this);
        dialog.setCancelable(false);

        // Set before the company fetch starts, because ShowAsyncTask sends this id as "userid".
        userId = StringUtil.getUserInfo(this).getUserId();
        getCompanyData();

        show_demand = (EditText) findViewById(R.id.show_demand);
        shwo_style = (TextView) findViewById(R.id.shwo_style);
        show_zrenshu = (EditText) findViewById(R.id.show_zrenshu);
        shwo_location = (TextView) findViewById(R.id.shwo_location);
        shwo_xueli = (TextView) findViewById(R.id.shwo_xueli);
        shwo_workyear = (TextView) findViewById(R.id.shwo_workyear);
        min_left = (EditText) findViewById(R.id.min_left);
        max_right = (EditText) findViewById(R.id.max_right);
        orderBy1 = (CheckBox) findViewById(R.id.orderBy1);
        orderBy2 = (CheckBox) findViewById(R.id.orderBy2);
        orderBy3 = (CheckBox) findViewById(R.id.orderBy3);
        orderBy4 = (CheckBox) findViewById(R.id.orderBy4);
        orderBy5 = (CheckBox) findViewById(R.id.orderBy5);
        orderBy6 = (CheckBox) findViewById(R.id.orderBy6);
        orderBy7 = (CheckBox) findViewById(R.id.orderBy7);
        orderBy8 = (CheckBox) findViewById(R.id.orderBy8);
        orderBy9 = (CheckBox) findViewById(R.id.orderBy9);
        orderBy10 = (CheckBox) findViewById(R.id.orderBy10);
        shwo_renzhi = (TextView) findViewById(R.id.shwo_renzhi);
        shwo_address = (TextView) findViewById(R.id.shwo_address);
        show_lianxiren = (EditText) findViewById(R.id.show_lianxiren);
        show_telenum = (EditText) findViewById(R.id.show_telenum);
        tvJob = (TextView) findViewById(R.id.tv_job);
        // 个人资料为专门获取单项的参数
        cInfo = new UserInfo();
        // Registers this activity first and then starts locating, so the result reaches
        // getLocation below.
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();
        // Contact fields start from the values held in Const; onRestart can replace them later.
        shwo_address.setText(Const.vAddress);
        show_lianxiren.setText(Const.vContact);
        show_telenum.setText(Const.vTel);
        // Copied only when a recording path exists; otherwise filePath stays null.
        if (null != Const.recordPath) {
            filePath = Const.recordPath;
        }

        // Both salary fields get a watcher that keeps at most two digits after the point and a
        // focus listener that drops a trailing point when the field loses focus.
        min_left.addTextChangedListener(new EditTextTextWatcher(min_left));
        max_right.addTextChangedListener(new EditTextTextWatcher(max_right));
        min_left.setOnFocusChangeListener(new EditTextOnFocusChangeListener(min_left));
        max_right.setOnFocusChangeListener(new EditTextOnFocusChangeListener(max_right));
    }

    // 从上一个页面传递过来的数据
    private void getData() {
        // Starts empty so the first click on the area row asks for the area list instead of
        // opening an empty popup.
        areaInfos = new ArrayList<CityInfo>();
        intent = getIntent();
        // -1 and null are the values used when an extra is missing; the checks below treat only
        // positive ids as present.
        id = intent.getIntExtra("id", -1);
        typeid = intent.getIntExtra("typeid", -1);
        typename = intent.getStringExtra("typename");
        smalltype = intent.getStringExtra("smalltype");
        smallid = intent.getIntExtra("smallid", -1);
        newTypeName = intent.getStringExtra("newTypeName");
        newTypeId = intent.getIntExtra("newTypeId", -1);
        fromResult = intent.getBooleanExtra("fromResult", false);
        moduleName = intent.getStringExtra("moduleName");
        key = intent.getStringExtra("key");
        keyWord = intent.getStringExtra("keyword");
        mMin = intent.getStringExtra("minSalary");
        mMax = intent.getStringExtra("maxSalary");
        mWorkLong = intent.getStringExtra("experience");
        mRenShu = intent.getStringExtra("amount");
        education = intent.getStringExtra("education");
        isVoice = intent.getBooleanExtra("isVoice", false);
        picList = intent.getStringArrayListExtra("picFileList");
        // An empty map makes the first job-row click fetch the classification list.
        classifyDataMaps = new HashMap<String, Integer>();
        if (isVoice) {  //代表语音识别
            // The type lookup runs only for a positive id; when handler2 later applies its result
            // it overwrites shwo_style and typeid.
            if (newTypeId > 0) {
                getTypeListData();
            }
            show_demand.setText(key);
            shwo_renzhi.setText(key);
            show_zrenshu.setText(mRenShu);

            tvJob.setText(newTypeName);//最新三级分类名称

            // Empty salaries are shown as "0" so the form never starts with a blank salary.
            min_left.setText(TextUtils.isEmpty(mMin) ? "0" : mMin);
            max_right.setText(TextUtils.isEmpty(mMax) ? "0" : mMax);
            shwo_workyear.setText(mWorkLong);//初始化工作经验
            // The raw extra "0" is shown as 学历不限, but the mapping below compares the raw extra, so
            // "0" matches no branch and educationType keeps its previous value; for example "本科"
            // maps to 5.
            if (education.equals("0")) {
                shwo_xueli.setText("学历不限");
            } else {
                shwo_xueli.setText(education);
            }
            if (education.equals("学历不限")) {
                educationType = 0;
            } else if (education.equals("初中")) {
                educationType = 1;
            } else if (education.equals("高中")) {
                educationType = 2;
            } else if (education.equals("中专")) {
                educationType = 3;
            } else if (education.equals("大专")) {
                educationType = 4;
            } else if (education.equals("本科")) {
                educationType = 5;
            } else if (education.equals("硕士")) {
                educationType = 6;
            } else if (education.equals("博士")) {
                educationType = 7;
            }

        } else {
            // newTypeName is assigned typename inside the condition, so in this branch it always
            // takes typename before the comparison. The label is the bare type name for 人事外包 or
            // when fromResult is set, and "smalltype   typename" otherwise.
            if ("人事外包".equals(newTypeName = typename)) {
                shwo_style.setText(typename);
            } else if (fromResult) {
                shwo_style.setText(typename);
            } else {
                shwo_style.setText(smalltype + "   " + typename);
            }
        }

        // Edit mode loads the stored posting after the extras are applied; handler case 102 later
        // overwrites the fields it covers.
        if (id > 0) {
            getDetailsData();
        }
    }

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        // A null address is ignored. handler was created on the thread that built the activity,
        // the main thread, so the view update in case 107 runs there.
        if (address != null) {
            locAddress = address;
            handler.sendEmptyMessage(107);
        }
    }

    /**
     * Main handler: 107 applies the location, 103 to 105 show error toasts, 102 fills the form
     * from info in edit mode, and 106 opens the classification wheel.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 107:
                    // Updates only when a district is known. The city name is looked up in CityDao
                    // to get areaid, and the label ends as city followed by district, for example
                    // "A" and "B" give "AB".
                    if (locAddress.district != null) {
                        CityDao dao = new CityDao(JobPublish.this);
                        final CityInfo cityInfo = dao.getCity(locAddress.city);
                        areaid = cityInfo.getAreaid();
                        shwo_location.setText(locAddress.city);
                        areaid = cityInfo.getAreaid();
                        shwo_location.setText(locAddress.city + locAddress.district);
                    }
                    break;
                case 105:
                    ToastUtil.showMsg(JobPublish.this, "获取数据异常");
                    break;
                case 104:
                    ToastUtil.showMsg(JobPublish.this, "暂无查询信息");
                    break;
                case 103:
                    ToastUtil.showMsg(JobPublish.this, "数据解析错误");
                    break;
                case 102:
                    // Only edit mode copies info into the form; in create mode case 102 does
                    // nothing.
                    if (id > 0) {
                        // typeid becomes the posting's parent id, so a later classification fetch
                        // lists categories under the stored posting's parent.
                        typeid = info.getParentid();
                        newTypeId = info.getCatid();
                        newTypeName = info.getCatname();
                        areaid = info.getAreaid();
                        show_demand.setText(info.getTitle());
                        shwo_style.setText(info.getToppcatname());
                        show_zrenshu.setText(info.getNum());
                        shwo_location.setText(info.getArea());
                        tvJob.setText(info.getCatname());
                        min_left.setText(TextUtils.isEmpty(info.getMinsalary()) ? "0" : info.getMinsalary());
                        max_right.setText(TextUtils.isEmpty(info.getMaxsalary()) ? "0" : info.getMaxsalary());
                        // Same text-to-code mapping as the voice branch and the education wheel;
                        // text outside the eight labels keeps the previous educationType.
                        if ("学历不限".equals(info.getEdu())) {
                            educationType = 0;
                        } else if ("初中".equals(info.getEdu())) {
                            educationType = 1;
                        } else if ("高中".equals(info.getEdu())) {
                            educationType = 2;
                        } else if ("中专".equals(info.getEdu())) {
                            educationType = 3;
                        } else if ("大专".equals(info.getEdu())) {
                            educationType = 4;
                        } else if ("本科".equals(info.getEdu())) {
                            educationType = 5;
                        } else if ("硕士".equals(info.getEdu())) {
                            educationType = 6;
                        } else if ("博士".equals(info.getEdu())) {
                            educationType = 7;
                        }
                        shwo_xueli.setText(info.getEdu());

                        // Experience "0" is shown as 不限; any other value gets 年 appended, for
                        // example "3" becomes "3年".
                        if ("0".equals(info.getExperience())) {
                            shwo_workyear.setText("不限");
                        } else shwo_workyear.setText(info.getExperience() + "年");

                        shwo_address.setText(info.getWorkPlace());
                        show_lianxiren.setText(info.getContacts());
                        show_telenum.setText(info.getTel());

                        // A voice path is taken only when the stored value is non-empty, so an
                        // existing local path is not replaced by a blank one.
                        if (info.getFile() != null && !"".equals(info.getFile())) {
                            filePath = info.getFile() + "";
                        }

                        if (info.getremark() != null) {
                            shwo_renzhi.setText(info.getremark());
                        }

                        min_left.setText(info.getMinsalary());
                        max_right.setText(info.getMaxsalary());

                        // The stored benefits are a comma list; each entry is trimmed and checks
                        // its matching box, for example "双休, 包吃" checks orderBy3 and orderBy6.
                        // Unknown entries are ignored, and boxes not named keep their state.
                        if (info.getFuLi().length() > 0) {
                            newsplitstr = info.getFuLi().split(",");
                            for (int i = 0; i < newsplitstr.length; i++) {
                                if (newsplitstr[i].trim().equals("五险一金")) {
                                    orderBy1.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("年底加薪")) {
                                    orderBy2.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("双休")) {
                                    orderBy3.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("带薪年假")) {
                                    orderBy4.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("房补")) {
                                    orderBy5.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("包吃")) {
                                    orderBy6.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("交通补贴")) {
                                    orderBy7.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("员工体检")) {
                                    orderBy8.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("话补")) {
                                    orderBy9.setChecked(true);
                                } else if (newsplitstr[i].trim().equals("包住")) {
                                    orderBy10.setChecked(true);
                                }
                            }
                        }
                    }
                    break;
                case 106:
                    showClassifyWhell();
                    break;

            }
        }
    };

    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // Applies the type lookup result: the label becomes "module  type" and typeid
                    // takes the looked-up type id; nothing changes when typeInfos is null.
                    if (typeInfos != null) {
                        shwo_style.setText(typeInfos.getModuleName() + "  " + typeInfos.getTypeName());
                        typeid = typeInfos.getTypeId();
                    }
                    break;
            }
        }
    };

    // 获取发布信息的状态
    Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // 个人资料信息为空需要首先填写个人资料
                    if (userInfo.getStatus() == 1 || userInfo.getStatus() == 2) {
                        showTips();
                    }
                    break;
            }
        }
    };
    /**
     * 对应带地区选择界面的回调接口
     */
    PopAreaMenu.AreaOnclickListener3 areaOnclickListener3 = new PopAreaMenu.AreaOnclickListener3() {

        @Override
        public void getMyContent3(CityInfo cityInfo, String provinceName, String cityName, String areaName) {
            // A selection with area id 0 is ignored. Otherwise the label joins province, city and
            // area without separators, or only province and city when no area name is given.
            if (cityInfo.getAreaid() != 0) {
                if (areaName != null) {
                    JobPublish.this.areaName = provinceName + cityName
                            + areaName;
                    areaid = cityInfo.getAreaid();
                    shwo_location.setText(JobPublish.this.areaName);
                } else {
                    JobPublish.this.areaName = provinceName + cityName;
                    areaid = cityInfo.getAreaid();
                    shwo_location.setText(JobPublish.this.areaName);
                }
            }
        }
    };

    // 地区选择的回调接口
    AreaListener areaListener = new AreaListener() {
        @Override
        public void getArea(ArrayList<CityInfo> cityInfos) {
            // Caches the fetched list so later clicks on the area row open the popup without
            // fetching again.
            areaInfos = cityInfos;
            areaMenu = new PopAreaMenu(JobPublish.this, cityInfos, X, Y);
            // view is the row clicked last in onClick, so the popup drops down under the area row.
            areaMenu.showAsDropDownp2(view);
            areaMenu.setAreaOnclickListener3(areaOnclickListener3);
        }
    };

    @Override
    public void onClick(View v) {
        // Kept so popups opened after an asynchronous fetch can anchor to the row that was
        // clicked.
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                JobPublish.this.finish();
                break;
            case R.id.rl_style:
                // 人事外包不能选择二级分类
                if ("人事外包".equals(typename)) {
                    ToastUtil.showMsg(JobPublish.this, "人事外包没有二级分类，不能选择");
                } else {
                    intent = new Intent(JobPublish.this, PublishType.class);
                    intent.putExtra("selectId", 9);
                    intent.putExtra("fromPublish", true);
                    // Request code 13; onActivityResult applies the choice only when the result
                    // code is 9.
                    startActivityForResult(intent, 13);
                }
                break;
            case R.id.rel_job:
                // Fetches when no classifications are cached; this branch itself opens no wheel
                // after fetching, and the wheel opens directly only once both the map and the
                // array hold data.
                if (classifyDataMaps.size() == 0
                        || classifyArrays.length == 0) {
                    getClassifyData();
                } else {
                    showClassifyWhell();
                }

                break;
            case R.id.rl_renzhi:
                // Request code 11 passes the current detail text and voice path; the edited values
                // come back only with result code 15.
                intent = new Intent(JobPublish.this, DetailDescribe.class);
                intent.putExtra("detail", shwo_renzhi.getText().toString());
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);
                break;
            case R.id.rl_xueli:
                // 弹出dialog
                highXueLiWheel();
                break;
            case R.id.rl_workyear:
                workJinYanWheel();
                break;
            case R.id.rl_location:
                // With cached areas the popup opens at once; otherwise the list is requested and
                // areaListener, whose getArea caches it and opens the popup, is registered.
                if (areaInfos.size() > 0) {
                    areaMenu = new PopAreaMenu(JobPublish.this, areaInfos, X, Y);
                    areaMenu.showAsDropDownp2(view);
                    areaMenu.setAreaOnclickListener3(areaOnclickListener3);
                } else {
                    getAreaInfo3(0);
                    setAreaListener(areaListener);
                }
                break;
            // Both rows open the contact screen with plain startActivity; chosen values come back
            // through Const and are applied in onRestart.
            case R.id.rl_address: //选择联系信息
            case R.id.change:
                intent = new Intent(JobPublish.this, AddressManage.class);
                startActivity(intent);
                break;
            case R.id.submit:
                isNull();
                break;
            default:
                break;
        }
    }

    // 发布
    private void isNull() {
        // Copies every form value into fields before checking, because the publish task reads
        // these fields rather than the views.
        mTitle = show_demand.getText().toString();
        mStyle = shwo_style.getText().toString();
        mRenShu = show_zrenshu.getText().toString();
        mLocation = shwo_location.getText().toString();
        mWorkLong = shwo_workyear.getText().toString();
        mMin = min_left.getText().toString();
        mMax = max_right.getText().toString();
        mDetail = shwo_renzhi.getText().toString();
        mAddress = shwo_address.getText().toString();
        mContact = show_lianxiren.getText().toString();
        mTele = show_telenum.getText().toString();
        String sJob = tvJob.getText().toString();
        typeRight = smalltype;

        // If either salary is empty, both become "0" so the number comparison below always has
        // text to parse; for example min "3000" and max "" give "0" and "0".
        if (TextUtils.isEmpty(mMin) || TextUtils.isEmpty(mMax)) {
            mMin = "0";
            mMax = "0";
        }
        // Checks run in order and only the first failing one shows its toast; nothing is sent
        // unless every check passes.
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtil.showMsg(JobPublish.this, "职位名称不能为空");
        } else if (TextUtils.isEmpty(mStyle)) {
            ToastUtil.showMsg(JobPublish.this, "职位类型不能为空");
        } else if (TextUtils.isEmpty(mRenShu)) {
            ToastUtil.showMsg(JobPublish.this, "招聘人数不能为空");
        } else if (TextUtils.isEmpty(mLocation)) {
            ToastUtil.showMsg(JobPublish.this, "招聘区域不能为空");
        } else if (Double.valueOf(mMin) > Double.valueOf(mMax)) {
            ToastUtil.showMsg(JobPublish.this, "最低薪资水平不能比最高薪资水平大");
        } else if (TextUtils.isEmpty(mAddress)) {
            ToastUtil.showMsg(JobPublish.this, "工作地点不能为空");
        } else if (TextUtils.isEmpty(mContact)) {
            ToastUtil.showMsg(JobPublish.this, "联系人不能为空");
        } else if (TextUtils.isEmpty(mTele)) {
            ToastUtil.showMsg(JobPublish.this, "联系电话不能为空");
        } else if (TextUtils.isEmpty(sJob)) {
            ToastUtil.showMsg(JobPublish.this, "职位名称不能为空");
        } else {
            // A negative user id means no one is logged in, so the login screen opens instead of
            // publishing.
            if (userId < 0) {
                ToastUtil.showMsg(JobPublish.this, "请先登录");
                intent = new Intent(this, UserLogin.class);
                startActivity(intent);
            } else {
                // Reset first so benefits from an earlier submit attempt do not pile up in the
                // string.
                fuLi = null;
                // The checkbox order here sets the order of entries in the joined benefit string.
                getFuLi(orderBy1);
                getFuLi(orderBy2);
                getFuLi(orderBy3);
                getFuLi(orderBy4);
                getFuLi(orderBy5);
                getFuLi(orderBy6);
                getFuLi(orderBy7);
                getFuLi(orderBy8);
                getFuLi(orderBy9);
                getFuLi(orderBy10);
                getpublish();
            }
        }
    }

    // 获取福利待遇
    private void getFuLi(CheckBox cb) {
        // The first checked label starts the string and each later one is appended after a comma,
        // so boxes labelled A and B give "A,B"; if none are checked fuLi stays null.
        if (cb.isChecked()) {
            if (fuLi == null) {
                fuLi = cb.getText().toString().trim() + "";
            } else {
                fuLi += "," + cb.getText().toString().trim();
            }
        }
    }

    // 职位详情数据
    private void getDetailsData() {
        // Loads the stored posting only when a network is available; otherwise a toast is shown
        // and the form keeps its extras.
        if (NetStates.isNetworkConnected(this)) {
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 发布
    private void getpublish() {
        // Starts the publish request only when a network is available; a failed check leaves the
        // form as it is so the user can retry.
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getClassifyData() {
        // Fetches the classification list under the current typeid when a network is available.
        if (NetStates.isNetworkConnected(this)) {
            new GetClassifyDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    // 获取企业信息
    private void getCompanyData() {
        // Starts the company profile request without a connectivity check; an empty result then
        // shows the timeout toast.
        new ShowAsyncTask().execute();
    }

    private void getTypeListData() {
        // Looks up the type for newTypeId when a network is available.
        if (NetStates.isNetworkConnected(this)) {
            new TypeAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void getPesonData() {
        // Asks for the user's profile check when a network is available; the result decides which
        // screen opens next.
        if (NetStates.isNetworkConnected(this)) {
            new PesonDataAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private void showClassifyWhell() {
        // Builds a bottom sheet whose wheel lists classifyArrays; it reuses the mJinYanGoal and
        // mContent2 fields shared with the work-experience picker, starting at index 2 and showing
        // five rows.
        dlg = new Dialog(JobPublish.this, R.style.ActionSheet);
        mContent2 = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mJinYanGoal = (WheelView) mContent2.findViewById(R.id.id_province);
        GoalCancel2 = (Button) mContent2.findViewById(R.id.cancel);
        GoalConfirm2 = (Button) mContent2.findViewById(R.id.confirm);
        mJinYanGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), classifyArrays));
        mJinYanGoal.setCurrentItem(2);
        // onChanged only reacts to the education wheel, so changes on this wheel cause no adapter
        // refresh.
        mJinYanGoal.addChangingListener(this);
        mJinYanGoal.setVisibleItems(5);
        updateGoalState3();

        // A large minimum width makes the content fill as much of the dialog width as the window
        // allows.
        mContent2.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        // Gravity BOTTOM anchors the sheet to the bottom of the screen.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent2);
        dlg.show();

        GoalCancel2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        //职位分类对话框确定按钮
        GoalConfirm2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name becomes the job label and keyWord, and classifyDataMaps turns it
                // back into newTypeId; for example a name mapped to 57 sets newTypeId to 57.
                int pCurrent1 = mJinYanGoal.getCurrentItem();
                goalName3 = classifyArrays[pCurrent1];
                keyWord = goalName3;
                tvJob.setText(goalName3);

                newTypeId = classifyDataMaps.get(goalName3);
                newTypeName = goalName3;

                dlg.dismiss();
            }
        });
    }

    private void updateGoalState3() {
        // Re-sets the adapter over classifyArrays while keeping the current index, so the wheel
        // redraws without jumping.
        int pCurrent = mJinYanGoal.getCurrentItem();
        mJinYanGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, classifyArrays));
        mJinYanGoal.setCurrentItem(pCurrent);
    }

    private String goalName2;

    /**
     * Opens a bottom sheet with the work-experience options from CityList; confirming writes the
     * chosen text to shwo_workyear, and that text is later sent as mWorkLong unchanged.
     */
    private void workJinYanWheel() {
        CityList city = new CityList();
        mJinYanDatas = city.getYearTimeData();
        dlg = new Dialog(JobPublish.this, R.style.ActionSheet);
        mContent2 = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mJinYanGoal = (WheelView) mContent2.findViewById(R.id.id_province);
        GoalCancel2 = (Button) mContent2.findViewById(R.id.cancel);
        GoalConfirm2 = (Button) mContent2.findViewById(R.id.confirm);
        mJinYanGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mJinYanDatas));
        mJinYanGoal.setCurrentItem(2);
        mJinYanGoal.addChangingListener(this);
        mJinYanGoal.setVisibleItems(5);
        updateGoalState2();

        mContent2.setMinimumWidth(10000);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent2);
        dlg.show();

        GoalCancel2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        //工作经验对话框确定按钮
        GoalConfirm2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pCurrent1 = mJinYanGoal.getCurrentItem();
                // Only the label is updated; no code is derived from the chosen experience text.
                goalName2 = mJinYanDatas[pCurrent1];
                shwo_workyear.setText(goalName2);
                dlg.dismiss();
            }
        });
    }

    private void updateGoalState2() {
        int pCurrent = mJinYanGoal.getCurrentItem();
        mJinYanGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mJinYanDatas));
        mJinYanGoal.setCurrentItem(pCurrent);
    }

    /**
     * Opens the education wheel over the options from CityList; confirming shows the chosen text
     * and maps it to educationType.
     */
    private void highXueLiWheel() {
        CityList city = new CityList();
        mXueLiDatas = city.getXueLiOrderData();
        dlg = new Dialog(JobPublish.this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mXueLiGoal = (WheelView) mContent.findViewById(R.id.id_province);
        GoalCancel = (Button) mContent.findViewById(R.id.cancel);
        GoalConfirm = (Button) mContent.findViewById(R.id.confirm);
        mXueLiGoal.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), mXueLiDatas));
        mXueLiGoal.setCurrentItem(2);
        mXueLiGoal.addChangingListener(this);
        mXueLiGoal.setVisibleItems(5);
        updateGoalState();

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
        GoalCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        //学历对话框确定按钮
        GoalConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pCurrent1 = mXueLiGoal.getCurrentItem();
                goalName = mXueLiDatas[pCurrent1];
                shwo_xueli.setText(goalName);
                // Maps the label to the code sent with the posting, for example "大专" gives 4; a
                // label outside the eight keeps the previous code.
                if (goalName.equals("学历不限")) {
                    educationType = 0;
                } else if (goalName.equals("初中")) {
                    educationType = 1;
                } else if (goalName.equals("高中")) {
                    educationType = 2;
                } else if (goalName.equals("中专")) {
                    educationType = 3;
                } else if (goalName.equals("大专")) {
                    educationType = 4;
                } else if (goalName.equals("本科")) {
                    educationType = 5;
                } else if (goalName.equals("硕士")) {
                    educationType = 6;
                } else if (goalName.equals("博士")) {
                    educationType = 7;
                }
                dlg.dismiss();
            }
        });
    }

    private void updateGoalState() {
        // Called from onChanged on each move of the education wheel; it rebuilds the adapter but
        // keeps the current index.
        int pCurrent = mXueLiGoal.getCurrentItem();
        mXueLiGoal.setViewAdapter(new ArrayWheelAdapter<String>(this, mXueLiDatas));
        mXueLiGoal.setCurrentItem(pCurrent);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    // 选择器选中值出发事件
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // All three wheels register this listener, but only the education wheel triggers a
        // refresh.
        if (wheel == mXueLiGoal) {
            updateGoalState();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Applies contact values left in Const by another screen, only when an address is present,
        // and clears them so they are applied only once; each value that is non-null overwrites
        // its field.
        if (null != Const.cAddress) {
            tel = Const.tell;
            contactren = Const.contact;
            address = Const.cAddress;

            Const.cAddress = null;
            Const.tell = null;
            Const.contact = null;

            if (null != tel) {
                show_telenum.setText(tel);
            }
            if (null != contactren) {
                show_lianxiren.setText(contactren);
            }
            if (null != address) {
                shwo_address.setText(address);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when a screen closes without a result, leaves the form
        // unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 11:
                // Result code 15 from the detail screen returns the detail text, the voice path
                // and whether the voice was removed.
                if (resultCode == 15) {
                    mOrder = data.getExtras().getString("Detail");
                    shwo_renzhi.setText(mOrder);
                    filePath = data.getExtras().getString("filePath");
                    isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
                }
                break;
            case 13:
                // Result code 9 brings a new second-level type; clearing the map and the job label
                // forces a fresh classification fetch under the new typeid, and isNull rejects
                // submission until a category is chosen again.
                if (resultCode == 9) {
                    typeid = data.getExtras().getInt("typeid");
                    typename = data.getExtras().getString("typename");
                    smalltype = data.getExtras().getString("smalltype");
                    classifyDataMaps.clear();
                    tvJob.setText("");
                    shwo_style.setText(smalltype + "  " + typename);
                }


                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.tips_text)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Status 2 opens StoreIntake with type 1; otherwise an auth price below
                        // 300 opens Security, and anything higher checks the user's profile
                        // through PesonDataAsyncTask.
                        if (userInfo.getStatus() == 2) {
                            intent = new Intent(JobPublish.this, StoreIntake.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            if (userInfo.getAuthPrice() < 300) {
                                intent = new Intent(JobPublish.this, Security.class);
                                startActivity(intent);
                            } else {
                                getPesonData();
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).setMessage(R.string.auth_tip_text).create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates once the screen is gone, so no result arrives for destroyed
        // views.
        GetLocation.getStop();
    }

    // 获取企业信息
    class ShowAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared dialog while the company profile loads; onPostExecute cancels it
            // only if it is still showing.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            // Parameters go as parallel name and value lists, so each name must be added together
            // with its value at the same index.
            names.add("action");
            values.add("getcompany");
            names.add("userid");
            values.add("" + userId);
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的个人信息为：" + result);
            // An empty result shows a timeout toast, the literal "error" goes to handler3 as 105,
            // and any other result is parsed.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JobPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler3.sendEmptyMessage(105);
                } else {
                    String checkMsg = JsonTools.getResult(result, handler3);
                    // On success the profile is stored in userInfo for handler3 and showTips; any
                    // other result goes straight to showTips.
                    if (checkMsg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler3);
                        userInfo = JsonTools.getCompanyInfo(data, handler3);
                    } else {
                        showTips();
                    }
                }
            }
        }
    }

    // 获取用户资料
    class PesonDataAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            // Asks the server whether the user may be certified, sending the user id.
            values.add("canrenzheng");
            names.add("userid");
            values.add("" + userId);
            names.add("back");
            values.add("json");

            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的用户资料信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JobPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String checkMsg = JsonTools.getResult(result, handler);
                    if (checkMsg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        cInfo = JsonTools.getUserInfoData(data, handler);
                        // Status 1 opens EnterChoose with the company name taken from userInfo;
                        // any other status asks the user to complete their profile and opens
                        // CompanyInfoEditor.
                        if (cInfo.getStatus() == 1) {
                            intent = new Intent(JobPublish.this, EnterChoose.class);
                            intent.putExtra("company", userInfo.getCompany());
                            startActivity(intent);
                        } else {
                            ToastUtil.showMsg(JobPublish.this, "请先完善用户资料后重试");
                            intent = new Intent(JobPublish.this, CompanyInfoEditor.class);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showMsg(JobPublish.this, checkMsg);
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

    // 获取职位分类
    class GetClassifyDataTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(JobPublish.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("fcate");
            names.add("parentid");
            // The list is fetched for the current typeid, so it always matches the second-level
            // type chosen last.
            values.add(String.valueOf(typeid));
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(JobPublish.this, dialog);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JobPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的分类数据为：" + result);
                    String checkMsg = JsonTools.getResult(result, handler);
                    if (checkMsg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // The parser fills classifyDataMaps in place and returns the name array,
                        // so the map and classifyArrays are filled by the same call.
                        classifyArrays = JsonTools.getJobPublishClassifyList(data, handler, classifyDataMaps);
                    } else {
                        ToastUtil.showMsg(JobPublish.this, checkMsg);
                    }
                }
            }
        }
    }

    // 获取分类信息
    class TypeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getlastcatid");
            names.add("typeid");
            // Looks up the type for newTypeId, the category id passed in by the voice branch.
            values.add("" + newTypeId);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的类型信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JobPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String checkMsg = JsonTools.getResult(result, handler2);
                    if (checkMsg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler2);
                        // Stores the looked-up type in typeInfos, which handler2 reads to update
                        // the label and typeid.
                        typeInfos = JsonTools.getLastType(data, handler2);
                    } else {
                        ToastUtil.showMsg(JobPublish.this, checkMsg);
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

    // 职位详情
    class DetailsAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getxuqiushow");
            names.add("siteid");
            // Site id "9" is sent with every details request, the same value PurchaseAsyncTask
            // sends when publishing.
            values.add("9");
            names.add("id");
            values.add("" + id);
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.jobsite.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(JobPublish.this, dialog);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JobPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    System.out.println("获取到的招聘详情为：" + result);
                    String checkMsg = JsonTools.getResult(result, handler);
                    if (checkMsg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        // Stores the parsed posting in info; handler case 102 copies it into the
                        // form.
                        info = JsonTools.getJobDetailsData(data, handler);
                    } else {
                        ToastUtil.showMsg(JobPublish.this, checkMsg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(JobPublish.this, dialog);
        }

    }

    // 发布职位
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            String result = null;
            String url = null;
            // Edit mode sends "needupdate" and clears the voice path unless the user removed the
            // voice on the detail screen; a new posting sends "addneed" with the path as it is.
            if (id > 0) {
                url = "needupdate";
                if (!isRemoveVoice) {
                    filePath = null;
                }
            } else {
                url = "addneed";
            }
            // No checked benefits leave fuLi null, so it is sent as an empty string.
            if (fuLi == null) {
                fuLi = "";
            }
            // Without a chosen classification, the second-level type name is sent as the keyword.
            if (keyWord == null) {
                keyWord = typename;
            }
            // Sends the snapshot taken by isNull together with the selections and the coordinates
            // held in Const; "9" and "职位" are sent unchanged on every publish.
            result = MyHttpConnect.JobPublish(url, id, String.valueOf(newTypeId), newTypeName, userId + "", "9", "职位", keyWord, mTitle, mRenShu,
                    educationType, mWorkLong, mDetail + "", mMin, mMax, fuLi, mAddress, mContact, mTele, areaid, filePath, Const.latitude + "",
                    Const.longitude + "");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            StringUtil.cancelProgressDialog(JobPublish.this, dialog);
            System.out.println("发布信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(JobPublish.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String checkMsg = JsonTools.getResult(result, handler);
                    if (checkMsg.equals("succeed")) {
                        // A successful edit just closes the screen; a new posting saves typeid
                        // under 招聘, opens Person and closes this screen.
                        if (id > 0) {
                            ToastUtil.showMsg(JobPublish.this, "修改成功");
                            finish();
                        } else {
                            ToastUtil.showMsg(JobPublish.this, "发布成功");
                            intent = new Intent(JobPublish.this, Person.class);
                            StringUtil.savatype(JobPublish.this, typeid, "招聘");
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        ToastUtil.showMsg(JobPublish.this, checkMsg);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(JobPublish.this, dialog);
        }
    }

    /**
     * Limits salary input to two digits after the point and puts a 0 in front of a leading point.
     */
    class EditTextTextWatcher implements TextWatcher {

        private EditText editText;
        boolean deleteLastChar;

        public EditTextTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With a point present, the flag is set when three or more digits follow the last one:
            // "12.345" has length 6 and the point at index 2, and 6 - 2 = 4 sets it, while "12.34"
            // gives 3.
            if (s.toString().contains(".")) {
                deleteLastChar = s.length() - s.toString().lastIndexOf(".") >= 4;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            // Drops the last character and moves the cursor to the end; setText runs this watcher
            // again on "12.34", where the flag is false, so the trimming stops.
            if (deleteLastChar) {
                editText.setText(s.toString().substring(0, s.toString().length() - 1));
                editText.setSelection(editText.getText().length());
            }
            // A leading point gets a 0 in front, so ".5" becomes "0.5", and the cursor goes to the
            // end.
            if (s.toString().startsWith(".")) {
                editText.setText("0" + s);
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Removes a trailing point when a salary field loses focus, so "12." becomes "12".
     */
    class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {

        private EditText editText;

        public EditTextOnFocusChangeListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            // Only losing focus is handled, so the user can still type a point while editing.
            if (!hasFocus) {
                if (et.getText() == null) {
                    return;
                }
                if (et.getText().toString().endsWith(".")) {
                    this.editText.setText(et.getText().subSequence(0, et.getText().length() - 1));
                    editText.setSelection(editText.getText().length());
                }
            }

        }
    }


}
