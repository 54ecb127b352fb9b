/*
 * Lists the products of a single order, one row per product, reusing the row layout of the
 * expandable order list. ordertype picks how the row is styled and how its thumbnail loads. With 1
 * the title bar is painted white and the picture goes through HttpUtil; with any other value Glide
 * loads it with a placeholder. Each getView call builds its row from scratch, so nothing carries
 * over between rows.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class StoreDetailListAdpter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Despite its name, this holds one order; its product list backs the count, the items and
	 * every row.
	 */
	private OrderInfo arrayList;
	private Context mContext;
	private WaitProgressDialog dialog;
	private ArrayList<Bitmap> bitmaps;
	private ArrayList<OrderInfo> infos = new ArrayList<OrderInfo>();
	private OrderInfo infos_All = null;
	TogetherInfo info;
	int ordertype;
	String id = null;
	String catid = null;
	String username = null;
	private Bitmap bitmap;

	/**
	 * Keeps the order and ordertype that getView reads, and creates the WaitProgressDialog with
	 * this context up front.
	 */
	public StoreDetailListAdpter(Context context, OrderInfo arrayList,
								 int ordertype, Bitmap bitmap) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.arrayList = arrayList;
		this.ordertype = ordertype;
		dialog = new WaitProgressDialog(mContext);
		this.bitmap = bitmap;
	}

	@Override
	public int getCount() {

		// The row count equals the number of products in the order, so an order with no products
		// gives an empty list.
		return arrayList.getProductInfo().size();

	}

	@Override
	public OrderInfo getItem(int position) {
		return arrayList.getProductInfo().get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Every call inflates a new row and looks up its views, ignoring convertView. The holder
		// placed in the tag is never read back in this adapter.
		holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.store_buy_child_item,
				null);

		holder.tv_title = (TextView) convertView.findViewById(R.id.title);
		holder.tv_num = (TextView) convertView.findViewById(R.id.num);
		holder.tv_sum = (TextView) convertView.findViewById(R.id.tv_num);
		holder.tv_property = (TextView) convertView.findViewById(R.id.property);
		holder.tv_bprice = (TextView) convertView.findViewById(R.id.quote_price);
		holder.tv_price = (TextView) convertView.findViewById(R.id.total);
		holder.tv_otherprice = (TextView) convertView.findViewById(R.id.freight);
		holder.tv_redamount = (TextView) convertView.findViewById(R.id.price_1);//红包优惠
		holder.tv_line = (ImageView) convertView.findViewById(R.id.img_line);
		holder.tv_thumb = (ImageView) convertView.findViewById(R.id.picture);
		holder.layout_top = (RelativeLayout) convertView.findViewById(R.id.Relayout2);
		holder.layout_bootom= (RelativeLayout) convertView.findViewById(R.id.buy_layout);
		holder.layout_sell= (RelativeLayout) convertView.findViewById(R.id.sell_layout);
		holder.layoutSellRed= (RelativeLayout) convertView.findViewById(R.id.red_layout);
		holder.layoutBuyRed= (RelativeLayout) convertView.findViewById(R.id.price_hb);
		holder.rel_111 = (RelativeLayout) convertView.findViewById(R.id.rel_111);
		convertView.setTag(holder);

		// Both branches set the title, quantity, attributes and unit price the same way; they
		// differ only in the title bar color and the image loader.
		if (ordertype == 1) {// 购买方订单

			holder.tv_title.setText(arrayList.getProductInfo().get(position).getTitle());
			holder.tv_num.setText("×" + arrayList.getProductInfo().get(position).getNum());
			holder.tv_property.setText(arrayList.getProductInfo().get(position).getType());
			holder.tv_bprice.setText("￥" + arrayList.getProductInfo().get(position).getBprice());
			holder.layout_top.setBackgroundColor(mContext.getResources().getColor(R.color.white));

			// A null or empty thumb URL puts order_bg into the view's background instead of
			// loading an image.
			if (arrayList.getProductInfo().get(position).getThumb() == null
					||arrayList.getProductInfo().get(position).getThumb().equals("")) {
				holder.tv_thumb.setBackgroundResource(R.drawable.order_bg);
			} else {
				HttpUtil.setImageViewPicture(mContext, arrayList.getProductInfo().get(position).getThumb(), holder.tv_thumb);
			}

		} else {// 批发方订单
			holder.tv_title.setText(arrayList.getProductInfo().get(position).getTitle());
			holder.tv_num.setText("×" + arrayList.getProductInfo().get(position).getNum());
			holder.tv_property.setText(arrayList.getProductInfo().get(position).getType());
			holder.tv_bprice.setText("￥" + arrayList.getProductInfo().get(position).getBprice());
	
			if (arrayList.getProductInfo().get(position).getThumb() == null
					||arrayList.getProductInfo().get(position).getThumb().equals("")) {
				holder.tv_thumb.setBackgroundResource(R.drawable.order_bg);
			} else {
				// Glide shows image_bg_normal until the product picture arrives.
				Glide.with(mContext)
						.load(arrayList.getProductInfo().get(position).getThumb())
						.placeholder(R.drawable.image_bg_normal)
						.into(holder.tv_thumb);
			}

		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout_item;//其它栏-底部栏
		RelativeLayout layout_top;//标题栏
		TextView tv_title;//商品名称
		TextView tv_num;//商品数量
		TextView tv_property;//商品属性
		TextView tv_bprice;//商品单价
		TextView tv_price;//总
		TextView tv_otherprice;//其它
		TextView tv_redamount;//红包优惠
		ImageView tv_line;
		ImageView tv_thumb;//商品图
		TextView tv_company;
		RelativeLayout layout_bootom;
		RelativeLayout layout_sell;
		RelativeLayout layoutSellRed;
		RelativeLayout layoutBuyRed;
		RelativeLayout rel_111;
		TextView tv_sum;
	}
}
