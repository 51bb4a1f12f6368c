/*
 * Request for the route distance and travel time between a start point and an end point. The four
 * coordinates are set as strings. toJson writes them into a JSON object under startLat, startLon,
 * endLat and endLon. The answer is parsed into GetRouteSummaryBetweenPointsResponse from either
 * shape.
 */
package com.solteno.requests;

import com.solteno.responses.GetRouteSummaryBetweenPointsResponse;
import com.solteno.responses.TaxiMessageResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the driving distance and time between two points, given as text.
 */
public class GetRouteSummaryBetweenPoints implements TaxiMessage {

    /**
     * Coordinates are kept as text and sent as JSON strings, not numbers; for example "44.81" goes
     * out quoted.
     */
    private String startLat;
    private String startLon;
    private String endLat;
    private String endLon;

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public void setStartLon(String startLon) {
        this.startLon = startLon;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }

    @Override
    public String getType(boolean isCreditCard) {
        // The card flag plays no part in the method name.
        return "GetRouteSummaryBetweenPoints";
    }

    @Override
    public String toJson() throws JSONException {
        // If a setter was never called, its field is null, and JSONObject.put with a null value
        // removes the key. That coordinate is then simply absent from the body.
        JSONObject object = new JSONObject();
        object.put("startLat", startLat);
        object.put("startLon", startLon);
        object.put("endLat", endLat);
        object.put("endLon", endLon);
        return object.toString();
    }

    @Override
    public TaxiMessageResponse parseResponseFromJson(JSONObject jsonObject) {
        // The response turns an OK object answer without a complete "d" object into a
        // service-unknown error.
        GetRouteSummaryBetweenPointsResponse response = new GetRouteSummaryBetweenPointsResponse();
        response.fromJson(jsonObject);
        return response;
    }

    @Override
    public TaxiMessageResponse parseResponseFromJsonArray(JSONArray jsonArray) {
        GetRouteSummaryBetweenPointsResponse response = new GetRouteSummaryBetweenPointsResponse();
        response.fromJsonArray(jsonArray);
        return response;
    }
}
