// Stand-in for Google Play services (location.places): answers autocomplete and place-details
// queries from the list of places in places.json (on the class path). A query matches the places
// whose name or address contains the typed text, ignoring case, inside the bounds when given; at
// most five are returned, in the list's order. Calls through a client that is not connected fail
// with status 17 (not connected).
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class GeoDataApi {
    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_API_NOT_CONNECTED = 17;
    private static final int MAX_PREDICTIONS = 5;

    private List<Place> mPlaces;

    GeoDataApi() {
    }

    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        String text = query.trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (client.isConnected()) {
            for (Place place : places()) {
                if (predictions.size() == MAX_PREDICTIONS) break;
                if ((bounds == null || bounds.contains(place.getLatLng()))
                        && (place.name.toLowerCase(Locale.ROOT).contains(text)
                        || place.address.toLowerCase(Locale.ROOT).contains(text))) {
                    predictions.add(new AutocompletePrediction(place, text));
                }
            }
        }
        return new Answer<>(new AutocompletePredictionBuffer(statusOf(client), predictions));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<>();
        if (client.isConnected()) {
            for (String placeId : placeIds) {
                for (Place place : places()) {
                    if (place.id.equals(placeId)) found.add(place);
                }
            }
        }
        return new Answer<>(new PlaceBuffer(statusOf(client), found));
    }

    private static Status statusOf(GoogleApiClient client) {
        return new Status(client.isConnected() ? STATUS_SUCCESS : STATUS_API_NOT_CONNECTED);
    }

    private synchronized List<Place> places() {
        if (mPlaces == null) {
            try (Reader reader = new InputStreamReader(
                    getClass().getClassLoader().getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
                mPlaces = Arrays.asList(new Gson().fromJson(reader, Place[].class));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("places.json", e);
            }
        }
        return mPlaces;
    }

    /**
     * The answer is known at once; a callback still arrives later, on the main looper.
     */
    private static final class Answer<R extends Result> extends PendingResult<R> {
        private final R mResult;

        Answer(R result) {
            mResult = result;
        }

        @Override
        public R await(long time, TimeUnit units) {
            return mResult;
        }

        @Override
        public void setResultCallback(final ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(mResult);
                }
            });
        }
    }
}
