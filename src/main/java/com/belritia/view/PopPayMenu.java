/*
 * Builds one-level popups listing StringInfo items, using one of three layouts and adapter modes
 * picked by constructor overload. A tap highlights the row, hands the item to
 * StringOnclickListener if one is set, and always dismisses. The popup opens either as a drop-down
 * below an anchor, with pop_lay2 hidden, or centred in the anchor's window. The two-argument
 * constructor builds no window and keeps neither the list nor any view.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belritia.adapter.MyShowTypeListViewAdapter;
import com.belritia.adapter.StringAdapter;
import com.belritia.app.R;
import com.belritia.entity.StringInfo;

import java.util.ArrayList;

public class PopPayMenu {

	private Context context;
	private ArrayList<StringInfo> Strings;
	private ListView listView;
	private ListView mainListView;
	private StringAdapter adapter;
	private StringOnclickListener StringOnclickListener;
	private PopupWindow popupWindow;
	private MyShowTypeListViewAdapter typeAdapter;
	private LinearLayout pop_lay2;
	public void setStringOnclickListener(
			StringOnclickListener StringOnclickListener) {

		this.StringOnclickListener = StringOnclickListener;
	}

	/**
	 * Stores only the context; arr_String is not kept and popupWindow stays null.
	 */
	public PopPayMenu(Context con, ArrayList<StringInfo> arr_String) {

		context = con;

	}

	/**
	 * id is not read; the int overload only selects the paixuto_p4 layout and adapter mode 2.
	 */
	public PopPayMenu(Context context, ArrayList<StringInfo> Strings, int id) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixuto_p4, null);

		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		listView = (ListView) contentView.findViewById(R.id.paixu1_list);
		pop_lay2=(LinearLayout)contentView.findViewById(R.id.pop_lay2);
		
		adapter = new StringAdapter(context, Strings, 2);

		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Marks the tapped row and redraws it, just before the popup closes.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				// Strings here is the constructor parameter captured by the anonymous class, not
				// the field, so the position indexes the same list the adapter shows.
				final StringInfo info = Strings.get(position);

				// With no listener set, the tap still closes the popup.
				if (StringOnclickListener != null) {
					StringOnclickListener.getMyContent(info);
				}
				PopPayMenu.this.dismiss();
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * contentkey is not read; this overload selects the paixuto_p3 layout and adapter mode 1.
	 */
	public PopPayMenu(Context context, ArrayList<StringInfo> Strings,
			String contentkey) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixuto_p3, null);
		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		listView = (ListView) contentView.findViewById(R.id.paixu1_list);
		pop_lay2=(LinearLayout)contentView.findViewById(R.id.pop_lay2);
		
		adapter = new StringAdapter(context, Strings, 1);

		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				// Reads the captured parameter list, matching the adapter's rows.
				final StringInfo info = Strings.get(position);

				if (StringOnclickListener != null) {
					StringOnclickListener.getMyContent(info);
				}
				PopPayMenu.this.dismiss();
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Neither string is read; this overload selects the paixu_p1 layout, again with mode 1.
	 */
	public PopPayMenu(Context context, ArrayList<StringInfo> Strings,
			String contentkey, String contentKey) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixu_p1, null);
		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		listView = (ListView) contentView.findViewById(R.id.paixu1_list);
		pop_lay2=(LinearLayout)contentView.findViewById(R.id.pop_lay2);
		
		adapter = new StringAdapter(context, Strings, 1);

		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				// Same capture as the other overloads; the tap reports the item and closes even
				// without a listener.
				final StringInfo info = Strings.get(position);

				if (StringOnclickListener != null) {
					StringOnclickListener.getMyContent(info);
				}
				PopPayMenu.this.dismiss();
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Opens 10 px right of and 1 px below the anchor, then hides pop_lay2. The layout must
	 * therefore contain a pop_lay2 view. Focus and outside touch are applied through update() on
	 * the open window.
	 */
	public void showAsDropDownp1(View anchor) {

		popupWindow.showAsDropDown(anchor, 10, 1);
		pop_lay2.setVisibility(View.GONE);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	/**
	 * The anchor only supplies the window. Gravity.CENTER with offsets 0, 0 centres the popup in
	 * that window.
	 */
	public void showCenter(View anchor) {

		popupWindow.showAtLocation(anchor,Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public interface StringOnclickListener {
		void getMyContent(StringInfo info);
	}

}
