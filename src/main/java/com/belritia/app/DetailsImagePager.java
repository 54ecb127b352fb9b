/*
 * Full-screen image browser. One page view is inflated per URL in the info extra; each page loads
 * its image and closes the activity when tapped. The pages go to a ViewPager, and a counter such
 * as 3/5 shows the current position.
 */
package com.belritia.app;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.BaseDetailsPagerAdapter;
import com.belritia.httputil.HttpUtil;

import java.util.ArrayList;

/**
 * 大图浏览："info" 为图片地址列表，从第 "index" 张开始左右翻看；"isAuth" 时标明已认证。点图片返回。
 */
public class DetailsImagePager extends BasePublish {
	private TextView mCurrent;
	private ArrayList<String> urls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details_image_pager_layout);
		// The info extra must be present, since the loop below iterates over it without a null
		// check.
		urls = getIntent().getStringArrayListExtra("info");
		int index = getIntent().getIntExtra("index", 0);
		mCurrent = (TextView) findViewById(R.id.tv_images_current);
		findViewById(R.id.tv_auth).setVisibility(getIntent().getBooleanExtra("isAuth", false) ? View.VISIBLE : View.GONE);
		ArrayList<View> pageViews = new ArrayList<View>();
		for (String url : urls) {
			View v = getLayoutInflater().inflate(R.layout.details_list_item_layout, null);
			ImageView image = (ImageView) v.findViewById(R.id.details_pic1);
			HttpUtil.setImageViewPicture(getApplicationContext(), url, image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
			pageViews.add(v);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new BaseDetailsPagerAdapter(pageViews));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mCurrent.setText((position + 1) + "/" + urls.size());
			}
		});
		// The counter is set here because selecting the page that is already current, such as
		// index 0, fires no page-selected event. For example, index 2 of 5 URLs shows 3/5.
		viewPager.setCurrentItem(index);
		mCurrent.setText((index + 1) + "/" + urls.size());
	}
}
