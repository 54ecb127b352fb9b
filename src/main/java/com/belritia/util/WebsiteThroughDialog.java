/*
 * Dialog for entering an official website address, built in onCreate on first show. Confirm hands
 * the trimmed text to the callback when it is not blank and leaves the dialog open; blank text
 * shows a toast instead, and cancel dismisses.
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
 * 官网直达：填写官网地址
 */
public class WebsiteThroughDialog extends Dialog {

	/**
	 * Used to inflate the layout and to show the blank-input toast.
	 */
	private Context context;
	private TextView tvTitle;
	private EditText etContent;
	private TextView tvConfirm;
	private TextView tvCancel;

	public WebsiteThroughDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm(String website);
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

	/**
	 * No input type or format check is set, so any non-blank text reaches doConfirm as typed,
	 * minus outer spaces.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.website_through_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		etContent = (EditText) view.findViewById(R.id.et_content);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvTitle.setText("官网直达");
		etContent.setHint("请输入官网地址");
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel.setOnClickListener(new clickListener());
	}

	/**
	 * One listener instance per button, both telling the buttons apart by view id.
	 */
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:
				String content = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showMsg(context, "请输入官网地址");
				} else {
					// The dialog stays open here; the callback decides whether to dismiss it.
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
