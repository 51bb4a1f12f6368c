/*
 * Reads a route from the "d" object of an OK reply: total time, total distance and, when present,
 * a list of map points built from Latitude and Longitude pairs.
 */
package com.solteno.responses;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

public class GetRouteDataResponse extends TaxiMessageResponse {

	private int mTotalTime;
	private int mTotalDistance;
	private ArrayList<GeoPoint> mPoints; 
	
	public int getTotalTime() { return mTotalTime; }
	public int getTotalDistance() { return mTotalDistance; }
	public ArrayList<GeoPoint> getPoints() { return mPoints; }
	
	public GetRouteDataResponse() { super(); }

	@Override
	public void fromJson(JSONObject jsonObject) {
		super.fromJson(jsonObject);
		if (response == RESPONSE_OK) {
			JSONObject js = jsonObject.optJSONObject("d");
			// If "d" is missing, js is null and the first getInt throws. The catch turns that,
			// like any missing key, into RESPONSE_ERROR_SERVICE_UNKNOWN.
			try {
				mTotalTime = js.getInt("TotalTime"); 
				mTotalDistance = js.getInt("TotalDistance"); 
				// Without this key mPoints keeps its previous value, which is null on the first
				// parse.
				if (js.has("Polilyne")) {
					JSONArray array = js.getJSONArray("Polilyne");
					mPoints = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						double Latitude = array.getJSONObject(i).getDouble("Latitude");
						double Longitude = array.getJSONObject(i).getDouble("Longitude");
						GeoPoint point = new GeoPoint(Latitude, Longitude);
						mPoints.add(point);
					}
				}
			}
			catch (Exception e) {
				response = RESPONSE_ERROR_SERVICE_UNKNOWN;
			}
		}
		else {
			response = RESPONSE_ERROR_SERVICE_UNKNOWN;
		}
	}
}
