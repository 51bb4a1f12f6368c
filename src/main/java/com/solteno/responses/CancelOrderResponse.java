/*
 * Answer to a cancel request. The base class sets the status first, and only when it is
 * RESPONSE_OK does this class read the Cancelled flag and the Message text.
 */
package com.solteno.responses;

import org.json.JSONObject;

/**
 * Answer to CancelOrder: whether the order was cancelled and the backend's message.
 */
public class CancelOrderResponse extends TaxiMessageResponse {

    private boolean cancelled;
    /**
     * Starts as "" so getMessage never returns null when the status is not OK.
     */
    private String message = "";

    public boolean isCancelled() {
        return cancelled;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);
        if (response == RESPONSE_OK) {
            // optBoolean gives false and optString gives "" for a missing key, so a partial answer
            // does not throw.
            cancelled = jsonObject.optBoolean("Cancelled");
            message = jsonObject.optString("Message");
        }
    }
}
