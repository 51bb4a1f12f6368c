/*
 * Reads the "d" object of an OK reply into a CovidCertificateData with Gson, passing it through
 * its JSON text.
 */
package com.solteno.responses;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.model.CovidCertificateData;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class GetCovidCertificateDataResponse extends TaxiMessageResponse {

	public CovidCertificateData data;

	@Override
	public void fromJson(JSONObject jsonObject) {
		super.fromJson(jsonObject);

		if (response == RESPONSE_OK) {
			Gson g = new Gson();
			Type listType = new TypeToken<CovidCertificateData>(){}.getType();

			JSONObject payload = jsonObject.optJSONObject("d");

			// Without "d" the field keeps its earlier value, and a Gson failure clears it to null.
			if (payload != null) {
				try {
					data = g.fromJson(payload.toString(), listType);
				} catch (Exception e) {
					data = null;
				}
			}
		}
	}
}
