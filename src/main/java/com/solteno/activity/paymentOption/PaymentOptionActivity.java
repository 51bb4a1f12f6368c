/*
 * Lets the user pick how to pay (cash, taxi block, card at POS, or a stored card through IPay or
 * Monri) and returns the choice to the caller. onCreate reads the current type from the P_TYPE
 * extra and marks it with setPaymentOption. For a logged-in user it also loads card data from
 * shared preferences: an IPay number and type, or a Gson list of Monri cards. PaymentOptionClick
 * changes paymentType and then calls setPaymentOption and closePaymentOption, which turns the type
 * into result extras and finishes. Adding a card opens other screens with request code 18 for
 * Monri or 12 for IPay, and onActivityResult reloads the cards from preferences.
 */
package com.solteno.activity.paymentOption;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.Settings;
import com.solteno.activity.ActivityPaymentTermsAndConditions;
import com.solteno.activity.IPayActivity;
import com.solteno.activity.MonriPaymentAddCardActivity;
import com.solteno.dialogs.LoadingDialog;
import com.solteno.itemadapter.MonriPaymentCardAdapter;
import com.solteno.model.MonriPaymentCardModel;
import com.solteno.requests.UserHasCompanyOrders;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//**********************************************
//class for payment option activity
//**********************************************
public class PaymentOptionActivity extends PaymentOptionView {

    //***********************************
    //Variables
    //***********************************
    PaymentOptionView paymentOptionView;
    PaymentOptionClick paymentOptionClick;
    /**
     * Compared against CASH, TAXI_BLOK, CARD_POS and CREDIT_CARD. closePaymentOption treats any
     * other value as a card choice.
     */
    public String paymentType = "";
    /**
     * Filled from IPayPaymentDetails by getSavedIPayPayment. An empty value means no stored IPay
     * card.
     */
    String cardNumber = "", cardType = "";
    LoadingDialog loadingDialog;


    /**
     * Built only after a non-empty Monri list is loaded, so a non-null adapter implies cards is
     * set.
     */
    MonriPaymentCardAdapter adapter;
    List<MonriPaymentCardModel> cards;
    /**
     * Points at whichever preferences file was opened last: Monri cards, IPay details, or the
     * terms file after addIPayCard. getSavedMonriPaymentCards reads from it and the click handler
     * writes isDefaultCard to it, so its target at that moment matters.
     */
    SharedPreferences preferences;
    public int selectedCardPosition = -1;

    //***********************************
    //Override function
    //***********************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        paymentOptionView = this;
        loadingDialog = new LoadingDialog(this);
        // Must run before PaymentOptionClick is built below, because that constructor registers
        // listeners on these views.
        initView();

        //create object of click
        paymentOptionClick = new PaymentOptionClick(this);
        // The launching intent must carry extras with a P_TYPE string, because setPaymentOption
        // calls equals on it right after.
        paymentType = getIntent().getExtras().getString("P_TYPE");

        //call forset the payment option
        setPaymentOption();

        //check card details if available
        if (Settings.getInstance(getApplicationContext()).getLoginActive() && Settings.getInstance(getApplicationContext()).getIdAppUser() > 0) {
            // Card data loads only for a logged-in user with a positive id. IPay is tested before
            // Monri, so IPay wins when both are enabled.
            if (AppSettings.getEnablePaymentTypeIPay())
                //call function for get ipay card details
                getSavedIPayPayment();
            else if (AppSettings.getEnablePaymentTypeMonri()) {
                // Set before loading because getSavedMonriPaymentCards reads the cards from this
                // field.
                preferences = getSharedPreferences("MonriPaymentCards", Context.MODE_PRIVATE);
                getSavedMonriPaymentCards();
            }
        } else {
            // For a guest, the stored IPay selection is cleared, so a later getSavedIPayPayment
            // finds no card and falls back to CASH.
            preferences = getApplicationContext().getSharedPreferences("IPayPaymentDetails", Context.MODE_PRIVATE);
            preferences.edit().putBoolean("iPayCardSelected", false).apply();
            preferences.edit().putString("iPaySelectedCardNumber", "").apply();
            preferences.edit().putString("iPaySelectedCardType", "").apply();
        }
    }

    //***********************************
    //function for set payment view
    //***********************************
    public void setPaymentOption() {
        //set cash tick
        if (paymentType.equals("CASH")) {
            cashTick.setVisibility(View.VISIBLE);
        } else {
            cashTick.setVisibility(View.GONE);
        }

        //set taxi block option
        if (AppSettings.getEnablePaymentTypeBlokTaxi() && UserHasCompanyOrders.hasCompanyOrders) {
            // The taxi block row is shown only when it is enabled and the user has company orders.
            // Otherwise its visibility is left as the layout set it.
            taxiBlock.setVisibility(View.VISIBLE);
            if (paymentType.equals("TAXI_BLOK")) {
                taxiBlockTick.setVisibility(View.VISIBLE);
            } else {
                taxiBlockTick.setVisibility(View.GONE);
            }
        }

        //set card pos option
        if (AppSettings.getEnablePaymentTypeCardPos()) {
            cardPosBlock.setVisibility(View.VISIBLE);
            if (paymentType.equals("CARD_POS")) {
                cardPosTick.setVisibility(View.VISIBLE);
            } else {
                cardPosTick.setVisibility(View.GONE);
            }
        }
        //set credit card option as per IPay/Monri
        if (AppSettings.getEnablePaymentTypeIPay()) {
            // In IPay mode the Monri list is always hidden, and getSavedIPayPayment shows or hides
            // the IPay block itself.
            if (paymentType.equals("CREDIT_CARD")) {
                cardTick.setVisibility(View.VISIBLE);
            } else {
                cardTick.setVisibility(View.GONE);
            }
            monriCardsRecyclerView.setVisibility(View.GONE);
        } else if (AppSettings.getEnablePaymentTypeMonri()) {
            // In Monri mode the IPay row is hidden and the list is shown. The adapter is refreshed
            // only if it exists and holds cards.
            iPayBlock.setVisibility(View.GONE);
            monriCardsRecyclerView.setVisibility(View.VISIBLE);
            if (adapter != null){
                if(cards.size() > 0) adapter.notifyDataSetChanged();
            }
        }
    }

    //***********************************
    //function for close payment option
    //***********************************
    public void closePaymentOption() {
        // Maps paymentType to the P_TYPE result extra. For example, CREDIT_CARD with IPay on,
        // cardNumber 1234 and cardType VISA gives P_TYPE CREDIT_CARD, CARD_TYPE VISA and CARD_NO
        // 1234. With either value empty it gives CASH instead.
        Intent returnIntent = new Intent();
        //set cash payment data
        if (paymentType.equals("CASH")) {
            returnIntent.putExtra("P_TYPE", "CASH");
        }
        //set taxi block payment data
        else if (paymentType.equals("TAXI_BLOK")) {
            returnIntent.putExtra("P_TYPE", "TAXI_BLOK");
        }
        //set card pos payment data
        else if (paymentType.equals("CARD_POS")) {
            returnIntent.putExtra("P_TYPE", "CARD_POS");
        }
        //set credit card data
        else {
            // For a guest, a card type adds no extras, so the caller gets RESULT_OK with an intent
            // lacking P_TYPE.
            if (Settings.getInstance(getApplicationContext()).getLoginActive() && Settings.getInstance(getApplicationContext()).getIdAppUser() > 0) {
                if (AppSettings.getEnablePaymentTypeIPay()) {
                    if (cardNumber.isEmpty() || cardType.isEmpty()) {
                        returnIntent.putExtra("P_TYPE", "CASH");
                    } else {
                        returnIntent.putExtra("P_TYPE", "CREDIT_CARD");
                        returnIntent.putExtra("CARD_TYPE", cardType);
                        returnIntent.putExtra("CARD_NO", cardNumber);
                    }
                } else if (AppSettings.getEnablePaymentTypeMonri()) {
                    // Without a usable default Monri card, the result falls back to CASH.
                    MonriPaymentCardModel card = getSelectedMonriCard();
                    if (card != null) {
                        returnIntent.putExtra("P_TYPE", "CREDIT_CARD");
                        returnIntent.putExtra("CARD_TYPE", card.getBrand());
                        returnIntent.putExtra("CARD_NO", card.getLast4());
                    } else {
                        returnIntent.putExtra("P_TYPE", "CASH");
                    }
                }else {
                    returnIntent.putExtra("P_TYPE", "CASH");
                }
            }
        }
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns the first card in list order that is marked default and whose CVC is non-null and
     * not the string 0. Returns null when there are no cards or none qualify.
     */
    private MonriPaymentCardModel getSelectedMonriCard() {
        if (cards != null && !cards.isEmpty()) {
            for (MonriPaymentCardModel card : cards) {
                if (card.isDefaultPaymentCard() && card.getCVC() != null && !card.getCVC().equals("0"))
                    return card;
            }
        }
        return null;
    }

    public void addMonriPaymentCard() {
        // The terms check runs only when this setting is on. Otherwise the add-card screen opens
        // directly.
        if (AppSettings.getPaymentTermsAndConditionsEnabled()) {
            // A local, so preferences stays on the Monri cards file that the reload after adding reads.
            SharedPreferences termsPreferences = getApplicationContext().getSharedPreferences("PaymentTermsAndConditions", Context.MODE_PRIVATE);
            boolean isTermsAndConditionsAccepted = termsPreferences.getBoolean("MonriTermsAndConditionsAccepted", false);
            if (isTermsAndConditionsAccepted) {
                Intent intent = new Intent(this, MonriPaymentAddCardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 18 marks Monri add-card in onActivityResult. The terms screen
                // hands the add-card result on, so it is opened with the same code.
                startActivityForResult(intent, 18);
            } else {
                Intent intent = new Intent(getApplicationContext(), ActivityPaymentTermsAndConditions.class);
                // Passed only on this Monri path. The IPay path opens the same terms screen
                // without it.
                intent.putExtra("isAddNewCard", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 18);
            }
        } else {
            Intent intent = new Intent(this, MonriPaymentAddCardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 18);
        }
    }

    public void addIPayCard() {
        // Unlike the Monri path, the terms check always runs here, and it repoints the preferences
        // field at the terms file.
        preferences = getApplicationContext().getSharedPreferences("PaymentTermsAndConditions", Context.MODE_PRIVATE);
        boolean isTermsAndConditionsAccepted = preferences.getBoolean("IPayTermsAndConditionsAccepted", false);
        if (isTermsAndConditionsAccepted) {
            Intent intent = new Intent(getApplicationContext(), IPayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 12 makes onActivityResult reload the IPay details whatever the result
            // code.
            startActivityForResult(intent, 12);
        } else {
            //show terms and conditions if not accepted yet
            Intent intent = new Intent(getApplicationContext(), ActivityPaymentTermsAndConditions.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 12);
        }
    }

    //***********************************
    //function for get data from shared preferences of ipay
    //***********************************
    void getSavedIPayPayment() {
        // Also repoints preferences at the IPay file, which is where the click handler then writes
        // isDefaultCard.
        preferences = getApplicationContext().getSharedPreferences("IPayPaymentDetails", Context.MODE_PRIVATE);
        cardNumber = preferences.getString("iPaySelectedCardNumber", "");
        cardType = preferences.getString("iPaySelectedCardType", "");

        Log.d("iPayCardSelected", ":::" + preferences.getBoolean("iPayCardSelected", false));
        Log.d("cardNumber", ":::" + cardNumber);
        Log.d("cardType", ":::" + cardType);
        //if card details not available
        if (cardNumber.isEmpty() && cardType.isEmpty()) {
            iPayBlock.setVisibility(View.GONE);
            paymentType = "CASH";
            setPaymentOption();
        } else {
            //if card details available
            iPayBlock.setVisibility(View.VISIBLE);
            if (paymentType.equals("CREDIT_CARD")) {
                cardTick.setVisibility(View.VISIBLE);
            } else {
                cardTick.setVisibility(View.GONE);
            }
            // Shows the stored value after a masked prefix, so cardNumber 1234 gives **** ****
            // **** 1234.
            iPayCardNumber.setText("**** **** **** " + cardNumber);
            // Upper-cased because getCardTypeImageResource compares against upper-case names.
            iPayCardTypeImage.setImageResource(getCardTypeImageResource(cardType.toUpperCase()));
        }
    }

    /*
     * Function for get saved monri payment cards
     * */
    private void getSavedMonriPaymentCards() {
        Type type;
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the element type, so Gson builds MonriPaymentCardModel
        // objects instead of generic maps.
        type = new TypeToken<List<MonriPaymentCardModel>>() {
        }.getType();

        // An empty string gives a new empty list instead of a parse.
        String payments = preferences.getString("MonriPaymentCardsList", "");

        if (!payments.equals("")) {
            cards = gson.fromJson(payments, type);
        } else {
            cards = new ArrayList<>();
        }

        // With no cards, no adapter is built and the list's visibility is left unchanged.
        if (cards.size() > 0) {
            adapter = new MonriPaymentCardAdapter(this, cards, preferences, position -> {
                // When the adapter's callback reports position 0, the list is hidden and the type
                // falls back to CASH.
                if (position == 0) {
                    monriCardsRecyclerView.setVisibility(View.GONE);
                    paymentType = "CASH";
                    setPaymentOption();
                }
            });
            monriCardsRecyclerView.setAdapter(adapter);

            monriCardsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    //***********************************
    //function for get credit card provider image
    //***********************************
    public int getCardTypeImageResource(String cardProviderName) {
        // Expects an upper-case name. VISA maps to the Visa logo, while any unmatched name, such
        // as AMEX, gets the generic card icon.
        if (cardProviderName.equals("MasterCard".toUpperCase())) {
            return R.drawable.ic_mc_vrt_pos;
        } else if (cardProviderName.equals("Visa".toUpperCase())) {
            return R.drawable.ic_visa_logo_new;
        } else if (cardProviderName.equals("Maestro".toUpperCase())) {
            return R.drawable.ic_maestro_vrt_pos;
        } else {
            return R.drawable.ic_credit_card_black_24dp;
        }
    }

    //***********************************
    //function for back navigation
    //***********************************
    @Override
    public boolean onSupportNavigateUp() {
        // Returns RESULT_OK without a data intent, unlike closePaymentOption, so no P_TYPE reaches
        // the caller on this path.
        setResult(RESULT_OK);
        finish();
        return super.onSupportNavigateUp();
    }

    //***********************************
    //function for on activity result
    //***********************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Monri cards reload only on RESULT_OK, while IPay details reload for any result,
        // including a cancel from the terms screen.
        if (requestCode == 18 && resultCode == RESULT_OK) {
            getSavedMonriPaymentCards();
        } else if (requestCode == 12) {
            getSavedIPayPayment();
        }
    }


    //***********************************
// Click on back pressed
//***********************************
    @Override
    public void onBackPressed() {
        // closePaymentOption sets the result and calls finish before the default back handling
        // runs.
        closePaymentOption();
        super.onBackPressed();
    }

    /*Interface to track the Card Operations */
    public interface MonriPaymentCardListInterface {
        /**
         * Callback carrying the position of a deleted Monri card.
         */
        void onMonriPaymentCardDeleted(int position);
    }
}
