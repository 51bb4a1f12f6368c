/*
 * Copies price and trip figures from the top level of an OK reply into a new
 * TripEstimationResponseData. A failed reply leaves the earlier data, which is null at first.
 */
package com.solteno.responses;

import com.solteno.model.TripEstimationResponseData;

import org.json.JSONObject;

public class TripEstimationResponse extends TaxiMessageResponse {

	private TripEstimationResponseData responseData;
	
	public TripEstimationResponse() { super(); }
	
	public TripEstimationResponseData getResponseData() { return responseData; }
	
	@Override
	public void fromJson(JSONObject jsonObject) {
		super.fromJson(jsonObject);
		if (response == RESPONSE_OK) {
			responseData = new TripEstimationResponseData();
			// optDouble gives NaN for a missing or non-numeric key, while optInt gives 0, so
			// absent fields come out differently by type.
			responseData.EstimatedPrice = jsonObject.optDouble("EstimatedPrice");
			responseData.FormattedEstimatedPriceResult = jsonObject.optString("FormattedEstimatedPriceResult");
			responseData.DistanceInKilometers = jsonObject.optDouble("DistanceInKilometers");
			responseData.MaximumEstimatedPrice = jsonObject.optDouble("MaximumEstimatedPrice");
			responseData.MinimumEstimatedPrice = jsonObject.optDouble("MinimumEstimatedPrice");
			responseData.TripDurationInMinutes = jsonObject.optInt("TripDurationInMinutes");
		}
	}
}
