/*
 * Binds a RecyclerView of brand claims, showing the title, type, time, a state button and, for the
 * first eight rows, a numbered icon. The state label and the type code sent to the listener follow
 * the same rule. Type "审核中" gives code 1; otherwise a current time later than the overdue time
 * gives code 2, and anything else gives code 3. Tapping the state button reports onItemClick and
 * long-pressing the row reports onItemLongClick, each with that code. Both handlers are attached
 * only when a listener is set at the time the row is bound.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

public class MyBrandClaimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private ArrayList<CommonListInfo> list;
	private int pos;
	public MyBrandClaimAdapter() {}

	public MyBrandClaimAdapter(Context Context, ArrayList<CommonListInfo> list) {
		mContext = Context;
		this.list=list;
	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position,int type);
		void onItemLongClick(View view, int position,int type);
	}

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	public void  setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.brand_claim_list_item_layout, viewGroup, false);
		return new MyViewHolder(mView);
	}
	class MyViewHolder extends RecyclerView.ViewHolder{
		private ImageView mImg;
		private TextView mBrand;
		private TextView mType;
		private TextView mTime;
		private TextView mState;

		public MyViewHolder(View v) {
			super(v);
			mImg = (ImageView) v.findViewById(R.id.iv_img);
			mBrand = (TextView) v.findViewById(R.id.tv_brand);
			mType = (TextView) v.findViewById(R.id.tv_type);
			mTime = (TextView) v.findViewById(R.id.tv_time);
			mState = (TextView) v.findViewById(R.id.tv_state);
		}
	}
	/**
	 * Code computed by the latest click or long-click handler and passed straight to the listener;
	 * it is shared by all rows and overwritten on each event.
	 */
	private int type;
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		((MyViewHolder) holder).mBrand.setText(list.get(position).getTitle());
		((MyViewHolder) holder).mType.setText("类型  "+list.get(position).getType());
		((MyViewHolder) holder).mTime.setText(list.get(position).getTime());
		// Rows of type "审核中" get the gray "已申请" label regardless of their times.
		if(list.get(position).getType().equals("审核中")){
			((MyViewHolder) holder).mState.setBackgroundResource(R.drawable.button_gray_corner);
			((MyViewHolder) holder).mState.setText("已申请");
		}else{
			// Example: nowTime 100 and overdueTime 90 give 10 > 0, so the blue "重新认领" label;
			// nowTime equal to overdueTime gives 0 and the orange "认领成功" label.
			if(list.get(position).getNowTime()-list.get(position).getOverdueTime()>0){
				((MyViewHolder) holder).mState.setBackgroundResource(R.drawable.button_blue_corner);
				((MyViewHolder) holder).mState.setText("重新认领");
			}else{
				((MyViewHolder) holder).mState.setBackgroundResource(R.drawable.button_orange_corner);
				((MyViewHolder) holder).mState.setText("认领成功");
			}
		}
		// Numbered icons exist for the first eight rows only, with position 0 getting number 1.
		// Rows from position 8 onward show no icon.
		switch (position){
			case 0:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_1);
				break;
			case 1:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_2);
				break;
			case 2:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_3);
				break;
			case 3:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_4);
				break;
			case 4:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_5);
				break;
			case 5:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_6);
				break;
			case 6:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_7);
				break;
			case 7:
				((MyViewHolder) holder).mImg.setImageResource(R.drawable.icon_number_8);
				break;
			default:
				((MyViewHolder) holder).mImg.setImageDrawable(null);
				break;
		}
		// With no listener set at bind time the row gets no handlers, so a listener set later
		// reaches only rows bound after it.
		if (mOnItemClickListener != null) {
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
						// The long press reads the holder's current layout position rather than
						// the bound position, so it follows the row if items move without a
						// rebind.
						int position = holder.getLayoutPosition();
						if (list.get(position).getType().equals("审核中")) {
							type = 1;
						} else {
							if (list.get(position).getNowTime() - list.get(position).getOverdueTime() > 0) {
								type = 2;
							} else {
								type = 3;
							}
						}
						mOnItemClickListener.onItemLongClick(holder.itemView, position,type);
					return true;
				}
			});
			((MyViewHolder) holder).mState.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click handler uses the position captured at bind time and recomputes the
					// code from that item's current fields.
					if (list.get(position).getType().equals("审核中")) {
						type = 1;
					} else {
						if (list.get(position).getNowTime() - list.get(position).getOverdueTime() > 0) {
							type = 2;
						} else {
							type = 3;
						}
					}
					mOnItemClickListener.onItemClick(v, position,type);
				}
			});
		}
	}

	@Override
	public int getItemCount(){
		return list.size();
	}
}
