/*
 * Shows one supply or service listing by filling text views from a PurDetailsInfo produced through
 * the ListingDetails hooks. init binds the views and calls load with the stored site id. parse
 * keeps the parsed record in info, and voiceFile, show, photos and quote all read that field, so
 * they depend on parse having run first.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.util.JsonTools;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

/**
 * 采购/服务详情：按 "id"、"siteid" 读取一条供求信息，可收藏、报价、留言、拨打电话。
 */
public class PurSerDetails extends ListingDetails {
	private TextView mTitle, mAddTime, mNum, mPrice, mArea, mAddress, mGoalTime, mRemark;
	private boolean purType;
	private PurDetailsInfo info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pur_ser_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mNum = (TextView) findViewById(R.id.num);
		mPrice = (TextView) findViewById(R.id.price);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mGoalTime = (TextView) findViewById(R.id.goal_time);
		mRemark = (TextView) findViewById(R.id.remark);
		type = getIntent().getStringExtra("type");
		// Read from stored settings and passed on to the quote call; this is the one screen here
		// whose quote passes this flag rather than a fixed false.
		purType = StringUtil.getPurType(this);
		load(StringUtil.getSiteId(this));
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		// The listing goes in the fourth argument slot, and the trailing 1 sets it apart from the
		// sibling screens, which pass 3, 8 and 9.
		getIsBaoJiaData(view, sellerInfo, purType, info, type, null, null, null, null, 1);
	}

	@Override
	protected Object parse(String data) {
		return info = JsonTools.getPurDetailsData(data, handler);
	}

	@Override
	protected SellerInfo show() {
		mTitle.setText(info.getTitle());
		mAddTime.setText("发布时间:" + info.getAddTime());
		// A null unit becomes an empty string, so a quantity of 5 with no unit shows 数量:5 instead
		// of 数量:5null.
		mNum.setText("数量:" + info.getNum() + (info.getUnit() == null ? "" : info.getUnit()));
		mPrice.setText("价格:" + info.getPrice());
		mArea.setText("区域:" + info.getArea());
		mAddress.setText("地址:" + info.getAddress());
		mGoalTime.setText("期限:" + info.getTime());
		mRemark.setText(info.getRemark());
		// Only a null file hides the voice row; an empty string still shows it, while the sibling
		// screens test with TextUtils.isEmpty.
		mVoiceLayout.setVisibility(info.getFile() != null ? View.VISIBLE : View.GONE);
		return info.getInfo();
	}

	@Override
	protected ArrayList<String> photos() {
		return info.getPhotos();
	}
}
