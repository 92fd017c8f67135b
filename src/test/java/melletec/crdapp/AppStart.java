package melletec.crdapp;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The app's start on its Robolectric host: a location fix (AppTestBase), the launcher intent of the
 * manifest, the splash left to route, then the screen that opened and its visible texts. With
 * -Dphone=<number> it first logs that user in, so the start opens the user's home screen.
 * Run it with build/start.sh; the normal test run leaves it out.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        String phone = System.getProperty("phone", "");
        if (!phone.isEmpty()) {
            Intent afterLogin = logIn(phone);
            System.out.println("Logged in " + phone + ": " + afterLogin.getComponent().getShortClassName());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        final Intent[] next = new Intent[1];
        waitFor("the splash to route", () -> (next[0] = nextStarted()) != null);
        Activity screen = start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        long loaded = System.currentTimeMillis() + 3000;
        waitFor("the screen to load", () -> System.currentTimeMillis() > loaded);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
