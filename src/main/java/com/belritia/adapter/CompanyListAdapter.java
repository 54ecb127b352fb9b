/*
 * Adapts CommonListInfo records to company rows in one of two modes fixed at construction. In
 * published mode it shows at most three rows from company_success_list_item_layout, with an auth
 * badge and a selection icon. Otherwise it shows the full list with distance, store link, rank
 * icons and phone, store and chat actions. Both modes cache views in a ViewHolder kept in the
 * row's tag. The current user id is read once in the constructor and gates the chat action.
 * setIcon rebuilds the five rank icons on every bind, and setChoose changes selection visibility
 * only once rows are bound again.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.app.StoreUniversal;
import com.belritia.app.UserLogin;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class CompanyListAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<CommonListInfo> arrayList;
	private LayoutInflater mInflater;
	/**
	 * When true, rows use the published layout and getCount is capped at three.
	 */
	private boolean isPublish;
	/**
	 * Read once at construction; the message action treats any value above zero as a logged-in
	 * user.
	 */
	private int myUserId;
	/**
	 * Consulted only in published mode, where it decides whether the selection icon is visible.
	 */
	private boolean isEdit;

	public CompanyListAdapter(Context mContext, ArrayList<CommonListInfo> arrayList) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.arrayList=arrayList;
		// This constructor leaves isPublish false, so the adapter shows every item in the default
		// layout.
		myUserId=StringUtil.getUserInfo(mContext).getUserId();
	}
	public CompanyListAdapter(Context mContext, ArrayList<CommonListInfo> arrayList, boolean isPublish) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.arrayList=arrayList;
		this.isPublish = isPublish;
		myUserId=StringUtil.getUserInfo(mContext).getUserId();
	}

	public void setChoose(boolean isEdit){
		this.isEdit = isEdit;
	}
	
	@Override
	public int getCount() {
		// Published mode caps the count at three, e.g. seven items report 3 and only positions 0
		// to 2 are bound; shorter lists report their own size.
		if(isPublish){
			if(arrayList.size() >= 3){
				return 3;
			}else{
				return arrayList.size();
			}
		}else {
			return arrayList.size();
		}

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// isPublish never changes after construction, so a recycled row always has the current
			// mode's layout; ivSelect is set only here and is read only in the published branch.
			if (isPublish){
				convertView = mInflater.inflate(R.layout.company_success_list_item_layout, null);
				holder.ivSelect =  (ImageView) convertView.findViewById(R.id.cb_choose);
			}else {
				convertView = mInflater.inflate(R.layout.company_list_item_layout, null);
			}
			holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tvSell = (TextView) convertView.findViewById(R.id.tv_sell);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tvProduct = (TextView) convertView.findViewById(R.id.tv_product);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tvType= (TextView) convertView.findViewById(R.id.tv_type);
			holder.ivAuth =  (ImageView) convertView.findViewById(R.id.iv_auth);
			holder.llRank = (LinearLayout) convertView.findViewById(R.id.ll_rank);
			holder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.phone_layout);
			holder.messageLayout= (RelativeLayout) convertView.findViewById(R.id.message_layout);
			holder.shopLayout = (RelativeLayout) convertView.findViewById(R.id.shops_layout);
			holder.centerLayout = (RelativeLayout) convertView.findViewById(R.id.center_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CommonListInfo info=arrayList.get(position);
		// An empty thumbnail or the literal text "null" shows the default picture instead of
		// loading from the network.
		if(TextUtils.isEmpty(info.getThumb())||info.getThumb().equals("null")){
			holder.ivImg.setImageResource(R.drawable.pic_moren);
		}else{
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.ivImg);
		}
		holder.tvTitle.setText(info.getCompany());
		holder.tvAddress.setText(info.getArea());
		if (isPublish){
			holder.tvProduct.setText(info.getCatname());
			if (info.getvCompany() == 1){
				holder.ivAuth.setVisibility(View.VISIBLE);
			}else {
				holder.ivAuth.setVisibility(View.GONE);
			}
			// isEdit only decides whether the icon is visible; the selected or unselected image
			// still follows the item's own flag, so it is correct as soon as edit mode turns on.
			if (isEdit){
				holder.ivSelect.setVisibility(View.VISIBLE);

			}else {
				holder.ivSelect.setVisibility(View.GONE);
			}
			if (info.isSelect()){
				holder.ivSelect.setImageResource(R.drawable.ic_selected);
			}else {
				holder.ivSelect.setImageResource(R.drawable.ic_unselected);
			}
		}else {
			// A distance of zero hides the label; other values are formatted by
			// StringUtil.numberDistanceToKM.
			if(info.getDistance1() == 0){
				holder.tvDistance.setVisibility(View.GONE);
			}else{
				holder.tvDistance.setVisibility(View.VISIBLE);
				holder.tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance1()));
			}
			if (info.getIsstore()==1){
				holder.shopLayout.setVisibility(View.VISIBLE);
			}else {
				holder.shopLayout.setVisibility(View.GONE);
			}
			// An empty uid shows the quote count, sales count, rank row and message button; a
			// non-empty uid hides all four.
			if (TextUtils.isEmpty(info.getUid())){
				holder.tvNum.setVisibility(View.VISIBLE);
				holder.tvSell.setVisibility(View.VISIBLE);
				holder.llRank.setVisibility(View.VISIBLE);
				holder.messageLayout.setVisibility(View.VISIBLE);
			}else {
				holder.tvNum.setVisibility(View.GONE);
				holder.tvSell.setVisibility(View.GONE);
				holder.llRank.setVisibility(View.GONE);
				holder.messageLayout.setVisibility(View.GONE);
			}
			// INVISIBLE keeps center_layout's space in the row, while GONE on the product and type
			// labels removes theirs.
			if (info.getIsgs()==1){
				holder.tvProduct.setVisibility(View.GONE);
				holder.tvType.setVisibility(View.GONE);
				holder.centerLayout.setVisibility(View.INVISIBLE);
			}else {
				holder.tvType.setVisibility(View.VISIBLE);
				holder.centerLayout.setVisibility(View.VISIBLE);
				holder.tvType.setText(info.getCatname());
				if (TextUtils.isEmpty(info.getGoodsname())){
					holder.tvProduct.setVisibility(View.GONE);
				}else {
					holder.tvProduct.setVisibility(View.VISIBLE);
					holder.tvProduct.setText(info.getGoodsname());
				}
			}
			holder.tvNum.setText("报价数 "+info.getBaojianum());
			// An empty total-sales value is shown as 0.
			holder.tvSell.setText("卖出数 "+(TextUtils.isEmpty(info.getTotalsales())?"0":info.getTotalsales()));
			// The score falls into one of 20 bands: four tier images, store_hx lowest, then
			// store_hz, store_rg and store_hg, each with one to five filled icons. For example,
			// 350 lands in 301..600, giving two store_hz icons and three store_hz_g. Any score
			// from 1500001 up gives five store_hg. The store_rg and store_hg tiers both use
			// store_hg_g for unfilled icons. A negative score matches no band, so setIcon is not
			// called.
			int rank= Integer.valueOf(info.getScore());
			if(rank>=1500001){
				setIcon(5, R.drawable.store_hg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=800001&&rank<=1500000){
				setIcon(4, R.drawable.store_hg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=400001&&rank<=800000){
				setIcon(3, R.drawable.store_hg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=200001&&rank<=400000){
				setIcon(2, R.drawable.store_hg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=120001&&rank<=200000){
				setIcon(1, R.drawable.store_hg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=80001&&rank<=120000){
				setIcon(5, R.drawable.store_rg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=40001&&rank<=80000){
				setIcon(4, R.drawable.store_rg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=20001&&rank<=40000){
				setIcon(3, R.drawable.store_rg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=10001&&rank<=20000){
				setIcon(2, R.drawable.store_rg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=4501&&rank<=10000){
				setIcon(1, R.drawable.store_rg,R.drawable.store_hg_g,holder.llRank);
			}else if(rank>=3001&&rank<=4500){
				setIcon(5, R.drawable.store_hz,R.drawable.store_hz_g,holder.llRank);
			}else if(rank>=1801&&rank<=3000){
				setIcon(4, R.drawable.store_hz,R.drawable.store_hz_g,holder.llRank);
			}else if(rank>=601&&rank<=1800){
				setIcon(3, R.drawable.store_hz,R.drawable.store_hz_g,holder.llRank);
			}else if(rank>=301&&rank<=600){
				setIcon(2, R.drawable.store_hz,R.drawable.store_hz_g,holder.llRank);
			}else if(rank>=101&&rank<=300){
				setIcon(1, R.drawable.store_hz,R.drawable.store_hz_g,holder.llRank);
			}else if(rank>=51&&rank<=100){
				setIcon(5, R.drawable.store_hx,R.drawable.store_hx_g,holder.llRank);
			}else if(rank>=16&&rank<=50){
				setIcon(4, R.drawable.store_hx,R.drawable.store_hx_g,holder.llRank);
			}else if(rank>=11&&rank<=15){
				setIcon(3, R.drawable.store_hx,R.drawable.store_hx_g,holder.llRank);
			}else if(rank>=6&&rank<=10){
				setIcon(2, R.drawable.store_hx,R.drawable.store_hx_g,holder.llRank);
			}else if(rank>=0&&rank<=5){
				setIcon(1, R.drawable.store_hx,R.drawable.store_hx_g,holder.llRank);
			}
			// Listeners are set again on every bind, so the captured info always belongs to the
			// item now shown in this row.
			holder.phoneLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// ACTION_DIAL only opens the dialer with the number filled in; an empty number
					// shows a toast instead.
					if(!TextUtils.isEmpty(info.getTel())){
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + info.getTel());
						intent.setData(data);
						mContext.startActivity(intent);
					}else{
						ToastUtil.showMsg(mContext, "没有留电话号码");
					}
				}
			});
			holder.shopLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, StoreUniversal.class);
					intent.putExtra("flagFrom", true);
					intent.putExtra("UserName",info.getUserName());
					// When the string user id is set, it is parsed to an int for the store screen;
					// otherwise the numeric getUserId value is sent.
					if(TextUtils.isEmpty(info.getUserid())){
						intent.putExtra("userId", info.getUserId());
					}else{
						intent.putExtra("userId",Integer.valueOf(info.getUserid()));
					}
					mContext.startActivity(intent);
				}
			});
			holder.messageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(info != null){
						// A user id above zero opens chat, passing the user name as both the title
						// and the userId extra; otherwise a toast is shown and the login screen is
						// opened.
						if(myUserId>0){
							Intent intent = new Intent(mContext, ChatActivity.class);
							intent.putExtra("conv_title", info.getUserName());
							intent.putExtra("userId", info.getUserName());
							mContext.startActivity(intent);
						}else{
							ToastUtil.showMsg(mContext, "请先登录");
							Intent intent = new Intent(mContext, UserLogin.class);
							mContext.startActivity(intent);
						}

					}else{
						ToastUtil.showMsg(mContext, "用户数据错误");
					}
				}
			});
		}
		return convertView;
	}
	class ViewHolder{
		ImageView ivImg;
		TextView tvTitle;
		TextView tvNum;
		TextView tvSell;
		TextView tvAddress;
		TextView tvProduct;
		TextView tvDistance;
		TextView tvType;
		ImageView ivAuth;
		ImageView ivSelect;
		LinearLayout llRank;
		RelativeLayout phoneLayout;
		RelativeLayout messageLayout;
		RelativeLayout shopLayout;
		RelativeLayout centerLayout;
	}
	
	/**
	 * Always adds exactly five icons: the first num use num_one and the rest num_two, e.g. num 3
	 * gives three filled and two unfilled. removeAllViews runs first because a recycled row still
	 * holds the last item's icons. All five share one params object with margins of 2 and 5
	 * pixels.
	 */
	private void setIcon(int num,int num_one,int num_two,LinearLayout mLlCountLayout){
		mLlCountLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 2;
		params.topMargin = 5;
		for(int i = 1;i <= 5;i++){
			ImageView iv = new ImageView(mContext);
			if(i <= num){
				iv.setBackgroundResource(num_one);
			}else{
				iv.setBackgroundResource(num_two);
			}
			mLlCountLayout.addView(iv, params);
		}
	}
}
