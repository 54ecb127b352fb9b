/*
 * Hosts three money tabs, UseMoney, Wangbi and Cash, and passes each the "use" extra it received;
 * the first two also get "wangbi". A radio group switches tabs by tag. initTab must run before
 * init, because init reads tabHost and isRecharge, which initTab sets. When isRecharge is false,
 * the Cash tab is shown first.
 */
package com.belritia.app;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class ChargeOrCash extends TabActivity {
	TabHost tabHost;
	private RadioGroup tab_all;
	private RadioButton mMoney4;
	
	private boolean baozheng, isRecharge;
	private int wangbi;
	private String use;
	
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.charge_or_cash_layout);
		initTab();
		init();
	}
	
	private void init(){
		BelriTiaApplication.getInstance_2().addActivity(this);
		tab_all = (RadioGroup) findViewById(R.id.type_group);
		mMoney4 = (RadioButton) findViewById(R.id.money4);
		if (!isRecharge) {
			mMoney4.setChecked(true);
			tabHost.setCurrentTabByTag("money4");
		}
			
		// These tags must match the ones given to the tabs in initTab.
		tab_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId) {
				case R.id.money1:
					tabHost.setCurrentTabByTag("money1");
					break;
				case R.id.money2:
					tabHost.setCurrentTabByTag("money2");
					break;
				case R.id.money4:
					tabHost.setCurrentTabByTag("money4");
					break;
				default:
					break;
				}
			}
		});
	}
	private void initTab() {
		tabHost = getTabHost();
		intent = getIntent();
		isRecharge = intent.getBooleanExtra("isRecharge", false);
		use = intent.getStringExtra("use");
		// -1 is forwarded when the extra is missing.
		wangbi = intent.getIntExtra("wangbi", -1);
		baozheng = intent.getBooleanExtra("baozheng", false);
		tabHost.addTab(tabHost.newTabSpec("money1")
				.setIndicator("money1")
				.setContent(new Intent(this, UseMoney.class).putExtra("use", use).putExtra("wangbi", wangbi)));
		tabHost.addTab(tabHost.newTabSpec("money2")
				.setIndicator("money2")
				.setContent(new Intent(this, Wangbi.class).putExtra("use", use).putExtra("wangbi", wangbi)));
		tabHost.addTab(tabHost.newTabSpec("money4")
				.setIndicator("money4")
				.setContent(new Intent(this, Cash.class).putExtra("use", use)));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events go to the activity of the visible tab.
		return getCurrentActivity().onTouchEvent(event);
	}
	
	/**
	 * Any view that triggers this closes the whole tab host.
	 */
	public void onAction(View v) {
		finish();
	}

}
