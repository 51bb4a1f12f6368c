package com.solteno.activity.destination;

import android.app.Activity;
import android.view.View;

import com.solteno.dialogs.HapticDialog;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

//**********************************************
//class for on click functionality of Destination Activity
//**********************************************
public class DestinationOnClick implements View.OnClickListener {

    //***********************************
    //Variables
    //***********************************
    DestinationActivity destinationActivity;
    DestinationView destinationView;

    //***********************************
    //Constructor
    //***********************************
    public DestinationOnClick(DestinationView destinationView, DestinationActivity destinationActivity) {
        this.destinationActivity = destinationActivity;
        this.destinationView = destinationView;
        // setOnClick runs inside the constructor, so BtnBack and BtnSavedAdd on destinationView
        // must already be bound when this object is created.
        setOnClick();
    }

    //***********************************
    //function for set on click listener on all the views
    //***********************************
    private void setOnClick() {
        destinationView.BtnBack.setOnClickListener(this);
        destinationView.BtnSavedAdd.setOnClickListener(this);
    }

    //***********************************
    //function for click events
    //***********************************
    @Override
    public void onClick(View view) {
        //on which view click happen
        switch (view.getId()) {
            //if BtnBack is click
            case R.id.BtnBack:
                //if pickup is blank show alert
                if (isPickUpBlank()) {
                    // Back never leaves the screen while the pickup field is empty. The alert is
                    // shown and the return skips both exit paths below.
                    showPickupAlert();
                    return;
                }
                // An empty destination box wipes the stored destination coordinates and address
                // and forces the backHome route. This keeps an earlier destination choice from
                // being carried back.
                if (isDestinationBlank()) {
                    destinationActivity.isPickupChange = true;
                    destinationActivity.desLat = 0.0;
                    destinationActivity.desLong = 0.0;
                    destinationActivity.destinationAddress = "";
                }
                if (destinationActivity.isPickupChange) {
                    // Only the backHome route is taken after a pickup change. Otherwise the screen
                    // closes with Activity.RESULT_CANCELED.
                    destinationActivity.backHome("", 0, "");
                } else {
                    destinationActivity.setResult(Activity.RESULT_CANCELED);
                    destinationActivity.finish();
                }
                break;
            //call function which handle BtnSavedAdd click
            case R.id.BtnSavedAdd:
                clickSavedAddress();
                break;
        }
    }

    //*********************************************
    //function for check pickup  text is blank or not
    //*********************************************
    private boolean isPickUpBlank() {
        // Only an exactly empty query counts as blank. A query of spaces is treated as filled.
        if (destinationActivity.searchViewPickup.getQuery().toString().equals(""))
            return true;
        else
            return false;
    }

    //*********************************************
    //function for check destination text is blank or not
    //*********************************************
    private boolean isDestinationBlank() {
        if (destinationActivity.searchViewDestination.getQuery().toString().equals(""))
            return true;
        else
            return false;
    }

    //*********************************************
    //function for show pickup alert
    //*********************************************
    protected void showPickupAlert() {
        destinationActivity.hapticDialog.showHapticDialog(AppSettings.getAppName(), destinationActivity.getResources().getString(R.string.PickupAlert), HapticDialog.HapticDialogButtonType.Close, (response, type, data) -> {
        }, HapticDialog.HapticDialogType.DoNothing, null);
    }


    //*********************************************
    //function for clear destination data
    //*********************************************
    protected void clearDestination() {
        destinationActivity.desLat = 0.0;
        destinationActivity.desLong = 0.0;
        destinationActivity.destinationAddress = "";
        // The destination fields are reset before the suggestion list is emptied, so the list and
        // the stored destination are cleared together.
        clearData();
    }

    //*********************************************
    //function for clear searched list
    //*********************************************
    private void clearData() {
        // The list that gets cleared follows the Here search flag at the moment of the call. The
        // adapter's getItemCount reads the same flag to pick which list to count.
        if (AppSettings.getHereSearchEnable()) {
            destinationActivity.placeList.clear();
        } else {
            destinationActivity.googlePlaceList.clear();
        }
        // The adapter may not exist yet if no search has run, so the refresh is skipped in that
        // case.
        if (destinationActivity.addressSearchAdapter != null)
            destinationActivity.addressSearchAdapter.notifyDataSetChanged();
    }

    //*********************************************
    //function for saved and work address click handler
    //*********************************************
    private void clickSavedAddress() {
        destinationActivity.isSelected = false;
        //if saved address flag is true
        if (destinationActivity.isSavedAdd) {
            //set destination name
            destinationActivity.searchViewDestination.setQuery(destinationActivity.homeLocation.Address, false);
            //set destination latitude , longitude
            destinationActivity.desLat = destinationActivity.homeLocation.Latitude;
            destinationActivity.desLong = destinationActivity.homeLocation.Longitude;
            //set destination address
            destinationActivity.destinationAddress = destinationActivity.homeLocation.Address;
            // increase saved address count
            destinationActivity.homeLocation.Count++;
            // The usage count is raised before save, so the stored record includes this selection.
            destinationActivity.homeLocation.save(destinationActivity.savedAddress);
        } else {
            //set work place destination name
            destinationActivity.searchViewDestination.setQuery(destinationActivity.workLocation.Address, false);
            //set destination latitude , longitude
            destinationActivity.desLat = destinationActivity.workLocation.Latitude;
            destinationActivity.desLong = destinationActivity.workLocation.Longitude;
            //set destination address
            destinationActivity.destinationAddress = destinationActivity.workLocation.Address;
            // increase saved address count
            destinationActivity.workLocation.Count++;
            destinationActivity.workLocation.save(destinationActivity.savedAddress);
        }
        //if pickup point is blank
        if (destinationActivity.searchViewPickup.getQuery().toString().isEmpty()) {
            // With no pickup, focus moves to the pickup field and no price estimate is requested.
            // Otherwise the loader is shown before calculateEstimatedPrice starts.
            destinationActivity.searchViewPickup.requestFocus();
        } else {
            //if pickup point is not blank
            //call function for get available car estimated price
            destinationActivity.showLoader();
            destinationActivity.calculateEstimatedPrice(destinationActivity.desLat, destinationActivity.desLong);
        }
    }
}
