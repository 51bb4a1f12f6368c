/*
 * Base for the reply types. It holds the response code, which fromJson or fromJsonArray sets first
 * and which subclasses test before reading their own fields.
 */
package com.solteno.responses;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TaxiMessageResponse {

	private static final String TAG = TaxiMessageResponse.class.getSimpleName();
	private static final String mExceptionTag = "ExceptionType";

	public static final int RESPONSE_OK = 0;
	public static final int RESPONSE_ERROR_NO_CONNECTIVITY = 1;
	public static final int RESPONSE_ERROR_SERVICE_NOT_AVAILABLE = 2;
	public static final int RESPONSE_ERROR_SERVICE_UNKNOWN = 3;
	public static final int RESPONSE_NULL = 5;

	protected int response;

	public int getResponse() {
		return response;
	}

	public void setResponse(int response) {
		this.response = response;
	}

	public void fromJson(JSONObject jsonObject) {
		// A null object, or one carrying an "ExceptionType" key, counts as a service error;
		// anything else is RESPONSE_OK.
		if ((jsonObject == null) || (jsonObject != null && jsonObject.has(mExceptionTag)))
			response = RESPONSE_ERROR_SERVICE_UNKNOWN;
		else
			response = RESPONSE_OK;
	}

	public void fromJsonArray(JSONArray jsonArray) {
		// Only null fails here, so an empty array is still OK.
		if (jsonArray == null)
			response = RESPONSE_ERROR_SERVICE_UNKNOWN;
		else
			response = RESPONSE_OK;
	}
}
