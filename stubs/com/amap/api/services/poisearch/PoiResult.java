// Stand-in for the AMap search SDK (its served jar asks AMap's servers, unreachable here): one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    public final ArrayList<PoiItem> getPois() {
        return pois;
    }
}
