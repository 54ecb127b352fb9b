/*
 * What a clusterable map point provides: its position and its icon when drawn alone.
 */
package com.belritia.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的地图点：位置和单独显示时的图标
 */
public interface ClusterItem {
	LatLng getPosition();

	BitmapDescriptor getBitmapDescriptor();
}
