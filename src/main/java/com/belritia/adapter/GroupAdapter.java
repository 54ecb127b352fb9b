/*
 * Lists GroupInfo entries in one of three row layouts chosen by the constructor's type (1, 2 or
 * 3), each binding its own set of fields. getView inflates the layout only when no recycled row is
 * given and caches the row's views in a ViewHolder tag. It then loads the entry's image from its
 * URL through HttpUtil, or shows a placeholder, and fills the text for the type. The list is kept
 * by reference, so callers that change it must notify the adapter themselves.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter
{
	private ArrayList<GroupInfo> arrayList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Every row uses the same layout because this value is set once in the constructor.
	 */
	private int type;

	public GroupAdapter(Context mContext, ArrayList<GroupInfo> arrayList,
			int type)
	{
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.arrayList = arrayList;
		this.type = type;
	}

	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public GroupInfo getItem(int position)
	{
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;
		if (convertView == null)
		{
			vh = new ViewHolder();
			// Each branch finds only the views its layout contains; holder fields it skips stay
			// null, so the binding below touches only the fields of the same type.
			if (type == 1)
			{
				convertView = mInflater.inflate(R.layout.group_listview_item_1,
						null);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvPrice1 = (TextView) convertView
						.findViewById(R.id.tv_price1);
				vh.tvPrice2 = (TextView) convertView
						.findViewById(R.id.tv_price2);
				vh.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
				vh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			}
			else if (type == 2)
			{
				convertView = mInflater.inflate(R.layout.group_listview_item_2,
						null);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvPrice1 = (TextView) convertView
						.findViewById(R.id.tv_price1);
				vh.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				vh.ivUnfinished = (ImageView) convertView
						.findViewById(R.id.iv_unfinished);
				vh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			}
			else if (type == 3)
			{
				convertView = mInflater.inflate(R.layout.group_listview_item_3,
						null);
				vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				vh.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
				vh.tvPrice1 = (TextView) convertView
						.findViewById(R.id.tv_price1);
				vh.tvPrice2 = (TextView) convertView
						.findViewById(R.id.tv_price2);
				vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				vh.ivUnfinished = (ImageView) convertView
						.findViewById(R.id.iv_unfinished);
				vh.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
			}
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		GroupInfo mGroupInfo = arrayList.get(position);

		// TextUtils.isEmpty covers null as well as "", and setting the placeholder explicitly
		// replaces any image left from the row's previous entry.
		if (!TextUtils.isEmpty(mGroupInfo.getImgUrl()))
		{
			HttpUtil.setImageViewPicture(mContext, mGroupInfo.getImgUrl(),
					vh.ivImg);
		}
		else
		{
			vh.ivImg.setImageResource(R.drawable.details_img_bg);
		}

		vh.tvTitle.setText(mGroupInfo.getTitle());

		if (type == 1)
		{
			vh.tvName.setText(mGroupInfo.getStore());
			// The area text is blank when the area name is empty; otherwise it is the area name, a
			// space, then the distance as formatted by StringUtil.numberDistanceToKM.
			vh.tvArea.setText((TextUtils.isEmpty(mGroupInfo.getAreaname()))?"":mGroupInfo.getAreaname()+" "+StringUtil.numberDistanceToKM(mGroupInfo.getDistance()));
			vh.tvPrice1.setText("￥" + mGroupInfo.getNewPrice());
			vh.tvPrice2.setText(mGroupInfo.getOldPrice());
			// setFlags replaces every paint flag, so anti-aliasing is set in the same call as the
			// strike-through on the old price.
			vh.tvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
					| Paint.ANTI_ALIAS_FLAG);
			vh.tvNum.setText("已售 " + mGroupInfo.getNum());
		}
		else if (type == 2)
		{
			vh.tvName.setText(mGroupInfo.getStore());
			vh.tvPrice1.setText("￥" + mGroupInfo.getDingjin());
			// getNum is parsed as an int, so a non-numeric value throws NumberFormatException;
			// e.g. num "8" with minimum 10 gives -2 and picks group_aaaa, and 10 or more picks
			// group_bbbb.
			if ((Integer.valueOf(mGroupInfo.getNum()) - mGroupInfo
					.getMinamount()) < 0)
			{
				vh.ivUnfinished.setBackgroundResource(R.drawable.group_aaaa);
			}
			else
			{
				vh.ivUnfinished.setBackgroundResource(R.drawable.group_bbbb);
			}
			vh.tvTime.setText(mGroupInfo.getJiaotime() + " 起交货");
			vh.tvNum.setText(mGroupInfo.getMinamount() + "/" + mGroupInfo.getNum()
					+ " 人");
		}
		else if (type == 3)
		{
			vh.tvNum.setText(mGroupInfo.getNum() + " 人已参与定制");
			// Both spans run from the first "(" to the end, so only the suffix turns orange and
			// shrinks to 80%; if the price text itself contains "(", the spans start there
			// instead.
			String sPrice = "￥" + mGroupInfo.getNewPrice() + "(0元预-定制)";
			SpannableString ss = new SpannableString(sPrice);
			
			ss.setSpan(new ForegroundColorSpan(Color.rgb(255, 144, 72)),
					sPrice.indexOf("("), sPrice.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			ss.setSpan(new RelativeSizeSpan(0.8f), sPrice.indexOf("("),
					sPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			vh.tvPrice1.setText(ss);

			// Truncates rather than rounds the share of the minimum: num "15" over minimum 20
			// gives 0.75 × 100 = 75.0, cut at the dot to "75%"; a zero minimum yields Infinity or
			// NaN with no dot, and substring then throws.
			String s = String.valueOf(Float.valueOf(mGroupInfo.getNum())
					/ mGroupInfo.getMinamount() * 100);
			vh.tvPrice2.setText(s.substring(0, s.indexOf(".")) + "%");

			// The countdown text is built by StringUtil from the entry's current-time and end-time
			// values.
			vh.tvTime.setText(StringUtil.getTimeReciprocalText(
					mGroupInfo.getNowtime(), mGroupInfo.getTotime()));

			if ((Integer.valueOf(mGroupInfo.getNum()) - mGroupInfo
					.getMinamount()) < 0)
			{
				vh.ivUnfinished.setBackgroundResource(R.drawable.group_aaaa);
			}
			else
			{
				vh.ivUnfinished.setBackgroundResource(R.drawable.group_bbbb);
			}
		}

		return convertView;
	}

	class ViewHolder
	{
		TextView tvName;
		TextView tvArea;
		TextView tvTitle;
		TextView tvPrice1;
		TextView tvPrice2;
		TextView tvNum;
		TextView tvTime;
		ImageView ivImg;
		ImageView ivUnfinished;
	}
}
