/*
 * Lets the user pick a product variant, adjust a quantity and add it to the cart, reporting the
 * variant index and count through OnClickDialogListener. The full constructor supplies the SKU
 * list, image, base price and total stock. init runs from onCreate, shows these values, builds one
 * flow-layout tag per SKU title and wires the buttons. Tapping a tag stores its index in type and
 * shows that SKU's price and stock. The dialog itself handles minus and plus, and a nested
 * OnClickDialog handles close and add-to-cart. The quantity exists only as the text of showNumber
 * and is parsed back on each click.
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
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.PurDetailsInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreEditPopupDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private RelativeLayout close;
	private Button btnMin,   btnAdd, btnShopping;
	private TextView showNumber, tvStocks, tvPrice;
	/**
	 * Indexed by tag position, so type maps directly to an entry here. init iterates this list, so
	 * the full constructor has to supply one.
	 */
	private ArrayList<PurDetailsInfo> arraySkuLists = null;
	private TagFlowLayout mFlowLayout;
	private ImageView ivIcon;
	private int theme;
	/**
	 * Stays -1 until a tag is tapped. Close passes -1 through to the listener, while add-to-cart
	 * refuses it.
	 */
	private int type = -1; // 选中的商品属性位置
	private int sumStock; // 库存
	private String imagePath;
	private String strPrice;

	public StoreEditPopupDialog(Context context) {
		super(context);
		this.context = context;
	}

	public StoreEditPopupDialog(Context context,
                                int theme,
								ArrayList<PurDetailsInfo> arraySkuLists,
								String imagePath,
								String strPrice,
                                int sumStock) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
		this.arraySkuLists = arraySkuLists;
		this.imagePath = imagePath;
		this.strPrice = strPrice;
		this.sumStock = sumStock;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private OnClickDialogListener clickDialogListener;

	/**
	 * A null argument is ignored, so any listener set earlier is kept.
	 */
	public void setOnClickDialogListener(
			OnClickDialogListener clickDialogListener) {
		if (clickDialogListener != null) {
			this.clickDialogListener = clickDialogListener;
		}
	}

	private void init() {

		View dialog_item = LayoutInflater.from(context).inflate(
				R.layout.store_edit_dialog, null);
		setContentView(dialog_item);
		close = (RelativeLayout) dialog_item.findViewById(R.id.rel_close);
		btnMin = (Button) dialog_item.findViewById(R.id.min);
		btnAdd = (Button) dialog_item.findViewById(com.sj.emoji.R.id.add);
		showNumber = (TextView) dialog_item.findViewById(R.id.textview3);
		btnShopping = (Button) dialog_item.findViewById(R.id.button1);
		tvStocks = (TextView) dialog_item.findViewById(R.id.stocks);
		tvPrice = (TextView) dialog_item.findViewById(R.id.sp_price);
		ivIcon = (ImageView) dialog_item.findViewById(R.id.imageview1);
		mFlowLayout = (TagFlowLayout) dialog_item.findViewById(R.id.flow_layout);

		// 设置商品图片
		BelriTiaApplication.sImageLoader.displayImage(imagePath, ivIcon,
				BelriTiaApplication.getImageLoaderOptions());
		// Until a variant is picked, the header shows the overall price and stock that were passed
		// in.
		tvPrice.setText("￥" + strPrice);
		tvStocks.setText("库存 : " + String.valueOf(sumStock));
		// Tags follow the order of arraySkuLists. For example, titles [S, M] give tag 0 = S and
		// tag 1 = M, which lets onTagClick's position index the list directly.
		List<String> mTagDatas = new ArrayList<String>();
		for (int i = 0; i < arraySkuLists.size(); i++) {
			mTagDatas.add(arraySkuLists.get(i).getmTitle());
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

		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position,
					FlowLayout parent) {
				type = position;
				tvPrice.setText("￥" + arraySkuLists.get(position).getmPrice());
				tvStocks.setText("库存 : " + arraySkuLists.get(position).getmStock());
				// Switching variant resets the quantity to 1, whatever was entered before.
				showNumber.setText("1");
				// Returning true tells the flow layout that this listener handled the tap.
				return true;
			}
		});

		btnMin.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnShopping.setOnClickListener(new OnClickDialog());
		close.setOnClickListener(new OnClickDialog());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.min:
			// Decrementing stops at 1: 3 becomes 2, but 1 stays 1.
			int m = Integer.valueOf(showNumber.getText().toString());
			if (m > 1) {
				showNumber.setText(("" + (m - 1)));
			}
			break;
		case com.sj.emoji.R.id.add:
			// Increments by one each tap; the count is not compared with the stock shown.
			int j = Integer.valueOf(showNumber.getText().toString());
			showNumber.setText(("" + (j + 1)));
			break;
		default:
			break;
		}
	}

	class OnClickDialog implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The count is parsed before the id switch, so close and add-to-cart both receive the
			// quantity currently shown.
			int count = Integer.valueOf(showNumber.getText().toString());
			switch (v.getId()) {
			case R.id.rel_close: // 关闭
				if (clickDialogListener != null) {
					clickDialogListener.close(type, count);
				}
				break;
			case R.id.button1: // 加入购物车
				if (clickDialogListener != null) {
					// This check sits inside the null test, so with no listener set, no toast
					// appears either.
					if (type == -1) {
                        ToastUtil.showMsg(context, "请选择一个商品属性.");
                        return;
                    }
					clickDialogListener.addCart(type, count);
				}
				break;
			default:
				break;
			}
		}
	}

	public interface OnClickDialogListener {
		void buy(int type, int count);
		void close(int type, int count);
		void addCart(int type, int count);
	}
}
