/*
 * Lets a user post a carpool entry, either as a passenger looking for a ride or as a driver
 * offering seats, and search existing entries by route. onCreate binds the views, then getData
 * starts a location fetch, opens the contact dialog and wires the mode, ride-type and price radio
 * groups, whose listeners keep isCar, rideType, typeid and mPrice current. Picked cities, detailed
 * addresses and contacts come back through onActivityResult and the search dialog callbacks,
 * mostly by way of static fields in Const that are read and then cleared. The left button runs
 * isNull, which checks the form in a fixed order and only then starts PurchaseAsyncTask; a handler
 * carries location results and error codes back to the views.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.baidu.location.Address;
import com.fenbetec.select.time.PickTimeView;
import com.fenbetec.select.time.PickValueView;
import com.belritia.common.Const;
import com.belritia.dao.CityDao;
import com.belritia.entity.CityInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.ActivityCollector;
import com.belritia.util.AddressSelectDialog;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.SearchDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for composing one carpool entry; the time wheel, the seat wheel, location fixes and the
 * address search dialog all call back into this activity as listeners.
 */
public class CarpoolingType extends BaseList implements PickTimeView.onSelectedChangeListener,
        PickValueView.onSelectedChangeListener, GetLocation.LocationListener, SearchDialog.SearchListenerInterface {
    private Button btStart, btDestination, btLeft, btRight;
    private TextView startAddress, endAddress, tvNumber, tvTitle, tvTime;
    private EditText packPrice, etPlate;
    private LinearLayout plateLayout;
    private RelativeLayout radioLayout;
    private RadioGroup pcType, rPrice, rgModel;
    private SimpleDateFormat sdfTime;
    private WaitProgressDialog dialog;
    private Dialog dlg;
    private Intent intent;
    private int userId;

    private View view;
    /**
     * Category id sent with the post; the pcType listener keeps it paired with typename and
     * rideType, and these defaults match the short-trip choice (rideType 0).
     */
    private int typeid = 39873;
    private String typename = "短途拼车";
    private String keyWord;
    /**
     * Coordinates of the detailed start point, filled either from the location fix or from the
     * search dialog; they are sent as empty strings when neither supplied them.
     */
    private String longitude1 = "", latitude1 = "";
    /**
     * Coordinates of the detailed destination point, filled only from the search dialog.
     */
    private String longitude2 = "", latitude2 = "";
    private String locLongitud, locLatitude;
    private String cTime, cDate;
    private String selectedStr;
    /**
     * mPrice stays "5" until another price button or the custom price field sets it.
     */
    private String mStartCity, mStartCity2 = "", mGoalCity, mGoalCity2 = "", mMunber, mPrice = "5";
    private String mPlate, mContact, mTel, mAddress;
    /**
     * Area ids of the start and destination cities; 0 means no city chosen yet, which makes the
     * address rows open the city picker instead of the search dialog.
     */
    private int areaId_CF, areaId_MD;
    private int rideType = 0;   // 0:短途，1：省内，2：长途
    private int isCar = 0; //0:乘车人，1：发车人
    /**
     * Tells doConfirm whether the search dialog was opened for the start point (true) or the
     * destination (false).
     */
    private boolean isStart;
    private boolean isLocation = true;
    /**
     * When true, isNull reads the price from the free-text field instead of the preset mPrice.
     */
    private boolean isInput;

    private int isPer = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.carpooling_type_layout);
        // init must run before getData, because getData attaches listeners to the views that init
        // looks up.
        init();
        getData();
    }

    private void init() {
        // Registers the activity with ActivityCollector, then caches the widget references that
        // the listeners, tasks and handler use later.
        ActivityCollector.addActivity(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        btStart = (Button) findViewById(R.id.btn_start);
        startAddress = (TextView) findViewById(R.id.area1);
        btDestination = (Button) findViewById(R.id.btn_destination);
        endAddress = (TextView) findViewById(R.id.et_gmudidi);
        packPrice = (EditText) findViewById(R.id.pack_price);
        etPlate = (EditText) findViewById(R.id.et_plate);
        btLeft = (Button) findViewById(R.id.bt_left);
        btRight = (Button) findViewById(R.id.bt_right);
        radioLayout = (RelativeLayout) findViewById(R.id.radio_layout);
        plateLayout = (LinearLayout) findViewById(R.id.plate_layout);
        pcType = (RadioGroup) findViewById(R.id.gather_style);
        rPrice = (RadioGroup) findViewById(R.id.ra_price);
        rgModel = (RadioGroup) findViewById(R.id.modelGroup);
    }

    @SuppressLint("SimpleDateFormat")
    private void getData() {
        // One progress dialog is shared by both network tasks; each shows it before its request
        // and cancels it when the result arrives.
        dialog = new WaitProgressDialog(this);
        isPer = StringUtil.getUserInfo(this).getIsPer();
        userId = StringUtil.getUserInfo(this).getUserId();
        // The listener is registered before the fetch starts so that the fix reaches getLocation
        // on this activity.
        GetLocation.setLocationListener(this, this);
        GetLocation.getLocation();
        // The stored default contact is used only for a logged-in user (positive id); the dialog
        // then opens in mode 1 with it, otherwise in mode 2 with mContact still null.
        if (!TextUtils.isEmpty(Const.vContact) && userId > 0) {
            mContact = Const.vContact;
            mTel = Const.vTel;
            mAddress = Const.vAddress;
            addressShow(1);
        } else {
            addressShow(2);
        }
        // Display pattern for the departure time: month-day, weekday name, then hour:minute.
        sdfTime = new SimpleDateFormat("MM-dd EEE HH:mm");

        // Switching between passenger (isCar 0) and driver (isCar 1) relabels the title, buttons
        // and seat row, and shows the plate row only for drivers.
        rgModel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.model_choose1:
                        isCar = 0;
                        packPrice.setVisibility(View.GONE);
                        radioLayout.setVisibility(View.VISIBLE);
                        plateLayout.setVisibility(View.GONE);
                        tvTitle.setText("预约市内或跨城际拼车");
                        btLeft.setText("发布约车");
                        btRight.setText("按线路找车");
                        tvNumber.setText("乘车人数");
                        break;

                    case R.id.model_choose2:
                        isCar = 1;
                        packPrice.setVisibility(View.GONE);
                        radioLayout.setVisibility(View.VISIBLE);
                        plateLayout.setVisibility(View.VISIBLE);
                        tvTitle.setText("发布市内或跨城约客线路");
                        btLeft.setText("发布约客");
                        btRight.setText("按线路找客");
                        tvNumber.setText("剩余座位");
                        // Verification data is fetched only while the plate field is empty, so a
                        // plate the user already typed is kept and toggling the mode back and
                        // forth does not refetch it.
                        if (TextUtils.isEmpty(etPlate.getText().toString())) {
                            getAuthData();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // Keeps rideType, typename and typeid in step; all three go into the post, and rideType
        // also chooses the list filter in onAction.
        pcType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.short_gather:
                        rideType = 0;
                        typename = "短途拼车";
                        typeid = 39873;
                        break;
                    case R.id.long_gather:
                        rideType = 2;
                        typename = "长途拼车";
                        typeid = 1619;
                        break;
                    case R.id.province_gather:
                        rideType = 1;
                        typename = "省内拼车";
                        typeid = 1692;
                        break;
                    default:
                        break;
                }
            }
        });

        rPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
                    case R.id.bt_price4:
                        // The custom price choice swaps the preset buttons for the text field,
                        // focuses it and toggles the soft keyboard; from then on isNull takes the
                        // price from that field.
                        isInput = true;
                        packPrice.setVisibility(View.VISIBLE);
                        radioLayout.setVisibility(View.GONE);
                        packPrice.setFocusable(true);
                        packPrice.setFocusableInTouchMode(true);
                        packPrice.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) packPrice.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    public void onAction(View v) {
        // userId is re-read on each click so a login done on another screen takes effect here.
        userId = StringUtil.getUserInfo(this).getUserId();
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.iv_right:
                // The list screen numbers ride types differently: local 0 is sent as 2, 1 as 3 and
                // 2 as 1, each with its category id; for example a province trip (rideType 1)
                // opens the list with catId "1692" and rideType 3.
                intent = new Intent(this, CarpoolingList.class);
                if (rideType == 0) {
                    intent.putExtra("catId", "39873");
                    intent.putExtra("rideType", 2);
                } else if (rideType == 1) {
                    intent.putExtra("catId", "1692");
                    intent.putExtra("rideType", 3);
                } else if (rideType == 2) {
                    intent.putExtra("catId", "1619");
                    intent.putExtra("rideType", 1);
                }
                if (isCar == 0) {    // 乘车人
                    intent.putExtra("types", 1);
                } else {    // 发车人
                    intent.putExtra("types", 2);
                }
                startActivity(intent);
                break;
            // Request codes 101 and 102 tell onActivityResult whether the picked city is the start
            // or the destination; the picker gets type 3 or 4 as it stands.
            case R.id.btn_start:
                intent = new Intent(this, City.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 101);
                break;
            case R.id.btn_destination:
                intent = new Intent(this, City.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 102);
                break;
            case R.id.time_layout:
                showWheel(1);
                break;
            case R.id.number_layout:
                showWheel(2);
                break;
            case R.id.bt_left:
                // Publishing always goes through isNull, which validates the form before anything
                // is sent.
                isNull();
                break;
            case R.id.bt_right:
                // Route search passes both area ids as they are; either may still be 0 if no city
                // was picked.
                intent = new Intent(this, CarpoolingList.class);
                intent.putExtra("districtId", areaId_CF);
                intent.putExtra("endAreaId", areaId_MD);
                if (isCar == 0) {    // 乘车人
                    intent.putExtra("types", 1);
                } else {    // 发车人
                    intent.putExtra("types", 2);
                }
                startActivity(intent);
                break;
            case R.id.area1_layout:
                // With a start city chosen, the detailed address is searched within that city's
                // name; without one, the city picker opens first under the same request code as
                // the start button.
                if (areaId_CF > 0) {
                    isStart = true;
                    showSearch(btStart.getText().toString());
                } else {
                    intent = new Intent(this, City.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.area2_layout:
                if (areaId_MD > 0) {
                    // Same rule for the destination; isStart false makes doConfirm fill the
                    // destination fields instead.
                    isStart = false;
                    showSearch(btDestination.getText().toString());
                } else {
                    intent = new Intent(this, City.class);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 102);
                }
                break;

            case R.id.icon_auth_type:
                intent = new Intent(this, Shopping.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSelected(PickTimeView view, long timeMillis) {//PickTimeView中的选择
        // timeStr keeps the display text shown on confirm, while cTime holds the year-month-day
        // hour:minute form that is validated and posted.
        timeStr = sdfTime.format(timeMillis);
        sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        cTime = sdfTime.format(timeMillis);
    }

    @Override
    public void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue) {
        // Only the wheel's left column is used; the chosen seat count is kept as a string until
        // confirm or submit.
        selectedStr = (String) leftValue;
    }

    @Override
    public void getLocation(Double longitude, Double latitude, Address address) {
        // Fixes without an address are ignored; the coordinates are stored as strings and the view
        // update is passed on as handler message 106.
        if (address != null) {
            locAddress = address;
            locLongitud = longitude + "";
            locLatitude = latitude + "";
            handler.sendEmptyMessage(106);
        }
    }

    /**
     * 表单是否为空
     */
    private void isNull() {
        // Copies every form value into fields, then checks them in order and stops at the first
        // failure with a toast; for example, with both addresses set but no seat count chosen,
        // only the seat-count message appears.
        mStartCity = btStart.getText().toString();
        mStartCity2 = startAddress.getText().toString();
        mGoalCity = btDestination.getText().toString();
        mGoalCity2 = endAddress.getText().toString();
        // selectedStr is set only when the seat wheel reports a value or its confirm falls back to
        // "2"; until then this check fails.
        mMunber = selectedStr;
        mPlate = etPlate.getText().toString();
        if (isInput) {
            mPrice = packPrice.getText().toString();
        }
        if (TextUtils.isEmpty(mStartCity)) {
            ToastUtil.showMsg(this, "出发地不能为空！");
        } else if (TextUtils.isEmpty(mStartCity2)) {
            ToastUtil.showMsg(this, "出发地具体地址不能为空！");
        } else if (TextUtils.isEmpty(mGoalCity)) {
            ToastUtil.showMsg(this, "目的地不能为空！");
        } else if (TextUtils.isEmpty(mGoalCity2)) {
            ToastUtil.showMsg(this, "目的地具体地址不能为空！");
        } else if (TextUtils.isEmpty(mMunber)) {
            ToastUtil.showMsg(this, "拼车人数不能为空！");
        } else if (TextUtils.isEmpty(mPrice)) {
            ToastUtil.showMsg(this, "拼车费用不能为空！");
        } else if (TextUtils.isEmpty(cTime)) {
            ToastUtil.showMsg(this, "时间不能为空！");
        } else if (isCar == 1 && TextUtils.isEmpty(mPlate)) {
            ToastUtil.showMsg(this, "车牌不能为空！");
        } else if (mContact == null) {
            addressShow(2);
        } else {
            // A negative user id sends the user to the login screen; otherwise the post is sent.
            if (userId < 0) {
                ToastUtil.showMsg(this, "请先登录");
                intent = new Intent(this, UserLogin.class);
                startActivity(intent);
            } else {
                sendFaBuData();// 发布数据
            }
        }
    }

    private void sendFaBuData() {
        // The post starts only when a network is reported connected; otherwise a toast is shown
        // and nothing is sent.
        if (NetStates.isNetworkConnected(this)) {
            new PurchaseAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * 获取认证信息
     */
    private void getAuthData() {
        // The verification query uses the same connectivity check before GetDataTask runs.
        if (NetStates.isNetworkConnected(this)) {
            new GetDataTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用.");
        }
    }

    /**
     * 发布拼车信息
     */
    class PurchaseAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread and posts every form field in one call; keyWord is set
            // to the ride-type name, so keyword and category name match.
            String mAction = "addneed";
            keyWord = typename;
            return MyHttpConnect.CarpoolingPublish(mAction, 0, typeid + "", typename, userId
                            + "", "22", "拼车", keyWord, areaId_CF, mStartCity, areaId_MD, mGoalCity,
                    longitude1, latitude1, mStartCity2, longitude2, latitude2, mGoalCity2, rideType,
                    isCar, mMunber, mPrice, cTime, mTel, mContact, mAddress, mPlate);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String invite = null, username = null, itemid = null, ali = null, site = null;
            // The dialog is cancelled first so that every outcome below leaves it closed.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("发布信息为：" + result);
            // An empty result is reported as a timeout, the literal "error" becomes handler code
            // 105, and any other text is checked with JsonTools.getResult.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(CarpoolingType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        try {
                            // Each field of the "data" object is optional and stays null when
                            // absent; a parse error leaves the remaining fields null but still
                            // continues to the success screen.
                            JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                            if (!jsonObject.isNull("yaoqing")){
                                invite = jsonObject.getString("yaoqing");
                            }
                            if (!jsonObject.isNull("username")){
                                username = jsonObject.getString("username");
                            }
                            if (!jsonObject.isNull("itemid")){
                                itemid = jsonObject.getString("itemid");
                            }
                            if (!jsonObject.isNull("ali")){
                                ali = jsonObject.getString("ali");
                            }
                            if (!jsonObject.isNull("siteid")){
                                site = jsonObject.getString("siteid");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ToastUtil.showMsg(CarpoolingType.this, "发布成功");
                        intent = new Intent(CarpoolingType.this, PublishSuccess.class);
                        intent.putExtra("typeid", 75);
                        intent.putExtra("invite", invite);
                        intent.putExtra("username", username);
                        intent.putExtra("itemid", itemid);
                        intent.putExtra("ali", ali);
                        intent.putExtra("siteid", site);
                        startActivity(intent);
                        // finish removes this form from the back stack once the entry is posted.
                        finish();
                    } else {
                        ToastUtil.showMsg(CarpoolingType.this, msg);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // City picks come back through Const.areaName and Const.areaId for the start and
            // Const.areaName2 and Const.areaId2 for the destination; the detailed address is
            // cleared because it belonged to the previous city.
            case 101: // 出发城市
                if (resultCode == RESULT_OK) {
                    if (Const.areaName != null) {
                        btStart.setText(Const.areaName);
                        areaId_CF = Const.areaId;
                        startAddress.setText("");
                    }
                }
                break;
            case 102: // 目的城市
                if (resultCode == RESULT_OK) {
                    if (Const.areaName2 != null) {
                        btDestination.setText(Const.areaName2);
                        areaId_MD = Const.areaId2;
                        endAddress.setText("");
                    }
                }
                break;
            // Codes 103 and 105 are handled alike: a returned contact is copied from Const and the
            // shared contact fields are cleared so they are not applied again; on any other result
            // the stored default contact is used if present and the user is logged in, otherwise
            // the dialog reopens in mode 2.
            case 103: // 选择地址返回
                if (resultCode == RESULT_OK) {
                    if (Const.contact != null) {
                        mContact = Const.contact;
                        mTel = Const.tell;
                        mAddress = Const.cAddress;
                        Const.contact = null;
                        Const.tell = null;
                        Const.address = null;
                        addressShow(1);
                    }
                } else {
                    if (!TextUtils.isEmpty(Const.vContact) && userId > 0) {
                        mContact = Const.vContact;
                        mTel = Const.vTel;
                        mAddress = Const.vAddress;
                        addressShow(1);
                    } else {
                        addressShow(2);
                    }
                }
                break;
            case 105: //添加常用地址返回
                if (resultCode == RESULT_OK) {
                    if (Const.contact != null) {
                        mContact = Const.contact;
                        mTel = Const.tell;
                        mAddress = Const.cAddress;
                        Const.contact = null;
                        Const.tell = null;
                        Const.address = null;
                        addressShow(1);
                    }
                } else {
                    if (!TextUtils.isEmpty(Const.vContact) && userId > 0) {
                        mContact = Const.vContact;
                        mTel = Const.vTel;
                        mAddress = Const.vAddress;
                        addressShow(1);
                    } else {
                        addressShow(2);
                    }
                }
                break;
            case 106: //添加认证信息返回
                // On RESULT_OK the driver verification is fetched again.
                if (resultCode == RESULT_OK) {
                    getAuthData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Display text of the last time picked on the wheel; when empty, confirm falls back to the
     * current time.
     */
    private String timeStr;

    /**
     * 选择时间或人数dialog
     */
    @SuppressLint("InflateParams")
    private void showWheel(final int type) {
        // One bottom sheet serves two pickers: type 1 chooses the departure time, type 2 the seat
        // count.
        dlg = new Dialog(this, R.style.ActionSheet);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.wheel_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvNowTime = (TextView) view.findViewById(R.id.tv_now_time);
        final RelativeLayout pvLayout = (RelativeLayout) view.findViewById(R.id.pv_layout);
        RadioGroup rgTime = (RadioGroup) view.findViewById(R.id.rg_choose_time);
        final PickTimeView pickTime = (PickTimeView) view.findViewById(R.id.pickTime);
        PickValueView pickString = (PickValueView) view.findViewById(R.id.pickString);
        if (type == 1) {
            // Time mode opens on "now": the wheel area is hidden and the current time is shown as
            // a tappable label until the free-time radio button reveals the wheel.
            pvLayout.setVisibility(View.INVISIBLE);
            tvNowTime.setVisibility(View.VISIBLE);
            tvNowTime.setText(sdfTime.format(new Date().getTime()));
            rgTime.setVisibility(View.VISIBLE);
            pickTime.setOnSelectedChangeListener(this);
            pickTime.setViewType(2);
            tvTitle.setText("出发时间");
        } else if (type == 2) {
            // Seat choices are 1 to 4 with "2" preselected, which matches the fallback used when
            // nothing was picked.
            String[] valueStr = {"1", "2", "3", "4"};
            pickString.setVisibility(View.VISIBLE);
            pickString.setOnSelectedChangeListener(this);
            pickString.setValueData(valueStr, valueStr[1]);
            tvTitle.setText("人数");
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (type == 1) {
                    // With no wheel pick yet, confirm takes the current time for both the label
                    // and cTime.
                    if (TextUtils.isEmpty(timeStr)) {
                        tvTime.setText(sdfTime.format(new Date().getTime()));
                        sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        cTime = sdfTime.format(new Date().getTime());
                    } else {
                        tvTime.setText(timeStr);
                    }

                } else if (type == 2) {
                    SpannableString personString = null;
                    if (isCar == 0) {
                        // Falls back to "2" seats when the wheel was never moved.
                        if (TextUtils.isEmpty(selectedStr)) {
                            selectedStr = "2";
                        }
                        personString = new SpannableString(selectedStr + "人乘坐");
                        // The span colours only the digit, character 0 of "N人乘坐"; this works
                        // because every choice is one digit.
                        personString.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.common_color_4)), 0, 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (isCar == 1) {
                        if (TextUtils.isEmpty(selectedStr)) {
                            selectedStr = "2";
                        }
                        // Here the digit is character 2; for example "剩余3座" colours index 2, the
                        // "3".
                        personString = new SpannableString("剩余" + selectedStr + "座");
                        personString.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.common_color_4)), 2, 3,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvNumber.setText(personString);
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // rb_punctual returns to the current-time label, and rb_free shows the wheel and hides the
        // label.
        rgTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_punctual:
                        pvLayout.setVisibility(View.INVISIBLE);
                        tvNowTime.setVisibility(View.VISIBLE);
                        tvNowTime.setText(sdfTime.format(new Date().getTime()));
                        break;
                    case R.id.rb_free:
                        pvLayout.setVisibility(View.VISIBLE);
                        pickTime.setVisibility(View.VISIBLE);
                        tvNowTime.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Tapping the current-time label confirms it at once, setting both the label and cTime
        // from the same instant.
        tvNowTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Date now = new Date();
                tvTime.setText(sdfTime.format(now.getTime()));
                cTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now.getTime());
            }
        });

        // A minimum width larger than any screen makes the sheet fill the window width, and BOTTOM
        // gravity anchors it to the lower edge.
        view.setMinimumWidth(10000);
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    private Address locAddress;
    private SearchDialog searchDialog;

    @Override
    public void doCancel() {
        // Closes the search dialog without applying anything.
        searchDialog.cancel();
    }

    @Override
    public void doConfirm() {
        // The search result is read from Const.address, Const.longitude and Const.latitude and
        // applied to the start or destination according to isStart; each shared field is cleared
        // after use so it cannot leak into the next search for the other endpoint.
        if (isStart) {
            if (Const.address != null) {
                startAddress.setText(Const.address);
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
        } else {
            if (Const.address != null) {
                endAddress.setText(Const.address);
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
        }
        searchDialog.cancel();
    }

    private void showSearch(String city) {
        // A new dialog is built on each call with the chosen city name, shown full screen from the
        // top with the keyboard visible, and it reports back through doCancel and doConfirm.
        searchDialog = new SearchDialog(this, R.style.SearchDialog, city);
        searchDialog.setCancelable(true);
        searchDialog.getWindow().setWindowAnimations(R.style.mystyle);
        searchDialog.getWindow().setGravity(Gravity.TOP);
        searchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        searchDialog.setSearchListener(this);
        searchDialog.show();
        searchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (info != null) {
                        if (info.getStatus() == 3) {//认证成功
                            // A verified plate is filled in and made non-focusable, so it cannot
                            // be edited.
                            etPlate.setText(info.getNum());
                            etPlate.setFocusable(false);
                        }
                    }
                    break;
                case 103:
                    ToastUtil.showMsg(CarpoolingType.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(CarpoolingType.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(CarpoolingType.this, "获取数据异常");
                    break;
                case 106://定位成功，更新地址
                    // Only a fix with a district is applied; the detailed start address joins
                    // city, district, street and street number, and the fix coordinates become the
                    // start coordinates.
                    if (locAddress.district != null) {
                        if (isLocation) {
                            startAddress.setText(locAddress.city + locAddress.district
                                    + locAddress.street + locAddress.streetNumber);
                            longitude1 = locLongitud;
                            latitude1 = locLatitude;
                        }
                        // The located city becomes the start city only when none was picked, and
                        // its area id is looked up by city name in the local city table.
                        if (areaId_CF <= 0) {
                            btStart.setText(locAddress.city);
                            CityDao dao = new CityDao(CarpoolingType.this);
                            CityInfo info = dao.getCity(locAddress.city);
                            areaId_CF = info.getAreaid();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void addressShow(int type) {
        // The dialog is non-cancelable, so the user has to confirm, pick, add a contact or leave
        // the screen; callers pass type 1 when a contact is set and 2 when it is not.
        final AddressSelectDialog mDialog = new AddressSelectDialog(this, mContact, mTel, type,
                R.style.LoadingDialog);
        mDialog.setCancelable(false);
        mDialog.show();
        mDialog.setClicklistener(new AddressSelectDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                // Confirm closes the dialog only when a contact is set; otherwise it shows a toast
                // and stays open.
                if (mContact != null) {
                    mDialog.dismiss();
                } else {
                    ToastUtil.showMsg(getApplicationContext(), "请先新建联系人");
                }
            }

            @Override
            public void doSelect() {
                // Picking an existing contact comes back through request code 103.
                intent = new Intent(CarpoolingType.this, AddressManage.class);
                startActivityForResult(intent, 103);
                mDialog.dismiss();
            }

            @Override
            public void doAdd() {
                // Adding a contact needs a logged-in user and comes back through code 105;
                // otherwise the login screen opens without a result.
                if (userId > 0) {
                    intent = new Intent(CarpoolingType.this, AddressAdd.class);
                    startActivityForResult(intent, 105);
                    mDialog.dismiss();
                } else {
                    intent = new Intent(CarpoolingType.this, UserLogin.class);
                    startActivity(intent);
                    mDialog.dismiss();
                }
            }

            @Override
            public void doFinish() {
                // Leaving the dialog this way also closes the screen.
                mDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Driver verification record filled by GetDataTask and read by handler code 102.
     */
    private UserInfo info;// 用户信息

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started in getData.
        GetLocation.getStop();
    }

    class GetDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Parameters go as parallel key and value lists, matched index for index; this asks
            // for the current user's driver verification as JSON.
            String authType = "driver";
            ArrayList<String> keys = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            keys.add("action");
            values.add("getrenzheng");
            keys.add("userid");
            values.add(userId + "");
            keys.add("type");
            values.add(authType + "");
            keys.add("back");
            values.add("json");
            String url = "http://www.appserver.example/api/app.php";
            return HttpUtil.getDataByMethodNameParams(url, keys, values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到的认证数据为：" + result);
            // Same result handling as the post: timeout, "error" as code 105, or the parsed
            // message; on "succeed" the data part is parsed into info.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(CarpoolingType.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String msg = JsonTools.getResult(result, handler);
                    if (msg.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        info = JsonTools.getRenzheng(data, handler);
                    } else {
                        ToastUtil.showMsg(CarpoolingType.this, msg);
                    }
                }
            }
        }
    }
}
