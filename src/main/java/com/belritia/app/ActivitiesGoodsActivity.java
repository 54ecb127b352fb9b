/*
 * Shows a store's marketing activities in three swipeable tabs. The pager builds each page through
 * ActivitiesGoodsFragment.getInstance with status position + 1 (tab 0 gives 1, tab 2 gives 3) and
 * the "storeId" extra, and TabLayout takes its labels from getPageTitle.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * 店铺营销活动（"storeId" 店铺）：报名中 / 进行中 / 已结束 三页，每页一个 ActivitiesGoodsFragment（status 1、2、3）。
 */
public class ActivitiesGoodsActivity extends BasePublish {
	private static final String[] TITLES = { "报名中", "进行中", "已结束" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activities_goods_layout);
		final String storeId = getIntent().getStringExtra("storeId");
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
		// state; neighbouring pages stay started.
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return ActivitiesGoodsFragment.getInstance(position + 1, storeId);
			}

			@Override
			public int getCount() {
				// The page count follows TITLES, so each added title adds a page whose status is
				// its index plus one.
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}
}
