/*
 * Marks one address on a Baidu map. When both "lat" and "lon" extras are non-empty, they are
 * parsed and the marker is placed at once, with "areaText" as the label. Otherwise the "addres"
 * text is geocoded within "city", and onGetGeoCodeResult places the marker. show clears earlier
 * overlays, adds the marker and centres the map on it at zoom 16. onPause, onResume and onDestroy
 * forward to the MapView's matching lifecycle calls.
 */
package com.belritia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belritia.util.ToastUtil;

/**
 * 在地图上标出一个地址：有 "lat"/"lon" 时直接标出（"areaText" 为地址文字），
 * 否则按 "city" 和 "addres" 地理编码后标出。
 */
public class AddressGeoCoder extends BasePublish implements OnGetGeoCoderResultListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch;
	private TextView mAddress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.address_geocoder_layout);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mAddress = (TextView) findViewById(R.id.tv_address);
		String lat = getIntent().getStringExtra("lat");
		String lon = getIntent().getStringExtra("lon");
		// Both coordinates are needed; if only one is present, the address is geocoded instead.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
			mAddress.setText(getIntent().getStringExtra("areaText"));
			// Double.parseDouble throws NumberFormatException when an extra is not a number.
			show(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)));
		} else {
			String address = getIntent().getStringExtra("addres");
			mAddress.setText(address);
			// The GeoCoder is created only on this path, which is why onDestroy checks it for null
			// before destroying it.
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(this);
			mSearch.geocode(new GeoCodeOption().city(getIntent().getStringExtra("city")).address(address));
		}
	}

	public void onAction(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	private void show(LatLng point) {
		// Clearing first keeps the map to a single marker.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(point)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_dw)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build()));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result, or any error code other than NO_ERROR, shows a not-found toast and leaves
		// the map without a marker.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showMsg(this, "抱歉，未能找到结果");
			return;
		}
		show(result.getLocation());
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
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
		// Releases the map view and, when one was created, the geocoder.
		mMapView.onDestroy();
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}
}
