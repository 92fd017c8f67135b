/*
 * Covers corporate registration, from Home's toggle through the official-email OTP to a new
 * company profile, along with the server's refusals and the separate corporate OTP screen. Each
 * test signs up a new user first. Company domains carry System.nanoTime() so that each company is
 * new to the backend. The network-failure path is forced with networkFails, which reaches a
 * screen's private listener by reflection and feeds it a network error. It then checks that the
 * progress dialog closes and the retry toast appears, and lets the backend's real reply carry the
 * flow on.
 */
package melletec.crdapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;

import melletec.crdapp.activity.CorporateRegistrationActiivty;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.VerifyCorporateOTPActivity;
import melletec.crdapp.interfaces.ServerResponse;
import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Corporate registration by an official email and its OTP (codes 20, 21 and 23), for new users
 * signed up by the test, against the backend replacement.
 */
public class CorporateRegistrationTest extends AppTestBase {

    @Test
    public void aNewUserRegistersANewCompany() throws Exception {
        HomeActivity home = start(HomeActivity.class, signUp());
        // Home is started directly rather than through BookingTestBase, so this waits for the
        // services count text to appear.
        waitFor("the services", () -> text(home, R.id.num_text).length() > 0);
        assertFalse(isCorporateMode(home));
        home.findViewById(R.id.toggle_corporate).performClick();
        CorporateRegistrationActiivty registration = startNext(CorporateRegistrationActiivty.class);

        // The timestamp in the domain makes the backend treat it as an unregistered company, which
        // leads to the new-company panel.
        String email = "admin@newco" + System.nanoTime() + ".example";
        type(registration, R.id.officail_email, email);
        registration.findViewById(R.id.btn_send_otp).performClick();
        // Called right after each request while its progress dialog is up. The real reply then
        // still arrives, and the following wait sees it.
        networkFails(registration, "mServerResponse");
        waitFor("the OTP panel", () -> registration.findViewById(R.id.verify_otp_container).isShown());
        assertText(email, registration, R.id.tv_email);
        type(registration, R.id.tv_otp, otpSentTo(email));
        registration.findViewById(R.id.btn_Verify).performClick();
        networkFails(registration, "mVerifyOTPResponseObjectCallback");
        waitFor("the new company panel", () -> registration.findViewById(R.id.new_company_container).isShown());
        assertText(email, registration, R.id.nc_tv_email);

        type(registration, R.id.company_name_etv, "Newco Logistics");
        type(registration, R.id.company_address, "21 Church Street");
        type(registration, R.id.company_address_line1, "Shanthala Nagar");
        type(registration, R.id.company_pin, "560001");
        registration.findViewById(R.id.select_city).performClick();
        // The city picker is the newest dialog. Reading the first row's view through the adapter
        // checks its label before it is tapped.
        ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.history_listView);
        assertEquals("Bengaluru", visibleTexts(cities.getAdapter().getView(0, null, cities)).get(0));
        shadowOf(cities).performItemClick(0);
        assertText("Bengaluru, Karnataka, India", registration, R.id.select_city);
        registration.findViewById(R.id.save_company_profile).performClick();
        networkFails(registration, "mNewCorpResponse");
        waitFor("the registration to finish", registration::isFinishing);

        // Home was not started through a controller that tracks results, so the registration's
        // result is delivered by hand, as Android would on return.
        shadowOf(home).receiveResult(new Intent(home, CorporateRegistrationActiivty.class),
                shadowOf(registration).getResultCode(), shadowOf(registration).getResultIntent());
        assertTrue(isCorporateMode(home));
        // now a corporate account: the toggle switches instead of opening the registration
        home.findViewById(R.id.toggle_corporate).performClick();
        // After registration the toggle switches straight back to personal mode, and the wait lets
        // the personal services finish loading.
        assertFalse(isCorporateMode(home));
        waitFor("the personal services", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongEntriesShowTheirMessages() {
        signUp();
        CorporateRegistrationActiivty registration = start(CorporateRegistrationActiivty.class,
                new Intent(app, CorporateRegistrationActiivty.class));
        // A malformed address is refused on the device with a toast, before any request is made.
        type(registration, R.id.officail_email, "test.user");
        registration.findViewById(R.id.btn_send_otp).performClick();
        assertEquals(app.getString(R.string.enter_proper_email), ShadowToast.getTextOfLatestToast());

        String email = "admin@newco" + System.nanoTime() + ".example";
        type(registration, R.id.officail_email, email);
        registration.findViewById(R.id.btn_send_otp).performClick();
        waitFor("the OTP panel", () -> registration.findViewById(R.id.verify_otp_container).isShown());
        String otp = otpSentTo(email);
        // Picks a code that surely differs from the real one: if the OTP sent is 12345, 54321 is
        // typed, otherwise 12345.
        type(registration, R.id.tv_otp, otp.equals("12345") ? "54321" : "12345");
        registration.findViewById(R.id.btn_Verify).performClick();
        waitFor("the message", () -> "The OTP is wrong or has expired. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong OTP leaves the OTP panel open so the user can retry.
        assertTrue(registration.findViewById(R.id.verify_otp_container).isShown());

        // a public mail address is refused by the server; its dialog closes the screen
        registration.findViewById(R.id.btn_edit).performClick();
        type(registration, R.id.officail_email, "test.user@mail.example");
        registration.findViewById(R.id.btn_send_otp).performClick();
        // The refusal dialog is recognised by its message view, since the progress dialog is a
        // Dialog too.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please use your official (company) email address", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertTrue(registration.isFinishing());
    }

    @Test
    public void aCompanyClosedToAppSignUpOffersAnEmailToItsAdministrator() {
        signUp();
        CorporateRegistrationActiivty registration = start(CorporateRegistrationActiivty.class,
                new Intent(app, CorporateRegistrationActiivty.class));
        // A domain whose company does not allow sign-up from the app gets a dialog offering mail
        // to its administrator, not an OTP.
        type(registration, R.id.officail_email, "test.user@globex.example");
        registration.findViewById(R.id.btn_send_otp).performClick();
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dial_police) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.message_view)).getText().toString()
                .startsWith("Globex Corporation has not enabled sign-up from the app yet."));
        TextView sendEmail = dialog.findViewById(R.id.dial_police);
        assertEquals("Send Email", sendEmail.getText().toString());
        sendEmail.performClick();
        Intent chooser = nextStarted();
        // Send Email starts a chooser, and the mail intent it wraps is addressed to the company's
        // travel administrator.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("travel.admin@globex.example", email.getData().getSchemeSpecificPart());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void verifyCorporateOtpActivityWorksWithItsExtra() {
        signUp();
        String email = "staff" + System.nanoTime() + "@acme.example";
        Intent intent = new Intent(app, VerifyCorporateOTPActivity.class).putExtra("message", email);

        VerifyCorporateOTPActivity verify = start(VerifyCorporateOTPActivity.class, intent);
        // Edit asks for the registration screen, prefilled with the address from the message
        // extra. It is built by hand so that it can be paused below.
        verify.findViewById(R.id.btn_edit).performClick();
        ActivityController<CorporateRegistrationActiivty> screen =
                Robolectric.buildActivity(CorporateRegistrationActiivty.class, asked(CorporateRegistrationActiivty.class)).setup();
        CorporateRegistrationActiivty registration = screen.get();
        assertEquals(email, text(registration, R.id.officail_email));
        // the OTP goes to another address, which a pause of the screen keeps
        String other = "admin@newco" + System.nanoTime() + ".example";
        type(registration, R.id.officail_email, other);
        registration.findViewById(R.id.btn_send_otp).performClick();
        waitFor("the OTP panel", () -> registration.findViewById(R.id.verify_otp_container).isShown());
        // The pause and resume must keep the OTP panel and its address, or the verify below would
        // fail.
        screen.pause().resume();
        type(registration, R.id.tv_otp, otpSentTo(other));
        registration.findViewById(R.id.btn_Verify).performClick();
        waitFor("the new company panel", () -> registration.findViewById(R.id.new_company_container).isShown());

        // A second instance with the same intent shows the extra's address, and Resend reports
        // through its snackbar.
        VerifyCorporateOTPActivity verify2 = start(VerifyCorporateOTPActivity.class, intent);
        assertText(email, verify2, R.id.tv_email);
        verify2.findViewById(R.id.btn_resend).performClick();
        waitFor("the snackbar", () -> visibleTexts(verify2.findViewById(R.id.vo_snack_bar)).contains(app.getString(R.string.emial_otp)));
        type(verify2, R.id.tv_otp, otpSentTo(email));
        verify2.findViewById(R.id.btn_Verify).performClick();
        waitFor("the screen to close", verify2::isFinishing);
        // The screen finishes with result code 8080 after a correct OTP.
        assertEquals(8080, shadowOf(verify2).getResultCode());
    }

    /**
     * Hands the screen's listener what ApiService hands it when the network fails; the wait ends
     * at once. The real reply still comes afterwards.
     */
    private static void networkFails(Activity screen, String listener) throws Exception {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The listener is a private field of the screen, so it is read by reflection under the
        // name the caller passes.
        Field field = screen.getClass().getDeclaredField(listener);
        field.setAccessible(true);
        ((ServerResponse) field.get(screen)).failureResponse(RetrofitError.networkError(API, new IOException("Connection reset")));
        // The failure must close the progress dialog and show the retry toast straight away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.please_retry), ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Corporate mode shows the toggle in white on black; personal mode in yellow. */
    private static boolean isCorporateMode(HomeActivity home) {
        // Corporate mode is read from the toggle's text colour: white there, otherwise personal.
        return ((TextView) home.findViewById(R.id.toggle_corporate)).getCurrentTextColor()
                == ContextCompat.getColor(home, R.color.white);
    }
}
