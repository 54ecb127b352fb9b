/*
 * Shows named items as tappable chips in a flow layout inside a popup 600 pixels tall, and reports
 * the tapped item's id and name. The constructor inflates the layout and calls setFlow once, so
 * the chips reflect the list as it was at construction. Each chip's click handler checks the
 * listener at tap time, passes the item's quanId and name, and then closes the popup.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.adapter.MyShowTypeListViewAdapter;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreTypeInfo;

import java.util.ArrayList;

/**
 * 名称选择的流式菜单
 */

public class PopAiNameList {

	private PopupWindow popupWindow;
	private MyShowTypeListViewAdapter adapter;
	private UpDownOnclickListener upDownOnclickListener;
	private Context context = null;
	private ArrayList<CommonListInfo> list = null;
	private View view;
	private FlowLayout flowLayout;
	private StoreTypeInfo info;

	public void setUpDownOnclickListener(UpDownOnclickListener upDownekListener) {
		this.upDownOnclickListener = upDownekListener;
	}

	public interface UpDownOnclickListener {
		public void getMyContent(String id, String mycontent);
	}

	// 注入數據
	public PopAiNameList(Context con, ArrayList<CommonListInfo> list) {
		this.context = con;
		this.list = list;

		view = LayoutInflater.from(context).inflate(R.layout.flow_layout, null);
		flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
		setFlow();

		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				600);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDownp1(View view) {
		popupWindow.showAsDropDown(view, 10, 1);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	/**
	 * Centers the popup horizontally on parent and places it at a y equal to the popup height.
	 * Example: a parent at screen x 100 and 200 wide, with a MATCH_PARENT popup on a 1080-wide
	 * root, gives x = 100 + 100 - 540 = -340 and y = 600.
	 */
	public void showAtLocation1(View parent) {

		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// getWidth returns the MATCH_PARENT constant rather than a pixel width, so the root view
		// width is used instead.
		int popupWidth = popupWindow.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? parent.getRootView().getWidth() : popupWindow.getWidth();

		popupWindow.showAtLocation(
				parent,
				Gravity.NO_GRAVITY,
				location[0] + parent.getWidth() / 2 - popupWidth
						/ 2, popupWindow.getHeight());

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	private void setFlow() {
		if (flowLayout != null) {
			flowLayout.removeAllViews();
		}

		for (int i = 0; i < list.size(); i++) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.ai_flow_item_layout, flowLayout, false);
			TextView tv = (TextView) layout
					.findViewById(cn.smssdk.gui.R.id.tv_name);
			tv.setText(list.get(i).getName());
			flowLayout.addView(layout);

			// Name and id are copied into finals on each pass so that every chip's click handler
			// keeps its own item.
			final String brand = list.get(i).getName();
			final String id = list.get(i).getQuanId();
			layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					if (upDownOnclickListener != null) {
						upDownOnclickListener.getMyContent(id,brand);
						dismiss();
					}

				}

			});
		}
	}
}
