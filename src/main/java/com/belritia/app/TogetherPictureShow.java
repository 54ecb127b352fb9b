/*
 * Shows a grid of image URLs passed in the starting intent under "img", with the nickname from
 * "userName" as the title. The cell height is worked out from the screen width before the adapter
 * is built, and tapping a cell opens the full-image pager at that position.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belritia.adapter.FaBuDetailAdapter;

import java.util.ArrayList;

public class TogetherPictureShow extends BaseList implements View.OnClickListener{
	private GridView partner_gridview;
	private ArrayList<String> imgurlList;
	private Intent intent;
	private FaBuDetailAdapter mAdapter;
	private String nick;
	private TextView tNick;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.together_picture_show_layout);
		init();
	}

	private void init() {
		partner_gridview = (GridView) findViewById(R.id.partner_gridview);
		tNick=(TextView) findViewById(R.id.title);
		intent=getIntent();
		imgurlList=intent.getStringArrayListExtra("img");
		nick=intent.getStringExtra("userName");
		tNick.setText(nick);
		// Must run before the adapter is created, because it sets the height value passed to the
		// adapter.
		getPicXiangSu();
		mAdapter = new FaBuDetailAdapter(TogetherPictureShow.this,imgurlList, height);
		partner_gridview.setAdapter(mAdapter);
		partner_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The pager gets the whole URL list plus the tapped position, so it can open on
				// that image.
				intent=new Intent(TogetherPictureShow.this,DetailsImagePager.class);
				intent.putStringArrayListExtra("info", imgurlList);
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			this.finish();
			break;

		default:
			break;
		}

	}
	
	@SuppressWarnings("deprecation")
	private void getPicXiangSu()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		float density = getResources().getDisplayMetrics().density;
		int widthDp= (int)(width / density + 0.5f);
		// Converts the pixel width to dp with rounding, subtracts 48 and splits the rest into
		// four; for example 1080 px at density 3 gives 360 dp and a height of (360 - 48) / 4 = 78.
		height = (widthDp - 48) / 4;
	}
}
