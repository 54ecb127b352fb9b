/*
 * A group of nearby items drawn as one marker, with its center, members and count.
 */
package com.belritia.baidu.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 一组相邻的地图点，显示为一个带数量的聚合点
 */
public interface Cluster<T extends ClusterItem> {
	LatLng getPosition();

	Collection<T> getItems();

	int getSize();
}
