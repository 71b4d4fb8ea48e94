// Stand-in for the Baidu Map SDK (not served by any registry): the bridge that opens POI pages in the Baidu Map app.
package com.baidu.mapapi.utils.poi;

import android.content.Context;

public class BaiduMapPoiSearch {
    /** Releases the bridge to the Baidu Map app; this stand-in never opens that app, so there is nothing to release. */
    public static void finish(Context context) {
    }
}
