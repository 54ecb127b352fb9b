/*
 * Shows a two-button confirmation dialog whose texts come from a single message or a four-element
 * array. The buttons forward to an OnClickListenerInterface. When an array is given, it sets the
 * title, the no label, the yes label and the content. A plain message sets only the content. The
 * theme-only constructor sets neither, so the layout's own texts show.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belritia.app.R;

public class PopupDialog extends Dialog {

    private String[] msgArrays;
    private String msg;
    private TextView tvTitle,tvContent;
    private Button btnNo,btnYes;
    private Context context;
    private int theme;
    private OnClickListenerInterface onClickListenerInterface;

    public interface OnClickListenerInterface{
        public void onNo();
        public void onYes();
    }

    /**
     * This constructor uses the default theme and sets only the content text.
     */
    public PopupDialog(Context context, String msg){
        super(context);
        this.context = context;
        this.msg = msg;
    }

    public PopupDialog(Context context, int theme){
        super(context, theme);
        this.context = context;
        this.theme = theme;
    }

    /**
     * The array is read by fixed index in init, so it needs at least four entries.
     */
    public PopupDialog(Context context, int theme, String[] msgArray){
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.msgArrays = msgArray;
    }

    public void setOnClickListenerInterface(OnClickListenerInterface listenerInterface){
        this.onClickListenerInterface = listenerInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        //获取布局文件view
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_item, null);
        this.setContentView(view);
        tvTitle = (TextView) view.findViewById(cn.smssdk.gui.R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        btnNo = (Button) view.findViewById(R.id.btn_no);
        btnYes = (Button) view.findViewById(R.id.btn_yes);

        // The array is checked before msg. Index 0 is the title, 1 the no button, 2 the yes button
        // and 3 the content.
        if (msgArrays != null) {
            tvTitle.setText(msgArrays[0]);
            btnNo.setText(msgArrays[1]);
            btnYes.setText(msgArrays[2]);
            tvContent.setText(msgArrays[3]);
        } else if (msg != null) {
            tvContent.setText(msg);
        }

        btnNo.setOnClickListener(new ClickListener());
        btnYes.setOnClickListener(new ClickListener());
    }

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_no:
                    // The callback is called without a null check, so setOnClickListenerInterface
                    // must be called before the user can tap. Neither button dismisses the dialog
                    // itself.
                    onClickListenerInterface.onNo();
                    break;
                case R.id.btn_yes:
                    onClickListenerInterface.onYes();
                    break;
            }

        }

    }
}
