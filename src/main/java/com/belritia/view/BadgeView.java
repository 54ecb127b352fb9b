/*
 * Small red rounded counter label laid over a corner of a target view. The constructor styles and
 * hides it, and when given a target wraps that target in a private FrameLayout container and adds
 * itself on top; show() makes it visible. Position and margin setters store values and reapply
 * FrameLayout gravity and margins, which only takes effect once the badge sits in that container.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标（小红点数字）：贴在目标视图的一角。目标视图被放进一个 FrameLayout，角标浮在其上；
 * 同一目标再建角标时复用这个 FrameLayout（先移除旧角标）。
 */
public class BadgeView extends TextView {
	private static final int POSITION_TOP_LEFT = 1;
	private static final int POSITION_TOP_RIGHT = 2;
	private static final int POSITION_BOTTOM_LEFT = 3;
	private static final int POSITION_BOTTOM_RIGHT = 4;
	private static final int POSITION_CENTER = 5;

	/**
	 * Any value other than 1, 3, 4 or 5 falls to the top-right case.
	 */
	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;

	/** 包住目标视图的容器 */
	private static class BadgeContainer extends FrameLayout {
		BadgeContainer(Context context) {
			super(context);
		}
	}

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		setMinWidth((int) (16 * density));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(8 * density);
		setBackground(bg);
		// Default distance from the target edges is 5dp, e.g. 10px at density 2.
		badgeMarginH = badgeMarginV = (int) (5 * density);
		// Hidden until show() is called.
		setVisibility(View.GONE);
		if (target != null) {
			applyTo(target);
		}
	}

	private void applyTo(View target) {
		ViewParent parent = target.getParent();
		BadgeContainer container;
		if (parent instanceof BadgeContainer) {
			container = (BadgeContainer) parent;
			// Walks backwards so removing a child does not shift the indexes still to visit; this
			// drops earlier badges so one target carries one badge.
			for (int i = container.getChildCount() - 1; i >= 0; i--) {
				if (container.getChildAt(i) instanceof BadgeView) {
					container.removeViewAt(i);
				}
			}
		} else if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// The container takes the target's slot and layout params so the surrounding layout is
			// unchanged; the target then fills the container.
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			group.removeView(target);
			container = new BadgeContainer(getContext());
			group.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			// Without a ViewGroup parent the badge is never attached, and later setters leave its
			// params untouched.
			return;
		}
		// Added last so it draws above the target; its 16dp height with the 8dp corner radius
		// gives fully rounded ends.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				(int) (16 * getResources().getDisplayMetrics().density)));
		applyLayoutParams();
	}

	private void applyLayoutParams() {
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(0, 0, 0, 0);
			break;
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
			break;
		}
		setLayoutParams(lp);
	}

	/** 角标位置：1 左上，2 右上，3 左下，4 右下，5 居中 */
	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
		applyLayoutParams();
	}

	/** 角标离目标边缘的水平、竖直距离（dp） */
	public void setBadgeMargin(int horizontal, int vertical) {
		float density = getResources().getDisplayMetrics().density;
		// Truncates: setBadgeMargin(3, 4) at density 1.5 gives 4px and 6px.
		badgeMarginH = (int) (horizontal * density);
		badgeMarginV = (int) (vertical * density);
		applyLayoutParams();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
