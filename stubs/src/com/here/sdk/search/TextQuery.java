// Stand-in for the HERE SDK TextQuery.
package com.here.sdk.search;

import com.here.sdk.core.GeoBox;

public class TextQuery {
    final String text;
    final GeoBox box;

    public TextQuery(String text, GeoBox box) {
        this.text = text;
        this.box = box;
    }
}
