/*
 * Shows one hotel request on the shared ListingDetails screen. init binds the hotel fields, sets
 * the heading and starts the load. parse keeps both the photos array and the HotelInfo from the
 * answer's data. The base handler then calls show, which fills the fields from that record, and
 * voiceFile and quote read the same record.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.HotelInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

/**
 * 酒店详情：按 "id" 读取一条酒店需求（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class HotelDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mHotel, mArea, mAddress, mTime, mDays, mPrice, mRemark;
	private HotelInfo info;
	/**
	 * Set by parse through photosOf because the hotel parser leaves photos out. After a parse it
	 * is empty rather than null, so an answer without photos hides the pager.
	 */
	private ArrayList<String> photos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mHotel = (TextView) findViewById(R.id.hotel);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mTime = (TextView) findViewById(R.id.time);
		mDays = (TextView) findViewById(R.id.days);
		mPrice = (TextView) findViewById(R.id.price);
		mRemark = (TextView) findViewById(R.id.remark);
		// type must be set before load, because load writes it into the heading. The "title" extra
		// wins, and "type" is only read when "title" is absent.
		type = getIntent().getStringExtra("title");
		if (type == null) {
			type = getIntent().getStringExtra("type");
		}
		// When the intent has no "siteid" extra, the site id falls back to the one
		// StringUtil.getSiteId returns.
		load(StringUtil.getSiteId(this));
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		// The hotel record goes in the ninth argument with case 5, and the other record arguments
		// stay null.
		getIsBaoJiaData(view, sellerInfo, false, null, type, null, null, null, info, 5);
	}

	@Override
	protected Object parse(String data) {
		photos = photosOf(data);
		return info = JsonTools.getHotelData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		mAddTime.setText("发布时间:" + info.getAddtime());
		mHotel.setText("酒店:" + info.getHotel());
		mArea.setText("区域:" + info.getArea());
		mAddress.setText("地址:" + info.getAddress());
		mTime.setText("入住时间:" + info.getTime());
		mDays.setText("入住天数:" + info.getDays());
		mPrice.setText("价格:" + info.getPrice());
		mRemark.setText(info.getRemark());
		// The voice row is hidden whenever the record's file name is null or empty.
		mVoiceLayout.setVisibility(TextUtils.isEmpty(info.getFile()) ? View.GONE : View.VISIBLE);
		return info.getInfo();
	}

	@Override
	protected ArrayList<String> photos() {
		return photos;
	}
}
