/*
 * Shows a bottom quote form whose price, count and other fields are relabelled by `type` 1 to 4.
 * Whenever any field loses focus, it recomputes a total into tvTotal. When the quote button is
 * pressed, it hands the entered values to an OnClickDialogListener. Type 3 multiplies the three
 * values with hotelTotalAll; every other type uses totalAll, which is price times count plus
 * other. Tapping tv_red opens a second wheel dialog, and the confirmed choice is stored in
 * `hongbao` and passed as the fourth argument of quote. Views exist only after onCreate runs init,
 * and onClick calls the listener without a null check, so a listener must be set before the
 * buttons are pressed.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetec.select.CityList;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;
import com.belritia.app.R;

import java.math.BigDecimal;

public class QuoteBottomDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {

	private Context context;

	private OnClickDialogListener clickDialogListener;

	private LinearLayout allLayout;

	private ImageView ivCancel;

	private TextView tvNum;
	private TextView tvRed;
	private TextView tvTotal;
	private EditText etPrice;
	private EditText etNum;
	private EditText etOther;
	private TextView promtPrice;
	private TextView promtNum;
	private TextView promtOther;

	private TextView tvOtherPrice;

	private Button btbQuote;
	private Button btbDetail;

	/**
	 * Last values read from the three fields, with empty text already replaced by the defaults;
	 * the focus handlers and onClick both overwrite them.
	 */
	private String mPrice;
	private String mOther;
	private String mTotal;

	private String mNum;

	/**
	 * Stays null until an entry is confirmed in the wheel dialog, so quote receives null for the
	 * fourth argument if the wheel was never used.
	 */
	private String hongbao = null;
	private String banduan = null;
	/**
	 * Loaded from CityList on the first wheel opening and reused for every later opening.
	 */
	private String mHongBaoDatas[];
	private InputMethodManager manager;
	private WheelView mHongGoal;
	private Button HongCancel;
	private Button HongConfirm;
	private Dialog dlg;
	private View mContent;

	/**
	 * These three are set only by the five-argument constructor; with the one-argument constructor
	 * type stays 0, so init matches no branch and relabels nothing.
	 */
	private int type;
	private String unit;
	private int num;

	public interface OnClickDialogListener {
		public void quote(String mSinglePrice, String mOtherPrice,
                          String mNum, String mRed);

		public void detail();

		public void close();
	}

	public QuoteBottomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public QuoteBottomDialog(Context context, int theme, String unit, int type,
			int num) {
		super(context, theme);
		this.context = context;
		this.unit = unit;
		this.type = type;
		this.num = num;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * A null argument is ignored, so a listener once set cannot be cleared through this method.
	 */
	public void setOnClickDialogListener(OnClickDialogListener l) {
		if (l != null) {
			this.clickDialogListener = l;
		}
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.quote_bottom_dialog_layout, null);
		setContentView(view);
		allLayout = (LinearLayout) view.findViewById(R.id.all_layout);
		ivCancel = (ImageView) view.findViewById(R.id.cancel);
		etPrice = (EditText) view.findViewById(R.id.et_price);
		etNum = (EditText) view.findViewById(R.id.et_num);
		etOther = (EditText) view.findViewById(R.id.et_other);
		btbQuote = (Button) view.findViewById(R.id.bt_quote);
		btbDetail = (Button) view.findViewById(R.id.bt_detail);
		tvNum = (TextView) view.findViewById(R.id.tv_num);
		tvRed = (TextView) view.findViewById(R.id.tv_red);
		tvTotal = (TextView) view.findViewById(R.id.tv_total);

		promtPrice = (TextView) view.findViewById(R.id.promt_price);
		promtNum = (TextView) view.findViewById(R.id.promt_num);
		promtOther = (TextView) view.findViewById(R.id.promt_other);

		tvOtherPrice = (TextView) view.findViewById(R.id.tv_other_price);

		tvNum.setText(unit);

		// Types 1, 2 and 4 prefill the count field with num; type 3 puts num into the other field
		// and makes it unfocusable, so with num 2 the day count shows "2" and cannot be edited by
		// typing.
		if (type == 1) {
			etNum.setText("" + num);
		} else if (type == 2) {
			etNum.setText("" + num);
			promtPrice.setText("服务单价");
			promtNum.setText("服务次数");
			promtOther.setText("其他费用");
		} else if (type == 3) {
			etOther.setText("" + num);
			etOther.setFocusable(false);
			promtPrice.setText("房间单价");
			promtNum.setText("房间数量");
			promtOther.setText("入住天数");
			tvOtherPrice.setText("天");
		} else if (type == 4) {
			etNum.setText("" + num);
			promtPrice.setText("票务单价");
			promtNum.setText("票务张数");
		}

		ivCancel.setOnClickListener(this);
		tvRed.setOnClickListener(this);
		btbQuote.setOnClickListener(this);
		btbDetail.setOnClickListener(this);

		initListener();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {

		etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etPrice.requestFocus();
					manager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					etPrice.setRawInputType(3);
					manager.showSoftInputFromInputMethod(
							etPrice.getWindowToken(), 0);
				} else {
					etPrice.clearFocus();

					// Empty price becomes 0 and empty other becomes 0, but empty count becomes 1,
					// so a blank count keeps the total equal to the price. For example, price
					// "12.5", count "", other "3" gives totalAll("12.5", "1", "3") = 12.5 × 1 + 3
					// = "15.5".
					mPrice = etPrice.getText().toString();
					mNum = etNum.getText().toString();
					mOther = etOther.getText().toString();
					if (TextUtils.isEmpty(mPrice)) {
						mPrice = "0";
					}
					if (TextUtils.isEmpty(mNum)) {
						mNum = "1";
					}
					if (TextUtils.isEmpty(mOther)) {
						mOther = "0";
					}

					// Type 3 multiplies all three values, so an empty other field (defaulted to 0)
					// makes the total 0. For example, 200, 2 and 3 give 1200.
					try {
						if (type == 3) {
							mTotal = hotelTotalAll(mPrice, mNum, mOther);
						} else {
							mTotal = totalAll(mPrice, mNum, mOther);
						}
						tvTotal.setText(mTotal);
					} catch (NumberFormatException e) {
						// Text that is not a number leaves the previous total shown.
					}
				}
			}
		});

		// Same read, default and recompute as the price handler, run when the count field loses
		// focus.
		etNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etNum.requestFocus();
					manager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					etNum.setRawInputType(3);
					manager.showSoftInputFromInputMethod(etNum.getWindowToken(),
							0);
				} else {
					etNum.clearFocus();

					mPrice = etPrice.getText().toString();
					mNum = etNum.getText().toString();
					mOther = etOther.getText().toString();
					if (TextUtils.isEmpty(mPrice)) {
						mPrice = "0";
					}
					if (TextUtils.isEmpty(mNum)) {
						mNum = "1";
					}
					if (TextUtils.isEmpty(mOther)) {
						mOther = "0";
					}

					try {
						if (type == 3) {
							mTotal = hotelTotalAll(mPrice, mNum, mOther);
						} else {
							mTotal = totalAll(mPrice, mNum, mOther);
						}
						tvTotal.setText(mTotal);
					} catch (NumberFormatException e) {
						// Text that is not a number leaves the previous total shown.
					}
				}
			}
		});

		// Same read, default and recompute again, run when the other field loses focus; under type
		// 3 this field is unfocusable and never reaches this handler by focus.
		etOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					etOther.requestFocus();
					manager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					etOther.setRawInputType(3);
					manager.showSoftInputFromInputMethod(
							etOther.getWindowToken(), 0);
				} else {
					etOther.clearFocus();

					mPrice = etPrice.getText().toString();
					mNum = etNum.getText().toString();
					mOther = etOther.getText().toString();
					if (TextUtils.isEmpty(mPrice)) {
						mPrice = "0";
					}
					if (TextUtils.isEmpty(mNum)) {
						mNum = "1";
					}
					if (TextUtils.isEmpty(mOther)) {
						mOther = "0";
					}

					try {
						if (type == 3) {
							mTotal = hotelTotalAll(mPrice, mNum, mOther);
						} else {
							mTotal = totalAll(mPrice, mNum, mOther);
						}
						tvTotal.setText(mTotal);
					} catch (NumberFormatException e) {
						// Text that is not a number leaves the previous total shown.
					}
				}
			}
		});

		// Taking focus onto the outer layout makes the focused field lose focus, which fires its
		// recompute above. The keyboard is then hidden unless the window's soft input mode is
		// unspecified. Returning false leaves the touch unconsumed for other handlers.
		allLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				allLayout.requestFocus();
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
					manager = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_detail:
			clickDialogListener.detail();
			break;

		// Empty price is first defaulted to "0" and then rejected with a message, so quote is
		// called only with a price other than the literal "0". Text such as "0.0" or "00" does not
		// equal "0" and still reaches quote.
		case R.id.bt_quote:
			mPrice = etPrice.getText().toString();
			mOther = etOther.getText().toString();
			mNum = etNum.getText().toString();
			if (TextUtils.isEmpty(mPrice)) {
				mPrice = "0";
			}
			if (TextUtils.isEmpty(mNum)) {
				mNum = "1";
			}
			if (TextUtils.isEmpty(mOther)) {
				mOther = "0";
			}
			if ("0".equals(mPrice)) {
				ToastUtil.showMsg(context, "请输入价格");
			} else {
				clickDialogListener.quote(mPrice, mOther, mNum, hongbao);
			}
			break;

		case R.id.cancel:
			clickDialogListener.close();
			break;

		case R.id.tv_red:
			hongBaoWheel();
			break;
		}
	}

	/**
	 * BigDecimal keeps decimal digits exactly, and the result's scale follows the inputs: "1.10",
	 * "2" and "0" give "2.20". Text that is not a number makes the constructor throw
	 * NumberFormatException, which the focus handlers catch.
	 */
	public static String totalAll(String singlePrice, String showNum,
			String otherPrice) {
		BigDecimal b1 = new BigDecimal(singlePrice);
		BigDecimal b2 = new BigDecimal(showNum);
		BigDecimal b3 = new BigDecimal(otherPrice);
		return b1.multiply(b2).add(b3).toString();
	}

	/**
	 * Multiplies price, count and other with no addition, as used for type 3.
	 */
	public static String hotelTotalAll(String singlePrice, String showNum,
			String otherPrice) {
		BigDecimal b1 = new BigDecimal(singlePrice);
		BigDecimal b2 = new BigDecimal(showNum);
		BigDecimal b3 = new BigDecimal(otherPrice);
		return b1.multiply(b2).multiply(b3).toString();
	}

	/**
	 * 抢单红包
	 */
	private void hongBaoWheel() {
		if (mHongBaoDatas == null) {
			CityList cityList = new CityList();
			mHongBaoDatas = cityList.getHongBaoData();
		}
		dlg = new Dialog(context, R.style.ActionSheet);
		mContent = getLayoutInflater().inflate(R.layout.wheel_love_state, null); // 弹出框的内容
		mHongGoal = (WheelView) mContent.findViewById(R.id.id_province);
		HongCancel = (Button) mContent.findViewById(R.id.cancel);
		HongConfirm = (Button) mContent.findViewById(R.id.confirm);
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(context,
				mHongBaoDatas));
		mHongGoal.setCurrentItem(2);
		mHongGoal.addChangingListener(this);
		// 设置可见条目数量
		mHongGoal.setVisibleItems(5);
		updateHongBaoState();
		mContent.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置点击屏幕外Dialog消失
		dlg.setContentView(mContent);
		dlg.show();

		// Cancel closes the wheel dialog without touching `hongbao`, so any earlier choice stays
		// in effect.
		HongCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null) {
					dlg.dismiss();
				}
			}
		});

		// Copies the selected entry into `hongbao`. Every entry except the one literal compared
		// here is shown in tvRed wrapped in prefix and suffix text; that entry is shown as is.
		HongConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pCurrent = mHongGoal.getCurrentItem();
				hongbao = mHongBaoDatas[pCurrent];
				if(!hongbao.equals("不允许")){
					banduan = "ok";
					tvRed.setText("红包"+hongbao+"元");
				}else{
					tvRed.setText(hongbao);
				}
				dlg.dismiss();
			}
		});
	}

	/**
	 * Registered on each wheel built by hongBaoWheel; only the current wheel triggers a refresh.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mHongGoal) {
			updateHongBaoState();
		}
	}

	/**
	 * Reads the index before swapping in a new adapter over the same data, then restores it, so
	 * the wheel stays on the entry it was showing.
	 */
	private void updateHongBaoState() {
		int pCurrent = mHongGoal.getCurrentItem();
		mHongGoal.setViewAdapter(new ArrayWheelAdapter<String>(context,
				mHongBaoDatas));
		mHongGoal.setCurrentItem(pCurrent);
	}
}
