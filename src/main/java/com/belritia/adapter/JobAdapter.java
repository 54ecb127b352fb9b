/*
 * Fills a single row holding a grid of sub-categories, taken from the TypeInfo at index 1 of the
 * supplied list. Each bind gives the grid a new TypeAdapter over those sub-categories and a click
 * listener that starts an activity. A click at position 100 opens JobMoreType with the parent
 * type's name and id. Any other position opens Job with the clicked sub-category's name under the
 * "key" extra.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.belritia.app.Job;
import com.belritia.app.JobMoreType;
import com.belritia.app.R;
import com.belritia.entity.TypeInfo;
import com.belritia.view.MyGridView;

import java.util.ArrayList;

public class JobAdapter extends BaseAdapter {
	/** 上下文 */
	private Context mContext;
	/** 用于将xml初始化为view */
	private LayoutInflater mInflater;
	private ArrayList<TypeInfo> types;

	public JobAdapter(final Context context, ArrayList<TypeInfo> types) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.types = types;
	}

	@Override
	public int getCount() {
		// The count is fixed at one, so the list asks for exactly one row whatever the size of
		// types.
		return 1;
	}

	@Override
	public TypeInfo getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_type_list_item_layout, null);
			holder = new ViewHolder();
			holder.list_other_type = (MyGridView) convertView
					.findViewById(R.id.other_type_list);
			convertView.setTag(holder); // 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		// Index 1 is read regardless of position, so the supplied list must hold at least two
		// entries.
		final TypeInfo info = types.get(1);
		if (info.getSmallTypeInfo().size() > 0) {
			TypeAdapter typeAdapter;
			// Under six sub-categories the item's own list goes to the grid adapter. At six or
			// more, every element is copied in order into showInfo, so the grid gets a separate
			// list with the same items.
			if (info.getSmallTypeInfo().size() < 6) {
				typeAdapter = new TypeAdapter(mContext, info.getSmallTypeInfo(),
						4);
			} else {
				showInfo = new ArrayList<TypeInfo>();
				for (int j = 0; j < info.getSmallTypeInfo().size(); j++) {
					TypeInfo type = info.getSmallTypeInfo().get(j);
					showInfo.add(type);
				}
				typeAdapter = new TypeAdapter(mContext, showInfo, 4);
			}

			holder.list_other_type.setAdapter(typeAdapter);
			holder.list_other_type
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The sub-category is looked up by the clicked position before the
							// branch, so that position must lie within the sub-category list.
							TypeInfo type = info.getSmallTypeInfo().get(
									position);
							Intent intent = null;
							if (position == 100) {
								intent = new Intent(mContext,
										JobMoreType.class);
								intent.putExtra("title", info.getTypeName());
								intent.putExtra("secondid", info.getTypeId());
								intent.putExtra("secondname", info.getTypeName());
							} else {
								intent = new Intent(mContext,
										Job.class);
								intent.putExtra("choosetype", 2);
								intent.putExtra("inType", 1);
								intent.putExtra("fromResult", true);
								// 小类的名称
								intent.putExtra("key", type.getTypeName());
							}
							mContext.startActivity(intent);
						}
					});
		}

		return convertView;
	}

	class ViewHolder {
		MyGridView list_other_type; // 其他小类
	}

	ArrayList<TypeInfo> showInfo;
}
