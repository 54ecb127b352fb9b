/*
 * Callback that receives a wheel together with its old and new values.
 */
package com.belritia.wheelview;

public interface OnWheelChangedListener {

	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
