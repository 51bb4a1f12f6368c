/*
 * Opens the voucher entry dialog when TxtVoucher is tapped, and sends the code through
 * VoucherActivity.addVoucher when the activate button is pressed with a non-empty field.
 */
package com.solteno.activity.voucher;

import android.os.Handler;
import android.view.View;

import com.solteno.util.KeyBoard;
import com.galdavex.netcab.R;

public class VoucherClickEvent implements View.OnClickListener {

    private VoucherActivity voucherActivity;

    public VoucherClickEvent(VoucherActivity voucherActivity) {
        this.voucherActivity = voucherActivity;

        setOnClickListener();
    }

    private void setOnClickListener() {

        voucherActivity.TxtVoucher.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.TxtVoucher) {
            // The field is emptied each time the dialog opens, and the activate listener is set
            // again below, replacing the one from the previous opening.
            voucherActivity.voucherDialog.EtVoucherCode.setText("");
            voucherActivity.voucherDialog.setCanceledOnTouchOutside(false);
            voucherActivity.voucherDialog.show();
            KeyBoard.openKeyboard(voucherActivity);

            voucherActivity.voucherDialog.BtnActivate.setOnClickListener(v -> {
                // An empty field does nothing and leaves the dialog open.
                if (!voucherActivity.voucherDialog.EtVoucherCode.getText().toString().equals("")) {
                    voucherActivity.addVoucher();
                    voucherActivity.voucherDialog.dismiss();
                    // The keyboard is hidden 100 ms after the dialog is dismissed rather than at
                    // once.
                    new Handler().postDelayed(() -> {
                        KeyBoard.hideKeyboard(voucherActivity);
                    }, 100);
                }
            });
        }
    }
}
