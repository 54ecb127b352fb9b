/*
 * Binds a list of strings to RecyclerView cells inflated from item_text, one string per cell, and
 * passes taps to an optional listener. The click handler reads the holder's adapter position at
 * tap time instead of the bound position, so it reports where the cell is now even after items
 * have moved. When no listener is set, taps are ignored.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;

import java.util.ArrayList;

/**
 * Grid of plain words (one cell per string). A tap reports the cell position.
 */
public class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private ArrayList<String> data;
	private OnItemClickListener mOnItemClickListener = null;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public TextAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		// The list is stored by reference, so changes the caller makes to it appear only after the
		// adapter is notified; getItemCount reads its current size.
		this.data = data;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_text, viewGroup, false);
		return new MyViewHolder(mView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		((MyViewHolder) viewHolder).tvWord.setText(data.get(position));
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout
					// change is pending, and the listener receives that value unchanged.
					mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView tvWord;

		public MyViewHolder(View v) {
			super(v);
			tvWord = (TextView) v.findViewById(R.id.tv_word);
		}
	}
}
