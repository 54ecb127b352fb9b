/*
 * Draws the adapter's items in a vertical column with the current item centred between two lines,
 * showing visibleItems rows. Dragging builds up scrollOffset; each time it passes half a row, the
 * current item moves one step through setCurrentItem, which notifies all changing listeners.
 * Releasing resets the offset so the current row snaps back to the centre. Text size decides row
 * height, measured height and default width, so setTextSize and setVisibleItems both request a new
 * layout.
 */
package com.fenbetec.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belritia.wheelview.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列适配器的各项，中间一行为当前项；上下拖动逐项切换
 */
public class WheelView extends View {
	private static final int DEF_VISIBLE_ITEMS = 5;

	/**
	 * Null means no items; getItemsCount then returns 0, and drawing and touch do nothing.
	 */
	private WheelAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private float textSize;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Duplicates are allowed; a listener added twice is called twice per change.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * lastTouchY gives each move's delta, and scrollOffset is the drag left over after the row
	 * switches, added to each row's drawn position.
	 */
	private float lastTouchY;
	private float scrollOffset;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 18 scaled pixels, for example 36 pixels at a scaled density of 2.
		textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
		setTextSize(textSize);
	}

	/** 设置文字大小（像素） */
	public void setTextSize(float size) {
		textSize = size;
		itemPaint.setTextSize(size);
		currentPaint.setTextSize(size);
		requestLayout();
		invalidate();
	}

	/** 设置适配器；当前项保持不变（超出新数据范围时退到最后一项） */
	public void setViewAdapter(WheelAdapter adapter) {
		this.viewAdapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			// Moves back to the last item when out of range, or to 0 for an empty adapter; no
			// listener is notified here.
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设置当前项；与原值不同时通知监听 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// Ignored with no items, so the index stays as it was.
		if (count == 0) {
			return;
		}
		// Clamped into range: 99 with 24 items becomes 23.
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		// Listeners are notified only on a real change, with old and new indexes.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Iterates over a copy, so a listener that adds listeners during the callback does not
		// break the loop.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemHeight() {
		// Row height is twice the text size, truncated: 36 gives 72.
		return (int) (textSize * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Five rows of 72 give 360 plus vertical padding, then adjusted to the parent's spec by
		// resolveSize.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// Only with no width limit is width estimated as characters times textSize, with at
			// least 4 characters; a label of 3 characters at 36 gives 4 * 36 = 144 plus padding.
			int max = viewAdapter == null ? 4 : Math.max(4, viewAdapter.getMaximumLength());
			width = (int) (max * textSize) + getPaddingLeft() + getPaddingRight();
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// The two lines mark the band of the current item, one row high and centred vertically.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// One more row than half is drawn on each side, so rows moving in during a drag are
		// already drawn; 5 visible gives 3 each side.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			// Offset by the index distance from the current row plus the live drag; textSize / 3
			// lowers the baseline toward the row's centre.
			float y = centerY + (i - currentItem) * itemHeight + scrollOffset + textSize / 3;
			canvas.drawText(viewAdapter.getItem(i), centerX, y, i == currentItem ? currentPaint : itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled or empty wheel declines the gesture so it goes elsewhere.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			scrollOffset = 0;
			if (getParent() != null) {
				// Stops a scrolling parent from taking the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			// 每拖过一行切换一项：向上拖动显示后面的项
			int itemHeight = getItemHeight();
			// With row height 72, dragging up 40 pixels gives -40, which is at or past -36, so the
			// offset becomes 32 and the next item is selected. The loops stop at the first and
			// last items, so past the ends the offset is not folded back.
			while (scrollOffset <= -itemHeight / 2f && currentItem < getItemsCount() - 1) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			while (scrollOffset >= itemHeight / 2f && currentItem > 0) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The leftover offset is dropped on release, so the current item snaps back to the
			// centre.
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
