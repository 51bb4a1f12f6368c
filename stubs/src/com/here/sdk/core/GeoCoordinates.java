// Stand-in for the HERE SDK GeoCoordinates.
package com.here.sdk.core;

public class GeoCoordinates {
    public final double latitude;
    public final double longitude;

    public GeoCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
