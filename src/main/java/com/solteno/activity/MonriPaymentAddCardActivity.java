/*
 * Saves a new card: the typed number is tokenized by MonriVault, a card model with brand, last
 * four digits, expiry, CVC and token is appended to the JSON list in the "MonriPaymentCards"
 * preferences, and the screen ends with RESULT_OK. The list is read, extended and written back
 * whole with Gson on each save.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.monri.vault.MonriVault;
import com.solteno.model.MonriPaymentCardModel;
import com.solteno.ui.CustomActionBar;
import com.galdavex.netcab.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a card: Monri's vault turns the number into a token, and the card joins the saved list in
 * the "MonriPaymentCards" preferences. The first card saved becomes the default.
 */
public class MonriPaymentAddCardActivity extends ActivityConnected {

    EditText etCardNumber, etExpMonth, etExpYear, etCvc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monri_add_card);
        Toolbar toolbar = findViewById(R.id.toolbar);
        new CustomActionBar(this, toolbar).build(true);

        etCardNumber = findViewById(R.id.etCardNumber);
        etExpMonth = findViewById(R.id.etExpMonth);
        etExpYear = findViewById(R.id.etExpYear);
        etCvc = findViewById(R.id.etCvc);
        findViewById(R.id.btnSaveCard).setOnClickListener(v -> saveCard());
    }

    private void saveCard() {
        String number = etCardNumber.getText().toString().replace(" ", "");
        // An empty number skips tokenizing; either an empty number or a null token shows the
        // invalid-number toast and saves nothing.
        String token = number.isEmpty() ? null : MonriVault.tokenize(number);
        if (token == null) {
            Toast.makeText(this, R.string.invalid_card_number, Toast.LENGTH_SHORT).show();
            return;
        }

        SharedPreferences preferences = getSharedPreferences("MonriPaymentCards", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<MonriPaymentCardModel>>() {
        }.getType();
        // An empty stored string means no list yet, so a fresh list is started instead of parsing.
        String saved = preferences.getString("MonriPaymentCardsList", "");
        List<MonriPaymentCardModel> cards = saved.isEmpty() ? new ArrayList<>() : gson.fromJson(saved, type);

        MonriPaymentCardModel card = new MonriPaymentCardModel();
        card.setBrand(getBrand(number));
        card.setLast4(number.substring(number.length() - 4));
        card.setExpMonth(etExpMonth.getText().toString());
        card.setExpYear(etExpYear.getText().toString());
        card.setCVC(etCvc.getText().toString());
        card.setCardToken(token);
        // The default flag is set only when the list was empty before this card, so later cards
        // never take it.
        card.setDefaultPaymentCard(cards.isEmpty());
        cards.add(card);
        // The whole list, with the new card appended last, replaces the stored JSON.
        preferences.edit().putString("MonriPaymentCardsList", gson.toJson(cards, type)).apply();

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Visa starts with 4, MasterCard with 51-55 or 2221-2720, Maestro with 50 or 56-69; any other
     * number has no brand.
     */
    static String getBrand(String number) {
        // Both prefixes are read as numbers first; for example "5412…" gives two=54 and four=5412,
        // so MasterCard, and "6011…" gives two=60, so Maestro.
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4"))
            return "Visa";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720))
            return "MasterCard";
        if (two == 50 || (two >= 56 && two <= 69))
            return "Maestro";
        // An unmatched number, for example one starting with "3", gets an empty brand.
        return "";
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
