/*
 * Robolectric tests of the address search screen opened from the main screen, one per source of
 * suggestions: HERE by default, Google when HERE is off, and the backend when both are off.
 * searchAndPick types a query, clicks the first suggestion, checks that the screen finished with
 * RESULT_OK and hands its result back. Each test can then check both the searchLat extra and the
 * pickup field on main. A backend is started fresh per test, and the app is pointed at it after it
 * starts.
 */
package com.solteno.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solteno.MainActivity;
import com.solteno.TestSupport;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import backendstub.TaxiBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private TaxiBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        backend = TaxiBackend.start(0);
        main = TestSupport.startApp();
        TestSupport.pointAt(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Searches from the main screen, picks the first suggestion and hands the result back. */
    private Intent searchAndPick(String text) {
        SearchActivity search = TestSupport.open(main, main.findViewById(R.id.btnSearchAddress), SearchActivity.class);
        // setQuery with submit false only changes the text; the suggestions come from the screen
        // reacting to that change, so the next line waits for them.
        search.searchView.setQuery(text, false);
        TestSupport.waitUntil(() -> search.listview.getAdapter().getItemCount() > 0);
        TestSupport.clickRow(search.listview, 0);
        TestSupport.waitUntil(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result is read before returnResult hands it to main, so the caller can check both
        // sides.
        Intent result = shadowOf(search).getResultIntent();
        TestSupport.returnResult(main, search);
        return result;
    }

    private String pickup() {
        return ((TextView) main.findViewById(R.id.etPickupAddress)).getText().toString();
    }

    @Test
    public void hereResultIsReturnedToTheMainScreen() {
        Intent result = searchAndPick("Kalemegdan");

        assertEquals(44.8232, result.getDoubleExtra("searchLat", 0), 1e-6);
        // With HERE the pickup field shows the suggestion's short name, whereas the backend test
        // below expects a full address.
        assertEquals("Kalemegdan", pickup());
    }

    @Test
    public void suggestionsShowAgainAfterAFallbackFoundNothing() {
        SearchActivity search = TestSupport.open(main, main.findViewById(R.id.btnSearchAddress), SearchActivity.class);
        // A blank query falls back to the backend, whose answer comes once the field is empty.
        search.searchView.setQuery(" ", false);
        // Idling the main looper runs the work posted for the blank query before the field is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        search.searchView.setQuery("", false);
        // The list must be hidden first, so the steps after it can show that it comes back.
        TestSupport.waitUntil(() -> search.listview.getVisibility() == View.GONE);

        search.searchView.setQuery("Kalemegdan", false);
        TestSupport.waitUntil(() -> search.listview.getAdapter().getItemCount() > 0);
        // A later query with results makes the list visible again.
        assertEquals(View.VISIBLE, search.listview.getVisibility());
    }

    @Test
    public void googleResultIsReturnedToTheMainScreen() {
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(true);

        Intent result = searchAndPick("Slavija");

        // The latitude is the one from the Google suggestion, checked to 1e-6.
        assertEquals(44.8027, result.getDoubleExtra("searchLat", 0), 1e-6);
        assertEquals("Slavija", pickup());
    }

    @Test
    public void backendResultIsReturnedToTheMainScreen() {
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(false);

        Intent result = searchAndPick("Terazije");

        // From the backend both the latitude and the full address reach the main screen.
        assertEquals(44.8128, result.getDoubleExtra("searchLat", 0), 1e-6);
        assertEquals("Terazije 27, 11000 Beograd, Srbija", pickup());
    }
}
