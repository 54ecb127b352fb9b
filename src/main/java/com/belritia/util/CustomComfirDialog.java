/*
 * A confirmation dialog for adding a custom voice keyword. The keyWord given to the constructor
 * appears in the question that init builds during onCreate. Both buttons share one listener that
 * branches on the view id and calls doConfirm or doCancel. Neither branch dismisses the dialog, so
 * the callbacks have to close it if needed.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 自定义语音确认：确认用关键词 keyWord 添加自定义语音
 */
public class CustomComfirDialog extends Dialog {

	private Context context;
	private String keyWord;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvConfirm;
	private TextView tvCancel;

	public CustomComfirDialog(Context context, String keyWord, int theme) {
		super(context, theme);
		this.context = context;
		this.keyWord = keyWord;
	}

	private AddClickListenerInterface clickListenerInterface;

	public interface AddClickListenerInterface {
		public void doConfirm();

		public void doCancel();
	}

	/**
	 * Set this before either button is tapped, because onClick calls it directly.
	 */
	public void setClicklistener(AddClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_comfir_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvTitle.setText("提示");
		// String concatenation turns a null keyWord into the text "null" inside the question.
		tvContent.setText("确认添加自定义语音“" + keyWord + "”？");
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel.setOnClickListener(new clickListener());
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:
				// There is no input to check, so confirm goes straight to the callback.
				clickListenerInterface.doConfirm();
				break;
			case R.id.tv_cancel:
				clickListenerInterface.doCancel();
				break;
			}
		}
	}
}
