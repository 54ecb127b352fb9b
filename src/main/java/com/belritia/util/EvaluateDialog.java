/*
 * A rating dialog. init, run from onCreate, sets a five-star bar that moves in whole-star steps
 * and wires confirm and cancel. Confirm reads the rating as a whole number and passes only values
 * above zero to onOK, without dismissing the dialog.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 评价：选择星级（1-5）后确定，星级交给 OnOkListener
 */
public class EvaluateDialog extends Dialog {

	private Context context;
	private RatingBar ratingBar;
	private TextView tvConfirm;
	private TextView tvCancel;
	private OnOkListener onOkListener;

	public EvaluateDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public interface OnOkListener {
		public void onOK(int rank);
	}

	public void setOnOkListener(OnOkListener onOkListener) {
		this.onOkListener = onOkListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.evaluate_dialog, null);
		setContentView(view);
		ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast truncates, but with a step of 1 the rating is already whole, so 3.0
				// becomes 3.
				int rank = (int) ratingBar.getRating();
				if (rank <= 0) {
					ToastUtil.showMsg(context, "请选择评价星级");
				} else if (onOkListener != null) {
					onOkListener.onOK(rank);
				}
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike dismiss, cancel also runs any cancel listener set on the dialog.
				cancel();
			}
		});
	}
}
