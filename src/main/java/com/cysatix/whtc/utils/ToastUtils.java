package com.cysatix.whtc.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. One toast is reused, so a new message replaces the one on screen instead of
 * queueing behind it.
 */
public class ToastUtils {
	private static Toast mToast;

	public static void show(Context context, String text) {
		// A failed request often has no message; Android shows no toast for a null text either.
		if (text == null) {
			return;
		}
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), text,
					Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}
}
