/*
 * Builds a popup in code: a white vertical panel with a fixed message and a button that dismisses
 * it. showAsDropDownp1 shows it centred in the window of the given view, full width and as tall as
 * its content. One PopupWindow is created per instance and reused for every show.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 团购券验证失败提示弹窗
 */
public class ValidateCodeFailure {
	private PopupWindow popupWindow;

	public ValidateCodeFailure(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 20dp converted to pixels, for example 60 at density 3.
		int pad = (int) (20 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(pad, pad, pad, pad);
		TextView message = new TextView(context);
		message.setText("验证失败，该验证码无效或已使用");
		message.setGravity(Gravity.CENTER);
		layout.addView(message);
		Button ok = new Button(context);
		ok.setText("知道了");
		layout.addView(ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background so only the white panel is visible around the content.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAsDropDownp1(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Focus and outside touch are set after showing, and update() then applies them to the
		// window already on screen.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
