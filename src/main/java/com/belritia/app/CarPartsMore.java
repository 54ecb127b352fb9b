/*
 * Subscription filter screen: the user picks a city, a trade type, a supply/demand option and a
 * keyword, then submits them with getData. City and type start from StringUtil and are replaced in
 * onRestart by picks left in Const by the pick screens that the city and trade rows open. Each
 * Const name is cleared after use, so one pick is applied only once.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

/**
 * Subscription filter screen. The type and area ids passed in the intent are stored in the
 * "belritia" preferences.
 */
public class CarPartsMore extends BaseSubscribe {
	private TextView mCity;
	private TextView mHangye;
	private RadioGroup mDemandGroup;
	private EditText mContent;
	private Intent intent;
	private CityInfo cityInfo;
	private TypeInfo typeInfo;
	/**
	 * Set by the radio group to 转让 or 求购; stays null until a button is checked.
	 */
	private String demand;
	private String key;
	private int userid;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_acc_more_layout);
		init();

	}

	private void init() {
		mCity = (TextView) findViewById(R.id.city);
		mHangye = (TextView) findViewById(R.id.hangye);
		mDemandGroup = (RadioGroup) findViewById(R.id.demand_group);
		mContent = (EditText) findViewById(R.id.content);
		intent = getIntent();
		setting = getSharedPreferences("belritia", MODE_PRIVATE);
		editor = setting.edit();
		editor.putInt("selectTypeId",
				intent.getIntExtra("selecttypeid", -1));
		editor.putInt("selectAreaId",
				intent.getIntExtra("selectareaid", -1));
		// commit writes synchronously, so the ids are stored before the city and type are read
		// below.
		editor.commit();
		cityInfo = StringUtil.getCity(this);
		if (cityInfo != null) {
			mCity.setText(cityInfo.getAreaname());
		}
		typeInfo = StringUtil.getType(this);
		if (typeInfo != null) {
			mHangye.setText(typeInfo.getTypeName());
		}
		mDemandGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.demand_1:
							demand = "转让";
							break;
						case R.id.demand_2:
							demand = "求购";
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
		// A non-null name in Const means a new pick arrived; nulling it afterwards stops the same
		// pick being applied on the next restart.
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

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_ok:
			finish();
			break;
		case R.id.city_layout:
			// Type 7 is passed to the City screen, whose result is read back through Const in
			// onRestart.
			intent = new Intent(this, City.class);
			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.hangye_layout:
			intent = new Intent(this, PublishType.class);
			intent.putExtra("isSubscribe", true);
			startActivity(intent);
			break;
		case R.id.submit:
			userid = StringUtil.getUserInfo(CarPartsMore.this).getUserId();
			key = mContent.getText().toString();
			userid = StringUtil.getUserInfo(CarPartsMore.this).getUserId();
			// Only a negative user id is sent to login; an id of 0 goes on to getData.
			if(userid<0){
				ToastUtil.showMsg(CarPartsMore.this, "请先登录");
				intent = new Intent(CarPartsMore.this,UserLogin.class);
				startActivity(intent);
			}else{
				// Sends the chosen type, city and keyword with an empty fourth argument; the
				// demand choice is not among the arguments.
				getData(typeInfo,cityInfo,key,"");
			}

			break;

		default:
			break;
		}
	}
}
