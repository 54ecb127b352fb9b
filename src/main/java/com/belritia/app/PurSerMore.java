/*
 * Subscription "more" screen that shows the chosen city, industry, delivery address and deadline,
 * and submits a subscription keyword. On creation it saves the type and area ids from the intent
 * to preferences and fills the labels from StringUtil. Picker screens are opened from onAction.
 * When the user comes back, onRestart applies values held in static Const fields and clears the
 * name fields, so each pick is used once. Submitting needs a logged-in user id; the date chosen in
 * a ChooseDate2 popup goes into CommonList.time.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.ChooseDate2;

/**
 * 订阅  更多
 *
 */
public class PurSerMore extends BaseSubscribe {

	private TextView mCity = null;
	private TextView mHangye = null;
	private TextView mTime = null;// 询价截止日期
	private TextView mAddress1 = null;// 送货地址
	private RelativeLayout mTimeLayout = null;// 订阅截止时间
	private RelativeLayout mAddressLayout = null;// 送货地址
	private Intent intent = null;
	private int type = -1;
	private EditText mContent = null;// 订阅内容
	private CityInfo cityInfo = null;
	private TypeInfo typeInfo = null;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private int userid;
	private String key;
	private boolean purType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pur_ser_more_layout);
		init();
	}

	private void init() {
		mCity = (TextView) findViewById(R.id.city);
		mHangye = (TextView) findViewById(R.id.hangye);
		mTime = (TextView) findViewById(R.id.data_time);
		mAddress1 = (TextView) findViewById(R.id.address_1);
		mContent = (EditText) findViewById(R.id.content);
		mAddressLayout = (RelativeLayout) findViewById(R.id.address_1_layout);
		mTimeLayout = (RelativeLayout) findViewById(R.id.time_layout);
		mAddress1.setText(Const.areaName);
		intent = getIntent();
		purType = StringUtil.getPurType(PurSerMore.this);
		type = intent.getIntExtra("type", -1);
		// Either type 12 or a false purType hides both the address and the deadline rows.
		if (type == 12) {
			mAddressLayout.setVisibility(View.GONE);
			mTimeLayout.setVisibility(View.GONE);
		}
		if (!purType) {
			mAddressLayout.setVisibility(View.GONE);
			mTimeLayout.setVisibility(View.GONE);
		}

		// The type and area ids from the intent are stored under "belritia", with -1 when an extra
		// is absent. commit writes before continuing.
		setting = getSharedPreferences("belritia", MODE_PRIVATE);
		editor = setting.edit();
		editor.putInt("selectTypeId", intent.getIntExtra("selecttypeid", -1));
		editor.putInt("selectAreaId", intent.getIntExtra("selectareaid", -1));
		editor.commit();

		// Either value may be null; the label then keeps its layout text, and submit passes the
		// null on to getData.
		cityInfo = StringUtil.getCity(this);
		if (cityInfo != null) {
			mCity.setText(cityInfo.getAreaname());
		}
		typeInfo = StringUtil.getType(this);
		if (typeInfo != null) {
			mHangye.setText(typeInfo.getTypeName());
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mAddress1.setText(Const.areaName);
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

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_ok:
			System.out.println(mTime.getText().toString());
			// Copies the shown deadline text into the shared CommonList.time before closing.
			CommonList.time = mTime.getText().toString();
			finish();
			break;
		case R.id.submit:
			userid = StringUtil.getUserInfo(PurSerMore.this).getUserId();
			key = mContent.getText().toString();
			userid = StringUtil.getUserInfo(PurSerMore.this).getUserId();
			// A negative user id means no one is logged in; the login screen opens and this screen
			// stays. Otherwise the content text, which may be empty, is the keyword.
			if (userid < 0) {
				ToastUtil.showMsg(PurSerMore.this, "请先登录");
				intent = new Intent(PurSerMore.this, UserLogin.class);// 登录页面
				startActivity(intent);

			} else {
				getData(typeInfo, cityInfo, key, "");
			}
			break;
		case R.id.data_time_choose:
			// The popup is shown below the clicked view, and its listener is attached right after.
			ChooseDate2 chooseDate = new ChooseDate2(PurSerMore.this);
			chooseDate.showAsDropDownp1(v); 
			chooseDate.setOnDateChangeListener(changeListener);
			break;
		case R.id.city_layout:
			intent = new Intent(this, City.class);
			// Type 7 opens the city picker; onRestart then applies whatever Const.pubCityName
			// holds.
			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.hangye_layout:
			intent = new Intent(this, PublishType.class);
			// The industry picker is opened in subscribe mode; onRestart reads Const.typeId and
			// Const.typeName.
			intent.putExtra("isSubscribe", true);
			startActivity(intent);
			break;
		case R.id.address_1_choose:
			intent = new Intent(this, City.class);
			// Type 2 picks the delivery address, which onRestart reloads from Const.areaName.
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the picked date both to the label and to CommonList.time, so it is kept even if the
	 * user leaves through Return rather than OK.
	 */
	ChooseDate2.OnDateChangeListener changeListener = new ChooseDate2.OnDateChangeListener() {
		@Override
		public void getMyContent(String myDate) {
			mTime.setText(myDate);
			CommonList.time = myDate;
			System.out.println("选择的询价截止日期为：" + myDate);
		}
	};

}
