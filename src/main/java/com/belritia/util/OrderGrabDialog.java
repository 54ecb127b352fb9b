/*
 * Builds one of two order dialogs, chosen by type. Type 1 shows a description, a remaining count
 * and grab and receive buttons; any other value shows a code entry field with the same two
 * buttons. Both buttons report to a ClickListenerInterface set through setClicklistener. The click
 * handler calls it directly, so it must be set before any tap.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.app.R;

public class OrderGrabDialog extends Dialog {
	private Context context;

	private ClickListenerInterface clickListenerInterface;

	private Button btGrab;// 抢单按钮
	private Button btReceive;// 接单按钮
	private EditText etPassword;// 验证码显示
	private TextView tvNum, tvContent;// 抢单剩余数
	private String content;// 抢单描述
	private int type;// 状态 1，显示看当前抢单状态，2，输入验证码接单
	private int num;// 抢单剩余数
	private int theme;// 设置dialog样式

	public interface ClickListenerInterface {

		public void doRight(String content);

		public void doLeft();
	}

	public OrderGrabDialog(Context context, int theme, int type, int num,
			String content) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
		this.type = type;
		this.num = num;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		if (type == 1) {
			View view = inflater.inflate(R.layout.grab_order_dialog_layout,
					null);
			setContentView(view);

			btGrab = (Button) view.findViewById(R.id.bt_grab);
			btReceive = (Button) view.findViewById(R.id.bt_receive);
			tvContent = (TextView) view.findViewById(R.id.tv_content);
			tvNum = (TextView) view.findViewById(R.id.tv_num);
			tvContent.setText(content);
			// When nothing is left, the count shows 0, the grab button is hidden and the receive
			// button gets a different background.
			if (num <= 0) {
				tvNum.setText("0");
				btGrab.setVisibility(View.GONE);
				btReceive.setBackgroundResource(R.drawable.bottom_blue_corner);
			} else {
				// The displayed number is one less than num: num 5 shows "4".
				tvNum.setText(num - 1 + "");
			}
		} else {
			View view = inflater.inflate(R.layout.receive_order_dialog_layout,
					null);
			setContentView(view);
			btGrab = (Button) view.findViewById(R.id.bt_grab);
			btReceive = (Button) view.findViewById(R.id.bt_receive);
			// etPassword is only looked up in this branch, so it stays null when type is 1.
			etPassword = (EditText) view.findViewById(R.id.tv_password);
		}

		btGrab.setOnClickListener(new clickListener());
		btReceive.setOnClickListener(new clickListener());
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_grab:
				clickListenerInterface.doLeft();
				break;
			case R.id.bt_receive:
				// The type 1 layout has no code field, so doRight gets null. Otherwise it gets the
				// entered text, which may be empty.
				if (type == 1) {
					clickListenerInterface.doRight(null);
				} else {
					clickListenerInterface.doRight(etPassword.getText()
							.toString());
				}
				break;
			default:
				break;
			}
		}
	};
}
