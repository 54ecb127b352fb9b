package com.belritia.util;

import java.nio.charset.Charset;

/**
 * 汉字拼音首字母（城市列表按首字母分组用）
 */
public class PinyinUtils {

	/**
	 * GB2312 一级汉字按拼音排序，这里是各声母第一个字的区位码（A B C D E F G H J K L M N O P Q R S T W X Y Z）
	 */
	private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
			2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249};
	private static final char[] LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
			'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};
	/** 一级汉字的最后一个区位码 */
	private static final int SECTION_END = 5589;

	/**
	 * 第一个字的拼音首字母（大写）；英文字母原样转大写；其他返回 "#"
	 */
	public static String getAlpha(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
		if (bytes.length < 2) {
			return "#";
		}
		int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
		if (code < SECTION_START[0] || code > SECTION_END) {
			return "#";
		}
		for (int i = SECTION_START.length - 1; i >= 0; i--) {
			if (code >= SECTION_START[i]) {
				return String.valueOf(LETTERS[i]);
			}
		}
		return "#";
	}
}
