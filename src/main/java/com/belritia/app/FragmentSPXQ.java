/*
 * Shows a product's detail text and its pictures, taken from the arguments of the fragment tagged
 * "179521". The text is shown when present and hidden otherwise. For each picture URL a full-width
 * ImageView is added, and the shared image loader fills it. Tapping an image opens
 * DetailsImagePager at that image's position.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FragmentSPXQ extends Fragment {

	private TextView tv;
	private LinearLayout llAddPhotos;
	private String name = null;
	private int width;
	private int height;
	private Bitmap bitmap;
	private LayoutInflater mInflater;
	private Intent intent;
	private ArrayList<String> pictureList;
	private String userId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_spdetail1, null);
		pictureList = new ArrayList<String>();
		tv = (TextView) view.findViewById(R.id.tv_spxq);
		llAddPhotos = (LinearLayout) view
				.findViewById(R.id.add_photo);
		name = getFragmentManager().findFragmentByTag("179521").getArguments()
				.getString("order");
		pictureList = getFragmentManager().findFragmentByTag("179521")
				.getArguments().getStringArrayList("picture");
		userId=getFragmentManager().findFragmentByTag("179521").getArguments().getString("UserId");
		// A null or empty "order" string hides the text view instead of showing a blank line.
		if (name != null && !name.equals("")) {
			tv.setText(name);
		} else {
			tv.setVisibility(View.GONE);
		}
		// One params object is reused for every image: full width, with height following the
		// loaded picture.
		android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < pictureList.size(); i++) {
				ImageView iv=new ImageView(getActivity());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(params);
				BelriTiaApplication.sImageLoader.displayImage(pictureList.get(i),iv,BelriTiaApplication.getImageLoaderOptions());
				// The loop index is copied into a final local so the click listener keeps its own
				// value; tapping the third image sends index 2.
				final int finalI = i;
				iv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						intent=new Intent(getActivity(),DetailsImagePager.class);
						// The whole URL list goes to the pager with the tapped index, so the user
						// can swipe to the other pictures from there.
						intent.putStringArrayListExtra("info",pictureList);
						intent.putExtra("index", finalI);
						startActivity(intent);
					}
				});
				llAddPhotos.addView(iv);
			}
		
		return view;
	}

}
