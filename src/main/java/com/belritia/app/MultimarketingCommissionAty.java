/*
 * Lets a seller change one consignment item's commission rate and turn the item on or off. The
 * item arrives as a serialized "info" extra. The handler copies it into the views when message 106
 * is processed. On save, isNull reads the form and decides whether anything changed. Only a real
 * change reaches SendDataTask, which posts the new values on a background thread. It closes the
 * screen when the reply code is "succeed".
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

/** 修改代销佣金 */
public class MultimarketingCommissionAty extends BasePublish {
	
	// 意图
	private Intent intent;
	// 对话框
	private WaitProgressDialog dialog;
	// 实体
	private CommonListInfo info;
	
	// 图片
	private RoundImageView ivThumb;
	// 标题
	private TextView tvTitle;
	// 状态
	private TextView tvStatus;
	// 是否开启
	private CheckBox checkBox;
	// 代销佣金
	private EditText etCommission;
	
	// 佣金
	private String sCommission;
	// 是否开启(开启：1,关闭：0)
	private int status;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.aty_multimarketing_commission_apply);
		StringUtil.setColor(MultimarketingCommissionAty.this, getResources().getColor(R.color.title_background_color));
		
		init();
	}

	/** 初始化 */
	private void init() {
		
		this.ivThumb = (RoundImageView) this.findViewById(R.id.iv_thumb);
		this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
		this.tvStatus = (TextView) this.findViewById(R.id.tv_status);
		
		this.checkBox = (CheckBox) this.findViewById(R.id.checkbox);
		
		this.etCommission = (EditText) this.findViewById(R.id.et_commission);
		
		this.intent = this.getIntent();
		// When the extra is missing, info stays null, no 106 message is queued and the form keeps
		// its layout defaults.
		this.info = (CommonListInfo) this.intent.getSerializableExtra("info");
		if (info != null) {
			// The handler is a field initializer, so it already exists here; the message is
			// processed on the main looper only after onCreate returns.
			this.handler.sendEmptyMessage(106);
		}
		
		dialog = new WaitProgressDialog(MultimarketingCommissionAty.this);
	}
	
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return: // 返回按钮
			this.finish();
			break;
		case R.id.rtv_confirm: // 保存
			isNull();
			break;
		}
	}
	
	/** 校验输入，有改动时提交 */
	private void isNull() {
		this.sCommission = this.etCommission.getText().toString();
		
		// The checkbox maps to the server's flag: checked sends 1, unchecked sends 0.
		if (checkBox.isChecked()) {
			this.status = 1;
		} else {
			this.status = 0;
		}
		
		if (TextUtils.isEmpty(this.sCommission)) {
			ToastUtil.showMsg(MultimarketingCommissionAty.this, "代销佣金比率不能为空");
			return;
		}
		
		// The comparison is on text, so the same rate typed differently counts as a change and is
		// sent; for example "05" against a stored 5 fails equals. When both fields match, the
		// screen closes without a request.
		if (this.status == info.getStatus() && this.sCommission.equals(String.valueOf(info.getCommission()))) {
			this.finish();
			return;
		}
		
		sendData();
	}

	/** 发送数据 */
	private void sendData() {
		if (NetStates.isNetworkConnected(MultimarketingCommissionAty.this)) {
			new SendDataTask().execute();
		} else {
			ToastUtil.showMsg(MultimarketingCommissionAty.this,"网络连接不可用");
		}
	}

	/** 提交佣金设置 */
	class SendDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(MultimarketingCommissionAty.this, dialog);
		}

		@Override
		protected String doInBackground(String... params) {
			// The two lists are parallel: entry i of nameList is paired with entry i of valueList,
			// so each add must be made to both in the same order.
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> valueList = new ArrayList<String>();
			
			nameList.add("action");
			valueList.add("set_fxgoodscom");
			
			nameList.add("fxid");
			valueList.add(info.getItemid());
			
			nameList.add("commission");
			valueList.add(sCommission);
			
			nameList.add("status");
			valueList.add(String.valueOf(status));
			
			nameList.add("back");
			valueList.add("json");
			
			return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", nameList, valueList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringUtil.cancelProgressDialog(MultimarketingCommissionAty.this, dialog);
			System.out.println("set_fxgoodscom--：" + result);
			// An empty result means no response came back; the literal "error" is a separate
			// failure reported through handler message 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(MultimarketingCommissionAty.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// getResult receives the handler so it can post its own error messages; any code
				// other than "succeed" is shown to the user as the message text.
				String code = JsonTools.getResult(result, handler);
				if (code.equals("succeed")) {
					ToastUtil.showMsg(MultimarketingCommissionAty.this, "设置成功");
					
					MultimarketingCommissionAty.this.finish();
					
					return;
				}
				ToastUtil.showMsg(MultimarketingCommissionAty.this, code);
			}
		}
	}
	
	/**
	 * Messages 103, 104 and 105 only show error toasts; 106 fills the form from info.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 104:
				ToastUtil.showMsg(MultimarketingCommissionAty.this, "暂无查询信息");
				break;
			case 103:
				ToastUtil.showMsg(MultimarketingCommissionAty.this, "数据解析错误");
				break;
			case 105:
				ToastUtil.showMsg(MultimarketingCommissionAty.this, "获取数据异常");
				break;
			case 106:
				if (!TextUtils.isEmpty(info.getThumb())) {
					String thumb = info.getThumb();
					// The thumbnail field may hold several paths joined by "|", and only the first
					// is shown; "a.jpg|b.jpg" gives "a.jpg". The split pattern escapes "|" because
					// it is a regex metacharacter.
					if (info.getThumb().contains("|")) {
						String[] sArray = info.getThumb().split("\\|");
						// If the first segment is empty, as in "|b.jpg", the whole unsplit string
						// is kept as the image path.
						if (!TextUtils.isEmpty(sArray[0])) {
							thumb = sArray[0];
						}
					}
					HttpUtil.setImageViewPicture(getApplicationContext(), thumb, ivThumb, R.drawable.mrt_default);
				} else {
					ivThumb.setImageResource(R.drawable.mrt_default);
				}
				etCommission.setText(String.valueOf(info.getCommission()));
				tvTitle.setText(info.getTitle());
				// Only 0 and 1 change the checkbox; any other status leaves the layout's initial
				// checked state.
				if (info.getStatus() == 0) {
					checkBox.setChecked(false);
				} else if (info.getStatus() == 1) {
					checkBox.setChecked(true);
				}
				break;
			}
		}
	};
}
