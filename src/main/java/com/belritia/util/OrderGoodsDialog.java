/*
 * Collects a goods price and a freight price in a two-field dialog and hands them to an
 * OnOrderGoodsDialogListener. The confirm button passes both raw texts, and the cancel button
 * calls onCancel. While no listener is set, both buttons do nothing.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belritia.app.R;

public class OrderGoodsDialog extends Dialog {
	private Context context = null;
	private LayoutInflater mInflater = null;
	private OnOrderGoodsDialogListener listener;
	private EditText etGoodsPrice, etFreightPrice;

	public OrderGoodsDialog(Context context) {
		super(context);
		this.context = context;
		// The inflater is prepared here because init uses it when onCreate runs.
		mInflater = LayoutInflater.from(context);
	}

	public OrderGoodsDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setOnOrderGoodsDialogListener(
			OnOrderGoodsDialogListener listener) {
		// Passing null clears any earlier listener, which turns both buttons into no-ops.
		this.listener = listener;

	}

	public interface OnOrderGoodsDialogListener {
		public void onConfirm(String sGoodsPrice, String sFreightPrice);

		public void onCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	private void init() {
		View view = mInflater.inflate(R.layout.goods_price_edit_layout, null);
		setContentView(view);

		etGoodsPrice = (EditText) view.findViewById(R.id.et_goods_price);
		etFreightPrice = (EditText) view.findViewById(R.id.et_freight_price);

		Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		// Each button gets its own handler instance; the handlers hold no state, so they behave
		// the same as one shared instance.
		btnConfirm.setOnClickListener(new OnClick());
		btnCancel.setOnClickListener(new OnClick());
	}

	class OnClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_confirm:
				// The texts are passed unparsed and unchecked, so an empty field arrives as an
				// empty string and the receiver must handle non-numeric input.
				String sGoodsPrice = etGoodsPrice.getText().toString();
				String sFreightPrice = etFreightPrice.getText().toString();
				if (listener != null) {
					listener.onConfirm(sGoodsPrice, sFreightPrice);
				}
				break;
			case R.id.btn_cancel:
				if (listener != null) {
					listener.onCancel();
				}
				break;
			default:
				break;
			}
		}

	}
}
