/*
 * Shows fund records in two tabs, expense and income, each held in a fragment under a fixed tag
 * ("2" for expense, "1" for income). init finds fragments that already exist, picks the starting
 * tab, and calls setTabSelection. setTabSelection hides every known fragment, then shows or adds
 * the chosen one in a single transaction. The analysis button passes the current tab type to
 * FundsAnalysis.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belritia.util.StringUtil;

/**
 * 
 * 资金明细第一层activity
 *
 */
public class MoneyDetails extends BasePublish implements View.OnClickListener {

	private Intent intent;
	
	private RadioButton mRadio0,mRadio1;
	
	/**
	 * The tab index used by setTabSelection is type minus 1.
	 */
	private int type = 1; // （1.支出记录 2.收入记录）
	
	// Fragment 管理器
	private FragmentManager fragmentManager;

	// 收入明细fragment
	private FragmentFundsIncom frIncom;
	// 支出明细fragment
	private FragmentFundsExpend frExpend;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.money_details_layout);
		StringUtil.setColor(MoneyDetails.this,getResources().getColor(R.color.title_background_color));
		init();
	}
	
	private void init(){
		RadioGroup mRadioGroup = (RadioGroup)findViewById(R.id.rg_bottom);
		mRadio0 = (RadioButton)findViewById(R.id.radio0);
		mRadio1 = (RadioButton)findViewById(R.id.radio1);
		
		fragmentManager = getFragmentManager();
		// After the activity is recreated, the fragment manager may still hold fragments from
		// before; finding them by tag prevents duplicates from being added.
		frExpend = (FragmentFundsExpend) fragmentManager.findFragmentByTag("2");
		frIncom = (FragmentFundsIncom) fragmentManager.findFragmentByTag("1");
		// 根据传入的参数选中对应的tab
		mRadioGroup.clearCheck();
		// Example: when the extra is true, type becomes 2 and setTabSelection(1) opens the income
		// tab; otherwise type 1 opens expense.
		if(getIntent().getBooleanExtra("isMessageDetailsListAty", false)){
			mRadio1.setChecked(true);
			type = 2;
		}else{
			mRadio0.setChecked(true);
			type = 1;
		}
		// A restored fragment that is still visible overrides the tab chosen from the intent
		// extra.
		if (frIncom != null && !frIncom.isHidden()) {
			type = 2;
		} else if (frExpend != null && !frExpend.isHidden()) {
			type = 1;
		}
		mRadio0.setOnClickListener(this);
		mRadio1.setOnClickListener(this);
		setTabSelection(type - 1);
	}
	
	public void onAction(View v){
		switch (v.getId()) {
		//返回
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio0:
			type = 1;
			setTabSelection(0);
			break;
		case R.id.radio1:
			type = 2;
			setTabSelection(1);
			break;
        //资金分析
		case R.id.tv_analysis:
			intent = new Intent(MoneyDetails.this,FundsAnalysis.class);
			// Passes the tab currently shown: 1 for expense, 2 for income.
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @param index
	 *            (0,1)
	 */
	@SuppressLint("NewApi")
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
		// 支出明细
		case 0:
			if (frExpend == null) {
				// 如果为空，则创建一个并添加到界面上
				frExpend = new FragmentFundsExpend();
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.add(frExpend, "2"); // 绑定Fragment
				// The fragment is created only once; later visits to the tab just show it again.
				transaction.add(R.id.id_content, frExpend, "2");
			} else {
				transaction.show(frExpend);
			}
			break;
		// 收入明细
		case 1:
			if (frIncom == null) {
				// 如果为空，则创建一个并添加到界面上
				frIncom = new FragmentFundsIncom();
				FragmentManager fm = getFragmentManager();
				FragmentTransaction fragmentTransaction = fm.beginTransaction();
				fragmentTransaction.add(frIncom, "1"); // 绑定Fragment
				transaction.add(R.id.id_content, frIncom, "1");
			} else {
				transaction.show(frIncom);
			}
			break;
		}
		// commitAllowingStateLoss allows the commit even after the activity state has been saved,
		// where commit would throw.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有的Fragment。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	@SuppressLint("NewApi")
	private void hideFragments(FragmentTransaction transaction) {
		if (frIncom != null) {
			transaction.hide(frIncom);
		}
		if (frExpend != null) {
			transaction.hide(frExpend);
		}
	}
}
