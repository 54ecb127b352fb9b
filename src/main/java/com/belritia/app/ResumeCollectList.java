/*
 * Hosts two resume-collection fragments in one container and switches between them with a radio
 * group. init reuses fragments the manager restored by tag, and otherwise adds both at once,
 * hiding one according to the isFromHireManageList extra. Each tab change hides both fragments and
 * shows the chosen one, so each fragment keeps its state across switches.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

public class ResumeCollectList extends FragmentActivity {
    private RadioGroup radioGroup; // 导航栏
    private RadioButton radio2 = null;
    private ResumeCollectFrg1 resumeCollectFrg1;
    private ResumeCollectFrg2 resumeCollectFrg2;
    private boolean isFromHireManageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.resume_collect_aty);
        StringUtil.setColor(this,getResources().getColor(R.color.title_background_color));
        init();
    }
    private void init() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        isFromHireManageList=getIntent().getBooleanExtra("isFromHireManageList", false);
        
        // After recreation the fragment manager restores fragments by tag, so looking them up
        // first avoids adding second copies.
        resumeCollectFrg1 = (ResumeCollectFrg1) getSupportFragmentManager().findFragmentByTag("resumeCollectFrg1");
        resumeCollectFrg2 = (ResumeCollectFrg2) getSupportFragmentManager().findFragmentByTag("resumeCollectFrg2");
        // If either is missing, both are recreated and added together under the same tags looked
        // up above.
        if (resumeCollectFrg1 == null || resumeCollectFrg2 == null) {
        resumeCollectFrg1 = new ResumeCollectFrg1();
        resumeCollectFrg2 = new ResumeCollectFrg2();
        if(isFromHireManageList){//简历库
            // Checked before the change listener is registered, so this does not call
            // setTabSelection; the transaction below hides the first fragment directly.
            radio2.setChecked(true);
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout_resume_collect, resumeCollectFrg1, "resumeCollectFrg1")
            .add(R.id.framelayout_resume_collect, resumeCollectFrg2, "resumeCollectFrg2").hide(resumeCollectFrg1).commit();
        }else{//人才库
            getSupportFragmentManager().beginTransaction().add(R.id.framelayout_resume_collect, resumeCollectFrg1, "resumeCollectFrg1")
            .add(R.id.framelayout_resume_collect, resumeCollectFrg2, "resumeCollectFrg2").hide(resumeCollectFrg2).commit();
        }
        }
        // Radio ids map to tab indexes: radio1 to 1 and radio2 to 2.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                case R.id.radio1:
                    setTabSelection(1);
                    break;
                case R.id.radio2:
                    setTabSelection(2);
                    break;
                default:
                    break;
                }
            }
        });
    }
    /**
     * Only btn_return is handled; it closes the activity.
     */
    public void onAction(View view) {
        switch (view.getId()) {
        case R.id.btn_return:
            finish();
            break;
        }
    }
    
    /**
     * Hides both fragments, then shows the one for index; after init both fields are non-null, so
     * the chosen fragment is shown rather than added.
     */
    private void setTabSelection(int index) {
        hideFragments();
        switch (index) {
        case 1:
            if (resumeCollectFrg1 != null) {
                getSupportFragmentManager().beginTransaction().show(resumeCollectFrg1).commit();
            } else {
                resumeCollectFrg1 = new ResumeCollectFrg1();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.framelayout_resume_collect, resumeCollectFrg1).commit();
            }
            break;
        case 2:
            if (resumeCollectFrg2 != null) {
                getSupportFragmentManager().beginTransaction().show(resumeCollectFrg2).commit();
            } else {
                resumeCollectFrg2 = new ResumeCollectFrg2();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.framelayout_resume_collect, resumeCollectFrg2).commit();
            }
            break;
        }
    }
    
    /**
     * Uses two separate transactions, and both fragments must be non-null, which holds once init
     * has run.
     */
    private void hideFragments() {
        getSupportFragmentManager().beginTransaction().hide(resumeCollectFrg1).commit();
        getSupportFragmentManager().beginTransaction().hide(resumeCollectFrg2).commit();
    }
}
