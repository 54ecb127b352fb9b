/*
 * Collects invoice details in a dialog: two radio groups pick the invoice type and the invoice
 * person, and a text field holds the invoice title. On confirm the title is trimmed and checked;
 * an empty title shows a toast and stops, otherwise the two choices are turned into codes 1 or 2
 * and passed with the title to the listener. The close icon only notifies the listener, so closing
 * the dialog is up to the caller.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.belritia.app.R;

public class InvoiceDialog extends Dialog {
	private Context mContext = null;
	private RadioGroup rgInvoiceType;
	private RadioGroup rgInvoicePerson;
	private EditText etName;

	public InvoiceDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	public InvoiceDialog(Context context) {
		// Theme 0 makes Dialog fall back to the default dialog theme.
		this(context, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void setOnInvoiceClickListener(OnInvoiceClickListener l) {
		this.l = l;
	}

	/**
	 * May be null; the close and confirm handlers both check it, and confirm still validates the
	 * title even when no listener is set.
	 */
	private OnInvoiceClickListener l;

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_invoice_layout, null);
		setContentView(view);

		rgInvoiceType = (RadioGroup) view.findViewById(R.id.rg_invoice_type);
		rgInvoicePerson = (RadioGroup) view
				.findViewById(R.id.rg_invoice_person);
		etName = (EditText) view.findViewById(R.id.et_name);
		Button bntConfirm = (Button) view.findViewById(R.id.btn_confirm);
		ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != l) {
					l.dialogClose();
				}
			}
		});

		bntConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means a title of only spaces, e.g. "   ", becomes empty and is
				// rejected with the toast.
				String invoiceName = etName.getText().toString().trim();
				if (TextUtils.isEmpty(invoiceName)) {
					ToastUtil.showMsg(mContext, "发票抬头名不能为空");
					return;
				}
				if (null != l) {
					// Each group maps to 1 when its left button is checked and to 2 otherwise, so
					// a group with nothing checked (id -1) also gives 2.
					int invoiceType = rgInvoiceType.getCheckedRadioButtonId() == R.id.rb_invoice_type_left ? 1
							: 2;
					int invoicePerson = rgInvoicePerson
							.getCheckedRadioButtonId() == R.id.rb_invoice_person_left ? 1
							: 2;
					l.onConfirm(invoiceType, invoicePerson, invoiceName);
				}
			}
		});
	}

	public interface OnInvoiceClickListener {
		void onConfirm(int invoiceType, int invoicePerson, String invoiceName);

		void dialogClose();
	}

}
