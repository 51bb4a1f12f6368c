package com.solteno.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.solteno.Settings;
import com.solteno.util.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class HelperMethods {

    private static final double METRES_PER_DEGREE = 111320.0;

    /**
     * The box reaching radius metres north, south, east and west of the point.
     */
    public static LatLngBounds getBoundsFromLocation(LatLng location, double radius) {
        double latDelta = radius / METRES_PER_DEGREE;
        double lonDelta = radius / (METRES_PER_DEGREE * Math.cos(Math.toRadians(location.latitude)));
        return new LatLngBounds(
                new LatLng(location.latitude - latDelta, location.longitude - lonDelta),
                new LatLng(location.latitude + latDelta, location.longitude + lonDelta));
    }

    /**
     * The tariff of this build's settings. Only the default tariff ships with them, so any other
     * request gives null.
     */
    public static Tariff getDefaultTariff(boolean isDefault) {
        if (!isDefault)
            return null;
        return new Tariff(AppSettings.getDefaultTariffPriceKm(),
                AppSettings.getDefaultTariffStartFee(),
                AppSettings.getDefaultTariffWaitTimeHour());
    }

    /**
     * In ekstra mode the request also names the ekstra hosts and the signed-in user. The same
     * object is returned.
     */
    public static JSONObject mangleJSONWithEkstraCredentials(JSONObject jsonObject, Context context) throws JSONException {
        if (AppSettings.getEnableEkstraMode()) {
            Settings settings = Settings.getInstance(context);
            jsonObject.put("ekstraWsHost", AppSettings.getEkstraWsHost());
            jsonObject.put("ekstraIntermediateWcfHost", AppSettings.getEkstraIntermediateWcfHost());
            jsonObject.put("ekstraIdAppUser", settings.getIdAppUser());
            jsonObject.put("ekstraPhoneNumber", settings.getMobile());
        }
        return jsonObject;
    }
}
