// Stand-in for the Google Places SDK AutocompleteSessionToken. The stand-in does no billing, so
// the token carries nothing.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
