// Stand-in helper (not part of the HERE SDK): reads /stubs/places.json for the HERE SDK and
// Google Places stand-ins.
package com.here.sdk.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StubPlaceFile {

    /** One row of places.json. */
    public static final class Entry {
        public final String id;
        public final String title;
        public final String address;
        public final double lat;
        public final double lon;

        Entry(String id, String title, String address, double lat, double lon) {
            this.id = id;
            this.title = title;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        /** True if the title or the address contains the query, ignoring case and accents. */
        public boolean matches(String query) {
            String q = normalize(query);
            return normalize(title).contains(q) || normalize(address).contains(q);
        }
    }

    private StubPlaceFile() {
    }

    public static List<Entry> load() throws IOException {
        try (InputStream in = StubPlaceFile.class.getResourceAsStream("/stubs/places.json")) {
            if (in == null) throw new IOException("/stubs/places.json not found on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);

            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                entries.add(new Entry(o.getString("id"), o.getString("title"), o.getString("address"),
                        o.getDouble("lat"), o.getDouble("lon")));
            }
            return entries;
        } catch (JSONException e) {
            throw new IOException("/stubs/places.json is not valid: " + e.getMessage(), e);
        }
    }

    /**
     * Lower case without accents ("Čarnojevića" gives "carnojevica"). Keeps the length of the
     * usual Latin text, so an index found in the result also fits the original text.
     */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return decomposed.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }
}
