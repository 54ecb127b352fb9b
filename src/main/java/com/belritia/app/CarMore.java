/*
 * Lets the user set filter options for a car listing category. An "index" intent extra hides the
 * sections that category does not use, and incoming type and area ids are saved to the "belritia"
 * preferences. The screen shows a default city and type, and radio and dropdown listeners keep the
 * current choices in fields. City and type pickers are opened with startActivity, and their picks
 * are read back in onRestart from static Const fields. Confirming copies the choices into static
 * CommonList fields before finishing, and onDestroy resets the Const area fields.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RequireOrSelect;

import java.util.ArrayList;

public class CarMore extends BaseSubscribe {
    private LinearLayout mContentLayout, mCarpoolLayout;
    private RelativeLayout mTypeLayout;
    private TextView mCity, mCCity, mMCity, mHangye, mCarAge, mMileage;
    private EditText mContent;
    private RadioGroup mGearBoxGroup, mTypeGroup;
    private Intent intent;
    private int index;
    /**
     * Starts at 1, matching the gearbox_1 option, and stays 1 unless the user changes the radio
     * selection.
     */
    private int gearbox = 1;
    private int isPersonal = 1; // 1表示个人 2表示公司
    private SharedPreferences setting;
    private SharedPreferences.Editor editor;
    private CityInfo cityInfo;
    private TypeInfo typeInfo;
    private int userid;
    private String key;
    private WaitProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.car_more_layout);
        init();
    }

    private void init() {
        mCity = (TextView) findViewById(R.id.city);
        mHangye = (TextView) findViewById(R.id.hangye);
        mContent = (EditText) findViewById(R.id.content);
        mTypeGroup = (RadioGroup) findViewById(R.id.type_group);
        mCCity = (TextView) findViewById(R.id.cCity);
        mMCity = (TextView) findViewById(R.id.mCity);
        mGearBoxGroup = (RadioGroup) findViewById(R.id.gearbox_group);
        mCarAge = (TextView) findViewById(R.id.age);
        mMileage = (TextView) findViewById(R.id.mileage);
        mCarpoolLayout = (LinearLayout) findViewById(R.id.carpool_layout);
        mContentLayout = (LinearLayout) findViewById(R.id.content_layout);
        mTypeLayout = (RelativeLayout) findViewById(R.id.type_layout);

        intent = getIntent();
        // A missing extra gives -1, which hits the default branch, so every section stays visible.
        index = intent.getIntExtra("index", -1);
        // 根据类别隐藏不需要的布局
        switch (index) {
            case 1:
                mCarpoolLayout.setVisibility(View.GONE);
                break;
            case 2:
                mContentLayout.setVisibility(View.GONE);
                break;
            case 3:
                mCarpoolLayout.setVisibility(View.GONE);
                mTypeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Missing extras are stored as -1; commit writes synchronously, so the ids are saved
        // before the default city and type are looked up below.
        setting = getSharedPreferences("belritia", Context.MODE_PRIVATE);
        editor = setting.edit();
        editor.putInt("selectTypeId", intent.getIntExtra("selecttypeid", -1));
        editor.putInt("selectAreaId", intent.getIntExtra("selectareaid", -1));
        editor.commit();
        // 默认城市选择
        cityInfo = StringUtil.getCity(this);
        // If no default city is found, the label keeps whatever text the layout gives it.
        if (cityInfo != null)
            mCity.setText(cityInfo.getAreaname());
        // 默认类型选择
        typeInfo = StringUtil.getType(CarMore.this);
        if (typeInfo != null)
            mHangye.setText(typeInfo.getTypeName());

        dialog = new WaitProgressDialog(this);
        // 变速箱
        mGearBoxGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gearbox_1:
                        gearbox = 1;
                        break;
                    case R.id.gearbox_2:
                        gearbox = 2;
                        break;

                    default:
                        break;
                }

            }
        });
        // 类型
        mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.person:
                        isPersonal = 1;
                        break;
                    case R.id.company:
                        isPersonal = 2;
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A non-null name marks a fresh selection; nulling it after use keeps the same pick from
        // being applied again on a later restart.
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
        // These names are copied every time, so after clearData they may be null and the labels
        // show no text.
        mCCity.setText(Const.areaName1);
        mMCity.setText(Const.areaName3);
        // -1 means no area was chosen, so the CommonList value set earlier is kept.
        if (Const.areaId1 != -1)
            CommonList.cCity = Const.areaId1;
        if (Const.areaId3 != -1)
            CommonList.mCity = Const.areaId3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared area selection so a later screen doesn't see this screen's picks.
        clearData();
    }

    /** 清空选择的城市数据 **/
    private void clearData() {
        // Uses the same -1 "nothing selected" marker that onRestart checks before copying ids into
        // CommonList.
        Const.areaId1 = -1;
        Const.areaId3 = -1;
        Const.areaName1 = null;
        Const.areaName3 = null;
    }

    /**
     * Handles clicks by view id; the picker screens return nothing directly, and their results are
     * picked up in onRestart when this activity comes back.
     */
    public void onAction(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.btn_return:
                CarMore.this.finish();
                break;
            // 城市
            case R.id.cCity_layout:
                // Each city field opens the same City screen with a different "type" value (8, 5
                // or 7).
                intent = new Intent(this, City.class);
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
            // 城市
            case R.id.mCity_layout:
                intent = new Intent(this, City.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            // 城市
            case R.id.city_layout:
                intent = new Intent(this, City.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            // 行业类型
            case R.id.hangye_layout:
                // The isSubscribe flag is passed to the type picker; the chosen type returns
                // through Const.typeName and Const.typeId.
                intent = new Intent(this, PublishType.class);
                intent.putExtra("isSubscribe", true);
                startActivity(intent);
                break;
            // 确认
            case R.id.btn_ok:
                // Must run before finish so the choices land in CommonList, which is static and
                // stays after this activity ends.
                isNull();
                this.finish();
                break;
            // 订阅
            case R.id.submit:
                userid = StringUtil.getUserInfo(this).getUserId();
                key = mContent.getText().toString();
                userid = StringUtil.getUserInfo(CarMore.this).getUserId();
                // A negative user id is treated as not logged in, so the login screen opens
                // instead of the request.
                if (userid < 0) {
                    ToastUtil.showMsg(this, "请先登录");
                    intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                } else {
                    // Sends the current type, city and typed keyword, with an empty string as the
                    // last argument.
                    getData(typeInfo, cityInfo, key, "");
                }
                break;
            // 车龄
            case R.id.age_choose:
                ArrayList<String> infos = new ArrayList<String>();
                infos.add("不限");
                infos.add("一年以上");
                infos.add("三年以上");
                // Offers three fixed age labels; the chosen label arrives in
                // clickListener.getTitle.
                RequireOrSelect select = new RequireOrSelect(this, infos, 6, null);
                select.showAsDropDownp1(v);
                select.setItemOnClickListener(clickListener);
        }
    }

    /**
     * Only getTitle does anything; getInfo is left empty.
     */
    RequireOrSelect.GetItemOnClickListener clickListener = new RequireOrSelect.GetItemOnClickListener() {
        @Override
        public void getInfo(TypeInfo info) {

        }

        @Override
        public void getTitle(String title) {
            // Stores the label text itself, for example "三年以上", not a position in the list.
            mCarAge.setText(title);
            CommonList.years = title;
        }
    };

    /**
     * Copies the current choices into CommonList, depending on the category index. With index 1,
     * type, transmission and mileage are copied; with 2, only transmission and mileage; with 3 or
     * any other value, nothing is copied. An empty mileage field leaves the earlier
     * CommonList.mileage as it was; for example, typing "5" sets it to "5", and clearing the field
     * later keeps "5".
     */
    private void isNull() {
        String mile = null;
        switch (index) {
            case 1:
                CommonList.type = isPersonal;
                CommonList.transmission = gearbox;
                mile = mMileage.getText().toString();
                if (!TextUtils.isEmpty(mile))
                    CommonList.mileage = mile;
                break;
            case 2:
                CommonList.transmission = gearbox;
                mile = mMileage.getText().toString();
                if (!TextUtils.isEmpty(mile))
                    CommonList.mileage = mile;
                break;
            case 3:

                break;

            default:
                break;
        }
    }

}
