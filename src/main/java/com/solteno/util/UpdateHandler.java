/*
 * Checks Google Play for a newer app version and, when one is available and an immediate update is
 * allowed, starts the full-screen update flow on MainActivity. onResume restarts that flow if an
 * app-triggered update is still in progress. checkForUpdates must run first because it creates
 * appUpdateManager, and both methods do nothing below API 21.
 */
package com.solteno.util;

import android.content.Context;
import android.content.IntentSender;
import android.os.Build;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.solteno.MainActivity;

public class UpdateHandler {

    private AppUpdateManager appUpdateManager;
    /**
     * Must be a MainActivity, since both flows cast it to start the update for a result.
     */
    private final Context context;

    public UpdateHandler(Context context) {
        this.context = context;
    }

    public void checkForUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = AppUpdateManagerFactory.create(context);

            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Request the update.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            // The result returns to MainActivity under request code 26, and
                            // onResume uses the same code.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    (MainActivity) context,
                                    26);
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is only logged. Nothing retries until the next check
                            // or resume.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                // Only an update that is already in progress is resumed here; a newly available
                // one waits for checkForUpdates.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                (MainActivity) context,
                                26);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
