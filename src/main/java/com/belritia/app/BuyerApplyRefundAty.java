/*
 * Hosts two refund-list fragments in one container, switched by a two-button radio group, plus a
 * filter dialog. init reuses fragments found by tag or creates both, adds them and hides the
 * second, so the first list shows at start. Checking a radio button hides both fragments and shows
 * the matching one. When the filter dialog reports a reason, expound is stored and a new fragment
 * with isFiltrate true is added for whichever tab is checked, carrying the chosen value in its
 * arguments.
 */
package com.belritia.app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.FiltrateDialog;
import com.belritia.util.StringUtil;

/*
* 买家申请退款
* */
public class BuyerApplyRefundAty extends FragmentActivity implements FiltrateDialog.FiltrateDialogListener{
    private BuyerApplyRefundFrg1 frg1;
    private BuyerApplyRefundFrg2 frg2;
    private RadioGroup radioGroup;
    private FiltrateDialog fDialog;// 筛选弹出菜单
    /**
     * The filter value passed to fragments as "expound". It stays -1 until a dialog choice sets
     * it.
     */
    private int expound=-1;
    /**
     * Screen width in pixels, used to size the filter dialog.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.buyer_apply_refund_aty);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    private void init() {
        radioGroup=(RadioGroup)findViewById(R.id.rg_bottom);
        // After a recreate, the fragment manager may already hold the tagged fragments, so they
        // are looked up first instead of adding second copies.
        frg1=(BuyerApplyRefundFrg1)getSupportFragmentManager().findFragmentByTag("frg1");
        frg2=(BuyerApplyRefundFrg2)getSupportFragmentManager().findFragmentByTag("frg2");
        // If either tag is missing, both fragments are built anew and added.
        if(frg1==null||frg2==null){
        frg1=new BuyerApplyRefundFrg1();
        Bundle bundle =new Bundle();
        bundle.putInt("expound",expound);
        bundle.putBoolean("isFiltrate",false);
        frg1.setArguments(bundle);
        frg2=new BuyerApplyRefundFrg2();
        Bundle bundle1 =new Bundle();
        bundle1.putInt("expound",expound);
        bundle.putBoolean("isFiltrate",false);
        frg2.setArguments(bundle1);
        // Both fragments go into the same container. Hiding frg2 in the same commit leaves frg1
        // visible as the first tab.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.framelayout,frg1,"frg1")
                .add(R.id.framelayout,frg2,"frg2").hide(frg2)
                .commit();
        }
        //监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio0 maps to tab 1 and radio1 to tab 2. Any other id is ignored.
                switch (checkedId){
                    case R.id.radio0:
                        setTabSelection(1);
                        break;
                    case R.id.radio1:
                        setTabSelection(2);
                        break;
                }
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored so onAction can size the dialog without measuring again.
        screenWidth = dm.widthPixels;
    }

    public void onAction(View view){
        switch (view.getId()){
            case R.id.btn_return:
                finish();
                break;
            case R.id.iv_filtrate:
                // A new dialog is built on each tap. Its listener is attached only after show().
                fDialog = new FiltrateDialog(BuyerApplyRefundAty.this, R.style.PopupDialog);
                fDialog.setCancelable(true);
                fDialog.getWindow().setWindowAnimations(R.style.mystyle);
                fDialog.getWindow().setGravity(Gravity.BOTTOM);
                fDialog.show();
                // The width is the screen width minus 75 pixels, so a 1080-pixel screen gives
                // 1005. The height wraps the content.
                fDialog.getWindow().setLayout(screenWidth-75, ViewGroup.LayoutParams.WRAP_CONTENT);
                fDialog.setFiltrateDialogListener(BuyerApplyRefundAty.this);
                break;
        }
    }


    private void setTabSelection(int index) {
        // Both fragments are hidden first, so only the chosen tab stays visible.
        hideFragments();
        switch (index) {
            case 1:
                if (frg1 != null) {
                    getSupportFragmentManager().beginTransaction()
                            .show(frg1)
                            .commit();
                }else {
                    // This branch builds an unfiltered fragment only when the field is null.
                    frg1 = new BuyerApplyRefundFrg1();
                    Bundle bundle = new Bundle();
                    bundle.putInt("expound", expound);
                    bundle.putBoolean("isFiltrate", false);
                    frg1.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.framelayout, frg1)
                            .commit();
                }
                break;
            case 2:
                if (frg2 != null) {
                    getSupportFragmentManager().beginTransaction()
                            .show(frg2)
                            .commit();
                }else {
                    frg2 = new BuyerApplyRefundFrg2();
                    Bundle bundle = new Bundle();
                    bundle.putInt("expound", expound);
                    bundle.putBoolean("isFiltrate", false);
                    frg2.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.framelayout, frg2)
                            .commit();
                }
                break;
        }


    }
    private void setFilteredTabSelection() {
        hideFragments();
        // The tab to rebuild comes from the checked button. With no button checked, index stays -1
        // and nothing is added after the hide.
        int radioButtonId=radioGroup.getCheckedRadioButtonId();
        int index=-1;
        if (radioButtonId==R.id.radio0){
            index=1;
        }else if (radioButtonId==R.id.radio1){
            index=2;
        }
        switch (index) {
            case 1:
                // A new instance is made on every filter choice, carrying the latest expound and
                // isFiltrate true. The field now points at it, so later tab switches show and hide
                // this one.
                frg1 = new BuyerApplyRefundFrg1();
                Bundle bundle = new Bundle();
                bundle.putInt("expound", expound);
                bundle.putBoolean("isFiltrate", true);
                frg1.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.framelayout, frg1, "frg1")
                        .commit();
                break;
            case 2:
                frg2 = new BuyerApplyRefundFrg2();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("expound", expound);
                bundle1.putBoolean("isFiltrate", true);
                frg2.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.framelayout, frg2, "frg2")
                        .commit();
                break;
        }


    }
    private void hideFragments() {
        // Each hide is its own transaction. Both fields must be non-null here, and init sets them
        // as a pair.
        getSupportFragmentManager().beginTransaction().hide(frg1).commit();
        getSupportFragmentManager().beginTransaction().hide(frg2).commit();
    }

    @Override
    public void onCancel() {
        // Closes the dialog without changing expound or the lists.
        if (fDialog != null) {
            fDialog.cancel();
        }
    }

    /**
     * Each of the five reason callbacks does the same steps in order: store the value, close the
     * dialog, then rebuild the checked tab filtered by it.
     */
    @Override
    public void onNotReceived(int expound) {
        this.expound = expound;
        if (fDialog != null) {
            fDialog.cancel();
        }
        setFilteredTabSelection();
    }

    @Override
    public void onAgreed(int expound) {
        this.expound = expound;
        if (fDialog != null) {
            fDialog.cancel();
        }
        setFilteredTabSelection();
    }

    @Override
    public void onQualityProblem(int expound) {
        this.expound = expound;
        if (fDialog != null) {
            fDialog.cancel();
        }
        setFilteredTabSelection();
    }

    @Override
    public void onNoReasonReturn(int expound) {
        this.expound = expound;
        if (fDialog != null) {
            fDialog.cancel();
        }
        setFilteredTabSelection();
    }

    @Override
    public void onOther(int expound) {
        this.expound = expound;
        if (fDialog != null) {
            fDialog.cancel();
        }
        setFilteredTabSelection();
    }
}
