/*
 * Request that fetches one user's active vouchers. toJson serializes, with Gson, the
 * GetActivatedVoucherRequestData set beforehand. getType gives the backend method name whatever
 * the card flag is. Both parsers build an ActiveVoucherResponse, one from an object answer and one
 * from an array answer.
 */
package com.solteno.requests;

import com.google.gson.Gson;
import com.solteno.responses.ActiveVoucherResponse;
import com.solteno.responses.TaxiMessageResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists a user's active vouchers. The backend answers null when the user has none.
 */
public class ActiveVoucherRequest implements TaxiMessage {

    /**
     * Must be set before toJson; if it is left null, Gson writes the JSON literal null as the
     * body.
     */
    private GetActivatedVoucherRequestData getActivatedVoucherRequestData;

    public void setGetActivatedVoucherRequestData(GetActivatedVoucherRequestData getActivatedVoucherRequestData) {
        this.getActivatedVoucherRequestData = getActivatedVoucherRequestData;
    }

    @Override
    public String getType(boolean isCreditCard) {
        // The card flag is ignored; the method name is fixed.
        return "GetActivatedVouchers";
    }

    @Override
    public String toJson() {
        return new Gson().toJson(getActivatedVoucherRequestData);
    }

    @Override
    public TaxiMessageResponse parseResponseFromJson(JSONObject jsonObject) {
        ActiveVoucherResponse response = new ActiveVoucherResponse();
        response.fromJson(jsonObject);
        return response;
    }

    @Override
    public TaxiMessageResponse parseResponseFromJsonArray(JSONArray jsonArray) {
        ActiveVoucherResponse response = new ActiveVoucherResponse();
        response.fromJsonArray(jsonArray);
        return response;
    }
}
