// Stand-in for Google Play services (location.places): the places found by getPlaceById.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Iterator;
import java.util.List;

public final class PlaceBuffer implements Result, Iterable<Place> {
    private final Status mStatus;
    private final List<Place> mPlaces;

    PlaceBuffer(Status status, List<Place> places) {
        mStatus = status;
        mPlaces = places;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public int getCount() {
        return mPlaces.size();
    }

    public Place get(int position) {
        return mPlaces.get(position);
    }

    @Override
    public Iterator<Place> iterator() {
        return mPlaces.iterator();
    }

    /**
     * The places come from the stand-in's own list, so there are no third-party attributions.
     */
    public CharSequence getAttributions() {
        return null;
    }

    public void release() {
    }
}
