/*
 * Hosts three collection lists as fragments stacked in one container and switches between them
 * with a radio group. Only one is shown at a time. A single edit button toggles edit mode for
 * whichever tab is checked, and each fragment has its own flag. Changing tabs clears edit mode on
 * all three and resets the button label.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

public class Collect extends FragmentActivity implements View.OnClickListener{
    private TextView mEdit;
    private ImageView mReturn;
    private MyCollectFrg myCollectFrg;
    private MyGoodsCollectFrg myGoodsCollectFrg;
    private MyStoreCollectFrg myStoreCollectFrg;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1,mRadioButton2,mRadioButton3;
    /**
     * One flag per fragment, each true while that fragment is in edit mode; the button label
     * follows the flag of the checked tab.
     */
    private boolean isEditMyCollectFrg=false,isEditMyGoodsCollectFrg=false,isEditMyStoreCollectFrg=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collect_layout);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }
    private void init(){
        mEdit=(TextView)findViewById(R.id.btn_edit);
        mReturn=(ImageView) findViewById(R.id.btn_return);

        mRadioGroup=(RadioGroup)findViewById(R.id.rg_radioGroup);
        mRadioButton1=(RadioButton)findViewById(R.id.radioButton_1);
        mRadioButton2=(RadioButton)findViewById(R.id.radioButton_2);
        mRadioButton3=(RadioButton)findViewById(R.id.radioButton_3);
        //初始化所有Fragment，并隐藏
        myCollectFrg=(MyCollectFrg)getSupportFragmentManager().findFragmentByTag("collect");
        myGoodsCollectFrg=(MyGoodsCollectFrg)getSupportFragmentManager().findFragmentByTag("goods");
        myStoreCollectFrg=(MyStoreCollectFrg)getSupportFragmentManager().findFragmentByTag("store");
        if(myCollectFrg==null||myGoodsCollectFrg==null||myStoreCollectFrg==null){
        myCollectFrg=new MyCollectFrg();
        myGoodsCollectFrg=new MyGoodsCollectFrg();
        myStoreCollectFrg=new MyStoreCollectFrg();
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout,myCollectFrg,"collect").add
                (R.id.framelayout,myGoodsCollectFrg,"goods").add(R.id.framelayout,myStoreCollectFrg,"store").hide
                (myGoodsCollectFrg)
                .hide(myStoreCollectFrg).commit();
        }

        mEdit.setOnClickListener(this);
        mReturn.setOnClickListener(this);

        // The radio buttons also report clicks here, but no case in onClick matches their ids.
        // Switching tabs is handled by the checked-change listener below.
        mRadioButton1.setOnClickListener(this);
        mRadioButton2.setOnClickListener(this);
        mRadioButton3.setOnClickListener(this);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_1:
                        setTabSelection(1);
                        break;
                    case R.id.radioButton_2:
                        setTabSelection(2);
                        break;
                    case R.id.radioButton_3:
                        setTabSelection(3);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_edit:
                // Toggles only the checked tab's fragment. The first press turns edit mode on and
                // the label becomes "完成"; the next press turns it off and restores "编辑".
                if(mRadioGroup.getCheckedRadioButtonId() ==R.id.radioButton_1) {
                    if (myCollectFrg != null && !isEditMyCollectFrg) {
                        myCollectFrg.upDataAdapter(true);//编辑只要一个按钮控制三个Frg，单独控制每个frg的编辑状态
                        isEditMyCollectFrg=true;
                        mEdit.setText("完成");
                    }else if(myCollectFrg != null && isEditMyCollectFrg){
                        myCollectFrg.upDataAdapter(false);
                        isEditMyCollectFrg=false;
                        mEdit.setText("编辑");
                    }
                }else if(mRadioGroup.getCheckedRadioButtonId() ==R.id.radioButton_2) {
                        if (myGoodsCollectFrg != null&&!isEditMyGoodsCollectFrg) {
                            myGoodsCollectFrg.upDataAdapter(true);
                            isEditMyGoodsCollectFrg=true;
                            mEdit.setText("完成");
                        }else if(myGoodsCollectFrg != null&&isEditMyGoodsCollectFrg){
                            myGoodsCollectFrg.upDataAdapter(false);
                            isEditMyGoodsCollectFrg=false;
                            mEdit.setText("编辑");
                        }
                }else if(mRadioGroup.getCheckedRadioButtonId() ==R.id.radioButton_3) {
                        if (myStoreCollectFrg != null&&!isEditMyStoreCollectFrg) {
                            myStoreCollectFrg.upDataAdapter(true);
                            isEditMyStoreCollectFrg=true;
                            mEdit.setText("完成");
                        }else if(myStoreCollectFrg != null&&isEditMyStoreCollectFrg){
                            myStoreCollectFrg.upDataAdapter(false);
                            isEditMyStoreCollectFrg=false;
                            mEdit.setText("编辑");
                        }
                }
                break;
            case R.id.btn_return:
                finish();
                break;
        }
    }
    //1.我的作为1  2.购物作为2 3.店铺作为3
    private void setTabSelection(int where) {
        // All three are hidden and all edit modes reset before the chosen one is shown. A tab left
        // in edit mode therefore comes back in normal mode.
        hideFragments();//Fragment前显示隐藏
        //清空所有Adapter的编辑状态
        myCollectFrg.upDataAdapter(false);
        myGoodsCollectFrg.upDataAdapter(false);
        myStoreCollectFrg.upDataAdapter(false);
        isEditMyCollectFrg=false;//重置其编辑状态
        isEditMyGoodsCollectFrg=false;
        isEditMyStoreCollectFrg=false;
        mEdit.setText("编辑");
        switch (where) {
            case 1:
                // 如果Fragment为空，则创建一个并添加到界面上
                if (myCollectFrg == null) {
                    myCollectFrg = new MyCollectFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, myCollectFrg).commit();
                }else{
                    getSupportFragmentManager().beginTransaction().show(myCollectFrg).commit();//如果已存在，直接显示
                }
                break;
            case 2:
                // 如果Fragment为空，则创建一个并添加到界面上
                if (myGoodsCollectFrg == null) {
                    myGoodsCollectFrg = new MyGoodsCollectFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, myGoodsCollectFrg).commit();
                }else{
                    getSupportFragmentManager().beginTransaction().show(myGoodsCollectFrg).commit();//如果已存在，直接显示
                }
                break;
            case 3:
                // 如果Fragment为空，则创建一个并添加到界面上
                if (myStoreCollectFrg == null) {
                    myStoreCollectFrg = new MyStoreCollectFrg();
                    getSupportFragmentManager().beginTransaction().add(R.id.framelayout, myStoreCollectFrg).commit();
                }else{
                    getSupportFragmentManager().beginTransaction().show(myStoreCollectFrg).commit();//如果已存在，直接显示
                }
                break;
        }
    }
    //隐藏所有的Fragment
    private void hideFragments() {
        // Each hide is its own committed transaction. Commits run in the order made, so these
        // hides apply before the show committed afterwards in setTabSelection.
        getSupportFragmentManager().beginTransaction().hide(myCollectFrg).commit();
        getSupportFragmentManager().beginTransaction().hide(myGoodsCollectFrg).commit();
        getSupportFragmentManager().beginTransaction().hide(myStoreCollectFrg).commit();
    }
}
