/*
 * Drives the account screens through Robolectric against the backend, finding views by id,
 * clicking them and waiting on snackbars, toasts, dialogs and the intents each screen asks to
 * start. Most tests reach their starting point through the base class's logIn, which returns the
 * intent of the screen that follows login, or through openOtpScreen, which types a number on the
 * login screen and opens the OTP screen it asks for. Results are checked in SharedPreference, on
 * the backend through direct HTTP calls, and in the shadow application's receiver list. An
 * incoming SMS is built as a GSM PDU, so the app parses it as it would on a phone.
 */
package melletec.crdapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.LoginActivity;
import melletec.crdapp.activity.SignUpActivity;
import melletec.crdapp.activity.VerifyOTPActivity;
import melletec.crdapp.controller.LoginController;
import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.model.LoginModel;
import melletec.crdapp.model.UserProfileModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.CarZoneRentConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: phone login with OTP, SMS auto-read, sign-up, terms, privacy and help, logout
 * and the admin guest login, against the backend replacement.
 */
public class AccountJobsTest extends AppTestBase {

    private static final String TERMS = "http://www.company.example/terms-of-use.php";
    private static final String PRIVACY = "http://www.company.example/privacy-policy.php";

    // ---- phone login with OTP ----

    @Test
    public void existingUserLogsInWithTheOtpToHome() {
        // logIn returns the intent started after the OTP. For this number it names home, and the
        // stored flag, number and token show that the session was saved.
        Intent next = logIn("9876543210");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreference prefs = SharedPreference.getInstance(app);
        assertTrue(prefs.getExistingUser());
        assertEquals("9876543210", prefs.getPhoneNumber());
        assertFalse(prefs.getAuthToken().isEmpty());
    }

    @Test
    public void shortNumberIsRefusedOnLogin() {
        // Nine digits, one short of the ten the message asks for, so login stops at the snackbar
        // and starts nothing.
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_number)).setText("987654321");
        click(login.findViewById(R.id.login));
        waitForSnackbar(login, "Please enter a valid 10 digit phone number");
        assertNull(nextStarted());
    }

    @Test
    public void resendSendsANewOtpThatLogsIn() {
        // A fresh number is used so that a correct OTP ends on sign-up rather than home.
        String phone = newPhone();
        VerifyOTPActivity verify = openOtpScreen(phone);
        // The OTP sent before the resend is kept to prove that the resend issues a different code,
        // not the same one again.
        String first = otpSentTo(phone);
        click(verify.findViewById(R.id.resend));
        waitFor("the resend toast", () -> "OTP re-send successfully".equals(ShadowToast.getTextOfLatestToast()));
        String second = otpSentTo(phone);
        assertNotEquals(first, second);
        // Only the second code is entered, so reaching sign-up shows that the new OTP is the one
        // the backend accepts.
        assertEquals(SignUpActivity.class.getName(), verifyWith(verify, second).getComponent().getClassName());
    }

    @Test
    public void shortOrWrongOtpIsRefused() {
        VerifyOTPActivity verify = openOtpScreen(newPhone());
        ((EditText) verify.findViewById(R.id.otp)).setText("1234");
        click(verify.findViewById(R.id.verify_otp));
        waitForSnackbar(verify, "Please enter a valid OTP");
        ((EditText) verify.findViewById(R.id.otp)).setText("00000");
        click(verify.findViewById(R.id.verify_otp));
        waitForSnackbar(verify, "The OTP is wrong or has expired. Please try again.");
        assertNull(nextStarted());
    }

    // ---- SMS auto-read ----

    @Test
    public void otpSmsFromTheSenderFillsTheOtpField() {
        String phone = newPhone();
        VerifyOTPActivity verify = openOtpScreen(phone);
        EditText otp = (EditText) verify.findViewById(R.id.otp);
        // This text looks like an OTP but comes from another sender, and it must leave the field
        // empty. So the screen takes codes only from the expected sender, not from any SMS with
        // digits in it.
        receiveSms("ADBANK", "Your OTP is 55555");
        assertEquals("", otp.getText().toString());
        // The same kind of text from the OTP sender fills the field with exactly the code the
        // backend sent.
        receiveSms("AD-SMSHDR", "Your OTP is " + otpSentTo(phone));
        assertEquals(otpSentTo(phone), otp.getText().toString());

        // the screen listens while it is shown, once, and no longer once it is gone
        ActivityController<VerifyOTPActivity> screen = Robolectric.buildActivity(VerifyOTPActivity.class, verify.getIntent()).setup();
        // The count is taken after a second OTP screen has been set up, so it includes both
        // instances. Each pause must drop exactly one receiver and each resume must add one back.
        // Destroying after the pause leaves the count one lower, so the screen is not registered
        // again on its way out.
        int listening = smsListeners();
        screen.pause();
        assertEquals(listening - 1, smsListeners());
        screen.resume();
        assertEquals(listening, smsListeners());
        screen.pause().stop().destroy();
        assertEquals(listening - 1, smsListeners());
    }

    @Test
    public void eachReplyReachesTheListenerOfItsRequest() {
        // The profile request needs the auth token, which only a login stores.
        logIn("9876543210");
        ApiService service = new ApiService(app);
        // There is one slot per request and each listener writes only its own slot. A reply handed
        // to the wrong listener would put the wrong model type in a slot.
        Object[] got = new Object[2];
        RequestModel otp = new RequestModel();
        otp.setPhoneNumber("9876543210");
        // Both requests go out on the same ApiService before either reply arrives, so the two are
        // in flight together.
        service.executeRequest(otp, listener(got, 0), CarZoneRentConstants.API.LOGIN);
        RequestModel profile = new RequestModel();
        profile.setAuthToken(SharedPreference.getInstance(app).getAuthToken());
        service.executeRequest(profile, listener(got, 1), CarZoneRentConstants.API.PROFILE_DETAILS);
        // A failure also fills its slot, with the RetrofitError. The wait therefore ends either
        // way, and the type assertions report what went wrong.
        waitFor("both replies", () -> got[0] != null && got[1] != null);
        assertTrue(got[0] instanceof LoginModel);
        assertTrue(got[1] instanceof UserProfileModel);
    }

    // ---- sign-up ----

    @Test
    public void newUserSignsUpWithAReferralCodeToHome() {
        SignUpActivity signUp = openSignUp();
        // The gender is picked with a touch-down event sent to the view, not with a click.
        fillSignUp(signUp, "Ravi", "ravi@mail.example");
        signUp.findViewById(R.id.female).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The promo_code view is clicked first, and only then is the referral code typed into
        // etv_promo_code.
        click(signUp.findViewById(R.id.promo_code));
        ((EditText) signUp.findViewById(R.id.etv_promo_code)).setText("ASHA7310");
        click(signUp.findViewById(R.id.submit));
        Intent home = next("the next screen");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        SharedPreference prefs = SharedPreference.getInstance(app);
        assertTrue(prefs.getExistingUser());
        // The profile is read straight from the backend with the stored token. This shows that the
        // first name typed on the screen was saved there.
        assertTrue(http("GET", API + "user/profile?userAuthToken=" + prefs.getAuthToken(), null)
                .contains("\"user_first_name\":\"Ravi\""));
    }

    @Test
    public void signUpRefusesEmptyNameBadEmailAndNoGender() {
        SignUpActivity signUp = openSignUp();
        // Fields are refused in the order first name, email, gender. Each step corrects only the
        // field the previous step failed, so each submit meets exactly one new error.
        fillSignUp(signUp, "", "ravi@mail.example");
        click(signUp.findViewById(R.id.submit));
        waitForSnackbar(signUp, "Please enter your first name");
        // An address with no dot after the '@' is refused as an email.
        fillSignUp(signUp, "Ravi", "ravi@mail");
        click(signUp.findViewById(R.id.submit));
        waitForSnackbar(signUp, "Please enter a valid email ID");
        fillSignUp(signUp, "Ravi", "ravi@mail.example");
        click(signUp.findViewById(R.id.submit));
        waitForSnackbar(signUp, "Please select your gender");
        assertNull(nextStarted());
    }

    @Test
    public void unknownReferralCodeShowsTheServersMessage() {
        SignUpActivity signUp = openSignUp();
        fillSignUp(signUp, "Ravi", "ravi@mail.example");
        // Every other field is valid, so the referral code is the only thing the server can
        // reject.
        signUp.findViewById(R.id.male).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(signUp.findViewById(R.id.promo_code));
        ((EditText) signUp.findViewById(R.id.etv_promo_code)).setText("NOSUCH1");
        click(signUp.findViewById(R.id.submit));
        // The toast carries the server's own text, which names the code that was sent.
        waitFor("the server's message", () -> "Invalid referral code NOSUCH1".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    // ---- terms, privacy and help ----

    @Test
    public void loginLinksOpenTermsPrivacyAndDialTheCallCentre() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Each link must start a VIEW intent whose data string equals the exact address held in
        // the constants.
        click(login.findViewById(R.id.terms_use));
        assertViewed(TERMS);
        click(login.findViewById(R.id.privacy_policy));
        assertViewed(PRIVACY);
        // Help dials the call-centre number rather than opening a page.
        click(login.findViewById(R.id.help));
        assertEquals("01234567890", dialled());
    }

    @Test
    public void aboutLinksOpenTermsAndPrivacy() {
        HomeActivity home = start(HomeActivity.class, logIn("9876543210"));
        // Drawer position 4 opens the screen that shows the same terms and privacy links as login.
        selectDrawerItem(home, 4);
        click(home.findViewById(R.id.terms_use));
        assertViewed(TERMS);
        click(home.findViewById(R.id.privacy_policy));
        assertViewed(PRIVACY);
    }

    // ---- logout ----

    @Test
    public void logoutAsksThenClearsTheStoredDataAndOpensLogin() {
        HomeActivity home = start(HomeActivity.class, logIn("9876543210"));
        // Position 6 opens a confirmation dialog. Its cancel_sos button dismisses it, and the
        // token stays stored.
        selectDrawerItem(home, 6);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_sos));
        assertFalse(SharedPreference.getInstance(app).getAuthToken().isEmpty());
        selectDrawerItem(home, 6);
        assertEquals("Logout", text(ShadowDialog.getLatestDialog(), R.id.title));
        // The dialog's dial_police button confirms the logout. After that, login is started, the
        // token and phone number are emptied, and home finishes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dial_police));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", SharedPreference.getInstance(app).getAuthToken());
        assertEquals("", SharedPreference.getInstance(app).getPhoneNumber());
        assertTrue(home.isFinishing());
    }

    // ---- admin guest login ----

    /** Receives the controller's replies, as a screen would. */
    public static class Replies {
        /**
         * Filled by the bus in arrival order; the test reads entry 0.
         */
        final List<LoginModel> got = new ArrayList<>();

        /**
         * EventBus calls methods named onEventMainThread on the main thread for each posted event
         * of the parameter type, here LoginModel.
         */
        public void onEventMainThread(LoginModel reply) {
            got.add(reply);
        }
    }

    @Test
    public void adminSignsInAsAnExistingUser() {
        // The controller is given no listener, so its reply is read from the default bus.
        // Registering first means a reply that is posted quickly is not missed.
        Replies replies = new Replies();
        EventBus.getDefault().register(replies);
        RequestModel request = new RequestModel();
        request.setAdminPhoneNumber("9876543219");
        new LoginController(app).validateAdminLogin(request);
        waitFor("the admin OTP", () -> !replies.got.isEmpty());
        assertEquals("SUCCESS", replies.got.get(0).getMetaData().getStatus());

        Intent intent = new Intent(app, VerifyOTPActivity.class);
        // The user's number and the admin's number go in separate extras. The OTP entered is the
        // one sent to the admin, yet the stored phone number is the user's and the admin flag is
        // set.
        intent.putExtra("phoneNumber", "9876543210");
        intent.putExtra("admin", "9876543219");
        VerifyOTPActivity verify = start(VerifyOTPActivity.class, intent);
        assertEquals(HomeActivity.class.getName(), verifyWith(verify, otpSentTo("9876543219")).getComponent().getClassName());
        assertTrue(SharedPreference.getInstance(app).getIsAdmin());
        assertEquals("9876543210", SharedPreference.getInstance(app).getPhoneNumber());
    }

    // ---- helpers ----

    /** Login stays below, paused as Android pauses it, so it does not act on the resend's reply. */
    private VerifyOTPActivity openOtpScreen(String phone) {
        // setup runs create, start and resume, so the login screen is live when its button is
        // clicked.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup();
        ((EditText) login.get().findViewById(R.id.phone_number)).setText(phone);
        click(login.get().findViewById(R.id.login));
        Intent otpScreen = asked(VerifyOTPActivity.class);
        login.pause();
        return start(VerifyOTPActivity.class, otpScreen);
    }

    private Intent verifyWith(VerifyOTPActivity verify, String otp) {
        ((EditText) verify.findViewById(R.id.otp)).setText(otp);
        click(verify.findViewById(R.id.verify_otp));
        // Returns the intent of the screen opened after the OTP, so callers can assert where the
        // code leads.
        return next("the next screen");
    }

    private SignUpActivity openSignUp() {
        // A fresh number logs in as a new user, and the sign-up intent that login leads to starts
        // this screen.
        return start(SignUpActivity.class, logIn(newPhone()));
    }

    private static void fillSignUp(SignUpActivity signUp, String firstName, String email) {
        ((EditText) signUp.findViewById(R.id.f_name)).setText(firstName);
        ((EditText) signUp.findViewById(R.id.l_name)).setText("Kumar");
        ((EditText) signUp.findViewById(R.id.email_id)).setText(email);
    }

    private static void waitForSnackbar(Activity activity, String message) {
        // Searches the visible texts under the snack_bar view, so the message must actually be
        // shown there.
        waitFor("the message " + message, () -> visibleTexts(activity.findViewById(R.id.snack_bar)).contains(message));
    }

    private void assertViewed(String url) {
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    private static void selectDrawerItem(HomeActivity home, int position) {
        // The drawer is opened through the hamberger button before an item is clicked.
        click(home.findViewById(R.id.hamberger));
        ListView items = (ListView) home.findViewById(R.id.navigation_drawer);
        // The row view is made fresh from the adapter for performItemClick, with the position also
        // used as the id. The main looper is then idled so the work the click posts runs before
        // the caller looks at the result.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static ServerResponse listener(Object[] got, int index) {
        return new ServerResponse() {
            @Override
            public <T> void sucessResponse(T model) {
                got[index] = model;
            }

            @Override
            public void failureResponse(RetrofitError error) {
                got[index] = error;
            }
        };
    }

    private int smsListeners() {
        // Counts the broadcast receivers that the shadow application holds for SMS_RECEIVED, which
        // is how the test sees whether the OTP screen is listening.
        return shadowOf(app).getReceiversForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")).size();
    }

    /** Delivers an incoming SMS as the phone does: SMS_RECEIVED with its 3GPP PDU. */
    private void receiveSms(String sender, String text) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        Bundle extras = new Bundle();
        // The PDU goes in the "pdus" array and "format" names its 3GPP encoding; these are the
        // extras the platform's SMS parsing reads.
        extras.putSerializable("pdus", new Object[]{smsDeliverPdu(sender, text)});
        extras.putString("format", "3gpp");
        sms.putExtras(extras);
        app.sendBroadcast(sms);
        // Idling the main looper delivers the broadcast, so the field can be checked right after
        // the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, text in the 7-bit default alphabet. */
    private static byte[] smsDeliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // Counts the semi-octets of the packed sender, rounded up. For example, "ADBANK" has 6
        // characters, or 42 bits, and (42 + 3) / 4 = 11, which fits in the 6 bytes that septets
        // returns for it.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        pdu.writeBytes(septets(sender));
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // data coding: 7-bit default alphabet
        pdu.writeBytes(new byte[]{0x52, 0x21, 0x71, 0x21, 0x43, 0x65, 0x00}); // time stamp
        // With the 7-bit alphabet the user-data length counts septets, one per character, not
        // bytes.
        pdu.write(text.length());
        pdu.writeBytes(septets(text));
        return pdu.toByteArray();
    }

    /** Packs letters, digits and spaces (the same codes in the GSM alphabet as in ASCII) 7 bits each. */
    private static byte[] septets(String s) {
        // Enough bytes for all the bits, rounded up. For example, 10 characters are 70 bits, and
        // (70 + 7) / 8 = 9 bytes.
        byte[] packed = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            int bit = i * 7;
            // The character's low bits go into the byte that holds its first bit, shifted up to
            // its bit offset; the byte cast drops whatever passes bit 7.
            packed[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            // A septet that starts at bit offset 2 to 7 does not fit in its byte, so its remaining
            // high bits go into the next byte; at offset 0 or 1 all seven bits fit. For example,
            // with "AB", 'A' fills bits 0 to 6 of byte 0. 'B' starts at offset 7, so its lowest
            // bit goes into bit 7 of byte 0 and 'B' >> 1 = 0x21 fills byte 1, giving {0x41, 0x21}.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
            }
        }
        return packed;
    }
}
