// Stands in for the taxi company's backend: a small HTTP server answering the app's messages.
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers POST /TaxiService/&lt;Type&gt; with a JSON object, a JSON array or the text null, and
 * GET /maps/api/distancematrix/json like a Distance Matrix service. An unknown path gets 404 and a
 * body that cannot be read gets 400.
 */
public class TaxiBackend {

    private static final String SERVICE = "/TaxiService/";
    private static final String DISTANCE_MATRIX = "/maps/api/distancematrix/json";
    private static final int MAX_ADDRESSES = 10;
    /** The app's cancellation reasons, by the index it sends. */
    private static final String[] CANCELLATION_REASONS = {
            "the taxi is taking too long", "you changed your mind", "you found another ride", "wrong pickup address"};

    private final BackendData data;
    /** Active voucher codes per app user id, in activation order. Guarded by itself. */
    private final Map<Integer, Set<String>> activeVouchers = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private TaxiBackend(BackendData data, int port) throws IOException {
        this.data = data;
        for (Map.Entry<Integer, Set<String>> entry : data.activeAtStart.entrySet())
            activeVouchers.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static TaxiBackend start(int port) throws IOException {
        TaxiBackend backend = new TaxiBackend(BackendData.load(), port);
        backend.server.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws Exception {
        TaxiBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("Taxi backend stand-in listening on http://127.0.0.1:" + backend.getPort() + SERVICE);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            JsonElement answer;
            try {
                answer = answer(exchange);
            } catch (IllegalArgumentException | JsonParseException e) {
                send(exchange, 400, "");
                return;
            }
            if (answer == null)
                send(exchange, 404, "");
            else
                send(exchange, 200, answer.toString());
        } finally {
            exchange.close();
        }
    }

    /** The answer for the exchange's path, or null for an unknown path. */
    private JsonElement answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(DISTANCE_MATRIX))
            return distanceMatrix(exchange.getRequestURI().getRawQuery());
        if (!path.startsWith(SERVICE))
            return null;
        switch (path.substring(SERVICE.length())) {
            case "GetNearestAddressByName":
                return nearestAddresses(body(exchange));
            case "GetActivatedVouchers":
                return activeVoucherList(integer(body(exchange), "appUserId"));
            case "AddVoucher":
                return addVoucher(body(exchange));
            case "GetTripEstimation":
                return tripEstimation(body(exchange));
            case "GetRouteSummaryBetweenPoints":
                return routeSummary(body(exchange));
            case "CancelOrder":
                return cancelOrder(body(exchange), false);
            case "CancelOrderAnonymous":
                return cancelOrder(body(exchange), true);
            default:
                return null;
        }
    }

    /** The places whose title or address contains the text, nearest to the sender first. */
    private JsonElement nearestAddresses(JsonObject body) {
        String text = BackendData.normalize(text(body, "address").trim());
        double lat = number(body, "lat");
        double lon = number(body, "lon");
        List<BackendData.Place> matches = new ArrayList<>();
        for (BackendData.Place place : data.places) {
            if (text.isEmpty() || place.matches(text))
                matches.add(place);
        }
        matches.sort(Comparator.comparingDouble(place -> BackendData.greatCircleMetres(lat, lon, place.lat, place.lon)));
        JsonArray answer = new JsonArray();
        for (BackendData.Place place : matches.subList(0, Math.min(MAX_ADDRESSES, matches.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("Id", place.number);
            row.addProperty("Lat", place.lat);
            row.addProperty("Lon", place.lon);
            row.addProperty("Street", place.address);
            row.addProperty("Distance", Math.round(BackendData.greatCircleMetres(lat, lon, place.lat, place.lon)));
            answer.add(row);
        }
        return answer;
    }

    /** Activates a known code for the user and answers the user's active list; null for an unknown code. */
    private JsonElement addVoucher(JsonObject body) {
        int user = integer(body, "appUserId");
        JsonObject voucher = data.voucher(text(body, "voucherCode").trim());
        if (voucher == null)
            return JsonNull.INSTANCE;
        synchronized (activeVouchers) {
            activeVouchers.computeIfAbsent(user, id -> new LinkedHashSet<>())
                    .add(voucher.get("VoucherCode").getAsString().toUpperCase(Locale.ROOT));
            return activeVoucherList(user);
        }
    }

    /** The user's active vouchers, or null when there are none. */
    private JsonElement activeVoucherList(int user) {
        synchronized (activeVouchers) {
            Set<String> codes = activeVouchers.get(user);
            if (codes == null || codes.isEmpty())
                return JsonNull.INSTANCE;
            JsonArray list = new JsonArray();
            for (String code : codes) {
                JsonObject voucher = data.voucher(code);
                JsonObject row = new JsonObject();
                row.add("Id", voucher.get("Id"));
                row.add("VoucherCode", voucher.get("VoucherCode"));
                row.addProperty("IsActive", true);
                row.add("DiscountValue", voucher.get("DiscountValue"));
                row.add("DiscountPercentage", voucher.get("DiscountPercentage"));
                row.add("Type", voucher.get("Type"));
                list.add(row);
            }
            return list;
        }
    }

    /**
     * Price is the start fee plus the road kilometres times the price per km. The minimum and
     * maximum lie priceBandPercent (tariff.json) below and above it, for traffic and the route
     * actually taken. Null when either point lies outside the service area.
     */
    private JsonElement tripEstimation(JsonObject body) {
        double startLat = number(body, "StartLocationLatitude");
        double startLon = number(body, "StartLocationLongitude");
        double endLat = number(body, "DestinationLocationLatitude");
        double endLon = number(body, "DestinationLocationLongitude");
        if (!data.inServiceArea(startLat, startLon) || !data.inServiceArea(endLat, endLon))
            return JsonNull.INSTANCE;
        double metres = data.roadMetres(startLat, startLon, endLat, endLon);
        double km = round2(metres / 1000);
        double price = round2(data.startFee + km * data.pricePerKm);
        double band = data.priceBandPercent / 100;
        JsonObject answer = new JsonObject();
        answer.addProperty("EstimatedPrice", price);
        answer.addProperty("FormattedEstimatedPriceResult", String.format(Locale.US, "%,.2f %s", price, data.currency));
        answer.addProperty("DistanceInKilometers", km);
        answer.addProperty("MinimumEstimatedPrice", round2(price * (1 - band)));
        answer.addProperty("MaximumEstimatedPrice", round2(price * (1 + band)));
        answer.addProperty("TripDurationInMinutes", Math.round(data.roadSeconds(metres) / 60));
        return answer;
    }

    private JsonElement routeSummary(JsonObject body) {
        double metres = data.roadMetres(number(body, "startLat"), number(body, "startLon"),
                number(body, "endLat"), number(body, "endLon"));
        JsonObject d = new JsonObject();
        d.addProperty("TotalDistance", Math.round(metres));
        d.addProperty("TotalTime", Math.round(data.roadSeconds(metres)));
        JsonObject answer = new JsonObject();
        answer.add("d", d);
        return answer;
    }

    /**
     * Cancels when the caller is identified (anonymous: an imei; otherwise a phone number or a
     * user id other than "0") and the reason index is one of the app's reasons.
     */
    private JsonElement cancelOrder(JsonObject body, boolean anonymous) {
        boolean identified;
        if (anonymous) {
            identified = !text(body, "imei").isBlank();
        } else {
            String userId = text(body, "authenticatedUserId").trim();
            identified = !text(body, "phoneNumber").isBlank() || !(userId.isEmpty() || userId.equals("0"));
        }
        int reason = value(body, "cancelationReason") == null ? -1 : integer(body, "cancelationReason");
        JsonObject answer = new JsonObject();
        if (!identified) {
            answer.addProperty("Cancelled", false);
            answer.addProperty("Message", anonymous ? "The order was not cancelled: no device id was given."
                    : "The order was not cancelled: no phone number or signed-in user was given.");
        } else if (reason < 0 || reason >= CANCELLATION_REASONS.length) {
            answer.addProperty("Cancelled", false);
            answer.addProperty("Message", "The order was not cancelled: unknown cancellation reason.");
        } else {
            answer.addProperty("Cancelled", true);
            answer.addProperty("Message", "Your order was cancelled. Reason: " + CANCELLATION_REASONS[reason] + ".");
        }
        return answer;
    }

    /** Distance and duration from "origins=LAT,LON" to "destinations=place_id:ID" over the route model. */
    private JsonElement distanceMatrix(String rawQuery) {
        // Any key parameter is ignored here, whereas the Google Distance Matrix service answers
        // REQUEST_DENIED without a valid key.
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        String origins = query.get("origins");
        String destinations = query.get("destinations");
        // A missing or malformed origin ends up as HTTP 400 through handle, whereas the Google
        // service answers HTTP 200 with status INVALID_REQUEST.
        if (origins == null || destinations == null)
            throw new IllegalArgumentException("origins and destinations are required");
        String[] origin = origins.split(",");
        // Only one origin given as LAT,LON is taken; Google also accepts addresses and several
        // origins separated by |, which are refused here.
        if (origin.length != 2)
            throw new IllegalArgumentException("origins must be LAT,LON");
        double lat = finite(Double.parseDouble(origin[0].trim()));
        double lon = finite(Double.parseDouble(origin[1].trim()));

        // Only a single place_id destination can be found; Google also takes addresses,
        // coordinates and several destinations, which here give NOT_FOUND.
        BackendData.Place place = destinations.startsWith("place_id:")
                ? data.place(destinations.substring("place_id:".length())) : null;
        JsonObject element = new JsonObject();
        if (place == null) {
            element.addProperty("status", "NOT_FOUND");
        } else {
            double metres = data.roadMetres(lat, lon, place.lat, place.lon);
            long seconds = Math.round(data.roadSeconds(metres));
            long minutes = Math.max(1, Math.round(seconds / 60.0));
            JsonObject distance = new JsonObject();
            distance.addProperty("text", metres < 1000 ? Math.round(metres) + " m"
                    : String.format(Locale.US, "%.1f km", metres / 1000));
            distance.addProperty("value", Math.round(metres));
            JsonObject duration = new JsonObject();
            duration.addProperty("text", minutes == 1 ? "1 min" : minutes + " mins");
            duration.addProperty("value", seconds);
            element.addProperty("status", "OK");
            element.add("distance", distance);
            element.add("duration", duration);
        }
        JsonArray elements = new JsonArray();
        elements.add(element);
        JsonObject row = new JsonObject();
        row.add("elements", elements);
        JsonArray rows = new JsonArray();
        rows.add(row);
        // Google's answer also carries origin_addresses and destination_addresses arrays, which
        // this stub leaves out.
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "OK");
        answer.add("rows", rows);
        return answer;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!body.isJsonObject())
            throw new IllegalArgumentException("the body is not a JSON object");
        return body.getAsJsonObject();
    }

    /** The key's value, or null when it is missing or null; an object or array is refused. */
    private static JsonPrimitive value(JsonObject body, String key) {
        JsonElement element = body.get(key);
        if (element == null || element.isJsonNull())
            return null;
        if (!element.isJsonPrimitive())
            throw new IllegalArgumentException(key + " is not a value");
        return element.getAsJsonPrimitive();
    }

    /** The key's text, "" when it is missing. */
    private static String text(JsonObject body, String key) {
        JsonPrimitive value = value(body, key);
        return value == null ? "" : value.getAsString();
    }

    /** The key's number, given as a number or as text. */
    private static double number(JsonObject body, String key) {
        JsonPrimitive value = value(body, key);
        if (value == null)
            throw new IllegalArgumentException(key + " is missing");
        return finite(value.getAsDouble());
    }

    private static int integer(JsonObject body, String key) {
        JsonPrimitive value = value(body, key);
        if (value == null)
            throw new IllegalArgumentException(key + " is missing");
        return value.getAsInt();
    }

    private static double finite(double number) {
        if (!Double.isFinite(number))
            throw new IllegalArgumentException("not a finite number");
        return number;
    }

    private static double round2(double number) {
        return Math.round(number * 100) / 100.0;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
