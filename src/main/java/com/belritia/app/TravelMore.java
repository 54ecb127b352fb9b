/*
 * Shows a filter form for travel subscriptions: city, industry, a pair of cities that can be
 * swapped, dates, a day count and free text. init chooses which sections are visible from the
 * typeIndex extra, saves two selection ids to preferences and fills in the stored city and type.
 * Choices made on the City and PublishType screens come back through static Const fields, which
 * onRestart reads. Chosen dates and the day count are written into static fields of TravelList,
 * and submit calls the inherited getData once a user is signed in.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.ChooseDate;

/**
 * getData, called on submit, is inherited rather than declared here.
 */
public class TravelMore extends BaseSubscribe {

    private TextView mCity;

    private TextView mCity1;

    private TextView mCity2;

    private EditText mDays;

    private TextView mHangye;

    private EditText mContent;

    private LinearLayout mTicketLayout;

    private LinearLayout mHotelLayout;

    private Intent intent;

    private ChooseDate chooseDate;

    private TextView mTime;

    private TextView mCTime;

    private TextView mMTime;

    private CityInfo cityInfo;

    private TypeInfo typeInfo;

    private String key;
    
    private int typeIndex;

    private SharedPreferences setting;

    private SharedPreferences.Editor editor;

    /**
     * Says which date label the shared picker listener should update: 1 = check-in, 2 = the mtime
     * field, 3 = the second date. Each click handler sets it just before opening the picker.
     */
    private int index;

    private int userid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.travel_more_layout);
        init();
    }

    /**
     * A single listener serves all three date rows. The chosen text goes both to the label and to
     * the matching TravelList static field; with an index of 0 nothing is written.
     */
    ChooseDate.OnDateChangeListener changeListener = new ChooseDate.OnDateChangeListener() {
        @Override
        public void getMyContent(String time) {
            switch (index) {
                case 1:
                    mCTime.setText(time);
                    TravelList.ctime = time;
                    break;
                case 2:
                    mMTime.setText(time);
                    TravelList.mtime = time;
                    break;
                case 3:
                    mTime.setText(time);
                    TravelList.time = time;
                    break;
                default:
                    break;
            }
        }
    };

    private void init() {
        mCity = (TextView) findViewById(R.id.city);
        mCity1 = (TextView) findViewById(R.id.city1);
        mCity2 = (TextView) findViewById(R.id.city2);
        mDays = (EditText) findViewById(R.id.days);
        mHangye = (TextView) findViewById(R.id.hangye);
        mTime = (TextView) findViewById(R.id.data_time2);
        mCTime = (TextView) findViewById(R.id.data_time);
        mMTime = (TextView) findViewById(R.id.mtime);
        mContent = (EditText) findViewById(R.id.content);
        mTicketLayout = (LinearLayout) findViewById(R.id.ticket_layout);
        mHotelLayout = (LinearLayout) findViewById(R.id.hotel_layout);
        intent = getIntent();
        typeIndex = intent.getIntExtra("typeIndex", -1);
        // For example, a missing extra gives -1 and falls to the last branch: the ticket section
        // is hidden and the hotel section stays visible. Type 2 hides both sections.
        if (typeIndex == 1){
            mHotelLayout.setVisibility(View.GONE);
            
        } else if(typeIndex == 2){
            mTicketLayout.setVisibility(View.GONE);
            mHotelLayout.setVisibility(View.GONE);
        } else {
            mTicketLayout.setVisibility(View.GONE);
        }
        setting = getSharedPreferences("belritia", MODE_PRIVATE);
        editor = setting.edit();
        // Values missing from the intent are stored as -1. commit writes them synchronously,
        // before any later screen reads them.
        editor.putInt("selectTypeId", intent.getIntExtra("selecttypeid", -1));
        editor.putInt("selectAreaId", intent.getIntExtra("selectareaid", -1));
        editor.commit();
        chooseDate = new ChooseDate(this);
        cityInfo = StringUtil.getCity(TravelMore.this);
        // The city and type labels are only filled when a stored value exists; otherwise the
        // layout's default text is kept.
        if (cityInfo != null) {
            mCity.setText(cityInfo.getAreaname());
        }
        typeInfo = StringUtil.getType(TravelMore.this);
        if (typeInfo != null) {
            mHangye.setText(typeInfo.getTypeName());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both swap labels are refreshed on every restart from Const, which changCity also keeps
        // up to date.
        mCity1.setText(Const.areaName1);
        mCity2.setText(Const.areaName3);
        // pubCityName and typeName are set back to null after use, so each new choice is applied
        // once and a later restart without a new choice keeps the current labels.
        if (Const.pubCityName != null) {
            cityInfo = new CityInfo(Const.pubCityId, Const.pubCityName);
            mCity.setText(cityInfo.getAreaname());
            Const.pubCityName = null;
        }
        if (Const.typeName != null) {
            typeInfo = new TypeInfo(Const.typeId, Const.typeName);
            mHangye.setText(typeInfo.getTypeName());
            Const.typeName = null;
        }
    }

    // 点击事件
    public void onAction(View v) {
        switch (v.getId()) {
        // 返回页面
            case R.id.btn_return:
                finish();
                break;
            case R.id.city_layout:
                // 跳转到选择所在城市页面
                intent = new Intent(this, City.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.hangye_layout:
                // 跳转到选择所在行业页面
                intent = new Intent(this, PublishType.class);
                intent.putExtra("isSubscribe", true);
                startActivity(intent);
                break;
            case R.id.change:
                // 互换
                changCity();
                break;
            case R.id.city1_layout:
                // 跳转到选择所在城市页面
                intent = new Intent(this, City.class);
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
            case R.id.city2_layout:
                // 跳转到选择所在城市页面
                intent = new Intent(this, City.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.data_time_choose:
                index = 1;
                chooseDate.showAsDropDownp1(v);
                chooseDate.setOnDateChangeListener(changeListener);
                break;
            case R.id.mtime_choose:
                index = 2;
                chooseDate.showAsDropDownp1(v);
                chooseDate.setOnDateChangeListener(changeListener);
                break;
            case R.id.data_time2_choose:
                index = 3;
                chooseDate.showAsDropDownp1(v);
                chooseDate.setOnDateChangeListener(changeListener);
                break;
            case R.id.btn_ok:
                // Only stores the day count for TravelList before closing; nothing is submitted
                // here.
                TravelList.day = mDays.getText().toString();
                finish();
                break;
            case R.id.submit:
                userid = StringUtil.getUserInfo(TravelMore.this).getUserId();
                key = mContent.getText().toString();
                userid = StringUtil.getUserInfo(TravelMore.this).getUserId();
                // A user id below zero means no one is signed in. The user is sent to UserLogin,
                // and getData is not called.
                if (userid < 0) {
                    ToastUtil.showMsg(TravelMore.this, "请先登录");
                    intent = new Intent(TravelMore.this, UserLogin.class);
                    startActivity(intent);
                    return;
                }
                // Sends the current type, city and free text; when a value was never chosen, it
                // may be null.
                getData(typeInfo, cityInfo, key, "");
                break;
            default:
                break;
        }
    }

    /**
     * 城市互换
     */
    private void changCity() {
        // Swaps the two labels and also the matching Const names and ids, so the swap is kept on
        // restart. Label 1 pairs with areaName1 and areaId, label 2 with areaName3 and areaId3;
        // after a swap of A and B, label 1 and areaName1 both hold B.
        String city1 = mCity1.getText().toString();
        String city2 = mCity2.getText().toString();
        mCity1.setText(city2);
        mCity2.setText(city1);
        Const.areaName1 = city2;
        Const.areaName3 = city1;
        int area1 = Const.areaId;
        int area2 = Const.areaId3;
        Const.areaId = area2;
        Const.areaId3 = area1;
    }

}
