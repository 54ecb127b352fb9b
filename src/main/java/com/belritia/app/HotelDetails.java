package com.belritia.app;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.entity.HotelInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 酒店详情：按 "id" 读取一条酒店需求（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class HotelDetails extends ListingDetails {
	private TextView mType, mTitle, mAddTime, mHotel, mArea, mAddress, mTime, mDays, mPrice, mRemark;
	private TextView mSeller, mSellerType;
	private LinearLayout mVoiceLayout;
	private RelativeLayout mBottomLayout, noDetail;
	private ScrollView mContentView;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	private int id, siteId;
	private HotelInfo info;
	private WaitProgressDialog dialog;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mType = (TextView) findViewById(R.id.type);
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mHotel = (TextView) findViewById(R.id.hotel);
		mArea = (TextView) findViewById(R.id.area);
		mAddress = (TextView) findViewById(R.id.address);
		mTime = (TextView) findViewById(R.id.time);
		mDays = (TextView) findViewById(R.id.days);
		mPrice = (TextView) findViewById(R.id.price);
		mRemark = (TextView) findViewById(R.id.remark);
		mSeller = (TextView) findViewById(R.id.seller);
		mSellerType = (TextView) findViewById(R.id.seller_type);
		mTel = (TextView) findViewById(R.id.phone_num);
		mVoiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pointGroup = (ViewGroup) findViewById(R.id.pointGroup);
		mBottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
		mBottomLayout.setVisibility(View.GONE);
		mContentView = (ScrollView) findViewById(R.id.content_layout);
		mContentView.setVisibility(View.GONE);
		noDetail = (RelativeLayout) findViewById(R.id.rl_nodetail);
		intent = getIntent();
		id = intent.getIntExtra("id", -1);
		siteId = intent.getIntExtra("siteid", StringUtil.getSiteId(this));
		type = intent.getStringExtra("title");
		if (type == null) {
			type = intent.getStringExtra("type");
		}
		mType.setText(type);
		dialog = new WaitProgressDialog(this);
		player = new MediaPlayer();
		initData(siteId, id, mTel);
		getDetailsData();
	}

	@Override
	protected String voiceFile() {
		return info.getFile();
	}

	@Override
	protected void quote(View view) {
		getIsBaoJiaData(view, sellerInfo, false, null, type, null, null, null, info, 5);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(HotelDetails.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(HotelDetails.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(HotelDetails.this, "获取数据异常");
				break;
			case 102:
				if (info != null) {
					mBottomLayout.setVisibility(View.VISIBLE);
					mContentView.setVisibility(View.VISIBLE);
					mTitle.setText(info.getTitle());
					mAddTime.setText("发布时间:" + info.getAddtime());
					mHotel.setText("酒店:" + info.getHotel());
					mArea.setText("区域:" + info.getArea());
					mAddress.setText("地址:" + info.getAddress());
					mTime.setText("入住时间:" + info.getTime());
					mDays.setText("入住天数:" + info.getDays());
					mPrice.setText("价格:" + info.getPrice());
					mRemark.setText(info.getRemark());
					mVoiceLayout.setVisibility(TextUtils.isEmpty(info.getFile()) ? View.GONE : View.VISIBLE);
					sellerInfo = info.getInfo();
					mSeller.setText(sellerInfo.getSeller());
					mSellerType.setText("(" + sellerInfo.getSellerType() + ")");
					viewPager.setVisibility(View.GONE);
					pointGroup.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog.isShowing()) {
			dialog.cancel();
		}
	}

	private void getDetailsData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailsAsyncTask().execute();
		} else {
			noDetail.setVisibility(View.VISIBLE);
		}
	}

	class DetailsAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getxuqiushow");
			names.add("siteid");
			values.add(siteId + "");
			names.add("id");
			values.add(id + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				noDetail.setVisibility(View.VISIBLE);
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultDesc = JsonTools.getResult(result, handler);
				if (resultDesc.equals("succeed")) {
					info = JsonTools.getHotelData(JsonTools.getData(result, handler), handler);
				} else {
					ToastUtil.showMsg(HotelDetails.this, resultDesc);
				}
			}
		}
	}
}
