/*
 * Shows a registration choice dialog with five tappable views, each routed by id to one method of
 * OnRegisterChooseDialogListener. The two buttons call onPerson and onMerchant, the two layouts
 * call onMobilePerson and onMobileMerchant, and the cancel button calls onCancel. Views are bound
 * in init from onCreate, and every call is skipped while no listener is set.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belritia.app.R;

public class RegisterChooseDialog extends Dialog {

	private Button btnPersona;
	private Button btnMerchant;
	private Button btnCancel;
	private RelativeLayout rlPersona;
	private RelativeLayout rlMerchant;

	private Context context;

	private OnRegisterChooseDialogListener l;

	public interface OnRegisterChooseDialogListener {

		public void onPerson();

		public void onMerchant();

		public void onCancel();

		public void onMobilePerson();

		public void onMobileMerchant();
	}

	public RegisterChooseDialog(Context context) {
		super(context);
		this.context = context;
	}

	public RegisterChooseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Accepts null, which silences all five callbacks; a later call replaces the earlier listener.
	 */
	public void setOnRegisterChooseDialogListener(
			OnRegisterChooseDialogListener l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.register_choose_dialog_layout, null); // 定义Dialog布局和参数
		setContentView(view);
		btnPersona = (Button) view.findViewById(R.id.btn_persona);
		btnMerchant = (Button) view.findViewById(R.id.btn_merchant);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		rlPersona = (RelativeLayout) view.findViewById(R.id.rl_person);
		rlMerchant = (RelativeLayout) view.findViewById(R.id.rl_merchant);

		// Each view gets its own ClickListener, but the class holds no state, so every instance
		// dispatches only on the clicked view's id.
		btnPersona.setOnClickListener(new ClickListener());
		btnMerchant.setOnClickListener(new ClickListener());
		btnCancel.setOnClickListener(new ClickListener());
		rlPersona.setOnClickListener(new ClickListener());
		rlMerchant.setOnClickListener(new ClickListener());
	}

	/**
	 * As an inner class it reads the outer field l at click time, so a listener set after the
	 * dialog is shown still receives clicks.
	 */
	class ClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_cancel:
				if (null != l) {
					l.onCancel();
				}
				break;
			case R.id.btn_merchant:
				if (null != l) {
					l.onMerchant();
				}
				break;
			case R.id.btn_persona:
				if (null != l) {
					l.onPerson();
				}
				break;
			case R.id.rl_person:
				if (null != l) {
					l.onMobilePerson();
				}
				break;
			case R.id.rl_merchant:
				if (null != l) {
					l.onMobileMerchant();
				}
				break;
			}
		}
	}
}
