/*
 * Converts text to lowercase pinyin one character at a time through a single lazily created ICU
 * transliterator, which getInstance shares among all callers.
 */
package com.belritia.developer.view.sortlistview;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、无声调、无空格），非汉字原样保留
 */
public class CharacterParser {
	private static CharacterParser characterParser;
	private final Transliterator transliterator;

	private CharacterParser() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
	}

	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/** 把一段文字转为拼音，如“北京”得到“beijing” */
	public String getSelling(String chs) {
		// A null input gives an empty string rather than an exception.
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String ch = chs.substring(i, i + 1);
			// Only characters from U+4E00 to U+9FA5 are transliterated, with any spaces in the
			// result removed; every other character is appended unchanged.
			if (ch.matches("[\\u4e00-\\u9fa5]")) {
				buffer.append(transliterator.transliterate(ch).replace(" ", ""));
			} else {
				buffer.append(ch);
			}
		}
		return buffer.toString();
	}
}
