/*
 * First-run guide. init inflates one page per entry in guideImages, puts the image on it, and
 * shows the start button only on the last page. Tapping that button opens GoblinVoice and finishes
 * the guide. The pages, together with handler, are given to a GuidePageAdapter set on the
 * ViewPager.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.GuidePageAdapter;

import java.util.ArrayList;

/**
 * 首次启动的引导页：滑到最后一页点击“立即体验”进入主界面
 */
public class GuideActivity extends BasePublish {
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	private GuidePageAdapter adapter;
	// 引导页图片
	private int[] guideImages = { R.drawable.ic_launcher, R.drawable.brand_main_logo, R.drawable.ic_launcher };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the fullscreen flag and the no-title feature are applied before setContentView,
		// which requestWindowFeature requires.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_layout);
		init();
	}

	private void init() {
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		for (int i = 0; i < guideImages.length; i++) {
			View view = inflater.inflate(R.layout.guide_page_item, null);
			ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
			ivGuide.setImageResource(guideImages[i]);
			Button btnStart = (Button) view.findViewById(R.id.btn_experience);
			// 只有最后一页显示进入按钮
			if (i == guideImages.length - 1) {
				btnStart.setVisibility(View.VISIBLE);
				btnStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GuideActivity.this, GoblinVoice.class);
						startActivity(intent);
						finish();
					}
				});
			} else {
				btnStart.setVisibility(View.GONE);
			}
			pageViews.add(view);
		}
		adapter = new GuidePageAdapter(pageViews, handler);
		viewPager.setAdapter(adapter);
	}
}
