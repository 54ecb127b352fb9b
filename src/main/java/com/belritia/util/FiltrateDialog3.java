/*
 * Shows a second choice dialog built from R.layout.filtrate_dialog3, with three option buttons and
 * a cancel button wired in onCreate. A click on an option reports a fixed code (3, 4 or 5) and
 * that button's current text to the registered listener, and cancel reports onCancel3. Nothing
 * here closes the dialog, so the listener has to dismiss it when needed.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belritia.app.R;

public class FiltrateDialog3 extends Dialog {

	private Context context;

	private Button btn3;
	private Button btn4;
	private Button btn5;

	/**
	 * Stays null until setOnFiltrateDialogListener3 runs; each click checks it first, so clicks
	 * before registration do nothing.
	 */
	private FiltrateDialog3.OnFiltrateDialogListener3 l;

	public FiltrateDialog3(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * onCreate inflates from the context kept here.
	 */
	public FiltrateDialog3(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public void setOnFiltrateDialogListener3(
			FiltrateDialog3.OnFiltrateDialogListener3 l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Called only from onCreate, so btn3, btn4 and btn5 are assigned at first show; the click
	 * handler depends on them for the label text it sends.
	 */
	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.filtrate_dialog3, null);
		setContentView(view);

		btn3 = (Button) view.findViewById(R.id.btn_3);
		btn4 = (Button) view.findViewById(R.id.btn_4);
		btn5 = (Button) view.findViewById(R.id.btn_5);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

		btn3.setOnClickListener(new FiltrateDialog3.ClickListener());
		btn4.setOnClickListener(new FiltrateDialog3.ClickListener());
		btn5.setOnClickListener(new FiltrateDialog3.ClickListener());
		btn_cancel.setOnClickListener(new FiltrateDialog3.ClickListener());

	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancel:
				if (l != null) {
					l.onCancel3();
				}
				break;
			case R.id.btn_3:
				if (l != null) {
					l.onQualityProblem3(3, btn3.getText().toString());
				}
				break;
			// Code 4 is sent with whatever text btn_4 shows at click time, e.g.
			// onNoReasonReturn3(4, label of btn_4); btn_5 reports 5 here just as it does in the
			// other filter dialog.
			case R.id.btn_4:
				if (l != null) {
					l.onNoReasonReturn3(4, btn4.getText().toString());
				}
				break;
			case R.id.btn_5:
				if (l != null) {
					l.onOther3(5, btn5.getText().toString());
				}
				break;
			default:
				break;
			}
		}

	}

	public interface OnFiltrateDialogListener3 {

		void onCancel3();

		void onQualityProblem3(int type, String s);

		void onNoReasonReturn3(int type, String s);

		void onOther3(int type, String s);

	}

}
