/*
 * Buckets items into square cells sized from the current zoom and draws one marker per cell. A
 * lone item uses its own icon; a larger cell gets an orange circle showing the count, placed at
 * the members' average position. cluster reads the zoom, groups every item and hands the cells to
 * the renderer. The renderer deletes the previous markers and adds new ones through MarkerManager,
 * with listeners that call the cluster or item click listener. As the map's status-change listener
 * it forwards each callback to an optional outer listener and re-clusters when a change ends at a
 * different zoom.
 */
package com.belritia.baidu.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belritia.baidu.mapapi.clusterutil.MarkerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 地图点聚合：按当前缩放级别把屏幕上相距不到 100 像素的点并成一个聚合点（显示数量），
 * 单独的点用它自己的图标。地图状态变化结束后重新聚合；点击交给 OnClusterClickListener / OnClusterItemClickListener。
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener {
	/**
	 * Cell side in density-independent pixels; items in one cell merge, while two close items on
	 * either side of a cell border stay apart.
	 */
	private static final int GRID_PX = 100;

	private final Context mContext;
	private final BaiduMap mMap;
	private final MarkerManager mMarkerManager;
	private final List<T> mItems = new ArrayList<T>();
	private final DefaultClusterRenderer mRenderer = new DefaultClusterRenderer();
	private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener;
	private OnClusterClickListener<T> mOnClusterClickListener;
	private OnClusterItemClickListener<T> mOnClusterItemClickListener;
	/**
	 * -1 marks never clustered, so the first change that finishes always triggers clustering.
	 */
	private float mZoom = -1;

	public ClusterManager(Context context, BaiduMap map, MarkerManager markerManager) {
		this.mContext = context;
		this.mMap = map;
		this.mMarkerManager = markerManager;
	}

	public void addItems(Collection<T> items) {
		// New items are not drawn until the next cluster call.
		mItems.addAll(items);
	}

	public void clearItems() {
		mItems.clear();
		// Unlike addItems, this removes the drawn markers from the map at once.
		mRenderer.clear();
	}

	/** 按当前缩放级别重新聚合并显示 */
	public void cluster() {
		MapStatus status = mMap.getMapStatus();
		mZoom = status.zoom;
		// 一像素对应的经度数：256 像素的世界图按缩放级别放大
		double degreesPerPx = 360.0 / (256 * Math.pow(2, mZoom)) * mContext.getResources().getDisplayMetrics().density;
		// At zoom 10 and density 2: 360 / (256 × 1024) ≈ 0.001373 degrees per px, times 2 is
		// 0.002747, so a cell is about 0.2747 degrees.
		double cell = GRID_PX * degreesPerPx;
		// LinkedHashMap keeps cells in the order their first item appears in mItems, so markers
		// are added in a stable order.
		Map<String, StaticCluster> grid = new LinkedHashMap<String, StaticCluster>();
		for (T item : mItems) {
			LatLng p = item.getPosition();
			// floor buckets negative coordinates correctly (-0.1 / 0.2747 gives -1, not 0); lat
			// 23.1 and lng 113.3 with that cell give key "84:412".
			String key = (long) Math.floor(p.latitude / cell) + ":" + (long) Math.floor(p.longitude / cell);
			StaticCluster c = grid.get(key);
			if (c == null) {
				c = new StaticCluster();
				grid.put(key, c);
			}
			c.items.add(item);
		}
		mRenderer.render(grid.values());
	}

	public DefaultClusterRenderer getDefaultClusterRenderer() {
		return mRenderer;
	}

	public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener listener) {
		mOnMapStatusChangeListener = listener;
	}

	public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
		mOnClusterClickListener = listener;
	}

	public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
		mOnClusterItemClickListener = listener;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChangeStart(status);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status, int reason) {
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChangeStart(status, reason);
		}
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChange(status);
		}
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (mOnMapStatusChangeListener != null) {
			mOnMapStatusChangeListener.onMapStatusChangeFinish(status);
		}
		// 缩放级别变了才需要重新聚合
		if (status.zoom != mZoom) {
			cluster();
		}
	}

	/** 一个聚合点：包含的点及其平均位置 */
	private class StaticCluster implements Cluster<T> {
		/**
		 * A cell is created only when an item goes into it, so the list is never empty and
		 * getPosition never divides by zero.
		 */
		final List<T> items = new ArrayList<T>();

		@Override
		public LatLng getPosition() {
			double lat = 0, lng = 0;
			for (T item : items) {
				lat += item.getPosition().latitude;
				lng += item.getPosition().longitude;
			}
			// Plain mean of the members, e.g. latitudes 23.0 and 23.2 give 23.1.
			return new LatLng(lat / items.size(), lng / items.size());
		}

		@Override
		public Collection<T> getItems() {
			return items;
		}

		@Override
		public int getSize() {
			return items.size();
		}
	}

	/** 把聚合结果画到地图上：单点用自己的图标，多点用带数量的圆 */
	public class DefaultClusterRenderer {
		/**
		 * Only single-item markers are indexed here, so getMarker returns null for an item inside
		 * a group marker.
		 */
		private final Map<T, Marker> mItemMarkers = new HashMap<T, Marker>();
		private final List<Marker> mMarkers = new ArrayList<Marker>();

		void clear() {
			for (Marker marker : mMarkers) {
				mMarkerManager.remove(marker);
			}
			mMarkers.clear();
			mItemMarkers.clear();
		}

		void render(Collection<StaticCluster> clusters) {
			// Each pass starts by deleting every marker from the previous pass, so markers are
			// never doubled.
			clear();
			for (final StaticCluster cluster : clusters) {
				if (cluster.getSize() == 1) {
					final T item = cluster.items.get(0);
					Marker marker = mMarkerManager.addMarker(new MarkerOptions().position(item.getPosition())
							.icon(item.getBitmapDescriptor()), new BaiduMap.OnMarkerClickListener() {
								@Override
								public boolean onMarkerClick(Marker m) {
									// The listener field is read at click time, so a listener set
									// after rendering still receives clicks.
									return mOnClusterItemClickListener != null
											&& mOnClusterItemClickListener.onClusterItemClick(item);
								}
							});
					mItemMarkers.put(item, marker);
					mMarkers.add(marker);
				} else {
					Marker marker = mMarkerManager.addMarker(new MarkerOptions().position(cluster.getPosition())
							.icon(BitmapDescriptorFactory.fromView(countView(cluster.getSize()))),
							new BaiduMap.OnMarkerClickListener() {
								@Override
								public boolean onMarkerClick(Marker m) {
									return mOnClusterClickListener != null
											&& mOnClusterClickListener.onClusterClick(cluster);
								}
							});
					mMarkers.add(marker);
				}
			}
		}

		private TextView countView(int count) {
			float density = mContext.getResources().getDisplayMetrics().density;
			TextView tv = new TextView(mContext);
			tv.setText(String.valueOf(count));
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			// A minimum of 40 dp square: 80 px at density 2.
			int size = (int) (40 * density);
			tv.setMinWidth(size);
			tv.setMinHeight(size);
			GradientDrawable bg = new GradientDrawable();
			bg.setShape(GradientDrawable.OVAL);
			bg.setColor(Color.parseColor("#F08300"));
			tv.setBackground(bg);
			return tv;
		}

		/** 单独显示的点对应的 Marker；在聚合点里时为 null */
		public Marker getMarker(T item) {
			return mItemMarkers.get(item);
		}
	}

	public interface OnClusterClickListener<T extends ClusterItem> {
		boolean onClusterClick(Cluster<T> cluster);
	}

	public interface OnClusterItemClickListener<T extends ClusterItem> {
		boolean onClusterItemClick(T item);
	}
}
