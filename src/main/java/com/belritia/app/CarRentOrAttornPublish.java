/*
 * Builds and submits a publish form for a car listing that is either a rental or a used-car
 * transfer, chosen by the boolean "isRent" extra. Radio listeners, the area chooser, the age
 * dropdown and the recording callback store their picks in fields of the activity. Pressing submit
 * runs isNull, which copies every input into string fields, validates them, and checks login and
 * network before it starts PurchaseAsyncTask. That task sends the collected fields, the recording
 * path and the inherited picture list in one call, then reports the outcome with toasts and closes
 * the screen on success. Area ids come back from SmallCity through Const statics, which onRestart
 * reads.
 */
package com.belritia.app;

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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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

public class CarRentOrAttornPublish extends BasePublish {
	private TextView mArea1, mArea2;
	private RadioGroup mTypeGroup, mGearBoxGroup;
	private EditText mTitle, mCarType, mPrice, mExplain, mLianxiren, mTel;
	private TextView mCarAge, mMileage, mType;
	private RelativeLayout mTypeLayout;
	private Button mRecord, mBtnVoice;
	private Gallery mAddGallery;
	private MediaPlayer player;

	private LinearLayout mPicLayout;
	
	private Intent intent;
	private CityInfo cityInfo;
	private ProgressDialog dialog;
	
	private String area1, title, price, carType, carAge, mileage, explain,
			lianxiren, tel;
	
	/**
	 * area holds the region id sent with the listing and is 0 when no city name is stored; userId
	 * is read only at submit time.
	 */
	private int area, userId;
	/**
	 * Sent to the server exactly as stored; the person and company radio buttons switch it between
	 * the two labels, and it starts at the personal label so it has a value even if the group
	 * never fires.
	 */
	private String isPersonal = "个人";
	/**
	 * The gearbox radio buttons set this to 0 or 1, and it is sent as the string "0" or "1".
	 */
	private int gearbox = 0;

	//判断是否为出租
	private boolean isRent = true;
	
	/**
	 * Stays null until a recording returns a positive length; its value then goes into the publish
	 * request.
	 */
	private String filePath = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.car_rentorattorn_publish_layout);
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		mArea1 = (TextView) findViewById(R.id.area1);
		mArea2 = (TextView) findViewById(R.id.area2);
		mTypeGroup = (RadioGroup) findViewById(R.id.type_group);
		mTitle = (EditText) findViewById(R.id.title);
		mCarType = (EditText) findViewById(R.id.cartype);
		mGearBoxGroup = (RadioGroup) findViewById(R.id.gearbox_group);
		mCarAge = (TextView) findViewById(R.id.car_age);
		mMileage = (TextView) findViewById(R.id.mileage);
		mPrice = (EditText) findViewById(R.id.price);
		mExplain = (EditText) findViewById(R.id.explain);
		mLianxiren = (EditText) findViewById(R.id.lianxiren);
		mTel = (EditText) findViewById(R.id.phone_num);
		mTypeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		mType = (TextView) findViewById(R.id.type);
		
		mPicLayout = (LinearLayout) findViewById(R.id.pic_layout);
		mTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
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
		mGearBoxGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.gearbox_1:
						gearbox = 0;
						break;
					case R.id.gearbox_2:
						gearbox = 1;
						break;
					default:
						break;
					}
				}
		});
		
		// The default is true, so a missing extra gives a rental form. A transfer hides the
		// personal/company row and keeps the picture row, while a rental hides the pictures.
		intent = getIntent();
		isRent = intent.getBooleanExtra("isRent", true);
		if (isRent == false) {
			mTypeLayout.setVisibility(View.GONE);
			mType.setText("二手车转让");
		} else {
			mType.setText("租车");
			mPicLayout.setVisibility(View.GONE);
		}
		
		// When the stored city has no name, the area falls back to 0 with the nationwide label.
		cityInfo = StringUtil.getCity(CarRentOrAttornPublish.this);
		if (cityInfo.getAreaname() != null) {
			mArea1.setText(cityInfo.getAreaname());
			area = cityInfo.getAreaid();
		} else {
			mArea1.setText("全国");
			area = 0;
		}
		dialog = new ProgressDialog(CarRentOrAttornPublish.this);
		dialog.setMessage("正在加载...");
		
		mAddGallery = (Gallery) findViewById(R.id.pic_gridview);
		mRecord = (Button) findViewById(R.id.voice);
		mBtnVoice = (Button) findViewById(R.id.btn_voice);
		// One player serves every replay tap and is released in onDestroy.
		player = new MediaPlayer();
		initPic(mAddGallery);
		
		mRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replays test.aac from the inherited voicePath folder.
				System.out.println(voicePath + "test.aac");
				StringUtil.playVoice(voicePath + "test.aac", player);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// SmallCity stores its pick in Const, and this runs on return from it. If both areas are
		// set, the second id wins because it is assigned last.
		if (Const.areaName1 != null) {
			mArea1.setText(Const.areaName1);
			area = Const.areaId1;
		}
		if (Const.areaName2 != null) {
			mArea2.setText(Const.areaName2);
			area = Const.areaId2;
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		// The index, 0 or 1, tells SmallCity which of the two area slots to fill.
		case R.id.area1_choose:
			intent = new Intent(this, SmallCity.class);
			intent.putExtra("index", 0);
			startActivity(intent);
			break;
		case R.id.area2_choose:
			intent = new Intent(this, SmallCity.class);
			intent.putExtra("index", 1);
			startActivity(intent);
			break;
		// Only the picked title is used; clickListener writes it into mCarAge and ignores getInfo.
		case R.id.car_age_choose:
			ArrayList<String> infos = new ArrayList<String>();
			infos.add("不限");
			infos.add("一年以上");
			infos.add("三年以上");
			RequireOrSelect select = new RequireOrSelect(this, infos, 6, null);
			select.showAsDropDownp1(v);
			select.setItemOnClickListener(clickListener);
			break;
		case R.id.btn_voice:
			final Record record = new Record(this);
			record.showAsDropDownp1(v);
			record.setTimeOnclickListener(new Record.TimeOnclickListener() {
				@Override
				public void getTime(int time, String path) {
					// A zero-length recording leaves the replay button hidden and filePath
					// unchanged.
					if(time > 0){
						mRecord.setVisibility(View.VISIBLE);
						mRecord.setText(time +"''");
						mBtnVoice.setText("重新录制");
						filePath = path;
					}
				}
			});
			break;
		case R.id.voice_2:
			// The field is cleared before dictation starts. Each recognised chunk is then appended
			// and the cursor moved to the end, so several results build one text.
			mTitle.setText(null);
			showIatDialog();
			setVoiceOnclickListener(new VoiceOnclickListener() {
				@Override
				public void getContent(String content) {
					mTitle.append(content);
					mTitle.setSelection(mTitle.length());
				}
			});
			break;
		case R.id.voice_6:
			mExplain.setText(null);
			showIatDialog();
			setVoiceOnclickListener(new VoiceOnclickListener() {
				@Override
				public void getContent(String content) {
					mExplain.append(content);
					mExplain.setSelection(mExplain.length());
				}
			});
			break;
		case R.id.submit:
			isNull();
			break;
		default:
			break;
		}
	}

	com.belritia.view.RequireOrSelect.GetItemOnClickListener clickListener = new RequireOrSelect.GetItemOnClickListener() {
		@Override
		public void getTitle(String title) {
			mCarAge.setText(title);
		}

		@Override
		public void getInfo(TypeInfo info) {
		}
	};

	/**
	 * explain is the only text input that may be empty; all the others, the area label included,
	 * are required. Checks run in order: completeness, then lianxiren of at least two characters,
	 * then a userId below 0, which opens login instead of publishing.
	 */
	private void isNull() {
		area1 = mArea1.getText().toString();
		title = mTitle.getText().toString();
		price = mPrice.getText().toString();
		explain = mExplain.getText().toString();
		lianxiren = mLianxiren.getText().toString();
		tel = mTel.getText().toString();
		carType = mCarType.getText().toString();
		carAge = mCarAge.getText().toString();
		mileage = mMileage.getText().toString();
		if (!TextUtils.isEmpty(area1) && !TextUtils.isEmpty(title)
				&& !TextUtils.isEmpty(carType) && !TextUtils.isEmpty(carAge)
				&& !TextUtils.isEmpty(price) && !TextUtils.isEmpty(lianxiren)
				&& !TextUtils.isEmpty(mileage) && !TextUtils.isEmpty(tel)) {
			if (lianxiren.length() < 2) {
				ToastUtil.showMsg(CarRentOrAttornPublish.this, "联系人至少为2个字");
			} else {
				userId = StringUtil.getUserInfo(this).getUserId();
				if (userId < 0) {
					ToastUtil.showMsg(CarRentOrAttornPublish.this, "请先登录");
					intent = new Intent(CarRentOrAttornPublish.this,
							UserLogin.class);
					startActivity(intent);
				} else {
					getData();
				}
			}
		} else {
			ToastUtil.showMsg(CarRentOrAttornPublish.this, "请输入完整的发布信息");
		}
	}

	/**
	 * Without a connection nothing is sent and only a toast is shown.
	 */
	private void getData() {
		if (NetStates.isNetworkConnected(this)) {
			PurchaseAsyncTask pat = new PurchaseAsyncTask();
			pat.execute();
		} else {
			ToastUtil.showMsg(CarRentOrAttornPublish.this, "网络连接不可用");
		}
	}

	/**
	 * Of these codes, only 105 is sent in this file; the handler is also passed to
	 * JsonTools.getResult.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CarRentOrAttornPublish.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CarRentOrAttornPublish.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CarRentOrAttornPublish.this, "获取数据异常");
				break;
			}
		}
	};

	class PurchaseAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			return MyHttpConnect.CarRentOrAttornPublish(userId, area,
					isRent, isPersonal, title, carType, gearbox+"", mileage,
					explain, price, lianxiren, tel,filePath,pictrueURLList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before any outcome is shown.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("发布信息为：" + result);
			// An empty reply counts as a timeout and the literal "error" maps to code 105. Any
			// other reply is parsed: only "succeed" closes the screen, and any other result is
			// shown as the message.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CarRentOrAttornPublish.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String resultT = JsonTools.getResult(result, handler);
				if (resultT.equals("succeed")) {
					ToastUtil.showMsg(CarRentOrAttornPublish.this, "发布成功");
					finish();
				} else {
					ToastUtil.showMsg(CarRentOrAttornPublish.this, resultT);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
}
