/*
 * Lists StoreTypeInfo items in a popup 600 px tall and as wide as its parent. The layout and the
 * adapter's flag depend on kind. A tap records the item and, only when a listener is set, reports
 * it and dismisses; with no listener the popup stays open. The popup opens either below an anchor
 * or directly above it, centred horizontally, and both routes hide pop_lay2.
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
import com.belritia.app.R;
import com.belritia.entity.StoreTypeInfo;

import java.util.ArrayList;

public class PopStoreMenu {

	private PopupWindow popupWindow;
	private Context context=null;
	private View view;
	private ArrayList<StoreTypeInfo> lists=null;
    private ListView mainListView;
    private MyShowTypeListViewAdapter  adapter;
    private UpDownOnclickListener  upDownOnclickListener;
    /**
     * Holds the most recently tapped item.
     */
    private StoreTypeInfo  info;
    private int height;
    private LinearLayout  pop_lay2;
	public void setUpDownOnclickListener(
			UpDownOnclickListener upDownOnclickListener) {
		this.upDownOnclickListener = upDownOnclickListener;
	}

	public PopStoreMenu(Context context,ArrayList<StoreTypeInfo> list,int kind,int height) {
		this.context=context;
		lists=list;
		this.height=height;
		
		// kind must be 1, 2 or 3: 2 inflates paixuto_p4, while 1 and 3 inflate popup_view. Any
		// other value leaves view null before the findViewById calls.
		if (kind==2) {
			view=LayoutInflater.from(context).inflate(R.layout.paixuto_p4, null);
		}else if (kind==1||kind==3) {
			view=LayoutInflater.from(context).inflate(R.layout.popup_view, null);
		}
		

		mainListView=(ListView)view.findViewById(R.id.paixu_list);
		pop_lay2=(LinearLayout)view.findViewById(R.id.pop_lay2);
        // Only kind 3 passes the extra true flag to the adapter.
        if (kind==3) {
        	adapter=new MyShowTypeListViewAdapter(context, list,true);
		}else{
		adapter=new MyShowTypeListViewAdapter(context, list);}
		mainListView.setAdapter(adapter);
		mainListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				info=lists.get(position);
				// Redraws the list before the tapped item is reported.
				adapter.notifyDataSetInvalidated();
				// Without a listener nothing is reported and the popup stays open.
				if (upDownOnclickListener!=null) {
					upDownOnclickListener.getMyContent(info);
					PopStoreMenu.this.dismiss();
				}

			}
		});
		// The fixed 600 px height is what showAtLocation1 subtracts to place the popup above the
		// anchor.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,   
				600);
		// 必须设置背景才会有外部能够取消的效果
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void showAsDropDownp1(View anchor) {

		// Drop-down 10 px right of and 1 px below the anchor; pop_lay2 is hidden once the popup is
		// open.
		popupWindow.showAsDropDown(anchor, 10, 1);

		pop_lay2.setVisibility(View.GONE); 
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	public void showAtLocation1(View anchor) {
		// Gravity 0 makes x and y absolute screen coordinates. getWidth() returns the FILL_PARENT
		// value -1, so the root view's width is used for the popup's width when centring. With the anchor's top at y=900,
		// the 600 px popup starts at 300 and ends on the anchor's top edge.
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int popupWidth = popupWindow.getWidth() == LayoutParams.FILL_PARENT ? anchor.getRootView().getWidth() : popupWindow.getWidth();
		// 显示在anchor正上方, 水平居中
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth()  / 2 - popupWidth/2, location[1] - popupWindow.getHeight());
		
		// Hidden after showing, like in showAsDropDownp1. The focus and outside-touch flags set
		// next take effect through update().
		pop_lay2.setVisibility(View.GONE);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}
	
	
	public void dismiss() {
		popupWindow.dismiss();
	}
	public interface UpDownOnclickListener{
		void getMyContent(StoreTypeInfo content);
		
	}
}
