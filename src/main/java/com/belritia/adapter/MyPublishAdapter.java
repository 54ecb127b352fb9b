/*
 * Fills a ListView with published entries, showing the title, category, time and person count,
 * plus three action buttons whose icons and labels depend on newFlag. When delete mode is on, a
 * delete icon replaces the expand toggle. Tapping a row's right-hand area opens PersonCommon with
 * the entry's identifiers as extras. setData replaces the list and both flags, and setIsShowDel
 * sets delete mode. Neither method notifies the list view, so rows change only on the next redraw
 * or notifyDataSetChanged.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.PersonCommon;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

public class MyPublishAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CommonListInfo> arrayList;
	/**
	 * Delete mode: when true, every row shows the delete icon and hides the expand checkbox.
	 */
	private Boolean isDelete = false;
	/**
	 * Shared by all rows; each click builds a new Intent and stores it here before starting the
	 * activity.
	 */
	private Intent intent;
	private int flid;
	/**
	 * Selects the button set: true gives the ic_shop, ic_pipeisp and ic_dele icons with their
	 * labels; false gives the ic_pan, ic_repeat and ic_lull set.
	 */
	private boolean newFlag = true;
	/**
	 * Alone decides whether the entrust layout is shown, because its check runs after the newFlag
	 * branch and overrides it.
	 */
	private boolean purFlag = false;

	public MyPublishAdapter(Context context, ArrayList<CommonListInfo> arrayList, boolean newFlag, boolean purFlag) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.newFlag = newFlag;
		this.purFlag = purFlag;
	}

	public void setData(ArrayList<CommonListInfo> arrayList, boolean newFlag, boolean purFlag) {
		this.arrayList = arrayList;
		this.newFlag = newFlag;
		this.purFlag = purFlag;
	}

	public void setIsShowDel(Boolean isShow) {
		this.isDelete = isShow;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public CommonListInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_publish_list_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_time = (TextView) convertView.findViewById(R.id.time);
			holder.tv_perNum = (TextView) convertView.findViewById(R.id.perNum);
			holder.tvModify = (TextView) convertView.findViewById(R.id.tv_modify);
			holder.tvRepeat = (TextView) convertView.findViewById(R.id.tv_repeat);
			holder.tvStop = (TextView) convertView.findViewById(R.id.tv_stop);
			holder.img_delete = (ImageView) convertView.findViewById(R.id.delete);
			holder.img_showorhint = (CheckBox) convertView.findViewById(R.id.expandable_toggle_button);
			holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.entrustLayout = (LinearLayout) convertView.findViewById(R.id.entrust_layout);
			holder.title_layout = (RelativeLayout) convertView.findViewById(R.id.title_layout);
			holder.btnModify = (ImageView) convertView.findViewById(R.id.modify);
			holder.btnRepeat = (ImageView) convertView.findViewById(R.id.repeat);
			holder.btnStop = (ImageView) convertView.findViewById(R.id.stop);
			holder.btnEntrust = (ImageView) convertView.findViewById(R.id.entrust);
			holder.relRightLayout = (RelativeLayout) convertView.findViewById(R.id.right_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set every icon and label, so a recycled row never keeps the other mode's
		// buttons.
		if (newFlag) {
			holder.entrustLayout.setVisibility(View.GONE);
			holder.btnModify.setBackgroundResource(R.drawable.ic_shop);
			holder.btnRepeat.setBackgroundResource(R.drawable.ic_pipeisp);
			holder.btnStop.setBackgroundResource(R.drawable.ic_dele);

			holder.tvModify.setText("匹配商家");
			holder.tvRepeat.setText("匹配商品");
			holder.tvStop.setText("删除");
		} else {
			holder.entrustLayout.setVisibility(View.VISIBLE);
			holder.btnModify.setBackgroundResource(R.drawable.ic_pan);
			holder.btnRepeat.setBackgroundResource(R.drawable.ic_repeat);
			holder.btnStop.setBackgroundResource(R.drawable.ic_lull);

			holder.tvModify.setText("修改");
			holder.tvRepeat.setText("重发");
			holder.tvStop.setText("停止");
		}
		// Example: with newFlag true and purFlag true, the entrust layout is first hidden and then
		// shown, so it ends up visible.
		if (purFlag) {
			holder.entrustLayout.setVisibility(View.VISIBLE);
		} else {
			holder.entrustLayout.setVisibility(View.GONE);
		}
		final CommonListInfo info = arrayList.get(position);
		holder.tv_title.setText(info.getTitle());
		holder.tv_num.setText(info.getCatname());
		holder.tv_time.setText(info.getAddTime());
		// A count of 5 displays as "5人".
		holder.tv_perNum.setText(info.getPerNum() + "人");
		if (isDelete) {
			holder.img_delete.setVisibility(View.VISIBLE);
			holder.img_showorhint.setVisibility(View.GONE);
		} else {
			holder.img_delete.setVisibility(View.GONE);
			holder.img_showorhint.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind and captures this row's info, so a recycled view
		// opens the entry it currently shows.
		holder.relRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, PersonCommon.class);
				intent.putExtra("id", info.getId());
				intent.putExtra("yy", info.getTypeid());
				intent.putExtra("ali", info.getAli());
				// The item's site id travels under the "moduleid" key, just as its type id travels
				// under "yy".
				intent.putExtra("moduleid", info.getSiteid());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_num;
		TextView tv_time;
		TextView tv_perNum;
		ImageView img_delete;
		CheckBox img_showorhint;
		ImageView btnModify;
		ImageView btnRepeat;
		ImageView btnStop;
		ImageView btnEntrust;
		TextView tvModify;
		TextView tvRepeat;
		TextView tvStop;
		LinearLayout layout_item, entrustLayout;
		RelativeLayout title_layout, relRightLayout;
	}
}
