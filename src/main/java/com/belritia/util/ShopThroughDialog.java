/*
 * Asks the user to confirm linking a store or offers to open a store, then reports the choice as
 * (position, type) through ClickListenerInterface. The constructor records the store, the list
 * position and the mode. init runs from onCreate, picks what to show from type and position, and
 * attaches the click handler. Type 2 hides the store name, shows the open-shop section and greys
 * the confirm text. Any other type fills in the store title and logo when storeInfo is present.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.StoreInfo;
import com.belritia.view.RoundImageView;

public class ShopThroughDialog extends Dialog {

	/**
	 * 1 enables the confirm action. 2 shows the open-shop layout instead of store details. Other
	 * values show the details, but confirm then does nothing.
	 */
	private int type;
	/**
	 * Passed back unchanged to doConfirm. A negative value switches the title and confirm text to
	 * the link-confirmation wording.
	 */
	private int position;
	private StoreInfo storeInfo;

	private Context context;
	private TextView tvShopName;
	private TextView tvOppenShop;
	private TextView tvTitle;
	private TextView tvConfirm;
	private RoundImageView ivImg;
	private LinearLayout openShopLayout;

	public ShopThroughDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * init reads storeInfo unless type is 2; when it is null, no store name or logo is shown.
	 */
	public ShopThroughDialog(Context context, StoreInfo storeInfo, int position,
							 int type, int theme) {
		super(context, theme);
		this.storeInfo = null;
		this.context = context;
		this.type = type;
		this.position = position;
		this.storeInfo = storeInfo;
	}

	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		public void doConfirm(int position, int type);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.shop_through_dialog, null);
		setContentView(view);
		tvTitle = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_title);
		tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
		tvOppenShop = (TextView) view.findViewById(R.id.tv_oppen_shop);
		tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
		ivImg = (RoundImageView) view.findViewById(R.id.iv_img);
		openShopLayout = (LinearLayout) view.findViewById(R.id.open_shop_layout);
		if(type == 2){
			tvShopName.setVisibility(View.GONE);
			openShopLayout.setVisibility(View.VISIBLE);
			tvConfirm.setTextColor(context.getResources().getColor(R.color.text_db_gray));
		}else if(storeInfo != null){
			tvShopName.setText(storeInfo.getTitle());
			// Glide loads the logo into ivImg asynchronously, using the dialog's context.
			Glide.with(context)
					.load(storeInfo.getLogo())
					.into(ivImg);
		}
		// Checked independently of type. For example, type 2 with position -1 gets both the
		// open-shop layout and the link wording.
		if(position < 0){
			tvTitle.setText("请确认该商铺关联的品牌圈展示");
			tvConfirm.setText("确认关联");
		}
		tvConfirm.setOnClickListener(new clickListener());
		tvOppenShop.setOnClickListener(new clickListener());
	}

	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:
				// Confirm reports only when the mode is 1, and always with type 1. In mode 2 the
				// greyed confirm ignores taps.
				if(type == 1){
					clickListenerInterface.doConfirm(position, 1);
				}
				break;
			case R.id.tv_oppen_shop:
				// Opening a shop always reports type 2, whatever mode the dialog was built with.
				clickListenerInterface.doConfirm(position, 2);
				break;
			}
		}

	}
}
