/*
 * Loads and shows company details for the signed-in user. init binds the views and reads the user
 * id, then getJobInfoData starts InfoAsyncTask when the network is available. The task sends a
 * getcompany request and, on success, parses the reply into companyInfo. handler displays
 * companyInfo on code 102 and turns codes 103 to 105 into toasts. onAction handles the screen's
 * buttons: it opens a map for the address, the job list or the login screen, using companyInfo and
 * the user id as they stand.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.entity.JobCompanyInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 *  公司详细信息
 *  公司信息
 *  选择公司的展示界面
 */
public class CompanyInformationAty extends BasePublish {

	private TextView mType, mName, mScale, mTrade, mAddress, mIntroduce;
	private WaitProgressDialog dialog;
	private Intent intent;
	private ImageView mImage,mAuth1;
	private int userId;

	/**
	 * Stays null until a successful reply is parsed; onAction and handler both check for null
	 * before using it.
	 */
	private JobCompanyInfo companyInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_information_aty);
		StringUtil.setColor(this, this.getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * 初始化View
	 */
	private void init() {

		mType = (TextView) findViewById(R.id.type);
		mName = (TextView) findViewById(R.id.name);
		mScale = (TextView) findViewById(R.id.scale);
		mTrade = (TextView) findViewById(R.id.trade);
		mAddress = (TextView) findViewById(R.id.address);
		mIntroduce = (TextView) findViewById(R.id.introduce);
		mImage = (ImageView) findViewById(R.id.logo);
		mAuth1 = (ImageView) findViewById(R.id.auth1);
		
		// Read before getJobInfoData because the request sends it as userid.
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		getJobInfoData();

	}

	/**
	 * 页面跳转
	 * 
	 * @param view
	 */
	public void onAction(View view) {
		// Re-read on every click, so the rel_job branch sees a login completed on another screen.
		userId = StringUtil.getUserInfo(this).getUserId();

		switch (view.getId()) {
		case R.id.rel_company_area:
			// Before the company data arrives, a tap on the area row does nothing.
			if (companyInfo == null) {
				break;
			}
			intent = new Intent(this, AddressGeoCoder.class);
			// A null or empty area is passed as an empty city string.
			if (TextUtils.isEmpty(companyInfo.getArea())) {
				intent.putExtra("city", "");
			} else {
				intent.putExtra("city", companyInfo.getArea());
			}
			intent.putExtra("addres", companyInfo.getAddress());
			startActivity(intent);
			break;
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_job:
			// Only a positive user id counts as logged in; otherwise the user is sent to
			// UserLogin. The job list receives the user's name under the key companyId.
			if(userId>0){
				intent = new Intent(this,JobListAty.class);
				intent.putExtra("companyId", StringUtil.getUserInfo(this).getUserName());
				startActivity(intent);
			}else{
				ToastUtil.showMsg(this, "请先登录");
				intent = new Intent(this, UserLogin.class);
				startActivity(intent);
			}
			break;

		}
	}

	/**
	 * 处理返回参数，并判断json解析的数据
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Code 102 fills the views from companyInfo and does nothing when it is null. Only 105
			// is sent within this class; the handler is also passed to the JsonTools calls.
			case 102:
				if (companyInfo != null) {
					mName.setText(companyInfo.getCompany());
					mType.setText(companyInfo.getType());
					mScale.setText("规模  " + companyInfo.getSize());
					mTrade.setText(companyInfo.getMode());
					mAddress.setText(companyInfo.getAddress());
					mIntroduce.setText(companyInfo.getIntroduce());
					// Both null and empty image values use the local placeholder; otherwise
					// HttpUtil loads the image, given company_icon_orange as an extra resource.
					if(companyInfo.getImage()!=null && !companyInfo.getImage().equals("")){
						HttpUtil.setImageViewPicture(getApplicationContext(), companyInfo.getImage(), mImage, R.drawable.company_icon_orange);

					}else{
						mImage.setImageResource(R.drawable.image_bg_normal);
					}
					
					// isVcompany chooses between the campay_yrz and campay_wrz badge backgrounds.
					if(companyInfo.isVcompany()){
						mAuth1.setBackgroundResource(R.drawable.campay_yrz);
					}else{
						
						mAuth1.setBackgroundResource(R.drawable.campay_wrz);
						
					}

				}
				break;
			case 103:
				ToastUtil.showMsg(CompanyInformationAty.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CompanyInformationAty.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CompanyInformationAty.this, "获取数据异常");
				break;
			}
		};
	};

	/**
	 * 获取详细信息
	 */
	private void getJobInfoData() {

		if (NetStates.isNetworkConnected(this)) {
			new InfoAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * 获取公司信息
	 */
	class InfoAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			StringUtil.showProgressDialog(CompanyInformationAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {

			// 调用WEBSERVICE
			ArrayList<String> mNames = new ArrayList<String>();
			ArrayList<String> mValues = new ArrayList<String>();
			// Names and values are paired by index: action=getcompany, userid as the decimal text
			// of userId, and back=json.
			mNames.add("action");
			mValues.add("getcompany");
			mNames.add("userid");
			mValues.add(String.valueOf(userId));
			mNames.add("back");
			mValues.add("json");
			String url = "http://www.app-server.example/api/app.php";
			return HttpUtil.getDataByMethodNameParams(url, mNames, mValues);
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The dialog is closed before the result is checked, so it also closes on every error
			// path.
			StringUtil.cancelProgressDialog(CompanyInformationAty.this, dialog);
			// 调用WEBSERVICE传递回来的值
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(CompanyInformationAty.this, "连接超时");
			} else {
				if (result.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					System.out.println("获取到的公司(getcompany)：" + result);
					String msg = JsonTools.getResult(result, handler);
					if (msg.equals("succeed")) {

						String data = JsonTools.getData(result, handler);
						companyInfo = JsonTools.getJobCompanyData(data, handler);
					} else {
						ToastUtil.showMsg(CompanyInformationAty.this, msg);
					}
				}
			}

		}

	}
}
