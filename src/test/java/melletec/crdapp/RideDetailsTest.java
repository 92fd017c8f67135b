/*
 * Tests RideDetailsActivity through a booking's life, using RideTestBase to create bookings and
 * move them on in the backend. The cases are: the confirmed ride and its actions, the trip in
 * progress, completion with its invoice, retrying a card payment, and cancelling, including a
 * cancel the backend refuses. open counts BookingDetailsModel events on the EventBus and returns
 * only after three have arrived. refreshUntil presses refresh until the status line shows the
 * wanted text. Dialogs are reached through ShadowDialog's latest dialog, and snackbar searches the
 * snack_bar container for a shown snackbar.
 */
package melletec.crdapp;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import melletec.crdapp.activity.InTripActivity;
import melletec.crdapp.activity.PaymentGatewayActivity;
import melletec.crdapp.activity.RideDetailsActivity;
import melletec.crdapp.activity.TrackDriverActivity;
import melletec.crdapp.model.BookingDetailsModel;
import melletec.crdapp.util.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ride details and cancelling with a reason. */
public class RideDetailsTest extends RideTestBase {

    /** Counts the booking loads that reach the screens. */
    public static class Loads {
        /**
         * Incremented by the bus on the main thread and polled by waitFor in open.
         */
        int count;

        /**
         * The greenrobot EventBus finds this method by its name and calls it on the main thread
         * for each posted BookingDetailsModel. If the method is renamed, nothing is counted and
         * open times out.
         */
        public void onEventMainThread(BookingDetailsModel load) {
            count++;
        }
    }

    /**
     * Ride details as the confirmation screen opens them, once the three loads that onCreate and
     * onResume send have answered (each runs on its own controller's thread, in any order).
     */
    private RideDetailsActivity open(String id) {
        Loads loads = new Loads();
        // Registering before the screen starts ensures that no load posted during onCreate is
        // missed.
        EventBus.getDefault().register(loads);
        RideDetailsActivity details = start(RideDetailsActivity.class,
                new Intent(app, RideDetailsActivity.class).putExtra("bookingid", id));
        // The wait checks for at least three loads, because a fourth may already have arrived by
        // the time it checks.
        waitFor("the booking", () -> loads.count >= 3);
        // Unregistering keeps later loads from reaching the counter and drops it from the shared
        // default bus before the next test.
        EventBus.getDefault().unregister(loads);
        return details;
    }

    private static void refreshUntil(RideDetailsActivity details, String status) {
        click(details.findViewById(R.id.refresh));
        // bill_status shows the status with a leading space, for example " Trip in progress".
        waitFor(status, () -> text(details, R.id.bill_status).equals(" " + status));
    }

    private static Dialog dialog() {
        // This is the last dialog any screen showed, so callers read it right after the click that
        // opens it.
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the snackbar shown on the screen, or null. */
    private static String snackbar(RideDetailsActivity details) {
        ViewGroup bar = details.findViewById(R.id.snack_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                // Reads the message from the snackbar's own text view inside the design library's
                // layout.
                return ((TextView) bar.getChildAt(i).findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
            }
        }
        // Returns null while no snackbar has been added, which is what the refusal test polls on.
        return null;
    }

    @Test
    public void rideDetailsFollowTheRideWithItsActions() {
        String id = book();
        // before the booking has loaded, Call Driver has no number to call yet
        ActivityController<RideDetailsActivity> loading = Robolectric.buildActivity(RideDetailsActivity.class,
                new Intent(app, RideDetailsActivity.class).putExtra("bookingid", id)).create();
        // Clearing the queue means nextStarted can only see something that callDriver started.
        shadowOf(app).clearNextStartedActivities();
        loading.get().callDriver(); // Call Driver's click handler
        assertNull(nextStarted());
        // This controller was built outside start, so the fixture does not close it, and it is
        // destroyed here.
        loading.destroy();

        RideDetailsActivity details = open(id);
        assertText(" Booking confirmed", details, R.id.bill_status);
        assertText(" " + id, details, R.id.booking_id);
        click(details.findViewById(R.id.edit_booking));
        assertEquals("Edit Booking", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
        // The edit dialog's dial button dials the call-center number, as the call_center button
        // does.
        click(dialog().findViewById(R.id.dial_police));
        assertEquals(Config.CALL_CENTER_NUMBER, dialled());
        click(details.findViewById(R.id.call_center));
        assertEquals(Config.CALL_CENTER_NUMBER, dialled());
        click(details.findViewById(R.id.track_driver)); // its driver is assigned, so it can be tracked
        assertEquals(id, bookingOf(asked(TrackDriverActivity.class)));

        // The backend moves a ride one step per tracking read. Four reads here bring it to the
        // trip-in-progress status that the next line waits for.
        advance(id, 4);
        refreshUntil(details, "Trip in progress");
        click(details.findViewById(R.id.call_driver));
        // The number dialled must be the driver_phone the backend now reports for the booking.
        assertEquals(field(details(id), "driver_phone"), dialled());
        assertText("Track Trip", details, R.id.track_driver);
        click(details.findViewById(R.id.track_driver));
        assertEquals(id, bookingOf(asked(InTripActivity.class)));

        // Two more reads take the ride from in progress to completed.
        advance(id, 2);
        refreshUntil(details, "Trip completed");
        // The breakup is split on "|". The screen adds one row for each part after the first, so
        // "a|b|c" is expected to give two rows.
        String[] invoice = field(details(id), "booking_invoice_breakup").split("\\|");
        click(details.findViewById(R.id.fr_more));
        assertEquals(invoice.length - 1, ((ViewGroup) details.findViewById(R.id.invoice_details_parent_layout)).getChildCount());
        // The first row's first visible text must be the part of the first item that comes before
        // the rupee sign.
        assertEquals(invoice[1].split("\u20b9")[0], visibleTexts(details.findViewById(R.id.invoice_details_parent_layout)).get(0));
    }

    @Test
    public void cardBookingAwaitingPaymentOpensThePaymentPageOnRetry() {
        // A card booking stays waiting for payment, which the status line shows.
        String id = book("CC");
        RideDetailsActivity details = open(id);
        assertText(" Payment is pending", details, R.id.bill_status);
        click(details.findViewById(R.id.retry_payment_layout));
        Intent payment = asked(PaymentGatewayActivity.class);
        // The payment page gets the proceed_payment URL marked retry=true, with the user's token
        // from preferences.
        assertEquals(API + "booking/" + id + "/proceed_payment?userAuthToken=" + token() + "&retry=true&isCorp=false",
                payment.getStringExtra("paymentBody"));
        // The details screen finishes itself once it hands off to the payment page.
        assertTrue(details.isFinishing());
    }

    @Test
    public void cancelWithAReasonShowsTheRideCancelled() {
        String id = book();
        RideDetailsActivity details = open(id);
        click(details.findViewById(R.id.cancel_ride));
        // The second reason is chosen, and the screen must later show it as "Change of plans".
        click(dialog().findViewById(R.id.reason2));
        click(dialog().findViewById(R.id.cancel_ride));
        // The cancel goes to the backend, so the status updates only after the reply.
        waitFor("the cancelled ride", () -> text(details, R.id.bill_status).equals(" Booking cancelled"));
        assertText("Change of plans", details, R.id.cancel_reason);
        assertEquals(View.VISIBLE, details.findViewById(R.id.cancel_reason_layout).getVisibility());
    }

    @Test
    public void cancelFromTrackingClosesItAndTheRideShowsTheFirstReason() {
        Config.TRACK_DRIVER_API_INTERVAL = 9000; // the app's own: no read moves the ride on before the cancel
        String id = book();
        RideDetailsActivity details = open(id);
        click(details.findViewById(R.id.track_driver));
        // Starts the tracking screen that the click just asked for.
        TrackDriverActivity track = startNext(TrackDriverActivity.class);
        click(track.findViewById(R.id.cancel_ride));
        click(dialog().findViewById(R.id.cancel_ride)); // the first reason is chosen until another is
        // The tracking screen must finish itself once the cancel succeeds.
        waitFor("tracking to close", track::isFinishing);
        waitFor("the cancelled ride", () -> text(details, R.id.bill_status).equals(" Booking cancelled"));
        assertText("Driver is taking too long", details, R.id.cancel_reason);
    }

    @Test
    public void cancelRefusedOnceTheTripHasStartedKeepsTheRide() {
        String id = book();
        RideDetailsActivity details = open(id);
        advance(id, 4); // the trip starts while the screen still shows the ride confirmed
        click(details.findViewById(R.id.cancel_ride));
        click(dialog().findViewById(R.id.cancel_ride));
        // The refusal arrives as a snackbar after the backend replies, so the test polls until one
        // is shown.
        waitFor("the refusal", () -> snackbar(details) != null);
        assertEquals("This booking can no longer be cancelled (Trip in progress)", snackbar(details));
        // The screen keeps showing the ride as confirmed, and the backend still has it in
        // progress, so the refused cancel changed nothing.
        assertText(" Booking confirmed", details, R.id.bill_status);
        assertEquals("TRIP_IN_PROGRESS", field(details(id), "booking_status"));
    }
}
