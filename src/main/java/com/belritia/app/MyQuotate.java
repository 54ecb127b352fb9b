/*
 * Hosts three quotation-list fragments in one frame, switched by a bottom radio group, and lets
 * the user search the current tab by date. The starting tab comes from the index extra, which
 * defaults to 1. Each fragment is added on its first visit, as tracked by the isSlect flags, and
 * is only shown on later visits after hideFragments has hidden all three. The date icon opens a
 * picker whose result is formatted and passed to searchInTab for whichever tab is checked.
 */
package com.belritia.app;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.ActivityCollector;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.Calendar;

public class MyQuotate extends FragmentActivity implements View.OnClickListener {
	
	private ImageView ivDate;
	private RadioGroup radioGroup;
	private MyQuotateFrg1 f1;
	private MyQuotateFrg2 f2;
	private MyQuotateFrg3 f3;
	private Intent intent;
	private RadioButton radio2;
	/**
	 * Becomes true once tab 2 or 3 is shown or a search runs. Only after that does revisiting tab
	 * 1 warn when its list is empty.
	 */
	private boolean toastEmptyTab1 = false;
	/**
	 * Whether each fragment has been added to the frame. While false, the next visit adds a fresh
	 * instance.
	 */
	private boolean isSlect1 = false;
	private boolean isSlect2 = false;
	private boolean isSlect3 = false;
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null keeps the framework from restoring earlier fragments, so init always starts
		// from new, unadded ones.
		super.onCreate(null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_quotate_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		// Registered here and removed again in onDestroy.
		ActivityCollector.addActivity(this);
		radioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
		ivDate = (ImageView) findViewById(R.id.iv_date);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		ivDate.setOnClickListener(this);
		intent = getIntent();
		index = intent.getIntExtra("index", 1);
		f1 = new MyQuotateFrg1();
		f2 = new MyQuotateFrg2();
		f3 = new MyQuotateFrg3();
		// The tab is shown before the listener is set, so checking the matching radio button below
		// does not trigger a second setTabSelection.
		setTabSelection(index);
		if (index == 3) {
			radio2.setChecked(true);
		} else if (index == 2) {
			radioGroup.check(R.id.radio1);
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
					case R.id.radio2:
						setTabSelection(3);
						break;
				}

			}
		});

	}
	
	private void setTabSelection(int index) {
		// Every call hides all three fragments first, so afterwards only the chosen one is shown.
		hideFragments();
		switch (index) {
			case 1:
				if (isSlect1) {
					getSupportFragmentManager().beginTransaction().show(f1)
							.commit();
					if (toastEmptyTab1) {
						// getInfos_All yields a count here, and 0 means the tab's list is empty.
						if (f1.getInfos_All() == 0) {
							ToastUtil.showMsg(this, "没有报价记录哦");
						}
					}
				} else {
					// A fresh instance replaces the one built in init before it is first added.
					f1 = new MyQuotateFrg1();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.framelayout, f1).commit();
					isSlect1 = true;
				}
				break;
			case 2:
				if (isSlect2) {
					getSupportFragmentManager().beginTransaction().show(f2)
							.commit();
					if (f2.getInfos_All() == 0) {
						ToastUtil.showMsg(this, "没有报价记录哦");
					}
				} else {
					f2 = new MyQuotateFrg2();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.framelayout, f2).commit();
					isSlect2 = true;
				}
				toastEmptyTab1 = true;
				break;
			case 3:
				if (isSlect3) {
					getSupportFragmentManager().beginTransaction().show(f3)
							.commit();
					if (f3.getInfos_All() == 0) {
						ToastUtil.showMsg(this, "没有报价记录哦");
					}
				} else {
					f3 = new MyQuotateFrg3();
					getSupportFragmentManager().beginTransaction()
							.add(R.id.framelayout, f3).commit();
					isSlect3 = true;
				}
				toastEmptyTab1 = true;
				break;
		}
	}
	
	private void hideFragments() {
		// Each hide is its own transaction, committed before the show or add that follows.
		getSupportFragmentManager().beginTransaction().hide(f1).commit();
		getSupportFragmentManager().beginTransaction().hide(f2).commit();
		getSupportFragmentManager().beginTransaction().hide(f3).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.iv_date:
			// The picker opens on today's date.
			Calendar ca = Calendar.getInstance();
			int year = ca.get(Calendar.YEAR);
		    int month = ca.get(Calendar.MONTH);
		    int day = ca.get(Calendar.DAY_OF_MONTH);
		    new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
		            new DatePickerDialog.OnDateSetListener() {
		                @Override
		                public void onDateSet(DatePicker dp, int year,
		                                      int monthOfYear, int dayOfMonth) {
		                	String month, day;
		                	// DatePicker months are 0-based, so 1 is added, and month and day are
		                	// zero-padded. Picking 5 March gives monthOfYear 2, so the date
		                	// becomes 03-05 and the year is passed separately.
		                	if((monthOfYear + 1) < 10) {
		                		month = "0" + (monthOfYear + 1);
		                	} else {
		                		month = String.valueOf(monthOfYear + 1);
		                	}
		                	if (dayOfMonth < 10) {
		                		day = "0" + dayOfMonth;
		                	} else {
		                		day = String.valueOf(dayOfMonth);
		                	}
		                	
		                	// The search goes to the tab whose radio button is checked.
		                	switch(radioGroup.getCheckedRadioButtonId()) {
							case R.id.radio0:
								searchInTab(1, String.valueOf(year), month + "-" + day);
								break;
							case R.id.radio1:
								searchInTab(2, String.valueOf(year), month + "-" + day);
								break;
							case R.id.radio2:
								searchInTab(3, String.valueOf(year), month + "-" + day);
								break;
							}
		                }
		            }, year, month, day)
		            .show();
			break;
		}
	}
	
	private void searchInTab(int index, String year, String date) {
		hideFragments();
		switch (index) {
			case 1:
				// An existing fragment runs the search itself and is then shown. Otherwise a new
				// one gets the search through its arguments under isSearch, year and date.
				if (f1 != null) {
					f1.search(year, date);
					getSupportFragmentManager().beginTransaction().show(f1).commit();
				} else {
					f1 = new MyQuotateFrg1();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isSearch", true);
					bundle.putString("year", year);
					bundle.putString("date", date);
					f1.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().add(R.id.framelayout, f1).commit();
				}
				toastEmptyTab1 = true;
				break;
			case 2:
				if (f2 != null) {
					f2.search(year, date);
					getSupportFragmentManager().beginTransaction().show(f2).commit();
				} else {
					f2 = new MyQuotateFrg2();
					Bundle bundle1 = new Bundle();
					bundle1.putBoolean("isSearch", true);
					bundle1.putString("year", year);
					bundle1.putString("date", date);
					f2.setArguments(bundle1);
					getSupportFragmentManager().beginTransaction().add(R.id.framelayout, f2).commit();
				}
				toastEmptyTab1 = true;
				break;
			case 3:
				if (f3 != null) {
					f3.search(year, date);
					getSupportFragmentManager().beginTransaction().show(f3).commit();
				} else {
					f3 = new MyQuotateFrg3();
					Bundle bundle1 = new Bundle();
					bundle1.putBoolean("isSearch", true);
					bundle1.putString("year", year);
					bundle1.putString("date", date);
					f3.setArguments(bundle1);
					getSupportFragmentManager().beginTransaction().add(R.id.framelayout, f3).commit();
				}
				toastEmptyTab1 = true;
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityCollector.removeActivity(this);
	}
	
}
