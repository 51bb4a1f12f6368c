/*
 * Runs one Distance Matrix HTTP GET on a background thread and hands the body text to a callback
 * on the main thread. doInBackground builds the URL from the configured address, the URL-encoded
 * origins and destinations, and the Maps key, then reads the whole body as UTF-8. A non-200 status
 * or an I/O error gives "" instead. onPostExecute passes that string on, so the callback must
 * treat "" as a failure.
 */
package com.solteno.util;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a Distance Matrix answer (JSON) for origins and destinations from the address in the
 * settings, and hands its text to the callback on the main thread; "" when it could not be read.
 */
public class GoogleDistanceMatrix extends AsyncTask<Void, Void, String> {

    /**
     * Receives the raw JSON text, or "" on failure, on the main thread.
     */
    public interface OnDistanceMatrixResponse {
        void onResponse(String response);
    }

    private final String origins;
    private final String destinations;
    private final OnDistanceMatrixResponse callback;

    public GoogleDistanceMatrix(String origins, String destinations, OnDistanceMatrixResponse callback) {
        this.origins = origins;
        this.destinations = destinations;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            // Each part is URL-encoded so that spaces, commas and pipes in addresses stay inside
            // their own parameter; for example, "a b" is sent as "a+b".
            String address = AppSettings.getDistanceMatrixUrl()
                    + "?origins=" + URLEncoder.encode(origins, "UTF-8")
                    + "&destinations=" + URLEncoder.encode(destinations, "UTF-8")
                    + "&key=" + URLEncoder.encode(AppSettings.getGoogleMapsApiKey(), "UTF-8");
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Both timeouts are 15 seconds, so a stalled server ends in an IOException and ""
            // rather than leaving the task hanging.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 returns "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return "";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1)
                    out.write(buffer, 0, n);
                // Decoding once, after all bytes are in, keeps a multibyte character from being
                // split across two chunks.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } catch (IOException e) {
            Log.d("GoogleDistanceMatrix", e.toString());
            return "";
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Also called with "", so each completed run reaches the callback exactly once.
        callback.onResponse(response);
    }
}
