/*
 * Robolectric tests of app start-up. Each test starts from TestSupport's reset state and may seed
 * Firebase Remote Config through its defaults. It then starts MainActivity with
 * TestSupport.startApp and checks which values AppSettings took from remote config and which from
 * the bundled resources, plus how the option rows behave. Seeding has to happen before startApp,
 * because the checks expect the start to have read those values.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test begins from the state TestSupport.reset leaves.
        TestSupport.reset();
    }

    /**
     * Values the remote config holds before the start; its defaults stand in for fetched values.
     */
    private static void remoteValues(Map<String, Object> values) throws Exception {
        // Remote Config needs an initialised FirebaseApp before getInstance.
        FirebaseApp.initializeApp(TestSupport.context());
        Task<Void> task = FirebaseRemoteConfig.getInstance().setDefaultsAsync(values);
        // setDefaultsAsync completes later, so the test blocks until the task is done and then
        // requires it to have succeeded.
        TestSupport.waitUntil(task::isComplete);
        assertTrue(task.isSuccessful());
    }

    @Test
    public void startOpensMainActivityWithRemoteValueOverBundledOne() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("call_center_phone_number", "+381 11 555 0101");
        remoteValues(values);

        MainActivity main = TestSupport.startApp();

        // The remote phone number replaces the bundled one.
        assertEquals("+381 11 555 0101", AppSettings.getCallCenterPhoneNumber());
        // Not set remotely: the bundled value stays.
        assertEquals(main.getString(R.string.default_currency), AppSettings.getDefaultCurrency());
        // After a fresh start no user is signed in.
        assertFalse(main.loginActive);
        // The main screen lists five option rows.
        assertEquals(5, main.optionList.size());
    }

    @Test
    public void remoteIntegersAndColoursMustPassTheirFormatChecks() throws Exception {
        Map<String, Object> values = new HashMap<>();
        values.put("map_provider", "2");
        values.put("nearest_vehicle_display_number", "-3");
        values.put("main_color_color", "#00FF00");
        values.put("icon_color", "#80FF0000");
        values.put("textColor", "#F00");
        remoteValues(values);

        TestSupport.startApp();

        // A plain integer text is accepted.
        assertEquals(2, AppSettings.getMapProvider());
        // "-3" is rejected, so the bundled integer resource stays.
        assertEquals(TestSupport.context().getResources().getInteger(R.integer.nearest_vehicle_display_number),
                AppSettings.getNearestVehicleDisplayNumber());
        // "#00FF00" is a six-digit RGB colour and becomes Color.GREEN.
        assertEquals(Color.GREEN, AppSettings.getMain_color_color());
        // The eight-digit value with an alpha part is rejected, leaving the bundled colour.
        assertEquals(ContextCompat.getColor(TestSupport.context(), R.color.icon_color), AppSettings.getIcon_color());
        // The three-digit shorthand "#F00" is rejected as well.
        assertEquals(ContextCompat.getColor(TestSupport.context(), R.color.textColor), AppSettings.getTextColor());
    }

    @Test
    public void optionRowsToggleTheirSelection() throws Exception {
        MainActivity main = TestSupport.startApp();

        // One click selects row 1 and leaves row 0 unselected.
        TestSupport.clickRow(main.rvMoreOptions, 1);
        assertTrue(main.optionList.get(1).getSelect());
        assertFalse(main.optionList.get(0).getSelect());

        // A second click on the same row clears its selection.
        TestSupport.clickRow(main.rvMoreOptions, 1);
        assertFalse(main.optionList.get(1).getSelect());
    }
}
