/*
 * Receives share callbacks from the Yixin SDK and ignores every incoming message.
 */
package com.belritia.yxapi;

import cn.sharesdk.yixin.utils.YXMessage;
import cn.sharesdk.yixin.utils.YixinHandlerActivity;

/**
 * 接收分享回调
 * */
public class YXEntryActivity extends YixinHandlerActivity {

	@Override
	public void onReceiveMessageFromYX(YXMessage msg) {
	}
}
