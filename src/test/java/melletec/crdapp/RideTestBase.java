package melletec.crdapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.crdapp.activity.InTripActivity;
import melletec.crdapp.activity.RateDriverActivity;
import melletec.crdapp.activity.TrackDriverActivity;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fixture of the active-booking tests: a new user with one booking (made by a direct call to
 * booking/create, with the body the confirmation screen sends), the backend's progress reads, and
 * the screens started in a test closed once they finish and after the test (their timers stop and
 * they leave the bus). Each test's rides are then run to their end, so their drivers are free again.
 */
public abstract class RideTestBase extends AppTestBase {
    /** A drop near the pickup fix, inside the city. */
    private static final String DROP = "12.9756,77.6066";
    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    private final List<String> mBookings = new ArrayList<>();
    protected Intent home;

    @Before
    public void resetScreenFlags() {
        TrackDriverActivity.IsTrackDriverActivityActive = false;
        InTripActivity.IsInTripActivityActive = false;
        RateDriverActivity.IsRateDriverActiivtyActive = false;
        // Tracking polls every 200 ms instead of 9 s, so that a ride moves within a test's time.
        Config.TRACK_DRIVER_API_INTERVAL = 200;
    }

    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        for (ActivityController<?> controller : new ArrayList<>(mStarted)) {
            if (controller.get().isFinishing()) {
                close(controller);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mStarted.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void closeScreensAndRides() {
        for (ActivityController<?> controller : new ArrayList<>(mStarted)) {
            close(controller);
        }
        for (String id : mBookings) {
            String status = track(id);
            for (int i = 0; i < 8 && !status.matches("TRIP_COMPLETE|CANCELLED"); i++) {
                status = track(id);
            }
        }
        Config.TRACK_DRIVER_API_INTERVAL = 9000;
    }

    /** Ends a started screen as Android does once it finishes: its timers stop and it leaves the bus. */
    private void close(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        mStarted.remove(controller);
    }

    /** The id of the booking handed to a tracking, trip or rating screen. */
    protected static String bookingOf(Intent intent) {
        return ((ActiveBookingModel) intent.getParcelableExtra("active_booking_details")).getBookingId();
    }

    /** Signs a new user up (Home intent in {@link #home}) and books a point-to-point cash ride an hour ahead; returns its id. */
    protected String book() {
        return book("Ca");
    }

    /** The same with the given payment mode ("Ca" cash, "CC" card: the booking then awaits payment). */
    protected String book(String paymentMode) {
        home = signUp();
        String reply = http("POST", API + "booking/create?isCorp=false&userAuthToken=" + token(),
                "{\"confirmation_fields\":{\"pickup_location\":\"" + LAT + "," + LNG + "\",\"drop_location\":\"" + DROP
                        + "\",\"service_type\":\"POINT_TO_POINT\",\"vehicle_type\":\"ECONOMY\"},\"payment_mode\":\"" + paymentMode + "\","
                        + "\"pickup_time\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        String id = field(reply, "bookingId");
        mBookings.add(id);
        return id;
    }

    /** One progress read of the backend (as the tracking screens make); returns the booking status. */
    protected String track(String id) {
        return field(http("GET", API + "booking/" + id + "/track_driver?userAuthToken=" + token(), null), "booking_status");
    }

    /** Moves a ride on by that many steps (the backend moves it one step per tracking read). */
    protected void advance(String id, int reads) {
        for (int i = 0; i < reads; i++) {
            track(id);
        }
    }

    /** The booking as the backend has it now (JSON). */
    protected String details(String id) {
        return http("GET", API + "booking/" + id + "?userAuthToken=" + token(), null);
    }

    protected String token() {
        return SharedPreference.getInstance(app).getAuthToken();
    }

    /** The first value of a name in a JSON reply, as text. */
    protected static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\":(\"([^\"]*)\"|[^,}]*)").matcher(json);
        return !matcher.find() ? null : matcher.group(2) != null ? matcher.group(2) : matcher.group(1);
    }
}
