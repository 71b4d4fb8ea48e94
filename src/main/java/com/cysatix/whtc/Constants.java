package com.cysatix.whtc;

import android.os.Environment;

import com.cysatix.whtc.model.UserInfo;

/**
 * App-wide state kept in static fields: the logged-in user, the push registration id and the keys
 * of the "main" preferences.
 */
public class Constants {

	/**
	 * The logged-in user. It starts as an empty UserInfo so the splash can restore the saved
	 * session into it; login replaces it and logout sets it to null.
	 */
	public static UserInfo userInfo = new UserInfo();

	/** Push registration id, sent as clientid with every login. */
	public static String CliendId = "";

	/** Socket state: -1 before each request, 2003 when the connection could not be made. */
	public static int STATE = -1;

	/** Preference key: true until the intro pages have been shown once. */
	public static final String FIRST = "first";

	/** Preference key: true until the first successful login. */
	public static final String FIRST_LOGON = "first_logon";

	/** Folder of the request cache files; ends with "/" because file names are appended. */
	public static final String DATA_CACHE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/data_cache/";
}
