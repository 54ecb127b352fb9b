/*
 * Shows a short toast through the application context; a null context makes the call do nothing.
 */
package com.belritia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	/**
	 * 显示提示信息
	 */
	public static void showMsg(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
