/*
 * Gives a wheel its items by index, their count and a maximum length.
 */
package com.belritia.wheelview;

public interface WheelAdapter {
	public String getItem(int index);

	public int getItemsCount();

	public int getMaximumLength();
}
