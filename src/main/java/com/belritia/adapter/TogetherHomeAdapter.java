/*
 * Binds a list of TogetherInfo posts to rows showing the poster's image, nickname, age, sex icon,
 * title, time, area, categories, payment arrangement and a join button. Rows are reused through a
 * ViewHolder kept as the view tag, and each item is read into the shared infoset field while
 * binding. A join tap first hands the row position to the ItemOnClickListener, so
 * setmItemOnClickListener must be called before any tap, and may then mark the item joined
 * locally.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belritia.app.R;
import com.belritia.entity.TogetherInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class TogetherHomeAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TogetherInfo> arrayList;
	private int type;
	private Intent intent;
	/**
	 * Holds the item of the most recent getView call only; it is overwritten for every row bound.
	 */
	private TogetherInfo infoset;
	private ItemOnClickListener mItemOnClickListener;

	private int isPer = 1;

	public TogetherHomeAdapter(Context context,ArrayList<TogetherInfo> arrayList){
		mContext=context;
		mInflater=LayoutInflater.from(context);
		this.arrayList=arrayList;
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}
	@Override
	public TogetherInfo getItem(int position) {
		return arrayList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView==null) {
			convertView=mInflater.inflate(R.layout.together_home_item_layout, null);
			holder=new ViewHolder();
			holder.imgBackground= (ImageView) convertView.findViewById(R.id.img_background);
			holder.partnerNick=(TextView) convertView.findViewById(R.id.partner_nick);
			holder.partnerAge=(TextView) convertView.findViewById(R.id.partner_age);
			holder.partnerSex = (ImageView)convertView.findViewById(R.id.partner_sex);
			holder.partnerType = (TextView)convertView.findViewById(R.id.partner_fanshi);
			holder.partnerLister = (ImageView)convertView.findViewById(R.id.partner_lister);
			holder.partnerTitle = (TextView)convertView.findViewById(R.id.partner_title);
			holder.partnerTime = (TextView)convertView.findViewById(R.id.partner_time);
			holder.partnerGoal = (TextView)convertView.findViewById(R.id.partner_goal);
			holder.partnerLocation = (TextView)convertView.findViewById(R.id.partner_location);
			holder.partnerAim = (TextView)convertView.findViewById(R.id.partner_type);
			holder.btTogether = (TextView) convertView.findViewById(R.id.bt_together);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder) convertView.getTag();
		}
		final ViewHolder finalHolder = holder;

		infoset = arrayList.get(position);
		// An empty URL skips loading; the else branch loads null so a recycled row does not keep
		// the previous item's image, then sets a fixed background.
		if (!"".equals(infoset.getImgUrl())) {
			Glide.with(mContext)
					.load(infoset.getImgUrl())
					.placeholder(R.drawable.image_bg_normal).into(holder.imgBackground);
		}else  {
			Glide.with(mContext).load((String) null).into(holder.imgBackground);
			holder.imgBackground.setBackgroundResource(R.drawable.details_img_bg);
		}

		// The extra icon is shown only when file2 is non-null and non-empty.
		if(infoset.getFile2() == null || "".equals(infoset.getFile2())){
			holder.partnerLister.setVisibility(View.GONE);
		}else{
			holder.partnerLister.setVisibility(View.VISIBLE);
		}

		//设置背景图
		Drawable tempDrawable = null;
		// An isdaban of 1 means already joined: the button gets the joined label, red text and the
		// current-state icon; any other value gets the default label and grey styling.
		if(infoset.getIsdaban() == 1) {
			holder.btTogether.setText("已搭伴");
			holder.btTogether.setTextColor(mContext.getResources().getColor(R.color.text_db_red));
			tempDrawable = mContext.getResources().getDrawable(R.drawable.ic_db_current);
		}
		else{
			holder.btTogether.setText("搭个伴");
			holder.btTogether.setTextColor(mContext.getResources().getColor(R.color.text_db_999999));
			tempDrawable = mContext.getResources().getDrawable(R.drawable.ic_db);
		}
		holder.btTogether.setCompoundDrawablesWithIntrinsicBounds(null,tempDrawable,null,null);

		holder.partnerNick.setText(infoset.getNicheng());
		holder.partnerAge.setText(infoset.getAge());
		holder.partnerTime.setText(infoset.getAddtime()+"");
		holder.partnerLocation.setText(infoset.getArea());
		holder.partnerAim.setText(infoset.getTopcatname());
		holder.partnerGoal.setText(infoset.getCatname());
		// Only sex code "2" gets the female icon; any other value, null included, falls to the
		// male icon.
		if("2".equals(infoset.getSex())){
			holder.partnerSex.setBackgroundResource(R.drawable.sex_gril);
		}
		else{
			holder.partnerSex.setBackgroundResource(R.drawable.sex_man);
		}
		holder.partnerTitle.setText(infoset.getTitle());
		// Paytype codes 0, 1 and 2 each select one payment-arrangement label.
		if ("0".equals(infoset.getPaytype())) {
			holder.partnerType.setText("AA制");
		}if ("1".equals(infoset.getPaytype())) {
			holder.partnerType.setText("我请");
		}if ("2".equals(infoset.getPaytype())) {
			holder.partnerType.setText("你请");
		}

		// The user name is read once at bind time, while isPer is read again each time the button
		// is tapped.
		final String userName = StringUtil.getUserInfo(mContext).getUserName();
		holder.btTogether.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isPer = StringUtil.getUserInfo(mContext).getIsPer();
				//获取文本
				String text = finalHolder.btTogether.getText().toString();
				// The button label itself records the state: only the not-yet-joined label
				// triggers anything, so a second tap on a joined row does nothing.
				if (text.equals("搭个伴")) {
					//搭个伴
					mItemOnClickListener.togetherOnClickListener(view, position);
					// The local switch to joined happens only for a personal account (isPer 1)
					// with a non-empty user name that differs from the post's owner; the listener
					// callback above runs regardless. The item is read from arrayList by position,
					// because infoset points at whatever row was bound last.
					if(isPer == 1 && !TextUtils.isEmpty(userName) && !userName.equals(arrayList.get(position).getUsername())) {
						// A null, empty or long-term end time counts as open, so the item is
						// marked joined without a date check; otherwise togetherExpire compares it
						// with the current time.
						if(arrayList.get(position).getTotime() == null || arrayList.get(position).getTotime().equals("长期") || "".equals(arrayList.get(position).getTotime())) {
							// Setting isdaban on the model makes the joined state survive
							// rebinding, since the bind code reads it when this row is shown
							// again.
							arrayList.get(position).setIsdaban(1);
							finalHolder.btTogether.setText("已搭伴");
							Drawable tempDrawable = mContext.getResources().getDrawable(R.drawable.ic_db_current);
							finalHolder.btTogether.setCompoundDrawablesWithIntrinsicBounds(null, tempDrawable, null, null);
						} else {
							//判断时间是否到期
							boolean isexpire = StringUtil.togetherExpire(arrayList.get(position).getTotime(), StringUtil.getCurrentTime());
							//如果没到期
							if(!isexpire) {
								arrayList.get(position).setIsdaban(1);
								finalHolder.btTogether.setText("已搭伴");
								Drawable tempDrawable = mContext.getResources().getDrawable(R.drawable.ic_db_current);
								finalHolder.btTogether.setCompoundDrawablesWithIntrinsicBounds(null, tempDrawable, null, null);
							}
						}
					}
				}
			}
		});

		return convertView;
	}
	class ViewHolder{
		ImageView imgBackground;
		TextView partnerNick;
		TextView partnerAge;
		ImageView partnerSex;
		TextView partnerType;
		ImageView partnerLister;
		TextView partnerTitle;
		TextView partnerTime;
		TextView partnerGoal;
		TextView partnerLocation;
		TextView partnerAim;
		TextView btTogether;
	}
	public void setmItemOnClickListener(ItemOnClickListener mListener) {
		this.mItemOnClickListener = mListener;
	}
	public interface ItemOnClickListener {
		public void togetherOnClickListener(View view, int position);
	}
}
