package melletec.crdapp.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import melletec.crdapp.R;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.PreBookingDetailsModel;
import melletec.crdapp.storage.SharedPreference;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: the shared state of the screens, the user's location and event tracking, which
 * goes to the log since the app has no analytics service.
 */
public class CarZoneRentApp extends Application {

    /**
     * The last prebooking details, cached from the splash screen for the map.
     */
    public static PreBookingDetailsModel preBookingDetailsModel;

    /**
     * The latest location, updated by RegisterLocationUpdates; null until one is known.
     */
    public static Location mLocation;

    public static boolean mIsUserCorporate;

    /**
     * The versionName of the installed package, sent with the prebooking request.
     */
    public static String AppVersion;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final long MIN_UPDATE_TIME = 10 * 1000;
    private static final float MIN_UPDATE_DISTANCE = 10;

    private static CarZoneRentApp sInstance;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLocation = location;
            saveLastLocation(location);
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

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            AppVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.get().e(this, "Package not found: " + e.getMessage());
        }
        // Default font of every view inflated through CalligraphyContextWrapper.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static CarZoneRentApp getInstance() {
        return sInstance;
    }

    public void trackEvent(String category, String action, String label) {
        Logger.get().i(this, "Event: " + category + " | " + action + " | " + label);
    }

    public void trackScreenView(String screenName) {
        Logger.get().i(this, "Screen: " + screenName);
    }

    /**
     * The newest last-known fix of the GPS and network providers. Without one (or without the
     * location permission) it is the location saved by saveLastLocation, which has coordinates
     * only and no time; null when nothing was ever saved.
     */
    public Location GetLastKnownLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location bestLocation = null;
        for (String provider : PROVIDERS) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (bestLocation == null || location.getTime() > bestLocation.getTime())) {
                    bestLocation = location;
                }
            } catch (SecurityException e) {
                Logger.get().e(this, "No location permission: " + e.getMessage());
            }
        }
        if (bestLocation == null) {
            // Saved as "latitude,longitude".
            String lastLocation = SharedPreference.getInstance(this).getLastLocation();
            if (!TextUtils.isEmpty(lastLocation)) {
                String[] latLng = lastLocation.split(",");
                bestLocation = new Location("saved");
                bestLocation.setLatitude(Double.parseDouble(latLng[0]));
                bestLocation.setLongitude(Double.parseDouble(latLng[1]));
            }
        }
        return bestLocation;
    }

    public void saveLastLocation(Location location) {
        SharedPreference.getInstance(this).setLastLocation(location.getLatitude() + "," + location.getLongitude());
    }

    /**
     * Listens to every enabled provider among GPS and network. Each new fix becomes mLocation and
     * is saved.
     */
    public void RegisterLocationUpdates() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                try {
                    locationManager.requestLocationUpdates(provider, MIN_UPDATE_TIME, MIN_UPDATE_DISTANCE, mLocationListener);
                } catch (SecurityException e) {
                    Logger.get().e(this, "No location permission: " + e.getMessage());
                }
            }
        }
    }
}
