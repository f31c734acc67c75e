package com.selritra.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of news and community lists, as the other version's cells name them.
 */
public class DateUtil {

	/** The date in the given SimpleDateFormat pattern, e.g. "yyyy.MM.dd". */
	public static String format(Date date, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Milliseconds since 1970 in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
	public static String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** Milliseconds since 1970 as "刚刚", "5分钟前", "3小时前", "2天前" or the day. */
	public static String formatRelativeTime(long millis) {
		return DateTimeUtils.formatRelativeTime(millis / 1000);
	}
}
