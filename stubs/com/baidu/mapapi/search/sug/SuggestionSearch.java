// Stand-in for the Baidu Map SDK (not served by any registry).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Keyword suggestions from the stand-in place list (PlaceBook), answered on the main looper.
 */
public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Suggests the places the keyword names, those in option.city first (only those with citylimit),
     * nearest to option.location first. Returns false, with no answer, without a keyword or city.
     */
    public boolean requestSuggest(final SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.city == null) {
            return false;
        }
        final OnGetSuggestionResultListener target = listener;
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place p : PlaceBook.all()) {
            if (p.matches(option.keyword) && (!option.cityLimit || p.inCity(option.city))) {
                found.add(p);
            }
        }
        Comparator<PlaceBook.Place> order = Comparator.comparing(p -> !p.inCity(option.city));
        if (option.location != null) {
            order = order.thenComparingDouble(p -> p.distanceTo(option.location));
        }
        found.sort(order);
        List<SuggestionResult.SuggestionInfo> infos = new ArrayList<>();
        for (int i = 0; i < found.size() && i < MAX_SUGGESTIONS; i++) {
            infos.add(new SuggestionResult.SuggestionInfo(found.get(i)));
        }
        final SuggestionResult result = new SuggestionResult(infos.isEmpty() ? null : infos);
        if (infos.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        main.post(() -> {
            if (!destroyed && target != null) {
                target.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
