/*
 * A dialog for entering a voucher code whose Activate button is enabled, with the bright
 * background, only while the field holds text. Cancel closes the dialog and hides the keyboard
 * shortly after. The view fields are public so the caller can wire up Activate and read the code;
 * this class handles only Cancel and the button state.
 */
package com.solteno.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.solteno.util.KeyBoard;
import com.galdavex.netcab.R;

public class VoucherDialog extends AppCompatDialog {

    public AppCompatEditText EtVoucherCode;
    public AppCompatTextView BtnCancel, BtnActivate;
    Context context;

    public VoucherDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;

        // The transparent window lets the layout's own background shape show. Setting
        // setCanceledOnTouchOutside to false keeps taps outside from closing the dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.voucher_popup_view);

        EtVoucherCode = findViewById(R.id.EtVoucherCode);
        BtnCancel = findViewById(R.id.BtnCancel);
        BtnActivate = findViewById(R.id.BtnActivate);

        addTextChangeListener(EtVoucherCode);

        BtnCancel.setOnClickListener(view -> {
            dismiss();
            // Waits 100 ms after dismiss before hiding the keyboard. The cast needs the dialog to
            // have been built with an Activity context, or it throws ClassCastException.
            new Handler().postDelayed(() -> KeyBoard.hideKeyboard((Activity) context), 100L);
        });
    }

    private void addTextChangeListener(AppCompatEditText etVoucherCode) {

        etVoucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit: any text enables Activate, and clearing the field
                // disables it again. Until the first edit, the button keeps its state from the
                // layout.
                if (editable.length() > 0) {
                    BtnActivate.setBackground(context.getDrawable(R.drawable.gradient_background));
                    BtnActivate.setEnabled(true);
                } else {
                    BtnActivate.setBackground(context.getDrawable(R.drawable.fade_gradient_background));
                    BtnActivate.setEnabled(false);
                }
            }
        });
    }
}
