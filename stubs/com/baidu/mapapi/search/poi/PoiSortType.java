// Stand-in for the Baidu Map SDK (not served by any registry): the order of nearby-search answers.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive, distance_from_near_to_far
}
