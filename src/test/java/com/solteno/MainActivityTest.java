package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.itemadapter.AddressSuggestionArrayAdapter;
import com.solteno.model.MyLocation;
import com.galdavex.netcab.R;

import backendstub.TaxiBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TaxiBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        backend = TaxiBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void start() {
        main = TestSupport.startApp();
        TestSupport.pointAt(backend);
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void pickupSuggestionsListHomeAndWorkFirstAndAClickSetsThePickup() {
        for (String id : new String[]{"home", "work"}) {
            MyLocation location = new MyLocation(id, TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
            location.Address = id + " address";
            location.save(TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
        }
        start();

        ((EditText) main.findViewById(R.id.etPickupAddress)).setText("slav");
        TestSupport.waitUntil(() -> main.rvPickupSuggestions.getAdapter() != null && main.rvPickupSuggestions.getAdapter().getItemCount() == 3);
        assertEquals("home address", rowText(main.rvPickupSuggestions, 0, R.id.text1));
        assertEquals("work address", rowText(main.rvPickupSuggestions, 1, R.id.text1));
        assertEquals("Trg Slavija 1, 11000 Beograd, Srbija", rowText(main.rvPickupSuggestions, 2, R.id.text1));

        TestSupport.clickRow(main.rvPickupSuggestions, 2);
        assertEquals("Trg Slavija 1, 11000 Beograd, Srbija", ((EditText) main.findViewById(R.id.etPickupAddress)).getText().toString());
        assertEquals(View.GONE, main.rvPickupSuggestions.getVisibility());
        assertEquals(44.8027, SendMessageTask.locationLat, 1e-6);
    }

    @Test
    public void cancellingATaxiShowsTheBackendAnswer() {
        TestSupport.signIn(1001, "+381600000001");
        start();

        main.findViewById(R.id.btnCancelTaxi).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals("Your order was cancelled. Reason: you found another ride.", message);
    }

    @Test
    public void googleSuggestionRowsShowTheirDistance() {
        start();
        HashMap<String, String> airport = new HashMap<>();
        airport.put("place_id", "bg-aerodrom");
        airport.put("main_text", "Aerodrom");
        airport.put("secondary_text", "Beograd");
        HashMap<String, String> unknown = new HashMap<>(airport);
        unknown.put("place_id", "no-such-place");

        main.rvPickupSuggestions.setVisibility(View.VISIBLE);
        main.rvPickupSuggestions.setAdapter(new AddressSuggestionArrayAdapter(main, Arrays.asList(airport, unknown), null));

        TestSupport.waitUntil(() -> main.rvPickupSuggestions.getChildCount() == 2
                && main.rvPickupSuggestions.getChildAt(0).getVisibility() == View.VISIBLE
                && main.rvPickupSuggestions.getChildAt(1).getVisibility() == View.VISIBLE);
        assertTrue(rowText(main.rvPickupSuggestions, 0, R.id.tvDistance).matches("\\d+\\.\\d km"));
        assertEquals(View.GONE, main.rvPickupSuggestions.getChildAt(1).findViewById(R.id.llDestination).getVisibility());
    }
}
