/*
 * Shows a centered confirmation popup that, on OK, sends a delete request for a set of ids in a
 * background task and reports the outcome with toasts. The constructor inflates the layout and
 * wires close and cancel to dismiss, and OK to the network check, so showAsDropDownp1 has to be
 * called before any button can be pressed. CancelAsyncTask shows the shared wait dialog in
 * onPreExecute and builds the request from the type, userId and delIds fields in doInBackground.
 * In onPostExecute it hides the dialog and routes the reply: failure codes go through the handler,
 * and a succeed reply calls the registered onDelSuccess listener.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belritia.app.R;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class ConfirmDel {
	private Button cancel, ok;
	private ImageView close;
	private PopupWindow popupWindow;
	private Context context;
	private WaitProgressDialog dialog;
	private int userId;
	/**
	 * 1.收藏,2.消息,3.申请,4.申请(status=2)
	 */
	private int type;
	/**
	 * Sent unchanged as the ids parameter; its format is not checked here.
	 */
	private String delIds;
	/**
	 * Optional; it is only consulted after a succeed reply.
	 */
	private onDelSuccess delSuccess;

	public void setDelListener(onDelSuccess listener) {
		delSuccess = listener;
	}

	/**
	 * Called with true after the server answers succeed, so the caller can reload its data.
	 */
	public interface onDelSuccess {
		public void isRefresh(boolean isRefresh);
	}

	public ConfirmDel(Context context, int userId, String delIds, int type) {
		this.context = context;
		this.userId = userId;
		this.delIds = delIds;
		this.type = type;
		View view = LayoutInflater.from(context).inflate(
				R.layout.confirm_del_layout, null);
		ok = (Button) view.findViewById(R.id.btn_ok);
		close = (ImageView) view.findViewById(R.id.btn_close);
		cancel = (Button) view.findViewById(R.id.btn_cancel);
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getCancelData();
			}
		});
		dialog = new WaitProgressDialog(context);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable for outside-touch dismissal to take effect on
		// older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDownp1(View parent) {
		// Despite the name, the popup is placed at the center of the parent's window, not below
		// it; focus and outside-touch are set after showing, so update() is needed to apply them.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/*
	 * 取消收藏
	 */
	private void getCancelData() {
		// Without a connection no task starts and the popup stays open.
		if (NetStates.isNetworkConnected(context)) {
			CancelAsyncTask cancelTask = new CancelAsyncTask();
			cancelTask.execute();
		} else {
			ToastUtil.showMsg(context, "网络连接不可用");
		}
	}

	class CancelAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String phoneUrl = "http://www.shop.example/api/app.php";
			// names and values are parallel lists: entry i of each forms one request parameter, so
			// every add to one needs a matching add to the other.
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			// Types 3 and 4 both send delapply, and only 4 adds status; for example, type 4 with
			// userId 7 and delIds "3,5" gives action=delapply, status=2, userid=7, ids=3,5,
			// back=json.
			if (type == 1) {
				values.add("delshoucang");
			} else if (type == 2) {
				values.add("delmsg");
			} else if (type == 3) {
				values.add("delapply");
			} else if (type == 4) {
				values.add("delapply");
				names.add("status");
				values.add("" + 2);
			}
			names.add("userid");
			values.add(userId + "");
			names.add("ids");
			values.add(delIds);
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams(phoneUrl, names,
					values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The check avoids cancelling a dialog that is already closed.
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的取消收藏信息为：" + result);
			// A null or empty reply is shown as a timeout, and the popup stays open.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(context, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The handler is passed along so the parser has the same channel for its own
				// codes.
				String msg = JsonTools.getResult(result, handler);
				// Only the exact string succeed counts as success; any other text is shown as the
				// toast message and the popup closes.
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(context, "删除成功");
					if (delSuccess != null) {
						delSuccess.isRefresh(true);
						dismiss();
					}
				} else {
					ToastUtil.showMsg(context, msg);
					dismiss();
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
	 * Built with no looper argument, so it runs on the thread that constructed ConfirmDel; only
	 * codes 103, 104 and 105 produce a toast, and any other code is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(context, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(context, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(context, "获取数据异常");
				break;
			}
		}
	};
}
