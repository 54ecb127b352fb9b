/*
 * Shows one ticket listing through the ListingDetails hooks. init picks the type label and starts
 * load with the stored site id. parse takes the photos from the raw reply and stores a TicketInfo
 * in info. show fills the route, time and price views from info and returns its seller, and quote
 * passes info on.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.TicketInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

/**
 * 票务详情：按 "id" 读取一条票务需求（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class TicketDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mCcity, mMcity, mTime, mPrice, mAddress, mRemark;
	private TicketInfo info;
	/**
	 * Kept separately because the photos come from the raw reply through photosOf, not from
	 * TicketInfo.
	 */
	private ArrayList<String> photos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mCcity = (TextView) findViewById(R.id.ccity);
		mMcity = (TextView) findViewById(R.id.mcity);
		mTime = (TextView) findViewById(R.id.time);
		mPrice = (TextView) findViewById(R.id.price);
		mAddress = (TextView) findViewById(R.id.address);
		mRemark = (TextView) findViewById(R.id.remark);
		// The "title" extra takes priority, and "type" is used only when title is absent.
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
		// The ticket record goes in the seventh argument slot, with null in the fourth, and 8 is
		// the trailing code.
		getIsBaoJiaData(view, sellerInfo, false, null, type, null, info, null, null, 8);
	}

	@Override
	protected Object parse(String data) {
		// Taken before the JsonTools call, so photos is set whatever getTicketData returns.
		photos = photosOf(data);
		return info = JsonTools.getTicketData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		mAddTime.setText("发布时间:" + info.getAddTime());
		mCcity.setText("出发:" + info.getCcity());
		mMcity.setText("到达:" + info.getMcity());
		mTime.setText("出发时间:" + info.getTime());
		mPrice.setText("价格:" + info.getPrice());
		mAddress.setText("地址:" + info.getAddress());
		mRemark.setText(info.getRemark());
		mVoiceLayout.setVisibility(TextUtils.isEmpty(info.getFile()) ? View.GONE : View.VISIBLE);
		return info.getInfo();
	}

	@Override
	protected ArrayList<String> photos() {
		return photos;
	}
}
