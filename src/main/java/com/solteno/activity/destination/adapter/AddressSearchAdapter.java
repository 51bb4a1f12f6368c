/*
 * Feeds a RecyclerView of address rows, each inflated from address_search_view with a name line
 * and a full-address line, from one of four sources picked by the constructor used: saved
 * addresses, Google autocomplete predictions, Here places, or backend results held as Object
 * arrays. onBindViewHolder and getItemCount choose the source in the same order: isSaved, then
 * isFailure, then the Here setting, then the Google setting, else the backend list. Saved, Here
 * and Google rows report clicks to an OnItemClickListener with the row position. Backend and
 * failure rows call OnAddressSuggestionClick with fields of the array. updateSuggestionList
 * replaces the backend data and redraws.
 */
package com.solteno.activity.destination.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.here.sdk.search.Place;
import com.solteno.activity.destination.DestinationActivity;
import com.solteno.activity.destination.DestinationView;
import com.solteno.click.OnAddressSuggestionClick;
import com.solteno.click.OnItemClickListener;
import com.solteno.requests.SavedAddress;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.List;

//**********************************************
//class for address list adapter
//**********************************************
public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.ViewHolder> {

    //***********************************
    //Variables
    //***********************************
    DestinationView destinationView;
    /**
     * Starts empty, so a backend constructor given a null response shows zero rows instead of
     * failing in getItemCount.
     */
    private List<Object[]> suggestions = new ArrayList<>();

    /**
     * Set by every constructor except the saved-address one. When true, rows come from suggestions
     * whichever search setting is on.
     */
    boolean isFailure = false;

    OnAddressSuggestionClick onAddressSuggestionClick;
    /**
     * Only the list that matches the constructor used is set and the others stay null, so the
     * search settings read at bind time must agree with that constructor.
     */
    List<SavedAddress> savedList;
    List<AutocompletePrediction> googlePlaceList;
    boolean isSaved = false;
    OnItemClickListener onItemClickListener;
    List<Place> placeList;

    //***********************************
    //Constructor if search Enable Backend layer
    //***********************************
    public AddressSearchAdapter(DestinationActivity destinationView, boolean isFailure, GetNearestAddressByNameResponseArray suggestions, OnAddressSuggestionClick onAddressSuggestionClick) {
        this.destinationView = destinationView;
        this.isFailure = isFailure;
        // A null response keeps the empty initial list.
        if (suggestions != null)
            this.suggestions = suggestions.getResultList();
        this.onAddressSuggestionClick = onAddressSuggestionClick;
    }

    //***********************************
    //Constructor if search enable using Google api
    //***********************************
    public AddressSearchAdapter(DestinationActivity destinationView, boolean isFailure, List<AutocompletePrediction> dataList, OnItemClickListener onItemClickListener) {
        this.destinationView = destinationView;
        this.googlePlaceList = dataList;
        this.onItemClickListener = onItemClickListener;
        this.isFailure = isFailure;
    }

    //***********************************
    //Constructor if use this (saved adapter)
    //***********************************
    public AddressSearchAdapter(DestinationView destinationView, List<SavedAddress> savedAddressList, boolean isSaved, OnItemClickListener onItemClickListener) {
        this.destinationView = destinationView;
        this.savedList = savedAddressList;
        this.isSaved = isSaved;
        this.onItemClickListener = onItemClickListener;
    }

    //***********************************
    //Constructor if search enable using here api
    //***********************************
    public AddressSearchAdapter(DestinationView destinationView, boolean isFailure, List<Place> dataList, OnItemClickListener onItemClickListener) {
        this.destinationView = destinationView;
        this.placeList = dataList;
        this.onItemClickListener = onItemClickListener;
        this.isFailure = isFailure;
    }

    //***********************************
    //Override function
    //***********************************
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_search_view, viewGroup, false);
        return new ViewHolder(view);
    }

    //***********************************
    //Override function
    //***********************************
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // isSaved is tested first, so a saved-address adapter ignores isFailure and the search
        // settings. getItemCount keeps the same order, and the two must change together.
        if (isSaved) {
            viewHolder.TxtAddressName.setText(savedList.get(position).getCity());
            viewHolder.TxtAddressFull.setText(savedList.get(position).getFullAddress());
            viewHolder.itemView.setOnClickListener(view -> {
                // getPosition is read at click time, so the index passed on is the row's current
                // place in the list.
                onItemClickListener.onClick(viewHolder.itemView, viewHolder.getPosition());
            });
        } else if (isFailure) {
            // Each backend row needs at least four elements with non-null values at indexes 1 to
            // 3. Index 3 is shown and passed as the name, and indexes 1 and 2 are passed as
            // strings.
            Object[] item = getItem(position);
            viewHolder.TxtAddressName.setText(item[3].toString());
            viewHolder.TxtAddressFull.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(view -> {
                // Unlike the listener-based branches, this passes the position captured when the
                // row was bound.
                onAddressSuggestionClick.onSuggestionClick(position, (String) item[3], item[1].toString(), item[2].toString());
            });
        } else if (AppSettings.getHereSearchEnable()) {
            viewHolder.TxtAddressName.setText(placeList.get(position).getTitle());
            viewHolder.TxtAddressFull.setText(placeList.get(position).getAddress().addressText);
            viewHolder.itemView.setOnClickListener(view -> {
                onItemClickListener.onClick(viewHolder.itemView, viewHolder.getPosition());
            });
        } else if (AppSettings.getGoogleSearchEnable()) {
            // A null style yields the prediction text without spans.
            viewHolder.TxtAddressName.setText(googlePlaceList.get(position).getPrimaryText(null).toString());
            viewHolder.TxtAddressFull.setText(googlePlaceList.get(position).getFullText(null).toString());
            viewHolder.itemView.setOnClickListener(view -> {
                onItemClickListener.onClick(viewHolder.itemView, viewHolder.getPosition());
            });
        } else {
            // The default backend path uses the same layout as the failure branch, with the
            // full-address line hidden.
            Object[] item = getItem(position);
            viewHolder.TxtAddressName.setText(item[3].toString());
            viewHolder.TxtAddressFull.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(view -> {
                onAddressSuggestionClick.onSuggestionClick(position, (String) item[3], item[1].toString(), item[2].toString());
            });
        }
    }

    //***********************************
    //Override function
    //***********************************
    @Override
    public int getItemCount() {
        if (isSaved) {
            return savedList.size();
        } else {
            if (isFailure) {
                return suggestions.size();
            } else {
                if (AppSettings.getHereSearchEnable()) {
                    return placeList.size();
                } else if (AppSettings.getGoogleSearchEnable()) {
                    return googlePlaceList.size();
                } else {
                    // Falls back to the backend list when neither Here nor Google search is
                    // enabled.
                    return suggestions.size();
                }
            }
        }
    }

    /**
     * Reads only suggestions, so it is valid only for the backend and failure paths.
     */
    public Object[] getItem(int position) {
        return suggestions.get(position);
    }

    //***********************************
    //Function for update data list (Backend Response)
    //***********************************
    public void updateSuggestionList(GetNearestAddressByNameResponseArray responseArray) {
        // A null response empties the held list in place rather than swapping in a new one. A
        // non-null response replaces the reference with its result list.
        if (responseArray == null) {
            this.suggestions.clear();
        } else {
            this.suggestions = responseArray.getResultList();
        }
        Log.d("Backend-DataList", ":::" + this.suggestions.size());
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    //***********************************
    //class for view holder
    //***********************************
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding reuses them without calling findViewById again.
         */
        private TextView TxtAddressName;
        private TextView TxtAddressFull;

        public ViewHolder(View view) {
            super(view);
            TxtAddressName = view.findViewById(R.id.TxtAddressName);
            TxtAddressFull = view.findViewById(R.id.TxtAddressFull);
        }
    }
}
