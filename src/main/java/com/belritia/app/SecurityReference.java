/*
 * Fetches one explanatory text from the server and shows it as HTML. onCreate starts
 * ContentAsyncTask only when the network is up. The task sends the request in the background, then
 * on the main thread parses the reply, stores content and signals the handler. The handler either
 * renders the text or shows an error toast.
 */
package com.belritia.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 保证金说明：从后台读取保证金的说明文字显示。
 */
public class SecurityReference extends BasePublish {
	private TextView mContent;
	private String content;
	/**
	 * Shown in onPreExecute and cancelled in onPostExecute if it is still showing.
	 */
	private WaitProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.security_reference_layout);
		((TextView) findViewById(R.id.title)).setText("保证金说明");
		mContent = (TextView) findViewById(R.id.content);
		dialog = new WaitProgressDialog(this);
		if (NetStates.isNetworkConnected(this)) {
			new ContentAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	/**
	 * As a field initializer it exists before onCreate runs; codes 103 to 105 can also come from
	 * the JsonTools calls that receive this handler.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:
				// Skips rendering if a 102 arrives before content has been assigned.
				if (content != null) {
					mContent.setText(Html.fromHtml(content));
				}
				break;
			case 103:
				ToastUtil.showMsg(SecurityReference.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(SecurityReference.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(SecurityReference.this, "获取数据异常");
				break;
			}
		}
	};

	class ContentAsyncTask extends AsyncTask<String, String, String> {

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
			values.add("getstitle");
			names.add("stitle");
			values.add("baozheng");
			names.add("back");
			values.add("json");
			// onPostExecute treats an empty reply as a timeout and the literal text error as a
			// fetch failure (105).
			return HttpUtil.getDataByMethodNameParams("http://www.market.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(SecurityReference.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(result, handler);
				if (msg.equals("succeed")) {
					try { // data 为说明记录，取其 content
						// The data part must be a JSON object with a content key; anything else
						// throws JSONException and is reported as 103.
						content = new JSONObject(JsonTools.getData(result, handler)).getString("content");
						handler.sendEmptyMessage(102);
					} catch (JSONException e) {
						handler.sendEmptyMessage(103);
					}
				} else {
					// Any result other than succeed is shown to the user as it is.
					ToastUtil.showMsg(SecurityReference.this, msg);
				}
			}
		}
	}
}
