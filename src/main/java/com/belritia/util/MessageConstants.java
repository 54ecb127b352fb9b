/*
 * Holds shared constants: a push-message key, a notification ID, a database file name, two custom
 * action strings, and keys for the IP port and the logged-in user name.
 */
package com.belritia.util;

public class MessageConstants {
	// 推送的标识
	public static final String MSGKEY = "message";
	// 通知消息的标识ID号
	public static final int NOTIFY_ID = 2321; 
	// 通信数据库的名字
	public static final String DBNAME = "sysmessage.db";
	// 自定义的action
	public static final String ACTION = "com.way.message";
	public static final String BACKKEY_ACTION = "com.way.backKey";
	// IP端口
	public static final String IP_PORT="ipPort";
	// 当前登陆的用户名
	public static final String SAVE_USER = "saveUser";
}
