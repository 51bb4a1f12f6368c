/*
 * Robolectric tests of the payment option screen, opened from the main screen's payment label. A
 * test clicks a choice, the screen finishes, and choose returns the label main shows once
 * returnResult hands the result back. Card flows go from the payment screen to the terms screen,
 * which starts a card entry screen once the terms are accepted. next builds that started screen,
 * and returnResult passes its result back through the terms screen to the payment screen.
 * UserHasCompanyOrders holds a static flag that tests set and tearDown clears.
 */
package com.solteno.activity.paymentOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solteno.MainActivity;
import com.solteno.TestSupport;
import com.solteno.activity.ActivityPaymentTermsAndConditions;
import com.solteno.activity.IPayActivity;
import com.solteno.activity.MonriPaymentAddCardActivity;
import com.solteno.requests.UserHasCompanyOrders;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentOptionActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reset comes before the app starts so settings from earlier tests do not apply here.
        TestSupport.reset();
        main = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        // The flag is static and outlives the test instance; clearing it keeps one test's value
        // out of the next.
        UserHasCompanyOrders.hasCompanyOrders = false;
    }

    private PaymentOptionActivity openPayment() {
        return TestSupport.open(main, main.findViewById(R.id.txtPaymentType), PaymentOptionActivity.class);
    }

    /** Clicks a choice and hands the result to the main screen; returns what it shows. */
    private String choose(PaymentOptionActivity payment, View choice) {
        choice.performClick();
        // The click finishes the screen at once, with no wait, before the result is handed back.
        assertTrue(payment.isFinishing());
        TestSupport.returnResult(main, payment);
        return ((TextView) main.findViewById(R.id.txtPaymentType)).getText().toString();
    }

    /** The activity an activity opened with startActivity, created. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric records activities started with startActivity instead of launching them;
        // this takes the latest one, checks its class and builds it with the same intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void cashTaxiBlokAndCardPosAreReturned() {
        // Company orders are switched on so the taxi block and card POS choices used below are in
        // play.
        UserHasCompanyOrders.hasCompanyOrders = true;

        PaymentOptionActivity payment = openPayment();
        // Cash is ticked before anything has been chosen.
        assertEquals(View.VISIBLE, payment.cashTick.getVisibility());
        assertEquals("Payment: TAXI_BLOK", choose(payment, payment.taxiBlock));

        payment = openPayment();
        // Reopening shows the tick on the last choice, so the choice outlives the screen.
        assertEquals(View.VISIBLE, payment.taxiBlockTick.getVisibility());
        assertEquals("Payment: CARD_POS", choose(payment, payment.cardPosBlock));

        payment = openPayment();
        // Cash can be chosen again after the other two.
        assertEquals("Payment: CASH", choose(payment, payment.selectCash));
    }

    @Test
    public void signedInUserPaysWithTheDefaultMonriCard() {
        TestSupport.signIn(1001, "+381600000001");
        // The last card has lost its token and is dropped.
        TestSupport.saveMonriCards(TestSupport.card("MasterCard", "5454", "tok_b", false),
                TestSupport.card("Visa", "1111", "tok_a", true), TestSupport.card("Maestro", "9999", "", false));
        PaymentOptionActivity payment = openPayment();
        // Of the three saved cards, the one with an empty token is dropped, leaving two; both the
        // list and the shown rows must reach two before a row is clicked.
        TestSupport.waitUntil(() -> payment.cards.size() == 2 && payment.monriCardsRecyclerView.getChildCount() == 2);

        // Row 1 is the card ending in 1111, as the label checked below shows.
        TestSupport.clickRow(payment.monriCardsRecyclerView, 1);

        // The card choice returns P_TYPE CREDIT_CARD, and main adds the brand and last four digits
        // to its label.
        assertEquals("CREDIT_CARD", shadowOf(payment).getResultIntent().getStringExtra("P_TYPE"));
        TestSupport.returnResult(main, payment);
        assertEquals("Payment: CREDIT_CARD, Visa **** 1111", ((TextView) main.findViewById(R.id.txtPaymentType)).getText().toString());
    }

    @Test
    public void aMonriCardAddedAfterTheTermsShowsOnThePaymentScreen() {
        TestSupport.signIn(1001, "+381600000001");
        PaymentOptionActivity payment = openPayment();
        // The add button on the payment screen opens the terms screen first.
        ActivityPaymentTermsAndConditions terms = TestSupport.open(payment, payment.addMonriCardButton, ActivityPaymentTermsAndConditions.class);

        terms.findViewById(R.id.btnAcceptTerms).performClick();
        // Accepting stores MonriTermsAndConditionsAccepted in the PaymentTermsAndConditions
        // preferences and starts the add-card screen.
        assertTrue(terms.getSharedPreferences("PaymentTermsAndConditions", Context.MODE_PRIVATE)
                .getBoolean("MonriTermsAndConditionsAccepted", false));
        MonriPaymentAddCardActivity addCard = next(terms, MonriPaymentAddCardActivity.class);

        ((EditText) addCard.findViewById(R.id.etCardNumber)).setText("4111 1111 1111 1112");
        // This number differs from the one accepted below only in its last digit; it is refused
        // with the invalid_card_number toast, the screen stays open and no card list is written.
        addCard.findViewById(R.id.btnSaveCard).performClick();
        assertFalse(addCard.isFinishing());
        assertEquals(addCard.getString(R.string.invalid_card_number), ShadowToast.getTextOfLatestToast());
        assertNull(addCard.getSharedPreferences("MonriPaymentCards", Context.MODE_PRIVATE).getString("MonriPaymentCardsList", null));

        ((EditText) addCard.findViewById(R.id.etCardNumber)).setText("4111 1111 1111 1111");
        ((EditText) addCard.findViewById(R.id.etExpMonth)).setText("12");
        ((EditText) addCard.findViewById(R.id.etExpYear)).setText("29");
        ((EditText) addCard.findViewById(R.id.etCvc)).setText("123");
        // With a valid number, expiry and CVC filled in, saving finishes the screen.
        addCard.findViewById(R.id.btnSaveCard).performClick();
        assertTrue(addCard.isFinishing());

        // The terms screen forwards the add-card result to the payment screen.
        TestSupport.returnResult(payment, terms, addCard);
        // The payment screen lists the new card as its only row, masked down to the last four
        // digits.
        TestSupport.waitUntil(() -> payment.monriCardsRecyclerView.getChildCount() == 1);
        TextView number = payment.monriCardsRecyclerView.getChildAt(0).findViewById(R.id.monriCardNumber);
        assertEquals("**** **** **** 1111", number.getText().toString());
    }

    @Test
    public void anIPayCardAddedAfterTheTermsIsOfferedAndChosen() {
        // Monri is off and iPay on, so the same add button leads through the terms screen to the
        // iPay screen instead.
        AppSettings.setEnablePaymentTypeMonri(false);
        AppSettings.setEnablePaymentTypeIPay(true);
        TestSupport.signIn(1001, "+381600000001");
        PaymentOptionActivity payment = openPayment();
        // With no iPay card stored, the iPay block is hidden.
        assertEquals(View.GONE, payment.iPayBlock.getVisibility());

        ActivityPaymentTermsAndConditions terms = TestSupport.open(payment, payment.addMonriCardButton, ActivityPaymentTermsAndConditions.class);
        terms.findViewById(R.id.btnAcceptTerms).performClick();
        IPayActivity iPay = next(terms, IPayActivity.class);
        ((EditText) iPay.findViewById(R.id.etCardNumber)).setText("5555 4444 3333 4321");
        ((android.widget.Spinner) iPay.findViewById(R.id.spCardType)).setSelection(1);
        // Spinner position 1 gives the brand shown in the label checked below.
        iPay.findViewById(R.id.btnSaveCard).performClick();
        TestSupport.returnResult(payment, terms, iPay);

        // After the card comes back, the block shows with the number masked to its last four
        // digits.
        assertEquals(View.VISIBLE, payment.iPayBlock.getVisibility());
        assertEquals("**** **** **** 4321", payment.iPayCardNumber.getText().toString());
        assertEquals("Payment: CREDIT_CARD, MasterCard **** 4321", choose(payment, payment.iPayBlock));

        // The delete icon forgets the card.
        PaymentOptionActivity again = openPayment();
        // On a reopened screen the delete icon hides the iPay block again.
        again.deleteIPayCard.performClick();
        assertEquals(View.GONE, again.iPayBlock.getVisibility());
        // With the card gone, the cross button returns CASH.
        assertEquals("Payment: CASH", choose(again, again.btnCross));
    }
}
