// Stand-in for the Google Places SDK entry point Places.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {

    private Places() {
    }

    /** The stand-in needs no context; the parameter only matches the callers. */
    public static PlacesClient createClient(Context context) {
        return new LocalPlacesClient();
    }
}
