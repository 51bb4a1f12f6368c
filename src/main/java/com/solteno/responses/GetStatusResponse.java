/*
 * Parses a ride status poll: the assigned unit's position and heading, driver and car details,
 * arrival estimates, driver messages and the rating flag. fromJson needs an OK result from the
 * parent's parse and all seven core keys; otherwise it records RESPONSE_ERROR_SERVICE_UNKNOWN.
 * Optional keys are read only when present. The object keeps state across calls, and a non-zero
 * IdTarget is also copied into MainActivity's static idTarget.
 */
package com.solteno.responses;

import android.location.Location;
import android.util.SparseArray;

import com.solteno.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetStatusResponse extends LoginResponse {

	/**
	 * These are the integer codes read from "Status" and returned by getStatus().
	 */
	public static final int STATUS_NO_ORDER 				= 0;
	public static final int STATUS_SEARCHING_FOR_TAXI 		= 1;
	public static final int STATUS_DRIVING  				= 2;
	public static final int STATUS_CUSTOMER_IN_CAR 			= 3;
	public static final int STATUS_BOOK_COMPLETE 			= 4;
	public static final int STATUS_NO_CUSTOMER				= 5;
	public static final int STATUS_UNHANDLED				= 7;
	public static final int STATUS_DELETED				= 8;

	private static final String mStatusTag = "Status";
	private static final String mUnitIdTag = "UnitId";
	private static final String mUnitLatTag = "UnitLat";
	private static final String mUnitLonTag = "UnitLon";
	private static final String mUnitHeading = "Heading";
	private static final String mDriverNameTag = "DriverName";
	private static final String mCarPlateTag = "CarPlate";
	private static final String mCarModelTag = "CarModel";
	private static final String mArrivalTime = "Eta";
	private static final String mFormattedArrivalTime = "FormattedEta";
	private static final String mFormattedArrivalTimeForMarker = "FormattedMarkerEta";
	private static final String mFormattedDestinationArrivalTime = "FormattedDestinationEta";
	private static final String mFormattedDestinationArrivalTimeForMarker = "FormattedMarkerDestinationEta";
	private static final String mDriverAtLocation = "DriverAtLocation";
	private static final String mMessageList = "MessageList";
	private static final String mIdTarget = "IdTarget";
	private static final String mDriverGsm = "GSM";
	private static final String mCustomerShouldRateTheRideTag = "CustomerShouldRateTheRide";

	private String arrivalTime = "";
	private String formattedArrivalTime = "";
	private String formattedArrivalTimeForMarker = "";
	private String formattedDestinationEta = "";
	private String formattedMarkerDestinationEta = "";
	private int status;
	private String unitId;
	private double unitLat;
	private double unitLon;
	private double unitHeading;
	private String driverName;
	private String carPlate;
	private String carModel;
	private Boolean driverAtLocation = false;
	private int idTarget = 0;
	/**
	 * This array is shared across parses. Entries are added here and never removed, so messages
	 * from earlier polls stay.
	 */
	private SparseArray<String> messageList = new SparseArray<String>();
	private String driverGsm = null;
	private boolean customerShouldRateTheRide = false;

	public GetStatusResponse() {
		super();
	}

	public int getStatus() {
		return status;
	}

	public String getUnitId() {
		return unitId;
	}

	public double getUnitLat() {
		return unitLat;
	}

	public double getUnitLon() {
		return unitLon;
	}

	public double getUnitHeading() {
		return unitHeading;
	}

	public String getDriverName() {
		return driverName;
	}

	public String getCarPlate() {
		return carPlate;
	}

	public String getCarModel() {
		return carModel;
	}

	/**
	 * Builds a new Location with an empty provider from the last parsed coordinates, which are 0,0
	 * before any parse.
	 */
	public Location getLatLon() {
		Location l = new Location("");
		l.setLatitude(unitLat);
		l.setLongitude(unitLon);
		return l;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public Boolean getDriverAtLocation() {
		return driverAtLocation;
	}

	public SparseArray<String> getMessageList() {
		// Returns the field itself, so changes made by the caller carry into later parses.
		return messageList;
	}

	public String getDriverGsm() {
		return driverGsm;
	}

	public boolean getCustomerShouldRateTheRide() {
		return customerShouldRateTheRide;
	}

	public String getFormattedArrivalTime() {
		return formattedArrivalTime;
	}

	public String getFormattedArrivalTimeForMarker() {
		return formattedArrivalTimeForMarker;
	}

	public String getFormattedDestinationEta() {
		return formattedDestinationEta;
	}

	public String getFormattedMarkerDestinationEta() {
		return formattedMarkerDestinationEta;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		super.fromJson(jsonObject);

		if (response == RESPONSE_OK) {
			// CarModel and the optional fields are outside this check, so a reply that lacks only
			// those still parses.
			if (jsonObject.has(mStatusTag) && jsonObject.has(mUnitIdTag) &&
					jsonObject.has(mUnitLatTag) && jsonObject.has(mUnitLonTag) && jsonObject.has(mUnitHeading) &&
					jsonObject.has(mDriverNameTag) && jsonObject.has(mCarPlateTag)) {
				try {
					// A JSONException here, such as a non-numeric Status, jumps to the outer
					// catch. Fields set before it keep their new values.
					status = jsonObject.getInt(mStatusTag);
					unitId = jsonObject.getString(mUnitIdTag);
					unitLat = jsonObject.getDouble(mUnitLatTag);
					unitLon = jsonObject.getDouble(mUnitLonTag);
					unitHeading = jsonObject.getDouble(mUnitHeading);
					driverName = jsonObject.getString(mDriverNameTag);
					carPlate = jsonObject.getString(mCarPlateTag);
					carModel = jsonObject.optString(mCarModelTag);
					// A missing Eta keeps the previous arrivalTime, which is empty at first. The
					// formatted estimates below reset to an empty string on each parse through
					// optString.
					if (jsonObject.has(mArrivalTime)) {
						try {
							arrivalTime = jsonObject.getString(mArrivalTime);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}

					formattedArrivalTime = jsonObject.optString(mFormattedArrivalTime);
					formattedArrivalTimeForMarker = jsonObject.optString(mFormattedArrivalTimeForMarker);
					formattedDestinationEta = jsonObject.optString(mFormattedDestinationArrivalTime);
					formattedMarkerDestinationEta = jsonObject.optString(mFormattedDestinationArrivalTimeForMarker);

					// Each optional block has its own try, so one bad value does not fail the
					// whole reply.
					if (jsonObject.has(mDriverAtLocation)) {
						try {
							driverAtLocation = jsonObject.getBoolean(mDriverAtLocation);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (jsonObject.has(mMessageList)) {
						try{
							JSONArray array = jsonObject.getJSONArray(mMessageList);
							// Each item maps IdSms to SmsMessage, and a repeated id replaces its
							// text. If an item is malformed, the items before it are kept and the
							// rest are skipped.
							for(int i = 0; i < array.length(); i++){
								messageList.put(
										array.getJSONObject(i).getInt("IdSms"),
										array.getJSONObject(i).getString("SmsMessage"));
							}
						}
						catch (Exception e) {
							// a malformed message list is ignored
						}
					}
					if (jsonObject.has(mIdTarget)) {
						try{
							idTarget = jsonObject.getInt(mIdTarget);
							// Zero is treated as no target, so it never overwrites the shared
							// MainActivity value.
							if(idTarget != 0)
								MainActivity.idTarget = idTarget;
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (jsonObject.has(mDriverGsm)) {
						// driverGsm is only updated when the key is present; otherwise the
						// previous value, initially null, remains. A JSON null gives null.
						driverGsm = jsonObject.isNull(mDriverGsm) ? null : jsonObject.optString(mDriverGsm, null);
					}

					// Defaults to false when the key is absent or not a boolean.
					customerShouldRateTheRide = jsonObject.optBoolean(mCustomerShouldRateTheRideTag, false);
				}
				catch (JSONException e) {
					// Only reads of the required keys reach this catch, and they mark the reply
					// RESPONSE_ERROR_SERVICE_UNKNOWN.
					response = RESPONSE_ERROR_SERVICE_UNKNOWN;
				}
			}
			else {
				response = RESPONSE_ERROR_SERVICE_UNKNOWN;
			}
		}
		else {
			// Any non-OK code from the parent's parse becomes RESPONSE_ERROR_SERVICE_UNKNOWN.
			response = RESPONSE_ERROR_SERVICE_UNKNOWN;
		}
	}
}
