/*
 * Works like the certificate parser but for vaccine data: the "d" object of an OK reply is turned
 * back into text and mapped by Gson onto CovidVaccineCertificateData.
 */
package com.solteno.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.model.CovidVaccineCertificateData;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class GetCovidVaccineCertificateDataResponse extends TaxiMessageResponse {

    public CovidVaccineCertificateData responseData;

    @Override
    public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);

        // An OK response means the base parser saw a non-null object, so jsonObject is not null
        // here.
        if (response == RESPONSE_OK) {
            Gson g = new Gson();
            Type listType = new TypeToken<CovidVaccineCertificateData>(){}.getType();

            JSONObject payload = jsonObject.optJSONObject("d");

            // If "d" is absent responseData is untouched, and if Gson throws it becomes null.
            if (payload != null) {
                try {
                    responseData = g.fromJson(payload.toString(), listType);
                } catch (Exception e) {
                    responseData = null;
                }
            }
        }
    }

}
