// Stand-in for Google Play services (maps): an image laid on the map. The app only declares a
// field of this type and never adds one.
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private GroundOverlay() {
    }
}
