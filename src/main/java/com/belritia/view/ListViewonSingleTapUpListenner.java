/*
 * Single-method callback with no arguments, named for a single tap-up.
 */
package com.belritia.view;

public interface ListViewonSingleTapUpListenner {
	void onSingleTapUp();
}
