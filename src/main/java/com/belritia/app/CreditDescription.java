/*
 * Shows the credit description page, with a back button and a service link that opens WebActivity.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belritia.util.StringUtil;

public class CreditDescription extends BasePublish {
    private Intent intent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.credit_description_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                CreditDescription.this.finish();
                break;
            case R.id.tv_service:
                intent = new Intent(CreditDescription.this, WebActivity.class);
                // Passes help as the int 1 for WebActivity to read.
                intent.putExtra("help", 1);
                startActivity(intent);
                break;
        }
    }
}
