/*
 * Lets the user pick a freight template by swapping one of two template-list fragments into the
 * R.id.list container. The intent's "type" extra chooses the start list. Type 1 opens the
 * logistics list and type 2 the service list, both with the radio group hidden. Any other value
 * opens the logistics list and keeps the radio group for switching. The manage button flips an
 * edit mode and broadcasts the new state over EventBus.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belritia.evenbus.TemplateManageEven;
import com.belritia.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择物流模板时所调用的页面.
 */

public class FreightTemplate extends FragmentActivity {

	private TextView tvChoose;
	private Button btManage;
	private RadioGroup rgGroup; 
	
	
	/**
	 * Starts false; each manage click flips it and posts the new value.
	 */
	private boolean isManage;
	private Intent intent;
	private int type;
	private boolean fromFlag;

	
	private FragmentManager mFM = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.freight_template_layout);
		StringUtil.setColor(FreightTemplate.this, getResources().getColor(R.color.title_background_color));
		init();
		
	}

	private void init(){
		tvChoose = (TextView)findViewById(R.id.tv_choose);
		btManage = (Button)findViewById(R.id.bt_manage);
		rgGroup = (RadioGroup)findViewById(R.id.rg_radioGroup);
		intent = getIntent();
		// A missing "type" extra reads as 0 and takes the default branch.
		type = intent.getIntExtra("type", 0);
		fromFlag = intent.getBooleanExtra("fromFlag", false);
		if (type == 1) {
			tvChoose.setVisibility(View.VISIBLE);
			// Hiding the radio group locks the page to the list chosen by type, since the radio
			// buttons are the only way to switch.
			rgGroup.setVisibility(View.GONE);
			change1();
		}else if (type == 2) {
			tvChoose.setVisibility(View.VISIBLE);
			rgGroup.setVisibility(View.GONE);
			change2();
		}else {
			// 默认显示
			change1();
		}
	}
	
	/**
	 * Dispatches clicks by view id for the return button, the two radio buttons and the manage
	 * button; other ids do nothing.
	 */
	public void onAction(View v){
		switch (v.getId()) {
			case R.id.btn_return:
				finish();
				break;
			case R.id.radioButton_details:
				change1();
				break;
			case R.id.radioButton_comment:
				change2();
				break;
			case R.id.bt_manage:
				// The label always names the next action: "Done" while managing, "Manage"
				// otherwise. Every toggle posts a TemplateManageEven carrying the new state.
				if (isManage) {
					isManage = false;
					btManage.setText("管理");
					EventBus.getDefault().post(new TemplateManageEven(isManage));
				}else{
					btManage.setText("完成");
					isManage = true;
					EventBus.getDefault().post(new TemplateManageEven(isManage));
				}				
				break;
		}
	}
	
	/**
	 * Each call builds a new fragment and replaces the current one, so switching tabs drops the
	 * earlier list's state. The fromFlag extra is passed on through its arguments.
	 */
	private void change1(){
		Fragment f = new LogisticsTemplateListFragment();
		if (mFM == null) {
			mFM = getSupportFragmentManager();
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromFlag", fromFlag);
		f.setArguments(bundle);
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.list, f);
		ft.commit();
	}

	/**
	 * Mirrors change1 for the service template list, with the same lazily cached manager and
	 * fromFlag argument.
	 */
	public void change2(){
		Fragment f = new ServiceTemplateListFragment();
		if (mFM == null) {
			mFM = getSupportFragmentManager();
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("fromFlag", fromFlag);
		f.setArguments(bundle);
		FragmentTransaction ft = mFM.beginTransaction();
		ft.replace(R.id.list, f);
		ft.commit();
	}
}
