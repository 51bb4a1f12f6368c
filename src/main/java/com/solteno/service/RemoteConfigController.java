/*
 * Copies each app setting from Firebase Remote Config into the static setters of AppSettings, and
 * falls back to the app's bundled resources wherever the remote side gives nothing usable. All the
 * work happens inside the constructor. It first logs the raw value of every key named by this
 * class's static String fields, masking three secret ones. It then resolves the keys group by
 * group: string flags, boolean flags, defaults, integers and colors. A remote value is used when
 * it is non-empty and, for integers and colors, when it passes checkInteger or isValidHexaCode;
 * otherwise the matching R.string, R.bool, R.integer or R.color resource is used. Nothing here
 * fetches or activates remote values, so the remoteConfig passed in must already hold the values
 * meant to be applied.
 */
package com.solteno.service;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solteno.activity.ActivityAutologin;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state. The logging loop in setAppSettingsParameter reads every declared field
 * statically and calls toString on its value. Any field added here must therefore be static with a
 * non-null value: an instance field makes Field.get throw IllegalArgumentException, and a null
 * value makes toString throw NullPointerException, and neither exception is caught.
 */
public class RemoteConfigController {

    /**
     * Each value is the exact Remote Config parameter name, and the constant's own name is what
     * the log line prints. Renaming a constant changes only the log output, while changing its
     * string changes which remote parameter is read.
     */
    private static String ENABLE_EKSTRA_MODE = "enable_ekstra_mode";
    /**
     * TYPE1 to TYPE20 hold strings that are passed to AppSettings unparsed, with the R.string
     * resource of the same name as fallback.
     */
    private static String TYPE1_ENABLED = "type1_enabled";
    private static String TYPE2_ENABLED = "type2_enabled";
    private static String TYPE3_ENABLED = "type3_enabled";
    private static String TYPE4_ENABLED = "type4_enabled";
    private static String TYPE5_ENABLED = "type5_enabled";
    private static String TYPE6_ENABLED = "type6_enabled";
    private static String TYPE7_ENABLED = "type7_enabled";
    private static String TYPE8_ENABLED = "type8_enabled";
    private static String TYPE9_ENABLED = "type9_enabled";
    private static String TYPE10_ENABLED = "type10_enabled";
    private static String TYPE11_ENABLED = "type11_enabled";
    private static String TYPE12_ENABLED = "type12_enabled";
    private static String TYPE13_ENABLED = "type13_enabled";
    private static String TYPE14_ENABLED = "type14_enabled";
    private static String TYPE15_ENABLED = "type15_enabled";
    private static String TYPE16_ENABLED = "type16_enabled";
    private static String TYPE17_ENABLED = "type17_enabled";
    private static String TYPE18_ENABLED = "type18_enabled";
    private static String TYPE19_ENABLED = "type19_enabled";
    private static String TYPE20_ENABLED = "type20_enabled";
    /**
     * These follow the same scheme as the TYPE keys but feed the VehicleType setters. They are
     * twenty separate remote parameters, not aliases of the TYPE keys.
     */
    private static String VEHICLE_TYPE1_ENABLED = "vehicle_type1_enabled";
    private static String VEHICLE_TYPE2_ENABLED = "vehicle_type2_enabled";
    private static String VEHICLE_TYPE3_ENABLED = "vehicle_type3_enabled";
    private static String VEHICLE_TYPE4_ENABLED = "vehicle_type4_enabled";
    private static String VEHICLE_TYPE5_ENABLED = "vehicle_type5_enabled";
    private static String VEHICLE_TYPE6_ENABLED = "vehicle_type6_enabled";
    private static String VEHICLE_TYPE7_ENABLED = "vehicle_type7_enabled";
    private static String VEHICLE_TYPE8_ENABLED = "vehicle_type8_enabled";
    private static String VEHICLE_TYPE9_ENABLED = "vehicle_type9_enabled";
    private static String VEHICLE_TYPE10_ENABLED = "vehicle_type10_enabled";
    private static String VEHICLE_TYPE11_ENABLED = "vehicle_type11_enabled";
    private static String VEHICLE_TYPE12_ENABLED = "vehicle_type12_enabled";
    private static String VEHICLE_TYPE13_ENABLED = "vehicle_type13_enabled";
    private static String VEHICLE_TYPE14_ENABLED = "vehicle_type14_enabled";
    private static String VEHICLE_TYPE15_ENABLED = "vehicle_type15_enabled";
    private static String VEHICLE_TYPE16_ENABLED = "vehicle_type16_enabled";
    private static String VEHICLE_TYPE17_ENABLED = "vehicle_type17_enabled";
    private static String VEHICLE_TYPE18_ENABLED = "vehicle_type18_enabled";
    private static String VEHICLE_TYPE19_ENABLED = "vehicle_type19_enabled";
    private static String VEHICLE_TYPE20_ENABLED = "vehicle_type20_enabled";
    /**
     * Keys from here down to VOUCHER_DELETE_ENABLE are read with getBoolean. The exceptions are
     * ENABLE_ANONYMOUS_ORDERS and the Monri merchant key and authenticity token, which are kept as
     * strings.
     */
    private static String USE_ANDROID_SEARCH = "use_android_search";
    private static String EXCLUSIVELY_USE_GOOGLE_SEARCH = "exclusively_use_google_search";
    private static String SHOW_DRIVER_ID = "show_driver_id";
    private static String ENABLE_CALL_CENTER_BUTTON = "enable_call_center_button";
    private static String IPAY_PAYMENT_TYPE_UNIVERSAL = "ipay_payment_type_universal";
    private static String ENABLE_ANONYMOUS_ORDERS = "enable_anonymous_orders";
    private static String SHOW_NUM_OF_PEOPLE_BOOKING = "show_num_of_people_booking";
    private static String SHOW_NUM_OF_KIDS_BOOKING = "show_num_of_kids_booking";
    private static String USE_OLD_TAXI_INFO_DISPLAY = "use_old_taxi_info_display";
    private static String ENABLE_NEW_TAXI_INFO_DISPLAY = "enable_new_taxi_info_display";
    private static String ENABLE_MORE_INFO_ABOUT_ESTIMATED_PRICE = "enable_more_info_about_estimated_price";
    private static String ENABLE_NEAREST_TAXI_TIME_DISPLAY = "enable_nearest_taxi_time_display";
    private static String ENABLE_MESSAGING_AND_PUSH_NOTIFICATIONS = "enable_messaging_and_push_notifications";
    private static String HIDE_AVAILABLE_TAXIS_DISPLAY = "hide_available_taxis_display";
    private static String ENABLE_UNIT_DISPLAY = "enable_unit_display";
    private static String ENABLE_UNIT_DISPLAY_FOR_UNREGISTERED_USERS = "enable_unit_display_for_unregistered_users";
    private static String DISPLAY_ONLY_NEAREST_N_VEHICLES = "display_only_nearest_n_vehicles";
    private static String MARKER_CLICKABLE = "marker_clickable";
    private static String ENABLE_ORDER_ON_SPECIFIC_UNIT = "enable_order_on_specific_unit";
    private static String ENABLE_RIJNDAEL_ENCRYPTION = "enable_rijndael_encryption";
    private static String ENABLE_PREORDER = "enable_preorder";
    private static String DESTINATION_OBLIGATORY = "destination_obligatory";
    private static String TARIFF_CALCULATION_FLAT_DISTANCE = "tariff_calculation_flat_distance";
    private static String TARIFF_PRICE_NO_DECIMALS = "tariff_price_no_decimals";
    private static String ESTIMATED_PRICE_SHOWN_AFTER_RIDE = "estimated_price_shown_after_ride";
    private static String ENABLE_ZANDRA_TARIFF = "enable_zandra_tariff";
    private static String PRICE_CONFIRMATION_MANDATORY = "price_confirmation_mandatory";
    private static String ENABLE_MAP_ZOOM_CONTROLS = "enable_map_zoom_controls";
    private static String CALL_CENTER_INSTEAD_OF_DRIVER = "call_center_instead_of_driver";
    private static String RECALCULATE_TARIFF_ON_NUMBER_OF_CUSTOMERS_CHANGED = "recalculate_tariff_on_number_of_customers_changed";
    private static String ENABLE_PAYMENT_TYPE_SELECTION = "enable_payment_type_selection";
    private static String ENABLE_PAYMENT_TYPE_IPAY = "enable_payment_type_ipay";
    private static String ENABLE_PAYMENT_TYPE_BLOK_TAXI = "enable_payment_type_blok_taxi";
    private static String ENABLE_PAYMENT_TYPE_CARD_POS = "enable_payment_type_card_pos";
    private static String ENABLE_PAYMENT_TYPE_MONRI = "enable_payment_type_monri";
    /**
     * Read as plain text with no format check. An empty remote value selects the R.string resource
     * of the same name.
     */
    private static String MONRI_PAYMENT_MERCHANT_KEY = "monri_payment_merchant_key";
    private static String MONRI_PAYMENT_AUTHENTICITY_TOKEN = "monri_payment_authenticity_token";
    private static String ENABLE_MONRI_PAYMENT_PROMO_LOGO = "enable_monri_payment_promo_logo";
    private static String ENABLE_ADMIN_VEHICLE_SEARCH = "enable_admin_vehicle_search";
    private static String IPIFICATION_AUTHENTICATION_ENABLED = "ipification_authentication_enabled";
    private static String MONRI_PAYMENT_ENABLE_ONLY_VISA = "monri_payment_enable_only_visa";
    private static String PAYMENT_TERMS_AND_CONDITIONS_ENABLED = "payment_terms_and_conditions_enabled";
    private static String HERE_SEARCH_ENABLE = "here_search_enable";
    private static String GOOGLE_SEARCH_ENABLE = "google_search_enable";
    private static String USE_GOOGLE_SEARCH = "use_google_search";
    private static String MORE_OPTION_CATEGORY = "more_option_category";
    private static String ENABLE_VEHICLE_TYPES = "enable_vehicle_types";
    private static String VOUCHER_ENABLE = "voucher_enable";
    private static String VOUCHER_DELETE_ENABLE = "voucher_delete_enable";
    /**
     * Phone number, currency and the lat/lon pair are all stored as text. A malformed coordinate
     * is therefore not caught here and reaches AppSettings exactly as given.
     */
    private static String CALL_CENTER_PHONE_NUMBER = "call_center_phone_number";
    private static String DEFAULT_CURRENCY = "default_currency";
    private static String DEFAULT_LAT = "default_lat";
    private static String DEFAULT_LON = "default_lon";
    private static String COVID_ENABLE = "covid_enable";
    /**
     * The three host keys feed separate setters and each falls back on its own. A remote config
     * that sets only host leaves both ekstra hosts on their resource values.
     */
    private static String HOST = "host";
    private static String EKSTRA_WS_HOST = "ekstra_ws_host";
    private static String EKSTRA_INTERMEDIATE_WCF_HOST = "ekstra_intermediate_wcf_host";
    private static String APP_NAME = "app_name";
    private static String VOICE_SEARCH_LOCALE = "voice_search_locale";
    /**
     * Despite the key name, this value is stored through setGoogleMapsApiKey. It is one of the
     * three values whose log line is masked.
     */
    private static String GOOGLE_AUTOCOMPLETE_API_KEY = "google_autocomplete_api_key";
    private static String COVID_LINK = "covid_link";
    /**
     * Like COVID_ENABLE, this is a boolean resolved inside the Defaults block among the string
     * settings.
     */
    private static String GET_STATUS_EXTENDED = "get_status_extended";
    private static String MAP_PROVIDER = "map_provider";
    /**
     * Integer keys: these five are accepted only as plain digit strings, and anything else falls
     * back to the R.integer resource of the same name.
     */
    private static String DISTANCE_MOVED_UPDATE_THRESHOLD = "distance_moved_update_threshold";
    private static String LOCATION_UPDATE_ALLOW_REFRESH_TIME = "location_update_allow_refresh_time";
    private static String NEAREST_VEHICLE_DISPLAY_NUMBER = "nearest_vehicle_display_number";
    private static String NUMBER_OF_CUSTOMERS_FOR_NON_DEFAULT_TARIFF = "number_of_customers_for_non_default_tariff";
    /**
     * Start of the color keys. All eight are checked with isValidHexaCode before their remote
     * value is used.
     */
    private static String MAIN_COLOR = "main_color";
    private static String MAIN_COLOR_COLOR = "main_color_color";
    private static String MAIN_COLOR_DARK_COLOR = "main_color_dark_color";
    /**
     * This is the only mixed-case key. The lookup uses the string exactly as written, so the
     * remote parameter must be named textColor for the remote value to be found.
     */
    private static String TEXTCOLOR = "textColor";
    private static String BUTTON_ORDER_BACKGROUND_COLOR = "button_order_background_color";
    private static String ICON_COLOR = "icon_color";
    private static String MAIN_COLOR_COLOR_FADE = "main_color_color_fade";
    private static String MAIN_COLOR_DARK_COLOR_FADE = "main_color_dark_color_fade";


    /**
     * Only getResources() of the activity is ever used, for the fallback values. The private
     * method accepts any Activity, and the constructor narrows the type to ActivityAutologin.
     * Because the settings are applied before the constructor returns, AppSettings holds the
     * resolved values as soon as construction finishes.
     */
    public RemoteConfigController(ActivityAutologin activity, FirebaseRemoteConfig remoteConfig) {
        setAppSettingsParameter(activity, remoteConfig);
    }

    /**
     * Every assignment block calls getString for its key at least twice: once for the emptiness
     * test and once for the value. The empty string stands for "not set":
     * FirebaseRemoteConfig.getString returns it when a key has neither an active remote value nor
     * an in-app default. A value of "" therefore always selects the resource, never an empty
     * setting.
     */
    private void setAppSettingsParameter(Activity activity, FirebaseRemoteConfig remoteConfig) {


        // getDeclaredFields includes private fields but returns them in no particular order, so
        // the log lines need not follow the declaration order below.
        Field[] fields = RemoteConfigController.class.getDeclaredFields();

        // The logged text is the raw remote string from before any parsing or fallback. A key that
        // later falls back, for example a map_provider of "abc", shows the remote text in the log,
        // not the resource value that ends up in AppSettings.
        for (Field field : fields) {
            try {

                // For a static field the object argument of get is ignored, so passing the Field
                // itself works. The read passes the access check without setAccessible because the
                // calling code is in the declaring class. toString on the String value returns the
                // key unchanged.
                String key = field.get(field).toString();

                // If a key has no value at all, the log shows nothing after the equals sign, as in
                // "HOST = ".
                String value = remoteConfig.getString(key);
                // Keys and tokens are not written to the log
                if (key.equals(MONRI_PAYMENT_MERCHANT_KEY) || key.equals(MONRI_PAYMENT_AUTHENTICITY_TOKEN)
                        || key.equals(GOOGLE_AUTOCOMPLETE_API_KEY)) {
                    // Only the local copy used for logging is replaced. The assignment pass later
                    // reads remoteConfig again, so AppSettings still receives the real key or
                    // token.
                    value = "***";
                }

                // Logged at warning level under the constant's name. For example, a remote
                // show_driver_id of "true" appears as "SHOW_DRIVER_ID = true".
                Log.w("RemoteConfigController", String.format("%s = %s", field.getName(), value));
            } catch (IllegalAccessException e) {
                // Only reflective access failures are caught here, and the loop then moves on to
                // the next field. Other exceptions from get or toString are not caught and would
                // abort the constructor before any setting is applied.
                e.printStackTrace();
            }
        }

        //Vehicle type conditions

        if (remoteConfig.getString(TYPE1_ENABLED).equals("")) {
            // Each fallback resource carries the same name as its key string, so adding a key
            // means adding a resource of the matching type with that name. Otherwise the reference
            // to R does not compile.
            AppSettings.setType1Enabled(activity.getResources().getString(R.string.type1_enabled));
        } else {
            // No parsing or validation happens for these string flags: a remote value of "yes" is
            // stored as "yes", and whitespace-only text counts as a real value because only ""
            // triggers the fallback.
            AppSettings.setType1Enabled(remoteConfig.getString(TYPE1_ENABLED));
        }
        if (remoteConfig.getString(TYPE2_ENABLED).equals("")) {
            AppSettings.setType2Enabled(activity.getResources().getString(R.string.type2_enabled));
        } else {
            AppSettings.setType2Enabled(remoteConfig.getString(TYPE2_ENABLED));
        }
        if (remoteConfig.getString(TYPE3_ENABLED).equals("")) {
            AppSettings.setType3Enabled(activity.getResources().getString(R.string.type3_enabled));
        } else {
            AppSettings.setType3Enabled(remoteConfig.getString(TYPE3_ENABLED));
        }
        if (remoteConfig.getString(TYPE4_ENABLED).equals("")) {
            AppSettings.setType4Enabled(activity.getResources().getString(R.string.type4_enabled));
        } else {
            AppSettings.setType4Enabled(remoteConfig.getString(TYPE4_ENABLED));
        }
        if (remoteConfig.getString(TYPE5_ENABLED).equals("")) {
            AppSettings.setType5Enabled(activity.getResources().getString(R.string.type5_enabled));
        } else {
            AppSettings.setType5Enabled(remoteConfig.getString(TYPE5_ENABLED));
        }
        if (remoteConfig.getString(TYPE6_ENABLED).equals("")) {
            AppSettings.setType6Enabled(activity.getResources().getString(R.string.type6_enabled));
        } else {
            AppSettings.setType6Enabled(remoteConfig.getString(TYPE6_ENABLED));
        }
        if (remoteConfig.getString(TYPE7_ENABLED).equals("")) {
            AppSettings.setType7Enabled(activity.getResources().getString(R.string.type7_enabled));
        } else {
            AppSettings.setType7Enabled(remoteConfig.getString(TYPE7_ENABLED));
        }
        if (remoteConfig.getString(TYPE8_ENABLED).equals("")) {
            AppSettings.setType8Enabled(activity.getResources().getString(R.string.type8_enabled));
        } else {
            AppSettings.setType8Enabled(remoteConfig.getString(TYPE8_ENABLED));
        }
        if (remoteConfig.getString(TYPE9_ENABLED).equals("")) {
            AppSettings.setType9Enabled(activity.getResources().getString(R.string.type9_enabled));
        } else {
            AppSettings.setType9Enabled(remoteConfig.getString(TYPE9_ENABLED));
        }
        if (remoteConfig.getString(TYPE10_ENABLED).equals("")) {
            AppSettings.setType10Enabled(activity.getResources().getString(R.string.type10_enabled));
        } else {
            AppSettings.setType10Enabled(remoteConfig.getString(TYPE10_ENABLED));
        }
        if (remoteConfig.getString(TYPE11_ENABLED).equals("")) {
            AppSettings.setType11Enabled(activity.getResources().getString(R.string.type11_enabled));
        } else {
            AppSettings.setType11Enabled(remoteConfig.getString(TYPE11_ENABLED));
        }
        if (remoteConfig.getString(TYPE12_ENABLED).equals("")) {
            AppSettings.setType12Enabled(activity.getResources().getString(R.string.type12_enabled));
        } else {
            AppSettings.setType12Enabled(remoteConfig.getString(TYPE12_ENABLED));
        }
        if (remoteConfig.getString(TYPE13_ENABLED).equals("")) {
            AppSettings.setType13Enabled(activity.getResources().getString(R.string.type13_enabled));
        } else {
            AppSettings.setType13Enabled(remoteConfig.getString(TYPE13_ENABLED));
        }
        if (remoteConfig.getString(TYPE14_ENABLED).equals("")) {
            AppSettings.setType14Enabled(activity.getResources().getString(R.string.type14_enabled));
        } else {
            AppSettings.setType14Enabled(remoteConfig.getString(TYPE14_ENABLED));
        }
        if (remoteConfig.getString(TYPE15_ENABLED).equals("")) {
            AppSettings.setType15Enabled(activity.getResources().getString(R.string.type15_enabled));
        } else {
            AppSettings.setType15Enabled(remoteConfig.getString(TYPE15_ENABLED));
        }
        if (remoteConfig.getString(TYPE16_ENABLED).equals("")) {
            AppSettings.setType16Enabled(activity.getResources().getString(R.string.type16_enabled));
        } else {
            AppSettings.setType16Enabled(remoteConfig.getString(TYPE16_ENABLED));
        }
        if (remoteConfig.getString(TYPE17_ENABLED).equals("")) {
            AppSettings.setType17Enabled(activity.getResources().getString(R.string.type17_enabled));
        } else {
            AppSettings.setType17Enabled(remoteConfig.getString(TYPE17_ENABLED));
        }
        if (remoteConfig.getString(TYPE18_ENABLED).equals("")) {
            AppSettings.setType18Enabled(activity.getResources().getString(R.string.type18_enabled));
        } else {
            AppSettings.setType18Enabled(remoteConfig.getString(TYPE18_ENABLED));
        }
        if (remoteConfig.getString(TYPE19_ENABLED).equals("")) {
            AppSettings.setType19Enabled(activity.getResources().getString(R.string.type19_enabled));
        } else {
            AppSettings.setType19Enabled(remoteConfig.getString(TYPE19_ENABLED));
        }
        // TYPE20 is the last numbered flag. The blocks are written out one by one rather than
        // looped over, so a TYPE21 would need its own field, resource and block.
        if (remoteConfig.getString(TYPE20_ENABLED).equals("")) {
            AppSettings.setType20Enabled(activity.getResources().getString(R.string.type20_enabled));
        } else {
            AppSettings.setType20Enabled(remoteConfig.getString(TYPE20_ENABLED));
        }
        // Vehicle-type flags use the same empty-check-then-fallback rule as the TYPE flags above,
        // with their own R.string entries.
        if (remoteConfig.getString(VEHICLE_TYPE1_ENABLED).equals("")) {
            AppSettings.setVehicleType1Enabled(activity.getResources().getString(R.string.vehicle_type1_enabled));
        } else {
            AppSettings.setVehicleType1Enabled(remoteConfig.getString(VEHICLE_TYPE1_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE2_ENABLED).equals("")) {
            AppSettings.setVehicleType2Enabled(activity.getResources().getString(R.string.vehicle_type2_enabled));
        } else {
            AppSettings.setVehicleType2Enabled(remoteConfig.getString(VEHICLE_TYPE2_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE3_ENABLED).equals("")) {
            AppSettings.setVehicleType3Enabled(activity.getResources().getString(R.string.vehicle_type3_enabled));
        } else {
            AppSettings.setVehicleType3Enabled(remoteConfig.getString(VEHICLE_TYPE3_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE4_ENABLED).equals("")) {
            AppSettings.setVehicleType4Enabled(activity.getResources().getString(R.string.vehicle_type4_enabled));
        } else {
            AppSettings.setVehicleType4Enabled(remoteConfig.getString(VEHICLE_TYPE4_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE5_ENABLED).equals("")) {
            AppSettings.setVehicleType5Enabled(activity.getResources().getString(R.string.vehicle_type5_enabled));
        } else {
            AppSettings.setVehicleType5Enabled(remoteConfig.getString(VEHICLE_TYPE5_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE6_ENABLED).equals("")) {
            AppSettings.setVehicleType6Enabled(activity.getResources().getString(R.string.vehicle_type6_enabled));
        } else {
            AppSettings.setVehicleType6Enabled(remoteConfig.getString(VEHICLE_TYPE6_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE7_ENABLED).equals("")) {
            AppSettings.setVehicleType7Enabled(activity.getResources().getString(R.string.vehicle_type7_enabled));
        } else {
            AppSettings.setVehicleType7Enabled(remoteConfig.getString(VEHICLE_TYPE7_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE8_ENABLED).equals("")) {
            AppSettings.setVehicleType8Enabled(activity.getResources().getString(R.string.vehicle_type8_enabled));
        } else {
            AppSettings.setVehicleType8Enabled(remoteConfig.getString(VEHICLE_TYPE8_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE9_ENABLED).equals("")) {
            AppSettings.setVehicleType9Enabled(activity.getResources().getString(R.string.vehicle_type9_enabled));
        } else {
            AppSettings.setVehicleType9Enabled(remoteConfig.getString(VEHICLE_TYPE9_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE10_ENABLED).equals("")) {
            AppSettings.setVehicleType10Enabled(activity.getResources().getString(R.string.vehicle_type10_enabled));
        } else {
            AppSettings.setVehicleType10Enabled(remoteConfig.getString(VEHICLE_TYPE10_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE11_ENABLED).equals("")) {
            AppSettings.setVehicleType11Enabled(activity.getResources().getString(R.string.vehicle_type11_enabled));
        } else {
            AppSettings.setVehicleType11Enabled(remoteConfig.getString(VEHICLE_TYPE11_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE12_ENABLED).equals("")) {
            AppSettings.setVehicleType12Enabled(activity.getResources().getString(R.string.vehicle_type12_enabled));
        } else {
            AppSettings.setVehicleType12Enabled(remoteConfig.getString(VEHICLE_TYPE12_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE13_ENABLED).equals("")) {
            AppSettings.setVehicleType13Enabled(activity.getResources().getString(R.string.vehicle_type13_enabled));
        } else {
            AppSettings.setVehicleType13Enabled(remoteConfig.getString(VEHICLE_TYPE13_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE14_ENABLED).equals("")) {
            AppSettings.setVehicleType14Enabled(activity.getResources().getString(R.string.vehicle_type14_enabled));
        } else {
            AppSettings.setVehicleType14Enabled(remoteConfig.getString(VEHICLE_TYPE14_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE15_ENABLED).equals("")) {
            AppSettings.setVehicleType15Enabled(activity.getResources().getString(R.string.vehicle_type15_enabled));
        } else {
            AppSettings.setVehicleType15Enabled(remoteConfig.getString(VEHICLE_TYPE15_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE16_ENABLED).equals("")) {
            AppSettings.setVehicleType16Enabled(activity.getResources().getString(R.string.vehicle_type16_enabled));
        } else {
            AppSettings.setVehicleType16Enabled(remoteConfig.getString(VEHICLE_TYPE16_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE17_ENABLED).equals("")) {
            AppSettings.setVehicleType17Enabled(activity.getResources().getString(R.string.vehicle_type17_enabled));
        } else {
            AppSettings.setVehicleType17Enabled(remoteConfig.getString(VEHICLE_TYPE17_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE18_ENABLED).equals("")) {
            AppSettings.setVehicleType18Enabled(activity.getResources().getString(R.string.vehicle_type18_enabled));
        } else {
            AppSettings.setVehicleType18Enabled(remoteConfig.getString(VEHICLE_TYPE18_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE19_ENABLED).equals("")) {
            AppSettings.setVehicleType19Enabled(activity.getResources().getString(R.string.vehicle_type19_enabled));
        } else {
            AppSettings.setVehicleType19Enabled(remoteConfig.getString(VEHICLE_TYPE19_ENABLED));
        }
        if (remoteConfig.getString(VEHICLE_TYPE20_ENABLED).equals("")) {
            AppSettings.setVehicleType20Enabled(activity.getResources().getString(R.string.vehicle_type20_enabled));
        } else {
            AppSettings.setVehicleType20Enabled(remoteConfig.getString(VEHICLE_TYPE20_ENABLED));
        }
        //Enables
        if (remoteConfig.getString(ENABLE_EKSTRA_MODE).equals("")) {
            // The emptiness test on booleans uses getString on purpose. A key with no value reads
            // as "" and takes the R.bool default, whereas getBoolean alone would return false and
            // hide the resource value.
            AppSettings.setEnableEkstraMode(activity.getResources().getBoolean(R.bool.enable_ekstra_mode));
        } else {
            // getBoolean interprets the remote text. A value it does not count as true, such as a
            // stray "enabled", is stored as false rather than falling back to the resource,
            // because it is non-empty.
            AppSettings.setEnableEkstraMode(remoteConfig.getBoolean(ENABLE_EKSTRA_MODE));
        }
        if (remoteConfig.getString(USE_ANDROID_SEARCH).equals("")) {
            AppSettings.setUseAndroidSearch(activity.getResources().getBoolean(R.bool.use_android_search));
        } else {
            AppSettings.setUseAndroidSearch(remoteConfig.getBoolean(USE_ANDROID_SEARCH));
        }
        if (remoteConfig.getString(EXCLUSIVELY_USE_GOOGLE_SEARCH).equals("")) {
            AppSettings.setExclusivelyUseGoogleSearch(activity.getResources().getBoolean(R.bool.exclusively_use_google_search));
        } else {
            AppSettings.setExclusivelyUseGoogleSearch(remoteConfig.getBoolean(EXCLUSIVELY_USE_GOOGLE_SEARCH));
        }
        if (remoteConfig.getString(SHOW_DRIVER_ID).equals("")) {
            AppSettings.setShowDriverId(activity.getResources().getBoolean(R.bool.show_driver_id));
        } else {
            AppSettings.setShowDriverId(remoteConfig.getBoolean(SHOW_DRIVER_ID));
        }
        if (remoteConfig.getString(ENABLE_CALL_CENTER_BUTTON).equals("")) {
            AppSettings.setEnableCallCenterButton(activity.getResources().getBoolean(R.bool.enable_call_center_button));
        } else {
            AppSettings.setEnableCallCenterButton(remoteConfig.getBoolean(ENABLE_CALL_CENTER_BUTTON));
        }
        if (remoteConfig.getString(ENABLE_ANONYMOUS_ORDERS).equals("")) {
            // Unlike its neighbours, this flag uses getString on both branches, so AppSettings
            // receives text rather than a boolean.
            AppSettings.setEnableAnonymousOrders(activity.getResources().getString(R.string.enable_anonymous_orders));
        } else {
            AppSettings.setEnableAnonymousOrders(remoteConfig.getString(ENABLE_ANONYMOUS_ORDERS));
        }
        if (remoteConfig.getString(SHOW_NUM_OF_PEOPLE_BOOKING).equals("")) {
            AppSettings.setShowNumOfPeopleBooking(activity.getResources().getBoolean(R.bool.show_num_of_people_booking));
        } else {
            AppSettings.setShowNumOfPeopleBooking(remoteConfig.getBoolean(SHOW_NUM_OF_PEOPLE_BOOKING));
        }
        // The kids-count flag is resolved separately from the people-count flag above, so every
        // combination of the two can be stored.
        if (remoteConfig.getString(SHOW_NUM_OF_KIDS_BOOKING).equals("")) {
            AppSettings.setShowNumOfKidsBooking(activity.getResources().getBoolean(R.bool.show_num_of_kids_booking));
        } else {
            AppSettings.setShowNumOfKidsBooking(remoteConfig.getBoolean(SHOW_NUM_OF_KIDS_BOOKING));
        }
        // USE_OLD_TAXI_INFO_DISPLAY and ENABLE_NEW_TAXI_INFO_DISPLAY are independent keys. Nothing
        // here prevents both from being true, or both false.
        if (remoteConfig.getString(USE_OLD_TAXI_INFO_DISPLAY).equals("")) {
            AppSettings.setUseOldTaxiInfoDisplay(activity.getResources().getBoolean(R.bool.use_old_taxi_info_display));
        } else {
            AppSettings.setUseOldTaxiInfoDisplay(remoteConfig.getBoolean(USE_OLD_TAXI_INFO_DISPLAY));
        }
        if (remoteConfig.getString(ENABLE_NEW_TAXI_INFO_DISPLAY).equals("")) {
            AppSettings.setEnableNewTaxiInfoDisplay(activity.getResources().getBoolean(R.bool.enable_new_taxi_info_display));
        } else {
            AppSettings.setEnableNewTaxiInfoDisplay(remoteConfig.getBoolean(ENABLE_NEW_TAXI_INFO_DISPLAY));
        }
        if (remoteConfig.getString(ENABLE_MORE_INFO_ABOUT_ESTIMATED_PRICE).equals("")) {
            AppSettings.setEnableMoreInfoAboutEstimatedPrice(activity.getResources().getBoolean(R.bool.enable_more_info_about_estimated_price));
        } else {
            AppSettings.setEnableMoreInfoAboutEstimatedPrice(remoteConfig.getBoolean(ENABLE_MORE_INFO_ABOUT_ESTIMATED_PRICE));
        }
        if (remoteConfig.getString(ENABLE_NEAREST_TAXI_TIME_DISPLAY).equals("")) {
            AppSettings.setEnableNearestTaxiTimeDisplay(activity.getResources().getBoolean(R.bool.enable_nearest_taxi_time_display));
        } else {
            AppSettings.setEnableNearestTaxiTimeDisplay(remoteConfig.getBoolean(ENABLE_NEAREST_TAXI_TIME_DISPLAY));
        }
        if (remoteConfig.getString(ENABLE_MESSAGING_AND_PUSH_NOTIFICATIONS).equals("")) {
            AppSettings.setEnableMessagingAndPushNotifications(activity.getResources().getBoolean(R.bool.enable_messaging_and_push_notifications));
        } else {
            AppSettings.setEnableMessagingAndPushNotifications(remoteConfig.getBoolean(ENABLE_MESSAGING_AND_PUSH_NOTIFICATIONS));
        }
        if (remoteConfig.getString(HIDE_AVAILABLE_TAXIS_DISPLAY).equals("")) {
            AppSettings.setHideAvailableTaxisDisplay(activity.getResources().getBoolean(R.bool.hide_available_taxis_display));
        } else {
            AppSettings.setHideAvailableTaxisDisplay(remoteConfig.getBoolean(HIDE_AVAILABLE_TAXIS_DISPLAY));
        }
        if (remoteConfig.getString(ENABLE_UNIT_DISPLAY).equals("")) {
            AppSettings.setEnableUnitDisplay(activity.getResources().getBoolean(R.bool.enable_unit_display));
        } else {
            AppSettings.setEnableUnitDisplay(remoteConfig.getBoolean(ENABLE_UNIT_DISPLAY));
        }
        if (remoteConfig.getString(ENABLE_UNIT_DISPLAY_FOR_UNREGISTERED_USERS).equals("")) {
            AppSettings.setEnableUnitDisplayForUnregisteredUsers(activity.getResources().getBoolean(R.bool.enable_unit_display_for_unregistered_users));
        } else {
            AppSettings.setEnableUnitDisplayForUnregisteredUsers(remoteConfig.getBoolean(ENABLE_UNIT_DISPLAY_FOR_UNREGISTERED_USERS));
        }
        if (remoteConfig.getString(DISPLAY_ONLY_NEAREST_N_VEHICLES).equals("")) {
            // This flag and the count from NEAREST_VEHICLE_DISPLAY_NUMBER are set separately, and
            // neither branch reads the other. The count is stored even when this flag resolves to
            // false.
            AppSettings.setEnableDisplayOnlyNearestNVehicles(activity.getResources().getBoolean(R.bool.display_only_nearest_n_vehicles));
        } else {
            AppSettings.setEnableDisplayOnlyNearestNVehicles(remoteConfig.getBoolean(DISPLAY_ONLY_NEAREST_N_VEHICLES));
        }
        if (remoteConfig.getString(MARKER_CLICKABLE).equals("")) {
            AppSettings.setEnableMarkerClickable(activity.getResources().getBoolean(R.bool.marker_clickable));
        } else {
            AppSettings.setEnableMarkerClickable(remoteConfig.getBoolean(MARKER_CLICKABLE));
        }
        if (remoteConfig.getString(ENABLE_ORDER_ON_SPECIFIC_UNIT).equals("")) {
            AppSettings.setEnable_order_on_specific_unit(activity.getResources().getBoolean(R.bool.enable_order_on_specific_unit));
        } else {
            AppSettings.setEnable_order_on_specific_unit(remoteConfig.getBoolean(ENABLE_ORDER_ON_SPECIFIC_UNIT));
        }
        if (remoteConfig.getString(ENABLE_RIJNDAEL_ENCRYPTION).equals("")) {
            // This flag is resolved like any other boolean. Its value does not change how the
            // remaining keys in this method are read or logged.
            AppSettings.setEnableRijndaelEncryption(activity.getResources().getBoolean(R.bool.enable_rijndael_encryption));
        } else {
            AppSettings.setEnableRijndaelEncryption(remoteConfig.getBoolean(ENABLE_RIJNDAEL_ENCRYPTION));
        }
        if (remoteConfig.getString(ENABLE_PREORDER).equals("")) {
            AppSettings.setEnablePreorders(activity.getResources().getBoolean(R.bool.enable_preorder));
        } else {
            AppSettings.setEnablePreorders(remoteConfig.getBoolean(ENABLE_PREORDER));
        }
        if (remoteConfig.getString(DESTINATION_OBLIGATORY).equals("")) {
            AppSettings.setEnableDestinationObligatory(activity.getResources().getBoolean(R.bool.destination_obligatory));
        } else {
            AppSettings.setEnableDestinationObligatory(remoteConfig.getBoolean(DESTINATION_OBLIGATORY));
        }
        if (remoteConfig.getString(TARIFF_CALCULATION_FLAT_DISTANCE).equals("")) {
            AppSettings.setEnableTariffCalculationFlatDistance(activity.getResources().getBoolean(R.bool.tariff_calculation_flat_distance));
        } else {
            AppSettings.setEnableTariffCalculationFlatDistance(remoteConfig.getBoolean(TARIFF_CALCULATION_FLAT_DISTANCE));
        }
        if (remoteConfig.getString(TARIFF_PRICE_NO_DECIMALS).equals("")) {
            AppSettings.setTariffPriceNoDecimals(activity.getResources().getBoolean(R.bool.tariff_price_no_decimals));
        } else {
            AppSettings.setTariffPriceNoDecimals(remoteConfig.getBoolean(TARIFF_PRICE_NO_DECIMALS));
        }
        if (remoteConfig.getString(ESTIMATED_PRICE_SHOWN_AFTER_RIDE).equals("")) {
            AppSettings.setEstimatedPriceShownAfterRide(activity.getResources().getBoolean(R.bool.estimated_price_shown_after_ride));
        } else {
            AppSettings.setEstimatedPriceShownAfterRide(remoteConfig.getBoolean(ESTIMATED_PRICE_SHOWN_AFTER_RIDE));
        }
        if (remoteConfig.getString(ENABLE_ZANDRA_TARIFF).equals("")) {
            AppSettings.setEnableZandraTariff(activity.getResources().getBoolean(R.bool.enable_zandra_tariff));
        } else {
            AppSettings.setEnableZandraTariff(remoteConfig.getBoolean(ENABLE_ZANDRA_TARIFF));
        }
        if (remoteConfig.getString(PRICE_CONFIRMATION_MANDATORY).equals("")) {
            AppSettings.setPriceConfirmationMandatory(activity.getResources().getBoolean(R.bool.price_confirmation_mandatory));
        } else {
            AppSettings.setPriceConfirmationMandatory(remoteConfig.getBoolean(PRICE_CONFIRMATION_MANDATORY));
        }
        if (remoteConfig.getString(ENABLE_MAP_ZOOM_CONTROLS).equals("")) {
            AppSettings.setEnableMapZoomControls(activity.getResources().getBoolean(R.bool.enable_map_zoom_controls));
        } else {
            AppSettings.setEnableMapZoomControls(remoteConfig.getBoolean(ENABLE_MAP_ZOOM_CONTROLS));
        }
        if (remoteConfig.getString(CALL_CENTER_INSTEAD_OF_DRIVER).equals("")) {
            AppSettings.setCallCenterInsteadOfDriver(activity.getResources().getBoolean(R.bool.call_center_instead_of_driver));
        } else {
            AppSettings.setCallCenterInsteadOfDriver(remoteConfig.getBoolean(CALL_CENTER_INSTEAD_OF_DRIVER));
        }
        // This pairs with NUMBER_OF_CUSTOMERS_FOR_NON_DEFAULT_TARIFF, which is resolved much later
        // in the Integers block. Each is stored on its own.
        if (remoteConfig.getString(RECALCULATE_TARIFF_ON_NUMBER_OF_CUSTOMERS_CHANGED).equals("")) {
            AppSettings.setRecalculateTariffOnNumberOfCustomersChanged(activity.getResources().getBoolean(R.bool.recalculate_tariff_on_number_of_customers_changed));
        } else {
            AppSettings.setRecalculateTariffOnNumberOfCustomersChanged(remoteConfig.getBoolean(RECALCULATE_TARIFF_ON_NUMBER_OF_CUSTOMERS_CHANGED));
        }
        // The selection flag and each per-method payment flag below, including the iPay universal
        // flag, are resolved regardless of the others' values. A method's settings are stored even
        // when that method is disabled.
        if (remoteConfig.getString(ENABLE_PAYMENT_TYPE_SELECTION).equals("")) {
            AppSettings.setEnablePaymentTypeSelection(activity.getResources().getBoolean(R.bool.enable_payment_type_selection));
        } else {
            AppSettings.setEnablePaymentTypeSelection(remoteConfig.getBoolean(ENABLE_PAYMENT_TYPE_SELECTION));
        }
        if (remoteConfig.getString(ENABLE_PAYMENT_TYPE_IPAY).equals("")) {
            AppSettings.setEnablePaymentTypeIPay(activity.getResources().getBoolean(R.bool.enable_payment_type_ipay));
        } else {
            AppSettings.setEnablePaymentTypeIPay(remoteConfig.getBoolean(ENABLE_PAYMENT_TYPE_IPAY));
        }
        if (remoteConfig.getString(IPAY_PAYMENT_TYPE_UNIVERSAL).equals("")) {
            AppSettings.setIpayPaymentTypeUniversal(activity.getResources().getBoolean(R.bool.ipay_payment_type_universal));
        } else {
            AppSettings.setIpayPaymentTypeUniversal(remoteConfig.getBoolean(IPAY_PAYMENT_TYPE_UNIVERSAL));
        }
        if (remoteConfig.getString(ENABLE_PAYMENT_TYPE_BLOK_TAXI).equals("")) {
            AppSettings.setEnablePaymentTypeBlokTaxi(activity.getResources().getBoolean(R.bool.enable_payment_type_blok_taxi));
        } else {
            AppSettings.setEnablePaymentTypeBlokTaxi(remoteConfig.getBoolean(ENABLE_PAYMENT_TYPE_BLOK_TAXI));
        }
        if (remoteConfig.getString(ENABLE_PAYMENT_TYPE_CARD_POS).equals("")) {
            AppSettings.setEnablePaymentTypeCardPos(activity.getResources().getBoolean(R.bool.enable_payment_type_card_pos));
        } else {
            AppSettings.setEnablePaymentTypeCardPos(remoteConfig.getBoolean(ENABLE_PAYMENT_TYPE_CARD_POS));
        }
        if (remoteConfig.getString(ENABLE_PAYMENT_TYPE_MONRI).equals("")) {
            AppSettings.setEnablePaymentTypeMonri(activity.getResources().getBoolean(R.bool.enable_payment_type_monri));
        } else {
            AppSettings.setEnablePaymentTypeMonri(remoteConfig.getBoolean(ENABLE_PAYMENT_TYPE_MONRI));
        }
        if (remoteConfig.getString(MONRI_PAYMENT_MERCHANT_KEY).equals("")) {
            // As with every key here, an empty remote value selects the resource. A remote config
            // can override the merchant key but cannot clear it to an empty setting.
            AppSettings.setMonriPaymentMerchantKey(activity.getResources().getString(R.string.monri_payment_merchant_key));
        } else {
            AppSettings.setMonriPaymentMerchantKey(remoteConfig.getString(MONRI_PAYMENT_MERCHANT_KEY));
        }
        if (remoteConfig.getString(MONRI_PAYMENT_AUTHENTICITY_TOKEN).equals("")) {
            AppSettings.setMonriPaymentAuthenticityToken(activity.getResources().getString(R.string.monri_payment_authenticity_token));
        } else {
            AppSettings.setMonriPaymentAuthenticityToken(remoteConfig.getString(MONRI_PAYMENT_AUTHENTICITY_TOKEN));
        }
        if (remoteConfig.getString(ENABLE_MONRI_PAYMENT_PROMO_LOGO).equals("")) {
            AppSettings.setEnablePaymentTypeMonriPromoLogo(activity.getResources().getBoolean(R.bool.enable_monri_payment_promo_logo));
        } else {
            AppSettings.setEnablePaymentTypeMonriPromoLogo(remoteConfig.getBoolean(ENABLE_MONRI_PAYMENT_PROMO_LOGO));
        }
        if (remoteConfig.getString(ENABLE_ADMIN_VEHICLE_SEARCH).equals("")) {
            AppSettings.setEnableAdminVehicleSearch(activity.getResources().getBoolean(R.bool.enable_admin_vehicle_search));
        } else {
            AppSettings.setEnableAdminVehicleSearch(remoteConfig.getBoolean(ENABLE_ADMIN_VEHICLE_SEARCH));
        }
        if (remoteConfig.getString(IPIFICATION_AUTHENTICATION_ENABLED).equals("")) {
            AppSettings.setIpificationAuthenticationEnabled(activity.getResources().getBoolean(R.bool.ipification_authentication_enabled));
        } else {
            AppSettings.setIpificationAuthenticationEnabled(remoteConfig.getBoolean(IPIFICATION_AUTHENTICATION_ENABLED));
        }
        if (remoteConfig.getString(MONRI_PAYMENT_ENABLE_ONLY_VISA).equals("")) {
            AppSettings.setMonriPaymentEnableOnlyVisaCards(activity.getResources().getBoolean(R.bool.monri_payment_enable_only_visa));
        } else {
            AppSettings.setMonriPaymentEnableOnlyVisaCards(remoteConfig.getBoolean(MONRI_PAYMENT_ENABLE_ONLY_VISA));
        }
        if (remoteConfig.getString(PAYMENT_TERMS_AND_CONDITIONS_ENABLED).equals("")) {
            AppSettings.setPaymentTermsAndConditionsEnabled(activity.getResources().getBoolean(R.bool.payment_terms_and_conditions_enabled));
        } else {
            AppSettings.setPaymentTermsAndConditionsEnabled(remoteConfig.getBoolean(PAYMENT_TERMS_AND_CONDITIONS_ENABLED));
        }
        // The HERE and Google search flags, together with USE_ANDROID_SEARCH and
        // EXCLUSIVELY_USE_GOOGLE_SEARCH from earlier, are each stored as resolved. No combination
        // is rejected here, so several search sources can all be true at once.
        if (remoteConfig.getString(HERE_SEARCH_ENABLE).equals("")) {
            AppSettings.setHereSearchEnable(activity.getResources().getBoolean(R.bool.here_search_enable));
        } else {
            AppSettings.setHereSearchEnable(remoteConfig.getBoolean(HERE_SEARCH_ENABLE));
        }
        if (remoteConfig.getString(GOOGLE_SEARCH_ENABLE).equals("")) {
            AppSettings.setGoogleSearchEnable(activity.getResources().getBoolean(R.bool.google_search_enable));
        } else {
            AppSettings.setGoogleSearchEnable(remoteConfig.getBoolean(GOOGLE_SEARCH_ENABLE));
        }
        if (remoteConfig.getString(USE_GOOGLE_SEARCH).equals("")) {
            AppSettings.setUseGoogleSearch(activity.getResources().getBoolean(R.bool.use_google_search));
        } else {
            AppSettings.setUseGoogleSearch(remoteConfig.getBoolean(USE_GOOGLE_SEARCH));
        }
        if (remoteConfig.getString(MORE_OPTION_CATEGORY).equals("")) {
            AppSettings.setMoreOptionCategory(activity.getResources().getBoolean(R.bool.more_option_category));
        } else {
            AppSettings.setMoreOptionCategory(remoteConfig.getBoolean(MORE_OPTION_CATEGORY));
        }
        // This flag is stored independently of the forty TYPE and VEHICLE_TYPE strings set at the
        // top, which are applied even when this flag ends up false.
        if (remoteConfig.getString(ENABLE_VEHICLE_TYPES).equals("")) {
            AppSettings.setEnableVehicleTypes(activity.getResources().getBoolean(R.bool.enable_vehicle_types));
        } else {
            AppSettings.setEnableVehicleTypes(remoteConfig.getBoolean(ENABLE_VEHICLE_TYPES));
        }
        if (remoteConfig.getString(VOUCHER_ENABLE).equals("")) {
            AppSettings.setVoucherEnable(activity.getResources().getBoolean(R.bool.voucher_enable));
        } else {
            AppSettings.setVoucherEnable(remoteConfig.getBoolean(VOUCHER_ENABLE));
        }
        if (remoteConfig.getString(VOUCHER_DELETE_ENABLE).equals("")) {
            AppSettings.setVoucherDeleteEnable(activity.getResources().getBoolean(R.bool.voucher_delete_enable));
        } else {
            AppSettings.setVoucherDeleteEnable(remoteConfig.getBoolean(VOUCHER_DELETE_ENABLE));
        }
        //Defaults
        if (remoteConfig.getString(CALL_CENTER_PHONE_NUMBER).equals("")) {
            // In the Defaults block only "" triggers the fallback. A phone number of " " is stored
            // as a real value.
            AppSettings.setCallCenterPhoneNumber(activity.getResources().getString(R.string.call_center_phone_number));
        } else {
            AppSettings.setCallCenterPhoneNumber(remoteConfig.getString(CALL_CENTER_PHONE_NUMBER));
        }
        if (remoteConfig.getString(DEFAULT_CURRENCY).equals("")) {
            AppSettings.setDefaultCurrency(activity.getResources().getString(R.string.default_currency));
        } else {
            AppSettings.setDefaultCurrency(remoteConfig.getString(DEFAULT_CURRENCY));
        }
        // Latitude is kept as a string, so a remote "45.81" is stored as "45.81". No numeric
        // parsing or range check happens here.
        if (remoteConfig.getString(DEFAULT_LAT).equals("")) {
            AppSettings.setDefaultLat(activity.getResources().getString(R.string.default_lat));
        } else {
            AppSettings.setDefaultLat(remoteConfig.getString(DEFAULT_LAT));
        }
        if (remoteConfig.getString(DEFAULT_LON).equals("")) {
            AppSettings.setDefaultLon(activity.getResources().getString(R.string.default_lon));
        } else {
            AppSettings.setDefaultLon(remoteConfig.getString(DEFAULT_LON));
        }
        // COVID_ENABLE is resolved as a boolean and COVID_LINK as a string in separate blocks, so
        // the link is stored even when the flag is false.
        if (remoteConfig.getString(COVID_ENABLE).equals("")) {
            AppSettings.setCovidEnable(activity.getResources().getBoolean(R.bool.covid_enable));
        } else {
            AppSettings.setCovidEnable(remoteConfig.getBoolean(COVID_ENABLE));
        }
        // Host values are stored verbatim, with no check of scheme, trailing slash or format.
        if (remoteConfig.getString(HOST).equals("")) {
            AppSettings.setHost(activity.getResources().getString(R.string.host));
        } else {
            AppSettings.setHost(remoteConfig.getString(HOST));
        }
        if (remoteConfig.getString(EKSTRA_WS_HOST).equals("")) {
            AppSettings.setEkstraWsHost(activity.getResources().getString(R.string.ekstra_ws_host));
        } else {
            AppSettings.setEkstraWsHost(remoteConfig.getString(EKSTRA_WS_HOST));
        }
        if (remoteConfig.getString(EKSTRA_INTERMEDIATE_WCF_HOST).equals("")) {
            AppSettings.setEkstraIntermediateWcfHost(activity.getResources().getString(R.string.ekstra_intermediate_wcf_host));
        } else {
            AppSettings.setEkstraIntermediateWcfHost(remoteConfig.getString(EKSTRA_INTERMEDIATE_WCF_HOST));
        }
        if (remoteConfig.getString(APP_NAME).equals("")) {
            // This fallback reads app_name through the R class of the com.firebase.ui.auth
            // package, unlike every other fallback in this method, which uses the app's own R.
            AppSettings.setAppName(activity.getResources().getString(com.firebase.ui.auth.R.string.app_name));
        } else {
            AppSettings.setAppName(remoteConfig.getString(APP_NAME));
        }
        // The locale is stored as text. A tag such as "hr-HR" is passed on without being checked
        // against the locales available on the device.
        if (remoteConfig.getString(VOICE_SEARCH_LOCALE).equals("")) {
            AppSettings.setVoiceSearchLocale(activity.getResources().getString(R.string.voice_search_locale));
        } else {
            AppSettings.setVoiceSearchLocale(remoteConfig.getString(VOICE_SEARCH_LOCALE));
        }
        if (remoteConfig.getString(GOOGLE_AUTOCOMPLETE_API_KEY).equals("")) {
            AppSettings.setGoogleMapsApiKey(activity.getResources().getString(R.string.google_autocomplete_api_key));
        } else {
            AppSettings.setGoogleMapsApiKey(remoteConfig.getString(GOOGLE_AUTOCOMPLETE_API_KEY));
        }
        if (remoteConfig.getString(COVID_LINK).equals("")) {
            AppSettings.setCovid_Link(activity.getResources().getString(R.string.covid_link));
        } else {
            AppSettings.setCovid_Link(remoteConfig.getString(COVID_LINK));
        }
        if (remoteConfig.getString(GET_STATUS_EXTENDED).equals("")) {
            AppSettings.setGetStatusExtended(activity.getResources().getBoolean(R.bool.get_status_extended));
        } else {
            AppSettings.setGetStatusExtended(remoteConfig.getBoolean(GET_STATUS_EXTENDED));
        }
        //Integers
        if (remoteConfig.getString(MAP_PROVIDER).equals("") || !checkInteger(remoteConfig.getString(MAP_PROVIDER))) {
            // The integer fallback is used when the remote text is empty or fails checkInteger.
            // "3" is accepted, while "-1", "3.0", " 3" and "+3" all fall back to
            // R.integer.map_provider.
            AppSettings.setMapProvider(activity.getResources().getInteger(R.integer.map_provider));
        } else {
            // parseInt only runs on a digit-only string, so it never sees a sign or a decimal
            // point, and leading zeros drop away ("007" becomes 7). A digit string above
            // 2147483647, such as "2147483648", still passes checkInteger. parseInt then throws
            // NumberFormatException, which nothing in the constructor catches.
            AppSettings.setMapProvider(Integer.parseInt(remoteConfig.getString(MAP_PROVIDER)));
        }
        // Zero passes checkInteger, so a remote "0" is stored as 0 and does not fall back. No
        // lower or upper bound is applied beyond excluding a sign.
        if (remoteConfig.getString(DISTANCE_MOVED_UPDATE_THRESHOLD).equals("") || !checkInteger(remoteConfig.getString(DISTANCE_MOVED_UPDATE_THRESHOLD))) {
            AppSettings.setDistanceMovedUpdateThreshold(activity.getResources().getInteger(R.integer.distance_moved_update_threshold));
        } else {
            AppSettings.setDistanceMovedUpdateThreshold(Integer.parseInt(remoteConfig.getString(DISTANCE_MOVED_UPDATE_THRESHOLD)));
        }
        // Integer keys are read three times each: for the empty test, for checkInteger and for
        // parseInt.
        if (remoteConfig.getString(LOCATION_UPDATE_ALLOW_REFRESH_TIME).equals("") || !checkInteger(remoteConfig.getString(LOCATION_UPDATE_ALLOW_REFRESH_TIME))) {
            AppSettings.setLocationUpdateAllowRefreshTime(activity.getResources().getInteger(R.integer.location_update_allow_refresh_time));
        } else {
            AppSettings.setLocationUpdateAllowRefreshTime(Integer.parseInt(remoteConfig.getString(LOCATION_UPDATE_ALLOW_REFRESH_TIME)));
        }
        if (remoteConfig.getString(NEAREST_VEHICLE_DISPLAY_NUMBER).equals("") || !checkInteger(remoteConfig.getString(NEAREST_VEHICLE_DISPLAY_NUMBER))) {
            AppSettings.setNearestVehicleDisplayNumber(activity.getResources().getInteger(R.integer.nearest_vehicle_display_number));
        } else {
            AppSettings.setNearestVehicleDisplayNumber(Integer.parseInt(remoteConfig.getString(NEAREST_VEHICLE_DISPLAY_NUMBER)));
        }
        if (remoteConfig.getString(NUMBER_OF_CUSTOMERS_FOR_NON_DEFAULT_TARIFF).equals("") || !checkInteger(remoteConfig.getString(NUMBER_OF_CUSTOMERS_FOR_NON_DEFAULT_TARIFF))) {
            AppSettings.setNumberOfCustomersForNonDefaultTariff(activity.getResources().getInteger(R.integer.number_of_customers_for_non_default_tariff));
        } else {
            AppSettings.setNumberOfCustomersForNonDefaultTariff(Integer.parseInt(remoteConfig.getString(NUMBER_OF_CUSTOMERS_FOR_NON_DEFAULT_TARIFF)));
        }
        //Hexa colors
        if (remoteConfig.getString(MAIN_COLOR).equals("") || !isValidHexaCode(remoteConfig.getString(MAIN_COLOR))) {
            // MAIN_COLOR is the one color key kept as text. When a value such as "#1a2b3c" passes
            // isValidHexaCode, it is stored as that same string, and its fallback comes from
            // R.string rather than R.color.
            AppSettings.setMainColor(activity.getResources().getString(R.string.main_color));
        } else {
            AppSettings.setMainColor(remoteConfig.getString(MAIN_COLOR));
        }
        if (remoteConfig.getString(MAIN_COLOR_COLOR).equals("") || !isValidHexaCode(remoteConfig.getString(MAIN_COLOR_COLOR))) {
            // Resources.getColor returns the resource as an ARGB int, the same form
            // Color.parseColor produces on the remote branch, so the setter receives one
            // representation either way.
            AppSettings.setMain_color_color(activity.getResources().getColor(R.color.main_color_color));
        } else {
            // Color.parseColor adds full alpha to a six-digit code: "#1A2B3C" becomes 0xFF1A2B3C.
            // Only strings that passed the six-digit pattern reach this call, so it does not see a
            // form it would reject.
            AppSettings.setMain_color_color(Color.parseColor(remoteConfig.getString(MAIN_COLOR_COLOR)));
        }
        if (remoteConfig.getString(MAIN_COLOR_DARK_COLOR).equals("") || !isValidHexaCode(remoteConfig.getString(MAIN_COLOR_DARK_COLOR))) {
            AppSettings.setMain_color_dark_color(activity.getResources().getColor(R.color.main_color_dark_color));
        } else {
            AppSettings.setMain_color_dark_color(Color.parseColor(remoteConfig.getString(MAIN_COLOR_DARK_COLOR)));
        }
        if (remoteConfig.getString(TEXTCOLOR).equals("") || !isValidHexaCode(remoteConfig.getString(TEXTCOLOR))) {
            AppSettings.setTextColor(activity.getResources().getColor(R.color.textColor));
        } else {
            AppSettings.setTextColor(Color.parseColor(remoteConfig.getString(TEXTCOLOR)));
        }
        if (remoteConfig.getString(BUTTON_ORDER_BACKGROUND_COLOR).equals("") || !isValidHexaCode(remoteConfig.getString(BUTTON_ORDER_BACKGROUND_COLOR))) {
            AppSettings.setButton_order_background_color(activity.getResources().getColor(R.color.button_order_background_color));
        } else {
            AppSettings.setButton_order_background_color(Color.parseColor(remoteConfig.getString(BUTTON_ORDER_BACKGROUND_COLOR)));
        }
        if (remoteConfig.getString(ICON_COLOR).equals("") || !isValidHexaCode(remoteConfig.getString(ICON_COLOR))) {
            AppSettings.setIcon_color(activity.getResources().getColor(R.color.icon_color));
        } else {
            AppSettings.setIcon_color(Color.parseColor(remoteConfig.getString(ICON_COLOR)));
        }
        // The two fade colors are separate keys and are not derived from the main colors. Changing
        // main_color_color remotely leaves the fade colors on their own remote or resource values.
        if (remoteConfig.getString(MAIN_COLOR_COLOR_FADE).equals("") || !isValidHexaCode(remoteConfig.getString(MAIN_COLOR_COLOR_FADE))) {
            AppSettings.setMain_color_color_fade(activity.getResources().getColor(R.color.main_color_color_fade));
        } else {
            AppSettings.setMain_color_color_fade(Color.parseColor(remoteConfig.getString(MAIN_COLOR_COLOR_FADE)));
        }
        if (remoteConfig.getString(MAIN_COLOR_DARK_COLOR_FADE).equals("") || !isValidHexaCode(remoteConfig.getString(MAIN_COLOR_DARK_COLOR_FADE))) {
            AppSettings.setMain_color_dark_color_fade(activity.getResources().getColor(R.color.main_color_dark_color_fade));
        } else {
            AppSettings.setMain_color_dark_color_fade(Color.parseColor(remoteConfig.getString(MAIN_COLOR_DARK_COLOR_FADE)));
        }
    }

    /**
     * Returns true only for one or more ASCII digits and nothing else, because String.matches
     * requires the whole string to match. For example, "12" gives true, while "" and "1 2" give
     * false. It is called only after the emptiness test has failed, so it runs at most five times
     * per construction.
     */
    private boolean checkInteger(String number) {
        return number.matches("[0-9]+") && number.length() > 0;
    }
    /**
     * Public and static, so it can be used without an instance. It returns false for null instead
     * of throwing; checkInteger, by contrast, would throw on null.
     */
    public static boolean isValidHexaCode(String str) {

        // The pattern accepts a '#' followed by exactly 6 hex digits, in either case, the form
        // Color.parseColor reads. A 3-digit short form or an 8-digit "#AARRGGBB" value with alpha
        // does not match, so those keys fall back to their resource color.
        Pattern pattern = Pattern.compile("^#[A-Fa-f0-9]{6}$");
        // Without this test, pattern.matcher(null) would throw NullPointerException.
        if (str == null)
            return false;
        Matcher matcher = pattern.matcher(str);
        // matches requires the whole input to fit the pattern. "#1A2B3C" gives true, while
        // "x#1A2B3C" and "#1A2B3C " give false.
        return matcher.matches();
    }
}
