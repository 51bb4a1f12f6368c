/*
 * Unit tests of the JSON response parsers, each run on a hand-written object or array. Every
 * parser records a result code, RESPONSE_OK or RESPONSE_ERROR_SERVICE_UNKNOWN, read through
 * getResponse. Tests pair a complete input with one that lacks a required key, showing which keys
 * each parser needs. Several parser objects are reused for a second parse, which shows the code
 * being set afresh and which fields keep their old values. The Robolectric runner provides the
 * Android org.json classes, whose parser accepts the single-quoted strings written here.
 */
package com.solteno.responses;

import static com.solteno.responses.TaxiMessageResponse.RESPONSE_ERROR_SERVICE_UNKNOWN;
import static com.solteno.responses.TaxiMessageResponse.RESPONSE_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solteno.MainActivity;
import com.solteno.model.CovidCertificateData;
import com.solteno.model.TripEstimationResponseData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParsersTest {

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void baseRejectsExceptionsAndNullButAcceptsAnEmptyArray() throws Exception {
        LoginResponse response = new LoginResponse();
        // A body carrying ExceptionType is treated as a server error even though it is valid JSON.
        response.fromJson(json("{'ExceptionType':'System.Exception','Message':'x'}"));
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, response.getResponse());
        response.fromJson(null);
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, response.getResponse());
        // An empty array counts as success, and this OK replaces the error left by the previous
        // call on the same object.
        response.fromJsonArray(new JSONArray());
        assertEquals(RESPONSE_OK, response.getResponse());
        response.fromJsonArray(null);
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, response.getResponse());
    }

    @Test
    public void nearestAddressRowsAndARowMissingAKey() throws Exception {
        String row = "{'Id':4,'Lat':44.81,'Lon':20.46,'Street':'Terazije','Distance':120}";
        GetNearestAddressByNameResponseArray response = new GetNearestAddressByNameResponseArray();
        response.fromJsonArray(new JSONArray("[" + row + "]"));
        assertEquals(RESPONSE_OK, response.getResponse());
        // Each row becomes an Object[] of Id, Lat, Lon, Street and Distance, with a sixth slot
        // left null.
        assertArrayEquals(new Object[]{4, 44.81, 20.46, "Terazije", 120, null}, response.getResultList().get(0));

        response.fromJsonArray(new JSONArray("[" + row + ",{'Id':5,'Lat':1,'Lon':2,'Street':'S'}]"));
        // A second row lacking Distance fails the whole response, yet index 0 still holds the
        // complete first row.
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, response.getResponse());
        assertArrayEquals(new Object[]{4, 44.81, 20.46, "Terazije", 120, null}, response.getResultList().get(0));
    }

    /**
     * An unclosed prefix holding the required status keys; each test appends its own keys and the
     * closing brace.
     */
    private static final String STATUS = "{'Status':2,'UnitId':'U7','UnitLat':44.8,'UnitLon':20.4,"
            + "'Heading':90,'DriverName':'Marko','CarPlate':'BG-123'";

    @Test
    public void statusNeedsEveryRequiredKey() throws Exception {
        GetStatusResponse response = new GetStatusResponse();
        response.fromJson(json(STATUS + ",'DriverAtLocation':true,'GSM':'+381601'}"));
        assertEquals(RESPONSE_OK, response.getResponse());
        // Status 2 maps to STATUS_DRIVING, and the absent CarModel reads as an empty string.
        assertEquals(GetStatusResponse.STATUS_DRIVING, response.getStatus());
        assertEquals("U7", response.getUnitId());
        assertEquals("BG-123", response.getCarPlate());
        assertEquals("", response.getCarModel());
        assertTrue(response.getDriverAtLocation());
        assertEquals("+381601", response.getDriverGsm());

        GetStatusResponse missing = new GetStatusResponse();
        // Renaming CarPlate to Plate removes a required key: the response fails, and getDriverName
        // returns null even though DriverName is present.
        missing.fromJson(json(STATUS.replace("'CarPlate'", "'Plate'") + "}"));
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, missing.getResponse());
        assertNull(missing.getDriverName());
    }

    @Test
    public void statusSetsNonZeroIdTargetAndCollectsMessages() throws Exception {
        // idTarget is static on MainActivity, so it is set to 0 first to keep other tests' values
        // out.
        MainActivity.idTarget = 0;
        GetStatusResponse response = new GetStatusResponse();
        response.fromJson(json(STATUS + ",'IdTarget':42,'MessageList':"
                + "[{'IdSms':1,'SmsMessage':'On my way'},{'IdSms':2,'SmsMessage':'Here'}]}"));
        assertEquals(42, MainActivity.idTarget);
        assertEquals(2, response.getMessageList().size());
        // get(2) looks up IdSms 2, not a position: with two entries, position 2 would be out of
        // range.
        assertEquals("Here", response.getMessageList().get(2));

        // An IdTarget of 0 parses without error but leaves the earlier 42 in place.
        response.fromJson(json(STATUS + ",'IdTarget':0}"));
        assertEquals(RESPONSE_OK, response.getResponse());
        assertEquals(42, MainActivity.idTarget);
    }

    @Test
    public void routeDataReadsPolylineUnderD() throws Exception {
        GetRouteDataResponse response = new GetRouteDataResponse();
        // The route sits under the d key, and the polyline key is spelled Polilyne.
        response.fromJson(json("{'d':{'TotalTime':600,'TotalDistance':4200,'Polilyne':"
                + "[{'Latitude':44.8,'Longitude':20.4},{'Latitude':44.9,'Longitude':20.5}]}}"));
        assertEquals(RESPONSE_OK, response.getResponse());
        assertEquals(600, response.getTotalTime());
        assertEquals(4200, response.getTotalDistance());
        assertEquals(2, response.getPoints().size());
        assertEquals(44.9, response.getPoints().get(1).getLatitude(), 0);

        GetRouteDataResponse missing = new GetRouteDataResponse();
        missing.fromJson(json("{'TotalTime':600}"));
        // Without the d wrapper, the same keys at the top level are not accepted, so the response
        // fails.
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, missing.getResponse());
    }

    @Test
    public void tripEstimationFieldsAndMissingKeys() throws Exception {
        TripEstimationResponse response = new TripEstimationResponse();
        response.fromJson(json("{'EstimatedPrice':850.5,'FormattedEstimatedPriceResult':'850 RSD',"
                + "'DistanceInKilometers':6.2,'MinimumEstimatedPrice':800,'TripDurationInMinutes':14}"));
        TripEstimationResponseData data = response.getResponseData();
        assertEquals(850.5, data.EstimatedPrice, 0);
        assertEquals("850 RSD", data.FormattedEstimatedPriceResult);
        assertEquals(6.2, data.DistanceInKilometers, 0);
        assertEquals(14, data.TripDurationInMinutes);
        // MaximumEstimatedPrice is absent from the input, so it reads as NaN.
        assertTrue(Double.isNaN(data.MaximumEstimatedPrice));

        // With no keys at all, the doubles are NaN and the minute count is 0; no result code is
        // checked here.
        response.fromJson(json("{}"));
        assertTrue(Double.isNaN(response.getResponseData().EstimatedPrice));
        assertEquals(0, response.getResponseData().TripDurationInMinutes);
    }

    @Test
    public void activeVouchersSkipEntriesThatAreNotObjects() throws Exception {
        ActiveVoucherResponse response = new ActiveVoucherResponse();
        // The number 5 and the string 'x' are skipped, leaving two vouchers.
        response.fromJsonArray(new JSONArray("[{'Id':3,'VoucherCode':'SPRING','IsActive':true},5,'x',"
                + "{'Id':8,'DiscountValue':200}]"));
        assertEquals(RESPONSE_OK, response.getResponse());
        assertEquals(2, response.vouchers.size());
        assertEquals("SPRING", response.vouchers.get(0).getVoucherCode());
        // The second entry has no VoucherCode but still yields its Id and DiscountValue.
        assertEquals(8, response.vouchers.get(1).getId());
        assertEquals(200, response.vouchers.get(1).getDiscountValue());
    }

    @Test
    public void covidCertificatesParseDAndKeepDataWithoutIt() throws Exception {
        GetCovidCertificateDataResponse certificate = new GetCovidCertificateDataResponse();
        certificate.fromJson(json("{'d':{'FirstName':'Ana','ValidUntil':'2022-01-01','IsValid':true}}"));
        CovidCertificateData data = certificate.data;
        assertEquals("Ana", data.FirstName);
        assertTrue(data.IsValid);
        certificate.fromJson(json("{}"));
        // A body without d leaves the earlier data object in place, as the same instance.
        assertSame(data, certificate.data);

        GetCovidVaccineCertificateDataResponse vaccine = new GetCovidVaccineCertificateDataResponse();
        vaccine.fromJson(json("{}"));
        // The vaccine parser instead leaves responseData null when d is absent, and fills it once
        // d is given.
        assertNull(vaccine.responseData);
        vaccine.fromJson(json("{'d':{'LastName':'Ilic','DoseSeries':'2/2'}}"));
        assertEquals("Ilic", vaccine.responseData.LastName);
    }

    @Test
    public void cancelOrderAndRouteSummary() throws Exception {
        CancelOrderResponse cancel = new CancelOrderResponse();
        // Cancel results are read from top-level keys, with no d wrapper.
        cancel.fromJson(json("{'Cancelled':true,'Message':'Order cancelled'}"));
        assertTrue(cancel.isCancelled());
        assertEquals("Order cancelled", cancel.getMessage());

        GetRouteSummaryBetweenPointsResponse summary = new GetRouteSummaryBetweenPointsResponse();
        summary.fromJson(json("{'d':{'TotalDistance':3500,'TotalTime':420}}"));
        assertEquals(RESPONSE_OK, summary.getResponse());
        assertEquals(3500, summary.getTotalDistance());
        assertEquals(420, summary.getTotalTime());
        summary.fromJson(json("{'d':{'TotalDistance':3500}}"));
        // The summary needs both TotalDistance and TotalTime under d; one alone fails.
        assertEquals(RESPONSE_ERROR_SERVICE_UNKNOWN, summary.getResponse());
    }
}
