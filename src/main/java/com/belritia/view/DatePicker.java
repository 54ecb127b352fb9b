/*
 * Three-wheel date picker whose wheel indexes map directly to dates: year index is year minus
 * 1900, month index is the Calendar month 0-11, and day index is day minus one. A change on the
 * year or month wheel rebuilds the day wheel for that month's length before the listener is told;
 * every change, and setting the listener, reports the selected date.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * 日期选择器：年、月、日三个滚轮，初始为今天；每次变化（以及设置监听时）报告年、月（1-12）、日、星期（1=周日）
 */
public class DatePicker extends LinearLayout implements OnWheelChangedListener {
	private static final int START_YEAR = 1900;
	private WheelView mYear;
	private WheelView mMonth;
	private WheelView mDay;
	private OnChangeListener onChangeListener;

	public DatePicker(Context context) {
		super(context);
		init();
	}

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		Calendar today = Calendar.getInstance();
		// The year wheel ends 20 years after the current year.
		int endYear = today.get(Calendar.YEAR) + 20;
		mYear = addWheel(labels(START_YEAR, endYear, "年"), today.get(Calendar.YEAR) - START_YEAR);
		mMonth = addWheel(labels(1, 12, "月"), today.get(Calendar.MONTH));
		// Day labels start at the current month's length; onChanged recomputes them when the year
		// or month moves.
		mDay = addWheel(labels(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), "日"),
				today.get(Calendar.DAY_OF_MONTH) - 1);
	}

	private WheelView addWheel(String[] items, int current) {
		WheelView wheel = new WheelView(getContext());
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
		wheel.setCurrentItem(current);
		wheel.addChangingListener(this);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static String[] labels(int from, int to, String unit) {
		String[] items = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			items[i - from] = i + unit;
		}
		return items;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel != mDay) {
			// 年、月变化后更新当月天数
			Calendar c = Calendar.getInstance();
			// clear() drops the current time fields so only the set year, month and day count.
			c.clear();
			c.set(START_YEAR + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
			int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Keeps the chosen day within the new month: the 31st (index 30) moved to a 30-day
			// month gives min(30, 29) = 29, the 30th.
			int day = Math.min(mDay.getCurrentItem(), days - 1);
			mDay.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), labels(1, days, "日")));
			mDay.setCurrentItem(day);
		}
		notifyChange();
	}

	private void notifyChange() {
		if (onChangeListener != null) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(START_YEAR + mYear.getCurrentItem(), mMonth.getCurrentItem(), mDay.getCurrentItem() + 1);
			// Calendar months are 0-based, so one is added for the listener.
			onChangeListener.onChange(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
					c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_WEEK));
		}
	}

	/** 设置监听，并立即报告当前日期 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
		notifyChange();
	}

	public interface OnChangeListener {
		void onChange(int year, int month, int day, int day_of_week);
	}
}
