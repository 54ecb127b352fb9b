/*
 * Shows one second-hand listing through the same ListingDetails hooks as the other detail screens.
 * init binds the views and starts load, and parse keeps the parsed PurDetailsInfo in info. show
 * fills the views from info and returns its seller. The quote, voice and photo hooks also read
 * info, so they assume parse has already stored a record.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

/**
 * 二手详情：按 "id" 读取一条二手买卖信息（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class SecondDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mPrice, mNum, mArea, mAddress, mRemark;
	private PurDetailsInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.second_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mPrice = (TextView) findViewById(R.id.price);
		mNum = (TextView) findViewById(R.id.num);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mRemark = (TextView) findViewById(R.id.remark);
		type = getIntent().getStringExtra("type");
		// Passes a fixed 70 where the sibling screens pass StringUtil.getSiteId.
		load(70);
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		// Always passes false for the flag and 3 as the final code, with the listing in the fourth
		// slot.
		getIsBaoJiaData(view, sellerInfo, false, info, type, null, null, null, null, 3);
	}

	@Override
	protected Object parse(String data) {
		return info = JsonTools.getSecondDetailsData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		mAddTime.setText("发布时间:" + info.getAddTime());
		mPrice.setText("价格:" + info.getPrice());
		// The quantity is printed without a unit, unlike the purchase screen.
		mNum.setText("数量:" + info.getNum());
		mArea.setText("区域:" + info.getArea());
		mAddress.setText("地址:" + info.getAddress());
		mRemark.setText(info.getRemark());
		// Both a null and an empty file string hide the voice row.
		mVoiceLayout.setVisibility(TextUtils.isEmpty(info.getFile()) ? View.GONE : View.VISIBLE);
		return info.getInfo();
	}

	@Override
	protected ArrayList<String> photos() {
		return info.getPhotos();
	}
}
