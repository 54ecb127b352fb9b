/*
 * Lists SubscribeTypeInfo items in a paixuto_p4 popup that fills its parent in both directions. A
 * tap records the item and, only when a listener is set, reports it and dismisses; with no
 * listener the popup stays open. The popup opens as a drop-down below an anchor or anchored to the
 * bottom of the anchor's window, and both routes hide pop_lay2.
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

import com.belritia.adapter.SubscribeTypeListViewAdapter;
import com.belritia.app.R;
import com.belritia.entity.SubscribeTypeInfo;

import java.util.ArrayList;

public class PopSubscribeMenu {

	private PopupWindow popupWindow;
	private Context context=null;
	private View view;
	/**
	 * Never assigned here, so it stays 0 and showAtLocation1 uses a zero bottom offset.
	 */
	private int height;
	private ArrayList<SubscribeTypeInfo> lists=null;
    private ListView mainListView;
    private SubscribeTypeListViewAdapter  adapter;
    private UpDownOnclickListener  upDownOnclickListener;
    /**
     * Holds the most recently tapped item.
     */
    private SubscribeTypeInfo  info;
    private LinearLayout pop_lay2;
	public void setUpDownOnclickListener(
			UpDownOnclickListener upDownOnclickListener) {
		this.upDownOnclickListener = upDownOnclickListener;
	}

	public PopSubscribeMenu(Context context,ArrayList<SubscribeTypeInfo> list) {
		this.context=context;
		lists=list;
		

		 
		view=LayoutInflater.from(context).inflate(R.layout.paixuto_p4, null);

		mainListView=(ListView)view.findViewById(R.id.paixu_list);
		pop_lay2=(LinearLayout)view.findViewById(R.id.pop_lay2);
        
        adapter=new SubscribeTypeListViewAdapter(context, list);
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				info=lists.get(position);
				adapter.notifyDataSetInvalidated();
				// Without a listener the tap is not reported and the popup does not close.
				if (upDownOnclickListener!=null) {
					upDownOnclickListener.getMyContent(info);
					PopSubscribeMenu.this.dismiss();
				}

			}
		});
		// Both dimensions fill the parent, so the popup covers the anchor's window.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,   
				LayoutParams.FILL_PARENT);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDownp1(View anchor) {

		// Drop-down 10 px right of and 1 px below the anchor, after which pop_lay2 is hidden.
		popupWindow.showAsDropDown(anchor, 10, 1);
		pop_lay2.setVisibility(View.GONE);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	public void showAtLocation1(View anchor) {
		
		// Gravity.BOTTOM with x 0 and y height places the popup at the bottom of the anchor's
		// window. Since height is 0, there is no gap.
		popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0,height);
		pop_lay2.setVisibility(View.GONE);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	public interface UpDownOnclickListener{
		void getMyContent(SubscribeTypeInfo content);
		
	}
}
