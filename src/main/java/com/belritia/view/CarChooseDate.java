/*
 * A popup that shows either a date picker or a time picker, chosen by the type given to the
 * constructor. Each picker's change callback stores a zero-padded string in date or time. Ok sends
 * the string matching the type to OnDateChangeListener and then closes the popup. The return
 * button only closes it.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belritia.app.R;

/**
 * @ClassName: CarChooseDate
 * @Function: 日期选择器
 * 
 */
public class CarChooseDate {
	private Context context;
	private PopupWindow popupWindow;
	private DatePicker dp_choose;
	private TimePicker tm_choose;
	private ImageView ok;// 确认
	private ImageView close;// 取消
	/**
	 * Last date from the picker, in the form 2024-03-07. It is null until the picker's onChange
	 * has run.
	 */
	private String date;
	/**
	 * Last time from the picker, starting with a space, as in " 09:05". It is null until onChange
	 * has run.
	 */
	private String time;
	private LinearLayout mDateLayout;
	private LinearLayout mTimeLayout;

	// 接口监听
	private OnDateChangeListener onDateChangeListener;

	public void setOnDateChangeListener(OnDateChangeListener listener) {
		this.onDateChangeListener = listener;
	}

	public CarChooseDate(Context context, final int type) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.choose_car_date_layout, null);
		dp_choose = (DatePicker) view.findViewById(R.id.choose_date);
		tm_choose = (TimePicker) view.findViewById(R.id.choose_time);

		ok = (ImageView) view.findViewById(R.id.btn_ok);
		close = (ImageView) view.findViewById(R.id.btn_return);

		mDateLayout = (LinearLayout) view.findViewById(R.id.date_layout);
		mTimeLayout = (LinearLayout) view.findViewById(R.id.time_layout);

		// Type 1 shows only the date layout, and any other value shows only the time layout. The
		// ok handler uses the same test to choose which string to send.
		if (type == 1) {
			mTimeLayout.setVisibility(View.GONE);
		} else {
			mDateLayout.setVisibility(View.GONE);
		}

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener, ok does nothing and the popup stays open.
				if (onDateChangeListener != null) {
					if (type == 1) {
						onDateChangeListener.getMyContent(date);
					} else {
						onDateChangeListener.getMyContent(time);
					}
					dismiss();
				}
			}
		});

		dp_choose.setOnChangeListener(dp_onchanghelistener);
		tm_choose.setOnChangeListener(new TimePicker.OnChangeListener() {

			@Override
			public void onChange(int hour, int munite) {
				// Values under 10 get a leading zero and the rest are added as they are. For
				// example, hour 9 and minute 5 give " 09:05", and 14 and 30 give " 14:30".
				time = new StringBuilder().append(" ")
						.append(hour < 10 ? "0" + hour : hour)
						.append(":")
						.append(munite < 10 ? "0" + munite : munite).toString();
			}
		});

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {

		@Override
		public void onChange(int year, int month, int day, int day_of_week) {
			// For example, year 2024, month 3 and day 7 give "2024-03-07"; a month of 12 is added
			// as "12".
			date = new StringBuilder()
					.append(year)
					.append("-")
					.append(month < 10 ? "0" + month
							: month)
					.append("-")
					.append(day < 10 ? "0" + day : day)
					.toString();
		}
	};

	/**
	 * The update() call applies the focus and outside-touch settings made after the window was
	 * shown.
	 */
	public void showAsDropDownp1(View parent) {
		// 使其聚集
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);

		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	// 时间接口
	public interface OnDateChangeListener {
		void getMyContent(String date);
	}
}
