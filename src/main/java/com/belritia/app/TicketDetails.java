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

import com.belritia.entity.TicketInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 票务详情：按 "id" 读取一条票务需求（getxuqiushow），可收藏、报价、留言、拨打电话。
 */
public class TicketDetails extends ListingDetails {
	private TextView mType, mTitle, mAddTime, mCcity, mMcity, mTime, mPrice, mAddress, mRemark;
	private TextView mSeller, mSellerType;
	private LinearLayout mVoiceLayout;
	private RelativeLayout mBottomLayout, noDetail;
	private ScrollView mContentView;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	private int id, siteId;
	private TicketInfo info;
	private WaitProgressDialog dialog;
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_details_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mType = (TextView) findViewById(R.id.type);
		mTitle = (TextView) findViewById(R.id.title);
		mAddTime = (TextView) findViewById(R.id.add_time);
		mCcity = (TextView) findViewById(R.id.ccity);
		mMcity = (TextView) findViewById(R.id.mcity);
		mTime = (TextView) findViewById(R.id.time);
		mPrice = (TextView) findViewById(R.id.price);
		mAddress = (TextView) findViewById(R.id.address);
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
		getIsBaoJiaData(view, sellerInfo, false, null, type, null, info, null, null, 8);
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(TicketDetails.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(TicketDetails.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(TicketDetails.this, "获取数据异常");
				break;
			case 102:
				if (info != null) {
					mBottomLayout.setVisibility(View.VISIBLE);
					mContentView.setVisibility(View.VISIBLE);
					mTitle.setText(info.getTitle());
					mAddTime.setText("发布时间:" + info.getAddTime());
					mCcity.setText("出发:" + info.getCcity());
					mMcity.setText("到达:" + info.getMcity());
					mTime.setText("出发时间:" + info.getTime());
					mPrice.setText("价格:" + info.getPrice());
					mAddress.setText("地址:" + info.getAddress());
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
					info = JsonTools.getTicketData(JsonTools.getData(result, handler), handler);
				} else {
					ToastUtil.showMsg(TicketDetails.this, resultDesc);
				}
			}
		}
	}
}
