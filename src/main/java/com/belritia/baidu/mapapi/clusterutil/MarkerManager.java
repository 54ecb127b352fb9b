/*
 * Adds markers to a BaiduMap with a click listener for each one and dispatches clicks by looking
 * the marker up. The map's marker-click callback is meant to be routed into onMarkerClick; markers
 * added by other code have no entry there.
 */
package com.belritia.baidu.mapapi.clusterutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 覆盖物管理：记住每个由它加到地图上的 Marker 及其点击处理，地图的 Marker 点击交给 onMarkerClick 分发
 */
public class MarkerManager {
	private final BaiduMap mMap;
	private final Map<Marker, BaiduMap.OnMarkerClickListener> mListeners = new HashMap<Marker, BaiduMap.OnMarkerClickListener>();

	public MarkerManager(BaiduMap map) {
		this.mMap = map;
	}

	/** 加一个 Marker，点击时交给 listener */
	public Marker addMarker(MarkerOptions options, BaiduMap.OnMarkerClickListener listener) {
		Marker marker = (Marker) mMap.addOverlay(options);
		mListeners.put(marker, listener);
		return marker;
	}

	/** 移除一个由本类加上的 Marker */
	public void remove(Marker marker) {
		// Removing the map entry along with the overlay keeps deleted markers from staying as
		// keys.
		mListeners.remove(marker);
		marker.remove();
	}

	/** 分发 Marker 点击；不是本类加的 Marker 返回 false */
	public boolean onMarkerClick(Marker marker) {
		BaiduMap.OnMarkerClickListener listener = mListeners.get(marker);
		// False both for unknown markers and when the listener declines, so the caller can apply
		// its own handling.
		return listener != null && listener.onMarkerClick(marker);
	}
}
