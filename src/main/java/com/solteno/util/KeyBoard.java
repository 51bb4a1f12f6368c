/*
 * Static helpers that hide or show an activity's soft keyboard through InputMethodManager.
 */
package com.solteno.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of an activity.
 */
public class KeyBoard {

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, a new View is created so the call below has a view to take the
        // window token from.
        if (view == null)
            view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already shown, so this call opens it only
        // when it is hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
