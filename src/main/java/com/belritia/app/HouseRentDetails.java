/*
 * Shows one rental listing on the shared ListingDetails screen. init binds the housing fields and
 * loads with a default site id. parse keeps the CommonListInfo, and show fills the fields from it
 * when the base handler asks. voiceFile, quote and photos all read that same record, which stays
 * null until parse runs.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

/**
 * 房屋租赁详情（合租/整租/短租/求租，"typeIndex"）：按 "id" 读取（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class HouseRentDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mCommunity, mHouseType, mHouseArea, mPrice, mArea, mAddress, mRemark;
	private CommonListInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.house_rent_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mCommunity = (TextView) findViewById(R.id.community);
		mHouseType = (TextView) findViewById(R.id.house_type);
		mHouseArea = (TextView) findViewById(R.id.house_area);
		mPrice = (TextView) findViewById(R.id.price);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mRemark = (TextView) findViewById(R.id.remark);
		// Only the "type" extra sets the heading. When it is absent, the heading is left empty.
		type = getIntent().getStringExtra("type");
		// 7 is used as the site id only when the intent carries no "siteid" extra.
		load(7);
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		// The housing record goes in the sixth argument with case 6.
		getIsBaoJiaData(view, sellerInfo, false, null, type, info, null, null, null, 6);
	}

	@Override
	protected Object parse(String data) {
		// The result is also returned, so ListingDetails keeps it as the record. Its handler shows
		// nothing while the record is null.
		return info = JsonTools.getHouseData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		mAddTime.setText("发布时间:" + info.getAddTime());
		mCommunity.setText("小区:" + info.getCommunity());
		// The layout is built from three counts. For example, room 2, hall 1, toilet 1 gives
		// "户型:2室1厅1卫".
		mHouseType.setText("户型:" + info.getRoom() + "室" + info.getHall() + "厅" + info.getToilet() + "卫");
		mHouseArea.setText("面积:" + info.getHouseArea());
		mPrice.setText("租金:" + info.getPrice());
		mArea.setText("区域:" + info.getArea());
		mAddress.setText("地址:" + info.getAddress());
		mRemark.setText(info.getRemark());
		mVoiceLayout.setVisibility(TextUtils.isEmpty(info.getFile()) ? View.GONE : View.VISIBLE);
		return info.getInfo();
	}

	@Override
	protected ArrayList<String> photos() {
		// A null or empty list makes the base handler hide the pager and its dots.
		return info.getPhotos();
	}
}
