// Stands in for the Baidu search SDK's SuggestionSearch (a working replacement): keyword and city
// match over the stand-in's place table (Places). The answer comes later on the main thread, as
// the SDK's does.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    /**
     * How many suggestions an answer holds at most.
     */
    private static final int MAX_SUGGESTIONS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places whose name, district or street holds the keyword, in the option's city (any city when
     * it is empty), nearest to the option's location first. Returns false without a keyword.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        SuggestionResult result = new SuggestionResult();
        List<Places.Place> found = Places.search(option.keyword.trim(), option.city, option.location);
        if (found.isEmpty()) {
            result.error = SuggestionResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.suggestions = new ArrayList<>();
            for (Places.Place place : found.subList(0, Math.min(found.size(), MAX_SUGGESTIONS))) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.district = place.district;
                info.pt = place.location;
                result.suggestions.add(info);
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    /**
     * Answers not yet delivered are dropped.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
