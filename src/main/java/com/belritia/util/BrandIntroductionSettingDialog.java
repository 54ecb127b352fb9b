/*
 * A dialog for editing a brand introduction. The remark given to the constructor is kept until
 * onCreate runs init, which fills the field with it and wires both buttons to one listener.
 * Confirm trims the text and either shows a toast when it is empty or hands it to doConfirm,
 * leaving the dialog open. Cancel only dismisses and makes no callback.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 品牌介绍设置：编辑品牌介绍（打开时填入原介绍）
 */
public class BrandIntroductionSettingDialog extends Dialog {

	private Context context;
	private String remark;
	private TextView tvTitle;
	private EditText etContent;
	private TextView tvConfirm;
	private TextView tvCancel;

	public BrandIntroductionSettingDialog(Context context, String remark, int theme) {
		super(context, theme);
		this.context = context;
		this.remark = remark;
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm(String comment);
	}

	/**
	 * Set this before either button is tapped, because onClick calls it directly.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.brand_introduction_setting_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		etContent = (EditText) view.findViewById(R.id.et_content);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvTitle.setText("品牌介绍");
		etContent.setHint("请输入品牌介绍");
		// A null or empty remark leaves the field blank, so its hint shows instead.
		if (!TextUtils.isEmpty(remark)) {
			etContent.setText(remark);
			// Puts the cursor after the last character, for example at 5 for a five-character
			// remark, so typing continues the existing text.
			etContent.setSelection(remark.length());
		}
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel.setOnClickListener(new clickListener());
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:
				// An unchanged remark is passed on as well; only blank input is refused.
				String content = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showMsg(context, "请输入品牌介绍");
				} else {
					clickListenerInterface.doConfirm(content);
				}
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
			}
		}
	}
}
