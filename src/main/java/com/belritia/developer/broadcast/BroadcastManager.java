package com.belritia.developer.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内广播：按 action 注册接收者（addAction），发送（sendBroadcast），注销（destroy）。
 * 每个 action 只保留最后一次注册的接收者。
 */
public class BroadcastManager {

	private static BroadcastManager instance;
	private Context mContext;
	private Map<String, BroadcastReceiver> receiverMap = new HashMap<String, BroadcastReceiver>();

	private BroadcastManager(Context context) {
		this.mContext = context.getApplicationContext();
	}

	public static synchronized BroadcastManager getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new BroadcastManager(context);
		}
		return instance;
	}

	/** 注册 action 的接收者 */
	public void addAction(String action, BroadcastReceiver receiver) {
		destroy(action);
		ContextCompat.registerReceiver(mContext, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
		receiverMap.put(action, receiver);
	}

	/** 发送 action 广播 */
	public void sendBroadcast(String action) {
		Intent intent = new Intent(action);
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}

	/** 注销 action 的接收者 */
	public void destroy(String action) {
		BroadcastReceiver receiver = receiverMap.remove(action);
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
		}
	}
}
