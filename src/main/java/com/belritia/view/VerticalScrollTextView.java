/*
 * A TextView that scrolls its own text vertically with a scroll bar. When the text overflows, it
 * keeps an enclosing scrolling parent from taking the gesture, starting with the touch down.
 */
package com.belritia.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可在限定高度内上下滚动的文字（嵌在 ScrollView 中时由自己处理滑动）
 */
public class VerticalScrollTextView extends TextView {

	public VerticalScrollTextView(Context context) {
		super(context);
		init();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The movement method lets dragging scroll the text inside the view's fixed height.
		setMovementMethod(ScrollingMovementMethod.getInstance());
		setVerticalScrollBarEnabled(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The parent is blocked only on the down and only when the text can scroll in some
		// direction, so text that fits leaves the parent scrolling as usual.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null
				&& (canScrollVertically(1) || canScrollVertically(-1))) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
