/*
 * Shows a one-button notice with the amount passed to the constructor. init, run from onCreate,
 * fills the title and text and wires the button, which dismisses the dialog and then calls
 * doConfirm if a listener was set.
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
 * 免费套餐领取成功提示：显示领取到的金额，确认后关闭并通知 doConfirm
 */
public class FreePackageDialog extends Dialog {

	private Context context;
	private int money;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvConfirm;

	public FreePackageDialog(Context context, int theme, int money) {
		super(context, theme);
		this.context = context;
		this.money = money;
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.free_package_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvTitle.setText("领取成功");
		// money is inserted as a whole number, so 100 makes the text end in 100元保证金.
		tvContent.setText("您已成功领取免费套餐，获得" + money + "元保证金");
		tvConfirm.setText("确定");
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses before the callback, so the callback runs after the dialog has started
				// closing; a missing listener is allowed.
				dismiss();
				if (clickListenerInterface != null) {
					clickListenerInterface.doConfirm();
				}
			}
		});
	}
}
