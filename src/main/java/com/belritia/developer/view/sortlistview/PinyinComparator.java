/*
 * Orders strings by the key DataCommon.getSortLetter returns, with key "@" ahead of every other
 * key and "#" behind every other key.
 */
package com.belritia.developer.view.sortlistview;

import com.belritia.developer.util.DataCommon;

import java.util.Comparator;

public class PinyinComparator implements Comparator<String> {

	@Override
	public int compare(String o1, String o2) {
		String sortStr1 = DataCommon.getSortLetter(o1);
		String sortStr2 = DataCommon.getSortLetter(o2);
		if(sortStr1.equals(sortStr2)){
			return 0;
		}else if(sortStr1.equals("@")||sortStr2.equals("#")){
			return -1;
		}else if(sortStr1.equals("#")||sortStr2.equals("@")){
			return 1;
		}else{
			 // Other keys fall back to String.compareTo order.
			 return sortStr1.compareTo(sortStr2);
		}
	}

}
