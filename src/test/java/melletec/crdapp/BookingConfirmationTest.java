/*
 * Drives the booking confirmation screen end to end for newly signed-up users. Each test fills the
 * ride-later popup from BookingTestBase, opens the confirmation screen through book, and checks
 * the estimate, the promo handling, the payment modes and the screen that follows. Every booking
 * id a test gets is added to bookings, so the base class cancels it after the test. Card tests
 * open the payment WebView through payByCard. They then use pay, which fetches that page over
 * HTTP, finds a link by its id, and hands the link's redirect target to the WebView's client as a
 * tap would.
 */
package melletec.crdapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.crdapp.activity.BookingConfirmationActivity;
import melletec.crdapp.activity.PaymentGatewayActivity;
import melletec.crdapp.activity.RideDetailsActivity;
import melletec.crdapp.storage.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The estimate, promo codes, the booking and card payment, by new users. */
public class BookingConfirmationTest extends BookingTestBase {

    @Test
    public void estimateShowsAmountPackageBreakupAndPaymentModes() {
        BookingConfirmationActivity confirmation = book(localRentalPopup(signUp()));
        // The amount is the breakup's sum: 4 h x ₹60 + 40 km x ₹10 = ₹640, plus 5% GST of ₹32,
        // gives 672.
        assertText("672", confirmation, R.id.estimated_amount_value);
        assertText("Local, 4hr/40km", confirmation, R.id.package_details);
        assertFalse(confirmation.findViewById(R.id.chargebreakuplayout).isShown());
        // The breakup stays hidden until More is tapped. click idles the main looper, so the
        // layout has changed before visibleTexts reads it.
        click(confirmation.findViewById(R.id.more));
        // visibleTexts walks the views in layout order and skips hidden and empty ones, so each
        // row reads as label, amount, then detail.
        assertEquals(List.of("Package", "₹640.00", "4hr/40km: 4 h x ₹60.00/h + 40 km x ₹10.00/km", "GST", "₹32.00", "5%"),
                visibleTexts(confirmation.findViewById(R.id.chargebreakuplayout)));
        // A personal user sees the cash and card rows but not the Bill to Company row.
        assertTrue(confirmation.findViewById(R.id.carelative).isShown() && confirmation.findViewById(R.id.ccrelative).isShown());
        assertFalse(confirmation.findViewById(R.id.crrelative).isShown());
        assertText("Cash", confirmation, R.id.ca);
        assertText("Credit/Debit", confirmation, R.id.cc);
    }

    @Test
    public void promoCodeIsRefusedAppliedAndCancelled() {
        BookingConfirmationActivity confirmation = book(localRentalPopup(signUp()));
        EditText promo = (EditText) confirmation.findViewById(R.id.promo_code_etv);
        promo.setText("BOGUS");
        click(confirmation.findViewById(R.id.promo_apply_tv));
        // The reply arrives asynchronously, so the waits key on the tag the app puts on the promo
        // field: "0" after a refusal, "1" once applied and null after a cancel.
        waitFor("the refusal", () -> "0".equals(promo.getTag()));
        assertEquals("Invalid promo code BOGUS", ShadowToast.getTextOfLatestToast());
        assertText("Apply", confirmation, R.id.promo_apply_tv);

        promo.setText("WELCOME50");
        click(confirmation.findViewById(R.id.promo_apply_tv));
        waitFor("the promo to apply", () -> "1".equals(promo.getTag()));
        assertText("Cancel", confirmation, R.id.promo_apply_tv);
        assertText("514", confirmation, R.id.estimated_amount_value);

        // While a promo is applied the same button reads Cancel. A second tap removes the promo,
        // empties the field and brings back the 672 estimate.
        click(confirmation.findViewById(R.id.promo_apply_tv));
        waitFor("the promo to go", () -> promo.getTag() == null);
        assertText("Apply", confirmation, R.id.promo_apply_tv);
        assertText("", confirmation, R.id.promo_code_etv);
        assertText("672", confirmation, R.id.estimated_amount_value);
    }

    @Test
    public void cashBookingOpensItsRideDetailsAtThePickedTime() {
        AlertDialog popup = localRentalPopup(signUp());
        click(popup.findViewById(R.id.pick_up_date_time_calendar));
        // The date picker is the newest dialog. The date three days ahead is compared later with
        // the ride's pick-up date in dd-MMM-yyyy form.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        click(picker.findViewById(R.id.ok));
        BookingConfirmationActivity confirmation = book(popup);
        click(confirmation.findViewById(R.id.ca));
        click(confirmation.findViewById(R.id.ridenowcontinue));
        RideDetailsActivity details = startNext(RideDetailsActivity.class);
        // The confirmation screen finishes itself once it has asked for the ride details.
        assertTrue(confirmation.isFinishing());
        String id = details.getIntent().getStringExtra("bookingid");
        bookings.add(id);
        // The details load from the backend after the screen starts, so this waits until the id
        // field shows a CRD id before comparing.
        waitFor("the ride details", () -> text(details, R.id.booking_id).contains("CRD"));
        // The app writes these fields with a leading space, which the expected values repeat.
        assertText(" " + id, details, R.id.booking_id);
        assertText(" Booking confirmed", details, R.id.bill_status);
        assertText(" " + new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime()), details, R.id.pick_up_date);
    }

    @Test
    public void bookingRefusedByTheBackendShowsItsMessage() {
        BookingConfirmationActivity confirmation = book(localRentalPopup(signUp()));
        ((EditText) confirmation.findViewById(R.id.promo_code_etv)).setText("BOGUS");
        click(confirmation.findViewById(R.id.ridenowcontinue));
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message) != null);
        assertEquals(List.of("Error", "Invalid promo code BOGUS", "OK"),
                visibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok));
        // Drains every start request made so far. None may be the ride details, and the
        // confirmation screen must stay open for another try.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNotEquals(RideDetailsActivity.class.getName(), next.getComponent().getClassName());
        }
        assertFalse(confirmation.isFinishing());
    }

    @Test
    public void corporateUserBillsTheCompanyWithItsClientFields() {
        openHome(corporateSignUp());
        click(home.findViewById(R.id.toggle_corporate));
        // The toggle's tag becomes "C" and Ride Later is enabled again only after the corporate
        // services have loaded.
        waitFor("corporate mode", () -> home.findViewById(R.id.ridelater).isEnabled() && "C".equals(home.findViewById(R.id.toggle_corporate).getTag()));
        AlertDialog popup = rideLater(R.id.rental_text);
        ((EditText) popup.findViewById(R.id.house_no)).setText("12B");
        ((Spinner) popup.findViewById(R.id.duration_list)).setSelection(1);
        // The client fields are EditTexts laid out in order. Only the first two are filled here.
        LinearLayout fields = (LinearLayout) popup.findViewById(R.id.client_specific_fields);
        ((EditText) fields.getChildAt(0)).setText("CC-42");
        ((EditText) fields.getChildAt(1)).setText("E-7");
        BookingConfirmationActivity confirmation = book(popup);
        assertTrue(confirmation.findViewById(R.id.crrelative).isShown());
        // In corporate mode the company pays, so only the Bill to Company row is shown.
        assertFalse(confirmation.findViewById(R.id.carelative).isShown() || confirmation.findViewById(R.id.ccrelative).isShown());
        assertText("Bill to Company", confirmation, R.id.cr);
        click(confirmation.findViewById(R.id.ridenowcontinue));
        RideDetailsActivity details = startNext(RideDetailsActivity.class);
        String id = details.getIntent().getStringExtra("bookingid");
        bookings.add(id);
        waitFor("the ride details", () -> text(details, R.id.booking_id).contains("CRD"));
        assertText(" " + id, details, R.id.booking_id);
        assertText(" Booking confirmed", details, R.id.bill_status);
    }

    @Test
    public void cardPaymentOnThePaymentPage() {
        PaymentGatewayActivity payment = payByCard();
        String id = payment.getIntent().getStringExtra("bookingid");
        // For a personal booking the page address carries the booking id, the user's auth token
        // and isCorp=false.
        assertEquals(API + "booking/" + id + "/proceed_payment?userAuthToken=" + SharedPreference.getInstance(app).getAuthToken()
                + "&isCorp=false", pageOf(payment));
        pay(payment, "pay");
        assertTrue(payment.isFinishing());
        RideDetailsActivity details = startNext(RideDetailsActivity.class);
        waitFor("the ride details", () -> text(details, R.id.booking_id).contains("CRD"));
        assertText(" " + id, details, R.id.booking_id);
        assertText(" Booking confirmed", details, R.id.bill_status);
    }

    @Test
    public void failedCardPaymentCanBeRetried() {
        PaymentGatewayActivity payment = payByCard();
        pay(payment, "fail");
        assertEquals("Payment failed. You can retry it from the ride details.", ShadowToast.getTextOfLatestToast());
        RideDetailsActivity details = startNext(RideDetailsActivity.class);
        waitFor("the ride details", () -> details.findViewById(R.id.retry_payment_layout).isShown());
        assertText(" Payment is pending", details, R.id.bill_status);
        click(details.findViewById(R.id.retry_payment_layout));
        PaymentGatewayActivity retry = startNext(PaymentGatewayActivity.class);
        // A retried payment reopens the page with retry=true, and the page the backend serves for
        // it says so.
        assertTrue(pageOf(retry).endsWith("&retry=true&isCorp=false"));
        assertTrue(http("GET", pageOf(retry), null).contains(" (retry)"));
    }

    /** A new user books a local rental and pays by card; returns the payment page opened for the booking. */
    private PaymentGatewayActivity payByCard() {
        BookingConfirmationActivity confirmation = book(localRentalPopup(signUp()));
        click(confirmation.findViewById(R.id.cc));
        click(confirmation.findViewById(R.id.ridenowcontinue));
        PaymentGatewayActivity payment = startNext(PaymentGatewayActivity.class);
        // The booking id is recorded before any payment, so cancelBookings frees the driver even
        // when payment fails.
        bookings.add(payment.getIntent().getStringExtra("bookingid"));
        return payment;
    }

    private static String pageOf(PaymentGatewayActivity payment) {
        // This is the address the activity last loaded, not the address of any page the WebView
        // followed afterwards.
        return shadowOf((WebView) payment.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Follows the page's link with this id as the user's tap would, and lets the WebView go where it leads. */
    private static void pay(PaymentGatewayActivity payment, String link) {
        WebView web = (WebView) payment.findViewById(R.id.webView);
        // Finds the anchor whose id is the given link, such as id="pay" href="…", in the page's
        // HTML, and captures its href.
        Matcher matcher = Pattern.compile("id=\"" + link + "\" href=\"([^\"]+)\"").matcher(http("GET", pageOf(payment), null));
        assertTrue(matcher.find());
        // follow reads the redirect target without going there. The app's WebViewClient must claim
        // that address by returning true, which is how it picks up the payment's outcome.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, follow(matcher.group(1))));
    }

    /** A new user who has verified an Acme e-mail address (as corporate registration does); returns Home's intent. */
    private Intent corporateSignUp() {
        Intent home = signUp();
        String token = SharedPreference.getInstance(app).getAuthToken();
        // newPhone never repeats within the run, so each address and its verification are new to
        // the backend.
        String email = "user" + newPhone() + "@acme.example";
        http("GET", API + "auth/verify?otpType=OFFICIAL_EMAIL&value=" + email + "&userAuthToken=" + token, null);
        // The OTP is sent as the code and the address joined by a colon, as the verify-otp call
        // takes it.
        http("GET", API + "auth/verify-otp?otpType=OFFICIAL_EMAIL&otpToken=" + otpSentTo(email) + ":" + email + "&userAuthToken=" + token, null);
        return home;
    }
}
