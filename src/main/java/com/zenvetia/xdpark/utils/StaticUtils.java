/*
 * Groups stateless helpers: the session and WeChat checks read MMKV or the WeChat SDK, and
 * getHours formats coupon minutes. Navigation runs from showChoiceNaviWay to openNavi, which takes
 * a BD-09 point, converts it with BD2GCJ for AMap and Tencent, and launches the chosen map app by
 * URI. gotoOrderPark opens WebViewActivity with the user's mobile number added to the page URL.
 */
package com.zenvetia.xdpark.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.ui.activity.gloableactivity.WebViewActivity;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers shared by many screens: session id, WeChat check, coordinate conversion, external
 * navigation and the shared-parking order page.
 */
public class StaticUtils {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String PACKAGE_BAIDUMAP = "com.baidu.BaiduMap";
    public static final String PACKAGE_AMAP = "com.autonavi.minimap";
    public static final String PACKAGE_TENCENTMAP = "com.tencent.map";

    /**
     * The session id of the login (MMKV "sessionid"), -1 without a session.
     */
    public static int getSessionid(Context context) {
        return MMKVUtils.getInt("sessionid", -1);
    }

    /**
     * Whether WeChat is installed (needed for WeChat pay and mini programs).
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        return api.isWXAppInstalled();
    }

    /**
     * Minutes as hours for a time coupon, e.g. 120 gives "2" and 90 gives "1.5".
     */
    public static String getHours(int minutes) {
        // Divides to one decimal with half-up rounding, then strips trailing zeros. For example,
        // 100 gives 1.666… rounded to "1.7", and 600 gives 10.0, stripped to 1E+1, which
        // toPlainString prints as "10".
        return new BigDecimal(minutes).divide(new BigDecimal(60), 1, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * GCJ-02 (AMap) to BD-09 (Baidu).
     */
    public static LatLng GCJ2BD(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        // Applies the BD-09 perturbation: a sine term grows the radius and a cosine term turns the
        // angle. The result is then shifted by 0.006 in latitude and 0.0065 in longitude, with
        // latitude passed first to LatLng.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * BD-09 (Baidu) to GCJ-02 (AMap, Tencent), as {latitude, longitude}.
     */
    public static double[] BD2GCJ(double bdLat, double bdLng) {
        // Removes the fixed offsets first and subtracts the same perturbation terms, approximately
        // undoing GCJ2BD; index 0 of the result is latitude and index 1 is longitude.
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * Lets the user pick an installed map app (Baidu, AMap, Tencent) and starts driving navigation
     * there to the point {BD-09 latitude, longitude} named name.
     */
    public static void showChoiceNaviWay(final double[] bdLocation, final String name, final Activity activity) {
        // A finishing activity cannot show the dialog, and openNavi reads indexes 0 and 1, so
        // either case returns silently.
        if (activity == null || activity.isFinishing() || bdLocation == null || bdLocation.length < 2) {
            return;
        }
        // packages and names are filled in step, so the dialog index which picks the matching
        // package; the order is Baidu, AMap, then Tencent.
        final List<String> packages = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        if (PackageUtils.isAppInstalled(activity, PACKAGE_BAIDUMAP)) {
            packages.add(PACKAGE_BAIDUMAP);
            names.add("百度地图");
        }
        if (PackageUtils.isAppInstalled(activity, PACKAGE_AMAP)) {
            packages.add(PACKAGE_AMAP);
            names.add("高德地图");
        }
        if (PackageUtils.isAppInstalled(activity, PACKAGE_TENCENTMAP)) {
            packages.add(PACKAGE_TENCENTMAP);
            names.add("腾讯地图");
        }
        // With none of the three apps installed, only a toast is shown and no dialog opens.
        if (packages.isEmpty()) {
            Toast.makeText(activity, "您还没有安装地图APP,请先安装百度地图、高德地图或腾讯地图!", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择导航")
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    openNavi(activity, packages.get(which), bdLocation, name);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The same choice for a car park of the map screens.
     */
    public static void showChoiceNaviWayTwo(double[] bdLocation, String name, Activity activity) {
        showChoiceNaviWay(bdLocation, name, activity);
    }

    /**
     * Expects bd as BD-09 {latitude, longitude}; the name is URL-encoded as UTF-8, falling back to
     * the raw text if encoding throws.
     */
    public static void openNavi(Activity activity, String packageName, double[] bd, String name) {
        String destName = name == null ? "" : name;
        String encodedName;
        try {
            encodedName = URLEncoder.encode(destName, "UTF-8");
        } catch (Exception e) {
            encodedName = destName;
        }
        String uri;
        if (PACKAGE_BAIDUMAP.equals(packageName)) {
            // Baidu takes BD-09 directly (coord_type=bd09ll), so this branch skips conversion.
            uri = "baidumap://map/direction?destination=latlng:" + bd[0] + "," + bd[1] + "|name:" + encodedName
                    + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName();
        } else {
            // AMap and Tencent use GCJ-02, so the point is converted once for both; any package
            // other than Baidu or AMap gets the Tencent URI.
            double[] gcj = BD2GCJ(bd[0], bd[1]);
            if (PACKAGE_AMAP.equals(packageName)) {
                uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName() + "&dlat=" + gcj[0]
                        + "&dlon=" + gcj[1] + "&dname=" + encodedName + "&dev=0&t=0";
            } else {
                uri = "qqmap://map/routeplan?type=drive&to=" + encodedName + "&tocoord=" + gcj[0] + "," + gcj[1]
                        + "&referer=" + activity.getPackageName();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Limiting the intent to the chosen package keeps other apps from handling the scheme; if
        // the start throws, a toast is shown instead.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "打开地图失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the shared-parking order page (an H5 page of the server) for the user.
     */
    public static void gotoOrderPark(Activity activity, String title, String url) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        String mobile = XdParkApp.getInstance().getMyUserBeanManager().getMineMobile();
        // The number is joined with "&" when the URL already has a query, so "page?id=1" becomes
        // "page?id=1&mobilenum=" plus the number; otherwise it is joined with "?".
        String pageUrl = url + (url.contains("?") ? "&" : "?") + "mobilenum=" + mobile;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", pageUrl);
        activity.startActivity(intent);
    }
}
