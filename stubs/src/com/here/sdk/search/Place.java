// Stand-in for the HERE SDK search Place.
package com.here.sdk.search;

import com.here.sdk.core.Address;
import com.here.sdk.core.GeoCoordinates;

/**
 * Keeps only title, address and coordinates; HERE's Place also has an id.
 */
public class Place {
    private final String title;
    private final Address address;
    private final GeoCoordinates geoCoordinates;

    Place(String title, Address address, GeoCoordinates geoCoordinates) {
        this.title = title;
        this.address = address;
        this.geoCoordinates = geoCoordinates;
    }

    public String getTitle() {
        return title;
    }

    public Address getAddress() {
        return address;
    }

    public GeoCoordinates getGeoCoordinates() {
        return geoCoordinates;
    }
}
