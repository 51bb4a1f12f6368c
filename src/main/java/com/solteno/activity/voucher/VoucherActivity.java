/*
 * Lists the user's active vouchers and lets them add a voucher code. onCreate builds the dialogs
 * and click handling, requests the active vouchers if the device is online, and attaches the
 * adapter over voucherList. The load request and the add request both go through SendMessageTask
 * with this activity as listener, so every reply lands in onResponse. onResponse refills
 * voucherList in place, and the adapter, which holds the same list object, shows the new entries
 * once notified. The isVoucherAvailable flag decides whether a RESPONSE_NULL means there are no
 * vouchers or that an entered code was rejected.
 */
package com.solteno.activity.voucher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solteno.ConnectionDetector;
import com.solteno.SendMessageTask;
import com.solteno.Settings;
import com.solteno.activity.voucher.adapter.ActiveVoucherAdapter;
import com.solteno.dialogs.HapticDialog;
import com.solteno.dialogs.VoucherDialog;
import com.solteno.model.Voucher;
import com.solteno.requests.ActiveVoucherRequest;
import com.solteno.requests.AddVoucherRequest;
import com.solteno.requests.GetActivatedVoucherRequestData;
import com.solteno.requests.GetAddVoucherRequestData;
import com.solteno.requests.TaxiMessage;
import com.solteno.responses.ActiveVoucherResponse;
import com.solteno.responses.TaxiMessageResponse;
import com.solteno.util.KeyBoard;
import com.galdavex.netcab.R;

import java.util.ArrayList;

public class VoucherActivity extends VoucherView implements SendMessageTask.OnTaxiServiceResponseListener {

    /**
     * Starts false, and nothing in this class sets it back to false once it is true.
     */
    private boolean isVoucherAvailable;
    ActiveVoucherAdapter activeVoucherAdapter;
    /**
     * The same object is handed to ActiveVoucherAdapter, so it must be changed in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    ArrayList<Voucher> voucherList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    private Settings settings;
    VoucherClickEvent voucherClickEvent;
    VoucherDialog voucherDialog;
    HapticDialog hapticDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_layout);
        initView();
        settings = Settings.getInstance(this);
        voucherDialog = new VoucherDialog(this);
        // Its constructor attaches the click listener to TxtVoucher, so it must run after initView
        // has set that view.
        voucherClickEvent = new VoucherClickEvent(this);
        hapticDialog = new HapticDialog(this);
        // Preference file where onResponse writes 0 under voucherId whenever a reply comes back as
        // RESPONSE_NULL.
        sharedPreferences = getSharedPreferences("Voucher", Context.MODE_PRIVATE);
        // When offline no request is sent, so the progress indicator is never shown and the list
        // stays empty.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            getActiveVoucher();
        } else {
            showAlertDialog(getResources().getString(R.string.dialog_connectivity_error_title),
                    getResources().getString(R.string.dialog_connectivity_error));
        }

        // showVoucher calls notifyDataSetChanged on activeVoucherAdapter, so the adapter must
        // exist before an OK reply with vouchers is handled.
        setAdapter();
    }

    private void setAdapter() {
        // Tapping a row stores that voucher's id as the default through
        // Voucher.setDefaultVoucherId, while the adapter itself tracks which row shows the icon.
        activeVoucherAdapter = new ActiveVoucherAdapter(this, voucherList, (view, position) -> {
            Voucher.setDefaultVoucherId(this, voucherList.get(position).getId());

        });
        rvActiveVoucher.setLayoutManager(new LinearLayoutManager(this));
        rvActiveVoucher.setAdapter(activeVoucherAdapter);
    }

    private void getActiveVoucher() {
        ProgressIndicator.show();
        SendMessageTask sendMessageTask = new SendMessageTask(this, this);
        GetActivatedVoucherRequestData getActivatedVoucherRequestData = new GetActivatedVoucherRequestData();
        // The request is keyed by the app user id and mobile number stored in Settings.
        getActivatedVoucherRequestData.setAppUserId(settings.getIdAppUser());
        getActivatedVoucherRequestData.setPhoneNumber(settings.getMobile());
        ActiveVoucherRequest activeVoucherRequest = new ActiveVoucherRequest();
        activeVoucherRequest.setGetActivatedVoucherRequestData(getActivatedVoucherRequestData);
        sendMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activeVoucherRequest);
    }

    /**
     * Called from the dialog's activate button. The code is read from the dialog field at call
     * time, so the field must still hold it when this runs.
     */
    public void addVoucher() {
        ProgressIndicator.show();
        SendMessageTask sendMessageTask = new SendMessageTask(this, this);
        GetAddVoucherRequestData getAddVoucherRequestData = new GetAddVoucherRequestData();
        getAddVoucherRequestData.setAppUserId(settings.getIdAppUser());
        getAddVoucherRequestData.setPhoneNumber(settings.getMobile());
        getAddVoucherRequestData.setVoucherCode(voucherDialog.EtVoucherCode.getText().toString());
        AddVoucherRequest addVoucherRequest = new AddVoucherRequest();
        addVoucherRequest.setAddVoucherRequestData(getAddVoucherRequestData);
        // The reply arrives in onResponse like any other; an OK reply changes the screen only if
        // it is an ActiveVoucherResponse.
        sendMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, addVoucherRequest);
    }

    @Override
    public void onResponse(TaxiMessage taxiMessage, TaxiMessageResponse taxiMessageResponse) {

        // Hidden for every response; codes other than RESPONSE_OK and RESPONSE_NULL change
        // nothing else.
        ProgressIndicator.hide();

        if (taxiMessageResponse.getResponse() == TaxiMessageResponse.RESPONSE_OK) {
            if (taxiMessageResponse instanceof ActiveVoucherResponse) {
                // The list is cleared before the null check. If vouchers is null, showVoucher is
                // skipped, so visibility and the adapter are left as they were.
                voucherList.clear();
                ActiveVoucherResponse activeVoucherResponse = (ActiveVoucherResponse) taxiMessageResponse;
                if (activeVoucherResponse.vouchers != null) {
                    voucherList.addAll(activeVoucherResponse.vouchers);
                    showVoucher();
                }
            }

        } else if (taxiMessageResponse.getResponse() == TaxiMessageResponse.RESPONSE_NULL) {
            // The first RESPONSE_NULL means the user has no voucher yet, later ones mean the entered code was rejected
            if (!isVoucherAvailable) {
                Log.d("Voucher_Response", ":::No Voucher Available");
                // Set so that any later RESPONSE_NULL is handled as a rejected code. showVoucher()
                // also sets it, so after a successful load it always means rejection.
                isVoucherAvailable = true;
                // Both branches write 0 under voucherId in the Voucher preference file.
                sharedPreferences.edit().putInt("voucherId", 0).apply();
                txtActiveVoucher.setVisibility(View.GONE);
                rvActiveVoucher.setVisibility(View.GONE);
                noVoucher.setVisibility(View.VISIBLE);
            } else {
                Log.d("Voucher_Response", ":::Voucher Invalid");
                sharedPreferences.edit().putInt("voucherId", 0).apply();
                showAlertDialog(getString(R.string.app_name), getString(R.string.invalid_voucher));
            }
        }
    }

    /**
     * Also marks vouchers as known, which changes how a later RESPONSE_NULL is handled.
     */
    private void showVoucher() {
        isVoucherAvailable = true;
        txtActiveVoucher.setVisibility(View.VISIBLE);
        rvActiveVoucher.setVisibility(View.VISIBLE);
        noVoucher.setVisibility(View.GONE);
        activeVoucherAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        KeyBoard.hideKeyboard(this);
        finish();
        // finish is called before the superclass call, and that call's return value is passed back
        // unchanged.
        return super.onSupportNavigateUp();
    }

    /**
     * Shows a dialog with a single Close button whose callback does nothing.
     */
    public void showAlertDialog(String TxtTitle, String TxtMessage) {
        hapticDialog.showHapticDialog(TxtTitle, TxtMessage, HapticDialog.HapticDialogButtonType.Close,
                (response, type, data) -> {
                }, HapticDialog.HapticDialogType.DoNothing);
    }
}
