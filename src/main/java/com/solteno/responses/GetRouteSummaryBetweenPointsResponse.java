/*
 * Reads a route's total distance and time from the nested "d" object once the base class reports
 * an OK status. An OK answer lacking "d", or lacking either total, is turned into
 * RESPONSE_ERROR_SERVICE_UNKNOWN. Callers who check the status therefore never use the zero
 * defaults of a malformed answer.
 */
package com.solteno.responses;

import org.json.JSONObject;

/**
 * Distance in metres and time in seconds between two points, read from the "d" object.
 */
public class GetRouteSummaryBetweenPointsResponse extends TaxiMessageResponse {

    private int totalDistance;
    private int totalTime;

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);
        if (response == RESPONSE_OK) {
            JSONObject d = jsonObject.optJSONObject("d");
            // Both keys must be present. For example, {"d":{"TotalDistance":1200}} without
            // TotalTime is treated as an error.
            if (d != null && d.has("TotalDistance") && d.has("TotalTime")) {
                totalDistance = d.optInt("TotalDistance");
                totalTime = d.optInt("TotalTime");
            } else {
                response = RESPONSE_ERROR_SERVICE_UNKNOWN;
            }
        }
    }
}
