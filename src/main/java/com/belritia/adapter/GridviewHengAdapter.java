/*
 * Fills a grid with fixed drawable images, plus captions for type 1, choosing one of three data
 * sets by the type given to the constructor. getCount returns the length of the array that getView
 * indexes for that type. getView inflates the matching item layout when no recycled view is passed
 * and caches the found views in a ViewHolder tag. It then sets the image, and for type 1 the
 * caption, at the requested position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;

public class GridviewHengAdapter extends BaseAdapter
{
	private Context context;
	private LayoutInflater mInflater;

	/**
	 * Images and captions at the same index form one cell; both arrays hold six entries, so the
	 * default count also bounds the caption lookup.
	 */
	private int[] service_bdfwtu = {R.drawable.bd_cy, R.drawable.bd_hl,
			R.drawable.bd_yl, R.drawable.bd_jy, R.drawable.bd_jk,
			R.drawable.bd_dj};
	private String[] service_bdfwzi = {"餐饮美食", "婚庆摄影", "休闲娱乐", "教育培训",
			"健康美容", "代驾陪练"};

	/**
	 * Type 2 has ten images and its layout has no caption view, so only the image is bound.
	 */
	private int[] service_wlhy = {R.drawable.fw_wlld, R.drawable.fw_zc,
			R.drawable.fw_wlhh, R.drawable.fw_wlth, R.drawable.fw_wlhy,
			R.drawable.fw_wlyb, R.drawable.fw_wlgh, R.drawable.fw_wlhd,
			R.drawable.fw_wlcc, R.drawable.fw_wlbg,};

	private int[] service_qish = {R.drawable.qc_esc, R.drawable.qc_pc,
			R.drawable.qc_bx, R.drawable.qc_cz, R.drawable.qc_qj,
			R.drawable.qc_wx};

	/**
	 * Fixed for the adapter's life: 2 and 3 pick their own arrays and layouts, and any other value
	 * picks the default set.
	 */
	private int type;

	public GridviewHengAdapter(Context context, int type)
	{
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount()
	{
		// The count must come from the same array getView indexes for this type, or getView would
		// read past that array's end.
		switch (type)
		{
			case 2:
				return service_wlhy.length;
			case 3:
				return service_qish.length;
			default:
				return service_bdfwtu.length;
		}
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new holder is built on each call, but when a view is reused it is replaced by the
		// holder stored in that view's tag.
		ViewHolder holder = new ViewHolder();
		if (convertView == null)
		{
			switch (type)
			{
				case 2:
					convertView = mInflater.inflate(R.layout.item_wlhy_main,
							null);
					holder.img_img = (ImageView) convertView
							.findViewById(R.id.img);
					break;
				case 3:
					convertView = mInflater.inflate(R.layout.item_qcsh_main,
							null);
					holder.img_img = (ImageView) convertView
							.findViewById(R.id.img);
					break;
				default:
					convertView = mInflater.inflate(R.layout.item_bdfw_main,
							null);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.title);
					holder.img_img = (ImageView) convertView
							.findViewById(R.id.img);
					break;
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type)
		{
			case 2:
				holder.img_img.setImageResource(service_wlhy[position]);
				break;
			case 3:
				holder.img_img.setImageResource(service_qish[position]);
				break;
			case 1:
				holder.tv_title.setText(service_bdfwzi[position]);
				holder.img_img.setImageResource(service_bdfwtu[position]);
				break;
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView tv_title;
		ImageView img_img;
	}
}
