/*
 * Tests the saved-card list opened from MainActivity's saved-cards button through
 * TestSupport.open. Each test seeds cards as Gson JSON in the "MonriPaymentCards" preferences, and
 * storedCards() reads that JSON back to check what the screen wrote. The tests cover choosing a
 * default card, deleting cards down to the empty state and dropping cards with an empty token.
 */
package com.solteno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.MainActivity;
import com.solteno.TestSupport;
import com.solteno.model.MonriPaymentCardModel;
import com.galdavex.netcab.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonriPaymentCardListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Reads the preferences again on each call, so it always reflects the screen's latest write.
     */
    private static List<MonriPaymentCardModel> storedCards() {
        String json = TestSupport.context().getSharedPreferences("MonriPaymentCards", Context.MODE_PRIVATE)
                .getString("MonriPaymentCardsList", "");
        return new Gson().fromJson(json, new TypeToken<List<MonriPaymentCardModel>>() {
        }.getType());
    }

    private static MonriPaymentCardListActivity openList() {
        MainActivity main = TestSupport.startApp();
        // The list must be opened from MainActivity's button because TestSupport.open reads the
        // intent that the click started.
        return TestSupport.open(main, main.findViewById(R.id.btnSavedCards), MonriPaymentCardListActivity.class);
    }

    private static boolean checked(MonriPaymentCardListActivity list, int position) {
        // Waits until the row is bound, since the holder does not exist before then.
        TestSupport.waitUntil(() -> list.rvMonriCards.findViewHolderForAdapterPosition(position) != null);
        return ((RadioButton) list.rvMonriCards.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.monriCardSelectedRadioButton)).isChecked();
    }

    @Test
    public void aCardIsMadeDefaultAndCardsAreDeletedUntilNoneIsLeft() {
        // The Visa card starts as the default and the MasterCard does not.
        TestSupport.saveMonriCards(TestSupport.card("Visa", "1111", "tok_a", true),
                TestSupport.card("MasterCard", "5454", "tok_b", false));
        MonriPaymentCardListActivity list = openList();

        // Tapping a row makes that card the only checked one and stores it as the default.
        TestSupport.clickRow(list.rvMonriCards, 1);
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        assertTrue(storedCards().get(1).isDefaultPaymentCard());

        // This deletes the card that was just made the default.
        list.rvMonriCards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteMonriPaymentCard).performClick();
        TestSupport.waitUntil(() -> list.rvMonriCards.getAdapter().getItemCount() == 1);
        // The default card went, so the card left becomes the default.
        assertEquals("1111", storedCards().get(0).getLast4());
        assertTrue(storedCards().get(0).isDefaultPaymentCard());

        list.rvMonriCards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteMonriPaymentCard).performClick();
        // After the last delete, the no-cards text appears and the stored list is empty.
        TestSupport.waitUntil(() -> list.txtNoCards.getVisibility() == View.VISIBLE);
        assertTrue(storedCards().isEmpty());
    }

    @Test
    public void cardsWithAnEmptyTokenAreDropped() {
        // The card with the empty token is the default one.
        TestSupport.saveMonriCards(TestSupport.card("MasterCard", "5454", "tok_b", false),
                TestSupport.card("Visa", "1111", "", true));
        MonriPaymentCardListActivity list = openList();

        // Only the card with a token gets a row.
        TestSupport.waitUntil(() -> list.rvMonriCards.getChildCount() == 1);
        assertEquals(1, storedCards().size());
        assertEquals("5454", storedCards().get(0).getLast4());
        // The dropped card had been the default, so the remaining card becomes the default.
        assertTrue(storedCards().get(0).isDefaultPaymentCard());
        // The toast names the dropped card by its last four digits.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1111"));
    }
}
