/*
 * Builds the cancel-order request as JSON and turns the server's reply back into a response
 * object. A caller sets the fields through the chained setters and then calls toJson. In anonymous
 * mode the body identifies the device with the IMEI and leaves out email and password. Otherwise
 * it sends email and password, encrypted with RijndaelHelper when AppSettings enables that. The
 * phone number, authenticated user id and cancellation reason are sent in both modes.
 */
package com.solteno.model;

import android.content.Context;

import com.solteno.requests.TaxiMessage;
import com.solteno.responses.CancelOrderResponse;
import com.solteno.responses.LoginResponse;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.util.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrder implements TaxiMessage {
    private String email;
    private String password;
    private String phoneNumber;
    private int cancelationReason;
    private static final String mEmailTag = "email";
    private static final String myAuthenticatedUserIdTag = "authenticatedUserId";
    private static final String mPasswordTag = "password";
    /**
     * mType is static, so the last call to setEnableAnonymousOrders on any instance sets the type
     * that every CancelOrder reports.
     */
    private static String mType = "CancelOrder";
    private static final String mImeiTag = "imei";
    private String authenticatedUserId;
    private static final String mPhoneNumberTag = "phoneNumber";
    private Context _ctx;
    private static String mCancellationReason = "cancelationReason";

    /**
     * Starts false, so without a call to setEnableAnonymousOrders the request sends email and
     * password.
     */
    private Boolean enableAnonymousOrders = false;

    private String imei = "";

    /**
     * Passing true makes the type "CancelOrderAnonymous" and false makes it "CancelOrder". The
     * value is stored first, so a null argument throws on the negation only after the field and
     * the type have already changed.
     */
    public CancelOrder setEnableAnonymousOrders(Boolean enableAnonymousOrders) {
        this.enableAnonymousOrders = enableAnonymousOrders;
        mType = "CancelOrderAnonymous";
        if (!enableAnonymousOrders)
            mType = "CancelOrder";
        return this;
    }

    public CancelOrder setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public CancelOrder(Context ctx) {
        _ctx = ctx;
    }

    public String getEmail() {
        return email;
    }

    public CancelOrder setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public CancelOrder setPassword(String password) {
        this.password = password;
        return this;
    }

    public CancelOrder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public CancelOrder setCancellationReason(int cancelationReason) {
        this.cancelationReason = cancelationReason;
        return this;
    }

    public CancelOrder setAuthenticatedUserId(String authenticatedUserId) {
        this.authenticatedUserId = authenticatedUserId;
        return this;
    }

    /**
     * The isCreditCard flag is ignored, and only the anonymous setting chooses the type.
     */
    @Override
    public String getType(boolean isCreditCard) {
        return mType;
    }

    @Override
    public String toJson() throws JSONException {
        JSONObject mainObj = new JSONObject();
        // The anonymous flag decides which credentials go in, so it must be set before toJson is
        // called.
        if (this.enableAnonymousOrders) {
            mainObj.put(mImeiTag, this.imei);
        } else {
            if (AppSettings.getEnableRijndaelEncryption()) {
                mainObj.put(mEmailTag, RijndaelHelper.Encrypt(this.email));
                mainObj.put(mPasswordTag, RijndaelHelper.Encrypt(this.password));
            } else {
                mainObj.put(mEmailTag, this.email);
                mainObj.put(mPasswordTag, this.password);
            }
        }
        // Under org.json, putting a null value removes the key, so a null phone number or user id
        // is left out of the body. The int reason defaults to 0 and is always sent.
        mainObj.put(mPhoneNumberTag, this.phoneNumber);
        mainObj.put(myAuthenticatedUserIdTag, this.authenticatedUserId);
        mainObj.put(mCancellationReason, this.cancelationReason);
        // The JSON object is passed with the stored context to
        // HelperMethods.mangleJSONWithEkstraCredentials, and the text of the object it returns is
        // the request body.
        return HelperMethods.mangleJSONWithEkstraCredentials(mainObj, _ctx).toString();
    }

    @Override
    public TaxiMessageResponse parseResponseFromJson(JSONObject jsonObject) {
        CancelOrderResponse cancelOrderResponse = new CancelOrderResponse();
        cancelOrderResponse.fromJson(jsonObject);
        return cancelOrderResponse;
    }

    @Override
    public TaxiMessageResponse parseResponseFromJsonArray(JSONArray jsonArray) {
        LoginResponse response = new LoginResponse();
        response.fromJsonArray(jsonArray);
        return response;
    }
}
