/*
 * Lets the user pick an address from search suggestions drawn from one of three sources, chosen by
 * AppSettings flags: HERE, Google Places autocomplete, or a backend GetNearestAddressByName
 * request. Every text change goes through searchQuery, which rebuilds the adapter and starts the
 * provider request; results are written into suggestion lists shared with that adapter. HERE and
 * Google errors fall back to the backend through checkBackendCall, whose request is debounced by
 * 300 ms and answered in onResponse. Picking a suggestion puts the term and coordinates into a
 * result intent and finishes the activity, after an extra place lookup for Google suggestions.
 */
package com.solteno.activity.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place.Field;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.here.sdk.search.Place;
import com.here.sdk.search.SearchCallback;
import com.here.sdk.search.SearchError;
import com.solteno.ConnectionDetector;
import com.solteno.MainActivity;
import com.solteno.SendMessageTask;
import com.solteno.activity.ActivityConnected;
import com.solteno.activity.search.adapter.SearchAdapter;
import com.solteno.dialogs.HapticDialog;
import com.solteno.model.HelperMethods;
import com.solteno.requests.GetNearestAddressByName;
import com.solteno.requests.TaxiMessage;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.ui.CustomActionBar;
import com.solteno.util.AppSettings;
import com.solteno.util.HereSearch;
import com.solteno.util.KeyBoard;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the SendMessageTask listener so that backend address responses are delivered to
 * onResponse.
 */
public class SearchActivity extends ActivityConnected implements SendMessageTask.OnTaxiServiceResponseListener {

    private final static String TAG = "SearchActivity";

    RecyclerView listview;
    GetNearestAddressByNameResponseArray responseArray;
    /**
     * sentSearchRequest counts backend requests actually fired after the debounce and thisRequest
     * counts responses received; both are only read by the log line in onResponse.
     */
    int sentSearchRequest =0 ,thisRequest =0 ;
    private Boolean is_destination_address;
    /**
     * Origin for the HERE and Google searches; both stay 0 when the launching intent omits the
     * location extras.
     */
    private double latitude = 0, longitude = 0;
    private Boolean loginBoolForSearch;
    /**
     * Main-looper handler used only to debounce backend requests, together with
     * autocompleteRunnable, which holds the pending request so a newer keystroke can cancel it.
     */
    private Handler autocompleteHandler;
    private Runnable autocompleteRunnable;
    /**
     * Both lists are cleared and refilled in place, never reassigned, and then the adapter is
     * notified.
     */
    List<Place> hereSearchSuggestionsList = new ArrayList<>();
    List<AutocompletePrediction> googleSearchSuggestionsList = new ArrayList<>();
    SearchAdapter adapter;
    /**
     * When true, setAdapter binds the backend adapter whatever provider is enabled.
     */
    boolean isFailure ;
    LinearLayout llSearchActivityLayout ;

    private HereSearch hereSearch;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The activity must be started with extras, since getExtras() returns null when there are
        // none; missing boolean keys read as false.
        loginBoolForSearch = getIntent().getExtras().getBoolean("maintosearch");
        is_destination_address = getIntent().getExtras().getBoolean("is_destination_address");
        latitude = getIntent().getDoubleExtra("myLocationInsertLat", 0);
        longitude = getIntent().getDoubleExtra("myLocationInsertLon", 0);
        Log.d("Current_Position",":::"+latitude+","+longitude);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomActionBar customActionBar = new CustomActionBar(this, toolbar);
        customActionBar.build(true);

        llSearchActivityLayout = findViewById(R.id.llSearchActivityLayout);
        ViewTreeObserver viewTreeObserver = llSearchActivityLayout.getViewTreeObserver();
        // Runs on every global layout pass of the root layout, for example when the keyboard
        // changes the layout, not only once.
        viewTreeObserver.addOnGlobalLayoutListener(() -> hideSystemUIWithDelay());


        listview = findViewById(R.id.listView1);
        autocompleteHandler = new Handler(Looper.getMainLooper());

        hereSearch = new HereSearch(this);
        searchView = findViewById(R.id.searchView);
        // Finds the platform's internal search plate by its resource name so its background can be
        // recoloured.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        searchView.findViewById(searchPlateId).setBackgroundResource(R.color.off_white);
        // Both submit and every text change call searchQuery, so each keystroke starts a new
        // search.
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
        // The programmatic click expands the search view as soon as the screen opens.
        searchView.setOnClickListener(v -> searchView.onActionViewExpanded());
        searchView.callOnClick();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (null != searchManager) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
    }

    /**
     * isFailure is reset and the adapter rebuilt on every query, and the list shown again. A
     * fallback to the backend, or its hiding of the list, therefore lasts only until the next
     * keystroke.
     */
    private void searchQuery(String searchEnter){
        isFailure =false ;
        setAdapter();
        listview.setVisibility(View.VISIBLE);
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            // HERE takes precedence over Google, and the backend is used only when neither flag is
            // set.
            if( AppSettings.getHereSearchEnable()) {
                // An empty query clears the HERE list locally without sending a request.
                if (searchEnter.length() == 0) {
                    hereSearchSuggestionsList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    hereSearch.getSearchResults(searchEnter, latitude, longitude, hereSearchCallback);
                }
            }
            else if(AppSettings.getGoogleSearchEnable()) {
               // Empty queries are sent too; the success listener then drops the results because
               // the search box is empty.
               getPlacePrediction(searchEnter) ;
            }
            else {
                // In backend mode an empty query hides the list instead of clearing it.
                if (searchEnter.length() == 0) {
                    listview.setVisibility(View.GONE);
                } else {
                    // Goes through the 300 ms debounce rather than sending immediately.
                    executeBackendAutocomplete(searchEnter, true);
                }
            }
        } else {
            showAlertDialog(getResources().getString(R.string.dialog_connectivity_error_title),
                    getResources().getString(R.string.dialog_connectivity_error));
        }
    }

    /**
     * Creates a new layout manager and adapter on every call. The adapter type follows isFailure
     * first and the provider flags second, which must match the flags that searchQuery and
     * callRedirect use to read the suggestion lists.
     */
    protected void setAdapter() {
        listview.setLayoutManager(new LinearLayoutManager(this));
        if(isFailure){
            adapter = new SearchAdapter(this, responseArray, isFailure ,  (index, value, latitude, longitude) -> {
                // Coordinates reach this callback as strings; a value that is not numeric makes
                // parseDouble throw NumberFormatException.
                callRedirect(value, Double.parseDouble(latitude), Double.parseDouble(longitude));
                KeyBoard.hideKeyboard(SearchActivity.this);
            });
        }
        else {
            if(AppSettings.getHereSearchEnable()) {
                // The click position indexes hereSearchSuggestionsList directly, so the list must
                // not change between display and click.
                adapter = new SearchAdapter(this, hereSearchSuggestionsList , "",  isFailure ,   (v, pos) -> {
                    Log.i(TAG, "LatLong found: " + hereSearchSuggestionsList.get(pos).getGeoCoordinates().latitude + "," + hereSearchSuggestionsList.get(pos).getGeoCoordinates().longitude);
                    callRedirect(pos);
                    KeyBoard.hideKeyboard(SearchActivity.this);
                });
            } else if(AppSettings.getGoogleSearchEnable()) {
                adapter = new SearchAdapter(this, googleSearchSuggestionsList , isFailure ,  (v, pos) -> {
                    callRedirect(pos);
                    KeyBoard.hideKeyboard(SearchActivity.this);
                });

            } else {
                adapter = new SearchAdapter(this, responseArray, isFailure , (i, value, latitude, longitude) -> {
                    callRedirect(value, Double.parseDouble(latitude), Double.parseDouble(longitude));
                    KeyBoard.hideKeyboard(SearchActivity.this);
                });
            }
        }
        listview.setAdapter(adapter);
    }

    /**
     * Both branches return the result with setResult and finish; the MainActivity intent is only
     * result data and is never started here. In destination mode the launching intent is reused,
     * so its original extras travel back with the new ones.
     */
    private void callRedirect(String value, double latitude, double longitude) {
        if (is_destination_address) {
            Intent intent = getIntent();
            intent.putExtra("searchterm", value);
            intent.putExtra("searchLat", latitude);
            intent.putExtra("searchLon", longitude);
            intent.putExtra("showSearchedAddress", true);
            intent.putExtra("dontRefreshAfterScroll", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("searchterm", value);
            intent.putExtra("searchLat", latitude);
            intent.putExtra("searchLon", longitude);
            intent.putExtra("showSearchedAddress", true);
            intent.putExtra("dontRefreshAfterScroll", true);

            // loginactive mirrors the maintosearch extra read in onCreate.
            if (loginBoolForSearch) {
                intent.putExtra("loginactive", true);
            } else {
                intent.putExtra("loginactive", false);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Resolves a clicked position against whichever provider list is active. HERE entries already
     * hold coordinates, so the result is built immediately, while Google predictions need
     * getLatLong, which finishes only after a further network call succeeds.
     */
    private void callRedirect(int pos) {
        if (is_destination_address) {
            if(AppSettings.getHereSearchEnable()) {
                Intent intent = getIntent();
                intent.putExtra("searchterm", hereSearchSuggestionsList.get(pos).getTitle());
                intent.putExtra("searchLat", hereSearchSuggestionsList.get(pos).getGeoCoordinates().latitude);
                intent.putExtra("searchLon", hereSearchSuggestionsList.get(pos).getGeoCoordinates().longitude);
                intent.putExtra("showSearchedAddress", true);
                intent.putExtra("dontRefreshAfterScroll", true);
                setResult(RESULT_OK, intent);
                finish();
            }else if(AppSettings.getGoogleSearchEnable()) {
                getLatLong(pos);
            } else {
                // Only logs; backend suggestions bound by setAdapter call the other callRedirect
                // overload instead.
                Log.d("searchterm", ":::" + responseArray.getId());
            }
        } else {
           if(AppSettings.getHereSearchEnable()) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("searchterm", hereSearchSuggestionsList.get(pos).getTitle());
                intent.putExtra("searchLat", hereSearchSuggestionsList.get(pos).getGeoCoordinates().latitude);
                intent.putExtra("searchLon", hereSearchSuggestionsList.get(pos).getGeoCoordinates().longitude);
                intent.putExtra("showSearchedAddress", true);
                intent.putExtra("dontRefreshAfterScroll", true);

                if (loginBoolForSearch) {
                    intent.putExtra("loginactive", true);
                } else {
                    intent.putExtra("loginactive", false);
                }
                setResult(RESULT_OK, intent);
                finish();
            }else if(AppSettings.getGoogleSearchEnable()) {
                getLatLong(pos);
           } else {
                Log.d("searchterm", ":::" + responseArray.getId());
            }
        }
    }

    /**
     * Each call creates a new session token and PlacesClient, which requires the Places SDK to
     * have been initialised beforehand. Suggestions are biased to a rectangle around the current
     * position with the configured radius, the position is also used as origin, and results are
     * restricted to the countries returned by getGoogleSearchLanguage.
     */
    private void getPlacePrediction(String query) {
        // Create a new token for the autocomplete session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

        // Create a RectangularBounds object.
        RectangularBounds bounds = RectangularBounds.newInstance(
                HelperMethods.getBoundsFromLocation(new LatLng(latitude,longitude),AppSettings.getGoogleSearchRadius()));


        // Use the builder to create a FindAutocompletePredictionsRequest
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(bounds)
                .setOrigin(new LatLng(latitude,longitude))
                .setCountries(AppSettings.getGoogleSearchLanguage())
                .setSessionToken(token)
                .setQuery(query)
                .build();

        PlacesClient placesClient = Places.createClient(this);
        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        task.addOnSuccessListener(response -> {
            // The loop only logs once per prediction.
            for (final AutocompletePrediction autocompletePrediction : response.getAutocompletePredictions()) {
                Log.d(TAG, "googleSearchCompleted: " + "......................");
            }

            Log.d(TAG, "Size : :::::::::::::::::::::" + response.getAutocompletePredictions().size());
            try {
                if (response.getAutocompletePredictions() == null) {
                    googleSearchSuggestionsList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    googleSearchSuggestionsList.clear();
                    // A response that arrives after the box has been emptied leaves the list
                    // empty. Any response arriving while text is present replaces the list,
                    // whichever query it answered.
                    if (!searchView.getQuery().toString().isEmpty()) {
                        googleSearchSuggestionsList.addAll(response.getAutocompletePredictions());
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.d(TAG, "onSearchCompleted: " + e.getLocalizedMessage());
            }
        }).addOnFailureListener((exception) -> {
            // Only ApiException failures fall back to the backend; other failure types are
            // ignored.
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Log.e(TAG, "Place not found: " + apiException.getStatusCode());
                checkBackendCall(query);
            }
        });
    }

    /**
     * Fetches just the ID and LAT_LNG fields for the prediction's place id, then builds the same
     * result extras as callRedirect, using the prediction's primary text as the search term. On
     * failure it only logs and the activity stays open.
     */
    protected void getLatLong(int pos) {
        // Construct a request object, passing the place ID and fields array.
        Log.i(TAG, "placeId: " + googleSearchSuggestionsList.get(pos).getPlaceId());
        List<Field> placeFields = Arrays.asList(Field.ID, Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(googleSearchSuggestionsList.get(pos).getPlaceId(), placeFields);
        PlacesClient placesClient = Places.createClient(this);

        placesClient.fetchPlace(request).addOnSuccessListener((response) -> {
            com.google.android.libraries.places.api.model.Place place = response.getPlace();
            Log.i(TAG, "LatLong found: " + place.getLatLng().latitude + "," + place.getLatLng().longitude);
            Intent intent;
            if (is_destination_address) {
                intent = getIntent();
                // Passing null as the style returns the primary text without formatting spans.
                intent.putExtra("searchterm", googleSearchSuggestionsList.get(pos).getPrimaryText(null).toString());
                intent.putExtra("searchLat", place.getLatLng().latitude);
                intent.putExtra("searchLon", place.getLatLng().longitude);
                intent.putExtra("showSearchedAddress", true);
                intent.putExtra("dontRefreshAfterScroll", true);
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("searchterm", googleSearchSuggestionsList.get(pos).getPrimaryText(null).toString());
                intent.putExtra("searchLat", place.getLatLng().latitude);
                intent.putExtra("searchLon", place.getLatLng().longitude);
                intent.putExtra("showSearchedAddress", true);
                intent.putExtra("dontRefreshAfterScroll", true);
                if (loginBoolForSearch) {
                    intent.putExtra("loginactive", true);
                } else {
                    intent.putExtra("loginactive", false);
                }
            }
            setResult(RESULT_OK, intent);
            finish();

        }).addOnFailureListener((exception) -> {
            if (exception instanceof ApiException) {
                Log.e(TAG, "Place not found: " + exception.getMessage());
            }
        });
    }

    /**
     * Sets isFailure and rebuilds the adapter before the request, so the backend adapter is
     * already bound when onResponse calls updateSuggestionList.
     */
    private void checkBackendCall(String query) {
        isFailure =true;
        setAdapter();
        executeBackendAutocomplete(query, true);
    }

    /**
     * Debounces requests: any pending runnable is cancelled and a new one is scheduled 300 ms
     * later. For example, typing "ab" then "abc" within 300 ms sends only "abc". When
     * isShowNearestLocations is false nothing is sent; every call here passes true.
     */
    private void executeBackendAutocomplete(String query, boolean isShowNearestLocations) {
        if (isShowNearestLocations) {
            autocompleteHandler.removeCallbacks(autocompleteRunnable);
            autocompleteRunnable = () -> {
                // Connectivity is checked again when the delayed request fires, because it can
                // drop during the delay.
                if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
                    sentSearchRequest++ ;
                    getAddressByString(query);
                } else {
                    showAlertDialog(getResources().getString(R.string.dialog_connectivity_error_title),
                            getResources().getString(R.string.dialog_connectivity_error));
                }
            };
            autocompleteHandler.postDelayed(autocompleteRunnable, 300);
        }
    }

    private void getAddressByString(String address) {
        SendMessageTask sendMessageTask = new SendMessageTask(this, getApplicationContext());
        GetNearestAddressByName tmRequest = new GetNearestAddressByName();
        tmRequest.setAddress(address);
        // Runs on the thread pool executor, so several requests can be in flight at once and their
        // responses can arrive in any order.
        sendMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tmRequest);
    }

    /**
     * HERE errors other than NO_RESULTS_FOUND fall back to the backend using HERE's last search
     * text. Processing then continues, so a null placeList clears the HERE list and notifies
     * whichever adapter is now bound.
     */
    private final SearchCallback hereSearchCallback = new SearchCallback() {
        @Override
        public void onSearchCompleted(@Nullable SearchError searchError, @Nullable List<Place> placeList) {
            if (searchError != null) {
                Log.d(TAG, "hereSearchCompleted: " + searchError);
                if (!searchError.equals(SearchError.NO_RESULTS_FOUND)) {
                    checkBackendCall(hereSearch.getSearchText());
                }
            }

            try {
                Log.d(TAG, "Size : :::::::::::::::::::::" + (placeList == null ? 0 : placeList.size()));
                if (placeList == null) {
                    hereSearchSuggestionsList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    hereSearchSuggestionsList.clear();
                    // Results are dropped if the search box was emptied while the request was
                    // running.
                    if (!searchView.getQuery().toString().isEmpty()) {
                        hereSearchSuggestionsList.addAll(placeList);
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Log.d(TAG, "onSearchCompleted: " + e.getLocalizedMessage());
            }
        }
    };

    @Override
    public void onResponse(TaxiMessage request, TaxiMessageResponse response) {
        thisRequest++;
        Log.d(TAG,"RESPONSE: thisRequest:"+thisRequest+", sentSearchRequest: "+sentSearchRequest);
        GetNearestAddressByNameResponseArray array = (GetNearestAddressByNameResponseArray) response;
        if (array.getId().length > 0 && searchView.getQuery().toString().length()>0) {
            listview.setVisibility(View.VISIBLE);
            // Updates the adapter currently bound, which is the backend adapter in backend mode or
            // after a fallback.
            adapter.updateSuggestionList(array);
        } else {
            listview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a single confirm button whose callback does nothing, so the dialog only informs.
     */
    public void showAlertDialog(String title, String msg) {
        HapticDialog hapticDialog = new HapticDialog(this);
        hapticDialog.showHapticDialog(
                title,
                msg,
                HapticDialog.HapticDialogButtonType.Confirm,
                (response, hapticDialogType, object) -> {
                },
                HapticDialog.HapticDialogType.DoNothing);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and is still passed to the superclass handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackKeyPressed();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onBackKeyPressed() {
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only ACTION_SEARCH intents carrying a non-empty query are applied. The text is placed in
        // the search view without submitting it.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (query!=null && !query.equals("")) {
                searchView.setQuery(query,false);
            }
        }
    }
}
