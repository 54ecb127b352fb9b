/*
 * Shows a list of TypeInfo entries in a dropdown popup, marks the tapped row as selected, and
 * hands that entry to an UpDownOnclickListener. Only the two-argument constructor builds the list
 * and the popup.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belritia.adapter.TypeAdapter;
import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * 岗位选择菜单
 */

public class PopJobMenu {

	private PopupWindow popupWindow;
	private Context context;
	private TypeAdapter adapter;
	private ListView listView;
	private UpDownOnclickListener upDownOnclickListener;

	public void setUpDownOnclickListener(UpDownOnclickListener upDownekListener) {
		this.upDownOnclickListener = upDownekListener;
	}

	public interface UpDownOnclickListener {
		public void getMyContent(TypeInfo info);
	}

	/**
	 * Stores only the context and creates no popup, so showAsDropDownp1 and dismiss require an
	 * instance made by the other constructor.
	 */
	public PopJobMenu(Context con) {
		this.context=con;
	}
	
	
	public PopJobMenu(Context context, ArrayList<TypeInfo> types) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.paixu_p4,
				null);
		listView = (ListView) view.findViewById(R.id.paixu_list);
		adapter = new TypeAdapter(context, types, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is recorded in the adapter and the list invalidated before the
				// callback; the popup closes on every tap, even with no listener.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				TypeInfo info = types.get(position);
				if (upDownOnclickListener != null) {
					upDownOnclickListener.getMyContent(info);
				}
				dismiss();
			}
		});

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Drops the popup below the anchor, shifted 10 pixels right and 1 down; update() applies the
	 * flags set after showing.
	 */
	public void showAsDropDownp1(View view) {
		popupWindow.showAsDropDown(view, 10, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	public void dismiss() {
		popupWindow.dismiss();
	}

}
