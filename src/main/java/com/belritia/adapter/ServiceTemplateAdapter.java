/*
 * Binds freight templates to RecyclerView rows and routes row taps to the host through three
 * callback interfaces, plus one direct screen launch for editing. Each bind tags the item, edit
 * and delete views with the row position, so callbacks read the position back from the view they
 * receive. The choose checkbox works radio-style: a tap clears every item's checked flag and sets
 * only the tapped one. Until that first tap, items whose moren value is "1" are forced checked,
 * and isChange stops that default afterwards. Row 0 never shows edit, delete or the manage marker.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.AddServiceTemplate;
import com.belritia.app.R;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.FreightTemplateInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * When true, rows after the first show the cbSelect marker; set by setManage, which does not
     * refresh any rows itself.
     */
    private boolean isManage;
    private CheckListenerInterface scheckListenerInterface;
    private OnClickDeleteListener onClickDeleteListener;
    private ArrayList<FreightTemplateInfo> list = null;
    private LayoutInflater inflater = null;
    /**
     * Holds the item most recently bound; overwritten on every onBindViewHolder call.
     */
    private FreightTemplateInfo info = null;
    private ExceptFreightTemplateInfo exceptInfo = null;

    /**
     * Becomes true on the first checkbox tap and never resets, so the moren default stops forcing
     * items checked on later binds.
     */
    private boolean isChange = false;


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped item layout, whose tag holds the row position as an Integer.
         */
        void onItemClick(View view );
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //CheckBox点击
    public interface CheckListenerInterface {
        /**
         * Called after the adapter has already updated every item's checked flag, with the chosen
         * row position.
         */
        void setCheck(int position);
    }
    public void setCheckListener(CheckListenerInterface listener){
        this.scheckListenerInterface = listener;
    }

    //删除
    public interface OnClickDeleteListener{
        /**
         * Receives the delete container view, whose tag is the row position. The listener must be
         * set before any delete tap, as it is called without a null check.
         */
        void onClickDelete(View view);
    }
    public void setOnClickDeleteListener(OnClickDeleteListener listener){
        this.onClickDeleteListener = listener;
    }

    public ServiceTemplateAdapter(Context context, ArrayList<FreightTemplateInfo> list) {
        this.context = context;
        this.list =  list;
        inflater = LayoutInflater.from(context);
    }

    public void setManage(boolean manage){
        this.isManage = manage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.freight_template_logistics_item, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Apply the stored default only while the user has not chosen; this can set checked but
        // never clears it.
        if ( list.get(position).getMoren().equals("1") && !isChange){
            list.get(position).setChecked(true);
        }


        // The first row cannot be edited or deleted. Both branches set visibility so a recycled
        // holder does not keep the previous row's state.
        if (position == 0){
            ((MyViewHolder) holder).ivEditIcon.setVisibility(View.GONE);
            ((MyViewHolder) holder).relDeleteIcon.setVisibility(View.GONE);

        }else {
            ((MyViewHolder) holder).ivEditIcon.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).relDeleteIcon.setVisibility(View.VISIBLE);
        }


        ((MyViewHolder) holder).relDeleteIcon.setTag(position);
        ((MyViewHolder) holder).ivEditIcon.setTag(position);
        ((MyViewHolder) holder).itemLayout.setTag(position);

//          点击事件
        ((MyViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){

                    mOnItemClickListener.onItemClick(v);
                }
            }
        });

        ((MyViewHolder) holder).ivEditIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read from the tag set at bind time, shadowing the outer
                // parameter.
                int position = (int ) v.getTag();

                Bundle bundle = new Bundle();
                // The item goes into a Bundle under "info" as a Serializable, and the Bundle is
                // passed under "FreigthTemplateInfo" together with flag set to true.
                bundle.putSerializable("info", (Serializable) list.get(position));
                Intent intent = new Intent(context, AddServiceTemplate.class);
                intent.putExtra("FreigthTemplateInfo", bundle);
                intent.putExtra("flag", true);
                context.startActivity(intent);
            }
        });

        ((MyViewHolder) holder).relDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDeleteListener.onClickDelete(v);
            }
        });

            ((MyViewHolder) holder).cbChooseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear every item, then mark only this row, so after a tap only the tapped
                    // item's flag is true. scheckListenerInterface must be set before any tap.
                    for ( FreightTemplateInfo temp : list){
                        temp.setChecked(false);
                    }
                    isChange = true;
                    //那个check被选中
                    list.get(position).setChecked(true);
                    scheckListenerInterface.setCheck(position);
                }
            });

            // INVISIBLE on row 0 keeps its space, unlike GONE. Outside manage mode the marker
            // image is reset and the view removed from layout.
            if (isManage){
                if (position > 0){
                    ((MyViewHolder) holder).cbSelect.setVisibility(View.VISIBLE);
                }else {
                    ((MyViewHolder) holder).cbSelect.setVisibility(View.INVISIBLE);
                }
            }else {
                ((MyViewHolder) holder).cbSelect.setImageResource(R.drawable.ellipse_2_copy_2);
                ((MyViewHolder) holder).cbSelect.setVisibility(View.GONE);
            }




            info = list.get(position);
            ((MyViewHolder) holder).tvTitle.setText(info.getName());
            ((MyViewHolder) holder).etPriceTop.setText(info.getCharge());



            // Sync the checkbox to the model flag on every bind so recycled holders show the
            // current choice.
            if (info.isChecked()){
                ((MyViewHolder) holder).cbChooseIcon.setChecked(true);
            }else {
                ((MyViewHolder) holder).cbChooseIcon.setChecked(false);
            }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds one row's views; ivEditIcon is the rel_edit container, not an image.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private CheckBox cbChooseIcon;
        private ImageView cbSelect;
        private TextView tvTitle;
        private TextView etPriceTop;
        private RelativeLayout relDeleteIcon;
        private RelativeLayout ivEditIcon;
        private RelativeLayout itemLayout;
        public MyViewHolder(View view) {
            super(view);

            cbChooseIcon =  (CheckBox) view.findViewById(R.id.cb_choose_icon);
            cbSelect = (ImageView) view.findViewById(R.id.cb_select);
            tvTitle = (TextView) view.findViewById(R.id.tv_freight_template_title);
            etPriceTop = (TextView) view.findViewById(R.id.et_price_top);
            relDeleteIcon = (RelativeLayout) view.findViewById(R.id.rel_delete_icon);
            ivEditIcon = (RelativeLayout) view.findViewById(R.id.rel_edit);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);

        }
    }

}
