/*
 * Loads the app's configuration from Android resources into static fields and serves it through
 * static getters, with setters that let other code replace single values while the app runs.
 * initialize must run before the getters are relied on, because until then each String field reads
 * null, each boolean false and each number zero. The state is process-wide and shared by every
 * caller, so a setter's change is seen everywhere, and a later initialize call puts back the
 * resource value for every field it assigns. After loading, initialize logs each declared field by
 * reflection and masks the values of fields whose names end in Key or Token.
 */
package com.solteno.util;

import android.content.Context;
import android.util.Log;

import com.galdavex.netcab.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Holds only static members and is never instantiated by its own code. The fields are plain
 * statics with no synchronization or volatile, so a value written by a setter on one thread is
 * only guaranteed visible on another thread through some other happens-before edge, such as the
 * thread start or a shared lock.
 */
public class AppSettings {

    /**
     * The three host strings are copied from string resources unchanged. No URL or format checking
     * happens here, so whatever the resource holds is what callers get.
     */
    private static String host;
    private static String ekstraWsHost;
    private static String ekstraIntermediateWcfHost;
    /**
     * The default coordinates are kept as the raw resource text and never parsed in this class.
     * The matching setters also accept any string, so a value that is not numeric only fails in
     * the code that later converts it.
     */
    private static String defaultLat;
    private static String defaultLon;
    private static String appName;
    /**
     * Filled from the google_autocomplete_api_key resource, not from a resource that carries the
     * field's own name. Because the name ends in Key, the reflective log in initialize prints ***
     * in place of its value.
     */
    private static String googleMapsApiKey;
    /**
     * Both radii are parsed from string resources with Double.parseDouble, so the resource text
     * must be a plain decimal number. The code attaches no unit to them.
     */
    private static double googleSearchRadius;
    private static double hereSearchRadius;
    private static String google_search_language;
    /**
     * Kept as the raw resource string. This class gives it no meaning and has no setter for it, so
     * only initialize assigns it.
     */
    private static String assignUnitDisplayLabelType;
    /**
     * Twenty flags kept as Strings rather than booleans. The getters hand back the raw text, so
     * each caller decides how to read values such as "true" or "1". Each flag also has a setter
     * that stores any string it is given, null included.
     */
    private static String type1Enabled;
    private static String type2Enabled;
    private static String type3Enabled;
    private static String type4Enabled;
    private static String type5Enabled;
    private static String type6Enabled;
    private static String type7Enabled;
    private static String type8Enabled;
    private static String type9Enabled;
    private static String type10Enabled;
    private static String type11Enabled;
    private static String type12Enabled;
    private static String type13Enabled;
    private static String type14Enabled;
    private static String type15Enabled;
    private static String type16Enabled;
    private static String type17Enabled;
    private static String type18Enabled;
    private static String type19Enabled;
    private static String type20Enabled;

    /**
     * A second set of twenty String flags that behaves like the type flags above: read from
     * vehicle_typeN_enabled resources, returned unparsed and replaceable one by one through
     * setters.
     */
    private static String vehicleType1Enabled;
    private static String vehicleType2Enabled;
    private static String vehicleType3Enabled;
    private static String vehicleType4Enabled;
    private static String vehicleType5Enabled;
    private static String vehicleType6Enabled;
    private static String vehicleType7Enabled;
    private static String vehicleType8Enabled;
    private static String vehicleType9Enabled;
    private static String vehicleType10Enabled;
    private static String vehicleType11Enabled;
    private static String vehicleType12Enabled;
    private static String vehicleType13Enabled;
    private static String vehicleType14Enabled;
    private static String vehicleType15Enabled;
    private static String vehicleType16Enabled;
    private static String vehicleType17Enabled;
    private static String vehicleType18Enabled;
    private static String vehicleType19Enabled;
    private static String vehicleType20Enabled;

    /**
     * typeDefaultOn, enableSharing, shareUrl and shareName are read only by initialize and have
     * getters but no setters.
     */
    private static String typeDefaultOn;
    private static String enableSharing;
    private static String shareUrl;
    private static String shareName;
    /**
     * Declared as a boolean among the String fields. initialize reads it with getBoolean together
     * with the other feature flags further down.
     */
    private static boolean showNavigationBar;
    /**
     * The only one of these nearby String fields that also has a setter, so its value can differ
     * from the resource after startup.
     */
    private static String callCenterPhoneNumber;
    /**
     * Stored as text, unlike most switches. Only getEnableAnonymousOrders turns it into a boolean,
     * and it does so on each call, so the setter can store any string and its meaning is only
     * settled when it is read.
     */
    private static String enableAnonymousOrders;
    /**
     * Read from a bool resource in initialize and exposed through a getter. No setter exists, so
     * it keeps its resource value.
     */
    private static boolean checkCompanyOrderEnabled;

    private static String companyWebsite;

    /**
     * Two booking display switches read from bool resources. Both have setters that can change
     * them after startup.
     */
    private static boolean showNumOfPeopleBooking;
    private static boolean showNumOfKidsBooking;

    /**
     * The feature switches from here on are read with getBoolean. Any of them reads false until
     * initialize has run, and a setter call made before initialize is overwritten once it runs.
     */
    private static boolean enableEkstraMode;
    private static boolean useGoogleSearch;
    private static boolean exclusivelyUseGoogleSearch;
    private static boolean useGoogleAutocomplete;
    private static boolean useGoogleReverseGeocode;
    private static boolean useAndroidSearch;
    private static boolean enableVehicleTypes;
    private static boolean showDriverId;
    private static boolean getStatusExtended;
    private static boolean hideGpsIconeIfNoLocation;
    private static boolean enableCallCenterButton;
    private static boolean enableRequestCategories;
    private static boolean useOldTaxiInfoDisplay;
    private static boolean enableNewTaxiInfoDisplay;
    private static boolean enableMoreInfoAboutEstimatedPrice;
    private static boolean enableNearestTaxiTimeDisplay;
    private static boolean enableMessagingAndPushNotifications;
    /**
     * Reading this switch does not load or check the key. The key itself is loaded separately into
     * rijndaelKey at the end of initialize.
     */
    private static boolean enableRijndaelEncryption;
    private static boolean enableDisplayOnlyNearestNVehicles;
    private static boolean enableMarkerClickable;
    private static boolean enableUnitDisplay;
    private static boolean enableUnitDisplayForUnregisteredUsers;
    private static boolean enableDestinationObligatory;
    private static boolean enableTariffCalculationFlatDistance;
    private static boolean tariffPriceNoDecimals;
    /**
     * initialize assigns this flag and a setter can change it. The code shown gives it no getter.
     */
    private static boolean enableZandraTariff;
    private static boolean estimatedPriceShownAfterRide;
    private static boolean priceConfirmationMandatory;
    private static boolean hideAvailableTaxisDisplay;
    private static boolean hideBookAtView;
    /**
     * These ints come from integer resources. The code attaches no unit or range to them, and the
     * setters store any int, zero and negative values included.
     */
    private static int distanceMovedUpdateThreshold;
    private static int locationUpdateAllowRefreshTime;
    private static int nearestVehicleDisplayNumber;

    private static boolean enablePreorders;
    /**
     * Read from an integer resource in initialize. No getter or setter in this class returns or
     * changes it.
     */
    private static int preorderTimeMinInFuture;
    private static int tariffFlatDistanceLimit;
    /**
     * An int selector whose values this class does not interpret. Callers must map each number to
     * a display mode.
     */
    private static int markerDisplayType;
    private static boolean enableMapZoomControls;
    /**
     * Currency and voucher amount are kept as plain strings. The voucher amount is never parsed
     * here, so callers convert it to a number if they need one.
     */
    private static String defaultCurrency;
    private static String voucherAmount;
    private static boolean callCenterInsteadOfDriver;
    private static boolean recalculateTariffOnNumberOfCustomersChanged;
    /**
     * Read from an integer resource in initialize and exposed as an int. The setter accepts any
     * value, with no check against a range.
     */
    private static int numberOfCustomersForNonDefaultTariff;
    private static boolean enableOrderHistoryView;
    /**
     * enableDestinationAndPrice has a getter but no setter, so only initialize assigns it.
     */
    private static boolean enableDestinationAndPrice;
    private static boolean enablePaymentTypeSelection;
    private static boolean enablePaymentTypeBlokTaxi;
    private static boolean enablePaymentTypeIPay;
    private static boolean ipayPaymentTypeUniversal;
    private static boolean enablePaymentTypeMonri;
    private static boolean enablePaymentTypeMonriPromoLogo;
    private static boolean enablePaymentTypeCardPos;
    /**
     * The name ends in Token, so the reflective log masks it. Renaming it so it no longer ends in
     * Key or Token would put its value in the log.
     */
    private static String mapBoxAccessToken;
    private static boolean enable_order_on_specific_unit;
    private static boolean enableAdminVehicleSearch;
    /**
     * Read from an integer resource in initialize. Only callers give the number its meaning, and
     * setMapProvider can replace it with any int.
     */
    private static int mapProvider;

    /**
     * Read from a bool resource in initialize. Its getter is written on one line, unlike the other
     * getters.
     */
    private static boolean ipificationAuthenticationEnabled;

    /**
     * Both payment credentials end in Key or Token, so the startup log masks them. Their setters
     * can replace them after startup without any logging.
     */
    private static String monriPaymentMerchantKey;
    private static String monriPaymentAuthenticityToken;
    /**
     * Filled from the monri_payment_enable_only_visa resource. The getter that returns it is named
     * getOnlyVisaCardsEnabledForMonriPayment.
     */
    private static boolean monriPaymentEnableOnlyVisaCards;

    /**
     * A raw string from the covid_link resource. Its getter is getCovidLink and its setter is
     * setCovid_Link.
     */
    private static String covid_Link;
    private static boolean hereSearchEnable;
    private static boolean googleSearchEnable;
    private static boolean moreOptionCategory;
    private static boolean voucherEnable;
    private static boolean voucherDeleteEnable;
    /**
     * The only field initialize never assigns. It stays false from class load until
     * setPaymentTermsAndConditionsEnabled is called, and a later initialize call does not reset
     * it.
     */
    private static boolean paymentTermsAndConditionsEnabled;

    //Voice search resources
    private static String voiceSearchLocale;
    /**
     * Read from a bool resource. Its setter allows overriding it at run time.
     */
    private static boolean covidEnable;
    /**
     * Read from the APP_ID string resource and exposed through no getter in this class. Its name
     * ends in neither Key nor Token, so the startup log prints its value in full.
     */
    private static String APPID;

    //Driver image, license and name
    private static boolean driver_image_enable;
    /**
     * The three driver display flags are read from bool resources. Each has a get and a set method
     * named in camel case over the underscore field names.
     */
    private static boolean driver_name_enable;
    private static boolean driver_licence_enable;
    /**
     * Exposed only through covidQrCodeScannerIsEnabled. No setter exists, so it always holds the
     * resource value.
     */
    private static boolean enableCovidQrScanner;

    //Main colors
    private static String mainColor;
    /**
     * Each int color holds the packed 0xAARRGGBB value that Resources.getColor returns, not a
     * resource id, so it can be used directly as a color value.
     */
    private static int main_color_color;
    private static int main_color_dark_color;
    private static int textColor;
    private static int button_order_background_color;
    private static int icon_color;
    private static int main_color_color_fade;
    private static int main_color_dark_color_fade;

    //Default tariff, Distance Matrix address and encryption key
    private static double defaultTariffPriceKm;
    private static double defaultTariffStartFee;
    private static double defaultTariffWaitTimeHour;
    private static String distanceMatrixUrl;
    /**
     * The name ends in Key, so the startup log masks it. Its getter returns the resource string
     * exactly as stored.
     */
    private static String rijndaelKey;


    /**
     * Copies every configured value out of the Context's resources into the static fields, in one
     * fixed sequence, and then logs the result. Resources resolve against the Context's current
     * configuration, such as locale, so the values follow that configuration at call time. If any
     * lookup or parse throws, the exception leaves this method, the fields after that point keep
     * their earlier values and no log is written. Calling it again re-reads everything, which
     * undoes any setter changes to the fields it assigns.
     */
    public static void initialize(Context context) {
        // Written first, so its presence in the log shows the method started even when a later
        // lookup throws.
        Log.d("AppSettings", "initialized");

        // Every assignment from here on goes through context.getResources(). A missing or wrongly
        // typed resource raises Resources.NotFoundException.
        host = context.getResources()
                .getString(R.string.host);
        ekstraWsHost = context.getResources()
                .getString(R.string.ekstra_ws_host);
        ekstraIntermediateWcfHost = context.getResources()
                .getString(R.string.ekstra_intermediate_wcf_host);
        defaultLat = context.getResources()
                .getString(R.string.default_lat);
        defaultLon = context.getResources()
                .getString(R.string.default_lon);
        appName = context.getResources()
                .getString(R.string.app_name);
        // Loaded here, but no getter in this class returns it, so it shows up only in the startup
        // log.
        APPID = context.getResources()
                .getString(R.string.APP_ID);

        // Taken from the autocomplete key resource, and the maps-key getter returns the same
        // value.
        googleMapsApiKey = context.getResources()
                .getString(R.string.google_autocomplete_api_key);
        // Double.parseDouble ignores the locale. For example, "1500" becomes 1500.0 and "1.5"
        // becomes 1.5, but "1,5" or an empty string throws NumberFormatException and stops
        // initialize here.
        googleSearchRadius = Double.parseDouble(context
                .getResources()
                .getString(R.string.google_search_radius));
        // Parsed the same way as the radius above. A failure here leaves every field after it
        // unset.
        hereSearchRadius = Double.parseDouble(context
                .getResources()
                .getString(R.string.here_search_radius));
        // Kept as text. Locale qualifiers on the resource can give different values per device
        // language.
        google_search_language = context
                .getResources()
                .getString(R.string.google_search_language);

        // Copied as raw text and not checked against any fixed set of label types.
        assignUnitDisplayLabelType = context
                .getResources()
                .getString(R.string.assign_unit_display_label_type);

        // The twenty type flags are fetched one by one with getString, so each must exist as a
        // string resource even if it is not a bool. For example, a value of "true" is stored as
        // the four-character string, not as true.
        type1Enabled = context.getResources()
                .getString(R.string.type1_enabled);
        type2Enabled = context.getResources()
                .getString(R.string.type2_enabled);
        type3Enabled = context.getResources()
                .getString(R.string.type3_enabled);
        type4Enabled = context.getResources()
                .getString(R.string.type4_enabled);
        type5Enabled = context.getResources()
                .getString(R.string.type5_enabled);
        type6Enabled = context.getResources()
                .getString(R.string.type6_enabled);
        type7Enabled = context.getResources()
                .getString(R.string.type7_enabled);
        type8Enabled = context.getResources()
                .getString(R.string.type8_enabled);
        type9Enabled = context.getResources()
                .getString(R.string.type9_enabled);
        type10Enabled = context.getResources()
                .getString(R.string.type10_enabled);
        type11Enabled = context.getResources()
                .getString(R.string.type11_enabled);
        type12Enabled = context.getResources()
                .getString(R.string.type12_enabled);
        type13Enabled = context.getResources()
                .getString(R.string.type13_enabled);
        type14Enabled = context.getResources()
                .getString(R.string.type14_enabled);
        type15Enabled = context.getResources()
                .getString(R.string.type15_enabled);
        type16Enabled = context.getResources()
                .getString(R.string.type16_enabled);
        type17Enabled = context.getResources()
                .getString(R.string.type17_enabled);
        type18Enabled = context.getResources()
                .getString(R.string.type18_enabled);
        type19Enabled = context.getResources()
                .getString(R.string.type19_enabled);
        type20Enabled = context.getResources()
                .getString(R.string.type20_enabled);

        // The vehicle type flags follow the same pattern with vehicle_typeN_enabled resources. A
        // missing entry anywhere in this run throws before the later flags are read.
        vehicleType1Enabled = context.getResources()
                .getString(R.string.vehicle_type1_enabled);
        vehicleType2Enabled = context.getResources()
                .getString(R.string.vehicle_type2_enabled);
        vehicleType3Enabled = context.getResources()
                .getString(R.string.vehicle_type3_enabled);
        vehicleType4Enabled = context.getResources()
                .getString(R.string.vehicle_type4_enabled);
        vehicleType5Enabled = context.getResources()
                .getString(R.string.vehicle_type5_enabled);
        vehicleType6Enabled = context.getResources()
                .getString(R.string.vehicle_type6_enabled);
        vehicleType7Enabled = context.getResources()
                .getString(R.string.vehicle_type7_enabled);
        vehicleType8Enabled = context.getResources()
                .getString(R.string.vehicle_type8_enabled);
        vehicleType9Enabled = context.getResources()
                .getString(R.string.vehicle_type9_enabled);
        vehicleType10Enabled = context.getResources()
                .getString(R.string.vehicle_type10_enabled);
        vehicleType11Enabled = context.getResources()
                .getString(R.string.vehicle_type11_enabled);
        vehicleType12Enabled = context.getResources()
                .getString(R.string.vehicle_type12_enabled);
        vehicleType13Enabled = context.getResources()
                .getString(R.string.vehicle_type13_enabled);
        vehicleType14Enabled = context.getResources()
                .getString(R.string.vehicle_type14_enabled);
        vehicleType15Enabled = context.getResources()
                .getString(R.string.vehicle_type15_enabled);
        vehicleType16Enabled = context.getResources()
                .getString(R.string.vehicle_type16_enabled);
        vehicleType17Enabled = context.getResources()
                .getString(R.string.vehicle_type17_enabled);
        vehicleType18Enabled = context.getResources()
                .getString(R.string.vehicle_type18_enabled);
        vehicleType19Enabled = context.getResources()
                .getString(R.string.vehicle_type19_enabled);
        vehicleType20Enabled = context.getResources()
                .getString(R.string.vehicle_type20_enabled);

        // These strings are read once and have no setters, so only a fresh initialize can change
        // them.
        typeDefaultOn = context.
                getResources()
                .getString(R.string.type_default_on);
        enableSharing = context
                .getResources()
                .getString(R.string.enable_sharing);
        shareUrl = context
                .getResources()
                .getString(R.string.share_url);
        shareName = context
                .getResources()
                .getString(R.string.share_name);
        // Reloading here replaces any number set earlier through setCallCenterPhoneNumber.
        callCenterPhoneNumber = context
                .getResources()
                .getString(R.string.call_center_phone_number);
        // Read with getString even though the getter returns a boolean. The conversion happens
        // later, in getEnableAnonymousOrders.
        enableAnonymousOrders = context
                .getResources()
                .getString(R.string.enable_anonymous_orders);
        companyWebsite = context
                .getResources()
                .getString(R.string.company_website);

        // The boolean block starts here. Each getBoolean needs a bool resource, and reading a
        // string resource this way throws.
        enableEkstraMode = context
                .getResources()
                .getBoolean(R.bool.enable_ekstra_mode);
        useGoogleSearch = context
                .getResources()
                .getBoolean(R.bool.use_google_search);
        exclusivelyUseGoogleSearch = context
                .getResources()
                .getBoolean(R.bool.exclusively_use_google_search);
        useGoogleAutocomplete = context
                .getResources()
                .getBoolean(R.bool.use_google_autocomplete);
        useGoogleReverseGeocode = context
                .getResources()
                .getBoolean(R.bool.use_google_reverse_geocode);
        useAndroidSearch = context
                .getResources()
                .getBoolean(R.bool.use_android_search);
        // Read here among the booleans rather than next to its declaration among the strings.
        showNavigationBar = context
                .getResources()
                .getBoolean(R.bool.show_navigation_bar);
        enableVehicleTypes = context
                .getResources()
                .getBoolean(R.bool.enable_vehicle_types);
        showDriverId = context
                .getResources()
                .getBoolean(R.bool.show_driver_id);
        getStatusExtended = context
                .getResources()
                .getBoolean(R.bool.get_status_extended);
        hideGpsIconeIfNoLocation = context
                .getResources()
                .getBoolean(R.bool.hide_gps_icone_if_no_location);
        enableCallCenterButton = context
                .getResources()
                .getBoolean(R.bool.enable_call_center_button);
        // This flag has a getter only, so the resource value holds until the next initialize call.
        checkCompanyOrderEnabled = context
                .getResources()
                .getBoolean(R.bool.check_company_order_enabled);
        enableRequestCategories = context
                .getResources()
                .getBoolean(R.bool.enable_request_categories);
        showNumOfPeopleBooking = context
                .getResources()
                .getBoolean(R.bool.show_num_of_people_booking);
        showNumOfKidsBooking = context
                .getResources()
                .getBoolean(R.bool.show_num_of_kids_booking);
        useOldTaxiInfoDisplay = context
                .getResources()
                .getBoolean(R.bool.use_old_taxi_info_display);
        enableNewTaxiInfoDisplay = context
                .getResources()
                .getBoolean(R.bool.enable_new_taxi_info_display);
        enableOrderHistoryView = context
                .getResources()
                .getBoolean(R.bool.enable_order_history_view);
        enableDestinationAndPrice = context
                .getResources()
                .getBoolean(R.bool.enable_destination_and_price);
        enableMoreInfoAboutEstimatedPrice = context
                .getResources()
                .getBoolean(R.bool.enable_more_info_about_estimated_price);
        enableNearestTaxiTimeDisplay = context
                .getResources()
                .getBoolean(R.bool.enable_nearest_taxi_time_display);
        enableMessagingAndPushNotifications = context
                .getResources()
                .getBoolean(R.bool.enable_messaging_and_push_notifications);
        enableRijndaelEncryption = context
                .getResources()
                .getBoolean(R.bool.enable_rijndael_encryption);
        // Several resource names here differ from the field names. This one is
        // display_only_nearest_n_vehicles, and the next one is marker_clickable.
        enableDisplayOnlyNearestNVehicles = context
                .getResources()
                .getBoolean(R.bool.display_only_nearest_n_vehicles);
        enableMarkerClickable = context
                .getResources()
                .getBoolean(R.bool.marker_clickable);
        // Two related switches are read one after the other: the general unit display and the one
        // for unregistered users. Callers read them separately.
        enableUnitDisplay = context
                .getResources()
                .getBoolean(R.bool.enable_unit_display);
        enableUnitDisplayForUnregisteredUsers = context
                .getResources()
                .getBoolean(R.bool.enable_unit_display_for_unregistered_users);
        // Filled from destination_obligatory, without the enable prefix the field name has.
        enableDestinationObligatory = context
                .getResources()
                .getBoolean(R.bool.destination_obligatory);
        // Filled from tariff_calculation_flat_distance. The limit that goes with it is read from
        // flat_distance_limit further down.
        enableTariffCalculationFlatDistance = context
                .getResources()
                .getBoolean(R.bool.tariff_calculation_flat_distance);
        // Read as a plain boolean. Any rounding of displayed prices happens in callers, not here.
        tariffPriceNoDecimals = context
                .getResources()
                .getBoolean(R.bool.tariff_price_no_decimals);
        estimatedPriceShownAfterRide = context
                .getResources()
                .getBoolean(R.bool.estimated_price_shown_after_ride);
        // Assigned here and by its setter. This class offers no way to read it back.
        enableZandraTariff = context
                .getResources()
                .getBoolean(R.bool.enable_zandra_tariff);
        priceConfirmationMandatory = context
                .getResources()
                .getBoolean(R.bool.price_confirmation_mandatory);
        hideAvailableTaxisDisplay = context
                .getResources()
                .getBoolean(R.bool.hide_available_taxis_display);
        hideBookAtView = context
                .getResources()
                .getBoolean(R.bool.hide_book_at_view);

        // The integer block reads values with getInteger. The code gives no unit for thresholds or
        // refresh times, so callers define them.
        distanceMovedUpdateThreshold = context
                .getResources()
                .getInteger(R.integer.distance_moved_update_threshold);
        locationUpdateAllowRefreshTime = context
                .getResources()
                .getInteger(R.integer.location_update_allow_refresh_time);
        // The count of nearest vehicles to show is read as an int. The setter can change it later
        // without any bounds check.
        nearestVehicleDisplayNumber = context
                .getResources()
                .getInteger(R.integer.nearest_vehicle_display_number);
        // Loaded into a field that no method of this class exposes.
        preorderTimeMinInFuture = context
                .getResources()
                .getInteger(R.integer.preorder_time_min_in_future);
        // Taken from the flat_distance_limit resource, not tariff_flat_distance_limit.
        tariffFlatDistanceLimit = context
                .getResources()
                .getInteger(R.integer.flat_distance_limit);
        markerDisplayType = context
                .getResources()
                .getInteger(R.integer.marker_display_type);
        // A boolean placed in the middle of the integer block. Its position has no effect, since
        // each assignment is independent.
        enableMapZoomControls = context
                .getResources()
                .getBoolean(R.bool.enable_map_zoom_controls);
        // Read from enable_preorder, singular, into enablePreorders.
        enablePreorders = context
                .getResources()
                .getBoolean(R.bool.enable_preorder);
        // The currency and voucher amount are copied as raw strings.
        defaultCurrency = context
                .getResources()
                .getString(R.string.default_currency);
        voucherAmount = context
                .getResources()
                .getString(R.string.voucher_amount);
        callCenterInsteadOfDriver = context
                .getResources()
                .getBoolean(R.bool.call_center_instead_of_driver);
        // The recalculation switch and the customer count after it are independent resources. The
        // code does not check that they agree.
        recalculateTariffOnNumberOfCustomersChanged = context
                .getResources()
                .getBoolean(R.bool.recalculate_tariff_on_number_of_customers_changed);
        numberOfCustomersForNonDefaultTariff = context
                .getResources()
                .getInteger(R.integer.number_of_customers_for_non_default_tariff);
        // The payment-type switches are independent booleans. Nothing here stops several from
        // being on at once or all from being off.
        enablePaymentTypeSelection = context
                .getResources()
                .getBoolean(R.bool.enable_payment_type_selection);
        enablePaymentTypeBlokTaxi = context
                .getResources()
                .getBoolean(R.bool.enable_payment_type_blok_taxi);
        enablePaymentTypeIPay = context
                .getResources()
                .getBoolean(R.bool.enable_payment_type_ipay);
        ipayPaymentTypeUniversal = context
                .getResources()
                .getBoolean(R.bool.ipay_payment_type_universal);
        enablePaymentTypeMonri = context
                .getResources()
                .getBoolean(R.bool.enable_payment_type_monri);
        // Read from enable_monri_payment_promo_logo, whose word order differs from the field name.
        enablePaymentTypeMonriPromoLogo = context
                .getResources()
                .getBoolean(R.bool.enable_monri_payment_promo_logo);
        enablePaymentTypeCardPos = context
                .getResources()
                .getBoolean(R.bool.enable_payment_type_card_pos);
        // A token string whose name ends in Token, so the log loop prints *** for it.
        mapBoxAccessToken = context
                .getResources()
                .getString(R.string.mapbox_access_token);
        enable_order_on_specific_unit = context
                .getResources()
                .getBoolean(R.bool.enable_order_on_specific_unit);
        // Admin vehicle search is configurable from resources, but getEnableAdminMode does not
        // read any field.
        enableAdminVehicleSearch = context
                .getResources()
                .getBoolean(R.bool.enable_admin_vehicle_search);
        // The map provider selector is read as an int. Which number means which provider is
        // defined outside this class.
        mapProvider = context
                .getResources()
                .getInteger(R.integer.map_provider);

        // Read from a bool resource. A setter further down can replace it.
        ipificationAuthenticationEnabled = context
                .getResources()
                .getBoolean(R.bool.ipification_authentication_enabled);

        // The payment merchant key and authenticity token are loaded as plain strings and masked
        // only in the log.
        monriPaymentMerchantKey = context
                .getResources()
                .getString(R.string.monri_payment_merchant_key);
        monriPaymentAuthenticityToken = context
                .getResources()
                .getString(R.string.monri_payment_authenticity_token);
        monriPaymentEnableOnlyVisaCards = context
                .getResources()
                .getBoolean(R.bool.monri_payment_enable_only_visa);
        // Stored in covid_Link, whose underscore name sets its setter's name.
        covid_Link = context
                .getResources()
                .getString(R.string.covid_link);
        hereSearchEnable = context
                .getResources()
                .getBoolean(R.bool.here_search_enable);
        googleSearchEnable = context
                .getResources()
                .getBoolean(R.bool.google_search_enable);
        moreOptionCategory = context
                .getResources()
                .getBoolean(R.bool.more_option_category);
        voucherEnable = context
                .getResources()
                .getBoolean(R.bool.voucher_enable);
        voucherDeleteEnable = context
                .getResources()
                .getBoolean(R.bool.voucher_delete_enable);
        // The voice search locale is kept as text and never turned into a Locale object here.
        voiceSearchLocale = context
                .getResources()
                .getString(R.string.voice_search_locale);
        covidEnable = context
                .getResources()
                .getBoolean(R.bool.covid_enable);
        driver_image_enable = context
                .getResources()
                .getBoolean(R.bool.driver_image_enable);
        driver_name_enable = context
                .getResources()
                .getBoolean(R.bool.driver_name_enable);
        driver_licence_enable = context
                .getResources()
                .getBoolean(R.bool.driver_licence_enable);
        enableCovidQrScanner = context
                .getResources()
                .getBoolean(R.bool.enable_covid_qr_scanner);
        // A string form of the main color, loaded next to the packed int colors that follow. This
        // class does not check that the two agree.
        mainColor = context
                .getResources()
                .getString(R.string.main_color);
        // The single-argument Resources.getColor returns the resolved 0xAARRGGBB int without
        // applying a theme.
        main_color_color = context
                .getResources()
                .getColor(R.color.main_color_color);
        main_color_dark_color = context
                .getResources()
                .getColor(R.color.main_color_dark_color);
        textColor = context
                .getResources()
                .getColor(R.color.textColor);
        button_order_background_color = context
                .getResources()
                .getColor(R.color.button_order_background_color);
        icon_color = context
                .getResources()
                .getColor(R.color.icon_color);
        main_color_color_fade = context
                .getResources()
                .getColor(R.color.main_color_color_fade);
        main_color_dark_color_fade = context
                .getResources()
                .getColor(R.color.main_color_dark_color_fade);
        // The tariff values are kept as string resources and parsed like the search radii.
        defaultTariffPriceKm = Double.parseDouble(context
                .getResources()
                .getString(R.string.default_tariff_price_km));
        // The start fee and the hourly wait rate are parsed the same way, so "2.5" becomes 2.5 and
        // "2,5" throws.
        defaultTariffStartFee = Double.parseDouble(context
                .getResources()
                .getString(R.string.default_tariff_start_fee));
        defaultTariffWaitTimeHour = Double.parseDouble(context
                .getResources()
                .getString(R.string.default_tariff_wait_time_hour));
        // Taken from the google_distance_matrix_url resource and stored as a plain string.
        distanceMatrixUrl = context
                .getResources()
                .getString(R.string.google_distance_matrix_url);
        // The last resource read. Every field assignment has run once this line returns.
        rijndaelKey = context
                .getResources()
                .getString(R.string.rijndael_key);

        // Reflection covers every field declared in this class, and the log loop runs only after
        // all assignments have finished. Class.getDeclaredFields promises no order, so the order
        // of the log lines can differ from the order of the declarations.
        for (Field field : AppSettings.class.getDeclaredFields()) {
            try {
                // API keys and tokens are not written to the log
                String name = field.getName();
                // Field.get ignores its instance argument for a static field, so passing the Field
                // itself still returns the static value. The suffix test is case-sensitive:
                // googleMapsApiKey, rijndaelKey, monriPaymentMerchantKey, mapBoxAccessToken and
                // monriPaymentAuthenticityToken print ***, while a name ending in lowercase "key"
                // would print in full.
                Object value = name.endsWith("Key") || name.endsWith("Token") ? "***" : field.get(field);
                // A field such as host produces a line like "private static String host = "
                // followed by its value. A null field prints "null", because String.format renders
                // a null argument that way.
                Log.d("AppSettings", String.format("%s %s %s = %s",
                        Modifier.toString(field.getModifiers()), field.getType().getSimpleName(),
                        name, value));
            } catch (IllegalAccessException e) {
                // A failed read prints a stack trace and the loop moves on, so one unreadable
                // field does not stop the others from being logged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the value last written by initialize or setHost. It is null if neither has run.
     */
    public static String getHost() {
        return host;
    }

    public static String getEkstraWsHost() {
        return ekstraWsHost;
    }

    public static String getEkstraIntermediateWcfHost() {
        return ekstraIntermediateWcfHost;
    }

    /**
     * Returns the raw coordinate string. Callers parse it, and a bad value only fails there.
     */
    public static String getDefaultLat() {
        return defaultLat;
    }

    public static String getDefaultLon() {
        return defaultLon;
    }

    public static String getAppName() {
        return appName;
    }

    /**
     * The value comes from the autocomplete key resource or a later setGoogleMapsApiKey call.
     */
    public static String getGoogleMapsApiKey() {
        return googleMapsApiKey;
    }

    /**
     * The parsed double from initialize. It stays 0.0 if initialize never reached the radius line.
     */
    public static double getGoogleSearchRadius() {
        return googleSearchRadius;
    }

    public static double getHereSearchRadius() {
        return hereSearchRadius;
    }

    /**
     * Returns google_search_language. The getter name is camel case while the field name uses
     * underscores.
     */
    public static String getGoogleSearchLanguage() {
        return google_search_language;
    }

    public static String getAssignUnitDisplayLabelType() {
        return assignUnitDisplayLabelType;
    }

    /**
     * The type getters return the raw resource or setter string. For example, a resource value of
     * "false" comes back as the text "false", which a null check alone would treat as set.
     */
    public static String getType1Enabled() {
        return type1Enabled;
    }

    public static String getType2Enabled() {
        return type2Enabled;
    }

    public static String getType3Enabled() {
        return type3Enabled;
    }

    public static String getType4Enabled() {
        return type4Enabled;
    }

    public static String getType5Enabled() {
        return type5Enabled;
    }

    public static String getType6Enabled() {
        return type6Enabled;
    }

    public static String getType7Enabled() {
        return type7Enabled;
    }

    public static String getType8Enabled() {
        return type8Enabled;
    }

    public static String getType9Enabled() {
        return type9Enabled;
    }

    public static String getType10Enabled() {
        return type10Enabled;
    }

    public static String getType11Enabled() {
        return type11Enabled;
    }

    public static String getType12Enabled() {
        return type12Enabled;
    }

    public static String getType13Enabled() {
        return type13Enabled;
    }

    public static String getType14Enabled() {
        return type14Enabled;
    }

    public static String getType15Enabled() {
        return type15Enabled;
    }

    public static String getType16Enabled() {
        return type16Enabled;
    }

    public static String getType17Enabled() {
        return type17Enabled;
    }

    public static String getType18Enabled() {
        return type18Enabled;
    }

    public static String getType19Enabled() {
        return type19Enabled;
    }

    public static String getType20Enabled() {
        return type20Enabled;
    }

    /**
     * The vehicle type getters likewise return unparsed strings that can be null before
     * initialize.
     */
    public static String getVehicleType1Enabled() {
        return vehicleType1Enabled;
    }

    public static String getVehicleType2Enabled() {
        return vehicleType2Enabled;
    }

    public static String getVehicleType3Enabled() {
        return vehicleType3Enabled;
    }

    public static String getVehicleType4Enabled() {
        return vehicleType4Enabled;
    }

    public static String getVehicleType5Enabled() {
        return vehicleType5Enabled;
    }

    public static String getVehicleType6Enabled() {
        return vehicleType6Enabled;
    }

    public static String getVehicleType7Enabled() {
        return vehicleType7Enabled;
    }

    public static String getVehicleType8Enabled() {
        return vehicleType8Enabled;
    }

    public static String getVehicleType9Enabled() {
        return vehicleType9Enabled;
    }

    public static String getVehicleType10Enabled() {
        return vehicleType10Enabled;
    }

    public static String getVehicleType11Enabled() {
        return vehicleType11Enabled;
    }

    public static String getVehicleType12Enabled() {
        return vehicleType12Enabled;
    }

    public static String getVehicleType13Enabled() {
        return vehicleType13Enabled;
    }

    public static String getVehicleType14Enabled() {
        return vehicleType14Enabled;
    }

    public static String getVehicleType15Enabled() {
        return vehicleType15Enabled;
    }

    public static String getVehicleType16Enabled() {
        return vehicleType16Enabled;
    }

    public static String getVehicleType17Enabled() {
        return vehicleType17Enabled;
    }

    public static String getVehicleType18Enabled() {
        return vehicleType18Enabled;
    }

    public static String getVehicleType19Enabled() {
        return vehicleType19Enabled;
    }

    public static String getVehicleType20Enabled() {
        return vehicleType20Enabled;
    }

    /**
     * Returns the raw string. Whether it names a type, a number or a flag is decided by callers.
     */
    public static String getTypeDefaultOn() {
        return typeDefaultOn;
    }

    /**
     * Returns a String even though the name reads like a switch, so callers must parse it
     * themselves.
     */
    public static String getEnableSharing() {
        return enableSharing;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static String getShareName() {
        return shareName;
    }

    /**
     * Reflects the latest setCallCenterPhoneNumber call, if any, otherwise the resource value.
     */
    public static String getCallCenterPhoneNumber() {
        return callCenterPhoneNumber;
    }

    public static String getCompanyWebsite() {
        return companyWebsite;
    }

    /**
     * Returns a plain boolean, false before initialize.
     */
    public static boolean getEnableEkstraMode() {
        return enableEkstraMode;
    }

    public static boolean getUseGoogleSearch() {
        return useGoogleSearch;
    }

    /**
     * Returns exclusivelyUseGoogleSearch. Its setter is spelled setExclusivelyUseGoogleSearch, so
     * a search for one name does not find the other.
     */
    public static boolean getExclusevlyUserGoogleSearch() {
        return exclusivelyUseGoogleSearch;
    }

    public static boolean getUseGoogleAutocomplete() {
        return useGoogleAutocomplete;
    }

    public static boolean getUseGoogleReverseGeocode() {
        return useGoogleReverseGeocode;
    }

    public static boolean getUseAndroidSearch() {
        return useAndroidSearch;
    }

    public static boolean getShowNavigationBar() {
        return showNavigationBar;
    }

    public static boolean getEnableVehicleTypes() {
        return enableVehicleTypes;
    }

    public static boolean getShowDriverId() {
        return showDriverId;
    }

    /**
     * Returns the getStatusExtended field. The doubled Get prefix comes from the field name
     * itself.
     */
    public static boolean getGetStatusExtended() {
        return getStatusExtended;
    }

    public static boolean getHideGpsIconeIfNoLocation() {
        return hideGpsIconeIfNoLocation;
    }

    public static boolean getEnableCallCenterButton() {
        return enableCallCenterButton;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" ignoring case. So "TRUE" gives true, while
     * "yes", "1", an empty string or null give false. The string is parsed on each call, so a
     * later setEnableAnonymousOrders takes effect immediately.
     */
    public static boolean getEnableAnonymousOrders() {
        return Boolean.parseBoolean(enableAnonymousOrders);
    }

    /**
     * A resource-only flag, since no setter exists for it.
     */
    public static boolean getCheckCompanyOrderEnabled() {
        return checkCompanyOrderEnabled;
    }

    public static boolean getEnableRequestCategories() {
        return enableRequestCategories;
    }

    public static boolean getShowNumOfPeopleBooking() {
        return showNumOfPeopleBooking;
    }

    public static boolean getShowNumOfKidsBooking() {
        return showNumOfKidsBooking;
    }

    public static boolean getUseOldTaxiInfoDisplay() {
        return useOldTaxiInfoDisplay;
    }

    public static boolean getEnableNewTaxiInfoDisplay() {
        return enableNewTaxiInfoDisplay;
    }

    public static boolean getEnableOrderHistoryView() {
        return enableOrderHistoryView;
    }

    public static boolean getEnableDestinationAndPrice() {
        return enableDestinationAndPrice;
    }

    public static boolean getEnableMoreInfoAboutEstimatedPrice() {
        return enableMoreInfoAboutEstimatedPrice;
    }

    public static boolean getEnableNearestTaxiTimeDisplay() {
        return enableNearestTaxiTimeDisplay;
    }

    public static boolean getEnableMessagingAndPushNotifications() {
        return enableMessagingAndPushNotifications;
    }

    /**
     * Only reports the switch. The key is available through getRijndaelKey.
     */
    public static boolean getEnableRijndaelEncryption() {
        return enableRijndaelEncryption;
    }

    /**
     * Used together with the nearest-vehicle count. This class does not link the two values.
     */
    public static boolean getEnableDisplayOnlyNearestNVehicles() {
        return enableDisplayOnlyNearestNVehicles;
    }

    public static boolean getEnableMarkerClickable() {
        return enableMarkerClickable;
    }

    /**
     * Independent of getEnableUnitDisplay. Both are read from separate resources.
     */
    public static boolean getEnableUnitDisplayForUnregisteredUsers() {
        return enableUnitDisplayForUnregisteredUsers;
    }

    public static boolean getEnableUnitDisplay() {
        return enableUnitDisplay;
    }

    public static boolean getEnableDestinationObligatory() {
        return enableDestinationObligatory;
    }

    public static boolean getEnableTariffCalculationFlatDistance() {
        return enableTariffCalculationFlatDistance;
    }

    /**
     * Reports the no-decimals switch only. No rounding happens in this class.
     */
    public static boolean getTariffPriceNoDecimals() {
        return tariffPriceNoDecimals;
    }

    public static boolean getEstimatedPriceShownAfterRide() {
        return estimatedPriceShownAfterRide;
    }

    public static boolean getPriceConfirmationMandatory() {
        return priceConfirmationMandatory;
    }

    public static boolean getHideAvailableTaxisDisplay() {
        return hideAvailableTaxisDisplay;
    }

    public static boolean getHideBookAtView() {
        return hideBookAtView;
    }

    /**
     * The raw int from resources or the setter. Zero before initialize.
     */
    public static int getDistanceMovedUpdateThreshold() {
        return distanceMovedUpdateThreshold;
    }

    public static int getLocationUpdateAllowRefreshTime() {
        return locationUpdateAllowRefreshTime;
    }

    public static int getNearestVehicleDisplayNumber() {
        return nearestVehicleDisplayNumber;
    }

    /**
     * Returns the value from flat_distance_limit. It has no setter, so only initialize sets it.
     */
    public static int getTariffFlatDistanceLimit() {
        return tariffFlatDistanceLimit;
    }

    /**
     * The raw marker display selector. Callers map each number to a style.
     */
    public static int getMarkerDisplayType() {
        return markerDisplayType;
    }

    public static boolean getEnableMapZoomControls() {
        return enableMapZoomControls;
    }

    public static boolean getEnablePreorders() {
        return enablePreorders;
    }

    /**
     * Returns the currency text. setDefaultCurrency can replace it with any string, including
     * null.
     */
    public static String getDefaultCurrency() {
        return defaultCurrency;
    }

    /**
     * Returns the voucher amount as text without parsing it into a number.
     */
    public static String getVoucherAmount() {
        return voucherAmount;
    }

    public static boolean getCallCenterInsteadOfDriver() {
        return callCenterInsteadOfDriver;
    }

    public static boolean getRecalculateTariffOnNumberOfCustomersChanged() {
        return recalculateTariffOnNumberOfCustomersChanged;
    }

    /**
     * Zero until initialize, or whatever int the last setter call stored.
     */
    public static int getNumberOfCustomersForNonDefaultTariff() {
        return numberOfCustomersForNonDefaultTariff;
    }

    public static boolean getEnablePaymentTypeSelection() {
        return enablePaymentTypeSelection;
    }

    public static boolean getEnablePaymentTypeBlokTaxi() {
        return enablePaymentTypeBlokTaxi;
    }

    public static boolean getEnablePaymentTypeIPay() {
        return enablePaymentTypeIPay;
    }

    /**
     * Uses an is prefix where nearby getters use get. Its setter is setIpayPaymentTypeUniversal.
     */
    public static boolean isIPayPaymentTypeUniversal() {
        return ipayPaymentTypeUniversal;
    }

    public static boolean getEnablePaymentTypeMonri() {
        return enablePaymentTypeMonri;
    }

    public static boolean getEnablePaymentTypeMonriPromoLogo() {
        return enablePaymentTypeMonriPromoLogo;
    }

    public static boolean getEnablePaymentTypeCardPos() {
        return enablePaymentTypeCardPos;
    }

    /**
     * Returns the token unmasked. Masking applies only to the log in initialize.
     */
    public static String getMapBoxAccessToken() {
        return mapBoxAccessToken;
    }

    /**
     * Returns the underscore-named field. The matching setter keeps that name, as
     * setEnable_order_on_specific_unit.
     */
    public static boolean getEnableOrderOnSpecificUnit() {
        return enable_order_on_specific_unit;
    }

    /**
     * Always returns false. It reads no field and no resource, and no setter exists for it.
     */
    public static boolean getEnableAdminMode() {
        return false;
    }

    public static boolean getEnableAdminVehicleSearch() {
        return enableAdminVehicleSearch;
    }

    /**
     * The int map provider selector, from resources or setMapProvider.
     */
    public static int getMapProvider() {
        return mapProvider;
    }

    public static boolean getIpificationAuthenticationEnabled() { return ipificationAuthenticationEnabled; }

    /**
     * Returns the credential as stored, unmasked.
     */
    public static String getMonriPaymentMerchantKey() {
        return monriPaymentMerchantKey;
    }

    public static String getMonriPaymentAuthenticityToken() {
        return monriPaymentAuthenticityToken;
    }

    /**
     * Returns monriPaymentEnableOnlyVisaCards. Its setter is setMonriPaymentEnableOnlyVisaCards.
     */
    public static boolean getOnlyVisaCardsEnabledForMonriPayment() {
        return monriPaymentEnableOnlyVisaCards;
    }

    /**
     * Returns covid_Link. The setter that writes it is setCovid_Link.
     */
    public static String getCovidLink() {
        return covid_Link;
    }

    /**
     * The locale text from resources or setVoiceSearchLocale. It is not validated as a locale tag.
     */
    public static String getVoiceSearchLocale() {
        return voiceSearchLocale;
    }

    public static boolean getHereSearchEnable() {
        return hereSearchEnable;
    }

    public static boolean getGoogleSearchEnable() {
        return googleSearchEnable;
    }

    public static boolean getMoreOptionCategory() {
        return moreOptionCategory;
    }

    public static boolean getVoucherEnable() {
        return voucherEnable;
    }

    public static boolean getVoucherDeleteEnable() {
        return voucherDeleteEnable;
    }

    /**
     * Reads false until setPaymentTermsAndConditionsEnabled is called, because initialize never
     * loads this flag.
     */
    public static boolean getPaymentTermsAndConditionsEnabled() {
        return paymentTermsAndConditionsEnabled;
    }

    public static boolean getCovidEnable() {
        return covidEnable;
    }

    /**
     * The three driver display getters return flags from bool resources or their setters.
     */
    public static boolean getDriverImageEnable() {
        return driver_image_enable;
    }

    public static boolean getDriverNameEnable() {
        return driver_name_enable;
    }

    public static boolean getDriverLicenceEnable() {
        return driver_licence_enable;
    }

    /**
     * Each type setter replaces the process-wide value for every caller. It does no validation,
     * and the next initialize call restores the resource value.
     */
    public static void setType1Enabled(String type1Enabled) {
        AppSettings.type1Enabled = type1Enabled;
    }

    public static void setType2Enabled(String type2Enabled) {
        AppSettings.type2Enabled = type2Enabled;
    }

    public static void setType3Enabled(String type3Enabled) {
        AppSettings.type3Enabled = type3Enabled;
    }

    public static void setType4Enabled(String type4Enabled) {
        AppSettings.type4Enabled = type4Enabled;
    }

    public static void setType5Enabled(String type5Enabled) {
        AppSettings.type5Enabled = type5Enabled;
    }

    public static void setType6Enabled(String type6Enabled) {
        AppSettings.type6Enabled = type6Enabled;
    }

    public static void setType7Enabled(String type7Enabled) {
        AppSettings.type7Enabled = type7Enabled;
    }

    public static void setType8Enabled(String type8Enabled) {
        AppSettings.type8Enabled = type8Enabled;
    }

    public static void setType9Enabled(String type9Enabled) {
        AppSettings.type9Enabled = type9Enabled;
    }

    public static void setType10Enabled(String type10Enabled) {
        AppSettings.type10Enabled = type10Enabled;
    }

    public static void setType11Enabled(String type11Enabled) {
        AppSettings.type11Enabled = type11Enabled;
    }

    public static void setType12Enabled(String type12Enabled) {
        AppSettings.type12Enabled = type12Enabled;
    }

    public static void setType13Enabled(String type13Enabled) {
        AppSettings.type13Enabled = type13Enabled;
    }

    public static void setType14Enabled(String type14Enabled) {
        AppSettings.type14Enabled = type14Enabled;
    }

    public static void setType15Enabled(String type15Enabled) {
        AppSettings.type15Enabled = type15Enabled;
    }

    public static void setType16Enabled(String type16Enabled) {
        AppSettings.type16Enabled = type16Enabled;
    }

    public static void setType17Enabled(String type17Enabled) {
        AppSettings.type17Enabled = type17Enabled;
    }

    public static void setType18Enabled(String type18Enabled) {
        AppSettings.type18Enabled = type18Enabled;
    }

    public static void setType19Enabled(String type19Enabled) {
        AppSettings.type19Enabled = type19Enabled;
    }

    public static void setType20Enabled(String type20Enabled) {
        AppSettings.type20Enabled = type20Enabled;
    }

    /**
     * The vehicle type setters behave like the type setters: any string, null included, is stored
     * as given.
     */
    public static void setVehicleType1Enabled(String vehicleType1Enabled) {
        AppSettings.vehicleType1Enabled = vehicleType1Enabled;
    }

    public static void setVehicleType2Enabled(String vehicleType2Enabled) {
        AppSettings.vehicleType2Enabled = vehicleType2Enabled;
    }

    public static void setVehicleType3Enabled(String vehicleType3Enabled) {
        AppSettings.vehicleType3Enabled = vehicleType3Enabled;
    }

    public static void setVehicleType4Enabled(String vehicleType4Enabled) {
        AppSettings.vehicleType4Enabled = vehicleType4Enabled;
    }

    public static void setVehicleType5Enabled(String vehicleType5Enabled) {
        AppSettings.vehicleType5Enabled = vehicleType5Enabled;
    }

    public static void setVehicleType6Enabled(String vehicleType6Enabled) {
        AppSettings.vehicleType6Enabled = vehicleType6Enabled;
    }

    public static void setVehicleType7Enabled(String vehicleType7Enabled) {
        AppSettings.vehicleType7Enabled = vehicleType7Enabled;
    }

    public static void setVehicleType8Enabled(String vehicleType8Enabled) {
        AppSettings.vehicleType8Enabled = vehicleType8Enabled;
    }

    public static void setVehicleType9Enabled(String vehicleType9Enabled) {
        AppSettings.vehicleType9Enabled = vehicleType9Enabled;
    }

    public static void setVehicleType10Enabled(String vehicleType10Enabled) {
        AppSettings.vehicleType10Enabled = vehicleType10Enabled;
    }

    public static void setVehicleType11Enabled(String vehicleType11Enabled) {
        AppSettings.vehicleType11Enabled = vehicleType11Enabled;
    }

    public static void setVehicleType12Enabled(String vehicleType12Enabled) {
        AppSettings.vehicleType12Enabled = vehicleType12Enabled;
    }

    public static void setVehicleType13Enabled(String vehicleType13Enabled) {
        AppSettings.vehicleType13Enabled = vehicleType13Enabled;
    }

    public static void setVehicleType14Enabled(String vehicleType14Enabled) {
        AppSettings.vehicleType14Enabled = vehicleType14Enabled;
    }

    public static void setVehicleType15Enabled(String vehicleType15Enabled) {
        AppSettings.vehicleType15Enabled = vehicleType15Enabled;
    }

    public static void setVehicleType16Enabled(String vehicleType16Enabled) {
        AppSettings.vehicleType16Enabled = vehicleType16Enabled;
    }

    public static void setVehicleType17Enabled(String vehicleType17Enabled) {
        AppSettings.vehicleType17Enabled = vehicleType17Enabled;
    }

    public static void setVehicleType18Enabled(String vehicleType18Enabled) {
        AppSettings.vehicleType18Enabled = vehicleType18Enabled;
    }

    public static void setVehicleType19Enabled(String vehicleType19Enabled) {
        AppSettings.vehicleType19Enabled = vehicleType19Enabled;
    }

    public static void setVehicleType20Enabled(String vehicleType20Enabled) {
        AppSettings.vehicleType20Enabled = vehicleType20Enabled;
    }

    /**
     * Changes the number every caller of the getter sees, until initialize next runs.
     */
    public static void setCallCenterPhoneNumber(String callCenterPhoneNumber) {
        AppSettings.callCenterPhoneNumber = callCenterPhoneNumber;
    }

    /**
     * Every boolean setter from here on overwrites shared state immediately, with no notification
     * to code that has already read the old value.
     */
    public static void setEnableEkstraMode(boolean enableEkstraMode) {
        AppSettings.enableEkstraMode = enableEkstraMode;
    }

    public static void setUseGoogleSearch(boolean useGoogleSearch) {
        AppSettings.useGoogleSearch = useGoogleSearch;
    }

    /**
     * Paired with getExclusevlyUserGoogleSearch, whose spelling differs.
     */
    public static void setExclusivelyUseGoogleSearch(boolean exclusivelyUseGoogleSearch) {
        AppSettings.exclusivelyUseGoogleSearch = exclusivelyUseGoogleSearch;
    }

    public static void setUseGoogleAutocomplete(boolean useGoogleAutocomplete) {
        AppSettings.useGoogleAutocomplete = useGoogleAutocomplete;
    }

    public static void setUseGoogleReverseGeocode(boolean useGoogleReverseGeocode) {
        AppSettings.useGoogleReverseGeocode = useGoogleReverseGeocode;
    }

    public static void setUseAndroidSearch(boolean useAndroidSearch) {
        AppSettings.useAndroidSearch = useAndroidSearch;
    }

    public static void setShowNavigationBar(boolean showNavigationBar) {
        AppSettings.showNavigationBar = showNavigationBar;
    }

    public static void setEnableVehicleTypes(boolean enableVehicleTypes) {
        AppSettings.enableVehicleTypes = enableVehicleTypes;
    }

    public static void setShowDriverId(boolean showDriverId) {
        AppSettings.showDriverId = showDriverId;
    }

    public static void setEnableCallCenterButton(boolean enableCallCenterButton) {
        AppSettings.enableCallCenterButton = enableCallCenterButton;
    }

    public static void setShowNumOfPeopleBooking(boolean showNumOfPeopleBooking) {
        AppSettings.showNumOfPeopleBooking = showNumOfPeopleBooking;
    }

    public static void setShowNumOfKidsBooking(boolean showNumOfKidsBooking) {
        AppSettings.showNumOfKidsBooking = showNumOfKidsBooking;
    }

    public static void setUseOldTaxiInfoDisplay(boolean useOldTaxiInfoDisplay) {
        AppSettings.useOldTaxiInfoDisplay = useOldTaxiInfoDisplay;
    }

    public static void setEnableNewTaxiInfoDisplay(boolean enableNewTaxiInfoDisplay) {
        AppSettings.enableNewTaxiInfoDisplay = enableNewTaxiInfoDisplay;
    }

    public static void setEnableMoreInfoAboutEstimatedPrice(boolean enableMoreInfoAboutEstimatedPrice) {
        AppSettings.enableMoreInfoAboutEstimatedPrice = enableMoreInfoAboutEstimatedPrice;
    }

    public static void setEnableNearestTaxiTimeDisplay(boolean enableNearestTaxiTimeDisplay) {
        AppSettings.enableNearestTaxiTimeDisplay = enableNearestTaxiTimeDisplay;
    }

    public static void setEnableMessagingAndPushNotifications(boolean enableMessagingAndPushNotifications) {
        AppSettings.enableMessagingAndPushNotifications = enableMessagingAndPushNotifications;
    }

    public static void setEnableRijndaelEncryption(boolean enableRijndaelEncryption) {
        AppSettings.enableRijndaelEncryption = enableRijndaelEncryption;
    }

    public static void setEnableDisplayOnlyNearestNVehicles(boolean enableDisplayOnlyNearestNVehicles) {
        AppSettings.enableDisplayOnlyNearestNVehicles = enableDisplayOnlyNearestNVehicles;
    }

    public static void setEnableMarkerClickable(boolean enableMarkerClickable) {
        AppSettings.enableMarkerClickable = enableMarkerClickable;
    }

    /**
     * Changes only the unregistered-user switch and leaves enableUnitDisplay as it is.
     */
    public static void setEnableUnitDisplayForUnregisteredUsers(boolean enableUnitDisplayForUnregisteredUsers) {
        AppSettings.enableUnitDisplayForUnregisteredUsers = enableUnitDisplayForUnregisteredUsers;
    }

    public static void setEnableDestinationObligatory(boolean enableDestinationObligatory) {
        AppSettings.enableDestinationObligatory = enableDestinationObligatory;
    }

    public static void setEnableTariffCalculationFlatDistance(boolean enableTariffCalculationFlatDistance) {
        AppSettings.enableTariffCalculationFlatDistance = enableTariffCalculationFlatDistance;
    }

    public static void setTariffPriceNoDecimals(boolean tariffPriceNoDecimals) {
        AppSettings.tariffPriceNoDecimals = tariffPriceNoDecimals;
    }

    public static void setEstimatedPriceShownAfterRide(boolean estimatedPriceShownAfterRide) {
        AppSettings.estimatedPriceShownAfterRide = estimatedPriceShownAfterRide;
    }

    /**
     * Apart from initialize, the only way to change enableZandraTariff.
     */
    public static void setEnableZandraTariff(boolean enableZandraTariff) {
        AppSettings.enableZandraTariff = enableZandraTariff;
    }

    public static void setPriceConfirmationMandatory(boolean priceConfirmationMandatory) {
        AppSettings.priceConfirmationMandatory = priceConfirmationMandatory;
    }

    public static void setHideAvailableTaxisDisplay(boolean hideAvailableTaxisDisplay) {
        AppSettings.hideAvailableTaxisDisplay = hideAvailableTaxisDisplay;
    }

    public static void setEnablePreorders(boolean enablePreorders) {
        AppSettings.enablePreorders = enablePreorders;
    }

    /**
     * Accepts any int, zero and negative values included. This class applies no bounds.
     */
    public static void setNearestVehicleDisplayNumber(int nearestVehicleDisplayNumber) {
        AppSettings.nearestVehicleDisplayNumber = nearestVehicleDisplayNumber;
    }

    public static void setDistanceMovedUpdateThreshold(int distanceMovedUpdateThreshold) {
        AppSettings.distanceMovedUpdateThreshold = distanceMovedUpdateThreshold;
    }

    public static void setLocationUpdateAllowRefreshTime(int locationUpdateAllowRefreshTime) {
        AppSettings.locationUpdateAllowRefreshTime = locationUpdateAllowRefreshTime;
    }

    public static void setEnableMapZoomControls(boolean enableMapZoomControls) {
        AppSettings.enableMapZoomControls = enableMapZoomControls;
    }

    /**
     * Stores the given text as the currency for every later caller.
     */
    public static void setDefaultCurrency(String defaultCurrency) {
        AppSettings.defaultCurrency = defaultCurrency;
    }

    public static void setCallCenterInsteadOfDriver(boolean callCenterInsteadOfDriver) {
        AppSettings.callCenterInsteadOfDriver = callCenterInsteadOfDriver;
    }

    public static void setRecalculateTariffOnNumberOfCustomersChanged(boolean recalculateTariffOnNumberOfCustomersChanged) {
        AppSettings.recalculateTariffOnNumberOfCustomersChanged = recalculateTariffOnNumberOfCustomersChanged;
    }

    public static void setNumberOfCustomersForNonDefaultTariff(int numberOfCustomersForNonDefaultTariff) {
        AppSettings.numberOfCustomersForNonDefaultTariff = numberOfCustomersForNonDefaultTariff;
    }

    public static void setEnablePaymentTypeSelection(boolean enablePaymentTypeSelection) {
        AppSettings.enablePaymentTypeSelection = enablePaymentTypeSelection;
    }

    public static void setEnablePaymentTypeBlokTaxi(boolean enablePaymentTypeBlokTaxi) {
        AppSettings.enablePaymentTypeBlokTaxi = enablePaymentTypeBlokTaxi;
    }

    public static void setEnablePaymentTypeCardPos(boolean enablePaymentTypeCardPos) {
        AppSettings.enablePaymentTypeCardPos = enablePaymentTypeCardPos;
    }

    public static void setEnablePaymentTypeIPay(boolean enablePaymentTypeIPay) {
        AppSettings.enablePaymentTypeIPay = enablePaymentTypeIPay;
    }

    /**
     * Writes the ipay universal flag that isIPayPaymentTypeUniversal reads.
     */
    public static void setIpayPaymentTypeUniversal(boolean ipayPaymentTypeUniversal) {
        AppSettings.ipayPaymentTypeUniversal = ipayPaymentTypeUniversal;
    }

    public static void setEnablePaymentTypeMonri(boolean enablePaymentTypeMonri) {
        AppSettings.enablePaymentTypeMonri = enablePaymentTypeMonri;
    }

    public static void setEnablePaymentTypeMonriPromoLogo(boolean enablePaymentTypeMonriPromoLogo) {
        AppSettings.enablePaymentTypeMonriPromoLogo = enablePaymentTypeMonriPromoLogo;
    }

    /**
     * The underscore in the name follows the field. It is the counterpart of
     * getEnableOrderOnSpecificUnit.
     */
    public static void setEnable_order_on_specific_unit(boolean enable_order_on_specific_unit) {
        AppSettings.enable_order_on_specific_unit = enable_order_on_specific_unit;
    }

    public static void setEnableUnitDisplay(boolean enableUnitDisplay) {
        AppSettings.enableUnitDisplay = enableUnitDisplay;
    }

    public static void setEnableAdminVehicleSearch(boolean enableAdminVehicleSearch) {
        AppSettings.enableAdminVehicleSearch = enableAdminVehicleSearch;
    }

    /**
     * Replaces the map provider selector. Code that already read the old value is not told.
     */
    public static void setMapProvider(int mapProvider) {
        AppSettings.mapProvider = mapProvider;
    }

    public static void setIpificationAuthenticationEnabled(boolean ipificationAuthenticationEnabled) {
        AppSettings.ipificationAuthenticationEnabled = ipificationAuthenticationEnabled;
    }

    public static void setMonriPaymentEnableOnlyVisaCards(boolean monriPaymentEnableOnlyVisaCards) {
        AppSettings.monriPaymentEnableOnlyVisaCards = monriPaymentEnableOnlyVisaCards;
    }

    /**
     * Stores the text without checking it against any locale format.
     */
    public static void setVoiceSearchLocale(String voiceSearchLocale) {
        AppSettings.voiceSearchLocale = voiceSearchLocale;
    }

    public static void setHereSearchEnable(boolean hereSearchEnable) {
        AppSettings.hereSearchEnable = hereSearchEnable;
    }

    public static void setGoogleSearchEnable(boolean googleSearchEnable) {
        AppSettings.googleSearchEnable = googleSearchEnable;
    }

    public static void setMoreOptionCategory(boolean moreOptionCategory) {
        AppSettings.moreOptionCategory = moreOptionCategory;
    }

    public static void setVoucherEnable(boolean voucherEnable) {
        AppSettings.voucherEnable = voucherEnable;
    }

    public static void setVoucherDeleteEnable(boolean voucherDeleteEnable) {
        AppSettings.voucherDeleteEnable = voucherDeleteEnable;
    }

    /**
     * The only writer of paymentTermsAndConditionsEnabled, since initialize leaves that field
     * alone.
     */
    public static void setPaymentTermsAndConditionsEnabled(boolean paymentTermsAndConditionsEnabled) {
        AppSettings.paymentTermsAndConditionsEnabled = paymentTermsAndConditionsEnabled;
    }

    /**
     * Takes a String, not a boolean. The value is only read as a boolean when
     * getEnableAnonymousOrders runs parseBoolean, so "True" counts as true and "on" as false.
     */
    public static void setEnableAnonymousOrders(String enableAnonymousOrders) {
        AppSettings.enableAnonymousOrders = enableAnonymousOrders;
    }
    /**
     * Both coordinate setters store strings unparsed, so a non-numeric value is only caught where
     * it is converted.
     */
    public static void setDefaultLat(String defaultLat) {
        AppSettings.defaultLat = defaultLat;
    }

    public static void setDefaultLon(String defaultLon) {
        AppSettings.defaultLon = defaultLon;
    }

    public static void setCovidEnable(boolean covidEnable) {
        AppSettings.covidEnable = covidEnable;
    }

    /**
     * Replaces the host for every later getHost call. Objects built earlier from the old host keep
     * that value.
     */
    public static void setHost(String host) {
        AppSettings.host = host;
    }

    public static void setEkstraWsHost(String ekstraWsHost) {
        AppSettings.ekstraWsHost = ekstraWsHost;
    }

    public static void setEkstraIntermediateWcfHost(String ekstraIntermediateWcfHost) {
        AppSettings.ekstraIntermediateWcfHost = ekstraIntermediateWcfHost;
    }

    public static void setAppName(String appName) {
        AppSettings.appName = appName;
    }

    /**
     * Credential setters change the value without logging it. Masking in initialize applies only
     * at startup.
     */
    public static void setMonriPaymentMerchantKey(String monriPaymentMerchantKey) {
        AppSettings.monriPaymentMerchantKey = monriPaymentMerchantKey;
    }

    public static void setMonriPaymentAuthenticityToken(String monriPaymentAuthenticityToken) {
        AppSettings.monriPaymentAuthenticityToken = monriPaymentAuthenticityToken;
    }

    /**
     * Changes the value getGoogleMapsApiKey returns. It does not touch the resource the key was
     * loaded from.
     */
    public static void setGoogleMapsApiKey(String googleMapsApiKey) {
        AppSettings.googleMapsApiKey = googleMapsApiKey;
    }

    /**
     * Writes covid_Link, the field getCovidLink returns.
     */
    public static void setCovid_Link(String covid_Link) {
        AppSettings.covid_Link = covid_Link;
    }

    public static void setGetStatusExtended(boolean getStatusExtended) {
        AppSettings.getStatusExtended = getStatusExtended;
    }

    public static void setDriverImageEnable(boolean driver_image_enable) {
        AppSettings.driver_image_enable = driver_image_enable;
    }

    public static void setDriverNameEnable(boolean driver_name_enable) {
        AppSettings.driver_name_enable = driver_name_enable;
    }

    public static void setDriverLicenceEnable(boolean driver_licence_enable) {
        AppSettings.driver_licence_enable = driver_licence_enable;
    }

    /**
     * The string form of the main color. It is separate from the packed int colors that follow.
     */
    public static String getMainColor() {
        return mainColor;
    }

    public static void setMainColor(String mainColor) {
        AppSettings.mainColor = mainColor;
    }

    /**
     * Returns the packed ARGB int from getColor or from the setter.
     */
    public static int getMain_color_color() {
        return main_color_color;
    }

    /**
     * Accepts any int, so a value set here need not match any color resource.
     */
    public static void setMain_color_color(int main_color_color) {
        AppSettings.main_color_color = main_color_color;
    }

    public static int getMain_color_dark_color() {
        return main_color_dark_color;
    }

    public static void setMain_color_dark_color(int main_color_dark_color) {
        AppSettings.main_color_dark_color = main_color_dark_color;
    }


    /**
     * The text color as a packed ARGB int.
     */
    public static int getTextColor() {
        return textColor;
    }

    public static void setTextColor(int textColor) {
        AppSettings.textColor = textColor;
    }

    /**
     * The order button background color as a packed int, loaded like the other colors.
     */
    public static int getButton_order_background_color() {
        return button_order_background_color;
    }

    public static void setButton_order_background_color(int button_order_background_color) {
        AppSettings.button_order_background_color = button_order_background_color;
    }

    public static int getIcon_color() {
        return icon_color;
    }

    public static void setIcon_color(int icon_color) {
        AppSettings.icon_color = icon_color;
    }

    /**
     * The two fade colors follow the same load-and-override pattern as the main colors.
     */
    public static int getMain_color_color_fade() {
        return main_color_color_fade;
    }

    public static void setMain_color_color_fade(int main_color_color_fade) {
        AppSettings.main_color_color_fade = main_color_color_fade;
    }

    public static int getMain_color_dark_color_fade() {
        return main_color_dark_color_fade;
    }

    public static void setMain_color_dark_color_fade(int main_color_dark_color_fade) {
        AppSettings.main_color_dark_color_fade = main_color_dark_color_fade;
    }

    /**
     * Returns the parsed price per km. It stays 0.0 if initialize never reached the tariff lines.
     */
    public static double getDefaultTariffPriceKm() {
        return defaultTariffPriceKm;
    }

    /**
     * The start fee and wait-time values are parsed doubles with no setters.
     */
    public static double getDefaultTariffStartFee() {
        return defaultTariffStartFee;
    }

    public static double getDefaultTariffWaitTimeHour() {
        return defaultTariffWaitTimeHour;
    }

    /**
     * Returns the URL loaded from google_distance_matrix_url or replaced through its setter.
     */
    public static String getDistanceMatrixUrl() {
        return distanceMatrixUrl;
    }

    public static void setDistanceMatrixUrl(String distanceMatrixUrl) {
        AppSettings.distanceMatrixUrl = distanceMatrixUrl;
    }

    /**
     * Returns the key as loaded from resources. No setter exists for it, so only initialize sets
     * it.
     */
    public static String getRijndaelKey() {
        return rijndaelKey;
    }

    /**
     * The only reader of enableCovidQrScanner. Its name breaks the get prefix pattern used by the
     * other getters.
     */
    public static boolean covidQrCodeScannerIsEnabled() {
        return enableCovidQrScanner;
    }

}
