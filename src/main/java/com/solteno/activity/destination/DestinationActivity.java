/*
 * Lets the user edit a trip's pickup and destination in two SearchViews, turns the picked
 * suggestion into coordinates, and returns the addresses, coordinates and a trip estimate to the
 * caller. Typed text goes to HERE search, Google Places autocomplete or the backend
 * GetNearestAddressByName request, in that order of preference from AppSettings. A HERE or Google
 * error falls back to the backend, and an empty field shows the saved home and work addresses.
 * After a pick, the coordinates go into pickLat/pickLong or desLat/desLong. Once both fields hold
 * text and the other end's coordinates are nonzero, calculateEstimatedPrice runs and backHome
 * calls setResult and finish. The isSelected flag stops the text change caused by writing a picked
 * address into a field from starting a new search.
 */
package com.solteno.activity.destination;

import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchError;
import com.solteno.ConnectionDetector;
import com.solteno.SendMessageTask;
import com.solteno.activity.destination.adapter.AddressSearchAdapter;
import com.solteno.dialogs.HapticDialog;
import com.solteno.dialogs.LoadingDialog;
import com.solteno.model.HelperMethods;
import com.solteno.model.MyLocation;
import com.solteno.model.TripEstimationRequestData;
import com.solteno.requests.GetNearestAddressByName;
import com.solteno.requests.SavedAddress;
import com.solteno.requests.TaxiMessage;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.util.AppFormatter;
import com.solteno.util.AppSettings;
import com.solteno.util.EstimatedPriceCalculator;
import com.solteno.util.HereSearch;
import com.solteno.util.KeyBoard;
import com.galdavex.netcab.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Besides being the screen, the activity is the listener that SendMessageTask calls back with
 * backend autocomplete results in onResponse.
 */
public class DestinationActivity extends DestinationView implements SendMessageTask.OnTaxiServiceResponseListener {

    int sbNumberOfPeople = 1;

    /**
     * isFocusPickup and isFocusDestination follow the focus of each SearchView through the focus
     * listener, and checkBackendCall and onNewIntent read them to choose the active field;
     * isPickupChange is set whenever a pickup suggestion is picked.
     */
    boolean isFocusPickup, isPickupChange, isFocusDestination, isSavedAdd;
    /**
     * Holds this activity typed as DestinationView, and is handed to LoadingDialog and
     * DestinationOnClick.
     */
    DestinationView destinationView;
    DestinationOnClick destinationOnClick;
    SearchManager searchManager;

    /**
     * sentSearchRequest counts backend lookups that got past the debounce and thisRequest counts
     * responses; the two are only compared in a log line.
     */
    int sentSearchRequest = 0;
    int thisRequest = 0;
    /**
     * Main-looper handler and its pending runnable debounce backend autocomplete requests in
     * executeBackendAutocomplete.
     */
    private Handler autocompleteHandler;
    private Runnable autocompleteRunnable;

    // One session token is shared by the Google autocomplete and place fetch calls; renewed after each fetch.
    private AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

    /*
     * HERE Search.
     * */

    private final SearchCallback hereSearchCallback = new SearchCallback() {
        @Override
        public void onSearchCompleted(SearchError searchError, List<Place> list) {
            // On any error other than NO_RESULTS_FOUND the backend is tried with the text HERE
            // searched for, and the list below is still applied.
            if (searchError != null) {
                Log.d("DestinationActivity", "hereSearchCompleted: " + searchError);
                if (!searchError.equals(SearchError.NO_RESULTS_FOUND)) checkBackendCall(hereSearch.getSearchText());
            } else
                Log.d("DestinationActivity", "hereSearchCompleted: Searching...");

            // A null result empties the suggestions so results from an older query don't stay on
            // screen.
            if (list == null) {
                placeList.clear();
                addressSearchAdapter.notifyDataSetChanged();
                return;
            }

            // The list is changed in place rather than replaced, because the HERE adapter built in
            // setAdapter holds this same placeList object.
            try {
                placeList.clear();
                placeList.addAll(list);
                addressSearchAdapter.notifyDataSetChanged();
                Log.i("DestinationActivity", ":::HereSearch:::" + list.size());
            } catch (Exception ex) {
                Log.d("DestinationActivity", "onSearchCompleted: " + ex.getLocalizedMessage());
            }
        }
    };

    /*
     * HERE Search End.
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        destinationView = DestinationActivity.this;
        // Created before any suggestion can be picked, because showLoader and backHome use
        // loadingDialog.
        loadingDialog = new LoadingDialog(destinationView);

        hereSearch = new HereSearch(DestinationActivity.this);
        // Both MyLocation objects read their "home" and "work" entries from the "MyLocations"
        // preferences and back the saved-address list shown for empty fields.
        savedAddress = getSharedPreferences("MyLocations", MODE_PRIVATE);

        homeLocation = new MyLocation("home", savedAddress);
        workLocation = new MyLocation("work", savedAddress);

        // Backend searches are posted to this handler with a delay, so the runnable always runs on
        // the main thread.
        autocompleteHandler = new Handler(Looper.getMainLooper());

        viewBind();
        destinationOnClick = new DestinationOnClick(destinationView, this);

        // Listeners are attached before getData, because its setQuery calls fire onQueryTextChange
        // and so already go through searchQuery.
        queryTextListener(searchViewPickup);
        queryTextListener(searchViewDestination);
        getData();
    }

    private void queryTextListener(SearchView searchView) {
        // Typing and submitting both go through searchQuery, so each keystroke can start a lookup.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery(newText);
                return true;
            }
        });
        searchView.setOnClickListener(view -> searchView.onActionViewExpanded());

        // Runs the click listener right away, so the view starts expanded instead of as an icon.
        searchView.callOnClick();

        // Get the SearchView and set the searchable configuration
        searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        if (searchManager != null) {
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }

        // One focus listener serves both views and tells them apart by view id. Gaining focus
        // shows favourites or repeats the field's current query.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view.getId() == searchViewPickup.getId()) {
                    Log.d("searchViewPickup", ":::" + hasFocus);
                    isFocusPickup = hasFocus;
                    if (hasFocus) clickPickUp();
                } else if (view.getId() == searchViewDestination.getId()) {
                    Log.d("searchViewDestination", ":::" + hasFocus);
                    isFocusDestination = hasFocus;
                    if (hasFocus) clickDestination();
                }
            }
        });
    }

    /**
     * Search Query
     * Ex. API call to do autocomplete search
     *
     * @param query
     */
    private void searchQuery(String query) {
        // Without a connection nothing is searched and only the connectivity dialog appears.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            // An empty field shows the saved home/work list in place of search results.
            if (query.isEmpty()) {
                setFavoriteData();
            } else if (isSelected) {
                // Resetting isFailure makes setAdapter build the adapter for the configured
                // provider again, after an earlier fallback to the backend.
                isFailure = false;
                setAdapter();

                // HERE is biased around tempLat/tempLong, which track the current pickup.
                if (AppSettings.getHereSearchEnable()) {
                    hereSearch.getSearchResults(query, tempLat, tempLong, hereSearchCallback);
                } else if (AppSettings.getGoogleSearchEnable()) {
                    getGooglePlacePrediction(query);
                } else {
                    executeBackendAutocomplete(query, true);
                }
            } else {
                isSelected = true;
            }
        } else {
            showAlertDialog(getResources().getString(R.string.dialog_connectivity_error_title), getResources().getString(R.string.dialog_connectivity_error));
        }
    }

    /**
     * Pick Up TextView Click
     */
    private void clickPickUp() {
        // Only the field being edited keeps the searchable configuration, so the search intent
        // from the keyboard belongs to that field.
        if (searchManager != null) {
            searchViewPickup.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchViewDestination.setSearchableInfo(null);
        }

        if (searchViewPickup.getQuery().toString().isEmpty()) {
            setFavoriteData();
        } else {
            // Resubmitting the current text (submit true) runs onQueryTextSubmit and so
            // searchQuery, which refreshes the suggestions for this field if isSelected allows it.
            searchViewPickup.setQuery(searchViewPickup.getQuery().toString(), true);
        }
    }

    /**
     * Destination TextView Click
     */
    private void clickDestination() {
        if (searchManager != null) {
            searchViewPickup.setSearchableInfo(null);
            searchViewDestination.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
        }

        if (searchViewDestination.getQuery().toString().isEmpty()) {
            setFavoriteData();
        } else {
            searchViewDestination.setQuery(searchViewDestination.getQuery().toString(), true);
        }
    }


    private void setHomeAddress() {
        // Adds an entry only when an address was saved. The label keeps the first two
        // space-separated words, so "12 Main Street" gives "12 Main" and a single word stays as it
        // is.
        if (!homeLocation.Address.isEmpty()) {
            String[] words = homeLocation.Address.split(" ");
            SavedAddress homeAddress = new SavedAddress();
            homeAddress.setLat(homeLocation.Latitude);
            homeAddress.setLon(homeLocation.Longitude);
            homeAddress.setCity(words.length > 1 ? words[0] + " " + words[1] : words[0]);
            homeAddress.setFullAddress(homeLocation.Address);
            savedList.add(homeAddress);
        }
    }

    private void setWorkAddress() {
        // Same as the home entry, so when both are saved the list is home first, then work.
        if (!workLocation.Address.isEmpty()) {
            String[] words = workLocation.Address.split(" ");
            SavedAddress workAddress = new SavedAddress();
            workAddress.setLat(workLocation.Latitude);
            workAddress.setLon(workLocation.Longitude);
            workAddress.setCity(words.length > 1 ? words[0] + " " + words[1] : words[0]);
            workAddress.setFullAddress(workLocation.Address);
            savedList.add(workAddress);
        }
    }


    protected void setFavoriteData() {
        // Rebuilt from scratch on each call so home and work never show twice; setSavedAdapter
        // then puts a new adapter in place of any search adapter.
        savedList.clear();
        setHomeAddress();
        setWorkAddress();
        setSavedAdapter();
    }

    private void getData() {
        // The launching intent must carry extras, since the calls below are made on the bundle
        // directly. A missing coordinate key reads as 0.0, and the rest of the class treats 0.0 as
        // no coordinate yet.
        Bundle bundle = getIntent().getExtras();
        pickLat = bundle.getDouble("pickLat");
        pickLong = bundle.getDouble("pickLong");
        pickUpAddress = bundle.getString("pickUpAddress");
        // Seeds the HERE search origin with the incoming pickup point.
        tempLat = pickLat;
        tempLong = pickLong;

        editPickupLocation = bundle.getBoolean("editPickupLocation");
        Log.d("PickUp Details", ":::" + pickLat + "," + pickLong + "," + pickUpAddress);

        desLat = bundle.getDouble("desLat");
        desLong = bundle.getDouble("desLong");
        destinationAddress = bundle.getString("destinationAddress");
        Log.d("Destination Details", ":::" + desLat + "," + desLong + "," + destinationAddress);

        // Writing the incoming addresses also fires onQueryTextChange for each field, which goes
        // through the isSelected gate in searchQuery.
        searchViewPickup.setQuery(pickUpAddress, false);
        searchViewDestination.setQuery(destinationAddress, false);

        // The caller picks which field the user edits. In destination mode isSelected is armed, so
        // the first real edit searches at once, and the focus flag is set here as well as in the
        // focus listener.
        if (editPickupLocation) {
            searchViewPickup.requestFocus();
            if (searchViewPickup.getQuery().toString().length() == 0) {
                setFavoriteData();
            }
        } else {
            isSelected = true;
            isFocusDestination = true;
            searchViewDestination.requestFocus();
            if (searchViewDestination.getQuery().toString().length() == 0) {
                setFavoriteData();
            }
        }
    }

    /**
     * Initialize adapter.
     */
    protected void setSavedAdapter() {
        // Saved-mode adapter (flag true) over savedList. A click writes the full address into the
        // focused field and takes the coordinates straight from savedList.
        RvAddress.setLayoutManager(new LinearLayoutManager(this));
        addressSearchAdapter = new AddressSearchAdapter(DestinationActivity.this, savedList, true, (view, position) -> {
            Log.d("Click-Position", ":::" + position);
            Log.d("Click-Position", ":::" + searchViewPickup.hasFocus());
            Log.d("Click-Position", ":::" + searchViewDestination.hasFocus());
            // Cleared before setQuery so the text change it causes doesn't start a search for the
            // picked address.
            isSelected = false;

            if (searchViewPickup.hasFocus()) {
                isPickupChange = true;
                pickUpAddress = savedList.get(position).getFullAddress();
                searchViewPickup.setQuery(pickUpAddress, false);
                getLatLong(position, true, true);
            } else if (searchViewDestination.hasFocus()) {
                destinationAddress = savedList.get(position).getFullAddress();
                searchViewDestination.setQuery(destinationAddress, false);
                getLatLong(position, false, true);
            }

            KeyBoard.hideKeyboard(DestinationActivity.this);
        });
        RvAddress.setAdapter(addressSearchAdapter);
    }

    /**
     * Initialize adapter.
     */
    protected void setAdapter() {
        // Picks the suggestion source: backend results after a HERE/Google failure (isFailure),
        // otherwise HERE, Google or backend, in the same order as searchQuery.
        RvAddress.setLayoutManager(new LinearLayoutManager(this));

        Log.d("Click-Position", ":::" + searchViewPickup.hasFocus());
        Log.d("Click-Position", ":::" + searchViewDestination.hasFocus());

        if (isFailure) {
            // Backend suggestions pass lat/lon as strings, which goBackendClickChecking parses.
            addressSearchAdapter = new AddressSearchAdapter(DestinationActivity.this, isFailure, responseArray, (position, address, lat, lon) -> {
                isSelected = false;
                if (searchViewPickup.hasFocus()) {
                    isPickupChange = true;
                    pickUpAddress = address;
                    searchViewPickup.setQuery(pickUpAddress, false);
                    goBackendClickChecking(lat, lon, true);
                } else if (searchViewDestination.hasFocus()) {
                    destinationAddress = address;
                    searchViewDestination.setQuery(destinationAddress, false);
                    goBackendClickChecking(lat, lon, false);
                }

                addressSearchAdapter.updateSuggestionList(responseArray);
                KeyBoard.hideKeyboard(DestinationActivity.this);
            });
        } else if (AppSettings.getHereSearchEnable()) {
            addressSearchAdapter = new AddressSearchAdapter(DestinationActivity.this, isFailure, placeList, (view, position) -> {
                isSelected = false;
                if (searchViewPickup.hasFocus()) {
                    isPickupChange = true;
                    // The HERE address text is written first, then getLatLong reads coordinates
                    // from placeList at the same position.
                    pickUpAddress = placeList.get(position).getAddress().addressText;
                    searchViewPickup.setQuery(pickUpAddress, false);
                    getLatLong(position, true, false);
                } else if (searchViewDestination.hasFocus()) {
                    destinationAddress = placeList.get(position).getAddress().addressText;
                    searchViewDestination.setQuery(destinationAddress, false);
                    getLatLong(position, false, false);
                }

                // Cleared only after getLatLong has read placeList.get(position). Clearing first
                // would index an empty list.
                placeList.clear();
                addressSearchAdapter.notifyDataSetChanged();

                KeyBoard.hideKeyboard(DestinationActivity.this);
            });
        } else if (AppSettings.getGoogleSearchEnable()) {
            addressSearchAdapter = new AddressSearchAdapter(DestinationActivity.this, isFailure, googlePlaceList, (view, position) -> {
                isSelected = false;
                if (searchViewPickup.hasFocus()) {
                    isPickupChange = true;
                    // Google predictions carry no coordinates, so the place id goes to the async
                    // getLatLong(String, boolean).
                    pickUpAddress = googlePlaceList.get(position).getFullText(null).toString();
                    searchViewPickup.setQuery(pickUpAddress, false);
                    getLatLong(googlePlaceList.get(position).getPlaceId(), true);
                } else if (searchViewDestination.hasFocus()) {
                    destinationAddress = googlePlaceList.get(position).getFullText(null).toString();
                    searchViewDestination.setQuery(destinationAddress, false);
                    getLatLong(googlePlaceList.get(position).getPlaceId(), false);
                }

                // Safe to clear here because the place id was already taken from the list before
                // the fetch starts.
                googlePlaceList.clear();
                addressSearchAdapter.notifyDataSetChanged();

                KeyBoard.hideKeyboard(DestinationActivity.this);
            });
        } else {
            addressSearchAdapter = new AddressSearchAdapter(DestinationActivity.this, isFailure, responseArray, (position, address, lat, lon) -> {
                isSelected = false;
                if (searchViewPickup.hasFocus()) {
                    isPickupChange = true;
                    pickUpAddress = address;
                    searchViewPickup.setQuery(pickUpAddress, false);
                    goBackendClickChecking(lat, lon, true);
                } else if (searchViewDestination.hasFocus()) {
                    destinationAddress = address;
                    searchViewDestination.setQuery(destinationAddress, false);
                    goBackendClickChecking(lat, lon, false);
                }

                addressSearchAdapter.updateSuggestionList(responseArray);
                KeyBoard.hideKeyboard(DestinationActivity.this);
            });
        }
        RvAddress.setAdapter(addressSearchAdapter);
    }

    /**
     * Click Event.
     *
     * @param lat
     * @param lon
     * @param isPickupLocation
     */
    protected void goBackendClickChecking(String lat, String lon, boolean isPickupLocation) {
        // An empty field gets focus and the saved list, so the user is sent to the end that still
        // has no address.
        if (searchViewPickup.getQuery().toString().isEmpty()) {
            searchViewPickup.requestFocus();
            setFavoriteData();
        }
        if (searchViewDestination.getQuery().toString().isEmpty()) {
            searchViewDestination.requestFocus();
            setFavoriteData();
        }
        if (isPickupLocation) {
            // Double.parseDouble throws on a null or non-numeric string, so the backend must
            // supply numeric coordinates.
            pickLat = Double.parseDouble(lat);
            pickLong = Double.parseDouble(lon);
            tempLat = pickLat;
            tempLong = pickLong;
            if (!searchViewDestination.getQuery().toString().isEmpty()) {
                // An estimate runs only when the other field has text and both of its coordinates
                // are nonzero. For example, with the destination still at the default (0.0, 0.0),
                // picking a pickup just stores it and stays on the screen.
                if (desLat != 0.0 && desLong != 0.0) {
                    showLoader();
                    calculateEstimatedPrice(desLat, desLong);
                }
            }
        } else {
            desLat = Double.parseDouble(lat);
            desLong = Double.parseDouble(lon);
            if (!searchViewPickup.getQuery().toString().isEmpty()) {
                if (pickLat != 0.0 && pickLong != 0.0) {
                    showLoader();
                    // calculateEstimatedPrice is given the destination fields and reads the pickup
                    // from the fields itself.
                    calculateEstimatedPrice(desLat, desLong);
                }
            }
        }
        Log.i("DestinationActivity", "LatLong found: " + lat + "," + lon);
    }

    /**
     * Check latlong with position
     *
     * @param position
     * @param isPickupLocation
     * @param isSavedAddress
     */
    protected void getLatLong(int position, boolean isPickupLocation, boolean isSavedAddress) {
        // The same empty-field handling as goBackendClickChecking, followed by a synchronous
        // lookup. isSavedAddress chooses savedList (favourites) or placeList (HERE) as the source
        // for position.
        if (searchViewPickup.getQuery().toString().isEmpty()) {
            searchViewPickup.requestFocus();
            setFavoriteData();
        }
        if (searchViewDestination.getQuery().toString().isEmpty()) {
            searchViewDestination.requestFocus();
            setFavoriteData();
        }

        if (isPickupLocation) {
            if (isSavedAddress) {
                pickLat = savedList.get(position).getLat();
                pickLong = savedList.get(position).getLon();
            } else {
                pickLat = placeList.get(position).getGeoCoordinates().latitude;
                pickLong = placeList.get(position).getGeoCoordinates().longitude;
            }

            // Moving the pickup also moves the HERE search origin, so later suggestions are biased
            // around the new pickup.
            tempLat = pickLat;
            tempLong = pickLong;
            if (!searchViewDestination.getQuery().toString().isEmpty()) {
                if (desLat != 0.0 && desLong != 0.0) {
                    showLoader();
                    calculateEstimatedPrice(desLat, desLong);
                }
            }
        } else {
            if (isSavedAddress) {
                desLat = savedList.get(position).getLat();
                desLong = savedList.get(position).getLon();
            } else {
                desLat = placeList.get(position).getGeoCoordinates().latitude;
                desLong = placeList.get(position).getGeoCoordinates().longitude;
            }

            if (!searchViewPickup.getQuery().toString().isEmpty()) {
                if (pickLat != 0.0 && pickLong != 0.0) {
                    showLoader();
                    calculateEstimatedPrice(desLat, desLong);
                }
            }
        }
        // Reads the chosen list again for the log, so position must still be valid here, before
        // the caller clears placeList.
        if (isSavedAddress)
            Log.i("DestinationActivity", "LatLong found: " + savedList.get(position).getLat() + "," + savedList.get(position).getLon());
        else
            Log.i("DestinationActivity", "LatLong found: " + placeList.get(position).getGeoCoordinates().latitude + "," + placeList.get(position).getGeoCoordinates().longitude);
    }

    /**
     * Check latlong with placeId
     *
     * @param placeId
     * @param isPickupLocation
     */
    protected void getLatLong(String placeId, boolean isPickupLocation) {
        if (searchViewPickup.getQuery().toString().isEmpty()) {
            searchViewPickup.requestFocus();
            setFavoriteData();
        }
        if (searchViewDestination.getQuery().toString().isEmpty()) {
            searchViewDestination.requestFocus();
            setFavoriteData();
        }

        // Resolves a Google place id to coordinates asynchronously. The empty-field checks above
        // run first, but the coordinates and any estimate only arrive when the fetch succeeds.
        Log.i("DestinationActivity", "placeId: " + placeId);
        // Specify the fields to return.
        List<com.google.android.libraries.places.api.model.Place.Field> placeFields = Arrays.asList(
                com.google.android.libraries.places.api.model.Place.Field.ID,
                com.google.android.libraries.places.api.model.Place.Field.LAT_LNG);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields)
                .setSessionToken(token)
                .build();

        // Places.createClient needs the Places SDK to be initialized before this activity
        // searches.
        PlacesClient placesClient = Places.createClient(this);

        placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
            com.google.android.libraries.places.api.model.Place place = response.getPlace();

            if (isPickupLocation) {
                pickLat = place.getLatLng().latitude;
                pickLong = place.getLatLng().longitude;

                tempLat = pickLat;
                tempLong = pickLong;
                if (!searchViewDestination.getQuery().toString().isEmpty()) {
                    if (desLat != 0.0 && desLong != 0.0) {
                        showLoader();
                        calculateEstimatedPrice(desLat, desLong);
                    }
                }
            } else {
                desLat = place.getLatLng().latitude;
                desLong = place.getLatLng().longitude;
                if (!searchViewPickup.getQuery().toString().isEmpty()) {
                    if (pickLat != 0.0 && pickLong != 0.0) {
                        showLoader();
                        calculateEstimatedPrice(desLat, desLong);
                    }
                }
            }

            // A fresh token after a successful fetch ends the session, so the next typing starts a
            // new one.
            token = AutocompleteSessionToken.newInstance();

            Log.i("DestinationActivity", "LatLong found: " + place.getLatLng().latitude + "," + place.getLatLng().longitude);
        }).addOnFailureListener((exception) -> {
            // On failure the coordinates stay as they were and nothing falls back. Failures that
            // are not ApiException are not even logged.
            if (exception instanceof ApiException) {
                Log.e("DestinationActivity", "Place not found: " + exception.getMessage());
            }
        });
    }

    /*
     * Here For Google.
     * */

    private void getGooglePlacePrediction(String query) {
        Log.d("DestinationActivity", "googleSearchText:::" + query);

        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(RectangularBounds.newInstance(HelperMethods.getBoundsFromLocation(new LatLng(pickLat, pickLong), AppSettings.getGoogleSearchRadius())))
                .setOrigin(new LatLng(pickLat, pickLong))
                .setCountries(AppSettings.getGoogleSearchLanguage())
                .setSessionToken(token)
                .setQuery(query)
                .build();

        PlacesClient placesClient = Places.createClient(this);

        placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
            // Logs a fixed line for each prediction and nothing from the prediction itself.
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                Log.d("DestinationActivity", "googleSearchCompleted: " + "......................");
            }

            if (response.getAutocompletePredictions() == null) {
                googlePlaceList.clear();
                addressSearchAdapter.notifyDataSetChanged();
            } else {
                try {
                    // Refilled in place because the Google adapter was built over this
                    // googlePlaceList object.
                    googlePlaceList.clear();
                    googlePlaceList.addAll(response.getAutocompletePredictions());
                    addressSearchAdapter.notifyDataSetChanged();
                    Log.i("DestinationActivity", ":::GooglePlace:::" + googlePlaceList.size());
                } catch (Exception ex) {
                    Log.d("DestinationActivity", "onSearchCompleted: " + ex.getLocalizedMessage());
                }
            }
        }).addOnFailureListener((exception) -> {
            // Only an ApiException leads to the backend fallback for the same query.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Log.e("DestinationActivity", "Place not found: " + apiException.getStatusCode());
                checkBackendCall(query);
            }
        });
    }

    /*
     * Here For Google End.
     * */

    /*
     * Check HERE & Google Weak Response.
     * */

    private void checkBackendCall(String query) {
        // Falls back only if the focused field still holds the query that failed, so a late
        // failure for text the user has since changed doesn't replace newer results. With
        // isFailure set, setAdapter builds the backend adapter over responseArray.
        if (isFocusPickup && searchViewPickup.getQuery().toString().equals(query)) {
            isFailure = true;
            setAdapter();
            executeBackendAutocomplete(query, true);
        } else if (isFocusDestination && searchViewDestination.getQuery().toString().equals(query)) {
            isFailure = true;
            setAdapter();
            executeBackendAutocomplete(query, true);
        }
    }

    /*
     * Check HERE & Google Weak Response End.
     * */

    /**
     * Call Backend Service
     *
     * @param request
     * @param forcePost
     */
    private void executeBackendAutocomplete(String request, boolean forcePost) {
        // With forcePost false nothing is sent. Each call cancels the pending runnable and posts a
        // new one 300 ms later, so typing "a", "ab", "abc" less than 300 ms apart sends only
        // "abc".
        if (forcePost) {
            autocompleteHandler.removeCallbacks(autocompleteRunnable);
            autocompleteRunnable = () -> {
                sentSearchRequest++;
                getAddressByString(request);
            };
            autocompleteHandler.postDelayed(autocompleteRunnable, 300);
        }
    }

    private void getAddressByString(String request) {
        // Runs on the thread-pool executor, so several lookups can be in flight at once. Whichever
        // response arrives last fills the list, in arrival order.
        SendMessageTask task = new SendMessageTask(this, getApplicationContext());
        GetNearestAddressByName message = new GetNearestAddressByName();
        message.setAddress(request);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
    }

    @Override
    public void onResponse(TaxiMessage request, TaxiMessageResponse response) {
        thisRequest++;
        Log.d("DestinationActivity", "RESPONSE: thisRequest:" + thisRequest + ", sentSearchRequest: " + sentSearchRequest);
        // Assumes every response is a GetNearestAddressByNameResponseArray, the only request sent
        // with this listener here, and passes it to whatever adapter is current.
        addressSearchAdapter.updateSuggestionList((GetNearestAddressByNameResponseArray) response);
    }

    public void calculateEstimatedPrice(Double desLat, Double desLong) {
        // The parameters shadow the fields of the same name, while the pickup comes from the
        // pickLat/pickLong fields.
        TripEstimationRequestData estimationRequest = new TripEstimationRequestData(pickLat, pickLong, desLat, desLong);

        EstimatedPriceCalculator.getTripEstimationResponseData(DestinationActivity.this, estimationRequest, responseData -> {
            // Both fields are checked again when the estimate arrives, so clearing one meanwhile
            // stops the return. A null estimate still returns, with empty price and distance and 0
            // minutes.
            if (!searchViewPickup.getQuery().toString().isEmpty() && !searchViewDestination.getQuery().toString().isEmpty()) {
                if (responseData != null) {
                    DecimalFormat decimalFormat = AppFormatter.getNumberFormat();
                    backHome(decimalFormat.format(responseData.EstimatedPrice),
                            responseData.TripDurationInMinutes,
                            decimalFormat.format(responseData.DistanceInKilometers));
                } else {
                    backHome("", 0, "");
                }
            }
        });
    }


    /**
     * A single confirm button with an empty handler, so the dialog only informs.
     */
    public void showAlertDialog(String title, String message) {
        (new HapticDialog(DestinationActivity.this)).showHapticDialog(title, message, HapticDialog.HapticDialogButtonType.Confirm, (dialogResponse, index, tag) -> { }, HapticDialog.HapticDialogType.DoNothing);
    }

    /**
     * Return to Home Screen
     *
     * @param priceCalculated
     * @param destinationTime
     * @param km
     */
    protected void backHome(String priceCalculated, int destinationTime, String km) {
        // Hides the loader shown by showLoader before finishing. The extras reuse getData's keys
        // and add price_calculated, destinationTime and km.
        if (loadingDialog != null)
            loadingDialog.hideLoading();
        Intent i = new Intent();
        i.putExtra("pickLat", pickLat);
        i.putExtra("pickLong", pickLong);
        i.putExtra("pickUpAddress", pickUpAddress);

        i.putExtra("desLat", desLat);
        i.putExtra("desLong", desLong);
        i.putExtra("destinationAddress", destinationAddress);
        i.putExtra("price_calculated", priceCalculated);
        i.putExtra("destinationTime", destinationTime);
        i.putExtra("km", km);
        // RESULT_OK is used even when the estimate failed and its values are empty.
        setResult(RESULT_OK, i);
        finish();
    }

    protected void showLoader() {
        // The Handler is bound to the calling thread's looper, and posting defers showLoading
        // until the current callback has returned.
        Handler handler = new Handler();
        handler.post(() -> loadingDialog.showLoading("", full_view));
    }

    /*
     * get data from SearchView
     * */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The search intent from the searchable configuration puts its query into the focused
        // field without submitting. That setQuery still fires onQueryTextChange and so
        // searchQuery.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (query != null && !query.equals("")) {
                if (isFocusPickup)
                    searchViewPickup.setQuery(query, false);
                if (isFocusDestination)
                    searchViewDestination.setQuery(query, false);
            }
        }
    }
}
