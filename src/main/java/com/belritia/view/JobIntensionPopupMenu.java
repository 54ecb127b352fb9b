/*
 * Shows a popup with a search field and a confirm button that hands the typed keyword to an
 * OnSearchConfirmClickListener and then closes. The listener has to be set first: with none
 * registered, the button does nothing, not even the empty-field toast. An empty field shows a
 * toast and keeps the popup open, so the user can type again.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belritia.app.R;
import com.belritia.util.ToastUtil;

public class JobIntensionPopupMenu {

	private PopupWindow popupWindow;
	private Context context;
	/**
	 * Stays null until setOnSearchConfirmClickListener is called; while null, confirm clicks are
	 * ignored.
	 */
	private OnSearchConfirmClickListener l = null;

	public JobIntensionPopupMenu(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.job_intension_layout, null);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		final EditText etSearchContent = (EditText) view
				.findViewById(R.id.et_search_content);
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != l) {
					String key = etSearchContent.getText().toString();
					// Whitespace-only text passes this check and is sent as the keyword.
					if (key == null || key.length() == 0) {
						ToastUtil.showMsg(JobIntensionPopupMenu.this.context,
								"搜索关键字不能为空");
						return;
					}
					l.confirmClick(key);
					dismiss();
				}
			}
		});

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void setOnSearchConfirmClickListener(
			OnSearchConfirmClickListener l) {
		this.l = l;
	}

	public interface OnSearchConfirmClickListener {
		public void confirmClick(String key);
	}

	public void showAsDropDownp1(View parent) {
		// Offsets the popup 10 px right of and 15 px below the anchor's lower-left corner; focus
		// and outside-touch are applied by the following update().
		popupWindow.showAsDropDown(parent, 10, 15);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
