/*
 * Builds a popup of three buttons, and each button starts a different activity and then closes the
 * popup. The constructor inflates the layout, wires the click handlers and creates the
 * PopupWindow. showAsDropDownp1 then places the window relative to an anchor view. Every handler
 * calls dismiss, so the window must already exist when any button is clicked.
 */
package com.belritia.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belritia.app.CameraCode;
import com.belritia.app.CameraWelCome;
import com.belritia.app.R;
import com.zxing.activity.CaptureActivity;

public class ChooseCamera {
	/** 图形二维码 */
	private Button mBarCode;
	/** 云拍二维码 */
	private Button mCloudCamera;
	/** 二维码 */
	private Button mQrCode;

	private Context context;
	private PopupWindow popupWindow;

	private Intent intent;
	private SharedPreferences setting;
	private Editor editor;
	private boolean isPropmt;

	@SuppressWarnings("deprecation")
	public ChooseCamera(final Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.choose_camera_layout, null);
		mBarCode = (Button) view.findViewById(R.id.bar_code);
		mCloudCamera = (Button) view.findViewById(R.id.cloud_camera);
		mQrCode = (Button) view.findViewById(R.id.qr_code);
		// 图形二维码
		mBarCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context, CaptureActivity.class);
				// The type extra 1 separates this button from the third, which starts the same
				// CaptureActivity with 2.
				intent.putExtra("type", 1);
				context.startActivity(intent);
				dismiss();
			}
		});

		// 云拍二维码
		mCloudCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setting = context.getSharedPreferences("belritia",
						Context.MODE_PRIVATE);
				editor = setting.edit();
				// The "propmt" flag in the "belritia" preferences defaults to false, so until it
				// is stored as true the welcome activity starts instead of CameraCode.
				isPropmt = setting.getBoolean("propmt", false);
				// 首次进入显示欢迎页
				if (!isPropmt) {
					intent = new Intent(context, CameraWelCome.class);
				} else {
					intent = new Intent(context, CameraCode.class);
				}
				context.startActivity(intent);
				dismiss();
			}
		});

		// 二维码
		mQrCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context, CaptureActivity.class);
				intent.putExtra("type", 2);
				context.startActivity(intent);
				dismiss();
			}
		});
		
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
         popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	
	
//设置popupWindow的显示位置
	public void showAsDropDownp1(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// getHeight returns the constructor's WRAP_CONTENT value (-2), not a measured height, so
		// an anchor at screen y 1000 puts the popup at 1000 + 2 - 97 = 905.
		popupWindow.showAtLocation(view, Gravity.TOP, location[0], location[1]- popupWindow.getHeight()-97);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

}
