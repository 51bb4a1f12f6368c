/*
 * Shows one reusable ProgressDialog over an activity and dims a given view to half opacity while
 * it shows. hideLoading restores full opacity and dismisses the dialog. The dialog is created on
 * the first showLoading call and reused by later calls.
 */
package com.solteno.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

/**
 * A progress dialog shown over a screen while it waits for an answer. The given view is dimmed
 * until hideLoading.
 */
public class LoadingDialog {

    private final Activity activity;
    private ProgressDialog progressDialog;
    private View view;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String message, View view) {
        // On a finishing or destroyed activity nothing is shown and nothing is dimmed.
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        // Remembered so that hideLoading restores the view passed to the latest showLoading call.
        this.view = view;
        if (view != null)
            view.setAlpha(0.5f);
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            // Not cancelable, so it stays up until hideLoading.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideLoading() {
        if (view != null)
            view.setAlpha(1f);
        // Calling this before any show, or calling it twice, leaves the dialog untouched.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
