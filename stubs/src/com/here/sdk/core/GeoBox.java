// Stand-in for the HERE SDK GeoBox.
package com.here.sdk.core;

public class GeoBox {
    public final GeoCoordinates southWestCorner;
    public final GeoCoordinates northEastCorner;

    public GeoBox(GeoCoordinates southWestCorner, GeoCoordinates northEastCorner) {
        this.southWestCorner = southWestCorner;
        this.northEastCorner = northEastCorner;
    }

    /** Edges count as inside. Boxes crossing the 180th meridian are not handled. */
    public boolean contains(GeoCoordinates point) {
        return point.latitude >= southWestCorner.latitude && point.latitude <= northEastCorner.latitude
                && point.longitude >= southWestCorner.longitude && point.longitude <= northEastCorner.longitude;
    }
}
