/*
 * Produces a trip price estimate between two points, asking the server first and computing one
 * locally when the reply is not a usable estimate. The request goes through SendMessageTask, and
 * its callback either forwards the server's TripEstimationResponseData or runs the local path. The
 * local path fetches a route summary synchronously, prices it with the default tariff and
 * AppSettings, and builds the data itself. It also writes a formatted price text into the shared
 * Model.estimatedPrice field.
 */
package com.solteno.util;

import android.content.Context;
import android.util.Log;

import com.solteno.SendMessageTask;
import com.solteno.model.HelperMethods;
import com.solteno.model.Model;
import com.solteno.model.Tariff;
import com.solteno.model.TripEstimationRequestData;
import com.solteno.model.TripEstimationResponseData;
import com.solteno.requests.GetRouteSummaryBetweenPoints;
import com.solteno.requests.TripEstimationRequest;
import com.solteno.responses.GetRouteSummaryBetweenPointsResponse;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.responses.TripEstimationResponse;
import com.galdavex.netcab.R;

import java.text.DecimalFormat;

public class EstimatedPriceCalculator
{

    /**
     * The callback always runs once. It gets the server data on RESPONSE_OK. Any other code,
     * including RESPONSE_NULL, falls back to the local calculation, which may pass null.
     */
    public static void getTripEstimationResponseData(Context context, TripEstimationRequestData data, EstimatedPriceCalculatorInterface estimatedPriceCalculatorInterface)
    {
        TripEstimationRequest req = new TripEstimationRequest();
        req.setRequestData(data);

        // The task is fire-and-forget: the caller gets its answer only through the interface.
        new SendMessageTask((message, response) -> {
            if (response.getResponse() == TaxiMessageResponse.RESPONSE_NULL)
            {
                // This branch and the final else run the same local fallback, so any reply other
                // than an OK estimate is priced from the route summary.
                estimatedPriceCalculatorInterface.onDataReturn(getTripEstimationResponseDataOldLogic(
                        context,
                        data.getStartLocationLatitude(),
                        data.getStartLocationLongitude(),
                        data.getDestinationLocationLatitude(),
                        data.getDestinationLocationLongitude()));
            }
            else if (response.getResponse() == TaxiMessageResponse.RESPONSE_OK && response instanceof TripEstimationResponse)
            {
                // The instanceof check guards the cast: an OK reply of another response type falls
                // through to the fallback.
                estimatedPriceCalculatorInterface.onDataReturn(((TripEstimationResponse) response).getResponseData());
            }
            else
            {
                estimatedPriceCalculatorInterface.onDataReturn(getTripEstimationResponseDataOldLogic(
                        context,
                        data.getStartLocationLatitude(),
                        data.getStartLocationLongitude(),
                        data.getDestinationLocationLatitude(),
                        data.getDestinationLocationLongitude()));
            }
        }, context).execute(req);
    }

    /**
     * Blocks on the route request on whatever thread the callback runs. It returns null when
     * either the route summary or the default tariff is missing. Distance is treated as metres and
     * time as seconds, as the /1000 and /60 conversions show.
     */
    private static TripEstimationResponseData getTripEstimationResponseDataOldLogic(Context context, double hereLatStart, double hereLonStart, double hereLatDest, double hereLonDest)
    {
        GetRouteSummaryBetweenPoints getRouteSummaryBetweenPoints = new GetRouteSummaryBetweenPoints();
        getRouteSummaryBetweenPoints.setStartLat(String.valueOf(hereLatStart));
        getRouteSummaryBetweenPoints.setStartLon(String.valueOf(hereLonStart));
        getRouteSummaryBetweenPoints.setEndLat(Double.toString(hereLatDest));
        getRouteSummaryBetweenPoints.setEndLon(Double.toString(hereLonDest));

        // The constructor needs a callback, but it is left empty because the result is taken from
        // executeSynchronously's return value.
        GetRouteSummaryBetweenPointsResponse getRouteSummaryBetweenPointsResponse = (GetRouteSummaryBetweenPointsResponse) new SendMessageTask((message, response) -> {

        }, context).executeSynchronously(getRouteSummaryBetweenPoints);
        Tariff defaultTariff = HelperMethods.getDefaultTariff(true);

        if (getRouteSummaryBetweenPointsResponse != null && defaultTariff != null)
        {
            double priceBeforeWaitingTime = 0;
            double priceAfterWaitingTime = 0;

            DecimalFormat decimalFormat = AppFormatter.getNumberFormat();
            DecimalFormat wholeNumberFormat = new DecimalFormat("#0");

            if (!AppSettings.getEnableTariffCalculationFlatDistance())
            {
                // Per-kilometre pricing: 12,345 m at 2 per km with a start fee of 3 gives 12.345 ×
                // 2 + 3 = 27.69.
                priceBeforeWaitingTime = ((getRouteSummaryBetweenPointsResponse.getTotalDistance() / 1000.0) * defaultTariff.getPriceKm()) + defaultTariff.getStartFee();
            }
            else
            {
                priceBeforeWaitingTime = defaultTariff.getStartFee();
                // The start fee covers the first limit kilometres, and only the excess is charged.
                // With a 5 km limit, 12,345 m gives 3 + 7.345 × 2 = 17.69. Below 5,000 m the price
                // is just 3.
                if (getRouteSummaryBetweenPointsResponse.getTotalDistance() >= AppSettings.getTariffFlatDistanceLimit() * 1000)
                {
                    priceBeforeWaitingTime = priceBeforeWaitingTime + (((getRouteSummaryBetweenPointsResponse.getTotalDistance() - AppSettings.getTariffFlatDistanceLimit() * 1000) / 1000.0) * defaultTariff.getPriceKm());
                }
            }

            // Integer division truncates, so 12,345 m counts as 12 km here, while the text and the
            // result use 12.345.
            int kilometres = getRouteSummaryBetweenPointsResponse.getTotalDistance() / 1000;
            // Example: a wait-time value of 50 over 12 km adds 50 × 12 / 100 = 6, so 27.69 becomes
            // 33.69.
            priceAfterWaitingTime = priceBeforeWaitingTime + (defaultTariff.getWaitTimeHour() * kilometres) / 100.0;

            // Whole minutes, truncated: 1,799 s gives 29.
            int estimatedTravelTime = getRouteSummaryBetweenPointsResponse.getTotalTime() / 60;

            //message
            String infoText = context.getResources().getString(R.string.str_price_information)
                    .replace("{0}", decimalFormat.format((getRouteSummaryBetweenPointsResponse.getTotalDistance() / 1000.0)));

            // The setting chooses between the shared number format and "#0", which shows the price
            // as a whole number.
            if (!AppSettings.getTariffPriceNoDecimals())
            {
                infoText = infoText.replace("{1}", decimalFormat.format(priceBeforeWaitingTime))
                        .replace("{2}", decimalFormat.format(priceAfterWaitingTime));
            }
            else
            {
                infoText = infoText.replace("{1}", wholeNumberFormat.format(priceBeforeWaitingTime))
                        .replace("{2}", wholeNumberFormat.format(priceAfterWaitingTime));
            }

            // Travel time is always whole. Placeholders {4} and {5} show both prices multiplied by
            // 1.31, and {6} is the configured currency.
            infoText = infoText.replace("{3}", wholeNumberFormat.format(estimatedTravelTime))
                    .replace("{4}", decimalFormat.format(priceBeforeWaitingTime * 1.31))
                    .replace("{5}", decimalFormat.format(priceAfterWaitingTime * 1.31))
                    .replace("{6}", AppSettings.getDefaultCurrency());

            // This method sets the text, which is shared state, only on the local path, not when
            // the server answers.
            Model.estimatedPrice = infoText;
            Log.d("Booking OverView", ":::" + "(" + hereLatStart + "," + hereLonStart + ")" +
                    "(" + hereLatDest + "," + hereLonDest + ")" + decimalFormat.format(priceAfterWaitingTime) +
                    "," + AppTime.getDestinationTime(estimatedTravelTime) + "," +
                    decimalFormat.format((getRouteSummaryBetweenPointsResponse.getTotalDistance() / 1000.0)));

            TripEstimationResponseData responseData = new TripEstimationResponseData();
            responseData.EstimatedPrice = priceAfterWaitingTime;
            responseData.TripDurationInMinutes = estimatedTravelTime;
            // Distance keeps its fraction, unlike the truncated kilometres used for waiting time.
            responseData.DistanceInKilometers = getRouteSummaryBetweenPointsResponse.getTotalDistance() / 1000.0;

            return responseData;
        }

        return null;
    }

    public interface EstimatedPriceCalculatorInterface
    {
        void onDataReturn(TripEstimationResponseData responseData);
    }
}
