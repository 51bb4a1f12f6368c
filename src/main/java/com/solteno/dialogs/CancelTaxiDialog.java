/*
 * A dialog fragment that asks the user to pick a cancellation reason from a single-choice list and
 * reports the chosen row index, or a dismissal, to the hosting activity. The host must implement
 * CancelDialogListener. Both the one-argument constructor and onAttach set the activity and
 * listener, so onCreateDialog can use them. reasonType keeps the last row tapped between the list
 * callback and the OK button.
 */
package com.solteno.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galdavex.netcab.R;

public class CancelTaxiDialog extends DialogFragment {

    public interface CancelDialogListener {
        void onDialogPositiveClick(DialogFragment dialog, int index);

        void onDialogNegativeClick(DialogFragment dialog);
    }

    Activity activity;
    CancelDialogListener listener;
    /**
     * Starts at 0 because the list opens with row 0 checked, so tapping OK without touching the
     * list reports reason 0.
     */
    int reasonType = 0;

    public CancelTaxiDialog(Activity activity) {
        this.activity = activity;
        // Throws ClassCastException when the activity does not implement CancelDialogListener.
        listener = (CancelDialogListener) activity;
    }

    /**
     * The framework re-creates the dialog with this constructor after a rotation or a restore;
     * onAttach then takes the activity and listener from the activity it is attached to.
     */
    public CancelTaxiDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before onCreateDialog on every attach and replaces whatever the constructor stored,
        // so a re-created fragment gets the current activity.
        activity = (Activity) context;
        listener = (CancelDialogListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The font is read from the assets folder each time the dialog is built, and the file must
        // exist there.
        Typeface currentTypeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/Quicksand-Medium.ttf");
        TextView textTitle = new TextView(activity);
        textTitle.setText(R.string.Cancel_Title);
        textTitle.setTextColor(activity.getColor(R.color.accent_color));
        textTitle.setTextSize(18);
        textTitle.setTypeface(currentTypeFace);
        // The sdp dimensions are turned into pixels: 20 on the sides, 15 on top, and no bottom
        // padding so the list sits right under the title.
        textTitle.setPadding(
                (int) getResources().getDimension(com.intuit.sdp.R.dimen._20sdp),
                (int) getResources().getDimension(com.intuit.sdp.R.dimen._15sdp),
                (int) getResources().getDimension(com.intuit.sdp.R.dimen._20sdp),
                0);

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CancelAlertDialog);

        builder.setCustomTitle(textTitle)
                .setSingleChoiceItems(R.array.cancelOption, 0, (dialogInterface, i) -> {
                    reasonType = i;
                    Log.w("setSingleChoiceItems", ":::" + reasonType);
                })
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    // Sends the stored reasonType, not i, because i here is the button id, not a
                    // list row.
                    listener.onDialogPositiveClick(CancelTaxiDialog.this, reasonType);
                })
                .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    listener.onDialogNegativeClick(CancelTaxiDialog.this);
                });

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
