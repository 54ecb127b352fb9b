/*
 * Lets a user set one of three promotion kinds on a goods item. The item comes from the launching
 * intent, and the "promotionType" extra (1, 2 or 3) picks the layout, the views bound in init, the
 * checks in getData and the request that is sent. When the item already has a promotion type,
 * GetPromotionDataTask fetches its current settings into promotionInfo, and getData compares
 * against them to close without sending when nothing changed. Saving goes through a confirm
 * dialog; getData then validates the fields into the s* string fields that SendPromotionDataTask
 * reads on its background thread.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belritia.entity.CityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.AreaDialog;
import com.belritia.util.DateTimePickDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.SettingPromotionDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 设置推广信息
 *
 */
public class SettingPromotionActivity extends BasePublish {
	/**
	 * Launching intent, kept so init can read the "info" extra after onCreate has read
	 * "promotionType".
	 */
	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * Id of the signed-in user from StringUtil.getUserInfo, sent with both the fetch and the save
	 * requests.
	 */
	private int userId;
	/**
	 * The goods item being edited; its id, price, title, image and current promotion type drive
	 * the header and the requests.
	 */
	private CommonListInfo info;
	/**
	 * 1, 2 or 3 from the intent, or -1 when absent; each branch in this class tests it, so only
	 * views of the matching layout are bound and the others stay null.
	 */
	private int promotionType;
	/**
	 * Current promotion settings parsed by GetPromotionDataTask; stays null until that task
	 * succeeds, and each use here checks for null first.
	 */
	private CommonListInfo promotionInfo = null;

	private ImageView ivImage;
	private TextView tvTitle, tvPrice;
	private TextView tvBeginDate, tvEndDate;

	private EditText etDiscountPrice, etPrice, etAllowNumber;
	private CheckBox cbSubtract, cbPinkage;
	private EditText etSubtractPrice;
	private TextView tvArea;
	private EditText etNumber, etDiscount;

	private CheckBox cbNumber;

	/**
	 * Display width in pixels; both dialogs are sized to this minus 100 pixels, e.g. 1080 gives a
	 * 980-pixel-wide dialog.
	 */
	private int screenWidth;

	/**
	 * Type 1 values captured by getData; sAllowNumber is null when the quantity limit box is
	 * unchecked.
	 */
	private String sDiscountPrice, sBeginDate, sEndDate, sAllowNumber;

	/**
	 * Type 2 values; manbaojian and manbaoyou are the "0"/"1" flags sent for cbSubtract and
	 * cbPinkage, and sAreaId comes from the area dialog rather than from a view.
	 */
	private String sPrice, sSubtractPrice, sArea, sAreaId, manbaojian = "0",
			manbaoyou = "0";

	/**
	 * Type 3 values: item count and discount, as typed.
	 */
	private String sNumber, sDiscount;

	/**
	 * Built the first time the area button is pressed and reused after that, so checked flags set
	 * on its entries stay for later openings.
	 */
	private ArrayList<CityInfo> cityLists = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		intent = getIntent();
		// -1 when the extra is missing; then none of the branches sets a layout.
		promotionType = intent.getIntExtra("promotionType", -1);
		if (1 == promotionType) {
			setContentView(R.layout.activity_setting_promotion_1);
		} else if (2 == promotionType) {
			setContentView(R.layout.activity_setting_promotion_2);
		} else if (3 == promotionType) {
			setContentView(R.layout.activity_setting_promotion_3);
		}
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));

		// Runs after the layout is set because it looks up views by id in that layout.
		init();
	}

	private void init() {
		userId = StringUtil.getUserInfo(this).getUserId();

		dialog = new WaitProgressDialog(this);

		info = (CommonListInfo) intent.getSerializableExtra("info");
		ivImage = (ImageView) findViewById(R.id.iv_image);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvPrice = (TextView) findViewById(R.id.tv_price);

		// Only the views of the layout chosen in onCreate are looked up; the fields belonging to
		// the other types stay null.
		if (1 == promotionType) {
			etDiscountPrice = (EditText) findViewById(R.id.et_discount_price);
			tvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
			tvEndDate = (TextView) findViewById(R.id.tv_end_date);
			cbNumber = (CheckBox) findViewById(R.id.cb_number);
			etAllowNumber = (EditText) findViewById(R.id.et_allow_number);
		} else if (2 == promotionType) {
			etPrice = (EditText) findViewById(R.id.et_price);
			etSubtractPrice = (EditText) findViewById(R.id.et_subtract_price);
			cbSubtract = (CheckBox) findViewById(R.id.cb_subtract);
			cbPinkage = (CheckBox) findViewById(R.id.ch_pinkage);
			tvArea = (TextView) findViewById(R.id.tv_area);
		} else if (3 == promotionType) {
			etNumber = (EditText) findViewById(R.id.et_number);
			etDiscount = (EditText) findViewById(R.id.et_discount);
		}

		// The header is filled through the handler (code 102). The current promotion is fetched
		// only when the item already has a promotion type.
		if (info != null) {
			handler.sendEmptyMessage(102);
			if (info.getCuxiaotype() != null)
				getPromotionData();
		}

		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only needed later, when a dialog is opened and sized.
		screenWidth = dm.widthPixels;
	}

	/**
	 * Shared click handler that dispatches on the clicked view's id.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.ll_save:
			// Save asks first: confirm validates and sends through getData, while cancel returns
			// result code 1001 and closes without saving.
			final SettingPromotionDialog mSettingPromotionDialog = new SettingPromotionDialog(
					SettingPromotionActivity.this, R.style.PopupDialog);
			mSettingPromotionDialog
					.setOnSettingPromotionClickListener(new SettingPromotionDialog.OnSettingPromotionClickListener() {

						@Override
						public void onConfirm() {
							mSettingPromotionDialog.dismiss();
							getData();
						}

						@Override
						public void onCancel() {
							mSettingPromotionDialog.dismiss();
							setResult(1001);
							finish();
						}
					});
			// Not cancelable, so the user has to pick one of the two buttons.
			mSettingPromotionDialog.setCancelable(false);
			Window dialogWindw2 = mSettingPromotionDialog.getWindow();
			dialogWindw2.setWindowAnimations(R.style.mystyle); // 添加动画
			mSettingPromotionDialog.show();
			// Sizes the shown dialog window to screenWidth - 100 wide with wrapped height.
			dialogWindw2.setLayout(screenWidth - 100,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			break;
		case R.id.rel_begin_date:
			// The picker starts at the current time. The 0-based month is incremented and no field
			// is zero-padded, so month index 2 with minute 7 is written as month 3 and minute 7.
			Calendar c = Calendar.getInstance();
			DateTimePickDialog.getInstance(this, c, "请选择开始时间")
					.setOnDateTimeSetListener(new DateTimePickDialog.OnDateTimeSetListener() {

						@Override
						public void onDateTimeSet(DatePicker dp, TimePicker tp,
								int year, int monthOfYear, int dayOfMonth,
								int hourOfDay, int minute) {
							tvBeginDate.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth + " " + hourOfDay + ":"
									+ minute);
						}
					});
			break;
		case R.id.rel_end_date:
			Calendar c1 = Calendar.getInstance();
			DateTimePickDialog.getInstance(this, c1, "请选择结束时间")
					.setOnDateTimeSetListener(new DateTimePickDialog.OnDateTimeSetListener() {

						@Override
						public void onDateTimeSet(DatePicker dp, TimePicker tp,
								int year, int monthOfYear, int dayOfMonth,
								int hourOfDay, int minute) {
							tvEndDate.setText(year + "-" + (monthOfYear + 1)
									+ "-" + dayOfMonth + " " + hourOfDay + ":"
									+ minute);
						}
					});
			break;
		case R.id.btn_area:

			// The list is built once and kept in cityLists.
			if (cityLists == null)
				cityLists = getCityList();

			// Pre-checks areas from the stored promotion. getFeibaoyou holds area ids joined by
			// "、", and each id equal to an entry's areaid marks that entry checked; e.g. "2、12"
			// checks ids 2 and 12. A non-numeric piece makes Integer.valueOf throw
			// NumberFormatException. Entries are only ever set checked here, never cleared.
			if (promotionInfo != null
					&& !TextUtils.isEmpty(promotionInfo.getFeibaoyou())) {
				String[] sArray = promotionInfo.getFeibaoyou().split("、");
				int lenght = sArray.length;
				int len = cityLists.size();
				for (int i = 0; i < lenght; i++) {
					for (int j = 0; j < len; j++) {
						if (cityLists.get(j).getAreaid() == Integer.valueOf(sArray[i])) {
							cityLists.get(j).setChecked(true);
						}
					}
				}
			}

			// The dialog gets the shared list; its confirm returns ids and names, stored in
			// sAreaId and tvArea for getData to check.
			final AreaDialog mAreaDialog = new AreaDialog(
					SettingPromotionActivity.this, R.style.PopupDialog,
					cityLists);
			mAreaDialog
					.setOnAreaClickListener(new AreaDialog.OnAreaClickListener() {

						@Override
						public void onConfirm(String areaId, String areaName) {
							tvArea.setText(areaName);
							sAreaId = areaId;
							mAreaDialog.dismiss();
						}

						@Override
						public void onCancel() {
							mAreaDialog.dismiss();
						}
					});
			mAreaDialog.setCancelable(true);
			Window dialogWindw1 = mAreaDialog.getWindow();
			dialogWindw1.setWindowAnimations(R.style.mystyle); // 添加动画
			mAreaDialog.show();
			dialogWindw1.setLayout(screenWidth - 100,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the fields of the current promotion type and copies them into the s* fields. It
	 * then either sends them or, when they equal the fetched promotion, closes with result 1001
	 * without a request. Each failed check shows a toast and returns, leaving the screen open.
	 */
	private void getData() {
		if (1 == promotionType) {
			sDiscountPrice = etDiscountPrice.getText().toString();
			sBeginDate = tvBeginDate.getText().toString();
			sEndDate = tvEndDate.getText().toString();

			if (TextUtils.isEmpty(sDiscountPrice)) {
				ToastUtil.showMsg(this, "折后价格不能为空");
				return;
			} else if (Double.isNaN(parseOrNaN(sDiscountPrice))) {
				ToastUtil.showMsg(this, "折后价格格式不正确");
				return;
			} else if (parseOrNaN(sDiscountPrice) > parseOrNaN(info
					.getPrice())) {
				ToastUtil.showMsg(this, "折后价格不能大于单个价格");
				return;
			} else if (TextUtils.isEmpty(sBeginDate)) {
				ToastUtil.showMsg(this, "开始时间不能为空");
				return;
			} else if (TextUtils.isEmpty(sEndDate)) {
				ToastUtil.showMsg(this, "结束时间不能为空");
				return;
			} else {
				// The pattern also parses the unpadded numbers the pickers write. An end equal to
				// the begin time is rejected as well. If either text fails to parse, the exception
				// is printed and the order check is skipped.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				Date beginTime;
				try {
					beginTime = sdf.parse(sBeginDate);
					Date endTime = sdf.parse(sEndDate);
					if (endTime.getTime() <= beginTime.getTime()) {
						ToastUtil.showMsg(this, "结束时间不能小于开始时间");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// No-change shortcut: with the price and both dates equal to the fetched
				// promotion, the screen closes with 1001 if the limit is also unchanged. Unchanged
				// means either no stored limit with an empty field and unchecked box, or a checked
				// box with the same text.
				if (promotionInfo != null
						&& sDiscountPrice.equals(promotionInfo.getDiscount())
						&& sBeginDate.equals(promotionInfo.getBeginDate())
						&& sEndDate.equals(promotionInfo.getEndDate())) {
					if (TextUtils.isEmpty(promotionInfo.getXzjianshu())
							&& TextUtils.isEmpty(etAllowNumber.getText()
									.toString()) && !cbNumber.isChecked()) {
						setResult(1001);
						finish();
						return;
					}
					if (etAllowNumber.getText().toString()
							.equals(promotionInfo.getXzjianshu())
							&& cbNumber.isChecked()) {
						setResult(1001);
						finish();
						return;
					}
				}
				// An unchecked limit sends sAllowNumber as null rather than whatever the field
				// holds.
				if (cbNumber.isChecked()) {
					sAllowNumber = etAllowNumber.getText().toString();
					if (TextUtils.isEmpty(sAllowNumber)) {
						ToastUtil.showMsg(this, "允许购买数量不能为空");
						return;
					}
					sendPromotionData();
				} else {
					sAllowNumber = null;
					sendPromotionData();
				}
			}
		} else if (2 == promotionType) {
			sPrice = etPrice.getText().toString();
			sSubtractPrice = etSubtractPrice.getText().toString();
			sArea = tvArea.getText().toString();

			if (TextUtils.isEmpty(sPrice)) {
				ToastUtil.showMsg(this, "满足件数不能为空");
				return;
			} else if (!cbSubtract.isChecked() && !cbPinkage.isChecked()) {
				ToastUtil.showMsg(this, "最少选一个");
				return;
			} else if (cbSubtract.isChecked()) {
				if (TextUtils.isEmpty(sSubtractPrice)) {
					ToastUtil.showMsg(this, "折扣金额不能为空");
					return;
				} else {
					manbaojian = "1";
				}
			} else {
				manbaojian = "0";
			}
			if (cbPinkage.isChecked()) {
				// Needs both the shown area text and an id from the area dialog. Since sAreaId is
				// set only by that dialog, area text filled in from the fetched promotion alone
				// does not pass.
				if (TextUtils.isEmpty(sArea) || TextUtils.isEmpty(sAreaId)) {
					ToastUtil.showMsg(this, "包邮地区不能为空");
					return;
				} else {
					manbaoyou = "1";
				}
			} else {
				manbaoyou = "0";
			}
			// Type 2 has no no-change shortcut; it is sent whenever the checks pass.
			sendPromotionData();
		} else if (3 == promotionType) {
			sNumber = etNumber.getText().toString();
			sDiscount = etDiscount.getText().toString();

			if (TextUtils.isEmpty(sNumber)) {
				ToastUtil.showMsg(this, "满足件数不能为空");
				return;
			} else if (TextUtils.isEmpty(sDiscount)) {
				ToastUtil.showMsg(this, "折扣不能为空");
				return;
			} else {
				// Closes with 1001 and no request when both count and discount equal the fetched
				// promotion.
				if (promotionInfo != null
						&& sNumber.equals(promotionInfo.getJianshu())
						&& sDiscount.equals(promotionInfo.getDiscount())) {
					setResult(1001);
					finish();
					return;
				}
				sendPromotionData();
			}
		}

	}

	/**
	 * Returns NaN for empty or non-numeric text instead of throwing, so callers test with
	 * Double.isNaN; e.g. "12.5" gives 12.5 and "abc" gives NaN.
	 */
	private static double parseOrNaN(String s) {
		if (TextUtils.isEmpty(s))
			return Double.NaN;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private void sendPromotionData() {
		// The save task starts only with a network connection; otherwise just a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new SendPromotionDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	private void getPromotionData() {
		// Same connection check as the save path, for the fetch of current settings.
		if (NetStates.isNetworkConnected(this)) {
			new GetPromotionDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * Main-thread handler keyed by message code. 102 fills the header from info, 103 to 105 show
	 * error toasts, and 106 copies promotionInfo into the fields of the current layout. It is also
	 * handed to the JsonTools calls.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (!TextUtils.isEmpty(info.getImgurl())) {
					HttpUtil.setImageViewPicture(getApplicationContext(),
							info.getImgurl(), ivImage, R.drawable.mrt_default);
				}
				tvTitle.setText(info.getTitle());
				// Shows the price with a ¥ sign, or nothing when it is empty.
				tvPrice.setText(TextUtils.isEmpty(info.getPrice()) ? "" : "¥"
						+ info.getPrice());
				break;
			case 103:
				ToastUtil.showMsg(SettingPromotionActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SettingPromotionActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SettingPromotionActivity.this, "获取数据异常");
				break;

			case 106:
				// A layout is filled only when the item's promotion type matches it: "3" for
				// layout 1, "1" or "2" for layout 2, "4" for layout 3.
				if (promotionInfo != null) {
					if (1 == promotionType) {
						if ("3".equals(info.getCuxiaotype())) {
							etDiscountPrice.setText(promotionInfo.getDiscount());
							tvBeginDate.setText(promotionInfo.getBeginDate());
							tvEndDate.setText(promotionInfo.getEndDate());
							if (!TextUtils.isEmpty(promotionInfo.getXzjianshu())) {
								cbNumber.setChecked(true);
								etAllowNumber
										.setText(promotionInfo.getXzjianshu());
							} else {
								cbNumber.setChecked(false);
								etAllowNumber.setText(null);
							}
						}
					} else if (2 == promotionType) {
						if ("1".equals(info.getCuxiaotype())
								|| "2".equals(info.getCuxiaotype())) {
							etPrice.setText(promotionInfo.getPrice());
							if (promotionInfo.getManbaojian() == 1) {
								cbSubtract.setChecked(true);
							} else {
								cbSubtract.setChecked(false);
							}
							// Area text is shown only when free shipping is on, and sAreaId is not
							// restored here.
							if (promotionInfo.getManbaoyou() == 1) {
								tvArea.setText(promotionInfo.getArea());
								cbPinkage.setChecked(true);
							} else {
								cbPinkage.setChecked(false);
							}
							etSubtractPrice.setText(promotionInfo.getJian());
						}
					} else if (3 == promotionType) {
						if ("4".equals(info.getCuxiaotype())) {
							etNumber.setText(promotionInfo.getJianshu());
							etDiscount.setText(promotionInfo.getDiscount());
						}
					}
				}
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so none are handled against views after the activity is
		// destroyed.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 获取地区列表
	 */
	private ArrayList<CityInfo> getCityList() {
		// Fixed list of areas, all unchecked. getFeibaoyou ids are matched against their ids.
		ArrayList<CityInfo> list = new ArrayList<CityInfo>();

		list.add(new CityInfo(2, "北京市", false));
		list.add(new CityInfo(3, "上海市", false));
		list.add(new CityInfo(4, "天津市", false));
		list.add(new CityInfo(5, "重庆市", false));
		list.add(new CityInfo(6, "河北省", false));
		list.add(new CityInfo(7, "山西省", false));
		list.add(new CityInfo(8, "内蒙古", false));
		list.add(new CityInfo(9, "辽宁省", false));
		list.add(new CityInfo(11, "黑龙江省", false));
		list.add(new CityInfo(12, "江苏省", false));
		list.add(new CityInfo(13, "浙江省", false));
		list.add(new CityInfo(14, "安徽省", false));
		list.add(new CityInfo(15, "福建省", false));
		list.add(new CityInfo(16, "江西省", false));
		list.add(new CityInfo(17, "山东省", false));
		list.add(new CityInfo(18, "河南省", false));
		list.add(new CityInfo(19, "湖北省", false));
		list.add(new CityInfo(20, "湖南省", false));
		list.add(new CityInfo(21, "广东省", false));
		list.add(new CityInfo(22, "广西", false));
		list.add(new CityInfo(23, "海南省", false));
		list.add(new CityInfo(24, "四川省", false));
		list.add(new CityInfo(25, "贵州省", false));
		list.add(new CityInfo(26, "云南省", false));
		list.add(new CityInfo(27, "西藏", false));
		list.add(new CityInfo(28, "陕西省", false));
		list.add(new CityInfo(29, "甘肃省", false));
		list.add(new CityInfo(30, "青海省", false));
		list.add(new CityInfo(31, "宁夏", false));
		list.add(new CityInfo(32, "新疆", false));
		list.add(new CityInfo(33, "台湾省", false));
		list.add(new CityInfo(34, "香港", false));
		list.add(new CityInfo(35, "澳门", false));
		list.add(new CityInfo(3365, "国外城市", false));

		return list;

	}

	/**
	 * Shows the wait dialog, then on a background thread sends the fields that getData captured
	 * for the current type. The reply is then mapped: empty shows a timeout toast and "error"
	 * posts 105. Anything else goes to JsonTools.getResult, which leads to either a success toast
	 * and finish, without a result code, or a toast of its message.
	 */
	class SendPromotionDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SettingPromotionActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Stays empty for a type other than 1 to 3, which onPostExecute reports as a timeout.
			String data = "";
			if (1 == promotionType) {
				data = MyHttpConnect.SendSettingPromotionData1(
						"add_cuxiao", String.valueOf(userId),
						String.valueOf(info.getId()), sBeginDate, sEndDate,
						sDiscountPrice, sAllowNumber);
			} else if (2 == promotionType) {
				data = MyHttpConnect.SendSettingPromotionData2(
						"add_cuxiao", String.valueOf(userId),
						String.valueOf(info.getId()), sPrice, manbaojian,
						sSubtractPrice, manbaoyou, sAreaId);
			} else if (3 == promotionType) {
				data = MyHttpConnect.SendSettingPromotionData3(
						"add_cuxiao", String.valueOf(userId),
						String.valueOf(info.getId()), sNumber, sDiscount);
			}
			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(SettingPromotionActivity.this,
					dialog);
			System.out.println("add_cuxiao:" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(SettingPromotionActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(SettingPromotionActivity.this, "设置成功");
					finish();
				} else {
					ToastUtil.showMsg(SettingPromotionActivity.this, msg);
				}
			}
		}

	}

	/**
	 * Fetches the current promotion settings for info's id and promotion type. A reply marked
	 * succeeded is parsed into promotionInfo.
	 */
	class GetPromotionDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SettingPromotionActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Parallel lists: the name at each index pairs with the value at the same index, so
			// the order of adds matters.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("get_cuxiao_info");
			names.add("userid");
			values.add(String.valueOf(userId));
			names.add("goodsid");
			values.add(String.valueOf(info.getId()));
			names.add("type");
			values.add(info.getCuxiaotype());
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(SettingPromotionActivity.this,
					dialog);
			System.out.println("get_cuxiao_info:" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(SettingPromotionActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				if (msg.equals("succeed")) {
					// The payload is extracted from the reply first, and only that part is parsed
					// into promotionInfo.
					data = JsonTools.getData(data, handler);
					promotionInfo = JsonTools.getSettingPromotionData(data,
							handler);
				} else {
					ToastUtil.showMsg(SettingPromotionActivity.this, msg);
				}
			}
		}

	}

}
