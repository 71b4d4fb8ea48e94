package com.base.net.http;

import com.elsavel.whtc.application.BaseApplication;
import com.cysatix.whtc.R;

/**
 * Root of the server the elsavel screens talk to. It is the string resource server_release, which
 * ends with "/" so that relative paths such as "app/version" can be appended.
 */
public class ApiConfig {

    public static String getServerUrl() {
        return BaseApplication.getInstance().getString(R.string.server_release);
    }
}
