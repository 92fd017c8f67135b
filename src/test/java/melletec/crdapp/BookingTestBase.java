package melletec.crdapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import melletec.crdapp.activity.BookingConfirmationActivity;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.storage.SharedPreference;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The booking path from the home map: Home kept as Android keeps it (paused while a screen it
 * started is on top, then given that screen's result), the ride-later popup and the confirmation
 * screen. Bookings that a test made are cancelled afterwards, so their drivers are free again on
 * the shared backend.
 */
abstract class BookingTestBase extends AppTestBase {
    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;
    protected final List<String> bookings = new ArrayList<>();

    @After
    public void cancelBookings() {
        for (String id : bookings) {
            http("POST", API + "booking/" + id + "/cancel?userAuthToken=" + SharedPreference.getInstance(app).getAuthToken(),
                    "{\"cancel_reason\":\"Test over\"}");
        }
    }

    /** Opens Home with the intent that login or sign-up asked for, once its services have loaded. */
    protected void openHome(Intent intent) {
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = homeController.get();
        waitFor("the services", () -> home.findViewById(R.id.ridelater).isEnabled());
    }

    /** Taps a service on the map, then Ride Later; returns the popup that opens. */
    protected AlertDialog rideLater(int service) {
        click(home.findViewById(service));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(home.findViewById(R.id.ridelater));
        // The progress dialog of the request is an AlertDialog too: wait for the popup itself.
        waitFor("the popup", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.book_ride) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Like waitFor, but the main looper's clock moves only as far as the wall clock has moved, for
     * app timers that also compare System.currentTimeMillis() (the guest search's typing pause).
     */
    protected static void waitInStep(String what, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            if (last - start > 20000) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** Opens Home and its popup for a local rental, filled in: house number and the first package. */
    protected AlertDialog localRentalPopup(Intent homeIntent) {
        openHome(homeIntent);
        AlertDialog popup = rideLater(R.id.rental_text);
        ((EditText) popup.findViewById(R.id.house_no)).setText("12B");
        ((Spinner) popup.findViewById(R.id.duration_list)).setSelection(1);
        return popup;
    }

    /** Taps Book and opens the confirmation screen that the estimate leads to. */
    protected BookingConfirmationActivity book(AlertDialog popup) {
        popup.findViewById(R.id.book_ride).performClick();
        return startOverHome(BookingConfirmationActivity.class);
    }

    /** Waits until Home (or its popup) asks for a screen, pauses Home and starts that screen. */
    protected <T extends Activity> T startOverHome(Class<T> type) {
        return startOver(homeController, type).get();
    }

    /** Waits until the app asks for a screen, pauses the screen below it and starts the new one. */
    protected <T extends Activity> ActivityController<T> startOver(ActivityController<?> below, Class<T> type) {
        Intent intent = asked(type);
        below.pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Once the screen that Home started has finished, hands its result to Home and resumes Home. */
    protected void backToHome(Activity screen) {
        waitFor(screen.getClass().getSimpleName() + " to finish", screen::isFinishing);
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        homeController.resume();
    }

    /** Follows a link of the payment page as the browser would; returns where the page sends it. */
    protected static String follow(String link) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link.replace("&amp;", "&")).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.getResponseCode();
            return connection.getHeaderField("Location");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
