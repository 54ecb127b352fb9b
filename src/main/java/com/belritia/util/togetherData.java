/*
 * A popup window holding a grid of labelled TypeInfo entries, built entirely in the constructor.
 * Tapping a cell looks up the entry at that position, passes its name through StringUtil.getTime,
 * stores the result in time, and hands it to OnToDateChangeListener before closing.
 * showAsDropDownp1 shows the popup centred over the given view. The return button and dismiss only
 * close it.
 */
package com.belritia.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belritia.adapter.TypeAdapter;
import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

/**
 * @ClassName: togetherData
 * @Function: 选择约会时间
 * 
 */
public class togetherData {
	private Context context;
	private PopupWindow popupWindow;
	private GridView mMenuGrid;
	private ImageView ok;// 确认
	private ImageView close;// 取消
	private TypeAdapter adapter;// 适配器
	// 接口监听
	private OnToDateChangeListener onDateChangeListener;
	/**
	 * Holds the result of the last grid tap; it is overwritten on each tap even when no listener
	 * is set.
	 */
	private String time;
	int type;

	public void setOnToDateChangeListener(OnToDateChangeListener listener) {
		this.onDateChangeListener = listener;
	}

	public togetherData(Context context, int type) {
		this.context = context;
		this.type = type;
		View view = LayoutInflater.from(context).inflate(
				R.layout.choose_date_layout, null);
		mMenuGrid = (GridView) view.findViewById(R.id.menu_gridview);

		ok = (ImageView) view.findViewById(R.id.btn_ok);
		close = (ImageView) view.findViewById(R.id.btn_return);

		// 适配器
		final ArrayList<TypeInfo> infos = new ArrayList<TypeInfo>();
		infos.add(new TypeInfo(23863, "早餐"));
		infos.add(new TypeInfo(23864, "午餐"));
		infos.add(new TypeInfo(23865, "晚餐"));
		infos.add(new TypeInfo(23866, "宴会"));
		infos.add(new TypeInfo(23867, "聚餐"));
		infos.add(new TypeInfo(23868, "西餐"));
		infos.add(new TypeInfo(23869, "烧烤"));
		infos.add(new TypeInfo(238670, "宵夜"));

		final ArrayList<TypeInfo> infos2 = new ArrayList<TypeInfo>();
		infos.add(new TypeInfo(238671, "K歌"));
		infos.add(new TypeInfo(238672, "电影"));
		infos.add(new TypeInfo(238673, "聚会"));
		infos.add(new TypeInfo(238674, "游戏"));
		infos.add(new TypeInfo(238675, "演出"));
		infos.add(new TypeInfo(238676, "购物"));
		infos.add(new TypeInfo(238677, "健身"));
		infos.add(new TypeInfo(238678, "极限"));

		final ArrayList<TypeInfo> infos3 = new ArrayList<TypeInfo>();
		infos.add(new TypeInfo(238679, "郊游"));
		infos.add(new TypeInfo(238680, "省内"));
		infos.add(new TypeInfo(238681, "景点"));
		infos.add(new TypeInfo(238682, "国内"));
		infos.add(new TypeInfo(238683, "日韩"));
		infos.add(new TypeInfo(238684, "新马"));
		infos.add(new TypeInfo(238685, "美洲"));
		infos.add(new TypeInfo(238686, "欧洲"));

		final ArrayList<TypeInfo> infos4 = new ArrayList<TypeInfo>();
		infos.add(new TypeInfo(238687, "婚恋"));
		infos.add(new TypeInfo(238688, "兴趣"));
		infos.add(new TypeInfo(238689, "学术"));
		infos.add(new TypeInfo(238690, "商务"));
		infos.add(new TypeInfo(238691, "活动"));
		infos.add(new TypeInfo(238692, "同学"));
		infos.add(new TypeInfo(238693, "网友"));
		infos.add(new TypeInfo(238694, "同事"));

		adapter = new TypeAdapter(context, infos, 1);
		mMenuGrid.setAdapter(adapter);
		mMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// index is the tapped grid position. Because the adapter was given this same list,
				// the first cell maps to infos.get(0).
				TypeInfo selectTime = infos.get(index);
				time = StringUtil.getTime(selectTime.getTypeName());
				// With no listener, a tap only updates time and the popup stays open.
				if (onDateChangeListener != null) {
					onDateChangeListener.getMyContent(time);
					dismiss();
				}
			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Full width, with height sized to its content.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 需要设置一下此参数，点击外边可消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Focus and outside touch are set after the window is shown, so the update() call is what
	 * applies them to the visible window.
	 */
	public void showAsDropDownp1(View parent) {
		// 使其聚集
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);

		// 刷新状态
		popupWindow.update();
	}

	/**
	 * Called by both the grid tap and the return button.
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	// 时间接口
	public interface OnToDateChangeListener {
		/**
		 * Receives the string that StringUtil.getTime produced from the tapped entry's name.
		 */
		void getMyContent(String date);
	}
}
