/*
 * Callback receiving a scroll view with its new and previous x and y positions.
 */
package com.belritia.view;

public interface ObservableScrollViewListener {
       void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
