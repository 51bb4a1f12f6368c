/*
 * Wraps a HERE SDK SearchEngine to run text searches limited to a box around a given point,
 * passing results to the caller's SearchCallback. The last query text is kept so callers can read
 * it back. The result language follows the voice-search locale setting.
 */
package com.solteno.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.here.sdk.core.GeoBox;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.errors.InstantiationErrorException;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchEngine;
import com.here.sdk.search.SearchOptions;
import com.here.sdk.search.TextQuery;
import com.solteno.model.HelperMethods;

public class HereSearch {
    private static final String LOG_TAG = HereSearch.class.getName();

    private SearchEngine searchEngine;
    private String searchText = "";

    private final Context context;

    public HereSearch(Context baseContext) {
        this.context = baseContext;
        try {
            // If creation fails, searchEngine stays null, and each later search throws inside
            // getSearchResults, where the catch-all only logs it.
            searchEngine = new SearchEngine();
        } catch (InstantiationErrorException e) {
            Log.d(LOG_TAG, "HereSearch: Failed initializing search engine", e);
        }
    }

    public void getSearchResults(String searchText, double latitude, double longitude, SearchCallback callback) {
        try {
            // The text is stored before the empty check, so a skipped query still becomes the
            // current text. A null text is stored too and then throws on equals, which
            // getSearchText covers by returning an empty string.
            this.searchText = searchText;
            // An empty query starts no search, so the callback is never invoked.
            if (!searchText.equals("")) {
                LatLngBounds bounds = HelperMethods.getBoundsFromLocation(new LatLng(latitude, longitude), AppSettings.getHereSearchRadius());
                GeoBox geoBox = new GeoBox(
                        new GeoCoordinates(bounds.southwest.latitude, bounds.southwest.longitude),
                        new GeoCoordinates(bounds.northeast.latitude, bounds.northeast.longitude)
                );

                TextQuery query = new TextQuery(searchText, geoBox);
                // Asks for at most 10 results.
                SearchOptions searchOptions = new SearchOptions(getLanguageCode(), 10);
                searchEngine.search(query, searchOptions, callback);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "getSearchResults: " + e.getLocalizedMessage());
        }
    }

    public String getSearchText() {
        return searchText == null ? "" : searchText;
    }

    private LanguageCode getLanguageCode() {
        String locale = AppSettings.getVoiceSearchLocale();
        // The comparison ignores case, and "de-at" also maps to German. Any unmatched locale falls
        // back to Serbian Latin, the same as "sr".
        if (locale.equalsIgnoreCase("sr")) return LanguageCode.SR_LATN_RS;
        else if (locale.equalsIgnoreCase("sl")) return LanguageCode.SL_SI;
        else if (locale.equalsIgnoreCase("de") || locale.equalsIgnoreCase("de-at")) return LanguageCode.DE_DE;
        else if (locale.equalsIgnoreCase("sq")) return LanguageCode.SQ_AL;

        return LanguageCode.SR_LATN_RS;
    }

}
