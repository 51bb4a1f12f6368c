/*
 * Robolectric tests of the destination screen, driven from the main screen against a backend
 * started fresh for each test. Each test opens the screen by clicking the main screen's
 * destination field and fills the pickup and destination search fields through pick. It then
 * checks either the result the screen finishes with or what the main screen shows after
 * returnResult hands that result back. AppSettings switches choose HERE or Google as the search
 * provider; with both off, or after a provider error, suggestions come from the backend. Two
 * locations saved in setUp give the screen its first rows.
 */
package com.solteno.activity.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.solteno.MainActivity;
import com.solteno.TestSupport;
import com.solteno.model.Model;
import com.solteno.model.MyLocation;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import backendstub.TaxiBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {

    private TaxiBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // State is reset before anything else so settings and preferences left by an earlier test
        // cannot change which provider or saved rows this test sees.
        TestSupport.reset();
        // A new backend per test; tearDown stops it, so nothing carries over between tests.
        backend = TaxiBackend.start(0);
        // Both locations go into the MyLocations preferences before the app starts; the first test
        // expects exactly these two rows, home before work.
        saveLocation("home", "Bulevar kralja Aleksandra 73, Beograd", 44.8056f, 20.4769f);
        saveLocation("work", "Trg Republike 1a, Beograd", 44.8163f, 20.4600f);
        main = TestSupport.startApp();
        // The app is pointed at the backend only after it has started, so requests from screens
        // opened later in the test reach this backend.
        TestSupport.pointAt(backend);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void saveLocation(String id, String address, float lat, float lon) {
        // Reads the entry with this id from the MyLocations preferences, overwrites its address
        // and coordinates, then writes it back to the same file.
        MyLocation location = new MyLocation(id, TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
        location.Address = address;
        location.Latitude = lat;
        location.Longitude = lon;
        location.save(TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
    }

    private DestinationActivity openDestination() {
        // Opens the screen the way a user does, by clicking the main screen's destination field,
        // so the result can later be handed back to main.
        return TestSupport.open(main, main.findViewById(R.id.txtDestination), DestinationActivity.class);
    }

    /** Types into a field and clicks the first suggestion once the search has listed it. */
    private static void pick(DestinationActivity destination, android.widget.SearchView field, String text) {
        field.requestFocus();
        field.setQuery(text, false);
        // Rows alone are not enough: row 0 must also show a name other than the first saved
        // entry's city before it is taken as a suggestion for this text.
        TestSupport.waitUntil(() -> destination.RvAddress.getChildCount() > 0 && !destination.savedList.isEmpty()
                && !((TextView) destination.RvAddress.getChildAt(0).findViewById(R.id.TxtAddressName)).getText().toString()
                .equals(destination.savedList.get(0).getCity()));
        TestSupport.clickRow(destination.RvAddress, 0);
    }

    private static String rowName(DestinationActivity destination, int position) {
        // RecyclerView binds rows during layout, so the holder for a position is null until then;
        // waiting keeps the next line from dereferencing null.
        TestSupport.waitUntil(() -> destination.RvAddress.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) destination.RvAddress.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.TxtAddressFull)).getText().toString();
    }

    @Test
    public void hereSearchPicksPickupAndDestinationAndReturnsTheServerEstimate() {
        DestinationActivity destination = openDestination();
        // The two rows are the locations saved in setUp, listed before anything is typed.
        assertEquals(2, destination.RvAddress.getAdapter().getItemCount());
        assertEquals("Bulevar kralja Aleksandra 73, Beograd", rowName(destination, 0));
        assertEquals("Trg Republike 1a, Beograd", rowName(destination, 1));

        pick(destination, destination.searchViewPickup, "Slavija");
        pick(destination, destination.searchViewDestination, "Aerodrom");
        // Once both ends are chosen the screen finishes by itself, but not on the spot, hence the
        // wait.
        TestSupport.waitUntil(destination::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(destination).getResultCode());
        TestSupport.returnResult(main, destination);
        // The pickup field on main shows the full address, while the destination field only has to
        // start with the typed name.
        assertEquals("Trg Slavija 1, 11000 Beograd, Srbija", ((TextView) main.findViewById(R.id.etPickupAddress)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.txtDestination)).getText().toString().startsWith("Aerodrom"));
        // Matches an estimate such as "850.50 RSD · 14 min · 6.20 km": price and distance with two
        // decimals, minutes as a whole number.
        assertTrue(((TextView) main.findViewById(R.id.txtEstimate)).getText().toString().matches("\\d+\\.\\d\\d RSD · \\d+ min · \\d+\\.\\d\\d km"));
    }

    @Test
    public void outsideTheServiceAreaTheLocalEstimateComesFromRouteSummaryAndTariff() {
        DestinationActivity destination = openDestination();
        pick(destination, destination.searchViewPickup, "Slavija");
        pick(destination, destination.searchViewDestination, "Novi Sad");
        TestSupport.waitUntil(destination::isFinishing);

        android.content.Intent result = shadowOf(destination).getResultIntent();
        // Distance and price come back as strings in the result extras and are parsed here.
        double km = Double.parseDouble(result.getStringExtra("km"));
        double price = Double.parseDouble(result.getStringExtra("price_calculated"));
        // Worked example for the formula below: km = 65 gives 200 + 65·80 + 1200·65/100 = 200 +
        // 5200 + 780 = 6180, and the price must lie within 1.0 of that.
        assertTrue(km > 60);
        // start fee 200 + 80 per km + waiting time 1200 per hour for each whole km / 100
        assertEquals(200 + km * 80 + 1200 * Math.floor(km) / 100, price, 1.0);
        // The formatted estimate kept in Model must contain the same km string as the result
        // extra, so both agree on the distance.
        assertTrue(Model.estimatedPrice.contains(result.getStringExtra("km") + " km"));
    }

    @Test
    public void backendSuggestionsAreUsedWithoutHereAndGoogle() {
        // With HERE and Google both switched off, suggestions can only come from the backend.
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(false);
        DestinationActivity destination = openDestination();

        pick(destination, destination.searchViewPickup, "terazije");

        assertEquals("Terazije 27, 11000 Beograd, Srbija", destination.pickUpAddress);
        // The latitude check, to 1e-6, shows the picked row's coordinates are carried over, not
        // just its text.
        assertEquals(44.8128, destination.pickLat, 1e-6);
    }

    @Test
    public void aHereErrorFallsBackToTheBackend() {
        DestinationActivity destination = openDestination();

        // The HERE stand-in refuses a query of spaces; the backend lists the nearest addresses.
        pick(destination, destination.searchViewPickup, "   ");

        // isFailure records that the provider failed; the pickup is still filled, from the backend
        // row.
        assertTrue(destination.isFailure);
        assertEquals("Terazije 27, 11000 Beograd, Srbija", destination.pickUpAddress);
    }

    @Test
    public void aGoogleErrorFallsBackToTheBackend() {
        // As in the HERE case, but with Google as the only provider enabled, so its error must
        // fall back the same way.
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(true);
        DestinationActivity destination = openDestination();

        pick(destination, destination.searchViewPickup, "   ");

        assertTrue(destination.isFailure);
        assertEquals("Terazije 27, 11000 Beograd, Srbija", destination.pickUpAddress);
    }

    @Test
    public void googleSearchPicksBothEnds() {
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(true);
        DestinationActivity destination = openDestination();

        pick(destination, destination.searchViewPickup, "Slavija");
        pick(destination, destination.searchViewDestination, "Kalemegdan");
        TestSupport.waitUntil(destination::isFinishing);

        // pickLat carries the Google result's latitude, and a non-empty price_calculated shows an
        // estimate is produced on this path too.
        assertEquals(44.8027, shadowOf(destination).getResultIntent().getDoubleExtra("pickLat", 0), 1e-6);
        assertFalse(shadowOf(destination).getResultIntent().getStringExtra("price_calculated").isEmpty());
    }

    @Test
    public void backWithAnEmptyPickupWarnsAndStays() {
        DestinationActivity destination = openDestination();

        // Back is pressed before any pickup has been chosen.
        destination.BtnBack.performClick();

        // The screen stays open and the dialog's message is the PickupAlert string.
        assertFalse(destination.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(destination.getString(R.string.PickupAlert),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void savedAddressButtonSetsTheWorkAddressAsDestination() {
        DestinationActivity destination = openDestination();
        pick(destination, destination.searchViewPickup, "Slavija");

        // With the pickup chosen, the saved-address button fills the destination from the work
        // location and finishes the screen.
        destination.BtnSavedAdd.performClick();
        TestSupport.waitUntil(destination::isFinishing);

        assertEquals("Trg Republike 1a, Beograd", shadowOf(destination).getResultIntent().getStringExtra("destinationAddress"));
        // Count is read back from the saved preferences; after one use of the work address it
        // equals 1.
        assertEquals(1, new MyLocation("work", destination.savedAddress).Count);
    }
}
