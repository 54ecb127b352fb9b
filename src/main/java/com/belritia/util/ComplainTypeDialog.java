/*
 * Shows a dialog with two complaint reasons and passes the tapped one to a ComplainTypeListener as
 * a numeric type plus its text. The listener must be set before a tap, since onClick calls it
 * without a null check.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belritia.app.R;

/**
 * 投诉类型Dialog
 */
public class ComplainTypeDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ComplainTypeListener l;

    public ComplainTypeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ComplainTypeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * A null argument is ignored, so an earlier listener stays in place.
     */
    public void setComplainTypeListener(ComplainTypeListener l) {
        if (l != null) {
            this.l = l;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.complain_type_dialog_layout, null);
        TextView tvSellRefuseReimburse = (TextView) view.findViewById(R.id.tv_sell_refuse_reimburse);
        TextView tvSellRefuseGoods = (TextView) view.findViewById(R.id.tv_sell_refuse_goods);

        tvSellRefuseReimburse.setOnClickListener(this);
        tvSellRefuseGoods.setOnClickListener(this);

        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Refused after-sale return maps to type 2 and refused refund to type 1; taps on any other
        // view do nothing.
        switch (v.getId()) {
            case R.id.tv_sell_refuse_goods:     //卖家拒绝处理售后退货   type为2
                l.getType(2, "卖家拒绝处理售后退货");
                break;
            case R.id.tv_sell_refuse_reimburse:     //卖家拒绝处理退款     type为1
                l.getType(1, "卖家拒绝处理退款");
                break;
        }
    }

    public interface ComplainTypeListener {
        void getType(int type, String reason);
    }
}
