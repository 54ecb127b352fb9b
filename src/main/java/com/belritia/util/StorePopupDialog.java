/*
 * Product option picker shown as a dialog. It displays the image, price and total stock given to
 * the constructor, shows each option's title as a tag in a TagFlowLayout, and keeps a quantity
 * counter in a TextView. Tapping a tag stores its index in type, shows that option's price and
 * stock, and resets the quantity to 1; from then on the plus button is capped by that stock. The
 * cart, buy and close controls read the counter and pass the index and count to the registered
 * OnClickDialogListener. Cart and buy are refused while no option is chosen.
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

public class StorePopupDialog extends Dialog implements android.view.View.OnClickListener {

	private Context context;
	private int theme;
	private RelativeLayout close;
	private Button btnMin,btnAdd,btnShopping,btnBuy;
	private TextView showNumber;
	private TextView tvStocks,tvPrice;
	private ImageView ivIcon;
	private TagFlowLayout mFlowLayout;
	private OnClickDialogListener clickDialogListener;
	/**
	 * Options shown as tags; a tag's position is also its index in this list. It must be given
	 * through the six-argument constructor before the dialog is shown, since init reads its size.
	 */
	private ArrayList<PurDetailsInfo> arraySkuLists = null;
	/**
	 * Index of the chosen option; -1 means none is chosen yet, which blocks cart and buy and
	 * leaves the plus button uncapped.
	 */
	private int type = -1;
	private String imagePath,strPrice;
	private int sumStock;

	/**
	 * Callbacks receive the chosen option index and the quantity on screen; close can report -1 if
	 * no option was picked.
	 */
	public interface OnClickDialogListener {
		public void addCart(int type,int number);
		public void buy(int type,int number);
		public void close(int type,int number);
	}

	public StorePopupDialog(Context context) {
		super(context);
		this.context = context;
	}

	public StorePopupDialog(Context context,int theme, ArrayList<PurDetailsInfo> arraySkuLists,String imagePath,String strPrice,int sumStock) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
		this.arraySkuLists = arraySkuLists;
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
	 * A null argument is ignored, so any earlier listener stays registered.
	 */
	public void setOnClickDialogListener(OnClickDialogListener clickDialogListener) {
		if (clickDialogListener != null) {
			this.clickDialogListener = clickDialogListener;
		}
	}
	/**
	 * Runs from onCreate, so the views exist only once the dialog is first shown; everything below
	 * uses fields set by the constructor.
	 */
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.store_dialog, null);
		this.setContentView(view);
		close = (RelativeLayout) view.findViewById(R.id.rel_close);
		btnMin = (Button) view.findViewById(R.id.min);
		btnAdd = (Button) view.findViewById(R.id.add);
		showNumber = (TextView) view.findViewById(R.id.textview3);
		btnShopping = (Button) view.findViewById(R.id.button1);
		btnBuy = (Button) view.findViewById(R.id.button2);
		tvStocks = (TextView) view.findViewById(R.id.stocks);
		tvPrice = (TextView) view.findViewById(R.id.sp_price);
		ivIcon = (ImageView) view.findViewById(R.id.imageview1);
		mFlowLayout = (TagFlowLayout) view.findViewById(R.id.flow_layout);

		BelriTiaApplication.sImageLoader.displayImage(imagePath, ivIcon,
				BelriTiaApplication.getImageLoaderOptions());
		tvPrice.setText("￥"+strPrice);
		tvStocks.setText("库存 : "+String.valueOf(sumStock));
		// Tag texts follow the list order, so the position given to onTagClick is the matching
		// list index.
		final List<String> mTagDatas = new ArrayList<String>();
		for (int i = 0; i < arraySkuLists.size(); i++){
			mTagDatas.add(arraySkuLists.get(i).getmTitle());
		}
		final LayoutInflater mInflater = LayoutInflater.from(context);

		mFlowLayout.setAdapter(new TagAdapter<String>(mTagDatas) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.flow_view_text_layout,
						mFlowLayout, false);
				tv.setText(s);
				return tv;
			}
		});
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The quantity goes back to 1 because the previous count may exceed the new
				// option's stock.
				type = position;
				tvPrice.setText("￥"+arraySkuLists.get(position).getmPrice());
				tvStocks.setText("库存 : "+arraySkuLists.get(position).getmStock());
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
	/**
	 * Handles the close, cart and buy controls, told apart by view id; each one first reads the
	 * current quantity from the counter text.
	 */
	class OnClickDialog implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int count = Integer.valueOf(showNumber.getText().toString());
			switch (v.getId()) {
				case R.id.rel_close:
					if (clickDialogListener != null) {
						clickDialogListener.close(type,count);
					}
					break;
				case R.id.button1:
					if (clickDialogListener != null) {
						// With no option chosen, only the toast is shown and the listener is not
						// called.
						if(type == -1) {
							ToastUtil.showMsg(context,"请选择一个商品属性.");
							return;
						}
						clickDialogListener.addCart(type,count);
					}
					break;
				case R.id.button2:
					if (clickDialogListener != null) {
						if(type == -1) {
							ToastUtil.showMsg(context,"请选择一个商品属性.");
							return;
						}
						clickDialogListener.buy(type,count);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Minus stops at 1. Plus is uncapped before an option is chosen, and afterwards stops at that
	 * option's stock, parsed as an int. For example, with a stock of 3 and a count of 3, the
	 * out-of-stock toast appears instead of 4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.min:
				int num = Integer.valueOf(showNumber.getText().toString());
				if(num > 1) {
					num--;
					showNumber.setText(""+num);
				}
				break;
			case R.id.add:
				int num2 = Integer.valueOf(showNumber.getText().toString());
				if(type == -1) {
					num2++;
					showNumber.setText(""+num2);
				}else {
					int stocks = Integer.valueOf(arraySkuLists.get(type).getmStock());
					if(num2 < stocks) {
						num2++;
						showNumber.setText(""+num2);
					}else {
						ToastUtil.showMsg(context,"已经没有更多商品可以购买了.");
					}
				}
				break;
		}
	}
}
