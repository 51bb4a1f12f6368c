// Stands in for the taxi company's backend: its places, vouchers and tariff, and its route model.
package backendstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The data read from /stubs/places.json, /stubs/vouchers.json and /stubs/tariff.json. A route is
 * modelled as the great-circle distance times the road factor, driven at the average speed.
 */
final class BackendData {

    private static final double EARTH_RADIUS_METRES = 6371000;

    /** One row of places.json. */
    static final class Place {
        /** The place's id in the file, used as the Distance Matrix place id. */
        final String id;
        /** The place's 1-based position in the file, the "Id" the backend answers with. */
        final int number;
        final String title;
        final String address;
        final double lat;
        final double lon;

        Place(String id, int number, String title, String address, double lat, double lon) {
            this.id = id;
            this.number = number;
            this.title = title;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        /** True if the title or the address contains the normalized text. */
        boolean matches(String normalizedText) {
            return normalize(title).contains(normalizedText) || normalize(address).contains(normalizedText);
        }
    }

    final List<Place> places = new ArrayList<>();
    /** The known vouchers by upper-case code. */
    final Map<String, JsonObject> vouchers = new LinkedHashMap<>();
    /** The codes each app user has active when the server starts. */
    final Map<Integer, Set<String>> activeAtStart = new LinkedHashMap<>();

    final double centreLat;
    final double centreLon;
    final double radiusKm;
    final String currency;
    final double startFee;
    final double pricePerKm;
    final double priceBandPercent;
    final double roadFactor;
    final double averageSpeedKmh;

    private BackendData(JsonElement placeFile, JsonObject voucherFile, JsonObject tariff) {
        int number = 1;
        for (JsonElement element : placeFile.getAsJsonArray()) {
            JsonObject o = element.getAsJsonObject();
            places.add(new Place(o.get("id").getAsString(), number++, o.get("title").getAsString(),
                    o.get("address").getAsString(), o.get("lat").getAsDouble(), o.get("lon").getAsDouble()));
        }
        for (JsonElement element : voucherFile.getAsJsonArray("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            vouchers.put(voucher.get("VoucherCode").getAsString().toUpperCase(Locale.ROOT), voucher);
        }
        for (Map.Entry<String, JsonElement> entry : voucherFile.getAsJsonObject("activeAtStart").entrySet()) {
            Set<String> codes = new LinkedHashSet<>();
            for (JsonElement code : entry.getValue().getAsJsonArray())
                codes.add(code.getAsString().toUpperCase(Locale.ROOT));
            activeAtStart.put(Integer.parseInt(entry.getKey()), codes);
        }
        centreLat = tariff.get("serviceAreaCentreLat").getAsDouble();
        centreLon = tariff.get("serviceAreaCentreLon").getAsDouble();
        radiusKm = tariff.get("serviceAreaRadiusKm").getAsDouble();
        currency = tariff.get("currency").getAsString();
        startFee = tariff.get("startFee").getAsDouble();
        pricePerKm = tariff.get("pricePerKm").getAsDouble();
        priceBandPercent = tariff.get("priceBandPercent").getAsDouble();
        roadFactor = tariff.get("roadFactor").getAsDouble();
        averageSpeedKmh = tariff.get("averageSpeedKmh").getAsDouble();
    }

    static BackendData load() throws IOException {
        return new BackendData(read("/stubs/places.json"), read("/stubs/vouchers.json").getAsJsonObject(),
                read("/stubs/tariff.json").getAsJsonObject());
    }

    private static JsonElement read(String resource) throws IOException {
        try (InputStream in = BackendData.class.getResourceAsStream(resource)) {
            if (in == null)
                throw new IOException(resource + " not found on the class path");
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The voucher with this code, ignoring case, or null. */
    JsonObject voucher(String code) {
        return vouchers.get(code.toUpperCase(Locale.ROOT));
    }

    /** The place with this id in the file, or null. */
    Place place(String id) {
        for (Place place : places) {
            if (place.id.equals(id))
                return place;
        }
        return null;
    }

    boolean inServiceArea(double lat, double lon) {
        return greatCircleMetres(centreLat, centreLon, lat, lon) <= radiusKm * 1000;
    }

    /** The road distance in metres between two points. */
    double roadMetres(double lat1, double lon1, double lat2, double lon2) {
        return greatCircleMetres(lat1, lon1, lat2, lon2) * roadFactor;
    }

    /** The driving time in seconds over a road distance in metres. */
    double roadSeconds(double roadMetres) {
        return roadMetres / (averageSpeedKmh / 3.6);
    }

    /** Haversine distance in metres. */
    static double greatCircleMetres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Lower case without accents ("Čarnojevića" gives "carnojevica"). */
    static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return decomposed.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
    }
}
