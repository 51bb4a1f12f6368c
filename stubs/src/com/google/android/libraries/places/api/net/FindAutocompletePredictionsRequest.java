// Stand-in for the Google Places SDK FindAutocompletePredictionsRequest. The location bias,
// countries and session token are accepted but do not change the stand-in's answer: all its places
// are in Serbia, and the bias only ranks results in the real service, which the origin already does
// here.
package com.google.android.libraries.places.api.net;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

public final class FindAutocompletePredictionsRequest {
    private final String query;
    private final LatLng origin;

    private FindAutocompletePredictionsRequest(String query, LatLng origin) {
        this.query = query;
        this.origin = origin;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Nullable
    public String getQuery() {
        return query;
    }

    @Nullable
    public LatLng getOrigin() {
        return origin;
    }

    public static final class Builder {
        private String query;
        private LatLng origin;

        private Builder() {
        }

        public Builder setLocationBias(RectangularBounds locationBias) {
            return this;
        }

        public Builder setOrigin(LatLng origin) {
            this.origin = origin;
            return this;
        }

        public Builder setCountries(String... countries) {
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query, origin);
        }
    }
}
