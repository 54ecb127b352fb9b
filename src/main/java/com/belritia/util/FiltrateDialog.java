/*
 * Shows a dialog of five reason buttons and a cancel button and forwards each tap to a
 * FiltrateDialogListener method. init inflates the layout and gives every button its own
 * ClickListener instance, all running the same switch. Each reason button passes its fixed code 1
 * to 5 to its own callback, and cancel calls onCancel. Every path checks for a null listener
 * first, so taps before setFiltrateDialogListener are ignored.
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
 * 筛选dialog
 */
public class FiltrateDialog extends Dialog {
    private FiltrateDialogListener l;
    private Context context;

    public FiltrateDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FiltrateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Can be called at any time; a later call replaces the listener, and null turns forwarding
     * off.
     */
    public void setFiltrateDialogListener(FiltrateDialogListener l) {
        this.l = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.filtrate_dialog,null);
        setContentView(view);

        Button btn1 = (Button) view.findViewById(R.id.btn_1);
        Button btn2 = (Button) view.findViewById(R.id.btn_2);
        Button btn3 = (Button) view.findViewById(R.id.btn_3);
        Button btn4 = (Button) view.findViewById(R.id.btn_4);
        Button btn5 = (Button) view.findViewById(R.id.btn_5);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        btn1.setOnClickListener(new ClickListener());
        btn2.setOnClickListener(new ClickListener());
        btn3.setOnClickListener(new ClickListener());
        btn4.setOnClickListener(new ClickListener());
        btn5.setOnClickListener(new ClickListener());
        btnCancel.setOnClickListener(new ClickListener());
    }

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each code is fixed per button, so callers can branch on the type argument or on
            // which callback fired; none of these taps dismiss the dialog, cancel included.
            switch (v.getId()) {
                case R.id.btn_1:
                    if (l!=null) {
                        l.onNotReceived(1);
                    }
                    break;
                case R.id.btn_2:
                    if (l!=null) {
                        l.onAgreed(2);
                    }
                    break;
                case R.id.btn_3:
                    if (l!=null) {
                        l.onQualityProblem(3);
                    }
                    break;
                case R.id.btn_4:
                    if (l!=null) {
                        l.onNoReasonReturn(4);
                    }
                    break;
                case R.id.btn_5:
                    if (l!=null) {
                        l.onOther(5);
                    }
                    break;
                case R.id.btn_cancel:   //取消
                    if (l!=null) {
                        l.onCancel();
                    }
                    break;
            }
        }
    }

    /**
     * All six methods must be implemented; onCancel is the only one without a type argument.
     */
    public interface FiltrateDialogListener {
        void onNotReceived(int type);
        void onAgreed(int type);
        void onCancel();
        void onQualityProblem(int type);
        void onNoReasonReturn(int type);
        void onOther(int type);
    }

}
