/*
 * Binds each TypeInfo's getKey text to a RecyclerView row and reports taps to the listener given
 * by setOnItemClickListener. onCreateViewHolder inflates the row and finds its text view once.
 * onBindViewHolder sets the text and installs a new click handler for the current binding.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * Brand words of the brand dialog, one per row (TypeInfo keyWord is the word, typeName its
 * page). A tap reports the row position.
 */
public class SelectBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private ArrayList<TypeInfo> infos;
	/**
	 * Null until setOnItemClickListener is called; until then, taps are ignored.
	 */
	private OnItemClickListener mOnItemClickListener = null;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public SelectBrandAdapter(Context context, ArrayList<TypeInfo> infos) {
		mContext = context;
		this.infos = infos;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_select_brand, viewGroup, false);
		return new MyViewHolder(mView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		((MyViewHolder) viewHolder).tvName.setText(infos.get(position).getKey());
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// The position is read from the holder at click time rather than captured at
					// bind time, so it matches the row's current place after inserts or removals.
					// It is RecyclerView.NO_POSITION when the holder is not bound to an adapter
					// position.
					mOnItemClickListener.onItemClick(viewHolder.getAdapterPosition());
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

		public MyViewHolder(View v) {
			super(v);
			tvName = (TextView) v.findViewById(R.id.tv_name);
		}
	}
}
