/*
 * Sends one request message to the backend and turns the answer into that message's response type.
 * As an AsyncTask it sends in doInBackground and hands the result with the original message to the
 * listener on the main thread. executeSynchronously runs the same send on the caller's thread.
 * send checks connectivity, posts the message's JSON, requires HTTP 200, reads the body and
 * chooses the array or object parser by its first character. The static location fields are shared
 * by all tasks and are written by the main screen.
 */
package com.solteno;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.solteno.requests.TaxiMessage;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.util.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a TaxiMessage to the backend (host setting followed by the message type) and parses the
 * answer with the message's own parser. A failure still yields the message's response type, with
 * its code set: 1 no connection, 2 HTTP error, 3 unreadable answer, 5 the answer null.
 */
public class SendMessageTask extends AsyncTask<TaxiMessage, Void, TaxiMessageResponse> {

    private static final String TAG = "SendMessageTask";
    /**
     * Used for both connect and read, so one request can wait about 15 s to connect and up to 15 s
     * more for each read.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * The sender's location, sent with requests that rank by distance.
     */
    public static double locationLat, locationLon;

    public interface OnTaxiServiceResponseListener {
        void onResponse(TaxiMessage request, TaxiMessageResponse response);
    }

    private final OnTaxiServiceResponseListener listener;
    private final Context context;
    /**
     * Kept from doInBackground so onPostExecute can pass the request back with its response.
     */
    private TaxiMessage message;

    public SendMessageTask(OnTaxiServiceResponseListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected TaxiMessageResponse doInBackground(TaxiMessage... messages) {
        // Only the first message is sent; any further ones are ignored.
        message = messages[0];
        return send(message);
    }

    /**
     * Runs on the main thread.
     */
    @Override
    protected void onPostExecute(TaxiMessageResponse response) {
        // A null listener is allowed; the result is then dropped.
        if (listener != null)
            listener.onResponse(message, response);
    }

    /**
     * Sends on the calling thread. Returns null unless the answer was read and parsed as OK.
     */
    public TaxiMessageResponse executeSynchronously(TaxiMessage message) {
        TaxiMessageResponse response = send(message);
        // Every failure code, including no connection, turns into null here.
        return response.getResponse() == TaxiMessageResponse.RESPONSE_OK ? response : null;
    }

    private TaxiMessageResponse send(TaxiMessage message) {
        // Offline is caught before any connection is opened, with code 1.
        if (!new ConnectionDetector(context).isConnectingToInternet())
            return failed(message, TaxiMessageResponse.RESPONSE_ERROR_NO_CONNECTIVITY);

        String body;
        HttpURLConnection connection = null;
        try {
            // JSON is built before the connection opens, so a JSONException here gives code 3 with
            // no connection to close.
            String json = message.toJson();
            connection = (HttpURLConnection) new URL(AppSettings.getHost() + message.getType(false)).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The output stream is closed before the response code is asked for, which finishes
            // the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any status but 200, for example 201 or 500, is treated as service not available.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return failed(message, TaxiMessageResponse.RESPONSE_ERROR_SERVICE_NOT_AVAILABLE);
            // Trimming lets whitespace around the body not affect the "null" and "[" checks below.
            body = read(connection.getInputStream()).trim();
        } catch (IOException e) {
            Log.d(TAG, message.getType(false) + ": " + e);
            return failed(message, TaxiMessageResponse.RESPONSE_ERROR_NO_CONNECTIVITY);
        } catch (JSONException e) {
            return failed(message, TaxiMessageResponse.RESPONSE_ERROR_SERVICE_UNKNOWN);
        } finally {
            // Disconnects on every path, after the body has been fully read.
            if (connection != null)
                connection.disconnect();
        }

        // A literal null body gets its own code instead of a parse error.
        if (body.equals("null"))
            return failed(message, TaxiMessageResponse.RESPONSE_NULL);
        try {
            // A leading "[" picks the array parser; anything else goes to the object parser, so
            // plain text fails there and gives code 3.
            if (body.startsWith("["))
                return message.parseResponseFromJsonArray(new JSONArray(body));
            return message.parseResponseFromJson(new JSONObject(body));
        } catch (JSONException e) {
            return failed(message, TaxiMessageResponse.RESPONSE_ERROR_SERVICE_UNKNOWN);
        }
    }

    /**
     * Asks the message's own parser for a response built from null, so callers always get the
     * right response type, then sets the failure code on it.
     */
    private static TaxiMessageResponse failed(TaxiMessage message, int code) {
        TaxiMessageResponse response = message.parseResponseFromJson(null);
        response.setResponse(code);
        return response;
    }

    /**
     * Reads in 4096-byte chunks and decodes only once at the end, so a multi-byte UTF-8 character
     * split across chunks still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1)
                out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
