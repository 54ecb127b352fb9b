/*
 * Hosts two tabs, the user's refund requests and returned-goods requests, as fragments in one
 * frame layout, and a bottom radio group switches between them by hiding one and showing the
 * other.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;

public class MyApplyRefundOrGoodsAty extends FragmentActivity {

	private RadioGroup radioGroup;
	private MyApplyRefundFrg frg1;
	private MyApplyReturnedGoodsFrg frg2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apply_refund_orgoods_aty);
		StringUtil.setColor(MyApplyRefundOrGoodsAty.this, getResources()
				.getColor(R.color.title_background_color));
		init();
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			break;
		}
	}

	private void init() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);

		// Looking the fragments up by tag lets a re-created activity reuse the instances the
		// fragment manager already holds instead of adding them twice.
		frg1 = (MyApplyRefundFrg) getSupportFragmentManager().findFragmentByTag("frg1");
		frg2 = (MyApplyReturnedGoodsFrg) getSupportFragmentManager().findFragmentByTag("frg2");

		if (frg1 == null && frg2 == null) {
			frg1 = new MyApplyRefundFrg();
			frg2 = new MyApplyReturnedGoodsFrg();

			// Both fragments are added once and the second is hidden, so the refund tab is the one
			// visible at start.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.framelayout, frg1, "frg1").add(R.id.framelayout, frg2, "frg2")
					.hide(frg2).commit();
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio0:
					setTabSelection(1);
					break;
				case R.id.radio1:
					setTabSelection(2);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Index 1 is the refund tab and 2 is the returned-goods tab. Both are hidden first, then the
	 * chosen one is shown, or added untagged if its field is null.
	 */
	private void setTabSelection(int index) {
		hideFragments();
		switch (index) {
		case 1:
			if (frg1 != null) {
				getSupportFragmentManager().beginTransaction().show(frg1)
						.commit();
			} else {
				frg1 = new MyApplyRefundFrg();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.framelayout, frg1).commit();
			}
			;
			break;
		case 2:
			if (frg2 != null) {
				getSupportFragmentManager().beginTransaction().show(frg2)
						.commit();
			} else {
				frg2 = new MyApplyReturnedGoodsFrg();
				getSupportFragmentManager().beginTransaction()
						.add(R.id.framelayout, frg2).commit();
			}
			;
			break;
		default:
			break;
		}
	}

	/**
	 * Each hide is committed as its own transaction.
	 */
	private void hideFragments() {
		getSupportFragmentManager().beginTransaction().hide(frg1).commit();
		getSupportFragmentManager().beginTransaction().hide(frg2).commit();
	}

}
