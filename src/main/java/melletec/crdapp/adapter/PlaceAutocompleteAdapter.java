/*
 * Feeds a search field's dropdown from the Places API. The filter's performFiltering runs off the
 * main thread and blocks on getAutocomplete, which turns the prediction buffer into a list and
 * releases the buffer. publishResults then replaces mResultList on the main thread and notifies
 * the list. getCount and getItem read only mResultList, not the ArrayAdapter's own storage, so the
 * rows always come from the latest published result.
 */
package melletec.crdapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import melletec.crdapp.R;
import melletec.crdapp.logger.Logger;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Suggestions for the place search field. Its filter asks the Places API for predictions of the
 * typed text within the bounds; each row shows the place name over its address, with the typed
 * part in bold.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    /**
     * A single span instance, passed to each prediction's primary and secondary text getters for
     * every row.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);

    /**
     * Replaced whole by publishResults and never edited in place; it starts empty, so getCount is
     * 0 before the first query.
     */
    private ArrayList<AutocompletePrediction> mResultList = new ArrayList<>();
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient,
                                    LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, R.layout.history_list_item, R.id.place_first_name);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        // The count comes from mResultList, because the base adapter's own list is never filled.
        return mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView reuses convertView or inflates history_list_item and puts the item's
        // toString into place_first_name, which the next lines overwrite.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        ((TextView) row.findViewById(R.id.place_first_name)).setText(item.getPrimaryText(STYLE_BOLD));
        ((TextView) row.findViewById(R.id.place_seceond_name)).setText(item.getSecondaryText(STYLE_BOLD));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on the filter's worker thread, so the query can wait for its answer.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves count at 0, so publishResults empties the list.
                if (constraint != null) {
                    ArrayList<AutocompletePrediction> predictions = getAutocomplete(constraint);
                    if (predictions != null) {
                        results.values = predictions;
                        results.count = predictions.size();
                    }
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero results, from a failed query or from no matches, clear the list and
                // invalidate the view rather than leaving stale suggestions on screen.
                if (results != null && results.count > 0) {
                    mResultList = (ArrayList<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    mResultList = new ArrayList<>();
                    notifyDataSetInvalidated();
                }
            }

            /**
             * A chosen suggestion fills the field with the place name and address.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof AutocompletePrediction) {
                    // Null means the full text is returned without any styling span.
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                }
                return super.convertResultToString(resultValue);
            }
        };
    }

    /**
     * Returns null when the query fails, for example while the client is not connected yet.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi
                .getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter);
        // Blocks this worker thread for at most 60 seconds; the buffer's status then tells whether
        // the call succeeded.
        AutocompletePredictionBuffer autocompletePredictions = results.await(60, TimeUnit.SECONDS);

        Status status = autocompletePredictions.getStatus();
        if (!status.isSuccess()) {
            Logger.get().e(this, "Error getting autocomplete prediction API call: " + status.toString());
            // The buffer is released on both the failure path and the success path below.
            autocompletePredictions.release();
            return null;
        }

        ArrayList<AutocompletePrediction> predictions = new ArrayList<>();
        for (AutocompletePrediction prediction : autocompletePredictions) {
            predictions.add(prediction);
        }
        autocompletePredictions.release();
        return predictions;
    }
}
