/*
 * Binds a list of freight templates to a RecyclerView, each row showing name, base and additional
 * metrics and charges, edit and delete controls, a single-choice check box and, in manage mode, a
 * selection marker. The choice lives in each FreightTemplateInfo's checked flag, which
 * onBindViewHolder copies to the check box; the template whose moren is "1" is forced checked
 * until the user first picks one. Taps go out through three listener interfaces, while the edit
 * tap opens AddFreightTemplate directly with the row's template.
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

import com.belritia.app.AddFreightTemplate;
import com.belritia.app.R;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.FreightTemplateInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FreightTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FreightTemplateInfo> list = null;
    private Context context;
    private LayoutInflater inflater = null;
    /**
     * Shared reference, reassigned to the row's template at every bind.
     */
    private FreightTemplateInfo info = null;
    private ExceptFreightTemplateInfo exceptInfo = null;
    private boolean isManage;
    /**
     * Becomes true at the first check box tap and is never reset, which stops the moren default
     * from re-checking its template.
     */
    private boolean isChange = false;
    private OnClickDeleteListener onClickDeleteListener;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public void setCheckListener(CheckListenerInterface checkListenerInterface){
        this.scheckListenerInterface = checkListenerInterface;
    }

    private CheckListenerInterface scheckListenerInterface;



    public void setOnClickDeleteListener(OnClickDeleteListener onClickDeleteListener) {
        this.onClickDeleteListener = onClickDeleteListener;

    }

    public FreightTemplateAdapter(Context context, ArrayList<FreightTemplateInfo> list){
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the inflater does not apply layout params from the row
        // root's XML.
        View view = LayoutInflater.from(context).inflate(R.layout.freight_template_logistics_item, null,false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      // Until the user has chosen, the default template is forced checked here; a list whose third
      // item has moren "1" shows that item checked on first display.
      if(list.get(position).getMoren().equals("1") && !isChange){
          list.get(position).setChecked(true);
      }

        // The first row has no edit or delete controls, so it cannot be changed or removed from
        // this list.
        if (position == 0) {
            ((MyViewHolder) holder).ivEditIcon.setVisibility(View.GONE);
            ((MyViewHolder) holder).relDeleteIcon.setVisibility(View.GONE);
        } else {
            ((MyViewHolder) holder).ivEditIcon.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).relDeleteIcon.setVisibility(View.VISIBLE);
        }

        ((MyViewHolder) holder).relDeleteIcon.setTag(position);
        ((MyViewHolder) holder).ivEditIcon.setTag(position);
        ((MyViewHolder) holder).itemLayout.setTag(position);
        ((MyViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item tap passes the clicked layout, whose tag holds the row position set
                // just above.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });

        ((MyViewHolder) holder).ivEditIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is read back from the tag; the template goes into a Bundle under
                // "info", which goes into the intent under "FreigthTemplateInfo" with flag true,
                // so the opened screen must read those exact keys.
                int mPosition = (int)v.getTag();

                Bundle bundle = new Bundle();
                bundle.putSerializable("info", (Serializable) list.get(mPosition));

                Intent intent = new Intent(context,AddFreightTemplate.class);
                intent.putExtra("FreigthTemplateInfo",bundle);
                intent.putExtra("flag",true);
                context.startActivity(intent);
            }
        });

        ((MyViewHolder) holder).relDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The listener gets the view and with it the position tag; it has to be set before
               // the icon is tapped.
               onClickDeleteListener.onClickDelete(v);
            }
        });

        ((MyViewHolder) holder).cbChooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All templates are unchecked before the tapped one is checked, so exactly one is
                // checked afterwards; tapping row 2 when row 0 was the default leaves only row 2
                // checked. Other rows' check boxes show this only when bound again, and setCheck
                // then reports the position to the registered listener, which must be set first.
                for (FreightTemplateInfo info:list){
                    info.setChecked(false);
                }
                isChange = true;
                list.get(position).setChecked(true);

                scheckListenerInterface.setCheck(position);
            }
        });


        // In manage mode the marker shows on every row but the first, which is INVISIBLE so it
        // still takes space; outside manage mode it is reset to the unselected image and removed.
        if(isManage){
            if(position > 0){
                ((MyViewHolder)holder).cbSelect.setVisibility(View.VISIBLE);
            }else {
                ((MyViewHolder)holder).cbSelect.setVisibility(View.INVISIBLE);
            }
        }else {
            ((MyViewHolder)holder).cbSelect.setImageResource(R.drawable.ellipse_2_copy_2);
            ((MyViewHolder)holder).cbSelect.setVisibility(View.GONE);
        }

        info = list.get(position);
        ((MyViewHolder)holder).tvTitle.setText(info.getName());
        ((MyViewHolder)holder).etSumTop.setText(info.getMetrics());
        ((MyViewHolder)holder).etPriceTop.setText(info.getCharge());
        ((MyViewHolder)holder).etSumBottom.setText(info.getAddmetrics());
        ((MyViewHolder)holder).etPriceBottom.setText(info.getAddcharge());

       // The marker image follows the select flag, which this adapter never changes itself; the
       // check box follows the checked flag.
       if(info.isSelect()){
           ((MyViewHolder)holder).cbSelect.setImageResource(R.drawable.choose_state);
       }else {
           ((MyViewHolder)holder).cbSelect.setImageResource(R.drawable.ellipse_2_copy_2);
       }
       if(info.isChecked()){
          ((MyViewHolder)holder).cbChooseIcon.setChecked(true);
       }else {
           ((MyViewHolder)holder).cbChooseIcon.setChecked(false);
       }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up all row views once, when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cbChooseIcon;
        private ImageView cbSelect;
        private TextView tvTitle;
        private TextView etSumTop;
        private TextView etPriceTop;
        private TextView etSumBottom;
        private TextView etPriceBottom;
        private RelativeLayout relDeleteIcon;
        private RelativeLayout ivEditIcon;
        private RelativeLayout itemLayout;

        public MyViewHolder(View view) {
            super(view);
            cbChooseIcon = (CheckBox)view.findViewById(R.id.cb_choose_icon);
            cbSelect = (ImageView)view.findViewById(R.id.cb_select);
            tvTitle = (TextView)view.findViewById(R.id.tv_freight_template_title);
            etSumTop = (TextView)view.findViewById(R.id.et_sum_top);
            etPriceTop = (TextView)view.findViewById(R.id.et_price_top);
            etSumBottom = (TextView)view.findViewById(R.id.et_sum_bottom);
            etPriceBottom = (TextView)view.findViewById(R.id.et_price_bottom);
            relDeleteIcon = (RelativeLayout)view.findViewById(R.id.rel_delete_icon);
            ivEditIcon = (RelativeLayout)view.findViewById(R.id.rel_edit);
            itemLayout = (RelativeLayout)view.findViewById(R.id.item_layout);
        }

    }


    /**
     * Affects only rows bound after the call; the list must be refreshed to show the change.
     */
    public void setManage(boolean isManage){
        this.isManage = isManage;
    }

    /**
     * Receives the tapped delete view, whose tag holds the row position.
     */
    public interface OnClickDeleteListener {
        void onClickDelete( View v);
    }

    /**
     * Called with the chosen position after the flags in the list are updated.
     */
    public interface CheckListenerInterface{
        void setCheck(int position);
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row layout, whose tag holds the row position.
         */
        void onItemClick(View view);
    }
}
