/*
 * The token is a fixed salt plus the time 200 ms ahead, run twice through MD5.getMessageDigest,
 * with the current milliseconds appended unchanged.
 */
package com.belritia.util;

import net.sourceforge.simcpux.MD5;

public class UrlMd5 {

	public static String getToken() {

		//加盐时间戳做两次MD5，末尾拼接原始时间戳
		Long time = System.currentTimeMillis();
		Long addTime = time+200l;
		String timeStamp = "YOUR_TOKEN_SALT"+addTime;

		byte[] btInput = timeStamp.getBytes();
		String timevalue1 = MD5.getMessageDigest(btInput);

		timevalue1 = MD5.getMessageDigest(timevalue1.getBytes());

		timeStamp = timevalue1+time;

		return timeStamp;
	}

}
