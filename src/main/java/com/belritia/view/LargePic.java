/*
 * Shows an image loaded from a file path in a full-width popup that closes when the image is
 * tapped. The bitmap is produced once in the constructor through StringUtil.getImage with 300 and
 * 400 as its size arguments, and there is no setter, so showing another picture needs a new
 * instance.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belritia.app.R;
import com.belritia.util.StringUtil;

/**
 * 大图显示的弹出框
 */

public class LargePic {
	private PopupWindow popupWindow;
	private Context context;
	private ImageView mLargePic;

	public LargePic(Context context, String path) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.pic_large_layout, null);
		mLargePic = (ImageView) view.findViewById(R.id.large_pic);
		mLargePic.setImageBitmap(StringUtil.getImage(path, 300, 400));
		mLargePic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background drawable lets outside touches and the back key close the popup on
		// older platform releases.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDownp1(View view) {
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
