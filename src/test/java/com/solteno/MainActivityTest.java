/*
 * Drives MainActivity through the real app start against a TaxiBackend that each test starts on a
 * free port and stops afterwards. start() launches the app from ActivityAutologin first and only
 * then points the host and distance-matrix settings at that backend, and every check waits by
 * turning the main looper while background requests answer. The tests cover pickup suggestions
 * from saved places, the backend and Google, cancelling a taxi across a screen recreation, and a
 * row keeping the right place when distance replies arrive out of order.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.model.MyLocation;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import backendstub.TaxiBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private TaxiBackend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Port 0 lets the system choose a free port, which pointAt later reads back through
        // getPort().
        backend = TaxiBackend.start(0);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void start() {
        main = TestSupport.startApp();
        // This must follow startApp(), which is what leaves main set and the activity running.
        TestSupport.pointAt(backend);
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        // Rows are bound asynchronously, so the holder may not exist until the looper has run for
        // a while.
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    @Test
    public void pickupSuggestionsListHomeAndWorkFirstAndAClickSetsThePickup() {
        // The places are saved before start(), under the same preferences file and ids that
        // MyLocation uses.
        for (String id : new String[]{"home", "work"}) {
            MyLocation location = new MyLocation(id, TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
            location.Address = id + " address";
            location.save(TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE));
        }
        start();

        ((EditText) main.findViewById(R.id.etPickupAddress)).setText("slav");
        // Three rows are expected: the two saved places first, then the single backend match for
        // "slav".
        TestSupport.waitUntil(() -> main.rvPickupSuggestions.getAdapter() != null && main.rvPickupSuggestions.getAdapter().getItemCount() == 3);
        assertEquals("home address", rowText(main.rvPickupSuggestions, 0, R.id.text1));
        assertEquals("work address", rowText(main.rvPickupSuggestions, 1, R.id.text1));
        assertEquals("Trg Slavija 1, 11000 Beograd, Srbija", rowText(main.rvPickupSuggestions, 2, R.id.text1));

        // Picking a place fills the field, hides the list and sets the static
        // SendMessageTask.locationLat to that place's latitude.
        TestSupport.clickRow(main.rvPickupSuggestions, 2);
        assertEquals("Trg Slavija 1, 11000 Beograd, Srbija", ((EditText) main.findViewById(R.id.etPickupAddress)).getText().toString());
        assertEquals(View.GONE, main.rvPickupSuggestions.getVisibility());
        assertEquals(44.8027, SendMessageTask.locationLat, 1e-6);
    }

    @Test
    public void cancellingATaxiShowsTheBackendAnswer() {
        // Writes a signed-in user (id 1001) to the Settings preferences the way login would,
        // before the app starts.
        TestSupport.signIn(1001, "+381600000001");
        start();
        // A second MainActivity is built from the same intent as an ActivityController, so the
        // test can recreate it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();

        screen.get().findViewById(R.id.btnCancelTaxi).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The open dialog comes back when the screen is made anew, as after a rotation.
        Dialog before = ShadowDialog.getLatestDialog();
        // recreate() destroys and rebuilds the activity, so the wait is for a different dialog
        // object that is showing again.
        screen.recreate();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the reason at index 2, then the positive button sends the cancellation.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The list dialog is replaced by one whose message carries the backend's answer.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals("Your order was cancelled. Reason: you found another ride.", message);
    }

    @Test
    public void googlePickupSuggestionsShowTheirDistanceAndATapSetsThePickup() {
        start();
        // Switches the search to Google only, after start() so the change is not reset by the
        // launch.
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(true);

        ((EditText) main.findViewById(R.id.etPickupAddress)).setText("Usce");
        // The wait also checks visibility because a bound row can still be hidden.
        TestSupport.waitUntil(() -> main.rvPickupSuggestions.getChildCount() == 1
                && main.rvPickupSuggestions.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("Ušće Shopping Center", rowText(main.rvPickupSuggestions, 0, R.id.text1));
        assertEquals("Bulevar Mihajla Pupina 4, 11070 Novi Beograd, Srbija", rowText(main.rvPickupSuggestions, 0, R.id.tvSubAddress));
        // Only the format is checked, digits with one decimal and "km", because the distance
        // depends on the current location.
        assertTrue(rowText(main.rvPickupSuggestions, 0, R.id.tvDistance).matches("\\d+\\.\\d km"));

        TestSupport.clickRow(main.rvPickupSuggestions, 0);
        TestSupport.waitUntil(() -> main.rvPickupSuggestions.getVisibility() == View.GONE);
        assertEquals("Bulevar Mihajla Pupina 4, 11070 Novi Beograd, Srbija", ((EditText) main.findViewById(R.id.etPickupAddress)).getText().toString());
        // Tapping the place sets both static coordinates that SendMessageTask holds.
        assertEquals(44.8159, SendMessageTask.locationLat, 1e-6);
        assertEquals(20.4366, SendMessageTask.locationLon, 1e-6);
    }

    @Test
    public void aLateDistanceReplyLeavesARowThatShowsAnotherPlace() {
        start();
        AppSettings.setHereSearchEnable(false);
        AppSettings.setGoogleSearchEnable(true);
        RecyclerView list = main.rvPickupSuggestions;
        ((EditText) main.findViewById(R.id.etPickupAddress)).setText("Trg");
        // At least two rows must be showing, because the test reuses the first row for the second
        // place.
        TestSupport.waitUntil(() -> list.getChildCount() > 1 && list.getChildAt(1).getVisibility() == View.VISIBLE);
        String second = rowText(list, 1, R.id.text1);

        // The first row is bound again to the second place before its first reply comes.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        List<Runnable> replies = new ArrayList<>();
        // AsyncTask work is now collected here instead of being run, so the test decides the order
        // in which the distance replies arrive.
        ShadowPausedAsyncTask.overrideExecutor(replies::add);
        list.getAdapter().onBindViewHolder(row, 0);
        // Binding one holder to position 0 and then to position 1 queues two requests: replies[0]
        // for the first place and replies[1] for the second.
        list.getAdapter().onBindViewHolder(row, 1);
        replies.get(1).run();
        // The reply for the newer binding runs first and the stale one last, so the stale reply
        // must not overwrite the row.
        replies.get(0).run();
        TestSupport.waitUntil(() -> row.itemView.getVisibility() == View.VISIBLE);
        // The row still shows the second place, although the last reply to arrive belonged to the
        // first.
        assertEquals(second, ((TextView) row.itemView.findViewById(R.id.text1)).getText().toString());
    }
}
