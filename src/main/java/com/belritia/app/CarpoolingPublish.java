/*
 * Builds and submits a carpooling post, either a new one or an edit of a stored one, from a form
 * of route, date and time, seats, price, contact, car type and red-packet fields. onCreate binds
 * the views in init, then getData fills them from launch extras, shared Const values, the current
 * time or a location result. In edit mode it also fetches the stored post, whose fields the
 * handler copies back into the form. Child screens and dialogs (city picker, address search,
 * description, address manager, wheels, recorder) pass values back through onActivityResult,
 * onRestart, listener callbacks and static Const fields, which this class reads and then nulls.
 * Pressing publish runs isNull, whose checks gate sendFaBuData and the upload task; each server
 * reply is handled on the main thread in onPostExecute or through handler messages.
 */
package com.belritia.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.belritia.entity.CommonListInfo;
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
import com.belritia.view.CarChooseDate;
import com.belritia.view.ChooseDate;
import com.belritia.view.Record;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼车发布
 */
public class CarpoolingPublish extends BaseList implements View.OnClickListener,OnWheelChangedListener,DialogInterface.OnCancelListener,
                                                            GetLocation.LocationListener,SearchDialog.SearchListenerInterface{
	private EditText etNumberPlate;//车牌号
	private LinearLayout llNumberPlate,ll_redbao;//车牌号的布局,红包布局
	private RelativeLayout gallery_layout,img_layout,radioLayout,pur_re;//相机选择,价格选择
	private Button btn_start ,btn_destination ;//出发地,目的地
	private Button btn_voice ;//快捷语音
	private TextView chutime ,date ,tNum ,tPrice;  //出发时间,出发日期
	private TextView startAddress ,endAddress;//出发地和目的地的详细地址
	private TextView explain ;  //拼车描述
	private TextView show_address; //地址
	private EditText lianxiren ,tele_num ,pack_people ,pack_price ; //联系人，手机号,拼车人数,预算价格,
	private RecyclerView recyclerview ;
	private RelativeLayout re_dai;//选择红包的显示
	/**
	 * Set only from the description screen's result. In edit mode PurchaseAsyncTask keeps filePath
	 * for the upload only when this is true; otherwise it sends a null voice path.
	 */
	private Boolean isRemoveVoice = false;
	private Intent intent ;
	private String mStartCity ,mGoalCity;   		//出发地,目的地
	private String mStartCity2="",mGoalCity2="";	//出发的详细地址
	/**
	 * mPrice starts at "5", the same value the first price radio sets. The radio group then sets
	 * "5", "10" or "15", and the free-text box replaces it only after tv_other has set isInput.
	 */
	private String mMunber ,mPrice="5";   			//人数,价格
	private String mDate ,mTime ,mDetail;
	private String cDate ,cTime;					//出发日期
	private String tel ,contactren ,address;        
	private String keyWord;
	private GridLayoutManager mLayoutManager;
    private Dialog dlg ;
    private WaitProgressDialog dialog ;
    private View view,mContent;
	/**
	 * Path of the voice note to upload. init seeds it from Const.recordPath, and it is replaced by
	 * a new recording, by the description screen's result or by the stored post's file in edit
	 * mode.
	 */
	private String filePath = null ;
    /**
     * An id above 0 means an existing post is being edited: the city buttons stop opening pickers,
     * the details are fetched and the update action is sent. types picks the starting ride type
     * for a new post (1 long, 2 province, 3 short).
     */
    private int id ,types ,userId;
    private String moduleName ,key ;//从分类传过来的type
    private boolean isVoice ;    //是否是语音
    /**
     * Set when the address manager is opened, so onRestart copies the returned contact into the
     * form only after a visit to that screen.
     */
    private boolean isRestart = false;
    private String chufa ,mudi ,street ;
	/**
	 * areaId is the departure area id and cityId the destination area id. Each must be above 0
	 * before the detailed-address search for that side will open, and both are sent with the post.
	 */
	private int areaId ,cityId ;
	private CheckBox gather_select;
    private RadioGroup pcType,isSiJi,rPrice;//拼车类型，是否是私家车，拼车费用
    private RadioButton long_gather,short_gather,province_gather,model_choose1,model_choose2;//拼车的类型，和是否是私家车
    /**
     * isCar is 1 for the private-car option and 0 otherwise. rideType is 0 for long, 1 for short
     * and 2 for province; the listeners set it together with typename and typeid.
     */
    private int  isCar=0,rideType=0;    //车的选择  ，拼车的类型
    private int areaid1=-1,areaid2=-1;
	private PermissionChecker mPermissionChecker ;
	private int choose =1,area=-1;
    private String longitude1 = "" ,latitude1 = "";
    private String longitude2 = "" ,latitude2 = "";
    /**
     * Becomes true once tv_other swaps the price radios for the free-text box. From then on isNull
     * takes the price from that box instead of the radio value.
     */
    private Boolean isInput = false;
    private ArrayList<String> picList;//照片列表。
    //拼车详情的数据
    private  CommonListInfo info;
    //车牌号
    private String platenum;
    //地址数据
	private CityInfo cityInfo;
	/**
	 * Red-packet amount as text. It is "5" when the box is checked or the private-car option is
	 * picked, a wheel entry after the amount wheel is confirmed, empty when the box is unchecked
	 * and null for the non-private option.
	 */
	private String hongName;
    private TextView dai_yuan;
    private RadioButton price1,price2,price3;
    /**
     * isStart tells doConfirm whether a search result belongs to the departure or the destination.
     * isLocation lets the location result fill the contact address when neither the intent nor
     * Const supplied one.
     */
    private boolean isStart ,isLocation;
    /**
     * typeid is the category id sent with the post. It comes from the intent, from the launch type
     * or from the ride-type radios.
     */
    private int isPub=-1 ,typeid=-1;
    /**
     * Last non-null address from the location callback. Handler message 106 reads it on the main
     * thread.
     */
    private Address locAddress;
	//地址选择
    private SearchDialog searchDialog;
	private String typename;
	private CarChooseDate chooseDate;
	private WheelMain wheelMain;
	/**
	 * Parse patterns for the date and time text. The pickers use them to open on whatever the form
	 * currently shows.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	DateFormat dateTime = new SimpleDateFormat("HH:mm");

    /**
     * The content view must be set before init looks up views, and init must run before getData
     * writes into them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.carpooling_publish_layout);
        init();
        getData();
    }

    /**
     * Binds every view used later; any id missing from the layout leaves a null field that the
     * listeners and getData then call.
     */
    private void init(){
        btn_start = (Button) findViewById(R.id.btn_start);

        startAddress = (TextView) findViewById(R.id.area1);

        btn_destination = (Button) findViewById(R.id.btn_destination);

        endAddress = (TextView) findViewById(R.id.et_gmudidi);

        pack_people = (EditText) findViewById(R.id.pack_people);

        pack_price = findViewById(R.id.pack_price);

        date = (TextView) findViewById(R.id.chudate);

		chutime = (TextView) findViewById(R.id.chutime);

        explain = (TextView) findViewById(R.id.explain);

        tNum = (TextView) findViewById(R.id.propmt_8);

        tPrice = (TextView) findViewById(R.id.propmt_16);

        btn_voice = (Button) findViewById(R.id.btn_voice);

        show_address = (TextView) findViewById(R.id.show_address);

        lianxiren = (EditText) findViewById(R.id.lianxiren);

        tele_num = (EditText) findViewById(R.id.tele_num);

        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);//相机列表

        gather_select = findViewById(R.id.gather_select);

        pcType = findViewById(R.id.gather_style);

        long_gather = findViewById(R.id.long_gather); //长途拼车

        short_gather = findViewById(R.id.short_gather);//短途拼车

        province_gather = findViewById(R.id.province_gather);//省内拼车

        price1 = findViewById(R.id.bt_price1);

        price2 = findViewById(R.id.bt_price2);

        price3 = findViewById(R.id.bt_price3);

        isSiJi = findViewById(R.id.modelGroup);

        rPrice = findViewById(R.id.ra_price);

        model_choose1 = findViewById(R.id.model_choose1);//是

        model_choose2 = findViewById(R.id.model_choose2);//否

        radioLayout = findViewById(R.id.radio_layout);

        img_layout = findViewById(R.id.img_layout);

        pur_re = findViewById(R.id.pur_re);

        ll_redbao = findViewById(R.id.ll_redbao);

        dai_yuan = findViewById(R.id.dai_yuan);

        re_dai = findViewById(R.id.re_dai);

        gallery_layout = findViewById(R.id.gallery_layout);

        etNumberPlate=findViewById(R.id.et_number_plate);

        llNumberPlate=findViewById(R.id.ll_number_plate);

        // Five columns, vertical orientation (1), not reversed, for the photo thumbnails.
        mLayoutManager = new GridLayoutManager(this, 5, 1, false);

        recyclerview.setLayoutManager(mLayoutManager);

        // A userId below 0 means no one is logged in; isNull sends such a user to the login screen
        // instead of publishing.
        userId = StringUtil.getUserInfo(this).getUserId();


        // Registers this activity for location results and starts locating. The result arrives in
        // getLocation, which hands the form update to the handler; onDestroy stops the updates.
        GetLocation.setLocationListener(this,this);
        GetLocation.getLocation();
        // Reuses a recording made on an earlier visit, because setPermission stores each new
        // recording path in Const.recordPath as well as in filePath.
        if (Const.recordPath != null) {
            filePath =Const.recordPath;
        }
    }

    private void getData() {
        // Created before getRenzhengData, because that task shows this dialog in onPreExecute and
        // cancels it when the reply arrives.
        dialog = new WaitProgressDialog(this);
        // The real-name check starts at once and does not depend on the extras read below.
        getRenzhengData();
        intent = getIntent();
        id = intent.getIntExtra("id", -1);
        typeid = intent.getIntExtra("typeid", -1);
        typename = intent.getStringExtra("type");
        types = intent.getIntExtra("types", -1);
        moduleName = intent.getStringExtra("moduleName");
        key = intent.getStringExtra("key");
        keyWord = intent.getStringExtra("keyword");
        price = intent.getStringExtra("price");
        // The extras v1 and v2 hold the destination latitude and longitude, the same pairing the
        // handler uses for the stored post's V1 and V2.
        latitude2 = intent.getStringExtra("v1");
        longitude2 = intent.getStringExtra("v2");
        mGoalCity = intent.getStringExtra("v3");//地址数据。
        cDate = intent.getStringExtra("cDate");
        cTime = intent.getStringExtra("cTime");
        mMunber = intent.getStringExtra("amount");
        isVoice = intent.getBooleanExtra("isVoice", false);
        show_address.setText(intent.getStringExtra("address"));//地址
        lianxiren.setText(intent.getStringExtra("name"));
        tele_num.setText(intent.getStringExtra("tel"));
        picList = intent.getStringArrayListExtra("picFileList");
        // The contact block is chosen in priority order: a non-empty address extra first, then the
        // shared Const.v values, and only when both are empty the location result through
        // isLocation. For example, with no extra and an empty Const.vAddress, handler message 106
        // later writes city, district, street and number into the address.
        if(intent.getStringExtra("address")!=null && !"".equals(intent.getStringExtra("address"))){
            show_address.setText(intent.getStringExtra("address"));
            lianxiren.setText(intent.getStringExtra("name"));
            tele_num.setText(intent.getStringExtra("tel"));
        }else if(Const.vAddress != null && !"".equals(Const.vAddress)){
            show_address.setText(Const.vAddress);
            lianxiren.setText(Const.vContact);
            tele_num.setText(Const.vTel);
        }else{
			//定位
            isLocation = true;
        }
        Calendar cal = Calendar.getInstance();
        // A post launched by voice arrives with route, type and time already parsed, so the form
        // is filled from extras instead of defaults.
        if (isVoice) {
            chufa = intent.getStringExtra("chufa");
            mudi = intent.getStringExtra("mudi");
            street = intent.getStringExtra("street");
			//拼车描述
            explain.setText(key);
			//出发地区id
            areaId = Integer.valueOf(intent.getStringExtra("areaId"));
			//目的地区id
            cityId = Integer.valueOf(intent.getStringExtra("cityId"));

            // The button labels are the area names looked up by id in the local city database.
            CityDao cityInfo = new CityDao(this);
            //出发地
            btn_start.setText(cityInfo.getCityId(areaId+"").getAreaname());
            //目的地
            btn_destination.setText(cityInfo.getCityId(cityId+"").getAreaname());
            //出发时间
            chutime.setText(cTime);
            pack_people.setText(mMunber);
            // typename must be non-null on this path. It is matched against the three ride-type
            // labels, and a label that matches none leaves the radios and rideType unchanged.
            if (typename.equals("省内拼车")) {
                province_gather.setChecked(true);
                rideType = 2;
            } else if (typename.equals("长途拼车")) {
                long_gather.setChecked(true);
                rideType = 0;
            } else if (typename.equals("短途拼车")) {
                short_gather.setChecked(true);
                rideType = 1;
            }
			//出发日期
            if (cDate == null) {
                // Calendar.MONTH is zero-based, hence the +1. The fields are not zero-padded, so
                // the fifth of March shows as year-3-5.
                date.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                        + cal.get(Calendar.DAY_OF_MONTH));
            } else {
                date.setText(cDate);
            }

			//出发时间
            if (cTime == null) {
                // No padding here either, so 9:05 becomes "9:5".
                chutime.setText(cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE));
            } else {
                chutime.setText(cTime);
            }
        } else {
            //添加出发日期
            date.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                    + cal.get(Calendar.DAY_OF_MONTH));
            //添加出发时间
            chutime.setText(cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE));
        }

		//如果id>0,可以编辑和重新拼车
        if(id>0){
            // Edit mode loads the stored post. The null check keeps the single progress dialog
            // that the other tasks also use.
            if (dialog == null) {
                dialog = new WaitProgressDialog(this);
            }
            getDetailsData();
        }else {
            // For a new post the launch type preselects a ride type. Any other value leaves all
            // three radios unchecked, rideType at 0, and typename and typeid as read from the
            // intent.
            if(types==1){
                long_gather.setChecked(true);
                rideType = 0;
                typename = "长途拼车";
                typeid = 1619;
            }else if(types==2){
                province_gather.setChecked(true);
                rideType = 2;
                typename = "省内拼车";
                typeid = 1692;
            }else if(types==3){
                short_gather.setChecked(true);
                rideType = 1;
                typename = "短途拼车";
                typeid = 39873;
            }
        }
        initImagePublish(recyclerview, 4);
		//设置红包选择
        gather_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box turns on a default red packet of 5 and shows the amount row;
                // unchecking clears the amount to empty and hides the row.
                if(isChecked){
                    hongName="5";
                    dai_yuan.setText("红包"+hongName+"元");
                    re_dai.setVisibility(View.VISIBLE);
                }else{
                    hongName="";
                    dai_yuan.setText(null);
                    re_dai.setVisibility(View.GONE);
                }
            }
        });
		//是否是私家车
        isSiJi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The car option also relabels the count and price fields: seats and unit price
                // for a private car, riders and budget otherwise. Only the private-car option
                // shows the red-packet row and the plate field, and isNull then requires a plate.
                switch (checkedId) {
                    case R.id.model_choose1:
                        isCar = 1;
                        hongName = "5";
                        //座位数
                        tNum.setText("座位数");
                        //车的单价
                        tPrice.setText("单价");
						//抢单红包
                        dai_yuan.setText("红包" + hongName + "元");
						//抢单红包可选择
                        ll_redbao.setVisibility(View.VISIBLE);
						//选择车的车牌号
                        llNumberPlate.setVisibility(View.VISIBLE);
                        break;
                    case R.id.model_choose2:
                        isCar = 0;
                        hongName = null;
                        //设置拼车人数
                        tNum.setText("几人乘车");
                        //设置为预算价格
                        tPrice.setText("预算价");
						//抢单红包为空
                        dai_yuan.setText(null);
						//将布局隐藏
                        ll_redbao.setVisibility(View.GONE);
						//隐藏车牌号
                        llNumberPlate.setVisibility(View.GONE);
                        break;
                }
            }
        });
        //设置拼车的类型
        pcType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps rideType, typename and typeid in step. PurchaseAsyncTask sends all three
                // and also uses typename as the keyword when the intent gave none.
                switch (checkedId) {
                    case R.id.long_gather:
                        rideType = 0;
						//长途拼车
                        typename = "长途拼车";
                        typeid = 1619;
                        break;
                    case R.id.short_gather:
                        rideType = 1;
						//短途拼车
                        typename = "短途拼车";
						//拼车id
                        typeid = 39873;
                        break;
                    case R.id.province_gather:
                        rideType = 2;
						//省内拼车
                        typename = "省内拼车";
                        typeid = 1692;
                        break;
                }
            }
        });
        //拼车费用
        rPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Fixed price choices. They stop mattering once isInput is true, because isNull
                // then reads the text box instead.
                switch (checkedId) {
                    case R.id.bt_price1:
                        mPrice = "5";
                        break;
                    case R.id.bt_price2:
                        mPrice = "10";
                        break;
                    case R.id.bt_price3:
                        mPrice = "15";
                        break;
                }
            }
        });
    }


    /**
     * Called by the location library, so it only stores the address and posts message 106; the
     * form itself is changed in handleMessage. A null address is dropped and posts nothing.
     */
    @Override
    public  void getLocation(Double longitude, Double latitude, Address address) {
        if (address != null) {
			//赋予数据
            locAddress = address;
			//发送消息
            handler.sendEmptyMessage(106);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        // Remembers the clicked view, because the recorder popup opened after the permission check
        // anchors itself to it.
        view = v;
        switch (v.getId()) {
            case R.id.area1_layout:
                // In edit mode (id above 0) the route cannot change, so this does nothing. For a
                // new post the departure city must be chosen first, since the search is scoped to
                // the city name on the button.
                if (id <= 0) {
                    if (areaId <= 0) {
                        ToastUtil.showMsg(this, "请选择出发城市");
                        break;
                    }
                    isStart = true;
                    showSearch(btn_start.getText().toString());
                }
                break;
            case R.id.area2_layout:
                if (id <= 0) {
                    if (cityId <= 0) {
                        ToastUtil.showMsg(this, "请选择目标城市");
                        break;
                    }
                    isStart = false;
                    showSearch(btn_destination.getText().toString());
                }
                break;
            case R.id.bt_fabu:
                isNull();
                break;
            case R.id.btn_camera:
                gallery_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_destination:
            {

                // The city picker reports back through onActivityResult with request code 102,
                // leaving the chosen name and id in Const.areaName2 and Const.areaId2. Type 4
                // marks the destination request and type 3 the departure one.
                if (id <= 0) {
					//进入到城市选择页面
                    intent = new Intent(CarpoolingPublish.this, City.class);
					//选择城市目的地为4
                    intent.putExtra("type", 4);
					//返回到到结果
                    startActivityForResult(intent, 102);

                }

            }
            break;
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_start:{

                // Departure counterpart: type 3, request code 101, with the result read from
                // Const.areaName and Const.areaId. Both pickers are ignored in edit mode.
                if (id <= 0) {
					//返回到出发地
                    intent = new Intent(CarpoolingPublish.this, City.class);
					//选择城市出发地为3
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 101);
                }
            }
            break;
            case R.id.change:
                // Tells the next onRestart to copy the chosen contact, phone and address into the
                // form.
                isRestart = true;
				//跳到地址管理
                intent = new Intent(CarpoolingPublish.this, AddressManage.class);
                startActivity(intent);

                break;
            case R.id.chudate: //出发日期
            {
                // The date sheet opens on the date currently shown if it parses as yyyy-MM-dd, and
                // otherwise on today. The month passed on is Calendar's zero-based value, so March
                // is 2.
                mDate = date.getText().toString();
				//设置一个弹窗
                dlg = new Dialog(CarpoolingPublish.this, R.style.ActionSheet);
                View timepickerview = LayoutInflater.from(CarpoolingPublish.this).inflate(
						//设置一个时间选择器
                        R.layout.timepicker, null);
                final Button cancel = (Button) timepickerview.findViewById(R.id.cancel);
                final Button confirm = (Button) timepickerview.findViewById(R.id.confirm);
                ScreenInfo screenInfo = new ScreenInfo(this);
                wheelMain = new WheelMain(timepickerview);
                wheelMain.screenheight = screenInfo.getHeight();
                Calendar calendar = Calendar.getInstance();
                // A failed format check leaves the calendar at the current moment; the catch only
                // logs.
                if (JudgeDate.isDate(mDate, "yyyy-MM-dd")) {
                    try {
                        calendar.setTime(dateFormat.parse(mDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
				/**
				 * CAL.JANUARY = 0;一月(0也是1月，后续数字都比日历值要少1)
				 *cal.FEBRUARY = 1;二月
				 * CAL.MARCH = 2;三月
				 * CAL.APRIL = 3;四月
				 * CAL.MAY = 4;五月
				 * CAL.JUNE = 5;六月
				 * CAL.JULY = 6;七月
				 * CAL.AUGUST = 7;八月
				 * CAL.SEPTEMBER = 8;九月
				 * CAL.OCTOBER = 9;十月
				 * CAL.NOVEMBER = 10;十一月
				 * CAL.DECEMBER = 11;十二月
				 */
                int month = calendar.get(Calendar.MONTH);
				//获取当天时间
                int day = calendar.get(Calendar.DATE);
                // On confirm, the wheel's date text replaces the shown date and the sheet closes;
                // cancel only dismisses it.
                wheelMain.initDateTimePicker(year, month, day);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dlg != null) {
							//关闭时间
                            dlg.dismiss();
                        }
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						//获取日期
                        date.setText(wheelMain.getThreeTime());
						//关闭时间选择器
                        dlg.dismiss();
                    }
                });
				//设置弹窗
                timepickerview.setMinimumWidth(10000);
                // The oversized minimum width above stretches the sheet to the screen width. The
                // window is pinned to the bottom edge and an outside tap closes it.
                Window w = dlg.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = 0;
                lp.y = -1000; // 新位置Y坐标
                lp.gravity = Gravity.BOTTOM;
                dlg.onWindowAttributesChanged(lp);
                dlg.setCanceledOnTouchOutside(true);
                dlg.setContentView(timepickerview);
                dlg.show();
            }
            break;
            case R.id.chutime:
            {
                // The time sheet works like the date sheet: it starts from the shown time when it
                // parses as HH:mm, otherwise from now, and confirm writes the wheel's time text
                // back.
                mTime = chutime.getText().toString();
                dlg = new Dialog(CarpoolingPublish.this, R.style.ActionSheet);
                View timeview = LayoutInflater.from(CarpoolingPublish.this).inflate(
                        R.layout.timepicker2, null);
                final Button cancel1 = (Button) timeview.findViewById(R.id.cancel);
                final Button confirm1 = (Button) timeview.findViewById(R.id.confirm);
                ScreenInfo screenInfo = new ScreenInfo(this);
                wheelMain = new WheelMain(timeview, true);
                wheelMain.screenheight = screenInfo.getHeight();
                // Parsing HH:mm leaves the calendar on the epoch date, which is harmless because
                // only hour and minute are read next.
                Calendar calendar = Calendar.getInstance();
				//判断这个格式
                if (JudgeDate.isDate(mTime, "HH:mm")) {
                    try {
						//设置出发时间
                        calendar.setTime(dateTime.parse(mTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                wheelMain.initDateTimePicker(hour, min, 1, 1);
                final int cFullFillWidth = 10000;
				//取消按钮
                cancel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dlg != null) {
                            dlg.dismiss();
                        }
                    }
                });
                confirm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						//设置时间
                        chutime.setText(wheelMain.getTime1());
                        dlg.dismiss();
                    }
                });
                // Same full-width, bottom-anchored sheet layout as the date picker.
                timeview.setMinimumWidth(cFullFillWidth);
                Window w = dlg.getWindow();
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.x = 0;
                lp.y = -1000; // 新位置Y坐标
                lp.gravity = Gravity.BOTTOM;
                dlg.onWindowAttributesChanged(lp);
                dlg.setCanceledOnTouchOutside(true);
                dlg.setContentView(timeview);
                dlg.show();
            }
            break;
            case R.id.gallery_layout:
                gallery_layout.setVisibility(View.GONE);
                break;
            case R.id.re_dai://红包
                // Opens the red-packet amount wheel; its confirm button overwrites hongName.
                hongBaoWheel();
                break;
            case R.id.record:
                // Recording needs permissions first, so the recorder opens from the permission
                // callbacks rather than here.
                setPermission();
                break;
            case R.id.rl_describe://描述
				//进入到填写界面
                intent = new Intent(CarpoolingPublish.this, DetailDescribe.class);
                // The description screen receives the current text and voice path and answers
                // under request code 11, handled in onActivityResult.
                intent.putExtra("detail", "" + explain.getText().toString());
                intent.putExtra("voice", filePath);
                startActivityForResult(intent, 11);
                break;
            case R.id.title_layout:
                popupBuyDialog(1, null);
                break;
			case R.id.tv_other:
				// Switches the price input to free text for the rest of this screen's life;
				// nothing sets isInput back to false.
				isInput = true;
				pack_price.setVisibility(View.VISIBLE);
				radioLayout.setVisibility(View.GONE);
				break;
        }
    }

    /**
     * 非空校验
     */
    private void isNull() {
		//获取到联系人
        contactren =  lianxiren.getText().toString();
		//出发地
		mStartCity = btn_start.getText().toString();
		// Everything the post needs is read from the views first, so the values sent match what
		// the form shows at this moment.
		mStartCity2 = startAddress.getText().toString();
		mGoalCity = btn_destination.getText().toString();
		mGoalCity2 = endAddress.getText().toString();
		mMunber = pack_people.getText().toString();
		// The typed price is used only after tv_other; otherwise mPrice keeps the radio value or,
		// in edit mode, the stored price.
		if (isInput) {
			mPrice = pack_price.getText().toString();
		}

		//时间
		cDate = date.getText().toString() + "  ";
		cTime = chutime.getText().toString();
		//拼车描述
		mDetail = explain.getText().toString();
		tel =  tele_num.getText().toString();
		address = show_address.getText().toString();
		//车牌号
		platenum = etNumberPlate.getText().toString();

		//判断是否为空
		if(TextUtils.isEmpty(mStartCity)){
			// The checks run in a fixed order and only the first failure is shown. For example, an
			// empty detailed departure address is reported even when the phone is empty too.
			ToastUtil.showMsg(this, "出发地不能为空！");
		}else if(TextUtils.isEmpty(mStartCity2)){
			ToastUtil.showMsg(this, "出发地具体地址不能为空！");
		}else if(TextUtils.isEmpty(mGoalCity)){
			ToastUtil.showMsg(this, "目的地不能为空！");
		}else if(TextUtils.isEmpty(mGoalCity2)){
			ToastUtil.showMsg(this, "目的地具体地址不能为空！");
		}else if (TextUtils.isEmpty(mMunber)) {
			ToastUtil.showMsg(this, "拼车人数不能为空！");
		}else if(TextUtils.isEmpty(mPrice)){
			ToastUtil.showMsg(this, "拼车费用不能为空！");
		}else if(TextUtils.isEmpty(cDate)){
			ToastUtil.showMsg(this, "出发日期不能为空！");
		}else if(TextUtils.isEmpty(cTime)){
			ToastUtil.showMsg(this, "出发时间不能为空！");
		}else if(TextUtils.isEmpty(tel)){
			ToastUtil.showMsg(this, "手机号码不能为空！");
		}else if(TextUtils.isEmpty(contactren)){
			ToastUtil.showMsg(this, "联系人不能为空！");
		}else if (contactren.length() < 2) {
			// Contact names need at least two characters.
			ToastUtil.showMsg(this, "联系人至少为2个字");
		}else if(model_choose1.isChecked()&&TextUtils.isEmpty(platenum)){
			// A plate is required only when the private-car option is checked.
			ToastUtil.showMsg(this, "车牌号不能为空!");
		}else if (userId < 0) {
			// Without a logged-in user nothing is published; the login screen opens instead.
			ToastUtil.showMsg(this, "请先登录");
			intent = new Intent(CarpoolingPublish.this, UserLogin.class);
			startActivity(intent);
		}else {
			// Every check has passed; the plate box is blanked for non-private posts before the
			// upload task starts.
			if(!model_choose1.isChecked()){
				etNumberPlate.setText(null);
			}
			sendFaBuData();
		}
	}

    private void sendFaBuData() {
        // Publishing needs a connection. Offline, a toast is shown and nothing is queued or
        // retried.
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    /**
     * 获取实名认证数据
     */
    private void getRenzhengData() {
		// 查询当前网络
        if (NetStates.isNetworkConnected(this)) {
			// 执行异步Task
            new RenzhengAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }
    private void getDetailsData(){
        // The stored post is fetched only when online; offline the form keeps its defaults.
        if (NetStates.isNetworkConnected(this)) {
			// 执行异步Task
            new DetailsAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    private WheelView mHongGoal;
    private String[] mHongBaoDatas;
    private Button HongCancel, HongConfirm;
    private void hongBaoWheel() {
        // The amounts load once from CityList and stay cached in mHongBaoDatas for later openings.
        if (mHongBaoDatas == null) {
            CityList cityList = new CityList();
            mHongBaoDatas = cityList.getHongBaoData();
        }
        dlg = new Dialog(CarpoolingPublish.this, R.style.ActionSheet);
        mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
        mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
        HongCancel = (Button) mContent.findViewById(R.id.cancel);
		//确定
        HongConfirm = (Button) mContent.findViewById(R.id.confirm);
        mHongGoal.setViewAdapter(new ArrayWheelAdapter<>(getApplicationContext(), mHongBaoDatas));
        // Opens on the third amount (index 2) with five rows visible. This activity listens to
        // wheel changes so onChanged can refresh the wheel.
        mHongGoal.setCurrentItem(2);
        mHongGoal.addChangingListener(this);
        mHongGoal.setVisibleItems(5);
        updateHongBaoState();
        mContent.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(mContent);
        dlg.show();
		//取消
        HongCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dlg != null) {
                    dlg.dismiss();
                }
            }
        });
        HongConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the amount at the wheel's index in hongName and the label; index 2, for
                // example, gives the third array entry.
                int pCurrent1 = mHongGoal.getCurrentItem();
                hongName = mHongBaoDatas[pCurrent1];
                dai_yuan.setText("红包" + hongName + "元");
				//关闭红包
                dlg.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-null Const.cAddress signals that the address manager picked an entry. The three
        // values are taken and the shared fields nulled so they apply once, and they reach the
        // form only when isRestart shows this activity opened that screen.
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

    @Override
    protected void onDestroy() {
        // Clears the shared area selections, ids and city id so the next screen that uses them
        // starts empty, and stops the location updates started in init.
        super.onDestroy();
        Const.areaName = null;
        Const.areaName1 = null;
        Const.areaName2 = null;
        Const.areaName3 = null;
        Const.areaId=0;
        Const.areaId3=0;
        //释放城市的id
		Const.pubCityId = -1;
		//停止定位
        GetLocation.getStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one child screen: 11 description, 101 departure city, 102
        // destination city.
        switch (requestCode) {
			//拼车描述
            case 11: {
                // Only the description request checks for missing data, which happens on a back
                // press with no result. Its values are applied only when the screen answers with
                // result code 15.
                if (data == null) {
                    return;
                }
				//如果resultcode==15 代表数据返回成功
                if (resultCode == 15) {
					//获取到数据
                    mDetail = data.getExtras().getString("Detail");
					//重新给赋值
                    explain.setText(mDetail);
					//获取到文件的路径
                    filePath = data.getExtras().getString("filePath");
                    //是否移除
                    isRemoveVoice = data.getBooleanExtra("isRemoveVoice", false);
                }
            }
            break;
			//出发地
            case 101:
                // The city picker reports through Const.areaName and Const.areaId rather than the
                // intent. The detailed address is cleared because it belonged to the old city.
                if (resultCode == RESULT_OK) {
                    if (Const.areaName != null) {
                        //则获取出发地
						btn_start.setText(Const.areaName);
                        //获取出发地id
						areaId = Const.areaId;
						//清空startaddress
						startAddress.setText("");
                    }
                }
                break;
			//目的地
            case 102:
                // Destination side: the name and id come from Const.areaName2 and Const.areaId2,
                // and the old detailed address is cleared.
                if (resultCode == RESULT_OK) {
                    if (Const.areaName2 != null) {
						//赋值
                        btn_destination.setText(Const.areaName2);
						//赋值id
						cityId = Const.areaId2;
						//清空
						endAddress.setText("");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dialog cancel needs no cleanup here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the red-packet wheel is handled; changes on other wheels are ignored.
        if (wheel == mHongGoal) {
            updateHongBaoState();
        }
    }

    private void updateHongBaoState() {
        // Rebinds a fresh adapter and restores the index so the wheel keeps its place; with item 3
        // selected, it stays on 3.
        int pCurrent = mHongGoal.getCurrentItem();
        mHongGoal.setViewAdapter(new ArrayWheelAdapter<>(CarpoolingPublish.this, mHongBaoDatas));
        mHongGoal.setCurrentItem(pCurrent);
    }

    @Override
    public void doCancel() {
        // Closing the search without a choice leaves both addresses and coordinates untouched.
        searchDialog.cancel();
    }

    //地址选择弹窗的确定事件
    @Override
    public void doConfirm() {
        // SearchDialog leaves its pick in Const.address, Const.longitude and Const.latitude. Each
        // value is copied to the side chosen by isStart and then nulled, so a later search cannot
        // reuse it; an absent value keeps the previous text or coordinate.
        if (isStart) {
            if(Const.address!=null){
                startAddress.setText(Const.address);
                Const.address = null;
            }

            if(Const.longitude!=null){
                longitude1  = Const.longitude;
                Const.longitude = null;
            }
            if(Const.latitude!=null){
                latitude1  = Const.latitude;
                Const.latitude = null;
            }
        }else{
            if(Const.address!=null){
                endAddress.setText(Const.address);
                Const.address = null;
            }
            if(Const.longitude!=null){
                longitude2  = Const.longitude;
                Const.longitude = null;
            }
            if(Const.latitude!=null){
                latitude2  = Const.latitude;
                Const.latitude = null;
            }
        }
        searchDialog.cancel();
    }
    /**
     * 选择地址dialog
     *
     * @param city
     */
    private void showSearch(String city) {
        // The dialog is scoped by the city name passed in and reports back through doConfirm or
        // doCancel on this activity.
        searchDialog = new SearchDialog(this, R.style.SearchDialog, city);
        searchDialog.setCancelable(true);
        searchDialog.getWindow().setWindowAnimations(R.style.mystyle);
        searchDialog.getWindow().setGravity(Gravity.TOP);
        searchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		//弹出软键盘
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchDialog.setSearchListener(this);
		//获取屏幕属性(设置dialog大小)
        WindowManager m = getWindowManager();
        // The window is sized to the full display so the search covers the whole screen.
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = searchDialog.getWindow().getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        searchDialog.getWindow().setAttributes(p);
        searchDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showTips(){
        // Asks the user to verify their real name. Confirm opens the Auth screen flagged with
        // isSettingEnter; cancel only closes the prompt and publishing stays open.
        AlertDialog alertDialog = new AlertDialog.Builder(this,5)
                .setTitle(R.string.tips_text)
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                intent = new Intent(CarpoolingPublish.this, Auth.class);
                                intent.putExtra("isSettingEnter", true);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .setMessage(R.string.auth_tip_text)
                .create();
        alertDialog.show();
    }

    //权限设置
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        // Requests both the recording and the storage permission. The recorder opens from
        // onGranted and from onGrantSuccess; onGrantFail does nothing, so without permission no
        // recorder appears.
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker.setActivity(this)
                .setDefaultDialog(true)
                .setPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                                             Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        // The recorder popup anchors to the view saved in onClick, which is the
                        // record button.
                        Record record = new Record(CarpoolingPublish.this);
                        record.showAsDropDownp1(view);
                        record.setTimeOnclickListener(new Record.TimeOnclickListener() {
                            @Override
                            public void getTime(int time, String recordPath) {
                                // Only a recording longer than zero replaces the path. The path
                                // also goes to Const.recordPath so init reuses it on the next
                                // visit.
                                if (time > 0) {
                                    filePath = recordPath;
                                    Const.recordPath = recordPath;
                                }
                            }
                        });
                    }

                    @Override
                    public void onGrantSuccess() {
                        // Same recorder flow as onGranted, reached through the other grant
                        // callback.
                        Record record = new Record(CarpoolingPublish.this);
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

                    // A refused permission leaves filePath as it was.
                    @Override
                    public void onGrantFail() {
                    }
                })
                .checkPermission();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is passed on. mPermissionChecker is created in setPermission, so
        // this forward relies on the request having started there.
        if (requestCode == 0) {
            mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     *  获取实名信息，判断实名等级
     */
    class RenzhengAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The query is built as parallel name and value lists: action getrenzheng, the user id
            // and json output.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getrenzheng");
            names.add("userid");
            values.add(userId + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.publish-service.example/api/app.php", names,
                    values);
        }
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closes the shared progress dialog opened in onPreExecute, whatever the outcome.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的认证信息为：" + data);
            // Empty reply: timeout toast. "error": message 105. A reply whose result is not
            // succeed shows the verification prompt, and a succeed reply whose data field is "1"
            // shows it too; any other data value shows nothing.
            if (TextUtils.isEmpty(data)){
                ToastUtil.showMsg(CarpoolingPublish.this,"连接超时");
            }else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                if (JsonTools.getResult(data, handler).equals("succeed")) {
                    //实名，判断是否进行过实名验证
                    data = JsonTools.getData(data, handler);
                } else {
                    showTips();
                }
                if (data.equals("1")) {
                    showTips();
                }
            }
        }
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }

    /**
     * 获取拼车重新拼车详情
     */
    class DetailsAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Query for the stored post: action getxuqiushow, site id 75 and the post id from the
            // intent.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("getxuqiushow");
            names.add("siteid");
            values.add("75");
            names.add("id");
            values.add(id + "");
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.publish-service.example/api/app.php", names,
                    values);
        }
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            if (TextUtils.isEmpty(data)){
                ToastUtil.showMsg(CarpoolingPublish.this,"连接超时");
            }else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("获取到的详情为：" + data);
                // On succeed the data field becomes info, with the handler passed in. Handler case
                // 102 reads info, so info must be set before that message is handled; any other
                // result text is shown as a toast.
                String result = JsonTools.getResult(data, handler);
                if (result.equals("succeed")) {
                    data = JsonTools.getData(data, handler);
                    Log.i("sdafsfdwf", data);
					//转换为对象
                    info = JsonTools.getCarpoolingData(data, handler);
                } else {
                    ToastUtil.showMsg(CarpoolingPublish.this,result);
                }
            }
        }
        /**
         * Unlike the other two tasks, no progress dialog is shown here; the cancel in
         * onPostExecute only closes one still open.
         */
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * 发布拼车信息
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            /**发布或者编辑*/
            String action="";
            // An id above 0 sends the update action. In that case filePath is nulled unless the
            // description screen reported isRemoveVoice, so the voice path is sent only then.
            if (id > 0) {
                action = "needupdate";
                if(!isRemoveVoice){
                    filePath = null;
                }
            } else {
                action = "addneed";
            }
			//没有关键字时使用拼车类型
            if (keyWord == null) {
                // Without a keyword from the intent, the ride-type label is sent as the keyword.
                keyWord = typename;
            }
            // Launch photos are copied into the inherited pictrueURLList only while it is empty,
            // so a second publish does not add the same photos again.
            if (picList != null) {
                if (pictrueURLList.size() < 1) {
                    pictrueURLList.addAll(picList);
                }
            }

            /**调用方法：拼车*/
            return MyHttpConnect.CarpoolingPublish(action,id,
					typeid + "",
                    typename,
                    userId + "",
					22 + "",
                    "拼车",
                    keyWord,
                    areaId, mStartCity, cityId,
                    mGoalCity,
                    longitude1, latitude1, mStartCity2, longitude2, latitude2,
                    mGoalCity2, rideType,isCar,
                    mMunber,
                    mPrice,
                    cDate, cTime,
                    mDetail + "",
                    tel,
                    contactren,
                    address,
                    btn_start.getText().toString(),
                    btn_destination.getText().toString(),
                    filePath,
                    pictrueURLList,hongName+"",
                    platenum);
        }

        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Fields from the reply; each stays null when its key is absent or the JSON cannot be
            // parsed.
            String itemid = null;
            String invite = null;
            String username = null;
            String ali = null;
            String site = null;
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + data);
            if (TextUtils.isEmpty(data)){
                ToastUtil.showMsg(CarpoolingPublish.this,"连接超时");
            }else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getResult(data, handler);
                // On succeed, an edit only shows a toast and closes; a new post goes on to the
                // success screen.
                if (result.equals("succeed")) {
                    if (id > 0) {
                        ToastUtil.showMsg(CarpoolingPublish.this, "修改成功");
                        CarpoolingPublish.this.finish();
                    } else {

                        JSONObject jsonObject = null;
                        try {
                            // A parse failure is only logged, and PublishSuccess still opens with
                            // whatever fields were read before it.
                            jsonObject = new JSONObject(data).getJSONObject("data");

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
                        ToastUtil.showMsg(CarpoolingPublish.this,"发布成功");
                        intent = new Intent(CarpoolingPublish.this, PublishSuccess.class);
                        intent.putExtra("typeid", 75);
                        intent.putExtra("invite", invite);
                        intent.putExtra("username", username);
                        intent.putExtra("itemid", itemid);
                        intent.putExtra("ali", ali);
                        intent.putExtra("siteid", site);
                        startActivity(intent);
                        CarpoolingPublish.this.finish();
                    }

                } else {
                    ToastUtil.showMsg(CarpoolingPublish.this,result);
                }
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

    }


    //详情和定位地址的handler
    Handler handler = new Handler() {
        // Created as a field on the main thread, so every message runs there. 102 loads an edit,
        // 103 to 105 show error toasts, 106 applies a location result.
        public void handleMessage(Message msg) {
            switch (msg.what) {
				//拼车详情
                case 102:
                {
                   // Copies the stored post into the form for editing. The destination coordinates
                   // come from V2 (longitude) and V1 (latitude).
                   if(id>0){
                       areaId = info.getAreaid();
                       btn_start.setText(info.getcCity());
                       startAddress.setText(info.getJiedao());
                       longitude1 = info.getLongitude();
                       latitude1 = info.getLatitude();
                       cityId = info.getScity();
                       btn_destination.setText(info.getmCity());
                       endAddress.setText(info.getV3());
                       longitude2 = info.getV2();
                       latitude2 = info.getV1();
                       // Category 1619 maps to long and both 1692 and 23902 to province, with the
                       // three ride-type radios locked so an edit cannot change the type. Any
                       // other category leaves the radios as they were.
                       if(info.getCatid() == 1619){
                           //长途拼车
                           long_gather.setChecked(true);
                           rideType = 0;
                           long_gather.setClickable(false);
                           short_gather.setClickable(false);
                           province_gather.setClickable(false);

                       }else if(info.getCatid() == 1692){
                           //省内拼车
                           province_gather.setChecked(true);
                           rideType = 2;
                           long_gather.setClickable(false);
                           short_gather.setClickable(false);
                           province_gather.setClickable(false);
                       }else if(info.getCatid() == 23902){
                           //省内拼车
                           province_gather.setChecked(true);
                           rideType = 2;
                           long_gather.setClickable(false);
                           short_gather.setClickable(false);
                           province_gather.setClickable(false);
                       }
                       // Type 1 is the private-car case. The red packet shows as checked only when
                       // the stored amount is non-null, not "0" and not empty; the red-packet and
                       // car options are then locked and the plate field shows the stored plate.
                       if(info.getTypeid()==1){
                           model_choose1.setChecked(true);
                           isCar=1;
                           if(info.getHongbao()!=null&&!"0".equals(info.getHongbao())&&!"".equals(info.getHongbao())){
                               ll_redbao.setVisibility(View.VISIBLE);
                               gather_select.setChecked(true);
                               hongName=info.getHongbao()+"";
                               dai_yuan.setText("红包"+info.getHongbao()+"元");
                               re_dai.setVisibility(View.VISIBLE);
                           }else{
                               gather_select.setChecked(false);
                               ll_redbao.setVisibility(View.VISIBLE);
                               re_dai.setVisibility(View.GONE);
                           }

                           gather_select.setClickable(false);
                           re_dai.setClickable(false);
                           model_choose1.setClickable(false);
                           model_choose2.setClickable(false);
                           llNumberPlate.setVisibility(View.VISIBLE);
                           etNumberPlate.setText(info.getPlatenum());
                       }else{
                           model_choose2.setChecked(true);
                           isCar=0;
                           model_choose1.setClickable(false);
                           model_choose2.setClickable(false);
                       }
                       // time1 must hold at least 16 characters with the date first: "yyyy-MM-dd
                       // HH:mm:ss", for example, gives the date at 0 to 10 and HH:mm at 11 to 16.
                       date.setText(info.getTime1().substring(0,10));
                       chutime.setText(info.getTime1().substring(11,16));
                       explain.setText(info.getRemark());
                       pack_price.setText(info.getPrice()) ;
                       // mPrice is synced from the stored price so that an unchanged edit sends it
                       // again, even though isInput stays false.
                       mPrice = pack_price.getText().toString();

                       pack_people.setText(info.getNumnum());

                       show_address.setText(info.getAddress());
                       tele_num.setText(info.getInfo().getTel());
                       lianxiren.setText(info.getLianxiren());
                       // The voice path is replaced only when the stored post has a file.
                       if(info.getFile()!=null&&!"".equals(info.getFile())){
						   filePath= info.getFile();
					   }
                   }
                }
                break;
                case 103:
                    ToastUtil.showMsg(CarpoolingPublish.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(CarpoolingPublish.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(CarpoolingPublish.this, "获取数据异常");
                    break;
				//定位成功
                case 106:
                    // A result is used only when its district is known. The contact address is
                    // written only when isLocation is set.
                    if (locAddress.district != null) {
                        if(isLocation) {
                            show_address.setText(locAddress.city + locAddress.district + locAddress.street + locAddress.streetNumber);
                        }
                        // The departure city is taken from the location only when none is chosen
                        // yet, and its id is then looked up by city name in the local database.
                        if(areaId<=0){
                            btn_start.setText(locAddress.city);
                            CityDao cityDao = new CityDao(CarpoolingPublish.this);
                            CityInfo info = cityDao.getCity(locAddress.city);
                            areaId = info.getAreaid();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //时间选择回调
    ChooseDate.OnDateChangeListener changeListener = new ChooseDate.OnDateChangeListener() {
        // Writes the time chosen in a ChooseDate picker into the departure-time text.
        @Override
        public void getMyContent(String time) {
            chutime.setText(time);
        }
    };

     /**
      * Holds the price extra read in getData.
      */
     private String price;
}
