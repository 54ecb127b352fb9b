/*
 * All state is static, so one client and one listener serve the whole app, and calling
 * setLocationListener again replaces both. Each result goes first to StringUtil.savaLocation when
 * it has an address, then to the listener, even when the address is null.
 */
package com.belritia.util;

import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：setLocationListener 注册界面，getLocation 开始定位，getStop 停止。
 * 定位结果保存到本地（StringUtil.getCity / getLatitude / getLongitude 读取）并回调给界面。
 */
public class GetLocation {

	/**
	 * 定位结果回调
	 */
	public interface LocationListener {
		void getLocation(Double longitude, Double latitude, Address address);
	}

	private static LocationClient mLocationClient;
	private static LocationListener mListener;
	private static Context mContext;

	private static final BDLocationListener bdListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			Address address = location.getAddress();
			if (address != null && mContext != null) {
				StringUtil.savaLocation(mContext, location.getLongitude(), location.getLatitude(),
						address.province, address.district, address.street, address.streetNumber);
			}
			if (mListener != null) {
				mListener.getLocation(location.getLongitude(), location.getLatitude(), address);
			}
		}
	};

	/**
	 * 设置接收定位结果的界面
	 */
	public static void setLocationListener(LocationListener listener, Context context) {
		// Stops the old client before replacing it, so two clients do not keep reporting.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mListener = listener;
		// The application context outlives any screen, so the static field never holds an
		// Activity.
		mContext = context.getApplicationContext();
		mLocationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// Asks for coordinates in Baidu's bd09ll latitude/longitude system, so saved and reported
		// values are in that system.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(bdListener);
	}

	/**
	 * 开始定位
	 */
	public static void getLocation() {
		if (mLocationClient == null) {
			return;
		}
		// Once started, requestLocation asks for a fresh fix instead of starting again; before
		// setLocationListener has run, this method does nothing.
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	/**
	 * 停止定位
	 */
	public static void getStop() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
}
