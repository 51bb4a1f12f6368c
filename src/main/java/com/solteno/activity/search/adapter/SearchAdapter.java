/*
 * Feeds a RecyclerView of address search results from one of three sources: backend suggestion
 * rows, HERE Place results or Google autocomplete predictions. Each constructor fills only the
 * list for its own source. getItemCount and onBindViewHolder pick the source by the same order of
 * checks: the failure flag first, then the HERE setting, then the Google setting, and otherwise
 * the backend rows. Backend rows report a click through OnAddressSuggestionClick with values taken
 * from the row, while HERE and Google rows report only the clicked position through
 * OnItemClickListener. updateSuggestionList swaps in new backend rows and redraws the whole list.
 */
package com.solteno.activity.search.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.here.sdk.search.Place;
import com.solteno.activity.search.SearchActivity;
import com.solteno.click.OnAddressSuggestionClick;
import com.solteno.click.OnItemClickListener;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    OnItemClickListener onItemClickListener;
    SearchActivity searchActivity;
    List<Place> placeList;
    List<AutocompletePrediction> googlePlaceList;
    OnAddressSuggestionClick onAddressSuggestionClick;

    /**
     * Backend rows start as an empty list, so the count is zero until a response arrives. A null
     * response keeps whatever rows were already here.
     */
    private List<Object[]> suggestions = new ArrayList<>();
    private boolean isFailure;

    /**
     * Rows from this constructor are shown when isFailure is true, or when neither HERE nor Google
     * search is enabled in AppSettings.
     */
    public SearchAdapter(SearchActivity searchActivity, GetNearestAddressByNameResponseArray getNearestAddressByNameResponseArrayResponse, boolean isFailure, OnAddressSuggestionClick onAddressSuggestionClick) {
        this.searchActivity = searchActivity;
        if (getNearestAddressByNameResponseArrayResponse != null){
            this.suggestions = getNearestAddressByNameResponseArrayResponse.getResultList();
        }
        this.onAddressSuggestionClick = onAddressSuggestionClick;
        this.isFailure = isFailure;
    }

    /**
     * The search string is accepted here but not stored.
     */
    public SearchAdapter(SearchActivity searchActivity, List<Place> placeList, String search, boolean isFailure, OnItemClickListener onItemClickListener) {
    this.searchActivity = searchActivity;
        this.placeList = placeList;
        this.onItemClickListener = onItemClickListener;
        this.isFailure = isFailure;

    }

    public SearchAdapter(SearchActivity searchActivity, List<AutocompletePrediction> predictionList, boolean isFailure, OnItemClickListener onItemClickListener) {
        this.searchActivity = searchActivity;
        this.googlePlaceList = predictionList;
        this.onItemClickListener = onItemClickListener;
        this.isFailure = isFailure;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.address_search_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, int i) {

        // This chain must stay in step with the one in getItemCount, because both choose the
        // source by the same order; if they differ, binding would index a list whose size was
        // never counted.
        if (isFailure) {
            Object[] item = getItem(i);
            holder.TxtAddressName.setText(item[3].toString());
            holder.TxtAddressFull.setVisibility(View.GONE);
            // The click passes the bound position i and row elements 3, 1 and 2. Element 3 is cast
            // to String, so a row holding any other type there throws ClassCastException on tap.
            holder.itemView.setOnClickListener(v -> {
                onAddressSuggestionClick.onSuggestionClick(i, (String) item[3], item[1].toString(), item[2].toString());
            });
        } else if (AppSettings.getHereSearchEnable()) {
            holder.TxtAddressName.setText(placeList.get(i).getTitle());
            holder.TxtAddressFull.setText(placeList.get(i).getAddress().addressText);
            holder.itemView.setOnClickListener(v -> {
                // The holder's position is read at click time rather than using the bound i, so
                // the reported index follows later shifts in the list.
                onItemClickListener.onClick(holder.itemView, holder.getPosition());
            });
        } else if (AppSettings.getGoogleSearchEnable()) {
            // Passing null to getPrimaryText and getFullText returns the plain text without
            // highlight styling.
            holder.TxtAddressName.setText(googlePlaceList.get(i).getPrimaryText(null).toString());
            holder.TxtAddressFull.setText(googlePlaceList.get(i).getFullText(null).toString());
            holder.itemView.setOnClickListener(v -> {
                onItemClickListener.onClick(holder.itemView, holder.getPosition());
            });

        } else {
            Object[] item = getItem(i);
            holder.TxtAddressName.setText(item[3].toString());
            holder.TxtAddressFull.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                onAddressSuggestionClick.onSuggestionClick(i, (String) item[3], item[1].toString(), item[2].toString());
            });
        }
    }

    @Override
    public int getItemCount() {

        if (isFailure) {
            return suggestions.size();
        } else if (AppSettings.getHereSearchEnable()) {
            return placeList.size();
        } else if (AppSettings.getGoogleSearchEnable()) {
            return googlePlaceList.size();
        } else {
            return suggestions.size();
        }
    }

    /**
     * Reads only the backend rows, whichever source is active; a position outside them throws
     * IndexOutOfBoundsException.
     */
    public Object[] getItem(int position) {
        return suggestions.get(position);
    }

    /**
     * notifyDataSetChanged runs even when the response is null, so the list is redrawn with the
     * rows it already had.
     */
    public void updateSuggestionList(GetNearestAddressByNameResponseArray getNearestAddressByNameResponseArrayResponse) {
        if (getNearestAddressByNameResponseArrayResponse != null) {
            this.suggestions = getNearestAddressByNameResponseArrayResponse.getResultList();
        }
        Log.d("Backend-DataList",":::"+suggestions.size());
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView TxtAddressFull;
        private TextView TxtAddressName;

        public ViewHolder(View itemview) {
            super(itemview);

            TxtAddressName = itemview.findViewById(R.id.TxtAddressName);
            TxtAddressFull = itemview.findViewById(R.id.TxtAddressFull);
        }
    }
}
