/*
 * Holds the destination search screen's views and shared state in public fields, which code using
 * this class reads and writes directly. viewBind looks up the views and creates the haptic dialog,
 * so it must run after the layout is set; otherwise findViewById gives null. The HERE place,
 * Google prediction and saved address lists start empty. The dialogs, search helper, preferences,
 * locations and adapter start null for other code to set.
 */
package com.solteno.activity.destination;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.here.sdk.search.Place;
import com.solteno.activity.ActivityConnected;
import com.solteno.activity.destination.adapter.AddressSearchAdapter;
import com.solteno.dialogs.HapticDialog;
import com.solteno.dialogs.LoadingDialog;
import com.solteno.model.MyLocation;
import com.solteno.requests.SavedAddress;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.util.HereSearch;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the destination screen's views and state as public fields. The views stay null until
 * viewBind is called.
 */
public class DestinationView extends ActivityConnected {
    public SearchView searchViewPickup, searchViewDestination;
    public RecyclerView RvAddress;
    public ImageView BtnBack;
    public Button BtnSavedAdd;
    public View full_view;

    public HapticDialog hapticDialog;
    public LoadingDialog loadingDialog;
    public HereSearch hereSearch;
    public SharedPreferences savedAddress;
    public MyLocation homeLocation, workLocation;

    /**
     * Results of the HERE SDK search; created empty so the list can be cleared or filled without a
     * null check.
     */
    public List<Place> placeList = new ArrayList<>();
    /**
     * Google Places autocomplete predictions, also created empty.
     */
    public List<AutocompletePrediction> googlePlaceList = new ArrayList<>();
    public GetNearestAddressByNameResponseArray responseArray;
    /**
     * Saved addresses shown among the suggestions.
     */
    public List<SavedAddress> savedList = new ArrayList<>();
    public AddressSearchAdapter addressSearchAdapter;

    /**
     * All three flags start false.
     */
    public boolean isSelected, isFailure, editPickupLocation;
    /**
     * The coordinates default to 0.0, which is itself a valid point, so a 0.0 value alone does not
     * show that a field is unset.
     */
    public double pickLat, pickLong, desLat, desLong, tempLat, tempLong;
    public String pickUpAddress, destinationAddress;

    /**
     * Call this only after the layout has been set.
     */
    public void viewBind() {
        // Each lookup needs the layout already set on the activity; before that, every field here
        // gets null.
        full_view = findViewById(R.id.full_view);
        BtnBack = findViewById(R.id.BtnBack);
        BtnSavedAdd = findViewById(R.id.BtnSavedAdd);
        searchViewPickup = findViewById(R.id.searchViewPickup);
        searchViewDestination = findViewById(R.id.searchViewDestination);
        RvAddress = findViewById(R.id.RvAddress);
        // The only non-view object this method creates; loadingDialog and the other helpers stay
        // null.
        hapticDialog = new HapticDialog(this);
    }
}
