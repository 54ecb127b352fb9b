/*
 * Shows a dialog that lists the given CommonListInfo entries in a vertical RecyclerView and
 * remembers the last tapped row. It forwards cancel, tips and submit taps to a listener that the
 * caller registers. The views and adapter are built in onCreate, so the adapter shows the list
 * passed to the constructor. The listener must be set before any button is tapped, because onClick
 * calls it without a check.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.adapter.AssuranceChooseAdapter;
import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

public class AssuranceChooseDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private RecyclerView mRecyclerview;
    private AssuranceChooseAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private ArrayList<CommonListInfo> list;
    private OnClickDialogListener clickDialogListener;
    /**
     * Index of the last tapped row. It stays -1 until a row is tapped, so submitting without a
     * choice passes -1.
     */
    private int mPosition = -1;
    public interface OnClickDialogListener{
        void dismiss();
        void tips();
        void submit(int mPosition);
    }

    /**
     * A null argument is ignored, and any listener already set is kept.
     */
    public void setOnClickDialogListener(OnClickDialogListener dialogListener){
         if(null != dialogListener){
             this.clickDialogListener = dialogListener;
         }

    }


    public AssuranceChooseDialog(Context context , int themeResId , ArrayList<CommonListInfo> list) {
        super(context , themeResId);
        this.context = context;
        this.list = list;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }



    private void init() {
        final View view = LayoutInflater.from(context).inflate(R.layout.assurance_choose_layout, null);
        setContentView(view);
        mRecyclerview = view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(context  , LinearLayoutManager.VERTICAL , false);
        // Rows are separated by a divider built with width argument 1 and the bac_gray colour.
        mRecyclerview.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, 1, context.getResources().getColor(R.color.bac_gray)));
        mRecyclerview.setLayoutManager(mLayoutManager);
        adapter = new AssuranceChooseAdapter(context,list,mRecyclerview);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AssuranceChooseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This only records the choice. Nothing reaches the listener until the submit
                // button is tapped.
                mPosition = position;

            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.ic_tips).setOnClickListener(this);
        view.findViewById(R.id.bt_submit).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                clickDialogListener.dismiss();
                break;
            case R.id.ic_tips:
                clickDialogListener.tips();
                break;
            case R.id.bt_submit:
                clickDialogListener.submit(mPosition);
                break;
        }
    }
}
