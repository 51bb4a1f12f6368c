/*
 * Holds the nearby units to show as markers, together with two arrival-time texts. When a field is
 * not set, TimeOfArrival stays "> 30", EstimatedTimeOfArrivalInMinutes stays "0" and Markers is
 * null. Callers must check Markers for null before they go through it.
 */
package com.solteno.model;

import java.util.List;

public class GetNearestAvailableUnitsWithTimeOfArrivalResult {
    public List<NearestAvailableUnit> Markers;
    public String TimeOfArrival = "> 30";
    public String EstimatedTimeOfArrivalInMinutes = "0";

    public GetNearestAvailableUnitsWithTimeOfArrivalResult() {
    }

    public List<NearestAvailableUnit> getMarkers() {
        return Markers;
    }

    public void setMarkers(List<NearestAvailableUnit> markers) {
        Markers = markers;
    }


    public String getTimeOfArrival() {
        return TimeOfArrival;
    }

    public void setTimeOfArrival(String timeOfArrival) {
        TimeOfArrival = timeOfArrival;
    }

    public String getEstimatedTimeOfArrivalInMinutes() {
        return EstimatedTimeOfArrivalInMinutes;
    }

    public void setEstimatedTimeOfArrivalInMinutes(String estimatedTimeOfArrivalInMinutes) {
        EstimatedTimeOfArrivalInMinutes = estimatedTimeOfArrivalInMinutes;
    }
}
