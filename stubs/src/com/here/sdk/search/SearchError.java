// Stand-in for the HERE SDK SearchError.
package com.here.sdk.search;

public enum SearchError {
    /** The search ran but nothing matched. */
    NO_RESULTS_FOUND,
    /** The query text was empty or the query had no box. */
    INVALID_ARGUMENT
}
