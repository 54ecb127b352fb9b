/*
 * Shows a dialog of five service choices and a cancel button. Each choice reports its own position
 * number and its button text to an optional listener. The view is built in onCreate through init,
 * and the listener can be set before or after show because taps read the field when they happen.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belritia.app.R;

public class AffirmGoodsDialog2 extends Dialog {
	private Context context;
	private Button btn1, btn2, btn3, btn4, btn5;
	private OnAffirmGoodsDialogListener2 l;
	/**
	 * The theme is the platform default, since no theme id is passed to super.
	 */
	public AffirmGoodsDialog2(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * init inflates the layout from the context kept here, as with the one-argument constructor.
	 */
	public AffirmGoodsDialog2(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setOnAffirmGoodsDialogListener2(OnAffirmGoodsDialogListener2 l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.affirm_goods_dialog2, null);
		// Setting this view as the content is what makes the button lookups below find the
		// buttons.
		setContentView(view);
		btn1 = (Button) view.findViewById(R.id.btn_1);
		btn2 = (Button) view.findViewById(R.id.btn_2);
		btn3 = (Button) view.findViewById(R.id.btn_3);
		btn4 = (Button) view.findViewById(R.id.btn_4);
		btn5 = (Button) view.findViewById(R.id.btn_5);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		// Each button gets its own listener instance. All of them share the same switch on the
		// view id.
		btn1.setOnClickListener(new ClickListener());
		btn2.setOnClickListener(new ClickListener());
		btn3.setOnClickListener(new ClickListener());
		btn4.setOnClickListener(new ClickListener());
		btn5.setOnClickListener(new ClickListener());
		btnCancel.setOnClickListener(new ClickListener());
	}
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.btn_1:
				// A null listener makes every tap a no-op, including cancel.
				if(l!=null){
					// Positions 1 to 5 match the button numbers, so btn_1 reports 1 and btn_5
					// reports 5.
					l.onAtAgreedPlace(1,btn1.getText().toString());
				}
				break;
			case R.id.btn_2:
				if(l!=null){
					l.onHomeService(2,btn2.getText().toString());
				}
				break;
			case R.id.btn_3:
				if(l!=null){
					l.onVoucher(3,btn3.getText().toString());
				}
				break;
			case R.id.btn_4:
				if(l!=null){
					l.onOtherWay(4,btn4.getText().toString());
				}
				break;
			case R.id.btn_5:
				if(l!=null){
					l.onGrabDelivery(5,btn5.getText().toString());
				}
				break;
			case R.id.btn_cancel:
				if(l!=null){
					// Cancel sends no position or text and does not dismiss the dialog itself.
					l.onCancel2();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Each choice callback gets the fixed position and the button's label at the moment of the
	 * tap.
	 */
	public interface OnAffirmGoodsDialogListener2 {
		public void onAtAgreedPlace(int position,String text);
		public void onHomeService(int position,String text);
		public void onVoucher(int position,String text);
		public void onOtherWay(int position,String text);
		public void onGrabDelivery(int position,String text);
		public void onCancel2();
	}
}
