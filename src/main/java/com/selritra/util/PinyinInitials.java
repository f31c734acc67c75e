package com.selritra.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Initial letter of a name for alphabetic grouping: the first letter of the pinyin of a leading
 * Chinese character (pinyin4j), else the leading character itself.
 */
public class PinyinInitials {
	private static PinyinInitials instance;

	public static synchronized PinyinInitials getInstance() {
		if (instance == null)
			instance = new PinyinInitials();
		return instance;
	}

	/** "张三" gives "z", "Tom" gives "T", "1a" gives "1", null or "" gives "". */
	public String getInitial(String text) {
		if (text == null || text.length() == 0)
			return "";
		char first = text.charAt(0);
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(first);
		if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0)
			return pinyins[0].substring(0, 1);
		return String.valueOf(first);
	}
}
