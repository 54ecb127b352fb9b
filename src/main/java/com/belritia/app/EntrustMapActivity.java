/*
 * Shows a driving route from the device's current location to a destination passed in the launch
 * extras, together with the contact's name. init registers for a location callback and sets up
 * route search. When a location arrives, a driving plan is requested after a one-second delay, and
 * its first route is drawn and zoomed to. Buttons either dial the contact or hand the destination
 * to an external map app, falling back to a directions web page. The map view follows the activity
 * lifecycle, and onDestroy releases search, map and location updates.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.Address;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.belritia.adapter.DrivingRouteOverlay;
import com.belritia.util.GetLocation;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.net.URISyntaxException;

/**
 * 嘱托信息地图位置
 * 
 *
 */
public class EntrustMapActivity extends BasePublish implements
		BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener,
		GetLocation.LocationListener {

	private MapView mMapView; // 地图相关
	private BaiduMap mBaidumap;

	/**
	 * Left false, so the route overlay supplies no custom start or end markers.
	 */
	boolean useDefaultIcon = false;
	private RoutePlanSearch mSearch;
	private Intent intent;
	private WaitProgressDialog dialog;
	/**
	 * Destination coordinates arrive as strings and are parsed as floats only when the route is
	 * requested; both must be non-empty before a route or navigation is attempted.
	 */
	private String endlat;
	private String endlon;
	private String address;
	private TextView mName;
	private String runer;
	private String runerMobile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.entrust_map_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	private void init() {
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		endlat = intent.getStringExtra("lat");
		endlon = intent.getStringExtra("lon");
		address = intent.getStringExtra("address");
		runer = intent.getStringExtra("name");
		runerMobile = intent.getStringExtra("mobile");
		// The listener is registered before the location request so the callback reaches this
		// activity.
		GetLocation.setLocationListener(this, EntrustMapActivity.this);
		GetLocation.getLocation();
		mMapView = (MapView) findViewById(R.id.bmapView);
		mName = (TextView) findViewById(R.id.tv_name);
		mName.setText(runer);
		mBaidumap = mMapView.getMap();
		mBaidumap.setOnMapClickListener(this);
		// 初始化搜索模块，注册事件监听
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
	}

	public void onAction(View view) {
		switch (view.getId()) {
		case R.id.return_layout:
			finish();
			break;
		case R.id.tv_contact:
			// An empty or missing number shows a toast instead of opening the dialer.
			if (!TextUtils.isEmpty(runerMobile)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + runerMobile);
				intent.setData(data);
				startActivity(intent);
			} else {
				ToastUtil.showMsg(EntrustMapActivity.this, "暂无联系电话");
			}
			break;
		case R.id.tv_destination:
			// Navigation starts only when both destination coordinates are present; otherwise the
			// tap does nothing.
			if (!TextUtils.isEmpty(endlat) && !TextUtils.isEmpty(endlon)) {
				startNavi(endlon, endlat);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	@Override
	protected void onPause() {
		// Each lifecycle step is forwarded to the MapView so the map pauses, resumes and is
		// destroyed together with the activity.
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
		// Releases the route search, the map and location updates before the superclass teardown.
		mSearch.destroy();
		mMapView.onDestroy();
		GetLocation.getStop();
		super.onDestroy();
	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any error or null result gets a toast; only null or an ambiguous address returns here,
		// and other errors fall through and are skipped by the NO_ERROR check below.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(EntrustMapActivity.this, "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first returned route line is drawn, and the overlay also receives marker
			// clicks.
			if (result.getRouteLines().size() >= 1) {
				DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(
						mBaidumap);
				mBaidumap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
	}

	@Override
	public void onGetIndoorRouteResult(IndoorRouteResult result) {

	}

	@Override
	public void onGetMassTransitRouteResult(
			MassTransitRouteResult massTransitRouteResult) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	/**
	 * Overrides the start and terminal markers; each returns a drawable only when useDefaultIcon
	 * is set, and null otherwise.
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	@Override
	public void getLocation(final Double longitude, final Double latitude,
			Address address) {
		dialog.cancel();

		// Concatenating a Double always gives a non-empty string, even for null, so in effect only
		// the destination strings decide whether a search is made.
		if (!TextUtils.isEmpty(latitude + "")
				&& !TextUtils.isEmpty(longitude + "")
				&& !TextUtils.isEmpty(endlat)
				&& !TextUtils.isEmpty(endlon)) {
			// The search runs one second later on the main thread, posted through the map view.
			mMapView.postDelayed(new Runnable() {

				@Override
				public void run() {
					// 起点位置坐标
					LatLng startCenter = new LatLng(Float.valueOf(latitude + "")
							.floatValue(), Float.valueOf(longitude + "")
							.floatValue());
					// 终点位置坐标
					LatLng endCenter = new LatLng(Float.valueOf(endlat)
							.floatValue(), Float.valueOf(endlon).floatValue());

					// Start and end nodes are built from the coordinates parsed as floats, for
					// example "30.5" becomes 30.5f, which keeps float precision only.
					PlanNode stNode = PlanNode.withLocation(startCenter);
					PlanNode enNode = PlanNode.withLocation(endCenter);
					if (mSearch != null) {
						mSearch.drivingSearch((new DrivingRoutePlanOption())
								.from(stNode).to(enNode));
					}
				}

			}, 1000);

		}
	}

	/**
	 * Builds an intent URI with the destination written as latitude,longitude plus the address as
	 * its name; for latitude "30.5" and longitude "114.3" this gives
	 * destination=latlng:30.5,114.3|name:address. It then parses the URI with Intent.getIntent and
	 * launches it.
	 */
	public void startNavi(String endLongitude, String endLatitude) {
		try {
			StringBuffer sbs = new StringBuffer();
			sbs.append("intent://map/direction?origin=");
			sbs.append("&destination=latlng:");
			sbs.append(endLatitude);
			sbs.append(",");
			sbs.append(endLongitude);
			sbs.append("|name:" + address);
			sbs.append("&mode=driving");
			sbs.append("&referer=com.menu|menu#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");

			try {
				intent = intent.getIntent(sbs.toString());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			startActivity(intent); // 启动调用
		} catch (Exception e) {
			StringBuffer sb = new StringBuffer();
			sb.append("http://api.map.baidu.com/direction?origin=");
			sb.append("&destination=latlng:");
			sb.append(endLatitude);
			sb.append(",");
			sb.append(endLongitude);
			sb.append("|name:" + address);
			sb.append("&mode=driving");
			sb.append("&output=html");

			Uri uri = Uri.parse(sb.toString());
			intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent); // 启动调用
		}
	}
}
