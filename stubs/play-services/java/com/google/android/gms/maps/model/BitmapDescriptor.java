// Stand-in for Google Play services (maps): a marker image, either a drawable resource or a
// bitmap. Nothing is drawn, so it holds neither.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
