/*
 * Shows two wheels side by side, hours 00 to 23 and minutes 00 to 59, both starting at the current
 * device time. The picker listens to both wheels and forwards the current hour and minute indexes
 * to one OnChangeListener; because the labels start at 0, an index equals its value.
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
 * 时间选择器：时、分两个滚轮，初始为当前时间；每次变化（以及设置监听时）报告时、分
 */
public class TimePicker extends LinearLayout implements OnWheelChangedListener {
	private WheelView mHour;
	private WheelView mMinute;
	private OnChangeListener onChangeListener;

	public TimePicker(Context context) {
		super(context);
		init();
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		Calendar now = Calendar.getInstance();
		mHour = addWheel(labels(24, "时"), now.get(Calendar.HOUR_OF_DAY));
		// Each wheel is positioned before it gets the listener, so setting the initial time makes
		// no onChanged call while mMinute is still unassigned.
		mMinute = addWheel(labels(60, "分"), now.get(Calendar.MINUTE));
	}

	private WheelView addWheel(String[] items, int current) {
		WheelView wheel = new WheelView(getContext());
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
		wheel.setCurrentItem(current);
		wheel.addChangingListener(this);
		// Zero width with weight 1 makes the two wheels share the row width equally.
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	private static String[] labels(int count, String unit) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			// A leading zero is added below 10: i 5 with "时" gives "05时", and i 12 gives "12时".
			items[i] = (i < 10 ? "0" + i : "" + i) + unit;
		}
		return items;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		notifyChange();
	}

	private void notifyChange() {
		if (onChangeListener != null) {
			// Reports item indexes, which equal the hour and minute values.
			onChangeListener.onChange(mHour.getCurrentItem(), mMinute.getCurrentItem());
		}
	}

	/** 设置监听，并立即报告当前时间 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
		// The new listener is called at once with the current time; passing null just clears it.
		notifyChange();
	}

	public interface OnChangeListener {
		void onChange(int hour, int munite);
	}
}
