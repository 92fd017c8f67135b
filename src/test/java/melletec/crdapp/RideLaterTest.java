/*
 * Tests the ride-later popup opened from the home screen for the taxi, airport and rental options.
 * It checks which fields each option shows, the toasts that refuse a booking while the popup stays
 * open, the DateTimePickerDialog rule that pickup must be at least 40 minutes ahead, and a drop
 * place chosen in SearchListActivity coming back into the popup and being priced on the
 * confirmation screen. refused presses book_ride and expects a given toast. assertShown checks
 * isShown, which also needs every parent to be visible. pick sets a date and time and presses the
 * picker's ok button.
 */
package melletec.crdapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.gms.location.places.AutocompletePrediction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import melletec.crdapp.activity.BookingConfirmationActivity;
import melletec.crdapp.activity.SearchListActivity;
import melletec.crdapp.view.DateTimePickerDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ride-later popup, its pickup time and its drop place. */
public class RideLaterTest extends BookingTestBase {

    @Test
    public void popupShowsTheFieldsOfTheServiceAndRefusesWhatIsMissing() {
        openHome(signUp());
        // Opens the popup from the point-to-point (taxi) option.
        AlertDialog taxi = rideLater(R.id.point_to_point_text);
        assertShown(taxi, true, R.id.pick_up_layout, R.id.house_no, R.id.drop_city_layout);
        assertShown(taxi, false, R.id.duration_layout, R.id.airport_terminals_layout, R.id.is_airport_pickup_layout,
                R.id.searchGuest, R.id.client_specific_fields_layout);
        assertEquals("Enter drop location", ((TextView) taxi.findViewById(R.id.drop_city)).getText().toString());
        // The order of the refusals shows the order of the checks: the house number is checked
        // before the drop location.
        refused(taxi, "Please enter the house or flat number");
        ((EditText) taxi.findViewById(R.id.house_no)).setText("12B");
        refused(taxi, "Please select the drop location");
        // Cancelling closes this popup before another option opens its own.
        taxi.findViewById(R.id.cancel).performClick();

        AlertDialog airport = rideLater(R.id.airport_text);
        assertShown(airport, true, R.id.is_airport_pickup_layout, R.id.airport_terminals_layout);
        assertShown(airport, false, R.id.drop_city_layout, R.id.duration_layout);
        refused(airport, "Please select the airport terminal");
        // Choosing pickup at the airport shows the drop place field and hides the house number
        // field.
        airport.findViewById(R.id.airport_is_pick_up).performClick();
        assertShown(airport, true, R.id.drop_city_layout);
        assertShown(airport, false, R.id.house_no);
        airport.findViewById(R.id.cancel).performClick();

        AlertDialog local = rideLater(R.id.rental_text);
        assertShown(local, true, R.id.duration_layout, R.id.house_no);
        assertShown(local, false, R.id.drop_city_layout, R.id.airport_terminals_layout);
        ((EditText) local.findViewById(R.id.house_no)).setText("12B");
        // Once a house number is entered, the missing duration is what stops a rental booking.
        refused(local, "Please select the duration");
    }

    @Test
    public void pickupTimeMustBeAfterTheServiceMinimum() {
        openHome(signUp());
        AlertDialog popup = rideLater(R.id.point_to_point_text);
        popup.findViewById(R.id.pick_up_date_time_calendar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof DateTimePickerDialog);

        Calendar now = Calendar.getInstance();
        // Picking the current time is below the minimum, so a toast is shown and the picker stays
        // open.
        pick(picker, now, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        assertEquals("Pickup must be at least 40 minutes from now", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // A time of 10:30 on the next day meets the minimum, so the picker closes and fills the
        // popup.
        pick(picker, tomorrow, 10, 30);
        assertFalse(picker.isShowing());
        // The text is the date as dd-MMM-yyyy in US form, two spaces, then a 12-hour time. Picking
        // hour 10, minute 30 gives "10:30 AM".
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(tomorrow.getTime()) + "  10:30 AM",
                ((TextView) popup.findViewById(R.id.pick_up_date_time_text)).getText().toString());
    }

    @Test
    public void dropPlaceComesBackToThePopupAndIsPriced() {
        openHome(signUp());
        AlertDialog popup = rideLater(R.id.point_to_point_text);
        popup.findViewById(R.id.drop_city).performClick();
        SearchListActivity search = startOverHome(SearchListActivity.class);
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.autocomplete_places);
        field.setText("cubbon");
        // Predictions arrive asynchronously, so the test waits until the adapter has at least one.
        waitFor("predictions", () -> field.getAdapter().getCount() > 0);
        assertEquals("Cubbon Park", ((AutocompletePrediction) field.getAdapter().getItem(0)).getPrimaryText(null).toString());
        // The item listener is called directly for position 0, which selects the first prediction.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        backToHome(search);
        assertEquals("Cubbon Park", ((TextView) popup.findViewById(R.id.drop_city)).getText().toString());
        popup.findViewById(R.id.drop_city).performClick();
        SearchListActivity again = startOverHome(SearchListActivity.class);
        // Going back without choosing must leave the earlier drop place in the popup.
        again.onBackPressed();
        backToHome(again);
        assertEquals("Cubbon Park", ((TextView) popup.findViewById(R.id.drop_city)).getText().toString());

        ((EditText) popup.findViewById(R.id.house_no)).setText("12B");
        BookingConfirmationActivity confirmation = book(popup);
        // The confirmation screen prices the chosen drop place at 0.6 km for a taxi.
        assertText("Taxi, 0.6 km", confirmation, R.id.package_details);
    }

    private static void refused(AlertDialog popup, String message) {
        popup.findViewById(R.id.book_ride).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refused booking leaves the popup open for the user to fix the field.
        assertTrue(popup.isShowing());
    }

    private static void assertShown(AlertDialog popup, boolean shown, int... ids) {
        for (int id : ids) {
            View view = popup.findViewById(id);
            // The view's resource entry name is used as the assert message, so a failure names the
            // view.
            assertEquals(view.getResources().getResourceEntryName(id), shown, view.isShown());
        }
    }

    /**
     * Calendar months count from 0, as updateDate's do, so the month passes through unchanged.
     * setHour takes a 24-hour value.
     */
    private static void pick(Dialog picker, Calendar day, int hour, int minute) {
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.timePicker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setMinute(minute);
        // Pressing ok runs the minimum-time check, and the picker closes only if the time passes
        // it.
        picker.findViewById(R.id.ok).performClick();
    }
}
