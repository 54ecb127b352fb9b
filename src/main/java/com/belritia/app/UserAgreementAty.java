/*
 * Shows the user agreement layout with the title bar color applied, and closes itself when the
 * return button is tapped.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.belritia.util.StringUtil;

//用户协议
public class UserAgreementAty extends BasePublish{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_agreement_aty);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
    }

    //点击返回事件
    public void onAction(View view){
        // Any other view routed to onAction is ignored.
        if (R.id.btn_return == view.getId()) {
            finish();
        }
    }
}
