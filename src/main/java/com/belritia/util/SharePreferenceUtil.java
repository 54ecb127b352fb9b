/*
 * When constructed, opens the app-private SharedPreferences file with the given name and holds it
 * in sp.
 */
package com.belritia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences
 */
public class SharePreferenceUtil {

	private final SharedPreferences sp;

	public SharePreferenceUtil(Context context, String file) {
		sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}
}
