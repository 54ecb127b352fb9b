/*
 * Shows the details of one bound bank card, taken from the launching Intent's extras, and lets the
 * user unbind it. init registers the activity with ActivityClose, reads the extras and fills the
 * views. onClick sends the unbind button to getUnbundling, which checks connectivity before
 * starting UnbundlingAsyncTask. The task shows the shared dialog, posts the item and user ids from
 * a background thread, then closes the dialog and branches on the reply. On success it opens
 * MyBankCar and calls ActivityClose.finishAll.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class MyBankCarDetails extends BaseList{

	/**
	 * Holds the launching Intent, then is overwritten with the Intent that opens MyBankCar after a
	 * successful unbind.
	 */
	private Intent intent;
	private ImageView ivLogo;
	private TextView tvBank,tvType,tvNum,tvCardholder;
	/**
	 * itemId comes from the "itemId" extra and defaults to 0 when it is absent; userId comes from
	 * the stored user info.
	 */
	private int itemId,userId;
	private String trueName,imgUrl,bankName,bankType,carNum;
	/**
	 * One dialog is shared by onPreExecute, which shows it, and onPostExecute, which cancels it.
	 */
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.my_bank_details_layout);
		StringUtil.setColor(MyBankCarDetails.this, this.getResources().getColor(R.color.title_background_color));
		init();
	}
	
	private void init(){
		ActivityClose.addActivity(this);
		tvBank = (TextView)this.findViewById(R.id.tv_bank);
		tvType = (TextView)this.findViewById(R.id.tv_type);
		tvNum = (TextView)this.findViewById(R.id.tv_num);
		tvCardholder = (TextView)this.findViewById(R.id.tv_cardholder);
		ivLogo = (ImageView)this.findViewById(R.id.iv_logo);
		dialog = new WaitProgressDialog(this);
		userId = StringUtil.getUserInfo(this).getUserId();
		intent = this.getIntent();
		itemId = intent.getIntExtra("itemId", 0);
		trueName = intent.getStringExtra("trueName");
		imgUrl = intent.getStringExtra("imgUrl");
		bankName = intent.getStringExtra("bankName");
		bankType = intent.getStringExtra("bankType");
		carNum = intent.getStringExtra("carNum");
		if(carNum.length() >0){
			// Only the last four characters are displayed after the prefix, so a card number of
			// "6222021234" shows "1234".
			tvNum.setText("尾号"+carNum.substring(carNum.length()-4));
		}
		tvCardholder.setText(trueName);
		tvBank.setText(bankName);
		tvType.setText(bankType);
		// The bank logo is loaded from the URL passed in the extras.
		HttpUtil.setImageViewPicture(getApplicationContext(), imgUrl, ivLogo);
	}
	
	/**
	 * Handles the return and unbind buttons; clicks from any other id do nothing.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_return:
			finish();
			break;
		case R.id.bt_unbundling:
			getUnbundling();
			break;
		}
	}
	// 获取解绑返回信息
	private void getUnbundling(){
		// Starts no request while offline and shows a toast instead.
		if(NetStates.isNetworkConnected(this)){
			new UnbundlingAsyncTask().execute();
		}else{
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	class UnbundlingAsyncTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			String url = "http://www.shop.example/api/app.php";
			// names and values are parallel lists, so the i-th name pairs with the i-th value and
			// both must be appended in the same order.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("solvebind");
			names.add("itemid");
			// Concatenating with an empty string turns the int into its decimal text, so 42
			// becomes "42".
			values.add(itemId+"");
			names.add("userid");
			values.add(userId+"");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(url, names, values);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is cancelled only if it is still showing.
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到的解除搭伴信息为："+result);
			// A null or empty reply is reported as a timeout. The literal "error" goes to the
			// handler as message 105. Any other reply is parsed by JsonTools.getResult, where
			// "succeed" means success and any other text is shown as a toast.
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(MyBankCarDetails.this, "连接超时");
			}else{
				if(result.equals("error")){
					handler.sendEmptyMessage(105);
				}else{
					String info = JsonTools.getResult(result, handler);
					if(info.equals("succeed")){
						ToastUtil.showMsg(MyBankCarDetails.this, "解绑成功");
						// Reuses the intent field for the navigation to MyBankCar.
						intent = new Intent(MyBankCarDetails.this, MyBankCar.class);
						startActivity(intent);
						ActivityClose.finishAll();
					}else{
						ToastUtil.showMsg(MyBankCarDetails.this, info);
					}
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// request.
			dialog.show();
		}
	}
}
