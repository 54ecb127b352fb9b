/*
 * Shows a RecyclerView list of songs with a cover image, name, singer and checkbox, and keeps at
 * most one song selected. Tapping a row clears every item's selected flag and selects the tapped
 * one unless its checkbox was already checked. It then rebinds all rows and reports the tap to the
 * optional listener. The selection lives in the GoblinInfo items themselves, so each bind redraws
 * the checkbox from the data.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.GoblinInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private ArrayList<GoblinInfo> infos;
	/**
	 * Result of the latest tap, passed to the listener; true means the tapped row was already
	 * checked and is now deselected.
	 */
	private boolean isSelect;

	public MusicListAdapter(Context context, ArrayList<GoblinInfo> info) {
		mContext = context;
		this.infos = info;
	}

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position, boolean isSelect);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.goblin_music_item_layout, viewGroup, false);
		return new MyViewHolder(mView);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		// Without an image URL the drawable is cleared, so a recycled holder does not show the
		// previous song's cover.
		if (!TextUtils.isEmpty(infos.get(position).getImg())) {
			HttpUtil.setImageViewPicture(mContext, infos.get(position).getImg(), ((MyViewHolder) viewHolder).ivImage);
		} else {
			((MyViewHolder) viewHolder).ivImage.setImageDrawable(null);
		}
		((MyViewHolder) viewHolder).tvSong.setText(infos.get(position).getName());
		((MyViewHolder) viewHolder).tvSinger.setText(infos.get(position).getSinger());
		((MyViewHolder) viewHolder).checkbox.setChecked(infos.get(position).isSelected());
		((MyViewHolder) viewHolder).listLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing all flags first keeps the selection single: tapping row 2 while row 0
				// is selected leaves only row 2 selected.
				for (GoblinInfo data : infos) {
					data.setSelected(false);
				}
				// The checkbox still shows the state from before this tap; if it was checked, the
				// row stays cleared, so a second tap on the same row leaves nothing selected.
				if (!((MyViewHolder) viewHolder).checkbox.isChecked()) {
					infos.get(position).setSelected(true);
					isSelect=false;
				} else {
					isSelect=true;
				}
				// A full refresh is needed because the previously selected row, wherever it is in
				// the list, must redraw its now unchecked box.
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position,isSelect);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return infos.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout listLayout;
		private ImageView ivImage;
		private TextView tvSong;
		private TextView tvSinger;
		private CheckBox checkbox;

		public MyViewHolder(View v) {
			super(v);
			listLayout = (RelativeLayout) v.findViewById(R.id.list_layout);
			ivImage = (ImageView) v.findViewById(R.id.iv_icon);
			tvSong = (TextView) v.findViewById(R.id.tv_song);
			tvSinger = (TextView) v.findViewById(R.id.tv_singer);
			checkbox = (CheckBox) v.findViewById(R.id.checkbox);
		}
	}
}
