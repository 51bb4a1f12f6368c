// Stand-in for the Google Places SDK client: answers from /stubs/places.json instead of Google's
// servers.
package com.google.android.libraries.places.api;

import android.location.Location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.here.sdk.search.StubPlaceFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class LocalPlacesClient implements PlacesClient {

    /**
     * Places whose title or address contains the query, nearest to the origin first when an origin
     * is set, otherwise in file order. An empty query gives an empty list; a query of only spaces
     * is refused with an ApiException.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<StubPlaceFile.Entry> entries;
        try {
            entries = StubPlaceFile.load();
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
        }

        String query = request.getQuery() == null ? "" : request.getQuery().trim();
        if (query.isEmpty() && request.getQuery() != null && !request.getQuery().isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Blank query")));
        }
        // Only the query and the origin are read; the request's location bias, location
        // restriction, country and type filters, which the real SDK applies, are ignored.
        List<StubPlaceFile.Entry> matches = new ArrayList<>();
        if (!query.isEmpty()) {
            for (StubPlaceFile.Entry entry : entries) {
                if (entry.matches(query)) matches.add(entry);
            }
        }

        LatLng origin = request.getOrigin();
        if (origin != null) {
            matches.sort(Comparator.comparingDouble(entry -> distance(origin, entry)));
        }

        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (StubPlaceFile.Entry entry : matches) {
            predictions.add(new AutocompletePrediction(entry.id, entry.title, entry.address, query));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        List<StubPlaceFile.Entry> entries;
        try {
            entries = StubPlaceFile.load();
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR, e.getMessage())));
        }

        for (StubPlaceFile.Entry entry : entries) {
            if (entry.id.equals(request.getPlaceId())) {
                // Only the id and the coordinates are set; the real SDK fills in the fields named
                // by the request's place fields, which this stub ignores.
                return Tasks.forResult(new FetchPlaceResponse(new Place(entry.id, new LatLng(entry.lat, entry.lon))));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                "Unknown place id: " + request.getPlaceId())));
    }

    private static float distance(LatLng origin, StubPlaceFile.Entry entry) {
        float[] result = new float[1];
        Location.distanceBetween(origin.latitude, origin.longitude, entry.lat, entry.lon, result);
        return result[0];
    }
}
