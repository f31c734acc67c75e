/*
 * Sorts objects by the initials of a text that subclasses supply by overriding getTieBreak, which
 * returns an empty string here. getPinyin converts that text once per object and keeps the result
 * in pinyinCache. compare places keys that begin with an ASCII letter before those that do not,
 * compares them char by char, and breaks ties on the raw text.
 */
package com.selritra.util;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 比较两个实体对象的拼音大小
 */
public class PinyinComparator implements Comparator {
	HashMap<Object, String> pinyinCache = new HashMap<Object, String>();
	String firstKey = "";
	String secondKey = "";
	String firstTieBreak = "";
	String secondTieBreak = "";

	public PinyinComparator() {
	};
	
	/**
	 * True only when the first char is A-Z or a-z (codes 65-90 or 97-122); null and empty give
	 * false.
	 */
	public static boolean startsWithLetter(String targetString) {
		boolean result = true;
		if (targetString == null || targetString.length() < 1) {
			result = false;
		} else {
			char firstChar = targetString.charAt(0);
			if ((firstChar < 65 || firstChar > 90) && (firstChar < 97 || firstChar > 122))
				result = false;
		}

		return result;
	}

	
	public String getPinyin(Object item) {

		// An empty cached value counts as a miss, so an object whose initials are empty is
		// recomputed on each call.
		String pinyin = pinyinCache.get(item);

		// 缓存未命中时计算并缓存
		if (StringUtil.isEmpty(pinyin)) {
			pinyin = PinyinInitials.getInstance().getInitial(getTieBreak(item));
			pinyinCache.put(item, pinyin);
		}
		
		return pinyin;
	}
	
	
	public String getTieBreak(Object obj) {
		return "";
	}

	@Override
	public int compare(Object item1, Object item2) {
		int result = 0;
		if (item1 == null || item2 == null || item1 == item2)
			return result;

		firstKey = getPinyin(item1);
		secondKey = getPinyin(item2);
		firstTieBreak = getTieBreak(item1);
		secondTieBreak = getTieBreak(item2);
		
		
		// Keys without a leading letter are equal to each other and sort after lettered ones, e.g.
		// "Z" against "#" gives -1.
		if (!startsWithLetter(firstKey) && !startsWithLetter(secondKey))
			result = 0;
		else {
			if (!startsWithLetter(firstKey)) {
				result = 1;
			} else {
				if (!startsWithLetter(secondKey)) {
					result = -1;
				} else {

					for (int i = 0; i < firstKey.length(); i++) {
						if (i >= secondKey.length())
							return 1;
						if ((result = firstKey.charAt(i) - secondKey.charAt(i)) != 0)
							return result;
					}
					// A key that is a prefix of a longer one sorts first, e.g. "AB" before "ABC".
					if (firstKey.length() < secondKey.length())
						return -1;
					for (int i = 0; i < firstTieBreak.length(); i++) {
						if (i >= secondTieBreak.length())
							return 1;
						if ((result = firstTieBreak.charAt(i)
								- secondTieBreak.charAt(i)) != 0)
							return result;
					}
					if (firstTieBreak.length() < secondTieBreak.length())
						return -1;
				}
			}
		}

		return result;
	}

};
