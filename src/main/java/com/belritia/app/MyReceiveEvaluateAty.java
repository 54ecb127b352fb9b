/*
 * Hosts three review fragments in one container and switches between them with a bottom radio
 * group. init picks up the three fragments the fragment manager restored by tag, or creates them
 * and adds all three in one transaction with the second and third hidden. Changing tabs only hides
 * and shows those fragments, so each one stays added while it is off screen.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

/**
 * 我收到的评价
 */

public class MyReceiveEvaluateAty extends FragmentActivity {
    private RadioGroup radioGroup;

    //声明三个Fragment对象
    private BuyerGoodFrg frg1;
    private BuyerMediumFrg frg2;
    private BuyerNegativeFrg frg3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_receive_evaluate_aty);
        StringUtil.setColor(MyReceiveEvaluateAty.this, getResources().getColor(R.color.title_background_color));

        init();
        listener();
    }

    private void listener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the three radio buttons to tab numbers 1 to 3; any other id leaves the
                // current tab as it is.
                switch (checkedId) {
                    case R.id.radio0:
                        setTabSelection(1);
                        break;
                    case R.id.radio1:
                        setTabSelection(2);
                        break;
                    case R.id.radio2:
                        setTabSelection(3);
                        break;
                }
            }
        });
    }

    /**
     * Takes a View so it can be used as a click handler; only the return button is handled, and it
     * closes the activity.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    private void init() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);

        // After a recreation the fragment manager has re-added the fragments under these tags, so
        // looking them up avoids adding a second copy of each.
        frg1 = (BuyerGoodFrg) getSupportFragmentManager().findFragmentByTag("frg1");
        frg2 = (BuyerMediumFrg) getSupportFragmentManager().findFragmentByTag("frg2");
        frg3 = (BuyerNegativeFrg) getSupportFragmentManager().findFragmentByTag("frg3");
        // Reuse happens only when all three are found; if any one is missing, all three are
        // created fresh and added.
        boolean restored = frg1 != null && frg2 != null && frg3 != null;
        if (!restored) {
            frg1 = new BuyerGoodFrg();
            frg2 = new BuyerMediumFrg();
            frg3 = new BuyerNegativeFrg();
        }

        // Selects the first tab, which hides the other two and shows frg1, whether the fragments
        // were restored or newly created.
        setTabSelection(1);

        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout, frg1, "frg1")
                    .add(R.id.framelayout, frg2, "frg2").add(R.id.framelayout, frg3, "frg3")
                    .hide(frg2).hide(frg3)
                    .commit();
        }
    }

    /**
     * After init all three fields are set, so the show branch is the one that runs; the add
     * branches would put an untagged fragment into the container.
     */
    private void setTabSelection(int index) {
        hideFragments();
        switch (index) {
            case 1:
                if (frg1 != null) {
                    getSupportFragmentManager().beginTransaction().show(frg1).commit();
                } else {
                    frg1 = new BuyerGoodFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, frg1).commit();
                }
                break;
            case 2:
                if (frg2 != null) {
                    getSupportFragmentManager().beginTransaction().show(frg2).commit();
                } else {
                    frg2 = new BuyerMediumFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, frg2).commit();
                }
                break;
            case 3:
                if (frg3 != null) {
                    getSupportFragmentManager().beginTransaction().show(frg3).commit();
                } else {
                    frg3 = new BuyerNegativeFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, frg3).commit();
                }
                break;
        }
    }

    /**
     * Uses one transaction per fragment, and needs all three fields set before it is called.
     */
    private void hideFragments() {
        getSupportFragmentManager().beginTransaction().hide(frg1).commit();
        getSupportFragmentManager().beginTransaction().hide(frg2).commit();
        getSupportFragmentManager().beginTransaction().hide(frg3).commit();
    }
}
