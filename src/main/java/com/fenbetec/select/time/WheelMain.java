/*
 * Fills wheels found by id in a given view and reads the choices back as strings. Date mode uses
 * the year, month and day ids for year, month and day; the house mode reuses the same three ids
 * for 室, 厅 and 卫; time mode uses hour and min. An init method must run before the matching
 * getters, since they read wheels and arrays that only the init methods assign.
 */
package com.fenbetec.select.time;

import android.view.View;

import com.belritia.app.R;
import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;

import java.util.Calendar;

/**
 * 日期、时间、户型滚轮的控制：在给定视图里找到三个（或两个）滚轮并填数据，读出选择结果
 * 
 * 日期和户型用布局里的 year / month / day 三个滚轮，时间用 hour / min 两个滚轮。
 */
public class WheelMain {
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	/** 屏幕高度，决定滚轮文字大小 */
	public int screenheight;
	private int startYear;
	private String[] years;
	private String[] shis;
	private String[] tings;
	private String[] weis;

	public WheelMain(View view) {
		this(view, false);
	}

	/** hasSelectTime：视图用于时间或户型选择（滚轮在各 init 方法中按所选内容查找） */
	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
	}

	private float textSize() {
		// Integer division first: a height of 1920 gives 19 * 3 = 57; left at 0 it gives 40, so
		// screenheight must be set before any init call.
		return screenheight > 0 ? (screenheight / 100) * 3 : 40;
	}

	private WheelView wheel(int id, String[] items, int current) {
		// The id must name a WheelView inside view; text size and visible rows are set before the
		// adapter and the current index.
		WheelView wheel = (WheelView) view.findViewById(id);
		wheel.setTextSize(textSize());
		wheel.setVisibleItems(5);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), items));
		wheel.setCurrentItem(current);
		return wheel;
	}

	private static String[] numbers(int from, int to, String suffix) {
		// Both ends are included: numbers(1, 12, "月") gives 12 items, "1月" to "12月".
		String[] items = new String[to - from + 1];
		for (int i = from; i <= to; i++) {
			items[i - from] = i + suffix;
		}
		return items;
	}

	/** 日期选择：今后的日期（发布、出行等），month 从 0 开始 */
	public void initDateTimePicker(int year, int month, int day) {
		int now = Calendar.getInstance().get(Calendar.YEAR);
		// With current year N and year N the range is N - 1 to N + 10; an earlier or later year
		// stretches the range to include it.
		initDate(Math.min(year, now - 1), Math.max(year, now) + 10, year, month, day);
	}

	/** 出生日期选择：1900 年至今年，month 从 0 开始 */
	public void initDateTimePicker1(int year, int month, int day) {
		int now = Calendar.getInstance().get(Calendar.YEAR);
		// Taking the larger of year and the current year keeps a later given year inside the
		// range.
		initDate(1900, Math.max(year, now), year, month, day);
	}

	private void initDate(int fromYear, int toYear, int year, int month, int day) {
		startYear = fromYear;
		years = numbers(fromYear, toYear, "年");
		// The year index is its offset from the first year.
		wv_year = wheel(R.id.year, years, year - fromYear);
		wv_month = wheel(R.id.month, numbers(1, 12, "月"), month);
		// day is 1-based, so its index is day - 1; the day count comes from the starting year and
		// month.
		wv_day = wheel(R.id.day, numbers(1, daysOfMonth(year, month), "日"), day - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 年、月变化后，日的范围随之变化
				int days = daysOfMonth(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem());
				// Index 30, the 31st, moving to a 30-day month gives days 30 and an index of 29.
				int current = Math.min(wv_day.getCurrentItem(), days - 1);
				wv_day.setViewAdapter(new ArrayWheelAdapter<String>(view.getContext(), numbers(1, days, "日")));
				wv_day.setCurrentItem(current);
			}
		};
		// One listener on both year and month; changes to the day wheel are not watched.
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	private static int daysOfMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear() resets every field, so only year, 0-based month and day 1 define the date.
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 时间选择：时、分（后两个参数不影响时间滚轮） */
	public void initDateTimePicker(int hour, int minute, int hourStep, int minuteStep) {
		// Lists start at 0, so an index equals the hour or minute.
		wv_hours = wheel(R.id.hour, numbers(0, 23, "时"), hour);
		wv_mins = wheel(R.id.min, numbers(0, 59, "分"), minute);
	}

	/** 户型选择（发布）：室 1-9，厅 0-9，卫 0-9 */
	public void getHuXingPicker() {
		// 室 starts at 1 here, so index 0 means 1.
		shis = numbers(1, 9, "");
		tings = numbers(0, 9, "");
		weis = numbers(0, 9, "");
		initHouse(false);
	}

	/** 户型筛选（列表）：室、厅、卫均为 0-9，0 表示不限 */
	public void getHousePicker() {
		shis = numbers(0, 9, "");
		tings = numbers(0, 9, "");
		weis = numbers(0, 9, "");
		initHouse(true);
	}

	private void initHouse(boolean zeroIsAny) {
		// The year, month and day wheels hold 室, 厅 and 卫, which getShi, getTing and getWei read by
		// index.
		wv_year = wheel(R.id.year, label(shis, "室", zeroIsAny), 0);
		wv_month = wheel(R.id.month, label(tings, "厅", zeroIsAny), 0);
		wv_day = wheel(R.id.day, label(weis, "卫", zeroIsAny), 0);
	}

	private static String[] label(String[] values, String unit, boolean zeroIsAny) {
		String[] items = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// In filter mode "0" shows as "不限"; "2" for 室 shows as "2室".
			items[i] = zeroIsAny && "0".equals(values[i]) ? "不限" : values[i] + unit;
		}
		return items;
	}

	private static String pad(int n) {
		return n < 10 ? "0" + n : "" + n;
	}

	/** 选中的日期：yyyy-MM-dd */
	public String getThreeTime() {
		// Index 2 gives startYear + 2, month index 0 gives "01", and day index 8 gives "09".
		return (startYear + wv_year.getCurrentItem()) + "-" + pad(wv_month.getCurrentItem() + 1) + "-"
				+ pad(wv_day.getCurrentItem() + 1);
	}

	/** 选中的出生日期：yyyy-MM-dd */
	public String getThreeTime1() {
		return getThreeTime();
	}

	/** 选中的时间：HH:mm */
	public String getTime1() {
		// Indexes 9 and 5 give "09:05".
		return pad(wv_hours.getCurrentItem()) + ":" + pad(wv_mins.getCurrentItem());
	}

	/** 选中的户型：X室   X厅   X卫 */
	public String getHuXing() {
		// Uses the raw values, so an unrestricted choice appears as "0", not "不限"; for example "3室
		// 2厅   1卫".
		return getShi() + "室   " + getTing() + "厅   " + getWei() + "卫";
	}

	public String getShi() {
		// Returns the value at the index of the wheel under the year id.
		return shis[wv_year.getCurrentItem()];
	}

	public String getTing() {
		return tings[wv_month.getCurrentItem()];
	}

	public String getWei() {
		return weis[wv_day.getCurrentItem()];
	}
}
