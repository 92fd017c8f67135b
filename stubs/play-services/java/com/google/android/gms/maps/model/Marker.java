// Stand-in for Google Play services (maps): a marker on a GoogleMap, made by
// GoogleMap.addMarker. It keeps its position and title; the plain map view draws no markers, so
// its icon, visibility and info window change nothing.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng mPosition;
    private String mTitle;

    /**
     * For GoogleMap.addMarker only.
     */
    public Marker(MarkerOptions options) {
        mPosition = options.mPosition;
        mTitle = options.mTitle;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setVisible(boolean visible) {
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }
}
