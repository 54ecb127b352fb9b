/*
 * Builds, shows and returns a new bottom-anchored dialog on each call. Tapping the first row
 * reports index 0 and dismisses; tapping cancel or touching outside cancels it, which is the path
 * that reaches the optional cancel listener.
 */
package com.belritia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 底部操作菜单：“删除”（第 0 项）和“取消”
 */
public class ActionSheet {

	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			OnCancelListener cancelListener) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		View layout = LayoutInflater.from(context).inflate(R.layout.actionsheet, null);
		TextView mContent = (TextView) layout.findViewById(R.id.content);
		TextView mCancel = (TextView) layout.findViewById(R.id.cancel);
		mContent.setText("删除");
		mCancel.setText("取消");

		mContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(0);
				// dismiss() does not fire the cancel listener, unlike the cancel() call below.
				dlg.dismiss();
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});

		// A minimum width far beyond any screen makes the content stretch as wide as the window
		// lets it.
		layout.setMinimumWidth(10000);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		if (cancelListener != null) {
			dlg.setOnCancelListener(cancelListener);
		}
		dlg.setContentView(layout);
		dlg.show();
		// Returns the dialog already shown, so the caller can dismiss it later.
		return dlg;
	}
}
