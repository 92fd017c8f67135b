package melletec.crdapp.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import melletec.crdapp.logger.Logger;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Map helpers: looks up a place name and moves a marker smoothly.
 */
public class MapHelper {

    private static final long ANIMATION_DURATION = 500;
    private static final long FRAME_DELAY = 16;

    /**
     * Coordinates of the first Geocoder match for the address. Callers use the result without a
     * null check, so when nothing is found (or the lookup fails) 0,0 is returned.
     */
    public LatLng getLatLongFromAddress(String address, Context context) {
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocationName(address, 1);
            if (addresses != null && addresses.size() > 0) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (IOException e) {
            Logger.get().e(this, "Geocoder failed for " + address + ": " + e.getMessage());
        }
        return new LatLng(0, 0);
    }

    /**
     * Slides the marker in a straight line from where it is to toPosition over half a second, on
     * the main thread, and ends exactly on toPosition. At the end the marker is hidden if
     * hideMarker is true, otherwise shown.
     */
    public static void animateMarker(GoogleMap googleMap, final Marker marker, final LatLng toPosition, final boolean hideMarker) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final LatLng startLatLng = marker.getPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (float) (SystemClock.uptimeMillis() - start) / ANIMATION_DURATION);
                if (t < 1f) {
                    double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                    double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                    marker.setPosition(new LatLng(lat, lng));
                    handler.postDelayed(this, FRAME_DELAY);
                } else {
                    marker.setPosition(toPosition);
                    marker.setVisible(!hideMarker);
                }
            }
        });
    }
}
