/*
 * Binds TicketInfo entries to the newer ticket row: a rounded avatar, seller ID and level, price,
 * route, type, flight tag, a date line, a voice icon and a status marker. typeIndex is set only by
 * the three-argument constructor, is otherwise 0, and decides how the date is written. Each row's
 * credit label opens the CreditDescription screen. Row views are created once and reused through a
 * ViewHolder tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.CreditDescription;
import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.TicketInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 *新版机票信息
 *
 */
public class TicketNewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<TicketInfo> arrayList;
	/**
	 * Stays 0 when the two-argument constructor is used, which sends getView down the coloured
	 * full-date branch.
	 */
	private int typeIndex;
	private Intent intent;

	public TicketNewAdapter(Context context, ArrayList<TicketInfo> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = list;
	}
	
	public TicketNewAdapter(Context context, ArrayList<TicketInfo> list,int type) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.arrayList = list;
		this.typeIndex = type;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public TicketInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ticket_list_item_new_layout, null);
			vh = new ViewHolder();
			vh.ivImg = (RoundedCornerImageView) convertView.findViewById(R.id.iv_img);
			vh.tvLever = (TextView) convertView.findViewById(R.id.tv_lever);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			vh.tvID = (TextView) convertView.findViewById(R.id.tv_id);
			vh.ivJudge = (ImageView) convertView.findViewById(R.id.iv_judge);
			vh.ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
			vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			vh.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			vh.mSingle = (TextView) convertView.findViewById(R.id.tv_fly_single);
			vh.tvFly = (TextView) convertView.findViewById(R.id.tv_fly);
			vh.tvCredit = (TextView) convertView.findViewById(R.id.tv_credit);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		TicketInfo info = arrayList.get(position);
		// Roundness is set on every bind, not just at inflation, so recycled rows keep the same
		// corners.
		vh.ivImg.setRoundness(5);
		if(!TextUtils.isEmpty(info.getUserthumb())){
			HttpUtil.setImageViewPicture(mContext, info.getUserthumb(), vh.ivImg);
		}else{
			// Without a user thumbnail the default head is shown, replacing any image a recycled
			// row loaded earlier.
			vh.ivImg.setImageResource(R.drawable.im_head_default_1);
		}
		vh.tvID.setText("ID "+info.getSeller());
		vh.tvLever.setText(info.getLever());
		if(TextUtils.isEmpty(info.getMtime())){
			vh.mSingle.setText("单程");
		}else{
			vh.mSingle.setText("往返");
		}
		// The voice icon shows only when the item has a non-empty file.
		if(!TextUtils.isEmpty(info.getFile())){
			vh.ivVoice.setVisibility(View.VISIBLE);
		}else{
			vh.ivVoice.setVisibility(View.GONE);
		}
		vh.tvPrice.setText(info.getPrice());
		vh.tvTitle.setText(info.getCcity()+" - "+info.getMcity());
		vh.tvType.setText("类型 "+info.getCatname());
		vh.tvFly.setText("班次 "+info.getTag());
		// For any typeIndex other than 4 or 5, the date reads "日期 " + time2 + "(周" + weekend +
		// ")". The first space sits at index 2, right after the two-character label, so the orange
		// span runs from index 2 to the end: the whole value is coloured while the label keeps the
		// default colour.
		if(typeIndex!=4 && typeIndex!=5){
			String date = "日期 "+info.getTime2()+"(周"+info.getWeekend()+")";
			SpannableString sp = new SpannableString(date);
			sp.setSpan(new ForegroundColorSpan(Color.rgb(240, 130, 0)), date.indexOf(" "), date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tvDate.setText(sp);
		}else{
			// Types 4 and 5 show only the first ten characters of time2, uncoloured. time2 must
			// then be at least ten characters long, or substring throws
			// StringIndexOutOfBoundsException.
			vh.tvDate.setText("日期 "+info.getTime2().substring(0, 10));
		}
		// Status 11 selects one marker drawable; every other status selects the other.
		if(info.getStatus()==11){
			vh.ivJudge.setImageResource(R.drawable.bg_eb4f38);
		}else{
			vh.ivJudge.setImageResource(R.drawable.bg_43a3f4);
		}
		
		// A new listener is attached on each bind. It ignores the position and always opens the
		// same screen.
		vh.tvCredit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent = new Intent(mContext,CreditDescription.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		RoundedCornerImageView ivImg;
		TextView tvLever;
		TextView tvPrice;
		TextView tvID;
		ImageView ivJudge;
		ImageView ivVoice;
		TextView tvDate;
		TextView tvType;
		TextView tvTitle;
		TextView mSingle;
		TextView tvFly;
		TextView tvCredit;
	}

}
