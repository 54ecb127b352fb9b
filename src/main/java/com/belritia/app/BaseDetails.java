/*
 * Builds image carousels on a ViewPager from a list of picture URLs, for the activities that
 * extend this class. Each showPic variant sizes the pager and inflates one page per URL (three
 * URLs per page in showPics). It loads each URL through HttpUtil and hands the pages to a
 * BaseDetailsPagerAdapter. Tapping an image calls enterDetails, which opens DetailsImagePager at
 * that image. The inner PointChangeListener reads the shared fields pageViews, pointViews,
 * picUrlListss and tvImagesCurrent, so whichever showPic call set them last decides what the dot
 * row and the "n/total" counter show.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.BaseDetailsPagerAdapter;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * 加载图片
 *
 */
public class BaseDetails extends BasePublish {
	/**
	 * Holds the dot most recently created in the dot loop; every dot is also stored in pointViews.
	 */
	private ImageView imageView;
	/**
	 * One indicator dot per page; only the showPic overload that takes a pointGroup and no counter
	 * fills it, and the page listener skips dot updates while it is null or empty.
	 */
	private ImageView[] pointViews;
	private BaseDetailsPagerAdapter adapter;
    /**
     * Pages of the current carousel, rebuilt on every showPic call; its size is the modulus used
     * when picking the selected dot.
     */
    private ArrayList<View> pageViews;
    private Intent intent;
    /**
     * Set only by the four-argument showPic; the listener writes the page counter here.
     */
    private TextView tvImagesCurrent;
    /**
     * Also set only by the four-argument showPic; while it is null the listener leaves the counter
     * text alone.
     */
    private ArrayList<String> picUrlListss;
    /**
     * Filled by getDetailsPic at the start of each showPic variant.
     */
    private Bitmap bitmap;
 	@Override
	public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);	
 		StringUtil.StopNM(this);
	}
 	
 	

	/**
	 * Counter variant: pages are built as in the other variants, but no dots are added to
	 * pointGroup. The counter view is stored instead so the listener can write position+1 over the
	 * total; for example, page index 2 of 5 shows "3/5".
	 */
	public void showPic(ViewPager viewPager, ViewGroup pointGroup,
			final ArrayList<String> picUrlLists, TextView tvImagesCurrent) {
		getDetailsPic();
		this.tvImagesCurrent = tvImagesCurrent;
		picUrlListss = picUrlLists;
		// The cast requires the pager's parent to be a LinearLayout; any other parent type throws
		// ClassCastException here.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		int widthPixels = mDisplayMetrics.widthPixels; 
		int heightPixels= mDisplayMetrics.heightPixels;
		// StringUtil.getTopImageHeight derives the pager height from the screen height; the width
		// is left as the layout gives it.
		linearParams.height = StringUtil.getTopImageHeight(heightPixels);
		viewPager.setLayoutParams(linearParams);	
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < picUrlLists.size(); i++) {
			final String url = picUrlLists.get(i);
			// Each URL gets its own page, inflated from the same single-image item layout.
			View v1 = inflater.inflate(R.layout.details_list_item_layout, null);
			ImageView view1 = (ImageView)v1.findViewById(R.id.details_pic1);
			if(i < picUrlLists.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), url, view1);
				// Copied into a final local so each click listener captures its own position
				// rather than the changing loop variable.
				final int index = i;
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);
					}
				});
			}
			pageViews.add(v1);
		}
		// A new adapter replaces any earlier one, so calling showPic again discards the previous
		// pages.
		adapter = new BaseDetailsPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PointChangeListener());
	}
	
	/**
	 * Dot variant: it builds the same pages, then adds one dot per page to pointGroup with the
	 * first dot selected.
	 */
	public void showPic(ViewPager viewPager, ViewGroup pointGroup,
			final ArrayList<String> picUrlLists) {
		getDetailsPic();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		int widthPixels = mDisplayMetrics.widthPixels; 
		int heightPixels= mDisplayMetrics.heightPixels;
		linearParams.height = StringUtil.getTopImageHeight(heightPixels);
		viewPager.setLayoutParams(linearParams);	
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < picUrlLists.size(); i++) {
			final String url = picUrlLists.get(i);
			View v1 = inflater.inflate(R.layout.details_list_item_layout, null);
			ImageView view1 = (ImageView)v1.findViewById(R.id.details_pic1);
			if(i < picUrlLists.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), url, view1);
				final int index = i;
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);
					}
				});
			}
			pageViews.add(v1);
		}
		adapter = new BaseDetailsPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		// Sized to the page count, so an empty URL list adds no dots and the listener skips dot
		// updates.
		pointViews = new ImageView[pageViews.size()];
		for(int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Gives each dot a 10 px horizontal gap on both sides.
			lp.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(lp);
			pointViews[i] = imageView;
			// The pager starts on page 0, so dot 0 starts selected; later changes go through
			// setImageBackground.
			if(i == 0) {
				pointViews[i].setBackgroundResource(R.drawable.pic_select_bg);
			} else {
				pointViews[i].setBackgroundResource(R.drawable.pic_normal_bg);
			}
			pointGroup.addView(pointViews[i]);
		}
		viewPager.setOnPageChangeListener(new PointChangeListener());
	}
	
	/**
	 * For a pager inside a RelativeLayout; the cast below throws ClassCastException for any other
	 * parent. It adds no dots or counter, but the listener still acts on whatever pointViews and
	 * picUrlListss hold from earlier calls.
	 */
	public void showPic1(ViewPager viewPager, 
			final ArrayList<String> picUrlLists) {
		getDetailsPic();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		int widthPixels = mDisplayMetrics.widthPixels; 
		int heightPixels= mDisplayMetrics.heightPixels;
		linearParams.height = StringUtil.getTopImageHeight(heightPixels);
		viewPager.setLayoutParams(linearParams);	
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < picUrlLists.size(); i++) {
			final String url = picUrlLists.get(i);
			View v1 = inflater.inflate(R.layout.details_list_item_layout, null);
			ImageView view1 = (ImageView)v1.findViewById(R.id.details_pic1);
			if(i < picUrlLists.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), url, view1);
				final int index = i;
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);
					}
				});
			}
			pageViews.add(v1);
		}
		adapter = new BaseDetailsPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PointChangeListener());
	}
	
	/**
	 * Square pager: the height is set to the screen width, so a 1080 px wide screen gives a 1080
	 * px tall pager.
	 */
	public void showPic2(ViewPager viewPager,
			final ArrayList<String> picUrlLists) {
		getDetailsPic();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		int widthPixels = mDisplayMetrics.widthPixels; 
		int heightPixels= mDisplayMetrics.heightPixels;
		linearParams.height = widthPixels;
		viewPager.setLayoutParams(linearParams);	
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Caps the page count at four: 7 URLs give 4 pages, and 3 give 3. A tap still passes the
		// full list, so DetailsImagePager receives every URL.
		int lenght = 4;
		if(picUrlLists.size() <= 4){
			lenght = picUrlLists.size();
		}
		for (int i = 0; i < lenght; i++) {
			final String url = picUrlLists.get(i);
			View v1 = inflater.inflate(R.layout.details_list_item_layout, null);
			ImageView view1 = (ImageView)v1.findViewById(R.id.details_pic1);
			if(i < picUrlLists.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), url, view1);
				final int index = i;
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);
					}
				});
			}
			pageViews.add(v1);
		}
		adapter = new BaseDetailsPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PointChangeListener());
	}
	
	/**
	 * Sets no height and no page listener; it reapplies the pager's existing layout params
	 * unchanged.
	 */
	public void showPic(ViewPager viewPager,
			final ArrayList<String> picUrlLists) {
		getDetailsPic();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		viewPager.setLayoutParams(linearParams);	
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < picUrlLists.size(); i++) {
			final String url = picUrlLists.get(i);
			View v1 = inflater.inflate(R.layout.details_list_item_layout, null);
			ImageView view1 = (ImageView)v1.findViewById(R.id.details_pic1);
			if(i < picUrlLists.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), url, view1);
				final int index = i;
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);						
					}
				});
			}
			pageViews.add(v1);
		}
		adapter = new BaseDetailsPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
	}
	
	/**
	 * Three images per page at a fixed height of 350 px.
	 */
	public void showPics(ViewPager viewPager,
			final ArrayList<String> picUrlLists) {
		getDetailsPic();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
		linearParams.height = 350;
		viewPager.setLayoutParams(linearParams);	
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// The body advances i itself as well as the loop step, so each pass consumes up to three
		// URLs. With 5 URLs, pass one shows 0, 1 and 2 and the step moves to 3. Pass two shows 3
		// and 4, hides view3, and ends the loop at 6.
		for (int i = 0; i < picUrlLists.size(); i++) {
			final String url = picUrlLists.get(i);
			View v1 = inflater.inflate(R.layout.details_list_item_layout_2, null);		
			ImageView view1 = (ImageView)v1.findViewById(R.id.details_pic1);
			ImageView view2 = (ImageView)v1.findViewById(R.id.details_pic2);
			ImageView view3 = (ImageView)v1.findViewById(R.id.details_pic3);
			if(i < picUrlLists.size()) {
				HttpUtil.setImageViewPicture(getApplicationContext(), url, view1);
				final int index = i;
				view1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);
					}
				});
				// Moves to the next URL for the second slot.
				i++;
			}
			if(i < picUrlLists.size()){
				HttpUtil.setImageViewPicture(getApplicationContext(), picUrlLists.get(i), view2);
				final int index = i;
				view2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);						
					}
				});
				i++;
			}else{
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.GONE);
			}
			// No increment here: the loop step moves i to the first URL of the next page.
			if(i < picUrlLists.size()){
				final int index = i;
				view3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterDetails(picUrlLists, index);						
					}
				});
				HttpUtil.setImageViewPicture(getApplicationContext(), picUrlLists.get(i), view3);
			}else{
				view3.setVisibility(View.GONE);
			}
			pageViews.add(v1);
		}
		adapter = new BaseDetailsPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PointChangeListener());
	}
	
	/**
	 * The extras "info" and "index" carry the whole URL list and the tapped position, so the
	 * viewer can open at that image with all images available.
	 */
	private void enterDetails(ArrayList<String> picUrlLists, int index) {
		intent = new Intent(this, DetailsImagePager.class);
		intent.putStringArrayListExtra("info", picUrlLists);
		intent.putExtra("index", index);
		startActivity(intent);
	}
	
	/**
	 * Decodes the details_img_bg resource into the bitmap field through the stream-based
	 * BitmapDrawable constructor.
	 */
	private void getDetailsPic(){
		// 获取资源图片  
        InputStream is = getResources().openRawResource(R.drawable.details_img_bg);  
        BitmapDrawable bmpDraw = new BitmapDrawable(is);  
        bitmap = bmpDraw.getBitmap();  
	}
	
	/**
	 * Keeps the dots and the counter in step with the selected page; the two scroll callbacks do
	 * nothing.
	 */
	class PointChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int position) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			if(pointViews != null && pointViews.length != 0) {
				// The modulo keeps the index within 0..pages-1, so position 5 with 5 pages selects
				// dot 0.
				setImageBackground(position % pageViews.size());
			}
			if(picUrlListss != null){
				// Position is zero-based, so the first page reads "1/N"; N is the size of the list
				// stored by the four-argument showPic.
				tvImagesCurrent.setText((position + 1) + "/" + picUrlListss.size());
			}
		}
		/**
		 * Gives exactly one dot the selected background and resets all the others, so the previous
		 * selection is cleared without being tracked.
		 */
		private void setImageBackground(int selectItems) {
			for(int i = 0; i < pointViews.length; i++) {
				if(i == selectItems) {
					pointViews[i].setBackgroundResource(R.drawable.pic_select_bg);
				} else {
					pointViews[i].setBackgroundResource(R.drawable.pic_normal_bg);
				}
			}
		}
	}
}
