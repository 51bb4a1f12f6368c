/*
 * Shows at most one AlertDialog at a time across all instances, using the static alertOn flag,
 * with one of four button layouts chosen by HapticDialogButtonType. Every button hands a
 * HapticDialogResponse, the caller's dialogType and the caller's object back to a
 * HapticDialogResultListener. Both public showHapticDialog overloads lead into
 * showHapticDialogFinal. A call made while alertOn is set does nothing. alertOn is cleared by a
 * button tap, by cancelling, by a destroyed activity or by hideHapticDialog. After show(), the
 * add-card layout may get an icon on its positive button and have its buttons aligned left.
 */
package com.solteno.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

public class HapticDialog {

    /**
     * Yes comes from the positive button, No from the negative and Neutral from the neutral one.
     */
    public enum HapticDialogResponse {
        Yes,
        No,
        Neutral
    }

    /**
     * YesNo gives two buttons, AddCreditCard three, and Close and Confirm each give a single
     * neutral button.
     */
    public enum HapticDialogButtonType {
        YesNo,
        Close,
        Confirm,
        AddCreditCard
    }

    /**
     * Not read by this class; it is only passed back to the listener so the caller can tell which
     * prompt was answered.
     */
    public enum HapticDialogType {
        Login,
        DoNothing,
        CancelTaxi,
        OrderCancelled,
        RemoveFrameMapView,
        DidntGetTaxi,
        CloseApp,
        OrderOnSelectedRide,
        ConfirmDifferentLocation,
        ConfirmPrice,
        PayWithTaxiBlok,
        AddEmailAccount
    }

    /**
     * Static, so it blocks a second dialog from any instance or activity while one is open. Only
     * the paths that reset it allow a new dialog.
     */
    private static boolean alertOn = false;
    /**
     * Set only by the AddCreditCard case and cleared for every other dialog; it is static like
     * alertOn.
     */
    private static boolean alignLeft = false;
    /**
     * The last dialog built by this instance; alignButtonsLeft and hideHapticDialog act on it.
     */
    private AlertDialog dialog;
    private Activity activity;

    public HapticDialog(Activity context) {
        activity = context;
    }

    public interface HapticDialogResultListener {
        void onButtonPressed(
                HapticDialogResponse response,
                HapticDialogType dialogType,
                @Nullable Object object);
    }

    /**
     * Returns false in every case, whether the dialog was shown or skipped, so the result tells
     * the caller nothing.
     */
    public boolean showHapticDialog(
            String title,
            String message,
            HapticDialogButtonType type,
            HapticDialogResultListener listener,
            HapticDialogType dialogType) {
        showHapticDialogFinal(title,
                message,
                type,
                listener,
                dialogType,
                null);

        return false;
    }

    /**
     * Same as the other overload, but object is handed back unchanged to the listener with the
     * response.
     */
    public boolean showHapticDialog(
            String title,
            String message,
            HapticDialogButtonType type,
            HapticDialogResultListener listener,
            HapticDialogType dialogType,
            @Nullable Object object) {
        showHapticDialogFinal(title,
                message,
                type,
                listener,
                dialogType,
                object);

        return false;
    }

    private void showHapticDialogFinal(
            String title,
            String message,
            HapticDialogButtonType type,
            HapticDialogResultListener listener,
            HapticDialogType dialogType,
            @Nullable Object object) {
        if (!alertOn) {
            alertOn = true;
            // Reset here because the static value may still be true from an earlier add-card
            // dialog.
            alignLeft = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);

            builder.setTitle(title)
                    .setMessage(message);

            // Back or a tap outside clears the flag, but the listener is not called in that case.
            builder.setOnCancelListener(dialog -> alertOn = false);

            // Each button clears alertOn before calling the listener, so the listener can open
            // another HapticDialog right away.
            switch (type) {
                case YesNo:
                    builder.setPositiveButton(
                            R.string.myyes,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.Yes,
                                        dialogType,
                                        object);
                            }
                    ).setNegativeButton(
                            R.string.myno,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.No,
                                        dialogType,
                                        object);
                            });
                    break;
                case AddCreditCard:
                    builder.setPositiveButton(
                            R.string.btn_add_card_now,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.Yes,
                                        dialogType,
                                        object);
                            }
                    ).setNegativeButton(
                            R.string.btn_remind_me_later,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.No,
                                        dialogType,
                                        object);
                            }
                    ).setNeutralButton(
                            R.string.btn_dismiss,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.Neutral,
                                        dialogType,
                                        object);
                            }
                    );
                    // Only recorded here and acted on after show(), because the buttons do not
                    // exist before then.
                    alignLeft = true;
                    break;
                case Close:
                    builder.setNeutralButton(
                            R.string.close,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.Neutral,
                                        dialogType,
                                        object);
                            });
                    break;
                case Confirm:
                    builder.setNeutralButton(
                            R.string.done,
                            (dialogInterface, which) -> {
                                alertOn = false;
                                listener.onButtonPressed(
                                        HapticDialogResponse.Neutral,
                                        dialogType,
                                        object);
                            });
                    break;
            }
            dialog = builder.create();

            // Showing a dialog for a destroyed activity throws WindowManager.BadTokenException, so
            // show() is skipped in that case. Nothing is shown then, so the flag is cleared and the
            // buttons, which exist only after show(), are left alone.
            if (!activity.isDestroyed()) {
                if (dialog != null) {
                    dialog.show();
                }
            } else {
                alertOn = false;
                return;
            }

            // Runs only for the add-card layout when the matching setting is on. The relative end
            // position puts the icon after the button text, on the right in left-to-right layouts.
            // The version check matches the API level where relative compound drawables were
            // added.
            if (AppSettings.getEnablePaymentTypeIPay() && type == HapticDialogButtonType.AddCreditCard) {
                Button buttonWithIcon = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    buttonWithIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0, 0, R.drawable.ic_mc_vrt_rev, 0
                    );
                }
            }
            if (alignLeft) {
                alignButtonsLeft();
            }
        }
    }

    /**
     * Must be called after show(), when getButton returns the created buttons. It sets the left
     * gravity of all three buttons in their parent layout.
     */
    public void alignButtonsLeft() {
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT;
        okButton.setLayoutParams(layoutParams);

        Button noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        layoutParams = (LinearLayout.LayoutParams) noButton.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT;
        noButton.setLayoutParams(layoutParams);

        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        layoutParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
        layoutParams.gravity = Gravity.LEFT;
        neutralButton.setLayoutParams(layoutParams);
    }

    /**
     * hide() keeps the dialog object rather than dismissing it, and the listener is not told. The
     * flag is cleared only when a dialog was built by this instance.
     */
    public void hideHapticDialog() {
        if (alertOn) {
            if (dialog != null) {
                dialog.hide();
                alertOn = false;
            }
        }
    }

}
