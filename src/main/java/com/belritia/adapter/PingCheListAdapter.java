/*
 * Binds carpool listings from a CommonListInfo list to recycled pingche_list_item rows. getView
 * inflates a row and caches its child views in a ViewHolder tag only when convertView is null. It
 * then refills the row from the item at that position: title, avatar, distance, seller id, price,
 * car type and seats, and start and end addresses. Because rows are reused, a value set for one
 * row stays unless the next bind sets it again, so branches such as distance set both the visible
 * and the gone state.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CreditDescription;
import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class PingCheListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<CommonListInfo> arrayList;
	/**
	 * Overwritten with the current row's item on each getView call, so it only ever holds the item
	 * bound last.
	 */
	private CommonListInfo info;
	/**
	 * Replaced on every credit click.
	 */
	private Intent intent;

	public PingCheListAdapter(Context context,
							ArrayList<CommonListInfo> arrayList,int type,int cat,Bitmap bit,ArrayList<Bitmap>bits2){
		super();
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
		this.arrayList=arrayList;
	}

	class ViewHolder{
		TextView pc_title_list;
		ImageView iv_che_type;//车辆类型
		ImageView iv_car_auth;
		TextView pc_number;   //座位
		RoundedCornerImageView iv_picture_list;
		TextView tv_keche_type,tv_blue_address ,tv_cheng_address;
		TextView tvName;
		TextView tvPrice;
		TextView tvDistance;
		TextView tvLever;
		TextView tvCredit;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up once per inflated row and kept in the tag, so recycled rows
		// skip the findViewById calls.
		if(convertView==null){
			convertView=mInflater.inflate(
					R.layout.pingche_list_item, null);
			holder=new ViewHolder();
			holder.pc_title_list=(TextView)convertView.findViewById(R.id.pc_title_list);
			holder.iv_che_type=(ImageView)convertView.findViewById(R.id.iv_che_type);
			holder.iv_car_auth=(ImageView)convertView.findViewById(R.id.iv_car_auth);
			holder.pc_number=(TextView)convertView.findViewById(R.id.pc_number);
			holder.tv_keche_type=(TextView)convertView.findViewById(R.id.tv_keche_type);
			holder.tv_blue_address=(TextView)convertView.findViewById(R.id.tv_blue_address);
			holder.tv_cheng_address=(TextView)convertView.findViewById(R.id.tv_cheng_address);
			holder.iv_picture_list=(RoundedCornerImageView)convertView.findViewById(R.id.iv_picture_list);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tvLever = (TextView) convertView.findViewById(R.id.tv_lever);
			holder.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}

		info = arrayList.get(position);

		holder.tvLever.setText(info.getLever());

		holder.pc_title_list.setText(info.getTitle());
		holder.iv_picture_list.setRoundness(5);
		// A null or empty thumbnail URL shows the bundled default head; it is set explicitly so a
		// recycled row does not keep another user's picture.
		if(info.getUserthumb()==null || info.getUserthumb().length()==0){
			holder.iv_picture_list.setImageResource(R.drawable.im_head_default_1);

		}else{
			HttpUtil.setImageViewPicture(mContext,info.getUserthumb(),holder.iv_picture_list);
		}
		// A distance of 0 hides the label; any other value is formatted by
		// StringUtil.numberDistanceToKM.
		if(info.getDistance1() == 0) {
			holder.tvDistance.setVisibility(View.GONE);
		} else {
			holder.tvDistance.setVisibility(View.VISIBLE);
			holder.tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance1()));
		}

		holder.tvName.setText("ID " + info.getSeller());
		String sPrice = info.getPrice() + "元/人";
		SpannableString ss = new SpannableString(sPrice);
		// Only the characters before 元 are colored. For example, a price of 35 gives 35元/人,
		// indexOf returns 2, and characters 0 to 2 ("35") turn rgb(255,136,0).
		ss.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x88, 0x00)), 0, sPrice.indexOf("元"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvPrice.setText(ss);

		// With iscar 0 the row asks for seats, showing the orange icon and hiding the auth badge;
		// with iscar 1 it offers remaining seats with the wl_che icon.
		if(info.getIscar()==0){
			holder.iv_car_auth.setVisibility(View.GONE);
			holder.iv_che_type.setBackgroundResource(R.drawable.ic_car_orange_ke);
			holder.pc_number.setText("求 "+info.getNumber()+" 座");
		}else if(info.getIscar()==1){
			holder.iv_che_type.setBackgroundResource(R.drawable.wl_che);
			holder.pc_number.setText("余 "+info.getNumber()+" 座");
		}
		// The badge is hidden when isDriver is 0 and shown only when isDriver is non-zero and
		// iscar is 1; for example, iscar 1 with isDriver 1 shows it.
		if (info.getIsDriver() == 0) {
			holder.iv_car_auth.setVisibility(View.GONE);
		} else if (info.getIscar() == 1) {
			holder.iv_car_auth.setVisibility(View.VISIBLE);
		}

		holder.tv_keche_type.setText(info.getPptword());
		// A null street part is left out; otherwise it is appended straight after the city with no
		// separator.
		if (info.getJiedao() == null) {
			holder.tv_blue_address.setText("起：" + info.getcCity());
		} else {
			holder.tv_blue_address.setText("起：" + info.getcCity()
					+ info.getJiedao());
		}
		if (info.getV3() == null) {
			holder.tv_cheng_address.setText("终：" + info.getmCity());
		} else {
			holder.tv_cheng_address.setText("终："
					+ info.getmCity() + info.getV3());
		}
		// The listener does not depend on the row; every credit label opens CreditDescription from
		// mContext.
		holder.tvCredit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, CreditDescription.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
