/*
 * Shows one travel listing through the ListingDetails hooks. init picks the type label and starts
 * load with the stored site id. parse keeps the parsed TravelInfo in info, and show fills the
 * area, deadline and price views from it and returns its seller. The voice, photo and quote hooks
 * read the same info, so they assume parse has stored a record.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.TravelInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

/**
 * 旅游详情：按 "id" 读取一条旅游需求（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class TravelDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mArea, mAddress, mOvertime, mPrice, mRemark;
	private TravelInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travel_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mOvertime = (TextView) findViewById(R.id.overtime);
		mPrice = (TextView) findViewById(R.id.price);
		mRemark = (TextView) findViewById(R.id.remark);
		// The "title" extra comes first and "type" is the fallback, the same as in TicketDetails.
		type = getIntent().getStringExtra("title");
		if (type == null) {
			type = getIntent().getStringExtra("type");
		}
		load(StringUtil.getSiteId(this));
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		// The TravelInfo goes in the eighth argument slot and 9 is the trailing code.
		getIsBaoJiaData(view, sellerInfo, false, null, type, null, null, info, null, 9);
	}

	@Override
	protected Object parse(String data) {
		return info = JsonTools.getTravelData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		// The publish-time label here reads getTime rather than getAddTime as the other screens
		// do.
		mAddTime.setText("发布时间:" + info.getTime());
		mArea.setText("区域:" + info.getArea());
		mAddress.setText("地址:" + info.getAddress());
		mOvertime.setText("截止时间:" + info.getOvertime());
		mPrice.setText("价格:" + info.getPrice());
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
