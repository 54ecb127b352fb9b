/*
 * A runtime-permission helper configured through chained setters and then driven in two steps.
 * checkPermission skips permissions already granted and requests the rest under request code 0,
 * and the hosting activity must forward its own onRequestPermissionsResult to the method of the
 * same name here. The callback reports one of four outcomes, and on refusal an optional dialog
 * offers to open the app's settings page. The activity must be set before checkPermission, and the
 * same instance must receive the result so its callback and dialog flag are still in place.
 */
package com.belritia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。界面在 onRequestPermissionsResult 中把请求码 0 的结果交给 onRequestPermissionsResult。
 */
public class PermissionChecker {

	/** 申请权限用的请求码 */
	private static final int REQUEST_CODE = 0;

	public interface PermissionCheckCallback {
		/** 开始向用户申请 */
		void onRequest();

		/** 权限已经有了 */
		void onGranted();

		/** 用户同意了申请 */
		void onGrantSuccess();

		/** 用户拒绝了申请 */
		void onGrantFail();
	}

	private Activity activity;
	private boolean defaultDialog;
	/**
	 * Starts as an empty array, so checkPermission with no permissions set goes straight to
	 * onGranted.
	 */
	private String[] permissions = new String[0];
	private PermissionCheckCallback callback;

	public PermissionChecker setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	/**
	 * 拒绝时是否显示提示去设置中打开权限的对话框
	 */
	public PermissionChecker setDefaultDialog(boolean defaultDialog) {
		this.defaultDialog = defaultDialog;
		return this;
	}

	public PermissionChecker setPermissions(String[] permissions) {
		this.permissions = permissions;
		return this;
	}

	public PermissionChecker setCallback(PermissionCheckCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * 检查权限，缺少的向用户申请
	 */
	public void checkPermission() {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission)
					!= PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			if (callback != null) {
				callback.onGranted();
			}
			return;
		}
		if (callback != null) {
			callback.onRequest();
		}
		// Only the missing permissions are requested, e.g. asking for two where one is already
		// granted sends just the other.
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
	}

	/**
	 * 申请结果
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// Starts false for an empty result array, which the platform delivers when the request is
		// cancelled, so that case counts as a refusal.
		boolean granted = grantResults.length > 0;
		// A single denial fails the whole request; there is no partial success.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				granted = false;
			}
		}
		if (granted) {
			if (callback != null) {
				callback.onGrantSuccess();
			}
			return;
		}
		if (defaultDialog) {
			new AlertDialog.Builder(activity).setTitle("权限申请")
					.setMessage("缺少必要的权限，请在设置中打开")
					.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							// The package: URI opens this app's own details page in system
							// settings.
							intent.setData(Uri.parse("package:" + activity.getPackageName()));
							activity.startActivity(intent);
						}
					})
					.setNegativeButton("取消", null).show();
		}
		// onGrantFail fires right away, even while the dialog is showing; it does not wait for the
		// user's choice there.
		if (callback != null) {
			callback.onGrantFail();
		}
	}
}
