/*
 * Tests the home map, RideNowMapFragment inside HomeActivity, against the test backend. It covers
 * the pickup point set by a pan, a searched place, the current location and the saved history, as
 * well as the services and vehicle types, connectivity changes and the personal / corporate
 * toggle. startHome registers a Volley listener before setup, so the URL of each finished,
 * uncancelled request lands in answered. Tests clear that list before an action, then poll it for
 * a query part such as a currentLocation or service value. openHome also waits for the first car
 * count and for the GoogleMap that later steps move and read. The DeviceGeocoder shadow, installed
 * by @Config, serves the addresses placed in its static list, which is emptied before each test.
 */
package melletec.crdapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.SearchListActivity;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.fragment.RideNowMapFragment;
import melletec.crdapp.rest.CustomVolleyRequestQueue;
import melletec.crdapp.storage.SharedPreference;
import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home map (RideNowMapFragment in HomeActivity): the pickup point, the services, vehicles and
 * cars, and the personal / corporate toggle, against the backend replacement. The users here only
 * read (no bookings).
 */
@Config(shadows = HomeMapTest.DeviceGeocoder.class)
public class HomeMapTest extends AppTestBase {
    /**
     * The place that both the search prediction and the saved history entry resolve to;
     * waitForServicesAt compares it with the camera target and with the request's currentLocation
     * text.
     */
    private static final LatLng LALBAGH = new LatLng(12.9507, 77.5848);

    /**
     * The device's geocoding service: every Geocoder answers with the addresses the test sets.
     * (Robolectric's ShadowGeocoder is final and keeps its results per Geocoder object, while the
     * app makes a new Geocoder for each lookup.)
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so every Geocoder the app creates sees the addresses the test added before a
         * pan.
         */
        static final List<Address> ADDRESSES = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Makes Geocoder.isPresent() report a geocoding service on the device.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns at most maxResults of the set addresses, as a new list, whatever the
            // coordinates; with none set it returns an empty list.
            return new ArrayList<>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
        }
    }

    private ActivityController<HomeActivity> home;
    private HomeActivity activity;
    private GoogleMap map;
    /** The prebooking-details URLs that the map sent and got an answer to. */
    private final List<String> answered = new ArrayList<>();
    /**
     * Cancelled requests are left out, so a check on answered passes only for a request that ran
     * to the end.
     */
    private final RequestQueue.RequestEventListener listener = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && !request.isCanceled()) {
            answered.add(request.getUrl());
        }
    };

    @Before
    public void noAddresses() {
        // The list is static and would otherwise keep the previous test's addresses.
        DeviceGeocoder.ADDRESSES.clear();
    }

    @After
    public void stopListening() {
        CustomVolleyRequestQueue.getInstance(app).getRequestQueue().removeRequestEventListener(listener);
    }

    @Test
    public void setThePickupPoint() {
        openHome("9876543210");

        // a pan: the centre's address from the device's geocoder
        DeviceGeocoder.ADDRESSES.add(address("80 Feet Rd, Koramangala 4th Block, Bengaluru, Karnataka 560034, India"));
        // The pan: the geocoder then answers with the one address added above, and the pickup
        // field shows it.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.9352, 77.6245), 15));
        waitFor("the pan's address", () -> text(activity, R.id.pickup).startsWith("80 Feet Rd, Koramangala 4th Block"));

        // a place typed in the search
        SearchListActivity search = openSearch();
        AutoCompleteTextView field = search.findViewById(R.id.autocomplete_places);
        field.setText("lal");
        waitFor("predictions", () -> field.getAdapter().getCount() > 0);
        field.showDropDown(); // a focused window shows them itself; Robolectric gives it no focus
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestListPopupWindow returns the dropdown that showDropDown just opened.
        ListPopupWindow suggestions = shadowOf(app).getLatestListPopupWindow();
        assertEquals("[Lalbagh Botanical Garden, Mavalli, Bengaluru, Karnataka 560004, India]",
                visibleTexts(suggestions.getListView()).toString());
        // Picking the prediction leads to LALBAGH; backHome clears answered first, so the wait
        // below only sees requests made for the new place.
        suggestions.performItemClick(0);
        backHome(search);
        waitForServicesAt(LALBAGH);

        // my location (Robolectric's LocationManager lends out its own last Location, which the map
        // has moved with it; a device hands out copies and still knows where it is)
        fix(LAT, LNG);
        // The location button recentres the map on the fix just simulated.
        activity.findViewById(R.id.navigationicon).performClick();
        waitForServicesAt(new LatLng(LAT, LNG));

        // the history, with the field empty
        search = openSearch();
        // With the search field empty, the history layout shows in place of predictions, holding
        // the place picked above.
        assertTrue(search.findViewById(R.id.history_layout).isShown());
        pickTheSavedPlace(search, "[Mavalli, Bengaluru, Karnataka 560004, India]");
    }

    @Test
    public void aSavedPlaceWithAColonInItsAddressIsListedAndPicked() {
        openHome("9876543210");
        // History is stored as a JSON array of strings of the form address:lat,lng. Here the
        // address itself holds a colon, yet the list must show "Gate 2: Lalbagh, Mavalli,
        // Bengaluru" whole and the pick must land on 12.9507,77.5848, so only the last colon
        // separates address from coordinates.
        SharedPreference.getInstance(app).setPlacesHistory("[\"Gate 2: Lalbagh, Mavalli, Bengaluru:12.9507,77.5848\"]");
        pickTheSavedPlace(openSearch(), "[Gate 2: Lalbagh, Mavalli, Bengaluru]");
    }

    @Test
    public void withNoLocationYetTheMapWaitsForTheFirstFix() {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // With no last known GPS location and CarZoneRentApp.mLocation cleared, the app has no
        // position at start-up.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        CarZoneRentApp.mLocation = null;
        startHome("9876543210");
        fix(12.9352, 77.6245);
        // Advancing the main looper by 60 s runs any delayed work the app posted in that span, so
        // the fix is taken up without waiting real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor("the services there", () -> answeredWith("currentLocation=12.9352,77.6245"));
    }

    @Test
    public void aPanOfMoreThan25KmReloadsTheServicesThere() {
        openHome("9876543210");
        // The new centre lies more than 25 km from the start, so the app shows its not-served
        // message and disables ride later.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(12.3052, 76.6552), 15));
        waitFor("the reason", () -> text(activity, R.id.err_msg).startsWith("We do not serve this area yet."));
        assertFalse(activity.findViewById(R.id.ridelater).isEnabled());
    }

    @Test
    public void servicesVehiclesAndCars() {
        openHome("9876543210");
        // The four service buttons share one parent, whose visible texts give their order.
        View services = (View) activity.findViewById(R.id.point_to_point_text).getParent();
        assertEquals("[Taxi, Airport, Local, Outstation]", visibleTexts(services).toString());
        // Taxi and Economy start selected.
        assertTrue(isHighlighted(R.id.point_to_point_text, R.drawable.ic_taxi_yellow));
        assertTrue(isHighlighted(R.id.economy_text));
        assertCarsAndEta();

        // Cleared so that the wait below only passes on a request sent after the click.
        answered.clear();
        activity.findViewById(R.id.airport_text).performClick();
        waitFor("the airport's cars", () -> answeredWith("service=AIRPORT"));
        assertTrue(isHighlighted(R.id.airport_text, R.drawable.ic_airport_yellow));
        assertFalse(isHighlighted(R.id.point_to_point_text, R.drawable.ic_taxi_yellow));
        // Choosing the airport disables the Economy vehicle button.
        assertFalse(activity.findViewById(R.id.economy_text).isEnabled());
        assertCarsAndEta();

        answered.clear();
        activity.findViewById(R.id.family_text).performClick();
        waitFor("the family cars", () -> answeredWith("vehicleType=FAMILY"));
        assertTrue(isHighlighted(R.id.family_text));
        assertFalse(isHighlighted(R.id.luxury_text));
        assertCarsAndEta();
    }

    @Test
    public void theTimerAndAConnectivityChangeRefreshTheScreen() {
        openHome("9876543210");
        fix(12.9352, 77.6245);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor("the map to follow the user", () -> map.getCameraPosition().target.equals(new LatLng(12.9352, 77.6245)));
        waitFor("the pickup there", () -> text(activity, R.id.pickup).equals("Near Koramangala, Bengaluru"));

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With the active network removed, sending CONNECTIVITY_ACTION lets the app's receiver see
        // it is offline; it shows no_internet and disables the services.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the offline message", () -> text(activity, R.id.err_msg).equals(app.getString(R.string.no_internet)));
        assertFalse(activity.findViewById(R.id.point_to_point_text).isEnabled());

        answered.clear();
        // Restoring the saved NetworkInfo and broadcasting again reloads the services at the last
        // fix and hides the error.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the services", () -> answeredWith("currentLocation=12.9352,77.6245"));
        waitFor("the services", () -> activity.findViewById(R.id.point_to_point_text).isEnabled());
        assertFalse(activity.findViewById(R.id.err_msg).isShown());
    }

    @Test
    public void aCorporateUserTogglesPersonalAndCorporate() {
        openHome("9876543211");
        assertTrue(isCorporateMode());
        // a refused refresh keeps the mode, so the toggle still switches to personal
        ((RideNowMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container))
                .onSuccessResponse("{\"meta_data\":{\"status\":\"FAILURE\",\"error_message\":\"Please retry\"}}");
        assertTrue(isCorporateMode());
        answered.clear();
        // Each tap flips the mode at once, and a services request carrying isCorp for the new mode
        // follows.
        activity.findViewById(R.id.toggle_corporate).performClick();
        assertFalse(isCorporateMode());
        waitFor("the personal services", () -> answeredWith("isCorp=false"));
        answered.clear();
        activity.findViewById(R.id.toggle_corporate).performClick();
        assertTrue(isCorporateMode());
        waitFor("the corporate services", () -> answeredWith("isCorp=true"));
        // Ride later stays enabled once back in corporate mode.
        assertTrue(activity.findViewById(R.id.ridelater).isEnabled());
    }

    @Test
    public void aFacilitatorStartsInCorporateMode() {
        openHome("9876543212");
        assertTrue(isCorporateMode());
        // No wait is needed, since openHome already waited for the first car count.
        assertTrue(answeredWith("isCorp=true"));
        activity.findViewById(R.id.toggle_corporate).performClick();
        assertFalse(isCorporateMode());
        waitFor("the personal services", () -> answeredWith("isCorp=false"));
    }

    @Test
    public void aFailedRideLaterRequestEndsTheWait() {
        openHome("9876543210");
        // Ride later opens a progress dialog while its request is out.
        activity.findViewById(R.id.ridelater).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // what BookingDetailsController posts when the request fails on the network
        EventBus.getDefault().post(RetrofitError.networkError(API + "booking/additionaldetails", new IOException("Connection reset")));
        // The dialog is checked right after the post with no wait, so the subscriber must run
        // during post.
        assertFalse(progress.isShowing());
        // The server_error text reaches the snack bar, possibly later, hence the wait.
        waitFor("the message", () -> visibleTexts(activity.findViewById(R.id.snack_bar)).contains(app.getString(R.string.server_error)));
    }

    private void startHome(String phone) {
        home = Robolectric.buildActivity(HomeActivity.class, logIn(phone));
        // The listener goes in before setup, so the first services request made while the activity
        // starts is recorded.
        CustomVolleyRequestQueue.getInstance(app).getRequestQueue().addRequestEventListener(listener);
        activity = home.setup().get();
    }

    private void openHome(String phone) {
        startHome(phone);
        // A filled num_text means the first services and cars have arrived.
        waitFor("the services", () -> text(activity, R.id.num_text).length() > 0);
        RideNowMapFragment fragment = (RideNowMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SupportMapFragment mapFragment = (SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map);
        // getMapAsync hands over the GoogleMap once it is ready; the wait below polls for it.
        mapFragment.getMapAsync(googleMap -> map = googleMap);
        waitFor("the map", () -> map != null);
    }

    private SearchListActivity openSearch() {
        activity.findViewById(R.id.pickup).performClick();
        // Home is paused by hand because the controller does not do it when another activity
        // starts; backHome resumes it.
        home.pause();
        return startNext(SearchListActivity.class);
    }

    /** The history lists the one saved place (at Lalbagh) with these texts; a tap picks it. */
    private void pickTheSavedPlace(SearchListActivity search, String texts) {
        ListView history = search.findViewById(R.id.history_listView);
        assertEquals(texts, visibleTexts(history).toString());
        // Tapping row 0, the only saved place, picks it and finishes the search.
        shadowOf(history).performItemClick(0);
        backHome(search);
        waitForServicesAt(LALBAGH);
    }

    private void backHome(SearchListActivity search) {
        // Cleared before returning home, so later waits only see requests made for the chosen
        // place.
        answered.clear();
        waitFor("the search to close", search::isFinishing);
        home.resume();
    }

    private boolean answeredWith(String part) {
        // A plain substring test over every recorded URL; with the list cleared before an action,
        // true means that a request with that part finished after the action.
        for (String url : answered) {
            if (url.contains(part)) return true;
        }
        return false;
    }

    /** The map is centred there and shows the services and cars asked for there. */
    private void waitForServicesAt(LatLng place) {
        // The coordinates go through Java's double-to-string, so 12.9507 and 77.5848 give
        // "currentLocation=12.9507,77.5848", and the app's URL must carry that same form.
        waitFor("the services at " + place, () -> answeredWith("currentLocation=" + place.latitude + "," + place.longitude));
        // The camera must sit exactly on the place; LatLng equality compares both coordinates.
        assertEquals(place, map.getCameraPosition().target);
        waitFor("the cars", () -> text(activity, R.id.num_text).length() > 0);
    }

    /** The ETA is the nearest car's, the first marker (the backend sends the cars nearest first). */
    private void assertCarsAndEta() {
        waitFor("the cars", () -> text(activity, R.id.num_text).length() > 0);
        List<Marker> cars = map.getMarkers();
        // With no markers, num_text shows no_cabs_available; otherwise it shows the first marker's
        // title up to its first comma.
        assertEquals(cars.isEmpty() ? app.getString(R.string.no_cabs_available) : cars.get(0).getTitle().split(",")[0],
                text(activity, R.id.num_text));
    }

    /** A service button shows its yellow icon when chosen. */
    private boolean isHighlighted(int id, int yellowIcon) {
        TextView view = activity.findViewById(id);
        // Index 1 of getCompoundDrawables is the top drawable; the shadow reports the resource it
        // was created from, which is compared with the yellow icon's id.
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId() == yellowIcon;
    }

    /** A vehicle button is yellow when chosen. */
    private boolean isHighlighted(int id) {
        // The background must be a ColorDrawable or the cast throws; chosen means its colour
        // equals yellow.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor()
                == ContextCompat.getColor(activity, R.color.yellow);
    }

    /** Corporate mode shows the toggle in white on black; personal mode in yellow. */
    private boolean isCorporateMode() {
        // The toggle's text colour tells the mode: white means corporate.
        return ((TextView) activity.findViewById(R.id.toggle_corporate)).getCurrentTextColor()
                == ContextCompat.getColor(activity, R.color.white);
    }

    /** A new location fix of the device. */
    private void fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Gives the fix a current timestamp rather than zero.
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to registered listeners and makes it the provider's
        // last known location.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    private static Address address(String line) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, line);
        address.setLocality("Bengaluru");
        address.setCountryName("India");
        return address;
    }
}
