/*
 * A dialog that collects a brand name and an expected price. init, run from onCreate, sets the
 * hints, restricts the price keyboard and wires both buttons to one listener. Confirm checks the
 * trimmed name first and then the price, showing a toast about the first empty one. Only when both
 * are filled does doConfirm get them, as strings, and the dialog stays open. Cancel dismisses with
 * no callback.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 求购品牌：填写想要的品牌名称和期望价格
 */
public class BrandWantDialog extends Dialog {

	private Context context;
	private EditText etName;
	private EditText etPrice;
	private TextView tvConfirm;
	private TextView tvCancel;

	public BrandWantDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm(String name, String price);
	}

	/**
	 * Set this before the confirm button is tapped, because onClick calls it directly.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.brand_want_dialog, null);
		setContentView(view);
		etName = (EditText) view.findViewById(R.id.et_name);
		etPrice = (EditText) view.findViewById(R.id.et_price);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		etName.setHint("请输入品牌名称");
		etPrice.setHint("请输入期望价格（元）");
		// A number keyboard that allows a decimal point, as in 12.5, but no sign; the value still
		// reaches doConfirm as unparsed text.
		etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tvConfirm.setOnClickListener(new clickListener());
		tvCancel.setOnClickListener(new clickListener());
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:
				String name = etName.getText().toString().trim();
				String price = etPrice.getText().toString().trim();
				// The name is checked before the price, so with both empty only the name toast
				// shows.
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showMsg(context, "请输入品牌名称");
				} else if (TextUtils.isEmpty(price)) {
					ToastUtil.showMsg(context, "请输入期望价格");
				} else {
					clickListenerInterface.doConfirm(name, price);
				}
				break;
			case R.id.tv_cancel:
				dismiss();
				break;
			}
		}
	}
}
