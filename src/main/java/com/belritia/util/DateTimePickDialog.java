/*
 * Builds an alert dialog with a date picker above a 24-hour time picker, both set from the given
 * Calendar. getInstance shows the dialog at once, so the listener is attached afterwards through
 * the chained setOnDateTimeSetListener. That works because the confirm button reads the listener
 * only when it is tapped.
 */
package com.belritia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期时间选择对话框：getInstance 打开对话框（初始为 calendar 的时间），点“确定”时把选择交给 OnDateTimeSetListener（月份从 0 起）
 */
public class DateTimePickDialog {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private OnDateTimeSetListener onDateTimeSetListener;

	public interface OnDateTimeSetListener {
		void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear, int dayOfMonth,
				int hourOfDay, int minute);
	}

	public static DateTimePickDialog getInstance(Context context, Calendar calendar, String title) {
		DateTimePickDialog dialog = new DateTimePickDialog();
		dialog.show(context, calendar, title);
		return dialog;
	}

	/**
	 * Only year, month, day, hour and minute are read from the Calendar; seconds are dropped.
	 */
	private void show(Context context, Calendar calendar, String title) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(context);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker = new TimePicker(context);
		timePicker.setIs24HourView(true);
		// setHour and setMinute need API level 23 or higher.
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no listener set, tapping the button only closes the dialog, as
						// AlertDialog does after any button.
						if (onDateTimeSetListener != null) {
							onDateTimeSetListener.onDateTimeSet(datePicker, timePicker, datePicker.getYear(),
									datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(),
									timePicker.getMinute());
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	public DateTimePickDialog setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.onDateTimeSetListener = listener;
		return this;
	}
}
