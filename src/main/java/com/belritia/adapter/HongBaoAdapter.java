/*
 * Shows coupon (red packet) rows with the amount and either an expiry notice or the end time.
 * getView recycles rows through a tagged ViewHolder. It picks the text, text colour and top
 * background from the item's status1 value.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

/**
 * 优惠券(红包)列表适配器
 */
public class HongBaoAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CommonListInfo> arrayList = null;

	public HongBaoAdapter(Context context,
			ArrayList<CommonListInfo> arrayList) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hongbao_state, null);
			holder = new ViewHolder();
			holder.jine = (TextView) convertView.findViewById(R.id.jine);
			holder.tiem = (TextView) convertView.findViewById(R.id.tiem);
			holder.relTop = (RelativeLayout) convertView.findViewById(R.id.rel_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommonListInfo commonListInfo = arrayList.get(position);
		// The amount is shown with a yuan sign prefix, for example a money value of 20 becomes
		// "￥20".
		holder.jine.setText("￥" + commonListInfo.getMoney());
		// Status 3 and status 0 give the same result: grey "红包己过期" text and the dated background.
		if(commonListInfo.getStatus1() == 3){
			holder.tiem.setText("红包己过期");
			holder.tiem.setTextColor(Color.rgb(105, 105, 105));
			holder.relTop.setBackgroundResource(R.drawable.hongbao_dated_shape);
		} else if(commonListInfo.getStatus1() == 0){
			holder.tiem.setText("红包己过期");
			holder.tiem.setTextColor(Color.rgb(105, 105, 105));
			holder.relTop.setBackgroundResource(R.drawable.hongbao_dated_shape);
		} else {
			holder.tiem.setText(commonListInfo.getEndtime());
			holder.tiem.setTextColor(Color.rgb(0, 0, 0));
			holder.relTop.setBackgroundResource(R.drawable.hongbao_top_shape);
		}
		return convertView;
	}

	/**
	 * Caches the amount label, time label and top layout found once at inflation.
	 */
	public final class ViewHolder {
		public TextView jine, tiem;
		RelativeLayout relTop;
	}

}
