/*
 * Binds hotel and inn listings to rows showing a title, booking time and area, price, number of
 * nights, and optional pinned and promoted badges. getView reuses a row's tagged ViewHolder. It
 * shows or hides each badge based on whether its flag equals 1.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.HotelInfo;

import java.util.ArrayList;

/**
 * 酒店、客栈数据适配器
 */
public class HotelAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<HotelInfo> arrayList = null;

	public HotelAdapter(Context context,
			ArrayList<HotelInfo> arrayList) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public HotelInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call. When the row is recycled, the one stored in its tag
		// replaces it.
		ViewHolder hodler = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotel_list_item_layout, null);
			hodler.tv_title = (TextView) convertView.findViewById(R.id.title);
			hodler.tv_area = (TextView) convertView.findViewById(R.id.areaAndTime);
			hodler.tv_price = (TextView) convertView.findViewById(R.id.price);
			hodler.tv_days = (TextView) convertView.findViewById(R.id.days);
			hodler.btn_isup = (Button) convertView.findViewById(R.id.is_up);
			hodler.btn_isspread = (Button) convertView.findViewById(R.id.is_spread);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		HotelInfo hotelInfo = arrayList.get(position);
		hodler.tv_title.setText(hotelInfo.getTitle());
		// The row joins time, "预定", area and "住宿" into one line, so time T and area A display as
		// "T预定A住宿".
		hodler.tv_area.setText(hotelInfo.getTime() + "预定" + hotelInfo.getArea()+ "住宿");
		// The "面议" branch and the else branch both display the price string as received.
		if("面议".equals(hotelInfo.getPrice())){
			hodler.tv_price.setText("面议");
		} else {
			hodler.tv_price.setText(hotelInfo.getPrice());
		}
		hodler.tv_days.setText("入住天数:" + hotelInfo.getDays());
		// Only an isup value of 1 shows the "置顶" badge. Any other value removes it from the layout
		// with GONE.
		if (hotelInfo.getIsup() == 1) {
			hodler.btn_isup.setVisibility(View.VISIBLE);
			hodler.btn_isup.setText("置顶");
		} else {
			hodler.btn_isup.setVisibility(View.GONE);
		}

		// The same rule applies here: isspread equal to 1 shows "推广", and anything else hides it.
		if (hotelInfo.getIsspread() == 1) {
			hodler.btn_isspread.setVisibility(View.VISIBLE);
			hodler.btn_isspread.setText("推广");
		} else {
			hodler.btn_isspread.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		/**
		 * The badges are Buttons in the layout but are held as TextView, which works because
		 * Button extends TextView.
		 */
		TextView tv_title, tv_area, tv_price, tv_days, btn_isup, btn_isspread;
	}

}
