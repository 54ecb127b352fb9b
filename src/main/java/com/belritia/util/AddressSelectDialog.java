/*
 * Shows a dialog with a contact name and phone row, an add row, a confirm button and a close icon.
 * A caller-supplied interface receives each tap. The layout is built in onCreate from values set
 * in the constructor. A type of 2 hides the name and phone row.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;

public class AddressSelectDialog extends Dialog {
	private ClickListenerInterface clickListenerInterface;
	private Context context;
	private RelativeLayout contentLayout,addLayout;
	private TextView tvConfirm;
	private TextView tvName,tvPhone;
	private ImageView ivClose;
	//传递参数
	private int type;
	private String name;
	private String phone;


	public interface ClickListenerInterface {
		public void doConfirm();
		public void doFinish();
		public void doSelect();
		public void doAdd();
	}
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
	/**
	 * Leaves name and phone null and type 0, so the name and phone row stays visible.
	 */
	public AddressSelectDialog(Context context) {super(context); this.context = context;}
	public AddressSelectDialog(Context context,String name,String phone,int type,int theme) {
		super(context, theme);
		this.context = context;
		this.name = name;
		this.phone = phone;
		this.type = type;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init runs after super.onCreate so the dialog window exists before setContentView is
		// called.
		init();
	}
	/**
	 * Inflates from the context that both constructors keep.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.address_select_dialog, null);
		setContentView(view);
		contentLayout = (RelativeLayout)view.findViewById(R.id.content_layout);
		addLayout = (RelativeLayout)view.findViewById(R.id.add_layout);
		// These two ids come from the R class in cn.smssdk.gui, not from the app's own R class.
		tvName = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_name);
		tvPhone = (TextView)view.findViewById(cn.smssdk.gui.R.id.tv_phone);
		tvConfirm = (TextView)view.findViewById(R.id.tv_confirm);
		ivClose = (ImageView)view.findViewById(R.id.iv_close);

		contentLayout.setOnClickListener(new clickListener());
		addLayout.setOnClickListener(new clickListener());
		tvConfirm.setOnClickListener(new clickListener());
		ivClose.setOnClickListener(new clickListener());
		tvName.setText(name);
		tvPhone.setText(phone);
		// Type 2 hides the selectable contact row and its divider, leaving the add row, confirm
		// button and close icon.
		if (type == 2){
			contentLayout.setVisibility(View.GONE);
			view.findViewById(R.id.view_line).setVisibility(View.GONE);
		}
	}

	/**
	 * Each tap calls the interface with no null check, so setClicklistener must be called before
	 * the dialog can be tapped.
	 */
	private class clickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.content_layout:
				clickListenerInterface.doSelect();
				break;
			case R.id.add_layout:
				clickListenerInterface.doAdd();	
				break;
			case R.id.tv_confirm:
				clickListenerInterface.doConfirm();
				break;
			// With no break, the close case falls into default, which only breaks, so doFinish is
			// the only call made.
			case R.id.iv_close:
				clickListenerInterface.doFinish();
			default:
				break;
			}
		}
	}
}
