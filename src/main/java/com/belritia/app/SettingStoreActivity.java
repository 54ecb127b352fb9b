/*
 * Collects the merchant settle-in details passed in by the previous screen, lets the user confirm
 * the store name and shows the first picture as the store avatar, then submits everything in one
 * background request. init reads all intent extras into fields once. The open-store button
 * validates the name and pictures, checks the network and starts SendStoreDataTask, which reads
 * those fields off the main thread. On success a dialog offers three next steps, each of which
 * opens another screen and finishes this one. Failures become toasts, some routed through the
 * handler's numeric codes.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.SettingStoreDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundImageView;

/**
 * 店铺设置界面，提交商家入驻申请
 *
 */
public class SettingStoreActivity extends BaseList {
	
	/**
	 * Set from the edit field in isNull just before the upload task starts; the task sends this
	 * value, not company.
	 */
	private String sStoreName;
	
	private int userId;
	
	private RoundImageView rivStoreImg;
	
	private EditText etStoreName;

	private WaitProgressDialog dialog;

	private Intent intent;
	private String company, cityId, type, address, classify;
	private String longitude, latitude;

	private String telephone;

	private int catId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting_store);

		/**
		 * 沉浸式状态，状态栏颜色
		 */
		StringUtil.setColor(this, getResources().getColor(
				R.color.title_background_color));
		
		init();
		
	}

	/**
	 * 控件初始化
	 */
	private void init() {
		
		rivStoreImg = (RoundImageView) findViewById(R.id.riv_store_img);
		
		etStoreName = (EditText) findViewById(R.id.et_store_name);
		
		intent = getIntent();

		pictrueURLList = intent.getStringArrayListExtra("pictureList");
		initImage(rivStoreImg, 1);
		
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		
		company = intent.getStringExtra("company");

		cityId = intent.getStringExtra("cityId");

		type = intent.getStringExtra("type");

		address = intent.getStringExtra("address");

		telephone = intent.getStringExtra("telephone");

		classify = intent.getStringExtra("classify");
		// Defaults to -1 when the extra is absent, and that value is sent unchanged.
		catId = intent.getIntExtra("catId", -1);
		longitude = intent.getStringExtra("longitude");

		latitude = intent.getStringExtra("latitude");
		
		// Prefilled with the company name; the user may change it before submitting.
		etStoreName.setText(company);
		
		// Only the first picture of the list is loaded into the round avatar view.
		if (pictrueURLList.size() != 0) {
			HttpUtil.setImageViewPicture(this, pictrueURLList.get(0), rivStoreImg);
		}
		

	}
	
	
	/**
	 * 点击事件的监听
	 * @param v
	 */
	public void onAction(View v) {
		
		
		switch (v.getId()) {	
		
		case R.id.btn_return:
			
			finish();
			
			break;

		case R.id.rtv_open_store:
			
			isNull();
			
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 判断店铺名和图片是否为空
	 */
	private void isNull() {
		
		sStoreName = etStoreName.getText().toString();
		
		// Checks run in order, so an empty name is reported even when pictures are also missing;
		// the request is sent only when both checks pass.
		if (TextUtils.isEmpty(sStoreName)) {
			ToastUtil.showMsg(this, "商铺名不能为空");
		} else if(pictrueURLList.size() == 0){
			ToastUtil.showMsg(this, "商铺头像不能为空");
		} else {
			sendStoreData();
		}
		
	}
	
	
	private void sendStoreData() {
		// With no connection no task is created and only a toast is shown.
		if (NetStates.isNetworkConnected(this)) {
			new SendStoreDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
		
	}
	
	
	class SendStoreDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(SettingStoreActivity.this, dialog);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs on a worker thread, reading the fields filled by init and isNull; the returned
			// text is handed to onPostExecute.
			return MyHttpConnect.StoreAdd(userId, sStoreName, pictrueURLList, cityId, type, address, telephone, classify, catId, longitude, latitude);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(SettingStoreActivity.this, dialog);
			System.out.println("获取到的商家添加(updatesj)信息为：" + result);
			// An empty or null response counts as a timeout, and the literal "error" maps to
			// handler code 105. Anything else is parsed, and only a result of "succeed" opens the
			// dialog; any other result text is shown as a toast.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String info_get = JsonTools.getResult(result, handler);
				if ("succeed".equals(info_get)) {
					
					final SettingStoreDialog mSettingStoreDialog = new SettingStoreDialog(SettingStoreActivity.this, R.style.PopupDialog);
					mSettingStoreDialog.setOnSettingStoreClickListener(new SettingStoreDialog.OnSettingStoreClickListener() {

						@Override
						public void onClose() {
							
							// Each dialog option starts its target screen, then dismisses the
							// dialog and finishes this activity, so back does not return to the
							// submitted form.
							Intent intent = new Intent(SettingStoreActivity.this, Person.class);
							startActivity(intent);
							
							mSettingStoreDialog.dismiss();
							finish();
							
						}

						@Override
						public void onApplyAIName() {
							
							Intent intent = new Intent(SettingStoreActivity.this, BrandClaimActivity.class);
							// The two apply options differ only in this flag: true here, false in
							// onApplyAIKeywords.
							intent.putExtra("isKeyowrds", true);
							startActivity(intent);
							
							mSettingStoreDialog.dismiss();
							finish();
							
						}

						@Override
						public void onApplyAIKeywords() {
							
							Intent intent = new Intent(SettingStoreActivity.this, BrandClaimActivity.class);
							intent.putExtra("isKeyowrds", false);
							startActivity(intent);
							
							mSettingStoreDialog.dismiss();
							finish();
							
						}
					});
					
					mSettingStoreDialog.setCancelable(true);
					mSettingStoreDialog.getWindow().setWindowAnimations(R.style.mystyle);
					mSettingStoreDialog.getWindow().setGravity(Gravity.CENTER);
					mSettingStoreDialog.show();
					
					int dialogWidth = StringUtil.getScreenWidth(SettingStoreActivity.this);
					// Width is the screen width less 75 pixels, applied after show(); on a
					// 1080-pixel-wide screen the dialog is 1005 wide, and its height wraps the
					// content.
					mSettingStoreDialog.getWindow().setLayout(dialogWidth-75,ViewGroup.LayoutParams.WRAP_CONTENT);
					
				} else {
					ToastUtil.showMsg(SettingStoreActivity.this, info_get);
				}
			}
		}
	}
	
	/**
	 * Turns status codes 103, 104 and 105 into toasts; other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(SettingStoreActivity.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SettingStoreActivity.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SettingStoreActivity.this, "获取数据异常");
				break;
			}
		};
	};
}
