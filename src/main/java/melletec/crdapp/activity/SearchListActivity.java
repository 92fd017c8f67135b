/*
 * Lets the user choose a place, either from Google Places autocomplete suggestions limited to
 * India's bounds or from a history of up to five saved places, and hands the choice back. A tapped
 * suggestion is resolved by place id. The details callback records the place in the saved history
 * when its address holds a comma, posts a SearchResult on the event bus unless the screen was
 * opened for the rental popup, and closes the screen. A history tap does the same from the stored
 * entry, with no lookup. onBackPressed returns the chosen name and coordinates to the caller.
 */
package melletec.crdapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import melletec.crdapp.R;
import melletec.crdapp.adapter.HistoryListAdapter;
import melletec.crdapp.adapter.PlaceAutocompleteAdapter;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.fragment.RideNowMapFragment;
import melletec.crdapp.interfaces.SearchUpdate;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.SearchResult;
import melletec.crdapp.storage.SharedPreference;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections4.queue.CircularFifoQueue;
import org.json.JSONArray;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchListActivity extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener, TextWatcher {

    SharedPreference SP;
    /**
     * Holds the most recent history entries; adding a sixth drops the oldest. setHistoryAdapter
     * fills it from storage so that a new save keeps the earlier entries.
     */
    CircularFifoQueue<String> Queue = new CircularFifoQueue<String>(5);
    private static final LatLngBounds BOUNDS_GREATER_INDIA = new LatLngBounds(new LatLng(6.7535159, 68.1623859), new LatLng(35.5087008, 97.3955610));
    private static final LatLngBounds BOUNDS_GREATER_WITHIN_CITY = new LatLngBounds(new LatLng(12.7342888, 77.3791981), new LatLng(13.1737060, 77.8826809));
    protected GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView mAutocompleteView;
    private PlaceAutocompleteAdapter mAdapter;
    private ListView mHistoryList;
    private HistoryListAdapter mHistoryListAdapter;
    private LinearLayout mHistoryLayout;
    private SearchUpdate searchUpdate;
    private String mLocation, mLocationLatLng;
    /**
     * Read from the launching intent's "rentalpopup" extra. When true, a pick is only returned
     * through the activity result and is not posted on the event bus.
     */
    private boolean isRentalpopupselected = false;
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            // The buffer is released on both the failure path and the success path.
            if (!places.getStatus().isSuccess()) {
                Logger.get().e(this, "Place query did not complete. Error: " + places.getStatus().toString());
                places.release();
                return;
            }
            final Place place = places.get(0);
            CharSequence attributions = places.getAttributions();

            Logger.get().i(this, "Place details received: " + place.getName() + place.getLatLng());
            mLocation = place.getName().toString();
            // Kept as "lat,lng", the form used by both the history entries and the returned
            // result.
            mLocationLatLng = place.getLatLng().latitude + "," + place.getLatLng().longitude;

            if (place.getAddress().toString().trim().contains(",") &&
                    mLocationLatLng.length() > 1) {
                // A place already saved is taken out first, so it evicts no other entry.
                Queue.remove(place.getAddress() + ":" + mLocationLatLng);
                Queue.add(place.getAddress() + ":" + mLocationLatLng);
                JSONArray placesArray = new JSONArray();
                // The TreeSet removes duplicates and sorts entries alphabetically, so storage
                // holds them in that order rather than by recency. Example: saving "B St,
                // X:1.0,2.0" and then "A Rd, Y:3.0,4.0" stores the A entry first.
                Set<String> sortedPlaces = new TreeSet<String>(Queue);

                for (String value : sortedPlaces) {
                    placesArray.put(value);
                }
                SP.setPlacesHistory((placesArray.toString()));
            }


            final RideNowMapFragment subChildFragment = (RideNowMapFragment) getSupportFragmentManager()
                    .findFragmentByTag("Ride Now");
            Logger.get().e(this, mLocation + subChildFragment);
            SearchResult searchResult = new SearchResult(mLocation, place.getLatLng(), true);
            if (!isRentalpopupselected) {
                EventBus.getDefault().post(searchResult);
            }
            places.release();
            // Leaving through onBackPressed sets the result for the caller, since mLocation is now
            // set.
            onBackPressed();

        }
    };

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the place id is used here. The name and coordinates come from the details
            // request, whose callback handles the rest.
            final AutocompletePrediction item = mAdapter.getItem(position);
            final String placeId = item.getPlaceId();
            final CharSequence primaryText = item.getPrimaryText(null);

            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
        }
    };

    /**
     * Fills the hello_blank_fragment string resource with the place fields and renders it as HTML.
     */
    private static Spanned formatPlaceDetails(Resources res, CharSequence name, String id,
                                              CharSequence address, CharSequence phoneNumber, Uri websiteUri) {

        return Html.fromHtml(res.getString(R.string.hello_blank_fragment, name, id, address, phoneNumber,
                websiteUri));

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SP = SharedPreference.getInstance(this);
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addApi(Places.GEO_DATA_API)
                .build();
        setContentView(R.layout.search_location_list);
        mHistoryList = (ListView) findViewById(R.id.history_listView);
        mHistoryLayout = (LinearLayout) findViewById(R.id.history_layout);

        // False when the intent carries no extras.
        isRentalpopupselected = getIntent().getExtras() != null && getIntent().getExtras().getBoolean("rentalpopup");
        Logger.get().e(this, "rent pop" + isRentalpopupselected);
        mAutocompleteView = (AutoCompleteTextView) findViewById(R.id.autocomplete_places);
        mAutocompleteView.addTextChangedListener(this);
        // Shows the history before anything is typed.
        setHistoryAdapter();
        mAutocompleteView.setOnItemClickListener(mAutocompleteClickListener);
        mAdapter = new PlaceAutocompleteAdapter(this, mGoogleApiClient, BOUNDS_GREATER_INDIA, null);
        mAutocompleteView.setAdapter(mAdapter);
        CarZoneRentApp.getInstance().trackEvent("Search Location Action", "Search Pressed", "Search Location Event");

    }

    @Override
    public void onResume() {
        super.onResume();
        mAutocompleteView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mAutocompleteView, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field re-reads the history from storage and shows it again; any text hides
        // it.
        if (s.length() == 0) {
            setHistoryAdapter();
        } else if (s.length() > 0) {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setHistoryAdapter() {
        ArrayList<String> places = new ArrayList<>();
        try {
            // An empty stored array returns early and leaves the list and layout as they were.
            // Stored text that is not a JSON array is ignored and gives an empty list.
            JSONArray history = (new JSONArray(SP.getPlacesHistory()));

            if (history.length() == 0) return;

            for (int i = 0; i < history.length(); i++)
            {
                places.add(history.getString(i));
                // Each loaded entry also goes into the queue so the next save keeps it. Adding to
                // a full queue evicts its oldest entry.
                Queue.add(history.getString(i));
            }
        } catch (JSONException ignored) {
        }

        mHistoryListAdapter = new HistoryListAdapter(places, this);
        if (mHistoryListAdapter != null) {
            mHistoryList.setAdapter(mHistoryListAdapter);
            mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The stored array is read again so that position matches the list built
                        // from it.
                        JSONArray history = (new JSONArray(SP.getPlacesHistory()));

                        // entries are stored as "<address>:<lat>,<lng>"
                        String entry = history.getString(position);
                        // Example: "A St, B:1.5,2.5" gives the name "A St" (the text before the
                        // first comma) and the coordinates "1.5,2.5" (the text after the last
                        // colon), parsed as latitude 1.5 and longitude 2.5.
                        mLocation = entry.split(",")[0];
                        mLocationLatLng = entry.substring(entry.lastIndexOf(':') + 1);
                        LatLng center = new LatLng(Double.parseDouble(mLocationLatLng.split(",")[0]), Double.parseDouble(mLocationLatLng.split(",")[1]));
                        SearchResult searchResult = new SearchResult(mLocation, center, true);

                        if (!isRentalpopupselected) {
                            EventBus.getDefault().post(searchResult);
                        }
                        onBackPressed();
                    } catch (JSONException ignored) {
                    }

                }
            });

            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryList.setOnItemClickListener(null);
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused as the result data.
        Intent returnIntent = getIntent();
        Logger.get().d(this, "location name: " + mLocation);
        // Result code 2 with "name:lat,lng", only when a place was chosen, so a back press
        // without one leaves the popup's drop place as it was.
        if (mLocation != null) {
            returnIntent.putExtra("location_name", mLocation + ":" + mLocationLatLng);
            setResult(2, returnIntent);
        }
        super.onBackPressed();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failures are only logged; the screen stays open and the history can still be used.
        Logger.get().e(this, "onConnectionFailed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
        Logger.get().d(this, "Could not connect to Google API Client: Error " + connectionResult.getErrorCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.get().e(this, "activity result");
        super.onActivityResult(requestCode, resultCode, data);

    }
}
