// Stand-in for the HERE SDK SearchCallback.
package com.here.sdk.search;

import androidx.annotation.Nullable;

import java.util.List;

public interface SearchCallback {
    /** Exactly one of the two is non-null. */
    void onSearchCompleted(@Nullable SearchError searchError, @Nullable List<Place> list);
}
