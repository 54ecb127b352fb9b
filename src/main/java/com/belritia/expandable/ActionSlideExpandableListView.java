/*
 * ListView that wraps any adapter so each row can show or hide a child view and report clicks on
 * chosen buttons inside it. setAdapter puts a WrapperAdapter in front of the given adapter, and
 * every getView passes through bindRow, which sets visibility from openPosition and attaches click
 * listeners. A toggle click changes openPosition and asks the wrapper to redraw. The listener and
 * button ids are read at bind time, so rows bound later pick up the latest values.
 */
package com.belritia.expandable;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belritia.app.R;

/**
 * 可展开操作区的列表：每行点击 expandable_toggle_button 展开/收起该行的 expandable 区域
 * （同一时间只展开一行）；操作区里 setItemActionListener 给出的按钮被点击时通知 OnActionClickListener
 */
public class ActionSlideExpandableListView extends ListView {
	private OnActionClickListener listener;
	/**
	 * Empty by default, so bindRow's button loop does nothing until setItemActionListener runs.
	 */
	private int[] buttonIds = new int[0];
	/**
	 * -1 means no row is open; it holds a list position, not an item id.
	 */
	private int openPosition = -1;
	private WrapperAdapter wrapper;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置操作按钮的点击监听和这些按钮的 id */
	public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Reset so that a new adapter does not open the row at the old index.
		openPosition = -1;
		wrapper = adapter == null ? null : new WrapperAdapter(adapter);
		super.setAdapter(wrapper);
	}

	/**
	 * Runs on every getView, so recycled rows get visibility, check state and listeners reset for
	 * their new position.
	 */
	private void bindRow(View row, final int position) {
		View toggle = row.findViewById(R.id.expandable_toggle_button);
		View expandable = row.findViewById(R.id.expandable);
		boolean open = position == openPosition;
		if (expandable != null) {
			expandable.setVisibility(open ? View.VISIBLE : View.GONE);
		}
		if (toggle != null) {
			if (toggle instanceof CompoundButton) {
				((CompoundButton) toggle).setChecked(open);
			}
			toggle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the open row closes it, and clicking another row replaces it; e.g.
					// with row 2 open, a click on row 5 leaves only row 5 open.
					openPosition = openPosition == position ? -1 : position;
					// The redraw makes getView run again, and bindRow applies the new state to the
					// visible rows.
					wrapper.notifyDataSetChanged();
				}
			});
		}
		for (int id : buttonIds) {
			View button = row.findViewById(id);
			if (button != null) {
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onClick(ActionSlideExpandableListView.this, v, position);
						}
					}
				});
			}
		}
	}

	/** 包装原适配器，为每一行接上展开和按钮事件 */
	private class WrapperAdapter extends BaseAdapter {
		private final ListAdapter inner;

		WrapperAdapter(ListAdapter inner) {
			this.inner = inner;
			// Forwards the inner adapter's change and invalidation events, so the list refreshes
			// when the inner data changes.
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = inner.getView(position, convertView, parent);
			bindRow(row, position);
			return row;
		}
	}

	/** 操作按钮点击：listView 为本列表，buttonview 为被点的按钮，position 为行号 */
	public interface OnActionClickListener {
		void onClick(View listView, View buttonview, int position);
	}
}
