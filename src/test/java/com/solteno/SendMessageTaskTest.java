/*
 * Checks how SendMessageTask turns each kind of HTTP outcome into a TaxiMessageResponse: a parsed
 * answer, an empty answer that still has the message's response class, a wrong service path, a
 * closed port and a body that is not the expected data. send() runs the task on the thread pool
 * and then turns the main looper until the listener has answered, checking that the listener gets
 * the same request object and runs on the main thread.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.AsyncTask;
import android.os.Looper;

import com.solteno.requests.ActiveVoucherRequest;
import com.solteno.requests.GetActivatedVoucherRequestData;
import com.solteno.requests.GetNearestAddressByName;
import com.solteno.requests.TaxiMessage;
import com.solteno.responses.ActiveVoucherResponse;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.util.AppSettings;
import com.sun.net.httpserver.HttpServer;

import backendstub.TaxiBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SendMessageTaskTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** Sends as the screens do and returns what the listener got, on the main thread. */
    private static TaxiMessageResponse send(TaxiMessage message) {
        // A holder the listener can set from inside the lambda; the listener runs during
        // waitUntil's looper turns on this same thread.
        AtomicReference<TaxiMessageResponse> answer = new AtomicReference<>();
        new SendMessageTask((request, response) -> {
            assertSame(message, request);
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            answer.set(response);
        }, TestSupport.context()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
        TestSupport.waitUntil(() -> answer.get() != null);
        return answer.get();
    }

    private static GetNearestAddressByName addresses(String text) {
        GetNearestAddressByName message = new GetNearestAddressByName();
        message.setAddress(text);
        return message;
    }

    @Test
    public void answersAreParsedByTheMessageAndFailuresGetTheirCodes() throws Exception {
        TaxiBackend backend = TaxiBackend.start(0);
        TestSupport.pointAt(backend);
        // Sets the static location the task holds before the address search is sent.
        SendMessageTask.locationLat = 44.8125;
        SendMessageTask.locationLon = 20.4612;

        // The cast holds only if the task builds the response type that belongs to
        // GetNearestAddressByName.
        GetNearestAddressByNameResponseArray found = (GetNearestAddressByNameResponseArray) send(addresses("trg"));
        assertEquals(TaxiMessageResponse.RESPONSE_OK, found.getResponse());
        assertEquals("Trg Republike 1a, 11000 Beograd, Srbija", found.getStreet()[0]);

        GetActivatedVoucherRequestData noVouchers = new GetActivatedVoucherRequestData();
        noVouchers.setAppUserId(4004);
        ActiveVoucherRequest vouchers = new ActiveVoucherRequest();
        vouchers.setGetActivatedVoucherRequestData(noVouchers);
        TaxiMessageResponse none = send(vouchers);
        // User 4004 has no active vouchers, so the code is RESPONSE_NULL, yet the object is still
        // an ActiveVoucherResponse.
        assertEquals(TaxiMessageResponse.RESPONSE_NULL, none.getResponse());
        assertEquals(ActiveVoucherResponse.class, none.getClass());

        // The backend is still running but serves no such path, which reads as the service not
        // being available.
        AppSettings.setHost("http://127.0.0.1:" + backend.getPort() + "/NoSuchService/");
        assertEquals(TaxiMessageResponse.RESPONSE_ERROR_SERVICE_NOT_AVAILABLE, send(addresses("trg")).getResponse());

        backend.stop();
        // pointAt sets the host back to the backend's port, now closed, because the previous step
        // had changed it.
        TestSupport.pointAt(backend);
        assertEquals(TaxiMessageResponse.RESPONSE_ERROR_NO_CONNECTIVITY, send(addresses("trg")).getResponse());

        // Answers every path on a loopback port with 200 and an HTML body, so the connection
        // succeeds but the reply cannot be read as data.
        HttpServer unreadable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        unreadable.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unreadable.start();
        AppSettings.setHost("http://127.0.0.1:" + unreadable.getAddress().getPort() + "/TaxiService/");
        TaxiMessageResponse garbled = send(addresses("trg"));
        unreadable.stop(0);
        // Unreadable content gets its own code, separate from the path and connectivity failures.
        assertEquals(TaxiMessageResponse.RESPONSE_ERROR_SERVICE_UNKNOWN, garbled.getResponse());
        // A failed address search still reads as an empty list.
        assertEquals(0, ((GetNearestAddressByNameResponseArray) garbled).getResultList().size());
    }
}
