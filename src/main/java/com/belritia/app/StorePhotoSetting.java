/*
 * Lets a user pick one image from the device and upload it as the store's picture. The album
 * button checks camera and storage permissions before opening a single-image picker.
 * onActivityResult then previews the pick in ivShowPhoto and stores its path in pictrueURLList.
 * The set button rejects an empty list; otherwise SendPhotoToServierTask uploads the list with the
 * user id in the background. On success it opens MyStore and closes this screen.
 */
package com.belritia.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class StorePhotoSetting extends BaseList implements
		RuntimePermissions.PermissionsListener {

	private String storeId = null;
	private ImageView ivShowPhoto;
	private WaitProgressDialog dialog;
	private Intent intent;
	private int userId;
	/**
	 * Selection list handed to MediaChoose; it is cleared each time an accepted picker result
	 * arrives.
	 */
	private List<LocalMedia> imgPath = new ArrayList<LocalMedia>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_photo_setting);
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		init();
	}

	private void init() {
		ivShowPhoto = (ImageView) findViewById(R.id.iv_show_photo);
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_photo_album:
			initImage();
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_set_store_photo:
			isNull();
			break;
		}
	}

	private void isNull() {

		// pictrueURLList is filled in onActivityResult, so the upload cannot start until a picture
		// has been chosen.
		if (pictrueURLList.size() == 0) {
			ToastUtil.showMsg(this, "请选择一张图片,再设置.");
		} else {
			sendPhtotToservier();
		}
	}

	/**
	 * 传图片至服务器
	 */
	private void sendPhtotToservier() {
		if (NetStates.isNetworkConnected(StorePhotoSetting.this)) {
			new SendPhotoToServierTask().execute();
		} else {
			ToastUtil.showMsg(StorePhotoSetting.this, "网络连接不可用.");
		}
	}

	class SendPhotoToServierTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... str) {
			String method = "store_sign";
			// Sends the "store_sign" method with userId and the selected local paths; this runs
			// off the main thread, so the list should not change while the upload runs.
			return MyHttpConnect.StorePhotoSetting(method, userId, pictrueURLList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			// An empty result counts as a timeout and "error" posts 105; any other body is JSON
			// whose result is either "succeed" or a message shown as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(StorePhotoSetting.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("获取到的商品详情为：" + result);
				String state = JsonTools.getResult(result, handler);
				if (state.equals("succeed")) {
					ToastUtil.showMsg(StorePhotoSetting.this, "设置图片成功");
					// After success the store page opens and this screen finishes, so pressing
					// back does not return to the setting form.
					intent = new Intent(StorePhotoSetting.this, MyStore.class);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showMsg(StorePhotoSetting.this, state);
				}
			}
		}
	}

	/**
	 * Turns codes 103, 104 and 105 into parse-error, no-data and request-failure toasts; JsonTools
	 * gets this handler and may post these codes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(StorePhotoSetting.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(StorePhotoSetting.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(StorePhotoSetting.this, "获取数据异常");
				break;
			}
		}
	};
	
	
	private final int PERMISSIONS_REQUEST = 1;
	private PermissionChecker mPermissionChecker = new PermissionChecker();
	/**
	 * Camera and storage-read access are both requested before the picker may open.
	 */
	String[] initPhotoPermissions = new String[]{
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE,
	};

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void initImage() {
		// The checker uses its default dialog. onGranted and onGrantSuccess both open the
		// single-image picker with imgPath, while onRequest and onGrantFail do nothing, so a
		// refusal leaves the screen unchanged.
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(initPhotoPermissions)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {
					}

					@Override
					public void onGranted() {
						MediaChoose.single(StorePhotoSetting.this, imgPath);
					}

					@Override
					public void onGrantSuccess() {
						MediaChoose.single(StorePhotoSetting.this, imgPath);
					}

					@Override
					public void onGrantFail() {
					}
				})
				.checkPermission();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 188: result of the picture selector
		if (resultCode == Activity.RESULT_OK && requestCode == 188) {
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			imgPath.clear();
			if (pictrueURLList != null) {
				pictrueURLList.clear();
				// Keeps only the first picked image and replaces any earlier path, so picking
				// again swaps both the preview and the path that will be uploaded.
				pictrueURLList.add(selectList.get(0).getPath());
			}
			HttpUtil.setImageViewPicture(this, selectList.get(0).getPath(), ivShowPhoto);
		}
	}
}
