/*
 * Shows one logistics request on the shared ListingDetails screen. init binds the transport
 * fields, sets the heading and loads with the stored site id as default. parse keeps the
 * PurDetailsInfo, and show fills the fields from it once the base handler runs. voiceFile, quote
 * and photos read the same record.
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
 * 物流详情：按 "id" 读取一条物流需求（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class LogisticsDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mMode, mArea, mAddress, mTime, mRemark;
	private PurDetailsInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logistics_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mMode = (TextView) findViewById(R.id.mode);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mTime = (TextView) findViewById(R.id.time);
		mRemark = (TextView) findViewById(R.id.remark);
		// type has to be read before load, since load copies it into the heading.
		type = getIntent().getStringExtra("type");
		load(StringUtil.getSiteId(this));
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		// The logistics record goes in the fourth argument with case 2, and the later record
		// arguments stay null.
		getIsBaoJiaData(view, sellerInfo, false, info, type, null, null, null, null, 2);
	}

	@Override
	protected Object parse(String data) {
		return info = JsonTools.getLogisticsDetailsData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		mAddTime.setText("发布时间:" + info.getAddTime());
		// The transport-mode line is filled from the record's introduce field. The area and
		// deadline lines use getcArea and getTotime.
		mMode.setText("运输方式:" + info.getIntroduce());
		mArea.setText("区域:" + info.getcArea());
		mAddress.setText("地址:" + info.getAddress());
		mTime.setText("期限:" + info.getTotime());
		mRemark.setText(info.getRemark());
		mVoiceLayout.setVisibility(TextUtils.isEmpty(info.getFile()) ? View.GONE : View.VISIBLE);
		return info.getInfo();
	}

	@Override
	protected ArrayList<String> photos() {
		// A null or empty list hides the photo pager.
		return info.getPhotos();
	}
}
