/*
 * Entry screen of the camera flow: start opens CameraCode and cancel just closes.
 */
package com.belritia.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class CameraWelCome extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_welcome_layout);
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
	}

	public void onAction(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.start:
			intent = new Intent(this, CameraCode.class);
			startActivity(intent);
			// Finishing here means back from CameraCode does not return to this screen.
			finish();
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
}
