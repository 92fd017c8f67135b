/*
 * Shows a booked driver approaching the pickup point on a map, and lets the rider call the driver
 * or the call centre, or cancel the ride. onCreate binds views, asks for the map and runs init,
 * which reads the booking passed in the intent, fills the driver panel and starts a Timer that
 * periodically sends a track request. The onEventMainThread handlers take track, cancel and error
 * results: they move the car marker, redraw the ETA marker at pickup and fit the camera, or leave
 * for the in-trip screen once the trip starts. The first usable my-location fix places the pickup
 * and car markers that these updates reuse, and onDestroy cancels the timer.
 */
package melletec.crdapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.helper.MapHelper;
import melletec.crdapp.interfaces.DialogCallbackListener;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingStatusType;
import melletec.crdapp.model.CancelRideModel;
import melletec.crdapp.model.TrackDriverModel;
import melletec.crdapp.model.VehicleType;
import melletec.crdapp.requestmodel.CancelReasonRequest;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.DialogManager;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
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

public class TrackDriverActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        DialogInterface.OnDismissListener {
    @Bind(R.id.cancelridehide)
    LinearLayout mCancelRideLayout;
    /**
     * Counts track responses whose status is not SUCCESS. It is never reset, so the third failure
     * overall stops polling even if successes came in between.
     */
    private int mCounter;
    @Bind(R.id.hidedriver)
    LinearLayout hideDriver;

    @Bind(R.id.driver_name)
    TextView driverName;
    @Bind(R.id.driver_image)
    ImageView driverImage;
    @Bind(R.id.carregno)
    TextView carRegNo;
    @Bind(R.id.carModelName)
    TextView carModelNumber;

    @Bind(R.id.callcenter)
    Button callCenter;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    @Bind(R.id.cancel_ride)
    Button cancelRide;
    private String mAuthToken;
    private ActiveBookingModel mActiveBookingModel;
    GoogleMap mGoogleMap;
    private Marker mdriverMarker;
    RelativeLayout nocabsview;
    private Timer mTimer;
    private ProgressDialog mProgressDialog;
    /**
     * Static, so other code can read it without a reference to the activity; it is true between
     * onStart and onStop.
     */
    public static boolean IsTrackDriverActivityActive = false;

    /**
     * The ETA marker at the pickup point. It is created on the first usable location fix and
     * afterwards only gets a new icon from setUpMap.
     */
    Marker mtimerMarker;

    private MapHelper mMapHelper;

    // Periodically requests the driver's position on the UI thread
    TimerTask task = new TimerTask() {
        @Override
        public void run(){
            // Timer calls run on its own background thread. The request is built and sent on the
            // UI thread, because it reads activity fields and hands the activity to the
            // controller.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    RequestModel reqModel = new RequestModel();
                    reqModel.setAuthToken(mAuthToken);
                    reqModel.setBookingId(mActiveBookingModel.getBookingId());

                    BookingDetailsController controller = new BookingDetailsController(TrackDriverActivity.this);
                    controller.trackDriver(reqModel);
                    Logger.get().d(this,"task Running");

                }
            });
        }
    };

    // Convert a view to bitmap
    public static Bitmap createDrawableFromView(Context context, View view) {
        // context must be an Activity, because the cast needs its window manager to get the screen
        // size that bounds the layout.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap takes the view's measured size, so the marker icon is as big as the inflated
        // marker layout's content.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @OnClick(R.id.hamberger)
    public void backClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.call_driver)
    public void callDriver() {
        // The number comes from the static Config field that setDriverDetails fills from the
        // booking, so it is the phone of whichever booking last set it.
        CommonUtil.makeCall(this, Config.DRIVER_PHONE_NUBER);

    }

    @OnClick(R.id.callcenter)
    public void callCenter() {
        CommonUtil.makeCall(this, Config.CALL_CENTER_NUMBER);

        CarZoneRentApp.getInstance().trackEvent("TD Callcenter call Action", "Call Pressed", "Callcenter Event");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.cancel_ride)
    public void cancelRideHide() {
        DialogManager dialogManager = new DialogManager();
        // Only a confirmed reason leads to the cancel request; dismissing the dialog sends
        // nothing.
        dialogManager.displayCancelRideReason(this, new DialogCallbackListener() {
            @Override
            public void onSucess(String reason) {
                cacelRideAPI(reason);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void cacelRideAPI(String data) {
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isInternetConnected()) {
            CarZoneRentApp.getInstance().trackEvent("TD Cancel Ride Action", "Cancel Pressed", "TD Cancel Ride Event");

            // The dialog stays up until a CancelRideModel or RetrofitError handler closes it, and
            // the user cannot dismiss it.
            mProgressDialog.show();
            RequestModel reqModel = new RequestModel();
            reqModel.setAuthToken(mAuthToken);
            reqModel.setBookingId(mActiveBookingModel.getBookingId());
            CancelReasonRequest cancelReasonRequest = new CancelReasonRequest();
            // Concatenating with an empty string turns a null reason into the text "null" rather
            // than a null field.
            cancelReasonRequest.setCancelReason(data + "");
            reqModel.setCancelReasonRequest(cancelReasonRequest);
            BookingDetailsController controller = new BookingDetailsController(TrackDriverActivity.this);
            controller.cancelRide(reqModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    /**
     * Places the car marker from the position and vehicle type stored in the booking, so the car
     * shows before the first track response. Later responses reuse this marker because of the null
     * check.
     */
    public void loadCarInit() {
        String modelType = mActiveBookingModel.getDriverVehicalType();

        VehicleType model = vehicleTypeOf(modelType);
        int icon = getVehicleIcon(model);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(icon);

        LatLng mCurrentLatlng = new LatLng(mActiveBookingModel.getDriverCurrentLattitude(),mActiveBookingModel.getDriverCurrentLongitude());

        if (mdriverMarker == null) {
            mdriverMarker = mGoogleMap.addMarker(new MarkerOptions().snippet("")
                    .icon(bitmap)
                    .position(mCurrentLatlng));

        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        googleMap.setMyLocationEnabled(true);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        // Only the first fix that arrives with GPS on and internet up draws anything. Once
        // mtimerMarker exists, later fixes pass through without effect.
        googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location myLocation) {
                if (new NetworkManager(TrackDriverActivity.this).isGpsEnabled() && myLocation != null) {
                    if (new NetworkManager(TrackDriverActivity.this).isInternetConnected()) {
                        if (mtimerMarker == null) {
                            // The pickup coordinates are strings in the booking, parsed with
                            // Double.valueOf, and the icon is rendered from markerView before any
                            // ETA text is set.
                            mtimerMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(Double.valueOf(mActiveBookingModel.getGuestpickupLat()),  Double.valueOf(mActiveBookingModel.getGuestpickupLong())))
                                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(TrackDriverActivity.this, markerView))));

                            LatLng pickupLatLng = new LatLng(Double.valueOf(mActiveBookingModel.getGuestpickupLat()),  Double.valueOf(mActiveBookingModel.getGuestpickupLong()));
                            // Zoom 15 centres on pickup until the first successful track update,
                            // when setUpMap refits the camera to show both points.
                            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickupLatLng, 15));
                            loadCarInit();
                        }

                    } else {
                        mProgressDialog.cancel();
                        ErrorCase.getErrorMessage(snackBar, TrackDriverActivity.this, null, ErrorType.NETWORK);
                        // Removing the listener means no later fix places the markers while
                        // offline handling has run.
                        mGoogleMap.setOnMyLocationChangeListener(null);
                    }

                } else {
                    // Shown on every fix that lacks GPS or a location, so it can repeat.
                    CommonUtil.showSnackBar(snackBar, getString(R.string.emptylocation), TrackDriverActivity.this);
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before init, because
        // init reads cancelRide and the other bound views.
        setContentView(R.layout.activity_track_driver);


        // Registers the onEventMainThread handlers before init starts polling.
        CommonUtil.registerEventBus(this);
        ButterKnife.bind(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives asynchronously, so mGoogleMap stays null until then.
        mapFragment.getMapAsync(this);

        init();


        CarZoneRentApp.getInstance().trackEvent("Track Driver Action", "Track Driver Screen", "Track Driver Event");


    }


    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag follows visibility, not lifetime: it turns false in onStop, though polling goes
        // on until onDestroy.
        IsTrackDriverActivityActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        IsTrackDriverActivityActive = false;
    }
    View markerView;
    TextView markerText;
    private void init() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused. Its bitmap becomes the ETA marker's icon, and setUpMap
        // rewrites num_text and renders it again on each update.
        markerView = mInflater.inflate(R.layout.custom_marker_layout, null);
        markerText = (TextView) markerView.findViewById(R.id.num_text);
        markerView.findViewById(R.id.loading_cars_pb).setVisibility(View.GONE);


        initProgressDialog();

        mAuthToken = SharedPreference.getInstance(this).getAuthToken();
        // A missing extra leaves the model null and the next line throws, so callers must pass the
        // booking under this key.
        mActiveBookingModel = getIntent().getParcelableExtra("active_booking_details");
        Logger.get().e(this,"tracker"+mActiveBookingModel.getGuestpickupLong()+mActiveBookingModel.getGuestpickupLat());
        mMapHelper = new MapHelper();
        mTimer = new Timer();
        // Once the driver is arriving, has reached pickup, or the trip is in progress, cancelling
        // from this screen is disabled. Every other status leaves the button enabled.
        if(mActiveBookingModel.getBookingStatus().equals(BookingStatusType.DRIVER_ARRIVING.getValue()) ||
                mActiveBookingModel.getBookingStatus().equals(BookingStatusType.DRIVER_REACHED.getValue()) ){
            cancelRide.setClickable(false);
            cancelRide.setEnabled(false);

        }else if(mActiveBookingModel.getBookingStatus().equals(BookingStatusType.TRIP_IN_PROGRESS.getValue())){
            cancelRide.setClickable(false);
            cancelRide.setEnabled(false);

        }
        // Passing true starts polling. The first request goes out one interval later, since the
        // delay equals the period.
        makeTrackDriverAPI(new RequestModel(), true);
       setDriverDetails();

    }
   public void setDriverDetails(){
       driverName.setText(mActiveBookingModel.getDriverName());
       carRegNo.setText(mActiveBookingModel.getDriverVehicleRegistrationNo());
       carModelNumber.setText(mActiveBookingModel.getDriverVehicleModelName());
       // With no profile URL, the ImageView keeps whatever image the layout gives it.
       if(!TextUtils.isEmpty(mActiveBookingModel.getDriverProfileUrl())){
           Glide.with(TrackDriverActivity.this).load(mActiveBookingModel.getDriverProfileUrl()).asBitmap().
                   centerCrop().into(new BitmapImageViewTarget(driverImage) {
               @Override
               protected void setResource(Bitmap resource) {
                   // Glide delivers the centre-cropped bitmap here, and it is wrapped in a
                   // circular drawable instead of being set as it is.
                   RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                   circularBitmapDrawable.setCircular(true);
                   driverImage.setImageDrawable(circularBitmapDrawable);
               }
           });

       }
       // A static shared value: callDriver reads it, and it stays set after this activity ends.
       Config.DRIVER_PHONE_NUBER=mActiveBookingModel.getDriverPhone();
   }

    /**
     * show true makes the panel visible. false makes it invisible but keeps its layout space,
     * unlike GONE.
     */
    public void hideDriverViews(boolean show) {
        if(show){
            hideDriver.setVisibility(View.VISIBLE);
        }else {
            hideDriver.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * The request model is not read here. With runTimer true the timer is scheduled; a
     * java.util.Timer task can be scheduled only once, so a second true call throws
     * IllegalStateException. With false, only the dialog is shown. When offline, only the error is
     * shown and no polling starts.
     */
    private void makeTrackDriverAPI(RequestModel requestModel, Boolean runTimer) {
        Logger.get().d(this,"******makeTrackDriverAPI: " + System.currentTimeMillis());
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isInternetConnected()) {
            if (runTimer) {
                Logger.get().d(this,"******runTimer: " + System.currentTimeMillis());
                // Fixed-rate scheduling keeps runs aligned to the start time, so runs delayed by a
                // busy timer thread are followed by quick catch-up runs.
                mTimer.scheduleAtFixedRate(task, Config.TRACK_DRIVER_API_INTERVAL, Config.TRACK_DRIVER_API_INTERVAL);
            } else {
                mProgressDialog.show();
            }
        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }

    }
    public void onEventMainThread(CancelRideModel cancelRideModel) {

        Logger.get().e(this, "" + cancelRideModel.getMetaData().getStatus());


        mProgressDialog.cancel();

        // The status must be exactly "SUCCESS", case included. On success the screen closes, and
        // onDestroy then cancels the polling timer.
        if (cancelRideModel.getMetaData().getStatus().equals("SUCCESS"))
        {

            finish();

        }
        else
        {
            ErrorCase.getErrorMessage(snackBar, this, cancelRideModel.getMetaData(), ErrorType.SERVER);
        }

    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        CommonUtil.unregisterEventBus(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onEventMainThread(RetrofitError retrofitError) {
        // A transport error closes the dialog and shows a generic server message. It does not
        // count toward mCounter, so polling goes on.
        mProgressDialog.dismiss();
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }

    private void setUpMap(LatLng mCurrentLatlng, String eta) {
        // Spaces become line breaks so the ETA stacks inside the marker; for example, "7 mins"
        // becomes "7" over "mins".
        markerText.setText(eta.replace(" ","\n"));

        // mtimerMarker exists only after a location fix. While it is null this call throws, and
        // the caller's catch skips the update.
        mtimerMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, markerView)));

        LatLngBounds.Builder bc = new LatLngBounds.Builder();

        bc.include(new LatLng(Double.valueOf(mActiveBookingModel.getGuestpickupLat()),  Double.valueOf(mActiveBookingModel.getGuestpickupLong())));
        bc.include(mCurrentLatlng);
        // Fits both pickup and driver with 100 pixels of padding, replacing the zoom-15 view set
        // when the marker was placed.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(),100));


    }

    public void onEventMainThread(TrackDriverModel trackDriverModel) {
        mProgressDialog.dismiss();
        // A success with tracking disallowed shows a toast and closes the screen without touching
        // the map.
        if (trackDriverModel.getMetaData().getStatus().equals("SUCCESS")) {

            Logger.get().e(this, "Driver" + trackDriverModel.getDrivers().getCurrentLatitude()+trackDriverModel.getDrivers().getCarModel() );

            boolean trackingAllowed = trackDriverModel.getDrivers().is_tracking_allowed;
            if(!trackingAllowed){
                Toast.makeText(this, R.string.trc_not_allowd,Toast.LENGTH_LONG).show();
                finish();
            }else {
                String driverBookingStatus = trackDriverModel.getDrivers().getBooking_status();
                // finish() does not end this method, so the marker update below still runs for this
                // response.
                if (driverBookingStatus.equalsIgnoreCase("TRIP_IN_PROGRESS")) {

                    Intent transfer = new Intent(this, InTripActivity.class);
                    transfer.putExtra("active_booking_details", (Parcelable) getIntent().getParcelableExtra("active_booking_details"));
                    startActivity(transfer);
                    finish();
                }

                RequestModel reqModel = new RequestModel();
                reqModel.setAuthToken(mAuthToken);
                reqModel.setBookingId(mActiveBookingModel.getBookingId());

                // Uses the car model from this response, which can differ from the booking's
                // vehicle type used by loadCarInit. The icon applies only if this call creates the
                // marker.
                String modelType = trackDriverModel.getDrivers().getCarModel();

                VehicleType model = vehicleTypeOf(modelType);
                int icon = getVehicleIcon(model);
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(icon);

                LatLng mCurrentLatlng = new LatLng(trackDriverModel.getDrivers().getCurrentLatitude(), trackDriverModel.getDrivers().getCurrentLng());

                if (mdriverMarker == null) {
                    mdriverMarker = mGoogleMap.addMarker(new MarkerOptions().snippet("")
                            .icon(bitmap)
                            .position(mCurrentLatlng));

                }
                 // Any exception in the ETA and marker updates, such as a null ETA or no pickup
                 // marker yet, is swallowed, and the map stays as it was until the next poll. A
                 // failure inside setUpMap also skips the car animation.
                 try {

                     String completeETA = trackDriverModel.getDrivers().getEta();
                     // Only the text before the first comma is kept: "7 mins, 2.1 km" gives "7
                     // mins". A string with no comma is kept whole.
                     String limitedETA = completeETA.split(",")[0].trim();
                     setUpMap(mCurrentLatlng, limitedETA);
                     MapHelper.animateMarker(mGoogleMap, mdriverMarker, mCurrentLatlng, false);

                 } catch (Exception e) {
                 }


            }
        } else {

            mCounter++;

            // With mCounter starting at 0, the first and second failures keep polling and the
            // third cancels the timer. The error message shows every time.
            if (mCounter > 2) {

                mTimer.cancel();


            }

            ErrorCase.getErrorMessage(snackBar, this, trackDriverModel.getMetaData(), ErrorType.SERVER);
        }
    }
    /**
     * The VehicleType named by the server; a missing or unknown name falls back to REGULAR.
     */
    private static VehicleType vehicleTypeOf(String modelType) {
        if (modelType != null) {
            try {
                // valueOf is case sensitive and needs the exact constant name, so "luxury" falls
                // back to REGULAR.
                return VehicleType.valueOf(modelType);
            } catch (IllegalArgumentException e) {
                // an unknown name: REGULAR below
            }
        }
        return VehicleType.REGULAR;
    }

    int getVehicleIcon(VehicleType model){

        int icon;
        // Any VehicleType other than the three named here gets the mini icon.
        switch (model) {
            case REGULAR:
                icon = R.drawable.ic_sedan_black;
                break;
            case FAMILY:
                icon = R.drawable.ic_blackfamily;
                break;
            case LUXURY:
                icon = R.drawable.ic_premium_black;
                break;
            default:
                icon = R.drawable.ic_mini_black;
                break;
        }

        return icon;
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the back button cannot dismiss it; only code closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only logs; nothing else reacts to the dismissal.
        Logger.get().e(this, "dismiss");
    }

    private Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
// store whether the View's cache is already enabled
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        // The cache background is cleared to 0 so the copy keeps transparency. If a colour was
        // set, the old cache is dropped so it is rebuilt without that colour.
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();

        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        // When no cache can be built, as with a view that is not laid out or is too large, this
        // returns null and leaves the changed cache settings in place.
        if (cacheBitmap == null) {

            return null;
        }
        // A copy is needed because the cache bitmap is destroyed just after.
        Bitmap b = Bitmap.createBitmap(cacheBitmap);

// Restore the other View attributes:
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return b;
    }

    private class GeoCoderHandler extends Handler {
        Location location;

        public GeoCoderHandler(Location location) {
            this.location=location;
        }
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            // For what 1 the address is read from the bundle's "address" entry. Whatever the what
            // value, the my-location listener is removed afterwards.
            switch (message.what)
            {
                case 1:
                    Bundle bundle = message.getData();

                    locationAddress = bundle.getString("address");
                    break;
                default:

            }


            mGoogleMap.setOnMyLocationChangeListener(null);


        }
    }
}
