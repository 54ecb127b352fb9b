/*
 * Shows one text row per category from one of two list sources, StoreTypeInfo entries or
 * CommonListInfo entries. The constructor used decides which list is filled. The count, the item
 * lookup and the row binding all check the StoreTypeInfo list first and fall back to the other.
 * CommonListInfo rows show their name, and StoreTypeInfo rows show their category name.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreTypeInfo;

import java.util.ArrayList;

/**
 * 显示类别的适配器
 *
 */

public class MyShowTypeListViewAdapter extends BaseAdapter {
	private int selectedPosition;
	private Context context = null;
	private ArrayList<StoreTypeInfo> lists = null;
	private ArrayList<CommonListInfo> listInfo = null;
	private LayoutInflater inflater = null;
	/**
	 * Only the three-argument StoreTypeInfo constructor sets this; the other two leave it false.
	 */
	private Boolean fromType = false;

	public MyShowTypeListViewAdapter(Context context,
								  ArrayList<StoreTypeInfo> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	public MyShowTypeListViewAdapter(Context context,
			ArrayList<CommonListInfo> listInfo,Boolean isStore) {
		this.context = context;
		this.listInfo = listInfo;
		inflater = LayoutInflater.from(context);
	}

	/**
	 *
	 * @param context 上下文
	 * @param lists   集合
	 * @param fromType   boolean变量
	 * 当在type里的是否为true
	 */
	public MyShowTypeListViewAdapter(Context context,
			ArrayList<StoreTypeInfo> lists, boolean fromType){
		this.context = context;
		this.lists = lists;
		this.fromType = fromType;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Whichever list the constructor filled supplies the count; lists is used whenever it is
		// non-null.
		return lists != null ? lists.size() : listInfo.size(); // 这里返回多少条数据
	}

	@Override
	public Object getItem(int i) {
		return lists != null ? lists.get(i) : listInfo.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * 将选中的Item位置传递进来
	 * @param selectedPosition
	 */
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder vh = null;
		// The TextView lookup runs only for newly inflated rows; recycled rows take the holder
		// from the tag.
		if (convertView == null) {
			vh = new ViewHolder(); // 定义一个布局
			convertView = inflater.inflate(R.layout.show_type_listview_item, null);
			vh.tv = (TextView) convertView.findViewById(R.id.tv_show);

            convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The common-list constructor leaves lists null and fills listInfo: its rows show each name.
		if (lists == null) {
			vh.tv.setText(listInfo.get(i).getName());
			return convertView;
		}
		StoreTypeInfo info = lists.get(i);// 当从type拿来的时候是ture
		if(fromType == false) {			//表示从推荐，附近12345个文件夹拿来的出来适配全部
			// This is an exact string match, so only that exact name is replaced by "全部"; every
			// other name is shown as it is.
			if (info.getCatname().equals("未分类")) {
				vh.tv.setText("全部");
			}else {
				vh.tv.setText(info.getCatname());
			}
		}else {							//表示从type文件夹里拿出来的默认显示该文件夹名称
			vh.tv.setText(info.getCatname());
		}
        return convertView;
	}

	class ViewHolder {
		TextView tv;
	}
}
