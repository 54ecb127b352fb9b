/*
 * Hosts a JobApplyNotEvaluateFrg and a JobApplyAlreadyEvaluateFrg stacked in one container and
 * switched by a radio group. init reuses any instances the fragment manager already holds. It
 * creates and adds both fragments only when either one is missing, hiding the second so the first
 * is shown. Each radio change calls setTabSelection, which hides both fragments and then shows the
 * chosen one.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belritia.util.StringUtil;

public class JobApplyEvaluateList extends FragmentActivity {
    private RadioGroup radioGroup;

    private JobApplyNotEvaluateFrg jobApplyNotEvaluateFrg;
    private JobApplyAlreadyEvaluateFrg jobApplyAlreadyEvaluateFrg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_job_apply_evaluate_list);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // getFragments lists the fragments the manager already holds, such as those restored after
        // the activity is recreated. They are picked up here instead of stacking new copies in the
        // container.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof JobApplyNotEvaluateFrg) {
                jobApplyNotEvaluateFrg = (JobApplyNotEvaluateFrg) f;
            } else if (f instanceof JobApplyAlreadyEvaluateFrg) {
                jobApplyAlreadyEvaluateFrg = (JobApplyAlreadyEvaluateFrg) f;
            }
        }
        if (jobApplyNotEvaluateFrg == null || jobApplyAlreadyEvaluateFrg == null) {
            jobApplyNotEvaluateFrg = new JobApplyNotEvaluateFrg();
            jobApplyAlreadyEvaluateFrg = new JobApplyAlreadyEvaluateFrg();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.framelayout_job_evaluate, jobApplyNotEvaluateFrg)
                    .add(R.id.framelayout_job_evaluate, jobApplyAlreadyEvaluateFrg)
                    .hide(jobApplyAlreadyEvaluateFrg).commit();
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // radio1 maps to tab 1 and radio2 to tab 2; any other id does nothing.
                switch (i) {
                    case R.id.radio1:
                        setTabSelection(1);
                        break;
                    case R.id.radio2:
                        setTabSelection(2);
                        break;
                }
            }
        });
    }

    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    /**
     * Hides both fragments, then shows the chosen one, or creates and adds it if its field is
     * null.
     */
    private void setTabSelection(int index) {
        hideFragments();
        switch (index) {
            case 1:
                if (jobApplyNotEvaluateFrg != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().show(jobApplyNotEvaluateFrg).commit();
                } else {
                    jobApplyNotEvaluateFrg = new JobApplyNotEvaluateFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_evaluate, jobApplyNotEvaluateFrg).commit();
                }
                break;
            case 2:
                if (jobApplyAlreadyEvaluateFrg != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction().show(jobApplyAlreadyEvaluateFrg).commit();
                } else {
                    jobApplyAlreadyEvaluateFrg = new JobApplyAlreadyEvaluateFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_evaluate, jobApplyAlreadyEvaluateFrg).commit();
                }
                break;
        }
    }

    //隐藏所有fragment
    private void hideFragments() {
        // Each hide is its own commit. The show committed afterwards in setTabSelection is run
        // after them, because the manager runs transactions in commit order.
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().hide(jobApplyNotEvaluateFrg).commit();
        fm.beginTransaction().hide(jobApplyAlreadyEvaluateFrg).commit();
    }
}
