/*
 * Checks My Rides against the backend's own booking list. It covers the three tabs of a ViewPager,
 * a first page of 40 rows with the next page loaded on scrolling, pull to refresh online and
 * offline, and a ride opened from the list whose change is brought back to its row. The helpers
 * find a tab's ListView among the RideListFragment children by their position argument and turn
 * adapter items into "id status" strings. They read the same strings from the booking/list
 * endpoint with a regular expression, so both sides compare as plain lists. pull starts a refresh
 * by hand through the SwipeRefreshLayout's private listener.
 */
package melletec.crdapp;

import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.RideDetailsActivity;
import melletec.crdapp.fragment.MyRidesFragment;
import melletec.crdapp.fragment.RideListFragment;
import melletec.crdapp.model.ActiveBookingModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My Rides: tabs, paging, pull to refresh, and a ride opened from the list. */
public class MyRidesTest extends RideTestBase {
    /**
     * Tab indexes, matching both the pager's current item and each RideListFragment's position
     * argument.
     */
    private static final int ALL = 0, UPCOMING = 1, COMPLETED = 2;

    /** Drawer item 1, once the first page has loaded. */
    private static MyRidesFragment myRides(HomeActivity home) {
        ListView drawer = home.findViewById(R.id.navigation_drawer);
        // Clicks row 1 through ListView.performItemClick with no view; position and id are both 1.
        drawer.performItemClick(null, 1, 1);
        // The screen is found by its tag, the my_ride string.
        MyRidesFragment rides = (MyRidesFragment) home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.my_ride));
        // Waits until the All tab's page has a view and its list an adapter, which happens once
        // the first page arrives.
        waitFor("the rides", () -> list(rides, ALL) != null && list(rides, ALL).getAdapter() != null);
        return rides;
    }

    private static ListView list(MyRidesFragment rides, int tab) {
        for (Fragment page : rides.getChildFragmentManager().getFragments()) {
            // Pages whose view is not yet created are skipped, so null comes back for a tab with
            // no built page.
            if (page instanceof RideListFragment && page.getArguments().getInt("position") == tab && page.getView() != null) {
                return page.getView().findViewById(R.id.booking_list);
            }
        }
        return null;
    }

    /** The rows of a tab as "id status". */
    private static List<String> rows(MyRidesFragment rides, int tab) {
        ListView list = list(rides, tab);
        List<String> rows = new ArrayList<>();
        // The adapter is read again on each pass, and items that are not ActiveBookingModel are
        // skipped.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ActiveBookingModel) {
                rows.add(((ActiveBookingModel) item).getBookingId() + " " + ((ActiveBookingModel) item).getBookingStatus());
            }
        }
        return rows;
    }

    private static boolean saysNoRides(MyRidesFragment rides, int tab) {
        // The empty view sits two parents up from the list: the list, its SwipeRefreshLayout, then
        // the tab's layout.
        return ((View) list(rides, tab).getParent().getParent()).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
    }

    /** A pull on the tab's list: the refresh layout spins and tells its listener, as at the end of the gesture. */
    private static void pull(MyRidesFragment rides, int tab) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list(rides, tab).getParent();
        // setRefreshing(true) only shows the spinner without calling the listener, so the listener
        // is read by reflection from the private field mListener and called, as the end of a
        // gesture would.
        layout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The user's rides as the backend lists them, newest first, as "id status". */
    private List<String> backendRides(String status) {
        // The pattern needs booking_id directly followed by booking_status in the JSON with no
        // spaces; limit=100 fetches every ride in one call.
        Matcher row = Pattern.compile("\"booking_id\":\"([^\"]+)\",\"booking_status\":\"([^\"]+)\"")
                .matcher(http("GET", API + "booking/list?limit=100&offset=0&userAuthToken=" + token(), null));
        List<String> rows = new ArrayList<>();
        while (row.find()) {
            // A null status keeps every ride; otherwise only rides with exactly that status.
            if (status == null || status.equals(row.group(2))) rows.add(row.group(1) + " " + row.group(2));
        }
        return rows;
    }

    @Test
    public void myRidesPageThroughEveryRideOnceAndRefreshThemAll() throws Exception {
        HomeActivity home = start(HomeActivity.class, logIn("9876543210"));
        MyRidesFragment rides = myRides(home);
        List<String> every = backendRides(null);
        // 45 rides against a first page of 40, so a second page of 5 remains.
        assertEquals(45, every.size());
        assertEquals(every.subList(0, 40), rows(rides, ALL));

        click(rides.getView().findViewById(R.id.text_upcoming));
        assertEquals(UPCOMING, ((ViewPager) rides.getView().findViewById(R.id.pager)).getCurrentItem());
        // The Upcoming tab is empty for this user, so its empty view shows.
        assertEquals(true, saysNoRides(rides, UPCOMING));
        click(rides.getView().findViewById(R.id.text_completed));
        assertEquals(COMPLETED, ((ViewPager) rides.getView().findViewById(R.id.pager)).getCurrentItem());
        click(rides.getView().findViewById(R.id.text_all_rides));

        // Selecting row 39, the last of the first page, scrolls to the end and brings in the next
        // page.
        list(rides, ALL).setSelection(39);
        waitFor("the next page", () -> rows(rides, ALL).size() > 40);
        // After paging, all 45 rows appear once each, in the backend's order.
        assertEquals(every, rows(rides, ALL));
        // The Completed tab holds exactly the TRIP_COMPLETE rides, in order.
        assertEquals(backendRides("TRIP_COMPLETE"), rows(rides, COMPLETED));

        pull(rides, ALL);
        // The refresh has ended when the spinner stops; the list then still holds all 45 rows, not
        // just the first page.
        waitFor("the refresh", () -> !((SwipeRefreshLayout) list(rides, ALL).getParent()).isRefreshing());
        assertEquals(every, rows(rides, ALL));

        // offline, a pull stops spinning at once
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pull(rides, ALL);
        assertFalse(((SwipeRefreshLayout) list(rides, ALL).getParent()).isRefreshing());
    }

    @Test
    public void aRideOpenedFromTheListIsUpdatedOnReturnAndOnPull() throws Exception {
        String id = book();
        HomeActivity home = start(HomeActivity.class, this.home);
        MyRidesFragment rides = myRides(home);
        // The freshly booked ride is the user's only ride, and it shows under Upcoming.
        assertEquals(backendRides(null), rows(rides, UPCOMING));
        assertEquals(true, saysNoRides(rides, COMPLETED));

        ListView all = list(rides, ALL);
        // Tapping row 0 opens RideDetailsActivity for that ride.
        all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
        RideDetailsActivity details = startNext(RideDetailsActivity.class);
        advance(id, 3); // TRIP_IN_PROGRESS
        // The backend changed the ride while the details screen is open; the refresh button
        // reloads it.
        click(details.findViewById(R.id.refresh));
        waitFor("the trip", () -> text(details, R.id.bill_status).equals(" Trip in progress"));
        // The screen's menu button finishes it with a result.
        click(details.findViewById(R.id.hamberger));
        // The result is handed to home by hand with receiveResult, and home then updates the row.
        shadowOf(home).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        waitFor("the row to change", () -> rows(rides, ALL).equals(List.of(id + " TRIP_IN_PROGRESS")));

        advance(id, 2); // TRIP_COMPLETE
        pull(rides, ALL);
        // The pull moves the ride from Upcoming to Completed.
        waitFor("the refresh", () -> rows(rides, COMPLETED).equals(List.of(id + " TRIP_COMPLETE")));
        assertEquals(false, saysNoRides(rides, COMPLETED));
        assertEquals(true, saysNoRides(rides, UPCOMING));
    }
}
