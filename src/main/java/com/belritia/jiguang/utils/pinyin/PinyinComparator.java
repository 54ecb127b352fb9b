/*
 * Orders friend entries by their letter field. "@" sorts before every other letter and "#" after
 * every other letter, and the remaining letters compare as plain strings.
 */
package com.belritia.jiguang.utils.pinyin;

import com.belritia.jiguang.database.FriendEntry;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据类
 */
public class PinyinComparator implements Comparator<FriendEntry>
{

	public int compare(FriendEntry o1, FriendEntry o2)
	{
		// Equal letters tie first, so two "@" or two "#" entries compare as 0 rather than reaching
		// the special cases below.
		if (o1.letter.equals(o2.letter))
		{
			return 0;
		} else if (o1.letter.equals("@")|| o2.letter.equals("#"))
		{
			return -1;
		} else if (o1.letter.equals("#")|| o2.letter.equals("@"))
		{
			return 1;
		} else
		{
		    return o1.letter.compareTo(o2.letter);
		}
	}

}
