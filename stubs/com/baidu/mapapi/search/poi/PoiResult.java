// Stand-in for the Baidu Map SDK (not served by any registry): a page of places found by a POI search.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;
    private final int totalPoiNum, currentPageNum, totalPageNum, currentPageCapacity;

    PoiResult(List<PoiInfo> pois, int totalPoiNum, int currentPageNum, int pageCapacity) {
        this.pois = pois;
        this.totalPoiNum = totalPoiNum;
        this.currentPageNum = currentPageNum;
        this.currentPageCapacity = pageCapacity;
        this.totalPageNum = pageCapacity <= 0 ? 0 : (totalPoiNum + pageCapacity - 1) / pageCapacity;
    }

    /** The places on this page, or null when nothing was found. */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getCurrentPageCapacity() {
        return currentPageCapacity;
    }
}
