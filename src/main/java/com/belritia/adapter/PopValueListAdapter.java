/*
 * Shows a string array as a list of type_list_item2_layout rows, with an icon marking one entry.
 * The field type is a 1-based index of the marked entry. The two-argument constructor leaves it at
 * 0, which removes the icon from every row.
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

public class PopValueListAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	private String[] stringValue;
	private int type;
	public PopValueListAdapter(Context context,String[] stringValue){
		super();
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
		this.stringValue=stringValue;

	}

	public PopValueListAdapter(Context context,String[] stringValue,int type){
		super();
		this.mContext=context;
		mInflater=LayoutInflater.from(context);
		this.stringValue=stringValue;
		this.type = type;

	}

	class ViewHolder{
		TextView tv_type;
		ImageView iv_icon;
	}

	@Override
	public int getCount() {
		return stringValue.length;
	}

	@Override
	public Object getItem(int position) {
		return stringValue[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		// Views are looked up only for a freshly inflated row; recycled rows reuse the holder
		// stored in the tag.
		if(convertView==null){
			convertView=mInflater.inflate(
					R.layout.type_list_item2_layout, null);

			holder.tv_type=(TextView)convertView.findViewById(R.id.title);
			holder.iv_icon=(ImageView)convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.tv_type.setText(stringValue[position]);
		// For example, type 3 shows the icon only at position 2. Other rows use INVISIBLE, which
		// keeps the icon's space, while a type of 0 or less uses GONE and frees it.
		if(type > 0){
			if(position == type - 1){
				holder.iv_icon.setVisibility(View.VISIBLE);
			} else {
				holder.iv_icon.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.iv_icon.setVisibility(View.GONE);
		}

		return convertView;
	}
}
