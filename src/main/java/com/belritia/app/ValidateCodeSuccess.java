/*
 * Shows an item passed in as the "info" extra: its title, its HTML remark in a WebView and its
 * price. On the OK button it posts a "qrgroupcode" request with the stored user id and the item
 * id. Any parsed reply, success or not, shows a toast and closes the screen. An empty or "error"
 * reply shows a toast and leaves it open.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

// 确认消费

public class ValidateCodeSuccess extends BasePublish {

	private TextView mTitle, mPrice;
	private WebView mRemark;
	private CommonListInfo info;
	private Intent intent;
	private WaitProgressDialog dialog;
	private int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.validate_code_success_layout);	
		init();
	}
	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mRemark = (WebView) findViewById(R.id.remark);
		mPrice = (TextView) findViewById(R.id.price);
		intent = this.getIntent();// 得到传过来的数值
		// The caller must supply a CommonListInfo under "info"; without one, the next line throws.
		info = (CommonListInfo) intent.getSerializableExtra("info");
		mTitle.setText(info.getTitle());
		if (info.getRemark() != null){
			mRemark.setBackgroundColor(Color.TRANSPARENT);
			// mutate() gives this WebView its own background drawable, so setting alpha 0 does not
			// change other views sharing that drawable.
			mRemark.getBackground().mutate().setAlpha(0);
			// A null base URL loads the remark as HTML data, so it renders with no site origin.
			mRemark.loadDataWithBaseURL(null, info.getRemark(), "text/html",
					"UTF-8", null);
		}
		// The price is shown after the yuan sign, e.g. "12.5" shows as "￥12.5".
		mPrice.setText("￥"+info.getPrice());
		dialog = new WaitProgressDialog(this);
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_ok:// 确认消费
			// The user id is read at click time from StringUtil's stored user info, not from the
			// intent.
			userId = StringUtil.getUserInfo(this).getUserId();
			getData();
			break;
		}
	}

	private void getData() {
		if (NetStates.isNetworkConnected(this)){
			new DateAsyncTask().execute();
		}else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}
	class DateAsyncTask extends AsyncTask<String, String, String> {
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
			values.add("qrgroupcode");// 确认消费
			names.add("userid");
			values.add(userId + "");
			names.add("id");
			values.add(info.getItemid());
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-service.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing())
				dialog.cancel();
			System.out.println("获取到的确认消费信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(ValidateCodeSuccess.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				// Success and failure both finish the screen; they differ only in the toast.
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(ValidateCodeSuccess.this, "确认消费成功");
					finish();
				} else {
					ToastUtil.showMsg(ValidateCodeSuccess.this, msg);
					finish();
				}
			}
		}
	}

	/**
	 * Handles only codes 103–105. Code 105 comes from onPostExecute; the others can come from
	 * JsonTools, which receives this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(ValidateCodeSuccess.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(ValidateCodeSuccess.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(ValidateCodeSuccess.this, "获取数据异常");
				break;
			}
		};
	};
}
