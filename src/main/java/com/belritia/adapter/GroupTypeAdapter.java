/*
 * Lists group offers in one of three layouts chosen by the type passed to the constructor, which
 * stays fixed for the adapter's life. Each row gets a title, a new price and an image view sized
 * from width and height. Type 1 adds an area, a struck-through old price and a bought count. Type
 * 2 and any other value hide the area and set the operate button's text and a preorder count. For
 * types other than 1, the operate button shows a toast naming its action.
 */
package com.belritia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.GroupInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class GroupTypeAdapter extends BaseAdapter {

    private ArrayList<GroupInfo> arrayList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * type selects the layout for every row: 1, 2, or any other value, which is handled as a third
     * kind.
     */
    private int type,width,height;
    private Bitmap bitmap;
    public GroupTypeAdapter(Context mContext, ArrayList<GroupInfo> mlist,
                            int type, int width, int height, Bitmap bitmap) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.arrayList = mlist;
        this.type = type;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public GroupInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.group_type_list_item, null);
            //init
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_area = (TextView) convertView.findViewById(R.id.area);
            holder.tv_new_price = (TextView) convertView.findViewById(R.id.new_price);
            holder.tv_old_price = (TextView) convertView.findViewById(R.id.old_price);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_num = (TextView) convertView.findViewById(R.id.num);
            holder.btn_isup = (Button) convertView.findViewById(R.id.is_up);
            holder.btn_isspread = (Button) convertView.findViewById(R.id.is_spread);
            holder.btn_operate = (Button) convertView.findViewById(R.id.operate);
            holder.img_img = (ImageView)convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_new_price.setText(info.getNewPrice());
        // Sizing runs for every row, even one with no image URL; loading runs only when the URL is
        // set.
        StringUtil.setWidthAndHeight(width, height, holder.img_img);
        if(info.getImgUrl()!=null){
            HttpUtil.setImageViewPicture(mContext,info.getImgUrl(),holder.img_img);
        }
        if (type == 1) {
            holder.tv_area.setText("商圈:" + info.getArea());
            holder.tv_old_price.setText(info.getOldPrice());
            // setFlags replaces the Paint's whole flag set with the strike-through flag, drawing
            // the old price crossed out.
            holder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_num.setText(info.getNum() + "人购买");
        } else if (type == 2) {
            holder.tv_area.setVisibility(View.GONE);
            holder.btn_operate.setText("参与抢购");
            holder.tv_num.setText(info.getNum() + "人预购");
        } else {
            holder.tv_area.setVisibility(View.GONE);
            holder.btn_operate.setText("参与定制");
            holder.tv_num.setText(info.getNum() + "人预购");
        }
        //the button only handles clicks when type is not 1(团购)
        if (type != 1) {
            holder.btn_operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because type is fixed, every row of one adapter shows the same toast; any
                    // type other than 2 that reaches here gets the custom-order toast.
                    if (type == 2) {
                        ToastUtil.showMsg(mContext, "参与抢购");
                    } else {
                        ToastUtil.showMsg(mContext, "参与定制");
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches one row's views; the listener above is set on btn_operate only.
     */
    class ViewHolder{
        TextView tv_title;
        TextView tv_area;
        TextView tv_num;
        TextView tv_new_price;
        TextView tv_old_price;
        TextView tv_time;
        Button btn_isup;
        Button btn_isspread;
        Button btn_operate;
        ImageView img_img;
    }
}
