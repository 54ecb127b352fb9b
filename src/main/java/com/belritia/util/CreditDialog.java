/*
 * Shows a dialog for opening credit, choosing the merchant or the person layout by isPer and
 * reporting the open button tap to an optional OnOpenClickListener.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belritia.app.R;

/**
 * 开通信用Dialog
 */
public class CreditDialog extends Dialog {
    private Context mContext = null;
    private int isPer;
    private OnOpenClickListener l;

    public CreditDialog(Context context, int themeResId, int isPer) {
        super(context, themeResId);
        this.mContext = context;
        this.isPer = isPer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setOnOpenClickListener(OnOpenClickListener l) {
        this.l = l;
    }

    private void init() {
        View view;
        // Only 0 selects the merchant layout; every other value, negative included, shows the
        // person layout. Both layouts need a btn_open view for the lookup below.
        if (isPer == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.credit_merchant_dialog_layout, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.credit_person_dialog_layout, null);
        }
        setContentView(view);
        Button btnOpen = (Button) view.findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is ignored, and the dialog is not dismissed here
                // either way.
                if (l != null) {
                    l.onOpen();
                }
            }
        });
    }


    public interface OnOpenClickListener {
        void onOpen();
    }
}
