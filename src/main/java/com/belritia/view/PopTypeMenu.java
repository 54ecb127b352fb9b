/*
 * Shows a one-level list of StringInfo items in the paixu_type layout, using adapter mode 2. A tap
 * highlights the row, passes the item to StringOnclickListener when one is set, and always
 * dismisses. The popup opens as a drop-down under an anchor or centred in the anchor's window.
 * Neither show method touches pop_lay2, which this class never looks up.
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

import com.belritia.adapter.StringAdapter;
import com.belritia.app.R;
import com.belritia.entity.StringInfo;

import java.util.ArrayList;

public class PopTypeMenu {
	private PopupWindow popupWindow;
	private Context context;
	private ArrayList<StringInfo> Strings;
	private ListView mainListView;
	private StringAdapter adapter;
	private StringOnclickListener StringOnclickListener;
	private LinearLayout pop_lay2;
	public void setStringOnclickListener(
			StringOnclickListener StringOnclickListener) {
		
		this.StringOnclickListener = StringOnclickListener;
	}
	/**
	 * Strings is the constructor parameter; the click handler captures it, so the positions match
	 * the adapter's rows.
	 */
	public PopTypeMenu(Context context, ArrayList<StringInfo> Strings) {
		this.context = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.paixu_type, null);

		mainListView = (ListView) contentView.findViewById(R.id.paixu_list);
		adapter = new StringAdapter(context, Strings, 2);

		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// Marks and redraws the tapped row before reporting it.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetInvalidated();
				final StringInfo info = Strings.get(position);
			
				// A missing listener only skips the report; the popup still closes.
				if (StringOnclickListener != null) {
					StringOnclickListener.getMyContent(info);
				}
				PopTypeMenu.this.dismiss();
			}

		});

		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}
	
	public void showAsDropDownp1(View anchor) {

		// Opens 10 px right of and 1 px below the anchor. The focus and outside-touch flags are
		// set afterwards and applied by update().
		popupWindow.showAsDropDown(anchor, 10, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();	
	}
	
	public void showCenter(View anchor) {

		// The anchor only supplies the window; the popup is centred in it with zero offsets.
		popupWindow.showAtLocation(anchor,Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * getMyContent receives the tapped item.
	 */
	public interface StringOnclickListener {
		void getMyContent(StringInfo info);
	}

}
