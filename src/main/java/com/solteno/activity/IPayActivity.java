/*
 * Saves an iPay card choice: the number's last four digits and the chosen card type go to the
 * "IPayPaymentDetails" preferences, marked as selected, and the screen ends with RESULT_OK.
 */
package com.solteno.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solteno.ui.CustomActionBar;
import com.solteno.util.CustomSpinner;
import com.galdavex.netcab.R;

/**
 * Selects the iPay card: its last four digits and type are kept in the "IPayPaymentDetails"
 * preferences, which the payment screen reads.
 */
public class IPayActivity extends ActivityConnected {

    EditText etCardNumber;
    CustomSpinner spCardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        new CustomActionBar(this, toolbar).build(true);

        etCardNumber = findViewById(R.id.etCardNumber);
        spCardType = findViewById(R.id.spCardType);
        findViewById(R.id.btnSaveCard).setOnClickListener(v -> saveCard());
    }

    private void saveCard() {
        // Spaces are removed first, so "4111 1111 1111 1234" counts as 16 digits.
        String number = etCardNumber.getText().toString().replace(" ", "");
        // Fewer than four characters only shows a toast; nothing is saved and the screen stays
        // open.
        if (number.length() < 4) {
            Toast.makeText(this, R.string.invalid_card_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the last four characters are stored, "1234" in the example above, with the card
        // type and the selected flag.
        getSharedPreferences("IPayPaymentDetails", Context.MODE_PRIVATE).edit()
                .putString("iPaySelectedCardNumber", number.substring(number.length() - 4))
                .putString("iPaySelectedCardType", spCardType.getSelectedItem().toString())
                .putBoolean("iPayCardSelected", true)
                .apply();
        // When opened from the terms screen, which forwards its result, this RESULT_OK reaches the
        // screen that opened the terms.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
