/*
 * Hashes a byte array with the platform MD5 MessageDigest and writes each digest byte as two
 * lowercase hex digits, giving 32 characters.
 */
package net.sourceforge.simcpux;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

	private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * @return 小写十六进制的 MD5，出错时为 null
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] md = digest.digest(buffer);
			char[] str = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				// High nibble first: byte 0xA5 gives 'a' then '5'; the mask keeps sign-extended
				// negative bytes within 0..15.
				str[k++] = HEX[b >>> 4 & 0xf];
				str[k++] = HEX[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
