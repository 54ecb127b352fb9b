/*
 * Feeds a list view with travel service categories, where each row is a label with an icon drawn
 * above it. getView maps the row's TypeInfo id through a fixed switch to a label and an index into
 * sw_image, then setImageAndText draws both. Ids outside the switch keep the entity's own name and
 * take the last icon. The label and index live in fields shared by all rows, so each getView call
 * overwrites them before use. savaData stores the chosen category in the "belritia" preferences
 * and then opens TravelList with the whole list and an index.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.belritia.app.R;
import com.belritia.app.TravelList;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

public class TravelTypeAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TypeInfo> arrayList;
	private LayoutInflater mInflater;
	/**
	 * Icons by index: 0 to 8 pair with the switch cases in getView, and index 9, the last entry,
	 * is the fallback for any other id.
	 */
	private int[] sw_image = { R.drawable.travel_plan,
			R.drawable.travel_hotel, R.drawable.travel_ch,
			R.drawable.travel_huo, R.drawable.travel_bus, R.drawable.travel_lu,
			R.drawable.travel_lv, R.drawable.travel_du, R.drawable.travel_zu,R.drawable.other_icon_gd};
	private Intent intent = null;
	private int imgIndex;
	private String typeName;
    private SharedPreferences setting;
    private SharedPreferences.Editor editor;
	public TravelTypeAdapter(Context c, ArrayList<TypeInfo> list, int type) {
		super();
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		arrayList = list;
	}

	public int getCount() {
		return arrayList.size();
	}

	public TypeInfo getItem(int arg0) {
		return arrayList.get(arg0);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.travel_type_list_item_layout, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TypeInfo info = arrayList.get(position);
		int i = info.getTypeId();
		// Nine fixed ids get a fixed label and icon; for example, typeId 1294 gives imgIndex 1, so
		// sw_image[1], travel_hotel, is drawn above the label.
		switch (i) {
		case 1293:
			typeName = "买机票";
			imgIndex = 0;
			break;
		case 1294:
			typeName = "酒店预订";
			imgIndex = 1;
			break;
		case 1296:
			typeName = "景点门票";
			imgIndex = 2;
			break;
		case 12277:
			typeName = "火车船票";
			imgIndex = 3;
			break;
		case 12278:
			typeName = "公路客票";
			imgIndex = 4;
			break;
		case 12279:
			typeName = "线路定制";
			imgIndex = 5;
			break;
		case 12280:
			typeName = "导游旅社";
			imgIndex = 6;
			break;
		case 12281:
			typeName = "客栈短租";
			imgIndex = 7;
			break;
		case 23204:
			typeName = "租车";
			imgIndex = 8;
			break;
		// Any other id keeps info.getTypeName() and icon index 9, so an unlisted category still
		// shows, with the generic icon.
		default:
			typeName = info.getTypeName();
			imgIndex = 9;
			break;
		}
		setImageAndText(sw_image[imgIndex], holder.tv_title, typeName);
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
	}

	/**
	 * Puts the drawable above the text as the TextView's top compound drawable.
	 */
	private void setImageAndText(@DrawableRes int drawableId,
			@NonNull TextView tv, @NonNull String sText) {
		Resources res = mContext.getResources();
		Drawable drawable = res.getDrawable(drawableId);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// setCompoundDrawables draws with the bounds set just above; the slots are left, top,
		// right, bottom, so only the top one is filled.
		tv.setCompoundDrawables(null, drawable, null, null);
		tv.setText(sText);
	}

	/**
	 * commit writes typeId and typeName synchronously before TravelList starts, so the new screen
	 * can read them from the same preferences file. The intent also carries the full list under
	 * "info" and typeIndex under "index".
	 */
	private void savaData(TypeInfo typeInfo, int typeIndex) {
		intent = new Intent(mContext, TravelList.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", arrayList);
		intent.putExtras(bundle);
		intent.putExtra("index", typeIndex);
		setting = mContext.getSharedPreferences("belritia", Context.MODE_PRIVATE);
		editor = setting.edit();
		editor.putInt("typeId", typeInfo.getTypeId());
		editor.putString("typeName", typeInfo.getTypeName());
		editor.commit();
		mContext.startActivity(intent);
	}

}
