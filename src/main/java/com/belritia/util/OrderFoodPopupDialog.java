/*
 * Presents a product variant picker. The constructor stores the variant list, image path, default
 * price and total stock, and onCreate fills the layout, loads the image and shows each variant's
 * title as a tag. Tapping a tag records its position in type and switches the shown price and
 * stock to that variant. The plus and minus buttons change the quantity text. The cart, buy and
 * close controls report the current type and quantity to an OnOrderFoodClickListener.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommodityInfo;
import com.belritia.httputil.HttpUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFoodPopupDialog extends Dialog implements View.OnClickListener {

	private Button btnAdd;
	private Button btnMin;
	private Button btnShopping;
	private Button btnBuy;
	private TextView tvStocks;
	private TextView showNumber;
	private TextView tvPrice;
	private OnOrderFoodClickListener clickDialogListener;
	private Context context;
	private RelativeLayout close;
	private String strPrice;
	private String sumStock;
	private ArrayList<CommodityInfo> skuLists = null;
	private TagFlowLayout mFlowLayout;
	private ImageView ivIcon;
	private String imagePath;
	/**
	 * Position of the selected variant in skuLists, or -1 until a tag is tapped; it indexes
	 * skuLists directly.
	 */
	private int type = -1;

	/**
	 * The second argument of each callback receives the quantity read from the counter text, not a
	 * price.
	 */
	public interface OnOrderFoodClickListener {

		public void addCart(int type, int money);

		public void buy(int type, int money);

		public void close(int type, int money);
	}

	public OrderFoodPopupDialog(Context context, int theme,
			ArrayList<CommodityInfo> skuLists, String imagePath,
			String strPrice, String sumStock) {
		super(context, theme);
		this.context = context;
		this.skuLists = skuLists;
		this.imagePath = imagePath;
		this.strPrice = strPrice;
		this.sumStock = sumStock;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Null is ignored, so an earlier listener is kept.
	 */
	public void setOnOrderFoodClickListener(
			OnOrderFoodClickListener clickDialogListener) {
		if (clickDialogListener != null) {
			this.clickDialogListener = clickDialogListener;
		}
	}

	private void init() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.store_dialog, null);
		setContentView(view);

		close = (RelativeLayout) view.findViewById(R.id.rel_close);
		btnMin = (Button) view.findViewById(R.id.min);
		btnAdd = (Button) view.findViewById(com.sj.emoji.R.id.add);
		showNumber = (TextView) view.findViewById(R.id.textview3);

		btnShopping = (Button) view.findViewById(R.id.button1);
		btnBuy = (Button) view.findViewById(R.id.button2);
		tvStocks = (TextView) view.findViewById(R.id.stocks);
		tvPrice = (TextView) view.findViewById(R.id.sp_price);

		ivIcon = (ImageView) view.findViewById(R.id.imageview1);
		mFlowLayout = (TagFlowLayout) view.findViewById(R.id.flow_layout);

		HttpUtil.setImageViewPicture(context.getApplicationContext(),
				imagePath, ivIcon, R.drawable.fang_icon_td);
		tvPrice.setText("￥" + strPrice);
		tvStocks.setText("库存 : " + sumStock);

		List<String> mTagDatas = new ArrayList<String>();
		// Tags are built in skuLists order, so a tag's position equals its index in skuLists,
		// which is what onTagClick relies on.
		for (int i = 0; i < skuLists.size(); i++) {
			mTagDatas.add(skuLists.get(i).getSkuTitle());
		}
		final LayoutInflater mInflater = LayoutInflater.from(context);
		mFlowLayout.setAdapter(new TagAdapter<String>(mTagDatas) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(
						R.layout.flow_view_text_layout, mFlowLayout, false);
				tv.setText(s);
				return tv;
			}
		});

		// 设置点击监听
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				type = position;
				tvPrice.setText("￥" + skuLists.get(position).getSkuPrice());
				tvStocks.setText("库存 : " + skuLists.get(position).getSkuStock());
				// Choosing a variant restarts the count at 1, so the plus button then checks
				// against the new variant's stock from a valid start.
				showNumber.setText("1");
				return true;
			}
		});

		btnMin.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnShopping.setOnClickListener(new OnClickDialog());
		btnBuy.setOnClickListener(new OnClickDialog());
		close.setOnClickListener(new OnClickDialog());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.sj.emoji.R.id.add:
			// The quantity is parsed back from the displayed text, so that text is the only place
			// the count is kept.
			int j = Integer.valueOf(showNumber.getText().toString());
			// With no variant chosen there is no stock cap. With one chosen, the count stops at
			// that variant's stock: for stock "3" and a shown count of 3, a toast appears instead
			// of 4.
			if (type == -1) {
				showNumber.setText("" + (j + 1));

			} else {
				int stock = Integer.valueOf(skuLists.get(type).getSkuStock());
				if (j < stock) {

					showNumber.setText("" + (j + 1));
				} else {
					ToastUtil.showMsg(context, "已经没有更多商品可以购买了.");
				}
			}

			break;
		case R.id.min:
			int i = Integer.valueOf(showNumber.getText().toString());
			// The count never goes below 1.
			if (i > 1) {
				showNumber.setText("" + (i - 1));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Handles the cart, buy and close controls. Cart and buy require a chosen variant and show a
	 * toast otherwise, while close reports type even when it is still -1.
	 */
	class OnClickDialog implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Read once before the switch so that every branch reports the same count.
			int count = Integer
					.valueOf(showNumber.getText().toString());
			switch (v.getId()) {
			case R.id.button1:
				if (clickDialogListener != null) {
					if (type == -1) {
						ToastUtil.showMsg(context, "请选择一个商品属性.");
						return;
					}
					clickDialogListener.addCart(type, count);
				}
				break;
			case R.id.button2:
				if (clickDialogListener != null) {
					if (type == -1) {
						ToastUtil.showMsg(context, "请选择一个商品属性.");
						return;
					}
					clickDialogListener.buy(type, count);
				}
				break;

			case R.id.rel_close:
				if (clickDialogListener != null) {
					clickDialogListener.close(type, count);
				}
				break;
			default:
				break;
			}
		}
	}
}
