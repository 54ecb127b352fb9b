/*
 * Shows a category picker dialog whose option views each pass a fixed numeric id and a label
 * string to an OnlineOrderListener, while the cancel view asks that listener to close. The layout
 * is inflated and wired in onCreate. onClick calls the listener directly, so
 * setOnlineOrderListener must be called before the user can tap anything.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belritia.app.R;

public class OnlineOrdersDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private OnlineOrderListener listener;

	public OnlineOrdersDialog(Context context) {
		super(context);
		this.context = context;
	}

	public OnlineOrdersDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * A null argument is ignored, so any listener set earlier stays in place.
	 */
	public void setOnlineOrderListener(OnlineOrderListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Every option view shares this dialog as its click listener, and onClick tells them apart by
	 * view id.
	 */
	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.online_order_dialog_layout, null);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tvPurchase = (TextView) view.findViewById(R.id.tv_purchase);
		TextView tvService = (TextView) view.findViewById(R.id.tv_service);
		TextView tvTravel = (TextView) view.findViewById(R.id.tv_travel);
		TextView tvCarpool = (TextView) view.findViewById(R.id.tv_carpool);
		TextView tvHouse = (TextView) view.findViewById(R.id.tv_house);
		TextView tvSecond = (TextView) view.findViewById(R.id.tv_second);

		tvCancel.setOnClickListener(this);
		tvPurchase.setOnClickListener(this);
		tvService.setOnClickListener(this);
		tvTravel.setOnClickListener(this);
		tvCarpool.setOnClickListener(this);
		tvHouse.setOnClickListener(this);
		tvSecond.setOnClickListener(this);

		setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// Ids not handled here fall through to default and do nothing.
		switch (v.getId()) {

		case R.id.tv_cancel:
			listener.close();
			break;

		case R.id.tv_purchase:
			listener.getSiteId(1, "采购");
			break;

		case R.id.tv_service:
			listener.getSiteId(2, "服务");
			break;

		case R.id.tv_travel:
			listener.getSiteId(6, "旅游");
			break;

		case R.id.tv_carpool:
			listener.getSiteId(75, "拼车");
			break;
		case R.id.tv_house:
			listener.getSiteId(7, "房产");
			break;
		case R.id.tv_second:
			listener.getSiteId(70, "二手");
			break;

		default:
			break;

		}

	}

	/**
	 * getSiteId receives the id and label pair from the tapped option. Nothing shown here
	 * dismisses the dialog, so closing it is left to whoever implements close.
	 */
	public interface OnlineOrderListener {
		public void getSiteId(int siteId, String siteName);

		public void close();
	}
}
