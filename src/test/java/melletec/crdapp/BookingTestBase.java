package melletec.crdapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import melletec.crdapp.activity.BookingConfirmationActivity;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.storage.SharedPreference;

import static org.junit.Assert.assertTrue;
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
        waitFor("the popup", () -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps a view, then lets the main looper run: ButterKnife's click listeners take no second
     * click until a message that they post has run.
     */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user's popup for a local rental, filled in: house number and the first package. */
    protected AlertDialog localRentalPopup() {
        openHome(signUp());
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
        final Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = nextStarted();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = nextStarted();
            }
            return (next[0] = intent) != null;
        });
        homeController.pause();
        return start(type, next[0]);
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
