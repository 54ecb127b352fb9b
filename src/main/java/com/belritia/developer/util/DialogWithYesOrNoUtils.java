/*
 * Builds and shows Android AlertDialogs through one lazily created shared instance: a confirm
 * dialog that calls executeEvent on 确定, and an input dialog that passes the typed text to
 * executeEditEvent. 取消 in either dialog only closes it, with no callback.
 */
package com.belritia.developer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * 确认/取消对话框，以及带输入框的对话框
 */
public class DialogWithYesOrNoUtils {
	private static DialogWithYesOrNoUtils instance;

	public static DialogWithYesOrNoUtils getInstance() {
		if (instance == null) {
			instance = new DialogWithYesOrNoUtils();
		}
		return instance;
	}

	private DialogWithYesOrNoUtils() {
	}

	/** 提示 titleInfo，点“确定”时调用 executeEvent */
	public void showDialog(Context context, String titleInfo, final DialogCallBack callBack) {
		new AlertDialog.Builder(context)
				.setMessage(titleInfo)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.executeEvent();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/** 输入框提示为 hintText，点 sureText 按钮时把输入内容交给 executeEditEvent */
	public void showEditDialog(Context context, String hintText, String sureText, final DialogCallBack callBack) {
		final EditText et = new EditText(context);
		et.setHint(hintText);
		new AlertDialog.Builder(context)
				.setView(et)
				.setPositiveButton(sureText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is trimmed, so input of only spaces arrives as an empty string.
						callBack.executeEditEvent(et.getText().toString().trim());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * Both dialogs take this same callback type, so a caller implements both methods even when it
	 * uses only one.
	 */
	public interface DialogCallBack {
		void executeEvent();

		void executeEditEvent(String editText);
	}
}
