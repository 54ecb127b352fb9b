/*
 * Progress dialog preset with a loading message; touches outside it do not dismiss it.
 */
package com.belritia.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的等待框
 */
public class WaitProgressDialog extends ProgressDialog {

	public WaitProgressDialog(Context context) {
		super(context);
		setMessage("正在加载...");
		setCanceledOnTouchOutside(false);
	}
}
