// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * A POI search answer kind that the stand-in PoiSearch never produces (no detail or indoor search
 * is asked for).
 */
public class PoiDetailSearchResult extends SearchResult {
}
