/*
 * Date helpers built on one shared SimpleDateFormat pattern and the default Calendar. Every use of
 * a shared format is synchronized because SimpleDateFormat keeps changing internal state.
 */
package com.teltenor.dam.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
	/**
	 * formatDate、parseDate 和 getToday() 共用的格式
	 */
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	public static Date now() {
		return new Date();
	}

	/**
	 * 自 date 起经过的时间，以 unit 毫秒为单位：unit 为 1 时是毫秒数
	 */
	public static long elapsedSince(Date date, int unit) {
		// Integer division truncates: 2500 ms elapsed with unit 1000 gives 2.
		return (System.currentTimeMillis() - date.getTime()) / unit;
	}

	/**
	 * 按 format 格式化当前时间；格式对象不是线程安全的，故加锁
	 */
	public static String format(DateFormat format) {
		// Locking on the caller's format object means other callers that share it are serialized
		// as well.
		synchronized (format) {
			return format.format(now());
		}
	}

	public static String formatDate(Date date) {
		synchronized (DATE_FORMAT) {
			return DATE_FORMAT.format(date);
		}
	}

	/**
	 * 无法解析时返回 null
	 */
	public static Date parseDate(String text) {
		synchronized (DATE_FORMAT) {
			try {
				return DATE_FORMAT.parse(text);
			} catch (ParseException e) {
				// DateFormat.parse ignores text after a valid date, so trailing characters do not
				// lead to null.
				return null;
			}
		}
	}

	public static String getToday() {
		return formatDate(now());
	}

	public static String getToday(DateFormat format) {
		return format(format);
	}

	public static boolean isToday(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		// Both calendars use the default zone, so "today" means the device's local calendar day.
		return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	public static long getTimestamp(Date date) {
		return date.getTime();
	}

	public static int getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}
}
