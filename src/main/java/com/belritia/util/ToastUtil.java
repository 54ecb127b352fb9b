package com.belritia.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	private static Toast toast;

	/**
	 * 显示提示信息，连续调用时只保留最新的一条
	 */
	public static void showMsg(Context context, String msg) {
		if (context == null) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
