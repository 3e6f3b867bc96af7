/*
 * Wraps the Firebase Analytics client behind one shared object whose methods each log a fixed
 * event name, some with a small parameter bundle. getInstance lazily creates the underlying client
 * from the application context and returns the static instance. Every track method funnels into
 * the two-argument logEvent, which writes a debug log line, remembers the event name and forwards
 * both to Firebase. The remembered name is shared across all calls and is used to drop a home
 * event that directly repeats the previous event.
 */
package co.solterio.analytics;

import android.os.Bundle;
import android.util.Log;

import co.solterio.SolterioApplication;
import co.solterio.analytics.events.GlobalErrorEvent;

public class FirebaseAnalytics {

    /**
     * Created eagerly but without a Firebase client. Any track method called through this field,
     * or on a new object, before getInstance has run reaches logEvent with a null client.
     */
    public static FirebaseAnalytics instance = new FirebaseAnalytics();

    public FirebaseAnalytics() {

    }

    public static FirebaseAnalytics getInstance() {
        // The client is created only on the first call, using the application context, so later
        // calls reuse it.
        if (instance.mFirebaseAnalytics == null) {
            instance.mFirebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(SolterioApplication.getContext());
        }

        return instance;
    }

    private com.google.firebase.analytics.FirebaseAnalytics mFirebaseAnalytics;

    /**
     * These strings go to Firebase unchanged as event names, so editing a value changes what is
     * reported. The last few use CamelCase rather than snake_case.
     */
    private final String VERIFY_PHONE = "verify_phone";
    private final String SIGNUP = "signup";
    private final String SETTINGS = "settings";
    private final String SEARCH = "search";
    private final String RECEIPT = "receipt";
    private final String PROMO_MENU_ADDED = "promo_menu_added";
    private final String PROMO_LIVEFEED_ADDED = "promo_livefeed_added";
    private final String PROMO_MENU = "promo_menu";
    private final String PROMO_LIVEFEED = "promo_livefeed";
    private final String PHONE_NUMBER = "phone_number";
    private final String PAYMENTS = "payments";
    private final String OVERDUE = "overdue";
    private final String NOT_IN_SOLTERIO_CITY = "not_in_solterio_city";
    private final String NEARBY_PLACES_MAP = "nearby_places_map";
    private final String NEARBY_PLACES = "nearby_places";
    private final String MENU = "menu";
    private final String LOGIN = "login";
    private final String LOG_OUT = "log_out";
    private final String LOCATION = "location";
    private final String LIVEFEED_WITH_ITEMS = "livefeed_with_items";
    private final String LIVEFEED_TIP_CUSTOM = "livefeed_tip_custom";
    private final String LIVEFEED_TIP = "livefeed_tip";
    private final String LIVEFEED_NO_ITEMS = "livefeed_no_items";
    private final String HOME_SCROLL_BOTTOM = "home_scroll_bottom";
    private final String HOME = "home";
    private final String HISTORY_SINGLE = "history_single";
    private final String HISTORY_HOME = "history_home";
    private final String HELP_USE = "help_use";
    private final String HELP_PAYMENTS = "help_payments";
    private final String HELP_MENU_LAST_CHECKOUT = "help_menu_last_checkout";
    private final String HELP_MENU_CHECKOUTS = "help_menu_checkouts";
    private final String HELP_MENU = "help_menu";
    private final String HELP_ACCOUNT = "help_account";
    private final String EVENT = "event";
    private final String CHOOSE_CITY = "choose_city";
    private final String ADD_PAYMENT_DIALOG = "add_payment_dialog";
    private final String ADD_PAYMENT = "add_payment";
    private final String LOCATION_DISABLED_POPUP = "LocationDisabledPopup";
    private final String LOCATION_DISABLED_HOME = "LocationDisabledHome";
    private final String ERROR_SCREEN = "ErrorScreen";
    private final String BRAINTREE_DEVICE_DATA_VALID = "braintree_device_data_valid";
    private final String BRAINTREE_DEVICE_DATA_INVALID = "braintree_device_data_invalid";
    private final String BRAINTREE_DEVICE_DATA_NULL = "braintree_device_data_null";
    // name of the last logged event, used to skip an immediately repeated home event
    private String lastTrackedEvent = null;

    /**
     * Passes a null bundle, so the event is sent without parameters.
     */
    private void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void trackAddPayment() {
        logEvent(ADD_PAYMENT);
    }

    public void trackAddPaymentDialog() {
        logEvent(ADD_PAYMENT_DIALOG);
    }

    public void trackChooseCity() {
        logEvent(CHOOSE_CITY);
    }

    public void trackDeviceDataInvalid() {
        logEvent(BRAINTREE_DEVICE_DATA_INVALID);
    }

    public void trackDeviceDataNull() {
        logEvent(BRAINTREE_DEVICE_DATA_NULL);
    }

    public void trackDeviceDataValid() {
        logEvent(BRAINTREE_DEVICE_DATA_VALID);
    }

    /**
     * Reason is added only when non-null, and Code only when it is not -1, so -1 means no code.
     * For example, a null reason with code 404 gives a bundle holding just Code=404, and a null
     * reason with code -1 sends an empty bundle.
     */
    public void trackErrorScreen(GlobalErrorEvent event) {
        Bundle bundle = new Bundle();
        if (event.getReason() != null)
            bundle.putString("Reason", event.getReason());

        if (event.getCode() != -1)
            bundle.putInt("Code", event.getCode());

        logEvent(ERROR_SCREEN, bundle);
    }

    public void trackEvent() {
        logEvent(EVENT);
    }

    public void trackHelpAccount() {
        logEvent(HELP_ACCOUNT);
    }

    public void trackHelpMenu() {
        logEvent(HELP_MENU);
    }

    public void trackHelpMenuCheckouts() {
        logEvent(HELP_MENU_CHECKOUTS);
    }

    public void trackHelpMenuLastCheckout() {
        logEvent(HELP_MENU_LAST_CHECKOUT);
    }

    public void trackHelpPayments() {
        logEvent(HELP_PAYMENTS);
    }

    public void trackHelpUse() {
        logEvent(HELP_USE);
    }

    public void trackHistoryHome() {
        logEvent(HISTORY_HOME);
    }

    public void trackHistorySingle() {
        logEvent(HISTORY_SINGLE);
    }

    /**
     * Two trackHome calls in a row log once. The sequence trackHome, trackMenu, trackHome logs all
     * three, because the menu event replaces the remembered name.
     */
    public void trackHome() {
        logEvent(HOME);
    }

    public void trackHomeScrollBottom() {
        logEvent(HOME_SCROLL_BOTTOM);
    }

    public void trackLivefeedNoItems() {
        logEvent(LIVEFEED_NO_ITEMS);
    }

    /**
     * The tip is sent as an int under the key tip_value.
     */
    public void trackLivefeedTip(int tipValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("tip_value", tipValue);
        logEvent(LIVEFEED_TIP, bundle);
    }

    public void trackLivefeedTipCustom() {
        logEvent(LIVEFEED_TIP_CUSTOM);
    }

    public void trackLivefeedWithItems() {
        logEvent(LIVEFEED_WITH_ITEMS);
    }

    public void trackLocation() {
        logEvent(LOCATION);
    }

    /**
     * The Action value is fixed here, unlike the popup variant, which takes it from the enum.
     */
    public void trackLocationDisabledHome() {
        Bundle bundle = new Bundle();
        bundle.putString("Action", "TappedToEnable");
        logEvent(LOCATION_DISABLED_HOME, bundle);
    }

    public void trackLocationDisabledPopup(LocationDisabledAction action) {
        Bundle bundle = new Bundle();
        // The enum constant's name becomes the value, so it is "TurnOn" or "NotNow". A null action
        // throws NullPointerException here.
        bundle.putString("Action", action.name());
        logEvent(LOCATION_DISABLED_POPUP, bundle);
    }

    public void trackLogOut() {
        logEvent(LOG_OUT);
    }

    public void trackLogin() {
        logEvent(LOGIN);
    }

    public void trackMenu() {
        logEvent(MENU);
    }

    public void trackNearbyPlaces() {
        logEvent(NEARBY_PLACES);
    }

    public void trackNearbyPlacesMap() {
        logEvent(NEARBY_PLACES_MAP);
    }

    public void trackNotInSolterioCity() {
        logEvent(NOT_IN_SOLTERIO_CITY);
    }

    public void trackOverdue() {
        logEvent(OVERDUE);
    }

    public void trackPayments() {
        logEvent(PAYMENTS);
    }

    public void trackPhoneNumber() {
        logEvent(PHONE_NUMBER);
    }

    public void trackPromoLivefeed() {
        logEvent(PROMO_LIVEFEED);
    }

    public void trackPromoLivefeedAdded() {
        logEvent(PROMO_LIVEFEED_ADDED);
    }

    public void trackPromoMenu() {
        logEvent(PROMO_MENU);
    }

    public void trackPromoMenuAdded() {
        logEvent(PROMO_MENU_ADDED);
    }

    public void trackReceipt() {
        logEvent(RECEIPT);
    }

    public void trackSearch() {
        logEvent(SEARCH);
    }

    public void trackSettings() {
        logEvent(SETTINGS);
    }

    public void trackSignup() {
        logEvent(SIGNUP);
    }

    public void trackVerifyPhone() {
        logEvent(VERIFY_PHONE);
    }

    /**
     * eventName must be non-null, because equals is called on it. The skip compares names only and
     * ignores the bundle, so a repeated home event is dropped even if its parameters differ.
     */
    private void logEvent(String eventName, Bundle bundle) {
        // a home event directly following another home event is skipped
        if (eventName.equals(lastTrackedEvent) && eventName.equals(HOME))
            return;

        Log.d("EVENT", eventName);
        // Updated for every event that passes the check, so any other event logged between two
        // home events lets the second one through.
        lastTrackedEvent = eventName;
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * The constant names are sent verbatim as the popup's Action value, so renaming one changes
     * the reported data.
     */
    public enum LocationDisabledAction {
        TurnOn,
        NotNow
    }


}
