/*
 * List view that feeds every touch to a gesture detector while still passing it to the normal list
 * handling, whose result is returned. A mostly horizontal left fling on a row the delete listener
 * accepts shifts that row left; a right fling, a tap or a mostly vertical scroll shifts it back.
 * At most one row is shifted at a time.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可左滑删除的列表：向左滑动一行（且 isCandelete 允许）时该行左移露出删除区域，向右滑动收回并通知 onBack；
 * 轻点通知 ListViewonSingleTapUpListenner；deleteItem() 在删除后收回已滑开的行。
 */
public class DelSlideListView extends ListView implements GestureDetector.OnGestureListener {
	private final GestureDetector mDetector;
	private OnDeleteListioner mOnDeleteListioner;
	private ListViewonSingleTapUpListenner mSingleTapUpListenner;
	/**
	 * The row view currently shifted left, or null when none is.
	 */
	private View mSlidView;

	public DelSlideListView(Context context) {
		super(context);
		mDetector = new GestureDetector(context, this);
	}

	public DelSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, this);
	}

	public DelSlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDetector = new GestureDetector(context, this);
	}

	public void setDeleteListioner(OnDeleteListioner listener) {
		mOnDeleteListioner = listener;
	}

	public void setSingleTapUpListenner(ListViewonSingleTapUpListenner listener) {
		mSingleTapUpListenner = listener;
	}

	/** 删除完成：收回滑开的行 */
	public void deleteItem() {
		closeSlid();
	}

	private void closeSlid() {
		if (mSlidView != null) {
			mSlidView.setTranslationX(0);
			mSlidView = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's return value is ignored, so gesture handling never blocks list scrolling
		// or item clicks.
		mDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings that are more vertical than horizontal are left to the list.
		if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
			return false;
		}
		int position = pointToPosition((int) e1.getX(), (int) e1.getY());
		if (velocityX < 0) {
			if (position != INVALID_POSITION && mOnDeleteListioner != null
					&& mOnDeleteListioner.isCandelete(position)) {
				closeSlid();
				// List children hold only visible rows, so the adapter position is offset by the
				// first visible position.
				View row = getChildAt(position - getFirstVisiblePosition());
				if (row != null) {
					// Shifts by a fifth of the row width, e.g. -216px for a 1080px row.
					row.setTranslationX(-row.getWidth() / 5f);
					mSlidView = row;
				}
				return true;
			}
		} else if (mSlidView != null) {
			closeSlid();
			if (mOnDeleteListioner != null) {
				// onBack is called only when an open row was closed by this fling.
				mOnDeleteListioner.onBack();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (mSlidView != null) {
			closeSlid();
		}
		if (mSingleTapUpListenner != null) {
			mSingleTapUpListenner.onSingleTapUp();
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (mSlidView != null && Math.abs(distanceY) > Math.abs(distanceX)) {
			closeSlid();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
}
