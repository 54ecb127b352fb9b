/*
 * Creates or edits a subscription described by city, industry type, keyword, an optional price
 * and, for some types, a quantity range. In edit mode init fills the form and the CityInfo and
 * TypeInfo objects from a serialized OrderInfo. City and type are picked on other screens:
 * onRestart copies picks left in shared static fields, and a result with request code 100 decides
 * whether the quantity row shows. The confirm button runs isNull, which collects the fields, maps
 * the quantity label to a numtype code and checks login, then either posts an edit through
 * EditAsyncTask or passes the values to getData. The quantity itself comes from a bottom wheel
 * dialog built in chooseSum.
 */
package com.belritia.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class Subscribe extends BaseSubscribe implements OnWheelChangedListener {

	private TextView mCity, mHangye;
	private EditText mKey, mAutomatic;
	private OrderInfo info;
	private boolean isEdit;
	private int userid;
	private Intent intent;
	private Dialog dlg;
	private View mContent;
	private WheelView mStyleGoal;
	private Button StyleCancel, StyleConfirm;
	private RelativeLayout relChangeType, automaticLayout; // 选择类型布局
	private TextView tvSum, tvTopSum, tvAutomatic; // 总量
	/**
	 * Copied from the views in isNull just before a submit.
	 */
	private String key, city, hangye, price; // 提交的数据
	private TypeInfo typeInfo = null; // 类型
	private CityInfo cityInfo = null; // 城市
	/**
	 * Quantity labels, loaded from CityList on first use and reused by every later dialog.
	 */
	private String[] sumArrays = null;
	private String strSum = ""; // 用于保存总量
	/**
	 * Code 1 to 7 for the quantity label; text that matches no label leaves the previous value,
	 * which starts empty.
	 */
	private String numType = ""; // 将总量转化为向服务器数据的类型。
	/**
	 * Created only in edit mode, the only path that shows or dismisses it.
	 */
	private WaitProgressDialog dialog;

	// 消息提示处理器。
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(Subscribe.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Subscribe.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Subscribe.this, "获取数据异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscribe_layout);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		mCity = (TextView) findViewById(R.id.city);
		mHangye = (TextView) findViewById(R.id.hangye);
		mKey = (EditText) findViewById(R.id.key);
		mAutomatic = (EditText) findViewById(R.id.et_automatic);
		tvSum = (TextView) findViewById(R.id.tv_sum);
		tvTopSum = (TextView) findViewById(R.id.tv_top_sum);
		tvAutomatic = (TextView) findViewById(R.id.tv_automatic);
		relChangeType = (RelativeLayout) findViewById(R.id.rel_change_type);
		automaticLayout = (RelativeLayout) findViewById(R.id.automatic_layout);

		userid = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		isEdit = intent.getBooleanExtra("isedit", false);
		// Edit mode needs an OrderInfo under "info" whose type and area ids parse as integers.
		if (isEdit) {
			info = (OrderInfo) intent.getSerializableExtra("info");
			// Only the purchase module shows the quantity row, prefilled with the stored number.
			if (info.getModuleName().equals("采购")) {
				tvTopSum.setVisibility(View.VISIBLE);
				relChangeType.setVisibility(View.VISIBLE);
				tvSum.setText(info.getNum());
			}
			automaticLayout.setVisibility(View.VISIBLE);
			tvAutomatic.setVisibility(View.VISIBLE);
			mCity.setText(info.getArea());
			mHangye.setText(info.getTypename());
			mKey.setText(info.getKey());
			mKey.setSelection(mKey.length());
			// A stored price that is empty or "0" leaves the price field empty.
			if (TextUtils.isEmpty(info.getPrice())
					|| info.getPrice().equals("0")) {

			} else {
				mAutomatic.setText(info.getPrice());
			}
			// Building these from the stored ids lets an edit that changes neither city nor type
			// resend the same ids.
			typeInfo = new TypeInfo(Integer.parseInt(info.getTypeid()),
					info.getTypename());
			cityInfo = new CityInfo(Integer.parseInt(info.getAreaid()),
					info.getArea());

			dialog = new WaitProgressDialog(this);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each pick is applied once, then reset to null and -1 so a later restart does not apply
		// it again.
		if (Const.pubCityName != null) {
			cityInfo = new CityInfo(Const.pubCityId, Const.pubCityName);
			mCity.setText(cityInfo.getAreaname());
			Const.pubCityName = null;
			Const.pubCityId = -1;
		}
		if (Const.typeName != null) {
			typeInfo = new TypeInfo(Const.typeId, Const.typeName);
			mHangye.setText(typeInfo.getTypeName());
			Const.typeName = null;
			Const.typeId = -1;
		}
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.city_choose:
			intent = new Intent(this, City.class);
			// Started without a result; the chosen city reaches this screen only through
			// onRestart.
			intent.putExtra("type", 7);
			startActivity(intent);
			break;
		case R.id.hangye_choose:
			intent = new Intent(this, PublishTypeF.class);
			intent.putExtra("isSubscribe", true);
			startActivityForResult(intent, 100);
			break;
		case R.id.rel_change_type:
			chooseSum();
			break;
		case R.id.btn_ok:
			isNull();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回时可能没有携带数据
		int pt = data != null ? data.getIntExtra("purchaseType", -1) : -1;
		// Request 100 with result 200 shows the quantity row only for purchaseType values in this
		// list; a missing intent yields -1 and hides the row.
		if (requestCode == 100 && resultCode == 200) {
			if (pt == 16 || pt == 17 || pt == 24 || pt == 15 || pt == 34
					|| pt == 23 || pt == 10436 || pt == 9554 || pt == 18
					|| pt == 19 || pt == 20 || pt == 22 || pt == 13 || pt == 14
					|| pt == 26 || pt == 27 || pt == 28 || pt == 29 || pt == 31
					|| pt == 32 || pt == 33 || pt == 35 || pt == 12510) {
				tvTopSum.setVisibility(View.VISIBLE);
				relChangeType.setVisibility(View.VISIBLE);
			} else {
				tvTopSum.setVisibility(View.GONE);
				relChangeType.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Nothing to do while the wheel turns; the selected item is read when confirm is pressed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	private void isNull() {
		city = mCity.getText().toString();
		hangye = mHangye.getText().toString();
		key = mKey.getText().toString();
		strSum = tvSum.getText().toString();
		price = mAutomatic.getText().toString();

		// Example: the label "11-100" gives numType "2".
		if (strSum.equals("1-10")) {
			numType = "1";
		} else if (strSum.equals("11-100")) {
			numType = "2";
		} else if (strSum.equals("101-1000")) {
			numType = "3";
		} else if (strSum.equals("1001-10000")) {
			numType = "4";
		} else if (strSum.equals("10001-100000")) {
			numType = "5";
		} else if (strSum.equals("100000以上")) {
			numType = "6";
		} else if (strSum.equals("未指定")) {
			numType = "7";
		}

		if (TextUtils.isEmpty(city) || TextUtils.isEmpty(hangye)) {
			ToastUtil.showMsg(this, "请输入完整信息");
		} else {
			// The user id is read again so a login made after the screen opened is used; a
			// negative id opens the login screen and sends nothing.
			userid = StringUtil.getUserInfo(this).getUserId();
			if (userid < 0) {
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			} else {
				if (isEdit) {
					getEditData();
				} else {
					// typeInfo and cityInfo stay null unless set in edit mode or by onRestart.
					getData(typeInfo, cityInfo, key, numType);
				}
			}
		}
	}

	// 编辑网络请求。
	private void getEditData() {
		// Without a connection only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new EditAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	// 编辑异步任务。
	class EditAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> param_names = new ArrayList<String>(); // 提交参数名称
			ArrayList<String> param_values = new ArrayList<String>(); // 提交参数值
			param_names.add("action");
			param_values.add("editdingyue");
			param_names.add("userid");
			// Sends user, subscription, area and type ids and the keyword; an empty price goes as
			// "0", and type is fixed at "3".
			param_values.add(userid + "");
			param_names.add("id");
			param_values.add(info.getId() + "");
			System.out.println("订阅的id为" + info.getId());
			param_names.add("areaid");
			param_values.add(cityInfo.getAreaid() + "");
			param_names.add("hangyeid");
			param_values.add(typeInfo.getTypeId() + "");
			param_names.add("keyword");
			param_values.add(key);
			param_names.add("price");
			if (!TextUtils.isEmpty(price)) {
				param_values.add(price);
			} else {
				param_values.add("0");
			}
			param_names.add("type");
			param_values.add("3");
			// numtype is added only after a quantity label has been matched, so otherwise the
			// parameter is left out.
			if (!numType.equals("") && numType.length() != 0) {
				param_names.add("numtype");
				param_values.add(numType);
			}
			param_names.add("back");
			param_values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-api.example/api/app.php",
					param_names, param_values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Shown in onPreExecute and dismissed here before the reply is examined.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			System.out.println("获取到的信息为：" + data);
			// An empty reply means timeout and "error" sends code 105; otherwise only a "succeed"
			// result, after JsonTools.getData also reads the reply with this handler, closes the
			// screen.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(Subscribe.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105); // 获取数据异常。
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					JsonTools.getData(data, handler);
					ToastUtil.showMsg(Subscribe.this, "编辑订阅成功");
					finish();
				} else {
					ToastUtil.showMsg(Subscribe.this, result);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * 显示选择总量对话框。
	 */
	private void chooseSum() {
		// The labels are fetched once and kept for later dialogs.
		if (sumArrays == null) {
			CityList cityList = new CityList();
			sumArrays = cityList.getSumArray();
		}
		dlg = new Dialog(this, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null);
		mStyleGoal = (WheelView) mContent.findViewById(R.id.id_province);
		StyleCancel = (Button) mContent.findViewById(R.id.cancel);
		StyleConfirm = (Button) mContent.findViewById(R.id.confirm);

		mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(
				getApplicationContext(), sumArrays));
		// Each opening starts on item 1, not on the label already shown in tvSum.
		mStyleGoal.setCurrentItem(1);
		mStyleGoal.addChangingListener(this);
		mStyleGoal.setVisibleItems(5);
		// updateGoalState swaps in a fresh adapter while keeping that item.
		updateGoalState();
		// The large minimum width, bottom gravity and negative y offset lay the sheet across the
		// full width at the bottom edge.
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(mContent);
		dlg.show();

		// 设置取消点击事件。
		StyleCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});
		// 设置确定点击事件。
		StyleConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheel index picks the label from sumArrays; isNull later turns that label
				// into numType.
				int pCurrent1 = mStyleGoal.getCurrentItem();
				String goalName = sumArrays[pCurrent1];
				tvSum.setText(goalName);
				dlg.dismiss();
			}
		});
	}

	/**
	 * 更新选择总量状态
	 */
	private void updateGoalState() {
		// Reads the index before replacing the adapter and sets it again afterwards, so the
		// selection survives the swap.
		int pCurrent = mStyleGoal.getCurrentItem();
		mStyleGoal.setViewAdapter(new ArrayWheelAdapter<String>(this,
				sumArrays));
		mStyleGoal.setCurrentItem(pCurrent);
	}

}
