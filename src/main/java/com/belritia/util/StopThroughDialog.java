/*
 * Shows a two-button prompt whose title, message and button labels depend on type, and reports
 * taps through ClickListenerInterface. init runs from onCreate, inflates the layout and fills in
 * the texts with a switch on type. Types not listed keep the layout's default texts; this includes
 * 0 from the one-argument constructor. Both buttons share one listener, which maps tv_confirm to
 * doConfirm and tv_cancel to doCancel.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belritia.app.R;

public class StopThroughDialog extends Dialog {

	/**
	 * 2 and 6 produce stop prompts, for website and product direct access. 3, 4 and 5 produce
	 * enable prompts.
	 */
	private int type;

	private Context context;
	private TextView tvTitle;
	private TextView tvContent;
	private TextView tvConfirm;
	private TextView tvCancel;

	public StopThroughDialog(Context context) {
		super(context);
		this.context = context;
	}

	public StopThroughDialog(Context context, int type, int theme) {
		super(context, theme);
		this.context = context;
		this.type = type;
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm();

		public void doCancel();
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
				R.layout.stop_through_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_title);
		tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		// For types 3, 4 and 5 the buttons are relabelled: tv_confirm reads cancel, and tv_cancel
		// carries the forward action (view, or submit for review). The callbacks still follow view
		// ids, so in these cases doCancel handles the forward action and doConfirm the dismissal.
		switch (type){
			case 2:
				tvTitle.setText("停用官网直达");
				tvContent.setText("停用后用户将无法通过说出您的AI名直达您的官网");
				break;
			case 6:
				tvTitle.setText("停用商品直达");
				tvContent.setText("停用后用户将无法通过说出您的AI关键词直达您的商品");
				break;
			case 3:
			case 5:
				tvTitle.setText("功能启用提示");
				tvContent.setText("您已提交该名称的审核资料，请耐心等待客服审核结果");
				tvConfirm.setText("取消");
				tvCancel.setText("查看");
				// Gives the relabelled cancel text the title colour.
				tvConfirm.setTextColor(context.getResources().getColor(R.color.title_background_color));
				break;
			case 4:
				tvTitle.setText("功能启用提示");
				tvContent.setText("AI名及AI关键词直达功能启用须提供审核资质后启用");
				tvConfirm.setText("取消");
				tvCancel.setText("提交审核");
				tvConfirm.setTextColor(context.getResources().getColor(R.color.title_background_color));
				break;
		}
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel.setOnClickListener(new clickListener());
	}

	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches by view id, not by label, so what each callback means depends on the type
			// set in init.
			switch (v.getId()) {
			case R.id.tv_confirm:
				clickListenerInterface.doConfirm();
				break;
			case R.id.tv_cancel:
				clickListenerInterface.doCancel();
				break;
			}
		}

	}
}
