/*
 * Binds TogetherInfo posts to a list row showing an avatar, nickname, gender icon, payment mode,
 * time, title, area, count, catname and a marker driven by getFile2. The constructor without type
 * leaves type at 0, which shows the whole list. Passing type 2 to the other constructor caps the
 * list at eight rows. getView reuses views through ViewHolder and rereads every field from
 * arrayList by position.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

public class PartnerSetAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TogetherInfo> arrayList;
	/**
	 * Scratch reference to the item being bound, overwritten on each getView call.
	 */
	private TogetherInfo infoset;
	private Bitmap bitmap;
	private ArrayList<Bitmap> bitmaps;
	private int type;

	class ViewHolder {
		RoundedCornerImageView img_img;
		TextView partner_nick;
		ImageView partner_sex1, partner_sex2, partner_lister;
		TextView partner_fanshi;
		TextView partner_time;
		TextView partner_title;
		TextView partner_location;
		TextView partner_count;
		TextView partner_goal;

	}

	public PartnerSetAdapter(Context context,
			ArrayList<TogetherInfo> arrayList, int width, int height,
			Bitmap bitmap, ArrayList<Bitmap> bitmaps) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.bitmap = bitmap;
		this.bitmaps = bitmaps;
	}

	public PartnerSetAdapter(Context context,
			ArrayList<TogetherInfo> arrayList, int width, int height,
			Bitmap bitmap, ArrayList<Bitmap> bitmaps, int type) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.bitmap = bitmap;
		this.bitmaps = bitmaps;
		this.type = type;
	}

	@Override
	public int getCount() {
		// Only type 2 caps the list; for example, 20 items show 8 rows with type 2 and all 20 rows
		// with type 0 or 1.
		if (type == 2) {
			if (arrayList.size() > 8) {
				return 8;
			} else {
				return arrayList.size();
			}
		} else {
			return arrayList.size();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.partner_set_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img_img = (RoundedCornerImageView) convertView
					.findViewById(R.id.img_img);
			viewHolder.partner_nick = (TextView) convertView
					.findViewById(R.id.partner_nick);
			viewHolder.partner_sex1 = (ImageView) convertView
					.findViewById(R.id.partner_sex1);
			viewHolder.partner_sex2 = (ImageView) convertView
					.findViewById(R.id.partner_sex2);
			viewHolder.partner_fanshi = (TextView) convertView
					.findViewById(R.id.partner_fanshi);
			viewHolder.partner_lister = (ImageView) convertView
					.findViewById(R.id.partner_lister);
			viewHolder.partner_title = (TextView) convertView
					.findViewById(R.id.partner_title);
			viewHolder.partner_time = (TextView) convertView
					.findViewById(R.id.partner_time);
			viewHolder.partner_goal = (TextView) convertView
					.findViewById(R.id.partner_goal);
			viewHolder.partner_location = (TextView) convertView
					.findViewById(R.id.partner_location);
			viewHolder.partner_count = (TextView) convertView
					.findViewById(R.id.partner_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		infoset = arrayList.get(position);
		// Any value other than the exact empty string, null included, goes to HttpUtil. Only ""
		// selects the bundled person_hd image.
		if (!"".equals(infoset.getImgUrl())) {
			HttpUtil.setImageViewPicture(mContext, infoset.getImgUrl(),
					viewHolder.img_img);
		} else {
			viewHolder.img_img.setImageResource(R.drawable.person_hd);
		}
		// Unlike the image check, this one also guards against null: the partner_lister marker
		// shows only when getFile2 is a non-empty string.
		if (infoset.getFile2() != null && !"".equals(infoset.getFile2())) {
			viewHolder.partner_lister.setVisibility(View.VISIBLE);
		} else {
			viewHolder.partner_lister.setVisibility(View.GONE);
		}
		viewHolder.partner_nick.setText(infoset.getNicheng());
		// Appending "" turns getAddtime and getCount into text whatever their type, so setText
		// never receives a bare number that would be read as a resource id.
		viewHolder.partner_time.setText(infoset.getAddtime() + "");
		viewHolder.partner_location.setText(infoset.getArea());
		viewHolder.partner_count.setText(infoset.getCount() + "");
		viewHolder.partner_goal.setText(infoset.getCatname());
		// Here "2" shows partner_sex1 and anything else shows partner_sex2. Both visibilities are
		// set on each bind so a recycled row never shows both icons.
		if ("2".equals(infoset.getSex())) {
			viewHolder.partner_sex1.setVisibility(View.VISIBLE);
			viewHolder.partner_sex2.setVisibility(View.GONE);
		} else {
			viewHolder.partner_sex1.setVisibility(View.GONE);
			viewHolder.partner_sex2.setVisibility(View.VISIBLE);
		}
		viewHolder.partner_title.setText(infoset.getTitle());
		// Maps paytype "0", "1" and "2" to the AA-split, I-pay and you-pay labels. Any other
		// value, null included, leaves the text untouched, so a recycled row keeps the previous
		// item's label.
		if ("0".equals(infoset.getPaytype())) {
			viewHolder.partner_fanshi.setText("AA制");
		} else if ("1".equals(infoset.getPaytype())) {
			viewHolder.partner_fanshi.setText("我请");
		} else if ("2".equals(infoset.getPaytype())) {
			viewHolder.partner_fanshi.setText("你请");
		}
		return convertView;
	}
}
