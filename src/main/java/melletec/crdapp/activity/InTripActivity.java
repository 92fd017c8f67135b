/*
 * Shows a trip in progress: the driver's photo, name and registration, and a map with a car
 * marker. onCreate binds the views. init then reads an ActiveBookingModel from the intent extra
 * "active_booking_details", requests the map asynchronously and starts a Timer that posts a
 * tracking request every 5 seconds. Replies arrive through event-bus onEventMainThread handlers,
 * which are subscribed only between onResume and onPause. Each reply moves the car marker, and a
 * TRIP_COMPLETE reply instead hands the booking and its invoice data to RateDriverActivity and
 * finishes. User positions from LocationManager and from the map's my-location listener are kept
 * in latitude/longitude for the SOS request, and onDestroy cancels the Timer.
 */
package melletec.crdapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.SOSModel;
import melletec.crdapp.model.TrackDriverModel;
import melletec.crdapp.model.VehicleType;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.requestmodel.SOSRequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.DialogManager;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * LocationListener receives the updates that getLocation requests, and OnMapReadyCallback receives
 * the map that init asks for with getMapAsync.
 */
public class InTripActivity extends AppCompatActivity implements LocationListener,OnMapReadyCallback {
    /**
     * Null until onMapReady runs. loadCarInit and the tracking handler call it directly, so they
     * rely on the map having been delivered first.
     */
    private GoogleMap mGoogleMap;

    @Bind(R.id.driver_image)
    ImageView driverImage;
    @Bind(R.id.driver_name)
    TextView driverName;
    private ProgressDialog mProgressDialog;
    /**
     * Assigned in init from the intent extra and read by the marker code, the tracking handler and
     * the timer task, so the extra must be present.
     */
    ActiveBookingModel mActiveBookingModel;
    /**
     * Static and true only between onStart and onStop, so code outside the activity can tell
     * whether the trip screen is visible.
     */
    public static boolean IsInTripActivityActive = false;
    @Bind(R.id.carregno)
    TextView carRegNo;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    /**
     * Created in init, cancelled in onDestroy and also cancelled when a tracking reply is not
     * SUCCESS.
     */
    private Timer mTimer;
    BookingDetailsController bookingDetailsController;
    /**
     * Both are filled in init, the token from SharedPreference and the id from the booking model,
     * and both are sent with every SOS request.
     */
    private String mAuthToken, mBookingId;
    Marker mtimerMarker;
    protected LocationManager locationManager;
    /**
     * The user's last known position, 0.0 until the first fix. getLocation, onLocationChanged and
     * the map listener write it, and callSOSapi reads it.
     */
    double latitude;
    double longitude;
    static TextView markerText;
    Location location;
    private ImageView imageView;
    /**
     * Set by getLocation from LocationManager.isProviderEnabled, and they decide which providers
     * it registers with.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;

    @OnClick(R.id.hamberger)
    public void backClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dials Config.CALL_CENTER_NUMBER through CommonUtil and records an analytics event. No
     * booking state is changed here.
     */
    @OnClick(R.id.callcenter)
    public void cancelRideHide() {
        CommonUtil.makeCall(this, Config.CALL_CENTER_NUMBER);
        CarZoneRentApp.getInstance().trackEvent("Callcenter Call Intrip Action","Call Center Call", "Cancel Ride Event");
    }

    @OnClick(R.id.call_driver)
    public void callDriver() {
        // DRIVER_PHONE_NUBER is overwritten in init with the booking's driver phone, so this dials
        // the driver of the booking currently shown.
        CommonUtil.makeCall(this, Config.DRIVER_PHONE_NUBER);
        CarZoneRentApp.getInstance().trackEvent("Call Driver Action","Call Driver Pressed", "Call Driver Event");
    }

    @OnClick(R.id.sos)
    public void sosClick() {
        callSOSapi();
    }

    /**
     * Shows the progress dialog before sending, and the SOSModel or RetrofitError handler closes
     * it. The coordinates are sent as strings from the doubles, for example 12.97 becomes "12.97",
     * or "0.0" if no fix has arrived yet.
     */
    public void callSOSapi() {
        if (new NetworkManager(this).isInternetConnected()) {
            mProgressDialog.show();
            SOSRequestModel sosRequestModel = new SOSRequestModel();
            sosRequestModel.setUserCurrentLat(""+latitude);
            sosRequestModel.setUserCurrentLong(""+longitude);
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(mAuthToken);
            requestModel.setBookingId(mBookingId);
            requestModel.setSosRequestModel(sosRequestModel);
            bookingDetailsController.sendSOS(requestModel);
        } else {
            // When offline, no dialog is shown and the user sees only the network error.
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Places the car marker at the driver position stored in the booking model, not at the latest
     * tracked position. VehicleType.valueOf throws IllegalArgumentException when the stored type
     * matches no constant, and only addMarker is inside the try.
     */
    public void loadCarInit() {
        VehicleType vehicleType = VehicleType.valueOf(mActiveBookingModel.getDriverVehicalType());
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(getVehicleIcon(vehicleType));
        LatLng mCurrentLatlng = new LatLng(mActiveBookingModel.getDriverCurrentLattitude(), mActiveBookingModel.getDriverCurrentLongitude());
       try {
            mGoogleMap.addMarker(new MarkerOptions().snippet("").icon(icon).position(mCurrentLatlng));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 @Override
    public void onMapReady(GoogleMap googleMap) {
        // The listener is attached only when a map is delivered, so mGoogleMap stays null
        // otherwise.
        if (googleMap != null) {
            mGoogleMap = googleMap;
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
            mGoogleMap.getUiSettings().setCompassEnabled(false);
            mGoogleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

                @Override
                public void onMyLocationChange(Location location) {
                    if(new NetworkManager(InTripActivity.this).isGpsEnabled()&&location!=null) {
                        Logger.get().e(this,"intrip location"+location);
                        // clear removes every marker, which is why loadCarInit draws the car again
                        // afterwards. The camera then centres on the user at zoom 16.
                        mGoogleMap.clear();
                        LatLng mCurrentLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mCurrentLatlng, 16);
                        mGoogleMap.animateCamera(cameraUpdate);
                         loadCarInit();
                    }

                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        // Removing the listener stops map callbacks from reaching a destroyed activity, and
        // cancelling the Timer ends the 5-second polling.
        if (mGoogleMap != null) {
            mGoogleMap.setOnMyLocationChangeListener(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        IsInTripActivityActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        IsInTripActivityActive = false;
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause means the onEventMainThread handlers
        // receive bus events only while the activity is in the foreground.
        CommonUtil.registerEventBus(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        CommonUtil.unregisterEventBus(this);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before init, because init writes to driverName, carRegNo and
        // driverImage. The dialog is also built before anything can show it.
        setContentView(R.layout.activity_in_trip);
        ButterKnife.bind(this);
        bookingDetailsController = new BookingDetailsController(this);
        initProgressDialog();
        init();
    }

    /**
     * Maps the vehicle type to a marker drawable: REGULAR gives ic_sedan_black, FAMILY
     * ic_blackfamily and LUXURY ic_premium_black, and any other type keeps ic_mini_black.
     */
    int getVehicleIcon(VehicleType vehicleType) {
        int iconRes = R.drawable.ic_mini_black;
        switch (vehicleType) {
            case REGULAR: {
                iconRes = R.drawable.ic_sedan_black;
                break;
            }
            case FAMILY: {
                iconRes = R.drawable.ic_blackfamily;
                break;
            }
            case LUXURY: {
                iconRes = R.drawable.ic_premium_black;
                break;
            }
            default: {
            }
        }
        return iconRes;
    }

    private void setUpMap(final LatLng mLatlng) {
        Logger.get().e(this, "tracker" + mActiveBookingModel.getGuestpickupLat());
        // The listener removes itself on its first callback, so its body runs once, after the map
        // view has been laid out.
        final View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
        if (mapView.getViewTreeObserver().isAlive()) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                // We check which build version we are using.
                @Override
                public void onGlobalLayout() {
                    LatLngBounds bounds = new LatLngBounds.Builder().include(mLatlng).build();
                    // Before API 16 the removal method has the older name
                    // removeGlobalOnLayoutListener, so the version check chooses between the two.
                    if (Build.VERSION.SDK_INT < 16) {
                        mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * The status check is case-sensitive against "SUCCESS", while the booking status is compared
     * ignoring case. On TRIP_COMPLETE the booking is read again from the intent, given the invoice
     * summary and breakup, and passed to RateDriverActivity. finish does not return, so the marker
     * code below still runs once.
     */
    public void onEventMainThread(TrackDriverModel trackDriverModel) {
        if (trackDriverModel.getMetaData().getStatus().equals("SUCCESS")) {
            Logger.get().e(this, "Driver" + trackDriverModel.getDrivers().getCurrentLatitude() + trackDriverModel.getDrivers().getCarModel());
            if(trackDriverModel.getDrivers().getBooking_status().equalsIgnoreCase("TRIP_COMPLETE")){
                CommonUtil.showSnackBar(snackBar, getString(R.string.trip_complete), this);
                ActiveBookingModel ABM = getIntent().getParcelableExtra("active_booking_details");
                ABM.setInvoiceSummary(trackDriverModel.getDrivers().getResponse_object());
                ABM.setBooking_invoice_breakup(trackDriverModel.getDrivers().getBooking_invoice_summary_breakup());
                Intent intent = new Intent(this, RateDriverActivity.class);
                intent.putExtra("active_booking_details", ABM);
                startActivity(intent);
                finish();
            }
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(mAuthToken);
            requestModel.setBookingId(mActiveBookingModel.getBookingId());
            VehicleType vehicleType = VehicleType.valueOf(trackDriverModel.getDrivers().getCarModel());
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(getVehicleIcon(vehicleType));
            // Moves the car marker to the tracked coordinates and the camera to zoom 16, so the
            // view follows the driver on each 5-second reply.
            mGoogleMap.clear();
            LatLng mCurrentLatlng = new LatLng(trackDriverModel.getDrivers().getCurrentLatitude(), trackDriverModel.getDrivers().getCurrentLng());
            mGoogleMap.addMarker(new MarkerOptions().snippet("").icon(icon).position(mCurrentLatlng));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mCurrentLatlng, 16);
            mGoogleMap.animateCamera(cameraUpdate);
        } else {
            // A reply that is not SUCCESS stops polling, and nothing shown here starts it again.
            mTimer.cancel();
            ErrorCase.getErrorMessage(snackBar, this, trackDriverModel.getMetaData(), ErrorType.SERVER);
        }
    }

    public void onEventMainThread(SOSModel sosModel) {
        // The dialog is cancelled for both success and failure replies. Only success opens the
        // two-button SOS dialog.
        mProgressDialog.cancel();
        if (sosModel.getMetaData().getStatus().equals("SUCCESS")) {
            DialogManager manager = new DialogManager();
            manager.showCustomAlertDialogForTwoBtn(getString(R.string.sos), getString(R.string.sosmessage),InTripActivity.this);
        }
        else{
            ErrorCase.getErrorMessage(snackBar, this, sosModel.getMetaData(), ErrorType.SERVER);
        }
    }

    public void init() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, so code in init must not use mGoogleMap.
        mapFragment.getMapAsync(this);
        mActiveBookingModel = getIntent().getParcelableExtra("active_booking_details");
        // TextUtils.isEmpty is true for null or "", so the photo is loaded only when a URL exists.
        if (!TextUtils.isEmpty(mActiveBookingModel.getDriverProfileUrl())) {
            Glide.with(this).load(mActiveBookingModel.getDriverProfileUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(driverImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    driverImage.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        driverName.setText(mActiveBookingModel.getDriverName());
        carRegNo.setText(mActiveBookingModel.getDriverVehicleRegistrationNo());
        // Stores the phone number in global config, which callDriver later dials.
        Config.DRIVER_PHONE_NUBER= mActiveBookingModel.getDriverPhone();
        mAuthToken = SharedPreference.getInstance(this).getAuthToken();
        mBookingId = mActiveBookingModel.getBookingId();
        mTimer = new Timer();
        // Starts polling. The first tracking request goes out after 5000 ms, not straight away.
        makeTrackDriverAPI(new RequestModel(), true);
        // Registers this activity for location updates and seeds latitude/longitude from a last
        // known fix, if one exists.
        getLocation();
        Logger.get().e(this, "intrip" + mActiveBookingModel.getBookingId());
    }

    public void onEventMainThread(RetrofitError retrofitError) {
        // Every Retrofit failure that reaches the bus closes the dialog and shows a server error,
        // whether the failed call was an SOS or a tracking call.
        mProgressDialog.dismiss();
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it while an SOS request is pending. The later
        // cancel leaves it hidden until callSOSapi shows it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates from either provider overwrite the coordinates that SOS sends, and a null
        // location is ignored.
        if (location != null) {
            Logger.get().e(this, "" + location);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Left empty: the interface requires these callbacks, but provider changes are not acted on.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Prefers the network provider and asks GPS only when the network gave no last known fix.
     * Updates are requested at most every 1000 ms and 1000 m, to this listener, which keeps them
     * in latitude/longitude for SOS. Any exception, such as missing permission, is swallowed and
     * the previously stored location, possibly null, is returned.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) this
                    .getSystemService(LOCATION_SERVICE);
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.d("Network", "Network" + isGPSEnabled + isNetworkEnabled);
            // When both providers are off, nothing is registered and the stored location is
            // returned unchanged.
            if (isGPSEnabled || isNetworkEnabled) {
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000,
                            1000, this);
                    if (locationManager != null) {
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            Log.d("Network", "Network" + latitude + longitude);
                            Log.e(this.getClass().getName(), "location" + latitude + longitude);
                        }
                    }
                }
                if (isGPSEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000,
                                1000, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                Log.d("GPS Enabled", "GPS Enabled" + latitude + longitude);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * run executes on the Timer's background thread, so the request is posted to the UI thread.
     * Each tick builds a new BookingDetailsController with the current token and booking id. A
     * TimerTask can be scheduled only once, so the timer can be started only once per activity.
     */
    TimerTask task = new TimerTask() {
       @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {

                    RequestModel requestModel = new RequestModel();
                    requestModel.setAuthToken(mAuthToken);
                    requestModel.setBookingId(mActiveBookingModel.getBookingId());
                    new BookingDetailsController(InTripActivity.this).trackDriver(requestModel);
                    Logger.get().d(this, "task Running" + mAuthToken);
                }
            });

        }
    };

    /**
     * With runTimer true, scheduleAtFixedRate uses a 5000 ms delay and period, so requests go out
     * at 5, 10, 15 seconds and so on. When offline, only the error is shown and polling is not
     * started or retried.
     */
    private void makeTrackDriverAPI(RequestModel requestModel, Boolean runTimer) {
        Logger.get().d(this, "******makeTrackDriverAPI: " + System.currentTimeMillis());
        if (new NetworkManager(this).isInternetConnected()) {
            if (runTimer) {
                Logger.get().d(this, "******runTimer: " + System.currentTimeMillis());
                mTimer.scheduleAtFixedRate(task, 5000, 5000);
            }
        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }
}
