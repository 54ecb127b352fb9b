/*
 * Shows a popup with a single text field under a prompt set in code, and hands non-empty text to
 * the registered FlyListener when OK is pressed. The popup can be shown below an anchor or
 * centered. OK always closes it, whether or not text was entered or a listener is set.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.app.R;

public class FlyCompanyMenu {
	private EditText mMinPrice; // 班次输入框
	private EditText mMaxPrice;

	private TextView tv_fly;

	private Context context;
	private PopupWindow popupWindow;
	private Button ok;
	private FlyListener priceListener; // 用于返回数据
	private int typeIndex;

	public void setFlyListener(FlyListener priceListener) {
		this.priceListener = priceListener;
	}

	public FlyCompanyMenu(final Context context, int type) {
		this.context = context;
		typeIndex = type;

		View view = LayoutInflater.from(context).inflate(
				R.layout.choose_flycompany_layout, null);

		ok = (Button) view.findViewById(R.id.price_ok);
		tv_fly = (TextView) view.findViewById(R.id.tv_fly);
		// Only this field is read; its text goes to the listener untrimmed, so a string of spaces
		// counts as input.
		mMinPrice = (EditText) view.findViewById(R.id.minprice);
		tv_fly.setText("请输入班次");
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String value1 = mMinPrice.getText().toString();
				// Empty input closes the popup without calling the listener.
				if (value1.length() == 0) {
					dismiss();
					return;
				} else {
					if (priceListener != null) {
						priceListener.getData(value1);
					}
				}
				dismiss();
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDownp1(View parent) {
		// The offsets place the popup 10 px right of and 1 px below the anchor's lower-left
		// corner; focus and outside-touch set afterwards take effect through update().
		popupWindow.showAsDropDown(parent, 10, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void showCenter(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/*
	 * 返回输入的数据
	 */
	public interface FlyListener {
		/**
		 * Receives the raw field text, which is never empty here.
		 */
		public void getData(String minPrice);
	}
}
