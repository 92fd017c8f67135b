/*
 * Exercises a corporate facilitator's guest handling in the ride-later popup that localRentalPopup
 * opens. It checks the validation toasts for a missing guest and a missing employee id, a text
 * search for guests in SearchEmailActivity with one picked, and a guest added then edited in
 * AddGuestActiivty. Each step starts the next activity over the current one and returns once it
 * finishes; the last check reads the guest straight from the backend's search endpoint over HTTP.
 */
package melletec.crdapp;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import melletec.crdapp.activity.AddGuestActiivty;
import melletec.crdapp.activity.SearchEmailActivity;
import melletec.crdapp.storage.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A corporate facilitator's guests in the ride-later popup; nothing is booked. */
public class GuestTest extends BookingTestBase {
    /**
     * The login both tests use, so both get the popup with the cost centre and employee id fields.
     */
    private static final String FACILITATOR = "9876543212";

    @Test
    public void facilitatorSearchesAndPicksTheGuest() {
        AlertDialog popup = localRentalPopup(logIn(FACILITATOR));
        // client_specific_fields holds the extra inputs in order, child 0 cost centre and child 1
        // employee id; the later setText on child 0 depends on that order.
        LinearLayout fields = (LinearLayout) popup.findViewById(R.id.client_specific_fields);
        assertEquals("Enter cost centre", ((EditText) fields.getChildAt(0)).getHint().toString());
        assertEquals("Enter employee id", ((EditText) fields.getChildAt(1)).getHint().toString());
        // Booking with no guest chosen is refused with a toast before the other fields are looked
        // at.
        click(popup.findViewById(R.id.book_ride));
        assertEquals("Please select a guest", ShadowToast.getTextOfLatestToast());

        click(popup.findViewById(R.id.searchGuest));
        SearchEmailActivity search = startOverHome(SearchEmailActivity.class);
        ((EditText) search.findViewById(R.id.email_id)).setText("priya");
        ListView list = (ListView) search.findViewById(R.id.email_id_list);
        // The search answers asynchronously, so the test waits until the adapter exists and holds
        // exactly one match for the typed text.
        waitInStep("the guests found", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row built by the adapter is clicked directly, which runs the row's own click
        // handler.
        row(list.getAdapter(), 0).performClick();
        backToHome(search);
        // The popup's facilitator layout then lists the chosen guest's name, phone, email and a
        // Remove action, in that order.
        assertEquals(List.of("Priya Sharma", "9811111102", "priya.sharma@acme.example", "Remove"),
                visibleTexts(popup.findViewById(R.id.facilatorLayout)));

        ((EditText) fields.getChildAt(0)).setText("CC-42");
        // With the cost centre filled, the next missing field, employee id, is reported, so
        // nothing is booked.
        click(popup.findViewById(R.id.book_ride));
        assertEquals("Please enter employee id", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facilitatorAddsAndEditsAGuest() {
        click(localRentalPopup(logIn(FACILITATOR)).findViewById(R.id.searchGuest));
        ActivityController<SearchEmailActivity> search = startOver(homeController, SearchEmailActivity.class);
        click(search.get().findViewById(R.id.add_guest));
        String phone = newPhone();
        // The email is built from the phone, so the later search by email finds this guest alone.
        String email = "guest" + phone + "@acme.example";
        AddGuestActiivty add = startOver(search, AddGuestActiivty.class).get();
        ((EditText) add.findViewById(R.id.f_name)).setText("Tara");
        ((EditText) add.findViewById(R.id.l_name)).setText("Menon");
        ((EditText) add.findViewById(R.id.email_id)).setText(email);
        ((EditText) add.findViewById(R.id.p_no)).setText(phone);
        click(add.findViewById(R.id.add_guest));
        // waitFor polls until the activity finishes, and only then is the toast read.
        waitFor("the guest to be added", add::isFinishing);
        assertEquals("Guest Added Sucessfully", ShadowToast.getTextOfLatestToast());
        // Resuming brings the search back to the front with its list reloaded; the new guest is
        // expected as the last row.
        search.resume();
        ListAdapter guests = ((ListView) search.get().findViewById(R.id.email_id_list)).getAdapter();
        View added = row(guests, guests.getCount() - 1);
        // Only the first three texts are compared (name, phone, email); any later texts in the row
        // are left unchecked.
        assertEquals(List.of("Tara Menon", phone, email), visibleTexts(added).subList(0, 3));

        click(added.findViewById(R.id.guest_edit));
        // The edit button opens the same activity, this time with the Edit Guest title.
        AddGuestActiivty edit = startOver(search, AddGuestActiivty.class).get();
        assertText("Edit Guest", edit, R.id.toolbar_title);
        ((EditText) edit.findViewById(R.id.l_name)).setText("Pillai");
        click(edit.findViewById(R.id.add_guest));
        waitFor("the guest to be edited", edit::isFinishing);
        assertEquals("Guest Edited Sucessfully", ShadowToast.getTextOfLatestToast());
        search.resume();
        guests = ((ListView) search.get().findViewById(R.id.email_id_list)).getAdapter();
        assertEquals("Tara Pillai", visibleTexts(row(guests, guests.getCount() - 1)).get(0));
        // The edit is checked on the backend too: the search endpoint's JSON for this email must
        // carry the new last name in corp_lname.
        assertTrue(http("GET", API + "corp/guest/search?value=" + email + "&userAuthToken="
                + SharedPreference.getInstance(app).getAuthToken(), null).contains("\"corp_lname\":\"Pillai\""));
    }

    private static View row(ListAdapter adapter, int position) {
        // With a null convertView, getView inflates a new row on each call, so the row reflects
        // the adapter's data at that moment.
        return adapter.getView(position, null, null);
    }
}
