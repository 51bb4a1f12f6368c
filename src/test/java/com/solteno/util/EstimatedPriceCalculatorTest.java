/*
 * Checks the trip estimate the app works out by itself for points outside the stub backend's
 * service area, where the stub answers GetTripEstimation with null. Each test starts a fresh stub
 * and points the app at it. It then asks the stub for the route's road distance through
 * routeMetres. Finally it runs EstimatedPriceCalculator through estimate and compares the result
 * and Model.estimatedPrice with a formula built from that distance, so the expected prices follow
 * the stub's route model rather than fixed numbers.
 */
package com.solteno.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solteno.SendMessageTask;
import com.solteno.TestSupport;
import com.solteno.model.Model;
import com.solteno.model.TripEstimationRequestData;
import com.solteno.model.TripEstimationResponseData;
import com.solteno.requests.GetRouteSummaryBetweenPoints;
import com.solteno.responses.GetRouteSummaryBetweenPointsResponse;

import backendstub.TaxiBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The local estimate, made when the backend has none: for trips outside its service area.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimatedPriceCalculatorTest {

    // Two points in Novi Sad, outside the backend's service area: about 1.6 and 6 km apart.
    private static final double START_LAT = 45.2550, START_LON = 19.8450;
    private static final double NEAR_LAT = 45.2650, NEAR_LON = 19.8350;
    private static final double FAR_LAT = 45.2950, FAR_LON = 19.8050;

    private TaxiBackend backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Port 0 lets the stub take any free port, so runs don't clash over a fixed one.
        backend = TaxiBackend.start(0);
        TestSupport.pointAt(backend);
    }

    @After
    public void tearDown() {
        // Stopping frees the port and the thread pool; the next test starts a new stub, which
        // reads its active vouchers from the file again.
        backend.stop();
    }

    private static TripEstimationResponseData estimate(double endLat, double endLon) {
        // The callback may fire on another thread, so the answer passes through an AtomicReference
        // and the test thread waits until it is set.
        AtomicReference<TripEstimationResponseData> answer = new AtomicReference<>();
        EstimatedPriceCalculator.getTripEstimationResponseData(TestSupport.context(),
                new TripEstimationRequestData(START_LAT, START_LON, endLat, endLon), answer::set);
        TestSupport.waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    private static int routeMetres(double endLat, double endLon) {
        // The stub answers this with the great-circle distance times its road factor, rounded to
        // whole metres.
        GetRouteSummaryBetweenPoints route = new GetRouteSummaryBetweenPoints();
        route.setStartLat(String.valueOf(START_LAT));
        route.setStartLon(String.valueOf(START_LON));
        route.setEndLat(String.valueOf(endLat));
        route.setEndLon(String.valueOf(endLon));
        GetRouteSummaryBetweenPointsResponse summary = (GetRouteSummaryBetweenPointsResponse)
                new SendMessageTask(null, TestSupport.context()).executeSynchronously(route);
        assertNotNull(summary);
        return summary.getTotalDistance();
    }

    @Test
    public void perKilometrePriceAddsTheStartFeeAndWaitingTime() {
        int metres = routeMetres(FAR_LAT, FAR_LON);

        TripEstimationResponseData data = estimate(FAR_LAT, FAR_LON);

        // start fee 200 + 80 per km + waiting time 1200 per hour for each whole km / 100
        double before = 200 + metres / 1000.0 * 80;
        // metres / 1000 is integer division, so only whole kilometres add waiting time: for 6123
        // m, 200 + 6.123 * 80 = 689.84, plus 1200 * 6 / 100 = 72, gives 761.84.
        assertEquals(before + 1200 * (metres / 1000) / 100.0, data.EstimatedPrice, 1e-9);
        assertEquals(metres / 1000.0, data.DistanceInKilometers, 1e-9);
        // The shown price is before, without the waiting-time part, formatted with AppFormatter's
        // number format.
        assertTrue(Model.estimatedPrice.contains("Price: " + AppFormatter.getNumberFormat().format(before) + " RSD"));
    }

    @Test
    public void flatDistanceChargesOnlyTheKilometresPastTheLimit() {
        AppSettings.setEnableTariffCalculationFlatDistance(true);

        int near = routeMetres(NEAR_LAT, NEAR_LON);
        // The near route must stay under 3000 m so that no kilometre is charged and only the start
        // fee and the waiting time remain.
        assertTrue(near < 3000);
        assertEquals(200 + 1200 * (near / 1000) / 100.0, estimate(NEAR_LAT, NEAR_LON).EstimatedPrice, 1e-9);

        int far = routeMetres(FAR_LAT, FAR_LON);
        // For 6123 m: 200 + 3.123 * 80 = 449.84, plus 72 of waiting time, gives 521.84.
        assertEquals(200 + (far - 3000) / 1000.0 * 80 + 1200 * (far / 1000) / 100.0, estimate(FAR_LAT, FAR_LON).EstimatedPrice, 1e-9);
    }

    @Test
    public void noDecimalsShowsWholePrices() {
        AppSettings.setTariffPriceNoDecimals(true);
        int metres = routeMetres(FAR_LAT, FAR_LON);

        estimate(FAR_LAT, FAR_LON);

        // With no decimals the shown price is rounded to a whole number, for example 689.84 shown
        // as 690.
        long before = Math.round(200 + metres / 1000.0 * 80);
        assertTrue(Model.estimatedPrice.contains("Price: " + before + " RSD"));
    }
}
