/*
 * Tests push handling under Robolectric. HomeActivity queues RegistrationIntentService, which
 * stores the GCM token and a new timestamp in SharedPreference. MelletecGCMListenerService turns a
 * message intent into a notification. The receive helper runs the listener with the extras built
 * by message, checks the notification's title and body, and returns the intent a tap would start.
 * Every notification test logs in first. The last test shows that a phone that is logged in but
 * has not signed up gets no notification.
 */
package melletec.crdapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.PushNotificationWebViewActivity;
import melletec.crdapp.pushnotification.MelletecGCMListenerService;
import melletec.crdapp.pushnotification.RegistrationIntentService;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.Config;

import com.google.android.gms.iid.InstanceID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push registration from HomeActivity, and notifications that open a screen. */
public class PushTest extends AppTestBase {

    @Test
    public void homeRegistersAPushTokenWithTheServer() throws Exception {
        // The home screen only queues the registration service, so the test takes it from the
        // app's started-services queue and runs it by hand below.
        HomeActivity home = start(HomeActivity.class, signUp());
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        SharedPreference preferences = SharedPreference.getInstance(home);
        // The timestamp is read before the service runs, so the wait can tell when the service has
        // written a new one. If no new write happens, the wait fails.
        long loggedIn = preferences.getLastGCMTimeStamp();
        // Calling create and then startCommand with flags 0 and start id 1 drives onStartCommand
        // as Android would.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        waitFor("the token to be registered", () -> preferences.getLastGCMTimeStamp() > loggedIn);
        // The stored token must equal what InstanceID gives for the project id with the "GCM"
        // scope.
        assertEquals(InstanceID.getInstance(app).getToken(Config.PROJECT_ID, "GCM"), preferences.getPUSH_TOKEN());
    }

    @Test
    public void notificationOpensHome() {
        logIn("9876543210");
        // A "false" launch flag with an empty URL must lead to HomeActivity.
        Intent opens = receive("Ride reminder", "Your ride is at 6 pm", "false", "");
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        // a push without the launch flag opens no page
        opens = receive("Ride reminder", "Your driver is on the way", null, null);
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void notificationOpensItsPage() {
        logIn("9876543210");
        // With the flag "true" and a URL, the tap opens the web view screen and passes the URL in
        // the push_notification_webview extra.
        Intent opens = receive("Offer", "20% off this week", "true", "https://www.company.example/offers");
        assertEquals(PushNotificationWebViewActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://www.company.example/offers", opens.getStringExtra("push_notification_webview"));
    }

    @Test
    public void commasInTheTextKeepTheNotificationIntact() {
        logIn("9876543210");
        // A title and body that contain commas must come through whole (receive checks both texts)
        // and must not produce a web-page extra.
        Intent opens = receive("Hello, Asha", "Rain today, book early", "false", "");
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
        assertNull(opens.getStringExtra("push_notification_webview"));
    }

    @Test
    public void noNotificationBeforeSignUp() {
        // newPhone logs in with a number that has not signed up.
        logIn(newPhone());
        Robolectric.buildService(MelletecGCMListenerService.class, message("Offer", "20% off", "false", ""))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager counts posted notifications, and the count must stay 0.
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * The listener reads these extras. launch_webview is passed as the text "true" or "false", or
     * as null.
     */
    private static Intent message(String title, String body, String launchWebview, String url) {
        return new Intent().putExtra("from", "sender").putExtra("message_title", title)
                .putExtra("message_body", body).putExtra("launch_webview", launchWebview).putExtra("webview_url", url);
    }

    /**
     * Delivers a message through the push stand-in, checks the notification's texts, and returns
     * the intent that tapping it starts.
     */
    private Intent receive(String title, String body, String launchWebview, String url) {
        Robolectric.buildService(MelletecGCMListenerService.class, message(title, body, launchWebview, url))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tests expect the listener to post under id 1256. A second receive in the same test
        // reads the notification again at that id, so it sees the latest one.
        Notification notification = shadowOf(manager).getNotification(1256);
        // String.valueOf turns a missing title into "null", so the assert fails instead of
        // throwing.
        assertEquals(title, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(body, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The content intent can hold a back stack of intents. The last saved one is the screen
        // the tap brings to the front.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }
}
