/*
 * Opens one-to-one chats through the RongIM singleton, turning an app user id into a chat id by
 * prefixing "880", so user "123" becomes "880123".
 */
package com.belritia.developer.util;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * 打开融云单聊。用户在融云中的 id 为 "880" + 用户 id（群为 "800" + 群 id）。
 */
public class RongIMUtils {

	/** 用户在融云中的 id 前缀 */
	private static final String USER_PREFIX = "880";
	/** 三个客服账号的用户 id（融云 id 为 88027000、88027005、88027006） */
	private static final String[] CUSTOMER_SERVICE_IDS = { "27000", "27005", "27006" };

	/** 与用户 userId 单聊，name 为会话标题 */
	public static void startPrivateChat(Context context, String userId, String name) {
		RongIM.getInstance().startPrivateChat(context, USER_PREFIX + userId, name);
	}

	public static void startBelriTia1CustomerServicePrivateChat(Context context) {
		startCustomerServiceChat(context, 0);
	}

	public static void startBelriTia2CustomerServicePrivateChat(Context context) {
		startCustomerServiceChat(context, 1);
	}

	public static void startBelriTia3CustomerServicePrivateChat(Context context) {
		startCustomerServiceChat(context, 2);
	}

	private static void startCustomerServiceChat(Context context, int index) {
		// The index picks one of the three support ids and also numbers the title, so index 1
		// opens the second account titled "在线客服2"; only 0, 1 and 2 are passed in.
		RongIM.getInstance().startPrivateChat(context, USER_PREFIX + CUSTOMER_SERVICE_IDS[index], "在线客服" + (index + 1));
	}
}
