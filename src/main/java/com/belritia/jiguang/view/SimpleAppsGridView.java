/*
 * Builds a grid of app shortcut entries, each an icon plus a label, for a chat panel. The
 * constructor inflates the layout into this view and then fills the grid from a fixed list.
 */
package com.belritia.jiguang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.belritia.app.R;
import com.belritia.jiguang.adapter.AppsAdapter;
import com.belritia.jiguang.model.AppBean;

import java.util.ArrayList;

/**
 * 包含应用图标的view
 */
public class SimpleAppsGridView extends RelativeLayout
{
    protected View view;


    public SimpleAppsGridView(Context context,boolean isSingle)
    {
        // Passes null attributes, so the view is built with default layout attributes.
        this(context,isSingle, null);
    }

    public SimpleAppsGridView(Context context,boolean isSingle, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //调用inflate方法加载一个布局，第一个参数是要加载的布局ID，第二个参数是父布局，布局会被添加到父布局中，
        // 返回的是父布局本身
        view = inflater.inflate(R.layout.view_apps, this);
        // This must run after inflation, because init looks up the grid inside the stored view.
        init(isSingle);
    }

    /**
     * 初始化显示图标
     * @param isSingle 是否为单聊
     */
    protected void init(boolean isSingle)
    {
        // The id lookup is on the inflated view, which is this layout itself because it was
        // inflated with this as the parent.
        GridView gv_apps = (GridView) view.findViewById(R.id.gv_apps);
        ArrayList<AppBean> mAppBeanList = new ArrayList<>();

        // Entries appear in the grid in the order they are added here.
        mAppBeanList.add(new AppBean(R.drawable.icon_photo,"图片"));
        mAppBeanList.add(new AppBean(R.drawable.icon_camera,"拍摄"));
        mAppBeanList.add(new AppBean(R.drawable.icon_businesscard,"名片"));
        mAppBeanList.add(new AppBean(R.drawable.icon_offer,"邀请报价"));
        // With isSingle true the grid has six entries, otherwise four.
        if(isSingle){
            mAppBeanList.add(new AppBean(R.drawable.icon_transfer,"转账"));
            mAppBeanList.add(new AppBean(R.drawable.icon_order,"下单"));
        }
        AppsAdapter adapter = new AppsAdapter(getContext(),mAppBeanList);
        gv_apps.setAdapter(adapter);
    }
}
