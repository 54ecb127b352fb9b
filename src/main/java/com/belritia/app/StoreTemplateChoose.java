/*
 * Lets the user mark one of five store templates, starting from the one passed in the launching
 * intent, and on save posts the chosen templateid with the user id to the server. init reads
 * storeId and templateid from the intent, keeps a copy in templateidAsSave and lights the matching
 * icon. onAction changes templateid and the five icons as rows are tapped. The save action starts
 * SendCommodityTemplateDataTask only when a template is chosen and differs from that copy. The
 * task shows the wait dialog, posts in the background, then on the main thread either closes the
 * screen or reports the outcome through toasts or the handler.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class StoreTemplateChoose extends BasePublish {
	private WaitProgressDialog dialog;
	private ImageView ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5;
	/**
	 * Per-row toggle: true means the next tap on that row selects it even if it is already
	 * current; it turns false after selecting, so a second tap on the same row clears the choice.
	 */
	private boolean bFlag_IvIcon1 = true;
	private boolean bFlag_IvIcon2 = true;
	private boolean bFlag_IvIcon3 = true;
	private boolean bFlag_IvIcon4 = true;
	private boolean bFlag_IvIcon5 = true;

	private Intent intent;
	/**
	 * Current choice, 1 to 5, or 0 after the selected row is tapped a second time; the third and
	 * fourth rows stand for ids 4 and 3.
	 */
	private int templateid = 0;
	/**
	 * On save this is compared with templateid so an unchanged choice sends no request.
	 */
	private int templateidAsSave; // 保存一份templateid
	private String storeId = null;
	private int userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_template_choose);
		StringUtil.setColor(this,
				getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		ivIcon1 = (ImageView) findViewById(R.id.iv_right_icon_1);
		ivIcon2 = (ImageView) findViewById(R.id.iv_right_icon_2);
		ivIcon3 = (ImageView) findViewById(R.id.iv_right_icon_3);
		ivIcon4 = (ImageView) findViewById(R.id.iv_right_icon_4);
		ivIcon5 = (ImageView) findViewById(R.id.iv_right_icon_5);

		dialog = new WaitProgressDialog(this);
		userid = StringUtil.getUserInfo(this).getUserId();
		intent = getIntent();
		storeId = intent.getStringExtra("storeId");
		// A missing extra gives -1, which, like any value outside 1 to 4, falls to the last branch
		// and marks the fifth icon.
		templateid = intent.getIntExtra("templateid", -1);
		this.templateidAsSave = templateid; // 保存一份用
		if (templateid == 1) {
			ivIcon1.setVisibility(View.VISIBLE);
		} else if (templateid == 2) {
			ivIcon2.setVisibility(View.VISIBLE);
		} else if (templateid == 3) {
			// Id 3 lights the fourth icon and id 4 the third, the same pairing onAction uses for
			// those rows.
			ivIcon4.setVisibility(View.VISIBLE);
		} else if (templateid == 4) {
			ivIcon3.setVisibility(View.VISIBLE);
		} else {
			ivIcon5.setVisibility(View.VISIBLE);
		}
	}

	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.rel_template_1:// 模板样式页面1
			// A tap selects its row unless the row is the selected one and its flag is false;
			// then it clears back to templateid 0. Every branch hides the other four icons, so at
			// most one mark shows.
			if (bFlag_IvIcon1 || templateid != 1) {
				ivIcon1.setVisibility(View.VISIBLE);
				templateid = 1;
				bFlag_IvIcon1 = false;
			} else {
				ivIcon1.setVisibility(View.GONE);
				templateid = 0;
				bFlag_IvIcon1 = true;
			}
			ivIcon2.setVisibility(View.GONE);
			ivIcon3.setVisibility(View.GONE);
			ivIcon4.setVisibility(View.GONE);
			ivIcon5.setVisibility(View.GONE);
			break;
		case R.id.rel_template_2: // 模板样式页面2
			if (bFlag_IvIcon2 || templateid != 2) {
				ivIcon2.setVisibility(View.VISIBLE);
				templateid = 2;
				bFlag_IvIcon2 = false;
			} else {
				ivIcon2.setVisibility(View.GONE);
				templateid = 0;
				bFlag_IvIcon2 = true;
			}
			ivIcon1.setVisibility(View.GONE);
			ivIcon3.setVisibility(View.GONE);
			ivIcon4.setVisibility(View.GONE);
			ivIcon5.setVisibility(View.GONE);
			break;
		case R.id.rel_template_3: // 模板样式页面3
			// The third row stands for templateid 4, so both the test and the assignment use 4.
			if (bFlag_IvIcon3 || templateid != 4) {
				ivIcon3.setVisibility(View.VISIBLE);
				templateid = 4;
				bFlag_IvIcon3 = false;
			} else {
				ivIcon3.setVisibility(View.GONE);
				templateid = 0;
				bFlag_IvIcon3 = true;
			}
			ivIcon1.setVisibility(View.GONE);
			ivIcon2.setVisibility(View.GONE);
			ivIcon4.setVisibility(View.GONE);
			ivIcon5.setVisibility(View.GONE);
			break;
		case R.id.rel_template_4: // 模板样式页面4
			// The fourth row stands for templateid 3.
			if (bFlag_IvIcon4 || templateid != 3) {
				ivIcon4.setVisibility(View.VISIBLE);
				templateid = 3;
				bFlag_IvIcon4 = false;
			} else {
				ivIcon4.setVisibility(View.GONE);
				templateid = 0;
				bFlag_IvIcon4 = true;
			}
			ivIcon1.setVisibility(View.GONE);
			ivIcon2.setVisibility(View.GONE);
			ivIcon3.setVisibility(View.GONE);
			ivIcon5.setVisibility(View.GONE);
			break;
		case R.id.rel_template_5: // 模板样式页面5
			if (bFlag_IvIcon5 || templateid != 5) {
				ivIcon5.setVisibility(View.VISIBLE);
				templateid = 5;
				bFlag_IvIcon5 = false;
			} else {
				ivIcon5.setVisibility(View.GONE);
				templateid = 0;
				bFlag_IvIcon5 = true;
			}
			ivIcon1.setVisibility(View.GONE);
			ivIcon2.setVisibility(View.GONE);
			ivIcon3.setVisibility(View.GONE);
			ivIcon4.setVisibility(View.GONE);
			break;
		case R.id.btn_change: // 跳转页面
			// Reuses the intent field and passes only storeId; this screen stays open underneath.
			intent = new Intent(this, StorePhotoSetting.class);
			intent = intent.putExtra("storeId", storeId);
			startActivity(intent);
			break;
		case R.id.rel_save_and_return: // 保存并返回
			// Example: opened with 2 and row 1 tapped gives 1, which differs, so a request is
			// sent; tapping row 2 twice instead gives 0 and the screen closes without saving.
			if (templateid == 0 || templateidAsSave == templateid) {
				finish();
			} else {
				sendCommodityTemplateDataToServer();
			}
			break;
		default:
			break;
		}

	}

	// 发送数据到服务器。
	private void sendCommodityTemplateDataToServer() {
		// Without a connection only a toast is shown and the current selection stays on screen.
		if (NetStates.isNetworkConnected(this)) {
			new SendCommodityTemplateDataTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用.");
		}
	}

	// 任务类，提交到服务器。
	class SendCommodityTemplateDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog built in init is shown here and closed first thing in onPostExecute,
			// whatever the outcome.
			StringUtil.showProgressDialog(StoreTemplateChoose.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> param_names = new ArrayList<String>(); // 提交参数名称
			ArrayList<String> param_values = new ArrayList<String>(); // 提交参数值
			// Names and values go in two parallel lists whose order must match pair by pair.
			param_names.add("action");
			param_values.add("store_add");
			param_names.add("templateid");
			param_values.add(String.valueOf(templateid));
			param_names.add("userid");
			param_values.add(String.valueOf(userid));
			param_names.add("back");
			param_values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.app-api.example/api/app.php",
					param_names, param_values);
		}

		@Override
		protected void onPostExecute(String reString) {
			super.onPostExecute(reString);
			StringUtil.cancelProgressDialog(StoreTemplateChoose.this, dialog);
			// An empty or null reply counts as a timeout, the literal "error" goes to the handler
			// as code 105, and otherwise only a "succeed" result closes the screen; any other
			// result text is shown as the toast.
			if (TextUtils.isEmpty(reString)) {
				ToastUtil.showMsg(StoreTemplateChoose.this, "连接超时");
			} else if (reString.equals("error")) {
				handler.sendEmptyMessage(105); // 获取数据异常。
			} else {
				System.out.println("添加模板成功后返回的数据 : " + reString);
				String result = JsonTools.getResult(reString, handler);
				if (result.equals("succeed")) {
					ToastUtil.showMsg(StoreTemplateChoose.this, "保存成功.");
					finish();
				} else { // 保存失败。
					ToastUtil.showMsg(StoreTemplateChoose.this, result);
				}
			}
		}
	}

	// 消息提示处理器。
	Handler handler = new Handler() {
		// Turns codes 103, 104 and 105 into fixed toast texts and ignores any other code; the same
		// handler is also passed to JsonTools.getResult.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(StoreTemplateChoose.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(StoreTemplateChoose.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(StoreTemplateChoose.this, "获取数据异常");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so no toast is raised after the screen is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

}
