package com.solteno.itemadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solteno.activity.MonriPaymentCardListActivity;
import com.solteno.model.MonriPaymentCardModel;
import com.galdavex.netcab.R;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Lists the saved Monri cards, with a masked number, expiry and brand icon on each row. Tapping a
 * row makes that card the default. The delete icon removes the card. Every change rewrites the
 * whole list to preferences under "MonriPaymentCardsList".
 */
public class MonriPaymentSecondaryCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MonriPaymentCardModel> monriPaymentCards;
    private Context context;
    private SharedPreferences preferences;
    private Gson gson = new Gson();
    private MonriPaymentCardListActivity.MonriPaymentCardListInterface callback;
    /**
     * Gson needs this TypeToken to keep the element type of the generic list when serializing.
     */
    private Type type = new TypeToken<List<MonriPaymentCardModel>>() {
    }.getType();

    /**
     * The list is stored by reference, so the removals and default changes made here also change
     * the caller's list.
     */
    public MonriPaymentSecondaryCardAdapter(Context context, List<MonriPaymentCardModel> monriPaymentCards, SharedPreferences preferences, MonriPaymentCardListActivity.MonriPaymentCardListInterface callback) {
        this.context = context;
        this.monriPaymentCards = monriPaymentCards;
        this.preferences = preferences;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.monri_payment_card_secondary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A card with an empty token can no longer be used, so it is removed, once the rows are
        // drawn: removing a row while they are drawn breaks the list
        MonriPaymentCardModel card = monriPaymentCards.get(position);
        if (monriPaymentCards.get(position).getCardToken() != null && monriPaymentCards.get(position).getCardToken().isEmpty()) {
            holder.itemView.post(() -> {
                if (monriPaymentCards.contains(card)) {
                    deleteMonriCard(monriPaymentCards.indexOf(card), true);
                    notifyDataSetChanged();
                }
            });
        }
        RadioButton monriCardSelectedRadioButton = holder.itemView.findViewById(R.id.monriCardSelectedRadioButton);
        monriCardSelectedRadioButton.setChecked(monriPaymentCards.get(position).isDefaultPaymentCard());
        // Only the last four digits are shown, e.g. last4 "4242" gives "**** **** **** 4242".
        String cardNumber = "**** **** **** " + monriPaymentCards.get(position).getLast4();
        TextView cardNumberTextView = holder.itemView.findViewById(R.id.monriCardNumber);
        cardNumberTextView.setText(cardNumber);
        // The expiry text is set only when both month and year are present; otherwise it is
        // cleared, so a recycled row keeps no other card's expiry.
        if (monriPaymentCards.get(position).getExpMonth() != null && monriPaymentCards.get(position).getExpYear() != null) {
            String expDate = "EXP: " + monriPaymentCards.get(position).getExpMonth() + "/" + monriPaymentCards.get(position).getExpYear();
            TextView expDateTextView = holder.itemView.findViewById(R.id.monriCardExpDate);
            expDateTextView.setText(expDate);
        } else {
            ((TextView) holder.itemView.findViewById(R.id.monriCardExpDate)).setText("");
        }
        ImageView monriCardTypeImageView = holder.itemView.findViewById(R.id.moriCardTypeImage);
        monriCardTypeImageView.setImageResource(getCardTypeImageResource(monriPaymentCards.get(position).getBrand()));
        // Both click handlers capture the position from this bind. notifyDataSetChanged rebinds
        // every row, so later clicks see the updated positions.
        holder.itemView.setOnClickListener(view -> {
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

    /**
     * Brand strings must match exactly, including case. Any other brand gets the generic card
     * icon.
     */
    private int getCardTypeImageResource(String brand) {
        switch (brand) {
            case "Visa":
                return R.drawable.ic_visa_logo_new;
            case "MasterCard":
                return R.drawable.ic_mc_vrt_pos;
            case "Maestro":
                return R.drawable.ic_maestro_vrt_pos;

            default:
                return R.drawable.ic_credit_card_black_24dp;

        }
    }

    /**
     * Leaves exactly one default card, the one at position. Cards are compared by identity, so
     * only that exact object stays default. The list is saved at once.
     */
    private void defaultMonriCardChanged(int position) {
        monriPaymentCards.get(position).setDefaultPaymentCard(true);
        for (MonriPaymentCardModel savedMonriCard :
                monriPaymentCards) {
            if (savedMonriCard != monriPaymentCards.get(position)) {
                savedMonriCard.setDefaultPaymentCard(false);
            }
        }
        preferences.edit().putString("MonriPaymentCardsList", gson.toJson(monriPaymentCards, type)).apply();
    }

    /**
     * showToast is true only for the automatic removal of a card with an empty token, and it
     * shows a toast with that card's last four digits. After removal, the first card becomes
     * default in two cases: it is the only card left and is not default, or more than one card
     * remains and the deleted card was default. Example: deleting default B from [A, B, C] makes A
     * default. An emptied list gets no default. The callback receives the remaining count.
     */
    private void deleteMonriCard(int position, boolean showToast) {
        if (showToast) {
            String message = context.getString(R.string.there_was)
                    + monriPaymentCards.get(position).getLast4()
                    + context.getString(R.string.to_continue);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        boolean deletedCardWasDefault = monriPaymentCards.get(position).isDefaultPaymentCard();
        monriPaymentCards.remove(position);
        if ((monriPaymentCards.size() == 1 && !monriPaymentCards.get(0).isDefaultPaymentCard())
                || (monriPaymentCards.size() > 1 && deletedCardWasDefault)) {
            monriPaymentCards.get(0).setDefaultPaymentCard(true);
        }
        preferences.edit()
                .putString("MonriPaymentCardsList", gson.toJson(monriPaymentCards, type))
                .apply();
        callback.onMonriPaymentCardDeleted(getItemCount());
    }

    /**
     * Caches the row's views, though onBindViewHolder looks them up again through itemView.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton monriCardSelectedRadioButton;
        TextView monriCardNumber;
        TextView monriCardExpDate;
        ImageView monriCardTypeImage;
        ImageView deleteMonriPaymentCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            monriCardSelectedRadioButton = itemView.findViewById(R.id.monriCardSelectedRadioButton);
            monriCardNumber = itemView.findViewById(R.id.monriCardNumber);
            monriCardExpDate = itemView.findViewById(R.id.monriCardExpDate);
            monriCardTypeImage = itemView.findViewById(R.id.moriCardTypeImage);
            deleteMonriPaymentCard = itemView.findViewById(R.id.deleteMonriPaymentCard);
        }
    }
}
