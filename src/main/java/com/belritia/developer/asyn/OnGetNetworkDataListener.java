/*
 * Callback pair for reporting whether a network operation succeeded or failed.
 */
package com.belritia.developer.asyn;

/**
 * 网络操作之后的监听
 */
public interface OnGetNetworkDataListener {

	public void onSuccess();
	public void onFail();
}
