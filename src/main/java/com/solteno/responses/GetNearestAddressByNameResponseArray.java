/*
 * Turns an array of address matches into five parallel arrays, one per field and indexed alike,
 * and getResultList regroups them into one row per match. fromJsonArray must run before the
 * getters. Until then id, lat, lon and distance are null, while getStreet returns an empty array.
 */
package com.solteno.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearestAddressByNameResponseArray extends LoginResponse {

	private static final String mIdTag = "Id";
	private static final String mLatTag = "Lat";
	private static final String mLonTag = "Lon";
	private static final String mStreetTag = "Street";
	private static final String mDistanceTag = "Distance";

	private int[] id;
	private double[] lat;
	private double[] lon;
	private String[] street;
	private int[] distance;

	public int[] getId() { return id; }
	public double[] getLat() { return lat; }
	public double[] getLon() { return lon; }
	public String[] getStreet() { return street != null ? street : new String[0]; }
	public int[] getDistance() { return distance; }

	public GetNearestAddressByNameResponseArray() { super(); }

	@Override
	public void fromJsonArray(JSONArray jsonArray) {
		super.fromJsonArray(jsonArray);
		JSONObject jsonObject;
		// The arrays are sized to the input before the response check, so they exist even on
		// error, holding zeros and nulls.
		id = new int[jsonArray.length()];
		lat = new double[jsonArray.length()];
		lon = new double[jsonArray.length()];
		street = new String[jsonArray.length()];
		distance = new int[jsonArray.length()];

		if (response == RESPONSE_OK) {
			try {
				for (int i = 0; i < jsonArray.length(); i ++){
					jsonObject = jsonArray.getJSONObject(i);
					id[i] = jsonObject.getInt(mIdTag);
					lat[i] = jsonObject.getDouble(mLatTag);
					lon[i] = jsonObject.getDouble(mLonTag);
					street[i] = jsonObject.getString(mStreetTag);
					distance[i] = jsonObject.getInt(mDistanceTag);
				}
			}
			catch (JSONException e) {
				response = RESPONSE_ERROR_SERVICE_UNKNOWN;
			}
		}
		else {
			response = RESPONSE_ERROR_SERVICE_UNKNOWN;
		}
	}

	/**
	 * Each row is {id, lat, lon, street, distance, null}. Before any parse the list is empty.
	 */
	public List<Object[]> getResultList() {
		List<Object[]> result = new ArrayList<Object[]>();

		if (id != null) {
			for (int i = 0; i < id.length; i++) {
				// The sixth slot is left empty
				result.add(new Object[]{
						id[i],
						lat[i],
						lon[i],
						street[i],
						distance[i],
						null
				});
			}
		}
		return result;
	}
}
