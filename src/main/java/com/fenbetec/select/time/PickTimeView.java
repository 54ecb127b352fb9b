/*
 * Shows three wheels: the next 30 days starting today, hours 0 to 23 and minutes 0 to 59, with the
 * hour and minute wheels hidden unless the view type is 2. Every change on any wheel recomputes
 * the selected time from todayStart plus the day index, and also hour and minute in type 2, then
 * passes it in milliseconds to the listener.
 */
package com.fenbetec.select.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择控件：类型 1 只选日期（今天起 30 天），类型 2 选日期、时、分；
 * 每次变化把选中的时间（毫秒）交给 onSelectedChangeListener
 */
public class PickTimeView extends LinearLayout implements OnWheelChangedListener {
	/**
	 * Number of day entries; index 0 is today.
	 */
	private static final int DAYS = 30;
	private WheelView wvDay;
	private WheelView wvHour;
	private WheelView wvMinute;
	private int viewType = 1;
	/**
	 * Local midnight of the day init ran; selections are offsets from it, so a view kept past
	 * midnight still counts from that day.
	 */
	private long todayStart;
	private onSelectedChangeListener listener;

	public PickTimeView(Context context) {
		super(context);
		init();
	}

	public PickTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		todayStart = c.getTimeInMillis();
		// Month, day and short weekday name, formatted with the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 EEE");
		String[] days = new String[DAYS];
		for (int i = 0; i < DAYS; i++) {
			days[i] = sdf.format(c.getTime());
			// c moves one day per label, after todayStart has already been read from it.
			c.add(Calendar.DATE, 1);
		}
		String[] hours = new String[24];
		for (int i = 0; i < 24; i++) {
			hours[i] = i + "时";
		}
		String[] minutes = new String[60];
		for (int i = 0; i < 60; i++) {
			minutes[i] = i + "分";
		}
		Calendar now = Calendar.getInstance();
		// Day weight 2 against 1 for hour and minute, so the day column is twice as wide.
		wvDay = addWheel(days, 0, 2);
		// Labels start at 0, so an index equals the hour or minute.
		wvHour = addWheel(hours, now.get(Calendar.HOUR_OF_DAY), 1);
		wvMinute = addWheel(minutes, now.get(Calendar.MINUTE), 1);
		// The initial type 1 hides the time wheels.
		setViewType(viewType);
	}

	private WheelView addWheel(String[] items, int current, int weight) {
		WheelView wheel = new WheelView(getContext());
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), items));
		// The wheel is positioned before this view listens to it, so init makes no callbacks.
		wheel.setCurrentItem(current);
		wheel.addChangingListener(this);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
		return wheel;
	}

	/** 1：只选日期；2：选日期和时间 */
	public void setViewType(int type) {
		viewType = type;
		int timeVisibility = type == 2 ? VISIBLE : GONE;
		wvHour.setVisibility(timeVisibility);
		wvMinute.setVisibility(timeVisibility);
	}

	public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
		this.listener = listener;
	}

	/** 当前选中的时间（毫秒） */
	private long getSelectedTime() {
		// Day index 2 in type 2 with hour 14 and minute 30 gives midnight today plus two days, at
		// 14:30; in type 1 it gives midnight of that day. Seconds are always zero.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(todayStart);
		c.add(Calendar.DATE, wvDay.getCurrentItem());
		// In type 1 the hidden wheels keep their positions but are not read.
		if (viewType == 2) {
			c.set(Calendar.HOUR_OF_DAY, wvHour.getCurrentItem());
			c.set(Calendar.MINUTE, wvMinute.getCurrentItem());
		}
		return c.getTimeInMillis();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (listener != null) {
			listener.onSelected(this, getSelectedTime());
		}
	}

	public interface onSelectedChangeListener {
		void onSelected(PickTimeView view, long timeMillis);
	}
}
