/*
 * Maps a name to the uppercase first letter of its pinyin from CharacterParser, giving "#" for
 * blank names and anything outside A–Z.
 */
package com.belritia.developer.util;

import com.belritia.developer.view.sortlistview.CharacterParser;

import java.util.Locale;

/**
 * 排序用的公共方法
 */
public class DataCommon {

	/** 名字拼音的首字母（大写），不是字母时为 "#" */
	public static String getSortLetter(String name) {
		if (name == null || name.trim().length() == 0) {
			return "#";
		}
		String pinyin = CharacterParser.getInstance().getSelling(name.trim());
		String letter = pinyin == null || pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
		// A pinyin that starts with a digit or symbol also ends up as "#".
		return letter.matches("[A-Z]") ? letter : "#";
	}
}
