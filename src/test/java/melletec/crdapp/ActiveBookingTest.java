/*
 * Walks a booking through its stages on the backend, using RideTestBase's book and advance to move
 * it forward. It checks that home opens the screen that matches each stage, and that each screen
 * shows and sends the right data. Maps are read through getMapAsync, and the phone's position is
 * faked through the shadow LocationManager. Values on screen are compared with the booking's
 * details fetched from the backend.
 */
package melletec.crdapp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.Gson;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.InTripActivity;
import melletec.crdapp.activity.RateDriverActivity;
import melletec.crdapp.activity.TrackDriverActivity;
import melletec.crdapp.model.TrackDriverModel;
import melletec.crdapp.util.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A booking under way: auto-redirect, tracking, in trip with SOS, rating. */
public class ActiveBookingTest extends RideTestBase {

    private static GoogleMap mapOf(AppCompatActivity activity) {
        // getMapAsync answers through a callback, so the map is caught in a one-element array that
        // the lambda can write, and the test waits until it is set.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    private static double far(LatLng a, LatLng b) {
        // A straight-line distance in degrees, used only to compare distances and never as
        // kilometres. For example, points 0.03 apart in latitude and 0.04 apart in longitude are
        // 0.05 apart.
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }

    private void moveThePhoneTo(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // A current time makes the fix recent. Idling the main looper then delivers it to the
        // app's location listeners before the next step.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeMapOpensTheScreenForTheBookingStatus() {
        String id = book();
        start(HomeActivity.class, home); // its prebooking call dispatches the ride: DRIVER_ARRIVING
        // bookingOf reads the booking id from the intent that home asked to start. This ties the
        // opened screen to this booking, not just to its type.
        assertEquals(id, bookingOf(asked(TrackDriverActivity.class)));
        advance(id, 3); // two reads to the pickup, one to start: TRIP_IN_PROGRESS
        start(HomeActivity.class, home);
        assertEquals(id, bookingOf(asked(InTripActivity.class)));
        advance(id, 2); // TRIP_COMPLETE, not rated
        start(HomeActivity.class, home);
        // Each later start of home, after the booking has moved on, must pick the next screen.
        assertEquals(id, bookingOf(asked(RateDriverActivity.class)));
    }

    @Test
    public void trackDriverShowsTheCarComingAndGoesOnToTheTrip() throws Exception {
        String id = book();
        start(HomeActivity.class, home);
        TrackDriverActivity track = startNext(TrackDriverActivity.class);
        // The booking's details from the backend give the driver and car values that the screen
        // must show.
        String booking = details(id);
        assertText(field(booking, "driver_name"), track, R.id.driver_name);
        assertText(field(booking, "driver_vehicle_model_name"), track, R.id.carModelName);
        assertText(field(booking, "driver_vehicle_registration_no"), track, R.id.carregno);
        click(track.findViewById(R.id.call_driver));
        assertEquals(field(booking, "driver_phone"), dialled());
        click(track.findViewById(R.id.callcenter));
        assertEquals(Config.CALL_CENTER_NUMBER, dialled());

        GoogleMap map = mapOf(track);
        waitFor("the pickup and the car", () -> map.getMarkers().size() == 2);
        // The test takes the first marker as the pickup and the second as the car.
        LatLng pickup = map.getMarkers().get(0).getPosition();
        Marker car = map.getMarkers().get(1);
        // a reply naming a car model that the app does not know is still shown
        track.onEventMainThread(new Gson().fromJson("{\"meta_data\":{\"status\":\"SUCCESS\"},\"response_object\":{"
                + "\"is_tracking_allowed\":true,\"booking_status\":\"DRIVER_ARRIVING\",\"car_model\":\"SUV\","
                + "\"current_lat\":" + car.getPosition().latitude + ",\"current_lng\":" + car.getPosition().longitude + ",\"eta\":\"4 mins\"}}", TrackDriverModel.class));
        // The ETA is drawn into the pickup marker from this view.
        Field markerView = TrackDriverActivity.class.getDeclaredField("markerView");
        // markerView is private, so reflection is used to reach the view the ETA is drawn into.
        markerView.setAccessible(true);
        TextView eta = ((View) markerView.get(track)).findViewById(R.id.num_text);
        // The ETA "4 mins" is shown with its two words on separate lines.
        assertEquals("4\nmins", eta.getText().toString());
        LatLng from = car.getPosition();
        // Waits until the car is less than half its starting distance from the pickup, so the car
        // has to really move on the map.
        waitFor("the car to come closer", () -> far(car.getPosition(), pickup) < far(from, pickup) / 2);
        // Once the car has moved, the ETA may be any number of minutes, singular or plural, or the
        // arrived text. The actual text is passed as the failure message.
        assertTrue(eta.getText().toString(), eta.getText().toString().matches("\\d+\nmins?|Driver\nhas\narrived"));

        InTripActivity trip = startNext(InTripActivity.class);
        // Moving on to the trip also finishes the tracking screen.
        assertTrue(track.isFinishing());
        assertText(field(booking, "driver_name"), trip, R.id.driver_name);
    }

    @Test
    public void inTripSendsTheSosFromThePhoneAndHandsOverToRating() throws Exception {
        String id = book();
        advance(id, 4); // TRIP_IN_PROGRESS
        start(HomeActivity.class, home);
        InTripActivity trip = startNext(InTripActivity.class);
        GoogleMap map = mapOf(trip);
        moveThePhoneTo(12.9950, 77.6100); // 2.6 km from the pickup, where the trip screen opened
        // The SOS is sent after the fix set just above, so the backend log must show that
        // position.
        click(trip.findViewById(R.id.sos));
        waitFor("the SOS dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dial_police) != null);
        // The backend logs where each SOS came from (a 0,0 position would be logged as the car's).
        assertTrue(Files.readAllLines(Paths.get("stubs/backend/target/backend.log")).stream()
                .anyMatch(line -> line.endsWith("SOS for " + id + " at 12.995,77.61")));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dial_police));
        assertEquals("100", dialled());

        // The trip screen's map shows a single marker, the car.
        waitFor("the car on the map", () -> map.getMarkers().size() == 1);
        assertFalse(map.getMarkers().get(0).getPosition().equals(new LatLng(LAT, LNG))); // it left the pickup
        RateDriverActivity rate = startNext(RateDriverActivity.class);
        assertTrue(trip.isFinishing());
        // The rating screen shows only the whole part of the amount; for example, "412.50" split
        // at the dot gives "412".
        assertEquals(field(details(id), "booking_amount").split("\\.")[0], text(rate, R.id.estimated_amount_value));
    }

    @Test
    public void rateDriverShowsTheInvoiceAndSavesTheRating() {
        String id = book();
        advance(id, 6); // TRIP_COMPLETE
        start(HomeActivity.class, home);
        RateDriverActivity rate = startNext(RateDriverActivity.class);
        String booking = details(id);
        assertEquals(field(booking, "booking_amount").split("\\.")[0], text(rate, R.id.estimated_amount_value));
        click(rate.findViewById(R.id.more));
        // Row 0 of the breakup is the total, so row 1 is the first detail row. Its label is the
        // text before '₹', so "Base fare₹50.00::First 2 km" gives "Base fare". That label must be
        // the first visible text once more is clicked.
        String[] rows = field(booking, "booking_invoice_breakup").split("\\|");
        assertEquals(rows[1].split("\u20b9")[0], visibleTexts(rate.findViewById(R.id.invoice_details_parent_layout)).get(0));

        ((RatingBar) rate.findViewById(R.id.rate)).setRating(2);
        click(rate.findViewById(R.id.submit));
        // A rating of 2 without a comment is refused with this toast, and the stored rating stays
        // -1.
        assertEquals("Let us know what went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", field(details(id), "booking_rating"));
        ((EditText) rate.findViewById(R.id.comment)).setText("The car was late");
        click(rate.findViewById(R.id.submit));
        // With a comment the same rating is accepted: the screen closes and the backend stores
        // "2".
        waitFor("the rating screen to close", rate::isFinishing);
        assertEquals("2", field(details(id), "booking_rating"));
    }
}
