/*
 * Collects the conditions for a housing subscription and submits them. A kind dropdown (all, sale,
 * rent, wanted, short rent, shared) switches which field groups are visible. Dropdowns for room,
 * hall and bathroom counts write the chosen label into their TextView, routed by the shared index
 * field. City and category are picked on separate screens, and their choices come back through
 * static Const fields that are applied when this screen restarts. Submitting requires a logged-in
 * user and passes the category, city and search text to the inherited getData.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.RequireOrSelect;

import java.util.ArrayList;

/**
 * 房产按条件订阅
 *
 */
public class HouseMore extends BaseSubscribe {

	/**
	 * Preferences named "belritia"; init only uses them to store the ids received in the launching
	 * Intent.
	 */
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;

	private LinearLayout mSelectLayout, mDaysLayout, mSaleLayout; // 短租，出售
	private RelativeLayout mZhuanxiuLayout, mFloorLayout, mFloorSumLayout,
			mCatidLayout;

	/**
	 * Read from the stored user info on submit; a negative value is treated as not logged in.
	 */
	private int userid;
	/**
	 * 1 = rooms, 2 = halls, 3 = bathrooms; set just before a count dropdown opens and read by
	 * typeclickListener when an item is picked.
	 */
	private int index; // 选择哪个选项
	private String key; // 搜索内容
	private TextView mInfo, mCity, mZhuangXiu, mRoom, mHall, mToilet, mHangye,
			mHouseType, mTime;
	private EditText mContent, mHouseArea, mFloor, mFloorSum, mDays;

	private Intent intent;
	private RequireOrSelect select;
	/**
	 * One list shared by the three count dropdowns, cleared and refilled each time one opens; it
	 * is created in init, so those branches depend on init having run.
	 */
	private ArrayList<String> infos = null;
	private CityInfo cityInfo;
	private TypeInfo typeInfo;

	// 选择的房间个数
	RequireOrSelect.GetItemOnClickListener typeclickListener = new RequireOrSelect.GetItemOnClickListener() {

		// Sends the picked label to the TextView chosen by index; with index still 0 nothing is
		// written.
		@Override
		public void getTitle(String title) {
			switch (index) {
			case 1:
				mRoom.setText(title);
				break;
			case 2:
				mHall.setText(title);
				break;
			case 3:
				mToilet.setText(title);
				break;
			default:
				break;
			}
		}

		@Override
		public void getInfo(TypeInfo info) {

		}
	};

	// 选择类型
	RequireOrSelect.GetItemOnClickListener clickListener = new RequireOrSelect.GetItemOnClickListener() {

		// Shows the picked kind in mInfo and then toggles the field groups. No branch sets the
		// decoration, category, floor or total-floor rows back to VISIBLE, so they stay as the
		// layout or an earlier pick left them.
		@Override
		public void getTitle(String title) {
			mInfo.setText(title);
			System.out.println("选择的筛选为：" + title);
			// "全部" and, further down, "合租" hide the whole condition block instead of adjusting
			// single rows.
			if (title.equals("全部")) {
				mSelectLayout.setVisibility(View.GONE);
			} else if (title.equals("出售")) {
				mSaleLayout.setVisibility(View.VISIBLE);
				mSelectLayout.setVisibility(View.VISIBLE);
				mDaysLayout.setVisibility(View.GONE);
			} else if (title.equals("出租")) {
				mSaleLayout.setVisibility(View.VISIBLE);
				mZhuanxiuLayout.setVisibility(View.GONE); // 装修方式
				mCatidLayout.setVisibility(View.GONE);
				mSelectLayout.setVisibility(View.VISIBLE);
				mDaysLayout.setVisibility(View.GONE);
			} else if (title.equals("求租")) {
				mSaleLayout.setVisibility(View.VISIBLE);
				mZhuanxiuLayout.setVisibility(View.GONE); // 装修方式
				mCatidLayout.setVisibility(View.GONE);
				mFloorLayout.setVisibility(View.GONE); // 楼层
				mFloorSumLayout.setVisibility(View.GONE); // 总楼层
				mSelectLayout.setVisibility(View.VISIBLE);
				mDaysLayout.setVisibility(View.GONE);
			} else if (title.equals("求购")) {
				mSaleLayout.setVisibility(View.VISIBLE);
				mZhuanxiuLayout.setVisibility(View.GONE); // 装修方式
				mCatidLayout.setVisibility(View.GONE);
				mFloorLayout.setVisibility(View.GONE); // 楼层
				mFloorSumLayout.setVisibility(View.GONE); // 总楼层
				mSelectLayout.setVisibility(View.VISIBLE);
				mDaysLayout.setVisibility(View.GONE);
			} else if (title.equals("短租")) {
				// Short rent is the only kind that shows the days row, and the only shown kind
				// that hides the sale block.
				mSelectLayout.setVisibility(View.VISIBLE);
				mDaysLayout.setVisibility(View.VISIBLE);
				mSaleLayout.setVisibility(View.GONE);
			} else if (title.equals("合租")) {
				mSelectLayout.setVisibility(View.GONE);
			}
		}

		@Override
		public void getInfo(TypeInfo info) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set; init in turn needs the layout for its findViewById calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.house_more_layout);
		init();
	}

	private void init() {

		mInfo = (TextView) findViewById(R.id.info);
		mSelectLayout = (LinearLayout) findViewById(R.id.select_layout);
		mDaysLayout = (LinearLayout) findViewById(R.id.days_layout);
		mZhuanxiuLayout = (RelativeLayout) findViewById(R.id.zhuanxiu_layout);
		mCatidLayout = (RelativeLayout) findViewById(R.id.catid_layout);
		mFloorLayout = (RelativeLayout) findViewById(R.id.floor_layout);
		mFloorSumLayout = (RelativeLayout) findViewById(R.id.floorsum_layout);
		mSaleLayout = (LinearLayout) findViewById(R.id.sale_layout);

		mContent = (EditText) findViewById(R.id.content);
		mCity = (TextView) findViewById(R.id.city);
		mHangye = (TextView) findViewById(R.id.hangye);
		mRoom = (TextView) findViewById(R.id.room);
		mHall = (TextView) findViewById(R.id.hall);
		mToilet = (TextView) findViewById(R.id.toilet);
		mFloor = (EditText) findViewById(R.id.floor) ;
		mFloorSum = (EditText) findViewById(R.id.floorsum) ;
		mZhuangXiu = (TextView) findViewById(R.id.zhuanxiu);
		mHouseType = (TextView) findViewById(R.id.catName);
		mHouseArea = (EditText) findViewById(R.id.homearea);
		mDays = (EditText) findViewById(R.id.days);
		mTime = (TextView) findViewById(R.id.data_time);
		
		// Kept in the field, which onAction later replaces when it opens another screen.
		intent = getIntent();

		// Copies the type and area ids passed in the Intent into the "belritia" preferences, storing
		// -1 when an extra is absent. commit() writes synchronously before the screen is filled.
		setting = getSharedPreferences("belritia", MODE_PRIVATE);
		editor = setting.edit();
		editor.putInt("selectTypeId", intent.getIntExtra("selecttypeid", -1));
		editor.putInt("selectAreaId", intent.getIntExtra("selectareaid", -1));
		editor.commit();
	
		// 获取用户选择的城市和行业
		cityInfo = StringUtil.getCity(this);
		if (cityInfo != null) {
			mCity.setText(cityInfo.getAreaname());
		}

		typeInfo = StringUtil.getType(this);
		if (typeInfo != null) {
			mHangye.setText(typeInfo.getTypeName());
		}

		infos = new ArrayList<String>();
	}

	// 获取城市和分类数据
	@Override
	protected void onRestart() {
		super.onRestart();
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

	/**
	 * Handles clicks by view id; each dropdown gets a fresh RequireOrSelect, and its listener is
	 * attached right after it is shown.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.info_choose: { // 类型选择
			// The local list and popup shadow the fields, so this kind menu never touches the list
			// used by the count dropdowns.
			ArrayList<String> infos = new ArrayList<String>();
			infos.add("全部");
			infos.add("出售");
			infos.add("出租");
			infos.add("求租");
			infos.add("求购");
			infos.add("短租");
			infos.add("合租");
			RequireOrSelect select = new RequireOrSelect(this, infos, 10 ,null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(clickListener);
			break;
		}
		case R.id.room_choose: // 选择几室
			index = 1;
			if (infos != null) {
				infos.clear();
			}
			// Rooms start at 1, so this yields nine items from "1室" to "9室"; halls and bathrooms
			// below start at 0 and yield ten.
			for (int i = 1; i < 10; i++) {
				infos.add(i + "室");
			}
			select = new RequireOrSelect(this, infos, 7,null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(typeclickListener);
			break;
		case R.id.hall_choose: // 选择几厅
			index = 2;
			if (infos != null) {
				infos.clear();
			}
			for (int i = 0; i < 10; i++) {
				infos.add(i + "厅");
			}
			select = new RequireOrSelect(this, infos, 7,null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(typeclickListener);
			break;
		case R.id.toilet_choose: // 选择 ‘厕所’ 个数
			index = 3;
			if (infos != null) {
				infos.clear();
			}
			for (int i = 0; i < 10; i++) {
				infos.add(i + "卫");
			}
			select = new RequireOrSelect(this, infos, 7,null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(typeclickListener);
			break;
		case R.id.city_layout: // 选择城市
			intent = new Intent(this, City.class);
			// The City screen receives type 7 as an extra; the chosen city comes back through
			// Const.pubCityName.
			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.hangye_layout: // 选择行业
			intent = new Intent(this, PublishType.class);
			intent.putExtra("isSubscribe", true);
			startActivity(intent);
			break;
		case R.id.submit:
			userid = StringUtil.getUserInfo(HouseMore.this).getUserId();
			// The search text is passed as is, so an empty box still submits an empty key.
			key = mContent.getText().toString();
			userid = StringUtil.getUserInfo(HouseMore.this).getUserId();
			// Without a login, a toast is shown and the login screen opens; this screen stays
			// open, so the user can submit again after returning.
			if (userid < 0) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				getData(typeInfo, cityInfo, key, "");
			}
			break;
		case R.id.btn_ok: // 确定，保存时间
			System.out.println( mTime.getText().toString());
			// The time text is handed over through the static CommonList.time before the screen
			// closes.
			CommonList.time = mTime.getText().toString();
			finish();
			break;
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
}
