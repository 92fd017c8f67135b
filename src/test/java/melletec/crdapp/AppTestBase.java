package melletec.crdapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.crdapp.activity.LoginActivity;
import melletec.crdapp.activity.SignUpActivity;
import melletec.crdapp.activity.VerifyOTPActivity;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.storage.SharedPreference;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared fixture of the job tests: a device with a location fix near the backend replacement's
 * cars, waits on the main looper, the backend replacement's outbox, and starting the activity that
 * another one asked for, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String SERVER = "https://api.booking.example";
    protected static final String API = SERVER + "/booking-live/api/";
    protected static final double LAT = 12.9716, LNG = 77.5946;
    private static int sPhone = (int) (System.nanoTime() % 9000000);

    protected Application app;

    @Before
    public void setUpDevice() {
        app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
    }

    /**
     * Each test is a new install: the singletons that the test before left in this JVM (the
     * preferences of its application, the bus with its screens, the cached prebooking) are dropped,
     * and ButterKnife's click guard, which the test before may have left shut, is opened.
     */
    @Before
    public void newInstall() throws Exception {
        for (Field field : new Field[]{SharedPreference.class.getDeclaredField("sInstance"),
                EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        CarZoneRentApp.preBookingDetailsModel = null;
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** A phone number that no other test uses, so each test meets a new user. */
    protected static String newPhone() {
        return String.valueOf(9100000000L + (sPhone++));
    }

    /**
     * Runs the main looper, with its clock moving 50 ms a step so that the app's timers fire, until
     * the condition holds; fails after 20 s.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity that the app asked Android to start, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app asks for any activity; returns the intent. */
    protected Intent next(String what) {
        final Intent[] next = new Intent[1];
        waitFor(what, () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Waits until the app asks for an activity of the given class, without starting it; returns the intent. */
    protected Intent asked(Class<?> type) {
        final Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent intent = nextStarted();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                intent = nextStarted();
            }
            return (next[0] = intent) != null;
        });
        return next[0];
    }

    /** Waits until the app asks for an activity of the given class and starts it. */
    protected <T extends Activity> T startNext(Class<T> type) {
        return start(type, asked(type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** A GET or POST (JSON body) to the backend replacement; returns the body. */
    protected static String http(String method, String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The OTP in the newest message that the backend "sent" to a phone number or email. */
    protected static String otpSentTo(String to) {
        Matcher matcher = Pattern.compile("\"text\":\"\\D*(\\d{4,})").matcher(http("GET", SERVER + "/outbox?to=" + to, null));
        if (!matcher.find()) {
            fail("No OTP was sent to " + to);
        }
        return matcher.group(1);
    }

    /** Logs in through Login and the OTP screen, as a user would; returns the screen asked for next. */
    protected Intent logIn(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.phone_number)).setText(phone);
        login.findViewById(R.id.login).performClick();
        VerifyOTPActivity verify = startNext(VerifyOTPActivity.class);
        ((EditText) verify.findViewById(R.id.otp)).setText(otpSentTo(phone));
        verify.findViewById(R.id.verify_otp).performClick();
        return next("the screen after the OTP");
    }

    /** Signs a new user up through Login, OTP and Sign-up; returns the screen asked for next (Home). */
    protected Intent signUp() {
        SignUpActivity signUp = start(SignUpActivity.class, logIn(newPhone()));
        ((EditText) signUp.findViewById(R.id.f_name)).setText("Test");
        ((EditText) signUp.findViewById(R.id.l_name)).setText("User");
        ((EditText) signUp.findViewById(R.id.email_id)).setText("test.user@mail.example");
        ((RadioButton) signUp.findViewById(R.id.male)).setChecked(true);
        signUp.findViewById(R.id.submit).performClick();
        return next("the screen after sign-up");
    }

    /**
     * Taps a view, which must be enabled, then lets the main looper run: ButterKnife's click
     * listeners take no second click until a message that they post has run.
     */
    protected static void click(View view) {
        assertTrue("tapped a disabled view", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The number that the app last asked to call. */
    protected String dialled() {
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getData().getSchemeSpecificPart();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void assertText(String expected, Activity activity, int id) {
        assertEquals(expected, text(activity, id));
    }
}
