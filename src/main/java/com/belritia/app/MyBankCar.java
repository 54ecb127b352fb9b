/*
 * Shows the user's bound bank cards and lets them add a new one, but only after checking their
 * real-name verification. CarListAsyncTask fetches the card list into bankInfos and reports
 * through handler, which appends a trailing null row that stands for "add card" and attaches the
 * adapter. ListAsyncTask fetches the verification record into info and reports through handler2,
 * whose status check picks the next screen. Both tasks share one progress dialog, shown in
 * onPreExecute and cancelled in onPostExecute. When started with isSelect, tapping a card returns
 * it to the caller instead of opening its details.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

import com.belritia.adapter.MyBankAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.ActivityClose;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBankCar extends BaseList {
	private ListView bankCarList;//银行卡列表
	private int userId;//用户ID
	private UserInfo info;//实名认证信息
	private ArrayList<CommonListInfo> bankInfos;//列表信息
	private WaitProgressDialog dialog;//等待对话框
	private MyBankAdapter adpter;//适配器
	private Intent intent;//意图
	/**
	 * Set true when the list is shown and false when the server reports no cards.
	 */
	private boolean isHas = false;//列表是否有数据
	private Bitmap bitmap;//位图
	private LinearLayout noneCarLayout;//无银行卡显示布局
	private boolean isSelect = false;//是否是选择银行卡
	private int width,height;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_bankcar_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ActivityClose.addActivity(this);
		noneCarLayout = (LinearLayout) findViewById(R.id.car_none_layout);//无银行卡显示布局
		bankCarList = (ListView) findViewById(R.id.bankcard_list);//银行卡列表
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);//等待对话框
		bankInfos = new ArrayList<CommonListInfo>();
		// The adapter wraps bankInfos and is attached to the list only when message 102 arrives.
		adpter = new MyBankAdapter(this, bankInfos, bitmap);
		intent = getIntent();
		isSelect = intent.getBooleanExtra("isSelect", false);
		setListener();
		getBankCarList();
	}

	/*监听器*/
	private void setListener(){
		bankCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				/*添加银行卡*/
				if(position == bankInfos.size() - 1){
					intent = new Intent(MyBankCar.this, AddBankCard.class);
					startActivity(intent);
				}else{
					
					// In select mode the chosen card is put into the result under "info" with
					// result code 1, and the screen closes.
					if(isSelect){
						intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("info", (Serializable) bankInfos.get(position));
						intent.putExtras(bundle);
						setResult(1, intent);
						finish();
					}else{
						intent = new Intent(MyBankCar.this, MyBankCarDetails.class);
						intent.putExtra("itemId", bankInfos.get(position).getItemId());
						intent.putExtra("trueName", bankInfos.get(position).getTruename());
						intent.putExtra("imgUrl", bankInfos.get(position).getImgurl());
						intent.putExtra("bankName", bankInfos.get(position).getBankName());
						intent.putExtra("bankType", bankInfos.get(position).getBankType());
						intent.putExtra("carNum", bankInfos.get(position).getCarNum());
						startActivity(intent);
					}
				}
			}});
	}

	/*监听事件*/
	@RequiresApi(api = 11)
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_return://返回
			finish();
			break;
		case R.id.btn_show_support://显示支持的银行卡
			showSupportTips();
			break;
		// Both add buttons go through the verification check rather than opening AddBankCard
		// directly.
		case R.id.btn_add://添加银行卡1
			getAuthData();
			break;
		case R.id.btn_add_car://添加银行卡2
			getAuthData();
			break;
		default:
			break;
		}
	}

	/*获取银行卡列表信息*/
	private void getBankCarList() {
		if (NetStates.isNetworkConnected(this)) {
			new CarListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/*获取实名认证信息*/
	private void getAuthData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/*分析返回的信息*/
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Appending null adds the extra row that the click listener treats as "add card".
				if(bankInfos != null){
					isHas = true;
					bankInfos.add(null);
					bankCarList.setVisibility(View.VISIBLE);
					bankCarList.setAdapter(adpter);
				}
				break;
			case 103:
				ToastUtil.showMsg(MyBankCar.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MyBankCar.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MyBankCar.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * 获取实名认证信息
	 */
	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getrenzheng");
			names.add("userid");
			values.add(userId + "");
			names.add("type");
			values.add("truename");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.mall.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}

			System.out.println("获取到认证信息：" + result);
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(MyBankCar.this, "连接超时");
			}else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// Parsing reports to handler2, so its message 102 acts on the freshly parsed info,
				// while the "error" reply above goes to the list handler.
				String msg = JsonTools.getResult(result, handler2);
				if (msg.equals("succeed")) {
					String data = JsonTools.getData(result, handler2);
					info = JsonTools.getRenzheng(data, handler2);
				} else {
					ToastUtil.showMsg(MyBankCar.this, msg);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	Handler handler2 = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Status 2 shows that verification is still under review, status 3 lets the user
				// go on to AddBankCard keeping the select mode, and any other status sends them to
				// Auth.
				if(info != null){
					if(info.getStatus() == 2){
						ToastUtil.showMsg(MyBankCar.this, "实名认证正在审核中！");
					}else if(info.getStatus() == 3){
						intent = new Intent(MyBankCar.this, AddBankCard.class);
						intent.putExtra("isSelect", isSelect);
						startActivity(intent);	
					}else{
						ToastUtil.showMsg(MyBankCar.this, "请先实名认证！");
						intent = new Intent(MyBankCar.this, Auth.class);
						intent.putExtra("isSettingEnter", true);//从个人信息进入个人认证
						startActivity(intent);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(MyBankCar.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(MyBankCar.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(MyBankCar.this, "获取数据异常");
				break;
			}
		}
	};

	/**
	 * 异步加载列表数据
	 */
	class CarListAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("bindingbank");
			names.add("userid");
			values.add(userId + "");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.mall.example/api/app.php",
					names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的银行卡列表信息");
			if(TextUtils.isEmpty(result)){
				ToastUtil.showMsg(MyBankCar.this, "连接超时");
			}else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					JsonTools.getBankCarList(data, handler, bankInfos);
				} else {
					// Any non-success result shows the empty-state layout instead of the list.
					isHas = false;
					noneCarLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	/*显示支持的银行卡*/
	@RequiresApi(api = 11)
	private void showSupportTips() {
		// The constructor that takes a theme id needs API 11, which the annotation records.
		Dialog alertDialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.card_support_tips_text)
				.setPositiveButton(R.string.btn_know_text, null)
				.setMessage(R.string.card_support_explain_text).create();
		alertDialog.show();
	}

}
