/*
 * Wheel adapter over an array that shows each element through toString; a null array acts as an
 * empty one.
 */
package com.fenbetec.select.adapters;

import android.content.Context;

import com.belritia.wheelview.WheelAdapter;

/**
 * 数组滚轮适配器：每一项显示数组元素的文字
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		// A missing array, an index out of range or a null element give an empty label rather than
		// an exception.
		if (items == null || index < 0 || index >= items.length || items[index] == null) {
			return "";
		}
		return items[index].toString();
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public int getMaximumLength() {
		// Length in characters of the longest label, which WheelView uses to estimate width; "05时"
		// counts 3.
		int max = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			max = Math.max(max, getItem(i).length());
		}
		return max;
	}
}
