/*
 * Shows a list of CommonListInfo entries as cards with an avatar, optional voice and picture
 * icons, a distance and labelled text fields. Images load through HttpUtil from URLs in the entry,
 * with a bundled default avatar when the entry has none. Rows are recycled through a ViewHolder in
 * the view tag, so each optional element is explicitly shown or hidden on every bind. Tapping the
 * credit label opens CreditDescription.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

public class ShortAndCarAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private LayoutInflater in = null;
	private ArrayList<CommonListInfo> arrayList = null;
	
	/**
	 * Shared by every row's credit click; each tap creates a new Intent in it.
	 */
	private Intent intent = null;

	
	public ShortAndCarAdapter(Context context,ArrayList<CommonListInfo> arrayList,int type){
		this.mContext = context;
		this.in = LayoutInflater.from(context);
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		// Returns the entry itself, while getItemId gives only the position.
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = in.inflate(R.layout.house_list_item_new_layout, null);
			vh = new ViewHolder();
			vh.ivImg = (RoundedCornerImageView) convertView.findViewById(R.id.iv_img);
			vh.tvLever = (TextView) convertView.findViewById(R.id.tv_lever);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tvID = (TextView) convertView.findViewById(R.id.tv_id);
			vh.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
			vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			vh.tvTitle = (TextView) convertView.findViewById(cn.smssdk.gui.R.id.tv_title);
			vh.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			vh.tvType4 = (TextView) convertView.findViewById(R.id.tv_type4);
			vh.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
			vh.ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
			vh.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		CommonListInfo ci = arrayList.get(position);
		vh.ivImg.setRoundness(5);
		// A null or empty thumbnail, both treated as empty by TextUtils.isEmpty, falls back to the
		// bundled default avatar.
		if (!TextUtils.isEmpty(ci.getUserthumb())) {
			HttpUtil.setImageViewPicture(mContext, ci.getUserthumb(), vh.ivImg);
		}else {
			vh.ivImg.setImageResource(R.drawable.im_head_default_1);
		}
		// Visibility is set in both branches so a recycled row never shows an icon left over from
		// an earlier entry.
		if (!TextUtils.isEmpty(ci.getFile())) {
			vh.ivVoice.setVisibility(View.VISIBLE);
		}else {
			vh.ivVoice.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(ci.getImgurl())) {
			HttpUtil.setImageViewPicture(mContext, ci.getImgurl(), vh.ivIcon);
			vh.ivIcon.setVisibility(View.VISIBLE);
		}else {
			vh.ivIcon.setVisibility(View.GONE);
		}
		// A distance of exactly 0 hides the label; any other value is shown as formatted by
		// StringUtil.numberDistanceToKM.
		if (ci.getDistance1() == 0) {
			vh.tvDistance.setVisibility(View.GONE);
		}else {
			vh.tvDistance.setVisibility(View.VISIBLE);
			vh.tvDistance.setText(StringUtil.numberDistanceToKM(ci.getDistance1()));
		}
		// Fixed prefixes are prepended to the seller, area, time and category name. A null value
		// would render as the text null through string concatenation.
		vh.tvID.setText("ID " + ci.getSeller());
		vh.tvLever.setText(ci.getLever());
		vh.tvTitle.setText(ci.getTitle());
		vh.tvPrice.setText(ci.getPrice());
		vh.tvArea.setText("地点 " +ci.getArea());
		vh.tvType4.setText("入住 " + ci.getTime());
		vh.tvType.setText("类型 " + ci.getCatname());
		
		// A fresh listener is attached on every bind. It ignores the row and always opens the same
		// screen.
		vh.tvCredit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, CreditDescription.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	
	class ViewHolder {
		RoundedCornerImageView ivImg;
		TextView tvLever,tvPrice,tvID,tvArea,tvType,tvTitle,tvDistance,tvType4,tvCredit;
		ImageView ivVoice,ivIcon;
	}


	

}
