package com.belritia.adapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.belritia.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on a map: the line through every way point, a start marker and an end
 * marker. A subclass may give its own marker images through getStartMarker/getTerminalMarker;
 * null keeps the default icon_st/icon_en images.
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
	private BaiduMap mBaiduMap;
	private DrivingRouteLine mRouteLine;
	private List<Overlay> mOverlays = new ArrayList<Overlay>();
	private List<LatLng> mPoints = new ArrayList<LatLng>();

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	public void setData(DrivingRouteLine line) {
		mRouteLine = line;
	}

	/** Start marker image; null for the default. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** End marker image; null for the default. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * Replaces what this overlay drew before with the route set by setData.
	 */
	public void addToMap() {
		for (Overlay overlay : mOverlays) {
			overlay.remove();
		}
		mOverlays.clear();
		mPoints.clear();
		if (mRouteLine == null) {
			return;
		}
		if (mRouteLine.getStarting() != null) {
			mPoints.add(mRouteLine.getStarting().getLocation());
		}
		if (mRouteLine.getAllStep() != null) {
			for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
				if (step.getWayPoints() != null) {
					mPoints.addAll(step.getWayPoints());
				}
			}
		}
		if (mRouteLine.getTerminal() != null) {
			mPoints.add(mRouteLine.getTerminal().getLocation());
		}
		if (mPoints.size() >= 2) {
			mOverlays.add(mBaiduMap.addOverlay(new PolylineOptions().points(mPoints).width(10).color(0xAA3377FF)));
		}
		if (mRouteLine.getStarting() != null) {
			BitmapDescriptor start = getStartMarker();
			mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
					.position(mRouteLine.getStarting().getLocation())
					.icon(start != null ? start : BitmapDescriptorFactory.fromResource(R.drawable.icon_st))
					.zIndex(10)));
		}
		if (mRouteLine.getTerminal() != null) {
			BitmapDescriptor end = getTerminalMarker();
			mOverlays.add(mBaiduMap.addOverlay(new MarkerOptions()
					.position(mRouteLine.getTerminal().getLocation())
					.icon(end != null ? end : BitmapDescriptorFactory.fromResource(R.drawable.icon_en))
					.zIndex(10)));
		}
	}

	/**
	 * Moves the map so that the whole route drawn by addToMap is in view.
	 */
	public void zoomToSpan() {
		if (mPoints.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : mPoints) {
			builder.include(point);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	/**
	 * A tap on one of this route's markers is consumed; other markers are left to the map.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return mOverlays.contains(marker);
	}
}
