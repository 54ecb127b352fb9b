/*
 * Asks for a verification code before the picture upload. On first use only, a "propmt" flag in
 * the "belritia" preferences opens CameraExplain once. Confirming an entered code needs a user id
 * of 0 or more, otherwise the login screen opens. CodeAsyncTask then sends action checkcode with
 * the user id and code. A "succeed" reply opens AddPicture with the code as "key" and closes this
 * screen.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

/**
 * 
 * 相机 -- 验证码
 * 
 */

public class CameraCode extends Activity {

	private EditText mCode;
	private int userId;
	private String code;
	private Intent intent;
	private ProgressDialog dialog;
	private SharedPreferences setting;
	private SharedPreferences.Editor editor;
	private boolean isPropmt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.camera_code_layout);
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		mCode = (EditText) findViewById(R.id.code);
		// The "propmt" flag in the "belritia" preferences makes the explanation screen open only on
		// first use. commit writes the flag before init continues.
		setting = getSharedPreferences("belritia", MODE_PRIVATE);
		editor = setting.edit();
		isPropmt = setting.getBoolean("propmt", false);
		// 如果第一次使用，就弹出拍照说明
		if (isPropmt == false) {
			intent = new Intent(this, CameraExplain.class);
			startActivity(intent);
			editor.putBoolean("propmt", true);
			editor.commit();
		}
		// 初始化用户ID
		userId = StringUtil.getUserInfo(this).getUserId();
		// Shown by onPreExecute and closed in onPostExecute, so it covers only the request.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
	}

	/**
	 * Dispatches on the id of the view passed in: return, confirm or explanation.
	 */
	public void onAction(View view) {
		switch (view.getId()) {
		// 退出
		case R.id.btn_return:
			finish();
			break;
		// 确定
		case R.id.btn_ok:
			code = mCode.getText().toString();
			// An empty code is ignored with no message.
			if(!TextUtils.isEmpty(code)) {
				// 登录未登录时，需要先登录
				userId = StringUtil.getUserInfo(this).getUserId();
				if (userId < 0) {
					ToastUtil.showMsg(this, "请先登录");
					intent = new Intent(this, UserLogin.class);
					startActivity(intent);
				} else {
					getCodeData();
				}
			}
			break;
		// 参考说明
		case R.id.btn_explain:
			intent = new Intent(this, CameraExplain.class);
			startActivity(intent);
			break;
		}
	}

	private void getCodeData() {
		if (NetStates.isNetworkConnected(this)) {
			new CodeAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	class CodeAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameter names and values are paired by index, for example name "code" with the
			// entered text.
			ArrayList<String> name = new ArrayList<String>();
			ArrayList<String> value = new ArrayList<String>();
			name.add("action");
			value.add("checkcode");
			name.add("userid");
			value.add(userId + "");
			name.add("code");
			value.add(code);
			name.add("back");
			value.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-app.example/api/app.php", name, value);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的验证码信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CameraCode.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String back = JsonTools.getResult(result, handler);
				if (back.equals("succeed")) {
					// 进入上传图片界面
					intent = new Intent(CameraCode.this, AddPicture.class);
					intent.putExtra("key", code);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showMsg(CameraCode.this, back);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Turns message codes into toasts; only 105 is sent in this class, and the handler is also
	 * passed to JsonTools.getResult.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(CameraCode.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CameraCode.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CameraCode.this, "获取数据异常");
				break;
			}
		}
	};
}
