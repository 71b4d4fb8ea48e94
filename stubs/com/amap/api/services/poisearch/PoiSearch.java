// Stand-in for the AMap search SDK (its served jar asks AMap's servers, unreachable here): keyword POI search.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.baidu.mapapi.search.core.PlaceBook;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search over the stand-in place list (the Baidu stand-in's PlaceBook, BD-09 coordinates,
 * handed out here as GCJ-02 as AMap does); the answer reaches the listener on the main looper, as
 * the real SDK's does.
 */
public class PoiSearch {
    private static final int CODE_AMAP_SUCCESS = 1000;
    private static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;
        private boolean cityLimit;

        /** query: keyword; ctgr: POI types, "|"-separated; city: name or "" for the whole country. */
        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        /** Pages count from 1; anything below is page 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum > 0 ? pageNum : 1;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize > 0 ? pageSize : 20;
        }

        /** Whether only places in the query's city are returned. */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers onPoiSearched with the query's page and 1000, or with null and the error code. */
    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        PoiResult result;
        int code;
        try {
            result = searchPOI();
            code = CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            result = null;
            code = e.getErrorCode();
        }
        final PoiResult answer = result;
        final int rCode = code;
        main.post(() -> {
            if (target != null) {
                target.onPoiSearched(answer, rCode);
            }
        });
    }

    /**
     * The places the keyword names (PlaceBook.Place#matches) that are of one of the query's types,
     * within its city when cityLimit is set; a query with neither keyword nor type is refused.
     */
    private PoiResult searchPOI() throws AMapException {
        if (query == null || (isEmpty(query.query) && isEmpty(query.ctgr))) {
            throw new AMapException("无效的参数 - IllegalArgumentException",
                    CODE_AMAP_CLIENT_INVALID_PARAMETER, "AMAP_CLIENT_INVALID_PARAMETER");
        }
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.all()) {
            if (!isEmpty(query.query) && !p.matches(query.query)) {
                continue;
            }
            if (!isEmpty(query.ctgr) && !ofType(p, query.ctgr)) {
                continue;
            }
            if (query.cityLimit && !p.inCity(query.city)) {
                continue;
            }
            found.add(p);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (query.pageNum - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            PlaceBook.Place p = found.get(i);
            page.add(new PoiItem(p.uid, gcj02(p.location.latitude, p.location.longitude), p.name, p.address));
        }
        return new PoiResult(page);
    }

    private static boolean ofType(PlaceBook.Place p, String ctgr) {
        for (String type : ctgr.split("\\|")) {
            if (!type.isEmpty() && p.tag.contains(type)) {
                return true;
            }
        }
        return false;
    }

    /** BD-09 to GCJ-02. */
    private static LatLonPoint gcj02(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLonPoint(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
