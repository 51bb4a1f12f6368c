/*
 * Holds the start and destination coordinates for a trip estimate. The four values are set only in
 * the constructor and have getters but no setters, so they cannot change after the object is
 * built. Each point is given as latitude then longitude, and the constructor takes the start point
 * before the destination.
 */
package com.solteno.model;

public class TripEstimationRequestData {
    private double StartLocationLatitude;
    private double StartLocationLongitude;
    private double DestinationLocationLatitude;
    private double DestinationLocationLongitude;

    public double getStartLocationLatitude() {
        return StartLocationLatitude;
    }

    public double getStartLocationLongitude() {
        return StartLocationLongitude;
    }

    public double getDestinationLocationLatitude() {
        return DestinationLocationLatitude;
    }

    public double getDestinationLocationLongitude() {
        return DestinationLocationLongitude;
    }

    public TripEstimationRequestData(double startLocationLatitude,
                                     double startLocationLongitude,
                                     double destinationLocationLatitude,
                                     double destinationLocationLongitude) {
        this.StartLocationLatitude = startLocationLatitude;
        this.StartLocationLongitude = startLocationLongitude;
        this.DestinationLocationLatitude = destinationLocationLatitude;
        this.DestinationLocationLongitude = destinationLocationLongitude;
    }
}
