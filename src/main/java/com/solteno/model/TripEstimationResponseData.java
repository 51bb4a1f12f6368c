/*
 * Holds a trip estimate in public fields: distance, duration, price range and formatted price
 * text.
 */
package com.solteno.model;

public class TripEstimationResponseData {
    public double DistanceInKilometers;
    public int TripDurationInMinutes;
    public double EstimatedPrice;
    public double MinimumEstimatedPrice;
    public double MaximumEstimatedPrice;
    public String FormattedEstimatedPriceResult;
}
