package com.cysatix.whtc.utils;

import java.text.DecimalFormat;

/**
 * String checks and conversions shared by the screens and the network layer.
 */
public class StringUtil {

	/**
	 * null, "" and text made only of spaces count as empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * Writes every character above 0x7f as a \\uXXXX escape, e.g. "鄂A" becomes "\\u9102A".
	 * null stays null.
	 */
	public static String str2Unicode(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c > 0x7f) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Turns \\uXXXX escapes back into characters; anything else is copied. null stays null.
	 */
	public static String unicode2Str(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < str.length()) {
			if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
				try {
					sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// not an escape, copied as it is
				}
			}
			sb.append(str.charAt(i));
			i++;
		}
		return sb.toString();
	}

	/**
	 * Formats a number with at most two decimals and no integer zero: "1.50" gives "1.5", "2.0"
	 * gives "2" and "0.5" gives ".5", so callers add the leading 0 themselves.
	 */
	public static String toPricenum(String num) {
		return new DecimalFormat("#.##").format(Double.parseDouble(num));
	}
}
