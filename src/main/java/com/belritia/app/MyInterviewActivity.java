/*
 * Hosts three interview-list fragments in one frame and switches between them with a radio group,
 * keeping all three attached and toggling only which one is shown. On first creation, init adds
 * all three under fixed tags and hides two, choosing the visible one from the isInterview extra.
 * When the activity is recreated, the tags let it pick up the fragments the FragmentManager
 * restored instead of adding copies. After that, each radio change calls setTabSelection, which
 * hides every fragment and then shows the selected one, while onAction handles the return button
 * and the link to the evaluation list.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

public class MyInterviewActivity extends FragmentActivity {
    private RadioGroup radioGroup;
    /**
     * Held so init can pre-check the second tab when the screen is opened with isInterview set.
     */
    private RadioButton radio2 = null;
    /**
     * Read once from the launching Intent; false when the extra is absent, which makes the
     * untreated tab the starting one.
     */
    private boolean isInterview;
    /**
     * These three references are shared by init, setTabSelection and hideFragments; hideFragments
     * uses all three, so they must be set before any tab change.
     */
    private MyInterviewUntreatedFrg myInterviewUntreatedFrg;
    private MyInterviewAgreementFrg myInterviewAgreementFrg;
    private MyInterviewDisagreeFrg myInterviewDisagreeFrg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_interview);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }
    private void init(){
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radio2 = (RadioButton)findViewById(R.id.radio2);
        isInterview = getIntent().getBooleanExtra("isInterview",false);
        // Looks fragments up by the same tags used when adding them, so after recreation the
        // restored instances are reused rather than stacked under new ones.
        myInterviewUntreatedFrg = (MyInterviewUntreatedFrg) getSupportFragmentManager().findFragmentByTag("untreated");
        myInterviewAgreementFrg = (MyInterviewAgreementFrg) getSupportFragmentManager().findFragmentByTag("agreement");
        myInterviewDisagreeFrg = (MyInterviewDisagreeFrg) getSupportFragmentManager().findFragmentByTag("disagree");
        // If any of the three is missing, all three are rebuilt and added together in one
        // transaction, keeping the tags, fields and attached fragments in step.
        if(myInterviewUntreatedFrg == null || myInterviewAgreementFrg == null || myInterviewDisagreeFrg == null){
            myInterviewUntreatedFrg = new MyInterviewUntreatedFrg();
            myInterviewAgreementFrg = new MyInterviewAgreementFrg();
            myInterviewDisagreeFrg = new MyInterviewDisagreeFrg();
            if(isInterview){
                // Checked before the listener below is registered, so this does not call
                // setTabSelection; the transaction itself leaves only the agreement fragment
                // visible.
                radio2.setChecked(true);
                getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_interview,myInterviewUntreatedFrg,"untreated")
                        .add(R.id.framelayout_job_interview,myInterviewAgreementFrg,"agreement")
                        .add(R.id.framelayout_job_interview,myInterviewDisagreeFrg,"disagree").hide(myInterviewUntreatedFrg)
                        .hide(myInterviewDisagreeFrg).commit();
            }else {
                // Default start: the untreated fragment stays visible and the agreement and
                // disagree fragments are hidden.
                getSupportFragmentManager().beginTransaction().add(R.id.framelayout_job_interview,myInterviewUntreatedFrg,"untreated")
                        .add(R.id.framelayout_job_interview,myInterviewAgreementFrg,"agreement")
                        .add(R.id.framelayout_job_interview,myInterviewDisagreeFrg,"disagree").hide(myInterviewAgreementFrg)
                        .hide(myInterviewDisagreeFrg).commit();
            }
        }
        // Registered last, so the pre-check above is not seen; it maps the three radio ids to tab
        // indices 1 to 3 and ignores any other id.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch(i){
                    case R.id.radio1://未处理
                        setTabSelection(1);
                        break;
                    case R.id.radio2://已同意
                        setTabSelection(2);
                        break;
                    case R.id.radio3://不同意
                        setTabSelection(3);
                        break;
                }
            }
        });
    }
    /**
     * Dispatches on the clicked view's id: the return button finishes the activity, the hint text
     * opens JobApplyEvaluateList, and any other id does nothing.
     */
    public void onAction(View v){
        switch (v.getId()) {
            case R.id.btn_return://返回
                finish();
                break;
            case R.id.tv_hint://评价我的面试
                Intent intent = new Intent(this,JobApplyEvaluateList.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * 根据传入的index参数来设置tabs我的面试状态
     * 1,2,3
     * @param index
     *            每个tab页对应的下标。
     */
    private void setTabSelection(int index){
        // 每次选中之前先清楚掉上次的选中状态
        hideFragments();
        // Each branch shows its fragment in its own transaction committed after the three hide
        // transactions; commits run in the order they were posted, so the show takes effect last.
        // An index outside 1 to 3 leaves every fragment hidden.
        switch(index){
            case 1:
                if(myInterviewUntreatedFrg != null){
                    getSupportFragmentManager().beginTransaction().show(myInterviewUntreatedFrg).commit();
                }else{
                    // Fallback when the field is null: the new fragment is added without a tag, so
                    // findFragmentByTag in init would not find it after a recreation.
                    myInterviewUntreatedFrg = new MyInterviewUntreatedFrg();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.framelayout_job_interview, myInterviewUntreatedFrg).commit();
                }
                break;
            case 2:
                if(myInterviewAgreementFrg != null){
                    getSupportFragmentManager().beginTransaction().show(myInterviewAgreementFrg).commit();
                }else{
                    myInterviewAgreementFrg = new MyInterviewAgreementFrg();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.framelayout_job_interview, myInterviewAgreementFrg).commit();
                }
                break;
            case 3:
                if(myInterviewDisagreeFrg != null){
                    getSupportFragmentManager().beginTransaction().show(myInterviewDisagreeFrg).commit();
                }else{
                    myInterviewDisagreeFrg = new MyInterviewDisagreeFrg();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.framelayout_job_interview, myInterviewDisagreeFrg).commit();
                }
                break;
            default:
                break;
        }
    }
    /**
     * 隐藏所有的fargment
     */
    private void hideFragments(){
        // One hide transaction per fragment; hiding a fragment that is already hidden leaves it
        // hidden, so all three can be hidden unconditionally.
        getSupportFragmentManager().beginTransaction().hide(myInterviewUntreatedFrg).commit();
        getSupportFragmentManager().beginTransaction().hide(myInterviewAgreementFrg).commit();
        getSupportFragmentManager().beginTransaction().hide(myInterviewDisagreeFrg).commit();
    }
}
