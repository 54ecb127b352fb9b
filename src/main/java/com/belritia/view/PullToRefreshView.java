/*
 * All pulling is done through the header's top margin: it rests at minus the header height, hiding
 * the header above the content; dragging down raises it toward 0 to reveal the header, and
 * dragging up lowers it so the content and footer slide up. mPullState records the direction of
 * the current gesture, set once in isRefreshViewScroll, while mHeaderState and mFooterState record
 * the label stage. While either stage is REFRESHING no new pull starts, until the matching
 * complete method is called. The addView override keeps the footer as the last child.
 */
package com.belritia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局
 * 
 * Wraps one content view (list, grid or scroll view). Pulling down while the content is at its top
 * shows the header; released past the header height it calls
 * {@link OnHeaderRefreshListener#onHeaderRefresh}. Pulling up while the content is at its bottom
 * does the same with the footer and {@link OnFooterRefreshListener#onFooterRefresh}. The screen
 * ends each refresh with onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Label stages for mHeaderState and mFooterState; both fields start at 0, which matches none
	 * of these, until a pull sets them.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * Gesture direction for mPullState; PULL_NONE means the current gesture has not been claimed
	 * as a pull.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_UP_STATE = 1;
	private static final int PULL_DOWN_STATE = 2;

	private View mHeaderView;
	private View mFooterView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	/**
	 * Raw screen Y of the last handled event; screen coordinates do not shift when the margin
	 * moves this view's children.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private int mHeaderState;
	private int mFooterState;
	private int mPullState;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		// A 60 dp header and a 50 dp footer, e.g. 120 and 100 px at density 2; every pull
		// threshold is built from these two heights.
		mHeaderViewHeight = (int) (60 * density);
		mFooterViewHeight = (int) (50 * density);

		LinearLayout header = new LinearLayout(getContext());
		header.setOrientation(LinearLayout.HORIZONTAL);
		header.setGravity(Gravity.CENTER);
		mHeaderProgressBar = new ProgressBar(getContext());
		mHeaderProgressBar.setVisibility(View.GONE);
		header.addView(mHeaderProgressBar, new LayoutParams((int) (24 * density), (int) (24 * density)));
		LinearLayout texts = new LinearLayout(getContext());
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		mHeaderTextView = new TextView(getContext());
		mHeaderTextView.setText("下拉刷新");
		mHeaderUpdateTextView = new TextView(getContext());
		mHeaderUpdateTextView.setVisibility(View.GONE);
		texts.addView(mHeaderTextView);
		texts.addView(mHeaderUpdateTextView);
		header.addView(texts);
		mHeaderView = header;
		LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// The negative top margin hides the header above the view; this margin is the single value
		// each pull changes.
		hp.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, hp);

		LinearLayout footer = new LinearLayout(getContext());
		footer.setOrientation(LinearLayout.HORIZONTAL);
		footer.setGravity(Gravity.CENTER);
		mFooterProgressBar = new ProgressBar(getContext());
		mFooterProgressBar.setVisibility(View.GONE);
		footer.addView(mFooterProgressBar, new LayoutParams((int) (24 * density), (int) (24 * density)));
		mFooterTextView = new TextView(getContext());
		mFooterTextView.setText("上拉加载更多");
		footer.addView(mFooterTextView);
		mFooterView = footer;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If no content child was added, this still attaches the footer once inflation ends;
		// addFooterView does nothing when the footer already has a parent.
		addFooterView();
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// mFooterView is still null when init adds the header, so the check skips reordering then;
		// for each content child the footer is removed and appended again so it stays last.
		if (child != mHeaderView && child != mFooterView && mFooterView != null) {
			// 底部视图始终排在内容之后
			if (mFooterView.getParent() == this) {
				removeView(mFooterView);
			}
			addFooterView();
		}
	}

	private void addFooterView() {
		if (mFooterView.getParent() == null) {
			// super.addView avoids re-entering the reordering in the override; index -1 appends at
			// the end.
			super.addView(mFooterView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		}
	}

	/** Pulling moves the header and the footer in, so this view scrolls either way. */
	@Override
	public boolean canScrollVertically(int direction) {
		return true;
	}

	/** 内容视图：头部之后的第一个子视图 */
	private View getContentView() {
		// Returns the first child that is neither header nor footer, so only one content view
		// takes part in pull detection.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mFooterView) {
				return child;
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		// Each down resets the pull state; a move is taken over only once isRefreshViewScroll
		// claims it, and until then the content gets the events.
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// Returning true takes the rest of the gesture, so later moves arrive in onTouchEvent
			// with mPullState already set.
			if (isRefreshViewScroll(deltaY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			// Claiming the down keeps this view in the gesture when no child handles it.
			return true;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// A gesture that reaches this method unclaimed is swallowed until it passes the slop
			// in a direction the content cannot scroll.
			if (mPullState == PULL_NONE && !isRefreshViewScroll(deltaY)) {
				return true;
			}
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			// Each move passes only the change since the previous event, so the margin accumulates
			// half of every step.
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				// Down pull: released with the header fully shown (margin 0 or more) starts a
				// refresh; otherwise the header slides back to hidden.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				// Up pull: the margin must reach minus (header + footer height), e.g. -220 at
				// density 2, i.e. the content has moved up a full footer height past its rest
				// position.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			// Reset so the next gesture must be claimed afresh.
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 是否应当由本布局处理这次拖动 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull starts while a refresh or a load is running.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		View content = getContentView();
		// Moves shorter than the system touch slop are left to the content.
		if (content == null || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		// canScrollVertically(-1) false means the content is at its top, so a downward drag
		// becomes a pull-down.
		if (deltaY > 0 && !content.canScrollVertically(-1)) {
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		// canScrollVertically(1) false means the content is at its bottom, so an upward drag
		// becomes a pull-up.
		if (deltaY < 0 && !content.canScrollVertically(1)) {
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Margin 0 or more means the header is fully in view; the stage guard sets this label only
		// once per change.
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("松开后刷新");
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight) {
			mHeaderTextView.setText("下拉刷新");
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Measured past the resting margin: a margin at or below -(header + footer height) means
		// the footer is fully revealed.
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText("松开后加载");
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight) {
			mFooterTextView.setText("上拉加载更多");
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** 拖动距离减半后移动头部 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// Half the finger distance moves the header, e.g. a 40 px drag takes the margin from -120
		// to -100.
		float newTopMargin = params.topMargin + deltaY * 0.5f;
		// Once an up pull is back at or above the rest margin, downward moves leave it unchanged,
		// so it cannot turn into revealing the header.
		if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= mHeaderViewHeight) {
			return params.topMargin;
		}
		// Likewise, a down pull that is back at or below the rest margin ignores upward moves, so
		// the content is not pushed up.
		if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= mHeaderViewHeight) {
			return params.topMargin;
		}
		// The cast truncates toward zero, e.g. -120 + 7 * 0.5 = -116.5 becomes -116.
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		return params.topMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 holds the header fully visible while the listener works;
		// onHeaderRefreshComplete hides it and allows new pulls.
		setHeaderTopMargin(0);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the content raised by one footer height so the footer stays visible while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText("加载中...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 头部刷新结束，收起头部 */
	public void onHeaderRefreshComplete() {
		// Returns the margin to its rest position and resets the header label and stage.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/** 底部加载结束，收起底部 */
	public void onFooterRefreshComplete() {
		// Footer loading is also shown through the header margin, so completing it restores the
		// same rest margin.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	/** 显示上次更新时间 */
	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
			mHeaderUpdateTextView.setText("更新于：" + lastUpdated);
		} else {
			mHeaderUpdateTextView.setVisibility(View.GONE);
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载监听 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
