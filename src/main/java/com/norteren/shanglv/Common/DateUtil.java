/*
 * Date helpers that parse and format yyyy-MM-dd strings with new formatters. They find weekdays,
 * compare days, shift by days or months from a given day or today, and cut the date or the time
 * out of a timestamp. Comparisons and shifts all go through parseDay and addDays.
 */
package com.norteren.shanglv.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具，日期格式为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm[:ss]
 */
public class DateUtil {
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) comes first.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * A new SimpleDateFormat per call means no formatter state is shared between callers.
	 * Locale.CHINA keeps output the same whatever the device locale.
	 */
	private static SimpleDateFormat format(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}

	/**
	 * parse(String) reads from the start and ignores trailing text, so a "yyyy-MM-dd HH:mm"
	 * timestamp yields just its day.
	 */
	private static Date parseDay(String day) throws ParseException {
		return format("yyyy-MM-dd").parse(day);
	}

	private static String today() {
		return format("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Calendar.add rolls over month and year ends, so adding 1 to the last day of a month gives
	 * the 1st of the next.
	 */
	private static String addDays(String day, int days) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(parseDay(day));
		c.add(Calendar.DATE, days);
		return format("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * 星期几：周一……周日
	 */
	public static String getDayOfWeek(String day) throws ParseException {
		Calendar c = Calendar.getInstance();
		c.setTime(parseDay(day));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 gives WEEK[0] "周日" and 2
		// gives "周一".
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 日期是否在今天之后；无法解析时为false
	 */
	public static boolean IsMoreThanToday(String day) {
		return IsMoreThanToday(today(), day);
	}

	/**
	 * later 是否在 earlier 之后
	 */
	public static boolean IsMoreThanToday(String earlier, String later) {
		try {
			// Strictly after: the same day on both sides gives false, and either side failing to
			// parse also gives false.
			return parseDay(later).after(parseDay(earlier));
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 时间中的日期部分
	 */
	public static String getDate(String time) throws ParseException {
		// Keeps only the day part of a timestamp, through the trailing-text rule of parseDay.
		return format("yyyy-MM-dd").format(parseDay(time));
	}

	/**
	 * 订单中的日期：月日
	 */
	public static String getDate2(String time) throws ParseException {
		return format("MM月dd日").format(parseDay(time));
	}

	/**
	 * 时间中的时分 HH:mm
	 */
	public static String getTime(String time) throws ParseException {
		// A value without a time part fails to parse and throws ParseException.
		return format("HH:mm").format(format("yyyy-MM-dd HH:mm").parse(time));
	}

	public static String getSpecifiedDayBefore(String day) throws ParseException {
		return addDays(day, -1);
	}

	public static String getSpecifiedDayAfter(String day) throws ParseException {
		return addDays(day, 1);
	}

	public static String GetDateAfterDay(String day, int days) throws ParseException {
		return addDays(day, days);
	}

	public static String GetDateAfterToday(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return format("yyyy-MM-dd").format(c.getTime());
	}

	public static String getDateAfterMonth(int months) {
		Calendar c = Calendar.getInstance();
		// Calendar clamps to the month's length, so the 31st plus one month lands on the last day
		// of a shorter month.
		c.add(Calendar.MONTH, months);
		return format("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * 去掉重复项（equals相同），保留先出现的，顺序不变
	 */
	public static List removeDuplicateWithOrder(List list) {
		// LinkedHashSet keeps the first copy of each equal element in its original order, so [a,
		// b, a, c] becomes [a, b, c].
		return new ArrayList(new LinkedHashSet(list));
	}
}
