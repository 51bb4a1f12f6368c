package com.solteno.requests;

import com.solteno.responses.TaxiMessageResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the taxi backend. SendMessageTask posts toJson() to the host followed by getType,
 * and hands the answer to the parser for its shape, object or array.
 */
public interface TaxiMessage {

    String getType(boolean isCreditCard);

    String toJson() throws JSONException;

    TaxiMessageResponse parseResponseFromJson(JSONObject jsonObject);

    TaxiMessageResponse parseResponseFromJsonArray(JSONArray jsonArray);
}
