package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

/**
 *
 * 邀请面试列表
 *
 */
public class JobOfferInformList extends FragmentActivity {
    private RadioGroup radioGroup;
    private JobOfferInformUntreatedFrg jobOfferInformUntreatedFrg;
    private JobOfferInformAgreementFrg jobOfferInformAgreementFrg;
    private JobOfferInformDisagreeFrg jobOfferInformDisagreeFrg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_job_offer_inform);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init(){
        radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
        jobOfferInformUntreatedFrg = (JobOfferInformUntreatedFrg) getSupportFragmentManager().findFragmentByTag("untreated");
        jobOfferInformAgreementFrg = (JobOfferInformAgreementFrg) getSupportFragmentManager().findFragmentByTag("agreement");
        jobOfferInformDisagreeFrg = (JobOfferInformDisagreeFrg) getSupportFragmentManager().findFragmentByTag("disagree");
        if (jobOfferInformUntreatedFrg == null || jobOfferInformAgreementFrg == null || jobOfferInformDisagreeFrg == null) {
        jobOfferInformUntreatedFrg = new JobOfferInformUntreatedFrg();
        jobOfferInformAgreementFrg = new JobOfferInformAgreementFrg();
        jobOfferInformDisagreeFrg = new JobOfferInformDisagreeFrg();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.framelayouto_offer_inform, jobOfferInformUntreatedFrg, "untreated")
                .add(R.id.framelayouto_offer_inform, jobOfferInformAgreementFrg, "agreement")
                .add(R.id.framelayouto_offer_inform, jobOfferInformDisagreeFrg, "disagree")
                .hide(jobOfferInformAgreementFrg)
                .hide(jobOfferInformDisagreeFrg)
                .commit();
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        setTabSelection(1);
                        break;
                    case R.id.radio2:
                        setTabSelection(2);
                        break;
                    case R.id.radio3:
                        setTabSelection(3);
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
            default:
                break;
        }
    }

    private void setTabSelection(int index) {
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments();
        switch (index) {
            case 1:
                if (jobOfferInformUntreatedFrg != null) {
                    getSupportFragmentManager().beginTransaction().show(jobOfferInformUntreatedFrg).commit();
                } else {
                    jobOfferInformUntreatedFrg = new JobOfferInformUntreatedFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayouto_offer_inform, jobOfferInformUntreatedFrg).commit();
                }
                break;
            case 2:
                if (jobOfferInformAgreementFrg != null) {
                    getSupportFragmentManager().beginTransaction().show(jobOfferInformAgreementFrg).commit();
                } else {
                    jobOfferInformAgreementFrg = new JobOfferInformAgreementFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayouto_offer_inform, jobOfferInformAgreementFrg).commit();
                }
                break;
            case 3:
                if (jobOfferInformDisagreeFrg != null) {
                    getSupportFragmentManager().beginTransaction().show(jobOfferInformDisagreeFrg).commit();
                } else {
                    jobOfferInformDisagreeFrg = new JobOfferInformDisagreeFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayouto_offer_inform, jobOfferInformDisagreeFrg).commit();
                }
                break;
        }
    }


    private void hideFragments(){
        getSupportFragmentManager().beginTransaction().hide(jobOfferInformUntreatedFrg).commit();
        getSupportFragmentManager().beginTransaction().hide(jobOfferInformAgreementFrg).commit();
        getSupportFragmentManager().beginTransaction().hide(jobOfferInformDisagreeFrg).commit();
    }

}
