package com.cysatix.whtc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current date and time as text, and epoch milliseconds formatted by pattern.
 */
public class DateUtil {

	/** Today as "yyyy-MM-dd". */
	public static String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
				.format(new Date());
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
				.format(new Date());
	}

	public static String millSecond2String(String pattern, long millSecond) {
		return new SimpleDateFormat(pattern, Locale.getDefault())
				.format(new Date(millSecond));
	}
}
