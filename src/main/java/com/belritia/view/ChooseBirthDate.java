/*
 * A popup with only a date picker. Each change from the picker stores a zero-padded date string.
 * Ok passes that string to OnDateChangeListener and closes the popup. The return button only
 * closes it, and showAsDropDownp1 shows it centred over a given view.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belritia.app.R;

/**
 * @ClassName: ChooseBirthDate
 * @Function: 选择出生日期popwindow
 * 
 */
public class ChooseBirthDate {
	private Context context;
	private PopupWindow popupWindow;
	private DatePicker dp_choose;
	private ImageView ok;// 确认
	private ImageView close;// 取消
	/**
	 * Null until the picker's onChange has run, so pressing ok before that passes null to the
	 * listener.
	 */
	private String date;

	// 接口监听
	private OnDateChangeListener onDateChangeListener;

	public void setOnDateChangeListener(OnDateChangeListener listener) {
		this.onDateChangeListener = listener;
	}

	public ChooseBirthDate(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.choose_birth_date_layout, null);
		dp_choose = (DatePicker) view.findViewById(R.id.choose_date);

		ok = (ImageView) view.findViewById(R.id.btn_ok);
		close = (ImageView) view.findViewById(R.id.btn_return);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener, ok leaves the popup open and sends nothing.
				if (onDateChangeListener != null) {
					onDateChangeListener.getMyContent(date);
					dismiss();
				}
			}
		});

		dp_choose.setOnChangeListener(dp_onchanghelistener);

		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Created by a field initializer, so it is ready before the constructor registers it with the
	 * picker.
	 */
	DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {

		@Override
		public void onChange(int year, int month, int day, int day_of_week) {
			// For example, year 1990, month 5 and day 9 give "1990-05-09".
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
	 * The update() call applies focus and outside touch, which are set only after the window is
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
