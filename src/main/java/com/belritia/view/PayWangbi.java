/*
 * Asks the user to confirm a deduction of payNum units and, on confirm, sends the deduction
 * request to the server. The constructor fills the prompt text, wires close and cancel to dismiss,
 * and wires the confirm button to gePayData, which checks connectivity before starting
 * PayAsyncTask. The task shows the wait dialog, posts userid, siteid and id on a background
 * thread, and toasts the outcome on the main thread. The handler field is created before the
 * constructor body runs.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 *   支付网币的弹出框
 * 
 */

public class PayWangbi {
	private PopupWindow popupWindow;
	private Context context;
	private ImageView close;
	private Button cancel;
	private Button ok;
	private TextView mContent;
	private WaitProgressDialog dialog;
	private int siteId;
	private int id;
	private int userId;

	public PayWangbi(Context context,String payNum,int siteId,int id,int userId) {
		this.context = context;
		this.siteId=siteId;
		this.id =id;
		this.userId =userId;
		View view = LayoutInflater.from(context).inflate(
				R.layout.pay_wangbi_layout, null);
		mContent = (TextView) view.findViewById(R.id.content);
		// payNum appears only in this text; the request itself sends userId, siteId and id, not
		// the amount.
		mContent.setText("报价将要扣除"+payNum+"个网币");
		
		ok = (Button) view.findViewById(R.id.btn_ok);
		close = (ImageView) view.findViewById(R.id.btn_close);
		cancel = (Button) view.findViewById(R.id.btn_cancel);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gePayData();
			}
		});
		dialog = new WaitProgressDialog(context);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	private void gePayData() {
		if (NetStates.isNetworkConnected(context)) {
			new PayAsyncTask().execute();
		} else {
			ToastUtil.showMsg(context, "网络连接不可用");
		}
	}

	/**
	 * Started once per confirm tap; onPreExecute and onPostExecute run on the main thread,
	 * doInBackground on a worker thread.
	 */
	class PayAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			keys.add("action");
			values.add("editwangbi");
			keys.add("userid");
			values.add(userId+"");
			keys.add("siteid");
			values.add(siteId+"");
			keys.add("id");
			values.add(id+"");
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
			System.out.println("获取到扣除网币的信息为：" + result);
			
			// An empty reply counts as a timeout and, unlike every other reply, leaves the popup
			// open.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(context, "连接超时");
			} else {
				String value = JsonTools.getResult(result, handler);
				if (value.equals("succeed")) {
					ToastUtil.showMsg(context, "扣除网币成功");
					handler.sendEmptyMessage(102);
				} else {
					ToastUtil.showMsg(context, value);
				}
				// Any non-empty reply closes the popup here, whether or not the server reported
				// success; on success dismiss runs again when the handler takes code 102.
				dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	/**
	 * Bound to the looper of the thread that constructs PayWangbi; codes 103 to 105 show error
	 * toasts and 102 closes the popup.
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

	/**
	 * Centers the popup in the window of the given view; the focus and outside-touch flags are set
	 * after showing, so update() applies them.
	 */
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
