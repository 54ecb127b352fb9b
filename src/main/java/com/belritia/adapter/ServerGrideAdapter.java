/*
 * Shows GoblinInfo entries as cards with a picture, name, address and distance text. The click
 * handler is attached once per card view in onCreateViewHolder, while onBindViewHolder only
 * refreshes the card's content. One handler therefore serves every entry the card shows over time.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.GoblinInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * Nearby services found by the voice assistant, one card per place (picture, name, address,
 * distance). A tap hands the card's view to the listener, which looks up its position.
 */
public class ServerGrideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private ArrayList<GoblinInfo> infos;

	public ServerGrideAdapter(Context context, ArrayList<GoblinInfo> info) {
		mContext = context;
		this.infos = info;
	}

	/**
	 * Read when a card is tapped, not when the handler is attached, so a listener set after the
	 * cards exist still receives taps; while it is null, taps do nothing.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View mView = LayoutInflater.from(mContext).inflate(R.layout.item_goblin_server, viewGroup, false);
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// The view passed on is the card's root view, the same one the holder wraps.
					mOnItemClickListener.onItemClick(v);
				}
			}
		});
		return new MyViewHolder(mView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MyViewHolder holder = (MyViewHolder) viewHolder;
		GoblinInfo info = infos.get(position);
		// With no thumb, the picture is cleared so a reused card does not keep the previous
		// place's picture.
		if (!TextUtils.isEmpty(info.getThumb())) {
			HttpUtil.setImageViewPicture(mContext, info.getThumb(), holder.ivImage);
		} else {
			holder.ivImage.setImageDrawable(null);
		}
		holder.tvName.setText(info.getName());
		holder.tvAddress.setText(info.getAddress());
		// The distance text is shown exactly as getDistance returns it; no unit is added here.
		holder.tvDistance.setText(info.getDistance());
	}

	@Override
	public int getItemCount() {
		return infos.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView ivImage;
		private TextView tvName;
		private TextView tvAddress;
		private TextView tvDistance;

		public MyViewHolder(View v) {
			super(v);
			ivImage = (ImageView) v.findViewById(R.id.iv_icon);
			tvName = (TextView) v.findViewById(R.id.tv_name);
			tvAddress = (TextView) v.findViewById(R.id.tv_address);
			tvDistance = (TextView) v.findViewById(R.id.tv_distance);
		}
	}
}
