/*
 * Checks where the splash screen sends each kind of user. Each test first sets up the stored login
 * state through logIn, which drives the Login and OTP screens as a user would. Then launch starts
 * the splash and reads the first screen it asks for. The assertions also check what the splash
 * leaves behind: the cached prebooking details and the stored profile.
 */
package melletec.crdapp;

import android.content.Intent;

import org.junit.Test;

import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.LoginActivity;
import melletec.crdapp.activity.SignUpActivity;
import melletec.crdapp.activity.SplashScreenActivity;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.storage.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The splash routes by the stored login state, which is set up by logging in as the app does.
 */
public class SplashRoutingTest extends AppTestBase {

    /** Launches the app as Android does and returns the screen the splash asks for. */
    private Intent launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent goes to SplashScreenActivity by name, so this test always runs the
        // splash, whichever class the manifest marks as the launcher.
        start(SplashScreenActivity.class, launch);
        final Intent[] next = new Intent[1];
        // logIn has already taken the intent it waited for, so the first intent found here is the
        // one the splash asked for.
        waitFor("the splash to route", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void existingUserGetsPrebookingDetailsThenHome() {
        // This number must lead straight to Home, so it has to be a registered user whose stored
        // profile contains "Asha".
        assertEquals(HomeActivity.class.getName(), logIn("9876543210").getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
        assertNotNull(CarZoneRentApp.preBookingDetailsModel);
        assertTrue(SharedPreference.getInstance(app).getUserProfile().contains("Asha"));
    }

    @Test
    public void newInstallOpensLogin() {
        // newInstall dropped the preference singleton, so the splash finds no token.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void tokenWithoutSignUpOpensSignUpWithItsExtras() {
        // An unused number passes the OTP but leaves the user unregistered, so the splash must
        // rebuild the same Sign-up extras from what logIn stored.
        String phone = newPhone();
        Intent afterOtp = logIn(phone);
        Intent next = launch();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(afterOtp.getStringExtra("authtoken"), next.getStringExtra("authtoken"));
        assertEquals(phone, next.getStringExtra("phoneNumber"));
        assertNull(CarZoneRentApp.preBookingDetailsModel);
    }

    @Test
    public void tokenTheServerRefusesOpensLogin() {
        logIn("9876543210");
        // The profile from the login stays stored; only the token is replaced, so only the
        // server's refusal can send the splash to Login.
        SharedPreference.getInstance(app).setAuthToken("no-longer-valid");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertNull(CarZoneRentApp.preBookingDetailsModel);
    }
}
