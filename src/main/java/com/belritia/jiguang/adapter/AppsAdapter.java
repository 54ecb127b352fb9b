/*
 * Supplies the grid cells of the chat extras panel from a list of AppBean items, with each cell
 * showing the item's icon and function name. The list passed to the constructor is stored, not
 * copied, so changes the caller makes to it appear after notifyDataSetChanged. Item ids are simply
 * positions.
 */
package com.belritia.jiguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.jiguang.model.AppBean;

import java.util.ArrayList;

/**
 * The chat screen's extras grid (picture, camera, card, quote invitation, transfer, order).
 */
public class AppsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<AppBean> data;

    public AppsAdapter(Context context, ArrayList<AppBean> data) {
        // The inflater is created once from the context and reused for every cell.
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused; the icon and name views are still looked up again on
            // every call.
            convertView = inflater.inflate(R.layout.item_app, parent, false);
        }
        AppBean bean = data.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getFuncName());
        return convertView;
    }
}
