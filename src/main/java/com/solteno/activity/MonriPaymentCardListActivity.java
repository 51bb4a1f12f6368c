/*
 * Shows the saved Monri cards as a list, or a no-cards text when there are none. onCreate reads
 * one JSON string from private shared preferences and decodes it with Gson. It then hands the list
 * and the same preferences object to MonriPaymentSecondaryCardAdapter, and that adapter reports
 * later card counts back through showCardCount. The toolbar's up arrow finishes the screen.
 */
package com.solteno.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.itemadapter.MonriPaymentSecondaryCardAdapter;
import com.solteno.model.MonriPaymentCardModel;
import com.solteno.ui.CustomActionBar;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved Monri cards, where one is made the default or deleted.
 */
public class MonriPaymentCardListActivity extends ActivityConnected {

    /*Interface to track the Card Operations */
    public interface MonriPaymentCardListInterface {
        /**
         * Receives the list position of the card that was deleted.
         */
        void onMonriPaymentCardDeleted(int position);
    }

    /**
     * Visible only while at least one card exists; showCardCount swaps it with txtNoCards.
     */
    RecyclerView rvMonriCards;
    TextView txtNoCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monri_card_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        new CustomActionBar(this, toolbar).build(true);
        rvMonriCards = findViewById(R.id.rvMonriCards);
        txtNoCards = findViewById(R.id.txtNoCards);

        // The whole card list is one JSON string in this private file, and the same preferences
        // object is passed to the adapter below.
        SharedPreferences preferences = getSharedPreferences("MonriPaymentCards", Context.MODE_PRIVATE);
        String saved = preferences.getString("MonriPaymentCardsList", "");
        // A missing key reads as "" and gives an empty mutable list with no parsing. Otherwise
        // Gson decodes the text into a List of MonriPaymentCardModel, and the TypeToken keeps the
        // element type that generics erase.
        List<MonriPaymentCardModel> cards = saved.isEmpty() ? new ArrayList<>()
                : new Gson().fromJson(saved, new TypeToken<List<MonriPaymentCardModel>>() {
        }.getType());

        rvMonriCards.setLayoutManager(new LinearLayoutManager(this));
        // showCardCount is the callback, so visibility follows the count after each deletion.
        rvMonriCards.setAdapter(new MonriPaymentSecondaryCardAdapter(this, cards, preferences, this::showCardCount));
        // Sets the first state: with zero cards only txtNoCards shows.
        showCardCount(cards.size());
    }

    /**
     * The adapter reports the number of cards left after a deletion.
     */
    private void showCardCount(int count) {
        // A count of 0 shows the empty text and hides the list; any positive count does the
        // reverse.
        txtNoCards.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        rvMonriCards.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity returns to the previous screen; returning true marks the up
        // navigation as handled.
        finish();
        return true;
    }
}
