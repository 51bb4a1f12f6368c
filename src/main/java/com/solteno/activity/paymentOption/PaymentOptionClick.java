package com.solteno.activity.paymentOption;

import android.content.Context;
import android.view.View;

import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

//**********************************************
//class for payment option activity click
//**********************************************
public class PaymentOptionClick implements View.OnClickListener {

    //***********************************
    //Variables
    //***********************************
    PaymentOptionActivity paymentOptionActivity;

    //***********************************
    //Constructor
    //***********************************
    public PaymentOptionClick(PaymentOptionActivity paymentOptionActivity) {
        this.paymentOptionActivity = paymentOptionActivity;
        // Listeners are attached in the constructor, so the activity's views must be bound first.
        setOnClick();
    }

    //***********************************
    // function for set on click listener
    //***********************************
    private void setOnClick() {
        paymentOptionActivity.btnCross.setOnClickListener(this);
        paymentOptionActivity.selectCash.setOnClickListener(this);
        paymentOptionActivity.deleteIPayCard.setOnClickListener(this);
        paymentOptionActivity.taxiBlock.setOnClickListener(this);
        paymentOptionActivity.cardPosBlock.setOnClickListener(this);
        paymentOptionActivity.iPayBlock.setOnClickListener(this);
        paymentOptionActivity.addMonriCardButton.setOnClickListener(this);
    }

    //***********************************
    //function for click events handle
    //***********************************
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //if click on cross button
            case R.id.btnCross:
                //call function for close payment option
                paymentOptionActivity.closePaymentOption();
                break;
            //if click on select cash block
            case R.id.selectCash:
                // preferences is unset when the user is logged in and neither iPay nor Monri is
                // enabled, hence the null check. Otherwise isDefaultCard lands in whichever file
                // preferences last pointed at.
                if (paymentOptionActivity.preferences != null)
                    paymentOptionActivity.preferences.edit().putBoolean("isDefaultCard", false).apply();
                // The order is paymentType, then redraw, then close, because closePaymentOption
                // reads paymentType to build the result.
                paymentOptionActivity.paymentType = "CASH";
                //handle functionality for set default option status
                paymentOptionActivity.setPaymentOption();
                //close payment option
                paymentOptionActivity.closePaymentOption();
                break;
            //if click on delete icon of the stored iPay card
            case R.id.deleteMonriPaymentCard:
                // The stored card is forgotten, and the reload hides its block and falls back to CASH.
                paymentOptionActivity.getApplicationContext().getSharedPreferences("IPayPaymentDetails", Context.MODE_PRIVATE).edit()
                        .putBoolean("iPayCardSelected", false).putString("iPaySelectedCardNumber", "").putString("iPaySelectedCardType", "").apply();
                paymentOptionActivity.getSavedIPayPayment();
                break;
            //if click on select taxi block option
            case R.id.taxiBlock:
                // Taxi block and card POS leave isDefaultCard untouched.
                paymentOptionActivity.paymentType = "TAXI_BLOK";
                //handle functionality for set default option status
                paymentOptionActivity.setPaymentOption();
                paymentOptionActivity.closePaymentOption();
                break;
            //if click on select card pos option
            case R.id.cardPosBlock:
                paymentOptionActivity.paymentType = "CARD_POS";
                //handle functionality for set default option status
                paymentOptionActivity.setPaymentOption();
                paymentOptionActivity.closePaymentOption();
                break;
            //if click on payment with credit card option
            case R.id.iPayBlock:
                // Marks a default card and selects CREDIT_CARD. closePaymentOption still returns
                // CASH when no usable card is stored.
                if (paymentOptionActivity.preferences != null)
                    paymentOptionActivity.preferences.edit().putBoolean("isDefaultCard", true).apply();
                paymentOptionActivity.paymentType = "CREDIT_CARD";
                //handle functionality for set default option status
                paymentOptionActivity.setPaymentOption();
                paymentOptionActivity.closePaymentOption();
                break;

            case R.id.addMonriCardButton:
                // Monri is checked before iPay here, the reverse of the order used in onCreate.
                if (AppSettings.getEnablePaymentTypeMonri()) {
                    //open add card screen
                    paymentOptionActivity.addMonriPaymentCard();
                } else if (AppSettings.getEnablePaymentTypeIPay()) {
                    paymentOptionActivity.addIPayCard();
                }
                break;
            default:
                break;
        }
    }
}
