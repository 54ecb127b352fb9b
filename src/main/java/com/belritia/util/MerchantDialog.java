/*
 * Shows a dialog built from dialog_merchant_layout with a close icon and two text buttons, wired
 * in onCreate. The close icon and the open button call the registered listener when one is set,
 * while the other button starts the Person activity from the kept context without involving the
 * listener. None of the handlers dismisses the dialog, so the listener or the caller has to close
 * it.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belritia.app.Person;
import com.belritia.app.R;
import com.belritia.view.RectangleTextView;

public class MerchantDialog  extends Dialog {
    private Context context;
    /**
     * May stay null; the close and open handlers check it, so without a listener those two clicks
     * do nothing.
     */
    private OnMerchantDialogClickListener l;
    public void setOnMerchantDialogClickListener(OnMerchantDialogClickListener l){
        this.l=l;
    }
    public MerchantDialog(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * onCreate inflates from the context kept here, as with the one-argument constructor.
     */
    public MerchantDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Listeners are attached to views of the inflated tree before setContentView; this order is
     * fine because the same view objects are then shown.
     */
    private void init(){
        View view= LayoutInflater.from(this.context).inflate(R.layout.dialog_merchant_layout,null);
        ImageView ivClose=(ImageView) view.findViewById(R.id.iv_close);
        RectangleTextView rtvOpen=(RectangleTextView)view.findViewById(R.id.rtv_open);
        RectangleTextView rtv_close=(RectangleTextView)view.findViewById(R.id.rtv_close);
        ivClose.setOnClickListener(new MerchantDialog.OnClickListener());
        rtvOpen.setOnClickListener(new MerchantDialog.OnClickListener());
        rtv_close.setOnClickListener(new MerchantDialog.OnClickListener());
        setContentView(view);
    }
    class  OnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_close:
                    if(l!=null)
                        l.onClose();
                    break;
                case R.id.rtv_close:
                       // Starts Person directly from the context given to the constructor, with no
                       // listener check, and the dialog stays open behind it.
                       Intent intent=new Intent(context, Person.class);
                      context.startActivity(intent);
                   break;
                case R.id.rtv_open:
                    if(l!=null)
                    l.onOpenStore();
                    break;
            }
        }
    }
    public interface OnMerchantDialogClickListener{
        void onOpenStore();
        void onClose();
        void onMemberCenter();
    }
}
