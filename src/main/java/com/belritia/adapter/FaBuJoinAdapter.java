/*
 * Shows a list of picture addresses as round images, one per entry, for an AdapterView. getView
 * inflates the row layout only when no view is recycled, keeps its image view in a ViewHolder
 * stored as the view's tag, and reuses it for later rows. Each picture is loaded through
 * HttpUtil.setImageViewPicture unless its entry is the placeholder text, and every image is
 * resized to a square whose side comes from halfSize.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belritia.app.R;
import com.belritia.entity.TogetherInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.RoundImageView;

import java.util.ArrayList;

public class FaBuJoinAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private Context mContext;
	private ArrayList<String> arrayList;
	private int width;
	private int height;
	private Bitmap bitmap;
	private int halfSize;
	private TogetherInfo info;

	/**
	 * The list is kept by reference, not copied, so the caller's later changes appear once the
	 * view refreshes; halfSize is half the side, in pixels, of each square image.
	 */
	public FaBuJoinAdapter(Context context,ArrayList<String> arrayList, int w,
			int h, Bitmap icon, int halfSize) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);// 载入LayoutInflater
		this.arrayList = arrayList;
		this.width = w;
		this.height = h;
		this.bitmap = icon;
		this.halfSize = halfSize;
	}

	public int getCount() {
		// 返回数组的长度
		return arrayList.size();
	}

	public Object getItem(int position) {
		return arrayList.get(position);
	}

	/**
	 * Ids are just positions, so they shift when entries are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView already carries its holder as tag, so only a fresh inflate looks up
	 * the image view.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// 观察convertView随ListView滚动情况
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.partner_detail_item, null);
			holder.img_img = (RoundImageView) convertView
					.findViewById(R.id.img_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The literal text "null" marks a slot with no picture; it gets the default background
		// instead of a load. Both branches size the image to a square of halfSize*2 per side, so
		// halfSize = 40 gives 80 by 80.
		if ("null".equals(arrayList.get(position))) {
			holder.img_img.setBackgroundResource(R.drawable.image_bg_normal);
			ViewGroup.LayoutParams params = holder.img_img
					.getLayoutParams();
			params.width = halfSize*2;
			params.height = halfSize*2;
			holder.img_img.setLayoutParams(params);
		} else {
			// 设置图片
			HttpUtil.setImageViewPicture(mContext, arrayList.get(position),
					holder.img_img);
			ViewGroup.LayoutParams params = holder.img_img
					.getLayoutParams();
			params.width = halfSize*2;
			params.height = halfSize*2;
			holder.img_img.setLayoutParams(params);
		}

		return convertView;
	}

	/**
	 * Caches the image view so recycled rows skip findViewById.
	 */
	class ViewHolder {
		RoundImageView img_img;// 图片
	}

}
