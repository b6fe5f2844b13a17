/*
 * Formats the current time, and turns server times read as UTC into the device's local zone, both
 * as yyyy-MM-dd HH:mm:ss.
 */
package com.neusoft.xxt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间：当前时间，以及把服务器的UTC时间转成本地时间
 */
public class TimeRender {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getDateTime() {
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
	}

	public static String correctTime(String utcTime) throws ParseException {
		SimpleDateFormat utc = new SimpleDateFormat(FORMAT, Locale.CHINA);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Throws ParseException when the text does not match FORMAT. A time of 00:00:00 becomes
		// 08:00:00 on a device set to UTC+8.
		Date date = utc.parse(utcTime);
		return new SimpleDateFormat(FORMAT, Locale.CHINA).format(date);
	}
}
