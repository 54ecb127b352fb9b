/*
 * Collects a shipping method for an order and passes the entered company and tracking number to a
 * callback. init runs from onCreate and inflates the layout. One listener class handles every
 * click by view id. Tapping the choose button opens the option list, tapping an option sets
 * chooseType and reshapes the input fields, and OK checks the fields against chooseType before
 * calling doConfirm. setClicklistener supplies the callback that OK and cancel invoke.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;

public class SendDialog extends Dialog {
	private Context context;
	private Button exit, reloading, choose;
	private EditText mEt_company, mEt_order;
	private LinearLayout list;
	private TextView tv1, tv2, tv3;// 快递发货/物流发货/无需物流
	private String wuliu;// 快递公司
	private String wuliunum;// 单号
	/**
	 * Stays 0 until an option is tapped; then 1 is express, 2 is freight and 3 is no shipping.
	 * While it is 0, OK does nothing.
	 */
	private int chooseType = 0;// 选择的发货类型

	public SendDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SendDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Runs from onCreate, so the views exist only once the dialog is first created. The later
	 * lookups use the dialog's own findViewById, which searches the content view set just above.
	 */
	public void init() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.return_pop_layout, null);
		setContentView(view);

		exit = (Button) view.findViewById(R.id.btn_ok);
		reloading = (Button) view.findViewById(R.id.btn_cancel);
		choose = (Button) view.findViewById(R.id.sp_choose);
		list = (LinearLayout) findViewById(R.id.list_layout);
		mEt_company = (EditText) findViewById(R.id.et_company);
		mEt_order = (EditText) findViewById(R.id.et_num);
		tv1 = (TextView) findViewById(R.id.pop_computer);
		tv2 = (TextView) findViewById(R.id.pop_financial);
		tv3 = (TextView) findViewById(R.id.pop_manage);
		tv1.setOnClickListener(new clickListener());
		tv2.setOnClickListener(new clickListener());
		tv3.setOnClickListener(new clickListener());
		exit.setOnClickListener(new clickListener());
		reloading.setOnClickListener(new clickListener());
		choose.setOnClickListener(new clickListener());
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {

		public void doConfirm(String mWuliu, String mWuliuNum);// 确定

		public void doCancel();// 取消
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_ok:

				// Both inputs are read on every OK, even when type 3 has hidden them, so in that
				// case doConfirm receives whatever text the fields still hold.
				wuliu = mEt_company.getText().toString();
				wuliunum = mEt_order.getText().toString();

				// Types 1 and 2 need both fields to be non-empty and differ only in the toast
				// wording. Type 3 confirms without any check, and type 0 matches no branch.
				if (chooseType == 1) {
					if (!wuliu.isEmpty() && !wuliunum.isEmpty()) {
						clickListenerInterface.doConfirm(wuliu, wuliunum);
					} else {
						ToastUtil.showMsg(context, "请填写快递公司和单号");
					}
				} else if (chooseType == 2) {
					if (!wuliu.isEmpty() && !wuliunum.isEmpty()) {
						clickListenerInterface.doConfirm(wuliu, wuliunum);
					} else {
						ToastUtil.showMsg(context, "请填写物流公司和单号");
					}
				} else if (chooseType == 3) {
					clickListenerInterface.doConfirm(wuliu, wuliunum);
				}
				break;
			case R.id.btn_cancel:
				clickListenerInterface.doCancel();
				break;
			case R.id.pop_computer:
				// Picking an option records its type, shows its label on the choose button,
				// reveals both inputs with matching hints and collapses the list.
				chooseType = 1;
				choose.setText("1、快递发货(填写快递公司及快递单号)");
				mEt_company.setVisibility(View.VISIBLE);
				mEt_order.setVisibility(View.VISIBLE);
				mEt_company.setHint("请填写快递公司");
				mEt_order.setHint("请填写快递单号");
				list.setVisibility(View.GONE);
				break;
			case R.id.pop_financial:
				chooseType = 2;
				choose.setText("2、物流发货(填写物流公司及物流单号)");
				mEt_company.setVisibility(View.VISIBLE);
				mEt_order.setVisibility(View.VISIBLE);
				mEt_company.setHint("请填写物流公司");
				mEt_order.setHint("请填写物流单号");
				list.setVisibility(View.GONE);
				break;
			case R.id.pop_manage:
				chooseType = 3;
				choose.setText("1、无需物流(服务订单、虚拟类订单)");
				// The no-shipping option hides both inputs, and OK skips validation for this type.
				mEt_company.setVisibility(View.GONE);
				mEt_order.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				break;
			// Reopening the list hides the inputs but leaves chooseType unchanged, so a later OK
			// still applies the last picked type.
			case R.id.sp_choose:
				list.setVisibility(View.VISIBLE);
				mEt_company.setVisibility(View.GONE);
				mEt_order.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

	}
}
