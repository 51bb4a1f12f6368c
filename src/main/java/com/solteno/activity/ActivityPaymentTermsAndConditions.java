package com.solteno.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solteno.ui.CustomActionBar;
import com.galdavex.netcab.R;

/**
 * The payment terms, shown before the first card is added. Accepting records it and opens the
 * add-card screen, which hands its result on to the screen that opened this one.
 */
public class ActivityPaymentTermsAndConditions extends ActivityConnected {

    private boolean isAddNewCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_terms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        new CustomActionBar(this, toolbar).build(true);

        // With isAddNewCard the terms are Monri's, otherwise iPay's.
        isAddNewCard = getIntent().getBooleanExtra("isAddNewCard", false);
        findViewById(R.id.btnAcceptTerms).setOnClickListener(v -> accept());
        findViewById(R.id.btnDeclineTerms).setOnClickListener(v -> finish());
    }

    private void accept() {
        getSharedPreferences("PaymentTermsAndConditions", Context.MODE_PRIVATE).edit()
                .putBoolean(isAddNewCard ? "MonriTermsAndConditionsAccepted" : "IPayTermsAndConditionsAccepted", true)
                .apply();
        Intent intent = new Intent(this, isAddNewCard ? MonriPaymentAddCardActivity.class : IPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
