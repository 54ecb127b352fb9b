/*
 * Lets the user change the buyer name, phone and delivery address of one order and send the change
 * to the server. init fills the three fields from the launching Intent's extras and keeps the
 * order number in tradeno. The update button runs isNull, which copies the fields into sName,
 * sPhone and sAddress, checks them and then starts SendAddressDataTask. On success the task writes
 * the values into static fields of Const and closes the screen, and error codes reach the user as
 * toasts through the handler.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.common.Const;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 修改订单收货地址的页面
 * 
 *
 */
public class EditGoodsReceiptAddress extends BasePublish {
	
	private EditText etName;
	private EditText etPhone;
	private EditText etAddress;

	private TextView tvState;

	private String tradeno;

	private Intent intent;
	
	private WaitProgressDialog dialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_goods_receipt_address);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		tvState = (TextView) findViewById(R.id.tv_state);
		etName = (EditText) findViewById(R.id.et_name);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAddress = (EditText) findViewById(R.id.et_address);
		// These four settings make the address box wrap long text over several lines, with the
		// text starting at the top instead of scrolling on one line.
		etAddress.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		etAddress.setGravity(Gravity.TOP);
		etAddress.setSingleLine(false);
		etAddress.setHorizontallyScrolling(false);
		intent = getIntent();
		tradeno = intent.getStringExtra("tradeno");
		String address = intent.getStringExtra("address");
		String phone = intent.getStringExtra("phone");
		String name = intent.getStringExtra("name");
		if (intent != null) {
			tvState.setText("订定号: " + tradeno);
			etName.setText(name);
			etPhone.setText(phone);
			etAddress.setText(address);
		}
		dialog = new WaitProgressDialog(this);
	}
	
	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
			
		case R.id.btn_update:
			isNull();
			break;
		}
	}
	
	
	private String sName;
	private String sPhone;
	private String sAddress;
	
	/**
	 * Checks the fields in the order name, phone, address and toasts only the first empty one, so
	 * with name and phone both blank only the name message shows. TextUtils.isEmpty is true only
	 * for null or zero length, so a field of spaces passes. The values are kept in fields because
	 * the background task reads them from there.
	 */
	private void isNull() {
		sName = etName.getText().toString();
		sPhone = etPhone.getText().toString();
		sAddress = etAddress.getText().toString();
		
		if(TextUtils.isEmpty(sName)) {
			ToastUtil.showMsg(this, "买家姓名不能为空");
		} else if(TextUtils.isEmpty(sPhone)) {
			ToastUtil.showMsg(this, "联系电话不能为空");
		} else if(TextUtils.isEmpty(sAddress)) {
			ToastUtil.showMsg(this, "收货地址不能为空");
		} else {
			sendAddressData();
		}
	}
	
	private void sendAddressData() {
		boolean isAvailable = NetStates.isNetworkConnected(this); // 判断网络
		if (isAvailable) {
			new SendAddressDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	
	class SendAddressDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// names and values are parallel lists: each entry in names is the key for the entry at
			// the same index in values, so the add calls must stay paired.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();

			names.add("action");
			values.add("updateadd");
			names.add("tradeno");
			values.add(tradeno);
			names.add("name");
			values.add(sName);
			names.add("address");
			values.add(sAddress);
			names.add("mobile"); 
			values.add(sPhone);
			names.add("back");
			values.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://app.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing())
				dialog.cancel();
			System.out.println("获取到我退款/退/换货(qxorder)信息为：" + data);

			// An empty reply gives the timeout toast, and the literal "error" goes to the handler
			// as message 105. Any other reply is parsed by JsonTools.getResult; only "succeed"
			// counts as success, and any other result text is shown as it is.
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(EditGoodsReceiptAddress.this, "连接超时");
			} else {
				if (data.equals("error")) {
					handler.sendEmptyMessage(105);
				} else {
					String result = JsonTools.getResult(data, handler);
					if(result.equals("succeed")) {
						ToastUtil.showMsg(EditGoodsReceiptAddress.this, "修改收货地址成功");
						// Static fields, so the new contact data is still there after this
						// activity finishes.
						Const.vAddress = sAddress;
						Const.vTel = sPhone;
						Const.vContact = sName;
						finish();
					} else {
						ToastUtil.showMsg(EditGoodsReceiptAddress.this, result);
					}
				}
			}
		}
	}
	
	/**
	 * Turns codes 103, 104 and 105 into toasts and ignores any other code.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 103:
				ToastUtil.showMsg(EditGoodsReceiptAddress.this, "数据解析错误");
				break;

			case 104:
				ToastUtil.showMsg(EditGoodsReceiptAddress.this, "暂无查询信息");
				break;

			case 105:
				ToastUtil.showMsg(EditGoodsReceiptAddress.this, "获取数据异常");
				break;
			}
		};
	};
	
}
