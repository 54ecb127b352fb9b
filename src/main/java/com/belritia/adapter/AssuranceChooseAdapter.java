/*
 * Shows a RecyclerView of CommonListInfo options, each with a checkbox, and moves a single
 * selection between them. The selection is tracked in both mSelectedPos and each item's isSelect
 * flag. The listener given through setOnItemClickListener receives the selected position, or -1
 * when the selection is cleared. Both onBindViewHolder and the checkbox callback call that
 * listener without a null check, so it must be set before any selected row is bound or any box is
 * toggled.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AssuranceChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private HashMap<Integer, Boolean> positionMap = new HashMap<>();

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private ArrayList<CommonListInfo> list;
    private RecyclerView mRecyclerview;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * -1 means nothing is selected; any other value indexes the item whose isSelect flag is true.
     */
    private int mSelectedPos = -1;

    public AssuranceChooseAdapter(Context mContext, ArrayList<CommonListInfo> list, RecyclerView mRecyclerview) {
        this.mContext = mContext;
        this.list = list;
        this.mRecyclerview = mRecyclerview;
        // If several items arrive flagged, the last one wins: flags [true, false, true] leave
        // mSelectedPos at 2.
        for (int i = 0; i< list.size(); i++){
            if (list.get(i).getIsSelect()){
                mSelectedPos = i;
            }
        }

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.assurance_choose_list_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //填充数据
        ((MyViewHolder)holder).mAssurance.setText(list.get(position).getTitle());
        ((MyViewHolder)holder).mPrice.setText(list.get(position).getPrice() +"元");
        if (!TextUtils.isEmpty(list.get(position).getThumb())){
            HttpUtil.setImageViewPicture(mContext, list.get(position).getThumb(), ((MyViewHolder)holder).mThumb);
        }
        ((MyViewHolder)holder).checkBox.setOnCheckedChangeListener(null);
        if (list.get(position).getIsSelect()){
            ((MyViewHolder)holder).checkBox.setChecked(true);
            // Binding a selected row reports it to the listener, which is how a moved selection
            // gets announced after notifyDataSetChanged.
            mOnItemClickListener.onItemClick(position);
        }else{
            ((MyViewHolder)holder).checkBox.setChecked(false);
        }

        ((MyViewHolder)holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A tap on the currently selected row clears the selection, whatever isChecked
                // says, and reports -1.
                if (mSelectedPos  == position ){
                    list.get(position).setIsSelect(false);
                    mOnItemClickListener.onItemClick(-1);
                    mSelectedPos = -1;
                } else {
                    // Unchecking a row that is not the selected one changes nothing.
                    if (isChecked){
                        // This branch moves the selection from another row. With row 1 selected
                        // and row 3 tapped, row 1's flag is cleared and row 3's is set. The full
                        // rebind then unchecks row 1 and reports 3 to the listener while binding
                        // row 3.
                        if (mSelectedPos  >= 0){
                            list.get(mSelectedPos ).setIsSelect(false);
                            mSelectedPos  = position;
                            list.get(mSelectedPos ).setIsSelect(true);
                            notifyDataSetChanged();
                        } else {
                            // With no prior selection there is nothing to uncheck, so the listener
                            // is told directly instead of through a rebind.
                            mSelectedPos  = position;
                            list.get(mSelectedPos ).setIsSelect(true);
                            mOnItemClickListener.onItemClick(mSelectedPos);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView mThumb;
        private TextView mAssurance, mPrice;
        private CheckBox checkBox;
        private RelativeLayout itemView;

        public MyViewHolder(View view) {
            super(view);
            mThumb = (ImageView) view.findViewById(R.id.iv_thumb);
            mAssurance = (TextView)view.findViewById(R.id.tv_assurance_type);
            mPrice = (TextView)view.findViewById(R.id.tv_assurance_price);
            checkBox = (CheckBox)view.findViewById(R.id.cb_choose);
            itemView = (RelativeLayout)view.findViewById(R.id.item_layout);
        }
    }
}
