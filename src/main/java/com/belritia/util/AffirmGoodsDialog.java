/*
 * Shows a dialog of delivery choices. The type and state given at construction decide which
 * buttons are visible. Each tap on a choice reports a fixed position number and the button's text
 * to an optional listener. The layout is built in onCreate through init.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.app.R;

public class AffirmGoodsDialog extends Dialog {
	private Context context;
	private Button btn1, btn2, btn5;
	private OnAffirmGoodsDialogListener l;
	private int type;
	private String state;
	private TextView line1,line2;
	/**
	 * Type stays 0 and state null, so this dialog shows button 5 and hides buttons 1 and 2.
	 */
	public AffirmGoodsDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * When type is not 1, a state other than "1" (null too) shows button 5 instead of buttons 1 and 2.
	 */
	public AffirmGoodsDialog(Context context, int theme,int type,String state) {
		super(context, theme);
		this.context = context;
		this.type = type ;
		this.state = state;
	}

	public void setOnAffirmGoodsDialogListener(OnAffirmGoodsDialogListener l) {
		this.l = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.affirm_goods_dialog,
				null);
		setContentView(view);
		btn1 = (Button) view.findViewById(R.id.btn_1);
		btn2 = (Button) view.findViewById(R.id.btn_2);
		btn5 = (Button) view.findViewById(R.id.btn_5);
		// These lookups go through Dialog.findViewById, which searches the content set just above,
		// so they must come after setContentView.
		line1 = (TextView)findViewById(R.id.line_1);
		line2 = (TextView)findViewById(R.id.line_2);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		// The separator lines are hidden together with buttons 1 and 2, so no divider is left over
		// when only button 5 shows.
		if (type == 1 || "1".equals(state)) {
			btn5.setVisibility(View.GONE);
		} else {
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
		}
		// All four buttons get a listener. Buttons hidden with GONE cannot be tapped, so their
		// listener is never called.
		btn1.setOnClickListener(new ClickListener());
		btn2.setOnClickListener(new ClickListener());
		btn5.setOnClickListener(new ClickListener());
		btnCancel.setOnClickListener(new ClickListener());
	}
	class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.btn_1:
				// The listener is optional, and taps made before it is set do nothing.
				if(l!=null){
					// The positions passed are fixed at 1, 2 and 3 and do not depend on which
					// buttons are visible.
					l.onExpress(1,btn1.getText().toString());
				}
				break;
			case R.id.btn_2:
				if(l!=null){
					l.onLogistics(2,btn2.getText().toString());
				}
				break;
			case R.id.btn_5:
				if(l!=null){
					l.onNoLogistics(3,btn5.getText().toString());
				}
				break;
			case R.id.btn_cancel:
				if(l!=null){
					l.onCancel();
				}
				break;
			default:
				break;
			}
		}

	}

	public interface OnAffirmGoodsDialogListener {
		public void onExpress(int position,String text);
		public void onLogistics(int position,String text);
		public void onCancel();
		public void onNoLogistics(int position,String text);
	}
}
