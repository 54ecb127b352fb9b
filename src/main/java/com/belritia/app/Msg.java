package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.belritia.entity.MsgInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class Msg extends BasePublish {

	private Context context;
	private WaitProgressDialog dialog;
	private Intent intent;
	private Button system;
	private Button seo;
	private Button service;
	private Button offer;
	private MsgInfo info;
	private int page;
	private int pageSize = 10;
	private int type = 5;
	private int userid;
	private int typeId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_layout);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
		userid = StringUtil.getUserInfo(this).getUserId();
		getListData();
	}

	private void init() {
		system = (Button) findViewById(R.id.system_num);
		seo = (Button) findViewById(R.id.seo_num);
		service = (Button) findViewById(R.id.service_num);
		offer = (Button) findViewById(R.id.offer_num);
		dialog = new WaitProgressDialog(Msg.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.system_msg:
			system.setVisibility(View.GONE);
			intent = new Intent(Msg.this, MyMsg.class);
			intent.putExtra("type", 4);
			intent.putExtra("page", 1);
			type = 4;
			getNumData();
			startActivity(intent);
			break;
		case R.id.seo_msg:
			seo.setVisibility(View.GONE);
			intent = new Intent(Msg.this, MessageMsg.class);
			intent.putExtra("type", 1);
			intent.putExtra("page", 1);
			type = 1;
			getNumData();
			startActivity(intent);
			break;
		case R.id.service_msg:
			service.setVisibility(View.GONE);
			intent = new Intent(Msg.this, MyMsg.class);
			intent.putExtra("type", 5);
			intent.putExtra("page", 1);
			type = 5;
			getNumData();
			startActivity(intent);
			break;
		case R.id.offer_msg:
			offer.setVisibility(View.GONE);
			intent = new Intent(Msg.this, MyMsg.class);
			intent.putExtra("type", 2);
			intent.putExtra("page", 1);
			type = 2;
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				if (info != null) {
					if (info.getXtnum() != 0) {
						system.setText(String.valueOf(info.getXtnum()));
						system.setVisibility(View.VISIBLE);
					}
					if (info.getZnnum() != 0) {
						seo.setText(String.valueOf(info.getZnnum()));
						seo.setVisibility(View.VISIBLE);
					}
					if (info.getRsnum() != 0) {
						service.setText(String.valueOf(info.getRsnum()));
						service.setVisibility(View.VISIBLE);
					}
					if (info.getJynum() != 0) {
						offer.setText(String.valueOf(info.getJynum()));
						offer.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(Msg.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(Msg.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(Msg.this, "获取数据异常");
				break;
			default:
				break;
			}

		};
	};

	private void getListData() {
		if (NetStates.isNetworkConnected(Msg.this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(Msg.this, "网络连接不可用");
		}
	}

	private void getNumData() {
		if (NetStates.isNetworkConnected(Msg.this)) {
			new PublishAsyncTask().execute();
		} else {
			ToastUtil.showMsg(Msg.this, "网络连接不可用");
		}
	}

	class PublishAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			nameList.add("action");
			valueList.add("updatemsg");
			nameList.add("userid");
			valueList.add(userid + "");
			nameList.add("type");
			valueList.add(type + "");
			nameList.add("moren");
			valueList.add("0");
			nameList.add("back");
			valueList.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					nameList, valueList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Msg.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				JsonTools.getResult(result, handler);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			nameList.add("action");
			valueList.add("getmsgnum");
			nameList.add("userid");
			valueList.add(userid + "");
			nameList.add("back");
			valueList.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
					nameList, valueList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			System.out.println("获取到我的消息(getmsgnum)的信息为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(Msg.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String status = JsonTools.getResult(result, handler);
				if (status.equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					info = JsonTools.getMsg(data, handler);
					// show the unread counts
					handler.sendEmptyMessage(102);
				} else {
					handler.sendEmptyMessage(102);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
