/*
 * Builds a popup window holding a grid of selectable labels, reports the tapped entry to a
 * registered callback and then closes the popup. The one-argument constructor fills the grid with
 * eleven labels that all carry id 1. It converts the tapped label through StringUtil.getTime and
 * passes the result to OnDateChangeListener. The two-argument constructor picks one of four fixed
 * lists of eight id/label pairs by type and passes the label and its id to OnDateChangeListener1.
 * Each listener is read only at tap time, so callers create the object, set the matching listener,
 * then call showAsDropDownp1.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belritia.adapter.TypeAdapter;
import com.belritia.app.R;
import com.belritia.entity.TypeInfo;
import com.belritia.util.StringUtil;

import java.util.ArrayList;

public class ChooseDate2 {
    private Context context;
    /**
     * Read only by the grid built in the one-argument constructor.
     */
    private OnDateChangeListener onDateChangeListener;
    /**
     * Read only by the grid built in the two-argument constructor.
     */
    private OnDateChangeListener1 onDateChangeListener1;

    private ImageView ok, close;
    private TypeAdapter adapter;
    private GridView mMenuGrid;
    /**
     * Holds the last value from StringUtil.getTime and is overwritten on each tap in the
     * one-argument constructor's grid.
     */
    private String time;
    private PopupWindow popupWindow;
    /**
     * Stays 0 for the one-argument constructor; the two-argument constructor stores its type
     * argument here.
     */
    int type = 0;

    /**
     * Callback for the one-argument constructor; it receives the string StringUtil.getTime
     * produced from the tapped label.
     */
    public interface OnDateChangeListener {
        public void getMyContent(String time);
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    /**
     * Callback for the two-argument constructor; it receives the tapped entry's label and its
     * numeric id.
     */
    public interface OnDateChangeListener1 {
        public void getMyContent(String orderName, int orderid);
    }

    public void setOnDateChangeListener1(OnDateChangeListener1 onDateChangeListener1) {
        this.onDateChangeListener1 = onDateChangeListener1;
    }


    public ChooseDate2(Context context) {
        this.context = context;
        // Inflated with a null parent, so the view is attached nowhere until the PopupWindow below
        // wraps it.
        View view = LayoutInflater.from(context).inflate(R.layout.choose_date_layout, null);
        mMenuGrid = (GridView) view.findViewById(R.id.menu_gridview);
        ok = (ImageView) view.findViewById(R.id.btn_ok);
        close = (ImageView) view.findViewById(R.id.btn_return);
        // Declared final so the click listener can look up the tapped entry by grid position;
        // every entry has id 1, so only the label tells them apart.
        final ArrayList<TypeInfo> infos = new ArrayList<TypeInfo>();
        infos.add(new TypeInfo(1, "一小时"));
        infos.add(new TypeInfo(1, "两小时"));
        infos.add(new TypeInfo(1, "半天"));
        infos.add(new TypeInfo(1, "一天"));
        infos.add(new TypeInfo(1, "三天"));
        infos.add(new TypeInfo(1, "一周"));
        infos.add(new TypeInfo(1, "半月"));
        infos.add(new TypeInfo(1, "一月"));
        infos.add(new TypeInfo(1, "两月"));
        infos.add(new TypeInfo(1, "三月"));
        infos.add(new TypeInfo(1, "长期"));

        //初始化选择列表
        adapter = new TypeAdapter(context, infos, 1);
        mMenuGrid.setAdapter(adapter);
        mMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes infos directly, which holds because the adapter was built from
                // this same list in the same order.
                TypeInfo typeInfo = infos.get(position);
                String selectTime = typeInfo.getTypeName();
                time = StringUtil.getTime(selectTime);
                // With no listener set, the tap still updates time but the popup stays open.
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

        // The popup spans the full width and takes the content's height.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public ChooseDate2(Context context, int type) {
        this.context = context;
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.choose_date_layout, null);
        mMenuGrid = (GridView) view.findViewById(R.id.menu_gridview);
        ok = (ImageView) view.findViewById(R.id.btn_ok);
        close = (ImageView) view.findViewById(R.id.btn_return);
        final ArrayList<TypeInfo> infos = new ArrayList<TypeInfo>();

        // Types 1, 2 and 3 each choose their own list, and any other value, including 0 or a
        // negative number, falls to the last list. Ids run on consecutively across the lists, e.g.
        // 23863–23870 for type 1 and 23871–23878 for type 2.
        if (type == 1) {
            infos.add(new TypeInfo(23863, "早餐"));
            infos.add(new TypeInfo(23864, "午餐"));
            infos.add(new TypeInfo(23865, "晚餐"));
            infos.add(new TypeInfo(23866, "宴会"));
            infos.add(new TypeInfo(23867, "聚餐"));
            infos.add(new TypeInfo(23868, "西餐"));
            infos.add(new TypeInfo(23869, "烧烤"));
            infos.add(new TypeInfo(23870, "宵夜"));

        } else if (type == 2) {
            ArrayList<TypeInfo> infos2 = new ArrayList<TypeInfo>();
            infos.add(new TypeInfo(23871, "K歌"));
            infos.add(new TypeInfo(23872, "电影"));
            infos.add(new TypeInfo(23873, "聚会"));
            infos.add(new TypeInfo(23874, "游戏"));
            infos.add(new TypeInfo(23875, "演出"));
            infos.add(new TypeInfo(23876, "购物"));
            infos.add(new TypeInfo(23877, "健身"));
            infos.add(new TypeInfo(23878, "极限"));

        } else if (type == 3) {
            ArrayList<TypeInfo> infos3 = new ArrayList<TypeInfo>();
            infos.add(new TypeInfo(23879, "郊游"));
            infos.add(new TypeInfo(23880, "省内"));
            infos.add(new TypeInfo(23881, "景点"));
            infos.add(new TypeInfo(23882, "国内"));
            infos.add(new TypeInfo(23883, "日韩"));
            infos.add(new TypeInfo(23884, "新马"));
            infos.add(new TypeInfo(23885, "美洲"));
            infos.add(new TypeInfo(23886, "欧洲"));

        } else {
            ArrayList<TypeInfo> infos4 = new ArrayList<TypeInfo>();
            infos.add(new TypeInfo(23887, "婚恋"));
            infos.add(new TypeInfo(23888, "兴趣"));
            infos.add(new TypeInfo(23889, "学术"));
            infos.add(new TypeInfo(23890, "商务"));
            infos.add(new TypeInfo(23891, "活动"));
            infos.add(new TypeInfo(23892, "同学"));
            infos.add(new TypeInfo(23893, "网友"));
            infos.add(new TypeInfo(23894, "同事"));

        }
        // Uses the same adapter arguments as the one-argument constructor; only the list contents
        // differ.
        adapter = new TypeAdapter(context, infos, 1);
        mMenuGrid.setAdapter(adapter);
        mMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TypeInfo typeInfo = infos.get(position);

                // Passes both label and id, e.g. tapping the first cell with type 2 delivers "K歌"
                // and 23871; with no listener the popup stays open.
                if (onDateChangeListener1 != null) {
                    onDateChangeListener1.getMyContent(typeInfo.getTypeName(), typeInfo.getTypeId());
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

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Centres the popup in the window that v belongs to, with no offset. Focus and outside touch
     * are set after showing, so update() is needed to apply them to the window already on screen,
     * and together with the background drawable this lets an outside tap close it.
     */
    public void showAsDropDownp1(View v) {
        // 显示在v的正中间,并向x、y方向偏移的大小
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * Called by the close button and by a handled grid tap; the same popup can be shown again
     * later through showAsDropDownp1.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }
}
