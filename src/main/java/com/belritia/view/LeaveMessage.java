/*
 * Lets the user write a message to another user and sends it to the server from a popup. A submit
 * click with non-empty text stores it in content, checks connectivity and starts MessageAsyncTask,
 * which shows the wait dialog, posts the fields on a background thread, and reports the reply on
 * the main thread. Success posts code 102 to handler, whose switch closes the popup; codes 103 to
 * 105 only show error toasts.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 留言
 * 
 */

public class LeaveMessage {
	private PopupWindow popupWindow;
	private Context context;
	private Button submit;
	private ImageView close;
	private EditText mContent;
	/**
	 * Written on the main thread at submit and read later by the background request, so it holds
	 * the text of the latest submit press.
	 */
	private String content;
	private WaitProgressDialog dialog;
	private int userid;
	private String otherid;

	public LeaveMessage(Context context, int userid, String otherid) {
		this.context = context;
		this.userid = userid;
		this.otherid = otherid;
		View view = LayoutInflater.from(context).inflate(
				R.layout.leave_message_layout, null);
		mContent = (EditText) view.findViewById(R.id.content);
		submit = (Button) view.findViewById(R.id.submit);
		close = (ImageView) view.findViewById(R.id.btn_return);
		dialog = new WaitProgressDialog(context);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				content = mContent.getText().toString();
				// TextUtils.isEmpty only rejects null or zero-length text, so a message made only
				// of spaces is still sent.
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showMsg(context, "内容不能为空");
				} else {
					getMessageData();
				}
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void getMessageData() {
		if (NetStates.isNetworkConnected(context)) {
			new MessageAsyncTask().execute();
		} else {
			ToastUtil.showMsg(context, "网络连接不可用");
		}
	}

	class MessageAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// Keys and values are parallel lists: each index in keys pairs with the same index in
			// values, so both must be added in step.
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			keys.add("action");
			values.add("addmsg");
			keys.add("userid");
			values.add(userid + "");
			keys.add("otherid");
			values.add(otherid + "");
			keys.add("content");
			values.add(content);
			keys.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", keys, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的城市信息为：" + result);

			// An empty reply is reported as a timeout and leaves the popup open so the user can
			// submit again.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(context, "连接超时");
			} else {
				// The handler is passed along with the reply; only the exact string succeed counts
				// as success, and any other value becomes the toast text.
				String value = JsonTools.getResult(result, handler);
				if (value.equals("succeed")) {
					ToastUtil.showMsg(context, "留言成功");
					handler.sendEmptyMessage(102);
				} else {
					ToastUtil.showMsg(context, value);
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
	 * Created in a field initializer, so it binds to the looper of the thread that constructs
	 * LeaveMessage; construction must happen on a thread with a looper, such as the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 数据解析错误
			case 103:
				ToastUtil.showMsg(context, "数据解析错误");
				break;

			// 暂无查询信息
			case 104:
				ToastUtil.showMsg(context, "暂无查询信息");

				break;

			// 获取数据异常
			case 105:
				ToastUtil.showMsg(context, "获取数据异常");

				break;

			case 102:
				dismiss();

				break;

			default:
				break;
			}
		};
	};

	public void showAsDropDownp1(View view) {
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
