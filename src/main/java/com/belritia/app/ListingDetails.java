package com.belritia.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.entity.SellerInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.LeaveMessage;

import java.util.ArrayList;

/**
 * A listing's details screen (purchase/service, hotel, ticket, travel, second-hand, housing,
 * logistics): the loading of the record (getxuqiushow), its seller, photos and the bottom bar's
 * actions are the same for all; each screen says how its record is parsed and shown, where its
 * voice description is and how it is quoted.
 */
public abstract class ListingDetails extends BaseQuoteAndCollect {
	protected TextView mTel;
	protected int userId;
	protected String type;
	/** Set from the loaded record, so it is null until the record has loaded. */
	protected SellerInfo sellerInfo;
	protected MediaPlayer player;
	protected LinearLayout mVoiceLayout;
	private TextView mType, mSeller, mSellerType;
	private RelativeLayout mBottomLayout, noDetail;
	private ScrollView mContentView;
	private ViewPager viewPager;
	private ViewGroup pointGroup;
	private int id, siteId;
	private WaitProgressDialog dialog;
	/** The parsed record, null until it has loaded. */
	private Object record;

	/** Parses the record from the answer's data with the screen's JsonTools method (null: none). */
	protected abstract Object parse(String data);

	/** Shows the loaded record's own fields and returns its seller. */
	protected abstract SellerInfo show();

	/** The loaded record's photos; the pager is hidden when there are none. */
	protected ArrayList<String> photos() {
		return null;
	}

	/** The photos array of a record whose parser leaves it out (hotel, ticket); empty when none. */
	protected static ArrayList<String> photosOf(String data) {
		ArrayList<String> photos = new ArrayList<String>();
		try {
			org.json.JSONArray array = new org.json.JSONObject(data).optJSONArray("photos");
			for (int i = 0; array != null && i < array.length(); i++) {
				photos.add(array.getString(i));
			}
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
		return photos;
	}

	/** The loaded record's voice description. */
	protected abstract String voiceFile();

	/** Opens the quote flow for the loaded record. */
	protected abstract void quote(View view);

	/**
	 * Finds the views all these screens share, reads the listing's "id" and "siteid" (defaultSiteId
	 * when absent), shows type and loads the record.
	 */
	protected void load(int defaultSiteId) {
		mType = (TextView) findViewById(R.id.type);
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
		id = getIntent().getIntExtra("id", -1);
		siteId = getIntent().getIntExtra("siteid", defaultSiteId);
		mType.setText(type);
		dialog = new WaitProgressDialog(this);
		player = new MediaPlayer();
		initData(siteId, id, mTel);
		getDetailsData();
	}

	public void onAction(View view) {
		userId = StringUtil.getUserInfo(this).getUserId();
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.voice:
			StringUtil.playVoice(this, voiceFile(), player);
			break;
		case R.id.btn_collect:
			if (userId > 0) {
				getCollectData();
			} else {
				login();
			}
			break;
		case R.id.message_layout:
			if (userId > 0) {
				if (state == 0) {
					if (!TextUtils.isEmpty(sellerInfo.getBusinessId())) {
						new LeaveMessage(this, userId, sellerInfo.getBusinessId()).showAsDropDownp1(view);
					}
				} else {
					ToastUtil.showMsg(this, "你还没报价，或者不能留言");
				}
			} else {
				login();
			}
			break;
		case R.id.phone_layout:
			if (state == 0) {
				Intent dial = new Intent(Intent.ACTION_DIAL);
				dial.setData(Uri.parse("tel:" + mTel.getText().toString()));
				startActivity(dial);
			} else {
				ToastUtil.showMsg(this, "你还没报价，或者不能获取联系方式");
			}
			break;
		case R.id.baojia_layout:
			if (userId <= 0) {
				login();
			} else if (sellerInfo.getBusinessId().equals(userId + "")) {
				ToastUtil.showMsg(this, "自己不能给自己报价哦");
			} else if (StringUtil.getUserInfo(this).getIsPer() == 0) {
				quote(view);
			} else {
				new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("个人账号不能报价，请注册企业账号").create().show();
			}
			break;
		}
	}

	private void login() {
		ToastUtil.showMsg(this, "请先登录");
		startActivity(new Intent(this, UserLogin.class));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (sellerInfo != null) {
			getIsBaoJiaData(mTel, sellerInfo.getTel());
		}
	}

	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(ListingDetails.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(ListingDetails.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(ListingDetails.this, "获取数据异常");
				break;
			case 102:
				if (record != null) {
					mBottomLayout.setVisibility(View.VISIBLE);
					mContentView.setVisibility(View.VISIBLE);
					sellerInfo = show();
					mSeller.setText(sellerInfo.getSeller());
					mSellerType.setText("(" + sellerInfo.getSellerType() + ")");
					ArrayList<String> photos = photos();
					if (photos == null || photos.size() == 0) {
						viewPager.setVisibility(View.GONE);
						pointGroup.setVisibility(View.GONE);
					} else {
						showPic(viewPager, pointGroup, photos);
					}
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
		if (player != null) {
			player.release();
			player = null;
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
					record = parse(JsonTools.getData(result, handler));
				} else {
					ToastUtil.showMsg(ListingDetails.this, resultDesc);
				}
			}
		}
	}
}
