/*
 * Shows a title-less screen with the sub conversation list layout, passes the title background
 * colour to StringUtil.setColor, and closes when the return button is used.
 */
package com.belritia.developer.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.belritia.app.R;
import com.belritia.util.StringUtil;

public class SubConversationListActivtiy extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sub_conversation_list_activtiy);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        initViews();
        initVariables();
    }

    private void initViews() {
    }

    private void initVariables() {
    }

    /**
     * Only a view with id btn_return is handled, and it finishes the activity; any other view is
     * ignored.
     */
    public void onAction(View view) {
        if (view.getId() == R.id.btn_return) {
            finish();
        }
    }
}
