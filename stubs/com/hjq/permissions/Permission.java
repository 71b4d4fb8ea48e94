// Stand-in for XXPermissions (com.hjq.permissions, not served by any registry): the permission names the code asks for.
package com.hjq.permissions;

public final class Permission {

    /** All-files access (Android 11+); below that it stands for reading and writing storage. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    public static final String CAMERA = "android.permission.CAMERA";

    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    private Permission() {
    }
}
