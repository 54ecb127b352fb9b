/*
 * Shows and switches on three store services for the buyer: a seven-day no-reason return
 * guarantee, guaranteed trading and a genuine-goods guarantee. Their states are fetched from the
 * remote API when the screen is created and again on each restart. JsonTools parses the states
 * into stateMaps, and handler case 102 turns the map into the three labels. Each row tap records
 * its row in flagPosition and, if the service is not yet opened, shows a confirm dialog. Choosing
 * yes sends store_guarantee_set with the one parameter flagPosition selects, and a successful
 * reply marks that label opened. flagPosition is the only link between the tapped row and the
 * upload, so it must be set before the upload runs.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.PopupDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

/****
 * 买家中心--担保交易（开启担保交易状态）
 * 
 * 
 */
@SuppressWarnings("static-access")
public class BuyerGuarantee extends BasePublish {
	private Intent intent;
	private int userid;
	private String storeId;
	private WaitProgressDialog dialog;
	private TextView tvReturnGoodsState; // 退货保证 开通状态
	private TextView tvGuaranteeState; // 担保交易 开通状态
	private TextView tvQualityState; // 质量认证 开通状态

	private int screenWidth; // 屏幕显示宽度
	private int screenHeight; // 屏幕显示高度

	/**
	 * The last tapped row: 1 for return guarantee, 2 for guaranteed trading, 3 for genuine goods,
	 * and 0 after a state load. The upload task reads it to choose its parameter and the label to
	 * update.
	 */
	private int flagPosition = 0; // 用来判断是点击事件

	private String strReturnGoodState; // 退货保证 开通状态
	private String strGuaranteeState; // 担保交易 开通状态
	private String strQualityState; // 质量认证 开通状态
	
	/**
	 * Keys are 7day, assure and certified; the code treats 16, 32 and 64, in that order, as
	 * opened. Each successful state fetch replaces the whole map.
	 */
	private HashMap<String, String> stateMaps = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buyer_guarantee);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		tvReturnGoodsState = (TextView) this.findViewById(R.id.tv_return_goods_state);
		tvGuaranteeState = (TextView) this.findViewById(R.id.tv_guarantee_state);
		tvQualityState = (TextView) this.findViewById(R.id.tv_quality_state);

		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(this).getUserId();
		intent = this.getIntent();
		// storeId comes from the launching intent and is sent in both requests.
		storeId = intent.getStringExtra("storeId");

		// 获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics(); 
		// The width is used later to size the confirm dialog.
		getWindowManager().getDefaultDisplay().getMetrics(dm);       
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 获取每项开通后的状态
		getBuyerGuaranteeData();
	}

	/****** 页面控件点击监听 *****/
	@SuppressWarnings("static-access")
	public void onAction(View view) {
		String[] msgArrays;
		switch(view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.rel_return_goods_right: // 开通 7天无理由退货保障
			strReturnGoodState = tvReturnGoodsState.getText().toString();
			// Either the fetched map value or a label already reading opened counts as opened, so
			// a service switched on in this session is blocked even before the next fetch.
			if("16".equals(stateMaps.get("7day"))|| strReturnGoodState.equals("已开通")) {
				ToastUtil.showMsg(this, "您已开通此功能.");
			} else {
				msgArrays = new String [] {"提示", "否 ( N )", "是 ( Y )", "是否开通\n\"七天无理由退货保障\""};
				popupDialog(msgArrays);	
			}
			// Set after popupDialog returns; showing a dialog does not block, so the flag is in
			// place before the user can press yes.
			flagPosition = 1;
			break;

		case R.id.rel_guarantee_right: // 开通 担保交易
			strGuaranteeState = tvGuaranteeState.getText().toString();
			if("32".equals(stateMaps.get("assure")) || strGuaranteeState.equals("已开通")) {
				ToastUtil.showMsg(this, "您已开通此功能.");
			} else {
				msgArrays = new String [] {"提示", "否 ( N )", "是 ( Y )", "是否开通\n\"担保交易\""};
				popupDialog(msgArrays);
			}
			flagPosition = 2;
			break;

		case R.id.rel_quality_right: // 开通 正品保证
			strQualityState = tvQualityState.getText().toString();
			if("64".equals(stateMaps.get("certified")) || strQualityState.equals("已开通")) {
				ToastUtil.showMsg(this, "您已开通此功能.");
			} else {
				msgArrays = new String [] {"提示", "否 ( N )", "是 ( Y )", "是否开通\n\"正品保证\""};
				popupDialog(msgArrays);
			}
			flagPosition = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * msgArrays, as built in onAction, holds the title, the no-button text, the yes-button text
	 * and the message, in that order.
	 */
	private void popupDialog(String [] msgArrays) {
		// Inside this method the local dialog hides the progress-dialog field.
		final PopupDialog dialog = new PopupDialog(this, R.style.PopupDialog, msgArrays);
		dialog.setOnClickListenerInterface(new PopupDialog.OnClickListenerInterface() {
			@Override
			public void onYes() {
				// The upload task runs in the background, so the dialog closes while the request
				// is still running.
				sendStateDataServer();
				dialog.dismiss();
			}

			@Override
			public void onNo() {
				dialog.dismiss();
			}
		});

		// Not cancelable, so only the yes or no button closes it.
		dialog.setCancelable(false);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.show(); 
		// The width leaves 100 pixels of margin, e.g. 980 on a 1080-pixel-wide screen; the height
		// wraps the content.
		dialog.getWindow().setLayout(screenWidth - 100, LayoutParams.WRAP_CONTENT); 
	}

	/******  根据点击事件 上传各个服务状态到服务器 ******/
	protected void sendStateDataServer() {
		if (NetStates.isNetworkConnected(this)) {
			new SendStateDateServerTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/******  从服务器获取动态数据 ******/
	private void getBuyerGuaranteeData() {
		if (NetStates.isNetworkConnected(this)) {
			new GetBuyerGuaranteeDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetching again on restart refreshes the labels after the user comes back from another
		// screen.
		getBuyerGuaranteeData();	
	}

	// 从服务器获取动态数据
	class GetBuyerGuaranteeDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("store_guarantee_get");
			names.add("userid");
			values.add("" + userid);
			names.add("storeid");
			values.add(storeId);
			names.add("default");
			values.add("1");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Closes the progress dialog only if it is still showing.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BuyerGuarantee.this, "连接超时");
			} else {
				// The literal "error" goes to handler code 105, the fetch-failure message.
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String strData = JsonTools.getResult(data, handler);
					if (strData.equals("succeed")) {
						data = JsonTools.getData(data, handler);
						// The parsed map replaces stateMaps; the labels change only when the
						// handler gets case 102.
						stateMaps = JsonTools.getBuyerGuaranteeState(data, handler);
					} else {
						ToastUtil.showMsg(BuyerGuarantee.this, strData);
					}
				}
			}
		}
	}

	// 根据点击事件 上传各个服务状态到服务器
	class SendStateDateServerTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("store_guarantee_set");
			names.add("userid");
			values.add("" + userid);
			names.add("storeid");
			values.add(storeId);
			names.add("back");
			values.add("json");
			// Adds one service parameter chosen by flagPosition; with 0, no service field is sent.
			if (flagPosition == 1) {
				names.add("7day");
				values.add("1");
			} else if (flagPosition == 3) {
				names.add("certified");
				values.add("1");
			} else if (flagPosition == 2) {
				names.add("assure");
				values.add("1");
			}
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的信息为：" + data);
			// An empty reply is only logged here; the user sees no message.
			if (TextUtils.isEmpty(data)) {
				System.out.println("获取到的信息为：" + data);
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String strData = JsonTools.getResult(data, handler);
					if (strData.equals("succeed")) {
						ToastUtil.showMsg(BuyerGuarantee.this, "开通成功");
						// Marks the tapped row opened without fetching again; onAction's label
						// check then blocks a second request for it.
						if (flagPosition == 1) {
							tvReturnGoodsState.setText("已开通");
						} else if (flagPosition == 2) {
							tvGuaranteeState.setText("已开通");
						} else if (flagPosition == 3) {
							tvQualityState.setText("已开通");
						}
					} else {
						ToastUtil.showMsg(BuyerGuarantee.this, strData);
					}
				}
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// A state load clears the record of the tapped row.
				flagPosition = 0;
				if (stateMaps.size() != 0 && stateMaps != null) {
					// Each key is compared with its opened value; any other value shows the
					// service as not opened.
					if(stateMaps.get("7day").equals("16")) {
						tvReturnGoodsState.setText("已开通");
					} else {
						tvReturnGoodsState.setText("未开通");
					}
					
					if(stateMaps.get("assure").equals("32")) {
						tvGuaranteeState.setText("已开通");
					} else {
						tvGuaranteeState.setText("未开通");
					}
					
					if(stateMaps.get("certified").equals("64")) {
						tvQualityState.setText("已开通");
					} else {
						tvQualityState.setText("未开通");
					}
				}
				break;
			case 103:
				ToastUtil.showMsg(BuyerGuarantee.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(BuyerGuarantee.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(BuyerGuarantee.this, "获取数据异常");
				break;
			}
		}
	};
}
