/*
 * Shows two complaint lists in one screen, switching between them with a radio group. Both
 * fragments share the container R.id.framelayout and are switched by hiding and showing them,
 * never by replacing. Each is found again by a tag equal to its class name, so when the activity
 * is recreated it reuses the fragments the FragmentManager restored instead of adding copies. init
 * must run before any tab change, because setTabSelection and hideFragments need both fragment
 * fields to be set.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;
import com.belritia.util.WaitProgressDialog;

/**
 * 
 *    我的投诉
 */
public class MyComplaint extends FragmentActivity {

	private RadioGroup mRadioGroup;
	private AlreadyComplainFrg mAlreadyComplainFrg;  //已投诉
	private BeComplainedFrg mBeComplainedFrg;		 //被投诉
	
	private WaitProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_complaint_layout);
		StringUtil.setColor(this,
				this.getResources().getColor(R.color.title_background_color));
		init();
	}
	
	/**
	 * Runs once from onCreate, after setContentView, because the radio group and the fragment
	 * container must already exist in the inflated layout.
	 */
	private void init(){
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
		dialog = new WaitProgressDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		// The tag lookup returns the fragments kept from a previous instance of this activity; on
		// a first launch both lookups return null.
		mAlreadyComplainFrg = (AlreadyComplainFrg) getSupportFragmentManager()
			.findFragmentByTag(AlreadyComplainFrg.class.getName());
		mBeComplainedFrg = (BeComplainedFrg) getSupportFragmentManager()
			.findFragmentByTag(BeComplainedFrg.class.getName());
		
		// New fragments are made only when a lookup fails. Both are added to the same container in
		// one commit, with the second one hidden, so the "already complained" list is what appears
		// first.
		if (mAlreadyComplainFrg == null || mBeComplainedFrg == null) {
			mAlreadyComplainFrg = new AlreadyComplainFrg();
			mBeComplainedFrg = new BeComplainedFrg();
			getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.framelayout, mAlreadyComplainFrg, AlreadyComplainFrg.class.getName())
				.add(R.id.framelayout, mBeComplainedFrg, BeComplainedFrg.class.getName())
				.hide(mBeComplainedFrg)
				.commit();
		}
		
		// Any checked id other than the two tab buttons is ignored, so the fragments stay as they
		// are.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_already_complain:  // 选中已投诉
					setTabSelection(1);
					break;
				case R.id.rb_be_complained:  	// 选中被投诉
					setTabSelection(2);
					break;
				}
			}
		});
	}
	
	/**
	 * 显示不同内容
	 * @param index
	 */
	private void setTabSelection(int index){
		// Hiding both fragments first means only the chosen one is visible afterwards. Index 1
		// shows the "already complained" list and index 2 shows the "complained against" list.
		hideFragments();
		switch(index){
		
		case 1:
			if (mAlreadyComplainFrg != null) {
				getSupportFragmentManager()
				.beginTransaction()
				.show(mAlreadyComplainFrg)
				.commit();
			} else {
				// This path only runs if the field is null. The fragment is added without a tag,
				// so the lookup in init will not find it later.
				mAlreadyComplainFrg = new AlreadyComplainFrg();
				getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.framelayout, mAlreadyComplainFrg)
				.commit();
			}
			break;
		case 2:
			if (mBeComplainedFrg != null) {
				getSupportFragmentManager()
				.beginTransaction()
				.show(mBeComplainedFrg)
				.commit();
			} else {
				mBeComplainedFrg = new BeComplainedFrg();
				getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.framelayout, mBeComplainedFrg)
				.commit();
			}
			break;
		}
	}
	
	/**
	 * 隐藏全部Fragment
	 */
	private void hideFragments(){
		// Both fragments are hidden in two separate transactions. hide needs both fields to be
		// non-null, and init makes sure of that.
		getSupportFragmentManager()
		.beginTransaction()
		.hide(mAlreadyComplainFrg)
		.commit();
		getSupportFragmentManager()
		.beginTransaction()
		.hide(mBeComplainedFrg)
		.commit();
	}
	
	/**
	 * Only the return button does anything here. It closes the screen, and every other view id is
	 * ignored.
	 */
	public void onAction(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_return:
			finish();
			break;
			
		default:
			break;
		}
	}

}
