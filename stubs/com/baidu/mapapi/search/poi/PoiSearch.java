// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * POI search over the stand-in place list (PlaceBook); answers reach the listener on the main
 * looper, as the real SDK's do.
 */
public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Finds the places within option.radius metres of option.location that the keyword names (see
     * PlaceBook.Place#matches), narrowed to the filter's industry and ordered as asked. Returns false,
     * with no answer, when the option lacks a keyword or a location.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.location == null) {
            return false;
        }
        final OnGetPoiSearchResultListener target = listener;
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.all()) {
            if (!p.matches(option.keyword) || p.distanceTo(option.location) > option.radius) {
                continue;
            }
            if (option.poiFilter != null && option.poiFilter.industryType != null
                    && !p.tag.startsWith(option.poiFilter.industryType.tagPrefix)) {
                continue;
            }
            found.add(p);
        }
        Comparator<PlaceBook.Place> order = order(option);
        if (order != null) {
            found.sort(order);
        }
        int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
        int from = Math.max(0, option.pageNum) * capacity;
        List<PoiInfo> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + capacity; i++) {
            page.add(new PoiInfo(found.get(i), option.location));
        }
        final PoiResult result = new PoiResult(page.isEmpty() ? null : page, found.size(), option.pageNum, capacity);
        if (page.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(() -> {
            if (!destroyed && target != null) {
                target.onGetPoiResult(result);
            }
        });
        return true;
    }

    private static Comparator<PlaceBook.Place> order(final PoiNearbySearchOption option) {
        Comparator<PlaceBook.Place> byDistance = Comparator.comparingDouble(p -> p.distanceTo(option.location));
        PoiFilter filter = option.poiFilter;
        if (filter != null && filter.sortName != null) {
            String name = ((Enum<?>) filter.sortName).name();
            Comparator<PlaceBook.Place> c;
            if (name.endsWith("DISTANCE")) {
                c = byDistance;
            } else if (name.endsWith("PRICE")) {
                c = Comparator.comparingDouble(p -> p.price);
            } else if (name.endsWith("SCORE") || name.endsWith("RATING")) {
                c = Comparator.comparingDouble(p -> p.rating);
            } else {
                return null;
            }
            // sortRule 0 is high to low, 1 low to high.
            return filter.sortRule == 1 ? c : c.reversed();
        }
        return option.sortType == PoiSortType.distance_from_near_to_far ? byDistance : null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
