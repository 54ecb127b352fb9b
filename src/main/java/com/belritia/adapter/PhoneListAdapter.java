/*
 * RecyclerView adapter over AddressInfo entries. onCreateViewHolder inflates a row into a
 * MyViewHolder that finds its two TextViews once. onBindViewHolder writes name and tel and
 * installs a click handler, which forwards a tap to the registered listener, if any.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.AddressInfo;

import java.util.ArrayList;

/**
 * Address-book matches found by the voice assistant, one row per name and number. A tap passes
 * the row's position to the listener, which dials that number.
 */
public class PhoneListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private ArrayList<AddressInfo> infos;

	public PhoneListAdapter(Context context, ArrayList<AddressInfo> info) {
		mContext = context;
		this.infos = info;
	}

	/**
	 * Null until setOnItemClickListener is called; taps before then are ignored.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row the RecyclerView's
		// layout params without adding it; the RecyclerView attaches it itself.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_goblin_phone, viewGroup, false);
		return new MyViewHolder(mView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		MyViewHolder holder = (MyViewHolder) viewHolder;
		holder.tvName.setText(infos.get(position).getName());
		holder.tvTel.setText(infos.get(position).getTel());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// Reads the holder's position at tap time rather than the bound position, so a
					// row moved since binding reports where it is now. During a pending layout
					// change this can be NO_POSITION (-1).
					mOnItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return infos.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tvName;
		private TextView tvTel;

		public MyViewHolder(View v) {
			super(v);
			tvName = (TextView) v.findViewById(R.id.tv_name);
			tvTel = (TextView) v.findViewById(R.id.tv_tel);
		}
	}
}
