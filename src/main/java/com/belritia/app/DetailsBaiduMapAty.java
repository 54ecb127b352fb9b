/*
 * Shows a carpool route's two endpoints on a map. point reads a latitude and longitude pair from
 * string intent extras. A marker is added for each pair that is present, and the map is fitted to
 * a bounds box built from those markers. The MapView is passed the activity's pause, resume and
 * destroy callbacks.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * 拼车路线地图：在地图上标出出发地（"lat"/"lon"）和目的地（"lat2"/"lon2"）。
 */
public class DetailsBaiduMapAty extends BasePublish {
	private MapView mMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.details_baidu_map_layout);
		mMapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap baiduMap = mMapView.getMap();
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		LatLng start = point("lat", "lon");
		LatLng end = point("lat2", "lon2");
		if (start != null) {
			baiduMap.addOverlay(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
			bounds.include(start);
		}
		if (end != null) {
			baiduMap.addOverlay(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
			bounds.include(end);
		}
		// The camera is moved only when at least one marker was added; with a single point, the
		// bounds box has zero size around that spot.
		if (start != null || end != null) {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
		}
	}

	private LatLng point(String latKey, String lonKey) {
		String lat = getIntent().getStringExtra(latKey);
		String lon = getIntent().getStringExtra(lonKey);
		// A missing or empty coordinate returns null, so that endpoint is skipped. A non-numeric
		// string makes parseDouble throw NumberFormatException.
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
			return null;
		}
		return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
}
