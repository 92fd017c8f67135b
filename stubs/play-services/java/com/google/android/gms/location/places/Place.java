// Stand-in for Google Play services (location.places): one entry of places.json.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    String id;
    String name;
    String address;
    double lat;
    double lng;

    private Place() {
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }
}
