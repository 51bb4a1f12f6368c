// Stand-in for the HERE SDK SearchEngine: searches the places in /stubs/places.json.
package com.here.sdk.search;

import android.os.Handler;
import android.os.Looper;

import com.here.sdk.core.Address;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchEngine {
    private final List<StubPlaceFile.Entry> entries;

    public SearchEngine() throws InstantiationErrorException {
        try {
            entries = StubPlaceFile.load();
        } catch (IOException e) {
            throw new InstantiationErrorException("Cannot load the place data", e);
        }
    }

    /**
     * Finds places whose title or address contains the query text and that lie inside the query
     * box, at most maxItems, in file order. The callback runs later on the main thread.
     */
    public void search(TextQuery query, SearchOptions options, SearchCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (query.text == null || query.text.trim().isEmpty() || query.box == null) {
            mainHandler.post(() -> callback.onSearchCompleted(SearchError.INVALID_ARGUMENT, null));
            return;
        }

        String text = query.text.trim();
        List<Place> found = new ArrayList<>();
        for (StubPlaceFile.Entry entry : entries) {
            if (found.size() >= options.maxItems) break;
            GeoCoordinates coordinates = new GeoCoordinates(entry.lat, entry.lon);
            if (entry.matches(text) && query.box.contains(coordinates)) {
                found.add(new Place(entry.title, new Address(entry.address), coordinates));
            }
        }

        if (found.isEmpty()) {
            mainHandler.post(() -> callback.onSearchCompleted(SearchError.NO_RESULTS_FOUND, null));
        } else {
            mainHandler.post(() -> callback.onSearchCompleted(null, found));
        }
    }
}
