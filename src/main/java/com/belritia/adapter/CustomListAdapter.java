/*
 * Binds CommonListInfo entries to custom_list_item_layout rows in a RecyclerView, showing each
 * entry's keyword and time. The delete icon is shown only when the entry's user id equals the id
 * given to the constructor. Taps on the row and on the delete icon are passed, with the bound
 * position, to the listener set through setOnItemClickListener. When no listener has been set,
 * taps are ignored.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

public class CustomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context mContext;
	private ArrayList<CommonListInfo> list;
	/**
	 * Compared with each item's getUserId to decide whether its delete icon is shown.
	 */
	private int userId;
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;
	
	
	public CustomListAdapter(Context mContext, ArrayList<CommonListInfo> list, int userId) {
		this.mContext = mContext;
		this.list = list;
		this.userId = userId;
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
		mOnItemClickListener = listener;
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout listLayout;
		private TextView mTitle;
		private TextView mTime;
		private ImageView mDelete;

		public MyViewHolder(View view) {
			super(view);
			listLayout = (RelativeLayout) view.findViewById(R.id.list_layout);
			mDelete = (ImageView) view.findViewById(R.id.iv_delete);
			mTitle = (TextView) view.findViewById(R.id.tv_title);
			mTime = (TextView)view.findViewById(R.id.tv_time);
		}
	}

	/**
	 * One callback for row taps and one for delete taps; both receive the clicked view and the
	 * position captured at bind time.
	 */
	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view , int position);
		void onDeleteClick(View view , int position);
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
		// Passing the parent with attachToRoot false lets the row take layout params from the
		// RecyclerView without being added twice.
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_list_item_layout, viewGroup, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		((MyViewHolder)viewHolder).mTitle.setText(list.get(position).getKeyWord());
		((MyViewHolder)viewHolder).mTime.setText(list.get(position).getTime());
		// Visibility is set in both branches because rows are recycled. The position captured by
		// the click listeners below is valid only until this holder is bound again, so removing
		// items without a rebind leaves rows reporting their old positions.
		if(userId==list.get(position).getUserId()){
			((MyViewHolder)viewHolder).mDelete.setVisibility(View.VISIBLE);
		}else{
			((MyViewHolder)viewHolder).mDelete.setVisibility(View.GONE);
		}
		((MyViewHolder)viewHolder).listLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mOnItemClickListener != null){
					mOnItemClickListener.onItemClick(arg0, position);
				}
			}
		});
		((MyViewHolder)viewHolder).mDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnItemClickListener != null){
					mOnItemClickListener.onDeleteClick(v, position);
				}
			}
		});
	}
}
