/*
 * Tests small app helpers under Robolectric: AppTime's time text, CustomSpinner's reselection
 * callback, the SharedPreferences round trips of MyLocation, Voucher and
 * CovidVaccineCertificateData, and HapticDialog's buttons and its one-at-a-time rule. Each test
 * starts from TestSupport.reset(), which reloads the bundled settings and clears HapticDialog's
 * static alertOn flag, so no earlier dialog blocks a new one. The dialog tests share the pressed
 * list: show() opens a dialog whose listener appends its three arguments there, and press() clears
 * it, clicks one button and compares what arrived.
 */
package com.solteno;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.solteno.activity.ActivityConnected;
import com.solteno.dialogs.HapticDialog;
import com.solteno.dialogs.HapticDialog.HapticDialogButtonType;
import com.solteno.dialogs.HapticDialog.HapticDialogResponse;
import com.solteno.dialogs.HapticDialog.HapticDialogType;
import com.solteno.model.CovidVaccineCertificateData;
import com.solteno.model.MyLocation;
import com.solteno.model.Voucher;
import com.solteno.util.AppTime;
import com.solteno.util.CustomSpinner;
import com.galdavex.netcab.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Holds the response, dialog type and payload from the latest HapticDialog answer, in that
     * order; press() empties it before each click, so only one answer is ever compared.
     */
    private final List<Object> pressed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Without this, static settings and the alertOn flag left by an earlier test in the same
        // class loader would carry over.
        TestSupport.reset();
    }

    private static Activity activity() {
        // setup() takes the activity through create, start and resume, so it has a window that
        // views and dialogs can attach to.
        return Robolectric.buildActivity(ActivityConnected.class).setup().get();
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock, which delivers
        // posted callbacks such as click handlers and selection notices.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appTimeFormatsTwelveHoursAndRoundsSecondsToMinutes() {
        // 24-hour "14:30" becomes "2:30 PM"; text that does not parse as a time gives null rather
        // than throwing.
        assertEquals("2:30 PM", AppTime.getAMPM("14:30"));
        assertNull(AppTime.getAMPM("half past two"));
        // Seconds round to the nearest minute: 90 s is 1.5 min and gives 2, while 89 s is about
        // 1.48 min and gives 1.
        assertEquals(2, AppTime.getRoundMin(90));
        assertEquals(1, AppTime.getRoundMin(89));
        // A whole hour of 3600 s gives 0, so only the minutes past whole hours are returned.
        assertEquals(0, AppTime.getRoundMin(3600));
    }

    @Test
    public void customSpinnerNotifiesWhenTheSelectedPositionIsSelectedAgain() {
        Activity activity = activity();
        CustomSpinner spinner = new CustomSpinner(activity);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"a", "b"}));
        // Attaching the spinner to the activity's content puts it in a window, as on a real
        // screen.
        activity.addContentView(spinner, new ViewGroup.LayoutParams(200, 100));
        List<Integer> selected = new ArrayList<>();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Setting the adapter selects position 0 and posts a notice; idling delivers it, and
        // clearing the list leaves only the reselection to be counted.
        idle();
        selected.clear();

        // Only the two-argument overload: Robolectric's AbsSpinner shadow notifies on every
        // setSelection(int) by itself.
        spinner.setSelection(0, false);
        // The selection notice is posted, so it is checked only after the looper has run it.
        idle();

        // Position 0 was already selected, so this single callback is the reselection notice that
        // the test names.
        assertEquals(Arrays.asList(0), selected);
    }

    @Test
    public void myLocationSavesUnderItsIdAndClears() {
        // This preferences file is also the one MainActivityTest seeds with home and work places.
        SharedPreferences prefs = TestSupport.context().getSharedPreferences("MyLocations", Context.MODE_PRIVATE);
        // The constructor loads whatever is stored under the given id; nothing is stored for
        // "home" yet, so the fields are filled in by hand and then saved.
        MyLocation home = new MyLocation("home", prefs);
        home.Address = "Knez Mihailova 5";
        home.Latitude = 44.8176f;
        home.Longitude = 20.4569f;
        home.Count = 3;
        home.save(prefs);

        MyLocation loaded = new MyLocation("home", prefs);
        assertTrue(loaded.Saved);
        assertEquals("Knez Mihailova 5", loaded.Address);
        // A delta of 0 requires the float to come back bit for bit, so it must be stored as a
        // float and not as rounded text.
        assertEquals(44.8176f, loaded.Latitude, 0f);
        assertEquals(20.4569f, loaded.Longitude, 0f);
        assertEquals(3, loaded.Count);
        // Entries are keyed by id, so saving "home" leaves "work" unsaved.
        assertFalse(new MyLocation("work", prefs).Saved);

        // After clear, a fresh load falls back to the defaults: Saved false, an empty address and
        // a count of 0.
        loaded.clear(prefs);
        MyLocation cleared = new MyLocation("home", prefs);
        assertFalse(cleared.Saved);
        assertEquals("", cleared.Address);
        assertEquals(0, cleared.Count);
    }

    private static Voucher voucher(int id, String code) throws Exception {
        // DiscountPercentage is fixed at 10; only the id and code vary between the vouchers in
        // these tests.
        return new Voucher(new JSONObject().put("Id", id).put("VoucherCode", code).put("DiscountPercentage", 10));
    }

    @Test
    public void voucherListKeepsTheFirstDefaultUntilCleared() throws Exception {
        Context context = TestSupport.context();
        // With nothing saved, the first voucher in the list (id 7) becomes the default.
        Voucher.saveVouchers(context, new ArrayList<>(Arrays.asList(voucher(7, "A7"), voucher(9, "B9"))));
        assertEquals(2, Voucher.getSavedVouchers(context).size());
        assertEquals(7, Voucher.getDefaultVoucherId(context));
        assertEquals("B9", Voucher.getSavedVoucherById(context, 9).getVoucherCode());
        assertNull(Voucher.getSavedVoucherById(context, 8));

        // The default stays 7 even though voucher 7 is no longer in the saved list, because a
        // default that is already set is kept.
        Voucher.saveVouchers(context, new ArrayList<>(Arrays.asList(voucher(9, "B9"))));
        assertEquals(7, Voucher.getDefaultVoucherId(context));

        // Clearing empties the list and resets the default to -1, so the next save picks its first
        // voucher (id 9) as the new default.
        Voucher.clearVoucherData(context);
        assertTrue(Voucher.getSavedVouchers(context).isEmpty());
        assertEquals(-1, Voucher.getDefaultVoucherId(context));
        Voucher.saveVouchers(context, new ArrayList<>(Arrays.asList(voucher(9, "B9"))));
        assertEquals(9, Voucher.getDefaultVoucherId(context));
    }

    @Test
    public void covidCertificateDataRoundTripsAndIgnoresNull() {
        Context context = TestSupport.context();
        // With nothing stored, the data reads as null but the QR code reads as an empty string.
        assertNull(CovidVaccineCertificateData.getSavedData(context));
        assertEquals("", CovidVaccineCertificateData.getQrCodeData(context));

        CovidVaccineCertificateData data = new CovidVaccineCertificateData();
        data.FirstName = "Ana";
        data.Doses = "2/2";
        CovidVaccineCertificateData.saveData(context, data);
        // A null save after a real one must leave the stored certificate as it was.
        CovidVaccineCertificateData.saveData(context, null);
        // The QR code text is stored apart from the certificate fields and read back by its own
        // getter.
        CovidVaccineCertificateData.saveQrCodeData(context, "HC1:XYZ");

        CovidVaccineCertificateData saved = CovidVaccineCertificateData.getSavedData(context);
        assertEquals("Ana", saved.FirstName);
        assertEquals("2/2", saved.Doses);
        assertEquals("HC1:XYZ", CovidVaccineCertificateData.getQrCodeData(context));
    }

    /**
     * Every dialog uses the type ConfirmPrice and the payload "payload", so press() can compare
     * all three listener arguments. The method returns Robolectric's latest dialog, which is the
     * earlier one whenever no new dialog appeared.
     */
    private AlertDialog show(Activity activity, HapticDialogButtonType type) {
        new HapticDialog(activity).showHapticDialog("T", "M", type,
                (response, dialogType, object) -> pressed.addAll(Arrays.asList(response, dialogType, object)),
                HapticDialogType.ConfirmPrice, "payload");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog dialog, int which, HapticDialogResponse expected) {
        // Clearing first means a listener call that never comes shows up as a mismatch, not as a
        // leftover answer.
        pressed.clear();
        dialog.getButton(which).performClick();
        // The click handler dismisses the dialog and answers the listener, and any part that is
        // posted runs only once the looper idles.
        idle();
        assertEquals(Arrays.asList(expected, HapticDialogType.ConfirmPrice, "payload"), pressed);
    }

    @Test
    public void hapticDialogShowsOneAtATime() {
        // A destroyed screen shows nothing and blocks no later dialog.
        show(Robolectric.buildActivity(ActivityConnected.class).setup().destroy().get(), HapticDialogButtonType.AddCreditCard);
        // A destroyed activity gets no dialog, and the later show() calls succeed, so that attempt
        // left the one-dialog flag unset.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        Activity activity = activity();
        AlertDialog first = show(activity, HapticDialogButtonType.YesNo);
        assertTrue(first.isShowing());

        // While the first dialog is open, showing another adds no dialog, so the latest dialog is
        // still the first one and the shown count stays at 1.
        assertSame(first, show(activity, HapticDialogButtonType.Close));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Answering No closes the dialog and frees the slot, so the next show() builds a new,
        // showing dialog.
        press(first, BUTTON_NEGATIVE, HapticDialogResponse.No);
        assertFalse(first.isShowing());
        AlertDialog next = show(activity, HapticDialogButtonType.Close);
        assertTrue(next != first && next.isShowing());
    }

    /** Each of positive, negative, neutral shows its string, or is gone for 0. */
    private void assertButtons(AlertDialog dialog, int... texts) {
        // The order positive, negative, neutral matches the order of the texts arguments.
        int[] which = {BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            Button button = dialog.getButton(which[i]);
            // A text of 0 means the button must be GONE; any other value is a string resource it
            // must show.
            assertEquals(texts[i] == 0 ? View.GONE : View.VISIBLE, button.getVisibility());
            if (texts[i] != 0)
                assertEquals(TestSupport.context().getString(texts[i]), button.getText().toString());
        }
    }

    @Test
    public void hapticDialogButtonsFollowTheirTypeAndAnswerTheListener() {
        Activity activity = activity();
        AlertDialog dialog = show(activity, HapticDialogButtonType.YesNo);
        // YesNo shows positive and negative only; the positive button answers Yes.
        assertButtons(dialog, R.string.myyes, R.string.myno, 0);
        press(dialog, BUTTON_POSITIVE, HapticDialogResponse.Yes);

        dialog = show(activity, HapticDialogButtonType.Close);
        // Close shows only the neutral button and answers Neutral.
        assertButtons(dialog, 0, 0, R.string.close);
        press(dialog, BUTTON_NEUTRAL, HapticDialogResponse.Neutral);

        dialog = show(activity, HapticDialogButtonType.Confirm);
        // Confirm also uses only the neutral button but labels it with the done text instead of
        // close.
        assertButtons(dialog, 0, 0, R.string.done);
        press(dialog, BUTTON_NEUTRAL, HapticDialogResponse.Neutral);

        dialog = show(activity, HapticDialogButtonType.AddCreditCard);
        // AddCreditCard is the only type here with all three buttons; its neutral dismiss button
        // still answers Neutral.
        assertButtons(dialog, R.string.btn_add_card_now, R.string.btn_remind_me_later, R.string.btn_dismiss);
        press(dialog, BUTTON_NEUTRAL, HapticDialogResponse.Neutral);
    }
}
