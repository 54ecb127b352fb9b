/*
 * Lists a store's categories with their name and goods count. A whole-row click opens
 * ClassificationActivity for that category and store. refreshData supplies a new list plus an
 * isFirst flag, which controls whether an edit area is shown on rows after the first. Rows reuse
 * views through a tagged holder.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.ClassificationActivity;
import com.belritia.app.R;
import com.belritia.entity.StoreTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassificationListAdapter extends BaseAdapter {

	private List<StoreTypeInfo> arrayList;
	private Context mContext;
	private LayoutInflater mInflater;
	Intent intent;
	/**
	 * Set only by refreshData and false by default, so the edit area stays hidden on every row
	 * until a refresh passes true.
	 */
	boolean isFirst;
	/**
	 * Fixed at construction and passed along with every category click.
	 */
	private int storeId;

	public ClassificationListAdapter(Context context, List<StoreTypeInfo> arrayList, int storeId) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.arrayList = arrayList;
		this.storeId = storeId;
	}

	/**
	 * Replaces the list, records the edit mode and notifies so rows rebind with the new
	 * visibility.
	 */
	public void refreshData(ArrayList<StoreTypeInfo> arrayList, Boolean isFirst) {
		this.arrayList = arrayList;
		this.isFirst = isFirst;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public StoreTypeInfo getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.classification_list_item_layout, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			holder.tv_num = (TextView) convertView.findViewById(R.id.num);
			holder.tv_edit = (LinearLayout) convertView.findViewById(R.id.edit_layout);
			holder.tv_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// In isFirst mode, row 0 hides its edit area and all later rows show it; with 4 rows, rows
		// 1 to 3 show it. Outside that mode every row hides it.
		if (isFirst) {
			if (position == 0) {
				holder.tv_edit.setVisibility(View.GONE);
			} else {
				holder.tv_edit.setVisibility(View.VISIBLE);
			}
		} else {
			holder.tv_edit.setVisibility(View.GONE);
		}

		holder.tv_title.setText(arrayList.get(position).getCatname());
		holder.tv_num.setText(arrayList.get(position).getGnum());

		// The listener is re-attached on every bind so it captures the current position, not the
		// position the recycled view was first bound to.
		holder.tv_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				intent = new Intent(mContext, ClassificationActivity.class);

				// The clicked category's cid and the adapter's storeId go to
				// ClassificationActivity as "cid" and "storeid" extras.
				intent.putExtra("cid", arrayList.get(position).getCid());
				intent.putExtra("storeid", storeId);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		LinearLayout tv_item;// 点击整个View进入下级分类
		LinearLayout tv_edit;
		TextView tv_title;// 分类名字
		TextView tv_num;// 分类下商品数量
		Button bt_submit;
		EditText ev_type;
	}
}
