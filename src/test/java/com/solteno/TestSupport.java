package com.solteno;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import backendstub.TaxiBackend;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.solteno.activity.ActivityAutologin;
import com.solteno.dialogs.HapticDialog;
import com.solteno.model.MonriPaymentCardModel;
import com.solteno.util.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: the start from the launcher, activities opened
 * for a result, and the main thread kept turning while background work answers.
 */
public final class TestSupport {

    /** The request code each activity was opened with. */
    private static final Map<Activity, Integer> requestCodes = new HashMap<>();

    private TestSupport() {
    }

    /**
     * Static state outlives a test in Robolectric's class loader, so each test starts from the
     * bundled settings, a fresh FirebaseApp and no dialog marked as shown.
     */
    public static void reset() throws Exception {
        requestCodes.clear();
        FirebaseApp.clearInstancesForTest();
        AppSettings.initialize(context());
        Field alertOn = HapticDialog.class.getDeclaredField("alertOn");
        alertOn.setAccessible(true);
        alertOn.setBoolean(null, false);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Points the app's backend settings at a stand-in the test started on a free port.
     */
    public static void pointAt(TaxiBackend backend) {
        String base = "http://127.0.0.1:" + backend.getPort();
        AppSettings.setHost(base + "/TaxiService/");
        AppSettings.setDistanceMatrixUrl(base + "/maps/api/distancematrix/json");
    }

    /**
     * Writes what the login of the app would: a signed-in user.
     */
    public static void signIn(int idAppUser, String mobile) {
        context().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                .putBoolean("LoginActive", true).putInt("IdAppUser", idAppUser).putString("Mobile", mobile).commit();
    }

    /**
     * Saves cards as the add-card screen would, in the "MonriPaymentCards" preferences.
     */
    public static void saveMonriCards(MonriPaymentCardModel... cards) {
        context().getSharedPreferences("MonriPaymentCards", Context.MODE_PRIVATE).edit()
                .putString("MonriPaymentCardsList", new Gson().toJson(Arrays.asList(cards))).commit();
    }

    public static MonriPaymentCardModel card(String brand, String last4, String token, boolean isDefault) {
        MonriPaymentCardModel card = new MonriPaymentCardModel();
        card.setBrand(brand);
        card.setLast4(last4);
        card.setExpMonth("12");
        card.setExpYear("29");
        card.setCVC("123");
        card.setCardToken(token);
        card.setDefaultPaymentCard(isDefault);
        return card;
    }

    /**
     * Turns the main thread, advancing its clock, until the condition holds (30 s at most).
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The app's start: ActivityAutologin until it opens MainActivity, then MainActivity.
     */
    public static MainActivity startApp() {
        Activity launcher = Robolectric.buildActivity(ActivityAutologin.class).setup().get();
        waitUntil(launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Clicks a view and creates the activity it opened for a result.
     */
    public static <T extends Activity> T open(Activity from, View view, Class<T> type) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        requestCodes.put(activity, started.requestCode);
        return activity;
    }

    /**
     * Hands a finished activity's result to the activity that opened it for a result.
     */
    public static void returnResult(Activity from, Activity finished) {
        returnResult(from, finished, finished);
    }

    /**
     * As Android does when the activity opened for a result handed its result on to the one
     * that finished (FLAG_ACTIVITY_FORWARD_RESULT).
     */
    public static void returnResult(Activity from, Activity opened, Activity finished) {
        shadowOf(from).callOnActivityResult(requestCodes.get(opened), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a row of a list once the list shows it.
     */
    public static void clickRow(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
