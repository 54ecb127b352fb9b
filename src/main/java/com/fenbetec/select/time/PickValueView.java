/*
 * Holds one wheel over an array of arbitrary values. Each change reports the value at the new
 * index as the left value, with middle and right null. The wheel stays empty until setValueData
 * supplies values.
 */
package com.fenbetec.select.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenbetec.select.OnWheelChangedListener;
import com.fenbetec.select.WheelView;
import com.fenbetec.select.adapters.ArrayWheelAdapter;

/**
 * 数值选择控件：一个滚轮选一组值中的一个，变化时交给 onSelectedChangeListener
 * （左、中、右三个值，只有一个滚轮时中、右为 null）
 */
public class PickValueView extends LinearLayout implements OnWheelChangedListener {
	private WheelView wvLeft;
	/**
	 * Kept so a wheel index maps back to the original object, since the adapter only shows
	 * toString.
	 */
	private Object[] leftValues;
	private onSelectedChangeListener listener;

	public PickValueView(Context context) {
		super(context);
		init();
	}

	public PickValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		wvLeft = new WheelView(getContext());
		wvLeft.addChangingListener(this);
		addView(wvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/** 设置可选的值和默认选中的值 */
	public void setValueData(Object[] values, Object defValue) {
		leftValues = values;
		// setViewAdapter keeps the previous index while still in range, so index 3 with 10 new
		// values stays 3 unless a default is matched below.
		wvLeft.setViewAdapter(new ArrayWheelAdapter<Object>(getContext(), values));
		for (int i = 0; i < values.length; i++) {
			// The first equal element is selected; each element must be non-null since equals is
			// called on it. With no match the index is left unchanged, and a changed index already
			// calls onChanged here.
			if (values[i].equals(defValue)) {
				wvLeft.setCurrentItem(i);
				break;
			}
		}
	}

	public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (listener != null && leftValues != null) {
			// newValue is the new wheel index, read straight into leftValues.
			listener.onSelected(this, leftValues[newValue], null, null);
		}
	}

	public interface onSelectedChangeListener {
		void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
	}
}
