/*
 * Drives the home screen's navigation drawer for a logged-in user. Each check opens the drawer
 * from the shown fragment's menu button, taps a list row, and reads which fragment fills
 * R.id.container. The helpers run in a fixed order: openDrawer idles the main looper, clicks
 * whichever menu button the shown fragment has, then settle steps the slide until the drawer is
 * open. pick adds the row tap and reads the container back. The tests cover switching screens and
 * titles, Back closing the drawer before leaving, Back after a cancelled dialog, and recreation
 * leaving exactly one fragment in the container.
 */
package melletec.crdapp;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.fragment.AboutUsFragment;
import melletec.crdapp.fragment.CustomerSupportFragment;
import melletec.crdapp.fragment.MyProfileFragment;
import melletec.crdapp.fragment.MyRidesFragment;
import melletec.crdapp.fragment.Referral;
import melletec.crdapp.fragment.RideNowMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer opens from each screen's menu button, switches screens, and Back leads home. */
public class DrawerTest extends AppTestBase {

    @Test
    public void drawerSwitchesScreensAndBackLeadsHome() {
        HomeActivity home = start(HomeActivity.class, logIn("9876543210"));
        // screens and titles are parallel arrays: index i is drawer row i, its fragment class and
        // the title that both the toolbar and the fragment's own title view must show; row 0 is
        // the home map, already shown after start, so the loop begins at 1.
        Class<?>[] screens = {RideNowMapFragment.class, MyRidesFragment.class, MyProfileFragment.class,
                Referral.class, AboutUsFragment.class, CustomerSupportFragment.class};
        String[] titles = {"Book a Ride", "My Rides", "My Profile", "Referral Code", "About Us", "Contact Us"};
        // Each screen is picked with the menu button of the screen before it.
        for (int item = 1; item < screens.length; item++) {
            Fragment screen = pick(home, item);
            assertEquals(screens[item], screen.getClass());
            assertEquals(titles[item], text(home, R.id.toolbar_title));
            // The fragment's own R.id.title must agree with the toolbar, so a toolbar that changed
            // while the fragment did not is caught.
            assertEquals(titles[item], ((TextView) screen.getView().findViewById(R.id.title)).getText().toString());
        }
        // Row 0 is picked last, from the Contact Us screen, to come back to the map.
        assertEquals(RideNowMapFragment.class, pick(home, 0).getClass());
        assertEquals(titles[0], text(home, R.id.toolbar_title));

        // Row 3 (Referral) is shown and the drawer opened over it, so the first Back must only
        // close the drawer and leave Referral in place.
        pick(home, 3);
        openDrawer(home);
        home.onBackPressed();
        // settle runs the closing slide, so isDrawerVisible sees the end state rather than a
        // drawer half way out.
        settle(home);
        assertFalse(drawer(home).isDrawerVisible(GravityCompat.START));
        assertEquals(Referral.class, shown(home).getClass());
        // A second Back from a screen other than the map returns to the map instead of finishing.
        home.onBackPressed();
        assertEquals(RideNowMapFragment.class, shown(home).getClass());
        assertEquals(titles[0], text(home, R.id.toolbar_title));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backLeavesTheAppAfterLogoutIsCancelled() {
        HomeActivity home = start(HomeActivity.class, logIn("9876543210"));
        // Row 6 lies past the six screens in the arrays; picking it raises a dialog, and
        // R.id.cancel_sos is the button tapped to cancel it.
        pick(home, 6);
        Dialog logout = ShadowDialog.getLatestDialog();
        logout.findViewById(R.id.cancel_sos).performClick();
        assertFalse(logout.isShowing());
        // The drawer must finish closing, otherwise the next Back would only close it and the
        // activity would not finish.
        settle(home);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRecreatedHomeShowsOneScreen() {
        // A controller is kept because recreate needs it; setup runs the activity through create,
        // start and resume.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, logIn("9876543210")).setup();
        pick(screen.get(), 1);
        screen.recreate(); // as on a rotation
        HomeActivity home = screen.get();
        // Idling runs the fragment transactions posted during recreation before the container is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting by container id catches a restored fragment plus a freshly added one;
        // findFragmentById alone would return only one of them.
        int inContainer = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container) inContainer++;
        }
        assertEquals(1, inContainer);
        // After recreation the container shows the map, not the My Rides screen picked before, and
        // picking row 1 again must still work.
        assertEquals(RideNowMapFragment.class, shown(home).getClass());
        assertEquals(MyRidesFragment.class, pick(home, 1).getClass());
    }

    /**
     * findFragmentById gives the fragment most recently added to R.id.container, or null when none
     * is there.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Opens the drawer with the shown screen's menu button and taps a row; returns the screen shown then. */
    static Fragment pick(HomeActivity home, int item) {
        openDrawer(home);
        // performItemClick on the ListView shadow fires the list's item click listener for that
        // position, as a tap would.
        shadowOf((ListView) home.findViewById(R.id.navigation_drawer)).performItemClick(item);
        return shown(home);
    }

    private static DrawerLayout drawer(HomeActivity home) {
        return (DrawerLayout) home.findViewById(R.id.drawer_layout);
    }

    /** Taps the shown screen's menu button and lets the drawer slide open. */
    private static void openDrawer(HomeActivity home) {
        // Idling first runs any pending fragment transaction, so shown(home) returns a fragment
        // whose view exists.
        shadowOf(Looper.getMainLooper()).idle();
        // The map screen's menu button is R.id.hamberger; other screens have
        // R.id.ridedetailshamberger, so the lookup falls back to it when the first is absent.
        View map = shown(home).getView().findViewById(R.id.hamberger);
        (map != null ? map : shown(home).getView().findViewById(R.id.ridedetailshamberger)).performClick();
        settle(home);
        // Fails here when the button did not open the drawer, before any row is tapped.
        assertTrue(drawer(home).isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide to its end. */
    static void settle(HomeActivity home) {
        // 100 steps of 16 ms, about 1.6 s of frames: each step advances the looper clock and calls
        // computeScroll, which moves the drawer one frame, since no real frames are drawn.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer(home).computeScroll();
        }
    }
}
