// Stand-in for the HERE SDK SearchOptions. The stand-in data has one language only, so
// languageCode is kept but does not change the results.
package com.here.sdk.search;

import com.here.sdk.core.LanguageCode;

public class SearchOptions {
    public LanguageCode languageCode;
    public int maxItems;

    public SearchOptions(LanguageCode languageCode, int maxItems) {
        this.languageCode = languageCode;
        this.maxItems = maxItems;
    }
}
