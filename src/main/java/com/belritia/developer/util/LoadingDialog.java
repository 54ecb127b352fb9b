/*
 * Exposes the parent loading dialog under this package, passing the context and theme straight to
 * it.
 */
package com.belritia.developer.util;

import android.content.Context;

/**
 * 等待框：与 com.belritia.util.LoadingDialog 是同一个
 */
public class LoadingDialog extends com.belritia.util.LoadingDialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
}
