package com.solteno.requests;

import com.solteno.SendMessageTask;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.responses.TaxiMessageResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the addresses matching a text, nearest to the sender's location first.
 */
public class GetNearestAddressByName implements TaxiMessage {

    private String address;

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getType(boolean isCreditCard) {
        return "GetNearestAddressByName";
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("address", address);
        object.put("lat", SendMessageTask.locationLat);
        object.put("lon", SendMessageTask.locationLon);
        return object.toString();
    }

    /**
     * The answer is a list, so an object carries only an error; the list is then empty, not null.
     */
    @Override
    public TaxiMessageResponse parseResponseFromJson(JSONObject jsonObject) {
        GetNearestAddressByNameResponseArray response = new GetNearestAddressByNameResponseArray();
        response.fromJsonArray(new JSONArray());
        response.fromJson(jsonObject);
        return response;
    }

    @Override
    public TaxiMessageResponse parseResponseFromJsonArray(JSONArray jsonArray) {
        GetNearestAddressByNameResponseArray response = new GetNearestAddressByNameResponseArray();
        response.fromJsonArray(jsonArray);
        return response;
    }
}
