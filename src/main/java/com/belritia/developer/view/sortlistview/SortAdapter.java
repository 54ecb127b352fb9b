/*
 * Binds friends to rows showing the display name, a Glide-loaded avatar and a header letter on the
 * first row of each run of equal letters. The adapter does not sort, so a header appears wherever
 * the letter differs from the row above, and an unsorted list repeats letters.
 */
package com.belritia.developer.view.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.FriendInfo;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 好友列表适配器：按名字拼音首字母分组，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter {
	private List<FriendInfo> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<FriendInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/** 换一组数据（之后调用 notifyDataSetChanged） */
	public void setData(List<FriendInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 显示名：昵称优先，否则用户名 */
	private static String getShowName(FriendInfo info) {
		return TextUtils.isEmpty(info.getNick()) ? info.getUserName() : info.getNick();
	}

	/** 名字拼音的首字母（大写），非字母归入 # */
	private static String getSortLetter(FriendInfo info) {
		String pinyin = CharacterParser.getInstance().getSelling(getShowName(info));
		// E.g. nick "北京" gives "beijing" and so "B"; a null or empty name, or one starting with a
		// digit or symbol, maps to "#".
		String first = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
		return first.matches("[A-Z]") ? first : "#";
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the layout_ parameters on the row's root in XML are
			// not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.sort_item, null);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.ivHead = (ImageView) view.findViewById(R.id.img);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		FriendInfo info = list.get(position);
		// The previous row's letter is recomputed below rather than cached, so each bind converts
		// two names to pinyin.
		String letter = getSortLetter(info);
		// 每组第一行显示字母
		if (position == 0 || !letter.equals(getSortLetter(list.get(position - 1)))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(letter);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(getShowName(info));
		if (!TextUtils.isEmpty(info.getThumb())) {
			Glide.with(mContext).load(info.getThumb()).into(viewHolder.ivHead);
		} else { // a reused row drops the previous friend's picture
			Glide.with(mContext).clear(viewHolder.ivHead);
		}
		return view;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		ImageView ivHead;
	}
}
