/*
 * Holds the widgets of a payment-option screen as public fields and binds them in initView, which
 * looks each one up by resource id and gives the card list a layout manager. initView must run
 * after the content view is set, because findViewById searches that view hierarchy; until it runs,
 * every field is null.
 */
package com.solteno.activity.paymentOption;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.ActivityConnected;
import com.galdavex.netcab.R;

public class PaymentOptionView extends ActivityConnected {
    public ImageView btnCross, cashTick, cardTick,
            cardPosTick, taxiBlockTick,deleteIPayCard ;
    public TextView  iPayCardNumber,TxtCash ;
    public View iPayBlock, taxiBlock, cardPosBlock ;
    public RelativeLayout selectCash;
    public RecyclerView monriCardsRecyclerView ;
    public ImageView iPayCardTypeImage ;
    public CardView addMonriCardButton ;

    public void initView(){

        TxtCash=  findViewById(R.id.TxtCash);
        cashTick= findViewById(R.id.cashTick);
        btnCross = findViewById(R.id.btnCross);
        selectCash = findViewById(R.id.selectCash);
        iPayCardTypeImage=findViewById(R.id.moriCardTypeImage);
        iPayCardNumber=findViewById(R.id.monriCardNumber);
        deleteIPayCard=findViewById(R.id.deleteMonriPaymentCard);
        cardTick= findViewById(R.id.cardTick);
        iPayBlock = findViewById(R.id.iPayBlock);
        taxiBlock = findViewById(R.id.taxiBlock);
        cardPosBlock = findViewById(R.id.cardPosBlock);
        taxiBlockTick = findViewById(R.id.taxiBlockTick);
        cardPosTick = findViewById(R.id.cardPosTick);
        monriCardsRecyclerView = findViewById(R.id.monriCardsList);
        // LinearLayoutManager defaults to vertical orientation. A RecyclerView lays out no rows
        // without a layout manager, so this must be set before any adapter attached to
        // monriCardsRecyclerView can show items.
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(PaymentOptionView.this);
        monriCardsRecyclerView.setLayoutManager(verticalLayoutManager);
        addMonriCardButton =findViewById(R.id.addMonriCardButton);
    }
}
