/*
 * Centred single-choice popup built around a plain ListView. The titles come from infos when it is
 * not null, else from the type names of typeInfos. The click handler makes the same choice: it
 * calls getTitle for a string list and getInfo with the matching TypeInfo otherwise, then closes
 * the popup.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * 单选弹窗：列出文字（infos）或类别（typeInfos）供选择；选中文字交给 getTitle，选中类别交给 getInfo。
 * maxRows 为列表最多显示的行数，超出时列表可滚动。
 */
public class RequireOrSelect {
	private PopupWindow popupWindow;
	private GetItemOnClickListener itemOnClickListener;

	public RequireOrSelect(Context context, final ArrayList<String> infos, int maxRows,
			final ArrayList<TypeInfo> typeInfos) {
		// With both lists null the title list stays empty and the popup shows no rows.
		final ArrayList<String> titles = new ArrayList<String>();
		if (infos != null) {
			titles.addAll(infos);
		} else if (typeInfos != null) {
			for (TypeInfo info : typeInfos) {
				titles.add(info.getTypeName());
			}
		}
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (itemOnClickListener != null) {
					if (infos != null) {
						itemOnClickListener.getTitle(titles.get(position));
					} else {
						// Positions match typeInfos because titles was built from it in the same
						// order.
						itemOnClickListener.getInfo(typeInfos.get(position));
					}
				}
				dismiss();
			}
		});

		float density = context.getResources().getDisplayMetrics().density;
		int rowHeight = (int) (48 * density);
		// Height is capped at maxRows rows of 48 dp only when there are more titles than that;
		// e.g. 10 titles, maxRows 5 and density 2 give 5 * 96 = 480 px, and the list scrolls. A
		// maxRows of 0 or less means no cap.
		int height = titles.size() > maxRows && maxRows > 0 ? rowHeight * maxRows
				: ViewGroup.LayoutParams.WRAP_CONTENT;
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, height);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setItemOnClickListener(GetItemOnClickListener listener) {
		this.itemOnClickListener = listener;
	}

	public void showAsDropDownp1(View parent) {
		// Shown centred in the window of the given view; focus and outside touch are enabled after
		// showing and applied by update().
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public interface GetItemOnClickListener {
		void getTitle(String title);

		void getInfo(TypeInfo info);
	}
}
