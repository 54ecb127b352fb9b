/*
 * Subclasses have to call super in onCreate and onDestroy, or the screen is not registered with
 * ActivityCollector or removed from it.
 */
package com.belritia.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * 基础界面：打开时登记到 ActivityCollector，关闭时移除，便于一次关闭全部界面
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
		// Also removes the screen from ActivityClose, which this class never adds to.
		ActivityClose.removeActivity(this);
	}
}
