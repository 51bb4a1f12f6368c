/*
 * Gathers the ride details on one screen and keeps them in fields: pickup and destination
 * coordinates and addresses, payment type, voucher state and ride options. Typing a pickup starts
 * a search, either with Google Places or with a backend request sent through SendMessageTask. The
 * results become tappable rows, and a tapped row sets the pickup through setPickup. setPickup also
 * copies the pickup into SendMessageTask's static location, which later requests read. The other
 * screens are opened for a result and merged back in onActivityResult by request code. Cancelling
 * a taxi goes from the dialog callback to a backend request, and its answer arrives in onResponse
 * like the address answers.
 */
package com.solteno;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.solteno.activity.ActivityConnected;
import com.solteno.activity.MonriPaymentCardListActivity;
import com.solteno.activity.destination.DestinationActivity;
import com.solteno.activity.paymentOption.PaymentOptionActivity;
import com.solteno.activity.search.SearchActivity;
import com.solteno.activity.voucher.VoucherActivity;
import com.solteno.dialogs.CancelTaxiDialog;
import com.solteno.dialogs.HapticDialog;
import com.solteno.itemadapter.AddressSuggestionArrayAdapter;
import com.solteno.itemadapter.MoreOptionAdapter;
import com.solteno.model.CancelOrder;
import com.solteno.model.HelperMethods;
import com.solteno.model.MoreOptionModel;
import com.solteno.model.Voucher;
import com.solteno.requests.GetNearestAddressByName;
import com.solteno.requests.TaxiMessage;
import com.solteno.responses.CancelOrderResponse;
import com.solteno.responses.GetNearestAddressByNameResponseArray;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.ui.CustomActionBar;
import com.solteno.util.AppSettings;
import com.solteno.util.MoreOptionData;
import com.solteno.util.UpdateHandler;
import com.galdavex.netcab.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The main screen: pickup, destination and estimate, payment type, voucher, ride options and
 * cancelling a taxi. Each of the other screens is opened from here for a result.
 */
public class MainActivity extends ActivityConnected implements CancelTaxiDialog.CancelDialogListener,
        SendMessageTask.OnTaxiServiceResponseListener {

    /**
     * The order target the backend last named in a status answer.
     */
    public static int idTarget;

    /**
     * Request codes that onActivityResult uses to tell which screen returned, so each must stay
     * distinct.
     */
    static final int REQUEST_DESTINATION = 1;
    static final int REQUEST_SEARCH = 2;
    static final int REQUEST_PAYMENT = 3;
    static final int REQUEST_VOUCHER = 4;
    static final int REQUEST_CARDS = 5;

    /**
     * Created in onCreate and resumed in onResume, so onResume depends on onCreate having run
     * first.
     */
    UpdateHandler updateHandler;
    ArrayList<MoreOptionModel> optionList;
    MoreOptionAdapter moreOptionAdapter;
    EditText etPickupAddress;
    RecyclerView rvPickupSuggestions, rvMoreOptions;
    TextView txtDestination, txtEstimate, txtPaymentType, txtVoucherState;

    /**
     * Comes from the launcher's extra and is handed on to the search screen as "maintosearch".
     */
    boolean loginActive;
    /**
     * Set while the pickup text is written by the app, so that change starts no search.
     */
    boolean isPickupSet;
    /**
     * Pickup starts at the default location from AppSettings; the destination stays at 0,0 until
     * the destination screen returns one.
     */
    double pickLat, pickLong, desLat, desLong;
    /**
     * paymentType is "CASH" until the payment screen returns another type; it is both shown and
     * sent back to that screen.
     */
    String pickUpAddress = "", destinationAddress = "", paymentType = "CASH";
    // One session token is shared by the Google autocomplete and place fetch calls; renewed after each fetch.
    private AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        new CustomActionBar(this, toolbar).build(false);

        loginActive = getIntent().getBooleanExtra("loginactive", false);
        // The default coordinates are stored as strings and must parse as doubles.
        pickLat = Double.parseDouble(AppSettings.getDefaultLat());
        pickLong = Double.parseDouble(AppSettings.getDefaultLon());
        // The sender location is set before any request, so backend searches rank from the default
        // location until a pickup is chosen.
        setSenderLocation();

        etPickupAddress = findViewById(R.id.etPickupAddress);
        rvPickupSuggestions = findViewById(R.id.rvPickupSuggestions);
        rvMoreOptions = findViewById(R.id.rvMoreOptions);
        txtDestination = findViewById(R.id.txtDestination);
        txtEstimate = findViewById(R.id.txtEstimate);
        txtPaymentType = findViewById(R.id.txtPaymentType);
        txtVoucherState = findViewById(R.id.txtVoucherState);

        // The update check starts on every creation of this screen, including recreation after a
        // configuration change.
        updateHandler = new UpdateHandler(this);
        updateHandler.checkForUpdates();

        // Both setup calls use views found above, so they must run after the findViewById calls.
        setMoreOptions();
        setPickupSearch();

        txtDestination.setOnClickListener(v -> openDestination(false));
        findViewById(R.id.btnEditPickup).setOnClickListener(v -> openDestination(true));
        findViewById(R.id.btnSearchAddress).setOnClickListener(v -> openSearch());
        txtPaymentType.setOnClickListener(v -> openPaymentOptions());
        txtVoucherState.setOnClickListener(v -> startActivityForResult(new Intent(this, VoucherActivity.class), REQUEST_VOUCHER));
        findViewById(R.id.btnSavedCards).setOnClickListener(v -> startActivityForResult(new Intent(this, MonriPaymentCardListActivity.class), REQUEST_CARDS));
        findViewById(R.id.btnCancelTaxi).setOnClickListener(v -> new CancelTaxiDialog(this).show(getSupportFragmentManager(), "CancelTaxiDialog"));

        // With no card details this shows only the type, "CASH" at start.
        showPaymentType(null, null);
        showVoucherState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateHandler.onResume();
    }

    private void setMoreOptions() {
        optionList = new MoreOptionData(this).getMoreOptionData();
        moreOptionAdapter = new MoreOptionAdapter(optionList, (view, position) -> {
            // Each tap flips the row's selected flag and redraws only that row.
            optionList.get(position).setSelect(!optionList.get(position).getSelect());
            moreOptionAdapter.notifyItemChanged(position);
        });
        rvMoreOptions.setLayoutManager(new LinearLayoutManager(this));
        rvMoreOptions.setAdapter(moreOptionAdapter);
    }

    private void setPickupSearch() {
        rvPickupSuggestions.setLayoutManager(new LinearLayoutManager(this));
        etPickupAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A change written by setPickup, or an emptied field, hides the list instead of
                // searching.
                if (isPickupSet || editable.length() == 0) {
                    rvPickupSuggestions.setVisibility(View.GONE);
                    return;
                }
                // Google is used only when Here search is off and Google search is on; every other
                // combination, for example both on, goes to the backend.
                if (!AppSettings.getHereSearchEnable() && AppSettings.getGoogleSearchEnable())
                    getGooglePlacePrediction(editable.toString());
                else
                    getAddressByString(editable.toString());
            }
        });
    }

    /**
     * Each text change starts its own task on the thread pool; the answer comes back on the main
     * thread through onResponse.
     */
    private void getAddressByString(String query) {
        GetNearestAddressByName message = new GetNearestAddressByName();
        message.setAddress(query);
        new SendMessageTask(MainActivity.this, getApplicationContext())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
    }

    /**
     * Google predictions around the pickup, shown as the rows of the Google-mode adapter. Only an
     * ApiException falls back to the backend search, as on the other screens.
     */
    private void getGooglePlacePrediction(String query) {
        // The bias is a rectangle around the current pickup, sized by the Google search radius
        // setting, and the country filter is the value of getGoogleSearchLanguage as it stands.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(RectangularBounds.newInstance(HelperMethods.getBoundsFromLocation(new LatLng(pickLat, pickLong), AppSettings.getGoogleSearchRadius())))
                .setOrigin(new LatLng(pickLat, pickLong))
                .setCountries(AppSettings.getGoogleSearchLanguage())
                .setSessionToken(token)
                .setQuery(query)
                .build();

        Places.createClient(this).findAutocompletePredictions(request).addOnSuccessListener((response) -> {
            // If the field was cleared while the request was running, the answer is dropped so the
            // list does not reappear.
            if (etPickupAddress.getText().length() == 0)
                return;
            // Each prediction becomes a map with place_id, main_text (primary text) and
            // secondary_text, which holds the full text.
            List<HashMap<String, String>> predictions = new ArrayList<>();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                HashMap<String, String> item = new HashMap<>();
                item.put("place_id", prediction.getPlaceId());
                item.put("main_text", prediction.getPrimaryText(null).toString());
                item.put("secondary_text", prediction.getFullText(null).toString());
                predictions.add(item);
            }
            // The Google rows carry no coordinates, so a tap fetches them by place id; the lat and
            // lon the adapter passes are not used.
            rvPickupSuggestions.setAdapter(new AddressSuggestionArrayAdapter(this, predictions,
                    (position, address, lat, lon) -> getLatLong(predictions.get(position).get("place_id"), address)));
            rvPickupSuggestions.setVisibility(View.VISIBLE);
        }).addOnFailureListener((exception) -> {
            // Other failures are only dropped, so no suggestions appear for that query.
            if (exception instanceof ApiException) {
                Log.e("MainActivity", "Place not found: " + ((ApiException) exception).getStatusCode());
                getAddressByString(query);
            }
        });
    }

    /**
     * Sets the pickup to a picked Google place once its coordinates are fetched.
     */
    private void getLatLong(String placeId, String address) {
        // Only the id and coordinates are requested, with the same session token as the
        // predictions.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, Arrays.asList(Place.Field.ID, Place.Field.LAT_LNG))
                .setSessionToken(token)
                .build();

        Places.createClient(this).fetchPlace(request).addOnSuccessListener((response) -> {
            // The picked row's address is kept as the pickup text, not the place's own name.
            setPickup(address, response.getPlace().getLatLng().latitude, response.getPlace().getLatLng().longitude);
            rvPickupSuggestions.setVisibility(View.GONE);
            // A new token is made only after a successful fetch, so the next typing starts a new
            // session; a failed fetch keeps the old token.
            token = AutocompleteSessionToken.newInstance();
        }).addOnFailureListener((exception) -> Log.e("MainActivity", "Place not found: " + exception.getMessage()));
    }

    /**
     * Every pickup change goes through here, so the fields, the shared sender location and the
     * text field stay in step.
     */
    private void setPickup(String address, double lat, double lon) {
        pickUpAddress = address;
        pickLat = lat;
        pickLong = lon;
        setSenderLocation();
        // The flag must be raised before setText, because setText runs afterTextChanged at once;
        // lowering it afterwards lets the user's later typing search again.
        isPickupSet = true;
        etPickupAddress.setText(address);
        isPickupSet = false;
    }

    /**
     * SendMessageTask reads these static fields when it builds requests, so they hold the last
     * pickup for every screen.
     */
    private void setSenderLocation() {
        SendMessageTask.locationLat = pickLat;
        SendMessageTask.locationLon = pickLong;
    }

    /**
     * Both ends of the trip are passed so the destination screen can show and change either;
     * editPickupLocation is true only from the edit-pickup button.
     */
    private void openDestination(boolean editPickupLocation) {
        Intent intent = new Intent(this, DestinationActivity.class);
        intent.putExtra("pickLat", pickLat);
        intent.putExtra("pickLong", pickLong);
        intent.putExtra("pickUpAddress", pickUpAddress);
        intent.putExtra("editPickupLocation", editPickupLocation);
        intent.putExtra("desLat", desLat);
        intent.putExtra("desLong", desLong);
        intent.putExtra("destinationAddress", destinationAddress);
        startActivityForResult(intent, REQUEST_DESTINATION);
    }

    /**
     * The search is for a pickup, not a destination, and is centred on the current pickup.
     */
    private void openSearch() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("maintosearch", loginActive);
        intent.putExtra("is_destination_address", false);
        intent.putExtra("myLocationInsertLat", pickLat);
        intent.putExtra("myLocationInsertLon", pickLong);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    private void openPaymentOptions() {
        Intent intent = new Intent(this, PaymentOptionActivity.class);
        intent.putExtra("P_TYPE", paymentType);
        startActivityForResult(intent, REQUEST_PAYMENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The voucher text is refreshed before the result check, because the voucher is read from
        // storage whatever the screen returned, even after Back.
        if (requestCode == REQUEST_VOUCHER) {
            showVoucherState();
            return;
        }
        // Every other screen counts only with RESULT_OK and an intent.
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == REQUEST_DESTINATION) {
            // Missing coordinates keep the current pickup coordinates, and the address is replaced
            // by whatever was returned.
            setPickup(data.getStringExtra("pickUpAddress"), data.getDoubleExtra("pickLat", pickLat), data.getDoubleExtra("pickLong", pickLong));
            // Destination coordinates fall back to 0 when not returned.
            desLat = data.getDoubleExtra("desLat", 0);
            desLong = data.getDoubleExtra("desLong", 0);
            destinationAddress = data.getStringExtra("destinationAddress");
            txtDestination.setText(destinationAddress);
            String price = data.getStringExtra("price_calculated");
            // No price, or an empty one, clears the estimate; otherwise it is formatted with the
            // default currency, the trip time (0 if missing) and the km text.
            txtEstimate.setText(price == null || price.isEmpty() ? "" : getString(R.string.estimate_text,
                    price, AppSettings.getDefaultCurrency(), data.getIntExtra("destinationTime", 0), data.getStringExtra("km")));
        } else if (requestCode == REQUEST_SEARCH) {
            setPickup(data.getStringExtra("searchterm"), data.getDoubleExtra("searchLat", pickLat), data.getDoubleExtra("searchLon", pickLong));
        } else if (requestCode == REQUEST_PAYMENT && data.hasExtra("P_TYPE")) {
            paymentType = data.getStringExtra("P_TYPE");
            showPaymentType(data.getStringExtra("CARD_TYPE"), data.getStringExtra("CARD_NO"));
        }
    }

    /**
     * With no card type the text shows only the type; for example a card type and number give the
     * card form with the type, brand and number.
     */
    private void showPaymentType(String cardType, String cardNumber) {
        txtPaymentType.setText(cardType == null ? getString(R.string.payment_type_text, paymentType)
                : getString(R.string.payment_card_text, paymentType, cardType, cardNumber));
    }

    private void showVoucherState() {
        int voucherId = Voucher.getDefaultVoucherId(this);
        // A voucher id above 0 counts as selected; 0 or below shows the no-voucher text.
        txtVoucherState.setText(voucherId > 0 ? getString(R.string.voucher_selected_text, voucherId) : getString(R.string.voucher_none_text));
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, int index) {
        Settings settings = Settings.getInstance(this);
        // The device's ANDROID_ID fills the imei field; the user id is sent as "0" when no user is
        // signed in.
        CancelOrder cancelOrder = new CancelOrder(this)
                .setEnableAnonymousOrders(AppSettings.getEnableAnonymousOrders())
                .setImei(android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID))
                .setPhoneNumber(settings.getMobile())
                .setAuthenticatedUserId(String.valueOf(settings.getIdAppUser()))
                .setCancellationReason(index);
        // The answer reaches onResponse below as a CancelOrderResponse.
        new SendMessageTask(this, getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, cancelOrder);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(TaxiMessage request, TaxiMessageResponse response) {
        if (response instanceof CancelOrderResponse) {
            CancelOrderResponse answer = (CancelOrderResponse) response;
            // Only an OK answer shows the backend's message; any failure code shows the local
            // cancel-failed text.
            String message = answer.getResponse() == TaxiMessageResponse.RESPONSE_OK ? answer.getMessage() : getString(R.string.cancel_order_failed);
            // The dialog only offers Close, so its callback does nothing.
            new HapticDialog(this).showHapticDialog(AppSettings.getAppName(), message, HapticDialog.HapticDialogButtonType.Close,
                    (dialogResponse, type, data) -> { }, HapticDialog.HapticDialogType.OrderCancelled);
        } else if (response instanceof GetNearestAddressByNameResponseArray) {
            // An answer for a field cleared in the meantime is dropped so the list stays hidden.
            if (etPickupAddress.getText().length() == 0)
                return;
            // A failed search hands the adapter null instead of the response.
            GetNearestAddressByNameResponseArray addresses = response.getResponse() == TaxiMessageResponse.RESPONSE_OK
                    ? (GetNearestAddressByNameResponseArray) response : null;
            rvPickupSuggestions.setAdapter(new AddressSuggestionArrayAdapter(this, addresses, (position, address, lat, lon) -> {
                // Backend rows carry coordinates as strings, parsed here before the pickup is set.
                setPickup(address, Double.parseDouble(lat), Double.parseDouble(lon));
                rvPickupSuggestions.setVisibility(View.GONE);
            }));
            rvPickupSuggestions.setVisibility(View.VISIBLE);
        }
    }
}
