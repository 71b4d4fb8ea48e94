package com.cysatix.whtc.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Version comparison, APK install, phone number check and money input limits.
 */
public class AppUtil {

	/**
	 * Compares dotted versions part by part as numbers: 1 when version1 is newer, -1 when it is
	 * older, 0 when equal. Missing parts count as 0, so "1.2" equals "1.2.0"; a null or empty
	 * version counts as "0".
	 */
	public static int compareVersion(String version1, String version2) {
		String[] v1 = split(version1);
		String[] v2 = split(version2);
		int length = Math.max(v1.length, v2.length);
		for (int i = 0; i < length; i++) {
			int n1 = i < v1.length ? toInt(v1[i]) : 0;
			int n2 = i < v2.length ? toInt(v2[i]) : 0;
			if (n1 != n2) {
				return n1 > n2 ? 1 : -1;
			}
		}
		return 0;
	}

	private static String[] split(String version) {
		if (version == null || version.trim().length() == 0) {
			return new String[] { "0" };
		}
		return version.trim().split("\\.");
	}

	/** Leading digits of a part, so "3-beta" counts as 3. */
	private static int toInt(String part) {
		int i = 0;
		while (i < part.length() && Character.isDigit(part.charAt(i))) {
			i++;
		}
		return i == 0 ? 0 : Integer.parseInt(part.substring(0, i));
	}

	/**
	 * Hands the APK to the system installer through the app's file provider.
	 */
	public static void installApp(Context context, File apk) {
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName()
				+ ".fileProvider", apk);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**
	 * Mainland mobile numbers: 11 digits starting with 13 to 19.
	 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null
				&& Pattern.matches("^1[3-9]\\d{9}$", phoneNumber);
	}

	/**
	 * Keeps a money field to at most two decimals, turns a leading "." into "0." and drops a
	 * leading 0 before another digit.
	 */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = s.toString();
				int point = text.indexOf(".");
				if (point >= 0 && text.length() - 1 - point > 2) {
					text = text.substring(0, point + 3);
					editText.setText(text);
					editText.setSelection(text.length());
				}
				if (text.equals(".")) {
					text = "0" + text;
					editText.setText(text);
					editText.setSelection(text.length());
				}
				if (text.startsWith("0") && text.length() > 1
						&& text.charAt(1) != '.') {
					text = text.substring(1);
					editText.setText(text);
					editText.setSelection(text.length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
