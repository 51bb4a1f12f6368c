// Stand-in for the Google Places SDK RectangularBounds. The stand-in does not use location bias
// (see FindAutocompletePredictionsRequest), so the bounds are not kept.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds {

    private RectangularBounds() {
    }

    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds();
    }
}
