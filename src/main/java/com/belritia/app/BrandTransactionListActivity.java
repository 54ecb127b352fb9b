/*
 * Hosts two list fragments in one frame layout and switches between them with a radio group,
 * hiding one and showing or lazily adding the other. Fragments are first looked up by the tags
 * "transfer" and "want", so instances the fragment manager restored are reused rather than added
 * again. The current tab, kept in type, decides which fragment the search button toggles.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

/**
 * 品牌交易列表
 */

public class BrandTransactionListActivity extends FragmentActivity {
    private RadioGroup mRadioGroup;
    private BrandTransferListFrg brandTransferListFrg;
    private BrandWantListFrg brandWantListFrg;
    /**
     * 1 for the transfer tab, 2 for the want tab; starts at 1 to match the fragment shown by init.
     */
    private int type = 1;
    /**
     * One flag for both tabs, so after switching tabs the next search click sends the opposite of
     * the last value sent to either fragment.
     */
    private boolean isShow;
    /**
     * Read from the stored user info in init.
     */
    private int userId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_transaction_list_layout);
        StringUtil.setColor(this, this.getResources().getColor(
                R.color.title_background_color));
        init();
    }

    private void init() {
        userId = StringUtil.getUserInfo(BrandTransactionListActivity.this).getUserId();
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
        // Looking up by tag keeps a restored fragment from being added a second time after
        // recreation.
        brandTransferListFrg = (BrandTransferListFrg) getSupportFragmentManager().findFragmentByTag("transfer");
        // The want fragment stays null until tab 2 is first selected, when setTabSelection creates
        // it.
        brandWantListFrg = (BrandWantListFrg) getSupportFragmentManager().findFragmentByTag("want");
        if (brandTransferListFrg == null) {
            brandTransferListFrg = new BrandTransferListFrg();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, brandTransferListFrg, "transfer").commit();
        }
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.radioButton_1:
                        type = 1;
                        setTabSelection(1);
                        break;
                    case R.id.radioButton_2:
                        type = 2;

                        setTabSelection(2);
                        break;
                }

            }
        });
    }

    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.tv_search:
                // type becomes 2 only in the radio listener, which then runs setTabSelection(2),
                // so the want fragment exists in the else branch.
                if (type == 1) {
                    if (isShow) {
                        isShow = false;
                        brandTransferListFrg.setSearch(isShow);
                    } else {
                        isShow = true;
                        brandTransferListFrg.setSearch(isShow);
                    }
                } else {

                    if (isShow) {
                        isShow = false;
                        brandWantListFrg.setSearch(isShow);
                    } else {
                        isShow = true;
                        brandWantListFrg.setSearch(isShow);
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * Each hide, show and add is committed as its own transaction.
     */
    private void setTabSelection(int index) {
        switch (index) {
            case 1:
                if (brandTransferListFrg == null) {
                    brandTransferListFrg = new BrandTransferListFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, brandTransferListFrg, "transfer").commit();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(brandWantListFrg).commit();
                    getSupportFragmentManager().beginTransaction().show(brandTransferListFrg).commit();
                }
                break;
            case 2:
                // Hides the transfer fragment before adding or showing the want fragment so only
                // one list is visible in the frame.
                getSupportFragmentManager().beginTransaction().hide(brandTransferListFrg).commit();

                if (brandWantListFrg == null) {
                    brandWantListFrg = new BrandWantListFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, brandWantListFrg, "want").commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(brandWantListFrg).commit();
                }
                break;
        }
    }
}
