/*
 * Builds a price range popup in code: two decimal inputs and a confirm button in a white row. On
 * confirm, submit parses and checks both inputs, hands the result to the PriceListener and closes
 * the popup; on bad input it shows a toast and stays open. showAsDropDownp1 opens it below a given
 * view.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.util.ToastUtil;

/**
 * 价格区间筛选弹窗：填写最低价、最高价后确定。
 * 两项都不填时交出空数组（不按价格筛选）；只填一项时，未填的最低价为 0，未填的最高价为 -1（不限）。
 */
public class PriceMenu {
	private PopupWindow popupWindow;
	private Context context;
	private EditText mMin;
	private EditText mMax;
	private PriceListener priceListener;

	public PriceMenu(Context context) {
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		// Ten density-independent pixels of padding, e.g. 20 px at density 2.
		int pad = (int) (10 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(pad, pad, pad, pad);

		mMin = new EditText(context);
		mMin.setHint("最低价");
		mMin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		layout.addView(mMin, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView line = new TextView(context);
		line.setText(" - ");
		layout.addView(line);
		mMax = new EditText(context);
		mMax.setHint("最高价");
		mMax.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		layout.addView(mMax, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button ok = new Button(context);
		ok.setText("确定");
		layout.addView(ok);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable lets the PopupWindow close on outside touches and the back key.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void submit() {
		String min = mMin.getText().toString().trim();
		String max = mMax.getText().toString().trim();
		double[] values;
		// Both fields blank gives an empty array, meaning no price filter at all.
		if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
			values = new double[0];
		} else {
			double minPrice;
			double maxPrice;
			try {
				// A blank minimum becomes 0 and a blank maximum -1 for no upper limit: min blank
				// with max 50 gives {0, 50}; min 20 with max blank gives {20, -1}.
				minPrice = TextUtils.isEmpty(min) ? 0 : Double.parseDouble(min);
				maxPrice = TextUtils.isEmpty(max) ? -1 : Double.parseDouble(max);
			} catch (NumberFormatException e) {
				// Text such as a lone "." can be typed under the decimal input type but fails
				// parsing; the popup then stays open.
				ToastUtil.showMsg(context, "请输入正确的价格");
				return;
			}
			// The order check applies only when an upper limit is given, so {20, -1} passes, while
			// min 80 with max 50 is refused.
			if (maxPrice >= 0 && minPrice > maxPrice) {
				ToastUtil.showMsg(context, "最低价不能高于最高价");
				return;
			}
			values = new double[] { minPrice, maxPrice };
		}
		if (priceListener != null) {
			priceListener.getData(values);
		}
		// The popup closes only after a valid result; the listener, if set, is called first.
		dismiss();
	}

	public void setPriceListener(PriceListener priceListener) {
		this.priceListener = priceListener;
	}

	public void showAsDropDownp1(View parent) {
		popupWindow.showAsDropDown(parent);
		// Focus is enabled after showing and applied by update(), so the inputs can take keyboard
		// focus.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/** 价格区间：空数组或 {最低价, 最高价} */
	public interface PriceListener {
		void getData(double[] values);
	}
}
