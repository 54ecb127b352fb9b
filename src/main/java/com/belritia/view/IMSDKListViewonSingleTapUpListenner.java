/*
 * Declares a no-argument callback, onSingleTapUp, for implementers.
 */
package com.belritia.view;

public interface IMSDKListViewonSingleTapUpListenner {
	public void onSingleTapUp();
}
