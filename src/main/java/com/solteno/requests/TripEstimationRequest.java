/*
 * Request for a trip's price, distance and duration. The TripEstimationRequestData set beforehand
 * is serialized with Gson as the body, sent under a fixed type name. Either answer shape is parsed
 * into a TripEstimationResponse.
 */
package com.solteno.requests;

import com.google.gson.Gson;
import com.solteno.model.TripEstimationRequestData;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.responses.TripEstimationResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the backend for the price, distance and duration of a trip. It answers null for a point
 * outside its service area.
 */
public class TripEstimationRequest implements TaxiMessage {

    /**
     * Must be set before toJson; if it is left null, the body is the JSON literal null.
     */
    private TripEstimationRequestData requestData;

    public void setRequestData(TripEstimationRequestData requestData) {
        this.requestData = requestData;
    }

    @Override
    public String getType(boolean isCreditCard) {
        // The same name is used whether or not the trip is paid by card.
        return "GetTripEstimation";
    }

    @Override
    public String toJson() {
        return new Gson().toJson(requestData);
    }

    @Override
    public TaxiMessageResponse parseResponseFromJson(JSONObject jsonObject) {
        TripEstimationResponse response = new TripEstimationResponse();
        response.fromJson(jsonObject);
        return response;
    }

    @Override
    public TaxiMessageResponse parseResponseFromJsonArray(JSONArray jsonArray) {
        TripEstimationResponse response = new TripEstimationResponse();
        response.fromJsonArray(jsonArray);
        return response;
    }
}
