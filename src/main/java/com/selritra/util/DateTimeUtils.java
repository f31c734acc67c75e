package com.selritra.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts shown in lists, chats and the video player.
 */
public class DateTimeUtils {

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	private static boolean sameDay(long a, long b) {
		return format("yyyyMMdd", a).equals(format("yyyyMMdd", b));
	}

	/** Refresh time of a list header, e.g. "06-01 14:05". */
	public static String getCurrentTime() {
		return format("MM-dd HH:mm", System.currentTimeMillis());
	}

	/** Day key such as "20140601", compared with stored check-in days. */
	public static String formatCompactDay(long millis) {
		return format("yyyyMMdd", millis);
	}

	/** "2014-06-01". */
	public static String formatDay(long millis) {
		return format("yyyy-MM-dd", millis);
	}

	/** A count of seconds as "HH:mm:ss". */
	public static String formatSeconds(int seconds) {
		if (seconds < 0)
			seconds = 0;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Milliseconds of media as "mm:ss", or "h:mm:ss" from an hour on. */
	public static String formatDuration(long millis) {
		long s = Math.max(0, millis / 1000);
		if (s >= 3600)
			return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	/** Time of a chat item: "HH:mm" today, "昨天 HH:mm" yesterday, else "MM-dd HH:mm". */
	public static String formatChatTime(long millis) {
		long now = System.currentTimeMillis();
		if (sameDay(millis, now))
			return format("HH:mm", millis);
		if (sameDay(millis, now - 24L * 3600 * 1000))
			return "昨天 " + format("HH:mm", millis);
		if (format("yyyy", millis).equals(format("yyyy", now)))
			return format("MM-dd HH:mm", millis);
		return format("yyyy-MM-dd HH:mm", millis);
	}

	/** Header between chat messages. */
	public static String formatDateTime(long millis) {
		return formatChatTime(millis);
	}

	/** Session list time from seconds: "HH:mm" today, else "MM-dd". */
	public static String formatTimestamp(int seconds) {
		long millis = seconds * 1000L;
		if (sameDay(millis, System.currentTimeMillis()))
			return format("HH:mm", millis);
		return format("MM-dd", millis);
	}

	/** Seconds since the epoch as "刚刚", "5分钟前", "3小时前", "2天前" or the day. */
	public static String formatRelativeTime(long seconds) {
		long diff = System.currentTimeMillis() / 1000 - seconds;
		if (diff < 60)
			return "刚刚";
		if (diff < 3600)
			return diff / 60 + "分钟前";
		if (diff < 24 * 3600)
			return diff / 3600 + "小时前";
		if (diff < 30L * 24 * 3600)
			return diff / (24 * 3600) + "天前";
		return formatDay(seconds * 1000L);
	}

	/** Month 1 to 12. */
	public static int getMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.MONTH) + 1;
	}

	public static int getDayOfMonth(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_MONTH);
	}

	/** Monday 1 to Sunday 7. */
	public static int getWeekdayIndex(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int d = c.get(Calendar.DAY_OF_WEEK);
		return d == Calendar.SUNDAY ? 7 : d - 1;
	}
}
