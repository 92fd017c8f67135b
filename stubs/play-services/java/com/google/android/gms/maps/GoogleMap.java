// Stand-in for Google Play services (maps): the map of a SupportMapFragment, without drawing.
// It keeps the camera, the markers, the listeners and the settings that the app sets:
// - moveCamera/animateCamera set the camera at once; the camera-change listener is then called
//   on the main looper with that camera position, once for each move;
// - with setMyLocationEnabled(true), while the fragment is resumed, the device's location fixes
//   (LocationManager, every provider but passive; first the latest known fix) go to the
//   my-location listener.
// getMarkers() is not in the real API: it lets tests see the markers on the map.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private static final float MAX_ZOOM = 21;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    View mView;
    private boolean mResumed;
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private OnCameraChangeListener mOnCameraChangeListener;
    private boolean mMyLocationEnabled;
    private boolean mLocationUpdatesOn;
    private OnMyLocationChangeListener mOnMyLocationChangeListener;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOnMyLocationChangeListener != null) {
                mOnMyLocationChangeListener.onMyLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    GoogleMap(Context context) {
        mContext = context;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.mBounds != null) {
            mCameraPosition = CameraPosition.fromLatLngZoom(update.mBounds.getCenter(), zoomToFit(update.mBounds, update.mPadding));
        } else {
            mCameraPosition = CameraPosition.fromLatLngZoom(update.mTarget, update.mZoom);
        }
        final CameraPosition position = mCameraPosition;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    public void clear() {
        mMarkers.clear();
    }

    /**
     * Not in the real API: the markers now on the map, oldest first, for tests.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(mMarkers));
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        updateLocationRequests();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        mOnMyLocationChangeListener = listener;
    }

    void setResumed(boolean resumed) {
        mResumed = resumed;
        updateLocationRequests();
    }

    private void updateLocationRequests() {
        boolean on = mMyLocationEnabled && mResumed;
        if (on == mLocationUpdatesOn) return;
        mLocationUpdatesOn = on;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (!on) {
            locationManager.removeUpdates(mLocationListener);
            return;
        }
        Location latest = null;
        for (String provider : locationManager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (latest == null || known.getTime() > latest.getTime())) latest = known;
            locationManager.requestLocationUpdates(provider, 1000, 0, mLocationListener, Looper.getMainLooper());
        }
        if (latest != null) {
            final Location fix = latest;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationUpdatesOn) mLocationListener.onLocationChanged(fix);
                }
            });
        }
    }

    /**
     * The zoom at which the bounds fill the map view less the padding, with 256 dp for the whole
     * world at zoom 0 (Web Mercator). Like the real map, this needs the view laid out.
     */
    private float zoomToFit(LatLngBounds bounds, int padding) {
        if (mView == null || mView.getWidth() == 0 || mView.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0. Layout has not yet occurred for the map view.");
        }
        float worldSize = 256 * mContext.getResources().getDisplayMetrics().density;
        double width = Math.max(1, mView.getWidth() - 2 * padding);
        double height = Math.max(1, mView.getHeight() - 2 * padding);
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(log2(width / worldSize / lngFraction), log2(height / worldSize / latFraction));
        return (float) Math.min(zoom, MAX_ZOOM);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
