/*
 * Builds a bottom bar in code: each addItem call adds an equally wide cell with an icon over a
 * label and a hidden red badge, and keeps them as an Item whose list position is its index.
 * Tapping a cell, or releasing a badge after a short drag, calls setCheckedIndex, which restyles
 * every item and notifies OnItemChangedListener only when the index changes. setItemNewsCount
 * shows or hides a badge, and dragging a badge far enough hides it and calls the drag listener.
 * Nothing is checked until setCheckedIndex is first called.
 */
package com.belritia.developer.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部导航：每项一个图标（选中/未选中两张图）和文字，右上角可显示未读数；
 * 未读数的小红点可拖开清除（拖动距离超过一项宽度的一半），此时通知 OnDragPointViewOnDragListencer
 */
public class CustomRadioGroup extends LinearLayout {
	private final List<Item> items = new ArrayList<Item>();
	/**
	 * -1 means nothing is checked yet; addItem alone never changes it.
	 */
	private int checkedIndex = -1;
	private OnItemChangedListener onItemChangedListener;
	private OnDragPointViewOnDragListencer onDragListencer;

	private static class Item {
		ImageView image;
		TextView text;
		TextView badge;
		int imageRes;
		int checkedImageRes;
	}

	public CustomRadioGroup(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public CustomRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 添加一项：未选中图标、选中图标、文字 */
	public void addItem(int imageRes, int checkedImageRes, String text) {
		Context context = getContext();
		// Sizes below are dp times this factor, e.g. 24 dp at density 3 gives a 72 px icon.
		float density = getResources().getDisplayMetrics().density;
		final Item item = new Item();
		item.imageRes = imageRes;
		item.checkedImageRes = checkedImageRes;

		FrameLayout cell = new FrameLayout(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		column.setGravity(Gravity.CENTER);
		item.image = new ImageView(context);
		item.image.setImageResource(imageRes);
		column.addView(item.image, new LayoutParams((int) (24 * density), (int) (24 * density)));
		item.text = new TextView(context);
		item.text.setText(text);
		item.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		item.text.setGravity(Gravity.CENTER);
		column.addView(item.text);
		cell.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		item.badge = new TextView(context);
		item.badge.setTextColor(Color.WHITE);
		item.badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		item.badge.setGravity(Gravity.CENTER);
		GradientDrawable dot = new GradientDrawable();
		dot.setColor(Color.RED);
		dot.setCornerRadius(8 * density);
		item.badge.setBackground(dot);
		item.badge.setMinWidth((int) (16 * density));
		item.badge.setVisibility(View.GONE);
		FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				(int) (16 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// The badge starts centred in the cell, and this margin moves its centre 18 dp right of
		// the cell's centre, while the 24 dp icon spans 12 dp on each side of it.
		bp.leftMargin = (int) (18 * density);
		cell.addView(item.badge, bp);
		item.badge.setOnTouchListener(new BadgeDragListener(item));

		// The position is read before the add, so each click listener keeps its own cell's index;
		// items are never removed, so that index stays valid.
		final int index = items.size();
		items.add(item);
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCheckedIndex(index);
			}
		});
		// Width 0 with weight 1 gives every cell an equal share of the bar's width.
		addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public int getCheckedIndex() {
		return checkedIndex;
	}

	/** 选中一项；与原选中项不同时通知 OnItemChangedListener */
	public void setCheckedIndex(int index) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		// Re-selecting the current item restyles all items again but does not notify the listener.
		boolean changed = index != checkedIndex;
		checkedIndex = index;
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			boolean checked = i == index;
			item.image.setImageResource(checked ? item.checkedImageRes : item.imageRes);
			item.text.setSelected(checked);
			item.text.setTextColor(checked ? Color.parseColor("#43a3f4") : Color.GRAY);
		}
		if (changed && onItemChangedListener != null) {
			onItemChangedListener.onItemChanged();
		}
	}

	/** 设置某一项的未读数：0 及以下隐藏，超过 99 显示 99+ */
	public void setItemNewsCount(int index, int count) {
		if (index < 0 || index >= items.size()) {
			return;
		}
		TextView badge = items.get(index).badge;
		if (count <= 0) {
			badge.setVisibility(View.GONE);
		} else {
			// E.g. 7 shows "7" and 150 shows "99+"; hiding leaves the old text in place.
			badge.setText(count > 99 ? "99+" : String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		}
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		this.onItemChangedListener = listener;
	}

	public void setOnDragPointViewOnDragListencer(OnDragPointViewOnDragListencer listener) {
		this.onDragListencer = listener;
	}

	/** 拖开未读小红点即清除 */
	private class BadgeDragListener implements OnTouchListener {
		private final Item item;
		private float downX, downY;

		BadgeDragListener(Item item) {
			this.item = item;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			// Consuming DOWN is what delivers the later MOVE and UP events here, and it also keeps
			// the cell's click listener from seeing this touch, hence the performClick below.
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used because the translated badge moves under the
				// finger, which would skew view-relative coordinates.
				downX = event.getRawX();
				downY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				v.setTranslationX(event.getRawX() - downX);
				v.setTranslationY(event.getRawY() - downY);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float dx = event.getRawX() - downX;
				float dy = event.getRawY() - downY;
				v.setTranslationX(0);
				v.setTranslationY(0);
				View cell = (View) v.getParent();
				// E.g. in a 360 px cell the drag must exceed 180 px; a short CANCEL only snaps
				// back, while a short UP counts as a tap on the cell.
				if (Math.sqrt(dx * dx + dy * dy) > cell.getWidth() / 2f) {
					item.badge.setVisibility(View.GONE);
					if (onDragListencer != null) {
						onDragListencer.onDrag();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					cell.performClick();
				}
				return true;
			}
			return false;
		}
	}

	public interface OnItemChangedListener {
		void onItemChanged();
	}

	public interface OnDragPointViewOnDragListencer {
		void onDrag();
	}
}
