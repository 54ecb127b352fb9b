/*
 * Shows a choice dialog with three option buttons and a cancel button, inflated from
 * R.layout.filtrate_dialog2 when the dialog is first created. Each option click goes to the
 * registered listener with a fixed code (1, 2 or 5) and the button's current label, so the caller
 * gets a stable number along with the text the user saw. The dialog never dismisses itself on any
 * click; the listener decides what happens next.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belritia.app.R;

public class FiltrateDialog2 extends Dialog {

	private Context context;

	private Button btn1;
	private Button btn2;
	private Button btn5;

	/**
	 * Null until setOnFiltrateDialogListener2 is called; every branch of the click handler checks
	 * it, so clicks made before a listener is set are dropped silently.
	 */
	private FiltrateDialog2.OnFiltrateDialogListener2 l;

	public FiltrateDialog2(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * onCreate inflates from the context kept here, as with the one-argument constructor.
	 */
	public FiltrateDialog2(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public void setOnFiltrateDialogListener2(
			FiltrateDialog2.OnFiltrateDialogListener2 l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Runs once from onCreate, so the button fields stay null until the dialog is first shown; the
	 * click handler reads their labels, which works because clicks can only arrive after this has
	 * run.
	 */
	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.filtrate_dialog2, null);
		setContentView(view);

		btn1 = (Button) view.findViewById(R.id.btn_1);
		btn2 = (Button) view.findViewById(R.id.btn_2);
		btn5 = (Button) view.findViewById(R.id.btn_5);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn1.setOnClickListener(new FiltrateDialog2.ClickListener());
		btn2.setOnClickListener(new FiltrateDialog2.ClickListener());
		btn5.setOnClickListener(new FiltrateDialog2.ClickListener());
		btn_cancel.setOnClickListener(new FiltrateDialog2.ClickListener());

	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				if (l != null) {
					l.onCancel2();
				}
				break;
			// The code passed is fixed per button and does not depend on the label, e.g. a click
			// on btn_1 gives onNotReceived2(1, label of btn_1).
			case R.id.btn_1:
				if (l != null) {
					l.onNotReceived2(1, btn1.getText().toString());
				}
				break;
			case R.id.btn_2:
				if (l != null) {
					l.onAgreed2(2, btn2.getText().toString());
				}
				break;
			case R.id.btn_5:
				if (l != null) {
					l.onOther2(5, btn5.getText().toString());
				}
				break;
			default:
				break;
			}
		}

	}

	public interface OnFiltrateDialogListener2 {

		void onCancel2();

		void onNotReceived2(int type, String s);

		void onAgreed2(int type, String s);

		void onOther2(int type, String s);

	}

}
