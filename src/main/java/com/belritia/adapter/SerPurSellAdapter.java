/*
 * Binds a list of OrderInfo records to rows of an order list, one row per record. Inflated rows
 * are reused through a ViewHolder kept as each row's tag. getView fills a row from the record at
 * its position: buyer or company name, order number, title, quantity, prices, commission and
 * thumbnail. A send button is shown only when getStatus2() is 2, and the constructor's type hides
 * the commission section when it is 7. Tapping a row opens OrderDetails with the record and detype
 * "2"; tapping the send button opens AffirmGoodsAty with the record under "info".
 */
package com.belritia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.AffirmGoodsAty;
import com.belritia.app.OrderDetails;
import com.belritia.app.R;
import com.belritia.app.BelriTiaApplication;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

public class SerPurSellAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<OrderInfo> arrayList;
	private int userId;
	private ProgressDialog dialog;
	private String logisticsnum;
	private String logistics;
	private Intent intent;
	private OrderInfo seleInfo;
	private int ordertype;
	

	/**
	 * Stores the given list reference and the order type; the type is only compared with 7 in
	 * getView.
	 */
	public SerPurSellAdapter(Context context, ArrayList<OrderInfo> list,
			int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		arrayList = list;
		ordertype=type;
	}
	/**
	 * Swaps the backing list without redrawing; the caller must call notifyDataSetChanged so
	 * getCount and the rows follow the new list.
	 */
	public void setData(ArrayList<OrderInfo> list1){
		this.arrayList=list1;
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public OrderInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only for a fresh row; a recycled row reuses the holder
		// stored in its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_list_item_layout,
					null);
			holder.tv_company = (TextView) convertView
					.findViewById(R.id.company2);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_bprice = (TextView) convertView
					.findViewById(R.id.quote_price);
			holder.tv_price = (TextView) convertView.findViewById(R.id.total);
			holder.tv_otherprice = (TextView) convertView
					.findViewById(R.id.freight);
			holder.tv_dingNum = (TextView) convertView
					.findViewById(R.id.dingNum);
			holder.tv_yongjin1 = (TextView) convertView
					.findViewById(R.id.price_2);
			holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			holder.tv_thumb = (ImageView) convertView
					.findViewById(R.id.picture);
			holder.tv_line = (ImageView) convertView.findViewById(R.id.img_line);
			holder.tv_line1 = (ImageView) convertView.findViewById(R.id.img_line1);
			holder.tv_icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.bt_send = (Button) convertView.findViewById(R.id.bt_send);
			holder.layout_item = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.commission_layout=(LinearLayout)convertView.findViewById(R.id.commission_layout);
			holder.rel_111=(RelativeLayout)convertView.findViewById(R.id.rel_111);
			holder.sell_layout=(RelativeLayout)convertView.findViewById(R.id.sell_layout1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still carries the visibility and company text of the record it showed
		// before. The next steps reset those values first, so a row cannot keep a stale name or a
		// hidden commission section.
		final OrderInfo info = arrayList.get(position);
		holder.commission_layout.setVisibility(View.VISIBLE);
		holder.sell_layout.setVisibility(View.VISIBLE);
		holder.tv_5.setText("实收：");
		holder.tv_company.setText("");
		if (info.getStatus2()==2) {
			holder.bt_send.setVisibility(View.VISIBLE);
		} else {
			holder.bt_send.setVisibility(View.GONE);
		}
		// For group ids "1", "2" or "6" the company name is preferred; for "5" the nickname is
		// preferred. Both fall back to the buyer name. Any other or null group id, or all-empty
		// fields, leave the blank set above. Example: group "5" with an empty nickname and buyer
		// "abc" shows "abc".
		if ("1".equals(info.getMgroupid()) || "2".equals(info.getMgroupid()) || "6".equals(info.getMgroupid())) {
			if (info.getMcompany()!=null && info.getMcompany().length() != 0) {
				holder.tv_company.setText(info.getMcompany());
			} else if (info.getBuyer()!=null && info.getBuyer().length() != 0) {
				holder.tv_company.setText(info.getBuyer());
			}
		} else if ("5".equals(info.getMgroupid())) {
			if (info.getBnicheng()!=null && info.getBnicheng().length() != 0) {
				holder.tv_company.setText(info.getBnicheng());
			} else if (info.getBuyer()!=null && info.getBuyer().length() != 0) {
				holder.tv_company.setText(info.getBuyer());
			}
		}
		holder.tv_dingNum.setText("订单号:" + info.getDingNum());
		holder.tv_title.setText(info.getTitle());
		holder.tv_num.setText("×" + info.getNum());
		holder.tv_bprice.setText("¥" + info.getBprice());
		holder.tv_otherprice.setText("(运费: ￥" + info.getOtherprice() + ")");
		holder.tv_price.setText("¥" + info.getCost());
		holder.tv_icon.setBackgroundResource(R.drawable.ic_man_aaa);
		// A null or empty commission hides both the commission and sell sections; otherwise the
		// commission text is shown unchanged.
		if(TextUtils.isEmpty(info.getYongjin())){
			holder.commission_layout.setVisibility(View.GONE);
			holder.sell_layout.setVisibility(View.GONE);
		}else{
			holder.tv_yongjin1.setText(info.getYongjin());
		}
		// Type 7 hides the same two sections whatever the commission is, overriding the branch
		// just above.
		if(ordertype==7){
			holder.commission_layout.setVisibility(View.GONE);
			holder.sell_layout.setVisibility(View.GONE);
		}

		// A null or empty thumbnail URL falls back to a local drawable, which also replaces any
		// image left on a recycled row.
		if (info.getThumb() != null && !info.getThumb().equals("")) {
			BelriTiaApplication.sImageLoader.displayImage(info.getThumb(),
					holder.tv_thumb,
					BelriTiaApplication.getImageLoaderOptions());
		} else {
			holder.tv_thumb.setImageResource(R.drawable.ic_bill);
		}

		// Listeners are set again on every bind so a recycled row follows its new position. The
		// record is read from arrayList by the captured position at tap time, so after setData it
		// comes from the new list.
		holder.layout_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a fresh intent into the shared intent field on each tap; the record
				// travels as a serializable extra in a bundle.
				intent = new Intent(mContext, OrderDetails.class);
				Bundle bundle = new Bundle();
				OrderInfo info = arrayList.get(position);
				bundle.putSerializable("OrderInfo", info);
				intent.putExtras(bundle);
				intent.putExtra("detype", "2");
				mContext.startActivity(intent);
			}
		});
		holder.bt_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the record directly as the "info" extra, unlike the row click, which
				// wraps it in a bundle.
				intent = new Intent(mContext,
						AffirmGoodsAty.class);
				OrderInfo orderInfo = arrayList.get(position);
				intent.putExtra("info", orderInfo);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views so binding a recycled row needs no further lookups.
	 */
	class ViewHolder {
		TextView tv_title, tv_num, tv_price, tv_dingNum,tv_company,tv_bprice,tv_otherprice,tv_yongjin1,tv_5;
		ImageView tv_thumb, tv_icon,tv_line,tv_line1;
		Button bt_send;
		LinearLayout layout_item,commission_layout;
		RelativeLayout rel_111,sell_layout;
	}
}
