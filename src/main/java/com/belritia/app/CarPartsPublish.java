/*
 * Collects a car-parts listing (region, seller kind, transfer or wanted, label, title, price,
 * description, contact, optional voice clip and pictures), checks it and posts it in the
 * background. onCreate builds the view and init wires the fields, radio listeners and player,
 * while onAction dispatches the layout's clicks. Submitting runs isNull, then getData, then
 * PurchaseAsyncTask, which ends in a toast, a handler message or closing the screen. Radio
 * choices, the label text and the recorded file path live in fields that the task reads when it
 * runs.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.Record;
import com.belritia.view.RequireOrSelect;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class CarPartsPublish extends BasePublish {
	private TextView mArea1, mArea2;// 地址
	private TextView mType;// 大类别
	private RadioGroup mTypeGroup;
	private EditText mTitle;// 标题
	private TextView mLable;// 标签
	private RadioGroup mDemandGroup;
	private EditText mPrice;// 价格
	private EditText mExplain;// 说明
	private EditText mLianxiren;// 联系人
	private EditText mTel;// 联系电话
	private Intent intent;
	private ProgressDialog dialog;
	private int area;// 地区
	private String area1;
	private String title;
	private String price;
	private String explain;
	private String lianxiren;
	private String tel;
	private int userId;
	/**
	 * These defaults are sent unchanged until the user checks another button in the matching radio
	 * group.
	 */
	private String isPersonal = "个人";//　声明　个人　默认
	private String demand = "转让";
	/**
	 * Overwritten in init from the "typeid" extra, becoming -1 when the caller did not supply it.
	 */
	private int typeId = 0;// 小类别
	/**
	 * Stays null until a recording longer than zero seconds finishes, and null is passed to the
	 * upload unchanged.
	 */
	private String filePath = null;
	private Gallery mAddGallery;
	private Button mRecord;// 播放录音
	private Button mBtnVoice;// 录音按钮
	private MediaPlayer player;
	private CityInfo cityInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_parts_publish_layout);
		init();
	}

	// 快捷录入监听器
		RequireOrSelect.GetItemOnClickListener clickListener = new RequireOrSelect.GetItemOnClickListener() {

			@Override
			public void getTitle(String str) {
				mLable.setText(str);
			}

			@Override
			public void getInfo(TypeInfo typeInfo) {

			}
		};
		
	private void init() {
		BelriTiaApplication.getInstance_2().addActivity(CarPartsPublish.this);
		mArea1 = (TextView) findViewById(R.id.area1);
		mArea2 = (TextView) findViewById(R.id.area2);
		mType = (TextView) findViewById(R.id.type);
		mTypeGroup = (RadioGroup) findViewById(R.id.type_group);
		mTitle = (EditText) findViewById(R.id.title);
		mLable = (TextView) findViewById(R.id.lable);
		mDemandGroup = (RadioGroup) findViewById(R.id.demand_group);
		mPrice = (EditText) findViewById(R.id.price);
		mExplain = (EditText) findViewById(R.id.explain);
		mLianxiren = (EditText) findViewById(R.id.lianxiren);
		mTel = (EditText) findViewById(R.id.phone_num);
		cityInfo = StringUtil.getCity(this);
		// Without a saved city name the area label falls back to "全国" and the area id to 0.
		if (cityInfo.getAreaname() != null) {
			mArea1.setText(cityInfo.getAreaname());
			area = cityInfo.getAreaid();
		} else {
			mArea1.setText("全国");
			area = 0;
		}
		mTypeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the two known ids change the field; any other id keeps the previous
						// value.
						switch (checkedId) {
						case R.id.person:
							isPersonal = "个人";
							break;

						case R.id.company:
							isPersonal = "商家";
							break;
						default:
							break;
						}
					}
				});
		mDemandGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.demand_1:
							demand = "转让";
							break;

						case R.id.demand_2:
							demand = "求购";
							break;
						default:
							break;
						}
					}
				});
		intent = getIntent();
		typeId = intent.getIntExtra("typeid", -1);
		mType.setText(intent.getStringExtra("type"));
		dialog = new ProgressDialog(CarPartsPublish.this);
		dialog.setMessage("正在加载...");
		mAddGallery = (Gallery) findViewById(R.id.pic_gridview);
		mRecord = (Button) findViewById(R.id.voice);
		mBtnVoice = (Button) findViewById(R.id.btn_voice);
		// One player is reused for every playback and is released in onDestroy.
		player = new MediaPlayer();
		initPic(mAddGallery);
		mRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Playback always reads voicePath + "test.aac", not the path handed back by the
				// recorder.
				StringUtil.playVoice(voicePath + "test.aac", player);
			}
		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs whenever the stopped activity returns, for example after the SmallCity screen
		// opened below, and refreshes both area labels from the shared Const values.
		mArea1.setText(Const.areaName1);
		mArea2.setText(Const.areaName2);
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * The clicked view's id selects the action.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.submit:
			isNull();
			break;
		case R.id.area1_choose:// 选择地区
			intent = new Intent(CarPartsPublish.this, SmallCity.class);
			// The index extra tells SmallCity which area level is being chosen: 0 for the region,
			// 1 for the specific area.
			intent.putExtra("index", 0);
			startActivity(intent);
			break;
		case R.id.area2_choose:// 选择具体地区
			intent = new Intent(CarPartsPublish.this, SmallCity.class);
			intent.putExtra("index", 1);
			startActivity(intent);
			break;
		case R.id.voice_2:// 语音输入标题
			// Clearing first means each dictation replaces the old title; recognised chunks are
			// then appended and the cursor moved to the end.
			mTitle.setText(null);
			showIatDialog();
			setVoiceOnclickListener(new VoiceOnclickListener() {

				@Override
				public void getContent(String s) {
					mTitle.append(s);
					mTitle.setSelection(mTitle.length());
				}
			});
			break;
		case R.id.lable_layout:
			ArrayList<String> infos = new ArrayList<String>();
			infos.add("轮胎");
			infos.add("GPS");
			infos.add("车载音响");
			infos.add("防盗器");
			infos.add("车灯");
			RequireOrSelect select = new RequireOrSelect(
					CarPartsPublish.this, infos, 4, null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(clickListener);
			break;
		case R.id.voice_6:// 语音输入说明
			mExplain.setText(null);
			showIatDialog();
			setVoiceOnclickListener(new VoiceOnclickListener() {

				@Override
				public void getContent(String s) {
					mExplain.append(s);
					mExplain.setSelection(mExplain.length());
				}
			});
			break;
		// Only a positive recording time changes the UI. A 12-second clip shows "12''", reveals
		// the play button, relabels the record button and stores its path.
		case R.id.btn_voice:
			// 录音
			Record record = new Record(CarPartsPublish.this);
			record.showAsDropDownp1(v);
			record.setTimeOnclickListener(new Record.TimeOnclickListener() {

				@Override
				public void getTime(int time, String path) {
					if (time > 0) {
						mRecord.setVisibility(View.VISIBLE);
						mRecord.setText(time + "''");
						mBtnVoice.setText("重新录制");
						filePath = path;
					}
				}
			});
		default:
			break;
		}
	}

	private void isNull() {
		area1 = mArea1.getText().toString();
		title = mTitle.getText().toString();
		price = mPrice.getText().toString();
		explain = mExplain.getText().toString();
		lianxiren = mLianxiren.getText().toString();
		tel = mTel.getText().toString();
		// All six fields must be non-empty before the contact length is checked. A one-character
		// contact name is rejected even when everything else is filled in.
		if (TextUtils.isEmpty(area1) || TextUtils.isEmpty(title)
				|| TextUtils.isEmpty(price) || TextUtils.isEmpty(explain)
				|| TextUtils.isEmpty(lianxiren) || TextUtils.isEmpty(tel)) {
			ToastUtil.showMsg(CarPartsPublish.this, "请输入完整的发布信息");
		} else if (lianxiren.length() < 2) {
			ToastUtil.showMsg(CarPartsPublish.this, "联系人至少为2个字");
		}else{
		userId = StringUtil.getUserInfo(this).getUserId();
		// A negative id counts as not logged in. The login screen opens and nothing is sent, so
		// the user has to press submit again afterwards.
		if (userId < 0) {
			ToastUtil.showMsg(CarPartsPublish.this, "未登录");
			intent = new Intent(CarPartsPublish.this, UserLogin.class);
			startActivity(intent);
		} else {
			getData();
		}
		}
	}

	private void getData() {
		// The task only starts when a network is connected; otherwise a toast is shown and nothing
		// is posted.
		if (NetStates.isNetworkConnected(this)) {
			new PurchaseAsyncTask().execute();
		} else {
			ToastUtil.showMsg(CarPartsPublish.this, "网络连接不可用");
		}
	}

	class PurchaseAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String data = "";
			data = MyHttpConnect.CarPartsPublish(userId, typeId, Const.areaId1,
					title, isPersonal, demand, mLable.getText().toString(),
					explain, price, lianxiren, tel, filePath, pictrueURLList);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any outcome is reported.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("发布信息为：" + result);
			// An empty reply shows a timeout toast, and the literal "error" is routed to code 105.
			// Anything else is parsed: "succeed" closes the screen, and any other string is shown
			// as the message.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarPartsPublish.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String data = JsonTools.getResult(result, handler);
				if (data.equals("succeed")) {
					ToastUtil.showMsg(CarPartsPublish.this, "发布成功");
					finish();
				} else {
					ToastUtil.showMsg(CarPartsPublish.this, data);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the upload, so the dialog is visible while it runs.
			dialog.show();
		}
	}

	/**
	 * Created while the activity is being constructed, so messages are handled on the main thread
	 * where the toasts can show. Codes 103, 104 and 105 each map to one toast; other codes are
	 * ignored. The handler is also passed to JsonTools.getResult.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CarPartsPublish.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CarPartsPublish.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CarPartsPublish.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};
}
