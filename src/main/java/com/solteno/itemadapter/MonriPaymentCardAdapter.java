/*
 * Lists saved payment cards for PaymentOptionActivity, ticks the default one, and lets the user
 * pick a default or delete a card. Both actions change the shared list in place, store the whole
 * list as JSON under "MonriPaymentCardsList" and refresh the rows. Picking also sets the
 * activity's paymentType and selectedCardPosition and closes the option view. Deleting reports the
 * new count through the callback. A card with an empty token is removed automatically after
 * binding, with a toast.
 */
package com.solteno.itemadapter;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.activity.paymentOption.PaymentOptionActivity;
import com.solteno.model.MonriPaymentCardModel;
import com.galdavex.netcab.R;

import java.lang.reflect.Type;
import java.util.List;

public class MonriPaymentCardAdapter extends RecyclerView.Adapter<MonriPaymentCardAdapter.ViewHolder> {

    private PaymentOptionActivity context;
    private List<MonriPaymentCardModel> monriPaymentCards;
    private SharedPreferences preferences;
    private Gson gson = new Gson();
    private PaymentOptionActivity.MonriPaymentCardListInterface callback;
    /**
     * Gson needs this full generic type to write the list with its element type.
     */
    private Type type = new TypeToken<List<MonriPaymentCardModel>>() {
    }.getType();

    public MonriPaymentCardAdapter(PaymentOptionActivity context, List<MonriPaymentCardModel> monriPaymentCards,
                                   SharedPreferences preferences, PaymentOptionActivity.MonriPaymentCardListInterface callback) {
        this.context = context;
        this.monriPaymentCards = monriPaymentCards;
        this.preferences = preferences;
        this.callback = callback;
    }

    @NonNull
    @Override
    public MonriPaymentCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.monri_payment_card, parent, false);
        return new MonriPaymentCardAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MonriPaymentCardAdapter.ViewHolder holder, int position) {

        Log.w("cardToken", ":::" + monriPaymentCards.get(position).getCardToken());

        // A card with an empty, non-null token is removed once the rows are drawn (removing a row
        // while they are drawn breaks the list), and a toast is shown; a null token is kept.
        MonriPaymentCardModel card = monriPaymentCards.get(position);
        if (monriPaymentCards.get(position).getCardToken() != null && monriPaymentCards.get(position).getCardToken().isEmpty()) {
            holder.itemView.post(() -> {
                // Checked again because the list may have changed between the bind and the posted
                // run. The index is looked up afresh for the same reason.
                if (monriPaymentCards.contains(card)) {
                    deleteMonriCard(monriPaymentCards.indexOf(card), true);
                    notifyDataSetChanged();
                }
            });
        }
        // The tick shows only when the card is the default and the activity's paymentType is
        // "CREDIT_CARD".
        holder.cardTick.setVisibility(monriPaymentCards.get(position).isDefaultPaymentCard()
                && context.paymentType.equals("CREDIT_CARD") ? View.VISIBLE : View.GONE);

        // For last four digits "1234" this shows "**** **** **** 1234".
        String monriLast4Digit = "**** **** **** " + monriPaymentCards.get(position).getLast4();
        holder.monriCardNumber.setText(monriLast4Digit);

        if (monriPaymentCards.get(position).getExpMonth() != null && monriPaymentCards.get(position).getExpYear() != null) {
            String expDate = "EXP: " + monriPaymentCards.get(position).getExpMonth() + "/" + monriPaymentCards.get(position).getExpYear();
            TextView monriCardExpDate = holder.itemView.findViewById(R.id.monriCardExpDate);
            monriCardExpDate.setText(expDate);
        } else {
            // A recycled row must not keep the expiry of the card it showed before.
            holder.monriCardExpDate.setText("");
        }

        // The brand is upper-cased before the lookup, so "visa" and "VISA" give the same image.
        holder.monriCardTypeImage.setImageResource(
                context.getCardTypeImageResource(
                        monriPaymentCards.get(position).getBrand().toUpperCase())
        );

        holder.itemView.setOnClickListener(view -> {
            // The position is the one captured at bind time. notifyDataSetChanged re-binds every
            // row, so the captured positions are refreshed after each change.
            defaultMonriCardChanged(position);
            notifyDataSetChanged();
        });

        holder.itemView.findViewById(R.id.deleteMonriPaymentCard).setOnClickListener(view -> {
            deleteMonriCard(position, false);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return monriPaymentCards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView cardTick, monriCardTypeImage, deleteMonriPaymentCard;
        public TextView monriCardNumber, monriCardExpDate;

        public ViewHolder(View view) {
            super(view);

            cardTick = view.findViewById(R.id.cardTick);
            monriCardNumber = view.findViewById(R.id.monriCardNumber);
            monriCardExpDate = view.findViewById(R.id.monriCardExpDate);
            monriCardTypeImage = view.findViewById(R.id.moriCardTypeImage);
            deleteMonriPaymentCard = view.findViewById(R.id.deleteMonriPaymentCard);

        }
    }

    /**
     * Marks the chosen card as default and clears the flag on every other card, compared by
     * identity. It then stores the flag and the list and updates the activity.
     */
    private void defaultMonriCardChanged(int selectedCardPosition) {

        context.paymentType = "CREDIT_CARD";
        context.selectedCardPosition = selectedCardPosition;

        monriPaymentCards.get(selectedCardPosition).setDefaultPaymentCard(true);

        for (MonriPaymentCardModel cardModel : monriPaymentCards) {
            if (cardModel != monriPaymentCards.get(selectedCardPosition)) {
                cardModel.setDefaultPaymentCard(false);
            }
        }

        // Two separate edits, each applied on its own.
        preferences.edit().putBoolean("isDefaultCard", true).apply();
        preferences.edit().putString("MonriPaymentCardsList", gson.toJson(monriPaymentCards, type)).apply();
        context.setPaymentOption();
        context.closePaymentOption();
    }

    private void deleteMonriCard(int position, boolean isToastShow) {

        if (isToastShow) {
            // The last four digits are read before the card is removed.
            String toastText = context.getString(R.string.there_was) + monriPaymentCards.get(position).getLast4() + context.getString(R.string.to_continue);
            Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();

        }
        boolean isDefaultMonriCard = monriPaymentCards.get(position).isDefaultPaymentCard();
        monriPaymentCards.remove(position);

        // If one card remains and it is not the default, it becomes the default. If more than one
        // remains and the deleted card was the default, the first card becomes the default; for
        // example, deleting A from A (default), B, C makes B the default. An emptied list clears
        // isDefaultCard. Deleting a non-default card leaves the defaults as they were.
        if ((monriPaymentCards.size() == 1 && !monriPaymentCards.get(0).isDefaultPaymentCard())
                || (monriPaymentCards.size() > 1 && isDefaultMonriCard)) {
            monriPaymentCards.get(0).setDefaultPaymentCard(true);
        } else if (monriPaymentCards.size() == 0) {
            preferences.edit().putBoolean("isDefaultCard", false).apply();
        }

        preferences.edit().putString("MonriPaymentCardsList", gson.toJson(monriPaymentCards, type)).apply();

        // Passes the count after the removal, so 0 means no cards are left.
        callback.onMonriPaymentCardDeleted(getItemCount());
    }
}
