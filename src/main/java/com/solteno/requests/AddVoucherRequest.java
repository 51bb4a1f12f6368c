/*
 * Request that activates a voucher code for a user and gets the active voucher list back. The
 * GetAddVoucherRequestData set beforehand is serialized with Gson. The answer, object or array, is
 * parsed into the same ActiveVoucherResponse type that ActiveVoucherRequest uses.
 */
package com.solteno.requests;

import com.google.gson.Gson;
import com.solteno.responses.ActiveVoucherResponse;
import com.solteno.responses.TaxiMessageResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activates a voucher code for a user. The answer is the user's active voucher list, or null for
 * an unknown code.
 */
public class AddVoucherRequest implements TaxiMessage {

    /**
     * Must be set before toJson; a null value serializes to the literal null.
     */
    private GetAddVoucherRequestData addVoucherRequestData;

    public void setAddVoucherRequestData(GetAddVoucherRequestData addVoucherRequestData) {
        this.addVoucherRequestData = addVoucherRequestData;
    }

    @Override
    public String getType(boolean isCreditCard) {
        // Does not depend on the card flag.
        return "AddVoucher";
    }

    @Override
    public String toJson() {
        return new Gson().toJson(addVoucherRequestData);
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
