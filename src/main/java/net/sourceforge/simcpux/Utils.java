/*
 * Sends a text body as a UTF-8 text/xml POST over HttpURLConnection and returns the whole response
 * as bytes, or an empty array after a non-200 status or any exception, logging the cause under the
 * simcpux tag.
 */
package net.sourceforge.simcpux;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信支付下单请求
 */
public class Utils {

	/**
	 * post 文字内容（xml），返回服务器应答；失败时返回空数组
	 */
	public static byte[] httpPost(String url, String entity) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			// Only status 200 counts; another code, even a different 2xx, yields the same empty
			// array as an empty successful reply.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("simcpux", "httpPost fail, status code = " + conn.getResponseCode());
				return new byte[0];
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toByteArray();
		} catch (Exception e) {
			Log.e("simcpux", "httpPost exception, e = " + e);
			return new byte[0];
		} finally {
			// Reached on every return path, so the connection is released whether the body was
			// read, refused or threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
